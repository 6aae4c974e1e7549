/*
 * Gives a Sambo display the core match clock unchanged, built on the panel's controller and the
 * display's mode.
 */
package org.belrerio.setppsambo.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppsambo.anzeige.AnzeigeController;

/**
 * The match clock of a Sambo display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeController controller, int mode) {
		super(controller, mode);
	}
}
