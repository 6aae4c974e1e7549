/*
 * Finds the smallest number, counting up from 1, that no verein row yet uses after the given name
 * or after the given short name in parentheses. On a database error, the loop stops and the number
 * reached so far is returned.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.worker.DatabaseManager;

public class ClubNameDao {

	public static int findUnusedClubNumber(String name, String kurz){		
		int zahl = 1;
		boolean find = true;
		try {
			while (find){
				// With name Alpha, kurz AL and zahl 2, the patterns are Alpha[2](% and %(AL[2])%.
				// A match on either moves on to 3.
				int count = countRows( "SELECT vereinnr FROM verein where bezeichnung like ? LIMIT 1  ", name + "["+ zahl + "](%");
				int count2 = countRows( "SELECT vereinnr FROM verein where bezeichnung like ? LIMIT 1  ", "%(" + kurz + "["+ zahl + "])%");
				if (count == 0 && count2 == 0){
				 find = false;
				} else{
				  zahl++;
				}
			}
		} catch (Exception e) { e.printStackTrace();} 
		return zahl;
	}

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
