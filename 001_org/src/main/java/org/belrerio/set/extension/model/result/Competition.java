/*
 * Describes one competitor entry: type, code and organisation strings, plus an AthleteList of its
 * members. Every field starts non-null, as empty strings or an empty list, so callers can read or
 * append without checks.
 */
package org.belrerio.set.extension.model.result;

public class Competition {
	
	private String type = "";
	private String code = "";
	private String organisation = "";
	/**
	 * Starts as an empty list so that members can be appended directly through
	 * getComposition().getAthletes().
	 */
	private AthleteList composition = new AthleteList();
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getOrganisation() {
		return organisation;
	}
	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}
	public AthleteList getComposition() {
		return composition;
	}
	public void setComposition(AthleteList athleteList) {
		this.composition = athleteList;
	}

}
