/*
 * Looks up, inserts and updates club rows in the verein table and builds the SQL text used to list
 * or count clubs for the current event. The finder methods run a query limited to one row and hand
 * its ResultSet to ClubMapper.fillClub. The query builders only return SQL strings and do not run
 * them. Their choice between every club and only the clubs tied to the event depends on the
 * MainFrame database mode, the access flag and the sport selection. Most methods read the event
 * number from EventData and the user id from MainFrame, so both must be set before calling them.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.statement.StatementBuilder;
import org.belrerio.set.export.ClubMapper;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.NameCleaner;

/**
 * Every method is static and gets a fresh connection handle from DatabaseManager, so the class
 * holds no state between calls.
 */
public class ClubQueries {


	/**
	 * If the query throws, the exception is swallowed and the fresh Club built on the next line is
	 * returned, so callers cannot tell a failed lookup from a missing club by the return type
	 * alone.
	 */
	public static Club findClubByNumber(int vereinnr) {
		Club club = new Club();
		try {
			// The scroll-insensitive type lets the mapper move freely in the result. JDBC rejects
			// first() and beforeFirst() on a forward-only set.
			Statement stmt = DatabaseManager.getConnection().createStatement(
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_UPDATABLE);
			// The number is written into the SQL as a quoted literal rather than bound as a
			// parameter.
			String selstr = "SELECT * FROM verein WHERE vereinnr='"
					+ vereinnr
					+ "'   LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			club = ClubMapper.fillClub(club, rs);
			rs.close();
			stmt.close();
			return club;
		} catch (SQLException e) {
		}
		return club;
	}

	/**
	 * Matches on the extid column, which insertClub fills and insertClubWithoutExtId leaves out.
	 */
	public static Club findClubByExternalId(String vereinnr) {
		Club club = new Club();
		try {
			String selstr = "SELECT * FROM verein WHERE extid=?"
					+ "   LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_UPDATABLE);
			// String.valueOf turns a null argument into the text "null", so a null id searches for
			// that literal.
			stmt.setString(1, String.valueOf(vereinnr));
			ResultSet rs = stmt.executeQuery();

			club = ClubMapper.fillClub(club, rs);
			rs.close();
			stmt.close();
			return club;
		} catch (SQLException e) {
		}
		return club;
	}


	/**
	 * Exact match on bezeichnung, unlike findClubByNameLike. Any SQLException returns the empty
	 * Club built first.
	 */
	public static Club findClubByName(String name) {
		Club club = new Club();
		try {
			String selstr = "SELECT * FROM verein WHERE bezeichnung= ? "
					+ " LIMIT 1  ";
			// StatementBuilder.prepare receives the connection, the SQL and the name for the
			// single placeholder.
			PreparedStatement stmt = StatementBuilder.prepare(DatabaseManager
					.getConnection(), selstr, name);
			ResultSet rs = stmt.executeQuery();

			club = ClubMapper.fillClub(club, rs);
			rs.close();
			stmt.close();
			return club;

		} catch (SQLException e) {
		}

		return club;
	}


	/**
	 * LIKE matches exactly unless the caller puts % or _ into name, so "Club A" does not find
	 * "Club A e.V." without "Club A%". The nation id is concatenated into the SQL while the name
	 * is bound.
	 */
	public static Club findClubByNameAndNation(String name, int natid) {
		Club club = new Club();
		try {
			String selstr = "SELECT * FROM verein WHERE bezeichnung like ?"
					+ " AND nation='"+natid+"' "
					+ " LIMIT 1  ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(name));
			ResultSet rs = stmt.executeQuery();

			club = ClubMapper.fillClub(club, rs);
			rs.close();
			stmt.close();
			return club;
		} catch (SQLException e) {
		}

		return club;
	}



	/**
	 * Same LIKE rule as findClubByNameAndNation but across all nations. With several matches,
	 * LIMIT 1 returns whichever row the database yields first, because there is no ORDER BY.
	 */
	public static Club findClubByNameLike(String name) {
		Club club = new Club();
		try {
			String selstr = "SELECT * FROM verein WHERE bezeichnung like ? "
					+ " LIMIT 1  ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(name));
			ResultSet rs = stmt.executeQuery();

			club = ClubMapper.fillClub(club, rs);
			rs.close();
			stmt.close();
			return club;
		} catch (SQLException e) {
		}

		return club;
	}


