package org.belrerio.set.db.category;

import org.belrerio.set.model2.CompetitionSettings;

/**
 * A category's event settings together with its name, sex and team flag.
 */
public class CategoryDb2 {

	/**
	 * knr selects the category and vernr the event whose settings are loaded.
	 */
	public static CompetitionSettings getComplete(int knr, int vernr) {
		return CategoryDao2.loadCategoryWithDetails(knr, vernr);
	}
}
