/*
 * Edits the open event through EventDataFrame and checks that the saved values come back from the
 * database. The designation is cleared in memory first, so the assertions can pass only through
 * selectEvent.
 */
package org.belrerio.set.category;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.model2.EventData;
import org.junit.jupiter.api.Test;

/** The event data are edited and stored. */
class EventDataFrameTest {

	@Test
	void savedEventDataAreReadBack() throws Exception {
		EventFixture.openEvent("eventdata");
		int vernr = EventData.getInstance().getNumber();

		EventDataFrame frame = new EventDataFrame("administrator", 1, EventData.getInstance().getDesignationAndStartDate(),
				EventData.getInstance().getStartDate(), 1);
		frame.nameField.setText("Open Cup 2030");
		frame.toDatePicker.getEditor().setText("2030.05.03");
		frame.saveButton.doClick();

		// Clearing the in-memory name makes the check below depend on the stored row alone.
		EventData.getInstance().setDesignation("");
		EventRepository.selectEvent(vernr);
		assertEquals("Open Cup 2030", EventData.getInstance().getDesignation());
		assertEquals("2030.05.03", EventData.getInstance().getEndDate());
		// From 1 May to 3 May 2030, both days counted, gives 3 days.
		assertEquals(3, EventData.getInstance().getDurationDays());
	}
}
