/*
 * Checks that the WT match list leaves out a match whose timetable entry has no mat while still
 * listing the matches after it. The test writes a pool row, two matches and two timetable rows
 * straight to the database, then loads the Matches bean and reads its data.
 */
package org.belrerio.set.server.servlet.wt.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

class MatchesTest {

	@Test
	void aMatchWithoutAMatIsSkippedAndTheNextMatchesAreStillListed() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("wtmatches");
		CategoryInfo cat = EventFixture.category("Kyorugi -68kg", 18, 30, "m", "");
		// A mitschrifteinzel row for pool 1 of the category is written before the matches.
		DatabaseManager.executeUpdatePrepared(false, "INSERT INTO mitschrifteinzel (vernr, knr, pool) VALUES (?,?,?)",
				EventData.getInstance().getNumber(), cat.getCategoryNumber(), 1);
		// Two matches, numbers 1 and 2, both in round 1 of pool 1.
		for (int number = 1; number <= 2; number++) {
			Match m = new Match();
			m.setMatchNumber(number);
			m.setCatId(cat.getCategoryNumber());
			m.setPool(1);
			m.setRound(1);
			m.setCatMatchNumber(number);
			MatchCallingDb.insertMatch(m);
		}
		// match 1's block has no mat yet, match 2 is on mat 1
		DatabaseManager.executeUpdatePrepared(false,
				"INSERT INTO timetable (vernr, type, matchnumber, date, starttime, catname, knr) VALUES (?,?,?,?,?,?,?)",
				EventData.getInstance().getNumber(), 8, 1, "2030-05-01", "2030-05-01 10:00:00", cat.getCategoryName(),
				cat.getCategoryNumber());
		// Only this timetable row fills the tatami column, putting match 2 on mat 1.
		DatabaseManager.executeUpdatePrepared(false,
				"INSERT INTO timetable (vernr, type, matchnumber, tatami, date, starttime, catname, knr) VALUES (?,?,?,?,?,?,?,?)",
				EventData.getInstance().getNumber(), 8, 2, 1, "2030-05-01", "2030-05-01 10:05:00", cat.getCategoryName(),
				cat.getCategoryNumber());

		Matches matches = new Matches();
		matches.load("", null);
		// The match without a mat is dropped and exactly one entry remains.
		assertEquals(1, matches.getData().size());
		// The remaining entry's id is the number of match 2.
		assertEquals("2", matches.getData().iterator().next().getId());
	}
}
