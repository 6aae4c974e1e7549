/*
 * Checks that ReportGenerator.buildCategoryReports, given one category with a recorded draw,
 * returns one entry per first-round bout holding both competitors. Four athletes from four clubs
 * are registered. Their names are split into a first name and "last name (club short)" for the
 * draw record, which DrawRecorder replaces and DrawWriter then writes. The category's settings are
 * loaded and passed in with it. Bout order in the returned map is not relied on, since the pairs
 * are sorted before comparing.
 */
package org.belrerio.set.matchlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The match list of a draw record (CSF 53) lists the bouts of the first round in the drawn
 * order.
 */
class ReportGeneratorTest {

	@Test
	void matchListOfARecordHoldsTheDrawnBouts() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs();
		EventFixture.openEvent("matchlist");
		CategoryInfo cat = EventFixture.category("Kumite U18", 16, 18, "m", "");
		String[] names = { "Anton Adam", "Bert Bauer", "Carl Cron", "Dirk Dorn" };
		String[] first = new String[4];
		String[] last = new String[4];
		for (int i = 0; i < names.length; i++) {
			Club club = EventFixture.club("Dojo " + i, "D" + i);
			Athlete ath = EventFixture.athlete(names[i], "2011-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
			first[i] = names[i].substring(0, names[i].indexOf(' '));
			// For i = 0, "Anton Adam" gives first "Anton" and last "Adam (D0)".
			last[i] = names[i].substring(names[i].indexOf(' ') + 1) + " (D" + i + ")";
		}
		// The draw is replaced with these names in this order. "1" and the two empty lists are
		// passed as they stand.
		DrawRecorder.replaceIndividualDraw(cat, first, last, "1", new ArrayList<String>(), new ArrayList<String>());
		DrawWriter.writeDraws(Translator.translate("draw.option.club.short"), null,
				new ArrayList<String>(Arrays.asList(cat.getCategoryName())), new ArrayList<String>(), 1);

		ArrayList<CategoryInfo> cats = new ArrayList<CategoryInfo>(Arrays.asList(cat));
		ArrayList<CompetitionSettings> settings = new ArrayList<CompetitionSettings>(
				Arrays.asList(CategoryDao2.loadCategory(cat.getCategoryNumber())));
		// The result maps an integer key to a list whose first two items are the two sides.
		HashMap<Integer, ArrayList<String>> bouts = ReportGenerator.buildCategoryReports(cats, settings, null, false, false,
				new HashMap<String, Integer>());
		assertNotNull(bouts);
		// Four entrants give two bouts in the first round.
		assertEquals(2, bouts.size(), bouts.toString());
		ArrayList<String> pairs = new ArrayList<String>();
		for (ArrayList<String> bout : bouts.values()) {
			pairs.add(bout.get(0) + " - " + bout.get(1));
		}
		// HashMap values come in no set order, so they are sorted naturally before comparing.
		pairs.sort(null);
		// Names come back in capitals with the club short form, paired in the drawn order 1-2 and
		// 3-4.
		assertEquals(Arrays.asList("ANTON ADAM (D0) - BERT BAUER (D1)", "CARL CRON (D2) - DIRK DORN (D3)"), pairs);
	}
}