	/**
	 * The caller names the entry table, and it must have vernr, knr, mannschaft and vereinnr
	 * columns. The club is found by joining that table's row for event vernr, category knr and
	 * team name mannschaft to verein.
	 */
	public static Club findClubByTeamEntry(String mannschaft, String table, int vernr, int knr) {
		Club club = new Club();
		try {
			// Only four club columns are selected, so whatever fillClub reads beyond them is not
			// present in this result.
			String selstr = "SELECT verein.vereinnr, verein.bezeichnung, verein.nation, verein.lvnr "
					+ " FROM verein, "+table+"  WHERE "+table+".vernr = '" + vernr
					+ "' AND "+table+".knr = '" + knr
					+ "' AND "+table+".mannschaft=?"
					+ " AND "+table+".vereinnr = verein.vereinnr  LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(mannschaft));

			ResultSet rs = stmt.executeQuery();

			club = ClubMapper.fillClub(club, rs);

			rs.close();
			stmt.close();
			return club;
		} catch (SQLException e) {
		}
		return club;
	}
	
	

	/**
	 * Returns an empty string if the club is not found or the query fails, because add starts
	 * empty and is only reassigned after a row is read.
	 */
	public static String describeClub(String name, String option) {
		String add = "";

		try {
			// The LEFT OUTER JOIN keeps clubs without a matching landesverband, leaving columns 4
			// and 5 null. The plain join to nation drops a club whose nation id has no row, which
			// yields the empty result.
			String selstr = "SELECT s.bezeichnung,n.bezeichnung,n.kurz"
					+ ",lv.bezeichnung,lv.kurz"
					+ " FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id"
					+ ", nation n"
					+ " WHERE s.bezeichnung = ?"
					+ " AND s.nation=n.id  LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(name));
			ResultSet rs = stmt.executeQuery();

			// first() needs the scrollable result type chosen above. Reading the columns when no
			// row exists raises the SQLException handled below.
			rs.first();
			// Column order passed on is club name, nation name, nation short form, region name and
			// region short form, matching the SELECT list.
			add = DrawOptionFormatter.addDrawOption(add, option, rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5));
			
			add = NameCleaner.cleanUpperCase(add);
			
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return add;
	}


	/**
	 * Returns SQL text with three columns: club number, club name and nation name. In integrated
	 * or local mode, with full access, or for the AppConstants.SPORT_ID_CSENCINOFILIA sport, every
	 * club that has a nation row is listed. Otherwise only clubs linked to the current event are
	 * listed.
	 */
	public static String buildClubListQuery() {
		String stmt = "";
		if (MainFrame.getInstance().getDbMode().equals("integrated")
				|| MainFrame.getInstance().getDbMode().equals("local")
				|| MainFrame.getInstance().hasFullAccess()
				|| MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA
			)
			stmt = "SELECT v.vereinnr, v.bezeichnung,n.bezeichnung FROM verein v, nation n WHERE v.nation=n.id ORDER BY v.bezeichnung";
		else {
			// Extra UNION branch, filled only in online mode, for clubs of nenner registered to
			// the event through veranstaltung_nenner.
			String addquery = "";

			if (MainFrame.getInstance().getDbMode().equals("online"))
				addquery = " UNION "
					+ " SELECT DISTINCT v.vereinnr, v.bezeichnung as verein ,n.bezeichnung "
					+ " FROM verein v, nation n, veranstaltung_nenner vernenn, nenner nenn "
					+ " WHERE vernenn.veranstaltung_id='"
					+ EventData.getInstance().getNumber()
					+ "' AND vernenn.nenner_id=nenn.id "
					+ " AND nenn.verein=v.vereinnr AND v.nation =n.id ";

			// UNION merges clubs reached through single entries, team entries, coach, referee and
			// official entries, plus clubs whose createdbymanager equals the current user id.
			// UNION drops duplicate rows, so a club reached through two paths appears once. ORDER
			// BY uses the alias verein, which names the second column of the combined result.
			stmt = "SELECT DISTINCT v.vereinnr, v.bezeichnung as verein, n.bezeichnung "
					+ " FROM verein v,nation n, nennungeneinzel nenn, names nam "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.nnr = nam.nnr AND nam.vereinnr = v.vereinnr AND v.nation =n.id "
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr, v.bezeichnung as verein ,n.bezeichnung "
					+ " FROM verein v, nation n, nennungenteam nenn "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.vereinnr = v.vereinnr AND v.nation =n.id "
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr, v.bezeichnung as verein ,n.bezeichnung "
					+ " FROM verein v, nation n "
					+ " WHERE v.nation =n.id AND v.createdbymanager='"
					+ MainFrame.getInstance().getUserId()
					+"'"
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr, v.bezeichnung as verein ,n.bezeichnung "
					+ " FROM verein v, nennungencoach nenn, coach nam,nation n "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr AND v.nation =n.id "
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr, v.bezeichnung as verein ,n.bezeichnung "
					+ " FROM verein v, nennungenreferee nenn, referee nam,nation n "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr AND v.nation =n.id "
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr, v.bezeichnung as verein ,n.bezeichnung "
					+ " FROM verein v, nennungenofficial nenn, official nam,nation n "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr AND v.nation =n.id "
					+ addquery
					+ " ORDER BY verein  ";

		}
		return stmt;
	}

