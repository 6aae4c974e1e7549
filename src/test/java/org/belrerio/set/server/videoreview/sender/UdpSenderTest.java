/*
 * Checks how UdpSender routes each payload by field of play. The target list names one local
 * socket for field 1 and one with no field number, and each send is followed by reads on both with
 * a two-second timeout. The socket with no field number gets both messages, while the field-1
 * socket gets only the message sent for field 1.
 */
package org.belrerio.set.server.videoreview.sender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.belrerio.set.W.settings.AppSettings;
import org.junit.jupiter.api.Test;

/** Video review requests go by UDP to the configured targets of the field of play (0 = all). */
class UdpSenderTest {

	/**
	 * Decodes only the received length, so the unused rest of the 256-byte buffer stays out of the
	 * string. A socket that gets nothing throws SocketTimeoutException after the timeout its
	 * caller set.
	 */
	private static String receive(DatagramSocket socket) throws Exception {
		DatagramPacket packet = new DatagramPacket(new byte[256], 256);
		socket.receive(packet);
		return new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
	}

	@Test
	void requestsReachTheTargetsOfTheirFieldOfPlay() throws Exception {
		AppSettings.applyDefaults();
		try (DatagramSocket fop1 = new DatagramSocket(0); DatagramSocket all = new DatagramSocket(0)) {
			fop1.setSoTimeout(2000);
			all.setSoTimeout(2000);
			AppSettings.setSetVrUdpSenderIpsPorts("127.0.0.1:" + fop1.getLocalPort() + ":1,127.0.0.1:" + all.getLocalPort());
			UdpSender sender = new UdpSender();
			try {
				sender.send("RequestA".getBytes(StandardCharsets.UTF_8), 2);
				assertEquals("RequestA", receive(all));
				// The field-1 socket must stay silent for two seconds, because this message went
				// to field 2.
				assertThrows(SocketTimeoutException.class, () -> receive(fop1));

				sender.send("DecisionB".getBytes(StandardCharsets.UTF_8), 1);
				assertEquals("DecisionB", receive(fop1));
				assertEquals("DecisionB", receive(all));
			} finally {
				sender.stop();
			}
		}
	}
}
