/*
 * Fills the press registration panel's private text fields by reflection and clicks save twice,
 * first with an invalid e-mail and then with a valid one. Rows in press_registration for the
 * current event are counted, so only the second click may store a record, and the form must be
 * empty afterwards.
 */
package org.belrerio.set.press;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** A press person is registered for the event; an invalid e-mail is refused. */
class PressRegistrationPanelTest {

	@Test
	void aPressPersonIsRegisteredForTheEvent() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		EventFixture.openEvent("press");
		PressRegistrationPanel panel = new PressRegistrationPanel();
		text(panel, "tfFirstname", "Paula");
		text(panel, "tfLastname", "Presse");
		text(panel, "tfMedium", "Sportblatt");
		text(panel, "tfPressID", "P-17");
		text(panel, "tfEmail", "no mail");
		JButton save = (JButton) field(panel, "saveButton");
		// The base query selects by event number; the later check narrows it with the surname and
		// medium.
		String registered = "SELECT id FROM press_registration WHERE verid='" + EventData.getInstance().getNumber() + "'";

		save.doClick();
		// No row may exist after the first click, because "no mail" is not an e-mail address.
		assertEquals(0, EventFixture.count(registered), messages.toString());
		text(panel, "tfEmail", "paula@example.org");
		save.doClick();
		assertEquals(1, EventFixture.count(registered + " AND lastname='Presse' AND medianame='Sportblatt'"));
		assertEquals("", ((JTextField) field(panel, "tfLastname")).getText(), "the form is emptied after saving");
	}

	private static void text(Object panel, String name, String value) throws Exception {
		((JTextField) field(panel, name)).setText(value);
	}

	/**
	 * getDeclaredField finds only fields declared on the object's own class, not inherited ones.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
