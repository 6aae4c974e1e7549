package org.belrerio.set.chat.server;

import java.net.InetSocketAddress;

import org.belrerio.set.chat.model.ChatMessage;
import org.belrerio.set.main.MainFrame;

/**
 * Passes a message on to the other chat servers (nickname check, client list, message to a
 * receiver that is not local). A nickname check with no other server is answered at once.
 */
public class RemoteQueryThread extends Thread {

	private final ChatMessage message;
	private final ActivityMonitorTask server;

	public RemoteQueryThread(ChatMessage message, ActivityMonitorTask server) {
		this.message = message;
		this.server = server;
		setName("Chat Server - Remote Query");
	}

	@Override
	public void run() {
		// With no other server, a nickname check is answered as free at once, and other messages
		// have nowhere to go.
		if (server.getRemoteServers().isEmpty()) {
			if (message.getType() == ChatMessage.TYPE_NICKNAME) {
				server.remoteChecker.answer(message.getNickname(), true, server);
			}
			return;
		}
		// Each server gets the same message in turn. One that cannot be reached is logged, and the
		// rest are still tried.
		for (InetSocketAddress remote : server.getRemoteServers()) {
			try {
				MessageSender.send(message, remote.getAddress(), remote.getPort(), server.serverSocket);
			} catch (Exception e) {
				MainFrame.getInstance().getLogger().info("Chat: server " + remote + " not reached: " + e.getMessage());
			}
		}
	}
}
