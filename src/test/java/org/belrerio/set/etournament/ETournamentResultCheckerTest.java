/*
 * Runs the e-tournament result check against a local HTTP receiver. One bout of the category is
 * stored and marked called, and the receiver records the posted form fields and replies with two
 * bouts. The test then checks the posted values and the progress log. Bout 1 must be matched but
 * skipped, because it has no winner and not all scores. Bout 7, which was never called locally,
 * must not appear.
 */
package org.belrerio.set.etournament;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.swing.text.JTextComponent;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * E-tournament link (category selection code 80): the result check posts the event, its
 * control code, the category and the sport to the portal's e-tournament results address and
 * matches the bouts of the reply with the locally called bouts. The portal's host is fixed in the
 * program, so the test routes https requests of this JVM to a receiver on 127.0.0.1.
 */
class ETournamentResultCheckerTest {

	@Test
	void onlineResultsAreRequestedAndMatchedWithCalledBouts() throws Exception {
		// The dialog texts collected here are added to the first assertion's message to explain a
		// failure.
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("etournament");
		CategoryInfo cat = EventFixture.category("Poomsae Individual", 18, 30, "f", "");
		Match m = new Match();
		m.setMatchNumber(1);
		m.setCatId(cat.getCategoryNumber());
		m.setPool(1);
		m.setFieldPos(15);
		m.setFieldPosOld(61);
		m.setRound(1);
		m.setCatMatchNumber(1);
		m.setTableType(0);
		m.setName1("Anna Adam");
		m.setName2("Berta Bauer");
		MatchCallingDb.insertMatch(m);
		MatchCallingDb.setCalled(1, "1"); // the match caller has called bout 1

		// A concurrent map, because the handler fills it on the server's thread while the test
		// thread reads it.
		Map<String, String> posted = new java.util.concurrent.ConcurrentHashMap<String, String>();
		// Port 0 lets the system pick a free port, which is read back after start.
		HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		portal.createContext("/", exchange -> {
			posted.put("path", exchange.getRequestURI().getPath());
			// The body is split at '&' and each pair at its first '=', and the value is
			// URL-decoded; pairs without '=' are dropped.
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				if (pair.contains("=")) {
					posted.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
				}
			}
			// bout 1 is still running online (no winner yet); bout 7 was never called here
			byte[] reply = ("{\"error\":\"\",\"rows\":2,\"etournament_matches\":["
					+ "{\"matchcallerid\":1,\"winner\":0,\"hasallscores\":false,\"scoremode\":1},"
					+ "{\"matchcallerid\":7,\"winner\":1,\"hasallscores\":true,\"scoremode\":1}]}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		portal.start();
		int port = portal.getAddress().getPort();
		// Non-https protocols get null and so keep their default handlers, while https URLs are
		// reopened as plain http on the local port with the same path and query. The factory can
		// be set only once per JVM, and a second call throws an Error.
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL u) throws IOException {
				return new URL("http", "127.0.0.1", port, u.getFile()).openConnection();
			}
		});
		ETournamentResultChecker checker = null;
		try {
			checker = new ETournamentResultChecker(true, cat);
			checker.checkOnlineMatches();

			assertTrue(posted.get("path").endsWith("/ws/getetournamentresults.php"), posted + " " + messages);
			int event = EventData.getInstance().getNumber();
			assertEquals("" + event, posted.get("verid"));
			// The control code is the MD5 hash of the user id, an underscore and the event number;
			// for example, user 5 and event 12 give the hash of "5_12".
			assertEquals(Md5Util.hash(EventData.getInstance().getUserId() + "_" + event), posted.get("control"));
			assertEquals("" + cat.getCategoryNumber(), posted.get("catid"));
			assertEquals(AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()], posted.get("system"));

			// the log is written on the event thread
			JTextComponent text = SwingDriver.find(findLog(), JTextComponent.class);
			SwingDriver.waitFor(() -> text.getText().contains("-> Process finsihed"));
			String log = text.getText();
			assertTrue(log.contains("E-Tournament Matches found for category Poomsae Individual: 2"), log);
			assertTrue(log.contains("Found matching Match #1") && log.contains("NO Winner or NOT All Scores Available -> skipping Match #1"), log);
			assertTrue(!log.contains("Match #7"), log);
		} finally {
			// Stops the receiver without delay and disposes the log dialog on the event thread,
			// whether or not the checks passed.
			portal.stop(0);
			ProgressDialog dialog = findLog();
			if (dialog != null) {
				SwingDriver.onEdt(dialog::dispose);
			}
		}
	}

	/**
	 * Returns the first displayable progress dialog, or null if none is open.
	 */
	private static ProgressDialog findLog() {
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			if (w instanceof ProgressDialog && w.isDisplayable()) {
				return (ProgressDialog) w;
			}
		}
		return null;
	}
}
