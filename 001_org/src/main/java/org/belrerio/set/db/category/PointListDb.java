/*
 * Reads and writes the per-event start and score lists kept in two parallel tables:
 * punktelisteeinzel for individual categories and punktelisteteam for team categories. Nearly
 * every query is scoped to the current event number from EventData. Most methods pick the table by
 * whether the category's team flag equals "t", build SQL text, run it on DatabaseManager's shared
 * connection, and copy rows into caller-supplied arrays, new collections or model objects.
 * Database errors are mostly caught inside each method and printed or ignored, so callers get
 * defaults such as false, 0, empty collections or unfilled array slots instead of exceptions. The
 * generatedfromcat column links a category's rows back to a source category, and a separate
 * punktelistedblock table records blocked category/pool pairs.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.kata.KataRepeatCheck;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryGroup;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.RegistrationEntry;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.result.RecordEntry;
import org.belrerio.set.utils.NameCleaner;

/**
 * All members are static and there are no fields, so each call fetches the shared connection and
 * the current event number again and keeps no state between calls.
 */
public class PointListDb {

	
	/**
	 * Inserts one row for an individual starter into punktelisteeinzel under the current event.
	 * The numeric arguments are written straight into the SQL text, while kataid and sothers are
	 * bound as parameters. A null kataid leaves the kata column out of the insert. Any exception
	 * is printed and swallowed, so the caller cannot tell whether the row was written.
	 */
	public static void insertIndividualEntry(int knr, int nnr, int fieldpos, int pool, float s1, float s2, float s3, float s4, float s5, float s6, float s7, String kataid, float extra, int catidold, String sothers) {
	   
    	try {
    	    // In this form the only placeholder is the one for sothers at the end.
    	    String insertStmt = "INSERT INTO punktelisteeinzel (vernr, knr, nnr, fieldpos, pool, s1, s2, s3, s4, s5, s6, s7, extra, generatedfromcat, sothers) "
    	    		+ "VALUES (" + EventData.getInstance().getNumber() + "," + knr + "," + nnr + "," + fieldpos + "," + pool + "," + s1 + "," + s2 + "," + s3 + "," 
    	    		+ s4 + "," + s5 + "," + s6 + "," + s7 + "," + extra + "," + catidold + ",?) "; 
    	    // With a kata id the statement gains a kata column and a second placeholder just
    	    // before generatedfromcat, so the binding order becomes kataid, then sothers.
    	    if(kataid != null) {
    	    	insertStmt = "INSERT INTO punktelisteeinzel (vernr, knr, nnr, fieldpos, pool, s1, s2, s3, s4, s5, s6, s7, extra, kata, generatedfromcat, sothers) "
        	    		+ "VALUES (" + EventData.getInstance().getNumber() + "," + knr + "," + nnr + "," + fieldpos + "," + pool + "," + s1 + "," + s2 + "," 
    	    			+ s3 + "," + s4 + "," + s5 + "," + s6 + "," + s7 + "," + extra + ",?," + catidold + ",?) "; 
    	    }
    	    PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    	    // index always points at the next free placeholder. Because it only advances when
    	    // kataid is bound, sothers lands on placeholder 1 without a kata and on placeholder 2
    	    // with one.
    	    int index = 1;
    	    if(kataid != null) {
    	    	stmt.setString(index++, kataid);
    	    }
    	    stmt.setString(index, sothers);
    	    stmt.executeUpdate();   		
    	    stmt.close();
    	} catch (Exception e) {
    		e.printStackTrace();
       }
    }
	
	
	/**
	 * Team version of insertIndividualEntry, writing to punktelisteteam. The club id goes into the
	 * text from club.getClubId() and the team name is bound as a parameter. A null club throws
	 * inside the try, so it is only printed and no row is inserted.
	 */
	public static void insertTeamEntry(int knr, Club club, String mannschaft, int fieldpos, int pool, float s1, float s2, float s3, float s4, float s5, float s6, float s7, String kataid, float extra, int catidold, String sothers) {
		   
    	try {
    	    String insertStmt = "INSERT INTO punktelisteteam (vernr, knr, vereinnr,mannschaft, fieldpos, pool, s1, s2, s3, s4, s5, s6, s7, extra, generatedfromcat, sothers) "
    	    		+ "VALUES (" + EventData.getInstance().getNumber() + "," + knr + "," + club.getClubId() + ",?," + fieldpos + "," + pool + "," + s1 + "," + s2 + "," 
    	    		+ s3 + "," + s4 + "," + s5 + "," + s6 + "," + s7 + "," + extra + "," + catidold + ",?) "; 
    	    if(kataid != null) {
    	    	insertStmt = "INSERT INTO punktelisteteam (vernr, knr, vereinnr,mannschaft, fieldpos, pool, s1, s2, s3, s4, s5, s6, s7, extra, kata, generatedfromcat, sothers) "
        	    		+ "VALUES (" + EventData.getInstance().getNumber() + "," + knr + "," + club.getClubId() + ",?," + fieldpos + "," + pool + "," + s1 + "," + s2 + "," 
    	    		+ s3 + "," + s4 + "," + s5 + "," + s6 + "," + s7 + "," + extra + ",?," + catidold + ",?) "; 
    	    }
    	    PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    	    // The team name is always placeholder 1. This puts kataid at 2 when present, and
    	    // sothers at 2 or 3.
    	    int index = 1;
    	    stmt.setString(index++, mannschaft);
    	    if(kataid != null) {
    	    	stmt.setString(index++, kataid);
    	    }
    	    stmt.setString(index, sothers);
    	    stmt.executeUpdate();   		
    	    stmt.close();
    	} catch (Exception e) {
    		e.printStackTrace();
       }
    }

	/**
	 * Deletes every punktelisteeinzel row of the current event that has this category number and
	 * pool. Rows in other pools of the same category stay.
	 */
	public static void deleteIndividualEntries(int knr, int pool) {
		   
    	try {
    	    Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    	    String insertStmt = "DELETE FROM punktelisteeinzel "
    	    		+ "  WHERE " 
    	    		+ " vernr=" + EventData.getInstance().getNumber()
            	    + " AND knr=" + knr
            	    + " AND pool=" + pool
            	    + " ";
    	    stmt.executeUpdate(insertStmt);   		
    	    stmt.close();
    	} catch (Exception e) {
    		e.printStackTrace();
       }
    }
	
	/**
	 * Same deletion as deleteIndividualEntries, but applied to punktelisteteam.
	 */
	public static void deleteTeamEntries(int knr, int pool) {
		   
    	try {
    	    Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    	    String insertStmt = "DELETE FROM punktelisteteam "
    	    		+ "  WHERE " 
    	    		+ " vernr=" + EventData.getInstance().getNumber()
            	    + " AND knr=" + knr
            	    + " AND pool=" + pool
            	    + " ";
    	    stmt.executeUpdate(insertStmt);   		
    	    stmt.close();
    	} catch (Exception e) {
    		e.printStackTrace();
       }
    }

	/**
	 * Deletes the category's individual rows across all pools of the current event, unlike
	 * deleteIndividualEntries, which deletes only one pool.
	 */
	public static void deleteIndividualEntriesByCat(int knr) {
		   
    	try {
    	    Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    	    String insertStmt = "DELETE FROM punktelisteeinzel "
    	    		+ "  WHERE " 
    	    		+ " vernr=" + EventData.getInstance().getNumber()
            	    + " AND knr=" + knr
            	    + " ";
    	    stmt.executeUpdate(insertStmt);   		
    	    stmt.close();
    	} catch (Exception e) {
    		e.printStackTrace();
       }
    }
	
	/**
	 * Deletes the category's team rows across all pools of the current event.
	 */
	public static void deleteTeamEntriesByCat(int knr) {
		   
    	try {
    	    Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    	    String insertStmt = "DELETE FROM punktelisteteam "
    	    		+ "  WHERE " 
    	    		+ " vernr=" + EventData.getInstance().getNumber()
            	    + " AND knr=" + knr
            	    + " ";
    	    stmt.executeUpdate(insertStmt);   		
    	    stmt.close();
    	} catch (Exception e) {
    		e.printStackTrace();
       }
    }

	/**
	 * Reports whether the category has at least one row in the current event. The team flag
	 * chooses the table: only the exact value "t" selects punktelisteteam, and any other value,
	 * including an empty one, selects punktelisteeinzel.
	 */
	public static boolean hasSavedEntries(CategoryInfo cat) {
		boolean saved = false;
		if(cat.getTeam().equals("t")) {
	    	try {
	    	    String insertStmt = "SELECT vernr FROM punktelisteteam "
	    	    		+ "  WHERE " 
	    	    		+ " vernr=" + EventData.getInstance().getNumber()
	            	    + " AND knr=" + cat.getCategoryNumber()
	            	    + " LIMIT 1 ";
	    	    // LIMIT 1 caps the result at one row, so this only tests presence, and any count
	    	    // above zero counts as saved.
	    	    if(DatabaseManager.countRows(insertStmt) > 0) { saved = true; }
	    	} catch (Exception e) {
	    		e.printStackTrace();
	       }
		} else {
	    	try {
	    	    String insertStmt = "SELECT vernr FROM punktelisteeinzel "
	    	    		+ "  WHERE " 
	    	    		+ " vernr=" + EventData.getInstance().getNumber()
	            	    + " AND knr=" + cat.getCategoryNumber()
	            	    + " LIMIT 1 ";
	    	    // Same presence test on the individual table; a query error leaves saved false.
	    	    if(DatabaseManager.countRows(insertStmt) > 0) { saved = true; }
	    	} catch (Exception e) {
	    		e.printStackTrace();
	       }
		}
		return saved;
    }
	

	/**
	 * Presence test for one category and pool in punktelisteeinzel. It returns false both when no
	 * row exists and when the query fails.
	 */
	public static boolean hasIndividualEntry(int knr, int pool) {
		boolean saved = false;
	  	try {
    	    String insertStmt = "SELECT vernr FROM punktelisteeinzel "
    	    		+ "  WHERE " 
    	    		+ " vernr=" + EventData.getInstance().getNumber()
            	    + " AND knr=" + knr
            	    + " AND pool=" + pool
            	    + " LIMIT 1 ";
    	    if(DatabaseManager.countRows(insertStmt) > 0) { saved = true; }
    	} catch (Exception e) {
    		e.printStackTrace();
       }
	    return saved;
    }
	
