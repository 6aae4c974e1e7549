/*
 * Starts an ActivityMonitorTask on a free UDP port, and two client sockets then exchange
 * serialized ChatMessage datagrams with it. The exchanges cover a nickname check (type 1), client
 * listing (4), fetching stored messages (2) and a text message (3). Each reply is read by
 * deserializing one received datagram. The task is stopped in finally whatever the outcome.
 */
package org.belrerio.set.chat.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.chat.model.ChatMessage;
import org.junit.jupiter.api.Test;

class ChatServerTest {

	/**
	 * The client id is derived as the nickname plus -id.
	 */
	private static ChatMessage message(int type, String nickname, String receiver, Object content) {
		ChatMessage msg = new ChatMessage();
		msg.setType(type);
		msg.setClientId(nickname + "-id");
		msg.setNickname(nickname);
		msg.setReceiver(receiver);
		msg.setContent(content);
		return msg;
	}

	private static ChatMessage receive(DatagramSocket socket) throws Exception {
		// 65507 bytes is the largest UDP payload over IPv4, so any reply fits in one buffer.
		byte[] buf = new byte[65507];
		DatagramPacket packet = new DatagramPacket(buf, buf.length);
		socket.receive(packet);
		// Only the received length is deserialized, not the whole buffer.
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(packet.getData(), 0, packet.getLength()))) {
			return (ChatMessage) in.readObject();
		}
	}

	@Test
	void clientsCheckNicknamesListEachOtherAndExchangeMessages() throws Exception {
		AppSettings.applyDefaults();
		int port;
		// A socket bound to port 0 gets a free port from the system and is closed before the task
		// opens that port.
		try (DatagramSocket free = new DatagramSocket(0)) {
			port = free.getLocalPort();
		}
		// The server address comes from the default settings applied just above.
		InetAddress server = InetAddress.getByName(AppSettings.getChatServer1());

		ActivityMonitorTask task = new ActivityMonitorTask(port);
		task.start();
		try (DatagramSocket anna = new DatagramSocket(); DatagramSocket ben = new DatagramSocket()) {
			// A 3000 ms timeout makes a missing reply throw instead of blocking the test.
			anna.setSoTimeout(3000);
			ben.setSoTimeout(3000);

			// 1: nickname check, answered by this server (no other servers)
			MessageSender.send(message(1, "anna", "anna", null), server, port, anna);
			assertTrue(receive(anna).getNicknameOk());

			// 4: anna lists the clients, 2: she fetches what the server stored for her
			MessageSender.send(message(4, "anna", "anna", null), server, port, anna);
			MessageSender.send(message(4, "ben", "ben", null), server, port, ben);
			// The pause lets the server handle both list requests before ben fetches.
			Thread.sleep(300);
			MessageSender.send(message(2, "ben", "ben", null), server, port, ben);
			ChatMessage list = receive(ben);
			assertEquals(4, list.getType());
			List<String> names = new ArrayList<String>();
			for (Object o : (List<?>) list.getContent()) {
				names.add(((ClientEntry) o).getNickname());
			}
			// Both clients are listed, in the order anna then ben.
			assertEquals(List.of("anna", "ben"), names);

			// a taken nickname is refused
			MessageSender.send(message(1, "anna", "anna", null), server, port, ben);
			// Ben asks for anna, a nickname already taken, and gets a refusal.
			assertFalse(receive(ben).getNicknameOk());

			// 3: anna writes to ben; ben gets it with his next fetch, once
			MessageSender.send(message(3, "anna", "ben", "Mat 2 is ready"), server, port, anna);
			// The pause lets the server store the message before ben's fetch.
			Thread.sleep(300);
			MessageSender.send(message(2, "ben", "ben", null), server, port, ben);
			ChatMessage text = receive(ben);
			assertEquals(3, text.getType());
			// The reply carries anna as sender and the text unchanged.
			assertEquals("anna", text.getSender());
			assertEquals("Mat 2 is ready", text.getContent());
		} finally {
			task.stop();
		}
	}
}
