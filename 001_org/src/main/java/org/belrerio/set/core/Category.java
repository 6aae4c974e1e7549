package org.belrerio.set.core;

/**
 * A category (competition or referee/official category) as the menus and reports see it;
 * implemented by model2.CategoryInfo and model2.EntryType.
 */
public interface Category {

	/**
	 * The number that identifies the category in menus and reports.
	 */
	int getCategoryNumber();

	String getDescription();
}
