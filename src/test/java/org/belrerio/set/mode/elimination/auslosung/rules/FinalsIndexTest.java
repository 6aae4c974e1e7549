package org.belrerio.set.mode.elimination.auslosung.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FinalsIndexTest {

	/**
	 * The draw record flags the final (slot 31 of the 16-place sheet, 63 of the 32-place
	 * sheet) and the semi-final winners (29/30, 61/62, where repechage starts) only for a category
	 * drawn in one pool and not in draw mode 4.
	 */
	@Test
	void finalAndSemiFinalSlotsOnlyForOnePool() {
		// Arguments: slot, sheet (0 for 16 places, 1 for 32), pool count and draw mode.
		assertEquals(1, FinalsIndex.isFinalIndex(31, 0, 1, 0));
		assertEquals(1, FinalsIndex.isFinalIndex(63, 1, 1, 0));
		assertEquals(0, FinalsIndex.isFinalIndex(63, 0, 1, 0));
		assertEquals(0, FinalsIndex.isFinalIndex(63, 1, 2, 0));
		assertEquals(0, FinalsIndex.isFinalIndex(63, 1, 1, 4));
		// Of the slots 55 to 63 only the semi-final winners 61 and 62 count.
		for (int slot = 55; slot <= 63; slot++) {
			int expected = (slot == 61 || slot == 62) ? 1 : 0;
			assertEquals(expected, FinalsIndex.isSemiFinalRange(slot, 1, 1, 9));
		}
		// With three pools no slot is a semi-final slot.
		assertEquals(0, FinalsIndex.isSemiFinalRange(61, 1, 3, 9));
	}
}
