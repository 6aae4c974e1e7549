/*
 * Reads the timetable table of the current event and deletes single timetable rows by id. The
 * event number comes from the EventData singleton and is inlined into every query except the
 * delete. Callers get category names per tatami and date, pool assignments, medal-match and
 * first-start lookups, and row snapshots as string vectors in a fixed field order. The read
 * methods differ mainly in which type codes and filters they accept. SQL failures never reach the
 * caller: they are ignored or printed, and the method returns its empty or default result.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.CategoryPool;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.date.DateUtils;

public class TimetableQueries {
	
	
	/**
	 * Returns the first value of the DISTINCT tatamis column for the event. There is no ORDER BY,
	 * so with several distinct values the database chooses which comes first. With no row,
	 * rs.first() is false, getInt throws, and the result stays 0.
	 */
	public static int getTatamiCount(){
		int anzahl = 0;
		try {				
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT DISTINCT tatamis FROM timetable WHERE vernr='"+EventData.getInstance().getNumber()+"' ";				
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			anzahl = rs.getInt(1);
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {		
		}
		return anzahl;
	}
		
	/**
	 * Returns names of categories scheduled on one tatami and date with type 0, 1 or 6, in
	 * start-time order. Rows with knr 0 are excluded, and a category with several timetable rows
	 * appears once per row.
	 */
	public static ArrayList<String> getCategoryNames(int tatami, String date) {
		ArrayList<String> cats = new ArrayList<String>();
		try {				
			String selstr = "SELECT k.katbez FROM timetable t, kategorie k  WHERE t.vernr='"+EventData.getInstance().getNumber()+"' AND t.date = ? AND t.knr=k.knr AND t.knr != 0 AND t.tatami='"+tatami+"' AND t.type IN (0,1,6)  ORDER BY t.starttime asc";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, date);
			
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {	
				cats.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {					
		}
		return cats;
	}
	
	public static ArrayList<String> getDistinctCategoryNames(int tatami, String date) {
		ArrayList<String> cats = new ArrayList<String>();
		try {				
			// DISTINCT applies to the name and start time together, so a category with two start
			// times still appears twice. This list accepts types 0 to 4, 7 and 8.
			String selstr = "SELECT DISTINCT k.katbez, t.starttime FROM timetable t, kategorie k  WHERE t.vernr='"+EventData.getInstance().getNumber()+"' AND t.date = ? AND t.knr=k.knr AND t.knr != 0 AND t.tatami='"+tatami+"' AND t.type IN (0,1,2,3,4,7,8)  ORDER BY t.starttime asc";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, date);
			
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {					
				cats.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {					
		}
		return cats;
	}
	
	
	public static ArrayList<CategoryPool> getCategoryPools(int tatami, String date) {
		ArrayList<CategoryPool> cats = new ArrayList<CategoryPool>();
		try {				
			// Limited to types 0 and 1. Each row becomes a CategoryPool built from the name and
			// the pool column, which is read by position as the third column.
			String selstr = "SELECT k.katbez, t.starttime, t.pool FROM timetable t, kategorie k  WHERE t.vernr='"+EventData.getInstance().getNumber()+"' AND t.date = ? AND t.knr=k.knr AND t.knr != 0 AND t.tatami='"+tatami+"' AND t.type IN (0,1)  ORDER BY t.starttime asc";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, date);
			
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {					
				cats.add(new CategoryPool(rs.getString(1), rs.getInt(3)));
			}
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {					
		}
		return cats;
	}
	
	
	public static ArrayList<String> getCategoryNamesByType(int tatami, String date) {
		ArrayList<String> cats = new ArrayList<String>();
		try {				
			// Same as getDistinctCategoryNames, but limited to types 0 and 6.
			String selstr = "SELECT DISTINCT k.katbez, t.starttime FROM timetable t, kategorie k  WHERE t.vernr='"+EventData.getInstance().getNumber()+"' AND t.date = ? AND t.knr=k.knr AND t.knr != 0 AND t.tatami='"+tatami+"' AND t.type IN (0,6)  ORDER BY t.starttime asc";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, date);
			
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {		
				cats.add(rs.getString(1));
				
			}
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {					
		}
		return cats;
	}
	
	public static boolean hasMedalMatch(){
		try {			
			// True when the event has at least one type 8 row with a positive match number. LIMIT
			// 1 keeps the query to one row, and any exception yields false.
			String selstr = "SELECT matchnumber FROM timetable WHERE vernr='"+EventData.getInstance().getNumber()+"' and matchnumber > 0 AND type='8' LIMIT 1";			
			int count = DatabaseManager.countRows(selstr);	
			if(count > 0){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
		
	public static void deleteTimetableEntry(String id) {
		try {
			// Deletes by id alone, with no event filter, so whichever row has this id is removed
			// regardless of event.
			String insertStmt = "DELETE FROM timetable WHERE id = ?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, id);
			stmt.executeUpdate();			
			stmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static HashMap<String, Vector<String>> getMedalMatchMap() {
		HashMap<String, Vector<String>> mcbv = new HashMap<String, Vector<String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  			     
			
			// Selects type 0 or 6 rows with a positive category number whose catname contains
			// Medal Match, in start-time order.
			String selstr = "SELECT * FROM timetable WHERE vernr='"+EventData.getInstance().getNumber()+"' AND type IN (6,0)  and knr > 0 and  catname LIKE '%Medal Match%' order by starttime ";	
				
			
			stmt.executeQuery(selstr);			
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();			
						
			while(rs.next()) {
				// Each value lists tatami, starttime, catname, date and endtime, in that order.
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString("tatami"));
				vec.add(rs.getString("starttime"));
				vec.add(rs.getString("catname"));
				vec.add(rs.getString("date"));
				vec.add(rs.getString("endtime"));
				// A pool of zero or below is treated as pool 1. This includes a NULL column, since
				// getInt returns 0 for NULL.
				int pool = 1;
				if(rs.getInt("pool") > 0){
					pool = rs.getInt("pool");
				}
				// The key is built by MatchIdCodec from the category number and pool. Rows giving
				// the same key overwrite each other, so the later start time wins.
				mcbv.put(MatchIdCodec.encodeMatchIdPlain(rs.getInt("knr"), pool, 7, 1, 5), vec);			
				
			}
			rs.close();
			stmt.close();
			return mcbv;
		} catch (Exception e) {
			e.printStackTrace();	
		}
		return mcbv;
	}
	
	
	
	public static HashMap<Integer, Vector<String>> getFirstStartByCategory() {
		HashMap<Integer, Vector<String>> dtminfo = new HashMap<Integer, Vector<String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  			     
			
			String selstr = "SELECT * FROM timetable WHERE vernr='"+EventData.getInstance().getNumber()+"'  and knr > 0 order by starttime ";
			
				
			
			stmt.executeQuery(selstr);			
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
						
			// rows are ordered by start time, so the first row per category is its earliest start
			while(rs.next()) {
				// Each value holds starttime and then tatami, taken from the category's first row.
				if(!dtminfo.containsKey(rs.getInt("knr"))){
					Vector<String> vec = new Vector<String>();
					vec.add(rs.getString("starttime"));
					vec.add(rs.getString("tatami"));	
					dtminfo.put(rs.getInt("knr"), vec);
				}
				
			}
			rs.close();
			stmt.close();
						
			return dtminfo;
			
		} catch (Exception e) {
			e.printStackTrace();	
			
		}
		return dtminfo;
	}
	
	
	
	
	public static Vector<String> getNextMatchInfo(String name) {
		Vector<String> vec = null;
		try {
			// Looks for today's type 8 rows whose catname contains name and whose starttime is not
			// before now. The comparison uses DateUtils strings in yyyy-MM-dd and yyyy-MM-dd
			// HH:mm:ss form, and only the earliest row is read.
			String selstr = "SELECT * FROM timetable WHERE vernr='"+EventData.getInstance().getNumber()+"'  and knr > 0  and type = 8  and catname like ?  and date= '"+ DateUtils.formatCurrentDate("yyyy-MM-dd")+"'  and starttime >= '"+ DateUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss")+"'  order by starttime ASC LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// The name is wrapped in % so it matches anywhere in catname; a % or _ inside name
			// also acts as a LIKE wildcard.
			stmt.setString(1, "%"+name+"%");
			
			stmt.executeQuery();			
			ResultSet rs = stmt.getResultSet();
			// When no row matches, first() returns false and the getString below throws after vec
			// has already been created. The caller then gets an empty vector; null comes back only
			// if the failure happens earlier.
			rs.first();
						
				 vec = new Vector<String>();
				vec.add(rs.getString("starttime"));
				vec.add(rs.getString("catname"));					
			rs.close();
			stmt.close();			
			
		} catch (Exception e) {
		}
		return vec;
	}
	
	
	
	public static Vector<Vector<String>> getAllItemsByDate(String date) {
		Vector<Vector<String>> allitems = new Vector<Vector<String>>();
		try {
			// Fetches every row of the event on that date, grouped by tatami and sorted by start
			// time within each tatami.
			String selstr = "SELECT * FROM timetable WHERE vernr='"+EventData.getInstance().getNumber()+"'  AND date=? order by tatami, starttime ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, date);
			
			stmt.executeQuery();			
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();			
						
			while(rs.next()) {
				// This nine-field layout is shared with the session methods: tatami, starttime,
				// endtime, catname, comment, knr, matchnumber, type, date. A NULL comment becomes
				// an empty string, so index 4 always holds a string.
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString("tatami"));
				vec.add(rs.getString("starttime"));	
				vec.add(rs.getString("endtime"));
				vec.add(rs.getString("catname"));
				if(rs.getString("comment") != null){
					vec.add(rs.getString("comment"));
				} else {
					vec.add("");
				}
				vec.add(rs.getString("knr"));
				vec.add(rs.getString("matchnumber"));
				vec.add(rs.getString("type"));
				vec.add(rs.getString("date"));				
				allitems.add(vec);
			}
			rs.close();
			stmt.close();			
			
		} catch (Exception e) {
			e.printStackTrace();	
			
		}
		return allitems;
	}
	
	
	public static Vector<Vector<String>> getSessionItems(String date, String tatami) {
		Vector<Vector<String>> allitems = new Vector<Vector<String>>();
		try {
			// Session rows are type 5 entries whose comment contains session, here restricted to
			// one date and tatami.
			String selstr = "SELECT * FROM timetable WHERE vernr='"+EventData.getInstance().getNumber()+"'  AND date=?  and comment like '%session%' AND type='5' and tatami=? order by tatami, starttime ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, date);
			stmt.setString(2, tatami);
			
			stmt.executeQuery();			
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
						
						
			while(rs.next()) {
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString("tatami"));
				vec.add(rs.getString("starttime"));	
				vec.add(rs.getString("endtime"));
				vec.add(rs.getString("catname"));
				if(rs.getString("comment") != null){
					vec.add(rs.getString("comment"));
				} else {
					vec.add("");
				}
				vec.add(rs.getString("knr"));
				vec.add(rs.getString("matchnumber"));
				vec.add(rs.getString("type"));
				vec.add(rs.getString("date"));				
				allitems.add(vec);
			}
			rs.close();
			stmt.close();			
			
		} catch (Exception e) {
			e.printStackTrace();	
			
		}
		return allitems;
	}
	
	
	public static Vector<Vector<String>> getSessionItemsByTatami(String tatami) {
		Vector<Vector<String>> allitems = new Vector<Vector<String>>();
		try {
			// Same as getSessionItems without the date filter, so the session rows of every date
			// for that tatami are returned.
			String selstr = "SELECT * FROM timetable WHERE vernr='"+EventData.getInstance().getNumber()+"'  and comment like '%session%' AND type='5' and tatami=? order by tatami, starttime ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, tatami);
			
			stmt.executeQuery();			
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
						
						
			while(rs.next()) {
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString("tatami"));
				vec.add(rs.getString("starttime"));	
				vec.add(rs.getString("endtime"));
				vec.add(rs.getString("catname"));
				if(rs.getString("comment") != null){
					vec.add(rs.getString("comment"));
				} else {
					vec.add("");
				}
				vec.add(rs.getString("knr"));
				vec.add(rs.getString("matchnumber"));
				vec.add(rs.getString("type"));
				vec.add(rs.getString("date"));				
				allitems.add(vec);
			}
			rs.close();
			stmt.close();			
			
		} catch (Exception e) {
			e.printStackTrace();	
			
		}
		return allitems;
	}
	
	
	// returns the last session entry that starts before the given match
	public static Vector<Vector<String>> getSessionItemsForMatch(String matchnumber) {
		Vector<Vector<String>> allitems = new Vector<Vector<String>>();
		try {
			// The result set mixes session rows with the rows of the requested match, all ordered
			// by start time. Scanning it in order therefore passes every earlier session before
			// reaching the match.
			String selstr = "SELECT * FROM timetable WHERE vernr='"+EventData.getInstance().getNumber()+"'  and ((comment like '%session%' AND type='5') or matchnumber = ?) order by starttime, tatami ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, matchnumber);
			
			stmt.executeQuery();			
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			
			Vector<String> vec = new Vector<String>();			
			
			String lastsession = "";

			
			while(rs.next()) {
				if(rs.getString("comment") != null){
					// This check ignores case, so any row whose comment contains session in any
					// case replaces the remembered session, even the match row itself.
					if(rs.getString("comment").toUpperCase().indexOf("SESSION") > -1){
						lastsession = rs.getString("comment");
						
						// A fresh vector per session leaves earlier snapshots untouched.
						vec = new Vector<String>();
						vec.add(rs.getString("tatami"));
						vec.add(rs.getString("starttime"));	
						vec.add(rs.getString("endtime"));
						vec.add(rs.getString("catname"));
						if(rs.getString("comment") != null){
							vec.add(rs.getString("comment"));
						} else {
							vec.add("");
						}
						vec.add(rs.getString("knr"));
						vec.add(rs.getString("matchnumber"));
						vec.add(rs.getString("type"));
						vec.add(rs.getString("date"));
						
					}
					
				} 	
				// On reaching the match row with a session already seen, that most recent session
				// is added and the scan stops, so the list holds at most one entry. If no session
				// has been seen yet, the row is passed over and scanning goes on. Example:
				// sessions at 09:00 and 12:00 with the match at 13:30 return the 12:00 session.
				if(rs.getString("matchnumber").equals(matchnumber)){
					if(!lastsession.equals("")){						
						allitems.add(vec);
						break;
					}
				}
			}					
				
			rs.close();
			stmt.close();	
			
			
		} catch (Exception e) {
			e.printStackTrace();	
			
		}
		return allitems;
	}
	
}
