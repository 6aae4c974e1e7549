/*
 * Reads nine rule-set switches of the ring point panel from the properties held by the
 * AnzeigeMaster singleton. Each getter asks getProp for its own key and gets the string "false"
 * when the key is not set. The values are strings, so callers compare text rather than booleans.
 */
package org.belrerio.setppwakolc.anzeige.properties.helper;

import org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster;

/**
 * The rule set switches of the WAKO ring panel ("true"/"false"), from the point panel properties.
 */
public class AnzeigePropertiesHelper {

	/**
	 * Nothing is cached in this class; every call goes to getProp again, so a changed property
	 * shows on the next call.
	 */
	public static String getPpwakolcenablegammamode() {
		return AnzeigeMaster.getInstance().getProp("ppwakolcenablegammamode", "false");
	}

	public static String getPpwakolcenableammamode() {
		return AnzeigeMaster.getInstance().getProp("ppwakolcenableammamode", "false");
	}

	public static String getPpwakolcenableglorymode() {
		return AnzeigeMaster.getInstance().getProp("ppwakolcenableglorymode", "false");
	}

	public static String getPpwakolcenableboxingmode() {
		return AnzeigeMaster.getInstance().getProp("ppwakolcenableboxingmode", "false");
	}

	public static String getPpwakolcenablemuaythaimode() {
		return AnzeigeMaster.getInstance().getProp("ppwakolcenablemuaythaimode", "false");
	}

	public static String getPpwakolcenablefcmode() {
		return AnzeigeMaster.getInstance().getProp("ppwakolcenablefcmode", "false");
	}

	public static String getPpwakolcenablek1mode() {
		return AnzeigeMaster.getInstance().getProp("ppwakolcenablek1mode", "false");
	}

	public static String getPpwakolcenablelcmode() {
		return AnzeigeMaster.getInstance().getProp("ppwakolcenablelcmode", "false");
	}

	public static String getPpwakolcenablesavatemode() {
		return AnzeigeMaster.getInstance().getProp("ppwakolcenablesavatemode", "false");
	}
}
