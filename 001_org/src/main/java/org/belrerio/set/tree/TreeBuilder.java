/*
 * Builds a full binary tree of the given depth below a root keyed start, where each depth holds a
 * contiguous block of keys below the block of the depth above it.
 */
package org.belrerio.set.tree;

public class TreeBuilder {
	
	public static SearchTree buildTree(int start, int levels) {
		TreeNode root = new TreeNode(start, "");
		// Two calls fill the root's slot 0 and slot 1 subtrees; with levels 0 the root stays
		// alone.
		fillTree(root, levels, 1, 1, start);
		fillTree(root, levels, 1, 2, start);

		SearchTree tree = new SearchTree();
		tree.setRoot(root);

		return tree;
	}
	
	//nodes: amount in each level nodes = (int) Math.pow(2, level)
	public static void fillTree(TreeNode n, int levels, int level, int node, int start) {
		// node numbers the position within a depth, odd going to slot 0 and even to slot 1. With
		// start 7 and levels 2, depth 1 gets keys 5 and 6, and depth 2 gets 1, 2 under 5 and 3, 4
		// under 6. The level field counts up from the leaves (1) to the top children (levels).
		if(level <= levels) {
			int nodeCount = (int) Math.pow(2, level);
			TreeNode child = new TreeNode(start - nodeCount + (node - 1), "");
			child.setLevel(levels + 1 - level);
			int position = 0;
			if(node%2 == 0) {
				position = 1;
			}
			n.setChild(position, child);

			fillTree(child, levels, level + 1, node * 2 - 1, start - nodeCount);
			fillTree(child, levels, level + 1, node * 2, start - nodeCount);
		}
	}
}
