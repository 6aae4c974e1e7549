package org.belrerio.set.backup;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;

import org.belrerio.set.worker.BatchSqlScriptRunner;

/**
 * Writes one table of the open database as SQL script in the form MySqlImportTask and H2ImportTask
 * read back: comment lines start with "#", every statement ends with ";[EOL]" on its line, one
 * INSERT per row without column list (BatchSqlScriptRunner joins them). On MySQL the table is
 * created with the server's own CREATE TABLE; for H2 it is built from the JDBC metadata with MySQL
 * types and lower-case names (H2 keeps unquoted names in upper case, the program uses lower case).
 */
public class SqlTableExporter {

	private static final String END = ";" + BatchSqlScriptRunner.statementEnd + "\n";

	private final Connection connection;
	private final boolean mysql;

	public SqlTableExporter(Connection connection) throws SQLException {
		this.connection = connection;
		this.mysql = connection.getMetaData().getURL().startsWith("jdbc:mysql");
	}

	public void writeHeader(BufferedWriter bw, String table) throws IOException, SQLException {
		String name = name(table);
		bw.write("#\n# Table structure for table `" + name + "`\n#\n");
		bw.write("DROP TABLE IF EXISTS `" + name + "`" + END);
		if (mysql) {
			Statement stmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery("SHOW CREATE TABLE `" + table + "`");
			if (rs.next()) {
				bw.write(rs.getString(2).replace("\r", "") + END);
			}
			rs.close();
			stmt.close();
			return;
		}
		DatabaseMetaData md = connection.getMetaData();
		ArrayList<String> parts = new ArrayList<String>();
		ResultSet cols = md.getColumns(null, null, table, null);
		while (cols.next()) {
			StringBuilder col = new StringBuilder("  `" + name(cols.getString("COLUMN_NAME")) + "` ");
			col.append(mysqlType(cols.getInt("DATA_TYPE"), cols.getInt("COLUMN_SIZE"), cols.getInt("DECIMAL_DIGITS")));
			if (cols.getInt("NULLABLE") == DatabaseMetaData.columnNoNulls) {
				col.append(" NOT NULL");
			}
			if ("YES".equals(cols.getString("IS_AUTOINCREMENT"))) {
				col.append(" AUTO_INCREMENT");
			} else if (cols.getString("COLUMN_DEF") != null) {
				col.append(" DEFAULT " + cols.getString("COLUMN_DEF").replace("LOCALTIMESTAMP", "CURRENT_TIMESTAMP"));
			}
			parts.add(col.toString());
		}
		cols.close();
		ArrayList<String> keys = new ArrayList<String>();
		ResultSet pk = md.getPrimaryKeys(null, null, table);
		while (pk.next()) {
			keys.add("`" + name(pk.getString("COLUMN_NAME")) + "`");
		}
		pk.close();
		if (!keys.isEmpty()) {
			parts.add("  PRIMARY KEY (" + String.join(",", keys) + ")");
		}
		bw.write("CREATE TABLE `" + name + "` (\n" + String.join(",\n", parts) + "\n) DEFAULT CHARSET=utf8" + END);
	}

	public void writeContents(BufferedWriter bw, String table) throws IOException, SQLException {
		String name = name(table);
		bw.write("#\n# Dumping data for table `" + name + "`\n#\n");
		Statement stmt = connection.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT * FROM " + (mysql ? "`" + table + "`" : "\"" + table + "\""));
		ResultSetMetaData rsmd = rs.getMetaData();
		while (rs.next()) {
			StringBuilder row = new StringBuilder("INSERT INTO `" + name + "` VALUES (");
			for (int i = 1; i <= rsmd.getColumnCount(); i++) {
				if (i > 1) {
					row.append(",");
				}
				row.append(value(rs, i, rsmd.getColumnType(i)));
			}
			bw.write(row.append(")").append(END).toString());
		}
		rs.close();
		stmt.close();
	}

	public void writeFooter(BufferedWriter bw, String table) throws IOException {
		bw.write("# End of table `" + name(table) + "`\n\n");
	}

	private String name(String identifier) {
		return mysql ? identifier : identifier.toLowerCase();
	}

	private static String value(ResultSet rs, int i, int type) throws SQLException {
		if (type == Types.BINARY || type == Types.VARBINARY || type == Types.LONGVARBINARY || type == Types.BLOB) {
			byte[] bytes = rs.getBytes(i);
			if (bytes == null) {
				return "NULL";
			}
			StringBuilder hex = new StringBuilder(bytes.length == 0 ? "''" : "0x");
			for (byte b : bytes) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		}
		String s = rs.getString(i);
		if (s == null) {
			return "NULL";
		}
		switch (type) {
		case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
		case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.DECIMAL: case Types.NUMERIC:
			return s;
		case Types.BOOLEAN: case Types.BIT:
			return rs.getBoolean(i) ? "1" : "0";
		default:
			// one statement per line: line breaks and quotes are written as MySQL escapes
			return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
					.replace("\u0000", "\\0") + "'";
		}
	}

	private static String mysqlType(int type, int size, int digits) {
		switch (type) {
		case Types.TINYINT: return "TINYINT";
		case Types.SMALLINT: return "SMALLINT";
		case Types.INTEGER: return "INT";
		case Types.BIGINT: return "BIGINT";
		case Types.BOOLEAN: case Types.BIT: return "TINYINT(1)";
		case Types.REAL: case Types.FLOAT: return "FLOAT";
		case Types.DOUBLE: return "DOUBLE";
		case Types.DECIMAL: case Types.NUMERIC: return "DECIMAL(" + size + "," + digits + ")";
		case Types.DATE: return "DATE";
		case Types.TIME: return "TIME";
		case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: return "DATETIME";
		case Types.CHAR: return "CHAR(" + size + ")";
		case Types.VARCHAR: case Types.NVARCHAR: return size > 0 && size <= 16383 ? "VARCHAR(" + size + ")" : "TEXT";
		case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB: return "LONGBLOB";
		default: return "LONGTEXT";
		}
	}
}
