/*
 * Each test opens its own event, registers entries with EventFixture and RegistrationQueries,
 * turns on the MainFrame flags that make the draw be stored without opening it, runs
 * ClubSeparationDraw.runDraw, and then reads the stored draw back from auslosungeinzel. The first
 * test checks club separation and seed halves for eight entries from four clubs. The second sets
 * the category to roundrobin=2 under sport 16 with all eight entries seeded and expects two pools
 * of four. The third checks that an entry with a one-word name is stored with the others.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * "draw all" (CSF 51 → DrawOptionsDialog → ProcessProgressDialog) runs the club-separated
 * draw of a category from its entries and, with "save all without opening", stores it: every entry
 * once in pool 1, seeds 1 and 2 in opposite halves, and no first-round bout between two entries of
 * the same club.
 */
class ClubSeparationDrawTest {

	@Test
	void drawOfEightEntriesFromFourClubsIsStoredClubSeparated() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs();
		EventFixture.openEvent("elimdraw");
		CategoryInfo cat = EventFixture.category("Kumite U14", 12, 14, "m", "");
		// Both maps are keyed by registration number, so that the nnr of each stored row can be
		// turned back into its club code and its seed, where 0 means unseeded.
		HashMap<Integer, String> clubOf = new HashMap<Integer, String>();
		HashMap<Integer, Integer> seedOf = new HashMap<Integer, Integer>();
		String[] names = { "Anton Adam", "Bert Bauer", "Carl Cron", "Dirk Dorn", "Emil Eck", "Fritz Fink", "Gerd Gast",
				"Hans Hahn" };
		for (int i = 0; i < names.length; i++) {
			// i/2 puts two entries in each club: i=0,1 go to D0 and i=6,7 go to D3, so seeds 1 and
			// 2 (Anton and Bert) share club D0.
			Club club = EventFixture.club("Dojo " + (i / 2), "D" + (i / 2));
			Athlete ath = EventFixture.athlete(names[i], "2017-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
			clubOf.put(ath.getRegistrationNumber(), "D" + (i / 2));
			seedOf.put(ath.getRegistrationNumber(), i < 2 ? i + 1 : 0);
			if (i < 2) { // Anton Adam seed 1, Bert Bauer (same club) seed 2
				SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), cat.getCategoryNumber(),
						ath.getRegistrationNumber(), i + 1);
			}
		}

		// Both flags must be set before runDraw so that the draw is written to auslosungeinzel,
		// where the query below reads it.
		MainFrame.getInstance().setSaveDraws(true);
		MainFrame.getInstance().setSaveDrawsWithoutOpen(true);
		ClubSeparationDraw.runDraw(cat.getCategoryName(), EventData.getInstance().getDesignationAndStartDate(),
				Translator.translate("draw.option.club.short"));

		ArrayList<String> drawn = new ArrayList<String>();
		ArrayList<Integer> seeds = new ArrayList<Integer>();
		// ORDER BY pos gives the stored bracket order, so list index i is slot i and slots (0,1),
		// (2,3) and so on are first-round bouts.
		ResultSet rs = DatabaseManager.getConnection().createStatement().executeQuery(
				"SELECT nnr FROM auslosungeinzel WHERE knr='" + cat.getCategoryNumber() + "' AND pool='1' ORDER BY pos");
		while (rs.next()) {
			drawn.add(clubOf.get(rs.getInt(1)));
			seeds.add(seedOf.get(rs.getInt(1)));
		}
		assertEquals(8, drawn.size(), drawn.toString());
		// Eight keys prove the eight registration numbers were distinct, so eight rows cover eight
		// different entries.
		assertEquals(8, clubOf.size());
		// seeds 1 and 2 (the same club) are placed in opposite halves of the bracket
		assertNotEquals(seeds.indexOf(1) / 4, seeds.indexOf(2) / 4, seeds.toString());
		// indexOf returns -1 for a missing seed, and in Java -1/4 is 0, which alone could pass the
		// half check, so both seeds are checked to be present.
		assertTrue(seeds.indexOf(1) >= 0 && seeds.indexOf(2) >= 0, seeds.toString());
		// Stepping by 2 visits each first-round bout once: slots 0/1, 2/3, 4/5, 6/7. Both entries
		// of a bout must come from different clubs.
		for (int i = 0; i < 8; i += 2) {
			assertNotEquals(drawn.get(i), drawn.get(i + 1), "bout " + (i / 2 + 1) + " of " + drawn);
		}
	}

	/**
	 * Sport 16 with every entry seeded and a qualification draw: the seed list is split into two
	 * halves, stored as pools 1 and 2.
	 */
	@Test
	void seededQualificationIsStoredAsTwoPools() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("elimdrawquali");
		CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "m", "");
		// Writes roundrobin=2 directly on this category's event row; this is the qualification
		// setting the test expects to split the seed list into two pools.
		DatabaseManager.executeUpdate(false, "UPDATE veranstaltungkat SET roundrobin=2 WHERE vernr='"
				+ EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "'");
		String[] names = { "Anton Adam", "Bert Bauer", "Carl Cron", "Dirk Dorn", "Emil Eck", "Fritz Fink", "Gerd Gast",
				"Hans Hahn" };
		for (int i = 0; i < names.length; i++) {
			// Each entry gets its own club, so club separation puts no constraint on the split and
			// only the seeds 1 to 8 decide it.
			Athlete ath = EventFixture.athlete(names[i], "2017-06-01", "m", EventFixture.club("Dojo " + i, "D" + i));
			RegistrationQueries.insertIndividualEntry(cat, ath);
			SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), cat.getCategoryNumber(),
					ath.getRegistrationNumber(), i + 1);
		}
		// MainFrame is a shared instance, so the sport is saved here and restored in finally, even
		// if runDraw throws, so later tests do not run under sport 16.
		int sport = MainFrame.getInstance().getSelectedSportdart();
		MainFrame.getInstance().setSelectedSportdart(16);
		try {
			MainFrame.getInstance().setSaveDraws(true);
			MainFrame.getInstance().setSaveDrawsWithoutOpen(true);
			ClubSeparationDraw.runDraw(cat.getCategoryName(), EventData.getInstance().getDesignationAndStartDate(),
					Translator.translate("draw.option.club.short"));
		} finally {
			MainFrame.getInstance().setSelectedSportdart(sport);
		}
		// Eight seeded entries split into halves give 4 rows in pool 1 and 4 in pool 2.
		for (int pool = 1; pool <= 2; pool++) {
			assertEquals(4, EventFixture.count("SELECT nnr FROM auslosungeinzel WHERE knr='" + cat.getCategoryNumber()
					+ "' AND pool='" + pool + "'"), "pool " + pool);
		}
	}

	/** An entry whose name is one word is drawn and stored with the others. */
	@Test
	void entryWithOneWordNameIsDrawn() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("elimdrawoneword");
		CategoryInfo cat = EventFixture.category("Kumite U14", 12, 14, "m", "");
		// "Cron" has no space, so there is no separator between first and last name.
		String[] names = { "Anton Adam", "Bert Bauer", "Cron", "Dirk Dorn" };
		String ids = "";
		for (int i = 0; i < names.length; i++) {
			Athlete ath = EventFixture.athlete(names[i], "2017-06-01", "m", EventFixture.club("Dojo " + i, "D" + i));
			RegistrationQueries.insertIndividualEntry(cat, ath);
			// Builds "n1,n2,n3,n4" for the IN clause; the comma is added only from the second
			// entry on.
			ids += (i > 0 ? "," : "") + ath.getRegistrationNumber();
		}
		MainFrame.getInstance().setSaveDraws(true);
		MainFrame.getInstance().setSaveDrawsWithoutOpen(true);
		ClubSeparationDraw.runDraw(cat.getCategoryName(), EventData.getInstance().getDesignationAndStartDate(),
				Translator.translate("draw.option.club.short"));
		// DISTINCT nnr limited to the registered ids counts 4 only if every entry, the one-word
		// name included, is in pool 1.
		assertEquals(4, EventFixture.count("SELECT DISTINCT nnr FROM auslosungeinzel WHERE knr='" + cat.getCategoryNumber()
				+ "' AND pool='1' AND nnr IN (" + ids + ")"));
	}
}
