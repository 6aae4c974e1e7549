/*
 * Gives a Generic display a CoreClock built from the panel's controller and the display mode,
 * adding nothing of its own.
 */
package org.belrerio.setppgeneric.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppgeneric.anzeige.AnzeigeController;

/**
 * The match clock of a Generic display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeController controller, int mode) {
		super(controller, mode);
	}
}
