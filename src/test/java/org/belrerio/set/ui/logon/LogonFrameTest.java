/*
 * Locks a plain JFrame with a LogonFrame for a stored login name, then types a password into the
 * lock's private fields and clicks OK. It checks that the window is hidden and then shown again.
 * The test needs a real display and a test database, and it reaches the components by reflection.
 */
package org.belrerio.set.ui.logon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.TestDatabase;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * "Lock Application": the window is hidden behind a lock screen for the logged-in user, and only
 * that user's password brings it back.
 */
class LogonFrameTest {

	/**
	 * Disposes every open window after each test, so a lock screen left behind by a failed
	 * assertion does not carry over into the next one.
	 */
	@AfterEach
	void closeWindows() throws Exception {
		for (Window w : Window.getWindows()) {
			SwingUtilities.invokeAndWait(w::dispose);
		}
	}

	@Test
	void theLoggedInUsersPasswordUnlocksTheWindow() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		AppSettings.applyDefaults();
		// A true result from connect is treated as having no database, and it stops the test.
		if (TestDatabase.connect("locktest")) {
			throw new IllegalStateException("no database");
		}
		AppSettings.setLoginUsername("administrator"); // stored by the login

		JFrame window = new JFrame("main window");
		LogonFrame[] lock = new LogonFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			window.setVisible(true);
			// Creating the LogonFrame is the only step before the hidden check, so the window must
			// already be visible here for that check to mean anything.
			lock[0] = new LogonFrame(window);
		});
		assertFalse(window.isVisible(), "the window is hidden while locked");
		JTextField user = (JTextField) field(lock[0], "usernameField");
		assertEquals("administrator", user.getText());

		JPasswordField password = (JPasswordField) field(lock[0], "passwordField");
		AbstractButton ok = (AbstractButton) field(lock[0], "okButton");
		SwingUtilities.invokeAndWait(() -> {
			password.setText("admin");
			ok.doClick();
		});
		assertTrue(window.isVisible(), "the right password unlocks");
		assertFalse(lock[0].isVisible());
	}

	/**
	 * Looks the field up on the runtime class only, so a field declared in a superclass would not
	 * be found.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
