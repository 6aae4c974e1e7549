package org.belrerio.set.registration.athletecats;

import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.WizardStep;

/**
 * The find athlete step of the athlete registration wizard (step id
 * "SPORTSID_REGISTRATION_FIND_ATHLETE"): it holds the athlete found for the card holder and the
 * athlete's club (or team), which the category step reads.
 */
public abstract class FindPage extends WizardStep {

	/**
	 * Both fields start as empty objects, not null, so reading them before a search finds
	 * something never fails.
	 */
	private Athlete athlete = new Athlete();
	private Club club = new Club();

	public Athlete getAthlete() {
		return athlete;
	}

	/**
	 * The find and save steps replace these objects rather than change them in place.
	 */
	public void setAthlete(Athlete athlete) {
		this.athlete = athlete;
	}

	public Club getClub() {
		return club;
	}

	public void setClub(Club club) {
		this.club = club;
	}

}
