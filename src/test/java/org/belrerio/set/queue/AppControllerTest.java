/*
 * Starts the queue's websocket server on a free local port and talks to it with a Jetty client,
 * once over plain ws and once over wss with a keystore that the JDK's keytool creates for the
 * test. Each test writes the port and the secure flag into AppSettings before it constructs
 * AppController, so the settings are in place when startServer runs. The finally blocks stop both
 * client and server, and the secure test also restores the flag and the password property and
 * deletes the keystore, so the tests that follow start with a plain server.
 */
package org.belrerio.set.queue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.wizard.SwingDriver;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.client.WebSocketClient;
import org.junit.jupiter.api.Test;

/**
 * Sports-ID: an ID card sent to the queue's websocket server is queued once; a card
 * without date of birth and a second copy of a queued card are not.
 */
class AppControllerTest {

	@Test
	void cardsSentToTheWebsocketAreQueuedOnce() throws Exception {
		int port;
		// Binding port 0 lets the operating system pick a free port; the socket is closed at once
		// so the controller can bind that port itself.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The port setting takes a string, hence the concatenation with an empty string.
		AppSettings.setSetSportSidWebsocketPort("" + port);
		AppSettings.setSetSportSidUseSecureWebsocket("false");
		AppController controller = new AppController();
		controller.startServer();
		WebSocketClient client = new WebSocketClient();
		client.start();
		try {
			// connect returns a Future; the ten-second bound makes the test fail instead of
			// hanging if the server never accepts the connection.
			Session session = client.connect(new WebSocketAdapter(), new URI("ws://127.0.0.1:" + port + "/")).get(10, TimeUnit.SECONDS);
			String card = "{\"id\":7,\"int_number\":\"GER-7\",\"first_name\":\"Anna\",\"family_name\":\"Berg\",\"date_of_birth\":\"2001-02-03\",\"code_country\":\"GER\"}";
			session.getRemote().sendString(card);
			// This card has no date_of_birth, so the test expects it not to be queued.
			session.getRemote().sendString("{\"id\":8,\"first_name\":\"No\",\"family_name\":\"Birthday\"}");
			// A second copy of the first card, which the test expects to be dropped as a
			// duplicate.
			session.getRemote().sendString(card);
			session.getRemote().sendString("{\"id\":9,\"first_name\":\"Carl\",\"family_name\":\"Last\",\"date_of_birth\":\"1999-09-09\"}");
			// Messages are handled asynchronously, so wait until exactly two entries are queued:
			// the first copy of id 7 and id 9.
			SwingDriver.waitFor(() -> controller.queueSize() == 2);
			// Polling returns entries in the order they were queued, so id 7 comes first and id 9
			// second.
			Participant2 first = controller.pollParticipant();
			assertEquals("GER-7", first.getIntNumber());
			assertEquals("GER", first.getNfCountryCode()); // taken from the country code
			assertEquals(9, controller.pollParticipant().getId());
			session.close();
		} finally {
			client.stop();
			controller.stopServer();
		}
	}

	@Test
	void theSecureServerOpensTheKeystoreWithThePasswordOfTheSettings() throws Exception {
		File store = new File("keystore/jetty.store");
		store.getParentFile().mkdirs();
		// Runs keytool from the running JDK to write a PKCS12 keystore with an RSA key, valid for
		// two days, at the path the secure server opens; inheritIO sends keytool's output to the
		// test log.
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
				"-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2",
				"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "own-secret").inheritIO().start();
		// Exit code 0 means the keystore was written; without it the server could not start over
		// TLS.
		assertEquals(0, keytool.waitFor());
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		AppSettings.setSetSportSidWebsocketPort("" + port);
		AppSettings.setSetSportSidUseSecureWebsocket("true");
		// The server is expected to take the keystore password from this property of the main
		// frame.
		MainFrame.getInstance().getProperties().setProperty("setjettykeystorepassword", "own-secret");
		SwingDriver.answerDialogs();
		AppController controller = new AppController();
		controller.startServer();
		// Passing true trusts every certificate, so the client accepts the self-signed key that
		// keytool just made.
		WebSocketClient client = new WebSocketClient(new SslContextFactory(true));
		client.start();
		try {
			assertTrue(controller.isServerRunning());
			Session session = client.connect(new WebSocketAdapter(), new URI("wss://127.0.0.1:" + port + "/")).get(10, TimeUnit.SECONDS);
			assertTrue(session.isOpen());
			session.close();
		} finally {
			client.stop();
			controller.stopServer();
			AppSettings.setSetSportSidUseSecureWebsocket("false");
			MainFrame.getInstance().getProperties().remove("setjettykeystorepassword");
			store.delete();
		}
	}
}
