/*
 * Runs a chat client over UDP datagrams against the chat server of the settings. connect opens the
 * socket, starts a daemon thread running receiveLoop and sends a nickname request. receiveLoop
 * deserializes each datagram into a ChatMessage through a class filter and passes it to handle on
 * the Swing event thread. Once the server accepts the nickname, handle sets connected and starts
 * the two-second timer, whose ticks request the client list and waiting messages. actionPerformed
 * serves the timer, the send button and the input field. disconnect stops the timer and closes the
 * socket, which ends the receive loop.
 */
package org.belrerio.set.chat.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.chat.model.ChatMessage;
import org.belrerio.set.chat.server.ClientEntry;
import org.belrerio.set.chat.server.MessageSender;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

/**
 * The chat window: connects to the chat server of the settings (chatserver1:chatport1) under a
 * nickname, shows the other clients and the messages, and sends messages to one client or to all
 * ("*"). Every two seconds it asks the server for the client list and the waiting messages.
 */
public class ChatFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Lets through only classes under org.belrerio.set and in java.lang and java.util; "!*"
	 * rejects every other class found in a received datagram.
	 */
	private static final ObjectInputFilter FILTER = ObjectInputFilter.Config
			.createFilter("org.belrerio.set.**;java.lang.*;java.util.*;!*");

	/**
	 * A random id made per window and sent with every message, next to the nickname.
	 */
	private final String clientId = UUID.randomUUID().toString();
	private String nickname = "";
	private boolean connected = false;
	private DatagramSocket socket;
	private InetAddress serverAddress;
	private int serverPort;

	private final JTextArea textArea = new JTextArea();
	private final DefaultListModel<String> clientsModel = new DefaultListModel<String>();
	private final JList<String> clientsList = new JList<String>(clientsModel);
	/**
	 * "*", meaning all clients, is always the first receiver; handle puts it back each time it
	 * rebuilds the list.
	 */
	private final DefaultComboBoxModel<String> receiverModel = new DefaultComboBoxModel<String>(new String[] { "*" });
	private final JComboBox<String> receiverBox = new JComboBox<String>(receiverModel);
	private final JTextField inputField = new JTextField();
	private final JButton sendButton = new JButton(Translator.translate("general.send"));
	/**
	 * Fires actionPerformed on this frame; handle starts it only after the nickname is accepted.
	 */
	private final Timer pollTimer = new Timer(2000, this);
	private Thread receiver;

	public ChatFrame() {
		setTitle("SET Chat");
		setLayout(new BorderLayout());
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		add(new JScrollPane(textArea), BorderLayout.CENTER);
		JScrollPane clientsPane = new JScrollPane(clientsList);
		clientsPane.setPreferredSize(new Dimension(160, 100));
		add(clientsPane, BorderLayout.EAST);
		JPanel south = new JPanel(new BorderLayout());
		south.add(receiverBox, BorderLayout.WEST);
		south.add(inputField, BorderLayout.CENTER);
		south.add(sendButton, BorderLayout.EAST);
		add(south, BorderLayout.SOUTH);
		sendButton.addActionListener(this);
		inputField.addActionListener(this);
		// Closing only hides the window; the socket, receiver thread and timer keep running until
		// disconnect.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});
		setSize(640, 420);
		setLocationRelativeTo(null);
	}

	/** Opens the socket, asks for a free nickname at the server and starts polling. */
	public void connect(String nick) {
		try {
			// An unknown host, a non-numeric port or a socket failure lands in the catch and is
			// shown in the text area.
			serverAddress = InetAddress.getByName(AppSettings.getChatServer1());
			serverPort = Integer.parseInt(AppSettings.getChatPort1().trim());
			socket = new DatagramSocket();
			// Started before the nickname request so the loop is already receiving when the reply
			// comes; as a daemon it does not keep the JVM alive.
			receiver = new Thread(new Runnable() {
				public void run() {
					receiveLoop();
				}
			}, "Chat Client - Receiver");
			receiver.setDaemon(true);
			receiver.start();
			requestNickname(nick);
		} catch (Exception e) {
			append("Chat server " + AppSettings.getChatServer1() + ":" + AppSettings.getChatPort1() + " - " + e.getMessage());
		}
	}

	private void requestNickname(String nick) {
		// Set first because newMessage copies the nickname into both the nickname and the receiver
		// fields.
		nickname = nick;
		ChatMessage msg = newMessage(ChatMessage.TYPE_NICKNAME);
		send(msg);
	}

	private ChatMessage newMessage(int type) {
		ChatMessage msg = new ChatMessage();
		msg.setType(type);
		msg.setHopCount(0);
		msg.setClientId(clientId);
		msg.setNickname(nickname);
		msg.setReceiver(nickname);
		msg.setSendTime(System.currentTimeMillis());
		return msg;
	}

	private void send(ChatMessage msg) {
		try {
			MessageSender.send(msg, serverAddress, serverPort, socket);
		} catch (Exception e) {
			append("Send failed: " + e.getMessage());
		}
	}

	private void receiveLoop() {
		// 65507 bytes is the largest UDP payload over IPv4. The buffer is reused because each
		// packet is fully read before the next receive.
		byte[] buf = new byte[65507];
		while (socket != null && !socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
				// Offset and length limit the stream to this datagram's bytes, not what is left in
				// the buffer from longer packets.
				ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(packet.getData(), packet.getOffset(), packet.getLength()));
				in.setObjectInputFilter(FILTER);
				final ChatMessage msg = (ChatMessage) in.readObject();
				in.close();
				// handle changes Swing models and may open a dialog, so it runs on the event
				// thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						handle(msg);
					}
				});
			} catch (Exception e) {
				// unreadable datagrams and the closed socket end up here
			}
		}
	}

	void handle(ChatMessage msg) {
		if (msg.getType() == ChatMessage.TYPE_NICKNAME) {
			if (msg.getNicknameOk()) {
				connected = true;
				append("Connected as " + nickname);
				pollTimer.start();
				poll();
			} else {
				// The suggestion appends "_2" to the taken name; cancel or blank input leaves the
				// client unconnected with no new request.
				String nick = JOptionPane.showInputDialog(this, "Nickname " + nickname + " is taken. Nickname:", nickname + "_2");
				if (nick != null && !nick.trim().equals("")) {
					requestNickname(nick.trim());
				}
			}
		} else if (msg.getType() == ChatMessage.TYPE_CLIENTS && msg.getContent() instanceof List) {
			// The own nickname appears in the client list but is not offered as a receiver; the
			// earlier receiver is selected again after the rebuild.
			clientsModel.clear();
			String selected = (String) receiverBox.getSelectedItem();
			receiverModel.removeAllElements();
			receiverModel.addElement("*");
			for (Object o : (List<?>) msg.getContent()) {
				if (o instanceof ClientEntry) {
					String nick = ((ClientEntry) o).getNickname();
					clientsModel.addElement(nick);
					if (!nick.equals(nickname)) {
						receiverModel.addElement(nick);
					}
				}
			}
			receiverBox.setSelectedItem(selected);
		} else if (msg.getType() == ChatMessage.TYPE_SEND) {
			append(new SimpleDateFormat("HH:mm").format(new Date(msg.getTimestamp())) + " " + msg.getSender() + " -> "
					+ msg.getReceiver() + ": " + msg.getContent());
		}
	}

	private void poll() {
		// Nothing is sent before the nickname is accepted; each tick sends two requests, one for
		// the client list and one for waiting messages.
		if (connected) {
			send(newMessage(ChatMessage.TYPE_CLIENTS));
			send(newMessage(ChatMessage.TYPE_FETCH));
		}
	}

	public void actionPerformed(ActionEvent e) {
		// The timer shares this listener with the button and the field and is told apart by the
		// event source.
		if (e.getSource() == pollTimer) {
			poll();
			return;
		}
		String text = inputField.getText().trim();
		if (!connected || text.equals("")) {
			return;
		}
		ChatMessage msg = newMessage(ChatMessage.TYPE_SEND);
		msg.setReceiver((String) receiverBox.getSelectedItem());
		msg.setContent(text);
		send(msg);
		// The own message is echoed locally with the local time, since the display does not wait
		// for the server.
		append(new SimpleDateFormat("HH:mm").format(new Date()) + " " + nickname + " -> " + msg.getReceiver() + ": " + text);
		inputField.setText("");
	}

	private void append(String line) {
		textArea.append(line + "\n");
		textArea.setCaretPosition(textArea.getDocument().getLength());
	}

	public boolean isConnected() {
		return connected;
	}

	/** Stops polling and closes the connection. */
	public void disconnect() {
		pollTimer.stop();
		connected = false;
		if (socket != null) {
			// Closing the socket makes the blocked receive throw and the loop condition fail,
			// which ends the receiver thread.
			socket.close();
		}
		// A logger failure is ignored so that disconnect always finishes.
		try {
			MainFrame.getInstance().getLogger().info("Chat client " + nickname + " disconnected");
		} catch (Exception e) {
		}
	}
}
