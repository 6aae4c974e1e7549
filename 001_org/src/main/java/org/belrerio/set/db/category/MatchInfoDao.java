/*
 * Keeps one text value per match id in the matchinfo table and turns it back into MatchData
 * through loadXml. Single lookups use the exact id. The pool and standings loaders select by id
 * prefix with LIKE, so their results depend on how ids are composed, either by MatchIdCodec or by
 * the RRPOOLSTANDING_ pattern built in loadPoolStandings.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.model2.EventData;

public class MatchInfoDao {
	
	/**
	 * Adds a new row on every call; nothing here removes an older row with the same id.
	 */
	public static void saveMatchInfo (String matchid, String matchinfo) {

		try {

			String insertStmt = "INSERT INTO matchinfo (matchid,matchinfo) VALUES(?,?)";

			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
			stmt.setString(1, matchid);
			stmt.setString(2, matchinfo);

			stmt.executeUpdate();

			stmt.close();
		} catch (Exception e) {
		}

	}
	
	public static void deleteMatchInfo (String matchid) {

		try {

			String insertStmt = " DELETE FROM matchinfo WHERE matchid = ? ";

			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
			stmt.setString(1, matchid);

			stmt.executeUpdate();

			stmt.close();
		} catch (Exception e) {
		}

	}
	
	/**
	 * The id is wrapped in % on both sides, so every row whose id contains it anywhere is removed.
	 * For example, 12 also hits ids containing 120 or 312.
	 */
	public static void deleteMatchInfoContaining (String matchid) {

		try {

			String insertStmt = " DELETE FROM matchinfo WHERE matchid like ? ";

			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
			stmt.setString(1, "%" + matchid + "%");

			stmt.executeUpdate();

			stmt.close();
		} catch (Exception e) {
		}

	}
	
	/**
	 * Moves to the first row. When no row matches, reading the column throws SQLException, which
	 * is caught, and the unfilled MatchData comes back.
	 */
	public static MatchData loadMatchInfo (String matchid) {
		MatchData mrb = new MatchData();

		try {
			String selstr = "SELECT * FROM matchinfo WHERE matchid=? LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, matchid);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			
			rs.first();
			mrb.loadXml( rs.getString("matchinfo"));

			rs.close();
			stmt.close();
		} catch (SQLException e) {

		}
		return mrb;
	}
	
	/**
	 * Returns the raw stored text, or the empty string when no row matches.
	 */
	public static String loadMatchInfoText (String matchid) {
		
		String matchinfo = "";
		try {
			String selstr = "SELECT * FROM matchinfo WHERE matchid=? LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, matchid);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			
			rs.first();
			matchinfo = rs.getString("matchinfo");
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {

		}
		return matchinfo;
	}
	
	/**
	 * Takes any one row whose id starts with the encoded event, category and pool prefix. With
	 * several matching rows and no ORDER BY, the database decides which one is returned.
	 */
	public static MatchData loadMatchInfoByPool (int vernr, int catnr, int pool) {
		
		final String matchidvernrcatnr = MatchIdCodec.encodeVersionCatPool(vernr, catnr, pool);
		
		MatchData mrb = new MatchData();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM matchinfo WHERE matchid like '" + matchidvernrcatnr + "%' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			
			rs.first();
			mrb.loadXml( rs.getString("matchinfo"));

			rs.close();
			stmt.close();
		} catch (SQLException e) {

		}
		return mrb;
	}
	
	public static ArrayList<MatchData> loadPoolStandings (int vernr, int catnr) {
		
		// The prefix is built from the current event number and catnr. For example, event 5 and
		// category 3 give RRPOOLSTANDING_5_3_.
		final String matchid =  "RRPOOLSTANDING_" + EventData.getInstance().getNumber() + "_"+catnr + "_";
		
		ArrayList<MatchData> mrbs = new ArrayList<MatchData>(); 
		MatchData mrb;

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM matchinfo WHERE matchid like '" + matchid + "%' ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			
			while (rs.next()) {
				// In LIKE each underscore matches any single character, so RRPOOLSTANDING_5_3_%
				// also matches an id that starts with RRPOOLSTANDING_5_31. This startsWith check
				// drops such rows.
				if (!rs.getString("matchid").startsWith(matchid)) {
					continue;
				}
				mrb = new MatchData();
				mrb.loadXml( rs.getString("matchinfo"));
				mrbs.add(mrb);
			}
			
			rs.close();
			stmt.close();
			
			return mrbs;
		} catch (SQLException e) {

		}
		return mrbs;
	}
	
	
	/**
	 * Maps each full match id under the encoded event and category prefix to its parsed MatchData.
	 * A repeated id keeps the row read last.
	 */
	public static HashMap<String, MatchData> loadPoolStandingsMap (int vernr, int catnr) {
		
		final String matchidvernrcatnr = MatchIdCodec.encodeVersionCat(vernr, catnr);
		
		HashMap<String, MatchData> mrbs = new HashMap<String, MatchData>(); 
		MatchData mrb;

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM matchinfo WHERE matchid like '" + matchidvernrcatnr + "%' ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			
			while (rs.next()) {
				mrb = new MatchData();
				mrb.loadXml( rs.getString("matchinfo"));
				mrbs.put(rs.getString("matchid"), mrb);
			}
			
			rs.close();
			stmt.close();
			
			return mrbs;
		} catch (SQLException e) {

		}
		return mrbs;
	}

}
