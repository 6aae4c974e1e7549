/*
 * Computes the repechage (consolation) draw of a category from a chosen set of pools, inside a
 * step dialog with two compute buttons. Both step methods run the same chain: load the pool
 * tables, normalize their seeds, merge the pool roots into one search tree, and rewrite some
 * pool-winner nodes by comparing the winners' field positions pair by pair. They then turn the
 * tree into a consolation map, split it into two maps with RepechageSplitter, and open a
 * RepechageFrame. The pools, category and option must be set before either step runs, because
 * every stage reads them. Each stage runs only while the shared success flag is still true.
 */
package org.belrerio.set.mode.elimination.auslosung.placement;

import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.queries.FieldPositionQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.queries.PoolPlacementQueries;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.gui.dialog.ComputeStepDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.PersonNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageSplitter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageTreeMapper;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MatchPoolMap;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.NationInfo;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeBuilder;
import org.belrerio.set.utils.NumberUtils;

/**
 * Step dialog whose two buttons lead to stepBack and stepForward. The two steps differ only in the
 * flag passed to RepechageTreeMapper.mapFromTree and in where the split maps end up.
 */
public class RepechageDraw2 extends ComputeStepDialog {

    private static final long serialVersionUID = -4203485812919779164L;

    /**
     * Pool numbers to draw from, in order. Their count sizes the tree, and consecutive pairs of
     * these pools are compared in the winner check.
     */
    private Vector<Integer> pools;

    private int number;

    private CategoryInfo category;

    /**
     * Option string passed both to DrawTableLoader and to DrawOptionFormatter. The same option
     * shapes the pool tables and the club text appended to winner names, so the names built for
     * findByName use the same text.
     */
    private String option;

    /**
     * Cleared by any failed stage, which skips every later stage of that step. Only the matching
     * button being enabled sets it back to true at the start of a step, so a failure can carry
     * over into the next run.
     */
    private boolean success = true;

    /**
     * Repechage map produced from the merged tree by the last successful step. An empty map counts
     * as failure.
     */
    private HashMap<Integer, String> consolation;

    /**
     * Merged search tree of all pools. It is rebuilt at the start of every step and read by the
     * winner check and by RepechageTreeMapper.
     */
    private SearchTree tree;

    /**
     * Null until stepForward reaches the draw stage. From then on, stepForward holds here the
     * first of the two maps filled by RepechageSplitter.
     */
    private HashMap<Integer, String> firstConsolation = null;

    /**
     * Second map from the same split, with the same rule as the first: null until stepForward
     * reaches the draw stage.
     */
    private HashMap<Integer, String> secondConsolation = null;

    /**
     * Read only by stepForward. When false, the consolation maps are still computed and stored,
     * but no RepechageFrame opens and the dialog stays open.
     */
    private boolean repechageOpen = true;

    /**
     * Only the window title is set here. Pools, category and option must come through the setters
     * before a step runs.
     */
    public RepechageDraw2() { setTitle(Translator.translate("draw.repecharge")); }


    public Vector<Integer> getPools() { return pools; }


    /**
     * Stores the caller's vector itself, so later changes to it by the caller affect the next
     * step.
     */
    public void setPools(Vector<Integer> poolsmit) { pools = poolsmit; }


    public int getNumber() { return number; }


    public void setNumber( int vernr ) { number = vernr; }


    public CategoryInfo getCategory() { return category; }


    public void setCategory( CategoryInfo cat ) { category = cat; }


    public String getOption() { return option; }


    public void setOption( String option ) { this.option = option; }


    public HashMap<Integer, String> getFirstConsolation() { return firstConsolation; }


    /**
     * A value set here is replaced by new maps as soon as stepForward reaches its draw stage.
     */
    public void setFirstConsolation( HashMap<Integer, String> trost1 ) { firstConsolation = trost1; }


    public HashMap<Integer, String> getSecondConsolation() { return secondConsolation; }


    public void setSecondConsolation( HashMap<Integer, String> trost2 ) { secondConsolation = trost2; }


    public boolean isRepechageOpen() { return repechageOpen; }


