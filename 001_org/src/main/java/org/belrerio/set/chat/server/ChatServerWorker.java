package org.belrerio.set.chat.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;

import org.belrerio.set.chat.model.ChatMessage;
import org.belrerio.set.main.MainFrame;

/**
 * Worker thread that reads every datagram from the server socket, answers discovery probes, and
 * dispatches deserialized ChatMessage objects by type (1 nickname check, 2 fetch stored messages,
 * 3 send, 4 list clients) and by hop count.
 */
public class ChatServerWorker extends Thread {
	/**
	 * Deserialization accepts only classes under org.belrerio.set, java.lang, java.util and
	 * java.sql.Timestamp; the trailing !* rejects everything else, and a rejected class surfaces
	 * as an IOException that the loop ignores.
	 */
	private static final ObjectInputFilter MESSAGE_FILTER = ObjectInputFilter.Config
			.createFilter("org.belrerio.set.**;java.lang.*;java.util.*;java.sql.Timestamp;!*");
	private DatagramSocket socket;
	private DatagramPacket receivePacket;
	private DatagramPacket sendPacket;
	private InetAddress serverAddress;
	private int port;
	private boolean running = true;
	private ChatMessage currentMessage;
	private boolean stopRequested = false;
	private ActivityMonitorTask server;

	/**
	 * Constructor.
	 * 
	 * @param server
	 *            the associated server
	 */
	public ChatServerWorker(ActivityMonitorTask server) {
		MainFrame.getInstance().getLogger().info("++Starting Server Worker Thread++");
		this.server = server;
		// The worker shares the server's socket, so replies leave from the same port the request
		// arrived on.
		this.socket = server.serverSocket;

		this.setName("Chat Server - Server Worker Thread");
	}

