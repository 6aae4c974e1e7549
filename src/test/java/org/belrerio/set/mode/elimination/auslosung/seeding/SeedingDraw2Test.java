package org.belrerio.set.mode.elimination.auslosung.seeding;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * A seeded draw of ten (pools of 4, 3 and 3) gives every pool one athlete of each round it takes
 * part in, also after the swaps that clear country issues. In the fourth round only the pool of
 * four draws; seed 3 there shares its nation with seeds 7 and 8.
 */
class SeedingDraw2Test {

	@Test
	void countrySwapsKeepEveryPoolAtOneAthletePerRound() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("seedingrounds");
		CategoryInfo cat = EventFixture.category("Kumite U16", 14, 16, "m", "");
		String[] nations = { "NA", "NB", "AAA", "ND", "NE", "NF", "AAA", "AAA", "NI", "NJ" };
		for (int i = 0; i < nations.length; i++) {
			if (NationDao.findNationByShortName(nations[i]).getId() == 0) {
				Country nation = new Country();
				nation.setDescription("Land " + nations[i]);
				nation.setShortName(nations[i]);
				NationDao.insertNation(nation);
			}
			Club club = new Club();
			club.setName("Dojo " + i + "(D" + i + ")");
			club.setNationId(NationDao.findNationByShortName(nations[i]).getId());
			ClubQueries.insertClub(club);
			org.belrerio.set.model2.Athlete ath = EventFixture.athlete("Name" + i + " First", "2011-06-01", "m",
					ClubQueries.findClubByName("Dojo " + i + "(D" + i + ")"));
			RegistrationQueries.insertIndividualEntry(cat, ath);
			DatabaseManager.executeUpdatePrepared(false, "UPDATE nennungeneinzel SET gesetzt=? WHERE nnr=? AND katnr=?",
					i + 1, ath.getRegistrationNumber(), cat.getCategoryNumber());
		}
		// the round each seed is drawn in, as the draw reports it
		Map<Integer, Integer> rounds = new HashMap<Integer, Integer>();
		int[] round = { 0 };
		Handler report = new Handler() {
			@Override
			public void publish(LogRecord r) {
				Matcher iteration = Pattern.compile("ITERATION (\\d+)").matcher(r.getMessage());
				Matcher placed = Pattern.compile("SEEDED (\\d+) -> add to Group").matcher(r.getMessage());
				if (iteration.find()) {
					round[0] = Integer.parseInt(iteration.group(1));
				} else if (placed.find()) {
					rounds.put(Integer.valueOf(placed.group(1)), round[0]);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		Logger log = MainFrame.getInstance().getLogger();
		log.addHandler(report);
		try {
			// the draw is random: draw it often enough that seed 7 or 8 comes last
			for (int run = 0; run < 30; run++) {
				for (Group pool : new SeedingDraw2(cat, 1).getPools()) {
					Set<Integer> poolRounds = new HashSet<Integer>();
					for (Athlete ath : pool.getAthletes()) {
						assertTrue(poolRounds.add(rounds.get(ath.getSeeded())),
								"pool " + pool.getGroupNumber() + " has two athletes of round " + rounds.get(ath.getSeeded()));
					}
				}
			}
		} finally {
			log.removeHandler(report);
		}
	}
}
