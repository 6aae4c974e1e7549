package org.belrerio.set.mode.matches;

import org.belrerio.set.mode.elimination.FightCalculator;
import org.belrerio.set.model2.CompetitionSettings;

/**
 * Bout counts of a double elimination with a final between the winner of the winners' bracket and
 * the winner of the losers' bracket. Bracket type 1 is a single-elimination pool bracket, type 7
 * (and 0, the whole category) the double elimination.
 */
public class EliminationMatches {

	/** Bouts of one bracket of the given type for n entries. */
	public static int bracketMatches(int n, int type) {
		// Fewer than two entries play no bouts.
		if (n < 2) {
			return 0;
		}
		// For example, 8 entries give 7 bouts with type 1 and 14 (7 + 6 + 1) with any other type.
		if (type == 1) {
			return n - 1;
		}
		// winners' bracket n-1, losers' bracket n-2, final 1
		return 2 * n - 2;
	}

	public static int bracketMatches(int n, int type, CompetitionSettings catevent) {
		return bracketMatches(n, type);
	}

	/** Bouts between the pool winners. */
	public static int poolMatches(int pools) {
		return FightCalculator.calcByes(pools);
	}

	/** All bouts of the category. */
	public static int totalMatches(int n, int priority, CompetitionSettings catevent) {
		// Always counted as type 7, so 8 entries give 14.
		return bracketMatches(n, 7, catevent);
	}
}
