/*
 * Checks that the draw mode frame stores a round robin flag in the event category table only for a
 * category whose entry count allows it. The test seeds an event with two categories: one has two
 * entries and the other has one. It opens the frame on the event's designation and start date and
 * waits until the table model has both rows. It then writes the round robin label into each
 * category's row through the table and reads the stored flag back with SQL.
 */
package org.belrerio.set.eventcategory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.DrawModes;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Draw mode: a round robin is stored for a category with enough entries; for a category
 * with a single entry it is refused (round robin needs 2 to 10 entries) and the mode stays.
 */
class CategoryDrawModeFrameTest {

	@Test
	void roundRobinIsStoredOnlyWhereTheEntryCountAllowsIt() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("drawmode");
		CategoryInfo two = EventFixture.category("Kumite U14", 12, 14, "m", "");
		CategoryInfo one = EventFixture.category("Kumite U16", 14, 16, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		RegistrationQueries.insertIndividualEntry(two, EventFixture.athlete("Adam Anton", "2017-06-01", "m", club));
		RegistrationQueries.insertIndividualEntry(two, EventFixture.athlete("Bauer Bert", "2017-06-01", "m", club));
		RegistrationQueries.insertIndividualEntry(one, EventFixture.athlete("Cron Carl", "2015-06-01", "m", club));

		// A one-element array lets the lambda run on the EDT hand the created frame back to the
		// test thread.
		CategoryDrawModeFrame[] frame = new CategoryDrawModeFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new CategoryDrawModeFrame(EventData.getInstance().getDesignationAndStartDate(), true));
		JTable table = SwingDriver.find(frame[0], JTable.class);
		SwingDriver.waitFor(() -> table.getRowCount() == 2);
		Thread.sleep(500); // the loader attaches the save listener when it has finished
		// The name at index 1 of the draw mode list is the value written into the mode column for
		// both categories.
		String roundRobin = DrawModes.buildDrawModeNames()[1];
		// Kumite U16 has one entry, so its round robin must be refused. Kumite U14 has two
		// entries, which is inside the 2 to 10 range.
		choose(table, "Kumite U16", roundRobin);
		choose(table, "Kumite U14", roundRobin);

		// The prefix ends inside an open knr literal, and each assertion appends a category number
		// and the closing quote. A count of 1 means the flag was stored, and 0 means it was not.
		String mode = "SELECT knr FROM veranstaltungkat WHERE vernr='" + EventData.getInstance().getNumber() + "' AND roundrobin=1 AND knr='";
		assertEquals(1, EventFixture.count(mode + two.getCategoryNumber() + "'"));
		assertEquals(0, EventFixture.count(mode + one.getCategoryNumber() + "'"));
		SwingDriver.onEdt(() -> frame[0].dispose());
	}

	/**
	 * Runs on the EDT and writes the mode into column 3 of every row whose column 1 equals the
	 * category name. The row is selected first. A name that matches no row changes nothing.
	 */
	private static void choose(JTable table, String category, String mode) throws Exception {
		SwingDriver.onEdt(() -> {
			for (int row = 0; row < table.getRowCount(); row++) {
				if (category.equals(table.getValueAt(row, 1))) {
					table.setRowSelectionInterval(row, row);
					table.setValueAt(mode, row, 3);
				}
			}
		});
	}
}
