/*
 * EventQueue subclass that wraps each dispatch in a wait-cursor entry: it pushes a holder for the
 * event source and starts the timer, and the finally block stops the timer and pops even if
 * dispatch throws. getNextEvent stops the timer so idle waiting never counts, and abort ends the
 * timer and unhooks this queue through EventQueue.pop.
 */
package org.belrerio.set.wait;

import java.awt.AWTEvent;
import java.awt.EventQueue;

public class WaitEventQueue extends EventQueue implements Refreshable {

    private final WaitCursorStack cursorStack;
    private final WaitTimer timer;
    
    
    public WaitEventQueue(int delayMillis) {
        timer = new WaitTimer(this, delayMillis);
        cursorStack = new WaitCursorStack(timer);
    }

    public void abort() { 
        
        timer.terminate();
        
        pop();
    }
    
    @Override
    protected void dispatchEvent(AWTEvent event) {
        cursorStack.push(event.getSource());
        timer.startTimer();
        try {
            super.dispatchEvent(event);
        } finally {
            timer.stopTimer();
            cursorStack.pop();
        }
    }


    @Override
    public AWTEvent getNextEvent() throws InterruptedException {
        timer.stopTimer();
        return super.getNextEvent();
    }


    @Override
    public void refresh() {
        cursorStack.refreshTop();
    }
}
