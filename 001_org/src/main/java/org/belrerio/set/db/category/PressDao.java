package org.belrerio.set.db.category;

import org.belrerio.set.model2.Official;

/**
 * Press registrations; the queries are those of PressRegistrationDao.
 */
public class PressDao extends PressRegistrationDao {

	public static Official findById(String id) {
		return loadRegistration(id);
	}
}
