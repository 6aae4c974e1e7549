package org.belrerio.set.extension.jsoninterfacemedgames.competition;

/**
 * One competition day: "key;date" in the days property.
 */
public class Day {

	/**
	 * Both values start as empty strings, not null.
	 */
	private String Key="";
	private String Date="";
	
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
}
