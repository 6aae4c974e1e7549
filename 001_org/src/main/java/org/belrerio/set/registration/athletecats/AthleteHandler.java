package org.belrerio.set.registration.athletecats;

import org.belrerio.set.queue.Participant2;
import org.belrerio.set.registration.CardRegistration;

/**
 * Registers the holder of an ID card from the Sports-ID queue as athlete: a wizard finds the
 * stored athlete (or none), saves or updates it from the card, then enters it into categories.
 */
public class AthleteHandler {

	public static void process(Participant2 card) {
		// The steps are given in wizard order, and the wizard starts at the find step.
		CardRegistration.showWizard("Sports ID - Athlete: " + card.getFamilyName() + " " + card.getFirstName(),
				new FindAthleteStep(card), new SaveAthleteStep(card), new RegistrationCategoriesPage(card));
	}

}
