/*
 * Stores and reads trostrunde_pool rows plus the per-entry rows in trostrundeeinzel (keyed by nnr)
 * and trostrundeteam (keyed by mannschaft) that join to them by id. Static methods each run one
 * query against DatabaseManager's connection and close their statement and result set before
 * returning. Most queries are scoped by vernr bound to EventData's current number, but several
 * take the vernr or eventid as an argument, and isFirstPool and the matchid readers filter without
 * it. Per-entry writes find the pool id with a subquery on vernr, knr and pool, then match the
 * entry by nnr or mannschaft plus fieldpos. Caught exceptions are printed and the method returns
 * its starting value (0, "", false or an empty collection), so the same default covers both no
 * match and a failure.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.kata.KataRepeatCheck;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Holds no fields: all state lives in the database and in EventData's current number, so the
 * static methods need no set-up and can be called in any order.
 */
public class ConsolationPoolDao {

	/**
	 * Returns the highest pool id within the current event's id band, or 0 when the band is empty
	 * (MAX yields SQL NULL, which getLong reads as 0) or the query fails.
	 */
	public static long findMaxId() {
		long maxcount=0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// The band is built by appending digits to the event number: for event number 12 the
			// bounds become id > 120000 and id <= 129999, so the result never comes from another
			// event's band.
			String selstr = "SELECT MAX(id) FROM trostrunde_pool where vernr='"+ 
					EventData.getInstance().getNumber()+"' AND id > "+EventData.getInstance().getNumber()+"0000 AND id <= "+EventData.getInstance().getNumber()+"9999 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			maxcount = rs.getLong(1);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return maxcount;
	}
	
