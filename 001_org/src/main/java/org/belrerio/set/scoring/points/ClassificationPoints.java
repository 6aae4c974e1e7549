package org.belrerio.set.scoring.points;

/**
 * Classification points of a wrestling (UWW, sport 16) bout from its win type: the winner gets
 * 5 for a victory by fall, injury, cautions, forfeit or disqualification (VFA, VIN, VCA, VFO,
 * DSQ), 4 for technical superiority (VSU, loser 1 with VSU1), 3 on points (VPO, loser 1 with
 * VPO1); a double disqualification (2DSQ) gives nobody points. winnerLoser is 0 for the winner
 * and 1 for the loser. Unknown win types give 0.
 */
public class ClassificationPoints {

	/**
	 * categoryName does not affect the result. Any winnerLoser other than 0 gets the loser's
	 * points, e.g. (" vsu1 ", 1) gives 1 and (" vsu1 ", 0) gives 4.
	 */
	public static int getPoints(String winType, int winnerLoser, String categoryName) {
		String w = normalize(winType);
		int winner = 0;
		int loser = 0;
		// A null or blank win type normalises to "" and falls to default, giving 0 to both sides.
		switch (w) {
		case "VFA":
		case "VIN":
		case "VCA":
		case "VFO":
		case "DSQ":
			winner = 5;
			break;
		case "VSU":
			winner = 4;
			break;
		case "VSU1":
			winner = 4;
			loser = 1;
			break;
		case "VPO":
			winner = 3;
			break;
		case "VPO1":
			winner = 3;
			loser = 1;
			break;
		default:
			break;
		}
		return winnerLoser == 0 ? winner : loser;
	}

	/** Victories by fall, injury, cautions, forfeit or disqualification (first tie-break). */
	public static boolean isWin(String winType) {
		String w = normalize(winType);
		return w.equals("VFA") || w.equals("VIN") || w.equals("VCA") || w.equals("VFO") || w.equals("DSQ");
	}

	/** Victories by technical superiority (second tie-break). */
	public static boolean isTie(String winType) {
		String w = normalize(winType);
		return w.equals("VSU") || w.equals("VSU1");
	}

	/**
	 * Returns exactly what getPoints returns for the same arguments.
	 */
	public static int calculate(String winType, int winnerLoser, String categoryName) {
		return getPoints(winType, winnerLoser, categoryName);
	}

	/**
	 * Returns exactly what getPoints returns for the same arguments.
	 */
	public static int forDecision(String winType, int winnerLoser, String categoryName) {
		return getPoints(winType, winnerLoser, categoryName);
	}

	private static String normalize(String winType) {
		// Trimming and upper-casing let "vpo1 " match "VPO1".
		return winType == null ? "" : winType.trim().toUpperCase();
	}
}
