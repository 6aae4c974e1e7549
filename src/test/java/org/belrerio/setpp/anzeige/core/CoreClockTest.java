package org.belrerio.setpp.anzeige.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * Timekeeper start/stop and the clock rules: the time set with event 2 counts down while
 * running, stops at 0:00 and reports the end once (from the control panel's display), a new round
 * starts the round time again while the match time adds up.
 */
class CoreClockTest {

	@Test
	void clockCountsDownAndReportsTheEndOnce() {
		CoreController<ScoreEventListener> c = new CoreController<ScoreEventListener>();
		// Two clocks on one controller, one per display mode. The test drives time itself, so each
		// clock gets elapse().
		CoreClock small = new CoreClock(c, CoreEvents.MODE_SMALL);
		CoreClock main = new CoreClock(c, CoreEvents.MODE_MAIN);
		c.addCoreListener(small);
		c.addCoreListener(main);
		final ArrayList<Integer> over = new ArrayList<Integer>();
		c.addCoreListener((e, m) -> {
			if (e == CoreEvents.TIME_OVER) {
				over.add(e);
			}
		});
		// "2:00" is parsed as 120 seconds.
		c.notifyListeners(CoreEvents.SET_MATCHTIME, "2:00");
		assertEquals(120, small.getSecoundsstart());
		c.notifyListeners(CoreEvents.CLOCK_START, "START MATCH");
		assertTrue(small.isRunningTrue());
		// After 30.5 s, 90 s are left. The half second does not take off a further second.
		small.elapse(30500);
		main.elapse(30500);
		assertEquals(90, small.getSecoundsact());
		assertEquals("1:30", small.getFormatedDateStringShort());
		// The other clock shows the time elapsed: 0:30.
		assertEquals("0:30", small.getFormatedDateStringShortOtherClock());
		c.notifyListeners(CoreEvents.CLOCK_STOP, "");
		assertFalse(small.isRunningTrue());
		small.elapse(100000);
		main.elapse(100000);
		assertEquals(0, small.getSecoundsact());
		// Both clocks passed 0:00, yet TIME_OVER arrives once.
		assertEquals(1, over.size());
		// A new round starts the round time at 120 again. The total match time holds the 120 s
		// already run.
		c.notifyListeners(CoreEvents.NEW_ROUND, "Seconds left:120");
		assertEquals(120, small.getSecoundsact());
		assertEquals(120, small.getTotalmatchtime());
		// The static form pads the minutes to two digits, "02:00", unlike "1:30".
		assertEquals("02:00", CoreClock.getFormatedDateStringShortMMSS(120));
	}
}
