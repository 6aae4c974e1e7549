/*
 * Drives the password change window as a user would: change() opens it for the administrator,
 * fills the old, new and confirm fields in their order on screen, and clicks OK through
 * invokeLater, so a modal error message cannot block the test. The dialog answerer must run before
 * the first click, since it answers that refusal message.
 */
package org.belrerio.set.user;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.List;

import javax.swing.JPasswordField;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.TestDatabase;
import org.junit.jupiter.api.Test;

/** The user menu's password change window: a wrong old password is refused, a right one changes the login. */
class UserAdminFrameTest {

	@Test
	void thePasswordIsChangedOnlyWithTheOldPassword() throws Exception {
		assertFalse(TestDatabase.connect("useradmin"));
		SwingDriver.answerDialogs();

		// refused: the error message is answered, the window stays with its fields cleared
		Window w = change("wrong", "neu123", "neu123");
		// The click runs later on the event thread, so the test polls until the old password field
		// is emptied, which marks the refusal.
		SwingDriver.waitFor(() -> SwingDriver.findAll(w, JPasswordField.class).get(0).getPassword().length == 0);
		assertTrue(w.isShowing());
		assertTrue(Passwort.isValidLogin("administrator", "admin"));
		SwingDriver.onEdt(w::dispose);

		change("admin", "neu123", "neu123");
		// Polls, since the accepted change also happens after the queued click.
		SwingDriver.waitFor(() -> Passwort.isValidLogin("administrator", "neu123"));
		assertFalse(Passwort.isValidLogin("administrator", "admin"));
		// The second window is not kept, so every open window is disposed.
		SwingDriver.onEdt(() -> {
			for (Window open : Window.getWindows()) {
				open.dispose();
			}
		});
	}

	private static Window change(String oldPassword, String newPassword, String confirm) throws Exception {
		SwingDriver.onEdt(() -> new UserAdminFrame("administrator", 0));
		Window w = SwingDriver.waitForWindow(Translator.translate("passwd.change"));
		List<JPasswordField> fields = SwingDriver.findAll(w, JPasswordField.class);
		SwingDriver.onEdt(() -> {
			fields.get(0).setText(oldPassword);
			fields.get(1).setText(newPassword);
			fields.get(2).setText(confirm);
		});
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.ok")));
		return w;
	}
}
