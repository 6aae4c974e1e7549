package org.belrerio.set.server.servlet.vote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import javax.swing.JList;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.devices.ScoringAuth;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.auth.AssignmentPanel;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Judges' vote devices: a phone pairs on the vote page with the PIN of the pairing window,
 * the operator assigns it, and its vote is then counted for its referee; a device that was not
 * assigned cannot vote.
 */
class VoteScoringTest {

	/** Where MainFrame keeps the paired devices (REFEREES_APP_FILE), relative to the working dir. */
	private static final Path DEVICES = Paths.get("temp", "referees_app.json");

	private static int port;
	private static String cookie;

	private static String post(String path, String form, String sendCookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		if (sendCookie != null) {
			c.setRequestProperty("Cookie", sendCookie);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		int status = c.getResponseCode();
		String set = c.getHeaderField("Set-Cookie");
		if (set != null) {
			// Only name=value is kept, the part that is sent back in the Cookie header.
			cookie = set.split(";")[0];
		}
		try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
			return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void anAssignedDeviceVotesForItsReferee() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("vote");
		MainFrame mf = MainFrame.getInstance();
		// Points are cleared first, so a missing entry for referee 2 later can only mean this
		// device's vote was refused.
		mf.getRefereePoints().clear();
		// start without the pairings other runs left (file and memory); put them back afterwards
		boolean hadTempDir = Files.isDirectory(DEVICES.getParent());
		// The file bytes and a copy of the in-memory pairings let the finally block put back what
		// other runs left.
		byte[] savedFile = Files.exists(DEVICES) ? Files.readAllBytes(DEVICES) : null;
		HashMap<String, ScoringAuth> savedPairings = new HashMap<>(mf.getRefereesApp());
		Files.deleteIfExists(DEVICES);
		mf.getRefereesApp().clear();
		cookie = null;
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// A server still running from an earlier start would keep its own port, so it is stopped
		// before this one starts.
		mf.stopWebServer(); // one left running by an earlier start keeps its own port
		try {
			mf.startWebServer(port, AppConstants.HTTPS_PORT, "127.0.0.1");
			// This is the PIN the pairing window would show; refnr=2 pairs the phone for referee
			// 2.
			int pin = mf.generatePinApp();
			post("/set/sc_vote_pair", "pin=" + pin + "&refnr=2", null);
			assertNotNull(cookie, "the device gets its id as a cookie");
			// The cookie value after = is the device id, the key under which the device is paired.
			String uuid = cookie.substring(cookie.indexOf('=') + 1);
			assertTrue(mf.getRefereesApp().containsKey(uuid));

			// not yet assigned: the vote is not taken
			post("/set/sc_vote_score", "winner1=1", cookie);
			// The device is paired but not yet assigned, so its vote must not reach referee 2.
			assertFalse(mf.getRefereePoints().containsKey(2));

			// the operator assigns the device in the assignment panel
			SwingDriver.onEdt(() -> {
				AssignmentPanel panel = new AssignmentPanel();
				// Refresh fills the list with paired devices; the entry that starts with this
				// device's id is selected before Assign.
				SwingDriver.button(panel, "Refresh").doClick();
				JList<?> list = SwingDriver.find(panel, JList.class);
				for (int i = 0; i < list.getModel().getSize(); i++) {
					if (String.valueOf(list.getModel().getElementAt(i)).startsWith(cookie.substring(cookie.indexOf('=') + 1))) {
						list.setSelectedIndex(i);
					}
				}
				SwingDriver.button(panel, "Assign").doClick();
			});
			assertTrue(mf.isRefereeAppAssigned("2"));

			post("/set/sc_vote_score", "winner2=1", cookie);
			ScoringObject2 vote = mf.getRefereePoints().get(2);
			assertNotNull(vote, "the vote of referee 2");
			// A winner2=1 vote gives the second score 1 and leaves the first at 0.
			assertEquals(0f, vote.getScoreValue());
			assertEquals(1f, vote.getScoreValue2());
		} finally {
			mf.stopWebServer();
			mf.getRefereePoints().clear();
			mf.getRefereesApp().clear();
			mf.getRefereesApp().putAll(savedPairings);
			// The pairings file is restored as found; if there was none, the file and a temp
			// directory created here are removed.
			if (savedFile != null) {
				Files.write(DEVICES, savedFile);
			} else {
				Files.deleteIfExists(DEVICES);
				try {
					if (!hadTempDir) {
						Files.deleteIfExists(DEVICES.getParent());
					}
				} catch (java.nio.file.DirectoryNotEmptyException othersFiles) {
					// kept
				}
			}
		}
	}
}
