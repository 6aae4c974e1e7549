/*
 * Sends byte messages over UDP to targets read from application settings, optionally filtered by
 * tatami number. loadTargets fills three lists that share one index per target. start opens a
 * single unbound DatagramSocket, but only when targets exist. The constructor runs start, so an
 * instance is ready once it is created, and send reuses the one socket for every packet.
 */
package org.belrerio.set.server.videoreview.sender;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.dialog.MessageDialog;

public class UdpSender {

    private DatagramSocket socket;
    /**
     * The three lists are parallel: index i of each describes the same target.
     */
    private ArrayList<String> ipAddresses = new ArrayList<String>();
    private ArrayList<Integer> ports = new ArrayList<Integer>();
    private ArrayList<Integer> tatamis = new ArrayList<Integer>();


    public UdpSender() throws Exception {
        start();
    }

    
    public void start() throws IOException {
        try {
        	loadTargets();

    		// With no targets the socket stays null and only a dialog is shown. send's loops then
    		// do not run, and isClosed reports true.
    		if (ipAddresses.size() > 0 && ports.size() > 0) {
		        socket = new DatagramSocket();
		        System.out.println("VR UDP Sender: Running Server");
    		}
    		else {
    			new MessageDialog("VR UDP: No IPs and Ports configured!");
    		}
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDialog("Error: " + e.getMessage());
        }
    }


    // Targets are configured as "ip:port[:tatami],..."; tatami 0 receives every message
    public void loadTargets() {
		// Clearing first lets a repeated call replace the targets rather than append to them. An
		// entry is used only when it has a colon after at least two characters. For example,
		// host:5000:2 yields address host, port 5000 and tatami 2, while host:5000 gets tatami 0.
		// A non-numeric tatami also becomes 0.
		try{
			String values = AppSettings.getSetVrUdpSenderIpsPorts();
			ipAddresses.clear();
			ports.clear();
            tatamis.clear();
			
			String[] pairs = values.split(",");
			for (int i=0; i < pairs.length; i++) {
			    if(!pairs[i].trim().equals("") && pairs[i].trim().indexOf(":") > 1) {
    				String[] ipport = pairs[i].trim().split(":");
    				ipAddresses.add(ipport[0]);
    				ports.add(Integer.parseInt(ipport[1]));
                    
    				String tatami = "0";
                    if (ipport.length > 2) {
                        tatami = ipport[2];
                    }
                    try {
                       tatamis.add(Integer.parseInt(tatami)); 
                    }
                    catch (Exception innere) {
                        tatamis.add(0);
                    }
                    System.out.println("VR UDP add: IP " + ipport[0] + " PORT " + ipport[1] +  " FOP " + tatami);
    			}
			}
			
		} catch(Exception e){
		   e.printStackTrace();
		}
	}
    
    
    /**
     * Clearing the address and port lists means later send calls reach no target, even though the
     * socket object remains.
     */
    public void stop() {
        try {
        	ipAddresses.clear();
        	ports.clear();
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * tatami 0 sends to every target; any other value sends to targets with that tatami or with
     * tatami 0. For targets with tatamis 0, 1 and 2, send(msg, 2) reaches the first and third. The
     * method is synchronized, so concurrent callers take turns on the shared socket. An exception
     * on one target ends that call, skipping the targets after it.
     */
    public synchronized void send(byte[] message, int tatami) {
        try {
        	if (tatami == 0) {
		    	for (int i = 0; i < ipAddresses.size(); i++) {
			        DatagramPacket packet = new DatagramPacket(message, message.length);
			        packet.setAddress(InetAddress.getByName(ipAddresses.get(i)));
			        packet.setPort(ports.get(i));
			        System.out.println("VR UDP SENDER: outgoing -> " + new String(message) + " -> send to " + ipAddresses.get(i) + ":" + String.valueOf(ports.get(i)));
			        socket.send(packet);
		    	}
        	} else {
                for (int i = 0; i < ipAddresses.size(); i++) {
                    if ((tatamis.get(i) == tatami) || tatamis.get(i) == 0) {
                        DatagramPacket packet = new DatagramPacket(message, message.length);
                        packet.setAddress(InetAddress.getByName(ipAddresses.get(i)));
                        packet.setPort(ports.get(i));
                        System.out.println("VR UDP SENDER: outgoing -> " + new String(message) + " -> send to " + ipAddresses.get(i) + ":" + String.valueOf(ports.get(i)) + " Tatami: " + String.valueOf(tatamis.get(i)));
                        socket.send(packet);
                    }
                }        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    

    public DatagramSocket getSocket() {
        return socket;
    }

    

    /**
     * Also returns true when the socket was never created, because the null access throws and the
     * catch answers true.
     */
    public boolean isClosed() {
        try {
            return socket.isClosed();
        } catch (Exception e) {
            return true;
        }
    }
}
