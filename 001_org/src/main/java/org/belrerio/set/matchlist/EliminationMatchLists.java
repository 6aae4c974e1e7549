/*
 * Builds match rows for elimination draws. One draw tree per category is walked level by level,
 * and each node with two filled, non-deleted competitor children becomes a string row keyed by the
 * node key. Each row carries names, level, pool, a root flag, and each side's nation, region and
 * club. buildMatchLists runs this for each category and appends the rows to the XML document under
 * draw type 7 when a mode is given.
 */
package org.belrerio.set.matchlist;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Document;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.export2.MatchListXml;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawTreeBuilder;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.NationInfo;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.utils.NameCleaner;

public class EliminationMatchLists {
	
	/**
	 * A null matchnumbers is loaded once from MatchCallingDb and shared by all categories. pools
	 * must have an entry at each category index, and doc must be non-null when mode is non-empty.
	 * Only the last category's map is returned, or null when categories is empty.
	 */
	public static HashMap<Integer, ArrayList<String>> buildMatchLists(ArrayList<CategoryInfo> categories, ArrayList<Integer> pools, Document doc, String mode, boolean referee, boolean finishedmatches, HashMap<String, Integer> matchnumbers) {
		HashMap<Integer, ArrayList<String>> matchList = null;
		if (matchnumbers == null) {
			matchnumbers = MatchCallingDb.getMatchNumberMap();			
		}		
		for (int i = 0; i < categories.size(); i++) {
			matchList = buildMatchList(categories.get(i), pools.get(i).intValue(), finishedmatches);
			if (matchList != null && mode != null && !mode.equals("")) {				
				// Draw type is fixed at 7, and the mode string is passed through to appendMatches,
				// not replaced by null.
				MatchListXml.appendMatches(matchList, categories.get(i), 7, doc.getRootElement(), pools.get(i).intValue(), mode, referee, finishedmatches, matchnumbers);
			}			
		}
		return matchList;
	}
	
	/**
	 * The tree is built from the category and current draw option alone, so pool only fills column
	 * 3 of each row. A node yields a row when its nameId is 0 or finishedmatches is true, both
	 * children exist with a nameId above 0, and neither child's abbreviated name is on the merged
	 * delete list.
	 */
	public static HashMap<Integer, ArrayList<String>> buildMatchList(CategoryInfo catInfo, int pool, boolean finishedmatches) {
		HashMap<Integer, ArrayList<String>> matches = new HashMap<Integer, ArrayList<String>>();

		SearchTree auslosung = DrawTreeBuilder.buildDrawTree(catInfo, DrawOptionFormatter.currentDrawOption());
		
		ArrayList<String> deleteList = new ArrayList<String>();
		ArrayList<String> deleteListAdmin = new ArrayList<String>();
		
		DeleteListLoader.loadDeleteLists(catInfo, deleteList, deleteListAdmin);
		// With the admin list merged in, a name on either list drops every match it appears in.
		deleteList.addAll(deleteListAdmin);
		
		
		int ridx = 0;
		boolean finished = false;
		TreeNode pseudoRoot = null;
		
		// walk the tree level by level until a level yields no nodes
		while(!finished) {		
			// Clearing first keeps nodes from the previous level out of the current pass.
			auslosung.clearNodes();
			auslosung.collectLevel(ridx, pseudoRoot);
			if (auslosung.getNodes().size() > 0) {
				for (int i = 0; i < auslosung.getNodes().size(); i++) {

					if ((auslosung.getNodes().get(i).getNameId() == 0 || finishedmatches)  &&
							(auslosung.getNodes().get(i).getChildren()[0] != null && auslosung.getNodes().get(i).getChildren()[1] != null) && (auslosung.getNodes().get(i).getChildren()[0].getNameId() > 0 && 
							!deleteList.contains(DisplayNameUtil.abbreviatedName(catInfo, auslosung.getNodes().get(i).getChildren()[0].getFirstName() + " " + auslosung.getNodes().get(i).getChildren()[0].getLastName(), true)) && auslosung.getNodes().get(i).getChildren()[1].getNameId() > 0 && 
							!deleteList.contains(DisplayNameUtil.abbreviatedName(catInfo, auslosung.getNodes().get(i).getChildren()[1].getFirstName() + " " + auslosung.getNodes().get(i).getChildren()[1].getLastName(), true)))) {
						
						
						ArrayList<String> row = new ArrayList<String>();
						row.add(NameCleaner.cleanUpperCase(auslosung.getNodes().get(i).getChildren()[0].getFirstName() + " " + auslosung.getNodes().get(i).getChildren()[0].getLastName()));
						row.add(NameCleaner.cleanUpperCase(auslosung.getNodes().get(i).getChildren()[1].getFirstName() + " " + auslosung.getNodes().get(i).getChildren()[1].getLastName()));
						row.add(auslosung.getNodes().get(i).getChildren()[0].getLevel() + "");
						row.add(pool + "");
						// flags the root match on the first level
						if (ridx == 0 && auslosung.getNodes().get(i) == auslosung.getRoot()) {
							row.add("1");
						} else {
							row.add("0");
						}


						String nation1 = "";
						String nation2 = "";
						Club club1 = null;
						Club club2 = null;
						NationInfo region1 = null;
						NationInfo region2 = null;
						// Team categories resolve the club through the competitor's full name;
						// other categories go through the athlete record found by the child's
						// nameId.
						if (catInfo.getTeam().equals("t")) {
							club1 = ClubQueries.findClubByNumber((CompetitorFactory.resolveCompetitor(catInfo, auslosung.getNodes().get(i).getChildren()[0].getFirstName() +  " " + auslosung.getNodes().get(i).getChildren()[0].getLastName(), true).getClubNumber()));
							club2 = ClubQueries.findClubByNumber((CompetitorFactory.resolveCompetitor(catInfo, auslosung.getNodes().get(i).getChildren()[1].getFirstName() +  " " + auslosung.getNodes().get(i).getChildren()[1].getLastName(),  true).getClubNumber()));
						} else {
							club1 = ClubQueries.findClubByNumber(AthleteDao.findByNnr(auslosung.getNodes().get(i).getChildren()[0].getNameId()).getClubNumber());
							club2 = ClubQueries.findClubByNumber(AthleteDao.findByNnr(auslosung.getNodes().get(i).getChildren()[1].getNameId()).getClubNumber());
						}
						region1 = RegionQueries.loadRegion(club1.getRegionId());
						region2 = RegionQueries.loadRegion(club2.getRegionId());

						nation1 = NationDao.findNationById(club1.getNationId()).getDescription();
						nation2 = NationDao.findNationById(club2.getNationId()).getDescription();

						// Columns 5 to 7 stay empty because these rows carry no child keys. That
						// keeps nation, region and club at indexes 8 to 13, the same positions as
						// in the DrawMatchLists rows.
						row.add("");
						row.add("");
						row.add("");
						row.add(nation1);
						row.add(nation2);
						row.add(region1.getDescription());
						row.add(region2.getDescription());
						row.add(club1.getName());
						row.add(club2.getName());
						matches.put(auslosung.getNodes().get(i).getKey(), row);				
					}
				}
			} else {
				finished = true;
			}			
			ridx++;
		}
		return matches;
	}
}
