/*
 * Tests H2BackupTask by writing a backup of a fixture event into a JUnit temporary folder and then
 * restoring that file into a new database with H2ImportTask or MySqlImportTask. After the restore,
 * the program's connection is pointed at the target database, and the club is looked up there
 * through ClubQueries. The MySQL test is skipped by an assumption when no server answers on
 * localhost.
 */
package org.belrerio.set.backup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.H2ImportTask;
import org.belrerio.set.worker.MySqlImportTask;
import org.belrerio.set.worker.TestDatabase;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A backup of the database is written as an SQL file named after mode, sport, time and
 * database, and importing that file into a new database brings the data back.
 */
class H2BackupTaskTest {

	/**
	 * JUnit gives each test its own empty folder, so listing it finds only the backup that test
	 * wrote.
	 */
	@TempDir
	Path dir;

	@Test
	void backupIsNamedAndRestoresIntoAnEmptyDatabase() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("backupsource");
		EventFixture.club("Dojo Sued", "Ulm");

		ProgressDialog log = new ProgressDialog();
		new H2BackupTask(log, dir.toString()).backup();
		File[] files = dir.toFile().listFiles();
		// A single backup call writes exactly one file.
		assertEquals(1, files.length);
		String name = files[0].getName();
		// The name must be the prefix, two word parts, any time part, then the source database
		// name and .sql; for this test that name is backupsource.
		assertTrue(name.matches("SET_DB_BACKUP_\\w+_\\w+_.+_backupsource\\.sql"), name);

		// restore as the DB dialog's import does: a new H2 database is filled from the file
		new H2ImportTask("backuptarget", "", "", "localhost", "", log, true, files[0].getPath(), false).importDatabase();
		// TestDatabase.connect returns false on success, as EventFixture.openEvent also treats
		// true as failure. After connecting, ClubQueries reads the restored database. The later
		// insert of Dojo Nord must get a higher id than the restored club, showing that numbering
		// continues after the restored rows instead of reusing their ids.
		assertTrue(!TestDatabase.connect("backuptarget"));
		assertTrue(ClubQueries.findClubByName("Dojo Sued(Ulm)").getClubId() > 0);
		// the restored tables still number new rows
		assertTrue(EventFixture.club("Dojo Nord", "Kiel").getClubId() > ClubQueries.findClubByName("Dojo Sued(Ulm)").getClubId());
		SwingDriver.onEdt(log::dispose);
	}

	@Test
	void aBackslashInATextComesBackFromTheBackup() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("backupslash");
		// The Java literal holds one backslash; the backup must escape it so the import returns
		// exactly one.
		EventFixture.club("Dojo A\\B", "Ulm");

		ProgressDialog log = new ProgressDialog();
		new H2BackupTask(log, dir.toString()).backup();
		new H2ImportTask("backupslashtarget", "", "", "localhost", "", log, true, dir.toFile().listFiles()[0].getPath(), false).importDatabase();
		assertTrue(!TestDatabase.connect("backupslashtarget"));
		assertTrue(ClubQueries.findClubByName("Dojo A\\B(Ulm)").getClubId() > 0);
		SwingDriver.onEdt(log::dispose);
	}

	@Test
	void theBackupOfTheIntegratedDatabaseRestoresIntoALocalMySqlDatabase() throws Exception {
		Connection admin;
		try {
			// Connects to the server without choosing a database. If that fails, assumeTrue(false)
			// skips the test, and the return only satisfies definite assignment of admin.
			admin = DriverManager.getConnection("jdbc:mysql://localhost:3306/?user=wkv&password=wkv");
		} catch (Exception noServer) {
			assumeTrue(false, "no MySQL/MariaDB server on localhost");
			return;
		}
		// Drops any database left by an earlier run so the import starts empty.
		admin.createStatement().execute("DROP DATABASE IF EXISTS settest_restore");
		SwingDriver.answerDialogs();
		EventFixture.openEvent("backupmysql");
		EventFixture.club("Dojo West", "Trier");
		ProgressDialog log = new ProgressDialog();
		new H2BackupTask(log, dir.toString()).backup();
		try {
			new MySqlImportTask("settest_restore", "wkv", "wkv", "localhost", "3306", log, true,
					dir.toFile().listFiles()[0].getPath(), false).importDatabase();
			// The settings and password point the program's own connection at the restored MySQL
			// database. connectMySql is expected to return false on success.
			AppSettings.setDbType("1");
			AppSettings.setPort("3306");
			AppSettings.setDbName("settest_restore");
			AppSettings.setUsername("wkv");
			MainFrame.getInstance().setDbPassword("wkv");
			assertFalse(DatabaseManager.connectMySql());
			// the program's lower-case table names find the restored rows
			assertTrue(ClubQueries.findClubByName("Dojo West(Trier)").getClubId() > 0);
			DatabaseManager.closeConnection();
		} finally {
			// Drops the test database, closes the admin connection and disposes the log even when
			// an assertion fails.
			admin.createStatement().execute("DROP DATABASE IF EXISTS settest_restore");
			admin.close();
			SwingDriver.onEdt(log::dispose);
		}
	}
}
