package org.belrerio.setppfila.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The score of the AKA (red) side on a UWW Wrestling display.
 */
public class AKAComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AKAComponent(int mode) {
		// Side 1 is AKA, the side Anzeige adds this component to.
		super(1, mode);
	}
}
