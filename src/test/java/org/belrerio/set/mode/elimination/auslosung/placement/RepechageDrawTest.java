/*
 * Tests the repechage built from a stored elimination record, and the panel save of a repechage.
 * The first test registers eight athletes and writes a record with all eight at 17–24, the four
 * semi-finalists at 25–28 and the two finalists at 29–30. It then configures a RepechageDraw with
 * setters and calls computeSecondDraw, which reads that record. The second test saves through an
 * anonymous BaseEliminationPanel when one entry cannot be written, and checks the panel's
 * first-save flag afterwards. Each test resets settings and opens its own event before creating
 * data.
 */
package org.belrerio.set.mode.elimination.auslosung.placement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.draw3.persist.DrawWriter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The repechage of a finished draw record: in each half the quarter-final losers, joined by
 * the semi-final loser of the other half, who meets the repechage winner for bronze.
 */
class RepechageDrawTest {

	@Test
	void losersToEachFinalistFormTheirRepechage() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs();
		EventFixture.openEvent("repechage");
		CategoryInfo cat = EventFixture.category("Judo U18", 15, 18, "m", "");
		String[] names = { "Anton Adam", "Bert Bauer", "Carl Cron", "Dirk Dorn", "Emil Eck", "Fritz Fink", "Gerd Gast",
				"Hans Hahn" };
		String[] first = new String[8];
		String[] last = new String[8];
		for (int i = 0; i < names.length; i++) {
			Club club = EventFixture.club("Dojo " + i, "D" + i);
			Athlete ath = EventFixture.athlete(names[i], "2010-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
			// Each name needs a space: with none, indexOf returns -1 and substring(0, -1) throws.
			first[i] = names[i].substring(0, names[i].indexOf(' '));
			// The last name carries the club short in brackets, so "Bert Bauer" with club D1 is
			// stored as "Bauer (D1)". This matches the "Bert Bauer (D1)" form the repechage maps
			// return.
			last[i] = names[i].substring(names[i].indexOf(' ') + 1) + " (D" + i + ")";
		}
		// 16-place record, 8 entries from position 17 (quarter-finals): Anton, Carl, Emil and Gerd
		// reach the semi-finals, Anton and Emil the final
		int[] who = { 0, 1, 2, 3, 4, 5, 6, 7, 0, 2, 4, 6, 0, 4 };
		// pos[i] is the record place of athlete who[i]. Pairs 17/18 to 23/24 are the
		// quarter-finals, and their winners sit at 25–28. For example, Anton at 17 beats Bert at
		// 18 and moves to 25.
		int[] pos = { 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30 };
		// Parallel arrays in record order: entry i holds the first and last name of athlete who[i]
		// at place pos[i].
		String[] f = new String[who.length], l = new String[who.length];
		for (int i = 0; i < who.length; i++) {
			f[i] = first[who[i]];
			l[i] = last[who[i]];
		}
		DrawWriter.writeDraw(cat, f, l, pos, new int[who.length], new int[who.length], "1", 0);

		// Every setter runs before computeSecondDraw, which reads the record of pool 1 written
		// above.
		RepechageDraw draw = new RepechageDraw();
		draw.setDrawNumber(EventData.getInstance().getNumber());
		draw.setPools(new Vector<Integer>(Arrays.asList(1)));
		draw.setCategory(cat);
		draw.setOption(Translator.translate("draw.option.club.short"));
		draw.setEvent(CategoryDao2.loadCategory(cat.getCategoryNumber()));
		draw.setRepechageOpen(false);
		draw.computeSecondDraw();

		// each half's quarter-final losers, and the semi-final loser of the other half (for bronze)
		assertEquals(new TreeSet<String>(Arrays.asList("Bert Bauer (D1)", "Dirk Dorn (D3)", "Gerd Gast (D6)")),
				new TreeSet<String>(draw.getRepechageA().values()));
		// Fritz lost at 21/22 and Hans at 23/24; Carl, the semi-final loser of Anton's half, is
		// added.
		assertEquals(new TreeSet<String>(Arrays.asList("Fritz Fink (D5)", "Hans Hahn (D7)", "Carl Cron (D2)")),
				new TreeSet<String>(draw.getRepechageB().values()));
		// Key 1 holds the other half's semi-final loser: Emil at 27 beat Gerd at 28 and reached
		// 30.
		assertEquals("Gerd Gast (D6)", draw.getRepechageA().get(1));
		// Anton at 25 beat Carl at 26 and reached 29, so Carl takes key 1 of repechage B.
		assertEquals("Carl Cron (D2)", draw.getRepechageB().get(1));
	}

	@Test
	void repechageNotStoredOnTheFirstSaveKeepsThePanelInFirstSave() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("repechagefirstsave");
		CategoryInfo cat = EventFixture.category("Judo U16", 14, 16, "m", "");
		Club club = EventFixture.club("Dojo", "D");
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Anton Adam", "2012-06-01", "m", club));
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Cher", "2012-06-01", "m", club));
		// The class body is empty apart from serialVersionUID, so saveChanges runs unchanged.
		BaseEliminationPanel panel = new BaseEliminationPanel() {
			private static final long serialVersionUID = 1L;
		};

		// the entry of the one-name athlete is not written
		panel.saveChanges(cat, new HashMap<Integer, String>(Map.of(1, "Anton Adam (D)")),
				new HashMap<Integer, String>(Map.of(1, "Cher (D)")), new Object[] { 1, 2 }, new CompetitionSettings(),
				new Object[] { 1, 2 });

		// The second entry was not stored, so the panel is expected to stay in its first-save
		// state.
		assertTrue(panel.isFirstSave());
	}
}
