/*
 * Gives a division label for a category; it returns "-" for every input, null included.
 */
package org.belrerio.set.server.servlet.wt.helper;

import org.belrerio.set.model2.CategoryInfo;

public class WTDivisionHelper {

	public static String getDivison(CategoryInfo cat) {
		return "-";
	}

}
