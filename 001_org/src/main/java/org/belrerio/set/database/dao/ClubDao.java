package org.belrerio.set.database.dao;

import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.model2.Club;

/**
 * Clubs; the queries are those of ClubQueries.
 */
public class ClubDao {

	/**
	 * Looks up a club by its number through ClubQueries.
	 */
	public static Club findById(int vereinnr) {
		return ClubQueries.findClubByNumber(vereinnr);
	}
}
