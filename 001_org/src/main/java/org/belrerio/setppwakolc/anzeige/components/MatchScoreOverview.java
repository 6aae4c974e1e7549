package org.belrerio.setppwakolc.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreMatchScoreOverview;

/**
 * The judges' scores of a WAKO Ring match round by round.
 */
public class MatchScoreOverview extends CoreMatchScoreOverview {

	public MatchScoreOverview(MatchroundComponent matchround, JudgePointsComponent judgePoints) {
		// The panel passes both components from its small display.
		super(matchround, judgePoints);
	}
}
