package org.belrerio.set.mode.elimination.auslosung.pooltable;

import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.model2.CategoryInfo;

/**
 * The 32-place counterpart of SingleDrawLayout for pools of 17 to 32 entrants: the 63 slots of a
 * 32-place bracket, field positions 1..32 in the first round, 33..48, 49..56, 57..60, 61..62 and
 * 63 for the winner.
 */
public class DrawGenerator {

	public static void generate(String[] vor, String[] nach, String[] vorNeu, String[] nachNeu,
			int[] x, int[] y, int[] fieldpos, int pool, CategoryInfo cat, int seedmode) {
		// Callers size x, y and fieldpos for the 63 slots of the 32-place bracket.
		SingleDrawLayout.place(BracketSeeding.buildSeedMatrix(pool, seedmode), vor, nach, null, vorNeu, nachNeu, null,
				x, y, fieldpos, true);
	}
}
