/*
 * Connects the main H2 test database and then the scan log database. It checks that the scan log's
 * file accesscontrol.mv.db is created under the H2 base directory. A scan is written and read back
 * by the same three keys with its accreditation name and a creation time. The connection is then
 * closed and reopened to check that the scan is still there.
 */
package org.belrerio.set.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ScanQueries;
import org.belrerio.set.model2.ScanRecord;
import org.junit.jupiter.api.Test;

class AccessControlDatabaseTest {

	@Test
	void theScanLogDatabaseIsCreatedOnTheServerThatHostsItAndKeepsScans() throws Exception {
		assertFalse(TestDatabase.connect("acmain"));
		AppSettings.setAccessControlDb("");

		// Like connectH2, connectAccessControl returns false when the connection succeeds, so the
		// assertion expects false.
		assertFalse(DatabaseManager.connectAccessControl(), "connectAccessControl reports a failed connection");
		assertTrue(new File(System.getProperty("h2.baseDir"), "database/accesscontrol.mv.db").exists());

		ScanQueries.insertScan(4, "pid", "0000123456", 1, 1, "Hall");
		// The scan is read back with the same first three arguments used to write it.
		ScanRecord scan = ScanQueries.loadScan(4, "pid", "0000123456");
		assertEquals("Hall", scan.getAccreditationName());
		assertNotNull(scan.getCreateTime(), "the scan time is set by the database");

		DatabaseManager.closeAccessControlConnection();
		// Reconnecting reopens the existing file. The scan mode of 1 read after that shows the row
		// was stored, not only held in the closed connection.
		assertFalse(DatabaseManager.connectAccessControl(), "reconnecting finds the existing log");
		assertEquals(1, ScanQueries.loadScan(4, "pid", "0000123456").getScanMode());
		DatabaseManager.closeAccessControlConnection();
	}
}
