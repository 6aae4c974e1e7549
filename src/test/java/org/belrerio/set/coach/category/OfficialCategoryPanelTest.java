package org.belrerio.set.coach.category;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The club limit of an official category of the event is edited in its panel. */
class OfficialCategoryPanelTest {

	@Test
	void anEditedLimitIsStored() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("officialcats");
		EntryType judge = new EntryType();
		judge.setDescription("Judge");
		// Reloaded by name, so the object carries the stored row before it is linked to the event.
		OfficialCategoryDao.insertOfficialCategory(judge);
		judge = OfficialCategoryDao.findOfficialCategoryByName("Judge");
		OfficialCategoryDao.insertOfficialCategoryLink(judge);

		OfficialCategoryPanel panel = new OfficialCategoryPanel(true);
		javax.swing.JTable table = SwingDriver.find(panel, javax.swing.JTable.class);
		String stored = "SELECT id FROM veranstaltung_official_category WHERE vernr='"
				+ EventData.getInstance().getNumber() + "' AND maxentries=2";
		// the panel saves edits once its list has loaded (the load runs in the background)
		SwingDriver.waitFor(() -> {
			try {
				SwingDriver.onEdt(() -> {
					if (table.getRowCount() == 1) {
						// the id column is hidden, so the limit is model column 3
						table.changeSelection(0, 2, false, false);
						// The limit is set as the string "2" and stored as maxentries=2.
						table.getModel().setValueAt("2", 0, 3);
					}
				});
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return EventFixture.count(stored) == 1;
		});

		assertEquals(1, EventFixture.count(stored));
	}
}
