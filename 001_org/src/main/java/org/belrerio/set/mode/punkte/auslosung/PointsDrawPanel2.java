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

public class PointsDrawPanel2 extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {


	private static final long serialVersionUID = 4200765424933382127L;
	JButton closeButton = new JButton(Translator.translate("system.close2"));

	JPanel mainPanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	JPanel buttonPanel = new JPanel();

	private JXTable table;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rowData;
	private DefaultTableModel tableModel;
	private TableModelListener tableModelListener;
	private int rowCount = 0;
	private CategoryInfo category;
	private int poolNumber;
	private String[] firstNames;
	private String[] lastNames;
	private String[] scoreStrings;
	private Float[][] scoreMatrix;
	private float accuracyTotal = 0f;
	private float preTotal = 0f;
	private float totalScore = 0f;

	private float averageTotal = 0f;

	private int lastRow = 0;
	private int refreshCount = 0;
	private ArrayList<String> crossedFirst = new ArrayList<String>();
	private ArrayList<String> blueCrossedKeys = new ArrayList<String>();
	private String filterText = "";

	private boolean dragMode = false;
	private int manualDrawRow = -1; // row clicked on to begin drag procedure
	private int dragEndRow = -1;



	private int mode;
	private int groupSize;
	private int groupCount;

	HashMap<String, StyleEntry> styleEntries;
	int currentIndex;

	private String[] catNames;
	private String[] catNamesFull;
	private String[] extraNames;
	private String[] extraLabels;
	private PoomsaeDrawPopupMenu auxTable;
	private boolean showTable = true;
	private int selectedRow = -1;
	private int selectedColumn = -1;
	private CompetitionSettings event;

	private float focusValue = 0f;
	private int catId = 0;
	private int originalCategoryIndex = 0;
	private PoomsaeScorePanel firstAthlete;
	private PoomsaeScorePanel2 closer;

	private PoolMenuBar judgeBoard;



	private int pointsCount = 0;

	private HashMap<String, Integer> duplicateCounts;
	public boolean closeOnWinner = false;
	private Vector<Match> categoryList;
	private MatchData matchHistory = new MatchData();

	private boolean sideToSide = false;
	private CategoryInfo overrideGroup;

	private PoomsaeDrawPanel poomsaeFight;

	private boolean dirty = false;

	private NumberFormat scoreFormat = new DecimalFormat("0.000");

