/*
 * Loads the competition settings for the category's number and copies its round time, round count,
 * rest time, kyeshi time and golden point time into application settings, then saves the settings
 * once. Time fields are read as "minutes:seconds" text and stored as whole seconds in decimal
 * string form. Each field has its own try block, so a missing, malformed or failing value skips
 * only that field.
 */
package org.belrerio.set.extension.display;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.W.settings.AppSettings;

public class MatchTimeSender {

	/**
	 * Legt die Zeiten auf der Anzeige fest
	 * Rundenzeit / Rundenzahl / Kampfunterbrechung / Kampfwertung
	 */
	public static void sendTimes(CategoryInfo cat) {
		// If loading yields null, each block below throws inside its own try and writes nothing,
		// but saveSettings at the end still runs.
		CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());		
		// Run Time 00:00
		try {
			// Only text containing a colon is parsed: "2:30" gives 2*60+30 = 150 seconds.
			// Everything after the first colon must parse as one integer, so "1:30:00" fails, time
			// stays 0 and no key is written.
			if (catevent.getRoundTime() != null && !catevent.getRoundTime().equals("") && catevent.getRoundTime().indexOf(":")>-1) {
				int time = 0;
				// look at time
				try {
					int minuten = Integer.parseInt(catevent.getRoundTime().substring(0,catevent.getRoundTime().indexOf(":")));
					int sekunden = Integer.parseInt(catevent.getRoundTime().substring(catevent.getRoundTime().indexOf(":")+1,catevent.getRoundTime().length()));
					time = minuten*60+sekunden;
				} catch (Exception e) {
				}
				// A zero or negative total, or a failed parse, leaves whatever value the key
				// already had.
				if (time>0) {
					AppSettings.putProperty("matchtime", ""+time);
				}
			}
		} catch (Exception e) {}
		
		// Number of Rounds 0+
		try {
			// A round count of zero or less leaves the stored count unchanged.
			if (catevent.getRounds()>0) {
				AppSettings.putProperty("ppnumberofrounds", ""+catevent.getRounds());
			}
		} catch (Exception e) {}

		// RestTime 00:00
		try {
			if (catevent.getRestTime() != null && !catevent.getRestTime().equals("") && catevent.getRestTime().indexOf(":")>-1) {
				int time = 0;
				// look at time
				try {
					int minuten = Integer.parseInt(catevent.getRestTime().substring(0,catevent.getRestTime().indexOf(":")));
					int sekunden = Integer.parseInt(catevent.getRestTime().substring(catevent.getRestTime().indexOf(":")+1,catevent.getRestTime().length()));
					time = minuten*60+sekunden;
				} catch (Exception e) {
				}
				// The one rest time in seconds is written under five separate keys, so all of them
				// end up with the same value.
				if (time>0) {
					AppSettings.putProperty("ppbjjbreaktime", ""+time);
					AppSettings.putProperty("ppitfbreaktime", ""+time);
					AppSettings.putProperty("ppitfpsbreaktime", ""+time);
					AppSettings.putProperty("ppfilabreaktime", ""+time);
					AppSettings.putProperty("ppwakobreaktime", ""+time);
				}
			}
		} catch (Exception e) {}

		// Kyeshi Time 00:00
		try {
			if (catevent.getKyeshiTime() != null && !catevent.getKyeshiTime().equals("") && catevent.getKyeshiTime().indexOf(":")>-1) {
				int time = 0;
				// look at time
				try {
					int minuten = Integer.parseInt(catevent.getKyeshiTime().substring(0,catevent.getKyeshiTime().indexOf(":")));
					int sekunden = Integer.parseInt(catevent.getKyeshiTime().substring(catevent.getKyeshiTime().indexOf(":")+1,catevent.getKyeshiTime().length()));
					time = minuten*60+sekunden;
				} catch (Exception e) {
				}
				if (time>0) {
					AppSettings.putProperty("pposaekomitime", ""+time);
				}
			}
		} catch (Exception e) {}
		
		// Golden Time 00:00
		try {
			if (catevent.getGoldenPointTime() != null && !catevent.getGoldenPointTime().equals("") && catevent.getGoldenPointTime().indexOf(":")>-1) {
				int time = 0;
				// look at time
				try {
					int minuten = Integer.parseInt(catevent.getGoldenPointTime().substring(0,catevent.getGoldenPointTime().indexOf(":")));
					int sekunden = Integer.parseInt(catevent.getGoldenPointTime().substring(catevent.getGoldenPointTime().indexOf(":")+1,catevent.getGoldenPointTime().length()));
					time = minuten*60+sekunden;
				} catch (Exception e) {
				}
				if (time>0) {
					AppSettings.putProperty("ppjudogoldenscoretime", ""+time);
				}
			}
		} catch (Exception e) {}

		// Runs even when every block above was skipped, so it may save unchanged settings.
		AppSettings.saveSettings();		

	}

	
}