    public void setRepechageOpen( boolean openRepechage ) { repechageOpen = openRepechage; }

    /** Draw settings of the category (draw modes 9 and 13, double repechage). */
    private org.belrerio.set.model2.CompetitionSettings drawSettings;

    public org.belrerio.set.model2.CompetitionSettings getDrawSettings() { return drawSettings; }

    public void setDrawSettings( org.belrerio.set.model2.CompetitionSettings settings ) { drawSettings = settings; }


    @Override
    public void initButtonTexts() {

        // Labels read as "1" or "2" followed by the translated compute text. Both labels are built
        // from translation keys.
        firstButton.setText( Translator.translate( "general.1" ) + " " + Translator.translate( "trost.compute" ) );
        secondButton.setText( Translator.translate( "general.2" ) + " " + Translator.translate( "trost.compute" ) );

    }


    @Override
    public void initButtons() {

        // add listeners
        firstButton.addActionListener( this );
        // Registers this dialog as the listener for both buttons, so the base class dispatches
        // their clicks.
        secondButton.addActionListener( this );

        // The first button is added before the second, which fixes their order in the panel.
        buttonPanel.add( firstButton );
        buttonPanel.add( secondButton );

    }


    /**
     * First repechage computation. It uses mapFromTree with true, keeps the split maps local and
     * always opens the frame on success, leaving the consolation fields unchanged.
     */
    @Override
    public void stepBack() {

        // If the first button is disabled, success keeps whatever value the last step left.
        if (firstButton.isEnabled()) success = true;

        this.appendLog( "\n\n" + Translator.translate( "general.step" ) + " "
                + Translator.translate( "general.3" ) + ": "
                + Translator.translate( "trost.compute.1.pools" )
                + " " + pools.size() + " : " );
        for (int i = 0; i < pools.size(); i++) {
            this.appendLog( "\n->" + Translator.translate( "general.pool" )
                    + ": " + String.valueOf( pools.elementAt(
                    i ) ) );
        }

        // load pools
        this.appendLog( "\n->" + Translator.translate( "general.load.pools" ) + "..." );
        // The loaded map must hold at least one table per requested pool. Fewer tables mean some
        // pool could not be loaded, and the step is marked as failed.
        MatchPoolMap poolMap = DrawTableLoader.loadPoolTables( category, option, pools );
        if (poolMap.getPoolsById().size() >= pools.size()) {
            this.appendLog( "\n->" + pools.size() + " " + Translator.translate( "general.loaded.pools" ) );
        } else {
            this.appendLog( "\n->" + Translator.translate( "trost.compute.load.pools.error" ) );
            success = false;
        }

        // transform pools
        if (success) {
            this.appendLog( "\n->" + Translator.translate( "trost.compute.transform.pools" ) + "..." );
            // Seeds are normalized in the loaded tables before they are inserted into the tree, so
            // the tree receives the normalized form.
            BracketBuilder.normalizeSeeds( poolMap );
        }

        // create tree
        if (success) {
            this.appendLog( "\n->" + Translator.translate( "trost.compute.merge.pools" ) + "..." );
            // The field count grows with the number of pools. For example, 2 pools give 64 * 2 - 1
            // = 127 fields.
            int countfield = 64 * pools.size() - 1;
            // The int cast drops any fraction of the value NumberUtils.log2 returns. With 2 pools
            // its argument is 64, with 3 pools it is 96.
            int levels = (int) NumberUtils.log2( 32 * pools.size() );
            tree = TreeBuilder.buildTree( countfield, levels );
            // Each pool's root from the loaded tables is placed into the merged tree, following
            // the order of pools.
            BracketBuilder.insertPoolRoots( poolMap, tree, pools );
            // A second tree of the same size and depth is built. copyNode is then called with its
            // root and the merged tree's root.
            SearchTree refTree = TreeBuilder.buildTree( countfield, levels );
            tree.copyNode( refTree.getRoot(), tree.getRoot() );
        } else {
            this.appendLog( "\n->" + Translator.translate( "general.status" ) + ": "
                    + Translator.translate( "logon.button.cancel" ) + "! "
                    + Translator.translate( "trost.compute.load.write.error" ) + "\n" );
        }

        // check pool winners
        if (success) {
            // With a single pool there is no pair of winners to compare, so the check is skipped
            // and the step goes straight to the mapping.
            if (pools.size() > 1) {
                this.appendLog(
                        "\n->" + Translator.translate( "trost.compute.pools.poolwinner.check" ) + "..." );
                // The check runs only when the category has field positions for the current event.
                // Otherwise only an error line is logged, and the step continues without the
                // check.
                if (FieldPositionQueries.hasFieldPositions( category, EventData.getInstance()
                                .getNumber() )) {
                    // field positions of every pool winner
                    Vector<Vector<Integer>> allVectors = new Vector<>();
                    // Four vectors indexed in parallel: field positions, first name, last name and
                    // club text of the winner of pools.elementAt(i). Every removal below must hit
                    // all four at the same index, or the names would drift away from their
                    // positions.
                    Vector<String> allWinnersVorname = new Vector<>();
                    Vector<String> allWinnersNachname = new Vector<>();
                    Vector<String> allWinnersVerein = new Vector<>();
                    this.appendLog( "\n->"
                            + Translator.translate( "trost.compute.pools.poolwinner.check2" )
                            + "..." );
                    for (int i = 0; i < pools.size(); i++) {
                        int nnr;
                        // The placement value searched for is 31 by default and 63 when the
                        // relevant table type is 1. The pool's previous table type decides when it
                        // is -1 or above; otherwise its current table type decides.
                        int searchfor = 31;
                        if (poolMap.getPoolsById().get( pools.elementAt(
                                i ) )
                                .getPreviousTableType() > -1) {
                            if (poolMap.getPoolsById().get( pools.elementAt(
                                            i ) )
                                    .getPreviousTableType() == 1)
                                searchfor = 63;
                        } else {
                            if (poolMap.getPoolsById().get( pools.elementAt(
                                            i ) )
                                    .getTableType() == 1)
                                searchfor = 63;
                        }
                        // A category whose team flag equals "t" takes the team branch. Any other
                        // value is handled per athlete.
                        if (!category.getTeam()
                                .equals( "t" )) {
                            // individual
                            nnr = PoolPlacementQueries.findAthleteNumber(
                                    category, EventData.getInstance().getNumber(), searchfor,
                                    pools.elementAt(
                                            i ) );
                            // The athlete number found for the pool and placement is resolved to
                            // the athlete, whose registration number selects the field positions.
                            Athlete ath = AthleteDao.findByNnr( nnr );
                            Vector<Integer> allfieldpos = FieldPositionQueries.findAthleteFieldPositions( category, ath.getRegistrationNumber() );
                            allVectors.add( allfieldpos );
                            Club club = ClubQueries.findClubByNumber( ath.getClubNumber() );
                            Country nat = NationDao.findNationById( club.getNationId() );
                            NationInfo lv = new NationInfo();
                            // The region is loaded only for a positive region id. Otherwise a
                            // default NationInfo is handed to the formatter.
                            if (club.getRegionId() > 0)
                                lv = RegionQueries.loadRegion( club.getRegionId() );
                            // The full athlete name is split into first and last name. Together
                            // with the club text, these form the name that findByName searches for
                            // later.
                            allWinnersVorname.add( PersonNameUtil.firstName( ath.getName() ) );
                            allWinnersNachname.add( PersonNameUtil.lastName( ath.getName() ) );
                            allWinnersVerein.add(
                                    DrawOptionFormatter.buildOptionText(
                                            this.option, club, nat, lv ) );
                        } else {
                            // team
                            String team = PoolPlacementQueries.findTeamName(
                                    category, EventData.getInstance().getNumber(), searchfor,
                                    pools.elementAt(
                                            i ) );
                            Vector<Integer> allfieldpos = FieldPositionQueries.findTeamFieldPositions( category, team );
                            allVectors.add( allfieldpos );
                            // The team's club is resolved from its team entry, using the fixed
                            // table string, the event number and the category number.
                            Club club = ClubQueries.findClubByTeamEntry(
                                    team, "mitschriftteam",
                                    EventData.getInstance().getNumber(), category.getCategoryNumber() );
                            Country nat = NationDao.findNationById( club.getNationId() );
                            NationInfo lv = new NationInfo();
                            if (club.getRegionId() > 0)
                                lv = RegionQueries.loadRegion( club.getRegionId() );
                            // For teams, the text before the parenthesis takes the first-name slot
                            // and the parenthesised part takes the last-name slot. This keeps the
                            // same name layout as for individuals.
                            allWinnersVorname.add(
                                    TeamNameParts.beforeParenthesis( team ) );
                            allWinnersNachname.add( TeamNameParts.parenthesisPart( team ) );
                            allWinnersVerein.add(
                                    DrawOptionFormatter.buildOptionText(
                                            this.option, club, nat, lv ) );
                        }
                    }
                    // If any winner has no field positions, the whole pairwise rewrite is skipped.
                    boolean allmorethanzero = true;
                    for (int i = 0; i < allVectors.size(); i++) {
                        if (allVectors.elementAt( i ).size() == 0) {
                            allmorethanzero = false;
                            break;
                        }
                    }
                    if (allmorethanzero) {
                        boolean stopanalyze = false;
                        // Runs while at least two winners remain. It ends once a compared pair has
                        // equal position counts, because the break leaves only the for loop and
                        // stopanalyze then ends the while.
                        while (allVectors.size() > 1 && stopanalyze == false) {
                            // Compares entries in consecutive pairs (0,1), (2,3) and so on. With
                            // an odd count, the last entry has no partner in that pass.
                            for (int i = 1; i < allVectors.size(); i += 2) {
                                // The winner with more remaining field positions has its node
                                // searched by the full name "first last" plus the club text. That
                                // node is then given the first name alone, and the last name with
                                // the club text appended. For example, sizes 3 and 1 rewrite the
                                // node of the left winner.
                                if (allVectors.elementAt( i - 1 )
                                        .size() > allVectors.elementAt(
                                        i )
                                        .size()) {
                                    // The stop flag is cleared before each search so that
                                    // findByName walks the tree from the root again.
                                    tree.setStopSearch( false );
                                    tree.findByName(
                                            allWinnersVorname.elementAt(
                                                    i - 1 ) + " "
                                                    + allWinnersNachname.elementAt(
                                                    i - 1 )
                                                    + allWinnersVerein.elementAt(
                                                    i - 1 ), tree.getRoot() );
                                    tree.getFoundNode()
                                            .setFirstName( allWinnersVorname.elementAt(
                                                    i - 1 ) );
                                    tree.getFoundNode()
                                            .setLastName( allWinnersNachname.elementAt(
                                                    i - 1 )
                                                    + allWinnersVerein.elementAt(
                                                    i - 1 ) );
                                }
                                // Mirror case: the right winner has more positions, so its node
                                // gets the same rewrite.
                                if (allVectors.elementAt( i - 1 )
                                        .size() < allVectors.elementAt(
                                        i )
                                        .size()) {
                                    tree.setStopSearch( false );
                                    tree.findByName(
                                            allWinnersVorname.elementAt( i ) + " "
                                                    + allWinnersNachname.elementAt(
                                                    i )
                                                    + allWinnersVerein.elementAt(
                                                    i ), tree.getRoot() );
                                    tree.getFoundNode()
                                            .setFirstName( allWinnersVorname.elementAt(
                                                    i ) );
                                    tree.getFoundNode()
                                            .setLastName( allWinnersNachname.elementAt(
                                                    i )
                                                    + allWinnersVerein.elementAt(
                                                    i ) );
                                }
                                // Equal counts end the whole analysis, and this pair keeps its
                                // field positions.
                                if (allVectors.elementAt( i - 1 )
                                        .size() == allVectors.elementAt(
                                        i )
                                        .size()) {
                                    stopanalyze = true;
                                    break;
                                } else {
                                    // Otherwise the first field position is removed from both
                                    // vectors. Their counts keep the same difference, so the
                                    // vector that was already shorter empties first: sizes 3 and 1
                                    // become 2 and 0.
                                    allVectors.elementAt(
                                                    i - 1 )
                                            .removeElementAt(
                                                    0 );
                                    allVectors.elementAt( i )
                                            .removeElementAt( 0 );
                                }
                                // An emptied entry is removed from all four parallel vectors.
                                // Because the pair had unequal counts, at most one of the two can
                                // be empty here.
                                if (allVectors.elementAt( i - 1 )
                                        .size() == 0) {
                                    allVectors.removeElementAt( i - 1 );
                                    allWinnersVorname.removeElementAt(
                                            i - 1 );
                                    allWinnersNachname.removeElementAt(
                                            i - 1 );
                                    allWinnersVerein.removeElementAt( i - 1 );
                                    // Stepping i back by one makes the next check look at the
                                    // entry that has just moved into the removed slot. Together
                                    // with the loop's += 2, it keeps the pairing aligned with the
                                    // shortened vectors.
                                    i -= 1;
                                }
                                // The same removal applies when the right entry is the one that
                                // emptied.
                                if (allVectors.elementAt( i )
                                        .size() == 0) {
                                    allVectors.removeElementAt( i );
                                    allWinnersVorname.removeElementAt( i );
                                    allWinnersNachname.removeElementAt( i );
                                    allWinnersVerein.removeElementAt( i );
                                    i -= 1;
                                }
                            }
                        }
                    }
                } else {
                    this.appendLog(
                            "\n->" + Translator.translate( "trost.compute.pools.poolwinner.check.error" ) + "... " );
                }
            }
        } else {
            this.appendLog( "\n->" + Translator.translate( "general.status" ) + ": "
                    + Translator.translate( "logon.button.cancel" ) + "! "
                    + Translator.translate( "trost.compute.load.trost.error" ) + "\n" );
        }

        // create repechage map from tree
        if (success) {
            this.appendLog( "\n->" + Translator.translate( "trost.compute.2" ) + "..." );
            // The first computation passes true to the mapper. A map without entries marks the
            // step as failed.
            consolation = RepechageTreeMapper.mapFromTree( tree, true );
            if (consolation.size() == 0) success = false;
        }

        // draw consolation
        if (success) {
            this.appendLog( "\n->" + Translator.translate( "trost.draw" ) + "...\n" );
            // The two maps are local here, so the fields behind getFirstConsolation and
            // getSecondConsolation are not changed by this step.
            HashMap<Integer, String> trost1 = new HashMap<>();
            HashMap<Integer, String> trost2 = new HashMap<>();
            // RepechageSplitter fills both empty maps from consolation, using the category.
            RepechageSplitter.splitRepechage(
                    trost1, trost2, consolation, category );
            // All pool numbers of the category for the current event. The frame receives them
            // besides the pools drawn here.
            Object[] pools2 = PoolPlacementQueries.findPoolNumbers( category, EventData.getInstance()
                    .getNumber() )
                    .toArray();
            // The frame opens with the category name, the event designation, both maps and the
            // pools drawn here.
            new RepechageFrame(
                    category.getCategoryName(), EventData.getInstance()
                    .getDesignation(), trost1, trost2, pools.toArray(), true, pools2 );
            // The dialog closes only after the frame has been created.
            closeDialog();
        } else {
            this.appendLog( "\n->" + Translator.translate( "general.status" ) + ": "
                    + Translator.translate( "logon.button.cancel" ) + "! "
                    + Translator.translate( "trost.compute.load.trost.error" ) + "\n" );
        }

    }


