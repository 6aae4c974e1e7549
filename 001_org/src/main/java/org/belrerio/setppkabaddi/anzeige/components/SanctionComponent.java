package org.belrerio.setppkabaddi.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The sanctions of one side on a Kabaddi display.
 */
public class SanctionComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public SanctionComponent(int side, int mode) {
		super(side, mode);
		setShowPoints(false);
	}

	/** Seven players start; every player put out leaves the field until revived (OUT -). */
	public int getPlayersOnField() {
		// The result is floored at zero, so more than seven outs still shows 0. For example, 3
		// outs leave 4.
		return Math.max(0, 7 - getCount("out"));
	}
}
