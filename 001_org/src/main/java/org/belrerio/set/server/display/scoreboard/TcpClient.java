package org.belrerio.set.server.display.scoreboard;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.belrerio.set.main.MainFrame;

/**
 * TCP client of the scoreboard link: connects to an external scoreboard or graphics system
 * (settings SetTcpClientServerIp/SetTcpClientPort, CLOIT: SetTcpCloitIpClient/SetTcpCloitPortClient)
 * and sends it the scoreboard messages. A lost connection is opened again with the next message.
 */
public class TcpClient {

	private final String host;
	private final int port;
	private Socket socket;
	private OutputStream out;
	/**
	 * Set only by close(), after which send refuses. connect() clears it again.
	 */
	private boolean closed = false;

	public TcpClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** Opens the connection; false when the other side is not reachable. */
	public synchronized boolean connect() {
		try {
			socket = new Socket();
			// Waits at most 3000 ms for the connect, so an unreachable host blocks the caller at
			// most that long.
			socket.connect(new InetSocketAddress(host, port), 3000);
			out = socket.getOutputStream();
			closed = false;
			return true;
		} catch (IOException e) {
			log("TCP CLIENT: " + host + ":" + port + " not reachable: " + e.getMessage());
			socket = null;
			out = null;
			return false;
		}
	}

	public synchronized boolean isConnected() {
		// A socket stays "connected" after the far side drops until a write fails. send therefore
		// retries after a write error.
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	/** Sends a message as it is (UTF-8); reconnects once when the connection was lost. */
	public synchronized boolean send(String message) {
		return send(message.getBytes(StandardCharsets.UTF_8));
	}

	public synchronized boolean send(byte[] message) {
		if (closed) {
			return false;
		}
		// Two attempts: a failed write closes the socket, and the second pass reconnects and
		// writes once more.
		for (int attempt = 0; attempt < 2; attempt++) {
			if (!isConnected() && !connect()) {
				return false;
			}
			try {
				out.write(message);
				out.flush();
				return true;
			} catch (IOException e) {
				log("TCP CLIENT: sending to " + host + ":" + port + " failed: " + e.getMessage());
				closeSocket();
			}
		}
		return false;
	}

	public synchronized void close() {
		closed = true;
		closeSocket();
	}

	/**
	 * Not synchronized itself. It is called only from synchronized methods, which already hold the
	 * lock.
	 */
	private void closeSocket() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
		socket = null;
		out = null;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Falls back to standard output when the main frame or its logger cannot be reached, whatever
	 * the error.
	 */
	private static void log(String text) {
		try {
			MainFrame.getInstance().getLogger().info(text);
		} catch (Throwable t) {
			System.out.println(text);
		}
	}
}
