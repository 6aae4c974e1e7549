/*
 * Enters athletes with international ids into categories, writes a ranking XML file to a temporary
 * path and points the ranking URL setting at it, then creates AutoSeedingFrame on the event
 * thread, which starts seeding in the background. Because the seeding is asynchronous, each test
 * waits until the expected seed appears in the database and the frame's wait cursor is gone before
 * it asserts. The third test uses a URL of no known protocol and checks that the log panes name
 * both categories.
 */
package org.belrerio.set.seeding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTextPane;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Automatic seeding: the ranking behind the ranking URL setting (here a file on this machine)
 * seeds the entries of each category in ranking order; an athlete not in the ranking stays
 * unseeded.
 */
class AutoSeedingFrameTest {

	@Test
	void entriesAreSeededInRankingOrder() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("autoseed");
		CategoryInfo cat = EventFixture.category("Kumite U14", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		// entry stores the international id before it enters the athlete, so the ranking can be
		// matched by that id.
		Athlete anton = entry(cat, EventFixture.athlete("Adam Anton", "2017-06-01", "m", club), "GER-11");
		Athlete bert = entry(cat, EventFixture.athlete("Bauer Bert", "2017-06-01", "m", club), "GER-12");
		Athlete carl = entry(cat, EventFixture.athlete("Cron Carl", "2017-06-01", "m", club), "GER-13");

		Path ranking = Files.createTempFile("ranking", ".xml");
		// Trace: GER-12 is ranked first and gets seed 1, FRA-1 has no entry in the category and is
		// skipped, so GER-11 gets seed 2; GER-13 is not ranked and stays unseeded.
		Files.write(ranking, ("<Ranking>"
				+ rank(1, "GER-12", "Bert", "Bauer") + rank(2, "FRA-1", "Jean", "Other") + rank(3, "GER-11", "Anton", "Adam")
				+ "</Ranking>").getBytes(StandardCharsets.UTF_8));
		// A file: URI of the temporary file, so no network is needed.
		AppSettings.setAutoSeedSetRankingUrl(ranking.toUri().toString());

		AutoSeedingFrame[] frame = new AutoSeedingFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new AutoSeedingFrame()); // starts at once
		// Prefix of a count query for the category; callers append a seed number and optionally an
		// entry id.
		String seeded = "SELECT nnr FROM nennungeneinzel WHERE katnr='" + cat.getCategoryNumber() + "' AND gesetzt=";
		// the seeding runs in the background; the wait cursor goes when it has finished
		SwingDriver.waitFor(() -> EventFixture.count(seeded + "2") == 1
				&& frame[0].getCursor().getType() == java.awt.Cursor.DEFAULT_CURSOR);

		assertEquals(1, EventFixture.count(seeded + "1 AND nnr='" + bert.getId() + "'"));
		assertEquals(1, EventFixture.count(seeded + "2 AND nnr='" + anton.getId() + "'"));
		// The unranked athlete has neither seed 1 nor seed 2, so the sum of both counts is 0.
		assertEquals(0, EventFixture.count(seeded + "1 AND nnr='" + carl.getId() + "'")
				+ EventFixture.count(seeded + "2 AND nnr='" + carl.getId() + "'"));
	}

	/** An entry without an international id does not stop the seeding of the others. */
	@Test
	void entryWithoutInternationalIdDoesNotStopTheSeeding() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("autoseednoid");
		CategoryInfo cat = EventFixture.category("Kumite U14", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Athlete anton = entry(cat, EventFixture.athlete("Adam Anton", "2017-06-01", "m", club), "GER-11");
		Athlete bert = entry(cat, EventFixture.athlete("Bauer Bert", "2017-06-01", "m", club), "GER-12");
		// This entry has a null international id; the test expects seeds 1 and 2 to be given to
		// the others all the same.
		entry(cat, EventFixture.athlete("Cron Carl", "2017-06-01", "m", club), null);

		Path ranking = Files.createTempFile("ranking", ".xml");
		Files.write(ranking, ("<Ranking>"
				+ rank(1, "GER-12", "Bert", "Bauer") + rank(2, "FRA-1", "Jean", "Other") + rank(3, "GER-11", "Anton", "Adam")
				+ "</Ranking>").getBytes(StandardCharsets.UTF_8));
		AppSettings.setAutoSeedSetRankingUrl(ranking.toUri().toString());

		AutoSeedingFrame[] frame = new AutoSeedingFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new AutoSeedingFrame());
		String seeded = "SELECT nnr FROM nennungeneinzel WHERE katnr='" + cat.getCategoryNumber() + "' AND gesetzt=";
		// Seed 2 only appears after the entry without an id has been passed over, so this wait
		// also shows that the seeding went on.
		SwingDriver.waitFor(() -> EventFixture.count(seeded + "2") == 1
				&& frame[0].getCursor().getType() == java.awt.Cursor.DEFAULT_CURSOR);

		assertEquals(1, EventFixture.count(seeded + "1 AND nnr='" + bert.getId() + "'"));
		assertEquals(1, EventFixture.count(seeded + "2 AND nnr='" + anton.getId() + "'"));
	}

	/** A category that fails, here on a ranking URL of no known protocol, is logged and the next one is tried. */
	@Test
	void aFailingCategoryIsLoggedAndTheNextOneIsTried() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("autoseedfail");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Athlete anton = EventFixture.athlete("Adam Anton", "2017-06-01", "m", club);
		Athlete bert = EventFixture.athlete("Bauer Bert", "2017-06-01", "m", club);
		for (String name : new String[] { "Kata U14", "Kumite U14" }) {
			CategoryInfo cat = EventFixture.category(name, 12, 14, "m", "");
			RegistrationQueries.insertIndividualEntry(cat, anton);
			RegistrationQueries.insertIndividualEntry(cat, bert);
		}
		// Every category fails on this URL, so the test checks the log and not the seeds.
		AppSettings.setAutoSeedSetRankingUrl("nosuchprotocol://ranking");

		AutoSeedingFrame[] frame = new AutoSeedingFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new AutoSeedingFrame());
		// Nothing is seeded in this case, so only the return of the default cursor marks the end
		// of the run.
		SwingDriver.waitFor(() -> frame[0].getCursor().getType() == java.awt.Cursor.DEFAULT_CURSOR);

		StringBuilder logs = new StringBuilder();
		// Gathers the text of every log pane on the event thread; both category names are
		// expected, showing that the second category was tried after the first failed.
		SwingDriver.onEdt(() -> SwingDriver.findAll(frame[0].getContentPane(), JTextPane.class)
				.forEach(p -> logs.append(p.getText())));
		assertTrue(logs.indexOf("Kata U14") > -1 && logs.indexOf("Kumite U14") > -1, logs.toString());
	}

	private static Athlete entry(CategoryInfo cat, Athlete ath, String wkfid) {
		// A null id is passed on as it is; the second test relies on this for an entry without an
		// international id.
		AthleteDao.updateWkfId(ath.getId(), wkfid);
		RegistrationQueries.insertIndividualEntry(cat, ath);
		return ath;
	}

	/**
	 * Builds one RankingEntry element with rank, id, first and last name, a Name of "last first"
	 * and a fixed country code.
	 */
	private static String rank(int rank, String id, String first, String last) {
		return "<RankingEntry><Rank>" + rank + "</Rank><WKFID>" + id + "</WKFID><Firstname>" + first
				+ "</Firstname><Lastname>" + last + "</Lastname><Name>" + last + " " + first
				+ "</Name><CountryCode>GER</CountryCode></RankingEntry>";
	}
}
