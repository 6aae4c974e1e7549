/*
 * Shows one pool of a points-scored draw as an editable table and keeps its totals, ranks and
 * saved state in step with the table. Each competitor has one row of 22 values: judge scores, two
 * subtotals, an extra score, a total and a rank. The rows are rebuilt from four index-aligned
 * arrays (first names, last names, the points matrix and the per-competitor score strings)
 * whenever order or kata data change. A table-model listener, the cell editor and the action
 * commands recompute totals through recalculateRowTotal and recalculatePlaces and then persist
 * through the inherited savePoolPoints. Results arrive either from the embedded ScorePanel or from
 * applyScoresByName. They leave through the show-fight windows, match reports and new tie-match or
 * next-round categories built by moveToCategory.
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
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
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
import org.belrerio.set.clubreport.ReportLauncher;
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
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.MatchResultSender2;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawUtils;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.export.ManualDrawAdd;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.menu.KataDrawPopupMenu;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.mode.punkte.auslosung.menu.PoolMenuBar;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.output.PlaceResolver;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scoring.ScorePanel;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.W.settings.AppSettings;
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

public class PointsPoolFrame extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {

	private static final long serialVersionUID = 4200765424933382127L;
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JPanel mainPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	private JXTable table;
	/**
	 * The 22 header strings built by buildColumnNames; they are handed to every setDataVector call
	 * and to the report builders, so their count must match each row vector.
	 */
	private Vector<String> columnNames;
	/**
	 * One vector per competitor with 22 entries: 0 row number text, 1 display name, 2 competitor
	 * number and kata text, 3 to 16 judge score slots, 17 and 18 the two subtotals, 19 the extra
	 * score, 20 the total and 21 the rank (an Integer, or null while the total is not positive).
	 */
	private Vector<Vector<Object>> rows;
	private DefaultTableModel tableModel;
	private TableModelListener tableListener;
	/**
	 * Set to the number of names in reloadTable and shown once in the south label; saveResults
	 * also increments it for each place it stores.
	 */
	private int rowCount = 0;
	private CategoryInfo category;
	private int pool;
	/**
	 * firstNames, lastNames, otherScores and points are parallel by index and must stay aligned
	 * with rows; swapEntries, shuffleEntries and setName change all of them together.
	 */
	private String[] firstNames;
	private String[] lastNames;
	/**
	 * Per-competitor score strings. reloadTable and applyScoresByName parse them with
	 * parseCurlyScores, and the tie-break reads bracketed values with parseSquareScores.
	 */
	private String[] otherScores;
	/**
	 * Eight slots per competitor; this class reads and writes only slot 7, which holds the extra
	 * score of column 19, while swapEntries moves all eight. It may be null until
	 * syncPointsFromRows allocates it.
	 */
	private Float[][] points;
	/**
	 * Scratch value written by both sumRowScores and recalculateRowTotal; it carries no meaning
	 * between calls.
	 */
	private float totalScore = 0;
	private String tatami = "";
	/**
	 * Drag-swap state: the "manualdraw.change" command sets dragMode and the source row, and the
	 * next mouse release over column 1 picks the target row.
	 */
	private boolean dragMode = false;
	private int dragSourceRow = -1;
	private int dragTargetRow = -1;
	private int poolCount;
	/**
	 * Row and column recorded by chooseKata so that the later setLabels callback knows which row
	 * receives the chosen kata.
	 */
	private int selectedRow;
	private int selectedColumn;
	/**
	 * Kata per competitor. reloadTable looks it up by the abbreviated display name, while setKata
	 * and removeKata use the resolved athlete name.
	 */
	HashMap<String, StyleEntry> kataMap;
	int athleteCount;
	/**
	 * Scratch copies of the participants loaded in moveToCategory for the new category frame;
	 * athleteCount above is filled there too.
	 */
	private String[] nomFirstNames;
	private String[] nomLastNames;
	private String[] nomClubs;
	private String[] nomOtherScores;
	private KataDrawPopupMenu popupMenu;
	/**
	 * When false the frame is built but stays hidden and is not registered with the result window;
	 * moveToCategory passes true.
	 */
	private boolean showTable = true;
	/**
	 * Selection remembered by saveSelection before setDataVector clears it, and restored
	 * afterwards by restoreSelection.
	 */
	private int savedSelectedRow = -1;
	private int savedSelectedColumn = -1;
	private CompetitionSettings eventCategory;
	/**
	 * Written by ScoreCellRenderer with the Float value of the focused cell.
	 */
	private float lastFocusValue = 0;
	/**
	 * Greater than 0 when this pool belongs to a generated category. It switches the title and
	 * report header to the short form, picks the category used for counting entries, and
	 * suppresses the seed markers.
	 */
	private int parentCategoryId = 0;
	/**
	 * Category used for entry counts and results: the resolved generated category, the parent when
	 * that resolution yields 0, or the own category number.
	 */
	private int categoryId = 0;
	private ScorePanel matchPanel;
	private PoolMenuBar menuBar;
	private int unusedCounter = 0;
	/**
	 * Values looked up by abbreviated name and shown as " (*n)" behind names when the
	 * seeded-marking setting is on.
	 */
	private HashMap<String, Integer> nameCounts;
	/**
	 * When true, closing also iconifies the result window, and checkCloseOnWinner closes the
	 * frame.
	 */
	public boolean autoClose = false;
	/**
	 * Stays null unless match numbers are to be shown on draws; the match-id renderer and the
	 * report rows read it.
	 */
	private Vector<Match> matchHistory;
	/**
	 * Match report that writeMatchReport resets for a new performance and extends with score
	 * events.
	 */
	private MatchData matchReport = new MatchData();
	/**
	 * Round number sent with referee scores and event info; derived in the constructor.
	 */
	int round = 0;
	int actPool = 1;
	CategoryInfo actCategory = null;
	int entriesCount = 0;
	int roundCount = 1;

	/**
	 * Vorname, NachName and sothers must list the same competitors in the same order, and points
	 * is either null or has a row per competitor whose slot 7 is the extra score. The setup order
	 * is fixed: column names before the model, the model before reloadTable, and the totals before
	 * the listener is attached.
	 */
	public PointsPoolFrame(CategoryInfo cat, int pool, String[] Vorname, String[] NachName, Float[][] points,
			int countPool, boolean showtable, String[] sothers) {
		super();
		this.category = cat;
		this.pool = pool;
		this.firstNames = Vorname;
		this.lastNames = NachName;
		this.points = points;
		this.poolCount = countPool;
		showTable = showtable;
		this.otherScores = sothers;
		loadTatamiNumber();
		// A round number found in the name means this is a later-round category, so the title
		// leaves out the "pool/count" part.
		int round = DrawRules.getRoundNumberFromName(cat.getCategoryName());
		if (round == 0) {
			this.setTitle(Translator.translate("file.points.beginning") + " " + cat.getCategoryName() + " "
					+ Translator.translate("general.pool") + " " + pool + "/" + countPool + " " + getTatamiLabel());
		} else {
			this.setTitle(Translator.translate("file.points.beginning") + " " + cat.getCategoryName() + " "
					+ getTatamiLabel());
		}

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000 x 700 frame; on a 1920 x 1080 screen it starts at x = 460 and y = 190.
		this.setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);

		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));

		// Waits until the small logo image has loaded before the icon is set; an interruption
		// simply continues without the wait.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);

		try {
			mt.waitForAll();
		} catch (InterruptedException e) {

		}

		this.setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));

		menuBar = new PoolMenuBar(this, Vorname, cat, pool, CategoryDao2.loadCategory(cat.getCategoryNumber()));
		setJMenuBar(menuBar);

		// eventCategory stays null if loading fails; later code such as moveToCategory and the
		// ScorePanel receives it as is.
		try {
			eventCategory = CategoryDao2.loadCategory(cat.getCategoryNumber());
		} catch (Exception e) {
		}

		try {
			parentCategoryId = PointListDb.getGeneratedCatId(cat);
		} catch (Exception e) {
		}

		// A generated category gets the short title without pool numbers, and its category id is
		// resolved from the parent by team flag.
		if (parentCategoryId > 0) {
			this.setTitle(Translator.translate("file.points.beginning") + " " + cat.getCategoryName() + " "
					+ getTatamiLabel());
			categoryId = PointListDb.resolveGeneratedCatId(parentCategoryId, cat.getTeam());
			if (categoryId == 0)
				categoryId = parentCategoryId;
		} else {
			categoryId = cat.getCategoryNumber();
		}

		// round comes from the category and actPool is the group number for this pool; both feed
		// the next-round copy and the event info.
		this.round = DrawRules.getRoundNumber(cat);
		actPool = DrawRules.findGroupNumber(pool, cat.getCategoryName());
		actCategory = null;
		entriesCount = 0;
		if (parentCategoryId > 0) {
			actCategory = CategoryDao3.findByNumber(categoryId);
		} else {
			actCategory = cat;
		}

		// Entries are counted on actCategory, which is the resolved category for a generated pool,
		// so roundCount reflects that category rather than this pool alone.
		entriesCount = RegistrationQueries.countEntriesForCategory(actCategory);
		roundCount = DrawRules.countRounds(entriesCount);
		// With no round found, the round is derived as defaultSize minus (roundCount - 1).
		if (this.round == 0)
			this.round = DrawRules.defaultSize - (roundCount - 1);

		try {
			// The setting must be exactly "true"; any failure leaves matchHistory null, which the
			// renderers and report code check for.
			if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
				matchHistory = MatchCallingDb.getMatchesByCategory(cat);
			}
		} catch (Exception e) {
		}

		nameCounts = SeedingQueries.getSeedsByName(cat);
		closeButton.addActionListener(this);

		loadKataMap();

		// The model needs columnNames, and reloadTable needs the table and model, so these three
		// calls must keep this order.
		buildColumnNames();
		buildTable();

		reloadTable();
		// Fills column 20 and the ranks; each call rebuilds the data vector, so this runs before
		// any listener exists and saves nothing.
		recalculateAllTotals();

		// Attached only after the initial fill; reloadTable re-adds it only when it is not null,
		// so construction does not trigger saves.
		createTableListener();
		setCellRenderers();
		add(new JScrollPane(table), BorderLayout.CENTER);
		buttonPanel.add(closeButton);
		southPanel.setLayout(new GridLayout(2, 1));
		// The count is taken once here; later reloads or added names do not update this label.
		southPanel.add(new JLabel(rowCount + " " + Translator.translate("main.menu.names")));
		southPanel.add(buttonPanel);
		add(southPanel, BorderLayout.SOUTH);
		popupMenu = new KataDrawPopupMenu(this);
		// Score entry panel on the east side; it receives this frame as its callback and is reset
		// before the first competitor is chosen.
		matchPanel = new ScorePanel("", cat, this, eventCategory);
		matchPanel.start2();
		matchPanel.setPreferredSize(new Dimension(300, 500));
		add(new JScrollPane(matchPanel), BorderLayout.EAST);
		matchPanel.reset();
		configureMenuForMatchType();

		// Closing the internal frame runs the same shutdown as the close button: it finishes the
		// match panel, disposes the frame and refreshes the result window.
		addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent event) {
				closeAndRelease();
			}
		});
		// Only a visible frame is registered with the result window; hidden frames, for example
		// ones built only to save data, stay unregistered.
		if (showTable) {
			setVisible(true);

			registerWindow();
		} else {
			setVisible(false);

		}

	}

	/**
	 * Category names containing "Tie Match" disable both the tie-match and next-round menu items;
	 * names containing "Medal" disable only the next-round item.
	 */
	private void configureMenuForMatchType() {
		if (category.getCategoryName().indexOf("Tie Match") > -1) {
			menuBar.setTieMatchEnabled(false);
			menuBar.setNextRoundEnabled(false);
		}
		if (category.getCategoryName().indexOf("Medal") > -1) {
			menuBar.setNextRoundEnabled(false);
		}
	}

	public void registerWindow() {
		MainFrame.getInstance().getResultWindow().registerFrame(this);
	}

	/**
	 * Returns "" when no tatami number was found, so titles and headers end in a trailing space
	 * instead.
	 */
	public String getTatamiLabel() {
		if (!tatami.equals(""))
			return LabelTranslator.translate("general.tatami") + " " + tatami;
		return "";
	}

	/**
	 * The schedule lookup uses this category and pool; any failure leaves tatami as "".
	 */
	public void loadTatamiNumber() {
		try {
			tatami = DTMMain.getTatamiNumberAndTimeFromSchedule(this.category.getCategoryNumber(), 6, pool);
		} catch (Exception e) {
		}
	}

	/**
	 * Loads the kata assignments for this category, event and pool, keyed by name.
	 */
	public void loadKataMap() {
		kataMap = PointListDb.getKatasForPool(this.category, EventData.getInstance().getNumber(), "" + this.pool);
	}

	/**
	 * Columns 4, 6, ..., 18 get a width of 5 because ScoreCellRenderer blanks their text.
	 * setDataVector rebuilds the columns, so this and setCellRenderers must be called again after
	 * every rebuild.
	 */
	public void setColumnWidths() {
		TableColumn column = null;

		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(300);

		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(150);

		column = table.getColumnModel().getColumn(3);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(4);
		column.setPreferredWidth(5);

		column = table.getColumnModel().getColumn(5);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(6);
		column.setPreferredWidth(5);

		column = table.getColumnModel().getColumn(7);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(8);
		column.setPreferredWidth(5);

		column = table.getColumnModel().getColumn(9);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(10);
		column.setPreferredWidth(5);

		column = table.getColumnModel().getColumn(11);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(12);
		column.setPreferredWidth(5);

		column = table.getColumnModel().getColumn(13);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(14);
		column.setPreferredWidth(5);

		column = table.getColumnModel().getColumn(15);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(16);
		column.setPreferredWidth(5);

		column = table.getColumnModel().getColumn(17);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(18);
		column.setPreferredWidth(5);
	}

	/**
	 * Builds the 22 headers in model order. Judge columns 3, 5, ..., 13 are labelled "1" to "6",
	 * 15 is "VRT" and 17 is "SUM", each followed by an unlabelled column. Column 2 has an empty
	 * header when competitor numbers are shown.
	 */
	private void buildColumnNames() {
		columnNames = new Vector<String>();
		columnNames.add("");
		columnNames.add(Translator.translate("main.menu.names"));
		if (AppSettings.getShowCompNumbers().equals("true"))
			columnNames.add("");
		else
			columnNames.add(LabelTranslator.translate("general.kata"));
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
		columnNames.add("SUM");
		columnNames.add("");
		columnNames.add(Translator.translate("point.extra"));
		columnNames.add(Translator.translate("general.sum"));
		columnNames.add(Translator.translate("general.rank"));
	}

	public void buildTable() {

		tableModel = new DefaultTableModel(rows, columnNames) {
			// Has one entry for each of the 22 model columns. The renderer and editor for each
			// column are chosen through these classes.
			Class[] columnClasses = new Class[] { String.class, String.class, String.class, Float.class, Float.class,
					Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class,
					Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class,
					Float.class, Float.class, Integer.class };
			// Only the odd judge columns 3 to 15 and the extra score column 19 can be edited;
			// subtotals, total and rank are computed or loaded.
			boolean[] editableColumns = new boolean[] { false, false, false, true, false, true, false, true, false,
					true, false, true, false, true, false, true, false, false, false, true, false, false };

			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}
		};
		table = new JXTable(tableModel);

		// The header tooltip shows the model column's name, mapped through the column model.
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			@Override
			public String getToolTipText(MouseEvent e) {
				Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnNames.get(realIndex);
			}
		});
		// Column reordering and sorting are turned off, so view indices equal model indices. The
		// renderers, listener and row loops rely on that when they pass view indices as model
		// positions.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		table.getTableHeader().setReorderingAllowed(false);
		table.setSortable(false);

		// The popup is opened on press and on release because platforms differ in which mouse
		// event is the popup trigger; only the release path also selects the row under the
		// pointer.
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				// show the popup menu when the press is the popup trigger
				if (evt.isPopupTrigger()) {
					Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint(p);
					popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				}

			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				// show the popup menu when the release is the popup trigger
				if (evt.isPopupTrigger()) {
					Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint(p);
					ListSelectionModel model = table.getSelectionModel();
					model.setSelectionInterval(rowNumber, rowNumber);
					popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				} else {
					// Any ordinary release ends drag mode. A swap happens only when the selected
					// column is 1 and the target row differs from the source, e.g. source 2 and
					// target 5 exchange competitors 3 and 6.
					if (dragMode) {
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						if (evt.getID() == MouseEvent.MOUSE_RELEASED && table.getSelectedColumn() == 1) {
							dragTargetRow = table.getSelectedRow();
							if (dragSourceRow > -1 && dragTargetRow > -1 && dragSourceRow != dragTargetRow) {
								swapEntries(dragSourceRow, dragTargetRow);
							}
						}
						dragMode = false;
					}
				}

			}

			@Override
			public void mouseClicked(MouseEvent evt) {

				// A double click on column 0 or 1 of a single selected row shows that competitor;
				// on column 2 it opens the kata choice.
				if (evt.getClickCount() == 2) {
					if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) < 2) {
						actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
					}
					if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) == 2) {
						actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("kata.choose")));
					}
				}
			}

		});

		// Two-decimal number field used as the editor for every Float column.
		JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {
			@Override
			public void install(JFormattedTextField ftf) {
				// clamp the caret into the text range before the formatter installs its value
				int pos = ftf.getCaretPosition();
				ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));
				super.install(ftf);
			}
		});
		// The editor's Enter handling is rewired through the action map so that accepting the
		// field goes through the delegate, which then has to pass stopCellEditing.
		table.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
			{
				// set horizontal alignment constant for cell content
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				ftf.setHorizontalAlignment(JTextField.TRAILING);

				// remove the action listener so that enter is forwarded by the action below
				ftf.removeActionListener(delegate);

				ftf.getActionMap().put("notify-field-accept", new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						delegate.actionPerformed(e);
					}
				});
			}

			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
					int column) {
				// Resets the border to black, since a rejected entry turns it red.
				editorComponent.setBorder(new LineBorder(Color.BLACK));
				super.getTableCellEditorComponent(table, value, isSelected, row, column);
				if (value instanceof Number) {
					float floatvalue = ((Number) value).floatValue();
					JFormattedTextField ftf = (JFormattedTextField) editorComponent;
					// In separate-input mode a whole non-zero value is shown as an integer, e.g.
					// 8.0 appears as "8". Values like 7.5 or 0 start empty, and outside that mode
					// the field always starts empty, so the user types a fresh value.
					if (AppSettings.getSetPointListSeperateInputMode().equals("true")) {
						if (floatvalue % 1f == 0f && floatvalue != 0f) {
							ftf.setText("" + Math.round(floatvalue));
						} else {
							ftf.setValue(null);
						}

					} else {
						ftf.setValue(null);
					}
				}
				return editorComponent;
			}

			@Override
			public Object getCellEditorValue() {
				Object value = ((JFormattedTextField) editorComponent).getValue();

				return new Float(((Number) value).floatValue());
			}

			@Override
			public boolean stopCellEditing() {
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;

				boolean formatCorrect = true;
				// Commas are turned into dots first, e.g. "7,5" becomes "7.5", before the text is
				// committed.
				if (ftf.getText().indexOf(',') > -1)
					ftf.setText(ftf.getText().replace(',', '.'));
				try {
					ftf.commitEdit();
				} catch (ParseException ex) {
					formatCorrect = false;
				}
				// After a commit the text is parsed again and must be used up to its end. "7.5x"
				// parses 7.5 but stops at index 3 of 4, so it is rejected with a red border and
				// editing continues.
				if (formatCorrect) {
					ParsePosition pos = new ParsePosition(0);
					JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
					Format fmt = ((NumberFormatter) formatter).getFormat();
					fmt.parseObject(ftf.getText(), pos);
					formatCorrect = pos.getIndex() == ftf.getText().length();

				}
				if (!formatCorrect) {
					// use a border to signal an error
					editorComponent.setBorder(new LineBorder(Color.RED));
					// prevent stopping
					return false;
				} else {
					return super.stopCellEditing();
				}
			}

		});

	}

	/**
	 * addTableListener and removeTableListener bracket bulk changes so that programmatic updates
	 * do not run the save logic.
	 */
	public void addTableListener() {
		table.getModel().addTableModelListener(tableListener);
	}

	public void removeTableListener() {
		table.getModel().removeTableModelListener(tableListener);
	}

	public void createTableListener() {
		tableListener = new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent me) {
				// Uses the selected column, not the event column, to decide whether a judge cell
				// changed; any change in columns 3 to 16 pushes the row to the score panel.
				int colnum = table.getSelectedColumn();
				if (colnum > 2 && colnum < 17) {
					updateSelectedAthlete();
					matchPanel.refreshTable();
				}
				// A change in the extra score column, found through the selection or the event,
				// recomputes that row's total and saves without asking.
				if (colnum == 19 || me.getColumn() == 19) {
					recalculateRowTotal(table.getSelectedRow(), 19);
					saveData(false);
				}
			}
		};
		addTableListener();
	}

	/**
	 * Loads the selected competitor into the score panel and the event info, then replays the
	 * stored judge scores. Pairs (3,4), (5,6) through (15,16) map to referees 1 to 7. With column
	 * 3 = 8.0 and column 4 = 0, referee 1 records 8.0 and 0.0, while a pair that is all zero is
	 * skipped.
	 */
	public void updateSelectedAthlete() {
		String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
		Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);

		matchPanel.setName(name1);
		matchPanel.start2();
		// fillEventInfo clears the event info and sets the kata name to "-", so the real kata name
		// and competition type must be set after it.
		fillEventInfo(ath1, category);

		if (kataMap.containsKey(ath1.getName()))
			MainFrame.getInstance().getKatappMatch().setKataName(kataMap.get(ath1.getName()).getName());

		if (category.getTeam().equals("t"))
			MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
		else
			MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");

		int referee = 1;
		int row = table.getSelectedRow();
		for (int i = 3; i <= 17 - 2; i = i + 2) {
			float scorered = 0f;
			float scoreblue = 0f;

			try {
				scorered = (Float) table.getValueAt(row, i);
				scoreblue = (Float) table.getValueAt(row, i + 1);
			} catch (Exception e) {
				scorered = 0;
				scoreblue = 0;
			}

			if (!(scorered == 0f && scoreblue == 0f)) {
				matchPanel.recordScore(referee, scorered, scoreblue, round);
			}

			referee++;
		}
	}

	/**
	 * Only records the target cell; the kata chosen in the launched dialog comes back through
	 * setLabels, which calls setKata with these values.
	 */
	public void chooseKata(int row, int column) {
		selectedRow = row;
		selectedColumn = column;

		new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator
				.translate("kata.choose"), this, null, Integer.valueOf(0));
	}

	public void removeKata(int row, int column) {
		String name1 = (String) table.getValueAt(row, 1);
		if (!name1.equals("")) {
			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);
			kataMap.remove(ath1.getName());
			// syncPointsFromRows must run before reloadTable, because the rebuild takes the extra
			// score from points[j][7]; without it edited extra scores would be lost.
			syncPointsFromRows();
			reloadTable();
			recalculateAllTotals();
			saveData(false);
		}
	}

	public void setKata(int row, int col, String id, String kata) {
		String name1 = (String) table.getValueAt(row, 1);
		if (!name1.equals("")) {
			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);
			kataMap.put(ath1.getName(), new StyleEntry(id, kata));
			// If the athlete is the current aka fighter on the show-fight windows, both windows
			// also get the new kata note.
			if (MainFrame.getInstance().getShowFightSmall() != null
					&& ath1.getRegistrationNumber() == MainFrame.getInstance().getShowFight().getAkaFighter()
							.getRegistrationNumber()) {
				if (kata != null && !kata.equals("")) {
					MainFrame.getInstance().getShowFight().updateAkaNote(kata);
					MainFrame.getInstance().getShowFightSmall().updateAkaNote(kata);
				}
			}

			syncPointsFromRows();
			reloadTable();
			recalculateAllTotals();
			saveData(false);
		}
	}

	/**
	 * Integer columns (the rank) and Float columns get the custom renderers. The name and
	 * row-number columns get the marker renderers only when their settings are on and there is
	 * data to show.
	 */
	public void setCellRenderers() {
		table.setDefaultRenderer(Integer.class, new RankCellRenderer());
		table.setDefaultRenderer(Float.class, new ScoreCellRenderer());
		if (AppSettings.getDrawMarkSeeded().equals("true") && nameCounts.size() > 0) {
			table.getColumnModel().getColumn(1).setCellRenderer(new TieCountCellRenderer());
		}
		if (AppSettings.getDrawsShowMatchNumbers().equals("true") && matchHistory != null && matchHistory.size() > 0) {
			table.getColumnModel().getColumn(0).setCellRenderer(new MatchIdCellRenderer());
		}
	}

	/**
	 * Rebuilds rows entirely from the parallel arrays, so any row value not held in those arrays,
	 * such as edited judge cells or totals, is recreated from otherScores and points. The listener
	 * is detached for the rebuild so the new data vector does not trigger a save.
	 */
	public void reloadTable() {
		if (tableListener != null)
			removeTableListener();
		if (rows != null)
			rows.clear();
		rows = new Vector<Vector<Object>>();
		rowCount = firstNames.length;
		Vector<Object> subvector = null;
		for (int j = 0; j < firstNames.length; j++) {
			subvector = new Vector<Object>();
			subvector.add("" + (j + 1));
			subvector.add(firstNames[j] + " " + lastNames[j]);
			String numberandkatas = "";
			// Competitor numbers are prefixed only for individual categories; the kata name
			// follows, giving text such as "12 " plus the kata name.
			if (AppSettings.getShowCompNumbers().equals("true") && !category.getTeam().equals("t")) {
				numberandkatas += CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(category,
						firstNames[j] + " " + lastNames[j], true))
						+ " ";
			}
			if (AppSettings.getShowKataOnDraws().equals("true") && kataMap != null
					&& kataMap.containsKey(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j], true)))
				numberandkatas += kataMap.get(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j],
						true)).getName();
			subvector.add(numberandkatas);

			String sothersj = "";
			try {
				sothersj = otherScores[j];
			} catch (Exception e) {
			}

			// Fills indices 3 to 20 with 0, so each row has 21 entries before the rank slot is
			// added.
			for (int i = 3; i < 21; i++) {
				subvector.add(new Float(0));
			}

			if (sothersj != null && !sothersj.equals("")) {
				ArrayList<Float> scores = ScorePanel.parseCurlyScores(sothersj);
				try {
					// the first three values fill the total and the two sub totals (cases fall through)
					for (int i = 0; i < scores.size() && i <= 2; i++) {
						switch (i) {
						case 0:
							subvector.set(20, scores.get(i));
						case 1:
							subvector.set(17, scores.get(i));
						case 2:
							subvector.set(18, scores.get(i));
						}
					}

					int startindex = 3;
					// Values from index 3 on fill judge columns 3 to 16 in order; at most 14 are
					// used and the rest are ignored.
					for (int i = 3; i < scores.size() && startindex <= 16; startindex++, i++) {
						float score = scores.get(i).floatValue();
						try {
							subvector.set(startindex, score);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
				}
				scores.clear();
			}
			if (points != null)
				subvector.set(19, points[j][7]);

			// Adds the rank slot at index 21, so each row has 22 entries as the model expects.
			subvector.add(null);
			rows.add(subvector);
		}
		// Clearing the selection before setDataVector keeps the JXTable from holding a selection
		// that points into the replaced data.
		table.clearSelection();
		tableModel.setDataVector(rows, columnNames);
		table.repaint();
		setCellRenderers();
		if (tableListener != null)
			addTableListener();
		setColumnWidths();

	}

	/**
	 * The total is subtotal 1 plus subtotal 2, both rounded to two places, plus the extra score. A
	 * row with no positive subtotal sum gets the extra score alone. Example: 8.1 + 8.0 = 16.1,
	 * plus an extra of 0.001 gives 16.101. The column argument is not read.
	 */
	public void recalculateRowTotal(int row, int column) {
		try {
			totalScore = sumRowScores(row, false);
		} catch (Exception e) {
			totalScore = 0;
		}
		float extra = getExtraScore(row);
		if (totalScore > 0) {
			totalScore = totalScore + extra;
		} else {
			totalScore = extra;
		}

		// Clears the rank of this row; recalculatePlaces below recomputes every rank after the
		// data vector is set again.
		rows.get(row).set(20, totalScore);
		rows.get(row).set(21, null);

		// setDataVector drops the selection and rebuilds the columns, so the selection, renderers
		// and widths are restored around it.
		saveSelection();
		table.clearSelection();
		tableModel.setDataVector(rows, columnNames);
		table.repaint();
		setCellRenderers();
		setColumnWidths();
		recalculatePlaces();
		restoreSelection();

	}

	/**
	 * Reads columns 17 and 18 through the table, rounds each to two places and rounds the sum
	 * again; on any failure it returns 0. The log flag is not read.
	 */
	public float sumRowScores(int row, boolean log) {
		totalScore = 0;
		try {
			totalScore = NumberUtils.roundToTwoPlaces(((Float) table.getValueAt(row, 17)).floatValue())
					+ NumberUtils.roundToTwoPlaces(((Float) table.getValueAt(row, 18)).floatValue());
			totalScore = NumberUtils.roundToTwoPlaces(totalScore);
		} catch (Exception e) {
		}

		return totalScore;
	}

	/**
	 * Extra score from column 19; a missing or non-Float value yields 0.
	 */
	public float getExtraScore(int row) {
		float extrascore = 0;
		try {
			extrascore = ((Float) table.getValueAt(row, 19)).floatValue();
		} catch (Exception e) {
			e.printStackTrace();
			extrascore = 0;
		}
		return extrascore;
	}

	/**
	 * Each call rebuilds the data vector and all ranks, so the work grows with the square of the
	 * row count.
	 */
	public void recalculateAllTotals() {

		for (int i = 0; i < rows.size(); i++) {
			recalculateRowTotal(i, 3);
		}
	}

	/**
	 * Rows with a positive total get their place from computePlace; rows at 0 or below get a null
	 * rank and are left out of all rank-based selections.
	 */
	public void recalculatePlaces() {
		float totalscore = 0;
		for (int i = 0; i < rows.size(); i++) {
			try {
				totalscore = ((Float) table.getValueAt(i, 20)).floatValue();
			} catch (Exception e) {
				totalscore = 0;
			}
			if (totalscore > 0) {
				int place = 0;

				place = computePlace(totalscore, i);

				try {
					rows.get(i).set(21, place);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				rows.get(i).set(21, null);
			}
		}
	}

	/**
	 * Place is 1 plus the number of other rows with a higher positive total; equal totals go to
	 * resolveTie. With totals 16.2, 17.0 and 16.2 and no bracketed tie scores, the rows get places
	 * 2, 1 and 2, and no row gets place 3.
	 */
	public int computePlace(float totalscore, int row) {
		int place = 1;
		float totalscore_sum = sumRowScores(row, false);
		float totalscoreother = 0;

		for (int i = 0; i < rows.size(); i++) {
			if (i != row) {

				try {
					totalscoreother = ((Float) table.getValueAt(i, 20)).floatValue();
				} catch (Exception e) {
					totalscore = 0;
				}
				if (totalscoreother > 0) {
					if (totalscoreother > totalscore) {
						place++;
						continue;
					}
					if (totalscoreother == totalscore) {
						place = resolveTie(place, totalscore, i, totalscore_sum, row);
					}
				}
			}
		}
		return place;
	}

	/**
	 * Builds the printable copy of rows as strings. Nulls, "0" and "0.0" become empty, so
	 * untouched score cells print blank. Column 0 gains " #n" from the match history, and column 1
	 * gains the " (*n)" marker for non-generated categories.
	 */
	public Vector<Vector<Object>> getReportRows() {
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();

		for (int j = 0; j < rows.size(); j++) {
			Vector<Object> subvector = new Vector<Object>();

			for (int i = 0; i < rows.get(j).size(); i++) {
				try {
					if (rows.get(j).get(i) != null) {
						String valstr = NameCleaner.cleanSpacedNameUpper(rows.get(j).get(i).toString());
						if (i == 0 && matchHistory != null && matchHistory.size() > 0) {
							int matchnumber = MatchLookup.findNumberByFieldPos(matchHistory, pool, 7, j + 1);
							if (matchnumber > 0)
								valstr += " #" + matchnumber;
						}
						try {
							if (i == 1 && AppSettings.getDrawMarkSeeded().equals("true") && nameCounts.size() > 0
									&& parentCategoryId == 0
									&& nameCounts.containsKey(DisplayNameUtil.abbreviatedName(category,
											rows.get(j).get(i).toString(), true))) {
								valstr += " (*"
										+ String.valueOf(nameCounts.get(DisplayNameUtil.abbreviatedName(category,
												rows.get(j).get(i).toString(), true))) + ")";
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (valstr.equals("0") || valstr.equals("0.0")) {
							subvector.add("");
						} else {
							subvector.add(valstr);
						}

					} else {
						subvector.add("");
					}
				} catch (Exception e) {
					subvector.add("");
				}
			}
			rowdatareport.add(subvector);
		}
		return rowdatareport;

	}

	/**
	 * Persists the rows, kata map and score strings through the inherited save; showquestion is
	 * passed on unchanged.
	 */
	public void saveData(boolean showquestion) {

		savePoolPoints(category, pool, rows, kataMap, showquestion, parentCategoryId, poolCount, otherScores,
				eventCategory);

	}

	/**
	 * Joins the selected view rows with "-", e.g. rows 1 and 3 give "1-3"; the indices start at 0,
	 * and no selection gives "".
	 */
	private String getSelectedRowsText() {
		String selstr = "";
		if (table.getSelectedRow() > -1) {
			for (int i = 0; i < table.getSelectedRows().length; i++) {
				if (i == 0)
					selstr += table.getSelectedRows()[i];
				else
					selstr += "-" + table.getSelectedRows()[i];
			}
			return selstr;
		} else {
			return selstr;
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();
		String cmd = event.getActionCommand();

		// The commands are independent if blocks compared against translated texts, so one event
		// could match more than one of them.
		if (cmd.equals(Translator.translate("system.actualize"))) {

			// Refresh closes this frame and builds a new pool draw from the stored data with the
			// current draw option.
			closeAndRelease();

			DrawFactory.buildPoolDraw(category, "" + pool, DrawOptionFormatter.currentDrawOption(), poolCount);

		}

		if (source.equals(closeButton) || cmd.equals(Translator.translate("system.close2"))) {
			closeAndRelease();
		}

		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			exportData();
		}

		if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Rank")) {
			exportDataByRank();
		}

		if (cmd.equals(Translator.translate("general.save"))) {
			savePoolPoints(category, pool, rows, kataMap, true, parentCategoryId, poolCount, otherScores, eventCategory);
		}

		// Shuffling rebuilds the rows from the arrays, so the totals and ranks are recomputed
		// afterwards.
		if (cmd.equals(Translator.translate("sort.random"))) {
			shuffleEntries();
			recalculateAllTotals();
		}

		if (cmd.equals(Translator.translate("kata.choose"))) {
			if (table.getSelectedRow() > -1) {
				if (table.getValueAt(table.getSelectedRow(), 1) != null
						&& !table.getValueAt(table.getSelectedRow(), 1).equals("")) {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					chooseKata(rownum, colnum);
				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

		if (cmd.equals(Translator.translate("kata.remove"))) {
			if (table.getSelectedRow() > -1) {
				if (table.getValueAt(table.getSelectedRow(), 1) != null
						&& !table.getValueAt(table.getSelectedRow(), 1).equals("")) {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					removeKata(rownum, colnum);
				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

		// Only arms the drag; the swap happens in the table's mouseReleased handler.
		if (cmd.equals(Translator.translate("manualdraw.change"))) {
			if (table.getSelectedRow() > -1) {

				dragMode = true;
				setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				dragSourceRow = table.getSelectedRow();
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

		if (cmd.equals(Translator.translate("result.save.simple.all"))) {

			saveResults(true);

		}

		if (cmd.equals(Translator.translate("option.showpointsondraw"))) {
			if (table.getSelectedRow() > -1) {
				if (table.getValueAt(table.getSelectedRow(), 20) != null) {
					// The total is cut to five characters and followed by the rank, e.g.
					// "16.10<br>(2)". It is published only when the competitor's score string
					// contains '['; otherwise zeros are published.
					String totalscore = truncateScore(table.getValueAt(table.getSelectedRow(), 20).toString());
					if (table.getValueAt(table.getSelectedRow(), 21) != null
							&& !table.getValueAt(table.getSelectedRow(), 21).toString().equals(""))
						totalscore += "<br>(" + table.getValueAt(table.getSelectedRow(), 21).toString() + ")";

					if (otherScores[table.getSelectedRow()] != null
							&& otherScores[table.getSelectedRow()].indexOf("[") > -1) {

						// With the show-all setting the header row and the score text before '['
						// are published. Otherwise only the total is published, and nothing at all
						// in Medal Match categories.
						if (AppSettings.getSetWkfKataPointsShowAll().equals("true")) {
							ScorePanel.publishWinner(totalscore, "0",
									ScorePanel.buildHeaderRow(otherScores[table.getSelectedRow()])
											+ otherScores[table.getSelectedRow()].substring(0,
													otherScores[table.getSelectedRow()].indexOf("[")), "", -1);
						} else if (category.getCategoryName().indexOf("Medal Match") == -1) {
							ScorePanel.publishWinner(totalscore, "0", "", "", -1);
						}
					}

					else {
						ScorePanel.publishWinner("0", "0", "", "", -1);
					}

				}
				else {
					ScorePanel.publishWinner("0", "0", "", "", -1);
				}
			}
			else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

		if (cmd.equals(Translator.translate("draw.showpair"))) {
			if (table.getSelectedRow() > -1) {
				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
				Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
				Athlete ath2 = new Athlete();
				// Opens the show-fight view for the selected competitor against an empty athlete,
				// with a match id built from the category and pool.
				openShowFight(ath1, ath2, category, this, 0, 0, 0, 0, 0, 0, MatchIdCodec
						.encodeMatchIdPlain(category.getCategoryNumber(), pool, 7, 1, 5));

				if (MainFrame.getInstance().getShowFightSmall() != null) {
					String kataname = (String) table.getValueAt(table.getSelectedRow(), 2);
					if (kataname != null && !kataname.equals("")) {
						MainFrame.getInstance().getShowFight().updateAkaNote(kataname);
						MainFrame.getInstance().getShowFightSmall().updateAkaNote(kataname);
					}

					// In a two-row pool, row 1 gets the second colour and row 0 the first.
					// Otherwise " R2", " R4" or " R6" in the name picks the second colour, later
					// checks overriding earlier ones, and any other name picks the first.
					if (table.getRowCount() == 2 && table.getSelectedRow() == 1) {
						MainFrame.getInstance().getShowFight().setOtherAkaColor(AppConstants.getSecondColor().toString());
						MainFrame.getInstance().getShowFightSmall().setOtherAkaColor(AppConstants.getSecondColor().toString());
						MainFrame.getInstance().getShowFight().buildHtmlPreview();
						MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
					} else if (table.getRowCount() == 2 && table.getSelectedRow() == 0) {
						MainFrame.getInstance().getShowFight().setOtherAkaColor(AppConstants.getFirstColor().toString());
						MainFrame.getInstance().getShowFightSmall().setOtherAkaColor(AppConstants.getFirstColor().toString());
						MainFrame.getInstance().getShowFight().buildHtmlPreview();
						MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
					} else {
						int round = 1;
						if (category.getCategoryName().indexOf(" R2") > -1)
							round = 2;
						if (category.getCategoryName().indexOf(" R4") > -1)
							round = 4;
						if (category.getCategoryName().indexOf(" R6") > -1)
							round = 6;
						if (round == 1) {
							MainFrame.getInstance().getShowFight().setOtherAkaColor(AppConstants.getFirstColor().toString());
							MainFrame.getInstance().getShowFightSmall().setOtherAkaColor(AppConstants.getFirstColor().toString());
							MainFrame.getInstance().getShowFight().buildHtmlPreview();
							MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
						} else {
							MainFrame.getInstance().getShowFight().setOtherAkaColor(AppConstants.getSecondColor().toString());
							MainFrame.getInstance().getShowFightSmall().setOtherAkaColor(AppConstants.getSecondColor().toString());
							MainFrame.getInstance().getShowFight().buildHtmlPreview();
							MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
						}
					}

				}

				// Sends the 1-based position and how many follow, e.g. row 2 of 8 sends position 3
				// and 5 remaining, plus the final-pool marker from PointsUtils.
				ActionMessages.sendWinnerAction(category, "" + pool, name1, "", table.getSelectedRow() + 1,
						firstNames.length, 1, "Point_List_Action", firstNames.length - (table.getSelectedRow() + 1),
						poolCount, "Final;"
								+ PointsUtils.checkFinalPool(table.getSelectedRow() + 1, firstNames.length, pool,
										poolCount));
				fillEventInfo(ath1, category);
				if (kataMap.containsKey(ath1.getName()))
					MainFrame.getInstance().getKatappMatch().setKataName(kataMap.get(ath1.getName()).getName());

				if (category.getTeam().equals("t"))
					MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
				else
					MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
				// The score panel is reset before the new name is set, so scores of the previous
				// competitor do not carry over.
				matchPanel.reset();
				matchPanel.setName(name1);
				matchPanel.start2();

				// Starting a presentation resets the match report and puts a start event at the
				// head of its history.
				writeMatchReport(ath1, ath2, table.getSelectedRow(), ScoreEventNames.kindOne);
			}
			else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

		if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
			// Saves first so the add dialog works on stored data; names it adds come back through
			// setName.
			savePoolPoints(category, pool, rows, kataMap, false, parentCategoryId, poolCount, otherScores, eventCategory);
			new ManualDrawAdd(category, this);

		}

		if (cmd.equals(Translator.translate("load.nom.delete"))) {
			savePoolPoints(category, pool, rows, kataMap, false, parentCategoryId, poolCount, otherScores, eventCategory);
			if (table.getSelectedRow() > -1) {
				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
				if (!name1.equals("")) {
					int delete = DeleteDataDialog.confirm(Translator
							.translate("question.put.cat.together.indiv.delete")
							+ " - " + name1, Translator.translate("general.attention"), this);
					if (delete == JOptionPane.YES_OPTION) {

						// Removes the first row whose name matches and shifts otherScores down
						// from that index, e.g. [a, b, c] with j = 0 becomes [b, c, c]. The name
						// arrays stay as they are because the frame is closed and the draw rebuilt
						// from the saved data.
						for (int j = 0; j < rows.size(); j++) {
							if (rows.get(j).get(0) != null && rows.get(j).get(1).equals(name1)) {
								rows.remove(j);
								if (kataMap.containsKey(name1)) {
									kataMap.remove(name1);
								}
								System.arraycopy(otherScores, j + 1, otherScores, j, otherScores.length - 1 - j);
								savePoolPoints(category, pool, rows, kataMap, false, parentCategoryId, poolCount, otherScores,
										eventCategory);
								tableModel.fireTableDataChanged();
								break;
							}
						}
						closeAndRelease();

						DrawFactory.buildPoolDraw(category, "" + pool, DrawOptionFormatter.currentDrawOption(),
								poolCount);
					}
				}

			}
		}

		if (cmd.equals("Tie Match")) {
			// selectTiedPlaces selects only the first tied group it finds; a new category is
			// created only when at least two rows end up selected.
			selectTiedPlaces();
			if (table.getSelectedRowCount() > 1) {
				String title = category.getCategoryName() + " Tie Match " + getSelectedRowsText();
				copyToNewCategory(title, 1);
			}
		}

		if (cmd.equals("Select Tie Match Manually")) {
			if (table.getSelectedRowCount() > 1) {
				String title = category.getCategoryName() + " Tie Match " + getSelectedRowsText();

				copyToNewCategory(title, 1);

			}
		}

		// Without scores in column 3 for every row, the user must confirm. Copies are made only
		// while round is below 5.
		if (cmd.equals("Copy to Next Round")) {
			boolean proceed = true;
			if (!allRowsScored()) {
				int action = DeleteDataDialog.confirm(
						"Some athletes have no scores. Do you want to generate the next rounds?",
						Translator.translate("general.attention"), this);
				if (action == JOptionPane.YES_OPTION)
					proceed = true;
				else
					proceed = false;
			}

			if (proceed && round < 5) {
				System.out.println("Act round: " + round + " rounds: " + roundCount + " act pool: " + actPool
						+ " entries: " + entriesCount + " cat: " + actCategory.getCategoryName());

				// Ranked athletes
				HashMap<Integer, Integer> ranks = DrawRules.getPoolRanks(round, category.getCategoryName(), actPool);
				HashMap<Integer, ArrayList<Integer>> rankpools = new HashMap<Integer, ArrayList<Integer>>();
				if (ranks.size() > 0) {

					for (Map.Entry<Integer, Integer> entry : ranks.entrySet()) {
						int rank = entry.getKey().intValue();
						int rankpool = entry.getValue().intValue();
						if (!rankpools.containsKey(rankpool))
							rankpools.put(rankpool, new ArrayList<Integer>());
						rankpools.get(rankpool).add(rank);
					}

					for (Map.Entry<Integer, ArrayList<Integer>> entry : rankpools.entrySet()) {

						int rankpool = entry.getKey().intValue();
						ArrayList<Integer> rankpos = entry.getValue();

						selectRanks(rankpos);

						if (table.getSelectedRowCount() > 0) {
							// The title, including its double space before "R", must be reproduced
							// exactly because copyToNewCategory reuses a category that already has
							// the same name. Round 1 and group 2 give "... R2-G2".
							String title = actCategory.getCategoryName() + " "
									+ DrawRules.getLevel(category.getCategoryName()) + "  R" + (round + 1) + "-G"
									+ rankpool;
							copyToNewCategory(title, actPool);
						}

					}
				}

				// Placement athletes
				if (DrawRules.hasLoserRound(round, category.getCategoryName())) {

					// Placement ranks go to categories named with the feeder level and the same
					// round number, not round + 1.
					HashMap<Integer, Integer> ranksloser = DrawRules.getPlacementRanks(round, category.getCategoryName(),
							actPool);
					HashMap<Integer, ArrayList<Integer>> rankpoolsloser = new HashMap<Integer, ArrayList<Integer>>();
					if (ranksloser.size() > 0) {

						for (Map.Entry<Integer, Integer> entry : ranksloser.entrySet()) {
							int rank = entry.getKey().intValue();
							int rankpool = entry.getValue().intValue();
							if (!rankpoolsloser.containsKey(rankpool))
								rankpoolsloser.put(rankpool, new ArrayList<Integer>());
							rankpoolsloser.get(rankpool).add(rank);
						}

						for (Map.Entry<Integer, ArrayList<Integer>> entry : rankpoolsloser.entrySet()) {

							int rankpool = entry.getKey().intValue();
							ArrayList<Integer> rankpos = entry.getValue();

							selectRanks(rankpos);

							if (table.getSelectedRowCount() > 0) {
								String title = actCategory.getCategoryName() + " "
										+ DrawRules.getFeederLevel(category.getCategoryName()) + "  R" + round + "-G"
										+ rankpool;
								copyToNewCategory(title, actPool);
							}

						}
					}
				}

			}
		}

		if (cmd.equals("Show Ranking")) {
			// Builds an HTML ranking with one pass per place from 1 to 4, so rows appear by place
			// and within a place by table order.
			closeAll();

			int fontsizeSM = ShowFightWindow.fallbackFontSize;
			try {
				fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
			} catch (NumberFormatException e) {

			}

			// More than four rows halve the font size, e.g. 40 becomes 20; a non-numeric setting
			// keeps the fallback size.
			if (table.getRowCount() > 4)
				fontsizeSM = fontsizeSM / 2;

			StringBuffer strbuf = new StringBuffer();
			strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=5>");

			strbuf.append("<tr>");
			strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070>");
			strbuf.append("<b>");
			strbuf.append(category.getCategoryName().toUpperCase());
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
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i, 21) != null && !table.getValueAt(i, 21).toString().equals("")) {
					int place = ((Integer) table.getValueAt(i, 21)).intValue();
					if (place == serachfor) {
						strbuf.append("<tr>");
						strbuf.append("<td align=\"center\">");
						strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i, 1).toString(), true,
								fontsizeSM));
						strbuf.append("</td>");
						// In Medal categories the place cell is coloured by table position: row 0
						// gets the first colour and every other row the highlight colour.
						if (category.getCategoryName().indexOf("Medal") > -1) {
							if (i == 0) {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor=" + AppConstants.getFirstColor()
										+ ">");
							} else {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ ColorUtils.getHighlightColor() + ">");
							}
						} else {
							strbuf.append("<td align=\"left\" width=\"100px\">");
						}
						strbuf.append(place + ".");
						strbuf.append("</td>");
						strbuf.append("<td align=\"left\">");
						// Team names lose their bracket part. For individuals the part before the
						// first '(' is reformatted by the name settings and the bracketed rest is
						// appended in upper case.
						if (category.getTeam().equals("t"))
							strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table
									.getValueAt(i, 1).toString())));
						else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {

							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf
										.append(NameCleaner
												.cleanSpacedName(Athlete.formatInitialSurname(table.getValueAt(i, 1)
														.toString().substring(0,
																table.getValueAt(i, 1).toString().indexOf("(")))
														+ " "
														+ table.getValueAt(i, 1).toString().substring(
																table.getValueAt(i, 1).toString().indexOf("("),
																table.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
							} else {

								strbuf
										.append(NameCleaner
												.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(i, 1)
														.toString().substring(0,
																table.getValueAt(i, 1).toString().indexOf("(")))
														+ " "
														+ table.getValueAt(i, 1).toString().substring(
																table.getValueAt(i, 1).toString().indexOf("("),
																table.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
							}
						}
						else {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(table.getValueAt(
										i, 1).toString().substring(0, table.getValueAt(i, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(i, 1).toString().substring(
												table.getValueAt(i, 1).toString().indexOf("("),
												table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner.cleanSpacedNameUpper(table.getValueAt(i, 1).toString()));
							}
						}
						strbuf.append("</td>");
						strbuf.append("<td align=\"right\" width=\"100px\">");

						strbuf.append(truncateScore(table.getValueAt(i, 20).toString()));
						strbuf.append("</td>");
						strbuf.append("</tr>");

						foundresults++;
					}
				}
			}

			serachfor = 2;
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i, 21) != null && !table.getValueAt(i, 21).toString().equals("")) {
					int place = ((Integer) table.getValueAt(i, 21)).intValue();
					if (place == serachfor) {
						strbuf.append("<tr>");
						strbuf.append("<td align=\"center\">");
						strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i, 1).toString(), true,
								fontsizeSM));
						strbuf.append("</td>");
						if (category.getCategoryName().indexOf("Medal") > -1) {
							if (i == 0) {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor=" + AppConstants.getFirstColor()
										+ ">");
							} else {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ ColorUtils.getHighlightColor() + ">");
							}
						} else {
							strbuf.append("<td align=\"left\" width=\"100px\">");
						}
						strbuf.append(place + ".");
						strbuf.append("</td>");
						strbuf.append("<td align=\"left\">");
						if (category.getTeam().equals("t"))
							strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table
									.getValueAt(i, 1).toString())));
						else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {

							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf
										.append(NameCleaner
												.cleanSpacedName(Athlete.formatInitialSurname(table.getValueAt(i, 1)
														.toString().substring(0,
																table.getValueAt(i, 1).toString().indexOf("(")))
														+ " "
														+ table.getValueAt(i, 1).toString().substring(
																table.getValueAt(i, 1).toString().indexOf("("),
																table.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
							} else {

								strbuf
										.append(NameCleaner
												.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(i, 1)
														.toString().substring(0,
																table.getValueAt(i, 1).toString().indexOf("(")))
														+ " "
														+ table.getValueAt(i, 1).toString().substring(
																table.getValueAt(i, 1).toString().indexOf("("),
																table.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
							}
						}
						else {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(table.getValueAt(
										i, 1).toString().substring(0, table.getValueAt(i, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(i, 1).toString().substring(
												table.getValueAt(i, 1).toString().indexOf("("),
												table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner.cleanSpacedNameUpper(table.getValueAt(i, 1).toString()));
							}
						}

						strbuf.append("</td>");
						strbuf.append("<td align=\"right\" width=\"100px\">");

						strbuf.append(truncateScore(table.getValueAt(i, 20).toString()));
						strbuf.append("</td>");
						strbuf.append("</tr>");

						foundresults++;
					}

				}
			}

			serachfor = 3;
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i, 21) != null && !table.getValueAt(i, 21).toString().equals("")) {
					int place = ((Integer) table.getValueAt(i, 21)).intValue();
					if (place == serachfor) {
						strbuf.append("<tr>");
						strbuf.append("<td align=\"center\">");
						strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i, 1).toString(), true,
								fontsizeSM));
						strbuf.append("</td>");
						strbuf.append("<td align=\"left\" width=\"100px\">");
						strbuf.append(place + ".");
						strbuf.append("</td>");
						strbuf.append("<td align=\"left\">");
						if (category.getTeam().equals("t"))
							strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table
									.getValueAt(i, 1).toString())));
						else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {

							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf
										.append(NameCleaner
												.cleanSpacedName(Athlete.formatInitialSurname(table.getValueAt(i, 1)
														.toString().substring(0,
																table.getValueAt(i, 1).toString().indexOf("(")))
														+ " "
														+ table.getValueAt(i, 1).toString().substring(
																table.getValueAt(i, 1).toString().indexOf("("),
																table.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
							} else {

								strbuf
										.append(NameCleaner
												.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(i, 1)
														.toString().substring(0,
																table.getValueAt(i, 1).toString().indexOf("(")))
														+ " "
														+ table.getValueAt(i, 1).toString().substring(
																table.getValueAt(i, 1).toString().indexOf("("),
																table.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
							}
						}
						else {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(table.getValueAt(
										i, 1).toString().substring(0, table.getValueAt(i, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(i, 1).toString().substring(
												table.getValueAt(i, 1).toString().indexOf("("),
												table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner.cleanSpacedNameUpper(table.getValueAt(i, 1).toString()));
							}
						}

						strbuf.append("</td>");
						strbuf.append("<td align=\"right\" width=\"100px\">");

						strbuf.append(truncateScore(table.getValueAt(i, 20).toString()));
						strbuf.append("</td>");
						strbuf.append("</tr>");

						foundresults++;
					}
				}
			}

			// Rows at place 4 are listed but not counted in foundresults, so foundresults counts
			// only the rows shown for places 1 to 3.
			serachfor = 4;
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i, 21) != null && !table.getValueAt(i, 21).toString().equals("")) {
					int place = ((Integer) table.getValueAt(i, 21)).intValue();
					if (place == serachfor) {
						strbuf.append("<tr>");
						strbuf.append("<td align=\"center\">");
						strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i, 1).toString(), true,
								fontsizeSM));
						strbuf.append("</td>");
						strbuf.append("<td align=\"left\" width=\"100px\">");
						strbuf.append(place + ".");
						strbuf.append("</td>");
						strbuf.append("<td align=\"left\">");
						if (category.getTeam().equals("t"))
							strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table
									.getValueAt(i, 1).toString())));
						else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {

							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf
										.append(NameCleaner
												.cleanSpacedName(Athlete.formatInitialSurname(table.getValueAt(i, 1)
														.toString().substring(0,
																table.getValueAt(i, 1).toString().indexOf("(")))
														+ " "
														+ table.getValueAt(i, 1).toString().substring(
																table.getValueAt(i, 1).toString().indexOf("("),
																table.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
							} else {

								strbuf
										.append(NameCleaner
												.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(i, 1)
														.toString().substring(0,
																table.getValueAt(i, 1).toString().indexOf("(")))
														+ " "
														+ table.getValueAt(i, 1).toString().substring(
																table.getValueAt(i, 1).toString().indexOf("("),
																table.getValueAt(i, 1).toString().length()))
												.toUpperCase().trim());
							}
						}
						else {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(table.getValueAt(
										i, 1).toString().substring(0, table.getValueAt(i, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(i, 1).toString().substring(
												table.getValueAt(i, 1).toString().indexOf("("),
												table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner.cleanSpacedNameUpper(table.getValueAt(i, 1).toString()));
							}
						}

						strbuf.append("</td>");
						strbuf.append("<td align=\"right\" width=\"100px\">");

						strbuf.append(truncateScore(table.getValueAt(i, 20).toString()));
						strbuf.append("</td>");
						strbuf.append("</tr>");

					}
				}
			}

			// With exactly four counted rows (a tie within the top three), rows at place 5 are
			// appended. The loop stops after j = 5 because foundresults is not raised inside it.
			if (foundresults == 4) {

				for (int j = 5; j < 9; j++) {

					serachfor = j;
					for (int i = 0; i < table.getRowCount(); i++) {
						if (table.getValueAt(i, 21) != null && !table.getValueAt(i, 21).toString().equals("")) {
							int place = ((Integer) table.getValueAt(i, 21)).intValue();
							if (place == serachfor) {
								strbuf.append("<tr>");
								strbuf.append("<td align=\"center\">");
								strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i, 1).toString(),
										true, fontsizeSM));
								strbuf.append("</td>");
								strbuf.append("<td align=\"left\" width=\"100px\">");
								strbuf.append(place + ".");
								strbuf.append("</td>");
								strbuf.append("<td align=\"left\">");
								if (category.getTeam().equals("t"))
									strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts
											.withoutParenthesis(table.getValueAt(i, 1).toString())));
								else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {

									if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
										strbuf
												.append(NameCleaner
														.cleanSpacedName(Athlete.formatInitialSurname(table.getValueAt(i, 1)
																.toString().substring(0,
																		table.getValueAt(i, 1).toString().indexOf("(")))
																+ " "
																+ table.getValueAt(i, 1).toString().substring(
																		table.getValueAt(i, 1).toString().indexOf("("),
																		table.getValueAt(i, 1).toString().length()))
														.toUpperCase().trim());
									} else {

										strbuf
												.append(NameCleaner
														.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(i, 1)
																.toString().substring(0,
																		table.getValueAt(i, 1).toString().indexOf("(")))
																+ " "
																+ table.getValueAt(i, 1).toString().substring(
																		table.getValueAt(i, 1).toString().indexOf("("),
																		table.getValueAt(i, 1).toString().length()))
														.toUpperCase().trim());
									}
								}
								else {
									if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
										strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(table
												.getValueAt(i, 1).toString()
												.substring(0, table.getValueAt(i, 1).toString().indexOf("(")))
												+ " "
												+ table.getValueAt(i, 1).toString().substring(
														table.getValueAt(i, 1).toString().indexOf("("),
														table.getValueAt(i, 1).toString().length())).toUpperCase()
												.trim());
									} else {
										strbuf.append(NameCleaner.cleanSpacedNameUpper(table.getValueAt(i, 1)
												.toString()));
									}
								}
								strbuf.append("</td>");
								strbuf.append("<td align=\"right\" width=\"100px\">");

								strbuf.append(truncateScore(table.getValueAt(i, 20).toString()));
								strbuf.append("</td>");
								strbuf.append("</tr>");
							}
						}
					}
					if (foundresults < j)
						break;
				}
			}

			// With no ranks at all, the first nine rows are listed in table order, numbered by
			// position, with an empty score cell.
			if (foundresults == 0) {

				for (int i = 0; i < table.getRowCount() && i <= 8; i++) {

					strbuf.append("<tr>");
					strbuf.append("<td align=\"center\">");
					strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i, 1).toString(), true, fontsizeSM));
					strbuf.append("</td>");
					if (category.getCategoryName().indexOf("Medal") > -1) {
						if (i == 0) {
							strbuf.append("<td align=\"center\" width=\"100px\" bgcolor=" + AppConstants.getFirstColor()
									+ ">");
						} else {
							strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
									+ ColorUtils.getHighlightColor() + ">");
						}
					} else {
						strbuf.append("<td align=\"left\" width=\"100px\">");
					}
					strbuf.append((i + 1) + ".");
					strbuf.append("</td>");
					strbuf.append("<td align=\"left\">");
					if (category.getTeam().equals("t"))
						strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table
								.getValueAt(i, 1).toString())));
					else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {

						if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
							strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(table
									.getValueAt(i, 1).toString().substring(0,
											table.getValueAt(i, 1).toString().indexOf("("))) + " "
									+ table.getValueAt(i, 1).toString().substring(
											table.getValueAt(i, 1).toString().indexOf("("),
											table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
						} else {

							strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(
									i, 1).toString().substring(0, table.getValueAt(i, 1).toString().indexOf("(")))
									+ " "
									+ table.getValueAt(i, 1).toString().substring(
											table.getValueAt(i, 1).toString().indexOf("("),
											table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
						}
					}
					else {
						if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
							strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(table.getValueAt(i,
									1).toString().substring(0, table.getValueAt(i, 1).toString().indexOf("(")))
									+ " "
									+ table.getValueAt(i, 1).toString()
											.substring(table.getValueAt(i, 1).toString().indexOf("("),
													table.getValueAt(i, 1).toString().length())).toUpperCase().trim());
						} else {
							strbuf.append(NameCleaner.cleanSpacedNameUpper(table.getValueAt(i, 1).toString()));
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
			// The last argument of openHtmlWindow is true only for an unranked list of more than
			// four rows.
			if (foundresults == 0 && table.getRowCount() > 4) {
				FrameFactory.openHtmlWindow(category, strbuf.toString(), true);
			} else {
				FrameFactory.openHtmlWindow(category, strbuf.toString(), false);

			}
		}

		// Sets an extra score of 0.001 to break a tie by the smallest amount, e.g. 16.1 becomes
		// 16.101. The setValueAt fires a change on column 19, so the listener recomputes and
		// saves. An extra score already above 0 is left for manual entry.
		if (cmd.equals("Advantage")) {
			if (table.getSelectedRow() > -1) {
				float extravalue = getExtraScore(table.getSelectedRow());
				if (extravalue > 0f) {
					new MessageDialog(
							"Extra Score field is not emtpy! Please manually enter the extra score.");
				} else {
					table.setValueAt(new Float("0.001"), table.getSelectedRow(), 19);
				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

	}

	/**
	 * Cuts rather than rounds: "16.199" becomes "16.19", while "9.5" stays unchanged.
	 */
	private String truncateScore(String value) {
		try {
			if (value.length() > 5)
				value = value.substring(0, 5);
		} catch (Exception e) {

		}

		return value;

	}

	/**
	 * A true result from the input check means the title is rejected. Otherwise the category is
	 * copied only if no category has that name yet, so running the same copy twice moves rows into
	 * the same category.
	 */
	private void copyToNewCategory(String title, int actpool) {
		System.out.println("Copy entries to: " + title);
		if (InputValidator.checkSqlQuotedTextReport(title, false, 250)) {
			new MessageDialog(Translator.translate("valid.input.wrong"));
		} else {

			String catnewname = title;
			CategoryInfo catnew = new CategoryInfo();
			if (!CategoryCopier.hasCategoryNamed(catnewname)) {
				CategoryCopier.copyCategorySaved(category, catnew,
						catnewname);
			}

			catnew = CategoryDao3.findByName(catnewname);
			moveToCategory(catnew.getCategoryNumber(), category.getCategoryNumber(), actpool);
		}

	}

	public void exportData() {
		try {
			// Example header: "Kata R1 G2/4 (8) " followed by the tatami label; generated
			// categories use just the name and tatami label.
			String header = category.getCategoryName() + " R1 G" + pool + "/" + poolCount + " (" + rows.size() + ") "
					+ getTatamiLabel();

			if (parentCategoryId > 0) {
				header = category.getCategoryName() + " " + getTatamiLabel();
			}

			Document document = SimpleDataReport.buildFromVector(getReportRows(), columnNames.toArray(),
					header, "");
			SimpleDataReport.saveSimpleDataDocument(document);

			new FormatOptionDialog("simpledata.xml",
					ReportConstants.pointDrawLsDefaultFile,
					2,
					Translator.translate("file.points.beginning") + category.getCategoryName()
							+ "_Pool_" + pool, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exportDataByRank() {
		try {
			String header = category.getCategoryName() + " R1 G" + pool + "/" + poolCount + " (" + rows.size() + ") "
					+ getTatamiLabel();

			if (parentCategoryId > 0) {
				header = category.getCategoryName() + " " + getTatamiLabel();
			}

			Vector<Vector<Object>> formatdata = getReportRows();

			// Sorts by the rank text in column 21; blank ranks parse to 1000000 and go last.
			// Collections.sort is stable, so unranked rows keep their table order.
			Collections.sort(formatdata, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					return compareRows((Vector<Object>) o1, (Vector<Object>) o2);
				}

				// rows without a rank are sorted to the end
				public int compareRows(Vector<Object> v1, Vector<Object> v2) {
					Float val1 = new Float("0");
					Float val2 = new Float("0");
					try {
						val1 = new Float(v1.get(21).toString());
					} catch (NumberFormatException e) {
						val1 = new Float("1000000");
					}
					try {
						val2 = new Float(v2.get(21).toString());
					} catch (NumberFormatException e) {
						val2 = new Float("1000000");
					}
					return val1.compareTo(val2);
				}
			});

			Document document = SimpleDataReport.buildFromVector(formatdata, columnNames.toArray(),
					header, "");
			SimpleDataReport.saveSimpleDataDocument(document);

			new FormatOptionDialog("simpledata.xml",
					ReportConstants.pointDrawLsDefaultFile,
					2,
					Translator.translate("file.points.beginning") + category.getCategoryName()
							+ "_Pool_" + pool, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same document as the exports but only saved, with sorting optional, and no format dialog.
	 */
	public void saveDocument(boolean sortbyrank) {
		try {
			String header = category.getCategoryName() + " R1 G" + pool + "/" + poolCount + " (" + rows.size() + ") "
					+ getTatamiLabel();

			if (parentCategoryId > 0) {
				header = category.getCategoryName() + " " + getTatamiLabel();
			}

			Vector<Vector<Object>> formatdata = getReportRows();

			if (sortbyrank)
				Collections.sort(formatdata, new Comparator() {
					@Override
					public int compare(Object o1, Object o2) {
						return compareRows((Vector<Object>) o1, (Vector<Object>) o2);
					}

					public int compareRows(Vector<Object> v1, Vector<Object> v2) {
						Float val1 = new Float("0");
						Float val2 = new Float("0");
						try {
							val1 = new Float(v1.get(21).toString());
						} catch (NumberFormatException e) {
							val1 = new Float("1000000");
						}
						try {
							val2 = new Float(v2.get(21).toString());
						} catch (NumberFormatException e) {
							val2 = new Float("1000000");
						}
						return val1.compareTo(val2);
					}
				});

			Document document = SimpleDataReport.buildFromVector(formatdata, columnNames.toArray(),
					header, "");
			SimpleDataReport.saveSimpleDataDocument(document);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the report document without saving it; any failure prints the trace and returns null.
	 */
	public Document buildDocument(boolean sortbyrank) {
		try {
			String header = category.getCategoryName() + " R1 G" + pool + "/" + poolCount + " (" + rows.size() + ") "
					+ getTatamiLabel();

			if (parentCategoryId > 0) {
				header = category.getCategoryName() + " " + getTatamiLabel();
			}

			Vector<Vector<Object>> formatdata = getReportRows();

			if (sortbyrank)
				Collections.sort(formatdata, new Comparator() {
					@Override
					public int compare(Object o1, Object o2) {
						return compareRows((Vector<Object>) o1, (Vector<Object>) o2);
					}

					public int compareRows(Vector<Object> v1, Vector<Object> v2) {
						Float val1 = new Float("0");
						Float val2 = new Float("0");
						try {
							val1 = new Float(v1.get(21).toString());
						} catch (NumberFormatException e) {
							val1 = new Float("1000000");
						}
						try {
							val2 = new Float(v2.get(21).toString());
						} catch (NumberFormatException e) {
							val2 = new Float("1000000");
						}
						return val1.compareTo(val2);
					}
				});

			Document document = SimpleDataReport.buildFromVector(formatdata, columnNames.toArray(),
					header, "");

			return document;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Checks for stored team or individual entries of this pool and tells the user to save first
	 * when none exist.
	 */
	public boolean checkSaved() {
		boolean saved = false;
		if (category.getTeam().equals("t")) {
			saved = PointListDb.hasTeamEntry(category.getCategoryNumber(), pool);
		} else {
			saved = PointListDb.hasIndividualEntry(category.getCategoryNumber(), pool);
		}

		if (!saved) {
			new MessageDialog(Translator.translate("draw.table.save.first"));
		}

		return saved;
	}

	/**
	 * Copies the extra score column of the table rows back into the points array.
	 */
	public void syncPointsFromRows() {

		// Allocates an 8-slot row per name when no points were passed in; only slot 7 is filled,
		// the others stay null.
		if (points == null) {
			points = new Float[firstNames.length][8];
		}
		for (int i = 0; i < rows.size(); i++) {
			points[i][7] = (Float) rows.get(i).get(19);
		}
	}

	public boolean isDragMode() {
		return dragMode;
	}

	public void setDragMode(boolean dragmode) {
		this.dragMode = dragmode;
	}

	/**
	 * The extra scores are copied into points first so they move with their competitors; the four
	 * arrays are handed over together and the table is rebuilt from them.
	 */
	public void shuffleEntries() {

		syncPointsFromRows();

		ArrayList<Object[]> items = new ArrayList<Object[]>();
		items.add(firstNames);
		items.add(lastNames);
		items.add(points);
		items.add(otherScores);

		DrawUtils.shuffleColumns(items);
		reloadTable();
		items.clear();
		// Saves with the question flag set, through the inherited savePoolPointsWithQuestion.
		persistState();
	}

	/**
	 * Exchanges both indices in all four arrays, e.g. swapping 0 and 2 moves names, score strings
	 * and all eight point slots, then rebuilds, re-ranks and saves.
	 */
	public void swapEntries(int index1, int index2) {

		syncPointsFromRows();

		String vorhelper = firstNames[index1];
		String nachhelper = lastNames[index1];
		Float[] pointhelper = new Float[8];
		String sothershelper = otherScores[index1];
		for (int i = 0; i < 8; i++) {
			pointhelper[i] = points[index1][i];
		}

		firstNames[index1] = firstNames[index2];
		lastNames[index1] = lastNames[index2];
		otherScores[index1] = otherScores[index2];
		for (int i = 0; i < 8; i++) {
			points[index1][i] = points[index2][i];
		}

		firstNames[index2] = vorhelper;
		lastNames[index2] = nachhelper;
		otherScores[index2] = sothershelper;
		for (int i = 0; i < 8; i++) {
			points[index2][i] = pointhelper[i];
		}

		reloadTable();
		recalculateAllTotals();
		persistState();

	}

	public void persistState() {
		savePoolPointsWithQuestion(category, pool, rows, kataMap, true, parentCategoryId, poolCount, otherScores,
				eventCategory);
	}

	/**
	 * Stores places only when the rules return exactly three numbers: start rank, first result
	 * place and step. With [1, 5, 2], a unique rank 1 is stored as place 5 and a unique rank 2 as
	 * place 7. Tied ranks are skipped without moving the place on. Tie Match categories store
	 * nothing but still send the result action.
	 */
	public void saveResults(boolean showmessage) {
		try {
			int actround = DrawRules.getRoundNumber(category);
			int actpool = DrawRules.findGroupNumber(pool, category.getCategoryName());
			CategoryInfo origcat = null;
			int entries = 0;
			if (parentCategoryId > 0) {
				origcat = CategoryDao3.findByNumber(categoryId);
			} else {
				origcat = category;
			}

			entries = RegistrationQueries.countEntriesForCategory(origcat);

			ArrayList<Integer> resindex = DrawRules.getPlacementsForRound(actpool, actround, entries, category
					.getCategoryName());

			boolean checkresultnonfinal = true;

			String savedresults = Translator.translate("results.saved.list") + "\n";

			if (category.getCategoryName().indexOf("Tie Match") > -1)
				checkresultnonfinal = false;

			if (checkresultnonfinal && resindex.size() == 3) {
				int startrank = resindex.get(0);
				int startresult = resindex.get(1);
				int addtoresult = resindex.get(2);

				for (int i = 0; i < table.getRowCount(); i++) {
					// countRank and indexOfRank clear and change the table selection, so
					// afterwards the selection holds the rows of the last rank counted.
					int countrank = countRank(startrank);
					int indexrank = indexOfRank(startrank);
					// indexOfRank returns 0 when nothing matches, which is why it is used only
					// after countRank has confirmed exactly one row.
					if (countrank == 1) {
						ResultQueries.deletePlaceResult(origcat, startresult);

						String name1 = (String) table.getValueAt(indexrank, 1);
						int place = startresult;
						int realplace = PlaceResolver.resolvePlace(place, 5, 41, 0);
						if (!name1.equals("")) {
							Athlete ath = CompetitorFactory.resolveCompetitor(origcat, name1, true);
							saveAthletePlaceSilently(ath, origcat, place, realplace);
							savedresults += realplace
									+ Translator.translate("general.place") + ": " + name1 + "\n";
						}
						rowCount++;
						startresult += addtoresult;
					}
					startrank++;
				}

			}

			ActionMessages.sendResultAction(origcat);
			if (showmessage)
				new MessageDialog(savedresults);

		} catch (Exception e) {
			e.printStackTrace();
			if (showmessage)
				new MessageDialog(Translator.translate("error.save.data"));
		}
	}

	/**
	 * The target must pass CategoryCopier's same-type and same-name checks and must be a different
	 * category. Selected rows with a rank are moved and seeded there, and the new pool is then
	 * built and saved through a temporary frame.
	 */
	private void moveToCategory(int catid, int catidold, int actpool) {

		MainFrame.getInstance().getLogger().info("Selected category: " + catid);

		CategoryInfo newcat = null;
		newcat = CategoryDao3.findByNumber(catid);
		if (CategoryCopier.sameCategoryType(category, newcat) && CategoryCopier.sameCategoryName(category, newcat)) {

			if ((newcat.getCategoryNumber() != category.getCategoryNumber())) {
				boolean catusedforevent = CategoryCopier.hasCategoryInVersion(newcat);
				// A category not yet used in this event gets a copied evaluation with submode 5
				// and the current draw mode. Otherwise its event settings are loaded, set to round
				// robin 5, inserted and updated.
				if (!catusedforevent) {
					CategoryCopier.copyEvaluationWithDrawSubmode(category, newcat, 5, eventCategory.getDrawMode());
				} else {
					CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getCategoryNumber(), EventData
							.getInstance().getNumber());
					catev.setRoundRobin(5);
					catev.setDrawMode(eventCategory.getDrawMode());
					CategoryDao2.insertCategoryEvent(catev);
					CategoryDao2.updateCategoryEvent(catev);
				}

				int[] selrows = table.getSelectedRows();
				ArrayList<Integer> seeding = new ArrayList<Integer>();
				// Walks the selection backwards. Only rows with a non-empty rank move; rows with
				// rank 0 or less move but get no seed.
				for (int i = selrows.length - 1; i > -1; i--) {
					String name1 = (String) table.getValueAt(selrows[i], 1);
					int place = 0;
					if (table.getValueAt(selrows[i], 21) != null && !table.getValueAt(selrows[i], 21).toString().equals("")) {
						place = ((Integer) table.getValueAt(selrows[i], 21)).intValue();

						if (!name1.equals("")) {

							Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
							RegistrationQueries.moveRegistration(newcat, category, ath, true);
							if (place > 0) {
								int newplace = place + 0;
								// Odd pools add 10 to the seed, e.g. place 2 in pool 1 gives 12
								// and in pool 2 gives 2, so the groups do not collide.
								if (((actpool % 2) == 1))
									newplace += 10;

								if (newcat.getCategoryName().indexOf("Medal Match") > -1) {

									// Medal Match seeds use the total times 100, e.g. 16.25 gives
									// 1625, and a duplicate is not added to the list again.
									newplace = Math.round(((Float) table.getValueAt(selrows[i], 20)).floatValue() * 100);
									if (!seeding.contains(newplace)) {
										seeding.add(newplace);
									}
								} else if (!seeding.contains(newplace)) {
									seeding.add(newplace);
								} else {
									// A taken seed is raised until free, but not beyond the number
									// of selected rows. With seed 1 taken and three rows, place 1
									// becomes 2.
									while (seeding.contains(newplace) && newplace < selrows.length)
										newplace++;
									seeding.add(newplace);
								}

								if (!newcat.getTeam().equals("t")) {
									SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(),
											newcat.getCategoryNumber(), ath.getRegistrationNumber(), newplace);
								} else {
									SeedingQueries.setTeamSeed(EventData.getInstance().getNumber(),
											newcat.getCategoryNumber(), ath.getName(), newplace);
								}

							}
						}
					}

				}

				try {

					String format = DrawOptionFormatter.currentDrawOption();
					String preorder = "";
					String sort = "DESC";
					// Participants of a Medal Match load in ascending order, all others in
					// descending order.
					if (newcat.getCategoryName().indexOf("Medal Match") > -1)
						sort = "ASC";
					CategoryNames nomcat = ParticipantLoader.loadParticipants(newcat, format, false, false, sort, preorder);
					athleteCount = nomcat.getFirstNames().length;
					nomFirstNames = nomcat.getFirstNames();
					nomLastNames = nomcat.getLastNames();
					nomClubs = nomcat.getClubs();
					nomOtherScores = new String[nomClubs.length];

					try {
						for (int i = 0; i < nomLastNames.length; i++) {
							// Each last name gets the club suffix of the current draw option
							// before it is shown in the new frame.
							nomLastNames[i] += DrawOptionFormatter.clubOptionSuffix(format, nomClubs[i]);
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// The temporary frame is given the parent id before saveData, so the save is
					// stored under the generated category, and is then disposed.
					PointsPoolFrame pt = new PointsPoolFrame(newcat, 1, nomFirstNames, nomLastNames, null, 1, true,
							nomOtherScores);
					if (catidold > 0)
						pt.setParentCategoryId(catidold);
					pt.saveData(true);
					pt.disposeWindow();

					// For e-tournaments the user may copy the referee draw from this pool's match
					// id to pool 1 of the new category.
					if (EventData.getInstance().isEtournament() &&
							ConfirmDialog.confirm(
							"Do you want to copy the referee draw to the new category?",
							Translator.translate("general.attention"), this) == 0)
					{
						String matchidold = MatchIdCodec.encodeMatchIdPlain(catidold, pool, 7, 1, 5);
						String matchidnew = MatchIdCodec.encodeMatchIdPlain(newcat.getCategoryNumber(), 1, 7, 1, 5);
						RefereeDao.transferMatches(matchidold, matchidnew, newcat.getCategoryNumber(), 1, 5);

					}

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			} else {
				new MessageDialog(Translator.translate("category.part.action.error.cat.samename"));
			}
		} else {
			new MessageDialog(newcat.getCategoryName() + ": "
					+ Translator.translate("cat.merge.split.error.notsametype"));
		}
	}

	/**
	 * Draws Float cells. Spacer columns are blank, positive subtotals and totals get a green
	 * border, totals are cut to five characters, and the focused cell turns yellow.
	 */
	public class ScoreCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public ScoreCellRenderer() {
			setOpaque(true); // MUST do this for background to show up.
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int rowIndex, int vColIndex) {

			try {
				if (value != null)
					setText(value.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Border b1 = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b1);
			setFont(table.getFont());
			setForeground(table.getForeground());

			setBackground(table.getBackground());

			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}

			try {
				// the spacer columns stay empty
				if (vColIndex == 4 || vColIndex == 6 || vColIndex == 8 || vColIndex == 10 || vColIndex == 12
						|| vColIndex == 14 || vColIndex == 16 || vColIndex == 18) {
					setText("");
					setForeground(table.getForeground());
					setBackground(table.getBackground());

				}

				if (vColIndex == 17 || vColIndex == 18 || vColIndex == 20) {
					if (value != null) {
						if (((Float) value).floatValue() > 0) {
							Border b = new MatteBorder(2, 2, 2, 2, Color.GREEN);
							setBorder(b);
						}
					}
				}

				try {
					if (vColIndex == 20) {
						if (getText().length() > 5)
							setText(getText().substring(0, 5));
					}
				} catch (Exception e) {

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (hasFocus) {
				setBackground(Color.yellow);
				setForeground(Color.black);

				// Records the focused Float value; for other values the field keeps its old value.
				try {
					lastFocusValue = ((Float) value).floatValue();
				} catch (Exception e) {

				}
			}

			return this;
		}

		/**
		 * The empty overrides, like those of Swing's default renderer, skip layout and change
		 * events for a label that is only used to paint cells.
		 */
		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		}

	}

	/**
	 * Draws the rank column and marks leading ranks with a blue border.
	 */
	public class RankCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public RankCellRenderer() {
			setOpaque(true); // MUST do this for background to show up.
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int rowIndex, int vColIndex) {

			try {
				if (value != null)
					setText(value.toString());
				else
					setText("");
			} catch (Exception e) {
				e.printStackTrace();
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
					// The marked range depends on pool size. With exactly four names ranks 1 to 5
					// are marked, with more than four ranks 1 to 4, and with fewer than four ranks
					// 1 to 3.
					int maxindex = 5;
					if (firstNames.length > 4)
						maxindex = 4;
					if (firstNames.length < 4)
						maxindex = 3;

					if (((Integer) value).intValue() > 0 && ((Integer) value).intValue() <= maxindex) {
						Border b2 = new MatteBorder(2, 2, 2, 2, Color.BLUE);
						setBorder(b2);

					}
				}

			} catch (Exception e) {

			}

			return this;
		}

		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		}

	}

	/**
	 * Appends " (*n)" to names found in nameCounts, for non-generated categories only.
	 */
	public class TieCountCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public TieCountCellRenderer() {
			setOpaque(true); // MUST do this for background to show up.
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int rowIndex, int vColIndex) {

			try {
				if (value != null)
					setText(value.toString());
			} catch (Exception e) {
				e.printStackTrace();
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
				if (parentCategoryId == 0
						&& nameCounts.containsKey(DisplayNameUtil.abbreviatedName(category, value.toString(), true))) {
					setText(value.toString()
							+ " (*"
							+ String.valueOf(nameCounts.get(DisplayNameUtil.abbreviatedName(category, value.toString(),
									true))) + ")");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return this;
		}

		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		}

	}

	/**
	 * Appends " #n" to the row number when the match history has a number for this pool and
	 * position rowIndex + 1.
	 */
	public class MatchIdCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public MatchIdCellRenderer() {
			setOpaque(true); // MUST do this for background to show up.
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int rowIndex, int vColIndex) {

			try {
				if (value != null)
					setText(value.toString());
			} catch (Exception e) {
				e.printStackTrace();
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
				if (matchHistory != null) {
					int matchnumber = MatchLookup.findNumberByFieldPos(matchHistory, pool, 7, rowIndex + 1);
					if (matchnumber > 0)
						setText(value.toString() + " #" + matchnumber);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return this;
		}

		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		}

	}

	@Override
	public void createScreenshot() {

	}

	@Override
	public void hideDialog() {
	}

	/**
	 * The text is read as a category id and the selected rows are moved there as pool 1;
	 * non-numeric text only prints a trace.
	 */
	@Override
	public void showError(String data) {
		try {
			int catid = Integer.parseInt(data);
			moveToCategory(catid, category.getCategoryNumber(), 1);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the kata returned by the dialog to the cell stored by chooseKata.
	 */
	@Override
	public void setLabels(String id, String name) {
		setKata(selectedRow, selectedColumn, id, name);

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
	 * Expects "first___last" and appends a row named "first last" with zero scores and no rank.
	 * The points matrix is rebuilt from column 19 of all rows, the table is rebuilt from the
	 * arrays, and the result is saved without a question.
	 */
	@Override
	public void setName(String data) {
		if (data != null && !data.trim().equals("")) {
			try {
				Vector<Object> subvector = new Vector<Object>();
				subvector.add("" + (tableModel.getRowCount() + 1));
				subvector.add(data.replace("___", " "));
				subvector.add("");
				for (int i = 3; i < 21; i++) {
					subvector.add(new Float(0));
				}
				subvector.add(null);
				rows.addElement(subvector);

				firstNames = ArrayUtils.append(firstNames, data.split("___")[0]);
				lastNames = ArrayUtils.append(lastNames, data.split("___")[1]);
				otherScores = ArrayUtils.append(otherScores, "");
				points = new Float[firstNames.length][8];
				for (int i = 0; i < rows.size(); i++) {
					points[i][7] = (Float) rows.get(i).get(19);
				}
				reloadTable();
				savePoolPoints(category, pool, rows, kataMap, false, parentCategoryId, poolCount,
						otherScores, eventCategory);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public JXTable getTable() {
		return table;
	}

	public void setTable(JXTable ta) {
		this.table = ta;
	}

	/**
	 * Unlike closeAndRelease, this does not call closeAll and never iconifies the result window.
	 */
	public void disposeWindow() {
		if (matchPanel != null)
			matchPanel.finishMatch();

		setVisible(false);
		dispose();
		MainFrame.getInstance().getResultWindow().refreshFrames();
	}

	public Vector<Vector<Object>> getRows() {
		return rows;
	}

	public void setRows(Vector<Vector<Object>> rowdata) {
		this.rows = rowdata;
	}

	public String getExportFileName() {
		return Translator.translate("file.points.beginning") + category.getCategoryName()
				+ "_Pool_" + pool;
	}

	/**
	 * Shared close path: closeAll, finish the match panel, dispose, optionally iconify the result
	 * window, then refresh its frame list.
	 */
	private void closeAndRelease() {
		closeAll();
		if (matchPanel != null)
			matchPanel.finishMatch();
		setVisible(false);
		dispose();
		if (autoClose)
			MainFrame.getInstance().getResultWindow().setExtendedState(JFrame.ICONIFIED);
		MainFrame.getInstance().getResultWindow().refreshFrames();
	}

	private void saveSelection() {
		savedSelectedRow = table.getSelectedRow();
		savedSelectedColumn = table.getSelectedColumn();

	}

	private void restoreSelection() {
		if (savedSelectedRow > -1 && savedSelectedColumn > -1)
			table.changeSelection(savedSelectedRow, savedSelectedColumn, false, false);

	}

	/**
	 * Applies a remote score string to the first row whose trimmed name matches. The listener is
	 * detached for the whole run so the cell updates do not each save; it is attached again at the
	 * end.
	 */
	public synchronized void applyScoresByName(String name, String sother) {
		removeTableListener();
		int index = -1;
		try {
			for (int i = 0; i < table.getRowCount(); i++) {
				String name1 = (String) table.getValueAt(i, 1);
				if (name1.trim().equals(name.trim())) {
					try {
						table.setRowSelectionInterval(i, i);
					} catch (Exception e) {

					}
					boolean savescores = false;
					// Existing scores in columns 3 to 6 must be confirmed before they are
					// overwritten; a declined row is skipped and the search continues.
					if (hasScores(i)) {
						int dialogValue = DeleteDataDialog.confirm(
								"Do you want to overwrite the scores for:\n " + name1, Translator
										.translate("general.attention"), this);
						if (dialogValue == JOptionPane.YES_OPTION)
							savescores = true;
					} else
						savescores = true;

					if (savescores) {

						index = i;
						ArrayList<Float> scores = ScorePanel.parseCurlyScores(sother);
						// Needs more than three values: 0 the total, 1 and 2 the subtotals, and 3
						// onward judge columns 3 to 16. recalculateRowTotal then replaces the
						// stored total with subtotals plus extra.
						if (scores.size() > 3) {
							try {
								float scoretotaltec = 0;
								float scoretotalath = 0;
								float scoretotal = 0;

								try {
									scoretotaltec = scores.get(1).floatValue();
									scoretotalath = scores.get(2).floatValue();
									scoretotal = scores.get(0).floatValue();
									rows.get(i).set(17, scoretotaltec);
									rows.get(i).set(18, scoretotalath);
									rows.get(i).set(20, scoretotal);
								} catch (Exception e) {
									e.printStackTrace();
								}
								otherScores[i] = sother;
								int startindex = 3;
								for (int j = 3; j < scores.size() && startindex <= 16; startindex++, j++) {
									float score = scores.get(j).floatValue();
									try {
										rows.get(i).set(startindex, score);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							recalculateRowTotal(i, 3);
							scores.clear();
							// The rebuild in recalculateRowTotal cleared the selection, so the row
							// is selected again before the points display uses it.
							try {
								table.setRowSelectionInterval(i, i);
							} catch (Exception e) {

							}
							actionPerformed(new ActionEvent(new Object(), 1, Translator
									.translate("option.showpointsondraw")));

							if (table.getRowCount() == 2 && i == 1
									&& category.getCategoryName().indexOf("Medal Match") > -1) {
								int akarank = 0;
								int aorank = 0;
								if (table.getValueAt(0, 21) != null && !table.getValueAt(0, 21).toString().equals(""))
									akarank = ((Integer) table.getValueAt(0, 21)).intValue();

								if (table.getValueAt(1, 21) != null && !table.getValueAt(1, 21).toString().equals(""))
									aorank = ((Integer) table.getValueAt(1, 21)).intValue();
								System.out.println("check rank: " + akarank + " " + aorank);

								String nameaka = (String) table.getValueAt(0, 1);
								String nameao = (String) table.getValueAt(1, 1);

							}
						}

						// Sends the point-list action and then the match-finish action, and
						// records the score event in the match report.
						ActionMessages.sendWinnerAction(category, "" + pool, name1, "", i + 1, firstNames.length,
								1, "Point_List_Action", firstNames.length - (i + 1), poolCount, "Final;"
										+ PointsUtils.checkFinalPool(i + 1, firstNames.length, pool, poolCount));

						ActionMessages.sendWinnerAction(category, "" + pool, name1, "", i + 1, firstNames.length,
								1, "Point_List_Action_Match_Finish", firstNames.length - (i + 1), poolCount, "Final;"
										+ PointsUtils.checkFinalPool(i + 1, firstNames.length, pool, poolCount));

						writeMatchReport(new Athlete(), new Athlete(), i, ScoreEventNames.kindTwo);

						break;
					}
				}
			}

			tableModel.fireTableDataChanged();

			saveData(false);

			// the last row of the pool has been scored: store the results
			if (index > -1 && index == table.getRowCount() - 1) {
				saveResults(false);
			}
		} catch (Exception e1) {

			e1.printStackTrace();
		}

		addTableListener();
	}

	/**
	 * Matches the full name or the part before the first '(', e.g. "A B (CLUB)" matches "A B";
	 * every matching row is updated.
	 */
	public void setOtherScoresByName(String name, String sother) {

		for (int i = 0; i < table.getRowCount(); i++) {
			String name1 = (String) table.getValueAt(i, 1);
			String name2 = "" + name1;
			if (name2.indexOf("(") > -1)
				name2 = name2.substring(0, name2.indexOf("("));
			if (name.trim().equals(name1.trim()) || name2.trim().equals(name.trim()))
				otherScores[i] = sother;
		}

	}

	/**
	 * Looks only at columns 3 to 6, so scores entered only from column 7 on do not count.
	 */
	public boolean hasScores(int row) {

		if (((Float) table.getValueAt(row, 3)).floatValue() > 0 || ((Float) table.getValueAt(row, 4)).floatValue() > 0
				|| ((Float) table.getValueAt(row, 5)).floatValue() > 0
				|| ((Float) table.getValueAt(row, 6)).floatValue() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Checks only column 3; an empty table counts as fully scored.
	 */
	public boolean allRowsScored() {

		for (int i = 0; i < table.getRowCount(); i++) {
			if (!(((Float) table.getValueAt(i, 3)).floatValue() > 0))
				return false;
		}
		return true;
	}

	@Override
	public CategoryInfo getPanel() {

		return category;
	}

	// Breaks a tie on the total with the bracketed tie scores; the first differing score decides.
	private int resolveTie(int place, float totalscore, int i, float totalscore_sum, int row) {

		if (otherScores[i] != null && otherScores[i].indexOf("[") > -1 && otherScores[row] != null
				&& otherScores[row].indexOf("[") > -1) {
			ArrayList<Float> scorestiesother = ScorePanel.parseSquareScores(otherScores[i]);
			ArrayList<Float> scoresties = ScorePanel.parseSquareScores(otherScores[row]);
			if (scorestiesother.size() == scoresties.size()) {
				for (int i1 = 0; i1 < scorestiesother.size(); i1++) {

					if (scorestiesother.get(i1).floatValue() > scoresties.get(i1).floatValue()) {
						place++;
						return place;

					} else if (scorestiesother.get(i1).floatValue() < scoresties.get(i1).floatValue()) {
						return place;
					} else if (scorestiesother.get(i1) == scoresties.get(i1))
						continue;
				}
			}
		}

		return place;

	}

	/**
	 * Replaces the selection with all ranked rows at or above the given place; selectPlacesFrom
	 * does the same for places at or below it.
	 */
	public void selectPlacesUpTo(int count) {
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 21) != null && !table.getValueAt(i, 21).toString().equals("")) {
				int place = ((Integer) table.getValueAt(i, 21)).intValue();
				if (place <= count)
					table.addRowSelectionInterval(i, i);
			}
		}
	}

	public void selectPlacesFrom(int count) {
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 21) != null && !table.getValueAt(i, 21).toString().equals("")) {
				int place = ((Integer) table.getValueAt(i, 21)).intValue();
				if (place >= count)
					table.addRowSelectionInterval(i, i);
			}
		}
	}

	public void selectRanks(ArrayList<Integer> ranks) {
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 21) != null && !table.getValueAt(i, 21).toString().equals("")) {
				int place = ((Integer) table.getValueAt(i, 21)).intValue();
				if (ranks.contains(place))
					table.addRowSelectionInterval(i, i);
			}
		}
	}

	/**
	 * Counts the rows holding the rank and leaves exactly those rows selected.
	 */
	public int countRank(int rank) {

		int rankcounter = 0;
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 21) != null && !table.getValueAt(i, 21).toString().equals("")) {
				int place = ((Integer) table.getValueAt(i, 21)).intValue();
				if (place == rank) {
					table.addRowSelectionInterval(i, i);
					rankcounter++;
				}
			}
		}

		return rankcounter;
	}

	public int indexOfRank(int rank) {

		int rankcounter = 0;
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 21) != null && !table.getValueAt(i, 21).toString().equals("")) {
				int place = ((Integer) table.getValueAt(i, 21)).intValue();
				if (place == rank) {
					return i;
				}
			}
		}

		return rankcounter;
	}

	/**
	 * Clears the selection as a side effect; a blank rank or a bad index yields 0.
	 */
	public int getRankAt(int index) {

		int rank = 0;
		try {
			table.clearSelection();
			if (table.getValueAt(index, 21) != null && !table.getValueAt(index, 21).toString().equals("")) {
				rank = ((Integer) table.getValueAt(index, 21)).intValue();
			} else
				rank = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rank;
	}

	/**
	 * Finds the first ranked row, in table order, whose place is shared by another row, selects
	 * every row with that place and stops. Places 1, 2, 2 and 4 select the two rows at place 2.
	 */
	public void selectTiedPlaces() {
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 21) != null && !table.getValueAt(i, 21).toString().equals("")) {
				int place = ((Integer) table.getValueAt(i, 21)).intValue();

				int countplace = 1;
				for (int j = 0; j < table.getRowCount(); j++) {
					if (j != i) {
						if (table.getValueAt(j, 21) != null && !table.getValueAt(j, 21).toString().equals("")) {
							int placenew = ((Integer) table.getValueAt(j, 21)).intValue();
							if (placenew == place) {
								countplace++;
								break;
							}
						}
					}
				}

				if (countplace > 1) {
					for (int j = 0; j < table.getRowCount(); j++) {

						if (table.getValueAt(j, 21) != null && !table.getValueAt(j, 21).toString().equals("")) {
							int placenew = ((Integer) table.getValueAt(j, 21)).intValue();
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

	public int getParentCategoryId() {
		return parentCategoryId;
	}

	public void setParentCategoryId(int catidold) {
		this.parentCategoryId = catidold;
	}

	/**
	 * Clears the event info and fills it for one athlete with no second athlete. Individuals with
	 * competitor numbers shown get the cached number as start number when registered, and
	 * otherwise the registration number. Club and nation are looked up only for registered
	 * athletes; otherwise empty objects supply their names.
	 */
	public void fillEventInfo(Athlete ath1, CategoryInfo cat) {
		MainFrame.getInstance().getKatappMatch().clear();
		MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getCategoryName());

		if (!cat.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true")) {
			if (ath1.getRegistrationNumber() > 0)
				MainFrame.getInstance().getKatappMatch().setStartNumber(
						Integer.parseInt(CompetitorNumberCache.lookupNumber(ath1.getName())));
			else
				MainFrame.getInstance().getKatappMatch().setStartNumber(ath1.getRegistrationNumber());
			MainFrame.getInstance().getKatappMatch().setSecondStartNumber(0);
		} else {
			MainFrame.getInstance().getKatappMatch().setStartNumber(ath1.getRegistrationNumber());
			MainFrame.getInstance().getKatappMatch().setSecondStartNumber(0);
		}

		MainFrame.getInstance().getKatappMatch().setAthleteName(ath1.getName());
		MainFrame.getInstance().getKatappMatch().setSecondAthleteName("");

		Club veraka = new Club();
		Country nataka = new Country();
		if (ath1.getRegistrationNumber() > 0) {

			veraka = ClubQueries.findClubByNumber(ath1.getClubNumber());

			nataka = NationDao.findNationById(veraka.getNationId());
		}

		MainFrame.getInstance().getKatappMatch().setClubName(veraka.getName());
		MainFrame.getInstance().getKatappMatch().setNationCode(nataka.getShortName());

		MainFrame.getInstance().getKatappMatch().setFirstComment("");
		MainFrame.getInstance().getKatappMatch().setSecondComment("");

		MainFrame.getInstance().getKatappMatch().setKataName("-");
		MainFrame.getInstance().getKatappMatch().setSecondKataName("-");
		MainFrame.getInstance().getKatappMatch().setRound(round);
		MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getCategoryName());
	}

	/**
	 * selrow is 1-based. The selection and show-pair run later on the event thread, and any
	 * failure, such as an out-of-range row, is ignored.
	 */
	public void showPairLater(int selrow) {

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					table.setRowSelectionInterval(selrow - 1, selrow - 1);
					actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
				} catch (Exception e1) {

				}
			}
		});

	}

	/**
	 * Like showPairLater, but only loads the competitor into the score panel without opening the
	 * show-fight view.
	 */
	public void selectAndEditLater(int selrow) {

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					table.setRowSelectionInterval(selrow - 1, selrow - 1);

					String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

					matchPanel.reset();
					matchPanel.setName(name1);
					matchPanel.start2();

				} catch (Exception e1) {

				}
			}
		});

	}

	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel) {
	}

	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
	}

	@Override
	public void checkCloseOnWinner() {
		try {
			if (autoClose)
				closeAndRelease();
		} catch (Exception e) {

		}

	}

	/**
	 * kindOne starts a new report with a start event; kindTwo adds a score event and saves the
	 * report in the background. The row's scores are then sent as match result and broadcast. The
	 * second athlete's scores are always 0.
	 */
	public void writeMatchReport(Athlete ath1, Athlete ath2, int index, int mode) {

		DecimalFormat formatter = new DecimalFormat("0.0");

		if (mode == ScoreEventNames.kindOne) {
			matchReport.getHistory().clear();
			matchReport = new MatchData();

			MatchHistoryBean mhb = new MatchHistoryBean();
			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
			mhb.setClock("");
			mhb.setPlayer("");
			mhb.setAction(ScoreEventNames.startEvent);
			mhb.setActionDetail("");
			matchReport.getHistory().add(0, mhb);

		}
		// A missing or unregistered athlete is resolved again from the row's display name.
		if (ath1 == null || ath1.getRegistrationNumber() == 0) {
			String name1 = (String) table.getValueAt(index, 1);
			ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
		}
		String matchid = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryNumber(), pool, 7, index + 1, 5);
		// Temporary frames use the superclass's match identifier instead of the one encoded from
		// category, pool and position.
		if (getTemporary())
			matchid = getMatchIdentifier();
		String result = "";
		String resulttext = "";
		String winner = "";
		String kata1 = (String) table.getValueAt(index, 2);
		if (kata1 == null)
			kata1 = "";
		String kata2 = "";
		String comment = kata1 + "," + kata2;
		String ranka = "";
		try {
			ranka = table.getValueAt(index, 21).toString();
		} catch (Exception e) {

		}
		if (ranka == null)
			ranka = "";

		String rankb = "";

		String periodwinner = "";
		String periodround = "1";
		float totalscore = 0;

		float totalscoresub1 = 0;
		float totalscoresub2 = 0;
		float j1score = 0;
		float j2score = 0;
		float j3score = 0;
		float j4score = 0;
		float j5score = 0;
		float j6score = 0;
		float j7score = 0;
		float j8score = 0;
		float j9score = 0;
		float j10score = 0;
		float j11score = 0;
		float j12score = 0;
		float j13score = 0;
		float j14score = 0;

		// One try covers all reads, so a failure leaves that value and every later one at 0.
		try {
			totalscore = ((Float) rows.get(index).get(20)).floatValue();
			totalscoresub1 = ((Float) rows.get(index).get(17)).floatValue();
			totalscoresub2 = ((Float) rows.get(index).get(18)).floatValue();
			j1score = ((Float) rows.get(index).get(3)).floatValue();
			j2score = ((Float) rows.get(index).get(4)).floatValue();
			j3score = ((Float) rows.get(index).get(5)).floatValue();
			j4score = ((Float) rows.get(index).get(6)).floatValue();
			j5score = ((Float) rows.get(index).get(7)).floatValue();
			j6score = ((Float) rows.get(index).get(8)).floatValue();
			j7score = ((Float) rows.get(index).get(9)).floatValue();
			j8score = ((Float) rows.get(index).get(10)).floatValue();
			j9score = ((Float) rows.get(index).get(11)).floatValue();
			j10score = ((Float) rows.get(index).get(12)).floatValue();
			j11score = ((Float) rows.get(index).get(13)).floatValue();
			j12score = ((Float) rows.get(index).get(14)).floatValue();
			j13score = ((Float) rows.get(index).get(15)).floatValue();
			j14score = ((Float) rows.get(index).get(16)).floatValue();

		} catch (Exception e) {

		}

		float totalscoreao = 0;

		float totalscoresub1ao = 0;
		float totalscoresub2ao = 0;
		float j1scoreao = 0;
		float j2scoreao = 0;
		float j3scoreao = 0;
		float j4scoreao = 0;
		float j5scoreao = 0;
		float j6scoreao = 0;
		float j7scoreao = 0;
		float j8scoreao = 0;
		float j9scoreao = 0;
		float j10scoreao = 0;
		float j11scoreao = 0;
		float j12scoreao = 0;
		float j13scoreao = 0;
		float j14scoreao = 0;

		String sother1 = "";
		if (otherScores[index] != null) {
			sother1 = otherScores[index];
		}
		String sother2 = "";

		if (totalscore > 0) {
			String scorered = "0";
			String scoreblue = "0";

			try {
				// One decimal with commas turned into dots, e.g. a total of 16.24 gives
				// "16.2:0.0".
				scorered = formatter.format(totalscore).replace(",", ".");
				scoreblue = formatter.format(totalscoreao).replace(",", ".");
			} catch (Exception e) {
			}

			result = scorered + ":" + scoreblue;
			resulttext = "";
		}

		MatchResultSender2.setResultFields(matchReport, matchid, result, resulttext, winner, comment, kata1, kata2);
		MatchResultSender2.setResultFields(matchReport, periodwinner, periodround, ath1, ath2, totalscore,
				totalscoresub1, totalscoresub2, j1score, j2score, j3score, j4score, j5score, j6score, j7score, j8score,
				j9score, j10score, j11score, j12score, j13score, j14score, totalscoreao, totalscoresub1ao,
				totalscoresub2ao, j1scoreao, j2scoreao, j3scoreao, j4scoreao, j5scoreao, j6scoreao, j7scoreao, j8scoreao,
				j9scoreao, j10scoreao, j11scoreao, j12scoreao, j13scoreao, j14scoreao, sother1, sother2);

		if (mode == ScoreEventNames.kindTwo) {
			MatchHistoryBean mhb = new MatchHistoryBean();
			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
			mhb.setClock("");
			mhb.setPlayer(ScoreEventNames.sideA);
			mhb.setAction(ScoreEventNames.scoreEvent);
			mhb.setActionDetail(formatter.format(totalscore).replace(",", "."));
			matchReport.getHistory().add(0, mhb);
			MatchXmlStore.saveInBackground(matchReport, false);
		}

		Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
		Country nat1 = NationDao.findNationById(club1.getNationId());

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
		jsdb.setJudge8(formatter.format(j8score).replace(",", "."));
		jsdb.setJudge9(formatter.format(j9score).replace(",", "."));
		jsdb.setJudge10(formatter.format(j10score).replace(",", "."));
		jsdb.setJudge11(formatter.format(j11score).replace(",", "."));
		jsdb.setJudge12(formatter.format(j12score).replace(",", "."));
		jsdb.setJudge13(formatter.format(j13score).replace(",", "."));
		jsdb.setJudge14(formatter.format(j14score).replace(",", "."));

		JudgeScoresdetail.add(jsdb);

		String poolorder = "";
		try {
			poolorder = (index + 1) + "";
		} catch (Exception e) {
		}
		// The broadcast carries judges 1 to 10 joined by ';', the total, the kata, a copy of the
		// history list, the rank, the pool and the position, with status "RUNNING".
		SetBroadcaster.sendMatch(matchid, ath1, ath2,
				club1,
				null, nat1,
				null,
				this.category, 0, 0,
				"", 1, 1,
				formatter.format(j1score).replace(",", ".") + ";" + formatter.format(j2score).replace(",", ".") + ";"
						+ formatter.format(j3score).replace(",", ".") + ";"
						+ formatter.format(j4score).replace(",", ".") + ";"
						+ formatter.format(j5score).replace(",", ".") + ";"
						+ formatter.format(j6score).replace(",", ".") + ";"
						+ formatter.format(j7score).replace(",", ".") + ";"
						+ formatter.format(j8score).replace(",", ".") + ";"
						+ formatter.format(j9score).replace(",", ".") + ";"
						+ formatter.format(j10score).replace(",", "."),
				"", "", 0, 0, "",
				"", formatter.format(totalscore).replace(",", "."), "", kata1, "",

				(ArrayList<MatchHistoryBean>) matchReport.getHistory().clone(),
				JudgeScoresdetail, ranka, rankb, pool + "", poolorder, "", "RUNNING", "");

		MatchResultSender2.sendMatchResult(matchReport, matchid);
	}

}
