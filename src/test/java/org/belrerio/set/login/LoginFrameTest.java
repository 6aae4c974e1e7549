/*
 * Runs LoginFrame against a fresh test database on a real display. BeforeAll saves the settings
 * file's bytes and whether its directory existed, applies first-start defaults and connects.
 * AfterAll writes those bytes back or deletes what the run created, and AfterEach disposes every
 * window. Each test builds the frame on the EDT, fills the private username and password fields by
 * reflection and queues the click without waiting, because the click opens modal dialogs. The test
 * thread then polls with waitFor, pressing option-dialog buttons through answer and checking which
 * windows show.
 */
package org.belrerio.set.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.worker.TestDatabase;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The login window against a fresh database: the first account administrator/admin opens the
 * event selection, a wrong password is refused with a message and only the password is cleared.
 */
class LoginFrameTest {

	/** The settings file as it was before the tests (the login saves the settings). */
	private static byte[] settingsBefore;
	/**
	 * AfterAll removes the settings directory only when this is false, that is, when the run
	 * created it.
	 */
	private static boolean settingsDirBefore;

	@BeforeAll
	static void database() throws Exception {
		// A headless JVM cannot open the frames, so the whole class is skipped there.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		java.nio.file.Path file = java.nio.file.Path.of(MainFrame.SETTINGS_FILE);
		settingsBefore = java.nio.file.Files.exists(file) ? java.nio.file.Files.readAllBytes(file) : null;
		settingsDirBefore = java.nio.file.Files.isDirectory(file.getParent());
		// the settings of a first start (main() does the same before saving them)
		AppSettings.applyDefaults();
		// A true result from connect means no database, so setup stops before any test runs.
		if (TestDatabase.connect("logintest")) {
			throw new IllegalStateException("no database");
		}
		AppSettings.setSystemMode("0");
	}

	@AfterEach
	void closeWindows() throws Exception {
		// Disposing every window, including dialogs left open, keeps one test's windows out of the
		// next test's lookups.
		for (Window w : Window.getWindows()) {
			SwingUtilities.invokeAndWait(w::dispose);
		}
	}

	@AfterAll
	static void restoreSettingsFile() throws Exception {
		java.nio.file.Path file = java.nio.file.Path.of(MainFrame.SETTINGS_FILE);
		if (settingsBefore != null) {
			java.nio.file.Files.write(file, settingsBefore);
		} else {
			java.nio.file.Files.deleteIfExists(file);
			if (!settingsDirBefore) {
				try {
					// Deleting a directory that still holds files throws, which is caught so those
					// files stay.
					java.nio.file.Files.deleteIfExists(file.getParent());
				} catch (java.nio.file.DirectoryNotEmptyException e) {
					// other files of the run stay
				}
			}
		}
	}

	@Test
	void theFirstAccountOpensTheEventSelection() throws Exception {
		LoginFrame login = login("administrator", "admin");
		// Without a licence the login asks to install one; the test declines.
		EventSelectFrame events = waitFor(() -> {
			// Each poll presses Cancel on any open option dialog and returns the event selection
			// once it shows, or null to keep polling.
			answer("Cancel");
			return showing(EventSelectFrame.class);
		});
		assertNotNull(events);
		// the login window closes once the event selection is open
		waitFor(() -> login.isShowing() ? null : Boolean.TRUE);
		assertEquals("administrator", MainFrame.getInstance().getUsername());
		assertTrue(MainFrame.getInstance().getUserId() > 0);
		assertEquals("administrator", AppSettings.getLoginUsername());
	}

	@Test
	void aWrongPasswordIsRefused() throws Exception {
		LoginFrame login = login("administrator", "wrong");
		// The first showing dialog is taken as the error message.
		JDialog message = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					return (JDialog) w;
				}
			}
			return null;
		});
		// The text compared is the key error.logon itself.
		assertEquals("error.logon", ((javax.swing.JTextArea) find(message, javax.swing.JTextArea.class)).getText());
		answer("OK");
		waitFor(() -> message.isShowing() ? null : Boolean.TRUE);
		// The pause gives any window the refused login might still open time to appear before
		// checking that none did.
		Thread.sleep(300);
		assertTrue(login.isShowing(), "the login window stays open");
		assertNull(showing(EventSelectFrame.class));
		assertEquals("administrator", ((JTextField) field(login, "usernameField")).getText());
		// Only the password is emptied; the username is kept.
		assertEquals(0, ((JPasswordField) field(login, "passwordField")).getPassword().length);
	}

	// ------------------------------------------------------------------------------- helpers

	private static LoginFrame login(String user, String password) throws Exception {
		LoginFrame[] frame = new LoginFrame[1];
		// The frame is created on the EDT and receives 2 as its constructor argument.
		SwingUtilities.invokeAndWait(() -> frame[0] = new LoginFrame(2));
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JTextField) field(frame[0], "usernameField")).setText(user);
				((JPasswordField) field(frame[0], "passwordField")).setText(password);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// not waiting: the click opens modal dialogs
		SwingUtilities.invokeLater(frame[0]::clickLogin);
		// Returns before the queued click runs, so callers must poll for its effects.
		return frame[0];
	}

	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Presses the button with the given text in every open option dialog. */
	private static void answer(String text) {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				JOptionPane pane = (JOptionPane) find((JDialog) w, JOptionPane.class);
				// Dialogs without a JOptionPane or without a button of that text are skipped; the
				// click is queued because it closes a modal dialog.
				AbstractButton button = pane == null ? null : (AbstractButton) find(pane, AbstractButton.class, text);
				if (button != null) {
					SwingUtilities.invokeLater(button::doClick);
				}
			}
		}
	}

	private static java.awt.Component find(java.awt.Container root, Class<?> type) {
		return find(root, type, null);
	}

	private static java.awt.Component find(java.awt.Container root, Class<?> type, String text) {
		for (java.awt.Component c : root.getComponents()) {
			// Depth-first, the first match in component order wins. Once text is given, every
			// match is cast to AbstractButton, so text lookups only make sense for button types.
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
				return c;
			}
			if (c instanceof java.awt.Container) {
				java.awt.Component found = find((java.awt.Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first showing window of the type, or null when none shows.
	 */
	private static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	private static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
		// Polls every 200 ms for up to 30 s, then fails with AssertionError instead of returning
		// null.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			T value = condition.get();
			if (value != null) {
				return value;
			}
			Thread.sleep(200);
		}
		throw new AssertionError("timed out waiting");
	}
}
