/*
 * Sends each message as one datagram to every host:port pair read from settings, creating a single
 * unbound socket only when at least one pair parses. Index i of targetIps always matches index i
 * of targetPorts, as loadTargets adds to both together.
 */
package org.belrerio.set.server.display.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.dialog.MessageDialog;

public class UdpSender
{
	private DatagramSocket socket;
	private ArrayList<String> targetIps = new ArrayList<String>();
	private ArrayList<Integer> targetPorts = new ArrayList<Integer>();
	
	public UdpSender()
		throws Exception
	{
		open();
	}

	public void open()
		throws IOException
	{
		try
		{
			loadTargets();
			if (targetIps.size() > 0 && targetPorts.size() > 0) {
				socket = new DatagramSocket();
				System.out.println("UDP Sender: Running Server");
			}
			else {
				new MessageDialog("No IPs and Ports configured!");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new MessageDialog("Error: " + e.getMessage());
		}
	}
	
	public void loadTargets() {
		try {
			String values = AppSettings.getSetUdpSenderIpsPorts();
			
			targetIps.clear();
			targetPorts.clear();
			
			// The setting is comma-separated, e.g. "hostA:5000, hostB:5001" gives two targets; a
			// part needs its colon after at least two characters, and a non-numeric port ends
			// parsing while earlier targets stay.
			String[] pairs = values.split(",");
			for (int i=0; i<pairs.length; i++) {
				if (!pairs[i].trim().equals("") && pairs[i].trim().indexOf(":") > 1) {
					String[] ipport = pairs[i].trim().split(":");
					targetIps.add(ipport[0]);
					targetPorts.add(Integer.parseInt(ipport[1]));
					System.out.println("UDP add: IP " + ipport[0] + " PORT " + ipport[1]);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void close()
	{
		try {
			targetIps.clear();
			targetPorts.clear();
			socket.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void send(byte[] message)
	{
		try
		{
			System.out.println("UDP SENDER: outgoing -> " + new String(message));
						
			for (int i=0; i<targetIps.size(); i++) {
				DatagramPacket packet = new DatagramPacket(message, message.length);
				packet.setAddress(InetAddress.getByName(targetIps.get(i)));
				packet.setPort(targetPorts.get(i));
				socket.send(packet);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public DatagramSocket getSocket() {
		return socket;
	}
	
	public boolean isClosed() {
		try {
			// With no socket, as after open found no targets, the exception is caught and the
			// sender counts as closed.
			return socket.isClosed();
		}
		catch (Exception e) {}
		
		return true;
	}
}
