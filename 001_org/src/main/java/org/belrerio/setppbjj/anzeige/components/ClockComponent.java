/*
 * Match clock of a BJJ display; it hands its controller and display mode unchanged to the shared
 * clock base.
 */
package org.belrerio.setppbjj.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setppbjj.anzeige.AnzeigeController;

/**
 * The match clock of a BJJ display.
 */
public class ClockComponent extends CoreClock {

	private static final long serialVersionUID = 1L;

	public ClockComponent(AnzeigeController controller, int mode) {
		super(controller, mode);
	}
}
