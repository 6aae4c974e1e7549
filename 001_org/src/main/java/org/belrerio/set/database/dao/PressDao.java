/*
 * Static entry points for press registrations that pass straight to inherited PressRegistrationDao
 * methods: loading one registration by its id and writing its check value.
 */
package org.belrerio.set.database.dao;

import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.model2.Official;

/**
 * Press registrations; the queries are those of PressRegistrationDao.
 */
public class PressDao extends PressRegistrationDao {

	public static Official findById(String id) {
		return loadRegistration(id);
	}

	public static void setNominationStatus(int eventid, int id, int value) {
		updateCheckValue(eventid, id, value);
	}
}
