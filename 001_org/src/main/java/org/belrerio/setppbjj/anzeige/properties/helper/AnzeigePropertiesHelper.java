package org.belrerio.setppbjj.anzeige.properties.helper;

import org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster;

/**
 * The BJJ display settings from the point panel properties ("true"/"false").
 */
public class AnzeigePropertiesHelper {

	/** Simple design: plain numbers instead of circles (property ppusesimpledesign). */
	public static String getPpusesimpledesign() {
		// Both return the raw property text, "false" when unset; callers compare the string
		// themselves.
		return AnzeigeMaster.getInstance().getProp("ppusesimpledesign", "false");
	}

	/** Let the score blink when points are given (property ppblinkonpoint). */
	public static String getPpblinkonpoint() {
		return AnzeigeMaster.getInstance().getProp("ppblinkonpoint", "false");
	}
}
