/*
 * Holds a club's name and country as plain strings, both null until set; Organization adds id and
 * type.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class OrganizationAttributes {

	private String name;
	private String country;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
}
