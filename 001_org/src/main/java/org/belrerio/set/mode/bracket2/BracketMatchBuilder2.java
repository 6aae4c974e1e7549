/*
 * Builds the match rows of a small bracket for one category and appends them to a shared list of
 * Vectors. With fewer than five entries it walks the drawn base tree level by level from the
 * deepest up and lists only the first level where a node pair has an entrant on its first side.
 * With five or more it reads the subtree of pool 1 and lists one row per root child whose two
 * children exist. Each row holds nine values in this order: category number, pool, round, key, key
 * origin, table type, two display names ("?" when empty) and a final flag.
 */
package org.belrerio.set.mode.bracket2;

import java.util.Vector;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;

public class BracketMatchBuilder2
{


    /**
     * Only appends to matches. The threshold on entries picks the source tree: for example, 4
     * entries use the whole base tree, while 5 use the subtree of pool 1.
     */
    public static void addSmallBracketMatches(CategoryInfo cat, Vector<Vector<Object>> matches, CompetitionSettings catev, int entries)
    {
        if (entries < 5)
        {
            SearchTree drawtree = BracketBuilder.buildBaseTree(cat, DrawOptionFormatter.currentDrawOption());

            int treelevels = drawtree.countLevels();

            boolean firstroundfound = false;

            int roundcount = 1;

            // Levels run from the deepest (treelevels) up to 1, so the first level that qualifies
            // is the earliest round. clearNodes empties the tree's node list before collectLevel
            // refills it, so one level's nodes never mix with the last. sortAscending orders them
            // so that nodes j and j+1 are read as the two sides of one match.
            for (int i = treelevels; i > 0; i--)
            {
                drawtree.clearNodes();
                drawtree.collectLevel(i, null);
                drawtree.sortAscending();

                // A level with a single node holds no pair and is skipped.
                if (drawtree.getNodes().size() > 1)
                {
                    // Once a first round is found this branch is never entered again, so later
                    // levels add no rows.
                    if (!firstroundfound)
                    {
                        // first level containing match fights
                        for (int j = 0; j < drawtree.getNodes().size(); j = j + 2)
                        {
                            // A pair is listed only when its first node has an entrant (nameId
                            // above 0). If no pair on a level qualifies, the flag stays false and
                            // the next level up is tried.
                            if (drawtree.getNodes().get(j).getNameId() > 0)
                            {
                                firstroundfound = true;

                                Vector<Object> vec = new Vector<Object>();
                                vec.add(cat.getCategoryNumber());
                                // Pool (Tabletype)
                                vec.add(drawtree.getNodes().get(j).getPool());
                                // The round column takes a counter that rises with each listed
                                // row. For example, two qualifying pairs on one level get rounds 1
                                // and 2.
                                vec.add(roundcount++);
                                vec.add(drawtree.getNodes().get(j).getKey());
                                vec.add(drawtree.getNodes().get(j).getKeyOrig());
                                vec.add(drawtree.getNodes().get(j).getTableType());
                                if (drawtree.getNodes().get(j).getNameId() > 0)
                                {
                                    vec.add(drawtree.getNodes().get(j).getFirstName() + " "
                                            + drawtree.getNodes().get(j).getLastName());
                                }
                                else
                                {
                                    vec.add("?");
                                }

                                // Node j+1 is read without a bounds check, so each collected level
                                // is expected to hold an even number of nodes.
                                if (drawtree.getNodes().get(j + 1).getNameId() > 0)
                                {
                                    vec.add(drawtree.getNodes().get(j + 1).getFirstName() + " "
                                            + drawtree.getNodes().get(j + 1).getLastName());
                                }
                                else
                                {
                                    vec.add("?");
                                }
                                // Exactly two nodes means this pair is the whole level, so it is
                                // flagged as the final (1); any other size gives 0.
                                if (drawtree.getNodes().size() == 2)
                                {
                                    vec.add(1); // final
                                }
                                else
                                {
                                    vec.add(0); // final
                                }
                                matches.add(vec);

                            }
                        }
                    }
                }
                // Adds one per level once the first round is found, although no further rows are
                // built.
                if (firstroundfound)
                {
                    roundcount++;
                }

            }
        }
        else
        {
            // From five entries on, only pool 1 is read; each child of its root stands for one
            // match, and that child's two children are the two sides.
            SearchTree drawtree = BracketBuilder.buildPoolSubtree(cat, DrawOptionFormatter.currentDrawOption(), 1);

            TreeNode root = drawtree.getRoot();

            int roundcount = 1;

            // Fuer alle Kinder des Roots

            for (int i = 0; i < root.getChildren().length; i++)
            {
                if (root.getChildren()[i] != null)
                {
                    // Both sides must exist and the first must have an entrant. The second side
                    // may be empty and then shows as "?".
                    if ((root.getChildren()[i].getChildren()[0] != null) && (root.getChildren()[i].getChildren()[1] != null))
                    {
                        if (root.getChildren()[i].getChildren()[0].getNameId() > 0)
                        {
                            Vector<Object> vec = new Vector<Object>();
                            vec.add(cat.getCategoryNumber());
                            // Pool (Tabletype)
                            vec.add(root.getChildren()[i].getChildren()[0].getPool());
                            vec.add(roundcount++);
                            // Key and key origin are raised by one here, unlike in the base-tree
                            // branch. For example, a node with key 0 yields 1 in both columns.
                            vec.add(root.getChildren()[i].getChildren()[0].getKey() + 1);
                            vec.add(root.getChildren()[i].getChildren()[0].getKeyOrig() + 1);
                            vec.add(root.getChildren()[i].getChildren()[0].getTableType());
                            if (root.getChildren()[i].getChildren()[0].getNameId() > 0)
                            {
                                vec.add(root.getChildren()[i].getChildren()[0].getFirstName() + " "
                                        + root.getChildren()[i].getChildren()[0].getLastName());
                            }
                            else
                            {
                                vec.add("?");
                            }

                            if (root.getChildren()[i].getChildren()[1].getNameId() > 0)
                            {
                                vec.add(root.getChildren()[i].getChildren()[1].getFirstName() + " "
                                        + root.getChildren()[i].getChildren()[1].getLastName());
                            }
                            else
                            {
                                vec.add("?");
                            }

                            // Rows from the subtree are never flagged as the final.
                            vec.add(0);

                            matches.add(vec);
                        }
                    }
                }
            }
        }
    }          // end of method


}              // end of class
