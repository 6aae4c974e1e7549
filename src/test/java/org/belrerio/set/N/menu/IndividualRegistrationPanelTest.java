/*
 * Drives the individual registration panel for one athlete and one fitting category and saves with
 * the waiting-list box ticked. It then counts the category's rows in the entry table and the
 * waiting-list table. Finally it confirms the waiting entry through the registration queries and
 * counts again.
 */
package org.belrerio.set.N.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import javax.swing.JList;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Registration panel: an entry saved with "waiting list" goes to the
 * waiting list only; confirming it from there makes it an entry and empties the waiting list.
 */
class IndividualRegistrationPanelTest {

	@Test
	void aWaitingListEntryBecomesAnEntryWhenConfirmed() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("waitlist");
		CategoryInfo cat = EventFixture.category("Kumite U14 male", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Athlete max = EventFixture.athlete("Muster Max", "2017-06-01", "m", club);

		IndividualRegistrationPanel panel = new IndividualRegistrationPanel();
		// The panel gets the club name and then the athlete name. The test then reads the panel's
		// private category list by reflection and expects exactly one offered category.
		panel.showMessage(club.getName());
		panel.setName("Muster Max");
		JList<?> categories = (JList<?>) field(panel, "categoryList");
		assertEquals(1, categories.getModel().getSize());
		categories.setSelectedIndex(0);
		// With the waiting-list box ticked, the test expects the save to add 0 entries and 1
		// waiting-list row.
		panel.waitlistCheckBox.setSelected(true);
		panel.saveButton.doClick();

		String entries = "SELECT nnr FROM nennungeneinzel WHERE katnr='" + cat.getCategoryNumber() + "'";
		String waiting = "SELECT nnr FROM wartelisteeinzel WHERE katnr='" + cat.getCategoryNumber() + "'";
		assertEquals(0, EventFixture.count(entries));
		assertEquals(1, EventFixture.count(waiting));

		// the event tree's waiting-list command
		RegistrationQueries.registerFromWaitingList(CategoryDao3.findByNumber(cat.getCategoryNumber()),
				AthleteDao.findByName("Muster Max"), club.getName());
		// After confirming, the entry row must carry the athlete's id and the category's waiting
		// list must be empty.
		assertEquals(1, EventFixture.count(entries + " AND nnr='" + max.getId() + "'"));
		assertEquals(0, EventFixture.count(waiting));
	}

	/**
	 * getDeclaredField looks only at the object's own class, so a field declared in a superclass
	 * would not be found.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
