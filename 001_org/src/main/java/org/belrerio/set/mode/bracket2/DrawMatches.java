/*
 * Builds rows that describe the matches of a category's draw and appends them to a list the caller
 * supplies. Each row is a nine-element Vector: category number, pool, round, key, original key,
 * table type, first name, second name, and a flag that is 1 only for a pairing on a level of
 * exactly two nodes. Pool rounds come from trees built for each pool. Later rounds come from the
 * saved final tree or, before pool results exist, from an empty reference tree placed by the
 * layout helpers. Consolation rows come from repechage places. Tree walks go from the deepest
 * level up, read nodes in pairs after sorting, and reset the tree's collected-node and search
 * state before each use.
 */
package org.belrerio.set.mode.bracket2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawGenerator;
import org.belrerio.set.mode.elimination.auslosung.pooltable.SingleDrawLayout;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeBuilder;
import org.belrerio.set.tree.TreeNode;

/**
 * Holds only static methods and no fields, so it keeps nothing between calls; rows build up only
 * in the matches list passed in.
 */
public class DrawMatches {
    
    
    /**
     * Appends pool rows for every pool the event lists for this category, in the order listPools
     * returns them. Pools with more than four competitors are read from a subtree whose root
     * children are the pairings. Smaller pools use a level walk, and only the opening level of
     * that walk produces rows.
     */
    public static void addPoolMatches(
            CategoryInfo cat,
            Vector<Vector<Object>> matches,
            CompetitionSettings catev,
            int entries) {
        
        
        // listPools
        ArrayList<String> pools = ResultQueries2.listPools(cat, EventData.getInstance().getNumber());
        
        // Each pool is handled on its own, with a new tree and a new competitor count.
        for (int p=0; p<pools.size(); p++) {
            
            SearchTree drawtree;
            
            // Pool identifiers come back as strings, so a non-numeric one makes parseInt throw
            // NumberFormatException here.
            int poolnr = Integer.parseInt(pools.get(p));
            
            // getCompetitorsInPool
            int compcount = 0;
            
            // Only a team value of exactly "t" counts teams; any other value counts individuals. A
            // null team value would make equals throw.
            if (cat.getTeam().equals("t")) {
                compcount = ResultQueries2.countTeamsInPool(
                        cat, EventData.getInstance().getNumber(), poolnr);
            } else {
                compcount = ResultQueries2.countIndividualsInPool(
                        cat, EventData.getInstance().getNumber(), poolnr);
            }
            
            // Five or more competitors: each child of the subtree root is one pairing whose two
            // children hold the opponents.
            if (compcount > 4) {
                drawtree = BracketBuilder.buildPoolSubtree(
                        cat, 
                        DrawOptionFormatter.currentDrawOption(),
                        poolnr);
                
                TreeNode root = drawtree.getRoot();
                // Rows follow the order of the root's child array, not a sorted order.
                for (int i=0; i<root.getChildren().length; i++) {
                    // A pairing is skipped when the child slot is null, when either opponent node
                    // is null, or when the left opponent's name id is not positive, so unfilled
                    // slots give no row.
                    if (root.getChildren()[i] != null && 
                            root.getChildren()[i].getChildren()[0] != null && 
                            root.getChildren()[i].getChildren()[1] != null &&
                        root.getChildren()[i].getChildren()[0].getNameId() > 0) {
                        
                        Vector<Object> vec = new Vector<Object>();
                        
                        vec.add(cat.getCategoryNumber());
                        // The pool column is taken from the node itself, while the small-pool
                        // branch writes the loop position p+1.
                        vec.add(root.getChildren()[i].getChildren()[0].getPool());
                        vec.add(1);
                        // Key and original key are written one higher than on the node, so a node
                        // key of 0 becomes 1 and 7 becomes 8.
                        vec.add(root.getChildren()[i].getChildren()[0].getKey()+1);
                        vec.add(root.getChildren()[i].getChildren()[0].getKeyOrig()+1);
                        vec.add(root.getChildren()[i].getChildren()[0].getTableType());
                        
                        if (root.getChildren()[i].getChildren()[0].getNameId() > 0) {
                            vec.add(root.getChildren()[i].getChildren()[0].getFirstName() + " "
                            + root.getChildren()[i].getChildren()[0].getLastName());
                        } else {
                            vec.add("?");
                        }
                        if (root.getChildren()[i].getChildren()[1].getNameId() > 0) {
                            vec.add(root.getChildren()[i].getChildren()[1].getFirstName() + " "
                            + root.getChildren()[i].getChildren()[1].getLastName());
                        } else {
                            vec.add("?");
                        }
                        // The final flag is always 0 for pairings taken from the subtree.
                        vec.add(0);
                        matches.add(vec);

                    }
                }
            } else {
                // Four or fewer competitors: the whole pool tree is walked level by level, from
                // treelevels down to 1.
                drawtree = BracketBuilder.buildPoolTree(
                        cat, 
                        DrawOptionFormatter.currentDrawOption(),
                        poolnr);
                
                int treelevels = drawtree.countLevels();
                boolean firstroundfound = false;
                // Round numbering starts at 1 here. The seeded methods start at 2, so their rows
                // follow these.
                int roundcount = 1;
                for (int i=treelevels; i>0; i--) {
                    // The collected-node list belongs to the tree, so it is cleared before each
                    // level; otherwise nodes of the previous level would be mixed in. Sorting in
                    // ascending order lets nodes j and j+1 be read as one pairing.
                    drawtree.clearNodes();
                    drawtree.collectLevel(i, null);
                    drawtree.sortAscending();
                    // A level with a single node has nothing to pair.
                    if (drawtree.getNodes().size() > 1) {
                        // Only the first level that holds a node with a positive name id produces
                        // rows. Every later level only advances roundcount.
                        if (!firstroundfound) {
                            // Steps by two and reads j+1, so each level must hold an even number
                            // of nodes; an odd count would make get(j+1) run past the end.
                            for (int j=0; j<drawtree.getNodes().size(); j+=2) {
                                if (drawtree.getNodes().get(j).getNameId() > 0) {
                                    firstroundfound = true;
                                    Vector<Object> vec = new Vector<Object>();
                                    vec.add(cat.getCategoryNumber());
                                    // The pool column here is the one-based position in the listed
                                    // pools: the third listed pool gives 3, whatever its parsed
                                    // number is.
                                    vec.add(p+1);
                                    vec.add(roundcount);
                                    // Unlike the large-pool branch, key and original key are
                                    // written as they are on the node.
                                    vec.add(drawtree.getNodes().get(j).getKey());
                                    vec.add(drawtree.getNodes().get(j).getKeyOrig());
                                    vec.add(drawtree.getNodes().get(j).getTableType());
                                    if (drawtree.getNodes().get(j).getNameId() > 0) {
                                        vec.add(drawtree.getNodes().get(j).getFirstName() + " "
                                        + drawtree.getNodes().get(j).getLastName());
                                    } else {
                                        vec.add("?");
                                    }
                                    if (drawtree.getNodes().get(j+1).getNameId() > 0) {
                                        vec.add(drawtree.getNodes().get(j+1).getFirstName() + " "
                                        + drawtree.getNodes().get(j+1).getLastName());
                                    } else {
                                        vec.add("?");
                                    }
                                    // Flag 1 marks a pairing taken from a level of exactly two
                                    // nodes; larger levels give 0.
                                    if (drawtree.getNodes().size() == 2) {
                                        vec.add(1);
                                    } else {
                                        vec.add(0);
                                    }
                                    matches.add(vec);
                                }
                            }
                        }
                    }
                    // Once the opening level is found, roundcount is raised after that level and
                    // after each level above it.
                    if (firstroundfound) {
                        roundcount++;
                    }
                }
            }
        }
        
    }
    
    
    
