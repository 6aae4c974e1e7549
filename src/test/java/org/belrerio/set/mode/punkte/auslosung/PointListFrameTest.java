package org.belrerio.set.mode.punkte.auslosung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JInternalFrame;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawPoolsFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The points drawing (CSF 2 → DrawPoolsFrame) draws the entries of a point-list category
 * into a start order and opens the score table; saving it stores that start order, which the point
 * table (CSF 31, DrawFactory) loads again in the same order. A category without a point-list type
 * (draw mode 0) is drawn into the same score table (ScoreTablePanel) that the point table opens.
 */
class PointListFrameTest {

	@Test
	void startOrderIsDrawnShownAndStored() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs();
		EventFixture.openEvent("pointlist");
		CategoryInfo cat = EventFixture.category("Kata U12", 10, 12, "f", "");
		String[] names = { "Anna Adam", "Berta Bauer", "Clara Cron", "Doris Dorn", "Erna Eck" };
		for (int i = 0; i < names.length; i++) {
			Club club = EventFixture.club("Dojo " + i, "D" + i);
			Athlete ath = EventFixture.athlete(names[i], "2019-06-01", "f", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
		}
		MainFrame.getInstance().setDrawOptionSaveNotOpen(0);
		MainFrame.getInstance().setDrawOptionAutosave(0);
		String option = Translator.translate("draw.option.club.short");
		SwingDriver.onEdt(() -> new DrawPoolsFrame(cat, option, 1)); // one pool offered: it confirms itself

		ScoreTablePanel list = null;
		for (JInternalFrame f : SwingDriver.findAll(MainFrame.getInstance().getResultWindow().getContentPane(), JInternalFrame.class)) {
			if (f instanceof ScoreTablePanel && f.getTitle().contains(cat.getCategoryName())) {
				list = (ScoreTablePanel) f;
			}
		}
		assertNotNull(list);
		ArrayList<String> order = new ArrayList<String>();
		for (int i = 0; i < names.length; i++) {
			order.add(list.getNameAt(i));
		}
		assertEquals(names.length, new HashSet<String>(order).size(), order.toString());
		for (String name : names) {
			assertTrue(order.stream().anyMatch(n -> n.startsWith(name)), name + " in " + order);
		}

		list.printReport(false); // the score table's save
		int vernr = EventData.getInstance().getNumber();
		int stored = PointListDb.countNamedEntries(cat, vernr, "1");
		assertEquals(names.length, stored);
		String[] first = new String[stored], last = new String[stored], club = new String[stored], other = new String[stored];
		PointListDb.loadResults(cat, stored, first, last, club, new Float[stored][8], option, "1", other);
		for (int i = 0; i < stored; i++) {
			assertTrue(order.get(i).startsWith(first[i] + " "), order + " vs " + first[i] + " at " + i);
		}
	}

	@Test
	void startListTeamEntryIsShownInItsHeat() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("startlistteam");
		CategoryInfo cat = EventFixture.category("Relay Team U12", 10, 12, "f", "t");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Athlete ath = EventFixture.athlete("Muster Mia", "2019-06-01", "f", club);
		int vernr = EventData.getInstance().getNumber();
		DatabaseManager.executeUpdatePrepared(false, "INSERT INTO nennungenteam (mannschaft, knr, vernr, vereinnr) VALUES (?,?,?,?)",
				"Nord 1", cat.getCategoryNumber(), vernr, club.getClubId());
		DatabaseManager.executeUpdatePrepared(false, "INSERT INTO team (teamid, nnr) VALUES (?,?)",
				DatabaseManager.queryInt("SELECT teamid FROM nennungenteam", new Object[0]), ath.getRegistrationNumber());
		DatabaseManager.executeUpdatePrepared(false, "UPDATE veranstaltungkat SET drawmodesubmode=? WHERE knr=? AND vernr=?", 37,
				cat.getCategoryNumber(), vernr);
		MainFrame.getInstance().setDrawOptionSaveNotOpen(0);
		MainFrame.getInstance().setDrawOptionAutosave(0);
		String option = Translator.translate("draw.option.club.short");
		SwingDriver.onEdt(() -> new DrawPoolsFrame(cat, option, 1)); // start-list mode: the team's member name has no '('

		ScoreTablePanel list = null;
		for (JInternalFrame f : SwingDriver.findAll(MainFrame.getInstance().getResultWindow().getContentPane(), JInternalFrame.class)) {
			if (f instanceof ScoreTablePanel && f.getTitle().contains(cat.getCategoryName())) {
				list = (ScoreTablePanel) f;
			}
		}
		assertNotNull(list);
		assertTrue(list.getNameAt(0).contains("Muster Mia"), list.getNameAt(0));
	}

	@Test
	void rowTotalIsCutToThreePlaces() {
		// recalculateRow adds the extra score to the row's total as floats and cuts the sum
		assertEquals(8.305f, NumberUtils.roundDownToThreePlaces(8.105f + 0.2f));
		assertEquals(16.758f, NumberUtils.roundDownToThreePlaces(16.75891f));
	}
}
