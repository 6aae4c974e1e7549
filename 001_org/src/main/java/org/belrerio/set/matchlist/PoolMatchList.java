/*
 * Builds match lists for categories drawn in pools, either for a batch of categories that feeds an
 * XML report or for a single pool. The single-pool builder collects the pool tree one level at a
 * time. It starts at level countLevels()-3 (not below 0) and advances one level per pass until a
 * level yields no nodes. Each node found is checked for two named, non-deleted children, and every
 * passing pair is turned into a string list with club, region and nation data, stored under the
 * node's key.
 */
package org.belrerio.set.matchlist;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Document;
import org.belrerio.set.export2.MatchListXml;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.model2.NationInfo;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.utils.NameCleaner;

public class PoolMatchList {

  /**
   * Categories with fewer than 5 entries, counted over the whole category rather than per pool,
   * use the pool builder; the rest use the knockout builder. Only the last category's map is
   * returned. numbers is loaded once when null and shared by every append.
   */
  public static HashMap<Integer,ArrayList<String>> buildAllPoolMatches(ArrayList<CategoryInfo>categories,ArrayList<Integer>pools,int drawType,
                                                       Document doc,String reportAction,boolean withRefereeDraw,boolean finishedmatches,
                                                       HashMap<String,Integer>numbers) {
		if(numbers==null) {
			numbers=MatchCallingDb.getMatchNumberMap();
		}
        HashMap<Integer,ArrayList<String>> result=null;
        for(int i=0;i<categories.size();i++) {
        	int entries=RegistrationQueries.countEntriesForCategory(categories.get(i));
        	if(entries<5) result=buildPoolMatches(categories.get(i),pools.get(i),finishedmatches);
			else result=KnockoutMatchList.buildKnockoutMatches(categories.get(i),pools.get(i),finishedmatches);
			// Here reportAction itself is passed on, and doc must be non-null whenever it is set.
			if(reportAction!=null && !reportAction.equals("")) {
	          MatchListXml.appendMatches(result, categories.get(i), drawType, doc.getRootElement(), pools.get(i),reportAction, withRefereeDraw, 
	                  								 finishedmatches,numbers);
			}
        }
        return result;
  }

