/*
 * Checks, only when ju-jitsu is the selected sport in MainFrame, that the entry count fits the
 * category's round-robin value; every other sport passes.
 */
package org.belrerio.set.validation.draw;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;

public class EntryValidator {

	// Passt die Anzahl der Einträge zum Modus der Kategorie?
	public static boolean isEntryCountValid(CompetitionSettings patCompetition, int patTickerPlayer) {
		boolean result = true;

		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_JU_JITSU) {

			// Fewer than 6 entries need value 1, exactly 6 need 2, more than 6 need 7 or 8.
			if (patTickerPlayer < 6 && patCompetition.getRoundRobin() != 1) {
				result = false;
			}
			else if (patTickerPlayer == 6 && patCompetition.getRoundRobin() != 2) {
				result = false;
			}
			else if (patTickerPlayer > 6 && (patCompetition.getRoundRobin() != 7 && patCompetition.getRoundRobin() != 8)) {
				result = false;
			}
		}

		return result;
	}

}
