/*
 * Declares loading items into a caller-supplied string vector with a heat flag, plus queries for
 * category info and an active flag.
 */
package org.belrerio.set.scoring;

import java.util.Vector;

import org.belrerio.set.model2.CategoryInfo;

public interface ItemSource {
	void loadItems(Vector<String> items, boolean isHeat);

	CategoryInfo getCategoryInfo();

	boolean isActive();
}
