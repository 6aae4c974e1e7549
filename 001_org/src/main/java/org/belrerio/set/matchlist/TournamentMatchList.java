/*
 * Builds match lists for the consolation brackets of tournament categories, either for one
 * category or for a batch that feeds an XML report. Places for the two consolation brackets are
 * loaded into two maps keyed by position. Each even step pairs positions index+1 and index+2 and
 * skips names on the merged delete lists. Pairs from the first bracket are keyed 10000 plus the
 * step, pairs from the second 20000 plus the step. Draw mode 7 adds a match between both brackets'
 * position 0 under key 10099.
 */
package org.belrerio.set.matchlist;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Document;
import org.belrerio.set.export2.MatchListXml;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.model2.NationInfo;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Club;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.config.Positions;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.competitor.name.CompetitorFactory;

public class TournamentMatchList {

    /**
     * categories, ids and settings are read by the same index. Only the last category's map is
     * returned, and the report always receives pool 0.
     */
    public static HashMap<Integer,ArrayList<String>> buildAllTournamentMatches(ArrayList<CategoryInfo>categories,ArrayList<Long>ids,int drawType,
                                                                             Document doc,String reportAction,
								 										  boolean withRefereeDraw,
								 										  ArrayList<CompetitionSettings>settings, boolean finishedmatches,
								 										  HashMap<String,Integer>numbers) {
    	if(numbers==null) {
    		numbers=MatchCallingDb.getMatchNumberMap();
    	}
    	HashMap<Integer,ArrayList<String>> result=null;
    	for(int i=0;i<categories.size();i++) {
    		result=buildTournamentMatches(categories.get(i),ids.get(i), settings.get(i), finishedmatches);
    		if(reportAction!=null && !reportAction.equals("")) {
	    		MatchListXml.appendMatches(result, categories.get(i), drawType, doc.getRootElement(), 0,reportAction, withRefereeDraw, 
	    								   finishedmatches,numbers);
    		}
    	}
    	return result;
    }
		
