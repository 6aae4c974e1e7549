/*
 * Sends JSON messages over UDP to a list of host:port targets read from the settings, each wrapped
 * in STX and ETX bytes so the receiving side can join datagrams back into whole messages. Each
 * target may carry a field-of-play number; send delivers to every target when called with 0,
 * otherwise to targets with a matching number or with 0. ANIMATION messages are sent from a
 * short-lived thread after a delay, all others at once on the caller's thread. The socket is
 * created only when at least one target is loaded.
 */
package org.belrerio.set.server.set.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.display.scoreboard.Protocol;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.W.settings.AppSettings;

/**
 * SET UDP JSON Message Sender
 *
 */
public class UdpSender {
	private DatagramSocket socket;
	/**
	 * Parallel lists: index i in hosts, ports and tatamis describes one target.
	 */
	private ArrayList<String> hosts = new ArrayList<String>();
	private ArrayList<Integer> ports = new ArrayList<Integer>();
	private ArrayList<Integer> tatamis = new ArrayList<Integer>();
	
	/**
	 * A socket is created only when start finds targets, so with none configured the socket stays
	 * null and isClosed reports true.
	 */
	public UdpSender() throws Exception{
	    start();
	}
	
	/**
	 * Start UDPSEnder
	 * 
	 * @throws IOException
	 */
	public void start() throws IOException {
		try {			
			// Targets must be loaded before the check below decides whether to open a socket.
			loadTargets();
			
			if (hosts.size() > 0 && ports.size() > 0){
				socket = new DatagramSocket();
				System.out.println("SET UDP Sender: Running Server");
			}else{
				new MessageDialog("SET UDP Sender: No IPs and Ports configured!");
			}			
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog("Error: " + e.getMessage()) ;
		}
	}
		
