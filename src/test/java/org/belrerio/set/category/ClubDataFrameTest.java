package org.belrerio.set.category;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** Clubs are added to the master data; a name in use gets a number. */
class ClubDataFrameTest {

	@Test
	void newClubsAreStoredAndDuplicateNamesNumbered() throws Exception {
		// Dialog messages are collected and printed when an assertion fails.
		List<String> messages = SwingDriver.answerDialogs();
		EventFixture.openEvent("clubs");

		// The same club is saved twice, so the second save meets a name already in use.
		for (int i = 0; i < 2; i++) {
			// entered and saved on the event thread, as a user does
			SwingDriver.onEdt(() -> {
				ClubDataFrame frame = new ClubDataFrame("");
				frame.clubNameField.setText("Dojo West");
				frame.clubCityField.setText("Bonn");
				frame.lvNumberField.setText("1");
				frame.saveButton.doClick();
				frame.dispose();
			});
		}

		assertEquals(2, EventFixture.count("SELECT vereinnr FROM verein"), messages.toString());
		// The number typed into lvNumberField is stored as the club's nation id.
		assertEquals(1, ClubQueries.findClubByName("Dojo West(Bonn)").getNationId());
		// The second club gets "[1]" appended to both its name and its city.
		assertEquals(1, EventFixture.count("SELECT vereinnr FROM verein WHERE bezeichnung='Dojo West[1](Bonn[1])'"));
	}
}
