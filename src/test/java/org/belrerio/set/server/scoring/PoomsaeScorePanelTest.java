/*
 * Checks how the two poomsae score panels average four judges and that their polling threads
 * change their tables only on the event thread. Each judge's scores are added straight to the
 * panel, the table is refreshed on the event thread and the average accessors are then read.
 * PoomsaeScorePanel uses MainFrame's first pair of red and blue kata-app maps, PoomsaeScorePanel2
 * the second, and each pair is cleared before use.
 */
package org.belrerio.set.server.scoring;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The poomsae judges' averages: the highest and lowest score are dropped and the rest averaged.
 */
class PoomsaeScorePanelTest {

	@Test
	void fourJudgesAverageTheTwoMiddleScores() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("poomsaeaverage");
		CategoryInfo cat = EventFixture.category("Poomsae U14", 12, 14, "m", "");
		PoomsaeScorePanel[] panel = new PoomsaeScorePanel[1];
		SwingDriver.onEdt(() -> panel[0] = new PoomsaeScorePanel("", cat, null, new CompetitionSettings()));
		MainFrame.getInstance().getRefereePointsKataAppRed().clear();
		MainFrame.getInstance().getRefereePointsKataAppBlue().clear();
		// four judges, each with red and blue scores of both poomsae
		float[] scores = { 7.0f, 8.0f, 8.2f, 9.0f };
		for (int j = 0; j < scores.length; j++) {
			// The second and fourth values are one lower, and the asserts read them as blue. Red
			// gets 7.0, 8.0, 8.2 and 9.0; dropping 7.0 and 9.0 leaves (8.0 + 8.2) / 2 = 8.1. Blue
			// gets 6.0, 7.0, 7.2 and 8.0, so the average is (7.0 + 7.2) / 2 = 7.1.
			panel[0].addReferee(j + 1, scores[j], scores[j] - 1, scores[j], scores[j] - 1);
		}
		// The averages are read only after this refresh, which runs on the event thread like any
		// other table change.
		SwingDriver.onEdt(panel[0]::refreshTable);
		assertEquals(8.1f, panel[0].redAverage1().floatValue(), 0.001f);
		assertEquals(7.1f, panel[0].blueAverage1().floatValue(), 0.001f);
		assertEquals(8.1f, panel[0].redAverage2().floatValue(), 0.001f);
		assertEquals(7.1f, panel[0].blueAverage2().floatValue(), 0.001f);

		// the points draw's panel averages the same way
		PoomsaeScorePanel2[] panel2 = new PoomsaeScorePanel2[1];
		SwingDriver.onEdt(() -> panel2[0] = new PoomsaeScorePanel2("", cat, null, new CompetitionSettings()));
		// The second panel is fed from its own pair of maps, so those are the ones cleared.
		MainFrame.getInstance().getRefereePointsKataAppRed2().clear();
		MainFrame.getInstance().getRefereePointsKataAppBlue2().clear();
		for (int j = 0; j < scores.length; j++) {
			panel2[0].addReferee(j + 1, scores[j], scores[j] - 1, scores[j], scores[j] - 1);
		}
		SwingDriver.onEdt(panel2[0]::refreshScores);
		assertEquals(8.1f, panel2[0].averageRed1().floatValue(), 0.001f);
		assertEquals(7.1f, panel2[0].averageBlue1().floatValue(), 0.001f);
	}

	@Test
	void thePollingThreadsRebuildTheTablesOnTheEventThread() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("poomsaepolling");
		CategoryInfo cat = EventFixture.category("Poomsae U16", 14, 16, "m", "");
		PoomsaeScorePanel[] panel = new PoomsaeScorePanel[1];
		SwingDriver.onEdt(() -> panel[0] = new PoomsaeScorePanel("", cat, null, new CompetitionSettings()));
		// Each panel type has its own names for starting and stopping its polling, handed over as
		// method references.
		ScorePanelTest.assertPolledOnEventThread(panel[0], panel[0]::startScoring, panel[0]::stopScoring);
		PoomsaeScorePanel2[] panel2 = new PoomsaeScorePanel2[1];
		SwingDriver.onEdt(() -> panel2[0] = new PoomsaeScorePanel2("", cat, null, new CompetitionSettings()));
		ScorePanelTest.assertPolledOnEventThread(panel2[0], panel2[0]::startRefresh, panel2[0]::stopRefresh);
	}
}
