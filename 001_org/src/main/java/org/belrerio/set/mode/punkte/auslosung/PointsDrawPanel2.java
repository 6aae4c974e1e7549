/*
 * Shows one pool of a points-scored poomsae draw as a 22-column table and drives its scoring,
 * ranking, saving and promotion to later rounds. The constructor loads the category settings,
 * picks the column headings by draw mode, fills rowData from four parallel per-row arrays
 * (firstNames, lastNames, scoreStrings, scoreMatrix), then computes each total and place. rowData
 * is also the table model's data, so the arrays and the rows must stay aligned by index. Score
 * strings arrive through applyScores or are read back from scoreStrings and parsed by
 * PoomsaeScorePanel. From there they are mirrored into the scoring panels on the right,
 * MainFrame's match display and SetBroadcaster, while menu commands reach actionPerformed by their
 * translated text and saving goes through the inherited savePoolPoints methods.
 */
package org.belrerio.set.mode.punkte.auslosung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.MediaTracker;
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
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.menu.PoolMenuBar;
import org.belrerio.set.mode.punkte.auslosung.menu.PoomsaeDrawPopupMenu;
import org.belrerio.set.mode.punkte.auslosung.helper.PoomsaeDrawPanel;
import org.belrerio.set.server.scoring.PoomsaeScorePanel;
import org.belrerio.set.server.scoring.PoomsaeScorePanel2;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NumberUtils;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.extension.matchstatus.MatchStatusUpdater;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.export.ManualDrawAdd;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules2;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.server.servlet.wt.MatchesServlet;
import org.belrerio.set.server.servlet.wt.beans.MatchAction;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.frames.FrameFactory;
import java.util.Collections;
import java.util.Comparator;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import org.jdom.Document;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.ResultDao;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawUtils;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.validation.InputValidator;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.Border;
import org.belrerio.set.utils.arrays.ArrayUtils;
import javax.swing.SwingUtilities;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.utils.Dialogs;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.MatchResultSubmitter;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;

/**
 * Passed as this to PoomsaeScorePanel, PoomsaeScorePanel2, PoolMenuBar, PoomsaeDrawPopupMenu,
 * ReportLauncher and ManualDrawAdd, which can call back into its public methods; the SetView
 * methods setName and showError are the two that do work here.
 */
public class PointsDrawPanel2 extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {


	private static final long serialVersionUID = 4200765424933382127L;
	/**
	 * Its label is the same text as the "system.close2" command, and actionPerformed accepts
	 * either the button as source or that command, so button and menu close the panel the same
	 * way.
	 */
	JButton closeButton = new JButton(Translator.translate("system.close2"));

	JPanel mainPanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	JPanel buttonPanel = new JPanel();

	/**
	 * createTable turns sorting and column reordering off, so the view row and column indexes used
	 * throughout are also the model indexes into rowData.
	 */
	private JXTable table;
	private Vector<String> columnNames;
	/**
	 * One Vector per entrant with 22 cells: 0 position, 1 name, 2 kata text, 3 to 16 the seven
	 * judges' pairs of values, 17 and 18 the two averages, 19 the editable penalty or extra, 20
	 * the total, 21 the place as an Integer or null. DefaultTableModel.setDataVector keeps this
	 * same vector as its data, so writes here are what getValueAt reads.
	 */
	private Vector<Vector<Object>> rowData;
	private DefaultTableModel tableModel;
	private TableModelListener tableModelListener;
	private int rowCount = 0;
	private CategoryInfo category;
	private int poolNumber;
	/**
	 * firstNames, lastNames, scoreStrings and scoreMatrix are parallel arrays in table row order;
	 * rebuildTable turns them into rowData, and sortEntries, swapEntries and setName change all
	 * four together so a row never mixes one entrant's name with another's scores.
	 */
	private String[] firstNames;
	private String[] lastNames;
	/**
	 * Raw score string per row, parsed by the PoomsaeScorePanel helpers on each rebuild and each
	 * paint of a score cell; a null or empty entry leaves the row showing zeros.
	 */
	private String[] scoreStrings;
	/**
	 * Only slot 7 of each row is read here: it carries the penalty or extra into column 19 on
	 * rebuild, and syncPointsArray copies column 19 back into it before rows are reordered. It may
	 * be null until syncPointsArray or setName allocates it with 8 slots per row.
	 */
	private Float[][] scoreMatrix;
	/**
	 * Scratch value shared by getRowScore and recalculateRowScore; getRowScore overwrites it, so
	 * its value means something only right after such a call.
	 */
	private float accuracyTotal = 0f;
	private float preTotal = 0f;
	private float totalScore = 0f;

	private float averageTotal = 0f;

	private int lastRow = 0;
	private int refreshCount = 0;
	/**
	 * Keys "s_row_col" of odd score columns (TEC or ACC) whose value matched a crossed-out value
	 * in the score string: prefix 1_ comes from parseParenScores, 2_ from parseSecondParenScores.
	 * Example: 1_0_5 marks the first value of judge 2 in row 0. ScoreCellRenderer and
	 * buildReportData wrap these cells in parentheses.
	 */
	private ArrayList<String> crossedFirst = new ArrayList<String>();
	/**
	 * Same key format for the even score columns (PRE), filled from parseHashScores with prefix 1_
	 * and parseCloseParenScores with prefix 2_.
	 */
	private ArrayList<String> blueCrossedKeys = new ArrayList<String>();
	private String filterText = "";

	/**
	 * Set by the manualdraw.change command together with manualDrawRow; the next mouse release
	 * over column 1 on another row swaps the two entrants, and any release ends the mode.
	 */
	private boolean dragMode = false;
	private int manualDrawRow = -1; // row clicked on to begin drag procedure
	private int dragEndRow = -1;



	/**
	 * The countPool constructor argument; passed on to DrawFactory, the save calls and the action
	 * messages, and printed after the pool number in report headers as G<pool>/<mode>.
	 */
	private int mode;
	private int groupSize;
	private int groupCount;

	HashMap<String, StyleEntry> styleEntries;
	int currentIndex;

	private String[] catNames;
	private String[] catNamesFull;
	private String[] extraNames;
	private String[] extraLabels;
	/**
	 * Popup menu shown on the platform's popup trigger over the table.
	 */
	private PoomsaeDrawPopupMenu auxTable;
	private boolean showTable = true;
	private int selectedRow = -1;
	private int selectedColumn = -1;
	/**
	 * Category settings loaded by CategoryDao2.loadCategory; their draw mode chooses the headings,
	 * whether the poomsae chooser panel is built and whether sendResults touches it.
	 */
	private CompetitionSettings event;

	/**
	 * Last value of the cell painted with focus by ScoreCellRenderer.
	 */
	private float focusValue = 0f;
	/**
	 * Generated category id from PointListDb, or the old category number set later through
	 * setCatId. When it is above zero, report headers drop round and pool, and
	 * DuplicateCountRenderer adds no marks.
	 */
	private int catId = 0;
	/**
	 * Category number used to find the source category for entry counts, promotions and saved
	 * results: resolved from catId for a generated category, falling back to catId itself, else
	 * the category's own number.
	 */
	private int originalCategoryIndex = 0;
	/**
	 * Scoring panel for the selected entrant, or for row 0 when a two-athlete pair is scored side
	 * by side.
	 */
	private PoomsaeScorePanel firstAthlete;
	/**
	 * Second scoring panel for row 1, created only by the constructor when isFinished() (the
	 * side-to-side flag) is true and the table has exactly two rows. Many branches test it for
	 * null to choose the two-athlete path.
	 */
	private PoomsaeScorePanel2 closer;

	private PoolMenuBar judgeBoard;



	private int pointsCount = 0;

	/**
	 * Filled from SeedingQueries.getSeedsByName; DuplicateCountRenderer appends the value mapped
	 * for a name to that name in column 1.
	 */
	private HashMap<String, Integer> duplicateCounts;
	/**
	 * When true, checkCloseOnWinner closes the window and closeAndRelease iconifies the result
	 * window after closing.
	 */
	public boolean closeOnWinner = false;
	/**
	 * Scheduled matches of this category, loaded only when the draws-show-match-numbers setting is
	 * "true"; column 0 and the reports append " #n" match numbers from it.
	 */
	private Vector<Match> categoryList;
	/**
	 * Event history of the current match; saveMatchResult restarts it on a kindOne call and sends
	 * a copy with each broadcast.
	 */
	private MatchData matchHistory = new MatchData();

	/**
	 * The isSideToSide argument: forces IWUF movement 1 on the settings, is what isFinished
	 * returns, and selects the side mode sent to the match display.
	 */
	private boolean sideToSide = false;
	/**
	 * Returned by getGroup in place of category when it is given.
	 */
	private CategoryInfo overrideGroup;

	/**
	 * Poomsae chooser panel, built only when the draw mode is not 28; sendResults and
	 * applyPoomsaeSelection read its two titles.
	 */
	private PoomsaeDrawPanel poomsaeFight;

	/**
	 * The overwrite flag behind isOverwriteScores: when set, applyScores replaces existing scores
	 * without asking and closeAndRelease first finishes the match without a winner.
	 */
	private boolean dirty = false;

	/**
	 * Three decimals in the default locale; callers replace a comma with a dot afterwards so a
	 * decimal-comma locale still gives 7.500 and not 7,500.
	 */
	private NumberFormat scoreFormat = new DecimalFormat("0.000");

	/**
	 * Shorthand for a permanent panel that is not side by side and has no draw record.
	 */
	public PointsDrawPanel2(
			CategoryInfo cat, int pool, String[] Vorname, String[] NachName, Float[][] points, int countPool,
			boolean showtable, String[] sothers) {
		this(cat, pool, Vorname, NachName, points, countPool, showtable, sothers, false, false, null);
	}

	/**
	 * Order matters here: the tatami text is needed by the title, the settings by the headings and
	 * the menu bar, the headings by createTable, and the rows by recalculateAllRows. The table
	 * listener is attached only after this first fill, so building rows does not trigger scoring
	 * or saving. istempory marks a panel whose match id and category come from getMatchIdentifier.
	 */
	public PointsDrawPanel2(CategoryInfo cat, int pool, String[] Vorname, String[] NachName, Float[][] points, int countPool,
							boolean showtable, String[] sothers, boolean istempory, boolean isSideToSide,
							CategoryInfo catdrawrecord) {
		category = cat;
		poolNumber = pool;
		firstNames = Vorname;
		lastNames = NachName;
		scoreMatrix = points;
		mode = countPool;
		showTable = showtable;
		scoreStrings = sothers;
		temporary = istempory;

		sideToSide = isSideToSide;
		overrideGroup = catdrawrecord;

		loadTatamiNumber();

		setTitle(Translator.translate("file.points.beginning") + " " + cat.getCategoryName() + " " + getTatamiLabel());
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a fixed 1000 by 700 frame; on a 1920 by 1080 screen it starts at 460, 190.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);

		java.awt.Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Waits until the small logo image has loaded before the frame icon is set; an
		// interruption is ignored.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));

		try {

			event = CategoryDao2.loadCategory(cat.getCategoryNumber());

		} catch (Exception e1) {
		}


		// Side-to-side panels force IWUF movement 1 on the loaded settings.
		if (sideToSide) {
			event.setIwufCompMovement(1);
		}

		// A temporary category with no stored settings (both numbers 0) falls back to draw mode
		// 27, which gives the ACC and PRE headings.
		if (event.getCategoryNo() == 0 && cat.isTempCategory() && cat.getCategoryNumber() == 0)
			event.setDrawMode(27);

		try {
			catId = PointListDb.getGeneratedCatId(cat);
		} catch (Exception e1) {

		}

		// A generated category points back to its source: resolveGeneratedCatId gives the source
		// index for the team flag, and 0 means none was found, so catId itself is used.
		if (catId > 0) {
			setTitle(Translator.translate("file.points.beginning") + " " + cat.getCategoryName() + " " + getTatamiLabel());
			originalCategoryIndex = PointListDb.resolveGeneratedCatId(catId, cat.getTeam());
			if (originalCategoryIndex == 0)
				originalCategoryIndex = catId;
		} else {
			originalCategoryIndex = cat.getCategoryNumber();
		}

		try {
			// A failure here is swallowed and leaves categoryList null, which keeps the
			// match-number renderer off.
			if (AppSettings.getDrawsShowMatchNumbers().equals("true"))
				categoryList = MatchCallingDb.getMatchesByCategory(cat);
		} catch (Exception e) {

		}
		judgeBoard = new PoolMenuBar(this, Vorname, cat, pool, event);
		setJMenuBar(judgeBoard);
		// Seeds by name feed the seed marks in column 1.
		duplicateCounts = SeedingQueries.getSeedsByName(cat);

		closeButton.addActionListener(this);

		// onInit is an empty hook that runs before the headings are built.
		onInit();
		buildColumnNames();
		createTable();
		rebuildTable();
		recalculateAllRows();
		createTableListener();

		configureRenderers();
		add(new JScrollPane(table), BorderLayout.CENTER);


		buttonPanel.add(closeButton);
		bottomPanel.setLayout(new GridLayout(2, 1));
		// The label text is fixed here from rowCount as rebuildTable left it; later changes to the
		// rows do not update it.
		bottomPanel.add(new JLabel(rowCount + " " + Translator.translate("main.menu.names")));
		bottomPanel.add(buttonPanel);
		add(bottomPanel, BorderLayout.SOUTH);

		auxTable = new PoomsaeDrawPopupMenu(this, cat);

		JPanel peast = new JPanel();
		peast.setLayout(new GridLayout(1, 1));

		JSplitPane splitPane = new JSplitPane();
		splitPane.setOneTouchExpandable(true);
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

		JPanel peast_center = new JPanel();
		JPanel peast_south = new JPanel();


		splitPane.setLeftComponent(peast_center);
		splitPane.setRightComponent(peast_south);

		firstAthlete = new PoomsaeScorePanel("", cat, this, event);
		firstAthlete.startScoring();

		firstAthlete.setPreferredSize(new Dimension(300, 400));

		// Two scoring panels side by side are used only for a side-to-side pair of exactly two
		// rows; otherwise one panel scores whichever row is selected.
		if (isFinished() && table.getRowCount() == 2) {
			closer = new PoomsaeScorePanel2("", cat, this, event);
			closer.startRefresh();
			closer.setPreferredSize(new Dimension(300, 400));

			peast_center.setLayout(new GridLayout(1, 2));
			peast_center.add(new JScrollPane(firstAthlete));
			peast_center.add(new JScrollPane(closer));


		} else {
			peast_center.setLayout(new GridLayout(1, 1));
			peast_center.add(new JScrollPane(firstAthlete));
			firstAthlete.setLabelColor(Color.BLACK);
		}

		peast_south.setLayout(new GridLayout(1, 1));

		// No poomsae chooser for draw mode 28; code that reaches poomsaeFight checks the same mode
		// or null first.
		if (event.getDrawMode() != 28) {
			poomsaeFight = new PoomsaeDrawPanel(this);
			poomsaeFight.setMinimumSize(new Dimension(300, 300));
			poomsaeFight.setPreferredSize(new Dimension(300, 300));
			poomsaeFight.setMaximumSize(new Dimension(300, 300));
			peast_south.add(poomsaeFight);
		}

		peast.add(splitPane);
		add(peast, BorderLayout.EAST);

		// Both panels start empty; a row's scores are loaded into them only when the row is scored
		// or shown.
		firstAthlete.resetScores();
		if (closer != null)
			closer.reset();


		configureMenuItems();