  /**
   * Fills the same fourteen-entry layout as the knockout list, except that side keys are shifted
   * by -32 instead of +1. Because every collected level is scanned, pairs from several levels can
   * end up in one map.
   */
  public static HashMap<Integer,ArrayList<String>> buildPoolMatches(CategoryInfo cat,int pool, boolean finishedmatches) {
     HashMap<Integer,ArrayList<String>>matchlist=new HashMap<Integer,ArrayList<String>>();
     SearchTree drawtree=BracketBuilder.buildPoolTree(cat,DrawOptionFormatter.currentDrawOption(),pool);
     ArrayList<String> delcomp=new ArrayList<String>();
     ArrayList<String> delcompAdmin=new ArrayList<String>();

     DeleteListLoader.loadDeleteLists(cat,delcomp,delcompAdmin);
     delcomp.addAll(delcompAdmin);
     
     // Example: a tree of 5 levels starts at level 2; with 2 levels the start of -1 is clamped to
     // 0.
     int levelstart=drawtree.countLevels()-1-2;
     if(levelstart<0) levelstart=0;
     TreeNode t;
     boolean stopsearch=false;
     t=null;
		
     // walk the tree level by level until a level has no nodes
     while(!stopsearch) {
         // The node list is cleared before each collect so that the size test and the loop see
         // only this pass's level. t is never assigned, so null is always passed with the level.
         drawtree.clearNodes();
         drawtree.collectLevel(levelstart,t);
         if(drawtree.getNodes().size()>0) {
             for(int j1=0;j1<drawtree.getNodes().size();j1++) {
             	 // Same test as the knockout builder: the parent's nameId is 0 (or finishedmatches
             	 // is set), both children exist with nameId above 0, and neither abbreviated name
             	 // is in the merged delete list.
             	 if((drawtree.getNodes().get(j1).getNameId()==0||finishedmatches)&&
                     drawtree.getNodes().get(j1).getChildren()[0]!=null&&
                     drawtree.getNodes().get(j1).getChildren()[1]!=null&&
                     drawtree.getNodes().get(j1).getChildren()[0].getNameId()>0&&
                     !delcomp.contains(DisplayNameUtil.abbreviatedName(cat,drawtree.getNodes().get(j1).getChildren()[0].getFirstName()+ 
                     										   " "+drawtree.getNodes().get(j1).getChildren()[0].getLastName(),true))&&
                     drawtree.getNodes().get(j1).getChildren()[1].getNameId()>0&&
                     !delcomp.contains(DisplayNameUtil.abbreviatedName(cat,drawtree.getNodes().get(j1).getChildren()[1].getFirstName()+ 
                     		   										   " "+drawtree.getNodes().get(j1).getChildren()[1].getLastName(),true))) {
					 ArrayList<String> competitors=new ArrayList<String>();
					 competitors.add(NameCleaner.cleanUpperCase(drawtree.getNodes().get(j1).getChildren()[0].getFirstName() + 
                             									" " + drawtree.getNodes().get(j1).getChildren()[0].getLastName()));
					 competitors.add(NameCleaner.cleanUpperCase(drawtree.getNodes().get(j1).getChildren()[1].getFirstName() + 
                             									" " + drawtree.getNodes().get(j1).getChildren()[1].getLastName()));
					 competitors.add(""+drawtree.getNodes().get(j1).getChildren()[0].getLevel());
					 competitors.add(""+drawtree.getNodes().get(j1).getChildren()[0].getPool());
					 competitors.add("0");
					 // Example: child keys 33 and 34 are written as "1" and "2".
					 competitors.add(""+(drawtree.getNodes().get(j1).getChildren()[0].getKey()-32));
					 competitors.add(""+(drawtree.getNodes().get(j1).getChildren()[1].getKey()-32));
					 competitors.add("");

					 String nation1="";
					 String nation2="";
					 Club club1 = null;
					 Club club2 = null;
					 NationInfo region1 = null;
					 NationInfo region2 = null;

					 // Team categories resolve the club from the combined name; individual
					 // categories look up the athlete by nameId.
					 if(cat.getTeam().equals("t")){
						  club1 = ClubQueries.findClubByNumber(CompetitorFactory.resolveCompetitor(cat,
								  drawtree.getNodes().get(j1).getChildren()[0].getFirstName() + " " +
										  drawtree.getNodes().get(j1).getChildren()[0].getLastName(), true).getClubNumber());

						  club2 = ClubQueries.findClubByNumber(CompetitorFactory.resolveCompetitor(cat,
								  drawtree.getNodes().get(j1).getChildren()[1].getFirstName() + " " +
										  drawtree.getNodes().get(j1).getChildren()[1].getLastName(), true).getClubNumber());

					 }else{
						 club1 = ClubQueries.findClubByNumber(AthleteDao.findByNnr(
								 drawtree.getNodes().get(j1).getChildren()[0].getNameId()).getClubNumber());

						 club2 = ClubQueries.findClubByNumber(AthleteDao.findByNnr(
								 drawtree.getNodes().get(j1).getChildren()[1].getNameId()).getClubNumber());
					 }


						// The lookups are not null-checked, so a missing club, region or nation
						// throws and discards the whole list.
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
					 // A HashMap put, so a node on a later level with the same key replaces the
					 // earlier pair.
					 matchlist.put(drawtree.getNodes().get(j1).getKey(),competitors);
                 }
             }

         } else {
             // The loop ends only on an empty level, so termination depends on collectLevel
             // returning no nodes past the last level.
             stopsearch=true;
         }
         levelstart++;
     }  // of while
    
	return matchlist;
  }

}
