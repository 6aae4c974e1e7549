/*
 * Declares callbacks that receive paired values for two sides, namely wins and points, then points
 * with faults, plus a separate close-on-winner check.
 */
package org.belrerio.set.scoring;

public interface ScoreListener {

	public void setWinner(int win1, int win2, int points1, int points2);

	public void setPoints(int points1, int points2, int ksn, int competitionDecision, int fault1, int fault2);

	public void checkCloseOnWinner();
}
