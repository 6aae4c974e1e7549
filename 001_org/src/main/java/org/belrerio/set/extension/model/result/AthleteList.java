/*
 * Holds an ordered list of Discipline entries that a Competition uses as its composition; the list
 * starts empty and is never null unless the setter is passed null.
 */
package org.belrerio.set.extension.model.result;

import java.util.ArrayList;

public class AthleteList {
	
	private ArrayList<Discipline> athletes = new ArrayList<Discipline>();

	public ArrayList<Discipline> getAthletes() {
		return athletes;
	}

	public void setAthletes(ArrayList<Discipline> disciplines) {
		this.athletes = disciplines;
	}

}
