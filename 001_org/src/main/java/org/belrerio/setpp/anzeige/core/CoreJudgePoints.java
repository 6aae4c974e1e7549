package org.belrerio.setpp.anzeige.core;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The judges' scores of the running round for sports where judges score (boxing, kickboxing,
 * sanda, ITF): each judge gives both sides points; minus points (set by the referee) are taken off
 * every judge's score of that side. The score event's message is "judge;aka;ao" with judges
 * counted from 1.
 */
public class CoreJudgePoints extends JLabel implements ScoreEventListener {

	private static final long serialVersionUID = 1L;

	private final int judgeEvent;
	private final int minusRedAdd;
	private final int minusRedRemove;
	private final int minusBlueAdd;
	private final int minusBlueRemove;
	private final ArrayList<Integer> akapoints = new ArrayList<Integer>();
	private final ArrayList<Integer> aopoints = new ArrayList<Integer>();
	private int mpcountred;
	private int mpcountblue;

	/** Judges a round starts with (the result sheets read judges 1 to 3); more are added as they score. */
	public static final int JUDGES = 3;

	public CoreJudgePoints(int mode, int judgeEvent, int minusRedAdd, int minusRedRemove, int minusBlueAdd,
			int minusBlueRemove) {
		super("", SwingConstants.CENTER);
		this.judgeEvent = judgeEvent;
		this.minusRedAdd = minusRedAdd;
		this.minusRedRemove = minusRedRemove;
		this.minusBlueAdd = minusBlueAdd;
		this.minusBlueRemove = minusBlueRemove;
		setForeground(Color.WHITE);
		setFont(new Font("Dialog", Font.BOLD, mode == CoreEvents.MODE_MAIN ? 28 : 12));
		clearRound();
	}

	@Override
	public void update(int event, String message) {
		if (event == CoreEvents.NEW_MATCH) {
			mpcountred = 0;
			mpcountblue = 0;
			clearRound();
		} else if (event == judgeEvent) {
			// A malformed message still reaches the refresh below, which redraws the unchanged
			// scores.
			setJudgeScore(message);
		} else if (event == minusRedAdd) {
			// Adding minus points has no upper bound; removing stops at zero, so a surplus remove
			// event is ignored.
			mpcountred++;
		} else if (event == minusRedRemove && mpcountred > 0) {
			mpcountred--;
		} else if (event == minusBlueAdd) {
			mpcountblue++;
		} else if (event == minusBlueRemove && mpcountblue > 0) {
			mpcountblue--;
		}
		// Redraws on every event, including ones this label does not handle.
		refresh();
	}

	/** Takes "judge;aka;ao"; a malformed message changes nothing. */
	public void setJudgeScore(String message) {
		try {
			String[] p = message.split(";");
			int judge = Integer.parseInt(p[0].trim());
			int a = Integer.parseInt(p[1].trim());
			int b = Integer.parseInt(p[2].trim());
			// The message is parsed before this check, so "0;9;8" is dropped. "4;9;8" grows the
			// lists to four judges, with judge 4 at index 3 and unscored judges at 0.
			if (judge < 1) {
				return;
			}
			while (akapoints.size() < judge) {
				akapoints.add(0);
				aopoints.add(0);
			}
			akapoints.set(judge - 1, a);
			aopoints.set(judge - 1, b);
		} catch (Exception e) {
		}
	}

	/** Clears the judges' scores for the next round; minus points count for the whole match. */
	public void clearRound() {
		// The minus point counts are kept here; only a new match (44) clears them. The lists
		// always hold at least JUDGES entries afterwards.
		akapoints.clear();
		aopoints.clear();
		while (akapoints.size() < JUDGES) {
			akapoints.add(0);
			aopoints.add(0);
		}
		refresh();
	}

	private void refresh() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < akapoints.size(); i++) {
			sb.append("J").append(i + 1).append(' ').append(getRealScoreRed(i)).append(':').append(getRealScoreBlue(i))
					.append("   ");
		}
		setText(sb.toString().trim());
	}

	/** Judge's (0-based) red score of the round after minus points. */
	public int getRealScoreRed(int judge) {
		// Minus points come off every judge's score. For example, a raw 10 with one red minus
		// point gives 9. A judge beyond the list gives 0 with no minus points taken.
		return judge < akapoints.size() ? akapoints.get(judge) - mpcountred : 0;
	}

	public int getRealScoreBlue(int judge) {
		return judge < aopoints.size() ? aopoints.get(judge) - mpcountblue : 0;
	}

	/** Red minus blue for one judge (0-based) in this round: positive means red ahead. */
	public int getWinnerDiff(int judge) {
		return getRealScoreRed(judge) - getRealScoreBlue(judge);
	}

	/** How many judges have red (1) or blue (2) ahead in this round. */
	public int getVotes(int side) {
		int n = 0;
		for (int j = 0; j < akapoints.size(); j++) {
			int d = getWinnerDiff(j);
			// A tie counts for neither side, and a side other than 1 or 2 always gets 0.
			if ((side == 1 && d > 0) || (side == 2 && d < 0)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * The judges' decision over the whole match: every judge's scores of the closed rounds
	 * (roundsAka/roundsAo, one list of judges per round) and of the running round are added up, minus
	 * points taken off each round's score, and the judge votes for the higher total. Returns the
	 * votes for red and blue.
	 */
	public int[] getMatchVotes(ArrayList<ArrayList<Integer>> roundsAka, ArrayList<ArrayList<Integer>> roundsAo) {
		// The number of judges is the largest of the running round and the closed red lists.
		// roundsAo must hold at least as many rounds as roundsAka.
		int judges = akapoints.size();
		for (ArrayList<Integer> r : roundsAka) {
			judges = Math.max(judges, r.size());
		}
		int[] votes = new int[2];
		for (int j = 0; j < judges; j++) {
			int red = 0;
			int blue = 0;
			for (int r = 0; r < roundsAka.size(); r++) {
				red += j < roundsAka.get(r).size() ? roundsAka.get(r).get(j) : 0;
				blue += j < roundsAo.get(r).size() ? roundsAo.get(r).get(j) : 0;
			}
			// Closed rounds are summed as stored; only the running round has minus points taken
			// here. Example: closed rounds 10:9 and 9:10, running round 10:8 with one red minus
			// point gives 28:27, a vote for red. Equal totals give no vote.
			red += getRealScoreRed(j);
			blue += getRealScoreBlue(j);
			if (red > blue) {
				votes[0]++;
			} else if (blue > red) {
				votes[1]++;
			}
		}
		return votes;
	}

	/** The judges' scores of the round after minus points, for storing with the round. */
	public ArrayList<Integer> getRoundScores(int side) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int j = 0; j < akapoints.size(); j++) {
			// Any side other than 1 returns blue.
			list.add(side == 1 ? getRealScoreRed(j) : getRealScoreBlue(j));
		}
		return list;
	}

	/**
	 * Returns the live list, so a caller's changes become the scores shown at the next refresh.
	 */
	public ArrayList<Integer> getAkapoints() {
		return akapoints;
	}

	public ArrayList<Integer> getAopoints() {
		return aopoints;
	}

	public int getMpcountred() {
		return mpcountred;
	}

	public int getMpcountblue() {
		return mpcountblue;
	}
}
