package org.belrerio.setppwakolc.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The score of the AKA (red) side on a WAKO Ring display.
 */
public class AKAComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AKAComponent(int mode) {
		// Side 1 is AKA, as in the panel's score buttons.
		super(1, mode);
	}
}
