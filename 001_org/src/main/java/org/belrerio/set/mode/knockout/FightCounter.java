/*
 * Counts knockout fights: n entries need n−1 fights, none for zero or one, and from four pools the
 * second round has pools minus two.
 */
package org.belrerio.set.mode.knockout;

public class FightCounter {

	public static int countSecondRoundFights(int pools) {
		if (pools < 4) {
			return 0;
		} else {
			return pools - 2;
		}
	}
	
	public static int countFights(int entries, int itemType) {
		if ( entries <= 1) {
			return 0;
		} else {
			return entries - 1;
		}
	}
	
	public static int countTotalFights(int entries, int itemType) {
		return countFights(entries, itemType);
	}
	
}
