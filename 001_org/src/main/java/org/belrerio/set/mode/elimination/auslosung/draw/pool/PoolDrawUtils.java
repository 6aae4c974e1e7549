package org.belrerio.set.mode.elimination.auslosung.draw.pool;

import java.util.HashMap;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.utils.NumberFormatter2;

public class PoolDrawUtils {

	/**
	 * Joins the pools separated by commas.
	 * 
	 * @param pools
	 * @return
	 */
	public static String joinWithComma(Object[] pools) {
		StringBuffer poolsstr = new StringBuffer();
		// An empty array gives an empty string.
		if (pools.length > 0) {
			poolsstr.append(pools[0].toString());
		}
		for (int i = 1; i < pools.length; i++) {
			poolsstr.append("," + pools[i]);
		}
		return poolsstr.toString();
	}

	/**
	 * Joins the pools separated by underscores.
	 * 
	 * @param pools
	 * @return
	 */
	public static String joinWithUnderscore(Object[] pools) {
		StringBuffer poolsstr = new StringBuffer();
		if (pools.length > 0) {
			poolsstr.append(pools[0].toString());
		}
		for (int i = 1; i < pools.length; i++) {
			poolsstr.append("_" + pools[i]);
		}
 
		return poolsstr.toString();
	}

	/**
	 * Concatenates the pools without a separator.
	 * 
	 * @param pools
	 * @return
	 */
	public static String concatPools(Object[] pools) {
		String poolsstr = "";
		for (int i = 0; i < pools.length; i++) {
			poolsstr = poolsstr + pools[i];
		}
		return poolsstr;
	}

	/**
	 * Returns 1 if both consolation maps have entries, otherwise whether the
	 * pool arrays have the same length.
	 * 
	 * @param trost1
	 * @param trost2
	 * @param pools
	 * @param pools2
	 * @return
	 */

	public static int compareTrostOrLength(HashMap<Integer, String> trost1, HashMap<Integer, String> trost2,
			Object[] pools, Object[] pools2) {
		// Schaut ob nun jeder Trostsieger ist, wenn nicht vergleicht er die
		// Gruppenanzahl
		int isOnOneList = 1;
		// When both consolation maps hold entries the pool lengths are not compared at all.
		if (trost1 != null && trost2 != null && trost1.size() > 0 && trost2.size() > 0) {
			isOnOneList = 1;
		} else {
			isOnOneList = sameLength(pools, pools2);
		}
		return isOnOneList;
	}

	public static int sameLength(Object[] pools, Object[] pools2) {
		int isOnOneList = 0;
		// A null array makes the length check throw, and the result stays 0.
		try {
			if (pools.length == pools2.length) {
				isOnOneList = 1;
			} else {
				isOnOneList = 0;
			}
		} catch (Exception ex2) {
		}
		return isOnOneList;
	}

	/**
	 * Returns 1 if pool 1 is among the pools, otherwise 2.
	 * 
	 * @param pools
	 * @return
	 */

	public static int classifyPoolOne(Object[] pools) {
		boolean haspoolone = false;
		// check if Pool 1 ist beteiligt
		for (int i = 0; i < pools.length; i++) {
			// Each pool is compared by its text, so both the Integer 1 and the String "1" count as
			// pool one.
			if ((pools[i] + "").equals("1")) {
				haspoolone = true;
				break;
			}
		}
		if (haspoolone) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * Generates a Id for the Elimination
	 * 
	 * @param nextcount
	 * @return
	 */
	public static long makeId(long nextcount) {
		String id = "" + nextcount;
		if (id.length() <= 4) {
			id = NumberFormatter2.formatNumber( nextcount, 4);
			id = EventData.getInstance().getNumber() + id;
		}
		// Numbers of up to four digits are zero-padded to four and prefixed with the event number,
		// so a count of 7 becomes "0007" after that prefix; five or more digits are parsed
		// unchanged.
		return Long.parseLong(id);
	}

	public static boolean fillTrostResults(HashMap<Integer, String> trost1, HashMap<Integer, String> trost2,
			CategoryInfo cat, int reppool, boolean isonepool) {
		boolean dosave = false;
		try {
			// Results are only filled while at least one consolation map still lacks key 0; once
			// both have it, the method returns false without building the tree.
			if (!trost1.containsKey(0) || !trost2.containsKey(0)) {

				// Trosttabellen Ergebnisse eintragen
				org.belrerio.set.tree.SearchTree drawtree = BracketBuilder.buildTree(cat,
						DrawOptionFormatter.currentDrawOption());
				drawtree.clearNodes();
				TreeNode firstNode = drawtree.getRoot().getChildren()[0];
				TreeNode secondNode = drawtree.getRoot().getChildren()[1];
				// With more than one consolation pool drawn from a single pool, both consolation
				// entries are read from the first child of the root.
				if (reppool > 1 && isonepool) {
					secondNode = firstNode;
				}

				// the child that lost against the node's winner is the consolation entry
				if (secondNode.getNameId() > 0) {
					TreeNode candidate = null;
					// A child whose name id differs from its parent's lost to the parent's winner;
					// a name id of 0 or less means an empty slot and is skipped.
					if (secondNode.getChildren()[0].getNameId() > 0 && secondNode.getChildren()[0].getNameId() != secondNode.getNameId()) {
						candidate = secondNode.getChildren()[0];
					} else if (secondNode.getChildren()[1].getNameId() > 0 && secondNode.getChildren()[1].getNameId() != secondNode.getNameId()) {
						candidate = secondNode.getChildren()[1];
					}
					if (candidate != null) {
						trost1.put(1, candidate.getFirstName() + " " + candidate.getLastName());
						dosave = true;
					}
				}
				// With a single pool only trost1 is filled, so trost2 keeps whatever it already
				// held.
				if (!isonepool) {
					if (firstNode.getNameId() > 0) {
						TreeNode candidate = null;
						if (firstNode.getChildren()[0].getNameId() > 0 && firstNode.getChildren()[0].getNameId() != firstNode.getNameId()) {
							candidate = firstNode.getChildren()[0];
						} else if (firstNode.getChildren()[1].getNameId() > 0 && firstNode.getChildren()[1].getNameId() != firstNode.getNameId()) {
							candidate = firstNode.getChildren()[1];
						}
						if (candidate != null) {
							trost2.put(1, candidate.getFirstName() + " " + candidate.getLastName());
							dosave = true;
						}
					}
				}
			}
		}catch (Exception ex) {ex.printStackTrace();}
		return dosave;
	}
}
