package org.belrerio.set.main;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.net.DatagramSocket;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.ui.panels.PssSenderPanel;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * A match message kept as the last PSS message leaves the SET UDP sender as it is: the PSS sender
 * pane's event 43 (remote start/stop) is not sent with every message.
 */
class PssMessageStoreTest {

	@Test
	void aMatchMessageLeavesTheRunningUdpSenderRunning() throws Exception {
		AppSettings.applyDefaults();
		MainFrame mf = MainFrame.getInstance();
		// Port 0 lets the system pick a free port, so the sender gets a local target no other test
		// holds. The socket stays open until the assertion is done.
		try (DatagramSocket target = new DatagramSocket(0)) {
			AppSettings.setSetSetUdpSenderIpsPorts("127.0.0.1:" + target.getLocalPort() + ":1");
			SwingDriver.onEdt(PssSenderPanel::new); // as the Data services panel makes it
			mf.startSetUdpSender(); // the pane's Start, after its licence check
			try {
				// If the message stopped the sender, the stop would come from the pane's worker,
				// not from this call. That is why the check waits first.
				SetBroadcaster.publishMatch(new SETTCPUDPRSSBean());
				Thread.sleep(2000); // the pane's start/stop runs on a worker thread
				assertFalse(mf.isSetUdpSenderStopped(), "the match message stopped the SET UDP sender");
			} finally {
				// MainFrame is a singleton, so a sender left running would carry over into later
				// tests.
				mf.stopSetUdpSender();
			}
		}
	}
}
