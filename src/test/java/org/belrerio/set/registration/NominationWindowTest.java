/*
 * Enters two athletes of one club into a category, then opens the entry list window on the event
 * thread and selects that category. The window's private table is read by reflection, and the test
 * polls with SwingDriver.waitFor until both rows show. After the row of one athlete is selected
 * and delete is pressed, the test polls again until both the database and the table hold one
 * entry.
 */
package org.belrerio.set.registration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import javax.swing.JTable;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.DialogAnswerer;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The entry list of a category shows its entries, and a picked entry is deleted. */
class NominationWindowTest {

	@Test
	void aListedEntryIsDeleted() throws Exception {
		// A one-element array, because a lambda may only capture effectively final locals; it lets
		// the event-thread lambda hand out the window and lets the finally block dispose it.
		NominationWindow[] window = new NominationWindow[1];
		try (DialogAnswerer dialogs = DialogAnswerer.start()) {
			MainFrame.getInstance().getProperties().clear(); // first-start settings, whatever props/ holds
			EventFixture.openEvent("entrylist");
			CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "m", "");
			Club club = EventFixture.club("Dojo Nord", "DN");
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Muster Max", "2017-06-01", "m", club));
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Beispiel Ben", "2017-02-01", "m", club));
			String entries = "SELECT nnr FROM nennungeneinzel WHERE katnr='" + cat.getCategoryNumber() + "'";

			SwingDriver.onEdt(() -> {
				window[0] = new NominationWindow("entries");
				window[0].selectCategory("Kata U14");
			});
			JTable table = (JTable) field(window[0], "entryTable");
			SwingDriver.waitFor(() -> table.getRowCount() == 2);
			// The table's row order isn't assumed; the row is picked by the name in column 0.
			int row = "Muster Max".equals(table.getValueAt(0, 0)) ? 0 : 1;
			SwingDriver.onEdt(() -> table.setRowSelectionInterval(row, row));
			SwingDriver.click(window[0].deleteButton); // the delete question is answered with yes

			SwingDriver.waitFor(() -> EventFixture.count(entries) == 1 && table.getRowCount() == 1);
			// The one remaining row must have an nnr other than Muster Max's id, so the deleted
			// entry was his; the dialog texts shown become the failure message.
			assertEquals(1, EventFixture.count(entries + " AND nnr <> '" + AthleteDao.findByName("Muster Max").getId() + "'"), dialogs.shown().toString());
			assertEquals("Beispiel Ben", table.getValueAt(0, 0));
		} finally {
			// window[0] stays null if building the window failed, so dispose is only called once
			// it was set.
			if (window[0] != null) {
				SwingDriver.onEdt(() -> window[0].dispose());
			}
		}
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
