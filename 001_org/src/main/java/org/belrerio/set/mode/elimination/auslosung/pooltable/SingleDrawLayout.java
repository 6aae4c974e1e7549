package org.belrerio.set.mode.elimination.auslosung.pooltable;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.config.RoundPointTable;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.model2.CategoryInfo;

/**
 * Places the drawn order of a pool (up to 16 entrants) into the 31 slots of a 16-place bracket:
 * the seed matrix row for the entrant count gives each entrant's slot, so entrants with a bye sit
 * directly in a second-round (or later) slot. For each used slot it sets the name, the field
 * position (the slot's tree key, slot index + 1; 1..16 first round, 17..24, 25..28, 29..30 and 31
 * for the winner) and the sheet coordinates. Unused slots stay "" with position 0.
 */
public class SingleDrawLayout {

	/**
	 * The target length picks the layout: RoundPointTable.ROWS slots means the round-robin sheet,
	 * and any other length is laid out by the category's seed matrix. x, y and fieldpos must be at
	 * least as long as vorNeu, because every slot index of vorNeu is cleared in them.
	 */
	public static void layoutDraw(String[] vor, String[] nach, String[] vorNeu, String[] nachNeu,
			int[] x, int[] y, int[] fieldpos, CategoryInfo cat, boolean poolWinner, int pool, int seedmode) {
		if (vorNeu.length == RoundPointTable.ROWS) {
			placeRoundRobin(vor, nach, null, vorNeu, nachNeu, null, x, y, fieldpos);
			return;
		}
		int[][] matrix = BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode);
		place(matrix, vor, nach, null, vorNeu, nachNeu, null, x, y, fieldpos, false);
	}

	/**
	 * Same, carrying the entrants' ids into nameidnew at their slots.
	 */
	public static void layoutDraw(String[] vor, String[] nach, String[] vorNeu, String[] nachNeu,
			int[] x, int[] y, int[] fieldpos, CategoryInfo cat, boolean poolWinner, int[] nameid, int[] nameidnew,
			int pool, int seedmode) {
		if (vorNeu.length == RoundPointTable.ROWS) {
			placeRoundRobin(vor, nach, nameid, vorNeu, nachNeu, nameidnew, x, y, fieldpos);
			return;
		}
		int[][] matrix = BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode);
		place(matrix, vor, nach, nameid, vorNeu, nachNeu, nameidnew, x, y, fieldpos, false);
	}

	/**
	 * Group round robin (the callers' 144 slots: round robin with more than 4 in the pool): every bout
	 * of the pairing list (RoundRobinPairing, a bye added for an odd count) gets its two rows of the
	 * round-robin sheet (RoundPointTable.slotIndex), where the sheets and the draw paint the names
	 * (row corner +5/+12); field position = row + 1. Winner rows stay empty.
	 */
	static void placeRoundRobin(String[] vor, String[] nach, int[] nameid, String[] vorNeu, String[] nachNeu,
			int[] nameidnew, int[] x, int[] y, int[] fieldpos) {
		// Clears every target slot first. With an empty matrix, place returns right after
		// clearing, so only the pairing loop below fills slots.
		place(new int[0][], vor, nach, nameid, vorNeu, nachNeu, nameidnew, x, y, fieldpos, false);
		if (vor.length == 0) {
			return;
		}
		int count = vor.length;
		// An odd count is paired as the next even one, so 5 entrants are paired as 6. Pair entries
		// outside 0..vor.length-1 are skipped below.
		boolean wildcard = count % 2 == 1;
		if (wildcard) {
			count++;
		}
		// Only the exact setting value "true" switches the pairing's Italian mode on.
		int[] pairs = RoundRobinPairing.buildPairs(count, wildcard, AppSettings.getSetItalienMode().equals("true"));
		// The sheet rows are picked by the real entrant count, not the padded one, so vor.length
		// must not exceed the rows of slotIndex.
		int[] rows = RoundPointTable.slotIndex[vor.length - 1];
		// Stops at the shorter of the pair list and the row list; surplus pairs or rows are
		// ignored.
		for (int i = 0; i < pairs.length && i < rows.length; i++) {
			int entrant = pairs[i];
			int slot = rows[i];
			if (entrant < 0 || entrant >= vor.length || slot >= vorNeu.length) {
				continue;
			}
			vorNeu[slot] = vor[entrant];
			nachNeu[slot] = nach[entrant];
			x[slot] = RoundPointTable.xCoords[slot] + 5;
			y[slot] = RoundPointTable.yCoords[slot] + 12;
			fieldpos[slot] = slot + 1;
			// A shorter nameid leaves the id at the 0 set by place.
			if (nameid != null && nameidnew != null && entrant < nameid.length) {
				nameidnew[slot] = nameid[entrant];
			}
		}
	}

	/**
	 * Shared by the 16- and 32-place layouts. Entrants beyond the matrix row (or arrays too short
	 * for the bracket) are left out.
	 */
	static void place(int[][] matrix, String[] vor, String[] nach, int[] nameid, String[] vorNeu, String[] nachNeu,
			int[] nameidnew, int[] x, int[] y, int[] fieldpos, boolean large) {
		for (int i = 0; i < vorNeu.length; i++) {
			vorNeu[i] = "";
			nachNeu[i] = "";
			x[i] = 0;
			y[i] = 0;
			fieldpos[i] = 0;
			if (nameidnew != null && i < nameidnew.length) {
				nameidnew[i] = 0;
			}
		}
		// Matrix row k-1 holds the slots for k entrants. With no entrants, or more than the matrix
		// has rows, every slot stays cleared.
		if (vor.length == 0 || vor.length > matrix.length) {
			return;
		}
		// Mirrored draws are mirrored by the seed matrix only: the records and printed sheets paint their
		// boxes at the A offsets (BoxPositions, BracketPrinter, PoolSheetPrinter), so the names go there too.
		int[] xs = large ? BracketSeeding.largeSlotOffsetsA : BracketSeeding.slotOffsetsA;
		int[] ys = large ? BracketSeeding.largeRowYPositions : BracketSeeding.rowYPositions;
		// row[i] is the slot of the i-th drawn entrant. A negative slot, or one beyond the target
		// arrays, leaves that entrant out.
		int[] row = matrix[vor.length - 1];
		for (int i = 0; i < vor.length && i < row.length; i++) {
			int slot = row[i];
			if (slot < 0 || slot >= vorNeu.length || slot >= xs.length) {
				continue;
			}
			vorNeu[slot] = vor[i];
			nachNeu[slot] = nach[i];
			// the name position in the slot box (box corner +5/+12), where the sheets paint and look for names
			x[slot] = xs[slot] + 5;
			y[slot] = ys[slot] + 12;
			// For example, slot 0 gives 1, slot 16 (first second-round slot) gives 17, and slot 30
			// gives 31.
			fieldpos[slot] = slot + 1;
			// A shorter nameid leaves the slot's id at the 0 set above.
			if (nameid != null && nameidnew != null && i < nameid.length) {
				nameidnew[slot] = nameid[i];
			}
		}
	}
}