	/**
	 * Polls socket for incoming datagrams and passes it through. If datagram
	 * could not be assigned it gets ignored.
	 */
	@Override
	public void run() {

		// stopRequested is read without synchronization, so another thread may not see the change
		// at once; the loop also stays blocked in receive until a datagram arrives.
		while (!stopRequested) {
			// 4.1 receive
			byte[] buf = new byte[512];
			// Datagrams longer than 512 bytes are cut off and will then fail to deserialize.
			receivePacket = new DatagramPacket(buf, buf.length);

			try {
				// Blocks until a datagram arrives.
				this.socket.receive(receivePacket);

				// special handling for that discover stuff...
				String dis_message = new String(receivePacket.getData()).trim();

				// After the discovery reply, execution still falls through to deserialization,
				// which throws for this plain text, so the datagram ends up ignored.
				if ("DISCOVER_FUIFSERVER_REQUEST".equals(dis_message)) {
					byte[] sendData = "DISCOVER_FUIFSERVER_RESPONSE".getBytes();

					// Send a response
					DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length,
							receivePacket.getAddress(), receivePacket.getPort());
					this.socket.send(sendPacket);

					MainFrame.getInstance().getLogger().info(
							getClass().getName() + ">>> Sent packet to: " + sendPacket.getAddress().getHostAddress());
				}

				// 4.2 parse
				ByteArrayInputStream in = new ByteArrayInputStream(receivePacket.getData(), receivePacket.getOffset(),
						receivePacket.getLength());
				// The stream header is read in the constructor, so non-serialized data throws
				// here, before the filter is set.
				ObjectInputStream objStream = new ObjectInputStream(in);
				objStream.setObjectInputFilter(MESSAGE_FILTER);
				Object payload = objStream.readObject();
				objStream.close();

				// A payload of any other allowed class is ignored.
				if (!(payload instanceof ChatMessage)) {
					continue;
				}
				currentMessage = (ChatMessage) payload;
				// Hop count is incremented before dispatch: a client sends 0 and it is seen here
				// as 1, a forwarding server's copy as 2, an answer as 3.
				incrementHopCount(currentMessage);

				// registry entry describing the sender
				ClientEntry entry = new ClientEntry();
				entry.setClientId(currentMessage.getClientId());
				entry.setNickname(currentMessage.getNickname());

				if (currentMessage.getType() == 2) {
					// register the client and send it all messages stored for it
					this.server.clientRegistry.register(entry);

					// findMessages returns null when nothing is stored.
					List msgs = findMessages(currentMessage);
					if (msgs != null) {
						for (int i = 0; i < msgs.size(); i++) {
							ChatMessage chatMsg = (ChatMessage) msgs.get(i);

							ByteArrayOutputStream out = new ByteArrayOutputStream();
							ObjectOutputStream objStream2 = new ObjectOutputStream(out);
							objStream2.writeObject(chatMsg);
							objStream2.close();

							// create a byte array
							byte[] outbyte = out.toByteArray();

							sendPacket = new DatagramPacket(outbyte, outbyte.length, receivePacket.getAddress(),
									receivePacket.getPort());

							// send the stored message back to the requesting client
							this.socket.send(sendPacket);
						}
					}
				}

				// check hopCount for type of content
				if (currentMessage.getType() == 1) {
					// Hop 1 means the request came straight from a client: a local conflict is
					// answered at once, otherwise remote servers are asked.
					if (currentMessage.getHopCount() == 1) {
						MainFrame.getInstance().getLogger().info("A client is searching for a nickname.");

						if (currentMessage.getNickname() == null) {
							System.err.println("JA du schickst null!");
						}

						// check nickname local
						if (!isNicknameAvailableLocally(currentMessage.getNickname())) {
							// nickname already taken locally: answer the client
							// directly without questioning other servers
							currentMessage.setNicknameOk(false);
							MessageSender.send(currentMessage, receivePacket, this.server.serverSocket);
						} else {
							// nickname is free locally, we need to query other
							// servers as well
							queryNicknameRemotely(currentMessage);
						}
					}

					// Hop 2 means another server is asking, so only the local registry is
					// consulted and the result is sent back to the sender.
					if (currentMessage.getHopCount() == 2) {
						MainFrame.getInstance().getLogger().info("A server is searching for a nickname.");
						// check nickname local

						currentMessage.setNicknameOk(isNicknameAvailableLocally(currentMessage.getNickname()));

						// send the result back to the original sending socket
						// (ip and port)
						MessageSender.send(currentMessage, receivePacket, this.server.serverSocket);
					}

					// Hop 3 is a remote answer; the flag is inverted because the checker expects
					// "taken" rather than "ok".
					if (currentMessage.getHopCount() == 3) {
						MainFrame.getInstance().getLogger().info("A server has send us an answer on nickname search.");
						this.server.remoteChecker.handleNicknameAnswer(currentMessage.getNickname(),
								receivePacket.getAddress().toString(), !currentMessage.getNicknameOk(), this.server);
					}

					if (currentMessage.getHopCount() > 3) {
						MainFrame.getInstance().getLogger().info(
								"WARNING!!! received datagram with hopCount >3 and NICKNAME flag. This means we have bouncing or circulating data.");
					}
				}

				if (currentMessage.getType() == 4) {
					// The requesting client is registered first, so the local list it receives
					// includes itself.
					if (currentMessage.getHopCount() == 1) {
						// register client in local registry
						this.server.clientRegistry.register(entry);
						MainFrame.getInstance().getLogger().info("A client is searching for all other clients.");
						// ask local client store, and then ask over UDP other
						// networks

						if (this.server.clientRegistry.getClientCount() > 0) {
							// store the local client list for the receiver
							currentMessage.setContent(this.server.clientRegistry.getClients());
							// The list is stored for the receiver and fetched later with a type-2
							// request, not sent back right away.
							storeLocally(currentMessage);
						}
						// ask remote servers for all clients
						queryAllClientsRemotely(currentMessage);
					}

					if (currentMessage.getHopCount() == 2) {
						MainFrame.getInstance().getLogger().info("A server is searching for a all clients.");
						// ask local client store and store the result for the
						// receiver
						if (this.server.clientRegistry.getClientCount() > 0) {
							currentMessage.setContent(this.server.clientRegistry.getClients());
							storeLocally(currentMessage);
						}
					}

					if (currentMessage.getHopCount() == 3) {
						MainFrame.getInstance().getLogger().info("A server has send us an answer on all clients search.");
						// ignore client, because it was already put into local
						// registry before,
						// just add the content and store it
						storeLocally(currentMessage);
					}

					if (currentMessage.getHopCount() > 3) {
						MainFrame.getInstance().getLogger().info(
								"WARNING!!! received datagram with hopCount >3 and ALL CLIENTS flag. This means we have bouncing or circulating data.");
					}
				}

				if (currentMessage.getType() == 3) {
					// Hops 1 and 2 are relayed; anything higher is taken to be circulating and is
					// dropped.
					if (currentMessage.getHopCount() <= 2) {
						// store for a local receiver, otherwise forward to
						// remote servers
						relayMessage(currentMessage);
						MainFrame.getInstance().getLogger().info("Message was send to remote servers...");
					} else {
						MainFrame.getInstance().getLogger().info(
								"WARNING!!! received datagram with hopCount >2 and SEND flag. This means we have bouncing or circulating data.");
					}
				}
			} catch (ClassNotFoundException | IOException e) {
				// unreadable datagrams are ignored
			}
		}
	}

	/**
	 * Returns the messages stored for the client, looked up by nickname or
	 * clientId.
	 * 
	 * @param msg
	 *            the chat message detailing the request
	 * @return the stored messages or null
	 */
	private List findMessages(ChatMessage msg) {
		String key = msg.getNickname();

		// A null or empty nickname falls back to clientId.
		if (key == null || key.equals("")) {
			key = msg.getClientId();
		}

		return server.clientRegistry.getMessages(key);
	}

	/**
	 * Checks if the given nickname is available. Only the local client
	 * registry is consulted.
	 */
	private boolean isNicknameAvailable(String nickname) {

		// Only the local check decides the result, so the branch that logs a remote conflict can
		// never run.
		boolean availible = false;

		availible = isNicknameAvailableLocally(nickname);

		if (availible) {
			// no remote check is done
			availible = true;

			if (availible == false) {
				MainFrame.getInstance().getLogger().info("Nickname " + nickname + " alredy taken remotely.");
			}
		}

		return availible;
	}

	/**
	 * Returns true if no client in the local client registry uses the given
	 * nickname.
	 */
	private boolean isNicknameAvailableLocally(String nickname) {
		boolean availible = false;

		// The assignment and the negation happen in one step: availible becomes true when no
		// client holds the name.
		if (!(availible = !server.clientRegistry.containsClient(nickname))) {
			MainFrame.getInstance().getLogger().info("Nickname " + nickname + " alredy taken locally.");
		}

		return availible;
	}

	/**
	 * Asks the remote servers asynchronously whether the nickname is available.
	 * 
	 * @param message
	 *            the chat message associated with the request
	 */
	private void queryNicknameRemotely(ChatMessage message) {
		MainFrame.getInstance().getLogger().info("Checking async remote servers if nickname availible");
		// The original packet is recorded so a later hop-3 answer can be sent back to the client's
		// address.
		server.remoteChecker.registerNicknameRequest(message.getNickname(), receivePacket, message.getClientId());

		// call remote check and ask for nickname
		RemoteQueryThread sendMsgThread = new RemoteQueryThread(message, server);
		sendMsgThread.start();
	}

	/**
	 * Asks the remote servers asynchronously for their local clients.
	 * 
	 * @param message
	 *            the chat message associated with the request
	 */
	private void queryAllClientsRemotely(ChatMessage message) {
		MainFrame.getInstance().getLogger().info("Checking async remote servers for other availible clients");

		// call remote check and ask for all clients
		RemoteQueryThread sendMsgThread = new RemoteQueryThread(message, server);
		sendMsgThread.start();
	}

	/**
	 * Relays an already serialized chatMsg object.
	 * 
	 * @param msg
	 *            the chat message to be delivered
	 */
	private boolean relayMessage(ChatMessage msg) {
		ChatMessage chatMsg = new ChatMessage();
		chatMsg.setMessage(msg.getContent());
		chatMsg.setReceiver(msg.getReceiver());
		chatMsg.setSender(msg.getNickname());
		chatMsg.setSendTime(msg.getTimestamp());
		chatMsg.setType(msg.getType());

		boolean received = false;

		// Stores the message only when the receiver is a local client, and remembers whether that
		// happened.
		if (received = server.clientRegistry.containsClient(msg.getReceiver())) {
			server.clientRegistry.storeMessage(msg.getReceiver(), chatMsg);
		}

		// Forwards the message when the receiver is not local, or when it is a broadcast "*" that
		// came from a client (hop below 2), so broadcasts are not forwarded again by other
		// servers.
		if (!received || ((msg.getReceiver().equals("*")) && msg.getHopCount() < 2)) {
			// forward message if not local or a broadcast
			RemoteQueryThread sendMsgThread = new RemoteQueryThread(currentMessage, server);
			sendMsgThread.start();
		}

		return received;
	}

	/**
	 * Stores a copy of the message for a local receiver.
	 * 
	 * @param msg
	 *            the chat message to be stored
	 */
	private void storeLocally(ChatMessage msg) {
		ChatMessage chatMsg = new ChatMessage();
		chatMsg.setMessage(msg.getContent());
		chatMsg.setReceiver(msg.getReceiver());
		chatMsg.setSender(msg.getNickname());
		chatMsg.setSendTime(msg.getTimestamp());
		chatMsg.setType(msg.getType());

		if (server.clientRegistry.containsClient(msg.getReceiver())) {
			server.clientRegistry.storeMessage(msg.getReceiver(), chatMsg);
		}

	}

	/**
	 * Increments the hopCount of the chatMsg.
	 * 
	 * @param msg
	 *            the chat message to be altered
	 */
	private void incrementHopCount(ChatMessage msg) {
		// Mutates the message in place, so every later hop check sees the new value.
		msg.setHopCount(msg.getHopCount() + 1);
	}

	/**
	 * Causes the ServerWorker thread to wrap up. Caution, this cannot be
	 * undone!
	 */
	public void stopWorker() {
		MainFrame.getInstance().getLogger().info("+++ServerWorker: Set the boolean flag to exit!");
		// The thread exits only after the next receive returns.
		stopRequested = true;
	}
}
