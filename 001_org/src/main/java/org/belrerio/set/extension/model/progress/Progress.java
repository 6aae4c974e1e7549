/*
 * Holds the last unit string recorded for progress tracking; it starts empty rather than null.
 */
package org.belrerio.set.extension.model.progress;

public class Progress {

	private String lastUnit = "";

	public String getLastUnit() {
		return lastUnit;
	}

	public void setLastUnit(String lastunit) {
		this.lastUnit = lastunit;
	}

}
