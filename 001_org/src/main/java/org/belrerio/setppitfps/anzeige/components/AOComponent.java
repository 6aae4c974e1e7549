package org.belrerio.setppitfps.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The score of the AO (blue) side on a ITF Point Sparring display.
 */
public class AOComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AOComponent(int mode) {
		// 2 is the AO side; the AKA component uses 1.
		super(2, mode);
	}
}
