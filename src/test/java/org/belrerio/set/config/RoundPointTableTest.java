package org.belrerio.set.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.belrerio.set.tree.PoolTreeBuilder;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;

class RoundPointTableTest {

	/**
	 * On the group round-robin sheet the bout tree, the advance table and the winner rows
	 * agree: the parent of every bout is the field its two entrants advance to.
	 */
	@Test
	void boutTreeAndAdvanceFieldsAgree() {
		SearchTree tree = PoolTreeBuilder.buildPoolTree(0);
		TreeNode[] bouts = tree.getRoot().getChildren();
		// One winnerIndex entry per bout under the root, in the same order as the tree's children.
		assertEquals(RoundPointTable.winnerIndex.length, bouts.length);
		for (int b = 0; b < bouts.length; b++) {
			int winnerField = bouts[b].getKey();
			// Tree keys are one-based field numbers and the tables are zero-based, hence the +1
			// here and the -1 below.
			assertEquals(RoundPointTable.winnerIndex[b] + 1, winnerField);
			// The tables must give row type 16 to every winner field and 32 to every entrant
			// field.
			assertEquals(16, RoundPointTable.rowTypes[winnerField - 1]);
			assertEquals(0, RoundPointTable.secondaryAdvanceField[winnerField - 1]);
			for (TreeNode entrant : bouts[b].getChildren()) {
				assertEquals(32, RoundPointTable.rowTypes[entrant.getKey() - 1]);
				assertEquals(winnerField, RoundPointTable.secondaryAdvanceField[entrant.getKey() - 1]);
			}
			// tieNodeKeys holds the key of the first entrant of each bout.
			assertEquals(RoundPointTable.tieNodeKeys[b], bouts[b].getChildren()[0].getKey());
		}
		// small round robin on the bracket form: bout fields 1/2 send their winner to field 17
		assertEquals(17, RoundPointTable.advanceField[0]);
		assertEquals(17, RoundPointTable.advanceField[1]);
		assertEquals(22, RoundPointTable.advanceField[11]);
	}
}
