package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.worker.DatabaseManager;

public class NameDao {

	/**
	 * Returns the lowest n from 1 for which "name[n]" is not yet in names; on error the current n
	 * is returned.
	 */
	public static int findUnusedName(String name) {
		int zahl = 1;
		boolean find = true;
		try {
			while (find) {
				int count = countRows("SELECT nnr FROM names where name=? LIMIT 1 ", name + "[" + zahl + "]");
				if (count == 0) {
					find = false;
				} else {
					zahl++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return zahl;
	}

	/**
	 * LIMIT 1 in the query keeps this at 0 or 1.
	 */
	private static int countRows(String sql, String value) throws SQLException {
		PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(sql);
		stmt.setString(1, value);
		ResultSet rs = stmt.executeQuery();
		int count = 0;
		while (rs.next()) {
			count++;
		}
		rs.close();
		stmt.close();
		return count;
	}

}
