package org.belrerio.setppitfps.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppitfps.anzeige.AnzeigeController;

/**
 * The match clock of a ITF Point Sparring display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeController controller, int mode) {
		// The clock follows the events of the ITF Point Sparring controller passed in.
		super(controller, mode);
	}
}
