package org.belrerio.set.coach.registration;

import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Person;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.wizard.WizardStep;

/**
 * The find coach step of the coach registration wizard (step id
 * "SPORTSID_REGISTRATION_FIND_COACH"): it holds the coach found for the card holder, the coach's
 * club and nation, which the save and register steps read and fill in. A coach id chosen in the
 * coach search comes back through {@link SetView#setName(String)}.
 */
public abstract class CoachRegistrationData extends WizardStep implements SetView {

	/**
	 * These start as empty objects, not null, so the later steps can read them before a coach is
	 * found. The find step resets them each time it is entered.
	 */
	private Person coach = new Person();
	private Club club = new Club();
	private Country nation = new Country();

	public Person getCoach() {
		return coach;
	}

	public void setCoach(Person coach) {
		this.coach = coach;
	}

	public Club getClub() {
		return club;
	}

	public void setClub(Club club) {
		this.club = club;
	}

	public Country getNation() {
		return nation;
	}

	public void setNation(Country nation) {
		this.nation = nation;
	}

}
