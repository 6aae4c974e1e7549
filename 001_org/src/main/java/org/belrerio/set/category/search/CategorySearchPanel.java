/*
 * Lists the categories of the current event in a sortable table and lets the user narrow them in
 * two ways. A search term is put into the SQL and the rows are reloaded through a
 * PreparedTableLoader, while three text fields filter the loaded rows in memory through the
 * table's row sorter. A search rewrites either the union query over the event's four result tables
 * or, with the checkbox ticked, a query over today's timetable for this monitor's tatami, counts
 * the rows first, then starts the loader. The loader gets this panel and fills the table through
 * the ResultListener methods, while sort keys and the AND/OR filter mode are held in fields
 * between calls. A double-click on a row opens the draw of that category.
 */
package org.belrerio.set.category.search;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.PreparedTableLoader;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Acts both as the action handler for its own buttons and as the result listener handed to each
 * PreparedTableLoader it starts.
 */
public class CategorySearchPanel extends JPanel implements ActionListener, ResultListener {

	private static final long serialVersionUID = 4818655711941465755L;
	JButton refreshButton = new JButton();
	JButton searchButton = new JButton();
	JPanel toolbarPanel = new JPanel(); 
	JPanel tablePanel = new JPanel();
	JPanel filterPanel = new JPanel(); 
	JPanel footerPanel = new JPanel();
	JXTable resultTable;
	Font dialogFont = new Font("Dialog", Font.BOLD, 12);
	JTextField searchField;
	/**
	 * fullStatement holds the SQL that the next runQuery counts and loads; it is rebuilt from
	 * baseQuery or timetableQuery on every refresh or search.
	 */
	String columnNames[], eventKey, defaultStatement, filterStatement, fullStatement;
	int selectedIndex;
	String filterColumns[];
	private JLabel countLabel = new JLabel("");
	private JLabel statusLabel = new JLabel("");
	/**
	 * Number of rows the current statement should yield, shown after the slash in the count label;
	 * zero makes runQuery run the count query again.
	 */
	private int totalCount = 0;
	private JProgressBar progressBar = new JProgressBar();
	/**
	 * Loader of the latest query; a new run sets the stop request on the previous one before
	 * replacing it.
	 */
	private PreparedTableLoader queryWorker;
	private DefaultTableModel tableModel;
	private TableModelListener modelListener;
	String queryIncludes[] = { Translator.translate("query.includes") };
	String likeOperator[] = { "like" };
	private String baseQuery;
	private String timetableQuery;
	private boolean initLoading;
	private JScrollPane tableScrollPane;
	private JTextField firstFilterField;
	private JTextField secondFilterField;
	private JTextField thirdFilterField;
	private TableRowSorter<DefaultTableModel> rowSorter;
	private JButton resetFilterButton = new JButton();
	private JButton operatorButton = new JButton("AND");
	/**
	 * Either "AND" or "OR", toggled by operatorButton and read by applyRowFilter to combine the
	 * three filter fields.
	 */
	private String filterOperator = "AND";
	/**
	 * Sort keys saved by saveAndClearSort before a reload so that restoreSortKeys can put them
	 * back afterwards.
	 */
	private List savedSortKeys;
	/**
	 * When ticked, searches use the timetable query and bind one search parameter instead of four.
	 */
	private JCheckBox forFopCheckBox;

