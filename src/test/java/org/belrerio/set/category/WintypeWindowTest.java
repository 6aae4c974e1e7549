package org.belrerio.set.category;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.belrerio.set.db.category.WinTypeDao;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The win-type window adds the first win type of a fresh database and edits it. */
class WintypeWindowTest {

	@Test
	void firstWinTypeIsAddedThenUpdated() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		EventFixture.openEvent("wintypes");
		// The database starts without win types, so the new one must get id 1.
		assertEquals(0, EventFixture.count("SELECT id FROM wintype"));

		// a new win type: the master-data table's "new" opens the window with an empty number
		SwingDriver.onEdt(() -> {
			WintypeWindow frame = new WintypeWindow("");
			frame.titleField.setText("Points");
			frame.shortTitleField.setText("PTS");
			// Sport 1 is the sport read back through WinTypeDao at the end.
			frame.sportIdField.setText("1");
			frame.saveButton.doClick();
			frame.dispose();
		});
		assertEquals(1, EventFixture.count("SELECT id FROM wintype WHERE id=1 AND short='PTS' AND sport=1"),
				messages.toString());

		// the listed row opened by its number, changed and updated in place
		SwingDriver.onEdt(() -> {
			// Opening by number loads the stored row, which the short title check confirms.
			WintypeWindow frame = new WintypeWindow("1");
			assertEquals("PTS", frame.shortTitleField.getText());
			frame.titleField.setText("Points gap");
			frame.updateButton.doClick();
			frame.dispose();
		});
		// Update changes the row in place: still only one win type.
		assertEquals(1, EventFixture.count("SELECT id FROM wintype"), messages.toString());
		// The changed title must reach the database, not just the window.
		assertEquals("Points gap", WinTypeDao.getWinTypesForSport(1).get(0).getTitle());
	}
}
