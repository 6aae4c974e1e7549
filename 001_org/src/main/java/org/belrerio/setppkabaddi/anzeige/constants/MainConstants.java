package org.belrerio.setppkabaddi.anzeige.constants;

/**
 * The scoring types of the kabaddi panel, in the order the result senders store them.
 */
public class MainConstants {

	public static String[] getScoreOptions() {
		// A new array is built on each call. The order must stay the one the result senders store.
		return new String[] { "RAID", "TACKLE", "BONUS", "ALLOUT", "TECHNICAL" };
	}
}
