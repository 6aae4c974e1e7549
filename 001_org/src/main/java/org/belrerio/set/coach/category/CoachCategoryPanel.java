/*
 * Shows the coach categories attached to the current event in an editable table and writes limit
 * and fee edits straight back to the database. The constructor builds an SQL query scoped to the
 * event number. It lays out a coach-limit bar, a search bar and the table, and can start a first
 * load. Loading goes through reload: it detaches the table model listener, counts matching rows,
 * asks any earlier CategoryTableLoader to stop and starts a new one that gets this panel as its
 * ResultListener. Edits in the limit and fee columns reach the database only while onLoadStart has
 * the model listener attached.
 */
package org.belrerio.set.coach.category;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CoachCategoryQueries;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileOpenDialog;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.menu3.CoachCategoryEditMenu;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.swing.extensions.renderers.FloatCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.worker.CategoryTableLoader;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Panel listing the coach categories of the current event with their limits and fees.
 * Contains the coach limit bar, the search bar and the category table.
 */
public class CoachCategoryPanel extends JPanel implements ActionListener, ResultListener {
	/** The serial version UID. */
	private static final long serialVersionUID = 4818655711941465755L;
	
	/** The refresh button. */
	JButton refreshButton = new JButton();
	
	/** The search button. */
	JButton searchButton = new JButton();
	
	/** The save button. */
	JButton saveButton = new JButton();
	
	/** The tool panel. */
	JPanel toolPanel = new JPanel();
	
	/** The table panel. */
	JPanel tablePanel = new JPanel();
	
	/** The spacer panel. */
	JPanel spacerPanel = new JPanel();
	
	/** The empty panel. */
	JPanel emptyPanel = new JPanel();

	/** The category table. */
	JXTable categoryTable;
	
	/** The bold font. */
	Font boldFont = new Font("Dialog", Font.BOLD, 12);
	
	/** The search field. */
	JTextField searchField;
	
	/** The column titles. */
	String[] columnTitles;
	
	/** The event designation and start date. */
	String eventNumber;
	
	/** The last query. */
	String lastQuery;
	
	/** The previous query. */
	String previousQuery;
	
	/** The current query. */
	String currentQuery;
	
	/** The query index. */
	int queryIndex;
	
	/** The search columns. */
	String[] searchColumns;
	
	/** The count label. */
	private JLabel countLabel = new JLabel("");
	
	/** The status label. */
	private JLabel statusLabel = new JLabel("");
	
	/** The total count. */
	private int totalCount = 0;
	
	/** The progress bar. */
	private JProgressBar progressBar = new JProgressBar();
	
	/** The loader. */
	private CategoryTableLoader loader;
	
	/** The table model. */
	private DefaultTableModel tableModel;
	
	/** The table model listener. */
	private TableModelListener tableModelListener;

	/** The search column combo. */
	private JComboBox searchColumnCombo;
	
	/** The operator combo. */
	private JComboBox operatorCombo;
	
	/** The extra combo box. */
	private JComboBox extraComboBox;

	/** The combo items. */
	String[] comboItems =
		{Translator.translate("query.includes")};

	/** The comparisons. */
	String[] comparisons = {"like"};

	/** The base query. */
	private String baseQuery;
	
	/** The init loading. */
	private boolean initLoading;
	
	/** The coach count by category. */
	HashMap<String, String> coachCountByCategory;
	
	/** The popup menu. */
	private CoachCategoryEditMenu popupMenu;
	
	/** The table scroll. */
	private JScrollPane tableScroll;
	
	/** The coach label. */
	private JLabel coachLabel;
	
	/** The limit panel. */
	private JPanel limitPanel;
	
	/** The content panel. */
	private JPanel contentPanel;
	
	/** The limit field. */
	private JTextField limitField;
	
	/** The save limit button. */
	private JButton saveLimitButton;
	