	public PointsDrawPanel2(
			CategoryInfo cat, int pool, String[] Vorname, String[] NachName, Float[][] points, int countPool,
			boolean showtable, String[] sothers) {
		this(cat, pool, Vorname, NachName, points, countPool, showtable, sothers, false, false, null);
	}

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
		// The 1000x700 window is centred. On a 1920x1080 screen it is placed at (460, 190).
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);

		java.awt.Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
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


		if (sideToSide) {
			// Side-to-side scoring is passed on to the loaded settings, so the score panels built
			// later use it.
			event.setIwufCompMovement(1);
		}

		// A temporary category without a category number, whose loaded settings also have category
		// number 0, is forced into draw mode 27, which selects the ACC/PRE headings.
		if (event.getCategoryNo() == 0 && cat.isTempCategory() && cat.getCategoryNumber() == 0)
			event.setDrawMode(27);

		try {
			catId = PointListDb.getGeneratedCatId(cat);
		} catch (Exception e1) {

		}

		// A generated category is mapped back to its source category. When no source is found, the
		// generated id itself is used.
		if (catId > 0) {
			setTitle(Translator.translate("file.points.beginning") + " " + cat.getCategoryName() + " " + getTatamiLabel());
			originalCategoryIndex = PointListDb.resolveGeneratedCatId(catId, cat.getTeam());
			if (originalCategoryIndex == 0)
				originalCategoryIndex = catId;
		} else {
			originalCategoryIndex = cat.getCategoryNumber();
		}

		try {
			if (AppSettings.getDrawsShowMatchNumbers().equals("true"))
				categoryList = MatchCallingDb.getMatchesByCategory(cat);
		} catch (Exception e) {

		}
		judgeBoard = new PoolMenuBar(this, Vorname, cat, pool, event);
		setJMenuBar(judgeBoard);
		duplicateCounts = SeedingQueries.getSeedsByName(cat);

		closeButton.addActionListener(this);

		// Order matters here. The headings must exist before the model is created, and the rows
		// are filled and totalled before the listener is attached. Filling the table therefore
		// does not start rescoring or exporting.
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

		// The second score panel appears only for pair scoring with exactly two rows. Otherwise
		// the single panel gets a black label.
		if (isPairScoring() && table.getRowCount() == 2) {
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

		// Draw mode 28 has no draw panel, so poomsaeFight stays null in that mode.
		if (event.getDrawMode() != 28) {
			poomsaeFight = new PoomsaeDrawPanel(this);
			poomsaeFight.setMinimumSize(new Dimension(300, 300));
			poomsaeFight.setPreferredSize(new Dimension(300, 300));
			poomsaeFight.setMaximumSize(new Dimension(300, 300));
			peast_south.add(poomsaeFight);
		}

		peast.add(splitPane);
		add(peast, BorderLayout.EAST);

		firstAthlete.resetScores();
		// closer exists only in the two-row pair case.
		if (closer != null)
			closer.reset();


		configureMenuItems();

		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent event) {
				closeWindow();
			}
		});

		splitPane.setDividerLocation(500);

		// The window registers with the result window only when it is shown. A hidden instance
		// receives no result updates.
		if (showTable) {
			setVisible(true);
			registerListener();
		} else {
			setVisible(false);
		}
	}

	private void configureMenuItems() {
		// Tie matches allow neither redraw nor swapping. Medal categories still allow redraw but
		// not swapping.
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
	 * With no tatami number found, the title gets no tatami part at all.
	 */
	public String getTatamiLabel() {
		if (!filterText.equals(""))
			return LabelTranslator.translate("general.tatami") + " " + filterText;
		else
			return "";
	}

	public void loadTatamiNumber() {
		try {
			// A failed schedule lookup leaves filterText empty, so the title just omits the
			// tatami.
			filterText = DTMMain.getTatamiNumberAndTimeFromSchedule(category.getCategoryNumber(), 6, poolNumber);
		} catch (Exception e) {

		}
	}

	public void onInit() {

	}

	public void setColumnWidths() {
		TableColumn column = null;
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(300);
		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(30);
	}

	/**
	 * The three leading headings are: an empty column, names, and an empty number column. The mode
	 * then decides whether judge columns read ACC, ACC/TEC or TEC. Each mode adds seven judges
	 * plus two averages, so column positions are the same in every mode.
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

			columnNames.add("Penalty/" + Translator.translate("point.extra"));

		columnNames.add(Translator.translate("general.sum"));

		columnNames.add(Translator.translate("general.rank"));

	}

	public void createTable() {

		tableModel = new DefaultTableModel(rowData, columnNames) {
			// This holds one entry per column built in buildColumnNames: 3 text columns, 16 judge
			// and average columns, penalty, sum (Float) and rank (Integer), 22 in all. Both arrays
			// must change together with the headings, or indexing them throws.
			Class[] columnClasses = new Class[]{String.class, String.class, String.class, Float.class, Float.class,
					Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class,
					Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class,
					Integer.class};

			// Only model column 19, the penalty/extra column, can be edited. All scores enter
			// through the scoring panel.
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
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			public String getToolTipText(MouseEvent e) {
				java.awt.Point p = e.getPoint();
				// The header index is mapped to the model index before the heading text is looked
				// up.
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnNames.get(realIndex);
			}
		});

		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSortable(false);

		// Table MouseClicked handler
		table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					java.awt.Point p = evt.getPoint();
					table.rowAtPoint(p);
					auxTable.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}

			public void mouseReleased(MouseEvent evt) {

				if (evt.isPopupTrigger()) {
					java.awt.Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint(p);
					ListSelectionModel model = table.getSelectionModel();
					// The row under the pointer is selected first, so the popup menu acts on the
					// row that was right-clicked.
					model.setSelectionInterval(rowNumber, rowNumber);
					auxTable.show(evt.getComponent(), evt.getX(), evt.getY());
				} else if (dragMode) {
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					// A drag swaps entries only when it ends in the names column, on a row
					// different from where it started. Any other release just ends drag mode.
					if (evt.getID() == MouseEvent.MOUSE_RELEASED && table.getSelectedColumn() == 1) {
						dragEndRow = table.getSelectedRow();
						if (manualDrawRow > -1 && dragEndRow > -1 && manualDrawRow != dragEndRow)
							swapEntries(manualDrawRow, dragEndRow);
					}
					dragMode = false;
				}
			}

			public void mouseClicked(MouseEvent evt) {

				if (evt.getClickCount() == 2) {

					if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) < 2)
						actionPerformed(new ActionEvent(new Object(), ActionEvent.ACTION_FIRST, Translator.translate("draw.showpair")));

					if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) == 2) {
						category.isTempCategory();
					}

					// A double click on a score column (3 to 18) opens scoring for the selected
					// row. Clicks on the names or number columns are handled above.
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
				// The caret is clamped to 0..text length. For example, position 9 in a 4-character
				// text becomes 4, so installing the formatter does not start from a position
				// outside the text.
				ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));
				super.install(ftf);
			}
		});

		table.setDefaultEditor(Float.class,
				new DefaultCellEditor(ftf) {
					{
						// accepting the field passes the event straight to the delegate
						JFormattedTextField ftf = (JFormattedTextField) editorComponent;
						ftf.setHorizontalAlignment(JFormattedTextField.TRAILING);
						// Enter no longer reaches the delegate as a plain action listener. It goes
						// only through the "notify-field-accept" action below, which forwards it
						// to the delegate.
						ftf.removeActionListener(delegate);
						ftf.getActionMap().put("notify-field-accept",
								new AbstractAction() {
									public void actionPerformed(ActionEvent e) {
										delegate.actionPerformed(e);
									}
								});
					}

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
								// Outside separate input mode the editor always opens empty,
								// whatever the cell held.
								ftf.setValue(null);
							}
						}
						return editorComponent;
					}

					public Object getCellEditorValue() {
						JFormattedTextField ftf = (JFormattedTextField) editorComponent;
						Object value = ftf.getValue();
						// The editor is only reached after stopCellEditing has committed a parsed
						// number, which is why the value is cast straight to Number. With the
						// divide-by-ten setting on, anything above 10 is treated as typed without
						// its decimal point, so 85 becomes 8.5. Exactly 10 is kept as 10.
						Float floatvalue = new Float(((Number) value).floatValue());
						// divide by 10
						if (AppSettings.getSetPointSystemDivideByTen().equals("true") && floatvalue > 10)
							floatvalue = floatvalue / 10;

						return floatvalue;
					}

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
							// commitEdit can succeed when only a leading part of the text parses.
							// Re-parsing from position 0 and requiring the parse to end at the
							// text length rejects trailing characters. For example "8.5x" stops at
							// index 3 of 4 and is refused.
							ParsePosition pos = new ParsePosition(0);
							JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
							Format fmt = ((NumberFormatter) formatter).getFormat();
							fmt.parseObject(ftf.getText(), pos);
							formatCorrect = (pos.getIndex() == ftf.getText().length());
						}
						if (!formatCorrect) {
							// A red border marks invalid input, and returning false keeps the
							// editor open until the text parses.
							editorComponent.setBorder(new LineBorder(Color.RED));
							return false;
						} else {
							return super.stopCellEditing();
						}
					}

				});
	}

	/**
	 * This and detachTableListener are meant to be used in pairs around bulk model updates. Adding
	 * twice would make every change be handled twice.
	 */
	public void attachTableListener() {
		table.getModel().addTableModelListener(tableModelListener);
	}

	public void detachTableListener() {
		table.getModel().removeTableModelListener(tableModelListener);
	}

	public void createTableListener() {
		tableModelListener = new TableModelListener() {
			public void tableChanged(TableModelEvent me) {
				int colnum = table.getSelectedColumn();

				// Only edits in columns 3 to 16 trigger a rescore. The listener reads the selected
				// column, not the event's column, so a model change made with no cell selected
				// does nothing here.
				if (colnum > 2 && colnum < 17) {
					scoreSelectedRow();
					firstAthlete.refreshTable();
				}

				// A penalty change recalculates only that row and then writes out the draw.
				if (colnum == 19) { // penalty column
					recalculateRowScore(table.getSelectedRow(), colnum);
					exportDraw(false);
				}

			}
		};
		attachTableListener();
	}


}
