/*
 * The match clock of a WKF display, with all its behaviour taken from CoreClock and built with the
 * panel's controller and display mode.
 */
package org.belrerio.setpp.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setpp.anzeige.AnzeigeController;

/**
 * The match clock of a WKF display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeController controller, int mode) {
		super(controller, mode);
	}
}
