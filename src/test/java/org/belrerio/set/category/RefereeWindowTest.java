/*
 * Builds a referee through the window on the Swing event thread by filling first name, last name,
 * club number and nation, then enabling and clicking save. It then counts referee rows that have
 * both the surname and nation number 1. The dialog texts collected by answerDialogs become the
 * failure message, so a refused save shows its reason.
 */
package org.belrerio.set.category;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JTextField;

import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** A new referee is stored with the nation entered in the referee window. */
class RefereeWindowTest {

	@Test
	void aNewRefereeKeepsItsNation() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		EventFixture.openEvent("refereewindow");
		Club club = EventFixture.club("Dojo Nord", "DN");

		SwingDriver.onEdt(() -> {
			RefereeWindow window = new RefereeWindow("");
			window.firstNameField.setText("Carla");
			window.lastNameField.setText("Schmidt");
			window.clubNumberField.setText("" + club.getClubId());
			try {
				// The nation field is not reachable like the other fields, so it is set through
				// reflection.
				Field nation = RefereeWindow.class.getDeclaredField("nationNumberField");
				nation.setAccessible(true);
				((JTextField) nation.get(window)).setText("1");
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			// The button is enabled first because doClick on a disabled Swing button fires no
			// action.
			window.saveButton.setEnabled(true);
			window.saveButton.doClick();
			window.dispose();
		});

		assertEquals(1, EventFixture.count("SELECT id FROM referee WHERE nachname='Schmidt' AND nationnr=1"), messages.toString());
	}
}
