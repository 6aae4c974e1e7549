/*
 * Each test builds one category with two or three entries of a single club and selects it in
 * SeedingFrame. It then seeds rows through seedSelectedRow, the Seed by Order of List action or a
 * typed table cell, and reads the gesetzt column back from the database. The private fields
 * entryTable, tableModel and manualSeeding are reached by reflection through the field and
 * setField helpers. Row numbers passed to the table are view indexes of the name-sorted list; the
 * typed-cell case converts to a model index before writing.
 */
package org.belrerio.set.category;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** Seeds are given in the order the entries are picked, taking the next free number. */
class SeedingFrameTest {

	@Test
	void pickedEntriesGetTheNextFreeSeed() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("seeding");
		CategoryInfo cat = EventFixture.category("Kumite U14", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Athlete anton = EventFixture.athlete("Anton Adam", "2017-06-01", "m", club);
		Athlete bert = EventFixture.athlete("Bert Bauer", "2017-06-01", "m", club);
		Athlete carl = EventFixture.athlete("Carl Cron", "2017-06-01", "m", club);
		RegistrationQueries.insertIndividualEntry(cat, anton);
		RegistrationQueries.insertIndividualEntry(cat, bert);
		RegistrationQueries.insertIndividualEntry(cat, carl);

		SeedingFrame frame = new SeedingFrame("seeding");
		frame.selectCategory("Kumite U14");
		JTable table = (JTable) field(frame, "entryTable");
		// All three entries of the selected category are listed.
		assertEquals(3, table.getRowCount());
		// rows are sorted by name (Anton, Bert, Carl); Carl is picked first, then Anton
		table.setRowSelectionInterval(2, 2);
		frame.seedSelectedRow();
		table.setRowSelectionInterval(0, 0);
		frame.seedSelectedRow();

		// Carl was picked first and gets 1, Anton second gets 2, and Bert was never picked and
		// keeps 0.
		assertEquals(1, seedOf(carl));
		assertEquals(2, seedOf(anton));
		assertEquals(0, seedOf(bert));

		// picking a seeded entry again takes its seed away, and the freed number is given next
		table.setRowSelectionInterval(2, 2);
		// Row 2 is Carl, so his seed 1 is freed; Bert in row 1 is picked next and gets 1.
		frame.seedSelectedRow();
		table.setRowSelectionInterval(1, 1);
		frame.seedSelectedRow();
		assertEquals(0, seedOf(carl));
		assertEquals(1, seedOf(bert));
		frame.dispose();
	}

	@Test
	void seedByOrderOfListInManualModeSeedsEachRow() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("seedingorder");
		CategoryInfo cat = EventFixture.category("Kumite U14", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Athlete anton = EventFixture.athlete("Anton Adam", "2017-06-01", "m", club);
		Athlete bert = EventFixture.athlete("Bert Bauer", "2017-06-01", "m", club);
		Athlete carl = EventFixture.athlete("Carl Cron", "2017-06-01", "m", club);
		RegistrationQueries.insertIndividualEntry(cat, anton);
		RegistrationQueries.insertIndividualEntry(cat, bert);
		RegistrationQueries.insertIndividualEntry(cat, carl);

		SeedingFrame frame = new SeedingFrame("seeding");
		frame.selectCategory("Kumite U14");
		JTable table = (JTable) field(frame, "entryTable");
		// Manual mode has no setter used here, so the flag is written by reflection.
		setField(frame, "manualSeeding", true);
		// Anton's row is selected while the whole list is seeded in its order
		table.setRowSelectionInterval(0, 0);
		// The action is fired directly with its command string rather than through a component.
		frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "Seed by Order of List"));

		assertEquals(1, seedOf(anton));
		assertEquals(2, seedOf(bert));
		// seedOf only recognises seeds 1 and 2, so Carl's third place is checked with its own
		// query for gesetzt=3.
		assertEquals(1, EventFixture.count("SELECT nnr FROM nennungeneinzel WHERE nnr='" + carl.getRegistrationNumber() + "' AND gesetzt=3"));
		frame.dispose();
	}

	@Test
	void aTakenSeedTypedInManualModeKeepsTheStoredSeed() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("seedingmanual");
		CategoryInfo cat = EventFixture.category("Kumite U14", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Athlete anton = EventFixture.athlete("Anton Adam", "2017-06-01", "m", club);
		Athlete bert = EventFixture.athlete("Bert Bauer", "2017-06-01", "m", club);
		RegistrationQueries.insertIndividualEntry(cat, anton);
		RegistrationQueries.insertIndividualEntry(cat, bert);

		SeedingFrame frame = new SeedingFrame("seeding");
		frame.selectCategory("Kumite U14");
		JTable table = (JTable) field(frame, "entryTable");
		// Two picks outside manual mode give Anton 1 and Bert 2 before manual mode is switched on.
		table.setRowSelectionInterval(0, 0);
		frame.seedSelectedRow();
		table.setRowSelectionInterval(1, 1);
		frame.seedSelectedRow();
		assertEquals(2, seedOf(bert));

		// in manual mode Anton's seed 1 is typed over Bert's seed 2: it is refused
		setField(frame, "manualSeeding", true);
		DefaultTableModel model = (DefaultTableModel) field(frame, "tableModel");
		// View row 1 is Bert; it is converted to the model index before column 3 is written.
		model.setValueAt("1", table.convertRowIndexToModel(1), 3);

		// Both stored seeds are unchanged, so the typed duplicate was not saved.
		assertEquals(1, seedOf(anton));
		assertEquals(2, seedOf(bert));
		frame.dispose();
	}

	/**
	 * Returns 1 if exactly one row of the entry has gesetzt=1, else 2 if one has gesetzt=2, else
	 * 0; so 0 covers both unseeded entries and any other seed such as 3.
	 */
	private static int seedOf(Athlete ath) {
		return EventFixture.count("SELECT nnr FROM nennungeneinzel WHERE nnr='" + ath.getRegistrationNumber() + "' AND gesetzt=1") == 1 ? 1
				: EventFixture.count("SELECT nnr FROM nennungeneinzel WHERE nnr='" + ath.getRegistrationNumber() + "' AND gesetzt=2") == 1 ? 2 : 0;
	}

	/**
	 * getDeclaredField looks only at the runtime class itself, so fields inherited from a
	 * superclass are not found.
	 */
	private static void setField(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	/**
	 * Reads a private field by name; the same lookup rule as setField applies.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
