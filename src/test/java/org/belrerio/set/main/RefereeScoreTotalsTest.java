/*
 * Checks MainFrame's judge totals: the scores for a judge and side are kept as lists under integer
 * keys, calculateRefereeScore adds up every entry, and resetPatternState empties them.
 */
package org.belrerio.set.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** A judge's pattern total per side sums the entries of all levels; a new round clears them. */
class RefereeScoreTotalsTest {

	@Test
	void judgeTotalsAddAllLevelsAndAreClearedForTheNextRound() {
		MainFrame frame = MainFrame.getInstance();
		// MainFrame is a shared instance, so earlier scores are cleared first.
		frame.resetPatternState();
		frame.getRef2RedScores().put(1, new ArrayList<>(Arrays.asList(0.2f, 0.2f)));
		frame.getRef2RedScores().put(2, new ArrayList<>(Arrays.asList(0.5f)));
		frame.getRef2BlueScores().put(3, new ArrayList<>(Arrays.asList(10.0f)));

		// Judge 2, side 1 reads the red map: 0.2 + 0.2 under key 1 plus 0.5 under key 2 gives 0.9.
		// The tolerance absorbs float rounding.
		assertEquals(0.9f, frame.calculateRefereeScore(2, 1), 0.0001f);
		// Side 2 reads the blue map, which holds only 10.0.
		assertEquals(10.0f, frame.getRefereeScore(2, 2), 0.0001f);
		// Judges 1 and 6 have no entries, so both totals are 0.
		assertEquals(0f, frame.calculateRefereeScore(1, 1), 0.0001f);
		assertEquals(0f, frame.calculateRefereeScore(6, 1), 0.0001f);

		frame.resetPatternState();
		assertTrue(frame.getRef2RedScores().isEmpty());
		assertEquals(0f, frame.calculateRefereeScore(2, 2), 0.0001f);
	}
}
