/*
 * Feeds one ScoreAction JSON message to ClickerPoller, with the challenge flag set and ITF Pattern
 * Simple mode chosen. It expects referee 1's red score list under key 1 to hold a single 0.2.
 */
package org.belrerio.set.extension.serialinterface.port2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

/**
 * Scores of the V-Scoring clickers as JSON messages, once the clickers have solved the challenge.
 */
class ClickerPollerTest {

	@Test
	void aScoreOfAVerifiedClickerCountsInPatternSimpleMode() {
		AppSettings.applyDefaults();
		AppSettings.setSetGenericClickerConfigMode("ITF Pattern Simple (only -0.2)");
		MainFrame mf = MainFrame.getInstance();
		mf.setItfLevel(1);
		// The flag is static and outlives this test, so resetState runs in finally even when the
		// assertion fails.
		ClickerPoller.challengeSolved = true;
		try {
			ClickerPoller.handleIncomingMessage(
					"{\"identifier\": \"ScoreAction\", \"referee\": 1, \"scorer\": \"RED\"}".getBytes());
			assertEquals("[0.2]", String.valueOf(mf.getRef1RedScores().get(1)));
		} finally {
			ClickerPoller.resetState();
		}
	}
}
