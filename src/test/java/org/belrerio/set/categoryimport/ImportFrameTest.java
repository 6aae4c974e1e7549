package org.belrerio.set.categoryimport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Jobs 20/21: a WT entry CSV with a ranking column creates the entries, and the ranked athletes
 * of each category are seeded in ranking order (rank 3 before rank 7; no rank, no seed).
 */
class ImportFrameTest {

	@Test
	void entriesAreImportedAndSeededByRanking() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("wtimport");
		Path csv = Files.createTempFile("wt-entries", ".csv");
		StringBuilder text = new StringBuilder("id,club,nation,club2,first,last,birth,grade,x8,x9,division,group,gender,weight,x14,x15,x16,role,rank\n");
		text.append(line("GER-1", "Max", "Muster", "7"));
		text.append(line("GER-2", "Ben", "Beispiel", "3"));
		text.append(line("GER-3", "Carl", "Cron", ""));
		Files.write(csv, text.toString().getBytes(StandardCharsets.UTF_8));

		ImportFrame[] frame = new ImportFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new ImportFrame(csv.toString(), ',', "WT Import Athlete Entry"));
		frame[0].processFile(csv.toString(), "UTF-8", false);

		int knr = CategoryDao3.findByName("Kyorugi | Cadets | M-45kg").getCategoryNumber();
		String entries = "SELECT nnr FROM nennungeneinzel WHERE katnr='" + knr + "'";
		assertEquals(3, EventFixture.count(entries));
		assertEquals(1, EventFixture.count(entries + " AND gesetzt=1 AND nnr='" + AthleteDao.findByName("Beispiel Ben").getId() + "'"));
		assertEquals(1, EventFixture.count(entries + " AND gesetzt=2 AND nnr='" + AthleteDao.findByName("Muster Max").getId() + "'"));
		assertEquals(1, EventFixture.count(entries + " AND (gesetzt IS NULL OR gesetzt=0) AND nnr='" + AthleteDao.findByName("Cron Carl").getId() + "'"));
		SwingDriver.onEdt(() -> frame[0].dispose());
	}

	private static String line(String id, String first, String last, String rank) {
		return id + ",Dojo Nord,GER,Dojo Nord," + first + "," + last + ",2016-05-01,,,,Kyorugi,Cadets,Male,M-45kg,45,C,K,Athlete," + rank + "\n";
	}
}
