/*
 * Shows one pool of a point-list category as an editable table, with a ScoreTablePanel2 on the
 * right for live scoring. Each row is one competitor and holds seven judge score pairs, two
 * partial sums, extra points, a total and a computed rank. Four parallel arrays (first names, last
 * names, pointMatrix and the raw score strings in otherScores) are the source that
 * rebuildTableData turns into rowData, the vector the table model shows. Edits to score or extra
 * cells go through the table listener into recalcRowTotal, recalcPlaces and saveScores. Score
 * strings arriving from outside go through applyRemoteScores, and recordMatch builds match
 * histories and broadcasts a row's result. Commands in actionPerformed reorder, shuffle or extend
 * the draw, export reports, publish a ranking and copy ranked or selected rows into new round or
 * tie-match categories, each of which opens in a new instance of this frame.
 */
package org.belrerio.set.mode.punkte.auslosung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.jdom.Document;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.MatchResultSender2;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawUtils;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.export.ManualDrawAdd;
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryRoundHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.menu.DrawPopupMenu;
import org.belrerio.set.mode.punkte.auslosung.menu.RankingMenuBar;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.output.PlaceResolver;
import org.belrerio.set.output.ResultsFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scoring.ScoreTablePanel2;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.arrays.ArrayUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.frames.FrameFactory;
import org.belrerio.set.validation.InputValidator;

/**
 * This frame displays and saves the scores of a point list pool with the
 * results and the ranking.
 */
public class PoolPointsDrawFrame extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener
{
	private static final long serialVersionUID = 4200765424933382127L;
	/**
	 * The button and a menu command carrying the same translated text both reach the close handler
	 * in actionPerformed, which closes the frame through closeWindow.
	 */
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JPanel mainPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel buttonPanel = new JPanel();

	/**
	 * The pool table. Its model is tableModel, whose data vector is rowData after every rebuild,
	 * so cell reads through scoreTable and direct reads of rowData see the same values.
	 */
	private JXTable scoreTable;
	/**
	 * Holds twenty-two headers, one per model column. The header tooltip looks them up by model
	 * index, so their order must stay in step with columnClasses and editable in createTable.
	 */
	private Vector<String> columnNames;
	/**
	 * One Vector per competitor with 22 cells: 0 draw position, 1 name, 2 competitor number and
	 * kata, 3 to 16 seven judge pairs, 17 and 18 the two partial sums, 19 extra points, 20 total,
	 * 21 rank or null. Nearly every method addresses these positions by number, so the layout
	 * cannot shift without touching them all.
	 */
	private Vector<Vector<Object>> rowData;
	private DefaultTableModel tableModel;
	/**
	 * Kept in a field so that code writing cells directly can remove it and add it back
	 * afterwards. It stays null until createTableListener runs, which lets the constructor's first
	 * rebuild and total calculation run without triggering pushes or saves.
	 */
	private TableModelListener tableListener;
	/**
	 * Set to the number of names on every rebuild and shown in the south label. saveAllResults
	 * also increases it once for each place it saves.
	 */
	private int entryCount = 0;
	private CategoryInfo category;
	private int poolNumber;
	/**
	 * firstNames, lastNames, otherScores and pointMatrix are parallel arrays indexed by draw
	 * position. rebuildTableData reads element j of each array for row j, so any reordering has to
	 * move all four together, as swapRows and shuffleDraw do.
	 */
	private String[] firstNames;
	private String[] lastNames;
	/**
	 * Raw score string per row. rebuildTableData and applyRemoteScores parse its brace values into
	 * the cells, while tieBreakPlace and showScoreInfo use its part from the first "[" onward or
	 * before it.
	 */
	private String[] otherScores;
	/**
	 * Eight values per row. Only index 7 is read and written here, and it carries the extra points
	 * shown in column 19.
	 */
	private Float[][] pointMatrix;
	/**
	 * Scratch value shared by computeSubtotal and recalcRowTotal. Each call overwrites it, so it
	 * only ever holds the most recent row's result.
	 */
	private float currentScore = 0f;
	/**
	 * Stays empty when the schedule has no entry or the lookup fails. In that case getTatamiTitle
	 * adds nothing to titles and report headers.
	 */
	private String tatamiNumber = "";
	/**
	 * Set by the change-draw command. The next mouse release in the name column swaps the source
	 * row with the row selected there, and any non-popup release clears the mode.
	 */
	private boolean dragMode = false;
	private int dragSourceRow = -1;
	private int dragTargetRow = -1;
	/**
	 * Number of pools in the category. It is passed on to saves, export headers, winner messages
	 * and the draws rebuilt through DrawFactory.
	 */
	private int countPool;
	/**
	 * Row and column remembered by chooseKata until the kata dialog answers through setLabels.
	 */
	private int pendingRow;
	private int pendingColumn;
	/**
	 * Kata per competitor, keyed by name. rebuildTableData looks names up in their abbreviated
	 * display form, while setKata and removeKata key by the resolved athlete's name.
	 */
	HashMap<String, StyleEntry> kataMap;
	/**
	 * nomCount and the nom arrays hold the participants loaded for a new round category in
	 * moveToCategoryWithRound, just before they are handed to a new frame.
	 */
	int nomCount;
	private String[] nomFirstNames;
	private String[] nomLastNames;
	private String[] nomOthers;
	private String[] nomSothers;
	private DrawPopupMenu contextMenu;
	/**
	 * When false, the constructor builds the frame hidden and does not register it with the
	 * desktop frame.
	 */
	private boolean showTable = true;
	/**
	 * Cell selected when recalcRowTotal started. restoreSelection reselects it after the model was
	 * reloaded.
	 */
	private int savedRow = -1;
	private int savedColumn = -1;
	/**
	 * Settings of this category for the event. Its mode decides between CategoryRoundHelper (mode
	 * 50) and CategoryHelper throughout, and modes 15 and 16 add a tie-match suffix to names typed
	 * in promptNewRound.
	 */
	private CompetitionSettings catEvent;
	/**
	 * Set by ScoreCellRenderer to the value of the cell it last painted with focus.
	 */
	private float focusScore = 0f;
	/**
	 * Greater than zero when PointListDb reports this category as generated from another one.
	 * Titles, export headers, tie-count display and result targets then change. catId is the
	 * category resolved from it, or this category's own id.
	 */
	private int refCatId = 0;
	private int catId = 0;
	/**
	 * Scoring panel on the right. Edits and commands load the selected competitor into it, and
	 * closing the frame calls clearAndStop on it.
	 */
	private ScoreTablePanel2 matchPanel;
	private RankingMenuBar menuBar;
	private int pendingCount = 0;
	/**
	 * Tie counts per abbreviated name. They are shown on the name column and in reports only when
	 * the setting is on and the category does not reference another one.
	 */
	private HashMap<String, Integer> tieCounts;
	/**
	 * When true, closeWindow also iconifies the desktop frame, and checkCloseOnWinner closes this
	 * frame.
	 */
	public boolean closeOnWinner = false;
	/**
	 * Loaded only when the match-number setting is on. Otherwise it stays null, which the renderer
	 * and the report builders check before use.
	 */
	private Vector<Match> matchNumbers;
	/**
	 * History of the row last opened. matchHistory2 holds the shared pair history used when the
	 * pool has exactly two rows.
	 */
	private MatchData matchHistory = new MatchData();
	private MatchData matchHistory2 = new MatchData();
	/**
	 * roundIndex, nextPool, origCategory, entryTotal and poolPosition are worked out in the
	 * constructor from the category name and the entry count. They drive the round titles and the
	 * next-round and result commands.
	 */
	int roundIndex = 0;
	int nextPool = 1;
	CategoryInfo origCategory = null;
	int entryTotal = 0;
	int poolPosition = 1;

