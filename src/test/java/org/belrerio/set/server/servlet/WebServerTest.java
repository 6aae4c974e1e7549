/*
 * Starts the web server on free local ports and checks its answers over real HTTP connections. The
 * get helper stores the response code in a static field and returns the body, so a test reads the
 * status right after each call. The tests put data into the database or into MainFrame's shared
 * maps and match state before the server starts, and stop the server and remove that state in
 * finally blocks so that later tests find neither a bound port nor leftover scores. Two tests call
 * code without the server: one builds a WebServer with an HTTPS connector from a generated
 * keystore, one builds team info that cannot be completed.
 */
package org.belrerio.set.server.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.EventTypeQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.devices.ScoringAuth;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.servlet.tvgraphics.TVTeamInfoServlet;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.TestDatabase;
import org.junit.jupiter.api.Test;

class WebServerTest {

	/**
	 * Response code of the latest get call, read by the test right after the call.
	 */
	private static int status;
	/**
	 * Port of the server being tested; set before each start and used by get to build its URLs.
	 */
	private static int port;

	private static String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		status = c.getResponseCode();
		// Codes from 400 up carry their body on the error stream, which can be null, in which case
		// an empty string is returned.
		try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
			return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void theWebServerAnswersWithTheEventsPages() throws Exception {
		AppSettings.applyDefaults();
		// The test expects this call to return false for its fresh database.
		assertFalse(TestDatabase.connect("webserver"));
		EventRepository.createEvent("Open Cup", "2030.05.01", "2030.03.01", "2030.04.20", 1, 0,
				NationDao.findNationByName("Germany").getId(), CurrencyDao.findCurrencyByName("EUR").getId(),
				EventTypeQueries.findEventTypeId("eventtype.tournament"), "2030.05.02", 0, "2030.05.01", 0);
		EventRepository.selectEvent("Open Cup");
		// The category is written with plain SQL into kategorie; its number is then taken as the
		// highest knr, which is the row just added.
		DatabaseManager.executeUpdatePrepared(false,
				"INSERT INTO kategorie (katbez, alterVon, alternichtmehr, sportart, geschlecht, team) VALUES (?,?,?,?,?,?)",
				"Kata Male U12", 10, 12, 1, "m", "");
		int knr = DatabaseManager.queryInt("SELECT MAX(knr) FROM kategorie");
		// Links the category to the selected event, so that the event's pages list it.
		DatabaseManager.executeUpdatePrepared(false,
				"INSERT INTO veranstaltungkat (vernr, knr, alterVon, alternichtmehr, startgeld) VALUES (?,?,?,?,?)",
				EventData.getInstance().getNumber(), knr, 10, 12, 0.0);

		// Binding port 0 lets the system pick a free port; the socket is closed at once so that
		// the web server can bind it.
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		MainFrame.getInstance().startWebServer(port, AppConstants.HTTPS_PORT, "127.0.0.1");
		try {
			assertTrue(MainFrame.getInstance().isWebServerRunning());
			assertTrue(MainFrame.getInstance().getKataPairUrl().endsWith("/set/sc_wkf_kata_pair"));

			String categories = get("/set/info_categories");
			assertEquals(200, status);
			assertTrue(categories.contains("Kata Male U12"), categories);

			// the TV-graphics JSON needs the TV-graphics licence
			String tv = get("/set/tvgraphics/categories");
			// Without the TV-graphics licence the server answers 403 with a text saying so.
			assertEquals(403, status);
			assertTrue(tv.contains("NO VALID LICENSE"));

			// WT OVR: the event's categories as JSON:API events
			String events = get("/ovr/events/" + knr);
			assertEquals(200, status);
			assertTrue(events.contains("\"type\":\"events\"") && events.contains("\"id\":\"" + knr + "\""), events);

			get("/set/no_such_page");
			// A path with no page gives 404, read from the error stream by get.
			assertEquals(404, status);
		} finally {
			MainFrame.getInstance().stopWebServer();
		}
		// After stopping, the server reports itself as no longer running.
		assertFalse(MainFrame.getInstance().isWebServerRunning());
	}

	@Test
	void theTaoluLivePagesShowJudgeAEntriesWithoutCodeOrTimeAndTheTeam() throws Exception {
		AppSettings.applyDefaults();
		// judge A1: a coded entry, one with a time that is no number, one whose code is still empty
		ScoreRecord a1 = new ScoreRecord();
		// Three comma-separated entries, each a time and a code joined by a colon, as the comment
		// above describes.
		a1.setScoreName("1700000000000:12,late:13,1700000002000:");
		MainFrame.getInstance().getRefereePointsKataAppRed().put(1, a1);
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		MainFrame.getInstance().startWebServer(port, AppConstants.HTTPS_PORT, "127.0.0.1");
		try {
			String page = get("/set/sc_iwuf_taolu_score_a1_live_update");
			assertEquals(200, status, page);
			// Both codes appear as cell contents, including the one whose time is not a number.
			assertTrue(page.contains(">12<") && page.contains(">13<"), page);
			// the timeline holds the coded entry only, with no dangling comma
			assertTrue(page.contains("CODE 12") && !page.contains(",]"), page);

			// the name page shows the competitor, then the team with the country
			MainFrame.getInstance().getKatappMatch().setRedName("Li Wei");
			MainFrame.getInstance().getKatappMatch().setRedClub("Wushu Team");
			MainFrame.getInstance().getKatappMatch().setRedCountry("CHN");
			String name = get("/set/sc_iwuf_taolu_score_name_live_update");
			// Name, team and country are shown in upper case, with a line break after the name.
			assertTrue(name.contains("LI WEI<br>WUSHU TEAM, CHN"), name);
		} finally {
			MainFrame.getInstance().stopWebServer();
			// Removes the judge entry and resets the shared match, so that other tests start
			// without them.
			MainFrame.getInstance().getRefereePointsKataAppRed().remove(1);
			MainFrame.getInstance().getKatappMatch().reset();
		}
	}

