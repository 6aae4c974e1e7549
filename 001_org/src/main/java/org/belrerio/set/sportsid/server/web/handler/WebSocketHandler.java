package org.belrerio.set.sportsid.server.web.handler;

import java.awt.Color;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.queue.Participant2;

import com.google.gson.Gson;

/**
 * Websocket endpoint of the registration queue: each text message is one ID card as JSON (the
 * field names of {@link Participant2}); a valid card that is not queued yet is put in the queue.
 */
public class WebSocketHandler extends org.eclipse.jetty.websocket.server.WebSocketHandler {

	@Override
	public void configure(WebSocketServletFactory factory) {
		// Jetty creates the CardSocket instances itself, so the class needs a public no-argument
		// constructor.
		factory.register(CardSocket.class);
	}

	@WebSocket
	public static class CardSocket {

		@OnWebSocketMessage
		public void onMessage(Session session, String message) {
			AppController controller = AppController.getInstance();
			Participant2 card;
			try {
				// Malformed JSON is reported and dropped; the connection stays open.
				card = new Gson().fromJson(message, Participant2.class);
			} catch (Exception e) {
				controller.showMessage(" Unreadable card data: " + e.getMessage() + "\n", Color.RED);
				return;
			}
			// Validity is checked before the queue lookup, so a rejected card is never compared
			// with queued ones.
			if (card == null || !card.isValid()) {
				controller.showMessage(" Card rejected (no id or date of birth)\n", Color.RED);
				return;
			}
			// A card already queued is reported and not added again.
			if (controller.isQueued(card)) {
				controller.showMessage(" Card already queued: " + card.getIntNumber() + "\n", Color.BLACK);
				return;
			}
			controller.enqueue(card);
			// Refreshed at once so the count does not wait for the next QueueWorker tick.
			controller.refreshQueueSize();
			controller.showMessage(" Card queued: " + card.getIntNumber() + " " + card.getFamilyName() + " "
					+ card.getFirstName() + "\n", Color.BLACK);
		}
	}

}
