package org.belrerio.set.mode.elimination.auslosung.ranking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.CategoryInfo;
import org.junit.jupiter.api.Test;

/**
 * Round-robin standings. Without settings a win counts 3 and a tie 1 (a wrong entry falls
 * back to them); table points decide before any score, the score only among equal points.
 */
class ScoreCalculatorTest {

	@Test
	void pointsForWinsAndTiesDecideBeforeScores() {
		// Empty settings fall back to a win counting 3 and a tie counting 1.
		AppSettings.setSetRoundRobinPointsWon("");
		AppSettings.setSetRoundRobinPointsTie("");
		AppSettings.setSetRoundRobinPointsScore("");
		AppSettings.setSetRoundRobinPointsScoreOther("");
		AppSettings.setSetRoundRobinPointsScoreDiff("");
		// Two wins and one tie give 2 * 3 + 1 * 1 = 7.
		assertEquals(7, ScoreCalculator.pointsTotal(2, 1));
		// 2 wins (6) before 1 win and 2 ties (5), whatever the scores
		assertTrue(ScoreCalculator.rankingScore(2, 0, 0, 0, 0) > ScoreCalculator.rankingScore(1, 2, 90, 0, 0));
		// equal table points: the higher score ranks first
		assertTrue(ScoreCalculator.rankingScore(1, 0, 8, 0, 0) > ScoreCalculator.rankingScore(1, 0, 5, 0, 0));

		AppSettings.setSetRoundRobinPointsWon("2"); // two-point rule
		// Under the two-point rule one win and two ties give 1 * 2 + 2 * 1 = 4.
		assertEquals(4, ScoreCalculator.pointsTotal(1, 2));
		// 4 table points beat 3 even against a score of 90.
		assertTrue(ScoreCalculator.rankingScore(1, 2, 0, 0, 0) > ScoreCalculator.rankingScore(1, 1, 90, 0, 0));
		// A value that is not a number falls back to 3 points for a win.
		AppSettings.setSetRoundRobinPointsWon("x");
		assertEquals(3, ScoreCalculator.getWinPoints());
		// Reset so that later tests start from the default again.
		AppSettings.setSetRoundRobinPointsWon("");
	}

	@Test
	void anEntrantWithoutFirstNameIsRanked() {
		AppSettings.applyDefaults(); // the settings of a first start
		// three entrants; "Adam", entered without a first name, wins the bout of fields 1 and 2
		// and moves on to field 17
		String[] first = { "", "Bert", "" };
		String[] last = { "Adam", "Bauer", "Adam" };
		// Field 17 holds the winner of the bout on fields 1 and 2, so the third row is the same
		// "Adam" again, not a third entrant.
		int[] fieldpos = { 1, 2, 17 };
		ArrayList<String> ranking = new ArrayList<String>(StandingsCalculator.computeRankingForMode(new HashMap<>(),
				new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(),
				new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new CategoryInfo(), first, last,
				fieldpos, 3, new HashMap<>(), new int[3], new int[3], new HashMap<>()).keySet());
		// The key is first name, space, last name; an empty first name leaves a leading space.
		// Adam ranks first as the winner.
		assertEquals(Arrays.asList(" Adam", "Bert Bauer"), ranking);
	}
}
