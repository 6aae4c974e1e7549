package org.belrerio.set.server.set.tcp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

class SetTcpServerTest {

	/** Reads one STX … ETX frame. */
	private static String readFrame(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != 3) {
			if (b == -1) {
				break;
			}
			out.write(b);
		}
		String frame = out.toString("UTF-8");
		assertEquals('\u0002', frame.charAt(0));
		return frame.substring(1);
	}

	@Test
	void clientsOfTheSetTcpServerGetTheMatchMessagesOfTheirArea() throws Exception {
		AppSettings.applyDefaults();
		String port;
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = String.valueOf(free.getLocalPort());
		}
		AppSettings.setSetSetTcpServerPort(port);
		MainFrame mf = MainFrame.getInstance();
		mf.startSetTcpServer();
		try {
			assertFalse(mf.isSetTcpServerStopped());
			String[] hostPort = mf.getTcpServerInfo().split(":");
			assertEquals(port, hostPort[1]);
			try (Socket client = new Socket(hostPort[0], Integer.parseInt(hostPort[1]))) {
				client.setSoTimeout(3000);
				Thread.sleep(300); // the server registers the new client
				String json = "{\"Type\":\"MATCH\",\"MatchArea\":2,\"ScoreA\":\"3\"}";
				mf.broadcastMessage(json, 2);
				assertEquals(json, readFrame(client.getInputStream()));
			}
		} finally {
			mf.stopSetTcpServer();
		}
		assertTrue(mf.isSetTcpServerStopped());
	}

	@Test
	void aServerWhosePortIsTakenEndsItsThread() throws Exception {
		AppSettings.applyDefaults();
		try (java.net.ServerSocket taken = new java.net.ServerSocket(0)) {
			AppSettings.setSetSetTcpServerPort(String.valueOf(taken.getLocalPort()));
			TcpServer server = new TcpServer();
			server.start();
			server.join(2000);
			boolean alive = server.isAlive();
			server.running = false; // ends a thread that is still looping
			assertFalse(alive);
		}
	}
}
