/*
 * Two seeding tests. The first seeds three entries 1 to 3, sets checkokentry 3 on Anton's row by
 * SQL, and opens the removal window for the translated rejected status. It then waits until the
 * others hold seeds 1 and 2. The second seeds one athlete in two events and calls renumberSeeds
 * directly, checking that only the selected event's seed changes.
 */
package org.belrerio.set.seeding;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * The seeds of the entries with the chosen status are removed, and closing the
 * gaps moves the remaining seeds up in their order (2, 3 become 1, 2).
 */
class RemoveSeedingWindowTest {

	@Test
	void rejectedEntriesLoseTheirSeedAndTheRestMoveUp() throws Exception {
		SwingDriver.answerDialogs(); // "delete seeding gaps?" is answered with yes
		EventFixture.openEvent("removeseed");
		CategoryInfo cat = EventFixture.category("Kumite U14", 12, 14, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Athlete anton = seeded(cat, EventFixture.athlete("Adam Anton", "2017-06-01", "m", club), 1);
		Athlete bert = seeded(cat, EventFixture.athlete("Bauer Bert", "2017-06-01", "m", club), 2);
		Athlete carl = seeded(cat, EventFixture.athlete("Cron Carl", "2017-06-01", "m", club), 3);
		// Only Anton's row gets checkokentry 3, the value the test expects the rejected status to
		// select.
		DatabaseManager.getConnection().createStatement().executeUpdate(
				"UPDATE nennungeneinzel SET checkokentry=3 WHERE nnr='" + anton.getId() + "'");

		RemoveSeedingWindow[] window = new RemoveSeedingWindow[1];
		SwingDriver.onEdt(() -> window[0] = new RemoveSeedingWindow(Translator.translate("entry.status.rejected")));
		String seed = "SELECT nnr FROM nennungeneinzel WHERE katnr='" + cat.getCategoryNumber() + "' AND gesetzt=";
		// Polled rather than checked once; the expected end state is Bert moved from 2 to 1 and
		// Carl from 3 to 2.
		SwingDriver.waitFor(() -> EventFixture.count(seed + "1 AND nnr='" + bert.getId() + "'") == 1
				&& EventFixture.count(seed + "2 AND nnr='" + carl.getId() + "'") == 1);
		// Anton must hold none of seeds 1 to 3; the sum of the three counts is 0 only if no row
		// matches.
		assertEquals(0, EventFixture.count(seed + "1 AND nnr='" + anton.getId() + "'")
				+ EventFixture.count(seed + "2 AND nnr='" + anton.getId() + "'")
				+ EventFixture.count(seed + "3 AND nnr='" + anton.getId() + "'"));
		// No entry of the category may still hold seed 3 once the gap is closed.
		assertEquals(0, EventFixture.count(seed + "3"));
		SwingDriver.onEdt(() -> window[0].dispose());
	}

	@Test
	void closingGapsKeepsTheSeedsOfAnotherEvent() throws Exception {
		EventFixture.openEvent("renumberseed");
		CategoryInfo cat = EventFixture.category("Kumite U16", 14, 16, "m", "");
		Athlete anton = EventFixture.athlete("Adam Anton", "2015-06-01", "m", EventFixture.club("Dojo Sued", "DS"));
		// A second event is created and selected so the same athlete can be seeded 5 there before
		// switching back to "Open Cup".
		EventFixture.createEvent("Autumn Cup", "2030.10.01");
		EventRepository.selectEvent("Autumn Cup");
		int autumn = EventData.getInstance().getNumber();
		seeded(cat, anton, 5);
		EventRepository.selectEvent("Open Cup");
		// In the current event the lone seed 2 leaves a gap at 1, so renumbering must turn it into
		// 1; renumberSeeds gets only the category number, yet the autumn event's 5 must stay.
		seeded(cat, anton, 2);

		SeedingQueries.renumberSeeds(cat.getCategoryNumber());

		String seed = "SELECT nnr FROM nennungeneinzel WHERE nnr='" + anton.getId() + "' AND vernr=";
		assertEquals(1, EventFixture.count(seed + "'" + EventData.getInstance().getNumber() + "' AND gesetzt=1"));
		assertEquals(1, EventFixture.count(seed + "'" + autumn + "' AND gesetzt=5"), "the other event's seed stays");
	}

	/**
	 * The seed is written under the currently selected event's number, so the selection made
	 * before the call decides which event is seeded.
	 */
	private static Athlete seeded(CategoryInfo cat, Athlete ath, int seed) {
		RegistrationQueries.insertIndividualEntry(cat, ath);
		SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), cat.getCategoryNumber(), ath.getId(), seed);
		return ath;
	}
}
