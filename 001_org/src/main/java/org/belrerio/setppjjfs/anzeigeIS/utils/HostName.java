package org.belrerio.setppjjfs.anzeigeIS.utils;

import java.net.InetAddress;

/**
 * Name and address of this machine, to tell whether a configured server is the local one.
 */
public class HostName {

	/** The host name, or "" when it cannot be resolved. */
	public static String getHostname() {
		try {
			// getLocalHost can throw when the local name does not resolve. That case becomes "",
			// so callers need no exception handling.
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return "";
		}
	}

	/** The local address as text, or "" when it cannot be resolved. */
	public static String getIP() {
		try {
			// The same failure as in getHostname also yields "".
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			return "";
		}
	}
}
