package org.belrerio.set.mode.draw;

/**
 * Fits the header lines of printed draw sheets into the header area (from x 30 to the tatami
 * block at about 750): the event title is drawn in 10 pt bold, the category line in 15 pt bold.
 * Longer texts are cut and end in "...".
 */
public class FontSizer {

	/** characters of the 10 pt event title line that fit the header */
	public static final int TITLE_LENGTH = 110;
	/** characters of the 15 pt category line that fit the header */
	public static final int SUBTITLE_LENGTH = 75;

	public static String fitTitle(String text) {
		return cut(text, TITLE_LENGTH);
	}

	public static String fitSubtitle(String text) {
		return cut(text, SUBTITLE_LENGTH);
	}

	private static String cut(String text, int max) {
		if (text == null) {
			return "";
		}
		if (text.length() <= max) {
			return text;
		}
		return text.substring(0, max - 3) + "...";
	}
}
