/*
 * Tests the access-control servlet over HTTP. An athlete is created in a fresh event and the web
 * server is started on a free local port. Codes are then sent as the code query parameter. A code
 * naming this event returns a page with the positive image and the holder's name and club. The
 * same athlete under another event number gets the negative image and no name.
 */
package org.belrerio.set.server.servlet.accesscontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.junit.jupiter.api.Test;

class AccessControlServletTest {

	/**
	 * Sends one scan as a GET, URL-encoding the code because it carries its own query string,
	 * asserts status 200 and returns the body decoded as UTF-8.
	 */
	private static String scan(int port, String code) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/set/accesscontrol?code="
				+ URLEncoder.encode(code, "UTF-8")).openConnection();
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void aScannedAccreditationOfThisEventIsAdmittedAndShowsItsHolder() throws Exception {
		AppSettings.applyDefaults();
		AppSettings.setSetQrCodeCustomMatch("");
		EventFixture.openEvent("accesscontrol");
		Athlete ath = EventFixture.athlete("Meier Anna", "2012-04-03", "w", EventFixture.club("Judo Club Essen", "JCE"));
		int event = EventData.getInstance().getNumber();

		int port;
		// Opening and closing a ServerSocket on port 0 yields a port that was free a moment
		// earlier; the web server binds it right after.
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		MainFrame.getInstance().startWebServer(port, AppConstants.HTTPS_PORT, "127.0.0.1");
		try {
			// the card's QR code: the accreditation link with event and athlete
			String admitted = scan(port, "https://example.org/acc?vernr=" + event + "&pid=" + ath.getId());
			assertTrue(admitted.contains("protest-pos.png"), admitted);
			assertTrue(admitted.contains("NAME: Meier Anna"), admitted);
			assertTrue(admitted.contains("CLUB/TEAM: Judo Club Essen(JCE)"), admitted);

			// a card of another event is refused
			String refused = scan(port, "https://example.org/acc?vernr=" + (event + 1) + "&pid=" + ath.getId());
			assertTrue(refused.contains("protest-neg.png"), refused);
			assertFalse(refused.contains("Meier Anna"));
		} finally {
			MainFrame.getInstance().stopWebServer();
		}
	}
}
