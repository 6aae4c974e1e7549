/*
 * Runs the copy wizard for athletes to a team from start to finish and then checks the database.
 * Two athletes of the first club are handed over as two parallel lists, registration numbers and
 * names. The wizard thread is started, and the test clicks Next, sets the target club, and clicks
 * Next and Finish. It then joins the thread and compares row counts per club. Any team nomination
 * window left open at the end is disposed on the event thread.
 */
package org.belrerio.set.wizard.athletestoteam;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.util.Vector;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Athletes to a team: the chosen athletes are copied into the other club, which the team
 * entry window then opens with; the original athletes stay in their club.
 */
class AthletesToTeamLauncherTest {

	@Test
	void chosenAthletesAreCopiedIntoTheTeamsClub() throws Exception {
		EventFixture.openEvent("athletestoteam");
		Club north = EventFixture.club("Dojo Nord", "DN");
		Club south = EventFixture.club("Dojo Sued", "DS");
		Athlete max = EventFixture.athlete("Muster Max", "2017-06-01", "m", north);
		Athlete ben = EventFixture.athlete("Beispiel Ben", "2017-06-01", "m", north);
		Vector<String> ids = new Vector<String>();
		ids.add("" + max.getRegistrationNumber());
		ids.add("" + ben.getRegistrationNumber());
		Vector<String> names = new Vector<String>();
		names.add(max.getName());
		names.add(ben.getName());

		// The wizard thread is kept so the test can join it after Finish.
		Thread wizard = new Thread(() -> AthletesToTeamLauncher.openCopyWizard(ids, names));
		wizard.start();
		Window w = SwingDriver.waitForWindow("Copy Atheltes to new Team");
		SwingDriver.waitFor(() -> SwingDriver.button(w, Translator.translate("general.next")).isEnabled());
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.next")));
		ClubSelectPanel clubs = SwingDriver.find(w, ClubSelectPanel.class);
		// The target club is set by passing the second club's name to the panel's showMessage, on
		// the event dispatch thread as Swing requires, and not through the search window.
		SwingDriver.onEdt(() -> clubs.showMessage(south.getName()));
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.next")));
		SwingDriver.waitFor(() -> SwingDriver.button(w, Translator.translate("general.finish")).isEnabled());
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.finish")));
		// The join waits at most ten seconds; the counts below run even if the wizard thread has
		// not ended by then.
		wizard.join(10000);

		// Two name rows in each club: the two copies in the second club and the two athletes still
		// in the first.
		assertEquals(2, EventFixture.count("SELECT nnr FROM names WHERE vereinnr='" + south.getClubId() + "'"));
		assertEquals(2, EventFixture.count("SELECT nnr FROM names WHERE vereinnr='" + north.getClubId() + "'"));
		// Window.getWindows lists every window of the application, so the team entry window is
		// found by its type.
		for (Window open : Window.getWindows()) {
			if (open instanceof TeamNominationFrame) {
				SwingDriver.onEdt(open::dispose);
			}
		}
	}
}
