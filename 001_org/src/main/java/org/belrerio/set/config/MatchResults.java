/*
 * Match mode names, plus result codes kept in step with their descriptions by index.
 */
package org.belrerio.set.config;

/**
 * Представляет результаты матча.
 * 
 */
public class MatchResults {
	public static String conventionalMode="CONVENTIONAL"; 
	public static String bestOf3Mode="BESTOF3";
	public static String roundEndMode="ROUND_END";
	public static String matchEndMode="MATCH_END";
	
	/**
	 * Runs parallel to resultDescriptions: index 0, R-PTF, reads Win by final score, through index
	 * 6, R-WDR, Win by withdrawal.
	 */
	public static final String[] resultCodes= { 
		"R-PTF","R-PTG","R-RSC","R-SUP","R-PUN","R-DQB","R-WDR"
	  };
	public static final String[] resultDescriptions= { 
		"Win by final score",
		"Win by point gap",
		"Win by referee stop the contest",
		"Win by superiority",
		"Win by referee\u2019s punitive declaration",
		"Win by disqualification for unsportsmanlike behavior",
		"Win by withdrawal"
	  };
	public static final String noPointGapNote = "No Point Gap in SF/F";
}
