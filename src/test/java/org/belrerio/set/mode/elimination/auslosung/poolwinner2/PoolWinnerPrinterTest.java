package org.belrerio.set.mode.elimination.auslosung.poolwinner2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * The pool-winner sheets of the selected categories go to PDF, one file a pool; a selected category
 * without pool winners yet has none.
 */
class PoolWinnerPrinterTest {

	@Test
	void sheetsFollowACategoryWithoutPoolWinners() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs();
		EventFixture.openEvent("poolwinnerpdf");
		// This category gets no pool winners, so it has nothing to print.
		CategoryInfo none = EventFixture.category("Kumite U12", 10, 12, "m", "");
		CategoryInfo cat = EventFixture.category("Kumite U14", 12, 14, "m", "");
		// pool winners of pool 1, one of them entered under a single name
		String[] names = { "Anton Adam", "Berg" };
		for (int i = 0; i < names.length; i++) {
			Athlete ath = EventFixture.athlete(names[i], "2012-06-01", "m", EventFixture.club("Dojo " + i, "D" + i));
			RegistrationQueries.insertIndividualEntry(cat, ath);
			// Pool-winner rows are inserted directly, one per entrant: both in pool 1, field
			// positions 1 and 2, each 40 lower on the sheet.
			DatabaseManager.executeUpdatePrepared(true,
					"INSERT INTO poolsiegereinzel (vernr,knr,nnr,xpos,ypos,fieldpos,pool,tabletype,matchid) VALUES (?,?,?,?,?,?,?,?,?)",
					EventData.getInstance().getNumber(), cat.getCategoryNumber(), ath.getRegistrationNumber(), 10,
					10 + 40 * i, i + 1, 1, 0, "");
		}
		// A fresh temporary directory, so the listing sees only the files of this run.
		File dir = Files.createTempDirectory("poolwinnerpdf").toFile();

		// The empty category is listed first; printing must go on to the next category instead of
		// stopping.
		PoolWinnerPrinter.printPools("Open Cup", Translator.translate("draw.option.club.short"),
				new String[] { none.getCategoryName(), cat.getCategoryName() }, true, dir.getPath(), false);

		String[] files = dir.list();
		// One file: none for the empty category and one for the single pool of the other.
		assertEquals(1, files.length);
		// Name pattern: translated heading, "-", category name with the space as "_", "_PW_" and
		// the pool as three digits (pool 1 gives 001).
		assertEquals(Translator.translate("poolwinner.head") + "-Kumite_U14_PW_001.pdf", files[0]);
	}
}
