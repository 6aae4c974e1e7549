/*
 * Three men with results in one category are drawn, and the draw is written to a record with the
 * current draw option. The ranking export is then built into a temporary folder that a helper
 * chooser thread approves. The test expects one file with one non-blank line per competitor, three
 * in all, so neither the record's bouts nor the results may drop or double anyone.
 */
package org.belrerio.set.ranking;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The ranking import file of a category drawn and written to a record (File › draw.save.all.to.write)
 * lists its competitors: the record's bouts count each one's participation, as the results alone do.
 */
class RankingFromRecordTest {

	@Test
	void recordedCategoryIsListed() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("rankingrecord");
		CategoryInfo cat = EventFixture.category("Men -60", 18, 40, "m", "");
		Club club = EventFixture.club("Club A", "CA");
		String[] men = { "Alpha Anton", "Beta Bernd", "Gamma Carl" };
		for (int i = 0; i < men.length; i++) {
			Athlete ath = EventFixture.athlete(men[i], "2000-01-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
			// Places 1, 2 and 3 go to Alpha Anton, Beta Bernd and Gamma Carl in order.
			ResultQueries.insertResult(cat, ath, i + 1, i + 1);
		}
		// the draw as the draw window stores it, then written to a record
		DrawRecorder.insertIndividuals(new String[] { "Alpha", "Beta", "Gamma" },
				new String[] { "Anton (CA)", "Bernd (CA)", "Carl (CA)" }, cat, "1", new ArrayList<String>(), new ArrayList<String>());
		// The record is written only after DrawRecorder has stored the draw, because writeAllDraws
		// works from what is stored.
		DrawWriter.writeAllDraws(DrawOptionFormatter.currentDrawOption(), null);
		AppSettings.setSetRankingIncludeNonRankCatWithZero("true");
		File dir = Files.createTempDirectory("rankingrecord").toFile();
		// The chooser thread must exist before buildRankings opens the folder dialog.
		Thread chooser = SwingDriver.approveFolder(dir);
		try {
			RankingBuilder.buildRankings(new HashSet<Integer>());
			File[] files = dir.listFiles();
			assertEquals(1, files.length, messages.toString());
			List<String> lines = new ArrayList<>();
			for (String l : Files.readAllLines(files[0].toPath(), StandardCharsets.UTF_8)) {
				if (!l.isBlank()) {
					lines.add(l);
				}
			}
			// Three lines, one per competitor: a competitor found in both the results and the
			// record's bouts still gets a single line.
			assertEquals(3, lines.size(), lines.toString());
			// The file is deleted first, because dir.delete in finally succeeds only on an empty
			// directory.
			files[0].delete();
		} finally {
			chooser.interrupt();
			dir.delete();
		}
	}
}
