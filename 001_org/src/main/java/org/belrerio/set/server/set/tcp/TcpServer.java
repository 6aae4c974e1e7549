/*
 * Accepts client connections on a configured port and keeps a list of TcpClientHandler objects,
 * one per remote IP address. The thread's run loop registers each new connection, replacing any
 * earlier one from the same address, then prunes handlers whose sockets were closed. broadcast
 * sends to every open client, broadcastRequest to the first open client only, and shutdown stops
 * the loop and closes everything. Pruning is lazy: a handler leaves the list only when one of
 * these passes finds it closed or a call on it throws.
 */
package org.belrerio.set.server.set.tcp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.utils.NetworkUtils;

public class TcpServer extends Thread {
  private ServerSocket serverSocket;
	private List<TcpClientHandler> clients = new ArrayList<TcpClientHandler>();
  /**
   * shutdown clears this flag; the accept loop checks it only after accept returns or throws.
   */
  boolean running = true;

  /**
   * The port comes from the settings and falls back to 54321 when the value is empty or not an
   * integer. The socket binds to the address from NetworkUtils with a backlog of 100. If that
   * fails, the error is printed and serverSocket stays null, so run exits at once.
   */
  public TcpServer() {
    try {
	    
      int tcpport = 54321;
      if (!org.belrerio.set.W.settings.AppSettings.getSetSetTcpServerPort().equals("")) {
        try {
          tcpport = Integer.parseInt(org.belrerio.set.W.settings.AppSettings.getSetSetTcpServerPort());
        } catch(Exception e) {
          tcpport = 54321;
        }
      }
      serverSocket = new ServerSocket(tcpport, 100, NetworkUtils.getLocalIpAddress());
	  } catch ( UnknownHostException e) {
		  e.printStackTrace();
	  } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void run() {
    if (serverSocket == null) {
      return;
    }
    // No reader thread is started per client; handlers read only inside sendRequest.
    while (running) {
      Socket s = null;
      try {
        // socket object to receive incoming client requests
        s = serverSocket.accept();
        System.out.println("SET TCP SERVER: A new client is CONNECTED : " + s);
        System.out.println("SET TCP SERVER: Assigning new thread for this client.");

        // obtaining input and out streams
        DataInputStream inputStream = new DataInputStream(s.getInputStream());
        DataOutputStream outputStream = new DataOutputStream(s.getOutputStream());
        
        TcpClientHandler handler = new TcpClientHandler(s, inputStream, outputStream);
		    this.addClient(handler);
		    removeDisconnected();
		    System.out.println("SET TCP SERVER: Clients list size "+clients.size());
      } catch (Exception e) {
      	// When accept throws, s is still null, so this close throws and is swallowed. After
      	// shutdown closes serverSocket, this path lets the loop see running as false and end.
      	try {
        	s.close();
      	} catch (Exception e1) {}
      }
    }
  }

	public InetAddress getAddress() {
		return serverSocket.getInetAddress();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

  public boolean isClosed() {
    return serverSocket.isClosed();
  }
	
  /**
   * Removes handlers whose sockets are closed; i-- keeps the index on the element that shifted
   * into the removed slot.
   */
  public void removeDisconnected() {
  	try {
	  	for (int i=0;i<clients.size();i++) {
		  	try {
		  		if (clients.get(i).isClosed()) {
		  			System.out.println("SET TCP SERVER: A client is DISCONNECTED : " + clients.get(i).getSocket());
		  			clients.remove(i);
		  			i--;
		  		}
		  	} catch(Exception e) {
		  		clients.remove(i);
		  	}
	  	}
  	} catch(Exception e) {}  	
  }
  
  /**
   * Closes every handler still open, then empties the list, so handlers that were already closed
   * are dropped without another close.
   */
  public void disconnectAll() {
  	try {
  		for (int i=0;i<clients.size();i++) {
  			try {
  				if (!clients.get(i).isClosed()) {
  					System.out.println("SET TCP SERVER: A client is DISCONNECTED : "+clients.get(i).getSocket());
  					clients.get(i).close();
  				}
  			} catch(Exception e) {
  				clients.remove(i);
  				i--;
  			}
  		}
  		clients.clear();
  	} catch(Exception e) {}  	
  }

  /**
   * Keeps at most one handler per remote host address. A new connection from the same IP closes
   * and removes the earlier handler before the new one is appended, so a client reconnecting from
   * the same machine replaces its entry instead of adding a second.
   */
  public void addClient(TcpClientHandler handler) {
  	try {
	  	for (int i=0;i<clients.size();i++) {
		  	try {
		  		if (clients.get(i).getSocket().getInetAddress().getHostAddress().equals(handler.getSocket().getInetAddress().getHostAddress())) {
		  			try {
		  				clients.get(i).close();
		  			} catch (Exception e) {}
			  		clients.remove(i);
		  			i--;		  			
		  		}
		  	} catch(Exception e) {
		  		clients.remove(i);
		  	}
	  	}
	  	clients.add(handler);
	  } catch(Exception e) {}
  }
  
  /**
   * Sends to each open handler in list order and logs and removes closed ones; filtering by tatami
   * happens inside TcpClientHandler.send.
   */
  public void broadcast(String message, int tatami) {
  	try {
	  	for (int i=0;i<clients.size();i++) {
	  		try {
			  	if (clients.get(i).isClosed()) {
			  		System.out.println("SET TCP SERVER: A client is DISCONNECTED : "+clients.get(i).getSocket());
			  		clients.remove(i);
			  		i--;
			  	} else {
			  		clients.get(i).send(message, tatami);
			  	}
	  		} catch(Exception e) {
	  			clients.remove(i);
	  		}
	  	}
  	} catch(Exception e) {}
  }
  
  /**
   * Only the first open handler gets the request, and any closed handlers found before it are
   * removed; with no open handler the request goes nowhere.
   */
  public void broadcastRequest(String message, boolean isupdate, int tatami) {
  	try {
	  	for (int i=0;i<clients.size();i++) {
	  		try {
		  		if (!clients.get(i).isClosed()) { // Only one client for request
		  			clients.get(i).sendRequest(message, isupdate, tatami);
		  			break;
		  		} else {
		  			System.out.println("SET TCP SERVER: A client is DISCONNECTED : "+clients.get(i).getSocket());
		  			clients.remove(i);
		  			i--;
		  		}
	  		} catch(Exception e) {
			  	clients.remove(i);
			  }
	  	}
  	} catch(Exception e) {}
  }
  
  /**
   * running is cleared first, so that when closing serverSocket makes the blocked accept throw,
   * run leaves its loop.
   */
  public void shutdown() {
  	running = false;
  	disconnectAll();
    try {
    	clients.clear();
      serverSocket.close();
    } catch (IOException e) {
    }
  }

  /**
   * Prints the list size and each handler's socket by index, including closed handlers that have
   * not yet been pruned.
   */
  public void printStatus() {
  	try {
	  	System.out.println("SET TCP SERVER: Connected clients TOTAL: "+clients.size());
  		for (int i=0;i<clients.size();i++) {
  			try {
  				System.out.println("SET TCP SERVER: Connected client : "+i+" -> "+clients.get(i).getSocket());
  			} catch(Exception e) {}
  		}
  	} catch(Exception e) {}
  }
}
