/*
 * Reads the categories linked to the current event from the database and returns them as a map
 * from category number to category name; if the query fails, the map is empty or holds whatever
 * rows were read before the error.
 */
package org.belrerio.set.extension.dtm.internal.utils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

public class EventCats {

	public static HashMap<Integer, String> getEventCats(){
		HashMap<Integer, String> catnames = new HashMap<Integer, String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.katbez, k.knr FROM veranstaltungkat v, kategorie k WHERE v.vernr='"+EventData.getInstance().getNumber()+"' AND v.knr=k.knr order by k.katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				// Keys are category numbers, so a category linked twice keeps one entry, and since
				// HashMap keeps no order, the ORDER BY on the name is lost.
				catnames.put(rs.getInt(2), rs.getString(1));
			}
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {
		}
		
		return catnames;
	}

}
