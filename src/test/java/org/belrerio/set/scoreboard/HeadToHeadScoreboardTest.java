/*
 * Builds an event with one drawn bout on mat 1, starts the main frame's web server on a free local
 * port and opens the head-to-head window from the display control pane. The tests then act as the
 * scoring system: they send JSON:API requests to /ovr and poll the window's labels until the
 * posted values appear. drawnMatchOnMat1 must run before http, because it sets the static port
 * that the requests use. Each test stops the web server and hides ring panel A in finally, so the
 * next test starts without a running server or an open board.
 */
package org.belrerio.set.scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.taskpanes.DisplayControlPane;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * Head-to-head board (WT match mode): the WT OVR system lists the matches of its mat and
 * posts the actions of a running match; the head-to-head display of that mat (display control
 * pane) shows the round, the round time and both scores.
 */
class HeadToHeadScoreboardTest {

	/**
	 * Set by drawnMatchOnMat1 to the free port of the started web server; http reads it for every
	 * request.
	 */
	private static int port;

	/**
	 * Returns the status code and the body as one string, such as "201 {...}", so callers can
	 * check the prefix and still print the whole reply when an assertion fails.
	 */
	private static String http(String method, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/vnd.api+json");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		int status = c.getResponseCode();
		// HttpURLConnection throws from getInputStream on status 400 and above, so the body of an
		// error comes from getErrorStream, which can be null when the reply has no body.
		try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
			return status + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** An event whose match 1 (Anton Adam against Bert Bauer) is on mat 1; the web server runs. */
	private static MainFrame drawnMatchOnMat1(String event) throws Exception {
		AppSettings.applyDefaults();
		AppSettings.setMonitorName("Tatami 1"); // the board shows mat 1
		SwingDriver.answerDialogs();
		EventFixture.openEvent(event);
		CategoryInfo cat = EventFixture.category("Kyorugi -58kg", 18, 30, "m", "");
		String[] first = { "Anton", "Bert" };
		String[] last = new String[2];
		// Makes two entries with clubs D0 and D1; last[i] takes the draw's form "surname (club
		// short)", for example "Adam (D0)" for i = 0.
		for (int i = 0; i < 2; i++) {
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete(first[i] + (i == 0 ? " Adam" : " Bauer"),
					"2000-06-01", "m", EventFixture.club("Dojang " + i, "D" + i)));
			last[i] = (i == 0 ? "Adam" : "Bauer") + " (D" + i + ")";
		}
		// the drawn pool and its record, from which the match caller's bouts come
		DrawRecorder.replaceIndividualDraw(cat, first, last, "1", new ArrayList<String>(), new ArrayList<String>());
		DrawWriter.writeDraws(Translator.translate("draw.option.club.short"), null,
				new ArrayList<String>(Arrays.asList(cat.getCategoryName())), new ArrayList<String>(), 1);
		Match m = new Match();
		m.setMatchNumber(1);
		m.setCatId(cat.getCategoryNumber());
		m.setPool(1);
		m.setFieldPos(33);
		m.setFieldPosOld(29); // the drawn pair stands at places 29 and 30
		m.setRound(1);
		m.setCatMatchNumber(1);
		m.setTableType(0);
		m.setName1("Anton Adam");
		m.setName2("Bert Bauer");
		MatchCallingDb.insertMatch(m);
		// the timetable puts match 1 on mat 1 (a DTM match block)
		DatabaseManager.executeUpdatePrepared(false,
				"INSERT INTO timetable (vernr, type, matchnumber, tatami, date, starttime, catname, knr) VALUES (?,?,?,?,?,?,?,?)",
				EventData.getInstance().getNumber(), 8, 1, 1, "2030-05-01", "2030-05-01 10:00:00", "Kyorugi -58kg",
				cat.getCategoryNumber());

		// Port 0 gives a free port; the socket is closed before the web server binds that port.
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		MainFrame mf = MainFrame.getInstance();
		// the board shows the current action of its mat: none from earlier matches
		mf.getMatchActions().clear();
		// Swing components are changed only on the event dispatch thread, so the panel is hidden
		// there.
		SwingDriver.onEdt(mf::hideRingPanelA);
		mf.stopWebServer(); // one left running by an earlier start keeps its own port
		// HTTP listens on the free port and HTTPS on the fixed application port, both bound to the
		// loopback address.
		mf.startWebServer(port, AppConstants.HTTPS_PORT, "127.0.0.1");
		return mf;
	}

