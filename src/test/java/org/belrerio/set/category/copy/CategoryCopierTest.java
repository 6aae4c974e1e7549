/*
 * Builds bare CategoryInfo objects with only team and gender set and checks two static matchers of
 * CategoryCopier. A different team flag fails sameCategoryType, and a different gender fails
 * sameCategoryName.
 */
package org.belrerio.set.category.copy;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.belrerio.set.model2.CategoryInfo;
import org.junit.jupiter.api.Test;

/** Moving entries into another category: the target must have the same type and gender. */
class CategoryCopierTest {

	private static CategoryInfo category(String team, String gender) {
		CategoryInfo cat = new CategoryInfo();
		cat.setTeam(team);
		cat.setGender(gender);
		return cat;
	}

	@Test
	void onlyCategoriesOfTheSameTypeAndGenderMatch() {
		assertTrue(CategoryCopier.sameCategoryType(category("", "m"), category("", "m")));
		assertTrue(CategoryCopier.sameCategoryName(category("", "m"), category("", "m")));
		assertFalse(CategoryCopier.sameCategoryType(category("", "m"), category("t", "m")));
		assertFalse(CategoryCopier.sameCategoryName(category("", "m"), category("", "f")));
	}
}
