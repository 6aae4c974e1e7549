package org.belrerio.set.update;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextArea;

import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Help › changelog shows the shipped changelog, which names the version the About dialog shows.
 */
class ChangelogFrameTest {

	@Test
	void theChangelogNamesTheVersionOfTheAboutDialog() throws Exception {
		final ChangelogFrame[] frame = new ChangelogFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new ChangelogFrame());
		try {
			String text = SwingDriver.find(frame[0].getContentPane(), JTextArea.class).getText();
			// appVersion must appear in the text, and the text is the failure message, so a
			// mismatch shows what the changelog contains.
			assertTrue(text.contains(AboutDialog.appVersion), text);
		} finally {
			SwingDriver.onEdt(frame[0]::dispose);
		}
	}
}
