package org.belrerio.setppwakolc.scores;

import java.util.ArrayList;

import org.belrerio.setppwakolc.anzeige.AnzeigeControlPanel;
import org.belrerio.setppwakolc.anzeige.AnzeigeController;
import org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppwakolc.anzeige.beans.ScoringObject;

/**
 * Takes the judges' scoring devices: a press adds its points to that judge's score of the side in
 * the running round (a judge's round score, red and blue at once, replaces it). The
 * new judge score is sent with the judge score event, so every display and the result senders
 * see it.
 */
public class ProcessScores {

	/**
	 * Synchronized, so two presses at once cannot both read the old score and lose one.
	 */
	public static synchronized void processExternalScores(ScoringObject score) {
		AnzeigeControlPanel acp = (AnzeigeControlPanel) AnzeigeMaster.getInstance().getControlPanel();
		// Input is dropped while there is no control panel, or when the referee is 0 or negative.
		if (acp == null || score.getReferee() < 1) {
			return;
		}
		int judge = score.getReferee();
		// A round score replaces both sides; red's float is rounded half up, e.g. 9.5 becomes 10.
		if (score.getScoreValue2() >= 0) {
			acp.getAcontrol().notifyListeners(AnzeigeController.JUDGE_SCORE,
					judge + ";" + Math.round(score.getScoreValue()) + ";" + score.getScoreValue2());
			return;
		}
		// The prefix check ignores case, e.g. "blue2" is side 2; any other scorer is dropped.
		int side = score.getScorer().toUpperCase().startsWith("RED") ? 1 : score.getScorer().toUpperCase().startsWith("BLUE") ? 2 : 0;
		if (side == 0) {
			return;
		}
		ArrayList<Integer> red = acp.getAnzeigeSmall().getJudgePointsComponent().getAkapoints();
		ArrayList<Integer> blue = acp.getAnzeigeSmall().getJudgePointsComponent().getAopoints();
		// A judge not yet in the lists starts from 0.
		int r = judge <= red.size() ? red.get(judge - 1) : 0;
		int b = judge <= blue.size() ? blue.get(judge - 1) : 0;
		int v = Math.round(score.getScoreValue());
		if (side == 1) {
			// A negative press subtracts, but never below 0: 2 + (-3) gives 0.
			r = Math.max(0, r + v);
		} else {
			b = Math.max(0, b + v);
		}
		acp.getAcontrol().notifyListeners(AnzeigeController.JUDGE_SCORE, judge + ";" + r + ";" + b);
	}
}
