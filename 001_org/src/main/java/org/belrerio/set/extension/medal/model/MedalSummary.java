/*
 * Wraps a list of per-type medal counts that starts empty; the getter returns the live list, so
 * additions go straight into it.
 */
package org.belrerio.set.extension.medal.model;

import java.util.ArrayList;

public class MedalSummary {

	private ArrayList<MedalNumber> medalNumbers = new ArrayList<MedalNumber>();

	public MedalSummary() {
	}

	public ArrayList<MedalNumber> getMedalNumbers() {
		return medalNumbers;
	}

	public void setMedalNumbers(ArrayList<MedalNumber> medalNumbers) {
		this.medalNumbers = medalNumbers;
	}

}
