package org.belrerio.set.chart.util;

/**
 * Sizes of the report charts.
 */
public class ChartLayout {

	/** The chart height for the given number of bars: pixelsPerItem each, at least minHeight. */
	public static int calculateHeight(int itemCount, int pixelsPerItem, int minHeight) {
		// E.g. 12 bars at 20 px give 240; 3 bars at 20 px with a minimum of 100 give 100.
		return Math.max(minHeight, itemCount * pixelsPerItem);
	}
}
