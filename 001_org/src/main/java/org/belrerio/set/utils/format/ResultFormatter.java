package org.belrerio.set.utils.format;

/**
 * Result times of the point table cells, as ResultFormat shows them.
 */
public class ResultFormatter {

	public static String formatResult(Float seconds) {
		// A null value throws NullPointerException when it is unboxed.
		return ResultFormat.format(seconds.floatValue());
	}
}
