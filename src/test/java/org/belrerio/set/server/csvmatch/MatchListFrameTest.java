package org.belrerio.set.server.csvmatch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.wizard.DialogAnswerer;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** With no TCP link the match list tells the user once, not again on every refresh tick. */
class MatchListFrameTest {

	@Test
	void withNoLinkTheMessageOpensOnceNotOnEveryRefresh() throws Exception {
		MatchListFrame[] frame = new MatchListFrame[1];
		try (DialogAnswerer dialogs = DialogAnswerer.start()) {
			SwingDriver.onEdt(() -> frame[0] = new MatchListFrame());
			Thread.sleep(2500); // the refresh timer ticks first after one second
			assertEquals(1, dialogs.shown().size(), dialogs.shown().toString());
		} finally {
			SwingDriver.onEdt(() -> frame[0].hideWindow());
		}
	}
}
