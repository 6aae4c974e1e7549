/*
 * Holds a single team name string, which stays empty until it is set.
 */
package org.belrerio.set.extension.event;

public class TeamName {
	private String name;

	public TeamName() {
		this.name = "";
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
