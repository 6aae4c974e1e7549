/*
 * Reads and writes seed numbers held in the gesetzt column of the nennungeneinzel and
 * nennungenteam tables. The event is the one EventData reports, or a vernr passed in by the
 * caller. Each reader builds a SQL string, runs it on a new scroll-insensitive Statement from
 * DatabaseManager.getConnection(), and copies the rows into a map or list. The maps are keyed in
 * several directions, such as seed to name, name to seed, entry number to seed, or seed to entry
 * number. A category whose getTeam() equals "t" is read from the team table and any other category
 * from the individual table. A gesetzt value above zero marks a seeded entry and the clear methods
 * write 0, so most readers filter with gesetzt > 0. Most read errors are swallowed and give back
 * an empty or partly filled collection, while write errors are printed and not rethrown.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.AthleteRank;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;

/**
 * Holds only static methods and no fields, so no state is shared between calls apart from the
 * database rows themselves.
 */
public class SeedingQueries {

	
	/**
	 * Returns the name of the entry holding seedplace in the given category, or "" when no row
	 * matches or the query fails.
	 */
	public static String getSeedName(int seedplace, CategoryInfo cat) {
		String retstr="";

        // The two if blocks test the same flag in opposite ways, so exactly one query runs for any
        // category.
        if(!cat.getTeam().equals("t")) {
		    try{
	            // 1004 and 1008 are the JDBC values of ResultSet.TYPE_SCROLL_INSENSITIVE and
	            // ResultSet.CONCUR_UPDATABLE, the options the other methods name; a scrollable
	            // result is what lets rs.first() be called.
	            Statement stmt=DatabaseManager.getConnection().createStatement(1004,1008);
		        String selstr="SELECT r.name FROM names r, nennungeneinzel t WHERE t.vernr = '"+
		            EventData.getInstance().getNumber()+"' AND t.katnr = '"+
		            cat.getCategoryNumber()+"' AND t.nnr = r.nnr AND t.gesetzt = '"+seedplace+"' LIMIT 1 ";
                stmt.executeQuery(selstr);
	            ResultSet rs=stmt.getResultSet();
                // When nothing matches, first() returns false and getString then throws, which
                // lands in the catch block and leaves retstr at "".
                rs.first();
	            retstr=rs.getString(1);
	            rs.close();
	            stmt.close();
	        }
	        catch(Exception e) {
	            //no database entry -> return empty string
	        }
        }
		
		if(cat.getTeam().equals("t")) {
			try{
		         Statement stmt=DatabaseManager.getConnection().createStatement(1004,1008);
		         // Team names come straight from the mannschaft column of nennungenteam, with no
		         // join to another table.
		         String selstr="SELECT t.mannschaft FROM nennungenteam t WHERE t.vernr = '"+EventData.getInstance().getNumber()+"' AND t.knr = '"+cat.getCategoryNumber()+"' AND t.gesetzt = '"+seedplace+"'  LIMIT 1 ";
		         stmt.executeQuery(selstr);
		         ResultSet rs=stmt.getResultSet();
		         rs.first();
		         retstr=rs.getString(1);
		         rs.close();
		         stmt.close();
		     }
		     catch(Exception e) {
		         //no database entry -> return empty string
		     }
        }
		return retstr;
	}

	/**
	 * Looks for seeded individual entries of category knr in the current event; any exception is
	 * printed and 0 is returned.
	 */
	public static int countSeededIndividuals(int knr) {
	    int count=0;
	    try{
	        // Because of LIMIT 1 this query yields at most one row, whatever countRows then does
	        // with it.
	        String selstr="SELECT nnr FROM nennungeneinzel WHERE vernr='"+
	            EventData.getInstance().getNumber()+"' AND katnr='"+knr+"' AND gesetzt > 0 LIMIT 1 ";
	          count=DatabaseManager.countRows(selstr);
	         }
	     catch(Exception e) {e.printStackTrace();}
		return count;
	}
	
	/**
	 * Works like countSeededIndividuals but on nennungenteam, where the category column is knr
	 * instead of katnr.
	 */
	public static int countSeededTeams(int knr) {
        int count=0;
        try{
            String selstr="SELECT mannschaft FROM nennungenteam WHERE vernr='"+
                EventData.getInstance().getNumber()+"' AND knr='"+knr+"' AND gesetzt > 0 LIMIT 1 ";
             count=DatabaseManager.countRows(selstr);
             }
         catch(Exception e) {e.printStackTrace();}
        return count;
        
	}

