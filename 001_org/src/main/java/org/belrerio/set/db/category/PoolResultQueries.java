/*
 * Reads and writes per-position pool results for a category of an event. Individual rows are kept
 * in poolsiegereinzel and team rows in poolsiegerteam, and the table is picked by whether
 * cat.getTeam() equals "t". A row is keyed by vernr, knr, pool and fieldpos plus the nnr or
 * mannschaft holding that position. insertEntry creates it with its xpos/ypos grid cell, tabletype
 * and an encoded matchid, and later calls fill or clear its points, kata and wintype columns.
 * Loaders return those values keyed by fieldpos or by an "xpos+ypos" string, computeTotals sums
 * own and opponent points per nnr, and the matchid loaders rebuild the sides of one match. Most
 * methods catch database failures themselves, so readers fall back to an empty or zero result and
 * writers leave the row unchanged.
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
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.PoolPosition;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

/**
 * Every method is static and keeps no state. The event number comes either from the vernr argument
 * or, in methods without one, from EventData.getInstance().getNumber() at call time, so a caller
 * mixing both kinds must pass the current event's number to see the same rows.
 */
public class PoolResultQueries {

	/**
	 * Counts the distinct pool values saved for this category and event, using the team table when
	 * getTeam() is "t". COUNT always yields exactly one row, so rs.first() lands on it. A
	 * SQLException leaves the result at 0, which is the same value returned for a category with no
	 * saved pools.
	 */
	public static int countPools(CategoryInfo cat, int vernr) {	
		int anzahl = 0;
		try {
			// The scroll-insensitive type is what lets the cursor be moved with first() and
			// beforeFirst() throughout this class; a forward-only result set would reject those
			// calls with a SQLException.
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);	
			String selstr = "";
			// getTeam() is dereferenced directly, so a category whose team flag is null throws a
			// NullPointerException here, and the SQLException handler below does not catch it.
			if(cat.getTeam().equals("t")){
				selstr = "SELECT COUNT(DISTINCT pool) FROM poolsiegerteam WHERE vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' ";
			} else {
				selstr = "SELECT COUNT(DISTINCT pool) FROM poolsiegereinzel WHERE vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' ";
			}
			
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
	
	// list pools
		public static ArrayList<String> listPools(CategoryInfo cat, int vernr) {
			ArrayList<String> pools = new ArrayList<String>();

			try {
				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);	
				String selstr = "";
				if(cat.getTeam().equals("t")){
					selstr = "SELECT DISTINCT pool FROM poolsiegerteam WHERE vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' order by pool ";
				} else {
					selstr = "SELECT DISTINCT pool FROM poolsiegereinzel WHERE vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' order by pool ";
				}
				
				stmt.executeQuery(selstr);

				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();
				while (rs.next()) {
					pools.add(rs.getString(1));
				}	
				rs.close();
				stmt.close();
							
				return pools;
			} catch (SQLException e) {

			}
			return pools;
		}
		
		/**
		 * Builds one PoolPosition per pool, keyed by the pool number, from that pool's tabletype
		 * and its highest fieldpos. For example, rows of pool 2 with fieldpos 1 to 6 give key 2
		 * mapped to PoolPosition(2, tabletype, 6). rs.getInt(1) reads pool as an integer, so pool
		 * values are expected to be numeric, as insertEntry also requires.
		 */
		public static HashMap <Integer,PoolPosition> loadPoolSummaries(CategoryInfo cat, int vernr) {
			HashMap <Integer,PoolPosition> mitschriften = new HashMap <Integer,PoolPosition> ();
			
			try {
				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				String selstr = "";
				if(cat.getTeam().equals("t")){
					selstr = "SELECT pool, tabletype, MAX(fieldpos) FROM poolsiegerteam where vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' group by pool  ";
				} else {
					selstr = "SELECT pool, tabletype, MAX(fieldpos) FROM poolsiegereinzel where vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' group by pool  ";
				}
			
				stmt.executeQuery(selstr);

				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();				
				while (rs.next()) {					
					mitschriften.put(rs.getInt(1), new PoolPosition(rs.getInt(1), rs.getInt(2), rs.getInt(3)));
				}
				rs.close();

				stmt.close();
			} catch (SQLException e) {
				
			}
			return mitschriften;
		}
		
		/**
		 * Reports whether at least one row exists for this category and event, with LIMIT 1
		 * keeping the query to a single row at most. Any exception, including one from a null team
		 * flag, is caught and answers false.
		 */
		public static boolean hasSavedResults(CategoryInfo cat, int vernr) {
			
			boolean saved = false;
			
			try {
				
				String selstr = "";
				if(cat.getTeam().equals("t")){
					selstr = "SELECT vereinnr FROM poolsiegerteam where vernr='" +  vernr + "'AND knr='" + cat.getCategoryNumber() + "' LIMIT 1 ";
				} else {
					selstr = "SELECT nnr FROM poolsiegereinzel where vernr='" +  vernr + "'AND knr='" + cat.getCategoryNumber() + "' LIMIT 1  ";
				}
				
				if(DatabaseManager.countRows(selstr) > 0) {
					saved = true;
				}
			} catch (Exception e) {
			
			}		
			return saved;
		
		}
		
		// any category at all
		public static boolean hasAnySavedResults() {
			
			boolean saved = false;
			
			try {
				
				String selstr = "SELECT nnr FROM poolsiegereinzel where vernr='" +  EventData.getInstance().getNumber() + "' LIMIT 1  ";
				
				if(DatabaseManager.countRows(selstr) > 0) {
					saved = true;
				} else {
					
					selstr = "SELECT vereinnr FROM poolsiegerteam where vernr='" +  EventData.getInstance().getNumber() + "' LIMIT 1 ";
					if(DatabaseManager.countRows(selstr) > 0) {
						saved = true;
					}

				}
			} catch (Exception e) {
			
			}		
			return saved;
		
		}
		
