/*
 * Computes the repechage draw for a set of elimination pools inside a progress dialog, and each of
 * two buttons runs the same pipeline. The pipeline loads the selected pools' tables, merges them
 * into one search tree, and when several pools have saved results it compares the pool winners'
 * field positions in pairs to write names into tree nodes. It then builds a name map from the
 * tree, splits it into two repechage maps and shows them in a RepechageFrame. The second run keeps
 * its two maps in fields, and its `openRepechage` flag decides whether the frame opens. Pools,
 * category, option and event must all be set before either run, because both dereference them.
 */
package org.belrerio.set.mode.elimination.auslosung.placement;

import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MatchPool;
import org.belrerio.set.model2.MatchPoolMap;
import org.belrerio.set.model2.NationInfo;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.draw.pool.PoolDrawUtils;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.PersonNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageArranger;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechargeNames;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechargeNamesLimited;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeBuilder;
import org.belrerio.set.utils.NumberUtils;

/**
 * Progress dialog whose first and second buttons run computeFirstDraw and computeSecondDraw; the
 * two runs differ in the boolean passed to the name builders and arranger, and in where the
 * results are kept.
 */
public class RepechageDraw extends ProgressDialog {

    private static final long serialVersionUID = -4203485812919779164L;

    /**
     * Ids of the pools to merge, in the order used for tree insertion and for the pairwise winner
     * comparison; must be non-null before a compute run, since both runs call size() on it.
     */
    private Vector<Integer> pools;
    /**
     * Kept only for callers through its accessors; neither compute method reads it.
     */
    private int drawNumber;
    private CategoryInfo category;
    private CompetitionSettings event;

    /**
     * Option text handed both to the pool table loader and to DrawOptionFormatter when building
     * each winner's club label.
     */
    private String option;
    /**
     * Carries success between the steps of one run. It is reset to true only when the pressed
     * button is enabled, so a failure from an earlier run can persist.
     */
    private boolean valid = true;

    /**
     * Name map built from the merged tree by the repechage name builder; replaced on every run.
     */
    private HashMap<Integer, String> drawResult;
    /**
     * Merged tree of all pools, rebuilt from scratch on every run and edited in place by the
     * winner comparison.
     */
    private SearchTree tree;

    /**
     * Filled only by computeSecondDraw, so both maps stay null until that run completes its build
     * step.
     */
    private HashMap<Integer, String> repechageA = null;
    private HashMap<Integer, String> repechageB  = null;

    /**
     * Read only by computeSecondDraw: when false, that run keeps its maps in the fields but
     * neither opens the frame nor closes the dialog.
     */
    private boolean openRepechage = true;

    public RepechageDraw() {
        super();
        // Title is the fixed prefix "E->" followed by two translated keys.
        this.setTitle("E->" + Translator.translate("draw.mode.elemination.doulbe") + " "
                + Translator.translate("draw.repecharge"));
    }

    /**
     * @return the pools
     */
    public Vector<Integer> getPools() {
        return pools;
    }

    /**
     * @param poolsmit the pools to set
     */
    public void setPools(Vector<Integer> poolsmit) {
        // Stored as given, so later changes a caller makes to the same Vector affect the next
        // compute run.
        this.pools = poolsmit;
    }

    /**
     * @return the drawNumber
     */
    public int getDrawNumber() {
        return drawNumber;
    }

    /**
     * @param vernr the drawNumber to set
     */
    public void setDrawNumber(int vernr) {
        this.drawNumber = vernr;
    }

    /**
     * @return the category
     */
    public CategoryInfo getCategory() {
        return category;
    }

    /**
     * @param cat the category to set
     */
    public void setCategory(CategoryInfo cat) {
        // Required before a run, since getTeam(), getDrawMode() and getCategoryName() are called
        // on it without null checks.
        this.category = cat;
    }

    /**
     * @return the option
     */
    public String getOption() {
        return option;
    }

