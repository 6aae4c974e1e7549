/*
 * Sets up an event with three categories and one male club athlete, then opens the individual
 * entry frame for that club and athlete. It reads the frame's private category list by reflection,
 * checks that exactly one category is offered, selects it and saves. It then counts the stored
 * entry rows of the current event.
 */
package org.belrerio.set.registration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import javax.swing.JList;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** An athlete is entered into the categories the age and sex checks allow. */
class IndividualNominationFrameTest {

	@Test
	void onlyAllowedCategoriesAreOfferedAndTheEntryIsStored() throws Exception {
		// The returned list is used only as the failure message of the row count, so any dialog
		// text is printed when no entry was stored.
		java.util.List<String> messages = SwingDriver.answerDialogs();
		EventFixture.openEvent("individual");
		EventFixture.category("Kumite U14 male", 12, 14, "m", "");
		EventFixture.category("Kumite U14 female", 12, 14, "f", "");
		EventFixture.category("Kumite U16 male", 14, 16, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		EventFixture.athlete("Muster Max", "2017-06-01", "m", club);

		IndividualNominationFrame frame = new IndividualNominationFrame(0);
		frame.showMessage(club.getName());
		frame.setName("Muster Max");
		JList<?> categories = (JList<?>) field(frame, "categoryList");
		// 12 years old and male on the event day: only the first category fits
		assertEquals(1, categories.getModel().getSize());
		categories.setSelectedIndex(0);
		frame.saveButton.doClick();

		// Rows are filtered by event number only, so any other individual entry of this event
		// would also be counted.
		assertEquals(1, EventFixture.count("SELECT nnr FROM nennungeneinzel WHERE vernr='"
				+ EventData.getInstance().getNumber() + "'"), messages.toString());
		frame.dispose();
	}

	/**
	 * getDeclaredField looks only at the object's own class, so a field declared in a superclass
	 * throws NoSuchFieldException here.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
