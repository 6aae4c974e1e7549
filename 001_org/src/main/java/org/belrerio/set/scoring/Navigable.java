/*
 * Declares three argument-free moves: step forward, step back, and jump to the end.
 */
package org.belrerio.set.scoring;

public interface Navigable {
	public void stepForward();

	public void stepBack();

	public void jumpToEnd();
}
