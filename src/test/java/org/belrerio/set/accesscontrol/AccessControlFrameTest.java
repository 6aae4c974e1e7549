/*
 * Scans the same accreditation code four times at one access point, switching the scan mode in the
 * settings between IN ("1") and OUT ("2"). The test checks which scans the frame marks valid: the
 * first IN, not the repeated IN, the OUT, then IN again.
 */
package org.belrerio.set.accesscontrol;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.barcode.BarcodeScanFrame;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Registration;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * At an access point an accreditation code is let in once; a second IN scan of the same
 * card is refused until the card has gone OUT.
 */
class AccessControlFrameTest {

	/**
	 * Builds the registration from the code as a scan would, and starts it as valid unless the
	 * parse marked it as a reset.
	 */
	private static Registration scan(String code) {
		Registration r = BarcodeScanFrame.parseScanResult(code, "", -1, -1, false);
		r.setValid(!r.isReset());
		return r;
	}

	@Test
	void secondInScanIsRefusedUntilTheCardWentOut() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("access");
		AppSettings.applyDefaults();
		AppSettings.setAccessControlPointName("Hall");
		Club club = EventFixture.club("Dojo Ost", "Jena");
		Athlete ath = EventFixture.athlete("Lang Tim", "2002-05-06", "m", club);
		String code = "https://portal.example/card?vernr=" + EventData.getInstance().getNumber() + "&pid="
				+ ath.getRegistrationNumber();
		assertFalse(DatabaseManager.connectAccessControl());

		final AccessControlFrame[] frame = new AccessControlFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new AccessControlFrame());
		try {
			AppSettings.setScanMode("1");
			Registration in1 = scan(code);
			// processScan runs on the event dispatch thread and leaves its verdict on the
			// registration passed in, which the test then reads.
			SwingDriver.onEdt(() -> frame[0].processScan(in1));
			assertTrue(in1.isValid());

			Registration in2 = scan(code);
			SwingDriver.onEdt(() -> frame[0].processScan(in2));
			assertFalse(in2.isValid());

			// Waiting 1100 ms puts more than a full second between scans, so each later scan gets
			// a later time stamp.
			Thread.sleep(1100); // scans are ordered by their time stamp
			AppSettings.setScanMode("2");
			Registration out = scan(code);
			SwingDriver.onEdt(() -> frame[0].processScan(out));
			assertTrue(out.isValid());

			Thread.sleep(1100);
			AppSettings.setScanMode("1");
			Registration in3 = scan(code);
			SwingDriver.onEdt(() -> frame[0].processScan(in3));
			assertTrue(in3.isValid());
		} finally {
			// The frame is disposed and the access control connection closed even when an
			// assertion fails.
			SwingDriver.onEdt(frame[0]::dispose);
			DatabaseManager.closeAccessControlConnection();
		}
	}
}
