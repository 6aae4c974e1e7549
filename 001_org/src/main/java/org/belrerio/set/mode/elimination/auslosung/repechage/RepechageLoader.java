/*
 * Reads a saved repechage draw, identified by its id, into two maps keyed by field position, one
 * for repechage 1 and one for any other repechage number. loadFrame and loadPlaces run the same
 * two queries. The first reads the draw's pool rows for the current user, which give the category
 * and pool numbers. The second reads the placements from the team or the individual table, chosen
 * by the category's team flag. loadFrame wraps the maps in a RepechageFrame, loadPlaces fills maps
 * supplied by the caller, and loadPlayerIds fills them with athlete or team ids instead of display
 * text.
 */
package org.belrerio.set.mode.elimination.auslosung.repechage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageFrame;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;

public class RepechageLoader {

	/**
	 * Returns null when any step throws, including when no pool row exists for the id and user,
	 * since reading the first row of an empty result fails.
	 */
	public static ScrollDesktopFrame loadFrame(String id, String option, boolean isFirst) {
		try {
			HashMap<Integer, String> trost1 = new HashMap<Integer, String>();
			HashMap<Integer, String> trost2 = new HashMap<Integer, String>();
			Vector<Integer> pools = new Vector<Integer>();
			String selstr = "SELECT knr,pool FROM trostrunde_pool WHERE vernr=? AND id=? ORDER by pool";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
			        ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(EventData.getInstance().getUserId()));
			stmt.setString(2, id);
			ResultSet rs = stmt.executeQuery();
			// The knr of the first pool row decides the category; later rows only add pool
			// numbers, which arrive in ascending order.
			rs.first();
			CategoryInfo cat = CategoryDao3.findByNumber(rs.getInt(1));
			pools.add(rs.getInt(2));
			while (rs.next()) {
				pools.add(rs.getInt(2));
			}

			rs.close();
			stmt.close();

			// The LEFT OUTER JOIN keeps clubs without a regional association, whose association
			// columns then read as null. The joins to club, nation and (for individuals) names are
			// inner joins, so a placement without matching rows there is not returned.
			String selstreinzel = "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz, t.fieldpos, t.trostrunde, lv.bezeichnung,lv.kurz FROM trostrundeeinzel t, names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n"
			        + " WHERE t.id=? AND t.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id ";
			String selstrteam = "SELECT t.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz, t.fieldpos, t.trostrunde, lv.bezeichnung,lv.kurz FROM trostrundeteam t, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n"
			        + " WHERE t.id=? AND t.vereinnr = s.vereinnr AND s.nation=n.id ";

			PreparedStatement stmt2;
			if (cat.getTeam().equals("t")) {
				stmt2 = DatabaseManager.getConnection().prepareStatement(selstrteam, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			} else {
				stmt2 = DatabaseManager.getConnection().prepareStatement(selstreinzel, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			}
			stmt2.setString(1, id);
			ResultSet sonstige3 = stmt2.executeQuery();
			sonstige3.beforeFirst();

			while (sonstige3.next()) {
				String name = sonstige3.getString(1);
				if (cat.getTeam().equals("t")) {
					// Puts a space before the first '(' of a team name, e.g. "Club(2)" becomes
					// "Club (2)". A name without '(' makes substring throw, which ends in the
					// catch.
					name = name.substring(0, name.indexOf('(')) + " " + name.substring(name.indexOf('('), name.length());
				}
				String vernat = "";
				int fieldpos = sonstige3.getInt(5);
				int trostrunde = sonstige3.getInt(6);
				// Suffix built from club, nation name and short form, and association name and
				// short form, according to the draw option passed in.
				vernat = DrawOptionFormatter.appendDrawOption(vernat, option, sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4),
				        sonstige3.getString(7), sonstige3.getString(8));
				// Repechage 1 goes to trost1 and every other number to trost2. A repeated field
				// position overwrites the earlier entry.
				if (trostrunde == 1) {
					trost1.put(fieldpos, name + vernat);
				} else {
					trost2.put(fieldpos, name + vernat);
				}
			}
			// pools2 lists all pools of the category, while pools holds only those of this draw.
			Object[] pools2 = ResultQueries2.listPools(cat, EventData.getInstance().getUserId()).toArray();
			RepechageFrame trostrundeformular = new RepechageFrame(cat.getCategoryName(), EventData.getInstance().getDesignation(), trost1, trost2,
			        pools.toArray(),false,pools2);
			// id must parse as a long here, otherwise NumberFormatException leads to the null
			// return.
			trostrundeformular.getDrawPanel().setSavedId(Long.parseLong(id));
			sonstige3.close();
			stmt2.close();
			return trostrundeformular;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;

	}

	/**
	 * Same lookup as loadFrame without building the frame; RepechageExporter calls it for each
	 * draw. Entries are added to the caller's maps without clearing them first. If a step throws,
	 * the maps keep whatever was added before it.
	 */
	public static void loadPlaces(String id, String option, HashMap<Integer, String> trost1, HashMap<Integer, String> trost2) {
		try {
			Vector<Integer> pools = new Vector<Integer>();
			String selstr = "SELECT knr,pool FROM trostrunde_pool WHERE vernr=? AND id=? ORDER by pool";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
			        ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(EventData.getInstance().getUserId()));
			stmt.setString(2, id);
			ResultSet rs = stmt.executeQuery();
			rs.first();
			CategoryInfo cat = CategoryDao3.findByNumber(rs.getInt(1));
			pools.add(rs.getInt(2));
			while (rs.next()) {
				pools.add(rs.getInt(2));
			}

			rs.close();
			stmt.close();

			String selstreinzel = "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz, t.fieldpos, t.trostrunde, lv.bezeichnung,lv.kurz FROM trostrundeeinzel t, names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n"
			        + " WHERE t.id=? AND t.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id ";
			String selstrteam = "SELECT t.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz, t.fieldpos, t.trostrunde, lv.bezeichnung,lv.kurz FROM trostrundeteam t, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n"
			        + " WHERE t.id=? AND t.vereinnr = s.vereinnr AND s.nation=n.id ";

			PreparedStatement stmt2;
			if (cat.getTeam().equals("t")) {
				stmt2 = DatabaseManager.getConnection().prepareStatement(selstrteam, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			} else {
				stmt2 = DatabaseManager.getConnection().prepareStatement(selstreinzel, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			}
			stmt2.setString(1, id);
			ResultSet sonstige3 = stmt2.executeQuery();
			sonstige3.beforeFirst();

			while (sonstige3.next()) {
				String name = sonstige3.getString(1);
				if (cat.getTeam().equals("t")) {
					name = name.substring(0, name.indexOf('(')) + " " + name.substring(name.indexOf('('), name.length());
				}
				String vernat = "";
				int fieldpos = sonstige3.getInt(5);
				int trostrunde = sonstige3.getInt(6);
				vernat = DrawOptionFormatter.appendDrawOption(vernat, option, sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4),
				        sonstige3.getString(7), sonstige3.getString(8));
				if (trostrunde == 1) {
					trost1.put(fieldpos, name + vernat);
				} else {
					trost2.put(fieldpos, name + vernat);
				}
			}
			sonstige3.close();
			stmt2.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Takes the category from the caller and skips the pool query. Individual rows yield the
	 * athlete's nnr. Team rows yield the id that TeamQueries.findTeamIdByName finds for the stored
	 * team name within the current user and category.
	 */
	public static void loadPlayerIds(String id, CategoryInfo cat, HashMap<Integer, Integer> trost1, HashMap<Integer, Integer> trost2) {
		try {
	
			// No club or nation join is made here, so unlike the display queries, rows are not
			// dropped for missing club or nation data.
			String selstreinzel = "SELECT r.nnr,t.fieldpos, t.trostrunde FROM trostrundeeinzel t, names r WHERE t.id=? AND t.nnr = r.nnr ";
			String selstrteam = "SELECT t.mannschaft,t.fieldpos, t.trostrunde FROM trostrundeteam t WHERE t.id=? ";

			PreparedStatement stmt2;
			if (cat.getTeam().equals("t")) {
				stmt2 = DatabaseManager.getConnection().prepareStatement(selstrteam, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			} else {
				stmt2 = DatabaseManager.getConnection().prepareStatement(selstreinzel, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			}
			stmt2.setString(1, id);
			ResultSet sonstige3 = stmt2.executeQuery();
			sonstige3.beforeFirst();

			while (sonstige3.next()) {

				int fieldpos = sonstige3.getInt(2);
				int trostrunde = sonstige3.getInt(3);
				if (cat.getTeam().equals("t")){
					if (trostrunde == 1) {
						trost1.put(fieldpos, TeamQueries.findTeamIdByName(sonstige3.getString(1), EventData.getInstance().getUserId(), cat.getCategoryNumber()));
					} else {
						trost2.put(fieldpos, TeamQueries.findTeamIdByName(sonstige3.getString(1), EventData.getInstance().getUserId(), cat.getCategoryNumber()));
					}
				} else {
					if (trostrunde == 1) {
						trost1.put(fieldpos, sonstige3.getInt(1));
					} else {
						trost2.put(fieldpos, sonstige3.getInt(1));
					}
				}

			}

			sonstige3.close();
			stmt2.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

}
