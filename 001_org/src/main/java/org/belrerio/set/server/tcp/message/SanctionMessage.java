package org.belrerio.set.server.tcp.message;

import org.belrerio.set.utils.date.DateUtils;

/**
 * TCP message with the sanctions of both sides after one was given ("+") or taken back ("-").
 * For each side and penalty category (1 and 2) four flags, 1 when reached: chukoku (C), keikoku
 * (K), hansoku-chui (HC), hansoku (H), e.g.
 * "Sport=KA|Secret=01|Origen=localhost|Que=Sanciones|REL=1:30|Op=+|C1A=1,0,0,0|C2A=0,0,0,0|C1B=0,0,0,0|C2B=0,0,0,0".
 */
public class SanctionMessage {

	private final String secret;
	private final long millis;
	private final String operation;
	private final int[] flags;

	public SanctionMessage(String secret, long millis, String operation,
			int c1cA, int c1kA, int c1hcA, int c1hA,
			int c2cA, int c2kA, int c2hcA, int c2hA,
			int c1cB, int c1kB, int c1hcB, int c1hB,
			int c2cB, int c2kB, int c2hcB, int c2hB) {
		this.secret = secret;
		this.millis = millis;
		this.operation = operation;
		// Flags are kept in output order, four per block: red category 1, red category 2, blue
		// category 1, blue category 2.
		this.flags = new int[] { c1cA, c1kA, c1hcA, c1hA, c2cA, c2kA, c2hcA, c2hA,
				c1cB, c1kB, c1hcB, c1hB, c2cB, c2kB, c2hcB, c2hB };
	}

	/**
	 * Returns the four flags from start as one block, e.g. start 8 gives C1B; start must be 0, 4,
	 * 8 or 12.
	 */
	private String group(int start) {
		return flags[start] + "," + flags[start + 1] + "," + flags[start + 2] + "," + flags[start + 3];
	}

	@Override
	public String toString() {
		return "Sport=KA|Secret=" + secret + "|Origen=localhost|Que=Sanciones|REL=" + DateUtils.formatMinutesSeconds(millis)
				+ "|Op=" + operation + "|C1A=" + group(0) + "|C2A=" + group(4) + "|C1B=" + group(8) + "|C2B=" + group(12);
	}
}
