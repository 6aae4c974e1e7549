package org.belrerio.set.db.category;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

/**
 * Queries for table team (links team ID with registration ID)
 */
public class TeamQueries {

	/**
	 * Find the vereinnr for mannschaft bez, veranstaltung vernr, and category knr
	 * @param teambez
	 * @param vernr
	 * @param knr
	 * @return vereinnr, or 0 if not found
	 */
	public static int findClubIdByTeamName(String teambez, int vernr, int knr) {
		int vereinnr = 0;
		try {

			String selstr = "";
			// The single quotes make vernr and knr compare as string literals; there is no space
			// before AND, which the SQL parser accepts after a closing quote.
			selstr = "SELECT vereinnr FROM nennungenteam WHERE vernr='" + vernr + "'AND knr='" + knr + "' AND mannschaft=? LIMIT 1 ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teambez);

			stmt.executeQuery();

			java.sql.ResultSet rs = stmt.getResultSet();

			// When no row matches, first() returns false and getInt then throws SQLException,
			// which the empty catch swallows, so the method returns the initial 0.
			rs.first();
			vereinnr = rs.getInt(1);

			rs.close();
			stmt.close();

		}catch(java.sql.SQLException e)	{
		}
		// Zero doubles as "not found" and "query failed"; callers cannot tell these apart.
		return vereinnr;
		
	}


	/**
	 * Find the vereinnr for mannschaftid, veranstaltung vernr, and category knr
	 * @param teamid
	 * @param vernr
	 * @param knr
	 * @return vereinnr, or 0 if not found
	 */
	public static int findClubIdByTeamId(int teamid, int vernr, int knr) {
		int vereinnr = 0;
		try {

			// A scrollable result set is requested because rs.first() below needs cursor movement
			// beyond forward-only.
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			// teamid is an int, so concatenating it into the SQL cannot inject text; only the
			// String parameters go through placeholders.
			selstr = "SELECT vereinnr FROM nennungenteam WHERE vernr='" + vernr + "'AND knr='" + knr + "' AND teamid='" + teamid +"' LIMIT 1 ";

			stmt.executeQuery(selstr);

			java.sql.ResultSet rs = stmt.getResultSet();

			rs.first();
			vereinnr = rs.getInt(1);

			rs.close();
			stmt.close();

		}catch(java.sql.SQLException e)	{
		}
		return vereinnr;
	
	}

	
	
	/**
	 * Find the vereinnr for mannschaftid and veranstaltung vernr 
	 * @param teamid
	 * @param vernr
	 * @return vereinnr, or 0 if not found
	 */
	public static int findClubIdByTeamIdAndVernr(int teamid, int vernr) {
		int vereinnr = 0;
		try {

			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			// Without knr, a team id that appears in several categories of the event yields
			// whichever row the database returns first.
			selstr = "SELECT vereinnr FROM nennungenteam WHERE vernr='" + vernr + "' AND teamid='" + teamid +"' LIMIT 1 ";

			stmt.executeQuery(selstr);

			java.sql.ResultSet rs = stmt.getResultSet();

			rs.first();
			vereinnr = rs.getInt(1);

			rs.close();
			stmt.close();

		}catch(java.sql.SQLException e)	{
		}
		return vereinnr;
		
	}

	

	/**
	 * Insert one entry into the team table
	 * @param teamid
	 * @param nnr
	 */
	public static void insertTeam(int teamid, int nnr) {

		try	{
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			// Each call adds one member row; calling twice with the same pair may create a
			// duplicate unless the table forbids it.
			String insertStmt = " INSERT INTO team (teamid, nnr) VALUES ('"+teamid+"', '"+ nnr + "') " ;
			stmt.executeUpdate(insertStmt);

			stmt.close();
			// markModified runs only after a successful insert; any exception skips it and is only
			// printed.
			EventRepository.markModified();

		}catch(java.lang.Exception e) {
			e.printStackTrace();
		}
		
	}


