/*
 * Turns a ChatMessage into bytes with Java object serialization and sends them as one UDP
 * datagram, either to a given address and port or back to where a received packet came from.
 */
package org.belrerio.set.chat.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.belrerio.set.chat.model.ChatMessage;

/**
 * Sends chat messages as serialized datagrams.
 */
public class MessageSender {

	/** Answers the sender of a received datagram. */
	public static void send(ChatMessage msg, DatagramPacket received, DatagramSocket socket) throws IOException {
		// The answer goes back to the source address and port of the received packet.
		send(msg, received.getAddress(), received.getPort(), socket);
	}

	public static void send(ChatMessage msg, InetAddress address, int port, DatagramSocket socket) throws IOException {
		byte[] data = serialize(msg);
		socket.send(new DatagramPacket(data, data.length, address, port));
	}

	public static byte[] serialize(ChatMessage msg) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutputStream objStream = new ObjectOutputStream(out);
		objStream.writeObject(msg);
		// Closing flushes the object stream, so toByteArray holds the whole serialized message.
		objStream.close();
		return out.toByteArray();
	}
}
