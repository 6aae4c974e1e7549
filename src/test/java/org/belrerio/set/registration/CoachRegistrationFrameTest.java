/*
 * Registers one club's coach through CoachRegistrationFrame twice and counts the rows in the
 * event's coach table. It then waitlists a coach in one coach category twice and counts those
 * rows. Each test expects exactly one row after the second save. A fresh frame is opened in each
 * round and loaded for the club by showMessage with the club's name; its private list and category
 * panel are reached by reflection.
 */
package org.belrerio.set.registration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.N.table.SelectionTablePanel;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Person;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/** A coach of a club is registered for the event, once. */
class CoachRegistrationFrameTest {

	@Test
	void aCoachIsRegisteredOnlyOnce() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		EventFixture.openEvent("coaches");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Person coach = new Person();
		coach.setFirstName("Hans");
		coach.setLastName("Trainer");
		coach.setBirthDate("1980-01-01");
		coach.setGender("m");
		// The club id ties the coach to the club, so the frame lists this coach for the club.
		coach.setClubId(club.getClubId());
		CoachDao.insertCoach(coach);
		// The query counts the rows in nennungencoach for this event only.
		String registered = "SELECT id FROM nennungencoach WHERE vernr='" + EventData.getInstance().getNumber() + "'";

		// The second round saves the same coach again, and it must not add a row.
		for (int i = 0; i < 2; i++) {
			CoachRegistrationFrame frame = new CoachRegistrationFrame();
			frame.showMessage(club.getName());
			JList<?> coaches = (JList<?>) field(frame, "coachList");
			// Exactly one coach is listed, so index 0 is this coach.
			assertEquals(1, coaches.getModel().getSize());
			coaches.setSelectedIndex(0);
			frame.saveButton.doClick();
			frame.dispose();
		}

		assertEquals(1, EventFixture.count(registered), messages.toString());
	}

	@Test
	void aCoachIsWaitlistedInACategoryOnlyOnce() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		EventFixture.openEvent("coachwaitlist");
		Club club = EventFixture.club("Dojo Sued", "DS");
		Person coach = new Person();
		coach.setFirstName("Erna");
		coach.setLastName("Coach");
		coach.setBirthDate("1980-01-01");
		coach.setGender("f");
		coach.setClubId(club.getClubId());
		CoachDao.insertCoach(coach);
		// a coach category of the event
		try (Statement st = DatabaseManager.getConnection().createStatement()) {
			// Id 1 must match the id checked in the category panel below; the fee and both entry
			// limits are zero.
			st.executeUpdate("INSERT INTO coach_category (id, bezeichnung) VALUES (1, 'Head Coach')");
			st.executeUpdate("INSERT INTO veranstaltung_coach_category (vernr, id, fee, maxentries, maxentriestotal) VALUES ("
					+ EventData.getInstance().getNumber() + ", 1, 0, 0, 0)");
		}
		String waitlisted = "SELECT id FROM wartelistecoach WHERE vernr='" + EventData.getInstance().getNumber() + "'";

		for (int i = 0; i < 2; i++) {
			CoachRegistrationFrame frame = new CoachRegistrationFrame();
			frame.showMessage(club.getName());
			((JList<?>) field(frame, "coachList")).setSelectedIndex(0);
			((SelectionTablePanel) field(frame, "categoryPanel")).checkIds(new ArrayList<Integer>(List.of(1)));
			// With the waitlist box ticked, the rows are counted in wartelistecoach rather than
			// nennungencoach.
			frame.saveToWaitlistBox.setSelected(true);
			frame.saveButton.doClick();
			frame.dispose();
		}

		assertEquals(1, EventFixture.count(waitlisted), messages.toString());
	}

	/**
	 * getDeclaredField finds only fields declared on the frame's own class.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
