package org.belrerio.set.server.servlet.scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

/**
 * The scoreboard store of the web server (/set/scoreboard_backend?id=…): a board state put by the
 * operator's page is what the display page gets back for that id; another id starts from the
 * default board, and a body that is not JSON is refused.
 */
class ScoreboardStoreTest {

	private static int port;
	private static int status;

	private static String call(String method, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		status = c.getResponseCode();
		try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
			// The error stream can be null when no body was sent; an empty string is returned
			// then.
			return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void aPutBoardIsReadBackForItsId() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("scoreboardstore");
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// nanoTime makes the id differ per run, so a board file left by an earlier run cannot
		// answer this one.
		String id = "mat" + System.nanoTime();
		// These are recorded before the servlet runs, so cleanup removes only directories that did
		// not exist before.
		boolean hadTemp = java.nio.file.Files.isDirectory(java.nio.file.Paths.get("temp"));
		boolean hadData = java.nio.file.Files.isDirectory(java.nio.file.Paths.get("temp", "scoreboard_data"));
		MainFrame.getInstance().stopWebServer(); // one left running by an earlier start keeps its own port
		MainFrame.getInstance().startWebServer(port, AppConstants.HTTPS_PORT, "127.0.0.1");
		try {
			call("PUT", "/set/scoreboard_backend?id=" + id, "{\"sport\":\"Judo\",\"home\":{\"name\":\"Anna\",\"score\":10}}");
			assertEquals(200, status);
			String board = call("GET", "/set/scoreboard_backend?id=" + id, null);
			assertTrue(board.contains("\"Judo\"") && board.contains("\"Anna\"") && board.contains("\"updatedAt\""), board);

			String other = call("GET", "/set/scoreboard_backend?id=" + id + "x", null);
			// Appending x gives an id that was never put, which must come back as the default
			// board with its Home name.
			assertTrue(other.contains("\"Home\"") && !other.contains("Anna"), other);

			// A body that is not JSON must be refused with 400.
			call("PUT", "/set/scoreboard_backend?id=" + id, "not json");
			assertEquals(400, status);
		} finally {
			MainFrame.getInstance().stopWebServer();
			java.nio.file.Files.deleteIfExists(java.nio.file.Paths.get("temp", "scoreboard_data", id + ".json"));
			// the directories the servlet created, when empty
			try {
				// Deleting a directory that still holds files throws DirectoryNotEmptyException;
				// the directory is then kept along with the other files.
				if (!hadData) {
					java.nio.file.Files.deleteIfExists(java.nio.file.Paths.get("temp", "scoreboard_data"));
				}
				if (!hadTemp) {
					java.nio.file.Files.deleteIfExists(java.nio.file.Paths.get("temp"));
				}
			} catch (java.nio.file.DirectoryNotEmptyException othersFiles) {
				// kept
			}
		}
	}
}
