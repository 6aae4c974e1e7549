package org.belrerio.set.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The placements of a tree category go into the result export one competitor at a time; a club
 * written without a short name in brackets keeps its competitor in the results.
 */
class ResultLoaderTest {

	@Test
	void competitorOfAClubWithoutShortNameIsExported() throws Exception {
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("resultloader");
		CategoryInfo cat = EventFixture.category("Kumite -67kg", 18, 35, "m", "");
		Club club = EventFixture.club("Dojo Ost", "DO");
		Athlete ath = EventFixture.athlete("Kraus Paul", "1998-02-03", "m", club);

		// This is the competitor type of the model package, built by hand. Its club is written
		// without the short name in brackets.
		org.belrerio.set.model.Athlete competitor = new org.belrerio.set.model.Athlete();
		competitor.setAthleteNumber(ath.getRegistrationNumber());
		competitor.setName("Kraus Paul");
		competitor.setClub("Dojo Ost");
		competitor.setClubNumber(club.getClubId());
		EventResults results = new EventResults();
		// The placement is added for this single competitor only.
		ResultLoader.addRefereeResult(results, 1, competitor, cat, false);

		assertEquals(1, results.getResults().size());
		// Upper-casing makes the comparison ignore case.
		assertEquals("DOJO OST", results.getResults().get(0).getClub().toUpperCase());
	}
}
