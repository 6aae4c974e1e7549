/*
 * Opens a fresh event with eight entries in one category and writes a draw record whose
 * quarter-final winners stand in slots 25 to 28. It then runs the new-round dialog at level 2 on
 * the event thread and reads back the seeds of the category that the dialog creates. The
 * assertions check that the seed places are exactly 1 to 4 and that the seeded first names follow
 * the winners' slot order, not the registration order.
 */
package org.belrerio.set.mode.newround;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.mode.elimination.auslosung.draw3.persist.DrawWriter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * "TOP 4" from a tree (tree popup, NewRoundDialog level 2) makes a new-round category of
 * the semi-finalists of the draw record, seeded in bracket order, and opens its point list.
 */
class NewRoundDialogTest {

	@Test
	void semiFinalistsOfTheRecordFormTheNewRound() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs(); // "Ok" with the proposed name
		EventFixture.openEvent("newround");
		CategoryInfo cat = EventFixture.category("Kata U18", 15, 18, "m", "");
		String[] names = { "Anton Adam", "Bert Bauer", "Carl Cron", "Dirk Dorn", "Emil Eck", "Fritz Fink", "Gerd Gast",
				"Hans Hahn" };
		String[] first = new String[8];
		String[] last = new String[8];
		for (int i = 0; i < names.length; i++) {
			Club club = EventFixture.club("Dojo " + i, "D" + i);
			Athlete ath = EventFixture.athlete(names[i], "2010-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
			first[i] = names[i].substring(0, names[i].indexOf(' '));
			// Splits each name into the two parts the record writer takes, e.g. "Anton Adam" at
			// i=0 gives "Anton" and "Adam (D0)", with the club's short name in brackets after the
			// surname.
			last[i] = names[i].substring(names[i].indexOf(' ') + 1) + " (D" + i + ")";
		}
		// quarter-finals from position 17; Anton, Carl, Emil and Gerd win them (25..28)
		int[] who = { 0, 1, 2, 3, 4, 5, 6, 7, 0, 2, 4, 6 };
		// who and pos are parallel arrays: entry k writes athlete who[k] into slot pos[k], so
		// slots 17..24 hold all eight in pairs and slots 25..28 hold indices 0, 2, 4, 6, the first
		// of each pair.
		int[] pos = { 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 };
		String[] f = new String[who.length], l = new String[who.length];
		for (int i = 0; i < who.length; i++) {
			f[i] = first[who[i]];
			l[i] = last[who[i]];
		}
		DrawWriter.writeDraw(cat, f, l, pos, new int[who.length], new int[who.length], "1", 0);

		// The dialog's name prompt is answered with its proposal, which is why the new category is
		// looked up below as the source name plus " TOP 4".
		SwingDriver.onEdt(() -> new NewRoundDialog(cat, 2));

		CategoryInfo top4 = CategoryDao3.findByName("Kata U18 TOP 4");
		assertNotNull(top4);
		TreeMap<Integer, String> seeds = SeedingQueries.getSeedsByPlace(top4);
		assertEquals(Arrays.asList(1, 2, 3, 4), new ArrayList<Integer>(seeds.keySet()));
		ArrayList<String> seeded = new ArrayList<String>();
		for (String name : seeds.values()) {
			// Keeps the text up to the first space, so a stored value starting "Anton " counts as
			// "Anton".
			seeded.add(name.substring(0, name.indexOf(' ')));
		}
		// The whole seed map is the failure message, so a wrong order shows every place with its
		// name.
		assertEquals(Arrays.asList("Anton", "Carl", "Emil", "Gerd"), seeded, seeds.toString());
	}
}
