package org.belrerio.setppkyokushin.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The sanctions of one side on a Kyokushin display.
 */
public class SanctionComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public SanctionComponent(int side, int mode) {
		super(side, mode);
		// Chui are bound with 0 points here, so no points figure is shown.
		setShowPoints(false);
	}

	public int getChui() {
		return getCount("chui");
	}

	/** Every second chui is a genten (minus point). */
	public int getGenten() {
		// Integer division: 1 chui gives 0 genten, 3 give 1, 4 give 2.
		return getChui() / 2;
	}
}
