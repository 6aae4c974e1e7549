package org.belrerio.set.server.servlet.wt.beans;

/**
 * What a WT scoring system reports for a match: the action (MATCH_START, ROUND_END, a score
 * code…) or the result status (INTERMEDIATE, UNCONFIRMED, UNOFFICIAL, OFFICIAL), round, round
 * time, score and penalties, and the decision. Text fields start empty, never null.
 */
public class MatchActionAttributes {

	/**
	 * Gson keeps these start values for fields the posted JSON leaves out, but an explicit null in
	 * the JSON overrides them.
	 */
	private String action = "";
	private String description = "";
	private String status = "";
	/**
	 * Rounds count from 1, so an action without a round reads as round 1.
	 */
	private int round = 1;
	private String roundTime = "";
	private MatchActionScore score = new MatchActionScore();
	private MatchActionScore penalties = new MatchActionScore();
	private Result result = new Result();

	/** Resets every field to its start value: empty texts, round 1, 0:0 score and penalties. */
	public void initDefaultValues() {
		action = "";
		description = "";
		status = "";
		round = 1;
		roundTime = "";
		// New objects instead of zeroing the old ones, so a score still held by an earlier action
		// keeps its values.
		score = new MatchActionScore();
		penalties = new MatchActionScore();
		result = new Result();
		// Decision and side types are set empty here, so a reset result has no null texts whatever
		// Result starts with.
		result.setDecision("");
		result.setHomeType("");
		result.setAwayType("");
	}

	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getRound() {
		return round;
	}
	public void setRound(int round) {
		this.round = round;
	}
	public String getRoundTime() {
		return roundTime;
	}
	public void setRoundTime(String roundTime) {
		this.roundTime = roundTime;
	}
	public MatchActionScore getScore() {
		return score;
	}
	public void setScore(MatchActionScore score) {
		this.score = score;
	}
	public MatchActionScore getPenalties() {
		return penalties;
	}
	public void setPenalties(MatchActionScore penalties) {
		this.penalties = penalties;
	}
	public Result getResult() {
		return result;
	}
	public void setResult(Result result) {
		this.result = result;
	}
}
