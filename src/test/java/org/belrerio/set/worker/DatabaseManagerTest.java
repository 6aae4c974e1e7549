/*
 * Tests DatabaseManager on H2 databases stored in a temporary directory. The first test checks
 * what a first connect leaves behind: the database file, the version parameter 1 and one
 * administrator account. The second test writes two clubs, closes, connects to the same name again
 * and reads them back through several query helpers. connectH2 returns false on success, so each
 * connect is asserted false.
 */
package org.belrerio.set.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.ResultSet;

import org.belrerio.set.db.category.SysParamDao;
import org.junit.jupiter.api.Test;

class DatabaseManagerTest {

	@Test
	void firstStartCreatesTheDatabaseWithSchemaAndFirstAccount() throws Exception {
		assertFalse(TestDatabase.connect("first"), "connectH2 reports a failed connection");

		assertTrue(new File(System.getProperty("h2.baseDir"), "database/first.mv.db").exists());
		assertEquals("1", SysParamDao.getSetVersion());
		assertEquals(1, DatabaseManager.countRows("SELECT id FROM user WHERE `user`='administrator'"));
	}

	@Test
	void dataWrittenIsReadBackAfterReconnectAndTheSchemaRunsOnlyOnce() throws Exception {
		assertFalse(TestDatabase.connect("reopen"));
		// Both executeUpdate and execute return true after a successful insert; each is called
		// here with false as its first argument.
		assertTrue(DatabaseManager.executeUpdate(false, "INSERT INTO verein (bezeichnung, nation) VALUES ('Club A', 1)"));
		assertTrue(DatabaseManager.execute(false, "INSERT INTO verein (bezeichnung, nation) VALUES ('Club B', 1)"));
		DatabaseManager.closeConnection();

		assertFalse(TestDatabase.connect("reopen"));
		assertEquals(2, DatabaseManager.countRows("SELECT vereinnr FROM verein"));
		// Exactly one user after the second connect shows that the schema and first account were
		// not added a second time to the existing database.
		assertEquals(1, DatabaseManager.queryInt("SELECT COUNT(*) FROM user"));
		// The parameter 'club b' matches the row stored as 'Club B', so this comparison ignores
		// case.
		assertEquals(1, DatabaseManager.queryInt("SELECT COUNT(*) FROM verein WHERE bezeichnung=?", "club b"));

		ResultSet rs = null;
		// queryResultSet takes the previous result set (null here) and returns the new one. It
		// must be scrollable, because first() and last() are called on it. Nation 1 joins to a
		// nation row with short name GER, which the fresh schema already holds.
		rs = DatabaseManager.queryResultSet(rs, "SELECT v.bezeichnung, n.kurz FROM verein v, nation n WHERE v.nation=n.id ORDER BY v.vereinnr");
		assertTrue(rs.first());
		assertEquals("Club A", rs.getString(1));
		assertEquals("GER", rs.getString(2));
		assertTrue(rs.last());
		assertEquals("Club B", rs.getString(1));
		rs.close();
	}
}
