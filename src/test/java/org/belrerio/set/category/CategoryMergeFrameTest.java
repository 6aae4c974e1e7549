/*
 * Tests CategoryMergeFrame on a fresh event with two overlapping male kumite categories holding
 * one and two entries. The test selects every category in the frame's list, loads their entries,
 * names the target and clicks the merge button. It then reads the new category back to check its
 * entries, age range and sex. Private fields are reached by reflection through field.
 */
package org.belrerio.set.category;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import javax.swing.JList;
import javax.swing.JTextField;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Merge: the entries of the chosen categories go into a new category whose age range
 * spans all of them.
 */
class CategoryMergeFrameTest {

	@Test
	void chosenCategoriesArePutTogetherIntoANewOne() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("merge");
		CategoryInfo young = EventFixture.category("Kumite U13", 11, 13, "m", "");
		CategoryInfo old = EventFixture.category("Kumite U15", 13, 15, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		// Each entry is inserted directly, apart from the frame, so the frame sees three existing
		// entries.
		RegistrationQueries.insertIndividualEntry(young, EventFixture.athlete("Adam Anton", "2018-06-01", "m", club));
		RegistrationQueries.insertIndividualEntry(old, EventFixture.athlete("Bauer Bert", "2016-06-01", "m", club));
		RegistrationQueries.insertIndividualEntry(old, EventFixture.athlete("Cron Carl", "2016-03-01", "m", club));

		CategoryMergeFrame frame = new CategoryMergeFrame();
		// categoryList is private, so it is read by reflection.
		JList<?> list = (JList<?>) field(frame, "categoryList");
		// Selects every row; loadEntries then takes the entries of all selected categories.
		list.setSelectionInterval(0, list.getModel().getSize() - 1);
		frame.loadEntries();
		((JTextField) field(frame, "destCatField")).setText("Kumite U11-15");
		// The dialog answers set up by SwingDriver.answerDialogs let the merge run without
		// stopping.
		frame.putTogetherButton.doClick(); // the questions are answered with yes

		CategoryInfo merged = CategoryDao3.findByName("Kumite U11-15");
		// All three entries now carry the merged category's number.
		assertEquals(3, EventFixture.count("SELECT nnr FROM nennungeneinzel WHERE katnr='" + merged.getCategoryNumber() + "'"));
		// The lowest minimum, 11 from U13, and the highest maximum, 15 from U15.
		assertEquals(11, merged.getMinAge());
		assertEquals(15, merged.getMaxAge());
		assertEquals("m", merged.getSex());
		frame.dispose();
	}

	/**
	 * Reads a field declared in the object's own class, private or not; inherited fields are not
	 * found.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
