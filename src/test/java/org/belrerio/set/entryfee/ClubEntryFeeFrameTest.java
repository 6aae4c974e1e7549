/*
 * Builds an event with two clubs and three individual entries, then opens the club entry fee frame
 * and checks its per-club rows and the summed total.
 */
package org.belrerio.set.entryfee;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.junit.jupiter.api.Test;

/** The entry fees of the entered competitors are summed per club. */
class ClubEntryFeeFrameTest {

	@Test
	void clubsOweTheStartFeesOfTheirEntries() throws Exception {
		EventFixture.openEvent("fees");
		Club north = EventFixture.club("Dojo Nord", "DN");
		Club south = EventFixture.club("Dojo Sued", "DS");
		Athlete max = EventFixture.athlete("Muster Max", "2017-06-01", "m", north);
		// Max of Dojo Nord is entered in two categories and Ben of Dojo Sued in one, which gives
		// two club rows and three fees in the total.
		RegistrationQueries.insertIndividualEntry(EventFixture.category("Kata U14", 12, 14, "m", ""), max);
		RegistrationQueries.insertIndividualEntry(EventFixture.category("Kumite U14", 12, 14, "m", ""), max);
		RegistrationQueries.insertIndividualEntry(EventFixture.category("Kumite U16", 14, 16, "m", ""),
				EventFixture.athlete("Beispiel Ben", "2015-01-01", "m", south));

		ClubEntryFeeFrame frame = new ClubEntryFeeFrame("Open Cup", "fees", null);
		// two clubs, 2 x 20 and 1 x 20
		assertEquals(2, frame.rows.size());
		assertEquals(60f, frame.totalFee, 0.001f);
		frame.dispose();
	}
}
