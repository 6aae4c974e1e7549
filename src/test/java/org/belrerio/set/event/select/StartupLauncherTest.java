/*
 * Launches the program in each system mode from 0 to 5 and waits for that mode's window class to
 * show, answering any option dialog on the way. Rows marked for menus must also have a menu bar
 * with at least five menus. The event is opened once for all cases, and every window is disposed
 * after each case.
 */
package org.belrerio.set.event.select;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Opening an event starts the window of the system mode chosen at the login: administration,
 * stage, registration, terminal, referee and referee exam.
 */
class StartupLauncherTest {

	/**
	 * The display check here skips every case of the class when no display is present.
	 */
	@BeforeAll
	static void openEvent() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		AppSettings.applyDefaults();
		EventFixture.openEvent("launchertest");
	}

	@AfterEach
	void closeWindows() throws Exception {
		for (Window w : Window.getWindows()) {
			SwingUtilities.invokeAndWait(w::dispose);
		}
	}

	/**
	 * Each row gives the mode, the fully qualified window class and whether the menu bar is
	 * checked; the terminal window of mode 3 is checked without menus.
	 */
	@ParameterizedTest
	@CsvSource({ "0, org.belrerio.set.admin.dock.MainFrame, true", "1, org.belrerio.set.dock.MainFrame3, true",
			"2, org.belrerio.set.dock.MainWindow2, true", "3, org.belrerio.set.extension.display2.TerminalFrame, false",
			"4, org.belrerio.set.dock.MainWindow, true", "5, org.belrerio.set.dock.RefereeExamFrame, true" })
	void eachModeOpensItsWindow(String mode, String windowClass, boolean hasMenus) throws Exception {
		AppSettings.setSystemMode(mode);
		// The class is loaded by name, so a renamed window class fails here with
		// ClassNotFoundException.
		Class<?> type = Class.forName(windowClass);
		StartupLauncher.launch();
		// first-start questions of some modes (tatami name, terminal options) are answered
		Window window = waitFor(() -> {
			answerDialogs();
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return w;
				}
			}
			return null;
		});
		assertNotNull(window);
		if (hasMenus) {
			JMenuBar bar = ((JFrame) window).getJMenuBar();
			assertNotNull(bar, "menu bar");
			assertTrue(bar.getMenuCount() >= 5, "the mode's menus");
		}
	}

	private static void answerDialogs() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				// Tries Cancel, then No, then OK and presses only the first one found, so each
				// dialog gets one answer per poll.
				for (String text : new String[] { "Cancel", "No", "OK" }) {
					AbstractButton b = button((JDialog) w, text);
					if (b != null) {
						SwingUtilities.invokeLater(b::doClick);
						break;
					}
				}
			}
		}
	}

	private static AbstractButton button(Container root, String text) {
		// Depth-first search that accepts a button only inside a JOptionPane, so buttons with the
		// same name outside option panes are ignored.
		for (Component c : root.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())
					&& SwingUtilities.getAncestorOfClass(JOptionPane.class, c) != null) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton found = button((Container) c, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
		// Polls every 250 ms for up to 60 s; null means not yet, and a timeout fails with an
		// AssertionError.
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			T value = condition.get();
			if (value != null) {
				return value;
			}
			Thread.sleep(250);
		}
		throw new AssertionError("timed out waiting");
	}
}
