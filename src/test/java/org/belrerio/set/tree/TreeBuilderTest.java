package org.belrerio.set.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TreeBuilderTest {

	/**
	 * The 16-place bracket tree: field positions 1..16 are the first round, 17..24 the second,
	 * 25..28, 29..30 and 31 the winner; positions 1 and 2 meet for 17, 15 and 16 for 24.
	 */
	@Test
	void bracketKeysFollowTheFieldPositions() {
		// 31 keys, with 31 as the root; level 4 holds the 16 first-round places.
		SearchTree tree = TreeBuilder.buildTree(31, 4);
		assertEquals(31, tree.getRoot().getKey());

		tree.clearNodes();
		tree.collectLevel(4, null);
		tree.sortAscending();
		assertEquals(16, tree.getNodes().size());
		for (int i = 0; i < 16; i++)
			assertEquals(i + 1, tree.getNodes().get(i).getKey());

		// The stop flag is reset before every findByKey, and the result is read from getFoundNode
		// afterwards.
		tree.setStopSearch(false);
		tree.findByKey(17, null);
		TreeNode n17 = tree.getFoundNode();
		assertEquals(1, n17.getChildren()[0].getKey());
		assertEquals(2, n17.getChildren()[1].getKey());
		tree.setStopSearch(false);
		tree.findByKey(24, null);
		assertEquals(15, tree.getFoundNode().getChildren()[0].getKey());
		assertEquals(16, tree.getFoundNode().getChildren()[1].getKey());
	}
}
