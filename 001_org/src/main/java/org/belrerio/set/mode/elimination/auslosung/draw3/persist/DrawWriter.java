/*
 * Writes the draw record of one elimination pool into mitschriftteam for team categories (team
 * flag "t") or mitschrifteinzel otherwise. writeDraw clears the whole pool and inserts every
 * filled slot, while updateDrawEntry changes a single slot and can first delete the entry it
 * replaces. Each row names its entrant: a registration number looked up from first and last name,
 * or, for teams, the team name plus the club id found for it.
 */
package org.belrerio.set.mode.elimination.auslosung.draw3.persist;

import java.sql.PreparedStatement;

import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Stores the draw record ("Mitschrift") of one elimination pool: one row per filled slot with field
 * position, sheet coordinates, table type and the match id of the slot. Names come in the draw
 * form: first name, and last name followed by a space and the club/nation text; teams as team name
 * plus "(Club)...".
 */
public class DrawWriter {

	/** Replaces all rows of the pool by the given slots; empty slots are skipped. */
	public static void writeDraw(CategoryInfo cat, String[] firstNames, String[] lastNames, int[] fieldpos, int[] x,
			int[] y, String pool, int tabletype) throws Exception {
		// The pool is emptied first, so slots left blank on the sheet lose their old rows instead
		// of keeping stale entrants.
		deletePool(cat, pool);
		// The arrays are read in parallel by index; lastNames, fieldpos, x and y need at least
		// firstNames.length entries.
		for (int i = 0; i < firstNames.length; i++) {
			insertEntry(cat, firstNames[i], lastNames[i], fieldpos[i], x[i], y[i], pool, tabletype);
		}
	}

	/**
	 * Puts one entry at fieldpos. With update set, the entry it replaces (old names at oldFieldpos)
	 * is removed first.
	 */
	public static void updateDrawEntry(CategoryInfo cat, String firstName, String oldFirstName, String lastName,
			String oldLastName, int fieldpos, int oldFieldpos, int x, int y, String pool, int tabletype, boolean update)
			throws Exception {
		// Old names that are both empty mean the slot held no one, so there is nothing to delete.
		if (update && oldFirstName != null && oldLastName != null && !(oldFirstName.equals("") && oldLastName.equals(""))) {
			deleteEntry(cat, oldFirstName, oldLastName, oldFieldpos, pool);
		}
		insertEntry(cat, firstName, lastName, fieldpos, x, y, pool, tabletype);
	}

	private static boolean isTeam(CategoryInfo cat) {
		return cat.getTeam().equals("t");
	}

	private static String teamName(String firstName, String lastName) {
		// Keeps the last name only up to and including its first ')'; for example "Red" and "
		// (Club) NAT" give "Red (Club)". Without a ')' indexOf is -1, so only firstName remains.
		return firstName + lastName.substring(0, lastName.indexOf(')') + 1);
	}

	private static Athlete athlete(String firstName, String lastName) {
		return DrawRecorder.findAthlete(firstName, lastName);
	}

	private static void insertEntry(CategoryInfo cat, String firstName, String lastName, int fieldpos, int x, int y,
			String pool, int tabletype) throws Exception {
		// Slots without a position (0 or less), with a null name, or with both names empty are not
		// stored.
		if (firstName == null || lastName == null || fieldpos <= 0 || (firstName.equals("") && lastName.equals(""))) {
			return;
		}
		int vernr = EventData.getInstance().getNumber();
		// pool must hold an integer, or parseInt throws and nothing is inserted. The match id is
		// built from category, pool, table type and field position, with 1 as its last argument.
		String matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), Integer.parseInt(pool), tabletype, fieldpos, 1);
		String sql = isTeam(cat)
				? "INSERT INTO mitschriftteam (vernr, knr, vereinnr, mannschaft, pool, fieldpos, xpos, ypos, tabletype, matchid) VALUES (?,?,?,?,?,?,?,?,?,?)"
				: "INSERT INTO mitschrifteinzel (vernr, knr, nnr, pool, fieldpos, xpos, ypos, tabletype, matchid) VALUES (?,?,?,?,?,?,?,?,?)";
		try (PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(sql)) {
			// A running index is used because the team insert binds two columns (vereinnr,
			// mannschaft) where the individual insert binds one (nnr), which shifts every later
			// parameter.
			int p = 1;
			ps.setInt(p++, vernr);
			ps.setInt(p++, cat.getCategoryNumber());
			if (isTeam(cat)) {
				String team = teamName(firstName, lastName);
				Club club = ClubQueries.findClubByTeamEntry(team, "nennungenteam", vernr, cat.getCategoryNumber());
				ps.setInt(p++, club.getClubId());
				ps.setString(p++, team);
			} else {
				ps.setInt(p++, athlete(firstName, lastName).getRegistrationNumber());
			}
			ps.setInt(p++, Integer.parseInt(pool));
			ps.setInt(p++, fieldpos);
			ps.setInt(p++, x);
			ps.setInt(p++, y);
			ps.setInt(p++, tabletype);
			ps.setString(p++, matchid);
			ps.executeUpdate();
		}
	}

	private static void deleteEntry(CategoryInfo cat, String firstName, String lastName, int fieldpos, String pool)
			throws Exception {
		// The delete matches the entrant as well as the field position, so another entrant
		// standing at oldFieldpos is kept.
		String sql = isTeam(cat)
				? "DELETE FROM mitschriftteam WHERE vernr=? AND knr=? AND pool=? AND fieldpos=? AND mannschaft=?"
				: "DELETE FROM mitschrifteinzel WHERE vernr=? AND knr=? AND pool=? AND fieldpos=? AND nnr=?";
		try (PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(sql)) {
			ps.setInt(1, EventData.getInstance().getNumber());
			ps.setInt(2, cat.getCategoryNumber());
			ps.setInt(3, Integer.parseInt(pool));
			ps.setInt(4, fieldpos);
			if (isTeam(cat)) {
				ps.setString(5, teamName(firstName, lastName));
			} else {
				ps.setInt(5, athlete(firstName, lastName).getRegistrationNumber());
			}
			ps.executeUpdate();
		}
	}

	private static void deletePool(CategoryInfo cat, String pool) throws Exception {
		String table = isTeam(cat) ? "mitschriftteam" : "mitschrifteinzel";
		try (PreparedStatement ps = DatabaseManager.getConnection()
				.prepareStatement("DELETE FROM " + table + " WHERE vernr=? AND knr=? AND pool=?")) {
			ps.setInt(1, EventData.getInstance().getNumber());
			ps.setInt(2, cat.getCategoryNumber());
			ps.setInt(3, Integer.parseInt(pool));
			ps.executeUpdate();
		}
	}
}
