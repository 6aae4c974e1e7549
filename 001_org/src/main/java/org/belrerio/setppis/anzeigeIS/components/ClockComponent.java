package org.belrerio.setppis.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppis.anzeigeIS.AnzeigeControllerIS;

/**
 * The match clock of a Ippon Shobu display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeControllerIS controller, int mode) {
		// Typed to this panel's controller, so a display only takes a clock of its own panel.
		super(controller, mode);
	}
}
