package org.belrerio.set.mode.elimination.auslosung.helper;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;

public class DisplayNameUtil
{

	// ************* Anzeigename konstruieren
	// 1.Vorname 2.Nachname und ggfs. 3.combinename bzw. Teamname mit Verein in runden Klammern
	public static String abbreviatedName(CategoryInfo cat, String showname, boolean longteamname)
	{
		String woc = "";
		try
		{
			if (!(cat.getTeam().equals("t")))
			{ // einzelwettbewerb
				if (!showname.equals(""))
				{
					// Keeps text up to the second space, e.g. "Anna Berg (Club X)" gives "Anna
					// Berg"; fewer than two spaces makes substring throw and the method return "".
					woc = showname.substring(0, showname.indexOf(' ', showname.indexOf(' ') + 1));
				}
			}
			else
			{ // Mannschaft

				if (!showname.equals(""))
				{
					String teamname = showname;

					try
					{
						// Drops the single character before "(" and anything after ")", e.g. "Team
						// A (Club)" gives "Team A(Club)"; on failure the full name is kept.
						teamname = showname.substring(0, showname.indexOf('(') - 1) + showname.substring(showname.indexOf('('), showname.indexOf(')') + 1);
					}
					catch (Exception e)
					{
					}

					// The short form cuts at "(" and throws, returning "", when no "(" exists.
					if (longteamname)
						woc = teamname;
					else
						woc = teamname.substring(0, teamname.indexOf('('));
				}
			}
		}
		catch (Exception e1)
		{

		}
		return woc;
	}

	// ************* Anzeigename konstruieren
	// 1.Vorname 2.Nachname und ggfs. 3.combinename bzw. Teamname mit Verein in runden Klammern
	public static String combineName(CategoryInfo cat, String firstname, String lastname)
	{
		String woc = "";
		try
		{
			if (!(cat.getTeam().equals("t")))
			{ // einzelwettberw
				woc = firstname + " " + lastname;
			}
			else
			{
				// Team names are joined without a space, unlike individual names.
				woc = firstname + lastname;

			}
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		// Every combined name is logged at info level.
		MainFrame.getInstance().getLogger().info(woc);

		return woc;
	}

	/**
	 * Strip a club/nation suffix in parentheses from a display name.
	 * Example: "John Doe (GER)" -> "John Doe". If no parentheses, returns original.
	 */
	public static String trimClubSuffix(String showname)
	{
		try
		{
			// Both parentheses must exist; otherwise the name is returned unchanged.
			if (showname.indexOf("(") > -1 && showname.indexOf(")") > -1)
			{
				return showname.substring(0, showname.indexOf('(')).trim();
			}
			return showname;
		}
		catch (Exception ignore)
		{
			return showname;
		}
	}
}
