/*
 * Wraps a raw MySQL connection with DatabaseManager.scrollable. It checks that results of both
 * prepared and plain statements can be moved with first, last and beforeFirst. It also checks that
 * closing the wrapper closes the raw connection. Without a server on localhost, an assumption
 * skips the test instead of failing it.
 */
package org.belrerio.set.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/** The queries call first()/beforeFirst() on plain statements, which Connector/J refuses on forward-only results. */
class MySqlScrollableTest {

	@Test
	void plainStatementsOnMySqlGiveScrollableResults() throws Exception {
		Connection raw;
		try {
			raw = DriverManager.getConnection("jdbc:mysql://localhost:3306/?user=wkv&password=wkv");
		} catch (Exception noServer) {
			// assumeTrue(false) ends the test as skipped by throwing. The return is only there for
			// the compiler, which cannot see that and needs raw to be assigned below.
			assumeTrue(false, "no MySQL/MariaDB server on localhost");
			return;
		}
		Connection conn = DatabaseManager.scrollable(raw);

		PreparedStatement stmt = conn.prepareStatement("SELECT 1 UNION SELECT 2");
		ResultSet rs = stmt.executeQuery();
		// The UNION yields the rows 1 and 2, so last() after first() lands on the row holding 2.
		assertTrue(rs.first());
		assertTrue(rs.last());
		assertEquals(2, rs.getInt(1));

		rs = conn.createStatement().executeQuery("SELECT 5");
		// beforeFirst on a plain statement's result, then next, must reach the single row holding
		// 5.
		rs.beforeFirst();
		assertTrue(rs.next());
		assertEquals(5, rs.getInt(1));
		conn.close();
		// Closing the wrapper has to reach the underlying connection as well.
		assertTrue(raw.isClosed());
	}
}
