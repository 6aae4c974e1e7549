/*
 * Finds the match numbers of the draw matches that the participant identified by nnr takes part in
 * within one category. It builds a draw tree, one per pool when the round-robin setting is 1 or 2
 * and a single bracket otherwise. collectMatchPaths walks each tree and gathers the node keys
 * leading to that participant. These field positions are then sorted and turned into match numbers
 * through MatchLookup against the supplied match list.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;

public class EliminationMatchFinder {

	/**
	 * Team categories (flag "t") and categories without data skip the tree walk and yield an empty
	 * list.
	 */
	public static ArrayList<Integer> findMatchNumbers(int categoryId, int nnr, Vector<Match> matchList) {
		
		ArrayList<Integer> matches = new ArrayList<Integer>();
		CategoryInfo cat = CategoryDao3.findByNumber(categoryId);
		CompetitionSettings catevent = CategoryDao2.loadCategoryWithDetails(cat.getCategoryNumber(), EventData.getInstance().getNumber());
		if (cat.getTeam().equals("t") == false && ResultQueries2.hasCategoryData(cat)) {
			if (catevent.getRoundRobin() == 1 || catevent.getRoundRobin() == 2 ) {
				int pools = DrawQueries.countPools(cat, EventData.getInstance().getNumber());
				for (int poolNo = 1; poolNo <= pools; poolNo++) {
					int entryCount = DrawQueries.countPoolEntries(cat, poolNo);
					SearchTree drawtree;
					// Pools with more than four entries are walked from each child of the root, so
					// the root node itself is never visited.
					if (entryCount > 4) {
						drawtree = BracketBuilder.buildPoolSubtree(cat, DrawOptionFormatter.currentDrawOption(), poolNo);
						TreeNode root = drawtree.getRoot();
						drawtree.setComment("RR10");
						for (int childIndex = 0; childIndex < root.getChildren().length; childIndex++) {
							collectMatchPaths(root.getChildren()[childIndex], drawtree, cat, catevent, EventData.getInstance(), nnr, matches, new ArrayList<Integer>());
						}
					} else {
		
						drawtree = BracketBuilder.buildPoolTree(cat, DrawOptionFormatter.currentDrawOption(), poolNo);
							drawtree.setComment("RR");
		
						collectMatchPaths(drawtree.getRoot(), drawtree, cat, catevent, EventData.getInstance(), nnr, matches, new ArrayList<Integer>());
					}
				}
			} else {
				SearchTree drawtree;
				drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
				collectMatchPaths(drawtree.getRoot(), drawtree, cat, catevent, EventData.getInstance(), nnr, matches, new ArrayList<Integer>());
			}
		} 
		// The sort runs on field positions, so the returned match numbers keep bracket order
		// rather than numeric order.
		Collections.sort(matches);
		// replace each field position by its match number, or 0 if none is found
		for (int index=0; index < matches.size(); index++) {
			int fieldpos = matches.get(index);
			// An even position shares the match of the odd position before it, so positions 5 and
			// 6 both look up position 5.
			if (fieldpos %2 == 0) {
				fieldpos--;
			}
			int matchnumber = MatchLookup.findMatchNumber(matchList, fieldpos); 
			if (matchnumber>0) {
				// Inserting at index and then removing index+1 swaps the element in place, keeping
				// the list size and the loop index aligned.
				matches.add(index, matchnumber);
				matches.remove(index+1);
			} else {
				matches.add(index, 0);
				matches.remove(index+1);
			}
		}
		// Positions without a match were set to 0 above and are dropped here, so the result can be
		// shorter than the position list.
		Iterator<Integer> iterator = matches.iterator();
		while (iterator.hasNext()) {
		    if (iterator.next() == 0)
		        iterator.remove();
		}
		return matches;
	}

	// collects the keys of the nodes on the way to every node holding the given name
	public static void collectMatchPaths(TreeNode node, SearchTree drawtree, CategoryInfo cat, CompetitionSettings catevent, EventData event, int nnr, ArrayList<Integer> matches, ArrayList<Integer> path) {
		
		if (isNodePresent(node)) {
			if (isNodeActive(node, cat, event)) {
				// The root key is never stored, but the node matching nnr adds its own key first,
				// so its path runs from below the root down to itself.
				if (drawtree.getRoot().getKey() != node.getKey()) {
					path.add(node.getKey());
				}
				if (node.getNameId() == nnr) {
					
					for (int pathIndex=0; pathIndex < path.size(); pathIndex++) {
						if (!matches.contains(path.get(pathIndex))) {
							matches.add(path.get(pathIndex)); 
						}
					}
				}
			}
			// Each branch gets its own copy of the path so one sibling's keys never reach the
			// other; a node lacking either child ends the descent.
			if (node.getChildren()[0] != null && node.getChildren()[1] != null) {
				collectMatchPaths(node.getChildren()[0] , drawtree, cat, catevent, event, nnr, matches, (ArrayList<Integer>) path.clone());
				collectMatchPaths(node.getChildren()[1] , drawtree, cat, catevent, event, nnr, matches, (ArrayList<Integer>) path.clone());
			} else {
				path.clear();
			}
		}
	}

	public static boolean isNodePresent(TreeNode node) {
		boolean valid = true;
		if (node == null) {
			return false;
		}
		return valid;
	}

	public static boolean isNodeActive(TreeNode node, CategoryInfo cat, EventData event) {
		boolean valid = true;
		// A key of 0 marks a node inactive: it adds nothing to the path, yet collectMatchPaths
		// still descends into its children.
		if (node.getKey() == 0) {
			return false;
		}
		return valid;
	}
	
	public static String joinNumbers(ArrayList<Integer> numbers) {
		StringBuilder builder = new StringBuilder();
	    for (int number : numbers)
	    {
	        //appending number to string-builder
	        builder.append(number);
	        //appending comma to string-builder
	        builder.append(",");
	    }
	    //removing last comma
	    if (builder.length() > 0) {
	        // Drops the trailing comma, so [3, 7] gives "3,7" and an empty list gives an empty
	        // string.
	        builder.setLength(builder.length() - 1);
	    }
	    return builder.toString();
		
	}
	
}
