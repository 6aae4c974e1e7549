/*
 * Refreshes the match strings stored in the timetable, but only when
 * TimetableQueries.hasMedalMatch() is true. run loads timetable rows for all matches or for the
 * given ids, rebuilds each row's string from its category name, match numbers and the two names,
 * and writes back only the strings that differ from the stored ones. Both collections are cleared
 * at the end, so an instance built with ids reads the whole timetable if it is run again.
 */
package org.belrerio.set.matchcaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.belrerio.set.model2.Match;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.TimetableQueries;

public class MatchStringUpdater implements Runnable 
{
	private ArrayList<Integer> matchIds;
	private HashMap<String, Vector<String>> matchData;

	
	public MatchStringUpdater() 
    {
        matchIds = new ArrayList<Integer>();
        matchData = new HashMap<String, Vector<String>>();
    }
    
    /**
     * The list is kept by reference, so the clear at the end of run also empties the caller's
     * list.
     */
    public MatchStringUpdater(ArrayList<Integer> matchids) 
    {
        this.matchIds = matchids;
        this.matchData = new HashMap<String, Vector<String>>();
    }
    
    @Override
    public void run()
    {
        if(TimetableQueries.hasMedalMatch())
        {
            if(matchIds.size() == 0)
            {
                matchData = MatchCallingDb.getMatchTimetable();
            }
            else
            {
                matchData = MatchCallingDb.getTimetableForMatchIds(matchIds);
            }
            if(matchData.size() > 0)
            {
                HashMap<String, Match> mcbv = MatchCallingDb.getMatchesMap();
                Iterator<String> it = matchData.keySet().iterator();
                Vector<String> data1 = new Vector<String>();
                Vector<String> data2 = new Vector<String>();
                // data1 and data2 are used as parallel lists: the position of a category id in
                // data2 picks the category name in data1.
                RegistrationQueries.loadCategories(data1, data2);
                while(it.hasNext())
                {
                    String matchkey = it.next();
                    // Timetable keys with no entry in the match map, or whose category id is not
                    // in data2, are skipped and left unchanged.
                    if(mcbv.containsKey(matchkey))
                    {
                        if(data2.contains(""+mcbv.get(matchkey).getCatId()))
                        {
                            int index = data2.indexOf(""+mcbv.get(matchkey).getCatId());
                            String matchstring = MatchCallingDb.buildMatchString(data1.get(index), mcbv.get(matchkey).getMatchNumber(), 
                                    mcbv.get(matchkey).getMatchNumberShow(), mcbv.get(matchkey).getName1(), mcbv.get(matchkey).getName2());
                            // Element 2 of a timetable row holds the stored string; when it is
                            // equal to the rebuilt one, nothing is written.
                            if(!matchstring.equals(matchData.get(matchkey).get(2)))
                            {
                                MatchCallingDb.setTimetableCatName(matchkey, matchstring);
                            }
                        }
                    }
                }
                data1.clear();
                data2.clear();
            }
        }
        matchIds.clear();
        matchData.clear();
    }

}
