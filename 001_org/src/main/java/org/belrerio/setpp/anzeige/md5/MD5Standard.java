/*
 * Hashes a text with MD5 over its UTF-8 bytes.
 */
package org.belrerio.setpp.anzeige.md5;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a text as 32 lower-case hex digits.
 */
public class MD5Standard {

	public static String crypt(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the digest positive, and %032x pads leading zeros up to 32 digits.
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			return "";
		}
	}
}
