/*
 * Declares paired undo and redo operations, neither taking arguments nor returning a result.
 */
package org.belrerio.set.scoring;

public interface Undoable {
	public void undo();

	public void redo();
}