	/**
	 * Insert one entry including a comment into the team table
	 * @param teamid
	 * @param nnr
	 * @param comment
	 */
	public static void insertTeamWithComment(int teamid, int nnr, String comment) {
		
		try	{
			// The comment is bound as a parameter so arbitrary text, quotes included, is stored
			// verbatim.
			String insertStmt = " INSERT INTO team (teamid, nnr, checkcomentry) VALUES ('"+teamid+"', '"+ nnr + "', ?) " ;
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, comment);
			stmt.executeUpdate();

			stmt.close();
			EventRepository.markModified();

		}catch(java.lang.Exception e) {
			e.printStackTrace();
		}
		
	}
	

	/**
	 * Update comment for one team
	 * @param teamid
	 * @param comment
	 */
	public static void updateTeamComment(int teamid, String comment) {

		try	{
			// Updates every member row of the team, so all members end up with the same comment.
			String insertStmt = "UPDATE team SET checkcomentry = ? WHERE teamid ='" + teamid + "' ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, comment);
			stmt.executeUpdate();

			stmt.close();
			EventRepository.markModified();

		}catch(java.lang.Exception e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Delete one team entry in table team
	 * @param teamid
	 */
	public static void deleteTeam(int teamid) {

		try	{
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			// Removes all member rows of the team in one statement; nennungenteam rows for the
			// team are left untouched here.
			String insertStmt = "DELETE FROM team where teamid='" + teamid + "' ";
			stmt.executeUpdate(insertStmt);

			stmt.close();
			EventRepository.markModified();

		}catch(java.lang.Exception e) {
			e.printStackTrace();
		}
		
	}

	
	
	/**
	 * Find the teamID given the team name bez, vernr, and category knr
	 * @param teambez
	 * @param vernr
	 * @param knr
	 * @return teamID
	 */
	public static int findTeamIdByName(String teambez, int vernr, int knr) {

		int teamid = 0;
		try {

			String selstr = "";
			selstr = "SELECT teamid FROM nennungenteam WHERE vernr='" + vernr + "' AND knr='" + knr + "' AND mannschaft=? LIMIT 1 ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teambez);

			stmt.executeQuery();

			java.sql.ResultSet rs = stmt.getResultSet();

			// On no match the SQLException from getInt is swallowed and 0 is returned, so 0 means
			// "no team".
			rs.first();
			teamid = rs.getInt(1);

			rs.close();
			stmt.close();

		}catch(java.sql.SQLException e)	{
		}
		return teamid;
	}

	/**
	 * Find the teamID given the team name bez and vernr 
	 * @param teambez
	 * @param vernr
	 * @return teamID
	 */
	public static int findTeamIdByNameAndVernr(String teambez, int vernr) {

		int teamid = 0;
		try {

			String selstr = "";
			// Without knr, a name reused in several categories of the event matches whichever row
			// comes first.
			selstr = "SELECT teamid FROM nennungenteam WHERE vernr='" + vernr + "' AND mannschaft=? LIMIT 1 ";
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
	 * Find the teamID given the team name bez, vernr, category knr, and the club
	 * @param teambez
	 * @param vernr
	 * @param knr
	 * @param clubid
	 * @return
	 */
	public static int findTeamIdByClubAndName(String teambez, int vernr, int knr, int clubid) {
		int teamid = 0;
		try {

			String selstr = "";
			// Matches only names that begin with teambez followed by "(", i.e. the suffixed form
			// bez(mit) that renameTeam writes.
			selstr = "SELECT teamid FROM nennungenteam WHERE vernr='" + vernr + "' AND knr='" + knr + "' and vereinnr='" + clubid + "' AND mannschaft like ? LIMIT 1 ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			// Example: teambez "Lions" becomes the pattern "Lions(%" and matches "Lions(2)". A %
			// or _ inside teambez acts as a wildcard.
			stmt.setString(1, teambez + "(%");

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
	public static ArrayList<String> getTeamNnrStrings(int teamid) {
		ArrayList<String>team = new ArrayList<String>();

		try	{

			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);

			String selstr = "";
			// The nnr values come back as strings but sorted numerically by the database, e.g. 5
			// before 12.
			selstr = "SELECT nnr FROM team WHERE teamid='" + teamid + "' order by nnr ";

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


	/**
	 * Get an integer list containing the team athlete registration indices for a given team
	 * @param teamid
	 * @return
	 */
	public static ArrayList<Integer> getTeamNnrs(int teamid) {
		ArrayList<Integer>team = new ArrayList<>();

		try	{

			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);

			String selstr = "";
			// No ORDER BY, so the order is whatever the database returns; getSortedTeamNnrs is the
			// ordered variant.
			selstr = "SELECT nnr FROM team WHERE teamid='" + teamid + "' ";

			stmt.executeQuery(selstr);

			java.sql.ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();

			while ( rs.next() ) {
				team.add(rs.getInt(1));
			}

			rs.close();
			stmt.close();
			return team;
		}catch(java.sql.SQLException e)	{
		}
		return team;
	}

	
	/**
	 * Get a HashMap containing the team athlete registration indices as keys and the corresponding external athlete IDs for a given team
	 * @param teamid
	 * @return
	 */
	public static HashMap<Integer,String> getTeamExtIds(int teamid) {
		HashMap<Integer,String>team= new HashMap<>();

		try	{

			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);

			String selstr = "";
			// The inner join drops team members with no row in names, so the map can hold fewer
			// entries than getTeamNnrs.
			selstr = "SELECT n.nnr, n.extid FROM team t, names n WHERE t.teamid='" + teamid + "' and t.nnr=n.nnr ";

			stmt.executeQuery(selstr);

			java.sql.ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();

			while ( rs.next() ) {
				// A null extid is stored as a null value under its nnr.
				team.put(rs.getInt(1),rs.getString(2));
			}

			rs.close();
			stmt.close();
			return team;
		}catch(java.sql.SQLException e)	{
		}
		return team;

	}
	

	/**
	 * Get a HashMap containing the team athlete registration indices as keys and the corresponding comments for a given team
	 * @param teamid
	 * @return
	 */
	public static HashMap<Integer,String> getTeamComments(int teamid) {
		HashMap<Integer,String>team= new HashMap<>();

		try	{

			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);

			String selstr = "";
			// Joining names limits the result to members that still have a names row, although the
			// comment itself lives in team.
			selstr = "SELECT n.nnr, t.checkcomentry FROM team t, names n WHERE t.teamid='" + teamid + "' and t.nnr=n.nnr ";

			stmt.executeQuery(selstr);

			java.sql.ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();

			while ( rs.next() ) {
				team.put(rs.getInt(1),rs.getString(2));
			}

			rs.close();
			stmt.close();
			return team;
		}catch(java.sql.SQLException e)	{
		}
		return team;
	}

	
	/**
	 * Get an integer list containing the team athlete registration indices for a given team, sorted by nnr
	 * @param teamid
	 * @return
	 */
	public static ArrayList<Integer> getSortedTeamNnrs(int teamid) {
		ArrayList<Integer>team = new ArrayList<>();

		try	{

			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);

			String selstr = "";
			selstr = "SELECT nnr FROM team WHERE teamid='" + teamid + "' order by nnr ";

			stmt.executeQuery(selstr);

			java.sql.ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();

			while ( rs.next() ) {
				team.add(rs.getInt(1));
			}

			rs.close();
			stmt.close();
			return team;
		}catch(java.sql.SQLException e)	{
		}
		return team;
	}


	/**
	 * Find the athlete registration id given the team name and veranstaltung vernr and category knr
	 * @param teamname
	 * @param vernr
	 * @param knr
	 * @return
	 */
	public static int findNnrByTeamName(String teamname, int vernr, int knr) {

		int id = 0;
		
		try {

			String selstr = "";
			// The team has several members, so LIMIT 1 returns an arbitrary one of them, not a
			// specific member.
			selstr = "SELECT t.nnr FROM team t, nennungenteam n WHERE n.vernr='" + vernr + "' AND n.mannschaft=? AND n.knr='" + knr + "' AND n.teamid=t.teamid LIMIT 1 ";
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);

			stmt.executeQuery();

			java.sql.ResultSet rs = stmt.getResultSet();

			rs.first();
			id = rs.getInt(1);

			rs.close();
			stmt.close();

		}catch(java.sql.SQLException e)	{
		}
		return id;
	}


	/**
	 * Get a HashMap containing the names of the team members, keyed by athlete registration index
	 * @param teamid
	 * @return
	 */
	public static HashMap<Integer,String> getTeamMemberNames(int teamid) {

		HashMap<Integer,String> team= new HashMap<>();

		// Ids of zero or below skip the query; 0 is the "not found" value returned by the finder
		// methods.
		if(teamid > 0) {
			
			try	{

				java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);

				String selstr = "";
				selstr = "SELECT t.nnr, n.name FROM team t, names n WHERE t.teamid='" + teamid + "' AND t.nnr=n.nnr order by t.nnr ";

				stmt.executeQuery(selstr);

				java.sql.ResultSet rs = stmt.getResultSet();

				rs.beforeFirst();

				while ( rs.next()) {
					team.put(rs.getInt(1),rs.getString(2));
				}

				rs.close();
				stmt.close();
				return team;
			}catch(java.sql.SQLException e){
			}
		}

		return team;
		
	}


	/**
	 * Find the team name given the teamid and veranstaltung vernr and category knr
	 * @param teamid
	 * @return
	 */
	public static String getTeamName(int teamid, int vernr, int knr) {

		String teamname = "";
		try {

			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			selstr = "SELECT mannschaft FROM nennungenteam WHERE vernr='" + vernr + "' AND knr='" + knr + "' AND teamid='" + teamid +"' LIMIT 1 ";

			stmt.executeQuery(selstr);

			java.sql.ResultSet rs = stmt.getResultSet();

			rs.first();
			// getString can return null if mannschaft is null, replacing the empty-string default.
			teamname = rs.getString(1);

			rs.close();
			stmt.close();

		}catch(java.sql.SQLException e)	{
		}
		return teamname;
	}
	
	
	/**
	 * Find the team name given the teamid and vernr
	 * @param teamid
	 * @return
	 */
	public static String getTeamNameByTeamId(int teamid, int vernr) {

		String teamname = "";
		try {

			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			selstr = "SELECT mannschaft FROM nennungenteam WHERE vernr='" + vernr + "' AND teamid='" + teamid +"' LIMIT 1 ";

			stmt.executeQuery(selstr);

			java.sql.ResultSet rs = stmt.getResultSet();

			rs.first();
			teamname = rs.getString(1);

			rs.close();
			stmt.close();

		}catch(java.sql.SQLException e)	{
		}
		return teamname;
	}


	/**
	 * Check if a team already exists in a current category, teamname given as three parameters
	 * @param cat
	 * @param bez
	 * @param mit
	 * @param vereinnr
	 * @return
	 */
	public static boolean hasTeamWithSuffix(CategoryInfo cat, String bez, String mit, String vereinnr) {

		// All values are bound as strings; the database compares them to the numeric columns after
		// conversion.
		if ( hasRows("SELECT vernr FROM nennungenteam where vernr=? AND knr=? AND vereinnr=? AND mannschaft=? LIMIT 1 ",
				String.valueOf(EventData.getInstance().getNumber()), String.valueOf(cat.getCategoryNumber()), vereinnr, bez + "(" + mit + ")")) {
			return true;
		}else {
			return false;
		}
	}


	/**
	 * Check if a team already exists in a current category
	 * @param cat
	 * @param bez
	 * @param vereinnr
	 * @return
	 */
	public static boolean hasTeam(CategoryInfo cat, String bez, String vereinnr) {

		if ( hasRows("SELECT vernr FROM nennungenteam where vernr=? AND knr=? AND vereinnr=? AND mannschaft=? LIMIT 1 ",
				String.valueOf(EventData.getInstance().getNumber()), String.valueOf(cat.getCategoryNumber()), vereinnr, bez)) {
			return true;
		}else {
			return false;
		}
	}


	/**
	 * Returns false both when no row exists and when the query fails, so an error reads as "not
	 * present".
	 */
	private static boolean hasRows(String sql, String... params) {
		try {
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				stmt.setString(i + 1, params[i]);
			}
			java.sql.ResultSet rs = stmt.executeQuery();
			boolean found = rs.next();
			rs.close();
			stmt.close();
			return found;
		}catch(java.sql.SQLException e)	{
			return false;
		}
	}


	/**
	 * Once ok is false, later statements are skipped; earlier ones are not rolled back.
	 */
	private static boolean executeTeamUpdate(boolean ok, String sql, String... params) {
		if (!ok) {
			return false;
		}
		try {
			java.sql.PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				stmt.setString(i + 1, params[i]);
			}
			stmt.executeUpdate();
			stmt.close();
			return true;
		}catch(java.sql.SQLException e)	{
			e.printStackTrace();
			return false;
		}
	}

		
	/**
	 * Rename one team in all tables where the team occurs
	 * @param mit
	 * @param vernr
	 * @param katnr
	 * @param bez
	 * @param bezorg
	 * @param vereinnr
	 */
	public static void renameTeam(String mit, String vernr, String katnr, String bez, String bezorg, String vereinnr) {
		boolean ok = true;
		// The new name takes the same bez(mit) form that hasTeamWithSuffix checks.
		String newname = bez + "(" + mit + ")";

		// table nennungenteam
		ok = executeTeamUpdate(ok, "UPDATE nennungenteam SET mannschaft = ? WHERE vernr = ? AND knr = ? AND vereinnr = ? AND mannschaft = ?",
				newname, vernr, katnr, vereinnr, bezorg);

		// table auslosungteam
		ok = executeTeamUpdate(ok, "UPDATE auslosungteam SET mannschaft = ? WHERE vernr = ? AND knr = ? AND vereinnr = ? AND mannschaft = ?",
				newname, vernr, katnr, vereinnr, bezorg);
					
		// table ergebnisteam
		ok = executeTeamUpdate(ok, "UPDATE ergebnisteam SET mannschaft = ? WHERE vernr = ? AND knr = ? AND vereinnr = ? AND mannschaft = ?",
				newname, vernr, katnr, vereinnr, bezorg);
		
		// table mitschriftteam
		ok = executeTeamUpdate(ok, "UPDATE mitschriftteam SET mannschaft = ? WHERE vernr = ? AND knr = ? AND vereinnr = ? AND mannschaft = ?",
				newname, vernr, katnr, vereinnr, bezorg);
		
		// table trostrundeteam
		ok = executeTeamUpdate(ok, "UPDATE trostrundeteam SET mannschaft = ? WHERE  vereinnr = ? AND mannschaft = ?",
				newname, vereinnr, bezorg);

		// table punktelisteteam
		ok = executeTeamUpdate(ok, "UPDATE punktelisteteam SET mannschaft = ? WHERE  vereinnr = ? AND knr = ? AND mannschaft = ?",
				newname, vereinnr, katnr, bezorg);
		
		// table doubleeliminationteam
		ok = executeTeamUpdate(ok, "UPDATE doubleeliminationteam SET mannschaft = ? WHERE vernr = ? AND knr = ? AND vereinnr = ? AND mannschaft = ?",
				newname, vernr, katnr, vereinnr, bezorg);
		
		// table poolsiegerteam
		ok = executeTeamUpdate(ok, "UPDATE poolsiegerteam SET mannschaft = ? WHERE vernr = ? AND knr = ? AND vereinnr = ? AND mannschaft = ?",
				newname, vernr, katnr, vereinnr, bezorg);

		// Runs even if an update failed, because ok is not checked here.
		EventRepository.markModified();
		
	}



	/**
	 * Get all team ids for one athlete registration ID
	 * @param vernr
	 * @param nnr
	 * @return
	 */
	public static String getTeamIdsForNnr(int vernr, int nnr) {

		String ids = "";

		try {

			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			selstr = "SELECT t.teamid FROM team t, nennungenteam n WHERE n.vernr='" + vernr + "' AND n.teamid=t.teamid AND t.nnr='" + nnr + "'  ";

			stmt.executeQuery(selstr);

			java.sql.ResultSet rs = stmt.getResultSet();

			// Builds a comma list of ids, e.g. rows 4, 9 give "4,9"; no rows or an error give "".
			rs.beforeFirst();
			int count = 0;

			while ( rs.next() ) {
				if(count ==0) {
					ids += rs.getString(1);
				}else {
					ids += "," + rs.getString(1);
				}
				count ++;
			}

			rs.close();
			stmt.close();

		}catch(java.sql.SQLException e)	{
		}
		
		return ids;
	}

	

	
	/**
	 * Find the minimum teamid of a team for one veranstaltung vernr
	 * @param vernr
	 * @param ids
	 * @return
	 */
	public static int findMinTeamId(int vernr, ArrayList<String>ids) {

		int teamid = 0;
		try {
			// One placeholder per id, e.g. three ids give "?,?,?". An empty list gives "in ()",
			// which fails and returns 0.
			String idsstring =  String.join(",", java.util.Collections.nCopies(ids.size(), "?"));
			
			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			selstr = "SELECT min(t.teamid) FROM team t, nennungenteam n WHERE n.vernr='" + vernr + "' AND n.teamid=t.teamid AND t.nnr in (" + idsstring + ")  ";
			stmt.close();

			java.sql.PreparedStatement pstmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			for (int i = 0; i < ids.size(); i++) {
				pstmt.setString(i + 1, ids.get(i));
			}
			pstmt.executeQuery();
			// Reassigned so the shared code below reads and closes the prepared statement; the
			// first Statement is already closed.
			stmt = pstmt;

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
	 * Returns ArrayList of player names of a team, or empty list if not found
	 * @param teamid
	 * @return
	 */
	public static ArrayList<String> getTeamPlayerNames(int teamid) {
		ArrayList<String> team = new ArrayList<>();

		if(teamid > 0) {

			try	{

				java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);

				String selstr = "";
				selstr = "SELECT n.name FROM team t, names n WHERE t.teamid='" + teamid + "' AND t.nnr=n.nnr order by n.name ";
				stmt.executeQuery(selstr);

				java.sql.ResultSet rs = stmt.getResultSet();

				rs.beforeFirst();

				while ( rs.next()) {
					// Names are sorted by the raw stored value, before formatLastName is applied.
					team.add(Athlete.formatLastName(rs.getString(1)));
				}

				rs.close();
				stmt.close();
				
				return team;
			}catch(java.sql.SQLException e)	{
			}
		}
			return team;
		
	}

	/**
	 * Teams of the current event: keys composed as knr_extid_extid_ ..., mapped to the teamid
	 * @return
	 */
	public static HashMap<String,Integer> getTeamKeyMap() {

		HashMap<String,Integer>teams = new HashMap<>();
		try	{

			java.sql.Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);

			String selstr = "";
			selstr = " SELECT nt.knr, nt.teamid, t.nnr, n.extid  FROM nennungenteam nt, team t, names n where nt.vernr='"+ EventData.getInstance().getNumber() +
					"' AND nt.teamid=t.teamid and t.nnr=n.nnr order by knr, teamid, extid ";

			stmt.executeQuery(selstr);

			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			String teamidstr = "";
			int lastteamid = 0;

			while ( rs.next()) {

				// Only on the first row: starts the key with the category number.
				if(lastteamid == 0){
					teamidstr = rs.getInt(1)+"_";
				}

				// On a team change, the finished key is stored and a new key is started for the
				// next team.
				if(lastteamid >0 && rs.getInt(2) != lastteamid){
					teams.put(teamidstr, lastteamid);
					teamidstr = rs.getInt(1)+"_";
				}
				// Example: category 3 with members A1 and B2 gives key "3_A1_B2_".
				teamidstr+= rs.getString(4) + "_";
				lastteamid = rs.getInt(2);
			}

			//last entry
			teams.put(teamidstr, lastteamid);

			rs.close();
			stmt.close();
			return teams;
		}catch(java.sql.SQLException e)	{
			e.printStackTrace();
		}
		
		return teams;
	}

	// ---- call forms used by the repechage writer, ODF import and serial-interface requests

	public static int findClubNumber(String teambez, int vernr, int knr) { return findClubIdByTeamName(teambez, vernr, knr); }
	public static HashMap<String,Integer> getTeamKeys() { return getTeamKeyMap(); }
	public static void updateComment(int teamid, String comment) { updateTeamComment(teamid, comment); }
	public static String findTeamNameById(int teamid, int vernr, int knr) { return getTeamName(teamid, vernr, knr); }

	/** The members of a team (nnr) with their external ids, as the ODF bracket export asks for them. */
	public static HashMap<Integer,String> getTeamIdsForNnr(int teamid) { return getTeamExtIds(teamid); }
}
