/*
 * Two tests call applyDraw twice on the same AuslosungBase instance and then count the rows of
 * doubleeliminationeinzel for pool '1' of the category. Each test opens its own event, registers
 * athletes of one club and passes parallel arrays: first names, last names followed by the club
 * short name in parentheses, field positions, and two zeroed int arrays, then pool "1" and 0. The
 * counts show that a second apply does not repeat rows already stored. They also show that a
 * second apply writes every row the first one left out.
 */
package org.belrerio.set.mode.doubleelimination.bracket;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Applying a double elimination draw record: the first apply writes the pool, later applies
 * rewrite only what changed; a starter added to the draw is stored beside the others.
 */
class AuslosungBaseTest {

	@Test
	void starterAddedToAnAppliedDrawIsStoredBesideTheOthers() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("doubleelimapply");
		CategoryInfo cat = EventFixture.category("Kumite DE", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		String[] names = { "Anton Adam", "Bert Bauer", "Carl Cron", "Dirk Dorn" };
		for (String name : names) {
			Athlete ath = EventFixture.athlete(name, "2017-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
		}
		// The empty anonymous subclass is only a way to get an instance; the serialVersionUID
		// gives its serialized form a fixed version.
		AuslosungBase record = new AuslosungBase() {
			private static final long serialVersionUID = 1L;
		};

		// The last names carry "(DN)", the short name of the club created above, which the athlete
		// lookup needs; three starters go to field positions 1 to 3.
		record.applyDraw(cat, new String[] { "Anton", "Bert", "Carl" },
				new String[] { "Adam (DN)", "Bauer (DN)", "Cron (DN)" }, new int[] { 1, 2, 3 }, new int[3],
				new int[3], "1", 0);
		// The same three starters again, plus Dirk at field position 4.
		record.applyDraw(cat, new String[] { "Anton", "Bert", "Carl", "Dirk" },
				new String[] { "Adam (DN)", "Bauer (DN)", "Cron (DN)", "Dorn (DN)" }, new int[] { 1, 2, 3, 4 },
				new int[4], new int[4], "1", 0);

		// Four rows means three from the first apply plus one for Dirk; seven would mean the
		// second apply stored every starter again.
		assertEquals(4, EventFixture.count("SELECT nnr FROM doubleeliminationeinzel WHERE knr='"
				+ cat.getCategoryNumber() + "' AND pool='1'"));
	}

	@Test
	void firstApplyThatFailsIsWrittenWholeByTheNextApply() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("doubleelimretry");
		CategoryInfo cat = EventFixture.category("Kumite DE", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		String[] names = { "Anton Adam", "Bert Bauer", "Carl Cron" };
		for (String name : names) {
			Athlete ath = EventFixture.athlete(name, "2017-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
		}
		AuslosungBase record = new AuslosungBase() {
			private static final long serialVersionUID = 1L;
		};

		// the first last name lacks the club text, so its lookup fails and the pool is not written
		record.applyDraw(cat, new String[] { "Anton", "Bert", "Carl" },
				new String[] { "Adam", "Bauer (DN)", "Cron (DN)" }, new int[] { 1, 2, 3 }, new int[3], new int[3],
				"1", 0);
		// The first apply stored nothing, so this apply, now with the club text, must write all
		// three rows itself.
		record.applyDraw(cat, new String[] { "Anton", "Bert", "Carl" },
				new String[] { "Adam (DN)", "Bauer (DN)", "Cron (DN)" }, new int[] { 1, 2, 3 }, new int[3],
				new int[3], "1", 0);

		// Three rows: one per starter, none stored twice.
		assertEquals(3, EventFixture.count("SELECT nnr FROM doubleeliminationeinzel WHERE knr='"
				+ cat.getCategoryNumber() + "' AND pool='1'"));
	}
}
