package org.belrerio.setpp.anzeige.core;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Round state of a point panel: the number of rounds, the running round and, for every finished
 * round, the points of both sides, the round winner (1 AKA, 2 AO, 0 none) and any further per-round
 * counts a sport keeps (e.g. "akapoints_yuko"). The display closes a round with closeRound when
 * the next round starts.
 */
public class CoreMatchround extends JLabel {

	private static final long serialVersionUID = 1L;

	private int numberOfRounds = 1;
	private int actualRound = 1;
	private final ArrayList<Integer> akapoints = new ArrayList<Integer>();
	private final ArrayList<Integer> aopoints = new ArrayList<Integer>();
	private final ArrayList<Integer> roundwinner = new ArrayList<Integer>();
	private final LinkedHashMap<String, ArrayList<Integer>> roundValues = new LinkedHashMap<String, ArrayList<Integer>>();
	private final ArrayList<ArrayList<Integer>> judgesAka = new ArrayList<ArrayList<Integer>>();
	private final ArrayList<ArrayList<Integer>> judgesAo = new ArrayList<ArrayList<Integer>>();

	public CoreMatchround(int mode) {
		super("", SwingConstants.CENTER);
		setForeground(Color.YELLOW);
		setFont(new Font("Dialog", Font.BOLD, mode == CoreEvents.MODE_MAIN ? 48 : 18));
		refresh();
	}

	/** Clears all rounds; the match starts again in round 1. */
	public void reset() {
		// The number of rounds is kept, so the same match setup can start again.
		actualRound = 1;
		akapoints.clear();
		aopoints.clear();
		roundwinner.clear();
		roundValues.clear();
		judgesAka.clear();
		judgesAo.clear();
		refresh();
	}

	/**
	 * Stores the finished running round and moves to the next one. extras holds per-round counts
	 * by name; judges the judges' points of the round (may be null).
	 */
	public void closeRound(int aka, int ao, int winner, Map<String, Integer> extras, ArrayList<Integer> judgesaka,
			ArrayList<Integer> judgesao) {
		// The points, winner and judge lists gain one entry per closed round, so index i is round
		// i+1. A roundValues name gets entries only in rounds whose extras held it, so its indices
		// can differ from the round numbers.
		akapoints.add(aka);
		aopoints.add(ao);
		roundwinner.add(winner);
		if (extras != null) {
			for (Map.Entry<String, Integer> e : extras.entrySet()) {
				ArrayList<Integer> list = roundValues.get(e.getKey());
				if (list == null) {
					list = new ArrayList<Integer>();
					roundValues.put(e.getKey(), list);
				}
				list.add(e.getValue());
			}
		}
		// The lists are copied so later changes to the caller's lists leave the stored round
		// alone. Null becomes an empty list so the judge lists stay aligned with the rounds.
		judgesAka.add(judgesaka == null ? new ArrayList<Integer>() : new ArrayList<Integer>(judgesaka));
		judgesAo.add(judgesao == null ? new ArrayList<Integer>() : new ArrayList<Integer>(judgesao));
		// The running round may pass numberOfRounds after the last round closes.
		actualRound++;
		refresh();
	}

	public boolean isLastRound() {
		// Also true once the running round has gone past the last round.
		return actualRound >= numberOfRounds;
	}

	private void refresh() {
		// A one-round match shows nothing. Past the end the number is capped, so round 4 of 3
		// shows "R 3/3".
		setText(numberOfRounds > 1 ? "R " + Math.min(actualRound, numberOfRounds) + "/" + numberOfRounds : "");
	}

	/** The stored values of one per-round count; an empty list when the sport keeps none. */
	public ArrayList<Integer> getRoundValues(String name) {
		ArrayList<Integer> list = roundValues.get(name);
		// The empty list returned is new, so adding to it stores nothing.
		return list == null ? new ArrayList<Integer>() : list;
	}

	public int getRoundsWonAka() {
		return count(1);
	}

	public int getRoundsWonAo() {
		return count(2);
	}

	private int count(int side) {
		int n = 0;
		for (Integer w : roundwinner) {
			// Null winners are skipped, and 0 counts for neither side.
			if (w != null && w == side) {
				n++;
			}
		}
		return n;
	}

	public int getNumberOfRounds() {
		return numberOfRounds;
	}

	public void setNumberOfRounds(int numberOfRounds) {
		// Values below 1 become 1.
		this.numberOfRounds = Math.max(1, numberOfRounds);
		refresh();
	}

	public int getActualRound() {
		return actualRound;
	}

	public ArrayList<Integer> getAkapoints() {
		return akapoints;
	}

	public ArrayList<Integer> getAopoints() {
		return aopoints;
	}

	public ArrayList<Integer> getRoundwinner() {
		return roundwinner;
	}

	public ArrayList<ArrayList<Integer>> getJudges_akapoints() {
		return judgesAka;
	}

	public ArrayList<ArrayList<Integer>> getJudges_aopoints() {
		return judgesAo;
	}
}
