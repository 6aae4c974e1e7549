/*
 * Builds referee rows and a one-match map by hand and runs ContinentFilter.applyToInput on them,
 * once with referees already selected and once with a null selection. balancerActive runs before
 * each draw: it resets the settings and registers a DeployBalanceFilter under key 8 of the main
 * frame's draw filters.
 */
package org.belrerio.set.referee.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

/** The continent filter draws at most two referees (the default) from one continent. */
class ContinentFilterTest {

	private static Vector<Object> referee(String name, String continent) {
		// the draw's referee rows: 1 matches, 3 name, 4 nation, 5 club, 12 region, 15 continent
		return new Vector<Object>(Arrays.asList("1", 0, "", name, "GER", "Club (CL)", "", "", "", "", "", "", "", "", "",
				continent));
	}

	private static HashMap<Integer, ArrayList<String>> match() {
		HashMap<Integer, ArrayList<String>> match = new HashMap<>();
		// Match 1 puts the fighting nations AUT and ITA at indices 8 and 9 and their clubs at 12
		// and 13; none of the referees belongs to them.
		match.put(1, new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "AUT", "ITA", "Red", "Blue",
				"Club R (AUT)", "Club B (ITA)")));
		return match;
	}

	private static void balancerActive() {
		AppSettings.applyDefaults(); // deployment balancer active
		MainFrame.getInstance().getDrawFilters().put(8, new DeployBalanceFilter());
	}

	@Test
	void selectedRefereesCountTowardTheirContinent() {
		balancerActive();
		Vector<Object> eur = referee("C", "EUR");
		Vector<Object> asi = referee("D", "ASI");
		Vector<Vector<Object>> selected = new Vector<>(Arrays.asList(referee("A", "EUR"), referee("B", "EUR")));

		// A and B, both EUR, are already selected, so EUR has reached its limit of two: C (EUR) is
		// left out and only D (ASI) is drawn.
		Vector<Vector<Object>> drawn = new ContinentFilter().applyToInput(new Vector<>(Arrays.asList(eur, asi)), selected,
				match());

		assertEquals(Arrays.asList(asi), drawn);
	}

	@Test
	void applyWithoutPreSelectedReferees() {
		balancerActive();
		Vector<Object> eur = referee("C", "EUR");

		// A null selection must count as no referee selected yet, so the one EUR referee is drawn.
		Vector<Vector<Object>> drawn = new ContinentFilter().applyToInput(new Vector<>(Arrays.asList(eur)), null, match());

		assertEquals(Arrays.asList(eur), drawn);
	}
}
