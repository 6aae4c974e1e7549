package org.belrerio.set.mode.doubleelimination.draw.init;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.belrerio.set.config.PointTables;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.PoolPosition;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Fills the losers' bracket of a double elimination from the elimination draw records of the
 * category. Every decided match of the winners' bracket (its winner stands in the next round)
 * drops its loser into the double elimination sheet of the same pool, and the winner of the
 * final goes to the champion's slot; slots already taken are left as they are, so placements made
 * on the sheet by hand stay.
 *
 * The sheet has 65 slots (PointTables): the losers of the first counted round fill a whole column
 * (16 losers 1-16, 8 losers 33-40, 4 losers 49-52, 2 losers 57-58); the losers of each later round
 * drop into the free slot beside a losers' bracket winner (round of 16: 18,20..32, quarter finals:
 * 41,43,45,47, semi finals: 54,56, final: 59); the winner of the final goes to 61.
 */
public class DrawInitializer {

	/** Table type of double elimination sheet entries (as the sheet saves them). */
	public static final int TABLE_TYPE = 5;

	/** Slot of the winner of the winners' bracket final. */
	public static final int CHAMPION_SLOT = 61;

	/** Rebuilds the losers' bracket of every pool from the whole elimination draw. */
	public static void initialize(CategoryInfo cat, int[] fieldPositions) {
		initialize(cat, fieldPositions, 0);
	}

	/**
	 * As initialize, but the winners' bracket is counted from the round with firstRoundMatches
	 * matches (2 = from the semi finals); losers of earlier rounds are not taken. 0 takes all rounds.
	 */
	public static void initialize(CategoryInfo cat, int[] fieldPositions, int firstRoundMatches) {
		// Every pool of the category is filled the same way, and each pool's taken slots are kept
		// apart from the others.
		int vernr = EventData.getInstance().getNumber();
		HashMap<Integer, PoolPosition> pools = ResultQueries2.loadPoolTables(cat, vernr);
		boolean team = cat.getTeam().equals("t");
		Iterator<Integer> it = pools.keySet().iterator();
		while (it.hasNext()) {
			PoolPosition pool = pools.get(it.next());
			// Table type 1 is the 32-place bracket; every other type counts as 16 places.
			int size = pool.getTableType() == 1 ? 32 : 16;
			Map<Integer, String> entries = loadDrawRecord(cat, vernr, pool.getPool(), team);
			Map<Integer, String> drops = computeDrops(entries, size, firstRoundMatches);
			// The passed positions only stand for one pool, so with several pools each pool's
			// stored slots are read instead. Values of 0 or less are dropped.
			ArrayList<Integer> taken = pools.size() == 1 && fieldPositions != null
					? toList(fieldPositions)
					: loadTakenSlots(cat, vernr, pool.getPool(), team);
			for (Map.Entry<Integer, String> drop : drops.entrySet()) {
				int slot = drop.getKey();
				// Slots that are already taken keep their entrant, so sheet placements made by
				// hand survive a rebuild.
				if (taken.contains(slot)) {
					continue;
				}
				// Slots are 1-based and the coordinate tables are 0-based, so slot must lie in
				// 1..65.
				DoubleEliminationDao.insertBracketEntry(cat, drop.getValue(), PointTables.slotWeights[slot - 1] + 5,
						PointTables.slotOffsets[slot - 1] + 12, slot, "" + pool.getPool(), TABLE_TYPE);
				taken.add(slot);
			}
		}
	}

