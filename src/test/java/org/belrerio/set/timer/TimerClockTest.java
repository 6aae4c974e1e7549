/*
 * Runs a one-second TimerClock on its own thread until it ends, then checks the remaining time and
 * both display formats.
 */
package org.belrerio.set.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.W.settings.AppSettings;
import org.junit.jupiter.api.Test;

/** The match clock counts down to zero and stops there; its display shows minutes, seconds and tenths. */
class TimerClockTest {

	@Test
	void countdownStopsAtZero() throws Exception {
		AppSettings.applyDefaults();
		TimerClock clock = new TimerClock(false, false, "", null);
		try {
			clock.setSeconds(1);
			clock.setOffset(0);
			clock.reset();
			assertEquals("0:01.0", clock.formatWithTenths());
			Thread counter = new Thread(clock, "TimerClock");
			counter.start();
			// Waits at most five seconds, so a clock that never stops fails the next check instead
			// of hanging.
			counter.join(5000);
			assertEquals(0, clock.getRemainingMillis());
			assertEquals("0:00.0", clock.formatWithTenths());

			// 754300 ms is 754.3 s, which gives 12 minutes, 34 seconds and 3 tenths; formatTime
			// drops the tenths.
			clock.setRemainingMillis(754300);
			assertEquals("12:34.3", clock.formatWithTenths());
			assertEquals("12:34", clock.formatTime());
		} finally {
			clock.dispose();
		}
	}
}
