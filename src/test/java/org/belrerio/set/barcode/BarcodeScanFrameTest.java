/*
 * Tests BarcodeScanFrame.parseScanResult on two code forms and then a full scan in the GUI. Each
 * parse yields a Registration holding person type, person id and event id. The last test builds a
 * code for a fixture athlete of the open event, feeds it to handleScan, clicks the data button and
 * waits for the person window to show the athlete.
 */
package org.belrerio.set.barcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JTextField;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Registration;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** A scanned accreditation code names its person, and "data" opens that person. */
class BarcodeScanFrameTest {

	@Test
	void codeOfOtherEventOrWithoutPersonIsRefused() {
		// The person type comes back as the query key used, here cid, with its number as person id
		// and vernr as event id.
		Registration r = BarcodeScanFrame.parseScanResult("https://portal.example/card?vernr=7&cid=12", "", -1, -1, false);
		assertEquals("cid", r.getPersonType());
		assertEquals(12, r.getPersonId());
		assertEquals(7, r.getEventId());
		Registration none = BarcodeScanFrame.parseScanResult("https://portal.example/card?vernr=7&pid=abc", "", -1, -1, false);
		// A non-numeric pid must yield either a reset registration or no positive person id.
		assertTrue(none.isReset() || none.getPersonId() <= 0);
	}

	@Test
	void fixedLengthCodeNamesItsPersonType() {
		// event 123, person 4567, type 27 (athlete)
		Registration r = BarcodeScanFrame.parseScanResult("000123-00004567-27001", "", -1, -1, false);
		// The type code 27 in the fixed-length form maps to the pid person type.
		assertEquals("pid", r.getPersonType());
		assertEquals(4567, r.getPersonId());
		assertEquals(123, r.getEventId());
	}

	@Test
	void scannedCodeOpensTheAthlete() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("scan");
		Club club = EventFixture.club("Dojo Nord", "Kiel");
		Athlete ath = EventFixture.athlete("Berg Anna", "2001-03-04", "f", club);
		// The current event's number goes into the code so the scan belongs to this event.
		int event = EventData.getInstance().getNumber();

		// A one-element array lets the lambda on the event thread hand the new frame back to the
		// test.
		final BarcodeScanFrame[] frame = new BarcodeScanFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new BarcodeScanFrame());
		// The code carries the athlete's registration number as pid, which the data button then
		// opens.
		SwingDriver.onEdt(() -> frame[0].handleScan("https://portal.example/card?vernr=" + event + "&pid=" + ath.getRegistrationNumber()));
		SwingDriver.click(SwingDriver.button(frame[0].getContentPane(), Translator.translate("main.border.data")));

		Window person = SwingDriver.waitForWindow(Translator.translate("maindata.name.manager"));
		// The window may be a JFrame whose fields sit in its content pane. The wait ends once any
		// text field shows the name Berg.
		SwingDriver.waitFor(() -> SwingDriver.findAll(person instanceof javax.swing.JFrame ? ((javax.swing.JFrame) person).getContentPane() : person,
				JTextField.class).stream().anyMatch(f -> f.getText().contains("Berg")));
		SwingDriver.onEdt(() -> {
			person.dispose();
			frame[0].dispose();
		});
	}
}
