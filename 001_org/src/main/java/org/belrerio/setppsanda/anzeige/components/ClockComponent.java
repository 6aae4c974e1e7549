/*
 * Match clock for a Sanda display: it hands the Sanda controller and display mode to CoreClock and
 * adds nothing of its own.
 */
package org.belrerio.setppsanda.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppsanda.anzeige.AnzeigeController;

/**
 * The match clock of a Sanda display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeController controller, int mode) {
		super(controller, mode);
	}
}
