/*
 * Static helpers that split and rebuild team names made of a base name followed by bracket groups,
 * such as "Club (A) (B)". Most splits use the first "(" or ")"; getLastBracketPart uses the last
 * "(" instead. Some methods catch the exception that a missing bracket causes and return the input
 * or an empty string. addSpaceBeforeBracket, getTeamBaseName and getBracketPart let that exception
 * reach the caller.
 */
package org.belrerio.set.model2;

import org.belrerio.set.utils.NameCleaner;

public class TeamNameParser {
	/**
	 * Passes the trimmed text before the first "(" to NameCleaner.cleanSpacedNameUpper. With no
	 * "(" the substring call throws, and the name is returned unchanged and uncleaned.
	 */
	public static String getBeforeBracket(String name) {
		    try
		    {
			    return NameCleaner.cleanSpacedNameUpper(name.substring(0,name.indexOf("(")).trim());
		    } catch (Exception e){
		    }
		    return name;
	}

	/**
	 * Keeps the bracket itself, so "Club (A) (B)" gives the cleaned form of "(B)". Without a "("
	 * the name is returned as it is.
	 */
	public static String getLastBracketPart(String name) {
		    try
		    {
			    return NameCleaner.cleanSpacedNameUpper(name.substring(name.lastIndexOf("("),name.length()).trim());
		    } catch (Exception e){
		    }
		    return name;
	}

	/**
	 * Turns "Team(B)" into "Team (B)". A name without '(' makes substring throw
	 * StringIndexOutOfBoundsException to the caller.
	 */
	public static String addSpaceBeforeBracket(String teamname) {
		String teamnew="";
		teamnew=teamname.substring(0, teamname.indexOf('('));
		teamnew=teamnew+" "+teamname.substring(teamname.indexOf('('),teamname.length());
		return teamnew;
	}

	/**
	 * Returns the text before the first '(' with its trailing space kept, so "Team (A)" gives
	 * "Team ". It throws if there is no '('.
	 */
	public static String getTeamBaseName(String teamname) {
		String teamnew="";
		teamnew=teamname.substring(0, teamname.indexOf('('));
		return teamnew;
	}

	public static String getBracketPart(String teamname) {
		String teamnew="";
		teamnew=teamname.substring(teamname.indexOf('('),teamname.length());
		return teamnew;
	}
	
	
	/**
	 * Returns the trimmed text after the first ")". With no ")" indexOf gives -1, so the start
	 * becomes 0 and the whole trimmed string is returned. Blank input gives an empty string.
	 */
	public static String getAfterBracket(String teamnach) {
		String teamnamenew="";
		try {
			if (!teamnach.trim().equals("")) teamnamenew=teamnach.substring(teamnach.indexOf(")")+1,teamnach.length()).trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return teamnamenew;
	}

	/**
	 * With two or more "(", cuts out the first bracket group: "Team (A) (B)" gives "Team " plus
	 * "(B)", that is "Team (B)". With fewer it returns the input unchanged, and blank input gives
	 * an empty string.
	 */
	public static String removeBracketGroup(String team) {
		String teamnamenew="";
		try {
			if (!team.trim().equals(""))
			{
				long count = 
					    team.chars().
					    filter(ch -> ch == '(').count();
				if (count>=2)
				{
					teamnamenew=team.substring(0,team.indexOf("("));
					teamnamenew=teamnamenew+team.substring(team.indexOf(")")+1,team.length()).trim();
				} else teamnamenew=team;
			}
		} catch (Exception e) {
			e.printStackTrace();
			teamnamenew=team;
		}
		return teamnamenew;
	}

	/**
	 * Keeps only the trimmed base and the first bracket group, joined without a space. For
	 * example, "Team (A) (B)" gives "Team(A)".
	 */
	public static String joinBracketGroup(String team) {
		String teamnamenew="";
		try {
			if (!team.trim().equals(""))
			{
				long count = 
					    team.chars().
					    filter(ch -> ch == '(').count();
				if (count>=2)
				{
					teamnamenew=team.substring(0,team.indexOf("(")).trim();
					String teamnamenew2 = team.substring(team.indexOf("("),team.indexOf(")")+1);
					teamnamenew=teamnamenew+teamnamenew2;

				} else teamnamenew=team;
			}
		} catch (Exception e) {
			e.printStackTrace();
			teamnamenew=team;
		}
		return teamnamenew;
	}

	/**
	 * Returns the untrimmed text before the first "(", so "Team (A)" gives "Team ". Without a "("
	 * substring throws and the catch returns the input. Blank input gives an empty string.
	 */
	public static String stripBracketSuffix(String team) {
		String teamnamenew="";
		try {
			if (!team.trim().equals(""))
			{
				teamnamenew=team.substring(0, team.indexOf("("));
			}
		} catch (Exception e) {
			e.printStackTrace();
			teamnamenew=team;
		}
		return teamnamenew;
	}

	
}
