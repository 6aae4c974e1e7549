package org.belrerio.setppwakolc.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreJudgePoints;
import org.belrerio.setppwakolc.anzeige.AnzeigeController;

/**
 * The judges' scores of the running WAKO Ring round; a foul takes a point off every judge's
 * score of that side.
 */
public class JudgePointsComponent extends CoreJudgePoints {

	private static final long serialVersionUID = 1L;

	public JudgePointsComponent(int mode) {
		// The order of these arguments matters: the judge score, then AKA foul add/remove, then AO
		// foul add/remove. Swapping them would charge fouls to the other side.
		super(mode, AnzeigeController.JUDGE_SCORE, AnzeigeController.AKA_FOUL, AnzeigeController.AKA_FOUL_REMOVE,
				AnzeigeController.AO_FOUL, AnzeigeController.AO_FOUL_REMOVE);
	}
}
