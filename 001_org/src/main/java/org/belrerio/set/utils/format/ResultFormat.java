package org.belrerio.set.utils.format;

import java.util.Locale;

/**
 * Shows a result time held in seconds (finswimming and strength-endurance point tables, column
 * "Time[S]") as minutes, seconds and hundredths, the way registration times are written: 83.47
 * gives "01:23.47".
 */
public class ResultFormat {

	public static String format(float seconds) {
		// The time is rounded to whole hundredths first, so 83.469 gives "01:23.47". Minutes have
		// no upper limit.
		long hundredths = Math.round(seconds * 100d);
		long min = hundredths / 6000;
		long sec = (hundredths / 100) % 60;
		return String.format(Locale.ENGLISH, "%02d:%02d.%02d", min, sec, hundredths % 100);
	}
}
