/*
 * Checks the DTM startup window: a background start that fails is written to standard error and
 * the window is closed; busy can be started and stopped. The event singleton and System.err are
 * swapped for the first test and put back in finally blocks.
 */
package org.belrerio.set.splash2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** A DTM start that fails in the background is reported, not closed as if it had started. */
class DtmStartupWindowTest {

	@Test
	void aStartWithNoEventIsReportedAsAFailure() throws Exception {
		EventData event = EventData.getInstance();
		PrintStream err = System.err;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		DtmStartupWindow[] window = new DtmStartupWindow[1];
		try {
			// Without an event instance the DTM task fails in the background, which is the case
			// under test.
			EventData.setInstance(null);
			// Standard error is captured in memory so that the failure's output can be searched.
			System.setErr(new PrintStream(seen, true));
			SwingDriver.onEdt(() -> {
				window[0] = new DtmStartupWindow(" Loading SET DTM...");
				window[0].runDtmTask(0);
			});
			// The window counts as closed once it is no longer displayable.
			SwingDriver.waitFor(() -> !window[0].isDisplayable());
		} finally {
			System.setErr(err);
			EventData.setInstance(event);
		}
		// The captured output names a NullPointerException, so the failure was reported.
		assertTrue(seen.toString().contains("NullPointerException"), seen.toString());
	}

	@Test
	void busyCanBeStartedAndStopped() throws Exception {
		SwingDriver.onEdt(() -> {
			DtmStartupWindow window = new DtmStartupWindow(" Loading SET DTM...");
			try {
				window.startBusy();
				window.stopBusy();
			} finally {
				window.close();
			}
		});
	}
}
