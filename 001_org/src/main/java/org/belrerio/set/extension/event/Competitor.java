/*
 * Holds one competitor as plain mutable values: type, code and organisation strings, a team name
 * and a composition. The constructor fills each field with an empty string or a new empty object,
 * so getters return non-null values until a setter is handed null.
 */
package org.belrerio.set.extension.event;

/**
 * this is to store a competitor
 *
 */

public class Competitor {

	private String type;

	private String code;
	
	private String organisation;

	private TeamName teamName;

	/**
	 * The AthleteList behind composition holds a list of Discipline objects, and the setter stores
	 * the caller's reference without copying it.
	 */
	private AthleteList composition;
	
	public Competitor() {
		type = "";
		code = "";
		organisation = "";
		teamName = new TeamName();
		composition = new AthleteList();
	}

	// setter and getter
	
	public String getType() {
		return this.type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public String getCode() {
		return this.code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public String getOrganisation() {
		return this.organisation;
	}
	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	// composition is AthleteList
	public AthleteList getComposition() {
		return this.composition;
	}
	public void setComposition(AthleteList composition) {
		this.composition = composition;
	}

	// team name
	public TeamName getTeamName() {
		return this.teamName;
	}
	public void setTeamName(TeamName teamName) {
		this.teamName = teamName;
	}
}
