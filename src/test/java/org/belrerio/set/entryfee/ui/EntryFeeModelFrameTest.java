/*
 * Fills the fee model form through its private fields, saves three times and checks the
 * entryfeemodel table. A 150 % discount leaves no row, and a valid save creates one. A further
 * save with a new coach fee changes that row instead of adding a second.
 */
package org.belrerio.set.entryfee.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The event's fee model is stored once and updated on later saves; a
 * discount percent outside 0..100 is not saved.
 */
class EntryFeeModelFrameTest {

	@Test
	void theFeeModelIsStoredOncePerEvent() throws Exception {
		// Dialogs are answered automatically, so the refusal message on the first save does not
		// block the test.
		SwingDriver.answerDialogs();
		EventFixture.openEvent("feemodel");
		EntryFeeModelFrame frame = new EntryFeeModelFrame();
		((JCheckBox) field(frame, "individualDiscountCheck")).setSelected(true);
		((JRadioButton) field(frame, "individualPercentOption")).setSelected(true);
		text(frame, "individualLimitField", "3");
		text(frame, "individualPercentField", "150");
		text(frame, "coachesFeeField", "15");
		AbstractButton save = SwingDriver.button(frame, "general.save");
		String model = "SELECT id FROM entryfeemodel WHERE verid='" + EventData.getInstance().getNumber() + "'";

		save.doClick();
		assertEquals(0, EventFixture.count(model), "150 % is refused");
		text(frame, "individualPercentField", "10");
		save.doClick();
		text(frame, "coachesFeeField", "25");
		save.doClick();
		assertEquals(1, EventFixture.count(model));
		assertEquals(1, EventFixture.count(model + " AND coachfee=25 AND discountentry=3 AND discount=10"));
		frame.dispose();
	}

	private static void text(Object o, String name, String value) throws Exception {
		((JTextField) field(o, name)).setText(value);
	}

	/**
	 * getDeclaredField looks only at the object's own class, so a renamed or inherited field makes
	 * the test fail with NoSuchFieldException.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
