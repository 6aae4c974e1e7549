package org.belrerio.set.accreditation2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The accreditation list of competitors (accreditation panel, competitors by person) lists
 * an athlete just entered in a category, with the card not printed yet.
 */
class NominationFrameTest {

	@Test
	void aFreshEntryIsListedForItsCard() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("nomlist");
		CategoryInfo cat = EventFixture.category("Women -60", 16, 40, "w", "");
		Athlete ath = EventFixture.athlete("Berg Anna", "2001-04-05", "w", EventFixture.club("Judo Club Nord", "JCN"));
		RegistrationQueries.insertIndividualEntry(cat, ath);

		// A holder array, so the frame built inside the event-thread lambda can be read here.
		final NominationFrame[] frame = new NominationFrame[1];
		SwingDriver.onEdt(() -> { // as ReportLauncher opens it for "report.nom.all"
			frame[0] = new NominationFrame();
			frame[0].setVisible(true);
			frame[0].reloadData();
		});
		try {
			JTable table = SwingDriver.find(frame[0].getContentPane(), JTable.class);
			// Polled rather than read once, since the table may not hold the entry yet when
			// reloadData returns.
			SwingDriver.waitFor(() -> table.getRowCount() == 1);
			// The athlete was created as "Berg Anna", so column 5 holds the part after the space.
			// Column 16 holds a Boolean printed flag.
			assertEquals("Anna", table.getModel().getValueAt(0, 5));
			assertEquals(false, table.getModel().getValueAt(0, 16)); // card not printed
		} finally {
			SwingDriver.onEdt(frame[0]::dispose);
		}
	}
}
