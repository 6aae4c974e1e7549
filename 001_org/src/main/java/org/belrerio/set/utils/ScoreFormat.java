package org.belrerio.set.utils;

import org.belrerio.set.utils.format.ResultFormat;

/**
 * How a score of the result lists is written. Decimal: a time held in seconds, as ResultFormat
 * shows it.
 */
public enum ScoreFormat {

	Decimal;

	/**
	 * Decimal is the only format: 83.47 gives "01:23.47".
	 */
	public String format(float seconds) {
		return ResultFormat.format(seconds);
	}
}
