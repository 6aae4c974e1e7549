/*
 * Feeds judges' presses to ProcessScores.processExternalScores with explicit times in milliseconds
 * and checks the returned controller event, where 0 means no score yet. Earlier presses stay
 * pending between calls, so the outcome of each call depends on the ones before it. The second
 * test's times start well after the first test's last press.
 */
package org.belrerio.setpp.scores;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.ScoringObject;
import org.junit.jupiter.api.Test;

/**
 * WKF judges' devices: a score needs two judges giving the same side the same points within the
 * window; one judge pressing twice is not enough.
 */
class ProcessScoresTest {

	/**
	 * Builds one press: judge number, side as RED or BLUE, and points as a float.
	 */
	private static ScoringObject press(int judge, String side, float points) {
		ScoringObject o = new ScoringObject();
		o.setReferee(judge);
		o.setScorer(side);
		o.setScoreValue(points);
		return o;
	}

	@Test
	void twoJudgesMustAgree() {
		// Trace: judge 1 presses RED 2 twice, which is not enough. Judge 2's BLUE press is for the
		// other side. Judge 3's RED 2 at 1300 agrees with judge 1 and gives AKA_WAZAARI.
		assertEquals(0, ProcessScores.processExternalScores(press(1, "RED", 2f), 1000));
		assertEquals(0, ProcessScores.processExternalScores(press(1, "RED", 2f), 1100));
		assertEquals(0, ProcessScores.processExternalScores(press(2, "BLUE", 2f), 1200));
		assertEquals(AnzeigeController.AKA_WAZAARI, ProcessScores.processExternalScores(press(3, "RED", 2f), 1300));
		assertEquals(0, ProcessScores.processExternalScores(press(4, "RED", 1f), 5000));
		// Judge 2's RED 1 comes two seconds after judge 4's, which falls outside the window, so
		// there is still no score.
		assertEquals(0, ProcessScores.processExternalScores(press(2, "RED", 1f), 7000));
	}

	@Test
	void aScoreForOneSideKeepsThePendingPressOfTheOther() {
		assertEquals(0, ProcessScores.processExternalScores(press(1, "RED", 1f), 20000));
		assertEquals(0, ProcessScores.processExternalScores(press(2, "BLUE", 1f), 20100));
		// Judges 1 and 3 agree on RED 1, giving AKA_YUKO. Judge 2's BLUE press from 20100 is still
		// pending, so judge 4's BLUE at 20300 completes AO_YUKO.
		assertEquals(AnzeigeController.AKA_YUKO, ProcessScores.processExternalScores(press(3, "RED", 1f), 20200));
		assertEquals(AnzeigeController.AO_YUKO, ProcessScores.processExternalScores(press(4, "BLUE", 1f), 20300));
	}
}