		// Closing from the title bar goes through closeWindow, which finishes scoring before
		// disposing.
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent event) {
				closeWindow();
			}
		});

		splitPane.setDividerLocation(500);

		// The constructor registers only visible panels with the result window; a panel built with
		// showtable false stays hidden and unregistered.
		if (showTable) {
			setVisible(true);
			registerListener();
		} else {
			setVisible(false);
		}
	}

	/**
	 * Tie-match categories (name contains "Tie Match") may not be redrawn or swapped, and medal
	 * categories may not be swapped, so those menu entries are disabled; both tests are plain
	 * substring searches on the name.
	 */
	private void configureMenuItems() {
		if (category.getCategoryName().indexOf("Tie Match") > -1) {
			judgeBoard.setDrawEnabled(false);
			judgeBoard.setSwapEnabled(false);
		}

		if (category.getCategoryName().indexOf("Medal") > -1) {
			judgeBoard.setSwapEnabled(false);
		}
	}

	public void registerListener() {
		MainFrame.getInstance().getResultWindow().register(this);
	}

	/**
	 * Gives the translated tatami word followed by the schedule text, or an empty string when
	 * loadTatamiNumber found nothing, so titles and headers then simply end without it.
	 */
	public String getTatamiLabel() {
		if (!filterText.equals(""))
			return LabelTranslator.translate("general.tatami") + " " + filterText;
		else
			return "";
	}

	/**
	 * Looks up the schedule text for this category and pool; on any failure filterText stays
	 * empty.
	 */
	public void loadTatamiNumber() {
		try {
			filterText = DTMMain.getTatamiNumberAndTimeFromSchedule(category.getCategoryNumber(), 6, poolNumber);
		} catch (Exception e) {

		}
	}

	public void onInit() {

	}

	/**
	 * Must run again after each setDataVector, because that model change makes the table rebuild
	 * its columns and lose these preferred widths.
	 */
	public void setColumnWidths() {
		TableColumn column = null;
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(300);
		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(30);
	}

	/**
	 * Builds the 22 headings in the order of rowData's cells; only the labels of columns 3 to 18
	 * depend on the draw mode, with ACC for mode 27, ACC/TEC for mode 46 and TEC otherwise.
	 */
	private void buildColumnNames() {
		columnNames = new Vector<String>();
		columnNames.add("");
		columnNames.add(Translator.translate("main.menu.names"));
	
		if (AppSettings.getShowCompNumbers().equals("true"))
			columnNames.add("");
		else
			columnNames.add("");


		// Depending on mode, establish headings
		if (event.getDrawMode() == 27) {

			columnNames.add("1 ACC");
			columnNames.add("1 PRE");
			columnNames.add("2 ACC");
			columnNames.add("2 PRE");
			columnNames.add("3 ACC");
			columnNames.add("3 PRE");
			columnNames.add("4 ACC");
			columnNames.add("4 PRE");
			columnNames.add("5 ACC");
			columnNames.add("5 PRE");
			columnNames.add("6 ACC");
			columnNames.add("6 PRE");
			columnNames.add("7 ACC");
			columnNames.add("7 PRE");
			columnNames.add("AVG ACC");
			columnNames.add("AVG PRE");

		} else if (event.getDrawMode() == 46) {

			columnNames.add("1 ACC/TEC");
			columnNames.add("1 PRE");
			columnNames.add("2 ACC/TEC");
			columnNames.add("2 PRE");
			columnNames.add("3 ACC/TEC");
			columnNames.add("3 PRE");
			columnNames.add("4 ACC/TEC");
			columnNames.add("4 PRE");
			columnNames.add("5 ACC/TEC");
			columnNames.add("5 PRE");
			columnNames.add("6 ACC/TEC");
			columnNames.add("6 PRE");
			columnNames.add("7 ACC/TEC");
			columnNames.add("7 PRE");
			columnNames.add("AVG ACC/TEC");
			columnNames.add("AVG PRE");

		} else {
			
				columnNames.add("1 TEC");
				columnNames.add("1 PRE");
				columnNames.add("2 TEC");
				columnNames.add("2 PRE");
				columnNames.add("3 TEC");
				columnNames.add("3 PRE");
				columnNames.add("4 TEC");
				columnNames.add("4 PRE");
				columnNames.add("5 TEC");
				columnNames.add("5 PRE");
				columnNames.add("6 TEC");
				columnNames.add("6 PRE");
				columnNames.add("7 TEC");
				columnNames.add("7 PRE");
				columnNames.add("AVG TEC");
				columnNames.add("AVG PRE");

		}

			// Column 19 is the only editable column; its value is added to the parsed total of the
			// row.
			columnNames.add("Penalty/" + Translator.translate("point.extra"));

		columnNames.add(Translator.translate("general.sum"));

		columnNames.add(Translator.translate("general.rank"));

	}

	/**
	 * The model's class and editable arrays are indexed by model column and must keep exactly 22
	 * entries in the order of buildColumnNames. Float gives columns 3 to 20 the decimal editor and
	 * ScoreCellRenderer, and Integer gives column 21 PlaceCellRenderer.
	 */
	public void createTable() {

		tableModel = new DefaultTableModel(rowData, columnNames) {
			Class[] columnClasses = new Class[]{String.class, String.class, String.class, Float.class, Float.class,
					Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class,
					Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class,
					Integer.class};

			// Only the penalty or extra in column 19 can be typed; score cells are filled from
			// score strings.
			boolean[] editable = new boolean[]
					{false, false, false, false, false, false, false, false, false, false, false, false, false, false,
							false, false, false, false, false,
							true, // pitchside penalty
							false, false};

			public Class getColumnClass(int columnIndex) {
				//Returns the type for the column index.
				return columnClasses[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			}

		};

		table = new JXTable(tableModel);
		// Shows each column's full heading as its tooltip, mapping the column under the pointer
		// from view to model index.
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			public String getToolTipText(MouseEvent e) {
				java.awt.Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnNames.get(realIndex);
			}
		});

		// Sorting and reordering stay off because rows and columns are addressed by fixed indexes
		// that must match rowData and the parallel arrays.
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSortable(false);

		// Table MouseClicked handler
		table.addMouseListener(new MouseAdapter() {
			// The popup trigger arrives on press on some platforms and on release on others, so
			// both handlers check it.
			public void mousePressed(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					java.awt.Point p = evt.getPoint();
					table.rowAtPoint(p);
					auxTable.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}

			// A popup release first selects the row under the pointer so menu commands act on it.
			// In drag mode, a release over column 1 while another row is selected swaps that row
			// with the starting row; any release ends drag mode and resets the cursor.
			public void mouseReleased(MouseEvent evt) {

				if (evt.isPopupTrigger()) {
					java.awt.Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint(p);
					ListSelectionModel model = table.getSelectionModel();
					model.setSelectionInterval(rowNumber, rowNumber);
					auxTable.show(evt.getComponent(), evt.getX(), evt.getY());
				} else if (dragMode) {
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					if (evt.getID() == MouseEvent.MOUSE_RELEASED && table.getSelectedColumn() == 1) {
						dragEndRow = table.getSelectedRow();
						if (manualDrawRow > -1 && dragEndRow > -1 && manualDrawRow != dragEndRow)
							swapEntries(manualDrawRow, dragEndRow);
					}
					dragMode = false;
				}
			}

			// A double-click on column 0 or 1 runs the show-pair command; on a column from 3 to 18
			// it loads the selected row's stored scores into the scoring panel and refreshes it.
			public void mouseClicked(MouseEvent evt) {

				if (evt.getClickCount() == 2) {

					if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) < 2)
						actionPerformed(new ActionEvent(new Object(), ActionEvent.ACTION_FIRST, Translator.translate("draw.showpair")));

					if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) == 2) {
						category.isTempCategory();
					}

					if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) > 2
							&& table.columnAtPoint(evt.getPoint()) < 19) {
						scoreSelectedRow();
						firstAthlete.refreshTable();
					}

				}
			}

		});

		// Code for decimals
		JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {
			@Override
			public void install(JFormattedTextField ftf) {
				// keep the caret inside the current text before installing
				int pos = ftf.getCaretPosition();
				ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));
				super.install(ftf);
			}
		});

		// Decimal editor installed for every Float column, though only column 19 accepts editing.
		table.setDefaultEditor(Float.class,
				new DefaultCellEditor(ftf) {
					{
						// accepting the field passes the event straight to the delegate
						JFormattedTextField ftf = (JFormattedTextField) editorComponent;
						ftf.setHorizontalAlignment(JFormattedTextField.TRAILING);
						// DefaultCellEditor's delegate stops editing when it receives the accept
						// action, so Enter now runs the validation in stopCellEditing below before
						// a value is stored.
						ftf.removeActionListener(delegate);
						ftf.getActionMap().put("notify-field-accept",
								new AbstractAction() {
									public void actionPerformed(ActionEvent e) {
										delegate.actionPerformed(e);
									}
								});
					}

					// The field opens empty so typing replaces the old value; only in
					// separate-input mode does a whole non-zero value show as text, e.g. 8.0 as
					// "8", while 8.5 or 0 still open empty. The border is set black each time
					// because a refused edit leaves it red.
					@Override
					public Component getTableCellEditorComponent(JTable table, Object value,
																 boolean isSelected, int row, int column) {
						editorComponent.setBorder(new LineBorder(Color.BLACK));
						super.getTableCellEditorComponent(table, value, isSelected, row, column);
						if (value instanceof Number) {
							float floatvalue = ((Number) value).floatValue();
							JFormattedTextField ftf = (JFormattedTextField) editorComponent;
							if (AppSettings.getSetPointListSeperateInputMode().equals("true")) {
								// show non-zero whole numbers without decimals
								if (floatvalue % 1 == 0 && floatvalue != 0)
									ftf.setText("" + Math.round(floatvalue));
								else
									ftf.setValue(null);
							} else {
								ftf.setValue(null);
							}
						}
						return editorComponent;
					}

					// With divide-by-ten on, values above 10 are scaled down so scores can be
					// typed without a decimal point: 85 becomes 8.5, while 10 or 7.5 stay as
					// typed.
					public Object getCellEditorValue() {
						JFormattedTextField ftf = (JFormattedTextField) editorComponent;
						Object value = ftf.getValue();
						Float floatvalue = new Float(((Number) value).floatValue());
						// divide by 10
						if (AppSettings.getSetPointSystemDivideByTen().equals("true") && floatvalue > 10)
							floatvalue = floatvalue / 10;

						return floatvalue;
					}

					// Commas become dots first; then commitEdit must succeed and the format must
					// consume the whole text. "8,5" is accepted as 8.5, but "8.5x" stops parsing
					// after 3 of 4 characters and is refused. A refused edit turns the border red
					// and keeps the editor open.
					public boolean stopCellEditing() {
						JFormattedTextField ftf = (JFormattedTextField) editorComponent;
						boolean formatCorrect = true;
						// accept a comma as decimal separator
						if (ftf.getText().indexOf(',') > -1)
							ftf.setText(ftf.getText().replace(',', '.'));
						try {
							ftf.commitEdit();
						} catch (ParseException ex) {
							formatCorrect = false;
						}
						if (formatCorrect) {
							ParsePosition pos = new ParsePosition(0);
							JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
							Format fmt = ((NumberFormatter) formatter).getFormat();
							fmt.parseObject(ftf.getText(), pos);
							formatCorrect = (pos.getIndex() == ftf.getText().length());
						}
						if (!formatCorrect) {
							editorComponent.setBorder(new LineBorder(Color.RED));
							return false;
						} else {
							return super.stopCellEditing();
						}
					}

				});
	}

	/**
	 * Attached after bulk changes and detached around them (rebuildTable, applyScores), so filling
	 * rows does not fire scoring or saving.
	 */
	public void attachTableListener() {
		table.getModel().addTableModelListener(tableModelListener);
	}

	public void detachTableListener() {
		table.getModel().removeTableModelListener(tableModelListener);
	}

	/**
	 * Reacts to model changes by the selected column, not by the changed cell: a selected score
	 * column 3 to 16 reloads the row into the scoring panel, and column 19 recalculates that row
	 * and saves the draw. Since column 19 is the only editable one, a typed penalty ends in a
	 * save.
	 */
	public void createTableListener() {
		tableModelListener = new TableModelListener() {
			public void tableChanged(TableModelEvent me) {
				int colnum = table.getSelectedColumn();

				if (colnum > 2 && colnum < 17) {
					scoreSelectedRow();
					firstAthlete.refreshTable();
				}

				if (colnum == 19) { // penalty column
					recalculateRowScore(table.getSelectedRow(), colnum);
					exportDraw(false);
				}

			}
		};
		attachTableListener();
	}               // Tabellenmodel, enthält Spalten- und Zeileninhalte


  private int kataRow;                                // Zeile, für die der Kata-Dialog geöffnet wurde
  private int kataColumn;                             // Spalte, für die der Kata-Dialog geöffnet wurde

  /**
   * Keyed by abbreviated name; rebuildTable shows the mapped entry's name in column 2 when the
   * show-kata setting is on, and the map is passed unchanged to each save.
   */
  HashMap<String, StyleEntry> athletes;              // Liste aller PoomsaeAthlete
  int counter;

  /**
   * Loads the selected row's stored scores into firstAthlete and prepares the match display; with
   * a second panel it hands over to scoreFirstTwoRows instead. Any exception is swallowed, so a
   * row with no name or a bad score string is skipped silently.
   */
  public void scoreSelectedRow() {

  	try {
    if (closer != null){
      scoreFirstTwoRows();
    }else {
    	if (table.getSelectedRowCount() > 0) {
    		String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

    		// Kerken die Athleten anhand von Names aus dem scoreFight fest. Nur dann kann der Kampf dort gestartet werden
    		Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
    		firstAthlete.setName(name1);
    		firstAthlete.startScoring();

    		sendResults(ath1, new Athlete(), category);


          	if(sideToSide) {
          		MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");
          	}else {
          		MainFrame.getInstance().getKatappMatch().setSideMode("");
          	}

    		if (category.getTeam().equals("t")) {
    			MainFrame.getInstance().getKatappMatch().setEntryType("TEAM");
    		}else {
    			MainFrame.getInstance().getKatappMatch().setEntryType("INDV");
    		}

    		// Referee numbers count up from 1 in step with the score pairs read below.
    		int referee = 1;
    		int row = table.getSelectedRow();
    		if (scoreStrings[row] != null) {

    			ArrayList<Float> scores = PoomsaeScorePanel.parseBraceScores(scoreStrings[row]);
    	        ArrayList<Float> scores2 = PoomsaeScorePanel.parseSecondBraceScores(scoreStrings[row]);

    			// List entries from index 3 are judge pairs: i = 3, 5, ..., 15 gives seven
    			// referees, referee 1 taking entries 3 and 4 and referee 7 entries 15 and 16. A
    			// missing entry counts as 0, and a referee whose four values are all 0 is not
    			// added.
    			for (int i = 3; i < 17; i += 2) {

    				float scorered = 0f;
    				float scoreblue = 0f;
    				try {
    				scorered = scores.get(i);
    				scoreblue = scores.get(i + 1);
    				}catch(Exception ex) {
    					scorered = 0f;
    					scoreblue = 0f;

    				}

    				float scorered2 = 0f;
    				float scoreblue2 = 0f;
    				try {
    				scorered2 = scores2.get(i);
    				scoreblue2 = scores2.get(i + 1);
    				}catch(Exception ex) {
    					scorered2 = 0f;
    					scoreblue2 = 0f;

    				}
    				if (scorered == 0f && scoreblue == 0f && scorered2 == 0f && scoreblue2 == 0f) {
    					// do nothing
    				} else {
    					firstAthlete.addReferee(referee, scorered, scoreblue, scorered2, scoreblue2);
    				}
    				referee++;
    			}

    		}

    	}
    }
  	}catch(Exception ex) {

  	}



  }

  /**
   * Same loading as scoreSelectedRow, but for rows 0 and 1 into firstAthlete and closer whatever
   * row is selected; a selection is needed only as a trigger. Both names go to the match display
   * through sendResults.
   */
  public void scoreFirstTwoRows() {
  	try {
	if (table.getSelectedRowCount() > 0) {
    		String name1 = (String) table.getValueAt(0, 1);
    		String name2 = (String) table.getValueAt(1, 1);

    		// Kerken die Athleten anhand von Names aus dem scoreFight fest. Nur dann kann der Kampf dort gestartet werden
    		Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
    		Athlete ath2 = CompetitorFactory.resolveCompetitor(category, name2, false);
    		firstAthlete.setName(name1);
	    	firstAthlete.startScoring();
				if (closer != null) {
					closer.setName(name2);
				}
				if (closer != null) {
					closer.startRefresh();
				}
    		sendResults(ath1,ath2, category);


          	if(sideToSide) {
          		MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");
          	}else {
          		MainFrame.getInstance().getKatappMatch().setSideMode("");
          	}

    		if (category.getTeam().equals("t")) {
    			MainFrame.getInstance().getKatappMatch().setEntryType("TEAM");
    		}else {
    			MainFrame.getInstance().getKatappMatch().setEntryType("INDV");
    		}

    		int referee = 1;
    		if (scoreStrings[0] != null) {
    			ArrayList<Float> scores = PoomsaeScorePanel.parseBraceScores(scoreStrings[0]);
    	        ArrayList<Float> scores2 = PoomsaeScorePanel.parseSecondBraceScores(scoreStrings[0]);

    			for (int i = 3; i < 17; i += 2) {

    				float scorered = 0f;
    				float scoreblue = 0f;
    				try {
    				scorered = scores.get(i);
    				scoreblue = scores.get(i + 1);
    				}catch(Exception ex) {
    					scorered = 0f;
    					scoreblue = 0f;

    				}

    				float scorered2 = 0f;
    				float scoreblue2 = 0f;
    				try {
    				scorered2 = scores2.get(i);
    				scoreblue2 = scores2.get(i + 1);
    				}catch(Exception ex) {
    					scorered2 = 0f;
    					scoreblue2 = 0f;

    				}
    				if (scorered == 0f && scoreblue == 0f && scorered2 == 0f && scoreblue2 == 0f) {
    					// do nothing
    				} else {
    					firstAthlete.addReferee(referee, scorered, scoreblue, scorered2, scoreblue2);
    				}
    				referee++;
    			}

    		}

    		 // Referee numbering restarts at 1 for the second athlete.
    		 referee = 1;
    		if (scoreStrings[1] != null) {
    			ArrayList<Float> scores = PoomsaeScorePanel.parseBraceScores(scoreStrings[1]);
    	        ArrayList<Float> scores2 = PoomsaeScorePanel.parseSecondBraceScores(scoreStrings[1]);

    			for (int i = 3; i < 17; i += 2) {

    				float scorered = 0f;
    				float scoreblue = 0f;
    				try {
    				scorered = scores.get(i);
    				scoreblue = scores.get(i + 1);
    				}catch(Exception ex) {
    					scorered = 0f;
    					scoreblue = 0f;

    				}

    				float scorered2 = 0f;
    				float scoreblue2 = 0f;
    				try {
    				scorered2 = scores2.get(i);
    				scoreblue2 = scores2.get(i + 1);
    				}catch(Exception ex) {
    					scorered2 = 0f;
    					scoreblue2 = 0f;

    				}
    				if (scorered == 0f && scoreblue == 0f && scorered2 == 0f && scoreblue2 == 0f) {
    					// do nothing
    				} else {
    					if(closer!=null) {
    						closer.addReferee(referee, scorered, scoreblue,scorered2,scoreblue2);
    					}
    				}
    				referee++;
    			}

    		}
	}
	}catch(Exception ex) {

	}

  }




	/**
	 * Merkt sich Zeile und Spalte und öffnet den Dialog zur Kata-Auswahl.
	 */
	public void chooseKata(int row, int column) {
		// The kata list opens with this panel as its view; kataRow and kataColumn keep the target
		// cell meanwhile.
		kataRow = row;         // die Zeile wir als Klassenvariable übergeben
		kataColumn = column;   // Spalte mit übergeben
		new ReportLauncher(/* textarray */ EventData.getInstance().getDesignationAndStartDate(),/*title*/Translator.translate("kata.choose"),/* setview */this,/*String[]*/null,/*mode*/0);
	}





	/**
	 * Einen Teilnehmer entfernen
	 */
	public void removeParticipant(int row, int column) {
		// The table row stays: only the athlete's entry in the athletes map is dropped, which
		// empties the kata text in column 2 after the rebuild. Penalties are first synced into
		// scoreMatrix so the rebuild keeps them, then totals and places are recomputed and the
		// draw saved.
		String name1 = (String) table.getValueAt(row, 1);                  // Name1 kommt aus der Spalte Athlet 1
		if (!name1.equals("")) {                                             // wenn der String nicht leer ist

			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);
			if (athletes != null)
				athletes.remove(ath1.getName());

			syncPointsArray();
			rebuildTable();
			recalculateAllRows();


			exportDraw(false);           // Draw exportieren


		}
	}



	/**
	 * Runs after each setDataVector, because that change rebuilds the table's columns and drops
	 * the per-column renderers of columns 0 and 1; the renderers by class are set again as well.
	 */
	public void configureRenderers() {
		table.setDefaultRenderer(Integer.class, new PlaceCellRenderer());
		table.setDefaultRenderer(Float.class, new ScoreCellRenderer());

		if (AppSettings.getDrawMarkSeeded().equals("true") && duplicateCounts.size() > 0) {
			table.getColumnModel().getColumn(1).setCellRenderer(new DuplicateCountRenderer());
		}

		if (AppSettings.getDrawsShowMatchNumbers().equals("true")  && categoryList != null && categoryList.size() > 0 ) {
			table.getColumnModel().getColumn(0).setCellRenderer(new MatchNumberRenderer());
		}
	}

	/**
	 * Tabelle neu aufbauen
	 */
	public void rebuildTable() {



		// Every score, total and place is reset from the arrays, so callers must follow with
		// recalculateAllRows; the crossed keys are rebuilt here too.
		if (tableModelListener != null) {                                       // Listener muss entfernt werden
			detachTableListener();                       //  damit doppelte Ereignise verhindert werden
		}

		if (rowData != null) {                        // Füllt den rowData Vector neu mit den aktuellen Spielständen
			rowData.clear();
		}

		rowData = new Vector<Vector<Object>>();
		rowCount = firstNames.length;


		crossedFirst.clear();
		blueCrossedKeys.clear();


		for (int j = 0; j < firstNames.length; j++) {                        // für jeden Athleten

			Vector<Object> subvector = new Vector<Object>();                 // schreibe Spielernamen, spieldaten und score

			subvector.add("" + (j + 1));                                       // Position

			subvector.add(firstNames[j] + " " + lastNames[j]);               // Name

			String numberandkatas="";
			// The kata is looked up by the abbreviated form of "first last", the key the athletes
			// map uses.
			if(AppSettings.getShowKataOnDraws().equals("true")  && athletes!=null && athletes.containsKey(DisplayNameUtil.abbreviatedName(category, firstNames[j]+" " + lastNames[j] , true))) {
				numberandkatas+=athletes.get(DisplayNameUtil.abbreviatedName(category, firstNames[j]+" " + lastNames[j] , true)).getName();
			}

			subvector.add(numberandkatas);

			String sothersj="";
			try {
				sothersj=scoreStrings[j];
			}catch(Exception ex) {

			}


				// Eighteen zeros fill cells 3 to 20; cell 21, the place, is appended last as null.
				for (int i = 3; i<21; i++) {                          // Wertungsspalten mit 0 vorbelegen
					subvector.add(0f);

				}

				if(sothersj!=null && !sothersj.equals("")) {
					ArrayList<Float> scores = PoomsaeScorePanel.parseBraceScores(sothersj);
					try {
					// ohne break: Spalte 20 erhält den 1., Spalte 17 den 2. und Spalte 18 den 3. Wert
					for (int i = 0; i < scores.size() && i<=2; i++) {                              // jeden score in der Zeile
					    switch (i) {
					    	case 0:{subvector.set(20, scores.get(i));   }
					    	case 1: {subvector.set(17, scores.get(i));}
						    case 2: {subvector.set(18, scores.get(i));}
					    }
					}

					// Entries from index 3 on go to columns 3 to 16 in order, and entries past the
					// fourteenth are ignored; a list of 17 values fills all judge cells.
					for (int i = 3, startindex=3; i < scores.size() && startindex<=16; i++,startindex++){

							float score = scores.get(i);
							try {
								subvector.set(startindex, (score));

						}catch(Exception e) {
							e.printStackTrace();
						}                        // score in den Vector einfügen
					}


			        // For each crossed value, the first odd column from 3 upward holding an equal
			        // float and not yet marked gets the key. Example: one crossed 7.1 with judges
			        // 2 and 5 both at 7.1 marks column 5 only; a second crossed 7.1 would then
			        // mark column 11.
			        ArrayList<Float> minscorestec=PoomsaeScorePanel.parseParenScores(sothersj);
			        ArrayList<Float> minscoresath=PoomsaeScorePanel.parseHashScores(sothersj);

			        for (int a=0;a<minscorestec.size();a++) {
				        for (int i=3;i<17;i=i+2)  {
				        	if (Float.compare((Float)subvector.get(i), minscorestec.get(a))==0 && !crossedFirst.contains("1_" + j + "_" + i)) {
				        		crossedFirst.add("1_" + j + "_" + i);
				        		break;
				        	}

				        }
			        }

			        // The same search for PRE values in the even columns 4 to 16, stored in
			        // blueCrossedKeys.
			        for (int a=0;a<minscoresath.size();a++) {
				        for (int i=4;i<17;i=i+2) {
				        	if (Float.compare((Float)subvector.get(i), minscoresath.get(a))==0 && !blueCrossedKeys.contains("1_" + j + "_" + i)) {
				        		blueCrossedKeys.add("1_" + j + "_" + i);
								break;
							}
				        }
					}

						// The second score set's crossed lists are matched against the same
						// columns with prefix 2_.
						minscorestec=PoomsaeScorePanel.parseSecondParenScores(sothersj);
			        	minscoresath=PoomsaeScorePanel.parseCloseParenScores(sothersj);

				        for (int a=0;a<minscorestec.size();a++) {
					        for (int i=3; i<17; i=i+2) {
					        	if (Float.compare((Float)subvector.get(i), minscorestec.get(a))==0 && !crossedFirst.contains("2_" + j + "_" + i)) {
				        			crossedFirst.add("2_" + j + "_" + i);
					        		break;
					        	}
					        }
				        }

				        for (int a=0;a<minscoresath.size();a++) {
					        for (int i=4; i<17; i=i+2) {
					        	if (Float.compare((Float)subvector.get(i), minscoresath.get(a))==0 && !blueCrossedKeys.contains("2_" + j + "_" + i)) {
				        			blueCrossedKeys.add("2_" + j + "_" + i);
				        			break;
				        		}
				        	}
				        }

				    minscorestec.clear();
			        minscoresath.clear();

					}catch(Exception ex) {}


			        scores.clear();


				}




			// Restores the penalty kept in slot 7 into column 19.
			if(scoreMatrix!=null) {
				subvector.set(19, scoreMatrix[j][7]);
			}

			subvector.add(null);                                             // Platz


			rowData.add(subvector);                                          // diese komplette Zeile in den rowData Vector schreiben
		}

		table.clearSelection();
		tableModel.setDataVector(rowData, columnNames);                      // tableModel mit rowData Vector und allen Spaltennamen füllen
		configureRenderers();                                         // Zellenfarben setzen
		table.repaint();                                                   // Tabelle neu zeichnen
		if (tableModelListener != null) {                                       // listener muss wieder hinzugefügt werden
			attachTableListener();
		}

		setColumnWidths();
	}

	/**
	 * Für eine bestimmte Zeile wird der zusammengerechnete Score neu berechnet, danach werden die Platzierungen
	 * aktualisiert.
	 *
	 * @param row    Zeile bei der es eine Neuberechnung geben soll
	 * @param column Spaltennummer wurde weitergegeben, wird hier jedoch nicht verwendet
	 */
	public void recalculateRowScore(int row, int column) {

		// The total is the one parsed from the score string plus the penalty or extra in column
		// 19, passed through NumberUtils.roundDownToThreePlaces and written to column 20; e.g.
		// 7.25 and 0.5 give 7.75. The data vector is then reset, so renderers, widths and
		// selection are restored and all places recomputed.
		try {
			accuracyTotal = getRowScore(row,false);
		}catch(Exception ex) {

			accuracyTotal=0;
		}

		float extra = getExtraScore(row);




		// A string without a total gives 0, so the row total is just the extra; a row with a
		// positive extra alone still gets a total and a place.
		if (accuracyTotal > 0) {
			accuracyTotal = accuracyTotal+extra;
		} else {
			accuracyTotal=extra;
		}
		accuracyTotal = NumberUtils.roundDownToThreePlaces(accuracyTotal);

		rowData.get(row).set(20, accuracyTotal);
		rowData.get(row).set(21, null);

		// Selection is saved before and restored after the reset, so commands and the listener
		// that read the selected cell still see the same one.
		saveSelection();
		table.clearSelection();
		tableModel.setDataVector(rowData, columnNames);
		configureRenderers();
		table.repaint();
		setColumnWidths();

		updatePlaces();

		restoreSelection();
	}

	/**
	 * Returns the total parsed by PoomsaeScorePanel.parseTotalScore, or 0 for a null or unparsable
	 * string or a row past the array; it also overwrites the shared accuracyTotal field. The log
	 * flag is not read.
	 */
	public float getRowScore(int row, boolean log) {
		accuracyTotal = 0;

		try {
			accuracyTotal=PoomsaeScorePanel.parseTotalScore(scoreStrings[row]);
		}catch(Exception ex) {

		}
		return accuracyTotal;
	}

	/**
	 * Reads column 19 through the table; a null or non-Float cell is reported with a stack trace
	 * and counted as 0.
	 */
	public float getExtraScore(int row) {
		float extrascore=0f;
		try {

			extrascore = (Float) table.getValueAt(row, 19);
			}catch(Exception ex) {
				ex.printStackTrace();
				extrascore=0f;
			}
		return extrascore;
	}

	/**
	 * Each call re-ranks all rows, so only the last call ranks with every total of this pass in
	 * place.
	 */
	public void recalculateAllRows() {

		for(int i=0;i<rowData.size();i++) {
			recalculateRowScore(i,3);
		}
	}




	/**
	 * Rows whose total is missing or not above 0 get no place; the others get computePlace.
	 * Example: totals 8.1, 7.9 and 0 give places 1, 2 and none.
	 */
	public void updatePlaces() {

		float totalscore=0f;
		for(int i = 0; i<rowData.size(); i++) {

			try {
			totalscore=(Float) table.getValueAt(i, 20);
			}catch(Exception ex) {
				totalscore=0f;
			}

			if(totalscore>0) {

				int place = 0;

				 place = computePlace(totalscore,i);

				 try {
				 rowData.get(i).set(21, place);
				 }catch(Exception ex) {
					 ex.printStackTrace();
				 }
			} else {

				rowData.get(i).set(21, null);
			}
		}

	}

	/**
	 * Place is 1 plus the number of other rows with a strictly higher positive total; an equal
	 * total goes to comparePlacement, which may add one more. Example: totals 8.1, 7.9 and 7.9
	 * without tie-break data give places 1, 2 and 2.
	 */
	public int computePlace(float totalscore,int row) {
		int place = 1;
		float totalscore_sum=0f;

		totalscore_sum=getRowScore(row,false);
		float totalscoreother=0f;
		for(int i = 0; i<rowData.size(); i++) {
			if (i != row) {

				try {
				totalscoreother=(Float) table.getValueAt(i, 20);
				}catch(Exception ex) {
					totalscore = 0f;
				}



				// Rows without a positive total neither push this row down nor tie with it.
				if(totalscoreother>0) {

					if (totalscoreother > totalscore) {place++;}
					if (totalscoreother == totalscore) {
						place= comparePlacement(place,totalscore,i,totalscore_sum,row);

					}
				}
			}
		}
	return place;
	}




	// Daten für den Report aufbearbeiten (Leerzeilen...)
	public Vector<Vector<Object>> buildReportData() {



		// Turns rowData into text rows for the reports: non-null values first pass through
		// NameCleaner.cleanSpacedNameUpper, judge and average cells are rebuilt from the score
		// strings as on screen, totals get three decimals, and zero or null cells come out empty.
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();			// erstelle einen neuen Vektor für die Zeilendaten
		for (int j = 0; j < rowData.size(); j++) {										// in jeder Zeile
		   	Vector<Object> subvector = new Vector<Object>();								// erstelle einen neuen Vector
		   	for (int i = 0; i < rowData.get(j).size(); i++) {							// übernimm alle Daten, leere Zellen als ""





		   		try {
		   		if(rowData.get(j).get(i)!=null) {

		   			String valstr = NameCleaner.cleanSpacedNameUpper(rowData.get(j).get(i).toString());


		   			if(i==0 && categoryList!=null && categoryList.size()>0) {
		   				// Same lookup as MatchNumberRenderer, with rows counted from 1.
		   				int matchnumber = MatchLookup.findNumberByFieldPos(categoryList, this.poolNumber, 7, (j+1));

		   				if(matchnumber>0) {
		   					valstr+=" #" + matchnumber;
		   				}

		   			}



		   			// Judge cells show both score sets as "a | b" with crossed values in
		   			// parentheses, as ScoreCellRenderer does; a second value of 0 is left out.
		   			// Example: 7.1 crossed with a second value of 6.9 gives "(7.1) | 6.9".
		   			if(i>2 && i<17) {




		   				String totalscore="";
				   		String score1 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[j], 1, i);
				    	String score2 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[j], 2, i);


				    	if(score2.equals("0") || score2.equals("0.0")) {
				    		score2="";
				    	}

					    boolean has1cross=false;
						boolean has2cross=false;



				    	if(crossedFirst.contains("1_"+j+"_"+i)) {
				    		score1="(" + score1 + ")";
				    		has1cross=true;
				    	}

				    	if(blueCrossedKeys.contains("1_"+j+"_"+i)) {
				    		score1="(" + score1 + ")";
				    		has1cross=true;
				    	}



				    	totalscore+=  score1;


				    	if(!score2.equals("")){
							if(crossedFirst.contains("2_"+j+"_"+i)) {
					    		score2="(" + score2 + ")";
					    		has2cross=true;
					    	}
							if(blueCrossedKeys.contains("2_"+j+"_"+i)) {
					    		score2="(" + score2 + ")";
					    		has2cross=true;
					    	}
							totalscore+= " | " + score2;

				    	}

						   if(!score2.equals("")){
						    	if(has1cross && has2cross) {
						    		this.setBackground(Color.red);
						    		this.setForeground(Color.white);
						    	}else if (has1cross || has2cross){
						    		this.setBackground(Color.ORANGE);
						    		this.setForeground(Color.white);
						    	}
						    }else{
						    	if(has1cross) {
						    		this.setBackground(Color.red);
						    		this.setForeground(Color.white);
						    	}
						    }
				    	valstr=totalscore;



		   			}

		   			// Averages come from position 1 (column 17) and position 2 (column 18) of each
		   			// score set; a single value prints with three decimals, while "a | b" does not
		   			// parse and is kept as it is.
		   			if(i==17) {

		   				String totalscore="";
				   		String score1 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[j], 1, 1);
				    	String score2 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[j], 2, 1);


				    	if(score2.equals("0") || score2.equals("0.0")) {
				    		score2="";
				    	}



				    	totalscore+=  score1;

				    	if(!score2.equals("")){
							totalscore+= " | " + score2;
				    	}

				    	try {
						valstr = scoreFormat.format(Float.parseFloat(totalscore)).replace(",", ".");
				    	}catch(Exception ex) {
				    		valstr=totalscore;
				    	}


		   			}

		   			if(i==18) {

		   				String totalscore="";
				   		String score1 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[j], 1, 2);
				    	String score2 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[j], 2, 2);


				    	if(score2.equals("0") || score2.equals("0.0")) {
				    		score2="";
				    	}



				    	totalscore+=  score1;


				    	if(!score2.equals("")){
							totalscore+= " | " + score2;

				    	}
				    	 try {
		   					valstr = scoreFormat.format(Float.parseFloat(totalscore)).replace(",", ".");
		   				}catch(Exception ex) {
		   					valstr=totalscore;
		   				}



		   			}

		   			// The total gets three decimals again after cleaning, e.g. 7.75 becomes 7.750.
		   			if(i==20) {
		   				try {
		   				valstr = scoreFormat.format(Float.parseFloat(valstr)).replace(",", ".");
		   				}catch(Exception ex) {
		   				}
		   			}


		   			// Zero cells print empty so unscored judges stay blank in the report.
		   			if(valstr.equals("0") || valstr.equals("0.0")) {
			   			subvector.add("");
			   		}else {
			   			subvector.add(valstr);

			   		}

                } else {
		   			subvector.add("");
		   		}
		   		}catch(Exception ex) {
		   			subvector.add("");
		   		}
		   	}
		   	rowdatareport.add(subvector);
		}

		return rowdatareport;
	}


	/**
	 * Draw exportieren.
	 *
	 * @param showquestion   MessageDialog soll öffnen
	 */
	public void exportDraw(boolean showquestion) {

		// Saves through the inherited savePoolPointsWithQuestion with the rows, score strings and
		// settings; the flag decides whether its dialog appears.
		savePoolPointsWithQuestion(category, poolNumber, rowData, athletes, showquestion, catId, mode, scoreStrings, event);
	}



	/***************************************************************************
	 * Verschiedene Loader und Getter                                          *
	 **************************************************************************/

	/**
	 * Zeilennummer oder Zeilennummern in denen der Cursor steht
	 *
	 * @return String mit einer Zahl oder mit "-" getrennten Zahlen
	 */
	private String getSelectedRowsText() {
		// Joins the selected 0-based row indexes with "-", e.g. rows 2 and 3 give "2-3"; used to
		// name tie-match categories.
		String selstr = "";                                                  // falls noch keine Zeile ausgewählt ist
		if (table.getSelectedRow() > -1) {
			for (int i = 0; i < table.getSelectedRows().length; i++) {
				if (i == 0) {
					selstr += table.getSelectedRows()[i];
				} else {
					selstr += "-" + table.getSelectedRows()[i];
				}
			}
			return selstr;
		}
		return selstr;
	}
	private float scoreTotal = 0.0F;
	private ArrayList<String> nameList = new ArrayList<>();
	private int startIndex;
	private int endIndex;
	int entryCount;
	private boolean autoRefresh = true;
	private int lastSelectedRow = -1;
	private int lastSelectedColumn = -1;
	private Vector<Match> matches;
	private PoomsaeDrawPanel poomsaeDrawPanel;
	
	/**
	 * Commands are matched by their translated or fixed text in separate if tests, not else-if,
	 * and only the close button is matched by source. Internal callers fire commands by building
	 * an ActionEvent with the translated text, as the double-click handler and applyScores do.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String cmd = event.getActionCommand();
		
		// rebuild the window
		if (cmd.equals(Translator.translate("system.actualize"))) {
			// Rebuilds the window: this panel closes and DrawFactory builds a fresh pool draw from
			// the saved data.
			closeAndRelease();
			DrawFactory.buildPoolDraw(category, "" + poolNumber, DrawOptionFormatter.currentDrawOption(),
					mode);
		}

		if (source.equals(closeButton) || cmd.equals(Translator.translate("system.close2"))) {
			closeAndRelease();
		}

		if (cmd.equals(Translator.translate("save.as.print.as")))
			exportSimpleXml();

		if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Rank"))
			exportSortedXml();

		if (cmd.equals(Translator.translate("general.save"))) {
			// Saves with the question dialog shown.
			savePoolPoints(category, poolNumber, rowData, athletes, true, catId, mode, scoreStrings, this.event);
		}

		if (cmd.equals(Translator.translate("sort.random"))) {
			// Shuffling resets totals in rebuildTable, so they are recomputed afterwards.
			sortEntries();
			recalculateAllRows();
		}

		if (cmd.equals(Translator.translate("point.list.create.new.category"))) {
			if (table.getSelectedRow() > -1) {

				// Proposes "<category> Final" as the new round's name.
				askNewCategoryName("Final", "");
			} else
				new MessageDialog(Translator.translate("error.no.data.select"));
		}

		if (cmd.equals(Translator.translate("kata.choose"))) {
			if (table.getSelectedRow() > -1) {

				if (table.getValueAt(table.getSelectedRow(), 1) != null && !table.getValueAt(table.getSelectedRow(), 1).equals("")) {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					chooseKata(rownum, colnum);
				}

			} else
				new MessageDialog(Translator.translate("error.no.data.select"));
		}

		if (cmd.equals(Translator.translate("kata.remove"))) {
			if (table.getSelectedRow() > -1) {

				if (table.getValueAt(table.getSelectedRow(), 1) != null && !table.getValueAt(table.getSelectedRow(), 1).equals("")) {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					removeParticipant(rownum, colnum);
				}
			} else
				new MessageDialog(Translator.translate("error.no.data.select"));
		}

		// Starts a manual swap: the selected row is the source, and the mouse release handler in
		// createTable picks the target.
		if (cmd.equals(Translator.translate("manualdraw.change"))) {
			if (table.getSelectedRow() > -1) {
				dragMode = true;
				setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				manualDrawRow = table.getSelectedRow();
			} else
				new MessageDialog(Translator.translate("error.no.data.select"));
		}

		// Start the save proceedure for the results
		if (cmd.equals(Translator.translate("result.save.simple.all"))) {
			saveResults(true);
		}

		// Publishes the total with three decimals and the place as "<br>(n)" to the winner
		// display, the place being left out in Eska mode. Only score strings containing "[" are
		// published; otherwise "0" is sent. With the show-all setting the TEC breakdown HTML goes
		// along; without it, medal-match categories publish nothing.
		if (cmd.equals(Translator.translate("option.showpointsondraw"))) {
			if (table.getSelectedRow() > -1) {
				
				// A two-panel pair publishes both athletes at once, row 0 and row 1.
				if(closer != null && table.getRowCount() == 2)
				{
				
					if(table.getValueAt(0, 20) != null && table.getValueAt(1, 20) != null)
					{
			          NumberFormat formatter = new DecimalFormat("0.000");
			          String totalscore = formatter.format(table.getValueAt(0, 20)).replace(",", ".");
			          String totalscore2 = formatter.format(table.getValueAt(1, 20)).replace(",", ".");

			          if(table.getValueAt(0, 21) != null && !table.getValueAt(0, 21).toString().equals("") && !AppSettings.getEskaMode().equals("true"))
			          {
			        	  totalscore = totalscore + "<br>(" + table.getValueAt(0, 21).toString() + ")";
			          }
			          
			          if(table.getValueAt(1, 21) != null && !table.getValueAt(1, 21).toString().equals("") && !AppSettings.getEskaMode().equals("true"))
			          {
			        	  totalscore2 = totalscore2 + "<br>(" + table.getValueAt(1, 21).toString() + ")";
			          }
			          
			          // Both strings must contain "[" to be published; the test is a plain
			          // character search.
			          if(scoreStrings[0] != null && scoreStrings[0].indexOf("[") > -1 && scoreStrings[1] != null  && scoreStrings[1].indexOf("[") > -1)
					  {
			        	  if(AppSettings.getSetWkfKataPointsShowAll().equals("true"))
						  {
			        		  PoomsaeScorePanel.publishWinner(totalscore,totalscore2,PoomsaeScorePanel.extractTecHtml(scoreStrings[0]), PoomsaeScorePanel.extractTecHtml(scoreStrings[1]),-1);				  
						  }
						  else
						  {
							  if(category.getCategoryName().indexOf("Medal Match") == -1)
							  {
								  PoomsaeScorePanel.publishWinner(totalscore,totalscore2,"","",-1);	
							  }
						  }
					  }
			          else
			          {
			        	  PoomsaeScorePanel.publishWinner("0","0","","",-1);
			          }
			          
					}
					else
					{
						PoomsaeScorePanel.publishWinner("0","0","","",-1);
					}
				}
				else
				{
		  
				if(table.getValueAt(table.getSelectedRow(), 20) != null)
				{
		          NumberFormat formatter = new DecimalFormat("0.000");
		          String totalscore = formatter.format(table.getValueAt(table.getSelectedRow(), 20)).replace(",", ".");
		          
		          if(table.getValueAt(table.getSelectedRow(), 21) != null && !table.getValueAt(table.getSelectedRow(), 21).toString().equals("") && !AppSettings.getEskaMode().equals("true"))
		          {
		        	  totalscore = totalscore + "<br>(" + table.getValueAt(table.getSelectedRow(), 21).toString() + ")";
		          }
		          
		          if(scoreStrings[table.getSelectedRow()] != null && scoreStrings[table.getSelectedRow()].indexOf("[") > -1)
				  {
		       		  if(AppSettings.getSetWkfKataPointsShowAll().equals("true"))
					  {
		       			  PoomsaeScorePanel.publishWinner(totalscore,"0",PoomsaeScorePanel.extractTecHtml(scoreStrings[table.getSelectedRow()]), "",-1);				  
					  }
					  else
					  {
			        	  if(category.getCategoryName().indexOf("Medal Match") == -1)
						  {
			        		  PoomsaeScorePanel.publishWinner(totalscore,"0","","",-1);	
						  }
					  }
				  }
		          else
		          {
		        	  PoomsaeScorePanel.publishWinner("0","0","","",-1);
		          }
		          
				}
				else
				{
		          PoomsaeScorePanel.publishWinner("0","0","","",-1);
				}
				}
			}
			else
				new MessageDialog(Translator.translate("error.no.data.select"));
		}

		// Shows the selected entrant, or both rows of a two-panel pair, on the show-fight screens,
		// announces it, fills the match display, resets the scoring panels for it and stores a
		// MatchAction for this monitor's tatami.
		if (cmd.equals(Translator.translate("draw.showpair"))) {
			if (table.getSelectedRow() > -1) {
				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
				CategoryInfo origcat = null;
				int entries = 0; 
				if(catId > 0)
				{
				  origcat = CategoryDao3.findByNumber(originalCategoryIndex);
				}
				else
				{
				  origcat= category;	
				}

				CategoryInfo categorypss = null;

				// A temporary panel takes its category from the category id inside its match
				// identifier.
				if(getTemporary())
				{
					categorypss = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(getMatchIdentifier()));
				}
				else
				{
					categorypss = category;
				}

				Athlete ath1 = CompetitorFactory.resolveCompetitor(category,name1,true);
				Athlete ath2 = new Athlete();
				
				if(closer != null && table.getRowCount() == 2)
				{
					String name_1 = (String) table.getValueAt(0, 1);
					String name_2 = (String) table.getValueAt(1, 1);
					ath1 =  CompetitorFactory.resolveCompetitor(category,name_1,true);
					ath2 =  CompetitorFactory.resolveCompetitor(category,name_2,true);
				}
				
				// Pair match id from category and pool with the fixed arguments 7, 1 and 5;
				// temporary panels use their own identifier instead.
				String matchidsf = MatchIdCodec.encodeMatchIdPlain(categorypss.getCategoryNumber(), poolNumber, 7, 1, 5);
				if(getTemporary())
				{

					matchidsf = getMatchIdentifier();
				}	
				
				if(getTemporary())
				{
					categorypss.setSideBySide(true);
				}

				openShowFight(ath1, ath2, categorypss, this, 0,0,0,0,0,0, matchidsf);

				// Notes and colours go out only when the small show-fight window exists; the
				// second row of a temporary two-row pair uses the AO colour and the other cases
				// the AKA colour.
				if(MainFrame.getInstance().getShowFightSmall() != null) 
				{
					String kataname = (String) table.getValueAt(table.getSelectedRow(), 2);

					if (kataname != null && !kataname.equals("")) {
						MainFrame.getInstance().getShowFight().updateAkaNote(kataname);
						MainFrame.getInstance().getShowFightSmall().updateAkaNote(kataname);
					}				

					if(getTemporary() && table.getRowCount() == 2 && table.getSelectedRow() == 0)
					{
						MainFrame.getInstance().getShowFight().setOtherAkaColor(AppConstants.getAkaColor().toString());
						MainFrame.getInstance().getShowFightSmall().setOtherAkaColor(AppConstants.getAkaColor().toString());
						MainFrame.getInstance().getShowFight().buildHtmlPreview();
						MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
					}
					else if(getTemporary() && table.getRowCount() == 2 && table.getSelectedRow() == 1)
					{
						MainFrame.getInstance().getShowFight().setOtherAkaColor(AppConstants.getAoColor().toString());
						MainFrame.getInstance().getShowFightSmall().setOtherAkaColor(AppConstants.getAoColor().toString());
						MainFrame.getInstance().getShowFight().buildHtmlPreview();
						MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
					}
					else
					{
						MainFrame.getInstance().getShowFight().setOtherAkaColor(AppConstants.getAkaColor().toString());
						MainFrame.getInstance().getShowFightSmall().setOtherAkaColor(AppConstants.getAkaColor().toString());
						MainFrame.getInstance().getShowFight().buildHtmlPreview();
						MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
					}
				}		
				
				// Tells listeners which position of the list is up: the 1-based row, the entry
				// count and how many follow, so row 2 of 5 is position 3 with two to come.
				ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "",
						table.getSelectedRow() + 1, firstNames.length, 1, "Point_List_Action",
						firstNames.length - (table.getSelectedRow() + 1), mode, "Final;"+PointsUtils.checkFinalPool(table.getSelectedRow() + 1, firstNames.length, poolNumber, mode));

				sendResults(ath1, ath2,category);
				
				if(sideToSide)
				{
					 MainFrame.getInstance().getKatappMatch().setSideToSide("sidetoside");
				}
				else
				{
				  MainFrame.getInstance().getKatappMatch().setSideToSide("");
				}
				
				if(category.getTeam().equals("t"))
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
				}
				else
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
				}
				
				MainFrame.getInstance().getKatappMatch().setCategoryName(category.getCategoryName());
				
				// Outside a two-panel pair, the scoring panel is reset to the selected entrant; in
				// a pair both panels are reset to rows 0 and 1 whatever row was selected.
				if(closer == null || table.getRowCount() != 2)
				{
					firstAthlete.resetScores();
				    firstAthlete.setName(name1);
				    firstAthlete.startScoring();
				}
				else
				{
					String name_1 = (String) table.getValueAt(0, 1);
					String name_2 = (String) table.getValueAt(1, 1);
					firstAthlete.resetScores();
				    firstAthlete.setName(name_1);
				    firstAthlete.startScoring();
				    closer.reset();
				    closer.setName(name_2);
				    closer.startRefresh();
				}
				
				try
				{
				// One row or more than two rows get a per-row match id from encodeMatchIdDoubled
				// with the 1-based row; two rows share the pair id, with the first total as action
				// and the second as description. A total of 0 leaves that field at its default.
				if(table.getRowCount() > 2 || table.getRowCount() == 1)
				{
				  float totalscore = (Float) rowData.get(table.getSelectedRow()).get(20);
				  MatchAction ma = new MatchAction();
	   	          ma.getAttributes().initDefaultValues();
		          String matchidsingle = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryNumber(), 
		          poolNumber, 7, table.getSelectedRow() + 1, 5);
		          ma.setId(""+MatchIdCodec.getMatchNumber(matchidsingle));
		          ma.setType("POOMSAE");
				  if(totalscore > 0.0f)
		          { 
				    ma.getAttributes().setAction(scoreFormat.format(totalscore).replace(",", "."));
		          }
				  MainFrame.getInstance().getMatchActions().put(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()), ma);
		    	  MainFrame.getInstance().refreshRingPanelE();
				  MatchesServlet.checkForwardingAction(ma);
				}
				else
				{
				  float totalscore = (Float) rowData.get(0).get(20);
				  float totalscoreao = (Float) rowData.get(1).get(20);
				  MatchAction ma = new MatchAction();
	   	          ma.getAttributes().initDefaultValues();
		          ma.setId(""+MatchIdCodec.getMatchNumber(matchidsf));
		          ma.setType("POOMSAE");
				
				  
		          if(totalscore > 0.0f)
		          { 
				    ma.getAttributes().setAction(scoreFormat.format(totalscore).replace(",", "."));
		          }
		          if(totalscoreao > 0.0f)
		          { 
				    ma.getAttributes().setDescription(scoreFormat.format(totalscoreao).replace(",", "."));
		          }

				  MainFrame.getInstance().getMatchActions().put(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()), ma);
		    	  MainFrame.getInstance().refreshRingPanelE();
				  MatchesServlet.checkForwardingAction(ma);
				  MatchStatusUpdater.updateStatus(ScoreEventNames.kindOne, matchidsf);
				}
				}catch(Exception e){}
				
				MainFrame.getInstance().refreshAllViews();
			} else
				new MessageDialog(Translator.translate("error.no.data.select"));
		}

		if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
			// Saves first so ManualDrawAdd works from the stored draw; it receives this panel.
			savePoolPoints(category, poolNumber, rowData, athletes, false, catId, mode, scoreStrings, this.event);
			new ManualDrawAdd(category, this);
		}

		// After saving and a confirmation, deletes the first row whose name equals the selected
		// one, then closes and rebuilds the window from the saved draw.
		if (cmd.equals(Translator.translate("load.nom.delete"))) {

			savePoolPoints(category, poolNumber, rowData, athletes, false, catId, mode, scoreStrings, this.event);
			
			if (table.getSelectedRow() > -1) {

				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
			if (!name1.equals("")) {
					if (DeleteDataDialog.confirm(Translator.translate("question.put.cat.together.indiv.delete") + " - "
							+ name1, Translator.translate("general.attention"), this) == 0) {
						for (int i = 0; i < rowData.size(); i++) {
							if (rowData.get(i).get(0) != null && rowData.get(i).get(1).equals(name1)) {

								rowData.remove(i);
								if (athletes != null && athletes.containsKey(name1))
									athletes.remove(name1);

							    // Shifts later score strings up by one so they stay aligned with
							    // rowData after the removal; the window is rebuilt below, so these
							    // arrays are not used again.
							    System.arraycopy(scoreStrings, i+1, scoreStrings, i, scoreStrings.length-1-i);
																
								savePoolPoints(category, poolNumber, rowData, athletes, false, catId, mode, scoreStrings, this.event);
								tableModel.fireTableDataChanged();
								break;
							}
						}
						closeAndRelease();
						DrawFactory.buildPoolDraw(category, "" + poolNumber, DrawOptionFormatter
								.currentDrawOption(), mode);
					}
			}
			}
		}
        
		   // Selects the rows of the first shared place and, when more than one is selected,
		   // copies them into a category named "<category> Tie Match <rows>", e.g. "... Tie Match
		   // 2-3".
		   if (cmd.equals("Tie Match")) {
		     
			   selectTiedRanks();
		     
			   if(table.getSelectedRowCount() > 1) {
			     copyEntriesToCategory(category.getCategoryName()+" Tie Match "+ getSelectedRowsText(), 1);
			   }
		   }  
        
		  if(cmd.equals("Select Tie Match Manually")) {
		    
				   if(table.getSelectedRowCount() > 1) {
				     copyEntriesToCategory(category.getCategoryName()+" Tie Match "+ getSelectedRowsText(), 1);
				   }
		  }
		  
		  
		   // Promotes entrants of the source category by the round numbers from DrawRules2: two
		   // rounds before the last, the better half of its entries, rounded up, moves to
		   // "<source> - R2"; one round before the last, the top 8 move to "<source> - FINAL".
		   if (cmd.equals("Next Round")) {
			   
			   boolean proceed = true;
			   
			   // Unscored rows only ask for confirmation; answering no stops the promotion.
			   if (!allRowsScored()) {
			     if(DeleteDataDialog.confirm("Some athletes have no scores. Do you want to generate the next rounds?", Translator.translate("general.attention"), this) == 0)
			     {
			         proceed = true;      
			     }
			     else
			     {
			         proceed = false;
			     }
			   }
			   
			   if(proceed == true)
			   {
				   int actround = DrawRules2.getCategoryRound(category);
			       int actpool = DrawRules2.findGroupNumber(poolNumber,category.getCategoryName());
			       CategoryInfo origcat = null; 
			       int entries = 0; 
			       if(catId > 0)
			       {
			         origcat = CategoryDao3.findByNumber(originalCategoryIndex);
			       }
			       else
			       {
			    	   origcat = category;  
			       }

			       entries = RegistrationQueries.countEntriesForCategory(origcat);
			       int rounds =  DrawRules2.getPoolTier(entries);

			       System.out.println("Act round: "+actround +" rounds: " + rounds +" act pool: " + actpool + " entries: " +entries + " cat: "+origcat.getCategoryName());

			       // Example: 13 entries give 7 to select. If ties make the selection larger or
			       // smaller than wanted, nothing is copied.
			       if(rounds - actround == 2)
			       {
				         int toselect = 0;  
				         if(entries%2 == 0)
				         {
				           toselect = entries/2;	 
				         }
				         else
				         {
				           toselect = (entries+1)/2;	 
				         }
				         
				         selectRowsUpToRank(toselect);
				         
				         if(table.getSelectedRowCount() == toselect) {
				         copyEntriesToCategory(origcat.getCategoryName()+" - R2", actpool);
				         }
			       }

				       if(rounds - actround == 1) //Final
				       {

				         selectRowsUpToRank(8);
				         
				         if(table.getSelectedRowCount() == 8) {
				         copyEntriesToCategory(origcat.getCategoryName()+" - FINAL", actpool);
				         }
				       }
			   }
		   }

		   // Closes other views, then opens the ranking frame at the show-fight font size and
		   // sends the same list to the monitors at the monitor font size; unparsable font
		   // settings keep the fallback size. The frame flag is true for more than four rows,
		   // since foundresults is still 0.
		   if(cmd.equals("Show Ranking"))
		   {		
				closeAll();
		         int foundresults = 0;

		         int fontsizeSM= ShowFightWindow.fallbackFontSize;
		         int fontsizeAM= ShowFightWindow.fallbackFontSize;
		            try
		            {
		         	   fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
		            }catch (NumberFormatException er) { }
			 
		            try
		            {
		         	   fontsizeAM = Integer.parseInt(AppSettings.getMonitorFontSize());
		            }catch (NumberFormatException er) { }
		            
		         if(foundresults == 0 && table.getRowCount() > 4)
		         {
		           FrameFactory.openRankingFrame(category, buildResultsHtml(foundresults, -1, fontsizeSM), true);
		         }
		         else
		         {
		           FrameFactory.openRankingFrame(category, buildResultsHtml(foundresults, -1, fontsizeSM), false);  
		         }
		         ActionMessages.sendWarningAction(category, buildResultsHtml(foundresults, -1 ,fontsizeAM));
		   }
		   
		   // Puts 0.001 into an empty extra field as an advantage. When column 19 is the selected
		   // column, setValueAt already fires the table listener, which recalculates and saves, so
		   // the explicit recalculation runs only for other columns. A positive extra is refused
		   // and must be typed by hand.
		   if(cmd.equals("Advantage"))
		   {
				if (table.getSelectedRow() > -1) {
			 float extravalue = getExtraScore(table.getSelectedRow());
			 if(extravalue > 0.0f)
			 {
				 new MessageDialog("Extra Score field is not emtpy! Please manually enter the extra score.");
			 }
			 else
			 {	 
				 table.setValueAt(Float.valueOf("0.001"), table.getSelectedRow(), 19);
				 if (table.getSelectedColumn() != 19) {
					 recalculateRowScore(table.getSelectedRow(), 19);
					 exportDraw(false);
				 }
			 }
		   }
				else
					new MessageDialog(Translator.translate("error.no.data.select"));
	   }
		   
		   
		   // Test helper that fills the panels with random referee scores for seven referees and
		   // resolves the pair like show-pair does. A fresh set is drawn for the second panel.
		   if(cmd.equals("Generate Random Scores"))
		   {
			   if (table.getSelectedRow() > -1) {
					String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

					Athlete ath1 = CompetitorFactory.resolveCompetitor(category,name1,false);
					Athlete ath2 = new Athlete();
					
					if(closer != null && table.getRowCount() == 2)
					{
						String name_1 = (String) table.getValueAt(0, 1);
						String name_2 = (String) table.getValueAt(1, 1);
						ath1 =  CompetitorFactory.resolveCompetitor(category,name_1,true);
						ath2 =  CompetitorFactory.resolveCompetitor(category,name_2,true);
					}

					firstAthlete.setName(name1);
					firstAthlete.startScoring();
					sendResults(ath1, ath2,category);
					
					if(sideToSide)
					{
						 MainFrame.getInstance().getKatappMatch().setSideToSide("sidetoside");
					}
					else
					{
					  MainFrame.getInstance().getKatappMatch().setSideToSide("");
					}
					
					if(category.getTeam().equals("t"))
					{
						MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
					}
					else
					{
						MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
					}
					
					MainFrame.getInstance().getKatappMatch().setCategoryName(category.getCategoryName());
					
					if(closer == null || table.getRowCount() != 2)
					{
						firstAthlete.resetScores();
					    firstAthlete.setName(name1);
					    firstAthlete.startScoring();
					}
					else
					{
						String name_1 = (String) table.getValueAt(0, 1);
						String name_2 = (String) table.getValueAt(1, 1);
						firstAthlete.resetScores();
					    firstAthlete.setName(name_1);
					    firstAthlete.startScoring();
					    closer.reset();
					    closer.setName(name_2);
					    closer.startRefresh();
					}

					float scoreblue = 0f;
					float scorered = 0f;
					float scoreblue2 = 0f;
					float scorered2 = 0f;
					int referee = 1;
					Random random = new Random();
				
					 for(int i = 3; i < 17; i = i+2) {  
						 scoreblue = 0f;
					    scorered = 0f;
					    scoreblue2 = 0f;
					    scorered2 = 0f;
				 	
					 try
					    {
						// Per set, the first and third values fall in [2, 4) and the second and
						// fourth in [4, 6); the panel receives them in the order first, second,
						// third, fourth.
						scoreblue = 2f + random.nextFloat() * (4f-2f);
						scorered = 4f + random.nextFloat() * (6f-4f);
						scoreblue2 = 2f + random.nextFloat() * (4f-2f);
						scorered2 = 4f + random.nextFloat() * (6f-4f);
					    }catch(Exception e)
					    {
					    	scoreblue = 0;
					    	scorered = 0;
					    	scoreblue2 = 0;
					    	scorered2 = 0;
					    }
					    if(scorered != 0f || scoreblue != 0f)
					    {
					    	firstAthlete.addReferee(referee,scoreblue, scorered,scoreblue2,scorered2);
					    }
				 	
					 try
					    {
						scoreblue = 2f + random.nextFloat() * (4f-2f);
						scorered = 4f + random.nextFloat() * (6f-4f);
						scoreblue2 = 2f + random.nextFloat() * (4f-2f);
						scorered2 = 4f + random.nextFloat() * (6f-4f);
					    }catch(Exception e)
					    {
					    	scoreblue = 0;
					    	scorered = 0;
					    	scoreblue2 = 0;
					    	scorered2 = 0;
					    }
					    if((scorered != 0f || scoreblue != 0f) && closer != null)
					    {
					    	closer.addReferee(referee, scoreblue, scorered, scoreblue2, scorered2);
					    }
				 
					    referee++;
					 }
			   }
		   }
		   
		   // Same setup as the random scores above, but values go in through addRefereeTech and
		   // addRefereeFirstScores.
		   if(cmd.equals("Generate Random Scores Poomsae 1"))
		   {
			   if (table.getSelectedRow() > -1) {
					String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

					Athlete ath1 = CompetitorFactory.resolveCompetitor(category,name1,false);
					Athlete ath2 = new Athlete();
					
					if(closer != null && table.getRowCount() == 2)
					{
						String name_1 = (String) table.getValueAt(0, 1);
						String name_2 = (String) table.getValueAt(1, 1);
						ath1 =  CompetitorFactory.resolveCompetitor(category,name_1,true);
						ath2 =  CompetitorFactory.resolveCompetitor(category,name_2,true);
					}

					firstAthlete.setName(name1);
					firstAthlete.startScoring();
					sendResults(ath1, ath2,category);
					
					if(sideToSide)
					{
						 MainFrame.getInstance().getKatappMatch().setSideToSide("sidetoside");
					}
					else
					{
					  MainFrame.getInstance().getKatappMatch().setSideToSide("");
					}
					
					if(category.getTeam().equals("t"))
					{
						MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
					}
					else
					{
						MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
					}
					
					MainFrame.getInstance().getKatappMatch().setCategoryName(category.getCategoryName());
					
					if(closer == null || table.getRowCount() != 2)
					{
						firstAthlete.resetScores();
					    firstAthlete.setName(name1);
					    firstAthlete.startScoring();
					}
					else
					{
						String name_1 = (String) table.getValueAt(0, 1);
						String name_2 = (String) table.getValueAt(1, 1);
						firstAthlete.resetScores();
					    firstAthlete.setName(name_1);
					    firstAthlete.startScoring();
					    closer.reset();
					    closer.setName(name_2);
					    closer.startRefresh();
					}

					float scoreblue = 0f;
					float scorered = 0f;
					float scoreblue2 = 0f;
					float scorered2 = 0f;
					int referee = 1;
					Random random = new Random();
				
					 for(int i = 3; i < 17; i = i+2) {  
						 scoreblue = 0f;
					    scorered = 0f;
					    scoreblue2 = 0f;
					    scorered2 = 0f;
				 	
					 try
					    {
						scoreblue = 2f + random.nextFloat() * (4f-2f);
						scorered = 4f + random.nextFloat() * (6f-4f);
						scoreblue2 = 2f + random.nextFloat() * (4f-2f);
						scorered2 = 4f + random.nextFloat() * (6f-4f);
					    }catch(Exception e)
					    {
					    	scoreblue = 0;
					    	scorered = 0;
					    	scoreblue2 = 0;
					    	scorered2 = 0;
					    }
					    if(scorered != 0f || scoreblue != 0f)
					    {
					    	firstAthlete.addRefereeTech(referee,scoreblue, scorered,scoreblue2,scorered2);
					    }
				 	
					 try
					    {
						scoreblue = 2f + random.nextFloat() * (4f-2f);
						scorered = 4f + random.nextFloat() * (6f-4f);
						scoreblue2 = 2f + random.nextFloat() * (4f-2f);
						scorered2 = 4f + random.nextFloat() * (6f-4f);
					    }catch(Exception e)
					    {
					    	scoreblue = 0;
					    	scorered = 0;
					    	scoreblue2 = 0;
					    	scorered2 = 0;
					    }
					    if((scorered != 0f || scoreblue != 0f) && closer != null)
					    {
					    	closer.addRefereeFirstScores(referee, scoreblue, scorered, scoreblue2, scorered2);
					    }
				 
					    referee++;
					 }
			   }
		   }
		   
		   // Fills the second poomsae through the update methods, without resetting the panels or
		   // the match display.
		   if(cmd.equals("Generate Random Scores Poomsae 2"))
		   {
			   if (table.getSelectedRow() > -1) {
					
					float scoreblue = 0f;
					float scorered = 0f;
					float scoreblue2 = 0f;
					float scorered2 = 0f;
					int referee = 1;
					Random random = new Random();
				
					 for(int i = 3; i < 17; i = i+2) {  
						 scoreblue = 0f;
					      scorered = 0f;
					      scoreblue2 = 0f;
					      scorered2 = 0f;
				 	
					 try
					    {
						scoreblue = 2f + random.nextFloat() * (4f-2f);
						scorered = 4f + random.nextFloat() * (6f-4f);
						scoreblue2 = 2f + random.nextFloat() * (4f-2f);
						scorered2 = 4f + random.nextFloat() * (6f-4f);
					    }catch(Exception e)
					    {
					    	scoreblue = 0;
					    	scorered = 0;
					    	scoreblue2 = 0;
					    	scorered2 = 0;
					    }
					    if(scorered != 0f || scoreblue != 0f)
					    {
					    	firstAthlete.updateRefereeTech(referee,scoreblue, scorered,scoreblue2,scorered2);
					    }
				 	
					 try
					    {
						scoreblue = 2f + random.nextFloat() * (4f-2f);
						scorered = 4f + random.nextFloat() * (6f-4f);
						scoreblue2 = 2f + random.nextFloat() * (4f-2f);
						scorered2 = 4f + random.nextFloat() * (6f-4f);
					    }catch(Exception e)
					    {
					    	scoreblue = 0;
					    	scorered = 0;
					    	scoreblue2 = 0;
					    	scorered2 = 0;
					    }
					    if((scorered != 0f || scoreblue != 0f) && closer != null)
					    {
					    	closer.updateRefereeSecondScores(referee, scoreblue, scorered, scoreblue2, scorered2);
					    }
				 
					    referee++;
					 }
			   }
		   }
		   
		   // Records the winner, then for a two-panel pair publishes both totals with tables per
		   // poomsae: ACC, PRE and TOTAL come from positions 1, 2 and 0 of each score set.
		   if(cmd.equals(Translator.translate("winner_text")))
		   {
			   finishMatchWithWinner();
			   
			   if(closer != null && table.getRowCount() == 2 && table.getValueAt(0, 20) != null && table.getValueAt(1, 20) != null)
			   {
				    
		          // English symbols force a dot as decimal separator for these two formats.
		          DecimalFormat formatter = new DecimalFormat("0.000");
		          DecimalFormat formatter2 = new DecimalFormat("0.0");
		          formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		          formatter2.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		          String totalscore = formatter.format(table.getValueAt(0, 20)).replace(",", ".");
		          String totalscore2 = formatter.format(table.getValueAt(1, 20)).replace(",", ".");
				  // winner is the row holding place 1 only when that place is unique, else -1;
				  // selectRank also changes the table selection.
				  int countrank_1 = selectRank(1);
				  int indexrank_1 = findRowByRank(1);
		          int winner = -1;
		          
		          if(countrank_1 == 1)
				  {
					 winner = indexrank_1;
				  }
		          
		          String totalscore_html = "<tr><td colspan=\"4\" align=\"center\" bgcolor="+AppConstants.getAkaColor()+" style=\"color:#ffffff;font-size:doublefontsize px;\">"+totalscore+"</td></tr>";
		          String totalscore2_html = "<tr><td colspan=\"4\" align=\"center\" bgcolor="+ColorUtils.getAoHexColor()+" style=\"color:#ffffff;font-size:doublefontsize px;\">"+totalscore2+"</td></tr>";
		          ArrayList<Float> scorestiesother = PoomsaeScorePanel.parseBracketScores(scoreStrings[0]);
		          ArrayList<Float> scoresties = PoomsaeScorePanel.parseBracketScores(scoreStrings[1]);
		          // P1 rows read the first score set and P2 rows the second of the same athlete.
		          String score1 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[0], 1,1));
		          String score1_2 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[0], 1,2));
		          String score1_total = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[0], 1,0));
		          String score12 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[0], 2,1));
		          String score12_2 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[0], 2,2));
		          String score12_total = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[0], 2,0));
		          String score2 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[1], 1,1));
		          String score2_2 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[1], 1,2));
		          String score2_total = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[1], 1,0));
		          String score22 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[1], 2,1));
		          String score22_2 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[1], 2,2));
		          String score22_total = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[1], 2,0));
		          String totalscore_html_detail = "<tr><td  border=\"1\" align=\"center\" ></td><td  border=\"1\" align=\"center\" >ACC</td><td   border=\"1\" align=\"center\" >PRE</td><td   border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">TOTAL</td></tr><tr><td  border=\"1\" align=\"center\" >P1</td><td border=\"1\" align=\"center\" >"+score1+"</td><td  border=\"1\" align=\"center\" >"+score1_2+"</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+score1_total+"</td></tr><tr><td  border=\"1\" align=\"center\" >P2</td><td  border=\"1\" align=\"center\" >"+score12+"</td><td  border=\"1\" align=\"center\" >"+score12_2+"</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+score12_total+"</td></tr>";
		          
		          // Tie-break row when the bracket list has at least two values: AV. PRES is the
		          // first value divided by 6 and TOTAL PTS the second with one decimal. Example:
		          // [45.6, 80] shows 7.600 and 80.0.
		          if(scorestiesother.size() > 1)
		          {
		          totalscore_html_detail = totalscore_html_detail + "<tr><td  colspan=\"4\" border=\"0\" align=\"center\" ><table border=\"0\" cellpadding=0 cellspacing=0 width=\"100%\"><tr><td border=\"1\" align=\"center\" >AV. PRES</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+formatter.format(scorestiesother.get(0)/6f)+"</td><td  border=\"1\" align=\"center\" >TOTAL PTS</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+formatter2.format(scorestiesother.get(1))+"</td></tr></table></td></tr>";
		          }
		          
		          String totalscore_html_detail_2 = "<tr><td  border=\"1\" align=\"center\" ></td><td  border=\"1\" align=\"center\" >ACC</td><td   border=\"1\" align=\"center\" >PRE</td><td   border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">TOTAL</td></tr><tr><td  border=\"1\" align=\"center\" >P1</td><td  border=\"1\" align=\"center\" >"+score2+"</td><td  border=\"1\" align=\"center\" >"+score2_2+"</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+score2_total+"</td></tr><tr><td  border=\"1\" align=\"center\" >P2</td><td  border=\"1\" align=\"center\" >"+score22+"</td><td  border=\"1\" align=\"center\" >"+score22_2+"</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+score22_total+"</td></tr>";
		          if(scoresties.size() > 1)
		          {
		          totalscore_html_detail_2 = totalscore_html_detail_2 + "<tr><td  colspan=\"4\" border=\"0\" align=\"center\" ><table border=\"0\" cellpadding=0 cellspacing=0 width=\"100%\"><tr><td border=\"1\" align=\"center\" >AV. PRES</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+formatter.format(scoresties.get(0)/6f)+"</td><td  border=\"1\" align=\"center\" >TOTAL PTS</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+formatter2.format(scoresties.get(1))+"</td></tr></table></td></tr>";
		          }
				  PoomsaeScorePanel.publishWinner(totalscore,totalscore2,totalscore_html+totalscore_html_detail,totalscore2_html+totalscore_html_detail_2,winner);
			   }
		   }

	}

	/**
	 * Keeps at most the first five characters: "10125" stays, "101250" becomes "10125". A null
	 * value comes back unchanged.
	 */
	private String truncate(String value) {
        try {
            if (value.length() > 5) {
                value = value.substring(0, 5);
            }
        } catch (Exception e1) {
        }
        return value;

    }
	
	/**
	 * The category is copied from this one only when no category of that name exists, then looked
	 * up by name, and the selected rows move to it with the given group number.
	 */
	private void copyEntriesToCategory(String title, int actpool) {
        System.out.println("Copy entries to: " + title);
        // A true result from the validator means the name is refused.
        if (InputValidator
                .checkSqlQuotedTextReport(title, false, 250)) {
            new MessageDialog(Translator
                    .translate("valid.input.wrong"));
        } else {
            String catnewname = title;
            CategoryInfo catnew = new CategoryInfo();
            if (!CategoryCopier.hasCategoryNamed(catnewname)) {
                CategoryCopier.copyCategorySaved(category, catnew,
                        catnewname);
            }
            catnew = CategoryDao3
                    .findByName(catnewname);
            moveToCategory(catnew.getCategoryNumber(),
                    category.getCategoryNumber(), actpool);
        }

    }
	
	/**
	 * Header is "<category> R1 G<pool>/<mode> (<rows>) <tatami>", shortened to "<category>
	 * <tatami>" for a generated category (catId above 0); the rows from buildReportData are saved
	 * and offered in the format dialog.
	 */
	public void exportSimpleXml() {
        try {
            String header = category.getCategoryName() 
            		+ " R" + 1 + " G" + poolNumber + "/" + mode
                    + " (" + rowData.size() + ") "
                    + getTatamiLabel();
            if (catId > 0 ) {
                header = category.getCategoryName()
                        + " " + getTatamiLabel();
            }
            Document document = SimpleDataReport
                    .buildFromVector(buildReportData(),
                    		columnNames.toArray(), header, "");
            SimpleDataReport.saveSimpleDataDocument(document);
            new FormatOptionDialog(
                    "simpledata.xml",
                    ReportConstants.pointDrawLsDefaultFile, 2,
                    Translator.translate("file.points.beginning")
                            + category.getCategoryName() 
                            + "_Pool_" + poolNumber,
                            null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Sorts the report rows by the place text in cell 21; an empty place does not parse and counts
	 * as 1000000, so unplaced rows go last. Example: places "2", "" and "1" give the order 1, 2,
	 * empty. Collections.sort is stable, so equal places keep table order.
	 */
	public void exportSortedXml() {
        try {
            String header = category.getCategoryName() 
            		+ " R" + 1 + " G" + poolNumber + "/" + mode
                    + " (" + rowData.size() + ") "
                    + getTatamiLabel();
            if (catId > 0 ) {
                header = category.getCategoryName()
                        + " " + getTatamiLabel();
            }
            Vector<Vector<Object>> formatdata = buildReportData();
            Collections.sort(formatdata, new Comparator() {
				public int compareVectors(Vector<Object> v1, Vector<Object> v2) {
					Float val1 = Float.valueOf("0.0");
					Float val2 = Float.valueOf("0.0");
					try {
						val1 = Float.valueOf(v1.get(21).toString());
					} catch (NumberFormatException e) {
						val1 = Float.valueOf("" + 1000000.0d);
					}
					try {
						val2 = Float.valueOf(v2.get(21).toString());
					} catch (NumberFormatException e) {
						val2 = Float.valueOf("" + 1000000.0d);
					}
					return val1.compareTo(val2);
				}
				public int compare(Object o1, Object o2) {
					return compareVectors((Vector<Object>)o1, (Vector<Object>)o2);
				}
            });
            Document document = SimpleDataReport
                    .buildFromVector(formatdata,
                    		columnNames.toArray(), header, "");
            SimpleDataReport.saveSimpleDataDocument(document);
            new FormatOptionDialog(
                    "simpledata.xml",
                    ReportConstants.pointDrawLsDefaultFile, 2,
                    Translator.translate("file.points.beginning")
                            + category.getCategoryName() 
                            + "_Pool_" + poolNumber,
                            null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Same document as the exports, saved without the format dialog; sorting by place is optional.
	 */
	public void writeDocument(boolean sortbyrank) {
        try {
            String header = category.getCategoryName() 
            		+ " R" + 1 + " G" + poolNumber + "/" + mode
                    + " (" + rowData.size() + ") "
                    + getTatamiLabel();
            if (catId > 0 ) {
                header = category.getCategoryName()
                        + " " + getTatamiLabel();
            }
            Vector<Vector<Object>> formatdata = buildReportData();
            if (sortbyrank) {
                Collections.sort(formatdata, new Comparator() {
    				public int compareVectors(Vector<Object> v1, Vector<Object> v2) {
    					Float val1 = Float.valueOf("0.0");
    					Float val2 = Float.valueOf("0.0");
    					try {
    						val1 = Float.valueOf(v1.get(21).toString());
    					} catch (NumberFormatException e) {
    						val1 = Float.valueOf("" + 1000000.0d);
    					}
    					try {
    						val2 = Float.valueOf(v2.get(21).toString());
    					} catch (NumberFormatException e) {
    						val2 = Float.valueOf("" + 1000000.0d);
    					}
    					return val1.compareTo(val2);
    				}
    				public int compare(Object o1, Object o2) {
    					return compareVectors((Vector<Object>)o1, (Vector<Object>)o2);
    				}
                });
            }
            Document document = SimpleDataReport
                    .buildFromVector(formatdata,
                    		columnNames.toArray(), header, "");
            SimpleDataReport.saveSimpleDataDocument(document);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Builds and returns the document without saving it; returns null if building throws.
	 */
	public Document createDocument(boolean sortbyrank) {
		Document document = null;
        try {
            String header = category.getCategoryName() 
            		+ " R" + 1 + " G" + poolNumber + "/" + mode
                    + " (" + rowData.size() + ") "
                    + getTatamiLabel();
            if (catId > 0 ) {
                header = category.getCategoryName()
                        + " " + getTatamiLabel();
            }
            Vector<Vector<Object>> formatdata = buildReportData();
            if (sortbyrank) {
                Collections.sort(formatdata, new Comparator() {
    				public int compareVectors(Vector<Object> v1, Vector<Object> v2) {
    					Float val1 = Float.valueOf("0.0");
    					Float val2 = Float.valueOf("0.0");
    					try {
    						val1 = Float.valueOf(v1.get(21).toString());
    					} catch (NumberFormatException e) {
    						val1 = Float.valueOf("" + 1000000.0d);
    					}
    					try {
    						val2 = Float.valueOf(v2.get(21).toString());
    					} catch (NumberFormatException e) {
    						val2 = Float.valueOf("" + 1000000.0d);
    					}
    					return val1.compareTo(val2);
    				}
    				public int compare(Object o1, Object o2) {
    					return compareVectors((Vector<Object>)o1, (Vector<Object>)o2);
    				}
                });
            }
            document = SimpleDataReport
                    .buildFromVector(formatdata,
                    		columnNames.toArray(), header, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
		return document;
    }

	/**
	 * Checks the team or individual point-list entries for this category and pool, and tells the
	 * user to save first when nothing is stored.
	 */
	public boolean isSaved() {
		boolean saved = false;
		if (category.getTeam().equals("t")) {
			saved = PointListDb.hasTeamEntry(category.getCategoryNumber(), poolNumber);
		} else {
			saved = PointListDb.hasIndividualEntry(category.getCategoryNumber(), poolNumber);
		}
		if (!saved) {
			new MessageDialog(Translator.translate("draw.table.save.first"));
		}
		return saved;
	}
	
	/**
	 * Copies each row's column 19 into slot 7 so a reorder or rebuild keeps entered penalties,
	 * allocating an 8-slot matrix when none exists; rowData must not hold more rows than the
	 * arrays.
	 */
	public void syncPointsArray() {
		if (scoreMatrix == null) {
			scoreMatrix = new Float[firstNames.length][8];
		}
		for (int i = 0; i < rowData.size(); i++) {
			scoreMatrix[i][7] = (Float)this.rowData.get(i).get(19);
		}
	}
	
	public boolean isDragMode() {
        return dragMode;
    }

    public void setDragMode(boolean dragmode) {
        this.dragMode = dragmode;
    }
	
	/**
	 * Hands the four parallel arrays to DrawUtils.shuffleColumns together, so they must share
	 * length and order; then rebuilds the rows and saves with the question shown. Totals are
	 * recomputed by the caller.
	 */
	public void sortEntries() {
        syncPointsArray();
		ArrayList<Object[]> items = new ArrayList<Object[]>();
		items.add(firstNames);
		items.add(lastNames);
		items.add(scoreMatrix);
		items.add(scoreStrings);
		DrawUtils.shuffleColumns(items);
        rebuildTable();
        items.clear();
        refreshTable();
    }

    /**
     * Swaps two 0-based rows across all four arrays, all 8 slots of scoreMatrix included, after
     * syncing penalties from the table; then rebuilds, re-ranks and saves with the question shown.
     */
    public void swapEntries(int index1, int index2) {
        syncPointsArray();
        String vorhelper = firstNames[index1];
        String nachhelper = lastNames[index1];
        Float[] pointhelper = new Float[8];
        String sothershelper = scoreStrings[index1];
        for (int i = 0; i < 8; i++) {
            pointhelper[i] = scoreMatrix[index1][i];
        }
        firstNames[index1] = firstNames[index2];
        lastNames[index1] = lastNames[index2];
        scoreStrings[index1] = scoreStrings[index2];
        for (int i = 0; i < 8; i++) {
            scoreMatrix[index1][i] = scoreMatrix[index2][i];
        }
        firstNames[index2] = vorhelper;
        lastNames[index2] = nachhelper;
        scoreStrings[index2] = sothershelper;
        for (int i = 0; i < 8; i++) {
            scoreMatrix[index2][i] = pointhelper[i];
        }
        rebuildTable();
        recalculateAllRows();
        refreshTable();
    }
	
	/**
	 * Saves the pool through savePoolPointsWithQuestion with the dialog shown; nothing is
	 * repainted here.
	 */
	public void refreshTable() {
		savePoolPointsWithQuestion(category, poolNumber, rowData,
				athletes, true, catId, 
				mode,
				scoreStrings,
				event);
	}
	
	/**
	 * Writes this pool's final places into the source category. DrawRules2 gives the first rank to
	 * take, the first place to store and the step between places. Walking ranks upward, a rank
	 * held by exactly one row stores that entrant at the current place and advances it by the
	 * step; a tied or empty rank is skipped without advancing. Example: [1, 3, 2] stores rank 1 as
	 * place 3 and rank 2 as place 5. Tie-match categories store nothing.
	 */
	public void saveResults(boolean showmessage) {
		try {
			int actround = DrawRules2.getCategoryRound(category);
			int actpool = DrawRules2.findGroupNumber(poolNumber, category.getCategoryName());
			CategoryInfo origcat = null;
			int entries = 0;
			if (catId > 0) {
				origcat = CategoryDao3.findByNumber(originalCategoryIndex);
			} else {
				origcat = category;
			}
			entries = RegistrationQueries.countEntriesForCategory(origcat);
			DrawRules2.getPoolTier(entries);
			// Expects exactly three numbers; any other count stores no places.
			ArrayList<Integer> resindex = DrawRules2.getRoundPlayerCounts(actpool, actround, entries);
			boolean checkresultnonfinal = true;
			String savedresults = Translator.translate("results.saved.list") + "\n";
			if (category.getCategoryName().indexOf("Tie Match") > -1) {
				checkresultnonfinal = false;
			}
			if (checkresultnonfinal) {
				if (resindex.size() == 3) {
					int startrank = resindex.get(0).intValue();
					int startresult = resindex.get(1).intValue();
					int addtoresult = resindex.get(2).intValue();
					for (int i = 0; i < this.table.getRowCount(); i++) {
						// Stops once the place passes 16 with a step of 2, or 32 with a step of 4.
						if ((addtoresult == 2 && startresult > 16) || (addtoresult == 4 && startresult > 32)) {	
							break;
						}
						int countrank = this.selectRank(startrank);
						int indeccountrank = this.findRowByRank(startrank);
						// selectRank and findRowByRank clear and change the table selection while
						// saving.
						if (countrank == 1) {
							ResultDao.resetPlace(origcat, startresult);
							String name1 = (String)this.table.getValueAt(indeccountrank, 1);
							int place = startresult;
							int realplace = place;
							if (!name1.equals("")) {
			                    Athlete ath = CompetitorFactory
			                            .resolveCompetitor(origcat, name1,
			                                    true);
								this.saveAthletePlaceSilently(ath, origcat, place, realplace);
								// The message numbers the place relative to the group: stored
								// place minus group number plus one, so place 3 in group 2 shows
								// as 2.
								savedresults += (startresult - actpool + 1) + Translator.translate("general.place") + ": " + name1 + "\n";
							}
							this.rowCount ++;
							startresult = startresult + addtoresult;
						}
						startrank ++;
					}
				}
			}
			ActionMessages.sendResultAction(origcat);
			if (showmessage) {
				new MessageDialog(savedresults);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (showmessage) {
				new MessageDialog(Translator.translate("error.save.data"));
			}
		}
	}
	
	/**
	 * Moves the selected placed entrants into a category CategoryCopier accepts as the same type
	 * and name, seeds them there, then opens that category as a new visible pool-1 panel and saves
	 * it.
	 */
	private void moveToCategory(int catid, int catidold, int actpool) {
        MainFrame.getInstance().getLogger().info("Selected category: " + catid);			                    							
        CategoryInfo newcat = CategoryDao3.findByNumber(catid);
		if (CategoryCopier.sameCategoryType(category, newcat)
				&& CategoryCopier.sameCategoryName(category, newcat)) {
			if (newcat.getCategoryNumber() != category.getCategoryNumber()) {
	    		// A target not yet used in this event version gets its evaluation copied from this
	    		// category with 5 and the current draw mode; otherwise its stored settings get
	    		// round robin 5 and that draw mode.
	    		boolean catusedforevent = CategoryCopier.hasCategoryInVersion(newcat);
	    		if (!catusedforevent) {
	    			CategoryCopier.copyEvaluationWithDrawSubmode(category, newcat, 5, event.getDrawMode());
	    		} else {
	    			// create entry in category evaluation table
	    			CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getCategoryNumber(),EventData.getInstance().getNumber());
	    			catev.setRoundRobin(5);
	    			catev.setDrawMode(event.getDrawMode());
					CategoryDao2.updateCategoryRow(catev);
					CategoryDao2.insertCategoryRow(catev);
	    		}
	    		int[] selrows = this.table.getSelectedRows();
				ArrayList<Integer> seeding = new ArrayList<Integer>();
				// Rows are walked from the bottom of the selection up. The place becomes the seed,
				// plus 10 for an odd group number, and for medal-match targets the total times
				// 100, so 7.456 gives 746. A seed already taken moves up while it is below the
				// selection count; rows without a place are not moved.
				for (int i = selrows.length - 1; i > -1; i--) {
					String name1 = (String)this.table.getValueAt(selrows[i], 1);
					int place = 0;
					if (this.table.getValueAt(selrows[i], 21) != null
							&& !this.table.getValueAt(selrows[i], 21).toString().equals("")) {
						place = (Integer)this.table.getValueAt(selrows[i], 21);
						if (!name1.equals("")) {
							Athlete ath = CompetitorFactory
		                            .resolveCompetitor(category, name1,
		                                    true);
							RegistrationQueries.moveRegistration(newcat, category, ath, true);
							// assign place
							if (place > 0) {
								int newplace = place;
								if (actpool % 2 == 1) {
									newplace += 10;
								}
								if (newcat.getCategoryName().indexOf("Medal Match") > -1) {
									newplace = Math.round(((Float)this.table.getValueAt(selrows[i], 20)).floatValue() * 100.0F);
									if (!seeding.contains(newplace)) {
										seeding.add(Integer.valueOf(newplace));
									}
								} else if (!seeding.contains(newplace)) {
									seeding.add(Integer.valueOf(newplace));
								} else {
									// move on to the next free seed
									while (seeding.contains(newplace) && newplace < selrows.length) {
										newplace ++;
									}
									seeding.add(Integer.valueOf(newplace));
								}
								if (!newcat.getTeam().equals("t")) {
									SeedingQueries.setSeed(EventData.getInstance().getNumber(), newcat.getCategoryNumber(), ath.getRegistrationNumber(), newplace);
								} else {
									SeedingQueries.setTeamSeed(EventData.getInstance().getNumber(), newcat.getCategoryNumber(), ath.getName(), newplace);
								}
							}
						}
					}
				}
				try {
					String format = DrawOptionFormatter.currentDrawOption();
					String preorder = "";
					String sort = "DESC";
					// Medal-match targets list participants ascending, others descending.
					if (newcat.getCategoryName().indexOf("Medal Match") > -1) {
						sort = "ASC";
					}
	                CategoryNames nomcat = null;
					nomcat = ParticipantLoader.loadParticipants(
							newcat, format, false,
							false, sort, preorder);
	                counter = nomcat.getFirstNames().length;
	                catNames = nomcat.getFirstNames();
	                catNamesFull = nomcat.getLastNames();
					extraNames = nomcat.getClubs();
					extraLabels = new String[extraNames.length];
					try {
						for (int i = 0; i < catNamesFull.length; i++) {
	                		catNamesFull[i] = catNamesFull[i] + DrawOptionFormatter.clubOptionSuffix(format, this.extraNames[i]);
	                	}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
                    // The new panel opens as pool 1 with no penalties, and catidold is set on it
                    // after construction.
                    PointsDrawPanel2 pt = new PointsDrawPanel2(newcat,
                            1, catNames, catNamesFull, 
                            null, 1, true, extraLabels);
    				if (catidold > 0) {
    					pt.setCatId(catidold);
    				}
    				pt.exportDraw(true);
    				// For e-tournaments the referee assignment of this pool's match can be moved
    				// to the new pool-1 match.
    				if (EventData.getInstance().isEtournament()) {
    					if (ConfirmDialog.confirm("Do you want to copy the referee draw to the new category?"
    							, Translator.translate("general.attention"), this) == 0) {
    						String matchidold = MatchIdCodec.encodeMatchIdPlain(
									catidold, poolNumber, 7, 1, 5);
    						String matchidnew = MatchIdCodec.encodeMatchIdPlain(
									newcat.getCategoryNumber(), 1, 7, 1, 5);
							RefereeDao.transferMatches(matchidold, matchidnew, newcat.getCategoryNumber(), 1, 5);
    					}
    				}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {
				new MessageDialog(Translator.translate("category.part.action.error.cat.samename"));
			}
		} else {
			new MessageDialog(newcat.getCategoryName() + ": " + Translator.translate("cat.merge.split.error.notsametype"));
		}
	}
	
	/**
	 * Asks for a new round's name. Ok validates it, creates the category when missing and moves
	 * the selected rows there with changeCategory; the second button opens the category list with
	 * this panel as its view instead.
	 */
	private void askNewCategoryName(String title, String replacetext) {
	    JPanel pmain = new JPanel();
	    pmain.setLayout(new GridLayout(2, 1));
		JLabel lname = new JLabel("Name of new round:");
		lname.setHorizontalAlignment(SwingConstants.LEFT);
		JTextField tfname = new JTextField();
	    pmain.add(lname);
	    pmain.add(tfname);
		String newcatname = category.getCategoryName() + " " + title;
		// replacetext is removed from the proposed name only when the category name contains it.
		if (!replacetext.equals("")) {
			if (this.category.getCategoryName().indexOf(replacetext) > -1) {
				newcatname = newcatname.replace(replacetext, "");
			}
		}
	    tfname.setText(newcatname);
	    Object[] options1 = {"Ok",
	    "Select from list of categories",
	    "Cancel"};
	  	int response = JOptionPane.showOptionDialog(null,
	  				pmain, newcatname,
	  				JOptionPane.YES_NO_CANCEL_OPTION,
	  				JOptionPane.PLAIN_MESSAGE,
	  				null,
	  				options1,
	  				options1[0]);
	  	if (response == 0) {
			String catnameadd = tfname.getText().trim();
	        if (InputValidator
	                .checkQuotedTextReport(catnameadd, false, 250)) {
	            new MessageDialog(Translator
	                    .translate("valid.input.wrong"));
	        } else {
                String catnewname = catnameadd;
                CategoryInfo catnew = new CategoryInfo();
                if (!CategoryCopier.hasCategoryNamed(catnewname)) {
                    CategoryCopier.copyCategorySaved(category, catnew,
                            catnewname);
                }
                catnew = CategoryDao3
                        .findByName(catnewname);
                changeCategory(catnew.getCategoryNumber(),
                		category.getCategoryNumber());
	        }
		}
		if (response == 1) {
			 new ReportLauncher(
					 Translator.translate("point.list.create.new.category")
					 , Translator.translate("statistics.cats"),
	                    this,
	                    category.getCategoryName(), Integer.valueOf(0));
		}
	}
	private String[] otherNames;

	private boolean enabled = true;

	/**
	 * Paints columns 3 to 20: judge cells show text rebuilt from the score string with crossed
	 * values in parentheses and red or orange background, averages and totals get three decimals
	 * and a green frame when positive, and the focused cell turns yellow.
	 */
	public class ScoreCellRenderer extends javax.swing.JLabel implements javax.swing.table.TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public ScoreCellRenderer() {
			super();

			setOpaque(true);
		}

		/*
		 * Esta línea será ejecutada por cada una de las celdas.
		 *
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
		 * boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int rowIndex,
				final int vColIndex) {

			// Establecemos el valor en la celda.
			try {

				// Tarea 1.
				// Colocar la cadena con el valor contenido en la tabla
				// en la celda.
				if (value != null) {
					setText(value.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// One label serves all cells, so border, font and colours are reset on each call.
			final Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(border);

			// Establecemos color de letra y fondo.

			// Obtenemos la fuente con la que está escrita la tabla.
			setFont(table.getFont());

			// Establecemos el color del texto de la celda.
			setForeground(table.getForeground());

			// Establecemos el color de la celda cuando está inactiva.
			setBackground(table.getBackground());

			// Tarea 3. Seleccionado = verdadero, no seleccionado = falso.
			if (isSelected) {
				// Obtenemos el color de fondo con el que se pinta una celda seleccionada.
				setBackground(table.getSelectionBackground());

				// Obtenemos el color de letra con el que se pinta una celda seleccionada.
				setForeground(table.getSelectionForeground());
			}

			try {
				// Columns 3 to 16 are per-judge score cells; the text shown is rebuilt from the
				// athlete's stored score string in scoreStrings, so the model value is only used for
				// the green border and focus value further down.
				if (vColIndex > 2 && vColIndex < 17) {
					String totalscore = "";
					String score1 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[rowIndex], 1, vColIndex);
					String score2 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[rowIndex], 2, vColIndex);
					if (score2.equals("0") || score2.equals("0.0")) {
						score2 = "";
					}
					boolean has1cross = false;
					boolean has2cross = false;
					if (crossedFirst.contains("1_" + rowIndex + "_" + vColIndex)) {
						score1 = "(" + score1 + ")";
						has1cross = true;
					}
					if (blueCrossedKeys.contains("1_" + rowIndex + "_" + vColIndex)) {
						score1 = "(" + score1 + ")";
						has1cross = true;
					}
					totalscore += score1;
					if (!score2.equals("")) {
						if (crossedFirst.contains("2_" + rowIndex + "_" + vColIndex)) {
							score2 = "(" + score2 + ")";
							has2cross = true;
						}
						if (blueCrossedKeys.contains("2_" + rowIndex + "_" + vColIndex)) {
							score2 = "(" + score2 + ")";
							has2cross = true;
						}
						totalscore += " | " + score2;
					}
					// With two score sets, both crossed gives red and one crossed gives orange;
					// with one set, a crossed value gives red.
					if (!score2.equals("")) {
						if (has1cross && has2cross) {
							setBackground(Color.red);
							setForeground(Color.white);
						} else if (has1cross || has2cross) {
							setBackground(Color.ORANGE);
							setForeground(Color.white);
						}
					} else if (has1cross) {
						setBackground(Color.red);
						setForeground(Color.white);
					}
					setText(totalscore);
				}
				// Column 17 shows position 1 of each set, e.g. "7.233", or "7.233 | 7.100" when
				// the second set has a value; column 18 does the same with position 2.
				if (vColIndex == 17) {
					String totalscore = "";
					String score1 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[rowIndex], 1, 1);
					String score2 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[rowIndex], 2, 1);
					if (score2.equals("0") || score2.equals("0.0")) {
						score2 = "";
					}
					totalscore += score1;
					if (!score2.equals("")) {
						totalscore += " | " + score2;
					}
					try {
						totalscore = scoreFormat.format(Float.parseFloat(totalscore)).replace(",", ".");
						setText(totalscore);
					} catch (Exception e) {
						setText(totalscore);
					}
				}
				if (vColIndex == 18) {
					String totalscore = "";
					String score1 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[rowIndex], 1, 2);
					String score2 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[rowIndex], 2, 2);
					if (score2.equals("0") || score2.equals("0.0")) {
						score2 = "";
					}
					totalscore += score1;
					if (!score2.equals("")) {
						totalscore += " | " + score2;
					}
					try {
						totalscore = scoreFormat.format(Float.parseFloat(totalscore)).replace(",", ".");
						setText(totalscore);
					} catch (Exception e) {
						setText(totalscore);
					}
				}
				// A positive average or total gets a green frame.
				if (vColIndex == 17 || vColIndex == 18 || vColIndex == 20) {
					if (value != null) {
						if ((Float) value > 0) {
							setBorder(new javax.swing.border.MatteBorder(2, 2, 2, 2, Color.GREEN));
						}
					}
				}
				// The total is cut to five characters when longer, so "7.4567" shows "7.456" and
				// "10.125" shows "10.12"; shorter text gets three decimals, so "7.5" shows
				// "7.500".
				if (vColIndex == 20) {
					try {
						if (getText().length() > 5) {
							setText(getText().substring(0, 5));
						} else {
							try {
								setText(scoreFormat.format(Float.parseFloat(getText())).replace(",", "."));
							} catch (Exception ex) {

							}
						}
					} catch (Exception ex) {

					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Tarea 4. Colorear celdas no seleccionadas con el color de por defecto y
			// seleccionada con uno específico para acotar aún más la información.
			// La celda que está seleccionada.
			if (hasFocus) {
				setBackground(Color.yellow);
				setForeground(Color.black);
				try {
					focusValue = (Float) value;
				} catch (Exception ex) {

				}
			}

			// Devolver componente.
			return this;
		}

		/**
		 * Empty like the matching overrides in Swing's DefaultTableCellRenderer: a renderer is
		 * only painted as a stamp, so change events and layout passes would be wasted work. The
		 * other renderers below do the same.
		 */
		@Override
		protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		}

		@Override
		public void firePropertyChange(final String propertyName, final boolean oldValue, final boolean newValue) {
		}

		@Override
		public void revalidate() {
		}

		@Override
		public void validate() {
		}
	}

	/**
	 * Shows the place of column 21 and frames top places blue.
	 */
	public class PlaceCellRenderer extends javax.swing.JLabel implements javax.swing.table.TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public PlaceCellRenderer() {
			super();

			setOpaque(true);
		}

		/*
		 * Esta línea será ejecutada por cada una de las celdas.
		 *
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
		 * boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int rowIndex,
				final int vColIndex) {

			// Establecemos el valor en la celda.
			try {

				// Tarea 1.
				// Colocar la cadena con el valor contenido en la tabla
				// en la celda.
				if (value != null) {
					setText(value.toString());
				} else {
					setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			final Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(border);

			// Establecemos color de letra y fondo.

			// Obtenemos la fuente con la que está escrita la tabla.
			setFont(table.getFont());

			// Establecemos el color del texto de la celda.
			setForeground(table.getForeground());

			// Establecemos el color de la celda cuando está inactiva.
			setBackground(table.getBackground());

			// Tarea 3. Seleccionado = verdadero, no seleccionado = falso.
			if (isSelected) {
				// Obtenemos el color de fondo con el que se pinta una celda seleccionada.
				setBackground(table.getSelectionBackground());

				// Obtenemos el color de letra con el que se pinta una celda seleccionada.
				setForeground(table.getSelectionForeground());
			}

			try {
				// The framed range depends on the entrant count: up to place 3 with fewer than 4
				// entrants, 5 with exactly 4, and 4 with more than 4. Example: 6 entrants frame
				// places 1 to 4.
				if (vColIndex == 21) {
					if (value != null) {
						int maxindex = 5;
						if (firstNames.length > 4) {
							maxindex = 4;
						}
						if (firstNames.length < 4) {
							maxindex = 3;
						}
						if ((Integer) value > 0 && (Integer) value <= maxindex) {
							setBorder(new javax.swing.border.MatteBorder(2, 2, 2, 2, Color.BLUE));
						}
					}
				}
			} catch (Exception ex) {

			}

			// Devolver componente.
			return this;
		}

		@Override
		protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		}

		@Override
		public void firePropertyChange(final String propertyName, final boolean oldValue, final boolean newValue) {
		}

		@Override
		public void revalidate() {
		}

		@Override
		public void validate() {
		}
	}

	/**
	 * Marks names in column 1 with a value from duplicateCounts; installed only when the
	 * mark-seeded setting is on and the map has entries.
	 */
	public class DuplicateCountRenderer extends javax.swing.JLabel implements javax.swing.table.TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public DuplicateCountRenderer() {
			super();

			setOpaque(true);
		}

		/*
		 * Esta línea será ejecutada por cada una de las celdas.
		 *
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
		 * boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int rowIndex,
				final int vColIndex) {

			// Establecemos el valor en la celda.
			try {

				// Tarea 1.
				// Colocar la cadena con el valor contenido en la tabla
				// en la celda.
				if (value != null) {
					setText(value.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			final Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(border);

			// Establecemos color de letra y fondo.

			// Obtenemos la fuente con la que está escrita la tabla.
			setFont(table.getFont());

			// Establecemos el color del texto de la celda.
			setForeground(table.getForeground());

			// Establecemos el color de la celda cuando está inactiva.
			setBackground(table.getBackground());

			// Tarea 3. Seleccionado = verdadero, no seleccionado = falso.
			if (isSelected) {
				// Obtenemos el color de fondo con el que se pinta una celda seleccionada.
				setBackground(table.getSelectionBackground());

				// Obtenemos el color de letra con el que se pinta una celda seleccionada.
				setForeground(table.getSelectionForeground());
			}

			try {
				// Only permanent panels (catId 0) get the " (*n)" mark, found by the name's
				// abbreviated form.
				if (catId == 0) {
					if (duplicateCounts.containsKey(DisplayNameUtil.abbreviatedName(category, value.toString(), true))) {
						setText(value.toString() + " (*" + duplicateCounts.get(DisplayNameUtil.abbreviatedName(category, value.toString(), true)) + ")");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Devolver componente.
			return this;
		}

		@Override
		protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		}

		@Override
		public void firePropertyChange(final String propertyName, final boolean oldValue, final boolean newValue) {
		}

		@Override
		public void revalidate() {
		}

		@Override
		public void validate() {
		}
	}

	/**
	 * Marks the position in column 0 with its match number.
	 */
	public class MatchNumberRenderer extends javax.swing.JLabel implements javax.swing.table.TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public MatchNumberRenderer() {
			super();

			setOpaque(true);
		}

		/*
		 * Esta línea será ejecutada por cada una de las celdas.
		 *
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
		 * boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int rowIndex,
				final int vColIndex) {

			// Establecemos el valor en la celda.
			try {

				// Tarea 1.
				// Colocar la cadena con el valor contenido en la tabla
				// en la celda.
				if (value != null) {
					setText(value.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			final Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(border);

			// Establecemos color de letra y fondo.

			// Obtenemos la fuente con la que está escrita la tabla.
			setFont(table.getFont());

			// Establecemos el color del texto de la celda.
			setForeground(table.getForeground());

			// Establecemos el color de la celda cuando está inactiva.
			setBackground(table.getBackground());

			// Tarea 3. Seleccionado = verdadero, no seleccionado = falso.
			if (isSelected) {
				// Obtenemos el color de fondo con el que se pinta una celda seleccionada.
				setBackground(table.getSelectionBackground());

				// Obtenemos el color de letra con el que se pinta una celda seleccionada.
				setForeground(table.getSelectionForeground());
			}

			try {
				// Appends " #n" when categoryList has a match for this pool and 1-based row; a
				// result of 0 or less adds nothing.
				if (categoryList != null) {
					int matchnumber = MatchLookup.findNumberByFieldPos(categoryList, poolNumber, 7, rowIndex + 1);
					if (matchnumber > 0) {
						setText(value.toString() + " #" + matchnumber);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Devolver componente.
			return this;
		}

		@Override
		protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		}

		@Override
		public void firePropertyChange(final String propertyName, final boolean oldValue, final boolean newValue) {
		}

		@Override
		public void revalidate() {
		}

		@Override
		public void validate() {
		}
	}

	@Override
	public void createScreenshot() {

	}

	@Override
	public void hideDialog() {

	}

	/**
	 * Moves the selected athletes to the category whose number is given as text.
	 */
	@Override
	public void showError(String data) {
		// SetView callback used here as a category choice: the text is parsed as a category number
		// and the selected rows move there with group 1; text that is not a number is only logged.
		try {
			int catid = Integer.parseInt(data);
			moveToCategory(catid, category.getCategoryNumber(), 1);

		} catch (NumberFormatException e) {

			e.printStackTrace();
		}

	}

	@Override
	public void setLabels(final String sid, final String sna) {
	}

	@Override
	public void showTitle(final String s) {

	}

	@Override
	public void showMessage(final String s) {

	}

	@Override
	public void setStatus(String status) {

	}

	/**
	 * Add a new player directly in this window.
	 * 
	 * @param name first and last name joined by "___"
	 */
	@Override
	public void setName(String name) {
		// Adds an entrant as a new last row with all scores 0 and no place. The input must contain
		// "___"; otherwise the split throws and the exception is only logged.
		if (name != null) {
			if (!name.trim().equals("")) {
				try {
					Vector<Object> subvector = new Vector<Object>();
					subvector.add("" + (tableModel.getRowCount() + 1));
					subvector.add(name.replace("___", " "));
					subvector.add("");
					for (int i = 3; i < 21; i++) {
						subvector.add(0f);
					}
					subvector.add(null);
					rowData.addElement(subvector);
					firstNames = ArrayUtils.append(firstNames, name.split("___")[0]);
					lastNames = ArrayUtils.append(lastNames, name.split("___")[1]);
					scoreStrings = ArrayUtils.append(scoreStrings, "");
					
					// scoreMatrix is recreated at the new length and refilled from column 19, so
					// existing penalties keep their rows.
					scoreMatrix = new Float[firstNames.length][8];
					for (int i = 0; i < rowData.size(); i++) {
						scoreMatrix[i][7] = (Float) rowData.get(i).get(19);

					}
					// rebuildTable recreates the rows from the grown arrays, replacing the vector
					// built above; the save asks no question.
					rebuildTable();
					this.savePoolPoints(category, poolNumber, rowData, athletes, false, catId, mode, scoreStrings, event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Get the table.
	 */
	public JXTable getTable() {
		return table;
	}

	/**
	 * Set the table.
	 */
	public void setTable(final JXTable ta) {
		table = ta;
	}

	/**
	 * Finishes the open scoring panels and closes this window.
	 */
	public void closeWindow() {
		// Finishes scoring on both panels before disposing, then lets the result window refresh
		// its list.
		if (firstAthlete != null) {
			firstAthlete.finishScoring();
		}
		if (closer != null) {
			closer.finishScoring();
		}
		setVisible(false);
		dispose();

		MainFrame.getInstance().getResultWindow().refresh();

	}
	/**
	 * Get the vector.
	 * 
	 * @return vector rowData.
	 */
	public Vector<Vector<Object>> getRowData() {
		return rowData;
	}

	/**
	 * Set the vector.
	 * 
	 * @param rowdata vector to set.
	 */
	public void setRowData(final Vector<Vector<Object>> rowdata) {
		rowData = rowdata;
	}

	/**
	 * Devuelve el nombre de este frame. Finalidad: Crear el nombre para el archivo al guardarlo.
	 * 
	 * @return Name of the file.
	 */
	public String getFileName() {
		return Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + poolNumber;
	}
	/**
	 * Finishes pending edits and scoring, closes the panel and removes it from the score table map.
	 */
	public void closeAndRelease() {
		// Close used by commands: with the overwrite flag set the match is first finished without
		// a winner, an open cell edit is committed, the panels finish scoring and the frame is
		// disposed.
		if (isOverwriteScores()) {
			finishMatchWithoutWinner();
		}
		finishEditing();
		if (firstAthlete != null) {
			firstAthlete.finishScoring();
		}
		if (closer != null) {
			closer.finishScoring();
		}
		setVisible(false);
		dispose();

		if (closeOnWinner) {
			MainFrame.getInstance().getResultWindow().setExtendedState(JFrame.ICONIFIED);
		}
		MainFrame.getInstance().getResultWindow().refresh();
		try {
			// This panel's match id is removed from the map returned by getSetRrDrawBgImg when
			// present; failures are ignored.
			if (getMatchIdentifier() != null && !getMatchIdentifier().equals("")) {
				if (MainFrame.getInstance().getSetRrDrawBgImg().containsKey(getMatchIdentifier())) {
					MainFrame.getInstance().getSetRrDrawBgImg().remove(getMatchIdentifier());
					System.out.println("Poomsaescoretable remove: " + MainFrame.getInstance().getSetRrDrawBgImg().size());

				}
			}

		} catch (Exception ex) {

		}

	}

	/** Commits a cell edit still open in the table. */
	private void finishEditing() {
		// A value the editor refuses keeps the editor open and is not stored.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Remembers the selected cell for restoreSelection; -1 means none.
	 */
	private void saveSelection() {
		selectedRow = table.getSelectedRow();
		selectedColumn = table.getSelectedColumn();
	}

	private void restoreSelection() {
		if (selectedRow > -1 && selectedColumn > -1) {
			table.changeSelection(selectedRow, selectedColumn, false, false);
		}
	}
	/**
	 * Removes one row's crossed keys from both lists; the index steps back after each removal so
	 * the element moved into that slot is checked too. The prefix includes both underscores, so
	 * row 1 does not match row 12.
	 */
	private void removeCrossesForRow(final int row) {
		for (int index = 0; index < crossedFirst.size(); index++) {
			// The test is on the row part of the key; keys start with the score number, then
			// the row.
			if (crossedFirst.get(index).startsWith("1_" + row + "_") || crossedFirst.get(index).startsWith("2_" + row + "_")) {
				crossedFirst.remove(index);
				index--;
			}
		}
		for (int index = 0; index < blueCrossedKeys.size(); index++) {
			if (blueCrossedKeys.get(index).startsWith("1_" + row + "_") || blueCrossedKeys.get(index).startsWith("2_" + row + "_")) {
				blueCrossedKeys.remove(index);
				index--;
			}
		}
	}

	/**
	 * Like moveToCategory, but seeds are the plain places with taken seeds moved up while below
	 * the selection count, participants load descending, and the target settings are stored
	 * through saveCategory and updateCategory.
	 */
	private void changeCategory(final int catid, final int catidold) {

		MainFrame.getInstance().getLogger().info("Selected category: " + catid);

		CategoryInfo newcat = CategoryDao3.findByNumber(catid);
		if (CategoryCopier.sameCategoryType(category, newcat) && CategoryCopier.sameCategoryName(category, newcat)) {
			if (newcat.getCategoryNumber() != category.getCategoryNumber()) {
				boolean catusedforevent = CategoryCopier.hasCategoryInVersion(newcat);
				if (!catusedforevent) {
					CategoryCopier.copyEvaluationWithDrawMode(category, newcat, 5);
				} else {
					CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getCategoryNumber(), EventData.getInstance().getNumber());
					catev.setRoundRobin(5);
					catev.setDrawMode(event.getDrawMode());
					CategoryDao2.saveCategory(catev);
					CategoryDao2.updateCategory(catev);
				}
				int[] selrows = table.getSelectedRows();

				ArrayList<Integer> seeding = new ArrayList<Integer>();
				for (int i = selrows.length - 1; i > -1; i--) {
					String name1 = (String) table.getValueAt(selrows[i], 1);
					int place = 0;
					if (table.getValueAt(selrows[i], 21) == null || table.getValueAt(selrows[i], 21).toString().equals("")) {

					} else {
						place = (Integer) table.getValueAt(selrows[i], 21);
						if (!name1.equals("")) {
							Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);

							RegistrationQueries.moveRegistration(newcat, category, ath, true);
							// a seed already taken moves to the next free place
							if (place > 0) {
								int newplace = place + 0;
								if (!seeding.contains(newplace)) {
									seeding.add(newplace);
								} else {

									while (seeding.contains(newplace) && newplace < selrows.length) {
										newplace++;
									}
									seeding.add(newplace);
								}

								if (!newcat.getTeam().equals("t")) {
									SeedingQueries.setSeed(EventData.getInstance().getNumber(), newcat.getCategoryNumber(), ath.getRegistrationNumber(), newplace);
								} else {
									SeedingQueries.setTeamSeed(EventData.getInstance().getNumber(), newcat.getCategoryNumber(), ath.getName(), newplace);
								}

							}
						}
					}

				}
				try {
					final String format = DrawOptionFormatter.currentDrawOption();
					String ascendingorder = "DESC";
					final boolean updateranks = false;
					String preorder = "";

					CategoryNames nomcat = ParticipantLoader.loadParticipants(newcat, format, false,
							updateranks, ascendingorder, preorder);
					counter = nomcat.getFirstNames().length;
					catNames = nomcat.getFirstNames();
					catNamesFull = nomcat.getLastNames();
					extraNames = nomcat.getClubs();
					extraLabels = new String[extraNames.length];
					try {
						for (int i = 0; i < catNamesFull.length; i++) {
							catNamesFull[i] += DrawOptionFormatter.clubOptionSuffix(format, extraNames[i]);
						}
					} catch (Exception ex) {

					}
					for (int i = 0; i < extraLabels.length; i++) {
						extraLabels[i] = "";
					}

					final PointsDrawPanel2 pt = new PointsDrawPanel2(newcat, 1, catNames, catNamesFull, null, 1, true, extraLabels);

					if (catidold > 0) {
						pt.setCatId(catidold);
					}

					pt.exportDraw(true);
					if (EventData.getInstance().isEtournament()) {
						int option = ConfirmDialog.confirm("Do you want to copy the referee draw to the new category?", Translator.translate("general.attention"), this);
						if (option == 0) {
							String matchidold=MatchIdCodec.encodeMatchIdPlain(catidold, poolNumber, 7, 1,5);
							String matchidnew=MatchIdCodec.encodeMatchIdPlain(newcat.getCategoryNumber(), 1, 7, 1,5);
							RefereeDao.transferMatches(matchidold, matchidnew, newcat.getCategoryNumber(), 1,5);
						}
					}
				} catch (Exception ex) {

				}

			} else {
				new MessageDialog(Translator.translate("category.part.action.error.cat.samename"));
			}

		} else {
			new MessageDialog(newcat.getCategoryName() + ": " + Translator.translate("cat.merge.split.error.notsametype"));

		}

	}
    private float techTotal = 0.0F;

	private boolean autoClose = true;

	/**
	 * Apply the scores in the score string <i>s</i> for the athlete identified
	 * by the athlete's name.
	 */
	public synchronized void applyScores(String aName, String s) {
		// Receives a full score string for the named entrant, with the listener detached so the
		// changes do not trigger it. The first matching row that may be overwritten stores the
		// string, fills columns 3 to 20, rebuilds crossed marks and the total, publishes the
		// points, sends two list actions and records the score; the loop then ends.
		detachTableListener();
		// the row of the athlete with the given name
		int rowWithName = -1;

		try {

			for (int row = 0; row < table.getRowCount(); row++) {

				String theName = ((String) table.getValueAt(row, 1));
				if (theName.trim().equals(aName.trim())) {
					try {
						// select the row
						table.setRowSelectionInterval(row, row);
					} catch (Exception e1) {
						// do nothing
					}

					boolean savescores = false;

					// dirty is the overwrite flag. hasScores looks at judges 1 and 2 only, and
					// declining leaves this row and goes on to further rows with the same name.
					if (hasScores(row) && dirty != true) {
						int answer = Dialogs.ConfirmDialog.confirm(
								"Do you want to overwrite the scores for:\n "
										+ theName,
								Translator.translate("general.attention"), this);

						if (answer == JOptionPane.YES_OPTION) {
							savescores = true;
						}
					} else {
						savescores = true;
					}

					if (savescores) {
						rowWithName = row;
						// The row's old crossed marks are dropped so the new string's marks
						// replace them.
						removeCrossesForRow(row);

						// list starts with the 3 score parameters, followed
						// by the scores
                        ArrayList<Float> scores = PoomsaeScorePanel.parseBraceScores(s);
                        ArrayList<Float> scores2 = PoomsaeScorePanel.parseSecondBraceScores(s);

						// With four or fewer list entries there are no judge values, so only the
						// messages below are sent.
						if (scores.size() > 3) {

							try {
								float scoretotaltec=0;
								float scoretotalath=0;
								float scoretotal=0;
								try{
									// Positions 1 and 2 are the two averages; the total comes from
									// parseTotalScore.
									scoretotaltec = scores.get(1).floatValue();
									scoretotalath = scores.get(2).floatValue();
									scoretotal = PoomsaeScorePanel.parseTotalScore(s);

									// set the scores for the corresponding athlete

									rowData.get(row).set(17,
											new Float(scoretotaltec));
									rowData.get(row).set(18,
											new Float(scoretotalath));
									rowData.get(row).set(20,
											new Float(scoretotal));

								}catch (Exception e1) {

								    e1.printStackTrace();
								}
								// put score in the cache
							    scoreStrings[row] = s; 

								// Entries from index 3 fill columns 3 to 16, as in rebuildTable;
								// the string was cached first so the renderers read the new
								// scores.
								int j = 3;

								for (int i = 3; j < scores.size()  
										&&  i<=16 ; i++, j++) {

									final float score = scores.get(j)
											.floatValue();

									try {
										rowData.get(row).set(i,
												new Float(score));
									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}

                                   //check for crossed scores
                                     ArrayList<Float> minscorestec = PoomsaeScorePanel.parseParenScores(s);
                                     // Crossed marks are rebuilt from the new string as in
                                     // rebuildTable, keyed by this row.
                                     ArrayList<Float> minscoresath = PoomsaeScorePanel.parseHashScores(s);
                                     // JUDGE 1

                                          for (int z = 0; z < minscorestec.size(); z++) {
                                              for (int u = 3; u < 17; u+=2) {
                                                 if (Float.compare(((Float)(rowData.get(row).get(u))).floatValue(), minscorestec.get(z).floatValue()) ==0){
                                                       if (!crossedFirst.contains("1_"+row+"_"+u)){
                                                           crossedFirst.add("1_"+row+"_"+u);
                                                           break;
                                                       }
                                                 }
                                              }  
                                             }        
                                          for (int z = 0; z < minscoresath.size(); z++) {
                                              for (int u = 4; u < 17; u+=2) {
                                                   if (Float.compare(((Float)(rowData.get(row).get(  u))).floatValue(), minscoresath.get(z).floatValue()) ==0){
                                                       if (!blueCrossedKeys.contains("1_"+row+"_"+u)){
                                                           blueCrossedKeys.add("1_"+row+"_"+u);
                                                           break;
                                                       }
                                                 }
                                              }  
                                             }

                                           minscorestec.clear();
                                           minscoresath.clear(); 

                                    //JUDGE 2
                                    minscorestec = PoomsaeScorePanel.parseSecondParenScores(s);
                                    minscoresath = PoomsaeScorePanel.parseCloseParenScores(s);

                                     for (int z = 0; z < minscorestec.size(); z++) {
                                         for (int u = 3; u < 17; u+=2) {
                                            if (Float.compare(((Float)(rowData.get(row).get( u))).floatValue(), minscorestec.get(z).floatValue()) ==0){
                                                    if (!crossedFirst.contains("2_"+row+"_"+u)){
                                                        crossedFirst.add("2_"+row+"_"+u);
                                                        break;
                                                    }
                                            }
                                         }  
                                        }        
                                     for (int z = 0; z < minscoresath.size(); z++) {
                                         for (int u = 4; u < 17; u+=2) {
                                              if (Float.compare(((Float)(rowData.get(row).get( u))).floatValue(), minscoresath.get(z).floatValue()) ==0){
                                                    if (!blueCrossedKeys.contains("2_"+row+"_"+u)){
                                                        blueCrossedKeys.add("2_"+row+"_"+u);
                                                        break;
                                                    }
                                            }
                                         }  
                                        }
                                         minscorestec.clear();
                                         minscoresath.clear();

							} //end try
							    catch (Exception e1) {
                                e1.printStackTrace();
                            }

							// recalculate the total score
							recalculateRowScore(row, 3);

							scores.clear();
							scores2.clear();

							// select the row
							try {
								table.setRowSelectionInterval(row, row);
							} catch (Exception e1) {
								// do nothing
							}

							// show the points of the pair
							actionPerformed(new ActionEvent(
									new Object(),	1, Translator.translate("option.showpointsondraw")));

                              if ( table.getRowCount()==2 &&  row==1 && category.getCategoryName().indexOf("Medal Match")>-1){                                                 
                                   int akarank=0;
                                   int aorank=0;
                                   if (table.getValueAt(0, 21)!=null && !table.getValueAt(0, 21).toString().equals("")){
                                       akarank = (int)table.getValueAt(0, 21);
                                   }
                                   if (table.getValueAt(1, 21)!=null && !table.getValueAt(1, 21).toString().equals("")){
                                       aorank = (int)table.getValueAt(1, 21);
                                   }
                                   String nameaka = (String)table.getValueAt(0,1);
                                   String nameao = (String)table.getValueAt(1,1);
                              }
						}

						// send notification for the newest score
						ActionMessages.sendWinnerAction(category, ""
								+ poolNumber, theName, "",
								row + 1, this.firstNames.length, 1,
								"Point_List_Action",

								this.firstNames.length
										- (row + 1), mode,
								"Final;"	+ PointsUtils.checkFinalPool(row + 1, this.firstNames.length, poolNumber, mode));

						// A second list action marks the performance as finished.
						ActionMessages.sendWinnerAction(category, "" + poolNumber, theName, "",
								row + 1, this.firstNames.length, 1,	"Point_List_Action_Match_Finish", this.firstNames.length	- (row + 1), 
								mode, "Final;"+ PointsUtils.checkFinalPool(row + 1, this.firstNames.length, poolNumber, mode));

						try {
							final Athlete hardCodedAthete = new Athlete();
							final Athlete hardCodedAthete2 = new Athlete();
							saveMatchResult(hardCodedAthete,hardCodedAthete2,row, ScoreEventNames.kindTwo,null,null);
							// Records the score as a kindTwo event; break ends the search after
							// the first accepted row.
							break;
						} catch (Exception e1) {
							break;
						}
					} // end updating fields
				}
			}

			tableModel.fireTableDataChanged();
			// send the notification.
			exportDraw(false);

			// Appends the TEC breakdown and total to the match display: a pair sends row 0 to the
			// top list and row 1 to the bottom, a single entrant the new string.
			if (rowWithName > -1){
			
				if (closer!=null && table.getRowCount() == 2) {

					MainFrame.getInstance().getKatappMatch().appendRow(PoomsaeScorePanel.extractTecHtml(scoreStrings[0])+"<tr><td border=\"1\" align=\"center\">TOTAL</td><td border=\"1\" align=\"center\" colspan=\"4\">"+table.getValueAt(0,20)+"</td></tr>");
					MainFrame.getInstance().getKatappMatch().appendRowBottom(PoomsaeScorePanel.extractTecHtml(scoreStrings[1])+"<tr><td border=\"1\" align=\"center\">TOTAL</td><td border=\"1\" align=\"center\" colspan=\"4\">"+table.getValueAt(1,20)+"</td></tr>");

				} else {

					MainFrame.getInstance().getKatappMatch().appendRow(PoomsaeScorePanel.extractTecHtml(s)+"<tr><td border=\"1\" align=\"center\">TOTAL</td><td border=\"1\" align=\"center\" colspan=\"4\">"+table.getValueAt(rowWithName,20)+"</td></tr>");

				}
				
				// Scoring the last row stores the pool's results without a message.
				if (rowWithName == table.getRowCount() -1){
				    saveResults(false);
				}
			
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Re-attached even after an exception, which is caught above.
		attachTableListener();
	}

	/**
	 * Stores the string for each row whose name matches whole or up to the first "(", so "ANNA B
	 * (CLUB)" matches "ANNA B"; nothing is recalculated here.
	 */
	public void setScoreStrings (String aName, String score){
		for (int row = 0; row < table.getRowCount(); row++) {

			String theName = ((String) table.getValueAt(row, 1));
			final String theName2 = theName + "";
			if (theName2.indexOf("(") > -1) {
				theName = theName2.substring(0, theName2.indexOf("("));
			}

			if (aName.trim().equals(theName.trim())
					|| theName2.trim().equals(aName.trim())) {

				scoreStrings[row] = score;
			}
		}
	}

	/**
	 * @param aRow
	 *            the row to check has scores
	 * @return true if one of the first four scores in the given row is larger 0
	 */
	public boolean hasScores(int aRow) {
		// Columns 3 to 6 hold the two values of judges 1 and 2.
		if ((((Float) table.getValueAt(aRow, 3)) > 0)
				|| (((Float) table.getValueAt(aRow, 4)) > 0)
				|| (((Float) table.getValueAt(aRow, 5)) > 0)
				|| (((Float) table.getValueAt(aRow, 6)) > 0)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Checks if the first four scores of every row are larger 0.
	 *
	 * @return true if all rows are scored
	 */
	public boolean allRowsScored() {
		// Checks judges 1 and 2 in each row; an empty table counts as scored.
		for (int row = 0; row < table.getRowCount(); row++) {
			if (!(((Float) table.getValueAt(row, 3)) > 0)
					|| !(((Float) table.getValueAt(row, 4)) > 0)
					|| !(((Float) table.getValueAt(row, 5)) > 0)
					|| !(((Float) table.getValueAt(row, 6)) > 0)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CategoryInfo getPanel() {
		return this.category;
	}

	/*
	 * Breaks a tie by comparing the tie-break scores of the two rows: the place
	 * is increased by one if the row at index has the higher scores.
	 */
    private int comparePlacement(int odlrank, float totalscore, int index, float totalscore_sum, int new_index) {
        
        // Tie-break for equal totals: both score strings need "[", and the bracket lists are
        // compared in order, the first difference deciding. Only a higher value in the other row
        // pushes this row down one place. Example: the other row's [40.2, 80] against this row's
        // [39.8, 80] adds one; equal lists keep the tie.
        if (scoreStrings[index] == null || scoreStrings[index].indexOf("[")<=-1 || scoreStrings[new_index] ==null ||
            scoreStrings[new_index].indexOf("[") <= -1){
            return odlrank;
        }                

        ArrayList<Float> scorestiesother = PoomsaeScorePanel.parseBracketScores(scoreStrings[index]);
        ArrayList<Float> scoresties = PoomsaeScorePanel.parseBracketScores(scoreStrings[new_index]);

        // Lists of different length are not compared and keep the tie.
        if (scorestiesother.size()!=scoresties.size()){
            return odlrank;
        }
        else{
            for (int i=0;i<scorestiesother.size();i++){
                if (scorestiesother.get(i).floatValue()>scoresties.get(i).floatValue()){
                    odlrank=odlrank+1;
                    return odlrank;
                }
                else if (scorestiesother.get(i).floatValue()<scoresties.get(i).floatValue()){
                    return odlrank;
                }
                if (scorestiesother.get(i) == scoresties.get(i)){
                    // equal scores: compare the next ones
                }
            }
        }
       return odlrank;
    }

	/**
	 * Selects each row with a place from 1 to selrank; ties at the border are all included, so the
	 * count can exceed selrank.
	 */
	public void selectRowsUpToRank(int selrank) {
	    
		table.clearSelection();
		int rank;
		for (int i = 0; i<table.getRowCount(); i++){
		    if((table.getValueAt(i,21)!=null && !table.getValueAt(i,21).toString().equals("")) ){
		        rank = (int) table.getValueAt(i,21);
		        if (rank<=selrank){
		            table.addRowSelectionInterval(i, i);
		        }
		    }
		}		
	}
	
    /**
     * Clears the selection, selects the rows holding exactly this place and returns their count;
     * callers treat 1 as a unique holder.
     */
    public int selectRank(int selrank) {
        int rank;
        int rankcounter=0;
        table.clearSelection();
        for (int i = 0; i<table.getRowCount(); i++){
            if((table.getValueAt(i,21)!=null && !table.getValueAt(i,21).toString().equals("")) ){
                rank = (int) table.getValueAt(i,21);
                if (rank==selrank){
                    rankcounter++;
                    table.addRowSelectionInterval(i, i);
                }
            }
        }        
        return rankcounter;
    }

    /**
     * Returns the first row holding the place, or 0 when none does; since 0 is also a real row,
     * callers pair it with selectRank's count. Clears the selection as a side effect.
     */
    public int findRowByRank(int selrank) {
        int rank;
        int rankcounter=0;
        table.clearSelection();
        for (int i = 0; i<table.getRowCount(); i++){
            if((table.getValueAt(i,21)!=null && !table.getValueAt(i,21).toString().equals("")) ){
                rank = (int) table.getValueAt(i,21);
                if (rank==selrank){
                   return i;
                }
            }
        }        
        return rankcounter;
    }

    /**
     * Finds the first row, top down, whose place another row shares, selects every row with that
     * place and stops. Example: places 1, 2, 2, 4 select rows 1 and 2; without ties nothing stays
     * selected.
     */
    public void selectTiedRanks() {
        int rank;
        int rankother;
        table.clearSelection();                       
        
        for (int i = 0; i<table.getRowCount(); i++){
          
            
            if((table.getValueAt(i,21)!=null && !table.getValueAt(i,21).toString().equals("")) ){
                rank = (int) table.getValueAt(i,21);
                int countplace=1;
                
                
                for (int other = 0; other<table.getRowCount(); other++){
                    
                    if (other!=i && ((table.getValueAt(other,21)!=null && !table.getValueAt(other,21).toString().equals("")) )){
                    rankother = (int) table.getValueAt(other,21);
                    if (rankother==rank){
                        countplace++;
                        break;
                    }
                    }
                }                
                if (countplace > 1){
                for (int a=0;a<table.getRowCount();a++){
                    if((table.getValueAt(a,21)!=null && !table.getValueAt(a,21).toString().equals("")) ){
                        rankother = (int) table.getValueAt(a,21);                        
                        if (rankother==rank){
                            table.addRowSelectionInterval(a, a);
                        }
                    }
                }
                return;
                }
            }
        }    

    }
    
	public int getCatId() {
		return catId;
	}

	/**
	 * Called on a new panel after construction by moveToCategory and changeCategory, so it changes
	 * later headers and seed marks but not originalCategoryIndex.
	 */
	public void setCatId(int catidold) {
		this.catId = catidold;
	}

    /**
     * Fills the match display with the data of the two athletes and the category.
     * @param ath1 data for athlete one
     * @param ath2 data for athlete two
     * @param cat category data
     */
	public void sendResults (Athlete ath1, Athlete ath2, CategoryInfo cat ){

		// Fills MainFrame's match display for up to two athletes; an empty Athlete stands for a
		// missing second side. Unless the draw mode is 28, the current poomsae is highlighted in
		// the title pair and sent as info 1 and to the show-fight notes.
		MainFrame.getInstance().getKatappMatch().reset();

		MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getCategoryName());

		// Teams send registration numbers; individuals send cached competitor numbers when that
		// setting is on and they are registered, and the cached number must parse as an int.
		if (cat.getTeam().equals("t")){
			MainFrame.getInstance().getKatappMatch().setAthlete1Id(ath1.getRegistrationNumber());
			MainFrame.getInstance().getKatappMatch().setAthlete2Id(ath2.getRegistrationNumber());
		}else if (AppSettings.getShowCompNumbers().equals("true")){
			if (ath1.getRegistrationNumber()>0){
               MainFrame.getInstance().getKatappMatch().setAthlete1Id(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath1.getName())));
			}else{
				MainFrame.getInstance().getKatappMatch().setAthlete1Id(ath1.getRegistrationNumber());
			}
			if (ath2.getRegistrationNumber()>0){
               MainFrame.getInstance().getKatappMatch().setAthlete2Id(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath2.getName())));
			}else{
				MainFrame.getInstance().getKatappMatch().setAthlete2Id(ath2.getRegistrationNumber());
			}
		}else {
			MainFrame.getInstance().getKatappMatch().setAthlete1Id(ath1.getRegistrationNumber());
			MainFrame.getInstance().getKatappMatch().setAthlete2Id(ath2.getRegistrationNumber());
		}

		MainFrame.getInstance().getKatappMatch().setAthlete1Name(ath1.getName());
		MainFrame.getInstance().getKatappMatch().setAthlete2Name(ath2.getName());

        Club club1 = new Club();
		Country nation1 = new Country();
        Club club2 = new Club();
		Country nation2 = new Country();

		// Unregistered athletes keep the new empty Club and Country objects.
		if (ath1.getRegistrationNumber()>0){
			club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
			nation1 = NationDao.findNationById(club1.getNationId());
		}

		if (ath2.getRegistrationNumber()>0){
			club2 = ClubQueries.findClubByNumber(ath2.getClubNumber());
			nation2 = NationDao.findNationById(club2.getNationId());
		}

		MainFrame.getInstance().getKatappMatch().setClub1Name(club1.getName());
		MainFrame.getInstance().getKatappMatch().setNation1Name(nation1.getShortName());
		MainFrame.getInstance().getKatappMatch().setClub2Name(club2.getName());
		MainFrame.getInstance().getKatappMatch().setNation2Name(nation2.getShortName());

		//Info 1
		MainFrame.getInstance().getKatappMatch().setInfo1("-");
		//Info 2
		MainFrame.getInstance().getKatappMatch().setInfo2("-");

		MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getCategoryName());

		// Poomsae titles are sent only when the chooser exists; errors there are ignored.
		if (event.getDrawMode()!=28){
			try {

                String poom1 = poomsaeFight.getPoomsae1Title();
                String poom2 = poomsaeFight.getPoomsae2Title();

				// highlight the poomsae that is performed now
				if (firstAthlete.selectedPoomsaeName().equals("POOMSAE 2")) {
					poom2 = "<span color=#000000 bgcolor=#FFFF00>" + poom2 + "</span>";
				} else {
					poom1 = "<span color=#000000 bgcolor=#FFFF00>" + poom1 + "</span>";
				}
				String allpoomsae = poom1 + " | " + poom2;

				if (firstAthlete.selectedPoomsaeName().equals("POOMSAE 2")) {
					MainFrame.getInstance().getKatappMatch().setPoomsaeType(2);

					if (poomsaeFight!=null){
						MainFrame.getInstance().getKatappMatch().setInfo1(poomsaeFight.getPoomsae2Title());
					}

					if (MainFrame.getInstance().getShowFightSmall() !=null){

					if (poomsaeFight!=null){
                        MainFrame.getInstance().getShowFight().updateAkaNote(allpoomsae);
					}
					if (poomsaeFight!=null){
						MainFrame.getInstance().getShowFightSmall().updateAkaNote(allpoomsae);
					}

					}

				}else{
					MainFrame.getInstance().getKatappMatch().setPoomsaeType(1);
					if (poomsaeFight!=null){
						MainFrame.getInstance().getKatappMatch().setInfo1(poomsaeFight.getPoomsae1Title());
					}

					if (MainFrame.getInstance().getShowFightSmall() !=null){

						if (poomsaeFight!=null){
						MainFrame.getInstance().getShowFight().updateAkaNote(allpoomsae);
						}
						if (poomsaeFight!=null){
							MainFrame.getInstance().getShowFightSmall().updateAkaNote(allpoomsae);
						}

					}
				}
			} catch (Exception e1) {
				// do nothing
			}

		}
	}

	// show the pair at the given row and start scoring
	public void showPairAt(final int row) {
		// Takes a 1-based row, so 1 selects the first row; runs on the Swing event thread and
		// ignores a row out of range.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					// select the request row
					table.setRowSelectionInterval(row - 1, row - 1);
					// show pair or enter score
					actionPerformed(new ActionEvent(new Object(),
							1, Translator
									.translate("draw.showpair")));

				} catch (Exception e) {
					// do nothing
				}
			}
		});
	}

	/**
	 * Loads the 1-based row's entrant into the scoring panel without announcing it.
	 */
	public void editRowAt(final int row) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					// select the request row
					table.setRowSelectionInterval(row - 1, row - 1);
					// get the name in the selected row
					String theName2 = ((String) table.getValueAt(table
							.getSelectedRow(), 1));
					firstAthlete.resetScores();
					firstAthlete.setName(theName2);
					firstAthlete.startScoring();

				} catch (Exception e) {
					// do nothing
				}
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
	}

	/**
	 * If set to close on winner, the draw panel request the current window to
	 * close
	 */
	@Override
	public void checkCloseOnWinner() {
		try {
			if (closeOnWinner) {
				closeWindow();
			}
		} catch (Exception e) {
			// do nothing
		}

	}

	/**
	 * Returns an empty string for a row out of range.
	 */
	public String getNameAt(int r) {
		String theName = "";
		try {
			theName = table.getValueAt(r, 1).toString();
		} catch (Exception e) {
			// do nothing
		}
		return theName;
	}

	public PoomsaeScorePanel getScoreSheet() {
		return firstAthlete;
	}

	/** The score list of the entrant being scored (judges' scores, totals, ranking, store). */
	public PoomsaeScorePanel getResultList() {
		return firstAthlete;
	}

	/**
	 * Adds f to the existing extra of the first row whose trimmed name matches, so 0.2 plus 0.1
	 * gives 0.3, then recalculates and saves. setValueAt also fires the table listener, which
	 * recalculates and saves itself when column 19 is the selected column.
	 */
	public void addScore(float f, String n) {
		try {
			for (int i = 0; i < table.getRowCount(); i++) {
				String theName = ((String) table.getValueAt(i, 1));
				if (theName.trim().equals(n.trim())) {

                    float extra = getExtraScore(i);                            
					table.setValueAt(extra + f, i, 19);
					recalculateRowScore(i, 19);
					exportDraw(false);
					return;
				}
			}
		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Replaces the extra of the first matching row instead of adding to it.
	 */
	public void setScore(float f, String n) {
		try {
			for (int i = 0; i < table.getRowCount(); i++) {
				String theName = ((String) table.getValueAt(i, 1));
				if (theName.trim().equals(n.trim())) {
					table.setValueAt(f, i, 19);
					recalculateRowScore(i, 19);
					exportDraw(false);
					return;
				}
			}
		} catch (Exception e) {
			// do nothing
		}
	}
	
	
  private int currentRow = 0;

	/**
	 * Acts only with a unique place 1 and a draw record: the winner is marked at the athlete 1 or
	 * athlete 2 coordinates for rows 0 and 1, both totals go to the record as integers, and the
	 * winner is recorded as a kindThree event.
	 */
	private void finishMatchWithWinner()
	{ 
		  int rankCount = selectRank(1);
	  	int rankIndex = findRowByRank(1);  
      
      
      if (rankCount == 1 && getDrawRecord() != null)
      {
      if (rankIndex == 0)	{getDrawRecord().setWinner(getAthlete1X(),getAthlete1Y(),getTargetX(),getTargetY());}
      if (rankIndex == 1)	{getDrawRecord().setWinner(getAthlete2X(),getAthlete2Y(),getTargetX(),getTargetY());}
      String scorered = "0";
	    String scoreblue = "0";  
	    try
	    {
	    // Separators are removed before the five-character cut, so 7.45 becomes 745 and 10.125
	    // becomes 10125.
	    scorered = truncate(table.getValueAt(0, 20).toString().replace(".","").replace(",",""));
      scoreblue = truncate(table.getValueAt(1, 20).toString().replace(".","").replace(",",""));
	    int intredscore = Integer.parseInt(scorered);
	    int intscoreblue = Integer.parseInt(scoreblue);
	    getDrawRecord().setPoints(getAthlete1X(),getAthlete1Y(),getAthlete2X(),getAthlete2Y(),intredscore,intscoreblue);
	    }
	    catch(Exception ex)
	    {
	    }
      
      this.saveMatchResult(new Athlete(), new Athlete(), 0, ScoreEventNames.kindThree, null, null); 
      }
    
      
		
	}

	/**
	 * Same points transfer without marking a winner, recorded with mode 0.
	 */
	private void finishMatchWithoutWinner()
	{
		  int rankCount = selectRank(1);
	  	int rankIndex = findRowByRank(1);
      if (rankCount == 1 && getDrawRecord() != null)
      {
      String scorered = "0";
	    String scoreblue = "0";  
	    try
	    {
	    scorered = truncate(table.getValueAt(0, 20).toString().replace(".","").replace(",",""));
      scoreblue = truncate(table.getValueAt(1, 20).toString().replace(".","").replace(",",""));
	    int intredscore = Integer.parseInt(scorered);
	    int intscoreblue = Integer.parseInt(scoreblue);
	    getDrawRecord().setPoints(getAthlete1X(),getAthlete1Y(),getAthlete2X(),getAthlete2Y(),intredscore,intscoreblue);
	    }
	    catch(Exception ex)
	    {
	    }
      
      this.saveMatchResult(new Athlete(), new Athlete(), 0, 0, null, null);
      }
	}

	// A table with exactly two rows is stored as a match between both competitors,
	// any other table as a single performance of the competitor in the given row.
	public void saveMatchResult(Athlete ath1,Athlete ath2,int index,int mode,ArrayList<Float> scores1,ArrayList<Float> scores2)
	{
	  // The athlete parameters are replaced by entrants read from the table. mode picks the
	  // history entry: kindOne starts a new history, kindTwo adds a score, kindThree adds the
	  // winner. Without score lists the result is filled and submitted; with both lists their
	  // first seven values replace the judge string.
	  if (table.getRowCount() <= 2 && table.getRowCount() != 1)
    {
			
			// kindOne with index 0 starts a fresh history with a start event.
			if (mode == ScoreEventNames.kindOne && index == 0)
		  {
			  matchHistory.getHistory().clear();
			  matchHistory = new MatchData();
			  MatchHistoryBean mhb = new MatchHistoryBean();
			  mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
		    mhb.setClock("");
			  mhb.setPlayer("");
			  mhb.setAction(ScoreEventNames.startEvent);
			  mhb.setActionDetail("");
			  matchHistory.getHistory().add(0,mhb);
		  }
			  String name1 = (String)table.getValueAt(0, 1);
			  ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
			  String name2 = (String)table.getValueAt(1, 1);
			  ath2 = CompetitorFactory.resolveCompetitor(category, name2, false);
			  // Pair id from category and pool with the fixed arguments 7, 1 and 5, or the panel's
			  // own identifier when temporary.
			  String matchid = MatchIdCodec.encodeMatchIdPlain(category.getCategoryNumber
        (), poolNumber, 7, 1, 5);
		if (getTemporary())
				{
					matchid = getMatchIdentifier();
				}

			  // The kata texts of column 2 for both rows, joined with a comma, form the comment.
			  String kata1 = (String)table.getValueAt(0, 2);
			  if (kata1 == null) {kata1 = "";}
			  String kata2 = (String)table.getValueAt(1, 2);
			  if (kata2 == null) {kata2 = "";}
			  String comment = kata1 + "," + kata2;
			  		  float totalscore = 0;
			  float j1score = 0;
			  float j2score = 0;
			  float j3score = 0;
			  float j4score = 0;
			  float j5score = 0;
			  float j6score = 0;
			  float j7score = 0;


			  try
			  {
				  totalscore = (Float)rowData.get(0).get(20);
			  }
			  catch(Exception ex)
			  {

			  }
			  float totalscoreao = 0;
			  float j1scoreao = 0;
			  float j2scoreao = 0;
			  float j3scoreao = 0;
			  float j4scoreao = 0;
			  float j5scoreao = 0;
			  float j6scoreao = 0;
			  float j7scoreao = 0;
			  try
			  {
				  totalscoreao = (Float)rowData.get(1).get(20);
			  }
			  catch(Exception ex)
			  {

			  }
			  
			  
			  String result = "",resulttext = "",winner = "",periodwinner = "",periodround = "1";
			  // A result "a:b" is written only when both totals are positive, e.g. "7.450:7.200";
			  // kindThree then names the unique place-1 row as winner "1" or "2".
			  if (totalscore > 0 && totalscoreao > 0)
				{
				String scorered = "0";
				String scoreblue = "0";
				try
				{
				scorered = scoreFormat.format(totalscore).replace(",",".");
				scoreblue = scoreFormat.format(totalscoreao).replace(",",".");
				}
				catch(Exception ex)
				{

				}
				result = scorered + ":" + scoreblue;
				if (mode == ScoreEventNames.kindThree)
				{
				resulttext = "POINTS";
				int rankCount = selectRank(1);
			  	int rankIndex = findRowByRank(1);
			  	if (rankCount == 1)
			  	{
			  		if (rankIndex == 0)	{winner = "1";}
			  		if (rankIndex == 1)	{winner = "2";}
			  	}	
				}
				}
			  
			  String sother1 = "";
			  if (scoreStrings[0] != null) {sother1 = scoreStrings[0];}
			  String sother2 = "";
			  if (scoreStrings[1] != null) {sother2 = scoreStrings[1];}
			  
			  
          String ranka = "";
			  try
			  {
			  ranka = table.getValueAt(index, 21).toString();
              }
              catch(Exception ex)
			  {
			  
			  }
			  if (ranka == null) ranka = "";
			  String rankb = "";
			  // Passing score lists skips filling and submitting the result, so only the broadcast
			  // carries them.
			  if (scores1 == null && scores2 == null)
			  {
				MatchResultSubmitter.fillResult(matchHistory,matchid, result, resulttext, winner, comment, kata1, kata2);
				MatchResultSubmitter.addScorePeriod(matchHistory,periodwinner,periodround,ath1,ath2,totalscore,j1score,j2score,j3score,j4score,j5score,j6score,j7score,totalscoreao,j1scoreao,j2scoreao,j3scoreao,j4scoreao,j5scoreao,j6scoreao,j7scoreao,sother1,sother2);
			  }
			  
			// kindTwo adds a score entry for side A (index 0) or B (index 1) with that side's
			// total and saves the history in the background.
			if (mode == ScoreEventNames.kindTwo)
			    {
					if (index == 0)
					{
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				    mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideA);
					mhb.setAction(ScoreEventNames.scoreEvent);
					mhb.setActionDetail(scoreFormat.format(totalscore).replace(",","."));
					matchHistory.getHistory().add(0,mhb);
					}
					if (index == 1)
					{
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				    mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideB);
					mhb.setAction(ScoreEventNames.scoreEvent);
					mhb.setActionDetail(scoreFormat.format(totalscoreao).replace(",","."));
					matchHistory.getHistory().add(0,mhb);
					}
			MatchXmlStore.saveInBackground(matchHistory,false);
			    }
			  
			// kindThree adds the winner entry only when one side holds place 1 alone.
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
					matchHistory.getHistory().add(0,mhb);
					}
					if (winner.equals("2"))
					{
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				    mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideB);
					mhb.setAction(ScoreEventNames.winnerEvent);
					mhb.setActionDetail("POINTS");
					matchHistory.getHistory().add(0,mhb);
					}
			MatchXmlStore.saveInBackground(matchHistory,false);
			    }
			  // Club and nation are looked up for both resolved athletes.
			  Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
			  Country nat1 = NationDao.findNationById(club1.getNationId());
			  Club club2 = ClubQueries.findClubByNumber(ath2.getClubNumber());
			  Country nat2 = NationDao.findNationById(club2.getNationId());
			  ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
			  JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
			  jsdb.setRound(1);
			  jsdb.setJudge1(scoreFormat.format(j1score).replace(",",".") + ":" + scoreFormat.format(j1scoreao).replace(",","."));
			  jsdb.setJudge2(scoreFormat.format(j2score).replace(",",".") + ":" + scoreFormat.format(j2scoreao).replace(",","."));
			  jsdb.setJudge3(scoreFormat.format(j3score).replace(",",".") + ":" + scoreFormat.format(j3scoreao).replace(",","."));
			  jsdb.setJudge4(scoreFormat.format(j4score).replace(",",".") + ":" + scoreFormat.format(j4scoreao).replace(",","."));
			  jsdb.setJudge5(scoreFormat.format(j5score).replace(",",".") + ":" + scoreFormat.format(j5scoreao).replace(",","."));
			  jsdb.setJudge6(scoreFormat.format(j6score).replace(",",".") + ":" + scoreFormat.format(j6scoreao).replace(",","."));
			  jsdb.setJudge7(scoreFormat.format(j7score).replace(",",".") + ":" + scoreFormat.format(j7scoreao).replace(",","."));
			  JudgeScoresdetail.add(jsdb);
			  String poolorder = "";
			  try
			  {
			  poolorder = "" + (index + 1);
			  }
			  catch(Exception ex)
			  {
			  }

			  CategoryInfo c = null;
				if (getTemporary()) 
				{c = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(matchid));} else {c = category;}
			  			// Judge string: seven "red:blue" pairs joined by ";".
			  			String judgescores = scoreFormat.format(j1score).replace(",",".") + ":" + scoreFormat.format(j1scoreao).replace(",",".") + ";" +
			  	scoreFormat.format(j2score).replace(",",".") + ":" + scoreFormat.format(j2scoreao).replace(",",".") + ";" +
			  	scoreFormat.format(j3score).replace(",",".") + ":" + scoreFormat.format(j3scoreao).replace(",",".") + ";" +
			  	scoreFormat.format(j4score).replace(",",".") + ":" + scoreFormat.format(j4scoreao).replace(",",".") + ";" +
			  	scoreFormat.format(j5score).replace(",",".") + ":" + scoreFormat.format(j5scoreao).replace(",",".") + ";" +
			  	scoreFormat.format(j6score).replace(",",".") + ":" + scoreFormat.format(j6scoreao).replace(",",".") + ";" +
			  	scoreFormat.format(j7score).replace(",",".") + ":" + scoreFormat.format(j7scoreao).replace(",",".");
			  			// Each score list needs at least seven entries.
			  			if (scores1 != null && scores2 != null)
               			{
               			judgescores = scoreFormat.format(scores1.get(0)).replace(",",".") + ":" + scoreFormat.format(scores2.get(0)).replace(",",".") + ";" +
			  			scoreFormat.format(scores1.get(1)).replace(",",".") + ":" + scoreFormat.format(scores2.get(1)).replace(",",".") + ";" +
			  			scoreFormat.format(scores1.get(2)).replace(",",".") + ":" + scoreFormat.format(scores2.get(2)).replace(",",".") + ";" +
			  			scoreFormat.format(scores1.get(3)).replace(",",".") + ":" + scoreFormat.format(scores2.get(3)).replace(",",".") + ";" +
			  			scoreFormat.format(scores1.get(4)).replace(",",".") + ":" + scoreFormat.format(scores2.get(4)).replace(",",".") + ";" +
			  			scoreFormat.format(scores1.get(5)).replace(",",".") + ":" + scoreFormat.format(scores2.get(5)).replace(",",".") + ";" +
			  			scoreFormat.format(scores1.get(6)).replace(",",".") + ":" + scoreFormat.format(scores2.get(6)).replace(",","."); 
					    }
		      // The history goes out as a copied list, so entries added later do not change what
		      // was broadcast.
		      SetBroadcaster.sendMatch(matchid,ath1,ath2,club1,club2,nat1,nat2,c,0,0,"",1,1,judgescores,"","",0,0,"","",scoreFormat.format(totalscore).replace(",","."),scoreFormat.format(totalscoreao).replace(",","."),kata1,kata2,(ArrayList<MatchHistoryBean>)matchHistory.getHistory().clone(),JudgeScoresdetail,ranka,rankb,"" + poolNumber,poolorder,"","RUNNING","");	
			  if (scores1 == null && scores2 == null)
			  {
				MatchResultSubmitter.submitResult(matchHistory,matchid);
			  }
			  MatchAction ma = new MatchAction();
			  ma.getAttributes().initDefaultValues();
			  ma.setId("" + MatchIdCodec.getMatchNumber(matchid));
			  ma.setType("POOMSAE");
			  if (totalscore > 0)  ma.getAttributes().setAction(scoreFormat.format(totalscore).replace(",","."));
			  if (totalscoreao > 0)  ma.getAttributes().setDescription(scoreFormat.format(totalscoreao).replace(",","."));

  			  // Stores the action under this monitor's tatami number and lets the servlet forward
  			  // it.
  			  MainFrame.getInstance().getMatchActions().put(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()), ma);
  			  MainFrame.getInstance().refreshRingPanelE();
  			  MatchesServlet.checkForwardingAction(ma);
			  
			
		}
		else
					{
						
						
						// Single performance: kindOne restarts the history, and the match id comes
						// from encodeMatchIdDoubled with the 1-based row.
						if (mode == ScoreEventNames.kindOne)
		          {
			        matchHistory.getHistory().clear();
			        matchHistory = new MatchData();
			        MatchHistoryBean mhb = new MatchHistoryBean();
			        mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
		            mhb.setClock("");
			        mhb.setPlayer("");
			        mhb.setAction(ScoreEventNames.startEvent);
			        mhb.setActionDetail("");
			        matchHistory.getHistory().add(0,mhb);
		          }

						// Resolves the athlete from the row when the caller passes null or one
						// without a registration number, as applyScores does.
						if (ath1 == null || ath1.getRegistrationNumber() == 0)
						{
							String name1 = (String)table.getValueAt(index, 1);
							ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
						}
						
						
						String matchid = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryNumber
			        (), poolNumber, 7, index + 1, 5);
						if (getTemporary())
						{
							matchid = getMatchIdentifier();
						}
						  
			  String result = "",resulttext = "",winner = "";
			  String kata1 = (String)table.getValueAt(index, 2);
			  if (kata1 == null) {kata1 = "";}
			  String kata2 = "";
			  String comment = kata1 + "," + kata2;
			  String ranka = "";
			  try
			  {
			  ranka = table.getValueAt(index, 21).toString();
              }
              catch(Exception ex)
			  {
			  
			  }
			  if (ranka == null) ranka = "";
			  String rankb = "";
			  String periodwinner = "",periodround = "1";
			  float totalscore = 0;
			  float j1score = 0;
			  float j2score = 0;
			  float j3score = 0;
			  float j4score = 0;
			  float j5score = 0;
			  float j6score = 0;
			  float j7score = 0;
			  try
			  {
				  totalscore = (Float)rowData.get(index).get(20);
			  }
			  catch(Exception ex)
			  {
				  
			  }
			  float totalscoreao = 0;
			  float j1scoreao = 0;
			  float j2scoreao = 0;
			  float j3scoreao = 0;
			  float j4scoreao = 0;
			  float j5scoreao = 0;
			  float j6scoreao = 0;
			  float j7scoreao = 0;
			  
			  String sother1 = "";
			  if (scoreStrings[index] != null) {sother1 = scoreStrings[index];}
			  String sother2 = "";
			  
			  // A positive total gives a result like "7.450:0.000", since there is no second side.
			  if (totalscore > 0)
				{
				String scorered = "0";
				String scoreblue = "0";
				try
				{
				scorered = scoreFormat.format(totalscore).replace(",",".");
				scoreblue = scoreFormat.format(totalscoreao).replace(",",".");
				}
				catch(Exception ex)
				{

				}
				result = scorered + ":" + scoreblue;
				resulttext = "";
				}
			  
			MatchResultSubmitter.fillResult(matchHistory,matchid, result, resulttext, winner, comment, kata1, kata2);
			MatchResultSubmitter.addScorePeriod(matchHistory,periodwinner,periodround,ath1,ath2,totalscore,j1score,j2score,j3score,j4score,j5score,j6score,j7score,totalscoreao,j1scoreao,j2scoreao,j3scoreao,j4scoreao,j5scoreao,j6scoreao,j7scoreao,sother1,sother2);
			if (mode == ScoreEventNames.kindTwo)
			    {
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				    mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideA);
					mhb.setAction(ScoreEventNames.scoreEvent);
					mhb.setActionDetail(scoreFormat.format(totalscore).replace(",","."));
					matchHistory.getHistory().add(0,mhb);
					
			MatchXmlStore.saveInBackground(matchHistory,false);
			    }
			  Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
			  Country nat1 = NationDao.findNationById(club1.getNationId());
			  ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
			  JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
			  jsdb.setRound(1);
			  jsdb.setJudge1(scoreFormat.format(j1score).replace(",","."));
			  jsdb.setJudge2(scoreFormat.format(j2score).replace(",","."));
			  jsdb.setJudge3(scoreFormat.format(j3score).replace(",","."));
			  jsdb.setJudge4(scoreFormat.format(j4score).replace(",","."));
			  jsdb.setJudge5(scoreFormat.format(j5score).replace(",","."));
			  jsdb.setJudge6(scoreFormat.format(j6score).replace(",","."));
			  jsdb.setJudge7(scoreFormat.format(j7score).replace(",","."));
			  JudgeScoresdetail.add(jsdb);
			  String poolorder = "";
			  try
			  {
			  poolorder = "" + (index + 1);
			  }
			  catch(Exception ex)
			  {
			  }
			  
			  CategoryInfo c = null;
				if (getTemporary()) 
				{c = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(matchid));} else {c = category;}
			  
                // The broadcast carries only the first athlete's club and nation, and seven judge
                // values without a second side.
                SetBroadcaster.sendMatch(matchid,ath1,ath2,club1,null,nat1,null,c,0,0,"",1,1,scoreFormat.format(j1score).replace(",",".") + ";" + scoreFormat.format(j2score).replace(",",".") + ";" + scoreFormat.format(j3score).replace(",",".") + ";" + scoreFormat.format(j4score).replace(",",".") + ";" + scoreFormat.format(j5score).replace(",",".") + ";" + scoreFormat.format(j6score).replace(",",".") + ";" + scoreFormat.format(j7score).replace(",","."),"","",0,0,"","",scoreFormat.format(totalscore).replace(",","."),"",kata1,"",(ArrayList<MatchHistoryBean>)matchHistory.getHistory().clone(),JudgeScoresdetail,ranka,rankb,"" + poolNumber,poolorder,"","RUNNING","");
                MatchResultSubmitter.submitResult(matchHistory,matchid);
			  MatchAction ma = new MatchAction();
			  ma.getAttributes().initDefaultValues();
			  ma.setId("" + MatchIdCodec.getMatchNumber(matchid));
			  ma.setType("POOMSAE");
			  if (totalscore > 0)  ma.getAttributes().setAction(scoreFormat.format(totalscore).replace(",","."));

			  
  			  MainFrame.getInstance().getMatchActions().put(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()), ma);
  			  MainFrame.getInstance().refreshRingPanelE();	
  			  MatchesServlet.checkForwardingAction(ma);
						
					}
	}

	/**
	 * Highlights the currently selected poomsae and passes the selection on to
	 * the scoring panel and the displays.
	 */
	public void applyPoomsaeSelection(final int index) {

		// The selection is read from firstAthlete, so that panel must already be switched; index
		// goes only to the second panel. Number and title then go to the match display and the
		// show-fight notes.
		String poom1 = poomsaeFight.getPoomsae1Title();
		String poom2 = poomsaeFight.getPoomsae2Title();

		String allpoomsae = "";

		if (firstAthlete.selectedPoomsaeName().equals("POOMSAE 2")) {
			poom2 = "<span color=#000000 bgcolor=#FFFF00>" + poom2 + "</span>";
		} else {
			poom1 = "<span color=#000000 bgcolor=#FFFF00>" + poom1 + "</span>";
		}

		allpoomsae = poom1 + " | " + poom2;

		// The second panel is switched to the same poomsae index.
		if (closer != null) {
			closer.selectPoomsae(index);
		}

		if (firstAthlete.selectedPoomsaeName().equals("POOMSAE 2")) {

			MainFrame.getInstance().getKatappMatch().setPoomsaeNumber(2);
			if (poomsaeFight != null) {
				MainFrame.getInstance().getKatappMatch().setPoomsaeName(poomsaeFight.getPoomsae2Title());
			}
			if (MainFrame.getInstance().getShowFightSmall() != null) {
				if (poomsaeFight != null) {
					MainFrame.getInstance().getShowFight().updateAkaNote(allpoomsae);
				}
				if (poomsaeFight != null) {
					MainFrame.getInstance().getShowFightSmall().updateAkaNote(allpoomsae);
				}
			}
		} else {
			MainFrame.getInstance().getKatappMatch().setPoomsaeNumber(1);

			if (poomsaeFight != null) {
				MainFrame.getInstance().getKatappMatch().setPoomsaeName(poomsaeFight.getPoomsae1Title());
			}
			if (MainFrame.getInstance().getShowFightSmall() != null) {
				if (poomsaeFight != null) {
					MainFrame.getInstance().getShowFight().updateAkaNote(allpoomsae);
				}
				if (poomsaeFight != null) {
					MainFrame.getInstance().getShowFightSmall().updateAkaNote(allpoomsae);
				}
			}
		}

		if (poomsaeFight != null) {
			poomsaeFight.refreshShownFrame();
		}

		MainFrame.getInstance().refreshAllViews();
	}

	public CategoryInfo getGroup() {
		if (overrideGroup != null) {
			return overrideGroup;
		}

		return category;
	}

	/**
	 * Returns the side-to-side flag; the constructor uses it to decide on the second scoring
	 * panel.
	 */
	public boolean isFinished() {
		return sideToSide;
	}

	/**
	 * Returns the place in column 21, or 0 when there is none; clears the selection.
	 */
	public int getRank(int index) {

		int rank = 0;

		try {

			table.clearSelection();

			if (table.getValueAt(index, 21) != null && !table.getValueAt(index, 21).toString().equals("")) {
				rank = (Integer) table.getValueAt(index, 21);
			} else {
				rank = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rank;
	}

	/**
	 * Builds the HTML result list of the category, ordered by place. The row
	 * with the given index is highlighted and shown even beyond the first
	 * results.
	 */
	public String buildResultsHtml(int foundresults, int rownum, int fontsize) {

		// Lists up to ten entrants ordered by place as HTML rows of flag, place, name and total;
		// unplaced rows appear only while no row has a place. The row rownum is highlighted and,
		// if it sorts past the tenth line, printed after the first ten before the list stops.
		// Example: rownum at sorted position 14 prints positions 0 to 9 and then 14.
		int maxresults = 10;

		StringBuffer strbuf = new StringBuffer();
		strbuf.append("<html><table border=\"0\" cellpadding=2 cellspacing=4>");
		strbuf.append("<tr>");
		strbuf.append("<td colspan=\"4\" align=\"left\">");
		strbuf.append("<b>");
		strbuf.append(category.getCategoryName().toUpperCase());
		strbuf.append("</b>");
		strbuf.append("</td>");
		strbuf.append("</tr>");
		strbuf.append("<tr colspan=\"4\">");

		strbuf.append("<hr>");
		strbuf.append("</tr>");

		Vector<Vector<Object>> data = collectRowData();

		// sort by place, rows without a place last
		Collections.sort(data, new Comparator<Vector<Object>>() {
			// Compares the place text at position 2 of collectRowData's rows; an empty place
			// counts as 1000000 and sorts after all places.
			@Override
			public int compare(Vector<Object> o1, Vector<Object> o2) {
				Vector<Object> v1 = o1;
				Vector<Object> v2 = o2;

				Float val1 = Float.valueOf("0.0");
				Float val2 = Float.valueOf("0.0");

				try {
					val1 = Float.valueOf(v1.get(2).toString());
				} catch (NumberFormatException e) {
					val1 = Float.valueOf("1000000.0");
				}
				try {
					val2 = Float.valueOf(v2.get(2).toString());
				} catch (NumberFormatException e) {
					val2 = Float.valueOf("1000000.0");
				}
				return val1.compareTo(val2);
			}
		});

		boolean rownumfound = false;
		int rowindex = -1;
		for (int i = 0; i < data.size(); i++) {

			Vector<Object> vec = data.get(i);

			// findRowIndex maps the name back to its table row for the highlight.
			String name = vec.get(0).toString();
			int index = findRowIndex(name);

			String place = vec.get(2).toString();
			if (!place.equals("")) {
				foundresults++;
			}

			// Once a place has been counted, the first unplaced row ends the list.
			if (foundresults > 0 && place.equals("")) {
				break;
			}

			if (!place.equals("")) {
				place += ".";
			}

			String markrow = "";
			if (rownum > -1 && index == rownum) {
				markrow = "  style=\"color:#fff000;\" ";
				rownumfound = true;
				rowindex = i;
			}

			// Past ten lines, rows are skipped until the highlighted one, which is printed before
			// the loop stops.
			if (i >= maxresults) {
				boolean dontstop = false;
				if (rownum > -1 && !rownumfound) {
					continue;
				} else if (rownum > -1 && rownumfound && rowindex == i) {
					dontstop = true;
				}

				if (!dontstop) {
					break;
				}
			}

			strbuf.append("<tr>");

			strbuf.append("<td align=\"center\">");

			// The flag variant is chosen while no placed row has been counted and the table has
			// more than four rows.
			if (foundresults == 0 && table.getRowCount() > 4) {
				strbuf.append(PointsUtils.getFlagHtml(category, name, true, fontsize));
			} else {
				strbuf.append(PointsUtils.getFlagHtml(category, name, false, fontsize));
			}
			strbuf.append("</td>");

			strbuf.append("<td align=\"right\"  " + markrow + ">");
			strbuf.append(place);
			strbuf.append("</td>");

			strbuf.append("<td align=\"left\" " + markrow + ">");
			if (category.getTeam().equals("t")) {
				strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(name)));
			} else {
				int parenIndex = name.indexOf("(") > -1 ? name.indexOf("(") : name.length();
				if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						// The name is split at the first "(" and the part from there on is kept
						// after the formatted name. A name without "(" is formatted whole, with
						// nothing kept after it.
						strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(name.substring(0, parenIndex)) + " " + name.substring(parenIndex, name.length())).toUpperCase().trim());
					} else {
						strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(name.substring(0, parenIndex)) + " " + name.substring(parenIndex, name.length())).toUpperCase().trim());
					}
				} else {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(name.substring(0, parenIndex)) + " " + name.substring(parenIndex, name.length())).toUpperCase().trim());
					} else {
						strbuf.append(NameCleaner.cleanSpacedNameUpper(name));
					}
				}
			}
			strbuf.append("</td>");

			strbuf.append("<td align=\"right\"  " + markrow + ">");
			String score = vec.get(1).toString();
			try {
				// Three decimals with a dot, so 7.75 becomes 7.750; text that is not a number
				// stays as it is.
				score = String.format("%.3f", Double.parseDouble(vec.get(1).toString().replace(",", "."))).replace(",", ".");
			} catch (NumberFormatException e) {
			}
			strbuf.append(score);
			strbuf.append("</td>");

			strbuf.append("</tr>");
		}

		strbuf.append("</table></html>");

		return strbuf.toString();
	}

	/**
	 * Sends the ranking, with the given row highlighted, to the monitors at the monitor font size.
	 */
	public void refreshResults(int rownum) {

		int fundresults = 0;

		int fontsizeAM = ShowFightWindow.fallbackFontSize;
		try {
			fontsizeAM = Integer.parseInt(AppSettings.getMonitorFontSize());
		} catch (NumberFormatException e1) {
		}

		String htmlstring = buildResultsHtml(fundresults, rownum, fontsizeAM);

		ActionMessages.sendWarningAction(this.category, htmlstring);
	}

	/**
	 * Substring match: returns the first row whose name contains the text, so a short name can
	 * match a longer one; -1 if none does.
	 */
	public int findRowIndex(String name) {
		int index = -1;

		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 1).toString().indexOf(name) > -1) {
				return i;
			}
		}

		return index;
	}

	/**
	 * Collects name, score and place of every row, followed by the row number.
	 */
	public Vector<Vector<Object>> collectRowData() {

		// Each entry holds name, total and place as text ("" for null), then the row index;
		// buildResultsHtml relies on that order.
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();

		for (int j = 0; j < rowData.size(); j++) {

			Vector<Object> subvector = new Vector<Object>();

			for (int i = 0; i < rowData.get(j).size(); i++) {
				try {

					if (i == 1 || i == 20 || i == 21) {

						if (rowData.get(j).get(i) != null) {

							String valstr = rowData.get(j).get(i).toString();

							subvector.add(valstr);

						} else {
							subvector.add("");
						}
					}
				} catch (Exception e1) {
				}
			}

			// The row index is added as an Integer after the three texts.
			subvector.add(j);
			rowdatareport.add(subvector);
		}

		return rowdatareport;
	}

	public void selectRow(int row) {
		try {
			table.changeSelection(row, row, false, false);
		} catch (Exception e1) {
		}
	}

	public boolean isOverwriteScores() {
		return dirty;
	}

	public void setOverwriteScores(boolean overwritescores) {
		this.dirty = overwritescores;
	}

	/**
	 * Refreshes both scoring panels from their current data.
	 */
	public void resetControllers() {

		if (firstAthlete != null) {
			firstAthlete.refreshTable();
		}

		if (closer != null) {
			closer.refreshScores();
		}
	}

	/**
	 * Triggers the save of the first scoring panel.
	 */
	public void stopPool() {

		if (firstAthlete != null) {
			firstAthlete.clickSave();
		}
	}

	/**
	 * Triggers the save of the second scoring panel when it exists.
	 */
	public void stopDisplay() {

		if (closer != null) {
			closer.triggerSave();
		}
	}

	/**
	 * The poomsae number selected in the first panel, or 1 without a panel.
	 */
	public int getPoolStatus() {
		if (firstAthlete != null) {
			return firstAthlete.selectedPoomsaeNumber();
		} else {
			return 1;
		}
	}

	public int getRowCount() {
		return table.getRowCount();
	}


}
