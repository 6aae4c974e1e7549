/*
 * Shows one pool of an elimination bracket as a Swing panel and turns mouse clicks and popup-menu
 * commands into edits of that draw: showing a pair's match, writing a winner into the next field,
 * clearing names, excluding competitors, and storing points, kata and win types per field. The
 * draw lives in parallel slot arrays (first names, last names, field positions, name coordinates)
 * plus the field rectangles. Nearly every handler maps a click to a field index j, then to the
 * slot g whose name anchor equals that field's left+5, top+12. Position numbers are j+1, and
 * positions 2k-1 and 2k form one match. Edits are repainted, saved through applyDraw depending on
 * auto-save, single-user mode or the handler, and announced through ActionMessages.
 */
package org.belrerio.set.mode.bracket;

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

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.config.PointTables;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.Discipline;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.doubleelimination.bracket.AuslosungBase;
import org.belrerio.set.mode.elimination.auslosung.menu.ScoringPopupMenu;
import org.belrerio.set.mode.elimination.auslosung.rules.CrossCheck;
import org.belrerio.set.mode.elimination.auslosung.helper.MatchCounter;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules2;
import org.belrerio.set.points.range.PointRange;
import org.belrerio.set.server.scorechecker.DrawScoreChecker;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;

/**
 * Implements the IDrawRecord interface of each listed package, so one panel instance can be handed
 * to code in any of those packages; the overridden callbacks further down (setWinner, setPoints,
 * setLabels, setName and the rest) all act at coordinates inside this panel.
 */
