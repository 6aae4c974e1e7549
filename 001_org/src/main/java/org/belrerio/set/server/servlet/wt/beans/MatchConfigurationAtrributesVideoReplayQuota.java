/*
 * Keeps one replay count per side as Integer, so a side never set stays null rather than 0.
 */
package org.belrerio.set.server.servlet.wt.beans;

/**
 * Video replays each side may request.
 */
public class MatchConfigurationAtrributesVideoReplayQuota {

	private Integer home;
	private Integer away;

	public Integer getHome() {
		return home;
	}
	public void setHome(Integer home) {
		this.home = home;
	}
	public Integer getAway() {
		return away;
	}
	public void setAway(Integer away) {
		this.away = away;
	}
}
