package org.belrerio.set.db.category;

import java.util.TreeSet;

/**
 * Categories of one club in the current event, as the draw-record print and the selection
 * preview list them; the queries are those of ClubCategoryQueries.
 */
public class ClubCategoryDao extends ClubCategoryQueries {

	/**
	 * Both methods return the same clubCategoryNames result; the TreeSet keeps the names sorted
	 * and free of duplicates.
	 */
	public static TreeSet<String> loadDrawRecordNames(String club) {
		return clubCategoryNames(club);
	}

	public static TreeSet<String> loadClubCategories(String club) {
		return clubCategoryNames(club);
	}
}
