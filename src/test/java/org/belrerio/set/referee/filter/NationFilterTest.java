/*
 * Builds referee rows whose nation sits at index 4 and a match whose fighting nations sit at
 * indices 8 and 9, then runs NationFilter.applyToInput on them. After each draw the test checks
 * both the drawn list and getRemovedRefs, which holds the referees that were left out. The three
 * cases cover an empty selection, a null selection and a null match map.
 */
package org.belrerio.set.referee.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.junit.jupiter.api.Test;

/** The referee draw leaves out referees of the nations that fight in the match. */
class NationFilterTest {

	private static Vector<Object> referee(String name, String nation) {
		// the draw's referee rows: 3 name, 4 nation, 5 club "name (short)", 12 region, 15 continent
		return new Vector<Object>(Arrays.asList("1", "0", "", name, nation, "Club (CL)", "", "", "", "", "", "", "", "", "", "EUR"));
	}

	@Test
	void refereesOfTheCompetitorsNationsAreNotDrawn() {
		AppSettings.applyDefaults();
		Vector<Object> aut = referee("A", "AUT");
		Vector<Object> ger = referee("B", "GER");
		// A referee with two nations separated by a slash; ITA fights in the match, so this
		// referee is expected to be left out.
		Vector<Object> dual = referee("C", "SUI/ITA");
		Vector<Object> fra = referee("D", "FRA");
		Vector<Vector<Object>> input = new Vector<>(Arrays.asList(aut, ger, dual, fra));
		HashMap<Integer, ArrayList<String>> match = new HashMap<>();
		match.put(1, new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "AUT", "ITA", "Red", "Blue",
				"Club R (AUT)", "Club B (ITA)")));

		NationFilter filter = new NationFilter(null, null, null, 1);
		// Trace: A (AUT) and C (SUI/ITA) match a fighting nation and are removed, while B (GER)
		// and D (FRA) remain, so two are drawn and two are removed.
		Vector<Vector<Object>> drawn = filter.applyToInput(input, new Vector<Vector<Object>>(), match);

		assertEquals(2, drawn.size());
		assertEquals(true, drawn.contains(ger) && drawn.contains(fra));
		assertEquals(2, filter.getRemovedRefs().size());
	}

	@Test
	void applyWithoutPreSelectedRefereesRemovesTheCompetitorsNations() {
		AppSettings.applyDefaults();
		Vector<Object> aut = referee("A", "AUT");
		Vector<Object> fra = referee("D", "FRA");
		HashMap<Integer, ArrayList<String>> match = new HashMap<>();
		match.put(1, new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "AUT", "ITA", "Red", "Blue",
				"Club R (AUT)", "Club B (ITA)")));

		NationFilter filter = new NationFilter(null, null, null, 1);
		// A null selection is treated like an empty one: only the AUT referee is removed.
		Vector<Vector<Object>> drawn = filter.applyToInput(new Vector<>(Arrays.asList(aut, fra)), null, match);

		assertEquals(Arrays.asList(fra), drawn);
		assertEquals(Arrays.asList(aut), filter.getRemovedRefs());
	}

	@Test
	void applyWithoutMatchesDrawsNoOneInsteadOfFailing() {
		AppSettings.applyDefaults();
		Vector<Object> fra = referee("D", "FRA");

		NationFilter filter = new NationFilter(null, null, null, 1);
		// With no match map there are no nations to check, and the test expects every input
		// referee to be removed rather than an exception.
		Vector<Vector<Object>> drawn = filter.applyToInput(new Vector<>(Arrays.asList(fra)), new Vector<Vector<Object>>(), null);

		assertEquals(0, drawn.size());
		assertEquals(Arrays.asList(fra), filter.getRemovedRefs());
	}
}
