/*
 * Decides a final flag for a draw slot and copies competitor names up a draw tree wherever the
 * other branch is empty. propagateNames walks a fresh tree level by level and, for each parent,
 * calls hasUnresolvedSlot to learn whether a child's subtree still holds a competitor. That check
 * recurses down the subtree; for keys listed as values in PointTables.codeMapA, it goes through
 * findKeyByValue to checkEmptyBranch on the record tree. checkEmptyBranch reuses search state held
 * on the record tree, so it resets that state before each lookup.
 */
package org.belrerio.set.mode.draw;

import java.util.HashMap;

import org.belrerio.set.config.PointTables;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeBuilder;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.tree.TreeTrimmer;

public class DrawTreeHelper {

  /**
   * Returns 1 only for a single pool with table type 5 at index 65, at index 62 in draw mode 1, or
   * at index 63 when the given names match the entry at position 61. Every other case gives 0; for
   * example, poolscount 2 always yields 0.
   */
  public static int getFinalFlag(int index, String vorname, String nachname, int tabletype, int poolscount,
      int[] fieldpos, String[] Vorname, String[] NachName, CompetitionSettings catevent) {
    int isfinal = 0;
    if (poolscount == 1) {
      if (tabletype == 5 && index == 63) {
        if (matchesPairName(vorname, nachname, fieldpos, Vorname, NachName)) {
          isfinal = 1;
        }
      }
      if (tabletype == 5 && index == 65) {
        isfinal = 1;
      }
      if (tabletype == 5 && index == 62 && catevent.getDrawMode() == 1) {
        isfinal = 1;
      }
    }
    return isfinal;
  }

  public static boolean matchesPairName(String vorname, String nachname, int[] fieldpos, String[] Vorname,
      String[] NachName) {

    // Only the first index whose fieldpos is 61 is checked, and its joined first and last names
    // decide the result. Later entries at 61 are ignored, and with no such entry the result is
    // false.
    for (int i = 0; i < fieldpos.length; i++)
      if (fieldpos[i] == 61) {
        if ((vorname + nachname).equals(Vorname[i] + NachName[i]))
          return true;
        else
          return false;
      }
    return false;
  }

  // Carries a name up to the parent node when only one of its two children already has one
  // and the other branch holds no competitor.
  public static void propagateNames(HashMap<Integer, String> vornameindex, HashMap<Integer, String> nachnameindex,
      SearchTree drawtreerecord)
  {
    // Names are read and written through the two maps by node key on this fresh tree; the record
    // tree is consulted only for whether a branch is occupied.
    SearchTree drawtree = TreeBuilder.buildTree(2047, 10);
    // When the record root key is 65 or more, the maps are left unchanged.
    if (drawtreerecord.getRoot().getKey() < 65) {
      TreeTrimmer.trimFirstRound(drawtree);
      TreeTrimmer.numberFirstRounds(drawtree);
      int j, i, startlevel = 9, maxlevels = 0, startcount = 0, roundcount = 1;
      boolean levelcomplete = false;
      // Levels run from 9 down to 1, and each pass re-collects and sorts that level's nodes. A
      // name set in one pass is therefore visible to later passes over other levels.
      for (j = startlevel; j > maxlevels && !levelcomplete; j--) {
        drawtree.setStopSearch(false);
        drawtree.clearNodes();
        drawtree.collectLevel(j, null);
        drawtree.sortAscending();
        for (i = startcount; i < drawtree.getNodes().size(); i++) {
          // A parent is filled only when it has no first name yet and both children exist.
          // Presence is tested on vornameindex alone, and nachnameindex is written alongside it.
          if (!vornameindex.containsKey(drawtree.getNodes().get(i).getKey()))
            if (drawtree.getNodes().get(i).getChildren()[0] != null)
              if (drawtree.getNodes().get(i).getChildren()[1] != null) {
                if (!vornameindex.containsKey(drawtree.getNodes().get(i).getChildren()[0].getKey()))
                  if (vornameindex.containsKey(drawtree.getNodes().get(i).getChildren()[1].getKey())) {
                    // Child 1's name moves up only when child 0's subtree holds no competitor, so
                    // a slot facing an empty branch advances.
                    if (!hasUnresolvedSlot(false, drawtree.getNodes().get(i).getChildren()[0], drawtreerecord)) {
                      vornameindex.put(drawtree.getNodes().get(i).getKey(),
                          vornameindex.get(drawtree.getNodes().get(i).getChildren()[1].getKey()));
                      nachnameindex.put(drawtree.getNodes().get(i).getKey(),
                          nachnameindex.get(drawtree.getNodes().get(i).getChildren()[1].getKey()));
                    }
                  }
                if (vornameindex.containsKey(drawtree.getNodes().get(i).getChildren()[0].getKey()))
                  if (!vornameindex.containsKey(drawtree.getNodes().get(i).getChildren()[1].getKey())) {
                    // Mirror case: child 0's name moves up when child 1's subtree is empty. When
                    // both children are named, or neither is, the parent stays unset.
                    if (!hasUnresolvedSlot(false, drawtree.getNodes().get(i).getChildren()[1], drawtreerecord)) {
                      vornameindex.put(drawtree.getNodes().get(i).getKey(),
                          vornameindex.get(drawtree.getNodes().get(i).getChildren()[0].getKey()));
                      nachnameindex.put(drawtree.getNodes().get(i).getKey(),
                          nachnameindex.get(drawtree.getNodes().get(i).getChildren()[0].getKey()));
                    }
                  }
              }

        }
        roundcount++;

      }
    }
  }

