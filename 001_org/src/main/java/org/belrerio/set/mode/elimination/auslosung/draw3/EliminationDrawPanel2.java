/*
 * Shows one pool of an elimination draw as a printed-style sheet and turns clicks on it into edits
 * of that draw. Competitors live in five parallel arrays indexed by slot (first name, last name,
 * name x, name y, field number), while four box arrays indexed by field number minus one give each
 * box's bounds. Every action runs the same column-by-column hit test to find the box under the
 * point, then links the box to a slot by matching the slot's name point to the box anchor (left +
 * 5, top + 12). Mode flags decide what a mouse press and release do, and popup commands reach
 * actionPerformed and act on the point saved when the popup opened. A move needs selectForDrag
 * before dropCompetitorAt, because the drop reads the selected names, source anchor and source
 * field; moves and deletes are written through updateDrawChanges when autoSave is set and
 * announced through ActionMessages.
 */
package org.belrerio.set.mode.elimination.auslosung.draw3;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.set.points.range.PointRange;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.db.category.WinTypeDao;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.extension.display.MatchDisplayUpdater;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.doubleelimination.draw.init.DrawInitializer;
import org.belrerio.set.mode.elimination.auslosung.manual.ManualDrawAddFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.MatchCounter;
import org.belrerio.set.mode.elimination.auslosung.menu.ManualDrawPopupMenu;
import org.belrerio.set.mode.elimination.auslosung.menu.ScoringPopupMenu;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.config.RoundPointTable;
import org.belrerio.set.print.RoundRobinTable;
import org.belrerio.set.standings.cache.StandingsStore;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageUpdater;
import org.belrerio.set.mode.elimination.auslosung.rules.CrossCheck;
import org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks;
import org.belrerio.set.mode.elimination.auslosung.rules.FinalsIndex;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Discipline;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.print.BracketNamePainter;
import org.belrerio.set.print.BracketPrinter;
import org.belrerio.set.print.FinalLabelPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.PoolSheetPrinter;
import org.belrerio.set.print.ResultPrinter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scorechecker.DrawScoreChecker;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeBuilder;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;

/**
 * Implements the IDrawRecord interface of each listed package, so one instance can be handed to
 * code typed against any of them; the methods those interfaces need are the overrides further
 * down.
 */
public class EliminationDrawPanel2 extends EliminationResultPanel implements ActionListener, SetView, ScoreListener, IDrawRecord, org.belrerio.setppbjj.anzeige.interfaces.IDrawRecord, org.belrerio.setppboxing.anzeige.interfaces.IDrawRecord, org.belrerio.setppcontactjj.anzeige.interfaces.IDrawRecord, org.belrerio.setppfila.anzeige.interfaces.IDrawRecord, org.belrerio.setppgeneric.anzeige.interfaces.IDrawRecord, org.belrerio.setppis.anzeigeIS.interfaces.IDrawRecord, org.belrerio.setppitf.anzeige.interfaces.IDrawRecord, org.belrerio.setppitfps.anzeige.interfaces.IDrawRecord, org.belrerio.setppjjfs.anzeigeIS.interfaces.IDrawRecord, org.belrerio.setppjudo.anzeigeIS.interfaces.IDrawRecord, org.belrerio.setppkabaddi.anzeige.interfaces.IDrawRecord, org.belrerio.setppksisas.anzeigeIS.interfaces.IDrawRecord, org.belrerio.setppkurash.anzeigeIS.interfaces.IDrawRecord, org.belrerio.setppkyokushin.anzeigeIS.interfaces.IDrawRecord, org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord, org.belrerio.setppsanda.anzeige.interfaces.IDrawRecord, org.belrerio.setppwako.anzeige.interfaces.IDrawRecord, org.belrerio.setppwakolc.anzeige.interfaces.IDrawRecord {

    private static final long serialVersionUID = 2353188263499646882L;
    /**
     * Parallel to lastNames, nameX, nameY and fieldPositions: index g in all five arrays describes
     * one name slot. An empty first name marks a free slot. The delete methods clear both names to
     * empty strings and the field number to 0, and the drop and add methods fill the first slot
     * whose first name is empty.
     */
    private String[] firstNames;
    private String[] lastNames;
    /**
     * Category name; the constructor looks up categoryInfo by it, and it is passed on to
     * showPreview and to the sheet printers.
     */
    private String category;
    private String title;
    int count;
    /**
     * Pool number as text. The constructor, the match-id code and the messages all use it, and
     * Integer.parseInt reads it when match ids are built, so it must hold digits.
     */
    private String pool;
    /**
     * Enclosing internal frame. When it is non-null paintComponent draws the edit-mode label, and
     * checkCloseOnWinner closes it after a change when it is a DrawWriteFrame.
     */
    JInternalFrame frame;
    /**
     * Baseline point where each slot's name is drawn. Every locator links a slot to a box by exact
     * equality, nameX equal to boxLeft + 5 and nameY equal to boxTop + 12, so a name stored at any
     * other point is never found by a click.
     */
    private int[] nameX;
    private int[] nameY;
    /**
     * Box bounds indexed by field number minus one (j in the locators), so boxLeft[j] belongs to
     * field j + 1. A click hits a box only when it lies strictly inside both ranges; a point
     * exactly on an edge hits nothing.
     */
    private int[] boxLeft;
    private int[] boxTop;
    private int[] boxRight;
    private int[] boxBottom;
    /**
     * 1-based field number for each slot, 0 when the slot is empty. Fields pair up as 1-2, 3-4 and
     * so on: the partner of an odd field n is n + 1 and of an even field n - 1, which showPairAt,
     * applyModeAt, setWinnerAt and both partner lookups rely on.
     */
    private int[] fieldPositions;
    /**
     * Competitor picked by selectForDrag and consumed by dropCompetitorAt or
     * dropCompetitorNoShift. Both drop methods refuse to act while either name is empty, and reset
     * both to empty after a successful drop.
     */
    String selectedLastName;
    String selectedFirstName;
    /**
     * Anchor point (box left + 5, top + 12) of the target box. A drop sets it before its checks
     * run and resets it to 0 only after a successful move.
     */
    int dropX;
    int dropY;
    /**
     * Anchor point and field number of the box the dragged name came from. sourcePos is never
     * reset by a drop, so the record and winner messages sent after the move still see the
     * original field.
     */
    int sourceX;
    int sourceY;
    int sourcePos;
    /**
     * Each mode flag is tested on its own in processMouseEvent, so when several are true a single
     * release runs every matching action, in the order zoom, show, panel, write, delete and the
     * three scoring modes. panelMode alone starts true.
     */
    private boolean zoomMode = false;
    private boolean showMode = false;
    private boolean writeMode = false;
    private boolean deleteMode = false;
    private boolean panelMode = true;
    private boolean wkfKataMode = false;
    /**
     * Corner where a zoom drag started; the release reads it to build the preview rectangle.
     */
    private int pressX;
    private int pressY;
    /**
     * Loaded once in the constructor from the category name. Most methods read the category number
     * and team flag from categoryInfo, and the round-robin and draw-mode codes from
     * competitionSettings choose their branches.
     */
    private CategoryInfo categoryInfo;
    private CompetitionSettings competitionSettings;
    /**
     * Display names of competitors marked through toggleFirstList (delcompList) and
     * toggleSecondList (delcompOther). Both drop methods compare a competitor's abbreviated name
     * against the two lists merged and refuse the move when it is present; the painter and
     * CrossCheck receive both lists.
     */
    private ArrayList<String> delcompList;
    private ArrayList<String> delcompOther;
    /**
     * Shown by processMouseEvent: scoringPopup over a box that holds a name, popupMenu over an
     * empty box when moving is allowed. Both are built with this panel.
     */
    private ScoringPopupMenu scoringPopup;
    private ManualDrawPopupMenu popupMenu;
    /**
     * Point saved when a popup opens or a write-mode double-click arrives. Menu commands in
     * actionPerformed and the callbacks setLabels and setName act on this point, so it must stay
     * unchanged between opening a popup and handling its command.
     */
    private int lastMouseX = 0;
    private int lastMouseY = 0;
    /**
     * Number of pools; passed to the sheet printers and FinalsIndex, and only a value of 1 lets
     * paintComponent draw the final label.
     */
    private int countPool;
    /**
     * Points per name, keyed by the name's drawing point written as "x+y", for example "105+212".
     * Stays null unless points are shown on draws; setPointsAt and clearPointsAt update it so a
     * repaint shows the change without reloading.
     */
    private HashMap<String, Integer> pointsMap;
    /**
     * Kata name per drawing point, with the same "x+y" key; null unless kata are shown on draws.
     */
    private HashMap<String, String> kataMap;
    /**
     * Tree over field numbers built in the constructor. The delete methods look a field up in it,
     * and MatchCounter counts the remaining matches from it for the record message.
     */
    protected SearchTree searchTree;
    /**
     * Schedule text for the sheet header; stays empty when the pool is not numeric or the schedule
     * lookup throws.
     */
    private String tatamiInfo = "";
    /**
     * Loaded only when match numbers are shown on draws, null otherwise; handed to the sheet
     * printers.
     */
    private Vector<Match> matches;
    /**
     * Scoring window opened by the Scoring APP mode. Opening a new one closes the previous one
     * first, so this panel keeps at most one open.
     */
    protected DrawScoreChecker scoreChecker;
    /**
     * Win type per drawing point, same key form. Loaded values are short codes, while setWintypeAt
     * writes titles; the drop methods widen a short code to its title before sending it.
     */
    private HashMap<String, String> wintypeMap;
    /**
     * Seed data by name, loaded once and passed to the name painter on each repaint.
     */
    private HashMap<String, Integer> seatMap;
    private boolean wtPoomsaeMode = false;
    private boolean itfPatternMode = false;
    /** Table type of the record: 1 for the 32 sheet (63 fields), 0 for the 16 sheet (EliminationDrawPanel). */
    protected int tableType = 1;
    /** Boxes in the first column, where the box search starts: 32, or 16 on the 16 sheet (31 boxes). */
    protected int firstColumn = 32;

