/*
 * Reads and writes rows of the match_calling table and the type '8' rows of the timetable table,
 * each tied to one event number. Most methods take that number from EventData's singleton; a few
 * receive it as a parameter. Each database method opens a statement on DatabaseManager's
 * connection, runs one query or update, closes it, and catches and discards failures, so callers
 * get an empty collection, zero, false, null or an unchanged object instead of an exception. Match
 * readers build Match objects through MatchMapper and give each one a display number from
 * MatchLookup.toDisplayNumber, using the list from getShownMatchNumbers. Most timetable readers
 * return maps from match number to a vector of tatami, start time, category name, date and end
 * time. Renumbering methods come in match_calling and timetable pairs that callers run together so
 * schedule entries keep pointing at the same matches.
 */
package org.belrerio.set.db.category;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.MatchMapper;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TatamiSlot;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Datenbankzugriffsklasse für Einträge 
 * in der "match_calling" Tabelle
 *
 */
public class MatchCallingDb {
	
	/**
	 * Counts rows by stepping through the whole result set of an already bound prepared statement,
	 * then closes the result set and the statement, so the caller must not use stmt afterwards.
	 * Both callers add LIMIT 1 to their SQL, so the count they get is 0 or 1. If executeQuery
	 * throws, nothing is closed here and the exception goes to the caller's catch.
	 */
	private static int countPreparedRows(java.sql.PreparedStatement stmt) throws SQLException {
		int count = 0;
		java.sql.ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			count++;
		}
		rs.close();
		stmt.close();
		return count;
	}
	
	/**
	 * Builds the placeholder list for an IN clause, one "?" per value separated by commas. A count
	 * of 3 gives "?,?,?"; a count of 0 or less gives an empty string.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}
	
	/**
	 * Trims the value and removes one pair of surrounding single quotes, so "'12'" becomes "12".
	 * "12" and a lone "'" stay as they are because of the length and quote checks. A null value
	 * turns into the text "null" through the string concatenation. This lets quoted entries from a
	 * list be bound as plain parameters.
	 */
	private static String unquote(String value) {
		String v = ("" + value).trim();
		if (v.length() > 1 && v.startsWith("'") && v.endsWith("'")) {
			v = v.substring(1, v.length() - 1);
		}
		return v;
	}
	
	
	/**
	 * Returns the highest match number stored for event verid. MAX returns exactly one row even
	 * when the event has no matches; its SQL NULL reads as 0 through getInt. A failing query also
	 * leaves 0.
	 */
	public static int getMaxMatchNumber(int verid) {
		int maxcount = 0;
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT MAX(matchnumber) FROM match_calling WHERE " +
							"eventid='"+verid+"' ";
			// The result set returned by executeQuery is not kept; it is fetched again through
			// getResultSet. Most readers in this class do the same.
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.first();
				maxcount = rs.getInt(1);		
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			// nix machen, maxcount = 0
		}
		return maxcount;
	}
	
	/**
	 * Returns every match number of event verid in whatever order the database gives, since there
	 * is no ORDER BY. The list is empty when there are no rows or the query fails.
	 */
	public static ArrayList<Integer> getMatchNumbers(int verid) {
		ArrayList<Integer> matchnumbers = new ArrayList<Integer>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT matchnumber FROM match_calling WHERE " +
							"eventid='"+verid+"' ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			// beforeFirst puts the scrollable cursor before row one, so the next() loop reads from
			// the start.
			rs.beforeFirst();
			while (rs.next()) {
				matchnumbers.add(rs.getInt(1));		
			}
			rs.close();
			stmt.close();
			return matchnumbers;
		} catch (SQLException e1) {
			// nix machen, matchnumbers = leer
		}
		return matchnumbers;
	}
	
	/**
	 * Returns the same numbers as getMatchNumbers, but as strings and sorted by the database's
	 * ordering of the matchnumber column.
	 */
	public static Vector<String> getMatchNumberStrings(int verid) {
		Vector<String> matchnumbers = new Vector<String>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT matchnumber FROM match_calling WHERE " +
							"eventid='"+verid+"' order by matchnumber ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				matchnumbers.add(rs.getString(1));		
			}
			rs.close();
			stmt.close();
			return matchnumbers;
		} catch (SQLException e1) {
			// nix machen, matchnumbers = leer
		}
		return matchnumbers;
	}
	
	/**
	 * The query returns at most one row because of LIMIT 1, so the result from
	 * DatabaseManager.countRows is expected to be 0 or 1 and works as a yes/no test for event
	 * verid and category catid. Any exception leaves 0.
	 */
	public static int countMatchesInCategory(int verid, int catid) {
		int count = 0;
		try {
			String selstr = "SELECT * FROM match_calling WHERE eventid='"+verid+"' AND catid='"+catid+"' LIMIT 1 ";
			count = DatabaseManager.countRows(selstr);
		} catch (Exception e1) {
			
		}
		return count;
	}
	
	/**
	 * Yes/no test (0 or 1) for one match number in event verid. Both values are bound as strings,
	 * so converting them to the column types is left to the database.
	 */
	public static int countMatchesByNumber(int verid, String num) {
		int count = 0;
		try {
			String selstr = "SELECT * FROM match_calling WHERE eventid=? AND matchnumber=? LIMIT 1 ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr);
			stmt.setString(1, "" + verid);
			stmt.setString(2, "" + num);
			count = countPreparedRows(stmt);
		} catch (Exception e1) {
			
		}
		return count;
	}
	
	/**
	 * Yes/no test for any of several match numbers. Parameter 1 is the event, and each list entry
	 * is bound after unquote from index 2 onward. For nums ["'4'", "7"] the SQL ends with "IN
	 * (?,?) LIMIT 1", bound to verid, "4" and "7". A null list throws inside the try and gives 0.
	 */
	public static int countMatchesByNumbers(int verid, ArrayList<String> nums) {
		int count = 0;
		try {
			String selstr = "SELECT * FROM match_calling WHERE eventid=? AND matchnumber IN ("+placeholders(nums.size())+") LIMIT 1 ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr);
			stmt.setString(1, "" + verid);
			for (int i = 0; i < nums.size(); i++) {
				stmt.setString(i + 2, unquote(nums.get(i)));
			}
			count = countPreparedRows(stmt);
		} catch (Exception e1) {
			
		}
		return count;
	}
	
	/**
	 * Inserts one match row for the current event; the event number comes from EventData, not from
	 * mcb. Every value is bound as text through "" + value, so a null name is stored as the string
	 * "null". Columns not listed, such as ring, call flags, times and results, get the table's
	 * defaults. Failures are dropped silently, so callers cannot tell from the return whether the
	 * row was written.
	 */
	public static void insertMatch(Match mcb) {
		try {
			String insertStmt = "INSERT INTO match_calling " +
							" (eventid, matchnumber, catid, pool, fieldpos, fieldposold, round ,catmatchnumber, tabletype, name1, name2)" +
							" VALUES(?,?,?,?,?,?,?,?,?,?,?)";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + mcb.getMatchNumber());
			stmt.setString(3, "" + mcb.getCatId());
			stmt.setString(4, "" + mcb.getPool());
			stmt.setString(5, "" + mcb.getFieldPos());
			stmt.setString(6, "" + mcb.getFieldPosOld());
			stmt.setString(7, "" + mcb.getRound());
			stmt.setString(8, "" + mcb.getCatMatchNumber());
			stmt.setString(9, "" + mcb.getTableType());
			stmt.setString(10, "" + mcb.getName1());
			stmt.setString(11, "" + mcb.getName2());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Deletes by the match's position in its category (category, pool, field position, round,
	 * category match number, table type) plus the current event, not by match number. Every row
	 * that matches all seven values is removed. fieldposold and the names play no part.
	 */
	public static void deleteMatch(Match mcb) {
		try {
			String insertStmt = "DELETE FROM match_calling WHERE " +
							" eventid=?" + 
							" and " +
							" catid=?" +
							" and " +
							" pool=?" +
							" and " +
							" fieldpos=?" +
							" and " +
							" round=?" +
							" and " +
							" catmatchnumber=?" +
							" and " +
							" tabletype=?";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + mcb.getCatId());
			stmt.setString(3, "" + mcb.getPool());
			stmt.setString(4, "" + mcb.getFieldPos());
			stmt.setString(5, "" + mcb.getRound());
			stmt.setString(6, "" + mcb.getCatMatchNumber());
			stmt.setString(7, "" + mcb.getTableType());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Removes the match_calling row with this number in the current event. The timetable row is
	 * left as it is; deleteTimetableEntry removes it.
	 */
	public static void deleteMatchByNumber(String matchnumber) {
		try {
			String insertStmt = "DELETE FROM match_calling WHERE " +
							" eventid=?" + 
							" and " +
							" matchnumber=? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + matchnumber);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Removes the type '8' timetable rows with this match number for the current event, which is
	 * stored in the vernr column. Other timetable types, such as the type '5' rows read by
	 * getBreakTimetable, are not touched.
	 */
	public static void deleteTimetableEntry(String matchnumber) {
		try {
			String insertStmt = "DELETE FROM timetable WHERE " +
							" vernr=?" + 
							" AND " +
							" type='8'" + 
							" and " +
							" matchnumber=? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + matchnumber);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Changes a match's number from oldnumber to matchnumber in match_calling only. This method
	 * does not check whether a row with the new number already exists. renameTimetableEntry makes
	 * the same change in the timetable.
	 */
	public static void renameMatch(String oldnumber, String matchnumber) {
		try {
			String insertStmt = "UPDATE match_calling set matchnumber =? WHERE " +
							" eventid=?" + 
							" and " + 
							" matchnumber=? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + matchnumber);
			stmt.setString(2, "" + EventData.getInstance().getNumber());
			stmt.setString(3, "" + oldnumber);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Timetable side of renameMatch. Only type '8' rows of the current event with oldnumber are
	 * renumbered.
	 */
	public static void renameTimetableEntry(String oldnumber, String matchnumber) {
		try {
			String insertStmt = "UPDATE timetable set matchnumber =? WHERE " +
							" vernr=?" + 
							" AND " +
							" type='8'" +
							" and " + 
							" matchnumber=? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + matchnumber);
			stmt.setString(2, "" + EventData.getInstance().getNumber());
			stmt.setString(3, "" + oldnumber);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Stores the ring for one match. getRingedVisibleMatches only picks rows with ring > 0, so
	 * setting 0 removes a match from that list.
	 */
	public static void setRing(String matchnumber, int ringnum) {
		try {
			String insertStmt = "UPDATE match_calling set ring =? WHERE " +
							" eventid=?" + 
							" and " +
							" matchnumber=? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + ringnum);
			stmt.setString(2, "" + EventData.getInstance().getNumber());
			stmt.setString(3, "" + matchnumber);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Writes or clears a match's display number. A null shownumber switches to a statement with a
	 * literal NULL and one placeholder fewer, which changes every later parameter index.
	 */
	public static void setShowNumber(String matchnumber, String shownumber) {
		try {
			String insertStmt = "UPDATE match_calling set matchnumber_show =? WHERE " +
							" eventid=?" + 
							" and " +
							" matchnumber=? ";
			if (shownumber==null) {
				insertStmt = "UPDATE match_calling set matchnumber_show=NULL WHERE " +
						" eventid=?" + 
						" and " +
						" matchnumber=? ";
			}
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			// index points at the next placeholder. With shownumber "12" the bindings are 1="12",
			// 2=event, 3=matchnumber. With null they are 1=event, 2=matchnumber.
			int index = 1;
			if (shownumber!=null) {
				stmt.setString(index++, shownumber);
			}
			stmt.setString(index++, "" + EventData.getInstance().getNumber());
			stmt.setString(index, "" + matchnumber);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Sets matchnumber_show to NULL for every match of the current event in one update. The event
	 * number is written into the SQL text.
	 */
	public static void clearAllShowNumbers() {
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "UPDATE match_calling set matchnumber_show =NULL WHERE " +
							" eventid='" + 
							EventData.getInstance().getNumber() + "' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Sets matchnumber_show to NULL for a single match of the current event.
	 */
	public static void clearShowNumber(String matchnumber) {
		try {
			String insertStmt = "UPDATE match_calling set matchnumber_show =NULL WHERE " +
							" eventid=?" + 
							" and " +
							" matchnumber=? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + matchnumber);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Returns every match number of the current event in ascending order. It does not filter on
	 * matchnumber_show, unlike getShownMatchNumbers.
	 */
	public static Vector<Integer> getShowNumbers() {
		Vector<Integer> shownumbers = new Vector<Integer>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT matchnumber FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"' " +
							" order by matchnumber ASC";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				shownumbers.add(rs.getInt(1));
			}
			rs.close();
			stmt.close();
			
			return shownumbers;
		} catch (Exception e1) {			
		}
		return shownumbers;
	}

	/**
	 * Returns the match numbers whose matchnumber_show column equals 1, highest first. Most Match
	 * readers in this class fetch this list once and pass it with each match number to
	 * MatchLookup.toDisplayNumber to get the display number.
	 */
	public static Vector<Integer> getShownMatchNumbers() {
		Vector<Integer> shownumbers = new Vector<Integer>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT matchnumber FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'"+
							" AND matchnumber_show=1 order by matchnumber DESC";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				shownumbers.add(rs.getInt(1));
			}
			rs.close();
			stmt.close();
			
			return shownumbers;
		} catch (Exception e1) {			
		}
		return shownumbers;
	}
	
	/**
	 * True when at least one match of the current event has matchnumber_show = 1. No rows or a
	 * failure gives false.
	 */
	public static boolean hasShownMatches() {
		try {
			String selstr = "SELECT matchnumber FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'"+
							" AND matchnumber_show=1 LIMIT 1";
			int count = DatabaseManager.countRows(selstr);
			
			if (count > 0) {
				return true;
			}
			
		} catch (Exception e1) { }
		
		return false;
	}
	
	/**
	 * True when the current event has at least one match row. A failure counts as no rows.
	 */
	public static boolean hasMatches() {
		try {
			String selstr = "SELECT matchnumber FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'"+
							" LIMIT 1";
			int count = DatabaseManager.countRows(selstr);
			
			if (count > 0) {
				return true;
			}
			
		} catch (Exception e1) { }
		
		return false;
	}
	
	/**
	 * Category version of hasMatches. The event comes from EventData, while countMatchesInCategory
	 * takes it as a parameter.
	 */
	public static boolean hasMatchesInCategory(int catid) {
		try {
			String selstr = "SELECT matchnumber FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'"+
							" and catid='"+catid+"' LIMIT 1";
			int count = DatabaseManager.countRows(selstr);
			
			if (count > 0) {
				return true;
			}
			
		} catch (Exception e1) { }
		
		return false;
	}
	
	/**
	 * Loads one category's matches of the current event ordered by field position. Each match gets
	 * its display number and, when the category's timetable has an entry for its number, a start
	 * time.
	 */
	public static Vector<Match> getMatchesByCategory(CategoryInfo cat) {
		Vector<Match> mcbv = new Vector<Match>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'" +
							" and catid='"+cat.getCategoryNumber()+"' order by fieldpos ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// The shown-number list and the category timetable are each fetched once before the
			// loop, so rows in the loop cause no further queries. The empty HashMap created on the
			// next line is replaced straight away by the lookup result.
			Vector<Integer> shownumbers = getShownMatchNumbers();
			HashMap<Integer, Vector<String>> matchtimeinfo = new HashMap<Integer, Vector<String>>();
			matchtimeinfo = getMatchTimetableByCategory(cat.getCategoryNumber());
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);			
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				try {
					if (matchtimeinfo.containsKey(mcb.getMatchNumber())) {
						// Index 1 of a timetable vector is the start time, from the order tatami,
						// starttime, catname, date, endtime. The inner catch stops one bad entry
						// from ending the whole list.
						mcb.setStartTime(matchtimeinfo.get(mcb.getMatchNumber()).get(1));
					}
				} catch (Exception e1) {
					// nix machen
				}
				mcbv.add(mcb);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Returns the category's matches that have callmatch or callmatch2 set to '1' and hidematch
	 * '0', keyed by match number, so a repeated number keeps the last row read. These Match
	 * objects get no display number; setMatchNumberShow is not called on them.
	 */
	public static HashMap<Integer, Match> getCallableMatchesByCategory(String catid) {
		HashMap<Integer, Match> mcbv = new HashMap<Integer, Match>();
		try {
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid=?" +
							" and catid=?"+
							" AND (callmatch='1' OR callmatch2='1') and hidematch='0' order by matchnumber ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + catid);
			stmt.executeQuery();
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);			
				mcbv.put(mcb.getMatchNumber(), mcb);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Loads one match of the current event and sets its display number. null is returned when the
	 * query or the mapping fails, so callers such as setCalled must expect null.
	 */
	public static Match getMatch(int matchnumber) {
		Match mcb = null;
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'" +
							" and matchnumber='"+matchnumber+"' LIMIT 1 ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.first();
				Vector<Integer> shownumbers = getShownMatchNumbers();
				mcb = MatchMapper.createMatch(rs);
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
			rs.close();
			stmt.close();
		} catch (Exception e1) {
			
		}
		return mcb;
	}
	
	/**
	 * Looks up the number of the match with the given category, pool, field position and table
	 * type in the current event, writes it into mcb and returns mcb. Round is not part of this
	 * key. With several matching rows the first one returned wins. With none, reading from an
	 * invalid cursor throws SQLException, which is caught, and mcb keeps its previous number.
	 */
	public static Match fillMatchNumber(Match mcb) {
		try {
			String selstr = "SELECT matchnumber FROM match_calling WHERE " +
							"  " +
							"eventid=?" +
							" and " +
							" catid=?" +
							" and " +
							" pool=?" +
							" and " +
							" fieldpos=?" +
							" and " +
							" tabletype=?";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + mcb.getCatId());
			stmt.setString(3, "" + mcb.getPool());
			stmt.setString(4, "" + mcb.getFieldPos());
			stmt.setString(5, "" + mcb.getTableType());
			stmt.executeQuery();
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.first();
				int matchnumber = rs.getInt(1);
				mcb.setMatchNumber(matchnumber);
			rs.close();
			stmt.close();
		} catch (Exception e1) {
			
		}
		return mcb;
	}
	
	/**
	 * All matches of the current event in number order, each with its display number.
	 */
	public static Vector<Match> getAllMatches() {
		Vector<Match> mcbv = new Vector<Match>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'" +
							" order by matchnumber ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			Vector<Integer> shownumbers = getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);			
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				mcbv.add(mcb);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Returns matches scheduled on any of the given (date, tatami) slots by joining match_calling
	 * to its type '8' timetable rows on match number and event. The slot filter is built as OR-ed
	 * pairs. For two slots it reads " AND ((t.date=? AND t.tatami=?)  OR (t.date=? AND t.tatami=?)
	 * )". An empty list adds no filter, so every scheduled match of the event is returned.
	 */
	public static Vector<Match> getMatchesByDayTatami(ArrayList<TatamiSlot> daytatamis) {
		Vector<Match> mcbv = new Vector<Match>();
		try {
			String queryadd = "";
			for (int i= 0; i < daytatamis.size(); i++) {
				if (i==0) {
					queryadd = queryadd +" AND ((t.date=? AND t.tatami=?) ";
				} else {
					queryadd = queryadd +" OR (t.date=? AND t.tatami=?) ";
				}
			}
			// The closing parenthesis is added only when the first slot opened one.
			if (daytatamis.size() > 0) {
				queryadd = queryadd + ")";
			}
			
			String selstr = "SELECT mc.* FROM match_calling mc, " +
							"timetable t " +
							"WHERE t.vernr=? " +
							"AND t.type='8' and t.matchnumber > 0 " +
							queryadd +
							" AND mc.matchnumber=t.matchnumber AND mc.eventid=t.vernr " +
							"order by mc.matchnumber ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			// Slot i fills placeholders 2+2i (date) and 3+2i (tatami) after the event at 1. Slot 0
			// uses 2 and 3; slot 1 uses 4 and 5.
			for (int i = 0; i < daytatamis.size(); i++) {
				stmt.setString(2 + 2 * i, "" + daytatamis.get(i).getDate());
				stmt.setString(3 + 2 * i, "" + daytatamis.get(i).getTatami());
			}
			
			stmt.executeQuery();
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			Vector<Integer> shownumbers = getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				mcbv.add(mcb);
			}
			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Same rows and display numbers as getAllMatches, keyed by the match number as text.
	 * buildMatchName takes a map in this form.
	 */
	public static HashMap<String,Match> getMatchesMap() {
		HashMap<String, Match> mcbv = new HashMap<String, Match>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'" +
							" order by matchnumber ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			Vector<Integer> shownumbers = getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);			
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				mcbv.put(""+mcb.getMatchNumber(), mcb);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Maps each scheduled match number (as a string) of the current event to [tatami, starttime,
	 * catname, date, endtime]. The returned HashMap does not keep the starttime order of the
	 * query. If a number has several type '8' rows, the row read last replaces the earlier ones.
	 */
	public static HashMap<String,Vector<String>> getMatchTimetable() {
		HashMap<String, Vector<String>> mcbv = new HashMap<String, Vector<String>>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM timetable WHERE " +
							"vernr='"+EventData.getInstance().getNumber()+"'" +
							" AND type='8' and matchnumber > 0 order by starttime ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString("tatami"));
				vec.add(rs.getString("starttime"));
				vec.add(rs.getString("catname"));
				vec.add(rs.getString("date"));
				vec.add(rs.getString("endtime"));
				mcbv.put(rs.getString("matchnumber"), vec);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Category-filtered version of getMatchTimetable, keyed by the Integer match number so that
	 * getMatchesByCategory can look it up with an int number.
	 */
	public static HashMap<Integer,Vector<String>> getMatchTimetableByCategory(int catid) {
		HashMap<Integer, Vector<String>> mcbv = new HashMap<Integer, Vector<String>>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM timetable WHERE " +
							"vernr='"+EventData.getInstance().getNumber()+"'" +
							" AND type='8' and matchnumber > 0 "+
							" and knr='"+catid+"' "+
							" order by starttime ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString("tatami"));
				vec.add(rs.getString("starttime"));
				vec.add(rs.getString("catname"));
				vec.add(rs.getString("date"));
				vec.add(rs.getString("endtime"));
				mcbv.put(rs.getInt("matchnumber"), vec);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Reads the current event's type '5' timetable rows, keyed by row id. Index 2 holds the
	 * comment column, where the match readers put the category name.
	 */
	public static HashMap<String,Vector<String>> getBreakTimetable() {
		HashMap<String, Vector<String>> mcbv = new HashMap<String, Vector<String>>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM timetable WHERE " +
							"vernr='"+EventData.getInstance().getNumber()+"'" +
							" AND type='5' ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString("tatami"));
				vec.add(rs.getString("starttime"));
				vec.add(rs.getString("comment"));
				vec.add(rs.getString("date"));
				vec.add(rs.getString("endtime"));
				mcbv.put(rs.getString("id"), vec);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Timetable entries of the current event on one date, keyed by match number as a string, in no
	 * particular order.
	 */
	public static HashMap<String,Vector<String>> getMatchTimetableByDate(String date) {
		HashMap<String, Vector<String>> mcbv = new HashMap<String, Vector<String>>();
		try {
			String selstr = "SELECT * FROM timetable WHERE " +
							"vernr=?" +
							" AND date=? " +
							" AND type='8' and matchnumber > 0 ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + date);
			stmt.executeQuery();
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString("tatami"));
				vec.add(rs.getString("starttime"));
				vec.add(rs.getString("catname"));
				vec.add(rs.getString("date"));
				vec.add(rs.getString("endtime"));
				mcbv.put(rs.getString("matchnumber"), vec);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Entries on one date and tatami that start at or after starttime. A non-empty endtime adds an
	 * upper bound on endtime and a fifth placeholder. Comparisons use the stored values as the
	 * database compares them. A null endtime throws on equals and gives an empty map.
	 */
	public static HashMap<String,Vector<String>> getTimetableSlots(String date, String starttime, String endtime, String tatami) {
		HashMap<String, Vector<String>> mcbv = new HashMap<String, Vector<String>>();
		try {
			String endquery = "";
			if (!endtime.equals("")) {
				endquery = " and endtime <= ? ";
			}
			String selstr = "SELECT * FROM timetable WHERE " +
							"vernr=?" +
							" AND date=? " +
							" AND type='8' and matchnumber > 0 and tatami=? "+
							" and starttime >= ? " +
							endquery;
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + date);
			stmt.setString(3, "" + tatami);
			stmt.setString(4, "" + starttime);
			if (!endtime.equals("")) {
				// Bound only when the endtime clause was added above. The two checks must stay the
				// same, or the number of placeholders and bindings will not match.
				stmt.setString(5, endtime);
			}
			stmt.executeQuery();
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString("tatami"));
				vec.add(rs.getString("starttime"));
				vec.add(rs.getString("catname"));
				vec.add(rs.getString("date"));
				vec.add(rs.getString("endtime"));
				mcbv.put(rs.getString("matchnumber"), vec);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Same as getTimetableSlots without the date filter, so the placeholders move down by one:
	 * tatami is 2, starttime 3 and the optional endtime 4.
	 */
	public static HashMap<String,Vector<String>> getTimetableSlotsAcrossDates(String starttime, String endtime, String tatami) {
		HashMap<String, Vector<String>> mcbv = new HashMap<String, Vector<String>>();
		try {
			String endquery = "";
			if (!endtime.equals("")) {
				endquery = " and endtime <= ? ";
			}
			String selstr = "SELECT * FROM timetable WHERE " +
							"vernr=?" +
							"  AND type='8' and matchnumber > 0 and tatami=? "+
							" and starttime >= ? " +
							endquery;
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + tatami);
			stmt.setString(3, "" + starttime);
			if (!endtime.equals("")) {
				stmt.setString(4, endtime);
			}
			stmt.executeQuery();
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString("tatami"));
				vec.add(rs.getString("starttime"));
				vec.add(rs.getString("catname"));
				vec.add(rs.getString("date"));
				vec.add(rs.getString("endtime"));
				mcbv.put(rs.getString("matchnumber"), vec);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Same query as getMatchTimetableByDate with ORDER BY starttime. The HashMap result does not
	 * keep that order.
	 */
	public static HashMap<String,Vector<String>> getMatchTimetableByDateOrdered(String date) {
		HashMap<String, Vector<String>> mcbv = new HashMap<String, Vector<String>>();
		try {
			String selstr = "SELECT * FROM timetable WHERE " +
							"vernr=?" +
							" AND date=? " +
							" AND type='8' and matchnumber > 0 order by starttime ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + date);
			stmt.executeQuery();
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString("tatami"));
				vec.add(rs.getString("starttime"));
				vec.add(rs.getString("catname"));
				vec.add(rs.getString("date"));
				vec.add(rs.getString("endtime"));
				mcbv.put(rs.getString("matchnumber"), vec);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Every scheduled match entry of the current event as a five-element vector, in no particular
	 * order.
	 */
	public static HashMap<String,Vector<String>> getAllMatchTimetable() {
		HashMap<String, Vector<String>> mcbv = new HashMap<String, Vector<String>>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM timetable WHERE " +
							"vernr='"+EventData.getInstance().getNumber()+"'" +
							" AND type='8' and matchnumber > 0 ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString("tatami"));
				vec.add(rs.getString("starttime"));
				vec.add(rs.getString("catname"));
				vec.add(rs.getString("date"));
				vec.add(rs.getString("endtime"));
				mcbv.put(rs.getString("matchnumber"), vec);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Loads all type '8' entries of the event and keeps only those whose number is in matchids,
	 * filtering in Java. These vectors have only three elements (tatami, starttime, catname), so
	 * indexes 3 and 4 that other readers provide do not exist here. The contains check compares
	 * the boxed Integer from getInt by value.
	 */
	public static HashMap<String,Vector<String>> getTimetableForMatchIds(ArrayList<Integer> matchids) {
		HashMap<String, Vector<String>> mcbv = new HashMap<String, Vector<String>>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM timetable WHERE " +
							"vernr='"+EventData.getInstance().getNumber()+"'" +
							" AND type='8' and matchnumber > 0 ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if (matchids.contains(rs.getInt("matchnumber"))) {
					Vector<String> vec = new Vector<String>();
					vec.add(rs.getString("tatami"));
					vec.add(rs.getString("starttime"));
					vec.add(rs.getString("catname"));
					mcbv.put(rs.getString("matchnumber"), vec);
				}				
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Returns [tatami, starttime, endtime, catname] for one match; endtime comes before catname
	 * here, unlike the map readers. With several rows only the first is used. With none, reading
	 * the invalid cursor throws, which is caught, and the vector stays empty.
	 */
	public static Vector<String> getTimetableEntry(int matchnumber) {
		Vector<String> vec = new Vector<String>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM timetable WHERE " +
							"vernr='"+EventData.getInstance().getNumber()+"'" +
							" AND type='8' and matchnumber = '"+matchnumber+"' ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.first();
				vec.add(rs.getString("tatami"));
				vec.add(rs.getString("starttime"));
				vec.add(rs.getString("endtime"));
				vec.add(rs.getString("catname"));
			rs.close();
			stmt.close();
			
		} catch (Exception e1) {			
		}
		return vec;
	}
	
	/**
	 * Match numbers scheduled on one date and tatami as strings, earliest start first. A number
	 * appears once for each matching timetable row.
	 */
	public static ArrayList<String> getMatchNumbersForSlot(String date, String tatami) {
		ArrayList<String> mcbv = new ArrayList<String>();
		try {
			String selstr = "SELECT * FROM timetable WHERE " +
							"vernr=?" +
							" AND type='8' and matchnumber > 0 " +
							" AND date=? " +
							"AND tatami=? " +
							"ORDER BY starttime ASC ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + date);
			stmt.setString(3, "" + tatami);
			stmt.executeQuery();
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				mcbv.add(rs.getString("matchnumber"));
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Matches numbered fromnumber or higher. For integers, "> fromnumber-1" is the same as ">=
	 * fromnumber"; fromnumber 10 gives "matchnumber > 9".
	 */
	public static Vector<Match> getMatchesFrom(int fromnumber) {
		Vector<Match> mcbv = new Vector<Match>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'" +
							" and matchnumber > "+(fromnumber-1)+" order by matchnumber ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			Vector<Integer> shownumbers = getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				mcbv.add(mcb);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Inclusive range on both ends: from 10 to 20 becomes "matchnumber > 9 and matchnumber < 21".
	 */
	public static Vector<Match> getMatchesInRange(int fromnumber, int tonumber) {
		Vector<Match> mcbv = new Vector<Match>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'" +
							" and matchnumber > "+(fromnumber-1)+" and matchnumber < "+(tonumber+1)+
							" order by matchnumber ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			Vector<Integer> shownumbers = getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				mcbv.add(mcb);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Matches of the current event with hidematch '0', in number order. Any other hidematch value
	 * leaves a row out.
	 */
	public static Vector<Match> getVisibleMatches() {
		Vector<Match> mcbv = new Vector<Match>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'" +
							" and hidematch='0' order by matchnumber ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			Vector<Integer> shownumbers = getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);			
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				mcbv.add(mcb);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Visible matches that have a ring assigned (ring > 0), sorted by ring and then by match
	 * number, each with its display number.
	 */
	public static Vector<Match> getRingedVisibleMatches() {
		Vector<Match> mcbv = new Vector<Match>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'" +
							" and hidematch='0' and ring > 0 order by ring ASC, matchnumber ASC ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			Vector<Integer> shownumbers = getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);			
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				mcbv.add(mcb);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Starts from the visible matches and keeps only those whose timetable entry names the
	 * requested tatami, setting their start time. Matches without a timetable entry are removed. A
	 * tatami value that is not an integer raises NumberFormatException, which is caught, so that
	 * match stays in the list without a start time.
	 */
	public static Vector<Match> getMatchesOnTatami(int tatami) {
		Vector<Match> mcbv = getVisibleMatches(); // nur sichtbare Matches anzeigen
		
		HashMap<String, Vector<String>> dtminfo = MatchCallingDb.getMatchTimetable();
		try {
			for (int i = 0; i < mcbv.size(); i++) {
				if (dtminfo.containsKey(""+mcbv.get(i).getMatchNumber())) {
					try {
						int tataminum = Integer.parseInt(dtminfo.get(""+mcbv.get(i).getMatchNumber()).get(0));
						if (tataminum != tatami) {
							// After removing at i, the next element moves into index i. The i--
							// makes the loop check that index again instead of skipping the
							// element.
							mcbv.remove(i);
							i--;
						} else {
							String starttime = dtminfo.get(""+mcbv.get(i).getMatchNumber()).get(1);
							mcbv.get(i).setStartTime(starttime);
						}
					} catch (NumberFormatException e1) {
						// nix machen
					}
				} else {
					mcbv.remove(i);
					i--;
				}
			}
			return mcbv;
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Same tatami filter as getMatchesOnTatami, but starting from all matches, hidden ones
	 * included.
	 */
	public static Vector<Match> getAllMatchesOnTatami(int tatami) {
		Vector<Match> mcbv = getAllMatches();
		
		HashMap<String, Vector<String>> dtminfo = MatchCallingDb.getMatchTimetable();
		try {
			for (int i = 0; i < mcbv.size(); i++) {
				if (dtminfo.containsKey(""+mcbv.get(i).getMatchNumber())) {
					try {
						int tataminum = Integer.parseInt(dtminfo.get(""+mcbv.get(i).getMatchNumber()).get(0));
						if (tataminum != tatami) {
							mcbv.remove(i);
							i--;
						} else {
							String starttime = dtminfo.get(""+mcbv.get(i).getMatchNumber()).get(1);
							mcbv.get(i).setStartTime(starttime);
						}
					} catch (NumberFormatException e1) {
						// nix machen
					}
				} else {
					mcbv.remove(i);
					i--;
				}
			}
			return mcbv;
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	
	/**
	 * Matches of one category and pool whose table type is in the given array. The type values are
	 * written into the SQL as integers, so {0,1,3} adds " and tabletype in (0,1,3) ". Event,
	 * category and pool are bound as parameters.
	 */
	public static Vector<Match> getMatchesByCategoryPoolTables(CategoryInfo cat, int[] tabletype, String pool) {
		Vector<Match> mcbv = new Vector<Match>();
		try {
			String appendsql = " and tabletype in (";
			for (int i = 0; i < tabletype.length; i++) {
				if (i==0) {
					appendsql = appendsql + tabletype[i];
				} else {
					appendsql = appendsql + ","+ tabletype[i];
				}
			}
			appendsql = appendsql + ") ";
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid=?" +
							" and catid=?"+
							" and pool=? "+
							appendsql+
							" order by matchnumber ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + cat.getCategoryNumber());
			stmt.setString(3, "" + pool);
			stmt.executeQuery();
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			Vector<Integer> shownumbers = getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);			
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				mcbv.add(mcb);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * All matches of the current event in a category given by its id string, in number order, with
	 * display numbers.
	 */
	public static Vector<Match> getMatchesByCategoryId(String catid) {
		Vector<Match> mcbv = new Vector<Match>();
		try {
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid=?" +
							" and catid=? "+
							" order by matchnumber ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + catid);
			stmt.executeQuery();
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			Vector<Integer> shownumbers = getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);			
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				mcbv.add(mcb);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Category and pool filter without a table-type restriction, in number order.
	 */
	public static Vector<Match> getMatchesByCategoryAndPool(String catid, String pool) {
		Vector<Match> mcbv = new Vector<Match>();
		try {
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid=?" +
							" and catid=?"+
							" and pool=?"+
							" order by matchnumber ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + catid);
			stmt.setString(3, "" + pool);
			stmt.executeQuery();
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			Vector<Integer> shownumbers = getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);			
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				mcbv.add(mcb);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Same as getMatchesByCategoryPoolTables, but also requires hidematch '0'.
	 */
	public static Vector<Match> getVisibleMatchesByCategoryPoolTables(CategoryInfo cat, int[] tabletype, String pool) {
		Vector<Match> mcbv = new Vector<Match>();
		try {
			String appendsql = " and tabletype in (";
			for (int i = 0; i < tabletype.length; i++) {
				if (i==0) {
					appendsql = appendsql + tabletype[i];
				} else {
					appendsql = appendsql + ","+ tabletype[i];
				}
			}
			appendsql = appendsql + ") ";
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid=?" +
							" and catid=?"+
							" and pool=? "+
							appendsql+
							" and hidematch='0' "+
							" order by matchnumber ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + cat.getCategoryNumber());
			stmt.setString(3, "" + pool);
			stmt.executeQuery();
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			Vector<Integer> shownumbers = getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);			
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				mcbv.add(mcb);
			}			
			rs.close();
			stmt.close();
			return mcbv;
			
		} catch (Exception e1) {			
		}
		return mcbv;
	}
	
	/**
	 * Sets hidematch for one match. The readers treat only '0' as visible, so any other status
	 * removes the match from getVisibleMatches and the other visible-only lists.
	 */
	public static void setHidden(int status, String matchnumber) {
		
		try {
			String insertStmt = "UPDATE match_calling " +
							"SET hidematch = ? " +
							"WHERE eventid =? " +
							"AND matchnumber = ? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + status);
			stmt.setString(2, "" + EventData.getInstance().getNumber());
			stmt.setString(3, "" + matchnumber);
				
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Sets hidematch for every match of one category in the current event in a single update.
	 */
	public static void setHiddenByCategory(int status, int catid) {
		
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			
			String insertStmt = "UPDATE match_calling " +
							"SET hidematch = '"+status+"' " +
							"WHERE eventid ='"+EventData.getInstance().getNumber()+"' " +
							"and catid='" + catid + "' ";
				
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Updates the first call slot of a match. Status 0 sets showuptime to the current time and
	 * keeps the call time. Any other status sets callmatch and a new calltime and clears
	 * showuptime. When both an earlier show-up time and call time are present, the new call time
	 * is now plus DateUtils.millisBetween(call time, show-up time); otherwise it is simply now.
	 */
	public static void setCalled(int status, String matchnumber) {
		
		try {
			String addstring = "";
			if (status==0) {
				addstring += ", showuptime='"+ DateUtils.currentDateTime() +"' ";
			} else {
				// Any exception here ends the method in the outer catch before the update runs,
				// and nothing is written. Examples are a matchnumber that parseInt rejects or a
				// null returned by getMatch.
				Match mcb = getMatch(Integer.parseInt(matchnumber));
				if (!mcb.getShowUpTime().equals("") && !mcb.getCallTime().equals("")) {
					Timestamp tshowup = java.sql.Timestamp.valueOf( mcb.getShowUpTime() );
					Timestamp tcalltime = java.sql.Timestamp.valueOf( mcb.getCallTime() );
					long diff = DateUtils.millisBetween(tcalltime, tshowup);
					Timestamp tsactual = DateUtils.currentTimestamp();
					// Subtracting -diff adds diff. With diff 90000 ms the stored call time is 90
					// seconds after now.
					Timestamp tsnew = new Timestamp(tsactual.getTime() - -diff);
					addstring += ", calltime='"+ DateUtils.formatTimestamp(tsnew) +"', showuptime=NULL ";
				} else {
					addstring += ", calltime='"  + DateUtils.currentDateTime() + "', showuptime=NULL ";
				}
			}
				
			String insertStmt = "UPDATE match_calling " +
							"SET callmatch = '"+status+"' " +
							addstring +
							" WHERE eventid =? " +
							"AND matchnumber = ? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + matchnumber);
			
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Same logic as setCalled, working on the second set of columns (callmatch2, calltime2,
	 * showuptime2), so the two call slots are tracked separately.
	 */
	public static void setCalled2(int status, String matchnumber) {
		
		try {
			String addstring = "";
			if (status==0) {
				addstring += ", showuptime2='"+ DateUtils.currentDateTime() +"' ";
			} else {
				Match mcb = getMatch(Integer.parseInt(matchnumber));
				if (!mcb.getShowUpTime2().equals("") && !mcb.getCallTime2().equals("")) {
					Timestamp tshowup = java.sql.Timestamp.valueOf( mcb.getShowUpTime2() );
					Timestamp tcalltime = java.sql.Timestamp.valueOf( mcb.getCallTime2() );
					long diff = DateUtils.millisBetween(tcalltime, tshowup);
					Timestamp tsactual = DateUtils.currentTimestamp();
					Timestamp tsnew = new Timestamp(tsactual.getTime() - -diff);
					addstring += ", calltime2='"+ DateUtils.formatTimestamp(tsnew) +"', showuptime2=NULL ";
				} else {
					addstring += ", calltime2='"  + DateUtils.currentDateTime() + "', showuptime2=NULL ";
				}
			}
				
			String insertStmt = "UPDATE match_calling " +
							"SET callmatch2 = '"+status+"' " +
							addstring +
							" WHERE eventid =? " +
							"AND matchnumber = ? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + matchnumber);
			
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Overwrites name1 of one match. A null name is stored as the text "null" because of the "" +
	 * concatenation.
	 */
	public static void setName1(String name, String matchnumber) {
		
		try {
			
			String insertStmt = "UPDATE match_calling " +
							"SET name1 = ? " +
							"WHERE eventid = ? " +
							"AND matchnumber = ? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + name);
			stmt.setString(2, "" + EventData.getInstance().getNumber());
			stmt.setString(3, "" + matchnumber);
				
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Overwrites name2 of one match, with the same null-to-"null" conversion as setName1.
	 */
	public static void setName2(String name, String matchnumber) {
		
		try {
			
			String insertStmt = "UPDATE match_calling " +
							"SET name2 = ? " +
							"WHERE eventid = ? " +
							"AND matchnumber = ? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + name);
			stmt.setString(2, "" + EventData.getInstance().getNumber());
			stmt.setString(3, "" + matchnumber);
				
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}

	/**
	 * Returns both call slots to their starting state: both flags '0' and all four call and
	 * show-up times NULL.
	 */
	public static void resetCall(String matchnumber) {
		
		try {
			String insertStmt = "UPDATE match_calling " +
							"SET callmatch = '0', callmatch2='0', calltime = NULL, calltime2 = NULL, showuptime = NULL, showuptime2 = NULL " +
							" WHERE eventid =? " +
							"AND matchnumber = ? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + EventData.getInstance().getNumber());
			stmt.setString(2, "" + matchnumber);
				
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Closes gaps in the numbering between fromint and toint. It walks the range in number order.
	 * At the first step larger than one, it lowers every number from that match up to toint by the
	 * size of the gap, in both match_calling and the timetable, and then starts over. Example:
	 * numbers 3, 4, 7, 8 in range 1–10 make 7..10 become 5..8, and the second pass finds no gap.
	 * Numbers below the first match in the range are not moved. A range holding fewer than two
	 * matches is left unchanged.
	 */
	public static void rebalanceMatchNumbers(int fromint, int toint) {
		Vector<Match> mcbv = getMatchesInRange(fromint, toint);
		int lastnumber = 0;
		if (mcbv.size() > 1) {
			for (int i = 0; i < mcbv.size(); i++) {
				// getMatchesInRange already stops at toint, so the else branch is reached only if
				// a number above toint turns up in the list.
				if (mcbv.get(i).getMatchNumber() <= toint) {
					if (lastnumber==0) {
						lastnumber = mcbv.get(i).getMatchNumber();
					} else {
						if (mcbv.get(i).getMatchNumber()-lastnumber > 1) {
					
							// decrease is the number of missing values between the two numbers: 7
							// after 4 gives 7-4-1 = 2.
							int decrease = (mcbv.get(i).getMatchNumber()-lastnumber-1);
							if (decrease==0) decrease = 0;
							// compress
							compressMatchNumbers(mcbv.get(i).getMatchNumber(), decrease, toint);
							// The timetable is lowered by the same amount over the same range, so
							// each type '8' entry still carries its match's number.
							compressTimetableNumbers(mcbv.get(i).getMatchNumber(), decrease, toint);
							// call again
							rebalanceMatchNumbers(fromint, toint);
							// Returns straight after the recursive pass, because the list being
							// walked now holds numbers from before the update. Each gap adds one
							// level of recursion.
							return;
						}
						lastnumber = mcbv.get(i).getMatchNumber();
					}							
				} else {
					return;
				}					
			}
		}
	}
	
	/**
	 * Adds increase to every match number of the current event at or above startnumber in one
	 * statement. Start 5 with increase 2 turns 5, 6, 9 into 7, 8, 11 and leaves 5 and 6 free.
	 * shiftTimetableNumbersUp applies the same shift to the schedule.
	 */
	public static void shiftMatchNumbersUp(int startnumber, int increase) {
		try {
			
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			
			String insertStmt = "UPDATE match_calling " +
							"SET matchnumber = matchnumber + "+increase+" " +
							" WHERE eventid ='"+EventData.getInstance().getNumber()+"' " +
							"and matchnumber > "+(startnumber-1)+" "; 
							
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e1) {
				
		}
	}
	
	/**
	 * Timetable side of shiftMatchNumbersUp, limited to type '8' rows, so schedule entries keep
	 * the numbers of their matches.
	 */
	public static void shiftTimetableNumbersUp(int startnumber, int increase) {
		try {
			
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			
			String insertStmt = "UPDATE timetable " +
							"SET matchnumber = matchnumber + "+increase+" " +
							" WHERE vernr ='"+EventData.getInstance().getNumber()+"' " +
							"AND type='8' and matchnumber > "+(startnumber-1)+" "; 
							
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e1) {
				
		}
	}
	
	/**
	 * Subtracts decrease from the numbers in [startnumber, stopnumber]; numbers above stopnumber
	 * keep their values. Start 7, decrease 2, stop 10 turns 7..10 into 5..8. The target numbers
	 * must be free beforehand; rebalanceMatchNumbers ensures this by starting at the first number
	 * after a gap of that size.
	 */
	public static void compressMatchNumbers(int startnumber, int decrease, int stopnumber) {
		try {
			
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			
			String insertStmt = "UPDATE match_calling " +
							"SET matchnumber = matchnumber - "+decrease+" " +
							" WHERE eventid ='"+EventData.getInstance().getNumber()+"' " +
							"and matchnumber > "+(startnumber-1)+" " +
							"and matchnumber < "+(stopnumber+1)+" "; 
							
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e1) {
				
		}
	}
	
	/**
	 * Timetable side of compressMatchNumbers over the same closed range, for type '8' rows of the
	 * current event.
	 */
	public static void compressTimetableNumbers(int startnumber, int decrease, int stopnumber) {
		try {
			
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			
			String insertStmt = "UPDATE timetable " +
							"SET matchnumber = matchnumber - "+decrease+" " +
							" WHERE vernr ='"+EventData.getInstance().getNumber()+"' " +
							"AND type='8' " +
							"and matchnumber > "+(startnumber-1)+" " +
							"and matchnumber < "+(stopnumber+1)+" "; 
							
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e1) {
				
		}
	}
	
	/**
	 * Builds a label of the form "catname #number names". The shown number is used only when it is
	 * positive and differs from the real number, so ("U12", 12, 3, a, b) gives "U12 #3 " followed
	 * by the cleaned names joined with " vs ". A name that is empty after trimming is left out,
	 * without the " vs ". A null name throws NullPointerException to the caller, since there is no
	 * catch.
	 */
	public static String buildMatchString(String catname, int matchnumber, int matchnumber_show, String name1, String name2) {
		String matchstring = catname;
				if (matchnumber_show > 0 && matchnumber != matchnumber_show) {
					matchstring += " #" + matchnumber_show;
				} else {
					matchstring += " #" + matchnumber;
				}
						
				if (!name1.trim().equals("") && !name2.trim().equals("")) {
					matchstring += " "+ NameCleaner.cleanUpperCase(name1) + " vs " + NameCleaner.cleanUpperCase(name2);
				} else {
					if (!name1.trim().equals("")) {
						matchstring += " "+ NameCleaner.cleanUpperCase(name1);
					}
					if (!name2.trim().equals("")) {
						matchstring += " "+ NameCleaner.cleanUpperCase(name2);
					}
				}
		return matchstring;
	}
	
	public static void setTimetableCatName(String matchnumber, String name) {
		try {
			String insertStmt = "UPDATE timetable set catname = ? WHERE " +
							" vernr = ?" + 
							" AND " +
							" type='8'" +
							" and " + 
							" matchnumber = ? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + name);
			stmt.setString(2, "" + EventData.getInstance().getNumber());
			stmt.setString(3, "" + matchnumber);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * origcatname is removed as literal text. The token that starts with "#" is
	 * replaced everywhere it appears in the name. For example, "Kata #5 Smith" with 9 gives "Kata
	 * #9 Smith". The length check skips a lone "#".
	 */
	public static String replaceMatchNumber(String matchname, String origcatname, int newnumber) {
		// entferne erst mal den Kategorienamen aus dem String
		String matchstring = matchname.replace(origcatname, "").trim();
				// After the category text is removed, only a remainder that starts with "#" is
				// changed. Any other remainder returns matchname unchanged.
				if (matchstring.startsWith("#")) {
					// danach die alte Nummer durch die neue ersetzen
					try {
						String oldnumber = "";
						if (matchstring.indexOf(" ") > -1) {

							// The token runs up to the first space, so "#5 Smith" gives "#5".
							// matchname.replace then swaps every occurrence of that token anywhere
							// in the full name.
							oldnumber = matchstring.substring(0, matchstring.indexOf(" ", 0)).trim();
							if (oldnumber.length() > 1) {
								matchname = matchname.replace(oldnumber, "#" + newnumber);
							}
						} else {
							// With no space, the whole remainder is the token, for example "#5" on
							// its own.
							oldnumber = matchstring.substring(0, matchstring.length()).trim();
							if (oldnumber.length() > 1) {
								matchname = matchname.replace(oldnumber, "#" + newnumber);
							}
						}
					} catch (Exception e1) {

					}
					return matchname;
				} else {
					// nix machen wenn keins gefunden
					return matchname;
				}
	}
	
	/**
	 * Version that needs no category name: the token runs from the first "#" to the next space
	 * after it, or to the end. "Kata Final #12 Smith" with 4 gives "Kata Final #4 Smith". A string
	 * without "#" is returned unchanged.
	 */
	public static String replaceMatchNumberInName(String matchname, int newnumber) {
		String matchstring = ""+matchname;
				if (matchstring.indexOf("#") > -1) {
					// danach die alte Nummer durch die neue ersetzen
					try {
						String oldnumber = "";
						if (matchstring.indexOf(" ") > -1) {

							// Searching from the "#" position finds the space that ends the
							// number, not an earlier space in the category text. -1 means the
							// number is at the end of the string.
							int endindex = matchstring.indexOf(" ", matchstring.indexOf("#"));
							if (endindex < 0) {
								endindex = matchstring.length();
							}
							oldnumber = matchstring.substring(matchstring.indexOf("#", 0), endindex).trim();
							if (oldnumber.length() > 1) {
								matchname = matchname.replace(oldnumber, "#" + newnumber);
							}
						} else {
							// A string with "#" but no space uses the whole string as the token.
							// "#7" becomes "#" plus the new number, and "Kata#7" with 4 becomes
							// "#4".
							oldnumber = matchstring.substring(0, matchstring.length()).trim();
							if (oldnumber.length() > 1) {
								matchname = matchname.replace(oldnumber, "#" + newnumber);
							}
						}
					} catch (Exception e1) {

					}
					return matchname;
				} else {
					// nix machen wenn keins gefunden
					return matchname;
				}
	}
	
	/**
	 * When name1 or name2 is empty after trimming and the table type is 0, 1, 3 or 4, rebuilds the
	 * label as the number token, then name1 or "W #n", then " vs. ", then name2 or "W #m". Here n
	 * and m are display numbers of other matches in mcbv, found through the category's draw tree.
	 * In every other case, and on any exception, matchname is returned unchanged.
	 */
	public static String buildMatchName(String matchname, HashMap<String, Match> mcbv, Match mcb) {
		try {
			if (mcb.getName1().trim().equals("") || mcb.getName2().trim().equals("")) {
				if (mcb.getTableType()==0 || mcb.getTableType()==1 || mcb.getTableType()==3 || mcb.getTableType()==4) {
					CategoryInfo cat = CategoryDao3.findByNumber(mcb.getCatId());
					SearchTree drawtree;
		            // create the search tree
		            drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
		            // replaceAll reads the category name as a regular expression. A name with
		            // characters such as "(" or "+" removes different text or throws, and the
		            // catch then returns matchname unchanged.
		            String matchstring = matchname.replaceAll(cat.getCategoryName(), "").trim();
					String matchstringnumber = "";
					if (matchstring.indexOf(" ") > -1) {
						// Keeps only the text up to the first space, which after the category is
						// removed is the "#n" token.
						matchstringnumber = matchstring.substring(0, matchstring.indexOf(" ")).trim(); 
					} else {
						matchstringnumber = matchstring.substring(0, matchstring.length()).trim();
					}
					matchstring = "";
					matchstring = matchstring+ matchstringnumber;
					if (mcb.getName1().trim().equals("")) {
						// clearNodes, setFoundNode(null) and setStopSearch(false) reset the tree's
						// search state before this lookup. The same three calls come before the
						// second lookup on the same tree.
						drawtree.clearNodes();
						drawtree.setFoundNode(null);
			            drawtree.setStopSearch(false);
			            // The first athlete's slot is the node keyed by fieldpos. The key of its
			            // first child is matched against the field positions of same-category
			            // matches in mcbv. The first hit in HashMap iteration order supplies the
			            // "W #" number.
			            drawtree.findByKey(mcb.getFieldPos(), null);
			            if (drawtree.getFoundNode()!=null) {
			            	if (drawtree.getFoundNode().getKey()==mcb.getFieldPos()) {
			            		if (drawtree.getFoundNode().getChildren().length > 0) {
			            			int key1 = drawtree.getFoundNode().getChildren()[0].getKey();
			            			for (String key : mcbv.keySet()) {
											if (mcbv.get(key).getCatId() == mcb.getCatId() && 
													mcbv.get(key).getFieldPos()==key1) {
												matchstring += " W #"+mcbv.get(key).getMatchNumberShow();
												break;
											}
										}
			            		}
			            	}
			            }
					} else {
						matchstring += " "+mcb.getName1().trim();
					}
					if (mcb.getName2().trim().equals("")) {
						drawtree.clearNodes();
						drawtree.setFoundNode(null);
			            drawtree.setStopSearch(false);
			            // The second athlete's slot is the node at fieldpos+1, resolved through
			            // its first child in the same way as the first slot.
			            drawtree.findByKey(mcb.getFieldPos()+1,  null);
			            if (drawtree.getFoundNode()!=null) {
			            	if (drawtree.getFoundNode().getKey()==(mcb.getFieldPos()+1)) {
			            		if (drawtree.getFoundNode().getChildren().length > 0) {
			            			int key2 = drawtree.getFoundNode().getChildren()[0].getKey();
			            			for (String key : mcbv.keySet()) {
											if (mcbv.get(key).getCatId() == mcb.getCatId() && 
													mcbv.get(key).getFieldPos()==key2) {
												matchstring += " vs. W #"+mcbv.get(key).getMatchNumberShow();
												break;
											}
										}
			            		}
			            	}
			            }
					} else {
						matchstring += " vs. "+mcb.getName2().trim();
					}
					matchname = matchstring;
				}
			}
		} catch (Exception e1) {}
		return matchname;
	}
	
	/**
	 * Stores winner, winner_by and result as text for one match of the current event. Null values
	 * become "null".
	 */
	public static void setResult(String matchnumber, String winner, String winner_by, String result) {
		try {
			String insertStmt = "UPDATE match_calling set winner = ?, winner_by = ?, result = ? WHERE " +
							" eventid = ?" + 
							" AND " +
							" matchnumber = ? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + winner);
			stmt.setString(2, "" + winner_by);
			stmt.setString(3, "" + result);
			stmt.setString(4, "" + EventData.getInstance().getNumber());
			stmt.setString(5, "" + matchnumber);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Stores the printed flag for one match. All three values are written into the SQL as quoted
	 * literals.
	 */
	public static void setMatchFromPrinted(int matchnumber, int printed) {
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "UPDATE match_calling set matchfromprinted ='"+printed+"' WHERE " +
							" eventid='" + 
							EventData.getInstance().getNumber() + "'" + 
							" and " +
							" matchnumber='" +
							matchnumber + "' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Maps the id that MatchIdCodec builds from table type, category and match to each match's
	 * display number. A table-type-7 match also gets a second id from buildSpecialMatchId pointing
	 * to the same number. If two matches produce the same id, the one later in number order wins.
	 */
	public static HashMap<String, Integer> getMatchNumberMap() {
		HashMap<String, Integer> numbers = new HashMap<String, Integer>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'" +
							" order by matchnumber ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			Vector<Integer> shownumbers = getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				numbers.put(MatchIdCodec.buildMatchIdFromCategoryId(mcb.getTableType(), mcb.getCatId(), mcb),
							mcb.getMatchNumberShow());
				if (mcb.getTableType()==7) {
					numbers.put(MatchIdCodec.buildSpecialMatchId(mcb.getTableType(), mcb.getCatId(), mcb), 
							mcb.getMatchNumberShow());
				}
			}			
			rs.close();
			stmt.close();
			return numbers;
			
		} catch (Exception e1) {			
		}
		return numbers;
	}
	
	/**
	 * Same id-to-display-number mapping, limited to one category of the current event.
	 */
	public static HashMap<String, Integer> getMatchNumberMapByCategory(CategoryInfo cat) {
		HashMap<String, Integer> numbers = new HashMap<String, Integer>();
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM match_calling WHERE " +
							"eventid='"+EventData.getInstance().getNumber()+"'" +
							" AND catid='"+cat.getCategoryNumber()+"'"+
							" order by matchnumber ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			Vector<Integer> shownumbers = getShownMatchNumbers();
			while (rs.next()) {
				Match mcb = MatchMapper.createMatch(rs);			
				mcb.setMatchNumberShow(MatchLookup.toDisplayNumber(mcb.getMatchNumber(), shownumbers));
				numbers.put(MatchIdCodec.buildMatchIdFromCategoryId(mcb.getTableType(), mcb.getCatId(), mcb),
						mcb.getMatchNumberShow());
				if (mcb.getTableType()==7) {
					numbers.put(MatchIdCodec.buildSpecialMatchId(mcb.getTableType(), mcb.getCatId(), mcb), 
							mcb.getMatchNumberShow());
				}
			}			
			rs.close();
			stmt.close();
			return numbers;
			
		} catch (Exception e1) {			
		}
		return numbers;
	}
	
	/**
	 * Stores result_status for one match without any condition.
	 */
	public static void setResultStatus(String status, String matchnumber) {
		try {
			

			String insertStmt = "UPDATE match_calling SET result_status = ? "+
								"WHERE eventid =? "+
								"AND matchnumber = ? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + status);
			stmt.setString(2, "" + EventData.getInstance().getNumber());
			stmt.setString(3, "" + matchnumber);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}
	
	/**
	 * Stores schedule_status for one match without any condition. setScheduleStatusIfNotIn is the
	 * guarded version.
	 */
	public static void setScheduleStatus(String status, String matchnumber) {
		try {
			

			String insertStmt = "UPDATE match_calling SET schedule_status = ? "+
								"WHERE eventid =? "+
								"AND matchnumber = ? ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + status);
			stmt.setString(2, "" + EventData.getInstance().getNumber());
			stmt.setString(3, "" + matchnumber);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e1) {
			
		}
	}

	/**
	 * Sets schedule_status only when the current value is NULL or not in the comma-separated notin
	 * list, and returns the number of updated rows (0 on error). The IS NULL branch is needed
	 * because NOT IN is not true for a NULL column in SQL. notin "'done', 'late'" becomes the
	 * parameters "done" and "late" at indexes 4 and 5. Blank entries are dropped, so ", ,x" yields
	 * one value.
	 */
	public static int setScheduleStatusIfNotIn(String status, String matchnumber, String notin) {
		int rowsupdated = 0;
		try {
			ArrayList<String> notinvalues = new ArrayList<String>();
			for (String value : notin.split(",")) {
				if (!value.trim().equals("")) {
					notinvalues.add(unquote(value));
				}
			}
			String insertStmt = "UPDATE match_calling SET schedule_status = ? "+
					"WHERE eventid =? "+
					"AND matchnumber = ? " +
					" AND (schedule_status NOT IN ("+placeholders(notinvalues.size())+") "+
					"OR schedule_status IS NULL)";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "" + status);
			stmt.setString(2, "" + EventData.getInstance().getNumber());
			stmt.setString(3, "" + matchnumber);
			for (int i = 0; i < notinvalues.size(); i++) {
				stmt.setString(i + 4, notinvalues.get(i));
			}
			rowsupdated = stmt.executeUpdate();	
			stmt.close();
		} catch (Exception e1) {
			
		}
		return rowsupdated;
	}
	
	/**
	 * Returns the latest date among the current event's type '8' entries, as the database sorts
	 * the date column. LIMIT 1 means the loop runs at most once. A NULL date, no rows or a failure
	 * leave the empty string.
	 */
	public static String getLastDate() {
		String date = "";
		try {
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT date FROM timetable WHERE " +
					"vernr='"+EventData.getInstance().getNumber()+"'" +
							" AND type='8' and matchnumber > 0 ORDER BY date desc LIMIT 1 ";
			stmt.executeQuery(selstr);
			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if (rs.getString("date") != null) {
					date = rs.getString("date");
				}
			}
			rs.close();
			stmt.close();
			return date;
			
		} catch (Exception e1) {			
		}
		return date;
	}

	// ---- call forms used by the match caller and the pool sheet printer

	public static final MatchCallingDb INSTANCE = new MatchCallingDb();

	/**
	 * Forwards to setMatchFromPrinted. This and the other one-line methods below call their target
	 * with the same arguments, so behaviour and error handling are those of the target.
	 */
	public static void setPrintStatus(int matchnumber, int printed) { setMatchFromPrinted(matchnumber, printed); }
	public static Vector<Match> getNotHiddenMatches() { return getVisibleMatches(); }
	public static HashMap<String,Vector<String>> getScheduleInfo(String date) { return getMatchTimetableByDate(date); }
	public static void updateFirstAthlete(String name, String matchnumber) { setName1(name, matchnumber); }
	public static void updateSecondAthlete(String name, String matchnumber) { setName2(name, matchnumber); }
	/**
	 * setFirstCallStatus and setSecondCallStatus reach the two separate call slots through
	 * setCalled and setCalled2.
	 */
	public static void setFirstCallStatus(int status, String matchnumber) { setCalled(status, matchnumber); }
	public static void setSecondCallStatus(int status, String matchnumber) { setCalled2(status, matchnumber); }
	public static void setHiddenStatus(int status, String matchnumber) { setHidden(status, matchnumber); }
}
