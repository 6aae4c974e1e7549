package org.belrerio.setppwako.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * Warnings and fouls of the AO side on a WAKO display.
 */
public class AOWarningFoulComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AOWarningFoulComponent(int mode) {
		super(2, mode);
		// Only counts are shown; the display subtracts the foul count from AO's score.
		setShowPoints(false);
	}

	public int getWarningcount() {
		return getCount("warning");
	}

	public int getFoulcount() {
		return getCount("foul");
	}

	public int getKdcount() {
		return getCount("kd");
	}
}
