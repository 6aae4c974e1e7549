/*
 * Gives a Kurash display its match clock: the core clock, built only on the Kurash controller and
 * a display mode.
 */
package org.belrerio.setppkurash.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppkurash.anzeigeIS.AnzeigeControllerIS;

/**
 * The match clock of a Kurash display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeControllerIS controller, int mode) {
		super(controller, mode);
	}
}