	/**
	 * Mirrors buildClubListQuery branch for branch but selects only vereinnr and has no ORDER BY.
	 * When one builder's conditions or union branches change, the other must change with it or the
	 * two will describe different club sets.
	 */
	public static String buildClubCountQuery() {
		String stmtcount = "";
		if (MainFrame.getInstance().getDbMode().equals("integrated")
				|| MainFrame.getInstance().getDbMode().equals("local")
				|| MainFrame.getInstance().hasFullAccess()
				|| MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA)
			stmtcount = "SELECT v.vereinnr FROM verein v, nation n WHERE v.nation=n.id  ";
		else {
			// Online-only nenner branch, as in buildClubListQuery.
			String addquerycount = "";

			if (MainFrame.getInstance().getDbMode().equals("online"))
				addquerycount = " UNION "
					+ " SELECT DISTINCT v.vereinnr "
					+ " FROM verein v, nation n, veranstaltung_nenner vernenn, nenner nenn "
					+ " WHERE vernenn.veranstaltung_id='"
					+ EventData.getInstance().getNumber()
					+ "' AND vernenn.nenner_id=nenn.id "
					+ " AND nenn.verein=v.vereinnr AND v.nation =n.id ";

			stmtcount = "SELECT DISTINCT v.vereinnr "
					+ " FROM verein v,nation n, nennungeneinzel nenn, names nam "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.nnr = nam.nnr AND nam.vereinnr = v.vereinnr AND v.nation =n.id "
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr "
					+ " FROM verein v, nation n, nennungenteam nenn "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.vereinnr = v.vereinnr AND v.nation =n.id "
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr "
					+ " FROM verein v, nation n "
					+ " WHERE v.nation =n.id AND v.createdbymanager='"
					+ MainFrame.getInstance().getUserId()
					+"'"
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr "
					+ " FROM verein v, nennungencoach nenn, coach nam,nation n "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr AND v.nation =n.id "
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr "
					+ " FROM verein v, nennungenreferee nenn, referee nam,nation n "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr AND v.nation =n.id "
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr "
					+ " FROM verein v, nennungenofficial nenn, official nam,nation n "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr AND v.nation =n.id "
					+ addquerycount
					+ "   ";
		}

		return stmtcount;
	}

