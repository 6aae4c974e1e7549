package org.belrerio.set.md5;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text as lower-case hex, as stored for user passwords and used for control values in
 * upload requests.
 */
public class Md5Util {

	public static String hash(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Hashes the UTF-8 bytes, so the result doesn't depend on the platform charset.
			byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// %02x turns a Byte into two unsigned hex digits with a leading zero, e.g. 10
				// gives "0a" and -1 gives "ff"; the result is always 32 characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public static String md5(String text) {
		return hash(text);
	}
}
