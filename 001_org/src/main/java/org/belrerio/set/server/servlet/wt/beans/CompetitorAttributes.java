/*
 * Holds the display data for one competitor: a one-letter type code, full and initial-style names
 * for print, TV and scoreboard, and an optional rank, seed and country. The loaders fill it field
 * by field from one database row and leave rank and seed null when the stored value is not a
 * positive number.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class CompetitorAttributes {

	/**
	 * Both loaders in this package set this to 'A'.
	 */
	private char competitorType;
	private String printName;
	private String printInitialName;
	private String tvName;
	private String tvInitialName;
	private String scoreboardName;
	private String scoreboardInitialName;
	
	/**
	 * Boxed so they can stay null; getRank and getSeed unbox, so calling either before its setter
	 * has run throws NullPointerException.
	 */
	private Integer rank;
	private Integer seed;
	private String country;
	
	public char getCompetitorType() {
		return competitorType;
	}
	public void setCompetitorType(char competitorType) {
		this.competitorType = competitorType;
	}
	public String getPrintName() {
		return printName;
	}
	public void setPrintName(String printName) {
		this.printName = printName;
	}
	public String getPrintInitialName() {
		return printInitialName;
	}
	public void setPrintInitialName(String printInitialName) {
		this.printInitialName = printInitialName;
	}
	public String getTvName() {
		return tvName;
	}
	public void setTvName(String tvName) {
		this.tvName = tvName;
	}
	public String getTvInitialName() {
		return tvInitialName;
	}
	public void setTvInitialName(String tvInitialName) {
		this.tvInitialName = tvInitialName;
	}
	public String getScoreboardName() {
		return scoreboardName;
	}
	public void setScoreboardName(String scoreboardName) {
		this.scoreboardName = scoreboardName;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public int getSeed() {
		return seed;
	}
	public void setSeed(int seed) {
		this.seed = seed;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}

	public String getScoreboardInitialName() {
		return scoreboardInitialName;
	}
	public void setScoreboardInitialName(String scoreboardInitialName) {
		this.scoreboardInitialName = scoreboardInitialName;
	}

	
	
}