	/**
	 * Returns number and name only, without the nation join. Unlike the two builders above, only
	 * integrated mode lists every club. Local mode, full access and the sport check all fall
	 * through to the event-limited union here.
	 */
	public static String buildClubNamesQuery() {
		String selstr = "";
		if (MainFrame.getInstance().getDbMode().equals("integrated"))
			selstr = "SELECT vereinnr, bezeichnung FROM verein ORDER BY bezeichnung";
		else {
			// Online-only nenner branch, without the nation table.
			String addquery = "";

			if (MainFrame.getInstance().getDbMode().equals("online"))
				addquery = " UNION "
					+ " SELECT DISTINCT v.vereinnr, v.bezeichnung as verein  "
					+ " FROM verein v, veranstaltung_nenner vernenn, nenner nenn "
					+ " WHERE vernenn.veranstaltung_id='"
					+ EventData.getInstance().getNumber()
					+ "' AND vernenn.nenner_id=nenn.id "
					+ " AND nenn.verein=v.vereinnr ";

			// Same six sources as the other builders, ordered by the verein alias.
			selstr = "SELECT DISTINCT v.vereinnr, v.bezeichnung as verein "
					+ " FROM verein v,nennungeneinzel nenn, names nam "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.nnr = nam.nnr AND nam.vereinnr = v.vereinnr "
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr, v.bezeichnung as verein "
					+ " FROM verein v,  nennungenteam nenn "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.vereinnr = v.vereinnr "
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr, v.bezeichnung as verein "
					+ " FROM verein v "
					+ " WHERE v.createdbymanager='"
					+ MainFrame.getInstance().getUserId()
					+"'"
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr, v.bezeichnung as verein  "
					+ " FROM verein v, nennungencoach nenn, coach nam "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr  "
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr, v.bezeichnung as verein  "
					+ " FROM verein v, nennungenreferee nenn, referee nam "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr  "
					+ " UNION "
					+ " SELECT DISTINCT v.vereinnr, v.bezeichnung as verein  "
					+ " FROM verein v, nennungenofficial nenn, official nam "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr  "
					+ addquery
					+ " ORDER BY verein  ";

		}


		return selstr;
	}


