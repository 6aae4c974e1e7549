package org.belrerio.setppkurash.anzeigeIS.rules;

import java.util.ArrayList;

import org.belrerio.setppkurash.anzeigeIS.AnzeigeIS;

/**
 * The final Kurash scores of both sides, in the scoreboard's digits (halol*100 + yonbosh*10 +
 * chala): the own techniques plus what the opponent's penalties give.
 */
public class KurashRuleEngine {

	/** What n penalties of the opponent score: 1 a chala, 2 a yonbosh, 3 a halol. */
	public static int penaltyScore(int n) {
		// Three or more penalties all give one halol. Zero or a negative count gives nothing.
		return n >= 3 ? 100 : n == 2 ? 10 : n == 1 ? 1 : 0;
	}

	/** [red, blue]; a halol caps the score at 100. */
	public static ArrayList<Integer> getFinalScores(AnzeigeIS anzeige) {
		ArrayList<Integer> res = new ArrayList<Integer>();
		res.add(score(anzeige.getAkacomp().getPoints(), anzeige.getSaocomp().getSanctions()));
		res.add(score(anzeige.getAocomp().getPoints(), anzeige.getSakacomp().getSanctions()));
		return res;
	}

	private static int score(int own, int opponentPenalties) {
		int p = penaltyScore(opponentPenalties);
		int halol = own / 100 + p / 100;
		// Any halol, whether own or from penalties, returns 100 outright, so yonbosh and chala are
		// dropped.
		if (halol > 0) {
			return 100;
		}
		// Each digit is added separately and capped at 9, so nothing carries into the next digit.
		// For example, own 19 plus one penalty gives a chala of min(9, 10), which is 9, so 19.
		int yonbosh = Math.min(9, (own % 100) / 10 + (p % 100) / 10);
		int chala = Math.min(9, own % 10 + p % 10);
		return yonbosh * 10 + chala;
	}
}