	/**
	 * Instantiates a new coach category panel.
	 *
	 * @param initLoading the init loading
	 */
	public CoachCategoryPanel(boolean initLoading) {
		// A 1x1 GridLayout makes the single content panel fill the whole panel.
		setLayout(new GridLayout(1, 1));
		eventNumber = EventData.getInstance().getDesignationAndStartDate();
		this.initLoading = initLoading;
		// The event number is concatenated into the SQL text, and buildSearchQuery later splices a
		// name filter directly after this WHERE.
		baseQuery =
			"SELECT"
				+ "  k.id, a.bezeichnung, k.maxentries, k.fee, k.maxentriestotal"
				+ "  FROM veranstaltung_coach_category k, coach_category a"
				+ "  WHERE k.vernr ='"
				+ EventData.getInstance().getNumber()
				+ "' and a.id=k.id"
				+ "  ORDER BY a.bezeichnung";
		// Indexed in parallel with the items of searchColumnCombo, so every combo entry needs a
		// matching SQL column at the same position here.
		searchColumns = new String[] { "a.bezeichnung" };
		// Six titles, one per model column; the header tooltip reads them by model index, and the
		// fee title carries the name of the event's currency.
		columnTitles =
			new String[] { Translator.translate("maindata.number").toUpperCase(), 	//0
			Translator.translate("main.menu.cat").toUpperCase(), //1
			Translator.translate("main.menu.nominations").toUpperCase(), //2
			Translator.translate("general.limit").toUpperCase(), //3
			Translator.translate("general.limit").toUpperCase()+" TOTAL", //4
			Translator.translate("main.fee.euro").toUpperCase()+" "+CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency()).getName().toUpperCase()
			};
		previousQuery = lastQuery;
		// Starts as the unfiltered base query; resetQuery and the search path replace it later.
		currentQuery = "" + baseQuery;
		contentPanel=new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel,BoxLayout.Y_AXIS));
		
		// Must run before fitColumns and createTableListener, which both use categoryTable and
		// tableModel created here.
		initTable();
		searchButton.addActionListener(this);
		searchButton.setIcon(new ImageIcon("images/zoom.gif"));
		refreshButton.addActionListener(this);
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		saveButton.addActionListener(this);
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		saveButton.setToolTipText(Translator.translate("save.as.csv"));

		// The model is still empty at this point, so packAll sizes the columns from the header
		// titles.
		fitColumns();

		// Besides creating the listener, this also attaches it to the model through onLoadStart.
		createTableListener();

		searchColumnCombo = new JComboBox();
		searchColumnCombo.addItem(Translator.translate("general.name"));
		operatorCombo = new JComboBox(comboItems);

		searchField = new JTextField(20);
		// The width is capped so the horizontal glue added later can push the status label,
		// progress bar and count label to the right edge.
		searchField.setMaximumSize(new Dimension(200, (int) searchField.getPreferredSize().getHeight()));
		searchField.setMinimumSize(new Dimension(30, (int) searchField.getPreferredSize().getHeight()));
		progressBar.setMaximumSize(new Dimension(200, (int) progressBar.getPreferredSize().getHeight()));
		progressBar.setMinimumSize(new Dimension(30, (int) progressBar.getPreferredSize().getHeight()));
		toolPanel.setLayout(new BoxLayout(toolPanel,BoxLayout.X_AXIS));
		toolPanel.add(searchField);
		toolPanel.add(searchButton);
		toolPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		toolPanel.add(refreshButton);
		toolPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		toolPanel.add(saveButton);
		
		try { operatorCombo.setSelectedIndex(0); } catch (Exception x) {}
		toolPanel.add(Box.createHorizontalGlue());
		statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
		statusLabel.setAlignmentX(RIGHT_ALIGNMENT);
		toolPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		toolPanel.add(statusLabel);
		progressBar.setAlignmentX(RIGHT_ALIGNMENT);
		progressBar.setStringPainted(true);
		toolPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		toolPanel.add(progressBar);
		toolPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		countLabel.setAlignmentX(RIGHT_ALIGNMENT);
		toolPanel.add(countLabel);
		tablePanel.setLayout(new GridLayout(1, 1));
		tableScroll=new JScrollPane(categoryTable);
		tablePanel.add(tableScroll);
		
		//limit for coaches
		limitPanel=new JPanel();
		limitPanel.setLayout(new BoxLayout(limitPanel, BoxLayout.X_AXIS));
		coachLabel=new JLabel();
		coachLabel.setIcon(new ImageIcon("images/coach.gif"));
		limitPanel.add(coachLabel);
		limitPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		// Opens the coach accreditation report with an empty category description; a double-click
		// on a row passes that category's description instead.
		JButton bowc=new JButton();
		bowc.setIcon(new ImageIcon("images/Clipboard-coach.gif"));
		bowc.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ReportLauncher.showCoachAccreditation("", 10, 4);
			}
		});
		limitPanel.add(bowc);
		JLabel llimitofficial=new JLabel(Translator.translate("general.limit")+" / "+Translator.translate("main.menu.draw.team")+":");
		limitPanel.add(llimitofficial);
		limitPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		// Filled in the background by loadStatus and saved through saveLimitButton in
		// actionPerformed.
		limitField=new JTextField(5);
		limitField.setMaximumSize(new Dimension(50, (int) limitField.getPreferredSize().getHeight()));
		limitField.setMinimumSize(new Dimension(50, (int) limitField.getPreferredSize().getHeight()));
		limitPanel.add(limitField);
		limitPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		saveLimitButton=new JButton();saveLimitButton.setIcon(new ImageIcon("images/save.gif"));
		saveLimitButton.addActionListener(this);
		limitPanel.add(saveLimitButton);
		
		contentPanel.add(limitPanel);
		contentPanel.add(toolPanel);
		contentPanel.add(tablePanel);
		add(contentPanel);
		
		// Without initLoading the table stays empty until a refresh or search triggers reload.
		if (this.initLoading) {
			reload();
		}
		
		// Reapplies the current look and feel to the table, including the custom header and editor
		// set in initTable.
		SwingUtilities.updateComponentTreeUI(categoryTable);
		
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Count query.
	 *
	 * @param stmt the stmt
	 * @return the string
	 */
	private String countQuery(String stmt) {
		// Wraps any query as a derived table, e.g. "SELECT k.id ... ORDER BY a.bezeichnung"
		// becomes "SELECT COUNT(*) FROM (SELECT k.id ... ORDER BY a.bezeichnung) as a ".
		return "SELECT COUNT(*) FROM (" + stmt + ") as a ";
	}

	/**
	 * Inits the table.
	 */
	private void initTable() {
		categoryTable = new JXTable();
		tableModel = new DefaultTableModel(new String[][] {}, columnTitles) {
			/**
			 * The serial version UID. */
			private static final long serialVersionUID = 5320637102918577478L;
			// Only column 5 is Float, so the Float editor and renderer installed below apply to
			// the fee column alone. The limit columns are edited as plain strings and are checked
			// in the table listener.
			Class[] columnClasses =
				new Class[] {
						String.class, String.class, String.class, 
						String.class, String.class, 
						Float.class
						
				};
			// Id, name and nominations are read-only; the two limits and the fee can be edited.
			boolean[] editableColumns = new boolean[] {false, false, false, true, true, true};

			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}
		};
		
		categoryTable.setModel(tableModel);
		
		categoryTable.setTableHeader(new JTableHeader(categoryTable.getColumnModel()) {
			@Override
			public String getToolTipText(MouseEvent e) {
				Point p = e.getPoint();
				// getColumnIndexAtX gives a view index, and getModelIndex maps it back. With
				// column 0 hidden, the first visible column has view index 0 and model index 1, so
				// the tooltip shows the category title.
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnTitles[realIndex];
			}
		});
		categoryTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		categoryTable.getTableHeader().setReorderingAllowed(false);
		categoryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Before installing, the caret is clamped to the range 0..text length, so a caret left
		// beyond the end of shorter text is pulled back inside it.
		JFormattedTextField.AbstractFormatter formatter = new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {
			@Override
			public void install(JFormattedTextField ftf) {
				int pos = ftf.getCaretPosition();
				ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));
				super.install(ftf);
			}
		};

		final JFormattedTextField ftf = new JFormattedTextField(formatter);

		DefaultCellEditor cellEditor = new DefaultCellEditor(ftf) {
			{
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				ftf.setHorizontalAlignment(SwingConstants.TRAILING);
				// The delegate is taken off as a plain action listener and bound to the field's
				// Enter action instead, so Enter goes through the delegate to the overridden
				// stopCellEditing and its validation.
				ftf.removeActionListener(delegate);
				ftf.getActionMap().put("notify-field-accept", new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						delegate.actionPerformed(e);
					}
				});
			}

			@Override
			public Component getTableCellEditorComponent(JTable t, Object v, boolean s, int r, int c) {
				// The border is reset to black on every edit start, because a failed
				// stopCellEditing leaves it red.
				editorComponent.setBorder(new LineBorder(Color.BLACK));
				super.getTableCellEditorComponent(t, v, s, r, c);
				// Numbers are set as Float through setValue so the formatter renders them with two
				// decimals, and the caret is placed after the last digit.
				if (v instanceof Number) {
					Number n = (Number) v;
					v = new Float(n.floatValue());
					JFormattedTextField ftf = (JFormattedTextField) editorComponent;
					ftf.setValue(v);
					// move the caret to the end of the text
					ftf.setCaretPosition(ftf.getText().length());
				}
				return editorComponent;
			}

			@Override
			public Object getCellEditorValue() {
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				Object value = ftf.getValue();
				// Converting to Float keeps stored values matching the Float class declared for
				// the fee column.
				return new Float(((Number) value).floatValue());
			}

			@Override
			public boolean stopCellEditing() {
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				boolean formatCorrect = true;
				try {
					ftf.commitEdit();
				}
				catch (ParseException ex) {
					formatCorrect = false;
				}
				if (formatCorrect) {
					// commitEdit alone accepts text such as "12abc", because the format parses the
					// leading "12". Re-parsing from position 0 stops at index 2 while the text
					// length is 5, so the input is rejected.
					ParsePosition pos = new ParsePosition(0);
					JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
					Format fmt = ((NumberFormatter) formatter).getFormat();
					fmt.parseObject(ftf.getText(), pos);
					formatCorrect = pos.getIndex() == ftf.getText().length();
				}
				if (!formatCorrect) {
					// Returning false keeps the editor open with a red border until the text
					// parses completely.
					editorComponent.setBorder(new LineBorder(Color.RED));
					return false;
				}
				return super.stopCellEditing();
			}
		};

		categoryTable.setDefaultEditor(Float.class, cellEditor);
		FloatCellRenderer floatcellRenderer = new FloatCellRenderer();
		categoryTable.setDefaultRenderer(Float.class, floatcellRenderer);

		//pop up menu
		categoryTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				// Both mousePressed and mouseReleased check isPopupTrigger because platforms raise
				// the popup trigger on different events.
				if (evt.isPopupTrigger() ) {
					Point p = evt.getPoint();
					int rowNumber = categoryTable.rowAtPoint(p);
					ListSelectionModel model = categoryTable.getSelectionModel();
					// The row under the pointer is selected first, so the row the menu acts on is
					// also the selected one.
					model.setSelectionInterval(rowNumber, rowNumber);
					if (rowNumber > -1) {
						if (popupMenu == null) popupMenu = new CoachCategoryEditMenu();
						// The id is read from model column 0, which is hidden in the view, after
						// converting the view row, because sorting can reorder rows.
						String num = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(rowNumber), 0);
						int catid = Integer.parseInt(num);
						popupMenu.setCatId(catid);
						popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
					}
				}
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger() ) {
					try {
						Point p = evt.getPoint();
						int rowNumber = categoryTable.rowAtPoint(p);
						ListSelectionModel model = categoryTable.getSelectionModel();
						model.setSelectionInterval(rowNumber, rowNumber);
						if (rowNumber > -1) {
							if (popupMenu == null) popupMenu = new CoachCategoryEditMenu();
							String num = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(rowNumber), 0);
							int catid = Integer.parseInt(num);
							popupMenu.setCatId(catid);
							popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
						}
					}
					catch (NumberFormatException e) {}
				}
			}

			@Override
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					openCategory(evt);
				}
			}
		});
		//hide horizontal scrollbar
		categoryTable.setHorizontalScrollEnabled(false);

		//rollover
		categoryTable.setRolloverEnabled(true);
		//rollover row highlight
		categoryTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY,
			Color.WHITE));
		// The SwingX column control lets the user toggle column visibility from the header corner.
		categoryTable.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(categoryTable);
		//hide column
		categoryTable.getColumnExt(0).setVisible(false);
	}

	/**
	 * Open category.
	 *
	 * @param evt the evt
	 */
	private void openCategory(MouseEvent evt) {
		try {
			// Works from the current selection, which the first click of the double-click has
			// already set, then loads the category by id to pass its description.
			if (categoryTable.getSelectedRow() > -1) {
				String num = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 0);
				int catid = Integer.parseInt(num);
				EntryType cat = CoachCategoryQueries.loadCoachCategory(catid);
				//edit
				ReportLauncher.showCoachAccreditation(cat.getDescription(), 10, 1);
			}
		}
		catch (NumberFormatException e) {}
	}

	/**
	 * Creates the table listener.
	 */
	private void createTableListener() {
		tableModelListener = new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent event) {
				try {
					// Row insertions and full data changes report ALL_COLUMNS (-1) here, so only
					// single-cell updates in columns 3 to 5 reach the save.
					int colnum = event.getColumn();
					int rownum = event.getFirstRow();
					if (colnum == 3 || colnum == 4 || colnum==5) {
						try {
							//limit total
							String limittotal=(String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 4);
							//default limit
							String limit = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 3);
							String num = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 0);							
							
							//limit
							boolean isvalidlimit=InputValidator.checkInteger(limit);
							if (!isvalidlimit) limit="0";
							//limit total
							boolean isvalidlimittotal=InputValidator.checkInteger(limittotal);
							if (!isvalidlimittotal) limittotal="0";
							//fee
							float startgeld=0f;
							try {
								// toString covers both Float values from the fee editor and
								// strings added by the loader; anything unparsable leaves the fee
								// at 0.
								startgeld=Float.parseFloat(tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 5).toString());
							} catch (Exception ex) {}
							
							EntryType cat=new EntryType();
							cat.setId(Integer.parseInt(num));
							cat.setMaxEntries(Integer.parseInt(limit));
							cat.setFee(startgeld);
							//limit total
							cat.setMaxEntriesTotal(Integer.parseInt(limittotal));
							// Both limits and the fee are written together, so editing one column
							// also stores the other two values as currently shown.
							CoachCategoryQueries.updateVeranstaltungCategory(cat);
							
							//clear to 0 if invalid number
							if (!isvalidlimit) tableModel.setValueAt(new String("0"), rownum, 3);
							if (!isvalidlimittotal) tableModel.setValueAt(new String("0"), rownum, 4);
							
						}
						catch (Exception e) {
							e.printStackTrace();
							// Any failure while saving is printed and reported to the user in a
							// message dialog.
							new MessageDialog(Translator.translate("general.delete.data.error.used.category.event"));
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		onLoadStart();
	}

	/* (non-Javadoc)
	 * @see org.belrerio.set.clubreport.ResultListener#onLoadStart()
	 */
	@Override
	public void onLoadStart() {
		// onLoadStart attaches the listener and onLoadComplete detaches it, so this pair decides
		// whether cell edits are saved; reload calls onLoadComplete before starting a loader.
		categoryTable.getModel().addTableModelListener(tableModelListener);
	}

	/* (non-Javadoc)
	 * @see org.belrerio.set.clubreport.ResultListener#onLoadComplete()
	 */
	@Override
	public void onLoadComplete() {
		categoryTable.getModel().removeTableModelListener(tableModelListener);
	}

	/**
	 * Fit columns.
	 */
	public void fitColumns() {
		categoryTable.packAll();
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String cmd = event.getActionCommand();
		//actualize
		if (cmd.equals(Translator.translate("system.actualize")) || source.equals(refreshButton)) {
			searchField.setText("");
			refresh();
		}
		if (source.equals(searchButton)) {
			if (searchField.getText().trim().equals("")) {
				new MessageDialog(Translator.translate("main.error.insert.text"));
			}
			else {
				// The query is reset to the base before the filter is built, so successive
				// searches do not stack filters; totalCount at 0 forces reload to count again.
				resetQuery();
				totalCount = 0;
				currentQuery = buildSearchQuery(currentQuery);
				reload();
			}
		}
		
		//save coach limit
		if (source.equals(saveLimitButton)) {
			String limit = limitField.getText().trim();
			// A non-integer entry is replaced by "0", both in the field and in the value passed to
			// saveCoachLimit.
			boolean isvalidlimit=InputValidator.checkInteger(limit);
			if (!isvalidlimit) {
				limit="0";
				limitField.setText(limit);
			}
			EventRepository.saveCoachLimit(limit);
		}
		
		if (source.equals(saveButton)) {
			// The dialog receives this panel; onStatus writes the CSV export when given a file
			// name.
			FileOpenDialog send = new FileOpenDialog(this);
			send.setVisible(true);
		}
	}

	/**
	 * Search for.
	 *
	 * @param catid the catid
	 */
	//used to search from outside of the panel
	public void searchFor(String catid) {
		try {
			searchField.setText(catid);
			// Goes through the same checks and reload as a user click; empty text ends in the
			// error dialog.
			searchButton.doClick();
		}
		catch (Exception e) {}
	}

	/**
	 * Reload.
	 */
	private void reload() {
		resetSort();
		// The listener is detached before any rows are loaded, so it stays off until onLoadStart
		// is called again.
		onLoadComplete();
		startProgress();
		try {
			coachCountByCategory=CoachDao.countNominationsPerCategory();
			// totalCount is 0 after resetQuery or a new search, so the count query runs only then;
			// the result feeds showFoundCount and the loader.
			if (totalCount == 0) {
				
				totalCount = DatabaseManager.queryInt(countQuery(currentQuery), new Object[0]);
				// Shows "0 / total" until the loader reports how many rows it has found.
				showFoundCount(0);
			}
		}
		catch (Exception e) {}
		try {
			// The previous loader is asked to stop before the field is replaced, so only the
			// newest loader is kept in the field.
			if (loader != null) loader.setStopRequested(true);
		}
		catch (Exception x) {}
		// The loader gets this panel as its ResultListener, plus the titles, query, total count,
		// nominations per category and the status label.
		loader = new CategoryTableLoader(columnTitles, currentQuery, this, totalCount, coachCountByCategory, statusLabel);
		try {
			loader.execute();
		}
		catch (Exception e) {}
	
		
		//update status
		updateStatusInBackground();
	}

	/* (non-Javadoc)
	 * @see org.belrerio.set.clubreport.ResultListener#clearRows()
	 */
	@Override
	public void clearRows() {
		try {
			// Clearing the data vector directly sends no event, so fireTableDataChanged is needed
			// for the table to see the empty model.
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			categoryTable.repaint();
		}
		catch (Exception e) {}
	}


	/* (non-Javadoc)
	 * @see org.belrerio.set.clubreport.ResultListener#addRow(java.lang.String[])
	 */
	@Override
	public void addRow(String[] row) {
		//add to table
		try {
			tableModel.addRow(row);
		}
		catch (Exception e) {}
	}


	/* (non-Javadoc)
	 * @see org.belrerio.set.clubreport.ResultListener#refreshTable()
	 */
	@Override
	public void refreshTable() {
		try {
			categoryTable.repaint();
		}
		catch (Exception e) {}
	}

	/* (non-Javadoc)
	 * @see org.belrerio.set.clubreport.ResultListener#showFoundCount(int)
	 */
	@Override
	public void showFoundCount(int count) {
		// Singular text only for exactly one row: count 1 of 12 shows "1 / 12" with the singular
		// text, while 0 or 2 use the plural.
		if (count == 1) countLabel.setText(count + " / " + totalCount + " " + Translator.translate("query.found.data.one"));
		else countLabel.setText(count + " / " + totalCount + " " + Translator.translate("query.found.data.more"));
		countLabel.repaint();
	}

	/**
	 * Sets the progress bar value.
	 *
	 * @param value the new progress
	 */
	@Override
	public void setProgress(int value) {
		progressBar.setValue(value);
	}

	/**
	 * Stop progress bar animation.
	 */
	@Override
	public void stopProgress() {
		progressBar.setIndeterminate(false);
	}

	/**
	 * Start progress bar animation.
	 */
	@Override
	public void startProgress() {
		progressBar.setIndeterminate(true);
	}

	/**
	 * Cancel loading.
	 */
	public void cancelLoading() {
		if (loader != null) loader.setStopRequested(true);
	}

	
	/* (non-Javadoc)
	 * @see org.belrerio.set.clubreport.ResultListener#onStatus(java.lang.String)
	 */
	@Override
	public void onStatus(String fileName) {
		//write header
		try {
			// Writes semicolon-separated lines in view order, so the hidden id column is left out
			// and the current sort order applies. Every field, the last one too, is followed by
			// ";", and exceptions are only printed, which can leave a partial file.
			TextFileWriter writer = new TextFileWriter(fileName);
			String header = "";
			for (int i = 0; i < categoryTable.getColumnCount(); i++) {
				header += categoryTable.getColumn(i).getHeaderValue() + ";";
			}
			writer.writeLine(header);
			//write rows
			String rowText = "";
			for (int j = 0; j < categoryTable.getRowCount(); j++) {
				rowText = "";
				for (int i = 0; i < categoryTable.getColumnCount(); i++) {
					// Reads in view coordinates; a null cell is written as the text "null" by
					// string concatenation.
					rowText += categoryTable.getValueAt(j, i) + ";";
				}
				writer.writeLine(rowText);
			}
			writer.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	/* (non-Javadoc)
	 * @see org.belrerio.set.clubreport.ResultListener#addObjectRow(java.lang.Object[])
	 */
	@Override
	public void addObjectRow(Object[] row) {
		//add to table
		try {
			tableModel.addRow(row);
		}
		catch (Exception e) {}
	}
	
	
	/**
	 * Reset query.
	 */
	private void resetQuery() {
		// The trailing space keeps the base text apart from anything appended later.
		currentQuery = baseQuery + " ";
		totalCount = 0;
	}

	/**
	 * Refresh table
	 */
	private void refresh() {
		resetQuery();
		reload();
	}

	/**
	 * Builds the search query.
	 *
	 * @param stmt the stmt
	 * @return the string
	 */
	private String buildSearchQuery(String stmt) {
		// quotes are doubled so the text stays inside the SQL string literal
		String searchText = searchField.getText().trim().replace("'", "''");
		// The combo indexes pick the SQL column and operator from the parallel arrays
		// searchColumns and comparisons.
		String searchColumn = searchColumns[searchColumnCombo.getSelectedIndex()];
		String operator = comparisons[operatorCombo.getSelectedIndex()];
		String prefix = "";
		String suffix = "";
		// On empty text a dialog is shown and stmt is returned unchanged.
		if (searchText.equals("")) {
			new MessageDialog(Translator.translate("main.error.insert.text"));
		}
		else {
			if (stmt.indexOf("WHERE") > -1) {
				//check if there is more than one WHERE statement
				int lastwhere = 0;
				// Each pass finds the next WHERE after lastwhere and inserts the filter right
				// after it. With text "Jr", "WHERE k.vernr ='...'" becomes "WHERE a.bezeichnung
				// like '%Jr%' AND  k.vernr ='...'".
				while (stmt.indexOf("WHERE", (lastwhere + 1)) > -1) {
					lastwhere = stmt.indexOf("WHERE", (lastwhere + 1));
					if (operator.equals("like")) {
						prefix = stmt.substring(0, stmt.indexOf("WHERE", lastwhere) + 5);
						suffix = stmt.substring(stmt.indexOf("WHERE", lastwhere) + 5, stmt.length());
						stmt = prefix + " " + searchColumn + " " + operator + " '%" + searchText + "%'" + " AND " + suffix;
					}
					else {
						prefix = stmt.substring(0, stmt.indexOf("WHERE", lastwhere) + 5);
						suffix = stmt.substring(stmt.indexOf("WHERE", lastwhere) + 5, stmt.length());
						// The non-like branch compares against the exact text, with no %
						// wildcards.
						stmt = prefix + " " + searchColumn + " " + operator + " '" + searchText + "'" + " AND " + suffix;
					}
					// lastwhere moves to just before the original remainder, past the inserted
					// condition, so only WHERE keywords already present in the suffix get a filter
					// as well.
					lastwhere = stmt.length() - suffix.length() - 1;
				}
			}
			else {
				if (operator.equals("like")) {
					// This branch places a new WHERE before ORDER, so stmt must contain "ORDER" or
					// substring throws.
					prefix = stmt.substring(0, stmt.indexOf("ORDER"));
					prefix =
						prefix + " WHERE " + searchColumn + " " + operator + "'%" + searchText + "%' "
							+ stmt.substring(stmt.indexOf("ORDER"), stmt.length());
				}
				else {
					prefix = stmt.substring(0, stmt.indexOf("ORDER"));
					prefix =
						prefix + " WHERE " + searchColumn + " " + operator + "'" + searchText + "' "
							+ stmt.substring(stmt.indexOf("ORDER"), stmt.length());
				}
				stmt = prefix;
			}
		}
		return stmt;
	}

	/* (non-Javadoc)
	 * @see org.belrerio.set.clubreport.ResultListener#onLoadError()
	 */
	@Override
	public void onLoadError() {
		//nothing
	}

	/* (non-Javadoc)
	 * @see org.belrerio.set.clubreport.ResultListener#resetSort()
	 */
	@Override
	public void resetSort() {
		try {
			categoryTable.resetSortOrder();
		}
		catch (Exception e) {}
	}

	
	/* (non-Javadoc)
	 * @see org.belrerio.set.clubreport.ResultListener#notifyDataChanged()
	 */
	@Override
	public void notifyDataChanged() {
		tableModel.fireTableDataChanged();
	}

	/**
	 * Load status string.
	 *
	 * @return an empty string
	 */
	private String loadStatus() {
		// Runs in the worker's background thread. It shows an updating message, the number of
		// coaches without a category and the saved coach limit in limitField.
		statusLabel.setText(Translator.translate("draw.updateing.status.message"));
		int count=CoachDao.countUncategorized();		
		coachLabel.setText(Translator.translate("coach.registration.without.category")+": "+count);
		limitField.setText(EventRepository.loadCoachLimit());
		// The empty string is returned only to satisfy doInBackground; done ignores it.
		return "";
	}
	
	/**
	 * Update total count and status in background thread.
	 */
	private void updateStatusInBackground() {
		try {
			// A raw SwingWorker whose result is unused; all its effect comes from loadStatus.
			SwingWorker worker = new SwingWorker() {
				@Override
				protected String doInBackground() throws Exception {
					return loadStatus();
				}

				@Override
				protected void done() {
					// nothing to do
				}
			};
			worker.execute();
		}
		catch (Exception ex) {
			// ignore
		}
	}
}
