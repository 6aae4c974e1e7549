package org.belrerio.set.registration.official;

import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.wizard.WizardStep;

/**
 * The step of the official registration wizard that shows {@link OfficialRegistrationPanel}: it
 * holds the official found or saved for the card holder and the official's club;
 * {@link #refresh()} is called after each registration to show the new state.
 */
public abstract class RegistrationContext extends WizardStep {

	/**
	 * Both fields start as empty objects, not null, so reading them before the step is entered
	 * never fails.
	 */
	private Participant2 official = new Participant2();
	private Club club = new Club();

	public Participant2 getOfficial() {
		return official;
	}

	public void setOfficial(Participant2 official) {
		this.official = official;
	}

	public Club getClub() {
		return club;
	}

	public void setClub(Club club) {
		this.club = club;
	}

	/**
	 * Implementations must read the registration state again, as it changes after each
	 * registration.
	 */
	public abstract void refresh();

}
