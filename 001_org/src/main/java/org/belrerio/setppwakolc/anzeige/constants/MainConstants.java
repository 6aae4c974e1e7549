package org.belrerio.setppwakolc.anzeige.constants;

/**
 * Labels of the two corners of the WAKO ring displays.
 */
public class MainConstants {

	/**
	 * ProcessScores checks a scorer for these same words as literals, as case-insensitive
	 * prefixes.
	 */
	public static final String AKA_LABEL_TEXT = "RED";
	public static final String AO_LABEL_TEXT = "BLUE";
}
