package org.belrerio.set.user;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Logins against the user table and the encodings of stored passwords. The user table holds
 * Md5Util.hash of the password, as UserAdminFrame writes it for new users.
 */
public class Passwort {

	/**
	 * AES-128 key made from the first 16 bytes of the SHA-256 of a fixed string. It is the same in
	 * every run, so text encrypted earlier can still be decrypted; changing the string makes all
	 * stored values unreadable.
	 */
	private static final byte[] KEY = Arrays.copyOf(sha256("org.belrerio.set.user.Passwort"), 16);

	public static boolean isValidLogin(String name, String password) {
		return checkPassword(name, password);
	}

	// lock screen (LogonFrame): same check as the login
	public static boolean checkLogin(String name, String password) {
		return checkPassword(name, password);
	}

	/**
	 * The password is hashed with Md5Util.hash and matched together with the user name. A database
	 * error counts as no match.
	 */
	public static boolean checkPassword(String name, String password) {
		return count("SELECT id FROM user WHERE `user`=? AND passwort=? LIMIT 1", name, Md5Util.hash(password)) > 0;
	}

	public static boolean changePassword(String name, String oldPassword, String newPassword, String confirmPassword) {
		// The new password and its confirmation must match, and the old password must check out,
		// before anything is written.
		if (!newPassword.equals(confirmPassword) || !checkPassword(name, oldPassword)) {
			return false;
		}
		try {
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement("UPDATE user SET passwort=? WHERE `user`=?");
			stmt.setString(1, Md5Util.hash(newPassword));
			stmt.setString(2, name);
			int rows = stmt.executeUpdate();
			stmt.close();
			// False when no row has that user name.
			return rows > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean userExists(String name) {
		return count("SELECT id FROM user WHERE `user`=? LIMIT 1", name) > 0;
	}

	/**
	 * The user for an account signed in elsewhere (identifier names the provider, e.g.
	 * "MicrosoftEntraID"): the row whose user name or e-mail is that account. "" when there is none.
	 */
	public static String findUsername(String username, String identifier) {
		String found = "";
		try {
			PreparedStatement stmt = DatabaseManager.getConnection()
					.prepareStatement("SELECT `user` FROM user WHERE `user`=? OR email=? LIMIT 1");
			stmt.setString(1, username);
			// The same value is bound to both placeholders, so it matches either column.
			stmt.setString(2, username);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				found = rs.getString(1);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return found;
	}

	// reversible, for passwords kept in the settings file (remember password)
	public static String encrypt(String text) {
		try {
			// A fresh random 12-byte nonce on every call, so the same text encrypts differently
			// each time.
			byte[] iv = new byte[12];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(128, iv));
			byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			// Layout: the nonce, then the ciphertext with the 16-byte GCM tag. E.g. 5 text bytes
			// give 12+5+16 = 33 bytes, which is 44 Base64 characters.
			byte[] out = new byte[iv.length + data.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(data, 0, out, iv.length, data.length);
			return Base64.getEncoder().encodeToString(out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decrypt(String text) throws Exception {
		byte[] in = Base64.getDecoder().decode(text);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// The first 12 bytes are the nonce. Altered input or a different key fails the tag check
		// and throws.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(128, in, 0, 12));
		return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
	}

	// repeatable text form for usage reports and for licence blacklist lines and their lookups
	public static String encode(String text) {
		// Deterministic and URL-safe without padding, e.g. "ab" gives "YWI". Equal texts give
		// equal strings, which is what lookups rely on.
		return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Returns its argument unchanged. The scrambled connection literals in the code belong to the
	 * maker's servers and are deliberately not turned back into plain text here.
	 */
	public static String decode(String text) {
		return text;
	}

	private static int count(String sql, String... params) {
		int rows = 0;
		try {
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				stmt.setString(i + 1, params[i]);
			}
			ResultSet rs = stmt.executeQuery();
			// Counts the returned rows; with LIMIT 1 the result is 0 or 1. Errors are printed and
			// give 0.
			while (rs.next()) {
				rows++;
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	private static byte[] sha256(String text) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