    /**
     * Appends rows for the rounds after the pools, numbered from 2. With saved pool results it
     * reads the final tree with real names. Otherwise it builds an empty reference tree from the
     * seeding layout, marks the occupied slots, and writes placeholder rows with "?" names. Up to
     * 8 pools use a 31-slot layout with keys raised by 32 and table type 3. More pools use a
     * 63-slot layout with unchanged keys and table type 4.
     */
    public static void addSeededMatches(
            CategoryInfo cat,
            Vector<Vector<Object>> matches,
            CompetitionSettings catev,
            int entries) {
        
        int[] x1;
        int[] y1;
        
        // Saved pool results decide whether the final tree has real entrants or whether only the
        // bracket shape can be produced.
        boolean issaved = PoolResultQueries.hasSavedResults(
                cat, EventData.getInstance().getNumber());
        
        if (issaved) {
            SearchTree drawtree = BracketBuilder.buildFinalTree(
                    cat, 
                    DrawOptionFormatter.currentDrawOption());
            
            int treelevels = drawtree.countLevels();
            boolean firstroundfound = false;
            // Starts at 2 so these rounds follow the round-1 rows that addPoolMatches writes.
            int roundcount = 2;
            for (int i=treelevels; i>0; i--) {
                drawtree.clearNodes();
                drawtree.collectLevel(i, null);
                drawtree.sortAscending();
                if (drawtree.getNodes().size() > 1) {
                    // On the opening level, only pairings whose left node has a positive name id
                    // are written. On every later level, all pairings are written.
                    if (!firstroundfound) {
                        for (int j=0; j<drawtree.getNodes().size(); j+=2) {
                            if (drawtree.getNodes().get(j).getNameId() > 0) {
                                firstroundfound = true;
                                Vector<Object> vec = new Vector<Object>();
                                vec.add(cat.getCategoryNumber());
                                // The pool column comes from the node, so rows in the final tree
                                // keep the pool recorded on each node.
                                vec.add(drawtree.getNodes().get(j).getPool());
                                vec.add(roundcount);
                                vec.add(drawtree.getNodes().get(j).getKey());
                                vec.add(drawtree.getNodes().get(j).getKeyOrig());
                                vec.add(drawtree.getNodes().get(j).getTableType());

                                if (drawtree.getNodes().get(j).getNameId() > 0) {
                                    vec.add(drawtree.getNodes().get(j).getFirstName() + " "
                                    + drawtree.getNodes().get(j).getLastName());
                                } else {
                                    vec.add("?");
                                }
                                if (drawtree.getNodes().get(j+1).getNameId() > 0) {
                                    vec.add(drawtree.getNodes().get(j+1).getFirstName() + " "
                                    + drawtree.getNodes().get(j+1).getLastName());
                                } else {
                                    vec.add("?");
                                }
                                if (drawtree.getNodes().size() == 2) {
                                    vec.add(1);
                                } else {
                                    vec.add(0);
                                }
                                matches.add(vec);
                            }
                        }
                        
                    } else {
                        // Later levels write every pair regardless of name id, so slots not yet
                        // filled come out as "?".
                        for (int j=0; j<drawtree.getNodes().size(); j+=2) {
                            
                            firstroundfound = true;
                            Vector<Object> vec = new Vector<Object>();
                            vec.add(cat.getCategoryNumber());
                            vec.add(drawtree.getNodes().get(j).getPool());
                            vec.add(roundcount);
                            vec.add(drawtree.getNodes().get(j).getKey());
                            vec.add(drawtree.getNodes().get(j).getKeyOrig());
                            vec.add(drawtree.getNodes().get(j).getTableType());

                            if (drawtree.getNodes().get(j).getNameId() > 0) {
                                vec.add(drawtree.getNodes().get(j).getFirstName() + " "
                                + drawtree.getNodes().get(j).getLastName());
                            } else {
                                vec.add("?");
                            }
                            if (drawtree.getNodes().get(j+1).getNameId() > 0) {
                                vec.add(drawtree.getNodes().get(j+1).getFirstName() + " "
                                + drawtree.getNodes().get(j+1).getLastName());
                            } else {
                                vec.add("?");
                            }
                            // A level of two nodes again gives flag 1, so the pairing just below
                            // the root level is marked.
                            if (drawtree.getNodes().size() == 2) {
                                vec.add(1);
                            } else {
                                vec.add(0);
                            }
                            matches.add(vec);
                            
                        }
                    }
                }
                
                // roundcount stays at 2 until a level with a named left node is reached, so empty
                // lower levels use up no round number.
                if (firstroundfound) {
                    roundcount++;
                }
            }
            
        } else {
        
            // getPoolsCount
            int pc = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
            // getSeedMode
            int seedmode;

            // The seed mode is passed unchanged to whichever layout helper runs below.
            seedmode = DrawQueries.getSeedMode(cat);

            // Up to 8 pools use the 31-slot layout; more pools switch to the 63-slot layout.
            if (pc <= 8) {

                int fieldcount = 31;
                int tcount = 4;
                // Every name is "?", so the layout has no real names to place. Of its outputs,
                // only fieldpos is read afterwards.
                String[] firstNames = new String[2*pc];
                String[] lastNames = new String[2*pc];
                for (int i=0; i<firstNames.length; i++) {
                    firstNames[i] = "?";
                    lastNames[i] = "?";
                }
                String[] newFirstNames = new String[fieldcount];
                String[] newLastNames = new String[fieldcount];
                x1 = new int[fieldcount];
                y1 = new int[fieldcount];
                int[] fieldpos = new int[fieldcount];
                // The fieldpos entries filled here are used as tree keys in the marking loop
                // below.
                SingleDrawLayout.layoutDraw(
                        firstNames, 
                        lastNames,
                        newFirstNames, 
                        newLastNames,
                        x1,
                        y1, 
                        fieldpos,
                        cat,
                        true,
                        1,
                        seedmode);
                
                // create tree
                SearchTree refbaum = TreeBuilder.buildTree(fieldcount, tcount);
                
                // check, if tree has users !
                for (int i=0; i<fieldpos.length; i++) {
                    // The tree keeps the found node and a stop flag from one search to the next,
                    // so both are reset before every lookup. Without that, a key that is not found
                    // would still report the node from the previous lookup.
                    refbaum.setFoundNode(null);
                    refbaum.setStopSearch(false);
                    refbaum.findByKey(fieldpos[i], null);
                    
                    if (refbaum.getFoundNode() != null) {
                        // Name id 1 only marks the slot as occupied, so the level walk below
                        // treats it as a named entrant.
                        refbaum.getFoundNode().setNameId(1);
                    }
                } 

                // Same walk as with saved results, but the rows carry pool 1, "?" names, and fixed
                // table type.
                int treelevels = refbaum.countLevels();
                boolean firstroundfound = false;
                int roundcount = 2;
                for (int i=treelevels; i>0; i--) {
                    refbaum.clearNodes();
                    refbaum.collectLevel(i, null);
                    refbaum.sortAscending();
                    // The marked nodes decide which level counts as the opening round, exactly as
                    // real name ids do in the saved case.
                    if (refbaum.getNodes().size() > 1) {
                        if (!firstroundfound) {
                            for (int j=0; j<refbaum.getNodes().size(); j+=2) {
                                if (refbaum.getNodes().get(j).getNameId() > 0) {
                                    firstroundfound = true;
                                    Vector<Object> vec = new Vector<Object>();
                                    vec.add(cat.getCategoryNumber());
                                    vec.add(1);
                                    vec.add(roundcount);
                                    // Both key columns are raised by 32 for this layout: node key
                                    // 5 is written as 37. The 63-slot layout writes keys
                                    // unchanged.
                                    vec.add(refbaum.getNodes().get(j).getKey()+32);
                                    vec.add(refbaum.getNodes().get(j).getKey()+32);
                                    // Table type 3 identifies rows from the 31-slot layout; the
                                    // 63-slot branch writes 4.
                                    vec.add(3);
                                    vec.add("?");
                                    vec.add("?");
                                    if (refbaum.getNodes().size() == 2) {
                                        vec.add(1);
                                    } else {
                                        vec.add(0);
                                    }
                                    matches.add(vec);
                                }
                            }

                        } else {
                            for (int j=0; j<refbaum.getNodes().size(); j+=2) {
                                firstroundfound = true;
                                Vector<Object> vec = new Vector<Object>();
                                vec.add(cat.getCategoryNumber());
                                vec.add(1);
                                vec.add(roundcount);
                                vec.add(refbaum.getNodes().get(j).getKey()+32);
                                vec.add(refbaum.getNodes().get(j).getKey()+32);
                                vec.add(3);
                                vec.add("?");
                                vec.add("?");
                                if (refbaum.getNodes().size() == 2) {
                                    vec.add(1);
                                } else {
                                    vec.add(0);
                                }
                                matches.add(vec);
                            }
                        }
                    }

                    if (firstroundfound) {
                        roundcount++;
                    }
                }
            } else {

                // More than 8 pools: DrawGenerator replaces layoutDraw, on 63 slots with tcount 5,
                // and the names start empty instead of "?".
                int fieldcount = 63;
                int tcount = 5;
                String[] firstNames = new String[2*pc];
                String[] lastNames = new String[2*pc];
                for (int i=0; i<firstNames.length; i++) {
                    firstNames[i] = "";
                    lastNames[i] = "";
                }
                String[] newFirstNames = new String[fieldcount];
                String[] newLastNames = new String[fieldcount];
                x1 = new int[fieldcount];
                y1 = new int[fieldcount];
                int[] fieldpos = new int[fieldcount];
                // The argument order differs from layoutDraw: the 1 comes before cat, and no
                // boolean is passed.
                DrawGenerator.generate(
                        firstNames, 
                        lastNames,
                        newFirstNames, 
                        newLastNames,
                        x1, 
                        y1, 
                        fieldpos,
                        1,
                        cat,
                        seedmode);
                
                // create tree
                SearchTree refbaum = TreeBuilder.buildTree(fieldcount, tcount);
                
                // check, if tree has users !
                for (int i=0; i<fieldpos.length; i++) {
                    refbaum.setFoundNode(null);
                    refbaum.setStopSearch(false);
                    // Same reset-then-search sequence as in the 31-slot branch, here over 63
                    // fieldpos entries.
                    refbaum.findByKey(fieldpos[i], null);
                    
                    if (refbaum.getFoundNode() != null) {
                        refbaum.getFoundNode().setNameId(1);
                    }
                } 
                
                int treelevels = refbaum.countLevels();
                boolean firstroundfound = false;
                int roundcount = 2;
                for (int i=treelevels; i>0; i--) {
                    refbaum.clearNodes();
                    refbaum.collectLevel(i, null);
                    refbaum.sortAscending();
                    if (refbaum.getNodes().size() > 1) {
                        if (!firstroundfound) {
                            for (int j=0; j<refbaum.getNodes().size(); j+=2) {
                                if (refbaum.getNodes().get(j).getNameId() > 0) {
                                    firstroundfound = true;
                                    Vector<Object> vec = new Vector<Object>();
                                    vec.add(cat.getCategoryNumber());
                                    vec.add(1);
                                    vec.add(roundcount);
                                    // Keys are written as they are on the node, without the 32
                                    // offset of the smaller layout.
                                    vec.add(refbaum.getNodes().get(j).getKey());
                                    vec.add(refbaum.getNodes().get(j).getKey());
                                    // Table type 4 identifies rows from the 63-slot layout.
                                    vec.add(4);
                                    vec.add("?");
                                    vec.add("?");
                                    
                                    if (refbaum.getNodes().size() == 2) {
                                        vec.add(1);
                                    } else {
                                        vec.add(0);
                                    }
                                    matches.add(vec);
                                }
                            }

                        } else {
                            for (int j=0; j<refbaum.getNodes().size(); j+=2) {
                                firstroundfound = true;
                                Vector<Object> vec = new Vector<Object>();
                                vec.add(cat.getCategoryNumber());
                                vec.add(1);
                                vec.add(roundcount);
                                vec.add(refbaum.getNodes().get(j).getKey());
                                vec.add(refbaum.getNodes().get(j).getKey());
                                vec.add(4);
                                vec.add("?");
                                vec.add("?");
                                if (refbaum.getNodes().size() == 2) {
                                    vec.add(1);
                                } else {
                                    vec.add(0);
                                }
                                matches.add(vec);
                            }
                        }
                    }

                    if (firstroundfound) {
                        roundcount++;
                    }
                }                
            }            
            
            
        }
    }
    
    
    /**
     * Same flow and rows as addSeededMatches, with two differences. Up to 16 pools stay on the
     * 31-slot layout. The placeholder name arrays hold one entry per pool instead of two. For
     * example, 10 pools stay on 31 slots here with 10 names, where addSeededMatches would switch
     * to 63 slots.
     */
    public static void addSeededMatchesAlt(
            CategoryInfo cat,
            Vector<Vector<Object>> matches,
            CompetitionSettings catev,
            int entries) {
        
        int[] x1;
        int[] y1;
        
        boolean issaved = PoolResultQueries.hasSavedResults(
                cat, EventData.getInstance().getNumber());
        
        if (issaved) {
            // With saved results this branch is the same as in addSeededMatches: real names, pool
            // from each node, rounds from 2.
            SearchTree drawtree = BracketBuilder.buildFinalTree(
                    cat, 
                    DrawOptionFormatter.currentDrawOption());
            
            int treelevels = drawtree.countLevels();
            boolean firstroundfound = false;
            int roundcount = 2;
            for (int i=treelevels; i>0; i--) {
                drawtree.clearNodes();
                drawtree.collectLevel(i, null);
                drawtree.sortAscending();
                if (drawtree.getNodes().size() > 1) {
                    if (!firstroundfound) {
                        for (int j=0; j<drawtree.getNodes().size(); j+=2) {
                            if (drawtree.getNodes().get(j).getNameId() > 0) {
                                firstroundfound = true;
                                Vector<Object> vec = new Vector<Object>();
                                vec.add(cat.getCategoryNumber());
                                vec.add(drawtree.getNodes().get(j).getPool());
                                vec.add(roundcount);
                                vec.add(drawtree.getNodes().get(j).getKey());
                                vec.add(drawtree.getNodes().get(j).getKeyOrig());
                                vec.add(drawtree.getNodes().get(j).getTableType());

                                if (drawtree.getNodes().get(j).getNameId() > 0) {
                                    vec.add(drawtree.getNodes().get(j).getFirstName() + " "
                                    + drawtree.getNodes().get(j).getLastName());
                                } else {
                                    vec.add("?");
                                }
                                if (drawtree.getNodes().get(j+1).getNameId() > 0) {
                                    vec.add(drawtree.getNodes().get(j+1).getFirstName() + " "
                                    + drawtree.getNodes().get(j+1).getLastName());
                                } else {
                                    vec.add("?");
                                }
                                if (drawtree.getNodes().size() == 2) {
                                    vec.add(1);
                                } else {
                                    vec.add(0);
                                }
                                matches.add(vec);
                            }
                        }
                        
                    } else {
                        for (int j=0; j<drawtree.getNodes().size(); j+=2) {
                            
                            firstroundfound = true;
                            Vector<Object> vec = new Vector<Object>();
                            vec.add(cat.getCategoryNumber());
                            vec.add(drawtree.getNodes().get(j).getPool());
                            vec.add(roundcount);
                            vec.add(drawtree.getNodes().get(j).getKey());
                            vec.add(drawtree.getNodes().get(j).getKeyOrig());
                            vec.add(drawtree.getNodes().get(j).getTableType());

                            if (drawtree.getNodes().get(j).getNameId() > 0) {
                                vec.add(drawtree.getNodes().get(j).getFirstName() + " "
                                + drawtree.getNodes().get(j).getLastName());
                            } else {
                                vec.add("?");
                            }
                            if (drawtree.getNodes().get(j+1).getNameId() > 0) {
                                vec.add(drawtree.getNodes().get(j+1).getFirstName() + " "
                                + drawtree.getNodes().get(j+1).getLastName());
                            } else {
                                vec.add("?");
                            }
                            if (drawtree.getNodes().size() == 2) {
                                vec.add(1);
                            } else {
                                vec.add(0);
                            }
                            matches.add(vec);
                            
                        }
                    }
                }
                
                if (firstroundfound) {
                    roundcount++;
                }
            }
            
        } else {
        
            // getPoolsCount
            int pc = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
            // getSeedMode
            int seedmode;

            seedmode = DrawQueries.getSeedMode(cat);

            // The threshold here is 16, where addSeededMatches uses 8.
            if (pc <= 16) {

                int fieldcount = 31;
                int tcount = 4;
                // One placeholder name entry per pool here, against two per pool in
                // addSeededMatches.
                String[] firstNames = new String[pc];
                String[] lastNames = new String[pc];
                for (int i=0; i<firstNames.length; i++) {
                    firstNames[i] = "?";
                    lastNames[i] = "?";
                }
                String[] newFirstNames = new String[fieldcount];
                String[] newLastNames = new String[fieldcount];
                x1 = new int[fieldcount];
                y1 = new int[fieldcount];
                int[] fieldpos = new int[fieldcount];
                SingleDrawLayout.layoutDraw(
                        firstNames, 
                        lastNames,
                        newFirstNames, 
                        newLastNames,
                        x1, 
                        y1, 
                        fieldpos,
                        cat,
                        true,
                        1,
                        seedmode);
                
                
                // create tree
                SearchTree refbaum = TreeBuilder.buildTree(fieldcount, tcount);
                
                // check, if tree has users !
                for (int i=0; i<fieldpos.length; i++) {
                    // The search state is reset before each lookup so that a missed key cannot
                    // return the previous node.
                    refbaum.setFoundNode(null);
                    refbaum.setStopSearch(false);
                    refbaum.findByKey(fieldpos[i], null);
                    
                    if (refbaum.getFoundNode() != null) {
                        refbaum.getFoundNode().setNameId(1);
                    }
                } 

                int treelevels = refbaum.countLevels();
                boolean firstroundfound = false;
                int roundcount = 2;
                for (int i=treelevels; i>0; i--) {
                    refbaum.clearNodes();
                    refbaum.collectLevel(i, null);
                    refbaum.sortAscending();
                    if (refbaum.getNodes().size() > 1) {
                        if (!firstroundfound) {
                            for (int j=0; j<refbaum.getNodes().size(); j+=2) {
                                if (refbaum.getNodes().get(j).getNameId() > 0) {
                                    firstroundfound = true;
                                    Vector<Object> vec = new Vector<Object>();
                                    vec.add(cat.getCategoryNumber());
                                    vec.add(1);
                                    vec.add(roundcount);
                                    // Keys are raised by 32 here too, so node key 3 is written as
                                    // 35, with table type 3.
                                    vec.add(refbaum.getNodes().get(j).getKey()+32);
                                    vec.add(refbaum.getNodes().get(j).getKey()+32);
                                    vec.add(3);
                                    vec.add("?");
                                    vec.add("?");
                                    if (refbaum.getNodes().size() == 2) {
                                        vec.add(1);
                                    } else {
                                        vec.add(0);
                                    }
                                    matches.add(vec);
                                }
                            }

                        } else {
                            for (int j=0; j<refbaum.getNodes().size(); j+=2) {
                                firstroundfound = true;
                                Vector<Object> vec = new Vector<Object>();
                                vec.add(cat.getCategoryNumber());
                                vec.add(1);
                                vec.add(roundcount);
                                vec.add(refbaum.getNodes().get(j).getKey()+32);
                                vec.add(refbaum.getNodes().get(j).getKey()+32);
                                vec.add(3);
                                vec.add("?");
                                vec.add("?");
                                if (refbaum.getNodes().size() == 2) {
                                    vec.add(1);
                                } else {
                                    vec.add(0);
                                }
                                matches.add(vec);
                            }
                        }
                    }

                    if (firstroundfound) {
                        roundcount++;
                    }
                }
            } else {

                int fieldcount = 63;
                int tcount = 5;
                // Empty names as in the other 63-slot branch, but only pc entries long.
                String[] firstNames = new String[pc];
                String[] lastNames = new String[pc];
                for (int i=0; i<firstNames.length; i++) {
                    firstNames[i] = "";
                    lastNames[i] = "";
                }
                String[] newFirstNames = new String[fieldcount];
                String[] newLastNames = new String[fieldcount];
                x1 = new int[fieldcount];
                y1 = new int[fieldcount];
                int[] fieldpos = new int[fieldcount];
                DrawGenerator.generate(
                        firstNames, 
                        lastNames,
                        newFirstNames, 
                        newLastNames,
                        x1, 
                        y1, 
                        fieldpos,
                        1,
                        cat,
                        seedmode);
                
                // create tree
                SearchTree refbaum = TreeBuilder.buildTree(fieldcount, tcount);
                
                // check, if tree has users !
                for (int i=0; i<fieldpos.length; i++) {
                    refbaum.setFoundNode(null);
                    refbaum.setStopSearch(false);
                    refbaum.findByKey(fieldpos[i], null);
                    
                    if (refbaum.getFoundNode() != null) {
                        refbaum.getFoundNode().setNameId(1);
                    }
                } 
                
                int treelevels = refbaum.countLevels();
                boolean firstroundfound = false;
                int roundcount = 2;
                for (int i=treelevels; i>0; i--) {
                    refbaum.clearNodes();
                    refbaum.collectLevel(i, null);
                    refbaum.sortAscending();
                    if (refbaum.getNodes().size() > 1) {
                        if (!firstroundfound) {
                            for (int j=0; j<refbaum.getNodes().size(); j+=2) {
                                if (refbaum.getNodes().get(j).getNameId() > 0) {
                                    firstroundfound = true;
                                    Vector<Object> vec = new Vector<Object>();
                                    vec.add(cat.getCategoryNumber());
                                    vec.add(1);
                                    vec.add(roundcount);
                                    // Keys are unchanged and the table type is 4, matching the
                                    // 63-slot branch of addSeededMatches.
                                    vec.add(refbaum.getNodes().get(j).getKey());
                                    vec.add(refbaum.getNodes().get(j).getKey());
                                    vec.add(4);
                                    vec.add("?");
                                    vec.add("?");
                                    
                                    if (refbaum.getNodes().size() == 2) {
                                        vec.add(1);
                                    } else {
                                        vec.add(0);
                                    }
                                    matches.add(vec);
                                }
                            }

                        } else {
                            for (int j=0; j<refbaum.getNodes().size(); j+=2) {
                                firstroundfound = true;
                                Vector<Object> vec = new Vector<Object>();
                                vec.add(cat.getCategoryNumber());
                                vec.add(1);
                                vec.add(roundcount);
                                vec.add(refbaum.getNodes().get(j).getKey());
                                vec.add(refbaum.getNodes().get(j).getKey());
                                vec.add(4);
                                vec.add("?");
                                vec.add("?");
                                if (refbaum.getNodes().size() == 2) {
                                    vec.add(1);
                                } else {
                                    vec.add(0);
                                }
                                matches.add(vec);
                            }
                        }
                    }

                    if (firstroundfound) {
                        roundcount++;
                    }
                }                
            }            
            
            
        }
    }
      
    
    /**
     * Appends one consolation row: pool 1, round 1, key and original key 2, table type 6, flag 0.
     * Names come from the first consolation pool's places when such pools exist; otherwise both
     * sides are "?".
     */
    public static void addTrostMatch(
            CategoryInfo cat,
            Vector<Vector<Object>> matches) {
        
        // repechage found ?
        HashMap<Integer, String> trost1 = new HashMap<Integer, String>();
        // Filled only by loadPlaces; this method then reads trost1 alone.
        HashMap<Integer, String> trost2 = new HashMap<Integer, String>();
        // Only the first returned id is loaded. The id list must not be empty when pools are
        // reported, or get(0) throws IndexOutOfBoundsException.
        if (ConsolationPoolDao.hasPoolsForCategory(cat)) {
            ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(
                    cat, EventData.getInstance().getNumber());
            
            // The id is passed as its decimal string. loadPlaces fills trost1 and trost2, which
            // are then read by integer keys 2 and 1.
            RepechageLoader.loadPlaces("" + trostids.get(0), 
                    DrawOptionFormatter.currentDrawOption(), 
                    trost1, trost2);
        }
        
        // add consolation match
        Vector<Object> vec = new Vector<Object>();

        vec.add(cat.getCategoryNumber());
        vec.add(1);
        vec.add(1);
        vec.add(2);
        vec.add(2);
        vec.add(6);

        // Key 2 fills the first name column and key 1 the second, so the columns run opposite to
        // the key numbers; a missing key gives "?".
        if (trost1.containsKey(2)) {
            vec.add(trost1.get(2));
        } else {
            vec.add("?");
        }
        if (trost1.containsKey(1)) {
            vec.add(trost1.get(1));
        } else {
            vec.add("?");
        }
        // Consolation rows never set the final flag.
        vec.add(0);

        matches.add(vec);
        
    }
    