	/**
	 * Presence test for one category and pool in punktelisteteam, with the same false-on-error
	 * behaviour as hasIndividualEntry.
	 */
	public static boolean hasTeamEntry(int knr, int pool) {
		boolean saved = false;
	  	try {
    	    String insertStmt = "SELECT vernr FROM punktelisteteam "
    	    		+ "  WHERE " 
    	    		+ " vernr=" + EventData.getInstance().getNumber()
            	    + " AND knr=" + knr
            	    + " AND pool=" + pool
            	    + " LIMIT 1 ";
    	    if(DatabaseManager.countRows(insertStmt) > 0) { saved = true; }
    	} catch (Exception e) {
    		e.printStackTrace();
       }
	    return saved;
    }
	
	
	/**
	 * Counts the distinct pool values of the category in the table chosen by the team flag, for
	 * the event number passed as vernr. Rows in pools 1, 1 and 2 give 2. The initial 1 survives
	 * only if an SQLException happens before the count is read.
	 */
	public static int countPools(CategoryInfo cat, int vernr) {
    	int anzahl = 1;
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			// The numbers are compared as quoted literals. COUNT(DISTINCT pool) without GROUP BY
			// always yields exactly one row.
			if (cat.getTeam().equals("t")) selstr = "SELECT COUNT(DISTINCT pool) FROM punktelisteteam WHERE vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' ";
			else selstr = "SELECT COUNT(DISTINCT pool) FROM punktelisteeinzel WHERE vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' ";
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			// Moves to the single aggregate row. A category with no rows reads as 0 here, not as
			// the initial 1.
			rs.first();
			anzahl = rs.getInt(1);   
			rs.close();
			stmt.close();
		} catch(SQLException e1){
		}
		return anzahl;
	}
	
	// ************ Kata *****************
	
	public static void setIndividualKata(int catnr, int nnr,String pool, String kataid ) {
		
    	// Stores a kata id on one starter's row, chosen by category, nnr and pool. The pool is
    	// bound as a string. Only after the update runs is the optional repeat check invoked.
    	try {
    	    String insertStmt = "UPDATE punktelisteeinzel SET kata = ? "
    	    		+ " WHERE vernr ='" + EventData.getInstance().getNumber() +"' "
    	    		+ " AND knr = '" + catnr + "' "
    	    		+ " AND nnr = '" + nnr + "' "
    	    		+ " AND pool = ? ";
    	    PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    	    stmt.setString(1, kataid);
    	    stmt.setString(2, pool);
    	   	// The logged text still contains the ? placeholders, not the bound kata id and pool.
    	   	MainFrame.getInstance().getLogger().info(insertStmt);
    	   	stmt.executeUpdate();   		
    	    stmt.close();
    	    // The setting is compared as text, so only the exact string "true" turns the repeat
    	    // check on.
    	    if(AppSettings.getSetWarnOnKataRepeat().equals("true")) {
    	    	// parseInt throws for a non-numeric or null kataid. The row has already been
    	    	// updated by then, and the exception is only printed.
    	    	KataRepeatCheck.checkRepeatsByNumber(catnr, nnr,Integer.parseInt(kataid), pool, true);
    	    }
    	} catch (Exception e) {
    		e.printStackTrace();
       }
    }
	
	
	/**
	 * Team version of setIndividualKata: it matches the row by mannschaft equal to teamname
	 * instead of by nnr. It runs the same optional repeat check through checkRepeatsByTeam.
	 */
	public static void setTeamKata(int catnr, String teamname,String pool, String kataid ) {
		
    	try {
    	    String insertStmt = "UPDATE punktelisteteam SET kata = ? "
    	    		+ " WHERE vernr ='" + EventData.getInstance().getNumber() +"' "
    	    		+ " AND knr = '" + catnr + "' "
    	    		+ " AND mannschaft = ? "
    	    		+ " AND pool = ? ";
    	    PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    	    stmt.setString(1, kataid);
    	    stmt.setString(2, teamname);
    	    stmt.setString(3, pool);
    	   	// Logs the statement text with placeholders, before execution, just as the individual
    	   	// variant does.
    	   	MainFrame.getInstance().getLogger().info(insertStmt);
    	   	stmt.executeUpdate();   		
    	    stmt.close();
    	    if(AppSettings.getSetWarnOnKataRepeat().equals("true")) {
    	    	KataRepeatCheck.checkRepeatsByTeam(catnr, teamname,Integer.parseInt(kataid), pool, true);
    	    }
    	} catch (Exception e) {
    		e.printStackTrace();
       }
    }
	
	
	
	/**
	 * Maps each competitor's display name in one pool to a StyleEntry built from the kata id and
	 * its bezeichnung. Team rows use mannschaft and individual rows use names.name. The inner join
	 * on t.kata=k.id drops competitors who have no kata. The vernr argument, not the current
	 * event, selects the event.
	 */
	public static HashMap<String, StyleEntry> getKatasForPool(CategoryInfo cat, int vernr, String pool) {
		HashMap<String, StyleEntry> katas = new HashMap<String, StyleEntry>();
		
		try{
			String selstr = "";
			if (cat.getTeam().equals("t")) selstr = "SELECT t.mannschaft, k.id, k.bezeichnung FROM punktelisteteam t, kata k where t.vernr='" + vernr + "'AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.kata=k.id ORDER BY t.fieldpos ";
			else selstr = "SELECT n.name, k.id, k.bezeichnung FROM punktelisteeinzel t, kata k, names n where t.vernr='" + vernr + "'AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.nnr=n.nnr AND t.kata=k.id ORDER BY t.fieldpos ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeQuery();	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
	
			while(rs.next()) {
				// The map is keyed by name, so two competitors with the same name keep only the
				// one with the later fieldpos, because rows arrive in fieldpos order.
				katas.put(rs.getString(1), new StyleEntry(rs.getString(2), rs.getString(3)));
			}
			rs.close();
			stmt.close();
		} catch(SQLException e){
			e.printStackTrace();
		}
		return katas;
	}
	
	/**
	 * Sets kata to NULL for one starter's row in one pool. Afterwards that starter drops out of
	 * getKatasForPool because of its inner join, and getMatchKatas reads the value as 0.
	 */
	public static void clearIndividualKata(int catnr, int nnr, String pool) {
	
    	try {
    	    String insertStmt = "UPDATE punktelisteeinzel SET kata = NULL "
    	    		+ " WHERE vernr ='" + EventData.getInstance().getNumber() +"' "
    	    		+ " AND knr = '" + catnr + "' "
    	    		+ " AND nnr = '" + nnr + "' "
    	    		+ " AND pool = ? ";
    	    PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    	    stmt.setString(1, pool);
    	   	stmt.executeUpdate();   		
    	    stmt.close();
    	} catch (Exception e) {
    		e.printStackTrace();
       }
    }
	
	/**
	 * Team version of clearIndividualKata, matching the row by mannschaft and pool.
	 */
	public static void clearTeamKata(int catnr, String teamname, String pool) {
		
    	try {
    	    String insertStmt = "UPDATE punktelisteteam SET kata = NULL "
    	    		+ " WHERE vernr ='" + EventData.getInstance().getNumber() +"' "
    	    		+ " AND knr = '" + catnr + "' "
    	    		+ " AND mannschaft = ? "
    	    		+ " AND pool = ? ";
    	    PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    	    stmt.setString(1, teamname);
    	    stmt.setString(2, pool);
    	   	stmt.executeUpdate();   		
    	    stmt.close();
    	} catch (Exception e) {
    		e.printStackTrace();
       }
    }
	

	/**
	 * Appends to the caller's vector the katbez names of every category that has rows in either
	 * table for the current event, sorted by name. The vector is not cleared first.
	 */
	public static void loadCategoryNames(Vector<String> data) {
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// DISTINCT works within each half only. UNION ALL keeps duplicates across the halves,
			// so a category with rows in both tables appears twice.
			String selstr = "SELECT  DISTINCT k.katbez as kat " 
    			+ " FROM kategorie k, punktelisteeinzel a "
    			+ " WHERE a.knr = k.knr "
    			+ " AND a.vernr = '"+ EventData.getInstance().getNumber() +"' "
    		+ "UNION ALL "
    			+ "SELECT  DISTINCT k.katbez as kat "
    			+ " FROM kategorie k, punktelisteteam a "
    			+ " WHERE a.knr = k.knr "
    			+ " AND a.vernr = '"+ EventData.getInstance().getNumber() +"' "
    		+ "order BY kat"	;
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				data.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
		} catch(SQLException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the same union as loadCategoryNames but also selects knr, and appends only the knr as a
	 * string. The order is by category name, not by number.
	 */
	public static void loadCategoryIds(Vector<String> data) {
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  DISTINCT k.katbez as kat, k.knr " 
    			+ " FROM kategorie k, punktelisteeinzel a "
    			+ " WHERE a.knr = k.knr "
    			+ " AND a.vernr = '"+ EventData.getInstance().getNumber() +"' "
    		+ "UNION ALL "
    			+ "SELECT  DISTINCT k.katbez as kat, k.knr "
    			+ " FROM kategorie k, punktelisteteam a "
    			+ " WHERE a.knr = k.knr "
    			+ " AND a.vernr = '"+ EventData.getInstance().getNumber() +"' "
    		+ "order BY kat"	;
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				// Column 2 is k.knr; the name in column 1 is used only for sorting.
				data.add(rs.getString(2));
			}
			rs.close();
			stmt.close();
		} catch(SQLException e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Same query as loadCategoryNames, but it returns a new list instead of filling a caller's
	 * vector. The list is empty when the query fails.
	 */
	public static ArrayList<String> getCategoryNames() {
		ArrayList<String> cats = new ArrayList<String>();
	
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  DISTINCT k.katbez as kat " 
    			+ " FROM kategorie k, punktelisteeinzel a "
    			+ " WHERE a.knr = k.knr "
    			+ " AND a.vernr = '"+ EventData.getInstance().getNumber() +"' "
    		+ "UNION ALL "
    			+ "SELECT  DISTINCT k.katbez as kat "
    			+ " FROM kategorie k, punktelisteteam a "
    			+ " WHERE a.knr = k.knr "
    			+ " AND a.vernr = '"+ EventData.getInstance().getNumber() +"' "
    		+ "order BY kat"	;
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				cats.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
		} catch(SQLException e){
			e.printStackTrace();
		}
		return cats;
	}
	
	/**
	 * Searches all of kategorie, not just the current event, for names matching the pattern "%" +
	 * catname + "% R%". With catname "Kata", a name matches only if it contains "Kata" and,
	 * somewhere after it, a space followed by R. Percent or underscore characters in catname act
	 * as wildcards. The map is keyed by name, so duplicate names keep the last knr read.
	 */
	public static HashMap<String, Integer> getCategoriesByName(String catname) {
		HashMap<String, Integer> cats = new HashMap<String, Integer>();
	
		try{
			String selstr = "SELECT  katbez, knr "
				+ " FROM kategorie "	
				+ " WHERE katbez like ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "%" + catname + "% R%");
			stmt.executeQuery();	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				cats.put(rs.getString(1),rs.getInt(2));
			}
			rs.close();
			stmt.close();
		} catch(SQLException e){
			e.printStackTrace();
		}
		return cats;
	}
	
	/**
	 * Returns the numbers of the categories that have rows in the current event. There is no ORDER
	 * BY, so the order is whatever the database returns. UNION ALL can list a number twice when
	 * the category has rows in both tables.
	 */
	public static ArrayList<Integer> getCategoryIds() {
		ArrayList<Integer> cats = new ArrayList<Integer>();
	
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  DISTINCT k.knr as kat " 
    			+ " FROM kategorie k, punktelisteeinzel a "
    			+ " WHERE a.knr = k.knr "
    			+ " AND a.vernr = '"+ EventData.getInstance().getNumber() +"' "
    		+ "UNION ALL "
    			+ "SELECT  DISTINCT k.knr as kat "
    			+ " FROM kategorie k, punktelisteteam a "
    			+ " WHERE a.knr = k.knr "
    			+ " AND a.vernr = '"+ EventData.getInstance().getNumber() +"' ";
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				cats.add(rs.getInt(1));
			}
			rs.close();
			stmt.close();
		} catch(SQLException e){
			e.printStackTrace();
		}
		return cats;
	}
	
	
	/**
	 * Returns the category numbers whose rows were not generated from another category, meaning
	 * generatedfromcat is 0 or NULL. A category with both generated and ordinary rows is still
	 * included, because one ordinary row is enough.
	 */
	public static ArrayList<Integer> getRatedCategoryIds() {
		ArrayList<Integer> cats = new ArrayList<Integer>();
	
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  DISTINCT k.knr as kat " 
    			+ " FROM kategorie k, punktelisteeinzel a "
    			+ " WHERE a.knr = k.knr "
    			+ " AND a.vernr = '"+ EventData.getInstance().getNumber() +"' "
    			+ " AND (a.generatedfromcat = 0 OR a.generatedfromcat is null) "    		
    		+ " UNION ALL "
    			+ " SELECT  DISTINCT k.knr as kat "
    			+ " FROM kategorie k, punktelisteteam a "
    			+ " WHERE a.knr = k.knr "
    			+ " AND a.vernr = '"+ EventData.getInstance().getNumber() +"' "
    			+ " AND (a.generatedfromcat = 0 OR a.generatedfromcat is null) "
    			;
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				cats.add(rs.getInt(1));
			}
			rs.close();
			stmt.close();
		} catch(SQLException e){
			e.printStackTrace();
		}
		return cats;
	}
	
	
	/**
	 * Fills two parallel vectors, names in data1 and numbers in data2, so entry i of each belongs
	 * together. It covers categories with non-generated rows for the event given as vernr. GROUP
	 * BY katbez reduces each half to one row per name. UNION then removes name/number pairs that
	 * occur in both tables, and the final list is sorted by name.
	 */
	public static void loadCategoryNamesAndIds(Vector<String> data1, Vector<String> data2, int vernr) {
		
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "select "
        		+ " k.katbez, "
        		+ "k.knr "
        		+ " "
        		+ "from "
        		+ " kategorie k, punktelisteeinzel n "
    			+ " where n.vernr=" + vernr + " "
        		+ " and n.knr=k.knr "
        		+ " AND (n.generatedfromcat = 0 OR n.generatedfromcat is null) "
        		+ " group by katbez "
    		+ " UNION "
    			+ "select "
            		+ " k.katbez, k.knr "
            		+ " "
            		+ "from "
            		+ " kategorie k, punktelisteteam t  where t.vernr=" + vernr + " "
             		+ " and t.knr=k.knr "
            		+ " AND (t.generatedfromcat = 0 OR t.generatedfromcat is null) "
            		+ " group by katbez "
    			+ " order by katbez "	;
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				data1.add(rs.getString(1));
				data2.add(rs.getString(2));
			}
			rs.close();
			stmt.close();
		} catch(SQLException e){
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Same category-number union as getCategoryIds, returned as strings. It has the same
	 * unspecified order and possible duplicates.
	 */
	public static ArrayList<String> getCategoryIdStrings() {
		ArrayList<String> cats = new ArrayList<String>();
	
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  DISTINCT k.knr as kat " 
    			+ " FROM kategorie k, punktelisteeinzel a "
    			+ " WHERE a.knr = k.knr "
    			+ " AND a.vernr = '"+ EventData.getInstance().getNumber() +"' "
    		+ "UNION ALL "
    			+ "SELECT  DISTINCT k.knr as kat "
    			+ " FROM kategorie k, punktelisteteam a "
    			+ " WHERE a.knr = k.knr "
    			+ " AND a.vernr = '"+ EventData.getInstance().getNumber() +"' ";
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				cats.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
		} catch(SQLException e){
			e.printStackTrace();
		}
		return cats;
	}
	
	
	/**
	 * Lists the distinct pool values of the category in the current event as strings, sorted by
	 * pool. It is empty when the category has no rows.
	 */
	public static Vector<String> getPools(CategoryInfo cat) {
		Vector<String> data = new Vector<String>();
		
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			if (!cat.getTeam().equals("t")) selstr = "SELECT DISTINCT pool FROM punktelisteeinzel WHERE vernr = '"+ EventData.getInstance().getNumber() +"' AND knr = '" + cat.getCategoryNumber() + "' ORDER by pool";		
			else selstr = "SELECT DISTINCT pool FROM punktelisteteam WHERE vernr = '"+ EventData.getInstance().getNumber() +"' AND knr = '" + cat.getCategoryNumber() + "' ORDER by pool";	
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				data.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
		} catch(SQLException e){
			e.printStackTrace();
		}
		return data;
	}
	
	
	
	/**
	 * Counts the rows of one pool in the current event that join to a club. Individual rows must
	 * also join to a names entry, so rows whose name or club is missing are not counted. It
	 * returns 0 on a query error.
	 */
	public static int countNamedEntries(CategoryInfo cat, int vernr, String pool) {
    	int anzahl = 0;
		try{
			String selstr = "";
			if (cat.getTeam().equals("t")) selstr = "SELECT COUNT(t.mannschaft) FROM punktelisteteam t, verein s WHERE t.vernr = '" + EventData.getInstance().getNumber() + "' AND t.knr =  '" + cat.getCategoryNumber() + "' AND t.pool=? AND t.vereinnr = s.vereinnr ";
			else selstr = "SELECT COUNT(r.name) FROM names r, verein s, punktelisteeinzel t WHERE t.vernr = '" + EventData.getInstance().getNumber() + "' AND t.knr =  '" + cat.getCategoryNumber() + "' AND t.pool=? AND t.nnr = r.nnr AND r.vereinnr = s.vereinnr";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeQuery();	
			ResultSet rs=stmt.getResultSet();
			rs.first();
			anzahl = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch(SQLException e1){
		}
		return anzahl;
	}

	/**
	 * Same joined count as countNamedEntries, but across all pools of the category.
	 */
	public static int countEntries(CategoryInfo cat, int vernr) {
    	int anzahl = 0;
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			if (cat.getTeam().equals("t")) selstr = "SELECT COUNT(t.mannschaft) FROM punktelisteteam t, verein s WHERE t.vernr = '" + EventData.getInstance().getNumber() + "' AND t.knr =  '" + cat.getCategoryNumber() + "'  AND t.vereinnr = s.vereinnr ";
			else selstr = "SELECT COUNT(r.name) FROM names r, verein s, punktelisteeinzel t WHERE t.vernr = '" + EventData.getInstance().getNumber() + "' AND t.knr =  '" + cat.getCategoryNumber() + "' AND t.nnr = r.nnr AND r.vereinnr = s.vereinnr";
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.first();
			anzahl = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch(SQLException e1){
		}
		return anzahl;
	}
	
	
	/**
	 * Fills the caller's arrays slot by slot with one pool's rows, in fieldpos order. anzahl only
	 * decides whether reading happens: zero or less fills nothing. It does not bound the loop, so
	 * each array must have room for every row the query returns. Score columns 0 to 6 take s1 to
	 * s7 and column 7 takes extra. A NULL score reads as 0, following JDBC getFloat.
	 */
	public static void loadResults(CategoryInfo cat, int anzahl, String[] Vorname, String[] NachName, String[] Verein, Float[][] score, String rscom, String pool, String[] sothers) {
		
		ResultSet rs = null;
		
		if (cat.getTeam().equals("t"))	{
			try {
				// Column layout: 1 name, 2 club, 3 and 4 nation name and short form, 5 to 11 s1 to
				// s7, 12 and 13 landesverband name and short form, 14 extra, 15 sothers. The LEFT
				// OUTER JOIN keeps clubs without a matching landesverband, leaving columns 12 and
				// 13 null.
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement("SELECT t.mannschaft, "
					+ "s.bezeichnung,"
					+ "n.bezeichnung,n.kurz, "
					+ "t.s1, t.s2, t.s3, t.s4, t.s5, t.s6, t.s7,"
					+ "lv.bezeichnung,lv.kurz, "
						+ "t.extra, "
						+ "t.sothers "
						+ "FROM punktelisteteam t, verein s "
					+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
					+ "nation n "
					+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() +"' "
							+ "AND t.knr = '"+cat.getCategoryNumber()+"' "
								+ "AND t.pool=? "
									+ "AND t.vereinnr = s.vereinnr "
										+ "and s.nation=n.id "
											+ "Order By t.fieldpos", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
				rs = stmt.executeQuery();
				rs.beforeFirst();
				if (anzahl > 0) {
					int i = 0;
					while (rs.next()) {
						 // Team names are split at the first '(' and the bracket stays in the
						 // second part. "Red (2)" becomes "Red " and "(2)". A name without '('
						 // makes substring throw; that exception is printed, and the remaining
						 // slots stay unfilled.
						 Vorname[i] = ((rs.getString(1)).substring(0, (rs.getString(1)).indexOf('(')));
						 NachName[i] = ((rs.getString(1)).substring((rs.getString(1)).indexOf('('),(rs.getString(1)).length()));
						 // The slot's previous content is passed in as the first argument before
						 // being replaced by the result, so whatever the caller left in Verein[i]
						 // is an input here.
						 Verein[i] = DrawOptionFormatter.applyDrawOption(Verein[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(12),rs.getString(13));
						 // The suffix is derived from the Verein value just computed, so this line
						 // must stay after the applyDrawOption call.
						 NachName[i] = NachName[i] + DrawOptionFormatter.clubOptionSuffix(rscom, Verein[i]);
						 score[i][0] = rs.getFloat(5);
						 score[i][1] = rs.getFloat(6);
						 score[i][2] = rs.getFloat(7);
						 score[i][3] = rs.getFloat(8);
						 score[i][4] = rs.getFloat(9);
						 score[i][5] = rs.getFloat(10);
						 score[i][6] = rs.getFloat(11);
						 score[i][7] = rs.getFloat(14);
						 // A NULL sothers becomes an empty string, so callers never see null in
						 // this array.
						 if(rs.getString(15)!=null) sothers[i] = rs.getString(15);
						 else sothers[i] = "";
						 i++;
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
	    }
		
	    // This branch runs exactly when the team branch above did not, since the two conditions
	    // are complementary.
	    if (!cat.getTeam().equals("t")) {
			try {
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement("SELECT r.name, " + "s.bezeichnung," 
					+ "n.bezeichnung,n.kurz, "
							+ "t.s1, t.s2, t.s3, t.s4, t.s5, t.s6, t.s7," 
						+ "lv.bezeichnung,lv.kurz,"
							+ "t.extra, "
							+ "t.sothers "
							+ "FROM names r, verein s "
						+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id,"
						+ "nation n, punktelisteeinzel t "
						+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() 
							+ "' AND t.knr =  '" + cat.getCategoryNumber() 
								+ "' AND t.pool=? "
									+ "AND t.nnr = r.nnr "
										+ "AND r.vereinnr = s.vereinnr "
										+ "and s.nation=n.id "
											+ "Order By t.fieldpos", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
				rs = stmt.executeQuery();
				rs.beforeFirst();
				if (anzahl > 0) {
					int i = 0;
					while (rs.next()) {
						// Individual names are split at the first space. "Anna Maria Berg" gives
						// "Anna" and "Maria Berg". A name without a space throws, and filling
						// stops at that slot.
						Vorname[i] = ((rs.getString(1)).substring(0,(rs.getString(1)).indexOf(' ')));
						NachName[i] = ((rs.getString(1)).substring((rs.getString(1)).indexOf(' ')+1,(rs.getString(1)).length()));
						Verein[i] = DrawOptionFormatter.applyDrawOption(Verein[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(12),rs.getString(13));
						NachName[i] = NachName[i] + DrawOptionFormatter.clubOptionSuffix(rscom, Verein[i]);
						score[i][0] = rs.getFloat(5);
						score[i][1] = rs.getFloat(6);
						score[i][2] = rs.getFloat(7);
						score[i][3] = rs.getFloat(8);
						score[i][4] = rs.getFloat(9);
						score[i][5] = rs.getFloat(10);
						score[i][6] = rs.getFloat(11);
						score[i][7] = rs.getFloat(14);
						 if(rs.getString(15)!=null) sothers[i] = rs.getString(15);
						 else sothers[i] = "";
						i++;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
     	}
	    
	    // Closes the result set of whichever branch ran. If the query never produced one, rs is
	    // still null, and the empty catch absorbs the failure.
	    try {
		rs.close();			
	    } catch(Exception e){}
	
	}
	
	
	/**
	 * Same array filling as loadResults, but over every pool of the category, and the query runs
	 * through DatabaseManager.queryResultSet. The ordering is by fieldpos only, so pools
	 * interleave: pool 1 position 1, pool 2 position 1, pool 1 position 2, and so on.
	 */
	public static void loadResultsNoPool(CategoryInfo cat, int anzahl, String[] Vorname, String[] NachName, String[] Verein, Float[][] score, String rscom, String[] sothers) {
		
		ResultSet rs = null;
		
		if (cat.getTeam().equals("t"))	{
			rs=DatabaseManager.queryResultSet(rs,"SELECT t.mannschaft, "
					+ "s.bezeichnung,"
					+ "n.bezeichnung,n.kurz, "
					+ "t.s1, t.s2, t.s3, t.s4, t.s5, t.s6, t.s7,"
					+ "lv.bezeichnung,lv.kurz, "
						+ "t.extra, "
						+ "t.sothers "
						+ "FROM punktelisteteam t, verein s "
					+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
					+ "nation n "
					+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() +"' "
							+ "AND t.knr = '"+cat.getCategoryNumber()+"' "
									+ "AND t.vereinnr = s.vereinnr "
										+ "and s.nation=n.id "
											+ "Order By t.fieldpos");
			try {
				rs.beforeFirst();
				if (anzahl > 0) {
					int i = 0;
					while (rs.next()) {
						 // The same '(' split as in loadResults applies, with the same stop on a
						 // team name that lacks a bracket.
						 Vorname[i] = ((rs.getString(1)).substring(0, (rs.getString(1)).indexOf('(')));
						 NachName[i] = ((rs.getString(1)).substring((rs.getString(1)).indexOf('('),(rs.getString(1)).length()));
						 Verein[i] = DrawOptionFormatter.applyDrawOption(Verein[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(12),rs.getString(13));
						 NachName[i] = NachName[i] + DrawOptionFormatter.clubOptionSuffix(rscom, Verein[i]);
						 score[i][0] = rs.getFloat(5);
						 score[i][1] = rs.getFloat(6);
						 score[i][2] = rs.getFloat(7); 
						 score[i][3] = rs.getFloat(8);
						 score[i][4] = rs.getFloat(9);
						 score[i][5] = rs.getFloat(10);
						 score[i][6] = rs.getFloat(11);
						 score[i][7] = rs.getFloat(14);
						 if(rs.getString(15)!=null) sothers[i] = rs.getString(15);
						 else sothers[i] = "";
						 i++;
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
	    }
		
	    if (!cat.getTeam().equals("t")) {
			try {
				rs=DatabaseManager.queryResultSet(rs,"SELECT r.name, " + "s.bezeichnung," 
					+ "n.bezeichnung,n.kurz, "
							+ "t.s1, t.s2, t.s3, t.s4, t.s5, t.s6, t.s7," 
						+ "lv.bezeichnung,lv.kurz,"
							+ "t.extra,"
							+ "t.sothers "
							+ "FROM names r, verein s "
						+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id,"
						+ "nation n, punktelisteeinzel t "
						+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() 
							+ "' AND t.knr =  '" + cat.getCategoryNumber() 
									+ "'  AND t.nnr = r.nnr "
										+ "AND r.vereinnr = s.vereinnr "
										+ "and s.nation=n.id "
											+ "Order By t.fieldpos");
				rs.beforeFirst();
				if (anzahl > 0) {
					int i = 0;
					while (rs.next()) {
						 // The first-space split of the individual name applies here too.
						 Vorname[i] = ((rs.getString(1)).substring(0, (rs.getString(1)).indexOf(' ')));
						 NachName[i] = ((rs.getString(1)).substring((rs.getString(1)).indexOf(' ')+1,(rs.getString(1)).length()));
						 Verein[i] = DrawOptionFormatter.applyDrawOption(Verein[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(12),rs.getString(13));
						 NachName[i] = NachName[i] + DrawOptionFormatter.clubOptionSuffix(rscom, Verein[i]);
						 score[i][0] = rs.getFloat(5);
						 score[i][1] = rs.getFloat(6);
						 score[i][2] = rs.getFloat(7);
						 score[i][3] = rs.getFloat(8);
						 score[i][4] = rs.getFloat(9);
						 score[i][5] = rs.getFloat(10);
						 score[i][6] = rs.getFloat(11);
						 score[i][7] = rs.getFloat(14);
						 if(rs.getString(15)!=null) sothers[i] = rs.getString(15);
						 else sothers[i] = "";
						i++;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
     	}
	    
	    try {
		rs.close();			
	    } catch(Exception e){}
	
	}
	
	/**
	 * Extends loadResults with two more output arrays. id receives the starter's nnr for
	 * individuals and the fixed text "0" for teams. nat receives the nation short form from column
	 * 4 in both cases.
	 */
	public static void loadResultsWithIds(CategoryInfo cat, int anzahl, String[] id,String[] Vorname, String[] NachName, String[] Verein, String[] nat, Float[][] score, String rscom, String pool, String[] sothers) {
		
		ResultSet rs = null;
		
		if (cat.getTeam().equals("t"))	{
			try {
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement("SELECT t.mannschaft, "
					+ "s.bezeichnung,"
					+ "n.bezeichnung,n.kurz, "
					+ "t.s1, t.s2, t.s3, t.s4, t.s5, t.s6, t.s7,"
					+ "lv.bezeichnung,lv.kurz, "
						+ "t.extra, "
						+ "t.sothers "
						+ "FROM punktelisteteam t, verein s "
					+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
					+ "nation n "
					+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() +"' "
							+ "AND t.knr = '"+cat.getCategoryNumber()+"' "
								+ "AND t.pool=? "
									+ "AND t.vereinnr = s.vereinnr "
										+ "and s.nation=n.id "
											+ "Order By t.fieldpos", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
				rs = stmt.executeQuery();
				rs.beforeFirst();
				if (anzahl > 0) {
					int i = 0;
					while (rs.next()) {
						 Vorname[i] = ((rs.getString(1)).substring(0, (rs.getString(1)).indexOf('(')));
						 NachName[i] = ((rs.getString(1)).substring((rs.getString(1)).indexOf('('),(rs.getString(1)).length()));
						 Verein[i] = DrawOptionFormatter.applyDrawOption(Verein[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(12),rs.getString(13));
						 NachName[i] = NachName[i] + DrawOptionFormatter.clubOptionSuffix(rscom, Verein[i]);
						 score[i][0] = rs.getFloat(5);
						 score[i][1] = rs.getFloat(6);
						 score[i][2] = rs.getFloat(7); 
						 score[i][3] = rs.getFloat(8);
						 score[i][4] = rs.getFloat(9);
						 score[i][5] = rs.getFloat(10);
						 score[i][6] = rs.getFloat(11);
						 score[i][7] = rs.getFloat(14);
						 if(rs.getString(15)!=null) sothers[i] = rs.getString(15);
						 else sothers[i] = "";
						 // Teams have no nnr in this query, so every team slot gets "0".
						 id[i] = "0";
						 nat[i] = rs.getString(4);
						 i++;
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
	    }
		
	    if (!cat.getTeam().equals("t")) {
			try {
				// r.nnr is inserted as column 15, which moves sothers to column 16 in this query
				// only, unlike the team query above.
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement("SELECT r.name, " + "s.bezeichnung," 
					+ "n.bezeichnung,n.kurz, "
							+ "t.s1, t.s2, t.s3, t.s4, t.s5, t.s6, t.s7," 
						+ "lv.bezeichnung,lv.kurz,"
							+ "t.extra,"
							+ "r.nnr, "
							+ "t.sothers "
							+ "FROM names r, verein s "
						+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id,"
						+ "nation n, punktelisteeinzel t "
						+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() 
							+ "' AND t.knr =  '" + cat.getCategoryNumber() 
								+ "' AND t.pool=? "
									+ "AND t.nnr = r.nnr "
										+ "AND r.vereinnr = s.vereinnr "
										+ "and s.nation=n.id "
											+ "Order By t.fieldpos", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
				rs = stmt.executeQuery();
				rs.beforeFirst();
				if (anzahl > 0) {
					int i = 0;
					while (rs.next()) {
						 Vorname[i] = ((rs.getString(1)).substring(0, (rs.getString(1)).indexOf(' ')));
						 NachName[i] = ((rs.getString(1)).substring((rs.getString(1)).indexOf(' ')+1,(rs.getString(1)).length()));
						 Verein[i] = DrawOptionFormatter.applyDrawOption(Verein[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(12),rs.getString(13));
						 NachName[i] = NachName[i] + DrawOptionFormatter.clubOptionSuffix(rscom, Verein[i]);
						 score[i][0] = rs.getFloat(5);
						 score[i][1] = rs.getFloat(6);
						 score[i][2] = rs.getFloat(7);
						 score[i][3] = rs.getFloat(8);
						 score[i][4] = rs.getFloat(9);
						 score[i][5] = rs.getFloat(10);
						 score[i][6] = rs.getFloat(11);
						 score[i][7] = rs.getFloat(14);
						 // Column 15 holds r.nnr here; the sothers read below uses column 16 to
						 // match.
						 id[i] = rs.getString(15);
						 nat[i] = rs.getString(4);
						 if(rs.getString(16)!=null) sothers[i] = rs.getString(16);
						 else sothers[i] = "";
						 i++;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
     	}
	    
	    try {
		rs.close();			
	    } catch(Exception e){}
	
	}
	
	/**
	 * Builds a map from fieldpos to a 13-element string list, one per competitor in one pool whose
	 * fieldpos is at least field. Element 0 is the cleaned, upper-cased name followed by the
	 * draw-option text. Element 2 is "1", element 3 the pool, element 4 "0" and element 5 the
	 * fieldpos. All other elements are empty strings. Two rows with the same fieldpos leave only
	 * the later one in the map.
	 */
	public static HashMap<Integer, ArrayList<String>> getCompetitorsFromField(CategoryInfo cat, String rscom, String pool, String field) {
		
		HashMap<Integer, ArrayList<String>> map = new HashMap<Integer, ArrayList<String>>();
		
		
		if (cat.getTeam().equals("t"))	{
			
			try{
				String selstr = "SELECT t.mannschaft, "
						+ "s.bezeichnung,"
						+ "n.bezeichnung,n.kurz, "
						+ "t.s1, t.s2, t.s3, t.s4, t.s5, t.s6, t.s7,"
						+ "lv.bezeichnung,lv.kurz, "
							+ "t.extra, "
							+ "t.fieldpos "
							+ "FROM punktelisteteam t, verein s "
						+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
						+ "nation n "
						+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() +"' "
								+ "AND t.knr = '"+cat.getCategoryNumber()+"' "
									+ "AND t.pool=? "
									+ "AND t.fieldpos >= ? "
										+ "AND t.vereinnr = s.vereinnr "
											+ "and s.nation=n.id "
												+ "Order By t.fieldpos";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,	ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
				stmt.setString(2, field);
				stmt.executeQuery();	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					ArrayList<String> competitors = new ArrayList<String>();
					// appendDrawOption starts from a fresh empty string here, unlike loadResults,
					// which feeds in the caller's previous club value.
					competitors.add(NameCleaner.cleanUpperCase(rs.getString(1) + " " + DrawOptionFormatter.appendDrawOption(new String(), rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(12),rs.getString(13))));
					competitors.add("");
					competitors.add("1");
					competitors.add(pool); //pool
					competitors.add("0");
					competitors.add(rs.getString(15)); //fieldpos
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					// The key is the same fieldpos that was stored as text in element 5; column 15
					// is fieldpos in the team query.
					map.put(rs.getInt(15), competitors);
				}
				rs.close();
				stmt.close();
			}catch (Exception e){
				e.printStackTrace();
			}
	    }
		
	    if (!cat.getTeam().equals("t")) {
			try {
				String selstr = "SELECT r.name, "
							+ "s.bezeichnung," 
							+ "n.bezeichnung,n.kurz, "
							+ "t.s1, t.s2, t.s3, t.s4, t.s5, t.s6, t.s7," 
							+ "lv.bezeichnung,lv.kurz,"
							+ "t.extra, "
							+ "r.nnr, "
							+ "t.fieldpos "
							+ "FROM names r, verein s "
							+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id,"
							+ "nation n, punktelisteeinzel t "
						+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() 
							+ "' AND t.knr =  '" + cat.getCategoryNumber() 
								+ "' AND t.pool=?"
								+ " AND t.fieldpos >= ?"
									+ " AND t.nnr = r.nnr "
										+ "AND r.vereinnr = s.vereinnr "
										+ "and s.nation=n.id "
											+ "Order By t.fieldpos";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,	ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
				stmt.setString(2, field);
				stmt.executeQuery();	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					ArrayList<String> competitors = new ArrayList<String>();
					// The individual query selects r.nnr as column 15, so fieldpos is column 16
					// here.
					competitors.add(NameCleaner.cleanUpperCase(rs.getString(1) + " " + DrawOptionFormatter.appendDrawOption(new String(), rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(12),rs.getString(13))));
					competitors.add("");
					competitors.add("1");
					competitors.add(pool); //pool
					competitors.add("0");
					competitors.add(rs.getString(16)); //fieldpos
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					map.put(rs.getInt(16), competitors);
				}
				rs.close();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
     	}
		return map;
	}
	
	
	/**
	 * Same 13-element layout as getCompetitorsFromField for every competitor of one pool, plus a
	 * 14th element holding sothers. That element is left null when the column is NULL, unlike the
	 * loadResults methods, which substitute "".
	 */
	public static HashMap<Integer, ArrayList<String>> getCompetitors(CategoryInfo cat, String rscom, String pool) {
		
		HashMap<Integer, ArrayList<String>> map = new HashMap<Integer, ArrayList<String>>();
		
		if (cat.getTeam().equals("t"))	{
			
			try{
				String selstr = "SELECT t.mannschaft, "
						+ "s.bezeichnung,"
						+ "n.bezeichnung,n.kurz, "
						+ "t.s1, t.s2, t.s3, t.s4, t.s5, t.s6, t.s7,"
						+ "lv.bezeichnung,lv.kurz, "
							+ "t.extra, "
							+ "t.fieldpos, "
							+ "t.sothers "
							+ "FROM punktelisteteam t, verein s "
						+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
						+ "nation n "
						+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() +"' "
								+ "AND t.knr = '"+cat.getCategoryNumber()+"' "
									+ "AND t.pool=? "
										+ "AND t.vereinnr = s.vereinnr "
											+ "and s.nation=n.id "
												+ "Order By t.fieldpos";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,	ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
				stmt.executeQuery();	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					ArrayList<String> competitors = new ArrayList<String>();
					competitors.add(NameCleaner.cleanUpperCase(rs.getString(1) + " " + DrawOptionFormatter.appendDrawOption(new String(), rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(12),rs.getString(13))));
					competitors.add("");
					competitors.add("1");
					competitors.add(pool); //pool
					competitors.add("0");
					competitors.add(rs.getString(15)); //fieldpos
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					// Column 16 is sothers in the team query; the individual query shifts it to 17
					// because of r.nnr.
					competitors.add(rs.getString(16)); //sothers
					map.put(rs.getInt(15), competitors);
				}
				rs.close();
				stmt.close();
			}catch (Exception e){
				e.printStackTrace();
			}
	    }
		
	    if (!cat.getTeam().equals("t")) {
			try {
				String selstr = "SELECT r.name, "
							+ "s.bezeichnung," 
							+ "n.bezeichnung,n.kurz, "
							+ "t.s1, t.s2, t.s3, t.s4, t.s5, t.s6, t.s7," 
							+ "lv.bezeichnung,lv.kurz,"
							+ "t.extra, "
							+ "r.nnr, "
							+ "t.fieldpos, "
							+ "t.sothers "
							+ "FROM names r, verein s "
							+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id,"
							+ "nation n, punktelisteeinzel t "
						+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() 
							+ "' AND t.knr =  '" + cat.getCategoryNumber() 
								+ "' AND t.pool=?"
									+ " AND t.nnr = r.nnr "
										+ "AND r.vereinnr = s.vereinnr "
										+ "and s.nation=n.id "
											+ "Order By t.fieldpos";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,	ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
				stmt.executeQuery();	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					ArrayList<String> competitors = new ArrayList<String>();
					competitors.add(NameCleaner.cleanUpperCase(rs.getString(1) + " " + DrawOptionFormatter.appendDrawOption(new String(), rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(12),rs.getString(13))));
					competitors.add("");
					competitors.add("1");
					competitors.add(pool); //pool
					competitors.add("0");
					competitors.add(rs.getString(16)); //fieldpos
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add(rs.getString(17)); //sothers
					map.put(rs.getInt(16), competitors);
				}
				rs.close();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
     	}
		return map;
	}
	
	/**
	 * Returns a CategoryGroup holding one RegistrationEntry per row of the category across all
	 * pools of the current event, sorted by pool and then position. Team entries get number 1.
	 * Individual entries get their nnr. NULL integers read as 0.
	 */
	public static CategoryGroup getPointList(CategoryInfo cat){
		
		CategoryGroup pl = new CategoryGroup();
		
		if (cat.getTeam().equals("t"))	{
			
			try{
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,	ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT t.mannschaft, "
						+ "s.bezeichnung,"
						+ "n.bezeichnung,n.kurz, "
						+ "lv.bezeichnung,lv.kurz, "
							+ "t.fieldpos, "
							+ "t.pool "
							+ "FROM punktelisteteam t, verein s "
						+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
						+ "nation n "
						+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() +"' "
								+ "AND t.knr = '"+cat.getCategoryNumber()+"' "
										+ "AND t.vereinnr = s.vereinnr "
											+ "and s.nation=n.id "
												+ "Order By t.pool, t.fieldpos";
				stmt.executeQuery(selstr);	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					RegistrationEntry ple = new RegistrationEntry();
					ple.setName(rs.getString(1));
					ple.setClubName(rs.getString(2)); //vname	
					ple.setNatName(rs.getString(3)); //nname
					ple.setNatNameShort(rs.getString(4)); //nkurz
					ple.setLvName(rs.getString(5)); //lname
					ple.setLvNameShort(rs.getString(6)); //lkurz
					ple.setPosition(rs.getInt(7));
					ple.setPool(rs.getInt(8));
					// Team rows carry no nnr, so every team entry gets the constant 1.
					ple.setNumber(1);
					pl.getPlayers().add(ple);
				}
				rs.close();
				stmt.close();
			}catch (Exception e){
				e.printStackTrace();
			}
	    }
		
	    if (!cat.getTeam().equals("t")) {
			try {
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,	ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT r.name, "
							+ "s.bezeichnung," 
							+ "n.bezeichnung,n.kurz, "
							+ "lv.bezeichnung,lv.kurz,"
							+ "t.fieldpos, "
							+ "t.pool, "
							+ "r.nnr"
							+ " FROM names r, verein s "
							+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id,"
							+ "nation n, punktelisteeinzel t "
						+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() 
							+ "' AND t.knr =  '" + cat.getCategoryNumber() 
									+ "' AND t.nnr = r.nnr "
										+ "AND r.vereinnr = s.vereinnr "
										+ "and s.nation=n.id "
											+ "Order By t.pool, t.fieldpos";
				stmt.executeQuery(selstr);	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					RegistrationEntry ple = new RegistrationEntry();
					ple.setName(rs.getString(1));
					ple.setClubName(rs.getString(2)); //vname	
					ple.setNatName(rs.getString(3)); //nname
					ple.setNatNameShort(rs.getString(4)); //nkurz
					ple.setLvName(rs.getString(5)); //lname
					ple.setLvNameShort(rs.getString(6)); //lkurz
					ple.setPosition(rs.getInt(7));
					ple.setPool(rs.getInt(8));
					ple.setNumber(rs.getInt(9));
					pl.getPlayers().add(ple);
				}
				rs.close();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
     	}
		return pl;
	}
	
	/**
	 * Same as getPointList, but restricted to the pool given as an int. The pool is written into
	 * the SQL as a quoted literal.
	 */
	public static CategoryGroup getPointListForPool(CategoryInfo cat, int pool){
		
		CategoryGroup pl = new CategoryGroup();
		
		if (cat.getTeam().equals("t"))	{
			
			try{
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,	ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT t.mannschaft, "
						+ "s.bezeichnung,"
						+ "n.bezeichnung,n.kurz, "
						+ "lv.bezeichnung,lv.kurz, "
							+ "t.fieldpos, "
							+ "t.pool "
							+ "FROM punktelisteteam t, verein s "
						+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
						+ "nation n "
						+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() +"' "
								+ "AND t.knr = '"+cat.getCategoryNumber()+"' "
									+ "AND t.pool='" + pool + "' "
											+ "AND t.vereinnr = s.vereinnr "
												+ "and s.nation=n.id "
													+ "Order By t.pool, t.fieldpos";
				stmt.executeQuery(selstr);	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					RegistrationEntry ple = new RegistrationEntry();
					ple.setName(rs.getString(1));
					ple.setClubName(rs.getString(2)); //vname	
					ple.setNatName(rs.getString(3)); //nname
					ple.setNatNameShort(rs.getString(4)); //nkurz
					ple.setLvName(rs.getString(5)); //lname
					ple.setLvNameShort(rs.getString(6)); //lkurz
					ple.setPosition(rs.getInt(7));
					ple.setPool(rs.getInt(8));
					ple.setNumber(1);
					pl.getPlayers().add(ple);
				}
				rs.close();
				stmt.close();
			}catch (Exception e){
				e.printStackTrace();
			}
	    }
		
	    if (!cat.getTeam().equals("t")) {
			try {
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,	ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT r.name, "
							+ "s.bezeichnung," 
							+ "n.bezeichnung,n.kurz, "
							+ "lv.bezeichnung,lv.kurz,"
							+ "t.fieldpos, "
							+ "t.pool, "
							+ "r.nnr"
							+ " FROM names r, verein s "
							+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id,"
							+ "nation n, punktelisteeinzel t "
						+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() 
							+ "' AND t.knr =  '" + cat.getCategoryNumber() 
							+ "' AND t.pool='" + pool 
									+ "' AND t.nnr = r.nnr "
										+ "AND r.vereinnr = s.vereinnr "
										+ "and s.nation=n.id "
											+ "Order By t.pool, t.fieldpos";
				stmt.executeQuery(selstr);	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					RegistrationEntry ple = new RegistrationEntry();
					ple.setName(rs.getString(1));
					ple.setClubName(rs.getString(2)); //vname	
					ple.setNatName(rs.getString(3)); //nname
					ple.setNatNameShort(rs.getString(4)); //nkurz
					ple.setLvName(rs.getString(5)); //lname
					ple.setLvNameShort(rs.getString(6)); //lkurz
					ple.setPosition(rs.getInt(7));
					ple.setPool(rs.getInt(8));
					ple.setNumber(rs.getInt(9));
					pl.getPlayers().add(ple);
				}
				rs.close();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
     	}
		return pl;
		}
	
	/**
	 * Variant of getCompetitorsFromField that returns 14 elements and leaves the draw option out
	 * of the name. Element 0 is the cleaned name only, element 8 the upper-cased nation name and
	 * element 12 the upper-cased club name. A NULL nation or club name makes toUpperCase throw,
	 * which ends the loop; entries added before that remain in the map.
	 */
	public static HashMap<Integer, ArrayList<String>> getCompetitorsFromFieldNamed(CategoryInfo cat, String rscom, String pool, String field) {
		
		HashMap<Integer, ArrayList<String>> map = new HashMap<Integer, ArrayList<String>>();
		
		
		if (cat.getTeam().equals("t"))	{
			
			try{
				String selstr = "SELECT t.mannschaft, "
						+ "s.bezeichnung,"
						+ "n.bezeichnung,n.kurz, "
						+ "t.s1, t.s2, t.s3, t.s4, t.s5, t.s6, t.s7,"
						+ "lv.bezeichnung,lv.kurz, "
							+ "t.extra, "
							+ "t.fieldpos "
							+ "FROM punktelisteteam t, verein s "
						+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
						+ "nation n "
						+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() +"' "
								+ "AND t.knr = '"+cat.getCategoryNumber()+"' "
									+ "AND t.pool=? "
									+ "AND t.fieldpos >= ? "
										+ "AND t.vereinnr = s.vereinnr "
											+ "and s.nation=n.id "
												+ "Order By t.fieldpos";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,	ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
				stmt.setString(2, field);
				stmt.executeQuery();	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					ArrayList<String> competitors = new ArrayList<String>();
					competitors.add(NameCleaner.cleanUpperCase(rs.getString(1)));
					competitors.add("");
					competitors.add("1");
					competitors.add(pool); //pool
					competitors.add("0");
					competitors.add(rs.getString(15)); //fieldpos
					competitors.add("");
					competitors.add("");
					// Column 3 is the nation's bezeichnung and column 2 below is the club's. They
					// sit at positions 8 and 12 of the list, while the other fill elements stay
					// empty.
					competitors.add(rs.getString(3).toUpperCase());
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add(rs.getString(2).toUpperCase());
					competitors.add("");
					map.put(rs.getInt(15), competitors);
				}
				rs.close();
				stmt.close();
			}catch (Exception e){
				e.printStackTrace();
			}
	    }
		
	    if (!cat.getTeam().equals("t")) {
			try {
				String selstr = "SELECT r.name, "
							+ "s.bezeichnung," 
							+ "n.bezeichnung,n.kurz, "
							+ "t.s1, t.s2, t.s3, t.s4, t.s5, t.s6, t.s7," 
							+ "lv.bezeichnung,lv.kurz,"
							+ "t.extra, "
							+ "r.nnr, "
							+ "t.fieldpos "
							+ "FROM names r, verein s "
							+ "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id,"
							+ "nation n, punktelisteeinzel t "
						+ "WHERE t.vernr = '" + EventData.getInstance().getNumber() 
							+ "' AND t.knr =  '" + cat.getCategoryNumber() 
								+ "' AND t.pool=?"
								+ " AND t.fieldpos >= ?"
									+ " AND t.nnr = r.nnr "
										+ "AND r.vereinnr = s.vereinnr "
										+ "and s.nation=n.id "
											+ "Order By t.fieldpos";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,	ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
				stmt.setString(2, field);
				stmt.executeQuery();	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					ArrayList<String> competitors = new ArrayList<String>();
					competitors.add(NameCleaner.cleanUpperCase(rs.getString(1)));
					competitors.add("");
					competitors.add("1");
					competitors.add(pool); //pool
					competitors.add("0");
					competitors.add(rs.getString(16)); //fieldpos
					competitors.add("");
					competitors.add("");
					competitors.add(rs.getString(3).toUpperCase());
					competitors.add("");
					competitors.add("");
					competitors.add("");
					competitors.add(rs.getString(2).toUpperCase());
					competitors.add("");
					map.put(rs.getInt(16), competitors);
				}
				rs.close();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
     	}
		return map;
	}
	
	
	/**
	 * @return map of category id to the category id it was generated from, for every generated entry
	 */
	public static TreeMap<Integer, Integer> getGeneratedPointListKeys(){
		// The TreeMap orders its keys by knr, whatever order the query returns. The ORDER BY
		// therefore only decides which row is seen first for a knr.
		TreeMap<Integer, Integer> pointlists = new TreeMap<Integer, Integer>();
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			String selstr = "";		
			// Only rows with generatedfromcat above 0 count as generated. UNION without ALL
			// removes rows that are identical across the two tables.
			selstr = " SELECT DISTINCT p.knr, p.generatedfromcat, k.katbez as katbez FROM punktelisteeinzel p, kategorie k "
						+ " WHERE p.vernr='" + EventData.getInstance().getNumber() + "' AND p.generatedfromcat > 0 AND p.knr=k.knr  "
						+ " UNION  "
						+ "SELECT DISTINCT p.knr, p.generatedfromcat, k.katbez as katbez FROM punktelisteteam p, kategorie k  "
						+ " WHERE p.vernr='" + EventData.getInstance().getNumber() + "' AND p.generatedfromcat > 0  "
						+ " AND p.knr=k.knr ";
			// Appended after the second SELECT, the ORDER BY sorts the whole union result.
			selstr += " ORDER BY katbez ";
	
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				// When one knr has rows pointing at several source categories, only the first row
				// returned is kept.
				if(!pointlists.containsKey(rs.getInt(1))) {
					pointlists.put(rs.getInt(1), rs.getInt(2));
				}	
			}
			rs.close();
			stmt.close();
			return pointlists;
		}catch(SQLException e){
			e.printStackTrace();
		}
		return pointlists;
	}
	
	
	/**
	 * Returns the source category of the first generated row found for the category, or 0. With no
	 * generated row, rs.first() finds nothing, reading the column raises SQLException, and the
	 * empty catch leaves 0.
	 */
	public static int getGeneratedCatId(CategoryInfo cat){
		int generated = 0;
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			String selstr = "";
			if(!cat.getTeam().equals("t")) {
				selstr = "SELECT generatedfromcat FROM punktelisteeinzel WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "' "
							+ " AND generatedfromcat > 0 LIMIT 1 ";
			} else {
				selstr = "SELECT generatedfromcat FROM punktelisteteam WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "' "
				+ " AND generatedfromcat > 0 LIMIT 1 ";
			}
	
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.first();
			generated = rs.getInt(1);   
			
			rs.close();
			stmt.close();
		}catch(SQLException e){
		}
		return generated;
	}
	
	/**
	 * Runs the same generated-row query as getGeneratedCatId, through countRows, and returns true
	 * if it finds any row. Errors leave false.
	 */
	public static boolean hasGeneratedEntries(CategoryInfo cat){
		boolean generated = false;
		try{
			DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			String selstr = "";
			if(!cat.getTeam().equals("t")) {
				selstr = "SELECT generatedfromcat FROM punktelisteeinzel WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "' "
							+ " AND generatedfromcat > 0 LIMIT 1 ";
			} else {
				selstr = "SELECT generatedfromcat FROM punktelisteteam WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "' "
				+ " AND generatedfromcat > 0 LIMIT 1 ";
			}
	
			if(DatabaseManager.countRows(selstr) > 0) generated = true;   

		}catch(SQLException e){
		}
		return generated;
	}
	
	/**
	 * Follows generatedfromcat links until a category with no generated rows is reached, and
	 * returns that category. The team flag picks the table at every step. Suppose 30 came from 20
	 * and 20 came from 10. Then resolveGeneratedCatId(30) reads 20 and recurses. The call for 20
	 * reads 10 and recurses. The call for 10 finds no row and returns 10, so 10 is the final
	 * result.
	 */
	public static int resolveGeneratedCatId(int catid, String team){
		int generated = 0;
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			
			String selstr = "";
			if(!team.equals("t")) {
				selstr = "SELECT generatedfromcat FROM punktelisteeinzel WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + catid + "' "
							+ " AND generatedfromcat > 0 LIMIT 1 ";
			} else {
				selstr = "SELECT generatedfromcat FROM punktelisteteam WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + catid + "' "
				+ " AND generatedfromcat > 0 LIMIT 1 ";
			}
	
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.first();
			generated = rs.getInt(1);   
			
			rs.close();
			stmt.close();
			if(generated > 0) {
				// The recursive result is returned directly, so the id reached at the end of the
				// chain passes back up unchanged.
				return resolveGeneratedCatId(generated, team);
			}
		}catch(SQLException e){
			// An empty result makes reading the column raise SQLException, so a category with no
			// generated rows resolves to itself.
			return catid;
		}
		return generated;
	}

	/**
	 * Collects the distinct nnr of everyone starting in the category, sorted. Individual rows give
	 * their own nnr. Team rows are matched on knr and mannschaft to nennungenteam, then through
	 * team to each member's names entry. UNION removes people who appear in both halves. Query
	 * errors are ignored silently and give a partial or empty list.
	 */
	public static ArrayList<Integer> getStarterNumbers(int catid) {
		ArrayList<Integer> starts = new ArrayList<Integer>();
	
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT DISTINCT nenn.nnr as name FROM punktelisteeinzel nenn  WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.knr='" + catid + "' "
    					+ " UNION  "
    					+ "SELECT DISTINCT nam.nnr as name FROM punktelisteteam aus, nennungenteam nenn, team t, names nam  "
    						+ " WHERE aus.vernr='" + EventData.getInstance().getNumber() + "' AND aus.knr='" + catid + "' "
    						+ " AND nenn.vernr='" + EventData.getInstance().getNumber() + "'"
    						+ " AND aus.knr=nenn.knr AND aus.mannschaft=nenn.mannschaft"
    						+ " And nenn.teamid=t.teamid AND t.nnr=nam.nnr "
				+ "   order by name ";
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				// An nnr of 0, or a NULL that reads as 0, is reported on the console and left out
				// of the list.
				if(rs.getInt(1)>0) {
					starts.add(rs.getInt(1));
				} else {
					System.out.println("Error: id is 0 in category " + catid);
				}
			}
			rs.close();
			stmt.close();
		} catch(SQLException e){
		}
		
		return starts;
	}

	/**
	 * Decodes the match id into category, pool and field position, then loads the starters at that
	 * position and its partner. The individual rows are ordered by fieldpos and capped at two.
	 * Each nnr is loaded through AthleteDao, and that row's sothers is stored as the athlete's
	 * national id.
	 */
	public static  ArrayList<Athlete> getMatchAthletes (String matchid) {
		ArrayList<Athlete> list = new ArrayList<Athlete>();
		try{
			int catid = MatchIdCodec.parseCategoryId(matchid);
			int pool = MatchIdCodec.parsePoolId(matchid);
			int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
			int fieldpos2 = 0;
			// An odd position is paired with the next one: 5 pairs with 6. For an even position
			// fieldpos2 stays 0, so the IN list becomes (4, 0) and matches only position 4 unless
			// a row sits at position 0.
			if(fieldpos%2 == 1) fieldpos2 = fieldpos + 1 ;
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT nnr, sothers FROM punktelisteeinzel WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr = '" + catid + "' "
						+ " AND pool='" + pool + "' AND fieldpos in ('" + fieldpos + "','" + fieldpos2 + "') order by fieldpos LIMIT 2 ";
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				Athlete ath = AthleteDao.findByNnr(rs.getInt(1));
				ath.setNationalId(rs.getString(2));
				list.add(ath);
			}
			rs.close();
			stmt.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
		return list;
	}
	
	
	
	/**
	 * Loads only the starter at the decoded position, with no partner, and marks each athlete with
	 * sort order 1. The partner is still computed, but the query does not use it.
	 */
	public static  ArrayList<Athlete> getMatchAthleteSingle (String matchid) {
		ArrayList<Athlete> list = new ArrayList<Athlete>();
		try{
			int catid = MatchIdCodec.parseCategoryId(matchid);
			int pool = MatchIdCodec.parsePoolId(matchid);
			int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
			int fieldpos2 = 0;
			if(fieldpos%2 == 1) fieldpos2 = fieldpos + 1 ;
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT nnr, sothers FROM punktelisteeinzel WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr = '" + catid + "' "
						+ " AND pool='" + pool + "' AND fieldpos in ('" + fieldpos + "') order by fieldpos LIMIT 2 ";
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				Athlete ath = AthleteDao.findByNnr(rs.getInt(1));
				ath.setNationalId(rs.getString(2));
				list.add(ath);
				// Setting the sort order after add still affects the list entry, because the list
				// holds the same object.
				ath.setSortOrder(1);
			}
			rs.close();
			stmt.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Returns the kata ids of the decoded position and its partner in fieldpos order, for
	 * individual rows. A NULL kata is stored as 0, so the list size still equals the number of
	 * rows found, at most two.
	 */
	public static  ArrayList<Integer> getMatchKatas (String matchid) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		try{
			int catid = MatchIdCodec.parseCategoryId(matchid);
			int pool = MatchIdCodec.parsePoolId(matchid);
			int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
			int fieldpos2 = 0;
			if(fieldpos%2 == 1) fieldpos2 = fieldpos + 1 ;
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT kata FROM punktelisteeinzel WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr = '" + catid + "' "
						+ " AND pool='" + pool + "' AND fieldpos in ('" + fieldpos + "','" + fieldpos2 + "') order by fieldpos LIMIT 2 ";
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				if(rs.getString(1) != null){
					list.add(rs.getInt(1));
				} else {
					list.add(0);
				}
			}
			rs.close();
			stmt.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Team counterpart of getMatchAthletes. Each Athlete is built directly from the team row: name
	 * from mannschaft, club number from vereinnr, and national id from sothers. Nothing is loaded
	 * from AthleteDao.
	 */
	public static  ArrayList<Athlete> getMatchTeams (String matchid) {
		ArrayList<Athlete> list = new ArrayList<Athlete>();
		try{
			int catid = MatchIdCodec.parseCategoryId(matchid);
			int pool = MatchIdCodec.parsePoolId(matchid);
			int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
			int fieldpos2 = 0;
			if(fieldpos%2 == 1) fieldpos2 = fieldpos + 1 ;
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT mannschaft, vereinnr, sothers FROM punktelisteteam WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr = '" + catid + "' "
						+ " AND pool='" + pool + "' AND fieldpos in ('" + fieldpos + "','" + fieldpos2 + "') order by fieldpos LIMIT 2 ";
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				Athlete ath = new Athlete();
				ath.setName(rs.getString(1));
				ath.setClubNumber(rs.getInt(2));
				ath.setNationalId(rs.getString(3));
				list.add(ath);
			}
			rs.close();
			stmt.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * Loads the team at the decoded position only, and gives each entry sort order 1, like
	 * getMatchAthleteSingle.
	 */
	public static  ArrayList<Athlete> getMatchTeamSingle (String matchid) {
		ArrayList<Athlete> list = new ArrayList<Athlete>();
		try{
			int catid = MatchIdCodec.parseCategoryId(matchid);
			int pool = MatchIdCodec.parsePoolId(matchid);
			int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
			int fieldpos2 = 0;
			if(fieldpos%2 == 1) fieldpos2 = fieldpos + 1 ;
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT mannschaft, vereinnr, sothers FROM punktelisteteam WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr = '" + catid + "' "
						+ " AND pool='" + pool + "' AND fieldpos in ('" + fieldpos + "') order by fieldpos LIMIT 2 ";
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				Athlete ath = new Athlete();
				ath.setName(rs.getString(1));
				ath.setClubNumber(rs.getInt(2));
				ath.setNationalId(rs.getString(3));
				list.add(ath);
				ath.setSortOrder(1);
			}
			rs.close();
			stmt.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Returns the kata ids stored on the decoded team rows in fieldpos order. NULL becomes 0, as
	 * in getMatchKatas.
	 */
	public static  ArrayList<Integer> getMatchTeamKatas (String matchid) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		try{
			int catid = MatchIdCodec.parseCategoryId(matchid);
			int pool = MatchIdCodec.parsePoolId(matchid);
			int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
			int fieldpos2 = 0;
			if(fieldpos%2 == 1) fieldpos2 = fieldpos + 1 ;
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT kata FROM punktelisteteam WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr = '" + catid + "' "
						+ " AND pool='" + pool + "' AND fieldpos in ('" + fieldpos + "','" + fieldpos2 + "') order by fieldpos LIMIT 2 ";
			stmt.executeQuery(selstr);	
			ResultSet rs=stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				if(rs.getString(1) != null){
					list.add(rs.getInt(1));
				} else {
					list.add(0);
				}
			}
			rs.close();
			stmt.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Creates punktelistedblock when it does not yet exist; repeated calls change nothing. The
	 * blocking methods below need the table: without it isBlocked prints an error and returns
	 * false.
	 */
	public static void createBlockTable(int knr, int pool) {
	   
	    	try {
	    	    Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
	    	    String tablecreatestr = "CREATE TABLE IF NOT EXISTS punktelistedblock ( "
	    	    		+ " vernr                int(11) NOT NULL, "
	    	    		+ " knr                int(11) NOT NULL, "
	    	            + " pool                int(11) NOT NULL)"
	    	                + "; ";
						stmt.executeUpdate(tablecreatestr);  
	    	    stmt.close();
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }

		/**
		 * Reports whether at least one block row exists for this category and pool in the current
		 * event. A query failure counts as not blocked.
		 */
		public static boolean isBlocked(int knr, int pool) {
			boolean locked = false;
			try {
		    	    String insertStmt = "SELECT vernr FROM punktelistedblock "
		    	    		+ "  WHERE " 
		    	    		+ " vernr=" + EventData.getInstance().getNumber()
		            	    + " AND knr=" + knr
		            	    + " AND pool=" + pool
		            	    + " LIMIT 1 ";
		    	    if(DatabaseManager.countRows(insertStmt) > 0) { locked = true; }
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
			return locked;
		}

		/**
		 * Adds a block row without checking for an existing one, so repeated calls store
		 * duplicates. isBlocked stays true, and a single deleteBlock removes all of them.
		 */
		public static void insertBlock(int knr, int pool) {
			 try {
		    	    Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		    	    String insertStmt = "INSERT INTO punktelistedblock  "
		    	    		+ " (vernr,knr,pool) "
		    	    		+ " VALUES (" + EventData.getInstance().getNumber() + "," 
		    	    		+ knr + "," + pool + ") "; 
		    	   	stmt.executeUpdate(insertStmt);   		
		    	    stmt.close();
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
			
		}

		/**
		 * Removes every block row for this category and pool in the current event, including any
		 * duplicates left by insertBlock.
		 */
		public static void deleteBlock(int knr, int pool) {
			 try {
		    	    Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		    	    String insertStmt = "DELETE FROM punktelistedblock "
		    	    		+ "  WHERE " 
		    	    		+ " vernr=" + EventData.getInstance().getNumber()
		            	    + " AND knr=" + knr
		            	    + " AND pool=" + pool
		            	    + " ";
		    	   	stmt.executeUpdate(insertStmt);   		
		    	    stmt.close();
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
			
		}

		/**
		 * Returns one RegistrationEntry per row of both tables for the current event. Each entry
		 * carries category, position, pool and sothers, plus a match id encoded from those values
		 * through MatchIdCodec. UNION ALL keeps every row, so nothing is deduplicated.
		 */
		public static ArrayList<RegistrationEntry> getAllEntries() {
			ArrayList<RegistrationEntry> plentries = new ArrayList<RegistrationEntry>();
			try{
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT knr, fieldpos, pool, sothers FROM punktelisteeinzel WHERE vernr='" + EventData.getInstance().getNumber() + "'  " 
									+ "  UNION ALL "
	    							+ " SELECT knr, fieldpos, pool, sothers FROM punktelisteteam WHERE vernr='" + EventData.getInstance().getNumber() + "' " ;
		
				stmt.executeQuery(selstr);	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					RegistrationEntry ple = new RegistrationEntry();
					ple.setCatId(rs.getInt(1));
					ple.setPosition(rs.getInt(2));
					ple.setPool(rs.getInt(3));
					// A NULL sothers is not copied, so the entry keeps whatever default
					// RegistrationEntry gives it.
					if(rs.getString(4) != null) {
						ple.setOthers(rs.getString(4));
					}
					ple.setMatchId(MatchIdCodec.encodeMatchIdPlain(ple.getCatId(), ple.getPool(), 7, ple.getPosition(), 5));
					plentries.add(ple);
				}
				rs.close();
				stmt.close();
				return plentries;
			}catch(SQLException e){
				e.printStackTrace();
			}
			return plentries;
		}

		/**
		 * Maps "knr_nnr" to the individual's s1 score for the current event, formatted with
		 * "#.##". For example, 7.456 becomes "7.46" and 8.0 becomes "8". Team rows are not read.
		 */
		public static HashMap<String, String> getScoreMap() {
			HashMap<String, String> scores = new HashMap<String, String>();
			try {
    			DecimalFormat df = new DecimalFormat("#.##");
	    	    Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
	    	    String selstr = "SELECT knr, nnr, s1 FROM punktelisteeinzel WHERE vernr='" + EventData.getInstance().getNumber() + "'  ";
	    	    stmt.executeQuery(selstr);	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					// Rows without a category number are skipped. A per-row failure is swallowed,
					// so one bad row only drops that key.
					if(rs.getString(1) != null) {
						try {
							// The first non-zero score per key wins, so later pools of the same
							// starter in the same category do not overwrite it.
							if(!scores.containsKey(rs.getString(1) + "_" + rs.getString(2))) {
		    					String score = df.format((rs.getFloat(3)));
		    					// A score that formats to "0" is left out, including NULL s1,
		    					// which reads as 0, so absent keys mean no usable score.
		    					if(!score.equals("0")) {
		    						scores.put(rs.getString(1) + "_" + rs.getString(2), score);
		    					}
							}
						} catch (Exception e) {
						}
					}
				}
				rs.close();
				stmt.close();
				return scores;
				}catch(SQLException e){
					e.printStackTrace();
				}
			return scores;
		}

		/**
		 * Returns the sothers text of the first individual row matching the athlete number and
		 * category in the current event. It returns "" when no row exists, when the value is NULL
		 * or when anything fails. Both ids are bound as strings.
		 */
		public static String getSothers(String ath, String knr) {
			String sothers = "";
			try {
	    	    String selstr = "SELECT sothers FROM punktelisteeinzel WHERE vernr='" + EventData.getInstance().getNumber() + "' AND nnr=? AND knr=? ";
	    	    PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
	    	    stmt.setString(1, ath);
	    	    stmt.setString(2, knr);
	    	    stmt.executeQuery();	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				if(rs.next() && rs.getString("sothers") != null) {
					sothers = rs.getString("sothers");
				}
				rs.close();
				stmt.close();
				}catch(Exception e){}
				return sothers;
		}
		
		/**
		 * Writes sothers to every individual row of that athlete in that category for the current
		 * event, across all pools. Failures are swallowed silently.
		 */
		public static void setSothers(String ath, String knr, String sothers) {
			try {
	    	    String selstr = "UPDATE punktelisteeinzel SET sothers=? "
	    	    		+ " WHERE vernr='" + EventData.getInstance().getNumber() + "' AND nnr=? AND knr=? ";
	    	    PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
	    	    stmt.setString(1, sothers);
	    	    stmt.setString(2, ath);
	    	    stmt.setString(3, knr);
	    	    stmt.executeUpdate();	
				stmt.close();
				}catch(Exception e){}
		}

		/**
		 * Collects record entries for a category by parsing each starter's sothers with
		 * RecordEntry.parseRecords. The category is looked up before the try, so a non-numeric knr
		 * throws NumberFormatException to the caller. Errors inside the try return the records
		 * gathered so far.
		 */
		public static ArrayList<RecordEntry> getRecords(String knr) {
			CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(knr));
			ArrayList<RecordEntry> records = new ArrayList<RecordEntry>();
			try {
	    	    String selstr = "SELECT nnr, sothers FROM punktelisteeinzel WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr=? ";
	    	    PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
	    	    stmt.setString(1, knr);
	    	    stmt.executeQuery();	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					int nnr = rs.getInt("nnr");			
					Athlete ath = AthleteDao.findByNnr(nnr);
					// Each starter's Athlete is loaded by nnr, and the parsed entries from every
					// row are appended, so one starter with two rows contributes twice.
					records.addAll(RecordEntry.parseRecords(rs.getString("sothers"),ath,cat));
				}
				rs.close();
				stmt.close();
				return records;
			}catch(Exception e){}
			return records;
		}

		/**
		 * Reports whether any individual row of the current event contains the RECORDS_START
		 * marker in sothers. Team rows are not checked.
		 */
		public static boolean hasSothersEntries(int knr) {
			
			boolean exist = false;
			
			try {
	    	    Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
	    	    String appendkat = "";
	    	    // A knr of 0 or less drops the category filter and searches the whole event.
	    	    if(knr>0) {
	    	    	appendkat = "AND knr='" + knr + "'";
	    	    }
	    	    String selstr = "SELECT sothers FROM punktelisteeinzel WHERE vernr='" + EventData.getInstance().getNumber() + "' " + appendkat + " AND sothers LIKE '%" + RecordEntry.RECORDS_START + "%' LIMIT 1 ";
	    	    stmt.executeQuery(selstr);	
				ResultSet rs=stmt.getResultSet();
				rs.beforeFirst();
				if(rs.next()) {
					exist = true;
				}
				rs.close();
				stmt.close();
			}catch(Exception e){}
			
			return exist;
		}

	// ---- call forms used by point-list frames, placement, exports and the UDP client

	public static int getPointList(CategoryInfo cat, int vernr) {
		// Returns the distinct pool count from countPools, not a point list object; it is named
		// like the CategoryGroup getPointList but differs by the vernr argument.
		return countPools(cat, vernr);
	}

	public static int getDrawSettings(CategoryInfo cat, int vernr) {
		// Returns the distinct pool count from countPools unchanged; no draw setting is read.
		return countPools(cat, vernr);
	}

	/** 0 = no point-list rows for the category, i.e. the category runs as an elimination system. */
	public static int getPointListType(CategoryInfo cat, int vernr) {
		return countPools(cat, vernr);
	}

	public static HashMap<String, StyleEntry> loadStyleEntries(CategoryInfo cat, int vernr, String pool) {
		// Delegates to getKatasForPool, so the result is keyed by competitor name.
		return getKatasForPool(cat, vernr, pool);
	}

	public static HashMap<String, StyleEntry> loadStyleEntriesByName(CategoryInfo cat, int vernr, String pool) {
		// Gives the same result as loadStyleEntries, since both delegate to getKatasForPool with
		// the same arguments.
		return getKatasForPool(cat, vernr, pool);
	}

	public static ArrayList<Athlete> getAthletes(String matchid) {
		// Delegates to getMatchAthleteSingle, so only the starter at the decoded position is
		// returned, never the partner.
		return getMatchAthleteSingle(matchid);
	}

	public static ArrayList<Athlete> getTeamAthletes(String matchid) {
		// Delegates to getMatchTeamSingle, so only the team at the decoded position is returned,
		// with sort order 1.
		return getMatchTeamSingle(matchid);
	}
}
