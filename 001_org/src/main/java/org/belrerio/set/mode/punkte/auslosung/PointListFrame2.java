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
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.jdom.Document;
import org.belrerio.set.config.DrawModes;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.accreditation2.NominationFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.EntryCheckWriter;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.ManualResultBuilder;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawUtils;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.export.ManualDrawAdd;
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.menu.PoolMenuBarTaolu;
import org.belrerio.set.mode.punkte.auslosung.menu.RoutineDrawPopupMenu;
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
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.server.scoring.ScoringPanel;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.arrays.ArrayUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.frames.FrameFactory;
import org.belrerio.set.utils.time.TimeFormatter;
import org.belrerio.set.validation.InputValidator;

/**
 * Besides ActionListener for menu and button commands, the SetView and ScoreListener overrides
 * near the end let other windows push names, kata choices, category ids, elapsed times and close
 * requests into this frame.
 */
public class PointListFrame2 extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {

	private static final long serialVersionUID = 4200765424933382127L;

	/**
	 * actionPerformed matches this button by event source as well as by its translated command
	 * text.
	 */
	JButton closeButton = new JButton(Translator
			.translate("system.close2"));

	JPanel mainPanel = new JPanel();

	JPanel footerPanel = new JPanel();

	JPanel buttonPanel = new JPanel();

	/** The table component */
	private JXTable table;

	/** Column names */
	private Vector<String> columnNames;

	/**
	 * Row vectors backing the table model; each row holds 13 cells in columnNames order: row
	 * number, name, info text, the values for columns 3 to 9, extra score (10), rounded sum (11)
	 * and place (12, an Integer or null). recalculateRow and computePlaces replace cells 11 and 12
	 * by insert-then-remove, so a row stays at 13 cells.
	 */
	private Vector<Vector<Object>> rowData;

	/**
	 * Built in initTable; its getColumnClass decides which renderer and editor each column gets.
	 */
	private DefaultTableModel tableModel;

	private TableModelListener tableListener; // for adding and removing of the listener

	/**
	 * Taken from firstNames.length by reloadRows and shown in the footer label built by the
	 * constructor.
	 */
	private int playerCount = 0;

	private CategoryInfo category;

	private int poolNumber;

	/**
	 * firstNames, lastNames, otherInfo and points are parallel arrays indexed by table row; the
	 * name cell of row j is firstNames[j] + " " + lastNames[j]. swapRows, shuffleRows, setName and
	 * the delete command keep them aligned with rowData.
	 */
	private String[] firstNames;

	private String[] lastNames;

	/**
	 * Per-row text carried with each competitor; setScoresByName and setScores store the received
	 * score string here, and it is handed to ScoringPanel for tie comparison, HTML output and
	 * loading scores into the detail panel.
	 */
	private String[] otherInfo;

	/**
	 * Per-row copy of the eight model cells from column 3 to column 10, so points[j][0] is Score A
	 * and points[j][7] the extra score. May be null when no scores were passed in;
	 * syncPointsFromTable creates it and refreshes it from rowData.
	 */
	private Float[][] points;

	/**
	 * total, lowScore, highScore and currentScore are scratch values shared by sumRowScores,
	 * recalculateRow and the lowest/highest helpers; each call overwrites them, so they only hold
	 * meaning right after the call that set them.
	 */
	private float total = 0;

	private float lowScore = 0;

	private float highScore = 0;

	private float currentScore = 0;

	/**
	 * Model column of the lowest and highest positive value found by the last
	 * getLowestColumn/getHighestColumn style scan; 0 means no positive value was found.
	 */
	private int lowestColumn = 0;

	private int highestColumn = 0;

	private ArrayList<Float> scoreList = new ArrayList<Float>();

	/**
	 * Per row, the model column ScoreCellRenderer paints red; recalculateRow drops the row's entry
	 * before deciding whether to set it again.
	 */
	private HashMap<Integer, Integer> lowMarkedColumns = new HashMap<Integer, Integer>();

	private HashMap<Integer, Integer> highMarkedColumns = new HashMap<Integer, Integer>();

	/**
	 * Tatami text from the schedule, empty when the lookup fails; getTatamiText adds a translated
	 * label in front.
	 */
	private String tatami = "";

	/**
	 * Two-step row swap: the manualdraw.change command sets dragMode and stores dragSourceRow, and
	 * the next mouse release on the name column takes the selected row as target and swaps when
	 * both rows are valid and different.
	 */
	private boolean dragMode = false;

	private int dragSourceRow = -1;

	private int dragTargetRow = -1;

	private int poolCount;

	/**
	 * Row and column stored by chooseKata so the later setLabels callback knows which row a chosen
	 * kata belongs to; SelectionTracker writes them as well.
	 */
	private int selectedRow;

	private int selectedColumn;

	/**
	 * Kata choices of this pool keyed by athlete name, loaded by loadMatchResults and passed along
	 * with every save.
	 */
	HashMap<String, StyleEntry> matchResults;

	/**
	 * Number of participants loaded for the target category in moveToCategory.
	 */
	int entryCount;

	/**
	 * Participant data of the target category built by moveToCategory for the new frame;
	 * newLastNames get the club suffix from DrawOptionFormatter, and newComments stay empty unless
	 * filled from places in the ITF submodes.
	 */
	private String[] newFirstNames;

	private String[] newLastNames;

	private String[] newOthers;

	private String[] newComments;

	private RoutineDrawPopupMenu routinePopupMenu;

	/**
	 * Constructor flag that decides whether the frame is made visible and added to the result
	 * window.
	 */
	private boolean showTable = true;

	/**
	 * Selection stored by saveSelection before recalculateRow clears it, so restoreSelection can
	 * return to the same cell; -1 means nothing to restore.
	 */
	private int savedRow = -1;

	private int savedColumn = -1;

	/**
	 * Event settings of the category loaded with CategoryDao2; its submode picks between normal
	 * handling and the ITF power-break/special-technique handling, and it is passed to saves and
	 * helper dialogs. Stays null if loading fails.
	 */
	private CompetitionSettings categoryEvent;

	/**
	 * Value of the cell that last had focus, written by ScoreCellRenderer.
	 */
	private float lastScore = 0;

	/**
	 * Id of the category this pool was generated from, or 0 for a regular category. When positive,
	 * titles and detail exports drop the pool numbering and results can be saved into the original
	 * category.
	 */
	private int combinedCatId = 0;

	/**
	 * Category id results are saved into when combinedCatId is set: resolved from the generated
	 * id, falling back to combinedCatId itself; otherwise the category's own id.
	 */
	private int originalCatId = 0;

	/**
	 * Seed numbers keyed by abbreviated competitor name, shown as "(*n)" after names when seeds
	 * are enabled and the category is not combined.
	 */
	private HashMap<String, Integer> tieCounts;

	/**
	 * Entry comments keyed by abbreviated name, loaded once in the constructor and limited by SQL
	 * to those holding the difficulty or routine marker; reloadRows turns them into the DIFF/ROUT
	 * text of column 2.
	 */
	private HashMap<String, String> comments;

	/**
	 * When true, checkCloseOnWinner closes the frame and closeWindow iconifies the result window.
	 */
	public boolean closeOnWinner = false;

	/**
	 * Scheduled matches of the category, loaded only when match numbers are shown; used to append
	 * " #n" to row numbers.
	 */
	private Vector<Match> matches;

	/**
	 * Side scoring panel built in the constructor; it receives the selected competitor and its
	 * score string and is stopped when the frame closes.
	 */
	private ScoringPanel detailPanel;

	private NominationFrame dataSource;

	/**
	 * Event history of the current performance; recordMatch replaces it when a new performance
	 * starts and adds events at index 0, so the newest event comes first.
	 */
	private MatchData matchHistory = new MatchData();

	private DecimalFormat scoreFormat = new DecimalFormat("0.000");

