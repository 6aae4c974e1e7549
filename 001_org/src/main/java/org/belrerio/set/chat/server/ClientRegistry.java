package org.belrerio.set.chat.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.belrerio.set.chat.model.ChatMessage;

/**
 * The clients of a chat server by nickname and the messages waiting for each of them until they
 * fetch them. A message to "*" waits for every client.
 */
public class ClientRegistry {

	/**
	 * Keyed by nickname and kept in registration order, which getClients preserves.
	 */
	private final LinkedHashMap<String, ClientEntry> clients = new LinkedHashMap<String, ClientEntry>();
	private final LinkedHashMap<String, List<ChatMessage>> messages = new LinkedHashMap<String, List<ChatMessage>>();

	public synchronized void register(ClientEntry entry) {
		// Entries without a nickname are ignored. A second entry with the same nickname replaces
		// the first.
		if (entry.getNickname() != null && !entry.getNickname().equals("")) {
			clients.put(entry.getNickname(), entry);
		}
	}

	/** True for a registered nickname, and for "*" (all) when any client is registered. */
	public synchronized boolean containsClient(String nickname) {
		if ("*".equals(nickname)) {
			return !clients.isEmpty();
		}
		return clients.containsKey(nickname);
	}

	public synchronized int getClientCount() {
		return clients.size();
	}

	public synchronized ArrayList<ClientEntry> getClients() {
		// A copy, so callers can walk it without holding the lock.
		return new ArrayList<ClientEntry>(clients.values());
	}

	/** Keeps a message for a receiver ("*": for every registered client). */
	public synchronized void storeMessage(String receiver, ChatMessage msg) {
		if ("*".equals(receiver)) {
			// Only clients registered at this moment get a message sent to all, and with none
			// registered it is dropped. Every list holds the same message object.
			for (String nickname : clients.keySet()) {
				add(nickname, msg);
			}
		} else {
			// A named receiver need not be registered; its messages wait anyway.
			add(receiver, msg);
		}
	}

	private void add(String receiver, ChatMessage msg) {
		List<ChatMessage> list = messages.get(receiver);
		if (list == null) {
			list = new ArrayList<ChatMessage>();
			messages.put(receiver, list);
		}
		list.add(msg);
	}

	/** Hands out the messages waiting for a receiver and forgets them; null when there are none. */
	public synchronized List<ChatMessage> getMessages(String receiver) {
		// Removed on fetch, so each message is handed out only once.
		List<ChatMessage> list = messages.remove(receiver);
		if (list == null || list.isEmpty()) {
			return null;
		}
		return list;
	}
}
