/*
 * Creates an event with one match on mat 1 of the timetable, starts the main frame's web server on
 * a free port and opens three RTDS boards from a single display control pane. It then acts as the
 * scoring system, listing the matches of mat 1 and posting one round-start action, and waits until
 * each board shows the round time and both scores. The finally block stops the web server and
 * hides ring panels D, G and F, which close the opened boards.
 */
package org.belrerio.set.scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.taskpanes.DisplayControlPane;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * The RTDS boards (display control pane, "Open RTDS Display", its Para form and the 10-ring board)
 * show the match that the WT OVR system posts for a mat of the tatami list.
 */
class RtdsBoardsTest {

	/**
	 * Filled with a free port before the web server starts; http sends every request to this port.
	 */
	private static int port;

	/**
	 * Returns only the status code, which the test compares with 200 and 201.
	 */
	private static int http(String method, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/vnd.api+json");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		return c.getResponseCode();
	}

	/**
	 * Collects the label texts of the first showing window of the given class, on the event
	 * thread; get() throws when no such window shows yet, and the wait below counts that as not
	 * shown.
	 */
	private static List<String> shownOn(Class<? extends JFrame> board) throws Exception {
		@SuppressWarnings("unchecked")
		List<String>[] shown = new List[1];
		SwingDriver.onEdt(() -> shown[0] = SwingDriver.findAll(((JFrame) Arrays.stream(Window.getWindows())
				.filter(w -> board.isInstance(w) && w.isShowing()).findFirst().get()).getContentPane(), JLabel.class)
				.stream().map(JLabel::getText).collect(Collectors.toList()));
		return shown[0];
	}

	@Test
	void postedActionsOfAListedMatShowOnTheRtdsBoards() throws Exception {
		AppSettings.applyDefaults();
		// Only the mat named in this setting is listed, so the boards follow the timetable's mat
		// 1.
		AppSettings.setSetTatamiList("Tatami 1");
		SwingDriver.answerDialogs();
		EventFixture.openEvent("rtds");
		CategoryInfo cat = EventFixture.category("Kyorugi -68kg", 18, 30, "m", "");
		Match m = new Match();
		m.setMatchNumber(1);
		m.setCatId(cat.getCategoryNumber());
		m.setPool(1);
		m.setFieldPos(33);
		m.setFieldPosOld(1);
		m.setRound(1);
		m.setCatMatchNumber(1);
		m.setTableType(0);
		MatchCallingDb.insertMatch(m);
		// The timetable row of type 8 puts match 1 on mat 1 of this event.
		DatabaseManager.executeUpdatePrepared(false,
				"INSERT INTO timetable (vernr, type, matchnumber, tatami, date, starttime, catname, knr) VALUES (?,?,?,?,?,?,?,?)",
				EventData.getInstance().getNumber(), 8, 1, 1, "2030-05-01", "2030-05-01 10:00:00", "Kyorugi -68kg",
				cat.getCategoryNumber());

		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		MainFrame mf = MainFrame.getInstance();
		mf.getMatchActions().clear();
		mf.stopWebServer();
		mf.startWebServer(port, AppConstants.HTTPS_PORT, "127.0.0.1");
		try {
			DisplayControlPane pane = new DisplayControlPane();
			// Each link on the same pane opens one board: the plain one, the Para one and the one
			// for up to 10 rings.
			for (String open : new String[] { "Open RTDS Display", "Open RTDS Display - Para",
					"Open RTDS Display - Best of 3 (up to 10 Rings)" }) {
				SwingDriver.onEdt(() -> SwingDriver.findAll(pane, org.jdesktop.swingx.JXHyperlink.class).stream()
						.filter(l -> open.equals(l.getText())).findFirst().get().doClick());
			}
			assertEquals(200, http("GET", "/ovr/matches?filter%5Bmat%5D=1", null));
			// A round start for round 2 at 1:30 with a score of 7 to 5, which every board is
			// expected to show.
			assertEquals(201, http("POST", "/ovr/matches/1/actions",
					"{\"data\":{\"type\":\"matchActions\",\"attributes\":{\"action\":\"ROUND_START\",\"round\":2,"
							+ "\"roundTime\":\"1:30\",\"score\":{\"home\":7,\"away\":5},\"penalties\":{\"home\":1,\"away\":0}}}}"));

			// Each board is checked in turn: wait until the round time appears, then read its
			// labels again and check both scores.
			for (Class<? extends JFrame> board : Arrays.asList(TatamiBoardFrame.class, FiveMatFrame.class, TenMatFrame.class)) {
				SwingDriver.waitFor(() -> {
					try {
						return shownOn(board).contains("1:30");
					} catch (Exception e) {
						return false;
					}
				});
				List<String> shown = shownOn(board);
				assertTrue(shown.contains("7") && shown.contains("5"), board.getSimpleName() + " shows " + shown);
			}
		} finally {
			mf.stopWebServer();
			SwingDriver.onEdt(mf::hideRingPanelD);
			SwingDriver.onEdt(mf::hideRingPanelG);
			SwingDriver.onEdt(mf::hideRingPanelF);
		}
	}
}
