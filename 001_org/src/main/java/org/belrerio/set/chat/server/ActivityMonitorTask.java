package org.belrerio.set.chat.server;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.main.MainFrame;

/**
 * The chat server: a UDP socket on the chat port, the registry of its clients and the messages
 * waiting for them, and the worker thread that answers the datagrams (ChatServerWorker). Other
 * chat servers to ask for nicknames and clients can be added as remote servers.
 */
public class ActivityMonitorTask {

	DatagramSocket serverSocket;
	final ClientRegistry clientRegistry = new ClientRegistry();
	final RemoteChecker remoteChecker = new RemoteChecker();
	/**
	 * getRemoteServers returns this live list, not a copy, so callers add remote servers to it
	 * directly.
	 */
	private final List<InetSocketAddress> remoteServers = new ArrayList<InetSocketAddress>();
	private ChatServerWorker worker;

	public ActivityMonitorTask(int port) throws SocketException {
		// The port is bound here, so a port already in use fails at construction. Port 0 lets the
		// system choose, and getPort reports the port actually bound.
		serverSocket = new DatagramSocket(port);
	}

	public void start() {
		worker = new ChatServerWorker(this);
		worker.start();
		MainFrame.getInstance().getLogger().info("Chat server listening on UDP port " + serverSocket.getLocalPort());
	}

	public void stop() {
		if (worker != null) {
			worker.stopWorker();
		}
		// Closing the socket also ends a receive that the worker is blocked in.
		serverSocket.close();
	}

	public boolean isRunning() {
		// Running means the worker thread is alive and the socket is still open, so this is false
		// before start.
		return worker != null && worker.isAlive() && !serverSocket.isClosed();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public List<InetSocketAddress> getRemoteServers() {
		return remoteServers;
	}

	public ClientRegistry getClientRegistry() {
		return clientRegistry;
	}
}
