package org.belrerio.set.ranking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawTreeBuilder;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ranking.compute.RankingCategoryBuilder;
import org.belrerio.set.ranking.compute.RankingCompetitorBuilder;
import org.belrerio.set.ranking.compute.RankingEventBuilder;
import org.belrerio.set.ranking.compute.RankingIds;
import org.belrerio.set.ranking.compute.RankingTeamBuilder;
import org.belrerio.set.ranking.constants.Codes;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model.Registry;
import org.belrerio.set.model.RoundResult;
import org.belrerio.set.ranking.points.RankPointAwarder;
import org.belrerio.set.placement.PlaceListBuilder;
import org.belrerio.set.standings.cache.StandingsStore;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;

/**
 * Computes the ranking registry for the currently selected event and exports it.
 *
 * The overall flow is:
 *
 *     load event, competitor and category data
 *     load draw trees, point lists, and saved results
 *     compute rankings for each category
 *     filter by nation and export the finished registry
 *
 * <p>
 * All rankings are always based on the currently selected event.
 * </p>
 */
public class RankingBuilder {

	/** Mode where the ranking ID of the competitor is used as identifier. */
    public static final String MODE_ONE = "1";

    /** Mode where the national ID is used as identifier. */
    public static final String MODE_TWO = "2";

    /**
     * Builds and exports the full ranking registry for the current event.
     *
     * Processing order:
     * 1. Load event, competitor, category and result data.
     * 2. Process the draw trees, pools and point lists of every category.
     * 3. Apply the places from the result list.
     * 4. Remove competitors of nations that are not selected.
     * 5. Export the registry.
     *
     * @param selnation nation IDs to keep; an empty set keeps all competitors
     */
    public static void buildRankings(HashSet<Integer> selnation) {

    	// -------------------------------------------------------------------------
        // Data setup
        // -------------------------------------------------------------------------

    	// Create an empty registry to collect all competitor, team,
        // and ranking data for the current event
        Registry ranking = new Registry();

        Country nation = NationDao.findNationById(EventData.getInstance().getCountry());

        MainFrame.getInstance().getLogger().info("Event: " + EventData.getInstance().getDesignation() +
                ", " + EventData.getInstance().getStartDate());

        // Load all registered competitors for the currently selected event.
        HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadRegistrations(EventData.getInstance().getNumber());

        // If configured, replace the ranking ID with the national ID as the
        // competitor identifier for the export.
        if (AppSettings.getSetRankingIdMode().equals(MODE_TWO)) {
            // Overwrites the ranking ID with the national ID on every loaded athlete. All keys
            // generated later (competitorKey, result lookups) therefore refer to the national ID.
            Iterator<Integer> itcomp = eventcomp.keySet().iterator();
            while (itcomp.hasNext()) {
                int nnr = itcomp.next();
                eventcomp.get(nnr).setWkfid(eventcomp.get(nnr).getNationalIdAthlete());
            }
        }

        // Load all categories associated with the currently selected event.
        // Main ranking processing iterates over these categories and computes
        // points category by category, based on the stored draw data and result
        // tables.
        Vector<Vector<String>> categories = CategoryDao2.getCategoryRowsForEvent(EventData.getInstance().getNumber());

        // Load generated point-list category numbers for the currently selected
        // event. The map is keyed by generated point-list category number and
        // stores the category number it was generated from. These categories
        // are processed separately via point-list handling rather than via the
        // normal SearchTree draw logic.
        TreeMap<Integer, Integer> pointlists = PointListDb.getGeneratedPointListKeys();

        // Retrieve number of entries per category for later processing
        HashMap<String, String> catentries = RegistrationQueries.countEntriesPerCategory();

        // These MainFrame settings are changed before the place list is built and are not restored
        // afterwards.
        MainFrame.getInstance().setResultListType(0);

        MainFrame.getInstance().setResultType(1000000000);

        // Load saved results of the event
        EventResults retlist = new EventResults();
        // The empty EventResults created above is always replaced here, so it only serves as an
        // initial value.
        retlist = ResultQueries.loadResults(EventData.getInstance().getNumber());

        // Depending on the discipline and export settings,
        // the result list must be rebuilt if needed.
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_JUDO ||
                (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_JUDO &&
                        AppSettings.getSetItalienMode().equals("true"))) {
        	// Disciplines 21, and 2 in Italian mode, rebuild the place list with the flag set to
        	// true. Italian mode alone uses false. This replaces the loaded results entirely.
        	retlist = PlaceListBuilder.buildPlaceList(eventcomp, true);
        } else if (AppSettings.getSetItalienMode().equals("true")) {
        	retlist = PlaceListBuilder.buildPlaceList(eventcomp, false);
        }

        // -------------------------------------------------------------------------
        // Main processing loop
        // -------------------------------------------------------------------------

        // Process rankings category by category to ensure category-specific
        // point logic is applied consistently.
        for (int catIdx = 0; catIdx < categories.size(); catIdx++) {

            // Reset flag for category processing
            boolean ispointlist = false;

            // Load category settings for the current category
            CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(categories.get(catIdx).get(1)));
            // Ranking flag 0 excludes the category unless the include-with-zero setting is "true";
            // in that case it is processed like any other.
            CompetitionSettings catevent = CategoryDao2.loadCategoryWithDetails(cat.getCategoryNumber(), EventData.getInstance().getNumber());

