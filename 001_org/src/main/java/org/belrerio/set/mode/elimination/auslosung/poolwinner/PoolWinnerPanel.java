/*
 * Draws one pool-winner bracket sheet in a Swing panel and lets the operator inspect, score and
 * edit it with the mouse and popup menus. The constructor keeps parallel arrays of names, name
 * anchor points and field positions, indexed by entry g, plus box rectangles indexed by box j,
 * whose slot number is j+1. It then loads category data, the exclusion lists and optional
 * per-anchor points, kata and win-type maps keyed "x+y". Every mouse or menu action runs the same
 * column-then-row box search, maps the hit box to the entry anchored at the box's left+5 and
 * top+12, and pairs that slot with its neighbour (odd n with n+1, even n with n-1). Write actions
 * change the shared arrays in place, persist them through drawStarters when autoSave or
 * singleUserMode asks for it, and broadcast winner messages. selectCompetitorAt has to run before
 * placeCompetitorAt or moveCompetitorTo, because those read the selected name and source fields it
 * fills.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner;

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
import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.db.category.WinTypeDao;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.extension.display.MatchDisplayUpdater;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.doubleelimination.draw.init.DrawInitializer;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.MatchCounter;
import org.belrerio.set.mode.elimination.auslosung.menu.ManualDrawPopupMenu;
import org.belrerio.set.mode.elimination.auslosung.menu.ScoringPopupMenu;
import org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks;
import org.belrerio.set.mode.elimination.auslosung.rules.FinalsIndex;
import org.belrerio.set.mode.elimination.auslosung.manual.ManualDrawAddFrame;
import org.belrerio.set.mode.elimination.auslosung.grid.bracket.BracketPosition;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageUpdater;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Discipline;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.points.range.PointRange;
import org.belrerio.set.print.BracketNamePainter;
import org.belrerio.set.print.FinalLabelCopyPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.PoolSheetPrinter;
import org.belrerio.set.print.ResultsPrinter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scorechecker.DrawScoreChecker;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeBuilder;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;

/**
 * The panel implements the draw-record interface of each listed package, so the same object can be
 * handed to any of those modules; the overriding methods below serve whichever of these interfaces
 * declares them.
 */
