/*
 * Stores and reads the slots of a double-elimination bracket in two tables: one for individual
 * entries keyed by nnr, and one for team entries keyed by team name (mannschaft) and club number.
 * Most methods choose the table by whether the category's team flag equals "t". A slot is located
 * by event number (vernr), category number (knr), pool and fieldpos, and it also carries xpos/ypos
 * grid coordinates and a matchid that is fixed when the row is inserted. Read methods run
 * string-built SQL through the connection held by DatabaseManager and return maps or lists keyed
 * by grid position, field position or match. Write methods set or clear points, kata or wintype
 * for one slot of the current event, and the overloaded call forms at the end pick the individual
 * or team variant by the type of the second argument.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.kata.KataRepeatCheck;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Holds no state; every method is static and reaches the database only through DatabaseManager.
 */
public class DoubleEliminationDao {
	/**
	 * Returns true when at least one row exists for this event and category in the table chosen by
	 * the team flag. Any exception, including a null team flag, makes it return false.
	 */
	public static boolean hasBracketEntry(CategoryInfo cat, int vernr) {
		boolean saved = false;
		try {
 		
			String selstr = "";
			// The exact flag "t" selects the team table; any other non-null value selects the
			// individual table.
			if(cat.getTeam().equals("t")) {
				selstr = "SELECT vereinnr FROM doubleeliminationteam where vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' LIMIT 1 ";
			}
			else {
				selstr = "SELECT nnr FROM doubleeliminationeinzel where vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' LIMIT 1  " ;
			}
		
			// LIMIT 1 keeps the query to at most one row, so only the presence of a row decides
			// the result.
			if(DatabaseManager.countRows(selstr) > 0) {
				saved = true;
			}
		} catch (Exception e) {

		}
		return saved;
	}
	
	/**
	 * Checks the current event from EventData across all categories. The individual table is
	 * checked first, and the team table is queried only when the first query finds nothing.
	 */
	public static boolean hasAnyBracketEntry() {
		boolean saved = false;
		try {
 
			String selstr = "SELECT nnr FROM doubleeliminationeinzel where vernr='" + EventData.getInstance().getNumber() + "'" +
						" LIMIT 1  " ;			
			if(DatabaseManager.countRows(selstr) > 0) {
				saved = true;
			}
			else {
				selstr = "SELECT vereinnr FROM doubleeliminationteam where vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ";		
				if(DatabaseManager.countRows(selstr) > 0) {
					saved = true;
				}
			}
		} catch (Exception e) {

		}
		return saved;
	}
	