    /**
     * @param option the option to set
     */
    public void setOption(String option) {
        this.option = option;
    }

    /**
     * @return the repechageA
     */
    public HashMap<Integer, String> getRepechageA() {
        return repechageA;
    }

    /**
     * @param trost1 the repechageA to set
     */
    public void setRepechageA(HashMap<Integer, String> trost1) {
        this.repechageA = trost1;
    }

    /**
     * @return the repechageB
     */
    public HashMap<Integer, String> getRepechageB() {
        return repechageB;
    }

    /**
     * @param trost2 the repechageB to set
     */
    public void setRepechageB(HashMap<Integer, String> trost2) {
        this.repechageB = trost2;
    }

    /**
     * @return the openRepechage
     */
    public boolean isRepechageOpen() {
        return openRepechage;
    }

    /**
     * @param openRepechage the openRepechage to set
     */
    public void setRepechageOpen(boolean openRepechage) {
        // Set to false before computeSecondDraw to get the two maps through getRepechageA and
        // getRepechageB without a frame opening.
        this.openRepechage = openRepechage;
    }

    /**
     * @return the event
     */
    public CompetitionSettings getEvent() {
        return event;
    }

    /**
     * @param catevent the event to set
     */
    public void setEvent(CompetitionSettings catevent) {
        // Required before a run, since the draw mode read from it selects the name builder.
        this.event = catevent;
    }

    /* (non-Javadoc)
     * @see gui.dialog.ProgressDialog#setLabels()
     */
    @Override
    public void setLabels() {
        // Both buttons share the same translated action text and differ only by the leading number
        // key.
        this.firstButton.setText(Translator.translate("general.1") + " " + Translator.translate("trost.compute"));
        this.secondButton.setText(Translator.translate("general.2") + " " + Translator.translate("trost.compute"));
    }

    /* (non-Javadoc)
     * @see gui.dialog.ProgressDialog#addListeners()
     */
    @Override
    public void addListeners() {
        // The dialog itself is the listener for both buttons, and both buttons are placed in the
        // inherited button panel.
        this.firstButton.addActionListener(this);
        this.secondButton.addActionListener(this);
        this.buttonPanel.add(this.firstButton);
        this.buttonPanel.add(this.secondButton);
    }

