package org.belrerio.set.export;

import org.belrerio.set.output.MedalTables;

/**
 * The medal statistics of the settings panes: the club medal table of MedalTables (with the
 * medal factors and template in effect) and the athletes' tables by gender.
 */
public class MedalStatistics {

	/** The medal table of the clubs for the given result type (places counted). */
	public static void createClubStatistic(int vernr, int showresult) {
		// MedalTables takes the result type before vernr, while this method takes vernr first.
		MedalTables.showMedalsByResult(MedalTables.TYPE_CLUB, showresult, vernr);
	}

	/** The medal table by gender: 4 male, 5 female. */
	public static void createAthleteStatistic(int type, int vernr) {
		// Both values are passed on unchanged.
		MedalTables.showGenderMedals(type, vernr);
	}
}
