/*
 * Static helpers that count how many matches of an elimination draw are still open, from a
 * SearchTree of match nodes and an int array of field positions. A node is counted when
 * FieldChecks.isOccupied reports its key as not occupied. The recursive counters stop descending
 * at an occupied node or at a node lacking either child. The bounded variants subtract a fixed
 * offset from such a count and clamp it between zero and a limit from a matches helper class,
 * while matchesLeftDifference compares a formula target with the number of filled positions.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks;
import org.belrerio.set.mode.matches.EliminationMatches;
import org.belrerio.set.mode.matches.FourPlaceMatches;
import org.belrerio.set.mode.matches.ThreePlaceMatches;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;

public class MatchCounter {

	
	/**
	 * Counts the root and, when both root children exist, every unoccupied node below it; an
	 * occupied root yields 0 regardless of its subtree.
	 */
	public static int countTreeMatchesLeft (SearchTree reftree, int[] fieldpos) {
		int matchesleft = 0;
		if (!FieldChecks.isOccupied(fieldpos, reftree.getRoot().getKey())) {
			matchesleft++;
			if (reftree.getRoot().getChildren()[0] != null && reftree.getRoot().getChildren()[1] != null) {
				matchesleft += countNodeMatchesLeft(reftree.getRoot().getChildren()[0], fieldpos);
				matchesleft += countNodeMatchesLeft(reftree.getRoot().getChildren()[1], fieldpos);
			}
		}
		return matchesleft;
	}
	
	/**
	 * Counts unoccupied nodes including leaves; a node with one missing child is counted, but its
	 * existing child is not visited.
	 */
	public static int countNodeMatchesLeft (TreeNode node, int[] fieldpos) {
		int matchesleft = 0;
		if (!FieldChecks.isOccupied(fieldpos, node.getKey())) {
			matchesleft++;
			if (node.getChildren()[0] != null && node.getChildren()[1] != null) {
				matchesleft += countNodeMatchesLeft(node.getChildren()[0], fieldpos);
				matchesleft += countNodeMatchesLeft(node.getChildren()[1], fieldpos);
			}
		}
		return matchesleft;
	}
	
	/**
	 * Like countNodeMatchesLeft, but a node counts only when both children exist, so leaves
	 * contribute 0.
	 */
	public static int countPairedNodeMatchesLeft (TreeNode node, int[] fieldpos) {
		int matchesleft = 0;
		if (!FieldChecks.isOccupied(fieldpos, node.getKey())) {
			if (node.getChildren()[0] != null && node.getChildren()[1] != null) {
				matchesleft++;
				matchesleft += countPairedNodeMatchesLeft(node.getChildren()[0], fieldpos);
				matchesleft += countPairedNodeMatchesLeft(node.getChildren()[1], fieldpos);
			}
		}
		return matchesleft;
	}
	
	public static int matchesLeftDifference (int[] fieldpos, int eaemode) {
		int matchesleft = 0;
		// The target is n(n-1) + (n/2)(n-1), which is 1.5·n·(n-1); for n = 4 that is 12 + 6 = 18,
		// and for n = 5 it is 20 + 10 = 30. n(n-1) is always even, so the truncating cast loses
		// nothing.
		double fieldssoll = (eaemode * (eaemode -1.0)) + ((eaemode / 2.0) * (eaemode -1.0));
		int fieldsist = countFilledFields(fieldpos);
		matchesleft = (int)fieldssoll - fieldsist;
		MainFrame.getInstance().getLogger().info("Matches left -> Soll-Ist: " + fieldssoll + "-" + fieldsist);
		return matchesleft;
	}
	
	/**
	 * Checks only the root's direct children: a child counts when the field at its first child's
	 * key + 1 is occupied while the field at its own key + 1 is not. Keys are shifted by one here,
	 * unlike in the other counters.
	 */
	public static int countPendingSlots (SearchTree drawtree, int[] fieldpos) {
		int matchesleft = 0;
		TreeNode root = drawtree.getRoot();
		for (int i = 0; i < root.getChildren().length; i++) {
			if (root.getChildren()[i] != null) {
				if (root.getChildren()[i].getChildren()[0] != null) {
					if (FieldChecks.isOccupied(fieldpos, (root.getChildren()[i].getChildren()[0].getKey() + 1)) && !FieldChecks.isOccupied(fieldpos, (root.getChildren()[i].getKey() + 1))) {
						matchesleft++;
					}
				}
			}
		}
		return matchesleft;
	}
	
	/**
	 * Counts entries greater than zero; zero and negative entries count as empty.
	 */
	public static int countFilledFields(int[] fieldpos) {
		int fieldcount = 0;
		for (int i = 0; i < fieldpos.length; i++) {
			try {
				if (fieldpos[i] > 0)
					fieldcount++;
			} catch (Exception e) {
			}
		}
		return fieldcount;
	}
	
	/**
	 * The root counts if unoccupied even without children, while the subtrees use the paired
	 * counter. Draw mode 1 removes two, then the result is clamped to 0..bracketMatches(anzahl, 7,
	 * catevent); for example, a raw 5 in mode 1 gives 3, which is cut to 2 if the bracket limit is
	 * 2.
	 */
	public static int clampedMatchesLeftByEvent(SearchTree reftree, int[] fieldpos, int anzahl, CompetitionSettings catevent){
		int matchesleft = 0;
		if (!FieldChecks.isOccupied(fieldpos, reftree.getRoot().getKey())) {
			matchesleft++;
			if (reftree.getRoot().getChildren()[0] != null && reftree.getRoot().getChildren()[1] != null) {
				matchesleft += countPairedNodeMatchesLeft(reftree.getRoot().getChildren()[0], fieldpos);
				matchesleft += countPairedNodeMatchesLeft(reftree.getRoot().getChildren()[1], fieldpos);
			}
		}
		if (catevent.getDrawMode() == 1) {
			matchesleft -= 2;
		}
		if (matchesleft < 0) matchesleft = 0;
		if (matchesleft > EliminationMatches.bracketMatches(anzahl, 7, catevent)) matchesleft = EliminationMatches.bracketMatches(anzahl, 7, catevent);	
		return matchesleft;
	}
	
	/**
	 * Same raw count as clampedMatchesLeftByEvent, always minus four, then clamped to
	 * 0..fourPlaceMatches(anzahl, 7); a raw 3 becomes 0.
	 */
	public static int boundedMatchesLeft(SearchTree reftree, int[] fieldpos, int anzahl){
		int matchesleft = 0;
		if (!FieldChecks.isOccupied(fieldpos, reftree.getRoot().getKey())) {
			matchesleft++;
			if (reftree.getRoot().getChildren()[0] != null && reftree.getRoot().getChildren()[1] != null) {
				matchesleft += countPairedNodeMatchesLeft(reftree.getRoot().getChildren()[0], fieldpos);
				matchesleft += countPairedNodeMatchesLeft(reftree.getRoot().getChildren()[1], fieldpos);
			}
		}
		matchesleft -= 4;
		if (matchesleft < 0) matchesleft = 0;
		if (matchesleft > FourPlaceMatches.fourPlaceMatches(anzahl, 7)) matchesleft = FourPlaceMatches.fourPlaceMatches(anzahl, 7);	
		return matchesleft;
	}
	
	/**
	 * Identical to boundedMatchesLeft except that the upper bound comes from
	 * threePlaceMatches(anzahl, 7).
	 */
	public static int boundedMatchesLeftAlt(SearchTree reftree, int[] fieldpos, int anzahl){
		int matchesleft = 0;
		if (!FieldChecks.isOccupied(fieldpos, reftree.getRoot().getKey())) {
			matchesleft++;
			if (reftree.getRoot().getChildren()[0] != null && reftree.getRoot().getChildren()[1] != null) {
				matchesleft += countPairedNodeMatchesLeft(reftree.getRoot().getChildren()[0], fieldpos);
				matchesleft += countPairedNodeMatchesLeft(reftree.getRoot().getChildren()[1], fieldpos);
			}
		}
		matchesleft -= 4;
		if (matchesleft < 0) matchesleft = 0;
		if (matchesleft > ThreePlaceMatches.threePlaceMatches(anzahl, 7)) matchesleft = ThreePlaceMatches.threePlaceMatches(anzahl, 7);	
		return matchesleft;
	}

}
