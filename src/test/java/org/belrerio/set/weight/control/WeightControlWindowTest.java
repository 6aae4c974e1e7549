/*
 * Builds an event with one category, a club and registered athletes through EventFixture and
 * RegistrationQueries, opens the weigh-in list through ReportLauncher and waits until its table
 * has loaded the entries. The first test records two readings with markWeighed and polls the
 * database for the stored marks; the second reads the category text shown for an entry whose
 * category has no weight limits. Dialogs are answered first, so a message from the window cannot
 * block a test.
 */
package org.belrerio.set.weight.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTable;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * A weighing read by the scale screen is recorded in the weigh-in list: inside the limits
 * the entry is "weighed", outside "rejected"; the reading and the pass mark are stored.
 */
class WeightControlWindowTest {

	@Test
	void aReadingMarksTheEntryWeighedOrRejected() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("weighin");
		CategoryInfo cat = EventFixture.category("Kumite -60", 16, 17, "m", "");
		// Limits 55 to 60 are set straight in the table, so 59.4 is inside and 63.2 outside.
		DatabaseManager.getConnection().createStatement()
				.executeUpdate("UPDATE veranstaltungkat SET weightmin=55, weightmax=60 WHERE knr='" + cat.getCategoryNumber() + "'");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Athlete max = EventFixture.athlete("Muster Max", "2013-06-01", "m", club);
		Athlete ben = EventFixture.athlete("Beispiel Ben", "2013-02-01", "m", club);
		RegistrationQueries.insertIndividualEntry(cat, max);
		RegistrationQueries.insertIndividualEntry(cat, ben);

		WeightControlWindow[] window = new WeightControlWindow[1];
		SwingDriver.onEdt(() -> window[0] = ReportLauncher.createEntryTable("Weigh-in", "", ""));
		JTable table = SwingDriver.find(window[0], JTable.class);
		// The table fills after the window opens, so the test polls for both rows.
		SwingDriver.waitFor(() -> table.getRowCount() == 2);
		assertEquals(2, table.getRowCount());

		// The third argument gives the outcome: true for within the limits, false for outside.
		window[0].markWeighed("" + max.getId(), "59.4", true);
		window[0].markWeighed("" + ben.getId(), "63.2", false);

		// Both entries must have the pass mark 1; they differ in checkokentry, 4 for weighed and 3
		// for rejected.
		String entry = "SELECT nnr FROM nennungeneinzel WHERE katnr='" + cat.getCategoryNumber() + "' AND checkok='1' AND nnr=";
		// The reading only has to start with the typed value, so a stored form with more digits
		// still matches.
		String weighed = entry + max.getId() + " AND checkokentry=4 AND measurement LIKE '59.4%'";
		String rejected = entry + ben.getId() + " AND checkokentry=3 AND measurement LIKE '63.2%'";
		// the list saves in the background
		SwingDriver.waitFor(() -> EventFixture.count(weighed) == 1 && EventFixture.count(rejected) == 1);
		assertEquals(1, EventFixture.count(weighed));
		assertEquals(1, EventFixture.count(rejected));
		SwingDriver.onEdt(() -> window[0].dispose());
	}

	/** A category made without weight limits: the scale screen lists it with limits 0.0-0.0. */
	@Test
	void aCategoryWithoutLimitsIsShownOnTheScaleScreen() throws Exception {
		SwingDriver.answerDialogs();
		// An event of its own, so the list expects only this one entry.
		EventFixture.openEvent("weighinopen");
		CategoryInfo cat = EventFixture.category("Kata", 16, 17, "m", "");
		Athlete max = EventFixture.athlete("Muster Max", "2013-06-01", "m", EventFixture.club("Dojo Nord", "DN"));
		RegistrationQueries.insertIndividualEntry(cat, max);

		WeightControlWindow[] window = new WeightControlWindow[1];
		SwingDriver.onEdt(() -> window[0] = ReportLauncher.createEntryTable("Weigh-in", "", ""));
		JTable table = SwingDriver.find(window[0], JTable.class);
		SwingDriver.waitFor(() -> table.getRowCount() == 1);
		String[] html = new String[1];
		// Built on the event thread, as the window's other calls are.
		SwingDriver.onEdt(() -> html[0] = window[0].buildCategoryHtml("" + max.getId()));
		// No limits were set, so both limits show as 0.0.
		assertTrue(html[0].contains("(0.0-0.0)"), html[0]);
		SwingDriver.onEdt(() -> window[0].dispose());
	}
}