    /**
     * The arrays are kept by reference, not copied, so every edit made here (names, coordinates,
     * field numbers) is visible to whoever passed them in. The box arrays must follow the column
     * order the locators expect, and the five name arrays must have equal length.
     */
    public EliminationDrawPanel2(int width, int height, int anzahl, String categoryName, String tit, String[] Vorname, String[] NachName, String Pool, JInternalFrame ff, int[] x1, int[] y1, int[] xr, int[] yr, int[] xr2, int[] yr2, int[] fieldpos, int countPool) {
        title = tit;
        setPreferredSize(new Dimension(width, height));
        setSize(width, height);
        setBackground(Color.WHITE);
        category = categoryName;
        firstNames = Vorname;
        lastNames = NachName;
        count = anzahl;
        pool = Pool;
        frame = ff;
        nameX = x1;
        nameY = y1;
        boxLeft = xr;
        boxTop = yr;
        boxRight = xr2;
        boxBottom = yr2;
        fieldPositions = fieldpos;
        this.countPool = countPool;
        // Hands the stored arrays to the superclass; it must follow the assignments above, or the
        // superclass would receive nulls.
        initFields();
        // enableEvents with 16 (MOUSE_EVENT_MASK) makes AWT deliver mouse events to
        // processMouseEvent although no listener is registered; 64 is WINDOW_EVENT_MASK.
        enableEvents(16L);
        enableEvents(64L);
        // A thrown lookup is ignored and construction continues, leaving categoryInfo or
        // competitionSettings null.
        try {
            categoryInfo = CategoryDao3.findByName(category);
            competitionSettings = CategoryDao2.loadCategory(categoryInfo.getCategoryNumber());
        } catch (Exception exception) {
        }
        // Both popups and both lists are created before DeleteListLoader runs, because the loader
        // fills the two lists passed to it.
        scoringPopup = new ScoringPopupMenu(this);
        popupMenu = new ManualDrawPopupMenu(this);
        delcompList = new ArrayList<>();
        delcompOther = new ArrayList<>();
        DeleteListLoader.loadDeleteLists(categoryInfo, delcompList, delcompOther);
        // Each optional map is loaded only when its setting is exactly the string "true";
        // otherwise it stays null, and every reader in this class checks for null first.
        if (AppSettings.getShowPointsOnDraws().equals("true")) {
            pointsMap = ResultQueries2.getPointsByPosition(categoryInfo, EventData.getInstance().getNumber(), Pool);
        }
        if (AppSettings.getShowKataOnDraws().equals("true")) {
            kataMap = ResultQueries2.getKataNamesByPosition(categoryInfo, EventData.getInstance().getNumber(), Pool);
        }
        if (AppSettings.getSetShowWinTypeOnDraws().equals("true")) {
            wintypeMap = ResultQueries2.getWintypeShortsByPosition(categoryInfo, EventData.getInstance().getNumber(), Pool);
        }
        try {
            // Pool is parsed as a number here; a non-numeric pool or a failed schedule lookup
            // leaves tatamiInfo empty.
            tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(categoryInfo.getCategoryNumber(), 1, Integer.parseInt(Pool));
        } catch (Exception exception1) {
        }
        // Seeds are looked up by name once; later edits do not refresh this map.
        seatMap = SeedingQueries.getSeedsByName(categoryInfo);
        // The tree is built the same way whatever tableType is, with the arguments 63 and 5, and
        // is only searched afterwards.
        searchTree = TreeBuilder.buildTree(63, 5);
        if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
            // Loaded only when match numbers are shown; otherwise the printers get null.
            matches = MatchCallingDb.getMatchesByCategory(categoryInfo);
        }
        if (AppSettings.getDrawShowFlags().equals("true")) {
            // Flags are loaded for the names as they stand now; names added later are not looked
            // up here.
            FlagImageLoader.loadFlagImages(Vorname, NachName, categoryInfo, this);
        }
    }

    /**
     * Pushes the name arrays and their coordinates to the superclass setters in one place; the box
     * arrays stay only in this class.
     */
    private void initFields() {
        setFirstNames(firstNames);
        setLastNames(lastNames);
        setFieldPositions(fieldPositions);
        setXPositions(nameX);
        setYPositions(nameY);
    }

    public boolean isZoomMode() {
        return zoomMode;
    }

    public void setZoomMode(boolean flag) {
        zoomMode = flag;
    }

    public boolean isShowMode() {
        return showMode;
    }

    public void setShowMode(boolean flag) {
        showMode = flag;
    }

    public boolean isWriteMode() {
        return writeMode;
    }

    public void setWriteMode(boolean flag) {
        writeMode = flag;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean flag) {
        deleteMode = flag;
    }

    public boolean isPanelMode() {
        return panelMode;
    }

    public void setPanelMode(boolean flag) {
        panelMode = flag;
    }

    public boolean isWkfKataMode() {
        return wkfKataMode;
    }

    public void setWkfKataMode(boolean flag) {
        wkfKataMode = flag;
    }

    public boolean isWtPoomsaeMode() {
        return wtPoomsaeMode;
    }

    public void setWtPoomsaeMode(boolean flag) {
        wtPoomsaeMode = flag;
    }

    public boolean isItfPatternMode() {
        return itfPatternMode;
    }

    public void setItfPatternMode(boolean flag) {
        itfPatternMode = flag;
    }

    /**
     * Paints in layers, each call drawing over the earlier ones: background, edit label, logo, one
     * sheet form, final label, names, watermark and results. The names must come after the form or
     * the form would cover them.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The edit-mode label is drawn only for a panel shown inside an internal frame.
        if (frame != null) {
            drawEditModeLabel(g, "Dialog");
        }
        RightLogoPainter.drawHeaderLogo(g, this, 30);
        // A group round robin (more than 4 in the pool, 144 fields) has the round sheet, as its printed record.
        boolean groupRoundRobin = boxLeft != null && boxLeft.length == RoundPointTable.ROWS;
        // The form is chosen by the box count first, then by tableType, so a box array of
        // RoundPointTable.ROWS entries always gets the round sheet.
        if (groupRoundRobin) {
            // Round count for the round sheet: the number of distinct names is rounded up to even
            // and the odd flag set when it was odd. Example: 5 names give buildPairs(6, true,
            // ...), and the length of the returned array becomes the round count passed to
            // drawPoolTable.
            int rr = StandingsCalculator.countDistinctNames(firstNames, lastNames);
            rr = RoundRobinPairing.buildPairs(rr + rr % 2, rr % 2 == 1, AppSettings.getSetItalienMode().equals("true")).length;
            RoundRobinTable.drawPoolTable(g, "1", pool, title, category, "Dialog", "", countPool, categoryInfo, tatamiInfo, matches, 0, firstNames.length, rr, StandingsStore.loadKeys(categoryInfo, pool));
        // The 16 sheet (table type 0) has its 31 boxes where BoxPositions and the stored names put them.
        } else if (tableType == 0) {
            BracketPrinter.printBracket(g, "1", pool, title, category, "Dialog", "", countPool, categoryInfo, tatamiInfo, matches, tableType);
        } else {
            PoolSheetPrinter.drawPoolSheet(g, "1", pool, title, category, "Dialog", "", countPool, categoryInfo, tatamiInfo, matches, tableType);
        }
        // The final label is skipped for several pools, for the round sheet, and for round-robin
        // code 4 combined with draw mode 0.
        if (countPool == 1 && !groupRoundRobin && (competitionSettings.getRoundRobin() != 4 || competitionSettings.getDrawMode() != 0)) {
            FinalLabelPainter.drawFinalLabel(g, "Dialog", tableType);
        }
        // Names are drawn from the same arrays the click handlers edit, so a repaint after any
        // edit shows the new state.
        BracketNamePainter.formatAndDrawNames(g, firstNames, lastNames, nameX, nameY, "Dialog", delcompList, categoryInfo, pointsMap, kataMap, wintypeMap, seatMap, delcompOther, competitionSettings);
        // The watermark receives the number of distinct names, not the slot count.
        LicenseWatermark.drawWatermark(g, "Dialog", StandingsCalculator.countDistinctNames(firstNames, lastNames));
        ResultPrinter.printResults(g, "Dialog", categoryInfo, EventData.getInstance().getNumber());
    }

    /**
     * Outlines the name of every slot whose index is a key of map; values are ignored and each key
     * must be an Integer slot index into nameX and nameY. Drawing goes straight to getGraphics, so
     * the outline is not part of paintComponent and the next repaint removes it.
     */
    public void highlightRects(Map map) {
        Graphics g = getGraphics();
        g.setColor(AppConstants.COLOR_LIGHT_BLUE);
        Iterator iterator = map.entrySet().iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            int key = ((Integer) entry.getKey()).intValue();
            // Three rectangles one pixel apart form a frame three pixels thick: the inner one
            // starts 10 left of and 18 above the name point at 160 by 30, and the outer one 12
            // left and 20 above at 164 by 34.
            g.drawRect(nameX[key] - 10, nameY[key] - 18, 160, 30);
            g.drawRect(nameX[key] - 12, nameY[key] - 20, 164, 34);
            g.drawRect(nameX[key] - 11, nameY[key] - 19, 162, 32);
        } while (true);
    }

    /**
     * Routes every mouse event itself; since super.processMouseEvent is not called, MouseListeners
     * added to this panel receive nothing. Event ids 501 and 502 are MOUSE_PRESSED and
     * MOUSE_RELEASED, and cursor types 0, 1, 5 and 12 are default, crosshair, south-east resize
     * and hand.
     */
    @Override
    protected void processMouseEvent(MouseEvent mouseevent) {
        // The popup trigger is checked first; depending on the platform it arrives on press or on
        // release. With moving allowed, an empty box opens popupMenu; otherwise a box holding a
        // name opens scoringPopup, and any other point opens nothing. The click point is saved for
        // the command that follows.
        if (mouseevent.isPopupTrigger()) {
            if (AppSettings.getDrawWriteMoveAllow().equals("true") && isEmptyFieldAt(mouseevent.getX(), mouseevent.getY())) {
                lastMouseX = mouseevent.getX();
                lastMouseY = mouseevent.getY();
                popupMenu.showAt(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
            } else if (isNameFieldAt(mouseevent.getX(), mouseevent.getY())) {
                lastMouseX = mouseevent.getX();
                lastMouseY = mouseevent.getY();
                scoringPopup.showAt(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
            }
        } else if (SwingUtilities.isRightMouseButton(mouseevent)) {
        } else if (mouseevent.getClickCount() == 2 && writeMode) {
            // Right-button events that are not popup triggers fall into the empty branch above, so
            // they never start a drag. A double-click in write mode moves the clicked name on at
            // once through confirmWinner, without a drag.
            lastMouseX = mouseevent.getX();
            lastMouseY = mouseevent.getY();
            confirmWinner();
        } else {
            // Zoom is a drag: the press records one corner and the release the other, and the
            // preview gets a rectangle with positive width and height whatever the drag direction.
            if (zoomMode) {
                if (mouseevent.getID() == 501) {
                    setCursor(new Cursor(5));
                    pressX = 0;
                    pressY = 0;
                    pressX = mouseevent.getX();
                    pressY = mouseevent.getY();
                }
                if (mouseevent.getID() == 502) {
                    setCursor(new Cursor(0));
                    int aktposx = mouseevent.getX();
                    int aktposy = mouseevent.getY();
                    // Example: press at (300,200) and release at (100,250) takes the branch below
                    // with aktposx 100 and pressY 200, giving showPreview(100, 200, 200, 50).
                    if (pressX < aktposx) {
                        if (pressY < aktposy) {
                            showPreview(pressX, pressY, aktposx - pressX, aktposy - pressY, category);
                        } else {
                            showPreview(pressX, aktposy, aktposx - pressX, pressY - aktposy, category);
                        }
                    } else if (pressY < aktposy) {
                        showPreview(aktposx, pressY, pressX - aktposx, aktposy - pressY, category);
                    } else {
                        showPreview(aktposx, aktposy, pressX - aktposx, pressY - aktposy, category);
                    }
                }
            }
            // Show mode draws the pairing around the released point.
            if (showMode) {
                if (mouseevent.getID() == 501) {
                    setCursor(new Cursor(12));
                }
                if (mouseevent.getID() == 502) {
                    setCursor(new Cursor(0));
                    int xpress = mouseevent.getX();
                    int ypress = mouseevent.getY();
                    showPairAt(xpress, ypress);
                }
            }
            // Panel mode opens the match display for the pair around the released point through
            // setWinnerAt.
            if (panelMode) {
                if (mouseevent.getID() == 501) {
                    setCursor(new Cursor(12));
                }
                if (mouseevent.getID() == 502) {
                    setCursor(new Cursor(0));
                    int xpress = mouseevent.getX();
                    int ypress = mouseevent.getY();
                    setWinnerAt(xpress, ypress);
                }
            }
            // Write mode is a drag: the press selects the name under the pointer and the release
            // drops it on the box under the pointer. With moving allowed the drop uses
            // dropCompetitorNoShift, which skips the distance, direction and eligibility checks.
            if (writeMode) {
                if (mouseevent.getID() == 501) {
                    setCursor(new Cursor(1));
                    int xm = mouseevent.getX();
                    int ym = mouseevent.getY();
                    selectForDrag(xm, ym);
                }
                if (mouseevent.getID() == 502) {
                    setCursor(new Cursor(0));
                    int xm = mouseevent.getX();
                    int ym = mouseevent.getY();
                    if (AppSettings.getDrawWriteMoveAllow().equals("true")) {
                        dropCompetitorNoShift(xm, ym);
                    } else {
                        dropCompetitorAt(xm, ym);
                    }
                }
            }
            // The same moving setting picks the delete variant: deleteSlotAt when moving is
            // allowed, the stricter deleteCompetitorAt otherwise.
            if (deleteMode) {
                if (mouseevent.getID() == 501) {
                    setCursor(new Cursor(12));
                }
                if (mouseevent.getID() == 502) {
                    setCursor(new Cursor(0));
                    int xpress = mouseevent.getX();
                    int ypress = mouseevent.getY();
                    if (AppSettings.getDrawWriteMoveAllow().equals("true")) {
                        deleteSlotAt(xpress, ypress);
                    } else {
                        deleteCompetitorAt(xpress, ypress);
                    }
                }
            }
            // Each scoring mode opens its app for the pair around the released point; the mode
            // string must equal one of the strings tested in applyModeAt.
            if (wkfKataMode) {
                if (mouseevent.getID() == 501) {
                    setCursor(new Cursor(12));
                }
                if (mouseevent.getID() == 502) {
                    setCursor(new Cursor(0));
                    int xpress = mouseevent.getX();
                    int ypress = mouseevent.getY();
                    applyModeAt(xpress, ypress, "WKF Kata APP Points Checker");
                }
            }
            if (wtPoomsaeMode) {
                if (mouseevent.getID() == 501) {
                    setCursor(new Cursor(12));
                }
                if (mouseevent.getID() == 502) {
                    setCursor(new Cursor(0));
                    int xpress = mouseevent.getX();
                    int ypress = mouseevent.getY();
                    applyModeAt(xpress, ypress, "WT Poomsae APP Points Checker");
                }
            }
            if (itfPatternMode) {
                if (mouseevent.getID() == 501) {
                    setCursor(new Cursor(12));
                }
                if (mouseevent.getID() == 502) {
                    setCursor(new Cursor(0));
                    int xpress = mouseevent.getX();
                    int ypress = mouseevent.getY();
                    applyModeAt(xpress, ypress, "Pattern Dualpoint scoring");
                }
            }
        }
    }

    /**
     * Finds the name under the point, its pair partner and the next-round box between them, then
     * draws the pairing through drawFight. Nothing happens when the point is not on a box holding
     * a name.
     */
    public void showPairAt(int xpress, int ypress) {
        int ath1x = 0;
        int ath1y = 0;
        int ath2x = 0;
        int ath2y = 0;
        int tarx = 0;
        int tary = 0;
        int lastindex = 0;
        int namepos = 0;
        String showvorname1 = "";
        String shownachname1 = "";
        String showvorname2 = "";
        String shownachname2 = "";
        int showfieldpos = 0;
        // Hit-test shared by every locator in this class. Box arrays are assumed to be ordered
        // column by column: the first column has firstColumn boxes (32, or 16), the next half, down to 1.
        // weiter is the size of the current column. When the x-position lies past a column's
        // boxes, i jumps to the next column and weiter halves. This layout assumption limits the
        // bracket to 32 first-round slots.
        int weiter = firstColumn;

        l1:
        {
            // Example on the 32 sheet: a click right of column one's boxes sets i to 0 + 32 - 1 =
            // 31, the loop's i++ makes it 32 and weiter becomes 16, so column two is scanned at
            // indexes 32 to 47 (fields 33 to 48). Past the last, one-box column the search stops.
            for (int i = 0; i < boxLeft.length; i++) {
                // Under the column order assumed, a point left of the current column's left edge
                // lies left of every later column too, so the search ends.
                if (xpress < boxLeft[i]) {
                    break l1;
                }
                if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                    if (weiter == 1) {
                        break l1;
                    }
                    i = i + weiter - 1;
                    weiter /= 2;
                    continue;
                }
                // A point exactly on a left or right edge fails this test; the loop falls through
                // to later indexes and normally ends without a match.
                if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                    continue;
                }
                // hilf is one past the last index of the current column; j walks that column's
                // boxes from top to bottom.
                int hilf = i + weiter;
                int j = i;
                while (j < hilf) {
                    // With boxes ordered downward, a point above box j lies in a gap between boxes
                    // and ends the search without a match.
                    if (ypress < boxTop[j]) {
                        break l1;
                    }
                    if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                        j++;
                    } else {
                        // A box counts as occupied only when some slot's name point equals its
                        // anchor; an empty box leaves namepos at 0, and the steps below are
                        // skipped.
                        for (int g = 0; g < firstNames.length; g++) {
                            if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                                showvorname1 = firstNames[g];
                                shownachname1 = lastNames[g];
                                showfieldpos = fieldPositions[g];
                                // namepos is the clicked field number. An odd field fills the ath1
                                // coordinates and an even one the ath2 coordinates, so ath1
                                // coordinates always belong to the odd member of the pair.
                                namepos = j + 1;
                                if (namepos % 2 == 0) {
                                    ath2x = nameX[g];
                                    ath2y = nameY[g];
                                } else {
                                    ath1x = nameX[g];
                                    ath1y = nameY[g];
                                }
                                lastindex = j;
                                break;
                            }
                        }

                        break l1;
                    }
                }
                // Reached when the point lies below every box of the column; the outer loop stops
                // too.
                break;
            }
        }

        if (namepos > 0) {
            int lookfor = 0;
            // Partner field: a click on field 7 looks for field 8, a click on field 8 looks for
            // field 7.
            if (namepos % 2 == 0) {
                lookfor = namepos - 1;
            } else {
                lookfor = namepos + 1;
            }
            int g = 0;

            // When the partner field is empty the second names stay empty and its coordinates stay
            // 0.
            while (g < fieldPositions.length) {
                if (fieldPositions[g] == lookfor) {
                    showvorname2 = firstNames[g];
                    shownachname2 = lastNames[g];
                    if (namepos % 2 == 0) {
                        ath1x = nameX[g];
                        ath1y = nameY[g];
                    } else {
                        ath2x = nameX[g];
                        ath2y = nameY[g];
                    }
                    break;
                }

                g++;
            }

            Athlete ath1 = new Athlete();
            Athlete ath2 = new Athlete();
            // The team flag "t" switches from an athlete lookup to team lookups by name.
            if (!categoryInfo.getTeam().equals("t")) {
                if (!showvorname1.equals("")) {
                    // The athlete is found by first name plus the last-name text before its first
                    // space (indexOf(32)); a last name without a space makes substring throw.
                    ath1 = AthleteDao.findByName(showvorname1 + " " + shownachname1.substring(0, shownachname1.indexOf(32)));
                }

                if (!showvorname2.equals("")) {
                    ath2 = AthleteDao.findByName(showvorname2 + " " + shownachname2.substring(0, shownachname2.indexOf(32)));
                }
            } else {
                if (!showvorname1.equals("")) {
                    // For teams both parts are joined without a space and cut after the first ')'.
                    // Without a ')' indexOf gives -1, and the cut leaves an empty string instead
                    // of throwing.
                    String teamname = showvorname1 + shownachname1;

                    try {
                        teamname = teamname.substring(0, teamname.indexOf(41) + 1);
                    } catch (Exception exception1) {
                    }

                    // Registration and club numbers are looked up by the trimmed team name within
                    // the current event and category.
                    ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), EventData.getInstance().getNumber(), categoryInfo.getCategoryNumber()));
                    ath1.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(), EventData.getInstance().getNumber(), categoryInfo.getCategoryNumber()));
                    // The shown team name is the text before the first '('; a name without one
                    // makes substring throw.
                    ath1.setName(teamname.substring(0, teamname.indexOf(40)));
                }

                if (!showvorname2.equals("")) {
                    String teamname = showvorname2 + shownachname2;

                    try {
                        teamname = teamname.substring(0, teamname.indexOf(41) + 1);
                    } catch (Exception exception2) {
                    }

                    ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), EventData.getInstance().getNumber(), categoryInfo.getCategoryNumber()));
                    ath2.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(), EventData.getInstance().getNumber(), categoryInfo.getCategoryNumber()));
                    ath2.setName(teamname.substring(0, teamname.indexOf(40)));
                }
            }

            // Looks for the next-round box from lastindex on: its anchor must lie right of the odd
            // member by less than 290 pixels and strictly between the two names vertically.
            // Example: names at (105,212) and (105,262) with a box anchor at (305,237) give tarx
            // 305 and tary 237. With no match both stay 0.
            for (int i = lastindex; i < boxLeft.length; i++) {
                if (boxLeft[i] + 5 > ath1x && boxLeft[i] + 5 < ath1x + 290 && boxTop[i] + 12 > ath1y && boxTop[i] + 12 < ath2y) {
                    tarx = boxLeft[i] + 5;
                    tary = boxTop[i] + 12;
                    break;
                }
            }

            // The pairing is drawn only when CrossCheck.isCrossBlocked returns true for these
            // athletes and the two lists; otherwise the method returns here.
            if (!CrossCheck.isCrossBlocked(delcompList, ath1, ath2, delcompOther)) {
                return;
            }

            // The match id combines category number, numeric pool, table type, the clicked field
            // number and 1; a non-numeric pool throws here.
            String matchid = MatchIdCodec.encodeMatchId(categoryInfo.getCategoryNumber(), Integer.parseInt(pool), tableType, showfieldpos, 1);
            // The odd-field competitor always goes first: after a click on an even field, ath2
            // holds the odd partner, so the Athlete arguments swap while the coordinates keep
            // odd-then-even order.
            if (namepos % 2 == 0) {
                drawFight(ath2, ath1, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
            } else {
                drawFight(ath1, ath2, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
            }

            // The small fight view gets a kata note only for a side whose stored point equals that
            // side's name point and which has a kata entry.
            if (MainFrame.getInstance().getShowFightSmall() != null) {
                // kataMap can be null when the kata display is off, so it is checked for null
                // before use here.
                if (MainFrame.getInstance().getShowFightSmall().getAoX() == ath2x && MainFrame.getInstance().getShowFightSmall().getAoY() == ath2y && kataMap != null && kataMap.containsKey(ath2x + "+" + ath2y)) {
                    MainFrame.getInstance().getShowFightSmall().updateAoNote(kataMap.get(ath2x + "+" + ath2y));
                }

                if (MainFrame.getInstance().getShowFightSmall().getAkaX() == ath1x && MainFrame.getInstance().getShowFightSmall().getAkaY() == ath1y && kataMap != null && kataMap.containsKey(ath1x + "+" + ath1y)) {
                    MainFrame.getInstance().getShowFightSmall().updateAkaNote(kataMap.get(ath1x + "+" + ath1y));
                }
            }
        }
    }

    /**
     * Locates the name, partner and target box exactly as showPairAt does; then, by the exact mode
     * string, creates the match in the matching helper, records the pairing with drawFightRecord
     * and fills the kata names and entry type of MainFrame's kata app match. An unknown mode
     * string does nothing after the lookups.
     */
    public void applyModeAt(int xpress, int ypress, String mode) {
        int ath1x = 0;
        int ath1y = 0;
        int ath2x = 0;
        int ath2y = 0;
        int tarx = 0;
        int tary = 0;
        int lastindex = 0;
        int namepos = 0;
        String showvorname1 = "";
        String shownachname1 = "";
        String showvorname2 = "";
        String shownachname2 = "";
        int showfieldpos = 0;
        int weiter = firstColumn;

        l1:
        {
            // Same column walk as in showPairAt; a change to the box layout has to be made in
            // every copy of this walk, one in each locator of the class.
            for (int i = 0; i < boxLeft.length; i++) {
                if (xpress < boxLeft[i]) {
                    break l1;
                }
                if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                    if (weiter == 1) {
                        break l1;
                    }
                    i = i + weiter - 1;
                    weiter /= 2;
                    continue;
                }
                if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                    continue;
                }
                int hilf = i + weiter;
                int j = i;
                while (j < hilf) {
                    if (ypress < boxTop[j]) {
                        break l1;
                    }
                    if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                        j++;
                    } else {
                        for (int g = 0; g < firstNames.length; g++) {
                            if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                                showvorname1 = firstNames[g];
                                shownachname1 = lastNames[g];
                                showfieldpos = fieldPositions[g];
                                namepos = j + 1;
                                if (namepos % 2 == 0) {
                                    ath2x = nameX[g];
                                    ath2y = nameY[g];
                                } else {
                                    ath1x = nameX[g];
                                    ath1y = nameY[g];
                                }
                                lastindex = j;
                                break;
                            }
                        }

                        break l1;
                    }
                }
                break;
            }
        }

        // Partner, athlete and target lookups below match showPairAt step for step, so the ath1
        // coordinates again belong to the odd field.
        if (namepos > 0) {
            int lookfor = 0;
            if (namepos % 2 == 0) {
                lookfor = namepos - 1;
            } else {
                lookfor = namepos + 1;
            }
            int g = 0;

            while (g < fieldPositions.length) {
                if (fieldPositions[g] == lookfor) {
                    showvorname2 = firstNames[g];
                    shownachname2 = lastNames[g];
                    if (namepos % 2 == 0) {
                        ath1x = nameX[g];
                        ath1y = nameY[g];
                    } else {
                        ath2x = nameX[g];
                        ath2y = nameY[g];
                    }
                    break;
                }

                g++;
            }

            Athlete ath1 = new Athlete();
            Athlete ath2 = new Athlete();
            if (!categoryInfo.getTeam().equals("t")) {
                if (!showvorname1.equals("")) {
                    ath1 = AthleteDao.findByName(showvorname1 + " " + shownachname1.substring(0, shownachname1.indexOf(32)));
                }

                if (!showvorname2.equals("")) {
                    ath2 = AthleteDao.findByName(showvorname2 + " " + shownachname2.substring(0, shownachname2.indexOf(32)));
                }
            } else {
                if (!showvorname1.equals("")) {
                    String teamname = showvorname1 + shownachname1;

                    try {
                        teamname = teamname.substring(0, teamname.indexOf(41) + 1);
                    } catch (Exception exception1) {
                    }

                    ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), EventData.getInstance().getNumber(), categoryInfo.getCategoryNumber()));
                    ath1.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(), EventData.getInstance().getNumber(), categoryInfo.getCategoryNumber()));
                    ath1.setName(teamname.substring(0, teamname.indexOf(40)));
                }

                if (!showvorname2.equals("")) {
                    String teamname = showvorname2 + shownachname2;

                    try {
                        teamname = teamname.substring(0, teamname.indexOf(41) + 1);
                    } catch (Exception exception2) {
                    }

                    ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), EventData.getInstance().getNumber(), categoryInfo.getCategoryNumber()));
                    ath2.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(), EventData.getInstance().getNumber(), categoryInfo.getCategoryNumber()));
                    ath2.setName(teamname.substring(0, teamname.indexOf(40)));
                }
            }

            for (int i = lastindex; i < boxLeft.length; i++) {
                if (boxLeft[i] + 5 > ath1x && boxLeft[i] + 5 < ath1x + 290 && boxTop[i] + 12 > ath1y && boxTop[i] + 12 < ath2y) {
                    tarx = boxLeft[i] + 5;
                    tary = boxTop[i] + 12;
                    break;
                }
            }

            // Same CrossCheck gate as in showPairAt: no match is created unless it returns true.
            if (!CrossCheck.isCrossBlocked(delcompList, ath1, ath2, delcompOther)) {
                return;
            }

            String matchid = MatchIdCodec.encodeMatchId(categoryInfo.getCategoryNumber(), Integer.parseInt(pool), tableType, showfieldpos, 1);
            // When kataMap is null a fresh empty map is used, so the lookups below find nothing
            // instead of throwing.
            HashMap<String, String> kataMap = this.kataMap != null ? this.kataMap : new HashMap<>();
            // Kata red is the odd field's entry and kata blue the even field's, both keyed by the
            // name points.
            if (mode.equals("WKF Kata APP Points Checker")) {
                String katared = "";
                String katablue = "";
                if (kataMap.containsKey(ath1x + "+" + ath1y)) {
                    katared = kataMap.get(ath1x + "+" + ath1y);
                }

                if (kataMap.containsKey(ath2x + "+" + ath2y)) {
                    katablue = kataMap.get(ath2x + "+" + ath2y);
                }

                if (namepos % 2 == 0) {
                    // The match is created before drawFightRecord records the pairing, and both
                    // receive the odd-field competitor first.
                    BracketHelper2.createMatchForAthletes(ath2, ath1, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue, competitionSettings);
                    drawFightRecord(ath2, ath1, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
                } else {
                    BracketHelper2.createMatchForAthletes(ath1, ath2, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue, competitionSettings);
                    drawFightRecord(ath1, ath2, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
                }

                if (kataMap.containsKey(ath1x + "+" + ath1y)) {
                    MainFrame.getInstance().getKatappMatch().setKataRed(kataMap.get(ath1x + "+" + ath1y));
                }

                if (kataMap.containsKey(ath2x + "+" + ath2y)) {
                    MainFrame.getInstance().getKatappMatch().setKataBlue(kataMap.get(ath2x + "+" + ath2y));
                }

                // The entry type follows the team flag: "TEAM" for "t", "INDV" for anything else.
                if (categoryInfo.getTeam().equals("t")) {
                    MainFrame.getInstance().getKatappMatch().setEntryType("TEAM");
                } else {
                    MainFrame.getInstance().getKatappMatch().setEntryType("INDV");
                }

                // The FINALS round label is set only when FinalsIndex reports 1 for the clicked
                // field; otherwise the label is not touched here.
                int isfinal = FinalsIndex.isSemiFinalIndex(namepos, tableType, countPool, competitionSettings.getRoundRobin());
                if (isfinal == 1) {
                    MainFrame.getInstance().getKatappMatch().setRoundLabel("FINALS");
                }
            }

            // Same steps as the WKF branch, with DrawHelper.createPointsMatch creating the match.
            if (mode.equals("Pattern Dualpoint scoring")) {
                String katared = "";
                String katablue = "";
                if (kataMap.containsKey(ath1x + "+" + ath1y)) {
                    katared = kataMap.get(ath1x + "+" + ath1y);
                }

                if (kataMap.containsKey(ath2x + "+" + ath2y)) {
                    katablue = kataMap.get(ath2x + "+" + ath2y);
                }

                if (namepos % 2 == 0) {
                    DrawHelper.createPointsMatch(ath2, ath1, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue);
                    drawFightRecord(ath2, ath1, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
                } else {
                    DrawHelper.createPointsMatch(ath1, ath2, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue);
                    drawFightRecord(ath1, ath2, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
                }

                if (kataMap.containsKey(ath1x + "+" + ath1y)) {
                    MainFrame.getInstance().getKatappMatch().setKataRed(kataMap.get(ath1x + "+" + ath1y));
                }

                if (kataMap.containsKey(ath2x + "+" + ath2y)) {
                    MainFrame.getInstance().getKatappMatch().setKataBlue(kataMap.get(ath2x + "+" + ath2y));
                }

                if (categoryInfo.getTeam().equals("t")) {
                    MainFrame.getInstance().getKatappMatch().setEntryType("TEAM");
                } else {
                    MainFrame.getInstance().getKatappMatch().setEntryType("INDV");
                }

                int isfinal = 0;
                if (isfinal == 1) {
                    MainFrame.getInstance().getKatappMatch().setRoundLabel("FINALS");
                }
            }

            // DrawRules2 creates the match here, and the movement value follows the
            // competition-movement flag: 1 gives "sidetoside", anything else an empty string.
            if (mode.equals("WT Poomsae APP Points Checker")) {
                String katared = "";
                String katablue = "";
                if (kataMap.containsKey(ath1x + "+" + ath1y)) {
                    katared = kataMap.get(ath1x + "+" + ath1y);
                }

                if (kataMap.containsKey(ath2x + "+" + ath2y)) {
                    katablue = kataMap.get(ath2x + "+" + ath2y);
                }

                if (namepos % 2 == 0) {
                    DrawRules2.createPunkteMatch(ath2, ath1, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue);
                    drawFightRecord(ath2, ath1, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
                } else {
                    DrawRules2.createPunkteMatch(ath1, ath2, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue);
                    drawFightRecord(ath1, ath2, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
                }

                if (competitionSettings.getIwufCompMovement() == 1) {
                    MainFrame.getInstance().getKatappMatch().setMovement("sidetoside");
                } else {
                    MainFrame.getInstance().getKatappMatch().setMovement("");
                }

                if (kataMap.containsKey(ath1x + "+" + ath1y)) {
                    MainFrame.getInstance().getKatappMatch().setKataRed(kataMap.get(ath1x + "+" + ath1y));
                }

                if (kataMap.containsKey(ath2x + "+" + ath2y)) {
                    MainFrame.getInstance().getKatappMatch().setKataBlue(kataMap.get(ath2x + "+" + ath2y));
                }

                if (categoryInfo.getTeam().equals("t")) {
                    MainFrame.getInstance().getKatappMatch().setEntryType("TEAM");
                } else {
                    MainFrame.getInstance().getKatappMatch().setEntryType("INDV");
                }

                int isfinal = 0;
                if (isfinal == 1) {
                    MainFrame.getInstance().getKatappMatch().setRoundLabel("FINALS");
                }
            }

            // Reached only through actionPerformed; the mouse handler never passes this mode.
            if (mode.equals("Scoring APP Points Checker")) {
                String katared = "";
                String katablue = "";
                if (kataMap.containsKey(ath1x + "+" + ath1y)) {
                    katared = kataMap.get(ath1x + "+" + ath1y);
                }

                if (kataMap.containsKey(ath2x + "+" + ath2y)) {
                    katablue = kataMap.get(ath2x + "+" + ath2y);
                }

                // A window from an earlier pairing is closed before the field is replaced, so only
                // one checker window stays open.
                if (scoreChecker != null) {
                    scoreChecker.closeWindow();
                }

                if (namepos % 2 == 0) {
                    // The new window is reset, started and named "first - second" with the
                    // odd-field competitor first, and only then is the pairing recorded.
                    scoreChecker = new DrawScoreChecker(ath2, ath1, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
                    scoreChecker.resetScores();
                    scoreChecker.startRefreshing();
                    scoreChecker.setName(ath2.getName() + " - " + ath1.getName());
                    drawFightRecord(ath2, ath1, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
                } else {
                    scoreChecker = new DrawScoreChecker(ath1, ath2, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
                    scoreChecker.resetScores();
                    scoreChecker.startRefreshing();
                    scoreChecker.setName(ath1.getName() + " - " + ath2.getName());
                    drawFightRecord(ath1, ath2, categoryInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
                }

                if (kataMap.containsKey(ath1x + "+" + ath1y)) {
                    MainFrame.getInstance().getKatappMatch().setKataRed(kataMap.get(ath1x + "+" + ath1y));
                }

                if (kataMap.containsKey(ath2x + "+" + ath2y)) {
                    MainFrame.getInstance().getKatappMatch().setKataBlue(kataMap.get(ath2x + "+" + ath2y));
                }

                if (categoryInfo.getTeam().equals("t")) {
                    MainFrame.getInstance().getKatappMatch().setEntryType("TEAM");
                } else {
                    MainFrame.getInstance().getKatappMatch().setEntryType("INDV");
                }

                int isfinal = FinalsIndex.isSemiFinalIndex(namepos, 0, countPool, competitionSettings.getRoundRobin());
                if (isfinal == 1) {
                    MainFrame.getInstance().getKatappMatch().setRoundLabel("FINALS");
                }
            }
        }

    }

    /**
     * Locates the clicked name, its partner and the next-round box exactly like showPairAt, then
     * hands both competitors, all coordinates, the match id and the settings to
     * MatchDisplayUpdater. Called on a panel-mode release and by the point-panel menu command.
     */
    public void setWinnerAt(int xpress, int ypress) {
        int ath1x = 0;
        int ath1y = 0;
        int ath2x = 0;
        int ath2y = 0;
        int tarx = 0;
        int tary = 0;
        int lastindex = 0;
        int namepos = 0;
        String showvorname1 = "";
        String shownachname1 = "";
        String showvorname2 = "";
        String shownachname2 = "";
        int showfieldpos = 0;
        int weiter = firstColumn;

        l1:
        {
            // Same column walk as showPairAt; a miss leaves namepos at 0 and the method ends
            // without a call.
            for (int i = 0; i < boxLeft.length; i++) {
                if (xpress < boxLeft[i]) {
                    break l1;
                }
                if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                    if (weiter == 1) {
                        break l1;
                    }
                    i = i + weiter - 1;
                    weiter /= 2;
                    continue;
                }
                if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                    continue;
                }
                int hilf = i + weiter;
                int j = i;
                while (j < hilf) {
                    if (ypress < boxTop[j]) {
                        break l1;
                    }
                    if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                        j++;
                    } else {
                        for (int g = 0; g < firstNames.length; g++) {
                            if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                                showvorname1 = firstNames[g];
                                shownachname1 = lastNames[g];
                                showfieldpos = fieldPositions[g];
                                namepos = j + 1;
                                if (namepos % 2 == 0) {
                                    ath2x = nameX[g];
                                    ath2y = nameY[g];
                                } else {
                                    ath1x = nameX[g];
                                    ath1y = nameY[g];
                                }
                                lastindex = j;
                                break;
                            }
                        }

                        break l1;
                    }
                }
                break;
            }
        }

        if (namepos > 0) {
            int lookfor = 0;
            if (namepos % 2 == 0) {
                lookfor = namepos - 1;
            } else {
                lookfor = namepos + 1;
            }
            int g = 0;

            while (g < fieldPositions.length) {
                if (fieldPositions[g] == lookfor) {
                    showvorname2 = firstNames[g];
                    shownachname2 = lastNames[g];
                    if (namepos % 2 == 0) {
                        ath1x = nameX[g];
                        ath1y = nameY[g];
                    } else {
                        ath2x = nameX[g];
                        ath2y = nameY[g];
                    }
                    break;
                }

                g++;
            }

            Athlete ath1 = new Athlete();
            Athlete ath2 = new Athlete();
            if (!categoryInfo.getTeam().equals("t")) {
                if (!showvorname1.equals("")) {
                    ath1 = AthleteDao.findByName(showvorname1 + " " + shownachname1.substring(0, shownachname1.indexOf(32)));
                }

                if (!showvorname2.equals("")) {
                    ath2 = AthleteDao.findByName(showvorname2 + " " + shownachname2.substring(0, shownachname2.indexOf(32)));
                }
            } else {
                if (!showvorname1.equals("")) {
                    String teamname = showvorname1 + shownachname1;

                    try {
                        teamname = teamname.substring(0, teamname.indexOf(41) + 1);
                    } catch (Exception exception1) {
                    }

                    ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), EventData.getInstance().getNumber(), categoryInfo.getCategoryNumber()));
                    ath1.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(), EventData.getInstance().getNumber(), categoryInfo.getCategoryNumber()));
                    ath1.setName(teamname.substring(0, teamname.indexOf(40)));
                }

                if (!showvorname2.equals("")) {
                    String teamname = showvorname2 + shownachname2;

                    try {
                        teamname = teamname.substring(0, teamname.indexOf(41) + 1);
                    } catch (Exception exception2) {
                    }

                    ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), EventData.getInstance().getNumber(), categoryInfo.getCategoryNumber()));
                    ath2.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(), EventData.getInstance().getNumber(), categoryInfo.getCategoryNumber()));
                    ath2.setName(teamname.substring(0, teamname.indexOf(40)));
                }
            }

            for (int i = lastindex; i < boxLeft.length; i++) {
                if (boxLeft[i] + 5 > ath1x && boxLeft[i] + 5 < ath1x + 290 && boxTop[i] + 12 > ath1y && boxTop[i] + 12 < ath2y) {
                    tarx = boxLeft[i] + 5;
                    tary = boxTop[i] + 12;
                    break;
                }
            }

            if (!CrossCheck.isCrossBlocked(delcompList, ath1, ath2, delcompOther)) {
                return;
            }

            String matchid = MatchIdCodec.encodeMatchId(categoryInfo.getCategoryNumber(), Integer.parseInt(pool), tableType, showfieldpos, 1);
            // Argument order matches showPairAt: the odd-field competitor first, coordinates boxed
            // as Integer values.
            if (namepos % 2 == 0) {
                MatchDisplayUpdater.updateMatchDisplay(ath2, ath1, categoryInfo, this, Integer.valueOf(ath1x), Integer.valueOf(ath1y), Integer.valueOf(ath2x), Integer.valueOf(ath2y), Integer.valueOf(tarx), Integer.valueOf(tary), matchid, competitionSettings);
            } else {
                MatchDisplayUpdater.updateMatchDisplay(ath1, ath2, categoryInfo, this, Integer.valueOf(ath1x), Integer.valueOf(ath1y), Integer.valueOf(ath2x), Integer.valueOf(ath2y), Integer.valueOf(tarx), Integer.valueOf(tary), matchid, competitionSettings);
            }
        }

    }

    /**
     * Clears the name in the clicked box when the box is occupied, its field has a tree node with
     * two children, at least one child field is occupied, and the round-robin eligibility check
     * passes. Used when moving is not allowed.
     */
    private void deleteCompetitorAt(int xpress, int ypress) {
        int weiter = firstColumn;

        // Same column walk as the other locators; every return on a miss leaves the draw
        // unchanged.
        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            // The exit test comes first, so this do-while works as a while loop; break l1 leaves
            // the outer for and ends the method.
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                boolean check = true;
                // Field j + 1 must hold a competitor; an empty box ends the method at once.
                if (!FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    check = false;
                }
                if (!check) {
                    return;
                }
                for (int g = 0; g < firstNames.length; g++) {
                    if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                        // The found node is reset before each search, so a result from an earlier
                        // call cannot be reused.
                        TreeNode n = null;
                        searchTree.setFoundNode(n);
                        searchTree.setStopSearch(false);
                        searchTree.findByKey(fieldPositions[g], null);
                        n = searchTree.getFoundNode();
                        boolean delallowed = true;
                        // A field without a tree node, or whose node lacks two children, cannot be
                        // cleared.
                        if (n == null || !n.hasBothChildren()) {
                            delallowed = false;
                        }
                        boolean haschild1 = true;
                        boolean haschild2 = true;
                        if (delallowed) {
                            boolean foundkey = false;
                            // Each child's key is looked up among the occupied field numbers; if
                            // neither child field is occupied the clear is refused.
                            for (int e = 0; e < fieldPositions.length; e++)
                                if (fieldPositions[e] == n.getChildren()[0].getKey()) {
                                    foundkey = true;
                                    break;
                                }

                            if (!foundkey) {
                                haschild1 = false;
                            }
                        }
                        if (delallowed) {
                            boolean foundkey = false;
                            for (int e = 0; e < fieldPositions.length; e++) {
                                if (fieldPositions[e] == n.getChildren()[1].getKey()) {
                                    foundkey = true;
                                    break;
                                }
                            }
                            if (!foundkey) {
                                haschild2 = false;
                            }
                        }
                        if (delallowed && !haschild1 && !haschild2) {
                            delallowed = false;
                        }
                        // Round-robin code 4 uses the double-elimination check instead of
                        // isAthleteAllowed; for codes 7 and 8 isAthleteAllowed runs first and the
                        // double-elimination result then replaces it.
                        if (delallowed) {
                            if (competitionSettings.getRoundRobin() != 4) {
                                delallowed = isAthleteAllowed(categoryInfo, pool, firstNames[g], lastNames[g]);
                            }
                            if (competitionSettings.getRoundRobin() == 4) {
                                delallowed = isDoubleEliminationAllowed(categoryInfo, pool, firstNames[g], lastNames[g]);
                            }
                            if (competitionSettings.getRoundRobin() == 7) {
                                delallowed = isDoubleEliminationAllowed(categoryInfo, pool, firstNames[g], lastNames[g]);
                            }
                            if (competitionSettings.getRoundRobin() == 8) {
                                delallowed = isDoubleEliminationAllowed(categoryInfo, pool, firstNames[g], lastNames[g]);
                            }
                            // Clearing empties both names and sets the field number to 0 but keeps
                            // nameX and nameY, so the slot is free for the next drop or add.
                            if (delallowed) {
                                firstNames[g] = "";
                                lastNames[g] = "";
                                fieldPositions[g] = 0;
                                // The change is written only when autoSave is set; otherwise only
                                // the arrays change.
                                if (autoSave) {
                                    updateDrawChanges(categoryInfo, firstNames, lastNames, fieldPositions, nameX, nameY, pool, tableType);
                                }
                            }
                        }
                        // Repaints once the name is found, whether or not the clear was allowed.
                        repaint();
                        return;
                    }
                }

                return;
            } while (true);
        }

    }

    /**
     * Looser variant used when moving is allowed: the box must be occupied and its field must
     * exist in the tree, with no child or eligibility check.
     */
    private void deleteSlotAt(int xpress, int ypress) {
        int weiter = firstColumn;

        // Same column walk; a miss returns with nothing changed.
        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                boolean check = true;
                if (!FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    check = false;
                }
                if (!check) {
                    return;
                }
                for (int g = 0; g < firstNames.length; g++) {
                    if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                        TreeNode n = null;
                        searchTree.setFoundNode(n);
                        searchTree.setStopSearch(false);
                        searchTree.findByKey(fieldPositions[g], null);
                        n = searchTree.getFoundNode();
                        boolean delallowed = true;
                        // Only a missing tree node blocks the clear.
                        if (n == null) {
                            delallowed = false;
                        }
                        if (delallowed && delallowed) {
                            firstNames[g] = "";
                            lastNames[g] = "";
                            fieldPositions[g] = 0;
                            if (autoSave) {
                                updateDrawChanges(categoryInfo, firstNames, lastNames, fieldPositions, nameX, nameY, pool, tableType);
                            }
                        }
                        repaint();
                        return;
                    }
                }

                return;
            } while (true);
        }

        return;
    }

    /**
     * Picks the name in the box under the point as drag source and records its anchor and field
     * number. The selection is cleared first, so a press outside every named box leaves nothing
     * selected and the next drop is refused.
     */
    private void selectForDrag(int xm, int ym) {
        selectedFirstName = "";
        selectedLastName = "";
        int weiter = firstColumn;

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xm < boxLeft[i]) {
                return;
            }
            if (xm > boxLeft[i] && xm > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xm <= boxLeft[i] || xm >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ym < boxTop[j]) {
                    return;
                }
                if ((ym > boxTop[j] && ym > boxBottom[j]) || ym <= boxTop[j] || ym >= boxBottom[j]) {
                    j++;
                    continue;
                }
                // A cleared slot keeps its point, so it can match here with empty names; the drop
                // then refuses because the selection is empty.
                for (int g = 0; g < firstNames.length; g++) {
                    if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                        selectedFirstName = firstNames[g];
                        selectedLastName = lastNames[g];
                        sourceX = boxLeft[i] + 5;
                        sourceY = boxTop[j] + 12;
                        sourcePos = j + 1;
                        return;
                    }
                }

                return;
            } while (true);
        }

    }

    /**
     * Copies the selected competitor into the empty box under the point, then saves, runs
     * assignTwoPlaces and sends the record and winner messages. The source slot is not changed, so
     * the competitor then stands in both boxes.
     */
    private void dropCompetitorAt(int xm, int ym) {
        int weiter = firstColumn;
        int namepos = 0;
        String showvorname = "";
        String shownachname = "";

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xm < boxLeft[i]) {
                return;
            }
            if (xm > boxLeft[i] && xm > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xm <= boxLeft[i] || xm >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ym < boxTop[j]) {
                    return;
                }
                if ((ym > boxTop[j] && ym > boxBottom[j]) || ym <= boxTop[j] || ym >= boxBottom[j]) {
                    j++;
                    continue;
                }
                // The drop anchor is set before the checks, so it holds the target even when the
                // drop is refused.
                dropX = boxLeft[i] + 5;
                dropY = boxTop[j] + 12;
                boolean check = true;
                // Checks run in order, each only while the earlier ones passed: the target field
                // must be empty, a competitor must be selected, FieldChecks must accept the
                // horizontal and vertical step from the source, and isAthleteAllowed must pass.
                if (FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    check = false;
                }
                if (check && (selectedFirstName.equals("") || selectedLastName.equals(""))) {
                    check = false;
                }
                if (check && FieldChecks.isFarJump(sourceX, dropX)) {
                    check = false;
                }
                if (check && FieldChecks.isYJumpInvalid(sourcePos, sourceY, dropY, boxTop)) {
                    check = false;
                }
                if (check) {
                    check = isAthleteAllowed(categoryInfo, pool, selectedFirstName, selectedLastName);
                }
                if (check) {
                    // A competitor on either list, compared by abbreviated name, cannot be moved;
                    // the lists are merged into a fresh copy so neither field changes.
                    ArrayList<String> delcompAll = new ArrayList<>(delcompList);
                    delcompAll.addAll(delcompOther);
                    if (!delcompAll.contains(DisplayNameUtil.abbreviatedName(categoryInfo, selectedFirstName + " " + selectedLastName, true))) {
                        for (int g = 0; g < firstNames.length; g++) {
                            // The first empty slot receives the copy. The dropX > sourceX test is
                            // the same for every slot, so a drop in or left of the source column
                            // fills nothing.
                            if (firstNames[g].equals("") && dropX > sourceX) {
                                firstNames[g] = selectedFirstName;
                                lastNames[g] = selectedLastName;
                                nameX[g] = dropX;
                                nameY[g] = dropY;
                                fieldPositions[g] = j + 1;
                                repaint();
                                // Selection and drop anchor are cleared after the move; sourcePos
                                // is kept because the messages below still need the source field.
                                selectedFirstName = "";
                                selectedLastName = "";
                                dropX = 0;
                                dropY = 0;
                                sourceX = 0;
                                if (autoSave) {
                                    updateDrawChanges(categoryInfo, firstNames, lastNames, fieldPositions, nameX, nameY, pool, tableType);
                                }
                                // Except for round-robin code 4, assignTwoPlaces receives the
                                // arrays, the new slot g, the slot count, both codes and a fresh
                                // merged list, after the draw has been saved.
                                if (competitionSettings.getRoundRobin() != 4) {
                                    delcompAll = new ArrayList<>(delcompList);
                                    delcompAll.addAll(delcompOther);
                                    assignTwoPlaces(categoryInfo, firstNames, lastNames, fieldPositions, g, firstNames.length, competitionSettings.getRoundRobin(), competitionSettings.getDrawMode(), delcompAll);
                                }
                                // The record message carries the new field number, the slot count,
                                // the matches left in the tree and a text of the form
                                // "Final;<index>;Posold;<source field>". Example: a move from
                                // field 5 whose final index is 0 sends "Final;0;Posold;5".
                                ActionMessages.sendWinnerAction(categoryInfo, pool, firstNames[g], lastNames[g], fieldPositions[g], fieldPositions.length, 1, "Draw_Record_Action", MatchCounter.countTreeMatchesLeft(searchTree, fieldPositions), countPool, "Final;" + FinalsIndex.isFinalIndex(fieldPositions[g], tableType, countPool, competitionSettings.getRoundRobin()) + ";Posold;" + sourcePos);
                                // The opponent is the other field of the source pair: source 5
                                // gives 6, source 6 gives 5.
                                namepos = sourcePos;
                                int lookfor = 0;
                                if (namepos > 0) {
                                    if (namepos % 2 == 0)
                                        lookfor = namepos - 1;
                                    else
                                        lookfor = namepos + 1;
                                    for (int b = 0; b < fieldPositions.length; b++) {
                                        if (fieldPositions[b] == lookfor) {
                                            showvorname = firstNames[b];
                                            shownachname = lastNames[b];
                                            break;
                                        }
                                    }

                                }
                                // A winner message with both names is sent only when the opponent
                                // field holds a name; otherwise only the mover's name goes out
                                // through sendWinnerAkaAction.
                                if (!showvorname.equals("") && !shownachname.equals("")) {
                                    String matchid = MatchIdCodec.encodeMatchId(categoryInfo.getCategoryNumber(), Integer.parseInt(pool), tableType, sourcePos, 1);
                                    // getPartnerCoords returns the other field's point, so
                                    // akacoordinates is the opponent's name point and
                                    // aocoordinates the mover's own.
                                    int[] akacoordinates = getPartnerCoords(sourcePos);
                                    int[] aocoordinates = getPartnerCoords(lookfor);
                                    // Points are sent only when the points map exists and both
                                    // name points were found and have entries; otherwise the names
                                    // are sent without points.
                                    if (pointsMap != null && akacoordinates[0] > 0 && akacoordinates[1] > 0 && aocoordinates[0] > 0 && aocoordinates[1] > 0 && pointsMap.containsKey(akacoordinates[0] + "+" + akacoordinates[1]) && pointsMap.containsKey(aocoordinates[0] + "+" + aocoordinates[1])) {
                                        int pointsaka = pointsMap.get(akacoordinates[0] + "+" + akacoordinates[1]).intValue();
                                        int pointsao = pointsMap.get(aocoordinates[0] + "+" + aocoordinates[1]).intValue();
                                        String wtype = "";
                                        // The win type is read at the mover's point and widened
                                        // from short code to title; an empty title or a thrown
                                        // lookup keeps the short code.
                                        if (wintypeMap != null && wintypeMap.containsKey(aocoordinates[0] + "+" + aocoordinates[1])) {
                                            wtype = wintypeMap.get(aocoordinates[0] + "+" + aocoordinates[1]);
                                            try {
                                                if (wtype != null && !wtype.equals("")) {
                                                    String wtype_long = WinTypeDao.getWinTypeTitleByShortName(wtype);
                                                    if (!wtype_long.equals("")) {
                                                        wtype = wtype_long;
                                                    }
                                                }
                                            } catch (Exception exception) {
                                            }
                                        }
                                        // Both branches list the odd-field competitor first with
                                        // its own points: for an even source the opponent is odd,
                                        // for an odd source the mover is.
                                        if (sourcePos % 2 == 0) {
                                            ActionMessages.sendWinnerWithPoints(categoryInfo, showvorname + " " + shownachname, firstNames[g] + " " + lastNames[g], "Winner_Action_AO", matchid, pointsaka, pointsao, wtype);
                                        } else {
                                            ActionMessages.sendWinnerWithPoints(categoryInfo, firstNames[g] + " " + lastNames[g], showvorname + " " + shownachname, "Winner_Action_AKA", matchid, pointsao, pointsaka, wtype);
                                        }
                                    } else if (sourcePos % 2 == 0) {
                                        ActionMessages.sendWinnerByName(categoryInfo, showvorname + " " + shownachname, firstNames[g] + " " + lastNames[g], "Winner_Action_AO", matchid);
                                    } else {
                                        ActionMessages.sendWinnerByName(categoryInfo, firstNames[g] + " " + lastNames[g], showvorname + " " + shownachname, "Winner_Action_AKA", matchid);
                                    }
                                } else {
                                    ActionMessages.sendWinnerAkaAction(categoryInfo, firstNames[g] + " " + lastNames[g]);
                                }
                                // For codes 4, 7 and 8 the draw is re-initialised from stored
                                // field positions on a SwingWorker thread, and then a message
                                // built from slot 0 is sent. The worker reads the arrays when it
                                // runs, not when it is created.
                                if (competitionSettings.getRoundRobin() == 4 || competitionSettings.getRoundRobin() == 7 || competitionSettings.getRoundRobin() == 8) {
                                    try {
                                        (new SwingWorker() {
                                            protected String runTask() {
                                                DrawInitializer.initialize(categoryInfo, DoubleEliminationDao.loadFieldPositions(categoryInfo, EventData.getInstance().getNumber()));
                                                try {
                                                    ActionMessages.sendWinnerAction(categoryInfo, "1", firstNames[0], lastNames[0], fieldPositions[0], fieldPositions.length, 7, "DoubleElimination_Action", 0, 1, "Final;0");
                                                } catch (Exception exception1) {
                                                }
                                                return "";
                                            }

                                            @Override
                                            protected void done() {
                                            }

                                            @Override
                                            protected Object doInBackground() throws Exception {
                                                // An exception thrown outside the inner try ends up
                                                // as the worker's result, which nothing reads, so it
                                                // is not reported.
                                                return runTask();
                                            }

                                        }).execute();
                                    } catch (Exception exception1) {
                                    }
                                }
                                // With draw mode 9 or 13 and a target field that FinalsIndex
                                // places in the semi-final range, the repechage frames are
                                // refreshed in the background.
                                if ((competitionSettings.getDrawMode() == 9 || competitionSettings.getDrawMode() == 13) && FinalsIndex.isSemiFinalRange(fieldPositions[g], tableType, countPool, competitionSettings.getRoundRobin()) == 1) {
                                    try {
                                        (new SwingWorker() {
                                            protected String runTask() {
                                                RepechageUpdater.refreshFrames(categoryInfo, competitionSettings);
                                                return "";
                                            }

                                            @Override
                                            protected void done() {
                                            }

                                            @Override
                                            protected Object doInBackground() throws Exception {
                                                return runTask();
                                            }

                                        }).execute();
                                    } catch (Exception exception2) {
                                    }
                                }
                                // Only one slot is filled; the method ends after the first.
                                return;
                            }
                        }
                    }
                }

                // Reached when a check failed or no slot qualified; the selection stays set until
                // the next press replaces it.
                return;
            } while (true);
        }

    }

    /**
     * Variant used when moving is allowed: the target must be empty, a competitor selected and the
     * delete lists still apply, but there is no distance, direction or isAthleteAllowed check, so
     * a name can be placed in any empty box. All follow-up steps match dropCompetitorAt.
     */
    private void dropCompetitorNoShift(int xm, int ym) {
        int weiter = firstColumn;
        int namepos = 0;
        String showvorname = "";
        String shownachname = "";

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xm < boxLeft[i]) {
                return;
            }
            if (xm > boxLeft[i] && xm > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xm <= boxLeft[i] || xm >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ym < boxTop[j]) {
                    return;
                }
                if ((ym > boxTop[j] && ym > boxBottom[j]) || ym <= boxTop[j] || ym >= boxBottom[j]) {
                    j++;
                    continue;
                }
                dropX = boxLeft[i] + 5;
                dropY = boxTop[j] + 12;
                boolean check = true;
                if (FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    check = false;
                }
                if (check && (selectedFirstName.equals("") || selectedLastName.equals(""))) {
                    check = false;
                }
                if (check) {
                    ArrayList<String> delcompAll = new ArrayList<>(delcompList);
                    delcompAll.addAll(delcompOther);
                    if (!delcompAll.contains(DisplayNameUtil.abbreviatedName(categoryInfo, selectedFirstName + " " + selectedLastName, true))) {
                        for (int g = 0; g < firstNames.length; g++) {
                            // Unlike dropCompetitorAt, any empty slot qualifies, whichever way the
                            // drop went.
                            if (firstNames[g].equals("")) {
                                firstNames[g] = selectedFirstName;
                                lastNames[g] = selectedLastName;
                                nameX[g] = dropX;
                                nameY[g] = dropY;
                                fieldPositions[g] = j + 1;
                                repaint();
                                selectedFirstName = "";
                                selectedLastName = "";
                                dropX = 0;
                                dropY = 0;
                                sourceX = 0;
                                if (autoSave) {
                                    updateDrawChanges(categoryInfo, firstNames, lastNames, fieldPositions, nameX, nameY, pool, tableType);
                                }
                                // Same follow-up as the strict drop: assignTwoPlaces for every
                                // code except 4, with a fresh merged delete list.
                                if (competitionSettings.getRoundRobin() != 4) {
                                    delcompAll = new ArrayList<>(delcompList);
                                    delcompAll.addAll(delcompOther);
                                    assignTwoPlaces(categoryInfo, firstNames, lastNames, fieldPositions, g, firstNames.length, competitionSettings.getRoundRobin(), competitionSettings.getDrawMode(), delcompAll);
                                }
                                ActionMessages.sendWinnerAction(categoryInfo, pool, firstNames[g], lastNames[g], fieldPositions[g], fieldPositions.length, 1, "Draw_Record_Action", MatchCounter.countTreeMatchesLeft(searchTree, fieldPositions), countPool, "Final;" + FinalsIndex.isFinalIndex(fieldPositions[g], tableType, countPool, competitionSettings.getRoundRobin()) + ";Posold;" + sourcePos);
                                namepos = sourcePos;
                                int lookfor = 0;
                                if (namepos > 0) {
                                    if (namepos % 2 == 0)
                                        lookfor = namepos - 1;
                                    else
                                        lookfor = namepos + 1;
                                    for (int b = 0; b < fieldPositions.length; b++) {
                                        if (fieldPositions[b] == lookfor) {
                                            showvorname = firstNames[b];
                                            shownachname = lastNames[b];
                                            break;
                                        }
                                    }

                                }
                                if (!showvorname.equals("") && !shownachname.equals("")) {
                                    String matchid = MatchIdCodec.encodeMatchId(categoryInfo.getCategoryNumber(), Integer.parseInt(pool), tableType, sourcePos, 1);
                                    int[] akacoordinates = getPartnerCoords(sourcePos);
                                    int[] aocoordinates = getPartnerCoords(lookfor);
                                    if (pointsMap != null && akacoordinates[0] > 0 && akacoordinates[1] > 0 && aocoordinates[0] > 0 && aocoordinates[1] > 0 && pointsMap.containsKey(akacoordinates[0] + "+" + akacoordinates[1]) && pointsMap.containsKey(aocoordinates[0] + "+" + aocoordinates[1])) {
                                        int pointsaka = pointsMap.get(akacoordinates[0] + "+" + akacoordinates[1]).intValue();
                                        int pointsao = pointsMap.get(aocoordinates[0] + "+" + aocoordinates[1]).intValue();
                                        String wtype = "";
                                        if (wintypeMap != null && wintypeMap.containsKey(aocoordinates[0] + "+" + aocoordinates[1])) {
                                            wtype = wintypeMap.get(aocoordinates[0] + "+" + aocoordinates[1]);
                                            try {
                                                if (wtype != null && !wtype.equals("")) {
                                                    String wtype_long = WinTypeDao.getWinTypeTitleByShortName(wtype);
                                                    if (!wtype_long.equals("")) {
                                                        wtype = wtype_long;
                                                    }
                                                }
                                            } catch (Exception exception) {
                                            }
                                        }
                                        if (sourcePos % 2 == 0) {
                                            ActionMessages.sendWinnerWithPoints(categoryInfo, showvorname + " " + shownachname, firstNames[g] + " " + lastNames[g], "Winner_Action_AO", matchid, pointsaka, pointsao, wtype);
                                        } else {
                                            ActionMessages.sendWinnerWithPoints(categoryInfo, firstNames[g] + " " + lastNames[g], showvorname + " " + shownachname, "Winner_Action_AKA", matchid, pointsao, pointsaka, wtype);
                                        }
                                    } else if (sourcePos % 2 == 0) {
                                        ActionMessages.sendWinnerByName(categoryInfo, showvorname + " " + shownachname, firstNames[g] + " " + lastNames[g], "Winner_Action_AO", matchid);
                                    } else {
                                        ActionMessages.sendWinnerByName(categoryInfo, firstNames[g] + " " + lastNames[g], showvorname + " " + shownachname, "Winner_Action_AKA", matchid);
                                    }
                                } else {
                                    ActionMessages.sendWinnerAkaAction(categoryInfo, firstNames[g] + " " + lastNames[g]);
                                }
                                if (competitionSettings.getRoundRobin() == 4 || competitionSettings.getRoundRobin() == 7 || competitionSettings.getRoundRobin() == 8) {
                                    try {
                                        (new SwingWorker() {
                                            protected String runTask() {
                                                DrawInitializer.initialize(categoryInfo, DoubleEliminationDao.loadFieldPositions(categoryInfo, EventData.getInstance().getNumber()));
                                                try {
                                                    ActionMessages.sendWinnerAction(categoryInfo, "1", firstNames[0], lastNames[0], fieldPositions[0], fieldPositions.length, 7, "DoubleElimination_Action", 0, 1, "Final;0");
                                                } catch (Exception exception1) {
                                                }
                                                return "";
                                            }

                                            @Override
                                            protected void done() {
                                            }

                                            @Override
                                            protected Object doInBackground() throws Exception {
                                                return runTask();
                                            }

                                        }).execute();
                                    } catch (Exception exception1) {
                                    }
                                }
                                if ((competitionSettings.getDrawMode() == 9 || competitionSettings.getDrawMode() == 13) && FinalsIndex.isSemiFinalRange(fieldPositions[g], tableType, countPool, competitionSettings.getRoundRobin()) == 1) {
                                    try {
                                        (new SwingWorker() {
                                            protected String runTask() {
                                                RepechageUpdater.refreshFrames(categoryInfo, competitionSettings);
                                                return "";
                                            }

                                            @Override
                                            protected void done() {
                                            }

                                            @Override
                                            protected Object doInBackground() throws Exception {
                                                return runTask();
                                            }

                                        }).execute();
                                    } catch (Exception exception2) {
                                    }
                                }
                                return;
                            }
                        }
                    }
                }

                return;
            } while (true);
        }

    }

    /**
     * Toggles the occupied competitor's name on delcompList and stores the change through
     * DrawQueries. Reached through the cancel-competitor menu command.
     */
    private void toggleFirstList(int xpress, int ypress) {
        int weiter = firstColumn;

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                boolean check = true;
                if (!FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    check = false;
                }
                if (check) {
                    for (int g = 0; g < firstNames.length; g++) {
                        if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                            // As a side effect the selection fields now hold this competitor; the
                            // next press replaces them.
                            selectedFirstName = firstNames[g];
                            selectedLastName = lastNames[g];
                            // The athlete is resolved from the joined display name, and the list
                            // holds that athlete's name rather than the raw display text.
                            Athlete ath = CompetitorFactory.resolveCompetitor(categoryInfo, firstNames[g] + " " + lastNames[g], true);
                            // Listed already: restore and remove. Otherwise mark and add; in
                            // system mode "0" the name also leaves delcompOther, so it ends up on
                            // one list only.
                            if (delcompList.contains(ath.getName())) {
                                DrawQueries.restoreEntry(categoryInfo, ath);
                                delcompList.remove(ath.getName());
                            } else {
                                DrawQueries.markCompetitorDeleted(categoryInfo, ath);
                                delcompList.add(ath.getName());
                                if (AppSettings.getSystemMode().equals("0")) {
                                    delcompOther.remove(ath.getName());
                                }
                            }
                            repaint();
                            return;
                        }
                    }

                    return;
                }
                return;
            } while (true);
        }

    }

    /**
     * Toggles the name on delcompOther; reached through the Cross BLOCK command only after the
     * confirmation dialog returns 0.
     */
    private void toggleSecondList(int xpress, int ypress) {
        int weiter = firstColumn;

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                boolean check = true;
                if (!FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    check = false;
                }
                if (check) {
                    for (int g = 0; g < firstNames.length; g++) {
                        if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                            selectedFirstName = firstNames[g];
                            selectedLastName = lastNames[g];
                            Athlete ath = CompetitorFactory.resolveCompetitor(categoryInfo, firstNames[g] + " " + lastNames[g], true);
                            // Adding always removes the name from delcompList as well; restoring
                            // only removes it from delcompOther.
                            if (delcompOther.contains(ath.getName())) {
                                DrawQueries.restoreEntry(categoryInfo, ath);
                                delcompOther.remove(ath.getName());
                            } else {
                                DrawQueries.markAdminDeleted(categoryInfo, ath);
                                delcompOther.add(ath.getName());
                                delcompList.remove(ath.getName());
                            }
                            repaint();
                            return;
                        }
                    }

                    return;
                }
                return;
            } while (true);
        }

    }

    /**
     * Stores a point value for the occupied box under the point. Individuals are stored by
     * registration number and teams by name, each with field number and pool.
     */
    private void setPointsAt(int xpress, int ypress, int point) {
        int weiter = firstColumn;

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                boolean check = true;
                if (!FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    check = false;
                }
                if (check) {
                    // In single-user mode the draw is written first, before the points are stored.
                    if (singleUserMode) {
                        updateDrawChanges(categoryInfo, firstNames, lastNames, fieldPositions, nameX, nameY, pool, tableType);
                    }
                    for (int g = 0; g < firstNames.length; g++) {
                        if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                            selectedFirstName = firstNames[g];
                            selectedLastName = lastNames[g];
                            // The competitor is resolved from the joined display name so its
                            // registration number or team name can key the stored points.
                            Athlete ath = CompetitorFactory.resolveCompetitor(categoryInfo, firstNames[g] + " " + lastNames[g], true);
                            if (!categoryInfo.getTeam().equals("t")) {
                                ResultQueries2.setIndividualPoints(categoryInfo.getCategoryNumber(), ath.getRegistrationNumber(), fieldPositions[g], pool, point);
                            } else {
                                ResultQueries2.setTeamPoints(categoryInfo.getCategoryNumber(), ath.getName(), fieldPositions[g], pool, point);
                            }
                            // The cache is updated too, so the repaint shows the value without a
                            // reload; when points display is off the map is null and only the
                            // stored value changes.
                            if (AppSettings.getShowPointsOnDraws().equals("true") && pointsMap != null) {
                                pointsMap.put(nameX[g] + "+" + nameY[g], point);
                            }
                            repaint();
                            return;
                        }
                    }

                    return;
                }
                return;
            } while (true);
        }

    }

    /**
     * Removes the stored points of the occupied box under the point, following setPointsAt step
     * for step.
     */
    private void clearPointsAt(int xpress, int ypress) {
        int weiter = firstColumn;

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                boolean check = true;
                if (!FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    check = false;
                }
                if (check) {
                    // Same single-user write of the draw before the points are cleared.
                    if (singleUserMode) {
                        updateDrawChanges(categoryInfo, firstNames, lastNames, fieldPositions, nameX, nameY, pool, tableType);
                    }
                    for (int g = 0; g < firstNames.length; g++) {
                        if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                            selectedFirstName = firstNames[g];
                            selectedLastName = lastNames[g];
                            Athlete ath = CompetitorFactory.resolveCompetitor(categoryInfo, firstNames[g] + " " + lastNames[g], true);
                            if (!categoryInfo.getTeam().equals("t")) {
                                ResultQueries2.clearIndividualPoints(categoryInfo.getCategoryNumber(), ath.getRegistrationNumber(), fieldPositions[g], pool);
                            } else {
                                ResultQueries2.clearTeamPoints(categoryInfo.getCategoryNumber(), ath.getName(), fieldPositions[g], pool);
                            }
                            // The cached entry is removed so the repaint no longer shows points
                            // for this name.
                            if (AppSettings.getShowPointsOnDraws().equals("true") && pointsMap != null) {
                                pointsMap.remove(nameX[g] + "+" + nameY[g]);
                            }
                            repaint();
                            return;
                        }
                    }

                    return;
                }
                return;
            } while (true);
        }

    }

    /**
     * Stores a kata id for the occupied box, caches its name for display and pushes the name to
     * the kata app match and, where it matches, the small fight view.
     */
    private void setKataAt(int xpress, int ypress, String id, String kata) {
        int weiter = firstColumn;

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                boolean check = true;
                if (!FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    check = false;
                }
                if (check) {
                    if (singleUserMode) {
                        updateDrawChanges(categoryInfo, firstNames, lastNames, fieldPositions, nameX, nameY, pool, tableType);
                    }
                    for (int g = 0; g < firstNames.length; g++) {
                        if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                            selectedFirstName = firstNames[g];
                            selectedLastName = lastNames[g];
                            Athlete ath = CompetitorFactory.resolveCompetitor(categoryInfo, firstNames[g] + " " + lastNames[g], true);
                            if (!categoryInfo.getTeam().equals("t")) {
                                ResultQueries2.setIndividualKata(categoryInfo.getCategoryNumber(), ath.getRegistrationNumber(), fieldPositions[g], pool, id);
                            } else {
                                ResultQueries2.setTeamKata(categoryInfo.getCategoryNumber(), ath.getName(), fieldPositions[g], pool, id);
                            }
                            if (AppSettings.getShowKataOnDraws().equals("true") && kataMap != null) {
                                kataMap.put(nameX[g] + "+" + nameY[g], kata);
                            }
                            // Even field numbers feed the blue side and odd ones the red side, the
                            // same pair order used elsewhere in this class.
                            if (fieldPositions[g] % 2 == 0) {
                                MainFrame.getInstance().getKatappMatch().setKataBlue(kata);
                            } else {
                                MainFrame.getInstance().getKatappMatch().setKataRed(kata);
                            }
                            // The small view is updated only when its stored point for that side
                            // equals this name's point.
                            if (MainFrame.getInstance().getShowFightSmall() != null) {
                                if (fieldPositions[g] % 2 == 0) {
                                    if (MainFrame.getInstance().getShowFightSmall().getAoX() == nameX[g] && MainFrame.getInstance().getShowFightSmall().getAoY() == nameY[g]) {
                                        MainFrame.getInstance().getShowFightSmall().updateAoNote(kata);
                                    }
                                } else if (MainFrame.getInstance().getShowFightSmall().getAkaX() == nameX[g] && MainFrame.getInstance().getShowFightSmall().getAkaY() == nameY[g]) {
                                    MainFrame.getInstance().getShowFightSmall().updateAkaNote(kata);
                                }
                            }
                            repaint();
                            return;
                        }
                    }

                    return;
                }
                return;
            } while (true);
        }

    }

    /**
     * Clears the stored kata of the occupied box and drops it from the cache; the kata app match
     * and small view are not changed here.
     */
    private void removeKataAt(int xpress, int ypress) {
        int weiter = firstColumn;

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                boolean check = true;
                if (!FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    check = false;
                }
                if (check) {
                    if (singleUserMode) {
                        updateDrawChanges(categoryInfo, firstNames, lastNames, fieldPositions, nameX, nameY, pool, tableType);
                    }
                    for (int g = 0; g < firstNames.length; g++) {
                        if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                            selectedFirstName = firstNames[g];
                            selectedLastName = lastNames[g];
                            Athlete ath = CompetitorFactory.resolveCompetitor(categoryInfo, firstNames[g] + " " + lastNames[g], true);
                            if (!categoryInfo.getTeam().equals("t")) {
                                ResultQueries2.clearIndividualKata(categoryInfo.getCategoryNumber(), ath.getRegistrationNumber(), fieldPositions[g], pool);
                            } else {
                                ResultQueries2.clearTeamKata(categoryInfo.getCategoryNumber(), ath.getName(), fieldPositions[g], pool);
                            }
                            // Removing the cache entry hides the kata name on the next repaint.
                            if (AppSettings.getShowKataOnDraws().equals("true") && kataMap != null) {
                                kataMap.remove(nameX[g] + "+" + nameY[g]);
                            }
                            repaint();
                            return;
                        }
                    }

                    return;
                }
                return;
            } while (true);
        }

    }

    /**
     * Clears the stored win type of the occupied box, individuals by registration number and teams
     * by name, and drops it from the cache.
     */
    private void removeWintypeAt(int xpress, int ypress) {
        int weiter = firstColumn;

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                boolean check = true;
                if (!FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    check = false;
                }
                if (check) {
                    if (singleUserMode) {
                        updateDrawChanges(categoryInfo, firstNames, lastNames, fieldPositions, nameX, nameY, pool, tableType);
                    }
                    for (int g = 0; g < firstNames.length; g++) {
                        if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                            selectedFirstName = firstNames[g];
                            selectedLastName = lastNames[g];
                            Athlete ath = CompetitorFactory.resolveCompetitor(categoryInfo, firstNames[g] + " " + lastNames[g], true);
                            if (!categoryInfo.getTeam().equals("t")) {
                                ResultQueries2.clearIndividualWintype(categoryInfo.getCategoryNumber(), ath.getRegistrationNumber(), fieldPositions[g], pool);
                            } else {
                                ResultQueries2.clearTeamWintype(categoryInfo.getCategoryNumber(), ath.getName(), fieldPositions[g], pool);
                            }
                            // Removing the cache entry hides the win type on the next repaint.
                            if (AppSettings.getSetShowWinTypeOnDraws().equals("true") && wintypeMap != null) {
                                wintypeMap.remove(nameX[g] + "+" + nameY[g]);
                            }
                            repaint();
                            return;
                        }
                    }

                    return;
                }
                return;
            } while (true);
        }

    }

    /**
     * Moves the competitor at the last mouse point to the next-round box of its pair, as if
     * dragged there. The name is selected first because the partner search and the drop both read
     * sourcePos, sourceX and sourceY.
     */
    private void confirmWinner() {
        selectForDrag(lastMouseX, lastMouseY);
        int tarx = 0;
        int tary = 0;
        // For an empty partner field findPartnerCoords falls back to a box position, so the range
        // below can still be built.
        int[] partner = findPartnerCoords(sourcePos, sourceX, sourceY);
        int ath1x = 0;
        int ath1y = 0;
        int ath2y = 0;
        // ath1x is the odd member's x, and the y range runs from the odd member down to the even
        // one. Example: source field 6 at (105,262) with its partner at (105,212) gives ath1
        // (105,212) and ath2y 262.
        if (sourcePos % 2 == 0) {
            ath1x = partner[0];
            ath1y = partner[1];
            ath2y = sourceY;
        } else {
            ath1x = sourceX;
            ath1y = sourceY;
            ath2y = partner[1];
        }
        // The search starts at index sourcePos, the box after the selected one, and uses the same
        // 290-pixel and between-the-names rule as showPairAt.
        for (int i = sourcePos; i < boxLeft.length; i++)
            if (boxLeft[i] + 5 > ath1x && boxLeft[i] + 5 < ath1x + 290 && boxTop[i] + 12 > ath1y && boxTop[i] + 12 < ath2y) {
                tarx = boxLeft[i] + 5;
                tary = boxTop[i] + 12;
                break;
            }

        // The target anchor lies inside the target box, so the drop's hit test finds it and all
        // drop checks apply. When no box qualified, tarx and tary are 0 and the drop returns at
        // its first test if the first box starts right of x 0.
        dropCompetitorAt(tarx, tary);
    }

    /**
     * Zero relative coordinates ask for the automatic next-round move of the name at (xpress,
     * ypress); otherwise that name is dropped at (xrel, yrel), through all checks of
     * dropCompetitorAt.
     */
    @Override
    public void setWinner(int xpress, int ypress, int xrel, int yrel) {
        if (xrel == 0 && yrel == 0) {
            lastMouseX = xpress;
            lastMouseY = ypress;
            confirmWinner();
        } else {
            selectForDrag(xpress, ypress);
            dropCompetitorAt(xrel, yrel);
        }
    }

    /**
     * Writes both sides' points, each located by its own name point.
     */
    @Override
    public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
        setPointsAt(akax, akay, akapoints);
        setPointsAt(aox, aoy, aopoints);
    }

    /**
     * Returns the partner's name point, or, when the partner field is empty, a box position in the
     * same column: above y for an even field, below y for an odd one. Returns 0,0 if nothing
     * matches.
     */
    private int[] findPartnerCoords(int namepos, int x, int y) {
        int lookfor = 0;
        int[] array = new int[2];
        array[0] = 0;
        array[1] = 0;
        if (namepos % 2 == 0)
            lookfor = namepos - 1;
        else
            lookfor = namepos + 1;
        for (int i = 0; i < fieldPositions.length; i++)
            if (fieldPositions[i] == lookfor) {
                array[0] = nameX[i];
                array[1] = nameY[i];
                break;
            }

        // partner slot still empty: take the nearest box in the same column
        if (array[0] == 0 || array[1] == 0)
            if (namepos % 2 == 0) {
                // Only boxes whose anchor x equals x, that is boxes in the same column, are
                // candidates.
                for (int j = 0; j < fieldPositions.length; j++)
                    if (boxLeft[j] + 5 == x && boxTop[j] + 12 < y && boxTop[j] + 12 > array[1]) {
                        array[0] = boxLeft[j] + 5;
                        array[1] = boxTop[j] + 5;
                    }

                return array;
            } else {
                // bigint is an upper bound on the candidate y; it starts at 10000 and is lowered
                // after each match.
                int bigint = 10000;
                for (int j1 = 0; j1 < fieldPositions.length; j1++)
                    if (boxLeft[j1] + 5 == x && boxTop[j1] + 12 > y && boxTop[j1] + 12 < bigint) {
                        array[0] = boxLeft[j1] + 5;
                        array[1] = boxTop[j1] + 12;
                        bigint = nameY[j1];
                    }

                return array;
            }
        else
            return array;
    }

    /**
     * Returns the name point of the other field in namepos's pair, or 0,0 when that field is
     * empty. Example: namepos 5 looks for field 6 and namepos 6 for field 5; namepos 0 looks for
     * -1 and always yields 0,0.
     */
    public int[] getPartnerCoords(int namepos) {
        int lookfor = 0;
        int[] array = new int[2];
        array[0] = 0;
        array[1] = 0;
        if (namepos % 2 == 0)
            lookfor = namepos - 1;
        else
            lookfor = namepos + 1;
        for (int i = 0; i < fieldPositions.length; i++)
            if (fieldPositions[i] == lookfor) {
                array[0] = nameX[i];
                array[1] = nameY[i];
                break;
            }

        return array;
    }

    /**
     * True when the point lies inside a box whose anchor equals some slot's name point. Only
     * coordinates are compared, so a cleared slot that kept its point still counts.
     */
    private boolean isNameFieldAt(int xpress, int ypress) {
        boolean isfield = false;
        int weiter = firstColumn;

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return isfield;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return isfield;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return isfield;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                for (int g = 0; g < firstNames.length; g++) {
                    if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                        isfield = true;
                        return isfield;
                    }
                }

                return isfield;
            } while (true);
        }

        return isfield;
    }

    /**
     * True when the point lies inside a box and no slot with a non-empty first name sits at its
     * anchor; false outside every box.
     */
    private boolean isEmptyFieldAt(int xpress, int ypress) {
        boolean isfield = false;
        int weiter = firstColumn;

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return isfield;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return isfield;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return isfield;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                isfield = true;
                for (int g = 0; g < firstNames.length; g++) {
                    if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g] && !firstNames[g].equals("")) {
                        isfield = false;
                        return isfield;
                    }
                }

                return isfield;
            } while (true);
        }

        return isfield;
    }

    /**
     * Dispatches popup commands by comparing them with translated labels, acting on the point
     * saved when the popup opened. The tests are independent ifs, so a command equal to several
     * labels runs every matching action.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // Resets the cursor to the default before any action.
        setCursor(new Cursor(0));
        // Both show-pair commands set an edit mode first, 1 for the plain label and 2 for the
        // label ending in " - Pattern", then draw the pair.
        if (cmd.equals(Translator.translate("draw.showpair"))) {
            setEditMode(1);
            showPairAt(lastMouseX, lastMouseY);
        }
        if (cmd.equals(Translator.translate("draw.showpair") + " - Pattern")) {
            setEditMode(2);
            showPairAt(lastMouseX, lastMouseY);
        }
        // The text after the point-panel label is the panel type; it is saved to the settings
        // before setWinnerAt opens the display. Example: with label "L", the command "Lxyz" stores
        // "xyz".
        if (cmd.startsWith(Translator.translate("draw.pointpanel"))) {
            String pptype = cmd.substring(Translator.translate("draw.pointpanel").length());
            AppSettings.setPpType(pptype);
            AppSettings.saveSettings();
            setWinnerAt(lastMouseX, lastMouseY);
        }
        // Uses the same delete variant as a delete-mode release, chosen by the moving setting.
        if (cmd.equals(Translator.translate("draw.write.delete"))) {
            if (AppSettings.getDrawWriteMoveAllow().equals("true")) {
                deleteSlotAt(lastMouseX, lastMouseY);
            } else {
                deleteCompetitorAt(lastMouseX, lastMouseY);
            }
        }
        if (cmd.equals(Translator.translate("draw.write"))) {
            confirmWinner();
        }
        if (cmd.equals(Translator.translate("draw.cancel.competitor"))) {
            toggleFirstList(lastMouseX, lastMouseY);
        }
        // The literal "Cross BLOCK" command runs only when the confirmation dialog returns 0.
        if (cmd.equals("Cross BLOCK") && QuestionDialog.confirm("Attention: " + LabelTranslator.translate("general.tatami") + " mode will not be able to uncross. Do you want to proceed?", this) == 0) {
            toggleSecondList(lastMouseX, lastMouseY);
        }
        if (cmd.equals(Translator.translate("showpoints.delete.points"))) {
            clearPointsAt(lastMouseX, lastMouseY);
        }
        // Points commands have the form "<label>: <n>"; the loop tries each value from
        // PointRange's minimum to its maximum and applies the first exact match, so a value
        // outside that range is ignored.
        if (cmd.indexOf((new StringBuilder()).append(Translator.translate("showpoints.set.points")).append(":").toString()) > -1) {
            for (int i = PointRange.getMinPoints(); i <= PointRange.getMaxPoints(); i++) {
                if (cmd.equals((new StringBuilder()).append(Translator.translate("showpoints.set.points")).append(": ").append(i).toString())) {
                    setPointsAt(lastMouseX, lastMouseY, i);
                    break;
                }
            }
        }
        // Opens the kata chooser with this panel; setLabels stores a kata at the saved point when
        // it is called.
        if (cmd.equals(Translator.translate("kata.choose"))) {
            new ReportLauncher(title, Translator.translate("kata.choose"), this, null, Integer.valueOf(0));
        }
        if (cmd.equals(Translator.translate("kata.remove"))) {
            removeKataAt(lastMouseX, lastMouseY);
        }
        if (cmd.equals(Translator.translate("wintype.delete"))) {
            removeWintypeAt(lastMouseX, lastMouseY);
        }
        // Each of the four app-checker commands passes its own text as the mode, so these strings
        // must match the ones tested in applyModeAt.
        if (cmd.equals("WKF Kata APP Points Checker")) {
            applyModeAt(lastMouseX, lastMouseY, "WKF Kata APP Points Checker");
        }
        if (cmd.equals("Pattern Dualpoint scoring")) {
            applyModeAt(lastMouseX, lastMouseY, "Pattern Dualpoint scoring");
        }
        if (cmd.equals("WT Poomsae APP Points Checker")) {
            applyModeAt(lastMouseX, lastMouseY, "WT Poomsae APP Points Checker");
        }
        if (cmd.equals("Scoring APP Points Checker")) {
            applyModeAt(lastMouseX, lastMouseY, "Scoring APP Points Checker");
        }
        // Opens the manual add frame only for an empty box; setName adds a name at the same saved
        // point when it is called.
        if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
            openManualAdd(lastMouseX, lastMouseY);
        }
        // Win types are the list stored under key 1000 of MainFrame's win-type map; each entry is
        // rebuilt as "<label>: <id> - <translated title>" and compared. On a match the id is cut
        // out between ": " and the first '-', parsed and stored. Example: "W: 12 - Title" yields
        // 12; a parse failure is ignored.
        if (cmd.indexOf((new StringBuilder()).append(Translator.translate("wintype.set")).append(":").toString()) > -1) {
            for (int i = 0; i < ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).size(); i++) {
                if (cmd.equals(Translator.translate("wintype.set") + ": "
                        + ((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getId() + " - "
                        + Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getTitle()))) {
                    String wintypemi = Translator.translate("wintype.set") + ": "
                            + ((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getId() + " - "
                            + Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getTitle());
                    try {
                        wintypemi = wintypemi.substring((new StringBuilder()).append(Translator.translate("wintype.set")).append(": ").toString().length(), wintypemi.indexOf("-")).trim();
                        int wt = Integer.parseInt(wintypemi);
                        setWintypeAt(lastMouseX, lastMouseY, wt);
                    } catch (Exception exception) {
                    }
                }
            }

        }
    }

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
     * Receives a kata id and name and stores them at the saved mouse point; any exception is
     * printed, not rethrown.
     */
    @Override
    public void setLabels(String id, String name) {
        try {
            setKataAt(lastMouseX, lastMouseY, id, name);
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

    @Override
    public void setStatus(String data) {
    }

    /**
     * Overrides Component.setName, so any call to setName on this panel adds the given name at the
     * saved point instead of naming the component. The text must have the form "first;;;last".
     */
    @Override
    public void setName(String data) {
        addNameAt(lastMouseX, lastMouseY, data);
    }

    /**
     * akapoints only chooses the side: 0 stores at the first point, any other value at the second;
     * aopoints is the win type id in both cases.
     */
    public void setWintype(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
        if (akapoints == 0) {
            setWintypeAt(akax, akay, aopoints);
        } else {
            setWintypeAt(aox, aoy, aopoints);
        }
    }

    /**
     * Stores a win type id for the occupied box under the point and caches its title under the
     * name point.
     */
    public void setWintypeAt(int xpress, int ypress, int point) {
        int weiter = firstColumn;

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                boolean check = true;
                if (!FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    check = false;
                }
                if (check) {
                    if (singleUserMode) {
                        updateDrawChanges(categoryInfo, firstNames, lastNames, fieldPositions, nameX, nameY, pool, tableType);
                    }
                    for (int g = 0; g < firstNames.length; g++) {
                        if (boxLeft[i] + 5 == nameX[g] && boxTop[j] + 12 == nameY[g]) {
                            selectedFirstName = firstNames[g];
                            selectedLastName = lastNames[g];
                            Athlete ath = CompetitorFactory.resolveCompetitor(categoryInfo, firstNames[g] + " " + lastNames[g], true);
                            if (!categoryInfo.getTeam().equals("t")) {
                                ResultQueries2.setIndividualWintype(categoryInfo.getCategoryNumber(), ath.getRegistrationNumber(), fieldPositions[g], pool, point);
                            } else {
                                ResultQueries2.setTeamWintype(categoryInfo.getCategoryNumber(), ath.getName(), fieldPositions[g], pool, point);
                            }
                            // The cache holds the title for this id, while the values loaded in
                            // the constructor are short codes.
                            if (AppSettings.getSetShowWinTypeOnDraws().equals("true") && wintypeMap != null) {
                                wintypeMap.put(nameX[g] + "+" + nameY[g], WinTypeDao.getWinTypeTitleById(point));
                            }
                            repaint();
                            return;
                        }
                    }

                    return;
                }
                return;
            } while (true);
        }

    }

    /**
     * Opens the manual add frame when the box under the point is empty; an occupied box or a miss
     * does nothing.
     */
    private void openManualAdd(int xpress, int ypress) {
        int weiter = firstColumn;

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                if (!FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    new ManualDrawAddFrame(categoryInfo, this, false);
                }
                return;
            } while (true);
        }

    }

    /**
     * Adds a competitor given as "first;;;last" to the empty box under the point; a duplicate
     * first and last name is reported and not added.
     */
    private void addNameAt(int xpress, int ypress, String name) {
        int weiter = firstColumn;

        l1:
        for (int i = 0; i < boxLeft.length; i++) {
            if (xpress < boxLeft[i]) {
                return;
            }
            if (xpress > boxLeft[i] && xpress > boxRight[i]) {
                if (weiter == 1) {
                    return;
                }
                i = i + weiter - 1;
                weiter /= 2;
                continue;
            }
            if (xpress <= boxLeft[i] || xpress >= boxRight[i]) {
                continue;
            }
            int hilf = i + weiter;
            int j = i;
            do {
                if (j >= hilf) {
                    break l1;
                }
                if (ypress < boxTop[j]) {
                    return;
                }
                if ((ypress > boxTop[j] && ypress > boxBottom[j]) || ypress <= boxTop[j] || ypress >= boxBottom[j]) {
                    j++;
                    continue;
                }
                if (!FieldChecks.isOccupied(fieldPositions, j + 1)) {
                    boolean delallowed = true;
                    // The name is split at the first ";;;": "A;;;B" gives first name "A" and last
                    // name "B". Text without ";;;" makes substring throw.
                    String vornew = name.substring(0, name.indexOf(";;;"));
                    String nachnew = name.substring(name.indexOf(";;;") + 3, name.length());
                    // A slot with the same first and last name blocks the add and shows an error
                    // naming that competitor.
                    for (int p = 0; p < firstNames.length; p++) {
                        if (firstNames[p].equals(vornew) && lastNames[p].equals(nachnew)) {
                            delallowed = false;
                            new MessageDialog(Translator.translate("error.duplicate.data") + ": " + firstNames[p] + " " + lastNames[p]);
                            break;
                        }
                    }
                    if (delallowed) {

                        for (int g = 0; g < firstNames.length; g++) {

                            // The first empty slot takes the name at the box anchor and field j +
                            // 1, and the draw is written at once, without the autoSave check the
                            // moves use. With no empty slot nothing is stored.
                            if (firstNames[g].equals("")) {
                                firstNames[g] = vornew;
                                lastNames[g] = nachnew;
                                nameX[g] = boxLeft[i] + 5;
                                nameY[g] = boxTop[j] + 12;
                                fieldPositions[g] = j + 1;
                                updateDrawChanges(categoryInfo, firstNames, lastNames, fieldPositions, nameX, nameY, pool, tableType);
                                break;
                            }
                        }
                    }
                    // Repaints whether or not the add happened.
                    repaint();
                }
                return;
            } while (true);
        }

    }

    /**
     * Returns the category looked up in the constructor, which is null when that lookup failed.
     */
    @Override
    public CategoryInfo getPanel() {
        return categoryInfo;
    }


    /**
     * Returns the live list, not a copy; changes by the caller affect painting and the move
     * checks.
     */
    public ArrayList<String> getDelcompList() {
        return delcompList;
    }

    /**
     * Replaces the list reference only; delcompOther is not touched.
     */
    public void setDelcompList(ArrayList<String> delcomp) {
        delcompList = delcomp;
    }

    /**
     * Closes the enclosing frame after a change when it is a DrawWriteFrame; any other frame type
     * throws ClassCastException, which is caught, so that frame stays open.
     */
    @Override
    public void checkCloseOnWinner() {
        try {
            if (frame != null) {
                if (modified) {
                    ((DrawWriteFrame) frame).closeWindow();
                }
            }
        } catch (Exception e) {
        }
    }
}
