/*
 * Declares a single argument-free refresh operation that callers can invoke without knowing the
 * implementer.
 */
package org.belrerio.set.scoring;

public interface Refreshable {
    public void refresh();
}
