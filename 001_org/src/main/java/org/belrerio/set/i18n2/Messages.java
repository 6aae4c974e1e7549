package org.belrerio.set.i18n2;

/**
 * Labels by key; the same lookup as Translator.translate.
 */
public class Messages {

	public static String get(String key) {
		// Adds nothing to Translator.translate; both give the same label for a key.
		return Translator.translate(key);
	}
}
