package org.belrerio.set.sportsid.common.save;

import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Person;
import org.belrerio.set.queue.Participant2;

/**
 * Stores the person data of an ID card holder as a coach.
 */
public class CoachSaver {

	/**
	 * Inserts a new coach of the given club from the card; the returned coach has person id 0
	 * when the insert failed.
	 */
	public static Person saveCoach(Participant2 card, Person coach, Club club) {
		// The club must already be stored, since its id is copied into the coach.
		fill(card, coach);
		coach.setClubId(club.getClubId());
		// The card id becomes the external id, and the insert's return value becomes the person
		// id.
		coach.setExternalId("" + card.getId());
		coach.setPersonId(CoachDao.insertCoach(coach));
		return coach;
	}

	/**
	 * Writes the names, birth date, gender and ID number from the card into the stored coach.
	 */
	public static void updateCoach(Participant2 card, Person coach) {
		fill(card, coach);
		CoachDao.saveCoach(coach);
	}

	private static void fill(Participant2 card, Person coach) {
		coach.setFirstName(card.getFirstName());
		coach.setLastName(card.getFamilyName());
		coach.setBirthDate(card.getDateOfBirth());
		// A null gender becomes ""; otherwise it is trimmed and lower-cased, e.g. " M " gives "m".
		coach.setGender(card.getGender() == null ? "" : card.getGender().trim().toLowerCase());
		coach.setWkfId(card.getIntNumber());
	}

}
