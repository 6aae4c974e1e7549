/*
 * Turns an event's stored draws into one ranked result list: buildPlaceList walks each category of
 * the current event and either reads a knockout bracket and its consolation pools, or copies
 * stored results through ResultQueries when getRoundRobin is nonzero or hasCategoryData is false.
 * For a bracket the helpers run in a fixed order: winner, finalists, pool thirds, pool fifths,
 * pool sevenths, optional level-3 sevenths, then deeper rounds. All of them share per-category
 * lists of ids already placed, so the first step that places an id wins and later steps skip it. A
 * merged delete list of names excludes entries at every step. Individual and team categories take
 * parallel paths that differ only in which id list they fill and which ResultLoader call records
 * the place.
 */
package org.belrerio.set.placement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.export.ResultLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;

/**
 * Holds no fields; all state lives in the lists, maps, tree and result object passed between its
 * static methods.
 */
public class PlaceListBuilder {

    /**
     * Builds results for the current event taken from EventData, not from any argument. eventcomp
     * maps name ids to athletes, and the pool helpers call getName on the athlete they look up, so
     * every pool id needs an entry. isjudo drops the level-3 seventh places and makes deeper-round
     * numbering start at level 3 with place 9 and climb, instead of level 4 with a fixed place 11.
     */
    public static EventResults buildPlaceList(HashMap<Integer, Athlete> eventcomp, boolean isjudo) {
        EventResults relist = new EventResults();
        relist.setEvent(EventData.getInstance().getDesignation());
        relist.setDate(EventData.getInstance().getStartDate());
        // Each row is a string vector whose column 1 holds the category number; it must parse as
        // an int, or parseInt throws and the whole build stops.
        Vector<Vector<String>> categories = CategoryDao2.getCategoryRowsForEvent(EventData.getInstance().getNumber());
        for (int catIndex = 0; catIndex < categories.size(); catIndex++) {
            // Both lists are created fresh for each category, so an id placed in one category can
            // still be placed in another; within a category they stop any id from getting a second
            // place.
            ArrayList<Integer> comphasresult = new ArrayList<Integer>();
            ArrayList<Integer> comphasresultteam = new ArrayList<Integer>();
            // The number is looked up as a CategoryInfo, and its category number then feeds
            // loadCategory for the settings that decide which path is taken.
            CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(categories.get(catIndex).get(1)));
            MainFrame.getInstance().getLogger().info("Category: " + cat.getCategoryName());
            CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
            // Only categories with getRoundRobin equal to zero and with data reported by
            // hasCategoryData are ranked from the bracket; everything else falls through to the
            // stored-result path below.
            if (catevent.getRoundRobin() == 0 && ResultQueries2.hasCategoryData(cat)) {
                // The tree depends on the draw option selected at the moment of the call.
                SearchTree drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
                ArrayList<String> delcomp = new ArrayList<String>();
                ArrayList<String> delcompAdmin = new ArrayList<String>();
                // The loader fills both lists as out-parameters; merging the admin list into
                // delcomp lets every later contains check cover both with one lookup.
                DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
                delcomp.addAll(delcompAdmin);
                // Team categories are marked by getTeam equal to "t"; any other value takes the
                // individual path, here and in every step below.
                if (!cat.getTeam().equals("t")) {
                    // The winner is placed first and is the only call that passes nextcat as true,
                    // so if the root check fails no result of this category is added with true.
                    addDrawTreePlace(delcomp, drawtree, comphasresult, eventcomp, relist, cat, true);
                } else {
                    addDrawTreeTeamPlace(delcomp, drawtree, comphasresultteam, relist, cat, true);
                }
                // Runs after the winner step, so if a level-1 node carries the winner's id it is
                // already in the id list and is skipped, leaving the other finalist as place 2.
                if (!cat.getTeam().equals("t")) {
                    addRunnerUpPlaces(delcomp, drawtree, comphasresult, eventcomp, relist, cat, false);
                } else {
                    addRunnerUpTeamPlaces(delcomp, drawtree, comphasresultteam, relist, cat, false);
                }

                // Pool ids for this category and event; an empty list skips all three pool passes.
                ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getNumber());
                // The pools are read in three separate passes rather than one: every pool's thirds
                // are recorded before any fifths and every fifth before any sevenths, so results
                // appear grouped by place and an id placed higher in one pool cannot be placed
                // lower by another.
                for (int trostIndex = 0; trostIndex < trostids.size(); trostIndex++) {
                    HashMap<Integer, Integer> trost1 = new HashMap<Integer, Integer>();
                    HashMap<Integer, Integer> trost2 = new HashMap<Integer, Integer>();
                    // The pool id is passed as its decimal string; the loader fills trost1 and
                    // trost2, and the helpers read only keys 0 to 4, skipping any entry whose keys
                    // are missing.
                    RepechageLoader.loadPlayerIds("" + String.valueOf(trostids.get(trostIndex)), cat,
                            trost1, trost2);
                    if (!cat.getTeam().equals("t")) {
                        addFirstPlaceFromTrost(delcomp, trost1, trost2, comphasresult, eventcomp, relist, cat, false);
                    } else {
                        addFirstPlaceTeamFromTrost(delcomp, trost1, trost2, comphasresultteam, relist, cat, false);
                    }
                }

                // Second pass reloads each pool into fresh maps, since the maps from the first
                // pass are out of scope, and awards place 5.
                for (int trostIndex = 0; trostIndex < trostids.size(); trostIndex++) {
                    HashMap<Integer, Integer> trost1 = new HashMap<Integer, Integer>();
                    HashMap<Integer, Integer> trost2 = new HashMap<Integer, Integer>();
                    RepechageLoader.loadPlayerIds("" + String.valueOf(trostids.get(trostIndex)), cat,
                            trost1, trost2);
                    if (!cat.getTeam().equals("t")) {
                        addSecondPlaceFromTrost(delcomp, trost1, trost2, comphasresult, eventcomp, relist, cat, false);
                    } else {
                        addSecondPlaceTeamFromTrost(delcomp, trost1, trost2, comphasresultteam, relist, cat, false);
                    }
                }

                // Third pass reloads the pools once more and awards place 7 from keys 2 to 4.
                for (int trostIndex = 0; trostIndex < trostids.size(); trostIndex++) {
                    HashMap<Integer, Integer> trost1 = new HashMap<Integer, Integer>();
                    HashMap<Integer, Integer> trost2 = new HashMap<Integer, Integer>();
                    RepechageLoader.loadPlayerIds("" + String.valueOf(trostids.get(trostIndex)), cat,
                            trost1, trost2);
                    if (!cat.getTeam().equals("t")) {
                        addLowerPlaceFromTrost(delcomp, trost1, trost2, comphasresult, eventcomp, relist, cat, false);
                    } else {
                        addLowerPlaceTeamFromTrost(delcomp, trost1, trost2, comphasresultteam, relist, cat, false);
                    }
                }

                // Only non-judo runs give level-3 nodes place 7; in judo those nodes are left for
                // addPlacesByRound, which then starts at level 3. After this step addPlacesByRound
                // ranks every remaining round.
                if (!isjudo) {
                    if (!cat.getTeam().equals("t")) {
                        addLowerPlaces(delcomp, drawtree, comphasresult, eventcomp, relist, cat, false);
                    } else {
                        addLowerTeamPlaces(delcomp, drawtree, comphasresultteam, relist, cat, false);
                    }
                }

                //All other places
                addPlacesByRound(delcomp, drawtree, comphasresult, comphasresultteam, eventcomp, cat, relist, false, isjudo);
            } else {
                // Non-bracket path: the main frame's result type is set to this fixed value before
                // the stored results of the category are appended straight to relist.
                MainFrame.getInstance().setResultType(1000000000);
                ResultQueries.appendCategoryResults(relist, EventData.getInstance().getNumber(), cat.getCategoryNumber());
            }

        }
        // Categories appear in relist in the order returned by getCategoryRowsForEvent; within a
        // bracket category, results follow the order the helpers ran.
        return relist;
    }

    /**
     * Awards place 1 to the id at the root of the draw tree.
     */
    public static void addDrawTreePlace(ArrayList<String> delcomp, SearchTree drawtree, ArrayList<Integer> comphasresult,
            HashMap<Integer, Athlete> eventcomp, EventResults relist, CategoryInfo cat, boolean nextcat) {
        // The root only counts when it exists, has both children, carries a positive id, has no
        // place yet and its abbreviated display name is not in delcomp; a root id of 0 or below
        // gets nothing.
        if (drawtree.getRoot() != null && drawtree.getRoot().hasBothChildren() && drawtree.getRoot().getNameId() > 0
                && !comphasresult.contains(drawtree.getRoot().getNameId())
                && !delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getRoot().getFirstName()
                        + " " + drawtree.getRoot().getLastName(), true))) {
            // The id is recorded before the result is added, so later helpers in this category
            // skip it.
            comphasresult.add(drawtree.getRoot().getNameId());
            // The athlete comes from eventcomp by the root's id; the tree supplies only the id and
            // the name parts.
            ResultLoader.addRefereeResult(relist, 1, eventcomp.get(drawtree.getRoot().getNameId()), cat, nextcat);
        }
    }

    /**
     * Team form of the winner step: same checks, but the id goes into the team list and the result
     * carries the abbreviated name built from the node's first and last name, the same string
     * checked against delcomp.
     */
    public static void addDrawTreeTeamPlace(ArrayList<String> delcomp, SearchTree drawtree,
            ArrayList<Integer> comphasresultteam, EventResults relist, CategoryInfo cat, boolean nextcat) {
        if (drawtree.getRoot() != null && drawtree.getRoot().hasBothChildren() && drawtree.getRoot().getNameId() > 0
                && !comphasresultteam.contains(drawtree.getRoot().getNameId())
                && !delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getRoot().getFirstName()
                        + " " + drawtree.getRoot().getLastName(), true))) {
            comphasresultteam.add(drawtree.getRoot().getNameId());
            ResultLoader.addTeamResult(relist, 1, drawtree.getRoot().getNameId(), DisplayNameUtil.abbreviatedName(cat, drawtree.getRoot().getFirstName()
                    + " " + drawtree.getRoot().getLastName(), true), cat, nextcat);
        }
    }

    /**
     * Awards place 2 from the two level-1 nodes of the tree.
     */
    public static void addRunnerUpPlaces(ArrayList<String> delcomp, SearchTree drawtree, ArrayList<Integer> comphasresult,
            HashMap<Integer, Athlete> eventcomp, EventResults relist, CategoryInfo cat, boolean nextcat) {
        // clearNodes runs before collectLevel so getNodes holds only the level collected here and
        // not nodes left by the previous helper.
        drawtree.clearNodes();
        drawtree.collectLevel(1, null);
        // Requires exactly two nodes with the first one non-null; any other count awards no place
        // 2.
        if (drawtree.getNodes().size() == 2 && drawtree.getNodes().get(0) != null) {
            for (int i = 0; i < drawtree.getNodes().size(); i++) {
                // Example: root id 17 and level-1 ids 17 and 23; 17 is already in comphasresult
                // from the winner step, so only 23 receives place 2.
                if (drawtree.getNodes().get(i).getNameId() > 0 && !comphasresult.contains(drawtree.getNodes().get(i).getNameId())
                        && !delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(i).getFirstName()
                                + " " + drawtree.getNodes().get(i).getLastName(), true))) {
                    comphasresult.add(drawtree.getNodes().get(i).getNameId());
                    ResultLoader.addRefereeResult(relist, 2, eventcomp.get(drawtree.getNodes().get(i).getNameId()),
                            cat, nextcat);
                }
            }
        }
    }

    /**
     * Team form of the runner-up step, filling the team id list and naming each team by its node's
     * abbreviated name.
     */
    public static void addRunnerUpTeamPlaces(ArrayList<String> delcomp, SearchTree drawtree, ArrayList<Integer> comphasresultteam,
            EventResults relist, CategoryInfo cat, boolean nextcat) {
        drawtree.clearNodes();
        drawtree.collectLevel(1, null);
        // Same two-node rule as the individual form.
        if (drawtree.getNodes().size() == 2 && drawtree.getNodes().get(0) != null) {
            for (int i = 0; i < drawtree.getNodes().size(); i++) {
                if (drawtree.getNodes().get(i).getNameId() > 0 && !comphasresultteam.contains(drawtree.getNodes().get(i).getNameId())
                        && !delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(i).getFirstName()
                                + " " + drawtree.getNodes().get(i).getLastName(), true))) {
                    comphasresultteam.add(drawtree.getNodes().get(i).getNameId());
                    ResultLoader.addTeamResult(relist, 2, drawtree.getNodes().get(i).getNameId(),
                            DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(i).getFirstName()
                                    + " " + drawtree.getNodes().get(i).getLastName(), true), cat, nextcat);
                }
            }
        }
    }

    /**
     * Gives place 7 to every still-unplaced node on level 3; buildPlaceList calls it only when
     * isjudo is false.
     */
    public static void addLowerPlaces(ArrayList<String> delcomp, SearchTree drawtree, ArrayList<Integer> comphasresult,
            HashMap<Integer, Athlete> eventcomp, EventResults relist, CategoryInfo cat, boolean nextcat) {
        drawtree.clearNodes();
        // Level 2 is not read here; in this flow places 3 and 5 come only from the consolation
        // pools.
        drawtree.collectLevel(3, null);
        // Unlike the runner-up step any non-empty level qualifies, but the first node must be
        // non-null.
        if (drawtree.getNodes().size() > 0 && drawtree.getNodes().get(0) != null) {
            for (int i = 0; i < drawtree.getNodes().size(); i++) {
                if (drawtree.getNodes().get(i).getNameId() > 0 && !comphasresult.contains(drawtree.getNodes().get(i).getNameId())
                        && !delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(i).getFirstName()
                                + " " + drawtree.getNodes().get(i).getLastName(), true))) {
                    comphasresult.add(drawtree.getNodes().get(i).getNameId());
                    ResultLoader.addRefereeResult(relist, 7, eventcomp.get(drawtree.getNodes().get(i).getNameId()), cat, nextcat);
                }
            }
        }

    }

    /**
     * Team form of the level-3 step, awarding place 7 under the same checks.
     */
    public static void addLowerTeamPlaces(ArrayList<String> delcomp, SearchTree drawtree, ArrayList<Integer> comphasresultteam,
            EventResults relist, CategoryInfo cat, boolean nextcat) {
        drawtree.clearNodes();
        drawtree.collectLevel(3, null);
        if (drawtree.getNodes().size() > 0 && drawtree.getNodes().get(0) != null) {
            for (int i = 0; i < drawtree.getNodes().size(); i++) {
                if (drawtree.getNodes().get(i).getNameId() > 0 && !comphasresultteam.contains(drawtree.getNodes().get(i).getNameId())
                        && !delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(i).getFirstName()
                                + " " + drawtree.getNodes().get(i).getLastName(), true))) {
                    comphasresultteam.add(drawtree.getNodes().get(i).getNameId());
                    ResultLoader.addTeamResult(relist, 7, drawtree.getNodes().get(i).getNameId(), 
                            DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(i).getFirstName()
                            + " " + drawtree.getNodes().get(i).getLastName(), true), cat, nextcat);
                }
            }
        }
    }

    /**
     * Awards place 3 to the id at key 0 of each pool map, trost1 first, then trost2.
     */
    public static void addFirstPlaceFromTrost(ArrayList<String> delcomp, HashMap<Integer, Integer> trost1,
            HashMap<Integer, Integer> trost2, ArrayList<Integer> comphasresult,
            HashMap<Integer, Athlete> eventcomp, EventResults relist, CategoryInfo cat, boolean nextcat) {
        // The delete check compares the athlete's getName, not the abbreviated tree name, and
        // calls it on the eventcomp entry before anything is added.
        if (trost1.containsKey(0)
                && !comphasresult.contains(trost1.get(0))
                && !delcomp.contains(
                        eventcomp.get(trost1.get(0)).getName())) {
            comphasresult.add(trost1.get(0));
            ResultLoader.addRefereeResult(relist, 3, eventcomp.get(trost1.get(0)), cat, nextcat);
        }
        if (trost2.containsKey(0)
                && !comphasresult.contains(trost2.get(0))
                && !delcomp.contains(
                        eventcomp.get(trost2.get(0)).getName())) {
            comphasresult.add(trost2.get(0));
            ResultLoader.addRefereeResult(relist, 3, eventcomp.get(trost2.get(0)), cat, nextcat);
        }
    }

    /**
     * Team form of the pool third place; the team name is fetched by id, event number and category
     * number, once for the delete check and again to record it.
     */
    public static void addFirstPlaceTeamFromTrost(ArrayList<String> delcomp, HashMap<Integer, Integer> trost1,
            HashMap<Integer, Integer> trost2, ArrayList<Integer> comphasresultteam,
            EventResults relist, CategoryInfo cat, boolean nextcat) {
        if (trost1.containsKey(0)
                && !comphasresultteam.contains(trost1.get(0))
                && !delcomp.contains(
                        TeamQueries.getTeamName(trost1.get(0), EventData.getInstance().getNumber(), cat.getCategoryNumber()))) {
            String teamname = TeamQueries.getTeamName(trost1.get(0), EventData.getInstance().getNumber(), cat.getCategoryNumber());
            comphasresultteam.add(trost1.get(0));
            ResultLoader.addTeamResult(relist, 3, trost1.get(0), teamname, cat, nextcat);
        }
        if (trost2.containsKey(0)
                && !comphasresultteam.contains(trost2.get(0))
                && !delcomp.contains(
                        TeamQueries.getTeamName(trost2.get(0), EventData.getInstance().getNumber(), cat.getCategoryNumber()))) {
            String teamname = TeamQueries.getTeamName(trost2.get(0), EventData.getInstance().getNumber(), cat.getCategoryNumber());
            comphasresultteam.add(trost2.get(0));
            ResultLoader.addTeamResult(relist, 3, trost2.get(0), teamname, cat, nextcat);
        }

    }

    /**
     * Awards place 5 from each pool map that has keys 0, 1 and 2; a map missing any of them is
     * skipped.
     */
    public static void addSecondPlaceFromTrost(ArrayList<String> delcomp, HashMap<Integer, Integer> trost1,
            HashMap<Integer, Integer> trost2, ArrayList<Integer> comphasresult,
            HashMap<Integer, Athlete> eventcomp, EventResults relist, CategoryInfo cat, boolean nextcat) {
        if (trost1.containsKey(0) && trost1.containsKey(1) && trost1.containsKey(2)) {
            // When keys 0 and 1 hold the same id, key 2's id gets place 5, otherwise key 1's id
            // does; intValue compares the numbers, since == on two Integer objects compares
            // references. Example: {0:8, 1:8, 2:12} gives 12 place 5, while {0:8, 1:5, 2:8} gives
            // 5 place 5.
            if (trost1.get(0).intValue() == trost1.get(1).intValue()) {
                if (!comphasresult.contains(trost1.get(2))
                        && !delcomp.contains(eventcomp.get(trost1.get(2)).getName())) {
                    comphasresult.add(trost1.get(2));
                    ResultLoader.addRefereeResult(relist, 5, eventcomp.get(trost1.get(2)), cat, nextcat);
                }
            } else {
                if (!comphasresult.contains(trost1.get(1))
                        && !delcomp.contains(eventcomp.get(trost1.get(1)).getName())) {
                    comphasresult.add(trost1.get(1));
                    ResultLoader.addRefereeResult(relist, 5, eventcomp.get(trost1.get(1)), cat, nextcat);
                }
            }
        }
        // trost2 follows the same rule independently, so one pool can add up to two fifth places.
        if (trost2.containsKey(0) && trost2.containsKey(1) && trost2.containsKey(2)) {
            if (trost2.get(0).intValue() == trost2.get(1).intValue()) {
                if (!comphasresult.contains(trost2.get(2))
                        && !delcomp.contains(
                                eventcomp.get(trost2.get(2)).getName())) {
                    comphasresult.add(trost2.get(2));
                    ResultLoader.addRefereeResult(relist, 5, eventcomp.get(trost2.get(2)), cat, nextcat);
                }
            } else {
                if (!comphasresult.contains(trost2.get(1))
                        && !delcomp.contains(
                                eventcomp.get(trost2.get(1)).getName())) {
                    comphasresult.add(trost2.get(1));
                    ResultLoader.addRefereeResult(relist, 5, eventcomp.get(trost2.get(1)), cat, nextcat);
                }
            }
        }

    }

    /**
     * Team form of the pool fifth place, with the same key rule and team names looked up per id.
     */
    public static void addSecondPlaceTeamFromTrost(ArrayList<String> delcomp, HashMap<Integer, Integer> trost1,
            HashMap<Integer, Integer> trost2, ArrayList<Integer> comphasresultteam, EventResults relist, 
                    CategoryInfo cat, boolean nextcat) {
        if (trost1.containsKey(0) && trost1.containsKey(1) && trost1.containsKey(2)) {
            if (trost1.get(0).intValue() == trost1.get(1).intValue()) {
                if (!comphasresultteam.contains(trost1.get(2))
                        && !delcomp.contains(
                                TeamQueries.getTeamName(trost1.get(2), EventData.getInstance().getNumber(), cat.getCategoryNumber()))) {
                    String teamname = TeamQueries.getTeamName(trost1.get(2), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                    comphasresultteam.add(trost1.get(2));
                    ResultLoader.addTeamResult(relist, 5, trost1.get(2), teamname, cat, nextcat);
                }
            } else {
                if (!comphasresultteam.contains(trost1.get(1))
                        && !delcomp.contains(
                                TeamQueries.getTeamName(trost1.get(1), EventData.getInstance().getNumber(), cat.getCategoryNumber()))) {
                    String teamname = TeamQueries.getTeamName(trost1.get(1), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                    comphasresultteam.add(trost1.get(1));
                    ResultLoader.addTeamResult(relist, 5, trost1.get(1), teamname, cat, nextcat);
                }
            }
        }
        if (trost2.containsKey(0) && trost2.containsKey(1) && trost2.containsKey(2)) {
            if (trost2.get(0).intValue() == trost2.get(1).intValue()) {
                if (!comphasresultteam.contains(trost2.get(2))
                        && !delcomp.contains(
                                TeamQueries.getTeamName(trost2.get(2), EventData.getInstance().getNumber(), cat.getCategoryNumber()))) {
                    String teamname = TeamQueries.getTeamName(trost2.get(2), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                    comphasresultteam.add(trost2.get(2));
                    ResultLoader.addTeamResult(relist, 5, trost2.get(2), teamname, cat, nextcat);
                }
            } else {
                if (!comphasresultteam.contains(trost2.get(1))
                        && !delcomp.contains(
                                TeamQueries.getTeamName(trost2.get(1), EventData.getInstance().getNumber(), cat.getCategoryNumber()))) {
                    String teamname = TeamQueries.getTeamName(trost2.get(1), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                    comphasresultteam.add(trost2.get(1));
                    ResultLoader.addTeamResult(relist, 5, trost2.get(1), teamname, cat, nextcat);
                }
            }
        }

    }

    /**
     * Awards place 7 from keys 2, 3 and 4 of each pool map, using the fifth-place rule shifted by
     * two keys.
     */
    public static void addLowerPlaceFromTrost(ArrayList<String> delcomp, HashMap<Integer, Integer> trost1,
            HashMap<Integer, Integer> trost2, ArrayList<Integer> comphasresult,
            HashMap<Integer, Athlete> eventcomp, EventResults relist, CategoryInfo cat, boolean nextcat) {
        if (trost1.containsKey(2) && trost1.containsKey(3) && trost1.containsKey(4)) {
            // Example: {2:12, 3:12, 4:30} gives 30 place 7; {2:12, 3:30, 4:12} also gives 30 place
            // 7, because then key 3 is used.
            if (trost1.get(2).intValue() == trost1.get(3).intValue()) {
                if (!comphasresult.contains(trost1.get(4))
                        && !delcomp.contains(eventcomp.get(trost1.get(4)).getName())) {
                    comphasresult.add(trost1.get(4));
                    ResultLoader.addRefereeResult(relist, 7, eventcomp.get(trost1.get(4)), cat, nextcat);
                }
            } else {
                if (!comphasresult.contains(trost1.get(3))
                        && !delcomp.contains(eventcomp.get(trost1.get(3)).getName())) {
                    comphasresult.add(trost1.get(3));
                    ResultLoader.addRefereeResult(relist, 7, eventcomp.get(trost1.get(3)), cat, nextcat);
                }
            }
        }
        // trost2 is handled after trost1, so if both maps name the same id only trost1's entry
        // places it.
        if (trost2.containsKey(2) && trost2.containsKey(3) && trost2.containsKey(4)) {
            if (trost2.get(2).intValue() == trost2.get(3).intValue()) {
                if (!comphasresult.contains(trost2.get(4))
                        && !delcomp.contains(
                                eventcomp.get(trost2.get(4)).getName())) {
                    comphasresult.add(trost2.get(4));
                    ResultLoader.addRefereeResult(relist, 7, eventcomp.get(trost2.get(4)), cat, nextcat);
                }
            } else {
                if (!comphasresult.contains(trost2.get(3))
                        && !delcomp.contains(
                                eventcomp.get(trost2.get(3)).getName())) {
                    comphasresult.add(trost2.get(3));
                    ResultLoader.addRefereeResult(relist, 7, eventcomp.get(trost2.get(3)), cat, nextcat);
                }
            }
        }
    }

    /**
     * Team form of the pool seventh place, with team names looked up by id, event and category.
     */
    public static void addLowerPlaceTeamFromTrost(ArrayList<String> delcomp, HashMap<Integer, Integer> trost1,
            HashMap<Integer, Integer> trost2, ArrayList<Integer> comphasresultteam, EventResults relist, 
                    CategoryInfo cat, boolean nextcat) {
        if (trost1.containsKey(2) && trost1.containsKey(3) && trost1.containsKey(4)) {
            if (trost1.get(2).intValue() == trost1.get(3).intValue()) {
                if (!comphasresultteam.contains(trost1.get(4))
                        && !delcomp.contains(
                                TeamQueries.getTeamName(trost1.get(4), EventData.getInstance().getNumber(), cat.getCategoryNumber()))) {
                    String teamname = TeamQueries.getTeamName(trost1.get(4), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                    comphasresultteam.add(trost1.get(4));
                    ResultLoader.addTeamResult(relist, 7, trost1.get(4), teamname, cat, nextcat);
                }
            } else {
                if (!comphasresultteam.contains(trost1.get(3))
                        && !delcomp.contains(
                                TeamQueries.getTeamName(trost1.get(3), EventData.getInstance().getNumber(), cat.getCategoryNumber()))) {
                    String teamname = TeamQueries.getTeamName(trost1.get(3), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                    comphasresultteam.add(trost1.get(3));
                    ResultLoader.addTeamResult(relist, 7, trost1.get(3), teamname, cat, nextcat);
                }
            }
        }
        if (trost2.containsKey(2) && trost2.containsKey(3) && trost2.containsKey(4)) {
            if (trost2.get(2).intValue() == trost2.get(3).intValue()) {
                if (!comphasresultteam.contains(trost2.get(4))
                        && !delcomp.contains(
                                TeamQueries.getTeamName(trost2.get(4), EventData.getInstance().getNumber(), cat.getCategoryNumber()))) {
                    String teamname = TeamQueries.getTeamName(trost2.get(4), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                    comphasresultteam.add(trost2.get(4));
                    ResultLoader.addTeamResult(relist, 7, trost2.get(4), teamname, cat, nextcat);
                }
            } else {
                if (!comphasresultteam.contains(trost2.get(3))
                        && !delcomp.contains(
                                TeamQueries.getTeamName(trost2.get(3), EventData.getInstance().getNumber(), cat.getCategoryNumber()))) {
                    String teamname = TeamQueries.getTeamName(trost2.get(3), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                    comphasresultteam.add(trost2.get(3));
                    ResultLoader.addTeamResult(relist, 7, trost2.get(3), teamname, cat, nextcat);
                }
            }
        }

    }

    /**
     * Ranks all deeper rounds level by level until collectLevel finds no nodes, giving each newly
     * placed id the current place number.
     */
    public static void addPlacesByRound(ArrayList<String> delcomp, SearchTree drawtree, ArrayList<Integer> comphasresult,
            ArrayList<Integer> comphasresultteam, HashMap<Integer, Athlete> eventcomp, CategoryInfo cat,
            EventResults relist, boolean nextcat, boolean isjudo) {
        //Weitere Platzierungen 
        int levelstart = 4;
        // Non-judo defaults start at level 4 with place 11, and every deeper level also gets 11
        // because placestart only grows in judo.
        int placestart = 11;
        

        // Judo starts one level higher, at level 3 with place 9, since the level-3 step in
        // buildPlaceList was skipped.
        if (isjudo) {
            levelstart = 3;
            placestart = 9;
        }

        // The loop ends only when a level yields no nodes; a non-empty level whose nodes are all
        // placed or deleted still moves on to the next level.
        boolean stopsearch = false;
        while (!stopsearch) {
            drawtree.clearNodes();
            drawtree.collectLevel(levelstart, null);
            int roundcountplaces = 0; //Statistic over all places in this round of the drawing
            if (drawtree.getNodes().size() > 0) {
                for (int j = 0; j < drawtree.getNodes().size(); j++) {
                    // Individual or team is decided per node here, though cat is the same for the
                    // whole call.
                    if (!cat.getTeam().equals("t")) {
                        if (drawtree.getNodes().get(j).getNameId() > 0
                                && !comphasresult.contains(drawtree.getNodes().get(j).getNameId())
                                && !delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(j).getFirstName()
                                        + " " + drawtree.getNodes().get(j).getLastName(), true))) {
                            comphasresult.add(drawtree.getNodes().get(j).getNameId());
                            ResultLoader.addRefereeResult(relist, placestart,
                                    eventcomp.get(drawtree.getNodes().get(j).getNameId()),
                                    cat, nextcat);

                            roundcountplaces++; //A new place was found, increase value for this round
                        }
                    } else {
                        if (drawtree.getNodes().get(j).getNameId() > 0
                                && !comphasresultteam.contains(drawtree.getNodes().get(j).getNameId())
                                && !delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(j).getFirstName()
                                        + " " + drawtree.getNodes().get(j).getLastName(), true))) {
                            comphasresultteam.add(drawtree.getNodes().get(j).getNameId());
                            ResultLoader.addTeamResult(relist, placestart,
                                    drawtree.getNodes().get(j).getNameId(),
                                   DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(j).getFirstName()
                                        + " " + drawtree.getNodes().get(j).getLastName(), true),
                                    cat, nextcat);
                            roundcountplaces++; //A new place was found, increase value for this round
                        }
                    }
                }
            } else {
                stopsearch = true;
            }
            // Levels grow by one each round, so the loop depends on collectLevel returning an
            // empty list once past the deepest level.
            levelstart++;
            // In judo the next round starts after the places just used. Example: level 3 places 4
            // ids at 9, so level 4 starts at 13; if it places 2 at 13, level 5 starts at 15.
            if (isjudo) {
                placestart = placestart + roundcountplaces;
            }
        }
    }

}
