package org.belrerio.set.mode.knockout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.mode.elimination.auslosung.draw3.persist.DrawWriter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Places from the draw record's tree: the losers of the decided bouts of a round get consecutive
 * places; a bout not fought yet gives no place.
 */
class PlaceAssignerTest {

	@Test
	void anUnfoughtQuarterFinalGivesNoPlace() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs();
		EventFixture.openEvent("placeassigner");
		CategoryInfo cat = EventFixture.category("Judo U21", 18, 21, "m", "");
		String[] names = { "Anton Adam", "Bert Bauer", "Carl Cron", "Dirk Dorn", "Emil Eck", "Fritz Fink", "Gerd Gast",
				"Hans Hahn" };
		String[] first = new String[8];
		String[] last = new String[8];
		for (int i = 0; i < names.length; i++) {
			Club club = EventFixture.club("Dojo " + i, "D" + i);
			Athlete ath = EventFixture.athlete(names[i], "2006-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
			// Splits at the first space; the last name carries the club code as " (Dn)".
			first[i] = names[i].substring(0, names[i].indexOf(' '));
			last[i] = names[i].substring(names[i].indexOf(' ') + 1) + " (D" + i + ")";
		}
		// quarter-finals from position 17; Anton, Carl and Emil win theirs (25..27), Gerd against
		// Hans is not fought yet
		int[] who = { 0, 1, 2, 3, 4, 5, 6, 7, 0, 2, 4 };
		// Slots 17 to 24 are the quarter-final pairs and 25 to 27 their winners; slot 28 is left
		// empty because Gerd against Hans is undecided.
		int[] pos = { 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27 };
		String[] f = new String[who.length], l = new String[who.length];
		for (int i = 0; i < who.length; i++) {
			f[i] = first[who[i]];
			l[i] = last[who[i]];
		}
		DrawWriter.writeDraw(cat, f, l, pos, new int[who.length], new int[who.length], "1", 0);

		PlaceAssigner.assignPlacesWithOpponents(cat, 5, 2, new ArrayList<String>(), "", "");

		ArrayList<String> placed = new ArrayList<String>();
		for (ResultEntry r : ResultQueries.loadCategoryResults(EventData.getInstance().getNumber(), cat).getResults()) {
			placed.add(r.getName());
		}
		// The three decided quarter-final losers appear in record order, without the club code;
		// Gerd and Hans get no place.
		assertEquals(Arrays.asList("Bert Bauer", "Dirk Dorn", "Fritz Fink"), placed);
	}
}
