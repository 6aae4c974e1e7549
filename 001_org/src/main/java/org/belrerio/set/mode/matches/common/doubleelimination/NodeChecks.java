package org.belrerio.set.mode.matches.common.doubleelimination;

import org.belrerio.set.tree.TreeNode;

/**
 * Tests on bracket nodes of the double elimination.
 */
public class NodeChecks {

	/** The node exists. */
	public static boolean isPresent(TreeNode node) {
		return node != null;
	}

	/** A competitor stands on the node (name id set). */
	public static boolean isFilled(TreeNode node) {
		// A null node counts as not filled, and name id 0 means nobody stands there.
		return node != null && node.getNameId() != 0;
	}
}