		/**
		 * Looks up the nnr at a fieldpos in the individual table only. The query has no pool
		 * condition, so when several pools use the same fieldpos, the one row LIMIT 1 returns may
		 * come from any of them. With no matching row, rs.first() returns false, the following
		 * getInt throws, and 0 is returned after the stack trace is printed.
		 */
		public static int findPlayerNnr(CategoryInfo cat, int vernr, int fieldpos) {
			int nnr = 0;

			try {				
				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);		
				String selstr = "SELECT nnr FROM poolsiegereinzel WHERE vernr='" + vernr + "' AND knr='" + cat.getCategoryNumber() + "' AND fieldpos='" + fieldpos + "' LIMIT 1 ";
				stmt.executeQuery(selstr);
				
				ResultSet rs = stmt.getResultSet();
				rs.first();			
				nnr = rs.getInt(1);			
				rs.close();
								
				stmt.close();
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return nnr;
	
		}
		
		/**
		 * Team counterpart of findPlayerNnr. It returns the mannschaft at a fieldpos across all
		 * pools of the category, or the empty string when no row matches and getString fails on
		 * the empty cursor.
		 */
		public static String findTeamName(CategoryInfo cat, int vernr, int fieldpos) {
			String mannschaft = "";

			try {				
				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);		
				String selstr = "SELECT mannschaft FROM poolsiegerteam WHERE vernr='" + vernr + "' AND knr='" + cat.getCategoryNumber() + "' AND fieldpos='" + fieldpos + "' LIMIT 1 ";
				stmt.executeQuery(selstr);
				
				ResultSet rs = stmt.getResultSet();
				rs.first();			
				mannschaft = rs.getString(1);			
				rs.close();
								
				stmt.close();
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return mannschaft;
	
		}
		
