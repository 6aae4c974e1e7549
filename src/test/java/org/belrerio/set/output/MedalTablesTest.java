/*
 * Registers four men in one category at places 1, 2, 3, 3 and one woman at place 1 in another, all
 * from one club, then exports the nation medal table. The XML file written by the export is
 * parsed, and its single nation row and its totals row are compared with the expected counts. A
 * test passes only if the export also leaves a showing FormatOptionDialog, which the test closes.
 * Cleanup deletes the XML file, and the xml directory too if the test created it.
 */
package org.belrerio.set.output;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The medal standings of an event count the places 1-3 of every nation for men's and
 * women's categories and in total, with a totals row, and offer the table for printing.
 */
class MedalTablesTest {

	/**
	 * Both are fields, so whether xml existed is recorded before the test runs; cleanup then
	 * removes the directory only if the test made it.
	 */
	private final File xmlDir = new File("xml");
	private final boolean hadXml = xmlDir.exists();

	@Test
	void medalStandingsByNation() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("medals");
		CategoryInfo kumite = EventFixture.category("Kumite -60kg", 18, 35, "m", "");
		CategoryInfo kata = EventFixture.category("Kata Female", 18, 35, "f", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		String[] men = { "Adam Anton", "Bauer Bert", "Cron Carl", "Dorn Dirk" };
		// Two third places give the men two bronze medals. Expected men's row: 1 gold, 1 silver, 2
		// bronze, total 4. Adding the woman's gold gives the overall row: 2, 1, 2, 5.
		int[] menPlaces = { 1, 2, 3, 3 };
		for (int i = 0; i < men.length; i++) {
			Athlete ath = EventFixture.athlete(men[i], "1999-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(kumite, ath);
			ResultQueries.insertResult(kumite, ath, menPlaces[i], menPlaces[i]);
		}
		Athlete eva = EventFixture.athlete("Ernst Eva", "1999-06-01", "f", club);
		RegistrationQueries.insertIndividualEntry(kata, eva);
		ResultQueries.insertResult(kata, eva, 1, 1);

		// The export writes the table and also opens the format dialog that is checked below.
		MedalTables.exportMedalTable("", "");

		Element root = new SAXBuilder().build(new File(xmlDir, "medals_full_nation.xml")).getRootElement();
		assertEquals("2", root.getAttributeValue("catcount"), messages.toString());
		Element medal = root.getChild("Medals").getChild("Medal");
		assertEquals("1", medal.getChildText("Rank"));
		assertEquals("GER - GERMANY", medal.getChildText("Club"));
		// men G S B Total, women G S B Total, mixed, all
		assertEquals(List.of("1", "1", "2", "4", "1", "0", "0", "1", "0", "0", "0", "0", "2", "1", "2", "5"), places(medal));
		// The club is the only nation, so the totals row must equal its row place by place.
		assertEquals(places(medal), places(root.getChild("Totals")));
		// the format dialog for printing the table is offered
		boolean offered = false;
		for (Window w : Window.getWindows()) {
			if (w instanceof FormatOptionDialog && w.isShowing()) {
				offered = true;
				w.dispose();
			}
		}
		assertEquals(true, offered);
	}

	/**
	 * Collects the text of the direct Place children in document order; the cast is needed because
	 * this JDOM version returns a raw list.
	 */
	private static List<String> places(Element e) {
		List<String> l = new ArrayList<>();
		for (Object o : e.getChildren("Place")) {
			l.add(((Element) o).getText());
		}
		return l;
	}

	@AfterEach
	void removeOutputs() {
		new File(xmlDir, "medals_full_nation.xml").delete();
		if (!hadXml) xmlDir.delete();
	}
}
