package org.belrerio.set.mode.punkte.auslosung.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DrawRulesTest {

	/**
	 * Point-list rounds (next round from pools): every generated round category has its group
	 * size at the same index, for any field size.
	 */
	@Test
	void roundCategoriesAndGroupSizesMatch() {
		// Names and group sizes are read by the same index, so their lengths must match for every
		// field size from 1 to 40.
		for (int entries = 1; entries <= 40; entries++) {
			assertEquals(DrawRules.buildCategoryNames("KATA", entries).size(),
					DrawRules.buildGroupSizes("KATA", entries).size(), "entries " + entries);
		}
		assertEquals(Arrays.asList("KATA WORLD R3-G1", "KATA WORLD R3-G2", "KATA WORLD R4-G1", "KATA WORLD R5-G1"),
				DrawRules.buildCategoryNames("KATA", 10).subList(0, 4));
		// With 10 entries, R3 has two groups of 4, R4 has one of 4 and R5 has a final of 2.
		assertEquals(Arrays.asList(4, 4, 4, 2), DrawRules.buildGroupSizes("KATA", 10).subList(0, 4));
	}

	/** pools and rounds by field size */
	@Test
	void poolsAndRoundsByFieldSize() {
		assertEquals(1, DrawRules.countPools(4));
		assertEquals(2, DrawRules.countPools(5));
		assertEquals(2, DrawRules.countPools(8));
		// From 9 entries on there are 4 pools: 1 for 4 entries, 2 for 5 to 8.
		assertEquals(4, DrawRules.countPools(9));
		assertEquals(2, DrawRules.countRounds(4));
		assertEquals(3, DrawRules.countRounds(8));
		assertEquals(4, DrawRules.countRounds(16));
		// One entry past a power of two adds a round: 16 entries give 4 rounds, 17 give 5.
		assertEquals(5, DrawRules.countRounds(17));
	}

	/**
	 * Large brackets: a group tag from 10 to 16 gives its own group, not group 1, and in round 4
	 * of more than 192 entries each pool gets its own slot.
	 */
	@Test
	void largeBracketGroupsAndSlotsAreTheirOwn() {
		assertEquals(12, BracketHelper2.getPoolIndexFromName(1, "KATA WORLD R3-G12"));
		assertEquals(12, CategoryHelper.getGroupNumber(1, "KATA WORLD R3-G12"));
		// All three helpers must read the two-digit tag G12 as 12.
		assertEquals(12, CategoryRoundHelper.parsePoolNumber(1, "KATA WORLD R3-G12"));
		// 200 is above 192, so round 4 takes the per-pool slot rule.
		assertEquals(Arrays.asList(5, 20, 4), BracketHelper2.getPoolSlotCodes(4, 4, 200));
	}
}
