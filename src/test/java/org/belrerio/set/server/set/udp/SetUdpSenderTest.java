package org.belrerio.set.server.set.udp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

/**
 * The SET UDP sender (PSS sender pane, after its licence check): a match message of a field of play
 * goes, framed STX … ETX, to the targets of that field of play and to those of all fields (0), not
 * to the targets of another one.
 */
class SetUdpSenderTest {

	@Test
	void matchMessagesReachTheTargetsOfTheirFieldOfPlay() throws Exception {
		AppSettings.applyDefaults();
		MainFrame mf = MainFrame.getInstance();
		mf.stopSetUdpSender(); // a sender of an earlier test would keep its targets
		try (DatagramSocket fop1 = new DatagramSocket(0); DatagramSocket fop2 = new DatagramSocket(0);
				DatagramSocket all = new DatagramSocket(0)) {
			AppSettings.setSetSetUdpSenderIpsPorts("127.0.0.1:" + fop1.getLocalPort() + ":1,127.0.0.1:"
					+ fop2.getLocalPort() + ":2,127.0.0.1:" + all.getLocalPort());
			mf.startSetUdpSender();
			try {
				String msg = "{\"Type\":\"SCORE\",\"MatchArea\":2}";
				mf.broadcastMessage(msg, 2);
				String framed = "\u0002" + msg + "\u0003";
				assertEquals(framed, receive(fop2, 3000));
				assertEquals(framed, receive(all, 3000));
				assertThrows(SocketTimeoutException.class, () -> receive(fop1, 500));
			} finally {
				mf.stopSetUdpSender();
			}
		}
	}

	private static String receive(DatagramSocket s, int timeout) throws Exception {
		s.setSoTimeout(timeout);
		DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
		s.receive(p);
		return new String(p.getData(), 0, p.getLength());
	}
}
