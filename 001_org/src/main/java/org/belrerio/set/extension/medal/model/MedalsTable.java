/*
 * Holds the rows of a medal table in a list that starts empty; the setter swaps in the caller's
 * list itself.
 */
package org.belrerio.set.extension.medal.model;

import java.util.ArrayList;

public class MedalsTable {

	private ArrayList<MedalLine> medalLines = new ArrayList<MedalLine>();

	public MedalsTable() {
	}

	public ArrayList<MedalLine> getMedalLines() {
		return medalLines;
	}

	public void setMedalLines(ArrayList<MedalLine> lines) {
		this.medalLines = lines;
	}

}