	/**
	 * Returns the ids whose saved pool set in the current event and category matches poolnr
	 * exactly; an empty list means this pool combination has no saved id yet.
	 */
	public static ArrayList<Long> findSavedIdsForPools(Object[] poolnr, CategoryInfo cat) {
		ArrayList<Long> alreadysavedids = new ArrayList<Long>();
		try {
			// One placeholder is added per pool, so three pools give " IN ( ?  , ? , ?) "; the
			// placeholders must stay in step with the binding loop below.
			String queryadd= " IN (";
			if (poolnr.length>0)
				for (int i=0; i<poolnr.length; i++) {
					if (i == 0) {
						queryadd=queryadd+" ? ";
					} else
						queryadd=queryadd+" , ?";
				}
			queryadd=queryadd+") ";
			
			// Two counts make the match exact. The outer HAVING needs every given pool to match
			// one of the id's rows, and the subquery needs the id to have exactly that many rows
			// in total. With pools {1,2}, an id holding pools 1,2 qualifies; an id holding 1,2,3
			// fails the subquery; an id holding only 1 fails the outer count. The subquery counts
			// the id's rows with no vernr or knr filter.
			String selstr = "SELECT id, COUNT(pool) FROM trostrunde_pool  where vernr=? AND knr=? AND pool "+queryadd+ 
					" AND id IN " +
					"(SELECT id FROM trostrunde_pool GROUP BY id HAVING COUNT(id)='"+poolnr.length+"') "+
					" GROUP BY id HAVING  COUNT(pool)='"+poolnr.length+"';";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Parameters 1 and 2 are vernr and knr; the pool values start at parameter 3 in array
			// order.
			stmt.setString(1, ""+EventData.getInstance().getNumber());
			stmt.setString(2, ""+cat.getNumber());
			for (int i=0; i<poolnr.length; i++)
				stmt.setString(3+i, ""+poolnr[i]);
		
			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();
			while (rs.next()) {
				alreadysavedids.add(rs.getLong(1));
				// Each hit is also logged with the category name.
				MainFrame.getInstance().getLogger().info("Found already saved id:"+rs.getLong(1)+" cat: "+cat.getName());
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return alreadysavedids;
	}
	
	
	/**
	 * True when the current event has at least one trostrunde_pool row for the category; LIMIT 1
	 * keeps the row count at 0 or 1.
	 */
	public static boolean hasPoolsForCategory(CategoryInfo cat) {
		int maxcount=0;
		try {
			String selstr = "SELECT id FROM trostrunde_pool WHERE vernr='"+ 
					EventData.getInstance().getNumber()+"' AND knr='"+cat.getNumber()+"' LIMIT 1 ";
			maxcount = DatabaseManager.countRows(selstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (maxcount > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Same test as hasPoolsForCategory, but across all categories of the current event.
	 */
	public static boolean hasAnyPools() {
		int maxcount=0;
		try {
			String selstr = "SELECT id FROM trostrunde_pool WHERE vernr='"+ 
					EventData.getInstance().getNumber()+"' LIMIT 1 ";
			maxcount = DatabaseManager.countRows(selstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (maxcount > 0)
			return true;
		else
			return false;
	}
	
	
	/**
	 * True when a row exists for this category and pool in the current event; only the existence
	 * of a first row is checked.
	 */
	public static boolean hasPool(CategoryInfo cat, String pool) {
		int maxcount=0;
		try {
			String selstr = "SELECT id FROM trostrunde_pool WHERE vernr=? AND knr=? AND pool=? LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr);
			stmt.setString(1, ""+EventData.getInstance().getNumber());
			stmt.setString(2, ""+cat.getNumber());
			stmt.setString(3, ""+pool);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
				maxcount = 1;
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (maxcount > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the pool of the id's first row after ORDER BY pool, which is its lowest pool, or 0
	 * when the id has no row in the current event.
	 */
	public static int getPoolNumber(long id) {
		int pool = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT knr,pool FROM trostrunde_pool WHERE vernr='"+ 
					EventData.getInstance().getNumber()+"' AND id='"+id+"' ORDER by pool";
			ResultSet rs = stmt.executeQuery(selstr);
			// first() is false on an empty result, which leaves pool at 0 rather than reading a
			// missing row.
			if (rs.first()) {
				pool = rs.getInt("pool");
			}
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pool;
	}
	
	/**
	 * Joins every pool of the id in pool order with no separator, so an id holding pools 1 and 2
	 * gives "12"; "" when there are none.
	 */
	public static String getPools(long id) {
		String pools = "";
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT knr,pool FROM trostrunde_pool WHERE vernr='"+ 
					EventData.getInstance().getNumber()+"' AND id='"+id+"' ORDER by pool";
			ResultSet rs = stmt.executeQuery(selstr);
			while (rs.next()) {
				// Because no separator is added, pools 1 and 12 give the same text as pools 11 and
				// 2.
				pools += rs.getString("pool");
			}
			rs.close();
			stmt.close();
			
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pools;
	}

	/**
	 * Lists the ids of one category for the given eventid rather than the current event, in order
	 * of each id's first row when rows are sorted by pool.
	 */
	public static ArrayList<Long> findIdsByCategory(CategoryInfo cat, int eventid) {
		ArrayList<Long> trostids = new ArrayList<Long>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// An id has one row per pool, so the same id comes back several times; ORDER BY pool
			// decides which position each id takes in the list.
			String selstr = "SELECT id FROM trostrunde_pool WHERE vernr='"+ 
					eventid+"' AND knr='"+cat.getNumber() +"' order by pool  ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Long idl = rs.getLong(1);
				// Keeps only the first occurrence. Rows (7, pool 1), (7, pool 2), (9, pool 3) give
				// [7, 9]. contains scans the list, so the cost grows with the square of the number
				// of distinct ids.
				if (!trostids.contains(idl))
					trostids.add(rs.getLong(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trostids;
	}
	
	/**
	 * Same set of ids as findIdsByCategory, but with no ORDER BY the list follows whatever order
	 * the database returns.
	 */
	public static ArrayList<Long> findDistinctIdsByCategory(CategoryInfo cat, int eventid) {
		ArrayList<Long> trostids = new ArrayList<Long>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT DISTINCT id FROM trostrunde_pool WHERE vernr='"+ 
					eventid+"' AND knr='"+cat.getNumber() +"' ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Long idl = rs.getLong(1);
				if (!trostids.contains(idl))
					trostids.add(rs.getLong(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trostids;
	}

	/**
	 * Same as findIdsByCategory, but takes the category as a bare knr number instead of a
	 * CategoryInfo.
	 */
	public static ArrayList<Long> findIdsByCategoryNr(int cat, int eventid) {
		ArrayList<Long> trostids = new ArrayList<Long>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT id FROM trostrunde_pool WHERE vernr='"+ 
					eventid+"' AND knr='"+cat +"' order by pool  ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Long idl = rs.getLong(1);
				if (!trostids.contains(idl))
					trostids.add(rs.getLong(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trostids;
	}
	
	/**
	 * Returns the id holding this pool of the category in the current event, or 0 when none
	 * matches.
	 */
	public static long getIdByPool(CategoryInfo cat, String pool) {
		long id = 0;
		try {
			String selstr = "SELECT id FROM trostrunde_pool WHERE vernr=? AND knr=? AND pool=? LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+EventData.getInstance().getNumber());
			stmt.setString(2, ""+cat.getNumber());
			stmt.setString(3, ""+pool);
			ResultSet rs = stmt.executeQuery();
			// If nothing matches, first() is false and getLong throws. The exception is caught and
			// printed, and id stays 0.
			rs.first();
			id = rs.getLong(1);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
	/**
	 * True when the given nnr has a trostrundeeinzel row under any pool of the category in the
	 * current event.
	 */
	public static boolean hasSingleEntry(CategoryInfo cat, String nnr) {
		int maxcount=0;
		try {
			// The join p.id = e.id links each entry row to its pool row, so vernr and knr are
			// checked on the pool side.
			String selstr = "SELECT e.nnr FROM trostrunde_pool p, trostrundeeinzel e WHERE p.vernr=? AND p.knr=?  " +
							"AND p.id = e.id AND e.nnr=? LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr);
			stmt.setString(1, ""+EventData.getInstance().getNumber());
			stmt.setString(2, ""+cat.getNumber());
			stmt.setString(3, ""+nnr);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
				maxcount = 1;
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (maxcount > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Team counterpart of hasSingleEntry, matching trostrundeteam rows by mannschaft.
	 */
	public static boolean hasTeamEntry(CategoryInfo cat, String team) {
		int maxcount=0;
		try {
			String selstr = "SELECT e.mannschaft FROM trostrunde_pool p, trostrundeteam e WHERE p.vernr=? AND p.knr=?  " +
							"AND p.id = e.id AND e.mannschaft=? LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr);
			stmt.setString(1, ""+EventData.getInstance().getNumber());
			stmt.setString(2, ""+cat.getNumber());
			stmt.setString(3, ""+team);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
				maxcount = 1;
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (maxcount > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the matchid of the single entry at fieldpos in the given trostrunde within the
	 * category. Returns "" when no row matches, since the read after first() throws and is caught.
	 * Returns null when the stored matchid is SQL NULL.
	 */
	public static String getMatchIdForSingle(CategoryInfo cat, String fieldpos, String trostrunde) {
		String matchid = "";
		try {
			String selstr = "SELECT e.matchid FROM trostrunde_pool p, trostrundeeinzel e WHERE p.vernr=? AND p.knr=?  " +
							"AND p.id = e.id AND e.fieldpos=? AND e.trostrunde=? LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+EventData.getInstance().getNumber());
			stmt.setString(2, ""+cat.getNumber());
			stmt.setString(3, ""+fieldpos);
			stmt.setString(4, ""+trostrunde);
			ResultSet rs = stmt.executeQuery();
			// With several matching rows, LIMIT 1 without ORDER BY leaves the choice of row to the
			// database.
			rs.first();
			matchid = rs.getString(1);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matchid;
	}
	
	/**
	 * Team counterpart of getMatchIdForSingle, reading trostrundeteam.
	 */
	public static String getMatchIdForTeam(CategoryInfo cat, String fieldpos, String trostrunde) {
		String matchid = "";
		try {
			String selstr = "SELECT e.matchid FROM trostrunde_pool p, trostrundeteam e WHERE p.vernr=? AND p.knr=?  " +
							"AND p.id = e.id AND e.fieldpos=? AND e.trostrunde=? LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+EventData.getInstance().getNumber());
			stmt.setString(2, ""+cat.getNumber());
			stmt.setString(3, ""+fieldpos);
			stmt.setString(4, ""+trostrunde);
			ResultSet rs = stmt.executeQuery();
			rs.first();
			matchid = rs.getString(1);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matchid;
	}
	
	/**
	 * Writes points for one entry, found by nnr and fieldpos, under the id that the subquery picks
	 * for knr and pool in the current event. No row changes when the subquery finds no id.
	 */
	public static void setSinglePoints(int knr, int nnr, int fieldpos, String pool, int points) {
		try {
			// The scalar subquery must yield at most one id, which LIMIT 1 ensures; the entry is
			// then narrowed by nnr and fieldpos within that id.
			String insertStmt = "UPDATE trostrundeeinzel t  " + 
			" SET t.points = ? "+ 
			" WHERE  t.id=(SELECT id FROM trostrunde_pool WHERE  vernr=?  AND knr=? AND pool=? LIMIT 1) "+ 
			" AND t.nnr=?  AND t.fieldpos=?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Every value is bound as a string, including the numbers; parameter order follows the
			// placeholders: value, vernr, knr, pool, nnr, fieldpos.
			stmt.setString(1, ""+points);
			stmt.setString(2, ""+EventData.getInstance().getNumber());
			stmt.setString(3, ""+knr);
			stmt.setString(4, ""+pool);
			stmt.setString(5, ""+nnr);
			stmt.setString(6, ""+fieldpos);
			
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Team counterpart of setSinglePoints, matching the entry by mannschaft.
	 */
	public static void setTeamPoints(int knr, String teamname, int fieldpos, String pool, int points) {
		try {
			String insertStmt = "UPDATE trostrundeteam t  " + 
			" SET t.points = ? "+ 
			" WHERE  t.id=(SELECT id FROM trostrunde_pool WHERE  vernr=?  AND knr=? AND pool=? LIMIT 1) "+ 
			" AND t.mannschaft=?  AND t.fieldpos=?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+points);
			stmt.setString(2, ""+EventData.getInstance().getNumber());
			stmt.setString(3, ""+knr);
			stmt.setString(4, ""+pool);
			stmt.setString(5, ""+teamname);
			stmt.setString(6, ""+fieldpos);
			
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the entered points of one pool, keyed "fieldpos+trostrunde". For example, fieldpos 3
	 * in trostrunde 1 gives key "3+1". Rows with NULL points are left out, so a cleared score has
	 * no key. vernr comes from the argument.
	 */
	public static HashMap<String, Integer> getPointsByPosition(CategoryInfo cat, int vernr, String pool) {
		HashMap <String, Integer> points = new HashMap<String, Integer>();
		try {
			String selstr = "";
			// A category type of "t" reads trostrundeteam; any other type reads trostrundeeinzel.
			// The two queries share the same columns and parameter order.
			if (cat.getType().equals("t"))
				selstr = "SELECT t.fieldpos, t.trostrunde, t.points " +
				" FROM trostrundeteam t, trostrunde_pool p where p.vernr=? AND p.knr=? " +
						"AND p.pool=? AND p.id=t.id AND t.points IS NOT NULL ORDER BY t.fieldpos ";
			else
				selstr = "" +
				"SELECT t.fieldpos, t.trostrunde, t.points " +
				" FROM trostrundeeinzel t, trostrunde_pool p where p.vernr=? "+
				"AND p.knr=? AND p.pool=? AND p.id=t.id AND t.points IS NOT NULL ORDER BY t.fieldpos ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+vernr);
			stmt.setString(2, ""+cat.getNumber());
			stmt.setString(3, ""+pool);
			
			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();
			while (rs.next()) {
				// When two rows share fieldpos and trostrunde, the later row's value replaces the
				// earlier one.
				points.put(""+rs.getString(1)+"+"+rs.getString(2), rs.getInt(3));
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return points;
	}
	
	// Per athlete: index 0 holds the own points, index 1 the points of the opponents in paired bouts
	public static HashMap<Integer, ArrayList<Integer>> getTotalPoints(CategoryInfo cat, int vernr) {
		// Keys are nnr values; each value list always holds exactly two entries.
		HashMap <Integer, ArrayList<Integer>> points = new HashMap<Integer, ArrayList<Integer>>();
		
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// DISTINCT merges rows that agree in nnr, fieldpos, points and trostrunde, even when
			// they come from different pool ids. Sorting by trostrunde, then fieldpos, puts the
			// two members of a pairing on consecutive rows.
			String selstr = "SELECT DISTINCT t.nnr, t.fieldpos, t.points, t.trostrunde "+
			" FROM trostrundeeinzel t, trostrunde_pool p where p.vernr='"+vernr+"'"+
			"AND p.knr='"+cat.getNumber()+"' AND p.id=t.id ORDER BY t.trostrunde, t.fieldpos ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// These carry the previous row so an even fieldpos can be matched with the odd
			// fieldpos just before it. Starting at 0, they keep the first row from ever pairing:
			// it would need fieldpos 1, which is odd.
			int lastfieldpos = 0;
			int lastnnr = 0;
			int lastpoints = 0;
			while (rs.next()) {				
				int newnnr = rs.getInt(1);
				int newfieldpos = rs.getInt(2);
				int newpoints=0;
				// getInt already reads SQL NULL as 0; the empty catch also leaves 0 if the read
				// fails.
				try {
					newpoints = rs.getInt(3);
				} catch (Exception e) {}
				// The first row for an nnr starts its list as [own points, 0]; later rows only add
				// to index 0.
				if (!points.containsKey(newnnr)) {
					ArrayList<Integer> nnrpoints = new ArrayList<Integer>();
					nnrpoints.add(newpoints);
					nnrpoints.add(0);
					points.put(newnnr, nnrpoints);
				} else
					points.get(newnnr).set(0, points.get(newnnr).get(0)+newpoints);
				// Rows pair only when fieldpos is even and exactly one more than the previous
				// row's fieldpos. Example: (nnr 5, fieldpos 1, 3 points) followed by (nnr 8,
				// fieldpos 2, 1 point) gives 5 → [3, 1] and 8 → [1, 3].
				if (newfieldpos>1 && newfieldpos % 2 == 0 && lastfieldpos + 1 == newfieldpos && points.containsKey(lastnnr)) {
					points.get(lastnnr).set(1, points.get(lastnnr).get(1)+newpoints);
					points.get(newnnr).set(1, points.get(newnnr).get(1)+lastpoints);
				}
				lastfieldpos = newfieldpos;
				lastnnr = newnnr;
				lastpoints = newpoints;
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return points;
	}
	
	
	
	
	
	/**
	 * Sets points back to NULL for one entry. With no value placeholder, the parameters start at
	 * vernr. Once NULL, the entry drops out of getPointsByPosition and counts as 0 in
	 * getTotalPoints.
	 */
	public static void clearSinglePoints(int knr, int nnr, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE trostrundeeinzel t  " + 
			" SET t.points = NULL "+ 
			" WHERE  t.id=(SELECT id FROM trostrunde_pool WHERE  vernr=?  AND knr=? AND pool=? LIMIT 1) "+ 
			" AND t.nnr=?  AND t.fieldpos=?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+EventData.getInstance().getNumber());
			stmt.setString(2, ""+knr);
			stmt.setString(3, ""+pool);
			stmt.setString(4, ""+nnr);
			stmt.setString(5, ""+fieldpos);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Team counterpart of clearSinglePoints, matching the entry by mannschaft.
	 */
	public static void clearTeamPoints(int knr, String teamname, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE trostrundeteam t  " + 
			" SET t.points = NULL "+ 
			" WHERE  t.id=(SELECT id FROM trostrunde_pool WHERE  vernr=?  AND knr=? AND pool=? LIMIT 1) "+ 
			" AND t.mannschaft=?  AND t.fieldpos=?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+EventData.getInstance().getNumber());
			stmt.setString(2, ""+knr);
			stmt.setString(3, ""+pool);
			stmt.setString(4, ""+teamname);
			stmt.setString(5, ""+fieldpos);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores kataid in the kata column of one single entry, then runs the repeat check if the
	 * setting is on.
	 */
	public static void setSingleKata(int knr, int nnr, int fieldpos, String pool, String kataid) {
		try {
			String insertStmt = "UPDATE trostrundeeinzel t  " + 
			" SET t.kata = ? "+
			" WHERE  t.id=(SELECT id FROM trostrunde_pool WHERE  vernr=?  AND knr=? AND pool=? LIMIT 1) "+ 
			" AND t.nnr=?  AND t.fieldpos=?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+kataid);
			stmt.setString(2, ""+EventData.getInstance().getNumber());
			stmt.setString(3, ""+knr);
			stmt.setString(4, ""+pool);
			stmt.setString(5, ""+nnr);
			stmt.setString(6, ""+fieldpos);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The check sits outside the try, so it runs even when the update failed. It runs only
		// when the setting text equals "true" exactly. Integer.parseInt throws
		// NumberFormatException for a non-numeric kataid, and nothing here catches it, so it
		// reaches the caller.
		if (AppSettings.getSetWarnOnKataRepeat().equals("true"))
			KataRepeatCheck.checkRepeatsByNumber(knr,nnr, Integer.parseInt(kataid), pool, false);	
	}
	
	/**
	 * Team counterpart of setSingleKata; the repeat check is keyed by teamname instead of nnr.
	 */
	public static void setTeamKata(int knr, String teamname, int fieldpos, String pool, String kataid) {
		try {
			String insertStmt = "UPDATE trostrundeteam t  " + 
			" SET t.kata = ? "+ 
			" WHERE  t.id=(SELECT id FROM trostrunde_pool WHERE  vernr=?  AND knr=? AND pool=? LIMIT 1) "+ 
			" AND t.mannschaft=?  AND t.fieldpos=?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+kataid);
			stmt.setString(2, ""+EventData.getInstance().getNumber());
			stmt.setString(3, ""+knr);
			stmt.setString(4, ""+pool);
			stmt.setString(5, ""+teamname);
			stmt.setString(6, ""+fieldpos);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (AppSettings.getSetWarnOnKataRepeat().equals("true"))
			KataRepeatCheck.checkRepeatsByTeam(knr, teamname, Integer.parseInt(kataid), pool, false);
	}
	
	/**
	 * Returns the kata bezeichnung for each entry of one pool, keyed "fieldpos+trostrunde" as in
	 * getPointsByPosition. Entries whose kata is NULL or has no kata row drop out of the inner
	 * join.
	 */
	public static HashMap<String, String> getKataNames(CategoryInfo cat, int vernr, String pool) {
		HashMap <String, String> katas = new HashMap<String, String>();
		try {
			String selstr = "";
			// Table choice follows getType(): "t" reads trostrundeteam, anything else
			// trostrundeeinzel.
			if (cat.getType().equals("t"))
				selstr = "SELECT t.fieldpos, t.trostrunde, k.bezeichnung "+
				" FROM trostrundeteam t, trostrunde_pool p, kata k where p.vernr=? AND p.knr=? " +
						"AND p.pool=? AND p.id=t.id AND t.kata=k.id  ORDER BY t.fieldpos ";
			else
				selstr = "SELECT t.fieldpos, t.trostrunde, k.bezeichnung "+
				" FROM trostrundeeinzel t, trostrunde_pool p, kata k where p.vernr=? "+
						"AND p.knr=? AND p.pool=? AND p.id=t.id AND t.kata=k.id ORDER BY t.fieldpos ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+vernr);
			stmt.setString(2, ""+cat.getNumber());
			stmt.setString(3, ""+pool);
			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();
			while (rs.next()) {
				katas.put(""+rs.getString(1)+"+"+rs.getString(2), rs.getString(3));
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}
	
	/**
	 * Same keying and table choice as getKataNames, but the value is the wintype short column,
	 * joined on t.wintype.
	 */
	public static HashMap<String, String> getWintypeShorts(CategoryInfo cat, int vernr, String pool) {
		HashMap <String, String> katas = new HashMap<String, String>();
		try {
			String selstr = "";
			if (cat.getType().equals("t"))
				selstr = "SELECT t.fieldpos, t.trostrunde, k.short "+
				" FROM trostrundeteam t, trostrunde_pool p, wintype k where p.vernr=? AND p.knr=? " +
						"AND p.pool=? AND p.id=t.id AND t.wintype=k.id  ORDER BY t.fieldpos ";
			else
				selstr = "SELECT t.fieldpos, t.trostrunde, k.short "+
				" FROM trostrundeeinzel t, trostrunde_pool p, wintype k where p.vernr=? "+
						"AND p.knr=? AND p.pool=? AND p.id=t.id AND t.wintype=k.id ORDER BY t.fieldpos ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+vernr);
			stmt.setString(2, ""+cat.getNumber());
			stmt.setString(3, ""+pool);
			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();
			while (rs.next()) {
				// Each short value is passed through Translator.translate before it is stored, so
				// the map holds display text.
				katas.put(""+rs.getString(1)+"+"+rs.getString(2), Translator.translate(rs.getString(3)));
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}
	
	/**
	 * Sets the kata of one single entry to NULL. No repeat check follows, unlike setSingleKata.
	 */
	public static void clearSingleKata(int knr, int nnr, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE trostrundeeinzel t  " + 
			" SET t.kata = NULL "+
			" WHERE  t.id=(SELECT id FROM trostrunde_pool WHERE  vernr=?  AND knr=? AND pool=? LIMIT 1) "+ 
			" AND t.nnr=?  AND t.fieldpos=?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+EventData.getInstance().getNumber());
			stmt.setString(2, ""+knr);
			stmt.setString(3, ""+pool);
			stmt.setString(4, ""+nnr);
			stmt.setString(5, ""+fieldpos);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Team counterpart of clearSingleKata, matching the entry by mannschaft.
	 */
	public static void clearTeamKata(int knr, String teamname, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE trostrundeteam t  " + 
			" SET t.kata = NULL "+ 
			" WHERE  t.id=(SELECT id FROM trostrunde_pool WHERE  vernr=?  AND knr=? AND pool=? LIMIT 1) "+ 
			" AND t.mannschaft=?  AND t.fieldpos=?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+EventData.getInstance().getNumber());
			stmt.setString(2, ""+knr);
			stmt.setString(3, ""+pool);
			stmt.setString(4, ""+teamname);
			stmt.setString(5, ""+fieldpos);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the wintype of one single entry to NULL, which removes it from getWintypeShorts.
	 */
	public static void clearSingleWintype(int knr, int nnr, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE trostrundeeinzel t  " + 
			" SET t.wintype = NULL "+
			" WHERE  t.id=(SELECT id FROM trostrunde_pool WHERE  vernr=?  AND knr=? AND pool=? LIMIT 1) "+ 
			" AND t.nnr=?  AND t.fieldpos=?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+EventData.getInstance().getNumber());
			stmt.setString(2, ""+knr);
			stmt.setString(3, ""+pool);
			stmt.setString(4, ""+nnr);
			stmt.setString(5, ""+fieldpos);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Team counterpart of clearSingleWintype, matching the entry by mannschaft.
	 */
	public static void clearTeamWintype(int knr, String teamname, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE trostrundeteam t  " + 
			" SET t.wintype = NULL "+ 
			" WHERE  t.id=(SELECT id FROM trostrunde_pool WHERE  vernr=?  AND knr=? AND pool=? LIMIT 1) "+ 
			" AND t.mannschaft=?  AND t.fieldpos=?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+EventData.getInstance().getNumber());
			stmt.setString(2, ""+knr);
			stmt.setString(3, ""+pool);
			stmt.setString(4, ""+teamname);
			stmt.setString(5, ""+fieldpos);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one entry per pool id of the current event: element 0 is the label "katbez (Pool:
	 * 1,2)" and element 1 is the id as text.
	 */
	public static Vector <Vector <String>> getCategoryPoolLabels() {
		Vector <Vector <String>> catbez = new Vector <Vector <String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// The grouping below depends on all rows of one id being consecutive. Ordering by
			// katbez, then id, keeps them together, because all rows of an id share one knr and so
			// one katbez.
			String selstr = "SELECT t.id, k.katbez,t.knr, t.pool FROM trostrunde_pool t, kategorie k WHERE t.vernr='"+
			EventData.getInstance().getNumber()+"' and k.knr=t.knr ORDER BY k.katbez, t.id, t.knr" ;
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// An id of 0 means no group has started yet.
			long id = 0;
			String katbez = "";
			String pools = "(Pool: ";
			// The loop also stops at the first row whose id text equals "null".
			while (rs.next() && !rs.getString(1).equals("null")) {
				if (id == 0) {
					id = rs.getLong(1);
					katbez = rs.getString(2);
					pools += rs.getInt(4);
				} else if (id == rs.getLong(1)) {
					pools += ","+rs.getInt(4);
				} else {
					pools+=")";
					Vector <String> subvec = new Vector <String>();
					subvec.add(katbez+" "+pools);
					subvec.add(""+id);		
					catbez.add(subvec);
					id = rs.getLong(1);
					katbez = rs.getString(2);
					pools = "(Pool: "+rs.getInt(4);
				}
			}
			// The last group is only closed when a new id appears, so it is added here after the
			// loop. It is skipped when no row was read.
			if (id != 0) {
				pools+=")";
				Vector <String> subvec = new Vector <String>();
				subvec.add(katbez+" "+pools);
				subvec.add(""+id);		
				catbez.add(subvec);
			}
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return catbez;
	}
	
	/**
	 * Same grouping as getCategoryPoolLabels, limited to one category's knr.
	 */
	public static Vector <Vector <String>> getPoolLabels(CategoryInfo cat) {
		Vector <Vector <String>> catbez = new Vector <Vector <String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.id, k.katbez,t.knr, t.pool FROM trostrunde_pool t, kategorie k WHERE t.vernr='"+
			EventData.getInstance().getNumber()+"' and k.knr=t.knr and t.knr='"+cat.getNumber()+"' ORDER BY k.katbez, t.id, t.knr" ;
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			long id = 0;
			String katbez = "";
			String pools = "(Pool: ";
			while (rs.next() && !rs.getString(1).equals("null")) {
				if (id == 0) {
					id = rs.getLong(1);
					katbez = rs.getString(2);
					pools += rs.getInt(4);
				} else if (id == rs.getLong(1)) {
					pools += ","+rs.getInt(4);
				} else {
					pools+=")";
					Vector <String> subvec = new Vector <String>();
					subvec.add(katbez+" "+pools);
					subvec.add(""+id);		
					catbez.add(subvec);
					id = rs.getLong(1);
					katbez = rs.getString(2);
					pools = "(Pool: "+rs.getInt(4);
				}
			}
			if (id != 0) {
				pools+=")";
				Vector <String> subvec = new Vector <String>();
				subvec.add(katbez+" "+pools);
				subvec.add(""+id);		
				catbez.add(subvec);
			}
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return catbez;
	}

	/**
	 * Same grouping as getPoolLabels, but element 0 is the bare comma list, such as "1,2", with no
	 * katbez or brackets.
	 */
	public static Vector <Vector <String>> getPoolNumbers(CategoryInfo cat) {
		Vector <Vector <String>> catbez = new Vector <Vector <String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.id, k.katbez,t.knr, t.pool FROM trostrunde_pool t, kategorie k WHERE t.vernr='"+
			EventData.getInstance().getNumber()+"' and k.knr=t.knr and t.knr='"+cat.getNumber()+"' ORDER BY k.katbez, t.id, t.knr" ;
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			long id = 0;
			String katbez = "";
			String pools = "";
			while (rs.next() && !rs.getString(1).equals("null")) {
				if (id == 0) {
					id = rs.getLong(1);
					katbez = rs.getString(2);
					pools += rs.getInt(4);
				} else if (id == rs.getLong(1)) {
					pools += ","+rs.getInt(4);
				} else {
					pools=""+pools;
					Vector <String> subvec = new Vector <String>();
					subvec.add(pools);
					subvec.add(""+id);		
					catbez.add(subvec);
					id = rs.getLong(1);
					katbez = rs.getString(2);
					pools = ""+rs.getInt(4);
				}
			}
			if (id != 0) {
				pools=""+pools;
				Vector <String> subvec = new Vector <String>();
				subvec.add(pools);
				subvec.add(""+id);		
				catbez.add(subvec);
			}
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return catbez;
	}
	
	/**
	 * Returns the knr of the id's first row in the current event, or 0 when none exists, since the
	 * read after first() throws and is caught.
	 */
	public static int getCategoryNr(long id) {
		int catid = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT knr FROM trostrunde_pool WHERE vernr='"+ 
					EventData.getInstance().getNumber()+"'  AND id='"+id+"' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			catid = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return catid;
	}
	
	/**
	 * True when the id has a row with pool '1'. The query has no vernr filter, so it relies on the
	 * id alone.
	 */
	public static boolean isFirstPool(long id) {
		int maxcount=0;
		try {
			String selstr = "SELECT id FROM trostrunde_pool WHERE id='"+ 
					id+"' AND pool='1' LIMIT 1 ";
			maxcount = DatabaseManager.countRows(selstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (maxcount > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Collects the distinct knr values of the current event as strings, in the order the database
	 * returns them. Exceptions are dropped without printing, leaving the list empty or partly
	 * filled.
	 */
	public static ArrayList <String> getCategoryNames(){
		ArrayList <String> catnames = new ArrayList <String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  DISTINCT knr FROM trostrunde_pool  WHERE vernr = '"+EventData.getInstance().getNumber()+"' " ;
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next())
				catnames.add(rs.getString(1));
			rs.close();
			stmt.close();
		} catch (Exception e) {
		}
		return catnames;
	}
	
	/**
	 * Writes the value passed as points into the wintype column of one single entry, using the
	 * same lookup as setSinglePoints.
	 */
	public static void setSingleWintype(int knr, int nnr, int fieldpos, String pool, int points) {
		try {
			String insertStmt = "UPDATE trostrundeeinzel t  " + 
			" SET t.wintype = ? "+ 
			" WHERE  t.id=(SELECT id FROM trostrunde_pool WHERE  vernr=?  AND knr=? AND pool=? LIMIT 1) "+ 
			" AND t.nnr=?  AND t.fieldpos=?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+points);
			stmt.setString(2, ""+EventData.getInstance().getNumber());
			stmt.setString(3, ""+knr);
			stmt.setString(4, ""+pool);
			stmt.setString(5, ""+nnr);
			stmt.setString(6, ""+fieldpos);
			
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Team counterpart of setSingleWintype, matching the entry by mannschaft.
	 */
	public static void setTeamWintype(int knr, String teamname, int fieldpos, String pool, int points) {
		try {
			String insertStmt = "UPDATE trostrundeteam t  " + 
			" SET t.wintype = ? "+ 
			" WHERE  t.id=(SELECT id FROM trostrunde_pool WHERE  vernr=?  AND knr=? AND pool=? LIMIT 1) "+ 
			" AND t.mannschaft=?  AND t.fieldpos=?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+points);
			stmt.setString(2, ""+EventData.getInstance().getNumber());
			stmt.setString(3, ""+knr);
			stmt.setString(4, ""+pool);
			stmt.setString(5, ""+teamname);
			stmt.setString(6, ""+fieldpos);
			
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the athletes of one match, each loaded by AthleteDao.findByNnr, ordered by the
	 * parity of their fieldpos.
	 */
	public static ArrayList<Athlete> getSingleAthletes(String matchid) {
		ArrayList<Athlete> list = new  ArrayList<Athlete>();
		try {
			String selstr = "SELECT nnr, fieldpos FROM trostrundeeinzel WHERE matchid = ? order by fieldpos";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+matchid);
			
			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();
			while (rs.next()) {
				list.add(AthleteDao.findByNnr(rs.getInt(1)));
				// even field positions come first, odd ones second
				if (rs.getInt("fieldpos")%2==0)
					list.get(list.size()-1).setSortOrder(1);
				else
					list.get(list.size()-1).setSortOrder(2);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Collections.sort is stable, so athletes with the same sort order keep their fieldpos
		// order. Fieldpos 3 and 4 come back as the athlete at 4, then the one at 3.
		if (list.size() > 0)
			Collections.sort(list, Athlete.BY_SORT_ORDER);
		return list;
	}
	
	/**
	 * Builds one Athlete per team row instead of loading stored athletes, with the same even-first
	 * ordering as getSingleAthletes.
	 */
	public static ArrayList<Athlete> getTeamAthletes(String matchid) {
		ArrayList<Athlete> list = new  ArrayList<Athlete>();
		try {
			String selstr = "SELECT mannschaft, vereinnr, points, fieldpos FROM trostrundeteam WHERE matchid = ? order by fieldpos";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+matchid);
			
			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();
			while (rs.next()) {
				// Name is filled from mannschaft and the club number from vereinnr.
				Athlete ath = new Athlete();
				ath.setName(rs.getString(1));
				ath.setClubNr(rs.getInt(2));
				// The kyu field takes the team's points, and only when points is not NULL, so an
				// unscored team keeps the Athlete default.
				if (rs.getString(3) != null)
					ath.setKyu(rs.getInt(3));
				list.add(ath);
				if (rs.getInt("fieldpos")%2==0)
					list.get(list.size()-1).setSortOrder(1);
				else
					list.get(list.size()-1).setSortOrder(2);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (list.size() > 0)
			Collections.sort(list, Athlete.BY_SORT_ORDER);
		return list;
	}
	
	/**
	 * Returns the kata ids of one match in fieldpos order. A NULL kata becomes 0, so the list has
	 * one element per row.
	 */
	public static ArrayList<Integer> getTeamKatas(String matchid) {
		ArrayList<Integer> list = new  ArrayList<Integer>();
		try {
			String selstr = "SELECT kata FROM trostrundeteam WHERE matchid = ? order by fieldpos";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+matchid);
			
			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();
			while (rs.next())
				if (rs.getString(1) != null)
					list.add(rs.getInt(1));
				else
					list.add(0);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Single-entry counterpart of getTeamKatas, reading trostrundeeinzel.
	 */
	public static ArrayList<Integer> getSingleKatas(String matchid) {
		ArrayList<Integer> list = new  ArrayList<Integer>();
		try {
			String selstr = "SELECT kata FROM trostrundeeinzel WHERE matchid = ? order by fieldpos";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, ""+matchid);
			
			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();
			while (rs.next())
				if (rs.getString(1) != null)
					list.add(rs.getInt(1));
				else
					list.add(0);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	// ---- call forms used by placement, match caller, exports and result books

	public static ArrayList<Long> getConsolationIds(CategoryInfo cat, int eventid) {
		// Gives the same list as findIdsByCategory for the given eventid.
		return findIdsByCategory(cat, eventid);
	}

	public static ArrayList<Long> getConsolationPoolIds(CategoryInfo cat, int eventid) {
		// Same result as getConsolationIds; both delegate to findIdsByCategory.
		return findIdsByCategory(cat, eventid);
	}

	public static ArrayList<Long> findIdsByCategoryAndEvent(int knr, int eventid) {
		// Delegates to findIdsByCategoryNr for a bare knr.
		return findIdsByCategoryNr(knr, eventid);
	}

	public static int getCategoryId(long id) {
		// Delegates to getCategoryNr, so it returns a knr and gives 0 when the id is unknown.
		return getCategoryNr(id);
	}

	public static boolean isFilled(CategoryInfo cat) {
		// True once the category has any trostrunde_pool row in the current event, as decided by
		// hasPoolsForCategory.
		return hasPoolsForCategory(cat);
	}

	public static long getPoolInfo(CategoryInfo cat, String pool) {
		// Returns the pool id from getIdByPool, not a description of the pool; 0 when none
		// matches.
		return getIdByPool(cat, pool);
	}

	public static ArrayList<Long> findSavedIds(Object[] poolnr, CategoryInfo cat) {
		// Delegates to findSavedIdsForPools with the same exact-match rule on the pool set.
		return findSavedIdsForPools(poolnr, cat);
	}

	public static long getMaxId() {
		// Delegates to findMaxId, so the result stays within the current event's id band.
		return findMaxId();
	}

	public static ArrayList<Athlete> getAthletes(String matchid) {
		// Always reads single entries; team matches need getTeamAthletes.
		return getSingleAthletes(matchid);
	}
}
