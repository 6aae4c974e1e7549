package org.belrerio.set.referee.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.referee.RefereeDrawHelper;
import org.junit.jupiter.api.Test;

/** The random filter keeps its own priority, so the continent filter does not push it out of the draw. */
class RandomFilterPriorityTest {

	private static Vector<Object> referee(int id, String name) {
		// the draw's referee rows: 0 id, 1 matches, 3 name, 9 licence, 13 active, 16 position-1 count
		return new Vector<Object>(Arrays.asList(id, 0, "", name, "GER", "Club (CL)", "", "", "", "A", "", "", "", true,
				"", "EUR", 0));
	}

	@Test
	void randomFilterDrawsBesideTheContinentFilter() {
		AppSettings.applyDefaults(); // random filter active, continent filter inactive
		HashMap<Integer, RefereeFilter> filters = MainFrame.getInstance().getDrawFilters();
		// Cleared so that only these two filters run.
		filters.clear();
		RandomFilter random = new RandomFilter();
		ContinentFilter continent = new ContinentFilter();
		// The filters are keyed by their number. Two filters with the same number would leave only
		// one of them in the map.
		filters.put(random.getFilterNumber(), random);
		filters.put(continent.getFilterNumber(), continent);
		// Only the random filter is given the number of referees to draw.
		random.setFinalNrOfReferees(2);

		// All four share nation and continent, so only the random filter narrows the set.
		Vector<Vector> input = new Vector<>(Arrays.asList(referee(1, "A"), referee(2, "B"), referee(3, "C"), referee(4, "D")));
		HashMap<Integer, ArrayList<String>> match = new HashMap<>();
		match.put(1, new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "AUT", "ITA", "Red", "Blue",
				"Club R (AUT)", "Club B (ITA)")));

		Vector<Vector<Object>> drawn = RefereeDrawHelper.selectRefereesForDraw(input, match, 1, new HashMap<>(), null);
		assertNotNull(drawn);
		// The random filter still delivers its two referees beside the continent filter.
		assertEquals(2, drawn.size());
	}
}