public class PairDrawPanel extends AuslosungBase implements ActionListener, SetView, ScoreListener, IDrawRecord, org.belrerio.setppbjj.anzeige.interfaces.IDrawRecord,
 org.belrerio.setppboxing.anzeige.interfaces.IDrawRecord, org.belrerio.setppcontactjj.anzeige.interfaces.IDrawRecord,
  org.belrerio.setppfila.anzeige.interfaces.IDrawRecord, org.belrerio.setppgeneric.anzeige.interfaces.IDrawRecord, 
  org.belrerio.setppis.anzeigeIS.interfaces.IDrawRecord, org.belrerio.setppitf.anzeige.interfaces.IDrawRecord,
   org.belrerio.setppitfps.anzeige.interfaces.IDrawRecord, org.belrerio.setppjjfs.anzeigeIS.interfaces.IDrawRecord,
    org.belrerio.setppjudo.anzeigeIS.interfaces.IDrawRecord, org.belrerio.setppkabaddi.anzeige.interfaces.IDrawRecord,
     org.belrerio.setppksisas.anzeigeIS.interfaces.IDrawRecord, org.belrerio.setppkurash.anzeigeIS.interfaces.IDrawRecord,
      org.belrerio.setppkyokushin.anzeigeIS.interfaces.IDrawRecord, org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord,
       org.belrerio.setppsanda.anzeige.interfaces.IDrawRecord, org.belrerio.setppwako.anzeige.interfaces.IDrawRecord,
        org.belrerio.setppwakolc.anzeige.interfaces.IDrawRecord {
	private static final long serialVersionUID = 2353188263499646882L;
	/**
	 * Slot arrays shared by index g with nameX, nameY and fieldPositions2: slot g holds one placed
	 * name, its anchor coordinates and its 1-based field position. A free slot has an empty first
	 * name; a cleared slot also gets position 0 but keeps its old coordinates.
	 */
	private String[] firstNames2, lastNames2;
	private String eventKey;
	private String title;
	/**
	 * Match count given to the constructor; it is also the fallback for openMatchCount when the
	 * draw-entry query fails.
	 */
	int count;
	private String pool;
	/**
	 * Enclosing internal frame; when null, paintComponent skips the edit-mode label and
	 * checkCloseOnWinner does nothing.
	 */
	JInternalFrame frame;
	/**
	 * Field rectangles are indexed by field j (position j+1); a point is inside field j when
	 * strictly between its left/right and top/bottom bounds. nameX, nameY and fieldPositions2 are
	 * indexed per name slot instead. All arrays are the caller's, assigned without copying, so
	 * edits made here are seen by the caller.
	 */
	private int[] nameX, nameY, fieldLeft, fieldTop, fieldRight, fieldBottom, fieldPositions2;
	/**
	 * Competitor picked by selectPlayerAt for a later placement; empty strings mean nothing is
	 * selected, and both placement methods then refuse to write.
	 */
	String selectedLastName, selectedFirstName;
	/**
	 * targetX/Y and sourceX/Y are name anchors (field left+5, top+12) of the drop field and the
	 * picked field; sourcePosition is the picked field's 1-based position and is not reset by a
	 * placement, because the winner messages still read it.
	 */
	int targetX, targetY, sourceX, sourceY, sourcePosition;
	/**
	 * Click modes. They are independent flags, so processMouseEvent runs every enabled mode on the
	 * same press or release; panelMode starts switched on.
	 */
	private boolean zoomMode = false;
	private boolean showMode2 = false;
	private boolean writeMode = false;
	private boolean deleteMode = false;
	private boolean panelMode = true;
	private boolean wkfKataMode = false;
	private boolean wtPoomsaeMode = false;
	private boolean itfPatternMode = false;
	/**
	 * Zoom drag start point, set on press and read on release.
	 */
	private int pressX, pressY;
	/**
	 * Category data and its draw settings, both loaded in the constructor; drawInfo's round-robin
	 * value and draw mode drive the placement limits and the choice of ranking save.
	 */
	private CategoryInfo eventInfo;
	private CompetitionSettings drawInfo;
	/**
	 * Names excluded from the draw, filled from storage in the constructor. excludedNamesSecond is
	 * a second such list, toggled by the Cross BLOCK command; CrossCheck and the placement methods
	 * consult them before a match opens or a name is written.
	 */
	private ArrayList<String> excludedNames;
	private ArrayList<String> excludedNamesSecond;
	private ScoringPopupMenu popupMenu;
	private org.belrerio.set.mode.elimination.auslosung.menu.ManualDrawPopupMenu drawPopup;
	/**
	 * Point where the last popup opened or the last double click landed; menu commands and the
	 * setLabels and setName callbacks act on this point, so it must still be the intended field
	 * when a dialog answers later.
	 */
	private int popupX = 0;
	private int popupY = 0;
	/**
	 * Number of pools in the category; it changes which bracket columns may be written in
	 * round-robin modes 7 and 8 and which position triggers a ranking save.
	 */
	private int poolCount;
	/**
	 * Per-field caches keyed by name anchor as "x+y", e.g. "105+112"; each is loaded only when its
	 * display setting is exactly "true" and stays null otherwise, so every use first checks for
	 * null.
	 */
	private HashMap<String, Integer> pointsByPosition;
	private HashMap<String, String> kataByPosition;
	/**
	 * Position tree whose node keys match field positions; removeNameAt and deleteNameAt ask it
	 * whether the clicked position has a node, and removeNameAt also reads the node's children.
	 */
	private org.belrerio.set.tree.SearchTree drawTree;
	/**
	 * Tatami and schedule text for the heading; it stays empty when the schedule lookup fails.
	 */
	private String tatamiInfo = "";
	/**
	 * Open-match count from the stored draw entries, handed to the MatchCounter helpers each time
	 * a winner is announced.
	 */
	private int openMatchCount = 0;
	/**
	 * Matches of the category, used to print match numbers; loaded only when that setting is
	 * "true", otherwise null.
	 */
	private Vector<Match> categories;
	/**
	 * The single score-checker window opened by openCheckerAt; an existing one is closed before a
	 * new one is created.
	 */
	private DrawScoreChecker pointsWindow;
	/**
	 * Win-type titles per anchor, loaded only when that setting is "true"; the placement messages
	 * read it at the winner's source field.
	 */
	private HashMap<String, String> winTypeByPosition;

	/**
	 * Stores the layout arrays, then loads category data, exclusion lists and the optional caches.
	 * Failures of the category lookup, the tatami lookup and the open-match query are caught: the
	 * first leaves eventInfo and drawInfo null, the second leaves tatamiInfo empty, the third
	 * falls back to matchCount.
	 */
	public PairDrawPanel(int width, int height, int matchCount, String key, String heading, String[] firstNames,
			String[] lastNames, String poolName, JInternalFrame parentFrame, int[] nameXs, int[] nameYs, int[] fieldLeftArr,
			int[] fieldTopArr, int[] fieldRightArr, int[] fieldBottomArr, int[] fieldPosArr, int poolTotal) {
		this.title = heading;
		this.setSize(width, height);
		this.setPreferredSize(new Dimension(width, height));
		this.setBackground(Color.WHITE);
		this.eventKey = key;
		this.firstNames2 = firstNames;
		this.lastNames2 = lastNames;
		this.count = matchCount;
		this.pool = poolName;
		this.frame = parentFrame;
		this.nameX = nameXs;
		this.nameY = nameYs;
		this.fieldLeft = fieldLeftArr;
		this.fieldTop = fieldTopArr;
		this.fieldRight = fieldRightArr;
		this.fieldBottom = fieldBottomArr;
		this.fieldPositions2 = fieldPosArr;
		this.poolCount = poolTotal;
		// Hands the slot arrays to the base class setters; it reads the fields assigned just
		// above, so it has to run after them.
		this.initFields();
		// Enabling mouse events makes AWT deliver them to processMouseEvent even when no
		// MouseListener is registered on the panel.
		this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			// eventInfo comes first because its category number keys drawInfo and nearly every
			// later load.
			this.eventInfo = CategoryDao3.findByName(this.eventKey);
			this.drawInfo = CategoryDao2.loadCategory(this.eventInfo.getCategoryNumber());
		} catch (Exception ex) {
		}
		// Both popup menus are built once with this panel and reused; processMouseEvent only shows
		// them at the click point.
		this.popupMenu = new ScoringPopupMenu(this);
		this.drawPopup = new org.belrerio.set.mode.elimination.auslosung.menu.ManualDrawPopupMenu(this);
		this.excludedNames = new ArrayList<String>();
		this.excludedNamesSecond = new ArrayList<String>();
		// Fills both exclusion lists in place for this category.
		org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader.loadDeleteLists(eventInfo, excludedNames, excludedNamesSecond);
		if (AppSettings.getShowPointsOnDraws().equals("true")) {
			this.pointsByPosition = org.belrerio.set.db.category.DoubleEliminationDao
					.loadPointsByPosition(this.eventInfo, EventData.getInstance().getNumber(), poolName);
		}
		if (AppSettings.getShowKataOnDraws().equals("true")) {
			this.kataByPosition = org.belrerio.set.db.category.DoubleEliminationDao
					.loadKataNamesByPosition(this.eventInfo, EventData.getInstance().getNumber(), poolName);
		}
		if (AppSettings.getSetShowWinTypeOnDraws().equals("true")) {
			this.winTypeByPosition = org.belrerio.set.db.category.DoubleEliminationDao
					.loadWintypeNamesByPosition(this.eventInfo, EventData.getInstance().getNumber(), poolName);
		}
		try {
			// The pool name is parsed as an integer here; a non-numeric name ends in the catch and
			// the tatami text stays empty.
			this.tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(this.eventInfo.getCategoryNumber(), 7,
					java.lang.Integer.parseInt(poolName));
		} catch (Exception ex) {
		}
		// Built with the fixed arguments 2047 and 10, then its first round is trimmed and
		// numbered; later lookups use field positions as keys into it.
		this.drawTree = org.belrerio.set.tree.TreeBuilder.buildTree(2047, 10);
		org.belrerio.set.tree.TreeTrimmer.trimFirstRound(this.drawTree);
		org.belrerio.set.tree.TreeTrimmer.numberFirstRounds(this.drawTree);
		if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
			this.categories = MatchCallingDb.getMatchesByCategory(this.eventInfo);
		}
		if (AppSettings.getDrawShowFlags().equals("true")) {
			org.belrerio.set.competitor.name.FlagImageLoader.loadFlagImages(firstNames, lastNames, this.eventInfo, this);
		}
		try {
			// When this query throws, openMatchCount falls back to the match count passed in.
			this.openMatchCount = DrawQueries.countDrawEntries(this.eventInfo);
		} catch (Exception ex) {
			this.openMatchCount = matchCount;
		}
	}

	private void initFields() 
	{
		this.setFirstNames(this.firstNames2);
		this.setLastNames(this.lastNames2);
		this.setFieldPositions(this.fieldPositions2);
		this.setXPositions(this.nameX);
		this.setYPositions(this.nameY);
	}

	public boolean isZoom() 
	{
		return this.zoomMode;
	}

	public void setZoom(boolean zoom) 
	{
		this.zoomMode = zoom;
	}

	public boolean isShowMode() 
	{
		return this.showMode2;
	}

	public void setShowMode(boolean showmode) 
	{
		this.showMode2 = showmode;
	}

	public boolean isWriteMode() 
	{
		return this.writeMode;
	}

	public void setWriteMode(boolean writemode) 
	{
		this.writeMode = writemode;
	}

	public boolean isDeleteMode() 
	{
		return this.deleteMode;
	}

	public void setDeleteMode(boolean deletemode) 
	{
		this.deleteMode = deletemode;
	}

	public boolean isPanelMode() 
	{
		return this.panelMode;
	}

	public void setPanelMode(boolean panelmode) 
	{
		this.panelMode = panelmode;
	}

	public boolean isWkfKataMode() 
	{
		return this.wkfKataMode;
	}

	public void setWkfKataMode(boolean wkfkatamode) 
	{
		this.wkfKataMode = wkfkatamode;
	}

	public boolean isWtPoomsaeMode() 
	{
		return this.wtPoomsaeMode;
	}

	public void setWtPoomsaeMode(boolean wtpoomsaemode) 
	{
		this.wtPoomsaeMode = wtpoomsaemode;
	}

	public boolean isItfPatternMode() 
	{
		return this.itfPatternMode;
	}

	public void setItfPatternMode(boolean itfpatterndualpointmode) 
	{
		this.itfPatternMode = itfpatterndualpointmode;
	}

	/**
	 * Paints in layers: background via super, the edit-mode label only inside a frame, the bracket
	 * lines and headings, the names with any cached points, kata and win types, a watermark that
	 * gets the count of distinct names, and last the results for the event; later layers draw over
	 * earlier ones.
	 */
	@Override
	public void paintComponent(Graphics g) 
	{
		super.paintComponent(g);

		if (this.frame != null) {
			drawEditModeLabel(g, "Dialog");
		}

		org.belrerio.set.print.DrawPainter.paintDraw(g, "1", this.pool, this.title, this.eventKey, "Dialog", "", 
		this.poolCount, this.eventInfo, this.tatamiInfo, this.drawInfo, this.categories);
		
		org.belrerio.set.print.ResultNameRenderer.drawFormattedNames(g, this.firstNames2, this.lastNames2, this.nameX, this.nameY, "Dialog",
		this.excludedNames, this.eventInfo, this.pointsByPosition, this.kataByPosition, this.winTypeByPosition, 
		this.excludedNamesSecond);
		
		org.belrerio.set.print.LicenseWatermark.drawWatermark(g, "Dialog", 
		org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator.countDistinctNames(
				this.firstNames2, this.lastNames2));

		org.belrerio.set.print.ResultPrinter.printResultsByEvent(g, "Dialog", this.eventInfo, EventData.getInstance().getNumber(), this.drawInfo);
	}

	/**
	 * Routes mouse events. A popup trigger opens the manual-draw menu over an empty field when
	 * write/move is allowed, otherwise the scoring menu over an occupied field, and nothing
	 * elsewhere. A left double click in write mode confirms a winner at that point; every other
	 * non-right-button event goes through each enabled mode in turn.
	 */
	@Override
	protected void processMouseEvent(MouseEvent event) 
	{
		if (event.isPopupTrigger())
		{
			// Empty fields get the manual-draw menu only when move is allowed; with move off, or
			// over a filled field, control falls through to the occupied test.
			if (AppSettings.getDrawWriteMoveAllow().equals("true") && isEmptyFieldAt(event.getX(), event.getY()))
			{
				this.popupX = event.getX();
				this.popupY = event.getY();
				
				// The popup point is stored before the menu shows, because the chosen command
				// later acts on popupX/popupY rather than on any event.
				this.drawPopup.showAt(event.getComponent(), event.getX(), event.getY());				
			} 
			else
			{
				if (isFieldOccupied(event.getX(), event.getY()))
				{
					this.popupX = event.getX();
					this.popupY = event.getY();
						
					this.popupMenu.showAt(event.getComponent(), event.getX(), event.getY());
				}
			}
		}
		else if (!SwingUtilities.isRightMouseButton(event))
		{
			// An event with a click count of 2 in write mode goes here and skips all per-mode
			// handling below, so it starts neither a zoom nor a selection.
			if (event.getClickCount() == 2 && this.writeMode)
			{
				this.popupX = event.getX();
				this.popupY = event.getY();
				
				confirmWinner();
			}
			else
			{
				if (this.zoomMode)
				{
					if (event.getID() == MouseEvent.MOUSE_PRESSED) 
					{
						setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
						
						this.pressX = 0;
						this.pressY = 0;
						
						this.pressX = event.getX();
						this.pressY = event.getY();
					}
	
					// The release normalizes the drag to a rectangle with positive width and
					// height whatever direction it went: press (300,200) and release (100,50) give
					// showPreview(100, 50, 200, 150).
					if (event.getID() == MouseEvent.MOUSE_RELEASED) 
					{
						setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						int aktposx = event.getX();
						int aktposy = event.getY();
						if (this.pressX < aktposx) 
						{
							if (this.pressY < aktposy) 
							{
								showPreview(this.pressX, this.pressY, aktposx - this.pressX, aktposy - this.pressY, this.eventKey);
							}
							else 
							{
								showPreview(this.pressX, aktposy, aktposx - this.pressX, this.pressY - aktposy, this.eventKey);
							}
						} 
						else 
						{
							if (this.pressY < aktposy) 
							{
								showPreview(aktposx, this.pressY, this.pressX - aktposx, aktposy - this.pressY, this.eventKey);
							}
							else 
							{
								showPreview(aktposx, aktposy, this.pressX - aktposx, this.pressY - aktposy, this.eventKey);
							}
						}
					}
				}

				// These are separate ifs, not else-ifs, so with several mode flags on, one release
				// runs several actions in the order written.
				if (this.showMode2) 
				{
					if (event.getID() == MouseEvent.MOUSE_PRESSED) 
					{
						setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					if (event.getID() == MouseEvent.MOUSE_RELEASED) 
					{
						setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						int xpress = event.getX();
						int ypress = event.getY();
						showMatchAt(xpress, ypress);
					}
				}

				if (this.panelMode) 
				{
					if (event.getID() == MouseEvent.MOUSE_PRESSED) 
					{
						setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					if (event.getID() == MouseEvent.MOUSE_RELEASED) 
					{
						setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						int xpress = event.getX();
						int ypress = event.getY();
						openExtensionAt(xpress, ypress);
					}
				}

				// Press picks the competitor under the pointer; release writes it into the field
				// under the pointer. With move allowed, placeNameAt skips the jump checks and the
				// rightward-only rule that placePlayerAt applies.
				if (this.writeMode) 
				{
					if (event.getID() == MouseEvent.MOUSE_PRESSED) 
					{
						setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
						int xm = event.getX();
						int ym = event.getY();
						selectPlayerAt(xm, ym);
					}
					if (event.getID() == MouseEvent.MOUSE_RELEASED) 
					{
						setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						int xm = event.getX();
						int ym = event.getY();
						if (AppSettings.getDrawWriteMoveAllow().equals("true"))
						{
							placeNameAt(xm, ym);
						} 
						else
						{
							placePlayerAt(xm, ym);
						}						
					}
				}

				// Delete follows the same setting: deleteNameAt only needs a tree node for the
				// position, removeNameAt also needs an occupied child position.
				if (this.deleteMode) 
				{
					if (event.getID() == MouseEvent.MOUSE_PRESSED) 
					{
						setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					if (event.getID() == MouseEvent.MOUSE_RELEASED) 
					{
						setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						int xpress = event.getX();
						int ypress = event.getY();
						if (AppSettings.getDrawWriteMoveAllow().equals("true"))
						{
							deleteNameAt(xpress, ypress);
						} 
						else
						{
							removeNameAt(xpress, ypress);
						}	
					}
				}

				// The three checker modes share openCheckerAt and differ only in the mode string,
				// which must equal the literals tested there.
				if (this.wkfKataMode) 
				{
					if (event.getID() == MouseEvent.MOUSE_PRESSED) 
					{
						setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					if (event.getID() == MouseEvent.MOUSE_RELEASED) 
					{
						setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						int xpress = event.getX();
						int ypress = event.getY();
						openCheckerAt(xpress, ypress, "WKF Kata APP Points Checker");
					}
				}

				if (this.wtPoomsaeMode) 
				{
					if (event.getID() == MouseEvent.MOUSE_PRESSED) 
					{
						setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					if (event.getID() == MouseEvent.MOUSE_RELEASED) 
					{
						setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						int xpress = event.getX();
						int ypress = event.getY();
						openCheckerAt(xpress, ypress, "WT Poomsae APP Points Checker");
					}
				}

				if (this.itfPatternMode) 
				{
					if (event.getID() == MouseEvent.MOUSE_PRESSED) 
					{
						setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					if (event.getID() == MouseEvent.MOUSE_RELEASED) 
					{
						setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						int xpress = event.getX();
						int ypress = event.getY();
						openCheckerAt(xpress, ypress, "Pattern Dualpoint scoring");
					}
				}
			}
		}
	}

	/**
	 * Finds the named competitor in the clicked field, its opponent at the paired position and the
	 * empty field both feed into, then opens the match through drawMatch. A click outside every
	 * named field does nothing. The odd position always becomes ath1 and the even one ath2, while
	 * drawMatch receives the clicked competitor first.
	 */
	public void showMatchAt(int xpress, int ypress) 
	{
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
		boolean isfield = false;

		// Hit test shared by the handlers: the outer loop finds a field whose x span holds the
		// point, the inner loop from that index finds the first field holding both coordinates,
		// and the innermost loop finds the slot anchored at it (left+5, top+12). The outer loop
		// stops only once a named slot was found.
		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i])
			{
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]	&& xpress < this.fieldRight[j])
					{
						for (int g = 0; g < this.firstNames2.length; g++)
						{
							if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g])
							{
								showvorname1 = this.firstNames2[g];
								shownachname1 = this.lastNames2[g];
								showfieldpos = this.fieldPositions2[g];
								// namepos is 1-based and odd positions are the first competitor of
								// a match, e.g. field j=4 gives position 5, paired with position
								// 6.
								namepos = j + 1;
								if (namepos % 2 == 0) 
								{
									ath2x = this.nameX[g];
									ath2y = this.nameY[g];
								}
								else 
								{
									ath1x = this.nameX[g];
									ath1y = this.nameY[g];
								}
								lastindex = j;
								isfield = true;
								break;
							}
						}
						break;
					}
				}
				if (isfield) 
				{
					break;
				}
			}
		}
		// Pairing rule: odd p pairs with p+1, even p with p-1. The partner's slot is found by
		// position, so its coordinates come from the slot; if no slot has that position, the
		// second name stays empty and ath2 stays a blank Athlete.
		if (namepos > 0) 
		{
			int lookfor = 0;
			if (namepos % 2 == 0) 
			{
				lookfor = namepos - 1;
			} 
			else 
			{
				lookfor = namepos + 1;
			}
			for (int g = 0; g < this.fieldPositions2.length; g++) 
			{
				if (this.fieldPositions2[g] == lookfor) 
				{
					showvorname2 = this.firstNames2[g];
					shownachname2 = this.lastNames2[g];
					if (namepos % 2 == 0) 
					{
						ath1x = this.nameX[g];
						ath1y = this.nameY[g];
					}
					else 
					{
						ath2x = this.nameX[g];
						ath2y = this.nameY[g];
					}
					break;
				}
			}
			Athlete ath1 = new Athlete();
			Athlete ath2 = new Athlete();
			// Individuals are looked up by first name plus the part of the last-name string before
			// its first space, so that string must contain a space; teams are resolved by label
			// through TeamQueries instead.
			if (!this.eventInfo.getTeam().equals("t")) 
			{
				if (!showvorname1.equals(""))
				{
					ath1 = AthleteDao.findByName(showvorname1 + " "	+ shownachname1.substring(0, shownachname1.indexOf(' ')));
				}
				if (!showvorname2.equals(""))
				{
					ath2 = AthleteDao.findByName(showvorname2 + " " + shownachname2.substring(0, shownachname2.indexOf(' ')));
				}
			} 
			else 
			{
				if (!showvorname1.equals(""))
				{
					// The team label is first and last name joined and cut after the first ')';
					// the stored name is the text before '('. E.g. "Alpha (X) 2" becomes "Alpha
					// (X)" for both id lookups and "Alpha " as the name.
					String teamname = showvorname1 + shownachname1;
					try
					{
						teamname = teamname.substring(0, teamname.indexOf(')') + 1);
					} 
					catch (Exception ex) 
					{
					}
					ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), 
						EventData.getInstance().getNumber(), this.eventInfo.getCategoryNumber()));
					ath1.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(),
							EventData.getInstance().getNumber(), this.eventInfo.getCategoryNumber()));
					ath1.setName(teamname.substring(0, teamname.indexOf('(')));
				}
				if (!showvorname2.equals(""))
				{
					String teamname = showvorname2 + shownachname2;
					try
					{
						teamname = teamname.substring(0, teamname.indexOf(')') + 1);
					}
					catch (Exception ex)
					{
					}
					ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(),
							EventData.getInstance().getNumber(), this.eventInfo.getCategoryNumber()));
					ath2.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(),
							EventData.getInstance().getNumber(), this.eventInfo.getCategoryNumber()));
					ath2.setName(teamname.substring(0, teamname.indexOf('(')));
				}
			}
			// Target field: the first field from lastindex whose anchor lies right of ath1 by less
			// than 200 pixels and strictly between the two competitors' y. E.g. ath1 at (105,112)
			// and ath2 at (105,152): a field at left 250, top 120 has anchor (255,132) and
			// qualifies. With none, tarx and tary stay 0.
			for (int i = lastindex; i < this.fieldLeft.length; i++) 
			{
				if (this.fieldLeft[i] + 5 > ath1x && this.fieldLeft[i] + 5 < ath1x + 200
						&& this.fieldTop[i] + 12 > ath1y && this.fieldTop[i] + 12 < ath2y) 
				{
					tarx = this.fieldLeft[i] + 5;
					tary = this.fieldTop[i] + 12;
					break;
				}
			}
			// The method goes on only when CrossCheck.isCrossBlocked returns true for the pair and
			// both exclusion lists; otherwise it ends here without opening anything.
			if (!CrossCheck.isCrossBlocked(this.excludedNames, ath1, ath2, this.excludedNamesSecond)) return;			
			// Match id from the category number, the pool number (the pool must parse as an
			// integer here, and nothing catches a failure), the fixed values 5 and 4 and the
			// clicked slot's position.
			String matchid = org.belrerio.set.match.MatchIdCodec.encodeMatchIdLastField(
				this.eventInfo.getCategoryNumber(), Integer.parseInt(this.pool), 5, showfieldpos, 4);
			if ((namepos % 2) == 0) 
			{
				drawMatch(ath2, ath1, this.eventInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid);
			} 
			else 
			{
				drawMatch(ath1, ath2, this.eventInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary,	matchid);
			}
			// If the small fight display currently shows one of these anchors, its note is
			// refreshed with that competitor's cached kata.
			if (MainFrame.getInstance().getShowFightSmall() != null) 
			{
				if (MainFrame.getInstance().getShowFightSmall().getAoX() == ath2x
						&& MainFrame.getInstance().getShowFightSmall().getAoY() == ath2y)
				{
					if (this.kataByPosition != null && this.kataByPosition.containsKey(ath2x + "+" + ath2y))
					{
						MainFrame.getInstance().getShowFightSmall().updateAoNote(
								this.kataByPosition.get(ath2x + "+" + ath2y));
					}
				}
				if (MainFrame.getInstance().getShowFightSmall().getAkaX() == ath1x
						&& MainFrame.getInstance().getShowFightSmall().getAkaY() == ath1y) 
				{
					if (this.kataByPosition != null && this.kataByPosition.containsKey(ath1x + "+" + ath1y)) 
					{
						MainFrame.getInstance().getShowFightSmall().updateAkaNote(
								this.kataByPosition.get(ath1x + "+" + ath1y));
					}
				}
			}
		}
	}

	/**
	 * Resolves the pair and target exactly as showMatchAt does, then opens the scoring tool named
	 * by mode: each of the four mode strings creates the match through its own helper or a
	 * DrawScoreChecker window, sends the pair to the scoreboard and passes kata names and team or
	 * individual type to the kata match display. A mode string matching none of them does nothing
	 * after the lookup.
	 */
	public void openCheckerAt(int xpress, int ypress, String mode) 
	{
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
		boolean isfield = false;

		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i]) 
			{
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j]) 
					{
						for (int g = 0; g < this.firstNames2.length; g++)
						{
							if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g])
							{
								showvorname1 = this.firstNames2[g];
								shownachname1 = this.lastNames2[g];
								showfieldpos = this.fieldPositions2[g];
								namepos = j + 1;
								if (namepos % 2 == 0) 
								{
									ath2x = this.nameX[g];
									ath2y = this.nameY[g];
								}
								else 
								{
									ath1x = this.nameX[g];
									ath1y = this.nameY[g];
								}
								lastindex = j;
								isfield = true;
								break;
							}
						}
						break;
					}
				}
				if (isfield) 
				{
					break;
				}
			}
		}
		if (namepos > 0) 
		{
			int lookfor = 0;
			if (namepos % 2 == 0)
			{
				lookfor = namepos - 1;
			} 
			else
			{
				lookfor = namepos + 1;
			}
			for (int g = 0; g < this.fieldPositions2.length; g++) 
			{
				if (this.fieldPositions2[g] == lookfor)
				{
					showvorname2 = this.firstNames2[g];
					shownachname2 = this.lastNames2[g];
					if (namepos % 2 == 0) 
					{
						ath1x = this.nameX[g];
						ath1y = this.nameY[g];
					}
					else 
					{
						ath2x = this.nameX[g];
						ath2y = this.nameY[g];
					}
					break;
				}
			}

			Athlete ath1 = new Athlete();
			Athlete ath2 = new Athlete();

			if (!this.eventInfo.getTeam().equals("t")) 
			{
				if (!showvorname1.equals(""))
				{
					ath1 = AthleteDao.findByName(showvorname1 + " "	+ shownachname1.substring(0, shownachname1.indexOf(' ')));
				}
				if (!showvorname2.equals(""))
				{
					ath2 = AthleteDao.findByName(showvorname2 + " "	+ shownachname2.substring(0, shownachname2.indexOf(' ')));
				}
			}
			else
			{
				if (!showvorname1.equals(""))
				{
					String teamname = showvorname1 + shownachname1;
					try
					{
						teamname = teamname.substring(0, teamname.indexOf(')') + 1);
					} 
					catch (Exception ex) 
					{
					}
					ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(), 
						EventData.getInstance().getNumber(), this.eventInfo.getCategoryNumber()));
					ath1.setClubNumber(
						TeamQueries.findClubIdByTeamName(teamname.trim(),
							EventData.getInstance().getNumber(), this.eventInfo.getCategoryNumber()));
					ath1.setName(teamname.substring(0, teamname.indexOf('(')));
				}
				if (!showvorname2.equals(""))
				{
					String teamname = showvorname2 + shownachname2;
					try
					{
						teamname = teamname.substring(0, teamname.indexOf(')') + 1);
					}
					catch (Exception ex)
					{
					}
					ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(),
							EventData.getInstance().getNumber(), this.eventInfo.getCategoryNumber()));
					ath2.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(),
							EventData.getInstance().getNumber(), this.eventInfo.getCategoryNumber()));
					ath2.setName(teamname.substring(0, teamname.indexOf('(')));
				}
			}
			for (int i = lastindex; i < this.fieldLeft.length; i++) 
			{
				if (this.fieldLeft[i] + 5 > ath1x && this.fieldLeft[i] + 5 < ath1x + 200
						&& this.fieldTop[i] + 12 > ath1y && this.fieldTop[i] + 12 < ath2y)
				{
					tarx = this.fieldLeft[i] + 5;
					tary = this.fieldTop[i] + 12;
					break;
				}
			}
			if (!CrossCheck.isCrossBlocked(this.excludedNames, ath1, ath2, this.excludedNamesSecond)) return;			
			
			String matchid = org.belrerio.set.match.MatchIdCodec.encodeMatchIdLastField(
				this.eventInfo.getCategoryNumber(), Integer.parseInt(this.pool), 5, showfieldpos, 4);
			
			// Red kata comes from ath1's anchor and blue from ath2's in both branches, while the
			// clicked competitor is still passed first to the helper and the scoreboard.
			if (mode.equals("WKF Kata APP Points Checker")) 
			{
				String katared = "";
				String katablue = "";
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath1x + "+" + ath1y)) 
				{
					katared = this.kataByPosition.get(ath1x + "+" + ath1y);
				}
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath2x + "+" + ath2y)) 
				{
					katablue = this.kataByPosition.get(ath2x + "+" + ath2y);
				}
				if ((namepos % 2) == 0) 
				{
					// In this mode the helper also receives drawInfo, which the helpers of the
					// other modes do not get.
					BracketHelper2.createMatchForAthletes(ath2, ath1, 
					this.eventInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared,
					 katablue, this.drawInfo);
					 
					updateScoreboard(ath2, ath1, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid);
				} 
				else 
				{
					BracketHelper2.createMatchForAthletes(ath1, ath2, 
					this.eventInfo, this, ath1x, ath1y, ath2x, ath2y, tarx, tary, matchid, katared,
					 katablue, this.drawInfo);
					updateScoreboard(ath1, ath2, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid);
				}
				// The kata display gets the red and blue kata directly as well, plus TEAM or INDV
				// depending on whether the category's team flag is "t".
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath1x + "+" + ath1y)) 
				{
					MainFrame.getInstance().getKatappMatch().setRedKata(this.kataByPosition.get(ath1x + "+" + ath1y));
				}
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath2x + "+" + ath2y))
				{
					MainFrame.getInstance().getKatappMatch().setBlueKata(this.kataByPosition.get(ath2x + "+" + ath2y));
				}
				if (this.eventInfo.getTeam().equals("t"))
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
				}
				else 
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
				}
				int isfinal = 0;
				if (isfinal == 1) 
				{
					MainFrame.getInstance().getKatappMatch().setRound("FINALS");
				}
			}
			if (mode.equals("WT Poomsae APP Points Checker")) 
			{
				String katared = "";
				String katablue = "";
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath1x + "+" + ath1y)) 
				{
					katared = this.kataByPosition.get(ath1x + "+" + ath1y);
				}
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath2x + "+" + ath2y)) 
				{
					katablue = this.kataByPosition.get(ath2x + "+" + ath2y);
				}
				if ((namepos % 2) == 0) 
				{
					DrawRules2.createPunkteMatch(ath2, ath1, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid, katared, katablue);
					updateScoreboard(ath2, ath1, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid);
				} 
				else 
				{
					DrawRules2.createPunkteMatch(ath1, ath2, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid, katared, katablue);
					updateScoreboard(ath1, ath2, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid);
				}
				// Side mode is "sidetoside" only when drawInfo reports an IWUF movement value of
				// 1, and empty otherwise.
				if (this.drawInfo.getIwufCompMovement() == 1) 
				{
					MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");
				}
				else 
				{
					MainFrame.getInstance().getKatappMatch().setSideMode("");
				}
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath1x + "+" + ath1y)) 
				{
					MainFrame.getInstance().getKatappMatch().setRedKata(this.kataByPosition.get(ath1x + "+" + ath1y));
				}
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath2x + "+" + ath2y)) 
				{
					MainFrame.getInstance().getKatappMatch().setBlueKata(this.kataByPosition.get(ath2x + "+" + ath2y));
				}
				if (this.eventInfo.getTeam().equals("t")) 
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
				} 
				else
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
				}
				int isfinal = 0;
				if (isfinal == 1) 
				{
					MainFrame.getInstance().getKatappMatch().setRound("FINALS");
				}
			}
			if (mode.equals("Pattern Dualpoint scoring")) 
			{
				String katared = "";
				String katablue = "";
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath1x + "+" + ath1y)) 
				{
					katared = this.kataByPosition.get(ath1x + "+" + ath1y);
				}
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath2x + "+" + ath2y)) 
				{
					katablue = this.kataByPosition.get(ath2x + "+" + ath2y);
				}
				if ((namepos % 2) == 0) 
				{
					DrawHelper.createPointsMatch(ath2, ath1, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid, katared, katablue);
					updateScoreboard(ath2, ath1, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid);
				} 
				else 
				{
					DrawHelper.createPointsMatch(ath1, ath2, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid, katared, katablue);
					updateScoreboard(ath1, ath2, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid);
				}
				// The pattern mode sets side-to-side unconditionally.
				MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath1x + "+" + ath1y)) 
				{
					MainFrame.getInstance().getKatappMatch().setRedKata(
							this.kataByPosition.get(ath1x + "+" + ath1y));
				}
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath2x + "+" + ath2y)) 
				{
					MainFrame.getInstance().getKatappMatch().setBlueKata(
							this.kataByPosition.get(ath2x + "+" + ath2y));
				}
				if (this.eventInfo.getTeam().equals("t")) 
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
				} 
				else 
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
				}
				int isfinal = 0;
				if (isfinal == 1) 
				{
					MainFrame.getInstance().getKatappMatch().setRound("FINALS");
				}
			}
			if (mode.equals("Scoring APP Points Checker")) 
			{
				String katared = "";
				String katablue = "";
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath1x + "+" + ath1y)) 
				{
					katared = this.kataByPosition.get(ath1x + "+" + ath1y);
				}
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath2x + "+" + ath2y)) 
				{
					katablue = this.kataByPosition.get(ath2x + "+" + ath2y);
				}
				// Only one checker window exists at a time: the old one is closed before the new
				// one is built, reset and started.
				if (this.pointsWindow != null) 
				{
					this.pointsWindow.closeWindow();
				}
				if (namepos %  2 == 0) 
				{
					
					this.pointsWindow = new DrawScoreChecker(ath2, ath1, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid);
					this.pointsWindow.resetScores();
					this.pointsWindow.startRefreshing();
					// The window is named "<clicked> - <partner>" from the two Athlete names.
					this.pointsWindow.setName(ath2.getName() + " - " + ath1.getName());
					updateScoreboard(ath2, ath1, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid);
				} 
				else 
				{
					this.pointsWindow = new DrawScoreChecker(ath1, ath2, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid);
					this.pointsWindow.resetScores();
					this.pointsWindow.startRefreshing();
					this.pointsWindow.setName(ath1.getName() + " - " + ath2.getName());
					updateScoreboard(ath1, ath2, this.eventInfo, this, ath1x, ath1y,
							ath2x, ath2y, tarx, tary, matchid);
				}
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath1x + "+" + ath1y)) 
				{
					MainFrame.getInstance().getKatappMatch().setRedKata(
							this.kataByPosition.get(ath1x + "+" + ath1y));
				}
				if (this.kataByPosition != null && this.kataByPosition.containsKey(ath2x + "+" + ath2y)) 
				{
					MainFrame.getInstance().getKatappMatch().setBlueKata(
							this.kataByPosition.get(ath2x + "+" + ath2y));
				}
				if (this.eventInfo.getTeam().equals("t")) 
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
				} 
				else 
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
				}
				int isfinal = 0;
				if (isfinal == 1) 
				{
					MainFrame.getInstance().getKatappMatch().setRound("FINALS");
				}
			}
		}
	}

	/**
	 * Same hit test, pairing and target search as showMatchAt, then hands the pair, coordinates,
	 * match id and drawInfo to MatchDisplayUpdater; panel mode and the point-panel menu command
	 * both end here.
	 */
	public void openExtensionAt(int xpress, int ypress) 
	{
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
		boolean isfield = false;
		int showfieldpos = 0;

		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i]) 
			{
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j]) 
					{
						for (int g = 0; g < this.firstNames2.length; g++) 
						{
							if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g]) 
							{
								showvorname1 = this.firstNames2[g];
								shownachname1 = this.lastNames2[g];
								showfieldpos = this.fieldPositions2[g];
								namepos = j + 1;
								if (namepos % 2 == 0) 
								{
									ath2x = this.nameX[g];
									ath2y = this.nameY[g];
								}
								else 
								{
									ath1x = this.nameX[g];
									ath1y = this.nameY[g];
								}
								lastindex = j;
								isfield = true;
								break;
							}
						}
						break;
					}
				}
				if (isfield) 
				{
					break;
				}
			}
		}
		if (namepos > 0) 
		{
			int lookfor = 0;
			if (namepos % 2 == 0)
			{
				lookfor = namepos - 1;
			} 
			else 
			{
				lookfor = namepos + 1;
			}
			for (int g = 0; g < this.fieldPositions2.length; g++) 
			{
				if (this.fieldPositions2[g] == lookfor) 
				{
					showvorname2 = this.firstNames2[g];
					shownachname2 = this.lastNames2[g];
					if (namepos % 2 == 0)
					{
						ath1x = this.nameX[g];
						ath1y = this.nameY[g];
					} 
					else 
					{
						ath2x = this.nameX[g];
						ath2y = this.nameY[g];
					}
					break;
				}
			}
			Athlete ath1 = new Athlete();
			Athlete ath2 = new Athlete();
			if (!this.eventInfo.getTeam().equals("t")) 
			{
				if (!showvorname1.equals("")) 
				{
					ath1 = AthleteDao.findByName(showvorname1 + " " + shownachname1.substring(0, shownachname1.indexOf(' ')));
				}
				if (!showvorname2.equals("")) 
				{
					ath2 = AthleteDao.findByName(showvorname2 + " " + shownachname2.substring(0, shownachname2.indexOf(' ')));
				}
			}
			else 
			{
				if (!showvorname1.equals("")) 
				{
					String teamname = showvorname1 + shownachname1;
					try 
					{
						teamname = teamname.substring(0, teamname.indexOf(')') + 1);
					} 
					catch (Exception ex) 
					{
					}
					ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(),
							EventData.getInstance().getNumber(), this.eventInfo.getCategoryNumber()));
					ath1.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(),
							EventData.getInstance().getNumber(), this.eventInfo.getCategoryNumber()));
					ath1.setName(teamname.substring(0, teamname.indexOf('(')));
				}
				if (!showvorname2.equals("")) 
				{
					String teamname = showvorname2 + shownachname2;
					try 
					{
						teamname = teamname.substring(0, teamname.indexOf(')') + 1);
					} 
					catch (Exception ex) 
					{
					}
					ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(teamname.trim(),
							EventData.getInstance().getNumber(), this.eventInfo.getCategoryNumber()));
					ath2.setClubNumber(TeamQueries.findClubIdByTeamName(teamname.trim(),
							EventData.getInstance().getNumber(), this.eventInfo.getCategoryNumber()));
					ath2.setName(teamname.substring(0, teamname.indexOf('(')));
				}
			}
			for (int i = lastindex; i < this.fieldLeft.length; i++) 
			{
				if (this.fieldLeft[i] + 5 > ath1x && this.fieldLeft[i] + 5 < ath1x + 200
						&& this.fieldTop[i] + 12 > ath1y && this.fieldTop[i] + 12 < ath2y) 
				{
					tarx = this.fieldLeft[i] + 5;
					tary = this.fieldTop[i] + 12;
					break;
				}
			}
			if (!CrossCheck.isCrossBlocked(this.excludedNames, ath1, ath2, this.excludedNamesSecond)) return;			
			String matchid = org.belrerio.set.match.MatchIdCodec.encodeMatchIdLastField(
				this.eventInfo.getCategoryNumber(), Integer.parseInt(this.pool), 5, showfieldpos, 4);
			if (namepos % 2 == 0)
			{
				org.belrerio.set.extension.display.MatchDisplayUpdater.updateMatchDisplay(ath2, ath1, this.eventInfo, this, ath1x,
						ath1y, ath2x, ath2y, tarx, tary, matchid, this.drawInfo);
			}
			else
			{
				org.belrerio.set.extension.display.MatchDisplayUpdater.updateMatchDisplay(ath1, ath2, this.eventInfo, this, ath1x,
						ath1y, ath2x, ath2y, tarx, tary, matchid, this.drawInfo);
			}
		}
	}

	/**
	 * Clears the name in the clicked occupied field when the position tree allows it and saves if
	 * auto-save is on. Clicks on empty fields are ignored; a refused clear still repaints.
	 */
	private void removeNameAt(int xpress, int ypress) 
	{
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++)
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i])
			{
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]	&& xpress < this.fieldRight[j])
					{
						isfield = true;
						boolean check = true;
						// isOccupied is asked for position j+1, so a field with no placed slot is
						// skipped before any slot search.
						if (!org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							check = false;
						}
						if (check) 
						{
							for (int g = 0; g < this.firstNames2.length; g++)
							{
								if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g])
								{
										// The old position is kept because the slot's position is
										// zeroed below, and the test for 63 needs the value from
										// before.
										int indexofactualnode = this.fieldPositions2[g];
										TreeNode node = null;
										// The tree keeps the last search's node and a stop flag,
										// so both are reset before findByKey; the node is then
										// read back from the tree rather than returned by the
										// call.
										this.drawTree.setFoundNode(node);
										this.drawTree.setStopSearch(false);
										this.drawTree.findByKey(this.fieldPositions2[g], null);
										node = this.drawTree.getFoundNode();
										// a field is only cleared while its tree node still has an occupied child position
										boolean delallowed = true;
										if (node == null) 
										{
											delallowed = false;
										} 
										else 
										{
											if (!node.hasBothChildren()) 
											{
												delallowed = false;
											}
										}
										boolean haschild1 = true;
										boolean haschild2 = true;
										if (delallowed) 
										{
											boolean foundkey = false;
											// Each child counts as present only if some slot
											// carries its key as its position; e.g. if the child
											// keys were 5 and 6, the clear needs a slot at 5 or at
											// 6.
											for (int idx = 0; idx < this.fieldPositions2.length; idx++) 
											{
												if (this.fieldPositions2[idx] == node
														.getChildren()[0].getKey()) 
												{
													foundkey = true;
													break;
												}
											}
											
											if (!foundkey) 
											{
												haschild1 = false;
											}
										}	
										if (delallowed) 
										{
											boolean foundkey = false;
											for (int idx = 0; idx < this.fieldPositions2.length; idx++) 
											{
												if (this.fieldPositions2[idx] == node
														.getChildren()[1].getKey()) 
												{
													foundkey = true;
													break;
												}
											}
											
											if (!foundkey) 
											{
												haschild2 = false;
											}
										}	
										if (delallowed && (!haschild1 && !haschild2)) 
										{
											delallowed = false;
										}
										if (delallowed) 
										{
											// Only names and position are cleared; nameX and nameY
											// keep the old anchor, which is why isEmptyFieldAt
											// also looks at the first name.
											this.firstNames2[g] = "";
											this.lastNames2[g] = "";
											this.fieldPositions2[g] = 0;
											// clearing position 63 also clears position 64
											if (indexofactualnode == 63) 
											{
												for (int idx = 0; idx < this.fieldPositions2.length; idx++) 
												{
													if (this.fieldPositions2[idx] == 64) 
													{
														this.firstNames2[idx] = "";
														this.lastNames2[idx] = "";
														this.fieldPositions2[idx] = 0;
														break;
													}
												}
											}
											// Saving comes after the whole clear, so the saved
											// state includes the linked clear of position 64 as
											// well.
											if (this.autoSave) 
											{
												applyDraw(this.eventInfo, this.firstNames2, 
														this.lastNames2, this.fieldPositions2, this.nameX, this.nameY, 
														this.pool, 5);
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
				if (isfield) 
				{
					break;
				}
			}
		}
	}

	/**
	 * Remembers the competitor in the clicked field as the pick for a later placement, along with
	 * its anchor and position. The selection is reset to empty first, so a press on an empty field
	 * leaves nothing selected and the next placement is refused.
	 */
	private void selectPlayerAt(int xm, int ym) 
	{
		this.selectedFirstName = "";
		this.selectedLastName = "";
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xm > this.fieldLeft[i] && xm < this.fieldRight[i]) 
			{
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ym > this.fieldTop[j] && ym < this.fieldBottom[j]) 
					{
						for (int g = 0; g < this.firstNames2.length; g++) 
						{
							if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g]) 
							{
								this.selectedFirstName = this.firstNames2[g];
								this.selectedLastName = this.lastNames2[g];
								this.sourceX = this.fieldLeft[j] + 5;
								this.sourceY = this.fieldTop[j] + 12;
								this.sourcePosition = j + 1;
								isfield = true;
								break;
							}
						}
						break;
					}
				}
				if (isfield) 
				{
					break;
				}
			}
		}
	}

	/**
	 * Writes the selected competitor as winner into the field under the point, then announces it,
	 * stores rankings where the position calls for it, and after a move into position 63 may fill
	 * position 64. The placement needs an empty target, a selection, no medium x jump, a valid y
	 * jump, no round-robin column limit, the name in neither exclusion list, and a target right of
	 * the source.
	 */
	private void placePlayerAt(int xm, int ym) 
	{
		int namepos = 0;
		String showvorname = "";
		String shownachname = "";
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++)
		{
			if (xm > this.fieldLeft[i] && xm < this.fieldRight[i]) 
			{
				for (int j = i; j < this.fieldTop.length; j++)
				{
					// The target anchor is set before any check, so it changes even when the
					// placement is later refused.
					if (ym > this.fieldTop[j] && ym < this.fieldBottom[j] && xm > this.fieldLeft[i] && xm < this.fieldRight[i])
					{
						this.targetX = this.fieldLeft[j] + 5;
						this.targetY = this.fieldTop[j] + 12;
						isfield = true;
						boolean check = true;
						if (org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							check = false;
						}
						if (check)
						{
							if (this.selectedFirstName.equals("") || this.selectedLastName.equals(""))
							{
								check = false;
							}
							if (check)
							{
								// A move is refused when FieldChecks reports a medium jump between
								// the source and target x, or an invalid y jump for the source
								// position against fieldTop.
								if (org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isMediumJump(this.sourceX, this.targetX)) 
								{
									check = false;
								}
							}
							if (check) 
							{
								if (org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isYJumpInvalid(
									this.sourcePosition, this.sourceY, this.targetY, this.fieldTop))
								{
									check = false;
								}
							}
						}
						// Round-robin modes 7 and 8, and mode 4 with draw mode 1, forbid writing
						// into the rightmost columns of the layout. The cut-off is a column index
						// counted from the end of PointTables.slotWeights, and it depends on the
						// pool count.
						if ((this.drawInfo.getRoundRobin() == 7)
						 && (this.targetX >= PointTables.slotWeights[PointTables.slotWeights.length - 7])
						 && (this.poolCount == 1))
						{
							check = false;
						}
						// The round-robin 7 limit depends on the pool count: for a table of n
						// entries it is slotWeights[n-3] here against slotWeights[n-7] for a
						// single pool.
						if ((this.drawInfo.getRoundRobin() == 7)
						 && (this.targetX >= PointTables.slotWeights[PointTables.slotWeights.length - 3])
						 && (this.poolCount > 1))
						{
							check = false;
						}
						if ((this.drawInfo.getRoundRobin() == 4)
						 && (this.drawInfo.getDrawMode() == 1)
						 && (this.targetX >= PointTables.slotWeights[PointTables.slotWeights.length - 3]))
						{
							check = false;
						}
						if ((this.drawInfo.getRoundRobin() == 8) 
						 && (this.targetX >= PointTables.slotWeights[PointTables.slotWeights.length - 5]) 
						 && (this.poolCount == 1))
						{	
							check = false;
						}
						if (check)
						{
							// Both exclusion lists count here, and the name is compared in the
							// abbreviated form DisplayNameUtil produces.
							ArrayList<String> delcompAll = new ArrayList<String>(this.excludedNames);
							delcompAll.addAll(this.excludedNamesSecond);
							if (!delcompAll.contains(org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil.abbreviatedName(this.eventInfo,
								this.selectedFirstName + " " + this.selectedLastName, true)))
							{
								for (int g = 0; g < this.firstNames2.length; g++)
								{
									// The first free slot takes the name, but only when the target
									// lies right of the source; if targetX is not greater than
									// sourceX, no slot is written and nothing else in this branch
									// runs.
									if (this.firstNames2[g].equals("") && this.targetX > this.sourceX)
									{
										this.firstNames2[g] = this.selectedFirstName;
										this.lastNames2[g] = this.selectedLastName;
										this.nameX[g] = this.targetX;
										this.nameY[g] = this.targetY;
										this.fieldPositions2[g] = j + 1;
										repaint();
										// The pick is cleared at once so a later release cannot
										// place it again; sourcePosition is kept for the messages
										// below.
										this.selectedFirstName = "";
										this.selectedLastName = "";
										this.targetX = 0;
										this.targetY = 0;
										this.sourceX = 0;
										// Auto-save runs before the messages, so storage already
										// holds the new position when they go out.
										if (this.autoSave) 
										{
											applyDraw(this.eventInfo, this.firstNames2, 
													this.lastNames2, this.fieldPositions2, this.nameX, this.nameY, 
													this.pool, 5);
										}
																
										// isfinal comes from DrawTreeHelper for the new position
										// and the whole draw; a value of 1 forces the open-match
										// count to 0 and selects the final ranking branch further
										// down.
										int isfinal = org.belrerio.set.mode.draw.DrawTreeHelper.getFinalFlag(
											this.fieldPositions2[g], this.firstNames2[g], this.lastNames2[g], 5, this.poolCount,
											this.fieldPositions2, this.firstNames2, this.lastNames2, this.drawInfo);
										if ((this.drawInfo.getRoundRobin() != 7)
										&& (this.drawInfo.getRoundRobin() != 8))
										{
											int openmatches = MatchCounter.clampedMatchesLeftByEvent(this.drawTree, 
											this.fieldPositions2, this.openMatchCount, this.drawInfo);
											if (isfinal == 1)
											{
												openmatches = 0;
											}
											// The last argument carries the final flag and the old
											// position, e.g. "Final;0;Posold;5" for a winner moved
											// on from position 5.
											ActionMessages.sendWinnerAction(this.eventInfo, this.pool, 
												this.firstNames2[g], this.lastNames2[g], this.fieldPositions2[g], 
												this.fieldPositions2.length, 1, "DoubleElimination_Action", openmatches,
												 this.poolCount, "Final;" + isfinal + ";Posold;" + this.sourcePosition);
										} 
										else if (this.drawInfo.getRoundRobin() == 7)
										{
											// Round-robin modes 7 and 8 use their own bounded
											// open-match counts, and the final override to 0 does
											// not apply to them.
											ActionMessages.sendWinnerAction(this.eventInfo, this.pool, 
												this.firstNames2[g], this.lastNames2[g], this.fieldPositions2[g], 
												this.fieldPositions2.length, 1, "DoubleElimination_Action", MatchCounter.boundedMatchesLeft(this.drawTree, 
												 this.fieldPositions2, this.openMatchCount), 
												 this.poolCount, "Final;" + isfinal + ";Posold;" + this.sourcePosition);
										}
										else
										{
											ActionMessages.sendWinnerAction(this.eventInfo, this.pool, 
												this.firstNames2[g], this.lastNames2[g], this.fieldPositions2[g], 
												this.fieldPositions2.length, 1, "DoubleElimination_Action", MatchCounter.boundedMatchesLeftAlt(this.drawTree, 
												 this.fieldPositions2, this.openMatchCount), 
												 this.poolCount, "Final;" + isfinal + ";Posold;" + this.sourcePosition);							
										}
										// The opponent is the partner of the source position,
										// found by slot position as in showMatchAt.
										namepos = this.sourcePosition;
										int lookfor = 0;
										if (namepos > 0)
										{
											if (namepos % 2 == 0)
											{
												lookfor = namepos - 1;
											} 
											else 
											{
												lookfor = namepos + 1;
											}
											for (int idx = 0; idx < this.fieldPositions2.length; idx++)
											{
												if (this.fieldPositions2[idx] == lookfor)
												{
													showvorname = this.firstNames2[idx];
													shownachname = this.lastNames2[idx];
													break;
												}
											}
									
										}
										if (!showvorname.equals("") && !shownachname.equals(""))
										{
											// This match id is built from the source position,
											// i.e. the match the winner came from.
											String matchid = org.belrerio.set.match.MatchIdCodec.encodeMatchIdLastField(
												this.eventInfo.getCategoryNumber(), Integer.parseInt(this.pool), 5, this.sourcePosition, 4);							
											// getPartnerCoordinates returns the partner's anchor,
											// so akacoordinates is the opponent's field and
											// aocoordinates is the winner's source field, whose
											// slot stays in place after the copy. Both must be
											// placed and both keys cached before points go into
											// the message.
											int[] akacoordinates = getPartnerCoordinates(this.sourcePosition);
											int[] aocoordinates = getPartnerCoordinates(lookfor);												
											if (this.pointsByPosition != null						
											&& akacoordinates[0] > 0
											&& akacoordinates[1] > 0
											&& aocoordinates[0] > 0
											&& aocoordinates[1] > 0
											&& this.pointsByPosition.containsKey(akacoordinates[0] + "+" + akacoordinates[1])
											&& this.pointsByPosition.containsKey(aocoordinates[0] + "+" + aocoordinates[1]))
											{
												int pointsaka = this.pointsByPosition.get(akacoordinates[0] + "+" + akacoordinates[1]);													
												int pointsao = this.pointsByPosition.get(aocoordinates[0] + "+" + aocoordinates[1]);
												String wtype = "";
												// The win type is read at the winner's source field;
												// a short name is replaced by its title when the
												// lookup gives a non-empty one, and a lookup error
												// keeps the short name.
												if (this.winTypeByPosition != null
												 && this.winTypeByPosition.containsKey(aocoordinates[0] + "+" + aocoordinates[1]))
												{
													wtype = this.winTypeByPosition.get(aocoordinates[0] + "+" + aocoordinates[1]);
													try
													{
														if (wtype != null && !wtype.equals(""))
														{
															String wtype_long = org.belrerio.set.db.category.WinTypeDao.getWinTypeTitleByShortName(wtype);
															if (!wtype_long.equals(""))	
															{
																wtype = wtype_long;
															}
														}
													}
													catch (Exception ex) 
													{
														
													}
												}													
												// In both branches the odd-position competitor and
												// its own points come first: for an even source, the
												// opponent and pointsaka lead; for an odd source,
												// the winner and pointsao.
												if ((this.sourcePosition % 2) == 0)
												{
													ActionMessages.sendWinnerWithPoints(this.eventInfo, 
													 showvorname + " " + shownachname,
													 this.firstNames2[g] + " " + this.lastNames2[g],
													 "Winner_Action_AO", matchid, pointsaka, pointsao, wtype);
												}
												else 
												{
													ActionMessages.sendWinnerWithPoints(this.eventInfo, 
													 this.firstNames2[g] + " " + this.lastNames2[g],
													 showvorname + " " + shownachname,													
													"Winner_Action_AKA", matchid, pointsao, pointsaka, wtype);
												}														
											}
											else
											{
												if ((this.sourcePosition % 2) == 0)
												{
													ActionMessages.sendWinnerByName(this.eventInfo, 
													 showvorname + " " + shownachname,
													 this.firstNames2[g] + " " + this.lastNames2[g],
													 "Winner_Action_AO", matchid);
												}
												else
												{
													ActionMessages.sendWinnerByName(this.eventInfo, 
													 this.firstNames2[g] + " " + this.lastNames2[g],
													 showvorname + " " + shownachname,													
													"Winner_Action_AKA", matchid);
												}											
											}
										}
										else 
										{
											// With no named opponent, only the winner's name is
											// sent.
											ActionMessages.sendWinnerAkaAction(this.eventInfo, this.firstNames2[g] + " " + this.lastNames2[g]);										
										}
										// Ranking saves by mode: round-robin 7 with one pool at
										// positions 57 or 58, with several pools at 62;
										// round-robin 8 at 60; otherwise a final, saved as second
										// ranking in draw mode 1 and as final ranking in any other
										// draw mode.
										if (this.drawInfo.getRoundRobin() == 7)
										{
											if (this.poolCount == 1)
											{
												if ((this.fieldPositions2[g] == 57) || (this.fieldPositions2[g] == 58))
												{
													saveThirdPlaceRanking(this.drawTree, this.eventInfo, 
													this.firstNames2, this.lastNames2, this.fieldPositions2, g, 
													this.firstNames2.length);
												}
											}
											else 
											{
												if (this.fieldPositions2[g] == 62)
												{
													saveSeededRanking(this.drawTree, this.eventInfo, 
													this.firstNames2, this.lastNames2, this.fieldPositions2, g, 
													this.firstNames2.length);
												}
											}
										} 
										else if (this.drawInfo.getRoundRobin() == 8)
										{
											if (this.fieldPositions2[g] == 60)
											{
												saveSkippedRanking(this.drawTree, this.eventInfo, 
												this.firstNames2, this.lastNames2, this.fieldPositions2, g, 
												this.firstNames2.length);
											}
										}
										else if (isfinal == 1) 
										{												
											if (this.drawInfo.getDrawMode() == 1)
											{
												saveSecondRanking(this.drawTree, this.eventInfo, 
												this.firstNames2, this.lastNames2, this.fieldPositions2, g, 
												this.firstNames2.length);
											}
											else
											{
												saveFinalRanking(this.drawTree, this.eventInfo, 
												this.firstNames2, this.lastNames2, this.fieldPositions2, g, 
												this.firstNames2.length);
											}
										} 
										else 
										{
											// position 63: the opponent of the source field also goes into a still free position 64
											if (this.fieldPositions2[g] == 63) 
											{													
												if (!org.belrerio.set.mode.draw.DrawTreeHelper.matchesPairName(this.firstNames2[g], 
													this.lastNames2[g], this.fieldPositions2, this.firstNames2, this.lastNames2))
												{
													// Position 64 is filled only if no slot holds it yet
													// and the opponent's name is known; its anchor comes
													// from the PointTables entries at index 63 with the
													// same +5/+12 offsets as a field anchor.
													lookfor = 64;
													boolean isfreefield = true;
													for (int idx = 0; idx < this.fieldPositions2.length; idx++)
													{
														if (this.fieldPositions2[idx] == lookfor)
														{
															isfreefield = false;
															break;
														}
													}
													if (isfreefield)
													{
														if (!showvorname.equals("")
														 && !shownachname.equals(""))
														{
															for (int idx = 0; idx < this.fieldPositions2.length; idx++)
															{
																// The opponent's copy goes into the first free slot,
																// not into a slot tied to position 64.
																if (this.firstNames2[idx].equals(""))
																{
																	this.firstNames2[idx] = showvorname;
																	this.lastNames2[idx] = shownachname;
																	this.fieldPositions2[idx] = lookfor;
																	this.nameX[idx] = PointTables.slotWeights[lookfor - 1] + 5;
																	this.nameY[idx] = PointTables.slotOffsets[lookfor - 1] + 12;
																	repaint();
																	
																	if (this.autoSave) 
																	{
																		applyDraw(this.eventInfo, this.firstNames2, 
																				this.lastNames2, this.fieldPositions2, this.nameX, this.nameY, 
																				this.pool, 5);
																	}
																	break;
																}
															}
														}
													}
												}															
											}
										}
										// Only one slot is written per placement.
										break;
									}
								}
							}	
						}
						
					break;
					}
				}
				if (isfield) 
				{
					break;
				}
			}
		}
	}

	/**
	 * Toggles the clicked competitor in excludedNames and in storage: a listed name is restored,
	 * an unlisted one is marked deleted. When adding in system mode "0", the name also leaves
	 * excludedNamesSecond.
	 */
	private void toggleExcludedAt(int xpress, int ypress) 
	{
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i]) 
			{
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j])
					{
						isfield = true;
						boolean check = true;
						if (!org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							check = false;
						}
						if (check) 
						{
							for (int g = 0; g < this.firstNames2.length; g++)
							{
								if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g])
								{
									this.selectedFirstName = this.firstNames2[g];
									this.selectedLastName = this.lastNames2[g];
									// The competitor is resolved from the full shown name, and its
									// getName() is what the lists hold and compare.
									Athlete ath = CompetitorFactory.resolveCompetitor(this.eventInfo,
											this.firstNames2[g] + " " + this.lastNames2[g], true);
									if (this.excludedNames.contains(ath.getName())) 
									{										
										DrawQueries.restoreEntry(this.eventInfo, ath);
										this.excludedNames.remove(ath.getName());
									}
									else
									{										
										// Storage is updated before the list changes; repaint then
										// draws the new state.
										DrawQueries.markCompetitorDeleted(this.eventInfo, ath);
										this.excludedNames.add(ath.getName());															
										if (AppSettings.getSystemMode().equals("0")) 
										{											
											this.excludedNamesSecond.remove(ath.getName());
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
				if (isfield) 
				{
					break;
				}
			}
		}
	}

	/**
	 * Counterpart for excludedNamesSecond: a listed name is restored in storage and removed;
	 * otherwise it is marked admin-deleted, added, and taken out of excludedNames, so this path
	 * never leaves a name in both lists.
	 */
	private void toggleDeletedAt(int xpress, int ypress) 
	{
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i]) 
			{
				for (int j = i; j < this.fieldTop.length; j++)
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j]) 
					{
						isfield = true;
						boolean check = true;
						if (!org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							check = false;
						}
						if (check) 
						{
							for (int g = 0; g < this.firstNames2.length; g++) 
							{
								if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g]) 
								{
									this.selectedFirstName = this.firstNames2[g];
									this.selectedLastName = this.lastNames2[g];
									Athlete ath = CompetitorFactory.resolveCompetitor(this.eventInfo,
											this.firstNames2[g] + " " + this.lastNames2[g], true);
									if (this.excludedNamesSecond.contains(ath.getName())) 
									{
										DrawQueries.restoreEntry(this.eventInfo, ath);
										this.excludedNamesSecond.remove(ath.getName());										
									}
									else 
									{
										DrawQueries.markAdminDeleted(this.eventInfo, ath);
										this.excludedNamesSecond.add(ath.getName());															
										this.excludedNames.remove(ath.getName());
									}
									repaint();
									break;
								}
							}
						}
					break;
					}
				}
				if (isfield) 
				{
					break;
				}
			}
		}
	}

	/**
	 * Stores the given points for the competitor in the clicked occupied field and mirrors them
	 * into the points cache when that cache is shown. In single-user mode the whole layout is
	 * saved first, and the same step precedes each per-field edit below. Clicks on empty fields do
	 * nothing.
	 */
	private void setPointsAt(int xpress, int ypress, int point) 
	{
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i])
			{
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j])
					{
						isfield = true;
						boolean check = true;
						if (!org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							check = false;
						}
						if (check) 
						{
							if (this.singleUserMode)
							{
								applyDraw(this.eventInfo, this.firstNames2, 
										this.lastNames2, this.fieldPositions2, this.nameX, this.nameY, 
										this.pool, 5);
							}
							for (int g = 0; g < this.firstNames2.length; g++)
							{
								if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g])
								{
									this.selectedFirstName = this.firstNames2[g];
									this.selectedLastName = this.lastNames2[g];
									Athlete ath = CompetitorFactory.resolveCompetitor(this.eventInfo,
											this.firstNames2[g] + " " + this.lastNames2[g], true);
									if (!this.eventInfo.getTeam().equals("t")) 
									{
										// Individuals are keyed by registration number and teams
										// by name, the same split as in the match lookups above.
										DoubleEliminationDao.updatePoints(this.eventInfo.getCategoryNumber(),
												ath.getRegistrationNumber(), this.fieldPositions2[g], this.pool, point);
									} 
									else
									{
										DoubleEliminationDao.updatePoints(this.eventInfo.getCategoryNumber(),
											ath.getName(), this.fieldPositions2[g], this.pool, point);
									}
									if (AppSettings.getShowPointsOnDraws().equals("true")
										&& this.pointsByPosition != null)
									{
										// The cache key is the slot's anchor, so the shown points
										// stay with the name's field.
										this.pointsByPosition.put(this.nameX[g] + "+" + this.nameY[g], point);
									}
									repaint();
									break;
								}
							}
						}
					break;
					}
				}
				if (isfield) 
				{
					break;
				}
			}
		}
	}

	/**
	 * Reverse of setPointsAt: clears the stored points for the field's competitor and drops its
	 * cache key, e.g. "105+112".
	 */
	private void deletePointsAt(int xpress, int ypress)
	{
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i])
			{
				for (int j = i; j < this.fieldTop.length; j++)
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j]) 
					{
						isfield = true;
						boolean check = true;
						if (!org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							check = false;
						}
						if (check) 
						{
							if (this.singleUserMode) 
							{
								applyDraw(this.eventInfo, this.firstNames2, 
										this.lastNames2, this.fieldPositions2, this.nameX, this.nameY, 
										this.pool, 5);
							}
							for (int g = 0; g < this.firstNames2.length; g++) 
							{
								if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g]) 
								{
									this.selectedFirstName = this.firstNames2[g];
									this.selectedLastName = this.lastNames2[g];
									Athlete ath = CompetitorFactory.resolveCompetitor(this.eventInfo,
											this.firstNames2[g] + " " + this.lastNames2[g], true);
									if (!this.eventInfo.getTeam().equals("t")) 
									{
										DoubleEliminationDao.clearPoints(this.eventInfo.getCategoryNumber(),
												ath.getRegistrationNumber(), this.fieldPositions2[g], this.pool);
									}
									else
									{
										DoubleEliminationDao.clearPoints(this.eventInfo.getCategoryNumber(),
											ath.getName(), this.fieldPositions2[g], this.pool);
									}
									if (AppSettings.getShowPointsOnDraws().equals("true") 
									 && this.pointsByPosition != null)
									{
										this.pointsByPosition.remove(this.nameX[g] + "+" + this.nameY[g]);
									}
									repaint();
									break;
								}
							}
						}
						break;
					}
				}
				if (isfield) 
				{
					break;
				}
			}
		}
	}

	/**
	 * Stores the kata id for the competitor in the clicked field and shows the kata name in the
	 * cache and on the match displays: an even position goes to the blue side, an odd one to red,
	 * and the small fight display is updated only when it currently shows this anchor.
	 */
	private void setKataAt(int xpress, int ypress, String id, String kata) 
	{
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++)
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i])
			{
				for (int j = i; j < this.fieldTop.length; j++)
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j]) 
					{
						isfield = true;
						boolean check = true;
						if (!org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							check = false;
						}
						if (check) 
						{
							if (this.singleUserMode) 
							{
								applyDraw(this.eventInfo, this.firstNames2,
										this.lastNames2, this.fieldPositions2, this.nameX, this.nameY, 
										this.pool, 5);
							}
							for (int g = 0; g < this.firstNames2.length; g++)
							{
								if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g])
								{
									this.selectedFirstName = this.firstNames2[g];
									this.selectedLastName = this.lastNames2[g];
									Athlete ath = CompetitorFactory.resolveCompetitor(this.eventInfo,
											this.firstNames2[g] + " " + this.lastNames2[g], true);
									if (!this.eventInfo.getTeam().equals("t")) 
									{
										DoubleEliminationDao.updateKata(this.eventInfo.getCategoryNumber(),
												ath.getRegistrationNumber(), this.fieldPositions2[g], this.pool, id);
									} 
									else 
									{
										DoubleEliminationDao.updateKata(this.eventInfo.getCategoryNumber(),
											ath.getName(), this.fieldPositions2[g], this.pool, id);
									}
									if (AppSettings.getShowKataOnDraws().equals("true")
										&& this.kataByPosition != null) 
									{										
										this.kataByPosition.put(this.nameX[g] + "+" + this.nameY[g], kata);
									}
									if (this.fieldPositions2[g] % 2 == 0) 
									{
										MainFrame.getInstance().getKatappMatch().setBlueKata(kata);
									}
									else
									{
										MainFrame.getInstance().getKatappMatch().setRedKata(kata);
									}
									if (MainFrame.getInstance().getShowFightSmall() != null) 
									{
										if (this.fieldPositions2[g] % 2 == 0)
										{
											if (MainFrame.getInstance().getShowFightSmall().getAoX() == this.nameX[g]
													&& MainFrame.getInstance().getShowFightSmall().getAoY() == this.nameY[g]) 
											{
												MainFrame.getInstance().getShowFightSmall().updateAoNote(kata);
											}
										}
										else 
										{
											if (MainFrame.getInstance().getShowFightSmall().getAkaX() == this.nameX[g]
													&& MainFrame.getInstance().getShowFightSmall().getAkaY() == this.nameY[g])
											{
												MainFrame.getInstance().getShowFightSmall().updateAkaNote(kata);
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
				if (isfield) 
				{
					break;
				}
			}
		}
	}

	/**
	 * Clears the stored kata for the field's competitor and removes its cache entry; the match
	 * displays are not touched.
	 */
	private void removeKataAt(int xpress, int ypress) 
	{
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i])
			{
				for (int j = i; j < this.fieldTop.length; j++)
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j])
					{
						isfield = true;
						boolean check = true;
						if (!org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							check = false;
						}
						if (check) 
						{
							if (this.singleUserMode) 
							{
								applyDraw(this.eventInfo, this.firstNames2,
										this.lastNames2, this.fieldPositions2, this.nameX, this.nameY, 
										this.pool, 5);
							}
							for (int g = 0; g < this.firstNames2.length; g++)
							{
								if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g]) 
								{	
									this.selectedFirstName = this.firstNames2[g];
									this.selectedLastName = this.lastNames2[g];
									Athlete ath = CompetitorFactory.resolveCompetitor(this.eventInfo,
											this.firstNames2[g] + " " + this.lastNames2[g], true);
									if (!this.eventInfo.getTeam().equals("t")) 
									{
										DoubleEliminationDao.clearKata(this.eventInfo.getCategoryNumber(),
												ath.getRegistrationNumber(), this.fieldPositions2[g], this.pool);
									} 
									else 
									{
										DoubleEliminationDao.clearKata(this.eventInfo.getCategoryNumber(),
											ath.getName(), this.fieldPositions2[g], this.pool);
									}
									if (AppSettings.getShowKataOnDraws().equals("true")
										&& this.kataByPosition != null) 
									{
										this.kataByPosition.remove(this.nameX[g] + "+" + this.nameY[g]);
									}
									repaint();
									break;
								}
							}
						}
						break;
					}
				}
				if (isfield) 
				{
					break;
				}
			}
		}
	}

	/**
	 * Clears the stored win type for the field's competitor and removes its cache entry, keyed as
	 * in setWinTypeAt.
	 */
	private void removeWinTypeAt(int xpress, int ypress) 
	{
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i]) 
			{
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j])  
					{
						isfield = true;
						boolean check = true;
						if (!org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							check = false;
						}
						if (check)
						{
							if (this.singleUserMode) 
							{
								applyDraw(this.eventInfo, this.firstNames2, 
										this.lastNames2, this.fieldPositions2, this.nameX, this.nameY, 
										this.pool, 5);
							}
							for (int g = 0; g < this.firstNames2.length; g++)
							{
								if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g])
								{
									this.selectedFirstName = this.firstNames2[g];
									this.selectedLastName = this.lastNames2[g];
									Athlete ath = CompetitorFactory.resolveCompetitor(this.eventInfo,
											this.firstNames2[g] + " " + this.lastNames2[g], true);
									if (!this.eventInfo.getTeam().equals("t")) 
									{
										DoubleEliminationDao.clearWintype(this.eventInfo.getCategoryNumber(),
												ath.getRegistrationNumber(), this.fieldPositions2[g], this.pool);
									} 
									else 
									{
										DoubleEliminationDao.clearWintype(this.eventInfo.getCategoryNumber(),
											ath.getName(), this.fieldPositions2[g], this.pool);
									}
									if (AppSettings.getSetShowWinTypeOnDraws().equals("true") 
										&& this.winTypeByPosition != null)
									{
										this.winTypeByPosition.remove(this.nameX[g] + "+" + this.nameY[g]);
									}
									repaint();
									break;
								}
							}
						}
						break;
					}
				}
				if (isfield)
				{
					break;
				}
			}
		}
	}
	
	/**
	 * Moves the competitor at the popup point into the field its match feeds, with the same
	 * geometry as showMatchAt's target search: ath1 is the odd competitor's anchor, ath2y the even
	 * one's y. The chosen anchor goes to placePlayerAt, which repeats every placement check.
	 */
	private void confirmWinner()
	{
		// This sets sourceX/Y and sourcePosition read below; on an empty field those keep older
		// values, but the selection is empty, so placePlayerAt refuses.
		selectPlayerAt(this.popupX, this.popupY);
		int tarx = 0;
		int tary = 0;
		// When the partner is not placed, findPartnerPosition supplies a field in the same column
		// instead.
		int[] partner = findPartnerPosition(this.sourcePosition, this.sourceX, this.sourceY);	
		int ath1x = 0;
		int ath1y = 0;
		int ath2y = 0;
		if (this.sourcePosition % 2 == 0) 
		{
			ath1x = partner[0];
			ath1y = partner[1];
			ath2y = this.sourceY;
		} 
		else 
		{
			ath1x = this.sourceX;
			ath1y = this.sourceY;
			ath2y = partner[1];
		}
		// The search starts at index sourcePosition, which is the field right after the selected
		// one (index sourcePosition-1).
		for (int i = this.sourcePosition; i < this.fieldLeft.length; i++) 
		{
			if (this.fieldLeft[i] + 5 > ath1x && this.fieldLeft[i] + 5 < ath1x + 200
					&& this.fieldTop[i] + 12 > ath1y && this.fieldTop[i] + 12 < ath2y)
			{
				tarx = this.fieldLeft[i] + 5;
				tary = this.fieldTop[i] + 12;
				break;
			}
		}
		// If no field qualified, (0, 0) is passed and the placement hits nothing unless a field
		// covers that point.
		placePlayerAt(tarx, tary);
	}

	/**
	 * With xrel and yrel both 0 the point is treated like a popup click and the winner is
	 * confirmed; otherwise the competitor at (xpress, ypress) is picked and placed at (xrel,
	 * yrel), as a drag would do.
	 */
	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel)
	{
		if (xrel == 0 && yrel == 0)
		{
			this.popupX = xpress;
			this.popupY = ypress;
			
			confirmWinner();
		}
		else
		{
			selectPlayerAt(xpress, ypress);	
			placePlayerAt(xrel, yrel);
		}
	}

	/**
	 * Writes both sides' points through their anchors; a side whose field is empty is skipped by
	 * setPointsAt.
	 */
	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) 
	{
		setPointsAt(akax, akay, akapoints);
		setPointsAt(aox, aoy, aopoints);
	}

	/**
	 * Returns the partner's anchor as {x, y}; both stay 0 when neither a placed partner nor a
	 * same-column field is found.
	 */
	private int[] findPartnerPosition(int namepos, int x, int y) 
	{
		int lookfor = 0;
		int[] partner = new int[2];
		partner[0] = 0;
		partner[1] = 0;
		if (namepos % 2 == 0) 
		{
			lookfor = namepos - 1;
		} 
		else 
		{
			lookfor = namepos + 1;
		}
		for (int g = 0; g < this.fieldPositions2.length; g++)
		{
			if (this.fieldPositions2[g] == lookfor) 
			{
				partner[0] = this.nameX[g];
				partner[1] = this.nameY[g];
				break;
			}
		}
		// no partner placed yet: fall back to a field in the same column
		if ((partner[0] == 0 || partner[1] == 0)) 
		{
			// For an even position it scans fields whose anchor is above y in the same column; for
			// an odd one, fields below y.
			if ((namepos % 2 == 0)) 
			{
				for (int g = 0; g < this.fieldPositions2.length; g++)
				{
					if (this.fieldLeft[g] + 5 == x && (this.fieldTop[g] + 12) < y && (this.fieldTop[g] + 12) > partner[1])
					{
						partner[0] = this.fieldLeft[g] + 5;
						partner[1] = this.fieldTop[g] + 5;
					}
				}
			} 
			else 
			{
				int bigint = 10000;
				for (int g = 0; g < this.fieldPositions2.length; g++)
				{
					if ((this.fieldLeft[g] + 5) == x && (this.fieldTop[g] + 12) > y && (this.fieldTop[g] + 12) < bigint)
					{
						partner[0] = this.fieldLeft[g] + 5;
						partner[1] = this.fieldTop[g] + 12;
						bigint = this.nameY[g];
					}
				}
			}
		}
		return partner;
	}
	
	/**
	 * Like findPartnerPosition without the fallback: {0, 0} when the paired position has no slot,
	 * which callers test with > 0.
	 */
	public int[] getPartnerCoordinates(int namepos) 
	{
		int lookfor = 0;
		int[] partner = new int[2];
		partner[0] = 0;
		partner[1] = 0;
		if (namepos % 2 == 0) 
		{
			lookfor = namepos - 1;
		} 
		else 
		{
			lookfor = namepos + 1;
		}
		for (int g = 0; g < this.fieldPositions2.length; g++) 
		{
			if (this.fieldPositions2[g] == lookfor) 
			{
				partner[0] = this.nameX[g];
				partner[1] = this.nameY[g];
				break;
			}
		}		
		return partner;
	}	

	/**
	 * True when the clicked field has a slot anchored at it; this tests coordinates only, unlike
	 * isEmptyFieldAt, which also reads the first name.
	 */
	private boolean isFieldOccupied(int xpress, int ypress)
	{
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i])
			{		
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j]) 
					{
						for (int g = 0; g < this.firstNames2.length; g++) 
						{
							if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g]) 
							{
								isfield = true;
								break;
							}
						}
					break;
					}
				}
				if (isfield) 
				{
					return isfield;
				}
			}
		}
		return isfield;
	}

	/**
	 * Dispatches popup-menu commands by comparing with translated labels; each handler acts at the
	 * stored popup point. The tests are separate ifs, so a command matching several labels runs
	 * each matching handler.
	 */
	@Override
	public void actionPerformed(ActionEvent ae) 
	{
		String cmd = ae.getActionCommand();
		setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		if (cmd.equals(Translator.translate("draw.showpair"))) 
		{
			setShowMode(1);
			showMatchAt(this.popupX, this.popupY);
		}
		if (cmd.equals(Translator.translate("draw.showpair") + " - Pattern"))
		{
			setShowMode(2);
			showMatchAt(this.popupX, this.popupY);
		}
		// Point-panel commands carry the panel type after the label, e.g. label plus "X" stores
		// "X"; the setting is saved to disk before the extension opens.
		if (cmd.startsWith(Translator.translate("draw.pointpanel"))) 
		{
			String pptype = cmd.substring(Translator.translate("draw.pointpanel").length());
			AppSettings.setPpType(pptype);
			AppSettings.saveSettings();
			openExtensionAt(this.popupX, this.popupY);
		}
		if (cmd.equals(Translator.translate("draw.write.delete")))
		{
			if (AppSettings.getDrawWriteMoveAllow().equals("true"))
			{
				deleteNameAt(this.popupX, this.popupY);
			} 
			else
			{
				removeNameAt(this.popupX, this.popupY);
			}
		}
		if (cmd.equals(Translator.translate("draw.write")))
		{
			confirmWinner();
		}
		if (cmd.equals(Translator.translate("draw.cancel.competitor")))
		{
			toggleExcludedAt(this.popupX, this.popupY);
		}
		// Cross BLOCK runs only when the confirm dialog returns 0.
		if (cmd.equals("Cross BLOCK")) 
		{	
			if (org.belrerio.set.utils.dialog.QuestionDialog.confirm("Attention: " + org.belrerio.set.i18n.LabelTranslator.translate("general.tatami") + " mode will not be able to uncross. Do you want to proceed?", this)
					 == 0)
			{					
				toggleDeletedAt(this.popupX, this.popupY);
			}
		}
		if (cmd.equals(Translator.translate("showpoints.delete.points")))
		{
			deletePointsAt(this.popupX, this.popupY);
		}
		if (!(cmd.indexOf(Translator.translate("showpoints.set.points") + ":") > -1)) 
		{
		} 
		else 
		{
			// Point commands look like "<label>: 3"; the loop tries each value from the minimum to
			// the maximum and applies the exact match, so values outside that range are ignored.
			for (int i = PointRange.getMinPoints(); i <= PointRange.getMaxPoints(); i++) 
			{
				if (cmd.equals(Translator.translate("showpoints.set.points") + ": " + i))
				{
					setPointsAt(this.popupX, this.popupY, i);
					break;
				}
			}
		}
		if (cmd.equals(Translator.translate("manualdrawadd.title"))) 
		{
			openManualDrawAdd(this.popupX, this.popupY);
		}
		// The kata choice comes back later through setLabels, which applies it at the popup point.
		if (cmd.equals(Translator.translate("kata.choose"))) 
		{
			new ReportLauncher(this.title, Translator.translate("kata.choose"),
					this, null, 0);
		}
		if (cmd.equals(Translator.translate("kata.remove")))
		{
			removeKataAt(this.popupX, this.popupY);
		}
		if (!(cmd.indexOf(Translator.translate("wintype.set") + ":") > -1)) 
		{
		} 
		else 
		{
			// Win types come from the list under key 1000: each label "<label>: <id> - <title>" is
			// rebuilt and compared, and on a match the id is cut out between the prefix and the
			// first "-", e.g. ": 4 - ..." gives 4. A parse failure is ignored and nothing is set.
			for (int i = 0; i < ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).size(); i++) 
			{
				if (cmd.equals(Translator.translate("wintype.set") + ": "
						+ ((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getId() + " - "
						+ Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).get(i))
						.getTitle()))) 
				{
					String wintypemi = Translator.translate("wintype.set") + ": "
							+ ((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000)).get(i)).getId() + " - "
							+ Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1000))
							.get(i)).getTitle());
					try
					{
						wintypemi = wintypemi.substring((Translator.translate("wintype.set") + ": ").length(), wintypemi.indexOf("-")).trim();
						int wt = Integer.parseInt(wintypemi);
						setWinTypeAt(this.popupX, this.popupY, wt);
					}
					catch (Exception ex)
					{
						
					}
				}
			}
		}
		if (cmd.equals(Translator.translate("wintype.delete")))
		{
			removeWinTypeAt(this.popupX, this.popupY);
		}
		// Checker commands use fixed strings, not translations, and must equal the mode strings
		// tested in openCheckerAt.
		if (cmd.equals("WKF Kata APP Points Checker")) 
		{
			openCheckerAt(this.popupX, this.popupY, "WKF Kata APP Points Checker");
		}
		if (cmd.equals("WT Poomsae APP Points Checker")) 
		{
			openCheckerAt(this.popupX, this.popupY, "WT Poomsae APP Points Checker");
		}
		if (cmd.equals("Pattern Dualpoint scoring")) 
		{
			openCheckerAt(this.popupX, this.popupY, "Pattern Dualpoint scoring");
		}
		if (cmd.equals("Scoring APP Points Checker")) 
		{
			openCheckerAt(this.popupX, this.popupY, "Scoring APP Points Checker");
		}
	}

	/**
	 * These interface callbacks have no work to do on this panel, so they are left empty.
	 */
	@Override
	public void createScreenshot() 
	{
	}

	@Override
	public void hideDialog()
	{
	}

	@Override
	public void showError(String data) 
	{
	}

	/**
	 * Kata choice callback: applies id and name at the popup point; any exception from setKataAt
	 * is printed and not rethrown.
	 */
	@Override
	public void setLabels(String id, String name) 
	{
		try 
		{
			setKataAt(this.popupX, this.popupY, id, name);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void showTitle(String data) 
	{
	}

	@Override
	public void showMessage(String data) 
	{
	}

	/**
	 * Name callback: data has the form "first;;;last" and is placed at the popup point by
	 * addNameAt.
	 */
	@Override
	public void setName(String data) 
	{
		addNameAt(this.popupX, this.popupY, data);
	}

	@Override
	public void setStatus(String data) 
	{
	}

	/**
	 * side 0 sets the win type at the first anchor pair, any other value at the second.
	 */
	public void setWintype(int akaX, int akaY, int aoX, int aoY, int side, int winType)
	{
		if (side == 0)
		{
			setWinTypeAt(akaX, akaY, winType);
		}
		else 
		{
			setWinTypeAt(aoX, aoY, winType);
		}
	}

	/**
	 * Stores a win-type id for the competitor in the clicked field, keyed like setPointsAt, and
	 * caches its title from WinTypeDao under the anchor key when that cache is shown.
	 */
	public void setWinTypeAt(int xpress, int ypress, int point)
	{
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++)
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i])
			{
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j])
					{
						isfield = true;
						boolean check = true;
						if (!org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							check = false;
						}
						if (check) 
						{
							if (this.singleUserMode) 
							{
								applyDraw(this.eventInfo, this.firstNames2, 
										this.lastNames2, this.fieldPositions2, this.nameX, this.nameY, 
										this.pool, 5);
							}
							for (int g = 0; g < this.firstNames2.length; g++)
							{
								if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g])
								{
									this.selectedFirstName = this.firstNames2[g];
									this.selectedLastName = this.lastNames2[g];
									Athlete ath = CompetitorFactory.resolveCompetitor(this.eventInfo,
											this.firstNames2[g] + " " + this.lastNames2[g], true);
									if (!this.eventInfo.getTeam().equals("t")) 
									{
										DoubleEliminationDao.updateWintype(this.eventInfo.getCategoryNumber(),
												ath.getRegistrationNumber(), this.fieldPositions2[g], this.pool, point);
									} 
									else 
									{
										DoubleEliminationDao.updateWintype(this.eventInfo.getCategoryNumber(),
											ath.getName(), this.fieldPositions2[g], this.pool, point);
									}
									if (AppSettings.getSetShowWinTypeOnDraws().equals("true")
										&& this.winTypeByPosition != null)
									{
										this.winTypeByPosition.put(this.nameX[g] + "+"
											+ this.nameY[g], org.belrerio.set.db.category.WinTypeDao.getWinTypeTitleById(point));
									}
									repaint();
									break;
								}
							}
						}
					break;
					}
				}
				if (isfield) 
				{
					break;
				}
			}
		}
	}

	/**
	 * Returns the category info, which is null if loading failed in the constructor.
	 */
	@Override
	public CategoryInfo getPanel() 
	{
		return this.eventInfo;
	}

	/**
	 * The live list is returned and replaced by reference, so callers share it with the painting
	 * and placement code.
	 */
	public ArrayList<String> getExcludedNames() 
	{
		return this.excludedNames;
	}

	public void setExcludedNames(ArrayList<String> delcomp) 
	{
		this.excludedNames = delcomp;
	}

	/**
	 * Move-mode clear: like removeNameAt but needs only a tree node for the position, so a name
	 * whose child positions are empty can still be cleared.
	 */
	private void deleteNameAt(int xpress, int ypress) 
	{
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++)
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i])
			{
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]	&& xpress < this.fieldRight[j])
					{
						isfield = true;
						boolean check = true;
						if (!org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							check = false;
						}
						if (check) 
						{
							for (int g = 0; g < this.firstNames2.length; g++)
							{
								if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g])
								{
										int indexofactualnode = this.fieldPositions2[g];
										TreeNode node = null;
										this.drawTree.setFoundNode(node);
										this.drawTree.setStopSearch(false);
										this.drawTree.findByKey(this.fieldPositions2[g], null);
										node = this.drawTree.getFoundNode();
										boolean delallowed = true;
										if (node == null) 
										{
											delallowed = false;
										} 
										if (delallowed) 
										{
											this.firstNames2[g] = "";
											this.lastNames2[g] = "";
											this.fieldPositions2[g] = 0;
											if (indexofactualnode == 63) 
											{
												for (int idx = 0; idx < this.fieldPositions2.length; idx++) 
												{
													if (this.fieldPositions2[idx] == 64) 
													{
														this.firstNames2[idx] = "";
														this.lastNames2[idx] = "";
														this.fieldPositions2[idx] = 0;
														break;
													}
												}
											}
											if (this.autoSave) 
											{
												applyDraw(this.eventInfo, this.firstNames2, 
														this.lastNames2, this.fieldPositions2, this.nameX, this.nameY, 
														this.pool, 5);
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
				if (isfield) 
				{
					break;
				}
			}
		}
	}

	/**
	 * Move-mode placement with the same follow-up messages, rankings and 63/64 handling as
	 * placePlayerAt, but without the jump checks, without the rightward-only rule and with only
	 * excludedNames checked, so a competitor may go into any empty field the round-robin limits
	 * allow.
	 */
	private void placeNameAt(int xm, int ym) 
	{
		int namepos = 0;
		String showvorname = "";
		String shownachname = "";
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++)
		{
			if (xm > this.fieldLeft[i] && xm < this.fieldRight[i]) 
			{
				for (int j = i; j < this.fieldTop.length; j++)
				{
					if (ym > this.fieldTop[j] && ym < this.fieldBottom[j] && xm > this.fieldLeft[i] && xm < this.fieldRight[i])
					{
						this.targetX = this.fieldLeft[j] + 5;
						this.targetY = this.fieldTop[j] + 12;
						isfield = true;
						boolean check = true;
						if (org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							check = false;
						}
						if (check)
						{
							if (this.selectedFirstName.equals("") || this.selectedLastName.equals(""))
							{
								check = false;
							}
						}
						if ((this.drawInfo.getRoundRobin() == 7)
						 && (this.targetX >= PointTables.slotWeights[PointTables.slotWeights.length - 7])
						 && (this.poolCount == 1))
						{
							check = false;
						}
						if ((this.drawInfo.getRoundRobin() == 7)
						 && (this.targetX >= PointTables.slotWeights[PointTables.slotWeights.length - 3])
						 && (this.poolCount > 1))
						{
							check = false;
						}
						if ((this.drawInfo.getRoundRobin() == 4)
						 && (this.drawInfo.getDrawMode() == 1)
						 && (this.targetX >= PointTables.slotWeights[PointTables.slotWeights.length - 3]))
						{
							check = false;
						}
						if ((this.drawInfo.getRoundRobin() == 8) 
						 && (this.targetX >= PointTables.slotWeights[PointTables.slotWeights.length - 5]) 
						 && (this.poolCount == 1))
						{	
							check = false;
						}
						if (check)
						{								
							if (!this.excludedNames.contains(org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil.abbreviatedName(this.eventInfo,
								this.selectedFirstName + " " + this.selectedLastName, true)))
							{
								for (int g = 0; g < this.firstNames2.length; g++)
								{
									// The first free slot takes the name; unlike placePlayerAt,
									// the target is not compared with the source position here.
									if (this.firstNames2[g].equals(""))
									{
										this.firstNames2[g] = this.selectedFirstName;
										this.lastNames2[g] = this.selectedLastName;
										this.nameX[g] = this.targetX;
										this.nameY[g] = this.targetY;
										this.fieldPositions2[g] = j + 1;
										repaint();
												
										this.selectedFirstName = "";
										this.selectedLastName = "";
										this.targetX = 0;
										this.targetY = 0;
										this.sourceX = 0;
										if (this.autoSave) 
										{
											applyDraw(this.eventInfo, this.firstNames2, 
													this.lastNames2, this.fieldPositions2, this.nameX, this.nameY, 
													this.pool, 5);
										}
																
										int isfinal = org.belrerio.set.mode.draw.DrawTreeHelper.getFinalFlag(
											this.fieldPositions2[g], this.firstNames2[g], this.lastNames2[g], 5, this.poolCount,
											this.fieldPositions2, this.firstNames2, this.lastNames2, this.drawInfo);
										if ((this.drawInfo.getRoundRobin() != 7)
										&& (this.drawInfo.getRoundRobin() != 8))
										{
											int openmatches = MatchCounter.clampedMatchesLeftByEvent(this.drawTree, 
											this.fieldPositions2, this.openMatchCount, this.drawInfo);
											if (isfinal == 1)
											{
												openmatches = 0;
											}
											ActionMessages.sendWinnerAction(this.eventInfo, this.pool, 
												this.firstNames2[g], this.lastNames2[g], this.fieldPositions2[g], 
												this.fieldPositions2.length, 1, "DoubleElimination_Action", openmatches,
												 this.poolCount, "Final;" + isfinal + ";Posold;" + this.sourcePosition);
										} 
										else if (this.drawInfo.getRoundRobin() == 7)
										{
											ActionMessages.sendWinnerAction(this.eventInfo, this.pool, 
												this.firstNames2[g], this.lastNames2[g], this.fieldPositions2[g], 
												this.fieldPositions2.length, 1, "DoubleElimination_Action", MatchCounter.boundedMatchesLeft(this.drawTree, 
												 this.fieldPositions2, this.openMatchCount), 
												 this.poolCount, "Final;" + isfinal + ";Posold;" + this.sourcePosition);
										}
										else
										{
											ActionMessages.sendWinnerAction(this.eventInfo, this.pool, 
												this.firstNames2[g], this.lastNames2[g], this.fieldPositions2[g], 
												this.fieldPositions2.length, 1, "DoubleElimination_Action", MatchCounter.boundedMatchesLeftAlt(this.drawTree, 
												 this.fieldPositions2, this.openMatchCount), 
												 this.poolCount, "Final;" + isfinal + ";Posold;" + this.sourcePosition);							
										}
										namepos = this.sourcePosition;
										int lookfor = 0;
										if (namepos > 0)
										{
											if (namepos % 2 == 0)
											{
												lookfor = namepos - 1;
											} 
											else 
											{
												lookfor = namepos + 1;
											}
											for (int idx = 0; idx < this.fieldPositions2.length; idx++)
											{
												if (this.fieldPositions2[idx] == lookfor)
												{
													showvorname = this.firstNames2[idx];
													shownachname = this.lastNames2[idx];
													break;
												}
											}
									
										}
										if (!showvorname.equals("") && !shownachname.equals(""))
										{
											String matchid = org.belrerio.set.match.MatchIdCodec.encodeMatchIdLastField(
												this.eventInfo.getCategoryNumber(), Integer.parseInt(this.pool), 5, this.sourcePosition, 4);							
											int[] akacoordinates = getPartnerCoordinates(this.sourcePosition);
											int[] aocoordinates = getPartnerCoordinates(lookfor);												
											if (this.pointsByPosition != null						
											&& akacoordinates[0] > 0
											&& akacoordinates[1] > 0
											&& aocoordinates[0] > 0
											&& aocoordinates[1] > 0
											&& this.pointsByPosition.containsKey(akacoordinates[0] + "+" + akacoordinates[1])
											&& this.pointsByPosition.containsKey(aocoordinates[0] + "+" + aocoordinates[1]))
											{
												int pointsaka = this.pointsByPosition.get(akacoordinates[0] + "+" + akacoordinates[1]);													
												int pointsao = this.pointsByPosition.get(aocoordinates[0] + "+" + aocoordinates[1]);
												String wtype = "";
												if (this.winTypeByPosition != null
												 && this.winTypeByPosition.containsKey(aocoordinates[0] + "+" + aocoordinates[1]))
												{
													wtype = this.winTypeByPosition.get(aocoordinates[0] + "+" + aocoordinates[1]);
													try
													{
														if (wtype != null && !wtype.equals(""))
														{
															String wtype_long = org.belrerio.set.db.category.WinTypeDao.getWinTypeTitleByShortName(wtype);
															if (!wtype_long.equals(""))	
															{
																wtype = wtype_long;
															}
														}
													}
													catch (Exception ex) 
													{
														
													}
												}													
												if ((this.sourcePosition % 2) == 0)
												{
													ActionMessages.sendWinnerWithPoints(this.eventInfo, 
													 showvorname + " " + shownachname,
													 this.firstNames2[g] + " " + this.lastNames2[g],
													 "Winner_Action_AO", matchid, pointsaka, pointsao, wtype);
												}
												else 
												{
													ActionMessages.sendWinnerWithPoints(this.eventInfo, 
													 this.firstNames2[g] + " " + this.lastNames2[g],
													 showvorname + " " + shownachname,													
													"Winner_Action_AKA", matchid, pointsao, pointsaka, wtype);
												}														
											}
											else
											{
												if ((this.sourcePosition % 2) == 0)
												{
													ActionMessages.sendWinnerByName(this.eventInfo, 
													 showvorname + " " + shownachname,
													 this.firstNames2[g] + " " + this.lastNames2[g],
													 "Winner_Action_AO", matchid);
												}
												else
												{
													ActionMessages.sendWinnerByName(this.eventInfo, 
													 this.firstNames2[g] + " " + this.lastNames2[g],
													 showvorname + " " + shownachname,													
													"Winner_Action_AKA", matchid);
												}											
											}
										}
										else 
										{
											ActionMessages.sendWinnerAkaAction(this.eventInfo, this.firstNames2[g] + " " + this.lastNames2[g]);										
										}
										if (this.drawInfo.getRoundRobin() == 7)
										{
											if (this.poolCount == 1)
											{
												if ((this.fieldPositions2[g] == 57) || (this.fieldPositions2[g] == 58))
												{
													saveThirdPlaceRanking(this.drawTree, this.eventInfo, 
													this.firstNames2, this.lastNames2, this.fieldPositions2, g, 
													this.firstNames2.length);
												}
											}
											else 
											{
												if (this.fieldPositions2[g] == 62)
												{
													saveSeededRanking(this.drawTree, this.eventInfo, 
													this.firstNames2, this.lastNames2, this.fieldPositions2, g, 
													this.firstNames2.length);
												}
											}
										} 
										else if (this.drawInfo.getRoundRobin() == 8)
										{
											if (this.fieldPositions2[g] == 60)
											{
												saveSkippedRanking(this.drawTree, this.eventInfo, 
												this.firstNames2, this.lastNames2, this.fieldPositions2, g, 
												this.firstNames2.length);
											}
										}
										else if (isfinal == 1) 
										{												
											if (this.drawInfo.getDrawMode() == 1)
											{
												saveSecondRanking(this.drawTree, this.eventInfo, 
												this.firstNames2, this.lastNames2, this.fieldPositions2, g, 
												this.firstNames2.length);
											}
											else
											{
												saveFinalRanking(this.drawTree, this.eventInfo, 
												this.firstNames2, this.lastNames2, this.fieldPositions2, g, 
												this.firstNames2.length);
											}
										} 
										else 
										{
											// position 63: the opponent of the source field also goes into a still free position 64
											if (this.fieldPositions2[g] == 63) 
											{													
												if (!org.belrerio.set.mode.draw.DrawTreeHelper.matchesPairName(this.firstNames2[g], 
													this.lastNames2[g], this.fieldPositions2, this.firstNames2, this.lastNames2))
												{
													lookfor = 64;
													boolean isfreefield = true;
													for (int idx = 0; idx < this.fieldPositions2.length; idx++)
													{
														if (this.fieldPositions2[idx] == lookfor)
														{
															isfreefield = false;
															break;
														}
													}
													if (isfreefield)
													{
														if (!showvorname.equals("")
														 && !shownachname.equals(""))
														{
															for (int idx = 0; idx < this.fieldPositions2.length; idx++)
															{
																if (this.firstNames2[idx].equals(""))
																{
																	this.firstNames2[idx] = showvorname;
																	this.lastNames2[idx] = shownachname;
																	this.fieldPositions2[idx] = lookfor;
																	this.nameX[idx] = PointTables.slotWeights[lookfor - 1] + 5;
																	this.nameY[idx] = PointTables.slotOffsets[lookfor - 1] + 12;
																	repaint();
																	
																	if (this.autoSave) 
																	{
																		applyDraw(this.eventInfo, this.firstNames2, 
																				this.lastNames2, this.fieldPositions2, this.nameX, this.nameY, 
																				this.pool, 5);
																	}
																	break;
																}
															}
														}
													}
												}															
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
				if (isfield) 
				{
					break;
				}
			}
		}
	}	

	/**
	 * True when the point is in a field and no slot anchored there has a first name. Cleared slots
	 * keep their coordinates, so the first-name test tells a cleared field from a filled one; a
	 * point outside every field gives false.
	 */
	private boolean isEmptyFieldAt(int xpress, int ypress) 
	{
		boolean isfield = false;
		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i])
			{		
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j]) 
					{						
						isfield = true;
						for (int g = 0; g < this.firstNames2.length; g++) 
						{
							if (this.fieldLeft[j] + 5 == this.nameX[g] && this.fieldTop[j] + 12 == this.nameY[g]) 
							{
								if (!this.firstNames2[g].equals(""))
								{
									isfield = false;
									break;
								}
							}
						}				
					break;
					}
				}
				if (isfield) 
				{
					return isfield;
				}
			}
		}
		return isfield;
	}	

	/**
	 * Opens the manual-add frame, handing it this panel, when the field under the point is empty.
	 * The method returns after the first field whose x span holds the point, even if no field
	 * matches its y.
	 */
	private void openManualDrawAdd(int xpress, int ypress)
	{
		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i]) 
			{		
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j])
					{						
						if (!org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							new org.belrerio.set.mode.elimination.auslosung.manual.ManualDrawAddFrame(this.eventInfo, this, true);	
						}
					break;
					}
				}
				return;
			}
		}
	}
	
	/**
	 * Splits the name at ";;;" into first and last, refuses it with a message if any slot already
	 * has both parts, and otherwise writes it into the first free slot at the hit field and saves
	 * at once, whatever auto-save says.
	 */
	private void addNameAt(int xpress, int ypress, String name) 
	{
		for (int i = 0; i < this.fieldLeft.length; i++) 
		{
			if (xpress > this.fieldLeft[i] && xpress < this.fieldRight[i]) 
			{		
				for (int j = i; j < this.fieldTop.length; j++) 
				{
					if (ypress > this.fieldTop[j] && ypress < this.fieldBottom[j] && xpress > this.fieldLeft[j]
							&& xpress < this.fieldRight[j])
					{	
						if (!org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks.isOccupied(this.fieldPositions2, j + 1))
						{
							boolean delallowed = true;
							// name must contain ";;;"; the last name is everything after its first
							// occurrence, e.g. "First;;;Last One" gives "First" and "Last One".
							String vornew = name.substring(0, name.indexOf(";;;"));
							String nachnew = name.substring(name.indexOf(";;;") + 3, name.length());
							for (int p = 0; p < this.firstNames2.length; p++) 
							{
								if (this.firstNames2[p].equals(vornew) && this.lastNames2[p].equals(nachnew))
								{
									delallowed = false;
									new org.belrerio.set.utils.dialog.MessageDialog(Translator.translate("error.duplicate.data") + ": " + this.firstNames2[p] + " " + lastNames2[p]);
									break;
								}
							}
							if (delallowed) 
							{	
								for (int g = 0; g < this.firstNames2.length; g++) 
								{
									if (this.firstNames2[g].equals(""))
									{
										this.firstNames2[g] = vornew;
										this.lastNames2[g] = nachnew;
										this.nameX[g] = this.fieldLeft[i] + 5;
										this.nameY[g] = this.fieldTop[j] + 12;
										this.fieldPositions2[g] = j + 1;
										applyDraw(this.eventInfo, this.firstNames2, 
												this.lastNames2, this.fieldPositions2, this.nameX, this.nameY, 
												this.pool, 5);
										break;
									}
								}
							}
							repaint();
							return;	
						}
					break;
					}
				}
				return;
			}
		}
	}	
	
	/**
	 * Closes the enclosing window once changes were made; any exception, such as the frame not
	 * being a DoubleEliminationWindow, is caught and ignored.
	 */
	@Override
	public void checkCloseOnWinner() 
	{
		try
		{			
			if (this.frame != null && this.hasChanges)
			{
				((DoubleEliminationWindow)this.frame).closeWindow();
			}
		}
		catch (Exception ex)
		{
		} 
	}
}
