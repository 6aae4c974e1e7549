/*
 * Pairs a judge's scoring device with the main frame's current app PIN. Each request is built as a
 * parameter map and loaded into a new ScoringAuth. The frame's shared map of paired devices
 * records the result. A device starts paired but unassigned. Once assigned, the same device is
 * refused for a second referee number.
 */
package org.belrerio.set.devices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

/** A judge's device pairs with the PIN shown in the pairing window and waits for approval. */
class ScoringAuthTest {

	/**
	 * The parameters use the one-value arrays of a request parameter map. Loading them runs the
	 * check and fills isValid and getComment.
	 */
	private static ScoringAuth request(String imei, String refnr, String pin) {
		Map<String, String[]> params = new HashMap<>();
		params.put("imei", new String[] { imei });
		params.put("refnr", new String[] { refnr });
		params.put("pin", new String[] { pin });
		ScoringAuth auth = new ScoringAuth();
		auth.loadAll(params);
		return auth;
	}

	@Test
	void deviceIsPairedOnlyWithTheCurrentPin() {
		MainFrame frame = MainFrame.getInstance();
		// devices paired by an earlier run are kept in a file; start from none
		frame.getRefereesApp().clear();
		int pin = frame.generatePinApp();
		// The PIN is four digits.
		assertTrue(pin >= 1000 && pin <= 9999);

		// A PIN one above the current one, wrapping from 9999 to 1000, is always wrong while
		// staying four digits.
		ScoringAuth wrong = request("test-device-a", "2", "" + (pin == 9999 ? 1000 : pin + 1));
		assertFalse(wrong.isValid());
		assertEquals("Invalid Pin", wrong.getComment());
		assertFalse(frame.getRefereesApp().containsKey("test-device-a"));

		ScoringAuth device = request("test-device-a", "2", "" + pin);
		assertTrue(device.isValid());
		assertTrue(frame.getRefereesApp().containsKey("test-device-a"));
		// A paired device is not yet assigned to referee number 2.
		assertFalse(frame.isRefereeAppAssigned("2"));

		device.setAssigned(true);
		assertTrue(frame.isRefereeAppAssigned("2"));
		// The same device asking again, now for number 3 after assignment, is refused.
		ScoringAuth again = request("test-device-a", "3", "" + pin);
		assertFalse(again.isValid());
		assertEquals("Device and Referee Number already assigned", again.getComment());

		// A second device with the correct PIN is refused as well.
		assertFalse(request("test-device-b", "9", "" + pin).isValid());
		// The device is removed so that the pairing file does not carry it into later runs.
		frame.getRefereesApp().remove("test-device-a");
	}
}