		/**
		 * Returns the tabletype on the first row found for this pool in the individual table, or 0
		 * when the pool has no rows or the query fails. Here pool is an int, unlike the String
		 * pool of the update methods, and it is written into the SQL as a quoted literal.
		 */
		public static int getIndividualTabletype(CategoryInfo cat, int vernr, int pool) {

			 int tabletype = 0;
			try {				
				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);		
				String selstr = "SELECT tabletype FROM poolsiegereinzel WHERE vernr='" + vernr + "' AND knr='" + cat.getCategoryNumber() + "' AND pool='"+pool+"' LIMIT 1 ";
				
				stmt.executeQuery(selstr);
				
				ResultSet rs = stmt.getResultSet();
				rs.first();			
				 tabletype = rs.getInt(1);			
				rs.close();							
				stmt.close();
				
			} catch (SQLException e) {
				
			}
			return tabletype;
		}
		
		/**
		 * Same lookup as getIndividualTabletype, run against the team table. countTeamsTabletype
		 * delegates here.
		 */
		public static int getTeamTabletype(CategoryInfo cat, int vernr, int pool) {

			 int tabletype = 0;
			try {				
				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);		
				String selstr = "SELECT tabletype FROM poolsiegerteam WHERE vernr='" + vernr + "' AND knr='" + cat.getCategoryNumber() + "' AND pool='"+pool+"' LIMIT 1 ";
				
				stmt.executeQuery(selstr);
				
				ResultSet rs = stmt.getResultSet();
				rs.first();			
				 tabletype = rs.getInt(1);			
				rs.close();							
				stmt.close();
				
			} catch (SQLException e) {
				
			}
			return tabletype;
		}
		
		/**
		 * Tells whether nnr already holds any position in this category of the current event. nnr
		 * is bound as a string parameter. The loop counts returned rows, which LIMIT 1 caps at
		 * one, so the result is just whether a row came back. Any exception is printed and the
		 * method answers false.
		 */
		public static boolean existsIndividual(CategoryInfo cat, String nnr) {
			
			int maxcount = 0;	
			
			try {			
				String selstr = "SELECT nnr FROM poolsiegereinzel  WHERE vernr='" + EventData.getInstance().getNumber() +
						"' AND knr='" + cat.getCategoryNumber() + "' AND nnr=? LIMIT 1 ";
				
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, nnr);
				
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					maxcount++;
				}
				rs.close();
				stmt.close();
				
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(maxcount > 0){
				return true; 	
			}
			return false;
		}
		
		/**
		 * Team form of existsIndividual. It compares the mannschaft column with the given name
		 * through a bound parameter.
		 */
		public static boolean existsTeam(CategoryInfo cat, String team) {
			
			int maxcount = 0;	
			
			try {			
				String selstr = "SELECT mannschaft FROM poolsiegerteam  WHERE vernr='" + EventData.getInstance().getNumber() +
						"' AND knr='" + cat.getCategoryNumber() + "' AND mannschaft=? LIMIT 1 ";
				
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, team);
				
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					maxcount++;
				}
				rs.close();
				stmt.close();
				
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(maxcount > 0){
				return true; 	
			}
			return false;
		}
		
		
		
		
		/**
		 * Collects every fieldpos the nnr holds in this category of the current event, over all
		 * pools, in ascending order. There is one entry per row, so an nnr saved at three
		 * positions yields three values such as [1, 9, 13]. The vector is empty when there are no
		 * rows or a SQLException occurs before any are read.
		 */
		public static Vector<Integer> getFieldPositionsForNnr(CategoryInfo cat, int nnr) {
			Vector<Integer> allfieldpos = new Vector<Integer> ();
			try {		
				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				 						
				String selstr = "SELECT fieldpos FROM poolsiegereinzel  WHERE vernr='" + EventData.getInstance().getNumber() +
						"' AND knr='" + cat.getCategoryNumber() + "' AND nnr='" + nnr + "' ORDER BY fieldpos ";
				
				stmt.executeQuery(selstr);			
				 ResultSet rs = stmt.getResultSet();
				
				 rs.beforeFirst();
								
				while(rs.next()){
					allfieldpos.add(rs.getInt(1));					
				}				
					rs.close();
					stmt.close();
					return allfieldpos;			
			
			}  catch (SQLException e) {
				e.printStackTrace();
			}
			return allfieldpos;
		}
		
		/**
		 * Team form of getFieldPositionsForNnr. The team name is bound as a parameter rather than
		 * quoted into the SQL text.
		 */
		public static Vector<Integer> getFieldPositionsForTeam(CategoryInfo cat, String team) {
			Vector<Integer> allfieldpos = new Vector<Integer> ();
			try {		
				String selstr = "SELECT fieldpos FROM poolsiegerteam  WHERE vernr='" + EventData.getInstance().getNumber() +
						"' AND knr='" + cat.getCategoryNumber() + "' AND mannschaft=? ORDER BY fieldpos";
				
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, team);
				
				 ResultSet rs = stmt.executeQuery();
				
				 rs.beforeFirst();
								
				while(rs.next()){
					allfieldpos.add(rs.getInt(1));					
				}				
					rs.close();
					stmt.close();
					return allfieldpos;			
			
			}  catch (SQLException e) {
				e.printStackTrace();
			}
			return allfieldpos;
		}
		
		// insertEntry
		public static void insertEntry(CategoryInfo cat, String tosave, int xpos, int ypos, int fieldpos,
				String pool, int tabletype) {
			boolean ok = true;

			try {	
				// Rows are found again by this matchid in loadIndividualAthletes,
				// loadTeamAthletes, loadIndividualKatas and loadTeamKatas, so the arguments passed
				// here decide which rows those loaders group together.
				String matchid = MatchIdCodec.encodeMatchIdCompact(cat.getCategoryNumber(), Integer.parseInt(pool), tabletype, fieldpos, 2);
				if(cat.getTeam().equals("t")){
					// If this lookup returns null, club.getClubId() below throws a
					// NullPointerException that the catch-all absorbs, so the team row is not
					// written.
					Club club = ClubQueries.findClubByTeamEntry(tosave, "nennungenteam", EventData.getInstance().getNumber(), cat.getCategoryNumber());
					String insertStmt = " INSERT INTO poolsiegerteam (vernr,knr,mannschaft,vereinnr,xpos,ypos,fieldpos,pool,tabletype,matchid)  VALUES ('"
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
								+ "',?,'" + tabletype + "',?) ";
					// mannschaft, pool and matchid are bound in that order to the three
					// placeholders, while the numeric columns are concatenated as quoted literals.
					PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
					stmt.setString(1, tosave);
					stmt.setString(2, pool);
					stmt.setString(3, matchid);
					ok = stmt.executeUpdate() > 0;
					stmt.close();
				} else {
					// Individual rows have no club column. Only nnr, the grid cell, fieldpos,
					// pool, tabletype and matchid are stored next to the event and category.
					String insertStmt = " INSERT INTO poolsiegereinzel (vernr, knr,nnr,xpos,ypos,fieldpos,pool,tabletype,matchid)  VALUES ('"
									+ EventData.getInstance().getNumber()
									+ "','"
									+ cat.getCategoryNumber()
									+ "',?,'"
									+ xpos
									+ "','"
									+ ypos
									+ "','"
									+ fieldpos + "',?,'" + tabletype + "',?) ";
					PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
					stmt.setString(1, tosave);
					stmt.setString(2, pool);
					stmt.setString(3, matchid);
					ok = stmt.executeUpdate() > 0;
					stmt.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		/**
		 * Sets points on the row identified by event, category, nnr, fieldpos and pool. If no row
		 * matches, executeUpdate changes nothing and no error is reported, so points for a
		 * position that was never inserted are lost.
		 */
		public static void updateIndividualPoints(int catnr, int nnr, int fieldpos, String pool, int points) {
			try {
				String insertStmt = "UPDATE poolsiegereinzel SET points = '" + points +
						"'  WHERE vernr ='" + EventData.getInstance().getNumber() + 
						"'  AND knr = '" + catnr +
						"'  AND nnr = '" + nnr +
						"'  AND fieldpos = '" + fieldpos +
						"'  AND pool = ? ";

				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);

				stmt.executeUpdate();
				
				stmt.close();

			} catch (Exception e) {
			e.printStackTrace();
			}

		}
		
		/**
		 * Team form of updateIndividualPoints. The row is identified by mannschaft instead of nnr,
		 * with the team name and pool bound in that order.
		 */
		public static void updateTeamPoints(int catnr, String teamname, int fieldpos, String pool, int points) {
			try {
				String insertStmt = "UPDATE poolsiegerteam SET points = '" + points +
						"'  WHERE vernr ='" + EventData.getInstance().getNumber() + 
						"'  AND knr = '" + catnr +
						"'  AND mannschaft = ?" +
						"  AND fieldpos = '" + fieldpos +
						"'  AND pool = ? ";

				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, teamname);
				stmt.setString(2, pool);

				stmt.executeUpdate();
				
				stmt.close();

			} catch (Exception e) {
			e.printStackTrace();
			}

		}
		
		
		
		/**
		 * Maps each scored position of one pool to its points, under a key made of xpos and ypos
		 * joined by '+'. For example, a row at xpos 3, ypos 5 with 2 points gives "3+5" -> 2. Rows
		 * with NULL points are skipped, so cleared or unscored positions have no key. Rows arrive
		 * in fieldpos order, so if two rows share a cell, the higher fieldpos overwrites the
		 * lower.
		 */
		public static HashMap<String,Integer> loadPointsByPosition(CategoryInfo cat, int vernr, String pool) {
			HashMap <String,Integer> points = new HashMap <String,Integer> ();
			 			
			 	try {	
			 		
			 		String selstr = "";
			 		if(cat.getTeam().equals("t")){
						selstr = "SELECT xpos, ypos, points FROM poolsiegerteam where vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' AND pool=? AND points IS NOT NULL ORDER BY fieldpos ";
					} else {
						selstr = "SELECT xpos, ypos, points FROM poolsiegereinzel where vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' AND pool=? AND points IS NOT NULL ORDER BY fieldpos ";
					}
				
			 		PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
							ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_UPDATABLE);
			 		stmt.setString(1, pool);
				
					ResultSet rs = stmt.executeQuery();
					rs.beforeFirst();
					while (rs.next()) {						
						points.put(rs.getString(1) + "+" + rs.getString(2), rs.getInt(3));			
					}		
					rs.close();
					stmt.close();				
										
					return points;			
			} catch (SQLException e) {
			e.printStackTrace();
			}
			return points;
		}
		
		
		

		/**
		 * Returns the same data as loadPointsByPosition, keyed by fieldpos instead of grid cell;
		 * for example, fieldpos 4 with 1 point gives 4 -> 1. A missing key means the position is
		 * absent or has NULL points.
		 */
		public static HashMap<Integer,Integer> loadPointsByFieldpos(CategoryInfo cat, int vernr, String pool) {
			HashMap <Integer,Integer> points = new HashMap<Integer,Integer> ();
			 			
			 	try {	
					
					String selstr = "";
			 		if(cat.getTeam().equals("t")){
						selstr = "SELECT fieldpos, points FROM poolsiegerteam where vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' AND pool=? AND points IS NOT NULL ORDER BY fieldpos ";
					} else {
						selstr = "SELECT fieldpos, points FROM poolsiegereinzel where vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' AND pool=? AND points IS NOT NULL ORDER BY fieldpos ";
					}
				
					PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
							ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_UPDATABLE);
					stmt.setString(1, pool);
				
					ResultSet rs = stmt.executeQuery();
					rs.beforeFirst();
					while (rs.next()) {
					
						points.put(rs.getInt(1), rs.getInt(2));			
					}	
					rs.close();
					stmt.close();					
										
					return points;			
			} catch (SQLException e) {

			e.printStackTrace();
			}
			return points;
		}
		
		
		/**
		 * Returns the points at one fieldpos of a pool, or 0 when the row is missing or its points
		 * are NULL: the NULL filter leaves an empty result, and getInt on it throws. A stored 0
		 * and an unscored position therefore look the same here, whereas loadPointsByFieldpos
		 * tells them apart by whether the key is present.
		 */
		public static int getPoints(CategoryInfo cat, int vernr, String pool, int fieldpos) {
						
			int points = 0;			
			try {	
				
			 	String selstr = "";
		 		if(cat.getTeam().equals("t")){
					selstr = "SELECT  points FROM poolsiegerteam where vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' AND pool=? AND fieldpos='"+fieldpos+"' AND points IS NOT NULL LIMIT 1 ";
				} else {
					selstr = "SELECT  points FROM poolsiegereinzel where vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' AND pool=? AND fieldpos='"+fieldpos+"' AND points IS NOT NULL LIMIT 1 ";	
				}
		 		PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
		 		stmt.setString(1, pool);
							
				ResultSet rs = stmt.executeQuery();
				rs.first();			
				points = rs.getInt(1);		
				rs.close();
				stmt.close();			 	
				} catch (SQLException e) {											
			}
			return points;
		}
	
		/**
		 * Sums, for each nnr of the individual table only, its own points into slot 0 and its
		 * opponents' points into slot 1, across every pool of the category. Rows are walked in
		 * pool and fieldpos order, and the previous row is held in lastfieldpos, lastnnr and
		 * lastpoints so that opponents can be matched.
		 */
		public static HashMap<Integer,ArrayList<Integer>> computeTotals (CategoryInfo cat, int vernr) {

		HashMap <Integer,ArrayList<Integer>> points = new HashMap <Integer,ArrayList<Integer>> ();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			String selstr = "SELECT nnr, fieldpos, points, pool FROM poolsiegereinzel where vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber() + "' ORDER BY pool, fieldpos ";

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			int lastfieldpos = 0;
			int lastnnr = 0;
			int lastpoints = 0;
			while (rs.next()) {
				int newnnr = rs.getInt(1);
				int newfieldpos = rs.getInt(2);
				int newpoints = 0;
				
				// getInt returns 0 for a NULL points value, so an unscored position adds nothing.
				// The inner catch keeps an unreadable value from ending the whole scan.
				try{
					newpoints = rs.getInt(3);					
				} catch (Exception e) {}
				
				// compute winpoints
				if(!points.containsKey(newnnr)) {
					// A new nnr starts as [own points, 0]. A later row for the same nnr adds to
					// slot 0, so an nnr saved at several positions accumulates the points from all
					// of them.
					ArrayList<Integer> nnrpoints = new ArrayList<Integer>();
					nnrpoints.add(newpoints);
					nnrpoints.add(0);
					points.put(newnnr, nnrpoints);
				} else{
					points.get(newnnr).set(0, points.get(newnnr).get(0) + newpoints );
				}
				
				//compute losepoints
								
				if(newfieldpos > 1 && newfieldpos % 2 == 0 && lastfieldpos + 1 == newfieldpos && points.containsKey(lastnnr)) {
						// Positions pair odd then even (1 with 2, 3 with 4), and a pair counts
						// only when the even row directly follows its odd partner. Example:
						// fieldpos 1 with nnr 10 and 3 points, then fieldpos 2 with nnr 20 and 1
						// point, gives 10 -> [3, 1] and 20 -> [1, 3]. If the odd partner's row is
						// missing, neither side gets opponent points.
						points.get(lastnnr).set(1, points.get(lastnnr).get(1)+ newpoints);
						points.get(newnnr).set(1, points.get(newnnr).get(1)+ lastpoints);
				}
				
								
				// The current row becomes the previous one for the next pairing check. On the
				// first row lastfieldpos is 0, which could only pair with fieldpos 1, an odd
				// position the condition rejects.
				lastfieldpos = newfieldpos;
				lastnnr = newnnr;
				lastpoints = newpoints;				
			}
			rs.close();
			stmt.close();

			return points;
		} catch (SQLException e) {

		e.printStackTrace();
		}
		return points;
	}
	
	
	//	clearPoints
			
	public static void clearIndividualPoints(int catnr, int nnr, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE poolsiegereinzel SET points = NULL" +
					"  WHERE vernr ='" + EventData.getInstance().getNumber() + 
					"'  AND knr = '" + catnr + 
					"'  AND nnr = '" + nnr + 
					"'  AND fieldpos = '" + fieldpos +
					"'  AND pool = ? ";						
		
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);

			stmt.executeUpdate();
			
			stmt.close();

		} catch (Exception e) {
		e.printStackTrace();
		}

	}
	
	/**
	 * Team form of clearIndividualPoints, with the row matched by mannschaft and the team name and
	 * pool bound in that order.
	 */
	public static void clearTeamPoints(int catnr, String teamname, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE poolsiegerteam SET points = NULL" +
					"  WHERE vernr ='" + EventData.getInstance().getNumber() + 
					"'  AND knr = '" + catnr + 
					"'  AND mannschaft = ?" + 
					"  AND fieldpos = '" + fieldpos +
					"'  AND pool = ? ";						
		
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.setString(2, pool);

			stmt.executeUpdate();
			
			stmt.close();

		} catch (Exception e) {
		e.printStackTrace();
		}

	}
	
	// set kata
	
	public static void updateIndividualKata(int catnr, int nnr, int fieldpos, String pool, String kataid) {
		try {
			String insertStmt = "UPDATE poolsiegereinzel SET kata = ?" +
					"  WHERE vernr ='" + EventData.getInstance().getNumber() + 
					"'  AND knr = '" + catnr +
					"'  AND nnr = '" + nnr +
					"'  AND fieldpos = '" + fieldpos +
					"'  AND pool = ? ";

			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, kataid);
			stmt.setString(2, pool);

			stmt.executeUpdate();
			
			stmt.close();

		} catch (Exception e) {
		e.printStackTrace();
		}
		
		if(AppSettings.getSetWarnOnKataRepeat().equals("true")){
			KataRepeatCheck.checkRepeatsByNumber(catnr, nnr, Integer.parseInt(kataid), pool, false);
			}

	}
	
	/**
	 * Team form of updateIndividualKata. The kata id, team name and pool fill the three
	 * placeholders in that order, and the repeat check is keyed by team name.
	 */
	public static void updateTeamKata(int catnr, String teamname, int fieldpos, String pool, String kataid) {
		try {
			String insertStmt = "UPDATE poolsiegerteam SET kata = ?" +
					"  WHERE vernr ='" + EventData.getInstance().getNumber() + 
					"'  AND knr = '" + catnr +
					"'  AND mannschaft = ?" +
					"  AND fieldpos = '" + fieldpos +
					"'  AND pool = ? ";

			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, kataid);
			stmt.setString(2, teamname);
			stmt.setString(3, pool);

			stmt.executeUpdate();
			
			stmt.close();

		} catch (Exception e) {
		e.printStackTrace();
		}
		
		if(AppSettings.getSetWarnOnKataRepeat().equals("true")){
			KataRepeatCheck.checkRepeatsByTeam(catnr, teamname,  Integer.parseInt(kataid), pool, false);
			}

	}
	
	
	
	/**
	 * Returns each position's kata bezeichnung under the same "xpos+ypos" key as
	 * loadPointsByPosition. The inner join with kata drops positions whose kata is NULL or has no
	 * matching kata id.
	 */
	public static HashMap<String,String> loadKataByPosition(CategoryInfo cat, int vernr, String pool) {
		HashMap <String,String> katas = new HashMap <String,String> ();
		 			
		 	try {	
				
				String selstr = "";
		 		if(cat.getTeam().equals("t")){
					selstr = "SELECT t.xpos, t.ypos, k.bezeichnung FROM poolsiegerteam t, kata k where t.vernr='" + vernr + "'AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.kata=k.id ORDER BY t.fieldpos ";
				} else {
					selstr = "SELECT t.xpos, t.ypos, k.bezeichnung FROM poolsiegereinzel t, kata k where t.vernr='" + vernr + "'AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.kata=k.id ORDER BY t.fieldpos ";
				}
			
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
			
				ResultSet rs = stmt.executeQuery();
				rs.beforeFirst();
				while (rs.next()) {
					
					katas.put(rs.getString(1) + "+" + rs.getString(2), rs.getString(3));			
				}	
				rs.close();
				stmt.close();
									
									
				return katas;			
		} catch (SQLException e) {

		e.printStackTrace();
		}
		return katas;
	}
	

	/**
	 * Variant of loadKataByPosition keyed by fieldpos, with the same join, so positions without a
	 * resolvable kata are absent.
	 */
	public static HashMap<Integer,String> loadKataByFieldpos(CategoryInfo cat, int vernr, String pool) {
		HashMap <Integer,String> katas = new HashMap<Integer,String> ();
		 			
		 	try {	
				
				String selstr = "";
		 		if(cat.getTeam().equals("t")){
					selstr = "SELECT t.fieldpos, k.bezeichnung FROM poolsiegerteam t, kata k where t.vernr='" + vernr + "'AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.kata=k.id ORDER BY t.fieldpos ";
				} else {
					selstr = "SELECT t.fieldpos, k.bezeichnung FROM poolsiegereinzel t, kata k where t.vernr='" + vernr + "'AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.kata=k.id ORDER BY t.fieldpos ";
				}
			
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
			
				ResultSet rs = stmt.executeQuery();
				rs.beforeFirst();
				while (rs.next()) {				
					katas.put(rs.getInt(1), rs.getString(2));			
				}	
				rs.close();
				stmt.close();
									
									
				return katas;			
		} catch (SQLException e) {

		e.printStackTrace();
		}
		return katas;
	}

