/*
 * Holds one row of a medal table: rank strings, an organisation code and description, an integer
 * total, and a list of per-type medal counts. Two static comparators order rows, one by total
 * descending and one by the numeric value of the sort rank, for use with a list sort such as
 * Collections.sort.
 */
package org.belrerio.set.extension.medal.model;

import java.util.ArrayList;
import java.util.Comparator;

public class MedalLine {

	private String rank = "";
	private String rankTotal = "";
	private String sortRank = "";
	private String rankEqual = "";
	private String sortRankTotal = "";
	private String rankTotalEqual = "";
	private String organisation = "";
	private int total = 0;
	private Organisation description = new Organisation();
	private ArrayList<MedalNumber> medalNumbers = new ArrayList<MedalNumber>();

	public MedalLine() {
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getRankTotal() {
		return rankTotal;
	}

	public void setRankTotal(String rankTotal) {
		this.rankTotal = rankTotal;
	}

	public String getSortRank() {
		return sortRank;
	}

	public void setSortRank(String sortRank) {
		this.sortRank = sortRank;
	}

	public String getRankEqual() {
		return rankEqual;
	}

	public void setRankEqual(String rankEqual) {
		this.rankEqual = rankEqual;
	}

	public String getSortRankTotal() {
		return sortRankTotal;
	}

	public void setSortRankTotal(String sortRankTotal) {
		this.sortRankTotal = sortRankTotal;
	}

	public String getRankTotalEqual() {
		return rankTotalEqual;
	}

	public void setRankTotalEqual(String rankTotalEqual) {
		this.rankTotalEqual = rankTotalEqual;
	}

	public String getOrganisation() {
		return organisation;
	}

	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	public Organisation getDescription() {
		return description;
	}

	public void setDescription(Organisation description) {
		this.description = description;
	}

	public ArrayList<MedalNumber> getMedalNumbers() {
		return medalNumbers;
	}

	public void setMedalNumbers(ArrayList<MedalNumber> medalNumbers) {
		this.medalNumbers = medalNumbers;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Puts larger totals first by comparing b to a: for totals 5 and 3 it returns
	 * Integer.compare(3, 5), which is negative, so the row with 5 sorts ahead. Equal totals
	 * compare as 0 and tie.
	 */
	public static Comparator<MedalLine> byTotalDescending = new Comparator<MedalLine>() {
		public int compare(MedalLine a, MedalLine b) {
			int bT = b.getTotal();
			int aT = a.getTotal();
			return (Integer.compare(bT, aT));
		}
	};

	/**
	 * Compares sort ranks as integers, so "10" follows "9" where a string comparison would put it
	 * first. Every row must hold a numeric sortRank before sorting, since the empty default makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static Comparator<MedalLine> byRank = new Comparator<MedalLine>() {
		public int compare(MedalLine line1, MedalLine line2) {
			int rank1 = Integer.parseInt(line1.getSortRank());
			int rank2 = Integer.parseInt(line2.getSortRank());
			return (Integer.compare(rank1, rank2));
		}
	};
}
