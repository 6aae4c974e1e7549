package org.belrerio.set.extension.event;

import java.util.ArrayList;

/**
 * this is for athlete list, used by competitor
 *
 */
public class AthleteList {

	/**
	 * Despite the class name, the entries are Discipline objects, not athlete objects.
	 */
	private ArrayList<Discipline> athletes;
	
	public AthleteList() {
		athletes = new ArrayList<Discipline>();
	}
	
	/**
	 * The live list is returned, not a copy, so changes made by callers change this object.
	 */
	public ArrayList<Discipline> getAthletes() {
		return this.athletes;
	}
	public void setAthletes(ArrayList<Discipline> athletes) {
		this.athletes = athletes;
	}
}
