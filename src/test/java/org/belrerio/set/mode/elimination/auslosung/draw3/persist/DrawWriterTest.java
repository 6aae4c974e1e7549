package org.belrerio.set.mode.elimination.auslosung.draw3.persist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.ResultSet;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The draw record of a pool written from the draw window: each filled slot is stored for the
 * athlete whose name stands in it.
 */
class DrawWriterTest {

	/** A last name of two words, followed by a club of two words. */
	@Test
	void lastNameOfTwoWordsIsStoredForItsAthlete() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs();
		EventFixture.openEvent("draw3record");
		CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "f", "");
		Athlete anna = EventFixture.athlete("Anna van Dijk", "2012-06-01", "f", EventFixture.club("Dojo Nord", "DN"));
		Athlete bea = EventFixture.athlete("Bea Berg", "2012-06-01", "f", EventFixture.club("Dojo Sued", "DS"));
		RegistrationQueries.insertIndividualEntry(cat, anna);
		RegistrationQueries.insertIndividualEntry(cat, bea);

		// the last name "van Dijk" and the club "Dojo Nord" are two words each; the row of slot 1
		// must still carry Anna's registration number.
		DrawWriter.writeDraw(cat, new String[] { "Anna", "Bea" }, new String[] { "van Dijk (Dojo Nord)", "Berg (Dojo Sued)" },
				new int[] { 1, 2 }, new int[2], new int[2], "1", 0);

		ResultSet rs = DatabaseManager.getConnection().createStatement().executeQuery(
				"SELECT fieldpos, nnr FROM mitschrifteinzel WHERE knr='" + cat.getCategoryNumber() + "' ORDER BY fieldpos");
		// expected form: fieldpos:nnr pairs in fieldpos order, each followed by a space.
		String stored = "";
		while (rs.next()) {
			stored += rs.getInt(1) + ":" + rs.getInt(2) + " ";
		}
		assertEquals("1:" + anna.getRegistrationNumber() + " 2:" + bea.getRegistrationNumber() + " ", stored);
	}
}
