/*
 * Holds gold, silver, bronze and total medal counts for one medal type, each stored as a string
 * that defaults to empty, so no arithmetic is done here and an unset count is the empty string.
 */
package org.belrerio.set.extension.medal.model;

public class MedalNumber {

	private String type = "";
	private String gold = "";
	private String silver = "";
	private String bronze = "";
	private String total = "";

	public MedalNumber() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getSilver() {
		return silver;
	}

	public void setSilver(String silver) {
		this.silver = silver;
	}

	public String getBronze() {
		return bronze;
	}

	public void setBronze(String bronze) {
		this.bronze = bronze;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
