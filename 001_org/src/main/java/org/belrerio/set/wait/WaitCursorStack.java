/*
 * Tracks nested event dispatches for the wait-cursor queue. Each push adds a CursorHolder for the
 * event source, and only the innermost entry may show the wait cursor. Pushing over an active
 * entry stops the timer and restores the outer cursor; popping restores the top cursor and
 * restarts the timer for the entry beneath, if there is one. When a wait cursor is removed, input
 * events queued meanwhile are discarded and the other events are posted again in their original
 * order.
 */
package org.belrerio.set.wait;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

class WaitCursorStack {

    private final WaitTimer timer;
    /**
     * Raw Stack of CursorHolder; push and pop must be paired, because pop on an empty stack throws
     * EmptyStackException from peek.
     */
    private final Stack stack = new Stack();

    private boolean active;


    public WaitCursorStack(WaitTimer timer) {
        this.timer = timer;
    }


    private void restoreTop() {
        CursorHolder top = (CursorHolder)stack.peek();
        if (top.restoreCursor()) {
            repostNonInputEvents();
        }
    }


    /**
     * Drops the input events queued while the wait cursor was shown and
     * posts the remaining events again.
     */
    private void repostNonInputEvents() {
        EventQueue eq = Toolkit.getDefaultToolkit().getSystemEventQueue();

        synchronized (eq) {
            ArrayList events = drainNonInputEvents(eq);
            Iterator iter = events.iterator();
            while (iter.hasNext()) {
                eq.postEvent((AWTEvent)iter.next());
            }
        }
    }


    private ArrayList drainNonInputEvents(EventQueue eq) {
        ArrayList nonInputEvents = new ArrayList();

        // Empties the whole queue; an interrupt is flagged again on the thread and the loop
        // continues.
        while (eq.peekEvent() != null) {
            try {
                AWTEvent event = eq.getNextEvent();
                if (!(event instanceof InputEvent)) {
                    nonInputEvents.add(event);
                }
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
        }

        return nonInputEvents;
    }


    public void push(Object source) {
        if (active) {
            timer.stopTimer();
            restoreTop();
        }

        stack.push(new CursorHolder(source));
        active = true;
    }


    public void pop() {
        restoreTop();
        stack.pop();

        if (!stack.isEmpty()) {
            timer.startTimer();
        } else {
            active = false;
        }
    }


    public void refreshTop() {
        ((CursorHolder)stack.peek()).setWaitCursor();
    }
}
