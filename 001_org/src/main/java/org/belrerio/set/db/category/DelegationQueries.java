/*
 * Reads and writes head-of-delegation records for the current event, and gathers the people of a
 * club who could be named head of delegation. Each method opens its own statement on the
 * connection from DatabaseManager and limits its SQL to the event number taken from EventData. The
 * two entry loaders append to three vectors owned by the caller and keep them in step, so index i
 * in each vector refers to the same person. Database errors are caught inside each method and
 * printed or dropped, never rethrown, so callers get an empty or partly filled result.
 */
package org.belrerio.set.db.category;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;

public class DelegationQueries {

	/**
	 * Loads all heads of delegation of the current event.
	 * 
	 * @return A TreeMap<> with all heads of delegations as: NationCode - ClubDesc
	 *         ->Vector(ClubNr | PersonId | PersonType).
	 */
	public static TreeMap<String, java.util.Vector<Integer>> loadDelegationsByNation() {
		// Keys are sorted as strings, so iteration runs by nation short name and then club name.
		TreeMap<String, java.util.Vector<Integer>> result = new TreeMap<String, java.util.Vector<Integer>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// Selects one row per stored head of delegation with the nation short name, club name
			// and the three ids that go into the value vector.
			String selstr = "SELECT n.kurz as natkurz, v.bezeichnung as vereinbez, hod.club_id as clubid, "
					+ "hod.person_id as personid, hod.person_type as persontype " + " from veranstaltung_headofdelegation hod "
					+ "left outer join verein v on hod.club_id = v.vereinnr, nation n " + " WHERE hod.veranstaltung_id='"
					+ EventData.getInstance().getNumber() + "' AND v.nation=n.id ORDER by natkurz, vereinbez";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Vector<Integer> vec = new Vector<Integer>();
				vec.add(Integer.valueOf(rs.getInt("clubid")));
				vec.add(Integer.valueOf(rs.getInt("personid")));
				vec.add(Integer.valueOf(rs.getInt("persontype")));
				// The key is built as, for example, "GER - Some Club"; two rows that produce the
				// same key keep only the later row's vector. Each vector always holds clubid,
				// personid and persontype in that order.
				result.put(rs.getString("natkurz") + " - " + rs.getString("vereinbez"), vec);
			}
			rs.close();
			stmt.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void deleteHeadOfDelegation(int clubid) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// Removes every head-of-delegation row of this club in the current event; nothing
			// happens if none exists.
			String insertStmt = "DELETE FROM veranstaltung_headofdelegation WHERE veranstaltung_id='"
					+ EventData.getCurrent().getNumber() + "' AND " + "club_id='" + clubid + "' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends personid and then persontype of the club's head of delegation to hodclub. With no
	 * matching row, rs.first() returns false, the following getInt throws, and the catch leaves
	 * hodclub unchanged, so an unchanged size means the club has no head.
	 */
	public static void loadHeadOfDelegation(int clubid, ArrayList<Integer> hodclub) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT hod.person_id as personid, hod.person_type as persontype " + " from "
					+ "veranstaltung_headofdelegation hod " + " WHERE hod.veranstaltung_id='"
					+ EventData.getInstance().getNumber() + "' AND hod.club_id='" + clubid + "'" + " LIMIT 1";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			hodclub.add(rs.getInt("personid"));
			hodclub.add(rs.getInt("persontype"));
			rs.close();
			stmt.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Appends the athletes of a club who have entries in the current event, one element per
	 * athlete to each of the three vectors.
	 */
	public static void loadAthleteEntries(int clubid, Vector<String> alnames, Vector<Integer> alids,
			Vector<Integer> altypes) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// The first part finds individual entries and the second finds team entries through
			// the team's member; UNION drops identical rows, so an athlete entered both ways is
			// listed once, always with type 1.
			String selstr = "SELECT nam.name AS name,  nam.nnr AS nnr, 1 AS type  FROM nennungeneinzel nenn, names nam  "
					+ "WHERE nenn.vernr='" + EventData.getInstance().getNumber()
					+ "' AND nenn.nnr=nam.nnr AND nam.vereinnr='" + clubid + "'  " + "UNION   "
					+ "SELECT nam.name AS name, nam.nnr AS nnr, 1 AS type  FROM nennungenteam nenn, team t,"
					+ " names nam  WHERE nenn.vernr='" + EventData.getInstance().getNumber()
					+ "' AND nenn.teamid = t.teamid AND t.nnr = nam.nnr AND nam.vereinnr='" + clubid + "'  "
					+ "GROUP BY name ORDER BY name ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// Display text is the athlete name followed by the translated athlete label in
				// parentheses.
				alnames.add(rs.getString("name") + " (" + Translator.translate("general.athlete") + ")");
				alids.add(rs.getInt("nnr"));
				altypes.add(rs.getInt("type"));
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the club's coaches, referees and officials entered for the current event to the same
	 * three parallel vectors, so it can follow loadAthleteEntries on the same lists.
	 */
	public static void loadOfficialEntries(int clubid, Vector<String> alnames, Vector<Integer> alids,
			Vector<Integer> altypes) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// Type 2 marks coach rows, 3 referee rows and 4 official rows; each name is surname, a
			// space, then first name.
			String selstr = "SELECT CONCAT(r.nachname,' ', r.vorname ) AS name, r.id AS nnr, 2 AS type  "
					+ "FROM coach r, nennungencoach i  WHERE r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber()
					+ "' AND r.vereinnr='" + clubid + "'  " + "UNION ALL  "
					+ "SELECT CONCAT(r.nachname,' ', r.vorname ) AS name, r.id AS nnr,  3 AS type  "
					+ "FROM referee r, nennungenreferee i  WHERE r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber()
					+ "' AND r.vereinnr='" + clubid + "'  " + "UNION ALL  "
					+ "SELECT CONCAT(r.nachname,' ', r.vorname ) AS name, r.id AS nnr,  4 AS type  "
					+ "FROM official r, nennungenofficial i  WHERE r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber()
					+ "'  AND r.vereinnr='" + clubid + "'   GROUP BY name ORDER BY name ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// The query yields only types 2, 3 and 4, so exactly one branch adds a name for
				// each row, which keeps alnames aligned with alids and altypes.
				if (rs.getInt("type") == 2) {
					alnames.add(rs.getString("name") + " (" + Translator.translate("accreditation.coach.title") + ")");
				}
				if (rs.getInt("type") == 3) {
					alnames.add(rs.getString("name") + " (" + Translator.translate("accreditation.referee.title") + ")");
				}
				if (rs.getInt("type") == 4) {
					alnames.add(rs.getString("name") + " (" + Translator.translate("accreditation.official.title") + ")");
				}
				alids.add(rs.getInt("nnr"));
				altypes.add(rs.getInt("type"));
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void insertHeadOfDelegation(int clubid, int personid, int persontype) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// Writes the three ids for the current event, each passed as a quoted literal.
			String insertStmt = "INSERT INTO veranstaltung_headofdelegation "
					+ "(veranstaltung_id, club_id, person_id, person_type) VALUES" + " ('"
					+ EventData.getInstance().getNumber() + "', '" + clubid + "', '" + personid + "', '" + persontype + "')";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