	private static HeadToHeadScoreboard openBoard() throws Exception {
		// Clicks the link with this exact text on a new pane; if no link has that text, get()
		// throws and the test fails at once.
		SwingDriver.onEdt(() -> SwingDriver.findAll(new DisplayControlPane(), org.jdesktop.swingx.JXHyperlink.class).stream()
				.filter(l -> "Open Head to Head Display".equals(l.getText())).findFirst().get().doClick());
		// The window opens asynchronously, so wait until a head-to-head board is showing before
		// picking it.
		SwingDriver.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows())
				.anyMatch(w -> w instanceof HeadToHeadScoreboard && w.isShowing()));
		return (HeadToHeadScoreboard) java.util.Arrays.stream(java.awt.Window.getWindows())
				.filter(w -> w instanceof HeadToHeadScoreboard && w.isShowing()).findFirst().get();
	}

	@Test
	void postedActionsOfTheMatShowOnTheHeadToHeadBoard() throws Exception {
		MainFrame mf = drawnMatchOnMat1("headtohead");
		try {
			HeadToHeadScoreboard board = openBoard();

			// The URL-encoded query is filter[mat]=1; the reply must be 200 and list the match
			// with id "1".
			String matches = http("GET", "/ovr/matches?filter%5Bmat%5D=1", null);
			assertTrue(matches.startsWith("200 ") && matches.contains("\"id\":\"1\""), matches);

			// Posts a round start for round 2 at 1:30 with a score of 7 to 5; the board is
			// expected to show these values.
			String posted = http("POST", "/ovr/matches/1/actions",
					"{\"data\":{\"type\":\"matchActions\",\"attributes\":{\"action\":\"ROUND_START\",\"round\":2,"
							+ "\"roundTime\":\"1:30\",\"score\":{\"home\":7,\"away\":5},\"penalties\":{\"home\":1,\"away\":0}}}}");
			// 201 means the action was accepted and stored.
			assertEquals("201", posted.substring(0, 3), posted);

			@SuppressWarnings("unchecked")
			List<String>[] shown = new List[1];
			// Polls up to 50 times at 100 ms, about five seconds, and stops as soon as both the
			// round and the time are shown.
			for (int i = 0; i < 50; i++) {
				SwingDriver.onEdt(() -> shown[0] = SwingDriver.findAll(board.getContentPane(), JLabel.class).stream()
						.map(JLabel::getText).collect(Collectors.toList()));
				if (shown[0].contains("Round 2") && shown[0].contains("1:30")) {
					break;
				}
				Thread.sleep(100);
			}
			assertTrue(shown[0].contains("Round 2") && shown[0].contains("1:30"), "board shows " + shown[0]);
			// The scores appear as separate labels "7" and "5".
			assertTrue(shown[0].contains("7") && shown[0].contains("5"), "board shows " + shown[0]);
		} finally {
			mf.stopWebServer();
			SwingDriver.onEdt(mf::hideRingPanelA);
		}
	}

	/**
	 * Builds an action body with a fixed round time of 2:00 and no penalties, so only the action,
	 * the round and the score vary.
	 */
	private static String action(String action, int round, int home, int away) {
		return "{\"data\":{\"type\":\"matchActions\",\"attributes\":{\"action\":\"" + action + "\",\"round\":" + round
				+ ",\"roundTime\":\"2:00\",\"score\":{\"home\":" + home + ",\"away\":" + away
				+ "},\"penalties\":{\"home\":0,\"away\":0}}}}";
	}

	/** Two labels of the board as "home:away", once they read expected or after five seconds. */
	private static String shown(HeadToHeadScoreboard board, String home, String away, String expected) throws Exception {
		String[] text = new String[1];
		// text[0] starts as null, so the loop always reads at least once; it stops when the text
		// equals expected or after 50 tries, and the last text read is returned so a failing
		// assertion can show it.
		for (int i = 0; i < 50 && !expected.equals(text[0]); i++) {
			Thread.sleep(100);
			SwingDriver.onEdt(() -> {
				try {
					// The score labels are private fields, so they are read by name through
					// reflection, on the event thread.
					java.lang.reflect.Field h = HeadToHeadScoreboard.class.getDeclaredField(home);
					java.lang.reflect.Field a = HeadToHeadScoreboard.class.getDeclaredField(away);
					h.setAccessible(true);
					a.setAccessible(true);
					text[0] = ((JLabel) h.get(board)).getText() + ":" + ((JLabel) a.get(board)).getText();
				} catch (ReflectiveOperationException e) {
					// The Runnable cannot throw checked exceptions, so a failed lookup is wrapped
					// in an unchecked one.
					throw new IllegalStateException(e);
				}
			});
		}
		return text[0];
	}

	@Test
	void postedRoundsReachTheMatchReportAndTheRoundCells() throws Exception {
		MainFrame mf = drawnMatchOnMat1("headtoheadrounds");
		// Removes any report for match 1 left over from earlier, so the wait below only passes on
		// the report that MATCH_START creates.
		mf.getMatchResultBeans().remove("1");
		try {
			HeadToHeadScoreboard board = openBoard();
			http("GET", "/ovr/matches?filter%5Bmat%5D=1", null); // the scoring system lists the matches of its mat
			// MATCH_START is expected to create the report for match 1 with one period.
			assertEquals("201", http("POST", "/ovr/matches/1/actions", action("MATCH_START", 1, 0, 0)).substring(0, 3));
			SwingDriver.waitFor(() -> mf.getMatchResultBeans().containsKey("1")
					&& mf.getMatchResultBeans().get("1").getPeriods().size() == 1);
			MatchData report = mf.getMatchResultBeans().get("1");
			// Two successive scores in round 1, 3 to 1 and then 5 to 2; after each post the test
			// waits until competitor 2's total equals the away score, so the second action is
			// posted only after the first has been applied.
			int[][] scores = { { 3, 1 }, { 5, 2 } };
			for (int[] score : scores) {
				http("POST", "/ovr/matches/1/actions", action("SCORE_HOME_PUNCH", 1, score[0], score[1]));
				SwingDriver.waitFor(() -> report.getPeriods().get(0).getCompetitors().get(2).getTotalScore() == score[1]);
			}
			// An intermediate result for round 1, won by home; its status code is not checked,
			// only its effect below.
			http("POST", "/ovr/matches/1/results", "{\"data\":{\"type\":\"matchResults\",\"attributes\":{\"status\":\"INTERMEDIATE\","
					+ "\"round\":1,\"score\":{\"home\":5,\"away\":2},\"penalties\":{\"home\":0,\"away\":0},"
					+ "\"result\":{\"decision\":\"PTF\",\"homeType\":\"WIN\",\"awayType\":\"LOSS\"}}}}");
			// a second action of one round adds no period: round 1 is one period, 5:2, won by home
			assertEquals(1, report.getPeriods().size());
			// Round 1's period carries number "1" and winner "1", the home side, whose competitor
			// entry 1 holds the total of 5.
			PeriodInfo round1 = report.getPeriods().get(0);
			assertEquals("1", round1.getNumber());
			assertEquals("1", round1.getPeriodWinner());
			assertEquals(5, (int) round1.getCompetitors().get(1).getTotalScore());
			assertTrue(round1.getCompetitors().get(1).getLabel().startsWith("Anton Adam"), round1.getCompetitors().get(1).getLabel());
			// Home has won one round and away none; the blue label shows home's rounds won.
			assertEquals("1:0", shown(board, "scoreBlueLabel", "scoreRedLabel", "1:0"), "rounds won");

			// Starting round 2 adds a second period, after which round 1's cells show its final
			// score of 5 to 2.
			http("POST", "/ovr/matches/1/actions", action("ROUND_START", 2, 0, 0));
			SwingDriver.waitFor(() -> report.getPeriods().size() == 2);
			assertEquals("5:2", shown(board, "round1BlueLabel", "round1RedLabel", "5:2"), "round 1");
		} finally {
			mf.stopWebServer();
			SwingDriver.onEdt(mf::hideRingPanelA);
		}
	}
}
