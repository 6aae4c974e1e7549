/*
 * Creates a new CategoryInfo and copies the source's name, age range, gender, sport type and team
 * into it, appending "_copy" to the name.
 */
package org.belrerio.set.copy;

import org.belrerio.set.model2.CategoryInfo;

public class CategoryCopier {



	public static CategoryInfo copyCategory(CategoryInfo category) {
		CategoryInfo copy = new CategoryInfo();

		// The category number is not set on the copy.
		copy.setCategoryName(category.getCategoryName() + "_copy");
        copy.setAgeTo(category.getAgeTo());
        copy.setAgeFrom(category.getAgeFrom());
        copy.setGender(category.getGender());
        copy.setSportType(category.getSportType());
        copy.setTeam(category.getTeam());
		return copy;
	}

}