public class PoolWinnerPanel extends DrawPanel implements ActionListener, 
SetView, ScoreListener, IDrawRecord,
org.belrerio.setppbjj.anzeige.interfaces.IDrawRecord, org.belrerio.setppboxing.anzeige.interfaces.IDrawRecord,
org.belrerio.setppcontactjj.anzeige.interfaces.IDrawRecord, org.belrerio.setppfila.anzeige.interfaces.IDrawRecord,
org.belrerio.setppgeneric.anzeige.interfaces.IDrawRecord, 
org.belrerio.setppis.anzeigeIS.interfaces.IDrawRecord,
org.belrerio.setppitf.anzeige.interfaces.IDrawRecord, org.belrerio.setppitfps.anzeige.interfaces.IDrawRecord,
org.belrerio.setppjjfs.anzeigeIS.interfaces.IDrawRecord, org.belrerio.setppjudo.anzeigeIS.interfaces.IDrawRecord, 
org.belrerio.setppkabaddi.anzeige.interfaces.IDrawRecord, org.belrerio.setppksisas.anzeigeIS.interfaces.IDrawRecord, 
org.belrerio.setppkurash.anzeigeIS.interfaces.IDrawRecord, org.belrerio.setppkyokushin.anzeigeIS.interfaces.IDrawRecord, 
org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord, org.belrerio.setppsanda.anzeige.interfaces.IDrawRecord, 
org.belrerio.setppwako.anzeige.interfaces.IDrawRecord, org.belrerio.setppwakolc.anzeige.interfaces.IDrawRecord{
	
	private static final long serialVersionUID = 2353188263499646882L;
		
	/**
	 * Per-entry arrays indexed by g: firstNames, lastNames, nameX, nameY and fieldPositions
	 * together describe one placed competitor, and the loops index them with the same g, so they
	 * have to keep the same length. An entry with an empty first name and field position 0 is a
	 * free entry that the placement methods refill.
	 */
	private String firstNames[];
	private String lastNames[];
	/**
	 * Category name used to look up the category in the constructor; it is also handed to the
	 * sheet painter and the zoom preview.
	 */
	private String scheduleKey;
	private String panelTitle;
	int competitorCount;
	/**
	 * Pool number as text; it is parsed with Integer.parseInt for match ids and the tatami lookup,
	 * so it has to be numeric for those to work.
	 */
	private String poolId;
	/**
	 * Owning internal frame; when it is null the mode label is not painted and checkCloseOnWinner
	 * does nothing.
	 */
	JInternalFrame frame;	
	private int nameX[];
	private int nameY[];
	/**
	 * Box rectangles indexed by j: boxLeft and boxRight give a column's horizontal extent, boxTop
	 * and boxBottom the row, and the slot number j+1 is what fieldPositions stores for a
	 * competitor sitting in that box.
	 */
	private int boxLeft[];
	private int boxTop[];
	private int boxRight[];
	private int boxBottom[];
	/**
	 * Slot number per entry, i.e. the j+1 of its box; 0 marks an entry that was cleared.
	 */
	private int fieldPositions[];
	
	/**
	 * Selection left by selectCompetitorAt: the pressed name, its anchor (sourceX, sourceY) and
	 * its slot (sourcePos). targetX and targetY hold the anchor of the box a placement aims at;
	 * after a successful write the name, the target and sourceX are cleared again.
	 */
	String selectedLastName;
	String selectedFirstName;
	int targetX;
	int targetY;
	int sourceX;
	int sourceY;
	int sourcePos;
	
	/**
	 * The mode flags are tested independently in processMouseEvent, so if several are true each
	 * one acts on the same release. panelMode starts true, so a plain left click opens the pair
	 * display until it is switched off.
	 */
	private boolean zoomMode = false;	
	private boolean showMode = false;
	private boolean writeMode = false;
	private boolean deleteMode = false;
	private boolean panelMode = true;
	private boolean wkfKataMode = false;
	
	/**
	 * Press point of a zoom drag; the release point is combined with it to form the zoom
	 * rectangle.
	 */
	private int dragStartX;
	private int dragStartY;
		
	/**
	 * Category record found by scheduleKey; most database calls and painters take it.
	 */
	private CategoryInfo poolData;
	/**
	 * Category settings loaded by category number; getRoundRobin and getDrawMode decide which
	 * follow-up work a placement triggers and whether the final label copy is painted.
	 */
	private CompetitionSettings poolState;
	/**
	 * Names shown as withdrawn; toggleCompetitorAt adds and removes them, and both placement
	 * methods refuse them.
	 */
	private ArrayList<String> excludedNames;
	/**
	 * Second exclusion list, kept by toggleExcludedAt; placeCompetitorAt refuses names found in
	 * either list, while moveCompetitorTo only checks the first.
	 */
	private ArrayList<String> excludedNamesCopy;
	
	private ScoringPopupMenu popupMenu;
	private ManualDrawPopupMenu eliminationPopupMenu;
	/**
	 * Point of the last popup trigger or double click; actionPerformed and the callbacks setLabels
	 * and setName act on the box under this point.
	 */
	private int lastMouseX = 0;
	private int lastMouseY = 0;
	/**
	 * Number of pools, passed to the header painter, to winner messages and to the final and
	 * semifinal slot checks.
	 */
	private int poolCount;
	/**
	 * Points keyed by the "x+y" text of a name anchor, e.g. an anchor at (125, 212) uses the key
	 * "125+212". The map is null unless the show-points option was "true" at construction.
	 */
	private HashMap<String, Integer> pointsByPosition;
	/**
	 * Kata labels keyed like pointsByPosition; null unless the show-kata option was on at
	 * construction.
	 */
	private HashMap<String, String> kataByPosition;
	/**
	 * Tree built once in the constructor and searched by field position when a competitor is
	 * removed or cleared.
	 */
	private SearchTree drawSettings;
	/**
	 * Tatami and time text for the header; it stays empty when the schedule lookup throws.
	 */
	private String tatamiInfo = "";
	/**
	 * Scheduled matches for the header; null unless match numbers are enabled, and in that case
	 * the painter receives null.
	 */
	private Vector<Match> scheduleEntries;
	/**
	 * The one score checker this panel keeps open; opening a new one closes the previous one
	 * first.
	 */
	private DrawScoreChecker scoringWindow;
	/**
	 * Win-type texts keyed like pointsByPosition; null unless the win-type option was on at
	 * construction.
	 */
	private HashMap<String, String> wintypeByPosition;
	/**
	 * Seeds by name from SeedingQueries, passed unchanged to the name painter.
	 */
	private HashMap<String, Integer> seedByPosition;
	private boolean wtPoomsaeMode = false;
	private boolean itfPatternMode = false;
	

	/**
	   * Standardkonstruktor
	   * @param breite Breite der Anzeige
	   * @param hohe H&ouml;he der Anzeige
	   */
	public PoolWinnerPanel(int breite, int hohe, int competitorCount, 
			String scheduleKey, String panelTitle, 
			String firstNames[], String lastNames[], String poolId, JInternalFrame frame,
			int nameX[], int nameY[],
			int boxLeft[], int boxTop[], int boxRight[], int boxBottom[], int fieldPositions[],
			int poolCount){
				
		//Initialisierung
		this.panelTitle = panelTitle;
		// Both the preferred and the current size are set, so the panel has its drawing size
		// before any layout pass.
		setPreferredSize(new Dimension(breite,hohe));
		setSize(breite,hohe);
		setBackground(Color.WHITE);
		
		this.scheduleKey = scheduleKey;
		// The arrays are kept by reference, not copied, so every in-place edit below also changes
		// the caller's arrays and the caller's later edits show up here.
		this.firstNames = firstNames;
		this.lastNames = lastNames;
		this.competitorCount = competitorCount;
		this.poolId = poolId;
		this.frame = frame;
		this.nameX = nameX;
		this.nameY = nameY;
		this.boxLeft = boxLeft;
		this.boxTop = boxTop;
		this.boxRight = boxRight;
		this.boxBottom = boxBottom;
		this.fieldPositions = fieldPositions;
		this.poolCount = poolCount;
		
		// Passes the same array references on to the inherited setters before any database lookup
		// runs.
		applyInitialData();
		
		//Anzeige aktualisieren
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		// No mouse listener is registered, so enabling these event masks is what makes
		// processMouseEvent receive mouse events.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// If either lookup throws, the exception is dropped and construction continues with
		// whatever was assigned so far, so poolData or poolState can still be null for the steps
		// after it.
		try{			
			poolData = CategoryDao3.findByName(scheduleKey);
			poolState = CategoryDao2.loadCategory(poolData.getCategoryNumber());
		}catch (Exception e){
			//Fehler
		}
		// Two popup menus: the scoring menu for boxes that hold a name, and the manual-draw menu
		// for empty boxes when moving is allowed.
		popupMenu = new ScoringPopupMenu(this);
		eliminationPopupMenu = new ManualDrawPopupMenu(this);
		
		// Both lists start empty and are filled in place by DeleteListLoader from the category
		// data.
		excludedNames = new ArrayList<String>();
		excludedNamesCopy = new ArrayList<String>();
		DeleteListLoader.loadDeleteLists(poolData, excludedNames, excludedNamesCopy);		
		
		// Settings are strings and only an exact "true" turns an option on; any other value leaves
		// the matching map null, and later code checks for null before reading or updating it.
		if (AppSettings.getShowPointsOnDraws().equals("true")){
			// Points are loaded for this category, the current event and this pool, keyed by name
			// anchor so the painter can place them beside each name.
			pointsByPosition = PoolResultQueries.loadPointsByPosition(
					poolData,
					EventData.getInstance().getNumber(),
					poolId);
		}
		
		if (AppSettings.getShowKataOnDraws().equals("true")){
			kataByPosition = PoolResultQueries.loadKataByPosition(
					poolData,
					EventData.getInstance().getNumber(),
					poolId);
		}
		
		if (AppSettings.getSetShowWinTypeOnDraws().equals("true")){
			wintypeByPosition = PoolResultQueries.loadWintypeByPosition(
					poolData,
					EventData.getInstance().getNumber(),
					poolId);
		}
		try{
			// The pool id has to parse as an int here; a NumberFormatException or a failed lookup
			// leaves tatamiInfo as the empty string.
			tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(poolData.getCategoryNumber(), 2, Integer.parseInt(poolId));
		}catch (Exception e1){
			//Sonst egal
		}
		// The tree is searched by field-position key in removeCompetitorAt and clearCompetitorAt.
		drawSettings = TreeBuilder.buildTree(63, 5);
		seedByPosition = SeedingQueries.getSeedsByName(poolData);
		
		if (AppSettings.getDrawsShowMatchNumbers().equals("true")){
			scheduleEntries = MatchCallingDb.getMatchesByCategory(poolData);
		}
		
		// Flag images are loaded for the current name arrays, with this panel passed along.
		if (AppSettings.getDrawShowFlags().equals("true")){
			FlagImageLoader.loadFlagImages(this.firstNames, this.lastNames, poolData, this);
		}
		
	}
	
	/**
	 * Pushes the stored name, field-position and anchor arrays into the inherited state; the
	 * constructor calls it only after all fields are assigned, so the setters see the caller's
	 * arrays.
	 */
	private void applyInitialData(){
		setFirstNames(firstNames);
		setLastNames(lastNames);

		setFieldPositions(fieldPositions);

		setXPositions(nameX);
		setYPositions(nameY);		
	}
	
	/**
	   * Greift ab, ob die Anzeige im Vergr&ouml;serungsmodus ist
	   * @return <b><i>true</i></b>, wenn sich die Anzeige im Vergr&ouml;serungsmodus
	   * befindet, sonst <b><i>false</i></b>
	   */
	public boolean isZoomMode() {
		return zoomMode;
	}
	
	/**
	   * Setzt den Vergr&ouml;serungsmodus der Anzeige
	   * @param zoom <b><i>true</i></b> = Vergr&ouml;serungsmodus ein,
	   * <b><i>false</i></b> = Vergr&ouml;serungsmodus aus
	   */
	public void setZoomMode(boolean zoom) {
		this.zoomMode = zoom;
	}
	
	/**
	   * Greift ab, ob die Anzeige im Paar-Auswahlmodus ist
	   * @return <b><i>true</i></b>, wenn sich die Anzeige im Paar-Auswahlmodus
	   * befindet, sonst <b><i>false</i></b>
	   */
	public boolean isShowMode() {
		return showMode;
	}
	
	/**
	   * Setzt den Paar-Auswahlmodus der Anzeige
	   * @param showmode <b><i>true</i></b> = Paar-Auswahlmodus ein,
	   * <b><i>false</i></b> = Paar-Auswahlmodus aus
	   */
	public void setShowMode(boolean showmode) {
		this.showMode = showmode;
	}

	/**
	   * Greift ab, ob die Anzeige im Schreibmodus ist
	   * @return <b><i>true</i></b>, wenn sich die Anzeige im Schreibmodus
	   * befindet, sonst <b><i>false</i></b>
	   */
	public boolean isWriteMode() {
		return writeMode;
	}

	/**
	   * Setzt den Schreibmodus der Anzeige
	   * @param writemode <b><i>true</i></b> = Schreibmodus ein,
	   * <b><i>false</i></b> = Schreibmodus aus
	   */
	public void setWriteMode(boolean writemode) {
		this.writeMode = writemode;
	}
	
	/**
	   * Greift ab, ob die Anzeige im L&ouml;schmodus ist
	   * @return <b><i>true</i></b>, wenn sich die Anzeige im L&ouml;schmodus
	   * befindet, sonst <b><i>false</i></b>
	   */
	public boolean isDeleteMode() {
		return deleteMode;
	}

	/**
	   * Setzt den L&ouml;schmodus der Anzeige
	   * @param deletemode <b><i>true</i></b> = L&ouml;schmodus ein,
	   * <b><i>false</i></b> = L&ouml;schmodus aus
	   */
	public void setDeleteMode(boolean deletemode) {
		this.deleteMode = deletemode;
	}

	/**
	   * Greift ab, ob die Anzeige im Auswahlmodus ist
	   * @return <b><i>true</i></b>, wenn sich die Anzeige im Auswahlmodus
	   * befindet, sonst <b><i>false</i></b>
	   */
	public boolean isPanelMode() {
		return panelMode;
	}

	/**
	   * Setzt den Auswahlmodus der Anzeige
	   * @param panelmode <b><i>true</i></b> = Auswahlmodus ein,
	   * <b><i>false</i></b> = Auswahlmodus aus
	   */
	public void setPanelMode(boolean panelmode) {
		this.panelMode = panelmode;
	}
	
	/**
	   * Greift ab, ob die Anzeige im WKF-Kata-Modus ist
	   * @return <b><i>true</i></b>, wenn sich die Anzeige im WKF-Kata-Modus
	   * befindet, sonst <b><i>false</i></b>
	   */
	public boolean isWkfKataMode() {
		return wkfKataMode;
	}

	/**
	   * Setzt den WKF-Kata-Modus der Anzeige
	   * @param wkfkatamode <b><i>true</i></b> = WKF-Kata-Modus ein,
	   * <b><i>false</i></b> = WKF-Kata-Modus aus
	   */
	public void setWkfKataMode(boolean wkfkatamode) {
		this.wkfKataMode = wkfkatamode;
	}
	
	/**
	   * Greift ab, ob die Anzeige im WT-Poomsae-Modus ist
	   * @return <b><i>true</i></b>, wenn sich die Anzeige im WT-Poomsae-Modus
	   * befindet, sonst <b><i>false</i></b>
	   */
	public boolean isWtPoomsaeMode() {
		return wtPoomsaeMode;
	}

	/**
	   * Setzt den WT-Poomsae-Modus der Anzeige
	   * @param wtpoomsaemode <b><i>true</i></b> = WT-Poomsae-Modus ein,
	   * <b><i>false</i></b> = WT-Poomsae-Modus aus
	   */
	public void setWtPoomsaeMode(boolean wtpoomsaemode) {
		this.wtPoomsaeMode = wtpoomsaemode;
	}

	/**
	   * Greift ab, ob die Anzeige im ITF-Form/Dualpoint-Modus ist
	   * @return <b><i>true</i></b>, wenn sich die Anzeige im ITF-Form/Dualpoint-Modus
	   * befindet, sonst <b><i>false</i></b>
	   */
	public boolean isItfPatternMode() {
		return itfPatternMode;
	}

	/**
	   * Setzt den ITF-Form/Dualpoint-Modus der Anzeige
	   * @param itfpatterndualpointmode <b><i>true</i></b> = ITF-Form/Dualpoint-Modus ein,
	   * <b><i>false</i></b> = ITF-Form/Dualpoint-Modus aus
	   */
	public void setItfPatternMode(boolean itfpatterndualpointmode) {
		this.itfPatternMode = itfpatterndualpointmode;
	}

	/** {@inheritDoc} */
	@Override
	public void paintComponent(Graphics g) {
		// Painting order matters because each painter draws over the previous one: background,
		// mode label (only with a frame), logo, sheet and header, names with points, kata and win
		// types, watermark, final label copy, results.
		super.paintComponent(g);		
		
		//Anzeige
		if (frame!=null){	
			drawModeLabel(g, "Dialog");
		}
		RightLogoPainter.drawHeaderLogo(g, this, 30);
		PoolSheetPrinter.drawPoolSheet(g, "1", poolId, panelTitle, scheduleKey, "Dialog",
				Translator.translate("poolwinner.head")+"-", poolCount,
				poolData, tatamiInfo, scheduleEntries, 4);
		BracketNamePainter.formatAndDrawNames(g, firstNames, lastNames, nameX, nameY,
				"Dialog", excludedNames, poolData,
				pointsByPosition, kataByPosition, wintypeByPosition,
				seedByPosition, this.excludedNamesCopy, poolState);
		// The watermark receives the count of distinct names computed from the two name arrays.
		LicenseWatermark.drawWatermark(g, "Dialog", StandingsCalculator.countDistinctNames(firstNames, lastNames));
		// The final label copy is skipped only when round robin is 4 and draw mode is 0 together;
		// round robin 4 with draw mode 2, for example, still paints it.
		if (poolState.getRoundRobin() != 4 || poolState.getDrawMode()!=0){
			FinalLabelCopyPainter.drawFinalLabelCopy(g, "Dialog", 1);
		}		
		// Results for the category and the current event are printed last, on top of everything
		// else.
		ResultsPrinter.printResults(g, "Dialog", poolData, EventData.getInstance().getNumber());
	}
	
	
	/** {@inheritDoc} */
	@Override
	protected void processMouseEvent(MouseEvent event){
		// Popup triggers (a press or a release, depending on the platform) only open menus and
		// never reach the mode handlers; the click point is saved so the chosen menu action works
		// on the same box.
		if (event.isPopupTrigger()){
			// With moving allowed, an empty box gets the manual-draw menu; any other box gets the
			// scoring menu, but only when a name is anchored in it.
			if(AppSettings.getDrawWriteMoveAllow().equals("true") && isEmptyFieldAt(event.getX(), event.getY())){
				lastMouseX = event.getX();
				lastMouseY = event.getY();
				eliminationPopupMenu.showAt(event.getComponent(), event.getX(), event.getY());
			}else if (isFieldAt(event.getX(), event.getY())){
				lastMouseX = event.getX();
				lastMouseY = event.getY();
				popupMenu.showAt(event.getComponent(), event.getX(), event.getY());
			}
		}else if (!SwingUtilities.isRightMouseButton(event)){
			// In write mode any event with click count 2 (press, release or click) goes to
			// writeSelectedPair and skips every mode handler below.
			if (event.getClickCount()==2 && writeMode){
				lastMouseX = event.getX();
				lastMouseY = event.getY();
				writeSelectedPair();
			}else{
				// Zoom: the press stores the start point and the release builds a rectangle with
				// positive width and height, whatever the drag direction. Example: a press at
				// (200,150) and a release at (120,180) take the outer else branch and the inner
				// y-growing branch, calling showZoomPreview(120, 150, 80, 30).
				if (zoomMode){
					if (event.getID()==MouseEvent.MOUSE_PRESSED){
						setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
						dragStartX = 0;
						dragStartY = 0;
						dragStartX = event.getX();		
						dragStartY = event.getY();						
					}
					if (event.getID()==MouseEvent.MOUSE_RELEASED){
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));				
						int aktposx = event.getX();
						int aktposy = event.getY();
						if (dragStartX < aktposx){					
							if (dragStartY < aktposy){
								showZoomPreview(dragStartX, dragStartY, (aktposx-dragStartX), (aktposy-dragStartY), scheduleKey);						
							}else{
								showZoomPreview(dragStartX, aktposy, (aktposx-dragStartX), (dragStartY-aktposy), scheduleKey);
							}
						}else{
							if (dragStartY < aktposy){
								showZoomPreview(aktposx, dragStartY, (dragStartX-aktposx), (aktposy-dragStartY), scheduleKey);
							}else{
								showZoomPreview(aktposx, aktposy, (dragStartX-aktposx), (dragStartY-aktposy), scheduleKey);
							}
						}
					}
				}
				// Each mode below acts on the release point; the press only changes the cursor,
				// except in write mode.
				if (showMode){
						if (event.getID()==MouseEvent.MOUSE_PRESSED){
							setCursor(new Cursor(Cursor.HAND_CURSOR));							
						}
						if (event.getID()==MouseEvent.MOUSE_RELEASED){
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							int xpress = event.getX();
							int ypress = event.getY();
							showPairAt(xpress, ypress);														
						}
				}
			
				
				// Default mode: the release point goes to openPairMenuAt, which builds the match
				// display for the clicked pair.
				if (panelMode){
					if (event.getID()==MouseEvent.MOUSE_PRESSED){
						setCursor(new Cursor(Cursor.HAND_CURSOR));							
					}
					if (event.getID()==MouseEvent.MOUSE_RELEASED){
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						int xpress = event.getX();
						int ypress = event.getY();
						openPairMenuAt(xpress, ypress);
					}
				}
				
				// Write mode is a drag: the press selects the competitor under the cursor and the
				// release writes it into the box under the release point.
				if (writeMode){
					if (event.getID()==MouseEvent.MOUSE_PRESSED){
						setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
						int xm = event.getX();
						int ym = event.getY();
						selectCompetitorAt(xm, ym);
					}
					if (event.getID()==MouseEvent.MOUSE_RELEASED){
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));						
						int xm = event.getX();
						int ym = event.getY();
						// With moving allowed the name goes to any empty box through
						// moveCompetitorTo; otherwise placeCompetitorAt applies the bracket
						// checks.
						if (AppSettings.getDrawWriteMoveAllow().equals("true")){
							moveCompetitorTo(xm, ym);
						}else{
							placeCompetitorAt(xm, ym);
						}
					}
				}
				if (deleteMode){
					if (event.getID()==MouseEvent.MOUSE_PRESSED){
						setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					if (event.getID()==MouseEvent.MOUSE_RELEASED){
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));									
						int xpress = event.getX();
						int ypress = event.getY();
						// With moving allowed clearCompetitorAt needs only a tree node for the
						// slot; otherwise removeCompetitorAt also needs a filled child slot and
						// placement permission.
						if (AppSettings.getDrawWriteMoveAllow().equals("true")){
							clearCompetitorAt(xpress, ypress);
						}else{
							removeCompetitorAt(xpress, ypress);
						}
					}
				}	
				
				
				
				// The three scoring-app modes differ only in the mode string handed to
				// showPointsCheckerAt, which picks its branch by exact string match.
				if (wkfKataMode){
					if (event.getID()==MouseEvent.MOUSE_PRESSED){
						setCursor(new Cursor(Cursor.HAND_CURSOR));							
					}
					if (event.getID()==MouseEvent.MOUSE_RELEASED){
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						int xpress = event.getX();
						int ypress = event.getY();
						showPointsCheckerAt(xpress, ypress, "WKF Kata APP Points Checker");					
					}
				}
				if (wtPoomsaeMode){
					if (event.getID()==MouseEvent.MOUSE_PRESSED){
						setCursor(new Cursor(Cursor.HAND_CURSOR));							
					}
					if (event.getID()==MouseEvent.MOUSE_RELEASED){
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						int xpress = event.getX();
						int ypress = event.getY();
						showPointsCheckerAt(xpress, ypress, "WT Poomsae APP Points Checker");						
					}
				}
				if (itfPatternMode){
					if (event.getID()==MouseEvent.MOUSE_PRESSED){
						setCursor(new Cursor(Cursor.HAND_CURSOR));							
					}
					if (event.getID()==MouseEvent.MOUSE_RELEASED){
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						int xpress = event.getX();
						int ypress = event.getY();
						showPointsCheckerAt(xpress, ypress, "Pattern Dualpoint scoring");						
					}
				}
			}
		}
	}
	
	/**
	 * Finds the competitor in the clicked box and the one in its partner slot, looks both up as
	 * athletes or teams, finds the next-round box between them and passes everything to drawMatch.
	 * Nothing happens when the click is not inside a box that holds a name.
	 */
	public void showPairAt(int xpress, int ypress){
		int ath1x = 0;
		int ath1y = 0;
		int ath2x = 0;
		int ath2y = 0;
		int tarx = 0;
		int tary = 0;
		int lastindex = 0;
		int namepos = 0;
		String showvorname1="";
		String shownachname1="";
		String showvorname2="";
		String shownachname2="";
		int showfieldpos = 0;
		// weiter is the jump size of the column search; it starts at 32 and halves after each
		// jump.
		int weiter = 32;
		// Column search: boxes are expected column by column with boxLeft rising. When the click
		// lies right of box i, i jumps ahead by weiter and weiter halves, so from i=0 the next
		// boxes tested are 32, then 48, then 56; the jumps land on column starts only when the
		// columns hold 32, 16, 8... boxes. A click exactly on a left or right edge matches no
		// branch, and the loop moves on to i+1.
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				// Once weiter is 1 and the click is still to the right, no further column is
				// tried.
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){
						for (int g=0;g<firstNames.length;g++){
							// A competitor belongs to a box when its anchor is exactly the
							// column's left edge plus 5 and the box top plus 12, the same offsets
							// the placement methods write.
							if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
								showvorname1 = firstNames[g];
								shownachname1 = lastNames[g];
								showfieldpos = fieldPositions[g];
								// The slot number is the box index plus one; odd slots fill ath1's
								// coordinates and even slots ath2's, so ath1 always means the odd
								// slot of the pair.
								namepos = j+1;
								if (namepos%2 == 0) {
									ath2x = nameX[g];
									ath2y = nameY[g];
								}else{
									ath1x = nameX[g];
									ath1y = nameY[g];
								}
								lastindex = j;
								break;
							}
						}
						break;
					}
				}
				break;
			}
		}
		// namepos stays 0 when no named competitor was hit, and then the method does nothing.
		if (namepos > 0){
			//drawRecord anzeigen mit korrespondierendem Namen
			int lookfor = 0;
			// Partner slot: odd n pairs with n+1 and even n with n-1, e.g. slot 5 looks for 6 and
			// slot 6 looks for 5. If no entry holds that slot, the partner's names stay empty and
			// its athlete stays a blank object.
			if (namepos%2 == 0) {
				lookfor = namepos - 1;
			}else{
				lookfor = namepos + 1;
			}
			for (int g=0;g<fieldPositions.length;g++){
				if (fieldPositions[g]==lookfor){
					showvorname2 = firstNames[g];
					shownachname2 = lastNames[g];
					if (namepos%2 == 0) {
						ath1x = nameX[g];
						ath1y = nameY[g];
					}else{
						ath2x = nameX[g];
						ath2y = nameY[g];
					}
					break;
				}
			}
			Athlete ath1 = new Athlete();
			Athlete ath2 = new Athlete();
			// Individuals are found by first name plus the last-name text up to its first space,
			// e.g. first name F and last name "L (X)" give the key "F L"; the last name has to
			// contain a space for this substring.
			if (!poolData.getTeam().equals("t")){
				if (!showvorname1.equals("")){
					ath1 = AthleteDao.findByName(
							showvorname1+" "+shownachname1.substring(0, shownachname1.indexOf(' ')));
				}
				if (!showvorname2.equals("")){
					ath2 = AthleteDao.findByName(
							showvorname2+" "+shownachname2.substring(0, shownachname2.indexOf(' ')));
				}
			}else{
				// Teams: the joined name is cut after its first ')' and the display name is the
				// text before '('; "Lions (X) 2" gives the team text "Lions (X)" and the name
				// "Lions ". Registration and club number come from that text within the current
				// event and category.
				if (!showvorname1.equals("")){
					String teamname = showvorname1+shownachname1;
					try{
						teamname = teamname.substring(0, teamname.indexOf(')')+1);	
					}catch (Exception e1){
						//egal
					}
					ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(),
							EventData.getInstance().getNumber(), poolData.getCategoryNumber()));
					ath1.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(),
							EventData.getInstance().getNumber(), poolData.getCategoryNumber()));
					ath1.setName(teamname.substring(0, teamname.indexOf('(')));
				}
				if (!showvorname2.equals("")){
					String teamname = showvorname2+shownachname2;
					try{
						teamname = teamname.substring(0, teamname.indexOf(')')+1);	
					}catch (Exception e1){
						//egal
					}
					ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(),
							EventData.getInstance().getNumber(), poolData.getCategoryNumber()));	
					ath2.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(),
							EventData.getInstance().getNumber(), poolData.getCategoryNumber()));
					ath2.setName(teamname.substring(0, teamname.indexOf('(')));
				}
			}
			// Target box: the first box, starting at the clicked one, whose anchor lies right of
			// ath1 by less than 290 and strictly between ath1's and ath2's y; this is where the
			// pair's winner would move. tarx and tary stay 0 when nothing matches, e.g. when the
			// partner is missing and ath2y is still 0.
			for (int i=lastindex;i<boxLeft.length;i++){
				if (boxLeft[i]+5>ath1x && 
						boxLeft[i]+5<ath1x+290 && 
						boxTop[i]+12>ath1y &&
						boxTop[i]+12<ath2y){
					tarx = boxLeft[i]+5;
					tary = boxTop[i]+12;
					break;
				}
			}
			// The match id is built from category, pool number and the clicked competitor's field
			// position.
			String matchid = MatchIdCodec.encodeMatchIdCompact(poolData.getCategoryNumber(), Integer.parseInt(poolId), 1, showfieldpos, 2);
			// The odd-slot athlete always goes first: when the clicked name sits in an even slot,
			// ath2 (the partner) is the odd competitor, so the arguments are swapped to match
			// ath1x and ath1y.
			if (namepos%2 == 0) {
				drawMatch(ath2, ath1, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
			}else{
				drawMatch(ath1, ath2, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
			}
			// The small match view gets kata labels only if it is already showing this pair,
			// checked by its stored coordinates, and only when kataByPosition was loaded.
			if (kataByPosition != null && MainFrame.getInstance().getShowFightSmall() != null){
				if (MainFrame.getInstance().getShowFightSmall().getAoX() == ath2x &&
						MainFrame.getInstance().getShowFightSmall().getAoY() == ath2y){
					if (kataByPosition.containsKey(ath2x+"+"+ath2y)){
						MainFrame.getInstance().getShowFightSmall().updateAoNote(kataByPosition.get(ath2x+"+"+ath2y));
					}
				}
				if (MainFrame.getInstance().getShowFightSmall().getAkaX() == ath1x &&
						MainFrame.getInstance().getShowFightSmall().getAkaY() == ath1y){
					if (kataByPosition.containsKey(ath1x+"+"+ath1y)){
						MainFrame.getInstance().getShowFightSmall().updateAkaNote(kataByPosition.get(ath1x+"+"+ath1y));
					}
				}	
			}
			return;
		}
	}
	
	/**
	 * Uses the same box and partner lookup as showPairAt, then opens the scoring helper chosen by
	 * mode and fills the shared kata-app match with kata, team or individual type and, in some
	 * modes, a finals label. mode has to equal one of the four literal strings tested below; any
	 * other value runs the lookup and nothing more.
	 */
	public void showPointsCheckerAt(int xpress, int ypress, String mode){
		int ath1x = 0;
		int ath1y = 0;
		int ath2x = 0;
		int ath2y = 0;
		int tarx = 0;
		int tary = 0;
		int lastindex = 0;
		int namepos = 0;
		String showvorname1="";
		String shownachname1="";
		String showvorname2="";
		String shownachname2="";
		int showfieldpos = 0;
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){
						for (int g1=0;g1<firstNames.length;g1++){
							if (boxLeft[i]+5 == nameX[g1] && boxTop[j]+12 == nameY[g1]){
								showvorname1 = firstNames[g1];
								shownachname1 = lastNames[g1];
								showfieldpos = fieldPositions[g1];
								namepos = j+1;
								if (namepos%2 == 0) {
									ath2x = nameX[g1];
									ath2y = nameY[g1];
								}else{
									ath1x = nameX[g1];
									ath1y = nameY[g1];
								}
								lastindex = j;
								break;
							}
						}
						break;
					}
				}
				break;
			}
		}
		if (namepos > 0){
			//drawRecord anzeigen mit korrespondierendem Namen
			int lookfor = 0;
			if (namepos%2 == 0) {
				lookfor = namepos - 1;
			}else{
				lookfor = namepos + 1;
			}
			for (int g1=0;g1<fieldPositions.length;g1++){
				if (fieldPositions[g1]==lookfor){
					showvorname2 = firstNames[g1];
					shownachname2 = lastNames[g1];
					if (namepos%2 == 0) {
						ath1x = nameX[g1];
						ath1y = nameY[g1];
					}else{
						ath2x = nameX[g1];
						ath2y = nameY[g1];
					}
					break;
				}
			}
			Athlete ath1 = new Athlete();
			Athlete ath2 = new Athlete();
			if (!poolData.getTeam().equals("t")){
				if (!showvorname1.equals("")){
					ath1 = AthleteDao.findByName(
							showvorname1+" "+shownachname1.substring(0, shownachname1.indexOf(' ')));
				}
				if (!showvorname2.equals("")){
					ath2 = AthleteDao.findByName(
							showvorname2+" "+shownachname2.substring(0, shownachname2.indexOf(' ')));
				}
			}else{
				if (!showvorname1.equals("")){
					String teamname = showvorname1+shownachname1;
					try{
						teamname = teamname.substring(0, teamname.indexOf(')')+1);	
					}catch (Exception e1){
						//egal
					}
					ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(),
							EventData.getInstance().getNumber(), poolData.getCategoryNumber()));	
					ath1.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(),
							EventData.getInstance().getNumber(), poolData.getCategoryNumber()));
					ath1.setName(teamname.substring(0, teamname.indexOf('(')));
				}
				if (!showvorname2.equals("")){
					String teamname = showvorname2+shownachname2;
					try{
						teamname = teamname.substring(0, teamname.indexOf(')')+1);	
					}catch (Exception e1){
						//egal
					}
					ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(),
							EventData.getInstance().getNumber(), poolData.getCategoryNumber()));	
					ath2.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(),
							EventData.getInstance().getNumber(), poolData.getCategoryNumber()));
					ath2.setName(teamname.substring(0, teamname.indexOf('(')));
				}
			}
			for (int i=lastindex;i<boxLeft.length;i++){
				if (boxLeft[i]+5>ath1x && 
						boxLeft[i]+5<ath1x+290 && 
						boxTop[i]+12>ath1y &&
						boxTop[i]+12<ath2y){
					tarx = boxLeft[i]+5;
					tary = boxTop[i]+12;
					break;
				}
			}	
			String matchid = MatchIdCodec.encodeMatchIdCompact(poolData.getCategoryNumber(), Integer.parseInt(poolId), 1, showfieldpos, 2);
			// A local map shadows the field so the lookups below work on an empty map when kata
			// display was off.
			HashMap<String, String> kataByPosition = (this.kataByPosition != null) ? this.kataByPosition : new HashMap<String, String>();
			if (mode.equals("WKF Kata APP Points Checker")){
				// The red kata is read at ath1's (odd slot) anchor and the blue one at ath2's
				// (even slot) anchor.
				String katared = "";	
				String katablue = "";
				if (kataByPosition.containsKey(ath1x+"+"+ath1y)){
					katared = kataByPosition.get(ath1x+"+"+ath1y);
				}	
				if (kataByPosition.containsKey(ath2x+"+"+ath2y)){
					katablue = kataByPosition.get(ath2x+"+"+ath2y);
				}	
				// The match is created first and the draw record written after it; both receive
				// the odd-slot athlete first.
				if (namepos%2 == 0) {
					BracketHelper2.createMatchForAthletes(ath2, ath1, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue, poolState);
					writeDrawRecord(ath2, ath1, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				}else{
					BracketHelper2.createMatchForAthletes(ath1, ath2, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue, poolState);
					writeDrawRecord(ath1, ath2, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				}
				if (kataByPosition.containsKey(ath1x+"+"+ath1y)){
					MainFrame.getInstance().getKatappMatch().setKataRed(kataByPosition.get(ath1x+"+"+ath1y));
				}
				if (kataByPosition.containsKey(ath2x+"+"+ath2y)){
					MainFrame.getInstance().getKatappMatch().setKataBlue(kataByPosition.get(ath2x+"+"+ath2y));
				}
				if (poolData.getTeam().equals("t")){
					MainFrame.getInstance().getKatappMatch().setMatchType("TEAM");
				}else{
					MainFrame.getInstance().getKatappMatch().setMatchType("INDV");
				}
				// Only this mode asks whether the clicked slot is a third-place slot to label the
				// round "FINALS"; the WT and pattern branches fix isfinal at 0, so they never set
				// the label.
				int isfinal = BracketPosition.isThirdPlaceSlot(namepos, 1, poolCount, poolState.getRoundRobin());
				if (isfinal == 1){
					MainFrame.getInstance().getKatappMatch().setRoundLabel("FINALS");
				}
			}
			
			if (mode.equals("WT Poomsae APP Points Checker")){
				String katared = "";	
				String katablue = "";
				if (kataByPosition.containsKey(ath1x+"+"+ath1y)){
					katared = kataByPosition.get(ath1x+"+"+ath1y);
				}	
				if (kataByPosition.containsKey(ath2x+"+"+ath2y)){
					katablue = kataByPosition.get(ath2x+"+"+ath2y);
				}	
				if (namepos%2 == 0) {
					DrawHelper.createPointsMatch(ath2, ath1, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue);
					writeDrawRecord(ath2, ath1, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				}else{
					DrawHelper.createPointsMatch(ath1, ath2, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue);
					writeDrawRecord(ath1, ath2, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				}
				// Side-to-side movement is used only when the category setting equals 1; otherwise
				// the side mode is cleared.
				if (poolState.getIwufCompMovement() == 1){
					MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");
				}else{
					MainFrame.getInstance().getKatappMatch().setSideMode("");
				}
				if (kataByPosition.containsKey(ath1x+"+"+ath1y)){
					MainFrame.getInstance().getKatappMatch().setKataRed(kataByPosition.get(ath1x+"+"+ath1y));
				}
				if (kataByPosition.containsKey(ath2x+"+"+ath2y)){
					MainFrame.getInstance().getKatappMatch().setKataBlue(kataByPosition.get(ath2x+"+"+ath2y));
				}
				if (poolData.getTeam().equals("t")){
					MainFrame.getInstance().getKatappMatch().setMatchType("TEAM");
				}else{
					MainFrame.getInstance().getKatappMatch().setMatchType("INDV");
				}
				int isfinal = 0;
				if (isfinal == 1){
					MainFrame.getInstance().getKatappMatch().setRoundLabel("FINALS");
				}
			}
			if (mode.equals("Pattern Dualpoint scoring")){
				String katared = "";	
				String katablue = "";
				if (kataByPosition.containsKey(ath1x+"+"+ath1y)){
					katared = kataByPosition.get(ath1x+"+"+ath1y);
				}	
				if (kataByPosition.containsKey(ath2x+"+"+ath2y)){
					katablue = kataByPosition.get(ath2x+"+"+ath2y);
				}	
				if (namepos%2 == 0) {
					DrawHelper.createPointsMatch(ath2, ath1, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue);
					writeDrawRecord(ath2, ath1, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				}else{
					DrawHelper.createPointsMatch(ath1, ath2, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue);
					writeDrawRecord(ath1, ath2, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				}
				// Pattern scoring always uses side-to-side movement.
				MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");
				if (kataByPosition.containsKey(ath1x+"+"+ath1y)){
					MainFrame.getInstance().getKatappMatch().setKataRed(kataByPosition.get(ath1x+"+"+ath1y));
				}
				if (kataByPosition.containsKey(ath2x+"+"+ath2y)){
					MainFrame.getInstance().getKatappMatch().setKataBlue(kataByPosition.get(ath2x+"+"+ath2y));
				}
				if (poolData.getTeam().equals("t")){
					MainFrame.getInstance().getKatappMatch().setMatchType("TEAM");
				}else{
					MainFrame.getInstance().getKatappMatch().setMatchType("INDV");
				}
				int isfinal = 0;
				if (isfinal == 1){
					MainFrame.getInstance().getKatappMatch().setRoundLabel("FINALS");
				}
			}
			if (mode.equals("Scoring APP Points Checker")){
				String katared = "";	
				String katablue = "";
				if (kataByPosition.containsKey(ath1x+"+"+ath1y)){
					katared = kataByPosition.get(ath1x+"+"+ath1y);
				}	
				if (kataByPosition.containsKey(ath2x+"+"+ath2y)){
					katablue = kataByPosition.get(ath2x+"+"+ath2y);
				}	
				// A score checker opened earlier from this panel is closed before the new one is
				// created, so at most one stays open.
				if (scoringWindow != null){
					scoringWindow.closeWindow();
				}
				if (namepos%2 == 0) {
					// The checker is reset and starts refreshing before the draw record is
					// written; its name reads "first - second" with the odd-slot competitor first.
					scoringWindow = new DrawScoreChecker(ath2, ath1, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
					scoringWindow.resetScores();
					scoringWindow.startRefreshing();
					scoringWindow.setName(ath2.getName()+" - "+ath1.getName());
					writeDrawRecord(ath2, ath1, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				}else{
					scoringWindow = new DrawScoreChecker(ath1, ath2, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
					scoringWindow.resetScores();
					scoringWindow.startRefreshing();
					scoringWindow.setName(ath1.getName()+" - "+ath2.getName());
					writeDrawRecord(ath1, ath2, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				}				
				if (kataByPosition.containsKey(ath1x+"+"+ath1y)){
					MainFrame.getInstance().getKatappMatch().setKataRed(kataByPosition.get(ath1x+"+"+ath1y));
				}
				if (kataByPosition.containsKey(ath2x+"+"+ath2y)){
					MainFrame.getInstance().getKatappMatch().setKataBlue(kataByPosition.get(ath2x+"+"+ath2y));
				}
				if (poolData.getTeam().equals("t")){
					MainFrame.getInstance().getKatappMatch().setMatchType("TEAM");
				}else{
					MainFrame.getInstance().getKatappMatch().setMatchType("INDV");
				}
				// In this mode the finals check uses FinalsIndex.isSemiFinalIndex with the clicked
				// slot.
				int isfinal = FinalsIndex.isSemiFinalIndex(namepos, 1, 
						poolCount, poolState.getRoundRobin());
				if (isfinal == 1){
					MainFrame.getInstance().getKatappMatch().setRoundLabel("FINALS");					
				}
			}
			return;
		}
	}
	
	/**
	 * Same lookup as showPairAt, but the result goes to MatchDisplayUpdater together with the
	 * category settings; this is what a plain left click does while panelMode is on.
	 */
	public void openPairMenuAt(int xpress, int ypress){
		int ath1x = 0;
		int ath1y = 0;
		int ath2x = 0;
		int ath2y = 0;
		int tarx = 0;
		int tary = 0;
		int lastindex = 0;
		int namepos = 0;
		String showvorname1="";
		String shownachname1="";
		String showvorname2="";
		String shownachname2="";
		int showfieldpos = 0;
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){
						for (int g=0;g<firstNames.length;g++){
							if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
								showvorname1 = firstNames[g];
								shownachname1 = lastNames[g];
								showfieldpos = fieldPositions[g];
								namepos = j+1;
								if (namepos%2 == 0) {
									ath2x = nameX[g];
									ath2y = nameY[g];
								}else{
									ath1x = nameX[g];
									ath1y = nameY[g];
								}
								lastindex = j;
								break;
							}
						}
						break;
					}
				}
				break;
			}
		}
		if (namepos > 0){
			//drawRecord anzeigen mit korrespondierendem Namen
			int lookfor = 0;
			if (namepos%2 == 0) {
				lookfor = namepos - 1;
			}else{
				lookfor = namepos + 1;
			}
			for (int g=0;g<fieldPositions.length;g++){
				if (fieldPositions[g]==lookfor){
					showvorname2 = firstNames[g];
					shownachname2 = lastNames[g];
					if (namepos%2 == 0) {
						ath1x = nameX[g];
						ath1y = nameY[g];
					}else{
						ath2x = nameX[g];
						ath2y = nameY[g];
					}
					break;
				}
			}
			Athlete ath1 = new Athlete();
			Athlete ath2 = new Athlete();
			if (!poolData.getTeam().equals("t")){
				if (!showvorname1.equals("")){
					ath1 = AthleteDao.findByName(
							showvorname1+" "+shownachname1.substring(0, shownachname1.indexOf(' ')));
				}
				if (!showvorname2.equals("")){
					ath2 = AthleteDao.findByName(
							showvorname2+" "+shownachname2.substring(0, shownachname2.indexOf(' ')));
				}
			}else{
				if (!showvorname1.equals("")){
					String teamname = showvorname1+shownachname1;
					try{
						teamname = teamname.substring(0, teamname.indexOf(')')+1);	
					}catch (Exception e1){
						//egal
					}
					ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(),
							EventData.getInstance().getNumber(), poolData.getCategoryNumber()));
					ath1.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(),
							EventData.getInstance().getNumber(), poolData.getCategoryNumber()));
					ath1.setName(teamname.substring(0, teamname.indexOf('(')));
				}
				if (!showvorname2.equals("")){
					String teamname = showvorname2+shownachname2;
					try{
						teamname = teamname.substring(0, teamname.indexOf(')')+1);	
					}catch (Exception e1){
						//egal
					}
					ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(),
							EventData.getInstance().getNumber(), poolData.getCategoryNumber()));	
					ath2.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(),
							EventData.getInstance().getNumber(), poolData.getCategoryNumber()));
					ath2.setName(teamname.substring(0, teamname.indexOf('(')));
				}
			}
			for (int i=lastindex;i<boxLeft.length;i++){
				if (boxLeft[i]+5>ath1x && 
						boxLeft[i]+5<ath1x+290 && 
						boxTop[i]+12>ath1y &&
						boxTop[i]+12<ath2y){
					tarx = boxLeft[i]+5;
					tary = boxTop[i]+12;
					break;
				}
			}	
			String matchid = MatchIdCodec.encodeMatchIdCompact(poolData.getCategoryNumber(), Integer.parseInt(poolId), 1, showfieldpos, 2);
			if (namepos%2 == 0) {
				// As elsewhere, the odd-slot competitor is passed first, matching ath1x and ath1y.
				MatchDisplayUpdater.updateMatchDisplay(ath2, ath1, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, poolState);
			}else{
				MatchDisplayUpdater.updateMatchDisplay(ath1, ath2, poolData, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, poolState);
			}

			return;
		}						
	}
		
	/**
	 * Removes the competitor from an occupied box only when the bracket allows it: the slot's tree
	 * node must have two children, at least one child key must be a filled slot, and
	 * isPlacementAllowed must agree. The entry is blanked in place rather than removed, so the
	 * arrays keep their length.
	 */
	private void removeCompetitorAt(int xpress, int ypress){
		boolean delallowed;
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){
						boolean check = true;
						// A click on an empty slot stops here without any change.
						if (!FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check){							
							for (int g=0;g<firstNames.length;g++){
								if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
									// The search state is reset before each findByKey so that a
									// node found by an earlier search is not reused.
									TreeNode node = null;
									drawSettings.setFoundNode(node);
									drawSettings.setStopSearch(false);
									drawSettings.findByKey(fieldPositions[g], null);
									node = drawSettings.getFoundNode();									
									delallowed = true;
									
									// The node has to exist and have both children before
									// getChildren is indexed below.
									if (node == null || !node.hasBothChildren()){
										delallowed = false;
									}
									boolean haschild1 = true;
									boolean haschild2 = true;
									if (delallowed == true){
										boolean foundkey = false;
										// Checks whether any entry holds the first child's key;
										// the next loop does the same for the second child.
										for (int e=0;e<fieldPositions.length;e++){
											if (fieldPositions[e] == node.getChildren()[0].getKey()){
												foundkey = true;
												break;
											}
										}
										if (!foundkey){
											haschild1 = false;
										}
									}
									if (delallowed == true){
										boolean foundkey = false;
										for (int e=0;e<fieldPositions.length;e++){
											if (fieldPositions[e] == node.getChildren()[1].getKey()){
												foundkey = true;
												break;
											}
										}
										if (!foundkey){
											haschild2 = false;
										}
									}
									// Removal is refused when neither child slot is filled, i.e.
									// when no competitor below this slot would remain.
									if (delallowed && !haschild1 && !haschild2){
										delallowed = false;
									}									

									if (delallowed){										
										// The blanked entry (empty names, slot 0) stays in the
										// arrays with its old anchor and is the first free entry
										// the placement code reuses.
										if (isPlacementAllowed(poolData, poolId, firstNames[g], lastNames[g])){	
											firstNames[g] = "";
											lastNames[g] = "";									
											fieldPositions[g] = 0;
											if (autoSave){
												drawStarters(poolData, firstNames, lastNames, fieldPositions, nameX, nameY, poolId, 1);
											}
										}
										
									}
									// Repaints even when the removal was refused.
									repaint();
									return;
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
	 * Clears the selection, then stores the name, anchor and slot of the competitor in the pressed
	 * box. A press outside any filled box leaves the names empty, which makes the following
	 * placement refuse to write.
	 */
	private void selectCompetitorAt(int xm, int ym){
		selectedFirstName = "";
		selectedLastName = "";
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xm < boxLeft[i]){
				break;
			}else if (xm > boxLeft[i] && xm > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xm > boxLeft[i] && xm < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ym < boxTop[j]){
						break ;
					}else if (ym > boxTop[j] && ym > boxBottom[j]){
						//nichts
					}else if (ym > boxTop[j] && ym < boxBottom[j]){
						for (int g=0;g<firstNames.length;g++){
							if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
								selectedFirstName = firstNames[g];
								selectedLastName = lastNames[g];
								sourceX = boxLeft[i]+5;
								sourceY = boxTop[j]+12;
								sourcePos = j+1;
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
	 * Writes the selected competitor into the empty box under the point as the winner of its pair,
	 * once all checks pass. On success it persists, assigns places, sends a pool-winner message,
	 * announces the result of the source match and starts follow-up work depending on the bracket
	 * type.
	 */
	private void placeCompetitorAt(int xm, int ym){
		int weiter = 32;
		int namepos = 0;
		String showvorname="";
		String shownachname="";
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xm < boxLeft[i]){
				break;
			}else if (xm > boxLeft[i] && xm > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xm > boxLeft[i] && xm < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ym < boxTop[j]){
						break ;
					}else if (ym > boxTop[j] && ym > boxBottom[j]){
						//nichts
					}else if (ym > boxTop[j] && ym < boxBottom[j]){
						// The target anchor is set even when a later check fails; it is reset only
						// after a successful write.
						targetX = boxLeft[i]+5;
						targetY = boxTop[j]+12;					
						boolean check = true;
						// Checks in order: the target box is empty, a name is selected, the
						// horizontal jump is not too far, the vertical move from sourcePos is
						// valid, and the inherited placement permission holds.
						if (FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check && (selectedFirstName.equals("") || selectedLastName.equals(""))){
							check = false;
						}
						if (check && FieldChecks.isFarJump(sourceX, targetX)){
							check = false;
						}
						if (check && FieldChecks.isYJumpInvalid(sourcePos, sourceY, targetY, boxTop)){
							check = false;
						}
						if (check){
							check = isPlacementAllowed(poolData, poolId, selectedFirstName, selectedLastName);
						}
						if (check){ 
							// Withdrawn names from both exclusion lists are refused, compared on
							// the abbreviated display name.
							ArrayList<String> delcompAll = new ArrayList<String>(this.excludedNames);
							delcompAll.addAll(excludedNamesCopy);
							if (!delcompAll.contains(DisplayNameUtil.abbreviatedName(poolData, selectedFirstName+" "+selectedLastName, true))){
								for (int g=0;g<firstNames.length;g++){
									// The first free entry is used, and only when the target lies
									// right of the source column; a move to the left or within the
									// same column writes nothing.
									if (firstNames[g].equals("") && targetX > sourceX){
										firstNames[g] = selectedFirstName;
										lastNames[g] = selectedLastName;
										nameX[g] = targetX;
										nameY[g] = targetY;
										fieldPositions[g] = j+1;
										this.repaint();
										selectedFirstName = "";
										selectedLastName = "";	
										targetX = 0;
										targetY = 0;
										sourceX = 0;
										// The arrays are persisted right away only when autoSave
										// is on.
										if (autoSave){
										drawStarters(poolData, firstNames, lastNames, fieldPositions, nameX, nameY, poolId, 1);
										}
										// Places are assigned for every round-robin setting except
										// 4, with the new entry's index and the combined exclusion
										// list.
										if (poolState.getRoundRobin() != 4){											
											assignPlaces(poolData, firstNames, lastNames, fieldPositions, g, firstNames.length, poolState.getRoundRobin(), poolState.getDrawMode(), delcompAll);
										}
										// The message carries the new slot, the array length, the
										// matches left in the tree and a suffix
										// "Final;<flag>;Posold;<source slot>".
										ActionMessages.sendWinnerAction(poolData, poolId, firstNames[g], lastNames[g], 
												fieldPositions[g], fieldPositions.length, 1, "Pool_Winner_Action", 
												MatchCounter.countTreeMatchesLeft(drawSettings, this.fieldPositions),
												poolCount, "Final;"+BracketPosition.isFinalSlot(fieldPositions[g], 4, poolCount, 
														poolState.getRoundRobin())+";Posold;"+this.sourcePos);
										// The opponent is the partner of the source slot, i.e. the
										// other side of the match just decided; its name is read
										// from the entries.
										namepos = sourcePos;
										int lookfor = 0;
										if (namepos > 0){
											if (namepos%2 == 0) {
												lookfor = namepos - 1;
											}else{
												lookfor = namepos + 1;
											}
											for (int b=0;b<fieldPositions.length;b++){
												if (fieldPositions[b]==lookfor){
													showvorname = firstNames[b];
													shownachname = lastNames[b];
													break;
												}
											}
										}
										if (!showvorname.equals("") && !shownachname.equals("")){
											String matchid = MatchIdCodec.encodeMatchIdCompact(poolData.getCategoryNumber(), Integer.parseInt(poolId), 1, sourcePos, 2);
											// akacoordinates holds the opponent's anchor (partner
											// of sourcePos) and aocoordinates the winner's source
											// anchor (partner of lookfor). Example: sourcePos 3
											// gives lookfor 4, akacoordinates at slot 4 and
											// aocoordinates at slot 3.
											int[] akacoordinates = getPartnerCoords(sourcePos);
											int[] aocoordinates = getPartnerCoords(lookfor);
											
											
											
											// Points are sent only when both anchors exist
											// (non-zero) and both have an entry in
											// pointsByPosition; otherwise the result goes out by
											// name only.
											if (pointsByPosition != null && akacoordinates[0] > 0 && akacoordinates[1] > 0
													&& aocoordinates[0] > 0 && aocoordinates[1] > 0
													&& pointsByPosition.containsKey(akacoordinates[0]+"+"+akacoordinates[1])
													&& pointsByPosition.containsKey(aocoordinates[0]+"+"+aocoordinates[1])){
												int pointsaka = pointsByPosition.get(akacoordinates[0]+"+"+akacoordinates[1]);
												int pointsao = pointsByPosition.get(aocoordinates[0]+"+"+aocoordinates[1]);
												String wtype = "";
												// The win type is read at the winner's source anchor
												// and replaced by its long title when one exists; a
												// lookup error keeps the short form.
												if (wintypeByPosition != null && wintypeByPosition.containsKey(aocoordinates[0]+"+"+aocoordinates[1])){
													wtype = wintypeByPosition.get(aocoordinates[0]+"+"+aocoordinates[1]);
													try{
														if (wtype!=null && !wtype.equals("")){
															String wtype_long = WinTypeDao.getWinTypeTitleByShortName(wtype);
															if (!wtype_long.equals("")){
																wtype = wtype_long;
															}
														}
													}catch (Exception e1){
														//Fehler
													}
												}
												// An even source slot makes the winner the AO side,
												// so the opponent is named first; an odd source slot
												// names the winner first as AKA. In both cases each
												// name travels with its own points.
												if (sourcePos%2 == 0){
													ActionMessages.sendWinnerWithPoints(poolData, showvorname+" "+shownachname, firstNames[g]+" "+lastNames[g], "Winner_Action_AO", matchid,	pointsaka, pointsao, wtype);										
												}else{
													ActionMessages.sendWinnerWithPoints(poolData, firstNames[g]+" "+lastNames[g], showvorname+" "+shownachname, "Winner_Action_AKA", matchid,	pointsao, pointsaka, wtype);										
												}
											}else{
												if (sourcePos%2 == 0){
													ActionMessages.sendWinnerByName(poolData, showvorname+" "+shownachname, firstNames[g]+" "+lastNames[g], "Winner_Action_AO", matchid);										
												}else{
													ActionMessages.sendWinnerByName(poolData, firstNames[g]+" "+lastNames[g], showvorname+" "+shownachname, "Winner_Action_AKA", matchid);										
												}
											}
										}else{
											// When no opponent is found, only the winner is
											// announced as AKA.
											ActionMessages.sendWinnerAkaAction(poolData, firstNames[g]+" "+lastNames[g]);		
										}
										// For round robin 4, 7 or 8 the double-elimination data is
										// rebuilt from the stored field positions on a background
										// thread, followed by a message built from entry 0.
										if (poolState.getRoundRobin() == 4 || poolState.getRoundRobin() == 7
												|| poolState.getRoundRobin() == 8){
											try{
												SwingWorker<String, Object> reload1 = 
													new SwingWorker<String, Object>(){
													
													@Override
													protected String doInBackground() throws Exception {
														return doWork();
													}
													
													// Runs off the event thread and reads the panel's
													// arrays directly; done is empty and get is never
													// called, so an exception thrown here is not
													// reported anywhere.
													protected String doWork(){
														DrawInitializer.initialize(poolData, DoubleEliminationDao.loadFieldPositions(poolData, EventData.getInstance().getNumber()));
														try{
															ActionMessages.sendWinnerAction(
																	poolData, "1", firstNames[0], lastNames[0], fieldPositions[0], 
																	fieldPositions.length, 7, "DoubleElimination_Action", 0, 1, "Final;0");																												
														}catch (Exception e1){
															//Fehler
														}
														return "";
													}
													
													/** {@inheritDoc} */
													protected void done(){																								
														
													}
													};
												reload1.execute();
											}catch (Exception e1){
												//Sonst egal
											}
										}	
										// Draw modes 9 and 13 refresh the repechage frames in the
										// background, but only when the new slot falls in the
										// semifinal range.
										if (poolState.getDrawMode() == 9 || poolState.getDrawMode() == 13){
											if (BracketPosition.isInSemifinalRange(fieldPositions[g], 4, poolCount, 
													poolState.getRoundRobin()) == 1){
												try{
													SwingWorker<String, Object> reload1 = 
														new SwingWorker<String, Object>(){
														
														@Override
														protected String doInBackground() throws Exception {
															return doWork();
														}
														
														protected String doWork(){									
															RepechageUpdater.refreshFrames(poolData, poolState);
															return "";
														}
														
														/** {@inheritDoc} */
														protected void done(){																								
															
														}
														};
													reload1.execute();
												}catch (Exception e1){
													//Sonst egal
												}
											}
										}
										return;
									}
								}
							}
							return;
						}
						return;
					}
				}
				return;
			}
		}					
	}
	
	/**
	 * Toggles withdrawal of the competitor in an occupied box: a listed name is restored in the
	 * database and taken off excludedNames, otherwise it is marked deleted and added. The name
	 * compared is the one resolved by CompetitorFactory, not the raw array text.
	 */
	private void toggleCompetitorAt(int xpress, int ypress){
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){						
						boolean check = true;
						if (!FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check){							
							for (int g=0;g<firstNames.length;g++){
								if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
									selectedFirstName = firstNames[g];
									selectedLastName = lastNames[g];									
									Athlete ath = 
										CompetitorFactory.resolveCompetitor(poolData, firstNames[g]+" "+lastNames[g], true);
									if (excludedNames.contains(ath.getName())){
										DrawQueries.restoreEntry(poolData, ath);
										excludedNames.remove(ath.getName());
									}else{							
										//Antritt loeschen
										DrawQueries.markCompetitorDeleted(poolData, ath);
										excludedNames.add(ath.getName());			
										// In system mode "0", withdrawing a name also removes it
										// from the second list.
										if (AppSettings.getSystemMode().equals("0")){
											excludedNamesCopy.remove(ath.getName());
										}
									}
									repaint();
									return;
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
	 * Toggles the second exclusion list in the same way but marks the entry as admin-deleted;
	 * adding a name also takes it off excludedNames, so it sits in only one of the lists.
	 */
	private void toggleExcludedAt(int xpress, int ypress){
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){						
						boolean check = true;
						if (!FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check){							
							for (int g=0;g<firstNames.length;g++){
								if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
									selectedFirstName = firstNames[g];
									selectedLastName = lastNames[g];
									Athlete ath = 
										CompetitorFactory.resolveCompetitor(poolData, firstNames[g]+" "+lastNames[g], true);
									if (excludedNamesCopy.contains(ath.getName())){
										DrawQueries.restoreEntry(poolData, ath);
										excludedNamesCopy.remove(ath.getName());
									}else{							
										//Antritt loeschen
										DrawQueries.markAdminDeleted(poolData, ath);
										excludedNamesCopy.add(ath.getName());
										excludedNames.remove(ath.getName());
									}
									repaint();
									return;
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
	 * Stores points for the competitor in an occupied box: in the database by registration number
	 * for individuals or by name for teams, and in pointsByPosition when that map is shown.
	 */
	private void setPointsAt(int xpress, int ypress, int point){
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){						
						boolean check = true;
						if (!FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check){	
							// In single-user mode the current arrays are saved before the points,
							// so the database holds the field positions these points refer to.
							if (singleUserMode){
								drawStarters(poolData, firstNames, lastNames, fieldPositions, nameX, nameY, poolId, 1);
							}
							for (int g=0;g<firstNames.length;g++){
								if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
									selectedFirstName = firstNames[g];
									selectedLastName = lastNames[g];
									Athlete ath = 
										CompetitorFactory.resolveCompetitor(poolData, firstNames[g]+" "+lastNames[g], true);
									if (!poolData.getTeam().equals("t")){
										PoolResultQueries.updateIndividualPoints(
												poolData.getCategoryNumber(), ath.getRegistrationNumber(),
												fieldPositions[g], poolId, point);
									}else{
										PoolResultQueries.updateTeamPoints(
												poolData.getCategoryNumber(), ath.getName(),
												fieldPositions[g], poolId, point);
									}
									// Updating the cache keeps the painted value in step with the
									// database without a reload.
									if (AppSettings.getShowPointsOnDraws().equals("true") && pointsByPosition != null){
										pointsByPosition.put(nameX[g]+"+"+nameY[g], point);
									}
									repaint();
									return;						                                      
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
	 * Clears the points stored for the competitor in an occupied box, both in the database and in
	 * the cache.
	 */
	private void removePointsAt(int xpress, int ypress){
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){						
						boolean check = true;
						if (!FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check){	
							if (singleUserMode){
								drawStarters(poolData, firstNames, lastNames, fieldPositions, nameX, nameY, poolId, 1);
							}
							for (int g=0;g<firstNames.length;g++){
								if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
									selectedFirstName = firstNames[g];
									selectedLastName = lastNames[g];
									Athlete ath = 
										CompetitorFactory.resolveCompetitor(poolData, firstNames[g]+" "+lastNames[g], true);
									if (!poolData.getTeam().equals("t")){
										PoolResultQueries.clearIndividualPoints(
												poolData.getCategoryNumber(), ath.getRegistrationNumber(),
												fieldPositions[g], poolId);
									}else{
										PoolResultQueries.clearTeamPoints(
												poolData.getCategoryNumber(), ath.getName(),
												fieldPositions[g], poolId);
									}
									if (AppSettings.getShowPointsOnDraws().equals("true") && pointsByPosition != null){
										pointsByPosition.remove(nameX[g]+"+"+nameY[g]);
									}
									repaint();
									return;						                                      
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
	 * Records the kata id in the database and the kata label in the cache, and passes the label to
	 * the kata-app match and, when it shows this competitor, to the small fight view.
	 */
	private void setKataAt(int xpress, int ypress, String id, String kata){
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){						
						boolean check = true;
						if (!FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check){
							if (singleUserMode){
								drawStarters(poolData, firstNames, lastNames, fieldPositions, nameX, nameY, poolId, 1);
							}

							for (int g=0;g<firstNames.length;g++){
								if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
									selectedFirstName = firstNames[g];
									selectedLastName = lastNames[g];
									Athlete ath = 
										CompetitorFactory.resolveCompetitor(poolData, firstNames[g]+" "+lastNames[g], true);
									if (!poolData.getTeam().equals("t")){
										PoolResultQueries.updateIndividualKata(
												poolData.getCategoryNumber(), ath.getRegistrationNumber(),
												fieldPositions[g], poolId, id);
									}else{
										PoolResultQueries.updateTeamKata(
												poolData.getCategoryNumber(), ath.getName(),
												fieldPositions[g], poolId, id);
									}
									if (AppSettings.getShowKataOnDraws().equals("true") && kataByPosition != null){
										kataByPosition.put(nameX[g]+"+"+nameY[g], kata);
									}

									// Even field positions are the blue side and odd ones the red
									// side.
									if (fieldPositions[g]%2 == 0){
										MainFrame.getInstance().getKatappMatch().setKataBlue(kata);
									}else{
										MainFrame.getInstance().getKatappMatch().setKataRed(kata);
									}
									// The small view is updated only when its stored anchor for
									// that side equals this competitor's anchor.
									if (MainFrame.getInstance().getShowFightSmall() != null){
										if (fieldPositions[g]%2 == 0){
											if (MainFrame.getInstance().getShowFightSmall().getAoX() == nameX[g] &&
													MainFrame.getInstance().getShowFightSmall().getAoY() == nameY[g]){
												MainFrame.getInstance().getShowFightSmall().updateAoNote(kata);
											}
										}else{
											if (MainFrame.getInstance().getShowFightSmall().getAkaX() == nameX[g] &&
													MainFrame.getInstance().getShowFightSmall().getAkaY() == nameY[g]){
												MainFrame.getInstance().getShowFightSmall().updateAkaNote(kata);
											}
										}

									}
									repaint();
									return;						                                      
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
	 * Clears the kata of the competitor in an occupied box, both in the database and in the cache.
	 */
	private void removeKataAt(int xpress, int ypress){
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){						
						boolean check = true;
						if (!FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check){	
							if (singleUserMode){
								drawStarters(poolData, firstNames, lastNames, fieldPositions, nameX, nameY, poolId, 1);
							}
							for (int g=0;g<firstNames.length;g++){
								if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
									selectedFirstName = firstNames[g];
									selectedLastName = lastNames[g];
									Athlete ath = 
										CompetitorFactory.resolveCompetitor(poolData, firstNames[g]+" "+lastNames[g], true);
									if (!poolData.getTeam().equals("t")){
										PoolResultQueries.clearIndividualKata(
												poolData.getCategoryNumber(), ath.getRegistrationNumber(),
												fieldPositions[g], poolId);
									}else{
										PoolResultQueries.clearTeamKata(
												poolData.getCategoryNumber(), ath.getName(),
												fieldPositions[g], poolId);
									}
									if (AppSettings.getShowKataOnDraws().equals("true") && kataByPosition != null){
										kataByPosition.remove(nameX[g]+"+"+nameY[g]);
									}
									repaint();
									return;						                                      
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
	 * Clears the win type of the competitor in an occupied box, both in the database and in the
	 * cache.
	 */
	private void removeWintypeAt(int xpress, int ypress){
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){						
						boolean check = true;
						if (!FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check){	
							if (singleUserMode){
								drawStarters(poolData, firstNames, lastNames, fieldPositions, nameX, nameY, poolId, 1);
							}
							for (int g=0;g<firstNames.length;g++){
								if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
									selectedFirstName = firstNames[g];
									selectedLastName = lastNames[g];
									Athlete ath = 
										CompetitorFactory.resolveCompetitor(poolData, firstNames[g]+" "+lastNames[g], true);
									if (!poolData.getTeam().equals("t")){
										PoolResultQueries.clearIndividualWintype(
												poolData.getCategoryNumber(), ath.getRegistrationNumber(),
												fieldPositions[g], poolId);
									}else{
										PoolResultQueries.clearTeamWintype(
												poolData.getCategoryNumber(), ath.getName(),
												fieldPositions[g], poolId);
									}
									if (AppSettings.getSetShowWinTypeOnDraws().equals("true") && wintypeByPosition != null){
										wintypeByPosition.remove(nameX[g]+"+"+nameY[g]);
									}
									repaint();
									return;						                                      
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
	 * Advances the competitor at the last mouse point to the next-round box between it and its
	 * partner, as if it had been dragged there.
	 */
	private void writeSelectedPair(){
		selectCompetitorAt(lastMouseX, lastMouseY);		
		//naechsten freien Platz finden
		int tarx = 0;
		int tary = 0;
		// The partner's anchor, or a box in the same column when no partner is placed.
		int[] partner = findPartnerCoords(sourcePos, sourceX, sourceY);
		int ath1x = 0;
		int ath1y = 0;
		int ath2y = 0;
		// ath1 is the odd slot and ath2y the even slot's y, so the search window spans from the
		// upper to the lower name of the pair.
		if (sourcePos%2 == 0) {
			ath1x = partner[0];
			ath1y = partner[1];
			ath2y = sourceY;
		}else{
			ath1x = sourceX;
			ath1y = sourceY;
			ath2y = partner[1];
		}
		// The search starts at index sourcePos, the box right after the source box; when nothing
		// matches, placeCompetitorAt receives (0,0).
		for (int i=sourcePos;i<boxLeft.length;i++){
			if (boxLeft[i]+5>ath1x && 
					boxLeft[i]+5<ath1x+290 && 
					boxTop[i]+12>ath1y &&
					boxTop[i]+12<ath2y){
				tarx = boxLeft[i]+5;
				tary = boxTop[i]+12;
				break;
			}
		}
		placeCompetitorAt(tarx, tary);
	}
	
	/** {@inheritDoc} */
	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel){
		// Both relative coordinates 0 mean "advance the competitor at (xpress, ypress)"; any other
		// pair is a drag from (xpress, ypress) to (xrel, yrel).
		if (xrel==0 && yrel==0){
			//Nehmen eines Umschreibbefehls
			lastMouseX = xpress;
			lastMouseY = ypress;
			writeSelectedPair();
		}else{
			selectCompetitorAt(xpress, ypress);
			placeCompetitorAt(xrel, yrel);
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints,
			int aopoints) {
		// Each side's points are stored through the box at its own anchor.
		setPointsAt(akax, akay, akapoints);
		setPointsAt(aox, aoy, aopoints);
	}
	
		/**
		 * Returns the partner slot's anchor like getPartnerCoords; when no entry holds the
		 * partner, it falls back to a box in the same column (same anchor x as the source),
		 * searched above the source for even slots and below it for odd slots.
		 */
		private int[] findPartnerCoords(int namepos, int x, int y){
		int lookfor = 0;
		int[] partner = new int[2];
		partner[0] = 0;
		partner[1] = 0;
		if (namepos%2 == 0) {
			lookfor = namepos - 1;
		}else{
			lookfor = namepos + 1;
		}
		for (int g=0;g<fieldPositions.length;g++){
			if (fieldPositions[g]==lookfor){
				partner[0] = nameX[g];
				partner[1] = nameY[g];
				break;
			}
		}
		// Reached when no entry holds the partner slot.
		if (partner[0] == 0 || partner[1] == 0){										
			//Kein Partner gesetzt: passendes Kaestchen in derselben Spalte suchen
			if (namepos%2 == 0){
				for (int g=0;g<fieldPositions.length;g++){
					if (boxLeft[g]+5 == x && boxTop[g]+12<y
							&& boxTop[g]+12>partner[1]){
						partner[0] = boxLeft[g]+5;
						partner[1] = boxTop[g]+5;
					}
				}
			}else{
				// bigint starts as a high bound and is lowered after each match, narrowing the
				// search below the source.
				int bigint = 10000;
				for (int g=0;g<fieldPositions.length;g++){
					if (boxLeft[g]+5 == x && boxTop[g]+12>y
							&& boxTop[g]+12<bigint){
						partner[0] = boxLeft[g]+5;
						partner[1] = boxTop[g]+12;
						bigint = nameY[g];
					}
				}
			}

		}
		return partner;
	}
	
	/**
	 * Anchor {x, y} of the entry in the partner slot (odd n pairs with n+1, even n with n-1); {0,
	 * 0} when no entry holds that slot.
	 */
	public int[] getPartnerCoords(int namepos){
		int lookfor = 0;
		int[] partner = new int[2];
		partner[0] = 0;
		partner[1] = 0;
		if (namepos%2 == 0) {
			lookfor = namepos - 1;
		}else{
			lookfor = namepos + 1;
		}
		for (int g=0;g<fieldPositions.length;g++){
			if (fieldPositions[g]==lookfor){
				partner[0] = nameX[g];
				partner[1] = nameY[g];
				break;
			}
		}
		return partner;
	}
	
	/**
	 * True only when the point hits a box that anchors a competitor; it decides whether the
	 * scoring popup opens.
	 */
	private boolean isFieldAt(int xpress, int ypress){
		boolean isfield = false;
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				// Returns at once instead of breaking, since nothing further can match.
				return isfield;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					return isfield;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){
						for (int g=0;g<firstNames.length;g++){
							if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
								isfield = true;
								return isfield;
							}
						}
						return isfield;
					}
				}
				return isfield;
			}
		}
		return isfield;	
	}
				
	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent ae) {
		// Commands are compared with translated labels, so menu items have to be built from the
		// same translation keys; each check is a separate if, so a command that matched several
		// would run each of them.
		String cmd = ae.getActionCommand();
		
		setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		if(cmd.equals(Translator.translate("draw.showpair"))){
			setShowMode(1);
			showPairAt(lastMouseX, lastMouseY);			
		}		
		if(cmd.equals(Translator.translate("draw.showpair")+" - Pattern")){
			setShowMode(2);
			showPairAt(lastMouseX, lastMouseY);			
		}		
		// The text after the point-panel label is saved as the panel type before the display
		// opens.
		if(cmd.startsWith(Translator.translate("draw.pointpanel"))){
			String pptype = cmd.substring(Translator.translate("draw.pointpanel").length());
			AppSettings.setPpType(pptype);
			AppSettings.saveSettings();
			openPairMenuAt(lastMouseX, lastMouseY);					
		}		
		if(cmd.equals(Translator.translate("draw.write.delete"))){
			// Delete follows the same move-allowed switch as delete mode in processMouseEvent.
			if (AppSettings.getDrawWriteMoveAllow().equals("true")){
				clearCompetitorAt(lastMouseX, lastMouseY);
			}else{
				removeCompetitorAt(lastMouseX, lastMouseY);
			}
		}
		if(cmd.equals(Translator.translate("draw.write"))){
			writeSelectedPair();
		}
		if(cmd.equals(Translator.translate("draw.cancel.competitor"))){
			toggleCompetitorAt(lastMouseX, lastMouseY);
		}
		// This action runs only when the confirmation returns 0, the first option.
		if (cmd.equals("Cross BLOCK")) {
			if (QuestionDialog.confirm("Attention: " + 
					LabelTranslator.translate("general.tatami") + 
					" mode will not be able to uncross. Do you want to proceed?", this) == 0) {
			  toggleExcludedAt(lastMouseX, lastMouseY);
			}
		}
		if (cmd.equals(Translator.translate("showpoints.delete.points"))){
			removePointsAt(lastMouseX, lastMouseY);
		}		
		// Point commands have the form "<label>: n"; each n from the configured minimum to maximum
		// is tried and the first exact match is stored, so a value outside that range does
		// nothing.
		if (cmd.indexOf(Translator.translate("showpoints.set.points")+":")>-1){
			for (int i=PointRange.getMinPoints();i<=PointRange.getMaxPoints();i++){
				if (cmd.equals(Translator.translate("showpoints.set.points")+": "+(i))){
					setPointsAt(lastMouseX, lastMouseY, i);		
					break;
				}
			}
		}
		// Opens the kata chooser with this panel; setLabels writes a chosen kata at the last mouse
		// point.
		if (cmd.equals(Translator.translate("kata.choose"))){
			new ReportLauncher(panelTitle, Translator.translate("kata.choose"), this, null, 0);
		}		
		if (cmd.equals(Translator.translate("kata.remove"))){
			removeKataAt(lastMouseX, lastMouseY);
		}
		if (cmd.equals(Translator.translate("wintype.delete"))){
			removeWintypeAt(lastMouseX, lastMouseY);
		}		
		if (cmd.equals("WKF Kata APP Points Checker")){
			showPointsCheckerAt(lastMouseX, lastMouseY, "WKF Kata APP Points Checker");			
		}
		if (cmd.equals("WT Poomsae APP Points Checker")){
			showPointsCheckerAt(lastMouseX, lastMouseY, "WT Poomsae APP Points Checker");			
		}
		if (cmd.equals("Pattern Dualpoint scoring")){
			showPointsCheckerAt(lastMouseX, lastMouseY, "Pattern Dualpoint scoring");			
		}
		if (cmd.equals("Scoring APP Points Checker")){
			showPointsCheckerAt(lastMouseX, lastMouseY, "Scoring APP Points Checker");			
		}		
		if(cmd.equals(Translator.translate("manualdrawadd.title"))){
			addManualDrawAt(lastMouseX, lastMouseY);
		}
		// Win-type commands have the form "<label>: id - title"; the id is the text between ": "
		// and the first '-', e.g. "<label>: 12 - title" gives 12. Any parse failure is ignored.
		if (cmd.indexOf(Translator.translate("wintype.set")+":")>-1){
			// The list is read again from the main frame's win-type map for every index and
			// comparison.
			for (int i=0;i<((ArrayList<?>)MainFrame.getInstance().getWinTypes().get(1000)).size();i++){
				if (cmd.equals(Translator.translate("wintype.set")+": "+
						((Discipline)((ArrayList<?>)MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getId()
						+" - "+Translator.translate(((Discipline)((ArrayList<?>)MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getTitle()))){
					String wintypemi = Translator.translate("wintype.set")+": "+
					((Discipline)((ArrayList<?>)MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getId()
					+" - "+Translator.translate(((Discipline)((ArrayList<?>)MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getTitle());
					try{
						wintypemi = wintypemi.substring((Translator.translate("wintype.set")+": ").length(), wintypemi.indexOf("-")).trim();
						int wt = Integer.parseInt(wintypemi);
						setWintypeAt(lastMouseX, lastMouseY, wt);	
					}catch (Exception e1){
						//Fehler
					}
				}
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void createScreenshot() {
		//Wird nicht gebraucht
	}

	/** {@inheritDoc} */
	@Override
	public void hideDialog() {
		//wird nicht gebraucht
	}

	/** {@inheritDoc} */
	@Override
	public void showError(String data) {
		//wird nicht gebraucht
	}

	/** {@inheritDoc} */
	@Override
	public void showTitle(String data) {
		//wird nicht gebraucht
	}

	/** {@inheritDoc} */
	@Override
	public void showMessage(String data) {
		//wird nicht gebraucht
	}

	/** {@inheritDoc} */
	@Override
	public void setLabels(String id, String name) {
		// Applies the kata at the last mouse point; any exception is printed and swallowed.
		try{
			setKataAt(lastMouseX, lastMouseY, id, name);
		}catch (Exception e){
			e.printStackTrace();
		}		
	}

	/** {@inheritDoc} */
	@Override
	public void setName(String data) {
		// Adds the named competitor to the box at the last mouse point; data has the form
		// "first;;;last".
		addCompetitorAt(lastMouseX, lastMouseY, data);
	}

	/** {@inheritDoc} */
	@Override
	public void setStatus(String data) {
		//wird nicht gebraucht
	}	
	
	public void setWintype(int akaX, int akaY, int aoX, int aoY, int side, int point) {
		// Side 0 stores the win type at the AKA anchor; any other value stores it at the AO
		// anchor.
		if (side == 0){
			setWintypeAt(akaX, akaY, point);
		}else{
			setWintypeAt(aoX, aoY, point);
		}
	}
	
	/**
	 * Stores the win-type id in the database and its title in the cache for the competitor in an
	 * occupied box.
	 */
	public void setWintypeAt(int xpress, int ypress, int point){
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){						
						boolean check = true;
						if (!FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check){	
							if (singleUserMode){
								drawStarters(poolData, firstNames, lastNames, fieldPositions, nameX, nameY, poolId, 1);
							}
							for (int g=0;g<firstNames.length;g++){
								if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
									selectedFirstName = firstNames[g];
									selectedLastName = lastNames[g];
									Athlete ath = 
										CompetitorFactory.resolveCompetitor(poolData, firstNames[g]+" "+lastNames[g], true);
									if (!poolData.getTeam().equals("t")){
										PoolResultQueries.updateIndividualWintype(
												poolData.getCategoryNumber(), ath.getRegistrationNumber(),
												fieldPositions[g], poolId, point);
									}else{
										PoolResultQueries.updateTeamWintype(
												poolData.getCategoryNumber(), ath.getName(),
												fieldPositions[g], poolId, point);
									}
									if (AppSettings.getSetShowWinTypeOnDraws().equals("true") && wintypeByPosition != null){
										wintypeByPosition.put(nameX[g]+"+"+nameY[g], WinTypeDao.getWinTypeTitleById(point));
									}
									repaint();
									return;						                                      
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

	@Override
	public CategoryInfo getPanel() {
		// Returns the category record, not a component.
		return this.poolData;
	}
	
	/**
	 * Returns the live list, so changes made by the caller change what is painted and checked
	 * here.
	 */
	public ArrayList<String> getExcludedNames(){
		return this.excludedNames;
	}
	
	/**
	 * Replaces only the first list; the second list stays as it is.
	 */
	public void setExcludedNames(ArrayList<String> delcomp){
		this.excludedNames = delcomp;
	}
	
	/**
	 * True when the point hits a box where no anchored entry has a non-empty first name; a blanked
	 * entry at that anchor still counts as empty.
	 */
	private boolean isEmptyFieldAt(int xpress, int ypress){
		boolean isfield = false;
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				return isfield;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					return isfield;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){
						// Set as soon as the point lies inside a box, then cleared if a named
						// entry is anchored there.
						isfield = true;
						for (int g=0;g<firstNames.length;g++){
							if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
								if (!firstNames[g].equals("")){
									isfield = false;
									return isfield;
								}
							}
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
	 * Blanks the competitor in an occupied box whenever its slot has a tree node; unlike
	 * removeCompetitorAt, it neither checks the children nor asks isPlacementAllowed.
	 */
	private void clearCompetitorAt(int xpress, int ypress){
		boolean delallowed;
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){
						boolean check = true;
						if (!FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check){							
							for (int g=0;g<firstNames.length;g++){
								if (boxLeft[i]+5 == nameX[g] && boxTop[j]+12 == nameY[g]){
									TreeNode node = null;
									drawSettings.setFoundNode(node);
									drawSettings.setStopSearch(false);
									drawSettings.findByKey(fieldPositions[g], null);
									node = drawSettings.getFoundNode();									
									delallowed = true;
									
									if (node == null){
										delallowed = false;
									}
									
									if (delallowed == true){
										
											firstNames[g] = "";
											lastNames[g] = "";									
											fieldPositions[g] = 0;
											if (autoSave){
												drawStarters(poolData, firstNames, lastNames, fieldPositions, nameX, nameY, poolId, 1);
											}
										
										
									}
									repaint();
									return;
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
	 * Free move, used when moving is allowed: writes the selected competitor into any empty box,
	 * then runs the same persistence, messages and follow-up work as placeCompetitorAt. It has no
	 * jump checks, no placement permission and no left-to-right rule, and it refuses only names in
	 * excludedNames.
	 */
	private void moveCompetitorTo(int xm, int ym){
		int weiter = 32;
		int namepos = 0;
		String showvorname="";
		String shownachname="";
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xm < boxLeft[i]){
				break;
			}else if (xm > boxLeft[i] && xm > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xm > boxLeft[i] && xm < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ym < boxTop[j]){
						break ;
					}else if (ym > boxTop[j] && ym > boxBottom[j]){
						//nichts
					}else if (ym > boxTop[j] && ym < boxBottom[j]){
						targetX = boxLeft[i]+5;
						targetY = boxTop[j]+12;					
						boolean check = true;
						if (FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check && (selectedFirstName.equals("") || selectedLastName.equals(""))){
							check = false;
						}						
						if (check && !excludedNames.contains(DisplayNameUtil.abbreviatedName(poolData, selectedFirstName+" "+selectedLastName, true))){
							for (int g=0;g<firstNames.length;g++){
								// The first free entry is used whatever the direction of the move.
								if (firstNames[g].equals("")){
									firstNames[g] = selectedFirstName;
									lastNames[g] = selectedLastName;
									nameX[g] = targetX;
									nameY[g] = targetY;
									fieldPositions[g] = j+1;
									this.repaint();
									selectedFirstName = "";
									selectedLastName = "";	
									targetX = 0;
									targetY = 0;
									sourceX = 0;
									if (autoSave){
									drawStarters(poolData, firstNames, lastNames, fieldPositions, nameX, nameY, poolId, 1);
									}
									if (poolState.getRoundRobin() != 4){											
										// Only excludedNames is passed here, where
										// placeCompetitorAt passes both lists.
										assignPlaces(poolData, firstNames, lastNames, fieldPositions, g, firstNames.length, poolState.getRoundRobin(), poolState.getDrawMode(), excludedNames);
									}
									ActionMessages.sendWinnerAction(poolData, poolId, firstNames[g], lastNames[g], 
											fieldPositions[g], fieldPositions.length, 1, "Pool_Winner_Action", 
											MatchCounter.countTreeMatchesLeft(drawSettings, this.fieldPositions),
											poolCount, "Final;"+BracketPosition.isFinalSlot(fieldPositions[g], 4, poolCount, 
													poolState.getRoundRobin())+";Posold;"+this.sourcePos);
									namepos = sourcePos;
									int lookfor = 0;
									if (namepos > 0){
										if (namepos%2 == 0) {
											lookfor = namepos - 1;
										}else{
											lookfor = namepos + 1;
										}
										for (int b=0;b<fieldPositions.length;b++){
											if (fieldPositions[b]==lookfor){
												showvorname = firstNames[b];
												shownachname = lastNames[b];
												break;
											}
										}
									}
									if (!showvorname.equals("") && !shownachname.equals("")){
										String matchid = MatchIdCodec.encodeMatchIdCompact(poolData.getCategoryNumber(), Integer.parseInt(poolId), 1, sourcePos, 2);
										int[] akacoordinates = getPartnerCoords(sourcePos);
										int[] aocoordinates = getPartnerCoords(lookfor);
										
										
										
										if (pointsByPosition != null && akacoordinates[0] > 0 && akacoordinates[1] > 0
												&& aocoordinates[0] > 0 && aocoordinates[1] > 0
												&& pointsByPosition.containsKey(akacoordinates[0]+"+"+akacoordinates[1])
												&& pointsByPosition.containsKey(aocoordinates[0]+"+"+aocoordinates[1])){
											int pointsaka = pointsByPosition.get(akacoordinates[0]+"+"+akacoordinates[1]);
											int pointsao = pointsByPosition.get(aocoordinates[0]+"+"+aocoordinates[1]);
											String wtype = "";
											if (wintypeByPosition != null && wintypeByPosition.containsKey(aocoordinates[0]+"+"+aocoordinates[1])){
												wtype = wintypeByPosition.get(aocoordinates[0]+"+"+aocoordinates[1]);
												try{
													if (wtype!=null && !wtype.equals("")){
														String wtype_long = WinTypeDao.getWinTypeTitleByShortName(wtype);
														if (!wtype_long.equals("")){
															wtype = wtype_long;
														}
													}
												}catch (Exception e1){
													//Fehler
												}
											}
											if (sourcePos%2 == 0){
												ActionMessages.sendWinnerWithPoints(poolData, showvorname+" "+shownachname, firstNames[g]+" "+lastNames[g], "Winner_Action_AO", matchid,	pointsaka, pointsao, wtype);										
											}else{
												ActionMessages.sendWinnerWithPoints(poolData, firstNames[g]+" "+lastNames[g], showvorname+" "+shownachname, "Winner_Action_AKA", matchid,	pointsao, pointsaka, wtype);										
											}
										}else{
											if (sourcePos%2 == 0){
												ActionMessages.sendWinnerByName(poolData, showvorname+" "+shownachname, firstNames[g]+" "+lastNames[g], "Winner_Action_AO", matchid);										
											}else{
												ActionMessages.sendWinnerByName(poolData, firstNames[g]+" "+lastNames[g], showvorname+" "+shownachname, "Winner_Action_AKA", matchid);										
											}
										}
									}else{
										ActionMessages.sendWinnerAkaAction(poolData, firstNames[g]+" "+lastNames[g]);		
									}
									if (poolState.getRoundRobin() == 4 || poolState.getRoundRobin() == 7
											|| poolState.getRoundRobin() == 8){
										try{
											SwingWorker<String, Object> reload1 = 
												new SwingWorker<String, Object>(){
												
												@Override
												protected String doInBackground() throws Exception {
													return doWork();
												}
												
												protected String doWork(){
													DrawInitializer.initialize(poolData, DoubleEliminationDao.loadFieldPositions(poolData, EventData.getInstance().getNumber()));
													try{
														ActionMessages.sendWinnerAction(
																poolData, "1", firstNames[0], lastNames[0], fieldPositions[0], 
																fieldPositions.length, 7, "DoubleElimination_Action", 0, 1, "Final;0");																												
													}catch (Exception e1){
														//Fehler
													}
													return "";
												}
												
												/** {@inheritDoc} */
												protected void done(){																								
													
												}
												};
											reload1.execute();
										}catch (Exception e1){
											//Sonst egal
										}
									}	
									if (poolState.getDrawMode() == 9 || poolState.getDrawMode() == 13){
										if (BracketPosition.isInSemifinalRange(fieldPositions[g], 4, poolCount, 
												poolState.getRoundRobin()) == 1){
											try{
												SwingWorker<String, Object> reload1 = 
													new SwingWorker<String, Object>(){
													
													@Override
													protected String doInBackground() throws Exception {
														return doWork();
													}
													
													protected String doWork(){									
														RepechageUpdater.refreshFrames(poolData, poolState);
														return "";
													}
													
													/** {@inheritDoc} */
													protected void done(){																								
														
													}
													};
												reload1.execute();
											}catch (Exception e1){
												//Sonst egal
											}
										}
									}
									return;
								}
							}
							return;
						}
						return;
					}
				}
				return;
			}
		}					
	}
	
	/**
	 * An empty box opens the manual add frame; clicks on filled boxes are ignored.
	 */
	private void addManualDrawAt(int xpress, int ypress){
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){
						boolean check = true;
						if (FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check){
							new ManualDrawAddFrame(poolData, this, true);
						}
						return;
					}
				}
				return;
			}
		}
	}
	
	/**
	 * name has to contain ";;;", e.g. "A;;;B" gives first name "A" and last name "B"; without it
	 * substring throws. A name already present shows a duplicate message and nothing is written.
	 */
	private void addCompetitorAt(int xpress, int ypress, String name){
		int weiter = 32;
		for(int i=0;i<boxLeft.length;i++){
			//leicht verbesserte Methode zum Suchen des Kaestchens.
			//Dabei werden Positionen evtl. iterativ uebersprungen
			//und in diesem Fall zum Suchen zurueckgegangen.
			if (xpress < boxLeft[i]){
				break;
			}else if (xpress > boxLeft[i] && xpress > boxRight[i]){
				if (weiter == 1){
					break;
				}else{
					i = i+weiter-1;
					weiter = weiter / 2;
				}
			}else if (xpress > boxLeft[i] && xpress < boxRight[i]){
				int hilf = i+weiter;
				for (int j=i;j<hilf;j++){
					if (ypress < boxTop[j]){
						break ;
					}else if (ypress > boxTop[j] && ypress > boxBottom[j]){
						//nichts
					}else if (ypress > boxTop[j] && ypress < boxBottom[j]){
						boolean check = true;
						if (FieldChecks.isOccupied(fieldPositions, j+1)){
							check = false;
						}
						if (check){
							boolean delallowed = true;							
							String vornew = name.substring(0, name.indexOf(";;;"));
							String nachnew = name.substring(name.indexOf(";;;")+3, name.length());
							for (int p=0; p<firstNames.length;p++){
								if (firstNames[p].equals(vornew) && lastNames[p].equals(nachnew)){
									delallowed = false;
									new MessageDialog(Translator.translate("error.duplicate.data")+": "+
									firstNames[p]+" "+lastNames[p]);
									break;
								}
							}
							if (delallowed){
								// The first free entry gets the new name at the box anchor, and
								// the arrays are saved at once whatever autoSave says; if no entry
								// is free, nothing is written.
								for (int g=0;g<firstNames.length;g++){
									if (firstNames[g].equals("")){
										firstNames[g] = vornew;
										lastNames[g] = nachnew;
										nameX[g] = boxLeft[i]+5;
										nameY[g] = boxTop[j]+12;
										fieldPositions[g] = j+1;	
										drawStarters(poolData, firstNames, lastNames, fieldPositions, nameX, nameY, poolId, 1);
										break;
									}
								}
							}
							repaint();
						}
						return;
					}
				}
				return;
			}
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void checkCloseOnWinner(){
		try{
			// Closes the owning frame only when there is one and hasChanges is set; the frame is
			// cast to PoolWinnerFrame, and any exception, a failed cast included, is ignored.
			if (frame!=null && hasChanges){
				((PoolWinnerFrame)frame).closeWindow();
			}
		}catch (Exception e1){
			//Fehler
		}
	}
	
}
