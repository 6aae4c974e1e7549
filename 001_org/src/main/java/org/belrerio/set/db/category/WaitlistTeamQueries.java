package org.belrerio.set.db.category;

import java.util.ArrayList;

import org.belrerio.set.worker.DatabaseManager;

/**
 * Queries for the waitlist team tables, mirroring the queries in TeamQueries.
 */
public class WaitlistTeamQueries {

	
	/**
	 * Find the vereinnr for mannschaft bez, veranstaltung vernr, and category knr
	 * @param teambez
	 * @param vernr
	 * @param knr
	 * @return vereinnr
	 */
	public static int findWaitlistClubId(String teambez, int vernr, int knr) {
		int vereinnr = 0;
		try {

			String selstr = "";
			// There is no space before AND; the SQL parser accepts it after the closing quote.
			selstr = "SELECT vereinnr FROM wartelisteteam WHERE vernr='" + vernr + "'AND knr='" + knr + "' AND mannschaft=? LIMIT 1 ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teambez);

			stmt.executeQuery();

			java.sql.ResultSet rs = stmt.getResultSet();

			rs.first();
			// No match throws inside getInt and is swallowed, so 0 is returned.
			vereinnr = rs.getInt(1);

			rs.close();
			stmt.close();

		}catch(java.sql.SQLException e)	{
		}
		return vereinnr;
		
	}
	
	
	/**
	 * insert one entry into the team_warteliste table
	 * @param teamid
	 * @param nnr
	 */
	public static void insertWaitlistTeam(int teamid, int nnr) {

		try	{
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String insertStmt = " INSERT INTO team_warteliste (teamid, nnr) VALUES ('"+teamid+"', '"+ nnr + "') " ;
			stmt.executeUpdate(insertStmt);

			// Unlike the main team table, no modified mark is set after waitlist changes.
			stmt.close();

		}catch(java.lang.Exception e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * delete one team entry in table team_warteliste
	 * @param teamid
	 */
	public static void deleteWaitlistTeam(int teamid) {

		try	{
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "DELETE FROM team_warteliste where teamid='" + teamid + "' ";
			stmt.executeUpdate(insertStmt);

			stmt.close();

		}catch(java.lang.Exception e) {
			e.printStackTrace();
		}
		
	}

		
	
	/**
	 * find the teamID given the team name bez, the veranstaltung vernr, and the category knr
	 * @param teambez
	 * @param vernr
	 * @param knr
	 * @return teamID
	 */
	public static int findWaitlistTeamId(String teambez, int vernr, int knr) {

		int teamid = 0;
		try {

			String selstr = "";
			selstr = "SELECT teamid FROM wartelisteteam WHERE vernr='" + vernr + "'AND knr='" + knr + "' AND mannschaft=? LIMIT 1 ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teambez);

			stmt.executeQuery();

			java.sql.ResultSet rs = stmt.getResultSet();

			rs.first();
			teamid = rs.getInt(1);

			rs.close();
			stmt.close();

		}catch(java.sql.SQLException e)	{
		}
		return teamid;
	}
	
	
	/**
	 * Get a string list containing the team athlete registration indices for a given team
	 * @param teamid
	 * @return
	 */
	public static ArrayList<String> getWaitlistNnrStrings(int teamid) {
		ArrayList<String>team = new ArrayList<String>();

		try	{

			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);

			String selstr = "";
			// No ORDER BY, so the order of the nnr values is not defined.
			selstr = "SELECT nnr FROM team_warteliste WHERE teamid='" + teamid + "' ";

			stmt.executeQuery(selstr);

			java.sql.ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();

			while ( rs.next() ) {
				team.add(rs.getString(1));
			}

			rs.close();
			stmt.close();
			return team;
		}catch(java.sql.SQLException e)	{
		}
		return team;
	}
	
	
}
