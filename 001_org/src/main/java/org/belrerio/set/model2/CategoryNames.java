/*
 * Carries first names, last names, clubs, comments and seeds for one category as separate arrays,
 * all null until set.
 */
package org.belrerio.set.model2;

public class CategoryNames {
	private CategoryInfo category;
	private String[] firstNames;
	private String[] lastNames;
	private String[] clubs;
	private String[] comments;
	/**
	 * Nothing here sizes the arrays or checks that their lengths match, and each setter keeps the
	 * caller's array itself rather than a copy.
	 */
	private int[] seeds;
	
	
	public CategoryInfo getCategory() {
		return category;
	}
	public void setCategory(CategoryInfo cat) {
		this.category = cat;
	}
	public String[] getFirstNames() {
		return firstNames;
	}
	public void setFirstNames(String[] vorname) {
		this.firstNames = vorname;
	}
	public String[] getLastNames() {
		return lastNames;
	}
	public void setLastNames(String[] nachname) {
		this.lastNames = nachname;
	}
	public String[] getClubs() {
		return clubs;
	}
	public void setClubs(String[] verein) {
		this.clubs = verein;
	}

	public String[] getComments() {
		return comments;
	}
	public void setComments(String[] comment) {
		this.comments = comment;
	}

	public int[] getSeeds() {
		return seeds;
	}
	public void setSeeds(int[] seed) {
		this.seeds = seed;
	}

	
}
