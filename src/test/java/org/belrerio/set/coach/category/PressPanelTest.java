/*
 * Checks that the press panel's refresh button updates its count label only from the event thread,
 * starting from an empty press list in which the label ends in ": 0".
 */
package org.belrerio.set.coach.category;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The press panel's refresh shows the number of press registrations. */
class PressPanelTest {

	@Test
	void theCountIsShownFromTheEventThread() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("presspanel");
		PressPanel panel = new PressPanel();
		JLabel label = SwingDriver.find(panel, JLabel.class);
		SwingDriver.waitFor(() -> label.getText().endsWith(": 0")); // the load at construction
		List<Boolean> onEdt = new CopyOnWriteArrayList<Boolean>();
		// Records, for each text change, whether it ran on the event thread; the construction load
		// has already finished at this point.
		label.addPropertyChangeListener("text", e -> onEdt.add(SwingUtilities.isEventDispatchThread()));

		SwingDriver.click(SwingDriver.findAll(panel, JButton.class).get(0)); // refresh
		// A refresh changes the text twice before settling on ": 0" again, and both changes must
		// have come from the event thread.
		SwingDriver.waitFor(() -> onEdt.size() == 2 && label.getText().endsWith(": 0"));
		assertEquals(List.of(true, true), onEdt);
	}
}
