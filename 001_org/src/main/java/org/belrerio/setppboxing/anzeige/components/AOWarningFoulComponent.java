package org.belrerio.setppboxing.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * Warnings and fouls of the AO side on a Boxing display.
 */
public class AOWarningFoulComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AOWarningFoulComponent(int mode) {
		super(2, mode);
		// Shows the named counts only, with no points total.
		setShowPoints(false);
	}

	public int getWarningcount() {
		return getCount("warning");
	}

	public int getMinuscount() {
		return getCount("minus");
	}

	public int getKdcount() {
		return getCount("kd");
	}
}
