package org.belrerio.set.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.SysParamDao;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.user.Passwort;
import org.junit.jupiter.api.Test;

/**
 * The local MySQL choice of the DB dialog: an empty database on a MySQL/MariaDB server on this
 * computer gets the shipped schema, and the first account logs in. Skipped without a server.
 */
class LocalMySqlDatabaseTest {

	@Test
	void anEmptyLocalMySqlDatabaseGetsTheSchemaAndTheFirstAccount() throws Exception {
		Connection admin;
		try {
			// Needs a MySQL/MariaDB server on localhost:3306 with the account wkv/wkv.
			admin = DriverManager.getConnection("jdbc:mysql://localhost:3306/?user=wkv&password=wkv");
		} catch (Exception noServer) {
			// assumeTrue(false) ends the test as skipped, not failed. The return only lets the
			// compiler see admin as assigned.
			assumeTrue(false, "no MySQL/MariaDB server on localhost");
			return;
		}
		// The drop clears a database left behind by an aborted earlier run.
		admin.createStatement().execute("DROP DATABASE IF EXISTS settest_local");
		admin.createStatement().execute("CREATE DATABASE settest_local");
		try {
			AppSettings.setDatabase("local");
			// "1" selects MySQL, where TestDatabase uses "0" for H2.
			AppSettings.setDbType("1");
			AppSettings.setServer("localhost");
			AppSettings.setPort("3306");
			AppSettings.setDbName("settest_local");
			AppSettings.setUsername("wkv");
			MainFrame.getInstance().setDbPassword("wkv");
			MainFrame.getInstance().setDbMode(AppSettings.getDatabase());

			// As with connectH2, true means the connection failed.
			assertFalse(DatabaseManager.connectMySql(), "connectMySql reports a failed connection");
			assertEquals("1", SysParamDao.getSetVersion());
			assertTrue(Passwort.isValidLogin("administrator", "admin"));
			assertFalse(Passwort.isValidLogin("administrator", "wrong"));

			// the session runs without strict mode, as the code's '' for numbers needs
			assertTrue(DatabaseManager.executeUpdate(false, "INSERT INTO verein (bezeichnung, nation) VALUES ('Club', '')"));
			// The '' given for nation is stored as 0.
			assertEquals(1, DatabaseManager.countRows("SELECT vereinnr FROM verein WHERE nation=0"));
			DatabaseManager.closeConnection();
		} finally {
			// Dropped in finally, so a failed assertion leaves no test database behind.
			admin.createStatement().execute("DROP DATABASE IF EXISTS settest_local");
			admin.close();
		}
	}
}
