package org.belrerio.set.extension.feed.event;

import java.util.ArrayList;

import org.belrerio.set.extension.odf.message.actions.beans.MatchAction;

/**
 * The Actions of one match (ODF play by play): the home and away competitor codes and the
 * actions in order.
 */
public class Fixture {

	/**
	 * Home and away hold competitor codes and are "" until set.
	 */
	private String home = "";
	private String away = "";
	/**
	 * Actions stay in the order they were added. getEvents returns the live list.
	 */
	private ArrayList<MatchAction> events = new ArrayList<MatchAction>();

	public String getHome() {
		return home;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public String getAway() {
		return away;
	}

	public void setAway(String away) {
		this.away = away;
	}

	public ArrayList<MatchAction> getEvents() {
		return events;
	}

	public void setEvents(ArrayList<MatchAction> events) {
		this.events = events;
	}
}