  public static int findKeyByValue(int value)
  {
    // Scans linearly for a key mapped to the value; if several keys share it, the map's iteration
    // order picks one. 0 means no match.
    for (int key : PointTables.codeMapA.keySet())
      if (PointTables.codeMapA.get(key) == value)
        return key;
    return 0;
  }

  public static boolean checkEmptyBranch(int index, SearchTree drawtreerecord)
  {
    // findByKey works through state held on the tree, so the node list, found node and stop flag
    // are reset first. Recursive calls overwrite this state.
    drawtreerecord.clearNodes();
    drawtreerecord.setFoundNode(null);
    drawtreerecord.setStopSearch(false);
    drawtreerecord.findByKey(index, null);
    if (drawtreerecord.getFoundNode() != null && drawtreerecord.getFoundNode().getKey() == index) {
      // A named direct child means the branch is not empty. Otherwise the search descends into
      // child 0 if present, else child 1; an unknown key or a childless node counts as empty.
      if ((drawtreerecord.getFoundNode().getChildren()[0] != null
          && drawtreerecord.getFoundNode().getChildren()[0].getNameId() > 0)
          || (drawtreerecord.getFoundNode().getChildren()[1] != null
              && drawtreerecord.getFoundNode().getChildren()[1].getNameId() > 0)) {
        return false;
      }
      else if (drawtreerecord.getFoundNode().getChildren()[0] != null) {
        return checkEmptyBranch(drawtreerecord.getFoundNode().getChildren()[0].getKey(), drawtreerecord);
      }
      else if (drawtreerecord.getFoundNode().getChildren()[1] != null) {
        return checkEmptyBranch(drawtreerecord.getFoundNode().getChildren()[1].getKey(), drawtreerecord);
      }

    }

    return true;
  }

  public static boolean hasUnresolvedSlot(boolean found, TreeNode node, SearchTree tree)
  {
    // Once the result is true, it short-circuits so sibling subtrees are not searched.
    if (found) return found;
    if (node.getNameId() > 0) return true;
    // A key found as a codeMapA value links to another branch of the record tree, and the answer
    // then rests on that branch alone. This node's own children are not visited.
    if (PointTables.codeMapA.containsValue(node.getKey())) {
      if (!checkEmptyBranch(findKeyByValue(node.getKey()), tree))
        return true;
    }
    else {
      if (node.getChildren()[0] != null) found = hasUnresolvedSlot(found, node.getChildren()[0], tree);
      if (node.getChildren()[1] != null) found = hasUnresolvedSlot(found, node.getChildren()[1], tree);
    }
    return found;
  }
}
