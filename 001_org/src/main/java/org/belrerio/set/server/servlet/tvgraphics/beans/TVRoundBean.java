package org.belrerio.set.server.servlet.tvgraphics.beans;

import java.util.ArrayList;

/**
 * One round of a bracket, with its type and its matches.
 */
public class TVRoundBean {

	private String RoundType = "";
	ArrayList<TVMatchBean> Matches = new ArrayList<TVMatchBean>();
	/**
	 * @return the roundType
	 */
	public String getRoundType() {
		return RoundType;
	}
	/**
	 * @param roundType the roundType to set
	 */
	public void setRoundType(String roundType) {
		RoundType = roundType;
	}
	/**
	 * @return the matches
	 */
	public ArrayList<TVMatchBean> getMatches() {
		return Matches;
	}
	/**
	 * @param matches the matches to set
	 */
	public void setMatches(ArrayList<TVMatchBean> matches) {
		Matches = matches;
	}
	
	
	/**
	 * Finds a match in this round by exact, case-sensitive string comparison of its number. An
	 * empty round gives false.
	 */
	public boolean hasMatchnumber(String nr){
		for(int i=0;i<this.Matches.size();i++){
			if(Matches.get(i).getMatchNumber().equals(nr)){
				return true;
			}
		}
		return false;
	}
}