	/**
	 * Writes createdbymanager as the current user id, which is what lets the new club pass the
	 * createdbymanager branch of the event-limited query builders. Any exception is printed and
	 * the insert is silently skipped.
	 */
	public static void insertClub(Club club) {
		try {
			PreparedStatement stmt;
			// Outside online mode the database's UUID() function fills puuid. In online mode the
			// column is left out of the INSERT.
			if (!MainFrame.getInstance().getDbMode().equals("online")) {
				String insertStmt = "INSERT INTO verein (bezeichnung,nation,extid,createdbymanager,lvnr,nationalid,puuid)"
					+ " VALUES(?,?,?,?,?,?,UUID())";
				stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_UPDATABLE);
			} else {
				String insertStmt = "INSERT INTO verein (bezeichnung,nation,extid,createdbymanager,lvnr,nationalid)"
					+ " VALUES(?,?,?,?,?,?)";
				stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_UPDATABLE);
			}
			// Every value, numeric ones included, is bound as text through String.valueOf, and the
			// database converts it to the column type.
			stmt.setString(1, String.valueOf(club.getName()));
			stmt.setString(2, String.valueOf(club.getNationId()));
			stmt.setString(3, String.valueOf(club.getExternalId()));
			stmt.setString(4, String.valueOf(MainFrame.getInstance().getUserId()));
			stmt.setString(5, String.valueOf(club.getRegionId()));
			stmt.setString(6, String.valueOf(club.getNationalId()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Same as insertClub, but with no extid column, so the placeholders shift: createdbymanager is
	 * parameter 3 here instead of 4.
	 */
	public static void insertClubWithoutExtId(Club club) {
		try {
			PreparedStatement stmt;
			if (!MainFrame.getInstance().getDbMode().equals("online")) {
				String insertStmt = "INSERT INTO verein (bezeichnung,nation,createdbymanager,lvnr,nationalid,puuid)"
					+ " VALUES(?,?,?,?,?,UUID())";
				stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_UPDATABLE);
			} else {
				String insertStmt = "INSERT INTO verein (bezeichnung,nation,createdbymanager,lvnr,nationalid)"
					+ " VALUES(?,?,?,?,?)";
				stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_UPDATABLE);
			}
			stmt.setString(1, String.valueOf(club.getName()));
			stmt.setString(2, String.valueOf(club.getNationId()));
			stmt.setString(3, String.valueOf(MainFrame.getInstance().getUserId()));
			stmt.setString(4, String.valueOf(club.getRegionId()));
			stmt.setString(5, String.valueOf(club.getNationalId()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	


	/**
	 * Changes only name, nation, region and nationalid. extid, createdbymanager and puuid keep
	 * their stored values. The club id is concatenated into the WHERE clause, so it must identify
	 * an existing row or nothing is updated.
	 */
	public static void updateClub(Club club) {
		try {
			String insertStmt = "UPDATE verein SET bezeichnung = ?, "
					+ "nation=?, "
					+ "lvnr=?, "
					+ "nationalid=? "
					+ "WHERE vereinnr = " + club.getClubId();
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(club.getName()));
			stmt.setString(2, String.valueOf(club.getNationId()));
			stmt.setString(3, String.valueOf(club.getRegionId()));
			stmt.setString(4, String.valueOf(club.getNationalId()));
			stmt.executeUpdate();

			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Adds the points columns of eight result tables for the current event: single and team rows
	 * of mitschrift, poolsieger, doubleelimination and trostrunde. Each sum runs in its own try
	 * block, so a failing query adds nothing while the others still count.
	 */
	public static int sumClubPoints(Club club) {
		int points=0;
		try {
			String query = "";

			/// SUM POINTS SINGLE ///
			Statement stmt = DatabaseManager.getConnection().createStatement(
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_UPDATABLE);
			// Single results carry no club, so rows reach the club through names.nnr.
			query = "select SUM(points) from mitschrifteinzel n, names a " +
					"where n.vernr="+ EventData.getInstance().getNumber()
					+ " " +
					" and n.nnr=a.nnr and a.vereinnr='"+club.getClubId()+"'  ";

			stmt.executeQuery(query);
			ResultSet rs = stmt.getResultSet();
			// SUM over no rows yields SQL NULL, and getInt returns 0 for NULL. For example, single
			// 12, team none, pool single 5 and the rest none give 12 + 0 + 5 = 17.
			rs.first();
			points += rs.getInt(1);
			rs.close();

			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		/// SUM POINTS TEAM ///
		try {
			String query = "";

			Statement stmt = DatabaseManager.getConnection().createStatement(
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_UPDATABLE);
			// Team rows store vereinnr directly, so no join to names is needed.
			query = "select SUM(points) " +
							"from mitschriftteam n " +
							"where n.vernr="+ EventData.getInstance().getNumber()
					+ " " +
					" and n.vereinnr='"+club.getClubId()+"'  ";
			stmt.executeQuery(query);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			points += rs.getInt(1);
			rs.close();

			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}



		/// SUM POOL SINGLE ///
		try {
			String query = "";

			Statement stmt = DatabaseManager.getConnection().createStatement(
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_UPDATABLE);
		query = "select SUM(points) from poolsiegereinzel n, names a " +
				"where n.vernr="+ EventData.getInstance().getNumber() + " " +
				" and n.nnr=a.nnr " +
				"and a.vereinnr='"+club.getClubId()+"'  ";

		stmt.executeQuery(query);
		ResultSet rs = stmt.getResultSet();
		rs.first();
		points += rs.getInt(1);
		rs.close();

		stmt.close();

	} catch (SQLException e) {
		e.printStackTrace();
	}
	
	/// SUM POOL TEAM ///
	try {
		String query = "";

		Statement stmt = DatabaseManager.getConnection().createStatement(
		ResultSet.TYPE_SCROLL_INSENSITIVE,
		ResultSet.CONCUR_UPDATABLE);
		query = "select SUM(points) " +
						"from poolsiegerteam n " +
						"where n.vernr="+ EventData.getInstance().getNumber()
				+ " " +
				" and n.vereinnr='"+club.getClubId()+"'  ";
		stmt.executeQuery(query);
		ResultSet rs = stmt.getResultSet();
		rs.first();
		points += rs.getInt(1);
		rs.close();

		stmt.close();

	} catch (SQLException e) {
		e.printStackTrace();
	}
	
	/// SUM DEK SINGLE ///
	try {
		String query = "";

		Statement stmt = DatabaseManager.getConnection().createStatement(
		ResultSet.TYPE_SCROLL_INSENSITIVE,
		ResultSet.CONCUR_UPDATABLE);
	query = "select SUM(points) from doubleeliminationeinzel n, names a " +
			"where n.vernr="+ EventData.getInstance().getNumber() + " " +
			" and n.nnr=a.nnr " +
			"and a.vereinnr='"+club.getClubId()+"'  ";

	stmt.executeQuery(query);
	ResultSet rs = stmt.getResultSet();
	rs.first();
	points += rs.getInt(1);
	rs.close();

	stmt.close();

} catch (SQLException e) {
	e.printStackTrace();
}

/// SUM DEK TEAM ///
try {
	String query = "";

	Statement stmt = DatabaseManager.getConnection().createStatement(
	ResultSet.TYPE_SCROLL_INSENSITIVE,
	ResultSet.CONCUR_UPDATABLE);
	query = "select SUM(points) " +
					"from doubleeliminationteam n " +
					"where n.vernr="+ EventData.getInstance().getNumber()
			+ " " +
			" and n.vereinnr='"+club.getClubId()+"'  ";
	stmt.executeQuery(query);
	ResultSet rs = stmt.getResultSet();
	rs.first();
	points += rs.getInt(1);
	rs.close();

	stmt.close();

} catch (SQLException e) {
	e.printStackTrace();
}


/// SUM TR SINGLE ///
try {
	String query = "";

	Statement stmt = DatabaseManager.getConnection().createStatement(
	ResultSet.TYPE_SCROLL_INSENSITIVE,
	ResultSet.CONCUR_UPDATABLE);
// Trostrunde rows are filtered by event through trostrunde_pool (tp.vernr), joined on tp.id =
// n.id, rather than by a vernr column of their own.
query = "select SUM(points) from trostrundeeinzel n, trostrunde_pool tp, names a " +
		"where tp.vernr="+ EventData.getInstance().getNumber() + " " +
		" and tp.id=n.id and n.nnr=a.nnr and a.vereinnr='"+club.getClubId()+"'  ";

stmt.executeQuery(query);
ResultSet rs = stmt.getResultSet();
rs.first();
points += rs.getInt(1);
rs.close();

stmt.close();

} catch (SQLException e) {
e.printStackTrace();
}


/// SUM TR TEAM ///
try {
	String query = "";

	Statement stmt = DatabaseManager.getConnection().createStatement(
	ResultSet.TYPE_SCROLL_INSENSITIVE,
	ResultSet.CONCUR_UPDATABLE);
	// Same pool-based event filter as the single trostrunde sum, with the club taken from the team
	// row.
	query = "select SUM(points) " +
					"from trostrundeteam n, trostrunde_pool tp " +
					"where tp.vernr="+ EventData.getInstance().getNumber()
			+ " " +
			" and tp.id=n.id and n.vereinnr='"+club.getClubId()+"'  ";
	stmt.executeQuery(query);
	ResultSet rs = stmt.getResultSet();
	rs.first();
	points += rs.getInt(1);
	rs.close();

	stmt.close();

} catch (SQLException e) {
e.printStackTrace();
}

		return points;
	}

	/**
	 * Maps club name to a Vector of [club number, nenner email, nenner id] for nenner registered
	 * to the current event. Any SQLException is ignored and the map so far is returned.
	 */
	public static HashMap<String, Vector<String>> findNennerEmailsByClubName() {
		HashMap<String, Vector<String>> clubemailnenner = new HashMap<String, Vector<String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
			ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "select n.email, t.bezeichnung, t.vereinnr, n.id"
					+ " from nenner n, veranstaltung_nenner v, verein t "
					+ " where n.id=v.nenner_id"
					+ " and v.veranstaltung_id='"
					+ EventData.getInstance().getNumber()
					+ "' and n.verein=t.vereinnr order by t.bezeichnung";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString(3));
				vec.add(rs.getString(1));
				vec.add(rs.getString(4));
				// A club with several nenner keeps only the last row read, because put replaces
				// the earlier value for the same name.
				clubemailnenner.put(rs.getString(2), vec);
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
		}
		return clubemailnenner;
	}

	/**
	 * Same key and vector shape as findNennerEmailsByClubName, but the email is the club's own and
	 * the third element is always the literal '0'. Clubs come from single and team entries of the
	 * event.
	 */
	public static HashMap<String, Vector<String>> findClubEmailsForEntries() {
		HashMap<String, Vector<String>> clubemailnenner = new HashMap<String, Vector<String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_UPDATABLE);
			// The selected literal '0' keeps the vector layout aligned with the nenner methods, so
			// callers can read position 2 the same way.
			String selstr = " select v.email, v.bezeichnung as verein, v.vereinnr as vereinnr, '0' as nennerid"
					+ " from verein v, nennungeneinzel n, names a "
					+ " where n.vernr="
					+ EventData.getInstance().getNumber()
					+ "  and n.nnr=a.nnr and a.vereinnr=v.vereinnr "
					+ " UNION "
					+ "select v.email, v.bezeichnung as verein, v.vereinnr as vereinnr, '0' as nennerid"
					+ " from verein v, nennungenteam n where n.vernr="
					+ EventData.getInstance().getNumber()
					+ "  and n.vereinnr=v.vereinnr "
					+ " group by verein order by verein ";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString(3));
				vec.add(rs.getString(1));
				vec.add(rs.getString(4));
				clubemailnenner.put(rs.getString(2), vec);
			}

			rs.close();
			stmt.close();
			return clubemailnenner;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return clubemailnenner;
	}

	/**
	 * Same query and vector as findNennerEmailsByClubName, but keyed by club number. Two clubs
	 * with the same name therefore stay separate, while several nenner of one club still collapse
	 * to the last row.
	 */
	public static HashMap<String, Vector<String>> findNennerEmailsByClubNumber() {
		HashMap<String, Vector<String>> clubemailnenner = new HashMap<String, Vector<String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
			ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "select n.email, t.bezeichnung, t.vereinnr, n.id"
					+ " from nenner n, veranstaltung_nenner v, verein t "
					+ " where n.id=v.nenner_id"
					+ " and v.veranstaltung_id='"
					+ EventData.getInstance().getNumber()
					+ "' and n.verein=t.vereinnr order by t.bezeichnung";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				Vector<String> vec = new Vector<String>();
				vec.add(rs.getString(3));
				vec.add(rs.getString(1));
				vec.add(rs.getString(4));
				clubemailnenner.put(rs.getString(3), vec);
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
		}
		return clubemailnenner;
	}

