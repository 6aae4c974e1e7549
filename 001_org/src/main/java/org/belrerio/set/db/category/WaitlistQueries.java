/*
 * Static query helpers that read and write waiting-list rows in wartelisteeinzel, wartelisteteam
 * (with team_warteliste), wartelistecoach, wartelistereferee and wartelisteofficial. The event is
 * nearly always taken from EventData.getInstance().getNumber(); setComment instead receives it as
 * a parameter. A CategoryInfo whose getTeam() equals "t" sends athlete work to wartelisteteam,
 * matched on knr and on mannschaft equal to the Athlete's getName(); any other value sends it to
 * wartelisteeinzel, matched on katnr and the registration number. Coach, referee and official
 * methods take a category id, where a value above zero selects one katnr. Methods that build their
 * own statements catch SQL errors, print the stack trace and return their starting default (0, "0"
 * or "") instead of throwing.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

/**
 * Holds no fields and every member is static, so each call reads the event number afresh; a change
 * to EventData's number takes effect on the next call.
 */
public class WaitlistQueries {

	/**
	 * Counts distinct registration numbers waiting for the current event across the single and
	 * team lists. UNION drops duplicates, so an athlete with nnr 7 listed in two single categories
	 * and in one team counts once, giving 1 rather than 3. The team half reaches athletes by
	 * joining team_warteliste on teamid.
	 */
	public static int countEntries() {
		int maxcount=0;

		try {
			// The scroll-insensitive result type is what allows rs.first() below; a forward-only
			// result set rejects that call.
			Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);

			String selstr= " SELECT COUNT(*) FROM ("+
			" SELECT e.nnr as nnr FROM wartelisteeinzel e "+
			" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' "+
			" UNION "+
			" SELECT t.nnr as nnr FROM wartelisteteam e, team_warteliste t "+
			"  WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.teamid = t.teamid"+
			" )  AS u";
			
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			// An aggregate without GROUP BY always returns one row, so first() lands on it even
			// when nothing waits and the count is 0.
			rs.first();
	
		    maxcount=rs.getInt(1);

			rs.close();
			stmt.close();

		 }

