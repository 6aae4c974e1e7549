/*
 * Holds one play-by-play action of a match. Every scalar value, including period, order, time and
 * both scores, is a string that defaults to empty, so nothing here parses, orders or checks them.
 * The competitor list starts empty, and the getter returns the list itself for filling in place.
 */
package org.belrerio.set.extension.odf.message.actions.beans;

import java.util.ArrayList;

import org.belrerio.set.extension.feed.event.Competitor;

/**
 * One Action of the ODF play by play: id, period, order, the action code with its addition,
 * comment, time and result, the score of both sides and the competitors it concerns. Optional
 * values stay empty.
 */
public class MatchAction {

	private String id = "";
	private String period = "";
	/**
	 * Order is a string, so sorting actions by it as text puts "10" before "9". Parse it where
	 * numeric order matters.
	 */
	private String order = "";
	private String action = "";
	private String actionAdd = "";
	private String comment = "";
	/**
	 * Holds the time of the action as unchecked text.
	 */
	private String when = "";
	private String result = "";
	/**
	 * scoreH and scoreA are independent strings, and nothing here keeps them consistent with
	 * result.
	 */
	private String scoreH = "";
	private String scoreA = "";
	private ArrayList<Competitor> competitors = new ArrayList<Competitor>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getActionAdd() {
		return actionAdd;
	}

	public void setActionAdd(String actionAdd) {
		this.actionAdd = actionAdd;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getWhen() {
		return when;
	}

	public void setWhen(String when) {
		this.when = when;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getScoreH() {
		return scoreH;
	}

	public void setScoreH(String scoreH) {
		this.scoreH = scoreH;
	}

	public String getScoreA() {
		return scoreA;
	}

	public void setScoreA(String scoreA) {
		this.scoreA = scoreA;
	}

	public ArrayList<Competitor> getCompetitors() {
		return competitors;
	}

	public void setCompetitors(ArrayList<Competitor> competitors) {
		this.competitors = competitors;
	}
}
