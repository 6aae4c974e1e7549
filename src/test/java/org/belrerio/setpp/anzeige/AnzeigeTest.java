/*
 * Checks the WKF leader rules on one small display, driven only by its controller's events. From
 * the traces below, getLeader gives 0 for a tie, 1 for aka and 2 for ao. With one yuko each,
 * senshu for ao gives 2, taking it back gives 0, and senshu for aka gives 1 and clears ao's. An
 * aka ippon with four C1 sanctions still gives 2.
 */
package org.belrerio.setpp.anzeige;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.junit.jupiter.api.Test;

/**
 * WKF winner rules: points, then senshu; hansoku loses whatever the points.
 */
class AnzeigeTest {

	/**
	 * Each test builds its own controller and display, so no score or senshu carries over between
	 * tests.
	 */
	private Anzeige display() {
		AnzeigeController c = new AnzeigeController();
		return new Anzeige(c, new AnzeigeMaster(new Properties(), null), CoreEvents.MODE_SMALL);
	}

	@Test
	void equalPointsGoToTheSenshuHolder() {
		Anzeige a = display();
		a.getAcontrol().notifyListeners(AnzeigeController.AO_YUKO, "");
		a.getAcontrol().notifyListeners(AnzeigeController.SENSHU_AO, "");
		a.getAcontrol().notifyListeners(AnzeigeController.AKA_YUKO, "");
		assertEquals(2, a.getLeader());
		// The same senshu event with the message UNSET takes senshu away instead of giving it.
		a.getAcontrol().notifyListeners(AnzeigeController.SENSHU_AO, "UNSET");
		assertEquals(0, a.getLeader());
		// Giving senshu to aka also removes ao's, so only one side holds it.
		a.getAcontrol().notifyListeners(AnzeigeController.SENSHU_AKA, "");
		assertEquals(false, a.getAocomp().isSenshu());
		assertEquals(1, a.getLeader());
	}

	@Test
	void hansokuLosesDespitePoints() {
		Anzeige a = display();
		a.getAcontrol().notifyListeners(AnzeigeController.AKA_IPPON, "");
		for (int i = 0; i < 4; i++) {
			a.getAcontrol().notifyListeners(AnzeigeController.AKA_C1, "");
		}
		// After the fourth C1 sanction the sanction text reads H.
		assertEquals("H", a.getSakacompnew().getSanction1Text());
		assertEquals(2, a.getLeader());
	}

	@Test
	void removingPointsThatWereNeverGivenChangesNothing() {
		Anzeige a = display();
		a.getAcontrol().notifyListeners(AnzeigeController.AKA_YUKO, "");
		// No ippon was given, so removing one leaves the yuko point at 1. The yuko removal then
		// brings aka to 0.
		a.getAcontrol().notifyListeners(AnzeigeController.AKA_IPPON_REMOVE, "");
		assertEquals(1, a.getAkaPoints());
		a.getAcontrol().notifyListeners(AnzeigeController.AKA_YUKO_REMOVE, "");
		assertEquals(0, a.getAkaPoints());
	}
}
