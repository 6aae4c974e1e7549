package org.belrerio.setppjjfs.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppjjfs.anzeigeIS.AnzeigeControllerIS;

/**
 * The match clock of a Ju-Jitsu Fighting display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeControllerIS controller, int mode) {
		// The clock follows the events of the Ju-Jitsu Fighting controller passed in.
		super(controller, mode);
	}
}
