/*
 * Describes one league round entry as eight text properties with plain get/set pairs, each
 * starting as the empty string.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

public class TVLeagueRoundBean {
	
    /**
     * RoundDate is kept exactly as given, so ordering rounds by date depends on the text format
     * the caller uses.
     */
    private String RoundDate = "";
    private String RoundName = "";
    private String RoundType = "";
    /**
     * RoundEventFactor, RoundRank, RoundWins and RoundPoints are strings, so any numeric use needs
     * parsing by the caller. Nothing here combines them; for example, points are not computed from
     * factor and wins.
     */
    private String RoundEventFactor = "";
    private String RoundCategory = "";
    private String RoundRank = "";
    private String RoundWins = "";
    private String RoundPoints = "";
    
	public String getRoundDate() {
		return RoundDate;
	}
	public void setRoundDate(String roundDate) {
		RoundDate = roundDate;
	}
	public String getRoundName() {
		return RoundName;
	}
	public void setRoundName(String roundName) {
		RoundName = roundName;
	}
	public String getRoundType() {
		return RoundType;
	}
	public void setRoundType(String roundType) {
		RoundType = roundType;
	}
	public String getRoundEventFactor() {
		return RoundEventFactor;
	}
	public void setRoundEventFactor(String roundEventFactor) {
		RoundEventFactor = roundEventFactor;
	}
	public String getRoundCategory() {
		return RoundCategory;
	}
	public void setRoundCategory(String roundCategory) {
		RoundCategory = roundCategory;
	}
	public String getRoundRank() {
		return RoundRank;
	}
	public void setRoundRank(String roundRank) {
		RoundRank = roundRank;
	}
	public String getRoundWins() {
		return RoundWins;
	}
	public void setRoundWins(String roundWins) {
		RoundWins = roundWins;
	}
	public String getRoundPoints() {
		return RoundPoints;
	}
	public void setRoundPoints(String roundPoints) {
		RoundPoints = roundPoints;
	}
	
}
