package org.belrerio.set.extension.result.bracket.item;

/**
 * Reference to an earlier unit and its outcome. All three fields are empty strings by default.
 */
public class PreviousUnit  {
	private String unit = "";
	private String value = "";
	private String winLossTie = "";
	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}
	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * @return the winLossTie
	 */
	public String getWinLossTie() {
		return winLossTie;
	}
	/**
	 * @param winLossTie the winLossTie to set
	 */
	public void setWinLossTie(String winLossTie) {
		this.winLossTie = winLossTie;
	}
}
