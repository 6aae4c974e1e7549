package org.belrerio.set.mode.doubleelimination;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

/**
 * Deletes stored double elimination entries from the individual or team table for the current
 * event and category. Errors are printed and never passed to the caller.
 */
public class DoubleElimDeleter {

	private static void executeDelete(String sql, Object... values) throws SQLException {
		// Only the statement is closed here; the connection comes from DatabaseManager and stays
		// open.
		try (PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameters count from 1; every value, including numbers, is bound as its
				// String.valueOf text.
				ps.setString(i + 1, String.valueOf(values[i]));
			}
			ps.executeUpdate();
		}
	}

	/**
	 * Removes the whole double elimination bracket of a category.
	 */
	public static void delete(CategoryInfo cat) {
		try {
			// Any team flag other than "t" selects the individual table; a null flag throws and is
			// only printed.
			if (!cat.getTeam().equals("t")) {
				executeDelete("DELETE FROM doubleeliminationeinzel WHERE vernr=? AND knr=?",
						EventData.getInstance().getNumber(), cat.getCategoryNumber());
			} else {
				executeDelete("DELETE FROM doubleeliminationteam WHERE vernr=? AND knr=?",
						EventData.getInstance().getNumber(), cat.getCategoryNumber());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every entry of one pool.
	 */
	public static void deletePoolEntries(CategoryInfo cat, String pool) {
		try {
			if (!cat.getTeam().equals("t")) {
				executeDelete("DELETE FROM doubleeliminationeinzel WHERE vernr=? AND knr=? AND pool=?",
						EventData.getInstance().getNumber(), cat.getCategoryNumber(), pool);
			} else {
				executeDelete("DELETE FROM doubleeliminationteam WHERE vernr=? AND knr=? AND pool=?",
						EventData.getInstance().getNumber(), cat.getCategoryNumber(), pool);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the row of one athlete at one field position of a pool.
	 */
	public static void deleteAthleteEntry(CategoryInfo cat, String pool, Athlete ath, int fieldpos) {
		try {
			// Always the individual table, whatever the category's team flag.
			executeDelete("DELETE FROM doubleeliminationeinzel WHERE vernr=? AND knr=? AND pool=? AND nnr=? AND fieldpos=?",
					EventData.getInstance().getNumber(), cat.getCategoryNumber(), pool,
					ath.getRegistrationNumber(), fieldpos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the row of one team at one field position of a pool.
	 */
	public static void deleteTeamEntry(CategoryInfo cat, String pool, String team, int fieldpos) {
		try {
			// Team rows are matched by team name and field position.
			executeDelete("DELETE FROM doubleeliminationteam WHERE vernr=? AND knr=? AND pool=? AND mannschaft=? AND fieldpos=?",
					EventData.getInstance().getNumber(), cat.getCategoryNumber(), pool, team, fieldpos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
