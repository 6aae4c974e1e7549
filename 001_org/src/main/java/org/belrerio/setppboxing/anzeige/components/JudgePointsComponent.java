package org.belrerio.setppboxing.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreJudgePoints;
import org.belrerio.setppboxing.anzeige.AnzeigeController;

/**
 * The judges' scores of the running Boxing round; a minus takes a point off every judge's
 * score of that side.
 */
public class JudgePointsComponent extends CoreJudgePoints {

	private static final long serialVersionUID = 1L;

	public JudgePointsComponent(int mode) {
		// The minus events are passed in the order AKA add, AKA remove, AO add, AO remove.
		super(mode, AnzeigeController.JUDGE_SCORE, AnzeigeController.AKA_MINUS, AnzeigeController.AKA_MINUS_REMOVE,
				AnzeigeController.AO_MINUS, AnzeigeController.AO_MINUS_REMOVE);
	}
}
