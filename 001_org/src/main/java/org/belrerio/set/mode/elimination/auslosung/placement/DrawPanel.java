/*
 * Shows an elimination sheet built from two name lists, leftNames and rightNames, both keyed by
 * slot index, and turns clicks, popup commands and scorer callbacks on it into edits and match
 * actions. Each position-based handler picks a list by the panel half that was hit, then finds the
 * slot box under the point by scanning the Positions coordinate arrays. Edits change the maps, go
 * to DAO calls and saveChanges, and end in a repaint. Match actions pair a slot with its partner
 * and hand both athletes on. lastX and lastY carry the click point from processMouseEvent to
 * actionPerformed and to the setLabels and setName callbacks.
 */
package org.belrerio.set.mode.elimination.auslosung.placement;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.belrerio.set.config.Positions;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.WinTypeDao;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.extension.display.MatchDisplayUpdater;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.menu.ManualDrawPopupMenu;
import org.belrerio.set.mode.elimination.auslosung.menu.ScoringPopupMenu;
import org.belrerio.set.mode.elimination.auslosung.rules.CrossCheck;
import org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.manual.ManualDrawAddFrame;
import org.belrerio.set.mode.elimination.auslosung.draw.pool.PoolDrawUtils;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.WinType;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.points.range.PointRange;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.print.BracketPainter;
import org.belrerio.set.print.BracketSheet;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.NamePainter;
import org.belrerio.set.print.ResultPainter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scorechecker.DrawScoreChecker;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;

/**
 * Besides the many IDrawRecord interfaces, it is an ActionListener whose actionPerformed
 * dispatches on translated command strings, and it receives SetView and ScoreListener callbacks
 * such as setWinner, setPoints, setLabels and setName, which all act at a slot position.
 */