	@Test
	void aJjifScoreWithAMalformedFieldIsRefusedAndKeepsTheJudgesEarlierScore() throws Exception {
		AppSettings.applyDefaults();
		MainFrame mf = MainFrame.getInstance();
		// The judge is registered by its IMEI as assigned referee 3; the POST requests name that
		// IMEI in their cookie.
		ScoringAuth judge = new ScoringAuth();
		judge.setImei("live-judge-3");
		judge.setRefereeNr("3");
		judge.setAssigned(true);
		mf.getRefereesApp().put(judge.getImei(), judge);
		ScoringObject2 earlier = new ScoringObject2();
		earlier.setScoreValue(7f);
		// The earlier score of 7 must still be there after each refused request.
		mf.getRefereePoints().put(3, earlier);
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		mf.startWebServer(port, AppConstants.HTTPS_PORT, "127.0.0.1");
		try {
			// Each page gets a body in which one field holds a value that is not a number.
			String[][] pages = { { "sc_jjif_duo_score_live_2023", "hasallscores=1&tot_a1=8&tot_a2=x&tot_a3=6&tot_a4=6&tot_variety=1" },
					{ "sc_jjif_duo_score_2023", "hasallscores=true&tot_a1=8&tot_a2=x&tot_a3=6&tot_a4=6&tot_variety=1" },
					{ "sc_jjif_duo_score_vr_2024", "hasallscores=true&tot_variety=x" },
					{ "sc_jjif_duo_score_vr_2026", "hasallscores=true&tot_variety=x" } };
			for (String[] page : pages) {
				HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/set/" + page[0]).openConnection();
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				c.setRequestProperty("Cookie", "SCORING_UUID=live-judge-3");
				try (OutputStream out = c.getOutputStream()) {
					out.write(page[1].getBytes(StandardCharsets.UTF_8));
				}
				// Each malformed body is answered with 400, and the stored score for judge 3 stays
				// at 7.
				assertEquals(400, c.getResponseCode(), page[0]);
				assertEquals(7f, mf.getRefereePoints().get(3).getScoreValue(), page[0]);
			}
		} finally {
			mf.stopWebServer();
			mf.getRefereePoints().remove(3);
			mf.getRefereesApp().remove(judge.getImei());
		}
	}

	@Test
	void theHttpsConnectorOpensTheKeystoreWithThePasswordOfTheSettings() throws Exception {
		AppSettings.applyDefaults();
		File store = new File(WebServer.KEYSTORE);
		store.getParentFile().mkdirs();
		// The running JDK's keytool creates an RSA key pair in a PKCS12 keystore at the path the
		// server reads, protected by the password the settings then hold.
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
				"-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2",
				"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "own-secret").inheritIO().start();
		// Exit code 0 means the keystore was written.
		assertEquals(0, keytool.waitFor());
		MainFrame.getInstance().getProperties().setProperty("setjettykeystorepassword", "own-secret");
		int httpsPort;
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			httpsPort = free.getLocalPort();
		}
		WebServer webServer = new WebServer(port, httpsPort);
		try {
			assertTrue(webServer.start().isStarted());
			// Two connectors, one on each of the two ports, show that the HTTPS connector could
			// open the keystore with that password.
			assertEquals(2, webServer.getServer().getConnectors().length);
		} finally {
			webServer.stop();
			MainFrame.getInstance().getProperties().remove("setjettykeystorepassword");
			// The keystore file is removed so that it does not remain after the run.
			store.delete();
		}
	}

	@Test
	void teamInfoThatCannotBeBuiltIsAFailureNotAPartialTeam() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("tvteaminfo");
		CategoryInfo cat = EventFixture.category("Team Kata", 12, 14, "m", "t");
		Club club = EventFixture.club("Dojo Nord", "DN");
		RegistrationQueries.insertTeamEntry(cat, club, "Dojo Nord (1)");
		int teamid = TeamQueries.findTeamIdByName("Dojo Nord (1)", EventData.getInstance().getNumber(), cat.getCategoryNumber());
		// a member whose own club was never saved, so the event's registrations do not hold him
		TeamQueries.insertTeam(teamid, EventFixture.athlete("Nord Anna", "2012-03-01", "f", new Club()).getRegistrationNumber());
		// Building the team info throws rather than returning a team that lacks this member.
		assertThrows(RuntimeException.class, () -> TVTeamInfoServlet.getTeamInfo("" + teamid, "", cat.getCategoryNumber()));
	}
}
