/*
 * Creates a category with "t" as its last argument and three male club athletes. It fills the team
 * frame with a team name and all athletes, selects the first category and saves. The test then
 * checks one team entry for the event and three stored members under that entry's teamid.
 */
package org.belrerio.set.registration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JList;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** A team of club athletes is entered into a team category with its members. */
class TeamNominationFrameTest {

	@Test
	void theTeamAndItsMembersAreStored() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		EventFixture.openEvent("teams");
		EventFixture.category("Team Kata U14", 12, 14, "m", "t");
		Club club = EventFixture.club("Dojo Nord", "DN");
		EventFixture.athlete("Muster Max", "2017-06-01", "m", club);
		EventFixture.athlete("Beispiel Ben", "2017-02-01", "m", club);
		EventFixture.athlete("Carl Cron", "2016-09-01", "m", club);

		TeamNominationFrame frame = new TeamNominationFrame(0);
		frame.showMessage(club.getName());
		frame.setTeamName("Nord 1");
		frame.selectAllAthletes();
		JList<?> categories = (JList<?>) field(frame, "categoryList");
		categories.setSelectedIndex(0);
		frame.saveButton.doClick();
		frame.dispose();

		// The entry count is limited to this event, but the member count below joins team and
		// nennungenteam on teamid without any event filter.
		assertEquals(1, EventFixture.count("SELECT teamid FROM nennungenteam WHERE vernr='" + EventData.getInstance().getNumber() + "'"),
				messages.toString());
		// the members are stored under the id the entry got
		assertEquals(3, EventFixture.count("SELECT t.nnr FROM team t, nennungenteam n WHERE t.teamid=n.teamid"));
	}

	/**
	 * Reads a field declared on the frame's own class, bypassing private access.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
