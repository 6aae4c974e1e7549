/*
 * Turns database rows into a flat list of CategoryTreeBean rows for a category tree.
 * mappCategoryDraws reads rows grouped by category and counts each row as one entry of its pool.
 * mappCategoryEntries reads one row per category and derives pool sizes from a total count and an
 * optional pool number. Both skip categories whose name a sub-mode helper flags, then pass a
 * pool-to-entries map to addCategoryBeans, which picks a mapper class by the round-robin mode
 * code. Both rewind the ResultSet first, so it must be scrollable.
 */
package org.belrerio.set.extension.dtm.internal.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.mode.elimination.auslosung.helper.PoolDraw;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryRoundHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules2;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.validation.draw.CompetitionValidator;

public class CategoryDTMMapper {

	public static int TYPE_DRAW = 1;
	public static int TYPE_ENTRY = 2;

	/**
	 * Rows must be ordered so that all rows of one katid are adjacent. A category is flushed to
	 * addCategoryBeans only when katid changes, so a katid that appears again later would produce
	 * a second set of beans.
	 */
	public static ArrayList<CategoryTreeBean> mappCategoryDraws(ResultSet rs) {
		ArrayList<CategoryTreeBean> auslosungen = new ArrayList<>();
		try {
			rs.beforeFirst();
			// 0 means no category has been read yet. The first row sets the header fields, then
			// falls through to the counting branch below, because its katid now matches.
			int lastkatid = 0;
			String lastkatbez = "";
			String lastkatteam = "";
			String lastkatsex = "";
			String lasttype = "";
			int roundrobin = 0;
			int drawmodesubmode = 0;
			CompetitionSettings catevent = new CompetitionSettings();
			HashMap<Integer, Integer> entries = new HashMap<>(); // Pool, Entries

			while (rs.next()) {

				if (lastkatid == 0) {
					lastkatid = rs.getInt("katid");
					lastkatbez = rs.getString("katbez");
					lastkatteam = rs.getString("katteam");
					lastkatsex = rs.getString("katsex");
					lasttype = rs.getString("drawtype");
					// The roundrobin and drawmodesubmode columns may be missing from the query.
					// Any exception is ignored and the variable keeps its previous value, which is
					// 0 on the first row.
					try {
						roundrobin = rs.getInt("roundrobin");
					} catch (Exception e) {

					}
					try {
						drawmodesubmode = rs.getInt("drawmodesubmode");
					} catch (Exception e) {

					}
					// One CompetitionSettings instance is reused for every category; only its draw
					// mode is overwritten, here and on each category switch.
					catevent.setDrawMode(drawmodesubmode);
				}

				// Skip rows whose category name is excluded for the current sub mode

				if ((drawmodesubmode == 14 || drawmodesubmode == 20 || drawmodesubmode == 34)
						&& (BracketHelper2.isKnockoutMatch(rs.getString("katbez")))) {
					// Skipped rows are dropped before the katid check, so they are not counted as
					// entries and do not flush the previous category.
					continue;
				}

				if ((drawmodesubmode == 28 || drawmodesubmode == 27 || drawmodesubmode == 46)
						&& (DrawRules2.isSpecialRound(rs.getString("katbez")))) {
					continue;
				}

				if ((drawmodesubmode == 41) && (DrawRules.isPlayoffName(rs.getString("katbez")))) {
					continue;
				}
				if ((drawmodesubmode == 43) && (CategoryHelper.hasRoundMarker(rs.getString("katbez")))) {
					continue;
				}
				if ((drawmodesubmode == 50)
						&& (CategoryRoundHelper.isKnockoutCategory(rs.getString("katbez")))) {
					continue;
				}

				// A new katid closes the previous category. Its pool counts are emitted first,
				// then the header fields are replaced and counting restarts with this row.
				if (rs.getInt("katid") != lastkatid) {
					addCategoryBeans(auslosungen, entries, lastkatid, lastkatbez, lastkatteam,
							lastkatsex, lasttype, roundrobin, catevent);
					lastkatid = rs.getInt("katid");
					lastkatbez = rs.getString("katbez");
					lastkatteam = rs.getString("katteam");
					lastkatsex = rs.getString("katsex");
					lasttype = rs.getString("drawtype");
					// If these columns cannot be read, the previous category's roundrobin and sub
					// mode are kept.
					try {
						roundrobin = rs.getInt("roundrobin");
					} catch (Exception e) {

					}
					try {
						drawmodesubmode = rs.getInt("drawmodesubmode");
					} catch (Exception e) {

					}
					catevent.setDrawMode(drawmodesubmode);
					// Clearing drops the previous category's counts, so this row's pool starts at
					// 1.
					entries.clear();
					if (entries.containsKey(rs.getInt("poolnr"))) {
						int poolentries = entries.get(rs.getInt("poolnr"));
						entries.put(rs.getInt("poolnr"), poolentries + 1);
					} else {
						entries.put(rs.getInt("poolnr"), 1);
					}

				} else {
					// Each row adds one entry to its poolnr. For example, rows with poolnr 1, 1, 2
					// give {1=2, 2=1}.
					if (entries.containsKey(rs.getInt("poolnr"))) {
						int poolentries = entries.get(rs.getInt("poolnr"));
						entries.put(rs.getInt("poolnr"), poolentries + 1);
					} else {
						entries.put(rs.getInt("poolnr"), 1);
					}
				}
			}
			rs.last();
			// Flushes the last category, since no later katid change triggers it. On an empty
			// result set the map is empty, so addCategoryBeans returns without adding anything.
			addCategoryBeans(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex,
					lasttype, roundrobin, catevent);

			return auslosungen;
		} catch (SQLException e) {

		}

		// An SQLException ends mapping silently, and the beans built so far are returned.
		return auslosungen;
	}

