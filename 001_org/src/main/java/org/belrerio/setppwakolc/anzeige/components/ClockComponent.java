package org.belrerio.setppwakolc.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppwakolc.anzeige.AnzeigeController;

/**
 * The match clock of a WAKO Ring display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeController controller, int mode) {
		// Needs the panel's own controller type, not a core one.
		super(controller, mode);
	}
}
