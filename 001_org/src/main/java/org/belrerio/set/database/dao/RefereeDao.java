/*
 * Static entry points for referee registrations, each passing its arguments unchanged to
 * RefereeDao2: loading a referee by id and setting the entry check value.
 */
package org.belrerio.set.database.dao;

import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.model2.MemberRecord;

/**
 * Referee registrations; the queries are those of RefereeDao2.
 */
public class RefereeDao {

	public static MemberRecord findById(int id) {
		return RefereeDao2.loadReferee(id);
	}

	public static void setNominationStatus(int eventid, int id, int value) {
		RefereeDao2.setEntryCheckOk(eventid, id, value);
	}
}
