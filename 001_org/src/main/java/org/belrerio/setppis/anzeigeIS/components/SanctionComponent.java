package org.belrerio.setppis.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The sanctions of one side on a Ippon Shobu display.
 */
public class SanctionComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public SanctionComponent(int side, int mode) {
		// Both sides use this one class, and the side is passed in.
		super(side, mode);
		// Hansoku score no points here; they turn into ippon only in the display's point sums.
		setShowPoints(false);
	}

	public int getHansoku() {
		// "hansoku" is the key the display binds the hansoku events to.
		return getCount("hansoku");
	}
}
