/*
 * Describes one event by id, name, host country and year, and holds an EntryResult per category
 * under Integer keys. The constructor fills Strings with empty strings, ints with 0 and the map
 * with an empty HashMap. getCategories returns that map itself, so callers add results straight
 * into it.
 */
package org.belrerio.set.model;

import java.util.HashMap;

public class Event2 {
	private int id;
	private String name;
	private int countryId;
	private String countryCode;
	private String country;
	private int year;
	/**
	 * A key maps to a single EntryResult, so putting a second result under the same key replaces
	 * the first.
	 */
	private HashMap<Integer, EntryResult> categories;

	public Event2() {
		this.id = 0;
		this.name = "";
		this.countryId = 0;
		this.countryCode = "";
		this.country = "";
		this.year = 0;
		this.categories = new HashMap<Integer, EntryResult>();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String event) {
		this.name = event;
	}

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int country_id) {
		this.countryId = country_id;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String country_code) {
		this.countryCode = country_code;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public HashMap<Integer, EntryResult> getCategories() {
		return categories;
	}

	public void setCategories(HashMap<Integer, EntryResult> categories) {
		this.categories = categories;
	}
}
