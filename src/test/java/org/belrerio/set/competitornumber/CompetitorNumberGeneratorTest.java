/*
 * Enters two competitors into one category, then runs the number generator twice. After the first
 * run there must be one number row per competitor for the event. After the second run the count
 * must be unchanged, because both competitors already have a number.
 */
package org.belrerio.set.competitornumber;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** Every entered competitor gets a number, following the highest one in use. */
class CompetitorNumberGeneratorTest {

	@Test
	void enteredCompetitorsAreNumberedOnce() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("compnum");
		CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Muster Max", "2017-06-01", "m", club));
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Beispiel Ben", "2017-02-01", "m", club));
		// One row per numbered competitor of the current event. The query is reused below with an
		// extra condition.
		String numbers = "SELECT eventcount FROM veranstaltung_compcount WHERE vernr='" + EventData.getInstance().getNumber() + "'";

		new CompetitorNumberGenerator().createCompetitorNumbers();
		assertEquals(2, EventFixture.count(numbers));
		// Exactly one of the two new numbers is 2.
		assertEquals(1, EventFixture.count(numbers + " AND eventcount=2"));

		// a second run finds nobody without a number
		new CompetitorNumberGenerator().createCompetitorNumbers();
		// Still two rows, so competitors who already have a number are not numbered again.
		assertEquals(2, EventFixture.count(numbers));
	}
}
