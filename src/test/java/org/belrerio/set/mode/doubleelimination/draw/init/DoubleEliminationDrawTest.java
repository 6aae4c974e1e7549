/*
 * A winners' bracket record with three decided bouts is written for a category of four athletes.
 * DrawInitializer.initialize is then run twice on the field positions that DoubleEliminationDao
 * loads back. The test checks that each loser is stored once at its losers' bracket slot and that
 * the table holds nothing more.
 */
package org.belrerio.set.mode.doubleelimination.draw.init;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.mode.elimination.auslosung.draw3.persist.DrawWriter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Writing results into the draw record of a double elimination category fills the
 * losers' bracket sheet: the losers of the first round, then the loser of the next round; writing
 * the record again adds nothing twice.
 */
class DoubleEliminationDrawTest {

	@Test
	void decidedBoutsDropTheirLosersIntoTheLosersBracket() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("doubleelim");
		CategoryInfo cat = EventFixture.category("Kumite DE", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Athlete a = EventFixture.athlete("Anton Adam", "2017-06-01", "m", club);
		Athlete b = EventFixture.athlete("Bert Bauer", "2017-06-01", "m", club);
		Athlete c = EventFixture.athlete("Carl Cron", "2017-06-01", "m", club);
		Athlete d = EventFixture.athlete("Dirk Dorn", "2017-06-01", "m", club);
		for (Athlete ath : new Athlete[] { a, b, c, d }) {
			RegistrationQueries.insertIndividualEntry(cat, ath);
		}
		// 16 sheet: 1-4 first round, Anton beats Bert (17), Dirk beats Carl (18), Anton beats Dirk (25)
		String[] first = { "Anton", "Bert", "Carl", "Dirk", "Anton", "Dirk", "Anton" };
		// Index i of first, last and fieldpos describes one filled slot: 1 to 4 are the first
		// round, 17 and 18 hold its winners, 25 holds the winner of the bout between 17 and 18.
		String[] last = { "Adam (DN)", "Bauer (DN)", "Cron (DN)", "Dorn (DN)", "Adam (DN)", "Dorn (DN)", "Adam (DN)" };
		int[] fieldpos = { 1, 2, 3, 4, 17, 18, 25 };
		// The two zeroed arrays have the same length as the names, and the record goes to pool
		// "1".
		DrawWriter.writeDraw(cat, first, last, fieldpos, new int[7], new int[7], "1", 0);

		int vernr = EventData.getInstance().getNumber();
		// Calling initialize a second time on freshly loaded positions checks that losers already
		// dropped are not stored again.
		DrawInitializer.initialize(cat, DoubleEliminationDao.loadFieldPositions(cat, vernr));
		DrawInitializer.initialize(cat, DoubleEliminationDao.loadFieldPositions(cat, vernr));

		// The first bout (1 against 2) drops Bert to slot 33 and the second bout (3 against 4)
		// drops Carl to 34; Dirk loses the bout between 17 and 18 and drops to 41.
		assertEquals(1, rows(cat, b, 33));
		assertEquals(1, rows(cat, c, 34));
		assertEquals(1, rows(cat, d, 41));
		// Exactly the three dropped losers: Anton wins every bout and the final (29, 30 to 31) is
		// not played, so nobody reaches the champion's slot. Repeated drops would raise this
		// count.
		assertEquals(3, EventFixture.count("SELECT nnr FROM doubleeliminationeinzel WHERE knr='" + cat.getCategoryNumber() + "'"));
	}

	/**
	 * Counts the rows of one athlete at one field position in pool '1'; the expected 1 means the
	 * drop is stored, and only once.
	 */
	private static int rows(CategoryInfo cat, Athlete ath, int fieldpos) {
		return EventFixture.count("SELECT nnr FROM doubleeliminationeinzel WHERE knr='" + cat.getCategoryNumber()
				+ "' AND nnr='" + ath.getRegistrationNumber() + "' AND fieldpos='" + fieldpos + "' AND pool='1'");
	}
}
