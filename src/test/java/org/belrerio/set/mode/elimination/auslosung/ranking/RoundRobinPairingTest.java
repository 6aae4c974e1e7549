package org.belrerio.set.mode.elimination.auslosung.ranking;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RoundRobinPairingTest {

	/** Every participant meets every other exactly once, a wildcard (bye) is left out. */
	@Test
	void everyPairMeetsOnceAndTheWildcardSitsOut() {
		int[] pairs = RoundRobinPairing.buildPairs(4, false, false);
		// The pairs come as one flat array, two indices per match.
		assertEquals(2 * RoundRobinPairing.countMatches(4), pairs.length);
		// Four participants give 4 * 3 / 2 = 6 different pairs.
		assertEquals(6, distinctPairs(pairs, 4));

		// 3 participants filled up to 4 with a wildcard: 3 matches, entry 4 never plays
		int[] withBye = RoundRobinPairing.buildPairs(4, true, false);
		assertEquals(2 * RoundRobinPairing.countMatches(3), withBye.length);
		// Passing 3 as the player count makes index 3, the wildcard, fail the range check, so it
		// must never appear.
		assertEquals(3, distinctPairs(withBye, 3));
	}

	private static int distinctPairs(int[] pairs, int players) {
		Set<String> seen = new HashSet<>();
		for (int i = 0; i < pairs.length; i += 2) {
			int a = Math.min(pairs[i], pairs[i + 1]), b = Math.max(pairs[i], pairs[i + 1]);
			// Rejects an index out of range, a participant paired with itself and any pair seen
			// before in either order.
			if (a < 0 || b >= players || a == b || !seen.add(a + "-" + b))
				throw new AssertionError("bad pair " + pairs[i] + "/" + pairs[i + 1]);
		}
		return seen.size();
	}
}
