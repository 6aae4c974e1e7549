package org.belrerio.set.queue;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.wizard.SwingDriver;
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
		// Binding port 0 gives a free port. The socket is closed at once, so the server can bind
		// that port next.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		AppSettings.setSetSportSidWebsocketPort("" + port);
		AppSettings.setSetSportSidUseSecureWebsocket("false");
		AppController controller = new AppController();
		controller.startServer();
		WebSocketClient client = new WebSocketClient();
		client.start();
		try {
			Session session = client.connect(new WebSocketAdapter(), new URI("ws://127.0.0.1:" + port + "/")).get(10, TimeUnit.SECONDS);
			String card = "{\"id\":7,\"int_number\":\"GER-7\",\"first_name\":\"Anna\",\"family_name\":\"Berg\",\"date_of_birth\":\"2001-02-03\",\"code_country\":\"GER\"}";
			session.getRemote().sendString(card);
			// This card has no date_of_birth and must not be queued.
			session.getRemote().sendString("{\"id\":8,\"first_name\":\"No\",\"family_name\":\"Birthday\"}");
			// This is a second copy of the first card and must not be queued again.
			session.getRemote().sendString(card);
			// This card has no int_number or code_country and is still queued.
			session.getRemote().sendString("{\"id\":9,\"first_name\":\"Carl\",\"family_name\":\"Last\",\"date_of_birth\":\"1999-09-09\"}");
			// The polls below expect the queue to keep the order in which the cards were sent.
			SwingDriver.waitFor(() -> controller.queueSize() == 2);
			Participant2 first = controller.pollParticipant();
			assertEquals("GER-7", first.getIntNumber());
			assertEquals("GER", first.getNfCountryCode()); // taken from the country code
			assertEquals(9, controller.pollParticipant().getId());
			session.close();
		} finally {
			// Both are stopped even on failure, so the port is released.
			client.stop();
			controller.stopServer();
		}
	}
}
