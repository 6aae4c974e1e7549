/*
 * Creates one category and builds a CategoryPanel on the event thread. It waits for the panel's
 * table to show that row, writes a fee into model column 11, and polls the veranstaltungkat table
 * until the fee is stored for the current event.
 */
package org.belrerio.set.category.search;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** Event categories panel: a fee edited in the category list is stored for the event. */
class CategoryPanelTest {

	@Test
	void anEditedFeeIsStoredAfterTheListHasLoaded() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("categorypanel");
		CategoryInfo cat = EventFixture.category("Kumite U14", 12, 14, "m", "");

		CategoryPanel[] panel = new CategoryPanel[1];
		// A one-element array lets the lambda hand back the panel it builds on the event thread.
		SwingDriver.onEdt(() -> panel[0] = new CategoryPanel(true));
		JTable table = SwingDriver.find(panel[0], JTable.class);
		SwingDriver.waitFor(() -> table.getRowCount() == 1);
		Thread.sleep(500); // the loader re-attaches the save listener when it has finished
		SwingDriver.onEdt(() -> {
			table.setRowSelectionInterval(0, 0);
			table.getModel().setValueAt("35.0", table.convertRowIndexToModel(0), 11);
		});

		String fee = "SELECT knr FROM veranstaltungkat WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='"
				+ cat.getCategoryNumber() + "' AND startgeld=35";
		// The count is polled so that a save which completes after setValueAt returns is still
		// seen.
		SwingDriver.waitFor(() -> EventFixture.count(fee) == 1);
		assertEquals(1, EventFixture.count(fee));
	}
}
