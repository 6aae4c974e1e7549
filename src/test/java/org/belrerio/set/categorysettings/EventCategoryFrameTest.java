package org.belrerio.set.categorysettings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The start fee of an event category is edited in the event category table. */
class EventCategoryFrameTest {

	@Test
	void anEditedFeeIsStoredForTheEvent() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("eventcats");
		CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "m", "");

		EventCategoryFrame frame = new EventCategoryFrame(EventData.getInstance().getDesignationAndStartDate(), true);
		String stored = "SELECT knr FROM veranstaltungkat WHERE vernr='" + EventData.getInstance().getNumber()
				+ "' AND knr='" + cat.getCategoryNumber() + "' AND startgeld=35.5";
		// the frame saves edits once its list has loaded (the load runs in the background)
		SwingDriver.waitFor(() -> {
			try {
				SwingDriver.onEdt(() -> {
					if (frame.table.getRowCount() == 1) {
						// Column 5 is the start fee; the cell is selected first, as a user edit
						// would do.
						frame.table.changeSelection(0, 5, false, false);
						// 35.5 is exact as a float, so the SQL comparison with 35.5 can match.
						frame.table.setValueAt(35.5f, 0, 5);
					}
				});
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return EventFixture.count(stored) == 1;
		});

		assertEquals(1, EventFixture.count(stored));
		frame.dispose();
	}
}
