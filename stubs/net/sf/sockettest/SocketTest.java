/*
 * Stand-in (stubs/, not the real library): the SocketTest TCP/UDP test tool is served by no
 * registry. Stands in for net.sf.sockettest.SocketTest, the window the tools menu opens
 * (new SocketTest(), setVisible(true)); it is a small working tool of its own.
 */
package net.sf.sockettest;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * TCP / UDP test tool: a TCP client, a TCP server and a UDP sender/listener, each sending lines of
 * text and showing what arrives. Closing the window closes its sockets.
 */
public class SocketTest extends JFrame {

	private static final long serialVersionUID = 1L;

	private Socket clientSocket;
	private PrintWriter clientOut;
	private ServerSocket serverSocket;
	private Socket serverClient;
	private PrintWriter serverOut;
	private DatagramSocket udpSocket;

	public SocketTest() {
		setTitle("SocketTest - TCP / UDP Test Tool");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Client", createClientPanel());
		tabs.addTab("Server", createServerPanel());
		tabs.addTab("UDP", createUdpPanel());
		getContentPane().add(tabs);
		setSize(640, 480);
		setLocationRelativeTo(null);
	}

	@Override
	public void dispose() {
		closeQuietly(clientSocket);
		closeQuietly(serverClient);
		closeQuietly(serverSocket);
		if (udpSocket != null) {
			udpSocket.close();
		}
		super.dispose();
	}

	private JPanel createClientPanel() {
		final JTextField host = new JTextField("127.0.0.1", 12);
		final JTextField port = new JTextField("21", 6);
		final JTextArea log = new JTextArea();
		final JTextField message = new JTextField(30);
		JButton connect = new JButton("Connect");
		JButton disconnect = new JButton("Disconnect");
		JButton send = new JButton("Send");

		connect.addActionListener(e -> {
			try {
				closeQuietly(clientSocket);
				clientSocket = new Socket(host.getText().trim(), Integer.parseInt(port.getText().trim()));
				clientOut = new PrintWriter(clientSocket.getOutputStream(), true, StandardCharsets.UTF_8);
				append(log, "Connected to " + clientSocket.getRemoteSocketAddress());
				readLines(clientSocket, log);
			} catch (IOException | RuntimeException ex) {
				append(log, "Error: " + ex.getMessage());
			}
		});
		disconnect.addActionListener(e -> {
			closeQuietly(clientSocket);
			clientSocket = null;
			append(log, "Disconnected");
		});
		send.addActionListener(e -> {
			if (clientOut != null) {
				clientOut.println(message.getText());
				append(log, "S: " + message.getText());
			}
		});

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Host"));
		top.add(host);
		top.add(new JLabel("Port"));
		top.add(port);
		top.add(connect);
		top.add(disconnect);
		return layout(top, log, message, send);
	}

	private JPanel createServerPanel() {
		final JTextField port = new JTextField("21", 6);
		final JTextArea log = new JTextArea();
		final JTextField message = new JTextField(30);
		JButton start = new JButton("Start Listening");
		JButton stop = new JButton("Stop Listening");
		JButton send = new JButton("Send");

		start.addActionListener(e -> {
			try {
				closeQuietly(serverSocket);
				final ServerSocket listening = new ServerSocket(Integer.parseInt(port.getText().trim()));
				serverSocket = listening;
				append(log, "Listening on port " + listening.getLocalPort());
				Thread acceptThread = new Thread(() -> {
					while (!listening.isClosed()) {
						try {
							Socket accepted = listening.accept();
							closeQuietly(serverClient);
							serverClient = accepted;
							serverOut = new PrintWriter(accepted.getOutputStream(), true, StandardCharsets.UTF_8);
							append(log, "Client connected: " + accepted.getRemoteSocketAddress());
							readLines(accepted, log);
						} catch (IOException ex) {
							// the server socket was closed
						}
					}
				}, "SocketTest server");
				acceptThread.setDaemon(true);
				acceptThread.start();
			} catch (IOException | RuntimeException ex) {
				append(log, "Error: " + ex.getMessage());
			}
		});
		stop.addActionListener(e -> {
			closeQuietly(serverClient);
			closeQuietly(serverSocket);
			serverSocket = null;
			append(log, "Stopped");
		});
		send.addActionListener(e -> {
			if (serverOut != null) {
				serverOut.println(message.getText());
				append(log, "S: " + message.getText());
			}
		});

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Port"));
		top.add(port);
		top.add(start);
		top.add(stop);
		return layout(top, log, message, send);
	}

	private JPanel createUdpPanel() {
		final JTextField localPort = new JTextField("2000", 6);
		final JTextField host = new JTextField("127.0.0.1", 12);
		final JTextField port = new JTextField("2000", 6);
		final JTextArea log = new JTextArea();
		final JTextField message = new JTextField(30);
		JButton listen = new JButton("Start Listening");
		JButton send = new JButton("Send");

		listen.addActionListener(e -> {
			try {
				if (udpSocket != null) {
					udpSocket.close();
				}
				final DatagramSocket socket = new DatagramSocket(Integer.parseInt(localPort.getText().trim()));
				udpSocket = socket;
				append(log, "Listening on UDP port " + socket.getLocalPort());
				Thread receiveThread = new Thread(() -> {
					byte[] buffer = new byte[65507];
					while (!socket.isClosed()) {
						try {
							DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
							socket.receive(packet);
							append(log, "R from " + packet.getSocketAddress() + ": "
									+ new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
						} catch (IOException ex) {
							// the socket was closed
						}
					}
				}, "SocketTest UDP");
				receiveThread.setDaemon(true);
				receiveThread.start();
			} catch (IOException | RuntimeException ex) {
				append(log, "Error: " + ex.getMessage());
			}
		});
		send.addActionListener(e -> {
			try (DatagramSocket socket = new DatagramSocket()) {
				byte[] data = message.getText().getBytes(StandardCharsets.UTF_8);
				socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host.getText().trim()),
						Integer.parseInt(port.getText().trim())));
				append(log, "S: " + message.getText());
			} catch (IOException | RuntimeException ex) {
				append(log, "Error: " + ex.getMessage());
			}
		});

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Local port"));
		top.add(localPort);
		top.add(listen);
		top.add(new JLabel("  Send to"));
		top.add(host);
		top.add(port);
		return layout(top, log, message, send);
	}

	private static JPanel layout(JPanel top, JTextArea log, JTextField message, JButton send) {
		log.setEditable(false);
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottom.add(new JLabel("Message"));
		bottom.add(message);
		bottom.add(send);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(top, BorderLayout.NORTH);
		panel.add(new JScrollPane(log), BorderLayout.CENTER);
		panel.add(bottom, BorderLayout.SOUTH);
		return panel;
	}

	/** Shows every line the socket receives until it closes. */
	private static void readLines(final Socket socket, final JTextArea log) {
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(
					new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					append(log, "R: " + line);
				}
			} catch (IOException ex) {
				// closed
			}
			append(log, "Connection closed");
		}, "SocketTest reader");
		reader.setDaemon(true);
		reader.start();
	}

	private static void append(final JTextArea log, final String text) {
		SwingUtilities.invokeLater(() -> log.append(text + "\n"));
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
