package org.belrerio.set.monitor.display.clock;

import javax.swing.Timer;

/**
 * Starts a one-second timer that refreshes every {@link ClockPanel}.
 */
public class ClockTimer {

	public ClockTimer() {
		Timer timer = new Timer(1000, e -> {
			for (ClockPanel p : ClockPanel.PANELS) {
				if (p.isDisplayable())
					p.updateTime();
			}
		});
		timer.start();
	}
}
