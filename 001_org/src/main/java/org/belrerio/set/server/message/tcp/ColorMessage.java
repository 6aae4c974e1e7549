package org.belrerio.set.server.message.tcp;

/**
 * TCP message that tells the scoreboard of a tatami which colour starts (kata round 1 "R" red,
 * round 2 "B" blue). Same line format as the UDP time line: pipe-separated key=value pairs, e.g.
 * "Sport=KA|Secret=01|Origen=localhost|Que=Color|Color=R".
 */
public class ColorMessage {

	private final String secret;
	private final String color;

	/**
	 * @param secret the tatami number, two digits
	 * @param color "R" or "B"
	 */
	public ColorMessage(String secret, String color) {
		this.secret = secret;
		this.color = color;
	}

	@Override
	public String toString() {
		// The colour is inserted as given, so the caller keeps it to "R" or "B".
		return "Sport=KA|Secret=" + secret + "|Origen=localhost|Que=Color|Color=" + color;
	}
}
