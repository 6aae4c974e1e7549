package org.belrerio.set.output;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The ITF medal table of three places: medals won in a category of fewer than four entries
 * do not count; each place column names in brackets how many such medals the club has besides.
 */
class MedalLimitTest {

	private final File xmlDir = new File("xml");
	/**
	 * Recorded when the test is built, so cleanup removes the xml directory only if this test
	 * created it.
	 */
	private final boolean hadXml = xmlDir.exists();

	@Test
	void medalsOfSmallCategoriesAreMarked() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("medallimit");
		Club club = EventFixture.club("Dojo Nord", "DN");
		// This category gets three entries, one fewer than the four a category needs for its
		// medals to count.
		CategoryInfo small = EventFixture.category("Patterns Senior", 18, 35, "m", "");
		CategoryInfo big = EventFixture.category("Sparring -63kg", 18, 35, "m", "");
		String[] smallNames = { "Adam Anton", "Bauer Bert", "Cron Carl" };
		for (int i = 0; i < smallNames.length; i++) {
			Athlete ath = EventFixture.athlete(smallNames[i], "1999-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(small, ath);
			ResultQueries.insertResult(small, ath, i + 1, i + 1);
		}
		String[] bigNames = { "Dorn Dirk", "Egger Emil", "Falk Felix", "Gross Gerd" };
		// Two third places, so this category has four entries and its medals count.
		int[] bigPlaces = { 1, 2, 3, 3 };
		for (int i = 0; i < bigNames.length; i++) {
			Athlete ath = EventFixture.athlete(bigNames[i], "1999-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(big, ath);
			ResultQueries.insertResult(big, ath, bigPlaces[i], bigPlaces[i]);
		}

		// what the ITF pane's "medals, 3 places" link calls
		SwingUtilities.invokeAndWait(() -> MedalTables.showMedalsWithLimit(EventData.getInstance().getNumber(), 3));
		try {
			Element medal = new SAXBuilder().build(new File(xmlDir, "medals.xml")).getRootElement().getChild("Medals")
					.getChild("Medal");
			// The collected dialog messages are the failure text, so a message shown during the
			// export appears when this fails.
			assertEquals("DOJO NORD(DN), GER", medal.getChildText("Club").trim(), messages.toString());
			// the medals of the big category count; "(1)" names the one of each place won in the small one
			assertEquals("1 (1)", medal.getChildText("Place1"));
			assertEquals("1 (1)", medal.getChildText("Place2"));
			// The big category gives 1, 1 and 2 medals for places 1 to 3; the small one adds one
			// medal to each place, which appears as "(1)".
			assertEquals("2 (1)", medal.getChildText("Place3"));
			// the list is given back once the table is written
			assertEquals(null, MainFrame.getInstance().getResultList());
		} finally {
			// This runs in finally, so the dialog is closed even when an assertion fails and no
			// window stays open for later tests.
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof FormatOptionDialog) {
						w.dispose();
					}
				}
			});
		}
	}

	@AfterEach
	void removeOutputs() {
		new File(xmlDir, "medals.xml").delete();
		if (!hadXml) xmlDir.delete();
	}
}
