package org.belrerio.set.server.tcp.message;

import org.belrerio.set.utils.date.DateUtils;

/**
 * TCP message with the end of a bout: the winner (1 red, 2 blue, 0 none/draw) and the short win
 * type, e.g. "Sport=KA|Secret=01|Origen=localhost|Que=Ganador|REL=0:00|Winner=1|Type=PTS".
 */
public class WinnerMessage {

	private final String secret;
	private final long millis;
	private final int winner;
	/**
	 * The win type is sent as given, e.g. "PTS".
	 */
	private final String wintype;

	public WinnerMessage(String secret, long millis, int winner, String wintype) {
		this.secret = secret;
		this.millis = millis;
		this.winner = winner;
		this.wintype = wintype;
	}

	@Override
	public String toString() {
		// The clock is sent too, e.g. 0 ms gives "0:00" as in the example above.
		return "Sport=KA|Secret=" + secret + "|Origen=localhost|Que=Ganador|REL=" + DateUtils.formatMinutesSeconds(millis)
				+ "|Winner=" + winner + "|Type=" + wintype;
	}
}
