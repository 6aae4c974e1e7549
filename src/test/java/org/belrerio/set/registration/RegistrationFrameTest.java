/*
 * Stores one referee for a club, then twice opens the registration frame on the event thread,
 * selects the only listed referee and saves. Afterwards exactly one nennungenreferee row must
 * exist for the event, and it must carry daysinfo '0'.
 */
package org.belrerio.set.registration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JList;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** A referee of a club is registered for all days of the event, once. */
class RegistrationFrameTest {

	@Test
	void aRefereeIsRegisteredForAllDaysOnlyOnce() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		EventFixture.openEvent("referees");
		Club club = EventFixture.club("Dojo Nord", "DN");
		MemberRecord referee = new MemberRecord();
		referee.setFirstName("Rita");
		referee.setLastName("Richter");
		referee.setBirthDate("1975-05-05");
		referee.setGender("w");
		referee.setClubNumber(club.getClubId());
		RefereeDao2.insertReferee(referee);
		String registered = "SELECT id FROM nennungenreferee WHERE vernr='" + EventData.getInstance().getNumber() + "'";

		// Two rounds: the second save of the same referee must not add a second row.
		for (int i = 0; i < 2; i++) {
			SwingDriver.onEdt(() -> {
				RegistrationFrame frame = new RegistrationFrame();
				try {
					frame.showMessage(club.getName());
					JList<?> referees = (JList<?>) field(frame, "refereeList");
					// The list must still offer the referee in the second round, so an existing
					// registration doesn't remove him from it.
					assertEquals(1, referees.getModel().getSize());
					referees.setSelectedIndex(0);
					frame.btnSave.doClick();
				} catch (Exception e) {
					throw new AssertionError(e);
				} finally {
					frame.dispose();
				}
			});
		}

		assertEquals(1, EventFixture.count(registered + " AND daysinfo='0'"), messages.toString());
		assertEquals(1, EventFixture.count(registered));
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
