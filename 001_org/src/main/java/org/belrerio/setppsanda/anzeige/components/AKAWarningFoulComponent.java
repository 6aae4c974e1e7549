/*
 * Keeps the AKA side's counts of the eight actions Anzeige binds to it, with the points display
 * turned off; Anzeige clears them each round. Each getter reads one count by the same key string
 * Anzeige binds, so a renamed key must change in both places.
 */
package org.belrerio.setppsanda.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * Warnings and fouls of the AKA side on a Sanda display.
 */
public class AKAWarningFoulComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AKAWarningFoulComponent(int mode) {
		super(1, mode);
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

	public int getKkcount() {
		return getCount("kk");
	}

	public int getFalldowncount() {
		return getCount("falldown");
	}

	public int getFalldown1count() {
		return getCount("falldown1");
	}

	public int getFicesecondspassivitycount() {
		return getCount("ficesecondspassivity");
	}

	public int getThresecondsviolationcount() {
		return getCount("thresecondsviolation");
	}
}
