package org.belrerio.set.db.category;

import org.belrerio.set.model2.Club;

/**
 * Clubs (verein); the queries are those of ClubQueries.
 */
public class ClubDao extends ClubQueries {

	/**
	 * This is the same lookup as database.dao.ClubDao, inherited here from ClubQueries.
	 */
	public static Club findById(int vereinnr) {
		return findClubByNumber(vereinnr);
	}
}
