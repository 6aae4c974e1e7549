package org.belrerio.set.db.query;

import org.belrerio.set.db.category.RegistrationQueries;

/**
 * Entry comments (nennungeneinzel.checkcomentry); the queries are those of RegistrationQueries.
 */
public class EntryQueries {

	/**
	 * The comment is read by entry number alone; no event is passed.
	 */
	public static String getComment(int nnr) {
		return RegistrationQueries.loadComment(nnr);
	}
}
