package org.belrerio.setppgeneric.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The score of the AKA (red) side on a Generic display.
 */
public class AKAComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AKAComponent(int mode) {
		super(1, mode);
	}

	/** The points as the display shows them, two digits. */
	public String getPointsFormated() {
		// Pads to at least two digits: 7 gives "07", 123 stays "123", and -3 gives "-3".
		return String.format("%02d", getPoints());
	}
}
