/*
 * Writes one H2 table through SqlTableExporter's header, contents and footer into a string, then
 * checks the script's escaping and line layout. If a MySQL or MariaDB server answers on localhost,
 * the script is replayed there line by line and the row is read back. The stored name holds a
 * quote, a backslash and a newline, which must survive both steps.
 */
package org.belrerio.set.backup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.TestDatabase;
import org.junit.jupiter.api.Test;

class SqlTableExporterTest {

	@Test
	void anH2TableIsWrittenAsAScriptTheMySqlImportReadsBack() throws Exception {
		assertFalse(TestDatabase.connect("export"));
		// In SQL the doubled quote is one quote; the Java escapes give one backslash and a real
		// newline. H2 therefore stores O'Neil, backslash, " Club", newline, "North".
		DatabaseManager.executeUpdate(false, "INSERT INTO verein (vereinnr, bezeichnung, nation) VALUES (5, 'O''Neil\\ Club\nNorth', 1)");

		StringWriter out = new StringWriter();
		// BufferedWriter holds text until flush, so flush must run before the StringWriter is
		// read.
		BufferedWriter bw = new BufferedWriter(out);
		SqlTableExporter exporter = new SqlTableExporter(DatabaseManager.getConnection());
		// Header, contents and footer are written in this order to form one complete script for
		// the table.
		exporter.writeHeader(bw, "VEREIN");
		exporter.writeContents(bw, "VEREIN");
		exporter.writeFooter(bw, "VEREIN");
		bw.flush();
		String script = out.toString();

		// one statement per line, ended as BatchSqlScriptRunner expects, names in lower case
		assertTrue(script.contains("CREATE TABLE `verein` ("));
		// Upper-case VEREIN comes out in lower case. The quote, backslash and newline appear as
		// the MySQL escapes backslash-quote, double backslash and backslash-n.
		assertTrue(script.contains("INSERT INTO `verein` VALUES (5,'O\\'Neil\\\\ Club\\nNorth',"));
		for (String line : script.split("\n")) {
			// Every line must be a # comment, an indented column line, a statement ending in
			// ;[EOL], a line opening a parenthesis, or empty.
			assertTrue(line.startsWith("#") || line.startsWith("  ") || line.endsWith(";[EOL]") || line.endsWith("(") || line.isEmpty(), line);
		}

		Connection mysql;
		try {
			mysql = DriverManager.getConnection("jdbc:mysql://localhost:3306/?user=wkv&password=wkv");
		} catch (Exception noServer) {
			return; // the script form is checked; loading it needs a MySQL/MariaDB server
		}
		Statement stmt = mysql.createStatement();
		stmt.execute("DROP DATABASE IF EXISTS set_export_test");
		// A fresh database receives the script so no old table clashes with CREATE TABLE.
		stmt.execute("CREATE DATABASE set_export_test CHARACTER SET utf8");
		stmt.execute("USE set_export_test");
		StringBuilder statement = new StringBuilder();
		// Skips # lines and gathers lines without separators until one holds [EOL], then runs the
		// text before the marker and starts over. The indented column lines join into a valid
		// CREATE TABLE.
		for (String line : script.split("\n")) {
			if (line.startsWith("#")) {
				continue;
			}
			if (line.contains("[EOL]")) {
				stmt.execute(statement.append(line, 0, line.indexOf("[EOL]")).toString());
				statement.setLength(0);
			} else {
				statement.append(line);
			}
		}
		ResultSet rs = stmt.executeQuery("SELECT bezeichnung FROM verein WHERE vereinnr=5");
		assertTrue(rs.next());
		// MySQL's unescaping must give back exactly the text H2 held.
		assertEquals("O'Neil\\ Club\nNorth", rs.getString(1));
		stmt.execute("DROP DATABASE set_export_test");
		mysql.close();
	}
}
