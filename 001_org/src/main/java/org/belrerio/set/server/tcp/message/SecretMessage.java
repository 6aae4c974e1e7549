package org.belrerio.set.server.tcp.message;

/**
 * TCP message that announces a tatami to the karate scoreboard (sent when a bout is presented).
 * Same line format as the UDP time line: pipe-separated key=value pairs, e.g.
 * "Sport=KA|Secret=01|Origen=localhost|Que=Secret".
 */
public class SecretMessage {

	private final String secret;

	/**
	 * @param secret the tatami number, two digits
	 */
	public SecretMessage(String secret) {
		this.secret = secret;
	}

	@Override
	public String toString() {
		// Unlike the other messages there is no REL time; only the tatami is announced.
		return "Sport=KA|Secret=" + secret + "|Origen=localhost|Que=Secret";
	}
}