    /**
     * Second repechage computation. It is the same chain as stepBack, but it passes false to the
     * mapper, stores the split maps in the consolation fields and opens the frame only when
     * repechageOpen is set.
     */
    @Override
    public void stepForward() {

        // This step is gated by the second button. A disabled button keeps a failure from the last
        // step.
        if (secondButton.isEnabled()) success = true;

        this.appendLog( "\n\n" + Translator.translate( "general.step" ) + " "
                + Translator.translate( "general.3" ) + ": "
                + Translator.translate( "trost.compute.2.pools" )
                + " " + pools.size() + " : " );
        for (int i = 0; i < pools.size(); i++) {
            this.appendLog( "\n->" + Translator.translate( "general.pool" )
                    + ": " + String.valueOf( pools.elementAt(
                    i ) ) );
        }

        // load pools
        this.appendLog( "\n->" + Translator.translate( "general.load.pools" ) + "..." );
        // At least one loaded table per requested pool is needed. A missing pool stops every later
        // stage of this step.
        MatchPoolMap poolMap = DrawTableLoader.loadPoolTables( category, option, pools );
        if (poolMap.getPoolsById().size() >= pools.size()) {
            this.appendLog( "\n->" + pools.size() + " " + Translator.translate( "general.loaded.pools" ) );
        } else {
            this.appendLog( "\n->" + Translator.translate( "trost.compute.load.pools.error" ) );
            success = false;
        }

        // transform pools
        if (success) {
            this.appendLog( "\n->" + Translator.translate( "trost.compute.transform.pools" ) + "..." );
            // Normalization changes the loaded tables before any tree is built from them.
            BracketBuilder.normalizeSeeds( poolMap );
        }

        // create tree
        if (success) {
            this.appendLog( "\n->" + Translator.translate( "trost.compute.merge.pools" ) + "..." );
            // 3 pools give 64 * 3 - 1 = 191 fields.
            int countfield = 64 * pools.size() - 1;
            int levels = (int) NumberUtils.log2( 32 * pools.size() );
            tree = TreeBuilder.buildTree( countfield, levels );
            // After the pool roots are inserted, a second tree of the same shape is built and
            // passed with this one to copyNode.
            BracketBuilder.insertPoolRoots( poolMap, tree, pools );
            SearchTree refTree = TreeBuilder.buildTree( countfield, levels );
            tree.copyNode( refTree.getRoot(), tree.getRoot() );
        } else {
            this.appendLog( "\n->" + Translator.translate( "general.status" ) + ": "
                    + Translator.translate( "logon.button.cancel" ) + "! "
                    + Translator.translate( "trost.compute.load.write.error" ) + "\n" );
        }

        // check pool winners
        if (success) {
            if (pools.size() > 1) {
                this.appendLog(
                        "\n->" + Translator.translate( "trost.compute.pools.poolwinner.check" ) + "..." );
                // Without field positions for the event, the winner rewrite is skipped and only an
                // error line is logged.
                if (FieldPositionQueries.hasFieldPositions( category, EventData.getInstance()
                                .getNumber() )) {
                    // field positions of every pool winner
                    Vector<Vector<Integer>> allVectors = new Vector<>();
                    Vector<String> allWinnersVorname = new Vector<>();
                    Vector<String> allWinnersNachname = new Vector<>();
                    Vector<String> allWinnersVerein = new Vector<>();
                    this.appendLog( "\n->"
                            + Translator.translate( "trost.compute.pools.poolwinner.check2" )
                            + "..." );
                    for (int i = 0; i < pools.size(); i++) {
                        int nnr;
                        // Placement 63 is searched for when the relevant table type is 1, and 31
                        // otherwise. A previous table type of -1 or above takes precedence over
                        // the current one.
                        int searchfor = 31;
                        if (poolMap.getPoolsById().get( pools.elementAt(
                                i ) )
                                .getPreviousTableType() > -1) {
                            if (poolMap.getPoolsById().get( pools.elementAt(
                                            i ) )
                                    .getPreviousTableType() == 1)
                                searchfor = 63;
                        } else {
                            if (poolMap.getPoolsById().get( pools.elementAt(
                                            i ) )
                                    .getTableType() == 1)
                                searchfor = 63;
                        }
                        // Team categories look up a team name instead of an athlete number. Both
                        // paths fill the same four parallel vectors.
                        if (!category.getTeam()
                                .equals( "t" )) {
                            // individual
                            nnr = PoolPlacementQueries.findAthleteNumber(
                                    category, EventData.getInstance().getNumber(), searchfor,
                                    pools.elementAt(
                                            i ) );
                            Athlete ath = AthleteDao.findByNnr( nnr );
                            Vector<Integer> allfieldpos = FieldPositionQueries.findAthleteFieldPositions( category, ath.getRegistrationNumber() );
                            allVectors.add( allfieldpos );
                            Club club = ClubQueries.findClubByNumber( ath.getClubNumber() );
                            Country nat = NationDao.findNationById( club.getNationId() );
                            NationInfo lv = new NationInfo();
                            if (club.getRegionId() > 0)
                                lv = RegionQueries.loadRegion( club.getRegionId() );
                            allWinnersVorname.add( PersonNameUtil.firstName( ath.getName() ) );
                            allWinnersNachname.add( PersonNameUtil.lastName( ath.getName() ) );
                            allWinnersVerein.add(
                                    DrawOptionFormatter.buildOptionText(
                                            this.option, club, nat, lv ) );
                        } else {
                            // team
                            String team = PoolPlacementQueries.findTeamName(
                                    category, EventData.getInstance().getNumber(), searchfor,
                                    pools.elementAt(
                                            i ) );
                            Vector<Integer> allfieldpos = FieldPositionQueries.findTeamFieldPositions( category, team );
                            allVectors.add( allfieldpos );
                            Club club = ClubQueries.findClubByTeamEntry(
                                    team, "mitschriftteam",
                                    EventData.getInstance().getNumber(), category.getCategoryNumber() );
                            Country nat = NationDao.findNationById( club.getNationId() );
                            NationInfo lv = new NationInfo();
                            if (club.getRegionId() > 0)
                                lv = RegionQueries.loadRegion( club.getRegionId() );
                            // The team name is split at its parenthesis, so the tree search uses
                            // the same "first last" plus club layout as for athletes.
                            allWinnersVorname.add(
                                    TeamNameParts.beforeParenthesis( team ) );
                            allWinnersNachname.add( TeamNameParts.parenthesisPart( team ) );
                            allWinnersVerein.add(
                                    DrawOptionFormatter.buildOptionText(
                                            this.option, club, nat, lv ) );
                        }
                    }
                    // A single winner without positions cancels the rewrite for all pools.
                    boolean allmorethanzero = true;
                    for (int i = 0; i < allVectors.size(); i++) {
                        if (allVectors.elementAt( i ).size() == 0) {
                            allmorethanzero = false;
                            break;
                        }
                    }
                    if (allmorethanzero) {
                        boolean stopanalyze = false;
                        // Same pairwise elimination as in stepBack, ending when one winner is left
                        // or a pair has equal counts.
                        while (allVectors.size() > 1 && stopanalyze == false) {
                            for (int i = 1; i < allVectors.size(); i += 2) {
                                if (allVectors.elementAt( i - 1 )
                                        .size() > allVectors.elementAt(
                                        i )
                                        .size()) {
                                    // The node found under the full name gets its first name, and
                                    // its last name with the club text appended.
                                    tree.setStopSearch( false );
                                    tree.findByName(
                                            allWinnersVorname.elementAt(
                                                    i - 1 ) + " "
                                                    + allWinnersNachname.elementAt(
                                                    i - 1 )
                                                    + allWinnersVerein.elementAt(
                                                    i - 1 ), tree.getRoot() );
                                    tree.getFoundNode()
                                            .setFirstName( allWinnersVorname.elementAt(
                                                    i - 1 ) );
                                    tree.getFoundNode()
                                            .setLastName( allWinnersNachname.elementAt(
                                                    i - 1 )
                                                    + allWinnersVerein.elementAt(
                                                    i - 1 ) );
                                }
                                if (allVectors.elementAt( i - 1 )
                                        .size() < allVectors.elementAt(
                                        i )
                                        .size()) {
                                    tree.setStopSearch( false );
                                    tree.findByName(
                                            allWinnersVorname.elementAt( i ) + " "
                                                    + allWinnersNachname.elementAt(
                                                    i )
                                                    + allWinnersVerein.elementAt(
                                                    i ), tree.getRoot() );
                                    tree.getFoundNode()
                                            .setFirstName( allWinnersVorname.elementAt(
                                                    i ) );
                                    tree.getFoundNode()
                                            .setLastName( allWinnersNachname.elementAt(
                                                    i )
                                                    + allWinnersVerein.elementAt(
                                                    i ) );
                                }
                                if (allVectors.elementAt( i - 1 )
                                        .size() == allVectors.elementAt(
                                        i )
                                        .size()) {
                                    // Equal counts leave the tree as it stands and stop further
                                    // rewrites.
                                    stopanalyze = true;
                                    break;
                                } else {
                                    // Both vectors lose their first position, so their difference
                                    // stays the same and the shorter one runs out first.
                                    allVectors.elementAt(
                                                    i - 1 )
                                            .removeElementAt(
                                                    0 );
                                    allVectors.elementAt( i )
                                            .removeElementAt( 0 );
                                }
                                if (allVectors.elementAt( i - 1 )
                                        .size() == 0) {
                                    // All four parallel vectors lose the same index. The i -= 1
                                    // keeps the next pair aligned.
                                    allVectors.removeElementAt( i - 1 );
                                    allWinnersVorname.removeElementAt(
                                            i - 1 );
                                    allWinnersNachname.removeElementAt(
                                            i - 1 );
                                    allWinnersVerein.removeElementAt( i - 1 );
                                    i -= 1;
                                }
                                if (allVectors.elementAt( i )
                                        .size() == 0) {
                                    allVectors.removeElementAt( i );
                                    allWinnersVorname.removeElementAt( i );
                                    allWinnersNachname.removeElementAt( i );
                                    allWinnersVerein.removeElementAt( i );
                                    i -= 1;
                                }
                            }
                        }
                    }
                } else {
                    this.appendLog(
                            "\n->" + Translator.translate( "trost.compute.pools.poolwinner.check.error" ) + "... " );
                }
            }
        } else {
            this.appendLog( "\n->" + Translator.translate( "general.status" ) + ": "
                    + Translator.translate( "logon.button.cancel" ) + "! "
                    + Translator.translate( "trost.compute.load.trost.error" ) + "\n" );
        }

        // create repechage map from tree
        if (success) {
            this.appendLog( "\n->" + Translator.translate( "trost.compute.2" ) + "..." );
            // Passing false here is the only difference in how this step maps the tree.
            consolation = RepechageTreeMapper.mapFromTree( tree, false );
            if (consolation.size() == 0) success = false;
        }

        // draw consolation
        if (success) {
            this.appendLog( "\n->" + Translator.translate( "trost.draw" ) + "...\n" );
            // Fresh maps replace any earlier values of the fields, so callers see the result
            // through the getters even when no frame opens.
            firstConsolation = new HashMap<>();
            secondConsolation = new HashMap<>();
            RepechageSplitter.splitRepechage(
                    firstConsolation, secondConsolation, consolation, category );
            // With repechageOpen false, the step ends here with the maps stored, and the dialog
            // stays open.
            if (repechageOpen) {
                Object[] pools2 = PoolPlacementQueries.findPoolNumbers( category, EventData.getInstance()
                        .getNumber() )
                        .toArray();
                // Unlike stepBack, the frame receives the stored field maps, so later edits made
                // through the frame reach the same map objects the getters return.
                new RepechageFrame(
                        category.getCategoryName(), EventData.getInstance()
                        .getDesignation(), firstConsolation, secondConsolation, pools.toArray(), true,
                        pools2 );
                // Closing happens only when a frame was opened. A failure or a closed repechage
                // leaves the dialog and its log visible.
                closeDialog();
            }
        } else {
            // A failed step only logs the cancel status. The consolation fields keep their earlier
            // values.
            this.appendLog( "\n->" + Translator.translate( "general.status" ) + ": "
                    + Translator.translate( "logon.button.cancel" ) + "! "
                    + Translator.translate( "trost.compute.load.trost.error" ) + "\n" );
        }

    }

}
