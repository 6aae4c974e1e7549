package org.belrerio.set.extension.feed.standings.progress;

/**
 * Progress of a standings feed: the last unit and how many units are complete of all.
 */
public class Progress {

	/**
	 * The unit counts are text, not numbers, and are "" until set.
	 */
	private String lastUnit = "";
	private String unitsComplete = "";
	private String unitsTotal = "";

	public String getLastUnit() {
		return lastUnit;
	}

	public void setLastUnit(String lastUnit) {
		this.lastUnit = lastUnit;
	}

	public String getUnitsComplete() {
		return unitsComplete;
	}

	public void setUnitsComplete(String unitsComplete) {
		this.unitsComplete = unitsComplete;
	}

	public String getUnitsTotal() {
		return unitsTotal;
	}

	public void setUnitsTotal(String unitsTotal) {
		this.unitsTotal = unitsTotal;
	}
}
