/*
 * Turns a category's elimination bracket into match rows appended to the caller's vector. A
 * bracket tree is first filled bottom-up, so that empty nodes take the name of their first child,
 * and is trimmed when its root key is above 64. It is then searched key by key through
 * PointTables.codeMapA to build two name maps keyed by node key: the root's names, plus the
 * loser's names for each decided pairing. After DrawTreeHelper.propagateNames gets those maps, a
 * separate draw tree is walked level by level, or one tree per pool from 33 entries up. The map
 * keys decide which of its pairings become rows.
 */
package org.belrerio.set.mode.bracket2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.belrerio.set.config.PointTables;
import org.belrerio.set.mode.matches.common.doubleelimination.NodeChecks;
import org.belrerio.set.mode.draw.DrawTreeHelper;
import org.belrerio.set.mode.matches.EliminationMatches;
import org.belrerio.set.mode.matches.FourPlaceMatches;
import org.belrerio.set.mode.matches.ThreePlaceMatches;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawTreeBuilder;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.tree.TreeTrimmer;

/**
 * Has no fields; all data passes through the arguments of fillMatches and the trees it builds
 * locally.
 */
public class BracketMatchBuilder {
  /**
   * Appends rows to matches and never clears it, so a caller wanting only this category's rows
   * must pass an empty vector. entries chooses between one draw tree (below 33) and two pool
   * trees. catev's round-robin code picks both the match-count routine and the lowest level turned
   * into rows.
   */
  public static void fillMatches(CategoryInfo cat, Vector<Vector <Object>>
  matches, int entries, CompetitionSettings catev){

    SearchTree tree, drawTree;
    int i, j;
    // matchCount is only tested for being positive. Codes 7 and 8 replace the elimination count
    // with the four-place or three-place count, and a count of zero or less leaves matches
    // unchanged.
    int matchCount = EliminationMatches.bracketMatches(entries, 0, catev);

    if(catev.getRoundRobin()==7) {
      matchCount = FourPlaceMatches.fourPlaceMatches(entries, 0);
    }

    if(catev.getRoundRobin()==8) {
      matchCount = ThreePlaceMatches.threePlaceMatches(entries, 0);
    }

    if (matchCount > 0) {
      tree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
      // имя первого потомка переносится в пустой узел уровнем выше
      for (int bracketlevel = tree.countLevels() - 1; bracketlevel >= 0; bracketlevel--) {
        // The stop flag and node list are reset before each level so that nodes from the previous
        // collectLevel call are not mixed in. Levels run from countLevels()-1 down to 0, so a name
        // copied into a node is already there when that node is read as a first child on a
        // lower-numbered level. One name can therefore climb several levels in one pass.
        tree.setStopSearch(false);
        tree.clearNodes();
        tree.collectLevel(bracketlevel, null);
        tree.sortAscending();
        for (int index = 0; index < tree.getNodes().size(); index++) {
          // A name id below 1 marks an empty node. Only the first child is ever promoted, and only
          // when its id is positive, so a node whose first child is empty stays empty even if the
          // second child is named.
          if (tree.getNodes().get(index).getNameId() < 1) {
            if (tree.getNodes().get(index).getChildren()[0] != null) {
              if (tree.getNodes().get(index).getChildren()[0].getNameId() > 0) {
                tree.getNodes().get(index).setNameId(tree.getNodes().get(index)
                    .getChildren()[0].getNameId());
                tree.getNodes().get(index).setFirstName(tree.getNodes().
                    get(index).getChildren()[0].getFirstName());
                tree.getNodes().get(index).setLastName(tree.getNodes().
                    get(index).getChildren()[0].getLastName());
              }
            }
          }
        }
      }
      // For a root key above 64, every node collected at level 5 loses its subtree, and
      // TreeTrimmer.numberThirdRounds then runs on the reduced tree; smaller roots skip this step.
      if (tree.getRoot().getKey() > 64){
        tree.setStopSearch(false);
        tree.clearNodes();
        tree.collectLevel(6, null);
        boolean hascompetitorinlevel6 = false;
        if (hascompetitorinlevel6 == false){
          tree.setStopSearch(false);
          tree.clearNodes();
          tree.collectLevel(5, null);
          for(i=0; i<tree.getNodes().size(); i++){
            tree.removeSubtree(tree.getNodes().get(i));
          }
          TreeTrimmer.numberThirdRounds(tree);
        }
      }
      // Both maps are keyed by node key and are later tested against the draw tree's child keys.
      // Key 61 gets the root's names first, even when the root is still unfilled.
      HashMap<Integer, String> firstNameIndex = new HashMap<>();
      HashMap<Integer, String> lastNameIndex = new HashMap<>();

      firstNameIndex.put(61, tree.getRoot().getFirstName());
      lastNameIndex.put(61, tree.getRoot().getLastName());

      // Each key of codeMapA is a bracket node key to search for; its mapped value is the key
      // under which that pairing's loser names are stored.
      for(Iterator it = PointTables.codeMapA.keySet().iterator(); it.hasNext();){
        int mapkey = ((Integer) it.next()).intValue();
        TreeNode node = null;
        TreeNode looser = null;
        // node is still null here, so this clears any found node left by the previous key's search
        // before findByKey runs.
        tree.setFoundNode(node);
        tree.setStopSearch(false);
        tree.findByKey(mapkey, null);
        node = tree.getFoundNode();
        // Only a filled node whose two children are both present and filled counts as a decided
        // pairing; any other node adds nothing to the maps.
        if(NodeChecks.isPresent(node) && NodeChecks.isFilled(node)){
          if(NodeChecks.isPresent(node.getChildren()[0]) && NodeChecks.isFilled(node.getChildren()[0])){
            if(NodeChecks.isPresent(node.getChildren()[1]) && NodeChecks.isFilled(node.getChildren()[1])){
              // The child whose name id equals the node's is taken as the winner, and the other as
              // the loser. Example: node id 12, first child 12, second child 30 makes the second
              // child the loser. If the node's id matches neither child, the first child is
              // chosen.
              if(node.getNameId() == node.getChildren()[0].getNameId()){
                looser = node.getChildren()[1];
              } else {
                looser = node.getChildren()[0];
              }
              firstNameIndex.put(PointTables.codeMapA.get(mapkey), looser.getFirstName());
              lastNameIndex.put(PointTables.codeMapA.get(mapkey), looser.getLastName());
            }
          }
        }
      }

      // Runs only after every codeMapA key has been checked, so all losers found above are already
      // in the maps passed here.
      DrawTreeHelper.propagateNames(firstNameIndex, lastNameIndex, tree);

      // maxlevels is the lowest level turned into rows, and levels run from startlevel 9 down to
      // it, one round each. The default 0 gives 10 rounds, code 4 with draw mode 1 gives 8, code 7
      // gives 6 and code 8 gives 7.
      int maxlevels = 0;
      int startlevel = 9;
      if(catev.getRoundRobin() == 4 && catev.getDrawMode() == 1 ){
        maxlevels = 2;
      }
      if(catev.getRoundRobin() == 7 ){
        maxlevels = 4;
      }
      if(catev.getRoundRobin() == 8 ){
        maxlevels = 3;
      }
      // The draw tree is built apart from the bracket tree; the two are linked only through node
      // keys looked up in firstNameIndex.
      drawTree = DrawTreeBuilder.buildDrawTree(cat, DrawOptionFormatter.currentDrawOption());

      int roundcount = 1;
      // completelevel stays -1 until the first round that has a pairing with both child keys
      // indexed, and from then on holds that round number.
      int completelevel = -1;
      if (entries < 33){
        // roundcount rises once per level, even for levels with no nodes, so a row's round is
        // fixed by its level alone: level 9 is round 1 and level 5 is round 5.
        for (j =startlevel; j >= maxlevels; j--) {
          drawTree.setStopSearch(false);
          drawTree.clearNodes();
          drawTree.collectLevel(j, null);
          drawTree.sortAscending();
          for (i = 0; i < drawTree.getNodes().size(); i++) {
            if (drawTree.getNodes().get(i).getChildren()[0] != null) {
              if (drawTree.getNodes().get(i).getChildren()[1] != null) {
                // A pairing counts as known only when both child keys are in the name map. Nodes
                // missing either child are skipped on every path.
                if (firstNameIndex.containsKey(drawTree.getNodes().get(i).getChildren()[0].getKey())
                    && firstNameIndex.containsKey(drawTree.getNodes().get(i).getChildren()[1].getKey())){
                  if (completelevel == -1) {
                    completelevel = roundcount + 0;
                  }

                  // Row layout: category number, 1 for the single tree, round, the first child's
                  // key twice, the constant 5, the two player names and a trailing 0.
                  Vector<Object> vec = new Vector<Object>();
                  vec.add(Integer.valueOf(cat.getCategoryNumber()));
                  vec.add(Integer.valueOf(1));
                  vec.add(Integer.valueOf(roundcount));
                  vec.add(Integer.valueOf(drawTree.getNodes().get(i).getChildren()[0].getKey()));
                  vec.add(Integer.valueOf(drawTree.getNodes().get(i).getChildren()[0].getKey()));
                  vec.add(Integer.valueOf(5));
                  // Names come from the draw tree's own nodes, not from the maps; a name id of 0
                  // or less gives "?".
                  if (drawTree.getNodes().get(i).getChildren()[0].getNameId() > 0) {
                    vec.add(drawTree.getNodes().get(i).getChildren()[0].getFirstName() + " " + drawTree.getNodes().get(i).getChildren()[0].getLastName());
                  } else {
                    vec.add("?");
                  }
                  if (drawTree.getNodes().get(i).getChildren()[1].getNameId() > 0) {
                    vec.add(drawTree.getNodes().get(i).getChildren()[1].getFirstName() + " " + drawTree.getNodes().get(i).getChildren()[1].getLastName());
                  } else {
                    vec.add("?");
                  }
                  vec.add(Integer.valueOf(0));
                  matches.add(vec);
                } else if (completelevel > -1) {
                  if (completelevel < roundcount) {

                    Vector<Object> vec = new Vector<Object>();
                    vec.add(Integer.valueOf(cat.getCategoryNumber()));
                    vec.add(Integer.valueOf(1));
                    vec.add(Integer.valueOf(roundcount));
                    vec.add(Integer.valueOf(drawTree.getNodes().get(i).getChildren()[0].getKey()));
                    vec.add(Integer.valueOf(drawTree.getNodes().get(i).getChildren()[0].getKey()));
                    vec.add(Integer.valueOf(5));
                    if (drawTree.getNodes().get(i).getChildren()[0].getNameId() > 0) {
                      vec.add(drawTree.getNodes().get(i).getChildren()[0].getFirstName() + " " + drawTree.getNodes().get(i).getChildren()[0].getLastName());
                    } else {
                      vec.add("?");
                    }
                    if (drawTree.getNodes().get(i).getChildren()[1].getNameId() > 0) {
                      vec.add(drawTree.getNodes().get(i).getChildren()[1].getFirstName() + " " + drawTree.getNodes().get(i).getChildren()[1].getLastName());
                    } else {
                      vec.add("?");
                    }
                    vec.add(Integer.valueOf(0));
                    matches.add(vec);
                  }
                }
              }
            }
          }
            roundcount++;
        }


      }else {                    // 33 и более участников: отдельные деревья для pool1 и pool2
          // Pool trees always go down to level 2, replacing whatever the round-robin code chose
          // above.
          maxlevels = 2;

          drawTree = DrawTreeBuilder.buildDrawTreeForPool(cat, DrawOptionFormatter.currentDrawOption(), 1);

          // Counters restart for each pool, so round numbers and completelevel are worked out per
          // pool, with the same rules and row layout as the single tree.
          roundcount = 1;
          completelevel = -1;
            for (j =startlevel; j >= maxlevels; j--) {
              drawTree.setStopSearch(false);
              drawTree.clearNodes();
              drawTree.collectLevel(j, null);
              drawTree.sortAscending();
              for (i = 0; i < drawTree.getNodes().size(); i++) {
                if (drawTree.getNodes().get(i).getChildren()[0] != null) {
                  if (drawTree.getNodes().get(i).getChildren()[1] != null) {
                    if (firstNameIndex.containsKey(drawTree.getNodes().get(i).getChildren()[0].getKey())
                        && firstNameIndex.containsKey(drawTree.getNodes().get(i).getChildren()[1].getKey())){
                      if (completelevel == -1) {
                        completelevel = roundcount + 0;
                      }

                      Vector<Object> vec = new Vector<Object>();
                      vec.add(Integer.valueOf(cat.getCategoryNumber()));
                      vec.add(Integer.valueOf(1));
                      vec.add(Integer.valueOf(roundcount));
                      vec.add(Integer.valueOf(drawTree.getNodes().get(i).getChildren()[0].getKey()));
                      vec.add(Integer.valueOf(drawTree.getNodes().get(i).getChildren()[0].getKey()));
                      vec.add(Integer.valueOf(5));
                      if (drawTree.getNodes().get(i).getChildren()[0].getNameId() > 0) {
                        vec.add(drawTree.getNodes().get(i).getChildren()[0].getFirstName() + " " + drawTree.getNodes().get(i).getChildren()[0].getLastName());
                      } else {
                        vec.add("?");
                      }
                      if (drawTree.getNodes().get(i).getChildren()[1].getNameId() > 0) {
                        vec.add(drawTree.getNodes().get(i).getChildren()[1].getFirstName() + " " + drawTree.getNodes().get(i).getChildren()[1].getLastName());
                      } else {
                        vec.add("?");
                      }
                      vec.add(Integer.valueOf(0));
                      matches.add(vec);
                    } else if (completelevel > -1) {
                      if (completelevel < roundcount) {

                        Vector<Object> vec = new Vector<Object>();
                        vec.add(Integer.valueOf(cat.getCategoryNumber()));
                        vec.add(Integer.valueOf(1));
                        vec.add(Integer.valueOf(roundcount));
                        vec.add(Integer.valueOf(drawTree.getNodes().get(i).getChildren()[0].getKey()));
                        vec.add(Integer.valueOf(drawTree.getNodes().get(i).getChildren()[0].getKey()));
                        vec.add(Integer.valueOf(5));
                        if (drawTree.getNodes().get(i).getChildren()[0].getNameId() > 0) {
                          vec.add(drawTree.getNodes().get(i).getChildren()[0].getFirstName() + " " + drawTree.getNodes().get(i).getChildren()[0].getLastName());
                        } else {
                          vec.add("?");
                        }
                        if (drawTree.getNodes().get(i).getChildren()[1].getNameId() > 0) {
                          vec.add(drawTree.getNodes().get(i).getChildren()[1].getFirstName() + " " + drawTree.getNodes().get(i).getChildren()[1].getLastName());
                        } else {
                          vec.add("?");
                        }
                        vec.add(Integer.valueOf(0));
                        matches.add(vec);
                      }
                    }
                  }
                }
              }
                roundcount++;
            }


          // для pool2
          drawTree = DrawTreeBuilder.buildDrawTreeForPool(cat, DrawOptionFormatter.currentDrawOption(), 2);

          // Pool 2 again restarts at round 1 with no known round, independent of what pool 1
          // found.
          roundcount = 1;
          completelevel = -1;
            for (j =startlevel; j >= maxlevels; j--) {
              drawTree.setStopSearch(false);
              drawTree.clearNodes();
              drawTree.collectLevel(j, null);
              drawTree.sortAscending();
              for (i = 0; i < drawTree.getNodes().size(); i++) {
                if (drawTree.getNodes().get(i).getChildren()[0] != null) {
                  if (drawTree.getNodes().get(i).getChildren()[1] != null) {
                    if (firstNameIndex.containsKey(drawTree.getNodes().get(i).getChildren()[0].getKey())
                        && firstNameIndex.containsKey(drawTree.getNodes().get(i).getChildren()[1].getKey())){
                      if (completelevel == -1) {
                        completelevel = roundcount + 0;
                      }

                      Vector<Object> vec = new Vector<Object>();
                      vec.add(Integer.valueOf(cat.getCategoryNumber()));
                      // 2 in the second column marks rows from the second pool tree, where the
                      // single tree and pool 1 write 1.
                      vec.add(Integer.valueOf(2));
                      vec.add(Integer.valueOf(roundcount));
                      vec.add(Integer.valueOf(drawTree.getNodes().get(i).getChildren()[0].getKey()));
                      vec.add(Integer.valueOf(drawTree.getNodes().get(i).getChildren()[0].getKey()));
                      vec.add(Integer.valueOf(5));
                      if (drawTree.getNodes().get(i).getChildren()[0].getNameId() > 0) {
                        vec.add(drawTree.getNodes().get(i).getChildren()[0].getFirstName() + " " + drawTree.getNodes().get(i).getChildren()[0].getLastName());
                      } else {
                        vec.add("?");
                      }
                      if (drawTree.getNodes().get(i).getChildren()[1].getNameId() > 0) {
                        vec.add(drawTree.getNodes().get(i).getChildren()[1].getFirstName() + " " + drawTree.getNodes().get(i).getChildren()[1].getLastName());
                      } else {
                        vec.add("?");
                      }
                      vec.add(Integer.valueOf(0));
                      matches.add(vec);
                    } else if (completelevel > -1) {
                      if (completelevel < roundcount) {

                        Vector<Object> vec = new Vector<Object>();
                        vec.add(Integer.valueOf(cat.getCategoryNumber()));
                        vec.add(Integer.valueOf(2));
                        vec.add(Integer.valueOf(roundcount));
                        vec.add(Integer.valueOf(drawTree.getNodes().get(i).getChildren()[0].getKey()));
                        vec.add(Integer.valueOf(drawTree.getNodes().get(i).getChildren()[0].getKey()));
                        vec.add(Integer.valueOf(5));
                        if (drawTree.getNodes().get(i).getChildren()[0].getNameId() > 0) {
                          vec.add(drawTree.getNodes().get(i).getChildren()[0].getFirstName() + " " + drawTree.getNodes().get(i).getChildren()[0].getLastName());
                        } else {
                          vec.add("?");
                        }
                        if (drawTree.getNodes().get(i).getChildren()[1].getNameId() > 0) {
                          vec.add(drawTree.getNodes().get(i).getChildren()[1].getFirstName() + " " + drawTree.getNodes().get(i).getChildren()[1].getLastName());
                        } else {
                          vec.add("?");
                        }
                        vec.add(Integer.valueOf(0));
                        matches.add(vec);
                      }
                    }
                  }
                }
              }
                roundcount++;
            }



      }




    }
  }
}
