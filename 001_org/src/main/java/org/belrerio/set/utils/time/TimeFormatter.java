package org.belrerio.set.utils.time;

import java.util.Locale;

/**
 * Formats a performance time held in seconds (taolu routine time) the way the fight display shows
 * its clock: minutes, two-digit seconds and tenths, e.g. 83.47 gives "1:23.4".
 */
public class TimeFormatter {

	public static String formatSeconds(float seconds) {
		// Tenths are cut, not rounded, like the running clock.
		long tenths = (long) (seconds * 10f + 0.0001f);
		long min = tenths / 600;
		long sec = (tenths / 10) % 60;
		return String.format(Locale.ENGLISH, "%d:%02d.%d", min, sec, tenths % 10);
	}
}
