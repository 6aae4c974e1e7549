package org.belrerio.set.worker;

import java.nio.file.Files;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;

/**
 * Connects DatabaseManager the way DbConnectionFrame does for the integrated database (local H2
 * on this computer), with the database files in a temporary directory instead of ./database.
 */
public class TestDatabase {

	/**
	 * Returns what connectH2 returns: false on success. synchronized because the settings written
	 * here are static and shared.
	 */
	public static synchronized boolean connect(String dbName) throws Exception {
		// One temp directory per JVM holds every test database, so each test needs its own dbName.
		if (System.getProperty("h2.baseDir") == null) {
			System.setProperty("h2.baseDir", Files.createTempDirectory("set-db").toString());
		}
		AppSettings.setDatabase("local");
		AppSettings.setDbName(dbName);
		AppSettings.setServer("localhost");
		// "0" selects H2, where LocalMySqlDatabaseTest uses "1" for MySQL.
		AppSettings.setDbType("0");
		AppSettings.setPort("");
		AppSettings.setUsername("");
		MainFrame.getInstance().setDbPassword("");
		MainFrame.getInstance().setDbMode(AppSettings.getDatabase());
		return DatabaseManager.connectH2();
	}
}