	/**
	 * Logs the name, type, entries, pool and pool count of each bean through the MainFrame logger,
	 * one line per bean.
	 */
	public static void printTest(ArrayList<CategoryTreeBean> auslosungen) {
		for (int i = 0; i < auslosungen.size(); i++) {
			MainFrame.getInstance().getLogger()
					.info(auslosungen.get(i).getKatbez() + " Type: " + auslosungen.get(i).getType()
							+ " Entries: " + auslosungen.get(i).getEntries() + " Pool: "
							+ auslosungen.get(i).getPool() + " Pools: "
							+ auslosungen.get(i).getPools());
		}
	}

	/**
	 * Logs each pool number with its entry count, in HashMap key order.
	 */
	public static void printTestEntriesPools(HashMap<Integer, Integer> entries) {
		Iterator<Integer> it = entries.keySet().iterator();
		while (it.hasNext()) {
			int key = it.next();
			MainFrame.getInstance().getLogger().info(
					" Pool: " + key + " Entries: " + String.valueOf(entries.get(key)));
		}
	}

	/**
	 * Each row is mapped on its own from its total entrant count (anzahl), so no row order is
	 * needed. Every row gets a fresh CompetitionSettings carrying that row's sub mode.
	 */
	public static ArrayList<CategoryTreeBean> mappCategoryEntries(ResultSet rs) {
		ArrayList<CategoryTreeBean> auslosungen = new ArrayList<>();
		try {
			rs.beforeFirst();
			HashMap<Integer, Integer> entries = new HashMap<>(); // Pool, Entries
			while (rs.next()) {
				// The map is reused across rows and may be the one PoolDraw returned, so it is
				// cleared before each category to keep earlier pool sizes out.
				entries.clear();
				int roundrobin = 0;
				try {
					roundrobin = rs.getInt("roundrobin");
				} catch (Exception e) {

				}
				int drawmodesubmode = 0;
				try {
					drawmodesubmode = rs.getInt("drawmodesubmode");
				} catch (Exception e) {

				}
				CompetitionSettings catevent = new CompetitionSettings();
				catevent.setDrawMode(drawmodesubmode);
				int pools = 0;
				// pools is read as text. A null, empty or non-numeric value leaves it at 0, which
				// selects the derived pool sizing below.
				if (!(rs.getString("pools") == null) && !rs.getString("pools").equals("")) {
					try {
						pools = Integer.parseInt(rs.getString("pools"));
					} catch (NumberFormatException e) {

					}
				}
				int anzahl = rs.getInt("anzahl");

				// For these sub modes the pool count comes from the matching helper applied to
				// anzahl rather than from the column. Names the helper flags are skipped entirely.
				if ((drawmodesubmode == 14 || drawmodesubmode == 20 || drawmodesubmode == 34)) {
					if (BracketHelper2.isKnockoutMatch(rs.getString("katbez"))) {
						continue;
					} else {
						pools = BracketHelper2.getPoolCount(anzahl);
					}
				}
				if ((drawmodesubmode == 28 || drawmodesubmode == 27 || drawmodesubmode == 46)) {
					if (DrawRules2.isSpecialRound(rs.getString("katbez"))) {
						continue;
					} else {
						pools = DrawRules2.poolCountFor(anzahl);
					}
				}
				if ((drawmodesubmode == 41)) {
					if (DrawRules.isPlayoffName(rs.getString("katbez"))) {
						continue;
					} else {
						pools = DrawRules.countPools(anzahl);
					}
				}
				if ((drawmodesubmode == 43)) {
					if (CategoryHelper.hasRoundMarker(rs.getString("katbez"))) {
						continue;
					} else {
						pools = CategoryHelper.calcPoolCount(anzahl);
					}
				}
				if ((drawmodesubmode == 50)) {
					if (CategoryRoundHelper.isKnockoutCategory(rs.getString("katbez"))) {
						continue;
					} else {
						pools = CategoryRoundHelper.roundsFor(anzahl);
					}
				}

				if (pools == 0) {
					// With no pool count, roundrobin 2 uses the first power-of-two count among the
					// allowed pool counts, or the first allowed count if none is a power of two.
					if ((roundrobin == 2)) {

						ArrayList<Integer> allowedpools = CompetitionValidator.getAllowedPools(roundrobin,
								anzahl);
						if (allowedpools.size() > 0) {
							// Potenz 2 Pool finden
							int poolcountindex = -1;
							for (int i = 0; i < allowedpools.size(); i++) {
								if (NumberUtils.isPowerOfTwo(allowedpools.get(i))) {
									poolcountindex = i;
									break;
								}
							}
							if (poolcountindex < 0) {
								poolcountindex = 0;
							}
							int poolsnumber = allowedpools.get(poolcountindex);
							// The pool size is entries per pool, raised by one whenever the
							// quotient is not an even whole number. Examples: 10/4=2.5 gives 3,
							// 12/4=3.0 gives 4, and 8/4=2.0 stays 2.
							double teilerdraw = (double) anzahl / poolsnumber;

							int ganzteilerdraw = (int) (teilerdraw);
							if (teilerdraw % 2 != 0) {
								ganzteilerdraw++;
							}
							entries = PoolDraw.fillPoolSizes(entries, ganzteilerdraw, anzahl);
						} else {
							// When no pool count is allowed, a size of 32 is passed, the same
							// value used for other modes below.
							entries = PoolDraw.fillPoolSizes(entries, 32, anzahl);
						}
					} else if ((roundrobin == 5)) {
						// Mode 5 puts every entrant into pool 1.
						entries.put(1, anzahl); // Pool, Entries
					} else {
						entries = PoolDraw.fillPoolSizes(entries, 32, anzahl); // eintragsliste
																				// des
																				// Pools
					}

				} else { // pools

					// For roundrobin 2 with a pool count that is not a power of two, the pool
					// numbers 1 to pools go to PoolDraw instead of a per-pool size. For example,
					// pools=3 gives [1, 2, 3].
					if ((roundrobin == 2) && (!NumberUtils.isPowerOfTwo(pools))) {

						ArrayList<Integer> poolsarray = new ArrayList<Integer>();
						for (int i = 0; i < pools; i++) {
							poolsarray.add(i + 1);
						}
						entries = PoolDraw.fillPoolSizesForPools(entries, poolsarray, anzahl, 0);
					} else {
						// Same size rule as above. For example, anzahl 20 over 4 pools is 5.0,
						// which is odd, so the size becomes 6.
						double teilerdraw = (double) anzahl / pools;

						int ganzteilerdraw = (int) (teilerdraw);
						if (teilerdraw % 2 != 0) {
							ganzteilerdraw++;
						}
						entries = PoolDraw.fillPoolSizes(entries, ganzteilerdraw, anzahl);
					}
				}

				// Only the value "t" is passed on as the team marker; anything else, including
				// null, becomes an empty string. The draw type is always "entry" here.
				if ((!(rs.getString("katteam") == null)) && (rs.getString("katteam").equals("t"))) {
					addCategoryBeans(auslosungen, entries, rs.getInt("katid"),
							rs.getString("katbez"), rs.getString("katteam"), rs.getString("katsex"),
							"entry", roundrobin, catevent);
				} else {
					addCategoryBeans(auslosungen, entries, rs.getInt("katid"),
							rs.getString("katbez"), "", rs.getString("katsex"), "entry", roundrobin,
							catevent);
				}

			}

			return auslosungen;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return auslosungen;
	}

	/**
	 * Sums the entry counts over all pools. An exception, such as a null map or a null count, is
	 * caught and the sum reached so far is returned, so a null map yields 0.
	 */
	public static int countEntries(HashMap<Integer, Integer> entries) {
		int entriescount = 0;
		try {
			Iterator<Integer> it = entries.keySet().iterator();
			while (it.hasNext()) {
				entriescount = entriescount + entries.get(it.next());
			}
			return entriescount;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entriescount;
	}

	/**
	 * Emits the beans for one category. A category with no entries adds nothing.
	 */
	public static void addCategoryBeans(ArrayList<CategoryTreeBean> auslosungen,
			HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam,
			String lastkatsex, String drawtype, int roundrobin, CompetitionSettings catevent) {

		if (!(countEntries(entries) > 0)) { // Kein Bracket wenn keine Entries
			return;
		}
		// If CompetitionValidator rejects the entry count for the chosen mode, the category falls
		// back to code 0, elimination.
		boolean setdrawmode = CompetitionValidator.checkCompetitionCount("", roundrobin,
				countEntries(entries), false, true);
		if (!setdrawmode) {
			roundrobin = 0; // Elimination
		}

		// Each mode code from 0 to 8 goes to exactly one mapper class, and any other code adds no
		// beans. Codes 1, 3 and 6 are dispatched without the CompetitionSettings.
		if (roundrobin == 0) {

			DTMCatMapperElemination.addCategoryBeans(auslosungen, entries, lastkatid, lastkatbez,
					lastkatteam, lastkatsex, drawtype, roundrobin, catevent);

		}

		if (roundrobin == 5) {

			DTMCatMapperPoints.addCategoryBeans(auslosungen, entries, lastkatid, lastkatbez,
					lastkatteam, lastkatsex, drawtype, roundrobin, catevent);

		}

		if (roundrobin == 3) {

			DTMCatMapperEleminationNoRepechage.addCategoryBeans(auslosungen, entries, lastkatid,
					lastkatbez, lastkatteam, lastkatsex, drawtype, roundrobin);

		}

		if (roundrobin == 1) {

			DTMCatMapperRoundRobin.addCategoryBeans(auslosungen, entries, lastkatid, lastkatbez,
					lastkatteam, lastkatsex, drawtype, roundrobin);

		}

		if (roundrobin == 2) {

			DTMCatMapperWorldGames.addCategoryBeans(auslosungen, entries, lastkatid, lastkatbez,
					lastkatteam, lastkatsex, drawtype, roundrobin, catevent);

		}

		if (roundrobin == 4) {

			DTMCatMapperDoubleElimination.addCategoryBeans(auslosungen, entries, lastkatid,
					lastkatbez, lastkatteam, lastkatsex, drawtype, roundrobin, catevent);

		}

		if (roundrobin == 7) {

			DTMCatMapperDoubleEliminationWithoutFinalists.addCategoryBeans(auslosungen, entries,
					lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype, roundrobin, catevent);

		}

		if (roundrobin == 8) {

			DTMCatMapperDoubleEliminationWithoutFinalists3rdplacematch.addCategoryBeans(auslosungen,
					entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype, roundrobin,
					catevent);

		}

		if (roundrobin == 6) {

			DTMCatMapperEleminationSemifinalRepechage.addCategoryBeans(auslosungen, entries,
					lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype, roundrobin);

		}

	}

}
