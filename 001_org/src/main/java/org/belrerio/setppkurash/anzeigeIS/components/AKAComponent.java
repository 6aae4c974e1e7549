package org.belrerio.setppkurash.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The score of the AKA (red) side on a Kurash display.
 */
public class AKAComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AKAComponent(int mode) {
		super(1, mode);
	}

	/** The score as the scoreboard shows it: ippon, waza-ari, yuko as digits (e.g. 11 = one waza-ari and one yuko). */
	@Override
	public int getPoints() {
		// For example, 0 ippon, 2 wazari and 1 yuko give an ippon digit of 1, a wazari digit of 0
		// and a yuko digit of 1, so 101.
		return getPointsIppon() * 100 + getPointsWazari() * 10 + getPointsYuko();
	}

	/** Two waza-ari make an ippon. */
	public int getPointsIppon() {
		// This is capped at 1 to fit one digit. For example, 1 ippon and 3 wazari still give 1.
		return Math.min(1, getCount("ippon") + getCount("wazari") / 2);
	}

	public int getPointsWazari() {
		// Wazari that only make up the ippon are not shown a second time, while a real ippon keeps
		// the wazari digit. The value is capped at 9 to fit one digit.
		return getPointsIppon() > 0 && getCount("ippon") == 0 ? 0 : Math.min(9, getCount("wazari"));
	}

	public int getPointsYuko() {
		return Math.min(9, getCount("yuko"));
	}

	public int getPointsIpponFromScore(int score) {
		// This splits a score in the getPoints format back into digits. For example, 101 gives 1
		// here, 0 for wazari and 1 for yuko.
		return score / 100;
	}

	public int getPointsWazariFromScore(int score) {
		return (score % 100) / 10;
	}

	public int getPointsYukoFromScore(int score) {
		return score % 10;
	}
}
