/*
 * Reads and writes coaches in the coach table and their entries for an event in the nennungencoach
 * table, which is keyed by coach id, event number (vernr) and optional category (catid). Every
 * database method opens its statement on DatabaseManager's shared connection and catches failures
 * by printing the stack trace, so callers get an empty Person, an empty collection, 0 or no change
 * rather than an exception. Entry methods without a vernr parameter scope themselves to the
 * current event number from EventData, while the check and accreditation setters take vernr from
 * the caller. A catid above 0 names one category, and 0 or NULL means the entry has no category.
 * The methods that add, move or remove entries call EventRepository.refresh after writing, and the
 * check and accreditation setters do not.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.AthleteLoader;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Person;
import org.belrerio.set.main.MainFrame;

public class CoachDao {

	// *********************************************************************************************************
	// Coach Data
	// *********************************************************************************************************

	// Binds each value in its string form, the same text a concatenation into the SQL would have produced
	private static void bindValues(PreparedStatement stmt, Object... values) throws SQLException {
		// Placeholders are 1-based in JDBC, so values[0] goes to parameter 1 and the order of the
		// arguments must match the order of the question marks in the SQL. A null value becomes
		// the text "null" through String.valueOf, not SQL NULL.
		for (int i = 0; i < values.length; i++) {
			stmt.setString(i + 1, String.valueOf(values[i]));
		}
	}

	/**
	 * Returns the Person that AthleteLoader fills from the first row of the result. If the query
	 * fails before loading, the caller gets the fresh Person created here, never null.
	 */
	public static Person loadCoachById(int id) {
        Person ath = new Person();
		try {
			// A scroll-insensitive result set lets AthleteLoader position the cursor freely; the
			// id is an int, so the quoted literal holds only digits.
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM coach WHERE id='"+id+"' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			ath = AthleteLoader.loadAthlete(ath, rs, true);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}   
		return ath;
	}
	
	/**
	 * Looks up a coach by exact first and last name within one club. LIMIT 1 means that when
	 * several rows match, only one is loaded and which one is up to the database.
	 */
	public static Person loadCoachByName(String firstname,String lastname,int clubid) {
        Person ath = new Person();
		try {
			// The names are bound as parameters, while clubid is an int placed inline as a quoted
			// literal.
			String selstr = "SELECT * FROM coach WHERE vorname=? AND nachname=? and vereinnr='"+clubid+"' LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			bindValues(stmt, firstname, lastname);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			ath = AthleteLoader.loadAthlete(ath, rs, true);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}   
		return ath;
	}

	/**
	 * Overwrites every listed column of the coach whose id is coach.getPersonId(). If no row has
	 * that id, the update changes nothing and no error is reported.
	 */
	public static void saveCoach(Person coach) {
		try {
			String insertStmt = "UPDATE coach SET vorname = ?, nachname = ?, vereinnr = ?, geburt = ?, titel=?, sonstiges=?, geschlecht=?, kyu=?, dan=?, wkfid=?, passportid=?, exthasprivatecomment=?, exthaspubliccomment=?, email=? WHERE id = "+coach.getPersonId();
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// The fourteen values follow the order of the SET list, so adding a column means
			// inserting its getter at the same position here.
			bindValues(stmt, coach.getFirstName(), coach.getLastName(), coach.getClubId(), coach.getBirthDate(), coach.getTitle(), coach.getOther(), coach.getGender(), coach.getKyu(), coach.getDan(), coach.getWkfId(), coach.getPassportId(), coach.getHasPrivateWkfComment(), coach.getHasPublicWkfComment(), coach.getEmail());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {	e.printStackTrace(); 	}
	}

	/**
	 * Inserts a new coach and returns the id the database generated for it, or 0 when the insert
	 * fails or no key comes back.
	 */
	public static int insertCoach(Person coach) {
		int coachid = 0;
		try {
        	// Outside the "online" database mode the row also gets a puuid made by the server's
        	// UUID() function; in online mode that column is left out of the insert.
        	if(!MainFrame.getInstance().getDbMode().equals("online")) {
    			String insertStmt = "INSERT INTO coach  (titel, vorname, nachname, geburt, vereinnr, sonstiges, geschlecht,kyu,dan,wkfid,extid,exthasprivatecomment,exthaspubliccomment,passportid,email,puuid) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,UUID())";
    			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, Statement.RETURN_GENERATED_KEYS);
    			// The bind order starts with the title, unlike saveCoach, because it follows the
    			// column list of this INSERT; external id sits between wkfid and the comment
    			// flags.
    			bindValues(stmt, coach.getTitle(), coach.getFirstName(), coach.getLastName(), coach.getBirthDate(), coach.getClubId(), coach.getOther(), coach.getGender(), coach.getKyu(), coach.getDan(), coach.getWkfId(), coach.getExternalId(), coach.getHasPrivateWkfComment(), coach.getHasPublicWkfComment(), coach.getPassportId(), coach.getEmail());
    			stmt.executeUpdate();
    	        ResultSet rs = stmt.getGeneratedKeys();
    	        // Only the first generated key is read, since a single row is inserted.
    	        if (rs.next()) { coachid = rs.getInt(1); }
    			rs.close();
    			stmt.close();
        	} else {
    			String insertStmt = "INSERT INTO coach  (titel, vorname, nachname, geburt, vereinnr, sonstiges, geschlecht,kyu,dan,wkfid,extid,exthasprivatecomment,exthaspubliccomment,passportid,email) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, Statement.RETURN_GENERATED_KEYS);
    			bindValues(stmt, coach.getTitle(), coach.getFirstName(), coach.getLastName(), coach.getBirthDate(), coach.getClubId(), coach.getOther(), coach.getGender(), coach.getKyu(), coach.getDan(), coach.getWkfId(), coach.getExternalId(), coach.getHasPrivateWkfComment(), coach.getHasPublicWkfComment(), coach.getPassportId(), coach.getEmail());
    			stmt.executeUpdate();
    	        ResultSet rs = stmt.getGeneratedKeys();
    	        if (rs.next()) { coachid = rs.getInt(1); }
    			rs.close();
    			stmt.close();
        	}
		} catch (Exception e) {	e.printStackTrace(); }
		return coachid;
	}

	/**
	 * Removes only the coach row; entries for that coach in nennungencoach are not touched by this
	 * statement.
	 */
	public static void deleteCoach(String id) {
		try {
			String insertStmt = " DELETE FROM coach WHERE id = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			bindValues(stmt, id);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Passes the coach id as the single bound parameter to DatabaseManager.countRowsPrepared, with
	 * the query limited to the current event and to one row.
	 */
	public static int findNominationId(String coachid) {
		return DatabaseManager.countRowsPrepared("SELECT id FROM nennungencoach where vernr='"+EventData.getInstance().getNumber()+"' and id=? LIMIT 1 ", coachid);
	}

	/**
	 * Adds an entry for the current event with no category. If the insert throws, the refresh is
	 * skipped because it sits inside the same try block.
	 */
	public static void insertNomination(String coachid,int registrator,String comment) {
		try {
			String insertStmt = "INSERT INTO nennungencoach  (id, vernr, registrator, checkcom) VALUES(?,'"+EventData.getInstance().getNumber()+"','"+registrator+"',?) ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			bindValues(stmt, coachid, comment);
			stmt.executeUpdate();
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {	e.printStackTrace(); 	}
	}
	
	/**
	 * Same as insertNomination but stores catid as well, so the entry belongs to that category
	 * from the start.
	 */
	public static void insertNominationWithCategory(String coachid,int catid,int registrator,String comment) {
		try {
			String insertStmt = "INSERT INTO nennungencoach  (id, vernr, catid, registrator, checkcom) VALUES(?,'"+EventData.getInstance().getNumber()+"','"+catid+"','"+registrator+"',?) ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			bindValues(stmt, coachid, comment);
			stmt.executeUpdate();
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {	e.printStackTrace(); 	}
	}
	
	/**
	 * Moves every entry the coach has in the current event to one category. catid 0 clears the
	 * category: for example catid 5 writes catid='5', while catid 0 selects the second statement
	 * and writes NULL.
	 */
	public static void updateNominationCategory(String coachid,int catid) {
		try {
			String insertStmt = "UPDATE nennungencoach SET catid='"+catid+"' WHERE id=? AND vernr='"+EventData.getInstance().getNumber()+"'";
			if(catid==0) 
				insertStmt = "UPDATE nennungencoach SET catid=NULL WHERE id=? AND vernr='"+EventData.getInstance().getNumber()+"'";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			bindValues(stmt, coachid);
			stmt.executeUpdate();
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {	e.printStackTrace(); 	}
	}

	/**
	 * Deletes the coach's entry in one category of the current event. Any catid of 0 or below
	 * falls into the else branch, which removes the uncategorized entry whether it was stored as
	 * NULL or '0'.
	 */
	public static void deleteNominationFromCategory(String id, int catid) {
		try {
			if(catid>0) {
				String insertStmt = " DELETE FROM nennungencoach WHERE id = ? AND vernr='"+EventData.getInstance().getNumber()+"' and catid='"+catid+"' ";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				bindValues(stmt, id);
				stmt.executeUpdate();
				stmt.close(); 
			} else {
				String insertStmt = " DELETE FROM nennungencoach WHERE id = ? AND vernr='"+EventData.getInstance().getNumber()+"' and (catid IS NULL OR catid='0') ";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				bindValues(stmt, id);
				stmt.executeUpdate();
				stmt.close(); 
			}
			// Refresh runs after either branch, once the delete has succeeded.
			EventRepository.refresh();
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Unlike deleteNominationFromCategory, this removes every entry of the coach in the current
	 * event, in all categories.
	 */
	public static void deleteNomination(String id) {
		try {
			String insertStmt = " DELETE FROM nennungencoach WHERE id = ? AND vernr='"+EventData.getInstance().getNumber()+"' ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			bindValues(stmt, id);
			stmt.executeUpdate();
			stmt.close(); 
			EventRepository.refresh();
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	public static void setCoachWkfId(int id, String wkfid) {
		try {
			String insertStmt = "UPDATE coach SET  wkfid=? WHERE id = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// The int id is bound as text, e.g. 42 becomes "42", and the database compares it with
			// the numeric id column.
			bindValues(stmt, wkfid, id);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void setCoachExtId(String id, String extid) {
		try {
			String insertStmt = "UPDATE coach SET  extid=? WHERE id = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			bindValues(stmt, extid, id);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Returns every coach with this external id, keyed by coach id. An empty map means no match or
	 * a failed query.
	 */
	public static HashMap<Integer,Person> findCoachesByExtId(String extid) {
		HashMap<Integer,Person> comp = new HashMap<Integer,Person>();	
		try {
			String selstr = "SELECT * FROM coach WHERE extid=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			bindValues(stmt, extid);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			// beforeFirst resets the cursor before the loop; JDBC allows it only on a scrollable
			// result set, which the statement type requested above provides.
			rs.beforeFirst();
			while (rs.next()) {
				if(!comp.containsKey(rs.getInt("id"))) {
					// Only the first row per id is kept, and rows here are loaded with the flag
					// false, unlike the single-coach loads, which pass true.
					comp.put(rs.getInt("id"), AthleteLoader.loadAthlete(new Person(),rs,false));
				}
			}
			rs.close();
			stmt.close();
			return comp;
		} catch (SQLException e) { e.printStackTrace(); }
		return comp;
	}	
	
	public static HashMap<Integer,Person> findCoachesByWkfId(String wkfid) {
		HashMap<Integer,Person> comp = new HashMap<Integer,Person>();	
		try {
			String selstr = "SELECT * FROM coach WHERE wkfid=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			bindValues(stmt, wkfid);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if(!comp.containsKey(rs.getInt("id"))) {
					comp.put(rs.getInt("id"), AthleteLoader.loadAthlete(new Person(),rs,false));
				}
			}
			rs.close();
			stmt.close();
			return comp;
		} catch (SQLException e) { e.printStackTrace(); }
		return comp;
	}

	/**
	 * name1 is matched against the last name and name2 against the first name, each as a
	 * substring: "mül" is bound as "%mül%". A null name becomes "%null%" through string
	 * concatenation.
	 */
	public static HashMap<Integer,Person> findCoachesByName(String name1,String name2) {
		HashMap<Integer,Person> comp = new HashMap<Integer,Person>();	
		try {
			String selstr = "SELECT * FROM coach WHERE nachname like ? and vorname like ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			bindValues(stmt, "%"+name1+"%", "%"+name2+"%");
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if(!comp.containsKey(rs.getInt("id"))) {
					comp.put(rs.getInt("id"), AthleteLoader.loadAthlete(new Person(),rs,false));
				}
			}
			rs.close();
			stmt.close();
			return comp;
		} catch (SQLException e) { e.printStackTrace(); }
		return comp;
	}	
	
	/**
	 * Gathers candidate coaches matching an external id, a WKF id or a name, and optionally a
	 * native-script name, for a search table. Each row carries a criteria label saying which test
	 * found it.
	 */
	public static LinkedHashMap<Integer,Vector<String>> loadNominationsForSearch(String extid,String wkfid,String name1,String name2,String name1native,String name2native) {
		LinkedHashMap<Integer,Vector<String>> comp = new LinkedHashMap<Integer,Vector<String>>();	
		try {
			// The joins to verein and nation are inner joins, so a coach whose club or nation row
			// is missing never appears in any branch.
			String selstr = "SELECT n.id as nnr, n.wkfid as wkfid, n.vorname as vorname, n.nachname as nachname, n.geburt as geburt, n.geschlecht as geschlecht, v.bezeichnung as verein, nat.bezeichnung as nation, 'ExtID' as criteria FROM coach n, verein v, nation nat WHERE n.extid=? and n.vereinnr=v.vereinnr and v.nation=nat.id " +
							" UNION SELECT n.id as nnr, n.wkfid as wkfid, n.vorname as vorname, n.nachname as nachname, n.geburt as geburt, n.geschlecht as geschlecht, v.bezeichnung as verein, nat.bezeichnung as nation, ? as criteria FROM coach n, verein v, nation nat WHERE n.wkfid=? and n.vereinnr=v.vereinnr and v.nation=nat.id " +
							" UNION SELECT n.id as nnr, n.wkfid as wkfid, n.vorname as vorname, n.nachname as nachname, n.geburt as geburt, n.geschlecht as geschlecht, v.bezeichnung as verein, nat.bezeichnung as nation, 'Name' as criteria FROM coach n, verein v, nation nat WHERE n.nachname like ? and n.vorname like ? and n.vereinnr=v.vereinnr and v.nation=nat.id ";
			// The native-name branch is added only when both native names are given, and its two
			// placeholders become parameters 6 and 7.
			if(name1native!=null && name2native!=null) {
				selstr += " UNION SELECT n.id as nnr, n.wkfid as wkfid, n.vorname as vorname, n.nachname as nachname, n.geburt as geburt, n.geschlecht as geschlecht, v.bezeichnung as verein, nat.bezeichnung as nation, 'Name Native' as criteria FROM coach n, verein v, nation nat WHERE n.nachname like ? and n.vorname like ? and n.vereinnr=v.vereinnr and v.nation=nat.id ";
			}
			// Sorting by criteria controls which label a coach keeps when several branches find
			// it, since the loop below keeps only the first row per id.
			selstr += " order by criteria ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Parameter 2 is the translated label for the WKF branch, so that label, and therefore
			// where it sorts among 'ExtID', 'Name' and 'Name Native', depends on the active
			// language.
			bindValues(stmt, extid, LabelTranslator.translate("wkf.id"), wkfid, "%"+name1+"%", "%"+name2+"%");
			if(name1native!=null && name2native!=null) {
				stmt.setString(6, "%"+name1native+"%");
				stmt.setString(7, "%"+name2native+"%");
			}
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()) {
				// UNION merges only rows that are identical in every column, and the same coach
				// found by two criteria differs in the criteria column, so duplicates are removed
				// here by id.
				if(!comp.containsKey(rs.getInt("nnr"))) {
					// The vector always holds eight strings in this order: criteria, id, WKF id,
					// "first last" name, birth date, gender, club and nation.
					Vector<String> compdata = new Vector<String>();
					compdata.add(rs.getString("criteria"));
					compdata.add(rs.getString("nnr"));
					compdata.add(rs.getString("wkfid"));
					compdata.add(rs.getString("vorname")+" "+rs.getString("nachname"));
					compdata.add(rs.getString("geburt"));
					compdata.add(rs.getString("geschlecht"));
					compdata.add(rs.getString("verein"));
					compdata.add(rs.getString("nation"));
					comp.put(rs.getInt("nnr"), compdata);
				}
			}
			rs.close();
			stmt.close();
			return comp;
		} catch (SQLException e) { e.printStackTrace(); }
		return comp;
	}
	
	/**
	 * Lists the distinct category ids of one coach's entries in the current event. A NULL catid
	 * reads as 0 through getInt, so an uncategorized entry appears as 0, matching the convention
	 * used elsewhere.
	 */
	public static ArrayList<Integer> loadCategoryIds(int officialid) {
		ArrayList<Integer> comp = new ArrayList<Integer>();	
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT catid FROM nennungencoach where vernr='"+EventData.getInstance().getNumber()+"' and id='"+officialid+"' ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) { if(!comp.contains(rs.getInt(1))) { comp.add(rs.getInt(1)); }}
			rs.close();
			stmt.close();
			return comp;
		} catch (SQLException e) {	e.printStackTrace(); }
		return comp;
	}
	
	/**
	 * Sets the check flag on one entry. A cat above 0 targets that category, and anything else
	 * targets the uncategorized entry stored as NULL or '0'.
	 */
	public static void setNominationCheckOk(int cat, int vernr, int nnr, int value) {
		try {
			if(cat>0) {
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				String insertStmt = "UPDATE nennungencoach SET checkok='"+value+"'  WHERE vernr ='"+vernr+"' AND catid='"+cat+"'  AND id = '"+nnr+"' ";
				stmt.executeUpdate(insertStmt);
				stmt.close(); 
			} else {
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				String insertStmt = "UPDATE nennungencoach SET checkok='"+value+"'  WHERE vernr ='"+vernr+"' AND (catid IS NULL OR catid='0')  AND id = '"+nnr+"' ";
				stmt.executeUpdate(insertStmt);
				stmt.close(); 
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Sets the check flag on all of the coach's entries in the given event, whatever their
	 * category.
	 */
	public static void setCheckOk(int vernr, int nnr, int value) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "UPDATE nennungencoach SET checkok='"+value+"'  WHERE vernr ='"+vernr+"'  AND id = '"+nnr+"' ";
			stmt.executeUpdate(insertStmt);
			stmt.close(); 
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Stores the first check comment with the same category rule as setNominationCheckOk;
	 * setCheckComment2 and setCheckComment3 repeat this pattern for the checkcom2 and checkcom3
	 * columns.
	 */
	public static void setCheckComment(int cat, int vernr, int nnr, String comment) {
		try {
			if(cat>0) {
				String insertStmt = "UPDATE nennungencoach SET checkcom=?  WHERE vernr ='"+vernr+"' AND catid='"+cat+"'  AND id = '"+nnr+"' ";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				bindValues(stmt, comment);
				stmt.executeUpdate();
				stmt.close();
			} else {
				String insertStmt = "UPDATE nennungencoach SET checkcom=?  WHERE vernr ='"+vernr+"' AND (catid IS NULL OR catid='0')  AND id = '"+nnr+"' ";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				bindValues(stmt, comment);
				stmt.executeUpdate();
				stmt.close();
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	public static void setCheckComment2(int cat, int vernr, int nnr, String comment) {
			try {
			if(cat>0) {
				String insertStmt = "UPDATE nennungencoach SET checkcom2=?  WHERE vernr ='"+vernr+"' AND catid='"+cat+"'  AND id = '"+nnr+"' ";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				bindValues(stmt, comment);
				stmt.executeUpdate();
				stmt.close();
			} else {
				String insertStmt = "UPDATE nennungencoach SET checkcom2=?  WHERE vernr ='"+vernr+"' AND (catid IS NULL OR catid='0')  AND id = '"+nnr+"' ";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				bindValues(stmt, comment);
				stmt.executeUpdate();
				stmt.close();
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	public static void setCheckComment3(int cat, int vernr, int nnr, String comment) {
			try {
			if(cat>0) {
				String insertStmt = "UPDATE nennungencoach SET checkcom3=?  WHERE vernr ='"+vernr+"' AND catid='"+cat+"'  AND id = '"+nnr+"' ";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				bindValues(stmt, comment);
				stmt.executeUpdate();
				stmt.close();
			} else {
				String insertStmt = "UPDATE nennungencoach SET checkcom3=?  WHERE vernr ='"+vernr+"' AND (catid IS NULL OR catid='0')  AND id = '"+nnr+"' ";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				bindValues(stmt, comment);
				stmt.executeUpdate();
				stmt.close();
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Counts entry rows, not distinct coaches, so a coach entered in two categories counts twice.
	 * On failure the result stays 0.
	 */
	public static int countNominations() {
		int maxcount = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT COUNT(id) FROM nennungencoach  WHERE vernr = '"+EventData.getInstance().getNumber()+"' ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			// COUNT always returns exactly one row, so moving to the first row is enough to read
			// it.
			rs.first();
			maxcount = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (SQLException e) {e.printStackTrace(); }
		return maxcount;
	}
	
	/**
	 * The result comes from DatabaseManager.countRows over entries of the current event joined to
	 * coaches of the club.
	 */
	public static int countNominationsForClub(int clubid) {
		return DatabaseManager.countRows("SELECT n.id FROM nennungencoach n, coach o where n.vernr='"+EventData.getInstance().getNumber()+"' and n.id=o.id and o.vereinnr='"+clubid+"' ");
	}

	/**
	 * Maps category name to its entry count as text. The inner join on catid leaves out
	 * uncategorized entries, and categories sharing a name are grouped together.
	 */
	public static HashMap<String, String> countNominationsPerCategory() {
		HashMap<String, String> catent = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "  select k.bezeichnung, count(n.id) as anzahl from coach_category k, nennungencoach n " + 
							" where n.vernr='"+EventData.getInstance().getNumber()+"' and n.catid=k.id" + 
							" group by bezeichnung  " + 
							" order by bezeichnung ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// The HashMap does not keep the ORDER BY order, so callers that need sorted names must
			// sort the keys themselves.
			while (rs.next()) { catent.put(rs.getString(1), rs.getString(2)); }
			rs.close();
			stmt.close();
			return catent;
		} catch (SQLException e) {	e.printStackTrace(); }
		return catent;
	}

	/**
	 * Counts entries of the current event that have no category, using the same NULL-or-'0' test
	 * as the delete and check methods.
	 */
	public static int countUncategorized() {
		return DatabaseManager.countRows("SELECT id FROM nennungencoach where vernr='"+EventData.getInstance().getNumber()+"' and (catid IS NULL OR catid='0') ");
	}

	public static int findNominationInCategory(String coachid, int catid) {
		return DatabaseManager.countRowsPrepared("SELECT id FROM nennungencoach where vernr='"+EventData.getInstance().getNumber()+"' and id=? AND catid='"+catid+"' LIMIT 1 ", coachid);
	}

	/**
	 * Passes DatabaseManager.countRows the entries of the current event in one category whose
	 * coach belongs to the given club.
	 */
	public static int countNominationsInCategoryForClub(int catid, int clubid) {
		return DatabaseManager.countRows("SELECT n.id FROM nennungencoach n, coach o where n.vernr='"+EventData.getInstance().getNumber()+"' and n.catid='"+catid+"' and n.id=o.id and o.vereinnr='"+clubid+"' ");
	}

	/**
	 * Marks the listed coaches' entries in the event as printed and stamps the time with the
	 * server clock. An empty list skips the update, since an empty IN () would not be valid SQL.
	 */
	public static void setAccPrinted(int vernr,ArrayList<String> ids) {
		try {
			if(ids.size()>0) {
				String idstr="";
				// Builds one placeholder per id: three ids give "?,?,?".
				for(int i=0;i<ids.size();i++) {
					if(i==0) { idstr+="?"; }
					else { idstr+=",?"; }
				}
				String queryadd = " AND id IN ("+idstr+") ";

				String insertStmt = "UPDATE nennungencoach SET accprinted='1', accprintedtime=NOW()  WHERE vernr ='"+vernr+"' "+queryadd;
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				// toArray returns an Object[], which is passed as the varargs array itself, so
				// each id fills its own placeholder in list order.
				bindValues(stmt, ids.toArray());
				stmt.executeUpdate();
				stmt.close();
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Resets the printed flag and clears the print time for one coach's entries in the event; the
	 * status argument is not used in the statement.
	 */
	public static void clearAccPrinted(int vernr,String id,String status) {
		try {
			String queryadd = " AND id = ? ";
			
			String insertStmt = "UPDATE nennungencoach SET accprinted='0', accprintedtime=NULL  WHERE vernr ='"+vernr+"' "+queryadd;
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			bindValues(stmt, id);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Stores the selected areas text for every entry of the coach in the event; the bind order is
	 * the areas first, then the id.
	 */
	public static void setAccCustom(int vernr, String id, String selareas) {
		try {
			String insertStmt = "UPDATE nennungencoach SET acccustom=?  WHERE vernr ='"+vernr+"'  AND id=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			bindValues(stmt, selareas, id);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Marks as printed, in one statement, every entry in the event whose coach belongs to the
	 * club, with the club's coaches found by the subquery.
	 */
	public static void markClubAccredited(int vernr, int clubid) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "UPDATE nennungencoach SET nennungencoach.accprinted='1', nennungencoach.accprintedtime=NOW()  WHERE nennungencoach.vernr ='"+vernr+"'  AND nennungencoach.id IN (select id from coach where vereinnr='"+clubid+"' ) ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) { e.printStackTrace(); }
	}

	// ---- call forms used by the accreditation frame, access control and the QR scanner

	public static Person findById(int id) { return loadCoachById(id); }
	/**
	 * The string id is trimmed before parsing, so " 12 " loads coach 12. A non-numeric id throws
	 * NumberFormatException, which this method does not catch.
	 */
	public static Person findById(String id) { return loadCoachById(Integer.parseInt(id.trim())); }
	public static void update(Person coach) { saveCoach(coach); }
	/**
	 * Removes only the entry in that category, not the coach row, with catid 0 meaning the
	 * uncategorized entry.
	 */
	public static void delete(String id, int catid) { deleteNominationFromCategory(id, catid); }
	public static void changeCategory(String id, int catid) { updateNominationCategory(id, catid); }
	/**
	 * Always clears the printed state, whatever status is passed.
	 */
	public static void setPrintStatus(int vernr, String id, String status) { clearAccPrinted(vernr, id, status); }
	public static void setNominationStatus(int vernr, int id, int value) { setCheckOk(vernr, id, value); }
	/**
	 * Returns whatever findNominationId yields for the coach in the current event.
	 */
	public static int countCoachEntries(String coachid) { return findNominationId(coachid); }
	public static void addCoachEntry(String coachid, int registrator, String comment) { insertNomination(coachid, registrator, comment); }
}
