/*
 * Holds the seven name parts of one WT OVR event as plain mutable strings, read and written
 * through getters and setters with no checks.
 */
package org.belrerio.set.server.servlet.wt.beans;

/**
 * Name parts of an event (category): discipline, division, gender, name, weight category, sport
 * class and category.
 */
public class EventAttributes {

	/**
	 * Every field starts as null and stays null until its setter runs, so a serializer or reader
	 * sees null for any part that was never set.
	 */
	private String discipline;
	private String division;
	private String gender;
	private String name;
	private String weightCategory;
	private String sportClass;
	private String category;

	/**
	 * Getters return the stored reference as it is, and each setter accepts null and empty strings
	 * alike.
	 */
	public String getDiscipline() {
		return discipline;
	}
	public void setDiscipline(String discipline) {
		this.discipline = discipline;
	}
	public String getDivision() {
		return division;
	}
	public void setDivision(String division) {
		this.division = division;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getWeightCategory() {
		return weightCategory;
	}
	public void setWeightCategory(String weightCategory) {
		this.weightCategory = weightCategory;
	}
	public String getSportClass() {
		return sportClass;
	}
	public void setSportClass(String sportClass) {
		this.sportClass = sportClass;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
}
