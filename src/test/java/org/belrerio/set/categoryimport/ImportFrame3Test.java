/*
 * Creates one category and three entries whose athletes carry WT ids GER-1 to GER-3. It writes a
 * ranking file with those ids plus an unregistered FRA-7 and runs ImportFrame3's preview and
 * import. Seeds are read back per athlete: GER-2 with rank 2 gets 1, GER-1 with rank 9 gets 2,
 * GER-3 without a rank gets none, and no seed 3 exists although FRA-7 has rank 1.
 */
package org.belrerio.set.categoryimport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.DialogAnswerer;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * WT ranking import: registered athletes are seeded in ranking order per category
 * (rank 2 before rank 9, no rank no seed) and their ranking points go into the entry comment.
 */
class ImportFrame3Test {

	@Test
	void rankedEntriesAreSeededAndGetTheirPoints() throws Exception {
		Path csv = Files.createTempFile("wt-ranking", ".csv");
		ImportFrame3[] frame = new ImportFrame3[1];
		try (DialogAnswerer dialogs = DialogAnswerer.start()) {
			MainFrame.getInstance().getProperties().clear(); // first-start settings, whatever props/ holds
			EventFixture.openEvent("wtranking");
			CategoryInfo cat = EventFixture.category("Kyorugi | Cadets | M-45kg", 12, 14, "m", "");
			Club club = EventFixture.club("Dojo Nord", "DN");
			Athlete max = entry(cat, EventFixture.athlete("Muster Max", "2016-05-01", "m", club), "GER-1");
			Athlete ben = entry(cat, EventFixture.athlete("Beispiel Ben", "2016-05-01", "m", club), "GER-2");
			Athlete carl = entry(cat, EventFixture.athlete("Cron Carl", "2016-05-01", "m", club), "GER-3");
			Files.write(csv, ("id,x1,x2,x3,division,group,x6,weight,x8,x9,x10,rank,points\n"
					+ line("GER-1", "9", "10.5") + line("GER-2", "2", "80") + line("GER-3", "", "")
					+ line("FRA-7", "1", "99")).getBytes(StandardCharsets.UTF_8));

			SwingDriver.onEdt(() -> frame[0] = new ImportFrame3(csv.toString(), ',', "WT Import Athlete Ranking"));
			JLabel errors = (JLabel) ImportFrameTest.field(frame[0], "errorLabel");
			SwingDriver.waitFor(() -> errors.getText().startsWith("Errors:")); // the preview pass is done
			assertEquals("Errors: 0", errors.getText());
			// the save question is answered with yes
			ImportFrameTest.onEdtAndWait(() -> frame[0].processFile(csv.toString(), "UTF-8", false));

			String seeded = "SELECT nnr FROM nennungeneinzel WHERE katnr='" + cat.getCategoryNumber() + "' AND gesetzt=";
			// The shown dialogs become the failure message, so an unexpected question is visible.
			assertEquals(1, EventFixture.count(seeded + "1 AND nnr='" + ben.getId() + "'"), dialogs.shown().toString());
			assertEquals(1, EventFixture.count(seeded + "2 AND nnr='" + max.getId() + "'"));
			// FRA-7 has no entry in the category and takes no seed, so the ranks 2 and 9 map to
			// seeds 1 and 2 with none left over.
			assertEquals(0, EventFixture.count(seeded + "3"));
			// Ben's 80 ranking points are stored in his entry comment between #WTRP markers.
			assertTrue(RegistrationQueries.loadCommentForCategory(ben.getId(), cat.getCategoryNumber()).contains("#WTRP80WTRP#"));
			assertEquals(0, EventFixture.count(seeded + "1 AND nnr='" + carl.getId() + "'"));
		} finally {
			if (frame[0] != null) {
				SwingDriver.onEdt(() -> frame[0].dispose());
			}
			Files.deleteIfExists(csv);
		}
	}

	/**
	 * Stores the WT id through updateWkfId before inserting the entry, so the ranking lines can
	 * match the athlete; returns the same athlete.
	 */
	private static Athlete entry(CategoryInfo cat, Athlete ath, String wtid) {
		AthleteDao.updateWkfId(ath.getId(), wtid);
		RegistrationQueries.insertIndividualEntry(cat, ath);
		return ath;
	}

	/**
	 * The division, group and weight values Kyorugi, Cadets and M-45kg are fixed to match the
	 * category created by the test.
	 */
	private static String line(String id, String rank, String points) {
		return id + ",a,b,c,Kyorugi,Cadets,x,M-45kg,y,z,w," + rank + "," + points + "\n";
	}
}
