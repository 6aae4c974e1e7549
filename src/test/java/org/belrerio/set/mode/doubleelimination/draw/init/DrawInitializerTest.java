package org.belrerio.set.mode.doubleelimination.draw.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Double elimination: the losers of the winners' bracket drop into the losers' bracket
 * sheet. First-round losers fill a whole column, losers of later rounds stand beside the losers'
 * bracket winner they meet, the final's loser meets the losers' bracket winner and the champion
 * waits at 61; byes and undecided matches drop nobody.
 */
class DrawInitializerTest {

	/** A 16 bracket (positions 1-16, 17-24, 25-28, 29-30, winner 31) with every match decided. */
	private static Map<Integer, String> fullSixteen() {
		Map<Integer, String> entries = new HashMap<Integer, String>();
		for (int i = 1; i <= 16; i++) {
			entries.put(i, "p" + i);
		}
		int start = 1;
		int next = 17;
		// rounds of 8, 4, 2 and 1 matches; a round's winners fill the block from next, which
		// becomes the start of the following round: 17-24, 25-28, 29-30, 31.
		for (int matches = 8; matches >= 1; matches /= 2) {
			for (int m = 0; m < matches; m++) {
				// the upper entry of every pair wins
				entries.put(next + m, entries.get(start + 2 * m));
			}
			start = next;
			next = next + matches;
		}
		return entries;
	}

	@Test
	void losersDropIntoTheSlotsOfTheirRound() {
		// the third argument 0 counts every round; compare 2 below, where the semi finals are the
		// first counted round.
		Map<Integer, String> drops = DrawInitializer.computeDrops(fullSixteen(), 16, 0);
		// first round: 8 losers fill the column 33-40, in match order
		for (int m = 1; m <= 8; m++) {
			assertEquals("p" + (2 * m), drops.get(32 + m));
		}
		// quarter finals (p1-p3, p5-p7, ...): losers beside the losers' bracket winners, 41..47
		assertEquals("p3", drops.get(41));
		assertEquals("p7", drops.get(43));
		assertEquals("p11", drops.get(45));
		assertEquals("p15", drops.get(47));
		// semi finals p1-p5 and p9-p13
		assertEquals("p5", drops.get(54));
		assertEquals("p13", drops.get(56));
		// final p1-p9: the loser meets the losers' bracket winner, the champion waits at 61
		assertEquals("p9", drops.get(59));
		assertEquals("p1", drops.get(61));
		// 8 first-round losers, 4 quarter final losers, 2 semi final losers, the final's loser and
		// the champion: 16.
		assertEquals(8 + 4 + 2 + 1 + 1, drops.size());
	}

	@Test
	void byesAndOpenMatchesDropNobody() {
		Map<Integer, String> entries = new HashMap<Integer, String>();
		entries.put(1, "a");
		entries.put(3, "b");
		entries.put(4, "c");
		// position 2 stays empty, so a reached 17 without a bout and nobody drops to 33.
		entries.put(17, "a"); // a had a bye
		// match 3-4 not decided yet
		Map<Integer, String> drops = DrawInitializer.computeDrops(entries, 16, 0);
		assertFalse(drops.containsKey(33));
		assertFalse(drops.containsKey(34));
		assertEquals(0, drops.size());
	}

	@Test
	void aThirtyTwoBracketStartsAtTheFirstColumn() {
		// first-round losers of 16 matches fill 1-16 one by one; later-round losers of 8 matches
		// start at 18 and end at 32.
		assertEquals(1, DrawInitializer.dropSlot(16, 1, true));
		assertEquals(16, DrawInitializer.dropSlot(16, 16, true));
		assertEquals(18, DrawInitializer.dropSlot(8, 1, false));
		assertEquals(32, DrawInitializer.dropSlot(8, 8, false));
	}

	@Test
	void fromTheSemiFinalsOnlyTheLastRoundsCount() {
		Map<Integer, String> drops = DrawInitializer.computeDrops(fullSixteen(), 16, 2);
		// the semi finals are the first counted round: their losers fill 57-58
		assertEquals("p5", drops.get(57));
		assertEquals("p13", drops.get(58));
		assertEquals("p9", drops.get(59));
		assertEquals("p1", drops.get(61));
		assertEquals(4, drops.size());
	}
}
