/*
 * Checks Passwort against a test database that is connected anew before each test: the
 * administrator account logs in with admin, a password change needs the right old password and two
 * equal new ones, and a remembered password is stored encrypted and decrypts back, while altered
 * text is refused.
 */
package org.belrerio.set.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.belrerio.set.worker.TestDatabase;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PasswortTest {

	/**
	 * Counts up across the tests so each connects under its own name, login0, login1 and so on,
	 * and a changed password is not carried into the next test.
	 */
	private static int db = 0;

	@BeforeEach
	void freshDatabase() throws Exception {
		assertFalse(TestDatabase.connect("login" + (db++)));
	}

	@Test
	void loginAcceptsTheFirstAccountAndRejectsOthers() {
		assertTrue(Passwort.isValidLogin("administrator", "admin"));
		assertFalse(Passwort.isValidLogin("administrator", "wrong"));
		assertFalse(Passwort.isValidLogin("administrator", ""));
		assertFalse(Passwort.isValidLogin("nobody", "admin"));
		assertTrue(Passwort.userExists("administrator"));
		assertFalse(Passwort.userExists("nobody"));
	}

	@Test
	void changePasswordNeedsTheOldPasswordAndMatchingNewOnes() {
		assertFalse(Passwort.changePassword("administrator", "wrong", "secret", "secret"));
		assertFalse(Passwort.changePassword("administrator", "admin", "secret", "other"));
		assertTrue(Passwort.isValidLogin("administrator", "admin"));

		// Only this call changes the password; both refused calls above leave admin valid.
		assertTrue(Passwort.changePassword("administrator", "admin", "secret", "secret"));
		assertFalse(Passwort.checkLogin("administrator", "admin"));
		assertTrue(Passwort.checkLogin("administrator", "secret"));
	}

	@Test
	void rememberedPasswordsAreEncryptedReversibly() throws Exception {
		String stored = Passwort.encrypt("pa55word");
		assertFalse(stored.contains("pa55word"));
		assertEquals("pa55word", Passwort.decrypt(stored));
		// Replacing the last four characters of the stored text must make decryption throw, not
		// return some other password.
		assertThrows(Exception.class, () -> Passwort.decrypt(stored.substring(0, stored.length() - 4) + "AAAA"));
	}
}
