/*
 * Manages patter_match rows, each holding a title, a regex string and a kata text for one event
 * number, and maps them to KataInfo. Inserts and the KataInfo list use the current event from
 * EventData, while the id and title lists take the event number as a parameter. Updates and
 * deletes address a row by id alone.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.KataInfo;

public class PatternMatchDao {
	/**
	 * The id is not set here. vernr always comes from the current event, not from pm.
	 */
	public static void insertPatternMatch(KataInfo pm) {

		try {
			String insertStmt = "INSERT INTO patter_match (title,regexstring, vernr, kata) values (?,?,?,?) ";
			PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(insertStmt );
			ps.setString(1, pm.getTitle());
			ps.setString(2, pm.getRegex());
			ps.setInt(3, EventData.getInstance().getNumber());
			ps.setString(4, pm.getKatas());
			ps.executeUpdate();

			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * vernr is left unchanged, so a row stays with the event it was inserted for.
	 */
	public static void updatePatternMatch(KataInfo pm) {

		try {
			String insertStmt = "UPDATE patter_match SET title=?, regexstring=?, kata=? WHERE id=? ";
			PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(insertStmt );
			ps.setString(1, pm.getTitle());
			ps.setString(2, pm.getRegex());
			ps.setString(3, pm.getKatas());
			ps.setInt(4, pm.getId());
			ps.executeUpdate();

			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The id arrives as text and is bound with setString, so any conversion to the id column's
	 * type happens in the database.
	 */
	public static void deletePatternMatch(String id) {

		try {

			String delStmt = "DELETE FROM patter_match WHERE id=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(delStmt);
			stmt.setString(1, id);
			stmt.executeUpdate();

			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns only rows of the current event, ordered by title. Each KataInfo gets id, title,
	 * regexstring and kata, and an SQL error returns the rows read so far.
	 */
	public static Vector<KataInfo> listPatternMatches() {
		Vector<KataInfo> pmbs = new Vector<KataInfo>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM patter_match WHERE vernr='"
					+ EventData.getInstance().getNumber() + "' ORDER BY title ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();

			KataInfo pmb;

			while (rs.next()) {
				pmb = new KataInfo();
				pmb.setId(rs.getInt("id"));
				pmb.setTitle(rs.getString("title"));
				pmb.setRegex(rs.getString("regexstring"));
				pmb.setKatas(rs.getString("kata"));
				pmbs.add(pmb);
			}

			rs.close();
			stmt.close();
		} catch (SQLException e) {

		}
		return pmbs;
	}

	/**
	 * When no row has this id, rs.first() finds nothing and the column read throws SQLException.
	 * The empty KataInfo created above is then returned.
	 */
	public static KataInfo findPatternMatch(String id) {
		KataInfo pmb = new KataInfo();

		try {
			String selstr = "SELECT * FROM patter_match WHERE id=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, id);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();

			rs.first();

			pmb.setId(rs.getInt("id"));
			pmb.setTitle(rs.getString("title"));
			pmb.setRegex(rs.getString("regexstring"));
			pmb.setKatas(rs.getString("kata"));

			rs.close();
			stmt.close();
		} catch (SQLException e) {

		}
		return pmb;
	}

	/**
	 * Uses the same filter and order as listPatternMatchTitles. The two lists line up by position
	 * only while titles are distinct and no row changes between the two calls.
	 */
	public static Vector<Integer> listPatternMatchIds(int eventid) {
		Vector<Integer> ids = new Vector<Integer>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT id, title FROM patter_match WHERE vernr='"
					+ eventid + "' ORDER BY title ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();

			while (rs.next()) {
				ids.add(rs.getInt(1));
			}

			rs.close();
			stmt.close();
		} catch (SQLException e) {

		}
		return ids;
	}
	
	/**
	 * Returns an empty vector when the event has no rows or the query fails.
	 */
	public static Vector<String> listPatternMatchTitles (int eventid) {
		Vector<String> names = new Vector<String>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT title FROM patter_match WHERE vernr='"
					+ eventid + "' ORDER BY title ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();

			while (rs.next()) {
				names.add(rs.getString(1));
			}

			rs.close();
			stmt.close();
		} catch (SQLException e) {

		}
		return names;
	}
}
