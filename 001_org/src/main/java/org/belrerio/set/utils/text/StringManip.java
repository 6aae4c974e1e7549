package org.belrerio.set.utils.text;

import org.belrerio.set.utils.format.ResultFormat;

/**
 * Text of the total of a timed point table (its time in seconds), as ResultFormat shows it.
 */
public class StringManip {

	public static String formatScore(float seconds) {
		// This gives the same text as ResultFormat: 83.47 gives "01:23.47".
		return ResultFormat.format(seconds);
	}
}