	/**
	 * Maps seed number to name; as a TreeMap it iterates in ascending seed order. If two rows
	 * share a gesetzt value, the later row replaces the earlier one.
	 */
	public static TreeMap<Integer, String> getSeedsByPlace(CategoryInfo cat) {
		TreeMap<Integer, String> seeded=new TreeMap<Integer, String>();

		if (!cat.getTeam().equals("t")) {
			try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.gesetzt, r.name FROM names r, nennungeneinzel t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.katnr = '" + cat.getCategoryNumber()
					+ "' AND t.nnr = r.nnr AND t.gesetzt > 0 ORDER BY t.gesetzt ASC ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			// Rewinds the cursor to its start so that the next() loop visits every row.
			rs.beforeFirst();
			while (rs.next()) {
				seeded.put(rs.getInt(1), rs.getString(2));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		}
		if(cat.getTeam().equals("t")) {
			try{
		         Statement stmt=DatabaseManager.getConnection().createStatement(
		              ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		         String selstr="SELECT t.gesetzt, t.mannschaft FROM nennungenteam t WHERE t.vernr = '"+
		            EventData.getInstance().getNumber()+"' AND t.knr = '"+cat.getCategoryNumber()+"' AND t.gesetzt > 0 ORDER BY t.gesetzt ASC ";
		         stmt.executeQuery(selstr);
		         ResultSet rs=stmt.getResultSet();

		         rs.beforeFirst();
		         while(rs.next()) {
		             seeded.put(rs.getInt(1), rs.getString(2));
		         }
		         rs.close();
		         stmt.close();
		     }
		     catch(Exception e3) {
		     }
		}
		
		return seeded;
	}

	/**
	 * Maps name to seed number. Entries with identical names collapse into one key and the last
	 * row read wins; the map is empty when nothing is seeded or the query fails.
	 */
	public static HashMap<String, Integer> getSeedsByName(CategoryInfo cat) {
		HashMap<String, Integer> seeded=new HashMap<String, Integer>();

		if (!cat.getTeam().equals("t")) {
			try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.gesetzt, r.name FROM names r, nennungeneinzel t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.katnr = '" + cat.getCategoryNumber()
					+ "' AND t.nnr = r.nnr AND t.gesetzt > 0 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				seeded.put(rs.getString(2), rs.getInt(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		}
		if(cat.getTeam().equals("t")) {
			try{
		         Statement stmt=DatabaseManager.getConnection().createStatement(
		              ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		         String selstr="SELECT t.gesetzt, t.mannschaft FROM nennungenteam t WHERE t.vernr = '"+
		            EventData.getInstance().getNumber()+"' AND t.knr = '"+cat.getCategoryNumber()+"' AND t.gesetzt > 0 ";
		         stmt.executeQuery(selstr);
		         ResultSet rs=stmt.getResultSet();

		         rs.beforeFirst();
		         while(rs.next()) {
		             seeded.put(rs.getString(2), rs.getInt(1));
		         }
		         rs.close();
		         stmt.close();
		     }
		     catch(Exception e3) {
		     }
		}
		
		return seeded;
	}

	/**
	 * Handles individual categories only; a team category returns an empty map. A row with gesetzt
	 * 3 and nnr 345 becomes the entry 345 -> 3.
	 */
	public static HashMap<Integer, Integer> getSeedsByEntryNumber(CategoryInfo cat) {
		HashMap<Integer, Integer> seeded=new HashMap<Integer, Integer>();

		if (!cat.getTeam().equals("t")) {
			try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.gesetzt, r.nnr FROM names r, nennungeneinzel t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.katnr = '" + cat.getCategoryNumber()
					+ "' AND t.nnr = r.nnr AND t.gesetzt > 0 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				seeded.put(rs.getInt(2), rs.getInt(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		}
		
		return seeded;
	}
	
	/**
	 * Covers every category of the current event, so an nnr seeded in two categories keeps only
	 * the seed from whichever row is read last.
	 */
	public static HashMap<Integer, Integer> getAllSeedsByEntryNumber() {
		HashMap<Integer, Integer> seeded=new HashMap<Integer, Integer>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.gesetzt, r.nnr FROM names r, nennungeneinzel t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.nnr = r.nnr AND t.gesetzt > 0 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				seeded.put(rs.getInt(2), rs.getInt(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		
		return seeded;
	}

	/**
	 * Avoids the collision above with a composite key: katnr 12, nnr 345 and seed 3 give the entry
	 * "12_345" -> 3.
	 */
	public static HashMap<String, Integer> getAllSeedsByCategoryAndEntry() {
		HashMap<String, Integer> seeded=new HashMap<String, Integer>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.gesetzt, r.nnr, t.katnr FROM names r, nennungeneinzel t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.nnr = r.nnr AND t.gesetzt > 0 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				seeded.put(rs.getInt(3)+"_"+ rs.getInt(2), rs.getInt(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		
		return seeded;
	}
	
	/**
	 * Keeps every row, duplicates included, in the order the database returns them because the
	 * query has no ORDER BY.
	 */
	public static ArrayList<AthleteRank> getAllSeedEntries() {
		ArrayList<AthleteRank> seeded=new ArrayList<AthleteRank>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.gesetzt, r.nnr, t.katnr FROM names r, nennungeneinzel t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.nnr = r.nnr AND t.gesetzt > 0 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				// AthleteRank is built from katnr, nnr and gesetzt in that argument order, and the
				// same order is used in getSeedEntriesForCategory.
				seeded.add(new AthleteRank(rs.getInt(3), rs.getInt(2), rs.getInt(1)));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		
		return seeded;
	}
	
	/**
	 * Lists seeded individual entries whose checkokentry matches the code that getStatusCode
	 * derives from a translated status label.
	 */
	public static ArrayList<AthleteRank> getSeedEntriesByStatus(String statusName) {
		int status=SeedingQueries.getStatusCode(statusName);
        String condStatus=" AND (t.checkokentry="+status;
        // Code 0 also matches rows where checkokentry was never set. The pending label yields "
        // AND (t.checkokentry=0 OR t.checkokentry IS NULL)", while the approved label yields " AND
        // (t.checkokentry=1)".
        if(status==0) {
            condStatus=condStatus+" OR t.checkokentry IS NULL";
        }
        condStatus=condStatus+")";
	    
        ArrayList<AthleteRank> seeded=new ArrayList<AthleteRank>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			// The kategorie join supplies katbez for display; seeded rows whose katnr has no
			// kategorie row are left out.
			String selstr = "SELECT t.gesetzt, r.nnr, t.katnr, k.katbez, r.name FROM names r, nennungeneinzel t, kategorie k WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.nnr = r.nnr AND t.gesetzt > 0 AND k.knr=t.katnr "+condStatus;
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				seeded.add(new AthleteRank(rs.getInt(3), rs.getInt(2), rs.getInt(1),rs.getString(4),rs.getString(5)));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		
		return seeded;
	}

	
	/**
	 * Get all entries of a category with seed status.
	 * Entries without seed number will not be listed.
	 * Entries are ordered by seed number.
	 */
	public static ArrayList<AthleteRank> getSeedEntriesForCategory(int katnr) {
		// The ORDER BY gesetzt here is what renumberSeeds relies on to keep the existing seed
		// order while it closes gaps.
		ArrayList<AthleteRank> seeded=new ArrayList<AthleteRank>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.gesetzt, r.nnr, t.katnr FROM names r, nennungeneinzel t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.nnr = r.nnr AND t.gesetzt > 0 AND t.katnr='"+katnr+"' ORDER BY gesetzt";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				seeded.add(new AthleteRank(rs.getInt(3), rs.getInt(2), rs.getInt(1)));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		
		return seeded;
	}

	
	
	/**
	 * The key puts nnr first and katnr second, so nnr 345 in category 12 gives "345_12". That is
	 * the opposite order from getAllSeedsByCategoryAndEntry, and callers must build lookup keys to
	 * match.
	 */
	public static HashMap<String, Integer> getSeedsByCategoryAndName() {
		HashMap<String, Integer> seeded=new HashMap<String, Integer>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.gesetzt, r.nnr, t.katnr FROM names r, nennungeneinzel t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.nnr = r.nnr AND t.gesetzt > 0 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				seeded.put(rs.getString(2)+"_"+rs.getString(3), rs.getInt(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		
		return seeded;
	}

	/**
	 * Maps teamid to seed across all team categories of the current event; a teamid seeded in
	 * several categories keeps the last row read.
	 */
	public static HashMap<Integer, Integer> getTeamSeeds() {
		HashMap<Integer, Integer> seeded=new HashMap<Integer, Integer>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.gesetzt, t.teamid FROM nennungenteam t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.gesetzt > 0 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				seeded.put(rs.getInt(2), rs.getInt(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		
		return seeded;
	}

	/**
	 * Maps in the opposite direction to getTeamSeeds, seed to teamid, for one category. Two teams
	 * with the same seed leave only the last one.
	 */
	public static HashMap<Integer, Integer> getTeamSeedsByCategory(CategoryInfo cat) {
		HashMap<Integer, Integer> seeded=new HashMap<Integer, Integer>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.gesetzt, t.teamid FROM nennungenteam t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.gesetzt > 0  AND t.knr = '"+cat.getCategoryNumber()+"' ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				seeded.put(rs.getInt(1), rs.getInt(2));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		
		return seeded;
	}

	/**
	 * Despite the name, the key is the seed and the value is nnr. Two entries sharing a seed keep
	 * only the last row read, and team categories give an empty map.
	 */
	public static HashMap<Integer, Integer> getIndividualSeedsByEntryNumber(CategoryInfo cat) {
		HashMap<Integer, Integer> seeded=new HashMap<Integer, Integer>();

		if (!cat.getTeam().equals("t")) {
			try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.gesetzt, r.nnr FROM names r, nennungeneinzel t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.katnr = '" + cat.getCategoryNumber()
					+ "' AND t.nnr = r.nnr AND t.gesetzt > 0 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				seeded.put(rs.getInt(1), rs.getInt(2));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		}
		
		return seeded;
	}

	/**
	 * Ignores gesetzt and numbers every entry of the category from 1 upward in name order. Entries
	 * named Adams, Baker and Cole become 1, 2 and 3, each mapped to its nnr; equal names keep the
	 * database's order.
	 */
	public static HashMap<Integer, Integer> getSeedsByRank(CategoryInfo cat) {
		HashMap<Integer, Integer> seeded=new HashMap<Integer, Integer>();

		if (!cat.getTeam().equals("t")) {
			try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT r.name, r.nnr FROM names r, nennungeneinzel t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.katnr = '" + cat.getCategoryNumber()
					+ "' AND t.nnr = r.nnr ORDER BY r.name ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			int counter=1;
			while (rs.next()) {
				seeded.put(counter, rs.getInt(2));
				counter++;
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		}
		return seeded;
	}
	
	/**
	 * Map dummy seed number according to nation. 
	 * @return Map of dummy seed number and entry number
	 */
	public static HashMap<Integer, Integer> getSeedsByNationOrder(CategoryInfo cat) {
		// Numbers every entry of the category from 1 in nation short-code order, whether seeded or
		// not. Entries without a matching verein or nation row are dropped by the join, and order
		// within one nation is left to the database.
		HashMap<Integer, Integer> seeded=new HashMap<Integer, Integer>();

		if (!cat.getTeam().equals("t")) {
			try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT r.name, r.nnr, nat.kurz as nationkurz FROM names r, nennungeneinzel t, verein v, nation nat WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.katnr = '" + cat.getCategoryNumber()
					+ "' AND t.nnr = r.nnr AND r.vereinnr = v.vereinnr  AND v.nation = nat.id ORDER BY nationkurz ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			int counter=1;
			while (rs.next()) {
				seeded.put(counter, rs.getInt(2));
				counter++;
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		}
		return seeded;
	}

	/**
	 * Map dummy seed number according to nation. 
	 * @return Map of dummy seed number and team id
	 */
	public static HashMap<Integer, Integer> getTeamSeedsByRank(CategoryInfo cat) {
		{
			// The extra brace block only scopes the code and changes nothing at run time.
			HashMap<Integer, Integer> seeded=new HashMap<Integer, Integer>();
	
			// Only team categories are handled; any other category returns an empty map.
			if (cat.getTeam().equals("t")) {
				try {
				Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
				    ResultSet.CONCUR_UPDATABLE);
				// The query selects many columns but the loop reads only column 1, the teamid
				// aliased nnr. Rows come sorted by nation short code, then by team name.
				String selstr = " SELECT t.teamid as nnr, e.mannschaft as name, '' as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, k.geschlecht as sex, '' as extid, v.nationalid as nationalid, '1990-01-01' as geburt, k.katbez as natidathlete, '' as kyu, '' as dan , '' as puuid, v.lvnr as lvnr "+
						"   FROM team t, nennungenteam e, verein v, nation a, kategorie k "+
						" WHERE e.vernr = '"+ EventData.getInstance().getNumber() + "'"+
						" AND e.teamid = t.teamid and e.vereinnr = v.vereinnr  AND v.nation = a.id AND e.knr=k.knr and k.knr='"+cat.getCategoryNumber()+"' " +
						" order by nationkurz, name ";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
	
				rs.beforeFirst();
				int counter=1;
				while (rs.next()) {
				    // A teamid can appear in more than one row, so repeats are skipped and counter
				    // advances only for a new id, which keeps the numbers contiguous. Rows with
				    // ids 7, 7, 9 give 1 -> 7 and 2 -> 9. containsValue scans every value, so cost
				    // grows with the square of the row count.
				    if(!seeded.containsValue(rs.getInt(1))) {
				    	seeded.put(counter, rs.getInt(1));
						counter++;
				    }
				}
				rs.close();
				stmt.close();
			} catch (Exception e3) {
				e3.printStackTrace();
			}
			}
			return seeded;
		}
	}


	/**
	 * Produces keys of the form "knr_gesetzt", such as "12_3", for both individual and team seeds
	 * of the current event. UNION ALL keeps duplicates, and the order is the database's ordering
	 * on knr then gesetzt, not a string sort of the keys.
	 */
	public static ArrayList<String> getAllSeedKeys() {
		ArrayList<String> seeded=new ArrayList<String>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.gesetzt as gesetzt, t.katnr as knr FROM nennungeneinzel t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.gesetzt > 0 "+
							" UNION ALL "+
							" SELECT t.gesetzt as gesetzt, t.knr as knr FROM nennungenteam t WHERE t.vernr = '"
							+ EventData.getInstance().getNumber() + "' AND t.gesetzt > 0 "+
							" ORDER BY knr, gesetzt ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				seeded.add(rs.getString(2)+"_"+rs.getString(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		
		return seeded;
	}

	
	/**
	 * Behaves like getSeedsByName, but each key is passed through NameCleaner.cleanUpperCase, so
	 * lookups must be normalised the same way. Two names that normalise to the same key collide
	 * and the last row wins.
	 */
	public static HashMap<String, Integer> getSeedsByNormalizedName(CategoryInfo cat) {
		HashMap<String, Integer> seeded=new HashMap<String, Integer>();

		if (!cat.getTeam().equals("t")) {
			try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT t.gesetzt, r.name FROM names r, nennungeneinzel t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND t.katnr = '" + cat.getCategoryNumber()
					+ "' AND t.nnr = r.nnr AND t.gesetzt > 0 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				seeded.put(NameCleaner.cleanUpperCase(rs.getString(2)), rs.getInt(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e3) {
		}
		}
		if(cat.getTeam().equals("t")) {
			try{
		         Statement stmt=DatabaseManager.getConnection().createStatement(
		              ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		         String selstr="SELECT t.gesetzt, t.mannschaft FROM nennungenteam t WHERE t.vernr = '"+
		            EventData.getInstance().getNumber()+"' AND t.knr = '"+cat.getCategoryNumber()+"' AND t.gesetzt > 0 ";
		         stmt.executeQuery(selstr);
		         ResultSet rs=stmt.getResultSet();

		         rs.beforeFirst();
		         while(rs.next()) {
		             seeded.put(NameCleaner.cleanUpperCase(rs.getString(2)), rs.getInt(1));
		         }
		         rs.close();
		         stmt.close();
		     }
		     catch(Exception e3) {
		     }
		}
		
		return seeded;
	}
	
	
	/****************************** Data modification **********************************************/
	/**
	 * Count the seeds of a category for a competition
	 */
	public static int countSeededEntries(CategoryInfo cat, int vernr) {
	    // Uses the vernr argument rather than the current event. COUNT returns a single row, so
	    // the result is 0 when nothing is seeded. Only SQLException is caught, so any other
	    // exception reaches the caller.
	    int maxcount=0;
	     try {
	         Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
	          String selstr="";
	          if(cat.getTeam().equals("t")) {
	              selstr="SELECT COUNT(gesetzt) FROM nennungenteam where vernr='"+vernr+"' AND knr='"+cat.getCategoryNumber()+"' AND gesetzt > 0 LIMIT 4";
	          }
	          else {
	              selstr="SELECT COUNT(gesetzt) FROM nennungeneinzel where vernr='"+vernr+"' AND katnr='"+cat.getCategoryNumber()+"' AND gesetzt > 0 LIMIT 4";
	          }
	          stmt.executeQuery(selstr);
	          ResultSet rs=stmt.getResultSet();
	          rs.first();
	          maxcount=rs.getInt(1);
	          rs.close();
	          stmt.close();
	      } catch (SQLException e) {
	          e.printStackTrace();
	      }
	     
	     return maxcount;
	}
	
	
	/**
	 * Writes status into gesetzt for one individual entry, and a value of 0 un-seeds it because
	 * the readers filter on gesetzt > 0. When no row matches, nothing changes and no error is
	 * reported.
	 */
	public static void setIndividualSeed(int vernr, int catnr, int nnr, int status) {
		try {
			Statement stmt=DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String insertStmt="UPDATE nennungeneinzel SET gesetzt = '"+status+"' WHERE vernr ='"+vernr+"' AND katnr = '"+catnr+"'  AND nnr = '"+nnr+"' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The team name is bound through the ? placeholder so that quotes in the name do not break the
	 * statement, while the numbers are concatenated. Every row of that event and category carrying
	 * this team name is updated.
	 */
	public static void setTeamSeed(int vernr, int catnr, String teamname, int status) {
		try {
			String insertStmt="UPDATE nennungenteam SET gesetzt = '"+status+"' WHERE vernr ='"+vernr+"' AND knr = '"+catnr+"'  AND mannschaft = ? ";
			PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement (insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets every individual entry of one category to 0; team seeds are cleared separately by
	 * clearTeamSeed.
	 */
	public static void clearSeed(int vernr, int catnr) {
		try {
			Statement stmt=DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String insertStmt="UPDATE nennungeneinzel SET gesetzt = '0' WHERE vernr ='"+vernr+"' AND katnr = '"+catnr+"' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clear the seed of the category entry that holds the provided seed number.
	 * @param vernr
	 * @param catnr
	 * @param seed
	 */
	public static void clearSeedIfMatches(int vernr, int catnr, int seed) {
		// Every row of the category that holds this seed is cleared, even if several entries share
		// it.
		try {
			Statement stmt=DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String insertStmt="UPDATE nennungeneinzel SET gesetzt = '0' WHERE vernr ='"+vernr+"' AND katnr = '"+catnr+"' AND gesetzt = '"+seed+"' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the category names from the keys of RegistrationQueries.countEntriesPerCategory and
	 * resolves each one to a number through CategoryDao3.findByName. Only individual seeds are
	 * cleared, and a failed update is printed while the loop moves on to the next category.
	 */
	public static void clearAllSeeds(int vernr) {
		int catnr=0;
		HashMap<String, String>catentries=RegistrationQueries.countEntriesPerCategory();
		for (Map.Entry<String, String> entry : catentries.entrySet()) {
			catnr=CategoryDao3.findByName(entry.getKey()).getCategoryNumber();
			try {
				Statement stmt=DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
				    ResultSet.CONCUR_UPDATABLE);
				String insertStmt="UPDATE nennungeneinzel SET gesetzt = '0' WHERE vernr ='"+vernr+"' AND katnr = '"+catnr+"' ";
				stmt.executeUpdate(insertStmt);
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Team counterpart of clearSeed: it resets gesetzt to 0 for every nennungenteam row of the
	 * category.
	 */
	public static void clearTeamSeed(int vernr, int catnr) {
		try {
			Statement stmt=DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String insertStmt="UPDATE nennungenteam SET gesetzt = '0' WHERE vernr ='"+vernr+"' AND knr = '"+catnr+"' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the event from EventData and the category and entry from the AthleteRank's getCatId
	 * and getAthId.
	 */
	public static void clearSeedOfEntry(AthleteRank entry) {
		String query="UPDATE nennungeneinzel SET gesetzt = '0' WHERE vernr=+'"+EventData.getInstance().getNumber()+"' AND katnr='"+entry.getCatId()+"' AND nnr='"+entry.getAthId()+"'";
	    try {
			Statement stmt=DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.executeUpdate(query);
			stmt.close();
		} catch (Exception e2) {
			e2.printStackTrace();
		} 
	}

	
	/**
	 * Returns the distinct katnr values holding at least one seeded individual entry, while team
	 * seeds are not considered. katbez is selected but unused, and the kategorie join drops
	 * categories with no kategorie row.
	 */
	public static ArrayList<Integer> getSeededCategories() {
		ArrayList<Integer> catSeeding=new ArrayList<Integer>();
		
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT DISTINCT n.katnr, k.katbez FROM nennungeneinzel n, kategorie k WHERE n.vernr = '"
					+ EventData.getInstance().getNumber() + "' AND n.gesetzt > 0 "+
					"AND k.knr=n.katnr";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				catSeeding.add(rs.getInt(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			// siehe Rückgabe ohne Einträge
		}
		
		return catSeeding;
	}

	
	
	
	/**
	 * Closes gaps so that the seeds of category knr run 1..n in their existing order. Seeds 2, 5,
	 * 9 become 1, 2, 3, and 1, 3, 3 become 1, 2, 3.
	 */
	public static void renumberSeeds(int knr) {
		
		try {
			// If this read fails it returns an empty list, and the loop then makes no updates.
			ArrayList<AthleteRank> all=SeedingQueries.getSeedEntriesForCategory(knr);
			Statement stmt=DatabaseManager.getConnection().createStatement (ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			String insertStmt="";

			for(int i=0; i<all.size(); i++) {
				int expected=i+1;
				// Rows already holding their expected number are skipped, so a category that is
				// already compact causes no writes. One Statement is reused for all updates and
				// closed after the loop.
				if(all.get(i).getRank()!=expected) {
					// This UPDATE filters by vernr, nnr and katnr, so only the entry row of the
					// current event gets the new seed.
					insertStmt="UPDATE nennungeneinzel SET gesetzt='"+expected+"' WHERE vernr='"+EventData.getInstance().getNumber()+"' AND nnr='"+all.get(i).getAthId()+"' AND katnr='"+all.get(i).getCatId()+"'";
					stmt.executeUpdate(insertStmt);
				}
			}
			stmt.close();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Compares selmode with translated labels, so the caller must pass the label in the current
	 * language. The if blocks are independent and a later match would override an earlier one. An
	 * unknown label falls back to 0, which getSeedEntriesByStatus treats as also matching NULL.
	 */
	private static int getStatusCode(String selmode) {
        int status=0;
        
        if(selmode.equals(Translator.translate("entry.status.pending"))) {
            status=0;
        }
        if(selmode.equals(Translator.translate("entry.status.approved"))) {
            status=1;
        }
        if(selmode.equals(Translator.translate("entry.status.deleted"))) {
            status=2;
        }
        if(selmode.equals(Translator.translate("entry.status.rejected"))) {
            status=3;
        }
        if(selmode.equals(Translator.translate("entry.status.weighed"))) {
            status=4;
        }
        // These two labels are compared as literal strings and are not run through Translator.
        if(selmode.equals("Medical Test")) {
            status=5;
        }
        if(selmode.equals("Accreditation")) {
            status=6;
        }
        return status;
	}

	/**
	 * Like setTeamSeed, but the event number comes from EventData rather than from a parameter.
	 */
	public static void setTeamSeedByName(String mannschaft, int knr,	int seed) {
		try {
			String insertStmt="UPDATE nennungenteam SET gesetzt = '"+seed+"' WHERE vernr ='"+EventData.getInstance().getNumber()+"' AND knr = '"+knr+"' AND mannschaft=?";
			PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement (insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, mannschaft);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---- call forms used by the ranking seeder and the point-list frames

	public static void setSeed(int vernr, int catnr, int nnr, int seed) { setIndividualSeed(vernr, catnr, nnr, seed); }
	/**
	 * Delegates to clearSeed, so only individual seeds of the category are reset.
	 */
	public static void clearSeeding(int vernr, int catnr) { clearSeed(vernr, catnr); }
	/**
	 * Returns the name-to-seed map of getSeedsByName unchanged.
	 */
	public static HashMap<String, Integer> loadTieCounts(CategoryInfo cat) { return getSeedsByName(cat); }
}
