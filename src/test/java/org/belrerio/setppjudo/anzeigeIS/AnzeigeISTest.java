/*
 * Checks judo scoring on a small display. Points are weighted: one waza-ari gives 10, and two make
 * an ippon worth 100. Three yuko for ao lose to one waza-ari for aka. getPointsIpponFromScore
 * turns 100 back into one ippon. Three shido for aka hand the lead to ao despite aka's waza-ari.
 */
package org.belrerio.setppjudo.anzeigeIS;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppjudo.anzeigeIS.beans.AnzeigeMaster;
import org.junit.jupiter.api.Test;

/**
 * Judo rules: two waza-ari make ippon, waza-ari beats any number of yuko, the third shido loses.
 */
class AnzeigeISTest {

	private AnzeigeIS display() {
		return new AnzeigeIS(new AnzeigeControllerIS(), new AnzeigeMaster(new Properties(), null), CoreEvents.MODE_SMALL);
	}

	@Test
	void wazaariBeatsYukoAndTwoMakeIppon() {
		AnzeigeIS a = display();
		// Three yuko for ao set up the check that a single waza-ari still leads.
		for (int i = 0; i < 3; i++) {
			a.getAcontrol().notifyListeners(AnzeigeControllerIS.AO_YUKO, "");
		}
		a.getAcontrol().notifyListeners(AnzeigeControllerIS.AKA_WAZARI, "");
		assertEquals(1, a.getLeader());
		assertEquals(10, a.getAkaPoints());
		a.getAcontrol().notifyListeners(AnzeigeControllerIS.AKA_WAZARI, "");
		assertEquals(1, a.getAkacomp().getPointsIppon());
		assertEquals(100, a.getAkaPoints());
		// The ippon count is also recovered from the score 100 alone.
		assertEquals(1, a.getAkacomp().getPointsIpponFromScore(a.getAkaPoints()));
	}

	@Test
	void thirdShidoIsHansokumake() {
		AnzeigeIS a = display();
		a.getAcontrol().notifyListeners(AnzeigeControllerIS.AKA_WAZARI, "");
		for (int i = 0; i < 3; i++) {
			a.getAcontrol().notifyListeners(AnzeigeControllerIS.AKA_SHIDO, "");
		}
		assertEquals(2, a.getLeader());
		// Aka's full score text is compared as a whole after one waza-ari and three shido.
		assertEquals("0 1 0 3", a.getScoreAFull());
	}
}
