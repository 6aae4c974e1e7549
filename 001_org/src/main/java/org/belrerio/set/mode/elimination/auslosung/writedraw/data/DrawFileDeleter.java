package org.belrerio.set.mode.elimination.auslosung.writedraw.data;

import java.sql.PreparedStatement;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

/**
 * Deletes the written draw (draw record, "Mitschrift") of a category in the current event. The
 * callers check first that no repechage, pool winner or double elimination is built on it.
 */
public class DrawFileDeleter {

	public static void delete(CategoryInfo cat) {
		// Only the flag "t" selects the team table; any other value means the individual table.
		// The table name is always one of these two fixed values.
		String table = cat.getTeam().equals("t") ? "mitschriftteam" : "mitschrifteinzel";
		try (PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(
				"DELETE FROM " + table + " WHERE vernr=? AND knr=?")) {
			ps.setInt(1, EventData.getInstance().getNumber());
			ps.setInt(2, cat.getCategoryNumber());
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteDrawFiles(CategoryInfo cat) {
		delete(cat);
	}
}
