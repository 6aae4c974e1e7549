/*
 * Ties a list of registration entries to the category and competition settings they belong to.
 */
package org.belrerio.set.model2;

import java.util.ArrayList;

public class CategoryGroup {
	
	/**
	 * Starts as an empty list, so reading before setPlayers never sees null; setPlayers swaps in
	 * the caller's own list.
	 */
	private ArrayList <RegistrationEntry> players = new ArrayList <RegistrationEntry>();
	private CategoryInfo category;
	private CompetitionSettings categoryEvent;
	
	public ArrayList <RegistrationEntry> getPlayers() {
		return players;
	}
		
	public void setPlayers(ArrayList <RegistrationEntry> ple) {
		this.players = ple;
	}
	
	public CategoryInfo getCategory() {
		return category;
	}
		
	public void setCategory(CategoryInfo cat) {
		this.category = cat;
	}
	
	public CompetitionSettings getCategoryEvent() {
		return categoryEvent;
	}
		
	public void setCategoryEvent(CompetitionSettings catev) {
		this.categoryEvent = catev;
	}

}
