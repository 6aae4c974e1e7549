/*
 * Shows the referee categories in a Swing window and lets the user choose which ones belong to the
 * current event, each with its own entry limit and fee. A TableQueryReloader worker loads the rows
 * and reports back through the ResultListener callbacks. This class builds the SQL for three
 * lists: all categories, the categories linked to the event, and those links with their limit and
 * fee, optionally narrowed by a LIKE search on the name. Edits to the active, limit or fee cells
 * are written to the database at once by a TableModelListener. The listener is detached before
 * each load so that rows added by the worker are not saved back.
 */
package org.belrerio.set.report.referees;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.db.category.CountQueries;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.worker.TableQueryReloader;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.category.CategoryWindow;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.validation.InputValidator;

public class RefereeCategoryReport extends JFrame implements ActionListener, ResultListener {

	private static final long serialVersionUID = 4818655711941465755L;
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton actualizeButton = new JButton(
			Translator.translate("system.actualize"));
	JButton editButton = new JButton(Translator.translate("main.menu.edit"));
	JButton searchButton = new JButton();
	JButton addButton = new JButton(Translator.translate("main.cat.add.new"));
	JButton showAllButton = new JButton(Translator.translate("general.show.all"));

	JPanel northPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JPanel southPanel = new JPanel();

	JXTable resultTable;
	Font labelFont = new Font("Dialog", Font.BOLD, 12);
	JTextField searchField;
	String[] columnNames;
	String initialSql;
	String sqlInitial;
	String currentSql;
	String currentSqlWithFee;
	int rowLimit;
	Object[][] rowData;
	String[] searchColumns;

	private JLabel countLabel = new JLabel("");
	/**
	 * Total row count for the current query. A load counts the rows only while this is zero and
	 * reuses the stored value otherwise; resetQueries sets it back to zero so the next load counts
	 * again.
	 */
	private int resultCount = 0;
	private JProgressBar progressBar = new JProgressBar();

	private TableQueryReloader reportWorker;
	private DefaultTableModel tableModel;
	private TableModelListener tableModelListener;

	JComboBox searchColumnBox;

	JComboBox operatorBox;
	JComboBox filterBox;

	/**
	 * operatorItems and operatorValues are parallel arrays: the label at index i of operatorBox
	 * maps to the SQL operator at index i. searchColumns maps the indexes of searchColumnBox to
	 * columns in the same way.
	 */
	String[] operatorItems = { Translator.translate("query.includes") };
	String[] operatorValues = { "like" };
	/**
	 * baseSql lists every category, categorySql lists only those linked to the current event, and
	 * categoryFeeSql adds each link's maxentries and fee. The event number is concatenated into
	 * the SQL once, in the constructor.
	 */
	private String baseSql, categorySql, categoryFeeSql;
	private boolean loadOnStart;

	public RefereeCategoryReport(boolean initloading) {
		MacOsUtils.bindCloseWindowShortcut(this);

		setTitle(Translator.translate("statitistic.referees") + " "
				+ Translator.translate("report.cat.of.event"));

		this.loadOnStart = initloading;
		
		this.baseSql = "SELECT  a.id, a.bezeichnung FROM referee_category a ORDER BY bezeichnung";

		this.categorySql = "SELECT  a.id, a.bezeichnung FROM referee_category a, veranstaltung_referee_category k  WHERE k.vernr ='"
				+ EventData.getInstance().getNumber()
				+ "' and a.id=k.id ORDER BY a.bezeichnung";
		
		this.categoryFeeSql = "SELECT  a.id, a.bezeichnung, k.maxentries, k.fee FROM referee_category a, veranstaltung_referee_category k  WHERE k.vernr ='"
				+ EventData.getInstance().getNumber()
				+ "' and a.id=k.id ORDER BY a.bezeichnung";

		this.searchColumns = new String[] { "a.bezeichnung" };

		
		// The order of these headers must match the columnClasses and editable arrays in initTable
		// and the column indexes 0 to 4 read in tableChanged. The fee header ends with the
		// upper-cased currency code of the event.
		this.columnNames = new String[] { Translator.translate("maindata.number"),
				Translator.translate("general.name"),
				Translator.translate("report.cat.of.event.active"),
				Translator.translate("general.limit"),
				Translator.translate("main.fee.euro").toUpperCase() + " "
						+ CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency()).getCode().toUpperCase() };

