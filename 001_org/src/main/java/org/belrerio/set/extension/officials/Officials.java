package org.belrerio.set.extension.officials;

import java.util.ArrayList;

/**
 * The officials collected for a result document, each code/function pair once.
 */
public class Officials {

	private ArrayList<Official> officials = new ArrayList<Official>();

	public ArrayList<Official> getOfficials() {
		return officials;
	}

	public void setOfficials(ArrayList<Official> officials) {
		this.officials = officials;
	}

	/** True when an official with this code already holds this function. */
	public boolean hasOfficial(String code, String function) {
		for (Official official : officials) {
			// Both must match exactly; the same code with another function counts as a different
			// official.
			if (official.getCode().equals(code) && official.getFunction().equals(function)) {
				return true;
			}
		}
		return false;
	}
}
