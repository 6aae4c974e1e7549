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

	/**
	 * Bold font size for a header text of the double pool sheet, so that it fits the 370 points
	 * between the header dividers: 12 pt for up to 50 characters, smaller for longer texts, never
	 * below 6 pt (a bold character is about 0.6 of the size wide).
	 */
	public static int computeFontSize(String text) {
		if (text == null || text.length() == 0) {
			return 12;
		}
		// Worked example: 50 characters give 370/30 = 12.3, so 12; 100 characters give 6.2, so 6;
		// 200 characters give 3, raised to 6.
		int size = (int) (370 / (0.6 * text.length()));
		return Math.max(6, Math.min(12, size));
	}

	private static String cut(String text, int max) {
		// Null prints as an empty line instead of failing.
		if (text == null) {
			return "";
		}
		if (text.length() <= max) {
			return text;
		}
		// The result is exactly max characters: max-3 of the text plus "...". E.g. 120 title
		// characters become 107 plus "...".
		return text.substring(0, max - 3) + "...";
	}
}
