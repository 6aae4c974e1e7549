/*
 * Bundles a category and a pool number with first-name and last-name arrays, plus a separate
 * category id and name; it only stores values and checks nothing.
 */
package org.belrerio.set.model2;

public class CategoryEntry {
	private CategoryInfo category;
	private int pool;
	//Liste/Pools
	private String[] firstNames;
	private String[] lastNames;
	private int categoryId;
	private String categoryName;

	public CategoryEntry() {
	}
	
	/**
	 * Sets the category, name arrays and pool but leaves categoryId at 0 and categoryName null;
	 * the arrays are kept by reference, so later changes by the caller show through the getters.
	 */
	public CategoryEntry(CategoryInfo category, String[] firstNames, String[] lastNames, int pool) {
		this.category=category;
		this.pool=pool;
		//Liste/Pools
		this.firstNames = firstNames;
		this.lastNames = lastNames;
	}
	
	public String[] getLastNames() {
		return lastNames;
	}
	public void setLastNames(String[] nachname) {
		this.lastNames = nachname;
	}
	public int getPool() {
		return pool;
	}
	public void setPool(int pool) {
		this.pool = pool;
	}
	public String[] getFirstNames() {
		return firstNames;
	}
	public void setFirstNames(String[] vorname) {
		this.firstNames = vorname;
	}
	public CategoryInfo getCategory() {
		return category;
	}
	public void setCategory(CategoryInfo category) {
		this.category = category;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int catid) {
		this.categoryId = catid;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String catname) {
		this.categoryName = catname;
	}
}
