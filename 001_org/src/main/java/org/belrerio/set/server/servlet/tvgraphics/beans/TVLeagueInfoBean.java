/*
 * Holds league standing totals as text, plus an ordered list of TVLeagueRoundBean entries, with
 * plain get/set pairs. Every value starts blank or as an empty list.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

import java.util.ArrayList;

public class TVLeagueInfoBean {
	
    private String RunningForSeasonWinner = "";
    private String TotalRank = "";
    /**
     * TotalScore, TotalRank and TotalRounds are not derived from LeagueRounds; adding a round
     * leaves them as they were.
     */
    private String TotalScore = "";
    private String TotalRounds = "";
    private ArrayList<TVLeagueRoundBean> LeagueRounds = new ArrayList<TVLeagueRoundBean>();
    
    
	public String getRunningForSeasonWinner() {
		return RunningForSeasonWinner;
	}
	public void setRunningForSeasonWinner(String runningForSeasonWinner) {
		RunningForSeasonWinner = runningForSeasonWinner;
	}
	public String getTotalRank() {
		return TotalRank;
	}
	public void setTotalRank(String totalRank) {
		TotalRank = totalRank;
	}
	public String getTotalScore() {
		return TotalScore;
	}
	public void setTotalScore(String totalScore) {
		TotalScore = totalScore;
	}
	public String getTotalRounds() {
		return TotalRounds;
	}
	public void setTotalRounds(String totalRounds) {
		TotalRounds = totalRounds;
	}
	/**
	 * Returns the held list itself, so appending to it adds rounds to this bean. setLeagueRounds
	 * swaps in the given list without copying it.
	 */
	public ArrayList<TVLeagueRoundBean> getLeagueRounds() {
		return LeagueRounds;
	}
	public void setLeagueRounds(ArrayList<TVLeagueRoundBean> leagueRounds) {
		LeagueRounds = leagueRounds;
	}
    
}