	/**
	 * Order matters here: initTable and initFilters must run before the toolbar is filled, since
	 * they create resultTable and the three filter fields added to it, and searchField must exist
	 * before runQuery reads it.
	 */
	public CategorySearchPanel(boolean initloading) {
		super();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		eventKey = EventData.getInstance().getDesignationAndStartDate();
		initLoading = initloading;
		// Four SELECTs joined by UNION ALL, each with exactly one WHERE; injectFilterCondition
		// later adds a condition after every WHERE, so a search binds four parameters to this
		// query.
		baseQuery = "SELECT "
				+ " DISTINCT k.knr, a.katbez as katbez FROM kategorie a, mitschrifteinzel k "
				+ " WHERE k.knr = a.knr AND k.vernr = '"
				+ EventData.getInstance().getNumber()
				+ "' UNION ALL SELECT  DISTINCT k.knr, a.katbez as katbez FROM kategorie a, mitschriftteam k"
				+ " WHERE k.knr = a.knr AND k.vernr = '"
				+ EventData.getInstance().getNumber()
				+ "'UNION ALL SELECT "
				+ " DISTINCT k.knr, a.katbez as katbez FROM kategorie a, punktelisteeinzel k "
				+ " WHERE k.knr = a.knr AND k.vernr = '"
				+ EventData.getInstance().getNumber()
				+ "' UNION ALL SELECT "
				+ " DISTINCT k.knr, a.katbez as katbez FROM kategorie a, punktelisteteam k"
				+ " WHERE k.knr = a.knr AND k.vernr = '"
				+ EventData.getInstance().getNumber()
				+ "' order BY katbez";
		// Builds timetableQuery now so it is set before the checkbox is first used;
		// updateStatement rebuilds it later to pick up the current date and monitor.
		buildTimetableQuery();
		filterColumns = new String[] { "a.katbez" };
		columnNames = new String[] { Translator.translate("maindata.number").toUpperCase(), Translator.translate("main.menu.cat").toUpperCase() };
		filterStatement = defaultStatement;
		fullStatement = "" + baseQuery;
		initTable();
		initFilters();
		searchButton.addActionListener(this);
		searchButton.setIcon(new ImageIcon("images/zoom.gif"));
		refreshButton.addActionListener(this);
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		packTable();
		searchField = new JTextField(20);
		searchField.setMaximumSize(new Dimension(200, (int) searchField.getPreferredSize().getHeight()));
		searchField.setMinimumSize(new Dimension(30, (int) searchField.getPreferredSize().getHeight()));
		progressBar.setMaximumSize(new Dimension(200, 15));
		progressBar.setMinimumSize(new Dimension(30, 15));
		toolbarPanel.setLayout(new BoxLayout(toolbarPanel, BoxLayout.X_AXIS));
		toolbarPanel.add(searchField);
		forFopCheckBox = new JCheckBox("for this FOP");
		toolbarPanel.add(forFopCheckBox);
		toolbarPanel.add(searchButton);
		toolbarPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		toolbarPanel.add(refreshButton);
		toolbarPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		toolbarPanel.add(Box.createHorizontalGlue());
		statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
		statusLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
		toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		toolbarPanel.add(statusLabel);
		progressBar.setAlignmentX(Component.RIGHT_ALIGNMENT);
		progressBar.setStringPainted(true);
		toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		toolbarPanel.add(progressBar);
		toolbarPanel.add(Box.createRigidArea(new Dimension(10, 0)));		
		countLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);	
		toolbarPanel.add(countLabel);
		toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		toolbarPanel.add(firstFilterField);
		toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		toolbarPanel.add(secondFilterField);
		toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		toolbarPanel.add(thirdFilterField);
		toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		toolbarPanel.add(resetFilterButton);
		toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		toolbarPanel.add(operatorButton);
		toolbarPanel.add(Box.createRigidArea(new Dimension(10, 0)));		
		
		tablePanel.setLayout(new GridLayout(1, 1));
		tableScrollPane = new JScrollPane(resultTable);
		tablePanel.add(tableScrollPane);
		add(toolbarPanel);
		add(tablePanel);
		
		// With initloading false the table stays empty until a refresh or search.
		if (initLoading) {
			runQuery();
		}
		SwingUtilities.updateComponentTreeUI(resultTable);
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Creates a select statement for counting the record to be loaded.
	 * Encapsulates the passed select statement
	 * 
	 * @param stmt
	 */
	private String buildCountQuery(final String stmt) {
		// The statement becomes a derived table aliased a, so the same placeholders and parameters
		// used for loading also serve the count.
		return "SELECT COUNT(*) FROM (" + stmt + ") as a ";
	}

