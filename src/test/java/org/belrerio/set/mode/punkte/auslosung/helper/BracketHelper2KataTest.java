/*
 * Writes a two-entry individual draw, opens its pool table, and applies a scoring action at the
 * two entries' bout, which opens a PointsDrawPanel. For each row the test enters three judges'
 * scores in the panel's ScoreTablePanel3 and saves them, then clicks the winner button. It waits
 * until slot 31 holds an entry and checks the points stored for slots 29 and 30. The frame is
 * disposed in a finally block whether or not the checks pass.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawFrame;
import org.belrerio.set.mode.elimination.auslosung.draw3.EliminationDrawPanel;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.server.scoring.ScoreTablePanel3;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * A bout of a draw record scored with the record's action "WKF Kata Scoring" by
 * three judges hands its winner and points back to the record.
 */
class BracketHelper2KataTest {

	@Test
	void theJudgedWinnerGoesBackToTheRecord() throws Exception {
		AppSettings.applyDefaults();
		AppSettings.setMonitorName("Tatami 1"); // the match area this computer runs
		SwingDriver.answerDialogs();
		EventFixture.openEvent("katabout");
		CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "m", "");
		String[] names = { "Anton Adam", "Bert Bauer" };
		String[] first = new String[names.length];
		String[] last = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			Club club = EventFixture.club("Dojo " + i, "D" + i);
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete(names[i], "2013-06-01", "m", club));
			first[i] = names[i].substring(0, names[i].indexOf(' '));
			last[i] = names[i].substring(names[i].indexOf(' ') + 1) + " (D" + i + ")";
		}
		// The draw is recorded first and written second; writeDraws takes the category by name
		// from the one-element list, and the pool table below loads what was written.
		DrawRecorder.replaceIndividualDraw(cat, first, last, "1", new ArrayList<String>(), new ArrayList<String>());
		DrawWriter.writeDraws(Translator.translate("draw.option.club.short"), null,
				new ArrayList<String>(Arrays.asList(cat.getCategoryName())), new ArrayList<String>(), 1);
		// The returned frame is used as a DrawFrame below to reach its EliminationDrawPanel.
		ScrollDesktopFrame frame = DrawTableLoader.createPoolTable(cat.getCategoryName(),
				DrawOptionFormatter.currentDrawOption(), false, "1", 1);
		try {
			EliminationDrawPanel record = ((DrawFrame) frame).getDrawPanel();
			int[] at = record.getPartnerCoords(30); // the name position of slot 29: the two entries' bout
			// The two coordinates from getPartnerCoords locate the bout on the panel; the action
			// name picks the scoring mode that opens the bout window.
			SwingDriver.onEdt(() -> record.applyModeAt(at[0], at[1], "WKF Kata APP Points Checker"));
			PointsDrawPanel bout = null;
			// Keeps the last PointsDrawPanel among the desktop's frames; if none opened, bout
			// stays null and the find on the next line fails.
			for (JInternalFrame f : MainFrame.getInstance().getResultWindow().getDesktop().getDesktopPane().getAllFrames()) {
				if (f instanceof PointsDrawPanel) {
					bout = (PointsDrawPanel) f;
				}
			}
			ScoreTablePanel3 judges = SwingDriver.find(bout.getContentPane(), ScoreTablePanel3.class);
			// One row of judge scores per entry: every judge scores row 0 higher (8.0 over 7.5,
			// 8.2 over 7.6, 8.1 over 7.7), which gives the 3:0 split asserted at the end.
			float[][] scores = { { 8.0f, 8.2f, 8.1f }, { 7.5f, 7.6f, 7.7f } };
			for (int row = 0; row < 2; row++) {
				// The athlete's name is read from column 1 of the bout's table, and row is copied
				// into the final r so that the event-thread lambda can use it.
				String name = (String) SwingDriver.find(bout.getContentPane(), JTable.class).getValueAt(row, 1);
				final int r = row;
				SwingDriver.onEdt(() -> { // as the bout's start of this athlete does
					// Clears the previous athlete's scores, so the second row's save holds only
					// its own three judges.
					judges.reset();
					judges.setName(name);
					for (int j = 0; j < 3; j++) { // the three paired judges' scores
						// Judges are numbered from 1, and each receives the same value for both
						// score arguments.
						judges.recordScores(j + 1, scores[r][j], scores[r][j]);
					}
					judges.refreshTable();
				});
				// The save button is found by its combined "save/update" caption and is clicked
				// once per row, after that row's scores are in the table.
				SwingDriver.onEdt(SwingDriver.button(judges, Translator.translate("result.save.simple") + "/"
						+ Translator.translate("maindata.update"))::doClick);
			}
			// Pressed only after both rows are saved, so the winner is decided from the two stored
			// score sets.
			SwingDriver.onEdt(SwingDriver.button(bout.getJMenuBar(), Translator.translate("winner_text"))::doClick);

			// the winner stands in the next box of the record, and the bout's points (the judges'
			// votes, 3:0) are stored with the two entries of slots 29 and 30
			SwingDriver.waitFor(() -> EventFixture.count("SELECT nnr FROM mitschrifteinzel WHERE fieldpos=31") == 1);
			// Slot 29 holds the entry whose row had the higher scores, so it carries all three
			// votes, and slot 30 carries none.
			assertEquals(1, EventFixture.count("SELECT nnr FROM mitschrifteinzel WHERE fieldpos=29 AND points=3"));
			assertEquals(1, EventFixture.count("SELECT nnr FROM mitschrifteinzel WHERE fieldpos=30 AND points=0"));
		} finally {
			// Runs in finally on the event thread, so the draw frame is closed even when a wait or
			// assertion fails.
			SwingDriver.onEdt(frame::dispose);
		}
	}
}
