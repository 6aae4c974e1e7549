package org.belrerio.set.server.videoreview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.URL;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ui.panels.VrUdpInterfacePanel;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Video review request: a coach's request page (/set/videoreview?vrrequest=BLUE) goes to
 * the video review system as a "RequestB" message of the VR UDP link started in its pane.
 */
class VideoReviewRequestTest {

	@Test
	void aBlueRequestReachesTheVideoReviewSystem() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("videoreview");
		MainFrame mf = MainFrame.getInstance();
		mf.stopVrUdpSender(); // a sender of an earlier test would keep its targets
		int port;
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		try (DatagramSocket vr = new DatagramSocket(0)) {
			vr.setSoTimeout(3000);
			AppSettings.setSetVrUdpSenderIpsPorts("127.0.0.1:" + vr.getLocalPort());
			SwingDriver.onEdt(() -> SwingDriver.button(new VrUdpInterfacePanel(), "Start").doClick());
			mf.stopWebServer(); // one left running by an earlier start keeps its own port
			mf.startWebServer(port, AppConstants.HTTPS_PORT, "127.0.0.1");
			try {
				HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/set/videoreview?vrrequest=BLUE")
						.openConnection();
				assertEquals(200, c.getResponseCode());
				String page = new String(c.getInputStream().readAllBytes());
				assertTrue(page.contains("Video Review Request"), page);

				DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
				vr.receive(p);
				assertEquals("\u0002VRR;RequestB=1;\u0003", new String(p.getData(), 0, p.getLength()));
			} finally {
				mf.stopWebServer();
				mf.stopVrUdpSender();
			}
		}
	}
}
