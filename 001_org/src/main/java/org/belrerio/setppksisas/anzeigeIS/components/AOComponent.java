package org.belrerio.setppksisas.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The score of the AO (blue) side on a KSISAS display.
 */
public class AOComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AOComponent(int mode) {
		// Side 2 is AO. Counts and points come from CoreScoreComponent and the bindings in
		// AnzeigeIS.
		super(2, mode);
	}
}
