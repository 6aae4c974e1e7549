package org.belrerio.set.extension.scores;

import java.util.ArrayList;

/**
 * The extended period values of one match period.
 */
public class ExtendedPeriods {

	/**
	 * There is no setter, so callers fill the list returned by the getter.
	 */
	private ArrayList<Period> extendedPeriods = new ArrayList<Period>();

	public ArrayList<Period> getExtendedPeriods() {
		return extendedPeriods;
	}
}
