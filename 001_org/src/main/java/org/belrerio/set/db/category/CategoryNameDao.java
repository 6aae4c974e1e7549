package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Category names of the current event (getCategoryNamesForEvent from CategoryDao2) and their
 * entry counts.
 */
public class CategoryNameDao extends CategoryDao2 {

	/**
	 * Category name to number of entries in the current event, as text: single entries plus
	 * teams. Categories without entries are missing.
	 */
	public static HashMap<String, String> loadNames() {
		HashMap<String, String> counts = new HashMap<String, String>();
		// The first query counts single entries and the second counts distinct team names; both
		// run for the current event.
		String[] queries = {
				"SELECT k.katbez, COUNT(n.nnr) FROM nennungeneinzel n, kategorie k WHERE n.vernr=? AND n.katnr=k.knr GROUP BY k.katbez",
				"SELECT k.katbez, COUNT(DISTINCT t.mannschaft) FROM nennungenteam t, kategorie k WHERE t.vernr=? AND t.knr=k.knr GROUP BY k.katbez" };
		try {
			for (String query : queries) {
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(query);
				stmt.setInt(1, EventData.getInstance().getNumber());
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					// A category found by both queries gets the two counts added: for example, 5
					// single entries and 2 teams give "7".
					int before = counts.containsKey(rs.getString(1)) ? Integer.parseInt(counts.get(rs.getString(1))) : 0;
					counts.put(rs.getString(1), String.valueOf(before + rs.getInt(2)));
				}
				rs.close();
				stmt.close();
			}
		} catch (Exception e) {
			// An error ends the loop, so the map may hold only the counts gathered up to that
			// point.
			e.printStackTrace();
		}
		return counts;
	}
}
