/*
 * Creates two events and opens the event selection on the event thread, then waits for its table
 * to list "Second Cup" and selects that row. After OK is clicked, it waits for the administration
 * window while declining any option dialog, and checks that the current event is "Second Cup".
 * Private fields are read by reflection, and all waiting goes through a 60 s polling helper.
 */
package org.belrerio.set.event.select;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.model2.EventData;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * The event selection lists the events of the database; OK on a selected row opens that event
 * (it becomes the current event) in the window of the chosen mode.
 */
class EventSelectFrameTest {

	/**
	 * Disposes every window on the event thread after each test, so frames do not carry over into
	 * the next one.
	 */
	@AfterEach
	void closeWindows() throws Exception {
		for (Window w : Window.getWindows()) {
			SwingUtilities.invokeAndWait(w::dispose);
		}
	}

	@Test
	void aSelectedEventIsOpened() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		AppSettings.applyDefaults();
		EventFixture.openEvent("eventselecttest"); // creates and opens "Open Cup"
		EventFixture.createEvent("Second Cup", "2030.06.01");
		// Mode 0 makes OK open the administration window the test waits for.
		AppSettings.setSystemMode("0");

		// A one-element array, because the lambda run on the event thread cannot assign a local
		// variable.
		EventSelectFrame[] frame = new EventSelectFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new EventSelectFrame("administrator", 1));
		JTable table = (JTable) field(frame[0], "eventTable");
		// the list is filled in the background
		int row = waitFor(() -> {
			for (int r = 0; r < table.getRowCount(); r++) {
				if ("Second Cup".equals(table.getValueAt(r, 0))) {
					return r;
				}
			}
			return null;
		});
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
		AbstractButton ok = (AbstractButton) field(frame[0], "okButton");
		// Clicked with invokeLater, since OK may open a modal dialog that would otherwise block
		// this thread.
		SwingUtilities.invokeLater(ok::doClick);

		Window admin = waitFor(() -> {
			// Each poll first presses Cancel in any open option dialog, so a question shown before
			// the window opens cannot stall the wait.
			answer("Cancel");
			for (Window w : Window.getWindows()) {
				if (w instanceof org.belrerio.set.admin.dock.MainFrame && w.isShowing()) {
					return w;
				}
			}
			return null;
		});
		assertNotNull(admin);
		assertEquals("Second Cup", EventData.getInstance().getDesignation());
	}

	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Presses the button with the given text in every open option dialog (the licence question). */
	private static void answer(String text) {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				AbstractButton b = button((JDialog) w, text);
				if (b != null) {
					SwingUtilities.invokeLater(b::doClick);
				}
			}
		}
	}

	private static AbstractButton button(Container root, String text) {
		for (Component c : root.getComponents()) {
			// Only buttons inside a JOptionPane count, so buttons with the same text elsewhere in
			// a dialog are ignored.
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
