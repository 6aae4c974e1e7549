package org.belrerio.set.database.dao;

import java.util.Vector;

import org.belrerio.set.db.category.ResultQueries;

/**
 * Categories of a person; the queries are those of ResultQueries.
 */
public class CategoryDao {

	/** Category numbers the athlete has results in for the event (queryadd narrows the query). */
	public static Vector<String> findCategories(int eventid, String queryadd, String nnr) {
		// Both the athlete number and the returned category numbers are text here.
		return ResultQueries.loadCategoryNumbersForAthlete(eventid, queryadd, nnr);
	}
}
