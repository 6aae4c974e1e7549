package org.belrerio.set.mode.matches;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DoubleEliminationMatchesTest {

	/**
	 * A double elimination of n entries ends after 2n-2 bouts (everyone but the winner
	 * loses twice), with a final between the brackets or with four placing bouts.
	 */
	@Test
	void everyVariantPlaysTwoNMinusTwoBouts() {
		for (int n = 4; n <= 32; n++) {
			assertEquals(2 * n - 2, EliminationMatches.bracketMatches(n, 7));
			assertEquals(2 * n - 2, FourPlaceMatches.totalMatches(n, 0));
			assertEquals(2 * n - 2, ThreePlaceMatches.totalMatches(n, 0));
		}
		// The second argument changes the count: with 1, eight entries give 7 bouts, not the 14
		// that 7 gives. A single entry gives no bouts under either formula.
		assertEquals(7, EliminationMatches.bracketMatches(8, 1));
		assertEquals(0, EliminationMatches.bracketMatches(1, 7));
		assertEquals(2, EliminationMatches.poolMatches(4));
	}
}
