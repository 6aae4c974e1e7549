package org.belrerio.set.patternmatch2;

import java.util.TreeSet;

/**
 * Which rounds (patterns, counted from one) of a dual pattern match have their scores set. The
 * scoring checker completes a round when it applies the judges' scores and reopens it on restore;
 * the match is complete when every round is.
 */
public class RoundManager {

	private final int rounds;
	private final TreeSet<Integer> completed = new TreeSet<Integer>();

	public RoundManager(int rounds) {
		this.rounds = rounds;
	}

	/**
	 * Round numbers outside 1..rounds are ignored. The set holds each round only once, so
	 * completing the same round twice counts once.
	 */
	public void completeRound(int round) {
		if (round >= 1 && round <= rounds)
			completed.add(round);
	}

	public void restoreRound(int round) {
		completed.remove(round);
	}

	/**
	 * With zero or fewer rounds the match counts as complete from the start, because an empty set
	 * already has size >= rounds.
	 */
	public boolean isComplete() {
		return completed.size() >= rounds;
	}
}
