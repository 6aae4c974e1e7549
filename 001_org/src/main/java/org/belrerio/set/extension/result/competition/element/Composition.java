/*
 * Wraps a competitor's ordered athlete list; writeResults emits a Composition element only when
 * the list is non-empty.
 */
package org.belrerio.set.extension.result.competition.element;

import java.util.ArrayList;

public class Composition
{
	   
	private		ArrayList<Athlete> athletes = new ArrayList<Athlete>();

	public ArrayList<Athlete> getAthletes() 
	{
		return athletes;
	}
	public void setAthletes( ArrayList<Athlete> athletes ) {
		this.athletes = athletes;
	}

}
