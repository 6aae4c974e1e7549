/*
 * Checks Kurash penalties through KurashRuleEngine.getFinalScores, where index 0 is aka's score
 * and index 1 ao's. Trace: aka's waza-ari gives 10 at index 0. Aka's first shido gives ao 1 and
 * the second 10, so the score ties and the leader is 0. The third shido gives ao 100 and the lead
 * (2).
 */
package org.belrerio.setppkurash.anzeigeIS.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppkurash.anzeigeIS.AnzeigeControllerIS;
import org.belrerio.setppkurash.anzeigeIS.AnzeigeIS;
import org.belrerio.setppkurash.anzeigeIS.beans.AnzeigeMaster;
import org.junit.jupiter.api.Test;

/**
 * Kurash penalties score for the opponent: the first a chala, the second a yonbosh, the third a
 * halol.
 */
class KurashRuleEngineTest {

	@Test
	void penaltiesScoreForTheOpponent() {
		AnzeigeIS a = new AnzeigeIS(new AnzeigeControllerIS(), new AnzeigeMaster(new Properties(), null), CoreEvents.MODE_SMALL);
		a.getAcontrol().notifyListeners(AnzeigeControllerIS.AKA_WAZARI, "");
		a.getAcontrol().notifyListeners(AnzeigeControllerIS.AKA_SHIDO, "");
		assertEquals(10, (int) KurashRuleEngine.getFinalScores(a).get(0));
		assertEquals(1, (int) KurashRuleEngine.getFinalScores(a).get(1));
		a.getAcontrol().notifyListeners(AnzeigeControllerIS.AKA_SHIDO, "");
		assertEquals(10, (int) KurashRuleEngine.getFinalScores(a).get(1));
		// Both sides now have 10, so the leader is 0.
		assertEquals(0, a.getLeader());
		a.getAcontrol().notifyListeners(AnzeigeControllerIS.AKA_SHIDO, "");
		assertEquals(100, (int) KurashRuleEngine.getFinalScores(a).get(1));
		assertEquals(2, a.getLeader());
	}
}
