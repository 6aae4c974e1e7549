/*
 * Deletes drawn pool-winner rows of the current event from poolsiegereinzel or poolsiegerteam, for
 * a whole category, for one pool, or for one slot. Every public method passes its values to
 * executeDelete as prepared-statement parameters and prints any exception without rethrowing it.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner2;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

public class PoolWinnerDeleter {

	/**
	 * Binds each value as text in order, with JDBC parameter indexes starting at 1. For example,
	 * fieldpos 5 is bound as "5". The statement is closed by try-with-resources. A failure throws
	 * before the return, so true is the only value returned.
	 */
	private static boolean executeDelete(String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setString(i + 1, String.valueOf(values[i]));
			}
			ps.executeUpdate();
		}
		return true;
	}

	/**
	 * Uses the individual table unless the category's team flag is "t", and deletes only the rows
	 * of the given pool.
	 */
	public static void deleteByPool(CategoryInfo cat, String pool) {
		boolean ok = true;
		try {
			if (!cat.getTeam().equals("t")) {
				ok = executeDelete(
						" DELETE from poolsiegereinzel "
						+ "WHERE vernr=? AND knr=? AND pool=? ",
						EventData.getInstance().getNumber(), cat.getCategoryNumber(), pool);
			} else {
				ok = executeDelete(
						" DELETE from poolsiegerteam "
						+ "WHERE vernr=? AND knr=? AND pool=? ",
						EventData.getInstance().getNumber(), cat.getCategoryNumber(), pool);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every pool of the category in the current event from the table chosen by the team
	 * flag.
	 */
	public static void deleteAll(CategoryInfo cat) {
		boolean ok = true;
		try {
			if (!cat.getTeam().equals("t")) {
				ok = executeDelete(
						" DELETE from poolsiegereinzel "
						+ "WHERE vernr=? AND knr=? ",
						EventData.getInstance().getNumber(), cat.getCategoryNumber());
			} else {
				ok = executeDelete(
						" DELETE from poolsiegerteam "
						+ "WHERE vernr=? AND knr=? ",
						EventData.getInstance().getNumber(), cat.getCategoryNumber());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes one individual slot, matched by pool, by the athlete's registration number and by
	 * field position. It always targets poolsiegereinzel.
	 */
	public static void deleteAthleteEntry(CategoryInfo cat, String pool, Athlete ath, int fieldpos) {
		boolean ok = true;
		try {
			ok = executeDelete(
					" DELETE from poolsiegereinzel "
					+ "WHERE vernr=? AND knr=? AND pool=? AND nnr=? " +
					"AND fieldpos=? ",
					EventData.getInstance().getNumber(), cat.getCategoryNumber(), pool,
					ath.getRegistrationNumber(), fieldpos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes one team slot, matched by pool and field position within the category.
	 */
	public static void deleteTeamEntry(CategoryInfo cat, String pool, String team, int fieldpos) {
		boolean ok = true;
		try {
			ok = executeDelete(
					" DELETE from poolsiegerteam "
					+ "WHERE vernr=? AND knr=? AND pool=? AND fieldpos=? ",
					EventData.getInstance().getNumber(), cat.getCategoryNumber(), pool, fieldpos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
