package org.belrerio.set.taskpanes;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.wizard.SwingDriver;
import org.jdesktop.swingx.JXHyperlink;
import org.junit.jupiter.api.Test;

/**
 * With a local database the Fijlkam judo pane offers WinJudo Export (the export's SQL is
 * MySQL's, so it runs against a local MySQL/MariaDB server).
 */
class FijlkamJudoPaneTest {

	@Test
	void paneOffersWinJudoExport() throws Exception {
		EventFixture.openEvent("winjudo"); // the local database mode
		JXHyperlink[] link = new JXHyperlink[1];
		// The pane is built and searched on the event thread; the link is found by its label, so a
		// changed text fails the test.
		SwingDriver.onEdt(() -> link[0] = SwingDriver.findAll(new FijlkamJudoPane(), JXHyperlink.class).stream()
				.filter(l -> l.getText().equals("WinJudo Export")).findFirst().orElse(null));
		// Null means the link is missing; it must also be enabled.
		assertTrue(link[0] != null && link[0].isEnabled());
	}
}
