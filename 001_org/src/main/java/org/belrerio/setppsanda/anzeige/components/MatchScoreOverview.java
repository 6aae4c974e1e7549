package org.belrerio.setppsanda.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreMatchScoreOverview;

/**
 * The judges' scores of a Sanda match round by round.
 */
public class MatchScoreOverview extends CoreMatchScoreOverview {

	public MatchScoreOverview(MatchroundComponent matchround, JudgePointsComponent judgePoints) {
		// Builds the overview from the given rounds and judge scores.
		super(matchround, judgePoints);
	}
}
