/*
 * Runs the WinJudo category export twice and compares both outputs with the same expected lines:
 * first on the event the fixture opens, then, if a local MySQL server accepts the connection, on a
 * newly created database. The export helper enters one athlete per category through the waiting
 * list and one through the entry table, empties the folder, exports, and reduces each written line
 * to number, name and birth date. The dialog answers and the approved folder are set up before any
 * export, so the export writes into the temporary folder without a user.
 */
package org.belrerio.set.utils.winjudo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.WaitlistQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * The WinJudo export writes the entries of the waiting list and of the entry table category by
 * category, numbered 1, 2, ... within each category, on the integrated H2 database and on a
 * MySQL/MariaDB server on this computer (that part is left out without a server).
 */
class WinjudoCategoryExportTest {

	/**
	 * Category A's two lines come before category B's, and numbering starts again at 1 in each
	 * category; the birth date 2017-06-01 is expected as 01/06/2017, day first.
	 */
	private static final List<String> EXPECTED = List.of("1;Adam;01/06/2017", "2;Zeno;01/06/2017",
			"1;Bert;01/06/2017", "2;Carl;01/06/2017");

	@Test
	void entriesAreWrittenAndNumberedCategoryByCategory() throws Exception {
		SwingDriver.answerDialogs();
		File dir = Files.createTempDirectory("winjudo").toFile();
		SwingDriver.approveFolder(dir);
		EventFixture.openEvent("winjudo");
		assertEquals(EXPECTED, export(dir));

		Connection admin;
		// Without a reachable server the connection throws and the test ends here, so only the
		// first database's export has been checked.
		try {
			admin = DriverManager.getConnection("jdbc:mysql://localhost:3306/?user=wkv&password=wkv");
		} catch (Exception noServer) {
			return;
		}
		// Dropping first means a database left by an interrupted run cannot make the create fail.
		admin.createStatement().execute("DROP DATABASE IF EXISTS settest_winjudo");
		admin.createStatement().execute("CREATE DATABASE settest_winjudo");
		try {
			// The open connection is closed and the settings changed before connecting, so the new
			// connection uses the test database.
			DatabaseManager.closeConnection();
			AppSettings.setDbType("1");
			AppSettings.setPort("3306");
			AppSettings.setDbName("settest_winjudo");
			AppSettings.setUsername("wkv");
			MainFrame.getInstance().setDbPassword("wkv");
			DatabaseManager.connectMySql();
			// The new database holds no event, so one is created and selected before the same
			// entries are exported again.
			EventFixture.createEvent("Open Cup", "2030.05.01");
			EventRepository.selectEvent("Open Cup");
			assertEquals(EXPECTED, export(dir));
			DatabaseManager.closeConnection();
		} finally {
			// The drop runs even when the assertion fails, so no test database stays on the
			// server.
			admin.createStatement().execute("DROP DATABASE IF EXISTS settest_winjudo");
			admin.close();
		}
	}

	/** Enters two categories from both lists, exports, and gives "number;name;birth date" of each line. */
	private static List<String> export(File dir) throws Exception {
		CategoryInfo a = EventFixture.category("A -60", 12, 14, "m", "");
		CategoryInfo b = EventFixture.category("B -67", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		WaitlistQueries.addEntry(a, EventFixture.athlete("Adam", "2017-06-01", "m", club));
		WaitlistQueries.addEntry(b, EventFixture.athlete("Bert", "2017-06-01", "m", club));
		RegistrationQueries.insertIndividualEntry(a, EventFixture.athlete("Zeno", "2017-06-01", "m", club));
		RegistrationQueries.insertIndividualEntry(b, EventFixture.athlete("Carl", "2017-06-01", "m", club));
		// The same folder serves both runs, so files from the first export are deleted to leave
		// exactly one file to count afterwards.
		for (File f : dir.listFiles()) {
			f.delete();
		}

		WinjudoCategoryExport.exportCategories();

		File[] written = dir.listFiles();
		assertEquals(1, written.length, "no export file written");
		List<String> lines = new ArrayList<>();
		for (String line : Files.readAllLines(written[0].toPath())) {
			String[] parts = line.split(";");
			// Number and name are trimmed, so padded columns still match; a line with fewer than
			// three fields throws an index error.
			lines.add(parts[0].trim() + ";" + parts[1].trim() + ";" + parts[2]);
		}
		return lines;
	}
}
