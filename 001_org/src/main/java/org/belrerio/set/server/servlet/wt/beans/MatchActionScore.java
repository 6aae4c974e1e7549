package org.belrerio.set.server.servlet.wt.beans;

/**
 * A home/away pair of a match action or result: points or penalties.
 */
public class MatchActionScore {

	/**
	 * Both counts default to 0, so a side missing from the JSON reads as 0.
	 */
	private int home;
	private int away;

	public int getHome() {
		return home;
	}
	public void setHome(int home) {
		this.home = home;
	}
	public int getAway() {
		return away;
	}
	public void setAway(int away) {
		this.away = away;
	}
}