	/**
	 * Any exception is caught and printed, and the map built so far is returned. A failed lookup
	 * therefore yields a partial list without the caller being told.
	 */
	public static HashMap<Integer,ArrayList<String>> buildTournamentMatches(CategoryInfo cat,long id,CompetitionSettings catevent, boolean finishedmatches) {
		HashMap<Integer,ArrayList<String>>matchlist=new HashMap<Integer,ArrayList<String>>();
		try {
			 
			 ArrayList<Long> trostids=new ArrayList<Long>();

			 // The list holds only this id, so the outer loop runs once.
			 trostids.add(id);
			 
			 ArrayList<String> delcomp=new ArrayList<String>();
			 ArrayList<String> delcompAdmin=new ArrayList<String>();
			 
			 DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
			 delcomp.addAll(delcompAdmin);
			for(int trostIndex=0;trostIndex<trostids.size();trostIndex++) {  
			 HashMap<Integer,String> trost1, trost2;
			 
			 trost1=new HashMap<Integer,String>();
			 trost2=new HashMap<Integer,String>();
			 
			 // The loader fills trost1 and trost2 by position. An empty trost2 changes the pool
			 // value written for first-bracket pairs.
			 RepechageLoader.loadPlaces(""+trostids.get(trostIndex),DrawOptionFormatter.currentDrawOption(),trost1,trost2);
			 
			 // first consolation bracket, keyed from 10000
			 for(int i=0;i<=Positions.positionsE.length;i=i+2) {
				int index=i;
				// Draw modes 9 and 13 remap the step through Positions.slotMap. The unmapped step
				// i still forms the map key, so keys stay 10000, 10002 and so on whatever the
				// mapping.
				if(catevent.getDrawMode()==9||catevent.getDrawMode()==13) {
					index=Positions.slotMap[i];
				}
				// Unless finishedmatches is set, the scan stops at the first step whose own
				// position is already filled, and no later pairs are listed.
				if(trost1.containsKey(index)&&!finishedmatches) break;
				// Example without remapping: i=2 pairs positions 3 and 4, lists position 4's name
				// first, writes "4" and "3" as the sides, and stores the pair under 10002.
				if(trost1.containsKey(index+1)&&
					trost1.containsKey(index+2)&&
					 !delcomp.contains(DisplayNameUtil.abbreviatedName(cat,trost1.get(index+1),true))&&
					 !delcomp.contains(DisplayNameUtil.abbreviatedName(cat,trost1.get(index+2),true))) {
					ArrayList<String> competitors=new ArrayList<String>();
					competitors.add(NameCleaner.cleanUpperCase(trost1.get(index+2)));
					competitors.add(NameCleaner.cleanUpperCase(trost1.get(index+1)));
					competitors.add("");
					// The pool value is "1" when there is no second bracket or ConsolationPoolDao
					// reports this id as the first pool, and "2" otherwise.
					if(trost2.size()==0) competitors.add("1");
					else if(ConsolationPoolDao.isFirstPool(trostids.get(trostIndex))) competitors.add("1");
					else competitors.add("2");

					// The fifth entry is "1" only for step i=0.
					if(i==0) competitors.add("1");
					else competitors.add("0");
					
					competitors.add(""+(index+2));
					competitors.add(""+(index+1));
					// The eighth entry carries the id, where the bracket builders leave it empty.
					competitors.add(""+id);

					String nation1="";
					String nation2="";
					Club club1 = null;
					Club club2 = null;
					NationInfo region1 = null;
					NationInfo region2 = null;

					// Consolation places hold names only, so clubs are resolved by name for any
					// category type. Failed lookups throw and end in the catch.
					club1 = ClubQueries.findClubByNumber(CompetitorFactory.resolveCompetitor(cat, trost1.get(index+2), true).getClubNumber());
					club2 = ClubQueries.findClubByNumber(CompetitorFactory.resolveCompetitor(cat, trost1.get(index+1), true).getClubNumber());

					region1 = RegionQueries.loadRegion(club1.getRegionId());
					region2 = RegionQueries.loadRegion(club2.getRegionId());
					nation1 = NationDao.findNationById(club1.getNationId()).getDescription();
					nation2 = NationDao.findNationById(club2.getNationId()).getDescription();

					competitors.add(nation1);
					competitors.add(nation2);
					competitors.add(region1.getDescription());
					competitors.add(region2.getDescription());
					competitors.add(club1.getName());
					competitors.add(club2.getName());
					matchlist.put(i+10000,competitors);
				}
			}
			// second consolation bracket, keyed from 20000
			for(int i=0;i<=Positions.positionsE.length;i=i+2) {
				int index=i;
				if(catevent.getDrawMode()==9||catevent.getDrawMode()==13) {
					index=Positions.slotMap[i];
				}
				// Like the first bracket, this break tests the mapped index.
				if(trost2.containsKey(index)&&!finishedmatches) break;
				// Same pairing rule as the first bracket, but the pool value is always "2" and
				// keys start at 20000, so both brackets share one map without clashing.
				if(trost2.containsKey(index+1)&&
					trost2.containsKey(index+2)&&
					 !delcomp.contains(DisplayNameUtil.abbreviatedName(cat,trost2.get(index+1),true))&&
					 !delcomp.contains(DisplayNameUtil.abbreviatedName(cat,trost2.get(index+2),true))) {
					ArrayList<String> competitors=new ArrayList<String>();
					competitors.add(NameCleaner.cleanUpperCase(trost2.get(index+2)));
					competitors.add(NameCleaner.cleanUpperCase(trost2.get(index+1)));
					competitors.add("");
					competitors.add("2");
					if(i==0) competitors.add("1");
					else competitors.add("0");
					competitors.add(""+(index+2));
					competitors.add(""+(index+1));
					competitors.add(""+id);
					String nation1="";
					String nation2="";
					Club club1 = null;
					Club club2 = null;
					NationInfo region1 = null;
					NationInfo region2 = null;

					club1 = ClubQueries.findClubByNumber(CompetitorFactory.resolveCompetitor(cat, trost2.get(index+2), true).getClubNumber());
					club2 = ClubQueries.findClubByNumber(CompetitorFactory.resolveCompetitor(cat, trost2.get(index+1), true).getClubNumber());

					region1 = RegionQueries.loadRegion(club1.getRegionId());
					region2 = RegionQueries.loadRegion(club2.getRegionId());
					nation1 = NationDao.findNationById(club1.getNationId()).getDescription();
					nation2 = NationDao.findNationById(club2.getNationId()).getDescription();
					competitors.add(nation1);
					competitors.add(nation2);
					competitors.add(region1.getDescription());
					competitors.add(region2.getDescription());
					competitors.add(club1.getName());
					competitors.add(club2.getName());
					matchlist.put(i+20000,competitors);
				}
			}
			// draw mode 7: match between the winners of both consolation brackets
			if(catevent.getDrawMode()==7) {
				// This match is listed only while trost1 has no position 99 and both brackets have
				// a position 0 whose name is not deleted. finishedmatches plays no part in this
				// check.
				if(!trost1.containsKey(99)&&
					trost1.containsKey(0)&&
					trost2.containsKey(0)&&
					 !delcomp.contains(DisplayNameUtil.abbreviatedName(cat,trost1.get(0),true))&&
					 !delcomp.contains(DisplayNameUtil.abbreviatedName(cat,trost2.get(0),true))) {
					ArrayList<String> competitors=new ArrayList<String>();
					competitors.add(NameCleaner.cleanUpperCase(trost1.get(0)));
					competitors.add(NameCleaner.cleanUpperCase(trost2.get(0)));
					competitors.add("");
					competitors.add("1");
					// Pool is fixed at "1", and the step flag and both side positions are "0" for
					// this match.
					competitors.add("0");
					competitors.add("0");
					competitors.add("0");
					competitors.add(""+id);
					String nation1="";
					String nation2="";
					Club club1 = null;
					Club club2 = null;
					NationInfo region1 = null;
					NationInfo region2 = null;

					club1 = ClubQueries.findClubByNumber(CompetitorFactory.resolveCompetitor(cat, trost1.get(0), true).getClubNumber());
					club2 = ClubQueries.findClubByNumber(CompetitorFactory.resolveCompetitor(cat, trost2.get(0), true).getClubNumber());

					region1 = RegionQueries.loadRegion(club1.getRegionId());
					region2 = RegionQueries.loadRegion(club2.getRegionId());
					nation1 = NationDao.findNationById(club1.getNationId()).getDescription();
					nation2 = NationDao.findNationById(club2.getNationId()).getDescription();

					competitors.add(nation1);
					competitors.add(nation2);
					competitors.add(region1.getDescription());
					competitors.add(region2.getDescription());
					competitors.add(club1.getName());
					competitors.add(club2.getName());
					
					// The key lies inside the first bracket's 10000 range.
					matchlist.put(10099,competitors);
				}
			}
			
		}
		}
		catch(Exception ex) { ex.printStackTrace(); }
		return matchlist;
	}
}
