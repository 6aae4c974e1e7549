package org.belrerio.setppfila.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * Warnings and fouls of the AKA side on a UWW Wrestling display.
 */
public class AKAWarningFoulComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AKAWarningFoulComponent(int mode) {
		super(1, mode);
		// Bound with 0 points, so no own total is shown; cautions count for the opponent.
		setShowPoints(false);
	}

	public int getWarningcount() {
		return getCount("warning");
	}
}
