package org.belrerio.set.server.servlet.tvgraphics.beans;

/**
 * One nation's line of the medal table: rank (shared ranks repeat), country name and code, and the
 * gold, silver, bronze and total counts.
 */
public class TVMedalTableBean {

	/**
	 * Rank is text, not a number, so a shared rank can repeat on several lines; every field starts
	 * empty or zero, so an unset line shows blanks and zeros.
	 */
	private String Rank = "";
	private String Country = "";
	private String CountryShort = "";
	private int Gold = 0;
	private int Silver = 0;
	private int Bronze = 0;
	/**
	 * Total is stored as given; nothing here adds gold, silver and bronze together.
	 */
	private int Total = 0;

	public String getRank() {
		return Rank;
	}
	public void setRank(String rank) {
		Rank = rank;
	}
	public String getCountry() {
		return Country;
	}
	public void setCountry(String country) {
		Country = country;
	}
	public String getCountryShort() {
		return CountryShort;
	}
	public void setCountryShort(String countryShort) {
		CountryShort = countryShort;
	}
	public int getGold() {
		return Gold;
	}
	public void setGold(int gold) {
		Gold = gold;
	}
	public int getSilver() {
		return Silver;
	}
	public void setSilver(int silver) {
		Silver = silver;
	}
	public int getBronze() {
		return Bronze;
	}
	public void setBronze(int bronze) {
		Bronze = bronze;
	}
	public int getTotal() {
		return Total;
	}
	public void setTotal(int total) {
		Total = total;
	}
}
