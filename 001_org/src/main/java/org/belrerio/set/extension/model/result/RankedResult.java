/*
 * Models one ranked result line: a competitor, its rank and result strings, and nested result
 * groups. Two shared static comparators sort lists of these objects. rankComparator orders them
 * ascending by integer rank. resultComparator orders them descending by float result. Both treat
 * missing or unparsable values as 1000.
 */
package org.belrerio.set.extension.model.result;

import java.util.Comparator;

public class RankedResult {

	private String rank = "";
	private String rankEqual = "";
	private String result = "";
	private String iRM = "";
	private String qualificationMark = "";
	private String sortOrder = "";
	private String pty = "";
	private String resultType = "";
	private ResultItems resultItems = new ResultItems();
	private Competition competitor = new Competition();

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

	public String getIRM() {
		return iRM;
	}

	public void setIRM(String iRM) {
		this.iRM = iRM;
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

	public String getPty() {
		return pty;
	}

	public void setPty(String pty) {
		this.pty = pty;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public ResultItems getResultItems() {
		return resultItems;
	}

	public void setResultItems(ResultItems resultItems) {
		this.resultItems = resultItems;
	}

	public Competition getCompetitor() {
		return competitor;
	}

	public void setCompetitor(Competition competitor) {
		this.competitor = competitor;
	}

	public static Comparator<RankedResult> getRankComparator() {
		return rankComparator;
	}

	/**
	 * Replaces the static comparator that every caller of getRankComparator shares, so the change
	 * affects all later sorts in the process.
	 */
	public static void setRankComparator(Comparator<RankedResult> sortRankComperator) {
		rankComparator = sortRankComperator;
	}

	// ascending by rank; empty or unparsable ranks sort as 1000
	public static Comparator<RankedResult> rankComparator = new Comparator() {

		public int compareByRank(RankedResult firstRR, RankedResult secondRR) {

			// 1000 is the fallback for an empty or non-numeric rank, so such entries sort after
			// ranks below 1000; for example, "3" against "" compares 3 with 1000 and puts "3"
			// first.
			int firstRank = 1000;
			int secondRank = 1000;
			try {
				// An empty rank skips parsing; any other non-integer text throws
				// NumberFormatException, which leaves the fallback in place.
				if (!firstRR.getRank().equals("")) {
					firstRank = Integer.parseInt(firstRR.getRank());
				}
			} catch (NumberFormatException e) {

			}

			try {
				if (!secondRR.getRank().equals("")) {
					secondRank = Integer.parseInt(secondRR.getRank());
				}
			} catch (NumberFormatException e) {

			}
			// Ascending order: the lower rank number comes first, and equal numbers, including two
			// missing ranks, compare as 0.
			return Integer.compare(firstRank, secondRank);
		}

		@Override
		public int compare(Object o1, Object o2) {
			// The raw Comparator's Object parameters are cast here; a list holding anything other
			// than RankedResult would fail with ClassCastException.
			return compareByRank((RankedResult) o1, (RankedResult) o2);
		}
	};

	// descending by numeric result; empty or unparsable results count as 1000
	public static Comparator<RankedResult> resultComparator = new Comparator() {

		public int compareByResult(RankedResult firstRR, RankedResult secondRR) {

			// Unparsed results default to 1000, so in this descending order an empty or
			// non-numeric result sorts ahead of any parsed value below 1000.
			float firstRankResult = 1000;
			float secondRankResult = 1000;
			try {
				if (!firstRR.getResult().equals("")) {
					firstRankResult = Float.parseFloat(firstRR.getResult());
				}
			} catch (NumberFormatException e) {
			}

			try {
				if (!secondRR.getResult().equals("")) {
					secondRankResult = Float.parseFloat(secondRR.getResult());
				}
			} catch (Exception e) {
			}
			// Arguments are swapped to sort descending; for "12.5" against "9", Float.compare(9,
			// 12.5) is negative, so "12.5" comes first.
			return Float.compare(secondRankResult, firstRankResult);
		}

		@Override
		public int compare(Object o1, Object o2) {
			return compareByResult((RankedResult) o1, (RankedResult) o2);
		}
	};

}
