package org.belrerio.set.database.dao;

import org.belrerio.set.db.category.EntryCheckWriter;

/**
 * Check status of an athlete's entries; the queries are those of EntryCheckWriter.
 */
public class AthleteNominationDao {

	/**
	 * Sets the check value on the athlete's entries, found by entry number within the event.
	 */
	public static void setNominationStatus(int eventid, int nnr, int value) {
		EntryCheckWriter.setEntryCheckValueByVernr(eventid, nnr, value);
	}

	/**
	 * The team ids arrive as one string, in the form TeamDao.getTeamIds gives; no event is passed.
	 */
	public static void setTeamNominationStatus(String teamids, int nnr, int value) {
		EntryCheckWriter.setTeamCheckValue(teamids, nnr, value);
	}
}
