package org.belrerio.set.mode.punkte.auslosung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.kata.KataBoard;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawPoolsFrame;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.wizard.SwingDriver;
import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.Test;

/**
 * Showing a pair of a pool point list (draw mode 43) opens the kata board and its control view, on
 * the highlight colour, and the kata chosen for that row shows on both.
 */
class PoolPointsScoreBoardTest {

	@Test
	void showingAPairShowsTheKataChosenForItsRowOnBothBoards() throws Exception {
		AppSettings.applyDefaults();
		// This sets the match area name that the boards open for.
		AppSettings.setMonitorName("Tatami 1");
		SwingDriver.answerDialogs();
		EventFixture.openEvent("poolpointsboard");
		CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "f", "");
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Anna Adam", "2017-06-01", "f", EventFixture.club("Dojo A", "DA")));
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Berta Bauer", "2017-06-01", "f", EventFixture.club("Dojo B", "DB")));
		// Three entries make a point list with more than one pair to show. Rows 0 and 1 are used.
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Clara Conrad", "2017-06-01", "f", EventFixture.club("Dojo C", "DC")));
		DatabaseManager.executeUpdatePrepared(false, "UPDATE veranstaltungkat SET drawmodesubmode=? WHERE knr=? AND vernr=?", 43,
				cat.getCategoryNumber(), EventData.getInstance().getNumber());
		MainFrame.getInstance().setDrawOptionSaveNotOpen(0);
		MainFrame.getInstance().setDrawOptionAutosave(0);
		String option = Translator.translate("draw.option.club.short");
		SwingDriver.onEdt(() -> new DrawPoolsFrame(cat, option, 1));
		// the drawn start order, saved, is opened as the draw mode's point list
		SwingDriver.onEdt(() -> {
			for (JInternalFrame f : SwingDriver.findAll(MainFrame.getInstance().getResultWindow().getContentPane(), JInternalFrame.class)) {
				if (f instanceof ScoreTablePanel) {
					((ScoreTablePanel) f).printReport(false);
				}
			}
			DrawFactory.buildPoolDraw(cat, "1", option, 1);
		});

		PoolPointsDrawFrame[] list = new PoolPointsDrawFrame[1];
		SwingDriver.waitFor(() -> {
			for (JInternalFrame f : SwingDriver.findAll(MainFrame.getInstance().getResultWindow().getContentPane(), JInternalFrame.class)) {
				if (f instanceof PoolPointsDrawFrame) {
					list[0] = (PoolPointsDrawFrame) f;
				}
			}
			return list[0] != null;
		});
		// the first show pair of the run (surefire reruns a failed test in the same JVM, boards open)
		assertNull(MainFrame.getInstance().getScoreBoard());
		showPairAndChooseKata(list[0], 0, "Heian Shodan");
		// The second pair runs while both boards are already open, so it checks that they update,
		// not just that they open.
		showPairAndChooseKata(list[0], 1, "Bassai Dai");
	}

	/** Show pair on the row, then its kata as the kata picker reports it (chooseKata, then setLabels). */
	private static void showPairAndChooseKata(PoolPointsDrawFrame list, int row, String kata) throws Exception {
		SwingDriver.onEdt(() -> {
			// The action works on the selected row, so the row is selected first.
			SwingDriver.find(list.getContentPane(), JXTable.class).setRowSelectionInterval(row, row);
			// The command is the translated label, so it must come from the same translation key
			// the list uses.
			list.actionPerformed(new ActionEvent(list, 1, Translator.translate("draw.showpair")));
		});
		// The control board sits inside its own window. Both windows must be showing before the
		// kata is set.
		SwingDriver.waitFor(() -> MainFrame.getInstance().getScoreBoard().isShowing()
				&& SwingUtilities.getWindowAncestor(MainFrame.getInstance().getControlBoard()).isShowing());
		SwingDriver.onEdt(() -> {
			list.chooseKata(row, 2);
			// Rows are shown 1-based, so row 0 is labelled "1".
			list.setLabels("" + (row + 1), kata);
		});
		for (KataBoard board : new KataBoard[] { MainFrame.getInstance().getScoreBoard(), MainFrame.getInstance().getControlBoard() }) {
			// Both boards must show the highlight background and the chosen kata in their first
			// label.
			assertEquals(AppConstants.getHighlightColor(), board.getBackground());
			assertEquals(kata, SwingDriver.find(board, JLabel.class).getText());
		}
	}
}
