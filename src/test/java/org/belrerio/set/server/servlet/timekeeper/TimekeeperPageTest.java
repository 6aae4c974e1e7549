package org.belrerio.set.server.servlet.timekeeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

/**
 * The WKF timekeeper page of the web server polls the clock of the
 * point panel at /set/clock?pptype=wkf, which answers with the clock state (fields clock and
 * running) that the page shows.
 */
class TimekeeperPageTest {

	private static int port;
	private static int status;

	private static String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		// getResponseCode sends the request; the status goes into a field for the caller's
		// assertions.
		status = c.getResponseCode();
		try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
			return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void thePagePollsTheClockOfThePointPanel() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("timekeeper");
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		MainFrame.getInstance().stopWebServer(); // one left running by an earlier start keeps its own port
		MainFrame.getInstance().startWebServer(port, AppConstants.HTTPS_PORT, "127.0.0.1");
		try {
			String page = get("/set/timekeeper_wkf");
			assertEquals(200, status);
			// The page must poll the WKF clock endpoint, quoted as a script string literal.
			assertTrue(page.contains("'/set/clock?pptype=wkf'"), page);
			assertTrue(page.contains("src='js/jquery.min.js'"), page);

			String clock = get("/set/clock?pptype=wkf");
			assertEquals(200, status, "the clock the page polls: " + clock);
			assertTrue(clock.contains("\"clock\"") && clock.contains("\"running\""), clock);

			// the page loads its script as js/… relative to /set: the js folder of the working directory
			java.io.File js = new java.io.File("js");
			// Only a js directory made here is deleted afterwards; an existing one is left alone.
			boolean madeDir = !js.exists() && js.mkdir();
			// A temp-file name cannot overwrite a real script already in js.
			java.io.File script = java.io.File.createTempFile("timekeeper-test", ".js", js);
			try {
				java.nio.file.Files.writeString(script.toPath(), "var timekeeperTest = 1;");
				// The file is served from /set/js, the same path the page's js/… script reference
				// resolves to.
				String served = get("/set/js/" + script.getName());
				assertEquals(200, status, served);
				assertEquals("var timekeeperTest = 1;", served);
			} finally {
				script.delete();
				if (madeDir) {
					js.delete();
				}
			}
		} finally {
			MainFrame.getInstance().stopWebServer();
		}
	}
}
