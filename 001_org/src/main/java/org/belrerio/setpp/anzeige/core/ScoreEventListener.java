package org.belrerio.setpp.anzeige.core;

/**
 * Receives the numbered scoreboard events a controller sends. Every sport's IAnzeigeEventListener
 * extends it, so one controller implementation serves all point panels.
 */
public interface ScoreEventListener {

	/**
	 * Called for every event; the implementations shown ignore event numbers they do not handle.
	 */
	void update(int event, String message);
}
