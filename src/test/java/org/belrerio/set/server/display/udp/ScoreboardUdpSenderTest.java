/*
 * Tests that the UDP sender, started through the server interface pane's button, delivers what
 * MainFrame.broadcastMessage sends as datagrams to the addresses in the sender setting. Each test
 * binds a receiving socket on a port the system picks and writes that address into AppSettings
 * before clicking Start. It stops the sender in finally, so the shared MainFrame instance does not
 * carry targets into the next test.
 */
package org.belrerio.set.server.display.udp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.swing.JButton;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.display.scoreboard.message.KeyValueResponse;
import org.belrerio.set.ui.panels.ServerInterfacePane;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The scoreboard link's UDP sender: "Start" in the UDP Sender box of the server interface pane
 * starts it, and a scoreboard message broadcast by the program reaches the configured target.
 */
class ScoreboardUdpSenderTest {

	@Test
	void startedSenderDeliversBroadcastsToTheTarget() throws Exception {
		AppSettings.applyDefaults();
		// The texts of answered dialogs are collected in notices, which the failure message prints
		// when nothing arrives.
		List<String> notices = SwingDriver.answerDialogs();
		MainFrame mf = MainFrame.getInstance();
		mf.stopUdpSender(); // a sender of an earlier test would keep its targets
		try (DatagramSocket scoreboard = new DatagramSocket(0)) {
			// Three seconds bounds the wait in receive, so a sender that never delivers fails the
			// test instead of hanging it.
			scoreboard.setSoTimeout(3000);
			// The target uses host:port form, with the port the system assigned to the receiving
			// socket.
			AppSettings.setSetUdpSenderIpsPorts("127.0.0.1:" + scoreboard.getLocalPort());
			SwingDriver.onEdt(() -> {
				ServerInterfacePane pane = new ServerInterfacePane();
				// the first "Start" is the TCP server's, the second the UDP sender's
				SwingDriver.findAll(pane, JButton.class).stream().filter(b -> "Start".equals(b.getText()))
						.skip(1).findFirst().get().doClick();
			});
			try {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", "105");
				res.addEntry("State", "Presentation");
				// The same built response is compared with the datagram, so the check is on exact
				// delivery rather than on a fixed text.
				mf.broadcastMessage(res.buildResponse());

				// A 2048-byte buffer; getLength then gives the real datagram size, and only that
				// many bytes are decoded.
				DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
				try {
					scoreboard.receive(p);
				} catch (java.net.SocketTimeoutException e) {
					fail("nothing received; notices shown: " + notices);
				}
				// ISO-8859-1 maps each byte to one char, so the text matches only if the bytes
				// arrived unchanged.
				assertEquals(res.buildResponse(), new String(p.getData(), 0, p.getLength(), StandardCharsets.ISO_8859_1));
			} finally {
				mf.stopUdpSender();
			}
		}
	}

	/**
	 * Two targets separated by a comma and a space. Only the second socket is read, which shows
	 * that the entry after ", " is still used as a target.
	 */
	@Test
	void aTargetListedAfterCommaAndSpaceAlsoGetsTheBroadcast() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		MainFrame mf = MainFrame.getInstance();
		mf.stopUdpSender();
		try (DatagramSocket first = new DatagramSocket(0); DatagramSocket second = new DatagramSocket(0)) {
			// Only the second socket gets a timeout because it is the only one read.
			second.setSoTimeout(3000);
			AppSettings.setSetUdpSenderIpsPorts("127.0.0.1:" + first.getLocalPort() + ", 127.0.0.1:" + second.getLocalPort());
			SwingDriver.onEdt(() -> SwingDriver.findAll(new ServerInterfacePane(), JButton.class).stream()
					.filter(b -> "Start".equals(b.getText())).skip(1).findFirst().get().doClick());
			try {
				mf.broadcastMessage("RSC=105");
				DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
				second.receive(p);
				assertEquals("RSC=105", new String(p.getData(), 0, p.getLength(), StandardCharsets.ISO_8859_1));
			} finally {
				mf.stopUdpSender();
			}
		}
	}
}
