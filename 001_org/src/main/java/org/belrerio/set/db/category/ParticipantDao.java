package org.belrerio.set.db.category;

import java.util.Vector;

import org.belrerio.set.model2.Athlete;

/**
 * Entries and comments of one participant as the access-control servlet shows them; the
 * queries are those of RegistrationQueries.
 */
public class ParticipantDao {

	/**
	 * The vector is filled in place and nothing is returned.
	 */
	public static void fillIndividualCategories(Vector<String> data, Athlete ath) {
		RegistrationQueries.loadCategoryNamesForParticipant(data, ath);
	}

	/**
	 * RegistrationQueries fills the three vectors in place.
	 */
	public static void fillTeamCategories(Vector<String> data1, Vector<String> data2, Vector<String> data3, Athlete ath) {
		RegistrationQueries.loadTeamCategoriesForParticipant(data1, data2, data3, ath);
	}

	/**
	 * The comment is read by id alone, without an event.
	 */
	public static String getCoachComment(int id) {
		return RegistrationQueries.loadCoachComment(id);
	}

	public static void setCoachComment(int id, String comment) {
		RegistrationQueries.saveCoachComment(id, comment);
	}
}
