package org.belrerio.set.server.set.udp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

class SetUdpRelayTest {

	@Test
	void aScoreboardsUdpMatchMessageReachesTheClientsOfItsArea() throws Exception {
		AppSettings.applyDefaults();
		try (ServerSocket freeTcp = new ServerSocket(0); DatagramSocket freeUdp = new DatagramSocket(0)) {
			AppSettings.setSetSetTcpServerPort(String.valueOf(freeTcp.getLocalPort()));
			AppSettings.setSetAmDefaultUdpListenerPort(String.valueOf(freeUdp.getLocalPort()));
		}
		AppSettings.setSetAmDefaultUdpListenerIp("127.0.0.1");
		MainFrame mf = MainFrame.getInstance();
		mf.startSetTcpServer();
		mf.startSetUdpClient();
		try {
			assertFalse(mf.isSetUdpClientStopped());
			String[] hostPort = mf.getTcpServerInfo().split(":");
			try (Socket client = new Socket(hostPort[0], Integer.parseInt(hostPort[1]));
					DatagramSocket scoreboard = new DatagramSocket()) {
				client.setSoTimeout(3000);
				Thread.sleep(300); // the server registers the new client
				byte[] frame = ("\u0002{\"Type\":\"MATCH\",\"MatchArea\":2,\"ScoreA\":\"3\",\"ScoreB\":\"1\"}\u0003").getBytes("UTF-8");
				scoreboard.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"),
						Integer.parseInt(AppSettings.getSetAmDefaultUdpListenerPort())));

				// relayed to the SET TCP clients as an STX … ETX frame
				InputStream in = client.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int b;
				while ((b = in.read()) != 3 && b != -1) {
					out.write(b);
				}
				String relayed = out.toString("UTF-8");
				assertEquals('\u0002', relayed.charAt(0));
				JsonObject json = JsonParser.parseString(relayed.substring(1)).getAsJsonObject();
				assertEquals("MATCH", json.get("Type").getAsString());
				assertEquals(2, json.get("MatchArea").getAsInt());
				assertEquals("3", json.get("ScoreA").getAsString());
			}
		} finally {
			mf.stopSetUdpClient();
			mf.stopSetTcpServer();
		}
		assertTrue(mf.isSetUdpClientStopped());
	}
}
