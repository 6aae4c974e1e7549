package org.belrerio.set.mode.elimination.auslosung.engine.pooltable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;

/**
 * Writes one pool of a laid-out draw as draw record ("Mitschrift") rows: one row per used slot
 * with its field position, sheet coordinates and the table type (0 = 16-place, 1 = 32-place
 * bracket) and the match id of the slot's bout, by which the match readers find the pair. Names
 * are in the draw form: first name, and last name followed by a space and the
 * club/nation text; team names as "Team " + "(Club)...".
 */
public class DrawSaver {

	public static void saveDraw(CategoryInfo cat, String[] vorNeu, String[] nachNeu, int[] fieldpos, int[] x, int[] y,
			String pool, int tabletype) {
		Connection con = null;
		boolean autoCommit = true;
		try {
			boolean team = cat.getTeam().equals("t");
			String sql = team
					? "INSERT INTO mitschriftteam (vernr, knr, vereinnr, mannschaft, pool, fieldpos, xpos, ypos, tabletype, matchid) VALUES (?,?,?,?,?,?,?,?,?,?)"
					: "INSERT INTO mitschrifteinzel (vernr, knr, nnr, pool, fieldpos, xpos, ypos, tabletype, matchid) VALUES (?,?,?,?,?,?,?,?,?)";
			con = DatabaseManager.getConnection();
			autoCommit = con.getAutoCommit();
			// Auto-commit is off so all rows of the pool commit together or not at all. The
			// earlier setting comes back in finally.
			con.setAutoCommit(false);
			PreparedStatement ps = con.prepareStatement(sql);
			for (int i = 0; i < vorNeu.length; i++) {
				// Empty slots are skipped. Rows are only added here, and existing rows of the pool
				// are not removed.
				if (vorNeu[i] == null || nachNeu[i] == null || fieldpos[i] <= 0
						|| (vorNeu[i].equals("") && nachNeu[i].equals(""))) {
					continue;
				}
				int p = 1;
				ps.setInt(p++, EventData.getInstance().getNumber());
				ps.setInt(p++, cat.getCategoryNumber());
				if (team) {
					// The team name is the first name plus the last name up to and including the
					// first ')'.
					String teamname = vorNeu[i] + nachNeu[i].substring(0, nachNeu[i].indexOf(')') + 1);
					Club club = ClubQueries.findClubByTeamEntry(teamname, "nennungenteam", EventData.getInstance().getNumber(),
							cat.getCategoryNumber());
					ps.setInt(p++, club.getClubId());
					ps.setString(p++, teamname);
				} else {
					Athlete ath = DrawRecorder.findAthlete(vorNeu[i], nachNeu[i]);
					// An unknown athlete aborts the whole pool; the rows written so far are rolled
					// back.
					if (ath.getRegistrationNumber() <= 0) {
						throw new IllegalArgumentException(vorNeu[i] + " " + nachNeu[i]);
					}
					ps.setInt(p++, ath.getRegistrationNumber());
				}
				ps.setInt(p++, Integer.parseInt(pool));
				ps.setInt(p++, fieldpos[i]);
				ps.setInt(p++, x[i]);
				ps.setInt(p++, y[i]);
				ps.setInt(p++, tabletype);
				// The match id is built from category, pool, table type and field position, with
				// the final argument always 1.
				ps.setString(p++, MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), Integer.parseInt(pool), tabletype, fieldpos[i], 1));
				ps.executeUpdate();
			}
			ps.close();
			con.commit();
		} catch (Exception e) {
			e.printStackTrace();
			if (con != null) {
				try {
					con.rollback();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
			// Rethrown after the rollback, so the caller learns that nothing of the pool was
			// saved.
			throw new RuntimeException(e);
		} finally {
			if (con != null) {
				try {
					con.setAutoCommit(autoCommit);
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
