package org.belrerio.set.mode.matches;

import org.belrerio.set.mode.elimination.FightCalculator;

/**
 * Bout counts of a double elimination without finalists: both brackets are played until two
 * entries are left in each; the four finalists then meet in two semi-finals, the final and a match for 3rd place.
 * Bracket type 1 is a single-elimination pool bracket, type 7 the double elimination.
 */
public class ThreePlaceMatches {

	/** Placing bouts after the brackets. */
	public static final int FINAL_MATCHES = 4;

	/** Bracket bouts until four entries are left: n-2 in the winners', n-4 in the losers' bracket. */
	public static int threePlaceMatches(int n, int type) {
		// Fewer than four entries cannot fill both brackets down to two.
		if (n < 4) {
			return 0;
		}
		// For example, 8 entries give 10 bouts (6 + 4), and 14 with the placing bouts.
		return 2 * n - 6;
	}

	/** Bouts of one bracket of the given type for n entries. */
	public static int bracketMatches(int n, int type) {
		if (type == 1) {
			return n < 2 ? 0 : n - 1;
		}
		return threePlaceMatches(n, type);
	}

	/** Bouts between the pool winners. */
	public static int poolMatches(int pools) {
		return FightCalculator.calcByes(pools);
	}

	/** All bouts of the category. */
	public static int totalMatches(int n, int priority) {
		// Fewer than four entries are counted as a single elimination: 3 entries give 2 bouts, 1
		// gives 0.
		if (n < 4) {
			return n < 2 ? 0 : n - 1;
		}
		return threePlaceMatches(n, 7) + FINAL_MATCHES;
	}
}
