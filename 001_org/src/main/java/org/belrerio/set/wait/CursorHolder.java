package org.belrerio.set.wait;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.MenuComponent;
import java.awt.MenuContainer;

import javax.swing.SwingUtilities;

/**
 * Holds one event source and the cursor its root component had before the wait cursor was set, so
 * it can be put back.
 */
class CursorHolder {

    /**
     * setWaitCursor and restoreCursor can run on different threads, so both guard component and
     * savedCursor with this lock.
     */
    private final Object lock = new Object();
    private final Object source;

    private Component component;
    private Cursor savedCursor;

    public CursorHolder(Object source) {
        this.source = source;
    }


    /**
     * Attempt to set the wait cursor on the object referenced by the given
     * object source. If the source cannot be found or is not visible then this
     * method does nothing.
     * 
     */
    public void setWaitCursor() {
        synchronized (lock) {
            component = findVisibleRoot();
            if (component != null) {
                // A null saved cursor means the component inherited its cursor, so restoring null
                // brings inheritance back instead of pinning the default.
                savedCursor = (component.isCursorSet()) ? component.getCursor() : null;
                component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
        }
    }


    /**
     * If this holder previously stored the current cursor, then restore it.
     * 
     * @return true if the component was restored
     */
    public boolean restoreCursor() {
        synchronized (lock) {
            // A null component means no wait cursor was set or it was already restored, so a
            // second call returns false and changes nothing.
            if (component != null) {
                component.setCursor(savedCursor);
                component = null;
                return true;
            }

            return false;
        }
    }


    /**
     * Find the top-level container corresponding to the object.
     */
    private Component findVisibleRoot() {
        Component root = null;

        // Menu items are not components, so their root is found through the parent container;
        // sources of any other type get no wait cursor.
        if (source instanceof Component) {
            root = SwingUtilities.getRoot((Component)source);
        } else if (source instanceof MenuComponent) {
            MenuContainer parent = ((MenuComponent)source).getParent();
            if (parent instanceof Component) {
                root = SwingUtilities.getRoot((Component)parent);
            }
        }

        if (root != null && !root.isVisible()) {
            root = null;
        }

        return root;
    }
}