	/**
	 * Maps "xpos+ypos" to points for one pool; for example, a row with xpos 3, ypos 5 and points 2
	 * gives the entry "3+5" -> 2. Rows with NULL points are filtered out by the SQL, so cleared
	 * slots are absent rather than 0. Rows are read in fieldpos order, so a later row at the same
	 * grid position replaces an earlier one.
	 */
	public static HashMap<String, Integer> loadPointsByPosition(CategoryInfo cat, int vernr, String pool) {
		HashMap<String, Integer> points = new HashMap<String, Integer>();
		try {

			// A scrollable result type is needed because rs.beforeFirst() below is rejected by
			// JDBC on a forward-only result set.
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			if(cat.getTeam().equals("t")) {
				selstr = "SELECT xpos, ypos, points FROM doubleeliminationteam where vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' AND pool='" + pool + "' AND points IS NOT NULL ORDER BY fieldpos ";
			}
			else {
				selstr = "SELECT xpos, ypos, points FROM doubleeliminationeinzel where vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' AND pool='" + pool + "' AND points IS NOT NULL ORDER BY fieldpos ";
			}
			// The returned ResultSet is not used here; getResultSet on the next line fetches the
			// same current result.
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				 
				// getString is used for the coordinates so the key is their text form joined by
				// "+".
				points.put(rs.getString(1)+ "+"+rs.getString(2), rs.getInt(3));
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return points;
	}
	
	/**
	 * Maps fieldpos to points across every pool of the category, because no pool filter is
	 * applied. When two pools hold the same fieldpos, whichever row the database returns later
	 * replaces the other.
	 */
	public static HashMap<Integer, Integer> loadFieldPointsMap(CategoryInfo cat, int vernr) {
		HashMap<Integer, Integer> points = new HashMap<Integer,Integer>();
		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			if(cat.getTeam().equals("t")) {
				selstr = "SELECT fieldpos, points FROM doubleeliminationteam where vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' AND points IS NOT NULL ORDER BY fieldpos ";
			}
			else {
				selstr = "SELECT fieldpos, points FROM doubleeliminationeinzel where vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' AND points IS NOT NULL ORDER BY fieldpos ";
			}
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {				 
				points.put(rs.getInt(1), rs.getInt(2));
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return points;
	}
	
	/**
	 * Always reads the individual table, whatever the category's team flag. For each nnr it
	 * returns a two-element list: index 0 is the sum of that athlete's own points over all rows,
	 * and index 1 is the sum of points earned by the opponents met in paired slots.
	 */
	public static HashMap<Integer, ArrayList<Integer>> loadPointTotals(CategoryInfo cat, int vernr) {
		HashMap<Integer, ArrayList<Integer>> points = new HashMap<Integer,ArrayList<Integer>>();
		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT nnr, fieldpos, points, pool FROM doubleeliminationeinzel where vernr='" + vernr + "'" +
					"AND knr='" + cat.getCategoryNumber() + "' ORDER BY pool, fieldpos ";
		 
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// The previous row's fieldpos, nnr and points are kept so that an even slot can be
			// paired with the odd slot read just before it.
			int lastfieldpos = 0;
			int lastnnr = 0;
			int lastpoints = 0;
			while (rs.next()) {	
				int newnnr = rs.getInt(1);
				int newfieldpos = rs.getInt(2);
				int newpoints = 0;
				try {
					// JDBC getInt returns 0 for SQL NULL, so a slot with cleared points adds
					// nothing to either total.
					newpoints = rs.getInt(3);
				} catch (Exception e) {
					
				}
			 
				// index 0: own points, index 1: points of the opponents
				if(!points.containsKey(newnnr)) {
					// A new athlete starts with [own points of this row, 0 opponent points].
					ArrayList<Integer> nnrpoints = new ArrayList<Integer>();
					nnrpoints.add(newpoints);
					nnrpoints.add(0);
					points.put(newnnr, nnrpoints);		 
				}
				else {
					points.get(newnnr).set(0, points.get(newnnr).get(0)+newpoints);
				}
				
				// A pair is an even fieldpos directly after fieldpos-1 in result order. For
				// example, row (nnr 7, fieldpos 3, points 2) followed by row (nnr 9, fieldpos 4,
				// points 1) adds 2 to nnr 9's opponent total and 1 to nnr 7's. The previous-row
				// state is not reset when the pool changes, so only the consecutive fieldpos
				// values decide the pairing.
				if(newfieldpos > 1 && newfieldpos%2==0 &&
						lastfieldpos+1 ==newfieldpos && points.containsKey(lastnnr)) {
					points.get(lastnnr).set(1, points.get(lastnnr).get(1)+newpoints);
					points.get(newnnr).set(1, points.get(newnnr).get(1)+lastpoints);
				}
				// Updated after the pairing check so that the next row compares against this one.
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
	 * Returns the category's fieldpos values in ascending order across all pools, packed from
	 * index 0 into a fixed 65-slot array. Rows beyond 65 are dropped. Unused slots hold 0, which
	 * cannot be told apart from a stored fieldpos of 0. On an SQLException the array holds
	 * whatever was read before the failure.
	 */
	public static int[] loadFieldPositions(CategoryInfo cat, int vernr) {
		int[] fieldpos = new int[65];
		for (int i = 0; i < fieldpos.length; i++) {
			fieldpos[i]= 0;
		}
		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "" ;
			if(cat.getTeam().equals("t")) {
				selstr = "SELECT fieldpos FROM doubleeliminationteam where vernr='" + vernr + "'" +
					"AND knr='" + cat.getCategoryNumber() + "' ORDER BY fieldpos ";
			}
			else {
				selstr = "SELECT fieldpos FROM doubleeliminationeinzel where vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' ORDER BY fieldpos ";
			}
		
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			int count = 0;
			while (rs.next()) {				 
				// Guards the fixed array size; the loop still reads the remaining rows but ignores
				// them.
				if (count < fieldpos.length) {
					fieldpos[count++] = rs.getInt(1);
				}
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
			
		}
		return fieldpos;
	}
	
	/**
	 * Maps "xpos+ypos" to the kata name (bezeichnung) for one pool. The inner join on t.kata=k.id
	 * drops slots whose kata is NULL or has no matching kata row.
	 */
	public static HashMap<String, String> loadKataNamesByPosition(CategoryInfo cat, int vernr, String pool) {
		HashMap<String, String> katas = new HashMap<String, String>();
		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "" ;
			if(cat.getTeam().equals("t")) {
				selstr = "SELECT t.xpos, t.ypos, k.bezeichnung FROM doubleeliminationteam t, kata k where t.vernr='" + vernr + "'" +
					"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool='" + pool + "' AND t.kata=k.id ORDER BY t.fieldpos ";
			}
			else {
				selstr = "SELECT t.xpos, t.ypos, k.bezeichnung FROM doubleeliminationeinzel t, kata k where t.vernr='" + vernr + "'" +
						"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool='" + pool + "' AND t.kata=k.id ORDER BY t.fieldpos ";
			}
		 
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			 
			while (rs.next()) {	
				katas.put(rs.getString(1) + "+"+ rs.getString(2), rs.getString(3));
			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}
	
	/**
	 * Maps fieldpos to kata name for one pool; the join leaves out slots without a kata in the
	 * same way as the position-keyed form.
	 */
	public static HashMap<Integer, String> loadKataNamesByField(CategoryInfo cat, int vernr, String pool) {
		HashMap<Integer, String> katas = new HashMap<Integer, String>();
		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "" ;
			if(cat.getTeam().equals("t")) {
				selstr = "SELECT t.fieldpos, k.bezeichnung FROM doubleeliminationteam t, kata k where t.vernr='" + vernr + "'" +
					"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool='" + pool + "' AND t.kata=k.id ORDER BY t.fieldpos ";
			}
			else {
				selstr = "SELECT t.fieldpos, k.bezeichnung FROM doubleeliminationeinzel t, kata k where t.vernr='" + vernr + "'" +
						"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool='" + pool + "' AND t.kata=k.id ORDER BY t.fieldpos ";
			}
		 
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			 
			while (rs.next()) {	
				katas.put(rs.getInt(1), rs.getString(2));
			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}
	
	/**
	 * Maps "xpos+ypos" to the translated short code of the slot's wintype for one pool. Slots with
	 * no wintype drop out of the join.
	 */
	public static HashMap<String, String> loadWintypeNamesByPosition(CategoryInfo cat, int vernr, String pool) {
		HashMap<String, String> katas = new HashMap<String, String>();
		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "" ;
			if(cat.getTeam().equals("t")) {
				selstr = "SELECT t.xpos, t.ypos, k.short FROM doubleeliminationteam t, wintype k where t.vernr='" + vernr + "'" +
					"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool='" + pool + "' AND t.wintype=k.id ORDER BY t.fieldpos ";
			}
			else {
				selstr = "SELECT t.xpos, t.ypos, k.short FROM doubleeliminationeinzel t, wintype k where t.vernr='" + vernr + "'" +
						"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool='" + pool + "' AND t.wintype=k.id ORDER BY t.fieldpos ";
			}
		 
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			 
			while (rs.next()) {	
				// The short code is passed through Translator.translate before it is stored, so
				// the map holds display text, not the raw code.
				katas.put(rs.getString(1) + "+"+ rs.getString(2), Translator.translate(rs.getString(3)) );
			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}
	
	/**
	 * Maps fieldpos to the translated wintype short code for one pool.
	 */
	public static HashMap<Integer, String> loadWintypeNamesByField(CategoryInfo cat, int vernr, String pool) {
		HashMap<Integer, String> katas = new HashMap<Integer, String>();
		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "" ;
			if(cat.getTeam().equals("t")) {
				selstr = "SELECT t.fieldpos, k.short FROM doubleeliminationteam t, wintype k where t.vernr='" + vernr + "'" +
					"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool='" + pool + "' AND t.wintype=k.id ORDER BY t.fieldpos ";
			}
			else {
				selstr = "SELECT t.fieldpos, k.short FROM doubleeliminationeinzel t, wintype k where t.vernr='" + vernr + "'" +
						"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool='" + pool + "' AND t.wintype=k.id ORDER BY t.fieldpos ";
			}
		 
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			 
			while (rs.next()) {	
				katas.put(rs.getInt(1),Translator.translate( rs.getString(2)));
			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}
	
	/**
	 * Returns category names (katbez) used in either bracket table for the current event. DISTINCT
	 * works within each side of the UNION ALL, so a category with both individual and team entries
	 * appears twice. The final ORDER BY sorts the combined rows by name. The returned result set
	 * is left open for the caller, and it stays null if the query throws.
	 */
	public static ResultSet queryCategoryNameResult() {
		ResultSet rs = null;

		try {

			rs = DatabaseManager
					.queryResultSet(
							rs,
							"SELECT  DISTINCT k.katbez as kat FROM kategorie k, doubleeliminationeinzel a WHERE a.knr = k.knr" +
							  " AND a.vernr = '" + EventData.getInstance().getNumber() +  "'"  +
							" UNION ALL SELECT  DISTINCT k.katbez as kat FROM kategorie k, doubleeliminationteam a WHERE a.knr = k.knr AND a.vernr = " +
							"'" + EventData.getInstance().getNumber() + "' order BY kat");

		} catch (Exception e) {
			
		}

		return rs;
	}
	
	/**
	 * Runs the same union as queryCategoryNameResult but collects knr (column 2), so the ids come
	 * back in category-name order. Because of UNION ALL, an id can appear twice when both tables
	 * use it.
	 */
	public static ArrayList<Integer> loadCategoryIds() {
		ArrayList<Integer> catids = new ArrayList<Integer>();
		
		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  DISTINCT k.katbez as kat,  k.knr FROM kategorie k, doubleeliminationeinzel a WHERE a.knr = k.knr" +
							  " AND a.vernr = '" + EventData.getInstance().getNumber() +  "'"  +
							" UNION ALL SELECT  DISTINCT k.katbez as kat,  k.knr FROM kategorie k, doubleeliminationteam a WHERE a.knr = k.knr AND a.vernr = " +
							"'" + EventData.getInstance().getNumber() + "' order BY kat";
		
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			 
			while (rs.next()) {				 
				catids.add(rs.getInt(2));
			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
			
		}
		return catids;
	}
	
	/**
	 * Lists the distinct pool values of the category in the table chosen by the team flag, in
	 * ascending database order. The list is empty when there are no rows or the query fails.
	 */
	public static ArrayList<String> loadPools(CategoryInfo cat, int vernr) {
		ArrayList<String> pools = new ArrayList<String>();
		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			if(cat.getTeam().equals("t")) {
				selstr = "SELECT DISTINCT pool FROM doubleeliminationteam WHERE vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' order by pool ";
			}
			else {
				selstr = "SELECT DISTINCT pool FROM doubleeliminationeinzel WHERE vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' order by pool ";
			}
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {		 
				pools.add(rs.getString(1));
			}	
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			
		}
		return pools;
	}
	
	/**
	 * Reads tabletype from the first individual row of the given pool. On an empty result
	 * rs.first() returns false, so the following getInt throws an SQLException, which is caught,
	 * and 0 is returned.
	 */
	public static int loadSingleTabletype(CategoryInfo cat, int vernr, int pool) {
		int tabletype = 0;
		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT tabletype FROM doubleeliminationeinzel WHERE vernr='" +
						vernr + "' AND knr='" + cat.getCategoryNumber() + "' AND pool='" + pool + "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();				 
			tabletype= rs.getInt(1);			 

			rs.close();
			stmt.close();

		} catch (SQLException e) {
		
		}
		return tabletype;
	}
	
	/**
	 * Team-table form of loadSingleTabletype, with the same 0 result when the pool has no rows.
	 */
	public static int loadTeamTabletype(CategoryInfo cat, int vernr, int pool) {
		int tabletype = 0;
		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT tabletype FROM doubleeliminationteam WHERE vernr='" +
					vernr + "' AND knr='" + cat.getCategoryNumber() + "' AND pool='" + pool + "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();				 
			tabletype= rs.getInt(1);			 

			rs.close();
			stmt.close();

		} catch (SQLException e) {
		
		}
		return tabletype;
	}
	
	/**
	 * Sets points for one individual slot matched by the current EventData event, category, nnr,
	 * fieldpos and pool. Each value is written as a quoted literal. If no row matches, nothing
	 * changes and no error is reported.
	 */
	public static void updateSinglePoints(int catnr, int nnr, int fieldpos, String pool, int points) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "UPDATE doubleeliminationeinzel SET points = '" + points + "' " +
					" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
					" AND knr = '" + catnr + "' " +
					" AND nnr = '" + nnr + "' " +
					" AND fieldpos = '" + fieldpos + "' " +
					" AND pool = '" + pool + "' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Team form of the points update: the team name is bound as parameter 1, and the other values
	 * are written into the SQL text.
	 */
	public static void updateTeamPoints(int catnr,  String teamname, int fieldpos, String pool, int points) {
		try {
			String insertStmt = "UPDATE doubleeliminationteam SET points = '" + points + "' " +
					" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
					" AND knr = '" + catnr + "' " +
					" AND mannschaft = ? " +
					" AND fieldpos = '" + fieldpos + "' " +
					" AND pool = '" + pool + "' ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets points to NULL for one team slot. Afterwards the position and field point loaders skip
	 * the slot, and it counts as 0 where points are summed.
	 */
	public static void clearTeamPoints(int catnr,  String teamname, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE doubleeliminationteam SET points = NULL " +
					" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
					" AND knr = '" + catnr + "' " +
					" AND mannschaft = ? " +
					" AND fieldpos = '" + fieldpos + "' " +
					" AND pool = '" + pool + "' ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets points to NULL for one individual slot, matched on the same five columns as
	 * updateSinglePoints.
	 */
	public static void clearSinglePoints(int catnr, int nnr, int fieldpos, String pool) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "UPDATE doubleeliminationeinzel SET points = NULL " +
					" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
					" AND knr = '" + catnr + "' " +
					" AND nnr = '" + nnr + "' " +
					" AND fieldpos = '" + fieldpos + "' " +
					" AND pool = '" + pool + "' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the kata id into one individual slot. Then, if the repeat-warning setting is the
	 * exact string "true", it runs the repeat check for that athlete.
	 */
	public static void updateSingleKata(int catnr, int nnr, int fieldpos, String pool, String kataid) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "UPDATE doubleeliminationeinzel SET kata = '" + kataid + "' " +
					" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
					" AND knr = '" + catnr + "' " +
					" AND nnr = '" + nnr + "' " +
					" AND fieldpos = '" + fieldpos + "' " +
					" AND pool = '" + pool + "' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This check sits outside the try block, so it runs even when the update failed. A kataid
		// that is not numeric makes Integer.parseInt throw to the caller after the update has
		// already been attempted.
		if (AppSettings.getSetWarnOnKataRepeat().equals("true")) {
			KataRepeatCheck.checkRepeatsByNumber(catnr, nnr, Integer.parseInt(kataid), pool, false);
		}
	}
	
	/**
	 * Team form of updateSingleKata. It binds the team name as a parameter and, with the setting
	 * on, runs the repeat check by team name.
	 */
	public static void updateTeamKata(int catnr,  String teamname, int fieldpos, String pool, String kataid) {
		try {
			String insertStmt = "UPDATE doubleeliminationteam SET kata = '" + kataid + "' " +
					" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
					" AND knr = '" + catnr + "' " +
					" AND mannschaft = ? " +
					" AND fieldpos = '" + fieldpos + "' " +
					" AND pool = '" + pool + "' ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (AppSettings.getSetWarnOnKataRepeat().equals("true")) {
			KataRepeatCheck.checkRepeatsByTeam(catnr, teamname, Integer.parseInt(kataid), pool, false);
		}
	}
	
	/**
	 * Sets kata to NULL for one individual slot, so the slot falls out of the kata-name joins and
	 * reads as 0 in loadSingleKatas.
	 */
	public static void clearSingleKata(int catnr, int nnr, int fieldpos, String pool) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "UPDATE doubleeliminationeinzel SET kata = NULL " +
					" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
					" AND knr = '" + catnr + "' " +
					" AND nnr = '" + nnr + "' " +
					" AND fieldpos = '" + fieldpos + "' " +
					" AND pool = '" + pool + "' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets kata to NULL for one team slot, matched by team name bound as a parameter.
	 */
	public static void clearTeamKata(int catnr, String teamname, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE doubleeliminationteam SET kata = NULL " +
					" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
					" AND knr = '" + catnr + "' " +
					" AND mannschaft = ? " +
					" AND fieldpos = '" + fieldpos + "' " +
					" AND pool = '" + pool + "' ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets wintype to NULL for one individual slot, which removes the slot from the wintype-name
	 * maps.
	 */
	public static void clearSingleWintype(int catnr, int nnr, int fieldpos, String pool) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "UPDATE doubleeliminationeinzel SET wintype = NULL " +
					" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
					" AND knr = '" + catnr + "' " +
					" AND nnr = '" + nnr + "' " +
					" AND fieldpos = '" + fieldpos + "' " +
					" AND pool = '" + pool + "' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets wintype to NULL for one team slot.
	 */
	public static void clearTeamWintype(int catnr, String teamname, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE doubleeliminationteam SET wintype = NULL " +
					" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
					" AND knr = '" + catnr + "' " +
					" AND mannschaft = ? " +
					" AND fieldpos = '" + fieldpos + "' " +
					" AND pool = '" + pool + "' ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the nnr in an individual slot at the given fieldpos and pool, or 0 when no row
	 * exists, because the failing getInt after an empty first() is caught.
	 */
	public static int loadNnrByFieldPos(CategoryInfo cat, int vernr, int fieldpos, int pool) {
		int nnr = 0;
		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT nnr FROM doubleeliminationeinzel WHERE vernr='" +
						vernr + "' AND knr='" + cat.getCategoryNumber() + "' " +
						"AND fieldpos='" + fieldpos + "' AND pool='" + pool + "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();				 
			nnr = rs.getInt(1);			 

			rs.close();
			stmt.close();

		} catch (SQLException e) {
		
		}
		return nnr;
	}
	
	/**
	 * Collects category numbers as strings from both tables for the current event. Plain UNION
	 * removes duplicates, so each knr appears once. No ORDER BY is given, so the order is whatever
	 * the database returns.
	 */
	public static ArrayList<String> loadCategoryNumbers() {
		ArrayList<String> catnames = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					  ResultSet.TYPE_SCROLL_INSENSITIVE,
					  ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  DISTINCT knr FROM doubleeliminationeinzel " +
					" WHERE vernr = '" + EventData.getInstance().getNumber() + "'" +
					" UNION  " +
					" SELECT  DISTINCT knr FROM doubleeliminationteam WHERE vernr  = '" +
					EventData.getInstance().getNumber() + "' ";
			
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {				 
				catnames.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			
		}
		return catnames;
	}
	
	/**
	 * Writes the value passed as points into the wintype column of one individual slot.
	 */
	public static void updateSingleWintype(int catnr, int nnr, int fieldpos, String pool, int points) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "UPDATE doubleeliminationeinzel SET wintype = '" + points + "' " +
					" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
					" AND knr = '" + catnr + "' " +
					" AND nnr = '" + nnr + "' " +
					" AND fieldpos = '" + fieldpos + "' " +
					" AND pool = '" + pool + "' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Team form of updateSingleWintype, with the team name bound as a parameter.
	 */
	public static void updateTeamWintype(int catnr,  String teamname, int fieldpos, String pool, int points) {
		try {
			String insertStmt = "UPDATE doubleeliminationteam SET wintype = '" + points + "' " +
					" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
					" AND knr = '" + catnr + "' " +
					" AND mannschaft = ? " +
					" AND fieldpos = '" + fieldpos + "' " +
					" AND pool = '" + pool + "' ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the individual athletes in the slots that share one matchid. Each nnr is resolved
	 * through AthleteDao.findByNnr. Odd fieldpos gets sort order 1 and even gets 2; for example,
	 * fieldpos 7 gives 1 and fieldpos 8 gives 2. After sorting, the odd-slot athlete comes first.
	 */
	public static ArrayList<Athlete> loadSingleParticipants(String matchid) {
		ArrayList<Athlete> list = new ArrayList<Athlete>();

		try {
			Statement stmt = DatabaseManager
					.getConnection()
					.createStatement(
							ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT nnr, fieldpos FROM doubleeliminationeinzel WHERE matchid = '" + matchid + "' order by fieldpos";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				list.add(AthleteDao.findByNnr(rs.getInt(1)));
				// Reads fieldpos by column name; this is the same column as index 2 of the SELECT.
				if(rs.getInt("fieldpos")%2 ==1) {
					list.get(list.size()-1).setSortOrder(1);
				}
				else {
					list.get(list.size()-1).setSortOrder(2);
				}
			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {

			e.printStackTrace();
		}
		if (list.size() > 0) {

			// The sort makes the order depend on slot parity rather than only on the SQL ordering.
			Collections.sort(list, Athlete.BY_SORT_ORDER);
		}
		return list;
	}
	
	/**
	 * Builds one placeholder Athlete per team row. The team name becomes the name and vereinnr the
	 * club number, and stored points are put in the kyu field only when the column is not NULL.
	 * Sort order follows fieldpos parity, as for individuals.
	 */
	public static ArrayList<Athlete> loadTeamParticipants(String matchid) {
		ArrayList<Athlete> list = new ArrayList<Athlete>();

		try {
			Statement stmt = DatabaseManager
					.getConnection()
					.createStatement(
							ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT mannschaft, vereinnr, points, fieldpos "
						+ "FROM doubleeliminationteam WHERE matchid = '" + matchid + "' order by fieldpos";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Athlete ath = new Athlete();
				ath.setName(rs.getString(1));
				ath.setClubNumber(rs.getInt(2));
				// getString is tested first because getInt would turn NULL into 0 and hide an
				// empty points value.
				if(rs.getString(3) != null) {
					ath.setKyu(rs.getInt(3));
				}
				list.add(ath);
				if(rs.getInt("fieldpos")%2 ==1) {
					list.get(list.size()-1).setSortOrder(1);
				}
				else {
					list.get(list.size()-1).setSortOrder(2);
				}
			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {

			e.printStackTrace();
		}
		if (list.size() > 0) {

			Collections.sort(list, Athlete.BY_SORT_ORDER);
		}
		return list;
	}
	
	/**
	 * Inserts one slot row for the category. For individuals, tosave is written as the nnr; for
	 * teams it is the team name. Any exception, such as a non-numeric pool, is printed, and no row
	 * is inserted when it occurs before the insert call. The success flag returned by
	 * DatabaseManager is kept in ok but not reported to the caller.
	 */
	public static void insertBracketEntry(CategoryInfo cat, String tosave, int xpos, int ypos, int fieldpos, String pool, int tabletype) {
		boolean ok = true;
		try {
	 
			// The matchid is computed once from category, pool, tabletype and fieldpos, with 4 as
			// the last argument. The participant and kata loaders later find the slots of one
			// match by this value. Integer.parseInt requires pool to be numeric text.
			String matchid = MatchIdCodec.encodeMatchIdLastField(cat.getCategoryNumber(), Integer.parseInt(pool),
					tabletype, fieldpos,4);
			if(cat.getTeam().equals("t")) {
				// The team's club is looked up by team name among the team entries of this event
				// and category, and its id fills vereinnr.
				Club club = ClubQueries.findClubByTeamEntry(tosave, "nennungenteam", 
						EventData.getInstance().getNumber(), cat.getCategoryNumber());
				// The team name goes in as the bound parameter; the other values are concatenated
				// as quoted literals.
				ok = DatabaseManager
						.executeUpdatePrepared(
								ok,
								" INSERT INTO doubleeliminationteam"
								+ " (vernr,knr,mannschaft,vereinnr,xpos,ypos,fieldpos,pool,tabletype,matchid)  VALUES ('"
								+ EventData.getInstance().getNumber()
								+ "','"
								+ cat.getCategoryNumber()
								+ "',?,'"
								+ club.getClubId()
								+ "','"
								+ xpos
								+ "','"
								+ ypos
								+ "','"
								+ fieldpos
								+ "','"
								+ pool
								+ "','"
								+ tabletype
								+ "','"
								+ matchid
								+ "') ", tosave);
				
			}
			else {
				// Individual rows have no club column; nnr comes straight from tosave.
				ok = DatabaseManager
						.executeUpdate(
								ok,
								" INSERT INTO doubleeliminationeinzel"
								+ " (vernr, knr,nnr,xpos,ypos,fieldpos,pool,tabletype,matchid)  VALUES ('"
								+ EventData.getInstance().getNumber()
								+ "','"
								+ cat.getCategoryNumber()
								+ "','"
								+ tosave
								+ "','"
								+ xpos
								+ "','"
								+ ypos
								+ "','"
								+ fieldpos
								+ "','"
								+ pool
								+ "','"
								+ tabletype
								+ "','"
								+ matchid
								+ "') ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		 				 
	}
	
	/**
	 * Deletes whatever occupies the given fieldpos and pool for the current event and category. No
	 * nnr or team name is checked, so every row at that slot is removed.
	 */
	public static void deleteBracketEntry(CategoryInfo cat, int fieldpos, String pool) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// The individual DELETE is built first and replaced by the team DELETE only for team
			// categories.
			String insertStmt = "DELETE FROM doubleeliminationeinzel " +
					" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
					" AND knr = '" + cat.getCategoryNumber() + "' " +
					" AND fieldpos = '" + fieldpos + "' " +
					" AND pool = '" + pool + "' ";
			if(cat.getTeam().equals("t")) {
				insertStmt = "DELETE FROM doubleeliminationteam " +
						" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
						" AND knr = '" + cat.getCategoryNumber() + "' " +
						" AND fieldpos = '" + fieldpos + "' " +
						" AND pool = '" + pool + "' ";
			}
			stmt.executeUpdate(insertStmt);
			stmt.close();	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the kata ids of one match's individual slots in fieldpos order. A NULL kata adds 0,
	 * so the list holds one entry per row.
	 */
	public static ArrayList<Integer> loadSingleKatas(String matchid) {
		ArrayList<Integer> list = new ArrayList<Integer>();

		try {
			Statement stmt = DatabaseManager
					.getConnection()
					.createStatement(
							ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT kata FROM doubleeliminationeinzel WHERE matchid = '" + matchid + "' order by fieldpos";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// getString detects SQL NULL, since getInt alone would not tell NULL from a stored
				// 0.
				if (rs.getString(1) != null) {
					list.add(rs.getInt(1));
				} else {
					list.add(0);
				}

			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {

			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Team form of loadSingleKatas: one entry per team row, 0 for a NULL kata.
	 */
	public static ArrayList<Integer> loadTeamKatas(String matchid) {
		ArrayList<Integer> list = new ArrayList<Integer>();

		try {
			Statement stmt = DatabaseManager
					.getConnection()
					.createStatement(
							ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT kata "
						+ "FROM doubleeliminationteam WHERE matchid = '" + matchid + "' order by fieldpos";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if (rs.getString(1) != null) {
					list.add(rs.getInt(1));
				} else {
					list.add(0);
				}
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {

			e.printStackTrace();
		}
		return list;
	}

	// ---- call forms used by the bracket panel, match caller, exports and UDP client

	public static void updatePoints(int catnr, int nnr, int fieldpos, String pool, int points) {
		// Each overload pair below is resolved at compile time: an int second argument selects the
		// individual table form, and a String selects the team form.
		updateSinglePoints(catnr, nnr, fieldpos, pool, points);
	}

	public static void updatePoints(int catnr, String teamname, int fieldpos, String pool, int points) {
		updateTeamPoints(catnr, teamname, fieldpos, pool, points);
	}

	public static void clearPoints(int catnr, int nnr, int fieldpos, String pool) {
		clearSinglePoints(catnr, nnr, fieldpos, pool);
	}

	public static void clearPoints(int catnr, String teamname, int fieldpos, String pool) {
		clearTeamPoints(catnr, teamname, fieldpos, pool);
	}

	public static void updateKata(int catnr, int nnr, int fieldpos, String pool, String kataid) {
		updateSingleKata(catnr, nnr, fieldpos, pool, kataid);
	}

	public static void updateKata(int catnr, String teamname, int fieldpos, String pool, String kataid) {
		updateTeamKata(catnr, teamname, fieldpos, pool, kataid);
	}

	public static void clearKata(int catnr, int nnr, int fieldpos, String pool) {
		clearSingleKata(catnr, nnr, fieldpos, pool);
	}

	public static void clearKata(int catnr, String teamname, int fieldpos, String pool) {
		clearTeamKata(catnr, teamname, fieldpos, pool);
	}

	public static void updateWintype(int catnr, int nnr, int fieldpos, String pool, int points) {
		updateSingleWintype(catnr, nnr, fieldpos, pool, points);
	}

	public static void updateWintype(int catnr, String teamname, int fieldpos, String pool, int points) {
		updateTeamWintype(catnr, teamname, fieldpos, pool, points);
	}

	public static void clearWintype(int catnr, int nnr, int fieldpos, String pool) {
		clearSingleWintype(catnr, nnr, fieldpos, pool);
	}

	public static void clearWintype(int catnr, String teamname, int fieldpos, String pool) {
		clearTeamWintype(catnr, teamname, fieldpos, pool);
	}

	public static ArrayList<String> getPools(CategoryInfo cat, int vernr) {
		return loadPools(cat, vernr);
	}

	/**
	 * Returns the same pool list as getPools; pools and brackets share one query.
	 */
	public static ArrayList<String> getBrackets(CategoryInfo cat, int vernr) {
		return loadPools(cat, vernr);
	}

	public static int getSingleTabletype(CategoryInfo cat, int vernr, int pool) {
		return loadSingleTabletype(cat, vernr, pool);
	}

	public static int getTeamTabletypeFor(CategoryInfo cat, int vernr, int pool) {
		return loadTeamTabletype(cat, vernr, pool);
	}

	public static HashMap<String, Integer> getPointsByPosition(CategoryInfo cat, int vernr, String pool) {
		return loadPointsByPosition(cat, vernr, pool);
	}

	public static ArrayList<Athlete> getAthletes(String matchid) {
		return loadSingleParticipants(matchid);
	}

	public static ArrayList<Athlete> getTeamAthletes(String matchid) {
		return loadTeamParticipants(matchid);
	}

	/**
	 * Unlike the no-argument hasAnyBracketEntry, which scans the whole current event, this form
	 * checks only one category of the given event.
	 */
	public static boolean hasAnyBracketEntry(CategoryInfo cat, int vernr) {
		return hasBracketEntry(cat, vernr);
	}
}
