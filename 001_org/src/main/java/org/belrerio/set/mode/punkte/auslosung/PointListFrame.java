package org.belrerio.set.mode.punkte.auslosung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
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
import javax.swing.JSplitPane;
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
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.config.ScoreEventNames;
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
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.serialinterface.port2.ClickerPoller;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.MatchResultSubmitter;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawUtils;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules2;
import org.belrerio.set.mode.punkte.auslosung.helper.PatternPanel;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.menu.CategoryDrawPopupMenu;
import org.belrerio.set.mode.punkte.auslosung.menu.PoolMenuBar;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scoring.ScoreTablePanel;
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

public class PointListFrame extends AbstractPoolResultPanel implements
		ActionListener, SetView, ScoreListener {
	private static final long serialVersionUID = 4200765424933382127L;
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JPanel contentPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	private JXTable table;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rowData;
	private DefaultTableModel tableModel;
	private TableModelListener tableModelListener;
	/**
	 * Competitor count, set to firstNames.length by every refreshRows and shown in the label under
	 * the table; saveResults also increments it for each place it saves.
	 */
	private int labelCount = 0;
	private CategoryInfo category;
	private int poolNumber;
	/**
	 * firstNames, lastNames and otherNames are parallel arrays indexed by row; firstNames[j] + " "
	 * + lastNames[j] is the name cell of row j, and every reorder (shuffle, swap, add) must change
	 * all of them together.
	 */
	private String[] firstNames;
	private String[] lastNames;
	/**
	 * Raw score string per row as parsed by ScoreTablePanel; it may be null or empty for a row
	 * without scores, and two pattern results are kept in one string separated by "§" (see
	 * applyResult).
	 */
	private String[] otherNames;
	/**
	 * Indexed [row][8]; this class reads and writes only slot 7, which mirrors the Extra column
	 * (19). It may be null until syncPoints or setName allocates it.
	 */
	private Float[][] points;
	/**
	 * Scratch total shared by recalculateRow and computeRowScore; computePlace calls
	 * computeRowScore, so ranking overwrites it.
	 */
	private float accuracyTotal = 0f;
	private float preTotal = 0f;
	private float techTotal = 0f;
	private float avgTotal = 0f;
	private int lastRow = 0;
	private int lastColumn = 0;
	/**
	 * Tatami and time text from the schedule; while it stays empty, tatamiTitle contributes
	 * nothing to titles and export headers.
	 */
	private String tatamiText = "";

	// manual draw change
	private boolean isDragging = false;
	/**
	 * Row where manual-draw mode was armed; dragEndRow is the row of the release that completes
	 * the swap. Both stay -1 until first used.
	 */
	private int dragStartRow = -1;
	private int dragEndRow = -1;
	private int poolCount;
	/**
	 * Cell for which the kata chooser was last opened.
	 */
	private int kataRow;
	private int kataColumn;
	/**
	 * Kata per competitor, keyed by abbreviated athlete name; refreshRows shows an entry in column
	 * 2 only when the show-kata setting is "true" and the map is not null.
	 */
	HashMap<String, StyleEntry> kataByName;
	/**
	 * Participant data loaded for a follow-up category by moveToCategory and copyToCategory and
	 * handed to the new frame built there.
	 */
	int drawNameCount;
	private String[] drawFirstNames;
	private String[] drawLastNames;
	private String[] drawClubs;
	private String[] drawTableNames;

	private CategoryDrawPopupMenu popupMenu;
	private boolean showTable = true;
	/**
	 * Selection remembered across the model rebuild in recalculateRow; -1 means nothing to
	 * restore.
	 */
	private int savedRow = -1;
	private int savedColumn = -1;

	private CompetitionSettings competitionSettings;
	/**
	 * Written by ScoreCellRenderer whenever it paints the focused Float cell.
	 */
	private float focusedValue = 0f;
	/**
	 * A positive generatedCatId marks a category generated from another one; resolvedCatId is then
	 * the category it resolves to, falling back to generatedCatId itself, and otherwise this
	 * category's own number.
	 */
	private int generatedCatId = 0;
	private int resolvedCatId = 0;

	private ScoreTablePanel scoreTablePanel;
	private PoolMenuBar menuBar;

	private int unusedCount = 0;
	/**
	 * Seeds keyed by abbreviated name, loaded from SeedingQueries in the constructor;
	 * DuplicateCellRenderer appends them to the name cells.
	 */
	private HashMap<String, Integer> matchNumberMap;

	/**
	 * When true, checkCloseOnWinner closes this frame and closeWindow also iconifies the result
	 * window.
	 */
	public boolean closeOnWinner = false;
	/**
	 * Matches of the category, loaded only when the show-match-numbers setting is "true"; while
	 * null, no match-number renderer is installed and report rows get no " #n" suffix.
	 */
	private Vector<Match> matchList;

	/**
	 * History and result of the current match; sendMatchResult replaces it on a start event and
	 * inserts later events at index 0, so the newest entry comes first.
	 */
	private MatchData matchData = new MatchData();
	private CategoryInfo drawRecordCategory;
	private PatternPanel patternPanel;

	/**
	 * Form for an ordinary, non-temporary frame without a draw-record category.
	 */
	public PointListFrame(CategoryInfo cat, int pool, String[] Vorname,
                          String[] NachName, Float[][] points, int countPool,
                          boolean showtable, String[] sothers) {
		this(cat, pool, Vorname, NachName, points, countPool, showtable, sothers, false, null);
	}

	/**
	 * The name, points and score arrays are kept by reference, so shuffles, swaps and added names
	 * in this frame change the caller's arrays as well.
	 */
	public PointListFrame(CategoryInfo cat, int pool, String[] Vorname,
						  String[] NachName, Float[][] points, int countPool,
						  boolean showtable, String[] sothers, boolean istempory,
						  CategoryInfo catdrawrecord) {
		this.category = cat;
		this.poolNumber = pool;
		this.firstNames = Vorname;
		this.lastNames = NachName;
		this.points = points;
		this.poolCount = countPool;
		this.showTable = showtable;
		this.otherNames = sothers;
		this.temporary = istempory;
		this.drawRecordCategory=catdrawrecord;
		// Prepares and sends the clicker defaults when a serial port is open, before the table
		// exists.
		sendSerialSettings(true);
		// Must run before setTitle, since tatamiTitle reads the text loaded here.
		loadTatamiNumber();
		this.setTitle(Translator.translate("file.points.beginning") + " "
				+ cat.getCategoryName() + " " + tatamiTitle());
		// Diese Zeilen zentrieren das Frame auf dem Bildschirm
		Dimension screenSize = ScreenUtils.getScreenSize2();
		final int width = 1000;
		final int height = 700;
		// Centres a 1000×700 frame: on a 1920×1080 screen the origin becomes (460, 190).
		setBounds((screenSize.width - width) / 2,
				  (screenSize.height - height) / 2, width, height);
		Image img = getToolkit()
				.getImage(
						Translator
								.translate("window.logo.small"));
		// Blocks until the small logo image is loaded before it becomes the frame icon; an
		// interrupt only ends the wait early.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		this.setFrameIcon(new ImageIcon(Translator
				.translate("window.logo.small")));

		try {
			// Settings of this category; setIwufCompMovement(1) is forced on the loaded object
			// before the menu bar and score panel receive it.
			this.competitionSettings = CategoryDao2.loadCategory(cat.getCategoryNumber());
		} catch (Exception ex) {

		}
		this.competitionSettings.setIwufCompMovement(1);
		try {
			// A lookup failure leaves generatedCatId at 0, so the frame then treats this category
			// as its own original.
			this.generatedCatId = PointListDb.getGeneratedCatId(cat);
		} catch (Exception ex) {

		}
		if (generatedCatId > 0) {
			this.setTitle(Translator.translate("file.points.beginning") + " "
					+ cat.getCategoryName() + " " + tatamiTitle());
			this.resolvedCatId = PointListDb.resolveGeneratedCatId(generatedCatId,
					cat.getTeam());
			// A resolved value of 0 means no mapping was found, so the generated id itself stands
			// in as the original category.
			if (resolvedCatId == 0) {
				resolvedCatId = generatedCatId;
			}
		} else {
			this.resolvedCatId = cat.getCategoryNumber();
		}
		try {
			// The match list is needed only for the match-number renderer and the " #n" suffix in
			// reports.
			if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
				this.matchList = MatchCallingDb
						.getMatchesByCategory(cat);
			}
		} catch (Exception ex) {

		}
		// The menu bar must exist before updateTieMatchOptions, which hides parts of it.
		menuBar = new PoolMenuBar(this, Vorname, cat, pool,
				this.competitionSettings);
		setJMenuBar(menuBar);
		this.matchNumberMap = SeedingQueries.getSeedsByName(cat);
		closeButton.addActionListener(this);
		// Make sure the order of methods as below (refresh before recalc!)

		onCreated();

		// buildTable needs the column names, refreshRows needs the table and model, recalcAllRows
		// needs the rows; the model listener is created last, so the initial rebuilds save
		// nothing.
		initColumnNames();
		buildTable();
		refreshRows();
		recalcAllRows();
		createTableListener();

		initRenderers();
		add(new JScrollPane(table), BorderLayout.CENTER);
		buttonPanel.add(closeButton);
		southPanel.setLayout(new GridLayout(2, 1));
		// labelCount holds the row count here because refreshRows has already run.
		southPanel.add(new JLabel(labelCount + " "
				+ Translator.translate("main.menu.names")));
		southPanel.add(buttonPanel);
		add(southPanel, BorderLayout.SOUTH);
		// Created after the table; the mouse listener only uses it on popup triggers, which cannot
		// occur before the frame is shown.
		popupMenu = new CategoryDrawPopupMenu(PointListFrame.this, cat);

		JPanel peast = new JPanel();
		peast.setLayout(new GridLayout(1, 1));
		// Split the window
		JSplitPane splitPane = new JSplitPane();
		splitPane.setOneTouchExpandable(true);
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

		JPanel peast_center = new JPanel();
		JPanel peast_south = new JPanel();

		// add the components to the split pane
		splitPane.setLeftComponent(peast_center);
		splitPane.setRightComponent(peast_south);

		// The right-hand side splits vertically: score panel on top, pattern panel fixed at
		// 300×300 below.
		this.scoreTablePanel = new ScoreTablePanel("", cat, this,
				competitionSettings, "");
		scoreTablePanel.startRefresh();
		scoreTablePanel.setPreferredSize(new Dimension(400, 400));

		peast_center.setLayout(new GridLayout(1, 2));
		peast_center.add(new JScrollPane(scoreTablePanel));
		peast_south.setLayout(new GridLayout(1, 1));
		this.patternPanel = new PatternPanel(this);
		
		patternPanel.setMinimumSize(new Dimension(300, 300));
		patternPanel.setPreferredSize(new Dimension(300, 300));
		patternPanel.setMaximumSize(new Dimension(300, 300));
		peast_south.add(patternPanel);

		peast.add(splitPane);
		add(peast, BorderLayout.EAST);
		this.scoreTablePanel.resetScores();
		// Needs menuBar, built earlier in the constructor.
		updateTieMatchOptions();
		// Closing from the title bar runs the same cleanup as the close button.
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent event) {
				closeWindow();
			}
		});
		splitPane.setDividerLocation(500);
		// Only a shown frame registers with the result window; a hidden frame (showtable false)
		// stays unregistered.
		if (showTable) {
			setVisible(true);
			this.registerResultListener();
		} else {
			setVisible(false);
		}

	}

	/**
	 * Fills the shared ClickerPoller.settings for a dual-side clicker display: scores 5 to 10,
	 * both sides starting at 5, corner colours and a previous-score block titled "TEC SCORES".
	 * Nothing happens while no serial port is open, and send=false only prepares the values
	 * without transmitting them.
	 */
	public void sendSerialSettings(boolean send) {
		if (MainFrame.getInstance().isVscoringSerialPortOpen()) {
			ClickerPoller.settings.setIdentifier("settings");
			ClickerPoller.settings.setMaxScore(10);
			ClickerPoller.settings.setMinScore(5);
			ClickerPoller.settings.setDirectScore(false);
			ClickerPoller.settings.setScoreA(5);
			ClickerPoller.settings.setScoreB(5);

			ClickerPoller.settings.setTitle("");
			ClickerPoller.settings.setColorA(AppConstants
					.getFirstCornerColor());
			ClickerPoller.settings.setColorB(AppConstants
					.getSecondCornerColor());
			ClickerPoller.settings.setTitle("");
			try {
				// The title comes from the current routine: content types 0 and 2 prefix
				// "TECHNICAL CONTENT - ", types 1 and 3 prefix "POWER CONTENT - ", any other type
				// keeps the bare routine; e.g. type 1 with routine "X" gives "POWER CONTENT - X".
				// A blank routine or any failure leaves the title empty.
				String pattern = MainFrame.getInstance()
						.getKatappMatch().getRoutine();
				if (pattern != null && !pattern.trim().equals("")) {
					if (MainFrame.getInstance().getContentType() == 0
							|| MainFrame.getInstance()
									.getContentType() == 2) {
						pattern = "TECHNICAL CONTENT" + " - " + pattern;
					} else if (MainFrame.getInstance()
							.getContentType() == 1
							|| MainFrame.getInstance()
									.getContentType() == 3) {
						pattern = "POWER CONTENT" + " - " + pattern;
					}
					ClickerPoller.settings.setTitle(pattern);
				}
			} catch (Exception ex) {

			}
			ClickerPoller.settings.setPreviousScoresTitle("TEC SCORES");
			ClickerPoller.settings.setPreviousScoreA(0);
			ClickerPoller.settings.setPreviousScoreB(0);
			ClickerPoller.settings.setColorPreviousA(AppConstants
					.getFirstCornerColor());
			ClickerPoller.settings.setColorPreviousB(AppConstants
					.getSecondCornerColor());
			ClickerPoller.settings.setShowPreviousScore(true);
			ClickerPoller.settings.setMode("DUAL");
			ClickerPoller.settings.setJudge(0);
			if (send) {
				ClickerPoller.sendSettings();
			}
		}
	}

	/**
	 * Both tests are substring checks on the name: "Tie Match" hides fight and medal options, and
	 * any name containing "Medal" hides the medal options; a name matching both gets both effects.
	 */
	private void updateTieMatchOptions() {
		if (this.category.getCategoryName().indexOf("Tie Match") > -1) {
			this.menuBar.setFightOptionsVisible(false);
			this.menuBar.setMedalOptionsVisible(false);
		}
		if (this.category.getCategoryName().indexOf("Medal") > -1) {
			this.menuBar.setMedalOptionsVisible(false);
		}
	}

	public void registerResultListener() {
		MainFrame.getInstance().getResultWindow()
				.addListener(this);
	}

	/**
	 * Returns "" when no tatami text was loaded, so callers appending it leave only a trailing
	 * space.
	 */
	public String tatamiTitle() {
		if (!this.tatamiText.equals(""))
			return LabelTranslator.translate("general.tatami") + " "
					+ this.tatamiText;
		else
			return "";
	}

	public void loadTatamiNumber() {
		// Any failure of the schedule lookup keeps the empty text.
		try {
			this.tatamiText = DTMMain
					.getTatamiNumberAndTimeFromSchedule(this.category.getCategoryNumber(),
							6,
							this.poolNumber);
		} catch (Exception ex) {

		}
	}

	/**
	 * Hook run by the constructor before the table, rows and listeners exist; an override cannot
	 * use them yet.
	 */
	public void onCreated() {
	}

	/**
	 * Must be reapplied after every setDataVector, because JTable rebuilds its columns from the
	 * model by default and the new columns lose their widths; refreshRows and recalculateRow call
	 * it for that reason.
	 */
	public void setColumnWidths() {
		TableColumn column = null;
		column = table.getColumnModel().getColumn(1); // name column
		column.setPreferredWidth(300);

		column = table.getColumnModel().getColumn(2); // kata column
		column.setPreferredWidth(30);
	}

	/**
	 * Indices are used as literals throughout this class: 0 position, 1 name, 2 kata, 3–16 TEC/POW
	 * pairs 1–7, 17 TEC, 18 POW, 19 Extra, 20 sum, 21 rank. Adding or moving a column means
	 * changing every such literal.
	 */
	private void initColumnNames() {
		columnNames = new Vector<String>();

		columnNames.add(""); // row number
		columnNames.add(Translator.translate("main.menu.names"));
		columnNames.add(""); // katas
		columnNames.add("1 TEC"); // score 1
		columnNames.add("1 POW"); // score 1
		columnNames.add("2 TEC"); // score 2
		columnNames.add("2 POW"); // score 2
		columnNames.add("3 TEC"); // score 3
		columnNames.add("3 POW"); // score 3
		columnNames.add("4 TEC"); // score 4
		columnNames.add("4 POW"); // score 4
		columnNames.add("5 TEC"); // score 5
		columnNames.add("5 POW"); // score 5
		columnNames.add("6 TEC"); // score 6
		columnNames.add("6 POW"); // score 6
		columnNames.add("7 TEC"); // score 7
		columnNames.add("7 POW"); // score 7
		columnNames.add("TEC");
		columnNames.add("POW");
		columnNames.add("Extra");
		columnNames.add(Translator.translate("general.sum"));
		columnNames.add(Translator.translate("general.rank"));// rank
	}

	/**
	 * Builds the model and table and installs header tooltips, mouse handling and a validating
	 * Float editor; the model starts with whatever rowData holds, which is null on the first call,
	 * and refreshRows fills it.
	 */
	public void buildTable() {
		tableModel = new DefaultTableModel(rowData, columnNames) {

			// return the class of column ci
			public Class getColumnClass(int ci) {
				// Column classes are String for 0–2, Float for 3–20 and Integer for 21; they pick
				// the default renderers and editor, so Float cells get ScoreCellRenderer and the
				// editor below, and the rank column gets PlaceCellRenderer.
				return columnClasses[ci];
			}

			// optional but lets the user edit the cell
			public boolean isCellEditable(int row, int col) {
				// Only column 19 (Extra) is editable, so the Float editor below only ever opens
				// there.
				return editableColumns[col];
			}

			// these are the column class types
			Class[] columnClasses = { String.class, String.class, String.class,
					Float.class, Float.class, Float.class, Float.class,
					Float.class, Float.class, Float.class, Float.class,
					Float.class, Float.class, Float.class, Float.class,
					Float.class, Float.class, Float.class, Float.class,
					Float.class, Float.class, Integer.class

			};

			// these are the editable columns, only the extra column is editable
			boolean[] editableColumns = { false, false, false, false, false,
					false, false, false, false, false, false, false, false,
					false, false, false, false, false, false, true, false,
					false

			};
		};

		table = new JXTable(tableModel);
		table.setTableHeader(new JTableHeader(table.getColumnModel()) { // Cell
					// tool
			// tips

			public String getToolTipText(MouseEvent e) {
				// Header tooltip repeats the column name, which helps for columns 0 and 2 whose
				// header text is empty.
				java.awt.Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return (columnNames.get(realIndex));
			}
		});
		// Sorting and column reordering stay off because the rest of the class treats view rows
		// and columns as model rows and columns, e.g. table row i as rowData i and otherNames i.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSortable(false);
		table.addMouseListener(new MouseAdapter() {
				// Popup triggers are checked on both press and release, since which mouse event
				// carries the trigger differs between platforms.
				public void mousePressed(MouseEvent evt) {
			
					if (evt.isPopupTrigger()) {
						java.awt.Point p = evt.getPoint();
						
						int rowNumber = table.rowAtPoint(p);
						popupMenu.show(evt.getComponent(), evt.getX(),
								evt.getY());
					}
				}

			// A popup on release also selects the row under the pointer, so popup actions work on
			// that row.
			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					java.awt.Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint(p);
					// mark correct row
					ListSelectionModel model = table.getSelectionModel();
					model.setSelectionInterval(rowNumber, rowNumber);
					popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				} else {
					// In drag mode any non-popup release ends the mode; a swap happens only when
					// the release lands in the name column on a valid row different from the start
					// row.
					if (isDragging) {
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						// click for change
						if (evt.getID() == MouseEvent.MOUSE_RELEASED
								&& table.getSelectedColumn() == 1) {
							dragEndRow = table.getSelectedRow();
							if (dragStartRow > -1 && dragEndRow > -1
									&& dragStartRow != dragEndRow) {
								swapRows(dragStartRow, dragEndRow);
							}
						}
						isDragging = false;
					}
				}
			}

				// Double-click by column: 0 and 1 run the "draw.showpair" command, 3 to 18 load
				// the selected row's scores into the score panel.
				public void mouseClicked(MouseEvent evt) {
					if (evt.getClickCount() == 2) {
			
						if (table.getSelectedRowCount() == 1
								&& table.columnAtPoint(evt.getPoint()) < 2) {
			
							PointListFrame.this
									.actionPerformed(new ActionEvent(
											new Object(), 1,
											Translator
													.translate("draw.showpair")));
						}
						if (table.getSelectedRowCount() == 1
								&& table.columnAtPoint(evt.getPoint()) == 2) {
							category.isTempCategory();
						}

						if (table.getSelectedRowCount() == 1
								&& table.columnAtPoint(evt.getPoint()) > 2
								&& table.columnAtPoint(evt.getPoint()) < 19) {
							showSelectedPair();
							scoreTablePanel.updateScores();
						}
					}
				}
			});
		// create text field based table cell ediors
		final JFormattedTextField ftf = new JFormattedTextField(
				new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {
					// Clamps the caret to 0..text length before install, so setCaretPosition never
					// receives an out-of-range value; e.g. caret 7 on a 4-character text becomes
					// 4.
					public void install(JFormattedTextField ftf) {
						int pos = ftf.getCaretPosition();
						int ml = 0;
						int p1 = Math.max(ml, Math.min(ftf.getText().length(),
								pos));

						ftf.setCaretPosition(p1);
						super.install(ftf);
					}
				});
		table.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {

			{

				// In a JFormattedTextField Enter triggers "notify-field-accept"; routing it
				// straight to the delegate sends Enter through the validating stopCellEditing
				// below. Removing the delegate as action listener keeps the field's own action
				// event from stopping the edit a second time.
				final JFormattedTextField ftf = (JFormattedTextField) this.editorComponent;
				ftf.setHorizontalAlignment(SwingConstants.TRAILING);
				ftf.removeActionListener(this.delegate);
				ftf.getActionMap().put("notify-field-accept",
						new AbstractAction() {
							public void actionPerformed(final ActionEvent e) {
								delegate.actionPerformed(e);
							}
						});

			}

			public Component getTableCellEditorComponent(JTable table,
					Object value, boolean isSelected, int row, int column) {

				// Resets the border to black, so a red border left by a rejected entry disappears
				// when editing starts again.
				this.editorComponent.setBorder(new LineBorder(Color.BLACK));
				super.getTableCellEditorComponent(table, value, isSelected,
						row, column);

				if (value instanceof Number) {
					final float floatvalue = ((Number) value).floatValue();
					final JFormattedTextField ftf = (JFormattedTextField) this.editorComponent;
					// In separate-input mode a nonzero whole number is shown for retyping, e.g.
					// 8.0 shows "8"; 8.5, 0 and every value outside that mode start from an empty
					// field.
					if (AppSettings.getSetPointListSeperateInputMode().equals(
							"true")) {
						if (floatvalue % 1.0F == 0.0f && floatvalue != 0.0f) {

							ftf.setText("" + Math.round(floatvalue));
						} else {

							ftf.setValue(null);
						}
					} else {
						ftf.setValue(null);
					}
				}
				return this.editorComponent;
			}

			public Object getCellEditorValue() {
				final Object value = ((JFormattedTextField) this.editorComponent)
						.getValue();
				Float floatvalue = new Float(((Number) value).floatValue());
				// Divide-by-ten mode lets values be typed without a decimal point: 85 becomes 8.5,
				// while 10 and anything lower stay as typed.
				if (AppSettings.getSetPointSystemDivideByTen().equals("true")) {
					if (floatvalue > 10.0f) {
						floatvalue = floatvalue / 10.0f;
					}
				}
				return floatvalue;
			}

			/*
			 * Accepts only text that parses completely as a number.
			 */
			public boolean stopCellEditing() {
				// Commas are turned into dots first, so "8,5" is accepted as 8.5; returning false
				// keeps the editor open with a red border until the text is valid.
				JFormattedTextField ftf = (JFormattedTextField) this.editorComponent;
				boolean formatCorrect = true;
				if (ftf.getText().indexOf(',') > -1) {
					ftf.setText(ftf.getText().replace(',', '.'));
				}

				try {
					ftf.commitEdit();
				} catch (final java.text.ParseException ex) {
					formatCorrect = false;
				}

				if (formatCorrect) {
					final java.text.ParsePosition pos = new java.text.ParsePosition(
							0);
					final JFormattedTextField.AbstractFormatter formatter = ftf
							.getFormatter();
					final java.text.Format fmt = ((NumberFormatter) formatter)
							.getFormat();
					// The parse must consume the whole text: "8.5x" stops at index 3 of 4
					// characters and is rejected.
					fmt.parseObject(ftf.getText(), pos);
					formatCorrect = pos.getIndex() == ftf.getText().length();
				}

				if (!formatCorrect) {
					this.editorComponent.setBorder(new LineBorder(Color.RED));
					return false;
				} else {
					return super.stopCellEditing();
				}
			}
		});

	}

	/**
	 * Used in pairs with removeTableListener to mute the model listener while rows are rebuilt or
	 * results applied; createTableListener must have created the listener first.
	 */
	public void addTableListener() {
		table.getModel().addTableModelListener(tableModelListener);
	}

	public void removeTableListener() {
		table.getModel().removeTableModelListener(tableModelListener);
	}

	public void createTableListener() {
		// Reacts to the table's selected column, not the column of the event. recalculateRow and
		// refreshRows clear the selection before setDataVector, so during their events the
		// selected column is -1 and nothing happens, which keeps the listener from re-entering
		// recalculation.
		tableModelListener = new TableModelListener() {
			public void tableChanged(TableModelEvent me) {

				int colnum = table.getSelectedColumn();

				// A change while a score column 3–16 is selected reloads the selected row's scores
				// into the score panel.
				if (colnum > 2 && colnum < 17) {

					showSelectedPair();
					scoreTablePanel.updateScores();

				}
				// An edit of Extra recomputes the sum and all ranks, then saves the draw without
				// asking.
				if (colnum == 19) {

					recalculateRow(table.getSelectedRow(), colnum);
					saveDraw(false);
				}
			}
		};
		addTableListener();
	}

	/**
	 * Loads the selected row's competitor as the only, red, side of a side-to-side display and
	 * seeds the score panel with per-referee scores; it needs a selected row, since it reads the
	 * name at the selected index.
	 */
	public void showSelectedPair() {
		String name1 = (String) table.getValueAt(table.getSelectedRow(),
				1);
		Athlete ath1 = CompetitorFactory.resolveCompetitor(category,
				name1, false);
		scoreTablePanel.setRedName(name1);
		scoreTablePanel.startRefresh();
		showPairInfo(ath1, new Athlete(), category);
		MainFrame.getInstance().getKatappMatch()
				.setSideMode("sidetoside");
		if (category.getTeam().equals("t")) {
			MainFrame.getInstance().getKatappMatch()
					.setSportType("TEAM");
		} else {
			MainFrame.getInstance().getKatappMatch()
					.setSportType("INDV");
		}
		// set initial score display pf active referees
		int referee = 1;
		int row = table.getSelectedRow();
		// The scores themselves come from the strings of rows 0 and 1; content types above 1 read
		// the second brace set of each instead of the first.
		if (otherNames[row] != null) {
			ArrayList<Float> scores = ScoreTablePanel
					.parseBraceScores(otherNames[0]);// red
			ArrayList<Float> scores2 = ScoreTablePanel
					.parseBraceScores(otherNames[1]);// blue

			if (MainFrame.getInstance().getContentType() > 1) {
				scores = ScoreTablePanel
						.parseSecondBraceScores(otherNames[0]);// red
				scores2 = ScoreTablePanel
						.parseSecondBraceScores(otherNames[1]);// blue
			}
			float scorered = 0f;
			float scoreblue = 0f;
			float scorered2 = 0f;
			float scoreblue2 = 0f;

			// i runs 3, 5, …, 15, seven steps for referees 1 to 7, each reading the pair at i and
			// i+1; a missing index sets both values to 0, and a referee is added only if either
			// row's first value is nonzero.
			for (int i = 3; i < 17; i = i + 2) {
				scorered = 0f;
				scoreblue = 0f;
				try {
					scorered = scores.get(i);
					scoreblue = scores.get(i + 1);
				} catch (Exception ex) {
					scorered = 0f;
					scoreblue = 0f;
				}
				scorered2 = 0f;
				scoreblue2 = 0f;
				try {
					scorered2 = scores2.get(i);
					scoreblue2 = scores2.get(i + 1);
				} catch (Exception ex) {
					scorered2 = 0f;
					scoreblue2 = 0f;
				}

				if (scorered != 0f || scorered2 != 0f) {
					scoreTablePanel.addReferee(referee, scorered, scorered2,
							scoreblue, scoreblue2);
				}

				referee++;

			}
		}

	}

	/**
	 * Shows rows 0 and 1 as the pair; nothing happens without a selected row, and any exception
	 * ends the method silently.
	 */
	public void showFirstTwoPairs() {
		try {
			if (table.getSelectedRowCount() > 0) {

				String name1 = (String) table.getValueAt(0, 1);
				String name2 = (String) table.getValueAt(1, 1);
				Athlete ath1 = CompetitorFactory.resolveCompetitor(category,
						name1, false);
				Athlete ath2 = CompetitorFactory.resolveCompetitor(category,
						name2, false);
				scoreTablePanel.setRedName(name1);
				scoreTablePanel.startRefresh();
				showPairInfo(ath1, ath2, category);
				MainFrame.getInstance().getKatappMatch()
						.setSideMode("sidetoside");
				if (category.getTeam().equals("t")) {
					MainFrame.getInstance().getKatappMatch()
							.setSportType("TEAM");
				} else {
					MainFrame.getInstance().getKatappMatch()
							.setSportType("INDV");
				}
				// set initial score display pf active referees
				int referee = 1;
				// Row 0 is read from both brace sets, and a referee is added when either blue
				// value is nonzero, passing the first set's pair and then the second set's pair.
				if (otherNames[0] != null) {
					ArrayList<Float> scores = ScoreTablePanel
							.parseBraceScores(otherNames[0]);
					ArrayList<Float> scores2 = ScoreTablePanel
							.parseSecondBraceScores(otherNames[0]);

					float scorered = 0f;
					float scoreblue = 0f;
					float scorered2 = 0f;
					float scoreblue2 = 0f;

					for (int i = 3; i < 17; i = i + 2) {
						scorered = 0f;
						scoreblue = 0f;
						try {
							scorered = scores.get(i);
							scoreblue = scores.get(i + 1);
						} catch (Exception ex) {
							scorered = 0f;
							scoreblue = 0f;
						}
						scorered2 = 0f;
						scoreblue2 = 0f;
						try {
							scorered2 = scores2.get(i);
							scoreblue2 = scores2.get(i + 1);
						} catch (Exception ex) {
							scorered2 = 0f;
							scoreblue2 = 0f;
						}

						if (scoreblue != 0f || scoreblue2 != 0f) {
							scoreTablePanel.addReferee(referee, scorered,
									scoreblue, scorered2, scoreblue2);
						}

						referee++;

					}
				}
				referee = 1;
				if (otherNames[1] != null) {
					ArrayList<Float> scores = ScoreTablePanel
							.parseBraceScores(otherNames[1]);
					ArrayList<Float> scores2 = ScoreTablePanel
							.parseSecondBraceScores(otherNames[1]);

					float scorered = 0f;
					float scoreblue = 0f;
					float scorered2 = 0f;
					float scoreblue2 = 0f;

					for (int i = 3; i < 17; i = i + 2) {
						scorered = 0f;
						scoreblue = 0f;
						try {
							scorered = scores.get(i);
							scoreblue = scores.get(i + 1);
						} catch (Exception ex) {
							scorered = 0f;
							scoreblue = 0f;
						}
						scorered2 = 0f;
						scoreblue2 = 0f;
						try {
							scorered2 = scores2.get(i);
							scoreblue2 = scores2.get(i + 1);
						} catch (Exception ex) {
							scorered2 = 0f;
							scoreblue2 = 0f;
						}

						referee++;

					}
				}

			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Remembers the cell, then opens the kata chooser with this frame as its target.
	 */
	public void openKataChooser(int row, int column) {
		this.kataRow = row;
		this.kataColumn = column;

		new ReportLauncher(
				EventData.getInstance()
						.getDesignationAndStartDate(), Translator
						.translate("kata.choose"), this, null, 0);
	}

	/**
	 * Only rows with a name are handled. syncPoints runs before refreshRows so unsaved Extra
	 * values survive the rebuild; ranks are then recalculated and the draw saved.
	 */
	public void removeKata(int row, int column) {
		String name1 = (String) table.getValueAt(row, 1);
		if (!name1.equals("")) {
			Athlete ath1 = CompetitorFactory.resolveCompetitor(
					category, name1, true);
			kataByName.remove(ath1.getName());
			syncPoints();
			refreshRows();
			recalcAllRows();
			saveDraw(false);
		}
	}

	/**
	 * Runs after every setDataVector: the by-class defaults stay on the table, but the renderers
	 * set on columns 0 and 1 are lost when columns are recreated.
	 */
	public void initRenderers() {
		table.setDefaultRenderer(Integer.class, new PlaceCellRenderer());
		table.setDefaultRenderer(Float.class, new ScoreCellRenderer());

		if (AppSettings.getDrawMarkSeeded().equals("true")
				&& matchNumberMap.size() > 0) {
			table.getColumnModel().getColumn(1)
					.setCellRenderer(new DuplicateCellRenderer());
		}
		if (AppSettings.getDrawsShowMatchNumbers().equals("true")
				&& matchList != null && matchList.size() > 0) {
			table.getColumnModel().getColumn(0)
					.setCellRenderer(new MatchNumberCellRenderer());
		}
	}

	/**
	 * Rebuilds every row vector from the name, kata, score and points arrays and replaces the
	 * model data; sums and ranks are not recomputed here, so callers follow with recalcAllRows
	 * where ranks matter.
	 */
	public void refreshRows() {

		// The listener is detached while the data is replaced and reattached at the end.
		if (tableModelListener != null) {
			removeTableListener();
		}
		if (rowData != null) {
			rowData.clear();
		}

		// Each row must end up with exactly 22 entries, one per column name, because the model
		// indexes cells by position.
		rowData = new Vector<Vector<Object>>();
		this.labelCount = firstNames.length;
		for (int j = 0; j < firstNames.length; j++) {
			Vector<Object> subvector = new Vector<Object>();
			// subvector has an entry for every column
			subvector.add("" + (j + 1));
			subvector.add(firstNames[j] + " " + lastNames[j]);
			String numberandkatas = "";
			// add Kata numbers
			if (AppSettings.getShowKataOnDraws().equals("true")
					&& this.kataByName != null
					&& this.kataByName.containsKey(DisplayNameUtil
							.abbreviatedName(category,
									firstNames[j] + " " + lastNames[j], true))) {
				numberandkatas += (this.kataByName.get(DisplayNameUtil
						.abbreviatedName(category,
								firstNames[j] + " " + lastNames[j], true))
						.getName());

			}
			subvector.add(numberandkatas);
			// An index past the end of otherNames is caught and leaves the row with an empty score
			// string.
			String sothersj = "";
			try {
				sothersj = otherNames[j];
			} catch (Exception ex) {

			}

			// following loop add dummy score entries
			for (int i = 3; i < 21; i++) {
				subvector.add(new Float(0.0));
			}

			if (sothersj != null && !sothersj.equals("")) {
				ArrayList<Float> scores = ScoreTablePanel
						.parseBraceScores(sothersj);
				try {

					for (int i = 0; i < scores.size(); i++) {
						if (i > 2) {
							break;
						}
						// The cases have no break, so later cases overwrite earlier writes: with
						// at least three parsed values, column 20 ends with value 0, column 17
						// with value 1 and column 18 with value 2; with a single value all three
						// columns get it.
						switch (i) {
						case 0:
							float totalpower = scores.get(i);
							subvector.set(20, totalpower);
						case 1:
							float totaltec = scores.get(i);
							subvector.set(17, totaltec);
						case 2:
							float total = scores.get(i);
							subvector.set(18, total);
						default:
						}
					}
					// Values from index 3 on fill columns 3–16 in order and any beyond column 16
					// are ignored; e.g. ten values fill columns 3–9 and leave 10–16 at 0.
					int startindex = 3;
					for (int i = 3; i < scores.size(); i++, startindex++) {
						if (startindex > 16) {
							break;
						}
						float score = scores.get(i);
						try {
							subvector.set(startindex, score);
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}

				} catch (Exception ex) {

				}
				scores.clear();
			}
			// Extra comes from points slot 7 when a points array exists; otherwise it stays 0.
			if (points != null) {
				subvector.set(19, points[j][7]);
			}

			// Rank placeholder, filled later by updatePlaces.
			subvector.add(null);
			rowData.add(subvector);

		}
		table.clearSelection();
		// The model takes rowData itself as its data, which is what lets later writes to rowData
		// appear in the table.
		tableModel.setDataVector(rowData, columnNames); // refresh table
		initRenderers();
		table.repaint();

		if (tableModelListener != null) {
			addTableListener();
		}
		setColumnWidths();
	}

	/**
	 * Sum = parsed score total + Extra, e.g. 16.5 + 0.3 = 16.8, rounded down to three decimals and
	 * written to column 20; the row's rank is cleared, the model refreshed and then every row
	 * re-ranked.
	 */
	public void recalculateRow(int row, int column) {
		try {
			accuracyTotal = computeRowScore(row, false);
		} catch (Exception ex) {
			accuracyTotal = 0f;
		}
		float extra = getExtraScore(row);
		// When the parsed total is zero or less the sum is the Extra alone, so a non-positive
		// parsed total never lowers it.
		if (accuracyTotal > 0f) {
			accuracyTotal += extra;
		} else {
			accuracyTotal = extra;
		}
		accuracyTotal = NumberUtils
				.roundDownToThreePlaces(accuracyTotal);
		rowData.get(row).set(20, accuracyTotal);
		rowData.get(row).set(21, null);
		// Selection is saved, then cleared so the model listener ignores the setDataVector event,
		// and restored after ranking.
		saveSelection();
		table.clearSelection();
		tableModel.setDataVector(rowData, columnNames); // refresh table
		initRenderers();
		table.repaint();
		setColumnWidths();
		// Must follow setDataVector so table.getValueAt reads the new sums; its rank writes go
		// into rowData, which the model shares.
		updatePlaces();
		restoreSelection();
	}

	/**
	 * Sums the row's score string through ScoreTablePanel.totalOfScores; any failure, such as a
	 * null string or a row past the array, gives 0. It also overwrites the shared accuracyTotal
	 * field.
	 */
	public float computeRowScore(int row, boolean log) {
		accuracyTotal = 0f;
		try {
			accuracyTotal = ScoreTablePanel
					.totalOfScores(otherNames[row]);
		} catch (Exception ex) {

		}
		return accuracyTotal;
	}

	/**
	 * Returns the Extra cell as a float; a missing or non-Float cell gives 0 after printing the
	 * exception.
	 */
	public float getExtraScore(int row) {
		float extrascore = 0f;
		try {
			extrascore = (Float) table.getValueAt(row, 19);
		} catch (Exception ex) {
			ex.printStackTrace();
			extrascore = 0f;
		}
		return extrascore;
	}

	/**
	 * Each call rebuilds the model and re-ranks all rows, so the work grows with the cube of the
	 * row count.
	 */
	public void recalcAllRows() {
		for (int i = 0; i < rowData.size(); i++) {
			recalculateRow(i, 3);
		}
	}

	/**
	 * Rows with a sum of 0 or less get no rank (null), so unscored competitors stay blank and do
	 * not push others down.
	 */
	public void updatePlaces() {
		float totalscore = 0f;
		for (int i = 0; i < rowData.size(); i++) {

			try {
				totalscore = (Float) table.getValueAt(i, 20);
			} catch (Exception ex) {
				totalscore = 0f;
			}

			if (totalscore > 0f) {
				int place = 0;
				place = computePlace(totalscore, i);

				try {
					rowData.get(i).set(21, place);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				rowData.get(i).set(21, null);
			}

		}
	}

	/**
	 * place = 1 + number of other rows with a positive sum strictly higher; equal sums go through
	 * tieBreakPlace. With sums 18.2, 17.9, 17.9 the first row gets 1, and each 17.9 row starts at
	 * 2 and the tie-break decides whether it moves to 3.
	 */
	public int computePlace(float totalscore, int row) {
		int place = 1;
		
		float totalscore_sum = computeRowScore(row, false);
		float totalscoreother = 0f;
		for (int i = 0; i < rowData.size(); i++) {
			if (i == row) {
				continue;
			}
			try {
				totalscoreother = (Float) table.getValueAt(i, 20);
			} catch (Exception ex) {
				totalscore = 0f;
			}
			if (totalscoreother > 0f) {
				if (totalscoreother > totalscore) {
					place++;
				}
				// The tie-break runs once per equal row, so with several equal rows each may add
				// one to the place.
				if (totalscoreother == totalscore) {
					// tie break

					place = tieBreakPlace(place, totalscore, i,
							totalscore_sum, row);
				}
			}
		}

		return place;
	}

	/**
	 * Builds printable rows: one string per cell, with judge and total columns rendered from the
	 * pattern 1 and 2 score values, and zeros and nulls shown as blanks.
	 */
	public java.util.Vector<java.util.Vector<Object>> buildReportRows() {
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();

		for (int j = 0; j < rowData.size(); j++) {
			Vector<Object> subvector = new Vector<Object>();
			// subvector has an entry for every column
			for (int i = 0; i < rowData.get(j).size(); i++) {
				try {
					if (rowData.get(j).get(i) != null) {

						String valstr = org.belrerio.set.utils.NameCleaner
								.cleanSpacedNameUpper(rowData.get(j).get(i)
										.toString());
						// Column 0 gets " #n" when the match list has a match for this pool
						// position.
						if (i == 0 && this.matchList != null
								&& this.matchList.size() > 0) {
							int matchnumber = MatchLookup
									.findNumberByFieldPos(
											this.matchList,
											this.poolNumber,
											7,
											(j + 1));
							if (matchnumber > 0) {
								valstr = valstr + " #" + matchnumber;
							}
						}
						// Judge columns show the pattern 1 and pattern 2 values joined by " | ",
						// the second left out when it reads 0 or 0.0.
						if (i > 2 && i < 17) {
							String totalscore = "";
							String score1 = ""
									+ ScoreTablePanel.scoreAt(otherNames[j], 1,
											i);
							String score2 = ""
									+ ScoreTablePanel.scoreAt(otherNames[j], 2,
											i);
							if (score2.equals("0") || score2.equals("0.0")) {
								score2 = "";
							}
							totalscore += score1;

							if (!score2.equals("")) {
								totalscore += (" | " + score2);
							}
							if (score2.equals("")) {

							}
							valstr = totalscore;
						}
						// Columns 17 and 18 use indices 1 and 2 of each pattern, the same indices
						// the winner display labels TEC and POW.
						if (i == 17) {
							String totalscore = "";
							String score1 = ""
									+ ScoreTablePanel.scoreAt(otherNames[j], 1,
											1);
							String score2 = ""
									+ ScoreTablePanel.scoreAt(otherNames[j], 2,
											1);

							if (score2.equals("0") || score2.equals("0.0")) {
								score2 = "";
							}
							totalscore += score1;

							if (!score2.equals("")) {
								totalscore += (" | " + score2);
							}

							valstr = totalscore;
						}
						if (i == 18) {
							String totalscore = "";
							String score1 = ""
									+ ScoreTablePanel.scoreAt(otherNames[j], 1,
											2);
							String score2 = ""
									+ ScoreTablePanel.scoreAt(otherNames[j], 2,
											2);

							if (score2.equals("0") || score2.equals("0.0")) {
								score2 = "";
							}
							totalscore += score1;

							if (!score2.equals("")) {
								totalscore += (" | " + score2);
							}

							valstr = totalscore;
						}

						// Any cell reading "0" or "0.0" is printed blank.
						if (valstr.equals("0") || valstr.equals("0.0")) {
							subvector.add("");
						} else {
							subvector.add(valstr);
						}
					} else {
						subvector.add("");
					}

				} catch (Exception ex) {
					// A failing cell still adds "", so every report row keeps one cell per column
					// and lines up with columnNames.
					subvector.add("");
				}
			}

			rowdatareport.add(subvector);

		}
		return rowdatareport;
	}

	public void saveDraw(boolean showquestion) {
		// Despite the name, rowData goes unsorted, in table order, to savePoolPoints with the kata
		// map and score strings; showquestion is passed straight through.
		Vector<Vector<Object>> sorteddata = rowData;

		savePoolPoints(category, poolNumber, sorteddata, kataByName,
				showquestion, generatedCatId, poolCount, otherNames,
				competitionSettings);

	}

	private String selectedRowsText() {
		// Dash-joined selected view rows, e.g. rows 0, 2 and 3 give "0-2-3"; empty when nothing is
		// selected.
		String selstr = "";
		if (table.getSelectedRow() > -1) {
			for (int i = 0; i < table.getSelectedRows().length; i++) {
				if (i == 0) {
					selstr += table.getSelectedRows()[i];
				} else {
					selstr += "-" + table.getSelectedRows()[i];
				}
			}
		} else {
			return selstr;
		}

		return selstr;
	}

	/**
	 * Commands are compared with translated labels in independent if statements, so every branch
	 * whose label equals the command runs.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String cmd = event.getActionCommand();

		if (cmd.equals(Translator.translate("system.actualize"))) {
			// Closes this frame and rebuilds the pool view through DrawFactory with the current
			// draw option.
			closeWindow();
			DrawFactory.buildPoolDraw(category, poolNumber + "",
					DrawOptionFormatter.currentDrawOption(), poolCount);
		}
		if (source.equals(closeButton)
				|| cmd.equals(Translator.translate("system.close2"))) {
			closeWindow();
		}

		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			exportSimpleXml();
		}
		// Matches only the label with the " - Order by Rank" suffix; the plain label above needs
		// an exact match.
		if (cmd.equals(Translator.translate("save.as.print.as")
				+ " - Order by Rank")) {
			exportSortedSimpleXml();
		}
		if (cmd.equals(Translator.translate("general.save"))) {
			savePoolPoints(category, poolNumber, rowData, kataByName, true,
					generatedCatId, poolCount, otherNames, competitionSettings);
		}
		if (cmd.equals(Translator.translate("sort.random"))) {
			// shuffleEntries only rebuilds rows, which leaves sums as parsed and ranks empty, so
			// everything is recalculated after it.
			shuffleEntries();
			recalcAllRows();
		}
		if (cmd.equals(Translator
				.translate("point.list.create.new.category"))) {
			// A selection is required, because the follow-up category copy takes the selected
			// rows.
			if (table.getSelectedRow() > -1)
				promptNewCategory("Final", "");
			else
				new MessageDialog(Translator.translate("error.no.data.select"));
		}
		if (cmd.equals(Translator.translate("kata.choose"))) {
			if (table.getSelectedRow() > -1) {
				if (table.getValueAt(table.getSelectedRow(), 1) != null
						&& !table.getValueAt(table.getSelectedRow(), 1)
								.equals("")) {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					openKataChooser(rownum, colnum);
				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("kata.remove"))) {
			if (table.getSelectedRow() > -1) {
				if (table.getValueAt(table.getSelectedRow(), 1) != null
						&& !table.getValueAt(table.getSelectedRow(), 1)
								.equals("")) {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					removeKata(rownum, colnum);
				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("manualdraw.change"))) {
			if (table.getSelectedRow() > -1) {
				// Only arms drag mode with a crosshair cursor; the swap itself happens on the next
				// release in the name column.
				isDragging = true;
				setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				dragStartRow = table.getSelectedRow();
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}

		}
		if (cmd.equals(Translator.translate("result.save.simple.all"))) {
			saveResults(true);
		}
		// Publishes the selected row's sum cut to five characters, with its rank in parentheses on
		// a new line unless Eska mode is on, e.g. "16.83<br>(1)". The HTML scores, always those of
		// rows 0 and 1, are sent only when the selected row's string contains "[".
		if (cmd.equals(Translator.translate("option.showpointsondraw"))
				&& table.getSelectedRow() > -1) {
			if (table.getValueAt(table.getSelectedRow(), 20) != null) {
				String totalscore = truncate(table
						.getValueAt(table.getSelectedRow(), 20)
						.toString());
				if (table.getValueAt(table.getSelectedRow(), 21) != null
						&& !table.getValueAt(table.getSelectedRow(), 21)
								.toString().equals("")
						&& !AppSettings.getEskaMode().equals("true")) {
					totalscore += "<br>("
							+ table.getValueAt(table.getSelectedRow(),
									21).toString() + ")";
				}
				if (otherNames[table.getSelectedRow()] != null
						&& otherNames[table.getSelectedRow()].indexOf("[") > -1) {
					ScoreTablePanel
							.publishWinner(
									totalscore,
									"0",
									ScoreTablePanel
											.getHtmlScores(otherNames[0]),
									ScoreTablePanel
											.getHtmlScores(otherNames[1]), -1);
				} else {
					ScoreTablePanel.publishWinner("0", "0", "", "", -1);
				}
			} else {
				ScoreTablePanel.publishWinner("0", "0", "", "", -1);
			}

		}
		// The pair shown is always rows 0 and 1, whatever is selected; the selected row supplies
		// only the kata note and the position sent with the winner action.
		if (cmd.equals(Translator.translate("draw.showpair"))) {

			String name1 = (String) table.getValueAt(0, 1);
			String name2 = (String) table.getValueAt(1, 1);
			CategoryInfo origcat = null;
			int entries = 0;
			if (generatedCatId > 0) {
				origcat = CategoryDao3.findByNumber(resolvedCatId);
			} else {
				origcat = category;
			}
			CategoryInfo categorypss = null;
			// A temporary frame takes its category from its match identifier; otherwise this
			// category is used.
			if (this.getTemporary()) {
				categorypss = CategoryDao3.findByNumber(MatchIdCodec
						.parseCategoryId(this.getMatchIdentifier()));
			} else {
				categorypss = this.category;
			}

			Athlete ath1 = CompetitorFactory.resolveCompetitor(category,
					name1, true);
			String name_2 = (String) table
					.getValueAt(1, 1);
			Athlete ath2 = CompetitorFactory.resolveCompetitor(category,
					name_2, true);

			// The match id is encoded from the category number and pool; a temporary frame reuses
			// its own identifier instead.
			String matchidsf = MatchIdCodec
					.encodeMatchIdPlain(categorypss.getCategoryNumber(),
							this.poolNumber,
							7,
							1,
							5);
			if (this.getTemporary()) {
				matchidsf = this.getMatchIdentifier();
			}
			categorypss.setSideBySide(true);
			openShowFight(ath1, ath2, categorypss, this,
					0, 0, 0, 0, 0, 0, matchidsf);
			if (MainFrame.getInstance().getShowFightSmall() != null) {
				String kataname = (String) table.getValueAt(table
						.getSelectedRow(), 2);
				if (kataname != null && !kataname.equals("")) {
					MainFrame.getInstance().getShowFight()
							.updateAkaNote(kataname);
					MainFrame.getInstance().getShowFightSmall()
							.updateAkaNote(kataname);
				}
			}
			// Reports the selected position out of n and the rows after it, e.g. selected row
			// index 1 of 5 gives position 2 with 3 remaining, plus the final-pool marker from
			// PointsUtils.checkFinalPool.
			ActionMessages.sendWinnerAction(category, poolNumber + "", name1,
					"", table.getSelectedRow() + 1, firstNames.length, 1,
					"Point_List_Action", (firstNames.length)
							- (table.getSelectedRow() + 1), poolCount, "Final;"
							+ PointsUtils.checkFinalPool(
									(table.getSelectedRow() + 1),
									firstNames.length, poolNumber, poolCount));
			showPairInfo(ath1, ath2, category);
			MainFrame.getInstance().getKatappMatch()
					.setSideMode("sidetoside");
			if (category.getTeam().equals("t")) {
				MainFrame.getInstance().getKatappMatch()
						.setSportType("TEAM");
			} else {
				MainFrame.getInstance().getKatappMatch()
						.setSportType("INDV");
			}
			MainFrame.getInstance().getKatappMatch()
					.setCategoryName(this.category.getCategoryName());
			this.scoreTablePanel.resetScores();
			this.scoreTablePanel.setRedName(name1);
			this.scoreTablePanel.setBlueName(name2);
			this.scoreTablePanel.startRefresh();

		}
		// The only command matched as a literal string rather than a translated label; it builds
		// an HTML table of the places and shows it through FrameFactory.
		if (cmd.equals("Show Ranking")) {

			closeAll();
			int fontsizeSM = ShowFightWindow.fallbackFontSize;
			try {
				fontsizeSM = Integer.parseInt(AppSettings
						.getShowFightFontSize());
			} catch (NumberFormatException ex) {

			}

			// More than four rows halve the font size, e.g. 40 becomes 20; a non-numeric setting
			// keeps the fallback size.
			if (table.getRowCount() > 4) {
				fontsizeSM = fontsizeSM / 2;
			}
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=5>");
			strbuf.append("<tr>");

			strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
			CategoryInfo categorypss = null;
			if (this.getTemporary()) {
				categorypss = CategoryDao3.findByNumber(MatchIdCodec
						.parseCategoryId(this.getMatchIdentifier()));
			} else {
				categorypss = this.category;
			}
			strbuf.append(categorypss.getCategoryName().toUpperCase());

			strbuf.append("</b></td>");
			strbuf.append("</tr>");
			strbuf.append("<tr>");

			strbuf.append("<td colspan=\"4\" >");
			strbuf.append("<hr>");
			strbuf.append("</td>");
			strbuf.append("</tr>");
			int foundresults = 0;
			// Two passes, first place 1 and then place 2, so only the top two places are listed,
			// in place order, with all tied rows included.
			int serachfor = 1;
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i, 21) != null
						&& !table.getValueAt(i, 21).toString()
								.equals("")) {
					int place = (Integer) table.getValueAt(i, 21);
					if (place == serachfor) {
						strbuf.append("<tr>");

						strbuf.append("<td align=\"center\">");
						strbuf.append(PointsUtils.getFlagHtml(category, table
								.getValueAt(i, 1).toString(),
								true, fontsizeSM));
						strbuf.append("</td>");
						// In Medal categories or two-row pools the place cell is coloured: row 0
						// with the first corner colour, any other row with the second.
						if (category.getCategoryName().indexOf("Medal") > -1
								|| table.getRowCount() == 2) {
							if (i == 0) {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ AppConstants
												.getFirstCornerColor() + ">");

							} else {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ AppConstants
												.getSecondCornerColor() + ">");

							}
						} else {
							strbuf.append("<td align=\"left\" width=\"100px\">");

						}
						strbuf.append(place + ".");
						strbuf.append("</td>");

						strbuf.append("<td align=\"left\">");
						// Team names drop their parenthesised part; individual names are split at
						// the first "(" and the part before it is formatted according to the name
						// settings, so these branches expect the name cell to contain "(".
						if (category.getTeam().equals("t")) {
							strbuf.append(org.belrerio.set.utils.NameCleaner
									.cleanSpacedNameUpper(
											TeamNameParts
													.withoutParenthesis(table
															.getValueAt(i, 1)
															.toString())));
						} else {
							if (AppSettings.getSetPpFirstNameLastName().equals(
									"true")) {
								if (AppSettings.getSetViewShowShortFirstName()
										.equals("true")) {
									strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(table
											.getValueAt(i, 1).toString()
											.substring(0, table.getValueAt(i, 1).toString().indexOf("("))) + " "
											+ table.getValueAt(i, 1).toString()
											.substring(table.getValueAt(i, 1).toString().indexOf("("),
													table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
								} else {
									strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(table
											.getValueAt(i, 1).toString()
											.substring(0, table.getValueAt(i, 1).toString().indexOf("("))) + " "
											+ table.getValueAt(i, 1).toString()
											.substring(table.getValueAt(i, 1).toString().indexOf("("),
													table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
								}

							} else {
								if (AppSettings.getSetViewShowShortFirstName()
										.equals("true")) {
									strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(table
											.getValueAt(i, 1).toString()
											.substring(0, table.getValueAt(i, 1).toString().indexOf("("))) + " "
											+ table.getValueAt(i, 1).toString()
											.substring(table.getValueAt(i, 1).toString().indexOf("("),
													table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
								} else {
									strbuf.append(org.belrerio.set.utils.NameCleaner
											.cleanSpacedNameUpper(table
													.getValueAt(i, 1)
													.toString()));
								}

							}
						}

						strbuf.append("</td>");
						strbuf
								.append("<td align=\"right\" width=\"100px\">");
						strbuf.append(truncate(table.getValueAt(i, 20)
								.toString()));
						strbuf.append("</td>");

						strbuf.append("</tr>");
						foundresults++;
					}
				}
			}
			serachfor = 2;
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i, 21) != null
						&& !table.getValueAt(i, 21).toString()
								.equals("")) {
					int place = (Integer) table.getValueAt(i, 21);
					if (place == serachfor) {
						strbuf.append("<tr>");

						strbuf.append("<td align=\"center\">");
						strbuf.append(PointsUtils.getFlagHtml(category, table
								.getValueAt(i, 1).toString(),
								true, fontsizeSM));
						strbuf.append("</td>");
						if (category.getCategoryName().indexOf("Medal") > -1
								|| table.getRowCount() == 2) {
							if (i == 0) {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ AppConstants
												.getFirstCornerColor() + ">");

							} else {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ AppConstants
												.getSecondCornerColor() + ">");

							}
						} else {
							strbuf.append("<td align=\"left\" width=\"100px\">");

						}
						strbuf.append(place + ".");
						strbuf.append("</td>");

						strbuf.append("<td align=\"left\">");
						if (category.getTeam().equals("t")) {
							strbuf.append(org.belrerio.set.utils.NameCleaner
									.cleanSpacedNameUpper(
											TeamNameParts
													.withoutParenthesis(table
															.getValueAt(i, 1)
															.toString())));
						} else {
							if (AppSettings.getSetPpFirstNameLastName().equals(
									"true")) {
								if (AppSettings.getSetViewShowShortFirstName()
										.equals("true")) {
									strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(table
											.getValueAt(i, 1).toString()
											.substring(0, table.getValueAt(i, 1).toString().indexOf("("))) + " "
											+ table.getValueAt(i, 1).toString()
											.substring(table.getValueAt(i, 1).toString().indexOf("("),
													table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
								} else {
									strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(table
											.getValueAt(i, 1).toString()
											.substring(0, table.getValueAt(i, 1).toString().indexOf("("))) + " "
											+ table.getValueAt(i, 1).toString()
											.substring(table.getValueAt(i, 1).toString().indexOf("("),
													table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
								}

							} else {
								if (AppSettings.getSetViewShowShortFirstName()
										.equals("true")) {
									strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(table
											.getValueAt(i, 1).toString()
											.substring(0, table.getValueAt(i, 1).toString().indexOf("("))) + " "
											+ table.getValueAt(i, 1).toString()
											.substring(table.getValueAt(i, 1).toString().indexOf("("),
													table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
								} else {
									strbuf.append(org.belrerio.set.utils.NameCleaner
											.cleanSpacedNameUpper(table
													.getValueAt(i, 1)
													.toString()));
								}

							}
						}

						strbuf.append("</td>");
						strbuf
								.append("<td align=\"right\" width=\"100px\">");
						strbuf.append(truncate(table.getValueAt(i, 20)
								.toString()));
						strbuf.append("</td>");

						strbuf.append("</tr>");
						foundresults++;
					}
				}
			}
			// With no ranks at all, the first nine rows (i up to 8) are listed in table order,
			// numbered from 1, with an empty score cell.
			if (foundresults == 0) {

				for (int i = 0; i < table.getRowCount() && i <= 8; i++) {
					strbuf.append("<tr>");

					strbuf.append("<td align=\"center\">");
					strbuf.append(PointsUtils
							.getFlagHtml(category, table.getValueAt(i,
									1).toString(), true,
									fontsizeSM));
					strbuf.append("</td>");
					if (category.getCategoryName().indexOf("Medal") > -1
							|| table.getRowCount() == 2) {
						if (i == 0) {
							strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
									+ AppConstants
											.getFirstCornerColor() + ">");

						} else {
							strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
									+ AppConstants
											.getSecondCornerColor() + ">");

						}
					} else {
						strbuf.append("<td align=\"left\" width=\"100px\">");

					}
					strbuf.append((i + 1) + ".");
					strbuf.append("</td>");

					strbuf.append("<td align=\"left\">");
					if (category.getTeam().equals("t")) {
						strbuf
								.append(NameCleaner
										.cleanSpacedNameUpper(TeamNameParts
												.withoutParenthesis(table
														.getValueAt(i, 1)
														.toString())));
					} else {
						if (AppSettings.getSetPpFirstNameLastName().equals(
								"true")) {
							if (AppSettings.getSetViewShowShortFirstName()
									.equals("true")) {
								strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(table
										.getValueAt(i, 1).toString()
										.substring(0, table.getValueAt(i, 1).toString().indexOf("("))) + " "
										+ table.getValueAt(i, 1).toString()
										.substring(table.getValueAt(i, 1).toString().indexOf("("),
												table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(table
										.getValueAt(i, 1).toString()
										.substring(0, table.getValueAt(i, 1).toString().indexOf("("))) + " "
										+ table.getValueAt(i, 1).toString()
										.substring(table.getValueAt(i, 1).toString().indexOf("("),
												table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
							}

						} else {
							if (AppSettings.getSetViewShowShortFirstName()
									.equals("true")) {
								strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(table
										.getValueAt(i, 1).toString()
										.substring(0, table.getValueAt(i, 1).toString().indexOf("("))) + " "
										+ table.getValueAt(i, 1).toString()
										.substring(table.getValueAt(i, 1).toString().indexOf("("),
												table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
							} else {
								strbuf
										.append(NameCleaner
												.cleanSpacedNameUpper(table
														.getValueAt(i, 1)
														.toString()));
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
			strbuf.append("</table></html>");
			// The flag passed to showRanking is true only for an unranked list of more than four
			// rows.
			if (foundresults == 0 && table.getRowCount() > 4) {
				FrameFactory.showRanking(this.category, strbuf.toString(), true);
			} else {

				FrameFactory.showRanking(this.category, strbuf.toString(), false);
			}
		}
		if (cmd.equals(Translator.translate("winner_text"))) {
			// Updates the draw record first, then publishes both totals with a per-pattern TEC/POW
			// breakdown for rows 0 and 1.
			applyWinnerOnScoreboard();
			if (table.getValueAt(0, 20) != null
					&& table.getValueAt(1, 20) != null) {
				String totalscore = truncate(table.getValueAt(0, 20)
						.toString());
				String totalscore2 = truncate(table.getValueAt(1, 20)
						.toString());
				// The winner index is set only when exactly one row holds rank 1; a shared first
				// place sends -1.
				int winner = -1;
				int countrank_1 = selectRank(1);
				int indexrank_1 = findRowOfRank(1);

				if (countrank_1 == 1) {
					winner = indexrank_1;
				}
				// Pattern "0" with English symbols rounds to whole numbers half-even: 8.5 prints
				// "8", 9.5 prints "10".
				DecimalFormat formatter = new DecimalFormat("0");
				DecimalFormat formatter2 = new DecimalFormat("0");
				formatter.setDecimalFormatSymbols(java.text.DecimalFormatSymbols
						.getInstance(java.util.Locale.ENGLISH));
				formatter2.setDecimalFormatSymbols(java.text.DecimalFormatSymbols
						.getInstance(java.util.Locale.ENGLISH));

				// The style contains the literal token "doublefontsize"; nothing in this method
				// replaces it.
				String totalscore_html = "<tr><td colspan=\"4\" align=\"center\" bgcolor="
						+ org.belrerio.set.config.AppConstants
								.getFirstCornerColor()
						+ " style=\"color:#ffffff;font-size:doublefontsize px;\">"
						+ totalscore + "</td></tr>";
				String totalscore2_html = "<tr><td colspan=\"4\" align=\"center\" bgcolor="
						+ AppConstants
								.getSecondCornerColor()
						+ " style=\"color:#ffffff;font-size:doublefontsize px;\">"
						+ totalscore2 + "</td></tr>";
				// Per the labels below, index 0 is the pattern total, 1 TEC and 2 POW, taken for
				// patterns 1 and 2 of rows 0 and 1.
				BigDecimal scorered1 = new BigDecimal(ScoreTablePanel.scoreAt(
						otherNames[0], 1, 0));
				BigDecimal scorered1tec = new BigDecimal(ScoreTablePanel
						.scoreAt(otherNames[0], 1, 1));
				BigDecimal scorered1pow = new BigDecimal(ScoreTablePanel
						.scoreAt(otherNames[0], 1, 2));
				BigDecimal scorered2 = new BigDecimal(ScoreTablePanel.scoreAt(
						otherNames[0], 2, 0));
				BigDecimal scorered2tec = new BigDecimal(ScoreTablePanel
						.scoreAt(otherNames[0], 2, 1));
				BigDecimal scorered2pow = new BigDecimal(ScoreTablePanel
						.scoreAt(otherNames[0], 2, 2));
				BigDecimal scoreblue1 = new BigDecimal(ScoreTablePanel.scoreAt(
						otherNames[1], 1, 0));
				BigDecimal scoreblue1tec = new BigDecimal(ScoreTablePanel
						.scoreAt(otherNames[1], 1, 1));
				BigDecimal scoreblue1pow = new BigDecimal(ScoreTablePanel
						.scoreAt(otherNames[1], 1, 2));
				BigDecimal scoreblue2 = new BigDecimal(ScoreTablePanel.scoreAt(
						otherNames[1], 2, 0));
				BigDecimal scoreblue2tec = new BigDecimal(ScoreTablePanel
						.scoreAt(otherNames[1], 2, 1));
				BigDecimal scoreblue2pow = new BigDecimal(ScoreTablePanel
						.scoreAt(otherNames[1], 2, 2));
				String score1 = formatter.format(scorered1);
				String score1tec = formatter.format(scorered1tec);
				String score1pow = formatter.format(scorered1pow);
				String score1_2 = formatter.format(scorered2);
				String score1_2tec = formatter.format(scorered2tec);
				String score1_2pow = formatter.format(scorered2pow);
				String score2 = formatter.format(scoreblue1);
				String score2tec = formatter.format(scoreblue1tec);
				String score2pow = formatter.format(scoreblue1pow);
				String score2_2 = formatter.format(scoreblue2);
				String score2_2tec = formatter.format(scoreblue2tec);
				String score2_2pow = formatter.format(scoreblue2pow);
				String header = "<tr><td border=\"1\" align=\"center\"></td><td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">TEC</td>";
				header += "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">POW</td>";

				header += "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">TOTAL</td></tr>";

				String totalscore_html_detail = header
						+ "<tr><td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PATTERN 1</td><td border=\"1\" align=\"center\" >"
						+ score1tec
						+ "</td><td  border=\"1\" align=\"center\" >"
						+ score1pow
						+ "</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"
						+ score1
						+ "</td></tr>"
						+ "<tr><td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PATTERN 2</td><td border=\"1\" align=\"center\" >"
						+ score1_2tec
						+ "</td><td  border=\"1\" align=\"center\" >"
						+ score1_2pow
						+ "</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"
						+ score1_2 + "</td></tr>";
				String totalscore_html_detail_2 = header
						+ "<tr><td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PATTERN 1</td><td border=\"1\" align=\"center\" >"
						+ score2tec
						+ "</td><td  border=\"1\" align=\"center\" >"
						+ score2pow
						+ "</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"
						+ score2
						+ "</td></tr>"
						+ "<tr><td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PATTERN 2</td><td border=\"1\" align=\"center\" >"
						+ score2_2tec
						+ "</td><td  border=\"1\" align=\"center\" >"
						+ score2_2pow
						+ "</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"
						+ score2_2 + "</td></tr>";

				ScoreTablePanel.publishWinner(totalscore, totalscore2,
						totalscore_html + totalscore_html_detail, totalscore2_html
								+ totalscore_html_detail_2, winner);

			}

		}

	}

	/**
	 * Keeps the first five characters, e.g. "16.8333" becomes "16.83" and "123.456" becomes
	 * "123.4"; shorter text is returned unchanged and a null is returned as null.
	 */
	private String truncate(String value) {
		try {
			if (value.length() > 5) {
				value = value.substring(0, 5);
			}

		} catch (Exception ex) {

		}
		return value;
	}

	public void exportSimpleXml() {
		try {
			// Header like "C R1 G2/3 (5) " for category C, pool 2 of 3 and five rows without
			// tatami text; a generated category uses only its name and tatami text.
			String header = this.category.getCategoryName() + " R1 G" + poolNumber + "/"
					+ this.poolCount + " (" + rowData.size() + ")"
					+ " " + tatamiTitle();
			if (generatedCatId > 0) {
				header = category.getCategoryName() + " " + tatamiTitle();
			}

			Document document = org.belrerio.set.export2.SimpleDataReport
					.buildFromVector(buildReportRows(), columnNames
							.toArray(), header, "");
			org.belrerio.set.export2.SimpleDataReport
					.saveSimpleDataDocument(document);

			new FormatOptionDialog("simpledata.xml",
					ReportConstants.pointDrawLsDefaultFile, 2,
					org.belrerio.set.i18n2.Translator
							.translate("file.points.beginning")
							+ category.getCategoryName() + "_Pool_" + poolNumber, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Pushes the kata name to the match display and both show-fight windows and resends the
	 * clicker settings; neither the table nor kataByName changes here.
	 */
	public void setKata(StyleEntry kata) {

		MainFrame.getInstance().getKatappMatch().setRedKata(
				kata.getName());
		MainFrame.getInstance().getShowFight().updateAkaNote(
				kata.getName());
		MainFrame.getInstance().getShowFightSmall()
				.updateAkaNote(kata.getName());
		sendSerialSettings(true);

	}

	public void exportSortedSimpleXml() {
		try {
			String header = this.category.getCategoryName() + " R1 G" + poolNumber + "/"
					+ this.poolCount + " (" + rowData.size() + ")"
					+ " " + tatamiTitle();
			if (generatedCatId > 0) {
				header = category.getCategoryName() + " " + tatamiTitle();
			}
			Vector<Vector<Object>> formatdata = buildReportRows();

			// Sorts by rank; a blank rank fails to parse and counts as 1000000, so unranked rows
			// go last, and because the sort is stable equal ranks keep table order.
			Collections.sort(formatdata, new Comparator() {

				public int compareRows(Vector<Object> v1, Vector<Object> v2) {
					Float val1 = new Float("0.0");
					Float val2 = new Float("0.0");
					try {
						val1 = new Float(v1.get(21).toString());
					} catch (NumberFormatException ex) {
						val1 = new Float("1000000.0");
					}
					try {
						val2 = new Float(v2.get(21).toString());
					} catch (NumberFormatException ex) {
						val2 = new Float("1000000.0");
					}
					return val1.compareTo(val2);
				}

				public int compare(Object o1, Object o2) {
					return compareRows((Vector<Object>) o1, (Vector<Object>) o2);
				}
			});

			Document document = org.belrerio.set.export2.SimpleDataReport
					.buildFromVector(formatdata, columnNames.toArray(), header,
							"");
			org.belrerio.set.export2.SimpleDataReport
					.saveSimpleDataDocument(document);
			new FormatOptionDialog("simpledata.xml",
					ReportConstants.pointDrawLsDefaultFile, 2,
					org.belrerio.set.i18n2.Translator
							.translate("file.points.beginning")
							+ category.getCategoryName() + "_Pool_" + poolNumber, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Same document as the two exports, saved without the format dialog; sortbyrank chooses rank
	 * order over table order.
	 */
	public void writeDocument(boolean sortbyrank) {
		try {
			String header = this.category.getCategoryName() + " R1 G" + poolNumber + "/"
					+ this.poolCount + " (" + rowData.size() + ")"
					+ " " + tatamiTitle();
			if (generatedCatId > 0) {
				header = category.getCategoryName() + " " + tatamiTitle();
			}

			Vector<Vector<Object>> formatdata = buildReportRows();
			if (sortbyrank) {
				Collections.sort(formatdata, new Comparator() {

					public int compareRows(Vector<Object> v1, Vector<Object> v2) {
						Float val1 = new Float("0.0");
						Float val2 = new Float("0.0");
						try {
							val1 = new Float(v1.get(21).toString());
						} catch (NumberFormatException ex) {
							val1 = new Float("1000000.0");
						}
						try {
							val2 = new Float(v2.get(21).toString());
						} catch (NumberFormatException ex) {
							val2 = new Float("1000000.0");
						}
						return val1.compareTo(val2);
					}

					public int compare(Object o1, Object o2) {
						return compareRows((Vector<Object>) o1,
								(Vector<Object>) o2);
					}
				});
			}
			Document document = org.belrerio.set.export2.SimpleDataReport
					.buildFromVector(formatdata, columnNames.toArray(), header,
							"");

			org.belrerio.set.export2.SimpleDataReport
					.saveSimpleDataDocument(document);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Returns the built document without saving it, or null after printing the exception when
	 * building fails.
	 */
	public Document createDocument(boolean sortbyrank) {
		try {
			String header = this.category.getCategoryName() + " R1 G" + poolNumber + "/"
					+ this.poolCount + " (" + rowData.size() + ")"
					+ " " + tatamiTitle();
			if (generatedCatId > 0) {
				header = category.getCategoryName() + " " + tatamiTitle();
			}
			Vector<Vector<Object>> formatdata = buildReportRows();
			if (sortbyrank) {
				Collections.sort(formatdata, new Comparator() {

					public int compareRows(Vector<Object> v1, Vector<Object> v2) {
						Float val1 = new Float("0.0");
						Float val2 = new Float("0.0");
						try {
							val1 = new Float(v1.get(21).toString());
						} catch (NumberFormatException ex) {
							val1 = new Float("1000000.0");
						}
						try {
							val2 = new Float(v2.get(21).toString());
						} catch (NumberFormatException ex) {
							val2 = new Float("1000000.0");
						}
						return val1.compareTo(val2);
					}

					public int compare(Object o1, Object o2) {
						return compareRows((Vector<Object>) o1,
								(Vector<Object>) o2);
					}
				});
			}
			return org.belrerio.set.export2.SimpleDataReport
					.buildFromVector(formatdata, columnNames.toArray(), header,
							"");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Checks the team or individual table by the team flag "t" and tells the user to save first
	 * when no entry exists for this pool.
	 */
	public boolean isSaved() {
		boolean saved = false;
		if (category.getTeam().equals("t")) {
			saved = PointListDb.hasTeamEntry(category.getCategoryNumber(), poolNumber);
		} else {
			saved = PointListDb.hasIndividualEntry(category.getCategoryNumber(),
					poolNumber);
		}
		if (!saved) {
			new MessageDialog(Translator.translate("draw.table.save.first"));
		}
		return saved;
	}

	/**
	 * Copies every row's Extra cell into points slot 7, allocating points[n][8] when it is null;
	 * points must have at least as many rows as rowData.
	 */
	public void syncPoints() {
		if (points == null) {
			points = new Float[firstNames.length][8];
		}
		for (int i = 0; i < rowData.size(); i++) {
			points[i][7] = (Float) rowData.get(i).get(19);
		}
	}

	public boolean isDragMode() {
		return this.isDragging;
	}

	/** Set by the scoring panel when its pattern selection changed the scores being entered. */
	private boolean changed = false;

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public void setDragMode(boolean dragmode) {
		this.isDragging = dragmode;
	}

	/**
	 * syncPoints first, so each Extra value travels with its competitor; the four parallel arrays
	 * go to DrawUtils.shuffleColumns in one list, then rows are rebuilt and saved.
	 */
	public void shuffleEntries() {
		syncPoints();
		ArrayList<Object[]> items = new ArrayList<Object[]>();
		items.add(firstNames);
		items.add(lastNames);
		items.add(points);
		items.add(otherNames);
		DrawUtils.shuffleColumns(items);
		refreshRows();
		items.clear();
		saveAllPoints();
	}

	/**
	 * Exchanges two rows in all four arrays, e.g. swapRows(0, 2) moves row 2's name, scores and
	 * all eight points slots to row 0 and the reverse; Extra values are synced first so they move
	 * too.
	 */
	public void swapRows(int index1, int index2) {
		syncPoints();
		String vorhelper = firstNames[index1];
		String nachhelper = lastNames[index1];
		Float[] pointhelper = new Float[8];
		String sothershelper = otherNames[index1];

		for (int i = 0; i < 8; i++) {
			pointhelper[i] = points[index1][i];
		}
		firstNames[index1] = firstNames[index2];
		lastNames[index1] = lastNames[index2];
		otherNames[index1] = otherNames[index2];
		for (int i = 0; i < 8; i++) {
			points[index1][i] = points[index2][i];
		}
		firstNames[index2] = vorhelper;
		lastNames[index2] = nachhelper;
		otherNames[index2] = sothershelper;

		for (int i = 0; i < 8; i++) {
			points[index2][i] = pointhelper[i];
		}

		refreshRows();
		recalcAllRows();
		saveAllPoints();
	}

	/**
	 * 
	 * Save Zwischenergebnis
	 */
	public void saveAllPoints() {
		// Passes true as the question flag to savePoolPointsWithQuestion, with rowData in table
		// order.
		Vector<Vector<Object>> sorteddataall = rowData;

		savePoolPointsWithQuestion(category, poolNumber, sorteddataall,
				kataByName, true, generatedCatId, poolCount, otherNames,
				competitionSettings);

	}

	/**
	 * 
	 * Save de Winner
	 */
	public void saveResults(boolean showmessage) {
		// Writes places for the ranked rows of this pool: DrawRules2 gives the start rank, the
		// first result place and the step between places for this group, round and entry count.
		try {
			int actround = DrawRules2.getCategoryRound(this.category);
			int actpool = DrawRules2.findGroupNumber(this.poolNumber,
					this.category.getCategoryName());

			CategoryInfo origcat = null;
			int entries = 0;
			if (this.generatedCatId > 0) {
				origcat = CategoryDao3.findByNumber(resolvedCatId);
			} else {
				origcat = category;
			}
			entries = RegistrationQueries.countEntriesForCategory(origcat);

			int entriesonground = DrawRules2.getPoolTier(entries);

			ArrayList<Integer> resindex = DrawRules2.getRoundPlayerCounts(
					actpool, actround, entries);
			boolean checkresultnonfinal = true;
			String savedresults = Translator.translate("results.saved.list")
					+ "\n";
			if (this.category.getCategoryName().indexOf("Tie Match") > -1) {
				checkresultnonfinal = false;
			}
			// Runs only with exactly three numbers from DrawRules2 and never for Tie Match
			// categories, which then only send the result action.
			if (checkresultnonfinal && resindex.size() == 3) {
				int startrank = resindex.get(0);

				int startresult = resindex.get(1);
				int addtoresult = resindex.get(2);

				// E.g. start rank 1, first place 3, step 2 with unique ranks 1, 2, 3 saves places
				// 3, 5, 7; a shared rank 2 is skipped without using a place, so rank 3 then takes
				// place 5.
				for (int i = 0; i < table.getRowCount(); i++) {
					// With step 2 the loop stops once the place passes 16, with step 4 once it
					// passes 32.
					if (addtoresult == 2 && startresult > 16) {
						break;
					} else if (addtoresult == 4 && startresult > 32) {
						break;
					}

					// selectRank and findRowOfRank both clear the table selection, so this loop
					// leaves nothing selected.
					int countrank_1 = selectRank(startrank);
					int indexrank_1 = findRowOfRank(startrank);
					// check if startrank is a tie

					if (countrank_1 == 1) {
						ResultQueries
								.deletePlaceResult(origcat, startresult);

						String name1 = (String) table.getValueAt(indexrank_1,
								1);
						int place = startresult;
						int realplace = place + 0;

						if (!name1.equals("")) {
							Athlete ath = CompetitorFactory
									.resolveCompetitor(origcat, name1, true);

							saveAthletePlaceSilently(ath, origcat, place,
									realplace);
							// The message numbers the place as startresult - actpool + 1, e.g.
							// place 3 in group 2 is shown as 2.
							savedresults += ((startresult - actpool + 1) + org.belrerio.set.i18n2.Translator
									.translate("general.place")
									+ ": " + name1 + "\n");

						}
						labelCount++;
						startresult += addtoresult;
					}

					startrank++;
				}
			}

			ActionMessages
					.sendResultAction(origcat);
			if (showmessage) {
				new MessageDialog(savedresults);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			if (showmessage)
				new MessageDialog(Translator.translate("error.save.data"));
		}

	}

	/**
	 * Moves the selected ranked competitors into category catid with seeds taken from their ranks,
	 * then builds and saves a one-pool point list for that category; both categories must have the
	 * same type and name per CategoryCopier.
	 */
	private void moveToCategory(int catid, int catidold, int actpool) {
		MainFrame.getInstance().getLogger().info(
				"Selected category: " + catid);

		// Check if we should generate a category...
		CategoryInfo newcat = CategoryDao3.findByNumber(catid);

		if (!CategoryCopier.sameCategoryType(this.category, newcat)
				|| !CategoryCopier.sameCategoryName(this.category,
						newcat)) {
			new MessageDialog(newcat.getCategoryName() + ": "
					+ Translator.translate("cat.merge.split.error.notsametype"));
			return;
		}
		// The target must differ from this category; moving into itself only shows an error.
		if (newcat.getCategoryNumber() != category.getCategoryNumber()) {
			// Check if the (new) category is part of the event...
			boolean catusedforevent = CategoryCopier
					.hasCategoryInVersion(newcat);

			// A category not yet in the event gets this category's evaluation with draw submode 5;
			// one already in it has round robin 5 and the current draw mode stored.
			if (!catusedforevent) {
				CategoryCopier.copyEvaluationWithDrawSubmode(
						this.category, newcat, 5,
						competitionSettings.getDrawMode());
			} else {
				// save Category with cat setting
				CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getCategoryNumber(),
						EventData.getInstance().getNumber());
				catev.setRoundRobin(5);
				catev.setDrawMode(competitionSettings.getDrawMode());

				CategoryDao2.saveCategory(catev);
				CategoryDao2.updateCategory(catev);
			}

			int[] selrows = table.getSelectedRows();
			ArrayList<Integer> seeding = new ArrayList<Integer>();
			// Selected rows are processed from the last to the first.
			for (int i1 = selrows.length - 1; i1 > -1; i1--) {

				String name1 = (String) table.getValueAt(selrows[i1], 1);
				int place = 0;
				if (table.getValueAt(selrows[i1], 21) != null
						&& !table.getValueAt(selrows[i1], 21)
								.toString().equals("")) {
					place = (Integer) table.getValueAt(selrows[i1],
							21);

					if (!name1.equals("")) {
						Athlete ath = CompetitorFactory
								.resolveCompetitor(
										category,
										name1, true);

						RegistrationQueries.moveRegistration(newcat,
								this.category, ath, true);
						if (place > 0) {
							int newplace = place + 0;
							// An odd pool adds 10 to the seed; showError always passes pool 1, so
							// seeds from there start at 11.
							if (actpool % 2 == 1) {
								newplace += 10;
							}
							// for Medal Match the place is the round points
							// times 100
							if (newcat.getCategoryName().indexOf("Medal Match") > -1) {

								// In a Medal Match target the seed is the sum times 100, e.g.
								// 17.25 gives 1725, and an equal seed is not added twice.
								newplace = Math
										.round(((Float) table
												.getValueAt(
														selrows[i1],
														20))
												.floatValue() * 100f);
								if (!seeding.contains(newplace))
									seeding.add(newplace);
							} else {
								if (!seeding.contains(newplace)) {
									seeding.add(newplace);
								} else {
									// on a tie, move to the next free place
									while (seeding.contains(newplace)
											&& newplace < selrows.length) {
										newplace++;
									}
									seeding.add(newplace);
								}
							}

							if (!newcat.getTeam().equals("t")) {
								SeedingQueries.setIndividualSeed(EventData
										.getInstance().getNumber(), newcat
										.getCategoryNumber(), ath.getRegistrationNumber(), newplace);
							} else {
								SeedingQueries.setTeamSeed(EventData
										.getInstance().getNumber(), newcat
										.getCategoryNumber(), ath.getName(), newplace);
							}
						}
					}
				}
			}
			try {
				String format = DrawOptionFormatter.currentDrawOption();
				String preorder = "";
				String sort = "DESC";
				// Medal Match participants are loaded in ascending order, all others descending.
				if (newcat.getCategoryName().indexOf("Medal Match") > -1) {
					sort = "ASC";
				}
				final CategoryNames nomcat = ParticipantLoader
						.loadParticipants(newcat, format, false,
								false, sort, preorder);
				drawNameCount = nomcat.getFirstNames().length;
				drawFirstNames = nomcat.getFirstNames();
				drawLastNames = nomcat.getLastNames();
				drawClubs = nomcat.getClubs();
				// Entries stay null here; copyToCategory fills them with "".
				drawTableNames = new String[drawClubs.length];
				try {
					for (int i1 = 0; i1 < drawLastNames.length; i1++) {
						drawLastNames[i1] = drawLastNames[i1]
								+ DrawOptionFormatter
										.clubOptionSuffix(
												format,
												drawClubs[i1]);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// The new frame shows pool 1 of 1 with no points and becomes visible at once.
				PointListFrame pt = new PointListFrame(newcat, 1,
						drawFirstNames, drawLastNames, null, 1, true,
						drawTableNames);
				// The new frame records this category as the one it was generated from.
				if (catidold > 0) {
					pt.setGeneratedCatId(catidold);
				}
				pt.saveDraw(true);
				if (EventData.getInstance().isEtournament()) {
					// In an e-tournament the user may move the referee draw from this pool's match
					// id to the new category's first match id.
					int answer = ConfirmDialog
							.confirm(
									"Do you want to copy the referee draw to the new category?",
									Translator
											.translate("general.attention"),
									this);
					if (answer == JOptionPane.OK_OPTION) {
						String matchidold = MatchIdCodec
								.encodeMatchIdPlain(
										catidold,
										this.poolNumber,
										7,
										1,
										5);
						String matchidnew = MatchIdCodec
								.encodeMatchIdPlain(
										newcat.getCategoryNumber(),
										1,
										7,
										1,
										5);
						RefereeDao.transferMatches(
								matchidold, matchidnew, newcat.getCategoryNumber(),
								1,
								5);
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			new MessageDialog(Translator
					.translate("category.part.action.error.cat.samename"));
		}
	}

	/**
	 * Asks for a follow-up category name, prefilled with this category's name plus title and with
	 * replacetext removed when present.
	 */
	private void promptNewCategory(String title, String replacetext) {

		JPanel pmain = new JPanel();
		pmain.setLayout(new GridLayout(2, 1));
		JLabel lname = new JLabel("Name of new round:");
		lname.setHorizontalAlignment(JLabel.LEFT);
		JTextField tfname = new JTextField();

		pmain.add(lname);
		pmain.add(tfname);
		String newcatname = category.getCategoryName() + " " + title;
		if (!replacetext.equals("")
				&& category.getCategoryName().indexOf(replacetext) > -1) {

			newcatname = newcatname.replace(replacetext, "");
		}

		tfname.setText(newcatname);

		// The three buttons map by position to YES, NO and CANCEL: Ok creates or reuses a category
		// by name, the second opens a category list, Cancel does nothing.
		Object[] options1 = { "Ok", "Select from list of categories", "Cancel" };
		final int response = JOptionPane.showOptionDialog(null, pmain,
				newcatname,
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE, null, options1, options1[0]);
		if (response == JOptionPane.YES_OPTION) {

			String catnameadd = tfname.getText().trim();

			// The checker returns true for rejected input, which ends the method with a message.
			if (InputValidator.checkQuotedTextReport(catnameadd, false,
					250)) {
				new MessageDialog(Translator
						.translate("valid.input.wrong"));
				return;
			}
			final String catnewname = catnameadd;
			CategoryInfo catnew = new CategoryInfo();
			// A category with that name is created as a copy only when none exists; either way it
			// is then looked up by name.
			if (!CategoryCopier.hasCategoryNamed(catnewname)) {

				CategoryCopier.copyCategorySaved(this.category,
						catnew, catnewname);

			}
			catnew = CategoryDao3.findByName(catnewname);
			copyToCategory(catnew.getCategoryNumber(), category.getCategoryNumber());
		}
		if (response == JOptionPane.NO_OPTION) {
			// Opens the category list chooser with this frame as target.
			new ReportLauncher(Translator.translate("point.list.create.new.category"), Translator.translate("statistics.cats"), this, category.getCategoryName(), 0);

		}
	}

	/**
	 * Same flow as moveToCategory, but seeds are the plain places with no odd-pool offset and no
	 * Medal Match rule, participants always load in descending order, and failures in the final
	 * step are swallowed.
	 */
	private void copyToCategory(int catid, int catidold) {
		MainFrame.getInstance().getLogger().info(
				"Selected category: " + catid);

		// Check if we should generate a category...
		CategoryInfo newcat = CategoryDao3.findByNumber(catid);

		if (!CategoryCopier.sameCategoryType(this.category, newcat)
				|| !CategoryCopier.sameCategoryName(this.category,
						newcat)) {
			new MessageDialog(newcat.getCategoryName() + ": "
					+ Translator.translate("cat.merge.split.error.notsametype"));
			return;
		}
		if (newcat.getCategoryNumber() != category.getCategoryNumber()) {
			// Check if the (new) category is part of the event...
			boolean catusedforevent = CategoryCopier
					.hasCategoryInVersion(newcat);

			if (!catusedforevent) {

				CategoryCopier.copyEvaluationWithDrawMode(
						this.category, newcat, 5);
			} else {

				// save Category with cat setting
				CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getCategoryNumber(),
						EventData.getInstance().getNumber());
				catev.setRoundRobin(5);
				catev.setDrawMode(competitionSettings.getDrawMode());
				CategoryDao2.saveCategory(catev);
				CategoryDao2.updateCategory(catev);

			}

			int[] selrows = table.getSelectedRows();
			ArrayList<Integer> seeding = new ArrayList<Integer>();
			for (int i1 = selrows.length - 1; i1 > -1; i1--) {

				String name1 = (String) table.getValueAt(selrows[i1], 1);
				int place = 0;
				if (table.getValueAt(selrows[i1], 21) != null
						&& !table.getValueAt(selrows[i1], 21)
								.toString().equals("")) {
					place = (Integer) table.getValueAt(selrows[i1],
							21);

					if (!name1.equals("")) {
						Athlete ath = CompetitorFactory
								.resolveCompetitor(
										category,
										name1, true);

						RegistrationQueries.moveRegistration(newcat,
								this.category, ath, true);
						if (place > 0) {
							int newplace = place + 0;
							if (!seeding.contains(newplace)) {
								seeding.add(newplace);
							} else {
								while (seeding.contains(newplace)
										&& newplace < selrows.length) {
									newplace++;
								}
								seeding.add(newplace);
							}
							if (!newcat.getTeam().equals("t")) {
								SeedingQueries.setIndividualSeed(EventData
										.getInstance().getNumber(), newcat
										.getCategoryNumber(), ath.getRegistrationNumber(), newplace);
							} else {
								SeedingQueries.setTeamSeed(EventData
										.getInstance().getNumber(), newcat
										.getCategoryNumber(), ath.getName(), newplace);
							}
						}
					}
				}
			}
			try {
				String format = DrawOptionFormatter.currentDrawOption();
				String preorder = "";

				final CategoryNames nomcat = ParticipantLoader
						.loadParticipants(newcat, format, false,
								false, "DESC", preorder);
				drawNameCount = nomcat.getFirstNames().length;
				drawFirstNames = nomcat.getFirstNames();
				drawLastNames = nomcat.getLastNames();
				drawClubs = nomcat.getClubs();
				drawTableNames = new String[drawClubs.length];

				try {
					for (int i1 = 0; i1 < drawLastNames.length; i1++) {
						drawLastNames[i1] = drawLastNames[i1]
								+ DrawOptionFormatter
										.clubOptionSuffix(
												format,
												drawClubs[i1]);
					}
				} catch (Exception ex) {
				}
				// The new frame gets empty score strings rather than nulls.
				for (int i = 0; i < drawTableNames.length; i++) {

					drawTableNames[i] = "";

				}

				PointListFrame pt = new PointListFrame(newcat, 1,
						drawFirstNames, drawLastNames, null, 1, true,
						drawTableNames);
				if (catidold > 0) {
					pt.setGeneratedCatId(catidold);
				}
				pt.saveDraw(true);
				if (EventData.getInstance().isEtournament()) {
					int answer = ConfirmDialog
							.confirm(
									"Do you want to copy the referee draw to the new category?",
									Translator
											.translate("general.attention"),
									this);
					if (answer == JOptionPane.OK_OPTION) {
						String matchidold = MatchIdCodec
								.encodeMatchIdPlain(
										catidold,
										this.poolNumber,
										7,
										1,
										5);
						String matchidnew = MatchIdCodec
								.encodeMatchIdPlain(
										newcat.getCategoryNumber(),
										1,
										7,
										1,
										5);
						RefereeDao.transferMatches(
								matchidold, matchidnew, newcat.getCategoryNumber(),
								1,
								5);
					}
				}
			} catch (Exception ex) {
			}
		} else {
			new MessageDialog(Translator
					.translate("category.part.action.error.cat.samename"));
		}
	}

	/**
	 * Renders Float cells; for columns 3–18 the text comes from the row's score string, not from
	 * the stored cell value.
	 */
	public class ScoreCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public ScoreCellRenderer() {
			// Opaque so the background colour is painted.
			setOpaque(true);// MUST do this for background to show up.
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int rowIndex,
				int vColIndex) {
			try {
				if (value != null) {
					setText(value.toString());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground());
			setBackground(table.getBackground());
			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}
			try {
				NumberFormat formatter = new DecimalFormat("0");

				// Judge columns show pattern 1 and pattern 2 values rounded to whole numbers,
				// joined by " | ", the second left out when zero; e.g. 8 and 9 show "8 | 9".
				if (vColIndex > 2 && vColIndex < 17) {
					String totalscore = "";
					String score1 = formatter.format(ScoreTablePanel.scoreAt(
							otherNames[rowIndex], 1, vColIndex));
					totalscore += score1;
					String score2 = formatter.format(ScoreTablePanel.scoreAt(
							otherNames[rowIndex], 2, vColIndex));
					if (score2.equals("0") || score2.equals("0.0")) {
						score2 = "";
					}
					if (!score2.equals("")) {
						totalscore += (" | " + score2);
					}

					setText(totalscore);

				}
				if (vColIndex == 17) {
					String totalscore = "";
					String score1 = formatter.format(ScoreTablePanel.scoreAt(
							otherNames[rowIndex], 1, 1));
					String score2 = formatter.format(ScoreTablePanel.scoreAt(
							otherNames[rowIndex], 2, 1));
					totalscore += score1;
					if (score2.equals("0") || score2.equals("0.0")) {
						score2 = "";
					}
					if (!score2.equals("")) {
						totalscore += (" | " + score2);
					}
					setText(totalscore);
				}
				if (vColIndex == 18) {
					String totalscore = "";
					String score1 = formatter.format(ScoreTablePanel.scoreAt(
							otherNames[rowIndex], 1, 2));
					totalscore += score1;
					String score2 = formatter.format(ScoreTablePanel.scoreAt(
							otherNames[rowIndex], 2, 2));
					if (score2.equals("0") || score2.equals("0.0")) {
						score2 = "";
					}
					if (!score2.equals("")) {
						totalscore += (" | " + score2);
					}
					setText(totalscore);
				}
				// TEC, POW and sum cells with a value above 0 get a green border.
				if ((vColIndex == 17 || vColIndex == 18 || vColIndex == 20)
						&& value != null) {
					if ((Float) value > 0.0f) {
						this.setBorder(new MatteBorder(2, 2, 2, 2, Color.GREEN));
					}

				}
				try {
					// The sum is cut to five characters, matching truncate.
					if (vColIndex == 20 && (this.getText().length() > 5)) {
						setText(this.getText().substring(0, 5));
					}
				} catch (Exception ex) {

				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The focused cell is painted yellow and its value kept in focusedValue.
			if (hasFocus) {
				setBackground(Color.yellow);
				setForeground(Color.black);
				try {
					focusedValue = (Float) value;
				} catch (Exception ex) {

				}
			}

			return this;
		}

		/**
		 * Empty overrides skip layout and property-change work, as DefaultTableCellRenderer does
		 * for performance.
		 */
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}

	}

	/**
	 * Renders the Integer rank column, blank for null, and frames top ranks with a blue border.
	 */
	public class PlaceCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public PlaceCellRenderer() {
			setOpaque(true);// MUST do this for background to show up.
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int rowIndex,
				int vColIndex) {
			try {
				if (value != null) {
					setText(value.toString());
				} else {
					setText("");
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground());
			setBackground(table.getBackground());
			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}
			try {
				if (vColIndex == 21 && value != null) {
					// The boxed range is 1–4 for more than four competitors, 1–3 for fewer than
					// four and 1–5 for exactly four.
					int maxindex = 5;
					if (firstNames.length > 4) {
						maxindex = 4;
					}
					if (firstNames.length < 4) {
						maxindex = 3;
					}
					if (((Integer) value) > 0 && ((Integer) value) <= maxindex) {
						this.setBorder(new MatteBorder(2, 2, 2, 2, Color.BLUE));
					}
				}

			} catch (Exception ex) {

			}
			return this;
		}

		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}

	}

	/**
	 * Renders the name column and appends the seed as " (*n)" for seeded competitors.
	 */
	public class DuplicateCellRenderer extends JLabel implements
			TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public DuplicateCellRenderer() {
			setOpaque(true);// MUST do this for background to show up.
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int rowIndex,
				int vColIndex) {
			try {
				if (value != null) {
					setText(value.toString());
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground());
			setBackground(table.getBackground());
			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}
			try {
				// Seeds are shown only for categories that were not generated from another one.
				if (generatedCatId == 0) {
					if (matchNumberMap.containsKey(DisplayNameUtil
							.abbreviatedName(category, value
									.toString(), true))) {
						this
								.setText(value.toString()
										+ " (*"
										+ String
												.valueOf(matchNumberMap
														.get(DisplayNameUtil
																.abbreviatedName(
																		category,
																		value
																				.toString(),
																		true)))
										+ ")");
					}

				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return this;
		}

		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}

	}

	/**
	 * Renders the position column and appends " #n" when the match list has a match for this pool
	 * position.
	 */
	public class MatchNumberCellRenderer extends JLabel implements
			TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public MatchNumberCellRenderer() {
			setOpaque(true);// MUST do this for background to show up.
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int rowIndex,
				int vColIndex) {
			try {
				if (value != null) {
					setText(value.toString());
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground());
			setBackground(table.getBackground());
			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}
			try {
				if (matchList != null) {
					int matchnumber = MatchLookup
							.findNumberByFieldPos(
									matchList,
									poolNumber,
									7,
									(rowIndex + 1));

					if (matchnumber > 0) {

						this.setText(value.toString() + " #" + matchnumber);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return this;
		}

		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}

	}

	@Override
	public void createScreenshot() {

	}

	@Override
	public void hideDialog() {

	}

	/**
	 * Receives a category number as text and moves the selected ranked competitors there with pool
	 * 1; non-numeric text is only printed.
	 */
	@Override
	public void showError(String data) {

		try {
			int catid = Integer.parseInt(data);
			moveToCategory(catid, category.getCategoryNumber(), 1);

		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void setLabels(String id, String name) {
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
	 * Adds one competitor from "first___last": the display name joins the two parts with a space,
	 * the arrays grow by one, and the row is saved at once; blank input is ignored.
	 */
	@Override
	public void setName(String data) {
		if (data == null || data.trim().equals("")) {
			return;
		}
		try {
			Vector<Object> subvector = new Vector<Object>(); // subvector has
																// an entry for
																// every column

			subvector.add("" + (tableModel.getRowCount() + 1));
			subvector.add(data.replace("___", " "));
			subvector.add("");
			for (int i = 3; i < 21; i++) {
				subvector.add(new Float(0.0));
			}
			subvector.add(null);
			rowData.addElement(subvector);

			// Needs the "___" separator, since the last name is element 1 of the split.
			firstNames = ArrayUtils.append(firstNames, data.split("___")[0]);
			lastNames = ArrayUtils.append(lastNames, data.split("___")[1]);
			otherNames = ArrayUtils.append(otherNames, "");
			// points is allocated anew and only slot 7 is refilled from the Extra cells; slots 0–6
			// of the old array are not carried over.
			points = new Float[firstNames.length][8];
			for (int i = 0; i < rowData.size(); i++) {
				points[i][7] = (Float) rowData.get(i).get(19);
			}
			refreshRows();
			saveDraw(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public JXTable getTable() {
		return table;
	}

	public void setTable(JXTable ta) {
		this.table = ta;
	}

	/**
	 * Stops the score panel, hides and disposes the frame and unregisters from the result window,
	 * without the temporary-frame score handling that closeWindow does.
	 */
	public void dismiss() {
		if (scoreTablePanel != null) {
			scoreTablePanel.stopRefresh();
		}
		setVisible(false);
		dispose();
		MainFrame.getInstance().getResultWindow()
				.removeListener();
	}

	public java.util.Vector<java.util.Vector<Object>> getRowData() {
		return rowData;
	}

	public void setRowData(java.util.Vector<java.util.Vector<Object>> rowdata) {
		this.rowData = rowdata;
	}

	/**
	 * Same name as the one the exports pass to the format dialog.
	 */
	public String getFileName() {
		return Translator.translate("file.points.beginning") + category.getCategoryName()
				+ "_Pool_" + poolNumber;
	}

	/**
	 * A temporary frame writes its final scores to the draw record before everything is closed.
	 */
	public void closeWindow() {
		if (this.getTemporary()) {
			this.applyScoresOnClose();
		}
		closeAll();

		if (scoreTablePanel != null) {
			scoreTablePanel.stopRefresh();
		}
		setVisible(false);
		dispose();
		if (closeOnWinner) {
			MainFrame.getInstance().getResultWindow()
					.setExtendedState(JFrame.ICONIFIED);
		}
		MainFrame.getInstance().getResultWindow()
				.removeListener();
	}

	private void saveSelection() {

		// Uses view indices, the same as model indices while sorting and reordering are off.
		savedRow = table.getSelectedRow();
		savedColumn = table.getSelectedColumn();

	}

	private void restoreSelection() {
		if (savedRow > -1 && savedColumn > -1) {
			table.changeSelection(savedRow, savedColumn, false, false);
		}
	}

	/**
	 * Stores one incoming pattern result for the row whose trimmed name equals name, recalculates
	 * and saves it, and broadcasts it. Synchronized, with the model listener muted for the whole
	 * update and reattached at the end even after an exception.
	 */
	public synchronized void applyResult(String name, String sother,
			int pattern) {
		removeTableListener();
		int index = -1;

		try {
			for (int i1 = 0; i1 < table.getRowCount(); i1++) {
				String name1 = (String) table.getValueAt(i1,
						1);
				if (name1.trim().equals(name.trim())) {
					try {
						table.setRowSelectionInterval(i1, i1);
					} catch (Exception ex) {

					}
					boolean savescores = false;
					// Overwriting asks first when pattern 1 arrives for a row with any score in
					// columns 3–6, or pattern 2 arrives and the row already holds two patterns;
					// other results are stored without asking.
					boolean ask = hasCompleteRow(i1) && (pattern == 1);
					if (pattern == 2 && otherNames[i1] != null
							&& otherNames[i1].indexOf("§") > -1) {
						ask = true;
					}
					if (ask) {
						if (DeleteDataDialog
								.confirm(
										"Do you want to overwrite the scores for:\n " + name1,
										Translator
												.translate("general.attention"),
										this) == JOptionPane.OK_OPTION) {
							savescores = true;
						}
					} else {
						savescores = true;

					}
					if (savescores) {
						index = i1;
						ArrayList<Float> scores = ScoreTablePanel
								.parseBraceScores(sother);
						// Results with three values or fewer are not stored, but the winner
						// actions and the broadcast still run.
						if (scores.size() > 3) {

							try {
								float scoretotal = 0f;
								try {
									scoretotal = ScoreTablePanel
											.totalOfScores(sother);
									// Column 17 receives the total of the new string;
									// recalculateRow below leaves it alone.
									rowData.get(i1).set(17, scoretotal);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								// Storage example: null plus pattern 1 "S1" gives "S1"; pattern 2
								// "S2" then gives "S1§S2"; a later pattern 1 "S3" gives "S3§S2",
								// while pattern 1 on a string without "§" replaces it.
								if (otherNames[i1] == null) {
									otherNames[i1] = sother;
								} else if (otherNames[i1].indexOf("§") > -1) {
									String[] aux = otherNames[i1].split("§");
									aux[pattern - 1] = sother;
									otherNames[i1] = aux[0] + "§" + aux[1];
								} else if (pattern == 2) {
									otherNames[i1] += "§" + sother;
								} else {
									otherNames[i1] = sother;
								}
								// Values from index 3 fill columns 3–16, as in refreshRows.
								int startindex = 3;
								for (int i = 3; i < scores.size(); i++, startindex++) {
									if (startindex > 16) {
										break;
									}
									float score = scores.get(i);
									try {
										rowData.get(i1).set(startindex, score);
									} catch (Exception ex) {
										ex.printStackTrace();
									}

								}

							} catch (Exception ex) {
								ex.printStackTrace();
							}
							recalculateRow(i1, 3);
							scores.clear();
							try {
								table.setRowSelectionInterval(i1, i1);
							} catch (Exception ex) {

							}
							
							// Reselects the row so the show-points command below publishes this
							// row's sum.
							PointListFrame.this
									.actionPerformed(new ActionEvent(
											new Object(), 1,
											Translator
													.translate("option.showpointsondraw")));
							
							if (table.getRowCount() == 2 && i1 == 1
									&& category.getCategoryName().indexOf("Medal Match") > -1) {
								int akarank = 0;
								int aorank = 0;
								if (table.getValueAt(0, 21) != null
										&& !table.getValueAt(0, 21)
												.toString().equals("")) {
									akarank = (Integer) table.getValueAt(0,
											21);

								}
								if (table.getValueAt(1, 21) != null
										&& !table.getValueAt(1, 21)
												.toString().equals("")) {
									aorank = (Integer) table.getValueAt(1,
											21);
								}
								String nameaka = (String) table.getValueAt(0,
										1);
								String ao = (String) table.getValueAt(1,
										1);

							}

						}
						// Two winner actions go out for the row: one marked as the point-list
						// action and one as match finish.
						ActionMessages.sendWinnerAction(category,
								poolNumber + "", name1, "", i1 + 1,
								firstNames.length, 1, "Point_List_Action",
								(firstNames.length) - (i1 + 1), poolCount,
								"Final;"
										+ PointsUtils.checkFinalPool((i1 + 1),
												firstNames.length, poolNumber,
												poolCount));
						ActionMessages.sendWinnerAction(category,
								poolNumber + "", name1, "", i1 + 1,
								firstNames.length, 1,
								"Point_List_Action_Match_Finish",
								(firstNames.length) - (i1 + 1), poolCount,
								"Final;"
										+ PointsUtils.checkFinalPool((i1 + 1),
												firstNames.length, poolNumber,
												poolCount));

						try {
							sendMatchResult(new Athlete(), new Athlete(), i1,
									ScoreEventNames.kindTwo, null, null);

							// In a two-row pool the result of row 1 completes the match and also
							// sends the winner event.
							if (table.getRowCount() == 2 && i1 == 1) {
								sendMatchResult(new Athlete(), new Athlete(), 0,
										ScoreEventNames.kindThree, null, null);

							}
						} catch (Exception ex) {

						}

						// Only the first matching row that is stored is handled; a declined
						// overwrite keeps searching the following rows.
						break;
					}
				}

			}
			// Notifies the table after the direct writes into rowData, then saves the draw.
			tableModel.fireTableDataChanged();
			saveDraw(false);
			if (index > -1) {
				MainFrame.getInstance().getKatappMatch().appendHtml(
						ScoreTablePanel.getHtmlScoresWithControl(otherNames[0])
								+ "<tr><td border=\"1\" align=\"center\">TOTAL</td><td border=\"1\" align=\"center\" colspan=\"4\">"
								+ table.getValueAt(0, 20) + "</td></tr>");
				MainFrame
						.getInstance()
						.getKatappMatch()
						.appendHtml(
								ScoreTablePanel
										.getHtmlScoresWithControl(otherNames[1])
										+ "<tr><td border=\"1\" align=\"center\">TOTAL</td><td border=\"1\" align=\"center\" colspan=\"4\">"
										+ table.getValueAt(1, 20) + "</td></tr>");

			}
			// When the last row receives its result, places are saved without a message.
			if (index > -1 && index == table.getRowCount() - 1) {
				this.saveResults(false);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		addTableListener();
	}

	/**
	 * Sets the score string of every row whose name matches with or without its parenthesised
	 * part, e.g. "A B" matches both "A B" and "A B (X)"; the table is not rebuilt.
	 */
	public void setOtherForName(String name, String sother) {
		for (int i = 0; i < table.getRowCount(); i++) {
			String name1 = (String) table.getValueAt(i, 1);
			String name2 = (name1 + "");
			if (name2.indexOf("(") > -1) {
				name2 = name2.substring(0, name2.indexOf("("));
			}
			if (name.trim().equals(name1.trim()) || name2.trim().equals(name.trim())) {	
				otherNames[i] = sother;
			}
		}
	}

	/**
	 * True when any of columns 3–6 is above 0, e.g. 0, 0, 7.5, 0 counts as a complete row.
	 */
	public boolean hasCompleteRow(int row) {
		if (!((Float) table.getValueAt(row, 3) > 0f)
				&& !((Float) table.getValueAt(row, 4) > 0f)
				&& !((Float) table.getValueAt(row, 5) > 0f)
				&& !((Float) table.getValueAt(row, 6) > 0f)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True only when every row has all of columns 3–6 above 0; an empty table gives true.
	 */
	public boolean allRowsComplete() {
		for (int i = 0; i < table.getRowCount(); i++) {
			if (!((Float) table.getValueAt(i, 3) > 0f)
					|| !((Float) table.getValueAt(i, 4) > 0f)
					|| !((Float) table.getValueAt(i, 5) > 0f)
					|| !((Float) table.getValueAt(i, 6) > 0f)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public CategoryInfo getPanel() {
		return this.category;
	}

	/**
	 * Compares the bracket score lists of two equal sums element by element: the first difference
	 * decides, and only a higher value in the other row adds 1. Lists [8.0, 7.5] against [8.0,
	 * 7.6] put the first row one place lower; strings without "[" or lists of different lengths
	 * leave the tie.
	 */
	private int tieBreakPlace(int place, float totalscore, int i,
			float totalscore_sum, int row) {

		if (otherNames[i] != null && otherNames[i].indexOf("[") > -1
				&& otherNames[row] != null && otherNames[row].indexOf("[") > -1) {
			ArrayList<Float> scorestiesother = ScoreTablePanel
					.parseBracketScores(otherNames[i]);
			ArrayList<Float> scoresties = ScoreTablePanel
					.parseBracketScores(otherNames[row]);
			if (scorestiesother.size() == scoresties.size()) {
				for (int j = 0; j < scorestiesother.size(); j++) {
					if (scorestiesother.get(j) > scoresties.get(j)) {
						place++;
						break;
					} else if (scorestiesother.get(j) < scoresties.get(j)) {
						break;
					} else if (scorestiesother.get(j) == scoresties.get(j)) {

					}
				}
			}

		}
		return place;
	}

	/**
	 * Selects every row ranked count or better; unranked rows are never selected.
	 */
	public void selectRanksUpTo(int count) {
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			int place = 0;
			if (table.getValueAt(i, 21) != null
					&& !table.getValueAt(i, 21).toString().equals("")) {
				place = (Integer) table.getValueAt(i, 21);
				if (place <= count) {
					table.addRowSelectionInterval(i, i);

				}
			}

		}
	}

	/**
	 * Selects the rows holding exactly this rank and returns how many there are; callers treat 1
	 * as a unique holder.
	 */
	public int selectRank(int rank) {
		int rankcounter = 0;
		int place = 0;
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			place = 0;
			if (table.getValueAt(i, 21) != null
					&& !table.getValueAt(i, 21).toString().equals("")) {
				place = (Integer) table.getValueAt(i, 21);
				if (place == rank) {

					table.addRowSelectionInterval(i, i);
					rankcounter++;
				}

			}

		}
		return rankcounter;
	}

	/**
	 * Returns the first row with this rank, or 0 when none has it, which looks the same as row 0,
	 * so callers check selectRank first. It also clears the selection.
	 */
	public int findRowOfRank(int rank) {
		int rankcounter = 0;
		int place = 0;

		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			place = 0;
			if (table.getValueAt(i, 21) != null
					&& !table.getValueAt(i, 21).toString().equals("")) {
				place = (Integer) table.getValueAt(i, 21);
				if (place == rank) {
					return i;
				}
			}

		}
		return rankcounter;
	}

	/**
	 * Selects all rows sharing the first rank, in table order, that more than one row holds, then
	 * stops; ranks 1, 2, 2, 4 select rows 1 and 2.
	 */
	public void selectTiedRows() {
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			int place = 0;
			if (table.getValueAt(i, 21) != null
					&& !table.getValueAt(i, 21).toString().equals("")) {
				place = (Integer) table.getValueAt(i, 21);
				int countplace = 1;
				for (int j = 0; j < table.getRowCount(); j++) {
					int placenew = 0;
					if (j == i) {
						continue;
					}
					if (table.getValueAt(j, 21) != null
							&& !table.getValueAt(j, 21).toString()
									.equals("")) {
						placenew = (Integer) table.getValueAt(j, 21);
						if (placenew == place) {
							countplace++;
							break;
						}
					}

				}
				if (countplace > 1) {
					for (int j = 0; j < table.getRowCount(); j++) {
						int placenew = 0;

						if (table.getValueAt(j, 21) != null
								&& !table.getValueAt(j, 21).toString()
										.equals("")) {
							placenew = (Integer) table.getValueAt(j,
									21);
							if (placenew == place) {
								table.addRowSelectionInterval(j, j);
							}
						}

					}
					break;
				}
			}

		}
	}

	public int getGeneratedCatId() {
		return generatedCatId;
	}

	public void setGeneratedCatId(int catidold) {
		this.generatedCatId = catidold;
	}

	/**
	 * Fills the match display for two competitors: registration or competitor numbers, names, club
	 * and country; kata shows "-".
	 */
	public void showPairInfo(Athlete ath1, Athlete ath2, CategoryInfo cat) {
		MainFrame.getInstance().getKatappMatch().clearFields();
		MainFrame.getInstance().getKatappMatch().setCategoryName(
				cat.getCategoryName());

		// Teams, or the competitor-number setting off, show registration numbers; otherwise a
		// registered athlete's number comes from CompetitorNumberCache and must parse as an
		// integer.
		if (cat.getTeam().equals("t")
				|| !AppSettings.getShowCompNumbers().equals("true")) {

			MainFrame.getInstance().getKatappMatch()
					.setRedNumber(ath1.getRegistrationNumber());
			MainFrame.getInstance().getKatappMatch()
					.setBlueNumber(ath2.getRegistrationNumber());
		} else {
			if (ath1.getRegistrationNumber() > 0) {
				MainFrame.getInstance().getKatappMatch()
						.setRedNumber(
								Integer.parseInt(CompetitorNumberCache
										.lookupNumber(ath1.getName())));
			} else {
				MainFrame.getInstance().getKatappMatch()
						.setRedNumber(ath1.getRegistrationNumber());
			}
			if (ath2.getRegistrationNumber() > 0) {
				MainFrame.getInstance().getKatappMatch()
						.setBlueNumber(
								Integer.parseInt(CompetitorNumberCache
										.lookupNumber(ath2.getName())));
			} else {
				MainFrame.getInstance().getKatappMatch()
						.setBlueNumber(ath2.getRegistrationNumber());
			}
		}
		MainFrame.getInstance().getKatappMatch().setAthlete1Name(
				ath1.getName());
		MainFrame.getInstance().getKatappMatch().setAthlete2Name(
				ath2.getName());
		Club veraka = new Club();
		Country nataka = new Country();
		Club veraka2 = new Club();
		Country nataka2 = new Country();
		// Club and country are looked up only for registered athletes (number above 0); others
		// show the names of fresh empty objects.
		if (ath1.getRegistrationNumber() > 0) {
			veraka = ClubQueries.findClubByNumber(ath1
					.getClubNumber());
			nataka = NationDao.findNationById(veraka
					.getNationId());
		}
		if (ath2.getRegistrationNumber() > 0) {
			veraka2 = ClubQueries.findClubByNumber(ath2
					.getClubNumber());
			nataka2 = NationDao.findNationById(veraka2
					.getNationId());
		}

		MainFrame.getInstance().getKatappMatch().setRedClub(
				veraka.getName());
		MainFrame.getInstance().getKatappMatch().setRedCountry(
				nataka.getShortName());

		MainFrame.getInstance().getKatappMatch().setBlueClub(
				veraka2.getName());
		MainFrame.getInstance().getKatappMatch().setBlueCountry(
				nataka2.getShortName());

		MainFrame.getInstance().getKatappMatch().setRedKata("-");
		MainFrame.getInstance().getKatappMatch().setBlueKata("-");
		MainFrame.getInstance().getKatappMatch().setCategoryName(
				cat.getCategoryName());
	}

	/**
	 * selrow is 1-based; the selection and the show-pair command run later on the Swing event
	 * thread, and an out-of-range row is ignored.
	 */
	public void showPairLater(final int selrow) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {

					table.setRowSelectionInterval(selrow - 1, selrow - 1);
					PointListFrame.this
							.actionPerformed(new ActionEvent(
									new Object(), 1, Translator
											.translate("draw.showpair")));
				} catch (Exception ex) {

				}
			}
		});
	}

	/**
	 * 1-based like showPairLater; resets the score panel to the name of that row.
	 */
	public void selectRowLater(final int selrow) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {

					table.setRowSelectionInterval(selrow - 1, selrow - 1);
					String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
					scoreTablePanel.resetScores();
					scoreTablePanel.setRedName(name1);
					scoreTablePanel.startRefresh();
				} catch (Exception ex) {

				}
			}
		});
	}

	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel) {

	}

	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints,
			int aopoints) {

	}

	@Override
	public void checkCloseOnWinner() {
		// Any failure while closing is ignored.
		try {
			if (this.closeOnWinner) {
				this.closeWindow();
			}
		} catch (Exception ex) {

		}
	}

	public String getNameAt(int index) {
		String name = "";
		try {
			// Returns "" for an index outside the table.
			name = table.getValueAt(index, 1).toString();
		} catch (Exception ex) {

		}
		return name;
	}

	public ScoreTablePanel getScoreTablePanel() {
		return this.scoreTablePanel;
	}

	/**
	 * Adds toadd to the Extra value of every row with this trimmed name, e.g. 0.5 + 0.3 gives 0.8,
	 * then recalculates and saves each such row.
	 */
	public void addScore(float toadd, String name) {
		try {
			for (int i = 0; i < table.getRowCount(); i++) {
				String name1 = (String) table
						.getValueAt(i, 1);
				if (name1.trim().equals(name.trim())) {
					float extra = getExtraScore(i);
					table.setValueAt(extra + toadd, i, 19);
					recalculateRow(i, 19);
					saveDraw(false);
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Acts only when exactly one row holds rank 1 and a draw record exists: it marks row 0 or 1 as
	 * winner and sends the winner event.
	 */
	private void applyWinnerOnScoreboard() {
		int countrank_1 = selectRank(1);
		int indexrank_1 = findRowOfRank(1);

		if (countrank_1 == 1 && this.getDrawRecord() != null) {
			if (indexrank_1 == 0) {
				getDrawRecord().setWinner(getAthlete1X(), getAthlete1Y(),
						getTargetX(), getTargetY());
			}
			if (indexrank_1 == 1) {
				getDrawRecord().setWinner(getAthlete2X(), getAthlete2Y(),
						getTargetX(), getTargetY());
			}
			String scorered = "0";
			String scoreblue = "0";
			try {
				// Sums become integers by removing separators and keeping five characters:
				// "16.833" gives 16833, "9.5" gives 95. Any parse failure skips setPoints.
				scorered = truncate(table.getValueAt(0, 20).toString()
						.replace(".", "").replace(",", ""));
				scoreblue = truncate(table.getValueAt(1, 20).toString()
						.replace(".", "").replace(",", ""));
				int intredscore = Integer.parseInt(scorered);
				int intscoreblue = Integer.parseInt(scoreblue);
				getDrawRecord().setPoints(getAthlete1X(), getAthlete1Y(),
						getAthlete2X(), getAthlete2Y(), intredscore,
						intscoreblue);
			} catch (Exception ex) {

			}

			this.sendMatchResult(new Athlete(), new Athlete(), 0,
					ScoreEventNames.kindThree, null, null);
		}
	}

	/**
	 * Same score transfer as applyWinnerOnScoreboard without marking a winner; the result is sent
	 * with mode 0.
	 */
	private void applyScoresOnClose() {
		int countrank_1 = selectRank(1);
		int indexrank_1 = findRowOfRank(1);

		if (countrank_1 == 1 && this.getDrawRecord() != null) {
			String scorered = "0";
			String scoreblue = "0";
			try {
				scorered = truncate(table.getValueAt(0, 20).toString()
						.replace(".", "").replace(",", ""));
				scoreblue = truncate(table.getValueAt(1, 20).toString()
						.replace(".", "").replace(",", ""));
				int intredscore = Integer.parseInt(scorered);
				int intscoreblue = Integer.parseInt(scoreblue);
				getDrawRecord().setPoints(getAthlete1X(), getAthlete1Y(),
						getAthlete2X(), getAthlete2Y(), intredscore,
						intscoreblue);
			} catch (Exception ex) {

			}
			this.sendMatchResult(new Athlete(), new Athlete(), 0, 0, null, null);
		}
	}

	/**
	 * Builds and broadcasts the match record and, when no explicit score lists are given, submits
	 * the result. A table of exactly one row or more than two rows gets a single-competitor record
	 * for row index; otherwise rows 0 and 1 form one head-to-head match.
	 */
	public void sendMatchResult(Athlete ath1, Athlete ath2, int index,
			int mode, ArrayList<Float> scores1, ArrayList<Float> scores2) {
		// Values are written with three decimals and commas replaced by dots, e.g. 16.8 becomes
		// "16.800" in any locale.
		java.text.NumberFormat formatter = new java.text.DecimalFormat(
				"0.000");
		if (table.getRowCount() <= 2 && table.getRowCount() != 1) {
			String matchid = "";
			// A start event at row 0 replaces matchData with a new record whose history begins
			// with the start entry.
			if (mode == ScoreEventNames.kindOne && index == 0) {
				this.matchData.getHistory().clear();
				this.matchData = new MatchData();
				MatchHistoryBean mhb = new MatchHistoryBean();
				mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				mhb.setClock("");
				mhb.setPlayer("");
				mhb.setAction(ScoreEventNames.startEvent);
				mhb.setActionDetail("");
				this.matchData.getHistory().add(0, mhb);
			}
			// In the two-row branch both athletes are always re-resolved from rows 0 and 1; the
			// passed athletes are overwritten.
			String name1 = (String) table.getValueAt(0, 1);
			ath1 = CompetitorFactory.resolveCompetitor(category, name1,
					false);
			String name2 = (String) table.getValueAt(1, 1);
			ath2 = CompetitorFactory.resolveCompetitor(category, name2,
					false);
			matchid = MatchIdCodec
					.encodeMatchIdPlain(this.category.getCategoryNumber(),
							this.poolNumber,
							7,
							1,
							5);
			if (this.getTemporary()) {
				matchid = this.getMatchIdentifier();
			}

			String kata1 = (String) table.getValueAt(0, 2);
			if (kata1 == null) {
				kata1 = "";
			}
			String kata2 = (String) table.getValueAt(1, 2);
			if (kata2 == null) {
				kata2 = "";
			}
			String comment = kata1 + "," + kata2;
			float totalscore = 0;
			float j1score = 0;
			float j2score = 0;
			float j3score = 0;
			float j4score = 0;
			float j5score = 0;
			float j6score = 0;
			float j7score = 0;
			try {
				totalscore = (Float) rowData.get(0).get(20);
			} catch (Exception ex) {

			}
			float totalscoreao = 0;
			float j1scoreao = 0;
			float j2scoreao = 0;
			float j3scoreao = 0;
			float j4scoreao = 0;
			float j5scoreao = 0;
			float j6scoreao = 0;
			float j7scoreao = 0;
			try {
				totalscoreao = (Float) rowData.get(1).get(20);

			} catch (Exception ex) {

			}
			String result = "";
			String resulttext = "";
			String winner = "";

			String periodwinner = "";
			String periodround = "1";
			// Result and winner are set only when both sums are positive, e.g. "16.800:15.900";
			// winner 1 or 2 needs a unique rank 1 in row 0 or 1.
			if (totalscore > 0 && totalscoreao > 0) {
				String scorered = "0";
				String scoreblue = "0";
				try {
					scorered = formatter.format(totalscore)
							.replace(",", ".");
					scoreblue = formatter.format(totalscoreao)
							.replace(",", ".");
				} catch (Exception ex) {

				}

				result = scorered + ":" + scoreblue;
				resulttext = "POINTS";
				// These calls leave the table without a selection.
				int countrank_1 = selectRank(1);
				int indexrank_1 = findRowOfRank(1);

				if (countrank_1 == 1) {
					if (indexrank_1 == 0) {
						winner = "1";
					}
					if (indexrank_1 == 1) {
						winner = "2";
					}
				}

			}

			String sother1 = "";
			if (otherNames[0] != null) {
				sother1 = otherNames[0];
			}
			String sother2 = "";
			if (otherNames[1] != null) {
				sother2 = otherNames[1];
			}
			String ranka = "";
			try {
				ranka = table.getValueAt(index, 21).toString();
			} catch (Exception ex) {

			}
			if (ranka == null) {
				ranka = "";
			}
			String rankb = "";
			// The result and score period are filled only when no explicit score lists are passed;
			// the same condition governs submission at the end.
			if (scores1 == null && scores2 == null) {
				MatchResultSubmitter.fillResult(this.matchData, matchid,
						result, resulttext, winner, comment, kata1, kata2);
				MatchResultSubmitter.addScorePeriod(this.matchData,
						periodwinner, periodround, ath1, ath2, totalscore,
						j1score, j2score, j3score, j4score, j5score, j6score,
						j7score, totalscoreao, j1scoreao, j2scoreao,
						j3scoreao, j4scoreao, j5scoreao, j6scoreao, j7scoreao,
						sother1, sother2);
			}

			// A score event records the sum of row 0 as side A or of row 1 as side B, newest
			// first, then saves the record in the background.
			if (mode == ScoreEventNames.kindTwo) {
				if (index == 0) {
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
					mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideA);
					mhb.setAction(ScoreEventNames.scoreEvent);
					mhb.setActionDetail(formatter.format(totalscore).replace(",",
							"."));
					matchData.getHistory().add(0, mhb);
				}
				if (index == 1) {
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
					mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideB);
					mhb.setAction(ScoreEventNames.scoreEvent);
					mhb.setActionDetail(formatter.format(totalscoreao).replace(
							",", "."));
					matchData.getHistory().add(0, mhb);
				}

				MatchXmlStore
						.saveInBackground(matchData, false);
			}
			if (mode == ScoreEventNames.kindThree) {
				if (winner.equals("1")) {
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
					mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideA);
					mhb.setAction(ScoreEventNames.winnerEvent);
					mhb.setActionDetail("POINTS");
					matchData.getHistory().add(0, mhb);
				}
				if (winner.equals("2")) {
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
					mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideB);
					mhb.setAction(ScoreEventNames.winnerEvent);
					mhb.setActionDetail("POINTS");
					matchData.getHistory().add(0, mhb);
				}

				MatchXmlStore
						.saveInBackground(matchData, false);
			}
			Club club1 = ClubQueries.findClubByNumber(ath1
					.getClubNumber());
			Country nat1 = NationDao.findNationById(club1
					.getNationId());

			Club club2 = ClubQueries.findClubByNumber(ath2
					.getClubNumber());
			Country nat2 = NationDao.findNationById(club2
					.getNationId());
			ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();

			JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
			jsdb.setRound(1);
			jsdb.setJudge1(formatter.format(j1score).replace(",", ".") + ":"
					+ formatter.format(j1scoreao).replace(",", "."));
			jsdb.setJudge2(formatter.format(j2score).replace(",", ".") + ":"
					+ formatter.format(j2scoreao).replace(",", "."));
			jsdb.setJudge3(formatter.format(j3score).replace(",", ".") + ":"
					+ formatter.format(j3scoreao).replace(",", "."));
			jsdb.setJudge4(formatter.format(j4score).replace(",", ".") + ":"
					+ formatter.format(j4scoreao).replace(",", "."));
			jsdb.setJudge5(formatter.format(j5score).replace(",", ".") + ":"
					+ formatter.format(j5scoreao).replace(",", "."));
			jsdb.setJudge6(formatter.format(j6score).replace(",", ".") + ":"
					+ formatter.format(j6scoreao).replace(",", "."));
			jsdb.setJudge7(formatter.format(j7score).replace(",", ".") + ":"
					+ formatter.format(j7scoreao).replace(",", "."));
			JudgeScoresdetail.add(jsdb);
			String poolorder = "";
			try {
				poolorder = (index + 1) + "";
			} catch (Exception ex) {

			}

			CategoryInfo categorypss = null;
			if (this.getTemporary()) {
				categorypss = CategoryDao3.findByNumber(MatchIdCodec
						.parseCategoryId(matchid));
			} else {
				categorypss = this.category;
			}

			String judgescores = formatter.format(j1score).replace(",", ".")
					+ ":" + formatter.format(j1scoreao).replace(",", ".") + ";"
					+ formatter.format(j2score).replace(",", ".") + ":"
					+ formatter.format(j2scoreao).replace(",", ".") + ";"
					+ formatter.format(j3score).replace(",", ".") + ":"
					+ formatter.format(j3scoreao).replace(",", ".") + ";"
					+ formatter.format(j4score).replace(",", ".") + ":"
					+ formatter.format(j4scoreao).replace(",", ".") + ";"
					+ formatter.format(j5score).replace(",", ".") + ":"
					+ formatter.format(j5scoreao).replace(",", ".") + ";"
					+ formatter.format(j6score).replace(",", ".") + ":"
					+ formatter.format(j6scoreao).replace(",", ".") + ";"
					+ formatter.format(j7score).replace(",", ".") + ":"
					+ formatter.format(j7scoreao).replace(",", ".");
			// Explicit lists must hold at least seven values each; they replace the per-judge
			// string as "a:b" pairs joined by ";".
			if (scores1 != null && scores2 != null) {
				judgescores = formatter.format(scores1.get(0))
						.replace(",", ".")
						+ ":"
						+ formatter.format(scores2.get(0)).replace(",", ".")
						+ ";"
						+ formatter.format(scores1.get(1)).replace(",", ".")
						+ ":"
						+ formatter.format(scores2.get(1)).replace(",", ".")
						+ ";"
						+ formatter.format(scores1.get(2)).replace(",", ".")
						+ ":"
						+ formatter.format(scores2.get(2)).replace(",", ".")
						+ ";"
						+ formatter.format(scores1.get(3)).replace(",", ".")
						+ ":"
						+ formatter.format(scores2.get(3)).replace(",", ".")
						+ ";"
						+ formatter.format(scores1.get(4)).replace(",", ".")
						+ ":"
						+ formatter.format(scores2.get(4)).replace(",", ".")
						+ ";"
						+ formatter.format(scores1.get(5)).replace(",", ".")
						+ ":"
						+ formatter.format(scores2.get(5)).replace(",", ".")
						+ ";"
						+ formatter.format(scores1.get(6)).replace(",", ".")
						+ ":"
						+ formatter.format(scores2.get(6)).replace(",", ".");

			}
			// The history is sent as a copy, so later insertions do not change the list already
			// handed over.
			SetBroadcaster.sendMatch(matchid, ath1, ath2, club1, club2, nat1,
					nat2, categorypss, 0, 0, "", 1, 1,
					judgescores, "", "", 0,
					0, "", "", formatter.format(totalscore).replace(",", "."),
					formatter.format(totalscoreao).replace(",", "."), kata1, kata2,
					(ArrayList<MatchHistoryBean>) matchData.getHistory().clone(),
					JudgeScoresdetail, ranka, rankb,
					this.poolNumber + "", poolorder, "", "RUNNING", "");
			if (scores1 == null && scores2 == null) {
				MatchResultSubmitter.submitResult(this.matchData, matchid);
			}

		} else {
			// Single-competitor branch: the match id includes the 1-based row, only side A is
			// filled, and side B fields stay empty or null.
			if (mode == ScoreEventNames.kindOne) {
				this.matchData.getHistory().clear();
				this.matchData = new MatchData();
				MatchHistoryBean mhb = new MatchHistoryBean();
				mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				mhb.setClock("");
				mhb.setPlayer("");
				mhb.setAction(ScoreEventNames.startEvent);
				mhb.setActionDetail("");
				this.matchData.getHistory().add(0, mhb);
			}
			// get the competitors info by the row index
			if (ath1 == null || ath1.getRegistrationNumber() == 0) {
				String name1 = (String) table.getValueAt(index, 1);
				ath1 = CompetitorFactory.resolveCompetitor(category, name1,
						false);
			}
			String matchid = MatchIdCodec
					.encodeMatchIdDoubled(this.category.getCategoryNumber(),
							this.poolNumber,
							7,
							(index + 1),
							5);
			if (this.getTemporary()) {
				matchid = this.getMatchIdentifier();
			}
			String result = "";
			String resulttext = "";
			String winner = "";

			String kata1 = (String) table.getValueAt(index, 2);
			if (kata1 == null) {
				kata1 = "";
			}
			String kata2 = "";
			String comment = kata1 + "," + kata2;
			String ranka = "";
			try {
				ranka = table.getValueAt(index, 21).toString();
			} catch (Exception ex) {

			}
			if (ranka == null) {
				ranka = "";
			}
			String rankb = "";
			MatchResultSubmitter.fillResult(this.matchData, matchid,
					result, resulttext, winner, comment, kata1, kata2);
			String periodwinner = "";
			String periodround = "1";
			float totalscore = 0;
			float j1score = 0;
			float j2score = 0;
			float j3score = 0;
			float j4score = 0;
			float j5score = 0;
			float j6score = 0;
			float j7score = 0;
			try {
				totalscore = (Float) rowData.get(index).get(20);
			} catch (Exception ex) {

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
			if (otherNames[index] != null) {
				sother1 = otherNames[index];
			}
			String sother2 = "";
			MatchResultSubmitter.addScorePeriod(this.matchData,
					periodwinner, periodround, ath1, ath2, totalscore,
					j1score, j2score, j3score, j4score, j5score, j6score,
					j7score, totalscoreao, j1scoreao, j2scoreao, j3scoreao,
					j4scoreao, j5scoreao, j6scoreao, j7scoreao, sother1,
					sother2);
			if (mode == ScoreEventNames.kindTwo) {
				MatchHistoryBean mhb = new MatchHistoryBean();
				mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				mhb.setClock("");
				mhb.setPlayer(ScoreEventNames.sideA);
				mhb.setAction(ScoreEventNames.scoreEvent);
				mhb.setActionDetail(formatter.format(totalscore).replace(",", "."));
				matchData.getHistory().add(0, mhb);

				MatchXmlStore
						.saveInBackground(matchData, false);
			}
			Club club1 = ClubQueries.findClubByNumber(ath1
					.getClubNumber());
			Country nat1 = NationDao.findNationById(club1
					.getNationId());

			ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();

			JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
			jsdb.setRound(1);
			jsdb.setJudge1(formatter.format(j1score).replace(",", "."));
			jsdb.setJudge2(formatter.format(j2score).replace(",", "."));
			jsdb.setJudge3(formatter.format(j3score).replace(",", "."));
			jsdb.setJudge4(formatter.format(j4score).replace(",", "."));
			jsdb.setJudge5(formatter.format(j5score).replace(",", "."));
			jsdb.setJudge6(formatter.format(j6score).replace(",", "."));
			jsdb.setJudge7(formatter.format(j7score).replace(",", "."));
			JudgeScoresdetail.add(jsdb);
			String poolorder = "";
			try {
				poolorder = (index + 1) + "";
			} catch (Exception ex) {

			}

			CategoryInfo categorypss = null;
			if (this.getTemporary()) {
				categorypss = CategoryDao3.findByNumber(MatchIdCodec
						.parseCategoryId(matchid));
			} else {
				categorypss = this.category;
			}

			SetBroadcaster.sendMatch(matchid, ath1, ath2, club1, null, nat1,
					null, categorypss, 0, 0, "", 1, 1,
					formatter.format(j1score).replace(",", ".") + ";"
							+ formatter.format(j2score).replace(",", ".") + ";"
							+ formatter.format(j3score).replace(",", ".") + ";"
							+ formatter.format(j4score).replace(",", ".") + ";"
							+ formatter.format(j5score).replace(",", ".") + ";"
							+ formatter.format(j6score).replace(",", ".") + ";"
							+ formatter.format(j7score).replace(",", "."), "", "",
					0, 0, "", "", formatter.format(totalscore).replace(",", ".")
							+ "", "", kata1, "", (ArrayList<MatchHistoryBean>)
							matchData.getHistory().clone(), JudgeScoresdetail,
					ranka, rankb, this.poolNumber + "", poolorder, "",
					"RUNNING", "");
			MatchResultSubmitter.submitResult(this.matchData, matchid);
		}
	}

/**
 * Returns the draw-record category given to the constructor when there is one, otherwise this
 * frame's category.
 */
public CategoryInfo getDisplayCategory() {
	if (this.drawRecordCategory != null) {
		return drawRecordCategory;
	} else {
		return category;
	}
}
}
