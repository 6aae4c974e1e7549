/*
 * Moves two athletes to another club through the move wizard and checks the club stored for each.
 * The wizard is started on its own thread so the test thread stays free to drive its window. The
 * test finds the window by title, presses next, picks the target club in the club panel, presses
 * next and finish, then joins the thread and reads both athletes back.
 */
package org.belrerio.set.aA.athletemove;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.util.Vector;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** Athletes are moved to another club with the move wizard. */
class AthleteMoveLauncherTest {

	@Test
	void chosenAthletesChangeTheirClub() throws Exception {
		EventFixture.openEvent("athletemove");
		Club north = EventFixture.club("Dojo Nord", "DN");
		Club south = EventFixture.club("Dojo Sued", "DS");
		Athlete max = EventFixture.athlete("Muster Max", "2017-06-01", "m", north);
		Athlete ben = EventFixture.athlete("Beispiel Ben", "2017-06-01", "m", north);
		// The wizard gets the registration numbers as strings and the names in the same order.
		Vector<String> ids = new Vector<String>();
		ids.add("" + max.getRegistrationNumber());
		ids.add("" + ben.getRegistrationNumber());
		Vector<String> names = new Vector<String>();
		names.add(max.getName());
		names.add(ben.getName());

		Thread wizard = new Thread(() -> AthleteMoveLauncher.show(ids, names));
		wizard.start();
		Window w = SwingDriver.waitForWindow("Move Atheltes to other club/team");
		// Buttons are found by their translated labels and pressed only after they are enabled.
		SwingDriver.waitFor(() -> SwingDriver.button(w, Translator.translate("general.next")).isEnabled());
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.next")));
		ClubSelectPanel clubs = SwingDriver.find(w, ClubSelectPanel.class);
		SwingDriver.onEdt(() -> clubs.showMessage(south.getName()));
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.next")));
		SwingDriver.waitFor(() -> SwingDriver.button(w, Translator.translate("general.finish")).isEnabled());
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.finish")));
		// Waits at most ten seconds for the wizard thread; the club checks below run even if it is
		// still alive.
		wizard.join(10000);

		assertEquals(south.getClubId(), AthleteDao.findByNnr(max.getRegistrationNumber()).getClubId());
		assertEquals(south.getClubId(), AthleteDao.findByNnr(ben.getRegistrationNumber()).getClubId());
	}
}
