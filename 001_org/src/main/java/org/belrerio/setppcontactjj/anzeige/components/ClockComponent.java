package org.belrerio.setppcontactjj.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppcontactjj.anzeige.AnzeigeController;

/**
 * The match clock of a Contact Ju-Jitsu display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeController controller, int mode) {
		// Each display builds its own clock with the panel's controller and that display's mode.
		super(controller, mode);
	}
}
