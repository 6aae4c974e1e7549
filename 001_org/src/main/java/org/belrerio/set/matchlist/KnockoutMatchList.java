/*
 * Builds the list of pairings found directly under the root of one pool's bracket tree for a
 * category. It builds the pool subtree, merges the category's two delete lists, and checks each
 * child of the root for two named children that are not on that list. Each pairing that passes
 * becomes a fourteen-entry string list. The list holds both names, tree data, and the club, region
 * and nation looked up for both sides, and is stored under the parent node's key.
 */
package org.belrerio.set.matchlist;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.db.category.NationDao;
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

public class KnockoutMatchList {

  
  /**
   * Returns an empty map when no root child qualifies. Setting finishedmatches also admits parents
   * whose nameId is already non-zero. Several database lookups run for each accepted pairing.
   */
  public static HashMap<Integer,ArrayList<String>> buildKnockoutMatches(CategoryInfo cat,int pool, boolean finishedmatches) {
	HashMap<Integer,ArrayList<String>>matchlist=new HashMap<Integer,ArrayList<String>>();
    
	SearchTree drawtree=BracketBuilder.buildPoolSubtree(cat,DrawOptionFormatter.currentDrawOption(),pool);
    ArrayList<String> delcomp=new ArrayList<String>();
    ArrayList<String> delcompAdmin=new ArrayList<String>();
    
    // The loader fills both lists and they are merged, so a name on either one excludes the
    // pairing.
    DeleteListLoader.loadDeleteLists(cat,delcomp,delcompAdmin);
    delcomp.addAll(delcompAdmin);
    TreeNode root=drawtree.getRoot();
    for(int j1=0;j1<root.getChildren().length;j1++) {
        // A pair qualifies when the parent exists and its nameId is 0 (or finishedmatches is set),
        // both children exist with nameId above 0, and neither child's abbreviated name is in the
        // merged delete list. The null checks come first so that the getters after them are never
        // called on null.
        if(root.getChildren()[j1]!=null&&(root.getChildren()[j1].getNameId()==0||finishedmatches)&&
           root.getChildren()[j1].getChildren()[0]!=null&&
           root.getChildren()[j1].getChildren()[1]!=null&&
           root.getChildren()[j1].getChildren()[0].getNameId()>0&&
           !delcomp.contains(DisplayNameUtil.abbreviatedName(cat,root.getChildren()[j1].getChildren()[0].getFirstName()+
                                                                                 " "+root.getChildren()[j1].getChildren()[0].getLastName(),true))&&
           root.getChildren()[j1].getChildren()[1].getNameId()>0&&
           !delcomp.contains(DisplayNameUtil.abbreviatedName(cat,root.getChildren()[j1].getChildren()[1].getFirstName()+
                                                                                    " "+root.getChildren()[j1].getChildren()[1].getLastName(),true))) {
       // Entry layout: 0 and 1 are the cleaned names, 2 is the first child's level, 3 its pool, 4
       // a fixed "0", 5 and 6 the children's keys plus one, and 7 is empty. Nation, region and
       // club name follow, each as a side-one then side-two pair.
       ArrayList<String> competitors=new ArrayList<String>();
       competitors.add(NameCleaner.cleanUpperCase(root.getChildren()[j1].getChildren()[0].getFirstName()+" "+root.getChildren()[j1].getChildren()[0].getLastName()));
       competitors.add(NameCleaner.cleanUpperCase(root.getChildren()[j1].getChildren()[1].getFirstName()+" "+root.getChildren()[j1].getChildren()[1].getLastName()));
       competitors.add(""+(root.getChildren()[j1].getChildren()[0].getLevel()));
       competitors.add(""+root.getChildren()[j1].getChildren()[0].getPool());
       competitors.add("0");
       // Keys are shifted by one, so child keys 4 and 5 are written as "5" and "6".
       competitors.add(""+(root.getChildren()[j1].getChildren()[0].getKey()+1));
       competitors.add(""+(root.getChildren()[j1].getChildren()[1].getKey()+1));
       competitors.add("");
	   String nation1="";
	   String nation2="";
	   Club club1 = null;
	   Club club2 = null;
	   NationInfo region1 = null;
	   NationInfo region2 = null;

	   // Team categories resolve the club from the combined display name; individual categories
	   // look up the athlete by nameId.
	   if(cat.getTeam().equals("t")) {
		   club1 = ClubQueries.findClubByNumber(CompetitorFactory.resolveCompetitor(cat,
				   root.getChildren()[j1].getChildren()[0].getFirstName() + " " +
						   root.getChildren()[j1].getChildren()[0].getLastName(), true).getClubNumber());

		   club2 = ClubQueries.findClubByNumber(CompetitorFactory.resolveCompetitor(cat,
				   root.getChildren()[j1].getChildren()[1].getFirstName() + " " +
						   root.getChildren()[j1].getChildren()[1].getLastName(), true).getClubNumber());
	   }else{
		   club1 = ClubQueries.findClubByNumber(AthleteDao.findByNnr(
				   root.getChildren()[j1].getChildren()[0].getNameId()).getClubNumber());

		   club2 = ClubQueries.findClubByNumber(AthleteDao.findByNnr(
				   root.getChildren()[j1].getChildren()[1].getNameId()).getClubNumber());
	   }


	   // The lookups are not null-checked, so a missing club, region or nation throws out of the
	   // method and no list is returned.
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
	   // Keying by the parent node means a later pair with the same key would replace the earlier
	   // one.
	   matchlist.put(root.getChildren()[j1].getKey(),competitors);
          
       }
    }
    return matchlist;
  }
}
