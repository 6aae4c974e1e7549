/*
 * Registers two athletes in a category, sets its draw mode to 43 directly in veranstaltungkat, and
 * draws the start order through DrawPoolsFrame. The score table saves that order, the pool point
 * list is built from it, and the test waits for its frame. An extra score entered on the first row
 * must give that row rank 1. Saving all results must then leave exactly one stored result with
 * place 1.
 */
package org.belrerio.set.mode.punkte.auslosung;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JInternalFrame;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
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
 * Saving the results of a pool point list (draw mode 43) in the final round of a category that
 * was not generated from another one stores the places in that category.
 */
class PoolPointsResultsTest {

	@Test
	void theFinalRoundOfAPlainCategoryStoresItsPlaces() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("poolpointsresults");
		CategoryInfo cat = EventFixture.category("Kata U14 WORLD R5", 12, 14, "f", "");
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Anna Adam", "2017-06-01", "f", EventFixture.club("Dojo A", "DA")));
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Berta Bauer", "2017-06-01", "f", EventFixture.club("Dojo B", "DB")));
		// Written after the category is created and before the draw, so DrawPoolsFrame already
		// opens the category as draw mode 43.
		DatabaseManager.executeUpdatePrepared(false, "UPDATE veranstaltungkat SET drawmodesubmode=? WHERE knr=? AND vernr=?", 43,
				cat.getCategoryNumber(), EventData.getInstance().getNumber());
		MainFrame.getInstance().setDrawOptionSaveNotOpen(0);
		MainFrame.getInstance().setDrawOptionAutosave(0);
		String option = Translator.translate("draw.option.club.short");
		SwingDriver.onEdt(() -> new DrawPoolsFrame(cat, option, 1));
		// The save and the build run in one event-thread task, so buildPoolDraw always loads the
		// start order that printReport has just stored.
		SwingDriver.onEdt(() -> {
			for (JInternalFrame f : SwingDriver.findAll(MainFrame.getInstance().getResultWindow().getContentPane(), JInternalFrame.class)) {
				if (f instanceof ScoreTablePanel) {
					((ScoreTablePanel) f).printReport(false);
				}
			}
			DrawFactory.buildPoolDraw(cat, "1", option, 1);
		});

		// A one-element array lets the polling lambda hand the found frame back; waitFor retries
		// until a PoolPointsDrawFrame is on the result window.
		PoolPointsDrawFrame[] list = new PoolPointsDrawFrame[1];
		SwingDriver.waitFor(() -> {
			for (JInternalFrame f : SwingDriver.findAll(MainFrame.getInstance().getResultWindow().getContentPane(), JInternalFrame.class)) {
				if (f instanceof PoolPointsDrawFrame) {
					list[0] = (PoolPointsDrawFrame) f;
				}
			}
			return list[0] != null;
		});
		// the first row gets an extra score, which ranks it first
		SwingDriver.onEdt(() -> {
			JXTable table = list[0].getTable();
			// Column 19 takes the extra score; the cell is selected first, and the 0.5 written
			// into row 0 is what puts that row in rank 1 in column 21.
			table.changeSelection(0, 19, false, false);
			table.setValueAt(Float.valueOf("0.5"), 0, 19);
		});
		// Read after the event-thread task has returned, so the rank already reflects the new
		// extra score.
		assertEquals(1, list[0].getTable().getValueAt(0, 21));
		SwingDriver.onEdt(() -> list[0].saveAllResults(false));

		// Counts over the whole results table: only one entry may hold place 1 after
		// saveAllResults.
		assertEquals(1, EventFixture.count("SELECT nnr FROM ergebniseinzel WHERE erg=1"));
	}
}
