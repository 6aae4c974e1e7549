/*
 * Holds one opposing competitor of a standings entry. Every value is a string that defaults to
 * empty, so nothing here parses or checks the position, date, time, result or win/loss/tie code.
 * The composition starts as a new object.
 */
package org.belrerio.set.extension.feed.standings.table;

import org.belrerio.set.extension.result.competition.element.Composition;

/**
 * One Opponent of a standings entry: the opposing competitor of one bout, with its unit, date, time and the bout result.
 */
public class Opponent {

	private String code = "";
	private String type = "";
	private String pos = "";
	private String homeAway = "";
	private String organisation = "";
	private String date = "";
	/**
	 * Date and time are kept as separate strings, and nothing here combines or validates them.
	 */
	private String time = "";
	private String unit = "";
	private String result = "";
	/**
	 * Stored as given; nothing here checks it against the result string.
	 */
	private String winLossTie = "";
	private Composition composition = new Composition();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getHomeAway() {
		return homeAway;
	}

	public void setHomeAway(String homeAway) {
		this.homeAway = homeAway;
	}

	public String getOrganisation() {
		return organisation;
	}

	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getWinLossTie() {
		return winLossTie;
	}

	public void setWinLossTie(String winLossTie) {
		this.winLossTie = winLossTie;
	}

	/**
	 * Returns the stored composition itself, so changes made to it show in this opponent.
	 */
	public Composition getComposition() {
		return composition;
	}

	public void setComposition(Composition composition) {
		this.composition = composition;
	}
}
