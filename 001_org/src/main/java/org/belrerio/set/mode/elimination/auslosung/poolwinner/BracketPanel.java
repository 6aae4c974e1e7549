/*
 * Shows one pool's elimination bracket and turns mouse actions on it into draw changes: moving
 * winners forward, clearing boxes, cancel and cross-block marks, and points, kata and win types.
 * Two groups of parallel arrays are shared by all handlers. One holds each entry's names, field
 * position and name origin; the other holds the box edges, filled column by column. Most handlers
 * repeat the same hit test: they find the column, then the box, then the entry whose name origin
 * is that box's corner plus (5, 12). Popup commands reach actionPerformed and act on the mouse
 * point stored when the popup opened, while scoring callbacks arrive through setWinner, setPoints,
 * setLabels, setName and setWintype. Each change is written to the database and to the in-memory
 * "x+y" caches and then repainted, and winner moves also send action messages and may start
 * background refreshes.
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
import org.belrerio.set.mode.elimination.auslosung.menu.ManualDrawPopupMenu;
import org.belrerio.set.mode.elimination.auslosung.menu.ScoringPopupMenu;
import org.belrerio.set.mode.elimination.auslosung.rules.CrossCheck;
import org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks;
import org.belrerio.set.mode.elimination.auslosung.rules.FinalsIndex;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.MatchCounter;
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
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.WinType;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.points.range.PointRange;
import org.belrerio.set.print.BracketNamePainter;
import org.belrerio.set.print.BracketPrinter;
import org.belrerio.set.print.FinalLabelCopyPainter;
import org.belrerio.set.print.LicenseWatermark;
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
 * Besides extending DrawPanel, the panel implements ActionListener, SetView, ScoreListener and the
 * IDrawRecord interface of each listed package, so popup menus, scoring views and code typed
 * against any of those interfaces can all work with this one instance.
 */
