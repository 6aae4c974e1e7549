/*
 * Checks DoubleEliminationPrinter's PDF output into a temporary folder. store registers an athlete
 * and writes a doubleeliminationeinzel row for the open event and category. The first test prints
 * the records, keeps the bytes of the records PDF, prints draw trees into the same folder and
 * requires the records file to be unchanged. The second puts a category without rows before one
 * with rows and requires the records PDF to still be written. The file name is the event
 * designation passed through InputValidator.sanitizeFileName plus a fixed suffix.
 */
package org.belrerio.set.mode.doubleelimination;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * Printing the double elimination records and draw trees of the chosen categories into one PDF
 * each, in a folder.
 */
class DoubleEliminationPrinterTest {

	@Test
	void drawTreesPrintedIntoTheSameFolderKeepTheRecordsPdf() throws Exception {
		// Dialogs are answered automatically so that none shown while printing blocks the test.
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("doubleelimprint");
		Club club = EventFixture.club("Dojo Nord", "DN");
		CategoryInfo cat = EventFixture.category("Kata DE", 12, 14, "m", "");
		store(cat, EventFixture.athlete("Anton Adam", "2017-06-01", "m", club), 1);
		store(cat, EventFixture.athlete("Bert Bauer", "2017-06-01", "m", club), 2);
		// A new temporary folder per test keeps files from other runs out of the check.
		File dir = Files.createTempDirectory("deprint").toFile();
		String[] categories = { cat.getCategoryName() };

		// The boolean arguments are passed as they stand.
		DoubleEliminationPrinter.printRecords("Open Cup", DrawOptionFormatter.currentDrawOption(), categories, true,
				dir.getPath(), true);
		File records = new File(dir,
				InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_doubleelimination_records.pdf");
		// length() is 0 for a missing file, so this also checks that the file exists.
		assertTrue(records.length() > 0);
		// The bytes are taken now because the next print writes into the same folder.
		byte[] printed = Files.readAllBytes(records.toPath());
		DoubleEliminationPrinter.printDrawTrees("Open Cup", DrawOptionFormatter.currentDrawOption(), categories,
				dir.getPath(), true);

		// Byte equality shows the tree print neither replaced nor changed the records PDF.
		assertArrayEquals(printed, Files.readAllBytes(records.toPath()));
	}

	@Test
	void categoryWithoutRecordsDoesNotStopThePrintOfLaterCategories() throws Exception {
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("doubleelimprintempty");
		Club club = EventFixture.club("Dojo Nord", "DN");
		// No rows are stored for this category, and it is listed first so it is printed before the
		// one with rows.
		CategoryInfo empty = EventFixture.category("Kata DE A", 12, 14, "m", "");
		CategoryInfo cat = EventFixture.category("Kata DE B", 12, 14, "m", "");
		store(cat, EventFixture.athlete("Anton Adam", "2017-06-01", "m", club), 1);
		store(cat, EventFixture.athlete("Bert Bauer", "2017-06-01", "m", club), 2);
		File dir = Files.createTempDirectory("deprint").toFile();

		DoubleEliminationPrinter.printRecords("Open Cup", DrawOptionFormatter.currentDrawOption(),
				new String[] { empty.getCategoryName(), cat.getCategoryName() }, true, dir.getPath(), true);

		assertTrue(new File(dir, InputValidator.sanitizeFileName(EventData.getInstance().getDesignation())
				+ "_doubleelimination_records.pdf").length() > 0);
	}

	/**
	 * Writes x 100 and y 100 * fieldpos, so fieldpos 1 gives 100 and 2 gives 200. Pool is "1",
	 * table type 0 and match id empty.
	 */
	private static void store(CategoryInfo cat, Athlete ath, int fieldpos) throws Exception {
		RegistrationQueries.insertIndividualEntry(cat, ath);
		// Only the statement is closed here; the connection from getConnection stays open.
		try (PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(
				"INSERT INTO doubleeliminationeinzel (vernr, knr, nnr, xpos, ypos, fieldpos, pool, tabletype, matchid)"
						+ " VALUES (?,?,?,?,?,?,?,?,?)")) {
			ps.setInt(1, EventData.getInstance().getNumber());
			ps.setInt(2, cat.getCategoryNumber());
			ps.setInt(3, ath.getRegistrationNumber());
			ps.setInt(4, 100);
			ps.setInt(5, 100 * fieldpos);
			ps.setInt(6, fieldpos);
			ps.setString(7, "1");
			ps.setInt(8, 0);
			ps.setString(9, "");
			ps.executeUpdate();
		}
	}
}
