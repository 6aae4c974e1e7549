/*
 * Checks the WKF kata judges' table of ScoreTablePanel3: five judges' technical and athletic
 * scores are recorded, the table is rebuilt on the event thread and the last row's weighted sum
 * total is read back. The second test runs the shared event-thread check of ScorePanelTest on the
 * panel's polling.
 */
package org.belrerio.set.server.scoring;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.table.TableModel;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.wizard.SwingDriver;
import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.Test;

/**
 * The WKF kata judges' table: the technical subtotal counts 70 %, the athletic one 30 %.
 */
class ScoreTablePanel3Test {

	@Test
	void theSumTotalWeighsTheCompleteScores() throws Exception {
		AppSettings.applyDefaults();
		ScoreTablePanel3[] panel = new ScoreTablePanel3[1];
		SwingDriver.onEdt(() -> panel[0] = new ScoreTablePanel3("Anton", new CategoryInfo(), null, new CompetitionSettings()));
		MainFrame.getInstance().getRefereePointsKataAppRed().clear();
		MainFrame.getInstance().getRefereePointsKataAppBlue().clear();
		// five judges have each given 8.0 technical and 7.0 athletic
		for (int j = 1; j <= 5; j++) {
			// Each call records one judge's technical then athletic score.
			panel[0].recordScores(j, 8.0f, 7.0f);
		}
		SwingDriver.onEdt(panel[0]::refreshTable);
		TableModel table = SwingDriver.find(panel[0], JXTable.class).getModel();
		// The sum total is expected in the last row, whichever number of rows comes before it.
		int last = table.getRowCount() - 1;
		assertEquals("Sum Total", table.getValueAt(last, 0));
		// the three middle scores of each: 0.7 * 24 + 0.3 * 21
		assertEquals(23.1f, Float.parseFloat(table.getValueAt(last, 1).toString().replace(",", ".")), 0.001f);
	}

	@Test
	void thePollingThreadRebuildsTheTableOnTheEventThread() throws Exception {
		AppSettings.applyDefaults();
		ScoreTablePanel3[] panel = new ScoreTablePanel3[1];
		SwingDriver.onEdt(() -> panel[0] = new ScoreTablePanel3("Anton", new CategoryInfo(), null, new CompetitionSettings()));
		ScorePanelTest.assertPolledOnEventThread(panel[0], panel[0]::startPolling, panel[0]::stopPolling);
	}
}
