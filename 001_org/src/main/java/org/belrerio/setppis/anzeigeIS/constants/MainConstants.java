package org.belrerio.setppis.anzeigeIS.constants;

/**
 * Labels of the two sides of the Ippon Shobu displays.
 */
public class MainConstants {

	public static String getAKALabelText() {
		// AKA is side 1 and AO is side 2 in the components and buttons.
		return "AKA";
	}

	public static String getAOLabelText() {
		return "AO";
	}
}
