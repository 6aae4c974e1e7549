package org.belrerio.set.sportsid.worker;

import org.belrerio.set.queue.AppController;

/**
 * Shows the number of waiting cards in the queue window once a second until stopped.
 */
public class QueueWorker implements Runnable {

	/**
	 * Volatile so that stop() called from another thread is seen by the loop. The loop ends within
	 * about a second.
	 */
	private volatile boolean running = true;

	@Override
	public void run() {
		while (running) {
			AppController controller = AppController.getInstance();
			// The controller may not exist yet; that tick is skipped.
			if (controller != null) {
				controller.refreshQueueSize();
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// Interruption ends the worker at once, without waiting for stop().
				return;
			}
		}
	}

	public void stop() {
		running = false;
	}

}
