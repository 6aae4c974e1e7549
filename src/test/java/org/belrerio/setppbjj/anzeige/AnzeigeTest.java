/*
 * Checks BJJ leader rules on a small display. With 2 points each the leader is 0. A penalty for
 * aka gives ao the lead (2). An advantage for aka then turns it to aka (1), so advantages count
 * before penalties. Four penalties for ao outweigh ao's 4 points and give aka the lead.
 */
package org.belrerio.setppbjj.anzeige;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster;
import org.junit.jupiter.api.Test;

/**
 * BJJ rules through the 002_components: on equal points advantages decide, then fewer penalties;
 * the fourth penalty disqualifies.
 */
class AnzeigeTest {

	/**
	 * Each test uses a fresh controller, master and display.
	 */
	private Anzeige display() {
		return new Anzeige(new AnzeigeController(), new AnzeigeMaster(new Properties(), null), CoreEvents.MODE_SMALL);
	}

	@Test
	void advantagesThenPenaltiesDecideEqualPoints() {
		Anzeige a = display();
		a.getAcontrol().notifyListeners(AnzeigeController.AKA_POINT_2, "");
		a.getAcontrol().notifyListeners(AnzeigeController.AO_POINT_2, "");
		assertEquals(0, a.getLeader());
		a.getAcontrol().notifyListeners(AnzeigeController.AKA_PENALTY, "");
		assertEquals(2, a.getLeader());
		a.getAcontrol().notifyListeners(AnzeigeController.AKA_ADVANTAGE, "");
		assertEquals(1, a.getLeader());
	}

	@Test
	void fourthPenaltyDisqualifies() {
		Anzeige a = display();
		a.getAcontrol().notifyListeners(AnzeigeController.AO_POINT_4, "");
		for (int i = 0; i < 4; i++) {
			a.getAcontrol().notifyListeners(AnzeigeController.AO_PENALTY, "");
		}
		// Aka has no points, yet leads after ao's fourth penalty.
		assertEquals(4, a.getAowarningfoulcomp().getFoulcount());
		assertEquals(1, a.getLeader());
	}
}
