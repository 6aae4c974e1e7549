/*
 * Looks up event types in veranstaltung_typ: it turns a translated display name into an id, turns
 * an id into a Division that CategoryMapper fills, and queries the list of names.
 */
package org.belrerio.set.db.category;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.export.CategoryMapper;
import org.belrerio.set.model2.Division;

public class EventTypeQueries {

	public static int findEventTypeId(String type) {
		// 1 is returned when no stored name matches or the query fails.
		int id = 1;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT bezeichnung, id FROM veranstaltung_typ ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// Stored names are translation keys, so each one is translated before it is
				// compared with the display text; the first match wins.
				if (Translator.translate(rs.getString(1)).equals(type)) {
					id = rs.getInt(2);
					break;
				}
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}

	public static Division loadEventType(int id) {
		Division evtype = new Division();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM veranstaltung_typ WHERE id='" + id + "'  LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			// The mapper receives a result set whose cursor has not been moved. On SQLException
			// the fresh, unfilled Division is returned.
			evtype = CategoryMapper.fillCategory(evtype, rs);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return evtype;
	}

	/**
	 * Queries the names of all event types, ordered by id.
	 */
    public static ResultSet listEventTypeNames(ResultSet rs) {
        return DatabaseManager.queryResultSet(rs,"SELECT bezeichnung FROM veranstaltung_typ ORDER BY id");
    }
}
