package org.belrerio.set.referee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.referee.filter.DiffClubsFilter;
import org.belrerio.set.referee.filter.RegionFilter;
import org.junit.jupiter.api.Test;

/** A referee draw with the default settings runs the program's filters and draws the referees per match. */
class RefereeDrawFiltersTest {

	/**
	 * The row has 17 entries. Index 12 (region) is empty here and set only by the region test;
	 * index 15 is the continent.
	 */
	private static Vector<Object> referee(int id, String name, String nation) {
		// the draw's referee rows: 0 id, 1 matches, 3 name, 4 nation, 5 club, 9 licence, 13 active,
		// 16 position-1 count
		return new Vector<Object>(Arrays.asList(id, 0, "", name, nation, "Club (CL)", "", "", "", "A", "", "", "", true,
				"", "EUR", 0));
	}

	@Test
	void drawWithDefaultFiltersGivesTheReferees() {
		AppSettings.applyDefaults();
		// two referees per match, as the draw panel's setMaxRefsPerDraw hands to every filter
		MainFrame.getInstance().getDrawFilters().values().forEach(f -> f.setFinalNrOfReferees(2));

		Vector<Vector> input = new Vector<>(Arrays.asList(referee(1, "A", "GER"), referee(2, "B", "FRA"),
				referee(3, "C", "ESP"), referee(4, "D", "NED")));
		HashMap<Integer, ArrayList<String>> match = new HashMap<>();
		// The match row holds the nations at 8 and 9, the regions at 10 and 11, and the clubs as
		// "name (short)" at 12 and 13.
		match.put(1, new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "AUT", "ITA", "Red", "Blue",
				"Club R (AUT)", "Club B (ITA)")));

		HashMap<String, Integer> perLicence = new HashMap<>();
		perLicence.put("A", -1); // licence A without a limit

		// Draws for match 1, the key put into match.
		Vector<Vector<Object>> drawn = RefereeDrawHelper.selectRefereesForDraw(input, match, 1, perLicence, null);
		assertNotNull(drawn);
		// None of the four shares a nation with the AUT and ITA competitors, and two are drawn.
		assertEquals(2, drawn.size());
	}

	@Test
	void refereeOfACompetitorsRegionAndNationIsLeftOut() {
		AppSettings.applyDefaults();
		// both competitors come from a region "Nord", one of Austria, one of Italy
		HashMap<Integer, ArrayList<String>> match = new HashMap<>();
		match.put(1, new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "AUT", "ITA", "Nord", "Nord",
				"Club R (AUT)", "Club B (ITA)")));
		Vector<Object> austrianNord = referee(1, "A", "AUT");
		// Index 12 holds the region.
		austrianNord.set(12, "Nord");
		Vector<Object> germanNord = referee(2, "B", "GER");
		germanNord.set(12, "Nord");

		Vector<Vector<Object>> drawn = new RegionFilter(null, null, null, 1)
				.applyToInput(new Vector<>(Arrays.asList(austrianNord, germanNord)), new Vector<Vector<Object>>(), match);

		// Only the referee sharing both region and nation with a competitor is left out. The
		// German one shares the region alone and stays.
		assertEquals(Arrays.asList(germanNord), drawn);
	}

	@Test
	void differentClubsDrawWithAPreselectedRefereeWithoutClub() {
		AppSettings.applyDefaults();
		HashMap<Integer, ArrayList<String>> match = new HashMap<>();
		match.put(1, new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "AUT", "ITA", "Red", "Blue",
				"Club R (AUT)", "Club B (ITA)")));
		Vector<Object> noClub = referee(1, "A", "GER");
		// The preselected referee has no club, and the filter must not fail on that.
		noClub.set(5, null);
		Vector<Object> other = referee(2, "B", "FRA");
		other.set(5, "Other (OT)");

		Vector<Vector<Object>> drawn = new DiffClubsFilter().applyToInput(
				new Vector<>(Arrays.asList(referee(3, "C", "ESP"), other)), new Vector<>(Arrays.asList(noClub)), match);

		// Both candidates stay, since neither club matches a competitor's club.
		assertEquals(2, drawn.size());
	}
}
