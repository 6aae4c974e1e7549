/*
 * Turns a category's drawn knockout tree and its consolation pools into match rows, which are
 * appended to a shared list of Vectors. addKnockoutMatches walks the tree level by level from the
 * deepest up. The first level with a pair whose first node has an entrant becomes the first round,
 * and its rows end with two zero previous-match columns. Every level above it yields one row per
 * node pair, carrying the keys of the matches that feed it. A node mapped to a pool winner
 * (keyPoolWinnerMapper above -1) reports pool 1 and its mapper key and mapper table type instead
 * of its own. addPoolMatches builds the first-round consolation rows from repechage counts and
 * from any places stored for the category.
 */
package org.belrerio.set.mode.bracket2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.config.Positions;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.FightCalculator;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;

public class DrawMatchBuilder
{


    /**
     * Only appends to matches. Rounds here rise once per level, not once per row, so all matches
     * on one level share a round number.
     */
    public static void addKnockoutMatches(CategoryInfo cat, CompetitionSettings catev, Vector<Vector<Object>> matches)
    {
        SearchTree drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());

        int treelevels = drawtree.countLevels();

        boolean firstroundfound = false;

        int roundcount = 1;

        for (int i = treelevels; i > 0; i--)
        {
            // Each pass refills the tree's node list with one level and sorts it, so adjacent
            // nodes j and j+1 are the two sides of one match. Node j+1 is read without a bounds
            // check, so every level must hold an even node count.
            drawtree.clearNodes();
            drawtree.collectLevel(i, null);
            drawtree.sortAscending();

            if (drawtree.getNodes().size() > 1)
            {
                // Until a first round is found, a level counts only if it has a pair whose first
                // node has an entrant. A level with none leaves the flag false and roundcount at
                // 1, so the next level up is tried as round 1.
                if (!firstroundfound)
                {
                    // first level containing match fights
                    for (int j = 0; j < drawtree.getNodes().size(); j = j + 2)
                    {
                        if (drawtree.getNodes().get(j).getNameId() > 0)
                        {
                            firstroundfound = true;

                            Vector<Object> vec = new Vector<Object>();
                            vec.add(cat.getCategoryNumber());
                            // A pool-winner-mapped node is reported under pool 1, and below its
                            // mapper key and mapper table type take the key-origin and table-type
                            // columns. For example, mapper key 3 gives pool 1 and key origin 3.
                            if (drawtree.getNodes().get(j).getKeyPoolWinnerMapper() > -1)
                            {
                                vec.add(1); // pool
                            }
                            else
                            {
                                vec.add(drawtree.getNodes().get(j).getPool());
                            }
                            vec.add(roundcount);
                            vec.add(drawtree.getNodes().get(j).getKey());

                            if (drawtree.getNodes().get(j).getKeyPoolWinnerMapper() > -1)
                            {
                                vec.add(drawtree.getNodes().get(j).getKeyPoolWinnerMapper());
                                vec.add(drawtree.getNodes().get(j).getTableTypePoolWinnerMapper());
                            }
                            else
                            {
                                vec.add(drawtree.getNodes().get(j).getKeyOrig());
                                vec.add(drawtree.getNodes().get(j).getTableType());
                            }
                            if (drawtree.getNodes().get(j).getNameId() > 0)
                            {
                                vec.add(drawtree.getNodes().get(j).getFirstName() + " " + drawtree.getNodes().get(j).getLastName());
                            }
                            else
                            {
                                vec.add("?");
                            }

                            if (drawtree.getNodes().get(j + 1).getNameId() > 0)
                            {
                                vec.add(drawtree.getNodes().get(j + 1).getFirstName() + " " + drawtree.getNodes().get(j + 1).getLastName());
                            }
                            else
                            {
                                vec.add("?");
                            }
                            // The final flag is 1 only when the level has exactly two nodes and
                            // getRoundRobin() is not 4, 7 or 8. For those three settings no row is
                            // ever flagged as the final.
                            if ((drawtree.getNodes().size() == 2) && (catev.getRoundRobin() != 4)
                                    && (catev.getRoundRobin() != 7) && (catev.getRoundRobin() != 8))
                            {
                                vec.add(1); // final
                            }
                            else
                            {
                                vec.add(0); // final
                            }
                            // no previous matches in the first round
                            vec.add(0);
                            // First-round rows end here with 11 values: the nine shared columns
                            // plus two zero previous-match columns.
                            vec.add(0);
                            matches.add(vec);

                        }
                    }
                }
                else
                {
                    // all other matches Level by Level after first level to add PREVMATCHID
                    for (int j = 0; j < drawtree.getNodes().size(); j = j + 2)
                    {
                        // On levels after the first round every pair is listed, whether or not its
                        // nodes have entrants; empty sides show as "?".
                        firstroundfound = true;

                        Vector<Object> vec = new Vector<Object>();
                        vec.add(cat.getCategoryNumber());
                        if (drawtree.getNodes().get(j).getKeyPoolWinnerMapper() > -1)
                        {
                            vec.add(1); // pool
                        }
                        else
                        {
                            vec.add(drawtree.getNodes().get(j).getPool());
                        }
                        // The round is the level's shared counter. For example, with first-round
                        // rows at round 1, the next level up gets 2 and the one above it gets 3.
                        vec.add(roundcount);
                        vec.add(drawtree.getNodes().get(j).getKey());
                        if (drawtree.getNodes().get(j).getKeyPoolWinnerMapper() > -1)
                        {
                            vec.add(drawtree.getNodes().get(j).getKeyPoolWinnerMapper());
                            vec.add(drawtree.getNodes().get(j).getTableTypePoolWinnerMapper());
                        }
                        else
                        {
                            vec.add(drawtree.getNodes().get(j).getKeyOrig());
                            vec.add(drawtree.getNodes().get(j).getTableType());
                        }
                        if (drawtree.getNodes().get(j).getNameId() > 0)
                        {
                            vec.add(drawtree.getNodes().get(j).getFirstName() + " " + drawtree.getNodes().get(j).getLastName());
                        }
                        else
                        {
                            vec.add("?");
                        }

                        if (drawtree.getNodes().get(j + 1).getNameId() > 0)
                        {
                            vec.add(drawtree.getNodes().get(j + 1).getFirstName() + " " + drawtree.getNodes().get(j + 1).getLastName());
                        }
                        else
                        {
                            vec.add("?");
                        }
                        if ((drawtree.getNodes().size() == 2)
                                && catev.getRoundRobin() != 4
                                && catev.getRoundRobin() != 7
                                && catev.getRoundRobin() != 8)
                        {
                            vec.add(1); // final
                        }
                        else
                        {
                            vec.add(0); // final
                        }


                        // A node with a first child records that child's key pair (or its
                        // pool-winner mapper pair) as the feeding match; without one a pair of 0s
                        // is added for the first node and a single 0 for the second.
                        if ((drawtree.getNodes().get(j).getChildren() != null)
                                && (drawtree.getNodes().get(j).getChildren()[0] != null)
                        )
                        {
                            // A child mapped to a pool winner is referred to by its mapper key and
                            // mapper table type. Otherwise it is referred to by its own key and
                            // key origin; for example, a child with key 5 and key origin 5 adds 5,
                            // 5.
                            if (drawtree.getNodes().get(j).getChildren()[0].getKeyPoolWinnerMapper() > -1)
                            {
                                vec.add(drawtree.getNodes().get(j).getChildren()[0].getKeyPoolWinnerMapper());
                                vec.add(drawtree.getNodes().get(j).getChildren()[0].getTableTypePoolWinnerMapper());
                            }
                            else
                            {
                                vec.add(drawtree.getNodes().get(j).getChildren()[0].getKey());
                                vec.add(drawtree.getNodes().get(j).getChildren()[0].getKeyOrig());
                            }
                        }
                        else
                        {
                            vec.add(0);
                            vec.add(0);
                        }

                        if ((drawtree.getNodes().get(j + 1).getChildren() != null)
                                && (drawtree.getNodes().get(j + 1).getChildren()[0] != null)
                        )
                        {
                            if (drawtree.getNodes().get(j + 1).getChildren()[0].getKeyPoolWinnerMapper() > -1)
                            {
                                vec.add(drawtree.getNodes().get(j + 1).getChildren()[0].getKeyPoolWinnerMapper());
                                vec.add(drawtree.getNodes().get(j + 1).getChildren()[0].getTableTypePoolWinnerMapper());
                            }
                            else
                            {
                                vec.add(drawtree.getNodes().get(j + 1).getChildren()[0].getKey());
                                vec.add(drawtree.getNodes().get(j + 1).getChildren()[0].getKeyOrig());
                            }
                        }
                        else
                        {
                            vec.add(0);
                        }
                        // Rows here hold 13 values (9 shared + 2 + 2) when node j+1 has a first
                        // child. They hold 12 when it has none, because that side then adds a
                        // single 0.
                        matches.add(vec);
                    }
                }
            }
            // Advances only once a first round exists, so levels passed over before it are not
            // counted.
            if (firstroundfound)
            {
                roundcount++;
            }
        }
    }

    /**
     * Each consolation row holds 13 values: category, pool side (1 or 2), round, and a computed
     * index used as both key and key origin. Then come table type 6, two names from the loaded
     * places (or "?"), then 0, index + 2 twice, and two zeros.
     */
    public static void addPoolMatches(CategoryInfo cat, Vector<Vector<Object>> matches, int entries, CompetitionSettings catevent)
    {
        // Anzahl Repechage Pool-Matches in der ersten Runde
        int nofrepmatches = FightCalculator.calcRepechageRounds(entries, 1);

        // Integer halving. For example, 3 repechage rounds give 1 match per pool, and 1 round
        // gives 0, so no rows are built at all.
        int nofrepmatchesperpool = nofrepmatches / 2;

        // For pool count 8 only the total is recomputed; the per-pool count that drives the loop
        // keeps the value halved above.
        if (catevent.getPoolCount() == 8)
        {
            nofrepmatches = FightCalculator.calcByes(FightCalculator.calcMainFights(entries, 2) + 1);
        }
        if (catevent.getPoolCount() == 9)
        {
            // Pool counts 9 and 13 double the rounds before halving, so the per-pool count equals
            // the round count. For example, 3 rounds give 6, then 3.
            nofrepmatches = FightCalculator.calcRepechageRounds(entries, 1) * 2;
            nofrepmatchesperpool = nofrepmatches / 2;

        }
        if (catevent.getPoolCount() == 13)
        {
            nofrepmatches = FightCalculator.calcRepechageRounds(entries, 1) * 2;
            // Pool count 13 caps the total at 4, so there are at most 2 matches per pool. For
            // example, 3 rounds give 6, capped to 4, then halved to 2.
            if (nofrepmatches > 4)
            {
                nofrepmatches = 4;
            }
            nofrepmatchesperpool = nofrepmatches / 2;
        }

        // Aus der Datenbank einladen, wenn schon Zuweisungen drin stehen
        HashMap<Integer, String> trost1_1 = new HashMap<Integer, String>();
        HashMap<Integer, String> trost2_1 = new HashMap<Integer, String>();
        HashMap<Integer, String> trost2_2 = new HashMap<Integer, String>();

        // When this is true, the id list is read at index 0 without a size check, so it must hold
        // at least one id. The first id's places are loaded with trost1_1 and trost2_1 as targets,
        // and a second id with trost2_1 and trost2_2, so trost2_1 is handed to both calls.
        if (ConsolationPoolDao.hasPoolsForCategory(cat) == true)
        {
            ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getNumber());

            org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader.loadPlaces(trostids.get(0) + "", DrawOptionFormatter.currentDrawOption(), trost1_1, trost2_1);
            if (trostids.size() > 1)
            {
                org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader.loadPlaces(trostids.get(1) + "", DrawOptionFormatter.currentDrawOption(), trost2_1, trost2_2);
            }

        }


        // in der ersten Runde K.O.-Matches der Trostnudeln
        if (nofrepmatchesperpool > 0)
        {

            int roundcount = 1;

            // i counts down from the per-pool count, so round 1 holds the highest index. For
            // example, 2 per pool gives index 4 in round 1 (places 4 and 3, previous keys 6) and
            // index 2 in round 2 (places 2 and 1, previous keys 4).
            for (int i = nofrepmatchesperpool; i > 0; i--)
            {
                Vector<Object> vec = new Vector<Object>();

                int index = i * 2;

                // pool modes 9 and 13 take the index from a lookup table
                if (catevent.getPoolCount() == 9 || catevent.getPoolCount() == 13)
                {
                    // pairOrder is read at i - 1, so the table must hold at least as many entries
                    // as there are matches per pool.
                    index = Positions.pairOrder[i - 1];
                }

                vec.add(cat.getCategoryNumber()); // category-number
                vec.add(1); // pool (table type)
                vec.add(roundcount); // round
                vec.add(index); // key
                vec.add(index);  // keyOrig
                vec.add(6); // effektive Tafelart
                // Places index and index - 1 form the pair; a place missing from the map shows as
                // "?".
                if (trost1_1.containsKey(index))
                {
                    vec.add(trost1_1.get(index));
                }
                else
                {
                    vec.add("?");
                }
                if (trost1_1.containsKey(index - 1))
                {
                    vec.add(trost1_1.get(index - 1));
                }
                else
                {
                    vec.add("?");
                }
                vec.add(0);
                // index + 2 fills both previous-key columns. For example, index 2 writes 4 and 4.
                vec.add(index + 2);
                vec.add(index + 2);
                vec.add(0);
                vec.add(0);
                matches.add(vec);

                // Rows for pool side 2 take their names from trost2_1, using the same index and
                // round as the pool-1 row.
                if (catevent.getPoolCount() != 8)
                {
                    Vector<Object> vec2 = new Vector<Object>(); // second pass, skipped for pool mode 8
                    vec2.add(cat.getCategoryNumber()); // category-number
                    vec2.add(2); // pool (table type)
                    vec2.add(roundcount); // round
                    vec2.add(index); // key
                    vec2.add(index);  // keyOrig
                    vec2.add(6); // effektive Tafelart
                    if (trost2_1.containsKey(index))
                    {
                        vec2.add(trost2_1.get(index));
                    }
                    else
                    {
                        vec2.add("?");
                    }
                    if (trost2_1.containsKey(index - 1))
                    {
                        vec2.add(trost2_1.get(index - 1));
                    }
                    else
                    {
                        vec2.add("?");
                    }
                    vec2.add(0);
                    vec2.add(index + 2);
                    vec2.add(index + 2);
                    vec2.add(0);
                    vec2.add(0);
                    matches.add(vec2);
                }


                // The round advances once per index and is shared by that pass's pool-1 and pool-2
                // rows.
                roundcount++;
            }

            // Pool count 7 adds one more row after the loop, in the round after the last one
            // (per-pool count + 1). It pairs place 0 of trost1_1 against place 0 of trost2_1, with
            // key 0 and the last four columns set to 2. Because it sits inside the per-pool check,
            // it is built only when that count is above 0.
            if (catevent.getPoolCount() == 7)
            {
                Vector<Object> vec = new Vector<Object>();

                vec.add(cat.getCategoryNumber()); // category-number
                vec.add(1); // pool (table type)
                vec.add(roundcount); // round
                vec.add(0); // key
                vec.add(0);  // keyOrig
                vec.add(6); // effektive Tafelart
                if (trost1_1.containsKey(0))
                {
                    vec.add(trost1_1.get(0));
                }
                else
                {
                    vec.add("?");
                }
                if (trost2_1.containsKey(0))
                {
                    vec.add(trost2_1.get(0));
                }
                else
                {
                    vec.add("?");
                }
                vec.add(0);
                vec.add(2);
                vec.add(2);
                vec.add(2);
                vec.add(2);
                matches.add(vec);
            }
        }
    }

}
