package org.belrerio.set.mode.elimination.auslosung.repechage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.ResultSet;
import java.sql.Statement;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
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

		// The repechage is created for pools 1 and 2, neither of which has one yet.
		RepechageDbWriter.addAthlete(cat, ath, 1, 2, new Object[] { 1, 2 });

		try (Statement stmt = DatabaseManager.getConnection().createStatement();
				ResultSet rs = stmt.executeQuery("SELECT id, matchid FROM trostrundeeinzel")) {
			// Reads the first row of the table, the entry just added.
			rs.next();
			// The id read back from the row is put into the expected match id; "12" names pools 1
			// and 2, each once.
			assertEquals(MatchIdCodec.encodeTrostMatchId(cat.getNumber(), 1, rs.getLong(1), 2, 3, "12"),
					rs.getString(2));
		}
	}
}
