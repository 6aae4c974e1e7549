/*
 * Tests that the owlcms timer endpoint skips a POST whose body equals the previous one. The same
 * StartTime body is answered processed and then not processed, while a different StopTime body is
 * processed again. The web server runs on a free local port and is stopped in finally.
 */
package org.belrerio.set.server.servlet.owlcms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

/** An owlcms POST is processed once; the same POST again is skipped. */
class OwlcmsServletTest {

	/**
	 * Posts a form body and returns the status and the trimmed body as one string. For status 400
	 * or more the error stream is read, so a failure still shows its text in the assertion.
	 */
	private static String post(int port, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/set/owlcms/timer").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return c.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
	}

	@Test
	void aRepeatedPostIsSkipped() throws Exception {
		AppSettings.applyDefaults();
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		MainFrame.getInstance().startWebServer(port, AppConstants.HTTPS_PORT, "127.0.0.1");
		try {
			String start = "athleteMillisRemaining=60000&athleteTimerEventType=StartTime";
			assertEquals("200 POST Request processed", post(port, start));
			assertEquals("200 POST Request not processed", post(port, start));
			assertEquals("200 POST Request processed", post(port, "athleteMillisRemaining=59000&athleteTimerEventType=StopTime"));
		} finally {
			MainFrame.getInstance().stopWebServer();
		}
	}
}