	/**
	 * The double elimination slots and who goes there, from the entries of an elimination bracket
	 * of size players (field position to entrant; round 1 is 1..size, round 2 follows, the winner of
	 * the final stands at 2*size-1).
	 */
	public static Map<Integer, String> computeDrops(Map<Integer, String> entries, int size, int firstRoundMatches) {
		Map<Integer, String> drops = new TreeMap<Integer, String>();
		int start = 1;
		boolean first = true;
		// Worked example for size 16: round 1 uses 1..16 with winners at 17..24, the quarter
		// finals 17..24 feed 25..28, the semi finals feed 29 and 30, and the final winner stands
		// at 31.
		for (int matches = size / 2; matches >= 1; matches /= 2) {
			int next = start + 2 * matches;
			// With firstRoundMatches 2 on a 16 bracket, the 8- and 4-match rounds are skipped. The
			// semi finals then count as the first round and drop to 57 and 58.
			if (firstRoundMatches <= 0 || matches <= firstRoundMatches) {
				for (int m = 1; m <= matches; m++) {
					String a = entries.get(start + 2 * (m - 1));
					String b = entries.get(start + 2 * (m - 1) + 1);
					String winner = entries.get(next + m - 1);
					// An undecided match or a bye has no loser yet and is left for a later run.
					if (a == null || b == null || winner == null) {
						continue;
					}
					// If the recorded winner is neither entrant, nothing drops.
					String loser = winner.equals(a) ? b : (winner.equals(b) ? a : null);
					int slot = dropSlot(matches, m, first);
					if (loser != null && slot > 0) {
						drops.put(slot, loser);
					}
				}
				// Cleared only after a counted round, so skipped rounds never use up the
				// first-round column.
				first = false;
			}
			start = next;
		}
		// 2*size-1 is 31 for a 16 bracket and 63 for a 32 bracket.
		String champion = entries.get(2 * size - 1);
		if (champion != null) {
			drops.put(CHAMPION_SLOT, champion);
		}
		return drops;
	}

	/**
	 * Slot of the loser of match m (1-based) of a round with the given number of matches; 0 where
	 * the sheet has none.
	 */
	public static int dropSlot(int matches, int m, boolean firstRound) {
		// A first round with a single match falls through to the later-round table and drops to
		// 59.
		if (firstRound && matches > 1) {
			switch (matches) {
			case 16: return m;
			case 8: return 32 + m;
			case 4: return 48 + m;
			case 2: return 56 + m;
			default: return 0;
			}
		}
		switch (matches) {
		// Later rounds take every second slot, e.g. 8 matches give 18, 20, ..., 32, beside each
		// losers' bracket winner.
		case 8: return 16 + 2 * m;
		case 4: return 39 + 2 * m;
		case 2: return 52 + 2 * m;
		case 1: return 59;
		default: return 0;
		}
	}

	private static ArrayList<Integer> toList(int[] fieldPositions) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int pos : fieldPositions) {
			// Empty positions are dropped so they never block a slot.
			if (pos > 0) {
				list.add(pos);
			}
		}
		return list;
	}

	/** Field position to entrant (nnr, or team name for teams) of one pool's draw record. */
	private static Map<Integer, String> loadDrawRecord(CategoryInfo cat, int vernr, int pool, boolean team) {
		Map<Integer, String> entries = new HashMap<Integer, String>();
		String sql = team
				? "SELECT fieldpos, mannschaft FROM mitschriftteam WHERE vernr=? AND knr=? AND pool=?"
				: "SELECT fieldpos, nnr FROM mitschrifteinzel WHERE vernr=? AND knr=? AND pool=?";
		try (PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(sql)) {
			ps.setInt(1, vernr);
			ps.setInt(2, cat.getCategoryNumber());
			ps.setInt(3, pool);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String who = rs.getString(2);
				// A null, empty or "0" entrant is an empty field, so it cannot decide a match.
				if (who != null && !who.equals("") && !who.equals("0")) {
					entries.put(rs.getInt(1), who);
				}
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entries;
	}

	private static ArrayList<Integer> loadTakenSlots(CategoryInfo cat, int vernr, int pool, boolean team) {
		ArrayList<Integer> taken = new ArrayList<Integer>();
		String sql = team
				? "SELECT fieldpos FROM doubleeliminationteam WHERE vernr=? AND knr=? AND pool=?"
				: "SELECT fieldpos FROM doubleeliminationeinzel WHERE vernr=? AND knr=? AND pool=?";
		try (PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(sql)) {
			ps.setInt(1, vernr);
			ps.setInt(2, cat.getCategoryNumber());
			ps.setInt(3, pool);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				taken.add(rs.getInt(1));
			}
			rs.close();
		} catch (Exception e) {
			// On a failed query the list holds only the positions read so far.
			e.printStackTrace();
		}
		return taken;
	}
}
