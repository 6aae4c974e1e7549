package org.belrerio.set.event.select;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Files;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.belrerio.set.dbconnect.DbConnectionFrame;
import org.belrerio.set.login.LoginFrame;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * Drives the start chain through its real windows: the program's main opens the database choice,
 * the integrated database is chosen, the login window takes the first account, the event
 * selection opens, and a new event opens the administration window with its menus and panels.
 * The integrated database lives in a temporary directory (h2.baseDir).
 */
class StartChainTest {

	/**
	 * One limit is shared by every wait in the chain.
	 */
	private static final long TIMEOUT_MS = 60000;

	@Test
	void loginOpensEventSelectionAndNewEventOpensAdministration() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		// This must be set before main, so every run starts from a fresh, empty integrated
		// database.
		System.setProperty("h2.baseDir", Files.createTempDirectory("set-start-chain").toString());

		MainFrame.main(new String[0]);

		DbConnectionFrame dbFrame = waitForWindow(DbConnectionFrame.class);
		// Buttons are found by the text they show. click does not wait, since each step may open
		// the next window modally.
		click(find(dbFrame, JRadioButton.class, b -> b.getText().equals("db.connection.internaldb")));
		click(find(dbFrame, AbstractButton.class, b -> b.getText().equals("db.connection.button")));

		LoginFrame login = waitForWindow(LoginFrame.class);
		// JPasswordField is a JTextField too, so it is excluded to get the user field.
		JTextField user = find(login, JTextField.class, f -> !(f instanceof JPasswordField));
		JPasswordField password = find(login, JPasswordField.class, f -> true);
		// Both texts are set on the event thread before login is pressed.
		SwingUtilities.invokeAndWait(() -> {
			user.setText("administrator");
			password.setText("admin");
		});
		click(find(login, JRadioButton.class, b -> b.getText().equals("administrationmode")));
		click(find(login, AbstractButton.class, b -> b.getText().equals("logon.button.ok")));

		// Without a licence the login asks to install one; the test declines.
		EventSelectFrame events = waitFor(() -> {
			// Any option dialog is cancelled on each poll, because the licence question can block
			// the next window.
			cancelOpenOptionDialog();
			return showing(EventSelectFrame.class);
		});
		assertNotNull(events);
		// waitFor stops only on non-null, so "still showing" maps to null and polling goes on.
		assertTrue(waitFor(() -> login.isShowing() ? null : Boolean.TRUE), "the login window closes when the event selection opens");

		// A new event (a name and a nation; the form's dates default to today) is created and
		// opened. Without an event licence the install question comes again and is declined.
		JTextField name = (JTextField) field(events, "nameField");
		// The nation must be an item of the box. On a non-editable combo box, selecting any other
		// value is ignored.
		javax.swing.JComboBox<?> nation = (javax.swing.JComboBox<?>) field(events, "nationBox");
		SwingUtilities.invokeAndWait(() -> {
			// The timestamp keeps the event name unique.
			name.setText("Start chain " + System.currentTimeMillis());
			nation.setSelectedItem("Germany");
		});
		click((AbstractButton) field(events, "okButton"));
		org.belrerio.set.admin.dock.MainFrame admin = waitFor(() -> {
			cancelOpenOptionDialog();
			return showing(org.belrerio.set.admin.dock.MainFrame.class);
		});
		JMenuBar bar = admin.getJMenuBar();
		assertNotNull(bar);
		JMenu panels = null;
		for (int i = 0; i < bar.getMenuCount(); i++) {
			// getMenu returns null for a bar component that is not a JMenu.
			if (bar.getMenu(i) != null && "Panels".equals(bar.getMenu(i).getText())) {
				panels = bar.getMenu(i);
			}
		}
		assertNotNull(panels, "the Panels menu");
		// More than 20 items is taken as one item per dockable panel.
		assertTrue(panels.getItemCount() > 20, "one item per dockable panel");
		assertTrue(waitFor(() -> events.isShowing() ? null : Boolean.TRUE), "the event selection closes when the event opens");

		// Disposing every window leaves no open frames for later tests.
		for (Window w : Window.getWindows()) {
			SwingUtilities.invokeAndWait(w::dispose);
		}
	}

	// ------------------------------------------------------------------------------- helpers

	private static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/**
	 * Presses Cancel in every showing dialog without waiting, so a modal dialog cannot block the
	 * polling thread.
	 */
	private static void cancelOpenOptionDialog() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				AbstractButton cancel = findOrNull((JDialog) w, AbstractButton.class, b -> "Cancel".equals(b.getText()));
				if (cancel != null) {
					SwingUtilities.invokeLater(cancel::doClick);
				}
			}
		}
	}

	private static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
		return waitFor(() -> showing(type));
	}

	/**
	 * Returns the first showing window of the type, or null.
	 */
	private static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	/**
	 * Polls every 200 ms until TIMEOUT_MS has passed, then fails the test.
	 */
	private static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (System.currentTimeMillis() < end) {
			T value = condition.get();
			if (value != null) {
				return value;
			}
			Thread.sleep(200);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Clicks on the event thread without waiting, since a click may open a modal dialog. */
	private static void click(AbstractButton button) {
		// A non-null return means the value was found.
		SwingUtilities.invokeLater(button::doClick);
	}

	private static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		// Searches depth first in component order and fails the test when nothing matches.
		T found = findOrNull(root, type, test);
		assertNotNull(found, type.getSimpleName() + " in " + root.getClass().getSimpleName());
		return found;
	}

	private static <T extends Component> T findOrNull(Container root, Class<T> type, Predicate<T> test) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = findOrNull((Container) c, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
