/*
 * Records, lists and removes protests in veranstaltung_protest. Each protest carries an event
 * number, a protest id, a ring, a match, a timing in seconds, an athlete and a category. Reads
 * filter on the current event number from EventData, while inserts and single deletes take the
 * event number from the ScheduleEntry passed in. Protest ids 2 and 4 form a special group: they
 * get order 0 when loaded by category, and separate delete and existence methods handle only them.
 * When AppSettings.getSetVrAllEvent() returns "true", those special methods drop the category
 * condition and act on the whole event.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.ScheduleEntry;

public class ProtestDao {

	
	/**
	 * Inserts one protest. The creation time comes from the database's NOW(), and deleteProtest
	 * later matches on that stored value. Ring name and match id are bound as parameters; the
	 * other values are written into the SQL text.
	 */
	public static void insertProtest(ScheduleEntry cm) {
		try {
			String insertStmt = "INSERT INTO veranstaltung_protest (vernr,id,creation,ringname,matchid,seconds,athnnr,catid) "
					+ "values ('" 
					+ cm.getVerNr() + "','" + cm.getId() + "',NOW(),?, ?, '" + cm.getSeconds() + "','" + cm.getAthleteNr() + "', '" + cm.getCatId() + "' )";
			
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(cm.getRingName()));
			stmt.setString(2, String.valueOf(cm.getMatchId()));
			
			stmt.executeUpdate();
			
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Lists the current event's protests by ring, then by creation time. A non-empty tatami adds a
	 * LIKE match with wildcards on both sides, so "2" matches both "Ring 2" and "Ring 12".
	 * queryadd2 is appended as raw SQL after the filter, so it must be non-null and either empty
	 * or a valid continuation of the WHERE clause.
	 */
	public static ArrayList<ScheduleEntry> loadProtests(String tatami, String queryadd2) {

		ArrayList<ScheduleEntry> cms = new ArrayList<ScheduleEntry>();
		String queryadd = "";
		if (tatami != null && !tatami.equals("")) {
			queryadd = " AND ringname like ? ";
		}
		
		try {
			String selstr = "SELECT * FROM veranstaltung_protest WHERE vernr='" + EventData.getInstance().getNumber() + "' " + queryadd + " " + queryadd2 + " ORDER BY ringname ASC, creation ASC";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// Binds only when the ring filter was added, which keeps parameter 1 in step with the
			// single placeholder.
			if (!queryadd.equals("")) {
				stmt.setString(1, "%" + tatami + "%");
			}

			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// Entries from this query carry no category, athlete or country;
				// loadProtestsByCategory fills those.
				ScheduleEntry cm = new ScheduleEntry();
				cm.setVerNr(rs.getInt("vernr"));
				cm.setId(rs.getInt("id"));
				cm.setCreation(rs.getString("creation"));
				cm.setRingName(rs.getString("ringname"));
				cm.setMatchId(rs.getString("matchid"));
				cm.setSeconds(rs.getInt("seconds"));

				cms.add(cm);
			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return cms;
	}

	/**
	 * Returns the distinct ring names that have protests. The filter here uses the column vernr,
	 * like the other queries.
	 */
	public static ArrayList<String> loadRingNames() {

		ArrayList<String> cms = new ArrayList<String>();
		
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			
			String selstr = "";
			
			selstr = "SELECT DISTINCT ringname FROM veranstaltung_protest WHERE " + "vernr='" + EventData.getInstance().getNumber() + "' " + "ORDER BY ringname ASC";
			

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				cms.add(rs.getString("ringname"));
			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return cms;
	}
	
	/**
	 * Loads one category's protests in the current event together with the athlete's name and
	 * country short code. The inner joins drop any protest whose athlete has no matching names,
	 * verein or nation row. The SQL returns the newest first, and the list is then re-sorted with
	 * ScheduleEntry's own ordering, which can use the order value set below.
	 */
	public static Vector<ScheduleEntry> loadProtestsByCategory(int catid) {

		Vector<ScheduleEntry> cms = new Vector<ScheduleEntry>();
		
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT vp.*, n.name, nat.kurz as country FROM veranstaltung_protest vp, names n, verein v, nation nat WHERE vp.vernr='" + EventData.getInstance().getNumber() + "' AND vp.catid='"+catid+"' "
			        + "AND vp.athnnr=n.nnr AND n.vereinnr=v.vereinnr AND v.nation=nat.id ORDER BY creation DESC";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				ScheduleEntry cm = new ScheduleEntry();
				cm.setVerNr(rs.getInt("vernr"));
				cm.setId(rs.getInt("id"));
				cm.setCreation(rs.getString("creation"));
				cm.setRingName(rs.getString("ringname"));
				cm.setMatchId(rs.getString("matchid"));
				cm.setSeconds(rs.getInt("seconds"));
				cm.setCatId(rs.getInt("catid"));
				
				cm.setAthleteName(rs.getString("name"));
				cm.setAthleteNr(rs.getInt("athnnr"));
				
				// A failure reading the country leaves it unset, but the protest is still added.
				try {
				    cm.setCountry(rs.getString("country"));
				} catch (Exception e) {}

				// Protest ids 2 and 4 get order 0 and every other id gets order 1, so the sort can
				// rank the two groups apart.
				if (rs.getInt("id") == 2 || rs.getInt("id") == 4) {
					cm.setOrder(0);
				} else {
					cm.setOrder(1);
				}
				
				cms.add(cm);
			}
			
			Collections.sort(cms);
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return cms;
	}
		
	/**
	 * Deletes the protests matching event, category, match id, creation text and athlete. Creation
	 * must equal the stored value as it was read back from the database.
	 */
	public static void deleteProtest(ScheduleEntry protest) {		
		try {
			String insertStmt = " DELETE FROM veranstaltung_protest WHERE vernr='"
					+ protest.getVerNr() + "' AND catid='" + protest.getCatId() + "' AND matchid = ? AND creation=? AND athnnr='" + protest.getAthleteNr()
					+ "' ";
			
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(protest.getMatchId()));
			stmt.setString(2, String.valueOf(protest.getCreation()));
						
			stmt.executeUpdate();

			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Removes only protests with id 2 or 4 for the athlete. With the all-event setting "true",
	 * this covers every category in the event.
	 */
	public static void deleteSpecialProtest(ScheduleEntry protest) {		
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
						
			String insertStmt = " DELETE FROM veranstaltung_protest WHERE vernr='"
					+ protest.getVerNr() + "' AND catid='" + protest.getCatId() + "'  AND id IN (2,4) AND athnnr='" + protest.getAthleteNr()
					+ "' ";
			
			if (AppSettings.getSetVrAllEvent().equals("true")) {
			    insertStmt = " DELETE FROM veranstaltung_protest WHERE vernr='"
                    + protest.getVerNr() + "'  AND id IN (2,4) AND athnnr='" + protest.getAthleteNr()
                    + "' ";
			}
						
			stmt.executeUpdate(insertStmt);

			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
    public static void deleteProtestsByAthletes(int knr, ArrayList<Integer> nnr) {      
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);
                        
            // Joins the athlete numbers with commas; for example, [7, 9] gives "7,9". An empty
            // list leaves IN (), and any SQL error from that is caught and printed.
            String ids = "";
            for (int i=0; i<nnr.size(); i++) {
                if (i>0) {
                    ids += ",";
                }
                ids += String.valueOf(nnr.get(i));
            }
            
            String insertStmt = " DELETE FROM veranstaltung_protest WHERE vernr='"
                    + EventData.getInstance().getNumber() + "' AND catid='" + knr + "'  AND id IN (2,4) AND athnnr IN (" + ids
                    + ") ";
            
            
            if (AppSettings.getSetVrAllEvent().equals("true")) {
                insertStmt = " DELETE FROM veranstaltung_protest WHERE vernr='"
                    + EventData.getInstance().getNumber() + "'  AND id IN (2,4) AND athnnr IN (" + ids
                    + ") ";                
            }
                        
            stmt.executeUpdate(insertStmt);

            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
	
	/**
	 * Reports whether the athlete has a protest with id 2 or 4 in the current event, limited to
	 * the category unless the all-event setting is "true". LIMIT 1 means a single row is enough,
	 * and any positive count from countRows gives true. Errors give false.
	 */
	public static boolean hasSpecialProtest(int catid, int athnnr) {
		
		try {
			String selstr = "SELECT id FROM veranstaltung_protest WHERE vernr='" + EventData.getInstance().getNumber() + "' AND catid='" + catid + "' AND "
			        + "athnnr='"+athnnr+"' AND id IN (2,4) " 
			        + "LIMIT 1";
			
			if (AppSettings.getSetVrAllEvent().equals("true")) { // ignore the category, search the whole event
	            selstr = "SELECT id FROM veranstaltung_protest WHERE vernr='" + EventData.getInstance().getNumber() + "' AND "
	                    + "athnnr='"+athnnr+"' AND id IN (2,4) " 
	                    + "LIMIT 1";
	        }

			
			int count = DatabaseManager.countRows(selstr);
			
			if (count > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		return false;
	}

}
