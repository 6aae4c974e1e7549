package org.belrerio.set.chat.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.belrerio.set.chat.model.ChatMessage;
import org.belrerio.set.main.MainFrame;

/**
 * Collects the answers of the other servers to a nickname request and answers the client once the
 * nickname is taken somewhere or every other server has said it is free.
 */
public class RemoteChecker {

	private static class Request {
		DatagramPacket client;
		String clientId;
		/**
		 * Addresses of the servers that have answered. It is a set, so a repeated answer from one
		 * server counts once.
		 */
		Set<String> answered = new HashSet<String>();
	}

	private final HashMap<String, Request> requests = new HashMap<String, Request>();

	public synchronized void registerNicknameRequest(String nickname, DatagramPacket clientPacket, String clientId) {
		Request r = new Request();
		// the packet buffer is reused by the worker, so keep a copy of the address
		r.client = new DatagramPacket(new byte[0], 0, clientPacket.getAddress(), clientPacket.getPort());
		r.clientId = clientId;
		// There is one pending request per nickname. A new request for the same nickname replaces
		// the old one, and the old client gets no answer.
		requests.put(nickname, r);
	}

	/** An answer of another server: taken is true when that server already has the nickname. */
	public synchronized void handleNicknameAnswer(String nickname, String serverAddress, boolean taken, ActivityMonitorTask server) {
		Request r = requests.get(nickname);
		if (r == null) {
			// With no pending request, late answers arriving after the client was already answered
			// are ignored.
			return;
		}
		r.answered.add(serverAddress);
		if (taken) {
			answer(nickname, false, server);
		} else if (r.answered.size() >= server.getRemoteServers().size()) {
			answer(nickname, true, server);
		}
	}

	/** Answers the client of a pending request and forgets the request. */
	public synchronized void answer(String nickname, boolean ok, ActivityMonitorTask server) {
		// Removing the request first means a client is answered at most once.
		Request r = requests.remove(nickname);
		if (r == null) {
			return;
		}
		ChatMessage msg = new ChatMessage();
		msg.setType(ChatMessage.TYPE_NICKNAME);
		// Hop count 3 marks this as a server's answer.
		msg.setHopCount(3);
		msg.setNickname(nickname);
		msg.setClientId(r.clientId);
		msg.setNicknameOk(ok);
		try {
			MessageSender.send(msg, r.client, server.serverSocket);
		} catch (IOException e) {
			// The request is already gone, so a failed send is not retried.
			MainFrame.getInstance().getLogger().info("Chat: answer to " + nickname + " failed: " + e.getMessage());
		}
	}
}
