/*
 * Builds a three-level tree from leaf keys taken two at a time from RoundPointTable.keyTables[9].
 * Each consecutive pair becomes the slot 0 and slot 1 leaves of a new parent, and the parents fill
 * the root's slots in order. Every node gets table type 0, and its key is copied into keyOrig and
 * keyPoolWinnerMapper.
 */
package org.belrerio.set.tree;

import org.belrerio.set.config.RoundPointTable;

public class PoolTreeBuilder {
	public static SearchTree buildPoolTree(int start) {
		TreeNode root = new TreeNode(start, "");
		// The root has 48 slots, one per pair, so keyTables[9] needs an even length of at most 96;
		// otherwise i + 1 or counter2 runs out of range.
		root.setChildren(new TreeNode[48]); //24 + 24

		// counter is added to the left leaf's key to form the parent key and cycles 32 down to 17.
		// For example, the 1st pair uses 32, the 16th uses 17, and the 17th is reset to 32.
		// counter2 is the next free root slot.
		int counter = 32;
		int counter2 = 0;
		
		for(int i = 0; i < RoundPointTable.keyTables[9].length; i = i + 2) {
			if(counter < 17) {
				counter = 32;
			}
			
			TreeNode left = new TreeNode(RoundPointTable.keyTables[9][i], "");
			left.setLevel(2);
			left.setKeyOrig(RoundPointTable.keyTables[9][i]);
			left.setKeyPoolWinnerMapper(RoundPointTable.keyTables[9][i]);
			left.setTableType(0);
			left.setTableTypePoolWinnerMapper(0);
			TreeNode right = new TreeNode(RoundPointTable.keyTables[9][i + 1], "");
			right.setLevel(2);
			right.setKeyOrig(RoundPointTable.keyTables[9][i + 1]);
			right.setKeyPoolWinnerMapper(RoundPointTable.keyTables[9][i + 1]);
			right.setTableType(0);
			right.setTableTypePoolWinnerMapper(0);
			TreeNode parent = new TreeNode(RoundPointTable.keyTables[9][i] + counter, "");
			parent.setLevel(1);
			parent.setKeyOrig(RoundPointTable.keyTables[9][i] + counter);
			parent.setKeyPoolWinnerMapper(RoundPointTable.keyTables[9][i] + counter);
			parent.setTableType(0);
			parent.setTableTypePoolWinnerMapper(0);
			parent.setChild(0, left);
			parent.setChild(1, right);
			root.setChild(counter2, parent);
			
			counter--;
			counter2++;
		}
		root.setTableType(0);
		root.setTableTypePoolWinnerMapper(0);
		
		SearchTree tree = new SearchTree();
		tree.setRoot(root);
		
		return tree;
	}
}