        catch (SQLException e) {

		 // A failure leaves 0 as the result, which callers cannot tell apart from an empty waiting
		 // list.
		 e.printStackTrace();

		 }
		return maxcount;
	}


	/**
	 * Counts wartelistecoach rows for the event, so a coach listed under two categories counts
	 * twice, unlike the UNION in countEntries; COUNT(id) skips rows whose id is NULL.
	 */
	public static int countCoaches() {
		int maxcount=0;

		try {
			Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);

			String selstr= " SELECT COUNT(id) FROM wartelistecoach "+
			" WHERE vernr = '"+EventData.getInstance().getNumber()+"' ";
			
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
	
		    maxcount=rs.getInt(1);

			rs.close();
			stmt.close();

		 }

        catch (SQLException e) {

		 e.printStackTrace();

		 }
		return maxcount;
	}



	/**
	 * Same row count as countCoaches, over wartelistereferee; each category row of a referee
	 * counts separately.
	 */
	public static int countReferees() {
		int maxcount=0;

		try {
			Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);

			String selstr= " SELECT COUNT(id) FROM wartelistereferee "+
			" WHERE vernr = '"+EventData.getInstance().getNumber()+"' ";
			
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
	
		    maxcount=rs.getInt(1);

			rs.close();
			stmt.close();

		 }

        catch (SQLException e) {

		 e.printStackTrace();

		 }
		return maxcount;
	}



	/**
	 * Same row count as countCoaches, over wartelisteofficial.
	 */
	public static int countOfficials() {
		int maxcount=0;

		try {
			Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);

			String selstr= " SELECT COUNT(id) FROM wartelisteofficial"+
			" WHERE vernr = '"+EventData.getInstance().getNumber()+"' ";
			
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
	
		    maxcount=rs.getInt(1);

			rs.close();
			stmt.close();

		 }

        catch (SQLException e) {

		 e.printStackTrace();

		 }
		return maxcount;
	}



	
	/**
	 * Like countEntries, but each half also joins names on nnr and keeps only rows whose
	 * geschlecht is 'm'. Athletes without a names row, or with another value there, drop out, so
	 * the male and female counts together can fall short of countEntries.
	 */
	public static int countMaleEntries() {
		int maxcount=0;

		try {
			Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);

			String selstr= " SELECT COUNT(*) FROM ("+
			" SELECT e.nnr as nnr FROM wartelisteeinzel e,  names nam  "+
			" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.nnr=nam.nnr AND nam.geschlecht='m' "+
			" UNION "+
			" SELECT t.nnr as nnr FROM wartelisteteam e, team_warteliste t,  names nam  "+
			"  WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.teamid = t.teamid AND t.nnr=nam.nnr AND nam.geschlecht='m'"+
			" )  AS u";
			
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
	
		    maxcount=rs.getInt(1);

			rs.close();
			stmt.close();

		 }

        catch (SQLException e) {

		 e.printStackTrace();

		 }
		return maxcount;
	}


	
	/**
	 * Mirror of countMaleEntries that differs only in the literal 'f'; a change to one query's
	 * joins should be made in both.
	 */
	public static int countFemaleEntries() {
		int maxcount=0;

		try {
			Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);

			String selstr= " SELECT COUNT(*) FROM ("+
			" SELECT e.nnr as nnr FROM wartelisteeinzel e,  names nam  "+
			" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.nnr=nam.nnr AND nam.geschlecht='f' "+
			" UNION "+
			" SELECT t.nnr as nnr FROM wartelisteteam e, team_warteliste t,  names nam  "+
			"  WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.teamid = t.teamid AND t.nnr=nam.nnr AND nam.geschlecht='f'"+
			" )  AS u";
			
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
	
		    maxcount=rs.getInt(1);

			rs.close();
			stmt.close();

		 }

        catch (SQLException e) {

		 e.printStackTrace();

		 }
		return maxcount;
	}

	
	/**
	 * Removes an athlete or team from one category's waiting list for the current event. The two
	 * if statements test opposite conditions on getTeam(), so exactly one branch runs. Each branch
	 * has its own try, so a failure is printed and the method returns normally.
	 */
	public static void removeEntry(CategoryInfo cat, Athlete ath) {
		
		 try {
			 boolean cont = true;
			// The single-list row is matched on event, registration number and katnr, so the same
			// athlete's rows in other categories remain.
			if(!cat.getTeam().equals("t")) {
				try {
						cont = DatabaseManager.executeUpdate(cont,"DELETE FROM wartelisteeinzel WHERE vernr = '"+EventData.getInstance().getNumber()
						+"' AND nnr = '"+ath.getRegistrationNumber()+"' AND katnr = '"+cat.getCategoryNumber()+"'");
						
						
				}catch(Exception e){
					e.printStackTrace();
				}
			}
				if (cat.getTeam().equals("t")) {
					try {
						// The team id is looked up from the team name in ath.getName() plus event
						// and category number, and it is handed to deleteWaitlistTeam before the
						// wartelisteteam row itself is deleted.
						int teamid=WaitlistTeamQueries.findWaitlistTeamId(ath.getName(), EventData.getInstance().getNumber(), cat.getCategoryNumber());
									
						WaitlistTeamQueries.deleteWaitlistTeam(teamid);
							// The team table's category column is knr, not katnr; the team name is
							// bound as the single parameter.
							String deleteStmt = "DELETE FROM wartelisteteam WHERE vernr = '"+EventData.getInstance().getNumber()
							+"' AND knr = '"+cat.getCategoryNumber()+"' AND mannschaft = ?";
							PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(deleteStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
							stmt.setString(1, ath.getName());
							stmt.executeUpdate();
							stmt.close();
							
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
			
		 
	
		 }

	     catch (Exception e) {
			 e.printStackTrace();
	
		 }
		 
	}
		
	/**
	 * Deletes a coach's waiting-list row for the current event. A catid above zero matches only
	 * that katnr; zero or below matches rows whose katnr is NULL or '0'. Example:
	 * removeCoach("12", 3) removes coach 12's category 3 row, while removeCoach("12", 0) leaves
	 * that row and removes only an uncategorised one.
	 */
	public static void removeCoach(String id, int catid) {
		
		 try {
			if(catid > 0) {
				
				String insertStmt = " DELETE FROM wartelistecoach WHERE id = ? AND vernr='"+EventData.getInstance().getNumber()+"' and katnr='"+catid+"' ";
				PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, id);
				
				stmt.executeUpdate();
				stmt.close();
			} else {
				
				String insertStmt = " DELETE FROM wartelistecoach WHERE id = ? AND vernr='"+EventData.getInstance().getNumber()+"' and (katnr IS NULL OR katnr='0') ";
				PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, id);
				
				stmt.executeUpdate();
				stmt.close();
				
			}
			// Placed inside the try, so EventRepository.refresh() runs only after the delete
			// completed without an exception.
			EventRepository.refresh();

		 }

		 catch (Exception e) {

		 e.printStackTrace();

		 }		 
	}
	
	/**
	 * Same two-way katnr match as removeCoach, against wartelistereferee; the refresh likewise
	 * follows only a delete that completed.
	 */
	public static void removeReferee(String id, int catid) {
		
		 try {
			if(catid > 0) {
				
				String insertStmt = " DELETE FROM wartelistereferee WHERE id = ? AND vernr='"+EventData.getInstance().getNumber()+"' and katnr='"+catid+"' ";
				PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, id);
				
				stmt.executeUpdate();
				stmt.close();
			} else {
				
				String insertStmt = " DELETE FROM wartelistereferee WHERE id = ? AND vernr='"+EventData.getInstance().getNumber()+"' and (katnr IS NULL OR katnr='0') ";
				PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, id);
				
				stmt.executeUpdate();
				stmt.close();
				
			}
			EventRepository.refresh();

		 }

		 catch (Exception e) {

		 e.printStackTrace();

		 }		 
	}
	
	/**
	 * Same two-way katnr match as removeCoach, against wartelisteofficial, followed by the same
	 * refresh.
	 */
	public static void removeOfficial(String id, int catid) {
		
		 try {
			if(catid > 0) {
				
				String insertStmt = " DELETE FROM wartelisteofficial WHERE id = ? AND vernr='"+EventData.getInstance().getNumber()+"' and katnr='"+catid+"' ";
				PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, id);
				
				stmt.executeUpdate();
				stmt.close();
			} else {
				
				String insertStmt = " DELETE FROM wartelisteofficial WHERE id = ? AND vernr='"+EventData.getInstance().getNumber()+"' and (katnr IS NULL OR katnr='0') ";
				PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, id);
				
				stmt.executeUpdate();
				stmt.close();
				
			}
			EventRepository.refresh();

		 }

		 catch (Exception e) {

		 e.printStackTrace();

		 }		 
	}
	

	/**
	 * Inserts a single-list row carrying only event, katnr and registration number. registrator
	 * and comment are not written here, so while those columns stay NULL getRegistrator returns 0
	 * and getComment returns "". No presence check happens first; isEntered answers that question.
	 */
	public static void addEntry(CategoryInfo cat,Athlete ath) {
		
   	 try {
		 Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		 
		 String insertStmt = "INSERT INTO wartelisteeinzel (vernr, katnr, nnr) VALUES ('"+EventData.getInstance().getNumber()+"','"+cat.getCategoryNumber()+"','"+ath.getRegistrationNumber()+"')";
		 stmt.executeUpdate(insertStmt);
		 stmt.close();

		 }

		 catch (Exception e) {

		 e.printStackTrace();

		 }
		
	
		
		
	}
	
	/**
	 * Adds a coach without a katnr value for the current event; only the id is bound as a
	 * parameter.
	 */
	public static void addCoach(String id) {
	
	 try {
			 String insertStmt = "INSERT INTO wartelistecoach (vernr, id) VALUES ('"+EventData.getInstance().getNumber()+"',?)";
			 PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			 stmt.setString(1, id);
			 stmt.executeUpdate();
			 stmt.close();

		 }

	 catch (Exception e) {

			 e.printStackTrace();

	 }		
	
	}
	
	/**
	 * The parameters bind catid first and id second, following the column list vernr, katnr, id;
	 * swapping the two setString calls would put each value in the other column.
	 */
	public static void addCoach(String id, String catid) {
		
		 try {
				 String insertStmt = "INSERT INTO wartelistecoach (vernr, katnr, id) VALUES ('"+EventData.getInstance().getNumber()+"',?,?)";
				 PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				 stmt.setString(1, catid);
				 stmt.setString(2, id);
				 stmt.executeUpdate();
				 stmt.close();

			 }

		 catch (Exception e) {

				 e.printStackTrace();

		 }		
		
		}
	
	/**
	 * Adds a referee without a category; daysinfo is stored as given and read back by
	 * getRefereeDaysInfo.
	 */
	public static void addReferee(String id, String daysinfo) {
	
	 try {
			 String insertStmt = "INSERT INTO wartelistereferee (vernr, id, daysinfo) VALUES ('"+EventData.getInstance().getNumber()+"',?, ?)";
			 PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			 stmt.setString(1, id);
			 stmt.setString(2, daysinfo);
			 stmt.executeUpdate();
			 stmt.close();

		 }

	 catch (Exception e) {

			 e.printStackTrace();

	 }		
	
	}
	
	/**
	 * Parameters bind in the column-list order katnr, id, daysinfo.
	 */
	public static void addReferee(String id, String catid, String daysinfo) {
		
		 try {
				 String insertStmt = "INSERT INTO wartelistereferee (vernr, katnr, id, daysinfo) VALUES ('"+EventData.getInstance().getNumber()+"',?,?, ?)";
				 PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				 stmt.setString(1, catid);
				 stmt.setString(2, id);
				 stmt.setString(3, daysinfo);
				 stmt.executeUpdate();
				 stmt.close();

			 }

		 catch (Exception e) {

				 e.printStackTrace();

		 }		
		
		}
	
	/**
	 * Adds an official without a category; daysinfo is stored as given and read back by
	 * getOfficialDaysInfo.
	 */
	public static void addOfficial(String id, String daysinfo) {
	
	 try {
			 String insertStmt = "INSERT INTO wartelisteofficial (vernr, id, daysinfo) VALUES ('"+EventData.getInstance().getNumber()+"',?, ?)";
			 PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			 stmt.setString(1, id);
			 stmt.setString(2, daysinfo);
			 stmt.executeUpdate();
			 stmt.close();

		 }

	 catch (Exception e) {

			 e.printStackTrace();

	 }		
	
	}
	
	/**
	 * Parameters bind in the column-list order katnr, id, daysinfo, as in addReferee.
	 */
	public static void addOfficial(String id, String catid, String daysinfo) {
		
		 try {
				 String insertStmt = "INSERT INTO wartelisteofficial (vernr, katnr, id, daysinfo) VALUES ('"+EventData.getInstance().getNumber()+"',?,?, ?)";
				 PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				 stmt.setString(1, catid);
				 stmt.setString(2, id);
				 stmt.setString(3, daysinfo);
				 stmt.executeUpdate();
				 stmt.close();

			 }

		 catch (Exception e) {

				 e.printStackTrace();

		 }		
		
		}
	
	/**
	 * True when any wartelisteeinzel row matches event, registration number and katnr; LIMIT 1 is
	 * enough because only presence matters. Team categories are not consulted here.
	 */
	public static boolean isEntered(Athlete ath, CategoryInfo cat) {
		if (
				DatabaseManager.countRows(
				"SELECT vernr FROM wartelisteeinzel where vernr='" +
				EventData.getInstance().getNumber() +
				"' and nnr='" +
				ath.getRegistrationNumber() +
				"' and katnr='" + 
				cat.getCategoryNumber() +
				"' LIMIT 1 ") > 0) {
			return true;
			} 
		return false;
	}
	
	/**
	 * Matches the coach in any category of the event, including rows without a katnr.
	 */
	public static boolean isCoachEntered(String id) {
		if (
				DatabaseManager.countRowsPrepared(
				"SELECT vernr FROM wartelistecoach where vernr='" +
				EventData.getInstance().getNumber() +
				"' and id=?  LIMIT 1 ", id) > 0) {
			return true;
			} 
		return false;
	}
	
	/**
	 * Narrows the match to one katnr, bound as a string in the same form addCoach(String, String)
	 * stores it.
	 */
	public static boolean isCoachEntered(String id, String catid) {
		if (
				DatabaseManager.countRowsPrepared(
				"SELECT vernr FROM wartelistecoach where vernr='" +
				EventData.getInstance().getNumber() +
				"' and id=? and katnr=? LIMIT 1 ", id, catid) > 0) {
			return true;
			} 
		return false;
	}
	
	/**
	 * Matches the referee in any category of the event, including rows without a katnr.
	 */
	public static boolean isRefereeEntered(String id) {
		if (
				DatabaseManager.countRowsPrepared(
				"SELECT vernr FROM wartelistereferee where vernr='" +
				EventData.getInstance().getNumber() +
				"' and id=?  LIMIT 1 ", id) > 0) {
			return true;
			} 
		return false;
	}

	/**
	 * Narrows the referee match to one katnr bound as a string.
	 */
	public static boolean isRefereeEntered(String id, String catid) {
		if (
				DatabaseManager.countRowsPrepared(
				"SELECT vernr FROM wartelistereferee where vernr='" +
				EventData.getInstance().getNumber() +
				"' and id=? and katnr=? LIMIT 1 ", id, catid) > 0) {
			return true;
			} 
		return false;
	}
	
	/**
	 * Matches the official in any category of the event, including rows without a katnr.
	 */
	public static boolean isOfficialEntered(String id) {
		if (
				DatabaseManager.countRowsPrepared(
				"SELECT vernr FROM wartelisteofficial where vernr='" +
				EventData.getInstance().getNumber() +
				"' and id=?  LIMIT 1 ", id) > 0) {
			return true;
			} 
		return false;
	}
	
	/**
	 * Narrows the official match to one katnr bound as a string.
	 */
	public static boolean isOfficialEntered(String id, String catid) {
		if (
				DatabaseManager.countRowsPrepared(
				"SELECT vernr FROM wartelisteofficial where vernr='" +
				EventData.getInstance().getNumber() +
				"' and id=? and katnr=? LIMIT 1 ", id, catid) > 0) {
			return true;
			} 
		return false;
	}

	/**
	 * Same filter as isCoachEntered(String) but without LIMIT, so it yields the number of rows the
	 * coach has for the event: for a coach waiting in categories 3 and 5 the result is 2.
	 */
	public static int countCoachRows(String id) {
		return DatabaseManager.countRowsPrepared(
				"SELECT vernr FROM wartelistecoach where vernr='" +
				EventData.getInstance().getNumber() +
				"' and id=? ", id);
	}

	
	/**
	 * Joins wartelistecoach to coach on id and keeps coaches whose vereinnr equals clubid. A coach
	 * listed in two categories produces two rows and counts twice.
	 */
	public static int countCoachesOfClub(int clubid) {
		return DatabaseManager.countRows(
				"SELECT n.id FROM wartelistecoach n, coach o where n.vernr='" +
				EventData.getInstance().getNumber() +
				"' and n.id=o.id and o.vereinnr='"
				+ clubid +
				"' ");
	}

	/**
	 * Adds a katnr filter on the waiting-list side, so each coach counts at most once per category
	 * row.
	 */
	public static int countCoachesOfClubInCategory(int clubid, int catid) {
		return DatabaseManager.countRows(
				"SELECT n.id FROM wartelistecoach n, coach o where n.vernr='" + 
				EventData.getInstance().getNumber() +
				"' and n.katnr='"
				+ catid +
				"' and  n.id=o.id and o.vereinnr='" +
				clubid +
				"' ");
	}

	/**
	 * Joins wartelistereferee to referee on id and keeps referees whose vereinnr equals clubid;
	 * each category row counts.
	 */
	public static int countRefereesOfClub(int clubid) {
		return DatabaseManager.countRows(
				"SELECT n.id FROM wartelistereferee n, referee o where n.vernr='" +
				EventData.getInstance().getNumber() +
				"' and n.id=o.id and o.vereinnr='"
				+ clubid +
				"' ");
	}

	/**
	 * Same as countRefereesOfClub, restricted to one katnr.
	 */
	public static int countRefereesOfClubInCategory(int clubid, int catid) {
		return DatabaseManager.countRows(
				"SELECT n.id FROM wartelistereferee n, referee o where n.vernr='" + 
				EventData.getInstance().getNumber() +
				"' and n.katnr='"
				+ catid +
				"' and  n.id=o.id and o.vereinnr='" +
				clubid +
				"' ");
	}

	/**
	 * Joins wartelisteofficial to official on id and keeps officials whose vereinnr equals clubid;
	 * each category row counts.
	 */
	public static int countOfficialsOfClub(int clubid) {
		return DatabaseManager.countRows(
				"SELECT n.id FROM wartelisteofficial n, official o where n.vernr='" +
				EventData.getInstance().getNumber() +
				"' and n.id=o.id and o.vereinnr='"
				+ clubid +
				"' ");
	}

	/**
	 * Same as countOfficialsOfClub, restricted to one katnr.
	 */
	public static int countOfficialsOfClubInCategory(int clubid, int catid) {
		return DatabaseManager.countRows(
				"SELECT n.id FROM wartelisteofficial n, official o where n.vernr='" + 
				EventData.getInstance().getNumber() +
				"' and n.katnr='"
				+ catid +
				"' and  n.id=o.id and o.vereinnr='" +
				clubid +
				"' ");
	}
	

	
	/**
	 * Both queries end in LIMIT 1, so at most one row comes back and the result only signals
	 * whether the category has any waiting entry; countEntriesByCategory and countTeamsByCategory
	 * return full counts. Team categories query wartelisteteam on knr, others query
	 * wartelisteeinzel on katnr.
	 */
	public static int countEntriesInCategory(CategoryInfo cat) {
		
			int entrycount = 0;
		 try {
			
			if(cat.getTeam().equals("t")) {			
				entrycount = 
						DatabaseManager.countRows(" select t.vereinnr " + 
								" from wartelisteteam t " + 
								" where t.vernr='"+EventData.getInstance().getNumber()+"' "+
								" and t.knr='" + cat.getCategoryNumber()+"' " +
								"  LIMIT 1 ");
										
			} else  {
				entrycount = 
						DatabaseManager.countRows("  select  n.nnr from wartelisteeinzel n "+
							" where n.vernr='"+EventData.getInstance().getNumber()+"'"+
							" and n.katnr='"+cat.getCategoryNumber()+"'"+
							" LIMIT 1");
			} 
				

		 }

		 catch (Exception e) {

		 e.printStackTrace();

		 }			 
		
		 return entrycount;
	}


	
	/**
	 * Returns the daysinfo stored by addReferee. With catid above zero the row for that category
	 * is read; otherwise the first row of any category is read, and with several rows and no ORDER
	 * BY the database picks which. If no row matches, reading the empty result throws
	 * SQLException, which is caught, so "0" is returned. A NULL daysinfo is returned as null,
	 * because no null test is made here.
	 */
	public static String getRefereeDaysInfo(int id, int catid) {
		String daysinfo = "0";
		
		 try {
			// Unlike removeReferee, catid zero or below adds no katnr condition at all rather than
			// requiring NULL or '0'.
			if(catid > 0) {
				try {	
					Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					String selstr= " SELECT daysinfo FROM wartelistereferee "+
					" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' and katnr='"+catid+"' LIMIT 1 ";				
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
	
				    daysinfo=rs.getString(1);
	
					rs.close();
					stmt.close();
					
				} catch (SQLException e) {
					e.printStackTrace();	
				}
			} else {
				try {	
					Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				String selstr= " SELECT daysinfo FROM wartelistereferee "+
				" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' LIMIT 1 ";
				
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.first();

			    daysinfo=rs.getString(1);

				rs.close();
				stmt.close();
				
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		 }

		 catch (Exception e) {
			 e.printStackTrace();
		  }
		  return daysinfo;
		
	}
	
    /**
     * Same lookup as getRefereeDaysInfo, over wartelisteofficial. "0" comes back when no row can
     * be read, and a NULL column value comes back as null.
     */
    public static String getOfficialDaysInfo(int id, int catid) {
		
		 	String daysinfo = "0";
		 
		 try {
			 if(catid > 0) {
				 try {	
						Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
						String selstr= " SELECT daysinfo FROM wartelisteofficial "+
						" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' and katnr='"+catid+"' LIMIT 1 ";
						
						stmt.executeQuery(selstr);
						ResultSet rs = stmt.getResultSet();
						rs.first();

					    daysinfo=rs.getString(1);

						rs.close();
						stmt.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				 } else {
					 try {	
							Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
							String selstr= " SELECT daysinfo FROM wartelisteofficial "+
							" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' LIMIT 1 ";

							stmt.executeQuery(selstr);
							ResultSet rs = stmt.getResultSet();
							rs.first();

						    daysinfo=rs.getString(1);

							rs.close();
							stmt.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
				}
		 }

			 catch (Exception e) {
				 e.printStackTrace();
		 }
		  return daysinfo;
		
	}

	
	/**
	 * Joins wartelisteeinzel to names on nnr and filters on names.vereinnr, so athletes without a
	 * names row are not counted.
	 */
	public static int countEntriesOfClubInCategory(int clubid, int catid) {
		return DatabaseManager.countRows(
				"SELECT n.nnr FROM wartelisteeinzel n, names o where n.vernr='" + 
				EventData.getInstance().getNumber() +
				"' and n.katnr='"
				+ catid +
				"' and  n.nnr=o.nnr and o.vereinnr='" +
				clubid +
				"' ");
	}

	/**
	 * Filters on wartelisteteam's own vereinnr column, so no join is needed; the category column
	 * here is knr.
	 */
	public static int countTeamsOfClubInCategory(int clubid, int catid) {
		return DatabaseManager.countRows(
				"SELECT n.vereinnr FROM wartelisteteam n where n.vernr='" + 
				EventData.getInstance().getNumber() +
				"' and n.knr='"
				+ catid +
				"' and  n.vereinnr='" +
				clubid +
				"' ");
	}

	
	
	/**
	 * Counts every single-list row of the category for the event; one row per athlete entry.
	 */
	public static int countEntriesByCategory(int catid) {
		return DatabaseManager.countRows(
				"SELECT nnr FROM wartelisteeinzel where vernr='" +
				EventData.getInstance().getNumber() +
				"' and katnr='"
				+ catid +
				"' ");
	}

	/**
	 * Counts every team row of the category, keyed by knr as elsewhere for wartelisteteam.
	 */
	public static int countTeamsByCategory(int catid) {
		return DatabaseManager.countRows(
				"SELECT vereinnr FROM wartelisteteam where vernr='" +
				EventData.getInstance().getNumber() +
				"' and knr='"
				+ catid +
				"' ");
	}

	
	/**
	 * Reads the registrator column of the matching waiting-list row, routing on getTeam() the same
	 * way removeEntry does.
	 */
	public static int getRegistrator (CategoryInfo cat, Athlete ath) {
		int registrator = 0;
		
		 try {
		   if(!cat.getTeam().equals("t")) {
			   
				 try {	
			
						Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
						String selstr= " SELECT registrator FROM wartelisteeinzel "+
				  		" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND nnr='"+ath.getRegistrationNumber()+"' and katnr='"+cat.getCategoryNumber()+"' LIMIT 1 ";
						stmt.executeQuery(selstr);
						ResultSet rs = stmt.getResultSet();
						rs.first();
	
						// getInt returns 0 for SQL NULL, and the null test keeps the default
						// explicit. A missing row makes the read throw inside the inner try, and 0
						// is returned.
						if(rs.getString(1)!=null) {
						    registrator=rs.getInt(1);
						}
	
						rs.close();
						stmt.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
			
						
		   } else {

			   try {	
				   
					// Team rows are found by knr and mannschaft equal to ath.getName(), the same
					// key that setComment and removeEntry use.
					String selstr= " SELECT registrator FROM wartelisteteam "+
					" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND knr='"+cat.getCategoryNumber()+"' AND mannschaft =? LIMIT 1 ";
					PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					stmt.setString(1, ath.getName());
				
					ResultSet rs = stmt.executeQuery();
					rs.first();
	
					if(rs.getString(1)!=null) {
						registrator=rs.getInt(1);
					}
	
					rs.close();
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}		   
		
		   }
		 }

		 catch (Exception e) {
			 e.printStackTrace();
		 }
		  return registrator;
		
	}


    /**
     * With catid above zero, only that category's row is read. With catid at zero or below, any of
     * the coach's rows matches, which is wider than removeCoach. For example, coach 12 with only a
     * category 3 row still yields a registrator for catid 0, while removeCoach("12", 0) deletes
     * nothing.
     */
    public static int getCoachRegistrator (int id, int catid) {
	    int registrator = 0;
	
    	try {
    		if(catid > 0) {
    			
    			try {	
    				Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
    				String selstr= " SELECT registrator FROM wartelistecoach "+
    		  		" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' and katnr='"+catid+"' LIMIT 1 ";
    				stmt.executeQuery(selstr);
    				ResultSet rs = stmt.getResultSet();
    				rs.first();

    				if(rs.getString(1)!=null) {
    				    registrator=rs.getInt(1);
    				}

    				rs.close();
    				stmt.close();
    			} catch (SQLException e) {
    				e.printStackTrace();
    			}
		
					
    		} else {

    			try {	
	   
					Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					String selstr= " SELECT registrator FROM wartelistecoach "+
					" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' LIMIT 1 ";				
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
	
					if(rs.getString(1)!=null) {
						registrator=rs.getInt(1);
					}
	
					rs.close();
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}		   
		
    		}
    	}

    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	return registrator;
	
    }
	
    /**
     * Same catid rule and NULL handling as getCoachRegistrator, over wartelistereferee.
     */
    public static int getRefereeRegistrator (int id, int catid) {
		int registrator = 0;
	
    	try {
    		if(catid > 0) {
    			
    			try {	
    				Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
    				String selstr= " SELECT registrator FROM wartelistereferee "+
    		  		" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' and katnr='"+catid+"' LIMIT 1 ";
    				stmt.executeQuery(selstr);
    				ResultSet rs = stmt.getResultSet();
    				rs.first();

    				if(rs.getString(1)!=null) {
    				    registrator=rs.getInt(1);
    				}

    				rs.close();
    				stmt.close();
    			} catch (SQLException e) {
    				e.printStackTrace();
    			}
		
					
    		} else {

    			try {	
	   
					Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					String selstr= " SELECT registrator FROM wartelistereferee "+
					" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' LIMIT 1 ";				
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
	
					if(rs.getString(1)!=null) {
						registrator=rs.getInt(1);
					}
	
					rs.close();
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}		   
		
    		}
    	}

    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	return registrator;
	
    }
	
	/**
	 * Same catid rule and NULL handling as getCoachRegistrator, over wartelisteofficial.
	 */
	public static int getOfficialRegistrator (int id, int catid) {
			int registrator = 0;

			try {
    		if(catid > 0) {
    			
    			try {	
    				Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
    				String selstr= " SELECT registrator FROM wartelisteofficial "+
    		  		" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' and katnr='"+catid+"' LIMIT 1 ";
    				stmt.executeQuery(selstr);
    				ResultSet rs = stmt.getResultSet();
    				rs.first();

    				if(rs.getString(1)!=null) {
    				    registrator=rs.getInt(1);
    				}

    				rs.close();
    				stmt.close();
    			} catch (SQLException e) {
    				e.printStackTrace();
    			}
		
					
    		} else {

    			try {	
	   
					Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					String selstr= " SELECT registrator FROM wartelisteofficial "+
					" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' LIMIT 1 ";				
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
	
					if(rs.getString(1)!=null) {
						registrator=rs.getInt(1);
					}
	
					rs.close();
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}		   
		
    		}
    	}

    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	return registrator;
	
	}
	
	/**
	 * Returns "" when the row is missing, the read fails, or the comment is NULL; only a non-null
	 * value replaces the default. Routing follows getTeam() as in getRegistrator.
	 */
	public static String getComment (CategoryInfo cat, Athlete ath) {
		String comment = "";
		
		 try {
		   if(!cat.getTeam().equals("t")) {
			   
				 try {	
			
						Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
						String selstr= " SELECT comment FROM wartelisteeinzel "+
						" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND nnr='"+ath.getRegistrationNumber()+"' and katnr='"+cat.getCategoryNumber()+"' LIMIT 1 ";
						stmt.executeQuery(selstr);
						ResultSet rs = stmt.getResultSet();
						rs.first();
	

						if(rs.getString(1)!=null) {
							comment=rs.getString(1);
						}
	
						rs.close();
						stmt.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
			
						
		   } else {

			   try {	
				   
					String selstr= " SELECT comment FROM wartelisteteam "+
					" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND knr='"+cat.getCategoryNumber()+"' AND mannschaft =? LIMIT 1 ";
					PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					stmt.setString(1, ath.getName());
				
					ResultSet rs = stmt.executeQuery();
					rs.first();
					
					if(rs.getString(1)!=null) {
						comment=rs.getString(1);
					}
	
					rs.close();
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}		   
		
		   }
		 }

		 catch (Exception e) {
			 e.printStackTrace();
		 }
			return comment;
		
	}

	
	
	/**
	 * With catid above zero, that category's row is read; otherwise any of the coach's rows is
	 * read, with no katnr condition.
	 */
	public static String getCoachComment (int id, int catid) {
		String comment = "";
		
		 try {
    		if(catid > 0) {
    			
    			try {	
    				Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
    				String selstr= " SELECT comment FROM wartelistecoach "+
    		  		" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' and katnr='"+catid+"' LIMIT 1 ";
    				stmt.executeQuery(selstr);
    				ResultSet rs = stmt.getResultSet();
    				rs.first();

    				if(rs.getString(1)!=null) {
    				    comment=rs.getString(1);
    				}

    				rs.close();
    				stmt.close();
    			} catch (SQLException e) {
    				// errors are ignored, the comment stays empty
    			}
		
					
    		} else {

    			try {	
	   
					Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					String selstr= " SELECT comment FROM wartelistecoach "+
					" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' LIMIT 1 ";				
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
	
					if(rs.getString(1)!=null) {
						comment=rs.getString(1);
					}
	
					rs.close();
					stmt.close();
				} catch (SQLException e) {
					// errors are ignored, the comment stays empty
				}		   
		
    		}
    	}

    	catch (Exception e) {
    		e.printStackTrace();
    	}
	
	 return comment;
	}
	
    /**
     * Same lookup as getCoachComment, over wartelistereferee; here failures are printed and "" is
     * returned.
     */
    public static String getRefereeComment (int id, int catid) {
			String comment = "";
			
			 try {
	    		if(catid > 0) {
	    			
	    			try {	
	    				Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
	    				String selstr= " SELECT comment FROM wartelistereferee "+
	    		  		" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' and katnr='"+catid+"' LIMIT 1 ";
	    				stmt.executeQuery(selstr);
	    				ResultSet rs = stmt.getResultSet();
	    				rs.first();

	    				if(rs.getString(1)!=null) {
	    				    comment=rs.getString(1);
	    				}

	    				rs.close();
	    				stmt.close();
	    			} catch (SQLException e) {
	    				e.printStackTrace();
	    			}
			
						
	    		} else {

	    			try {	
		   
						Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
						String selstr= " SELECT comment FROM wartelistereferee "+
						" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' LIMIT 1 ";				
						stmt.executeQuery(selstr);
						ResultSet rs = stmt.getResultSet();
						rs.first();
		
						if(rs.getString(1)!=null) {
							comment=rs.getString(1);
						}
		
						rs.close();
						stmt.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}		   
			
	    		}
	    	}

	    	catch (Exception e) {
	    		e.printStackTrace();
	    	}
		
		 return comment;
		}

	
	/**
	 * Same lookup as getCoachComment, over wartelisteofficial, with failures printed and ""
	 * returned.
	 */
	public static String getOfficialComment (int id, int catid) {
			String comment = "";
			

		 try {
    		if(catid > 0) {
    			
    			try {	
    				Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
    				String selstr= " SELECT comment FROM wartelisteofficial "+
    		  		" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' and katnr='"+catid+"' LIMIT 1 ";
    				stmt.executeQuery(selstr);
    				ResultSet rs = stmt.getResultSet();
    				rs.first();

    				if(rs.getString(1)!=null) {
    				    comment=rs.getString(1);
    				}

    				rs.close();
    				stmt.close();
    			} catch (SQLException e) {
    				e.printStackTrace();
    			}
		
					
    		} else {

    			try {	
	   
					Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					String selstr= " SELECT comment FROM wartelisteofficial "+
					" WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND id='"+id+"' LIMIT 1 ";				
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
	
					if(rs.getString(1)!=null) {
						comment=rs.getString(1);
					}
	
					rs.close();
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}		   
		
    		}
    	}

    	catch (Exception e) {
    		e.printStackTrace();
    	}
		
		 return comment;
		}
	
	
	/**
	 * Writes a comment onto an existing waiting-list row. It only updates, so if no row matches
	 * nothing changes. The event comes from the vernr argument, not from EventData.
	 */
	public static void setComment (CategoryInfo cat, int vernr, Athlete ath, String comment) {

		
		 try {
		   // A category number of zero or below skips both updates, so the call does nothing.
		   if(cat.getCategoryNumber() > 0) {
			   if(!cat.getTeam().equals("t")) {
					 
					 String insertStmt = "UPDATE wartelisteeinzel"+
							 " SET "+
							 " comment = ?"+
							 " WHERE vernr ='"+vernr+"' AND katnr = '"+cat.getCategoryNumber()+"'  AND nnr = '"+ath.getRegistrationNumber()+"' ";
					 PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					 stmt.setString(1, comment);
					 stmt.executeUpdate();					
					 stmt.close();
		
				 } else {
					 // The two parameters bind comment first and the team name from ath.getName()
					 // second, matching their order in the SQL.
					 String insertStmt = "UPDATE wartelisteteam"+
		
					 " SET "+
		
					 " comment = ?"+
		
					 " WHERE vernr ='"+vernr+"' AND knr = '"+cat.getCategoryNumber()+"'  AND mannschaft = ? ";
		
					 PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					 stmt.setString(1, comment);
					 stmt.setString(2, ath.getName());
					 stmt.executeUpdate();					
					 stmt.close();
		
				 }
		   }

		 }
	     catch (Exception e) {
			 e.printStackTrace();
		 }
		 
	}
	

}
