package org.belrerio.setppsambo.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The score of the AO (blue) side on a Sambo display.
 */
public class AOComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AOComponent(int mode) {
		super(2, mode);
	}

	/** Hold-downs held (scored with the 2 or 4 points they gave). */
	public int getPointsHoldDown() {
		// This is a count only; hold-downs are bound with 0 points.
		return getCount("holddown");
	}

	/** How many technical actions scored. */
	public int getPointsTechnical() {
		// For example, 1 one-point, 2 two-point and 1 four-point action give 4 here and 9 from
		// getPointsTechnicalAll.
		return getCount("p1") + getCount("p2") + getCount("p4");
	}

	/** The points from technical actions. */
	public int getPointsTechnicalAll() {
		// Penalty points from the opponent's warnings are not included.
		return getCount("p1") + 2 * getCount("p2") + 4 * getCount("p4");
	}
}
