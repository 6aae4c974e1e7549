package org.belrerio.set.extension.scores;

/**
 * One period (round) of a match as written to the ODF Periods element: code, running and period
 * scores of both sides, duration and the extended period values.
 */
public class Score {

	private String code = "";
	/**
	 * The plain scores are the running totals of both sides; the period scores cover this period
	 * alone.
	 */
	private String homeScore = "";
	private String awayScore = "";
	private String homePeriodScore = "";
	private String awayPeriodScore = "";
	private String duration = "";
	/**
	 * There is no setter; the extended values are added through the object returned by
	 * getPeriodList.
	 */
	private ExtendedPeriods periodList = new ExtendedPeriods();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getHomeScore() {
		return homeScore;
	}

	public void setHomeScore(String homeScore) {
		this.homeScore = homeScore;
	}

	public String getAwayScore() {
		return awayScore;
	}

	public void setAwayScore(String awayScore) {
		this.awayScore = awayScore;
	}

	public String getHomePeriodScore() {
		return homePeriodScore;
	}

	public void setHomePeriodScore(String homePeriodScore) {
		this.homePeriodScore = homePeriodScore;
	}

	public String getAwayPeriodScore() {
		return awayPeriodScore;
	}

	public void setAwayPeriodScore(String awayPeriodScore) {
		this.awayPeriodScore = awayPeriodScore;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public ExtendedPeriods getPeriodList() {
		return periodList;
	}
}
