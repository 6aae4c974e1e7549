/*
 * Counts the AO side's green, yellow and red cards, time-outs, substitutions, warnings and fouls.
 * Each getter reads one key of the inherited counters that Anzeige's bindings move. The
 * constructor turns the points display off because these bindings carry 0 as their last argument.
 */
package org.belrerio.setppkabaddi.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * Warnings and fouls of the AO side on a Kabaddi display.
 */
public class AOWarningFoulComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AOWarningFoulComponent(int mode) {
		super(2, mode);
		setShowPoints(false);
	}

	public int getGccount() {
		return getCount("gc");
	}

	public int getYccount() {
		return getCount("yc");
	}

	public int getRccount() {
		return getCount("rc");
	}

	public int getTocount() {
		return getCount("to");
	}

	public int getSubcount() {
		return getCount("sub");
	}

	public int getWarningcount() {
		return getCount("warning");
	}

	public int getFoulcount() {
		return getCount("foul");
	}
}
