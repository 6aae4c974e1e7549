/*
 * Reads and maintains kata records joined with their style (stilrichtung), and counts how often a
 * kata has been recorded for a competitor in the current event. The list loaders build StyleEntry
 * objects through KataMapper or map kata ids to display names. Most counting methods build a union
 * over the recording tables and pass it to the private countRows, which wraps it with
 * CountQueries.buildCountQuery and binds string parameters in order. SQL errors are caught in
 * every method; loaders then return what they collected so far, and counters return 0.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.KataMapper;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.StyleEntry;

public class KataQueries {

	public static Vector<StyleEntry> listKatas() {
		Vector<StyleEntry> katas = new Vector<StyleEntry>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// The style name is aliased stilbez, and KataMapper reads it under that column name.
			String selstr = "SELECT  k.id, k.bezeichnung, s.bezeichnung as stilbez, k.stilnr  FROM kata k, stilrichtung s "
					+ "WHERE k.stilnr=s.id ORDER BY  k.bezeichnung, s.bezeichnung ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				StyleEntry kata = new StyleEntry();
				// The mapper reads the current row of the loop, with the flag false as in
				// listKatasByIds.
				kata=KataMapper.fillKata(kata, rs,false);
				katas.add(kata);
			}
			rs.close();
			stmt.close();
			return katas;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}

	public static HashMap<String, String> getKataNamesWithStyle() {
		HashMap<String, String> katas = new HashMap<String, String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  k.id, k.bezeichnung, s.bezeichnung, k.stilnr  FROM kata k, stilrichtung s "
					+ "WHERE k.stilnr=s.id ORDER BY k.bezeichnung, s.bezeichnung ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// Key is the kata id as text and value is name plus style, for example "Kata A
				// (Style B)"; a HashMap does not keep the ORDER BY order.
				katas.put(rs.getString(1), rs.getString(2) + " (" + rs.getString(3) + ")");
			}
			rs.close();
			stmt.close();
			return katas;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}

	public static HashMap<String, String> getKataNames() {
		HashMap<String, String> katas = new HashMap<String, String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  k.id, k.bezeichnung, s.bezeichnung, k.stilnr  FROM kata k, stilrichtung s "
					+ "WHERE k.stilnr=s.id ORDER BY k.bezeichnung, s.bezeichnung ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// Same query as getKataNamesWithStyle, but the value is the bare kata name.
				katas.put(rs.getString(1), rs.getString(2));
			}
			rs.close();
			stmt.close();
			return katas;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}
	
	/**
	 * ids is inserted verbatim into IN (...) and must be a comma-separated id list such as
	 * "3,7,12"; an empty string gives "IN ()", which fails and returns the empty vector.
	 */
	public static Vector<StyleEntry> listKatasByIds(String ids) {
		Vector<StyleEntry> katas = new Vector<StyleEntry>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  k.id, k.bezeichnung, s.bezeichnung as stilbez, k.stilnr  FROM kata k, stilrichtung s "
					+ "WHERE k.stilnr=s.id AND k.id IN ("+ids+") ORDER BY k.bezeichnung, s.bezeichnung ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				StyleEntry kata = new StyleEntry();
				kata=KataMapper.fillKata(kata, rs,false);
				katas.add(kata);
			}
			rs.close();
			stmt.close();
			return katas;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}
	/**
	 * Counts the recordings of this kata for athlete nnr in category knr across the score sheets,
	 * pool winners and the consolation round of the given pool.
	 */
	public static int countIndividualEntries(int knr, int nnr, int kataid, String pool) {
		int entrycount = 0;
		try {
			// UNION ALL keeps duplicate rows, and the final LIMIT 2 caps the union, so the count
			// is 0, 1 or 2: enough to tell none, once or repeated.
			String query=" SELECT kata from mitschrifteinzel where  vernr='"+EventData.getInstance().getNumber()+
					"' AND  knr='"+knr+"' AND  nnr ='"+nnr+"' AND  kata ='"+kataid+"' "+ 
					" UNION ALL "+
					" SELECT kata from poolsiegereinzel where  vernr='"+EventData.getInstance().getNumber()+
					"' AND  knr='"+knr+"' AND  nnr ='"+nnr+"' AND  kata ='"+kataid+"' "+ 
					" UNION ALL "+
					" SELECT kata from trostrundeeinzel where  id=(SELECT id FROM trostrunde_pool WHERE "+
					" vernr='"+EventData.getInstance().getNumber()+"'  AND knr='"+knr+"' AND pool=? LIMIT 1) "+
					" AND nnr ='"+nnr+"' AND  kata ='"+kataid+"' "+
					" LIMIT 2 ";
			// pool fills the only placeholder, the one in the consolation-round subquery.
			entrycount = countRows(query, pool);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entrycount;
	}
	
	public static int countTeamEntries(int knr, String teamname, int kataid, String pool) {
		int entrycount = 0;
		try {
			// Team counterpart of countIndividualEntries, which matches rows by team name instead
			// of nnr.
			String query=" SELECT kata from mitschriftteam where  vernr='"+EventData.getInstance().getNumber()+
					"' AND  knr='"+knr+"' AND  mannschaft =? AND  kata ='"+kataid+"' "+ 
					" UNION ALL "+
					" SELECT kata from poolsiegerteam where  vernr='"+EventData.getInstance().getNumber()+
					"' AND  knr='"+knr+"' AND  mannschaft =? AND  kata ='"+kataid+"' "+ 
					" UNION ALL "+
					" SELECT kata from trostrundeteam where  id=(SELECT id FROM trostrunde_pool WHERE "+
					" vernr='"+EventData.getInstance().getNumber()+"'  AND knr='"+knr+"' AND pool=? LIMIT 1) "+
					" AND mannschaft =? AND  kata ='"+kataid+"' "+
					" LIMIT 2 ";
			// Parameters must follow placeholder order: team name twice, then pool for the
			// subquery, then team name for the consolation round.
			entrycount = countRows(query, teamname, teamname, pool, teamname);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entrycount;
	}
	
	public static int countIndividualScoreEntries(int nnr, int kataid) {
		int entrycount = 0;
		try {
			// LIMIT 2 again caps the result at two rows, here from the individual score list only.
			String query=" SELECT kata from punktelisteeinzel where  vernr='"+EventData.getInstance().getNumber()+
					"' AND  nnr ='"+nnr+"' AND  kata ='"+kataid+"' "+ 
					" LIMIT 2 ";
			// This query has no placeholders, so it goes to DatabaseManager.countRows instead of
			// the local helper.
			entrycount = DatabaseManager.countRows(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entrycount;
	}
	
	public static int countTeamScoreEntries(String teamname, int kataid) {
		int entrycount = 0;
		try {
			String query=" SELECT kata from punktelisteteam where  vernr='"+EventData.getInstance().getNumber()+
					"' AND  mannschaft =? AND  kata ='"+kataid+"' "+ 
					" LIMIT 2 ";
			// The single placeholder is the team name.
			entrycount = countRows(query, teamname);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entrycount;
	}
	
	/**
	 * Wraps query in an outer COUNT(*) and binds params to placeholders 1..n in the given order;
	 * the number of params must equal the number of ? marks. An empty result reads as 0.
	 */
	private static int countRows(String query, String... params) throws java.sql.SQLException {
		PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(CountQueries.buildCountQuery(query));
		for (int i = 0; i < params.length; i++) {
			stmt.setString(i + 1, params[i]);
		}
		ResultSet rs = stmt.executeQuery();
		int count = rs.next() ? rs.getInt(1) : 0;
		rs.close();
		stmt.close();
		return count;
	}
	
	public static StyleEntry loadKata(int id) {
		StyleEntry style = new StyleEntry();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM kata  WHERE id='" + id + "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			// The flag is true here, where the list loaders pass false, and the result set's
			// cursor has not been moved.
			style = KataMapper.fillKata(style, rs,true);
			rs.close();
			stmt.close();
		} catch (java.sql.SQLException e) {
		}
		return style;
	}

	public static void updateKata(StyleEntry style) {
		try {
			// The name is bound as a parameter, while the style id and kata id are concatenated
			// into the SQL.
			String insertStmt = "UPDATE kata SET bezeichnung = ?, stilnr='" + style.getStyleId() + "'  "
					+ "WHERE id = " + style.getId();
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, style.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void insertKata(StyleEntry style) {
		try {
			// The new row's id is not read back.
			String insertStmt = "INSERT INTO kata (bezeichnung,stilnr) VALUES(?,'"
					+ style.getStyleId() + "')";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, style.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteKata(String id) {
		try {
			String insertStmt = "DELETE from kata  WHERE id = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// The id is bound as a string; an id that matches no row deletes nothing.
			stmt.setString(1, id);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
