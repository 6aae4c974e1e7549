/*
 * Registers athletes in categories of a newly opened event, stores their double elimination draw
 * rows directly in the database, and exports the chosen categories as PNG images into a new
 * temporary folder. The first test checks that a competitor with a one-word name does not stop the
 * export of the category after it. The second checks that a category with two pools gives two
 * different image files, whose paths are also reported in the URL list.
 */
package org.belrerio.set.mode.doubleelimination;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.util.ArrayList;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * Saving the double elimination draw records of the chosen categories as images: one image per
 * pool of each category, whatever names its competitors have.
 */
class DoubleEliminationDrawExporterTest {

	@Test
	void singleWordNameDoesNotStopTheExportOfLaterCategories() throws Exception {
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("doubleelimexport");
		Club club = EventFixture.club("Dojo Nord", "DN");
		CategoryInfo first = EventFixture.category("Kata DE A", 12, 14, "m", "");
		CategoryInfo second = EventFixture.category("Kata DE B", 12, 14, "m", "");
		// "Madonna" is a single-word name in the first category, which is exported first.
		store(first, EventFixture.athlete("Madonna", "2017-06-01", "m", club), 1, "1");
		store(first, EventFixture.athlete("Bert Bauer", "2017-06-01", "m", club), 2, "1");
		store(second, EventFixture.athlete("Carl Cron", "2017-06-01", "m", club), 1, "1");
		store(second, EventFixture.athlete("Dirk Dorn", "2017-06-01", "m", club), 2, "1");
		File dir = Files.createTempDirectory("deexport").toFile();

		// Null is passed for the URL list, which the second test uses.
		DoubleEliminationDrawExporter.exportDoubleElimination("Open Cup", 1,
				new String[] { first.getCategoryName(), second.getCategoryName() },
				DrawOptionFormatter.currentDrawOption(), "png", dir.getPath(), null);

		// The file name comes from buildFileName for the category and pool "1", plus ".png".
		assertTrue(new File(dir, DoubleEliminationDrawExporter.buildFileName(second, "1") + ".png").exists());
	}

	@Test
	void eachPoolOfACategoryIsSavedToItsOwnImage() throws Exception {
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("doubleelimpools");
		Club club = EventFixture.club("Dojo Sued", "DS");
		CategoryInfo cat = EventFixture.category("Kata DE P", 12, 14, "m", "");
		store(cat, EventFixture.athlete("Anton Adam", "2017-06-01", "m", club), 1, "1");
		store(cat, EventFixture.athlete("Bert Bauer", "2017-06-01", "m", club), 2, "1");
		// Pool "2" holds the other two competitors, so the category has two pools of two each.
		store(cat, EventFixture.athlete("Carl Cron", "2017-06-01", "m", club), 1, "2");
		store(cat, EventFixture.athlete("Dirk Dorn", "2017-06-01", "m", club), 2, "2");
		File dir = Files.createTempDirectory("deexportpools").toFile();
		// Filled with one inner list per image; the test reads the file path at index 1.
		ArrayList<ArrayList<String>> urls = new ArrayList<ArrayList<String>>();

		DoubleEliminationDrawExporter.exportDoubleElimination("Open Cup", 1, new String[] { cat.getCategoryName() },
				DrawOptionFormatter.currentDrawOption(), "png", dir.getPath(), urls);

		// The temporary folder starts empty, so exactly two files means one per pool.
		assertEquals(2, dir.list().length);
		assertNotEquals(urls.get(0).get(1), urls.get(1).get(1));
		assertTrue(new File(urls.get(0).get(1)).exists() && new File(urls.get(1).get(1)).exists());
	}

	/**
	 * Registers the athlete, then inserts the draw row at x 100 and y 100 times the slot, so slot
	 * 1 sits at y 100 and slot 2 at y 200. The row uses table type 0 and an empty match id.
	 */
	private static void store(CategoryInfo cat, Athlete ath, int fieldpos, String pool) throws Exception {
		RegistrationQueries.insertIndividualEntry(cat, ath);
		try (PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(
				"INSERT INTO doubleeliminationeinzel (vernr, knr, nnr, xpos, ypos, fieldpos, pool, tabletype, matchid)"
						+ " VALUES (?,?,?,?,?,?,?,?,?)")) {
			ps.setInt(1, EventData.getInstance().getNumber());
			ps.setInt(2, cat.getCategoryNumber());
			ps.setInt(3, ath.getRegistrationNumber());
			ps.setInt(4, 100);
			ps.setInt(5, 100 * fieldpos);
			ps.setInt(6, fieldpos);
			ps.setString(7, pool);
			ps.setInt(8, 0);
			ps.setString(9, "");
			ps.executeUpdate();
		}
	}
}