            // Skip categories that are not part of ranking
            if (catevent.getRankingFlag() == 0 &&
                    AppSettings.getSetRankingIncludeNonRankCatWithZero().equals("false")) {
                // do not use this category for Ranking
            } else {
            	MainFrame.getInstance().getLogger().info("Category: " + cat.getCategoryName());

                // Load delete lists for current category
                ArrayList<String> delcomp = new ArrayList<String>();
                ArrayList<String> delcompAdmin = new ArrayList<String>();
                DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
                // Admin removals are merged into delcomp, so node eligibility checks one combined
                // list.
                delcomp.addAll(delcompAdmin);

                // Process main category data if it exists
                if (ResultQueries2.hasCategoryData(cat)) {

                	// -------------------------------------------------------------
                    // Draw-tree processing for round robin and elimination categories.
                    // Point-list categories are handled further below.
                    // -------------------------------------------------------------
                    if (catevent.getRoundRobin() == 1 || catevent.getRoundRobin() == 2) {

                        // =============================================================
                        // Round robin pool processing
                        // =============================================================

                        // Count number of pools in category (used when processing RR)
                        int pools = DrawQueries.countPools(cat, EventData.getInstance().getNumber());

                        // Process all pools of the category
                        for (int poolNo = 1; poolNo <= pools; poolNo++) {

                            // Count entries in pool
                            int poolsize = DrawQueries.countPoolEntries(cat, poolNo);

                            // Pools with 5 or more entries use the RR10 subtree. Its root is not
                            // processed itself, only each child, and tie checks always apply
                            // there, whatever the RR tie setting.
                            if (poolsize > 4) {
                                // Pools with more than 4 entries use the RR10 draw tree;
                                // each child of its root is processed as its own subtree.
                                SearchTree drawtree = BracketBuilder.buildPoolSubtree(cat,
                                        DrawOptionFormatter.currentDrawOption(), poolNo);
                                TreeNode root = drawtree.getRoot();
                                drawtree.setComment("RR10");

                                // Each root child is treated as a separate subtree. A null child
                                // is skipped inside processDrawNodeWithTie.
                                for (int childIdx = 0; childIdx < root.getChildren().length; childIdx++) {
                                    processDrawNodeWithTie(root.getChildren()[childIdx], drawtree, eventcomp, ranking, cat,
                                            catevent, EventData.getInstance(), nation, delcomp, true, catentries);
                                }
                            } else {
                                // Pools with up to 4 entries use the RR draw tree
                                SearchTree drawtree = BracketBuilder.buildPoolTree(cat,
                                        DrawOptionFormatter.currentDrawOption(), poolNo);
                                drawtree.setComment("RR");

                                // Skip the tie detection if configured
                                if (AppSettings.getSetRankingDontCountRoundWonTieInRr().equals("true")) {
                                    // With the no-tie setting, processDrawNode is used, which
                                    // awards points through awardIndividualPoints and never adds
                                    // tie-match rounds.
                                    processDrawNode(drawtree.getRoot(), drawtree, eventcomp, ranking, cat,
                                            catevent, EventData.getInstance(), nation, delcomp, catentries);
                                } else {
                                    processDrawNodeWithTie(drawtree.getRoot(), drawtree, eventcomp, ranking, cat,
                                            catevent, EventData.getInstance(),
                                            nation, delcomp, true, catentries);
                                }
                            }
                        }

                        // =============================================================
                        // Final processing (combined round robin + final)
                        // =============================================================

                        // Process final only for combined RR/final categories
                        if (catevent.getRoundRobin() == 2 &&
                                PoolResultQueries.hasSavedResults(cat, EventData.getInstance().getNumber())) {
                            // The final tree only exists for roundRobin 2, and only after pool
                            // results are saved; the tie check is off here.
                            SearchTree drawtree = BracketBuilder.buildFinalTree(cat, DrawOptionFormatter.currentDrawOption());

                            processDrawNodeWithTie(drawtree.getRoot(), drawtree, eventcomp, ranking, cat, catevent,
                                    EventData.getInstance(), nation, delcomp, false, catentries);
                        }

                        // Special RR handling: the extra score is set from the RR
                        // position or from the number of wins.
                        if (AppSettings.getSetRankingSpecialRrHandlingWkf().equals("true") &&
                                MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF &&
                                (catevent.getDrawMode() == 29 || catevent.getDrawMode() == 49)) {
                            HashMap<String, Integer> rrpos = StandingsStore.getPositions(cat);

                            if (rrpos.size() > 0) {
                                // Position 1 = 30, 2 = 20, 3 = 10, 4 = 5 points; positions 2 to 4
                                // get ten points per win instead when that is more.
                                for (Map.Entry<Integer, Athlete> entry : eventcomp.entrySet()) {
                                    Athlete refcomp = entry.getValue();

                                    // Search by name
                                    String refcompsearchname = refcomp.getName();

                                    // Only competitors already in the ranking for this category
                                    if (rrpos.containsKey(refcompsearchname)
                                            && ranking.getCompetitors().containsKey(refcomp.getWkfid())
                                            && ranking.getCompetitors().get(refcomp.getWkfid()).getEvents().containsKey(EventData.getInstance().getNumber())
                                            && ranking.getCompetitors().get(refcomp.getWkfid()).getEvents().get(EventData.getInstance().getNumber()).getCategories().containsKey(cat.getCategoryNumber())) {

                                        int pos = rrpos.get(refcompsearchname);
                                        // removeRrWins supplies the win count used below; the
                                        // extra score is then set once per competitor instead of
                                        // being added up.
                                        int rrremove = ranking.getCompetitors().get(refcomp.getWkfid()).getEvents().get(EventData.getInstance().getNumber()).getCategories().get(cat.getCategoryNumber()).removeRrWins();
                                        int extrascore = 0;

                                        // Calculate initial RR placement points
                                        if (pos == 1) {
                                            extrascore = 30;
                                        }

                                        // Position 2 normally gets 20. With 3 or more wins, ten
                                        // points per win is higher: for example 3 wins give 30
                                        // instead of 20.
                                        if (pos == 2) {
                                            extrascore = 20;
                                            if (rrremove > 2) {
                                                extrascore = rrremove * 10;
                                                System.out.println(cat.getCategoryName() + " RR - change points: Extra Score -> 20, Wins " + rrremove + " -> new score: " + (rrremove * 10) + " -> " + refcomp.getName() + " " + refcomp.getNationCode());
                                            }
                                        }

                                        // Position 3 normally gets 10. With 2 or more wins, ten
                                        // per win is used: for example 2 wins give 20.
                                        if (pos == 3) {
                                            extrascore = 10;

                                            if (rrremove > 1) {
                                                extrascore = rrremove * 10;
                                                System.out.println(cat.getCategoryName() + " RR - change points: Extra Score -> 10, Wins " + rrremove + " -> new score: " + (rrremove * 10) + " -> " + refcomp.getName() + " " + refcomp.getNationCode());
                                            }
                                        }

                                        // Position 4 normally gets 5. Any win gives at least 10:
                                        // for example 1 win gives 10, 3 wins give 30.
                                        if (pos == 4) {
                                            extrascore = 5;

                                            if (rrremove > 0) {
                                                extrascore = rrremove * 10;
                                                System.out.println(cat.getCategoryName() + " RR - change points: Extra Score -> 5, Wins " + rrremove + " -> new score: " + (rrremove * 10) + " -> " + refcomp.getName() + " " + refcomp.getNationCode());
                                            }
                                        }

                                        ranking.getCompetitors().get(refcomp.getWkfid()).getEvents().get(EventData.getInstance().getNumber()).getCategories().get(cat.getCategoryNumber()).setExtraScore(extrascore);
                                    }
                                }
                            }

                            // Clears the returned map after use; the same map instance may be
                            // shared with its source.
                            rrpos.clear();
                        }

                    } else {

                        // =============================================================
                        // Standard tree processing (non-pool based categories)
                        // =============================================================

                        // Process each node individually (regular elimination tree)
                        SearchTree drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());

                        // Elimination trees never check ties (checkfortie false), so they get no
                        // TIE_MATCH rounds.
                        processDrawNodeWithTie(drawtree.getRoot(), drawtree, eventcomp, ranking, cat, catevent,
                                EventData.getInstance(), nation, delcomp, false, catentries);
                    }

                    // Apply points to ranking data for main category
                    applyPoints(ranking, ResultQueries2.getPointTotals(cat, EventData.getInstance().getNumber()), cat);

                    // Apply points to ranking data for pool category
                    applyPoints(ranking, PoolResultQueries.computeTotals(cat, EventData.getInstance().getNumber()), cat);
                }