public class BracketPanel extends DrawPanel implements ActionListener, SetView, ScoreListener, IDrawRecord,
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

	private static final long serialVersionUID = -3025076527999208331L;
	// Parallel per-entry arrays indexed by g. The placement methods treat an entry with an empty
	// first name as free.
	private String[] firstNames3, lastNames3;
	// Holds each entry's one-based box number; the clearing methods set it to 0, and partners are
	// found by searching it for the neighbouring number.
	private int[] fieldPositions3;
	private String eventId, title;
	int athleteCount;
	private String poolName;
	JInternalFrame frame;
	Graphics graphics;
	// nameX/nameY are per-entry name origins at a box's top-left plus 5 and 12. The four box
	// arrays are per-box edges indexed by box number minus one, stored column by column in columns
	// of 16, 8, 4, 2 and 1 boxes, as the hit test's halving step implies.
	private int[] nameX, nameY, boxLeftX, boxTopY, boxRightX, boxBottomY;
	// Interaction modes read by processMouseEvent; panelMode starts on and the rest off, and
	// several may be on at once.
	private boolean zoomMode = false, showMode3 = false, writeMode = false, deleteMode = false, panelMode = true, wkfKataMode = false;
	private int dragStartX, dragStartY;
	private CategoryInfo drawInfo;
	private CompetitionSettings poolState;
	// A write-mode press sets selectedFirstName/LastName, pickedX/Y (the picked name origin) and
	// selectedPos (its one-based box), and a drop sets selectedX/Y to the target origin. The
	// placement methods read these values and then reset them.
	String selectedLastName, selectedFirstName;
	int selectedX, selectedY, pickedX, pickedY, selectedPos;
	// Names on the two delete lists, filled in the constructor and toggled from the popup;
	// placement checks and CrossCheck read them, and toggleDeleteList2At keeps a name from being
	// on both after a cross block.
	private ArrayList<String> deleteCompetitors, deleteCompetitors2;
	private ScoringPopupMenu popupHelper;
	private ManualDrawPopupMenu popupHelper2;
	// Point where the last popup opened; menu commands and callbacks such as setLabels and setName
	// act on this point, not on the event that calls them.
	private int mouseX = 0, mouseY = 0, poolCount;
	// Optional caches keyed by name origin as "x+y", for example "105+112". Each stays null unless
	// its show-on-draws setting reads "true", so every use checks for null first.
	private HashMap<String, Integer> pointsByPosition;
	private HashMap<String, String> kataByPosition;
	// Bracket tree built in the constructor; the removal methods look up a field position in it,
	// and MatchCounter uses it to count the matches left.
	private SearchTree treeHelper;
	private String tatamiInfo = "";
	// Matches of the category, loaded only when match numbers are shown; otherwise null is passed
	// to the bracket printer.
	private Vector<Match> teamList;
	// Last score checker opened by launchAppChecker; it is closed before a new one is made, so at
	// most one from this panel stays open.
	private DrawScoreChecker appCheckerFrame;
	private HashMap<String, String> wintypeByPosition;
	// Seeds are loaded for every panel, whatever the settings, and handed to the name painter.
	private HashMap<String, Integer> seedByPosition;
	private boolean wtPoomsaeMode = false, patternDualpointMode = false;

	// Stores the caller's arrays by reference, so changes made here are seen by the caller and the
	// reverse. It then loads category data, delete lists, optional caches, the schedule and the
	// tree. breite and hohe set both the size and the preferred size.
	public BracketPanel(int breite, int hohe, int anzahl, String eventId, String tit, String[] Vorname, String[] NachName, String Pool,
						JInternalFrame ff, int[] x1, int[] y1, int[] xr, int[] yr, int[] xr2, int[] yr2, int[] fieldpos, int countPool) {

		title = tit;
		setSize(breite, hohe);
		setPreferredSize(new Dimension(breite, hohe));
		setBackground(Color.WHITE);
		this.eventId = eventId;
		frame = ff;
		firstNames3 = Vorname;
		lastNames3 = NachName;
		athleteCount = anzahl;
		poolName = Pool;
		nameX = x1;
		nameY = y1;
		boxLeftX = xr;
		boxTopY = yr;
		boxRightX = xr2;
		boxBottomY = yr2;
		fieldPositions3 = fieldpos;
		poolCount = countPool;

		// Gives the same per-entry arrays to DrawPanel's setters before any lookup runs, so they
		// are in place even if a later load fails; the box edge arrays stay in this class only.
		initArrays();
		// With mouse events enabled, presses, releases and clicks reach processMouseEvent without
		// any registered listener.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// Both lookups share one try: if the category lookup throws, poolState is not loaded and
		// the exception is dropped.
		try {
			drawInfo = CategoryDao3.findByName(this.eventId);
			poolState = CategoryDao2.loadCategory(drawInfo.getCategoryNumber());
		} catch (Exception e) {}

		popupHelper = new ScoringPopupMenu(this);
		popupHelper2 = new ManualDrawPopupMenu(this);
		deleteCompetitors = new ArrayList<String>();
		deleteCompetitors2 = new ArrayList<String>();
		// The delete lists are filled for drawInfo before any paint or hit test reads them.
		DeleteListLoader.loadDeleteLists(drawInfo, deleteCompetitors, deleteCompetitors2);

		// Each optional cache is loaded for the current event number and this pool only when its
		// setting equals the string "true" exactly.
		if (AppSettings.getShowPointsOnDraws().equals("true")) {
			pointsByPosition = PoolResultQueries.loadPointsByPosition(drawInfo, EventData.getInstance().getNumber(), Pool);
		}

		if (AppSettings.getShowKataOnDraws().equals("true")) {
			kataByPosition = PoolResultQueries.loadKataByPosition(drawInfo, EventData.getInstance().getNumber(), Pool);
		}

		if (AppSettings.getSetShowWinTypeOnDraws().equals("true")) {
			wintypeByPosition = PoolResultQueries.loadWintypeByPosition(drawInfo, EventData.getInstance().getNumber(), Pool);
		}

		// Tatami number and time for this pool. The pool name is parsed as an int, and any failure
		// leaves tatamiInfo as the empty string.
		try {
			tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(drawInfo.getCategoryNumber(), 2, Integer.parseInt(Pool));
		} catch (Exception e) {};

		// Match list used by the bracket printer for match numbers.
		if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
			teamList = MatchCallingDb.getMatchesByCategory(drawInfo);
		}

		seedByPosition = SeedingQueries.getSeedsByName(drawInfo);
		// The tree is built from the fixed arguments 31 and 4 and is searched later by field
		// position.
		treeHelper = TreeBuilder.buildTree(31, 4);

		// Flag images are requested only when the flag setting is on, for the names as passed in.
		if (AppSettings.getDrawShowFlags().equals("true")) {
			FlagImageLoader.loadFlagImages(Vorname, NachName, drawInfo, this);
		}
	}

	// Pushes the per-entry arrays to the DrawPanel base; called once, from the constructor.
	private void initArrays() {
		setFirstNames(firstNames3);
		setLastNames(lastNames3);
		setFieldPositions(fieldPositions3);

		setXPositions(nameX);
		setYPositions(nameY);
	}

	// These mode accessors only store or return a flag. processMouseEvent reads the flags on every
	// press and release, so a change takes effect from the next mouse event.
	public boolean getZoomMode() {
		return zoomMode;
	}

	public void setZoomMode(boolean zoom) {
		this.zoomMode = zoom;
	}

	// getShowMode2 returns the showMode3 flag that setShowMode writes.
	public boolean getShowMode2() {
		return showMode3;
	}

	public void setShowMode(boolean showmode) {
		this.showMode3 = showmode;
	}

	public boolean getWriteMode() {
		return writeMode;
	}

	public void setWriteMode(boolean writemode) {
		this.writeMode = writemode;
	}

	public boolean getDeleteMode() {
		return deleteMode;
	}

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

	public void setWkfKataMode(boolean wkfkatamode) {
		this.wkfKataMode = wkfkatamode;
	}

	public Graphics getStoredGraphics() {
		return graphics;
	}

	public boolean getWtPoomsaeMode() {
		return wtPoomsaeMode;
	}

	public void setWtPoomsaeMode(boolean wtpoomsaemode) {
		this.wtPoomsaeMode = wtpoomsaemode;
	}

	public boolean getPatternDualpointMode() {
		return patternDualpointMode;
	}

	public void setPatternDualpointMode(boolean itfpatterndualpointmode) {
		this.patternDualpointMode = itfpatterndualpointmode;
	}

	// Paints in layers on the white background: an optional mode label, the header logo, the
	// bracket grid and titles, the names with their annotations, the watermark, the final label
	// copy and the results. Later layers are drawn over earlier ones, all in the logical "Dialog"
	// font.
	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		// The mode label is drawn only when the panel was created with a frame.
		if (frame != null) {
			drawModeLabel(g, "Dialog");
		}

		RightLogoPainter.drawHeaderLogo(g, this, 0);

		// The bracket printer gets the translated pool-winner heading, poolCount, tatamiInfo and
		// teamList; teamList is null when match numbers are off.
		BracketPrinter.printBracket(g, "1", poolName, title, eventId, "Dialog", Translator.translate("poolwinner.head") + "-", poolCount, drawInfo, tatamiInfo, teamList, 3);
		// Names go to the painter together with both delete lists and the points, kata, win-type
		// and seed maps, so marks and annotations appear next to each name.
		BracketNamePainter.formatAndDrawNames(g, firstNames3, lastNames3, nameX, nameY, "Dialog", deleteCompetitors, drawInfo, pointsByPosition, kataByPosition, wintypeByPosition, seedByPosition, deleteCompetitors2, poolState);
		// The watermark gets the number of distinct names as counted by StandingsCalculator.
		LicenseWatermark.drawWatermark(g, "Dialog", StandingsCalculator.countDistinctNames(firstNames3, lastNames3));
		// The final label copy is skipped only for round robin 4 together with draw mode 0.
		if (!(poolState.getRoundRobin() == 4 && poolState.getDrawMode() == 0)) {
			FinalLabelCopyPainter.drawFinalLabelCopy(g, "Dialog", 0);
		}
		// Results for this category and the current event number are printed last, on top of
		// everything else.
		ResultsPrinter.printResults(g, "Dialog", drawInfo, EventData.getInstance().getNumber());
	}

	// Handles all mouse events itself. Popup triggers open a menu, and other events not made with
	// the right button go either to the double-click path or to each enabled mode in turn. The
	// modes are separate ifs, so with several modes on, one release runs each mode's action in the
	// order written.
	@Override
	protected void processMouseEvent(MouseEvent evt) {

		// isPopupTrigger is tested on every event type, so the menu opens on whichever of press or
		// release the platform reports as the trigger.
		if (evt.isPopupTrigger()) {
			// popup write menu
			if (AppSettings.getDrawWriteMoveAllow().equals("true") && isFieldFree(evt.getX(), evt.getY())) {
				// Storing the point lets the chosen menu command act on the box that was
				// right-clicked.
				mouseX = evt.getX();
				mouseY = evt.getY();
				popupHelper2.showAt(evt.getComponent(), evt.getX(), evt.getY());
			}
			else if (hasCellAt(evt.getX(), evt.getY())) {
				// Reached when free moves are off or the box holds a name. hasCellAt needs an
				// entry at that box, so a right-click on empty space opens no menu.
				mouseX = evt.getX();
				mouseY = evt.getY();
				popupHelper.showAt(evt.getComponent(), evt.getX(), evt.getY());
			}
		} else if (!SwingUtilities.isRightMouseButton(evt)) {
			// double click
			if (evt.getClickCount() == 2 && writeMode) {
				// The press, release and click of a second click all report a count of 2. With
				// write mode on, this path can therefore run more than once per double click, and
				// those events skip the mode handling below.
				mouseX = evt.getX();
				mouseY = evt.getY();
				completeSelection();
			} else {
				// zoom mode
				if (zoomMode) {

					// The press records the drag start; the release turns start and end into a
					// top-left corner plus a positive width and height.
					if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
						this.setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
						dragStartX = 0;
						dragStartY = 0;
						dragStartX = evt.getX();
						dragStartY = evt.getY();
					}
					if (evt.getID() == MouseEvent.MOUSE_RELEASED) {
						this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						int aktposx = evt.getX();
						int aktposy = evt.getY();

						// Example: a press at (300, 200) and a release at (100, 50) take the last
						// branch and preview x 100, y 50, width 200, height 150.
						if (dragStartX < aktposx) {
							if (dragStartY < aktposy) {
								showZoomPreview(dragStartX, dragStartY, aktposx - dragStartX, aktposy - dragStartY, eventId);
							}
							else {
								showZoomPreview(dragStartX, aktposy, aktposx - dragStartX, dragStartY - aktposy, eventId);
							}
						}
						else {
							if (dragStartY < aktposy) {
								showZoomPreview(aktposx, dragStartY, dragStartX - aktposx, aktposy - dragStartY, eventId);
							}
							else {
								showZoomPreview(aktposx, aktposy, dragStartX - aktposx, dragStartY - aktposy, eventId);
							}
						}
					}
				}
				// Show mode draws the match for the box under the release point through
				// showPairAt.
				if (showMode3) {

					if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
						this.setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					if (evt.getID() == MouseEvent.MOUSE_RELEASED) {
						this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						int xpress = evt.getX();
						int ypress = evt.getY();

						showPairAt(xpress, ypress);
					}
				}

				// Panel mode sends the pair under the release point to the external display
				// through openExtensionScoring.
				if (panelMode) {

					if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
						this.setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					if (evt.getID() == MouseEvent.MOUSE_RELEASED) {
						this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						int xpress = evt.getX();
						int ypress = evt.getY();

						openExtensionScoring(xpress, ypress);
					}
				}
				// Write mode: the press picks the competitor under the cursor and the release
				// drops it on the box under the cursor.
				if (writeMode) {

					if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
						this.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
						int xpress = evt.getX();
						int ypress = evt.getY();
						selectCompetitorAt(xpress, ypress);
					}
					if (evt.getID() == MouseEvent.MOUSE_RELEASED) {
						this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						int xrel = evt.getX();
						int yrel = evt.getY();
						// With free moves allowed, placeSelectedCompetitor drops without the jump,
						// direction, placement and second-list checks that placeCompetitorAt
						// applies.
						if (AppSettings.getDrawWriteMoveAllow().equals("true")) {
							placeSelectedCompetitor(xrel, yrel);
						} else {
							placeCompetitorAt(xrel, yrel);
						}
					}
				}
				if (deleteMode) {

					if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
						this.setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					if (evt.getID() == MouseEvent.MOUSE_RELEASED) {
						this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						int xpress = evt.getX();
						int ypress = evt.getY();

						// With free moves allowed, removeCompetitorAt needs only a tree node for
						// the position; otherwise removeCompetitorChecked also applies the child
						// and placement rules.
						if (AppSettings.getDrawWriteMoveAllow().equals("true")) {
							removeCompetitorAt(xpress, ypress);
						} else {
							removeCompetitorChecked(xpress, ypress);
						}
					}
				}
				// The three scoring-app modes pass the fixed mode text that launchAppChecker
				// compares exactly; its fourth mode, Scoring APP Points Checker, is reachable only
				// from the popup.
				if (wkfKataMode) {

					if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
						this.setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					if (evt.getID() == MouseEvent.MOUSE_RELEASED) {
						this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						int xpress = evt.getX();
						int ypress = evt.getY();

						launchAppChecker(xpress, ypress, "WKF Kata APP Points Checker");
					}
				}
				if (wtPoomsaeMode) {

					if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
						this.setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					if (evt.getID() == MouseEvent.MOUSE_RELEASED) {
						this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						int xpress = evt.getX();
						int ypress = evt.getY();

						launchAppChecker(xpress, ypress, "WT Poomsae APP Points Checker");
					}
				}
				if (patternDualpointMode) {

					if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
						this.setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					if (evt.getID() == MouseEvent.MOUSE_RELEASED) {
						this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						int xpress = evt.getX();
						int ypress = evt.getY();

						launchAppChecker(xpress, ypress, "Pattern Dualpoint scoring");
					}
				}

			}
		}
	}

	// Draws the match for the box at the given point against its partner box. It finds the clicked
	// box and entry, finds the partner by field position, resolves both athletes and finds the
	// next-column box between them. If CrossCheck allows, it then calls drawMatch with the odd-box
	// athlete first. A point outside every matched box leaves namepos at 0 and nothing happens.
	public void showPairAt(int xpress, int ypress) {

		// ath1 coordinates belong to the odd box and ath2 to the even box, and tarx/tary to the
		// target box; a side that is not found keeps 0 and empty names.
		int ath1x = 0, ath1y = 0, ath2x = 0, ath2y = 0, tarx = 0, tary = 0, lastindex = 0, namepos = 0;
		String showvorname1 = "", shownachname1 = "", showvorname2 = "", shownachname2 = "";
		int showfieldpos = 0;

		// weiter is the number of boxes in the column being tested; it starts at 16, the size of
		// the first column.
		int weiter = 16;

		// locate the clicked name box; whole columns are skipped in halving steps
		for (int i = 0; i < boxLeftX.length; i++) {
			// Columns are expected left to right in array order, so a point left of the current
			// column's first box lies outside every box and ends the search.
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				// Example: a point right of box 0 sets i to 15, the loop's i++ moves it to 16 and
				// weiter becomes 8. A point also right of box 16 jumps to 24 with weiter 4.
				// Columns thus hold boxes 0–15, 16–23, 24–27, 28–29 and 30, and weiter 1 means the
				// last column has been passed.
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				// The comparisons are strict, so a point lying exactly on a box edge hits no box.
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					// hilf is one past the last box of this column, so j scans only this column's
					// boxes, top to bottom.
					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						// A point above box j lies in the gap before it, so the scan stops; boxes
						// wholly above the point fall through the empty branch and the scan goes
						// on.
						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								for (int g = 0; g < this.firstNames3.length; g++) {

									// Names are drawn at (5, 12) from their box's corner, so the
									// entry whose origin equals that point is the one shown in box
									// j. The x is taken from box i, the column's first box, so the
									// boxes of one column must share a left edge.
									if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

										showvorname1 = this.firstNames3[g];
										shownachname1 = this.lastNames3[g];
										showfieldpos = this.fieldPositions3[g];
										// namepos is the one-based box number, so box index 24
										// gives 25; odd numbers fill ath1x/ath1y and even numbers
										// fill ath2x/ath2y.
										namepos = j + 1;
										if (namepos % 2 == 0) {
											ath2x = nameX[g];
											ath2y = nameY[g];
										}
										else {
											ath1x = nameX[g];
											ath1y = nameY[g];
										}
										// lastindex keeps the clicked box index as the start for
										// the target search below.
										lastindex = j;
										break;
									}
								}
								// Once box j is hit the search ends, even if no entry is drawn
								// there; namepos then stays 0.
								break;
							}
						}
					}
					break;
				}
			}
		}

		// Only a box matched to an entry sets namepos, so clicks elsewhere end here.
		if (namepos > 0) {

			int lookfor = 0;

			// Boxes pair as 1–2, 3–4 and so on: 25 looks for 26, and 18 looks for 17.
			if (namepos % 2 == 0) {
				lookfor = namepos - 1;
			}
			else {
				lookfor = namepos + 1;
			}

			// The partner is found by field position, not by coordinates; if no entry holds
			// lookfor, the second side stays blank with zero coordinates.
			for (int g = 0; g < this.fieldPositions3.length; g++) {

				if (this.fieldPositions3[g] == lookfor) {
					showvorname2 = this.firstNames3[g];
					shownachname2 = this.lastNames3[g];

					if (namepos % 2 == 0) {
						ath1x = nameX[g];
						ath1y = nameY[g];
					}
					else {
						ath2x = nameX[g];
						ath2y = nameY[g];
					}
					break;
				}
			}

			// Both start as empty Athlete objects, so a side without a name is passed on blank
			// rather than as null.
			Athlete ath1 = new Athlete();
			Athlete ath2 = new Athlete();

			// Categories whose team flag is "t" resolve teams through TeamQueries; all others look
			// up individual athletes by name.
			if (!drawInfo.getTeam().equals("t")) {
				if (!showvorname1.equals("")) {
					// The lookup key is the first name plus the last-name text before its first
					// space, so "A" and "B ZZ" give "A B"; the last name must contain a space.
					ath1 = AthleteDao.findByName(showvorname1 + " " + shownachname1.substring(0, shownachname1.indexOf(" ")));
				}
				if (!showvorname2.equals("")) {
					ath2 = AthleteDao.findByName(showvorname2 + " " + shownachname2.substring(0, shownachname2.indexOf(" ")));
				}
			} else {
				// For teams, the two name parts are joined and cut after the first ")", for
				// example "T1 (C" plus "L) x" gives "T1 (CL)". The trimmed result is the key for
				// both team queries.
				if (!showvorname1.equals("")) {
					String teamname = showvorname1 + shownachname1;
					try {
						teamname = teamname.substring(0, teamname.indexOf(")") + 1);
					} catch (Exception e) {};
					ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), EventData.getInstance().getNumber(), drawInfo.getCategoryNumber()));
					ath1.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(), EventData.getInstance().getNumber(), drawInfo.getCategoryNumber()));
					// The team's display name is the text before "(" in that key.
					ath1.setName(teamname.substring(0, teamname.indexOf("(")));
				}
				if (!showvorname2.equals("")) {
					String teamname = showvorname2 + shownachname2;
					try {
						teamname = teamname.substring(0, teamname.indexOf(")") + 1);
					} catch (Exception e) {};
					ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), EventData.getInstance().getNumber(), drawInfo.getCategoryNumber()));
					ath2.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(), EventData.getInstance().getNumber(), drawInfo.getCategoryNumber()));
					ath2.setName(teamname.substring(0, teamname.indexOf("(")));

				}
			}

			// Finds the next-column box between the pair. For example, with ath1 at (105, 112) and
			// ath2 at (105, 152), a box whose name origin is (305, 132) matches: 305 lies within
			// 300 px right of 105, and 132 lies between 112 and 152. If no box matches, tarx and
			// tary stay 0.
			for (int i = lastindex; i < boxLeftX.length; i++) {

				if (boxLeftX[i] + 5 > ath1x && boxLeftX[i] + 5 < ath1x + 300) {

					if (boxTopY[i] + 12 > ath1y && boxTopY[i] + 12 < ath2y) {

						tarx = boxLeftX[i] + 5;
						tary = boxTopY[i] + 12;
						break;
					}
				}
			}

			// check if the cross is not to be shown
			if (!CrossCheck.isCrossBlocked(deleteCompetitors, ath1, ath2, deleteCompetitors2)) {
				return;
			}

			// poolName must parse as an int here. The id is built from the category, the pool and
			// the clicked entry's field position.
			String matchid = MatchIdCodec.encodeMatchIdCompact(drawInfo.getCategoryNumber(), Integer.parseInt(poolName), 0, showfieldpos, 2);

			// ath1 always holds the clicked competitor, so an even click swaps the pair. Either
			// way the odd-box athlete comes first, matching the coordinate order ath1x/ath1y, then
			// ath2x/ath2y.
			if (namepos % 2 == 0) {
				drawMatch(ath2, ath1, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
			} else {
				drawMatch(ath1, ath2, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
			}

			// When the small fight view shows this pair at the same coordinates, its side notes
			// are refreshed from the kata cache; nothing changes if the cache is null or has no
			// entry.
			if (MainFrame.getInstance().getShowFightSmall() != null) {
				if (MainFrame.getInstance().getShowFightSmall().getAoX() == ath2x && MainFrame.getInstance().getShowFightSmall().getAoY() == ath2y) {
					if (kataByPosition != null && kataByPosition.containsKey(ath2x + "+" + ath2y)) {
						MainFrame.getInstance().getShowFightSmall().updateAoNote(kataByPosition.get(ath2x + "+" + ath2y));
					}
				}
				if (MainFrame.getInstance().getShowFightSmall().getAkaX() == ath1x && MainFrame.getInstance().getShowFightSmall().getAkaY() == ath1y) {
					if (kataByPosition != null && kataByPosition.containsKey(ath1x + "+" + ath1y)) {
						MainFrame.getInstance().getShowFightSmall().updateAkaNote(kataByPosition.get(ath1x + "+" + ath1y));
					}
				}
			}
		}
	}

	// Does the same preparation as showPairAt, then hands the ordered pair to the scoring path
	// named by mode and records it with writeDrawRecord. Four mode texts are handled; any other
	// text stops after the preparation, and a CrossCheck refusal stops before any mode runs.
	public void launchAppChecker(int xpress, int ypress, String mode) {

		int ath1x = 0, ath1y = 0, ath2x = 0, ath2y = 0, tarx = 0, tary = 0, lastindex = 0, namepos = 0;
		String showvorname1 = "", shownachname1 = "", showvorname2 = "", shownachname2 = "";
		int showfieldpos = 0;

		// The code up to the CrossCheck return repeats showPairAt step by step, so a change to the
		// hit test or to pairing has to be made in each copy.
		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								for (int g = 0; g < this.firstNames3.length; g++) {

									if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

										showvorname1 = this.firstNames3[g];
										shownachname1 = this.lastNames3[g];
										showfieldpos = this.fieldPositions3[g];
										namepos = j + 1;
										if (namepos % 2 == 0) {
											ath2x = nameX[g];
											ath2y = nameY[g];
										}
										else {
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
					}
					break;
				}
			}
		}

		if (namepos > 0) {

			int lookfor = 0;

			if (namepos % 2 == 0) {
				lookfor = namepos - 1;
			}
			else {
				lookfor = namepos + 1;
			}

			for (int g = 0; g < this.fieldPositions3.length; g++) {

				if (this.fieldPositions3[g] == lookfor) {
					showvorname2 = this.firstNames3[g];
					shownachname2 = this.lastNames3[g];

					if (namepos % 2 == 0) {
						ath1x = nameX[g];
						ath1y = nameY[g];
					}
					else {
						ath2x = nameX[g];
						ath2y = nameY[g];
					}
					break;
				}
			}

			Athlete ath1 = new Athlete();
			Athlete ath2 = new Athlete();

			if (!drawInfo.getTeam().equals("t")) {
				if (!showvorname1.equals("")) {
					ath1 = AthleteDao.findByName(showvorname1 + " " + shownachname1.substring(0, shownachname1.indexOf(" ")));
				}
				if (!showvorname2.equals("")) {
					ath2 = AthleteDao.findByName(showvorname2 + " " + shownachname2.substring(0, shownachname2.indexOf(" ")));
				}
			} else {
				if (!showvorname1.equals("")) {
					String teamname = showvorname1 + shownachname1;
					try {
						teamname = teamname.substring(0, teamname.indexOf(")") + 1);
					} catch (Exception e) {};
					ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), EventData.getInstance().getNumber(), drawInfo.getCategoryNumber()));
					ath1.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(), EventData.getInstance().getNumber(), drawInfo.getCategoryNumber()));
					ath1.setName(teamname.substring(0, teamname.indexOf("(")));
				}
				if (!showvorname2.equals("")) {
					String teamname = showvorname2 + shownachname2;
					try {
						teamname = teamname.substring(0, teamname.indexOf(")") + 1);
					} catch (Exception e) {};
					ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), EventData.getInstance().getNumber(), drawInfo.getCategoryNumber()));
					ath2.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(), EventData.getInstance().getNumber(), drawInfo.getCategoryNumber()));
					ath2.setName(teamname.substring(0, teamname.indexOf("(")));

				}
			}

			for (int i = lastindex; i < boxLeftX.length; i++) {

				if (boxLeftX[i] + 5 > ath1x && boxLeftX[i] + 5 < ath1x + 300) {

					if (boxTopY[i] + 12 > ath1y && boxTopY[i] + 12 < ath2y) {

						tarx = boxLeftX[i] + 5;
						tary = boxTopY[i] + 12;
						break;
					}
				}
			}

			// check if the cross is not to be shown
			if (!CrossCheck.isCrossBlocked(deleteCompetitors, ath1, ath2, deleteCompetitors2)) {
				return;
			}

			String matchid = MatchIdCodec.encodeMatchIdCompact(drawInfo.getCategoryNumber(), Integer.parseInt(poolName), 0, showfieldpos, 2);

			HashMap<String, String> kataByPosition = this.kataByPosition != null ? this.kataByPosition : new HashMap<String, String>();

			// Each mode block reads both boxes' kata, creates the match through its own helper
			// with the odd-box athlete first, records it, and then fills the kata app match. The
			// blocks differ in their helper, their side mode and their round check.
			if (mode.equals("WKF Kata APP Points Checker")) {

				String katared = "", katablue="";

				// kataByPosition is only loaded when the show-kata setting is on. When it is off,
				// an empty map stands in here and no kata is found.
				if (kataByPosition.containsKey(ath1x + "+" + ath1y)) {
					katared = kataByPosition.get(ath1x + "+" + ath1y);
				}

				if (kataByPosition.containsKey(ath2x + "+" + ath2y)) {
					katablue = kataByPosition.get(ath2x + "+" + ath2y);
				}

				if (namepos % 2 == 0) {
					BracketHelper2.createMatchForAthletes(ath2, ath1, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue, poolState);
					writeDrawRecord(ath2, ath1, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				} else {
					BracketHelper2.createMatchForAthletes(ath1, ath2, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue, poolState);
					writeDrawRecord(ath1, ath2, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				}

				// The red kata comes from the odd box (ath1 coordinates) and the blue from the
				// even box (ath2 coordinates).
				if (kataByPosition.containsKey(ath1x + "+" + ath1y)) {
					MainFrame.getInstance().getKatappMatch().setRedKata(kataByPosition.get(ath1x + "+" + ath1y));
				}
				if (kataByPosition.containsKey(ath2x + "+" + ath2y)) {
					MainFrame.getInstance().getKatappMatch().setBlueKata(kataByPosition.get(ath2x + "+" + ath2y));
				}
				// Categories whose team flag is "t" are sent as TEAM; all others are sent as INDV.
				if (drawInfo.getTeam().equals("t")) {
					MainFrame.getInstance().getKatappMatch().setMatchType("TEAM");
				} else {
					MainFrame.getInstance().getKatappMatch().setMatchType("INDV");
				}

				// Only a return value of 1 from isThirdPlaceSlot sets the round name to FINALS;
				// any other value leaves it as it was.
				int isfinal = BracketPosition.isThirdPlaceSlot(namepos, 0, poolCount, poolState.getRoundRobin());

				if (isfinal == 1) {
					MainFrame.getInstance().getKatappMatch().setRoundName("FINALS");
				}
			}

			if (mode.equals("WT Poomsae APP Points Checker")) {

				String katared = "", katablue="";

				if (kataByPosition.containsKey(ath1x + "+" + ath1y)) {
					katared = kataByPosition.get(ath1x + "+" + ath1y);
				}

				if (kataByPosition.containsKey(ath2x + "+" + ath2y)) {
					katablue = kataByPosition.get(ath2x + "+" + ath2y);
				}

				if (namepos % 2 == 0) {
					DrawRules2.createPunkteMatch(ath2, ath1, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue);
					writeDrawRecord(ath2, ath1, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				} else {
					DrawRules2.createPunkteMatch(ath1, ath2, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue);
					writeDrawRecord(ath1, ath2, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				}

				// IwufCompMovement 1 sets the side-to-side mode; any other value clears the side
				// mode.
				if (poolState.getIwufCompMovement() == 1) {
					MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");
				} else {
					MainFrame.getInstance().getKatappMatch().setSideMode("");
				}

				if (kataByPosition.containsKey(ath1x + "+" + ath1y)) {
					MainFrame.getInstance().getKatappMatch().setRedKata(kataByPosition.get(ath1x + "+" + ath1y));
				}
				if (kataByPosition.containsKey(ath2x + "+" + ath2y)) {
					MainFrame.getInstance().getKatappMatch().setBlueKata(kataByPosition.get(ath2x + "+" + ath2y));
				}
				if (drawInfo.getTeam().equals("t")) {
					MainFrame.getInstance().getKatappMatch().setMatchType("TEAM");
				} else {
					MainFrame.getInstance().getKatappMatch().setMatchType("INDV");
				}

				int isfinal = 0;

				if (isfinal == 1) {
					MainFrame.getInstance().getKatappMatch().setRoundName("FINALS");
				}
			}
			if (mode.equals("Pattern Dualpoint scoring")) {

				String katared = "", katablue="";

				if (kataByPosition.containsKey(ath1x + "+" + ath1y)) {
					katared = kataByPosition.get(ath1x + "+" + ath1y);
				}

				if (kataByPosition.containsKey(ath2x + "+" + ath2y)) {
					katablue = kataByPosition.get(ath2x + "+" + ath2y);
				}

				if (namepos % 2 == 0) {
					DrawHelper.createPointsMatch(ath2, ath1, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue);
					writeDrawRecord(ath2, ath1, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				} else {
					DrawHelper.createPointsMatch(ath1, ath2, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared, katablue);
					writeDrawRecord(ath1, ath2, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				}

				// Pattern dual-point scoring always uses side-to-side, whatever the category
				// settings.
				MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");

				if (kataByPosition.containsKey(ath1x + "+" + ath1y)) {
					MainFrame.getInstance().getKatappMatch().setRedKata(kataByPosition.get(ath1x + "+" + ath1y));
				}
				if (kataByPosition.containsKey(ath2x + "+" + ath2y)) {
					MainFrame.getInstance().getKatappMatch().setBlueKata(kataByPosition.get(ath2x + "+" + ath2y));
				}
				if (drawInfo.getTeam().equals("t")) {
					MainFrame.getInstance().getKatappMatch().setMatchType("TEAM");
				} else {
					MainFrame.getInstance().getKatappMatch().setMatchType("INDV");
				}

				int isfinal = 0;

				if (isfinal == 1) {
					MainFrame.getInstance().getKatappMatch().setRoundName("FINALS");
				}
			}
			// This mode is reached only through actionPerformed, never from a mouse-mode release.
			if (mode.equals("Scoring APP Points Checker")) {

				String katared = "", katablue="";

				if (kataByPosition.containsKey(ath1x + "+" + ath1y)) {
					katared = kataByPosition.get(ath1x + "+" + ath1y);
				}

				if (kataByPosition.containsKey(ath2x + "+" + ath2y)) {
					katablue = kataByPosition.get(ath2x + "+" + ath2y);
				}

				// Closing the previous checker first means each new pair replaces the window
				// rather than adding one.
				if (appCheckerFrame != null) {
					appCheckerFrame.closeWindow();
				}

				// Scores are reset before refreshing starts, and the window name lists the odd-box
				// athlete first, for example "A - B".
				if (namepos % 2 == 0) {
					appCheckerFrame = new DrawScoreChecker(ath2, ath1, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
					appCheckerFrame.resetScores();
					appCheckerFrame.startRefreshing();
					appCheckerFrame.setName(ath2.getName() + " - " + ath1.getName());
					writeDrawRecord(ath2, ath1, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				} else {
					appCheckerFrame = new DrawScoreChecker(ath1, ath2, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
					appCheckerFrame.resetScores();
					appCheckerFrame.startRefreshing();
					appCheckerFrame.setName(ath1.getName() + " - " + ath2.getName());
					writeDrawRecord(ath1, ath2, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
				}

				if (kataByPosition.containsKey(ath1x + "+" + ath1y)) {
					MainFrame.getInstance().getKatappMatch().setRedKata(kataByPosition.get(ath1x + "+" + ath1y));
				}
				if (kataByPosition.containsKey(ath2x + "+" + ath2y)) {
					MainFrame.getInstance().getKatappMatch().setBlueKata(kataByPosition.get(ath2x + "+" + ath2y));
				}
				if (drawInfo.getTeam().equals("t")) {
					MainFrame.getInstance().getKatappMatch().setMatchType("TEAM");
				} else {
					MainFrame.getInstance().getKatappMatch().setMatchType("INDV");
				}
				// Here the FINALS round name depends on FinalsIndex.isSemiFinalIndex returning 1
				// for the clicked box.
				int isfinal = FinalsIndex.isSemiFinalIndex(namepos, 0, poolCount, poolState.getRoundRobin());

				if (isfinal == 1) {
					MainFrame.getInstance().getKatappMatch().setRoundName("FINALS");
				}
			}
		}
	}

	// Does the same preparation as showPairAt, then passes the ordered pair, the target box, the
	// match id and poolState to MatchDisplayUpdater. It is called on release in panel mode and
	// from the point-panel popup command.
	public void openExtensionScoring(int xpress, int ypress) {

		int ath1x = 0, ath1y = 0, ath2x = 0, ath2y = 0, tarx = 0, tary = 0, lastindex = 0, namepos = 0;
		String showvorname1 = "", shownachname1 = "", showvorname2 = "", shownachname2 = "";
		int showfieldpos = 0;

		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								for (int g = 0; g < this.firstNames3.length; g++) {

									if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

										showvorname1 = this.firstNames3[g];
										shownachname1 = this.lastNames3[g];
										showfieldpos = this.fieldPositions3[g];
										namepos = j + 1;
										if (namepos % 2 == 0) {
											ath2x = nameX[g];
											ath2y = nameY[g];
										}
										else {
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
					}
					break;
				}
			}
		}

		if (namepos > 0) {

			int lookfor = 0;

			if (namepos % 2 == 0) {
				lookfor = namepos - 1;
			}
			else {
				lookfor = namepos + 1;
			}

			for (int g = 0; g < this.fieldPositions3.length; g++) {

				if (this.fieldPositions3[g] == lookfor) {
					showvorname2 = this.firstNames3[g];
					shownachname2 = this.lastNames3[g];

					if (namepos % 2 == 0) {
						ath1x = nameX[g];
						ath1y = nameY[g];
					}
					else {
						ath2x = nameX[g];
						ath2y = nameY[g];
					}
					break;
				}
			}

			Athlete ath1 = new Athlete();
			Athlete ath2 = new Athlete();

			if (!drawInfo.getTeam().equals("t")) {
				if (!showvorname1.equals("")) {
					ath1 = AthleteDao.findByName(showvorname1 + " " + shownachname1.substring(0, shownachname1.indexOf(" ")));
				}
				if (!showvorname2.equals("")) {
					ath2 = AthleteDao.findByName(showvorname2 + " " + shownachname2.substring(0, shownachname2.indexOf(" ")));
				}
			} else {
				if (!showvorname1.equals("")) {
					String teamname = showvorname1 + shownachname1;
					try {
						teamname = teamname.substring(0, teamname.indexOf(")") + 1);
					} catch (Exception e) {};
					ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), EventData.getInstance().getNumber(), drawInfo.getCategoryNumber()));
					ath1.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(), EventData.getInstance().getNumber(), drawInfo.getCategoryNumber()));
					ath1.setName(teamname.substring(0, teamname.indexOf("(")));
				}
				if (!showvorname2.equals("")) {
					String teamname = showvorname2 + shownachname2;
					try {
						teamname = teamname.substring(0, teamname.indexOf(")") + 1);
					} catch (Exception e) {};
					ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), EventData.getInstance().getNumber(), drawInfo.getCategoryNumber()));
					ath2.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(), EventData.getInstance().getNumber(), drawInfo.getCategoryNumber()));
					ath2.setName(teamname.substring(0, teamname.indexOf("(")));

				}
			}

			for (int i = lastindex; i < boxLeftX.length; i++) {

				if (boxLeftX[i] + 5 > ath1x && boxLeftX[i] + 5 < ath1x + 300) {

					if (boxTopY[i] + 12 > ath1y && boxTopY[i] + 12 < ath2y) {

						tarx = boxLeftX[i] + 5;
						tary = boxTopY[i] + 12;
						break;
					}
				}
			}

			// check if the cross is not to be shown
			if (!CrossCheck.isCrossBlocked(deleteCompetitors, ath1, ath2, deleteCompetitors2)) {
				return;
			}

			String matchid = MatchIdCodec.encodeMatchIdCompact(drawInfo.getCategoryNumber(), Integer.parseInt(poolName), 0, showfieldpos, 2);

			// The same ordering rule as showPairAt: the athlete in the odd box is passed first.
			if (namepos % 2 == 0) {
				MatchDisplayUpdater.updateMatchDisplay(ath2, ath1, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, poolState);
			} else {
				MatchDisplayUpdater.updateMatchDisplay(ath1, ath2, drawInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, poolState);
			}

		}
	}

	// Clears the clicked box only when all of these hold: the box is occupied; its tree node
	// exists and has two children; at least one child's key is held by some entry as its field
	// position; and isPlacementAllowed agrees. It is used when free moves are off.
	private void removeCompetitorChecked(int xpress, int ypress) {

		String showvorname = "", shownachname = "";
		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								boolean check = true;

								// An empty box leaves nothing to clear, so the whole search ends
								// without a repaint.
								if (!FieldChecks.isOccupied(fieldPositions3, j + 1)) {
									check = false;
								}

								if (check) {
									for (int g = 0; g < this.firstNames3.length; g++) {

										if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

											boolean foundkey = false;
											TreeNode n = null;
											// The found node and the stop flag are reset before
											// searching, so a node left by an earlier search is
											// not read back as this result.
											treeHelper.setFoundNode(n);
											treeHelper.setStopSearch(false);
											treeHelper.findByKey(this.fieldPositions3[g], null);
											n = treeHelper.getFoundNode();

											boolean delallowed = true;

											// A missing node, or one without both children, blocks
											// clearing.
											if (n == null || !n.hasBothChildren()) {
												delallowed = false;
											}

											boolean haschild1 = true, haschild2 = true;
											// check for children
											if (delallowed) {
												// A child counts only if some entry holds its key as
												// a field position; a child box with no entry counts
												// as missing.
												foundkey = false;
												for (int e = 0; e < fieldPositions3.length; e++) {
													if (fieldPositions3[e] == n.getChildren()[0].getKey()) {
														foundkey = true;
														break;
													}
												}
												if (!foundkey) {
													haschild1 = false;
												}
											}
											if (delallowed) {
												foundkey = false;
												for (int e = 0; e < fieldPositions3.length; e++) {
													if (fieldPositions3[e] == n.getChildren()[1].getKey()) {
														foundkey = true;
														break;
													}
												}
												if (!foundkey) {
													haschild2 = false;
												}
											}
											// If neither child position is held, the box is not
											// cleared.
											if (delallowed && !haschild1 && !haschild2) {
												delallowed = false;
											}

											if (delallowed && isPlacementAllowed(drawInfo, poolName, firstNames3[g], lastNames3[g])) {

												showvorname = "";
												shownachname = "";
												// Clearing blanks both names and sets the position
												// to 0. nameX/nameY are kept, and the blank first
												// name lets the placement methods reuse the entry as
												// a free one.
												this.firstNames3[g] = showvorname;
												this.lastNames3[g] = shownachname;
												this.fieldPositions3[g] = 0;
												// autoSave decides whether the cleared state is
												// written through drawStarters right away.
												if (autoSave) {
													drawStarters(drawInfo, firstNames3, lastNames3, fieldPositions3, nameX, nameY, poolName, 0);
												}
											}

											// The repaint runs whether or not the box was cleared.
											repaint();
											break;
										}
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Records which competitor a write-mode press picked: names, name origin and one-based box
	// number. placeCompetitorAt, placeSelectedCompetitor and completeSelection read these later.
	private void selectCompetitorAt(int xpress, int ypress) {

		// The names are cleared first, so a press that hits no entry leaves nothing selected and
		// the next drop is refused.
		this.selectedLastName = "";
		this.selectedFirstName = "";
		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								for (int g = 0; g < this.firstNames3.length; g++) {

									if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

										this.selectedFirstName = this.firstNames3[g];
										this.selectedLastName = this.lastNames3[g];

										// pickedX/Y are the picked name's origin, which the jump
										// checks compare with the drop target.
										this.pickedX = boxLeftX[i] + 5;
										this.pickedY = boxTopY[j] + 12;
										this.selectedPos = j + 1;
										break;
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Moves the selected competitor into the box under the release point as a winner and reports
	// the result. All checks must pass: the target is empty; something is selected; no far or
	// invalid jump; placement is allowed; and the name is on neither delete list. Otherwise
	// nothing changes.
	private void placeCompetitorAt(int xrel, int yrel) {

		int weiter = 16, namepos = 0;
		String showvorname = "", shownachname = "";

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xrel >= boxLeftX[i])) {
				break;
			}
			if ((xrel > boxLeftX[i]) && (xrel > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xrel > boxLeftX[i]) && (xrel < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(yrel >= boxTopY[j])) {
							break;
						}
						if ((yrel > boxTopY[j]) && (yrel > boxBottomY[j])) {
						}
						else {
							if ((yrel > boxTopY[j]) && (yrel < boxBottomY[j])) {

								// The target origin is stored before any check, so even a refused
								// drop leaves selectedX/Y at the released box.
								selectedX = boxLeftX[i] + 5;
								selectedY = boxTopY[j] + 12;

								boolean check = true;

								// A drop onto a box that already has a competitor is refused.
								if (FieldChecks.isOccupied(fieldPositions3, j + 1)) {
									check = false;
								}

								if (check) {
									// Without a press that picked a named entry, the drop is
									// refused.
									if (selectedFirstName.equals("") || selectedLastName.equals("")) {
										check = false;
									}
								}
								if (check) {
									// FieldChecks compares the picked column with the target
									// column, and then the vertical move from the picked box to
									// the target box.
									if (FieldChecks.isFarJump(pickedX, selectedX)) {
										check = false;
									}
								}
								if (check) {
									if (FieldChecks.isYJumpInvalid(selectedPos, pickedY, selectedY, boxTopY)) {
										check = false;
									}
								}
								if (check) {
									check = isPlacementAllowed(drawInfo, poolName, this.selectedFirstName, this.selectedLastName);
								}
								if (check) {
									// Both delete lists are merged, so a competitor on either list
									// cannot advance; the same merged list goes to assignPlaces.
									ArrayList<String> delcompAll = new ArrayList<String>();
									delcompAll.addAll(deleteCompetitors);
									delcompAll.addAll(deleteCompetitors2);

									if (!delcompAll.contains(DisplayNameUtil.abbreviatedName(drawInfo,
											selectedFirstName + " " + selectedLastName, true))) {

										for (int g = 0; g < this.firstNames3.length; g++) {
											// The winner goes into the first entry whose first
											// name is empty, and only when the target lies right
											// of the picked name. If no free entry exists, nothing
											// is placed. The source entry keeps its data, so the
											// competitor then shows in both boxes.
											if (this.firstNames3[g].equals("") && selectedX > pickedX) {

												this.firstNames3[g] = this.selectedFirstName;
												this.lastNames3[g] = this.selectedLastName;
												this.nameX[g] = this.selectedX;
												this.nameY[g] = this.selectedY;
												this.fieldPositions3[g] = j + 1;

												// The selection is cleared, so a later release
												// without a new press places nothing.
												this.selectedFirstName = "";
												this.selectedLastName = "";

												repaint();

												selectedX = 0; selectedY = 0; pickedX = 0;
												if (autoSave) {
													drawStarters(drawInfo, firstNames3, lastNames3, fieldPositions3, nameX, nameY, poolName, 0);
												}

												// Places are assigned for every round-robin value
												// except 4.
												if (poolState.getRoundRobin() != 4) {
													assignPlaces(drawInfo, firstNames3, lastNames3, fieldPositions3, g, firstNames3.length, poolState.getRoundRobin(), poolState.getDrawMode(), delcompAll);
												}
												// Announces the new position. The last argument
												// carries the final-slot result for the new position
												// and the old box, for example ending in ";Posold;5"
												// when the winner came from box 5.
												ActionMessages.sendWinnerAction(drawInfo, this.poolName, this.firstNames3[g], this.lastNames3[g], this.fieldPositions3[g], this.fieldPositions3.length, 1, "Pool_Winner_Action",
														   MatchCounter.countTreeMatchesLeft(treeHelper, fieldPositions3), poolCount,
														   "Final;" + BracketPosition.isFinalSlot(this.fieldPositions3[g], 3, poolCount, poolState.getRoundRobin()) + ";Posold;" + selectedPos);

												// The loser is the entry holding the partner of the
												// winner's old box.
												namepos = selectedPos;

												int lookfor = 0;
												if (namepos > 0) {

													if (namepos % 2 == 0) {
														lookfor = namepos - 1;
													}
													else {
														lookfor = namepos + 1;
													}

													for (int b = 0; b < fieldPositions3.length; b++) {

														if (fieldPositions3[b] == lookfor) {
															showvorname = firstNames3[b];
															shownachname = lastNames3[b];
															break;
														}
													}
												}

												// With both loser names present a match result is
												// sent; otherwise, as for a bye, only the winner is
												// announced.
												if (!showvorname.equals("") && !shownachname.equals("")) {
													String matchid = MatchIdCodec.encodeMatchIdCompact(drawInfo.getCategoryNumber(), Integer.parseInt(poolName), 0, selectedPos, 2);

													// getPartnerCoords returns the partner of its
													// argument. akacoordinates therefore holds the
													// loser's box and aocoordinates the winner's
													// starting box: a winner from box 3 gives the box-4
													// origin and then the box-3 origin.
													int akacoordinates[] = getPartnerCoords(selectedPos);
													int aocoordinates[] = getPartnerCoords(lookfor);

													// Points are sent only when the cache is loaded,
													// both origins are non-zero and both have stored
													// points; otherwise the name-only message is used.
													if (pointsByPosition != null && akacoordinates[0] > 0 && akacoordinates[1] > 0 && aocoordinates[0] > 0 && aocoordinates[1] > 0 &&
														pointsByPosition.containsKey(akacoordinates[0] + "+" + akacoordinates[1]) && pointsByPosition.containsKey(aocoordinates[0] + "+" + aocoordinates[1])) {

														int pointsaka = pointsByPosition.get(akacoordinates[0] + "+" + akacoordinates[1]);
														int pointsao = pointsByPosition.get(aocoordinates[0] + "+" + aocoordinates[1]);
														String wtype = "";

														// The win type comes from the winner's starting box.
														// A non-empty short name is replaced by its long
														// title when the lookup returns a non-empty one, and
														// any lookup failure keeps the short name.
														if (wintypeByPosition != null && wintypeByPosition.containsKey(aocoordinates[0] + "+" + aocoordinates[1])) {

															wtype = wintypeByPosition.get(aocoordinates[0] + "+" + aocoordinates[1]);

															try {
																if (wtype != null && !wtype.equals("")) {
																	String wtype_long = WinTypeDao.getWinTypeTitleByShortName(wtype);
																	if (!wtype_long.equals("")) {
																		wtype = wtype_long;
																	}
																}
															} catch (Exception xe) {}
														}

														// Names and points are both sent odd box first: for
														// an even old box the loser leads with the AO tag,
														// and for an odd one the winner leads with the AKA
														// tag.
														if (selectedPos % 2 == 0) {
															ActionMessages.sendWinnerWithPoints(drawInfo, showvorname + " " + shownachname, this.firstNames3[g] + " " + this.lastNames3[g], "Winner_Action_AO", matchid, pointsaka, pointsao, wtype);
														} else {
															ActionMessages.sendWinnerWithPoints(drawInfo, this.firstNames3[g] + " " + this.lastNames3[g], showvorname + " " + shownachname, "Winner_Action_AKA", matchid, pointsao, pointsaka, wtype);
														}
													} else {
														if (selectedPos % 2 == 0) {
															ActionMessages.sendWinnerByName(drawInfo, showvorname + " " + shownachname, this.firstNames3[g] + " " + this.lastNames3[g], "Winner_Action_AO", matchid);
														} else {
															ActionMessages.sendWinnerByName(drawInfo, this.firstNames3[g] + " " + this.lastNames3[g], showvorname + " " + shownachname, "Winner_Action_AKA", matchid);
														}
													}
												} else {
													// No named opponent, so only the winner is
													// announced.
													ActionMessages.sendWinnerAkaAction(drawInfo, this.firstNames3[g] + " " + this.lastNames3[g]);
												}

												// For round robin 4, 7 and 8 the double-elimination
												// draw is rebuilt on a SwingWorker, off the event
												// thread. done() is empty and get() is never called,
												// so the worker's result and any exception from it
												// stay unseen.
												if (poolState.getRoundRobin() == 4 || poolState.getRoundRobin() == 7 || poolState.getRoundRobin() == 8) {

													try {

														SwingWorker<String, Object> worker = new SwingWorker<String, Object>() {

															protected String work() {

																// The draw is rebuilt from the field positions
																// stored for this category and event.
																DrawInitializer.initialize(drawInfo, DoubleEliminationDao.loadFieldPositions(drawInfo, EventData.getInstance().getNumber()));

																try {
																	// After the rebuild, the first entry of this panel
																	// is announced with the double-elimination tag; a
																	// failure there is caught so the worker still
																	// returns.
																	ActionMessages.sendWinnerAction(drawInfo, "1", firstNames3[0], lastNames3[0], fieldPositions3[0], fieldPositions3.length, 7, "DoubleElimination_Action", 0, 1, "Final;0");
																} catch (Exception e) {};

																return "";
															}

															@Override
															protected void done() {
															}

															@Override
															protected String doInBackground() throws Exception {
																return work();
															}
														};
														worker.execute();
													} catch (Exception e) {}
												}
												// For draw modes 9 and 13, a winner whose new
												// position isRepechage-relevant by
												// isInSemifinalRange returning 1 triggers a
												// background refresh of the repechage frames.
												if (poolState.getDrawMode() == 9 || poolState.getDrawMode() == 13) {
													if (BracketPosition.isInSemifinalRange(fieldPositions3[g], 3, poolCount, poolState.getRoundRobin()) == 1) {
														try {

															SwingWorker<String, Object> worker = new SwingWorker<String, Object>() {

																protected String work() {

																	RepechageUpdater.refreshFrames(drawInfo, poolState);

																	return "";
																}

																@Override
																protected void done() {

																}

																@Override
																protected String doInBackground() throws Exception {
																	return work();
																}
															};
															worker.execute();
														} catch (Exception e) {}
													}
												}
												break;
											}
										}
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Toggles the competitor in the clicked box on or off the first delete list, both in the
	// database and in memory. The list key is the name of the athlete resolved by
	// CompetitorFactory.
	private void toggleDeleteListAt(int xpress, int ypress) {

		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								boolean check = true;

								if (!FieldChecks.isOccupied(fieldPositions3, j + 1)) {
									check = false;
								}

								if (check) {
									for (int g = 0; g < this.firstNames3.length; g++) {

										if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

											selectedFirstName = this.firstNames3[g];
											selectedLastName = this.lastNames3[g];

											Athlete ath = CompetitorFactory.resolveCompetitor(drawInfo,
													firstNames3[g] + " " + lastNames3[g], true);

											// Already listed: the entry is restored and the name
											// removed; otherwise it is marked deleted and added.
											if (deleteCompetitors.contains(ath.getName())) {

												DrawQueries.restoreEntry(
														drawInfo, ath);
												deleteCompetitors.remove(ath.getName());
											} else {

												DrawQueries.markCompetitorDeleted(
														drawInfo, ath);
												deleteCompetitors.add(ath.getName());

												// In system mode "0", marking also drops the name
												// from the second list.
												if (AppSettings.getSystemMode().equals("0")) {
													deleteCompetitors2.remove(ath.getName());
												}
											}

											repaint();
											break;
										}
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Toggles the clicked competitor on or off the second delete list, the cross block, which
	// actionPerformed runs only after confirmation.
	private void toggleDeleteList2At(int xpress, int ypress) {

		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								boolean check = true;

								if (!FieldChecks.isOccupied(fieldPositions3, j + 1)) {
									check = false;
								}

								if (check) {
									for (int g = 0; g < this.firstNames3.length; g++) {

										if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

											this.selectedFirstName = this.firstNames3[g];
											this.selectedLastName = this.lastNames3[g];

											Athlete ath = CompetitorFactory.resolveCompetitor(drawInfo,
													firstNames3[g] + " " + lastNames3[g], true);

											if (deleteCompetitors2.contains(ath.getName())) {

												DrawQueries.restoreEntry(
														drawInfo, ath);
												deleteCompetitors2.remove(ath.getName());
											} else {

												// Adding to the second list removes the name from
												// the first, so after a cross block it is on one
												// list only.
												DrawQueries.markAdminDeleted(
														drawInfo, ath);
												deleteCompetitors2.add(ath.getName());
												deleteCompetitors.remove(ath.getName());
											}

											repaint();
											break;
										}
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Writes point for the competitor in the clicked box, keyed by category, registration number
	// (or team name for team categories), field position and pool, then mirrors the value into
	// pointsByPosition for painting.
	private void setPointsAt(int xpress, int ypress, int point) {

		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								boolean check = true;

								if (!FieldChecks.isOccupied(fieldPositions3, j + 1)) {
									check = false;
								}

								if (check) {

									// In single-user mode the current draw is saved before the
									// points are written.
									if (this.singleUserMode == true) {
										drawStarters(drawInfo, firstNames3, lastNames3, fieldPositions3, nameX, nameY, poolName, 0);
									}

									for (int g = 0; g < this.firstNames3.length; g++) {

										if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

											selectedFirstName = this.firstNames3[g];
											selectedLastName = this.lastNames3[g];

											Athlete ath = CompetitorFactory.resolveCompetitor(drawInfo,
													firstNames3[g] + " " + lastNames3[g], true);

											if (drawInfo.getTeam().equals("t") == false) {
												PoolResultQueries.updateIndividualPoints(drawInfo.getCategoryNumber(), ath.getRegistrationNumber(),
														fieldPositions3[g], poolName, point);
											}
											else {
												PoolResultQueries.updateTeamPoints(drawInfo.getCategoryNumber(), ath.getName(),
														fieldPositions3[g], poolName, point);
											}

											// The cache is updated under the entry's name origin,
											// so an entry drawn at (105, 112) gets key "105+112",
											// the same key the paint and winner code read.
											if (AppSettings.getShowPointsOnDraws().equals("true") && pointsByPosition != null) {
												pointsByPosition.put(this.nameX[g] + "+" + this.nameY[g], point);
											}

											repaint();
											break;
										}
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Counterpart of setPointsAt: clears the stored points for the clicked competitor and drops
	// its cache key.
	private void removePointsAt(int xpress, int ypress) {
		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								boolean check = true;

								if (!FieldChecks.isOccupied(fieldPositions3, j + 1)) {
									check = false;
								}

								if (check) {

									if (this.singleUserMode == true) {
										drawStarters(drawInfo, firstNames3, lastNames3, fieldPositions3, nameX, nameY, poolName, 0);
									}

									for (int g = 0; g < this.firstNames3.length; g++) {

										if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

											selectedFirstName = this.firstNames3[g];
											selectedLastName = this.lastNames3[g];

											Athlete ath = CompetitorFactory.resolveCompetitor(drawInfo,
													firstNames3[g] + " " + lastNames3[g], true);

											if (drawInfo.getTeam().equals("t") == false) {
												PoolResultQueries.clearIndividualPoints(drawInfo.getCategoryNumber(), ath.getRegistrationNumber(),
														fieldPositions3[g], poolName);
											}
											else {
												PoolResultQueries.clearTeamPoints(drawInfo.getCategoryNumber(), ath.getName(),
														fieldPositions3[g], poolName);
											}

											// Only the cache entry for this origin is removed;
											// other boxes keep theirs.
											if (AppSettings.getShowPointsOnDraws().equals("true") && pointsByPosition != null) {
												pointsByPosition.remove(this.nameX[g] + "+" + this.nameY[g]);
											}

											repaint();
											break;
										}
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Clears the stored kata for the clicked competitor and drops its cache key, following the
	// same steps as removePointsAt.
	private void removeKataAt(int xpress, int ypress) {

		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								boolean check = true;

								if (!FieldChecks.isOccupied(fieldPositions3, j + 1)) {
									check = false;
								}

								if (check) {

									if (this.singleUserMode == true) {
										drawStarters(drawInfo, firstNames3, lastNames3, fieldPositions3, nameX, nameY, poolName, 0);
									}

									for (int g = 0; g < this.firstNames3.length; g++) {

										if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

											selectedFirstName = this.firstNames3[g];
											selectedLastName = this.lastNames3[g];

											Athlete ath = CompetitorFactory.resolveCompetitor(drawInfo,
													firstNames3[g] + " " + lastNames3[g], true);

											if (drawInfo.getTeam().equals("t") == false) {
												PoolResultQueries.clearIndividualKata(drawInfo.getCategoryNumber(), ath.getRegistrationNumber(),
														fieldPositions3[g], poolName);
											}
											else {
												PoolResultQueries.clearTeamKata(drawInfo.getCategoryNumber(), ath.getName(),
														fieldPositions3[g], poolName);
											}

											if (AppSettings.getShowKataOnDraws().equals("true") && kataByPosition != null) {
												kataByPosition.remove(this.nameX[g] + "+" + this.nameY[g]);
											}

											repaint();
											break;
										}
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Clears the stored win type for the clicked competitor and drops its cache key, following the
	// same steps as removePointsAt.
	private void removeWintypeAt(int xpress, int ypress) {

		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								boolean check = true;

								if (!FieldChecks.isOccupied(fieldPositions3, j + 1)) {
									check = false;
								}

								if (check) {

									if (this.singleUserMode == true) {
										drawStarters(drawInfo, firstNames3, lastNames3, fieldPositions3, nameX, nameY, poolName, 0);
									}

									for (int g = 0; g < this.firstNames3.length; g++) {

										if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

											selectedFirstName = this.firstNames3[g];
											selectedLastName = this.lastNames3[g];

											Athlete ath = CompetitorFactory.resolveCompetitor(drawInfo,
													firstNames3[g] + " " + lastNames3[g], true);

											if (drawInfo.getTeam().equals("t") == false) {
												PoolResultQueries.clearIndividualWintype(drawInfo.getCategoryNumber(), ath.getRegistrationNumber(),
														fieldPositions3[g], poolName);
											}
											else {
												PoolResultQueries.clearTeamWintype(drawInfo.getCategoryNumber(), ath.getName(),
														fieldPositions3[g], poolName);
											}

											if (AppSettings.getSetShowWinTypeOnDraws().equals("true") && wintypeByPosition != null) {
												wintypeByPosition.remove(this.nameX[g] + "+" + this.nameY[g]);
											}

											repaint();
											break;
										}
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Stores kata id for the clicked competitor and shows Kata, the display text, in the cache,
	// the kata app match and the small fight view.
	private void setKataAt(int xpress, int ypress, String id, String Kata) {

		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								boolean check = true;

								if (!FieldChecks.isOccupied(fieldPositions3, j + 1)) {
									check = false;
								}

								if (check) {

									if (this.singleUserMode == true) {
										drawStarters(drawInfo, firstNames3, lastNames3, fieldPositions3, nameX, nameY, poolName, 0);
									}

									for (int g = 0; g < this.firstNames3.length; g++) {

										if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

											selectedFirstName = this.firstNames3[g];
											selectedLastName = this.lastNames3[g];

											Athlete ath = CompetitorFactory.resolveCompetitor(drawInfo,
													firstNames3[g] + " " + lastNames3[g], true);

											if (drawInfo.getTeam().equals("t") == false) {
												PoolResultQueries.updateIndividualKata(drawInfo.getCategoryNumber(), ath.getRegistrationNumber(),
														fieldPositions3[g], poolName, id);
											}
											else {
												PoolResultQueries.updateTeamKata(drawInfo.getCategoryNumber(), ath.getName(),
														fieldPositions3[g], poolName, id);
											}

											if (AppSettings.getShowKataOnDraws().equals("true") && kataByPosition != null) {
												kataByPosition.put(this.nameX[g] + "+" + this.nameY[g], Kata);
											}

											// An odd field position sets the red kata and an even
											// one the blue, so position 7 is red and 8 is blue.
											if (!(fieldPositions3[g] % 2 == 0)) {
												MainFrame.getInstance().getKatappMatch().setRedKata(Kata);
											} else {
												MainFrame.getInstance().getKatappMatch().setBlueKata(Kata);
											}

											// The small fight view is updated only when its red or
											// blue coordinates match this entry's origin.
											if (MainFrame.getInstance().getShowFightSmall() != null) {
												if (!(fieldPositions3[g] % 2 == 0)) {
													if (MainFrame.getInstance().getShowFightSmall().getAkaX() == this.nameX[g] && MainFrame.getInstance().getShowFightSmall().getAkaY() == this.nameY[g]) {
														MainFrame.getInstance().getShowFightSmall().updateAkaNote(Kata);
													}
												} else {
													if (MainFrame.getInstance().getShowFightSmall().getAoX() == this.nameX[g] && MainFrame.getInstance().getShowFightSmall().getAoY() == this.nameY[g]) {
														MainFrame.getInstance().getShowFightSmall().updateAoNote(Kata);
													}
												}
											}

											repaint();
											break;
										}
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Free-move variant of removal: it clears any occupied box whose field position has a tree
	// node, without the child or placement checks of removeCompetitorChecked.
	private void removeCompetitorAt(int xpress, int ypress) {

		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								boolean check = true;

								if (!FieldChecks.isOccupied(fieldPositions3, j + 1)) {
									check = false;
								}

								if (check) {
									for (int g = 0; g < this.firstNames3.length; g++) {

										if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

											TreeNode n = null;
											treeHelper.setFoundNode(n);
											treeHelper.setStopSearch(false);
											treeHelper.findByKey(this.fieldPositions3[g], null);
											n = treeHelper.getFoundNode();

											boolean delallowed = true;

											// A position missing from the tree blocks clearing;
											// the repaint still runs.
											if (n == null) {
												delallowed = false;
											}

											if (delallowed) {
												if (delallowed) {
													this.firstNames3[g] = "";
													this.lastNames3[g] = "";
													this.fieldPositions3[g] = 0;
													if (autoSave) {
														drawStarters(drawInfo, firstNames3, lastNames3, fieldPositions3, nameX, nameY, poolName, 0);
													}
												}
											}

											repaint();
											break;
										}
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Advances the competitor under the stored mouse point to the next-column box between it and
	// its partner, using placeCompetitorAt so that every placement check still applies.
	private void completeSelection() {

		selectCompetitorAt(mouseX, mouseY);

		int tarx = 0, tary = 0;

		// Gets the partner's name origin, or a nearby box in the same column when the partner box
		// has no entry.
		int coordinates[] = findPartnerSlot(selectedPos, pickedX, pickedY);

		int ath1x = 0, ath1y = 0, ath2y = 0;

		// The target must lie between the pair vertically. For example, with picked box 3 at y 192
		// and partner box 4 at y 232, ath1y is 192 and ath2y is 232.
		if (selectedPos % 2 == 0) {
			ath1x = coordinates[0];
			ath1y = coordinates[1];

			ath2y = pickedY;
		}
		else {
			ath1x = pickedX;
			ath1y = pickedY;

			ath2y = coordinates[1];
		}

		// The scan starts at selectedPos, the picked box index plus one; the 300 px and
		// between-the-pair tests match those in showPairAt.
		for (int i = selectedPos; i < boxLeftX.length; i++) {

			if (boxLeftX[i] + 5 > ath1x && boxLeftX[i] + 5 < ath1x + 300) {

				if (boxTopY[i] + 12 > ath1y && boxTopY[i] + 12 < ath2y) {

					tarx = boxLeftX[i] + 5;
					tary = boxTopY[i] + 12;
					break;
				}
			}
		}

		// If no box matched, tarx and tary stay 0 and the drop is hit-tested at (0, 0).
		placeCompetitorAt(tarx, tary);
	}

	// Scoring callback: a release point of (0, 0) means advance from the press point
	// automatically; any other point means pick at the press and drop at the release. Both paths
	// use placeCompetitorAt, whatever the free-move setting.
	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel) {

		if (xrel == 0 && yrel == 0) {
			this.mouseX = xpress;
			this.mouseY = ypress;
			completeSelection();
		} else {
			selectCompetitorAt(xpress, ypress);
			placeCompetitorAt(xrel, yrel);
		}
	}

	// Writes each side's points to its own box; either call does nothing if its box is empty.
	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {

		setPointsAt(akax, akay, akapoints);
		setPointsAt(aox, aoy, aopoints);
	}

	// Returns the partner's name origin. When the partner entry is missing, it falls back to a box
	// in the same column: for an even box, the nearest box above; for an odd box, the nearest box
	// below.
	private int[] findPartnerSlot(int namepos, int x, int y) {

		int lookfor = 0;
		int partner[] = new int[2];
		partner[0] = 0;
		partner[1] = 0;

		if (namepos % 2 == 0) {
			lookfor = namepos - 1;
		}
		else {
			lookfor = namepos + 1;
		}

		for (int g = 0; g < this.fieldPositions3.length; g++) {

			if (this.fieldPositions3[g] == lookfor) {
				partner[0] = nameX[g];
				partner[1] = nameY[g];

				break;
			}
		}

		// The fallback runs when either coordinate is 0, which is what the lookup leaves when no
		// entry holds lookfor.
		if (partner[0] == 0 || partner[1] == 0) {

			if (namepos % 2 == 0) {

				// search for free position over the fighter
				for (int g = 0; g < this.fieldPositions3.length; g++) {

					// Same column means the box's name x equals x. The loop runs to
					// fieldPositions3.length but indexes the box arrays, so those must be at least
					// as long.
					if (boxLeftX[g] + 5 == x) {

						if (boxTopY[g] + 12 < y) {

							if (boxTopY[g] + 12 > partner[1]) {

								partner[0] = boxLeftX[g] + 5;
								partner[1] = boxTopY[g] + 5;
							}
						}
					}
				}
			}
			else {
				// search for free position under the fighter
				int bigint = 10000;

				// The 10000 start bound lets the first box below y match, and the bound then
				// narrows as candidates are found.
				for (int g = 0; g < this.fieldPositions3.length; g++) {

					if (boxLeftX[g] + 5 == x) {

						if (boxTopY[g] + 12 > y) {

							if (boxTopY[g] + 12 < bigint) {

								partner[0] = boxLeftX[g] + 5;
								partner[1] = boxTopY[g] + 12;
								bigint = nameY[g];
							}
						}
					}
				}
			}
		}

		return partner;
	}

	// Returns the name origin of the entry holding namepos's partner position, or {0, 0} when
	// there is none; callers test both values for > 0 before building cache keys.
	public int[] getPartnerCoords(int namepos) {

		int lookfor = 0;
		int partner[] = new int[2];
		partner[0] = 0;
		partner[1] = 0;

		if (namepos % 2 == 0) {
			lookfor = namepos - 1;
		}
		else {
			lookfor = namepos + 1;
		}

		for (int g = 0; g < this.fieldPositions3.length; g++) {

			if (this.fieldPositions3[g] == lookfor) {
				partner[0] = nameX[g];
				partner[1] = nameY[g];

				break;
			}
		}

		return partner;
	}

	// True when the point lies strictly inside a box that some entry's name origin matches, even
	// an entry whose names were blanked; processMouseEvent uses it to decide whether the scoring
	// popup opens.
	private boolean hasCellAt(int xpress, int ypress) {

		boolean isfield = false;
		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								for (int g = 0; g < this.firstNames3.length; g++) {

									if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {
										isfield = true;
										break;
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}

		return isfield;
	}

	// Runs popup commands by comparing the command text with translated labels or fixed strings,
	// so the menus must build their items from the same keys. Each test is a separate if, and
	// every handler acts on mouseX/mouseY stored when the popup opened.
	@Override
	public void actionPerformed(ActionEvent ae) {

		String cmd = ae.getActionCommand();
		// The cursor is reset first, since a command can arrive while a mode cursor is still
		// showing.
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		if (cmd.equals(Translator.translate("draw.showpair"))){
			this.setShowMode(1);
			showPairAt(mouseX, mouseY);
		}
		if (cmd.equals(Translator.translate("draw.showpair") + " - Pattern")){
			this.setShowMode(2);
			showPairAt(mouseX, mouseY);
		}
		// The text after the point-panel label is saved as the point-panel type before the display
		// opens, so a command of that label plus "X" stores "X".
		if (cmd.startsWith(Translator.translate("draw.pointpanel"))){
			String pptype = cmd.substring(Translator.translate("draw.pointpanel").length());
			AppSettings.setPpType(pptype);
			AppSettings.saveSettings();
			openExtensionScoring(mouseX, mouseY);
		}
		// The free-move setting picks the removal rules, as in delete mode.
		if (cmd.equals(Translator.translate("draw.write.delete"))){
			if (AppSettings.getDrawWriteMoveAllow().equals("true")) {
				removeCompetitorAt(mouseX, mouseY);
			} else {
				removeCompetitorChecked(mouseX, mouseY);
			}
		}
		if (cmd.equals(Translator.translate("draw.write"))) {
			completeSelection();
		}
		if (cmd.equals(Translator.translate("draw.cancel.competitor"))){
			toggleDeleteListAt(mouseX, mouseY);
		}
		if (cmd.equals("Cross BLOCK")) {
			// The cross block runs only when the confirmation returns 0.
			if (QuestionDialog.confirm("Attention: " + LabelTranslator.translate("general.tatami") + " mode will not be able to uncross. Do you want to proceed?", this) == 0) {
				toggleDeleteList2At(mouseX, mouseY);
			}
		}
		if (cmd.equals(Translator.translate("showpoints.delete.points"))){
			removePointsAt(mouseX, mouseY);
		}
		// The command ends in ": n", and n is matched by trying each value from the minimum to the
		// maximum points; a value outside that range sets nothing.
		if (cmd.indexOf(Translator.translate("showpoints.set.points") + ":") > -1) {
			for (int i = PointRange.getMinPoints(); i <= PointRange.getMaxPoints(); i++) {
				if (cmd.equals(Translator.translate("showpoints.set.points") + ": " + i)) {
					setPointsAt(mouseX, mouseY, i);
					break;
				}
			}
		}
		if (cmd.equals(Translator.translate("kata.choose"))) {
			int drawtype = 0;
			// The kata chooser gets this panel, and the chosen kata comes back through setLabels
			// at the stored point.
			new ReportLauncher(this.title, Translator.translate("kata.choose"), this, null, drawtype);
		}
		if (cmd.equals(Translator.translate("kata.remove"))) {
			removeKataAt(mouseX, mouseY);
		}
		if (cmd.equals(Translator.translate("wintype.delete"))) {
			removeWintypeAt(mouseX, mouseY);
		}
		// Each fixed command text is passed on unchanged as launchAppChecker's mode.
		if (cmd.equals("WKF Kata APP Points Checker")) {
			launchAppChecker(mouseX, mouseY, "WKF Kata APP Points Checker");
		}
		if (cmd.equals("WT Poomsae APP Points Checker")) {
			launchAppChecker(mouseX, mouseY, "WT Poomsae APP Points Checker");
		}
		if (cmd.equals("Pattern Dualpoint scoring")) {
			launchAppChecker(mouseX, mouseY, "Pattern Dualpoint scoring");
		}
		if (cmd.equals("Scoring APP Points Checker")) {
			launchAppChecker(mouseX, mouseY, "Scoring APP Points Checker");
		}
		// The manual add window opens only for an empty box; the name it returns arrives through
		// setName.
		if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
			openManualAdd(mouseX, mouseY);
		}
		// Each win type in the list stored under key 1000 is rebuilt as "label: id - title" and
		// compared with the command.
		if (cmd.indexOf(Translator.translate("wintype.set") + ":") > -1) {
			for (int i = 0; i < ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).size(); i++) {

				if (cmd.equals(Translator.translate("wintype.set") + ": " + ((WinType) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getId() + " - " + Translator.translate(((WinType) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getTitle()))) {
					String wintypemi = Translator.translate("wintype.set") + ": " + ((WinType) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getId() + " - " + Translator.translate(((WinType) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getTitle());

					try {
						// The id is the text between "label: " and the first "-", so "L: 12 - T"
						// gives 12; a parse failure is caught and nothing is set.
						wintypemi = wintypemi.substring((Translator.translate("wintype.set") + ": ").length(), wintypemi.indexOf("-")).trim();
						int wt = Integer.parseInt(wintypemi);
						setWintypeAtPoint(mouseX, mouseY, wt);
					} catch (Exception e) {}
				}
			}
		}
	}

	// These interface callbacks have no effect on this panel.
	@Override
	public void createScreenshot() {}
	@Override
	public void hideDialog() {}
	@Override
	public void showError(String data) {}

	// Applies the chosen kata, given as an id and a display name, to the box at the stored popup
	// point; exceptions are printed, not rethrown.
	@Override
	public void setLabels(String id, String name) {

		try {
			setKataAt(mouseX, mouseY, id, name);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showTitle(String data) {}
	@Override
	public void showMessage(String data) {}
	// Adds the name returned by the manual add window at the stored popup point; data must have
	// the form "first;;;last".
	@Override
	public void setName(String data) {
		addCompetitorAt(this.mouseX, this.mouseY, data);
	}
	@Override
	public void setStatus(String data) {}

	// secondSide 0 writes the win type at the first point; any other value writes it at the
	// second.
	public void setWintype(int xpress, int ypress, int xrel, int yrel, int secondSide, int point) {

		if (secondSide == 0) {
			setWintypeAtPoint(xpress, ypress, point);
		} else {
			setWintypeAtPoint(xrel, yrel, point);
		}
	}

	// Stores win type id point for the competitor in the clicked box, following the same steps as
	// setPointsAt.
	public void setWintypeAtPoint(int xpress, int ypress, int point) {

		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								boolean check = true;

								if (!FieldChecks.isOccupied(fieldPositions3, j + 1)) {
									check = false;
								}

								if (check) {

									if (this.singleUserMode == true) {
										drawStarters(drawInfo, firstNames3, lastNames3, fieldPositions3, nameX, nameY, poolName, 0);
									}

									for (int g = 0; g < this.firstNames3.length; g++) {

										if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {

											selectedFirstName = this.firstNames3[g];
											selectedLastName = this.lastNames3[g];

											Athlete ath = CompetitorFactory.resolveCompetitor(drawInfo,
													firstNames3[g] + " " + lastNames3[g], true);

											if (drawInfo.getTeam().equals("t") == false) {
												PoolResultQueries.updateIndividualWintype(drawInfo.getCategoryNumber(), ath.getRegistrationNumber(),
														fieldPositions3[g], poolName, point);
											}
											else {
												PoolResultQueries.updateTeamWintype(drawInfo.getCategoryNumber(), ath.getName(),
														fieldPositions3[g], poolName, point);
											}

											if (AppSettings.getSetShowWinTypeOnDraws().equals("true") && wintypeByPosition != null) {
												// The cache holds the title looked up from the id,
												// not the id itself.
												wintypeByPosition.put(this.nameX[g] + "+" + this.nameY[g], WinTypeDao.getWinTypeTitleById(point));
											}

											repaint();
											break;
										}
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Returns the category data loaded in the constructor.
	@Override
	public CategoryInfo getPanel() {
		return this.drawInfo;
	}

	// Returns the live first delete list, so changes made by the caller affect placement checks
	// and painting here.
	public ArrayList<String> getDeleteList() {
		return this.deleteCompetitors;
	}

	// Replaces the reference; later toggles, checks and paints use the new list.
	public void setDeleteList(ArrayList<String> delcomp) {
		this.deleteCompetitors = delcomp;
	}

	// True only when the point lies strictly inside a box and no entry with a non-empty first name
	// is drawn there; a point outside every box gives false.
	private boolean isFieldFree(int xpress, int ypress) {

		boolean isfield = false;
		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								// Hitting a box makes it free by default, and only a named entry
								// at its origin makes it taken; blanked entries do not count.
								isfield = true;
								for (int g = 0; g < this.firstNames3.length; g++) {

									if ((boxLeftX[i] + 5) == this.nameX[g] && (boxTopY[j] + 12) == this.nameY[g]) {
										if (!this.firstNames3[g].equals("")) {
											isfield = false;
											break;
										}
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}

		return isfield;
	}

	// Opens the manual add window for the clicked box when FieldChecks reports it unoccupied;
	// occupied boxes and points outside any box do nothing.
	private void openManualAdd(int xpress, int ypress) {

		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								if (!FieldChecks.isOccupied(fieldPositions3, j + 1)) {
									new ManualDrawAddFrame(drawInfo, this, true);
								}

								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Puts a name from the manual add window into an empty box. The name is split at ";;;", and an
	// exact first-and-last-name match already in the draw is refused with a message.
	private void addCompetitorAt(int xpress, int ypress, String name) {

		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xpress >= boxLeftX[i])) {
				break;
			}
			if ((xpress > boxLeftX[i]) && (xpress > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xpress > boxLeftX[i]) && (xpress < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(ypress >= boxTopY[j])) {
							break;
						}
						if ((ypress > boxTopY[j]) && (ypress > boxBottomY[j])) {
						}
						else {
							if ((ypress > boxTopY[j]) && (ypress < boxBottomY[j])) {

								if (!FieldChecks.isOccupied(fieldPositions3, j + 1)) {

									boolean delallowed = true;

									// For example, "A;;;B ZZ" gives first name "A" and last name
									// "B ZZ"; a name without ";;;" makes the substring fail.
									String vornew = name.substring(0, name.indexOf(";;;"));
									String nachnew = name.substring(name.indexOf(";;;") + 3, name.length());

									// Duplicates are compared on both name parts exactly, across
									// all entries.
									for (int p = 0; p < this.firstNames3.length; p++) {
										if (this.firstNames3[p].equals(vornew) && this.lastNames3[p].equals(nachnew)) {
											delallowed = false;
											new MessageDialog(Translator.translate("error.duplicate.data" ) + ": " + this.firstNames3[p] + " " + this.lastNames3[p]);
											break;
										}
									}

									if (delallowed) {
										// The first entry with an empty first name is reused, and
										// its origin and position are set to the clicked box; if
										// there is none, nothing is added.
										for (int g = 0; g < this.firstNames3.length; g++) {

											if (this.firstNames3[g].equals("")) {
												this.firstNames3[g] = vornew;
												this.lastNames3[g] = nachnew;
												this.nameX[g] = boxLeftX[i] + 5;
												this.nameY[g] = boxTopY[j] + 12;
												this.fieldPositions3[g] = j + 1;

												// Unlike the moves, an add is always saved, whatever
												// autoSave says.
												drawStarters(drawInfo, firstNames3, lastNames3, fieldPositions3, nameX, nameY, poolName, 0);
												break;
											}
										}
									}

									repaint();
								}

								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Free-move variant of placeCompetitorAt. It drops the selected competitor into any empty box
	// with no jump, direction or placement checks, checks only the first delete list, and then
	// sends the same messages and starts the same background work.
	private void placeSelectedCompetitor(int xrel, int yrel) {

		int namepos = 0;
		String showvorname = "";
		String shownachname = "";

		int weiter = 16;

		for (int i = 0; i < boxLeftX.length; i++) {
			if (!(xrel >= boxLeftX[i])) {
				break;
			}
			if ((xrel > boxLeftX[i]) && (xrel > boxRightX[i])) {

				if (weiter == 1) {
					break;
				}
				i = i + weiter - 1;
				weiter = weiter / 2;
			}
			else {
				if ((xrel > boxLeftX[i]) && (xrel < boxRightX[i])) {

					int hilf = i + weiter;
					for (int j = i; j < hilf; j++) {

						if (!(yrel >= boxTopY[j])) {
							break;
						}
						if ((yrel > boxTopY[j]) && (yrel > boxBottomY[j])) {
						}
						else {
							if ((yrel > boxTopY[j]) && (yrel < boxBottomY[j])) {

								selectedX = boxLeftX[i] + 5;
								selectedY = boxTopY[j] + 12;

								boolean check = true;

								// Only an occupied target or a missing selection refuses the drop.
								if (FieldChecks.isOccupied(fieldPositions3, j + 1)) {
									check = false;
								}

								if (check) {
									if (selectedFirstName.equals("") || selectedLastName.equals("")) {
										check = false;
									}
								}

								if (check) {
									// Only the first delete list is checked here, so a
									// cross-blocked competitor can still be moved.
									if (!deleteCompetitors.contains(DisplayNameUtil.abbreviatedName(drawInfo,
													selectedFirstName + " " + selectedLastName, true))) {

										for (int g = 0; g < this.firstNames3.length; g++) {

											// Any free entry is used, with no test that the target
											// lies right of the picked name.
											if (this.firstNames3[g].equals("")) {

												this.firstNames3[g] = this.selectedFirstName;
												this.lastNames3[g] = this.selectedLastName;
												this.nameX[g] = this.selectedX;
												this.nameY[g] = this.selectedY;
												this.fieldPositions3[g] = j + 1;

												this.selectedFirstName = "";
												this.selectedLastName = "";

												repaint();

												selectedX = 0; selectedY = 0; pickedX = 0;
												if (autoSave) {
													drawStarters(drawInfo, firstNames3, lastNames3, fieldPositions3, nameX, nameY, poolName, 0);
												}

												// Places are not assigned for round robin 2 or 4.
												if (poolState.getRoundRobin() != 2 && poolState.getRoundRobin() != 4) {
													assignPlaces(drawInfo, firstNames3, lastNames3, fieldPositions3, g, firstNames3.length, poolState.getRoundRobin(), poolState.getDrawMode(), deleteCompetitors);
												}
												// From here the steps follow placeCompetitorAt:
												// announce the new position, find the loser by the
												// old box, send the result with the odd box first,
												// and start the same background refreshes.
												ActionMessages.sendWinnerAction(drawInfo, this.poolName, this.firstNames3[g], this.lastNames3[g], this.fieldPositions3[g], this.fieldPositions3.length, 1, "Pool_Winner_Action",
																			   MatchCounter.countTreeMatchesLeft(treeHelper, fieldPositions3), poolCount,
																			   "Final;" + BracketPosition.isFinalSlot(this.fieldPositions3[g], 3, poolCount, poolState.getRoundRobin()) + ";Posold;" + selectedPos);

												namepos = selectedPos;

												int lookfor = 0;
												if (namepos > 0) {

													if (namepos % 2 == 0) {
														lookfor = namepos - 1;
													}
													else {
														lookfor = namepos + 1;
													}

													for (int b = 0; b < fieldPositions3.length; b++) {

														if (fieldPositions3[b] == lookfor) {
															showvorname = firstNames3[b];
															shownachname = lastNames3[b];
															break;
														}
													}
												}

												if (!showvorname.equals("") && !shownachname.equals("")) {
													String matchid = MatchIdCodec.encodeMatchIdCompact(drawInfo.getCategoryNumber(), Integer.parseInt(poolName), 0, selectedPos, 2);

													int akacoordinates[] = getPartnerCoords(selectedPos);
													int aocoordinates[] = getPartnerCoords(lookfor);

													if (pointsByPosition != null && akacoordinates[0] > 0 && akacoordinates[1] > 0 && aocoordinates[0] > 0 && aocoordinates[1] > 0 &&
														pointsByPosition.containsKey(akacoordinates[0] + "+" + akacoordinates[1]) && pointsByPosition.containsKey(aocoordinates[0] + "+" + aocoordinates[1])) {

														int pointsaka = pointsByPosition.get(akacoordinates[0] + "+" + akacoordinates[1]);
														int pointsao = pointsByPosition.get(aocoordinates[0] + "+" + aocoordinates[1]);
														String wtype = "";

														if (wintypeByPosition != null && wintypeByPosition.containsKey(aocoordinates[0] + "+" + aocoordinates[1])) {

															wtype = wintypeByPosition.get(aocoordinates[0] + "+" + aocoordinates[1]);

															try {
																if (wtype != null && !wtype.equals("")) {
																	String wtype_long = WinTypeDao.getWinTypeTitleByShortName(wtype);
																	if (!wtype_long.equals("")) {
																		wtype = wtype_long;
																	}
																}
															} catch (Exception xe) {}
														}

														if (selectedPos % 2 == 0) {
															ActionMessages.sendWinnerWithPoints(drawInfo, showvorname + " " + shownachname, this.firstNames3[g] + " " + this.lastNames3[g], "Winner_Action_AO", matchid, pointsaka, pointsao, wtype);
														} else {
															ActionMessages.sendWinnerWithPoints(drawInfo, this.firstNames3[g] + " " + this.lastNames3[g], showvorname + " " + shownachname, "Winner_Action_AKA", matchid, pointsao, pointsaka, wtype);
														}
													} else {
														if (selectedPos % 2 == 0) {
															ActionMessages.sendWinnerByName(drawInfo, showvorname + " " + shownachname, this.firstNames3[g] + " " + this.lastNames3[g], "Winner_Action_AO", matchid);
														} else {
															ActionMessages.sendWinnerByName(drawInfo, this.firstNames3[g] + " " + this.lastNames3[g], showvorname + " " + shownachname, "Winner_Action_AKA", matchid);
														}
													}
												} else {
													ActionMessages.sendWinnerAkaAction(drawInfo, this.firstNames3[g] + " " + this.lastNames3[g]);
												}

												// The double-elimination rebuild runs for round
												// robin 4, 7 and 8, as in placeCompetitorAt.
												if (poolState.getRoundRobin() == 4 || poolState.getRoundRobin() == 7 || poolState.getRoundRobin() == 8) {

													try {

														SwingWorker<String, Object> worker = new SwingWorker<String, Object>() {

															protected String work() {

																DrawInitializer.initialize(drawInfo, DoubleEliminationDao.loadFieldPositions(drawInfo, EventData.getInstance().getNumber()));

																try {
																	ActionMessages.sendWinnerAction(drawInfo, "1", firstNames3[0], lastNames3[0], fieldPositions3[0], fieldPositions3.length, 7, "DoubleElimination_Action", 0, 1, "Final;0");
																} catch (Exception e) {};

																return "";
															}

															@Override
															protected void done() {
															}

															@Override
															protected String doInBackground() throws Exception {
																return work();
															}
														};
														worker.execute();
													} catch (Exception e) {}
												}

												// The repechage refresh runs for draw modes 9 and
												// 13, as in placeCompetitorAt.
												if (poolState.getDrawMode() == 9 || poolState.getDrawMode() == 13) {
													if (BracketPosition.isInSemifinalRange(fieldPositions3[g], 3, poolCount, poolState.getRoundRobin()) == 1) {
														try {

															SwingWorker<String, Object> worker = new SwingWorker<String, Object>() {

																protected String work() {

																	RepechageUpdater.refreshFrames(drawInfo, poolState);

																	return "";
																}

																@Override
																protected void done() {

																}

																@Override
																protected String doInBackground() throws Exception {
																	return work();
																}
															};
															worker.execute();
														} catch (Exception e) {}
													}
												}
												break;
											}
										}
									}
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// Closes the hosting window after a winner is set, but only when hasChanges is true and a
	// frame exists.
	@Override
	public void checkCloseOnWinner() {

		try {
			// Any exception, including a frame that is not a PoolWinnerWindow2, is caught and the
			// window stays open.
			if (this.frame != null && hasChanges) {
				((PoolWinnerWindow2)this.frame).closeWindow();
			}
		} catch (Exception e) {}
	}


}
