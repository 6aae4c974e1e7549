/*
 * Runs the print progress thread for a single page and checks afterwards that no progress window
 * is still displayable.
 */
package org.belrerio.set.utils.dialog2;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Window;

import org.junit.jupiter.api.Test;

/** The print progress window goes away once every page has been counted. */
class PrintProgressThreadTest {

	@Test
	void theProgressWindowClosesAfterTheLastPage() throws Exception {
		PrintProgressThread run = new PrintProgressThread();
		// One page with one title, set before start so the thread reads them.
		run.pageCount = 1;
		run.pageTitles = new String[] { "Kata U14" };
		run.baseValue = 100;
		run.start();
		// The 5 second limit keeps a thread that never ends from hanging the run.
		run.join(5000);
		for (Window w : Window.getWindows()) {
			if (w instanceof ProgressBarDialog) {
				assertFalse(w.isDisplayable(), "progress window still open");
			}
		}
	}
}
