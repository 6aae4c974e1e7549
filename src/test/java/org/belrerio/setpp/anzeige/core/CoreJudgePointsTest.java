package org.belrerio.setpp.anzeige.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Judges' totals: minus points come off every judge's score, each judge votes for the higher
 * total over all rounds, a malformed score changes nothing.
 */
class CoreJudgePointsTest {

	@Test
	void judgesVoteOnTheirTotalsAfterMinusPoints() {
		// 200 is the judge score event and 201 the aka minus point, as used below.
		CoreJudgePoints j = new CoreJudgePoints(CoreEvents.MODE_SMALL, 200, 201, 202, 203, 204);
		// The message is judge;aka;ao. Judges 1 and 3 give aka the higher score, so aka has 2
		// votes.
		j.update(200, "1;10;9");
		j.update(200, "2;9;10");
		j.update(200, "3;10;9");
		// A malformed score is ignored.
		j.update(200, "x;1");
		assertEquals(2, j.getVotes(1));
		// One minus point takes 1 off every judge's aka score. 10,9,10 becomes 9,8,9, which ties
		// judges 1 and 3 and leaves judge 2 for ao.
		j.update(201, "");
		assertEquals(Arrays.asList(9, 8, 9), j.getRoundScores(1));
		assertEquals(0, j.getWinnerDiff(0));
		assertEquals(1, j.getVotes(2));

		ArrayList<ArrayList<Integer>> ra = new ArrayList<ArrayList<Integer>>();
		ArrayList<ArrayList<Integer>> rb = new ArrayList<ArrayList<Integer>>();
		ra.add(new ArrayList<Integer>(Arrays.asList(10, 10, 9)));
		rb.add(new ArrayList<Integer>(Arrays.asList(8, 9, 10)));
		// totals: judge1 19:17, judge2 18:19, judge3 18:19
		assertArrayEquals(new int[] { 1, 2 }, j.getMatchVotes(ra, rb));
	}
}
