/*
 * Creates two male categories with the same age range and enters two athletes in the first and one
 * in the second. It then picks source and target in the move frame and clicks move. The database
 * counts afterwards expect the source to be empty and the target to hold all entries.
 */
package org.belrerio.set.category;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** All entries of a category are moved into another category of the same sex. */
class RegistrationMoveFrameTest {

	@Test
	void entriesOfTheSourceCategoryEndInTheTarget() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("move");
		// The copy-entries setting is turned off before the frame is built, as the test expects
		// the source category to end with no entries.
		AppSettings.setSetCopyEntries("false");
		CategoryInfo light = EventFixture.category("Kumite -60", 12, 14, "m", "");
		CategoryInfo heavy = EventFixture.category("Kumite -67", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		RegistrationQueries.insertIndividualEntry(light, EventFixture.athlete("Muster Max", "2017-06-01", "m", club));
		RegistrationQueries.insertIndividualEntry(light, EventFixture.athlete("Beispiel Ben", "2017-06-01", "m", club));
		RegistrationQueries.insertIndividualEntry(heavy, EventFixture.athlete("Carl Cron", "2017-06-01", "m", club));

		RegistrationMoveFrame frame = new RegistrationMoveFrame("move", 0);
		frame.sourceCategoryCombo.setSelectedItem("Kumite -60");
		frame.targetCategoryCombo.setSelectedItem("Kumite -67");
		frame.moveButton.doClick();

		// 3 = the one entry already in the target plus the two moved from the source.
		assertEquals(0, EventFixture.count("SELECT nnr FROM nennungeneinzel WHERE katnr='" + light.getCategoryNumber() + "'"));
		assertEquals(3, EventFixture.count("SELECT nnr FROM nennungeneinzel WHERE katnr='" + heavy.getCategoryNumber() + "'"));
		frame.dispose();
	}
}
