/*
 * Registers four athletes in one category, opens the results window and its single category row,
 * and fills the place boxes of the assign window in order. It saves through the window's own
 * button and then loads the event's results from the database. The test succeeds only if the
 * listed places match the expected places in that order. Private widgets are reached by
 * reflection.
 */
package org.belrerio.set.output;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Results of a category are entered place by place in the results window; the second
 * bronze is the fourth row and is listed as third place.
 */
class ResultAssignFrameTest {

	@Test
	void enteredPlacesAreStoredAndListed() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		EventFixture.openEvent("resultassign");
		CategoryInfo cat = EventFixture.category("Kumite -60kg", 18, 35, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		String[] names = { "Adam Anton", "Bauer Bert", "Cron Carl", "Dorn Dirk" };
		for (String name : names) {
			Athlete ath = EventFixture.athlete(name, "1999-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
		}

		ResultsFrame results = new ResultsFrame();
		// The table is private, so it is read by reflection, as are the place boxes and the save
		// button below.
		JTable table = (JTable) field(results, "resultTable");
		assertEquals(1, table.getRowCount());
		table.setRowSelectionInterval(0, 0);
		// The assign window is built for whichever row is selected, so the selection must be set
		// first.
		ResultAssignFrame frame = new ResultAssignFrame(results.getSelectedRowValues(), results);
		JComboBox<?>[] boxes = (JComboBox<?>[]) field(frame, "placeBoxes");
		// item 0 is empty, the entries follow by name
		for (int i = 0; i < names.length; i++) {
			// Index i + 1 skips the empty item. The names are already in alphabetical order, so
			// box i gets names[i].
			boxes[i].setSelectedIndex(i + 1);
		}
		((javax.swing.JButton) field(frame, "saveButton")).doClick();

		// The result-list export test sets this same value for all places.
		MainFrame.getInstance().setResultType(1000000000);
		List<String> listed = new ArrayList<>();
		for (ResultEntry r : ResultQueries.loadResults(EventData.getInstance().getNumber()).getResults()) {
			listed.add(r.getPlace() + " " + r.getName());
		}
		// The fourth box holds Dorn Dirk, and he must come back as place 3, alongside Cron Carl.
		assertEquals(List.of("1 Adam Anton", "2 Bauer Bert", "3 Cron Carl", "3 Dorn Dirk"), listed, messages.toString());
		frame.dispose();
		results.dispose();
	}

	/**
	 * getDeclaredField looks only at the runtime class itself, not its superclasses, and throws if
	 * no field has that name.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
