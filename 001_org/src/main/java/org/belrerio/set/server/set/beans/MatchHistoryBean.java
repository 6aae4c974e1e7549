/*
 * Records one entry in a match's history log and converts it to and from a JDOM element named
 * history. A new entry is stamped with the current time of day and an Id derived from it, while an
 * entry read back takes every value from the element's attributes. generateXMLElement writes the
 * same attribute names that the element constructor reads, so an entry survives a save and reload.
 * The exception is the last four attributes (judge, scorea, scoreb, comment): any of them that
 * cannot be written is dropped.
 */
package org.belrerio.set.server.set.beans;

import org.jdom.Element;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.md5.Md5Util;

public class MatchHistoryBean {

	String Id = "";

	String Time = "";

	/**
	 * Round starts at "1" rather than empty, so a new entry belongs to the first round until
	 * setRound is called.
	 */
	String Round = "1";

	String Clock = "";

	String Player = "";

	String Action = "";

	String ActionDetail = "";

	String Judge = "";

	String TotalScore = "";

	String TotalPenalty = "";

	String ReferenceId = "";

	String ScoreA = "";

	String ScoreB = "";

	String Comment = "";

	public MatchHistoryBean() {
		// Time holds only the time of day to the millisecond, with no date, and Id depends only on
		// that string, so entries made in the same millisecond get their Id from identical input.
		Time = DateUtils.formatCurrentDate("HH:mm:ss.SSS");
		Id = Md5Util.hash(Time);
	}

	public MatchHistoryBean(Element e) {
		// JDOM returns null for a missing attribute, so any absent value replaces the field's
		// default with null, including Round's "1".
		Id = e.getAttributeValue("id");
		Time = e.getAttributeValue("time");
		Round = e.getAttributeValue("round");
		Clock = e.getAttributeValue("clock");
		Player = e.getAttributeValue("player");
		Action = e.getAttributeValue("action");
		ActionDetail = e.getAttributeValue("actiondetail");
		TotalScore = e.getAttributeValue("totalscore");
		TotalPenalty = e.getAttributeValue("totalpenalty");
		ReferenceId = e.getAttributeValue("referenceid");
		try {
			Judge = e.getAttributeValue("judge");
		} catch (Exception ex) {
		}
		try {
			ScoreA = e.getAttributeValue("scorea");
		} catch (Exception ex) {
		}
		try {
			ScoreB = e.getAttributeValue("scoreb");
		} catch (Exception ex) {
		}
		try {
			Comment = e.getAttributeValue("comment");
		} catch (Exception ex) {
		}
	}

	public Element generateXMLElement() throws Exception {
		Element e = new Element("history");
		// A failure while setting any of these first ten attributes leaves this method through its
		// throws clause.
		e.setAttribute("id", getId());
		e.setAttribute("time", getTime());
		e.setAttribute("round", getRound());
		e.setAttribute("clock", getClock());
		e.setAttribute("player", getPlayer());
		e.setAttribute("action", getAction());
		e.setAttribute("actiondetail", getActionDetail());
		e.setAttribute("totalscore", getTotalScore());
		e.setAttribute("totalpenalty", getTotalPenalty());
		e.setAttribute("referenceid", getReferenceId());
		// From here each attribute sits in its own try block, so an exception from one is
		// swallowed and only that attribute is left out of the element.
		try {
			e.setAttribute("judge", getJudge());
		} catch (Exception ex) {
		}
		try {
			e.setAttribute("scorea", getScoreA());
		} catch (Exception ex) {
		}
		try {
			e.setAttribute("scoreb", getScoreB());
		} catch (Exception ex) {
		}
		try {
			e.setAttribute("comment", getComment());
		} catch (Exception ex) {
		}
		return e;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setRound(String round) {
		Round = round;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getClock() {
		return Clock;
	}

	public void setClock(String clock) {
		Clock = clock;
	}

	public String getPlayer() {
		return Player;
	}

	public void setPlayer(String player) {
		Player = player;
	}

	public String getAction() {
		return Action;
	}

	public void setAction(String action) {
		Action = action;
	}

	public String getActionDetail() {
		return ActionDetail;
	}

	public void setActionDetail(String actionDetail) {
		ActionDetail = actionDetail;
	}

	public String getRound() {
		return Round;
	}

	public String getTotalScore() {
		return TotalScore;
	}

	public void setTotalScore(String totalScore) {
		TotalScore = totalScore;
	}

	public String getTotalPenalty() {
		return TotalPenalty;
	}

	public void setTotalPenalty(String totalPenalty) {
		TotalPenalty = totalPenalty;
	}

	public String getReferenceId() {
		return ReferenceId;
	}

	public void setReferenceId(String referenceId) {
		ReferenceId = referenceId;
	}

	public String getJudge() {
		return Judge;
	}

	public void setJudge(String judge) {
		Judge = judge;
	}

	public String getScoreA() {
		return ScoreA;
	}

	public void setScoreA(String scoreA) {
		ScoreA = scoreA;
	}

	public String getScoreB() {
		return ScoreB;
	}

	public void setScoreB(String scoreB) {
		ScoreB = scoreB;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

}
