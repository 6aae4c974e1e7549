/*
 * Shared colours, fonts and seven-segment size factors for the BJJ displays; every array holds
 * four entries, so the same index picks one mode's value from each.
 */
package org.belrerio.setppbjj.anzeige.constants;

import java.awt.Color;
import java.awt.Font;

/**
 * Colours and sizes of the BJJ displays. The arrays are indexed by display mode (0 main window,
 * 1 control panel copy, 2 logging, 3 default).
 */
public class MainConstants {

	public static final Color AKA_COLOR = new Color(230, 40, 40);
	public static final Color AO_COLOR = new Color(60, 90, 255);
	public static final Color SANKTIONS_COLOR = Color.YELLOW;

	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_BIG = { new Font("Dialog", Font.BOLD, 48),
			new Font("Dialog", Font.BOLD, 16), new Font("Dialog", Font.BOLD, 12), new Font("Dialog", Font.BOLD, 24) };
	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_SMALL = { new Font("Dialog", Font.BOLD, 32),
			new Font("Dialog", Font.BOLD, 12), new Font("Dialog", Font.BOLD, 10), new Font("Dialog", Font.BOLD, 16) };
	public static final Font[] DISPLAY_FONT_TICKER = { new Font("Dialog", Font.BOLD, 36), new Font("Dialog", Font.BOLD, 12),
			new Font("Dialog", Font.BOLD, 10), new Font("Dialog", Font.BOLD, 18) };
	/**
	 * These two arrays are read by index as a minimum and maximum pair, and each maximum is at
	 * least its minimum, e.g. 12 and 20 for the main window.
	 */
	public static final int[] DISPLAY_SEGMENT_MIN_FACTOR = { 12, 4, 3, 6 };
	public static final int[] DISPLAY_SEGMENT_MAX_FACTOR = { 20, 6, 4, 10 };
}
