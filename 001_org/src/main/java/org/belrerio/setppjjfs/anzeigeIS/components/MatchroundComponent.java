/*
 * Holds the rounds of one display and owns that display's hold-down part, which AnzeigeIS adds to
 * itself.
 */
package org.belrerio.setppjjfs.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreMatchround;

/**
 * The rounds of a Ju-Jitsu Fighting match.
 */
public class MatchroundComponent extends CoreMatchround {

	private static final long serialVersionUID = 1L;

	public MatchroundComponent(int mode) {
		super(mode);
	}

	/**
	 * Created once per display, together with it.
	 */
	private final OsaekomiComponent osaekomiComponent = new OsaekomiComponent();

	public OsaekomiComponent getOsaekomiComponent() {
		return osaekomiComponent;
	}
}