	/**
	 * Names of clubs with at least one single or team entry in the current event. UNION removes
	 * duplicates, and the order is whatever the database returns. On failure the list holds the
	 * names added before the error.
	 */
	public static ArrayList<String> listEntryClubNames() {
		ArrayList<String> ret = new ArrayList<>();
		
		String query = "SELECT DISTINCT v.bezeichnung FROM verein v, nennungeneinzel ne, names na WHERE ne.nnr=na.nnr AND ne.vernr='"
				+ EventData.getInstance().getNumber()
				+ "' AND na.vereinnr=v.vereinnr"
				+ " UNION "
				+ " SELECT DISTINCT v.bezeichnung FROM verein v, nennungenteam nt WHERE nt.vernr='"
				+ EventData.getInstance().getNumber()
				+ "' " + " AND nt.vereinnr=v.vereinnr";
		
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_UPDATABLE);
			stmt.executeQuery(query);
			ResultSet rs = stmt.getResultSet();
			// beforeFirst() resets the cursor so the while loop starts at the first row.
			rs.beforeFirst();
			while (rs.next()) ret.add(rs.getString(1));
			rs.close();
			stmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	// ---- call forms used by the UDP client, match caller and draw options

	public static Club getClub(int vereinnr) { return findClubByNumber(vereinnr); }
	/**
	 * Delegates to findClubByName with an exact name match.
	 */
	public static Club findClub(String name) { return findClubByName(name); }
	/**
	 * Delegates to describeClub, so it shares its empty-string result for unknown clubs.
	 */
	public static String formatClub(String name, String option) { return describeClub(name, option); }
}
