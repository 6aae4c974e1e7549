package org.belrerio.set.wait;

/**
 * Lets the timer ask its owner to show the wait cursor without depending on the queue class.
 */
public interface Refreshable {

    /**
     * Signals that the wait cursor should be refreshed.
     */
    public abstract void refresh();
}
