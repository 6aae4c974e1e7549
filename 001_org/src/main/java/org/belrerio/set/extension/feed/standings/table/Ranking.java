/*
 * Holds one line of a pool standings table and offers two orders over such lines. Most values are
 * strings that default to empty, while tie-break count, classification points and ranking points
 * are ints that default to zero. The natural order sorts by ranking points, highest first. The
 * static comparator sorts by the numeric sort order instead, so the two orders can disagree and
 * callers must pick the one they need.
 */
package org.belrerio.set.extension.feed.standings.table;

import java.util.Comparator;

/**
 * One Result line of a pool standings table (ODF): rank, counts of the bouts, points and the competitor.
 */
public class Ranking implements Comparable<Ranking> {

	/** Orders by SortOrder, the assigned position (numbers; an empty or bad value goes last). */
	public static final Comparator<Ranking> sortComparator = Comparator.comparingInt(r -> position(r.getSortOrder()));

	private String rank = "";
	private String rankEqual = "";
	private String result = "";
	private String resultType = "";
	private String qualificationMark = "";
	private String sortOrder = "";
	private String won = "";
	private String lost = "";
	private String tied = "";
	private String played = "";
	private String goalsFor = "";
	private String goalsAgainst = "";
	private String goalDiff = "";
	/**
	 * These three counts start at 0, unlike the string fields, so an unset value takes part in
	 * comparisons as zero.
	 */
	private int tieBreakCount;
	private int classificationPoints;
	private int rankingPoints;
	private Competitor competitor = new Competitor();
	private ExtendedResults extendedResults = new ExtendedResults();

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getRankEqual() {
		return rankEqual;
	}

	public void setRankEqual(String rankEqual) {
		this.rankEqual = rankEqual;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getQualificationMark() {
		return qualificationMark;
	}

	public void setQualificationMark(String qualificationMark) {
		this.qualificationMark = qualificationMark;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getWon() {
		return won;
	}

	public void setWon(String won) {
		this.won = won;
	}

	public String getLost() {
		return lost;
	}

	public void setLost(String lost) {
		this.lost = lost;
	}

	public String getTied() {
		return tied;
	}

	public void setTied(String tied) {
		this.tied = tied;
	}

	public String getPlayed() {
		return played;
	}

	public void setPlayed(String played) {
		this.played = played;
	}

	public String getGoalsFor() {
		return goalsFor;
	}

	public void setGoalsFor(String goalsFor) {
		this.goalsFor = goalsFor;
	}

	public String getGoalsAgainst() {
		return goalsAgainst;
	}

	public void setGoalsAgainst(String goalsAgainst) {
		this.goalsAgainst = goalsAgainst;
	}

	public String getGoalDiff() {
		return goalDiff;
	}

	public void setGoalDiff(String goalDiff) {
		this.goalDiff = goalDiff;
	}

	public int getTieBreakCount() {
		return tieBreakCount;
	}

	public void setTieBreakCount(int tieBreakCount) {
		this.tieBreakCount = tieBreakCount;
	}

	public int getClassificationPoints() {
		return classificationPoints;
	}

	public void setClassificationPoints(int classificationPoints) {
		this.classificationPoints = classificationPoints;
	}

	public int getRankingPoints() {
		return rankingPoints;
	}

	public void setRankingPoints(int rankingPoints) {
		this.rankingPoints = rankingPoints;
	}

	public Competitor getCompetitor() {
		return competitor;
	}

	public void setCompetitor(Competitor competitor) {
		this.competitor = competitor;
	}

	public ExtendedResults getExtendedResults() {
		return extendedResults;
	}

	public void setExtendedResults(ExtendedResults extendedResults) {
		this.extendedResults = extendedResults;
	}
	/** Natural order: more ranking points first. */
	@Override
	public int compareTo(Ranking o) {
		// The arguments are swapped to sort in descending order. With this line at 3 points and o
		// at 7, Integer.compare(7, 3) is positive, so o comes first. Integer.compare avoids the
		// overflow a subtraction could hit, and equal points give 0, so a stable sort keeps their
		// list order.
		return Integer.compare(o.rankingPoints, rankingPoints);
	}

	/**
	 * Turns a sort order into a sortable int. " 4 " trims to 4, while an empty string, text such
	 * as "4a", or null (through the caught exception) gives Integer.MAX_VALUE. Such lines
	 * therefore sort after every numbered one and tie with each other.
	 */
	private static int position(String sortOrder) {
		try {
			return Integer.parseInt(sortOrder.trim());
		} catch (Exception e) {
			return Integer.MAX_VALUE;
		}
	}
}