	/**
	 * Load SendTo Targets
	 */
	public void loadTargets() {
		try {			
			String values = AppSettings.getSetSetUdpSenderIpsPorts();
			hosts.clear();
			ports.clear();
			tatamis.clear();
			
			String[] pairs = values.split(",");
			String[] ipport;
			for (int i = 0; i < pairs.length; i++) {
				// Blank entries are skipped, and an entry is taken only if its colon is at index 2
				// or later.
				if (!pairs[i].trim().equals("") && pairs[i].trim().indexOf(":") > 1){
					ipport = pairs[i].split(":");
					hosts.add(ipport[0]);
					ports.add(Integer.parseInt(ipport[1]));
					
					// A missing or non-numeric third field gives 0, which means the target
					// receives messages for every field of play.
					String tatami = "0";
					if (ipport.length > 2)
						tatami = ipport[2];
					
					try{
						tatamis.add(Integer.parseInt(tatami)); // tatami is expected
					}catch (Exception e){
						tatamis.add(0);
					}
										
					System.out.println("SET UDP add: IP " + ipport[0] + " PORT " + ipport[1] + " FOP " + tatami);
				}
			}							
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * close UDPSender
	 */
	public void close() {
		try {
			// tatamis is not cleared here, but with hosts empty no send loop reaches it.
			hosts.clear();
			ports.clear();
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Send UDP Message
	 * 
	 * @param message
	 * @param tatami - 0 send to all else send to matching receiver FOP
	 */
	public synchronized void send(String message, int tatami) {
		try {		
			if (tatami == 0){				
				// The STX prefix and ETX suffix frame the message; UdpClient reads datagrams until
				// one ends with ETX.
				final String messagefinal = new String(new byte[] { Protocol.STX.byteValue() }) + message + new String(new byte[] { Protocol.ETX.byteValue() });
			
				// MATCH and SCHEDULE messages are also passed to the info log of the object that
				// MainFrame returns.
				if (message.indexOf("\"Type\":\"MATCH\"") > -1 || message.indexOf("\"Type\":\"SCHEDULE\"") > -1){
					// Log match and schedule messages
					MainFrame.getInstance().getSkipNetworkInterfaceSelector().info(messagefinal);
				}
				
				// Sent from a new thread after sleeping 100 ms, so send returns at once and these
				// packets go out after any message sent meanwhile; send errors there are
				// swallowed.
				if (messagefinal.indexOf("\"Type\":\"ANIMATION\"") > -1){
					Thread t = new Thread() {
						@Override
						public void run() {
							try{
								sleep(100);
								System.out.println("SET UDP SENDER: outgoing -> " + messagefinal.replace("History","\nHistory"));
								for (int i = 0; i < hosts.size(); i++) {											
									System.out.println("FOP " + tatami + " -> send to " + hosts.get(i) + " (" + tatamis.get(i) + ")");
									final DatagramPacket packet = new DatagramPacket(messagefinal.getBytes(), messagefinal.getBytes().length);
									packet.setAddress(InetAddress.getByName(hosts.get(i)));
									packet.setPort(ports.get(i));
									socket.send(packet);
								}
							}catch (Exception e){}				
						}
					};
					t.start();					
				}else{
					// Match result messages are logged by type only; each remaining message is
					// converted to bytes with the platform default charset.
					if (message.indexOf("\"Type\":\"MATCHRESULTBEAN\"") == -1){
				    	System.out.println("SET UDP SENDER: outgoing -> " + messagefinal.replace("History","\nHistory"));
				    }else{
				    	System.out.println("SET TCP SENDER: outgoing -> MATCHRESULTBEAN");
				    }
				    				
					for (int i = 0; i < hosts.size(); i++) {											
						System.out.println("FOP " + tatami + " -> send to " + hosts.get(i) + " (" + tatamis.get(i) + ")");
						DatagramPacket packet = new DatagramPacket(messagefinal.getBytes(), messagefinal.getBytes().length);
						packet.setAddress(InetAddress.getByName(hosts.get(i)));
						packet.setPort(ports.get(i));
						socket.send(packet);
					}
				}
			}else{
				// Same framing, but only MATCH messages are logged through the info call on this
				// path.
				final String messagefinal = new String(new byte[] { Protocol.STX.byteValue() }) + message + new String(new byte[] { Protocol.ETX.byteValue() });
				
				if (message.indexOf("\"Type\":\"MATCH\"") > -1){
					// Log match messages
					MainFrame.getInstance().getSkipNetworkInterfaceSelector().info(messagefinal);
				}
				
				if (messagefinal.indexOf("\"Type\":\"ANIMATION\"") > -1){
					Thread t = new Thread() {
						@Override
						public void run() {
							try{
								sleep(100);
								System.out.println("SET UDP SENDER: outgoing -> " + messagefinal.replace("History","\nHistory"));
								for (int i = 0; i < hosts.size(); i++) {	
									if (tatamis.get(i) == tatami || tatamis.get(i) == 0){ // equal or for all FOP's
										System.out.println("FOP " + tatami + " -> send to " + hosts.get(i) + " (" + tatamis.get(i) + ")");
										final DatagramPacket packet = new DatagramPacket(messagefinal.getBytes(), messagefinal.getBytes().length);
										packet.setAddress(InetAddress.getByName(hosts.get(i)));
										packet.setPort(ports.get(i));
										socket.send(packet);
									}
								}
							}catch (Exception e){}				
						}
					};
					t.start();					
				}else{
					if (message.indexOf("\"Type\":\"MATCHRESULTBEAN\"") == -1){
				    	System.out.println("SET UDP SENDER: outgoing -> " + messagefinal.replace("History","\nHistory"));
				    }else{
				    	System.out.println("SET TCP SENDER: outgoing -> MATCHRESULTBEAN");
				    }
				    				
					for (int i = 0; i < hosts.size(); i++) {
						// For example with target tatamis 2, 0 and 3, send(message, 2) reaches the
						// first two targets only.
						if (tatamis.get(i) == tatami || tatamis.get(i) == 0){ // equal or for all FOP's
							System.out.println("FOP " + tatami + " -> send to " + hosts.get(i) + " (" + tatamis.get(i) + ")");
							DatagramPacket packet = new DatagramPacket(messagefinal.getBytes(), messagefinal.getBytes().length);
							packet.setAddress(InetAddress.getByName(hosts.get(i)));
							packet.setPort(ports.get(i));
							socket.send(packet);
						}
					}
				}		
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Detects if this pc is a member of the connections
	 * 
	 * @return
	 */
	public boolean isTargetHost() {
		try {
			// True only when the configured host address matches one of the loaded hosts exactly
			// as text; a blank address gives false.
			String hostaddress = NetworkUtils.getConfiguredHostAddress();
			if (hostaddress != null && !hostaddress.trim().equals("")){
				for (int i = 0; i < hosts.size(); i++) {
					if (hosts.get(i).equals(hostaddress))
						return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * @return the socket
	 */
	public DatagramSocket getSocket() {
		return socket;
	}

	public boolean isClosed(){
		try{
			// Reports true for a null socket, as when no targets were configured.
			return this.socket.isClosed();
		}catch (Exception e){
			return true;
		}
	}
}
