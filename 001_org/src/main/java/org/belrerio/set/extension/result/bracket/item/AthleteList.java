package org.belrerio.set.extension.result.bracket.item;

import java.util.ArrayList;

/**
 * Wraps the athlete slots of one competitor. The list is returned by reference.
 */
public class AthleteList {
	private ArrayList<BracketSlot> athletes = new ArrayList<BracketSlot>();

	/**
	 * @return the athletes
	 */
	public ArrayList<BracketSlot> getAthletes() {
		return athletes;
	}

	/**
	 * @param athletes the athletes to set
	 */
	public void setAthletes(ArrayList<BracketSlot> athletes) {
		this.athletes = athletes;
	}

}
