package org.belrerio.set.registration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import javax.swing.JTable;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** Job 15: the entry list of a category shows its entries, and a picked entry is deleted. */
class NominationWindowTest {

	@Test
	void aListedEntryIsDeleted() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("entrylist");
		CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Muster Max", "2017-06-01", "m", club));
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Beispiel Ben", "2017-02-01", "m", club));

		NominationWindow window = new NominationWindow("entries");
		window.selectCategory("Kata U14");
		JTable table = (JTable) field(window, "entryTable");
		assertEquals(2, table.getRowCount());
		int row = "Muster Max".equals(table.getValueAt(0, 0)) ? 0 : 1;
		table.setRowSelectionInterval(row, row);
		window.deleteButton.doClick();

		assertEquals(1, table.getRowCount());
		assertEquals(1, EventFixture.count("SELECT nnr FROM nennungeneinzel WHERE katnr='" + cat.getCategoryNumber() + "'"));
		window.dispose();
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
