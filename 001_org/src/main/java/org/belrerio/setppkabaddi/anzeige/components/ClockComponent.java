/*
 * Gives the Kabaddi display the shared CoreClock for one controller and mode; Anzeige uses it as
 * the match clock and, in MODE_LOG, as the raid clock.
 */
package org.belrerio.setppkabaddi.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppkabaddi.anzeige.AnzeigeController;

/**
 * The match clock of a Kabaddi display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeController controller, int mode) {
		super(controller, mode);
	}
}
