package org.belrerio.set.registration.official;

import org.belrerio.set.queue.Participant2;
import org.belrerio.set.registration.CardRegistration;

/**
 * Registers the holder of an ID card from the Sports-ID queue as official: a wizard finds the
 * stored official (or none), saves or updates it from the card, then registers it for the event.
 */
public class OfficialHandler {

	public static void process(Participant2 card) {
		// The steps are given in wizard order; the last one enables Finish only once the official
		// is registered.
		CardRegistration.showWizard("Sports ID - Official: " + card.getFamilyName() + " " + card.getFirstName(),
				new FindOfficialStep(card), new SaveOfficialStep(card), new RegisterOfficialStep(card));
	}

}
