package org.belrerio.setpp.anzeige.core;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The judges' scores of a match round by round, as the result senders read them: for every closed
 * round the judges' scores of both sides (after minus points), plus the decision the operator made.
 */
public class CoreMatchScoreOverview {

	private final CoreMatchround matchround;
	private final CoreJudgePoints judgePoints;
	private String decision = "";
	private String manualWinner = "";
	private String manualWintype = "";

	public CoreMatchScoreOverview(CoreMatchround matchround, CoreJudgePoints judgePoints) {
		this.matchround = matchround;
		this.judgePoints = judgePoints;
	}

	/** Per closed round, the judges' red scores. */
	public ArrayList<ArrayList<Integer>> getRefereescoresaka() {
		// The live lists of closed rounds; the running round is not in them until closeRound.
		return matchround.getJudges_akapoints();
	}

	public ArrayList<ArrayList<Integer>> getRefereescoresao() {
		return matchround.getJudges_aopoints();
	}

	/** Per closed round, one (empty) comment per judge. */
	public ArrayList<ArrayList<String>> getRefereescore_comment() {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		for (ArrayList<Integer> r : matchround.getJudges_akapoints()) {
			ArrayList<String> c = new ArrayList<String>();
			// Each round gets at least one comment, even when it stored no judge scores.
			for (int i = 0; i < Math.max(1, r.size()); i++) {
				c.add("");
			}
			list.add(c);
		}
		return list;
	}

	/** A judge's score (judge 0-based) of a round (1-based) for side 1 red or 2 blue; 0 if none. */
	public float getSCoresForSETPSS(int round, int judge, int side) {
		ArrayList<ArrayList<Integer>> rounds = side == 1 ? getRefereescoresaka() : getRefereescoresao();
		// The round is 1-based and the judge 0-based. Out-of-range input gives 0 instead of
		// throwing, and any side other than 1 reads blue.
		if (round < 1 || round > rounds.size() || judge < 0 || judge >= rounds.get(round - 1).size()) {
			return 0;
		}
		return rounds.get(round - 1).get(judge);
	}

	/** Per closed round one row: the round number (1-based), then each judge's "red:blue". */
	public Vector<Vector<String>> getSCoresForSETPSS() {
		Vector<Vector<String>> rows = new Vector<Vector<String>>();
		for (int r = 0; r < getRefereescoresaka().size(); r++) {
			Vector<String> row = new Vector<String>();
			row.add("" + (r + 1));
			ArrayList<Integer> a = getRefereescoresaka().get(r);
			ArrayList<Integer> b = getRefereescoresao().get(r);
			// Judges are counted from the red list: a missing blue entry shows 0, and extra blue
			// entries are not shown.
			for (int j = 0; j < a.size(); j++) {
				row.add(a.get(j) + ":" + (j < b.size() ? b.get(j) : 0));
			}
			rows.add(row);
		}
		return rows;
	}

	/** The sums of all judges' scores of a round (0-based): [red, blue]. */
	public ArrayList<Integer> getScoresMuaythaiRound(int round) {
		ArrayList<Integer> res = new ArrayList<Integer>();
		int red = 0;
		int blue = 0;
		// The round is 0-based here, unlike the methods above; out of range gives [0, 0]. Example:
		// red 10,9,10 and blue 9,10,9 give [29, 28].
		if (round >= 0 && round < getRefereescoresaka().size()) {
			for (Integer v : getRefereescoresaka().get(round)) {
				red += v;
			}
			for (Integer v : getRefereescoresao().get(round)) {
				blue += v;
			}
		}
		res.add(red);
		res.add(blue);
		return res;
	}

	/** How many of the first judges judges had red ahead in a round (1-based). */
	public float getTotalJudgeRoundVotesRed(int judges, int round) {
		return votes(judges, round, 1);
	}

	public float getTotalJudgeRoundVotesBlue(int judges, int round) {
		return votes(judges, round, 2);
	}

	private int votes(int judges, int round, int side) {
		if (round < 1 || round > getRefereescoresaka().size()) {
			return 0;
		}
		ArrayList<Integer> a = getRefereescoresaka().get(round - 1);
		ArrayList<Integer> b = getRefereescoresao().get(round - 1);
		int n = 0;
		// Only the first judges entries count, and a tie gives no vote to either side.
		for (int j = 0; j < Math.min(judges, a.size()); j++) {
			int d = a.get(j) - (j < b.size() ? b.get(j) : 0);
			if ((side == 1 && d > 0) || (side == 2 && d < 0)) {
				n++;
			}
		}
		return n;
	}

	/** The judges' decision over the whole match: votes for [red, blue]. */
	public int[] getMatchVotes() {
		// Unlike the per-round votes, this includes the running round's scores.
		return judgePoints.getMatchVotes(getRefereescoresaka(), getRefereescoresao());
	}

	/** Records the operator's decision (side 1/2, win type text). */
	public void setManualDecision(int side, String wintype) {
		// Side 0 clears the winner, and the decision text is the win type text.
		manualWinner = side == 0 ? "" : "" + side;
		manualWintype = wintype == null ? "" : wintype;
		decision = manualWintype;
	}

	/**
	 * Only the operator's decision is cleared; round scores stay in the round state.
	 */
	public void reset() {
		decision = "";
		manualWinner = "";
		manualWintype = "";
	}

	public String getDecision() {
		return decision;
	}

	public String getManualWinner() {
		return manualWinner;
	}

	public String getManualWintype() {
		return manualWintype;
	}
}
