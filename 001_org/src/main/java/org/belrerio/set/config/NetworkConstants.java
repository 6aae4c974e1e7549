/*
 * Fixed network settings: main and fallback ports, a multicast group, a buffer size and a loopback
 * host.
 */
package org.belrerio.set.config;

public class NetworkConstants {

	public static final int mainPort = 44444;

	// MulticastSocket:
	public static final String multicastGroup 		= "233.5.2.3";

	public static final int fallbackPort = 5000;

	// Other properties:
	public static final int bufferSize = 256;
	
	public static final String loopbackHost = "127.0.0.1";
}
