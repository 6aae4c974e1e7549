package org.belrerio.set.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.copy.ServerInfo;

public class NetworkUtils {

	public static InetAddress getLocalIpAddress() {

		InetAddress addr = null;
		try {
			String desiredIp = getConfiguredHostAddress();
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());

			// Only interfaces that are up and not loopback are searched, and an IPv4 address
			// matches only if its text equals the configured address. The inner break leaves the
			// address loop, and the check below leaves the interface loop.
			for (NetworkInterface iface : interfaces) {

				if (!iface.isUp() || iface.isLoopback()) {
					continue;
				}

				for (InetAddress inetAddress : Collections.list(iface
						.getInetAddresses())) {
					if (inetAddress instanceof Inet4Address) { // no ipv6
						if (desiredIp.equals(inetAddress.getHostAddress())) {
							addr = inetAddress;
							break;
						}
					}
				}
				if (addr != null) {
					break;
				}
			}
			if (addr != null) {
				return addr;
			}
		} catch (Exception ignored) {

		}

		// Reached when no interface matched or the scan threw. The local host lookup is tried
		// first, then a lookup of the configured address, and null is returned if both fail.
		try {
			addr = InetAddress.getLocalHost();
			if (addr == null) {
				throw new UnknownHostException();
			}
		} catch (Exception e) {
			try {
				addr = InetAddress.getByName(getConfiguredHostAddress());
			} catch (Exception err) {
				addr = null;
			}
		}
		return addr;
	}
	
	
	public static String getHostName2() {
		String host = "";
		try{
			host=InetAddress.getLocalHost().getHostName();
			if(host.trim().equals("")){
				// Any exception here, including a null result from getLocalIpAddress, yields an
				// empty host name.
				host=getLocalIpAddress().getHostName();
			}			
		
		}catch (Exception e) {
			host = "";
		}
		return host;

	}
	
	
	public static String getConfiguredHostAddress() {
		String host = "";

		try {
			host = AppSettings.getJettyStaticServer();
			// A null or empty setting falls back to the local host address, and a failed lookup
			// returns an empty string.
			if (host == null || host.equals("")) {
				host = InetAddress.getLocalHost().getHostAddress();
			}

		} catch (UnknownHostException ex) {

			host = "";
		}
		return host;
	}

	public static ArrayList<ServerInfo> getValidIpv4Addresses() {
		String name, displayName;
		NetworkInterface iface = null;
		Enumeration<NetworkInterface> ifaces;
		Enumeration<InetAddress> all;
		ArrayList<ServerInfo> validIps = new ArrayList<ServerInfo>();
		String address;

		String regex = "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
				"([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
				"([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
				"([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
		String[] excludeIps = new String [] {"127.0.0.1"};

		try {
			ifaces = NetworkInterface.getNetworkInterfaces();
			while (ifaces.hasMoreElements()) {
				iface = ifaces.nextElement();
				// Interfaces are not filtered by up state here, unlike in getLocalIpAddress.
				if(iface.getInterfaceAddresses().size() < 1){
                    continue; //only if the interface has an IP Address assigned
                }
                name = iface.getName();
                displayName = iface.getDisplayName();
				all = iface.getInetAddresses();

				while (all.hasMoreElements()) {
					address = all.nextElement().getHostAddress();

					if (Pattern.matches(regex, address)
							&& !Arrays.asList(excludeIps).contains(address)) {

						validIps.add(new ServerInfo(address,name,displayName));
					}
				}
			}
		} catch (SocketException e) {

		}
		return validIps;
	}

}
