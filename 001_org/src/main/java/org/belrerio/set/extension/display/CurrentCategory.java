package org.belrerio.set.extension.display;

import org.belrerio.set.model2.CategoryInfo;

/**
 * The category of the match last sent to the point panel.
 */
public class CurrentCategory {

	/**
	 * Static, so there is one value for the whole program; each set() replaces it, null included.
	 */
	private static CategoryInfo category;

	public static void set(CategoryInfo cat) {
		category = cat;
	}
}
