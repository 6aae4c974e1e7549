/*
 * Copies coordinate tables into four caller arrays for drawing name boxes: start x, end x as start
 * plus a fixed width, top y, and that y plus 16 for the second line. The caller's arrays must hold
 * at least as many entries as the table. Otherwise the out-of-range index is caught and printed,
 * leaving only the earlier slots filled.
 */
package org.belrerio.set.mode.elimination.positions;

import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.config.RoundPointTable;

public class BoxPositions {

	/**
	 * First-round boxes are 150 wide; the pool and final boxes below are 145.
	 */
	public static void fillFirstRoundPositions(int starts[], int ends[], int row1[], int row2[]) {
		try {
			for (int i = 0; i < BracketSeeding.slotOffsetsA.length; i++) {
				starts[i] = BracketSeeding.slotOffsetsA[i];
				row1[i] = BracketSeeding.rowYPositions[i];
				ends[i] = BracketSeeding.slotOffsetsA[i] + 150;
				row2[i] = BracketSeeding.rowYPositions[i] + 16;
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	public static void fillPoolPositions(int starts[], int ends[], int row1[], int row2[]) {
		try {
			for (int i = 0; i < BracketSeeding.baseRowHeights.length; i++) {
				starts[i] = BracketSeeding.baseRowHeights[i];
				row1[i] = BracketSeeding.coordinateSteps[i];
				ends[i] = BracketSeeding.baseRowHeights[i] + 145;
				row2[i] = BracketSeeding.coordinateSteps[i] + 16;
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	public static void fillFinalPositions(int starts[], int ends[], int row1[], int row2[]) {
		try {
			for (int i = 0; i < RoundPointTable.xPositions.length; i++) {
				starts[i] = RoundPointTable.xPositions[i];
				row1[i] = RoundPointTable.yPositions[i];
				ends[i] = RoundPointTable.xPositions[i] + 145;
				row2[i] = RoundPointTable.yPositions[i] + 16;
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
}