		sqlInitial = initialSql;
		currentSql = "" + baseSql;
		currentSqlWithFee = "" + categoryFeeSql;

		// Centres a 1000x700 window on the screen; on a 1920x1080 screen the origin is (460, 190).
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 1000) / 2,
				(screenSize.height - 700) / 2, 1000, 700);

		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// Waits until the icon image has loaded before setting it as the frame icon; an
		// interruption is ignored and the image is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		this.setIconImage(img);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});

		// initListeners both creates the model listener and attaches it, so it needs the model
		// that initTable has just built.
		initTable();
		initListeners();
		configureColumns();

		closeButton.addActionListener(this);
		searchButton.addActionListener(this);
		searchButton.setIcon(new ImageIcon("images/zoom.gif"));
		addButton.addActionListener(this);
		addButton.setIcon(new ImageIcon("images/People_000.gif"));
		actualizeButton.addActionListener(this);
		actualizeButton.setIcon(new ImageIcon("images/Re1.gif"));
		editButton.addActionListener(this);
		editButton.setIcon(new ImageIcon("images/People_007.gif"));

		showAllButton.addActionListener(this);

		configureColumns();

		Container cp = getContentPane();
		JPanel pan1_1 = new JPanel();
		JLabel lkatver = new JLabel();
		lkatver.setText(Translator.translate("statitistic.referees") + " "
				+ Translator.translate("report.cat.of.event.active.head")
				+ " \"" + EventData.getInstance().getDesignation() + "\"");
		lkatver.setFont(new Font("Dialog", Font.BOLD, 12));
		northPanel.setLayout(new GridLayout(2, 1));
		pan1_1.add(lkatver);

		searchColumnBox = new JComboBox();
		searchColumnBox.addItem(Translator.translate("general.name"));
		operatorBox = new JComboBox(operatorItems);
		JPanel pan1_2 = new JPanel();
		pan1_2.add(new JLabel(Translator.translate("categories.all.available") + ": "
				+ Translator.translate("query.filter.in")));
		pan1_2.add(searchColumnBox);
		pan1_2.add(new JLabel(Translator.translate("query.where.field")));
		pan1_2.add(operatorBox);
		searchField = new JTextField(15);
		pan1_2.add(searchField);
		pan1_2.add(searchButton);
		pan1_2.add(showAllButton);
		try {
			operatorBox.setSelectedIndex(0);
		} catch (Exception e1) {
		}

		northPanel.add(pan1_1);
		northPanel.add(pan1_2);

		cp.add(northPanel, BorderLayout.NORTH);

		cp.add(northPanel, BorderLayout.NORTH);
		cp.add(new JScrollPane(resultTable), BorderLayout.CENTER);

		this.showFoundCount(0);
		progressBar.setStringPainted(true);
		southPanel.add(progressBar);
		southPanel.add(countLabel);
		southPanel.add(actualizeButton);
		southPanel.add(editButton);
		southPanel.add(addButton);
		southPanel.add(closeButton);
		cp.add(southPanel, BorderLayout.SOUTH);
		
		// When loadOnStart is set, the window opens showing only the categories linked to the
		// event, with no search filter.
		if (this.loadOnStart) {
			loadCategoryQuery();
		}

		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Wraps a row query through CountQueries; its integer result becomes resultCount.
	 */
	private String encodeStatement(String stmt) {
		return CountQueries.buildCountQuery(stmt);
	}

	private void initTable() {
		resultTable = new JXTable();
		tableModel = new DefaultTableModel(new String[][] {}, columnNames) {
			private static final long serialVersionUID = 5320637102912577478L;

			// The Boolean class makes the active column render as a checkbox, and the Float class
			// selects the fee editor installed below.
			Class[] columnClasses = new Class[] { String.class, String.class,
					java.lang.Boolean.class, String.class, java.lang.Float.class };

			// Number and name are read-only; only active, limit and fee can be edited, and those
			// edits trigger the save listener.
			boolean[] editable = new boolean[] { false, false, true, true, true};

			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			}
		};

		resultTable.setModel(tableModel);

		resultTable.setDefaultRenderer(String.class, new TextCellRenderer());
		resultTable.setDefaultRenderer(Float.class, new StripedCellRenderer());

		resultTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		resultTable.getTableHeader().setReorderingAllowed(false);
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resultTable.setRolloverEnabled(true);

		// ColorHighlighter takes background then foreground, so the row under the mouse is shown
		// white on gray.
		resultTable.addHighlighter(new ColorHighlighter(
				HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

		// numeric cell editor for the fee column

		final JFormattedTextField ftf = new JFormattedTextField(
				new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {

					// Keeps the caret inside 0..text length before the formatter installs its own
					// text.
					@Override
					public void install(JFormattedTextField ftf) {
						int pos = ftf.getCaretPosition();
						ftf.setCaretPosition(Math.max(0,
								Math.min(ftf.getText().length(), pos)));
						super.install(ftf);
					}

				});
		// Holds the fee in a two-decimal number field and refuses to finish editing until the
		// whole text parses as a number.
		resultTable.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
			{
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				ftf.setHorizontalAlignment(SwingConstants.TRAILING);
				// route the accept action through the editor delegate
				ftf.removeActionListener(delegate);
				// Enter in a JFormattedTextField fires "notify-field-accept". Mapping it to the
				// delegate sends Enter through stopCellEditing below, so the validation runs
				// instead of the field's own commit.
				ftf.getActionMap().put(
						"notify-field-accept",
						new AbstractAction() {

							public void actionPerformed(ActionEvent e) {
								delegate.actionPerformed(e);
							}

						});

			}

			public Component getTableCellEditorComponent(JTable table,
					Object value, boolean isSelected, int row, int column) {
				// Resets the border to black so a red error border from an earlier failed edit
				// does not carry over.
				editorComponent.setBorder(new LineBorder(Color.BLACK));
				super.getTableCellEditorComponent(table, value, isSelected,
						row, column);
				if (value instanceof Number) {
					value = new Float(((Number) value).floatValue());
					JFormattedTextField ftf = (JFormattedTextField) editorComponent;
					ftf.setValue(value);
					ftf.setCaretPosition(ftf.getText().length());

				}
				return editorComponent;
			}

			// Always hands the model a Float, whatever Number type the formatter produced.
			public Object getCellEditorValue() {
				Object value = ((JFormattedTextField) editorComponent)
						.getValue();
				return new Float(((Number) value).floatValue());
			}

			public boolean stopCellEditing() {
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				boolean formatCorrect = true;
				try {
					ftf.commitEdit();
				} catch (ParseException ex) {
					formatCorrect = false;
				}

				// commitEdit accepts a text whose leading part parses. With "12.5x" it commits
				// 12.5, but the parse position stops at 4 while the text length is 5, so the edit
				// is rejected.
				if (formatCorrect) {
					// the whole text must be consumed by the number format
					ParsePosition pos = new ParsePosition(0);
					JFormattedTextField.AbstractFormatter formatter = ftf
							.getFormatter();
					Format fmt = ((javax.swing.text.NumberFormatter) formatter)
							.getFormat();
					fmt.parseObject(ftf.getText(), pos);
					formatCorrect = pos.getIndex() == ftf.getText().length();
				}

				// Returning false keeps the editor open with a red border until the text is
				// corrected or editing is cancelled.
				if (!formatCorrect) {
					editorComponent.setBorder(new LineBorder(Color.RED));
					return false;
				}

				return super.stopCellEditing();
			}

		});
	}

	private void initListeners() {

		// Every model change reaches this method, and it always saves the currently selected row.
		// Number, name, active flag and limit are read through the view, while the fee is read
		// from the model after converting the row index. Any exception is only printed, and
		// nothing is saved.
		tableModelListener = new TableModelListener() {

			public void tableChanged(TableModelEvent event) {
				try {
					int colnum = resultTable.getSelectedColumn();
					int rownum = resultTable.getSelectedRow();

					String num = (String) resultTable.getValueAt(
							resultTable.getSelectedRow(), 0);
					String bez = (String) resultTable.getValueAt(
							resultTable.getSelectedRow(), 1);
					boolean aktiv = (Boolean) resultTable.getValueAt(
							resultTable.getSelectedRow(), 2);
					String limit = (String) resultTable.getValueAt(
							resultTable.getSelectedRow(), 3);

					// A limit that is not an integer is saved as "0"; for example, "abc" becomes
					// maxEntries 0.
					boolean isvalidlimit = InputValidator.checkInteger(limit);
					if (!isvalidlimit) {
						limit = "0";

					}

					// If the fee cannot be parsed, it stays 0 and that value is saved.
					float startgeld = 0;
					try {
						startgeld = Float
								.parseFloat(tableModel
										.getValueAt(
												resultTable
														.convertRowIndexToModel(resultTable
																.getSelectedRow()),
												4).toString());
					} catch (Exception e1) {
					}
					saveCategoryEvent(rownum, colnum, num, bez, aktiv, limit, startgeld);
					// Writing "0" back into the cell fires this listener again, which saves the
					// row once more with the now-valid limit.
					if (!isvalidlimit) {
						resultTable.setValueAt(new String("0"), rownum, 3);

					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		};

		onLoadStart();
	}
	
	@Override
	public void onLoadStart() {
		resultTable.getModel().addTableModelListener(tableModelListener);
	}

	@Override
	public void onLoadComplete() {
		resultTable.getModel().removeTableModelListener(tableModelListener);
	}
	


	private void configureColumns() {

		TableColumn column = null;

		column = resultTable.getColumnModel().getColumn(1);
		column.setPreferredWidth(400);

	}

	/**
	 * Stores a single row edit. A ticked row has its event link replaced with the current limit
	 * and fee. An unticked row has its link removed only while DeletionGuard counts no links to
	 * it; otherwise the tick is put back.
	 */
	private void saveCategoryEvent(int rownum, int colnum, String num,
			String bez, boolean aktiv, String limit, float startgeld) {

		EntryType catev = new EntryType();

		if (aktiv) {
			try {
				EntryType cat = RefereeCategoryDao.getCategory(Integer.parseInt(num.trim()));
				// An id of zero or below means the category no longer exists, so no link is
				// written.
				if (cat.getId() > 0) {
					catev.setId(Integer.parseInt(num.trim()));
					catev.setMaxEntries(Integer.parseInt(limit));
					catev.setFee(startgeld);
					// A limit or fee change is stored by deleting the old link and adding a fresh
					// one, so no separate update path exists.
					RefereeCategoryDao.deleteEventCategory(num);
					RefereeCategoryDao.addEventCategory(catev);
				} else {
					new MessageDialog(
							Translator.translate("error.category.deleted") + "!");
				}

			} catch (Exception e1) {
				new MessageDialog(
						Translator.translate("error.save.data"));
			}
		} else {
			if (DeletionGuard.countRefereeCategoryLinks(num) == 0) {
				RefereeCategoryDao.deleteEventCategory(num);
			} else {
				// Putting the tick back fires the model listener, which saves the link as active
				// again.
				resultTable.setValueAt(
						new Boolean(true), rownum,
						colnum);

				new MessageDialog(
						Translator.translate("general.delete.data.error.used.category.event"));
			}
		}

	}

	/**
	 * The checks below are independent ifs, not else-ifs, so each one is tested against the same
	 * event.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();
		String cmd = event.getActionCommand();

		if (source.equals(closeButton)
				|| cmd.equals(Translator.translate("system.close"))) {
			setVisible(false);
			dispose();
		}

		if (source.equals(editButton)) {

			if (resultTable.getSelectedRowCount() > 0) {
				String num = (String) resultTable.getValueAt(
						resultTable.getSelectedRow(), 0);
				new CategoryWindow(num);

			} else {
				new MessageDialog(
						Translator.translate("general.error.noselection"));
			}
		}

		if (source.equals(addButton)) {
			new CategoryWindow("");
		}

		if (cmd.equals(Translator.translate("system.actualize"))
				|| source.equals(actualizeButton)) {
			reloadAll();
		}

		if (source.equals(searchButton)) {
			if (searchField.getText().trim().equals("")) {
				new MessageDialog(
						Translator.translate("main.error.insert.text"));
			} else {
				// The queries are reset first so a new search replaces the previous filter instead
				// of adding to it.
				resetQueries();
				resultCount = 0;
				currentSql = applySearchFilter(currentSql);
				currentSqlWithFee = applySearchFilter(currentSqlWithFee);
				loadAllQuery();
			}
		}

		if (source.equals(showAllButton)) {
			resetQueries();
			resultCount = 0;
			loadAllQuery();
		}

	}

	/**
	 * Runs the same path as a user search by filling the field and clicking the search button
	 * programmatically.
	 */
	public void searchForCategory(String catid) {
		try {
			searchField.setText(catid);
			searchButton.doClick();
		} catch (Exception e1) {
		}
	}

	/**
	 * Loads only the categories linked to the event, counting and listing with categorySql, which
	 * ignores any search filter; the fee statement is passed alongside.
	 */
	private void loadCategoryQuery() {

		resetSort();

		// Detaches the save listener before the worker starts adding rows, so loaded rows are not
		// written back; onLoadStart attaches it again.
		onLoadComplete();
		startProgress();

		try {
			if (resultCount == 0) {
				resultCount = DatabaseManager.queryInt(
						encodeStatement(categorySql), new Object[] {});
				showFoundCount(0);
			}
		} catch (Exception e1) {
		}

		try {
			// Asks a worker that may still be running to stop before a new one starts filling the
			// same model.
			if (reportWorker != null) {
				reportWorker.setStopRequested(true);
			}
		} catch (Exception e1) {
		}

		reportWorker = new TableQueryReloader(columnNames, categorySql,
				currentSqlWithFee, this, resultCount);
		try {
			reportWorker.execute();
		} catch (Exception e1) {
		}

	}

	/**
	 * Same sequence as loadCategoryQuery, but counts and lists with currentSql, which is all
	 * categories, filtered if a search is active.
	 */
	private void loadAllQuery() {

		resetSort();

		onLoadComplete();
		startProgress();

		try {
			if (resultCount == 0) {
				resultCount = DatabaseManager.queryInt(
						encodeStatement(currentSql), new Object[] {});
				showFoundCount(0);
			}
		} catch (Exception e1) {
		}

		try {
			if (reportWorker != null) {
				reportWorker.setStopRequested(true);
			}
		} catch (Exception e1) {
		}

		reportWorker = new TableQueryReloader(columnNames, currentSql,
				currentSqlWithFee, this, resultCount);
		try {
			reportWorker.execute();
		} catch (Exception e1) {
		}

	}

	@Override
	public void clearRows() {
		try {
			// Removing rows directly from the data vector does not notify the table, so
			// fireTableDataChanged is needed for the view to update.
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			configureColumns();
			resultTable.repaint();
		} catch (Exception e1) {
		}
	}

	@Override
	public void addRow(String[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception e1) {
		}
	}

	@Override
	public void refreshTable() {
		try {
			configureColumns();
			resultTable.repaint();
		} catch (Exception e1) {
		}
	}

	@Override
	public void showFoundCount(int count) {
		if (count == 1) {
			countLabel.setText(count + " / " + resultCount + " "
					+ Translator.translate("query.found.data.one"));
		} else {
			countLabel.setText(count + " / " + resultCount + " "
					+ Translator.translate("query.found.data.more"));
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

	@Override
	public void startProgress() {
		progressBar.setIndeterminate(true);
	}

	public void cancelReportWorker() {
		if (reportWorker != null) {
			reportWorker.setStopRequested(true);
		}
	}

	@Override
	public void onStatus(String status) {
	}

	@Override
	public void addObjectRow(Object[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception e1) {
		}
	}

	/**
	 * Restores both statements to their unfiltered form and clears the stored count so the next
	 * load counts again.
	 */
	private void resetQueries() {
		this.currentSql = this.baseSql + " ";
		this.currentSqlWithFee = this.categoryFeeSql + " ";
		this.resultCount = 0;
	}

	private void reloadAll() {
		resetQueries();
		loadCategoryQuery();

	}

	/**
	 * Adds a condition on the selected search column to the statement. If the statement has a
	 * WHERE, the condition is added as "col like '%text%' AND" right after each WHERE. If it has
	 * none, a WHERE clause is placed before ORDER, which the statement must contain. Empty text
	 * shows a message and returns the statement unchanged.
	 */
	private String applySearchFilter(String stmt) {
		// single quotes are doubled so the text stays inside the SQL literal
		String searchText = searchField.getText().trim().replace("'", "''");
		String searchColumn = searchColumns[searchColumnBox
				.getSelectedIndex()];
		String verg = operatorValues[operatorBox
				.getSelectedIndex()];
		String stmt2 = "";
		String stmt22 = "";

		if (searchText.equals(""))
			new MessageDialog(
					Translator.translate("main.error.insert.text"));
		else {
			if (stmt.indexOf("WHERE") > -1) {
				int lastwhere = 0;
				// The search starts at index 1 and then continues from just past the text that was
				// inserted, so each original WHERE is matched once.
				while (stmt.indexOf("WHERE", lastwhere + 1) > -1) {
					lastwhere = stmt.indexOf("WHERE", lastwhere + 1);
					if (verg.equals("like")) {
						stmt2 = stmt.substring(0, stmt.indexOf("WHERE",
								lastwhere) + 5);
						stmt22 = stmt.substring(stmt.indexOf("WHERE", lastwhere) + 5,
								stmt.length());
						stmt = stmt2 + " " + searchColumn + " "
								+ verg + " '%" + searchText + "%' AND"
								+ " " + stmt22;
					} else {
						stmt2 = stmt.substring(0, stmt.indexOf("WHERE",
								lastwhere) + 5);
						stmt22 = stmt.substring(stmt.indexOf("WHERE", lastwhere) + 5,
								stmt.length());
						stmt = stmt2 + " " + searchColumn + " "
								+ verg + " '" + searchText + "' AND"
								+ " " + stmt22;
					}
					// This points to the character just before the original remainder stmt22. A
					// WHERE inside the inserted search text is therefore not matched again.
					lastwhere = stmt.length() - stmt22.length() - 1;
				}

			} else {

				// For baseSql and text abc the result is "... referee_category a  WHERE
				// a.bezeichnung like'%abc%' ORDER BY bezeichnung ". For any other operator, the
				// text is compared as a literal without wildcards.
				if (verg.equals("like")) {
					stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
					stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg
							+ "'%" + searchText + "%' "
							+ stmt.substring(stmt.indexOf("ORDER"), stmt.length());
				} else {
					stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
					stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg + "'"
							+ searchText + "' " + stmt.substring(stmt.indexOf("ORDER"), stmt.length());
				}
				stmt = stmt2;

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
			resultTable.scrollRowToVisible(0);
			resultTable.resetSortOrder();
		} catch (Exception e1) {
		}

	}

	@Override
	public void notifyDataChanged() {
		tableModel.fireTableDataChanged();
		
	}

}
