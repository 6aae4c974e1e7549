/*
 * Static lookups over vectors of Match objects and the match-calling schedule. The finders scan in
 * order, return the first entry that fits and fall back to 0. formatStartDate and getDtmInfoValue
 * also turn any exception into an empty string or 0. toDisplayNumber rewrites a match number
 * against a list of numbers, and getStartDate is formatStartDate without the time part.
 */
package org.belrerio.set.matchcaller;

import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Match;
import org.belrerio.set.utils.date.DateUtils;

public class MatchLookup 
{
		
	/**
	 * Linear scan: the first match with the same pool, table type and old field position gives the
	 * number, so later duplicates are never seen; 0 when none fits.
	 */
	public static int findNumberByFieldPos(Vector<Match> matches, int pool, int tabletype, int fieldposold)
	{
		int number = 0;
		for(int i = 0; i < matches.size(); i++)
		{
			if(matches.get(i).getPool() == pool 
					&& matches.get(i).getTableType() == tabletype
					&& matches.get(i).getFieldPosOld() == fieldposold)
			{
				return matches.get(i).getMatchNumber();
			}
		}
		return number;
	}
	
	/**
	 * The match-calling number of the bout with this match id: the match of its category in the
	 * schedule whose own match id (built as the match callers build it) is the same; 0 when the
	 * schedule has no such match.
	 */
	public static int findMatchNumberById(String matchid)
	{
		if(matchid == null || matchid.trim().equals(""))
		{
			return 0;
		}
		CategoryInfo cat = new CategoryInfo();
		// Only the category part of the id is parsed here, so every match of that category is
		// loaded and each one's rebuilt id is compared with the trimmed input.
		cat.setCategoryNumber(MatchIdCodec.parseCategoryId(matchid.trim()));
		Vector<Match> matches = MatchCallingDb.getMatchesByCategory(cat);
		for(int i = 0; i < matches.size(); i++)
		{
			Match m = matches.get(i);
			if(matchid.trim().equals(MatchIdCodec.buildMatchIdFromCategoryId(m.getTableType(), m.getCatId(), m)))
			{
				return m.getMatchNumber();
			}
		}
		return 0;
	}

	/**
	 * Same first-hit scan as findNumberByFieldPos, but on the current field position alone; 0 when
	 * none fits.
	 */
	public static int findMatchNumber(Vector<Match> matches, int fieldpos)
	{
		int number = 0;
		for(int i = 0; i < matches.size(); i++)
		{
			if(matches.get(i).getFieldPos() == fieldpos)
			{
				return matches.get(i).getMatchNumber();
			}
		}
		return number;
	}

	/**
	 * The first entry that is equal to or smaller than matchnumber decides, and larger entries are
	 * skipped. Example: with [10, 5], 7 skips 10 and gives 7 + 1 - 5 = 3, while 5 gives 1; with no
	 * such entry the number comes back unchanged.
	 */
	public static int toDisplayNumber(int matchnumber, Vector<Integer> shownumbers) 
	{
		int number = matchnumber;
		for(int i = 0; i < shownumbers.size(); i++)
		{
			if(matchnumber == shownumbers.get(i))
			{
				number = 1;
				break;
			}
			else if(matchnumber > shownumbers.get(i))
			{
				number = matchnumber + 1 - shownumbers.get(i);
				break;
			}
		}
		return number;
	}
	
	public static String getStartDate(Vector<Match> matches, int pool, int tabletype, int fieldposold)
    {
        return formatStartDate(matches, pool, tabletype, fieldposold, false);
    }
    
    public static String formatStartDate(Vector<Match> matches, int pool, int tabletype, int fieldposold, boolean includeTime)
    {
        String startdate = "";
        try
        {
            for(int i = 0; i < matches.size(); i++)
            {
                if(matches.get(i).getPool() == pool 
                        && matches.get(i).getTableType() == tabletype
                        && matches.get(i).getFieldPosOld() == fieldposold
                        && (matches.get(i).getStartTime() != null && !matches.get(i).getStartTime().equals("")))
                {
                    if(includeTime)
                    {
                        String datestr = matches.get(i).getStartTime();
                        return DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "dd.MM HH:mm", datestr);
                    }
                    else
                    {
                        // The date part is the text before the first space. A start time without a
                        // space makes indexOf return -1, substring then throws, and the catch
                        // gives an empty string.
                        String datestr = matches.get(i).getStartTime().substring(0, matches.get(i).getStartTime().indexOf(" "));
                        return DateUtils.reformatDate("yyyy-MM-dd", "dd.MM", datestr);
                    }
                }
            }
            return startdate;
        }
        catch(Exception e)
        {
            return startdate;
        }
    }
	
	public static int getDtmInfoValue(int matchnumber, HashMap<String, Vector<String> > dtminfo)
	{
		try
		{
			// Keys are the decimal text of the match number; a missing key, an empty vector or a
			// non-numeric first element all give 0.
			if(!dtminfo.containsKey(""+matchnumber))
			{
				return 0;
			}
			return Integer.parseInt(dtminfo.get(""+matchnumber).get(0));
		}
		catch (Exception e) 
		{
			return 0;
		}
	}
}