/**
 * Sets kata to NULL for one position. This removes the position from both kata lookups by position
 * and by fieldpos, and makes loadIndividualKatas report 0 for it.
 */
public static void clearIndividualKata(int catnr, int nnr, int fieldpos, String pool) {
	try {
		String insertStmt = "UPDATE poolsiegereinzel SET kata = NULL" +
				"  WHERE vernr ='" + EventData.getInstance().getNumber() + 
				"'  AND knr = '" + catnr + 
				"'  AND nnr = '" + nnr + 
				"'  AND fieldpos = '" + fieldpos +
				"'  AND pool = ? ";						
	
		PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_UPDATABLE);
		stmt.setString(1, pool);

		stmt.executeUpdate();
		
		stmt.close();

	} catch (Exception e) {
	e.printStackTrace();
	}

}

/**
 * Team form of clearIndividualKata, matched by mannschaft, with the team name and pool bound in
 * that order.
 */
public static void clearTeamKata(int catnr, String teamname, int fieldpos, String pool) {
	try {
		String insertStmt = "UPDATE poolsiegerteam SET kata = NULL" +
				"  WHERE vernr ='" + EventData.getInstance().getNumber() + 
				"'  AND knr = '" + catnr + 
				"'  AND mannschaft = ?" + 
				"  AND fieldpos = '" + fieldpos +
				"'  AND pool = ? ";						
	
		PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_UPDATABLE);
		stmt.setString(1, teamname);
		stmt.setString(2, pool);

		stmt.executeUpdate();
		
		stmt.close();

	} catch (Exception e) {
	e.printStackTrace();
	}

}


	// delete wintype
	
	public static void clearIndividualWintype(int catnr, int nnr, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE poolsiegereinzel SET wintype = NULL" +
					"  WHERE vernr ='" + EventData.getInstance().getNumber() + 
					"'  AND knr = '" + catnr + 
					"'  AND nnr = '" + nnr + 
					"'  AND fieldpos = '" + fieldpos +
					"'  AND pool = ? ";						
		
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);

			stmt.executeUpdate();
			
			stmt.close();

		} catch (Exception e) {
		e.printStackTrace();
		}

	}
	
	/**
	 * Team form of clearIndividualWintype, matched by mannschaft.
	 */
	public static void clearTeamWintype(int catnr, String teamname, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE poolsiegerteam SET wintype = NULL" +
					"  WHERE vernr ='" + EventData.getInstance().getNumber() + 
					"'  AND knr = '" + catnr + 
					"'  AND mannschaft = ?" + 
					"  AND fieldpos = '" + fieldpos +
					"'  AND pool = ? ";						
		
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.setString(2, pool);

			stmt.executeUpdate();
			
			stmt.close();

		} catch (Exception e) {
		e.printStackTrace();
		}

	}
	
	// load wintype by position
	public static HashMap<String,String> loadWintypeByPosition(CategoryInfo cat, int vernr, String pool) {
		HashMap <String,String> katas = new HashMap <String,String> ();
		 			
		 	try {	
				
				String selstr = "";
		 		if(cat.getTeam().equals("t")){
					selstr = "SELECT t.xpos, t.ypos, k.short FROM poolsiegerteam t, wintype k where t.vernr='" + vernr + "'AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.wintype=k.id ORDER BY t.fieldpos ";
				} else {
					selstr = "SELECT t.xpos, t.ypos, k.short FROM poolsiegereinzel t, wintype k where t.vernr='" + vernr + "'AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.wintype=k.id ORDER BY t.fieldpos ";
				}
			
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
			
				ResultSet rs = stmt.executeQuery();
				rs.beforeFirst();
				while (rs.next()) {
					
					katas.put(rs.getString(1) + "+" + rs.getString(2), Translator.translate(rs.getString(3)));			
				}	
				rs.close();
				stmt.close();
									
									
				return katas;			
		} catch (SQLException e) {

		e.printStackTrace();
		}
		return katas;
	}
	
	// load wintype by fieldpos
	public static HashMap<Integer,String> loadWintypeByFieldpos(CategoryInfo cat, int vernr, String pool) {
		HashMap <Integer,String> katas = new HashMap<Integer,String> ();
		 			
		 	try {	
				
				String selstr = "";
		 		if(cat.getTeam().equals("t")){
					selstr = "SELECT t.fieldpos, k.short FROM poolsiegerteam t, wintype k where t.vernr='" + vernr + "'AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.wintype=k.id ORDER BY t.fieldpos ";
				} else {
					selstr = "SELECT t.fieldpos, k.short FROM poolsiegereinzel t, wintype k where t.vernr='" + vernr + "'AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.wintype=k.id ORDER BY t.fieldpos ";
				}
			
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);
			
				ResultSet rs = stmt.executeQuery();
				rs.beforeFirst();
				while (rs.next()) {				
					katas.put(rs.getInt(1), Translator.translate(rs.getString(2)));			
				}	
				rs.close();
				stmt.close();
									
									
				return katas;			
		} catch (SQLException e) {

		e.printStackTrace();
		}
		return katas;
	}
	
		
