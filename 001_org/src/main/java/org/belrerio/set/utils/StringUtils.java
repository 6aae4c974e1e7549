package org.belrerio.set.utils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Small string helpers: padding, counting, literal replacement, random challenge strings and the
 * keyed hash used to answer a device challenge.
 */
public class StringUtils {

	private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	/** Left-pads text with the pad string until it has at least the given length. */
	public static String leftPad(String text, String pad, int length) {
		// Null text counts as empty. An empty or null pad returns the text unchanged, because
		// inserting it would never reach the length.
		StringBuilder result = new StringBuilder(text == null ? "" : text);
		if (pad == null || pad.isEmpty()) {
			return result.toString();
		}
		// A pad of several characters can overshoot: "7", "00", 4 gives "00007". A text that is
		// already longer is never cut.
		while (result.length() < length) {
			result.insert(0, pad);
		}
		return result.toString();
	}

	public static String padLeft(String text, String pad, int length) {
		return leftPad(text, pad, length);
	}

	public static String pad(String text, String pad, int length) {
		return leftPad(text, pad, length);
	}

	/** How often the character occurs in the text (0 for null). */
	public static int countOccurrences(String text, char c) {
		if (text == null) {
			return 0;
		}
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == c) {
				count++;
			}
		}
		return count;
	}

	public static int countChar(String text, char c) {
		return countOccurrences(text, c);
	}

	/** Replaces the first literal occurrence of target (no regular expression). */
	public static String replaceFirst(String text, String target, String replacement) {
		// An empty target matches at index 0, so the replacement is put in front of the text.
		int index = text.indexOf(target);
		if (index < 0) {
			return text;
		}
		return text.substring(0, index) + replacement + text.substring(index + target.length());
	}

	/** A random string of upper-case letters and digits. */
	public static String randomString(int length) {
		StringBuilder result = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each of the 36 characters is equally likely.
			result.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
		}
		return result.toString();
	}

	/** HMAC-SHA256 of the text under the key, as lower-case hex. */
	public static String encrypt(String text, String key) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		// Both sides must hash the UTF-8 bytes of key and text to get the same answer.
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		byte[] hash = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : hash) {
			// %02x keeps the leading zero, so the result is always 64 hex characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
