package org.belrerio.set.text;

/**
 * Length checks of input texts.
 */
public class StringChecks {

	/** @return true if the text has more than max characters; null is never too long */
	public static boolean isLongerThan(String text, int max) {
		// Counts UTF-16 chars, so a character outside the BMP counts as two.
		return text != null && text.length() > max;
	}
}