    /**
     * Like addTrostMatch, but appends two rows from one loadPlaces call: the first from trost1
     * with pool 1, the second from trost2 with pool 2.
     */
    public static void addTrostMatches(
            CategoryInfo cat,
            Vector<Vector<Object>> matches) {
        
        // repechage found ?
        HashMap<Integer, String> trost1 = new HashMap<Integer, String>();
        HashMap<Integer, String> trost2 = new HashMap<Integer, String>();
        if (ConsolationPoolDao.hasPoolsForCategory(cat)) {
            ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(
                    cat, EventData.getInstance().getNumber());
            
            RepechageLoader.loadPlaces("" + trostids.get(0), 
                    DrawOptionFormatter.currentDrawOption(), 
                    trost1, trost2);
        }
        
        // add first consolation match
        Vector<Object> vec = new Vector<Object>();

        vec.add(cat.getCategoryNumber());
        vec.add(1);
        vec.add(1);
        vec.add(2);
        vec.add(2);
        vec.add(6);

        if (trost1.containsKey(2)) {
            vec.add(trost1.get(2));
        } else {
            vec.add("?");
        }
        if (trost1.containsKey(1)) {
            vec.add(trost1.get(1));
        } else {
            vec.add("?");
        }
        vec.add(0);

        matches.add(vec);
        
        // add second consolation match
        Vector<Object> vec2 = new Vector<Object>();

        vec2.add(cat.getCategoryNumber());
        // Pool 2 is the only fixed column that differs from the first row.
        vec2.add(2);
        vec2.add(1);
        vec2.add(2);
        vec2.add(2);
        vec2.add(6);

        // trost2 is read with the same key order as trost1: key 2 fills the first name column, key
        // 1 the second.
        if (trost2.containsKey(2)) {
            vec2.add(trost2.get(2));
        } else {
            vec2.add("?");
        }
        if (trost2.containsKey(1)) {
            vec2.add(trost2.get(1));
        } else {
            vec2.add("?");
        }
        vec2.add(0);

        matches.add(vec2);             
        
    }
    
    
    
}
