package org.belrerio.set.server.tcp.message;

import org.belrerio.set.utils.date.DateUtils;

/**
 * TCP message with the points of both sides after a point was given ("+") or taken back ("-"):
 * yuko, waza-ari and ippon counts of red (A) and blue (B) and who holds senshu (0 none, 1 red,
 * 2 blue, 3 taken away), e.g.
 * "Sport=KA|Secret=01|Origen=localhost|Que=Puntos|REL=1:30|Op=+|YA=1|WA=0|IA=0|YB=0|WB=0|IB=0|Senshu=1".
 */
public class PointsMessage {

	private final String secret;
	private final long millis;
	/**
	 * "+" or "-", written as given.
	 */
	private final String operation;
	private final int yukoA;
	private final int wazaariA;
	private final int ipponA;
	private final int yukoB;
	private final int wazaariB;
	private final int ipponB;
	/**
	 * Senshu is 0 to 3 as listed above and is sent without a range check.
	 */
	private final int senshu;

	public PointsMessage(String secret, long millis, String operation, int yukoA, int wazaariA, int ipponA,
			int yukoB, int wazaariB, int ipponB, int senshu) {
		this.secret = secret;
		this.millis = millis;
		this.operation = operation;
		this.yukoA = yukoA;
		this.wazaariA = wazaariA;
		this.ipponA = ipponA;
		this.yukoB = yukoB;
		this.wazaariB = wazaariB;
		this.ipponB = ipponB;
		this.senshu = senshu;
	}

	@Override
	public String toString() {
		// The field order is fixed: time, operation, then yuko, waza-ari and ippon of red before
		// blue; a reader that parses by position depends on it.
		return "Sport=KA|Secret=" + secret + "|Origen=localhost|Que=Puntos|REL=" + DateUtils.formatMinutesSeconds(millis)
				+ "|Op=" + operation + "|YA=" + yukoA + "|WA=" + wazaariA + "|IA=" + ipponA
				+ "|YB=" + yukoB + "|WB=" + wazaariB + "|IB=" + ipponB + "|Senshu=" + senshu;
	}
}