                // -------------------------------------------------------------
                // Consolation pools have no draw tree; their starters are
                // loaded directly.
                // -------------------------------------------------------------

                // Process consolation pool of current category if it is available
                if (ConsolationPoolDao.hasPoolsForCategory(cat)) {

                    // Find consolation pools for category
                    ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getNumber());
                    for (int trostIdx = 0; trostIdx < trostids.size(); trostIdx++) {

                        // Load the two starter lists of the consolation pool
                        HashMap<Integer, Integer> trost1 = new HashMap<Integer, Integer>();
                        HashMap<Integer, Integer> trost2 = new HashMap<Integer, Integer>();
                        RepechageLoader.loadPlayerIds(String.valueOf(trostids.get(trostIdx)), cat,
                                trost1, trost2);

                        // Process consolation pool points
                        if (!cat.getTeam().equals("t")) {
                            // Each consolation pool has two starter lists and both are awarded.
                            // Team categories are marked by the team flag "t".
                            RankPointAwarder.awardTiedIndividualWinners(trost1, eventcomp, ranking, cat, EventData.getInstance());
                            RankPointAwarder.awardTiedIndividualWinners(trost2, eventcomp, ranking, cat, EventData.getInstance());
                        } else {
                            RankPointAwarder.awardTiedTeamWinners(trost1, ranking, cat, EventData.getInstance(),
                                    eventcomp, catevent, nation);
                            RankPointAwarder.awardTiedTeamWinners(trost2, ranking, cat, EventData.getInstance(),
                                    eventcomp, catevent, nation);
                        }
                    }

