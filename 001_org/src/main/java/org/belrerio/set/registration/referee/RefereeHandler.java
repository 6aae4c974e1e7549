package org.belrerio.set.registration.referee;

import org.belrerio.set.queue.Participant2;
import org.belrerio.set.registration.CardRegistration;

/**
 * Registers the holder of an ID card from the Sports-ID queue as referee: a wizard finds the
 * stored referee (or none), saves or updates it from the card, then registers it for the event.
 */
public class RefereeHandler {

	/**
	 * The steps are passed in wizard order: search, save, register. The title puts the family name
	 * before the first name.
	 */
	public static void process(Participant2 card) {
		CardRegistration.showWizard("Sports ID - Referee: " + card.getFamilyName() + " " + card.getFirstName(),
				new RefereeSearchStep(card), new SaveRefereeStep(card), new RegisterRefereeStep(card));
	}

}
