package org.belrerio.set.sportsid.worker;

import org.belrerio.set.queue.AppController;

/**
 * Shows whether the queue server is running in the queue window every two seconds until stopped.
 */
public class StatusWorker implements Runnable {

	private volatile boolean running = true;
	/**
	 * True only while run() executes; the finally block clears it on any exit, including
	 * interruption.
	 */
	private volatile boolean alive = false;

	@Override
	public void run() {
		alive = true;
		try {
			while (running) {
				AppController controller = AppController.getInstance();
				if (controller != null) {
					controller.updateServerStatus();
				}
				try {
					// stop() takes effect within about two seconds; interruption ends the loop at
					// once.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					return;
				}
			}
		} finally {
			alive = false;
		}
	}

	public boolean isAlive() {
		return alive;
	}

	public void stop() {
		running = false;
	}

}
