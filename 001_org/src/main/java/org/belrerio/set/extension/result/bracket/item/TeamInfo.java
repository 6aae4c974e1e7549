package org.belrerio.set.extension.result.bracket.item;

/**
 * Holds only the team name, which defaults to empty.
 */
public class TeamInfo {
	private String teamName = "";

	/**
	 * @return the teamName
	 */
	public String getTeamName() {
		return teamName;
	}

	/**
	 * @param teamName the teamName to set
	 */
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
}
