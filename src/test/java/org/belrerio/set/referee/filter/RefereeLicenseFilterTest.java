package org.belrerio.set.referee.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.referee.RefereeDrawHelper;
import org.junit.jupiter.api.Test;

/**
 * A licence ticked that no referee holds (here one added to the licence list after a first
 * draw) adds no one, and the draw takes the referees of the other licences.
 */
class RefereeLicenseFilterTest {

	private static Vector<Object> referee(int id, String nation) {
		// the draw's referee rows: 0 id, 1 matches, 3 name, 4 nation, 9 licence, 13 active, 16 position-1 count
		return new Vector<Object>(Arrays.asList(id, 0, "", "R" + id, nation, "Club (CL)", "", "", "", "A", "", "", "",
				true, "", "EUR", 0));
	}

	@Test
	void unheldLicenceDrawsFromTheOthers() {
		AppSettings.applyDefaults();
		MainFrame.getInstance().getDrawFilters().values().forEach(f -> f.setFinalNrOfReferees(2));
		Vector<Vector> input = new Vector<>(Arrays.asList(referee(1, "GER"), referee(2, "FRA"), referee(3, "ESP"),
				referee(4, "NED")));
		HashMap<Integer, ArrayList<String>> match = new HashMap<>();
		match.put(1, new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "AUT", "ITA", "Red", "Blue",
				"Club R (AUT)", "Club B (ITA)")));
		HashMap<String, Integer> perLicence = new HashMap<>();
		perLicence.put("A", -1);
		// A first draw with licence A alone. Its result is not checked.
		RefereeDrawHelper.selectRefereesForDraw(input, match, 1, perLicence, null);

		perLicence.put("B", -1); // ticked, held by no referee
		// The draw still yields two referees, all holding licence A.
		assertEquals(2, RefereeDrawHelper.selectRefereesForDraw(input, match, 1, perLicence, null).size());
	}
}
