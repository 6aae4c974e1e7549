/*
 * For each category and its pool, picks the builder that produces that pool's match list, and
 * optionally appends the result to an XML report. With drawType 1 the number of competitors in the
 * pool chooses the builder; drawType 2 always uses the second draw list.
 */
package org.belrerio.set.matchlist;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Document;
import org.belrerio.set.export2.MatchListXml;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

public class MatchListDispatcher {
	/**
	 * categories and pools are read by the same index. Only the last category's map is returned,
	 * and any other drawType leaves it null and skips the report for that category.
	 */
	public static HashMap<Integer,ArrayList<String>> buildMatchLists(ArrayList<CategoryInfo>categories,ArrayList<Integer>pools,int drawType,
                                                                   Document doc,String reportAction,boolean withRefereeDraw,boolean finishedmatches,
				 														HashMap<String,Integer>numbers) {
	    if(numbers==null) {
			numbers=MatchCallingDb.getMatchNumberMap();
	    }
		HashMap<Integer,ArrayList<String>> result=null;
		for(int i=0;i<categories.size();i++) {
			result=null;
			if(drawType==1) {
				int compcount=0;
				if(categories.get(i).getTeam().equals("t")) compcount=ResultQueries2.countTeamsInPool(categories.get(i),EventData.getInstance().getNumber(),
											pools.get(i));
				else compcount=ResultQueries2.countIndividualsInPool(categories.get(i),EventData.getInstance().getNumber(),
											pools.get(i));
				// Example: 2 competitors use the draw list, 3 or 4 the pool list, and 5 or more
				// the knockout bracket.
				if(compcount<3) result=DrawMatchLists.buildMatchList(categories.get(i),pools.get(i),finishedmatches);
				else if(compcount<5) result=PoolMatchList.buildPoolMatches(categories.get(i),pools.get(i),finishedmatches);
				else result=KnockoutMatchList.buildKnockoutMatches(categories.get(i),pools.get(i),finishedmatches);
			}
			if(drawType==2) {
		      	result=DrawMatchLists.buildSecondMatchList(categories.get(i), pools.get(i), finishedmatches);
			}
			if(result!=null) {
	    	  	// doc is read only when reportAction is non-empty. Here appendMatches receives
	    	  	// null rather than reportAction itself.
	    	  	if(reportAction!=null && !reportAction.equals("")) {
					MatchListXml.appendMatches(result, categories.get(i), drawType, doc.getRootElement(), pools.get(i), null, withRefereeDraw, 
									 	         finishedmatches,numbers);
	    	  	}
			}
		}
		return result;
	}

}
