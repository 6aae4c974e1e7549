package org.belrerio.set.cache.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;

import org.belrerio.set.cache.sql.ast.Statement2;
import org.belrerio.set.cache.sql.util.SqlStatementFilter;
import org.junit.jupiter.api.Test;

/** The import of a MySQL dump into a new H2 database, as H2ImportTask runs it. */
class SqlParserTest {

	/**
	 * The dump holds a versioned comment, SET, LOCK and UNLOCK statements, and MySQL column
	 * options and index forms. Its rows include an escaped quote and newline, a double-quoted
	 * string with a semicolon, and a zero timestamp.
	 */
	private static final String DUMP = "-- MySQL dump\n"
			+ "/*!40101 SET NAMES utf8 */;\n"
			+ "SET FOREIGN_KEY_CHECKS=0;\n"
			+ "DROP TABLE IF EXISTS `user`;\n"
			+ "CREATE TABLE `user` (\n"
			+ "  `id` int(11) unsigned NOT NULL AUTO_INCREMENT,\n"
			+ "  `user` varchar(255) CHARACTER SET utf8 DEFAULT NULL COMMENT 'login',\n"
			+ "  `key` decimal(10,2) NOT NULL DEFAULT '0.00',\n"
			+ "  `changed` timestamp NOT NULL DEFAULT current_timestamp() ON UPDATE current_timestamp(),\n"
			+ "  PRIMARY KEY (`id`),\n"
			+ "  KEY `idx_user` (`user`(20)) USING BTREE\n"
			+ ") ENGINE=InnoDB AUTO_INCREMENT=3 DEFAULT CHARSET=utf8;\n"
			+ "LOCK TABLES `user` WRITE;\n"
			+ "INSERT INTO `user` VALUES (1,'O\\'Brien\\nx',1.50,'2020-01-01 10:00:00'),(2,\"a;b\",-2,'0000-00-00 00:00:00');\n"
			+ "UNLOCK TABLES;\n";

	@Test
	void aMySqlDumpIsLoadedIntoH2() throws Exception {
		// A named in-memory H2 database in MySQL mode with case-insensitive text.
		Connection h2 = DriverManager.getConnection("jdbc:h2:mem:sqlparsertest;MODE=MySQL;IGNORECASE=TRUE", "sa", "");
		Statement stmt = h2.createStatement();
		// SqlParser splits the dump into statements, and SqlStatementFilter drops the ones not
		// meant for H2.
		Iterator<Statement2> it = SqlStatementFilter.filter(SqlParser.statements(new StringReader(DUMP)));
		int count = 0;
		while (it.hasNext()) {
			// The zero date is replaced by 1990-01-01 in each statement's text before it runs.
			stmt.execute(it.next().toString().replaceAll("0000-00-00", "1990-01-01"));
			count++;
		}
		assertEquals(3, count, "DROP, CREATE and INSERT are kept; SET, LOCK and UNLOCK are dropped");

		ResultSet rs = stmt.executeQuery("SELECT \"USER\", \"KEY\", CHANGED FROM \"USER\" ORDER BY ID");
		assertTrue(rs.next());
		assertEquals("O'Brien\nx", rs.getString(1));
		// decimal(10,2) keeps two places, so 1.50 stays as it is and -2 reads back as -2.00.
		assertEquals("1.50", rs.getString(2));
		assertTrue(rs.next());
		// The semicolon inside the double-quoted string must not end the statement.
		assertEquals("a;b", rs.getString(1));
		assertEquals("-2.00", rs.getString(2));
		assertTrue(rs.getString(3).startsWith("1990-01-01"));
		h2.close();
	}

	@Test
	void aSyntaxErrorIsReportedAtItsLine() throws Exception {
		String dump = "DROP TABLE\n`a`;\nDROP TABLE\n`b`;\nDROP TABLE ;\n";
		Iterator<Statement2> it = SqlParser.statements(new StringReader(dump));
		IllegalArgumentException e = org.junit.jupiter.api.Assertions.assertThrows(IllegalArgumentException.class, () -> {
			while (it.hasNext()) {
				it.next();
			}
		});
		// The line number is in the message of the exception's cause, not of the
		// IllegalArgumentException itself.
		assertTrue(e.getCause().getMessage().contains("at line 5,"), e.getCause().getMessage());
	}
}
