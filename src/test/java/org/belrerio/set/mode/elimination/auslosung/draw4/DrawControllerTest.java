/*
 * Six athletes, each in their own club, get seeds 1 to 6 and become a draw model for pool 1. A
 * DrawController driven by that model then reveals them. The model's seeded flags mark who has
 * been shown: start and next(1) reveal only seed 1, and drawAllGroups(1) reveals the rest. The
 * controller's position and running state are polled because they change after the calls return.
 */
package org.belrerio.set.mode.elimination.auslosung.draw4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.mode.elimination.auslosung.h.AuslosungBase;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * WKF round robin draw (CSF 83): the pools are drawn at once and shown one competitor
 * at a time, lowest seed first; Next Group shows the rest of a pool.
 */
class DrawControllerTest {

	@Test
	void competitorsAreShownOneByOneInTheirDrawnPools() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("rrdraw");
		CategoryInfo cat = EventFixture.category("Kata RR", 12, 14, "m", "");
		int vernr = EventData.getInstance().getNumber();
		for (int i = 1; i <= 6; i++) {
			Club club = EventFixture.club("Dojo " + i, "D" + i);
			Athlete ath = EventFixture.athlete("Name" + i + " Last" + i, "2017-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
			// Seed i goes to athlete i, so seed 1 is Name1 Last1.
			SeedingQueries.setIndividualSeed(vernr, cat.getCategoryNumber(), ath.getRegistrationNumber(), i);
		}
		AuslosungBase model = new AuslosungBase(cat, 1);
		// Before the controller starts, the model knows all six seeded ids and none of them is
		// flagged as shown.
		assertTrue(model.isValid());
		assertEquals(6, model.getAllSeededIds().size());
		assertFalse(model.isSeededFlagged(1));

		DrawController controller = new DrawController(model, 1);
		// -1 means nothing has been drawn before start.
		assertEquals(-1, controller.getDrawPosition());
		controller.start();
		controller.next(1);
		// One step shows exactly one competitor, the lowest seed; seed 2 is still hidden.
		waitFor(controller, 1);
		assertTrue(model.isSeededFlagged(1));
		assertFalse(model.isSeededFlagged(2));

		// Drawing the remaining groups brings the position to 6, with every seed flagged.
		controller.drawAllGroups(1);
		waitFor(controller, 6);
		for (int seed = 1; seed <= 6; seed++) {
			assertTrue(model.isSeededFlagged(seed), "seed " + seed);
		}
		controller.close();
	}

	private static void waitFor(DrawController controller, int shown) throws InterruptedException {
		// Waits at most 200 × 100 ms = 20 s, until the position reaches the target and the
		// controller has stopped; the assertion then needs the exact count, so a position beyond
		// it fails too.
		for (int i = 0; i < 200 && (controller.getDrawPosition() < shown || controller.isRunning()); i++) {
			Thread.sleep(100);
		}
		assertEquals(shown, controller.getDrawPosition());
	}
}
