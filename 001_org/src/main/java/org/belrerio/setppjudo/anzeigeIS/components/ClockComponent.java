/*
 * Gives the Judo display its match clock: the shared CoreClock, built for the Judo controller and
 * one display mode, with nothing added.
 */
package org.belrerio.setppjudo.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppjudo.anzeigeIS.AnzeigeControllerIS;

/**
 * The match clock of a Judo display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeControllerIS controller, int mode) {
		super(controller, mode);
	}
}
