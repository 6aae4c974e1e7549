/*
 * Sets up a category with two athletes from two clubs, stores and writes its draw, and builds pool
 * 1's match list as the referee draw panel would. One referee whose nation is the first club's
 * nation and one from "France" then go through NationFilter. Only the French referee may remain,
 * because the first referee shares a nation with an athlete of the drawn bout.
 */
package org.belrerio.set.referee.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * In the referee draw, the competitor-nation filter leaves out a referee of the nation of
 * the athletes of a drawn bout.
 */
class CompetitorNationDrawTest {

	/**
	 * The rows have 14 entries; index 4 holds the nation's description, not its short code, so the
	 * test compares with descriptions.
	 */
	private static Vector<Object> referee(String name, String nation) {
		// the draw panel's referee rows: 3 name, 4 nation (the nation's description), 5 club
		return new Vector<Object>(Arrays.asList(1, 0, "", name, nation, "Club (CL)", "", "", "", "", "", "", "", true));
	}

	@Test
	void refereeOfTheAthletesNationIsNotDrawn() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("nationdraw");
		CategoryInfo cat = EventFixture.category("Kumite U16", 14, 16, "m", "");
		Club club1 = EventFixture.club("Dojo Nord", "BTI");
		Club club2 = EventFixture.club("Dojo Sued", "RDR");
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Anton Adam", "2015-06-01", "m", club1));
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Bert Bauer", "2015-06-01", "m", club2));
		// Both athletes are placed in pool "1", the pool passed to buildCategoryReport below.
		DrawRecorder.replaceIndividualDraw(cat, new String[] { "Anton", "Bert" },
				new String[] { "Adam (BTI)", "Bauer (RDR)" }, "1", new ArrayList<String>(), new ArrayList<String>());
		// The draw option is given as the translated short club-option text, and only this
		// category's name is listed for writing.
		DrawWriter.writeDraws(Translator.translate("draw.option.club.short"), null,
				new ArrayList<String>(Arrays.asList(cat.getCategoryName())), new ArrayList<String>(), 1);
		// the referee draw panel's match list of pool 1
		HashMap<Integer, ArrayList<String>> bouts = ReportGenerator.buildCategoryReport(cat,
				CategoryDao2.loadCategory(cat.getCategoryNumber()), 1, null, false, false, null);

		// The nation is read from club1's nation id, so the test does not depend on which nation
		// the club fixture assigns.
		Vector<Object> german = referee("A", NationDao.findNationById(club1.getNationId()).getDescription());
		Vector<Object> french = referee("B", "France");
		Vector<Vector<Object>> drawn = new NationFilter(null, null, null, 1)
				.applyToInput(new Vector<>(Arrays.asList(german, french)), new Vector<Vector<Object>>(), bouts);
		// The match list is printed on failure to show which nation fields the bouts carried.
		assertEquals(Arrays.asList(french), drawn, bouts.toString());
	}
}