public class DrawPanel extends BaseEliminationPanel
    implements ActionListener, SetView, ScoreListener,
    IDrawRecord,
    org.belrerio.setppbjj.anzeige.interfaces.IDrawRecord,
    org.belrerio.setppboxing.anzeige.interfaces.IDrawRecord,
    org.belrerio.setppcontactjj.anzeige.interfaces.IDrawRecord,
    org.belrerio.setppfila.anzeige.interfaces.IDrawRecord,
    org.belrerio.setppgeneric.anzeige.interfaces.IDrawRecord,
    org.belrerio.setppis.anzeigeIS.interfaces.IDrawRecord,
    org.belrerio.setppitf.anzeige.interfaces.IDrawRecord,
    org.belrerio.setppitfps.anzeige.interfaces.IDrawRecord,
    org.belrerio.setppjjfs.anzeigeIS.interfaces.IDrawRecord,
    org.belrerio.setppjudo.anzeigeIS.interfaces.IDrawRecord,
    org.belrerio.setppkabaddi.anzeige.interfaces.IDrawRecord,
    org.belrerio.setppksisas.anzeigeIS.interfaces.IDrawRecord,
    org.belrerio.setppkurash.anzeigeIS.interfaces.IDrawRecord,
    org.belrerio.setppkyokushin.anzeigeIS.interfaces.IDrawRecord,
    org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord,
    org.belrerio.setppsanda.anzeige.interfaces.IDrawRecord,
    org.belrerio.setppwako.anzeige.interfaces.IDrawRecord,
    org.belrerio.setppwakolc.anzeige.interfaces.IDrawRecord {

	private static final long serialVersionUID = 7948555945549369537L;
	/**
	 * Category name as passed to the constructor; it is looked up through CategoryDao3.findByName
	 * and also handed to the sheet painters and to showPreview.
	 */
	private String tournamentPath;

    private String title;
    /**
     * Slot index to competitor name for the first list; key 99 is used for the extra box that draw
     * mode 7 tests at x 810 to 909, y 368 to 383. This is the same map object the caller passed
     * in, so edits made here are seen by the caller too.
     */
    private HashMap<Integer, String> leftNames;
    /**
     * Slot index to competitor name for the second list, chosen for clicks below height / 2; no
     * method here writes key 99 into it.
     */
    private HashMap<Integer, String> rightNames;
    /**
     * pools[0] is turned into the pool key string for every ConsolationPoolDao call, so those
     * calls need at least one element; PoolDrawUtils.concatPools(pools) also feeds every match id
     * built here.
     */
    private Object[] pools;
    /**
     * Pool list from ResultQueries2.listPools; it stays null if that call throws, and it is passed
     * with both lists to compareTrostOrLength, whose result 1 several branches test.
     */
    private Object[] poolOrder;
    /**
     * The mode flags are independent; processMouseEvent runs the branch of every flag that is set,
     * so two set flags both act on the same press and release.
     */
    private boolean zoomMode = false;
    private boolean showMode = false;
    private boolean writeMode = false;
    private boolean deleteMode = false;
    /**
     * Starts true, so a new panel opens the point panel on each release until a caller turns it
     * off.
     */
    private boolean panelMode = true;
    private boolean wkfKataMode = false;

    /**
     * Start of a zoom drag, written on press and read on release to build the preview rectangle.
     */
    private int pressX;
    private int pressY;
    /**
     * Category record loaded in the constructor; it stays null when the lookup throws.
     */
    private CategoryInfo tournament;
    /**
     * Category settings; getDrawMode() picks the slot y-offset arrays and the draw-mode 7 cases,
     * so nearly every handler reads it.
     */
    private CompetitionSettings event;
    /**
     * Panel height from the constructor. Clicks with y above height / 2 go to rightNames. Example:
     * height 800 splits at 400, so y 401 hits the second list and y 400 the first.
     */
    private int height;
    /**
     * Name picked up in write mode by selectAthleteAt and consumed by placeAthlete or
     * addSelectedName, which reset it to empty once placed; empty means nothing is held.
     */
    private String pendingName;
    /**
     * Slot index where pendingName was picked up; it keeps its old value when a selection misses,
     * and the placement checks and outgoing messages read it.
     */
    private int selectedPos;
    /**
     * Names toggled by toggleExcluded; joined with blockedNames, they form the list a name may not
     * be placed from.
     */
    private ArrayList<String> excludedNames;
    /**
     * Names toggled by toggleBlocked; blocking a name also drops it from excludedNames.
     */
    private ArrayList<String> blockedNames;
    private ScoringPopupMenu fieldPopup;
    private ManualDrawPopupMenu drawPopup;
    /**
     * Position of the last popup trigger or write-mode double click; menu commands and the
     * setLabels and setName callbacks act at this point, so it must stay put between opening a
     * menu and handling its command.
     */
    private int lastX = 0;
    private int lastY = 0;
    /**
     * Points keyed "slot+trostrunde", for example "3+2" for slot 3 of rightNames. It is loaded
     * only when the show-points setting is "true" and pools is non-empty, and it is null
     * otherwise.
     */
    private HashMap<String, Integer> pointsByKey;
    /**
     * Kata names keyed like pointsByKey; the match code also looks up keys built from anchor
     * coordinates as "x+y". It is null unless the show-kata setting is "true" and pools is
     * non-empty.
     */
    private HashMap<String, String> kataNames;
    /**
     * Schedule text passed to BracketPainter; it keeps "" when the lookup fails.
     */
    private String tatamiInfo = "";
    /**
     * From PoolDrawUtils.classifyPoolOne; when it is 1 and the lists compare as 1, placement
     * messages send trostrunde as the pool instead.
     */
    private int poolNumber = 1;
    /**
     * When set, paintComponent draws the edit-mode label first.
     */
    private boolean paintMode;
    /**
     * Matches of this category for the painter; loaded only when match numbers are to be shown,
     * null otherwise.
     */
    private Vector<Match> tatamiEntries;
    /**
     * Last DrawScoreChecker opened by startMatch; startMatch calls closeWindow on it before the
     * field is replaced.
     */
    private DrawScoreChecker pointsChecker;
    /**
     * Win-type text keyed "slot+trostrunde"; null unless the show-win-type setting is "true" and
     * pools is non-empty.
     */
    private HashMap<String, String> winTypes;
    private boolean wtPoomsaeMode = false;
    private boolean itfPatternMode = false;
    
    /**
     * Frame that checkCloseOnWinner closes; it is cast to RepechageFrame there.
     */
    JInternalFrame parentFrame;

    /**
     * Stores geometry and maps, then loads category data and the optional caches the painters
     * read. Inside this body tournament is the String parameter, and the CategoryInfo field is
     * reached as this.tournament. Each optional cache needs its setting equal to "true" and a
     * non-empty pools array, because pools[0] names the pool.
     */
    public DrawPanel(int breite, int hohe, String tournament, String tit,
        HashMap<Integer, String> trost1, HashMap<Integer, String> trost2,
        Object[] pools, boolean paintmode, JInternalFrame parentFrame) {
        super();
        this.title = tit;
        setPreferredSize(new Dimension(breite, hohe));
        setSize(breite, hohe);
        setBackground(Color.white);
        this.tournamentPath = tournament;
        this.leftNames = trost1;
        this.rightNames = trost2;
        this.height = hohe;
        this.pools = pools;
        this.paintMode = paintmode;
        this.parentFrame = parentFrame;
        // Snapshots both lists right after storing them, before any click can edit them.
        initLists();

        // mouse and window events
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        try {
            // A lookup failure is printed and leaves this.tournament and event null.
            this.tournament = CategoryDao3.findByName(tournament);
            event = CategoryDao2.loadCategory(this.tournament.getCategoryNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }

        fieldPopup = new ScoringPopupMenu(this);
        drawPopup = new ManualDrawPopupMenu(this);
        this.excludedNames = new ArrayList<String>();
        this.blockedNames = new ArrayList<String>();
        // Fills the two new lists with stored exclusions and blocks for this category.
        DeleteListLoader.loadDeleteLists(this.tournament, this.excludedNames, this.blockedNames);

        // Failures of this load and of the kata load below are swallowed and leave the cache null,
        // which the painters and handlers accept.
        if (AppSettings.getShowPointsOnDraws().equals("true") && pools.length > 0) {
            try {
                pointsByKey = ConsolationPoolDao.getPointsByPosition(this.tournament,
                        EventData.getInstance().getNumber(), "" + pools[0]);
            } catch (Exception e) {
            }
        }

        if (AppSettings.getShowKataOnDraws().equals("true") && pools.length > 0) {
            try {
                kataNames = ConsolationPoolDao.getKataNames(this.tournament,
                        EventData.getInstance().getNumber(), "" + pools[0]);
            } catch (Exception e) {
            }
        }

        // Runs whatever the settings are, because tatamiInfo below needs poolNumber.
        poolNumber = PoolDrawUtils.classifyPoolOne(pools);

        // This load has no try block, so an exception from it propagates out of the constructor.
        if (AppSettings.getSetShowWinTypeOnDraws().equals("true") && pools.length > 0) {
            winTypes = ConsolationPoolDao.getWintypeShorts(this.tournament,
                    EventData.getInstance().getNumber(), "" + pools[0]);
        }

        try {
            // Asks the schedule with the category number, the constant 3 and poolNumber; a failure
            // is printed and tatamiInfo keeps "".
            tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(
                    this.tournament.getCategoryNumber(), 3, poolNumber);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
            tatamiEntries = MatchCallingDb.getMatchesByCategory(this.tournament);
        }

        try {
            // Pools are listed for the current event number; toArray gives the Object[] form
            // compareTrostOrLength takes.
            this.poolOrder =
                ResultQueries2.listPools(this.tournament, EventData.getInstance().getNumber())
                    .toArray();
        } catch (Exception e) {
        }

        if (AppSettings.getDrawShowFlags().equals("true")) {
            // Flag images are requested for the names in both lists, with this panel passed along.
            FlagImageLoader.loadFlagImagesFor(trost1, trost2, this.tournament, this);
        }

    }

    /**
     * Hands the current list maps to the two snapshot setters.
     */
    private void initLists() {
        setTrost1Snapshot(leftNames);
        setTrost2Snapshot(rightNames);
    }

    /** The draw settings of the category the repechage is drawn with (draw mode 9: double repechage). */
    public CompetitionSettings getModel() {
        return event;
    }

    public boolean getZoomMode() {
        return zoomMode;
    }

    /**
     * While set, a press and release draw a preview of the dragged rectangle through showPreview.
     */
    public void setZoomMode(boolean zoom) {
        this.zoomMode = zoom;
    }

    public boolean getPairMode() {
        return showMode;
    }

    /**
     * Pair mode is stored in showMode; while set, a release shows the pairing under the pointer
     * through showPairAt.
     */
    public void setPairMode(boolean showmode) {
        this.showMode = showmode;
    }

    public boolean getWriteMode() {
        return writeMode;
    }

    /**
     * While set, a press picks up a name, a release drops it, and a double click moves the clicked
     * name to its target slot.
     */
    public void setWriteMode(boolean writemode) {
        this.writeMode = writemode;
    }

    public boolean getDeleteMode() {
        return deleteMode;
    }

    /**
     * While set, a release deletes the name under the pointer, with or without removeAthlete's
     * checks depending on the DrawWriteMoveAllow setting.
     */
    public void setDeleteMode(boolean deletemode) {
        this.deleteMode = deletemode;
    }

    public boolean getPanelMode() {
        return panelMode;
    }

    public void setPanelMode(boolean panelmode) {
        this.panelMode = panelmode;
    }

    public boolean getWkfKataMode() {
        return wkfKataMode;
    }

    /**
     * While set, a release starts a match with the "WKF Kata APP Points Checker" mode.
     */
    public void setWkfKataMode(boolean wkfkatamode) {
        this.wkfKataMode = wkfkatamode;
    }

    public boolean getWtPoomsaeMode() {
        return wtPoomsaeMode;
    }

    /**
     * While set, a release starts a match with the "WT Poomsae APP Points Checker" mode.
     */
    public void setWtPoomsaeMode(boolean wtpoomsaemode) {
        this.wtPoomsaeMode = wtpoomsaemode;
    }

    public boolean getItfPatternMode() {
        return itfPatternMode;
    }

    /**
     * While set, a release starts a match with the "Pattern Dualpoint scoring" mode.
     */
    public void setItfPatternMode(boolean itfpatterndualpointmode) {
        this.itfPatternMode = itfpatterndualpointmode;
    }

    /**
     * Paints in a fixed order so later layers cover earlier ones: edit label, header logo, the
     * sheet with its names, and the watermark last.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (paintMode) {
            drawEditModeLabel(g, "Dialog");
        }

        RightLogoPainter.drawHeaderLogo(g, this, 30);

        // With RepechageBottomToTop "true" the sheet and names come from BracketSheet and
        // NamePainter, which get no points, kata, win types or match numbers; those caches are
        // drawn only by the else branch.
        if (AppSettings.getRepechageBottomToTop().equals("true")) {
            BracketSheet.drawPoolSheet(g, title, tournamentPath, pools, "Dialog");
            NamePainter.paintNames(g, leftNames, rightNames, "Dialog", excludedNames, tournament,
                    this.blockedNames);
        } else {
            // The compareTrostOrLength result goes to the painter together with the schedule text
            // and the match list.
            BracketPainter.drawBracketSheet(g, title, tournamentPath, pools, "Dialog", tatamiInfo,
                    tatamiEntries, PoolDrawUtils.compareTrostOrLength(leftNames, rightNames,
                            pools, poolOrder),
                    this.event);
            ResultPainter.paintResults(g, leftNames, rightNames, "Dialog", excludedNames, tournament,
                    pointsByKey, kataNames, winTypes, event, this.blockedNames);
        }


        LicenseWatermark.drawWatermark(g, "Dialog", 0);
    }

    /**
     * Routes mouse events to the popup menus and the currently active edit modes.
     */
    @Override
    protected void processMouseEvent(MouseEvent event) {
        // A popup opens only over a slot. With moving allowed, an empty slot gets the manual-draw
        // menu; otherwise any slot box, or the filled key-99 box, gets the scoring menu. The point
        // is saved first so the chosen command acts there.
        if (event.isPopupTrigger()) {
            if (AppSettings.getDrawWriteMoveAllow().equals("true")
                && isEmptySlot(event.getX(), event.getY())) {
                lastX = event.getX();
                lastY = event.getY();
                drawPopup.showAt(event.getComponent(), event.getX(), event.getY());
            } else if (isOnField(event.getX(), event.getY())) {
                lastX = event.getX();
                lastY = event.getY();
                fieldPopup.showAt(event.getComponent(), event.getX(), event.getY());
            }
        } else if (!SwingUtilities.isRightMouseButton(event)) {
            // Any event with click count 2 in write mode goes to placeSelected, which reads lastX
            // and lastY, and skips the mode branches below.
            if (event.getClickCount() == 2 && writeMode) {
                lastX = event.getX();
                lastY = event.getY();
                placeSelected();
            } else {
                // From here each flag is tested on its own, so every set flag acts on the same
                // event; only press and release IDs do anything.
                if (zoomMode) {
                    if (event.getID() == MouseEvent.MOUSE_PRESSED) {
                        // The resize cursor shows during the drag and is reset on release.
                        setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
                        pressX = 0;
                        pressY = 0;
                        pressX = event.getX();
                        pressY = event.getY();
                    }
                    if (event.getID() == MouseEvent.MOUSE_RELEASED) {
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                        int aktposx = event.getX();
                        int aktposy = event.getY();

                        // Normalises the rectangle for any drag direction. For example, press
                        // (300,200) and release (100,50) give showPreview(100,50,200,150).
                        if (pressX < aktposx) {
                            if (pressY < aktposy) {
                                showPreview(pressX, pressY, aktposx - pressX, aktposy - pressY,
                                    tournamentPath);
                            } else {
                                showPreview(pressX, aktposy, aktposx - pressX, pressY - aktposy,
                                    tournamentPath);
                            }
                        } else {
                            if (pressY < aktposy) {
                                showPreview(aktposx, pressY, pressX - aktposx, aktposy - pressY,
                                    tournamentPath);
                            } else {
                                showPreview(aktposx, aktposy, pressX - aktposx, pressY - aktposy,
                                    tournamentPath);
                            }
                        }

                    }
                }

                // The pairing is looked up at the release point, not the press point.
                if (showMode) {
                    if (event.getID() == MouseEvent.MOUSE_PRESSED) {
                        setCursor(new Cursor(Cursor.HAND_CURSOR));
                    }
                    if (event.getID() == MouseEvent.MOUSE_RELEASED) {
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        int xpress = event.getX();
                        int ypress = event.getY();

                        showPairAt(xpress, ypress);
                    }
                }

                if (panelMode) {
                    if (event.getID() == MouseEvent.MOUSE_PRESSED) {
                        setCursor(new Cursor(Cursor.HAND_CURSOR));
                    }
                    if (event.getID() == MouseEvent.MOUSE_RELEASED) {
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        int xpress = event.getX();
                        int ypress = event.getY();

                        openPointPanelAt(xpress, ypress);
                    }
                }

                // A drag in write mode: the press records pendingName and selectedPos, and the
                // release drops that name at the release point.
                if (writeMode) {
                    if (event.getID() == MouseEvent.MOUSE_PRESSED) {
                        setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
                        int xpress = event.getX();
                        int ypress = event.getY();

                        selectAthleteAt(xpress, ypress);
                    }
                    if (event.getID() == MouseEvent.MOUSE_RELEASED) {
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        int xrel = event.getX();
                        int yrel = event.getY();
                        // With DrawWriteMoveAllow "true" the drop goes through addSelectedName,
                        // which skips placeAthlete's isLongOrBackward and isYCrossing checks.
                        if (AppSettings.getDrawWriteMoveAllow().equals("true")) {
                            addSelectedName(xrel, yrel);
                        } else {
                            placeAthlete(xrel, yrel);
                        }
                    }
                }

                if (deleteMode) {
                    if (event.getID() == MouseEvent.MOUSE_PRESSED) {
                        setCursor(new Cursor(Cursor.HAND_CURSOR));
                    }
                    if (event.getID() == MouseEvent.MOUSE_RELEASED) {
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        int xrel = event.getX();
                        int yrel = event.getY();
                        // clearNameAt removes the name without the parity and neighbour checks
                        // that removeAthlete applies.
                        if (AppSettings.getDrawWriteMoveAllow().equals("true")) {
                            clearNameAt(xrel, yrel);
                        } else {
                            removeAthlete(xrel, yrel);
                        }
                    }
                }

                if (wkfKataMode) {
                    if (event.getID() == MouseEvent.MOUSE_PRESSED) {
                        setCursor(new Cursor(Cursor.HAND_CURSOR));
                    }
                    if (event.getID() == MouseEvent.MOUSE_RELEASED) {
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        int xpress = event.getX();
                        int ypress = event.getY();

                        // The mode string must equal one of the strings startMatch tests, or no
                        // match is created.
                        startMatch(xpress, ypress, "WKF Kata APP Points Checker");
                    }
                }

                if (wtPoomsaeMode) {
                    if (event.getID() == MouseEvent.MOUSE_PRESSED) {
                        setCursor(new Cursor(Cursor.HAND_CURSOR));
                    }
                    if (event.getID() == MouseEvent.MOUSE_RELEASED) {
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        int xpress = event.getX();
                        int ypress = event.getY();

                        startMatch(xpress, ypress, "WT Poomsae APP Points Checker");
                    }
                }

                if (itfPatternMode) {
                    if (event.getID() == MouseEvent.MOUSE_PRESSED) {
                        setCursor(new Cursor(Cursor.HAND_CURSOR));
                    }
                    if (event.getID() == MouseEvent.MOUSE_RELEASED) {
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        int xpress = event.getX();
                        int ypress = event.getY();

                        startMatch(xpress, ypress, "Pattern Dualpoint scoring");
                    }
                }
            }
        }
    }

    /**
     * Finds the slot under the point and its partner and shows that pairing with drawFight if
     * CrossCheck.isCrossBlocked returns true for the two athletes. It also updates the notes of
     * the small fight view when that view's corner coordinates match. A miss, an empty pair or a
     * false check returns without action.
     */
    public void showPairAt(int xpress, int ypress) {
        // A null kata cache becomes an empty local map, so the containsKey calls below need no
        // null checks.
        HashMap<String, String> kataNames =
            (this.kataNames != null) ? this.kataNames : new HashMap<String, String>();
        // Text anchors of the two athletes and of the target slot; each is a slot origin plus 5 in
        // x and 12 in y, and 0 marks a side that is not set.
        int ath1x = 0;
        int ath1y = 0;
        int ath2x = 0;
        int ath2y = 0;
        int tarx = 0;
        int tary = 0;

        // Index of the hit slot; the target search below starts from it.
        int lastindex = 0;
        int xr[] = null;
        int yr[] = null;
        HashMap<Integer, String> trost = null;
        int trostrunde = 1;

        // Half split: below the middle the second list, its arrays and trostrunde 2; above it the
        // first list with trostrunde 1. RepechageBottomToTop "true" picks the fixed Positions
        // arrays; otherwise the y offsets come from getSlotOffsets or getSlotOffsetsAlt for the
        // draw mode.
        if (ypress > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }

        // namepos stays 0 on a miss, the same value as a hit on slot 0; the draw-mode 7 block
        // tells them apart by a non-blank showname1, and in other modes slot 0 is not acted on.
        int namepos = 0;
        String showname1 = "";
        String showname2 = "";
        int showfieldpos = 0;

        // isInsideField runs this same scan over the whole array. When it finds nothing, the scan
        // here starts at index 14 instead, so higher entries are skipped; one of them starting
        // right of the click would otherwise end the loop before index 14 is reached.
        int startpos = xr.length;
        if (!isInsideField(xpress, ypress, xr.length)) {
            startpos = 15;
        }
        // The scan walks indices downward and stops at the first one whose column starts right of
        // the click. Example: with xr[i] = 400 the box spans x 400 to 500, so a click at x 450
        // enters the inner walk; with yr[j] = 200 a click at y 210 lies in the box 200 to 216 and
        // selects slot j.
        for (int i = startpos - 1; (i >= 0) && (xpress >= xr[i]); i--) {
            // The click is right of this box; keep scanning, except at index 0 where nothing is
            // left.
            if ((xpress > xr[i]) && (xpress > (xr[i] + 100))) {
                if (i <= 0) {
                    break;
                }
            } else if ((xpress >= xr[i]) && (xpress <= (xr[i] + 100))) {
                // hilf pins the column x, and the inner walk goes to lower indices with that same
                // x while the click y is at or past each slot top.
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (ypress >= yr[j]); j--) {
                    // The click is below this 17-pixel box. From j = 1 the walk stops instead of
                    // stepping to 0, so slot 0 is hit only when the walk starts at index 0.
                    if ((ypress > (yr[j] + 16)) && (ypress > yr[j])) {
                        if ((j - 1) == 0) {
                            break;
                        }
                    } else if ((ypress <= (yr[j] + 16)) && (ypress >= yr[j])) {
                        // A hit on an empty slot still sets namepos and its anchor, with showname1
                        // left "".
                        if (trost.containsKey(j)) {
                            showname1 = trost.get(j);
                        }

                        namepos = j;
                        showfieldpos = j;
                        // Even slots fill the first athlete's anchor and odd slots the second's;
                        // the partner fills the other side further down.
                        if ((namepos % 2) == 0) {
                            ath1x = xr[j] + 5;
                            ath1y = yr[j] + 12;

                        } else {
                            ath2x = xr[j] + 5;
                            ath2y = yr[j] + 12;
                        }
                        lastindex = j;
                        break;
                    }
                }
                // The outer scan ends after the first column box containing the click x, whether a
                // slot was hit or not.
                break;
            }
        }

        // Draw mode 7 with slot 0: both lists need a name at slot 0, and compareTrostOrLength must
        // return 1, before the two slot-0 names are paired.
        if ((event.getDrawMode() == 7) && (namepos == 0)) {
            if (!(showname1.trim().equals(""))
                && !((leftNames.get(0) == null) || leftNames.get(0).equals(""))
                && !((rightNames.get(0) == null) || rightNames.get(0).equals(""))) {
                if ((PoolDrawUtils.compareTrostOrLength(leftNames, rightNames, pools, poolOrder)
                    == 1)) {
                    Athlete ath1 =
                        CompetitorFactory.resolveCompetitor(tournament, leftNames.get(0), false);
                    Athlete ath2 =
                        CompetitorFactory.resolveCompetitor(tournament, rightNames.get(0), false);
                    // 815, 380 falls inside the box checked for key 99 (x 810 to 909, y 368 to
                    // 383), so the target anchor of this pairing lies in that box.
                    tarx = 815;
                    tary = 380;

                    // The pairing is shown only when isCrossBlocked returns true; false returns.
                    if (CrossCheck.isCrossBlocked(excludedNames, ath1, ath2, this.blockedNames)) {

                        // The match id combines category number, trostrunde, the saved id, the
                        // slot, the constant 3 and the concatenated pools.
                        String matchid = MatchIdCodec.encodeTrostMatchId(tournament
                            .getCategoryNumber(),
                            trostrunde, getSavedId(), showfieldpos, 3, PoolDrawUtils
                                .concatPools(pools));

                        // Anchors are set to slot 0 of the first list and slot 0 of the second
                        // list, using the arrays matching the RepechageBottomToTop setting.
                        if (AppSettings.getRepechageBottomToTop().equals("true")) {
                            ath1x = Positions.positionsA[0] + 5;
                            ath1y = Positions.positionsB[0] + 12;
                            ath2x = Positions.positionsC[0] + 5;
                            ath2y = Positions.positionsD[0] + 12;
                        } else {
                            ath1x = Positions.positionsE[0] + 5;
                            ath1y = Positions.getSlotOffsets(event.getDrawMode())[0] + 12;
                            ath2x = Positions.positionsF[0] + 5;
                            ath2y = Positions.getSlotOffsetsAlt(event.getDrawMode())[0] + 12;
                        }

                        drawFight(ath1, ath2, tournament, this, ath1x, ath1y, ath2x, ath2y, tarx,
                            tary, matchid);

                        // Notes change only when the open small fight view sits at exactly these
                        // anchor coordinates, so a view showing other athletes is left alone.
                        if (MainFrame.getInstance().getShowFightSmall() != null) {
                            if ((MainFrame.getInstance().getShowFightSmall().getAoX() == ath2x)
                                && (MainFrame.getInstance().getShowFightSmall().getAoY() == ath2y)) {
                                int bluepos = showfieldpos + 0;
                                if ((bluepos % 2) == 0) {
                                    bluepos--;
                                }
                                // For slot 0 the kata keys are fixed: "0+2" for the AO side and
                                // "0+1" for the AKA side.
                                if (kataNames.containsKey(0 + "+2")) {
                                    MainFrame.getInstance().getShowFightSmall()
                                        .updateAoNote(kataNames.get(0 + "+2"));
                                }
                            }

                            if ((MainFrame.getInstance().getShowFightSmall().getAkaX() == ath1x)
                                && (MainFrame.getInstance().getShowFightSmall().getAkaY() == ath1y)) {
                                int redpos = showfieldpos + 0;
                                if ((redpos % 2) == 1) {
                                    redpos++;
                                }
                                if (kataNames.containsKey(0 + "+1")) {
                                    MainFrame.getInstance().getShowFightSmall()
                                        .updateAkaNote(kataNames.get(0 + "+1"));
                                }
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }

        // Partner rule: even n pairs with n - 1 and odd n with n + 1, so slots 1 and 2 pair, 3 and
        // 4 pair, and so on.
        if (namepos > 0) {
            int lookfor = 0;
            if ((namepos % 2) == 0) {
                lookfor = namepos - 1;
            } else {
                lookfor = namepos + 1;
            }
            if (trost.containsKey(lookfor)) {
                showname2 = trost.get(lookfor);
            }
            // The partner's anchor fills whichever side the hit slot left empty.
            if ((namepos % 2) == 0) {
                ath2x = xr[lookfor] + 5;
                ath2y = yr[lookfor] + 12;
            } else {
                ath1x = xr[lookfor] + 5;
                ath1y = yr[lookfor] + 12;
            }

            // Names are resolved even when one is "", since a pair with one empty side is still
            // shown.
            Athlete ath1 = CompetitorFactory.resolveCompetitor(tournament, showname1, false);
            Athlete ath2 = CompetitorFactory.resolveCompetitor(tournament, showname2, false);

            // The target is the first slot at or below lastindex whose x lies strictly between
            // ath1x and ath1x + 200 and whose y lies strictly between ath1y and ath2y. Example:
            // ath1 at (105, 212) and ath2 at (105, 252) accept a slot at (250, 230), giving target
            // (255, 242).
            for (int i = lastindex; i >= 0; i--) {
                if ((xr[i] > ath1x) && (xr[i] < (ath1x + 200))) {
                    if ((yr[i] > ath1y) && (yr[i] < ath2y)) {
                        tarx = xr[i] + 5;
                        tary = yr[i] + 12;
                        break;
                    }
                }
            }

            // Both slots empty: nothing to show.
            if (showname1.equals("") && showname2.equals("")) {
                return;
            }

            // Only a true result from isCrossBlocked lets the pairing through.
            if (CrossCheck.isCrossBlocked(excludedNames, ath1, ath2, this.blockedNames)) {
                String matchid = MatchIdCodec.encodeTrostMatchId(tournament.getCategoryNumber(),
                    trostrunde, getSavedId(), showfieldpos, 3, PoolDrawUtils.concatPools(pools));

                // An empty side is passed with anchor (0, 0).
                if (showname1.equals("")) {
                    ath1x = 0;
                    ath1y = 0;
                }
                if (showname2.equals("")) {
                    ath2x = 0;
                    ath2y = 0;
                }

                // Either way the even slot's athlete goes first, matching ath1x and ath1y, which
                // belong to the even slot.
                if ((namepos % 2) == 0) {
                    drawFight(ath1, ath2, tournament, this, ath1x, ath1y, ath2x, ath2y, tarx, tary,
                        matchid);
                } else {
                    drawFight(ath2, ath1, tournament, this, ath1x, ath1y, ath2x, ath2y, tarx, tary,
                        matchid);
                }

                if (MainFrame.getInstance().getShowFightSmall() != null) {
                    if ((MainFrame.getInstance().getShowFightSmall().getAoX() == ath2x)
                        && (MainFrame.getInstance().getShowFightSmall().getAoY() == ath2y)) {
                        // bluepos is the odd slot of the pair and redpos the even one. Example:
                        // showfieldpos 4 gives bluepos 3 and redpos 4, so the kata keys read are
                        // "3+r" and "4+r" with r the trostrunde.
                        int bluepos = showfieldpos + 0;
                        if ((bluepos % 2) == 0) {
                            bluepos--;
                        }
                        if (kataNames.containsKey(bluepos + "+" + trostrunde)) {
                            MainFrame.getInstance().getShowFightSmall()
                                .updateAoNote(kataNames.get(bluepos + "+" + trostrunde));
                        }
                    }

                    if ((MainFrame.getInstance().getShowFightSmall().getAkaX() == ath1x)
                        && (MainFrame.getInstance().getShowFightSmall().getAkaY() == ath1y)) {
                        int redpos = showfieldpos + 0;
                        if ((redpos % 2) == 1) {
                            redpos++;
                        }
                        if (kataNames.containsKey(redpos + "+" + trostrunde)) {
                            MainFrame.getInstance().getShowFightSmall()
                                .updateAkaNote(kataNames.get(redpos + "+" + trostrunde));
                        }
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Uses the same slot, partner and target search as showPairAt. Instead of drawFight it creates
     * a match through the helper chosen by mode, records it with fillDrawRecord and sets kata
     * names, fighter type and medal on the Katapp match. Any mode string other than the four
     * tested creates nothing.
     */
    public void startMatch(int xpress, int ypress, String mode) {
        // Null cache becomes an empty map so the lookups below need no null checks.
        HashMap<String, String> kataNames =
            (this.kataNames != null) ? this.kataNames : new HashMap<String, String>();
        int ath1x = 0;
        int ath1y = 0;
        int ath2x = 0;
        int ath2y = 0;
        int tarx = 0;
        int tary = 0;

        int lastindex = 0;
        int xr[] = null;
        int yr[] = null;
        HashMap<Integer, String> trost = null;
        int trostrunde = 1;

        // Same half split as showPairAt; trostrunde becomes part of the match id and of the kata
        // keys.
        if (ypress > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }


        int namepos = 0;
        String showname1 = "";
        String showname2 = "";
        int showfieldpos = 0;

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xpress, ypress, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xpress >= xr[i]); i--) {
            if ((xpress > xr[i]) && (xpress > (xr[i] + 100))) {
                if (i <= 0) {
                    break;
                }
            } else if ((xpress >= xr[i]) && (xpress <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (ypress >= yr[j]); j--) {
                    if ((ypress > (yr[j] + 16)) && (ypress > yr[j])) {
                        if ((j - 1) == 0) {
                            break;
                        }
                    } else if ((ypress <= (yr[j] + 16)) && (ypress >= yr[j])) {
                        if (trost.containsKey(j)) {
                            showname1 = trost.get(j);
                        }

                        namepos = j;
                        showfieldpos = j;
                        if ((namepos % 2) == 0) {
                            ath1x = xr[j] + 5;
                            ath1y = yr[j] + 12;

                        } else {
                            ath2x = xr[j] + 5;
                            ath2y = yr[j] + 12;
                        }
                        lastindex = j;
                        break;
                    }
                }
                break;
            }
        }

        // Draw mode 7 slot-0 pairing, as in showPairAt; here the match id uses trostrunde 1
        // whichever half was clicked.
        if ((event.getDrawMode() == 7) && (namepos == 0)) {
            if (!(showname1.trim().equals(""))
                && !((leftNames.get(0) == null) || leftNames.get(0).equals(""))
                && !((rightNames.get(0) == null) || rightNames.get(0).equals(""))) {
                if ((PoolDrawUtils.compareTrostOrLength(leftNames, rightNames, pools, poolOrder)
                    == 1)) {
                    Athlete ath1 =
                        CompetitorFactory.resolveCompetitor(tournament, leftNames.get(0), false);
                    Athlete ath2 =
                        CompetitorFactory.resolveCompetitor(tournament, rightNames.get(0), false);
                    tarx = 815;
                    tary = 380;

                    // Only a true result from isCrossBlocked creates a match; false returns.
                    if (CrossCheck.isCrossBlocked(excludedNames, ath1, ath2, this.blockedNames)) {
                        String matchid = MatchIdCodec.encodeTrostMatchId(tournament
                            .getCategoryNumber(),
                            1, getSavedId(), showfieldpos, 3, PoolDrawUtils
                                .concatPools(pools));

                        if (AppSettings.getRepechageBottomToTop().equals("true")) {
                            ath1x = Positions.positionsA[0] + 5;
                            ath1y = Positions.positionsB[0] + 12;
                            ath2x = Positions.positionsC[0] + 5;
                            ath2y = Positions.positionsD[0] + 12;
                        } else {
                            ath1x = Positions.positionsE[0] + 5;
                            ath1y = Positions.getSlotOffsets(event.getDrawMode())[0] + 12;
                            ath2x = Positions.positionsF[0] + 5;
                            ath2y = Positions.getSlotOffsetsAlt(event.getDrawMode())[0] + 12;
                        }


                        // Slot keys "0+1" and "0+2" give the default kata names; a key built from
                        // the anchor coordinates as "x+y" overrides them when present.
                        if (mode.equals("WKF Kata APP Points Checker")) {
                            String katared = "";
                            String katablue = "";
                            if (kataNames.containsKey(namepos + "+1")) {
                                katared = kataNames.get(namepos + "+1");
                            }
                            if (kataNames.containsKey(namepos + "+2")) {
                                katablue = kataNames.get(namepos + "+2");
                            }

                            if (kataNames.containsKey(ath1x + "+" + ath1y)) {
                                katared = kataNames.get(ath1x + "+" + ath1y);
                            }
                            if (kataNames.containsKey(ath2x + "+" + ath2y)) {
                                katablue = kataNames.get(ath2x + "+" + ath2y);
                            }

                            // BracketHelper2 gets the category settings in addition to the
                            // athletes, anchors, match id and kata names.
                            BracketHelper2.createMatchForAthletes(ath1, ath2, tournament, this,
                                ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue,
                                this.event);

                            // The same athletes, anchors and match id are recorded on this panel
                            // through fillDrawRecord.
                            fillDrawRecord(ath1, ath2, tournament, this, ath1x, ath1y, ath2x, ath2y,
                                tarx, tary, matchid);

                            if (kataNames.containsKey(namepos + "+1")) {
                                MainFrame.getInstance().getKatappMatch()
                                    .setRedKata(kataNames.get(namepos + "+1"));
                            }
                            if (kataNames.containsKey(namepos + "+2")) {
                                MainFrame.getInstance().getKatappMatch()
                                    .setBlueKata(kataNames.get(namepos + "+2"));
                            }

                            // getTeam() equal to "t" marks a team category here and in the DAO
                            // calls below, which then use the name rather than a registration
                            // number.
                            if (tournament.getTeam().equals("t")) {
                                MainFrame.getInstance().getKatappMatch().setFighterType("TEAM");
                            } else {
                                MainFrame.getInstance().getKatappMatch().setFighterType("INDV");
                            }

                            if ((namepos == 1) || (namepos == 2)) {
                                MainFrame.getInstance().getKatappMatch().setMedal("BRONZE");
                            }
                        }

                        // The WT mode sets side mode "sidetoside" only when the category's
                        // getIwufCompMovement() is 1 and clears it otherwise.
                        if (mode.equals("WT Poomsae APP Points Checker")) {
                            String katared = "";
                            String katablue = "";
                            if (kataNames.containsKey(namepos + "+1")) {
                                katared = kataNames.get(namepos + "+1");
                            }
                            if (kataNames.containsKey(namepos + "+2")) {
                                katablue = kataNames.get(namepos + "+2");
                            }

                            if (kataNames.containsKey(ath1x + "+" + ath1y)) {
                                katared = kataNames.get(ath1x + "+" + ath1y);
                            }
                            if (kataNames.containsKey(ath2x + "+" + ath2y)) {
                                katablue = kataNames.get(ath2x + "+" + ath2y);
                            }

                            // DrawRules2 takes the same arguments as BracketHelper2 except the
                            // category settings.
                            DrawRules2.createPunkteMatch(ath1, ath2, tournament, this, ath1x, ath1y,
                                ath2x, ath2y, tarx, tary, matchid, katared, katablue);

                            fillDrawRecord(ath1, ath2, tournament, this, ath1x, ath1y, ath2x, ath2y,
                                tarx, tary, matchid);

                            if (this.event.getIwufCompMovement() == 1) {
                                MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");
                            } else {
                                MainFrame.getInstance().getKatappMatch().setSideMode("");
                            }

                            if (kataNames.containsKey(namepos + "+1")) {
                                MainFrame.getInstance().getKatappMatch()
                                    .setRedKata(kataNames.get(namepos + "+1"));
                            }
                            if (kataNames.containsKey(namepos + "+2")) {
                                MainFrame.getInstance().getKatappMatch()
                                    .setBlueKata(kataNames.get(namepos + "+2"));
                            }

                            if (tournament.getTeam().equals("t")) {
                                MainFrame.getInstance().getKatappMatch().setFighterType("TEAM");
                            } else {
                                MainFrame.getInstance().getKatappMatch().setFighterType("INDV");
                            }

                            if ((namepos == 1) || (namepos == 2)) {
                                MainFrame.getInstance().getKatappMatch().setMedal("BRONZE");
                            }
                        }

                        // The Pattern mode sets side mode "sidetoside" with no condition.
                        if (mode.equals("Pattern Dualpoint scoring")) {
                            String katared = "";
                            String katablue = "";
                            if (kataNames.containsKey(namepos + "+1")) {
                                katared = kataNames.get(namepos + "+1");
                            }
                            if (kataNames.containsKey(namepos + "+2")) {
                                katablue = kataNames.get(namepos + "+2");
                            }

                            if (kataNames.containsKey(ath1x + "+" + ath1y)) {
                                katared = kataNames.get(ath1x + "+" + ath1y);
                            }
                            if (kataNames.containsKey(ath2x + "+" + ath2y)) {
                                katablue = kataNames.get(ath2x + "+" + ath2y);
                            }

                            DrawHelper.createPointsMatch(ath1, ath2, tournament, this, ath1x, ath1y,
                                ath2x, ath2y, tarx, tary, matchid, katared, katablue);

                            fillDrawRecord(ath1, ath2, tournament, this, ath1x, ath1y, ath2x, ath2y,
                                tarx, tary, matchid);

                            MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");

                            if (kataNames.containsKey(namepos + "+1")) {
                                MainFrame.getInstance().getKatappMatch()
                                    .setRedKata(kataNames.get(namepos + "+1"));
                            }
                            if (kataNames.containsKey(namepos + "+2")) {
                                MainFrame.getInstance().getKatappMatch()
                                    .setBlueKata(kataNames.get(namepos + "+2"));
                            }

                            if (tournament.getTeam().equals("t")) {
                                MainFrame.getInstance().getKatappMatch().setFighterType("TEAM");
                            } else {
                                MainFrame.getInstance().getKatappMatch().setFighterType("INDV");
                            }

                            if ((namepos == 1) || (namepos == 2)) {
                                MainFrame.getInstance().getKatappMatch().setMedal("BRONZE");
                            }
                        }

                        // The scoring mode opens a DrawScoreChecker instead of a helper match.
                        if (mode.equals("Scoring APP Points Checker")) {
                            String katared = "";
                            String katablue = "";
                            if (kataNames.containsKey(namepos + "+1")) {
                                katared = kataNames.get(namepos + "+1");
                            }
                            if (kataNames.containsKey(namepos + "+2")) {
                                katablue = kataNames.get(namepos + "+2");
                            }

                            // The previous checker is closed before the field is overwritten, as
                            // its reference is lost afterwards.
                            if (pointsChecker != null) {
                                pointsChecker.closeWindow();
                            }
                            pointsChecker =
                                new DrawScoreChecker(ath1, ath2, tournament, this, ath1x, ath1y,
                                    ath2x, ath2y, tarx, tary, matchid);

                            // Scores are reset before refreshing starts, and the checker is named
                            // "first - second" from the two athletes.
                            pointsChecker.resetScores();
                            pointsChecker.startRefreshing();
                            pointsChecker.setName(ath1.getName() + " - " + ath2.getName());

                            fillDrawRecord(ath1, ath2, tournament, this, ath1x, ath1y, ath2x, ath2y,
                                tarx, tary, matchid);

                            if (kataNames.containsKey(namepos + "+1")) {
                                MainFrame.getInstance().getKatappMatch()
                                    .setRedKata(kataNames.get(namepos + "+1"));
                            }
                            if (kataNames.containsKey(namepos + "+2")) {
                                MainFrame.getInstance().getKatappMatch()
                                    .setBlueKata(kataNames.get(namepos + "+2"));
                            }

                            if (tournament.getTeam().equals("t")) {
                                MainFrame.getInstance().getKatappMatch().setFighterType("TEAM");
                            } else {
                                MainFrame.getInstance().getKatappMatch().setFighterType("INDV");
                            }

                            if ((namepos == 1) || (namepos == 2)) {
                                MainFrame.getInstance().getKatappMatch().setMedal("BRONZE");
                            }
                        }

                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }

        // Pair path for any slot above 0, as in showPairAt.
        if (namepos > 0) {
            int lookfor = 0;
            if ((namepos % 2) == 0) {
                lookfor = namepos - 1;
            } else {
                lookfor = namepos + 1;
            }
            if (trost.containsKey(lookfor)) {
                showname2 = trost.get(lookfor);
            }
            if ((namepos % 2) == 0) {
                ath2x = xr[lookfor] + 5;
                ath2y = yr[lookfor] + 12;
            } else {
                ath1x = xr[lookfor] + 5;
                ath1y = yr[lookfor] + 12;
            }

            Athlete ath1 = CompetitorFactory.resolveCompetitor(tournament, showname1, false);
            Athlete ath2 = CompetitorFactory.resolveCompetitor(tournament, showname2, false);

            // Target search as in showPairAt: the first slot at or below lastindex within 200
            // pixels right of ath1x and strictly between the two anchor y values.
            for (int i = lastindex; i >= 0; i--) {
                if ((xr[i] > ath1x) && (xr[i] < (ath1x + 200))) {
                    if ((yr[i] > ath1y) && (yr[i] < ath2y)) {
                        tarx = xr[i] + 5;
                        tary = yr[i] + 12;
                        break;
                    }
                }
            }

            // Both slots empty: no match is started.
            if (showname1.equals("") && showname2.equals("")) {
                return;
            }

            if (CrossCheck.isCrossBlocked(excludedNames, ath1, ath2, this.blockedNames)) {
                String matchid =
                    MatchIdCodec.encodeTrostMatchId(tournament.getCategoryNumber(), trostrunde,
                        getSavedId(), showfieldpos, 3, PoolDrawUtils.concatPools(pools));

                // An empty side is passed with anchor (0, 0).
                if (showname1.equals("")) {
                    ath1x = 0;
                    ath1y = 0;
                }
                if (showname2.equals("")) {
                    ath2x = 0;
                    ath2y = 0;
                }

                // Even namepos takes red from its own key and blue from namepos - 1; odd namepos
                // takes blue from its own key and red from namepos + 1. Example: namepos 3 in the
                // second list reads blue from "3+2" and red from "4+2". Coordinate keys then
                // override.
                if (mode.equals("WKF Kata APP Points Checker")) {
                    String katared = "";
                    String katablue = "";
                    if ((namepos % 2) == 0) {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            katared = kataNames.get(namepos + "+" + trostrunde);
                        }
                        if (kataNames.containsKey((namepos - 1) + "+" + trostrunde)) {
                            katablue = kataNames.get((namepos - 1) + "+" + trostrunde);
                        }
                    } else {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            katablue = kataNames.get(namepos + "+" + trostrunde);
                        }
                        if (kataNames.containsKey((namepos + 1) + "+" + trostrunde)) {
                            katared = kataNames.get((namepos + 1) + "+" + trostrunde);
                        }
                    }
                    if (kataNames.containsKey(ath1x + "+" + ath1y)) {
                        katared = kataNames.get(ath1x + "+" + ath1y);
                    }
                    if (kataNames.containsKey(ath2x + "+" + ath2y)) {
                        katablue = kataNames.get(ath2x + "+" + ath2y);
                    }

                    // Either way the even slot's athlete is passed first, to the helper and to
                    // fillDrawRecord alike.
                    if ((namepos % 2) == 0) {
                        BracketHelper2.createMatchForAthletes(ath1, ath2, tournament, this, ath1x,
                            ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue, this.event);

                        fillDrawRecord(ath1, ath2, tournament, this, ath1x, ath1y, ath2x, ath2y,
                            tarx, tary, matchid);
                    } else {
                        BracketHelper2.createMatchForAthletes(ath2, ath1, tournament, this, ath1x,
                            ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue, this.event);

                        fillDrawRecord(ath2, ath1, tournament, this, ath1x, ath1y, ath2x, ath2y,
                            tarx, tary, matchid);
                    }

                    // The Katapp match gets the same red and blue kata as the helper, read again
                    // from the slot keys without the coordinate override.
                    if ((namepos % 2) == 0) {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setRedKata(kataNames.get(namepos + "+" + trostrunde));
                        }
                        if (kataNames.containsKey((namepos - 1) + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setBlueKata((kataNames.get((namepos - 1) + "+" + trostrunde)));
                        }
                    } else {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setBlueKata(kataNames.get(namepos + "+" + trostrunde));
                        }
                        if (kataNames.containsKey((namepos + 1) + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setRedKata((kataNames.get((namepos + 1) + "+" + trostrunde)));
                        }
                    }

                    if (tournament.getTeam().equals("t")) {
                        MainFrame.getInstance().getKatappMatch().setFighterType("TEAM");
                    } else {
                        MainFrame.getInstance().getKatappMatch().setFighterType("INDV");
                    }

                    // Only the pair in slots 1 and 2 is marked BRONZE; other pairs make no medal
                    // call.
                    if ((namepos == 1) || (namepos == 2)) {
                        MainFrame.getInstance().getKatappMatch().setMedal("BRONZE");
                    }
                }

                // WT pair path: same kata mapping, created through DrawRules2, with side mode set
                // from getIwufCompMovement().
                if (mode.equals("WT Poomsae APP Points Checker")) {
                    String katared = "";
                    String katablue = "";
                    if ((namepos % 2) == 0) {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            katared = kataNames.get(namepos + "+" + trostrunde);
                        }
                        if (kataNames.containsKey((namepos - 1) + "+" + trostrunde)) {
                            katablue = kataNames.get((namepos - 1) + "+" + trostrunde);
                        }
                    } else {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            katablue = kataNames.get(namepos + "+" + trostrunde);
                        }
                        if (kataNames.containsKey((namepos + 1) + "+" + trostrunde)) {
                            katared = kataNames.get((namepos + 1) + "+" + trostrunde);
                        }
                    }
                    if (kataNames.containsKey(ath1x + "+" + ath1y)) {
                        katared = kataNames.get(ath1x + "+" + ath1y);
                    }
                    if (kataNames.containsKey(ath2x + "+" + ath2y)) {
                        katablue = kataNames.get(ath2x + "+" + ath2y);
                    }

                    if ((namepos % 2) == 0) {
                        DrawRules2.createPunkteMatch(ath1, ath2, tournament, this, ath1x, ath1y,
                            ath2x, ath2y, tarx, tary, matchid, katared, katablue);

                        fillDrawRecord(ath1, ath2, tournament, this, ath1x, ath1y, ath2x, ath2y,
                            tarx, tary, matchid);
                    } else {
                        DrawRules2.createPunkteMatch(ath2, ath1, tournament, this, ath1x, ath1y,
                            ath2x, ath2y, tarx, tary, matchid, katared, katablue);

                        fillDrawRecord(ath2, ath1, tournament, this, ath1x, ath1y, ath2x, ath2y,
                            tarx, tary, matchid);
                    }

                    if (this.event.getIwufCompMovement() == 1) {
                        MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");
                    } else {
                        MainFrame.getInstance().getKatappMatch().setSideMode("");
                    }

                    if ((namepos % 2) == 0) {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setRedKata(kataNames.get(namepos + "+" + trostrunde));
                        }
                        if (kataNames.containsKey((namepos - 1) + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setBlueKata((kataNames.get((namepos - 1) + "+" + trostrunde)));
                        }
                    } else {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setBlueKata(kataNames.get(namepos + "+" + trostrunde));
                        }
                        if (kataNames.containsKey((namepos + 1) + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setRedKata((kataNames.get((namepos + 1) + "+" + trostrunde)));
                        }
                    }

                    if (tournament.getTeam().equals("t")) {
                        MainFrame.getInstance().getKatappMatch().setFighterType("TEAM");
                    } else {
                        MainFrame.getInstance().getKatappMatch().setFighterType("INDV");
                    }

                    if ((namepos == 1) || (namepos == 2)) {
                        MainFrame.getInstance().getKatappMatch().setMedal("BRONZE");
                    }
                }

                // Pattern pair path: same kata mapping, created through DrawHelper, with side mode
                // "sidetoside".
                if (mode.equals("Pattern Dualpoint scoring")) {
                    String katared = "";
                    String katablue = "";
                    if ((namepos % 2) == 0) {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            katared = kataNames.get(namepos + "+" + trostrunde);
                        }
                        if (kataNames.containsKey((namepos - 1) + "+" + trostrunde)) {
                            katablue = kataNames.get((namepos - 1) + "+" + trostrunde);
                        }
                    } else {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            katablue = kataNames.get(namepos + "+" + trostrunde);
                        }
                        if (kataNames.containsKey((namepos + 1) + "+" + trostrunde)) {
                            katared = kataNames.get((namepos + 1) + "+" + trostrunde);
                        }
                    }

                    if (kataNames.containsKey(ath1x + "+" + ath1y)) {
                        katared = kataNames.get(ath1x + "+" + ath1y);
                    }
                    if (kataNames.containsKey(ath2x + "+" + ath2y)) {
                        katablue = kataNames.get(ath2x + "+" + ath2y);
                    }

                    if ((namepos % 2) == 0) {
                        DrawHelper.createPointsMatch(ath1, ath2, tournament, this, ath1x, ath1y,
                            ath2x, ath2y, tarx, tary, matchid, katared, katablue);

                        fillDrawRecord(ath1, ath2, tournament, this, ath1x, ath1y, ath2x, ath2y,
                            tarx, tary, matchid);
                    } else {
                        DrawHelper.createPointsMatch(ath2, ath1, tournament, this, ath1x, ath1y,
                            ath2x, ath2y, tarx, tary, matchid, katared, katablue);

                        fillDrawRecord(ath2, ath1, tournament, this, ath1x, ath1y, ath2x, ath2y,
                            tarx, tary, matchid);
                    }

                    MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");

                    if ((namepos % 2) == 0) {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setRedKata(kataNames.get(namepos + "+" + trostrunde));
                        }
                        if (kataNames.containsKey((namepos - 1) + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setBlueKata((kataNames.get((namepos - 1) + "+" + trostrunde)));
                        }
                    } else {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setBlueKata(kataNames.get(namepos + "+" + trostrunde));
                        }
                        if (kataNames.containsKey((namepos + 1) + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setRedKata((kataNames.get((namepos + 1) + "+" + trostrunde)));
                        }
                    }

                    if (tournament.getTeam().equals("t")) {
                        MainFrame.getInstance().getKatappMatch().setFighterType("TEAM");
                    } else {
                        MainFrame.getInstance().getKatappMatch().setFighterType("INDV");
                    }

                    if ((namepos == 1) || (namepos == 2)) {
                        MainFrame.getInstance().getKatappMatch().setMedal("BRONZE");
                    }
                }

                // Scoring pair path: the checker replaces the previous one, which is closed first.
                if (mode.equals("Scoring APP Points Checker")) {
                    String katared = "";
                    String katablue = "";
                    if ((namepos % 2) == 0) {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            katared = kataNames.get(namepos + "+" + trostrunde);
                        }
                        if (kataNames.containsKey((namepos - 1) + "+" + trostrunde)) {
                            katablue = kataNames.get((namepos - 1) + "+" + trostrunde);
                        }
                    } else {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            katablue = kataNames.get(namepos + "+" + trostrunde);
                        }
                        if (kataNames.containsKey((namepos + 1) + "+" + trostrunde)) {
                            katared = kataNames.get((namepos + 1) + "+" + trostrunde);
                        }
                    }

                    if (pointsChecker != null) {
                        pointsChecker.closeWindow();
                    }
                    // The even slot's athlete is passed first, and the checker name follows that
                    // order.
                    if ((namepos % 2) == 0) {
                        pointsChecker =
                            new DrawScoreChecker(ath1, ath2, tournament, this, ath1x, ath1y, ath2x,
                                ath2y, tarx, tary, matchid);

                        pointsChecker.resetScores();
                        pointsChecker.startRefreshing();
                        pointsChecker.setName(ath1.getName() + " - " + ath2.getName());

                        fillDrawRecord(ath1, ath2, tournament, this, ath1x, ath1y, ath2x, ath2y,
                            tarx, tary, matchid);
                    } else {
                        pointsChecker =
                            new DrawScoreChecker(ath2, ath1, tournament, this, ath1x, ath1y, ath2x,
                                ath2y, tarx, tary, matchid);

                        pointsChecker.resetScores();
                        pointsChecker.startRefreshing();
                        pointsChecker.setName(ath2.getName() + " - " + ath1.getName());

                        fillDrawRecord(ath2, ath1, tournament, this, ath1x, ath1y, ath2x, ath2y,
                            tarx, tary, matchid);
                    }

                    if ((namepos % 2) == 0) {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setRedKata(kataNames.get(namepos + "+" + trostrunde));
                        }
                        if (kataNames.containsKey((namepos - 1) + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setBlueKata((kataNames.get((namepos - 1) + "+" + trostrunde)));
                        }
                    } else {
                        if (kataNames.containsKey(namepos + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setBlueKata(kataNames.get(namepos + "+" + trostrunde));
                        }
                        if (kataNames.containsKey((namepos + 1) + "+" + trostrunde)) {
                            MainFrame.getInstance().getKatappMatch()
                                .setRedKata((kataNames.get((namepos + 1) + "+" + trostrunde)));
                        }
                    }

                    if (tournament.getTeam().equals("t")) {
                        MainFrame.getInstance().getKatappMatch().setFighterType("TEAM");
                    } else {
                        MainFrame.getInstance().getKatappMatch().setFighterType("INDV");
                    }

                    if ((namepos == 1) || (namepos == 2)) {
                        MainFrame.getInstance().getKatappMatch().setMedal("BRONZE");
                    }
                }

            } else {
                return;
            }
        }
    }

    /**
     * Uses the same slot, partner and target search to send a pairing to
     * MatchDisplayUpdater.updateMatchDisplay with the category settings. A miss, an empty pair or
     * a false isCrossBlocked result does nothing.
     */
    public void openPointPanelAt(int xpress, int ypress) {
        int ath1x = 0;
        int ath1y = 0;
        int ath2x = 0;
        int ath2y = 0;
        int tarx = 0;
        int tary = 0;

        int lastindex = 0;
        int xr[] = null;
        int yr[] = null;
        HashMap<Integer, String> trost = null;
        int trostrunde = 1;

        // Same half split as showPairAt.
        if (ypress > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }

        int namepos = 0;
        String showname1 = "";
        String showname2 = "";
        int showfieldpos = 0;

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xpress, ypress, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xpress >= xr[i]); i--) {
            if ((xpress > xr[i]) && (xpress > (xr[i] + 100))) {
                if (i <= 0) {
                    break;
                }
            } else if ((xpress >= xr[i]) && (xpress <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (ypress >= yr[j]); j--) {
                    if ((ypress > (yr[j] + 16)) && (ypress > yr[j])) {
                        if ((j - 1) == 0) {
                            break;
                        }
                    } else if ((ypress <= (yr[j] + 16)) && (ypress >= yr[j])) {
                        if (trost.containsKey(j)) {
                            showname1 = trost.get(j);
                        }

                        namepos = j;
                        showfieldpos = j;
                        if ((namepos % 2) == 0) {
                            ath1x = xr[j] + 5;
                            ath1y = yr[j] + 12;

                        } else {
                            ath2x = xr[j] + 5;
                            ath2y = yr[j] + 12;
                        }
                        lastindex = j;
                        break;
                    }
                }
                break;
            }
        }

        // Unlike showPairAt, a failed name or list check here falls through instead of returning;
        // the namepos > 0 block below is then skipped because namepos is 0.
        if ((event.getDrawMode() == 7) && (namepos == 0)) {
            if (!(showname1.trim().equals(""))
                && !((leftNames.get(0) == null) || leftNames.get(0).equals(""))
                && !((rightNames.get(0) == null) || rightNames.get(0).equals(""))) {
                if ((PoolDrawUtils.compareTrostOrLength(leftNames, rightNames, pools, poolOrder)
                    == 1)) {
                    Athlete ath1 =
                        CompetitorFactory.resolveCompetitor(tournament, leftNames.get(0), false);
                    Athlete ath2 =
                        CompetitorFactory.resolveCompetitor(tournament, rightNames.get(0), false);
                    tarx = 815;
                    tary = 380;

                    if (CrossCheck.isCrossBlocked(excludedNames, ath1, ath2, this.blockedNames)) {

                        String matchid = MatchIdCodec.encodeTrostMatchId(tournament
                            .getCategoryNumber(),
                            trostrunde, getSavedId(), showfieldpos, 3, PoolDrawUtils
                                .concatPools(pools));

                        if (AppSettings.getRepechageBottomToTop().equals("true")) {
                            ath1x = Positions.positionsA[0] + 5;
                            ath1y = Positions.positionsB[0] + 12;
                            ath2x = Positions.positionsC[0] + 5;
                            ath2y = Positions.positionsD[0] + 12;
                        } else {
                            ath1x = Positions.positionsE[0] + 5;
                            ath1y = Positions.getSlotOffsets(event.getDrawMode())[0] + 12;
                            ath2x = Positions.positionsF[0] + 5;
                            ath2y = Positions.getSlotOffsetsAlt(event.getDrawMode())[0] + 12;
                        }

                        // The slot-0 pairing is sent with target anchor 815, 380 and the match id
                        // built above.
                        MatchDisplayUpdater.updateMatchDisplay(ath1, ath2, tournament, this,
                            ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, this.event);
                    } else {
                        return;
                    }
                }
            }
        }

        if (namepos > 0) {
            int lookfor = 0;
            if ((namepos % 2) == 0) {
                lookfor = namepos - 1;
            } else {
                lookfor = namepos + 1;
            }
            if (trost.containsKey(lookfor)) {
                showname2 = trost.get(lookfor);
            }
            if ((namepos % 2) == 0) {
                ath2x = xr[lookfor] + 5;
                ath2y = yr[lookfor] + 12;
            } else {
                ath1x = xr[lookfor] + 5;
                ath1y = yr[lookfor] + 12;
            }

            Athlete ath1 = CompetitorFactory.resolveCompetitor(tournament, showname1, false);
            Athlete ath2 = CompetitorFactory.resolveCompetitor(tournament, showname2, false);

            for (int i = lastindex; i >= 0; i--) {
                if ((xr[i] > ath1x) && (xr[i] < (ath1x + 200))) {
                    if ((yr[i] > ath1y) && (yr[i] < ath2y)) {
                        tarx = xr[i] + 5;
                        tary = yr[i] + 12;
                        break;
                    }
                }
            }

            // Here the cross check runs before the empty-pair test, and a false result returns.
            if (!CrossCheck.isCrossBlocked(excludedNames, ath1, ath2, this.blockedNames)) {
                return;
            }

            String matchid =
                MatchIdCodec.encodeTrostMatchId(tournament.getCategoryNumber(), trostrunde,
                    getSavedId(), showfieldpos, 3, PoolDrawUtils.concatPools(pools));

            if (showname1.equals("") && showname2.equals("")) {
                return;
            }

            if (showname1.equals("")) {
                ath1x = 0;
                ath1y = 0;
            }
            if (showname2.equals("")) {
                ath2x = 0;
                ath2y = 0;
            }

            // The even slot's athlete is passed first, matching the anchor order.
            if ((namepos % 2) == 0) {
                MatchDisplayUpdater.updateMatchDisplay(ath1, ath2, tournament, this, ath1x, ath1y,
                    ath2x, ath2y, tarx, tary, matchid, this.event);
            } else {
                MatchDisplayUpdater.updateMatchDisplay(ath2, ath1, tournament, this, ath1x, ath1y,
                    ath2x, ath2y, tarx, tary, matchid, this.event);
            }
        }
    }

    /**
     * Deletes the name at the point only if the slot rules below allow it. In draw mode 7 the
     * key-99 box is cleared first without any rule, and then the general slot search still runs
     * for the same point.
     */
    private void removeAthlete(int xrel, int yrel) {
        int[] xr = null;
        int[] yr = null;
        HashMap<Integer, String> trost = null;

        // third place slot (position 99) of draw mode 7
        if (event.getDrawMode() == 7) {
            // Box for key 99: x 810 to 909, y 368 to 383.
            if ((xrel >= 810) && (xrel < 910) && (yrel >= 368) && (yrel < 384)) {
                if (leftNames.containsKey(99)) {
                    boolean delallowed = true;
                    if (delallowed) {
                        if (leftNames.containsKey(99)) {
                            leftNames.remove(99);
                        }

                        // The change is saved at once only when autosave is on; otherwise only the
                        // map changes here.
                        if (autosave) {
                            saveChanges(tournament, leftNames, rightNames, pools, event, poolOrder);
                        }
                    }
                    repaint();
                }
            }
        }

        // Same half split as showPairAt; trostrunde is not needed here.
        if (yrel > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
        }

        // Same scan and fallback start as showPairAt, but a miss returns from the method.
        int startpos = xr.length;
        if (!isInsideField(xrel, yrel, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xrel >= xr[i]); i--) {
            if ((xrel > xr[i]) && (xrel > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xrel >= xr[i]) && (xrel <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (yrel >= yr[j]); j--) {
                    if ((yrel > (yr[j] + 16)) && (yrel > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((yrel <= (yr[j] + 16)) && (yrel >= yr[j])) {

                        boolean check = true;

                        // An empty slot is left alone.
                        if (!trost.containsKey(j)) {
                            check = false;
                        }

                        if (check) {
                            if (trost.containsKey(j)) {
                                boolean delallowed = true;
                                // In draw modes 9 and 13 odd slots are protected except slot 3; in
                                // any other mode every odd slot is. Example: slot 3 may be removed
                                // in mode 9 but not in mode 7, and slot 5 is protected in both.
                                if ((event.getDrawMode() == 9)
                                    || (event.getDrawMode() == 13)) {
                                    if (((j % 2) == 1) && (j != 3)) {
                                        delallowed = false;
                                    }
                                } else {
                                    if ((j % 2) == 1) {
                                        delallowed = false;
                                    }
                                }

                                if (delallowed) {
                                    // A slot is also kept unless slot j + 1 or j + 2 of the same
                                    // list is filled. Example: removing slot 4 needs key 5 or key
                                    // 6; with neither present the name stays.
                                    if ((!trost.containsKey(j + 2))
                                        && (!trost.containsKey(j + 1))) {
                                        delallowed = false;
                                    }
                                }

                                if (delallowed) {
                                    if (trost.containsKey(j)) {
                                        trost.remove(j);
                                    }

                                    if (autosave) {
                                        saveChanges(tournament, leftNames, rightNames, pools,
                                            event, poolOrder);
                                    }
                                }

                                // Repaints even when removal was refused.
                                repaint();
                            }
                        }

                        // The method returns after the first slot box hit, filled or not.
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Write-mode press: records the name and index of the filled slot at the point in pendingName
     * and selectedPos.
     */
    private void selectAthleteAt(int xpress, int ypress) {

        // Cleared first, so a miss or an empty slot leaves nothing held, while selectedPos keeps
        // its earlier value.
        pendingName = "";

        int xr[] = null;
        int yr[] = null;
        HashMap<Integer, String> trost = null;

        if (ypress > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xpress, ypress, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xpress >= xr[i]); i--) {
            if ((xpress > xr[i]) && (xpress > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xpress >= xr[i]) && (xpress <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (ypress >= yr[j]); j--) {
                    if ((ypress > (yr[j] + 16)) && (ypress > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((ypress <= (yr[j] + 16)) && (ypress >= yr[j])
                        && trost.containsKey(j)) {
                        pendingName = trost.get(j);
                        selectedPos = j;
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Drops pendingName into the empty slot at the point if the move checks allow it, saves, and
     * sends the placement and the resulting winner message through ActionMessages. In draw mode 7
     * the key-99 box is filled first and handled on its own, and the general slot search then
     * still runs.
     */
    private void placeAthlete(int xrel, int yrel) {
        int[] xr = null;
        int[] yr = null;
        HashMap<Integer, String> trost = null;

        int namepos = 0;
        String showname = "";
        int trostrunde = 1;

        if (event.getDrawMode() == 7) {
            if ((xrel >= 810) && (xrel < 910) && (yrel >= 368) && (yrel < 384)) {
                // The key-99 box takes a non-blank pending name only while key 99 is empty.
                if (!pendingName.trim().equals("")) {
                    if (!leftNames.containsKey(99)) {
                        leftNames.put(99, pendingName);
                        pendingName = "";
                        repaint();

                        if (autosave) {
                            saveChanges(tournament, leftNames, rightNames, pools, event, poolOrder);
                        }

                        int isononelist =
                            PoolDrawUtils.compareTrostOrLength(leftNames, rightNames, pools,
                                poolOrder);
                        // trostrunde is still 1 at this point, as no list has been chosen yet, so
                        // the one-list case sends pool 1.
                        int reppoolecht = poolNumber;
                        if ((poolNumber == 1) && (isononelist == 1)) {
                            reppoolecht = trostrunde;
                        }

                        // Settings are reloaded through CategoryDao2 rather than taken from event.
                        CompetitionSettings catevent =
                            CategoryDao2.loadCategory(this.tournament.getCategoryNumber());
                        // A copy joins excluded and blocked names so neither field list is
                        // changed.
                        ArrayList<String> delcompAll = new ArrayList<String>(this.excludedNames);
                        delcompAll.addAll(this.blockedNames);
                        saveThirdFourth(this.tournament, leftNames, rightNames, 99, reppoolecht,
                            catevent, delcompAll);

                        // The placement is reported for slot 99 with the old slot in the detail
                        // text as "Repechage_On_One_List;<n>;Posold;<selectedPos>".
                        ActionMessages.sendMatchesLeftAction(this.tournament, "" + reppoolecht,
                            leftNames.get(99), 99, 0, 1, "Repechage_Action", 2,
                            "Repechage_On_One_List;" + isononelist + ";Posold;" + selectedPos,
                            isononelist, catevent);

                        namepos = selectedPos;

                        String matchid = MatchIdCodec.encodeTrostMatchId(tournament
                            .getCategoryNumber(),
                            trostrunde, getSavedId(), namepos, 3, PoolDrawUtils
                                .concatPools(pools));

                        // If rightNames does not hold the key-99 name, it is sent as the AKA
                        // winner against rightNames slot 0; if it does, leftNames slot 0 is sent
                        // as the AO winner against it.
                        if (!rightNames.containsValue(leftNames.get(99)) && rightNames.containsKey(0)) {
                            showname = rightNames.get(0);
                            // Points are sent only when both "0+1" and "0+2" exist; otherwise a
                            // name-only winner message goes out.
                            if ((pointsByKey != null) && pointsByKey.containsKey("0+1")
                                && pointsByKey.containsKey("0+2")) {
                                String wtype = "";
                                // A non-empty short win type is swapped for its title from
                                // WinTypeDao when that title is non-empty; lookup errors keep the
                                // short form.
                                if ((winTypes != null) && winTypes.containsKey("0+1")) {
                                    wtype = winTypes.get("0+1");
                                    try {
                                        if ((wtype != null) && !(wtype.equals(""))) {
                                            String wtype_long =
                                                WinTypeDao.getWinTypeTitleByShortName(wtype);
                                            if (!(wtype_long.equals(""))) {
                                                wtype = wtype_long;
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                ActionMessages.sendWinnerWithPoints(this.tournament, leftNames
                                    .get(99), showname, "Winner_Action_AKA", matchid, pointsByKey
                                    .get("0+1"), pointsByKey.get("0+2"), wtype);
                            } else {
                                ActionMessages.sendWinnerByName(this.tournament, leftNames.get(99),
                                    showname, "Winner_Action_AKA", matchid);
                            }
                        }
                        if (rightNames.containsValue(leftNames.get(99)) && leftNames.containsKey(0)) {
                            showname = leftNames.get(0);
                            if ((pointsByKey != null) && pointsByKey.containsKey("0+1")
                                && pointsByKey.containsKey("0+2")) {
                                String wtype = "";
                                if ((winTypes != null) && winTypes.containsKey("0+2")) {
                                    wtype = winTypes.get("0+2");
                                    try {
                                        if ((wtype != null) && !(wtype.equals(""))) {
                                            String wtype_long =
                                                WinTypeDao.getWinTypeTitleByShortName(wtype);
                                            if (!(wtype_long.equals(""))) {
                                                wtype = wtype_long;
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                // The "0+2" points are passed before "0+1" here, the reverse of
                                // the AKA call.
                                ActionMessages.sendWinnerWithPoints(this.tournament, showname,
                                    leftNames.get(99), "Winner_Action_AO", matchid, pointsByKey
                                        .get("0+2"), pointsByKey.get("0+1"), wtype);
                            } else {
                                ActionMessages.sendWinnerByName(this.tournament, showname,
                                    leftNames.get(99), "Winner_Action_AO", matchid);
                            }
                        }
                    }
                }
            }
        }

        // General case: the half split decides the list and its trostrunde.
        if (yrel > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xrel, yrel, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xrel >= xr[i]); i--) {
            if ((xrel > xr[i]) && (xrel > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xrel >= xr[i]) && (xrel <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (yrel >= yr[j]); j--) {
                    if ((yrel > (yr[j] + 16)) && (yrel > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((yrel <= (yr[j] + 16)) && (yrel >= yr[j])) {
                        // A drop needs an empty target slot and a held name; each check below can
                        // only clear check.
                        boolean check = true;

                        if (trost.containsKey(j)) {
                            check = false;
                        }

                        if (check) {
                            if (pendingName.equals("")) {
                                check = false;
                            }
                        }

                        if (check) {
                            // Rejects when FieldChecks.isLongOrBackward holds for the x of the
                            // origin slot and the x of the target slot; selectedPos indexes the
                            // arrays of the half where the drop landed.
                            if (FieldChecks.isLongOrBackward(xr[selectedPos], xr[j])) {
                                check = false;
                            }
                        }

                        if (check) {
                            // Rejects when FieldChecks.isYCrossing holds for the origin and target
                            // indices over the y array.
                            if (FieldChecks.isYCrossing(selectedPos, j, yr)) {
                                check = false;
                            }
                        }

                        if (check) {
                            ArrayList<String> delcompAll =
                                new ArrayList<String>(this.excludedNames);
                            delcompAll.addAll(this.blockedNames);
                            // The exclusion test uses DisplayNameUtil.abbreviatedName(..., true)
                            // of pendingName, not the raw name.
                            if (!delcompAll.contains(DisplayNameUtil
                                .abbreviatedName(this.tournament, pendingName, true))) {
                                if (!trost.containsKey(j)) {
                                    trost.put(j, pendingName);
                                    pendingName = "";
                                    // The name is placed and cleared before saving, so the save
                                    // and the messages see the new map.
                                    repaint();

                                    if (autosave) {
                                        saveChanges(tournament, leftNames, rightNames,
                                            pools, event, poolOrder);
                                    }

                                    int isononelist =
                                        PoolDrawUtils.compareTrostOrLength(leftNames,
                                            rightNames, pools, poolOrder);
                                    int reppoolecht = poolNumber;
                                    if ((poolNumber == 1) && (isononelist == 1)) {
                                        reppoolecht = trostrunde;
                                    }

                                    CompetitionSettings catevent =
                                        CategoryDao2.loadCategory(this.tournament
                                            .getCategoryNumber());

                                    // Java binds && before ||, so this reads (round robin 2 and
                                    // draw mode neither 29 nor 49) or round robin 6. Example:
                                    // round robin 2 with draw mode 29 goes to savePlacements,
                                    // while round robin 6 with draw mode 29 goes to
                                    // savePlacementsSimple.
                                    if ((catevent.getRoundRobin() == 2)
                                        && ((catevent.getDrawMode() != 29) && (catevent
                                            .getDrawMode() != 49))
                                        || (catevent.getRoundRobin() == 6)) {
                                        savePlacementsSimple(this.tournament, trost, j,
                                            reppoolecht, delcompAll);
                                    } else {
                                        savePlacements(this.tournament, trost, j,
                                            reppoolecht, catevent, delcompAll);
                                    }

                                    // The message carries the target slot, the list size after
                                    // placing and the old slot in the detail text.
                                    ActionMessages.sendMatchesLeftAction(this.tournament,
                                        "" + reppoolecht, trost.get(j), j, trost.size(), 1,
                                        "Repechage_Action", 2,
                                        "Repechage_On_One_List;" + isononelist + ";Posold;"
                                            + selectedPos, isononelist, catevent);

                                    // The opponent is the partner of the origin slot, not of the
                                    // target. For selectedPos 0 no partner is looked up and the
                                    // opponent name stays "".
                                    namepos = selectedPos;
                                    int lookfor = 0;

                                    if (namepos > 0) {
                                        if ((namepos % 2) == 0) {
                                            lookfor = namepos - 1;
                                        } else {
                                            lookfor = namepos + 1;
                                        }
                                        if (trost.containsKey(lookfor)) {
                                            showname = trost.get(lookfor);
                                        }
                                    }

                                    String matchid =
                                        MatchIdCodec.encodeTrostMatchId(tournament
                                            .getCategoryNumber(),
                                            trostrunde, getSavedId(), namepos, 3,
                                            PoolDrawUtils.concatPools(pools));

                                    // Points are sent when both slot keys exist and winTypes is
                                    // loaded; otherwise a name-only message goes out.
                                    if ((pointsByKey != null)
                                        && pointsByKey
                                            .containsKey(selectedPos + "+" + trostrunde)
                                        && pointsByKey.containsKey(lookfor + "+"
                                            + trostrunde) && (winTypes != null)) {
                                        String wtype = "";

                                        // An even origin slot sends the placed name as the AKA
                                        // winner with its own points first; an odd one sends it as
                                        // the AO winner with the partner's points first.
                                        if ((namepos % 2) == 0) {
                                            if (winTypes.containsKey(selectedPos + "+"
                                                + trostrunde)) {
                                                wtype =
                                                    winTypes.get(selectedPos + "+"
                                                        + trostrunde);
                                            }

                                            ActionMessages.sendWinnerWithPoints(
                                                this.tournament, trost.get(j), showname,
                                                "Winner_Action_AKA", matchid, pointsByKey
                                                    .get(selectedPos + "+" + trostrunde),
                                                pointsByKey.get(lookfor + "+" + trostrunde),
                                                wtype);
                                        } else {
                                            if (winTypes.containsKey(selectedPos + "+"
                                                + trostrunde)) {
                                                wtype =
                                                    winTypes.get(selectedPos + "+"
                                                        + trostrunde);
                                            }

                                            ActionMessages.sendWinnerWithPoints(
                                                this.tournament, showname, trost.get(j),
                                                "Winner_Action_AO", matchid, pointsByKey
                                                    .get(lookfor + "+" + trostrunde),
                                                pointsByKey
                                                    .get(selectedPos + "+" + trostrunde),
                                                wtype);
                                        }
                                    } else {
                                        if ((namepos % 2) == 0) {
                                            ActionMessages.sendWinnerByName(
                                                this.tournament, trost.get(j), showname,
                                                "Winner_Action_AKA", matchid);
                                        } else {
                                            ActionMessages.sendWinnerByName(
                                                this.tournament, showname, trost.get(j),
                                                "Winner_Action_AO", matchid);
                                        }
                                    }
                                }
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Toggles the name at the point in and out of excludedNames, recording the change with
     * DrawQueries, and repaints. The key-99 box in draw mode 7 is handled first, and the general
     * slot search still runs afterwards.
     */
    private void toggleExcluded(int xrel, int yrel) {
        int[] xr = null;
        int[] yr = null;
        HashMap<Integer, String> trost = null;

        if (event.getDrawMode() == 7) {
            if ((xrel >= 810) && (xrel < 910) && (yrel >= 368) && (yrel < 384)) {
                if (leftNames.containsKey(99)) {
                    Athlete ath =
                        CompetitorFactory.resolveCompetitor(tournament, leftNames.get(99), true);
                    // A listed name is restored; any other name is marked deleted and added.
                    if (this.excludedNames.contains(ath.getName())) {
                        DrawQueries.restoreEntry(this.tournament, ath);
                        this.excludedNames.remove(ath.getName());
                    } else {
                        DrawQueries.markCompetitorDeleted(this.tournament, ath);
                        this.excludedNames.add(ath.getName());
                        // Only in system mode "0" does excluding a name also lift its block.
                        if (AppSettings.getSystemMode().equals("0")) {
                            this.blockedNames.remove(ath.getName());
                        }
                    }
                    repaint();
                }
            }
        }

        // Same half split as showPairAt.
        if (yrel > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xrel, yrel, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xrel >= xr[i]); i--) {
            if ((xrel > xr[i]) && (xrel > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xrel >= xr[i]) && (xrel <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (yrel >= yr[j]); j--) {
                    if ((yrel > (yr[j] + 16)) && (yrel > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((yrel <= (yr[j] + 16)) && (yrel >= yr[j])) {

                        boolean check = true;

                        if (!trost.containsKey(j)) {
                            check = false;
                        }

                        if (check) {
                            if (trost.containsKey(j)) {
                                // The name is resolved with true as the third argument, as in the
                                // other DAO-backed edits.
                                Athlete ath =
                                    CompetitorFactory.resolveCompetitor(tournament, trost
                                        .get(j), true);
                                if (this.excludedNames.contains(ath.getName())) {
                                    DrawQueries.restoreEntry(this.tournament, ath);
                                    this.excludedNames.remove(ath.getName());
                                } else {
                                    DrawQueries.markCompetitorDeleted(this.tournament, ath);
                                    this.excludedNames.add(ath.getName());
                                    if (AppSettings.getSystemMode().equals("0")) {
                                        this.blockedNames.remove(ath.getName());
                                    }
                                }
                                repaint();
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Toggles the name at the point in and out of blockedNames through
     * DrawQueries.markAdminDeleted and restoreEntry; blocking also removes it from excludedNames.
     * The key-99 box in draw mode 7 comes first.
     */
    private void toggleBlocked(int xrel, int yrel) {
        int[] xr = null;
        int[] yr = null;
        HashMap<Integer, String> trost = null;

        if (event.getDrawMode() == 7) {
            if ((xrel >= 810) && (xrel < 910) && (yrel >= 368) && (yrel < 384)) {
                if (leftNames.containsKey(99)) {
                    Athlete ath =
                        CompetitorFactory.resolveCompetitor(tournament, leftNames.get(99), true);
                    // A blocked name is restored and unblocked; otherwise it is blocked and
                    // unexcluded.
                    if (this.blockedNames.contains(ath.getName())) {
                        DrawQueries.restoreEntry(this.tournament, ath);
                        this.blockedNames.remove(ath.getName());
                    } else {
                        DrawQueries.markAdminDeleted(this.tournament, ath);
                        this.blockedNames.add(ath.getName());
                        this.excludedNames.remove(ath.getName());
                    }
                    repaint();
                }
            }
        }

        if (yrel > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xrel, yrel, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xrel >= xr[i]); i--) {
            if ((xrel > xr[i]) && (xrel > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xrel >= xr[i]) && (xrel <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (yrel >= yr[j]); j--) {
                    if ((yrel > (yr[j] + 16)) && (yrel > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((yrel <= (yr[j] + 16)) && (yrel >= yr[j])) {

                        boolean check = true;

                        if (!trost.containsKey(j)) {
                            check = false;
                        }

                        if (check) {
                            if (trost.containsKey(j)) {
                                Athlete ath =
                                    CompetitorFactory.resolveCompetitor(tournament, trost
                                        .get(j), true);
                                if (this.blockedNames.contains(ath.getName())) {
                                    DrawQueries.restoreEntry(this.tournament, ath);
                                    this.blockedNames.remove(ath.getName());
                                } else {
                                    DrawQueries.markAdminDeleted(this.tournament, ath);
                                    this.blockedNames.add(ath.getName());
                                    this.excludedNames.remove(ath.getName());
                                }
                                repaint();
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Stores point for the filled slot at the point through ConsolationPoolDao and mirrors it in
     * pointsByKey. Misses and empty slots change nothing.
     */
    private void setPointsWith(int xrel, int yrel, int point) {
        int[] xr = null;
        int[] yr = null;
        HashMap<Integer, String> trost = null;
        int trostrunde = 1;

        // Same half split as showPairAt; trostrunde forms the cache key.
        if (yrel > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xrel, yrel, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xrel >= xr[i]); i--) {
            if ((xrel > xr[i]) && (xrel > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xrel >= xr[i]) && (xrel <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (yrel >= yr[j]); j--) {
                    if ((yrel > (yr[j] + 16)) && (yrel > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((yrel <= (yr[j] + 16)) && (yrel >= yr[j])) {
                        boolean check = true;

                        if (!trost.containsKey(j)) {
                            check = false;
                        }

                        if (check) {
                            // While firstSave is set, the lists are saved before the point write.
                            if (firstSave) {
                                saveChanges(tournament, leftNames, rightNames, pools, event,
                                    poolOrder);
                            }

                            if (trost.containsKey(j)) {
                                Athlete ath =
                                    CompetitorFactory.resolveCompetitor(tournament, trost
                                        .get(j), true);

                                // Single categories store by registration number, team categories
                                // by name; both pass the slot and pools[0] as the pool key.
                                if (!tournament.getTeam().equals("t")) {
                                    ConsolationPoolDao.setSinglePoints(this.tournament
                                        .getCategoryNumber(), ath
                                        .getRegistrationNumber(), j, "" + pools[0], point);
                                } else {
                                    ConsolationPoolDao.setTeamPoints(this.tournament
                                        .getCategoryNumber(), ath.getName(), j,
                                        "" + pools[0], point);
                                }

                                // The cache is updated only if it is shown and loaded. Example:
                                // slot 4 in the second list with point 3 stores "4+2" -> 3.
                                if (AppSettings.getShowPointsOnDraws().equals("true")
                                    && (pointsByKey != null)) {
                                    pointsByKey.put(j + "+" + trostrunde, point);
                                }

                                repaint();
                                return;
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Clears stored points for the filled slot at the point and drops its cache key.
     */
    private void clearPointsAt(int xrel, int yrel) {
        int[] xr = null;
        int[] yr = null;
        HashMap<Integer, String> trost = null;
        int trostrunde = 1;

        if (yrel > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xrel, yrel, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xrel >= xr[i]); i--) {
            if ((xrel > xr[i]) && (xrel > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xrel >= xr[i]) && (xrel <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (yrel >= yr[j]); j--) {
                    if ((yrel > (yr[j] + 16)) && (yrel > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((yrel <= (yr[j] + 16)) && (yrel >= yr[j])) {
                        boolean check = true;

                        if (!trost.containsKey(j)) {
                            check = false;
                        }

                        if (check) {
                            // While firstSave is set, the lists are saved before the points are
                            // cleared.
                            if (firstSave) {
                                saveChanges(tournament, leftNames, rightNames, pools, event,
                                    poolOrder);
                            }

                            if (trost.containsKey(j)) {
                                Athlete ath =
                                    CompetitorFactory.resolveCompetitor(tournament, trost
                                        .get(j), true);

                                if (!tournament.getTeam().equals("t")) {
                                    ConsolationPoolDao.clearSinglePoints(this.tournament
                                        .getCategoryNumber(), ath
                                        .getRegistrationNumber(), j, "" + pools[0]);
                                } else {
                                    ConsolationPoolDao.clearTeamPoints(this.tournament
                                        .getCategoryNumber(), ath.getName(), j,
                                        "" + pools[0]);
                                }

                                if (AppSettings.getShowPointsOnDraws().equals("true")
                                    && (pointsByKey != null)) {
                                    // Removing a missing key is harmless, so no containsKey check
                                    // is needed here.
                                    pointsByKey.remove(j + "+" + trostrunde);
                                }

                                repaint();
                                return;
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Stores kata id for the filled slot at the point and shows kata on the draw, on the Katapp
     * match and in the small fight view. id goes to the database, while kata is the display text.
     */
    private void setKataAt(int xrel, int yrel, String id, String kata) {
        int[] xr = null;
        int[] yr = null;
        HashMap<Integer, String> trost = null;
        int trostrunde = 1;

        if (yrel > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xrel, yrel, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xrel >= xr[i]); i--) {
            if ((xrel > xr[i]) && (xrel > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xrel >= xr[i]) && (xrel <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (yrel >= yr[j]); j--) {
                    if ((yrel > (yr[j] + 16)) && (yrel > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((yrel <= (yr[j] + 16)) && (yrel >= yr[j])) {
                        boolean check = true;

                        if (!trost.containsKey(j)) {
                            check = false;
                        }

                        if (check) {
                            // While firstSave is set, the lists are saved before the kata write.
                            if (firstSave) {
                                saveChanges(tournament, leftNames, rightNames, pools, event,
                                    poolOrder);
                            }

                            if (trost.containsKey(j)) {
                                Athlete ath =
                                    CompetitorFactory.resolveCompetitor(tournament, trost
                                        .get(j), true);

                                if (!tournament.getTeam().equals("t")) {
                                    ConsolationPoolDao.setSingleKata(this.tournament
                                        .getCategoryNumber(), ath
                                        .getRegistrationNumber(), j, "" + pools[0], id);
                                } else {
                                    ConsolationPoolDao.setTeamKata(this.tournament
                                        .getCategoryNumber(), ath.getName(), j,
                                        "" + pools[0], id);
                                }

                                if (AppSettings.getShowKataOnDraws().equals("true")
                                    && (kataNames != null)) {
                                    kataNames.put(j + "+" + trostrunde, kata);
                                }

                                // Odd slots set the blue kata and even slots the red one, matching
                                // the pairing where the even slot is AKA.
                                if ((j % 2) == 1) {
                                    MainFrame.getInstance().getKatappMatch()
                                        .setBlueKata(kata);
                                } else {
                                    MainFrame.getInstance().getKatappMatch().setRedKata(kata);
                                }

                                // The small fight view gets the note only if its AO or AKA anchor
                                // equals this slot's anchor (origin plus 5, 12).
                                if (MainFrame.getInstance().getShowFightSmall() != null) {
                                    if ((j % 2) == 1) {
                                        if ((MainFrame.getInstance().getShowFightSmall()
                                            .getAoX() == (xr[j] + 5))
                                            && (MainFrame.getInstance().getShowFightSmall()
                                                .getAoY() == (yr[j] + 12))) {
                                            MainFrame.getInstance().getShowFightSmall()
                                                .updateAoNote(kata);
                                        }
                                    } else {
                                        if ((MainFrame.getInstance().getShowFightSmall()
                                            .getAkaX() == (xr[j] + 5))
                                            && (MainFrame.getInstance().getShowFightSmall()
                                                .getAkaY() == (yr[j] + 12))) {
                                            MainFrame.getInstance().getShowFightSmall()
                                                .updateAkaNote(kata);
                                        }
                                    }
                                }

                                repaint();
                                return;
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Clears stored kata for the filled slot at the point and drops its cache key.
     */
    private void removeKataAt(int xrel, int yrel) {
        int[] xr = null;
        int[] yr = null;
        HashMap<Integer, String> trost = null;
        int trostrunde = 1;

        if (yrel > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xrel, yrel, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xrel >= xr[i]); i--) {
            if ((xrel > xr[i]) && (xrel > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xrel >= xr[i]) && (xrel <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (yrel >= yr[j]); j--) {
                    if ((yrel > (yr[j] + 16)) && (yrel > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((yrel <= (yr[j] + 16)) && (yrel >= yr[j])) {
                        boolean check = true;

                        if (!trost.containsKey(j)) {
                            check = false;
                        }

                        if (check) {
                            // While firstSave is set, the lists are saved before the kata is
                            // cleared.
                            if (firstSave) {
                                saveChanges(tournament, leftNames, rightNames, pools, event,
                                    poolOrder);
                            }

                            if (trost.containsKey(j)) {
                                Athlete ath =
                                    CompetitorFactory.resolveCompetitor(tournament, trost
                                        .get(j), true);
                                if (!tournament.getTeam().equals("t")) {
                                    ConsolationPoolDao.clearSingleKata(this.tournament
                                        .getCategoryNumber(), ath
                                        .getRegistrationNumber(), j, "" + pools[0]);
                                } else {
                                    ConsolationPoolDao.clearTeamKata(this.tournament
                                        .getCategoryNumber(), ath.getName(), j,
                                        "" + pools[0]);
                                }

                                if (AppSettings.getShowKataOnDraws().equals("true")
                                    && (kataNames != null)) {
                                    kataNames.remove(j + "+" + trostrunde);
                                }

                                repaint();
                                return;
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Clears stored win type for the filled slot at the point and drops its cache key.
     */
    private void removeWinTypeAt(int xrel, int yrel) {
        int[] xr = null;
        int[] yr = null;
        HashMap<Integer, String> trost = null;
        int trostrunde = 1;

        if (yrel > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xrel, yrel, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xrel >= xr[i]); i--) {
            if ((xrel > xr[i]) && (xrel > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xrel >= xr[i]) && (xrel <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (yrel >= yr[j]); j--) {
                    if ((yrel > (yr[j] + 16)) && (yrel > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((yrel <= (yr[j] + 16)) && (yrel >= yr[j])) {
                        boolean check = true;

                        if (!trost.containsKey(j)) {
                            check = false;
                        }

                        if (check) {
                            // While firstSave is set, the lists are saved before the win type is
                            // cleared.
                            if (firstSave) {
                                saveChanges(tournament, leftNames, rightNames, pools, event,
                                    poolOrder);
                            }

                            if (trost.containsKey(j)) {
                                Athlete ath =
                                    CompetitorFactory.resolveCompetitor(tournament, trost
                                        .get(j), true);
                                if (!tournament.getTeam().equals("t")) {
                                    ConsolationPoolDao.clearSingleWintype(this.tournament
                                        .getCategoryNumber(), ath
                                        .getRegistrationNumber(), j, "" + pools[0]);
                                } else {
                                    ConsolationPoolDao.clearTeamWintype(this.tournament
                                        .getCategoryNumber(), ath.getName(), j,
                                        "" + pools[0]);
                                }

                                if (AppSettings.getSetShowWinTypeOnDraws().equals("true")
                                    && (winTypes != null)) {
                                    winTypes.remove(j + "+" + trostrunde);
                                }

                                repaint();
                                return;
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Moves the name at lastX, lastY to its target slot: it selects it, finds the target as the
     * match code does, and hands the target anchor to placeAthlete. With nothing selected
     * pendingName is "", and placeAthlete then places nothing.
     */
    private void placeSelected() {
        selectAthleteAt(lastX, lastY);

        int tarx = 0;
        int tary = 0;

        // Partner anchor of the selected slot; (0, 0) for slot 0.
        int[] partner = this.getPartnerCoordsAt(selectedPos, lastX, lastY);
        int ath1x = 0;
        int ath1y = 0;
        int ath2y = 0;

        int xr[] = null;
        int yr[] = null;

        // Draw mode 7 slot 0 goes to the key-99 box; 815, 380 lies inside it.
        if ((event.getDrawMode() == 7) && !pendingName.equals("") && (selectedPos == 0)) {
            tarx = 815;
            tary = 380;

            placeAthlete(tarx, tary);
        } else {

            if (lastY > height / 2) {
                if (AppSettings.getRepechageBottomToTop().equals("true")) {
                    xr = Positions.positionsC;
                } else {
                    xr = Positions.positionsF;
                }
                if (AppSettings.getRepechageBottomToTop().equals("true")) {
                    yr = Positions.positionsD;
                } else {
                    yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
                }
            } else {
                if (AppSettings.getRepechageBottomToTop().equals("true")) {
                    xr = Positions.positionsA;
                } else {
                    xr = Positions.positionsE;
                }
                if (AppSettings.getRepechageBottomToTop().equals("true")) {
                    yr = Positions.positionsB;
                } else {
                    yr = Positions.getSlotOffsets(event.getDrawMode());
                }
            }

            // Even slot: the slot itself is the first side and the partner's y the bound. Odd
            // slot: the partner's anchor is the first side and the slot's y the bound.
            if ((selectedPos % 2) == 0) {
                ath1x = xr[selectedPos];
                ath1y = yr[selectedPos];
                ath2y = partner[1];
            } else {
                ath1x = partner[0];
                ath1y = partner[1];
                ath2y = yr[selectedPos];
            }

            // Searches from selectedPos downward for a slot within 200 pixels right of ath1x and
            // strictly between the two y values; its anchor becomes the drop point.
            for (int i = selectedPos; i >= 0; i--) {
                if ((xr[i] > ath1x) && (xr[i] < (ath1x + 200))) {
                    if ((yr[i] > ath1y) && (yr[i] < ath2y)) {
                        tarx = xr[i] + 5;
                        tary = yr[i] + 12;
                        break;
                    }
                }
            }

            // With no target found tarx and tary stay 0 and are still passed on.
            placeAthlete(tarx, tary);
        }
    }

    /**
     * Release coordinates (0, 0) mean "move to the target slot", done like a double click at the
     * press point; any other release is a drag from press to release.
     */
    @Override
    public void setWinner(int xpress, int ypress, int xrel, int yrel) {
        if ((xrel == 0) && (yrel == 0)) {
            lastX = xpress;
            lastY = ypress;
            placeSelected();
        } else {
            selectAthleteAt(xpress, ypress);
            placeAthlete(xrel, yrel);
        }
    }

    /**
     * Writes the AKA points at the AKA anchor and the AO points at the AO anchor; each call finds
     * its own slot and list.
     */
    @Override
    public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
        setPointsWith(akax, akay, akapoints);
        setPointsWith(aox, aoy, aopoints);
    }

    /**
     * Returns the partner's anchor for namepos in the list chosen by y. Example: namepos 4 gives
     * lookfor 3 and returns (xr[3] + 5, yr[3] + 12); namepos 3 gives 4; namepos 0 gives -1 and
     * returns (0, 0).
     */
    private int[] getPartnerCoordsAt(int namepos, int x, int y) {
        int lookfor = 0;
        int[] partner = new int[2];
        partner[0] = 0;
        partner[1] = 0;

        int xr[] = null;
        int yr[] = null;

        if (y > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
        }

        if ((namepos % 2) == 0) {
            lookfor = namepos - 1;
        } else {
            lookfor = namepos + 1;
        }

        if (lookfor > -1) {
            partner[0] = xr[lookfor] + 5;
            partner[1] = yr[lookfor] + 12;
        }

        return partner;
    }

    /**
     * For namepos 0 it returns slot 0 of the second list's arrays when pool is 1, and of the first
     * list's otherwise. For other slots it uses the second list's arrays only when pool is above 1
     * and compareTrostOrLength returns 1, and applies the usual partner rule.
     */
    public int[] getPartnerCoords(int namepos, int pool) {

        if (namepos == 0) {
            int lookfor = 0;
            int[] partner = new int[2];
            partner[0] = 0;
            partner[1] = 0;

            int xr[] = null;
            int yr[] = null;

            if (pool == 1) {
                if (AppSettings.getRepechageBottomToTop().equals("true")) {
                    xr = Positions.positionsC;
                } else {
                    xr = Positions.positionsF;
                }
                if (AppSettings.getRepechageBottomToTop().equals("true")) {
                    yr = Positions.positionsD;
                } else {
                    yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
                }
            } else {
                if (AppSettings.getRepechageBottomToTop().equals("true")) {
                    xr = Positions.positionsA;
                } else {
                    xr = Positions.positionsE;
                }
                if (AppSettings.getRepechageBottomToTop().equals("true")) {
                    yr = Positions.positionsB;
                } else {
                    yr = Positions.getSlotOffsets(event.getDrawMode());
                }
            }

            lookfor = 0;

            if (lookfor > -1) {
                partner[0] = xr[lookfor] + 5;
                partner[1] = yr[lookfor] + 12;
            }

            return partner;

        } else {
            int lookfor = 0;
            int[] partner = new int[2];
            partner[0] = 0;
            partner[1] = 0;

            int xr[] = null;
            int yr[] = null;

            // The list choice for other slots depends on compareTrostOrLength, recomputed on each
            // call.
            int isononelist =
                PoolDrawUtils.compareTrostOrLength(leftNames, rightNames, pools, poolOrder);

            if (pool > 1 && isononelist == 1) {
                if (AppSettings.getRepechageBottomToTop().equals("true")) {
                    xr = Positions.positionsC;
                } else {
                    xr = Positions.positionsF;
                }
                if (AppSettings.getRepechageBottomToTop().equals("true")) {
                    yr = Positions.positionsD;
                } else {
                    yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
                }
            } else {
                if (AppSettings.getRepechageBottomToTop().equals("true")) {
                    xr = Positions.positionsA;
                } else {
                    xr = Positions.positionsE;
                }
                if (AppSettings.getRepechageBottomToTop().equals("true")) {
                    yr = Positions.positionsB;
                } else {
                    yr = Positions.getSlotOffsets(event.getDrawMode());
                }
            }

            if ((namepos % 2) == 0) {
                lookfor = namepos - 1;
            } else {
                lookfor = namepos + 1;
            }

            if (lookfor > -1) {
                partner[0] = xr[lookfor] + 5;
                partner[1] = yr[lookfor] + 12;
            }

            return partner;
        }
    }

    /**
     * True for the filled key-99 box in draw mode 7 or for any slot box under the point, filled or
     * empty.
     */
    private boolean isOnField(int xpress, int ypress) {
        boolean isfield = false;

        if (event.getDrawMode() == 7) {
            if ((xpress >= 810) && (xpress < 910) && (ypress >= 368) && (ypress < 384)) {
                if (leftNames.containsKey(99)) {
                    return true;
                }
            }
        }

        int xr[] = null;
        int yr[] = null;

        if (ypress > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xpress, ypress, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xpress >= xr[i]); i--) {
            if ((xpress > xr[i]) && (xpress > (xr[i] + 100))) {
                if (i <= 0) {
                    return isfield;
                }
            } else if ((xpress >= xr[i]) && (xpress <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (ypress >= yr[j]); j--) {
                    if ((ypress > (yr[j] + 16)) && (ypress > yr[j])) {
                        if ((j - 1) == 0) {
                            return isfield;
                        }
                    } else if ((ypress <= (yr[j] + 16)) && (ypress >= yr[j])) {
                        isfield = true;
                        return isfield;
                    }
                }
                return isfield;
            }
        }

        return isfield;
    }

    /**
     * Same scan as the handlers, starting from startpos - 1, so startpos is a count of entries,
     * not an index; the handlers pass xr.length.
     */
    private boolean isInsideField(int xpress, int ypress, int startpos) {
        boolean isfield = false;

        if (event.getDrawMode() == 7) {
            if ((xpress >= 810) && (xpress < 910) && (ypress >= 368) && (ypress < 384)) {
                if (leftNames.containsKey(99)) {
                    return true;
                }
            }
        }

        int xr[] = null;
        int yr[] = null;

        if (ypress > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
        }

        for (int i = startpos - 1; (i >= 0) && (xpress >= xr[i]); i--) {
            if ((xpress > xr[i]) && (xpress > (xr[i] + 100))) {
                if (i <= 0) {
                    return isfield;
                }
            } else if ((xpress >= xr[i]) && (xpress <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (ypress >= yr[j]); j--) {
                    if ((ypress > (yr[j] + 16)) && (ypress > yr[j])) {
                        if ((j - 1) == 0) {
                            return isfield;
                        }
                    } else if ((ypress <= (yr[j] + 16)) && (ypress >= yr[j])) {
                        isfield = true;
                        return isfield;
                    }
                }
                return isfield;
            }
        }

        return isfield;
    }

    /**
     * Dispatches on the command text. The tests are separate ifs, not else-ifs, so each matching
     * test runs. Position-based commands act at lastX, lastY from the popup trigger.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        String cmd = ae.getActionCommand();

        // The cursor is reset first, whatever the command.
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // showMode 1 and 2 differ only by the " - Pattern" suffix of the command.
        if (cmd.equals(Translator.translate("draw.showpair"))) {
            setShowMode(1);
            showPairAt(lastX, lastY);
        }

        if (cmd.equals(Translator.translate("draw.showpair") + " - Pattern")) {
            setShowMode(2);
            showPairAt(lastX, lastY);
        }

        // Everything after the translated label is the point-panel type, saved to the settings
        // before the panel opens. Example: with label "P", the command "PX" stores "X".
        if (cmd.startsWith(Translator.translate("draw.pointpanel"))) {
            String pptype = cmd.substring((Translator.translate("draw.pointpanel").length()));
            AppSettings.setPpType(pptype);
            AppSettings.saveSettings();
            openPointPanelAt(lastX, lastY);
        }

        // Same choice between clearNameAt and removeAthlete as the delete-mode release.
        if (cmd.equals(Translator.translate("draw.write.delete"))) {
            if (AppSettings.getDrawWriteMoveAllow().equals("true")) {
                clearNameAt(lastX, lastY);
            } else {
                removeAthlete(lastX, lastY);
            }
        }

        if (cmd.equals(Translator.translate("draw.write"))) {
            placeSelected();
        }

        // Opens the manual-add frame only for an empty slot; see addManualEntry.
        if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
            addManualEntry(lastX, lastY);
        }

        if (cmd.equals(Translator.translate("draw.cancel.competitor"))) {
            toggleExcluded(lastX, lastY);
        }

        // && stops early, so the dialog appears only for the "Cross BLOCK" command, and the block
        // is applied only when confirm returns 0.
        if (cmd.equals("Cross BLOCK")
            && (QuestionDialog.confirm("Attention: " + LabelTranslator.translate("general.tatami")
                + " mode will not be able to uncross. Do you want to proceed?", this) == 0)) {
            toggleBlocked(lastX, lastY);
        }

        if (cmd.equals(Translator.translate("showpoints.delete.points"))) {
            clearPointsAt(lastX, lastY);
        }

        // Commands look like "label: n"; the loop finds n within PointRange's min and max
        // inclusive, so a value outside that range sets nothing.
        if (cmd.indexOf(Translator.translate("showpoints.set.points") + ":") > -1) {
            for (int i = PointRange.getMinPoints(); i <= PointRange.getMaxPoints(); i++) {
                if (cmd.equals(Translator.translate("showpoints.set.points") + ": " + i)) {
                    setPointsWith(lastX, lastY, i);
                    break;
                }
            }
        }

        // The launcher gets this panel; its answer comes back through setLabels, which acts at
        // lastX, lastY, so those must still hold the popup point.
        if (cmd.equals(Translator.translate("kata.choose"))) {
            new ReportLauncher(title, Translator.translate("kata.choose"), this, null, 0);
        }

        if (cmd.equals(Translator.translate("kata.remove"))) {
            removeKataAt(lastX, lastY);
        }

        if (cmd.equals(Translator.translate("wintype.delete"))) {
            removeWinTypeAt(lastX, lastY);
        }

        // The four match commands pass their own text as the startMatch mode; only the menu can
        // start "Scoring APP Points Checker".
        if (cmd.equals("WKF Kata APP Points Checker")) {
            startMatch(lastX, lastY, "WKF Kata APP Points Checker");
        }

        if (cmd.equals("WT Poomsae APP Points Checker")) {
            startMatch(lastX, lastY, "WT Poomsae APP Points Checker");
        }

        if (cmd.equals("Pattern Dualpoint scoring")) {
            startMatch(lastX, lastY, "Pattern Dualpoint scoring");
        }

        if (cmd.equals("Scoring APP Points Checker")) {
            startMatch(lastX, lastY, "Scoring APP Points Checker");
        }

        // Commands look like "label: id - title" for the win types stored under key 1000; the
        // matching entry's string is rebuilt and its id parsed.
        if (cmd.indexOf(Translator.translate("wintype.set") + ":") > -1) {
            for (int i = 0; i < ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000))
                .size(); i++) {
                if (cmd.equals(Translator.translate("wintype.set") + ": "
                    + ((WinType) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000))
                        .get(i)).getId()
                    + " - "
                    + Translator.translate(((WinType) ((ArrayList) MainFrame.getInstance()
                        .getWinTypes().get(1000)).get(i)).getTitle()))) {
                    String wintypemi =
                        Translator.translate("wintype.set")
                            + ": "
                            + ((WinType) ((ArrayList) MainFrame.getInstance().getWinTypes()
                                .get(1000)).get(i)).getId()
                            + " - "
                            + Translator.translate(((WinType) ((ArrayList) MainFrame
                                .getInstance().getWinTypes().get(1000)).get(i)).getTitle());

                    // Example: "L: 12 - T" with label "L" gives the text from after "L: " up to
                    // the first "-", that is "12 ", trimmed to 12. Any parse failure is swallowed
                    // and nothing is set.
                    try {
                        wintypemi =
                            wintypemi.substring((Translator.translate("wintype.set") + ": ")
                                .length(), wintypemi.indexOf("-"));
                        wintypemi = wintypemi.trim();

                        int wt = Integer.parseInt(wintypemi);
                        setWintypeAt(lastX, lastY, wt);
                    } catch (Exception e) {
                    }

                }
            }
        }

    }

    /**
     * These SetView and ScoreListener callbacks ignore their calls.
     */
    @Override
    public void createScreenshot() {
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void showError(String data) {
    }

    /**
     * Callback for the kata chooser: writes id and name for the slot at lastX, lastY; failures are
     * printed and otherwise ignored.
     */
    @Override
    public void setLabels(String id, String name) {
        try {
            setKataAt(lastX, lastY, id, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTitle(String data) {
    }

    @Override
    public void showMessage(String data) {
    }

    /**
     * Callback that adds typed text as a name at lastX, lastY; see addNameFromText for the format.
     */
    @Override
    public void setName(String data) {
        addNameFromText(lastX, lastY, data);
    }

    @Override
    public void setStatus(String data) {
    }

    /**
     * side 0 applies the win type at the red anchor, any other value at the blue anchor.
     */
    public void setWintype(int xRed, int yRed, int xBlue, int yBlue, int side, int point) {
        if (side == 0) {
            setWintypeAt(xRed, yRed, point);
        } else {
            setWintypeAt(xBlue, yBlue, point);
        }
    }

    /**
     * Stores point as the win-type id for the filled slot at the point and puts its title into the
     * cache.
     */
    public void setWintypeAt(int xrel, int yrel, int point) {
        int[] xr = null;
        int[] yr = null;
        HashMap<Integer, String> trost = null;
        int trostrunde = 1;

        if (yrel > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xrel, yrel, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xrel >= xr[i]); i--) {
            if ((xrel > xr[i]) && (xrel > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xrel >= xr[i]) && (xrel <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (yrel >= yr[j]); j--) {
                    if ((yrel > (yr[j] + 16)) && (yrel > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((yrel <= (yr[j] + 16)) && (yrel >= yr[j])) {
                        boolean check = true;

                        if (!trost.containsKey(j)) {
                            check = false;
                        }

                        if (check) {
                            // While firstSave is set, the lists are saved before the win-type
                            // write.
                            if (firstSave) {
                                saveChanges(tournament, leftNames, rightNames, pools, event,
                                    poolOrder);
                            }

                            if (trost.containsKey(j)) {
                                Athlete ath =
                                    CompetitorFactory.resolveCompetitor(tournament, trost
                                        .get(j), true);

                                if (!tournament.getTeam().equals("t")) {
                                    ConsolationPoolDao.setSingleWintype(this.tournament
                                        .getCategoryNumber(), ath
                                        .getRegistrationNumber(), j, "" + pools[0], point);
                                } else {
                                    ConsolationPoolDao.setTeamWintype(this.tournament
                                        .getCategoryNumber(), ath.getName(), j,
                                        "" + pools[0], point);
                                }

                                if (AppSettings.getSetShowWinTypeOnDraws().equals("true")
                                    && (winTypes != null)) {
                                    // The cache gets the title from getWinTypeTitleById, while the
                                    // constructor filled it from getWintypeShorts.
                                    winTypes.put(j + "+" + trostrunde, WinTypeDao
                                        .getWinTypeTitleById(point));
                                }

                                repaint();
                                return;
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override
    public CategoryInfo getPanel() {
        return tournament;
    }

    public ArrayList<String> getExcludedNames() {
        return excludedNames;
    }

    /**
     * Replaces the list object; later toggles, painting and placement checks use the new list.
     */
    public void setExcludedNames(ArrayList<String> delcomp) {
        excludedNames = delcomp;
    }

    public CompetitionSettings getEvent() {
        return event;
    }

    /**
     * True only when the point hits an empty slot box; a filled key-99 box in draw mode 7 gives
     * false, and an empty one falls through to the slot search.
     */
    private boolean isEmptySlot(int xpress, int ypress) {
        boolean isfield = false;
        HashMap<Integer, String> trost = null;
        int trostrunde = 1;

        if (event.getDrawMode() == 7) {
            if ((xpress >= 810) && (xpress < 910) && (ypress >= 368) && (ypress < 384)) {
                if (leftNames.containsKey(99)) {
                    return false;
                }
            }
        }


        int xr[] = null;
        int yr[] = null;

        if (ypress > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xpress, ypress, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xpress >= xr[i]); i--) {
            if ((xpress > xr[i]) && (xpress > (xr[i] + 100))) {
                if (i <= 0) {
                    return isfield;
                }
            } else if ((xpress >= xr[i]) && (xpress <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (ypress >= yr[j]); j--) {
                    if ((ypress > (yr[j] + 16)) && (ypress > yr[j])) {
                        if ((j - 1) == 0) {
                            return isfield;
                        }
                    } else if ((ypress <= (yr[j] + 16)) && (ypress >= yr[j])) {
                        // A filled slot returns false, so the popup check offers the scoring menu
                        // there instead.
                        if (!trost.containsKey(j)) {
                            isfield = true;
                        }
                        return isfield;
                    }
                }
                return isfield;
            }
        }

        return isfield;
    }

    /**
     * Drop used when moving is allowed. Like placeAthlete it needs an empty target, a held name
     * and a name absent from the exclusion lists, but it skips the isLongOrBackward and
     * isYCrossing checks.
     */
    private void addSelectedName(int xrel, int yrel) {
        int[] xr = null;
        int[] yr = null;
        HashMap<Integer, String> trost = null;

        int namepos = 0;
        String showname = "";
        int trostrunde = 1;

        if (event.getDrawMode() == 7) {
            if ((xrel >= 810) && (xrel < 910) && (yrel >= 368) && (yrel < 384)) {
                // Key-99 handling as in placeAthlete; trostrunde is still 1 here.
                if (!pendingName.trim().equals("")) {
                    if (!leftNames.containsKey(99)) {
                        leftNames.put(99, pendingName);
                        pendingName = "";
                        repaint();

                        if (autosave) {
                            saveChanges(tournament, leftNames, rightNames, pools, event, poolOrder);
                        }

                        int isononelist =
                            PoolDrawUtils.compareTrostOrLength(leftNames, rightNames, pools,
                                poolOrder);
                        int reppoolecht = poolNumber;
                        if ((poolNumber == 1) && (isononelist == 1)) {
                            reppoolecht = trostrunde;
                        }

                        CompetitionSettings catevent =
                            CategoryDao2.loadCategory(this.tournament.getCategoryNumber());
                        ArrayList<String> delcompAll = new ArrayList<String>(this.excludedNames);
                        delcompAll.addAll(this.blockedNames);
                        saveThirdFourth(this.tournament, leftNames, rightNames, 99, reppoolecht,
                            catevent, delcompAll);

                        ActionMessages.sendMatchesLeftAction(this.tournament, "" + reppoolecht,
                            leftNames.get(99), 99, 0, 1, "Repechage_Action", 2,
                            "Repechage_On_One_List;" + isononelist + ";Posold;" + selectedPos,
                            isononelist, catevent);

                        namepos = selectedPos;

                        String matchid = MatchIdCodec.encodeTrostMatchId(tournament
                            .getCategoryNumber(),
                            trostrunde, getSavedId(), namepos, 3, PoolDrawUtils
                                .concatPools(pools));

                        // Side choice as in placeAthlete: AKA against rightNames slot 0 if
                        // rightNames lacks the key-99 name, AO against leftNames slot 0 if it
                        // holds it.
                        if (!rightNames.containsValue(leftNames.get(99)) && rightNames.containsKey(0)) {
                            showname = rightNames.get(0);
                            if ((pointsByKey != null) && pointsByKey.containsKey("0+1")
                                && pointsByKey.containsKey("0+2")) {
                                String wtype = "";
                                if ((winTypes != null) && winTypes.containsKey("0+1")) {
                                    wtype = winTypes.get("0+1");
                                    try {
                                        if ((wtype != null) && !(wtype.equals(""))) {
                                            String wtype_long =
                                                WinTypeDao.getWinTypeTitleByShortName(wtype);
                                            if (!(wtype_long.equals(""))) {
                                                wtype = wtype_long;
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                ActionMessages.sendWinnerWithPoints(this.tournament, leftNames
                                    .get(99), showname, "Winner_Action_AKA", matchid, pointsByKey
                                    .get("0+1"), pointsByKey.get("0+2"), wtype);
                            } else {
                                ActionMessages.sendWinnerByName(this.tournament, leftNames.get(99),
                                    showname, "Winner_Action_AKA", matchid);
                            }
                        }
                        if (rightNames.containsValue(leftNames.get(99)) && leftNames.containsKey(0)) {
                            showname = leftNames.get(0);
                            if ((pointsByKey != null) && pointsByKey.containsKey("0+1")
                                && pointsByKey.containsKey("0+2")) {
                                String wtype = "";
                                if ((winTypes != null) && winTypes.containsKey("0+2")) {
                                    wtype = winTypes.get("0+2");
                                    try {
                                        if ((wtype != null) && !(wtype.equals(""))) {
                                            String wtype_long =
                                                WinTypeDao.getWinTypeTitleByShortName(wtype);
                                            if (!(wtype_long.equals(""))) {
                                                wtype = wtype_long;
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                ActionMessages.sendWinnerWithPoints(this.tournament, showname,
                                    leftNames.get(99), "Winner_Action_AO", matchid, pointsByKey
                                        .get("0+2"), pointsByKey.get("0+1"), wtype);
                            } else {
                                ActionMessages.sendWinnerByName(this.tournament, showname,
                                    leftNames.get(99), "Winner_Action_AO", matchid);
                            }
                        }
                    }
                }
            }
        }

        // General case: the half split decides the list and its trostrunde.
        if (yrel > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xrel, yrel, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xrel >= xr[i]); i--) {
            if ((xrel > xr[i]) && (xrel > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xrel >= xr[i]) && (xrel <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (yrel >= yr[j]); j--) {
                    if ((yrel > (yr[j] + 16)) && (yrel > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((yrel <= (yr[j] + 16)) && (yrel >= yr[j])) {
                        boolean check = true;

                        if (trost.containsKey(j)) {
                            check = false;
                        }

                        if (check) {
                            if (pendingName.equals("")) {
                                check = false;
                            }
                        }

                        // Only the exclusion lists guard the drop here; no distance or crossing
                        // check runs.
                        if (check) {
                            ArrayList<String> delcompAll =
                                new ArrayList<String>(this.excludedNames);
                            delcompAll.addAll(this.blockedNames);
                            if (!delcompAll.contains(DisplayNameUtil
                                .abbreviatedName(this.tournament, pendingName, true))) {
                                if (!trost.containsKey(j)) {
                                    trost.put(j, pendingName);
                                    pendingName = "";
                                    repaint();

                                    if (autosave) {
                                        saveChanges(tournament, leftNames, rightNames,
                                            pools, event, poolOrder);
                                    }

                                    int isononelist =
                                        PoolDrawUtils.compareTrostOrLength(leftNames,
                                            rightNames, pools, poolOrder);
                                    int reppoolecht = poolNumber;
                                    if ((poolNumber == 1) && (isononelist == 1)) {
                                        reppoolecht = trostrunde;
                                    }

                                    CompetitionSettings catevent =
                                        CategoryDao2.loadCategory(this.tournament
                                            .getCategoryNumber());

                                    // Same save choice as placeAthlete: (round robin 2 and draw
                                    // mode neither 29 nor 49) or round robin 6 uses
                                    // savePlacementsSimple.
                                    if ((catevent.getRoundRobin() == 2)
                                        && ((catevent.getDrawMode() != 29) && (catevent
                                            .getDrawMode() != 49))
                                        || (catevent.getRoundRobin() == 6)) {
                                        savePlacementsSimple(this.tournament, trost, j,
                                            reppoolecht, delcompAll);
                                    } else {
                                        savePlacements(this.tournament, trost, j,
                                            reppoolecht, catevent, delcompAll);
                                    }

                                    ActionMessages.sendMatchesLeftAction(this.tournament,
                                        "" + reppoolecht, trost.get(j), j, trost.size(), 1,
                                        "Repechage_Action", 2,
                                        "Repechage_On_One_List;" + isononelist + ";Posold;"
                                            + selectedPos, isononelist, catevent);

                                    // The opponent is the partner of the origin slot; for
                                    // selectedPos 0 it stays "".
                                    namepos = selectedPos;

                                    int lookfor = 0;

                                    if (namepos > 0) {
                                        if ((namepos % 2) == 0) {
                                            lookfor = namepos - 1;
                                        } else {
                                            lookfor = namepos + 1;
                                        }
                                        if (trost.containsKey(lookfor)) {
                                            showname = trost.get(lookfor);
                                        }
                                    }

                                    String matchid = MatchIdCodec.encodeTrostMatchId(tournament
                                        .getCategoryNumber(),
                                        trostrunde, getSavedId(), namepos, 3, PoolDrawUtils
                                            .concatPools(pools));

                                    // Here the points message needs only the two point keys;
                                    // without a loaded winTypes the win type goes out as "".
                                    if ((pointsByKey != null)
                                        && pointsByKey.containsKey(selectedPos
                                            + "+" + trostrunde)
                                        && pointsByKey.containsKey(lookfor + "+"
                                            + trostrunde)) {
                                        String wtype = "";
                                        if ((winTypes != null)
                                            && winTypes.containsKey(selectedPos
                                                + "+" + trostrunde)) {
                                            wtype =
                                                winTypes
                                                    .get(selectedPos + "+" + trostrunde);
                                        }

                                        if ((namepos % 2) == 0) {
                                            ActionMessages.sendWinnerWithPoints(
                                                this.tournament, trost
                                                    .get(j), showname,
                                                "Winner_Action_AKA", matchid, pointsByKey
                                                    .get(selectedPos + "+" + trostrunde),
                                                pointsByKey.get(lookfor + "+" + trostrunde),
                                                wtype);
                                        } else {
                                            ActionMessages.sendWinnerWithPoints(
                                                this.tournament, showname, trost
                                                    .get(j),
                                                "Winner_Action_AO", matchid, pointsByKey
                                                    .get(lookfor + "+" + trostrunde),
                                                pointsByKey
                                                    .get(selectedPos + "+" + trostrunde),
                                                wtype);
                                        }
                                    } else {
                                        if ((namepos % 2) == 0) {
                                            ActionMessages.sendWinnerByName(
                                                this.tournament, trost.get(j), showname,
                                                "Winner_Action_AKA", matchid);
                                        } else {
                                            ActionMessages.sendWinnerByName(
                                                this.tournament, showname, trost.get(j),
                                                "Winner_Action_AO", matchid);
                                        }
                                    }
                                }
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Deletes the name at the point with no slot rules, saving when autosave is on. In draw mode 7
     * the key-99 box is cleared first, then the general slot search runs too.
     */
    private void clearNameAt(int xrel, int yrel) {
        int xr[] = null;
        int yr[] = null;
        HashMap<Integer, String> trost = null;

        if (event.getDrawMode() == 7) {
            if ((xrel >= 810) && (xrel < 910) && (yrel >= 368) && (yrel < 384)) {
                if (leftNames.containsKey(99)) {
                    boolean delallowed = true;
                    if (delallowed) {
                        if (leftNames.containsKey(99)) {
                            leftNames.remove(99);
                        }

                        if (autosave) {
                            saveChanges(tournament, leftNames, rightNames, pools, event, poolOrder);
                        }
                    }
                    repaint();
                }
            }
        }

        if (yrel > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xrel, yrel, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xrel >= xr[i]); i--) {
            if ((xrel > xr[i]) && (xrel > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xrel >= xr[i]) && (xrel <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (yrel >= yr[j]); j--) {
                    if ((yrel > (yr[j] + 16)) && (yrel > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((yrel <= (yr[j] + 16)) && (yrel >= yr[j])) {

                        boolean check = true;

                        if (!trost.containsKey(j)) {
                            check = false;
                        }

                        if (check) {
                            if (trost.containsKey(j)) {
                                boolean delallowed = true;

                                if (delallowed) {
                                    if (trost.containsKey(j)) {
                                        trost.remove(j);
                                    }

                                    if (autosave) {
                                        saveChanges(tournament, leftNames, rightNames, pools,
                                            event, poolOrder);
                                    }
                                }

                                // Repaints after a removal; an empty slot returns without repaint.
                                repaint();
                            }
                        }

                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Opens ManualDrawAddFrame only when the point hits an empty slot of the chosen half. The
     * frame gets this panel, and setName is the method here that writes a typed name into the slot
     * at lastX, lastY.
     */
    private void addManualEntry(int xpress, int ypress) {
        HashMap<Integer, String> trost = null;
        int trostrunde = 1;

        if (event.getDrawMode() == 7) {
            if ((xpress >= 810) && (xpress < 910) && (ypress >= 368) && (ypress < 384)) {
                if (leftNames.containsKey(99)) {
                }
            }
        }

        int xr[] = null;
        int yr[] = null;

        if (ypress > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xpress, ypress, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xpress >= xr[i]); i--) {
            if ((xpress > xr[i]) && (xpress > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xpress >= xr[i]) && (xpress <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (ypress >= yr[j]); j--) {
                    if ((ypress > (yr[j] + 16)) && (ypress > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((ypress <= (yr[j] + 16)) && (ypress >= yr[j])) {
                        if (!trost.containsKey(j)) {
                            new ManualDrawAddFrame(this.tournament, this, true);
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Writes typed text as a name into the empty slot at the point and saves at once. It does not
     * check the exclusion lists or the move rules.
     */
    private void addNameFromText(int xpress, int ypress, String name) {
        HashMap<Integer, String> trost = null;
        int trostrunde = 1;

        if (event.getDrawMode() == 7) {
            if ((xpress >= 810) && (xpress < 910) && (ypress >= 368) && (ypress < 384)) {
                if (leftNames.containsKey(99)) {
                }
            }
        }

        int xr[] = null;
        int yr[] = null;

        if (ypress > height / 2) {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsC;
            } else {
                xr = Positions.positionsF;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsD;
            } else {
                yr = Positions.getSlotOffsetsAlt(event.getDrawMode());
            }
            trost = rightNames;
            trostrunde = 2;
        } else {
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                xr = Positions.positionsA;
            } else {
                xr = Positions.positionsE;
            }
            if (AppSettings.getRepechageBottomToTop().equals("true")) {
                yr = Positions.positionsB;
            } else {
                yr = Positions.getSlotOffsets(event.getDrawMode());
            }
            trost = leftNames;
            trostrunde = 1;
        }

        // Same scan and fallback start as showPairAt.
        int startpos = xr.length;
        if (!isInsideField(xpress, ypress, xr.length)) {
            startpos = 15;
        }
        for (int i = startpos - 1; (i >= 0) && (xpress >= xr[i]); i--) {
            if ((xpress > xr[i]) && (xpress > (xr[i] + 100))) {
                if (i <= 0) {
                    return;
                }
            } else if ((xpress >= xr[i]) && (xpress <= (xr[i] + 100))) {
                int hilf = i + 0;
                for (int j = i; (j >= 0) && (xr[j] == xr[hilf]) && (ypress >= yr[j]); j--) {
                    if ((ypress > (yr[j] + 16)) && (ypress > yr[j])) {
                        if ((j - 1) == 0) {
                            return;
                        }
                    } else if ((ypress <= (yr[j] + 16)) && (ypress >= yr[j])) {
                        if (!trost.containsKey(j)) {
                            // first and last name are separated by ";;;"
                            String vornew = name.substring(0, name.indexOf(";;;"));
                            // Example: "A;;;B" becomes "A B". The text must contain ";;;", as
                            // substring with an index of -1 throws.
                            String nachnew = name.substring(name.indexOf(";;;") + 3, name
                                .length());
                            trost.put(j, vornew + " " + nachnew);
                            // Saved at once, whatever autosave is.
                            saveChanges(tournament, leftNames, rightNames, pools, event,
                                poolOrder);
                            repaint();
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Closes the parent frame once the panel reports dirty. Any exception is swallowed, including
     * a failed cast when the frame is not a RepechageFrame.
     */
    @Override
    public void checkCloseOnWinner() {
        try {
            if (parentFrame != null) {
                if (this.dirty) {
                    ((RepechageFrame) parentFrame).closeWindow();
                }
            }
        } catch (Exception e) {
        }
    }



}