	/**
	 * Init filter fields
	 */
	private void initFilters() {
		firstFilterField = new JTextField(20);		
		secondFilterField = new JTextField(20);
		thirdFilterField = new JTextField(20);
		firstFilterField.setMaximumSize(new Dimension(50,
				(int) firstFilterField.getPreferredSize().getHeight()));
		firstFilterField.setMinimumSize(new Dimension(30,
				(int) firstFilterField.getPreferredSize().getHeight()));
		secondFilterField.setMaximumSize(new Dimension(50, (int) secondFilterField
				.getPreferredSize().getHeight()));
		secondFilterField.setMinimumSize(new Dimension(30, (int) secondFilterField
				.getPreferredSize().getHeight()));
		thirdFilterField.setMaximumSize(new Dimension(50, (int) thirdFilterField
				.getPreferredSize().getHeight()));
		thirdFilterField.setMinimumSize(new Dimension(30, (int) thirdFilterField
				.getPreferredSize().getHeight()));
		// Each key typed in a filter field re-filters the rows already loaded; no database query
		// is run.
		firstFilterField.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				applyRowFilter();
			}

		});

		secondFilterField.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				applyRowFilter();
			}

		});

		thirdFilterField.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				applyRowFilter();
			}

		});
		resetFilterButton.addActionListener(this);
		resetFilterButton.setIcon(new ImageIcon("images/reset_filter.png"));

		// The shortcut is bound in the focused-window input map, so it clears the filters from
		// anywhere in the window without going through the button's action listener; it passes
		// true, so in AND mode the row filter is not rebuilt.
		InputMap inputMap = resetFilterButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionMap = resetFilterButton.getActionMap();

		KeyStroke keyStroke = KeyStroke.getKeyStroke("ctrl shift F");
		inputMap.put(keyStroke, "simulateButtonClick");
		actionMap.put("simulateButtonClick", new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				resetFilters(true);
			}

		});
		operatorButton.addActionListener(this);
		operatorButton.setIcon(new ImageIcon("images/pattern_match.png"));
	}

	/**
	 * Apply row filter
	 */
	private void applyRowFilter(){
		try{
		// Deferred so the runnable reads the field text after the typed key has reached the field;
		// read directly inside keyTyped, getText would still miss that character.
		SwingUtilities.invokeLater(new Runnable(){
			
			@Override
			public void run() {
				RowFilter<DefaultTableModel, Object> rf = null;
				RowFilter<DefaultTableModel, Object> rf2 = null;
				RowFilter<DefaultTableModel, Object> rf3 = null;
				List<RowFilter<DefaultTableModel, Object>> filters = new ArrayList<RowFilter<DefaultTableModel, Object>>();
				RowFilter<DefaultTableModel, Object> compoundRowFilter = null;
				try {
					// Each field becomes a case-insensitive literal match anywhere in any model
					// column, the hidden number column included; an empty field yields a pattern
					// that matches every row. For example "u18" keeps a row whose category text
					// contains "U18".
					rf = RowFilter.<DefaultTableModel, Object> regexFilter("(?i)" + Pattern.quote(firstFilterField.getText()));
					rf2 = RowFilter.<DefaultTableModel, Object> regexFilter("(?i)" + Pattern.quote(secondFilterField.getText()));
					rf3 = RowFilter.<DefaultTableModel, Object> regexFilter("(?i)" + Pattern.quote(thirdFilterField.getText()));
					filters.add(rf);
					filters.add(rf2);
					filters.add(rf3);
					// In OR mode empty fields must be dropped, because their match-all pattern
					// would let every row pass; if all three are empty the compound filter stays
					// null, which removes filtering.
					if (filterOperator.equals("OR")) {
						if (firstFilterField.getText().equals("")) {
							filters.remove(rf);
						}
						if (secondFilterField.getText().equals("")) {
							filters.remove(rf2);
						}
						if (thirdFilterField.getText().equals("")) {
							filters.remove(rf3);
						}
						if (filters.size() > 0) {
							compoundRowFilter = RowFilter.orFilter(filters);
						}
					} else {
						// In AND mode empty fields can stay, since a match-all filter does not
						// restrict the conjunction.
						compoundRowFilter = RowFilter.andFilter(filters);
					}
				} catch (PatternSyntaxException e) {
					// should never happen, the input is quoted
					e.printStackTrace();
				}
				rowSorter.setRowFilter(compoundRowFilter);
				// Reports the view row count after filtering, so the label shows e.g. 3 / 40 when
				// three of forty counted rows pass.
				showFoundCount(resultTable.getRowCount());
			}
		});
		}catch (Exception e1) {
		}		
	}

	/**
	 * Remember current table sort
	 */
	private void saveAndClearSort() {
		// Clears both filter and sort so the loader fills an unfiltered, unsorted view; the filter
		// fields keep their text but are not reapplied here.
		savedSortKeys = rowSorter.getSortKeys();
		rowSorter.setRowFilter(null);
		rowSorter.setSortKeys(null);
	}

	/**
	 * Restore custom table sort
	 */
	public void restoreSortKeys() {
		// Puts back the keys saved by the last saveAndClearSort; before any run they are null,
		// which leaves the table unsorted.
		rowSorter.setSortKeys(savedSortKeys);
	}

	/**
	 * Reset advanced table filters
	 * 
	 * @param skipNewFilter
	 */
	public void resetFilters(boolean skipNewFilter) {
		firstFilterField.setText("");
		secondFilterField.setText("");
		thirdFilterField.setText("");
		// In OR mode the simulated click goes through actionPerformed, which switches to AND and
		// reapplies the now empty filters; in AND mode the filter is rebuilt only when
		// skipNewFilter is false, since setText fires no key listener.
		if (filterOperator.equals("OR")) {
			operatorButton.doClick();
		} else if (!skipNewFilter) {
			applyRowFilter();
		}
	}

	/**
	 * Init MultipleEntryTable .
	 */
	private void initTable() {

		// The tooltip shows the full cell text; over empty space rowAtPoint gives -1, getValueAt
		// throws, and the caught exception leaves the tooltip null.
		resultTable = new JXTable() {
			// Implement table cell tool tips.
			@Override
			public String getToolTipText(MouseEvent e) {
				String tip = null;
				Point p = e.getPoint();
				int rowIndex = rowAtPoint(p);
				int colIndex = columnAtPoint(p);
				try {
					tip = getValueAt(rowIndex, colIndex).toString();
				} catch (RuntimeException e1) {
					// catch null pointer exception if mouse is over an empty
					// line
				}
				return tip;
			}
		};

		// Both columns hold Strings and are read-only; the two arrays must have one entry per name
		// in columnNames.
		tableModel = new DefaultTableModel(new String[][] {}, columnNames) {
			private static final long serialVersionUID = 5320637102918577478L;
			Class[] columnClasses = new Class[] { String.class, String.class

			};
			boolean[] editableColumns = new boolean[] { false, false };

			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}

		};
		resultTable.setModel(tableModel);

		resultTable.setTableHeader(new JTableHeader(resultTable
				.getColumnModel()) {
			// Implement table header tool tips.
			@Override
			public String getToolTipText(MouseEvent e) {
				Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				// Maps the view column to its model index before looking up the name, so the
				// tooltip stays right when columns are hidden through the column control.
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnNames[realIndex];
			}

		});

		resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Reordering is off and only one row can be selected, so openDrawForRow always works on a
		// single row.
		resultTable.getTableHeader().setReorderingAllowed(false);
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resultTable.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent evt) {
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
			}

			@Override
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2)
					openDrawForRow(evt);
			}
		});
		// The sorter wraps the model and carries both the user's sort and the row filter set by
		// applyRowFilter.
		rowSorter = new TableRowSorter<DefaultTableModel>(tableModel);
		resultTable.setRowSorter(rowSorter);
		resultTable.setHorizontalScrollEnabled(false);
		resultTable.setRolloverEnabled(true);
		resultTable.addHighlighter(new ColorHighlighter(
				HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		resultTable.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(resultTable);
		// The category number stays in the model as column 0 but is hidden from view;
		// openDrawForRow reads it from there.
		resultTable.getColumnExt(0).setVisible(false);

	}

	/**
	 * Opens the draw of the category in the selected row
	 */
	private void openDrawForRow(MouseEvent evt) {
		// Nothing happens without a selection; the cursor is reset at the end in every case, also
		// when an exception is swallowed.
		if (resultTable.getSelectedRow() > -1) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			// The selected view row is converted to its model row first, since sorting and
			// filtering change view positions; the number string is then parsed into the id used
			// for both lookups.
			String num = (String) tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 0);
			int catid = Integer.parseInt(num);
			CategoryInfo cat = CategoryDao3.findByNumber(catid);
			CompetitionSettings catevent = CategoryDao2.loadCategory(catid);
			int roundrobinint = catevent.getRoundRobin();
			boolean hasdraw = false;
			// The round-robin setting picks the path: one value opens the category through a
			// CategorySelectFrame driven in code (select, OK, close) if point-list entries exist;
			// any other value opens DrawOptionsDialog if result data exists.
			if (roundrobinint == 5) {
				if (PointListDb.hasSavedEntries(cat)) {
					hasdraw = true;
					CategorySelectFrame katsel = new CategorySelectFrame(31);
					katsel.selectCategory(cat.getCategoryName());
					katsel.clickOk();
					katsel.closeWindow();
				}
			} else {
				if (ResultQueries2.hasCategoryData(cat)) {
					hasdraw = true;
					// Only the first pool is passed to the dialog, together with the pool count;
					// an empty pool list throws here and the catch below ends the method quietly.
					ArrayList<String> pools = ResultQueries2.listPools(cat,EventData.getInstance().getNumber());
					new DrawOptionsDialog(
							Translator.translate("main.menu.draw"), cat.getCategoryName(),
							300,
							new String[] { "" + ResultQueries2.countPools(cat,EventData.getInstance().getNumber()) },
							new String[] { pools.get(0) },
							EventData.getInstance().getDesignation() + ";"
									+ EventData.getInstance().getStartDate(),
							DrawOptionsDialog.MODE_CODE_2);
				}
			}
		} catch (Exception e) {
		}
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadComplete() {

	}

	/**
	 * Packe alle Spalten
	 */
	public void packTable() {
		// Sizes every column to its content; in the constructor this runs before any row is
		// loaded.
		resultTable.packAll();
	}

	/**
	 * Actionhandler
	 * 
	 * @param        event
	 */
	@Override
	public void actionPerformed(final ActionEvent event) {
		Object source = event.getSource();
		String cmd = event.getActionCommand();
		// Refresh clears the search term first, so reloadQuery loads the statement without a
		// search condition.
		if (cmd.equals(Translator.translate("system.actualize")) || source.equals(refreshButton)) {
			searchField.setText("");
			reloadQuery();
		}
		if (source.equals(searchButton)) {
			// A blank search term behaves like a refresh but leaves the field as it is.
			if (searchField.getText().trim().equals("")) {
				reloadQuery();
			} else {
				updateStatement();
				totalCount = 0;
				// The injection always starts from an unmodified statement, because
				// updateStatement has just reset fullStatement and timetableQuery is rebuilt; the
				// base query gets four "a.katbez like ?" conditions, the timetable query one.
				if (forFopCheckBox.isSelected()) {
					buildTimetableQuery();
					fullStatement = "" + injectFilterCondition("" + timetableQuery);
				} else {
					fullStatement = "" + injectFilterCondition(fullStatement);
				}
				runQuery();
			}
		}
		if (source.equals(resetFilterButton)) {
			resetFilters(false);
		}
		// Toggles the combination mode and reapplies the filter at once with the new operator.
		if (source.equals(operatorButton)) {
			if (filterOperator.equals("OR")) {
				operatorButton.setText("AND");
				filterOperator = "AND";
			} else {
				operatorButton.setText("OR");
				filterOperator = "OR";
			}
			applyRowFilter();
		}
	}

	/**
	 * Applies the category filter for category-struct 
	 * 
	 * @param catid
	 */
	public void searchCategory(String catid) {		
		try {
			// Goes through doClick, so a caller gets exactly the search-button path, including the
			// query run.
			searchField.setText(catid);
			searchButton.doClick();
		} catch (Exception e) {
		}
	}

	/**
	 * Lauft der vorkonfigurierte Query im Hintergrund
	 */
	private void runQuery() {
		// Sort and filter are cleared before the loader starts adding rows, and the progress bar
		// turns indeterminate until progress is reported.
		saveAndClearSort();
		resetSort();
		startProgress();
		// get record count to be loaded
		try {
			// The count runs only when totalCount is zero, which updateStatement and the search
			// path set before each new statement; if the count fails the exception is swallowed
			// and totalCount stays zero.
			if (totalCount == 0) {
				if (!searchField.getText().trim().equals("")) {
					// The term is wrapped in % for a substring LIKE and bound once per
					// placeholder: once for the timetable query, four times for the union query,
					// matching the WHEREs rewritten by injectFilterCondition.
					String input = "%" + searchField.getText().trim() + "%";
					// optional statement parameter 
					totalCount = DatabaseManager.queryInt(buildCountQuery(fullStatement), forFopCheckBox.isSelected() ? new Object[] {
							input
					} : new Object[] {
							input, input, input, input
					});
				} else {
					totalCount = DatabaseManager.queryInt(buildCountQuery(fullStatement), new Object[] {});
				}
				// Resets the label to 0 of the new total before any row arrives.
				showFoundCount(0);
			}
		} catch (Exception e) {
		}

		try {
			// The previous loader gets a stop request before its reference is replaced; failures
			// here are ignored.
			if (queryWorker != null) {
				queryWorker.setStopRequested(true);
			}
		} catch (Exception e) {
		}
		// The parameters passed here must match those used for the count above, so both bind the
		// same number of values to the same statement.
		if (!searchField.getText().trim().equals("")) {
			String input = "%" + searchField.getText().trim() + "%";
			if (forFopCheckBox.isSelected()) {
				queryWorker = new PreparedTableLoader(columnNames, fullStatement, this, totalCount, statusLabel, input);
			} else {
				queryWorker = new PreparedTableLoader(columnNames, fullStatement, this, totalCount, statusLabel, input, input,
						input, input);
			}
		} else {
			// Without a search term the statement has no placeholders, so no parameters are
			// passed.
			queryWorker = new PreparedTableLoader(columnNames, fullStatement, this, totalCount, statusLabel);
		}
		try {
			queryWorker.execute();
		} catch (Exception e) {
		}
	}

	/**
	 * Clears all table rows.
	 */
	@Override
	public void clearRows() {

		try {
			// Removing rows directly from the data vector sends no model event, so
			// fireTableDataChanged is needed for the table and sorter to see the empty model.
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			resultTable.repaint();
		} catch (Exception e) {
			// [ingore this error]
		}

	}

	/**
	 * Adds a row containing an array of Strings to the table.
	 * 
	 * @param      row
	 */
	@Override
	public void addRow(String[] row) {

		try {
			tableModel.addRow(row);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Updates the table view.
	 */
	@Override
	public void refreshTable() {

		try {
			resultTable.repaint();
		} catch (Exception e) {
			// [ingore this error]
		}

	}

	/**
	 * If the table is already filled, the display should change.
	 * 
	 * @param      count
	 */
	@Override
	public void showFoundCount(int count) {
		// Builds e.g. "1 / 12 " plus the singular text, or "5 / 12 " plus the plural text for any
		// other count, zero included.
		if (count == 1) {
			countLabel.setText(count + " / " + totalCount + " " + Translator.translate("query.found.data.one"));
		} else {
			countLabel.setText(count + " / " + totalCount + " " + Translator.translate("query.found.data.more"));
		}
		countLabel.repaint();
	}

	@Override
	public void setProgress(int value) {
		progressBar.setValue(value);
	}

	@Override
	public void stopProgress() {
		progressBar.setIndeterminate(false);
	}

	/**
	 * startProgress makes the bar indeterminate; stopProgress turns that off so the values from
	 * setProgress show.
	 */
	@Override
	public void startProgress() {
		progressBar.setIndeterminate(true);
	}

	/**
	 * Stoppt die laufende Abfrage
	 */
	public void cancelQuery() {
		// Only sets the stop request on the current loader; this method clears no rows.
		if (queryWorker != null) {
			queryWorker.setStopRequested(true);
		}
	}

	@Override
	public void onStatus(String status) {

	}

	@Override
	public void addObjectRow(Object[] row) {

		try {
			tableModel.addRow(row);
		} catch (Exception e) {
			// [ignore exception here...]
		}
	}

	/**
	 * Aktualisiert, wenn notwendig, das vom Query auszufuehrende Statement
	 */
	private void updateStatement() {
		// The timetable query is rebuilt on each call so that today's date and the monitor's
		// tatami are current.
		if (forFopCheckBox.isSelected()) {
			buildTimetableQuery();
			fullStatement = "" + timetableQuery + " ";
		} else {
			fullStatement = "" + baseQuery + " ";
		}
		// Zero makes the next runQuery count the new statement.
		totalCount = 0;
	}

	/**
	 * Laed das aktuelle Query neu. Erstellt zuerst ein neues Statement, welches
	 * dann ausgefuhrt wird.
	 */
	private void reloadQuery() {
		updateStatement();
		runQuery();
	}

	/**
	 * Fuegt der Anfrage, soweit Daten im Suchfeld vorliegen, eine Bedingung
	 * hinter jedem WHERE ein.
	 * 
	 * @param        stmt
	 */
	private String injectFilterCondition (String stmt) {
		// Returns stmt unchanged if the search field is blank, after showing an error dialog.
		String condition = searchField.getText().trim();
		String column = filterColumns[0];
		String operator = "like";
		String head = "", tail = "";
		if (condition.equals("")) {
			new MessageDialog(Translator.translate("main.error.insert.text"));
		} else {
			if (!searchField.getText().trim().equals("")) {
				// The search text itself never enters the SQL; a single ? placeholder is used, and
				// the caller binds the wrapped term once per inserted placeholder.
				condition = "?";
			}
			if (stmt.indexOf("WHERE") > -1) {
				int lastwhere = 0;
				// Each pass finds the next case-sensitive "WHERE" after the previous one and
				// inserts "a.katbez like ? AND" right after it; the inserted text holds no WHERE,
				// so each WHERE already in the statement is rewritten once. In the base query,
				// "WHERE k.knr = a.knr" becomes "WHERE a.katbez like ? AND  k.knr = a.knr" in all
				// four parts.
				while (stmt.indexOf("WHERE", lastwhere + 1) > -1) {
					lastwhere = stmt.indexOf("WHERE", lastwhere + 1);
					if (operator.equals("like")) {
						head = stmt.substring(0,
								stmt.indexOf("WHERE", lastwhere) + 5);
						tail = stmt.substring(
								stmt.indexOf("WHERE", lastwhere) + 5,
								stmt.length());
						stmt = head + " " + column + " " + operator + " "
								+ condition + " AND " + tail;
					} else {
						head = stmt.substring(0,
								stmt.indexOf("WHERE", lastwhere) + 5);
						tail = stmt.substring(
								stmt.indexOf("WHERE", lastwhere) + 5,
								stmt.length());
						stmt = head + " " + column + " " + operator + " "
								+ condition + " AND " + tail;
					}
				}
			} else {
				// Without any WHERE, a new WHERE clause goes before the uppercase word ORDER,
				// which the statement must then contain; indexOf is case-sensitive and returns -1
				// otherwise, making substring throw.
				if (operator.equals("like")) {
					head = stmt.substring(0, stmt.indexOf("ORDER"));
					head = head
							+ " WHERE "
							+ column
							+ " "
							+ operator
							+ " "
							+ condition
							+ " "
							+ stmt.substring(stmt.indexOf("ORDER"),
									stmt.length());
				} else {
					head = stmt.substring(0, stmt.indexOf("ORDER"));
					head = head
							+ " WHERE "
							+ column
							+ " "
							+ operator
							+ " "
							+ condition
							+ " "
							+ stmt.substring(stmt.indexOf("ORDER"),
									stmt.length());
				}
				stmt = head;
			}
		}
		return stmt;
	}

	@Override
	public void onLoadError() {

	}

	@Override
	public void resetSort() {
		try {
			resultTable.resetSortOrder();
		} catch (Exception e) {
			// [in case of error don't sort but continue :-) ]
		}
	}

	@Override
	public void notifyDataChanged() {
		tableModel.fireTableDataChanged();
	}

	public void onStatusChange(String status, String catid) {
	}

	public void onCategoryChange(String status, String catid) {
	}

	/**
	 * Apply filter criteria to table
	 */
	public void applyFilters() {
		applyRowFilter();
	}

	/**
	 * Build timetable query (only for usage with selected monitor in
	 * category-search-frame)
	 */
	private void buildTimetableQuery() {
		// The tatami defaults to 1 when the monitor name cannot be parsed; the date is today's, so
		// the result changes from day to day.
		int tatami = 1;
		try {
			tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
		} catch (Exception e) {
			tatami = 1;
		}
		String date = DateUtils.todayDate();

		// Limited to this event, today, the tatami, a nonzero category number and a fixed set of
		// entry types; it has one WHERE, so a search binds one parameter. Event number, date and
		// tatami are concatenated into the SQL text rather than bound.
		timetableQuery = "SELECT distinct a.knr, a.katbez FROM timetable t, kategorie a "
				+ " WHERE t.vernr='"
				+ EventData.getInstance().getNumber()
				+ "' AND t.date = '"
				+ date
				+ "' AND t.knr=a.knr AND t.knr != 0 AND t.tatami='"
				+ tatami
				+ "' AND t.type IN (0,1,6,8)   order BY katbez ";
	}
}
