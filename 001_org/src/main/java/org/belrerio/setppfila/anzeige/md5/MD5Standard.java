package org.belrerio.setppfila.anzeige.md5;

/**
 * MD5 of a text as 32 lower-case hex digits.
 */
public class MD5Standard {

	public static String crypt(String text) {
		// Hands the text to the MD5Standard of the shared core package.
		return org.belrerio.setpp.anzeige.md5.MD5Standard.crypt(text);
	}
}
