package org.belrerio.set.server.tcp.message;

import org.belrerio.set.utils.date.DateUtils;

/**
 * TCP message with the clock of a tatami (sent on clock start, stop and time change), e.g.
 * "Sport=KA|Secret=01|Origen=localhost|Que=CadenaRel|REL=1:30".
 */
public class ClockMessage {

	/**
	 * The secret is sent as given; nothing here pads it to two digits.
	 */
	private final String secret;
	private final long millis;

	/**
	 * @param secret the tatami number, two digits
	 * @param millis the time left on the clock in milliseconds
	 */
	public ClockMessage(String secret, long millis) {
		this.secret = secret;
		this.millis = millis;
	}

	@Override
	public String toString() {
		// The clock text comes from DateUtils.formatMinutesSeconds, e.g. 90000 ms gives "1:30" as
		// in the example above.
		return "Sport=KA|Secret=" + secret + "|Origen=localhost|Que=CadenaRel|REL=" + DateUtils.formatMinutesSeconds(millis);
	}
}