//	deleteEntry
	public static void deleteIndividual(int catnr, int nnr, int fieldpos, String pool) {
		try {
			String insertStmt = "DELETE from poolsiegereinzel" +
					"  WHERE vernr ='" + EventData.getInstance().getNumber() + 
					"'  AND knr = '" + catnr + 
					"'  AND nnr = '" + nnr + 
					"'  AND fieldpos = '" + fieldpos +
					"'  AND pool = ? ";						
		
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);

			stmt.executeUpdate();
			
			stmt.close();

		} catch (Exception e) {
		e.printStackTrace();
		}

	}
	
	
		/**
		 * Team form of deleteIndividual, matched by mannschaft, with the team name and pool bound
		 * in that order.
		 */
		public static void deleteTeam(int catnr, String team, int fieldpos, String pool) {
			try {
				String insertStmt = "DELETE from poolsiegerteam" +
						"  WHERE vernr ='" + EventData.getInstance().getNumber() + 
						"'  AND knr = '" + catnr + 
						"'  AND mannschaft = ?" + 
						"  AND fieldpos = '" + fieldpos +
						"'  AND pool = ? ";						
			
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, team);
				stmt.setString(2, pool);
				stmt.executeUpdate();	
				stmt.close();

			} catch (Exception e) {
			e.printStackTrace();
			}
		}
	
	// delete all idnividual winners given pool, field pos
	
		public static void deleteIndividualByPool(int catnr, int fieldpos, String pool) {
			try {
				String insertStmt = "DELETE from poolsiegereinzel" +
						"  WHERE vernr ='" + EventData.getInstance().getNumber() + 
						"'  AND knr = '" + catnr + 						
						"'  AND fieldpos = '" + fieldpos +
						"'  AND pool = ? ";						
			
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);

				stmt.executeUpdate();
				
				stmt.close();

			} catch (Exception e) {
			e.printStackTrace();
			}

		}
		
		/**
		 * Team form of deleteIndividualByPool, removing every team row at that fieldpos and pool.
		 * deleteTeamPosition delegates here.
		 */
		public static void deleteTeamByPool(int catnr, int fieldpos, String pool) {
			try {
				String insertStmt = "DELETE from poolsiegerteam" +
						"  WHERE vernr ='" + EventData.getInstance().getNumber() + 
						"'  AND knr = '" + catnr + 						
						"'  AND fieldpos = '" + fieldpos +
						"'  AND pool = ? ";						
			
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);

				stmt.executeUpdate();
				
				stmt.close();

			} catch (Exception e) {
			e.printStackTrace();
			}

		}
	
		
		// category distinct list
		public static ResultSet getCategoryResultSet() {
			ResultSet rs = null;
			try {
				rs = DatabaseManager.queryResultSet(rs, "SELECT  DISTINCT k.katbez as kat FROM kategorie k, poolsiegereinzel a " +
				"WHERE a.knr = k.knr AND a.vernr = '"+ EventData.getInstance().getNumber() +  "' UNION ALL SELECT  DISTINCT k.katbez as kat FROM kategorie k, poolsiegerteam a " +
				"WHERE a.knr = k.knr AND a.vernr = '"+ EventData.getInstance().getNumber() +  "' order BY kat");
				
			} catch (Exception e) {}
			return rs;
		
		}
		
		/**
		 * Returns the knr values from the same union as getCategoryResultSet, in katbez order, so
		 * a category saved in both tables contributes its id twice. katbez is selected only for
		 * the ordering, and only column 2 is read. On an exception, the ids gathered so far are
		 * returned.
		 */
		public static ArrayList<Integer> getCategoryIds() {
			ArrayList<Integer> catids = new ArrayList<Integer>();
			try {
				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				
				String selstr = "SELECT  DISTINCT k.katbez as kat, k.knr FROM kategorie k, poolsiegereinzel a " +
					"WHERE a.knr = k.knr AND a.vernr = '"+ EventData.getInstance().getNumber() +  "' UNION ALL SELECT  DISTINCT k.katbez as kat, k.knr FROM kategorie k, poolsiegerteam a " +
					"WHERE a.knr = k.knr AND a.vernr = '"+ EventData.getInstance().getNumber() +  "' order BY kat";
						
				stmt.executeQuery(selstr);
						
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();
				
				while(rs.next()){
					catids.add(rs.getInt(2));
				}
				
				rs.close();
				
				stmt.close();
				
				return catids;
			
			}  catch(Exception e){}
			return catids;
		}
		
		// individual - save wintyp
		public static void updateIndividualWintype(int catnr, int nnr, int fieldpos, String pool, int points) {
			try {
				String insertStmt = "UPDATE poolsiegereinzel SET wintype = '" + points +
						"'  WHERE vernr ='" + EventData.getInstance().getNumber() + 
						"'  AND knr = '" + catnr +
						"'  AND nnr = '" + nnr +
						"'  AND fieldpos = '" + fieldpos +
						"'  AND pool = ? ";

				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, pool);

				stmt.executeUpdate();
				
				stmt.close();

			} catch (Exception e) {
			e.printStackTrace();
			}

		}
		
		
		
		// team - save wintype
		public static void updateTeamWintype(int catnr, String teamname, int fieldpos, String pool, int points) {
			try {
				String insertStmt = "UPDATE poolsiegerteam SET wintype = '" + points +
						"'  WHERE vernr ='" + EventData.getInstance().getNumber() + 
						"'  AND knr = '" + catnr +
						"'  AND mannschaft = ?" +
						"  AND fieldpos = '" + fieldpos +
						"'  AND pool = ? ";

				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, teamname);
				stmt.setString(2, pool);

				stmt.executeUpdate();
				
				stmt.close();

			} catch (Exception e) {
			e.printStackTrace();
			}

		}
		
		/**
		 * Rebuilds the athletes of one match from the rows that share matchid, loading each one by
		 * nnr through AthleteDao. An odd fieldpos gets sort order 1 and an even one gets 2, so the
		 * final sort by Athlete.BY_SORT_ORDER puts the odd-position side first, e.g. fieldpos 7
		 * before fieldpos 8. On a SQLException, the athletes read so far are still sorted and
		 * returned.
		 */
		public static ArrayList<Athlete> loadIndividualAthletes(String matchid) {
			ArrayList<Athlete> list = new ArrayList<Athlete>();
			try {				
				String selstr = "SELECT nnr, fieldpos FROM poolsiegereinzel WHERE matchid = ? order by fieldpos";
				
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, matchid);
				
				ResultSet rs = stmt.executeQuery();						
				rs.beforeFirst();
								
				while (rs.next()) {
					list.add(AthleteDao.findByNnr(rs.getInt(1)));
					if(rs.getInt("fieldpos") % 2 == 1){
						list.get(list.size()-1).setSortOrder(1);
					} else {
						list.get(list.size()-1).setSortOrder(2);
					}
				}
				rs.close();
				stmt.close();

			} catch (SQLException e) {
				e.printStackTrace();			
			}
			if(list.size()>0){
				Collections.sort(list, Athlete.BY_SORT_ORDER);
			}
			return list;
		}
		
		
		/**
		 * Builds Athlete objects directly from team rows. mannschaft becomes the name and vereinnr
		 * the club number, and points, when not NULL, are placed in the kyu field. getString is
		 * checked for null because getInt would turn NULL into 0. Sort order follows the same
		 * odd/even fieldpos rule as loadIndividualAthletes.
		 */
		public static ArrayList<Athlete> loadTeamAthletes(String matchid) {
			ArrayList<Athlete> list = new ArrayList<Athlete>();
			try {				
				String selstr = "SELECT mannschaft, vereinnr, points, fieldpos FROM poolsiegerteam WHERE matchid = ? order by fieldpos";
				
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, matchid);
				
				ResultSet rs = stmt.executeQuery();						
				rs.beforeFirst();
								
				while (rs.next()) {
					Athlete ath = new Athlete();
					ath.setName(rs.getString(1));
					ath.setClubNumber(rs.getInt(2));
					if(rs.getString(3) != null){
						ath.setKyu(rs.getInt(3));
						}					
					list.add(ath);
					if(rs.getInt("fieldpos") % 2 == 1){
						list.get(list.size()-1).setSortOrder(1);
					} else {
						list.get(list.size()-1).setSortOrder(2);
					}
				}
				rs.close();
				stmt.close();

			} catch (SQLException e) {
				e.printStackTrace();			
			}
			if(list.size()>0){
				Collections.sort(list, Athlete.BY_SORT_ORDER);
			}
			return list;
		}
		
		
		/**
		 * Returns the kata id of each row of the match in fieldpos order, writing 0 for a NULL
		 * kata. The list therefore keeps exactly one entry per row.
		 */
		public static ArrayList<Integer> loadIndividualKatas(String matchid) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			try {				
				String selstr = "SELECT kata FROM poolsiegereinzel WHERE matchid = ? order by fieldpos";
				
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, matchid);
				
				ResultSet rs = stmt.executeQuery();						
				rs.beforeFirst();
								
				while (rs.next()) {
					if(rs.getString(1) != null){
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
		 * Team form of loadIndividualKatas, reading the team table by matchid, with 0 for a NULL
		 * kata.
		 */
		public static ArrayList<Integer> loadTeamKatas(String matchid) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			try {				
				String selstr = "SELECT kata FROM poolsiegerteam WHERE matchid = ? order by fieldpos";
				
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, matchid);
				
				ResultSet rs = stmt.executeQuery();						
				rs.beforeFirst();
								
				while (rs.next()) {
					if(rs.getString(1) != null){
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

	// ---- call forms used by the consolation seeders, exports, result books and UDP client

	public static void insertPosition(CategoryInfo cat, String tosave, int xpos, int ypos, int fieldpos, String pool, int tabletype) {
		// Passes its arguments unchanged to insertEntry, so the same parsing of pool and the same
		// club lookup apply.
		insertEntry(cat, tosave, xpos, ypos, fieldpos, pool, tabletype);
	}

	public static void deletePosition(int catnr, int fieldpos, String pool) {
		// Clears the whole individual position through deleteIndividualByPool, whichever nnr holds
		// it.
		deleteIndividualByPool(catnr, fieldpos, pool);
	}

	public static void deleteTeamPosition(int catnr, int fieldpos, String pool) {
		// Clears the whole team position through deleteTeamByPool, whichever mannschaft holds it.
		deleteTeamByPool(catnr, fieldpos, pool);
	}

	public static int countTeamsTabletype(CategoryInfo cat, int vernr, int pool) {
		// Returns getTeamTabletype's result, a tabletype value rather than a count of teams, or 0
		// when the pool has no team rows.
		return getTeamTabletype(cat, vernr, pool);
	}

	public static boolean hasEntries() {
		// Runs the same check as hasAnySavedResults: it looks for any individual or team row in
		// the current event.
		return hasAnySavedResults();
	}

	public static ArrayList<Athlete> getAthletes(String matchid) {
		// Delegates to loadIndividualAthletes, so results come back sorted with the odd-fieldpos
		// side first.
		return loadIndividualAthletes(matchid);
	}

	public static ArrayList<Athlete> getTeamAthletes(String matchid) {
		// Delegates to loadTeamAthletes, so team points come back in the kyu field.
		return loadTeamAthletes(matchid);
	}
}
