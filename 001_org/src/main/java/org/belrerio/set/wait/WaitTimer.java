package org.belrerio.set.wait;

/**
 * Daemon thread that asks its owner to show the wait cursor when an event dispatch runs longer
 * than the delay. startTimer arms it, stopTimer disarms it, terminate ends the thread.
 */
class WaitTimer extends Thread {

    private final Refreshable owner;
    private final long delayMillis;

    private boolean armed;
    private boolean terminated;
    private long armedAt;


    public WaitTimer(Refreshable owner, int delayMillis) {
        super("WaitCursorTimer");
        this.owner = owner;
        this.delayMillis = delayMillis;
        setDaemon(true);
        // The thread starts in the constructor and waits until it is first armed.
        start();
    }


    public synchronized void startTimer() {
        armed = true;
        // Arming again restarts the delay from now.
        armedAt = System.currentTimeMillis();
        notifyAll();
    }


    public synchronized void stopTimer() {
        armed = false;
        notifyAll();
    }


    public synchronized void terminate() {
        terminated = true;
        armed = false;
        notifyAll();
    }


    @Override
    public void run() {
        while (true) {
            synchronized (this) {
                try {
                    // A loop, because wait can wake without a notify.
                    while (!terminated && !armed) {
                        wait();
                    }
                    if (terminated) {
                        return;
                    }
                    // Recomputed after each wake, because startTimer may have moved armedAt.
                    long remaining = armedAt + delayMillis - System.currentTimeMillis();
                    if (remaining > 0) {
                        wait(remaining);
                        // Rechecks from the top, so a stopTimer call during the wait cancels the
                        // refresh.
                        continue;
                    }
                    // fired once per arming; the dispatch end or a nested push re-arms it
                    armed = false;
                } catch (InterruptedException e) {
                    // An interrupt ends the thread for good.
                    return;
                }
            }
            // Called outside the lock, so the owner can call startTimer or stopTimer without
            // waiting on this thread.
            owner.refresh();
        }
    }
}
