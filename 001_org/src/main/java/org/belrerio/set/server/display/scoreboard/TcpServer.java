/*
 * Listens for scoreboard clients on a configurable TCP port and keeps one ClientConnection per
 * remote host for pushing messages to them. The accept loop runs on this thread; each new socket
 * gets both a ClientConnection in the clients list and a ClientHandler thread, which share the
 * same streams. The broadcast methods walk the list and prune closed connections, and shutdown
 * stops the loop and closes everything.
 */
package org.belrerio.set.server.display.scoreboard;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.NetworkUtils;

public class TcpServer extends Thread {

    private ServerSocket serverSocket;
    /**
     * Connections the server can send to; addClient keeps at most one per host address.
     */
    private List<ClientConnection> clients = new ArrayList<>();
    
    /**
     * Checked before each accept; shutdown clears it.
     */
    boolean running = true;
   
    
    public TcpServer() {
        try {
        	// Default port, also used when the configured value is not a number, e.g. "abc" gives
        	// 54321 while "6000" gives 6000.
        	int tcpport = 54321;
        	String port = AppSettings.getSetTcpServerPort();
        	// in CLOIT mode this is the CLOIT TCP XML server, on the port of its pane
        	if(AppSettings.getSetCloitMode().equals("true") && !AppSettings.getSetTcpCloitPort().equals("")){
        		port = AppSettings.getSetTcpCloitPort();
        	}
        	if(!port.equals("")){
        		try{
        			tcpport = Integer.parseInt(port);
        		} catch(Exception e){
        			tcpport = 54321;
        		}
        	}
        	
        	// A non-blank static local address binds to that interface, otherwise to the address
        	// from getLocalIpAddress; either way with a backlog of 100 pending connections.
        	if(!AppSettings.getSetStaticLocalUdpSt().trim().equals("")){
        		serverSocket = new ServerSocket(tcpport, 100, InetAddress.getByName(AppSettings.getSetStaticLocalUdpSt().trim()));
        	} else {
        		serverSocket = new ServerSocket(tcpport, 100, NetworkUtils.getLocalIpAddress());
        	}
            
        } catch (UnknownHostException e) {
            // If binding fails, serverSocket stays null: run returns at once, getPort gives -1 and
            // isClosed gives true.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void run() {
        while (running && serverSocket != null) {
            Socket s = null;
			try {
				// Blocks until a client connects; when shutdown closes the server socket this
				// throws, and the loop then ends because running is false.
				s = serverSocket.accept();
	            System.out.println("TCP SERVER: A new client is connected : " + s);
	            System.out.println("TCP SERVER: Assigning new thread for this client.");
	            DataInputStream inputStream = new DataInputStream(s.getInputStream());
	            DataOutputStream outputStream = new DataOutputStream(s.getOutputStream());
	            ClientConnection connection = new ClientConnection(s,inputStream,outputStream);
	            addClient(connection);
	            // The handler thread answers queries while the connection in the list is used for
	            // server-initiated sends.
	            new ClientHandler(s, inputStream, outputStream).start();
	            removeClosedClients();
	            System.out.println("TCP SERVER: Clients list size " + clients.size());
			} catch (Exception e) {
				try{
					// s is still null when accept itself failed; the resulting exception is
					// swallowed.
					s.close();
				} catch(Exception e2) {}
			}
        }
    }
    
    public InetAddress getAddress(){
    	return serverSocket == null ? null : serverSocket.getInetAddress();
    }
    
    public int getPort(){
    	return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

	public boolean isClosed() {
		return serverSocket == null || serverSocket.isClosed();
	}

	public void removeClosedClients() {
		try{
			for(int i = 0; i < clients.size(); i++) {
	        	try{
		        	if(clients.get(i).isClosed()) {
		        		// Stepping i back keeps the next element, which shifted into slot i, from
		        		// being skipped.
		        		clients.remove(i);
		        		i--;
		        	}
	        	}catch(Exception exc) {
	        		clients.remove(i);
        	}
		}
		}catch(Exception ex1){}
	    
	}
	
	public void disconnectAll(){
		try{
			for(int i = 0; i < clients.size(); i++) {
	        	try{
		        	if(!clients.get(i).isClosed()) {
		        		clients.get(i).close();
		        	}
	        	}catch(Exception exc) {
	        		clients.remove(i);
        		}
			}
	        
	        // The list is emptied afterwards whether or not each close succeeded.
	        clients.clear();
		}catch(Exception ex1){}
		
	}
	
	// a new connection replaces any existing one from the same host
	public void addClient(ClientConnection connection){
		try{
			for(int i = 0; i < clients.size(); i++) {
	        	try{
		        	if(clients.get(i).getSocket().getInetAddress().getHostAddress().equals(connection.getSocket().getInetAddress().getHostAddress())) {
		        		try{
		        			clients.get(i).close();
		        		}catch(Exception eee){}
		        		clients.remove(i);
		        		i--;
		        	}
	        	}catch(Exception exc) {
	        		clients.remove(i);
	    		}
			}
	        
	        clients.add(connection);
		}catch(Exception ex1){}
		
	}
	
	public void broadcast(byte[] message){
		
		try{
			for(int i = 0; i < clients.size(); i++) {
	        	try{
		        	if(clients.get(i).isClosed()) {
		        		clients.remove(i);
		        		i--;
		        	} else {
		        		clients.get(i).send(message);
		        	}
	        	}catch(Exception exc) {
	        		clients.remove(i);
	    		}
			}
		}catch(Exception ex1){}
		
	}
	
	public void broadcastAndRecord(byte[] message, String filename, byte[] stopmessage){
		
		try{
			for(int i = 0; i < clients.size(); i++) {
				try {
		        	if(clients.get(i).isClosed()) {
		        		clients.remove(i);
		        		i--;
		        	} else {
		        		// Clients are served one after another, each call blocking until that
		        		// client sends the stop message, and all of them record to the same
		        		// filename.
		        		clients.get(i).sendAndRecord(message, filename, stopmessage);
		        	}
				} catch(Exception exc) {
	        		clients.remove(i);
	    		}
			}
		}catch(Exception ex1){}
		
	}

	public void shutdown() {
		running = false;
		
		disconnectAll();
		
		try {
			clients.clear();
			// Closing the server socket makes the blocked accept in run throw so the loop can end.
			if (serverSocket != null) serverSocket.close();
		} catch (IOException e) {}
	}
}
