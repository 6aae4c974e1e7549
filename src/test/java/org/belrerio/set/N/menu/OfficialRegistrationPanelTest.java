/*
 * Drives the official registration panel against a fixture event. A club, one official of that
 * club and two official categories are stored first. The panel is then given the category ids and
 * the club name, the single official in its list is selected, and save is clicked. The test passes
 * when the entry table holds two rows for that official's id and the list returned by
 * answerDialogs is still empty.
 */
package org.belrerio.set.N.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** A new official saved with two categories is entered in both without being called registered already. */
class OfficialRegistrationPanelTest {

	@Test
	void aNewOfficialIsEnteredInTwoCategoriesWithoutQuestion() throws Exception {
		// The returned list is compared with an empty list at the end, so any entry collected in
		// it fails the test.
		List<String> shown = SwingDriver.answerDialogs();
		EventFixture.openEvent("officialreg");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Participant2 official = new Participant2();
		official.setFirstName("Max");
		official.setLastName("Muster");
		official.setBirthDate("1980-01-01");
		official.setGender("m");
		official.setClubNumber(club.getClubId());
		int id = OfficialDao.insertOfficial(official);
		ArrayList<Integer> cats = new ArrayList<Integer>(Arrays.asList(category("Judge"), category("Doctor")));

		OfficialRegistrationPanel panel = new OfficialRegistrationPanel();
		panel.setSelectedCategories(cats);
		panel.showMessage(club.getName());
		JList<?> officials = (JList<?>) field(panel, "officialList");
		// Only one official belongs to this club, so the list must hold exactly that one entry
		// before index 0 is selected.
		assertEquals(1, officials.getModel().getSize());
		officials.setSelectedIndex(0);
		panel.saveButton.doClick();

		assertEquals(2, EventFixture.count("SELECT id FROM nennungenofficial WHERE id='" + id + "'"));
		assertEquals(List.of(), shown);
	}

	/**
	 * Stores a category, then reloads it by name so that the object passed to the link insert and
	 * the returned id are the stored ones.
	 */
	private static int category(String name) {
		EntryType cat = new EntryType();
		cat.setDescription(name);
		OfficialCategoryDao.insertOfficialCategory(cat);
		cat = OfficialCategoryDao.findOfficialCategoryByName(name);
		OfficialCategoryDao.insertOfficialCategoryLink(cat);
		return cat.getId();
	}

	/**
	 * getDeclaredField looks only at the runtime class itself, so a field inherited from a
	 * superclass of the panel is not found here.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
