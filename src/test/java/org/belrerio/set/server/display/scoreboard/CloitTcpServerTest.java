/*
 * Reserves two free ports, one for the CLOIT setting and one for the server setting, and turns
 * CLOIT mode on. It then starts the main frame's TCP server and checks that it reports the CLOIT
 * port and accepts a connection there.
 */
package org.belrerio.set.server.display.scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

/** In CLOIT mode the TCP server listens on the port of the CLOIT pane, not on the display server's. */
class CloitTcpServerTest {

	@Test
	void theCloitServerListensOnTheCloitPort() throws Exception {
		AppSettings.applyDefaults();
		int cloitPort;
		// Port 0 makes the system pick free ports; both sockets close at the end of the try, so
		// the server can bind them.
		try (ServerSocket free = new ServerSocket(0); ServerSocket free2 = new ServerSocket(0)) {
			cloitPort = free.getLocalPort();
			AppSettings.setSetTcpCloitPort(String.valueOf(cloitPort));
			AppSettings.setSetTcpServerPort(String.valueOf(free2.getLocalPort()));
		}
		AppSettings.setSetCloitMode("true");
		AppSettings.setSetStaticLocalUdpSt("127.0.0.1");
		MainFrame mf = MainFrame.getInstance();
		mf.startTcpServer();
		try {
			assertEquals(cloitPort, mf.getTcpServerPort());
			// A refused connection throws and fails the test.
			new java.net.Socket("127.0.0.1", cloitPort).close();
		} finally {
			// Stopped in finally so the port is freed even when an assertion fails.
			mf.stopTcpServer();
		}
	}
}
