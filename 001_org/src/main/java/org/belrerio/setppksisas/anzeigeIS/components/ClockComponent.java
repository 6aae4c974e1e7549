/*
 * Gives a KSISAS display its match clock: the core clock, built only on the KSISAS controller and
 * a display mode.
 */
package org.belrerio.setppksisas.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppksisas.anzeigeIS.AnzeigeControllerIS;

/**
 * The match clock of a KSISAS display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeControllerIS controller, int mode) {
		super(controller, mode);
	}
}
