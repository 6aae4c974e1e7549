/*
 * Drives the athlete move wizard with real Swing input and a java.awt.Robot, to check that the
 * club search table opened from one of its steps reacts to the mouse. An event is set up with two
 * clubs and one athlete of the first club. The wizard runs on its own thread while the test thread
 * waits for each button, clicks Next and then the search button. It finds the table in the search
 * window and double clicks the second club's row. The wizard's club panel must then hold that
 * club's id and name before the wizard is cancelled.
 */
package org.belrerio.set.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.Vector;

import javax.swing.JTable;

import org.belrerio.set.aA.athletemove.AthleteMoveLauncher;
import org.belrerio.set.aA.athletemove.ClubSelectPanel;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.clubreport.SearchTable;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.junit.jupiter.api.Test;

/** The search window a wizard step opens takes the user's clicks while the wizard is shown. */
class WizardTest {

	@Test
	void clubSearchWindowOfTheMoveWizardTakesClicks() throws Exception {
		EventFixture.openEvent("wizardsearch");
		Club north = EventFixture.club("Dojo Nord", "DN");
		Club south = EventFixture.club("Dojo Sued", "DS");
		Athlete max = EventFixture.athlete("Muster Max", "2017-06-01", "m", north);
		Vector<String> ids = new Vector<String>();
		ids.add("" + max.getRegistrationNumber());
		Vector<String> names = new Vector<String>();
		names.add(max.getName());

		// Started on another thread so the test thread stays free to look up and click components
		// while the wizard is open.
		new Thread(() -> AthleteMoveLauncher.show(ids, names)).start();
		Window w = SwingDriver.waitForWindow("Move Atheltes to other club/team");
		// Next is clicked only once it is enabled; a click on a disabled button does nothing, and
		// the later waits would then run into their timeout.
		SwingDriver.waitFor(() -> SwingDriver.button(w, Translator.translate("general.next")).isEnabled());
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.next")));
		SwingDriver.waitFor(() -> SwingDriver.button(w, Translator.translate("maindata.name.club.search.table")).isShowing());
		SwingDriver.click(SwingDriver.button(w, Translator.translate("maindata.name.club.search.table")));
		Window search = SwingDriver.waitForWindow(Translator.translate("maindata.name.club.search.table"));
		JTable table = SwingDriver.find((SearchTable) search, JTable.class);
		// Two rows are expected, one per club created above. The table must also be showing,
		// because getLocationOnScreen throws while a component is not on screen.
		SwingDriver.waitFor(() -> table.getRowCount() == 2 && table.isShowing());
		Thread.sleep(500);

		// a double click on the row of the second club, as the user picks it
		int row = "Dojo Sued(DS)".equals(table.getValueAt(0, 1)) ? 0 : 1;
		Point p = table.getLocationOnScreen();
		java.awt.Rectangle cell = table.getCellRect(row, 1, true);
		Robot robot = new Robot();
		// Screen point = table origin on screen + cell offset within the table + half the cell
		// size, which is the centre of the cell.
		robot.mouseMove(p.x + cell.x + cell.width / 2, p.y + cell.y + cell.height / 2);
		// Two press and release pairs with a short delay between them form the double click.
		for (int i = 0; i < 2; i++) {
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			robot.delay(60);
		}
		ClubSelectPanel clubs = SwingDriver.find(w, ClubSelectPanel.class);
		// The choice reaches the panel through Swing events after the robot input, so its club id
		// is polled instead of read once.
		SwingDriver.waitFor(() -> clubs.getClubId() == south.getClubId());
		assertEquals(south.getName(), clubs.getClubName());
		// Cancelling closes the wizard, so no window stays open after the test.
		SwingDriver.click(SwingDriver.button(w, Translator.translate("logon.button.cancel")));
	}
}
