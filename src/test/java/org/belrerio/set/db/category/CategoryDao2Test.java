/*
 * Uses a named test database to check two things about the category data access methods. First,
 * round-robin and draw-mode values set on a category loaded for an event survive both the two-call
 * save and the single-call settings update. Second, copying a category from one event to another
 * keeps its short name, including an apostrophe, and its datafield1 value.
 */
package org.belrerio.set.db.category;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Vector;

import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.TestDatabase;
import org.junit.jupiter.api.Test;

class CategoryDao2Test {

	@Test
	void drawModeAndSubmodeSetOnALoadedCategoryAreStoredByEachSaveForm() throws Exception {
		// The test expects connect to return false for this database.
		assertFalse(TestDatabase.connect("catsettings"));
		// The current event number matches the vernr of the row inserted next.
		EventData.getInstance().setNumber(3);
		DatabaseManager.executeUpdate(false, "INSERT INTO veranstaltungkat (vernr, knr, roundrobin, drawmodesubmode) VALUES (3, 11, 0, 0)");

		// as the point-list frames do: load, set draw mode and submode, save with two calls
		CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(11, 3);
		// The row starts with both values at 0, so the values 5 and 20 can only come from the
		// saves.
		catev.setRoundRobin(5);
		catev.setDrawMode(20);
		CategoryDao2.saveCategory(catev);
		CategoryDao2.updateCategory(catev);

		// The category is read back by number alone, without the event.
		CompetitionSettings stored = CategoryDao2.loadCategory(11);
		assertEquals(5, stored.getRoundRobin());
		assertEquals(20, stored.getDrawMode());

		// a single call (e-tournament result check) stores both as well
		stored.setDrawMode(6);
		// Only the draw mode changed here, so the round-robin check below shows that it was kept.
		CategoryDao2.updateCompetitionSettings(stored);
		assertEquals(6, CategoryDao2.getCompetitionSettings(11).getDrawMode());
		assertEquals(5, CategoryDao2.getCompetitionSettings(11).getRoundRobin());
	}

	@Test
	void aCategoryCopiedFromAnotherEventKeepsItsPointGapAndShortName() throws Exception {
		assertFalse(TestDatabase.connect("catcopy"));
		// The doubled quote is SQL escaping, so the stored short name is Kata O'Neill.
		DatabaseManager.executeUpdate(false, "INSERT INTO veranstaltungkat (vernr, knr, shortname, datafield1) VALUES (3, 12, 'Kata O''Neill', 4)");
		// The current event 5 becomes the target of the copy from event 3.
		EventData.getInstance().setNumber(5);

		Vector<Integer> ids = new Vector<Integer>();
		ids.add(12);
		CategoryDao2.copyCategoriesFromEvent(3, ids);

		// The copied row must exist under event 5 with the same short name and datafield1 value 4.
		assertEquals(1, DatabaseManager.countRows("SELECT knr FROM veranstaltungkat WHERE vernr='5' AND knr='12'"
				+ " AND shortname='Kata O''Neill' AND datafield1=4"));
	}
}
