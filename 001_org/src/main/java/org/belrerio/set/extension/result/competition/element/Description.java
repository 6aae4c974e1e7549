/*
 * Holds only a team name; while it stays empty, writeResults writes no competitor Description
 * element.
 */
package org.belrerio.set.extension.result.competition.element;

public class Description
{
	
	private		String teamName = "";

	public		Description(){}
	public 		String getTeamName() {
		return teamName;
	}
	public 		void setTeamName( String teamName ) {
		this.teamName = teamName;
	}


}
