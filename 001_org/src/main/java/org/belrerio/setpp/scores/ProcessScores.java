package org.belrerio.setpp.scores;

import java.util.ArrayList;

import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.beans.ScoringObject;

/**
 * Turns the judges' scoring devices into WKF scores: a score counts when two judges give the same
 * side the same points within the time window (one judge alone scores nothing, and each judge
 * counts once). The score is then sent like the operator's button.
 */
public class ProcessScores {

	public static final long WINDOW_MILLIS = 1000;
	/**
	 * Each pending press is {side, points, referee, time in millis}.
	 */
	private static final ArrayList<long[]> presses = new ArrayList<long[]>();

	public static synchronized void processExternalScores(ScoringObject score) {
		processExternalScores(score, System.currentTimeMillis());
	}

	/** Returns the score event sent, or 0 when the press did not complete a score. */
	public static synchronized int processExternalScores(ScoringObject score, long now) {
		// The scorer must start with RED or BLUE in any case; other presses are ignored.
		int side = score.getScorer().toUpperCase().startsWith("RED") ? 1 : score.getScorer().toUpperCase().startsWith("BLUE") ? 2 : 0;
		// The value is rounded, so 2.4 counts as 2; only 1 to 3 points are accepted.
		int points = Math.round(score.getScoreValue());
		if (side == 0 || points < 1 || points > 3) {
			return 0;
		}
		// Expired presses are dropped before matching. A press at 1000 pairs with one at 2000 but
		// not with one at 2001.
		presses.removeIf(p -> now - p[3] > WINDOW_MILLIS);
		for (long[] p : presses) {
			// A second press by the same referee never completes a score.
			if (p[0] == side && p[1] == points && p[2] != score.getReferee()) {
				// All pending presses for that side are removed, so a third judge's matching press
				// cannot score it again.
				presses.removeIf(q -> q[0] == side);
				int event = event(side, points);
				AnzeigeControlPanel acp = AnzeigeMaster.getInstance().getAcp();
				if (acp != null) {
					acp.getAcontrol().notifyListeners(event, "JUDGES");
				}
				return event;
			}
		}
		// An unmatched press waits for a second judge within the window.
		presses.add(new long[] { side, points, score.getReferee(), now });
		return 0;
	}

	static int event(int side, int points) {
		if (side == 1) {
			return points == 1 ? AnzeigeController.AKA_YUKO : points == 2 ? AnzeigeController.AKA_WAZAARI : AnzeigeController.AKA_IPPON;
		}
		return points == 1 ? AnzeigeController.AO_YUKO : points == 2 ? AnzeigeController.AO_WAZAARI : AnzeigeController.AO_IPPON;
	}
}
