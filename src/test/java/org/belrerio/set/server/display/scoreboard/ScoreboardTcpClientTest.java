package org.belrerio.set.server.display.scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.message.tcp.ColorMessage;
import org.belrerio.set.ui.panels.TcpClientPanel;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The scoreboard link's TCP client: "Start" in the TCP client pane connects to the external system
 * of the settings, which then gets the tatami colour message the point lists send.
 */
class ScoreboardTcpClientTest {

	@Test
	void startedClientSendsTheColourMessageToTheExternalSystem() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		MainFrame mf = MainFrame.getInstance();
		mf.stopTcpClient(); // a client of an earlier test would keep its address
		try (ServerSocket external = new ServerSocket(0)) {
			// Without this timeout, a Start that never connects would hang the test in accept.
			external.setSoTimeout(5000);
			AppSettings.setSetTcpClientServerIp("127.0.0.1");
			AppSettings.setSetTcpClientPort(String.valueOf(external.getLocalPort()));
			SwingDriver.onEdt(() -> SwingDriver.button(new TcpClientPanel(), "Start").doClick());
			// accept returns only after the client has connected, so from here on the client must
			// count as running.
			try (Socket link = external.accept()) {
				assertFalse(mf.isTcpClientStopped());
				String msg = new ColorMessage("01", "R").toString();
				mf.sendTcpMessage(msg);
				link.setSoTimeout(3000);
				InputStream in = link.getInputStream();
				// Reads as many bytes as the message has characters, which holds only while every
				// character is one byte in UTF-8.
				byte[] got = in.readNBytes(msg.length());
				assertEquals(msg, new String(got, StandardCharsets.UTF_8));
			} finally {
				mf.stopTcpClient();
			}
		}
	}
}
