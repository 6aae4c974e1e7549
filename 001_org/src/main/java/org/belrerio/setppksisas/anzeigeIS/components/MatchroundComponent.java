package org.belrerio.setppksisas.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreMatchround;

/**
 * The rounds of a KSISAS match.
 */
public class MatchroundComponent extends CoreMatchround {

	private static final long serialVersionUID = 1L;

	public MatchroundComponent(int mode) {
		// This adds nothing to CoreMatchround; it only gives the KSISAS display its own type.
		super(mode);
	}
}
