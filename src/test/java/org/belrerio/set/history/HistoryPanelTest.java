/*
 * Registers one athlete in one category of a newly opened event and builds the history panel on
 * the event thread. It then records, for each change event of the table model, whether that event
 * fired on the event dispatch thread.
 */
package org.belrerio.set.history;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** An athlete's history lists the events entered. */
class HistoryPanelTest {

	@Test
	void theHistoryIsFilledOnTheEventThread() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("history");
		CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "m", "");
		Athlete athlete = EventFixture.athlete("Muster Max", "2017-06-01", "m", EventFixture.club("Dojo Nord", "DN"));
		RegistrationQueries.insertIndividualEntry(cat, athlete);
		// A one-element array lets the lambda on the event thread hand the panel back.
		HistoryPanel[] panel = new HistoryPanel[1];
		SwingDriver.onEdt(() -> panel[0] = new HistoryPanel(1, athlete.getRegistrationNumber()));
		JTable table = SwingDriver.find(panel[0], JTable.class);
		List<Boolean> onEdt = new CopyOnWriteArrayList<Boolean>();
		// A CopyOnWriteArrayList lets the listener add from any thread while the test thread
		// reads.
		table.getModel().addTableModelListener(e -> onEdt.add(SwingUtilities.isEventDispatchThread()));

		SwingDriver.onEdt(() -> panel[0].loadHistory()); // as showing the history tab does
		// Waits for the single history row and at least three model events before checking where
		// they fired.
		SwingDriver.waitFor(() -> table.getRowCount() == 1 && onEdt.size() >= 3);
		assertEquals("Open Cup", table.getValueAt(0, 0));
		assertEquals(false, onEdt.contains(false), onEdt.toString());
	}
}
