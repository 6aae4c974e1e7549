/*
 * Computes fight counts for an elimination bracket from the number of entries, using the bracket
 * depth ceil(log2(entries)). Main fights are one fewer than the entries. Repechage and
 * losers-bracket counts grow with that depth. calcTotalFights adds the main count to a repechage
 * count chosen by the category's draw mode.
 */
package org.belrerio.set.mode.elimination;

import org.belrerio.set.model2.CompetitionSettings;

public class FightCalculator {

	/**
	 * Returns 0 below five entries or for a non-positive rotation, and 2 for exactly five entries
	 * with rotation 1. Otherwise the depth ceil(log2(entries)) drives the result.
	 */
	public static int calcRepechageRounds(int entries, int rotation) {
		if (entries <= 4)
			return 0;

		if (rotation <= 0)
			return 0;

		if (entries == 5 && rotation == 1) {
			return 2;
		}

		int nrOfRepechageFightsA = 0;

		if (rotation == 1) {
			// Rotation 1 doubles depth-1 and subtracts one when log2(entries-1) equals depth-1.
			// For 12 entries the depth is 4 and log2(11) ≈ 3.46 is not 3, so the result is 6.
			if (Math.log(entries - 1) / Math.log(2) == Math.ceil(Math.log(entries) / Math.log(2)) - 1) {
				nrOfRepechageFightsA = (int) ((Math.ceil(Math.log(entries) / Math.log(2)) - 1) * 2 - 1);
			} else {
				nrOfRepechageFightsA = (int) ((Math.ceil(Math.log(entries) / Math.log(2)) - 1) * 2);
			}
		} else {
			// For any rotation other than 1 the result is depth-1, so 12 entries give 3.
			nrOfRepechageFightsA = (int) (Math.ceil(Math.log(entries) / Math.log(2)) - 1);
		}

		return nrOfRepechageFightsA;
	}

	/**
	 * For rotation 5 this gives 3 byes.
	 */
	public static int calcByes(int rotation) {
		if (rotation < 3)
			return 0;
		else
			return rotation - 2;
	}

	public static int calcMainFights(int entries, int drawSystem) {
		if (entries <= 1)
			return 0;
		else
			return entries - 1;
	}

	/**
	 * A repechage count is added only for mode 0, and categoryEvent is read only in that case.
	 * Draw mode 8 replaces the losers count, so 12 entries give calcRoundFights(3 + 1) = 3. Mode 7
	 * adds one, mode 9 doubles, and mode 13 doubles but caps at 4.
	 */
	public static int calcTotalFights(int entries, int mode, CompetitionSettings categoryEvent) {
		int nrOfFights = calcMainFights(entries, mode);
		int nrOfRepechageFights = 0;

		if (mode == 0) {
			nrOfRepechageFights = calcLosersBracketFights(entries);

			if (categoryEvent.getDrawMode() == 8) {
				nrOfRepechageFights = calcRoundFights(calcRepechageRounds(entries, 2) + 1);
			}
			if (categoryEvent.getDrawMode() == 7)
				nrOfRepechageFights++;

			if (categoryEvent.getDrawMode() == 9)
				nrOfRepechageFights *= 2;

			if (categoryEvent.getDrawMode() == 13) {
				nrOfRepechageFights *= 2;

				if (nrOfRepechageFights > 4)
					nrOfRepechageFights = 4;
			}
		}

		return nrOfFights + nrOfRepechageFights;

	}

	public static int calcLosersBracketFights(int entries) {
		if (entries <= 4)
			return 0;
		else {
			// 12 entries give ceil(3.58) * 2 - 4 = 4.
			double rounds = Math.ceil(Math.log(entries) / Math.log(2)) * 2 - 4;
			return (int) (rounds);
		}
	}

	public static int calcRoundFights(int rounds) {
		if (rounds < 2)
			return 0;
		else
			return rounds - 1;
	}
}
