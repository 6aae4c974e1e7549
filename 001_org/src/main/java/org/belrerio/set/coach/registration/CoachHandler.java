package org.belrerio.set.coach.registration;

import org.belrerio.set.queue.Participant2;
import org.belrerio.set.registration.CardRegistration;

/**
 * Registers the holder of an ID card from the Sports-ID queue as coach: a wizard finds the stored
 * coach (or none), saves or updates it from the card, then registers it for the event.
 */
public class CoachHandler {

	public static void process(Participant2 card) {
		// The steps run in this order, and the save and register steps read the coach that the
		// find step kept.
		CardRegistration.showWizard("Sports ID - Coach: " + card.getFamilyName() + " " + card.getFirstName(),
				new FindCoachStep(card), new SaveCoachStep(card), new RegisterCoachStep(card));
	}

}
