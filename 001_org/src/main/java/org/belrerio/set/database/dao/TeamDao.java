package org.belrerio.set.database.dao;

import org.belrerio.set.db.category.TeamQueries;

/**
 * Teams; the queries are those of TeamQueries.
 */
public class TeamDao {

	/** Comma separated ids of the teams of the event the athlete belongs to, "" if none. */
	public static String getTeamIds(int eventid, int nnr) {
		// The id list is passed on unchanged and is not parsed here.
		return TeamQueries.getTeamIdsForNnr(eventid, nnr);
	}
}
