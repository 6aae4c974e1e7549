package org.belrerio.setppkurash.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The sanctions of one side on a Kurash display.
 */
public class SanctionComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public SanctionComponent(int side, int mode) {
		super(side, mode);
		setShowPoints(false);
	}

	/** Penalties (shido) given. */
	public int getSanctions() {
		// The key "shido" must match the name AnzeigeIS binds with; KurashRuleEngine turns these
		// into the opponent's score.
		return getCount("shido");
	}
}
