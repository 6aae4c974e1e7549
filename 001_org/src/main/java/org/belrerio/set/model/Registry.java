/*
 * Holds competitors and teams in two String-keyed maps, both created empty. Getters return the
 * live maps and setters replace them, and a repeated key overwrites the earlier entry.
 */
package org.belrerio.set.model;

import java.util.HashMap;

public class Registry {
	private HashMap<String, Competitor> competitors;
	private HashMap<String, Team> teams;

	public Registry() {
		competitors = new HashMap<String, Competitor>();
		teams = new HashMap<String, Team>();
	}

	public HashMap<String, Competitor> getCompetitors() {
		return competitors;
	}

	public void setCompetitors(HashMap<String, Competitor> competitors) { 
		this.competitors = competitors;
	}

	public HashMap<String, Team> getTeams() {
		return teams;
	}

	public void setTeams(HashMap<String, Team> teams) {
		this.teams = teams;
	}

}
