package org.belrerio.setppitf.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreMatchScoreOverview;

/**
 * The judges' scores of a ITF Sparring match round by round.
 */
public class MatchScoreOverview extends CoreMatchScoreOverview {

	/**
	 * Shows the given rounds and judge points round by round.
	 */
	public MatchScoreOverview(MatchroundComponent matchround, JudgePointsComponent judgePoints) {
		super(matchround, judgePoints);
	}
}
