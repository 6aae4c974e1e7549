/*
 * Gives a Kyokushin display its match clock: the core clock, built only on the Kyokushin
 * controller and a display mode.
 */
package org.belrerio.setppkyokushin.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControllerIS;

/**
 * The match clock of a Kyokushin display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeControllerIS controller, int mode) {
		super(controller, mode);
	}
}
