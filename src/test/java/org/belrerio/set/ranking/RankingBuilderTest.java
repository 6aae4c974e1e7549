/*
 * Builds the ranking export for one category with two placed men and checks the
 * semicolon-separated file. A helper thread from SwingDriver approves the folder chooser with a
 * temporary directory. The test then expects exactly one file whose non-blank lines carry the
 * event, the category, the nation, the club in upper case and the names with places 1 and 2.
 */
package org.belrerio.set.ranking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;


import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The ranking import file of an event has one line a competitor and category: event,
 * date, category, name, birth date, gender, nation, club and the place, written to the folder the
 * user picks.
 */
class RankingBuilderTest {

	@Test
	void rankingFileListsThePlaces() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("ranking");
		CategoryInfo cat = EventFixture.category("Kumite -60kg", 18, 35, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		String[] men = { "Adam Anton", "Bauer Bert" };
		for (int i = 0; i < men.length; i++) {
			Athlete ath = EventFixture.athlete(men[i], "1999-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
			// The same value i + 1 is passed for both numeric arguments, so Adam Anton gets 1 and
			// Bauer Bert gets 2.
			ResultQueries.insertResult(cat, ath, i + 1, i + 1);
		}
		// the category is not flagged for the ranking: include it with zero points
		AppSettings.setSetRankingIncludeNonRankCatWithZero("true");
		File dir = Files.createTempDirectory("ranking").toFile();
		// The chooser thread starts before buildRankings, so it is running when the folder dialog
		// opens; finally interrupts it so it does not outlive the test.
		Thread chooser = SwingDriver.approveFolder(dir);
		try {
			RankingBuilder.buildRankings(new HashSet<Integer>());

			File[] files = dir.listFiles();
			assertEquals(1, files.length, messages.toString());
			assertTrue(files[0].getName().startsWith("SET_RANKING_EXPORT_"), files[0].getName());
			List<String> lines = new ArrayList<>();
			for (String l : Files.readAllLines(files[0].toPath(), StandardCharsets.UTF_8)) {
				// Blank lines are dropped so that only competitor lines are counted.
				if (!l.isBlank()) {
					lines.add(l);
				}
			}
			assertEquals(2, lines.size(), lines.toString());
			List<String> places = new ArrayList<>();
			for (String l : lines) {
				// The limit -1 keeps trailing empty fields, so the field indexes stay fixed even
				// when the last columns are empty.
				String[] f = l.split(";", -1);
				assertEquals("Open Cup", f[1]);
				assertEquals("Kumite -60kg", f[4]);
				assertEquals("GER", f[9]);
				assertEquals("DOJO NORD", f[12]);
				// Fields 13, 6 and 5 are joined, so place 1 of Adam Anton reads "1 ADAM ANTON";
				// names are upper case in the file.
				places.add(f[13] + " " + f[6] + " " + f[5]);
			}
			// The order of the lines in the file is not asserted, so the entries are sorted
			// naturally first; "1 …" sorts before "2 …".
			places.sort(null);
			assertEquals(List.of("1 ADAM ANTON", "2 BAUER BERT"), places);
			// The export is removed here, so the directory is empty when finally deletes it.
			files[0].delete();
		} finally {
			chooser.interrupt();
			dir.delete();
		}
	}
}