	/**
	 * Creates the point list frame for a pool.
	 */
	public PoolPointsDrawFrame(CategoryInfo cat, int pool, String[] Vorname, String[] NachName, Float[][] points, int countPool, boolean showtable, String[] sothers)
	{
		// Only the array references are stored, so swapRows writes its exchanges straight into the
		// arrays the caller passed in.
		this.category = cat;
		this.poolNumber = pool;
		this.firstNames = Vorname;
		this.lastNames = NachName;
		this.pointMatrix = points;
		this.countPool = countPool;
		this.showTable = showtable;
		this.otherScores = sothers;
		// Runs before the title is set because getTatamiTitle reads the number it loads.
		loadTatamiNumber();

		// The title is made of the translated prefix, the category name, the level taken from the
		// name, the fixed text R1-G with the pool number, and the tatami text.
		this.setTitle(Translator.translate("file.points.beginning") + " " + cat.getName() + " " + CategoryHelper.getLevelOfCategory(cat.getName()) + " R1-G" + pool + " " + getTatamiTitle());
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000 by 700 frame on the screen. For a 1920 by 1080 screen the origin is (460,
		// 190).
		this.setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);

		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		// Blocks until the small logo image has loaded, and only then sets it as the frame icon.
		// An interruption is ignored.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try
		{
			mt.waitForAll();
		}
		catch (InterruptedException e1)
		{
		}
		this.setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));

		try
		{
			this.catEvent = CategoryDao2.loadCategory(cat.getId());
		}
		catch (Exception e1)
		{
		}
		// The menu bar is built with the settings just loaded. updateMenuVisibility switches some
		// of its items off at the end of the constructor.
		menuBar = new RankingMenuBar(this, Vorname, cat, pool, catEvent);
		this.setJMenuBar(menuBar);
		// In mode 50 the title is rebuilt with the level that CategoryRoundHelper reads from the
		// name.
		if (catEvent.getMode() == 50)
		{
			this.setTitle(Translator.translate("file.points.beginning") + " " + cat.getName() + " " + CategoryRoundHelper.levelOf(cat.getName()) + " R1-G" + pool + " " + getTatamiTitle());
		}

		try
		{
			// A positive result means this category refers to another one. A failure leaves
			// refCatId at 0, and the category is then treated as its own original.
			this.refCatId = PointListDb.getGeneratedCatId(cat);
		}
		catch (Exception e1)
		{
		}
		if (refCatId > 0)
		{
			this.setTitle(Translator.translate("file.points.beginning") + " " + cat.getName() + " " + getTatamiTitle());
			// If resolveGeneratedCatId returns 0, the code falls back to the referenced id itself.
			catId = PointListDb.resolveGeneratedCatId(this.refCatId, cat.getType());
			if (catId == 0)
			{
				catId = refCatId;
			}
		}
		else
		{
			catId = cat.getId();
		}

		if (catEvent.getMode() == 50)
		{
			// Round and pool number both come from the category name together with the given pool;
			// mode 50 uses CategoryRoundHelper, other modes CategoryHelper.
			roundIndex = CategoryRoundHelper.roundOf(cat);
			nextPool = CategoryRoundHelper.parsePoolNumber(pool, cat.getName());
		}
		else
		{
			roundIndex = CategoryHelper.getRoundFromCategory(cat);
			nextPool = CategoryHelper.getGroupNumber(pool, cat.getName());
		}
		origCategory = null;
		entryTotal = 0;

		if (refCatId > 0)
		{
			// origCategory is the category whose registrations count as the entries. For a
			// referencing category it is the one found by catId.
			origCategory = CategoryDao3.findByNumber(catId);
		}
		else
		{
			origCategory = cat;
		}
		entryTotal = RegistrationQueries.countEntriesForCategory(origCategory);
		if (catEvent.getMode() == 50)
		{
			// poolPosition is derived from the entry count. When the name gives no round
			// (roundIndex 0), the round becomes the helper's default minus poolPosition plus one;
			// for instance, with a default of 5 and a poolPosition of 3 it would be 3.
			poolPosition = CategoryRoundHelper.roundsFor(entryTotal);
			if (roundIndex == 0)
			{
				roundIndex = CategoryRoundHelper.defaultSize - (poolPosition - 1);
			}
		}
		else
		{
			poolPosition = CategoryHelper.getFixedPoolCount(entryTotal, cat.getName());
			if (roundIndex == 0)
			{
				roundIndex = CategoryHelper.defaultRoundCount - (poolPosition - 1);
			}
		}

		// From round two on, the shorter title without level and pool is used.
		if (roundIndex > 1)
		{
			this.setTitle(Translator.translate("file.points.beginning") + " " + cat.getName() + " " + getTatamiTitle());
		}
		try
		{
			// Match numbers are loaded only when the setting is on. Any error leaves matchNumbers
			// null.
			if (AppSettings.getShowMatchNumbers().equals("true"))
			{
				this.matchNumbers = MatchCallingDb.getMatchesByCategory(cat);
			}
		}
		catch (Exception e1)
		{

		}
		// Tie counts are loaded regardless of the setting. setupRenderers and the report builders
		// check the setting before they use them.
		this.tieCounts = SeedingQueries.loadTieCounts(cat);
		closeButton.addActionListener(this);

		// The order of these steps matters. kataMap must exist before rebuildTableData reads it,
		// and columnNames must exist before createTable builds the model. The listener is created
		// only after the first rebuild and totals, so those steps raise no pushes or saves. The
		// renderers come last, once the data vector is in place.
		loadKataMap();
		initColumnNames();
		createTable();
		rebuildTableData();
		recalcAllTotals();
		createTableListener();
		setupRenderers();

		this.add(new JScrollPane(this.scoreTable), BorderLayout.CENTER);
		buttonPanel.add(closeButton);

		southPanel.setLayout(new GridLayout(2, 1));
		// The label shows the entry count from the first rebuild and is not updated when rows are
		// added or removed later.
		southPanel.add(new JLabel(entryCount + " " + Translator.translate("main.menu.names")));
		southPanel.add(buttonPanel);
		this.add(southPanel, BorderLayout.SOUTH);

		contextMenu = new DrawPopupMenu(this);

		// matchPanel must exist before any edit fires the table listener, because the listener
		// refreshes it.
		matchPanel = new ScoreTablePanel2("", cat, this, catEvent);
		matchPanel.startRefresh();
		matchPanel.setPreferredSize(new Dimension(300, 500));
		this.add(new JScrollPane(matchPanel), BorderLayout.EAST);
		matchPanel.reset();

		updateMenuVisibility();

		// Closing through the frame's own close control runs the same cleanup as the close button.
		this.addInternalFrameListener(new InternalFrameAdapter()
		{
			@Override
			public void internalFrameClosing(InternalFrameEvent event)
			{
				closeWindow();
			}
		});
		// Only a frame that is shown is added to the desktop frame's list.
		if (showTable)
		{
			this.setVisible(true);
			registerWindow();
		}
		else
		{
			this.setVisible(false);
		}
	}

	/**
	 * Tie-match categories can neither start another tie match nor copy a round, and medal
	 * categories cannot copy a round. Both checks are substring matches on the category name.
	 */
	private void updateMenuVisibility()
	{
		if (category.getName().indexOf("Tie Match") > -1)
		{
			menuBar.setTieMatchEnabled(false);
			menuBar.setCopyRoundEnabled(false);
		}
		if (category.getName().indexOf("Medal") > -1)
		{
			menuBar.setCopyRoundEnabled(false);
		}
	}

	public void registerWindow()
	{
		MainFrame.getInstance().getDesktopFrame().addFrame(this);
	}

	/**
	 * Gets the tatami number and formats it and returns the text.
	 * 
	 * @return formatted tatami text
	 */
	public String getTatamiTitle()
	{
		String title = "";
		if (!tatamiNumber.equals(""))
		{
			title = LabelTranslator.translate("general.tatami") + " " + tatamiNumber;
		}
		return title;
	}

	/**
	 * Loads the tatami number for the category.
	 */
	public void loadTatamiNumber()
	{
		try
		{
			// Looks up the schedule for this category and pool. A failure keeps the previous
			// value, which is empty at first.
			tatamiNumber = DTMMain.getTatamiNumberAndTimeFromSchedule(category.getId(), 6, poolNumber);
		}
		catch (Exception e1)
		{
		}
	}

	/**
	 * Loads the kata for each registered competitor.
	 */
	public void loadKataMap()
	{
		// Loads the kata of each competitor for this event and pool. The result replaces the whole
		// map, including choices made in this frame but not yet saved.
		this.kataMap = PointListDb.getKatasForPool(category, EventData.getInstance().getNumber(), "" + this.poolNumber);
	}

	/**
	 * Sets the column widths.
	 */
	public void setColumnWidths()
	{
		TableColumn column = null;

		// These are preferred widths only, since the table auto-resizes all columns. The name gets
		// 300, number and kata 150, each visible score column 100, and the partner columns that
		// ScoreCellRenderer paints blank get 5. It is called after each setDataVector, which
		// recreates the column objects and drops earlier widths.
		column = scoreTable.getColumnModel().getColumn(1);
		column.setPreferredWidth(300);
		column = scoreTable.getColumnModel().getColumn(2);
		column.setPreferredWidth(150);
		column = scoreTable.getColumnModel().getColumn(3);
		column.setPreferredWidth(100);
		column = scoreTable.getColumnModel().getColumn(4);
		column.setPreferredWidth(5);
		column = scoreTable.getColumnModel().getColumn(5);
		column.setPreferredWidth(100);
		column = scoreTable.getColumnModel().getColumn(6);
		column.setPreferredWidth(5);
		column = scoreTable.getColumnModel().getColumn(7);
		column.setPreferredWidth(100);
		column = scoreTable.getColumnModel().getColumn(8);
		column.setPreferredWidth(5);
		column = scoreTable.getColumnModel().getColumn(9);
		column.setPreferredWidth(100);
		column = scoreTable.getColumnModel().getColumn(10);
		column.setPreferredWidth(5);
		column = scoreTable.getColumnModel().getColumn(11);
		column.setPreferredWidth(100);
		column = scoreTable.getColumnModel().getColumn(12);
		column.setPreferredWidth(5);
		column = scoreTable.getColumnModel().getColumn(13);
		column.setPreferredWidth(100);
		column = scoreTable.getColumnModel().getColumn(14);
		column.setPreferredWidth(5);
		column = scoreTable.getColumnModel().getColumn(15);
		column.setPreferredWidth(100);
		column = scoreTable.getColumnModel().getColumn(16);
		column.setPreferredWidth(5);
		column = scoreTable.getColumnModel().getColumn(17);
		column.setPreferredWidth(100);
		column = scoreTable.getColumnModel().getColumn(18);
		column.setPreferredWidth(5);

	}

	/**
	 * Creates the column names for the jury and result table.
	 */
	private void initColumnNames()
	{
		// The headers follow the 22 model columns: row number, name, number and kata, seven judge
		// headers each followed by an untitled partner column, Sum and its partner, then extra
		// points, total and rank.
		columnNames = new Vector<String>();
		columnNames.add("");
		columnNames.add(Translator.translate("maindata.name.name.simple"));
		columnNames.add("");
		columnNames.add("1");
		columnNames.add("");
		columnNames.add("2");
		columnNames.add("");
		columnNames.add("3");
		columnNames.add("");
		columnNames.add("4");
		columnNames.add("");
		columnNames.add("5");
		columnNames.add("");
		columnNames.add("6");
		columnNames.add("");
		columnNames.add("VRT");
		columnNames.add("");
		columnNames.add("Sum");
		columnNames.add("");
		columnNames.add(Translator.translate("point.extra"));
		columnNames.add(Translator.translate("general.sum"));
		columnNames.add(Translator.translate("general.rank"));
	}

	/**
	 * Creates and sets up the jury table.
	 */
	public void createTable()
	{
		// The column classes choose the renderer and the editor. Column 21 is the only Integer
		// column and gets RankCellRenderer, while columns 3 to 20 are Float and get
		// ScoreCellRenderer and the numeric editor. Only the judge columns 3, 5, 7, 9, 11, 13 and
		// 15 and the extra column 19 are editable. rowData is still null on the first call, which
		// the model takes as no rows.
		tableModel = new DefaultTableModel(rowData, columnNames)
		{
			Class[] columnClasses =
			{ String.class, String.class, String.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Integer.class };

			boolean[] editable =
			{ false, false, false, true, false, true, false, true, false, true, false, true, false, true, false, true, false, false, false, true, false, false };

			@Override
			public Class getColumnClass(int columnIndex)
			{
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				return editable[columnIndex];
			}
		};

		scoreTable = new JXTable(tableModel);

		// Table header with tool tips.
		scoreTable.setTableHeader(new JTableHeader(scoreTable.getColumnModel())
		{
			@Override
			public String getToolTipText(MouseEvent e)
			{
				Point p = e.getPoint();
				// The tooltip repeats the header text of the column under the pointer, looked up
				// through the model index.
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnNames.get(realIndex);
			}
		});

		// Reordering and sorting are switched off because every method addresses cells by fixed
		// row and column indices, which must match between view and model.
		scoreTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		scoreTable.getTableHeader().setReorderingAllowed(false);
		scoreTable.setSortable(false);

		// The mouse listener handles three things: the context menu, the end of a drag swap, and a
		// double-click that opens a row.
		scoreTable.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent evt)
			{
				// On platforms where the popup trigger is the press, the menu opens here. The
				// release branch covers the other platforms and first selects the row under the
				// pointer.
				if (evt.isPopupTrigger())
				{
					Point p = evt.getPoint();
					scoreTable.rowAtPoint(p);
					contextMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}

			@Override
			public void mouseReleased(MouseEvent evt)
			{
				if (evt.isPopupTrigger())
				{
					Point p = evt.getPoint();
					int rowNumber = scoreTable.rowAtPoint(p);
					ListSelectionModel model = scoreTable.getSelectionModel();
					model.setSelectionInterval(rowNumber, rowNumber);
					contextMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				}
				else
				{
					// In drag mode any release that is not a popup trigger ends the mode. A swap
					// only happens when the release lands in the name column on a valid row that
					// differs from the source row.
					if (dragMode)
					{
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						if (evt.getID() == MouseEvent.MOUSE_RELEASED && scoreTable.getSelectedColumn() == 1)
						{
							dragTargetRow = scoreTable.getSelectedRow();
							if (dragSourceRow > -1 && dragTargetRow > -1 && dragSourceRow != dragTargetRow)
							{
								swapRows(dragSourceRow, dragTargetRow);
							}
						}
						dragMode = false;
					}

				}

			}

			@Override
			public void mouseClicked(MouseEvent evt)
			{
				// A double-click on a single selected row in the number or name column opens that
				// row, exactly as the show-pair command does.
				if (evt.getClickCount() == 2)
				{
					if (scoreTable.getSelectedRowCount() == 1)
					{
						if (scoreTable.columnAtPoint(evt.getPoint()) < 2)
						{
							// Show fight pair
							actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
						}
					}
					if (scoreTable.getSelectedRowCount() == 1)
					{
						scoreTable.columnAtPoint(evt.getPoint());
					}

				}
			}
		});

		// Editor field that parses with AppConstants.SCORE_FORMAT. install is overridden to clamp
		// the caret into the current text before the formatter installs itself, because
		// setCaretPosition rejects positions past the end of the text.
		JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.SCORE_FORMAT)
		{
			@Override
			public void install(JFormattedTextField ftf)
			{
				int pos = ftf.getCaretPosition();
				ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));
				super.install(ftf);
			}
		});

		// One shared editor serves every Float column, which in practice means the judge columns
		// and column 19.
		scoreTable.setDefaultEditor(Float.class, new DefaultCellEditor(ftf)
		{
			{
				// Enter is rewired here. The delegate no longer listens for the field's action
				// event and runs from the field's accept action instead, so the key goes straight
				// to stopCellEditing and its checks.
				JFormattedTextField ftf = ((JFormattedTextField) editorComponent);
				ftf.setHorizontalAlignment(SwingConstants.TRAILING);
				ftf.removeActionListener(this.delegate);
				ftf.getActionMap().put("notify-field-accept", new AbstractAction()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						delegate.actionPerformed(e);
					}
				});
			}

			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
			{
				// A black border replaces any red one left over from a rejected edit.
				editorComponent.setBorder(new LineBorder(Color.BLACK));
				super.getTableCellEditorComponent(table, value, isSelected, row, column);
				if (value instanceof Number)
				{
					float floatvalue = ((Number) value).floatValue();
					JFormattedTextField ftf = (JFormattedTextField) this.editorComponent;
					// With the keep-whole-numbers setting, a nonzero whole value opens as digits,
					// so 8.0 shows as 8. Every other value, including 0 and 7.5, opens as an empty
					// field, and typing starts fresh.
					if (AppSettings.getKeepWholeNumbersOnEdit().equals("true"))
					{
						if (floatvalue % 1 == 0 && floatvalue != 0f)
						{
							ftf.setText("" + Math.round(floatvalue));
						}
						else
						{
							ftf.setValue(null);
						}
					}
					else
					{
						ftf.setValue(null);
					}
				}
				return editorComponent;
			}

			@Override
			public Object getCellEditorValue()
			{
				// Converts the Number the formatter committed into a Float, which is the class the
				// model declares for these columns.
				Object value = ((JFormattedTextField) editorComponent).getValue();
				return new Float(((Number) value).floatValue());
			}

			@Override
			public boolean stopCellEditing()
			{
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;

				boolean formatCorrect = true;
				// Commas are taken as decimal points, so 8,5 is stored as 8.5.
				if (ftf.getText().indexOf(',') > -1)
				{
					ftf.setText(ftf.getText().replace(',', '.'));
				}

				// commitEdit can accept a value parsed from only the start of the text. The text
				// is therefore parsed again and must be consumed to its end: 8.5x parses as 8.5
				// but stops at index 3 of 4 and is rejected.
				try
				{
					ftf.commitEdit();
				}
				catch (ParseException ex)
				{
					formatCorrect = false;
				}
				if (formatCorrect)
				{
					ParsePosition pos = new ParsePosition(0);
					JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
					Format fmt = ((NumberFormatter) formatter).getFormat();
					fmt.parseObject(ftf.getText(), pos);
					formatCorrect = (pos.getIndex() == ftf.getText().length());
				}
				// A rejected value turns the border red and returns false, which keeps the cell in
				// edit mode.
				if (!formatCorrect)
				{
					editorComponent.setBorder(new LineBorder(Color.RED));
					return false;
				}
				return super.stopCellEditing();
			}
		});

	}

	/**
	 * addTableListener and removeTableListener bracket code that writes cells directly. Each add
	 * registers the listener once more, so the two calls must stay paired.
	 */
	public void addTableListener()
	{
		this.scoreTable.getModel().addTableModelListener(this.tableListener);
	}

	public void removeTableListener()
	{
		this.scoreTable.getModel().removeTableModelListener(this.tableListener);
	}

	/**
	 * Creates the table listener for cell changes.
	 */
	public void createTableListener()
	{
		// The listener reads the selected column, not the column named in the event. It therefore
		// only reacts while a cell is selected, as it is during user edits, and ignores changes
		// made while the selection is cleared.
		this.tableListener = new TableModelListener()
		{
			@Override
			public void tableChanged(TableModelEvent me)
			{
				// An edit in columns 3 to 16 pushes the row to the scoring panel. An edit of the
				// extra points in column 19 recomputes the row and saves without a question.
				int colnum = scoreTable.getSelectedColumn();
				if (colnum > 2 && colnum < 17)
				{
					updateScoresFromRow();
					matchPanel.refreshTable();
				}
				if (colnum == 19)
				{
					recalcRowTotal(scoreTable.getSelectedRow(), colnum);
					saveScores(false);
				}
			}
		};
		addTableListener();
	}

	public void updateScoresFromRow()
	{
			// Needs a selected row. The name in column 1 is resolved to an athlete and loaded into
			// the scoring panel and the shared match view. fillMatchInfo must run before the kata
			// and score string are set, because it resets both.
			String name1 = (String) scoreTable.getValueAt(scoreTable.getSelectedRow(), 1);
			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
			matchPanel.setName(name1);
			matchPanel.startRefresh();
			// fill match info on panel and frame
			fillMatchInfo(ath1, category, catEvent);
			if (this.kataMap.containsKey(ath1.getName())) {
				MainFrame.getInstance().getKatappMatch().setRedKata(this.kataMap.get(ath1.getName()).getName());
			}
			if (this.category.getType().equals("t")) {
				MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
			} else {
				MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
			}
			MainFrame.getInstance().getKatappMatch().setScoreInformation(otherScores[scoreTable.getSelectedRow()]);
		
		// Walks the seven pairs (3,4), (5,6) up to (15,16) as referees 1 to 7 and passes only
		// pairs with a nonzero value. For example, 8.0 in column 3 and 0 in column 4 records
		// referee 1 with 8.0 and 0 for the current round.
		int referee = 1;
		int row = scoreTable.getSelectedRow();
		for (int i = 3; i < 17; i += 2) {
			float scorered = 0f;
			float scoreblue = 0f;

			try {
				scorered = (Float) scoreTable.getValueAt(row, i);
				scoreblue = (Float) scoreTable.getValueAt(row, i + 1);
			} catch (Exception ex) {
				scorered = 0;
				scoreblue = 0;
			}

			if (scorered != 0f || scoreblue != 0f) {
				matchPanel.recordRoundScore(referee, scorered, scoreblue, roundIndex);
			}

			referee++;
		}
	}

	public void restoreSavedScores()
	{
			// Same preparation as updateScoresFromRow, but the panel is then filled from the row's
			// stored score string instead of the table cells.
			String name1 = (String) scoreTable.getValueAt(scoreTable.getSelectedRow(), 1);
			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
			matchPanel.setName(name1);
			matchPanel.startRefresh();
			// fill match info on panel and frame
			fillMatchInfo(ath1, category, catEvent);
			if (this.kataMap.containsKey(ath1.getName())) {
				MainFrame.getInstance().getKatappMatch().setRedKata(this.kataMap.get(ath1.getName()).getName());
			}
			if (this.category.getType().equals("t")) {
				MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
			} else {
				MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
			}
			
			MainFrame.getInstance().getKatappMatch().setScoreInformation(otherScores[scoreTable.getSelectedRow()]);
		int row = scoreTable.getSelectedRow();
		// The stored string of the selected row goes straight to the panel. The cells themselves
		// are not changed.
		matchPanel.loadScores(otherScores[row]);
	}

	public void chooseKata(int row, int column)
	{
		// Row and column are kept in fields because the dialog answers later through setLabels,
		// which hands them to setKata.
		this.pendingRow = row;
		this.pendingColumn = column;

		new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("kata.choose"), this, null, Integer.valueOf(0));
	}

	public void removeKata(int row, int column)
	{
		// Rows without a name are skipped. pointMatrix is synced first so that the extra points in
		// column 19 survive the rebuild, which reads them back from it. Totals and ranks are then
		// recomputed and saved without a question.
		String name1 = (String) this.scoreTable.getValueAt(row, 1);
		if (!name1.equals(""))
		{
			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);
			kataMap.remove(ath1.getName());
			syncPointMatrix();
			rebuildTableData();
			recalcAllTotals();
			saveScores(false);
		}
	}

	public void setKata(int row, int col, String id, String kata)
	{
		// The kata is stored under the resolved athlete name. The rest follows removeKata: sync,
		// rebuild, recompute and save.
		String name1 = (String) this.scoreTable.getValueAt(row, 1);
		if (!name1.equals(""))
		{
			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);
			this.kataMap.put(ath1.getName(), new StyleEntry(id, kata));

			// The boards change only when they exist, the control board shows an athlete with the
			// same id, and the new kata is not empty.
			if (MainFrame.getInstance().getScoreBoard() != null)
			{
				if (ath1.getId() == MainFrame.getInstance().getControlBoard().getAthlete().getId() && (!(kata == null || kata.equals(""))))
				{
					MainFrame.getInstance().getControlBoard().setKata(kata);
					MainFrame.getInstance().getScoreBoard().setKata(kata);
				}
			}
			syncPointMatrix();
			rebuildTableData();
			recalcAllTotals();
			saveScores(false);
		}
	}

	/**
	 * Sets up renderers
	 */
	public void setupRenderers()
	{
		// The class renderers stay on the table, but the per-column renderers for the name and
		// position columns are lost when setDataVector recreates the columns, so every rebuild
		// calls this again. The tie renderer is used only when the setting is on and counts exist.
		scoreTable.setDefaultRenderer(Integer.class, new RankCellRenderer());
		scoreTable.setDefaultRenderer(Float.class, new ScoreCellRenderer());
		if (AppSettings.getShowTieCounts().equals("true"))
		{
			if (this.tieCounts.size() > 0)
			{
				scoreTable.getColumnModel().getColumn(1).setCellRenderer(new TieSeedCellRenderer());
			}
		}
		if (AppSettings.getShowMatchNumbers().equals("true"))
		{
			if (this.matchNumbers != null && this.matchNumbers.size() > 0)
			{
				scoreTable.getColumnModel().getColumn(0).setCellRenderer(new MatchNumberCellRenderer());
			}
		}
	}

	/**
	 * Fills the table with the rows and values from the draw array.
	 */
	public void rebuildTableData()
	{
		// The listener is detached so that loading the new vector triggers neither score pushes
		// nor saves.
		if (this.tableListener != null)
		{
			removeTableListener();
		}
		if (rowData != null)
		{
			// The old vector is cleared before a new one is made. Anyone still holding the old
			// reference, for example from getRowData, now sees it empty.
			rowData.clear();
		}
		rowData = new Vector<Vector<Object>>();
		entryCount = firstNames.length;

		for (int j = 0; j < firstNames.length; j++)
		{
			Vector<Object> subvector = new Vector<Object>();
			subvector.add("" + (j + 1));
			subvector.add(firstNames[j] + " " + lastNames[j]);
			String numberandkatas = "";
			// Column 2 text is the competitor number (individuals only, when the setting is on)
			// followed by the kata name, both looked up by the abbreviated name.
			if (AppSettings.getShowCompetitorNumber().equals("true") && !category.getType().equals("t"))
			{
				numberandkatas = numberandkatas + CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(this.category, firstNames[j] + " " + lastNames[j], true)) + " ";
			}
			if (AppSettings.getShowKata().equals("true") && this.kataMap != null && this.kataMap.containsKey(DisplayNameUtil.abbreviatedName(this.category, firstNames[j] + " " + lastNames[j], true)))
			{
				numberandkatas = numberandkatas + this.kataMap.get(DisplayNameUtil.abbreviatedName(this.category, firstNames[j] + " " + lastNames[j], true)).getName();
			}

			subvector.add(numberandkatas);

			String sothersj = "";
			try
			{
				// If the score string array is shorter than the name arrays, the row simply stays
				// unscored.
				sothersj = this.otherScores[j];
			}
			catch (Exception e1)
			{
			}
			// Columns 3 to 20 start at 0, and the rank cell is added last.
			for (int i = 3; i < 21; i++)
			{
				subvector.add(0f);
			}
			if (sothersj != null)
			{
				if (!sothersj.equals(""))
				{
					// With three or more parsed values, the row ends up with the first value in
					// column 20, the second in 17 and the third in 18. Values from the fourth on
					// fill the judge columns 3 to 16 in order, fourteen at most, and any further
					// values are dropped.
					ArrayList<Float> scores = ScoreTablePanel2.parseBraceScores(sothersj);
					try
					{
						for (int i = 0; i < scores.size(); i++)
						{
							if (i > 2)
							{
								break;
							}
							switch (i)
							{
								case 0:
								{
									subvector.set(20, scores.get(i));
								}
								case 1:
								{
									subvector.set(17, scores.get(i));
								}
								case 2:
								{
									subvector.set(18, scores.get(i));
									break;
								}
								default:
							}
						}
						int startindex = 3;
						for (int i = 3; i < scores.size(); i++, startindex++)
						{
							if (startindex > 16)
							{
								break;
							}
							else
							{
								float score = scores.get(i);
								try
								{
									subvector.set(startindex, score);
								}
								catch (Exception e1)
								{
									e1.printStackTrace();
								}
							}
						}
					}
					catch (Exception e)
					{
					}
					scores.clear();
				}
			}

			// Extra points come from pointMatrix[j][7] and overwrite column 19.
			if (this.pointMatrix != null)
			{
				subvector.set(19, this.pointMatrix[j][7]);
			}

			// Column 21 starts empty, and recalcPlaces fills it.
			subvector.add(null);
			rowData.add(subvector);
		}
		// The selection is cleared before the model receives the new vector. After setDataVector
		// the renderers and widths have to be set again.
		scoreTable.clearSelection();
		tableModel.setDataVector(rowData, columnNames);
		scoreTable.repaint();

		setupRenderers();
		if (this.tableListener != null)
		{
			addTableListener();
		}
		setColumnWidths();
	}

	/**
	 * Recalculates the row for the specified column
	 */
	public void recalcRowTotal(int row, int column)
	{
		// The total is the partial sums plus the extra points, or just the extra points when the
		// sums are zero. For example, 15.0 + 14.5 with an extra of 0.001 gives 29.501, and sums of
		// 0 with an extra of 0.5 give 0.5.
		try
		{
			currentScore = this.computeSubtotal(row, false);
		}
		catch (Exception e)
		{
			currentScore = 0f;
		}
		float extra = this.getExtraScore(row);
		if (currentScore > 0f)
		{
			currentScore = currentScore + extra;
		}
		else
		{
			currentScore = extra;
		}

		rowData.get(row).set(20, currentScore);
		// The rank is cleared here and then recomputed for every row by recalcPlaces.
		rowData.get(row).set(21, null);

		// The selection is saved and cleared before setDataVector, so the listener, which reads
		// the selected column, ignores the change events this raises. restoreSelection reselects
		// the cell afterwards.
		saveSelection();
		scoreTable.clearSelection();
		tableModel.setDataVector(rowData, columnNames);
		scoreTable.repaint();
		setupRenderers();
		setColumnWidths();

		// All ranks are recomputed, because one changed total can move the places of the other
		// rows.
		recalcPlaces();

		restoreSelection();
	}

	/**
	 * Calculates the sum for the given row.
	 */
	public float computeSubtotal(int row, boolean log)
	{
		// Adds columns 17 and 18, each passed through NumberUtils.roundToTwoPlaces, and passes the
		// sum through it again. Extra points are not included; recalcRowTotal adds them. Any
		// failed cast returns 0.
		this.currentScore = 0f;

		try
		{
			this.currentScore = NumberUtils.roundToTwoPlaces((Float) scoreTable.getValueAt(row, 17)) + NumberUtils.roundToTwoPlaces((Float) scoreTable.getValueAt(row, 18));
			this.currentScore = NumberUtils.roundToTwoPlaces(currentScore);
		}
		catch (Exception e1)
		{
		}

		return currentScore;
	}

	public float getExtraScore(int row)
	{
		// Returns column 19 as a float, or 0 when the cell does not hold a Float.
		float extrascore = 0f;
		try
		{
			extrascore = (Float) scoreTable.getValueAt(row, 19);
		}
		catch (Exception e)
		{
			extrascore = 0f;
		}
		return extrascore;
	}

	/**
	 * Recalculates the row for the specified column for all rows.
	 */
	public void recalcAllTotals()
	{
		// Each call reloads the model and reranks every row, so the work grows with the square of
		// the row count.
		for (int i = 0; i < rowData.size(); i++)
		{
			recalcRowTotal(i, 3);
		}
	}

	/**
	 * Recalculates the places for all rows.
	 */
	public void recalcPlaces()
	{
		// A row with a total above zero gets a place from computePlace. Any other row gets null,
		// which shows as an empty rank and is skipped by every rank-based selection.
		float totalscore = 0f;

		for (int i = 0; i < rowData.size(); i++)
		{
			try
			{
				totalscore = (Float) this.scoreTable.getValueAt(i, 20);
			}
			catch (Exception e)
			{
				totalscore = 0;
			}
			if (totalscore > 0)
			{
				int place = 0;
				place = computePlace(totalscore, i);
				try
				{
					rowData.get(i).set(21, place);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				rowData.get(i).set(21, null);
			}
		}
	}

	public int computePlace(float totalscore, int row)
	{
		// The place is one plus the number of other positive totals that are higher, so equal
		// totals share a place: totals 32, 30 and 30 give places 1, 2 and 2. Each equal total then
		// goes through tieBreakPlace, which can move this row down one place per tied row that
		// wins the comparison.
		int place = 1;
		float totalscore_sum = computeSubtotal(row, false);
		float totalscoreother = 0f;
		for (int i = 0; i < rowData.size(); i++)
		{
			if (i != row)
			{
				try
				{
					totalscoreother = (Float) this.scoreTable.getValueAt(i, 20);
				}
				catch (Exception e)
				{
					totalscore = 0;
				}
				if (totalscoreother > 0)
				{
					if (totalscoreother > totalscore)
					{
						place++;
					}
					if (totalscoreother == totalscore)
					{
						// check Tie Break
						place = tieBreakPlace(place, totalscore, i, totalscore_sum, row);
					}
				}
			}
		}
		return place;
	}

	public Vector<Vector<Object>> buildReportRows()
	{
		// Turns every cell into an uppercase cleaned string for export. Null values, "0" and "0.0"
		// become empty text.
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j = 0; j < rowData.size(); j++)
		{
			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < rowData.get(j).size(); i++)
			{
				try
				{
					if (rowData.get(j).get(i) != null)
					{
						String valstr = NameCleaner.cleanSpacedNameUpper(rowData.get(j).get(i).toString());
						// The position column gets " #n" appended when a match number exists for
						// this pool and the one-based row.
						if (i == 0)
						{
							if (this.matchNumbers != null && this.matchNumbers.size() > 0)
							{
								//+1 because of offset
								int matchnumber = MatchLookup.findNumberByFieldPos(this.matchNumbers, this.poolNumber, 7, (j + 1));
								if (matchnumber > 0)
								{
									valstr = valstr + " #" + matchnumber;
								}
							}
						}
						// The name column loses its team bracket group and gains the tie count
						// when that is shown.
						if (i == 1)
						{
							if (category.getType().equals("t"))
							{
								valstr = TeamNameParser.removeBracketGroup(valstr);
							}
							try
							{
								if (AppSettings.getShowTieCounts().equals("true"))
								{
									if (this.tieCounts.size() > 0 && this.refCatId == 0)
									{
										// only when not referencing another category
										if (this.tieCounts.containsKey(DisplayNameUtil.abbreviatedName(this.category, rowData.get(j).get(i).toString(), true)))
										{
											valstr = valstr + " (*" + String.valueOf(this.tieCounts.get(DisplayNameUtil.abbreviatedName(this.category, rowData.get(j).get(i).toString(), true))) + ")";
										}
									}
								}

							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						if (valstr.equals("0") || valstr.equals("0.0"))
						{
							subvector.add("");
						}
						else
						{
							subvector.add(valstr);
						}
					}
					else
					{
						subvector.add("");
					}
				}
				catch (Exception e)
				{
					subvector.add("");
				}
			}
			rowdatareport.add(subvector);
		}
		return rowdatareport;
	}

	public Vector<Vector<Object>> buildDetailRows()
	{
		// Builds three cells per row: the position, the name with match number and tie count, and
		// an HTML table made from the row's score string.
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j = 0; j < rowData.size(); j++)
		{
			Vector<Object> subvector = new Vector<Object>();
			if (rowData.get(j).get(0) != null)
			{

				String valstr = NameCleaner.cleanSpacedNameUpper(rowData.get(j).get(0).toString());
				if (valstr.equals("0") || valstr.equals("0.0"))
				{
					subvector.add("");
				}
				else
				{
					subvector.add(valstr);
				}
			}
			else
			{
				subvector.add("");
			}
			if (rowData.get(j).get(1) != null)
			{
				String valstr = NameCleaner.cleanSpacedNameUpper(rowData.get(j).get(1).toString());
				if (this.matchNumbers != null && this.matchNumbers.size() > 0)
				{
					// +1 because of offset
					int matchnumber = MatchLookup.findNumberByFieldPos(this.matchNumbers, this.poolNumber, 7, (j + 1));
					if (matchnumber > 0)
					{
						valstr = valstr + " #" + matchnumber;
					}
				}
				try
				{
					if (AppSettings.getShowTieCounts().equals("true"))
					{
						if (this.tieCounts.size() > 0 && this.refCatId == 0)
						{
							// only when not referencing another category
							if (this.tieCounts.containsKey(DisplayNameUtil.abbreviatedName(this.category, rowData.get(j).get(1).toString(), true)))
							{
								valstr = valstr + " (*" + String.valueOf(this.tieCounts.get(DisplayNameUtil.abbreviatedName(this.category, rowData.get(j).get(1).toString(), true))) + ")";
							}
						}
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				if (valstr.equals("0") || valstr.equals("0.0"))
				{
					subvector.add("");
				}
				else
				{
					subvector.add(valstr);
				}
			}
			else
			{
				subvector.add("");
			}
			subvector.add(ScoreTablePanel2.buildHtmlTable(this.otherScores[j]));
			rowdatareport.add(subvector);
		}
		return rowdatareport;
	}

	public void saveScores(boolean showquestion)
	{
		// Hands the whole frame state to the inherited savePoolPoints. The flag is passed on as
		// its question flag.
		savePoolPoints(category, poolNumber, rowData, kataMap, showquestion, refCatId, this.countPool, this.otherScores, catEvent);
	}

	private String selectedRowsText()
	{
		// get the selected row numbers from table row selection
		String selstr = "";
		// Joins the selected rows, counted from zero, with dashes: rows 0, 2 and 3 give "0-2-3",
		// and no selection gives "".
		if (scoreTable.getSelectedRow() > -1)
		{
			for (int i = 0; i < scoreTable.getSelectedRows().length; i++)
			{
				if (i == 0)
				{
					selstr = selstr + scoreTable.getSelectedRows()[i];
				}
				else
				{
					selstr = selstr + "-" + scoreTable.getSelectedRows()[i];
				}
			}
		}
		else
		{
			return selstr;
		}
		return selstr;
	}

	/**
	 * Responds to button and menu actions.
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{

		// Commands are matched one after another by their translated or literal text, not in an
		// else chain, so every handler whose text matches runs. Handlers that act on the selected
		// row show a message when no row is selected.
		Object source = event.getSource();
		String cmd = event.getActionCommand();

		if (cmd.equals(Translator.translate("system.actualize")))
		{
			// Refresh closes this frame and lets DrawFactory build a new one for the same pool.
			this.closeWindow();
			DrawFactory.buildPoolDraw(this.category, "" + this.poolNumber, DrawOptionFormatter.currentDrawOption(), this.countPool);
		}

		if (source.equals(closeButton) || cmd.equals(Translator.translate("system.close2")))
		{
			closeWindow();
		}

		if (cmd.equals(Translator.translate("save.as.print.as")))
		{
			exportSimpleXml();
		}

		if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Rank"))
		{
			exportRankedXml();
		}
		// This command text is passed through translate once more before the comparison.
		if (cmd.equals(Translator.translate(Translator.translate("save.as.print.as") + " - Detailed Scores")))
		{
			exportDetailXml();
		}
		if (cmd.equals(Translator.translate("general.save")))
		{
			this.savePoolPoints(this.category, this.poolNumber, this.rowData, this.kataMap, true, this.refCatId, this.countPool, this.otherScores, catEvent);
		}

		if (cmd.equals(Translator.translate("sort.random")))
		{

			// Shuffling saves the new order, and totals and ranks are then recomputed.
			shuffleDraw();
			recalcAllTotals();

		}
		if (cmd.equals(Translator.translate("kata.choose")))
		{
			// The kata commands need a selected row that has a name.
			if (scoreTable.getSelectedRow() > -1)
			{
				if (scoreTable.getValueAt(scoreTable.getSelectedRow(), 1) != null && !scoreTable.getValueAt(scoreTable.getSelectedRow(), 1).equals(""))
				{
					int colnum = scoreTable.getSelectedColumn();
					int rownum = scoreTable.getSelectedRow();
					chooseKata(rownum, colnum);
				}
			}
			else
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("kata.remove")))
		{
			if (scoreTable.getSelectedRow() > -1)
			{
				if (scoreTable.getValueAt(scoreTable.getSelectedRow(), 1) != null && !scoreTable.getValueAt(scoreTable.getSelectedRow(), 1).equals(""))
				{
					int colnum = scoreTable.getSelectedColumn();
					int rownum = scoreTable.getSelectedRow();
					removeKata(rownum, colnum);
				}
			}
			else
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("manualdraw.change")))
		{
			if (scoreTable.getSelectedRow() > -1)
			{
				// Starts the drag swap. The selected row becomes the source, and the mouse release
				// handler picks the target.
				dragMode = true;
				this.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				dragSourceRow = scoreTable.getSelectedRow();
			}
			else
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		
		if (cmd.equals(Translator.translate("result.save.simple.all")))
		{
			saveAllResults(true);
		}

		/*
		 * Show results if select
		 */
		if (cmd.equals(Translator.translate("option.showpointsondraw")))
		{
			// Publishes the selected row's totals and details, including the last-technique
			// summary.
			if (scoreTable.getSelectedRow() > -1)
			{
				showScoreInfo(true);
			}
			else
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

		if (cmd.equals(Translator.translate("draw.showpair")))
		{
			if (scoreTable.getSelectedRow() > -1)
			{
					String name1 = (String) scoreTable.getValueAt(scoreTable.getSelectedRow(), 1);
					Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
					Athlete ath2 = new Athlete();
					
					// In a two-row pool the other row is the opponent, and row 0 is always passed
					// first, so row 0 takes the first side whichever row is selected. Larger pools
					// open the row alone against an empty athlete.
					if (scoreTable.getRowCount() == 2){
						if (scoreTable.getSelectedRow() == 0){
							ath2 = CompetitorFactory.resolveCompetitor(category, (String) scoreTable.getValueAt(1, 1), false);
							openShowFight(ath1, ath2, category, this, 0, 0, 0, 0, 0, 0, MatchIdCodec.encodeMatchIdPlain(category.getId(), poolNumber, 7, 1, 5));
						}else{
							ath2 = CompetitorFactory.resolveCompetitor(category, (String) scoreTable.getValueAt(0, 1), false);
							openShowFight(ath2, ath1, category, this, 0, 0, 0, 0, 0, 0, MatchIdCodec.encodeMatchIdPlain(category.getId(), poolNumber, 7, 1, 5));
						}
					}else{
						openShowFight(ath1, ath2, category, this, 0, 0, 0, 0, 0, 0, MatchIdCodec.encodeMatchIdPlain(category.getId(), poolNumber, 7, 1, 5));
					}
				
				
				// The board colours switch to the highlight colour only for pools that are not a
				// two-row pair.
				if (MainFrame.getInstance().getScoreBoard() != null){
					if (scoreTable.getRowCount() != 2){
						MainFrame.getInstance().getControlBoard().setColor(AppConstants.getHighlightColor());
						MainFrame.getInstance().getScoreBoard().setColor(AppConstants.getHighlightColor());
						MainFrame.getInstance().getControlBoard().refresh();
						MainFrame.getInstance().getScoreBoard().refresh();
					}
				}
				
				// Announces the performance with its one-based position, the row count and the
				// number of rows after it. Selecting the row at index 2 of 5 sends position 3 and
				// 2 rows left.
				ActionMessages.sendWinnerAction(this.category, "" + this.poolNumber, name1, "", scoreTable.getSelectedRow() + 1, firstNames.length, 1,
						"Point_List_Action", firstNames.length - (scoreTable.getSelectedRow() + 1), this.countPool, "Final;"+PointsUtils.checkFinalPool((scoreTable.getSelectedRow() + 1), firstNames.length,this.poolNumber,this.countPool));
				// fillMatchInfo resets the shared match view, so the kata and score string are set
				// after it.
				fillMatchInfo(ath1, category, catEvent);
				if (this.kataMap.containsKey(ath1.getName()))
				{
					MainFrame.getInstance().getKatappMatch().setRedKata(this.kataMap.get(ath1.getName()).getName());
				}
				if (this.category.getType().equals("t"))
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
				}
				else
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
				}
				
				// The stored score string is sent only when the row already has scores. Otherwise
				// the view receives an empty string.
				if (hasScores(scoreTable.getSelectedRow())){
					MainFrame.getInstance().getKatappMatch().setScoreInformation(otherScores[scoreTable.getSelectedRow()]);
				}else{
					MainFrame.getInstance().getKatappMatch().setScoreInformation("");
				}
				
				// reset the panel tables
				matchPanel.reset();
				matchPanel.setName(name1);
				matchPanel.startRefresh();
				
				// Starts a fresh match history for the row, then publishes its current totals
				// without the last-technique summary.
				this.recordMatch(ath1, ath2, scoreTable.getSelectedRow(), ScoreEventNames.kindOne);
				
				showScoreInfo(false);

				MainFrame.getInstance().showScoreBoard();
				// the kata chosen for this row (setKata) goes to the boards of the athlete shown
				MainFrame.getInstance().getControlBoard().setAthlete(ath1);
			}
			else
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

		/*
		 * Add names manually
		 */
		if (cmd.equals(Translator.translate("manualdrawadd.title")))
		{
			// The draw is saved before the manual-add dialog opens with this frame. setName is the
			// method that adds a row from a name string.
			savePoolPoints(this.category, this.poolNumber, this.rowData, this.kataMap, false, this.refCatId, this.countPool, this.otherScores,catEvent);
			new ManualDrawAdd(this.category, this);
		}

		/*
		 * Remove the selected name.
		 */
		if (cmd.equals(Translator.translate("load.nom.delete")))
		{
			// Saves first and asks for confirmation. It then removes the first row with exactly
			// that name, drops its kata entry and shifts the later score strings down one slot.
			// After saving, the frame is replaced by one that DrawFactory builds from storage.
			savePoolPoints(this.category, this.poolNumber, this.rowData, this.kataMap, false, this.refCatId, this.countPool, this.otherScores,catEvent);
			if (scoreTable.getSelectedRow() > -1)
			{
				String name1 = (String) this.scoreTable.getValueAt(scoreTable.getSelectedRow(), 1);
				if (!name1.equals(""))
				{
					int answer = DeleteDataDialog.confirm(Translator.translate("question.put.cat.together.indiv.delete") + " - " + name1, Translator.translate("general.attention"), this);
					if (answer == 0)
					{
						for (int j1 = 0; j1 < rowData.size(); j1++)
						{
							if (rowData.get(j1).get(0) != null)
							{
								if (rowData.get(j1).get(1).equals(name1))
								{
									rowData.remove(j1);
									if (this.kataMap.containsKey(name1))
									{
										this.kataMap.remove(name1);
									}
									// The last slot keeps its old value, so a, b, c with a removed
									// becomes b, c, c.
									System.arraycopy(this.otherScores, j1 + 1, this.otherScores, j1, (otherScores.length - 1) - j1);
									savePoolPoints(this.category, this.poolNumber, this.rowData, this.kataMap, false, this.refCatId, this.countPool, this.otherScores,catEvent);
									this.tableModel.fireTableDataChanged();
									break;
								}
							}
						}
						this.closeWindow();
						DrawFactory.buildPoolDraw(this.category, "" + this.poolNumber, DrawOptionFormatter.currentDrawOption(), this.countPool);
					}
				}
			}
		}

		if (cmd.equals("Tie Match"))
		{
			// Selects the rows of the first shared place. If more than one row is selected, they
			// are copied into a category named after this one plus Tie Match and the selected row
			// indices.
			selectTiedRows();
			if (this.scoreTable.getSelectedRowCount() > 1)
			{
				this.createRoundCopy(this.category.getName() + " Tie Match " + this.selectedRowsText(), 1);
			}
		}

		if (cmd.equals("Select Tie Match Manually"))
		{
			// Same copy, but using the rows the user selected.
			if (this.scoreTable.getSelectedRowCount() > 1)
			{
				this.createRoundCopy(this.category.getName() + " Tie Match " + this.selectedRowsText(), 1);
			}
			else
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

		if (cmd.equals("Copy selected Entries manually to next round"))
		{
			// The next round number comes from the current round and the name. promptNewRound then
			// lets the user confirm or edit the target category name.
			int nextround = CategoryHelper.getRoundCode(roundIndex, category.getName());
			if (catEvent.getMode() == 50)
			{
				nextround = CategoryRoundHelper.roundLimitFor(roundIndex, category.getName());
			}
			if (this.scoreTable.getSelectedRowCount() > 0)
			{
				if (catEvent.getMode() == 50)
				{
					this.promptNewRound(this.origCategory.getName() + " " + CategoryRoundHelper.levelOf(category.getName()) + " R" + nextround, "", this.nextPool);
				}
				else
				{
					this.promptNewRound(this.origCategory.getName() + " " + CategoryHelper.getLevelOfCategory(category.getName()) + " R" + nextround, "", this.nextPool);
				}
			}
			else
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

		if (cmd.equals("Copy to Next Round"))
		{
			// Asks for confirmation when any row has no value in column 3, and goes on only below
			// round 5 with a positive next round.
			int nextround = CategoryHelper.getRoundCode(roundIndex, category.getName());
			if (catEvent.getMode() == 50)
			{
				nextround = CategoryRoundHelper.roundLimitFor(roundIndex, category.getName());
			}

			boolean proceed = true;
			if(!this.allRowsScored()){
				int answer = DeleteDataDialog.confirm("Some athletes have no scores. Do you want to generate the next rounds?", Translator.translate("general.attention"), this);
				if (answer == 0){
					proceed = true;
				}else{
					proceed = false;
				}
			}
				
			if (proceed && roundIndex < 5 && nextround > 0)
			{
				try
				{
					// The reference ids and origCategory are read again from storage before naming
					// the target, so the copy is named after the current original category.
					this.refCatId = PointListDb.getGeneratedCatId(category);
				}
				catch (Exception e1)
				{
				}
				if (refCatId > 0)
				{
					catId = PointListDb.resolveGeneratedCatId(this.refCatId, this.category.getType());
					if (catId == 0)
					{
						catId = refCatId;
					}
				}
				else
				{
					catId = category.getId();
				}

				if (refCatId > 0)
				{
					origCategory = CategoryDao3.findByNumber(catId);
				}

				// Fewer than three rows skip round 4 and go straight to round 5. In mode 50, three
				// or four rows do the same.
				if (nextround == 4 && scoreTable.getRowCount() < 3)
				{
					nextround = 5;
				}
				if (catEvent.getMode() == 50 && nextround == 4 && (scoreTable.getRowCount() == 3 || scoreTable.getRowCount() == 4))
				{
					nextround = 5;
				}

				// Rounds below 4 copy the selected rows, or all rows when none is selected, into
				// "<original> <level> R<n>-G<pool>". Round 2 of pool 1 gives a name ending in
				// R2-G1.
				if (nextround < 4)
				{
					if (scoreTable.getSelectedRowCount() == 0)
					{
						selectAllRows();
					}
					if (this.scoreTable.getSelectedRowCount() > 0)
					{
						if (catEvent.getMode() == 50)
						{
							this.createRoundCopyWithNext(this.origCategory.getName() + " " + CategoryRoundHelper.levelOf(category.getName()) + " R" + nextround + "-G" + this.nextPool, this.nextPool, nextround);
						}
						else
						{
							this.createRoundCopyWithNext(this.origCategory.getName() + " " + CategoryHelper.getLevelOfCategory(category.getName()) + " R" + nextround + "-G" + this.nextPool, this.nextPool, nextround);
						}
					}

				}

				// For round 4, mode 50 selects ranks 1 to 4; if shared places make more than four
				// rows, the semi-finals are not generated. Other modes generate them directly.
				if (nextround == 4)
				{
					if (catEvent.getMode() == 50)
					{
						selectRanksUpTo(4);
						if (scoreTable.getSelectedRowCount() > 4)
						{
							new MessageDialog("Max. 4 Entries are allowed to proceed to Semi Finals. Please use Tie-Breaks!");
						}
						else
						{
							CategoryRoundHelper.generateSemiFinals(category, this.catEvent, origCategory);
						}
					}
					else
					{
						CategoryHelper.generateSemiFinals(category, this.catEvent, origCategory);
					}
				}
				// Round 5 builds the final category ending in R5-F. Pools of one or two rows
				// before round 4 copy exactly two ranked rows. Otherwise such pools copy the
				// single first place, and larger pools copy ranks 1 and 2. When shared places
				// change the selection count, the copy is skipped.
				if (nextround == 5)
				{
					if (this.scoreTable.getRowCount() > 0 && this.scoreTable.getRowCount() <= 2 && roundIndex < 4)
					{
						selectRanksUpTo(2);
						if (scoreTable.getSelectedRowCount() == 2)
						{
							if (catEvent.getMode() == 50)
							{
								this.createRoundCopyWithNext(this.origCategory.getName() + " " + CategoryRoundHelper.levelOf(category.getName()) + " R" + nextround + "-F", this.nextPool, nextround);
							}
							else
							{
								this.createRoundCopyWithNext(this.origCategory.getName() + " " + CategoryHelper.getLevelOfCategory(category.getName()) + " R" + nextround + "-F", this.nextPool, nextround);
							}
						}
					}
					else
					{
						// Select only the first place.
						if (this.scoreTable.getRowCount() > 0 && this.scoreTable.getRowCount() <= 2)
						{
							selectRanksUpTo(1);
							if (scoreTable.getSelectedRowCount() == 1)
							{
								if (catEvent.getMode() == 50)
								{
									this.createRoundCopyWithNext(this.origCategory.getName() + " " + CategoryRoundHelper.levelOf(category.getName()) + " R" + nextround + "-F", this.nextPool, nextround);
								}
								else
								{
									this.createRoundCopyWithNext(this.origCategory.getName() + " " + CategoryHelper.getLevelOfCategory(category.getName()) + " R" + nextround + "-F", this.nextPool, nextround);
								}
							}
						}

						if (this.scoreTable.getRowCount() > 2)
						{
							selectRanksUpTo(2);
							if (scoreTable.getSelectedRowCount() == 2)
							{
								if (catEvent.getMode() == 50)
								{
									this.createRoundCopyWithNext(this.origCategory.getName() + " " + CategoryRoundHelper.levelOf(category.getName()) + " R" + nextround + "-F", this.nextPool, nextround);
								}
								else
								{
									this.createRoundCopyWithNext(this.origCategory.getName() + " " + CategoryHelper.getLevelOfCategory(category.getName()) + " R" + nextround + "-F", this.nextPool, nextround);
								}
							}
						}
					}

				}

			}
		}

		if (cmd.equals("Show Ranking"))
		{
			// Builds an HTML ranking: a header with the category name, then the rows holding
			// places 1, 2, 3 and 4. Each place gets its own pass over the table, so tied rows
			// appear together in table order.
			closeAll();

			int fontsizeSM = ShowFightWindow.fallbackFontSize;
			try
			{
				fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
			}
			catch (NumberFormatException e1)
			{
			}
			if (this.scoreTable.getRowCount() > 4)
			{
				// Pools of more than four rows use half the configured font size, so 40 becomes
				// 20.
				fontsizeSM = (fontsizeSM / 2);
			}
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("<html>");
			strbuf.append("<table border=\"0\" cellpadding=5 cellspacing=5>");
			strbuf.append("<tr>");
			strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070>");
			strbuf.append("<b>");
			strbuf.append(category.getName().toUpperCase());
			strbuf.append("</b>");
			strbuf.append("</td>");
			strbuf.append("</tr>");
			strbuf.append("<tr>");
			strbuf.append("<td colspan=\"4\" >");
			strbuf.append("<hr>");
			strbuf.append("</td>");
			strbuf.append("</tr>");
			int foundresults = 0;
			int serachfor = 1;
			// Rows without a rank are skipped, and a rank cell is read as an Integer.
			for (int i = 0; i < this.scoreTable.getRowCount(); i++)
			{
				if (scoreTable.getValueAt(i, 21) != null)
				{
					if (!scoreTable.getValueAt(i, 21).toString().equals(""))
					{
						int place = (Integer) scoreTable.getValueAt(i, 21);
						if (place == serachfor)
						{
							strbuf.append("<tr>");
							strbuf.append("<td align=\"center\">");
							strbuf.append(PointsUtils.getFlagHtml(this.category, scoreTable.getValueAt(i, 1).toString(), true, fontsizeSM));
							strbuf.append("</td>");
							// In medal categories the place cell of the first table row gets the
							// highlight colour and every other row the secondary colour. The
							// colour follows the row index, not the place.
							if (this.category.getName().indexOf("Medal") > -1)
							{
								if (i == 0)
								{
									strbuf.append("<td align=\"center\" width=\"100px\" bgcolor=" + AppConstants.getHighlightColor() + ">");
								}
								else
								{
									strbuf.append("<td align=\"center\" width=\"100px\" bgcolor=" + ColorUtils.getSecondaryColor() + ">");
								}
							}
							else
							{
								strbuf.append("<td align=\"left\" width=\"100px\">");
							}
							strbuf.append(place + ".");
							strbuf.append("</td>");
							strbuf.append("<td align=\"left\">");
							if (this.category.getType().equals("t"))
							{
								strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(scoreTable.getValueAt(i, 1).toString())));
							}
							else
							{
								if (AppSettings.getFirstNameFirst().equals("true"))
								{
									if (AppSettings.getShortNames().equals("true"))
									{
										// Short and reordered name forms split the name at the
										// first "(". In this form a name without "(" is formatted
										// whole; the other forms assume a bracketed suffix.
										String rankname = scoreTable.getValueAt(i, 1).toString();
										if (rankname.indexOf("(") > -1)
										{
											strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
													+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
													.toUpperCase().trim());
										}
										else
										{
											strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(rankname)).toUpperCase().trim());
										}
									}
									else
									{
										strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
												+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
									}
								}
								else
								{
									if (AppSettings.getShortNames().equals("true"))
									{
										strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
												+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
									}
									else
									{

										strbuf.append(NameCleaner.cleanSpacedNameUpper(scoreTable.getValueAt(i, 1).toString()));
									}

								}
							}
							strbuf.append("</td>");
							strbuf.append("<td align=\"right\" width=\"100px\">");
							strbuf.append(truncateScore(scoreTable.getValueAt(i, 20).toString()));
							strbuf.append("</td>");
							strbuf.append("</tr>");
							// foundresults counts the rows listed for places 1 to 3. The place-4
							// pass below does not add to it.
							foundresults++;
						}
					}
				}
			}
			serachfor = 2;
			for (int i = 0; i < this.scoreTable.getRowCount(); i++)
			{
				if (scoreTable.getValueAt(i, 21) != null)
				{
					if (!scoreTable.getValueAt(i, 21).toString().equals(""))
					{
						int place = (Integer) scoreTable.getValueAt(i, 21);
						if (place == serachfor)
						{
							strbuf.append("<tr>");
							strbuf.append("<td align=\"center\">");
							strbuf.append(PointsUtils.getFlagHtml(this.category, scoreTable.getValueAt(i, 1).toString(), true, fontsizeSM));
							strbuf.append("</td>");
							if (this.category.getName().indexOf("Medal") > -1)
							{
								if (i == 0)
								{
									strbuf.append("<td align=\"center\" width=\"100px\" bgcolor=" + AppConstants.getHighlightColor() + ">");
								}
								else
								{
									strbuf.append("<td align=\"center\" width=\"100px\" bgcolor=" + ColorUtils.getSecondaryColor() + ">");
								}
							}
							else
							{
								strbuf.append("<td align=\"left\" width=\"100px\">");
							}
							strbuf.append(place + ".");
							strbuf.append("</td>");
							strbuf.append("<td align=\"left\">");

							if (this.category.getType().equals("t"))
							{
								strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(scoreTable.getValueAt(i, 1).toString())));
							}
							else
							{
								if (AppSettings.getFirstNameFirst().equals("true"))
								{
									if (AppSettings.getShortNames().equals("true"))
									{
										String rankname = scoreTable.getValueAt(i, 1).toString();
										if (rankname.indexOf("(") > -1)
										{
											strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
													+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
													.toUpperCase().trim());
										}
										else
										{
											strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(rankname)).toUpperCase().trim());
										}
									}
									else
									{

										strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
												+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
									}
								}
								else
								{
									if (AppSettings.getShortNames().equals("true"))
									{
										strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
												+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
									}
									else
									{

										strbuf.append(NameCleaner.cleanSpacedNameUpper(scoreTable.getValueAt(i, 1).toString()));
									}

								}
							}
							strbuf.append("</td>");
							strbuf.append("<td align=\"right\" width=\"100px\">");
							strbuf.append(truncateScore(scoreTable.getValueAt(i, 20).toString()));
							strbuf.append("</td>");
							strbuf.append("</tr>");

							foundresults++;
						}
					}
				}
			}
			serachfor = 3;
			for (int i = 0; i < this.scoreTable.getRowCount(); i++)
			{
				if (scoreTable.getValueAt(i, 21) != null)
				{
					if (!scoreTable.getValueAt(i, 21).toString().equals(""))
					{
						int place = (Integer) scoreTable.getValueAt(i, 21);
						if (place == serachfor)
						{
							strbuf.append("<tr>");
							strbuf.append("<td align=\"center\">");
							strbuf.append(PointsUtils.getFlagHtml(this.category, scoreTable.getValueAt(i, 1).toString(), true, fontsizeSM));
							strbuf.append("</td>");
							strbuf.append("<td align=\"left\" width=\"100px\">");
							strbuf.append(place + ".");
							strbuf.append("</td>");
							strbuf.append("<td align=\"left\">");
							if (this.category.getType().equals("t"))
							{
								strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(scoreTable.getValueAt(i, 1).toString())));
							}
							else
							{
								if (AppSettings.getFirstNameFirst().equals("true"))
								{
									if (AppSettings.getShortNames().equals("true"))
									{

										String rankname = scoreTable.getValueAt(i, 1).toString();
										if (rankname.indexOf("(") > -1)
										{
											strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
													+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
													.toUpperCase().trim());
										}
										else
										{
											strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(rankname)).toUpperCase().trim());
										}
									}
									else
									{

										strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
												+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
									}
								}
								else
								{
									if (AppSettings.getShortNames().equals("true"))
									{

										strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
												+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
									}
									else
									{

										strbuf.append(NameCleaner.cleanSpacedNameUpper(scoreTable.getValueAt(i, 1).toString()));
									}
								}
							}
							strbuf.append("</td>");
							strbuf.append("<td align=\"right\" width=\"100px\">");
							strbuf.append(truncateScore(scoreTable.getValueAt(i, 20).toString()));
							strbuf.append("</td>");
							strbuf.append("</tr>");

							foundresults++;

						}
					}
				}
			}

			// Place 4 uses a plain place cell without medal colours, as place 3 does.
			serachfor = 4;
			for (int i = 0; i < this.scoreTable.getRowCount(); i++)
			{
				if (scoreTable.getValueAt(i, 21) != null)
				{
					if (!scoreTable.getValueAt(i, 21).toString().equals(""))
					{

						int place = (Integer) scoreTable.getValueAt(i, 21);
						if (place == serachfor)
						{
							strbuf.append("<tr>");
							strbuf.append("<td align=\"center\">");
							strbuf.append(PointsUtils.getFlagHtml(this.category, scoreTable.getValueAt(i, 1).toString(), true, fontsizeSM));
							strbuf.append("</td>");
							strbuf.append("<td align=\"left\" width=\"100px\">");
							strbuf.append(place + ".");
							strbuf.append("</td>");
							strbuf.append("<td align=\"left\">");

							if (this.category.getType().equals("t"))
							{
								strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(scoreTable.getValueAt(i, 1).toString())));
							}
							else
							{
								if (AppSettings.getFirstNameFirst().equals("true"))
								{
									if (AppSettings.getShortNames().equals("true"))
									{

										String rankname = scoreTable.getValueAt(i, 1).toString();
										if (rankname.indexOf("(") > -1)
										{
											strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
													+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
													.toUpperCase().trim());
										}
										else
										{
											strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(rankname)).toUpperCase().trim());
										}
									}
									else
									{

										strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
												+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
									}
								}
								else
								{
									if (AppSettings.getShortNames().equals("true"))
									{

										strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
												+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
									}
									else
									{

										strbuf.append(NameCleaner.cleanSpacedNameUpper(scoreTable.getValueAt(i, 1).toString()));
									}
								}
							}
							strbuf.append("</td>");
							strbuf.append("<td align=\"right\" width=\"100px\">");
							strbuf.append(truncateScore(scoreTable.getValueAt(i, 20).toString()));
							strbuf.append("</td>");
							strbuf.append("</tr>");
						}
					}
				}
			}

			// When four rows were counted for places 1 to 3, which needs a shared place among
			// them, later places are listed from 5 upward. The loop stops as soon as foundresults
			// is below the place being searched.
			if (foundresults == 4)
			{
				for (int k = 5; k < 9; k++)
				{
					serachfor = k;
					for (int i = 0; i < this.scoreTable.getRowCount(); i++)
					{
						if (scoreTable.getValueAt(i, 21) != null)
						{
							if (!scoreTable.getValueAt(i, 21).toString().equals(""))
							{

								int place = (Integer) scoreTable.getValueAt(i, 21);
								if (place == serachfor)
								{
									strbuf.append("<tr>");
									strbuf.append("<td align=\"center\">");
									strbuf.append(PointsUtils.getFlagHtml(this.category, scoreTable.getValueAt(i, 1).toString(), true, fontsizeSM));
									strbuf.append("</td>");
									strbuf.append("<td align=\"left\" width=\"100px\">");
									strbuf.append(place + ".");
									strbuf.append("</td>");
									strbuf.append("<td align=\"left\">");

									if (this.category.getType().equals("t"))
									{
										strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(scoreTable.getValueAt(i, 1).toString())));
									}
									else
									{
										if (AppSettings.getFirstNameFirst().equals("true"))
										{
											if (AppSettings.getShortNames().equals("true"))
											{

												String rankname = scoreTable.getValueAt(i, 1).toString();
												if (rankname.indexOf("(") > -1)
												{
													strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(scoreTable.getValueAt(i, 1).toString()
															.substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
															+ " "
															+ scoreTable.getValueAt(i, 1).toString()
																	.substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
															.toUpperCase().trim());
												}
												else
												{
													strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(rankname)).toUpperCase().trim());
												}
											}
											else
											{

												strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(scoreTable.getValueAt(i, 1).toString()
														.substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
														+ " "
														+ scoreTable.getValueAt(i, 1).toString()
																.substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
														.toUpperCase().trim());
											}
										}
										else
										{
											if (AppSettings.getShortNames().equals("true"))
											{

												strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(scoreTable.getValueAt(i, 1).toString()
														.substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
														+ " "
														+ scoreTable.getValueAt(i, 1).toString()
																.substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
														.toUpperCase().trim());
											}
											else
											{

												strbuf.append(NameCleaner.cleanSpacedNameUpper(scoreTable.getValueAt(i, 1).toString()));
											}
										}
									}
									strbuf.append("</td>");
									strbuf.append("<td align=\"right\" width=\"100px\">");
									strbuf.append(truncateScore(scoreTable.getValueAt(i, 20).toString()));
									strbuf.append("</td>");
									strbuf.append("</tr>");
								}
							}
						}
					}
					if (foundresults < k)
					{
						break;
					}
				}
			}

			// With no ranks at all, the first nine rows are listed in table order, numbered 1 to
			// 9, without scores.
			if (foundresults == 0)
			{
				for (int i = 0; i < this.scoreTable.getRowCount(); i++)
				{
					if (i <= 8)
					{
						strbuf.append("<tr>");
						strbuf.append("<td align=\"center\">");
						strbuf.append(PointsUtils.getFlagHtml(this.category, scoreTable.getValueAt(i, 1).toString(), true, fontsizeSM));
						strbuf.append("</td>");
						if (this.category.getName().indexOf("Medal") > -1)
						{
							if (i == 0)
							{
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor=" + AppConstants.getHighlightColor() + ">");
							}
							else
							{
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor=" + ColorUtils.getSecondaryColor() + ">");
							}
						}
						else
						{
							strbuf.append("<td align=\"left\" width=\"100px\">");
						}
						strbuf.append(i + 1 + ".");
						strbuf.append("</td>");
						strbuf.append("<td align=\"left\">");
						if (this.category.getType().equals("t"))
						{
							strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(scoreTable.getValueAt(i, 1).toString())));
						}
						else
						{
							if (AppSettings.getFirstNameFirst().equals("true"))
							{
								if (AppSettings.getShortNames().equals("true"))
								{

									String rankname = scoreTable.getValueAt(i, 1).toString();
									if (rankname.indexOf("(") > -1)
									{
										strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
												+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
									}
									else
									{
										strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(rankname)).toUpperCase().trim());
									}
								}
								else
								{

									strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
											+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
											.toUpperCase().trim());
								}
							}
							else
							{
								if (AppSettings.getShortNames().equals("true"))
								{
									strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(scoreTable.getValueAt(i, 1).toString().substring(0, scoreTable.getValueAt(i, 1).toString().indexOf("(")))
											+ " " + scoreTable.getValueAt(i, 1).toString().substring(scoreTable.getValueAt(i, 1).toString().indexOf("("), scoreTable.getValueAt(i, 1).toString().length()))
											.toUpperCase().trim());
								}
								else
								{
									strbuf.append(NameCleaner.cleanSpacedNameUpper(scoreTable.getValueAt(i, 1).toString()));
								}
							}
						}
						strbuf.append("</td>");
						strbuf.append("<td align=\"right\" width=\"100px\">");
						strbuf.append(" ");
						strbuf.append("</td>");

						strbuf.append("</tr>");
					}
				}
			}

			strbuf.append("</table>");
			strbuf.append("</html>");

			// The flag for FrameFactory.showHtml is true only for an unranked pool of more than
			// four rows.
			if (foundresults == 0 && this.scoreTable.getRowCount() > 4)
			{
				FrameFactory.showHtml(this.category, strbuf.toString(), true);
			}
			else
			{
				FrameFactory.showHtml(this.category, strbuf.toString(), false);
			}
		}

		if (cmd.equals("Advantage"))
		{
			// Refused when the extra cell already holds a positive value. Otherwise 0.001 is
			// written to column 19, which lifts the row's total just above an equal total that has
			// no extra points.
			if (scoreTable.getSelectedRow() > -1)
			{
				float extravalue = this.getExtraScore(scoreTable.getSelectedRow());
				if (extravalue > 0)
				{
					new MessageDialog("Extra Score field is not emtpy! Please manually enter the extra score.");
				}
				else
				{
					// The listener is detached while the cell is set. The row is then recomputed
					// and saved here, whatever column is selected.
					int advrow = scoreTable.getSelectedRow();
					removeTableListener();
					scoreTable.setValueAt(Float.valueOf("0.001"), advrow, 19);
					addTableListener();
					recalcRowTotal(advrow, 19);
					saveScores(false);
				}
			}
			else
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

		if (cmd.equals("Restore saved Scores"))
		{
			// Restore first opens the row as show-pair does, which resets the panel, and then
			// reloads it from the stored score string.
			actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
			restoreSavedScores();
			matchPanel.refreshTable();
		}
		
		if (cmd.equals("Generate Random Scores"))
		{
			// Opens the selected row as updateScoresFromRow does. It then writes whole numbers
			// from 20 to 35 (nextInt(16) gives 0 to 15) into judge columns 3, 5, 7 and 9 and
			// pushes the row to the panel.
			if (scoreTable.getSelectedRow() > -1)
			{
				String name1 = (String) scoreTable.getValueAt(scoreTable.getSelectedRow(), 1);
				Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
				matchPanel.setName(name1);
				matchPanel.startRefresh();
				// fill match info on panel and frame
				fillMatchInfo(ath1, category, catEvent);
				if (this.kataMap.containsKey(ath1.getName())) {
					MainFrame.getInstance().getKatappMatch().setRedKata(this.kataMap.get(ath1.getName()).getName());
				}
				if (this.category.getType().equals("t")) {
					MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
				} else {
					MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
				}
				// For the second row of a two-row pool, the first row's string is also set as the
				// second score information.
				if (scoreTable.getSelectedRow() == 1 && scoreTable.getRowCount() == 2){
					MainFrame.getInstance().getKatappMatch().setScoreInformation2(otherScores[0]);
				}
				MainFrame.getInstance().getKatappMatch().setScoreInformation(otherScores[scoreTable.getSelectedRow()]);

				// Each setValueAt below also fires the table listener, because the selected column
				// still points at a cell.
				Random r = new Random();

				for (int i = 3; i < 11; i = i + 2) {
					scoreTable.setValueAt((float) (r.nextInt(16) + 20), scoreTable.getSelectedRow(), i);
				}

				updateScoresFromRow();
				matchPanel.refreshTable();
		}
		}
		
		
		if (cmd.equals(Translator.translate("winner_text"))){
			// Records the pair result of a two-row pool. With kindThree, recordMatch picks the
			// winner from the single row ranked 1.
			this.recordMatch(new Athlete(), new Athlete(), 0, ScoreEventNames.kindThree);
		}
	}

	private String truncateScore(String value)
	{
		// Cuts the text to its first five characters without rounding: 28.4567 gives 28.45, and
		// 123.456 gives 123.4.
		try
		{
			String scorestr = value;
			if (scorestr.length() > 5)
			{
				scorestr = scorestr.substring(0, 5);
			}
			value = scorestr;
		}
		catch (Exception e1)
		{
		}

		return value;
	}

	private void createRoundCopy(String title, int actpool)
	{
		// Copies with next round 0, so the new draw gets no extra points from seeds.
		createRoundCopyWithNext(title, actpool, 0);
	}

	private void createRoundCopyWithNext(String title, int actpool, int nextround)
	{
		// Rejects a title that fails InputValidator's check. Otherwise it creates the category by
		// copying this one when no category has that name, reloads it by name to get its id, and
		// moves the selected rows there. An existing category with that name is reused.
		System.out.println("Copy entries to: " + title);

		if (InputValidator.checkSqlQuotedTextReport(title, false, 250))
		{
			new MessageDialog(Translator.translate("valid.input.wrong"));
		}
		else
		{
			String catnewname = title;
			CategoryInfo catnew = new CategoryInfo();
			if (!CategoryCopier.hasCategoryNamed(catnewname))
			{
				CategoryCopier.copyCategorySaved(this.category, catnew, catnewname);
			}
			catnew = CategoryDao3.findByName(catnewname);

			this.moveToCategoryWithRound(catnew.getId(), this.category.getId(), actpool, nextround);
		}

	}

	/**
	 * Dialog PopUp with new Name
	 */
	private void promptNewRound(String title, String replacetext, int actpool)
	{
		// Offers the proposed name for editing in a three-button dialog.
		JPanel pmain = new JPanel();
		pmain.setLayout(new GridLayout(2, 1));

		final JLabel lname = new JLabel("Name of new round:");
		lname.setHorizontalAlignment(SwingConstants.LEFT);
		final JTextField tfname = new JTextField();

		pmain.add(lname);
		pmain.add(tfname);

		String newcatname = title;

		if (!replacetext.equals(""))
		{
			// replacetext is removed from the proposal only when the current category name
			// contains it.
			if (this.category.getName().indexOf(replacetext) > -1)
			{
				newcatname = newcatname.replace(replacetext, "");
			}
		}

		tfname.setText(newcatname);

		Object[] options1 =
		{ "Ok", "Select from list of categories", "Cancel" };
		int response = JOptionPane.showOptionDialog(null, pmain, newcatname, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options1, options1[0]);
		if (response == 0)
		{
			String catnameadd = tfname.getText().trim();

			// After Ok, modes 15 and 16 append " - Tie Match" unless the name already contains Tie
			// Match. The name is then validated, the category created if needed, and the selected
			// rows moved.
			if (catEvent.getMode() == 15 || catEvent.getMode() == 16)
			{
				if (catnameadd.indexOf("Tie Match") == -1)
				{
					catnameadd = catnameadd + " - Tie Match";
				}
			}

			if (InputValidator.checkQuotedTextReport(catnameadd, false, 250))
			{
				new MessageDialog(Translator.translate("valid.input.wrong"));
			}
			else
			{
				String catnewname = catnameadd;
				CategoryInfo catnew = new CategoryInfo();
				if (!CategoryCopier.hasCategoryNamed(catnewname))
				{
					CategoryCopier.copyCategorySaved(this.category, catnew, catnewname);
				}
				catnew = CategoryDao3.findByName(catnewname);

				this.moveToCategory(catnew.getId(), this.category.getId(), actpool);
			}
		}

		// The second button opens a category list. The chosen id comes back through showError.
		// Cancel or closing the dialog does nothing.
		if (response == 1)
		{
			new ReportLauncher(Translator.translate("point.list.create.new.category"), Translator.translate("statistics.cats"), this, this.category.getName(), Integer.valueOf(0));
		}
	}

	/**
	 * Creates a document from the draw table and the column names and writes it to the file.
	 */
	public void exportSimpleXml()
	{
		try
		{
			// The header is the name, "R1 G<pool>/<pools> (<rows>)" and the tatami text, for
			// example "Kata R1 G2/3 (8)" followed by the tatami. Referencing categories use only
			// the name and the tatami. A format dialog then picks the output.
			String header = this.category.getName() + " R1 G" + this.poolNumber + "/" + this.countPool + " (" + this.rowData.size() + ") " + this.getTatamiTitle();
			if (refCatId > 0)
			{
				header = this.category.getName() + " " + this.getTatamiTitle();
			}
			Document document = SimpleDataReport.buildFromVectorSkippingEmptyColumns(this.buildReportRows(), this.columnNames.toArray(), header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
			new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsDefaultFile, 2, Translator.translate("file.points.beginning") + this.category.getName() + "_Pool_" + this.poolNumber,
					null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Creates a document from the draw table and the column names and writes it to the file.
	 */
	public void exportRankedXml()
	{
		try
		{
			String header = this.category.getName() + " R1 G" + this.poolNumber + "/" + this.countPool + " (" + this.rowData.size() + ") " + this.getTatamiTitle();
			if (refCatId > 0)
			{
				header = this.category.getName() + " " + this.getTatamiTitle();
			}

			Vector<Vector<Object>> formatdata = this.buildReportRows();

			// Sorts by rank. A rank that does not parse, such as the empty text of an unranked
			// row, counts as 1000000, so those rows go last. Collections.sort is stable, so equal
			// ranks keep their table order.
			Collections.sort(formatdata, new Comparator()
			{
				public int compareRank(Vector<Object> v1, Vector<Object> v2)
				{
					Float val1 = Float.valueOf("0.0");
					Float val2 = Float.valueOf("0.0");
					try
					{
						val1 = Float.valueOf(v1.get(21).toString());
					}
					catch (NumberFormatException e)
					{
						val1 = Float.valueOf("1000000.0");
					}

					try
					{
						val2 = Float.valueOf(v2.get(21).toString());
					}
					catch (NumberFormatException e)
					{
						val2 = Float.valueOf("1000000.0");
					}

					return val1.compareTo(val2);
				}

				@Override
				public int compare(Object o1, Object o2)
				{
					return compareRank((Vector<Object>) o1, (Vector<Object>) o2);
				}
			});

			Document document = SimpleDataReport.buildFromVectorSkippingEmptyColumns(formatdata, this.columnNames.toArray(), header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
			new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsDefaultFile, 2, Translator.translate("file.points.beginning") + this.category.getName() + "_Pool_" + this.poolNumber,
					null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Creates a document from the draw table and the column names and writes it to the file.
	 */
	public void exportDetailXml()
	{
		try
		{
			// Writes a three-column report with each row's HTML score table and hands it to the
			// format dialog with a details stylesheet.
			String header = this.category.getName() + " R1 G" + this.poolNumber + "/" + this.countPool + " (" + this.rowData.size() + ") " + this.getTatamiTitle();
			if (refCatId > 0)
			{
				header = this.category.getName() + " " + this.getTatamiTitle();
			}
			Document document = SimpleDataReport.buildFromVectorWithHtml(this.buildDetailRows(), new String[]
			{ "", Translator.translate("main.menu.names"), "Scores" }, header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
			new FormatOptionDialog("simpledata.xml", "pointdraw-jjduo2024-details.xsl", 2, Translator.translate("file.points.beginning") + this.category.getName() + "_Pool_" + this.poolNumber,
					null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Creates a document from the draw table and the column names and writes it to the file.
	 */
	public void writeXmlFile(boolean sortbyrank)
	{
		try
		{
			// Builds and saves the same report as the exports but without the format dialog. The
			// flag applies the rank order.
			String header = this.category.getName() + " R1 G" + this.poolNumber + "/" + this.countPool + " (" + this.rowData.size() + ") " + this.getTatamiTitle();
			if (refCatId > 0)
			{
				header = this.category.getName() + " " + this.getTatamiTitle();
			}

			Vector<Vector<Object>> formatdata = this.buildReportRows();

			if (sortbyrank)
			{
				Collections.sort(formatdata, new Comparator()
				{
					public int compareRank(Vector<Object> v1, Vector<Object> v2)
					{
						Float val1 = Float.valueOf("0.0");
						Float val2 = Float.valueOf("0.0");
						try
						{
							val1 = Float.valueOf(v1.get(21).toString());
						}
						catch (NumberFormatException e)
						{
							val1 = Float.valueOf("1000000.0");
						}

						try
						{
							val2 = Float.valueOf(v2.get(21).toString());
						}
						catch (NumberFormatException e)
						{
							val2 = Float.valueOf("1000000.0");
						}

						return val1.compareTo(val2);
					}

					@Override
					public int compare(Object o1, Object o2)
					{
						return compareRank((Vector<Object>) o1, (Vector<Object>) o2);
					}
				});
			}

			Document document = SimpleDataReport.buildFromVectorSkippingEmptyColumns(formatdata, this.columnNames.toArray(), header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds a document from the draw table and the column names and returns it.
	 */
	public Document buildXmlDocument(boolean sortbyrank)
	{
		try
		{
			// Returns the document instead of saving it, or null when building fails.
			String header = this.category.getName() + " R1 G" + this.poolNumber + "/" + this.countPool + " (" + this.rowData.size() + ") " + this.getTatamiTitle();
			if (refCatId > 0)
			{
				header = this.category.getName() + " " + this.getTatamiTitle();
			}

			Vector<Vector<Object>> formatdata = this.buildReportRows();

			if (sortbyrank)
			{
				Collections.sort(formatdata, new Comparator()
				{
					public int compareRank(Vector<Object> v1, Vector<Object> v2)
					{
						Float val1 = Float.valueOf("0.0");
						Float val2 = Float.valueOf("0.0");
						try
						{
							val1 = Float.valueOf(v1.get(21).toString());
						}
						catch (NumberFormatException e)
						{
							val1 = Float.valueOf("1000000.0");
						}

						try
						{
							val2 = Float.valueOf(v2.get(21).toString());
						}
						catch (NumberFormatException e)
						{
							val2 = Float.valueOf("1000000.0");
						}

						return val1.compareTo(val2);
					}

					@Override
					public int compare(Object o1, Object o2)
					{
						return compareRank((Vector<Object>) o1, (Vector<Object>) o2);
					}
				});
			}

			return SimpleDataReport.buildFromVectorSkippingEmptyColumns(formatdata, this.columnNames.toArray(), header, "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public boolean checkSaved()
	{
		// Checks for stored team or individual entries of this category and pool, and tells the
		// user to save first when there are none.
		boolean saved = false;
		if (this.category.getType().equals("t"))
		{
			saved = PointListDb.hasTeamEntry(this.category.getId(), this.poolNumber);
		}
		else
		{
			saved = PointListDb.hasIndividualEntry(this.category.getId(), this.poolNumber);
		}
		if (!saved)
		{
			new MessageDialog(Translator.translate("draw.table.save.first"));
		}
		return saved;
	}

	/**
	 * Copies the extra points of each row into the point matrix.
	 */
	public void syncPointMatrix()
	{
		// Creates the matrix when it is missing, then copies column 19 of each row into index 7. A
		// rebuild reads index 7 back, so extra points typed into the table survive. Rows and
		// matrix rows must correspond by index.
		if (this.pointMatrix == null)
		{
			this.pointMatrix = new Float[firstNames.length][8];
		}
		for (int i = 0; i < this.rowData.size(); i++)
		{
			this.pointMatrix[i][7] = (Float) this.rowData.get(i).get(19);
		}
	}

	public boolean isDragMode()
	{
		return dragMode;
	}

	public void setDragMode(boolean dragmode)
	{
		dragMode = dragmode;
	}

	public void shuffleDraw()
	{
		// All four parallel arrays go to DrawUtils.shuffleColumns together after the extra points
		// are synced. The table is rebuilt from them and saved with the question flag set.
		syncPointMatrix();
		ArrayList<Object[]> items = new ArrayList<Object[]>();
		items.add(firstNames);
		items.add(lastNames);
		items.add(this.pointMatrix);
		items.add(this.otherScores);
		DrawUtils.shuffleColumns(items);
		this.rebuildTableData();
		items.clear();
		saveDraw();
	}

	public void swapRows(int index1, int index2)
	{
		// Swaps the names, all eight point values and the score string of two positions, then
		// rebuilds, recomputes and saves. Row indices from the view equal model indices because
		// sorting is off.
		syncPointMatrix();
		String vorhelper = firstNames[index1];
		String nachhelper = lastNames[index1];
		Float[] pointhelper = new Float[8];
		String sothershelper = this.otherScores[index1];

		for (int i = 0; i < 8; i++)
		{
			pointhelper[i] = pointMatrix[index1][i];
		}

		firstNames[index1] = firstNames[index2];
		lastNames[index1] = lastNames[index2];
		this.otherScores[index1] = this.otherScores[index2];

		for (int i = 0; i < 8; i++)
		{
			pointMatrix[index1][i] = pointMatrix[index2][i];
		}

		firstNames[index2] = vorhelper;
		lastNames[index2] = nachhelper;
		this.otherScores[index2] = sothershelper;
		for (int i = 0; i < 8; i++)
		{
			pointMatrix[index2][i] = pointhelper[i];
		}

		rebuildTableData();
		recalcAllTotals();
		saveDraw();
	}

	public void saveDraw()
	{
		// saveDraw and saveDrawQuietly differ only in the question flag passed to
		// savePoolPointsWithQuestion.
		savePoolPointsWithQuestion(this.category, this.poolNumber, this.rowData, this.kataMap, true, this.refCatId, this.countPool, this.otherScores, catEvent);
	}

	public void saveDrawQuietly()
	{
		savePoolPointsWithQuestion(this.category, this.poolNumber, this.rowData, this.kataMap, false, this.refCatId, this.countPool, this.otherScores, catEvent);
	}

	public void saveAllResults(boolean showmessage)
	{
		try
		{

			// Writes the final places of this pool as category results when the round allows it,
			// then sends a result action. Round and pool come from the category name, and mode 50
			// uses CategoryRoundHelper.
			int actround = CategoryHelper.getRoundFromCategory(category);
			int actpool = CategoryHelper.getGroupNumber(poolNumber, category.getName());
			if (catEvent.getMode() == 50)
			{
				actround = CategoryRoundHelper.roundOf(category);
				actpool = CategoryRoundHelper.parsePoolNumber(poolNumber, category.getName());
			}
			CategoryInfo origcat = null;
			// Evaluate the category to get the number of Rounds
			int entries = 0;
			// The reference ids are refreshed. origcat, where the results are written, is the
			// referenced original category or this one.
			try
			{
				this.refCatId = PointListDb.getGeneratedCatId(category);
			}
			catch (Exception e1)
			{
			}
			if (this.refCatId > 0)
			{
				this.catId = PointListDb.resolveGeneratedCatId(this.refCatId, this.category.getType());
				if (catId == 0)
				{
					this.catId = this.refCatId;
				}
			}
			else
			{
				this.catId = this.category.getId();
			}
			if (this.refCatId > 0)
			{
				origcat = CategoryDao3.findByNumber(this.catId);
			}
			else
			{
				origcat = category;
			}
			// The entries counted here are this category's own registrations. They decide the
			// round count and the placement list.
			entries = RegistrationQueries.countEntriesForCategory(category);
			int rounds = CategoryHelper.getFixedPoolCount(entries, this.category.getName());
			if (catEvent.getMode() == 50)
			{
				rounds = CategoryRoundHelper.roundsFor(entries);
			}
			ArrayList<Integer> resindex = CategoryHelper.buildPlacementList(actpool, actround, entries, category.getName());
			if (catEvent.getMode() == 50)
			{
				resindex = CategoryRoundHelper.buildPlacePoints(actpool, actround, entries, category.getName());
			}

			boolean checkresultnonfinal = true;
			String savedresults = Translator.translate("results.saved.list") + "\n";
			
			// Tie-match categories save results only in the last round. Other categories save from
			// round 4 on or in the last round.
			if (category.getName().indexOf("Tie Match")>-1)
			{
				checkresultnonfinal = false;
			}
			
			if ((checkresultnonfinal && actround > 3) || rounds == actround)
			{
				// The placement list gives a start rank, the first result place and a step. Each
				// pass looks for the next rank; a rank held by exactly one row is written, and
				// only then does the result place advance. With start rank 1, first place 5 and
				// step 1, ranks 1, 2, 2, 4 give rank 1 place 5, skip the shared rank 2, and give
				// rank 4 place 6.
				if (resindex.size() == 3)
				{
					int startrank = resindex.get(0);
					int startresult = resindex.get(1);
					int addtoresult = resindex.get(2);
					for (int i = 0; i < this.scoreTable.getRowCount(); i++)
					{
						int countrank_1 = this.countRank(startrank);
						int indexrank_1 = this.findRankRow(startrank);

						if (countrank_1 == 1)
						{
							// Any stored result for that place is deleted before the athlete is
							// saved. The place shown to the user comes from PlaceResolver.
							ResultQueries.deletePlaceResult(origcat, startresult);
							String name1 = (String) this.scoreTable.getValueAt(indexrank_1, 1);
							int place = startresult;
							int realplace = PlaceResolver.resolvePlace(place, 5, 43, 0);
							if (!name1.equals(""))
							{
								Athlete ath = CompetitorFactory.resolveCompetitor(origcat, name1, true);
								this.saveAthletePlaceSilently(ath, origcat, place, realplace);
								savedresults = savedresults + realplace + Translator.translate("general.place") + ": " + name1 + "\n";
							}
							entryCount++;
							startresult = startresult + addtoresult;
						}
						startrank++;
					}
				}
			}
			// The result action is sent even when nothing was saved.
			ActionMessages.sendResultAction(origcat);
			if (showmessage)
			{
				new MessageDialog(savedresults);
				// When nothing was saved, the results window opens at the original category.
				if (savedresults.equals(Translator.translate("results.saved.list") + "\n"))
				{
					ResultsFrame ergkat = new ResultsFrame();
					ergkat.selectCategory(origcat.getName());
				}
			}
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
			if (showmessage)
			{
				new MessageDialog(Translator.translate("error.save.data"));
			}
		}
	}

	private void moveToCategory(int catid, int catidold, int actpool)
	{
		this.moveToCategoryWithRound(catid, catidold, actpool, 0);
	}

	private void moveToCategoryWithRound(int catid, int catidold, int actpool, int nextround)
	{
		// Moves the selected rows into category catid and opens it as a new one-pool draw.
		MainFrame.getInstance().getLogger().info("Selected category: " + catid);
		CategoryInfo newcat = CategoryDao3.findByNumber(catid);
		// The target must pass CategoryCopier's type and name checks and be a different category
		// than this one.
		if (CategoryCopier.sameCategoryType(category, newcat) && CategoryCopier.sameCategoryName(category, newcat))
		{
			if (newcat.getId() != category.getId())
			{
				// A target already used in the event gets its settings updated to part type 5 and
				// this mode. Any other target gets the evaluation copied from this category.
				boolean catusedforevent = CategoryCopier.hasCategoryInVersion(newcat);
				if (catusedforevent)
				{
					CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getId(), EventData.getInstance().getNumber());
					catev.setPartType(5);
					catev.setMode(catEvent.getMode());
					CategoryDao2.updateEvent(catev);
					CategoryDao2.updateEventVersion(catev);
				}
				else
				{
					// Create Category if not existing.
					CategoryCopier.copyEvaluationWithDrawSubmode(this.category, newcat, 5, catEvent.getMode());
				}

				// Selected rows are walked from last to first. Only rows with a rank and a name
				// move, each with its registration and a seed.
				int[] selrows = this.scoreTable.getSelectedRows();
				ArrayList<Integer> seeding = new ArrayList<Integer>();
				for (int i = selrows.length - 1; i > -1; i--)
				{
					String name1 = (String) this.scoreTable.getValueAt(selrows[i], 1);
					int place = 0;
					if (scoreTable.getValueAt(selrows[i], 21) != null)
					{
						if (!scoreTable.getValueAt(selrows[i], 21).toString().equals(""))
						{
							place = (Integer) this.scoreTable.getValueAt(selrows[i], 21);
							if (catEvent.getMode() == 50)
							{
								// In mode 50 the place becomes i + 1, where i is the row's index
								// in the selection.
								place = i + 1;
							}
							if (!name1.equals(""))
							{
								Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
								RegistrationQueries.moveRegistration(newcat, category, ath, true);
								if (place > 0)
								{
									int newplace = place + 0;
									if (actpool % 2 == 1)
									{
										newplace = newplace + 10;
									}
									// The seed is the row total times 100, rounded, so 28.37 gives
									// 2837. Mode 50 adds the selection index times 1000000, so
									// index 1 gives 1002837.
									newplace = Math.round(((Float) this.scoreTable.getValueAt(selrows[i], 20)) * 100);
									if (catEvent.getMode() == 50)
									{
										newplace = newplace + (i * 10000 * 100);
									}
									if (!seeding.contains(newplace))
									{
										seeding.add(newplace);
									}

									if (!newcat.getType().equals("t"))
									{
										// Individuals are seeded by athlete id and teams by name.
										SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), newcat.getId(), ath.getId(), newplace);
									}
									else
									{
										SeedingQueries.setTeamSeed(EventData.getInstance().getNumber(), newcat.getId(), ath.getName(), newplace);
									}
								}
							}
						}
					}
				}

				try
				{
					// The target's participants are loaded in ascending order in the current draw
					// format, and the club suffix is appended to each last name.
					String format = DrawOptionFormatter.currentDrawOption();
					String preorder = "";
					String sort = "ASC";

					CategoryNames nomcat = ParticipantLoader.loadParticipants(newcat, format, false, false, sort, preorder);

					nomCount = nomcat.getFirstNames().length;

					nomFirstNames = nomcat.getFirstNames();
					nomLastNames = nomcat.getLastNames();
					nomOthers = nomcat.getClubs();

					int[] seed = nomcat.getSeeds();
					Float[][] score = new Float[nomCount][8];
					nomSothers = new String[nomOthers.length];
					try
					{
						for (int i = 0; i < nomLastNames.length; i++)
						{
							nomLastNames[i] = nomLastNames[i] + DrawOptionFormatter.clubOptionSuffix(format, nomOthers[i]);

							// place the seeds onto the points
							try
							{
								// For next rounds 1 to 3, each seed divided by 100 becomes the new
								// draw's extra points, so the earlier total carries over: 2837
								// gives 28.37. In mode 50, 1002837 gives 10028.37, which modulo
								// 10000 is 28.37.
								if (nextround > 0)
								{
									if (nextround < 4)
									{
										score[i][7] = seed[i] / 100f;
										if (catEvent.getMode() == 50 && score[i][7] > 10000f)
										{
											// reduce the big round numbers.
											score[i][7] = score[i][7] % 10000f;
										}
									}
								}
							}
							catch (Exception e1)
							{

							}
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}

					// The new frame opens visible as pool 1 of 1.
					PoolPointsDrawFrame pt = new PoolPointsDrawFrame(newcat, 1, nomFirstNames, nomLastNames, score, 1, true, nomSothers);
					if (catidold > 0)
					{
						// catidold is this category's id, so the new frame refers back to it in
						// its saves and titles.
						pt.setRefCatId(catidold);
					}
					// For rounds above 3 the new draw is shuffled and saved before its scores are
					// saved.
					if (nextround > 3)
					{
						pt.syncAndSave(true);
						pt.recalcAllTotals();
					}
					pt.saveScores(true);

					// In e-tournaments the user may copy the referee draw from this pool's match
					// id to pool 1 of the new category.
					if (EventData.getInstance().isEtournament())
					{
						// Copy Referee draw
						int answer = ConfirmDialog.confirm("Do you want to copy the referee draw to the new category?", Translator.translate("general.attention"), this);
						if (answer == 0)
						{
							String matchidold = MatchIdCodec.encodeMatchIdPlain(catidold, this.poolNumber, 7, 1, 5);
							String matchidnew = MatchIdCodec.encodeMatchIdPlain(newcat.getId(), 1, 7, 1, 5);
							RefereeDao.transferMatches(matchidold, matchidnew, newcat.getId(), 1, 5);
						}
					}

				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}
			}
			else
			{
				new MessageDialog(Translator.translate("category.part.action.error.cat.samename"));
			}
		}
		else
		{
			new MessageDialog(newcat.getName() + ": " + Translator.translate("cat.merge.split.error.notsametype"));
		}
	}

	/**
	 * Renderer for the score columns.
	 */
	public class ScoreCellRenderer extends JLabel implements TableCellRenderer
	{
		private static final long serialVersionUID = -1365600703901055556L;

		// Sets the opaque flag to true
		public ScoreCellRenderer()
		{
			// Opaque so that the background colours set per cell are painted.
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
		{
			try
			{
				if (value != null)
				{
					setText((value).toString());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Every property is reset on each call because one label instance paints all the Float
			// cells.
			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground());
			setBackground(table.getBackground());
			if (isSelected)
			{
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}

			try
			{
				// The even partner columns 4 to 18 show no text and the plain table colours, even
				// when selected.
				if (vColIndex == 4 || vColIndex == 6 || vColIndex == 8 || vColIndex == 10 || vColIndex == 12 || vColIndex == 14 || vColIndex == 16 || vColIndex == 18)
				{
					setText("");
					setForeground(table.getForeground());
					setBackground(table.getBackground());
				}
				// Positive values in columns 17, 18 and 20 get a green frame.
				if (vColIndex == 17 || vColIndex == 18 || vColIndex == 20)
				{
					if (value != null)
					{
						if ((Float) value > 0)
						{
							setBorder(new MatteBorder(2, 2, 2, 2, Color.GREEN));
						}
					}
				}

				try
				{
					// Totals show at most five characters, the same cut that truncateScore makes.
					if (vColIndex == 20)
					{
						if (this.getText().length() > 5)
						{
							this.setText(this.getText().substring(0, 5));
						}
					}
				}
				catch (Exception e)
				{

				}

			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}

			// The focused cell is yellow with black text, and its value is stored in focusScore.
			if (hasFocus)
			{
				setBackground(Color.yellow);
				setForeground(Color.black);
				try
				{
					focusScore = (Float) value;
				}
				catch (Exception e)
				{
				}
			}
			return this;
		}

		/**
		 * These empty overrides skip layout work and property events each time the label is used
		 * to paint a cell.
		 */
		@Override
		public void validate()
		{
		}

		@Override
		public void revalidate()
		{
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
		{
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
		{
		}

	}

	/**
	 * Frames positive ranks up to a limit in blue. The limit is 4 for more than four entries, 3
	 * for fewer than four, and 5 for exactly four. With six entries, ranks 1 to 4 are framed.
	 */
	public class RankCellRenderer extends JLabel implements TableCellRenderer
	{
		private static final long serialVersionUID = -1365600703901055556L;

		// Sets the opaque flag to true
		public RankCellRenderer()
		{
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
		{
			try
			{
				if (value != null)
				{
					setText((value).toString());
				}
				else
				{
					setText("");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground());
			setBackground(table.getBackground());
			if (isSelected)
			{
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}
			try
			{
				if (vColIndex == 21)
				{
					if (value != null)
					{
						// The limit is computed from the name array's length, so it follows adds
						// and removals only after the arrays change.
						int maxindex = 5;
						if (firstNames.length > maxindex - 1)
						{
							maxindex = maxindex - 1;
						}
						if (firstNames.length < maxindex - 1)
						{
							maxindex = maxindex - 2;
						}
						if ((Integer) value > 0 && (Integer) value <= maxindex)
						{
							setBorder(new MatteBorder(2, 2, 2, 2, Color.BLUE));
						}
					}
				}
			}
			catch (Exception e1)
			{
			}

			return this;
		}

		@Override
		public void validate()
		{
		}

		@Override
		public void revalidate()
		{
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
		{
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
		{
		}

	}

	/**
	 * Renderer for the name column, set only when tie counts are shown and exist. Names found in
	 * tieCounts by their abbreviated form get " (*n)" appended, but only when this category does
	 * not reference another.
	 */
	public class TieSeedCellRenderer extends JLabel implements TableCellRenderer
	{
		private static final long serialVersionUID = -1365600703901055556L;

		// Sets the opaque flag to true
		public TieSeedCellRenderer()
		{
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
		{
			try
			{
				if (value != null)
				{
					setText((value).toString());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground());
			setBackground(table.getBackground());
			if (isSelected)
			{
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}
			try
			{
				if (refCatId == 0)
				{
					if (tieCounts.containsKey(DisplayNameUtil.abbreviatedName(category, value.toString(), true)))
					{
						setText(value.toString() + " (*" + String.valueOf(tieCounts.get(DisplayNameUtil.abbreviatedName(category, value.toString(), true))) + ")");
					}
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return this;
		}

		@Override
		public void validate()
		{
		}

		@Override
		public void revalidate()
		{
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
		{
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
		{
		}

	}

	/**
	 * Renderer for the position column. It appends " #n" when MatchLookup finds a match number for
	 * this pool and the one-based row.
	 */
	public class MatchNumberCellRenderer extends JLabel implements TableCellRenderer
	{
		private static final long serialVersionUID = -1365600703901055556L;

		// Sets the opaque flag to true
		public MatchNumberCellRenderer()
		{
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
		{
			try
			{
				if (value != null)
				{
					setText((value).toString());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground());
			setBackground(table.getBackground());
			if (isSelected)
			{
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}
			try
			{
				if (matchNumbers != null)
				{
					// +1 because of offset
					int matchnumber = MatchLookup.findNumberByFieldPos(matchNumbers, poolNumber, 7, (rowIndex + 1));
					if (matchnumber > 0)
					{
						setText(value.toString() + " #" + matchnumber);
					}
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return this;
		}

		@Override
		public void validate()
		{
		}

		@Override
		public void revalidate()
		{
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
		{
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
		{
		}

	}

	/**
	 * Not needed
	 */
	@Override
	public void createScreenshot()
	{

	}

	/**
	 * Not needed
	 */
	@Override
	public void hideDialog()
	{

	}

	/**
	 * Receives the selected category id and moves the selected entries to it.
	 */
	@Override
	public void showError(String data)
	{
		try
		{
			// Receives the chosen category id as text and moves the selected rows there for
			// nextPool. Text that is not a number is only printed.
			int catid = Integer.parseInt(data);
			this.moveToCategory(catid, this.category.getId(), this.nextPool);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Receives the selected kata for a competitor.
	 */
	@Override
	public void setLabels(String id, String name)
	{
		// Uses the row and column stored earlier by chooseKata.
		this.setKata(pendingRow, pendingColumn, id, name);
	}

	/**
	 * Not needed
	 */
	@Override
	public void showTitle(String data)
	{

	}

	/**
	 * Not needed
	 */
	@Override
	public void showMessage(String data)
	{
	}

	/**
	 * Not needed
	 */
	@Override
	public void setStatus(String data)
	{

	}

	/**
	 * Receives the competitor data as a formatted string and adds it as new row in the draw.
	 */
	@Override
	public void setName(String data)
	{
		// data must hold the first and last name joined by three underscores. The table shows them
		// joined by a space.
		if (data != null)
		{
			if (!data.trim().equals(""))
			{
				try
				{
					Vector<Object> subvector = new Vector<Object>();
					subvector.add("" + (tableModel.getRowCount() + 1));
					subvector.add(data.replace("___", " "));
					subvector.add("");

					for (int i = 3; i < 21; i++)
					{
						subvector.add(0f);
					}
					subvector.add(null);

					this.rowData.addElement(subvector);

					// The arrays grow by one, with an empty score string for the new row.
					this.firstNames = ArrayUtils.append(this.firstNames, data.split("___")[0]);
					this.lastNames = ArrayUtils.append(this.lastNames, data.split("___")[1]);
					this.otherScores = ArrayUtils.append(this.otherScores, "");
					
					// The matrix is rebuilt at the new length from column 19 of rowData, which
					// already holds the new row's 0.
					this.pointMatrix = new Float[firstNames.length][8];
					for (int i = 0; i < this.rowData.size(); i++)
					{
						this.pointMatrix[i][7] = (Float) this.rowData.get(i).get(19);
					}

					// The rebuild recreates rowData from the arrays, and the result is saved
					// without a question.
					rebuildTableData();
					savePoolPoints(this.category, this.poolNumber, this.rowData, this.kataMap, false, this.refCatId, this.countPool, this.otherScores,catEvent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the table.
	 * 
	 * @return table
	 */
	public JXTable getTable()
	{
		return scoreTable;
	}

	public void setTable(JXTable ta)
	{
		this.scoreTable = ta;
	}

	public void disposeWindow()
	{
		// Like closeWindow, but without closeAll and without iconifying the desktop.
		if (matchPanel != null)
		{
			matchPanel.clearAndStop();
		}
		this.setVisible(false);
		this.dispose();
		MainFrame.getInstance().getDesktopFrame().refreshFrames();
	}

	/**
	 * Gets the row data
	 */
	public Vector<Vector<Object>> getRowData()
	{
		return rowData;
	}

	/**
	 * Sets the row data
	 */
	public void setRowData(Vector<Vector<Object>> rowdata)
	{
		// Only replaces the reference. The table shows the new vector after the next
		// setDataVector, such as the one in recalcRowTotal, and rebuildTableData replaces it again
		// from the arrays.
		this.rowData = rowdata;
	}

	/**
	 * Gets the base name used for the files of this pool.
	 * 
	 * @return file name
	 */
	public String getTitleBase()
	{
		return Translator.translate("file.points.beginning") + this.category.getName() + "_Pool_" + this.poolNumber;
	}

	public void closeWindow()
	{
		// Calls closeAll and clearAndStop on the scoring panel before disposing, then lets the
		// desktop refresh its frame list.
		this.closeAll();
		if (matchPanel != null)
		{
			matchPanel.clearAndStop();
		}
		this.setVisible(false);
		this.dispose();
		// With closeOnWinner set, the desktop frame is iconified as well.
		if (this.closeOnWinner)
		{
			MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.ICONIFIED);
		}
		MainFrame.getInstance().getDesktopFrame().refreshFrames();
	}

	private void saveSelection()
	{
		this.savedRow = scoreTable.getSelectedRow();
		this.savedColumn = scoreTable.getSelectedColumn();
	}

	private void restoreSelection()
	{
		// Restores only when both a row and a column were selected when the selection was saved.
		if (this.savedRow > -1 && this.savedColumn > -1)
		{
			scoreTable.changeSelection(savedRow, savedColumn, false, false);
		}
	}

	public synchronized void applyRemoteScores(String name, String sother)
	{
		// Applies a score string received for the competitor with the given name. The method is
		// synchronized and the listener is detached, so the cell writes neither push scores nor
		// save until the end.
		removeTableListener();
		int index = -1;
		try
		{
			for (int i = 0; i < this.scoreTable.getRowCount(); i++)
			{
				String name1 = (String) this.scoreTable.getValueAt(i, 1);
				if (name1.trim().equals(name.trim()))
				{
					try
					{
						scoreTable.setRowSelectionInterval(i, i);
					}
					catch (Exception e1)
					{
					}

					// Check if the rows has been already evaluated then ask to
					// overwrite or ignore.
					boolean savescores = false;
					// A row that already has scores asks before overwriting. Declining leaves it
					// unchanged, and the search goes on to later rows with the same name.
					if (this.hasScores(i))
					{
						int answer = DeleteDataDialog.confirm("Do you want to overwrite the scores for:\n "+name1, Translator.translate("general.attention"), this);
						if (answer == 0)
						{
							savescores = true;
						}
					}
					else
					{
						savescores = true;
					}
					if (savescores)
					{
						index = i;
						ArrayList<Float> scores = ScoreTablePanel2.parseBraceScores(sother);
						// Only strings with more than three values are applied. Value 1 goes to
						// column 17, value 2 to 18 and value 0 to 20, and from value 3 on the
						// values fill judge columns 3 to 16.
						if (scores.size() > 3)
						{
							try
							{
								float scoretotaltec = 0f;
								float scoretotalath = 0f;
								float scoretotal = 0f;
								try
								{
									scoretotaltec = scores.get(1);
									scoretotalath = scores.get(2);
									scoretotal = scores.get(0);

									rowData.get(i).set(17, scoretotaltec);
									rowData.get(i).set(18, scoretotalath);
									rowData.get(i).set(20, scoretotal);
								}
								catch (Exception e1)
								{
									e1.printStackTrace();
								}

								// The stored string is replaced, so later rebuilds parse the new
								// scores.
								this.otherScores[i] = sother;
								int startindex = 3;
								for (int j = 3; j < scores.size(); j++, startindex++)
								{
									if (startindex > 16)
									{
										break;
									}
									else
									{
										float score = scores.get(j);
										try
										{
											rowData.get(i).set(startindex, score);
										}
										catch (Exception e1)
										{
											e1.printStackTrace();
										}
									}
								}
							}
							catch (Exception e1)
							{
								e1.printStackTrace();
							}

							// recalcRowTotal replaces column 20 with the partial sums plus extra
							// points, so 15.0 and 14.5 with no extra give 29.5 whatever value 0
							// was.
							this.recalcRowTotal(i, 3);

							scores.clear();

							try
							{
								scoreTable.setRowSelectionInterval(i, i);
							}
							catch (Exception e1)
							{
							}

							// Publishes the new totals as the show-points command does.
							actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("option.showpointsondraw")));
							MainFrame.getInstance().getKatappMatch().setScoreInformation(otherScores[i]);

							if (scoreTable.getRowCount() == 2 && i == 1 && category.getName().indexOf("Medal Match") > -1)
							{
								int akarank = 0;
								int aorank = 0;

								if (scoreTable.getValueAt(0, 21) != null)
								{
									if (!scoreTable.getValueAt(0, 21).toString().equals(""))
									{
										akarank = (Integer) scoreTable.getValueAt(0, 21);
									}
								}

								if (scoreTable.getValueAt(1, 21) != null)
								{
									if (!scoreTable.getValueAt(1, 21).toString().equals(""))
									{
										aorank = (Integer) scoreTable.getValueAt(1, 21);
									}
								}

								System.out.println("check rank: " + akarank + " " + aorank);

								String nameaka = (String) scoreTable.getValueAt(0, 1);
								String valueAt = (String) scoreTable.getValueAt(1, 1);


							}
						}
						// Two winner actions are sent for the row, the second marking the
						// performance as finished. The score is then recorded into the match
						// history, and the search stops.
						ActionMessages.sendWinnerAction(this.category, "" + this.poolNumber, name1, "", i + 1, firstNames.length, 1,
								"Point_List_Action", firstNames.length - (i + 1), this.countPool,"Final;"+PointsUtils.checkFinalPool((i + 1), firstNames.length,this.poolNumber,this.countPool));
						ActionMessages.sendWinnerAction(this.category,""+this.poolNumber,name1,"",i + 1,firstNames.length,1,"Point_List_Action_Match_Finish",firstNames.length-(i+1),this.countPool,"Final;"+PointsUtils.checkFinalPool((i + 1), firstNames.length,this.poolNumber,this.countPool));
						this.recordMatch(new Athlete(), new Athlete(), i, ScoreEventNames.kindTwo);
						break;
					}
				}
			}
			// Runs even when no row matched. The table is redrawn and saved before the listener is
			// added back.
			tableModel.fireTableDataChanged();
			this.saveScores(false);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		addTableListener();
	}

	public void updateOtherScores(String name, String sother)
	{
		// Stores the string for every row whose name equals the given one, either in full or up to
		// its first parenthesis, so "Ann Lee" matches "Ann Lee (ABC)". Only the stored string
		// changes, not the cells.
		for (int i = 0; i < this.scoreTable.getRowCount(); i++)
		{
			String name1 = (String) this.scoreTable.getValueAt(i, 1);
			String name2 = "" + name1;
			if (name2.indexOf("(") > -1)
			{
				name2 = name2.substring(0, name2.indexOf("("));
			}

			if (name.trim().equals(name1.trim()) || name2.trim().equals(name.trim()))
			{
				this.otherScores[i] = sother;
			}
		}
	}

	public boolean hasScores(int row)
	{
		// True when column 3, 4, 5 or 6 is positive or the row has a non-empty score string.
		float scored1 = (Float) this.scoreTable.getValueAt(row, 3);
		float scored2 = (Float) this.scoreTable.getValueAt(row, 4);
		float scoredb1 = (Float) this.scoreTable.getValueAt(row, 5);
		float scoredb2 = (Float) this.scoreTable.getValueAt(row, 6);
		if (scored1 > 0 || scored2 > 0 || scoredb1 > 0 || scoredb2 > 0)
		{
			return true;
		}
		else
		{
			if (this.otherScores[row] == null || this.otherScores[row].equals(""))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}

	public boolean allRowsScored()
	{
		// True when every row has a positive value in column 3. An empty table gives true.
		float scored1 = 0f;
		for (int i = 0; i < this.scoreTable.getRowCount(); i++){
			scored1 = (Float) this.scoreTable.getValueAt(i, 3);
			if (scored1 > 0){
			}else{
				return false;
			}
		}
		return true;
	}

	/**
	 * Gets the category info for the panel
	 */
	@Override
	public CategoryInfo getPanel()
	{
		return this.category;
	}

	private int tieBreakPlace(int place, float totalscore, int i, float totalscore_sum, int row)
	{
		// Breaks a tie only when both rows' score strings contain "[" and parse to lists of the
		// same length. The lists are compared in order and the first difference decides; equal
		// lists leave the place unchanged.
		if (this.otherScores[i] != null)
		{
			if (this.otherScores[i].indexOf("[") > -1)
			{
				if (this.otherScores[row] != null)
				{
					if (this.otherScores[row].indexOf("[") > -1)
					{
						ArrayList<Float> scorestiesother = ScoreTablePanel2.parseBracketScores(this.otherScores[i]);
						ArrayList<Float> scoresties = ScoreTablePanel2.parseBracketScores(this.otherScores[row]);
						if (scorestiesother.size() == scoresties.size())
						{
							// A higher value in the other row moves this row down one place, and a
							// lower one leaves it. So [9.1, 8.7] here against [9.1, 8.9] there
							// moves this row down.
							for (int j = 0; j < scorestiesother.size(); j++)
							{
								if (scorestiesother.get(j) > scoresties.get(j))
								{
									place++;
									break;
								}
								else
								{
									if (scorestiesother.get(j) < scoresties.get(j))
									{
										break;
									}
									else
									{
										if (scorestiesother.get(j) == scoresties.get(j))
										{
											continue;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return place;
	}

	public void selectRanksUpTo(int count)
	{
		// Select the table rows with place <= count
		scoreTable.clearSelection();
		// Replaces the selection with the rows whose rank is at most count. Unranked rows are
		// never selected, and shared ranks can select more rows than count.
		for (int i = 0; i < this.scoreTable.getRowCount(); i++)
		{
			if (scoreTable.getValueAt(i, 21) != null)
			{
				if (!scoreTable.getValueAt(i, 21).toString().equals(""))
				{
					int place = (Integer) this.scoreTable.getValueAt(i, 21);
					if (place <= count)
					{
						scoreTable.addRowSelectionInterval(i, i);
					}
				}
			}
		}
	}

	public void selectAllRows()
	{
		// Select all the rows
		scoreTable.clearSelection();
		for (int i = 0; i < this.scoreTable.getRowCount(); i++)
		{
			scoreTable.addRowSelectionInterval(i, i);
		}
	}

	public void selectRanksFrom(int count)
	{
		// Select the table rows with place >= count
		scoreTable.clearSelection();
		// Same as selectRanksUpTo, but for ranks of at least count.
		for (int i = 0; i < this.scoreTable.getRowCount(); i++)
		{
			if (scoreTable.getValueAt(i, 21) != null)
			{
				if (!scoreTable.getValueAt(i, 21).toString().equals(""))
				{
					int place = (Integer) this.scoreTable.getValueAt(i, 21);
					if (place >= count)
					{
						scoreTable.addRowSelectionInterval(i, i);
					}
				}
			}
		}
	}

	public void selectRanks(ArrayList<Integer> ranks)
	{
		// Select the table rows with the specified ranks
		scoreTable.clearSelection();
		// Same, for ranks contained in the given list.
		for (int i = 0; i < this.scoreTable.getRowCount(); i++)
		{
			if (scoreTable.getValueAt(i, 21) != null)
			{
				if (!scoreTable.getValueAt(i, 21).toString().equals(""))
				{
					int place = (Integer) this.scoreTable.getValueAt(i, 21);
					if (ranks.contains(place))
					{
						scoreTable.addRowSelectionInterval(i, i);
					}
				}
			}
		}
	}

	public int countRank(int rank)
	{
		// Counts the rows holding the rank and leaves exactly those rows selected, replacing the
		// previous selection.
		int rankcounter = 0;
		// Select the table rows with place == rank and count them
		scoreTable.clearSelection();
		for (int i = 0; i < this.scoreTable.getRowCount(); i++)
		{
			if (scoreTable.getValueAt(i, 21) != null)
			{
				if (!scoreTable.getValueAt(i, 21).toString().equals(""))
				{
					int place = (Integer) this.scoreTable.getValueAt(i, 21);
					if (place == rank)
					{
						scoreTable.addRowSelectionInterval(i, i);
						rankcounter++;
					}
				}
			}
		}
		return rankcounter;
	}

	public int findRankRow(int rank)
	{
		// Returns the first row holding the rank, or 0 when none does, and clears the selection.
		// saveAllResults and recordMatch call it only after countRank found exactly one such row.
		int rankcounter = 0;
		scoreTable.clearSelection();
		for (int i = 0; i < this.scoreTable.getRowCount(); i++)
		{
			if (scoreTable.getValueAt(i, 21) != null)
			{
				if (!scoreTable.getValueAt(i, 21).toString().equals(""))
				{
					int place = (Integer) this.scoreTable.getValueAt(i, 21);
					if (place == rank)
					{
						rankcounter = i;
						break;
					}
				}
			}
		}
		return rankcounter;
	}

	public int getRankAt(int index)
	{
		// Returns the row's rank, or 0 when it is empty. It clears the selection, and an index out
		// of range is printed and gives 0.
		int rank = 0;
		try
		{
			scoreTable.clearSelection();
			if (scoreTable.getValueAt(index, 21) != null)
			{
				if (!scoreTable.getValueAt(index, 21).toString().equals(""))
				{
					rank = (Integer) this.scoreTable.getValueAt(index, 21);
				}
				else
				{
					rank = 0;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rank;
	}

	public float getPointsAt(int index)
	{
		// Returns the value of column 3 for the row, not its total, and also clears the selection.
		float rank = 0f;
		try
		{
			scoreTable.clearSelection();
			if (scoreTable.getValueAt(index, 3) != null)
			{
				if (!scoreTable.getValueAt(index, 3).toString().equals(""))
				{
					rank = (Float) this.scoreTable.getValueAt(index, 3);
				}
				else
				{
					rank = 0f;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rank;
	}

	public void selectTiedRows()
	{
		// Select the table rows of the first place shared by more than one row.
		scoreTable.clearSelection();
		// Scans rows in table order and selects all rows of the first rank held by more than one
		// row, so ranks 2, 1, 2 select rows 0 and 2. Nothing is selected when no rank is shared.
		for (int i = 0; i < this.scoreTable.getRowCount(); i++)
		{
			if (scoreTable.getValueAt(i, 21) != null)
			{
				if (!scoreTable.getValueAt(i, 21).toString().equals(""))
				{
					int place = (Integer) this.scoreTable.getValueAt(i, 21);
					int countplace = 1;
					for (int j = 0; j < this.scoreTable.getRowCount(); j++)
					{
						if (j != i)
						{
							if (scoreTable.getValueAt(j, 21) != null)
							{
								if (!scoreTable.getValueAt(j, 21).toString().equals(""))
								{
									int placenew = (Integer) this.scoreTable.getValueAt(j, 21);
									if (placenew == place)
									{
										countplace++;
										break;
									}
								}
							}
						}
					}
					if (countplace > 1)
					{
						for (int j = 0; j < this.scoreTable.getRowCount(); j++)
						{
							if (scoreTable.getValueAt(j, 21) != null)
							{
								if (!scoreTable.getValueAt(j, 21).toString().equals(""))
								{
									int placenew = (Integer) this.scoreTable.getValueAt(j, 21);
									if (placenew == place)
									{
										scoreTable.addRowSelectionInterval(j, j);
									}
								}
							}
						}
						return;
					}
				}
			}
		}
	}

	public int getRefCatId()
	{
		return refCatId;
	}

	public void setRefCatId(int catidold)
	{
		// Used on the frame opened for a new round to point it at the category the rows came from.
		this.refCatId = catidold;
	}

	public void fillMatchInfo(Athlete ath1, CategoryInfo cat, CompetitionSettings catevent)
	{
		// Resets the shared match view and fills its first side with this athlete, leaving the
		// second side blank.
		MainFrame.getInstance().getKatappMatch().reset();
		MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getName());
		if (!cat.getType().equals("t"))
		{
			if (AppSettings.getShowCompetitorNumber().equals("true"))
			{
				// For individuals with an id, and when numbers are shown, the number comes from
				// CompetitorNumberCache parsed as an int. In every other case the athlete id is
				// shown instead.
				if (ath1.getId() > 0)
				{
					MainFrame.getInstance().getKatappMatch().setRedNumber(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath1.getName())));
				}
				else
				{
					MainFrame.getInstance().getKatappMatch().setRedNumber(ath1.getId());
				}
				MainFrame.getInstance().getKatappMatch().setBlueNumber(0);
			}
			else
			{
				MainFrame.getInstance().getKatappMatch().setRedNumber(ath1.getId());
				MainFrame.getInstance().getKatappMatch().setBlueNumber(0);
			}
		}
		else
		{
			MainFrame.getInstance().getKatappMatch().setRedNumber(ath1.getId());
			MainFrame.getInstance().getKatappMatch().setBlueNumber(0);
		}
		MainFrame.getInstance().getKatappMatch().setRedName(ath1.getName());
		MainFrame.getInstance().getKatappMatch().setBlueName("");
		Club veraka = new Club();
		Country nataka = new Country();
		// Club and country are looked up only for athletes with an id. Otherwise empty objects
		// supply their names.
		if (ath1.getId() > 0)
		{
			veraka = ClubQueries.findClubByNumber(ath1.getClubId());
			nataka = NationDao.findNationById(veraka.getNationId());
		}
		MainFrame.getInstance().getKatappMatch().setRedClub(veraka.getName());
		MainFrame.getInstance().getKatappMatch().setRedCountry(nataka.getName());
		MainFrame.getInstance().getKatappMatch().setBlueClub("");
		MainFrame.getInstance().getKatappMatch().setBlueCountry("");
		// Kata and score information are reset here, so callers set them after this call.
		MainFrame.getInstance().getKatappMatch().setRedKata("-");
		MainFrame.getInstance().getKatappMatch().setBlueKata("-");
		MainFrame.getInstance().getKatappMatch().setActRound(this.roundIndex);
		MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getName());
		MainFrame.getInstance().getKatappMatch().setScoreInformation("");
		MainFrame.getInstance().getKatappMatch().setDrawSubMode(catevent.getPartType());
		MainFrame.getInstance().getKatappMatch().setDrawMode(catevent.getMode());
	}

	public void selectRowLater(int selrow)
	{
		// selrow is one-based. The work is queued on the event thread so it runs after pending
		// events; it then selects the row and opens it as show-pair does. An index out of range is
		// ignored.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					scoreTable.setRowSelectionInterval(selrow - 1, selrow - 1);
					actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
				}
				catch (Exception e1)
				{
					// nothing
				}
			}
		});
	}

	public void selectRowAndRefresh(int selrow)
	{
		// Same queueing, but it only resets the scoring panel to the row's name.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					scoreTable.setRowSelectionInterval(selrow - 1, selrow - 1);
					String name1 = (String) scoreTable.getValueAt(scoreTable.getSelectedRow(), 1);
					matchPanel.reset();
					matchPanel.setName(name1);
					matchPanel.startRefresh();
				}
				catch (Exception e1)
				{
					// nothing
				}
			}
		});

	}

	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel)
	{

	}

	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints)
	{

	}

	@Override
	public void checkCloseOnWinner()
	{
		try
		{
			// Closes the frame only when closeOnWinner is set. Errors are ignored.
			if (closeOnWinner)
			{
				this.closeWindow();
			}
		}
		catch (Exception e1)
		{
		}

	}

	/**
	 * Shuffles the draw, rebuilds the table and saves it.
	 */
	public void syncAndSave(boolean checksavequestion)
	{
		// Same as shuffleDraw, but the flag chooses between saveDraw and saveDrawQuietly.
		syncPointMatrix();
		ArrayList<Object[]> items = new ArrayList<Object[]>();
		items.add(firstNames);
		items.add(lastNames);
		items.add(this.pointMatrix);
		items.add(this.otherScores);
		DrawUtils.shuffleColumns(items);
		this.rebuildTableData();
		items.clear();
		if (checksavequestion)
		{
			saveDraw();
		}
		else
		{
			saveDrawQuietly();
		}
	}

	private void showScoreInfo(boolean showlasttechniquedetsils)
	{
		// Publishes the selected row's total, cut to five characters, with its rank appended as
		// "<br>(n)".
		String totalscore = "";
		if (scoreTable.getValueAt(scoreTable.getSelectedRow(), 20) != null)
		{
			totalscore = truncateScore(scoreTable.getValueAt(scoreTable.getSelectedRow(), 20).toString());
		}
		String totalscore2 = "";
		// In a two-row pool the other row's total and rank are sent along, and row 0 is always the
		// first argument to publishResult.
		if (scoreTable.getRowCount() == 2)
		{
			try
			{
				if (scoreTable.getSelectedRow() == 0)
				{
					if (scoreTable.getValueAt(1, 20) != null)
					{
						totalscore2 = truncateScore(scoreTable.getValueAt(1, 20).toString());
					}
				}
				else
				{
					if (scoreTable.getValueAt(1, 20) != null)
					{
						totalscore2 = truncateScore(scoreTable.getValueAt(0, 20).toString());
					}
				}
			}
			catch (Exception e1)
			{
				// nothing
			}
		}
		if (scoreTable.getValueAt(scoreTable.getSelectedRow(), 21) != null)
		{
			if (!scoreTable.getValueAt(scoreTable.getSelectedRow(), 21).toString().equals(""))
			{
				totalscore = totalscore + "<br>(" + scoreTable.getValueAt(scoreTable.getSelectedRow(), 21).toString() + ")";
			}
		}
		try
		{
			if (scoreTable.getRowCount() == 2)
			{
				if (scoreTable.getSelectedRow() == 0)
				{

					if (scoreTable.getValueAt(1, 21) != null)
					{
						if (!scoreTable.getValueAt(1, 21).toString().equals(""))
						{
							totalscore2 = totalscore2 + "<br>(" + scoreTable.getValueAt(1, 21).toString() + ")";
						}
					}
				}
				else
				{
					if (scoreTable.getValueAt(0, 21) != null)
					{
						if (!scoreTable.getValueAt(0, 21).toString().equals(""))
						{
							totalscore2 = totalscore2 + "<br>(" + scoreTable.getValueAt(0, 21).toString() + ")";
						}
					}
				}
			}
		}
		catch (Exception e1)
		{
			// nothing
		}

		// With score details on, the HTML before the first "[" of a score string is sent, with a
		// header row built from that string.
		if (AppSettings.getShowScoreDetails().equals("true"))
		{
			String header = "";
			String htmlscores = "";
			if (otherScores[scoreTable.getSelectedRow()] != null)
			{
				if (otherScores[scoreTable.getSelectedRow()].indexOf("[") > -1)
				{
					header = ScoreTablePanel2.buildHeaderRow(otherScores[scoreTable.getSelectedRow()]);
					htmlscores = otherScores[scoreTable.getSelectedRow()].substring(0, otherScores[scoreTable.getSelectedRow()].indexOf("["));
				}
			}

			String htmlscores2 = "";
			if (this.scoreTable.getRowCount() == 2)
			{
				try
				{
					if (otherScores[1] != null)
					{
						if (otherScores[1].indexOf("[") > -1)
						{
							if (header.equals(""))
							{
								header = ScoreTablePanel2.buildHeaderRow(otherScores[1]);
							}
							htmlscores2 = otherScores[1].substring(0, otherScores[1].indexOf("["));
						}
					}
					if (otherScores[0] != null)
					{
						if (otherScores[0].indexOf("[") > -1)
						{
							if (header.equals(""))
							{
								header = ScoreTablePanel2.buildHeaderRow(otherScores[0]);
							}
							htmlscores = otherScores[0].substring(0, otherScores[0].indexOf("["));
						}

					}

					// In a two-row pool both rows' HTML is joined, and the selected row's cells
					// are highlighted in yellow by inserting a style into each "<td ".
					if (scoreTable.getSelectedRow() == 0)
					{
						htmlscores = htmlscores.replace("<td ", "<td style=\"color: black; background-color: yellow;\" ");
					}
					else
					{
						htmlscores2 = htmlscores2.replace("<td ", "<td style=\"color: black; background-color: yellow;\" ");
					}
					htmlscores = header + htmlscores + htmlscores2;
					htmlscores2 = "";
				}
				catch (Exception e1)
				{

				}
			}
			else
			{
				htmlscores = header + htmlscores;
			}

			if (this.scoreTable.getRowCount() == 2)
			{
				if (scoreTable.getSelectedRow() == 0)
				{
					ScoreTablePanel2.publishResult(totalscore, totalscore2, "", htmlscores, -1);
				}
				else
				{
					ScoreTablePanel2.publishResult(totalscore2, totalscore, "", htmlscores, -1);
				}
			}
			else
			{
				ScoreTablePanel2.publishResult(totalscore, totalscore2, htmlscores, htmlscores2, -1);
			}

			String lasttecscores = "";
			// When requested, the last-technique summary opens in a message whose table width is
			// the frame width divided by 1.05, about 952 for a 1000-wide frame.
			if (showlasttechniquedetsils)
			{
				if (otherScores[scoreTable.getSelectedRow()] != null)
				{
					lasttecscores = ScoreTablePanel2.buildPointsSummary(otherScores[scoreTable.getSelectedRow()]);
				}
			}
			if (!lasttecscores.trim().equals(""))
			{
				String htmlscoreslast = "<html><table width=\"" + (this.getWidth() / 1.05) + "\" border=\"0\" cellpadding=2 cellspacing=2>" + lasttecscores + "</table></html>";
				MainFrame.getInstance().showHtmlMessage(" ", htmlscoreslast, " ", Color.BLACK, Color.WHITE, 1.5f);
			}

		}
		else
		{
			if (this.scoreTable.getRowCount() == 2)
			{
				if (scoreTable.getSelectedRow() == 0)
				{
					ScoreTablePanel2.publishResult(totalscore, totalscore2, "", "", -1);
				}
				else
				{
					ScoreTablePanel2.publishResult(totalscore2, totalscore, "", "", -1);
				}
			}
			else
			{
				ScoreTablePanel2.publishResult(totalscore, totalscore2, "", "", -1);
			}
		}

	}

	public void recordMatch(Athlete ath1, Athlete ath2, int index, int mode)
	{
		// Fills and sends the match data of one row. Every number goes through the "0.0" format
		// with commas replaced, so 8.5 becomes "8.5" in any locale.
		NumberFormat formatter = new DecimalFormat("0.0");

		// kindOne starts a new history with a start event. kindTwo later adds a score event and
		// saves the history, and kindThree adds a winner in two-row pools.
		if (mode == ScoreEventNames.kindOne)
		{
			matchHistory.getHistory().clear();
			matchHistory = new MatchData();

			// Record start
			MatchHistoryBean mhb = new MatchHistoryBean();
			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
			mhb.setClock("");
			mhb.setPlayer("");
			mhb.setAction(ScoreEventNames.startEvent);
			mhb.setActionDetail("");
			matchHistory.getHistory().add(0, mhb);
		}

		// A null or blank athlete (id 0) is resolved from the row's name.
		if (ath1 == null)
		{
			String name1 = (String) scoreTable.getValueAt(index, 1);
			ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
		}
		else
		{
			if (ath1.getId() == 0)
			{
				String name1 = (String) scoreTable.getValueAt(index, 1);
				ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
			}
		}
		// Each row gets its own match id built from the pool and the one-based row. Temporary
		// frames use their stored identifier instead.
		String matchid = MatchIdCodec.encodeMatchIdDoubled(category.getId(), poolNumber, 7, index + 1, 5);
		if (this.getTemporary())
		{
			matchid = this.getMatchIdentifier();
		}
		String result = "";
		String resulttext = "";
		String winner = "";
		// The first kata field carries column 2, the competitor number and kata text.
		String kata1 = (String) scoreTable.getValueAt(index, 2);
		if (kata1 == null)
		{
			kata1 = "";
		}
		String kata2 = "";
		String comment = kata1 + "," + kata2;
		String ranka = "";

		try
		{
			ranka = scoreTable.getValueAt(index, 21).toString();
		}
		catch (Exception e1)
		{
		}
		if (ranka == null)
		{
			ranka = "";
		}

		String rankb = "";

		String periodwinner = "";
		String periodround = "1";
		float totalscore = 0f;
		float totalscoresub1 = 0f;
		float totalscoresub2 = 0f;
		float j1score = 0f;
		float j2score = 0f;
		float j3score = 0f;
		float j4score = 0f;
		float j5score = 0f;
		float j6score = 0f;
		float j7score = 0f;
		float j8score = 0f;
		float j9score = 0f;
		float j10score = 0f;
		float j11score = 0f;
		float j12score = 0f;
		float j13score = 0f;
		float j14score = 0f;

		// Reads total 20, partial sums 17 and 18 and the fourteen judge cells 3 to 16 in order. A
		// failure leaves the remaining values at 0.
		try
		{
			totalscore = (Float) rowData.get(index).get(20);
			totalscoresub1 = (Float) rowData.get(index).get(17);
			totalscoresub2 = (Float) rowData.get(index).get(18);
			j1score = (Float) rowData.get(index).get(3);
			j2score = (Float) rowData.get(index).get(4);
			j3score = (Float) rowData.get(index).get(5);
			j4score = (Float) rowData.get(index).get(6);
			j5score = (Float) rowData.get(index).get(7);
			j6score = (Float) rowData.get(index).get(8);
			j7score = (Float) rowData.get(index).get(9);
			j8score = (Float) rowData.get(index).get(10);
			j9score = (Float) rowData.get(index).get(11);
			j10score = (Float) rowData.get(index).get(12);
			j11score = (Float) rowData.get(index).get(13);
			j12score = (Float) rowData.get(index).get(14);
			j13score = (Float) rowData.get(index).get(15);
			j14score = (Float) rowData.get(index).get(16);
		}
		catch (Exception e1)
		{

		}

		// The second side stays zero for a single row. It is filled only for the pair record
		// below.
		float totalscoreao = 0f;
		float totalscoresub1ao = 0f;
		float totalscoresub2ao = 0f;
		float j1scoreao = 0f;
		float j2scoreao = 0f;
		float j3scoreao = 0f;
		float j4scoreao = 0f;
		float j5scoreao = 0f;
		float j6scoreao = 0f;
		float j7scoreao = 0f;
		float j8scoreao = 0f;
		float j9scoreao = 0f;
		float j10scoreao = 0f;
		float j11scoreao = 0f;
		float j12scoreao = 0f;
		float j13scoreao = 0f;
		float j14scoreao = 0f;

		String sother1 = "";
		if (this.otherScores[index] != null)
		{
			sother1 = otherScores[index];
		}
		String sother2 = "";
		// A scored row gets the result "total:0.0", so 28.4 gives "28.4:0.0".
		if (totalscore > 0f)
		{
			String scorered = "0";
			String scoreblue = "0";
			try
			{
				scorered = formatter.format(totalscore).replace(",", ".");
				scoreblue = formatter.format(totalscoreao).replace(",", ".");
			}
			catch (Exception e1)
			{
			}
			result = scorered + ":" + scoreblue;
			resulttext = "";
		}

		MatchResultSender2.setResultFields(matchHistory, matchid, result, resulttext, winner, comment, kata1, kata2);
		MatchResultSender2.setResultFields(matchHistory, periodwinner, periodround, ath1, ath2, totalscore, totalscoresub1, totalscoresub2, j1score, j2score, j3score, j4score, j5score, j6score, j7score,
				j8score, j9score, j10score, j11score, j12score, j13score, j14score, totalscoreao, totalscoresub1ao, totalscoresub2ao, j1scoreao, j2scoreao, j3scoreao, j4scoreao, j5scoreao, j6scoreao, j7scoreao, j8scoreao,
				j9scoreao, j10scoreao, j11scoreao, j12scoreao, j13scoreao, j14scoreao, sother1, sother2);

		// The score event is added to the front of the history, and the history is saved in the
		// background.
		if (mode == ScoreEventNames.kindTwo)
		{
			// score
			MatchHistoryBean mhb = new MatchHistoryBean();
			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
			mhb.setClock("");
			mhb.setPlayer(ScoreEventNames.sideA);
			mhb.setAction(ScoreEventNames.scoreEvent);
			mhb.setActionDetail(formatter.format(totalscore).replace(",", "."));
			matchHistory.getHistory().add(0, mhb);
			// Save match
			MatchXmlStore.saveInBackground(matchHistory, false);
		}

		String poolorder = "";
		try
		{
			poolorder = "" + (index + 1);
		}
		catch (Exception e1)
		{
			// nothing
		}

		// A two-row pool is also recorded as one pair match, with row 0 as the first side and row
		// 1 as the second, under a shared plain match id and with its own history in
		// matchHistory2.
		if (this.scoreTable.getRowCount() == 2)
		{
			if (mode == ScoreEventNames.kindOne)
			{
				matchHistory2.getHistory().clear();
				matchHistory2 = new MatchData();

				MatchHistoryBean mhb = new MatchHistoryBean();
				mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				mhb.setClock("");
				mhb.setPlayer("");
				mhb.setAction(ScoreEventNames.startEvent);
				mhb.setActionDetail("");
				matchHistory2.getHistory().add(0, mhb);
			}

			String name1 = (String) scoreTable.getValueAt(0, 1);
			ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
			String name2 = (String) scoreTable.getValueAt(1, 1);
			ath2 = CompetitorFactory.resolveCompetitor(category, name2, false);
			// From here on, matchid, the athletes and the score values describe the pair, and they
			// are what is broadcast at the end.
			matchid = MatchIdCodec.encodeMatchIdPlain(category.getId(), poolNumber, 7, 1, 5);
			ranka = "";
			try
			{
				ranka = scoreTable.getValueAt(0, 21).toString();
			}
			catch (Exception e1)
			{

			}
			if (ranka == null)
			{
				ranka = "";
			}
			// rankb is set only here, so single-row broadcasts send an empty second rank.
			rankb = "";
			try
			{
				rankb = scoreTable.getValueAt(1, 21).toString();
			}
			catch (Exception e1)
			{

			}
			if (rankb == null)
			{
				rankb = "";
			}
			periodwinner = "";
			periodround = "1";
			totalscore = 0f;
			totalscoresub1 = 0f;
			totalscoresub2 = 0f;
			j1score = 0f;
			j2score = 0f;
			j3score = 0f;
			j4score = 0f;
			j5score = 0f;
			j6score = 0f;
			j7score = 0f;
			j8score = 0f;
			j9score = 0f;
			j10score = 0f;
			j11score = 0f;
			j12score = 0f;
			j13score = 0f;
			j14score = 0f;

			try
			{
				totalscore = (Float) rowData.get(0).get(20);
				totalscoresub1 = (Float) rowData.get(0).get(17);
				totalscoresub2 = (Float) rowData.get(0).get(18);
				j1score = (Float) rowData.get(0).get(3);
				j2score = (Float) rowData.get(0).get(4);
				j3score = (Float) rowData.get(0).get(5);
				j4score = (Float) rowData.get(0).get(6);
				j5score = (Float) rowData.get(0).get(7);
				j6score = (Float) rowData.get(0).get(8);
				j7score = (Float) rowData.get(0).get(9);
				j8score = (Float) rowData.get(0).get(10);
				j9score = (Float) rowData.get(0).get(11);
				j10score = (Float) rowData.get(0).get(12);
				j11score = (Float) rowData.get(0).get(13);
				j12score = (Float) rowData.get(0).get(14);
				j13score = (Float) rowData.get(0).get(15);
			j14score = (Float) rowData.get(0).get(16);
			}
			catch (Exception e1)
			{

			}

			totalscoreao = 0f;
			totalscoresub1ao = 0f;
			totalscoresub2ao = 0f;
			j1scoreao = 0f;
			j2scoreao = 0f;
			j3scoreao = 0f;
			j4scoreao = 0f;
			j5scoreao = 0f;
			j6scoreao = 0f;
			j7scoreao = 0f;
			j8scoreao = 0f;
			j9scoreao = 0f;
			j10scoreao = 0f;
			j11scoreao = 0f;
			j12scoreao = 0f;
			j13scoreao = 0f;
			j14scoreao = 0f;

			try
			{
				totalscoreao = (Float) rowData.get(1).get(20);
				totalscoresub1ao = (Float) rowData.get(1).get(17);
				totalscoresub2ao = (Float) rowData.get(1).get(18);
				j1scoreao = (Float) rowData.get(1).get(3);
				j2scoreao = (Float) rowData.get(1).get(4);
				j3scoreao = (Float) rowData.get(1).get(5);
				j4scoreao = (Float) rowData.get(1).get(6);
				j5scoreao = (Float) rowData.get(1).get(7);
				j6scoreao = (Float) rowData.get(1).get(8);
				j7scoreao = (Float) rowData.get(1).get(9);
				j8scoreao = (Float) rowData.get(1).get(10);
				j9scoreao = (Float) rowData.get(1).get(11);
				j10scoreao = (Float) rowData.get(1).get(12);
				j11scoreao = (Float) rowData.get(1).get(13);
				j12scoreao = (Float) rowData.get(1).get(14);
				j13scoreao = (Float) rowData.get(1).get(15);
				j14scoreao = (Float) rowData.get(1).get(16);
			}
			catch (Exception e1)
			{

			}

			// The pair's score strings come from rows 0 and 1.
			sother1 = "";
			if (this.otherScores[0] != null)
			{
				sother1 = otherScores[0];
			}
			sother2 = "";
			if (this.otherScores[1] != null)
			{
				sother2 = otherScores[1];
			}
			result = "";
			resulttext = "";
			winner = "";

			if (totalscore > 0f)
			{
				String scorered = "0";
				String scoreblue = "0";
				try
				{
					scorered = formatter.format(totalscore).replace(",", ".");
					scoreblue = formatter.format(totalscoreao).replace(",", ".");
				}
				catch (Exception e1)
				{
				}
				result = scorered + ":" + scoreblue;
				resulttext = "";
			}
			// The winner is the only row ranked 1: "1" for row 0 and "2" for row 1. A shared first
			// place leaves it empty. countRank and findRankRow change the table selection.
			if (mode == ScoreEventNames.kindThree)
			{
				int countrank_1 = this.countRank(1);
				int indexrank_1 = this.findRankRow(1);
				if (countrank_1 == 1)
				{
					if (indexrank_1 == 0)
					{
						winner = "1";
					}
					if (indexrank_1 == 1)
					{
						winner = "2";
					}

					resulttext = "POINTS";
				}
			}

			MatchResultSender2.setResultFields(matchHistory2, matchid, result, resulttext, winner, comment, kata1, kata2);
			MatchResultSender2.setResultFields(matchHistory2, periodwinner, periodround, ath1, ath2, totalscore, totalscoresub1, totalscoresub2, j1score, j2score, j3score, j4score, j5score, j6score, j7score,
					j8score, j9score, j10score, j11score, j12score, j13score, j14score, totalscoreao, totalscoresub1ao, totalscoresub2ao, j1scoreao, j2scoreao, j3scoreao, j4scoreao, j5scoreao, j6scoreao, j7scoreao, j8scoreao,
					j9scoreao, j10scoreao, j11scoreao, j12scoreao, j13scoreao, j14scoreao, sother1, sother2);

			// The score event goes to side A or side B according to the row index.
			if (mode == ScoreEventNames.kindTwo)
			{
				if (index == 0)
				{
					// score
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
					mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideA);
					mhb.setAction(ScoreEventNames.scoreEvent);
					mhb.setActionDetail(formatter.format(totalscore).replace(",", "."));
					matchHistory2.getHistory().add(0, mhb);
				}
				if (index == 1)
				{
					// score
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
					mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideB);
					mhb.setAction(ScoreEventNames.scoreEvent);
					mhb.setActionDetail(formatter.format(totalscoreao).replace(",", "."));
					matchHistory2.getHistory().add(0, mhb);
				}
				// Save match
				MatchXmlStore.saveInBackground(matchHistory2, false);
			}
			// A winner event is added only when a winner was found, but the history is saved
			// either way.
			if (mode == ScoreEventNames.kindThree)
			{
				if (winner.equals("1"))
				{
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
					mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideA);
					mhb.setAction(ScoreEventNames.winnerEvent);
					mhb.setActionDetail("POINTS");
					matchHistory2.getHistory().add(0, mhb);
				}
				if (winner.equals("2"))
				{
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
					mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideB);
					mhb.setAction(ScoreEventNames.winnerEvent);
					mhb.setActionDetail("POINTS");
					matchHistory2.getHistory().add(0, mhb);
				}
				// Save match
				MatchXmlStore.saveInBackground(matchHistory2, false);
			}
		}

		// The second club and country are looked up only for two-row pools. Otherwise null is sent
		// for them.
		Club club1 = ClubQueries.findClubByNumber(ath1.getClubId());
		Country nat1 = NationDao.findNationById(club1.getNationId());
		Club club2 = null;
		Country nat2 = null;
		if (this.scoreTable.getRowCount() == 2)
		{
			club2 = ClubQueries.findClubByNumber(ath2.getClubId());
			nat2 = NationDao.findNationById(club2.getNationId());
		}

		ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
		JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
		jsdb.setRound(1);
		// Each judge entry is "first:second" with one decimal, so 8.5 and 0 give "8.5:0.0".
		jsdb.setJudge1(formatter.format(j1score).replace(",", ".") + ":" + formatter.format(j1scoreao).replace(",", "."));
		jsdb.setJudge2(formatter.format(j2score).replace(",", ".") + ":" + formatter.format(j2scoreao).replace(",", "."));
		jsdb.setJudge3(formatter.format(j3score).replace(",", ".") + ":" + formatter.format(j3scoreao).replace(",", "."));
		jsdb.setJudge4(formatter.format(j4score).replace(",", ".") + ":" + formatter.format(j4scoreao).replace(",", "."));
		jsdb.setJudge5(formatter.format(j5score).replace(",", ".") + ":" + formatter.format(j5scoreao).replace(",", "."));
		jsdb.setJudge6(formatter.format(j6score).replace(",", ".") + ":" + formatter.format(j6scoreao).replace(",", "."));
		jsdb.setJudge7(formatter.format(j7score).replace(",", ".") + ":" + formatter.format(j7scoreao).replace(",", "."));
		jsdb.setJudge8(formatter.format(j8score).replace(",", ".") + ":" + formatter.format(j8scoreao).replace(",", "."));
		jsdb.setJudge9(formatter.format(j9score).replace(",", ".") + ":" + formatter.format(j9scoreao).replace(",", "."));
		jsdb.setJudge10(formatter.format(j10score).replace(",", ".") + ":" + formatter.format(j10scoreao).replace(",", "."));
		jsdb.setJudge11(formatter.format(j11score).replace(",", ".") + ":" + formatter.format(j11scoreao).replace(",", "."));
		jsdb.setJudge12(formatter.format(j12score).replace(",", ".") + ":" + formatter.format(j12scoreao).replace(",", "."));
		jsdb.setJudge13(formatter.format(j13score).replace(",", ".") + ":" + formatter.format(j13scoreao).replace(",", "."));
		jsdb.setJudge14(formatter.format(j14score).replace(",", ".") + ":" + formatter.format(j14scoreao).replace(",", "."));
		JudgeScoresdetail.add(jsdb);

		// Only the first ten judge pairs go into the summary string, while the detail bean carries
		// all fourteen. The history sent is a copy of the two-row history for two-row pools and
		// of the row's own history otherwise.
		MatchData senthistory = (this.scoreTable.getRowCount() == 2) ? matchHistory2 : matchHistory;
		SetBroadcaster.sendMatch(matchid, ath1, ath2, club1, club2, nat1, nat2, category, 0, 0, "", 1, 1, formatter.format(j1score).replace(",", ".") + ":"
				+ formatter.format(j1scoreao).replace(",", ".") + ";" + formatter.format(j2score).replace(",", ".") + ":" + formatter.format(j2scoreao).replace(",", ".") + ";" + formatter.format(j3score).replace(",", ".")
				+ ":" + formatter.format(j3scoreao).replace(",", ".") + ";" + formatter.format(j4score).replace(",", ".") + ":" + formatter.format(j4scoreao).replace(",", ".") + ";"
				+ formatter.format(j5score).replace(",", ".") + ":" + formatter.format(j5scoreao).replace(",", ".") + ";" + formatter.format(j6score).replace(",", ".") + ":"
				+ formatter.format(j6scoreao).replace(",", ".") + ";" + formatter.format(j7score).replace(",", ".") + ":" + formatter.format(j7scoreao).replace(",", ".") + ";"
				+ formatter.format(j8score).replace(",", ".") + ":" + formatter.format(j8scoreao).replace(",", ".") + ";" + formatter.format(j9score).replace(",", ".") + ":"
				+ formatter.format(j9scoreao).replace(",", ".") + ";" + formatter.format(j10score).replace(",", ".") + ":" + formatter.format(j10scoreao).replace(",", "."), "", "", 0, 0, "", "",
				formatter.format(totalscore).replace(",", "."), formatter.format(totalscoreao).replace(",", "."), kata1, kata2, (ArrayList<MatchHistoryBean>) senthistory.getHistory().clone(), JudgeScoresdetail, ranka, rankb, ""
						+ poolNumber, poolorder, "", "RUNNING", "");
		// The history that was broadcast is also sent as the match result under the same id.
		MatchResultSender2.sendMatchResult(senthistory, matchid);
	}

	public float getRowTotal(int index)
	{
		// Returns the partial sums of columns 17 and 18 for the row, without extra points, and
		// clears the selection.
		float total = 0f;
		try
		{
			scoreTable.clearSelection();
			try
			{
				total = this.computeSubtotal(index, false);
			}
			catch (Exception e)
			{
				total = 0f;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return total;
	}

	public String getNameAt(int index)
	{
		// Returns the name in column 1, or "" when the row is missing, and clears the selection.
		String name = "";
		try
		{
			scoreTable.clearSelection();
			try
			{
				name = (String) scoreTable.getValueAt(index, 1);
			}
			catch (Exception e)
			{
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return name;
	}

	public float getTotalByName(String name)
	{
		// Returns the partial sums of the first row with exactly this name, or 0 when no row
		// matches.
		float total = 0f;
		try
		{
			scoreTable.clearSelection();
			for (int i = 0; i < this.rowData.size(); i++)
			{
				if (((String) scoreTable.getValueAt(i, 1)).equals(name))
				{
					try
					{
						total = this.computeSubtotal(i, false);
						break;
					}
					catch (Exception e)
					{
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return total;
	}

	public int getRankByName(String name)
	{
		// Returns the rank of the first row with exactly this name, or 0 when it is unranked or
		// not found.
		int rank = 0;
		try
		{
			scoreTable.clearSelection();
			for (int i = 0; i < this.rowData.size(); i++)
			{
				if (((String) scoreTable.getValueAt(i, 1)).equals(name))
				{
					if (scoreTable.getValueAt(i, 21) != null)
					{
						if (!scoreTable.getValueAt(i, 21).toString().equals(""))
						{
							rank = (Integer) this.scoreTable.getValueAt(i, 21);
						}
						else
						{
							rank = 0;
						}
					}
					else
					{
						rank = 0;
					}
					break;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rank;
	}

	public int getSecondaryRank(int i)
	{
		// Ranks by the first partial sum in column 17 instead of the total, and gives 0 when that
		// sum is not positive.
		int place = 0;
		try
		{
			float totalscore = 0f;
			try
			{
				totalscore = (Float) scoreTable.getValueAt(i, 17);
			}
			catch (Exception e)
			{
				totalscore = 0;
			}
			if (totalscore > 0)
			{
				place = 0;
				place = computeSecondaryPlace(totalscore, i);
			}
		}
		catch (Exception e1)
		{

		}
		return place;
	}

	public int computeSecondaryPlace(float totalscore, int row)
	{
		// Counts places as computePlace does, but on column 17: sums 15, 16 and 15 give places 2,
		// 1 and 2 before tie breaks.
		int place = 1;
		float totalscore_sum = computeSubtotal(row, false);
		float totalscoreother = 0f;
		for (int i = 0; i < rowData.size(); i++)
		{
			if (i != row)
			{
				try
				{
					totalscoreother = (Float) this.scoreTable.getValueAt(i, 17);
				}
				catch (Exception e)
				{
					totalscore = 0;
				}
				if (totalscoreother > 0)
				{
					if (totalscoreother > totalscore)
					{
						place++;
					}
					if (totalscoreother == totalscore)
					{
						// check Tie Break
						place = tieBreakPlace(place, totalscore, i, totalscore_sum, row);
					}
				}
			}
		}
		return place;
	}

	public int getRankByNameSecondary(String name)
	{
		// Applies getSecondaryRank to the first row with exactly this name, and returns 0 when
		// none matches.
		int rank = 0;
		try
		{
			scoreTable.clearSelection();
			for (int i = 0; i < this.rowData.size(); i++)
			{
				if (((String) scoreTable.getValueAt(i, 1)).equals(name))
				{
					rank = getSecondaryRank(i);
					break;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rank;
	}

}
