/*
 * Prunes and renumbers trees using level-indexed rules from PointTables. The trim methods visit
 * depths in increasing order, so subtrees cut at one depth are absent when deeper depths are
 * collected. The number methods give the root a fixed key and then hand out descending keys depth
 * by depth, ordering each depth by its current keys from high to low.
 */
package org.belrerio.set.tree;

import org.belrerio.set.config.PointTables;

public class TreeTrimmer {
	
	public static void trimFirstRound(SearchTree tree) {
		// At each depth i that has a rule, the nodes are sorted by key and alternate ones lose
		// their subtrees. Rule 0 prunes indices 0, 2, 4 and rule 1 prunes indices 1, 3, 5, while
		// any other value prunes nothing. The pruned nodes themselves remain.
		for(int i = 1; i <= 10; i++) {
			if(PointTables.codeMapF.containsKey(i)) {
				tree.clearNodes();
				tree.collectLevel(i, null);
				tree.sortAscending();
				int removeInfo = PointTables.codeMapF.get(i);
				
				for(int index = 0; index < tree.getNodes().size(); index++) {
					if(removeInfo == 0 && index%2 == 0) {
						tree.removeSubtree(tree.getNodes().get(index));
					}
					if(removeInfo == 1 && index%2 == 1) {
						tree.removeSubtree(tree.getNodes().get(index));
					}
				}
			}
		}
	}
	
	public static void trimSecondRound(SearchTree tree) {
		// Same scheme as trimFirstRound, using codeMapG over depths 1 to 11.
		for(int i = 1; i <= 11; i++) {
			if(PointTables.codeMapG.containsKey(i)) {
				tree.clearNodes();
				tree.collectLevel(i, null);
				tree.sortAscending();
				int removeInfo = PointTables.codeMapG.get(i);
				
				for(int index = 0; index < tree.getNodes().size(); index++) {
					if(removeInfo == 0 && index%2 == 0) {
						tree.removeSubtree(tree.getNodes().get(index));
					}
					if(removeInfo == 1 && index%2 == 1) {
						tree.removeSubtree(tree.getNodes().get(index));
					}
				}
			}
		}
	}

	public static void numberFirstRounds(SearchTree tree) {
		tree.getRoot().setKey(65);
		// The counter carries across depths: two nodes at depth 1 get 64 and 63, and depth 2
		// continues at 62. Depths past the tree's height collect nothing.
		int numberCounter = 64;
		
		for(int i = 1; i <= 10; i++) {
			tree.clearNodes();
			tree.collectLevel(i, null);
			tree.sortDescending();
			
			for(int index = 0; index < tree.getNodes().size(); index++) {
				tree.getNodes().get(index).setKey(numberCounter);
				numberCounter--;
			}
		}
	}
	
	public static void numberSecondRounds(SearchTree tree) {
		// Same scheme counting down from 129 over depths 1 to 11.
		tree.getRoot().setKey(129);
		int numberCounter = 128;
		
		for(int i = 1; i <= 11; i++) {
			tree.clearNodes();
			tree.collectLevel(i, null);
			tree.sortDescending();
			
			for(int index = 0; index < tree.getNodes().size(); index++) {
				tree.getNodes().get(index).setKey(numberCounter);
				numberCounter--;
			}
		}
	}
	
	public static void numberThirdRounds(SearchTree tree) {
		// Same scheme from 63 over depths 1 to 5.
		tree.getRoot().setKey(63);
		int numberCounter = 62;
		
		for(int i = 1; i <= 5; i++) {
			tree.clearNodes();
			tree.collectLevel(i, null);
			tree.sortDescending();
			
			for(int index = 0; index < tree.getNodes().size(); index++) {
				tree.getNodes().get(index).setKey(numberCounter);
				numberCounter--;
			}
		}
	}
	
	public static void numberFourthRounds(SearchTree tree) {
		// Same scheme from 127 over depths 1 to 6.
		tree.getRoot().setKey(127);
		int numberCounter = 126;
		
		for(int i = 1; i <= 6; i++) {
			tree.clearNodes();
			tree.collectLevel(i, null);
			tree.sortDescending();
			
			for(int index = 0; index < tree.getNodes().size(); index++) {
				tree.getNodes().get(index).setKey(numberCounter);
				numberCounter--;
			}
		}
	}
}
