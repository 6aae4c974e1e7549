/*
 * Counts consolation fights: n entries need n−1 fights, plus one repechage fight from four entries
 * up, e.g. 8 entries gives 7 + 1 = 8; itemType changes no count.
 */
package org.belrerio.set.mode.consolation2;

public class ConsolationFightCounter {

	public static final int BASE_FIGHTS = 2;
	
	/**
	 * From four pools on, two fewer than the pools, e.g. 6 pools gives 4.
	 */
	public static int countSecondRoundFights(int pools) {
		if (pools < 4) {
			return 0;
		} else {
			return pools - 2;
		}
	}
	
	public static int countRepechageFights(int entries) {
		if (entries < 4) {
			return 0;
		} else {
			return 1;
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
		int nrOfFights = countFights(entries, itemType);
		int nrOfRepFights = countRepechageFights(entries);
		return nrOfFights + nrOfRepFights;
	}
	
}
