package org.belrerio.setpp.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The sanctions of one side on a WKF display.
 */
public class SanctionComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public SanctionComponent(int side, int mode) {
		super(side, mode);
		setShowPoints(false);
	}

	/**
	 * The level from the getters indexes this array, so it needs five entries; the cap at 4 keeps
	 * higher counts in range.
	 */
	private static final String[] TEXT = { "", "C", "K", "HC", "H" };

	/** The C1 level, 0 (none) to 4 (hansoku). */
	public int getSanction1() {
		// Counts above 4 still show and judge as hansoku.
		return Math.min(4, getCount("c1"));
	}

	/** The C2 level, 0 (none) to 4 (hansoku). */
	public int getSanction2() {
		return Math.min(4, getCount("c2"));
	}

	public String getSanction1Text() {
		return TEXT[getSanction1()];
	}

	public String getSanction2Text() {
		return TEXT[getSanction2()];
	}

	/** Hansoku in either category loses the bout. */
	public boolean isHansoku() {
		return getSanction1() >= 4 || getSanction2() >= 4;
	}
}
