/*
 * Cuts team names of the form "Team (Club) rest" into parts around the first '(' and the first
 * ')'. Example: "Team (Club) B" gives "Team " before the parenthesis, "(Club) B" from it, "B"
 * after it, and "Team B" without it.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

public class TeamNameParts
{

	public TeamNameParts()
	{

	}

	public static String spaceBeforeParenthesis(String teamname)
	{
		String teamnew = "";
		teamnew = teamname.substring(0, teamname.indexOf('('));
		// Inserts an extra space before '(', so "Team (Club)" becomes "Team  (Club)". A name
		// without '(' throws.
		teamnew = teamnew + " " + teamname.substring(teamname.indexOf('('), teamname.length());

		return teamnew;
	}

	public static String beforeParenthesis(String teamname)
	{
		String teamnew = "";
		teamnew = teamname.substring(0, teamname.indexOf('('));

		return teamnew;
	}

	public static String parenthesisPart(String teamname)
	{
		String teamnew = "";
		teamnew = teamname.substring(teamname.indexOf('('), teamname.length());

		return teamnew;
	}

	public static String afterClosingParenthesis(String teamnach)
	{
		String teamnamenew = "";
		try
		{
			if (!teamnach.trim().equals(""))
			{
				// With no ')', indexOf gives -1, so the whole trimmed text is returned.
				teamnamenew = teamnach.substring(teamnach.indexOf(")") + 1, teamnach.length()).trim();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return teamnamenew;
	}

	public static String withoutParenthesis(String team)
	{
		String teamnamenew = "";
		try
		{
			if (!team.trim().equals(""))
			{
				teamnamenew = team.substring(0, team.indexOf("("));
				teamnamenew = teamnamenew + team.substring(team.indexOf(")") + 1, team.length()).trim();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On failure, such as a name without '(', the input is returned unchanged.
			teamnamenew = team;
		}
		return teamnamenew;
	}

	public static String baseTeamName(String team)
	{
		String teamnamenew = "";
		try
		{
			if (!team.trim().equals(""))
			{
				teamnamenew = team.substring(0, team.indexOf("("));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			teamnamenew = team;
		}
		return teamnamenew;
	}
}
