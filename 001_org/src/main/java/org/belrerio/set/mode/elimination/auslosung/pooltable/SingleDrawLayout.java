package org.belrerio.set.mode.elimination.auslosung.pooltable;

import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.model2.CategoryInfo;

/**
 * Places the drawn order of a pool (up to 16 entrants) into the 31 slots of a 16-place bracket:
 * the seed matrix row for the entrant count gives each entrant's slot, so entrants with a bye sit
 * directly in a second-round (or later) slot. For each used slot it sets the name, the field
 * position (the slot's tree key, slot index + 1; 1..16 first round, 17..24, 25..28, 29..30 and 31
 * for the winner) and the sheet coordinates. Unused slots stay "" with position 0.
 */
public class SingleDrawLayout {

	public static void layoutDraw(String[] vor, String[] nach, String[] vorNeu, String[] nachNeu,
			int[] x, int[] y, int[] fieldpos, CategoryInfo cat, boolean poolWinner, int pool, int seedmode) {
		int[][] matrix = BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode);
		place(matrix, vor, nach, null, vorNeu, nachNeu, null, x, y, fieldpos, false);
	}

	/**
	 * Same, carrying the entrants' ids into nameidnew at their slots.
	 */
	public static void layoutDraw(String[] vor, String[] nach, String[] vorNeu, String[] nachNeu,
			int[] x, int[] y, int[] fieldpos, CategoryInfo cat, boolean poolWinner, int[] nameid, int[] nameidnew,
			int pool, int seedmode) {
		int[][] matrix = BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode);
		place(matrix, vor, nach, nameid, vorNeu, nachNeu, nameidnew, x, y, fieldpos, false);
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
		if (vor.length == 0 || vor.length > matrix.length) {
			return;
		}
		// Mirrored draws are mirrored by the seed matrix only: the records and printed sheets paint their
		// boxes at the A offsets (BoxPositions, BracketPrinter, PoolSheetPrinter), so the names go there too.
		int[] xs = large ? BracketSeeding.largeSlotOffsetsA : BracketSeeding.slotOffsetsA;
		int[] ys = large ? BracketSeeding.largeRowYPositions : BracketSeeding.rowYPositions;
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
			fieldpos[slot] = slot + 1;
			if (nameid != null && nameidnew != null && i < nameid.length) {
				nameidnew[slot] = nameid[i];
			}
		}
	}
}
