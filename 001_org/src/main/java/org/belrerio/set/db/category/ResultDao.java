package org.belrerio.set.db.category;

import org.belrerio.set.model2.CategoryInfo;

/**
 * Stored results (ergebnis tables); the queries are those of ResultQueries.
 */
public class ResultDao extends ResultQueries {

	/**
	 * Removes the stored result of that place in the category.
	 */
	public static void resetPlace(CategoryInfo cat, int place) {
		deletePlaceResult(cat, place);
	}
}
