package org.belrerio.set.mode.elimination.auslosung.repechage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * An entry added to the repechage of pools that have none yet gets a new repechage id, and its
 * match id names those pools once, as the ids of a drawn repechage do.
 */
class RepechageDbWriterTest {

	@Test
	void firstEntryOfNewRepechageNamesItsPoolsOnce() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs();
		EventFixture.openEvent("repechageentry");
		CategoryInfo cat = EventFixture.category("Judo U16", 14, 16, "m", "");
		Athlete ath = EventFixture.athlete("Anton Adam", "2012-06-01", "m", EventFixture.club("Dojo", "D"));
		RegistrationQueries.insertIndividualEntry(cat, ath);

		RepechageDbWriter.addAthlete(cat, ath, 1, 2, new Object[] { 1, 2 });

		try (Statement stmt = DatabaseManager.getConnection().createStatement();
				ResultSet rs = stmt.executeQuery("SELECT id, matchid FROM trostrundeeinzel")) {
			rs.next();
			assertEquals(MatchIdCodec.encodeTrostMatchId(cat.getNumber(), 1, rs.getLong(1), 2, 3, "12"),
					rs.getString(2));
		}
	}

	@Test
	void repechageWithAnEntryThatIsNotStoredGivesNoId() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("repechagefailed");
		CategoryInfo cat = EventFixture.category("Judo U16", 14, 16, "m", "");
		Club club = EventFixture.club("Dojo", "D");
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Anton Adam", "2012-06-01", "m", club));
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Cher", "2012-06-01", "m", club));

		// the entry of the one-name athlete in the second list is not written
		long id = RepechageDbWriter.saveDraw(cat, new HashMap<Integer, String>(Map.of(1, "Anton Adam (D)")),
				new HashMap<Integer, String>(Map.of(1, "Cher (D)")), new Object[] { 1, 2 });

		assertEquals(0, id);
	}
}
