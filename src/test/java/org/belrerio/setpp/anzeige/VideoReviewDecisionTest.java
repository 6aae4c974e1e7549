/*
 * Checks video review on the point panel, running every Swing call on the event thread through
 * invokeAndWait. A listener added to the last list records each event number under a lock on the
 * list. A request for aka must open only aka's dialog. Its positive button adds one point and
 * hides the dialog. A request for ao followed by the negative button leaves ao at zero. The
 * recorded events then show a given review for aka and a refused one for ao. All windows are
 * disposed in the finally block, even when an assertion fails.
 */
package org.belrerio.setpp.anzeige;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.junit.jupiter.api.Test;

/**
 * A video review request of a side (event 150 / 151, sent by the video
 * review page) opens that side's decision dialog on the WKF point panel; a given review counts the
 * points and sends the decision event the program records as a protest (141 AKA given, 144 AO
 * refused).
 */
class VideoReviewDecisionTest {

	/**
	 * Polls every 20 ms for at most five seconds and returns quietly on timeout, so the assertion
	 * after each call reports the failure.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}

	@Test
	void aRequestOpensTheDialogAndTheDecisionIsScoredAndSent() throws Exception {
		AnzeigeMaster master = new AnzeigeMaster(new Properties(), null);
		master.setWintypes(new TreeMap<Integer, String>());
		// A lambda can only capture effectively final locals, so the one-element array carries the
		// panel built on the event thread back out.
		final AnzeigeControlPanel[] holder = new AnzeigeControlPanel[1];
		SwingUtilities.invokeAndWait(() -> holder[0] = new AnzeigeControlPanel(false, ""));
		AnzeigeControlPanel panel = holder[0];
		final List<Integer> events = new ArrayList<Integer>();
		panel.getAcontrol().getListenersLast(0).add(new IAnzeigeEventListener() {
			public void update(int event, String message) {
				// The same lock guards the read at the end, so the test thread sees every event
				// that was added.
				synchronized (events) {
					events.add(event);
				}
			}

			public void registerPanel() {
			}
		});
		try {
			SwingUtilities.invokeAndWait(() -> panel.getAcontrol().notifyListeners(AnzeigeController.VR_REQUEST_AKA, ""));
			// Visibility is polled, since the dialog may show only after the request event has
			// returned.
			waitFor(() -> panel.getPcpaka().isVisible());
			assertTrue(panel.getPcpaka().isVisible());
			assertFalse(panel.getPcpao().isVisible());

			SwingUtilities.invokeAndWait(() -> panel.getPcpaka().firePosButton());
			// Aka's given review adds exactly one point.
			assertEquals(1, panel.getAnzeigeSmall().getAkaPoints());
			assertFalse(panel.getPcpaka().isVisible());

			SwingUtilities.invokeAndWait(() -> panel.getAcontrol().notifyListeners(AnzeigeController.VR_REQUEST_AO, ""));
			waitFor(() -> panel.getPcpao().isVisible());
			assertTrue(panel.getPcpao().isVisible());
			SwingUtilities.invokeAndWait(() -> panel.getPcpao().fireNegButton());
			assertEquals(0, panel.getAnzeigeSmall().getAoPoints());

			synchronized (events) {
				assertTrue(events.contains(AnzeigeController.VR_POS_AKA), events.toString());
				assertTrue(events.contains(AnzeigeController.VR_NEG_AO), events.toString());
				// No positive decision for ao may be sent, because that review was refused.
				assertFalse(events.contains(AnzeigeController.VR_POS_AO), events.toString());
			}
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				panel.getPcpaka().dispose();
				panel.getPcpao().dispose();
				panel.getAnzeigeMain().dispose();
				panel.getAnzeigeSmall().dispose();
				panel.dispose();
			});
		}
	}
}
