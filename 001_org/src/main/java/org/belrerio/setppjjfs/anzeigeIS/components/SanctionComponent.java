package org.belrerio.setppjjfs.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The sanctions of one side on a Ju-Jitsu Fighting display.
 */
public class SanctionComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public SanctionComponent(int side, int mode) {
		super(side, mode);
		// Sanctions are counted here but not shown as points.
		setShowPoints(false);
	}

	public int getShido() {
		return getCount("shido");
	}

	public int getChui() {
		return getCount("chui");
	}

	public int getHansokumake() {
		return getCount("hansokumake");
	}

	/** The points these penalties give the opponent: 1 per shido, 2 per chui. */
	public int getPenalties() {
		// Hansoku-make is not counted. For example, 2 shido and 1 chui give the opponent 2 + 2 =
		// 4.
		return getShido() + 2 * getChui();
	}
}
