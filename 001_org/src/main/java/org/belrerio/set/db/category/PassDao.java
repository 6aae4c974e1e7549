/*
 * Writes rows into the passes table through a prepared statement, with every column bound as a
 * string. addLog is another name for insertPass and adds the same row.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;

import org.belrerio.set.worker.DatabaseManager;

public class PassDao {
	/**
	 * Each call adds one row; errors are printed and not passed to the caller.
	 */
	public static void insertPass(String verid, String personrole, String personid, String userid, String passtype) {

		try {

			String insertStmt =  "INSERT INTO passes (verid, personrole, personid, userid, passtype) VALUES  " +
					"(?, ?, ?, ?, ?)";

			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
			stmt.setString(1, verid);
			stmt.setString(2, personrole);
			stmt.setString(3, personid);
			stmt.setString(4, userid);
			stmt.setString(5, passtype);

			stmt.executeUpdate();

			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addLog(String verid, String personrole, String personid, String userid, String passtype) {
		insertPass(verid, personrole, personid, userid, passtype);
	}
}
