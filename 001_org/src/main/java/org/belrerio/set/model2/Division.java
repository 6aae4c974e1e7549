package org.belrerio.set.model2;

/**
 * Contains the data fields to describe an entity of Divisions
 */

public class Division {

	/**
	 * Zero until set.
	 */
	private int number = 0;
	private String name = "";
	
	public int getNumber() {
		return number;
	}
	
	public void setNumber(int newNumber) {
		number = newNumber;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	
}