    /* (non-Javadoc)
     * @see gui.dialog.ProgressDialog#computeFirstDraw()
     */
    @Override
    public void computeFirstDraw() {

        // Only an enabled button resets the flag; if it is disabled, whatever value a previous run
        // left is kept.
        if (this.firstButton.isEnabled()) {
            valid = true;
        }

        this.appendLog("\n\n" + Translator.translate("general.step") + " " + Translator.translate("general.3") + ": "
                + Translator.translate("trost.compute.1.pools") + " "
                + this.pools.size() + " : ");
        // Logs each requested pool id on its own line before any loading happens.
        for (int i = 0; i < pools.size(); i++) {
            this.appendLog("\n->" + Translator.translate("general.pool") + ": " + String.valueOf(pools.elementAt(i)));
        }

        // Load pools
        this.appendLog("\n->" + Translator.translate("general.load.pools") + "...");
        // Loading counts as successful when at least as many pools come back as were requested;
        // fewer marks the run invalid, and every later step then only logs a cancel message.
        MatchPoolMap poolMap = DrawTableLoader.loadPoolTables(category, option, pools);
        if (poolMap.getPoolsById().size() >= this.pools.size()) {
            this.appendLog("\n->" + this.pools.size() + " " + Translator.translate("general.loaded.pools"));
        }
        else {
            this.appendLog("\n->" + Translator.translate("trost.compute.load.pools.error"));
            valid = false;
        }

        if (valid) {
            this.appendLog("\n->" + Translator.translate("trost.compute.transform.pools") + "...");
            // Seeds are normalized before the pools are inserted into the merged tree.
            BracketBuilder.normalizeSeeds(poolMap);

            this.appendLog("\n->" + Translator.translate("trost.compute.merge.pools") + "...");
            // Tree size grows with the pool count: for 2 pools countfield is 64*2-1 = 127 and
            // levels is log2(64) = 6; for 4 pools they are 255 and 7.
            int countfield = 64*this.pools.size() - 1;
            int levels = (int) NumberUtils.log2(32*this.pools.size());
            this.tree = TreeBuilder.buildTree(countfield, levels);
            // Each loaded pool's root is placed into the merged tree, using the pool order in
            // `pools`.
            BracketBuilder.insertPoolRoots(poolMap, this.tree, this.pools);

            // A second, freshly built tree of the same size and depth serves as the source node
            // passed to copyNode for the merged tree's root.
            SearchTree reftree = TreeBuilder.buildTree(countfield, levels);
            this.tree.copyNode(reftree.getRoot(), this.tree.getRoot());
        }
        else {
            // Loading failed, so the merge step is skipped and a cancel line is logged.
            this.appendLog("\n->" + Translator.translate("general.status") + ": "
                    + Translator.translate("logon.button.cancel") + "! "
                    + Translator.translate("trost.compute.load.write.error") + "\n");
        }

        if (valid) {
            // Winner comparison needs at least two pools and saved pool results for this category
            // in the current event; otherwise the tree goes to the name builder as merged.
            if (this.pools.size() > 1) {
                this.appendLog("\n->" + Translator.translate("trost.compute.pools.poolwinner.check") + "...");
                if (PoolResultQueries.hasSavedResults(category,
                        EventData.getInstance().getNumber())) {
                    int searchfor;

                    // Four parallel vectors, one entry per pool winner at the same index: field
                    // positions, first part of name, second part of name and club label. Removals
                    // below always touch all four together so they stay aligned.
                    Vector<Vector<Integer>> allVectors = new Vector<Vector<Integer>>();
                    Vector<String> allWinnersVorname = new Vector<String>();
                    Vector<String> allWinnersNachname = new Vector<String>();
                    Vector<String> allWinnersVerein = new Vector<String>();

                    this.appendLog("\n->" + Translator.translate("trost.compute.pools.poolwinner.check2") + "...");
                    for (int i = 0; i < this.pools.size(); i++) {
                        // Winner position defaults to 31 and becomes 63 when the pool's previous
                        // table type is 1. The current table type decides only when no previous
                        // type is recorded (value -1 or lower). A previous type of 0 therefore
                        // keeps 31 even if the current type is 1.
                        searchfor = 31;
                        if (poolMap.getPoolsById().get(this.pools.elementAt(i)).getPreviousTableType() > -1) {
                            if (poolMap.getPoolsById().get(this.pools.elementAt(i)).getPreviousTableType() == 1) {
                                searchfor = 63;
                            }
                        }
                        else {
                            if (poolMap.getPoolsById().get(this.pools.elementAt(i)).getTableType() == 1) {
                                searchfor = 63;
                            }
                        }

                        // Any team flag other than "t" takes the individual path; the flag must be
                        // non-null because equals is called on it.
                        if (!this.category.getTeam().equals("t")) {
                            // Find winner at position
                            int nnr = ResultQueries2.getNnrAt(this.category,
                                    EventData.getInstance().getNumber(), searchfor, this.pools.elementAt(i));
                            // The athlete is found by the number stored at the winner position,
                            // and all of that athlete's field positions are then fetched by
                            // registration number.
                            Athlete ath = AthleteDao.findByNnr(nnr);

                            // Obtain all positions for this winner
                            Vector<Integer> allfieldpos =
                                PoolResultQueries.getFieldPositionsForNnr(this.category, ath.getRegistrationNumber());
                            allVectors.add(allfieldpos);

                            // Club, nation and, if present, region make up the label text appended
                            // to the winner's name.
                            Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
                            Country nat = NationDao.findNationById(club.getNationId());
                            NationInfo lv = new NationInfo();
                            // A region is loaded only for positive region ids; otherwise an empty
                            // NationInfo goes to the formatter.
                            if (club.getRegionId() > 0) {
                                lv = RegionQueries.loadRegion(club.getRegionId());
                            }

                            // For individuals the name is split into first and last name, which
                            // later form the tree search key.
                            allWinnersVorname.add(PersonNameUtil.firstName(ath.getName()));
                            allWinnersNachname.add(PersonNameUtil.lastName(ath.getName()));
                            allWinnersVerein.add(DrawOptionFormatter.buildOptionText(this.option, club, nat, lv));
                        }
                        else {
                            // Find winner at position
                            String team = ResultQueries2.getTeamName(this.category, EventData.getInstance().getNumber(),
                                    searchfor, this.pools.elementAt(i));
                            // Obtain all positions for this winner
                            Vector<Integer> allfieldpos =
                                PoolResultQueries.getFieldPositionsForTeam(this.category, team);
                            allVectors.add(allfieldpos);

                            Club club = ClubQueries.findClubByTeamEntry(team, "mitschriftteam",
                                    EventData.getInstance().getNumber(), this.category.getDrawMode());
                            Country nat = NationDao.findNationById(club.getNationId());
                            NationInfo lv = new NationInfo();
                            if (club.getRegionId() > 0) {
                                lv = RegionQueries.loadRegion(club.getRegionId());
                            }

                            // Team names are split at the parenthesis: the text before it becomes
                            // the first part and the parenthesized text the second part.
                            allWinnersVorname.add(TeamNameParts.beforeParenthesis(team));
                            allWinnersNachname.add(TeamNameParts.parenthesisPart(team));
                            allWinnersVerein.add(DrawOptionFormatter.buildOptionText(this.option, club, nat, lv));
                        }
                    }

                    // Check if all have position
                    boolean allmorethanzero = true;
                    // If any winner has no field positions at all, the whole pairwise comparison
                    // is skipped.
                    for (int i = 0; i < allVectors.size(); i++) {
                        if (allVectors.elementAt(i).size() == 0) {
                            allmorethanzero = false;
                            break;
                        }
                    }

                    if (allmorethanzero) {
                        boolean stopanalyze = false;
                        // Winners are compared in adjacent pairs (0,1), (2,3), … over repeated
                        // passes until one winner remains or a pair ties in remaining positions.
                        // Each round drops one position from both sides of a pair, and a winner
                        // with none left is removed.
                        while ((allVectors.size() > 1) && !stopanalyze) {
                            for (int i = 1; i < allVectors.size(); i = i + 2) {
                                // The side with more remaining positions has its tree node looked
                                // up by the key "first second"+label, then rewritten with those
                                // same parts. The first part is set as the first name and the
                                // second part plus label as the last name.
                                if (allVectors.elementAt(i - 1).size() > allVectors.elementAt(i).size()) {
                                    // The stop flag is cleared before each lookup so findByName
                                    // searches again from the root instead of keeping an earlier
                                    // hit.
                                    tree.setStopSearch(false);
                                    tree.findByName(allWinnersVorname.elementAt(i-1) + " "
                                        + allWinnersNachname.elementAt(i-1) + allWinnersVerein.elementAt(i-1), tree.getRoot());
                                    tree.getFoundNode().setFirstName(allWinnersVorname.elementAt(i-1));
                                    tree.getFoundNode().setLastName(allWinnersNachname.elementAt(i-1)
                                            + allWinnersVerein.elementAt(i-1));
                                }
                                if (allVectors.elementAt(i - 1).size() < allVectors.elementAt(i).size()) {
                                    tree.setStopSearch(false);
                                    tree.findByName(allWinnersVorname.elementAt(i) + " "
                                        + allWinnersNachname.elementAt(i) + allWinnersVerein.elementAt(i), tree.getRoot());
                                    tree.getFoundNode().setFirstName(allWinnersVorname.elementAt(i));
                                    tree.getFoundNode().setLastName(allWinnersNachname.elementAt(i)
                                            + allWinnersVerein.elementAt(i));
                                }
                                // Equal counts end the analysis entirely, not just this pair: the
                                // break leaves the for loop, and the flag ends the while loop.
                                if (allVectors.elementAt(i - 1).size() == allVectors.elementAt(i).size()) {
                                    stopanalyze = true;
                                    break;
                                }

                                // Remove the first elements from both vectors
                                allVectors.elementAt(i - 1).removeElementAt(0);
                                allVectors.elementAt(i).removeElementAt(0);

                                // Delete this winner so that he wont be compared again
                                if (allVectors.elementAt(i - 1).size() == 0) {
                                    allVectors.removeElementAt(i - 1);
                                    allWinnersVorname.removeElementAt(i - 1);
                                    allWinnersNachname.removeElementAt(i - 1);
                                    allWinnersVerein.removeElementAt(i - 1);
                                    i--;
                                }
                                // Delete this winner so that he wont be compared again
                                if (allVectors.elementAt(i).size() == 0) {
                                    allVectors.removeElementAt(i);
                                    allWinnersVorname.removeElementAt(i);
                                    allWinnersNachname.removeElementAt(i);
                                    allWinnersVerein.removeElementAt(i);
                                    i--;
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            // Reached when loading failed; logs a second cancel line in addition to the one above.
            this.appendLog("\n->" + Translator.translate("general.status") + ": "
                    + Translator.translate("logon.button.cancel") + "! "
                    + Translator.translate("trost.compute.load.trost.error") + "\n");
        }

        if (valid) {
            this.appendLog("\n->" + Translator.translate("trost.compute.2") + "...");
            // Draw mode 13 on the event selects the limited name builder; every other mode uses
            // the standard one, and in this run both receive true.
            if (this.event.getDrawMode() != 13) {
                drawResult = RepechargeNames.buildRepechargeFromTree(tree, true);
            }
            else {
                drawResult = RepechargeNamesLimited.buildRepechargeFromTree(tree, true);
            }

            this.appendLog("\n->" + Translator.translate("trost.draw") + "...\n");

            // Local maps: the first run does not store its repechage maps in the fields, so
            // getRepechageA and getRepechageB do not see them.
            HashMap<Integer, String> trost1 = new HashMap<Integer, String>();
            HashMap<Integer, String> trost2 = new HashMap<Integer, String>();

            // The classification of the selected pool ids tells the arranger how to split the name
            // map into the two repechage maps.
            int reppool = PoolDrawUtils.classifyPoolOne(pools.toArray());
            RepechageArranger.arrangeRepechage(trost1, trost2, drawResult, category, reppool,
                    true);

            // All pools recorded for the category in the current event are passed to the frame
            // next to the selected pools.
            Object[] pools2 = ResultQueries2.listPools(category,
                    EventData.getInstance().getNumber()).toArray();

            // The frame opens when at least one map has entries, and only then does the dialog
            // close; two empty maps leave the dialog open with a cancel line in the log.
            if ((trost1.size() > 0) || (trost2.size() > 0)) {
                new RepechageFrame(this.category.getCategoryName(),
                        EventData.getInstance().getDesignation(), trost1, trost2, pools.toArray(),
                                true, pools2);
                closeDialog();
            }
            else {
                this.appendLog("\n->" + Translator.translate("general.status") + ": "
                        + Translator.translate("logon.button.cancel") + "! "
                        + Translator.translate("trost.compute.load.trost.error") + "\n");
            }
        }
        else {
            // A third cancel line follows for a failed load, so the log ends with the repechage
            // error message.
            this.appendLog("\n->" + Translator.translate("general.status") + ": "
                    + Translator.translate("logon.button.cancel") + "! "
                    + Translator.translate("trost.compute.load.trost.error") + "\n");
        }

    }

    /* (non-Javadoc)
     * @see gui.dialog.ProgressDialog#computeSecondDraw()
     */
    @Override
    public void computeSecondDraw() {

        // Same reset rule as the first run, this time keyed to the second button.
        if (this.secondButton.isEnabled()) {
            valid = true;
        }

        this.appendLog("\n\n" + Translator.translate("general.step") + " " + Translator.translate("general.3") + ": "
                + Translator.translate("trost.compute.2.pools") + " "
                + this.pools.size() + " : ");
        for (int i = 0; i < pools.size(); i++) {
            this.appendLog("\n->" + Translator.translate("general.pool") + ": " + String.valueOf(pools.elementAt(i)));
        }

        // Load pools
        this.appendLog("\n->" + Translator.translate("general.load.pools") + "...");
        // Loading, seed normalization and tree merging run exactly as in the first run, with the
        // same size rule (for example, 127 nodes and 6 levels for 2 pools).
        MatchPoolMap poolMap = DrawTableLoader.loadPoolTables(category, option, pools);
        if (poolMap.getPoolsById().size() >= this.pools.size()) {
            this.appendLog("\n->" + this.pools.size() + " " + Translator.translate("general.loaded.pools"));
        }
        else {
            this.appendLog("\n->" + Translator.translate("trost.compute.load.pools.error"));
            valid = false;
        }

        if (valid) {
            this.appendLog("\n->" + Translator.translate("trost.compute.transform.pools") + "...");
            BracketBuilder.normalizeSeeds(poolMap);

            this.appendLog("\n->" + Translator.translate("trost.compute.merge.pools") + "...");
            // Both runs must use the same geometry here, since the reference tree and the merged
            // tree are built from the same countfield and levels.
            int countfield = 64*this.pools.size() - 1;
            int levels = (int) NumberUtils.log2(32*this.pools.size());
            this.tree = TreeBuilder.buildTree(countfield, levels);
            BracketBuilder.insertPoolRoots(poolMap, this.tree, this.pools);

            SearchTree reftree = TreeBuilder.buildTree(countfield, levels);
            this.tree.copyNode(reftree.getRoot(), this.tree.getRoot());
        }
        else {
            // Merge is skipped on a failed load, and every later valid check only logs.
            this.appendLog("\n->" + Translator.translate("general.status") + ": "
                    + Translator.translate("logon.button.cancel") + "! "
                    + Translator.translate("trost.compute.load.write.error") + "\n");
        }

        if (valid) {
            // Winner comparison follows the same preconditions as the first run: more than one
            // pool and saved results for this category and event.
            if (this.pools.size() > 1) {
                this.appendLog("\n->" + Translator.translate("trost.compute.pools.poolwinner.check") + "...");
                if (PoolResultQueries.hasSavedResults(category,
                        EventData.getInstance().getNumber())) {
                    int searchfor;

                    Vector<Vector<Integer>> allVectors = new Vector<Vector<Integer>>();
                    Vector<String> allWinnersVorname = new Vector<String>();
                    Vector<String> allWinnersNachname = new Vector<String>();
                    Vector<String> allWinnersVerein = new Vector<String>();

                    this.appendLog("\n->" + Translator.translate("trost.compute.pools.poolwinner.check2") + "...");
                    for (int i = 0; i < this.pools.size(); i++) {
                        // Same winner position rule: 31 by default, 63 for table type 1, with the
                        // previous table type taking precedence when it is recorded.
                        searchfor = 31;
                        if (poolMap.getPoolsById().get(this.pools.elementAt(i)).getPreviousTableType() > -1) {
                            if (poolMap.getPoolsById().get(this.pools.elementAt(i)).getPreviousTableType() == 1) {
                                searchfor = 63;
                            }
                        }
                        else {
                            if (poolMap.getPoolsById().get(this.pools.elementAt(i)).getTableType() == 1) {
                                searchfor = 63;
                            }
                        }

                        // Individual and team winners are gathered into the same four aligned
                        // vectors as in the first run.
                        if (!this.category.getTeam().equals("t")) {
                            // Find winner at position
                            int nnr = ResultQueries2.getNnrAt(this.category,
                                    EventData.getInstance().getNumber(), searchfor, this.pools.elementAt(i));
                            Athlete ath = AthleteDao.findByNnr(nnr);

                            // Obtain all positions for this winner
                            Vector<Integer> allfieldpos =
                                PoolResultQueries.getFieldPositionsForNnr(this.category, ath.getRegistrationNumber());
                            allVectors.add(allfieldpos);

                            Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
                            Country nat = NationDao.findNationById(club.getNationId());
                            NationInfo lv = new NationInfo();
                            if (club.getRegionId() > 0) {
                                lv = RegionQueries.loadRegion(club.getRegionId());
                            }

                            allWinnersVorname.add(PersonNameUtil.firstName(ath.getName()));
                            allWinnersNachname.add(PersonNameUtil.lastName(ath.getName()));
                            allWinnersVerein.add(DrawOptionFormatter.buildOptionText(this.option, club, nat, lv));
                        }
                        else {
                            // Find winner at position
                            String team = ResultQueries2.getTeamName(this.category, EventData.getInstance().getNumber(),
                                    searchfor, this.pools.elementAt(i));
                            // Obtain all positions for this winner
                            Vector<Integer> allfieldpos =
                                PoolResultQueries.getFieldPositionsForTeam(this.category, team);
                            allVectors.add(allfieldpos);

                            Club club = ClubQueries.findClubByTeamEntry(team, "mitschriftteam",
                                    EventData.getInstance().getNumber(), this.category.getDrawMode());
                            Country nat = NationDao.findNationById(club.getNationId());
                            NationInfo lv = new NationInfo();
                            if (club.getRegionId() > 0) {
                                lv = RegionQueries.loadRegion(club.getRegionId());
                            }

                            allWinnersVorname.add(TeamNameParts.beforeParenthesis(team));
                            allWinnersNachname.add(TeamNameParts.parenthesisPart(team));
                            allWinnersVerein.add(DrawOptionFormatter.buildOptionText(this.option, club, nat, lv));
                        }
                    }

                    // Check if all have position
                    boolean allmorethanzero = true;
                    // A winner without field positions again disables the pairwise comparison for
                    // the whole run.
                    for (int i = 0; i < allVectors.size(); i++) {
                        if (allVectors.elementAt(i).size() == 0) {
                            allmorethanzero = false;
                            break;
                        }
                    }

                    if (allmorethanzero) {
                        boolean stopanalyze = false;
                        // Same pairwise pass as the first run: the side with more remaining
                        // positions gets its node rewritten, and a tie stops all further
                        // comparison.
                        while ((allVectors.size() > 1) && !stopanalyze) {
                            for (int i = 1; i < allVectors.size(); i = i + 2) {
                                if (allVectors.elementAt(i - 1).size() > allVectors.elementAt(i).size()) {
                                    tree.setStopSearch(false);
                                    tree.findByName(allWinnersVorname.elementAt(i-1) + " "
                                        + allWinnersNachname.elementAt(i-1) + allWinnersVerein.elementAt(i-1), tree.getRoot());
                                    tree.getFoundNode().setFirstName(allWinnersVorname.elementAt(i-1));
                                    tree.getFoundNode().setLastName(allWinnersNachname.elementAt(i-1)
                                            + allWinnersVerein.elementAt(i-1));
                                }
                                if (allVectors.elementAt(i - 1).size() < allVectors.elementAt(i).size()) {
                                    tree.setStopSearch(false);
                                    tree.findByName(allWinnersVorname.elementAt(i) + " "
                                        + allWinnersNachname.elementAt(i) + allWinnersVerein.elementAt(i), tree.getRoot());
                                    tree.getFoundNode().setFirstName(allWinnersVorname.elementAt(i));
                                    tree.getFoundNode().setLastName(allWinnersNachname.elementAt(i)
                                            + allWinnersVerein.elementAt(i));
                                }
                                if (allVectors.elementAt(i - 1).size() == allVectors.elementAt(i).size()) {
                                    stopanalyze = true;
                                    break;
                                }

                                // Remove the first elements from both vectors
                                allVectors.elementAt(i - 1).removeElementAt(0);
                                allVectors.elementAt(i).removeElementAt(0);

                                // Delete this winner so that he wont be compared again
                                if (allVectors.elementAt(i - 1).size() == 0) {
                                    allVectors.removeElementAt(i - 1);
                                    allWinnersVorname.removeElementAt(i - 1);
                                    allWinnersNachname.removeElementAt(i - 1);
                                    allWinnersVerein.removeElementAt(i - 1);
                                    i--;
                                }
                                // Delete this winner so that he wont be compared again
                                if (allVectors.elementAt(i).size() == 0) {
                                    allVectors.removeElementAt(i);
                                    allWinnersVorname.removeElementAt(i);
                                    allWinnersNachname.removeElementAt(i);
                                    allWinnersVerein.removeElementAt(i);
                                    i--;
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            // Failed load: logs the repechage cancel message before the final check logs it again.
            this.appendLog("\n->" + Translator.translate("general.status") + ": "
                    + Translator.translate("logon.button.cancel") + "! "
                    + Translator.translate("trost.compute.load.trost.error") + "\n");
        }

        if (valid) {
            this.appendLog("\n->" + Translator.translate("trost.compute.2") + "...");
            // Same choice of name builder by draw mode 13 as in the first run, but this run passes
            // false to the builder.
            if (this.event.getDrawMode() != 13) {
                this.drawResult = RepechargeNames.buildRepechargeFromTree(this.tree, false);
            }
            else {
                this.drawResult = RepechargeNamesLimited.buildRepechargeFromTree(this.tree, false);
            }

            this.appendLog("\n->" + Translator.translate("trost.draw") + "...\n");

            // Fresh maps on each run, so getRepechageA and getRepechageB return this run's result
            // once it has passed this point.
            this.repechageA = new HashMap<Integer, String>();
            this.repechageB = new HashMap<Integer, String>();

            // The arranger also gets false here, matching the name builder call above.
            int reppool = PoolDrawUtils.classifyPoolOne(pools.toArray());
            RepechageArranger.arrangeRepechage(this.repechageA, this.repechageB, this.drawResult,
                    this.category, reppool, false);

            // Non-empty maps with openRepechage true open the frame and close the dialog.
            // Non-empty maps with openRepechage false do nothing more, leaving the results in the
            // fields. Two empty maps log a cancel line.
            if ((this.repechageA.size() > 0) || (this.repechageB.size() > 0)) {
                if (this.openRepechage) {
                    // Pool list for the frame is queried only when the frame is actually opened.
                    Object[] pools2 = ResultQueries2.listPools(category,
                            EventData.getInstance().getNumber()).toArray();

                    new RepechageFrame(this.category.getCategoryName(),
                            EventData.getInstance().getDesignation(),
                            this.repechageA, this.repechageB, pools.toArray(), true, pools2);
                    closeDialog();
                }
            }
            else {
                this.appendLog("\n->" + Translator.translate("general.status") + ": "
                        + Translator.translate("logon.button.cancel") + "! "
                        + Translator.translate("trost.compute.load.trost.error") + "\n");
            }
        }
        else {
            // Failed load: final cancel line for the second run.
            this.appendLog("\n->" + Translator.translate("general.status") + ": "
                    + Translator.translate("logon.button.cancel") + "! "
                    + Translator.translate("trost.compute.load.trost.error") + "\n");
        }

    }


}
