/*
 * Feeds one Sports-ID card to the coach handler twice and walks the wizard window that the handler
 * opens each time. The first pass creates the club and the coach and registers the coach for the
 * event. The second pass picks the stored coach in a selection dialog and updates the first name.
 * Row counts in the coach, club and registration tables prove that nothing was stored twice. A
 * photos folder is removed afterwards only if the test created it.
 */
package org.belrerio.set.coach.registration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.queue.Participant2;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Sports-ID (role coach): the wizard for a new card holder stores the club and the coach
 * and registers the coach for the event; the same card again finds the stored coach, updates it
 * and stores nobody twice.
 */
class CoachHandlerTest {

	@Test
	void cardHolderIsStoredOnceAndRegisteredAsCoach() throws Exception {
		// This is checked before anything runs, so the cleanup never deletes a photos folder that
		// was already there.
		boolean hadPhotos = new File("photos").exists();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("sportsidcoach");
		new AppController();
		Participant2 card = new Participant2();
		card.setId(21);
		card.setIntNumber("GER-21");
		card.setFirstName("Carl");
		card.setFamilyName("Coach");
		card.setDateOfBirth("1980-01-01");
		card.setGender("M");
		card.setNfCountryCode("GER");
		card.setNationalFederation("German Federation");
		card.setClub("Berlin Club");
		try {
			Window wizard = open(card);
			next(wizard); // nobody found: new coach
			next(wizard); // saved
			AbstractButton register = SwingDriver.button(wizard, Translator.translate("general.register"));
			SwingDriver.waitFor(register::isEnabled);
			SwingDriver.onEdt(register::doClick);
			finish(wizard);

			String event = " WHERE vernr='" + EventData.getInstance().getNumber() + "'";
			assertEquals(1, EventFixture.count("SELECT id FROM nennungencoach" + event));
			// The card's id 21 becomes extid and its international number becomes wkfid. The
			// gender "M" is stored as lowercase 'm'.
			assertEquals(1, EventFixture.count("SELECT id FROM coach WHERE extid='21' AND wkfid='GER-21' AND geschlecht='m'"));
			// The club name is stored with the country code in parentheses, giving "Berlin
			// Club(GER)" for this card.
			assertEquals(1, EventFixture.count("SELECT vereinnr FROM verein WHERE bezeichnung='Berlin Club(GER)'"));

			// Only the first name changes, so the same card identifies the coach stored in the
			// first pass.
			card.setFirstName("Carla");
			wizard = open(card);
			// The selection dialog's title joins the international number, family name, new first
			// name, federation and country with " / ".
			Window found = SwingDriver.waitForWindow(card.getIntNumber() + " / Coach / Carla / German Federation / GER");
			SwingDriver.onEdt(() -> SwingDriver.find((JDialog) found, JTable.class).setRowSelectionInterval(0, 0));
			SwingDriver.onEdt(SwingDriver.button(found, Translator.translate("general.ok"))::doClick);
			next(wizard); // found: update
			next(wizard); // updated
			finish(wizard); // already registered

			// There is still one coach row, and it carries the new name, so the second pass
			// updated the row instead of adding one.
			assertEquals(1, EventFixture.count("SELECT id FROM coach"));
			assertEquals(1, EventFixture.count("SELECT id FROM coach WHERE vorname='Carla'"));
			assertEquals(1, EventFixture.count("SELECT id FROM nennungencoach" + event));
		} finally {
			if (!hadPhotos) {
				try (Stream<java.nio.file.Path> files = Files.walk(new File("photos").toPath())) {
					// Reverse order deletes the files inside a folder before the folder itself,
					// because Files.walk lists a directory before its contents.
					files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
				} catch (java.io.IOException e) {
					// no photo folder was made
				}
			}
		}
	}

	private static Window open(Participant2 card) throws Exception {
		// The handler is posted to the event thread without waiting, so this thread stays free to
		// wait for the wizard window.
		SwingUtilities.invokeLater(() -> CoachHandler.process(card));
		// The wizard title ends with the family name followed by the first name.
		return SwingDriver.waitForWindow("Sports ID - Coach: " + card.getFamilyName() + " " + card.getFirstName());
	}

	private static void next(Window wizard) throws Exception {
		AbstractButton next = SwingDriver.button(wizard, Translator.translate("general.next"));
		// Each step enables its Next button only when it is ready, so clicking earlier would have
		// no effect.
		SwingDriver.waitFor(next::isEnabled);
		SwingDriver.onEdt(next::doClick);
	}

	private static void finish(Window wizard) throws Exception {
		// The Finish button is looked up again on each poll and click instead of being held in a
		// variable.
		SwingDriver.waitFor(() -> SwingDriver.button(wizard, Translator.translate("general.finish")).isEnabled());
		SwingDriver.onEdt(SwingDriver.button(wizard, Translator.translate("general.finish"))::doClick);
		// The helper returns only once the wizard has closed, so later database checks see the
		// finished work.
		SwingDriver.waitFor(() -> !wizard.isShowing());
	}
}
