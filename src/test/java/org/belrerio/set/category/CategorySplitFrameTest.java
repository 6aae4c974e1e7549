/*
 * Tests CategorySplitFrame on a mixed category with one man and two women. Split by sex is chosen,
 * the two target names are read from the frame's fields, and the action is run. The test then
 * counts entries in each new category and in the old one. Private fields are reached by reflection
 * through field.
 */
package org.belrerio.set.category;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** Split by sex puts the men into the first and the women into the second new category. */
class CategorySplitFrameTest {

	@Test
	void splitBySexMovesEachEntryIntoItsNewCategory() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("split");
		// An empty sex makes the category mixed, so it can hold both sexes.
		CategoryInfo mixed = EventFixture.category("Kata U14", 12, 14, "", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		RegistrationQueries.insertIndividualEntry(mixed, EventFixture.athlete("Adam Anton", "2017-06-01", "m", club));
		RegistrationQueries.insertIndividualEntry(mixed, EventFixture.athlete("Berg Berta", "2017-06-01", "f", club));
		RegistrationQueries.insertIndividualEntry(mixed, EventFixture.athlete("Cron Carla", "2017-06-01", "f", club));

		CategorySplitFrame frame = new CategorySplitFrame(); // opens itself
		frame.selectCategory("Kata U14");
		((JRadioButton) field(frame, "sexRadio")).setSelected(true);
		// The target names are taken from whatever the frame filled into its fields once split by
		// sex was chosen, not set by the test.
		String men = ((JTextField) field(frame, "destField1")).getText().trim();
		String women = ((JTextField) field(frame, "destField2")).getText().trim();
		((JButton) field(frame, "actionButton")).doClick(); // the questions are answered with yes

		// One man and two women land in their new categories, and none stay in the old one.
		assertEquals(1, entries(men));
		assertEquals(2, entries(women));
		assertEquals(0, EventFixture.count("SELECT nnr FROM nennungeneinzel WHERE katnr='" + mixed.getCategoryNumber() + "'"));
		frame.dispose();
	}

	/**
	 * Finds the category by name and counts its rows in nennungeneinzel.
	 */
	private static int entries(String category) {
		int knr = CategoryDao3.findByName(category).getCategoryNumber();
		return EventFixture.count("SELECT nnr FROM nennungeneinzel WHERE katnr='" + knr + "'");
	}

	/**
	 * Same reflective access as in the merge test: only fields declared in the frame's own class
	 * are found.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