                    // Apply consolation pool points to ranking
                    applyPoints(ranking, ConsolationPoolDao.getTotalPoints(cat, EventData.getInstance().getNumber()), cat);
                }

                // Process double elimination category if available
                if (DoubleEliminationDao.hasBracketEntry(cat, EventData.getInstance().getNumber())) {

                    // Build double elimination draw tree
                    SearchTree drawtree = DrawTreeBuilder.buildDrawTree(cat, DrawOptionFormatter.currentDrawOption());

                    // Process all nodes of the tree
                    processDrawNodeAll(drawtree.getRoot(), drawtree, eventcomp,
                            ranking, cat, catevent, EventData.getInstance(), nation, delcomp, catentries);

                    // Apply points to ranking data
                    applyPoints(ranking, DoubleEliminationDao.loadPointTotals(cat, EventData.getInstance().getNumber()), cat);
                }

                // Process point-list results for the current category if a saved
                // point list exists.
                if (PointListDb.hasSavedEntries(cat)) {
                    // Marks the category as a point list. This later decides round-won points from
                    // places and turns off the team result lookup.
                    ispointlist = true;

                    // A category that was itself generated from another one is skipped here. Its
                    // starters are handled through processPointLists from its source category,
                    // which avoids counting it twice.
                    if (!PointsUtils.containsCategory(pointlists, cat.getCategoryNumber())) {

                        // Check whether further point lists were generated from this category
                        boolean hasgenerated = PointsUtils.hasCategoryValue(pointlists, cat.getCategoryNumber());

                        // Add all starters of the point list with participation points
                        ArrayList<Integer> plcomps = PointListDb.getStarterNumbers(cat.getCategoryNumber());

                        for (int plIdx = 0; plIdx < plcomps.size(); plIdx++) {
                            addParticipantById(plcomps.get(plIdx), eventcomp, ranking);
                            addNationEntryById(plcomps.get(plIdx), eventcomp, ranking, EventData.getInstance(), nation);
                            addCategoryEntryById(plcomps.get(plIdx), eventcomp, ranking, EventData.getInstance(), cat, catevent, catentries);
                            RankPointAwarder.awardParticipationByNnr(plcomps.get(plIdx), eventcomp, ranking, cat, EventData.getInstance());
                        }
                        plcomps.clear();

                        // Calculate points for generated category
                        if (hasgenerated) {
                            // Walks down the chain of point lists generated from this category.
                            // Points go to the source category cat, not to the generated one.
                            processPointLists(cat.getCategoryNumber(), cat, pointlists, ranking, EventData.getInstance(),
                                    eventcomp, nation, catevent, catentries);
                        }
                    }
                }

                // -------------------------------------------------------------
                // Resolve and apply the place for each ResultList entry that belongs
                // to the current category.
                // -------------------------------------------------------------

                // Check result list for category data
                for (int resIdx = 0; resIdx < retlist.getResults().size(); resIdx++) {
                    // Only result rows of the current category are applied. Rows for categories
                    // that are skipped or excluded are never used.
                    if (retlist.getResults().get(resIdx).getCatId() ==
                            cat.getCategoryNumber()) {

                        // Find team (if entry in result list is a team)
                        if (cat.getTeam().equals("t") && !ispointlist) {
                            // Team results are matched by the team key "catId_name" held in each
                            // competitor's team set, so every member of the team receives the
                            // place and comment.
                            Iterator<String> it = ranking.getCompetitors().keySet().iterator();
                            while (it.hasNext()) {
                                String wkfid = it.next();
                                if (ranking.getCompetitors().get(wkfid).getTeams().contains(
                                        retlist.getResults().get(resIdx).getCatId() + "_" +
                                                retlist.getResults().get(resIdx).getNameUnchanged())) {
                                    System.out.println("Found: " + retlist.getResults().get(resIdx).getCatId() + "_" + retlist.getResults().get(resIdx).getNameUnchanged());
                                    try {
                                        // A non-numeric place throws NumberFormatException. It is
                                        // caught and printed, so the comment is not set for that
                                        // member and the other members still get theirs.
                                        ranking.getCompetitors().get(wkfid).getEvents().get(EventData.getInstance().getNumber()).getCategories()
                                                .get(retlist.getResults().get(resIdx).getCatId()).setResult(Integer.parseInt(
                                                        retlist.getResults().get(resIdx).getPlace()));
                                        ranking.getCompetitors().get(wkfid).getEvents().get(EventData.getInstance().getNumber()).getCategories()
                                                .get(retlist.getResults().get(resIdx).getCatId()).setComment(
                                                        retlist.getResults().get(resIdx).getComment());
                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                            it = null;
                        } else {

                            String wkfid = retlist.getResults().get(resIdx).getWkfId();

                            // If national ID mode is activated get competitor based on nation ID
                            if (AppSettings.getSetRankingIdMode().equals(MODE_TWO)) {
                                wkfid = retlist.getResults().get(resIdx).getAthleteNationalId();
                            }

                            // Create fallback ID in case that none was found
                            if (wkfid.trim().equals("")) {
                                if (!retlist.getResults().get(resIdx).getPuuid().equals("")) {
                                    wkfid = "SD" +
                                            retlist.getResults().get(resIdx).getPuuid();
                                } else {
                                    wkfid = "SD" +
                                            String.valueOf(retlist.getResults().get(resIdx).getPlayerId());
                                }
                            }

                            // Check for key
                            if (ranking.getCompetitors().containsKey(wkfid) &&
                                    ranking.getCompetitors().get(wkfid).getEvents().get(EventData.getInstance().getNumber())
                                            .getCategories().containsKey(retlist.getResults().get(resIdx).getCatId())) {
                                try {
                                    ranking.getCompetitors().get(wkfid).getEvents().get(EventData.getInstance().getNumber()).getCategories()
                                            .get(retlist.getResults().get(resIdx).getCatId()).setResult(Integer.parseInt(
                                                    retlist.getResults().get(resIdx).getPlace()));
                                    ranking.getCompetitors().get(wkfid).getEvents().get(EventData.getInstance().getNumber()).getCategories()
                                            .get(retlist.getResults().get(resIdx).getCatId()).setComment(
                                                    retlist.getResults().get(resIdx).getComment());

                                    // In discipline 24, places 1 to 4 get two round-won points and
                                    // places 5 to 6 get one. In other disciplines, places 1, 3 and
                                    // 4 get one. This applies only to point-list categories.
                                    if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
                                        // Places 1 to 4 get a round-won point
                                        if (ispointlist && (retlist.getResults().get(resIdx).getPlace().equals("1") ||
                                                retlist.getResults().get(resIdx).getPlace().equals("2") ||
                                                retlist.getResults().get(resIdx).getPlace().equals("3") ||
                                                retlist.getResults().get(resIdx).getPlace().equals("4"))) {
                                            RankPointAwarder.awardRoundWonByNnr(ranking.getCompetitors().get(wkfid).getId(), eventcomp, ranking, cat, EventData.getInstance());
                                        }

                                        // Places 1 to 6 get another round-won point
                                        if (ispointlist && (retlist.getResults().get(resIdx).getPlace().equals("1") ||
                                                retlist.getResults().get(resIdx).getPlace().equals("2") ||
                                                retlist.getResults().get(resIdx).getPlace().equals("3") ||
                                                retlist.getResults().get(resIdx).getPlace().equals("4") ||
                                                retlist.getResults().get(resIdx).getPlace().equals("5") ||
                                                retlist.getResults().get(resIdx).getPlace().equals("6"))) {
                                            RankPointAwarder.awardRoundWonByNnr(ranking.getCompetitors().get(wkfid).getId(), eventcomp, ranking, cat, EventData.getInstance());
                                        }
                                    } else {
                                        // Places 1, 3 and 4 get a round-won point
                                        if (ispointlist && (retlist.getResults().get(resIdx).getPlace().equals("1") ||
                                                retlist.getResults().get(resIdx).getPlace().equals("3") ||
                                                retlist.getResults().get(resIdx).getPlace().equals("4"))) {
                                            RankPointAwarder.awardRoundWonByNnr(ranking.getCompetitors().get(wkfid).getId(), eventcomp, ranking, cat, EventData.getInstance());
                                        }
                                    }

                                } catch (NumberFormatException ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                try {
                                    // Player ID 0 means the athlete cannot be looked up in
                                    // eventcomp, so the row is skipped.
                                    if (retlist.getResults().get(resIdx).getPlayerId() == 0) {
                                        System.out.println("Athlete has no ID -> Skip: " + wkfid + " " +
                                                retlist.getResults().get(resIdx).getNameUnchanged() + " " +
                                                retlist.getResults().get(resIdx).getCategory());
                                    } else {
                                        addParticipantById(retlist.getResults().get(resIdx).getPlayerId(), eventcomp, ranking);
                                        addNationEntryById(retlist.getResults().get(resIdx).getPlayerId(), eventcomp, ranking, EventData.getInstance(), nation);
                                        addCategoryEntryById(retlist.getResults().get(resIdx).getPlayerId(), eventcomp, ranking, EventData.getInstance(), cat, catevent, catentries);
                                        // The key created by addParticipantById can differ from
                                        // wkfid, for example when the fallback "SD" key was used.
                                        // In that case no result is set.
                                        if (ranking.getCompetitors().containsKey(wkfid)) {
                                            ranking.getCompetitors().get(wkfid).getEvents().get(EventData.getInstance().getNumber()).getCategories()
                                                    .get(retlist.getResults().get(resIdx).getCatId()).setResult(Integer.parseInt(
                                                            retlist.getResults().get(resIdx).getPlace()));
                                            ranking.getCompetitors().get(wkfid).getEvents().get(EventData.getInstance().getNumber()).getCategories()
                                                    .get(retlist.getResults().get(resIdx).getCatId()).setComment(
                                                            retlist.getResults().get(resIdx).getComment());

                                            // Add participation round
                                            RoundResult rankpointparticipation = new RoundResult();
                                            // A competitor added only from the result list gets a
                                            // participation round here, because no draw or point
                                            // list gave them one.
                                            rankpointparticipation.setType(Codes.PARTICIPATION);
                                            ranking.getCompetitors().get(wkfid).getEvents().get(EventData.getInstance().getNumber()).getCategories()
                                                    .get(cat.getCategoryNumber()).getRounds().add(rankpointparticipation);
                                        }
                                    }

                                } catch (NumberFormatException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }

        // -------------------------------------------------------------------------
        // Filter nations (optional export filter)
        // -------------------------------------------------------------------------
        if (selnation.size() > 0) {

            Iterator<String> it = ranking.getCompetitors().keySet().iterator();
            while (it.hasNext()) {
                String wkfid = it.next();

                // Remove competitors from registry whose nation ID is not in selected list
                if (!(selnation.contains(ranking.getCompetitors().get(wkfid).getCountryId()))) {
                    it.remove();
                }
            }
        }

        // Export always runs, even if no category contributed anything.
        FullRankingExport.export(ranking);
    }

    /**
     * Fills the registry with competitors, teams, performance nodes, and ranking points.
     *
     * @param node          current tree node being processed
     * @param drawtree      draw tree the node belongs to
     * @param eventcomp     competitor registry (athletes)
     * @param ranking       target ranking registry
     * @param cat           category to process
     * @param catevent      category configuration/settings
     * @param event         event information
     * @param nation        nation information
     * @param delcomp       list of players to be removed before processing
     * @param catentries    lookup map for category entry data
     */
    public static void processDrawNode(TreeNode node, SearchTree drawtree, HashMap<Integer, Athlete> eventcomp,
                                       Registry ranking, CategoryInfo cat, CompetitionSettings catevent, EventData event,
                                       Country nation, ArrayList<String> delcomp, HashMap<String, String> catentries) {

        // Return if the node is missing
        if (!isValidNode(node)) {
            return;
        }

        // Process current node
        if (isEligibleNode(node, delcomp, cat, event)) {

            // -------------------------------------------------------------------------
            // Add competitor and team entries for competitors and team participation
            // -------------------------------------------------------------------------
            if (!cat.getTeam().equals("t")) {

                // Insert competitor
                addParticipant(node, eventcomp, ranking);

                // Insert nation data
                addNationEntry(node, eventcomp, ranking, event, nation);

                // Insert category data
                addCategoryEntry(node, eventcomp, ranking, event, cat, catevent, catentries);

                // Apply points from the draw tree
                RankPointAwarder.awardIndividualPoints(node, drawtree, eventcomp, ranking, cat, event, delcomp);
            } else {

                // Find team ID based on name ID from draw tree and event number
                int teamclubid = TeamQueries.findClubIdByTeamId(node.getNameId(), event.getNumber(), cat.getCategoryNumber());

                // Get team members
                ArrayList<String> teammembers = TeamQueries.getTeamNnrStrings(node.getNameId());

                // Generate ranking ID for entry
                String wkfteamid = RankingIds.teamKey(teamclubid, teammembers);

                // Insert team
                addTeamEntry(node, ranking, wkfteamid, teamclubid);

                // Insert nation data
                addTeamNationEntry(node, ranking, event, nation, wkfteamid);

                // Insert category data
                addTeamCategoryEntry(node, ranking, event, cat, catevent, wkfteamid, catentries);

                // Apply points from the draw tree
                RankPointAwarder.awardTeamParticipation(node, drawtree, ranking, cat, event, delcomp, teamclubid,
                                                        wkfteamid, eventcomp, catevent, nation, catentries);
            }
        }

        // Continue with left child node
        if ((node.getChildren()[0] != null) && (node.getChildren()[1] != null)) {
            processDrawNode(node.getChildren()[0], drawtree, eventcomp, ranking,
                    cat, catevent, event, nation, delcomp, catentries);

            // Continue with right child node
            processDrawNode(node.getChildren()[1], drawtree, eventcomp, ranking,
                    cat, catevent, event, nation, delcomp, catentries);
        }
    }

    /**
     * Processes draw nodes and optionally writes tie-match data.
     *
     * Works like {@link #processDrawNode}, but uses its own point rules and adds
     * tie-match entries when ties are detected.
     *
     * @param node          current tree node being processed
     * @param drawtree      draw tree the node belongs to
     * @param eventcomp     competitor registry (athletes)
     * @param ranking       target ranking registry
     * @param cat           category to process
     * @param catevent      category configuration/settings
     * @param event         event information
     * @param nation        nation information
     * @param delcomp       list of players to be removed before processing
     * @param checkfortie   whether tie-match detection should be performed
     * @param catentries    lookup map for category entry data
     */
    public static void processDrawNodeWithTie(TreeNode node, SearchTree drawtree, HashMap<Integer, Athlete> eventcomp,
                                              Registry ranking, CategoryInfo cat, CompetitionSettings catevent, EventData event,
                                              Country nation, ArrayList<String> delcomp, boolean checkfortie,
                                              HashMap<String, String> catentries) {

        // Return if the node is missing
        if (!isValidNode(node)) {
            return;
        }

        // Process current node
        if (isEligibleNode(node, delcomp, cat, event)) {

            // -------------------------------------------------------------------------
            // Add competitor and team entries for competitors and team participation
            // -------------------------------------------------------------------------
            if (!cat.getTeam().equals("t")) {

                // Insert competitor
                addParticipant(node, eventcomp, ranking);

                // Insert nation data
                addNationEntry(node, eventcomp, ranking, event, nation);

                // Insert category data
                addCategoryEntry(node, eventcomp, ranking, event, cat, catevent, catentries);

                // Apply points from the draw tree
                RankPointAwarder.awardIndividualPoints(node, drawtree, eventcomp, ranking, cat, event, delcomp);
            } else {

                // Find team ID based on name ID from draw tree and event number
                int teamclubid = TeamQueries.findClubIdByTeamId(node.getNameId(), event.getNumber(), cat.getCategoryNumber());

                // Get team members
                ArrayList<String> teammembers = TeamQueries.getTeamNnrStrings(node.getNameId());

                // Generate ranking ID for entry
                String wkfteamid = RankingIds.teamKey(teamclubid, teammembers);

                // Insert team
                addTeamEntry(node, ranking, wkfteamid, teamclubid);

                // Insert nation data
                addTeamNationEntry(node, ranking, event, nation, wkfteamid);

                // Insert category data
                addTeamCategoryEntry(node, ranking, event, cat, catevent, wkfteamid, catentries);

                // Apply points from the draw tree
                RankPointAwarder.awardTeamPoints(node, drawtree, ranking, cat, event, delcomp, teamclubid, wkfteamid,
                        eventcomp, catevent, nation, catentries);
            }
        }

        // -------------------------------------------------------------------------
        // Check tie-match round for team / individual match
        // -------------------------------------------------------------------------
        if (checkfortie && RankPointAwarder.isRoundTie(node, cat, delcomp, drawtree)) {

            // -------------------------------------------------------------------------
            // Add competitor and nation entries for competitors without team participation
            // -------------------------------------------------------------------------
            if (!cat.getTeam().equals("t")) {

                // Insert competitor
                addParticipant(node.getChildren()[0], eventcomp, ranking);

                // Insert nation data
                addNationEntry(node.getChildren()[0], eventcomp, ranking, event, nation);

                // Insert category data
                addCategoryEntry(node.getChildren()[0], eventcomp, ranking, event, cat, catevent, catentries);

                // Add result for tie match
                RoundResult rankingtiematch = new RoundResult();
                rankingtiematch.setType(Codes.TIE_MATCH);
                String wkfid = RankingIds.competitorKey(node.getChildren()[0].getNameId(), eventcomp);

                // Looks up by the same key addParticipant used for child 0 just above, so the
                // event and category entries are present when the tie-match round is appended.
                ranking.getCompetitors().get(wkfid).getEvents().get(event.getNumber()).getCategories()
                       .get(cat.getCategoryNumber()).getRounds().add(rankingtiematch);


                // Insert competitor
                addParticipant(node.getChildren()[1], eventcomp, ranking);

                // Insert nation data
                addNationEntry(node.getChildren()[1], eventcomp, ranking, event, nation);

                // Insert category data
                addCategoryEntry(node.getChildren()[1], eventcomp, ranking, event, cat, catevent, catentries);

                // Add result for tie match
                RoundResult rankingtiematch2 = new RoundResult();
                rankingtiematch2.setType(Codes.TIE_MATCH);
                String wkfid2 = RankingIds.competitorKey(node.getChildren()[1].getNameId(), eventcomp);

                // Child 1 gets its own TIE_MATCH round, so both sides of a tied match are
                // recorded, not only the winner.
                ranking.getCompetitors().get(wkfid2).getEvents().get(event.getNumber()).getCategories()
                       .get(cat.getCategoryNumber()).getRounds().add(rankingtiematch2);
            } else {

                // Find team ID based on name ID from draw tree and event number
                int teamclubid = TeamQueries.findClubIdByTeamId(node.getChildren()[0].getNameId(), event.getNumber(), cat.getCategoryNumber());

                // Get team members
                ArrayList<String> teammembers = TeamQueries.getTeamNnrStrings(node.getChildren()[0].getNameId());

                // Generate ranking ID for entry
                String wkfteamid = RankingIds.teamKey(teamclubid, teammembers);

                // Insert team
                addTeamEntry(node.getChildren()[0], ranking, wkfteamid, teamclubid);

                // Insert nation data
                addTeamNationEntry(node.getChildren()[0], ranking, event, nation, wkfteamid);

                // Insert category data
                addTeamCategoryEntry(node.getChildren()[0], ranking, event, cat, catevent, wkfteamid, catentries);

                // Add result for tie match
                RoundResult rankingtiematch = new RoundResult();
                rankingtiematch.setType(Codes.TEAM_TIE_MATCH);

                // The team tie entry is keyed by the team key built for child 0. The team, event
                // and category entries were created just above, in that order.
                ranking.getTeams().get(wkfteamid).getEvents().get(event.getNumber()).getCategories()
                       .get(cat.getCategoryNumber()).getRounds().add(rankingtiematch);


                // Find team ID based on name ID from draw tree and event number
                int teamclubid2 = TeamQueries.findClubIdByTeamId(node.getChildren()[1].getNameId(), event.getNumber(), cat.getCategoryNumber());

                // Get team members
                ArrayList<String> teammembers2 = TeamQueries.getTeamNnrStrings(node.getChildren()[1].getNameId());

                // Generate ranking ID for entry
                String wkfteamid2 = RankingIds.teamKey(teamclubid2, teammembers2);

                // Insert team
                addTeamEntry(node.getChildren()[1], ranking, wkfteamid2, teamclubid2);

                // Insert nation data
                addTeamNationEntry(node.getChildren()[1], ranking, event, nation, wkfteamid2);

                // Insert category data
                addTeamCategoryEntry(node.getChildren()[1], ranking, event, cat, catevent, wkfteamid2, catentries);

                // Add result for tie match
                RoundResult rankingtiematch2 = new RoundResult();
                rankingtiematch2.setType(Codes.TEAM_TIE_MATCH);

                // Child 1 is resolved separately because both children of a tied node are distinct
                // teams with their own club ID and member list.
                ranking.getTeams().get(wkfteamid2).getEvents().get(event.getNumber()).getCategories()
                       .get(cat.getCategoryNumber()).getRounds().add(rankingtiematch2);
            }
        }

        // Continue with left child node
        if ((node.getChildren()[0] != null) && (node.getChildren()[1] != null)) {
            processDrawNodeWithTie(node.getChildren()[0], drawtree, eventcomp, ranking,
                                   cat, catevent, event, nation, delcomp, checkfortie, catentries);

            // Continue with right child node
            processDrawNodeWithTie(node.getChildren()[1], drawtree, eventcomp, ranking,
                                   cat, catevent, event, nation, delcomp, checkfortie, catentries);
        }
    }

    /**
     * Processes all nodes in the draw tree and awards ranking points.
     *
     * Works like {@link #processDrawNode}, but with the point rules used for
     * trees built by {@link DrawTreeBuilder}.
     *
     * @param node          current tree node being processed
     * @param drawtree      draw tree the node belongs to
     * @param eventcomp     competitor registry (athletes)
     * @param ranking       target ranking registry
     * @param cat           category to process
     * @param catevent      category configuration/settings
     * @param event         event information
     * @param nation        nation information
     * @param delcomp       list of players to be removed before processing
     * @param catentries    lookup map for category entry data
     */
    public static void processDrawNodeAll(TreeNode node, SearchTree drawtree, HashMap<Integer, Athlete> eventcomp,
                                          Registry ranking, CategoryInfo cat, CompetitionSettings catevent, EventData event,
                                          Country nation, ArrayList<String> delcomp, HashMap<String, String> catentries) {

        // Return if the node is missing
        if (!isValidNode(node)) {
            return;
        }

        // Process current node
        if (isEligibleNode(node, delcomp, cat, event)) {

            // -------------------------------------------------------------------------
            // Add competitor and team entries for competitors and team participation
            // -------------------------------------------------------------------------
            if (!cat.getTeam().equals("t")) {

                // Insert competitor
                addParticipant(node, eventcomp, ranking);

                // Insert nation data
                addNationEntry(node, eventcomp, ranking, event, nation);

                // Insert category data
                addCategoryEntry(node, eventcomp, ranking, event, cat, catevent, catentries);

                // Apply points from the draw tree
                RankPointAwarder.awardIndividualRoundWon(node, drawtree, eventcomp, ranking, cat, event, delcomp);
            } else {

                // Find team ID based on name ID from draw tree and event number
                int teamclubid = TeamQueries.findClubIdByTeamId(node.getNameId(), event.getNumber(), cat.getCategoryNumber());

                // Get team members
                ArrayList<String> teammembers = TeamQueries.getTeamNnrStrings(node.getNameId());

                // Generate ranking ID for entry
                String wkfteamid = RankingIds.teamKey(teamclubid, teammembers);

                // Insert team
                addTeamEntry(node, ranking, wkfteamid, teamclubid);

                // Insert nation data
                addTeamNationEntry(node, ranking, event, nation, wkfteamid);

                // Insert category data
                addTeamCategoryEntry(node, ranking, event, cat, catevent, wkfteamid, catentries);

                // Apply points from the draw tree
                RankPointAwarder.awardTeamRoundWon(node, drawtree, ranking, cat, event, delcomp, teamclubid, wkfteamid,
                        eventcomp, catevent, nation, catentries);
            }
        }

        // Continue with left child node
        if ((node.getChildren()[0] != null) && (node.getChildren()[1] != null)) {
            processDrawNodeAll(node.getChildren()[0], drawtree, eventcomp,
                               ranking, cat, catevent, event, nation, delcomp, catentries);

            // Continue with right child node
            processDrawNodeAll(node.getChildren()[1], drawtree, eventcomp,
                               ranking, cat, catevent, event, nation, delcomp, catentries);
        }
    }

    /**
     * Processes all linked point-list entries for a category and awards ranking points.
     *
     * A point list may contain multiple linked categories. Each linked list is
     * resolved recursively and converted into ranking points.
     *
     * @param searchcatid    category number to search for in the point-list mapping
     * @param cat            current category context in which ranking points are awarded
     * @param pointlists     map of generated point-list category to the category it was generated from
     * @param ranking        target ranking registry
     * @param event          event information
     * @param eventcomp      competitor registry filled before processing
     * @param nation         nation information
     * @param catevent       category configuration/settings
     * @param catentries     lookup map for category entry data
     */
    public static void processPointLists(int searchcatid, CategoryInfo cat, TreeMap<Integer, Integer> pointlists, Registry ranking,
                                         EventData event, HashMap<Integer, Athlete> eventcomp, Country nation, CompetitionSettings catevent,
                                         HashMap<String, String> catentries) {

        // Find all point lists generated from the searched category
        for (int key : pointlists.keySet()) {

            // Process category only if linked category is the same as the original category
            if (searchcatid == pointlists.get(key)) {

                CategoryInfo catgen = CategoryDao3.findByNumber(key);

                // Point lists whose name contains "Tie Match" award nothing, but the lists
                // generated from them are still followed.
                if (catgen.getCategoryName().indexOf("Tie Match") != -1) {
                    // Tie match point lists are skipped
                } else {

                    // Add all starters with participation and round-won points
                    ArrayList<Integer> plcomps = PointListDb.getStarterNumbers(key);

                    for (int i = 0; i < plcomps.size(); i++) {
                        addParticipantById(plcomps.get(i), eventcomp, ranking);
                        addNationEntryById(plcomps.get(i), eventcomp, ranking, EventData.getInstance(), nation);
                        addCategoryEntryById(plcomps.get(i), eventcomp, ranking, EventData.getInstance(), cat, catevent, catentries);
                        // Starters of generated lists get participation and a round-won point.
                        // Starters of the source list only get participation.
                        RankPointAwarder.awardParticipationByNnr(plcomps.get(i), eventcomp, ranking, cat, EventData.getInstance());
                        RankPointAwarder.awardRoundWonByNnr(plcomps.get(i), eventcomp, ranking, cat, EventData.getInstance());
                    }
                    plcomps.clear();
                }

                // Check if current point list also links to another category
                boolean hasgenerated = PointsUtils.hasCategoryValue(pointlists, key);

                // Calculate points for all point lists
                if (hasgenerated) {
                    processPointLists(key, cat, pointlists, ranking, event, eventcomp, nation, catevent, catentries);
                }
            }
        }
    }

    /**
     * Checks if a tree node is valid for processing.
     *
     * @param node current tree node
     * @return {@code true} if the node is valid
     */
    public static boolean isValidNode(TreeNode node) {
        boolean valid = true;

        // Check for empty tree
        if (node == null) {
            valid = false;
        }
        return valid;
    }

    /**
     * Checks whether a node should be processed.
     *
     * A node is not eligible if it is empty or on a removal list.
     *
     * @param node      tree node being checked
     * @param delcomp   list of competitors to be removed
     * @param cat       category being processed
     * @param event     event information
     * @return {@code true} if node is eligible for processing
     */
    public static boolean isEligibleNode(TreeNode node, ArrayList<String> delcomp, CategoryInfo cat, EventData event) {
        boolean valid = true;

        // Check for empty tree node
        if (node.getNameId() == 0) {
            valid = false;
            return valid;
        }

        // Check if entry is contained in delete lists
        if (delcomp.contains(DisplayNameUtil.abbreviatedName(cat, node.getFirstName() + " " + node.getLastName(), true))) {
            valid = false;
            return valid;
        }

        return valid;
    }

    // =============================================================================
    // Entry helpers
    // =============================================================================

    /**
     * Adds a competitor to the registry if they do not already exist.
     *
     * The competitor is derived from the given draw tree node and enriched
     * with competitor information from the event entry list.
     *
     * @param node       tree node containing competitor reference
     * @param eventcomp  competitor registry used for lookup
     * @param ranking    target ranking registry
     */
    public static void addParticipant(TreeNode node, HashMap<Integer, Athlete> eventcomp, Registry ranking) {
        String wkfid = RankingIds.competitorKey(node.getNameId(), eventcomp);

        if (!ranking.getCompetitors().containsKey(wkfid)) {
            RankingCompetitorBuilder.addCompetitor(wkfid, node.getNameId(), eventcomp, ranking);
        } else {
            // For an existing entry the name and ID are refreshed from the current registration.
            // The later lookup needs nameId to exist in eventcomp.
            ranking.getCompetitors().get(wkfid).setName(eventcomp.get(node.getNameId()).getName());
            ranking.getCompetitors().get(wkfid).setId(eventcomp.get(node.getNameId()).getAthleteNumber());
        }
    }

    /**
     * Adds a competitor to the registry using their direct identifier.
     *
     * This method allows creation of competitor entries without relying
     * on a tree node context (e.g. used for point lists and result list entries).
     *
     * @param nnr        competitor identifier (name/player ID)
     * @param eventcomp  competitor registry used for lookup
     * @param ranking    target ranking registry
     */
    public static void addParticipantById(int nnr, HashMap<Integer, Athlete> eventcomp, Registry ranking) {
        String wkfid = RankingIds.competitorKey(nnr, eventcomp);

        if (!ranking.getCompetitors().containsKey(wkfid)) {
            RankingCompetitorBuilder.addCompetitor(wkfid, nnr, eventcomp, ranking);
        } else {
            ranking.getCompetitors().get(wkfid).setName(eventcomp.get(nnr).getName());
            // By ID, the stored ID is nnr itself, while the node version uses getAthleteNumber.
            ranking.getCompetitors().get(wkfid).setId(nnr);
        }
    }

    /**
     * Adds a team entry to the registry if it does not already exist.
     *
     * @param node         tree node representing the team
     * @param ranking      target ranking registry
     * @param wkfid        ranking team ID
     * @param teamclubid   club ID associated with the team
     */
    public static void addTeamEntry(TreeNode node, Registry ranking, String wkfid, int teamclubid) {
        // The team is created once. Repeated calls for the same key leave the first entry
        // unchanged.
        if (!ranking.getTeams().containsKey(wkfid)) {
            // Insert team
            RankingTeamBuilder.addTeam(wkfid, node.getNameId(), ranking, teamclubid, node);
        }
    }

    /**
     * Adds nation-related data for a competitor node.
     *
     * Ensures that event participation is recorded for the competitor
     * if not already present in the registry.
     *
     * @param node       tree node containing competitor reference
     * @param eventcomp  competitor registry used for lookup
     * @param ranking    target ranking registry
     * @param event      event information
     * @param nation     nation information
     */
    public static void addNationEntry(TreeNode node, HashMap<Integer, Athlete> eventcomp, Registry ranking, EventData event,
                                      Country nation) {
        // Add data for competitor to registry if not already added before
        String wkfid = RankingIds.competitorKey(node.getNameId(), eventcomp);

        // Throws a NullPointerException if addParticipant was not called first for this node,
        // because the competitor entry is looked up without a check. The order is always
        // participant, then event, then category.
        if (!ranking.getCompetitors().get(wkfid).getEvents().containsKey(event.getNumber())) {
            // Add nation data for competitor
            RankingEventBuilder.addEventToCompetitor(wkfid, ranking, event, nation);
        }
    }

    /**
     * Adds nation-related data for a competitor using their identifier.
     *
     * Adds the event participation entry if required.
     *
     * @param nnr        competitor identifier
     * @param eventcomp  competitor registry used for lookup
     * @param ranking    target ranking registry
     * @param event      event information
     * @param nation     nation information
     */
    public static void addNationEntryById(int nnr, HashMap<Integer, Athlete> eventcomp, Registry ranking, EventData event,
                                          Country nation) {
        // Add data for competitor to registry if not already added before
        String wkfid = RankingIds.competitorKey(nnr, eventcomp);

        // The competitor must already be in the registry under the key from
        // RankingIds.competitorKey, so addParticipantById has to come first.
        if (!ranking.getCompetitors().get(wkfid).getEvents().containsKey(event.getNumber())) {
            // Add nation data for competitor
            RankingEventBuilder.addEventToCompetitor(wkfid, ranking, event, nation);
        }
    }

    /**
     * Adds event participation data for a team if not already present.
     *
     * @param node       tree node containing team reference
     * @param ranking    target ranking registry
     * @param event      event information
     * @param nation     nation information
     * @param wkfid      ranking team identifier
     */
    public static void addTeamNationEntry(TreeNode node, Registry ranking, EventData event, Country nation, String wkfid) {
        // Add data for team to registry if not already added before
        if (!ranking.getTeams().get(wkfid).getEvents().containsKey(event.getNumber())) {
            // Add nation data for team
            RankingEventBuilder.addEventToTeam(wkfid, ranking, event, nation);
        }
    }

    /**
     * Adds category-related data for a competitor node.
     *
     * Ensures that category participation is recorded for the competitor
     * if not already present.
     *
     * @param node        tree node containing competitor reference
     * @param eventcomp   competitor registry used for lookup
     * @param ranking     target ranking registry
     * @param event       event information
     * @param cat         category information
     * @param catevent    category configuration/settings
     * @param catentries  lookup map for category entry data
     */
    public static void addCategoryEntry(TreeNode node, HashMap<Integer, Athlete> eventcomp, Registry ranking, EventData event,
                                        CategoryInfo cat, CompetitionSettings catevent, HashMap<String, String> catentries) {
        // Add data for competitor to registry if not already added before
        String wkfid = RankingIds.competitorKey(node.getNameId(), eventcomp);

        // Needs the event entry for the current event number to exist. addNationEntry has to run
        // before this, or get(...) returns null and the chained call throws.
        if (!ranking.getCompetitors().get(wkfid).getEvents().get(event.getNumber()).getCategories().containsKey(cat.getCategoryNumber())) {
            // Add category data for competitor
            RankingCategoryBuilder.addCategoryToCompetitor(wkfid, ranking, event, cat, catevent, catentries);
        }
    }

    /**
     * Adds category-related data for a competitor using their identifier.
     *
     * Adds the category entry if required.
     *
     * @param nnr         competitor identifier
     * @param eventcomp   competitor registry used for lookup
     * @param ranking     target ranking registry
     * @param event       event information
     * @param cat         category information
     * @param catevent    category configuration/settings
     * @param catentries  lookup map for category entry data
     */
    public static void addCategoryEntryById(int nnr, HashMap<Integer, Athlete> eventcomp, Registry ranking, EventData event,
                                            CategoryInfo cat, CompetitionSettings catevent, HashMap<String, String> catentries) {
        // Add data for competitor to registry if not already added before
        String wkfid = RankingIds.competitorKey(nnr, eventcomp);

        // Same order rule as addCategoryEntry: addParticipantById and then addNationEntryById must
        // already have run for this nnr.
        if (!ranking.getCompetitors().get(wkfid).getEvents().get(event.getNumber()).getCategories().containsKey(cat.getCategoryNumber())) {
            // Add category data for competitor
            RankingCategoryBuilder.addCategoryToCompetitor(wkfid, ranking, event, cat, catevent, catentries);
        }
    }

    /**
     * Adds category-related data for a team if not already present.
     *
     * @param node        tree node containing team reference
     * @param ranking     target ranking registry
     * @param event       event information
     * @param cat         category information
     * @param catevent    category configuration/settings
     * @param wkfid       ranking team identifier
     * @param catentries  lookup map for category entry data
     */
    public static void addTeamCategoryEntry(TreeNode node, Registry ranking, EventData event, CategoryInfo cat,
                                            CompetitionSettings catevent, String wkfid, HashMap<String, String> catentries) {
        // Add data for team to registry if not already added before
        if (!ranking.getTeams().get(wkfid).getEvents().get(event.getNumber()).getCategories().containsKey(cat.getCategoryNumber())) {
            // Add category data for team
            RankingCategoryBuilder.addCategoryToTeam(wkfid, ranking, event, cat, catevent, catentries);
        }
    }

    // =============================================================================

    /**
     * Applies aggregated ranking points to the registry.
     *
     * The input map contains per competitor:
     * - index 0: points in favour
     * - index 1: points against
     *
     * @param ranking  target ranking registry
     * @param points   aggregated points keyed by competitor ID
     * @param cat      category context
     */
    public static void applyPoints(Registry ranking, HashMap<Integer, ArrayList<Integer>> points, CategoryInfo cat) {

        // Add points to competitors
        Iterator<String> it = ranking.getCompetitors().keySet().iterator();
        while (it.hasNext()) {
            String wkfid = it.next();
            // Points are matched through the competitor's stored ID. Only competitors that have
            // this category for the current event receive them.
            if (points.containsKey(ranking.getCompetitors().get(wkfid).getId()) && ranking.getCompetitors().get(wkfid).getEvents()
                    .get(EventData.getInstance().getNumber()).getCategories().containsKey(cat.getCategoryNumber())) {

                ranking.getCompetitors().get(wkfid).getEvents().get(EventData.getInstance().getNumber()).getCategories()
                       .get(cat.getCategoryNumber()).addScoresInFavour(
                               points.get(ranking.getCompetitors().get(wkfid).getId()).get(0));

                ranking.getCompetitors().get(wkfid).getEvents().get(EventData.getInstance().getNumber()).getCategories()
                       .get(cat.getCategoryNumber()).addScoresAgainst(
                               points.get(ranking.getCompetitors().get(wkfid).getId()).get(1));
            }
        }
        it = null;

        // The caller's map is emptied after use, so a points map cannot be applied twice.
        points.clear();
    }
}
