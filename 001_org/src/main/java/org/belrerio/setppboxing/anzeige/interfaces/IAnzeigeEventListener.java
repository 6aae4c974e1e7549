package org.belrerio.setppboxing.anzeige.interfaces;

import org.belrerio.setpp.anzeige.core.ScoreEventListener;

/**
 * A part of the Boxing point panel (or of the program) that follows the controller's events.
 */
public interface IAnzeigeEventListener extends ScoreEventListener {

	/** Adds the listener to its controller's list. */
	void registerPanel();
}