	/**
	 * Builds the frame for one pool. Vorname, NachName and sothers need one entry per competitor,
	 * and points, when not null, a row of at least eight values per competitor; a null points
	 * array starts every score at zero and skips the first recalculation. Failed loads of event
	 * settings, generated id, match list or tatami keep their defaults.
	 */
	public PointListFrame2(CategoryInfo cat, int pool, String[] Vorname,
			String[] NachName, Float[][] points, int countPool,
			boolean showtable, String[] sothers) {

		category = cat;
		poolNumber = pool;
		firstNames = Vorname;
		lastNames = NachName;
		this.points = points;
		this.poolCount = countPool;
		this.showTable = showtable;
		this.otherInfo = sothers;

		// Must run before the title is built, because getTatamiText reads the tatami field.
		loadTatami();

		setTitle(Translator.translate("file.points.beginning") + " "
				+ cat.getCategoryName() + " "
				+ Translator.translate("general.pool") + " " + pool + "/"
				+ countPool + " " + getTatamiText());
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000 by 650 frame on the screen.
		setBounds((screenSize.width - 1000) / 2,
				(screenSize.height - 650) / 2, 1000, 650);

		// Create frame icon
		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// Waits until the icon image has loaded before it is used; an interruption is ignored.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setFrameIcon(new ImageIcon(Translator
				.translate("window.logo.small")));

		setJMenuBar(new PoolMenuBarTaolu(this, Vorname,
				cat, pool));
		try {
			categoryEvent = CategoryDao2
					.loadCategory(cat.getCategoryId());
		} catch (Exception f) {

		}
		try {
			combinedCatId = PointListDb.getGeneratedCatId(cat);
		} catch (Exception e) {

		}
		// For a generated category the title leaves out the pool fraction, and originalCatId falls
		// back to the generated id when no original can be resolved.
		if (combinedCatId > 0) {
			setTitle(Translator.translate("file.points.beginning") + " "
					+ cat.getCategoryName() + " " + getTatamiText());

			originalCatId = PointListDb.resolveGeneratedCatId(combinedCatId, cat
					.getCategoryType());
			if (originalCatId == 0)
				originalCatId = combinedCatId;
		} else {
			originalCatId = cat.getCategoryId();
		}

		try {
			// Match numbers are only loaded when the setting is on; otherwise matches stays null
			// and MatchNumberRenderer is never installed.
			if (AppSettings.getShowMatchNumbers().equals("true")) {
				matches = MatchCallingDb.getMatchesByCategory(cat);
			}
		} catch (Exception jj) {

		}
		tieCounts = SeedingQueries.getSeedsByName(cat);

		// The SQL fragment limits the loaded comments to entries holding the difficulty or routine
		// marker.
		comments = RegistrationQueries.loadCommentsForCategory(cat,
				" and (t.checkcomentry like '%"+IWUFHelper.DIFF_MARKER+"%' OR t.checkcomentry like '%"+IWUFHelper.ROUTINE_MARKER+"%') ");

		closeButton.addActionListener(this);

		// Order matters from here: the table and model must exist before reloadRows fills them,
		// and the model listener is attached only after the first fill, so loading triggers no
		// saves or broadcasts.
		loadMatchResults();

		initColumnNames();

		initTable();

		reloadRows();

		initTableListener();
		initRenderers();
		afterInit();

		// Table fuellen mit Inhalt
		if (points != null) {
			// Sums and places are only computed when scores were passed in; a fresh pool shows
			// zeros and no places.
			recalculateAll();
		}

		add(new JScrollPane(table), BorderLayout.CENTER);

		buttonPanel.add(closeButton);

		footerPanel.setLayout(new GridLayout(2, 1));

		footerPanel.add(new JLabel(playerCount + " "
				+ Translator.translate("main.menu.names")));

		footerPanel.add(buttonPanel);

		add(footerPanel, BorderLayout.SOUTH);

		// routine manual sorting
		routinePopupMenu = new RoutineDrawPopupMenu(this);

		// The side panel gets the category, this frame as callback target and the event settings,
		// and starts with its scores reset.
		detailPanel = new ScoringPanel("", cat, this,
				categoryEvent);
		detailPanel.refreshTable();
		detailPanel.setPreferredSize(new Dimension(400, 500));
		add(new JScrollPane(detailPanel), BorderLayout.EAST);
		detailPanel.resetScores();

		// Window Listener
		addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent event) {
				closeWindow();
			}
		});

		// Only a shown frame is handed to the result window through showWindow.
		if (showtable) {
			setVisible(true);

			// ensure it is active on top
			showWindow();
		} else {
			setVisible(false);

		}
	}

	/**
	 * Adds this frame to the main window's result window, which hosts it.
	 */
	public void showWindow() {

		MainFrame.getInstance().getResultWindow().addFrame(this);

	}

	/**
	 * Returns the translated tatami label plus the tatami text, or an empty string when no tatami
	 * is known.
	 */
	public String getTatamiText() {
		if (!tatami.equals("")) {
			return LabelTranslator.translate("general.tatami") + " "
					+ tatami;
		} else
			return "";
	}

	/**
	 * Any exception leaves tatami unchanged, which is empty at construction.
	 */
	public void loadTatami() {
		try {
			tatami = DTMMain.getTatamiNumberAndTimeFromSchedule(category
					.getCategoryId(), 6, poolNumber);
		} catch (Exception d) {
		}
	}

	/**
	 * Loads the kata entries of this pool for the current event; the pool number is passed as
	 * text.
	 */
	public void loadMatchResults() {

		// load all match results of this pool
		matchResults = PointListDb
				.loadStyleEntries(category,
						EventData.getInstance().getNumber(), ""
								+ poolNumber);

	}

	/**
	 * Set columns widths for printing
	 */
	public void setColumnWidths() {

		TableColumn column = null;
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(450);

		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(3);
		column.setPreferredWidth(200);

		column = table.getColumnModel().getColumn(4);
		column.setPreferredWidth(200);

		column = table.getColumnModel().getColumn(5);
		column.setPreferredWidth(200);

		column = table.getColumnModel().getColumn(6);
		column.setPreferredWidth(200);
	}

	/**
	 * Thirteen headers whose positions fix the model column indexes used everywhere in this class;
	 * columns 8 and 9 have blank headers and their cells are blanked by ScoreCellRenderer.
	 */
	private void initColumnNames() {
		columnNames = new Vector<String>();
		columnNames.add(""); // no
		columnNames.add(Translator.translate("main.menu.names"));
		columnNames.add(""); // info
		columnNames.add("Score A");
		columnNames.add("Score B");
		columnNames.add("Score C");
		columnNames.add("Add./Ded.");
		columnNames.add("Time");
		columnNames.add("");
		columnNames.add("");
		columnNames.add(Translator.translate("point.extra"));
		columnNames.add(Translator.translate("general.sum"));
		columnNames.add(Translator.translate("general.rank"));
	}

	/** Initialization of table */
	public void initTable() {

		table = new JXTable();

		tableModel = new DefaultTableModel(rowData, columnNames) {

			private static final long serialVersionUID = 8061270862010685646L;

			// Column classes choose renderers and editor: Float columns use ScoreCellRenderer and
			// the checked number editor, the Integer place column uses RankCellRenderer.
			Class[] columnClasses = new Class[] { String.class, String.class,
					String.class, Float.class, Float.class, Float.class,
					Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Integer.class };

			// Only the three scores, add./ded., time (7) and the extra score (10) can be edited;
			// sum and place are always computed.
			boolean[] editable = new boolean[] { false, false,
					false, true, true, true, true, true, false, false, true, false, false };

			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			}
		};

		table.setModel(tableModel);

		// show hints for too narrow columns
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			@Override
			public String getToolTipText(MouseEvent e) {
				Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();

				return columnNames.get(realIndex);
			}
		});

		// Columns fill the width instead of scrolling sideways.
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);

		// also suppress the column movement

		table.getTableHeader().setReorderingAllowed(false);

		// With sorting off, view row indexes equal rowData indexes, which every row-based method
		// here relies on.
		table.setSortable(false);

		/** Table Listener for Mouse */
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				// The popup is checked on press as well as on release, because the popup trigger
				// arrives on different events on different platforms.
				if (evt.isPopupTrigger()) {
					Point p = evt.getPoint();
					table.rowAtPoint(p);
					routinePopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}

			@Override
			public void mouseReleased(MouseEvent evt) {

				// On release the row under the mouse is selected first, so popup commands act on
				// that row.
				if (evt.isPopupTrigger()) {
					Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint(p);
					ListSelectionModel model = table.getSelectionModel();
					model.setSelectionInterval(rowNumber, rowNumber);
					routinePopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				} else {
					if (dragMode) {
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						if (evt.getID() == MouseEvent.MOUSE_RELEASED) {
							// Only a release in the name column completes a swap; the drag state
							// is cleared on every non-popup release either way.
							if (table.getSelectedColumn() == 1) {
								dragTargetRow = table.getSelectedRow();
								if (dragSourceRow > -1 && dragTargetRow > -1 && dragSourceRow != dragTargetRow) {
									// swap row information of both rows
									swapRows(dragSourceRow, dragTargetRow);
								}
							}
						}
						dragMode = false;
					}
				}
			}

			@Override
			public void mouseClicked(MouseEvent evt) {

				// show the competitor on double click

				if (evt.getClickCount() == 2) {

					// A double-click in the row number or name column with one row selected opens
					// that competitor by reusing the draw.showpair command.
					if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) < 2) {

						actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));

					}

				}
			}

		});

		JFormattedTextField ftf =
			new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_THREE_DECIMALS) {

				@Override
				public void install(JFormattedTextField ftf) {
					// keep the caret inside the text before installing
					int pos = ftf.getCaretPosition();
					// Example: with text "8.5" and caret 7 the caret moves to 3; a negative
					// position becomes 0.
					ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));

					super.install(ftf);
				}

			});

		// Set table column editor & align horizontally
		table.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
			{
				// set properties of the JFormattedTextField
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				// Numbers are right-aligned while editing.
				ftf.setHorizontalAlignment(JFormattedTextField.TRAILING);
				// The default action listener is removed and Enter is routed through the
				// notify-field-accept action to the delegate, which ends editing through the
				// overridden stopCellEditing and its checks.
				ftf.removeActionListener(delegate);
				ftf.getActionMap().put("notify-field-accept", new AbstractAction() {

					@Override
					public void actionPerformed(ActionEvent e) {
						delegate.actionPerformed(e);
					}
				});
			}

			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
					int row, int column) {
				// Set the border color on component to use when editing
				editorComponent.setBorder(new LineBorder(Color.BLACK));
				super.getTableCellEditorComponent(table, value, isSelected, row, column);
				// Number values are loaded into the formatted field so editing starts from the
				// current value; other values keep what the superclass set.
				if (value instanceof Number) {
					((Number) value).floatValue();
					JFormattedTextField ftf = (JFormattedTextField) editorComponent;
					ftf.setValue(value);
				}
				return editorComponent;
			}

			@Override
			public Object getCellEditorValue() {
				Object value;
				value = ((JFormattedTextField) editorComponent).getValue();
				// Converts whatever Number the formatter produced into a Float to match the column
				// class.
				Float floatvalue = new Float(((Number) value).floatValue());

				return floatvalue;
			}

			@Override
			public boolean stopCellEditing() {
				// All code ends up here except fired action

				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				boolean formatCorrect = true;

				// Comma decimals are accepted by turning them into dots before parsing, so "8,75"
				// becomes "8.75".
				if (ftf.getText().indexOf(',') > -1) {
					ftf.setText(ftf.getText().replace(',', '.'));
				}
				try {
					ftf.commitEdit();
				} catch (ParseException ex) {
					formatCorrect = false;
				}

				if (formatCorrect) {
					// JFormattedTextField.commitEdit does not tell us whether
					// we could parse the full text, so we do that here
					ParsePosition pos = new ParsePosition(0);
					JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
					Format fmt = ((NumberFormatter) formatter).getFormat();
					fmt.parseObject(ftf.getText(), pos);
					// The text counts as valid only if the parse consumed every character; for
					// "8.7x" a parse stopping before the x fails the check.
					formatCorrect = (pos.getIndex() == ftf.getText().length());
				}
				if (!formatCorrect) {
					// Stop messages. Set border to red and RETURN!!
					editorComponent.setBorder(new LineBorder(Color.RED));
					// Returning false keeps the editor open with a red border until valid input is
					// typed or editing is cancelled.
					return false;
				}

				return super.stopCellEditing();
			}
		});

	}

	// SET THE TIME
	private void editTime(int selrow) {
		// Opens the time dialog for the row with its current time from column 7; rows with an
		// empty name are skipped.
		if (table.getSelectedRowCount() > 0) {
			String name1 = (String) table.getValueAt(selrow, 1);
			if (!name1.equals("")) {
				IWUFHelper.editTime(this, name1, otherInfo[selrow], category,
						((Float) table.getValueAt(selrow, 7)).floatValue(),
						selrow, categoryEvent);
			}
		}

	}

	/**
	 * @param name
	 * @param time
	 */
	public void updateTime(String name, float time) {
		// Finds the first row whose trimmed name equals the given name, writes the time straight
		// into rowData, which fires no model event, so no recalculation or broadcast follows, and
		// saves; an unknown name changes nothing.
		for (int i = 0; i < table.getRowCount(); i++) {
			String name1 = (String) table.getValueAt(i, 1);
			if (name1.trim().equals(name.trim())) {

				// set time in table model and save
				rowData.get(i).set(7, time);

				saveAll(false);
				break;
			}
		}
	}

	/**
	 * Keeps the last settled selection in selectedRow and selectedColumn, ignoring events while
	 * the selection is still adjusting.
	 */
	private class SelectionTracker implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent event) {
			if (event.getValueIsAdjusting()) {
				return;
			}

			selectedRow = table.getSelectedRow();
			selectedColumn = table.getSelectedColumn();

		}
	}

	/**
	 * The listener reacts to any model change but decides by the table's current selection: only
	 * when the selected column is an editable score column (3 to 7, or 10) does it recalculate
	 * that row, save, broadcast and publish the ranking. Code that changes the model without a
	 * user edit either clears the selection first or removes the listener.
	 */
	public void initTableListener() {

		tableListener = new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent me) {

				int colnum = table.getSelectedColumn();
				int rownum = table.getSelectedRow();
				if ((colnum > 2 && colnum < 8) || colnum == 10) {

					recalculateRow(rownum, colnum);

					saveAll(false);
					// Reading the selected row again works because recalculateRow restores the
					// selection it cleared.
					String name1 = (String) table.getValueAt(table
							.getSelectedRow(), 1);

					// Announces the performer with its 1-based position, the pool size and the
					// number still to come; row 2 of 8 sends position 3 and 5 remaining.
					ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "",
							table.getSelectedRow() + 1, firstNames.length,
							1, "Point_List_Action_Match_Finish", firstNames.length
									- (table.getSelectedRow() + 1),
							poolCount, "Final;"
									+ PointsUtils.checkFinalPool(table
											.getSelectedRow()
											+ 1,
											firstNames.length, poolNumber,
											poolCount));

					// kindTwo marks a finished score: recordMatch adds a score event and stores
					// the history.
					recordMatch(new Athlete(), new Athlete(), rownum, ScoreEventNames.kindTwo);

					publishRanking(rownum);

				}
			}
		};

		addTableListener();
	}

	public void addTableListener() {
		table.getModel().addTableModelListener(tableListener);
	}

	/**
	 * Pairs with addTableListener; callers remove before bulk model changes and add afterwards, so
	 * intermediate states are neither saved nor broadcast.
	 */
	public void removeTableListener() {
		table.getModel().removeTableModelListener(tableListener);
	}

	/**
	 * Stores the target cell and opens the kata selection; the choice comes back through
	 * setLabels, which calls assignKata with the stored row and column.
	 */
	public void chooseKata(int row, int column) {

		// show kata application

		selectedRow = row;
		selectedColumn = column;

		new ReportLauncher(EventData
				.getInstance()
				.getDesignationAndStartDate(),
				Translator.translate("kata.choose"), this, null,
				Integer.valueOf(0));

	}

	/**
	 * Removes the kata entry of the row's athlete, then syncs points, rebuilds rows, recalculates
	 * and saves so table and stored data both reflect the change.
	 */
	public void removeKata(int row, int column) {

		String name1 = (String) table.getValueAt(row, 1);

		if (!name1.equals("")) {
			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1,
					true);

			matchResults.remove(ath1.getName());

			// to save the data, save all

			syncPointsFromTable();

			reloadRows();

			recalculateAll();

			saveAll(false);
		}

	}

	public void assignKata(int row, int col, String id, String kata) {

		String name1 = (String) table.getValueAt(row, 1);

		if (!name1.equals("")) {
			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1,
					true);

			// The entry is keyed by the resolved athlete name, the same key sendSelectedToPanel
			// reads.
			matchResults.put(ath1.getName(), new StyleEntry(id, kata));

			// When the athlete is the aka fighter of the show-fight window and a kata was chosen,
			// both show-fight windows get the kata as note.
			if (MainFrame.getInstance().getShowFightSmall() != null
					&& ath1.getRegistrationNumber() == MainFrame
							.getInstance().getShowFight().getAkaFighter()
							.getRegistrationNumber()
					&& kata != null && !kata.equals("")) {
				MainFrame.getInstance().getShowFight().updateAkaNote(kata);
				MainFrame.getInstance().getShowFightSmall().updateAkaNote(
						kata);
			}

			// to save the data, save all

			syncPointsFromTable();

			reloadRows();

			recalculateAll();

			saveAll(false);

		}

	}

	/**
	 * Runs again after every setDataVector because renderers set on columns 0 and 1 live on
	 * TableColumn objects that are recreated; the class-based renderers sit on the table itself.
	 */
	public void initRenderers() {

		// SCORES
		table.setDefaultRenderer(Integer.class, new RankCellRenderer());
		table.setDefaultRenderer(Float.class, new ScoreCellRenderer());

		if (AppSettings.getShowSeeds().equals("true")) {

			// The seed renderer goes on the name column only when seeds are enabled and at least
			// one seed exists.
			if (tieCounts.size() > 0) {
				table.getColumnModel().getColumn(1).setCellRenderer(
						new CategoryCellRenderer());
			}
		}

		if (AppSettings.getShowMatchNumbers().equals("true")) {

			if (matches != null) {
				if (matches.size() > 0) {
					table.getColumnModel().getColumn(0).setCellRenderer(
							new MatchNumberRenderer());
				}
			}

		}

	}

	/**
	 * Empty hook called once from the constructor after the renderers are set.
	 */
	public void afterInit() {

	}

	/**
	 * Rebuilds rowData from the parallel arrays: row number, name, info text, the eight points (or
	 * nine zeros when points is null), and a null place. The model listener is detached meanwhile
	 * so the rebuild does not count as an edit. Sums and places are not computed here; callers run
	 * recalculateAll afterwards.
	 */
	public void reloadRows() {
		if (tableListener != null) {
			removeTableListener();
		}

		rowData = new Vector<Vector<Object>>();

		playerCount = firstNames.length;

		for (int j = 0; j < firstNames.length; j++) {
			Vector<Object> subvector = new Vector<Object>();
			subvector.add("" + (j + 1));

			subvector.add(firstNames[j] + " " + lastNames[j]);
			String numberandkatas = "";
			// ADD NUMBER TO VECTOR FOR INDIVIDUAL CATEGORY
			if (AppSettings.getShowCompetitorNumbers().equals("true")) {
				// Competitor numbers are added only for categories whose type is not "t", looked
				// up by the abbreviated name.
				if (!category.getCategoryType().equals("t")) {
					numberandkatas = numberandkatas +
						CompetitorNumberCache
								.lookupNumber(DisplayNameUtil
										.abbreviatedName(
												category,
												firstNames[j]
														+ " "
														+ lastNames[j], true)) + " ";
				}

			}

			// DIFF and ROUT are added when the competitor's comment holds the difficulty or
			// routine marker; a missing or failing comment leaves the info text as it is.
			try {
				if (comments != null)
					if (comments
							.containsKey(DisplayNameUtil
									.abbreviatedName(category,
											firstNames[j] + " "
													+ lastNames[j], true))) {
						// get difficulty value
						try {
							if (comments
									.get(
											DisplayNameUtil
													.abbreviatedName(
															category,
															firstNames[j]
																	+ " "
																	+ lastNames[j], true))
									.indexOf(IWUFHelper.DIFF_MARKER) > -1)

								numberandkatas = numberandkatas + "DIFF ";
						} catch (Exception diff) {

						}

						// get routine value
						try {
							if (comments
									.get(
											DisplayNameUtil
													.abbreviatedName(
															category,
															firstNames[j]
																	+ " "
																	+ lastNames[j], true))
									.indexOf(IWUFHelper.ROUTINE_MARKER) > -1)
								numberandkatas = numberandkatas + "ROUT";
						} catch (Exception rout) {

						}

					}
			} catch (Exception h1) {

			}

			subvector.add(numberandkatas);

			// Eight values fill columns 3 to 10 and a zero sum follows for column 11; a points row
			// shorter than eight logs a stack trace for each missing value.
			if (points != null) {
				// check if additional points are available

				for (int i = 0; i < 8; i++) {

					try {

						subvector.add(points[j][i]);
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
				subvector.add(new Float(0.0));
			} else {
				// empty points

				for (int i = 0; i < 9; i++) {

					subvector.add(new Float(0.0));
				}
			}

			// Column 12, the place, starts empty.
			subvector.add(null);

			rowData.add(subvector);

		}
		// The selection is cleared because the old row indexes need not match the rebuilt rows.
		table.clearSelection();
		tableModel.setDataVector(rowData, columnNames);
		table.repaint();
		initRenderers();

		if (tableListener != null) {
			addTableListener();
		}
		setColumnWidths();

	}

	/**
	 * Returns true, so callers keep every score: recalculateRow subtracts no low or high value and
	 * buildRowHtml prints each score plainly.
	 */
	private boolean shouldCountExtremes() {
		return true;
	}

	/**
	 * Recomputes one row's sum, then the places of all rows. Sum = sumRowScores (columns 3 to 6, 8
	 * and 9) plus the extra score of column 10 when the sum is positive; 8.5 + 8.7 + 8.6 + 0 with
	 * extra 0.01 gives 25.81 after three-place rounding. A row with no positive sum stores only
	 * its extra value.
	 */
	public void recalculateRow(int row, int column) {

		// Old low/high marks of the row are dropped first, before the marks are decided anew.
		if (lowMarkedColumns.containsKey(row))
		{
			lowMarkedColumns.remove(row);
		}
		if (highMarkedColumns.containsKey(row))
		{
			highMarkedColumns.remove(row);
		}

		// overall sum to calculate additional points
		total = sumRowScores(row, true);

		if (shouldCountExtremes()) {

			lowScore = 0;

			highScore = 0;

		} else {
			lowestColumn = getLowestColumn(row);

			highestColumn = getHighestColumn(row);

			try {
				lowScore = (Float) table.getValueAt(row, lowestColumn);

				highScore = (Float) table.getValueAt(row, highestColumn);
			} catch (Exception k) {
				lowScore = 0;
				highScore = 0;
			}
		}

		// With shouldCountExtremes true both values are 0, so these subtractions leave the sum
		// unchanged.
		total = total - lowScore;

		total = total - highScore;

		// get extra score also has to show if no no difficulty, routine,
		// points are stored
		float extra = getExtraScore(row);

		// Only a positive sum gets the extra value added and the low/high marks recorded.
		if (total > 0) {

			if (total > 0) {
				total += extra;

			} else {
				total = extra;
			}

			// color the low and high scores in the row

			if (lowestColumn > 0)
				lowMarkedColumns.put(row, lowestColumn);
			if (highestColumn > 0)
				highMarkedColumns.put(row, highestColumn);

			// round to three decimals

			total = NumberUtils.roundToThreePlaces(total);

			// Inserting at 11 shifts the old sum to 12, which the following remove drops; the row
			// keeps 13 cells and the place stays at 12.
			rowData.get(row).insertElementAt(total, 11);

			// remove the previous total

			rowData.get(row).remove(12);

		} else {
			// only the extra score is stored if there are no values

			rowData.get(row).insertElementAt(extra, 11);

			// remove the previous total

			rowData.get(row).remove(12);

		}

		// update table model
		saveSelection();
		// setDataVector fires a structure change; the selection was saved and cleared first, so
		// the model listener sees no selected score column and does not call recalculateRow again.
		// Renderers and widths are then put back on the new columns.
		table.clearSelection();
		tableModel.setDataVector(rowData, columnNames);
		initRenderers();
		table.repaint();
		setColumnWidths();

		// place vector

		computePlaces();
		restoreSelection();
	}

	/**
	 * Adds the three-place-rounded values of columns 3, 4, 5, 6, 8 and 9, leaving out the time in
	 * column 7 and the extra score in column 10. Non-Float cells count as 0, and add./ded. is
	 * added as stored, so only a negative value lowers the sum. Also overwrites the shared total
	 * and currentScore fields; with log set the values go to the main logger.
	 */
	public float sumRowScores(int row, boolean log) {
		currentScore = 0;
		total = 0;
		String name = (String) table.getValueAt(row, 1);
		String scoresstr = "";

		for (int i = 3; i < 10; i++)
		{

			if (i != 7)
			{

				try {
					currentScore = (Float) table.getValueAt(row, i);
					currentScore = NumberUtils
							.roundToThreePlaces(currentScore);
				} catch (Exception u) {
					currentScore = 0;
				}

				scoresstr = scoresstr + currentScore + " | ";

				total = total + currentScore;
			}
		}

		if (log)
			MainFrame.getInstance().getLogger().info(name + " scores: " + scoresstr);

		return total;
	}

	/**
	 * Reads column 10 rounded to four places; a cell that is not a Float counts as 0.
	 */
	public float getExtraScore(int row) {
		float extrascore = 0;
		try {
			extrascore = (Float) table.getValueAt(row, 10);
			extrascore = NumberUtils.roundToFourPlaces(extrascore);
		} catch (Exception l) {
			extrascore = 0;
		}
		return extrascore;
	}

	/**
	 * Scans columns 3 to 9, including the time and the hidden columns, and returns the model
	 * column of the smallest positive value, the first one winning a tie; 0 when nothing is
	 * positive. Values 8.5, 8.7, 8.5 in columns 3 to 5 give 3. Also sets the shared lowestColumn
	 * and lowScore fields.
	 */
	public int getLowestColumn(int row) {
		currentScore = 0;

		lowestColumn = 0;

		lowScore = 0;

		// round score to three digits before comparison
		for (int i = 3; i < 10; i++) {
			try {
				currentScore = (Float) table.getValueAt(row, i);
				currentScore = NumberUtils
						.roundToThreePlaces(currentScore);
			} catch (Exception k) {
				currentScore = 0;
			}

			// only scores greater than zero are considered

			if (currentScore > 0) {

				// search for low score

				if (lowScore == 0) {
					lowScore = currentScore;

					lowestColumn = i;

				}

				if (currentScore < lowScore) {
					lowScore = currentScore;
					lowestColumn = i;

				}
			}
		}

		return lowestColumn;
	}

	/**
	 * Same scan for the largest positive value; the >= comparison lets a later equal value win, so
	 * 8.5, 8.7, 8.7 in columns 3 to 5 give 5. Sets the shared highestColumn and highScore fields.
	 */
	public int getHighestColumn(int row) {
		currentScore = 0;

		highestColumn = 0;

		highScore = 0;

		// round score to three digits before comparison

		for (int i = 3; i < 10; i++) {

			try {
				currentScore = (Float) table.getValueAt(row, i);

				currentScore = NumberUtils
						.roundToThreePlaces(currentScore);
			} catch (Exception k) {

				currentScore = 0;
			}

			// only scores greater than zero are considered

			if (currentScore > 0) {

				// search for high score

				if (highScore == 0) {
					highScore = currentScore;

					highestColumn = i;

				}

				if (currentScore >= highScore) {
					highScore = currentScore;
					highestColumn = i;

				}

			}

		}
		return highestColumn;

	}

	/**
	 * Same as getLowestColumn but the scan starts at column startfrom instead of 3.
	 */
	public int getLowestColumnFrom(int row, int startfrom) {
		currentScore = 0;

		lowestColumn = 0;

		lowScore = 0;

		// round score to three digits before comparison
		for (int i = startfrom; i < 10; i++) {
			try {
				currentScore = (Float) table.getValueAt(row, i);
				currentScore = NumberUtils
						.roundToThreePlaces(currentScore);
			} catch (Exception k) {
				currentScore = 0;
			}

			// only scores greater than zero are considered

			if (currentScore > 0) {

				// search for low score

				if (lowScore == 0) {
					lowScore = currentScore;

					lowestColumn = i;

				}

				if (currentScore < lowScore) {
					lowScore = currentScore;
					lowestColumn = i;

				}
			}
		}

		return lowestColumn;
	}

	/**
	 * Same as getHighestColumn but the scan starts at column startfrom instead of 3.
	 */
	public int getHighestColumnFrom(int row, int startfrom) {
		currentScore = 0;

		highestColumn = 0;

		highScore = 0;

		// round score to three digits before comparison

		for (int i = startfrom; i < 10; i++) {

			try {
				currentScore = (Float) table.getValueAt(row, i);

				currentScore = NumberUtils
						.roundToThreePlaces(currentScore);
			} catch (Exception k) {

				currentScore = 0;
			}

			// only scores greater than zero are considered

			if (currentScore > 0) {

				// search for high score

				if (highScore == 0) {
					highScore = currentScore;

					highestColumn = i;

				}

				if (currentScore >= highScore) {
					highScore = currentScore;
					highestColumn = i;

				}

			}

		}
		return highestColumn;

	}

	/**
	 * Recalculates each row in order; every call also recomputes all places, so the last pass
	 * leaves places that match every sum.
	 */
	public void recalculateAll() {
		for (int i = 0; i < rowData.size(); i++) {
			recalculateRow(i, 3);
		}

	}

	/**
	 * Writes each row's place into cell 12: rows with a positive sum are ranked by the method
	 * chosen in the settings, all others get null. Insert at 12 then remove at 13 keeps 13 cells.
	 * Sums are read through table.getValueAt, which matches rowData because sorting is off.
	 */
	public void computePlaces() {
		float totalscore = 0;
		for (int i = 0; i < rowData.size(); i++) {
			try {
				totalscore = (Float) table.getValueAt(i, 11);
			} catch (Exception de) {
				de.printStackTrace();
				totalscore = 0;
			}
			if (totalscore > 0) {
				// compare scores
				int place = 0;

				// A getPlaceBySum value of "true" uses computePlaceBySum; any other value uses
				// computePlaceByTie.
				if (AppSettings.getPlaceBySum().equals("true")) {
					// place computation by sum of scores

					place = computePlaceBySum(totalscore, i);

				} else {
					// compute by tie break

					place = computePlaceByTie(totalscore, i);
				}

				try {

					rowData.get(i).insertElementAt(place, 12);

					try {
						// remove value after this one, so that we have only one
						// entry in vector
						rowData.get(i).remove(13);
					} catch (Exception fg1) {
					}

				} catch (Exception k) {
					k.printStackTrace();
				}

			} else {
				rowData.get(i).insertElementAt(null, 12);

				try {
					// remove value after this one, so that we have only one entry
					// in vector

					rowData.get(i).remove(13);
				} catch (Exception fg1) {
				}
			}

		}

	}

	/**
	 * Place = 1 + the number of other scored rows with a higher sum, adjusted by resolveTie for
	 * each equal sum; rows with sum 0 are not counted. Sums 25.8, 26.1, 25.2 give places 2, 1 and
	 * 3.
	 */
	public int computePlaceByTie(float totalscore, int row) {
		int place = 1;

		float totalscore_sum = sumRowScores(row, false);

		float totalscoreother = 0;
		for (int i = 0; i < rowData.size(); i++) {

			if (i != row) {

				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception dh) {
					totalscore = 0;
				}

				if (totalscoreother > 0) {

					// different scores

					if (totalscoreother > totalscore) {
						place++;
					}
					// On an equal sum the judges' detail strings decide through resolveTie.
					if (totalscoreother == totalscore) {
						// resolve the tie by the judging results
						place = resolveTie(place, totalscore, i, totalscore_sum, row);

					}

				}
			}
		}
		return place;
	}

	/**
	 * Counts other scored rows with a lower sum, so here the lowest sum gets place 1: sums 25.8,
	 * 26.1, 25.2 give places 2, 3 and 1. On an equal sum the row whose raw score sum from
	 * sumRowScores is higher moves one place back.
	 */
	public int computePlaceBySum(float totalscore, int row) {
		int place = 1;

		float totalscore_sum = sumRowScores(row, false);

		float totalscoreother = 0;
		for (int i = 0; i < rowData.size(); i++) {

			if (i != row) {

				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception dh) {
					totalscore = 0;
				}

				if (totalscoreother > 0) {

					// different scores

					if (totalscoreother < totalscore) {
						place++;
					}
					if (totalscoreother == totalscore) {
						// compare the sum of results

						float totalscoreother_sum = sumRowScores(i, false);

						if (totalscoreother_sum < totalscore_sum) {
							place++;

						}

					}

				}
			}
		}
		return place;
	}

	/**
	 * Turns each row into strings for the simple report: values are cleaned and upper-cased and
	 * "0" and "0.0" become blank; column 0 gains " #n" from the match schedule, column 1 a seed
	 * marker for non-combined categories, column 7 is shown as a time and columns 4 and 11 get
	 * three decimals. A failing cell gives a blank, so each row keeps its cell count.
	 */
	public Vector<Vector<Object>> getReportRows() {
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j = 0; j < rowData.size(); j++) {

			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < rowData.get(j).size(); i++) {

				try {

					if (rowData.get(j).get(i) != null) {

						String valstr = NameCleaner
								.cleanSpacedNameUpper(rowData.get(j).get(
										i).toString());

						if (i == 0 && matches != null) {
							if (matches.size() > 0) {
								// Uses the same lookup arguments as MatchNumberRenderer, with j +
								// 1 as the 1-based row of this pool.
								int matchnumber = MatchLookup
										.findNumberByFieldPos(matches,
												poolNumber, 7, j + 1);
								if (matchnumber > 0) {
									valstr = valstr + " #"
											+ matchnumber;
								}
							}

						}
						try {
							if (i == 1
									&& AppSettings
											.getShowSeeds()
											.equals("true")) {
								if (tieCounts
										.size() > 0) {
									if (combinedCatId == 0) {
										// mark seeded players

										if (tieCounts
												.containsKey(DisplayNameUtil
														.abbreviatedName(
																category,
																rowData.get(j)
																		.get(i)
																		.toString(), true))) {

											valstr = valstr
													+ " (*"
													+ String
															.valueOf(tieCounts
																	.get(
																			DisplayNameUtil
																					.abbreviatedName(
																							category,
																							rowData.get(j)
																									.get(i)
																									.toString(), true)))
													+ ")";

										}

									}
								}

							}
						} catch (Exception cv) {

						}

						// Zero values print as blanks, so unscored cells and a zero sum stay empty
						// in reports.
						if (!valstr.equals("0")
								&& !valstr.equals("0.0")) {

							if (i == 7
									&& valstr != null
									&& !valstr
											.trim()
											.equals("")) {
								try {
									subvector
											.add(TimeFormatter
													.formatSeconds(Float
															.parseFloat(valstr)));
								} catch (Exception df) {
									subvector
											.add("");
								}

							} else {
								// Column 11 "25.81" becomes "25.810", formatted with the default
								// locale.
								if (i == 4 || i == 11)
								{
									try {
										subvector.add(String.format("%.3f",
												Double.parseDouble(valstr.toString().replace(
														",", "."))));
									} catch (Exception gh) {
										subvector.add(valstr);
									}
								}

								else
								{

									subvector.add(valstr);
								}
							}

						} else {

							subvector.add("");

						}
					} else {
						subvector.add("");
					}

				} catch (Exception de) {
					subvector.add("");
				}
			}
			rowdatareport.add(subvector);
		}

		return rowdatareport;
	}

	/**
	 * Builds three cells per row for the detailed export: row number, name with match number and
	 * seed marker, and an HTML table made by ScoringPanel.renderResultHtml from the row's other
	 * info, place and sum.
	 */
	public Vector<Vector<Object>> getDetailRows() {
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j = 0; j < rowData.size(); j++) {

			Vector<Object> subvector = new Vector<Object>();

			if (rowData.get(j).get(0) != null) {

				String valstr = NameCleaner
						.cleanSpacedNameUpper(rowData.get(j).get(0)
								.toString());

				if (!valstr.equals("0")
						&& !valstr.equals("0.0")) {

					subvector.add(valstr);

				} else {

					subvector.add("");

				}
			} else {
				subvector.add("");
			}
			if (rowData.get(j).get(1) != null) {

				String valstr = NameCleaner
						.cleanSpacedNameUpper(rowData.get(j).get(1)
								.toString());

				if (matches != null) {
					if (matches.size() > 0) {
						int matchnumber = MatchLookup
								.findNumberByFieldPos(matches,
										poolNumber, 7, j + 1);
						if (matchnumber > 0) {
							valstr = valstr + " #"
									+ matchnumber;
						}
					}

				}
				try {
					if (AppSettings
							.getShowSeeds()
							.equals("true")) {
						if (tieCounts
								.size() > 0) {
							if (combinedCatId == 0) {
								// mark seeded players

								if (tieCounts
										.containsKey(DisplayNameUtil
												.abbreviatedName(
														category,
														rowData.get(j)
																.get(1)
																.toString(), true))) {

									valstr = valstr
											+ " (*"
											+ String
													.valueOf(tieCounts
															.get(
																	DisplayNameUtil
																			.abbreviatedName(
																					category,
																					rowData.get(j)
																							.get(1)
																							.toString(), true)))
											+ ")";

								}

							}
						}

					}
				} catch (Exception cv) {
					cv.printStackTrace();
				}

				if (!valstr.equals("0")
						&& !valstr.equals("0.0")) {

					subvector.add(valstr);

				} else {

					subvector.add("");

				}
			} else {
				subvector.add("");
			}
			String totalscore = rowData.get(j).get(11).toString();

			String rank = "";

			if (rowData.get(j).get(12) != null && !rowData.get(j).get(12).toString().equals(""))
			{
				rank = rowData.get(j).get(12).toString();
			}
			subvector.add("<table>" + ScoringPanel.renderResultHtml(otherInfo[j], rank, totalscore, "", "", "", "", false) + "</table>");

			rowdatareport.add(subvector);
		}

		return rowdatareport;
	}

	/**
	 * Saves the whole pool through savePoolPoints with a wait cursor meanwhile; showquestion is
	 * passed on unchanged.
	 */
	public void saveAll(boolean showquestion) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		savePoolPoints(category, poolNumber, rowData, matchResults,
				showquestion, combinedCatId, poolCount, otherInfo, categoryEvent);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/** ACTION LISTENER */
	@Override
	public void actionPerformed(ActionEvent event) {

		final Object source = event.getSource();
		final String cmd = event.getActionCommand();

		// Rebuild closes this frame and lets DrawFactory open a fresh draw of the same pool.
		if (cmd.equals(Translator.translate("system.actualize"))) {
			// close and rebuild the pool draw

			closeWindow();

			DrawFactory.buildPoolDraw(category, ""
					+ poolNumber, DrawOptionFormatter
					.currentDrawOption(), poolCount);

		}

		if (source.equals(closeButton) || cmd.equals(Translator.translate("system.close2"))) {
			closeWindow();
		}
		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			exportSimple();
		}
		if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Rank")) {
			exportByRank();
		}
		if (cmd.equals(Translator.translate(Translator.translate("save.as.print.as") + " - Detailed Scores"))) {
			exportDetails();
		}
		if (cmd.equals(Translator.translate("general.save"))) {

			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			savePoolPoints(category, poolNumber, rowData, matchResults,
					true, combinedCatId, poolCount, otherInfo, categoryEvent);

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		}

		// Shuffling saves the new order inside shuffleRows; sums and places are then recalculated
		// for the new row order.
		if (cmd.equals(Translator.translate("sort.random"))) {
			shuffleRows();
			recalculateAll();

		}

		// A new round needs a selection, because moveToCategory later moves the selected rows.
		if (cmd.equals(Translator.translate("point.list.create.new.category"))) {
			if (table.getSelectedRow() > -1) {
				createNextRound("Final");

			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}

		}

		// Opens the selected competitor in the show-fight window, announces it, starts a new match
		// history and fills the match display and the detail panel with name, numbers and judging
		// options.
		if (cmd.equals(Translator.translate("draw.showpair"))) {
			if (table.getSelectedRow() > -1) {
				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

				if (!name1.equals("")) {

					Athlete ath1 = CompetitorFactory.resolveCompetitor(
							category, name1, false);

					Athlete ath2 = new Athlete();

					openShowFight(ath1,
							ath2, category, this, 0, 0, 0, 0, 0, 0, null);

					ActionMessages.sendWinnerAction(category, ""
							+ poolNumber, name1, "",
							table.getSelectedRow() + 1, firstNames.length,
							1, "Point_List_Action", firstNames.length
									- (table.getSelectedRow() + 1),
							poolCount, "Final;"
									+ PointsUtils.checkFinalPool(table
											.getSelectedRow()
											+ 1,
											firstNames.length, poolNumber,
											poolCount));

					// kindOne starts a fresh history in recordMatch when the pool has more than
					// two rows or the row is the first.
					recordMatch(ath1, ath2, table.getSelectedRow(), ScoreEventNames.kindOne);

					sendPlayerInfo(ath1, category);

					if (category.getCategoryType().equals("t")) {

						MainFrame.getInstance().getKatappMatch()
								.setCompetitionType("TEAM");

					} else {

						MainFrame.getInstance().getKatappMatch()
								.setCompetitionType("INDV");

					}

					MainFrame.getInstance().getKatappMatch().setCategoryName(category.getCategoryName());

					// set data on panel
					detailPanel.resetScores();
					detailPanel.setName(name1);

					detailPanel.refreshTable();

				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}

		}

		if (cmd.equals(Translator.translate("kata.choose"))) {
			if (table.getSelectedRow() > -1) {
				if (table.getValueAt(table.getSelectedRow(), 1) != null
						&& !table.getValueAt(table.getSelectedRow(), 1)
								.equals("")) {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					chooseKata(rownum, colnum);

				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}

		}

		// kata_remove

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

		// Starts the two-step swap; the mouse release handler in initTable finishes it.
		if (cmd.equals(Translator.translate("manualdraw.change"))) {

			if (table.getSelectedRow() > -1) {
				dragMode = true;
				setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));

				// save row for dragging the row
				dragSourceRow = table.getSelectedRow();

			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

		if (cmd.equals(Translator.translate("result.save.simple"))) {

			if (table.getSelectedRow() > -1) {
				saveSelectedResult();
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

		if (cmd.equals(Translator.translate("result.save.simple.all"))) {

			saveAllResults();

		}

		// Reopens the competitor, then sends the stored sum, place and A/B/C/deduction values as
		// two HTML versions that differ in the boolean passed to renderResultHtml, plus the
		// elapsed time when the small show-fight window exists.
		if (cmd.equals(Translator.translate("option.showpointsondraw"))) {
			if (table.getSelectedRow() > -1) {

				if (table.getValueAt(table.getSelectedRow(), 11) != null) {

					actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));

					String totalscore = table.getValueAt(table.getSelectedRow(), 11).toString();

					String rank = "";

					if (table.getValueAt(table.getSelectedRow(), 12) != null &&
							!table.getValueAt(table.getSelectedRow(), 12).toString().equals(""))
					{
						rank = table.getValueAt(table.getSelectedRow(), 12).toString();
					}

					String totala = table.getValueAt(table.getSelectedRow(), 3).toString();
					String totalb = table.getValueAt(table.getSelectedRow(), 4).toString();
					String totalc = table.getValueAt(table.getSelectedRow(), 5).toString();

					String ded = table.getValueAt(table.getSelectedRow(), 6).toString();
					ScoringPanel.sendTotals(totalscore, "0",
							ScoringPanel.renderResultHtml(otherInfo[table.getSelectedRow()], rank, totalscore, totala, totalb, totalc, ded, true), "", -1,
							ScoringPanel.renderResultHtml(otherInfo[table.getSelectedRow()], rank, totalscore, totala, totalb, totalc, ded, false));

					// show time as well
					if (MainFrame.getInstance().getShowFightSmall() != null) {
						ActionMessages.sendTime(category, MainFrame
								.getInstance().getShowFightSmall().formatElapsedTime());
					}

				}

			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}

		}

		if (cmd.equals(Translator.translate("manualdrawadd.title"))) {

			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			savePoolPoints(category, poolNumber, rowData, matchResults,
					false, combinedCatId, poolCount, otherInfo, categoryEvent);

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			new ManualDrawAdd(
					category, this);
		}

		// load_nom_delete
		if (cmd.equals(Translator.translate("load.nom.delete"))) {

			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			savePoolPoints(category, poolNumber, rowData, matchResults,
					false, combinedCatId, poolCount, otherInfo, categoryEvent);

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			// delete from final list, remove also from Table

			if (table.getSelectedRow() > -1)
			{

				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

				if (!name1.equals("")) {
					int confirmresponse = DeleteDataDialog
							.confirm(
									Translator.translate(
											"question.put.cat.together.indiv.delete")
											+ " - "
											+ name1,
									Translator.translate("general.attention"), this);

					if (confirmresponse == 0) {

						// search name in current vector and remove the row

						for (int j = 0; j < rowData.size(); j++) {
							if (rowData.get(j).get(0) != null) {
								// Rows are matched on the exact name text of column 1.
								if (rowData.get(j).get(1).equals(name1))
								{
									rowData.remove(j);
									if (matchResults.containsKey(name1))
									{
										matchResults.remove(name1);
									}
									// Shifts later entries left by one; the last slot keeps its
									// old value, which the shorter rowData no longer reaches.
									System.arraycopy(otherInfo, j + 1, otherInfo, j,
											otherInfo.length - 1 - j);

									setCursor(new Cursor(Cursor.WAIT_CURSOR));
									savePoolPoints(category, poolNumber, rowData, matchResults,
											false, combinedCatId, poolCount, otherInfo, categoryEvent);
									setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
									tableModel.fireTableDataChanged();
									break;
								}

							}

						}

						closeWindow();
						// rebuild category
						DrawFactory.buildPoolDraw(category, "" + poolNumber,
								DrawOptionFormatter
										.currentDrawOption(), poolCount);

					}

				}
			}
		}

		// select tied or medal rows and create a tie match round
		if (cmd.equals("Tie Match")) {

			// Normal submodes select the first group of rows sharing a place; the ITF power-break
			// and special-technique submodes select places 1 to 3 instead.
			if (categoryEvent.getSubmode() != DrawModes.SUBMODE_POINTS_ITF_POWER_BREAK
					&& categoryEvent.getSubmode() != DrawModes.SUBMODE_POINTS_ITF_SPECIAL_TECHNIQUE) {
				selectTiedRows();
			} else {
				selectMedalRows();

			}

			// A new round needs at least two selected rows; the name gets "Tie Match" the first
			// time and "+" for a category already named as a tie match.
			if (table.getSelectedRowCount() > 1) {

				if (category.getCategoryName().indexOf("Tie Match") == -1) {
					createNextRound("Tie Match");
				} else {
					createNextRound("+");
				}
				// saveResults with hastie saves only places above 3, which are the rows
				// selectMedalRows left out of the new round.
				if (categoryEvent.getSubmode() == DrawModes.SUBMODE_POINTS_ITF_POWER_BREAK
						|| categoryEvent.getSubmode() == DrawModes.SUBMODE_POINTS_ITF_SPECIAL_TECHNIQUE)
				{
					saveResults(false, true);
				}

			}

		}

		// foundresults stays 0 here, so the first showRanking branch is taken whenever the pool
		// has more than four rows. The small-screen font size goes to the local window and the
		// monitor size to the broadcast; unparsable settings keep
		// ShowFightWindow.fallbackFontSize.
		if (cmd.equals("Show Ranking")) {
			// open window
			closeAll();
			int foundresults = 0;

			int fontsizeSM = ShowFightWindow.fallbackFontSize;

			int fontsizeAM = ShowFightWindow.fallbackFontSize;

			try {
				fontsizeSM = Integer.parseInt(AppSettings.getFontSizeSmall());
			} catch (NumberFormatException t) {

			}

			try {
				fontsizeAM = Integer.parseInt(AppSettings.getFontSizeMonitor());
			} catch (NumberFormatException i) {

			}
			// if no real results yet -> show categories
			if (foundresults == 0 && table.getRowCount() > 4) {

				FrameFactory.showRanking(category,
						buildRankingHtml(foundresults, -1, fontsizeSM), true);

			} else {
				FrameFactory.showRanking(category,
						buildRankingHtml(foundresults, -1, fontsizeSM), false);
			}

			ActionMessages.sendRanking(category,
					buildRankingHtml(foundresults, -1, fontsizeAM));

		}

		// Adds a fixed 0.01 extra score only while the extra field is empty. Column 10 is selected
		// first so that the model listener, which reads the selected column, recalculates, saves
		// and broadcasts the row.
		if (cmd.equals("Advantage")) {

			if (table.getSelectedRow() > -1)
			{

				float extravalue = getExtraScore(table.getSelectedRow());

				if (extravalue > 0)
				{

					new MessageDialog("Extra Score field is not emtpy! Please manually enter the extra score.");

				} else {

					table.setColumnSelectionInterval(10, 10);
					table.setValueAt(Float.valueOf("0.01"), table.getSelectedRow(), 10);
				}

			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}

		}

		// get saved scores and set on panel
		if (cmd.equals("Restore saved Scores")) {

			// Reopens the selected competitor, loads its stored score string into the detail panel
			// and then asks the panel to save them again.
			actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));

			sendSelectedToPanel();
			// click import
			detailPanel.saveScores();

		}

		// define degree of difficulty

		if (cmd.equals("Define Degree of Difficulty")) {

			// Loads the entry comment holding the difficulty marker and lets the user edit the
			// value; a non-empty result is written as marker, value and "|" in front of the
			// comment with the old marked part removed, saved per team or individual entry, and
			// the table is rebuilt.
			if (table.getSelectedRow() > -1)
			{
				// update for single row the comments

				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

				if (!name1.equals(""))
				{

					Athlete ath1 = CompetitorFactory.resolveCompetitor(
							category, name1, false);

					String comment2 = RegistrationQueries.loadCommentForEntry(ath1.getRegistrationNumber(), category,
							ath1.getRegistrationNumber(),
							" and t.checkcomentry like '%" + IWUFHelper.DIFF_MARKER + "%' ");

					// Concatenation turns a null comment into "null", so the extract and edit
					// helpers always receive a string.
					String diffval = "" + comment2;
					String diffvalstr = "";
					diffvalstr = IWUFHelper.extractDiffMarker(diffval);

					String values = IWUFHelper.editDifficulty(categoryEvent, name1, diffval);

					if (!values.equals("")) {
						// replace in comment

						if (comment2 == null)
							comment2 = "";

						// replace value
						comment2 = IWUFHelper.DIFF_MARKER + values + "|" + comment2.replace(diffvalstr, "");

						// store on participant
						if (!category.getCategoryType().equals("t"))
							EntryCheckWriter.saveComment(category.getCategoryId(), EventData.getInstance().getNumber(),
									ath1.getRegistrationNumber(), comment2, category.getCategoryName());
						else
							EntryCheckWriter.saveComment(ath1.getRegistrationNumber(), EventData
									.getInstance().getNumber(), 0, comment2, category.getCategoryName());

						// CHANGE DISPLAY

						syncPointsFromTable();

						reloadRows();

						recalculateAll();

					}
				}

			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		// define routine

		if (cmd.equals("Define Routine")) {

			// Same flow as the difficulty command, using the routine marker and routine helpers.
			if (table.getSelectedRow() > -1)
			{
				// update for single row the comments

				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

				if (!name1.equals(""))
				{

					Athlete ath1 = CompetitorFactory.resolveCompetitor(
							category, name1, false);

					String comment2 = RegistrationQueries.loadCommentForEntry(ath1.getRegistrationNumber(), category,
							ath1.getRegistrationNumber(),
							" and t.checkcomentry like '%" + IWUFHelper.ROUTINE_MARKER + "%' ");

					String diffval = "" + comment2;
					String diffvalstr = "";
					diffvalstr = IWUFHelper.extractRoutineMarker(diffval);

					String values = IWUFHelper.editRoutine(categoryEvent, name1, diffval);

					if (!values.equals("")) {
						// replace in comment

						if (comment2 == null)
							comment2 = "";

						// replace value
						comment2 = IWUFHelper.ROUTINE_MARKER + values + "|" + comment2.replace(diffvalstr, "");

						// store on participant
						if (!category.getCategoryType().equals("t"))
							EntryCheckWriter.saveComment(category.getCategoryId(), EventData.getInstance().getNumber(),
									ath1.getRegistrationNumber(), comment2, category.getCategoryName());
						else
							EntryCheckWriter.saveComment(ath1.getRegistrationNumber(), EventData
									.getInstance().getNumber(), 0, comment2, category.getCategoryName());

						// CHANGE DISPLAY

						syncPointsFromTable();

						reloadRows();

						recalculateAll();

					}
				}

			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}

		// Time editing needs exactly one selected row.
		if (cmd.equals("Set Time")) {
			if (table.getSelectedRowCount() == 1) {
				editTime(table.getSelectedRow());
			}

		}

	}

	/**
	 * @param title
	 */
	private void createNextRound(String title) {

		JPanel pmain = new JPanel();

		pmain.setLayout(new GridLayout(2, 1));

		JLabel lname = new JLabel("Name of new round:");

		lname.setHorizontalAlignment(JLabel.LEFT);

		JTextField tfname = new JTextField();

		pmain.add(lname);
		pmain.add(tfname);

		tfname.setText(category.getCategoryName() + " "
				+ title);

		Object[] options = { "Ok", "Select from list of categories",
				"Cancel" };

		int n = JOptionPane
				.showOptionDialog(
						null,
						pmain,
						category.getCategoryName() + " " + title,
						JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.PLAIN_MESSAGE, null, // do not use a
															// custom
															// Icon
						options, // the titles of buttons
						options[0]); // default button title

		// n is 0 for Ok, 1 for the list button; Cancel or closing the dialog does nothing.
		if (n == 0) {
			// check category name

			String catnameadd = tfname.getText().trim();

			// MARK AS TIE CATEGORY
			if ((categoryEvent.getSubmode() == DrawModes.SUBMODE_POINTS_ITF_POWER_BREAK
					|| categoryEvent.getSubmode() == DrawModes.SUBMODE_POINTS_ITF_SPECIAL_TECHNIQUE)
					&& catnameadd.indexOf("Tie Match") == -1) {
				catnameadd = catnameadd + " - Tie Match";
			}

			// A true result of checkQuotedTextReport is treated as invalid input; 250 is passed as
			// the length limit.
			if (InputValidator
					.checkQuotedTextReport(catnameadd, false,
							250)) {
				new MessageDialog(
						Translator.translate("valid.input.wrong"));
			} else {

				String catnewname = catnameadd;

				CategoryInfo catnew = new CategoryInfo();

				// An existing category with this name is reused rather than copied again.
				if (!CategoryCopier
						.hasCategoryNamed(catnewname)) {

					// copy category from existing category to new category
					CategoryCopier.copyCategorySaved(category,
							catnew, catnewname);

				}

				// search category
				catnew = CategoryDao3
						.findByName(catnewname);

				// The current category id is passed as the source id, which the new frame stores
				// as its combinedCatId.
				moveToCategory(catnew.getCategoryId(), category.getCategoryId());

			}
		}

		if (n == 1) {

			// select list

			new ReportLauncher(Translator.translate("point.list.create.new.category"),
					Translator.translate("statistics.cats"), this, category.getCategoryName(),
					Integer.valueOf(0));

		}

	}

	/**
	 * Writes the report rows to simpledata.xml and opens the format dialog; pools of more than 25
	 * rows use the long-list stylesheet. Errors are only printed.
	 */
	public void exportSimple() {
		try {

			String header = category.getCategoryName() + " "
					+ Translator.translate("general.pool") + " " + poolNumber
					+ "/" + poolCount + " (" + rowData.size() + ") "
					+ getTatamiText();

			Document document = SimpleDataReport.buildFromVector(
					getReportRows(), columnNames.toArray(), header,
					"");

			SimpleDataReport.saveSimpleDataDocument(document);

			if (rowData.size() > 25)
			{

				new FormatOptionDialog("simpledata.xml",
						ReportConstants.STYLESHEET_LONG_LIST, 2, Translator
								.translate("file.points.beginning")
								+ category.getCategoryName() + "_Pool_" + poolNumber, null);
			} else {
				new FormatOptionDialog("simpledata.xml",
						ReportConstants.STYLESHEET_SHORT_LIST, 2, Translator
								.translate("file.points.beginning")
								+ category.getCategoryName() + "_Pool_" + poolNumber, null);

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Like exportSimple but sorted by the place text in cell 12; blank or non-numeric places sort
	 * as 1000000, after every ranked row, and Collections.sort is stable, so those keep table
	 * order.
	 */
	public void exportByRank() {
		try {

			String header = category.getCategoryName() + " "
					+ Translator.translate("general.pool") + " " + poolNumber
					+ "/" + poolCount + " (" + rowData.size() + ") "
					+ getTatamiText();

			Vector<Vector<Object>> formatdata = getReportRows();

			Collections.sort(formatdata, new Comparator() {

				public int compareRows(Vector<Object> v1, Vector<Object> v2) {

					Float val1 = Float.valueOf("0.0");
					Float val2 = Float.valueOf("0.0");

					try {
						val1 = Float.valueOf(v1.get(12)
								.toString());
					} catch (NumberFormatException h) {
						val1 = Float.valueOf("1000000.0");
					}

					try {
						val2 = Float.valueOf(v2.get(12)
								.toString());

					} catch (NumberFormatException h) {
						val2 = Float.valueOf("1000000.0");
					}

					return val1.compareTo(val2);
				}

				@Override
				public int compare(Object o1, Object o2) {
					return compareRows((Vector<Object>) o1,
							(Vector<Object>) o2);
				}

			});

			Document document = SimpleDataReport.buildFromVector(formatdata,
					columnNames.toArray(), header, "");

			SimpleDataReport.saveSimpleDataDocument(document);
			if (rowData.size() > 25)
			{
				// write document to file and save in proper format
				new FormatOptionDialog("simpledata.xml",
						ReportConstants.STYLESHEET_LONG_LIST, 2, Translator
								.translate("file.points.beginning")
								+ category.getCategoryName() + "_Pool_" + poolNumber, null);

			} else {
				new FormatOptionDialog("simpledata.xml",
						ReportConstants.STYLESHEET_SHORT_LIST, 2, Translator
								.translate("file.points.beginning")
								+ category.getCategoryName() + "_Pool_" + poolNumber, null);

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/*
	 * Export Details
	 */
	public void exportDetails() {
		// For a combined category the header leaves out the pool numbering; the details stylesheet
		// is used.
		try {

			String header = category.getCategoryName() + " "
					+ Translator.translate("general.pool") + " " + poolNumber
					+ "/" + poolCount + " (" + rowData.size() + ") "
					+ getTatamiText();

			if (combinedCatId > 0)
			{

				header = category.getCategoryName() + " " + getTatamiText();

			}

			Document document = SimpleDataReport.buildFromVectorWithHtml(getDetailRows(),
					new String[] { "", Translator.translate("main.menu.names"), "Scores" }, header, "");

			SimpleDataReport.saveSimpleDataDocument(document);

			new FormatOptionDialog("simpledata.xml",
					"pointdraw-iwuf-details.xsl", 2, Translator
							.translate("file.points.beginning")
							+ category.getCategoryName() + "_Pool_" + poolNumber, null);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Writes simpledata.xml, sorted by place when asked, without opening the format dialog.
	 */
	public void exportDocument(boolean sortbyrank) {
		try {

			String header = category.getCategoryName() + " "
					+ Translator.translate("general.pool") + " " + poolNumber
					+ "/" + poolCount + " (" + rowData.size() + ") "
					+ getTatamiText();

			Vector<Vector<Object>> formatdata = getReportRows();

			if (sortbyrank) {
				Collections.sort(formatdata, new Comparator() {

					public int compareRows(Vector<Object> v1, Vector<Object> v2) {

						Float val1 = Float.valueOf("0.0");
						Float val2 = Float.valueOf("0.0");

						try {
							val1 = Float.valueOf(v1.get(12)
									.toString());
						} catch (NumberFormatException h) {
							val1 = Float.valueOf("1000000.0");
						}

						try {
							val2 = Float.valueOf(v2.get(12)
									.toString());

						} catch (NumberFormatException h) {
							val2 = Float.valueOf("1000000.0");
						}

						return val1.compareTo(val2);
					}

					@Override
					public int compare(Object o1, Object o2) {
						return compareRows((Vector<Object>) o1,
								(Vector<Object>) o2);
					}

				});
			}

			Document document = SimpleDataReport.buildFromVector(formatdata,
					columnNames.toArray(), header, "");

			SimpleDataReport.saveSimpleDataDocument(document);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Returns the report document without writing it, or null if building fails.
	 */
	public Document buildDocument(boolean sortbyrank) {
		Document document = null;
		try {

			String header = category.getCategoryName() + " "
					+ Translator.translate("general.pool") + " " + poolNumber
					+ "/" + poolCount + " (" + rowData.size() + ") "
					+ getTatamiText();

			Vector<Vector<Object>> formatdata = getReportRows();

			if (sortbyrank) {
				Collections.sort(formatdata, new Comparator() {

					public int compareRows(Vector<Object> v1, Vector<Object> v2) {

						Float val1 = Float.valueOf("0.0");
						Float val2 = Float.valueOf("0.0");

						try {
							val1 = Float.valueOf(v1.get(12)
									.toString());
						} catch (NumberFormatException h) {
							val1 = Float.valueOf("1000000.0");
						}

						try {
							val2 = Float.valueOf(v2.get(12)
									.toString());

						} catch (NumberFormatException h) {
							val2 = Float.valueOf("1000000.0");
						}

						return val1.compareTo(val2);
					}

					@Override
					public int compare(Object o1, Object o2) {
						return compareRows((Vector<Object>) o1,
								(Vector<Object>) o2);
					}

				});
			}

			document = SimpleDataReport.buildFromVector(formatdata,
					columnNames.toArray(), header, "");

		} catch (Exception e) {
			e.printStackTrace();

		}
		return document;
	}

	/**
	 * Checks the database for stored team or individual pool entries and shows a message when none
	 * exist.
	 */
	public boolean isSaved() {

		boolean saved = false;

		if (category.getCategoryType().equals("t")) {
			saved = PointListDb.hasTeamEntry(category
					.getCategoryId(), poolNumber);
		} else {
			saved = PointListDb.hasIndividualEntry(category
					.getCategoryId(), poolNumber);
		}

		if (!saved)
			new MessageDialog(Translator.translate("draw.table.save.first"));

		return saved;
	}

	/**
	 * Copies cells 3 to 10 of every row into points, creating the array on first use. Must run
	 * before reloadRows, swapRows or shuffleRows so table edits survive the rebuild; points needs
	 * at least rowData.size() rows of eight.
	 */
	public void syncPointsFromTable() {

		if (points == null) {
			points = new Float[firstNames.length][8];
		}

		for (int i = 0; i < rowData.size(); i++) {

			int k = 0;
			for (int j = 3; j < 11; j++) {
				points[i][k] = (Float) rowData.get(i).get(j);
				k++;
			}

		}

	}

	public boolean getDragMode() {
		return dragMode;
	}

	public void setDragMode(boolean dragmode) {
		dragMode = dragmode;
	}

	/**
	 * Syncs points, hands the four parallel arrays to DrawUtils.shuffleColumns as one list,
	 * rebuilds the rows and saves through refreshResults.
	 */
	public void shuffleRows() {

		syncPointsFromTable();

		ArrayList<Object[]> items = new ArrayList<Object[]>();

		items.add(firstNames);
		items.add(lastNames);
		items.add(points);
		items.add(otherInfo);

		DrawUtils.shuffleColumns(items);

		reloadRows();

		items.clear();

		refreshResults();

	}

	/**
	 * @param index1
	 * @param index2
	 */
	public void swapRows(int index1, int index2) {

		syncPointsFromTable();

		String vorhelper = firstNames[index1];
		String nachhelper = lastNames[index1];
		// Values are copied rather than the row arrays, so points[index1] and points[index2] stay
		// distinct arrays.
		Float pointhelper[] = new Float[8];

		String sothershelper = otherInfo[index1];

		for (int i = 0; i < 8; i++) {
			pointhelper[i] = points[index1][i];
		}

		firstNames[index1] = firstNames[index2];
		lastNames[index1] = lastNames[index2];

		otherInfo[index1] = otherInfo[index2];

		for (int i = 0; i < 8; i++) {
			points[index1][i] = points[index2][i];
		}

		firstNames[index2] = vorhelper;
		lastNames[index2] = nachhelper;
		otherInfo[index2] = sothershelper;

		for (int i = 0; i < 8; i++) {
			points[index2][i] = pointhelper[i];
		}

		reloadRows();

		recalculateAll();

		refreshResults();

	}

	/**
	 * Saves the pool through savePoolPointsWithQuestion so the new row order is stored.
	 */
	public void refreshResults() {

		// refresh order of results
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		savePoolPointsWithQuestion(category, poolNumber, rowData,
				matchResults, true, combinedCatId, poolCount, otherInfo, categoryEvent);

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	}

	/**
	 * Saves the place of the selected row only. For a combined category the user picks the
	 * original (first item) or the current category; otherwise the current one is used. A row
	 * without a place shows a message instead.
	 */
	public void saveSelectedResult() {

		try {

			// save results in result entry table.

			CategoryInfo origcat = null;

			if (combinedCatId > 0) {

				// set data in combined cat and original category

				JComboBox<String> cbcats = new JComboBox<String>();

				origcat = CategoryDao3
						.findByNumber(originalCatId);

				cbcats.addItem(origcat.getCategoryName());
				cbcats.addItem(category.getCategoryName());

				JOptionPane.showMessageDialog(null, cbcats, Translator
						.translate("medal.statistic.category.selection"),
						JOptionPane.PLAIN_MESSAGE);

				if (cbcats.getSelectedIndex() > 0)
					origcat = category;

			} else {

				origcat = category;

			}

			String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

			if (table.getValueAt(table.getSelectedRow(), 12) != null
					&& !table.getValueAt(table.getSelectedRow(), 12).toString()
							.equals("")) {

				// The same place is passed twice to saveAthletePlace.
				int place = ((Integer) table.getValueAt(table.getSelectedRow(),
						12)).intValue();

				if (!name1.equals("")) {
					Athlete ath = CompetitorFactory.resolveCompetitor(category,
							name1, true);

					saveAthletePlace(ath, origcat, place, place);

					String savedresults = Translator
							.translate("results.saved.list")
							+ "\n";

					savedresults = savedresults + place
							+ Translator.translate("general.place") + ": "
							+ ath.getName() + "\n";

					new MessageDialog(savedresults);

				}

			} else {

				new MessageDialog(Translator
						.translate("result.save.no.place.yet"));
			}
		} catch (Exception t) {
			t.printStackTrace();

			new MessageDialog(Translator.translate("error.save.data"));

		}

	}

	/**
	 * After confirmation deletes all saved results of the target category, then saves each placed
	 * row silently and shows one summary; each unplaced row shows its own message.
	 */
	public void saveAllResults() {

		try {

			int confirmresponse = DeleteDataDialog
					.confirm(
							Translator.translate("result.auto.question.save"),
							Translator.translate("general.attention"), this);

			if (confirmresponse == 0) {

				// save results in result entry table.

				CategoryInfo origcat = null;

				if (combinedCatId > 0) {

					// set data in combined cat and original category

					JComboBox<String> cbcats = new JComboBox<String>();

					origcat = CategoryDao3
							.findByNumber(originalCatId);

					cbcats.addItem(origcat.getCategoryName());
					cbcats.addItem(category.getCategoryName());

					JOptionPane.showMessageDialog(null, cbcats, Translator
							.translate("medal.statistic.category.selection"),
							JOptionPane.PLAIN_MESSAGE);

					if (cbcats.getSelectedIndex() > 0)
						origcat = category;

				} else {

					origcat = category;

				}

				ResultQueries.deleteResults(origcat);

				String savedresults = Translator
						.translate("results.saved.list")
						+ "\n";

				for (int i1 = 0; i1 < table.getRowCount(); i1++) {

					String name1 = (String) table.getValueAt(i1, 1);

					if (table.getValueAt(i1, 12) != null
							&& !table.getValueAt(i1, 12).toString()
									.equals("")) {

						int place = ((Integer) table.getValueAt(i1, 12))
								.intValue();

						if (!name1.equals("")) {
							Athlete ath = CompetitorFactory.resolveCompetitor(
									category, name1, true);

							saveAthletePlaceSilently(ath, origcat, place, place);

							savedresults = savedresults
									+ place
									+ Translator.translate("general.place")
									+ ": " + ath.getName() + "\n";

						}

					} else {

						new MessageDialog(Translator
								.translate("result.save.no.place.yet")
								+ ": " + name1);
					}
				}

				new MessageDialog(savedresults);

			}

		} catch (Exception t) {
			t.printStackTrace();

			new MessageDialog(Translator.translate("error.save.data"));

		}

	}

	/**
	 * Non-interactive variant: a combined category always saves into the original one. With hastie
	 * only places above 3 are saved and nothing is deleted in bulk; otherwise all results are
	 * deleted first unless the category is combined. Each saved athlete's old result is deleted
	 * first, teams by name and individuals by registration number.
	 */
	public void saveResults(boolean showmessage, boolean hastie) {

		try {

			// save results in result entry table.

			CategoryInfo origcat = null;

			if (combinedCatId > 0) {

				new JComboBox<String>();

				origcat = CategoryDao3
						.findByNumber(originalCatId);

			} else {

				origcat = category;

			}
			int startfrom = 0;
			if (hastie)
			{
				startfrom = 3;
			}

			if (!hastie)
			{
				if (combinedCatId < 1)
				{
					ResultQueries.deleteResults(origcat);
				}
			}

			String savedresults = Translator
					.translate("results.saved.list")
					+ "\n";

			for (int i1 = 0; i1 < table.getRowCount(); i1++) {

				String name1 = (String) table.getValueAt(i1, 1);

				if (table.getValueAt(i1, 12) != null
						&& !table.getValueAt(i1, 12).toString().equals("")) {

					int place = ((Integer) table.getValueAt(i1, 12))
							.intValue();

					if (!name1.equals("") && place > startfrom) {
						Athlete ath = CompetitorFactory.resolveCompetitor(
								category, name1, true);

						if (origcat.getCategoryType().equals("t")) {

							ResultQueries.deleteResult(origcat, ath
									.getName());

						} else {
							ResultQueries.deleteResult(origcat, "" + ath
									.getRegistrationNumber());
						}

						saveAthletePlaceSilently(ath, origcat, place, place);

						savedresults = savedresults
								+ place
								+ Translator.translate("general.place")
								+ ": " + ath.getName() + "\n";

					}

				}
			}
			if (showmessage) {
				new MessageDialog(savedresults);
			}

		} catch (Exception t) {
			t.printStackTrace();

			new MessageDialog(Translator.translate("error.save.data"));

		}

	}

	/**
	 * Moves the selected rows into another category as the next round. The target needs the same
	 * type and name per CategoryCopier and a different id; its event settings are copied or
	 * updated with draw mode 5, plus this submode in the two ITF submodes. Each selected athlete's
	 * registration is moved, its place kept as a seed, and a new frame is opened for the target
	 * and saved.
	 */
	private void moveToCategory(int catid, int catidold) {
		MainFrame.getInstance().getLogger().info("Selected category: " + catid);

		// check if the category is compatible with this category on the basis of
		// name and category type

		CategoryInfo newcat = CategoryDao3
				.findByNumber(catid);

		if (CategoryCopier.sameCategoryType(category, newcat) && CategoryCopier.sameCategoryName(category, newcat)) {

			if (newcat.getCategoryId() != category.getCategoryId()) {

				// copy evaluation, if this is not the case
				boolean catusedforevent = CategoryCopier.hasCategoryInVersion(newcat);

				if (categoryEvent.getSubmode() != DrawModes.SUBMODE_POINTS_ITF_POWER_BREAK &&
						categoryEvent.getSubmode() != DrawModes.SUBMODE_POINTS_ITF_SPECIAL_TECHNIQUE)
				{
					if (catusedforevent == false) {

						CategoryCopier.copyEvaluationWithDrawMode(category, newcat, 5);
					} else {

						CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getCategoryId(), EventData.getInstance().getNumber());

						catev.setDrawMode(5);
						CategoryDao2.updateCategoryEvent(catev);

					}
				} else {

					if (catusedforevent == false) {

						CategoryCopier.copyEvaluationWithDrawSubmode(category, newcat, 5, categoryEvent.getSubmode());

					} else {

						CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getCategoryId(), EventData.getInstance().getNumber());

						catev.setDrawMode(5);

						catev.setSubmode(categoryEvent.getSubmode());

						CategoryDao2.updateCategoryEvent(catev);

						CategoryDao2.updateSubmode(catev);

					}

				}

				// move the athletes into the new category

				int[] selrows = table.getSelectedRows();

				ArrayList<Integer> seeding = new ArrayList<Integer>();

				// Rows are handled from last to first. A place already used as a seed is raised to
				// the next free number while below selrows.length: places 1, 1 and 3, handled as
				// 3, 1, 1, give seeds 3, 1 and 2.
				for (int i1 = selrows.length - 1; i1 > -1; i1--) {
					String name1 = (String) table.getValueAt(selrows[i1], 1);

					int place = 0;

					if (table.getValueAt(selrows[i1], 12) != null
							&& !table.getValueAt(selrows[i1], 12).toString()
									.equals("")) {

						place = ((Integer) table.getValueAt(selrows[i1], 12))
								.intValue();

						if (!name1.equals("")) {
							Athlete ath = CompetitorFactory.resolveCompetitor(
									category, name1, true);

							RegistrationQueries.moveRegistration(newcat, category,
									ath, true);

							if (place > 0) {

								// place should be preserved when moving the
								// competitor to the new category
								int newplace = place + 0;
								// avoid double seeds, resolve double assigned
								// places

								if (!seeding.contains(newplace)) {
									seeding.add(Integer.valueOf(newplace));
								} else {
									while ((seeding.contains(newplace))
											&& newplace < selrows.length) {
										newplace = newplace + 1;

									}
									seeding.add(Integer.valueOf(newplace));

								}

								if (!newcat.getCategoryType().equals("t")) {

									SeedingQueries
											.setIndividualSeed(EventData
													.getInstance()
													.getNumber(), newcat
													.getCategoryId(), ath
													.getRegistrationNumber(),
													newplace);

								} else {
									SeedingQueries.setTeamSeed(
											EventData.getInstance().getNumber(),
											newcat.getCategoryId(), ath.getName(),
											newplace);
								}
							}

						}

					}

				}
				try {

					// load the participants of the new category

					String format = DrawOptionFormatter
							.currentDrawOption();
					String preorder = "";

					// Loads the target category's participants with the current draw option.
					CategoryNames nomcat = ParticipantLoader
							.loadParticipants(newcat, format, false, false,
									"DESC", preorder);

					entryCount = nomcat.getFirstNames().length;

					newFirstNames = nomcat.getFirstNames();
					newLastNames = nomcat.getLastNames();
					newOthers = nomcat.getClubs();

					newComments = new String[this.newOthers.length];

					try {

						for (int i1 = 0; i1 < newLastNames.length; i1++) {

							// The club suffix is appended so the names compare equal with the
							// displayed names of this table.
							newLastNames[i1] = newLastNames[i1]
									+ DrawOptionFormatter.clubOptionSuffix(
											format, newOthers[i1]);

						}
					} catch (Exception dew) {

					}

					for (int i1 = 0; i1 < newComments.length; i1++)
					{
						newComments[i1] = "";

					}

					// In the ITF submodes each new participant found in this table gets a comment
					// carrying its current place.
					if (categoryEvent.getSubmode() == DrawModes.SUBMODE_POINTS_ITF_POWER_BREAK ||
							categoryEvent.getSubmode() == DrawModes.SUBMODE_POINTS_ITF_SPECIAL_TECHNIQUE) {
						try {

							for (int i1 = 0; i1 < newFirstNames.length; i1++)
							{

								for (int j = 0; j < table.getRowCount(); j++)
								{
									String name1 = (String) table.getValueAt(j, 1);

									// A match needs first name, a space and the suffixed last name
									// to equal the name in column 1.
									if (name1.equals(newFirstNames[i1] + " " + newLastNames[i1]))
									{
										// search for placement

										int place = 0;

										if (table.getValueAt(j, 12) != null
												&& !table.getValueAt(j, 12)
														.toString().equals(""))
										{
											place = ((Integer) table.getValueAt(j, 12))
													.intValue();

											newComments[i1] = "[T#|"
													+ place + "]";
											break;

										}
									}

								}

							}

						} catch (Exception refg)
						{

						}

					}

					// Three ways to fill the new frame's points: with the setting on and
					// confirmed, each competitor's sum becomes its extra score (points slot 7,
					// column 10); otherwise normal submodes start without points; the ITF submodes
					// put 1000, 200 and 3 into the extra score for places 1, 2 and 3.
					if (AppSettings.getCopyExtraPoints().equals("true")
							&& DeleteDataDialog
									.confirm(
											Translator.translate("point.extra.copy"),
											Translator.translate("general.attention"),
											this) == 0) {

						// copy the totals into the extra score

						Float pointsfl[][] = new Float[newFirstNames.length][8];

						for (int i1 = 0; i1 < pointsfl.length; i1++) {

							for (int j = 0; j < 8; j++) {
								pointsfl[i1][j] = new Float(0.0);
							}

						}

						try {

							for (int i1 = 0; i1 < newFirstNames.length; i1++) {

								for (int j = 0; j < table.getRowCount(); j++) {
									String name1 = (String) table.getValueAt(j,
											1);

									if (name1.equals(newFirstNames[i1] + " "
											+ newLastNames[i1])) {

										// store total as extra score

										pointsfl[i1][7] = (Float) table
												.getValueAt(j, 11);

										break;

									}

								}

							}

						} catch (Exception dk) {

						}

						// The new frame shows pool 1 of 1, is linked back to the source through
						// setCombinedCatId and is saved with a confirmation question.
						PointListFrame2 pt = new PointListFrame2(newcat,
								1, newFirstNames, newLastNames, pointsfl,
								1, true, newComments);

						if (catidold > 0)
							pt
									.setCombinedCatId(catidold);

						pt.saveAll(true);

						// For e-tournaments, if confirmed, the referee data is copied between two
						// match ids built with the same fixed arguments, changing only category
						// and pool.
						if (EventData.getInstance().isEtournament()
								&& ConfirmDialog
										.confirm(
												"Do you want to copy the referee draw to the new category?",
												Translator
														.translate("general.attention"),
												this) == 0) {
							// copy referee draw to the new category for pool 1

							String matchidold = MatchIdCodec.encodeMatchIdPlain(catidold,
									poolNumber, 7, 1, 5);

							String matchidnew = MatchIdCodec.encodeMatchIdPlain(newcat
									.getCategoryId(),
									1, 7, 1, 5);

							RefereeDao.transferMatches(
									matchidold, matchidnew, newcat.getCategoryId(),
									1, 5);

						}

					} else if (categoryEvent.getSubmode() != DrawModes.SUBMODE_POINTS_ITF_POWER_BREAK
							&& categoryEvent.getSubmode() != DrawModes.SUBMODE_POINTS_ITF_SPECIAL_TECHNIQUE) {

						PointListFrame2 pt = new PointListFrame2(newcat,
								1, newFirstNames, newLastNames, null, 1,
								true, newComments);

						if (catidold > 0)
							pt
									.setCombinedCatId(catidold);

						pt.saveAll(true);

						if (EventData.getInstance().isEtournament()
								&& ConfirmDialog
										.confirm(
												"Do you want to copy the referee draw to the new category?",
												Translator
														.translate("general.attention"),
												this) == 0) {
							// copy referee draw to the new category for pool 1

							String matchidold = MatchIdCodec.encodeMatchIdPlain(catidold,
									poolNumber, 7, 1, 5);

							String matchidnew = MatchIdCodec.encodeMatchIdPlain(newcat
									.getCategoryId(),
									1, 7, 1, 5);

							RefereeDao.transferMatches(
									matchidold, matchidnew, newcat.getCategoryId(),
									1, 5);

						}

					} else {

						Float pointsfl[][] = new Float[newFirstNames.length][8];

						for (int i1 = 0; i1 < pointsfl.length; i1++) {

							for (int j = 0; j < 8; j++) {
								pointsfl[i1][j] = new Float(0.0);
							}

						}

						try {

							// handle medal situation (3 points for third place, etc ...)

							for (int i1 = 0; i1 < newFirstNames.length; i1++) {

								for (int j = 0; j < table.getRowCount(); j++) {
									String name1 = (String) table.getValueAt(j,
											1);

									if (name1.equals(newFirstNames[i1] + " "
											+ newLastNames[i1])) {

										// set medal score as extra score

										int place = 0;

										if (table.getValueAt(j, 12) != null
												&& !table.getValueAt(j, 12)
														.toString().equals("")) {

											place = ((Integer) table.getValueAt(j, 12))
													.intValue();

											// Places above 3 keep an extra score of 0.
											if (place == 1) {
												pointsfl[i1][7] = 1000f;
											}
											if (place == 2) {
												pointsfl[i1][7] = 200f;
											}
											if (place == 3) {
												pointsfl[i1][7] = 3f;
											}

										}

										break;

									}

								}

							}

						} catch (Exception dk) {

						}

						PointListFrame2 pt = new PointListFrame2(newcat,
								1, newFirstNames, newLastNames, pointsfl,
								1, true, newComments);

						if (catidold > 0)
							pt
									.setCombinedCatId(catidold);

						pt.saveAll(true);

						if (EventData.getInstance().isEtournament()
								&& ConfirmDialog
										.confirm(
												"Do you want to copy the referee draw to the new category?",
												Translator
														.translate("general.attention"),
												this) == 0) {
							// copy referee draw to the new category for pool 1

							String matchidold = MatchIdCodec.encodeMatchIdPlain(catidold,
									poolNumber, 7, 1, 5);

							String matchidnew = MatchIdCodec.encodeMatchIdPlain(newcat
									.getCategoryId(),
									1, 7, 1, 5);

							RefereeDao.transferMatches(
									matchidold, matchidnew, newcat.getCategoryId(),
									1, 5);

						}

					}

				} catch (Exception df) {

				}

			} else {

				// The chosen category is the current one.
				new MessageDialog(
						Translator
								.translate("category.part.action.error.cat.samename"));

			}

		} else {

			// Type or name differs from the current category.
			new MessageDialog(newcat.getCategoryName() + ": " +
					Translator
							.translate("cat.merge.split.error.notsametype"));
		}

	}

	/**
	 * Renders every Float column; column indexes equal model indexes because reordering is off.
	 * Columns 4 and 11 show three decimals with commas turned into dots; columns 7 to 9 are
	 * blanked except that a positive time in column 7 is shown formatted; marked cells turn red, a
	 * positive sum gets a green border, and the focused cell turns yellow and its value goes into
	 * lastScore.
	 */
	public class ScoreCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public ScoreCellRenderer() {
			// Set JLabel as opaque so that JLabel background color
			// is used.
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			try {
				if (value != null) {

					try {

						// "25.81" is shown as "25.810"; a value that does not parse keeps its
						// plain text.
						if (vColIndex == 4 || vColIndex == 11)
						{
							setText(String.format("%.3f",
									Double.parseDouble(value.toString().replace(
											",", "."))).replace(",", "."));
						}
						else
						{
							setText(value.toString());
						}
					} catch (Exception h) {
						setText(value.toString());
					}

				}
			} catch (Exception d) {
				d.printStackTrace();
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

				// hide the unused columns
				if (vColIndex > 6 && vColIndex < 10) {
					setText("");
				}

				// Time is shown through TimeFormatter only when positive; a zero time stays blank.
				if (vColIndex == 7 && value != null
						&& !value.toString().trim().equals("")) {
					if ((Float) value > 0)
						setText(TimeFormatter.formatSeconds((Float) value));
				}
				if (lowMarkedColumns.containsKey(rowIndex)) {

					if (lowMarkedColumns.get(rowIndex)
							.intValue() == vColIndex) {

						setBackground(Color.red);

						setForeground(Color.white);
					}

				}
				if (highMarkedColumns.containsKey(rowIndex)) {

					if (highMarkedColumns.get(rowIndex)
							.intValue() == vColIndex) {

						setBackground(Color.red);

						setForeground(Color.white);
					}

				}

				if (vColIndex == 11 && value != null && (Float) value > 0) {

					setBorder(new MatteBorder(2, 2, 2, 2, Color.GREEN));

				}

			} catch (Exception r) {

			}

			if (hasFocus) {
				setBackground(Color.yellow);
				setForeground(Color.black);
				lastScore = (Float) value;
			}

			return this;
		}

		// The following methods override the defaults for performance reasons
		@Override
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
	 * Renders the place column; places 1 to 3 get a blue border and null shows as blank.
	 */
	public class RankCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public RankCellRenderer() {
			// Set JLabel as opaque so that JLabel background color
			// is used.
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			try {
				if (value != null) {

					setText(value.toString());

				} else {
					setText("");
				}
			} catch (Exception d) {
				d.printStackTrace();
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

				// mark the medal places

				if (vColIndex == 12 && value != null
						&& ((Integer) value).intValue() > 0
						&& ((Integer) value).intValue() < 4) {

					setBorder(new MatteBorder(2, 2, 2, 2, Color.BLUE));

				}

			} catch (Exception r) {

			}

			return this;
		}

		// The following methods override the defaults for performance reasons
		@Override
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
	 * Shows the value text, or a blank for null, with table or selection colours.
	 */
	public class TextCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -6811862914448447991L;

		public TextCellRenderer() {
			// Set JLabel as opaque so that JLabel background color
			// is used.
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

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

				try {

					if (value != null) {

						setText(value.toString());

					} else {
						setText("");
					}

				} catch (Exception h) {
					h.printStackTrace();
				}

			} catch (Exception s) {

			}

			return this;
		}

		// The following methods override the defaults for performance reasons
		@Override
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
	 * Installed on the name column when seeds are enabled and present; appends "(*n)" to seeded
	 * names while the category is not combined.
	 */
	public class CategoryCellRenderer extends JLabel implements
			TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public CategoryCellRenderer() {
			// Set JLabel as opaque so that JLabel background color
			// is used.
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			try {
				if (value != null) {

					setText(value.toString());

				}
			} catch (Exception d) {
				d.printStackTrace();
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
				if (combinedCatId == 0) {
					// mark seeded players

					if (tieCounts.containsKey(DisplayNameUtil
							.abbreviatedName(category, value.toString(), true))) {

						setText(value.toString() + " (*"
								+ String.valueOf(tieCounts
										.get(DisplayNameUtil
												.abbreviatedName(category, value.toString(), true)))
								+ ")");

					}

				}

			} catch (Exception ad) {
				ad.printStackTrace();
			}
			return this;
		}

		// The following methods override the defaults for performance reasons
		@Override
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
	 * Installed on column 0 when match numbers are loaded; appends " #n" using the 1-based row for
	 * the lookup.
	 */
	public class MatchNumberRenderer extends JLabel implements
			TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public MatchNumberRenderer() {
			// Set JLabel as opaque so that JLabel background color
			// is used.
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			try {
				if (value != null) {

					setText(value.toString());

				}
			} catch (Exception d) {
				d.printStackTrace();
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
				if (matches != null) {

					int matchnumber = MatchLookup
							.findNumberByFieldPos(matches, poolNumber, 7,
									rowIndex + 1);
					if (matchnumber > 0) {
						setText(value.toString() + " #" + matchnumber);
					}

				}

			} catch (Exception ad) {
				ad.printStackTrace();
			}
			return this;
		}

		// The following methods override the defaults for performance reasons
		@Override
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
	public void hideDialog() {
		// not used
	}

	@Override
	public void createScreenshot() {
		// nothing todo
	}

	/**
	 * Reads data as a category id and moves the selected rows into that category; non-numeric data
	 * only prints a stack trace.
	 */
	@Override
	public void showError(String data) {
		// open the selected category as next round
		try {
			int catid = Integer.parseInt(data);
			moveToCategory(catid, category.getCategoryId());
		} catch (NumberFormatException d) {

			d.printStackTrace();
		}

	}

	/**
	 * Assigns the kata id and name to the row and column stored by chooseKata.
	 */
	@Override
	public void setLabels(String data, String name) {
		assignKata(selectedRow, selectedColumn, data, name);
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
	 * Adds a competitor: data is first name, "___", last name, and the shown name replaces "___"
	 * with a space, so "first___last" appears as "first last". A row with zero scores is appended,
	 * the parallel arrays grow, points is rebuilt from all rows, rows are reloaded and the pool is
	 * saved.
	 */
	@Override
	public void setName(String data) {
		if (data != null && !data.trim().equals("")) {
			// add a new row and reload data in table
			try {

				Vector<Object> subvector = new Vector<Object>();

				subvector.add("" + (tableModel.getRowCount() + 1));

				subvector.add(data.replace("___", " "));
				subvector.add("");

				for (int i = 0; i < 9; i++) {
					subvector.add(new Float(0.0));
				}

				subvector.add(null);

				rowData.addElement(subvector);

				firstNames = ArrayUtils.append(firstNames, data.split("___")[0]);
				lastNames = ArrayUtils.append(lastNames, data.split("___")[1]);
				otherInfo = ArrayUtils.append(otherInfo, "");

				// sync points

				points = new Float[firstNames.length][8];

				for (int i = 0; i < rowData.size(); i++) {

					int k = 0;
					for (int j = 3; j < 11; j++) {

						points[i][k] = (Float) rowData.get(i).get(j);
						k++;
					}

				}

				reloadRows();

				savePoolPoints(category, poolNumber, rowData, matchResults, false,
						combinedCatId, poolCount, otherInfo, categoryEvent);

			} catch (Exception p) {
				p.printStackTrace();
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
	 * Stops the detail panel, hides and disposes the frame and refreshes the result window's frame
	 * list; unlike closeWindow it does not call closeAll, check closeOnWinner or remove the
	 * listener entry.
	 */
	public void closeFrame() {
		if (detailPanel != null) {
			detailPanel.clearAndStop();
		}
		setVisible(false);
		this.dispose();
		MainFrame.getInstance().getResultWindow().refreshFrames();
	}

	public Vector<Vector<Object>> getRowData() {
		return rowData;
	}

	public void setRowData(Vector<Vector<Object>> rowdata) {
		rowData = rowdata;
	}

	public String getFileTitle() {

		return Translator.translate("file.points.beginning")
				+ category.getCategoryName() + "_Pool_"
				+ poolNumber;
	}

	/**
	 * Full close used by the close button, the frame closing event and several commands.
	 */
	public void closeWindow() {
		closeAll();
		if (detailPanel != null) {
			detailPanel.clearAndStop();
		}
		setVisible(false);
		dispose();

		if (closeOnWinner) {
			// minimize the result window

			MainFrame.getInstance().getResultWindow().setExtendedState(
					JFrame.ICONIFIED);
		}

		MainFrame.getInstance().getResultWindow().refreshFrames();

		// remove the pool flag ..
		MainFrame.getInstance().getListeners().remove(Integer.valueOf(39));

	}

	/**
	 * Called by recalculateRow before it clears the selection.
	 */
	private void saveSelection() {
		savedRow = table.getSelectedRow();
		savedColumn = table.getSelectedColumn();
	}

	private void restoreSelection() {
		// Only a complete cell position is restored.
		if (savedRow > -1 && savedColumn > -1) {
			table.changeSelection(savedRow, savedColumn, false, false);
		}
	}

	/**
	 * @param name
	 * @param sother
	 */
	public synchronized void setScoresByName(String name, String sother) {

		removeTableListener();
		int index = -1;

		try {
			for (int i1 = 0; i1 < table.getRowCount(); i1++) {
				String name1 = (String) table.getValueAt(i1, 1);

				// search for name and replace in existing range
				if (name1.trim().equals(name.trim())) {

					try {
						table.setRowSelectionInterval(i1, i1);
					} catch (Exception gfd) {
					}

					boolean savescores = false;

					// check if there are scores and ask whether to overwrite

					if (hasScores(i1)) {
						if (DeleteDataDialog.confirm(
								"Do you want to overwrite the scores for:\n "
										+ name1, Translator
										.translate("general.attention"), this) == 0) {
							savescores = true;
						}

					} else {
						savescores = true;
					}

					if (savescores) {

						// extract score from string

						float scoretotalC = 0;

						float scoretotalB = 0;

						index = i1;

						ArrayList<Float> scores = ScoringPanel
								.parseBraceFloats(sother);

						// All five values must be present: with only three, reading index 3 throws
						// before any cell is written, so only otherInfo and the time change.
						if (scores.size() > 2) {
							try {
								float scoretotalA = 0;

								float scoretotalRI = 0;

								float scoretotalHJ = 0;

								try {
									scoretotalA = scores.get(0);
									scoretotalB = scores.get(1);

									scoretotalC = scores.get(2);
									scoretotalRI = scores.get(3);
									scoretotalHJ = scores.get(4);

									rowData.get(i1).set(3, scoretotalA);
									rowData.get(i1).set(4, scoretotalB);
									rowData.get(i1).set(5, scoretotalC);
									rowData.get(i1).set(6, scoretotalHJ);
								} catch (Exception cvh) {
									cvh.printStackTrace();
								}
							} catch (Exception dfg) {
								dfg.printStackTrace();
							}
							// other info

							otherInfo[i1] = sother;

							try {
								String time = ScoringPanel.extractStoppedTime(sother);

								System.out.println("Time: " + time);

								if (!time.equals(""))
								{

									// "1:23.4" gives minutes 1 and seconds 23, stored as 83; the
									// fraction after the dot is dropped, and a time without a dot
									// stores nothing.
									float minutes = Float.parseFloat(time.substring(0, time.indexOf(":")));
									float seconds = Float.parseFloat(time.substring(time.indexOf(":") + 1, time.indexOf(".")));
									seconds = seconds + (minutes * 60);
									// set value on table

									rowData.get(i1).set(7, seconds);

								}
							} catch (Exception ho) {

								// no time stored
							}

							// The listener is detached here, so the row is recalculated directly.
							recalculateRow(i1, 3);
							scores.clear();

							try {
								table.setRowSelectionInterval(i1, i1);
							} catch (Exception ft) {
							}

							// Sends the new sum, place and scores to the displays through the
							// showpointsondraw command.
							actionPerformed(new ActionEvent(new Object(), 1,
									Translator.translate("option.showpointsondraw")));

						}

						// Sent whenever the overwrite went ahead, whether or not enough values
						// were parsed.
						ActionMessages.sendWinnerAction(category, ""
								+ poolNumber, name1, "", i1 + 1,
								firstNames.length, 1, "Point_List_Action",
								firstNames.length - (i1 + 1), poolCount,
								"Final;"
										+ PointsUtils.checkFinalPool(i1 + 1,
												firstNames.length, poolNumber, poolCount));

						ActionMessages.sendWinnerAction(category, ""
								+ poolNumber, name1, "", i1 + 1,
								firstNames.length, 1, "Point_List_Action_Match_Finish",
								firstNames.length - (i1 + 1), poolCount,
								"Final;"
										+ PointsUtils.checkFinalPool(i1 + 1,
												firstNames.length, poolNumber, poolCount));

						recordMatch(new Athlete(), new Athlete(), i1, ScoreEventNames.kindTwo);

						publishRanking(i1);

						updateLastScores();

						// Stops after the first row that was written; when overwriting is declined
						// the loop goes on to later rows with the same name.
						break;

					}
				}

			}

			// Fires a full data change while the listener is still detached, then saves.
			tableModel.fireTableDataChanged();
			saveAll(false);

		} catch (Exception hk) {
			hk.printStackTrace();
		}

		addTableListener();

	}

	/**
	 * Variant with a known row index: writes A, B, C, add./ded. and the elapsed seconds into
	 * columns 3 to 7, stores sother, recalculates and broadcasts, all with the model listener
	 * detached. An index outside the arrays ends in the outer catch, which skips the broadcasts.
	 */
	public synchronized void setScores(float scoretotalA, float scoretotalB,
			float scoretotalC, float hjscore, int index, String sother, String name1, int seconds) {

		removeTableListener();

		try {
			try {

				try {
					rowData.get(index).set(3, scoretotalA);
					rowData.get(index).set(4, scoretotalB);
					rowData.get(index).set(5, scoretotalC);
					rowData.get(index).set(6, hjscore);
					rowData.get(index).set(7, seconds);

				} catch (Exception cvh) {
					cvh.printStackTrace();
				}
			} catch (Exception dfg) {
				dfg.printStackTrace();
			}

			// other details

			otherInfo[index] = sother;

			recalculateRow(index, 3);

			ActionMessages.sendWinnerAction(category, ""
					+ poolNumber, name1, "", index + 1,
					firstNames.length, 1, "Point_List_Action",
					firstNames.length - (index + 1), poolCount,
					"Final;"
							+ PointsUtils.checkFinalPool(index + 1,
									firstNames.length, poolNumber, poolCount));

			ActionMessages.sendWinnerAction(category, ""
					+ poolNumber, name1, "", index + 1,
					firstNames.length, 1, "Point_List_Action_Match_Finish",
					firstNames.length - (index + 1), poolCount,
					"Final;"
							+ PointsUtils.checkFinalPool(index + 1,
									firstNames.length, poolNumber, poolCount));

			recordMatch(new Athlete(), new Athlete(), index, ScoreEventNames.kindTwo);

			publishRanking(index);

			tableModel.fireTableDataChanged();
			saveAll(false);

		} catch (Exception kl) {
			kl.printStackTrace();
		}

		addTableListener();

	}

	/**
	 * @param name
	 * @param sother
	 */
	public void setOtherByName(String name, String sother) {
		for (int i = 0; i < table.getRowCount(); i++) {
			String name1 = (String) table.getValueAt(i, 1);
			String name2 = "" + name1;
			// remove additional information in brackets from name2
			if (name2.indexOf("(") > -1) {
				name2 = name2.substring(0, name2.indexOf("("));
			}
			// search for name and replace in existing range
			if (name.trim().equals(name1.trim())
					|| name2.trim().equals(name.trim())) {
				otherInfo[i] = sother;
			}
		}
	}

	/**
	 * Builds one HTML table row of the positive values of columns 3 to 9, rounded to three places,
	 * then "+extra" when column 10 is positive. Because shouldCountExtremes returns true, no value
	 * is struck through.
	 */
	private String buildRowHtml(int row) {
		String points = "<tr>";

		int countto = 10;

		boolean showalsozero = false;

		// round score to three digits before comparison
		for (int i = 3; i < countto; i++) {
			float score = 0;
			try {
				score = (Float) table.getValueAt(row, i);
				score = NumberUtils
						.roundToThreePlaces(score);
			} catch (Exception k) {
				score = 0;
			}

			if (score > 0 || showalsozero) {

				if (shouldCountExtremes()) {
					points = points + "<td border=\"1\" align=\"center\">"
							+ score + "</td>";
				} else {
					if (getLowestColumn(row) == i
							|| getHighestColumn(row) == i) {
						points = points
								+ "<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"
								+ score + "</strike></td>";
					} else {
						points = points + "<td border=\"1\" align=\"center\">"
								+ score + "</td>";
					}
				}

			}
		}

		float extra = 0;
		try {
			extra = (Float) table.getValueAt(row, 10);
			extra = NumberUtils
					.roundToThreePlaces(extra);
		} catch (Exception k) {
			currentScore = 0;
		}
		if (extra > 0) {
			points = points + "<td border=\"1\" align=\"center\">+" + extra
					+ "</td>";
		}

		points = points + "</tr>";

		return points;

	}

	@Override
	public CategoryInfo getPanel() {
		return category;
	}

	/**
	 * Compares both rows' other info strings with ScoringPanel.compareResults under this event's
	 * settings; a result of 2 moves this row one place back, while any other result or an
	 * exception leaves the place unchanged.
	 */
	private int resolveTie(int place, float totalscore, int i, float totalscore_sum, int row) {
		// check judging results
		try {
			int tieresolve = 0;
			System.out.println("TIE CHECK: " + (String) table.getValueAt(row, 1) + " -> " + (String) table.getValueAt(i, 1));
			tieresolve = ScoringPanel.compareResults(categoryEvent, otherInfo[row], otherInfo[i]);

			if (tieresolve == 2)
			{
				place++;

			}

		} catch (Exception kl) {
		}
		return place;
	}

	/**
	 * Selects each row whose place is at most count; with count 3 and places 1, 2, 2, 4 three rows
	 * are selected. Unplaced rows are skipped.
	 */
	public void selectTopPlaces(int count)
	{

		table.clearSelection();

		for (int i = 0; i < table.getRowCount(); i++)
		{
			if (table.getValueAt(i, 12) != null &&
					!table.getValueAt(i, 12).toString().equals("")) {

				int place = (Integer) table.getValueAt(i, 12);

				if (place <= count)
				{
					// select row
					table.addRowSelectionInterval(i, i);

				}
			}

		}

	}

	/*
	 * Select Tied Places for Finals affecting more than one participant
	 */
	public void selectTiedRows()
	{

		table.clearSelection();

		for (int i = 0; i < table.getRowCount(); i++)
		{

			if (table.getValueAt(i, 12) != null &&
					!table.getValueAt(i, 12).toString().equals("")) {

				// check each place for every row
				int place = (Integer) table.getValueAt(i, 12);

				int countplace = 1;

				for (int j = 0; j < table.getRowCount(); j++)
				{

					if (j != i)
					{

						if (table.getValueAt(j, 12) != null &&
								!table.getValueAt(j, 12).toString().equals("")) {

							int placenew = (Integer) table.getValueAt(j, 12);

							if (placenew == place)
							{
								countplace++;
								break;
							}
						}

					}

				}

				if (countplace > 1)
				{

					// select tied rows for corresponding rank

					for (int j = 0; j < table.getRowCount(); j++)
					{

						if (table.getValueAt(j, 12) != null &&
								!table.getValueAt(j, 12).toString().equals("")) {

							int placenew = (Integer) table.getValueAt(j, 12);

							if (placenew == place)
							{
								// add to selection model
								table.addRowSelectionInterval(j, j);

							}
						}
					}

					return;
				}

			}

		}

	}

	/**
	 * Selects every row placed 1, 2 or 3.
	 */
	public void selectMedalRows()
	{

		table.clearSelection();

		for (int i = 0; i < table.getRowCount(); i++)
		{
			if (table.getValueAt(i, 12) != null &&
					!table.getValueAt(i, 12).toString().equals("")) {

				int place = (Integer) table.getValueAt(i, 12);

				if (place < 4)
				{
					// add to selection model
					table.addRowSelectionInterval(i, i);

				}

			}

		}

	}

	public int getCombinedCatId() {
		return combinedCatId;
	}

	/**
	 * Repeats the constructor's combined-category handling for a frame created before the link is
	 * known: retitles without pool numbers and resolves originalCatId again.
	 */
	public void setCombinedCatId(int catidold) {
		this.combinedCatId = catidold;

		if (catidold > 0) {
			setTitle(Translator.translate("file.points.beginning") + " "
					+ category.getCategoryName() + " " + getTatamiText());
			originalCatId = PointListDb.resolveGeneratedCatId(catidold, category
					.getCategoryType());
			if (originalCatId == 0)
				originalCatId = catidold;
		} else {
			originalCatId = category.getCategoryId();
		}

	}

	/**
	 * Resets the match display and fills side A with the athlete's name, number, club and nation
	 * while side B is blanked. Club and nation are looked up only for registered athletes
	 * (registration number above 0); otherwise empty Club and Country objects are used. Difficulty
	 * and routine come from the marked entry comments.
	 */
	public void sendPlayerInfo(Athlete ath1, CategoryInfo cat) {

		MainFrame.getInstance().getKatappMatch()
				.reset();

		MainFrame.getInstance().getKatappMatch()
				.setCategoryName(cat.getCategoryName());

		// For individuals with numbers shown, registered athletes get their competitor number from
		// the cache, parsed as int; all others send the registration number itself.
		if (!cat.getCategoryType().equals("t") && (AppSettings.getShowCompetitorNumbers().equals("true"))) {
			if (ath1.getRegistrationNumber() > 0) {
				MainFrame
						.getInstance()
						.getKatappMatch()
						.setNumberA(Integer
								.parseInt(CompetitorNumberCache
										.lookupNumber(ath1.getName())));
			} else {
				MainFrame
						.getInstance()
						.getKatappMatch()
						.setNumberA(
								ath1.getRegistrationNumber());
			}
			MainFrame
					.getInstance()
					.getKatappMatch()
					.setNumberB(0);

		} else {
			MainFrame
					.getInstance()
					.getKatappMatch().setNumberA(
							ath1.getRegistrationNumber());
			MainFrame
					.getInstance()
					.getKatappMatch()
					.setNumberB(0);
		}

		MainFrame
				.getInstance()
				.getKatappMatch().setNameA(
						ath1.getName());

		MainFrame
				.getInstance()
				.getKatappMatch().setNameB("");

		Club veraka = new Club();

		Country nataka = new Country();
		if (ath1.getRegistrationNumber() > 0) {

			veraka = ClubQueries
					.findClubByNumber(ath1
							.getClubNumber());
			nataka = NationDao
					.findNationById(veraka.getNationId());
		}
		MainFrame
				.getInstance()
				.getKatappMatch().setClubA(
						veraka.getName());

		MainFrame
				.getInstance()
				.getKatappMatch().setCountryA(
						nataka
								.getCode());

		MainFrame
				.getInstance()
				.getKatappMatch().setClubB("");
		MainFrame
				.getInstance()
				.getKatappMatch().setCountryB("");

		MainFrame
				.getInstance()
				.getKatappMatch().setKataA("-");
		MainFrame
				.getInstance()
				.getKatappMatch().setKataB("-");

		// SET CORRECT CATEGORY NAME
		MainFrame
				.getInstance()
				.getKatappMatch().setCategoryName(cat.getCategoryName());

		MainFrame
				.getInstance()
				.getKatappMatch().setJudgingSystem(categoryEvent.getJudgingSystem());

		MainFrame
				.getInstance()
				.getKatappMatch().setExtendedScoring(IWUFHelper.isTypeOneOrTwo(categoryEvent));

		if (IWUFHelper.isTypeOne(categoryEvent))
		{
			MainFrame
					.getInstance()
					.getKatappMatch().setDifficultyEnabled(true);

			String diffval = RegistrationQueries.loadCommentForEntry(ath1
					.getRegistrationNumber(), cat,
					ath1.getRegistrationNumber(), " and t.checkcomentry like '%" + IWUFHelper.DIFF_MARKER + "%' ");

			try {

				MainFrame
						.getInstance()
						.getKatappMatch().setDifficulty(
								IWUFHelper.extractDiffValue(diffval));

			} catch (Exception db)
			{
				db.printStackTrace();
				MainFrame
						.getInstance()
						.getKatappMatch().setDifficulty(
								"");

			}

		} else
		{
			MainFrame
					.getInstance()
					.getKatappMatch().setDifficultyEnabled(false);
			MainFrame
					.getInstance()
					.getKatappMatch().setDifficulty("");

		}

		// send ROUTINE AS WELL

		if (IWUFHelper.isRoutineEvent(categoryEvent))
		{

			MainFrame
					.getInstance()
					.getKatappMatch().setRoutineEnabled(true);

			String routineval = RegistrationQueries.loadCommentForEntry(ath1
					.getRegistrationNumber(), cat,
					ath1.getRegistrationNumber(), " and t.checkcomentry like '%" + IWUFHelper.ROUTINE_MARKER + "%' ");

			try {

				MainFrame
						.getInstance()
						.getKatappMatch().setRoutine(
								IWUFHelper.extractRoutineValue(routineval));

			} catch (Exception db)
			{
				db.printStackTrace();

				MainFrame
						.getInstance()
						.getKatappMatch().setRoutine(
								"");

			}

		} else
		{

			MainFrame
					.getInstance()
					.getKatappMatch().setRoutineEnabled(true);

			MainFrame
					.getInstance()
					.getKatappMatch().setRoutine("");

		}

		// MAX TIME DIFFERENCE TIME

		long maxtimediff = IWUFHelper.CODE_LIMIT;

		try {

			if (categoryEvent.getMaxTimeDifference() > 0)
			{
				maxtimediff = Long.parseLong("" + categoryEvent.getMaxTimeDifference());

			}
		} catch (Exception ml)
		{

		}

		MainFrame.getInstance().getKatappMatch().setMaxTimeDifference(maxtimediff);

		updateLastScores();

	}

	/**
	 * Selects and scrolls to the first row whose name contains the given text; returns false, with
	 * the selection cleared, when no row does.
	 */
	public boolean selectByName(String name)
	{
		boolean found = false;
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++)
		{

			if (table.getValueAt(i, 1).toString().indexOf(name) > -1)
			{
				table.addRowSelectionInterval(i, i);
				// scroll to
				table.scrollRowToVisible(i);
				found = true;
				break;

			}

		}
		return found;
	}

	/*
	 * Show pair later
	 */
	public void showPairLater(final int selrow)
	{
		SwingUtilities.invokeLater(
				new Runnable() {

					@Override
					public void run() {

						try {
							table.setRowSelectionInterval(selrow - 1, selrow - 1);
							actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
						} catch (Exception d)
						{

						}

					}
				}
				);
	}

	/*
	 * Select row later
	 */
	public void selectLater(final int selrow)
	{
		SwingUtilities.invokeLater(
				new Runnable() {

					@Override
					public void run() {

						try {
							table.setRowSelectionInterval(selrow - 1, selrow - 1);

						} catch (Exception d)
						{

						}

					}
				}
				);
	}

	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel) {
		// nothing todo here

	}

	/**
	 * Only akapoints is read, as elapsed milliseconds: when positive and a row is selected it
	 * becomes seconds rounded to one decimal, goes into column 7 through the table and is saved.
	 * 83450 becomes 83.45 before rounding.
	 */
	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints,
			int aopoints)
	{
		if (akapoints > 0) {

			if (table.getRowCount() > 0) {
				if (table.getSelectedRow() > -1) {

					float time = akapoints / 1000.0f;

					time = NumberUtils
							.roundToDigits(time, 1);

					System.out.println("save time " + time);

					// set time on table
					table.setValueAt(time, table.getSelectedRow(), 7);

					saveAll(false);

				}

			}
		}
	}

	@Override
	public void checkCloseOnWinner()
	{
		// Closes the frame only when closeOnWinner is set; any error while closing is ignored.
		try {
			if (closeOnWinner) {
				closeWindow();
			}
		} catch (Exception d1) {

		}

	}

	/**
	 * True when any of Score A, B or C is positive; add./ded., time and the extra score are not
	 * considered.
	 */
	public boolean hasScores(int row)
	{

		if (!((Float) table.getValueAt(row, 3) > 0) &&
				!((Float) table.getValueAt(row, 4) > 0) &&
				!((Float) table.getValueAt(row, 5) > 0)) {
			return false;
		}

		return true;

	}

	/**
	 * Pushes the selected row to the detail panel and the match display: name, player info, the
	 * athlete's chosen kata, team or individual type, the stored score string and the time from
	 * column 7. Any failure is swallowed.
	 */
	public void sendSelectedToPanel() {

		try {
			if (table.getSelectedRowCount() > 0)
			{

				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
				Athlete ath1 = CompetitorFactory.resolveCompetitor(
						category, name1, false);

				detailPanel.setName(name1);
				detailPanel.refreshTable();

				sendPlayerInfo(ath1, category);

				// IF SET, ALSO SHOW KATA

				if (matchResults.containsKey(ath1.getName())) {

					MainFrame
							.getInstance()
							.getKatappMatch().setKataA(matchResults
									.get(ath1.getName())
									.getKata());

				}

				if (category.getCategoryType().equals("t")) {

					MainFrame
							.getInstance()
							.getKatappMatch().setCompetitionType("TEAM");

				} else {
					MainFrame
							.getInstance()
							.getKatappMatch().setCompetitionType("INDV");
				}

				int row = table.getSelectedRow();

				detailPanel.loadScoresFromString(otherInfo[row]);

				// send time from row
				try {
					if (table.getValueAt(table.getSelectedRow(), 7) != null && (Float) table.getValueAt(table.getSelectedRow(), 7) > 0)
					{

						MainFrame
								.getInstance()
								.getKatappMatch().setTime(TimeFormatter.formatSeconds((Float) table.getValueAt(table.getSelectedRow(), 7)));
					}

				} catch (Exception t1) {

					MainFrame
							.getInstance()
							.getKatappMatch().setTime("");

				}

			}

		} catch (Exception h)
		{

		}

	}

	/**
	 * Builds the ranking HTML: a title row with the upper-cased category name, then rows sorted by
	 * place with flag, place plus dot, formatted name and sum. At most 10 rows are listed; if
	 * rownum ranks lower, the rows between are skipped and it is added as an eleventh line, so
	 * rank 15 shows places 1 to 10 and then that row, marked.
	 */
	public String buildRankingHtml(int foundresults, int rownum, int fontsize) {

		int maxresults = 10;

		StringBuffer strbuf = new StringBuffer();

		strbuf.append("<html><table border=\"0\" cellpadding=2 cellspacing=4>");

		strbuf.append("<tr>");

		strbuf.append("<td colspan=\"4\" align=\"left\"><b>");

		strbuf.append(category.getCategoryName().toUpperCase());

		strbuf.append("</b></td>");
		strbuf.append("</tr>");

		strbuf.append("<tr colspan=\"4\">");
		strbuf.append("<hr>");
		strbuf.append("</tr>");

		Vector<Vector<Object>> data = getRankingRows();

		// sort by place
		Collections.sort(data, new Comparator() {

			public int compareRows(Vector<Object> v1, Vector<Object> v2) {

				Float val1 = Float.valueOf("0.0");
				Float val2 = Float.valueOf("0.0");

				try {
					val1 = Float.valueOf(v1.get(2)
							.toString());
				} catch (NumberFormatException h) {
					val1 = Float.valueOf("1000000.0");
				}

				try {
					val2 = Float.valueOf(v2.get(2)
							.toString());

				} catch (NumberFormatException h) {
					val2 = Float.valueOf("1000000.0");
				}

				return val1.compareTo(val2);
			}

			@Override
			public int compare(Object o1, Object o2) {
				return compareRows((Vector<Object>) o1, (Vector<Object>) o2);
			}

		});

		boolean rownumfound = false;

		int rowindex = -1;

		for (int i = 0; i < data.size(); i++) {

			Vector<Object> vec = data.get(i);

			String name = vec.get(0).toString();

			int index = findRowIndex(name);

			String place = vec.get(2).toString();

			// Once any placed row has been seen, the first unplaced one ends the list; unplaced
			// rows are only listed when nobody is placed.
			if (!place.equals("")) {
				foundresults++;
			}

			// no additional results (places are missing in between)
			if (foundresults > 0) {
				if (place.equals("")) {
					break;
				}
			}

			if (!place.equals("")) {
				place = place + ".";
			}

			String markrow = "";

			if (rownum > -1 && index == rownum)
			{
				// The row passed as rownum is marked with its own text colour.
				markrow = "  style=\"color:#fff000;\" ";
				rownumfound = true;
				rowindex = i;
			}

			if (i >= maxresults) {

				boolean dontstop = false;

				if (rownum > -1 && !rownumfound)
				{
					continue;
				}

				if (rownum > -1 && rownumfound)
				{
					// check if done already

					if (rowindex == i)
					{
						dontstop = true;
					}

				}

				if (!dontstop)
				{

					break;
				}
			}

			strbuf.append("<tr>");
			strbuf.append("<td align=\"center\">");

			// With no place yet and more than four rows, getFlagHtml is called with true instead
			// of false.
			if (foundresults == 0 && table.getRowCount() > 4) {
				strbuf.append(PointsUtils.getFlagHtml(category, name, true, fontsize));
			}
			else {
				strbuf.append(PointsUtils.getFlagHtml(category, name, false, fontsize));
			}
			strbuf.append("</td>");

			strbuf.append("<td align=\"right\"  " + markrow + ">");
			// place
			strbuf.append(place);
			strbuf.append("</td>");

			strbuf.append("<td align=\"left\" " + markrow + ">");

			// Teams drop the part in parentheses; individual names are rebuilt from the part
			// before "(" plus the bracketed rest, following the first-name-first and abbreviation
			// settings.
			if (category.getCategoryType()
					.equals("t")) {
				// creates short team name

				strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(name)));
			} else if (AppSettings
					.getFirstNameFirst().equals("true")) {

				if (AppSettings
						.getAbbreviateFirstName().equals("true")) {

					strbuf
							.append(NameCleaner
									.cleanSpacedName((
											Athlete
													.formatInitialSurname(name
															.substring(
																	0,
																	name
																			.indexOf("("))) + " " + name
													.substring(
															name
																	.indexOf("("),
															name
																	.length())).toUpperCase()
											.trim()));
				} else {
					strbuf
							.append(NameCleaner
									.cleanSpacedName((
											Athlete
													.formatFirstNameSurname(name
															.substring(
																	0,
																	name
																			.indexOf("("))) + " " + name
													.substring(
															name
																	.indexOf("("),
															name
																	.length())).toUpperCase()
											.trim()));

				}
			} else {

				if (AppSettings
						.getAbbreviateFirstName().equals("true")) {
					// show surname initial

					strbuf
							.append(NameCleaner
									.cleanSpacedName((
											Athlete
													.formatSurnameInitial(name
															.substring(
																	0,
																	name
																			.indexOf("("))) + " " + name
													.substring(
															name
																	.indexOf("("),
															name
																	.length())).toUpperCase()
											.trim()));
				} else {
					strbuf
							.append(NameCleaner
									.cleanSpacedNameUpper(name));

				}
			}
			strbuf.append("</td>");

			strbuf.append("<td align=\"right\"  " + markrow + ">");
			String score = vec.get(1).toString();

			try {
				// Sums are shown with three decimals and commas turned into dots; a non-numeric
				// value stays as text.
				score = String.format("%.3f",
						Double.parseDouble(vec.get(1).toString().replace(
								",", "."))).replace(",", ".");
			} catch (NumberFormatException gh) {
				// keep the raw value if the number has a bad format

			}

			// score
			strbuf.append(score);
			strbuf.append("</td>");

			strbuf.append("</tr>");

		}

		strbuf.append("</table></html>");

		return strbuf.toString();
	}

	/**
	 * Broadcasts the ranking with rownum marked, using the monitor font size or the fallback.
	 */
	public void publishRanking(int rownum) {

		int fundresults = 0;

		int fontsizeAM = ShowFightWindow.fallbackFontSize;
		try {

			fontsizeAM = Integer.parseInt(AppSettings.getFontSizeMonitor());
		} catch (NumberFormatException i) {

		}

		String htmlstring =
				buildRankingHtml(fundresults, rownum, fontsizeAM);
		ActionMessages.sendRanking(category, htmlstring);

	}

	/**
	 * Returns the first row whose name contains name as a substring, or -1.
	 */
	public int findRowIndex(String name)
	{
		int index = -1;

		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 1).toString()
					.indexOf(name) > -1) {
				return i;
			}
		}
		return index;

	}

	/**
	 * Reduces each row to name, sum and place as strings, with blanks for null, plus the Integer
	 * row index at the end; buildRankingHtml reads them by positions 0, 1 and 2.
	 */
	public Vector<Vector<Object>> getRankingRows() {
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j = 0; j < rowData.size(); j++) {

			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < rowData.get(j).size(); i++) {

				try {

					if (i == 1 || i == 11 || i == 12)
					{
						if (rowData.get(j).get(i) != null) {

							String valstr = rowData.get(j).get(i).toString();

							subvector.add(valstr);

						} else {
							subvector.add("");
						}

					}
				} catch (Exception de) {

				}
			}

			// row information
			subvector.add(Integer.valueOf(j));
			rowdatareport.add(subvector);
		}

		return rowdatareport;
	}

	/**
	 * Builds and sends the record of one performance. A new history with a start event begins when
	 * mode is kindOne and the pool has more than two rows, or for row 0; otherwise events pile up
	 * in the current history. ath1 is resolved from the row name when null or unregistered. Result
	 * fields and one period carry the sum and columns 3 to 9; kindTwo also adds a score event and
	 * saves the history.
	 */
	public void recordMatch(Athlete ath1, Athlete ath2, int index, int mode)
	{
		String ranka = "";
		NumberFormat formatter = new DecimalFormat("0.000");

		if ((mode == ScoreEventNames.kindOne && table.getRowCount() > 2) || index == 0)
		{

			// new match
			matchHistory.getHistory().clear();

			matchHistory = new MatchData();

			MatchHistoryBean mhb = new MatchHistoryBean();

			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));

			mhb.setClock("");

			mhb.setPlayer("");

			/** START EVENT **/
			mhb.setAction(ScoreEventNames.startEvent);

			mhb.setActionDetail("");

			matchHistory.getHistory().add(0, mhb);

		}

		if (ath1 == null || ath1
				.getRegistrationNumber() == 0) {

			String name1 = (String) table.getValueAt(index, 1);

			ath1 = CompetitorFactory.resolveCompetitor(
					category, name1, false);

		}

		// Match id from category, pool and 1-based row; getTemporary, from the superclass, swaps
		// in getMatchIdentifier.
		String matchid = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryId(), poolNumber, 7, index + 1, 5);

		if (getTemporary())
		{
			matchid = getMatchIdentifier();

		}

		String result = "";
		String resulttext = "";
		String winner = "";

		// Column 2, the info text, is sent as kata1.
		String kata1 = (String) table.getValueAt(index, 2);

		if (kata1 == null)
			kata1 = "";

		String kata2 = "";

		String comment = kata1 + "," + kata2;

		try
		{
			ranka = table.getValueAt(index, 12).toString();
		}
		catch (Exception th)
		{

		}

		if (ranka == null)
		{
			ranka = "";
		}

		String rankb = "";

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
			totalscore = (Float) rowData.get(index).get(11);
			j1score = (Float) rowData.get(index).get(3);
			j2score = (Float) rowData.get(index).get(4);
			j3score = (Float) rowData.get(index).get(5);
			j4score = (Float) rowData.get(index).get(6);
			j5score = (Float) rowData.get(index).get(7);
			j6score = (Float) rowData.get(index).get(8);

			j7score = (Float) rowData.get(index).get(9);

		} catch (Exception ds)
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

		if (otherInfo[index] != null) sother1 = otherInfo[index];

		String sother2 = "";

		// The result text is only set once the row has a positive sum, for example "25.810:0.000";
		// the second side is always zero here.
		if (totalscore > 0)
		{

			String scorered = "0";

			String scoreblue = "0";

			try {

				scorered = formatter.format(totalscore).replace(",", ".");
				scoreblue = formatter.format(totalscoreao).replace(",", ".");

			} catch (Exception fr0)
			{

			}
			result = scorered + ":" + scoreblue;

			resulttext = "";

		}

		ManualResultBuilder.setResultFields(matchHistory,
				matchid, result, resulttext, winner,
				comment, kata1, kata2);

		ManualResultBuilder.addPeriod(matchHistory,
				periodwinner, periodround, ath1,
				ath2, totalscore, j1score, j2score, j3score,
				j4score, j5score, j6score, j7score,

				// BLUE

				totalscoreao, j1scoreao, j2scoreao, j3scoreao,
				j4scoreao, j5scoreao, j6scoreao, j7scoreao,
				sother1,
				sother2
				);

		if (mode == ScoreEventNames.kindTwo)
		{

			// add score
			MatchHistoryBean mhb = new MatchHistoryBean();

			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));

			mhb.setClock("");

			mhb.setPlayer(ScoreEventNames.sideA);

			/** ACTION JUDGE **/
			mhb.setAction(ScoreEventNames.scoreEvent);

			// get formatted score data
			mhb.setActionDetail(formatter.format(totalscore).replace(",", "."));

			matchHistory.getHistory().add(0, mhb);

			MatchXmlStore.saveInBackground(matchHistory, false);
		}

		// Club and nation of the athlete are looked up by club number for the broadcast.
		Club veraka = ClubQueries
				.findClubByNumber(ath1
						.getClubNumber());

		// herkunftsnation
		Country nataka = NationDao
				.findNationById(veraka.getNationId());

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
			// 1-based position of the row in the pool, sent as the blue-side value.
			poolorder = "" + (index + 1);
		} catch (Exception v)
		{

		}

		SetBroadcaster.sendMatch(

				matchid, ath1, ath2,
				veraka, // displayClubA,
				null, // displayClubB,
				nataka, // displayCountryA,
				null, // displayCountryB,
				category,

				0, // extra score a
				0, // extra score b

				"",
				// round number
				1,
				// max rounds
				1,
				formatter.format(j1score).replace(",", ".") + ";" + formatter.format(j2score).replace(",", ".") + ";" + formatter.format(j3score).replace(",", ".") + ";" + formatter.format(j4score).replace(",", ".") + ";" + formatter.format(j5score).replace(",", ".") + ";" + formatter.format(j6score).replace(",", ".") + ";" + formatter.format(j7score).replace(",", "."),
				"",
				"",

				0,
				0,
				"",
				"",
				formatter.format(totalscore).replace(",", "."),
				"",
				kata1,
				"",
				(ArrayList) matchHistory.getHistory().clone(),
				JudgeScoresdetail,
				ranka, rankb,

				// red
				"" + poolNumber,

				// blue
				poolorder,

				"",
				"RUNNING",
				"");

		// Passes the finished history with its match id to ManualResultBuilder.
		ManualResultBuilder.sendResult(matchHistory, matchid);

	}

	/**
	 * Reads a row's place, 0 when it has none. Clears the table selection as a side effect.
	 */
	public int getRank(int index)
	{

		int rank = 0;

		try {
			table.clearSelection();

			if (table.getValueAt(index, 12) != null
					&& !table.getValueAt(index, 12).toString()
							.equals("")) {

				rank = ((Integer) table.getValueAt(index, 12))
						.intValue();
			} else {
				rank = 0;
			}

		} catch (Exception fg) {
			fg.printStackTrace();
		}
		return rank;

	}

	/**
	 * Reads a row's sum from column 11, 0 when empty. Clears the table selection as a side effect.
	 */
	public float getTotal(int index)
	{

		float rank = 0;

		try {
			table.clearSelection();

			if (table.getValueAt(index, 11) != null
					&& !table.getValueAt(index, 11).toString()
							.equals("")) {

				rank = ((Float) table.getValueAt(index, 11))
						.floatValue();
			} else {
				rank = 0;
			}

		} catch (Exception fg) {
			fg.printStackTrace();
		}
		return rank;

	}

	/**
	 * Lists placed rows in descending row order, renders each as a judge row through ScoringPanel
	 * and sends the HTML to the match display; from the third entry on, rows get the row-hidden
	 * class, and only the first has a header. Placed rows 0, 2 and 5 are listed as 5, 2, 0 with
	 * row 0 hidden; with no place at all an empty string is sent.
	 */
	public void updateLastScores() {
		// create list of the last scores, rows after the second are hidden
		try {

			ArrayList<Integer> indexs = new ArrayList<Integer>();

			for (int i = table.getRowCount() - 1; i > -1; i--) {
				if (table.getValueAt(i, 12) != null
						&& !table.getValueAt(i, 12).toString()
								.equals("")) {
					indexs.add(i);
				}
			}

			if (indexs.size() > 0) {

				Collections.sort(indexs, Collections.reverseOrder());

				String lastscores = "";

				int counter = 0;

				for (int i = 0; i < indexs.size(); i++) {

					String classname = "";

					if (counter > 1) {
						classname = " class=\"row-hidden\"";
					}

					boolean showheader = false;

					if (i == 0)
					{
						showheader = true;

					}
					lastscores = lastscores
							+ ScoringPanel
									.renderJudgeRowHtml(
											otherInfo[indexs.get(i)], (String) table.getValueAt(
													indexs.get(i), 1),
											i, classname, showheader);
					counter++;
				}

				MainFrame
						.getInstance()
						.getKatappMatch().setLastScores(lastscores);

			} else {

				MainFrame
						.getInstance()
						.getKatappMatch().setLastScores("");
			}

		} catch (Exception g) {
			g.printStackTrace();
		}

	}

}
