/*
 * Drives an Anzeige only through controller events, then checks how judge scores, a knockdown and
 * round changes set the leader and the stored round results.
 */
package org.belrerio.setppsanda.anzeige;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Properties;

import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppsanda.anzeige.beans.AnzeigeMaster;
import org.junit.jupiter.api.Test;

/**
 * Sanda: the judges' majority wins a round, the rounds won decide the bout; the round's judges'
 * scores and counts are stored with the round and start again.
 */
class AnzeigeTest {

	@Test
	void roundsWonByJudgesMajorityDecide() {
		AnzeigeController c = new AnzeigeController();
		Anzeige a = new Anzeige(c, new AnzeigeMaster(new Properties(), null), CoreEvents.MODE_SMALL);
		// Each score is judge;aka;other side, as the stored aka list [5, 2, 6] shows: judges 1 and
		// 3 favour aka (5 over 3, 6 over 1) and judge 2 the other side, so aka leads 2 to 1 and
		// the leader is 1.
		c.notifyListeners(AnzeigeController.JUDGE_SCORE, "1;5;3");
		c.notifyListeners(AnzeigeController.JUDGE_SCORE, "2;2;4");
		c.notifyListeners(AnzeigeController.JUDGE_SCORE, "3;6;1");
		c.notifyListeners(AnzeigeController.AO_KD, "");
		assertEquals(1, a.getLeader());
		c.notifyListeners(CoreEvents.NEW_ROUND, "");
		assertEquals(1, a.getMatchroundcomp().getRoundsWonAka());
		assertEquals(Arrays.asList(5, 2, 6), a.getMatchroundcomp().getJudges_akapoints().get(0));
		assertEquals(Arrays.asList(1), a.getMatchroundcomp().getAokdcount());
		assertEquals(0, a.getAowarningfoulcomp().getKdcount());
		// In round two two judges give 1 against 3, so the other side takes that round; rounds
		// then stand 1 to 1, which gives leader 0.
		c.notifyListeners(AnzeigeController.JUDGE_SCORE, "1;1;3");
		c.notifyListeners(AnzeigeController.JUDGE_SCORE, "2;1;3");
		c.notifyListeners(CoreEvents.NEW_ROUND, "");
		assertEquals(0, a.getLeader());
		// In round three a single judge's score favouring the other side is already enough to make
		// the leader 2.
		c.notifyListeners(AnzeigeController.JUDGE_SCORE, "1;1;3");
		assertEquals(2, a.getLeader());
	}
}
