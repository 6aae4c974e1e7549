package org.belrerio.set.server.kpnp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.NetworkUtils;

/**
 * Accepts KPNP client connections on its own thread and keeps one handler per remote host address.
 */
public class TcpServer extends Thread {
	private ServerSocket serverSocket;
	private List<KpnpClientHandler> clients = new ArrayList<KpnpClientHandler>();
	boolean running = true;

	public TcpServer() {	
		try {
			int tcpport = 64321;
			// An empty setting or a port that cannot be parsed falls back to 64321.
			if(!AppSettings.getSetTcpKpnPpoomSaePort().equals("")) {
				try {
					tcpport = Integer.parseInt(AppSettings.getSetTcpKpnPpoomSaePort());
				} catch(Exception e) {
					tcpport = 64321;
				}
			}
			// The accept backlog is 100. If binding fails, the constructor throws to its caller.
			serverSocket = new ServerSocket(tcpport, 100, NetworkUtils.getLocalIpAddress());
		} catch (UnknownHostException e1) {
			throw new UncheckedIOException(e1);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}	

	@Override
	public void run() {

		// start client handler threads
		if(serverSocket == null) {
			return;
		}
		while(running) {
			Socket s = null;
			try {
				// socket object to receive incoming client requests
				s = serverSocket.accept();
				System.out.println("KPNP POOMSAE TCP SERVER: A new client is connected : " + s);

				System.out.println("KPNP POOMSAE TCP SERVER: Assigning new thread for this client.");

				// obtaining input and out streams
				DataInputStream dis2 = new DataInputStream(s.getInputStream());
				DataOutputStream dos2 = new DataOutputStream(s.getOutputStream());

				// create a new client handler
				KpnpClientHandler handler = new KpnpClientHandler(s, dis2, dos2);

				// add client
				this.addClient(handler);

				// Invoking the start() method
				Thread handlerThread = new Thread(handler);
				// Each handler runs on its own thread, so a slow client does not block accepting
				// new ones.
				handlerThread.start();

				// check for closed clients
				removeClosedClients();

				System.out.println("KPNP POOMSAE TCP SERVER: Clients list size "+this.clients.size());
			}
			catch (Exception e){
				// s is null when accept itself failed; the inner catch absorbs that, and the loop
				// keeps running while running is true.
				try{s.close();}catch(Exception ex){}
			}
		}
	}
	
	/**
	 * Get local address
	 * @return address the server socket is bound to
	 */
	public InetAddress getLocalAddress() {
		return this.serverSocket.getInetAddress();
	}
		
	/**
	 * Get local port
	 * @return port the server socket is bound to
	 */
	public int getLocalPort() {
		return this.serverSocket.getLocalPort();
	}
	
	/**
	 * Check if server socket is closed
	 * @return bool value
	 */
	public boolean isClosed() {
		return this.serverSocket.isClosed();
	}
	
	/**
	 * Remove closed client handlers
	 */
	public void removeClosedClients() {
		try {
			// Going back one index after a removal keeps the next entry from being skipped.
			for(int i = 0; i < this.clients.size(); i++) {
				try {
					if(clients.get(i).isClosed()) {
						clients.remove(i);
						i--;
					}  
				} catch (Exception e){
					// Entries that throw are dropped as well. There is no i-- here, so the entry
					// after a dropped one is skipped this pass.
					clients.remove(i);
				}
			}
		} catch(Exception e) {}

	}
	
    /**
     * Disconnect all clients
     */
    public void disconnectAll() {
        try {
        	for(int i = 0; i < this.clients.size(); i++) {
        		try {
        			if(!clients.get(i).isClosed()) {
        				clients.get(i).close();
        			}
        		} catch (Exception e){
        			clients.remove(i);
                }
        	}
        	// The list is always emptied at the end, whether or not each close succeeded.
        	this.clients.clear();
        } catch(Exception e) {}
        
    }	
	
	/**
	 * Add client
	 * @param handler
	 */
	public void addClient(KpnpClientHandler handler) {
		try {
			// remove entries with the same host address
			for(int i = 0; i < this.clients.size(); i++) {
				try {
					// A new connection from the same host replaces the old one, so at most one
					// handler per address stays in the list.
					if(clients.get(i).getSocket().getInetAddress().getHostAddress().equals(handler.getSocket().getInetAddress().getHostAddress())) {
						try {
							clients.get(i).close();
						} catch(Exception e) {}
						clients.remove(i);
						i--;
					}
				} catch (Exception e){
					clients.remove(i);
				}
			}
			// add
			this.clients.add(handler);
		} catch (Exception e){}
	}
	
	/**
	 * Broadcast a message to all clients
	 * @param message
	 */
	public void broadcast(String message) {
        try {
        	for(int i = 0; i < this.clients.size(); i++) {
        		try {
        			// Closed handlers are pruned during a broadcast; a handler whose send throws
        			// is removed without being closed.
        			if(clients.get(i).isClosed()) {
        				clients.remove(i);
        				i--;
        			} else {
        				clients.get(i).send(message);
        			}
        		} catch (Exception e){
        			clients.remove(i);
        		}
        	}
        } catch(Exception e) {}
	}
	
	/**
	 * Stop the server and disconnect all clients
	 */
	public void shutdown() {
		// Clearing the flag alone does not stop a blocked accept; closing the socket below is what
		// ends it.
		running = false;
		
		// disconnect all clients
		this.disconnectAll();	

		// close server socket
		try {
			this.clients.clear();
			this.serverSocket.close();
		} catch (IOException e) { }		
	}


}
