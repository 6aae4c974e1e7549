/*
 * Creates a new Athlete and copies the source's fields into it one by one, appending "_copy" to
 * the name.
 */
package org.belrerio.set.copy;

import org.belrerio.set.model2.Athlete;

public class AthleteCopier {



	public static Athlete copyAthlete(Athlete athlete) {
		Athlete copy = new Athlete();

		// Fields not set below, such as the external id, are not copied.
		copy.setName(athlete.getName() + "_copy");
        copy.setBirthDate(athlete.getBirthDate());
        copy.setClubNumber(athlete.getClubNumber());
        copy.setGender(athlete.getGender());
        copy.setWeightKg(athlete.getWeightKg());
        copy.setHeight(athlete.getHeight());
        copy.setVisible(athlete.getVisible());
        copy.setKyu(athlete.getKyu());
        copy.setDan(athlete.getDan());

		return copy;
	}

}
