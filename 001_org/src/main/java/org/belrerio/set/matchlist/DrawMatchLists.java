/*
 * Builds match rows for drawn brackets. For each category it builds a search tree, walks it level
 * by level, and turns each node whose two children both hold competitors into a fourteen-entry
 * string row keyed by the node key. Draw type 1 uses the pool tree and draw type 2 uses the final
 * tree. Both builders drop names on the category's merged delete lists and look up club, region
 * and nation for each side. buildMatchLists drives the two builders and, when a mode is given,
 * appends each category's rows to the XML document.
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
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.NationInfo;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.utils.NameCleaner;

public class DrawMatchLists {
	
	/**
	 * Expects pools to have an entry at every index of categories, and doc to be non-null whenever
	 * mode is non-empty. A null matchnumbers is replaced once, before the loop, by the map from
	 * MatchCallingDb, so all categories share the same numbering. Only the last category's map is
	 * returned, or null when categories is empty; earlier maps reach the caller only through the
	 * XML appended to doc.
	 */
	public static HashMap<Integer, ArrayList<String>> buildMatchLists(ArrayList<CategoryInfo> categories, ArrayList<Integer> pools, int drawtype, Document doc, String mode, boolean referee, boolean finishedmatches, HashMap<String, Integer> matchnumbers) {
		HashMap<Integer, ArrayList<String>> matchList = null;
		if (matchnumbers == null) {
			matchnumbers = MatchCallingDb.getMatchNumberMap();			
		}		
		
		
		for (int i = 0; i < categories.size(); i++) {
			// Reset for each category so that a drawtype other than 1 or 2 leaves matchList null.
			// That skips the XML append and, on the last category, makes the method return null.
			matchList = null;
			if (drawtype == 1) {
				matchList = buildMatchList(categories.get(i), pools.get(i).intValue(), finishedmatches);						
			} 
			if (drawtype == 2) {
				matchList = buildSecondMatchList(categories.get(i), pools.get(i).intValue(), finishedmatches);						
			}			
			
			// The mode string only gates the append here; appendMatches receives null as its mode
			// argument.
			if (matchList != null && mode != null && !mode.equals(""))  {				
				MatchListXml.appendMatches(matchList, categories.get(i), drawtype, doc.getRootElement(), pools.get(i).intValue(), null, referee, finishedmatches, matchnumbers);
			}			
		}
		return matchList;
	}
	
	/**
	 * Rows come from the pool tree for the given pool number under the current draw option. A node
	 * yields a row only when its nameId is 0 or finishedmatches is true, both children exist, both
	 * children have a nameId above 0, and neither child's abbreviated name is on the delete list.
	 * With finishedmatches false, nodes that already carry a nameId are left out. Rows are keyed
	 * by the node's own key, so a later node with an equal key replaces the earlier row.
	 */
	public static HashMap<Integer, ArrayList<String>> buildMatchList(CategoryInfo catInfo, int pool, boolean finishedmatches) {
		HashMap<Integer, ArrayList<String>> matches = new HashMap<Integer, ArrayList<String>>();

		SearchTree auslosung = BracketBuilder.buildPoolTree(catInfo, DrawOptionFormatter.currentDrawOption(), pool);
		
		ArrayList<String> deleteList = new ArrayList<String>();
		ArrayList<String> deleteListAdmin = new ArrayList<String>();
		
		// Both lists are filled for the category and the admin list is merged into the main one,
		// so a name on either list removes every match it appears in.
		DeleteListLoader.loadDeleteLists(catInfo, deleteList, deleteListAdmin);
		deleteList.addAll(deleteListAdmin);
		
		
		int ridx = 0;
		boolean finished = false;
		// Stays null; collectLevel receives it on every level.
		TreeNode pseudoRoot = null;
		
		// walk the tree level by level until a level yields no nodes
		while(!finished) {		
			// The node list is reused between levels, so it must be cleared before each collect or
			// nodes from earlier levels would be processed again.
			auslosung.clearNodes();
			auslosung.collectLevel(ridx, pseudoRoot);
			if (auslosung.getNodes().size() > 0) {
				for (int i = 0; i < auslosung.getNodes().size(); i++) {

					// Delete-list checks use the abbreviated form from DisplayNameUtil, while the
					// row itself stores the cleaned upper-case full name.
					if ((auslosung.getNodes().get(i).getNameId() == 0 || finishedmatches) &&
							(auslosung.getNodes().get(i).getChildren()[0] != null && auslosung.getNodes().get(i).getChildren()[1] != null) && (auslosung.getNodes().get(i).getChildren()[0].getNameId() > 0 && 
						    !deleteList.contains(DisplayNameUtil.abbreviatedName(catInfo, auslosung.getNodes().get(i).getChildren()[0].getFirstName() + " " + auslosung.getNodes().get(i).getChildren()[0].getLastName(), true)) && auslosung.getNodes().get(i).getChildren()[1].getNameId() > 0 && 
							!deleteList.contains(DisplayNameUtil.abbreviatedName(catInfo, auslosung.getNodes().get(i).getChildren()[1].getFirstName() + " " + auslosung.getNodes().get(i).getChildren()[1].getLastName(), true)))) {
						
						// Row layout by index: 0 and 1 the two competitor names, 2 the first
						// child's level, 3 the pool, 4 the root flag, 5 and 6 the child keys, 7 an
						// empty column, 8 and 9 nation descriptions, 10 and 11 region
						// descriptions, 12 and 13 club names.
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


							// For table type 0 the child keys are shifted down by 32 before
							// output, so a child key of 35 is written as "3". Any other table type
							// writes the keys unchanged.
							if (auslosung.getNodes().get(i).getTableType() == 0) {
								row.add(new Integer(auslosung.getNodes().get(i).getChildren()[0].getKey() - 32) + "");
								row.add(new Integer(auslosung.getNodes().get(i).getChildren()[1].getKey() - 32) + "");
							} else {
								row.add(new Integer(auslosung.getNodes().get(i).getChildren()[0].getKey()) + "");
								row.add(new Integer(auslosung.getNodes().get(i).getChildren()[1].getKey()) + "");
							}

						String nation1 = "";
						String nation2 = "";
						Club club1 = null;
						Club club2 = null;
						NationInfo region1 = null;
						NationInfo region2 = null;
						// For team categories ("t") the club comes from resolving the competitor
						// by its full name; otherwise it comes from the athlete record looked up
						// by the child's nameId.
						if (catInfo.getTeam().equals("t")) {
							club1 = ClubQueries.findClubByNumber((CompetitorFactory.resolveCompetitor(catInfo, auslosung.getNodes().get(i).getChildren()[0].getFirstName() +  " " + auslosung.getNodes().get(i).getChildren()[0].getLastName(), true).getClubNumber()));
							club2 = ClubQueries.findClubByNumber((CompetitorFactory.resolveCompetitor(catInfo, auslosung.getNodes().get(i).getChildren()[1].getFirstName() +  " " + auslosung.getNodes().get(i).getChildren()[1].getLastName(), true).getClubNumber()));
						} else {
							club1 = ClubQueries.findClubByNumber(AthleteDao.findByNnr(auslosung.getNodes().get(i).getChildren()[0].getNameId()).getClubNumber());
							club2 = ClubQueries.findClubByNumber(AthleteDao.findByNnr(auslosung.getNodes().get(i).getChildren()[1].getNameId()).getClubNumber());
						}
						// Region and nation are both read from the club, so all three columns for
						// a side describe the same club record.
						region1 = RegionQueries.loadRegion(club1.getRegionId());
						region2 = RegionQueries.loadRegion(club2.getRegionId());

						nation1 = NationDao.findNationById(club1.getNationId()).getDescription();
						nation2 = NationDao.findNationById(club2.getNationId()).getDescription();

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
	
	
	/**
	 * Same filter, row layout and lookups as buildMatchList. The tree here is the final tree,
	 * built from the category and current draw option only, so the pool argument affects nothing
	 * but column 3 of each row.
	 */
	public static HashMap<Integer, ArrayList<String>> buildSecondMatchList(CategoryInfo catInfo, int pool, boolean finishedmatches) {
		HashMap<Integer, ArrayList<String>> matches = new HashMap<Integer, ArrayList<String>>();

		SearchTree auslosung = BracketBuilder.buildFinalTree(catInfo, DrawOptionFormatter.currentDrawOption());
		
		ArrayList<String> deleteList = new ArrayList<String>();
		ArrayList<String> deleteListAdmin = new ArrayList<String>();
		
		DeleteListLoader.loadDeleteLists(catInfo, deleteList, deleteListAdmin);
		deleteList.addAll(deleteListAdmin);
		
		
		int ridx = 0;
		boolean finished = false;
		TreeNode pseudoRoot = null;
		
		// walk the tree level by level until a level yields no nodes
		while(!finished) {		
			auslosung.clearNodes();
			auslosung.collectLevel(ridx, pseudoRoot);
			if (auslosung.getNodes().size() > 0) {
				for (int i = 0; i < auslosung.getNodes().size(); i++) {

					if ((auslosung.getNodes().get(i).getNameId() == 0 || finishedmatches) &&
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


							// Here the 32 offset is removed for table type 3 instead of table type
							// 0; other types keep their keys unchanged.
							if (auslosung.getNodes().get(i).getTableType() == 3) {
								row.add(new Integer(auslosung.getNodes().get(i).getChildren()[0].getKey() - 32) + "");
								row.add(new Integer(auslosung.getNodes().get(i).getChildren()[1].getKey() - 32) + "");
							} else {
								row.add(new Integer(auslosung.getNodes().get(i).getChildren()[0].getKey()) + "");
								row.add(new Integer(auslosung.getNodes().get(i).getChildren()[1].getKey()) + "");
							}

						// Placeholder for column 7, added before the lookups so nations still land
						// at indexes 8 and 9 as in buildMatchList.
						row.add("");
						String nation1 = "";
						String nation2 = "";
						Club club1 = null;
						Club club2 = null;
						NationInfo region1 = null;
						NationInfo region2 = null;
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
