/*
 * Shows the rows of an SQL query in a read-only table, lets the user narrow them with one
 * condition built from a column, an operator and a text, and hands a double-clicked row back to
 * the parent view. A search first restores currentQuery and the count text from their base copies
 * and splices the condition into both. It then wraps the count text in a COUNT query, and loadData
 * counts the matches and starts a ReportLoader that feeds rows back through addRow, clearRows,
 * showFoundCount and the progress methods. foundCount is cached and is counted again only after it
 * is set back to zero.
 */
package org.belrerio.set.clubreport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.category.CategoryManagerFrame;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.ReportLoader;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.Person;
import org.belrerio.set.registration.CoachRegistrationFrame;
import org.belrerio.set.registration.IndividualNominationFrame;
import org.belrerio.set.registration.OfficialRegistrationFrame;
import org.belrerio.set.registration.RegistrationFrame;
import org.belrerio.set.N.menu.CoachRegistrationPanel;
import org.belrerio.set.N.menu.IndividualRegistrationPanel;
import org.belrerio.set.N.menu.OfficialRegistrationPanel;
import org.belrerio.set.N.menu.RefereeRegistrationPanel;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.coach.registration.CoachRegistrationData;
import org.belrerio.set.wizard.registration.official.OfficialRegistrationData;
import org.belrerio.set.registration.referee.RefereeSearchStep;

public class SearchTable extends JFrame implements ActionListener, ResultListener, MessageSink {
	
	private static final long serialVersionUID = 1L;
	
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton searchButton = new JButton(Translator.translate(""));
	JButton resetButton = new JButton(Translator.translate("general.reset"));
	JButton goButton = new JButton(Translator.translate("general.go"));
	JButton secondGoButton = new JButton(Translator.translate("general.go"));
	JButton editCatButton = new JButton(Translator.translate("main.menu.cat.edit"));
	JButton addCatButton = new JButton(Translator.translate("main.cat.add.new"));

	JPanel filterPanel = new JPanel();
	JPanel spacerPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	
	JXTable table;
	
	JComboBox columnCombo, operatorCombo, unusedCombo;
	
	/**
	 * Parallel to operatorValues: the label at index i selects the SQL operator at index i, so
	 * index 1 is "includes"/like and index 4 is "IS NULL", the indexes tested elsewhere.
	 */
	String[] operatorLabels = {
		Translator.translate("query.exact"), 
		Translator.translate("query.includes"), 
		Translator.translate("query.higher"),
		Translator.translate("query.smaller"),
		Translator.translate("query.isnull")
	};

	String[] operatorValues = {"=", "like", ">", "<", "IS NULL"};

	JTextField searchField;
	SetView parentView;
	
	String [] columnHeaders;

	String title;
	String type;
	String label;
	String currentQuery;
	String currentCountQuery;
	int unusedIndex;
	private int columnIndex;
	private ResultSet resultSet;

	/**
	 * SQL column names parallel to columnHeaders; selectedFilterIndex maps the chosen header to
	 * the index used here, so both arrays need the same order and length.
	 */
	String[] filterColumns;

	
	private DefaultTableModel tableModel;
	private String baseQuery;
	private String baseCountQuery;
	
	private JLabel resultLabel = new JLabel("");
	private JLabel statusLabel = new JLabel("");
	private int foundCount = 0;
	private JProgressBar progressBar = new JProgressBar();
	private ReportLoader loader;
	private boolean loadOnShow = true;
	
	public SearchTable(String title, String type, String query, String countQueryText, String[] columnHeaders, 
			String[] filterColumns, SetView parent, int columnIndex, boolean loadDataOnShow) {
		super(type);

		this.columnHeaders = columnHeaders;
		this.title = title;
		this.currentQuery = query;
		this.type = type;
		// Unchanged copies of the query texts; resetStatements and resetAndReload rebuild from
		// them so each search starts from the unfiltered query.
		this.baseQuery = query + " ";
		// build count query...
		this.currentCountQuery = buildCountQuery(countQueryText);
		this.baseCountQuery = countQueryText + " ";
		this.parentView = parent;
		this.columnIndex = columnIndex;
		this.label = type;
		this.filterColumns = filterColumns;
		this.loadOnShow = loadDataOnShow;
		
		Dimension screenSize = ScreenUtils.getScreenSize2();

		// Centres a 950 by 750 window; on a 1920 by 1080 screen the origin is (485, 165).
		setBounds((screenSize.width - 950) / 2, (screenSize.height - 750) / 2, 950, 750);

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		
		mt.addImage(img, 0);
		
		// Blocks until the icon image is loaded so setIconImage gets a complete image; an
		// interruption is ignored and the icon is set anyway.
		try {
			mt.waitForAll();
		} catch (InterruptedException ex) { }
		
		setIconImage(img);

		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				// Asks a running loader to stop before the frame is disposed, so it does not keep
				// feeding rows into a closed window.
				cancelQuery();
				
				setVisible(false);
				dispose();
			}
		});

		setJMenuBar(buildMenuBar());

		closeButton.addActionListener(this);
		searchButton.addActionListener(this);
		searchButton.setIcon(new ImageIcon("images/zoom.gif"));
		resetButton.addActionListener(this);
		resetButton.setIcon(new ImageIcon("images/Re1.gif"));
		goButton.addActionListener(this);
		secondGoButton.addActionListener(this);
		editCatButton.addActionListener(this);
		addCatButton.addActionListener(this);
		addCatButton.setIcon(new ImageIcon("images/People_000.gif"));
		editCatButton.setIcon(new ImageIcon("images/People_007.gif"));

		// here the table is initialized into this.table...
		initTable();
		
		Container cp = getContentPane();
		searchField = new JTextField(15);
		
		// Typing only selects the first loaded row that matches; it runs no query. Setting the
		// text from code, as in resetAndReload or showMessage, triggers it too.
		searchField.getDocument().addDocumentListener(new DocumentListener(){
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				filterRows(searchField.getText(), false);
			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				filterRows(searchField.getText(), false);
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				filterRows(searchField.getText(), false);
			}
			
		});

		JLabel ledit = new JLabel(Translator.translate("report.select.klick"));
		columnCombo = new JComboBox(columnHeaders);
		operatorCombo = new JComboBox(operatorLabels);
		operatorCombo.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				// Index 4 is IS NULL, which takes no operand, so the text field is cleared and
				// disabled while it is chosen.
				if ( operatorCombo.getSelectedIndex() == 4 ) {
					
					searchField.setEnabled(false);
					searchField.setText("");
				}else {
					
					searchField.setEnabled(true);
				}
			}
		});

		filterPanel.add(new JLabel(Translator.translate("query.filter.in")));
		filterPanel.add(columnCombo);
		filterPanel.add(new JLabel(Translator.translate("query.where.field")));
		filterPanel.add(operatorCombo);
		filterPanel.add(searchField);
		filterPanel.add(searchButton);
		
		try {

			// Coach, referee and official searches start on the third column; all others start on
			// the second, both with "includes". With too few columns setSelectedIndex throws and
			// the defaults stay.
			if ( type.equals(Translator.translate("registration.regind.searchcoach")) ||
				 type.equals(Translator.translate("registration.regind.searchreferees")) ||
				 type.equals(Translator.translate("registration.regind.searchofficals")) ) {
				
				columnCombo.setSelectedIndex(2);
				operatorCombo.setSelectedIndex(1);
			} else {
				columnCombo.setSelectedIndex(1);
				operatorCombo.setSelectedIndex(1);
			}

		} catch (Exception e) {
			// ignore...
		}

		filterPanel.add(ledit);

		cp.add(filterPanel, BorderLayout.NORTH);
		
		cp.add(new JScrollPane(table), BorderLayout.CENTER);

		buttonPanel.add(resetButton);

		// The add and edit category buttons appear only in the category view.
		if (this.type.equals(Translator.translate("statistics.cats"))) {
			buttonPanel.add(addCatButton);
			buttonPanel.add(editCatButton);
		}

		Font font = new Font("Dialog", Font.BOLD, 12);
		southPanel.setFont(font);
		southPanel.setLayout(new GridLayout(1, 2));
		// Initialises the label to "0 / 0" before any count is loaded.
		showFoundCount(0);
		
		JPanel statusPanel = new JPanel();
		
		statusPanel.add(statusLabel);
		progressBar.setStringPainted(true);
		statusPanel.add(progressBar);
		statusPanel.add(resultLabel);
		
		southPanel.add(statusPanel);
		southPanel.add(buttonPanel);

		cp.add(southPanel, BorderLayout.SOUTH);
		
		if ( loadDataOnShow ) {
			
			loadData();
		}
		
		ResourceManager2.getInstance().closeAll();
	}
	
	private void initTable() {
		
		this.table = new org.jdesktop.swingx.JXTable();
		// Starts with no rows; all columns report String and no cell is editable.
		this.tableModel = new DefaultTableModel(new String[][] {

		}, this.columnHeaders) {
			
			Class[] columnClasses;
			boolean[] editableColumns;
			
			{
				columnClasses = createColumnClasses(columnHeaders.length);
				editableColumns = createEditableFlags(columnHeaders.length);
			}

			public Class getColumnClass(int columnIndex) {

				return columnClasses[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {

				return editableColumns[columnIndex];
			}
			
			public Class[] createColumnClasses(int length) {
				
				Class types[] = new Class[columnHeaders.length];
				
				for(int i = 0; i < types.length; i++) {
					
					types[i] = String.class;
				}
				
				return types;
			}
			
			public boolean[] createEditableFlags(int length) {
				
				boolean canEdit[] = new boolean[columnHeaders.length];
				
				for(int i = 0; i < canEdit.length; i++) {
					
					canEdit[i] = false;
				}
				
				return canEdit;
			}
		};
		
		table.setModel(tableModel);
		
		// Column reordering is off so view column indexes equal model indexes, which openSelected
		// and filterRows rely on when they read cells by fixed index.
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		table.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent evt) {
				
				if (evt.getClickCount() == 2) {
					
					openSelected(evt);
				}
			}
		});
		
		table.setRolloverEnabled(true);
		// Paints the row under the mouse with a grey background and white text.
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
	}

	private String buildCountQuery(String query) {
		
		return "SELECT COUNT(*) FROM (" + query + ") as a ";
	}
	
	/**
	 * Reads the selected row's value in column columnIndex and picks the branch whose translated
	 * type text equals type. Each matching branch passes the value to parentView and closes the
	 * window. Any failure, such as no selected row, a non-numeric id or a missing record, is
	 * swallowed and the window stays open.
	 */
	private void openSelected(MouseEvent evt) {
		
		try {
			
			String data = (String) table.getValueAt(table.getSelectedRow(), this.columnIndex);

			if ( type.equals(Translator.translate("maindata.name.club.search.table")) ) {
				parentView.showMessage(data.trim());
				this.setVisible(false);
				this.dispose();
			}

			if ( type.equals(Translator.translate("registration.regind.searchname")) ) {

				if ( parentView instanceof IndividualNominationFrame || parentView instanceof IndividualRegistrationPanel) {

					// Column 0 must hold the numeric key; the record's club name goes to
					// showMessage and the person's name to setName.
					Athlete ath = AthleteDao.findByNnr(Integer.parseInt((String) table.getValueAt(table.getSelectedRow(), 0)));
					Club club= ClubQueries.findClubByNumber(ath.getClubNumber());
					parentView.showMessage(club.getName());
					parentView.setName(ath.getName());
					
				} else {
					
					parentView.setName(data.trim());
				}
				
				this.setVisible(false);
				this.dispose();
			}

			if ( type.equals(Translator.translate("registration.regind.searchcoach")) ) {

				if ( parentView instanceof CoachRegistrationFrame || parentView instanceof CoachRegistrationPanel) {

					Person ath = CoachDao.loadCoachById(Integer.parseInt((String)table.getValueAt(table.getSelectedRow(), 0)));
					Club club= ClubQueries.findClubByNumber(ath.getClubId());
					parentView.showMessage(club.getName());
					parentView.setName(ath.getFirstName() + " " + ath.getLastName());
				
				} else if ( parentView instanceof CoachRegistrationData ) {
					
					String id = (String) table.getValueAt(table.getSelectedRow(), 0);
					parentView.setName(id);
				} else {
					
					parentView.setName(data.trim());
				}

				this.setVisible(false);
				this.dispose();
			}

			if ( type.equals(Translator.translate("registration.regind.searchreferees")) ) {

				if ( parentView instanceof RegistrationFrame || parentView instanceof RefereeRegistrationPanel) {

					MemberRecord ath = RefereeDao2.loadReferee(Integer.parseInt((String)table.getValueAt(table.getSelectedRow(), 0)));				
					Club club= ClubQueries.findClubByNumber(ath.getClubNumber());
					parentView.showMessage(club.getName());
					parentView.setName(ath.getFirstName() + " " + ath.getLastName());
				
				} else if ( parentView instanceof RefereeSearchStep ) {
					
					String id = (String) table.getValueAt(table.getSelectedRow(), 0);					
					parentView.setName(id);
				} else {
					
					parentView.setName(data.trim());
				}

				this.setVisible(false);
				this.dispose();
			}

			if ( type.equals(Translator.translate("registration.regind.searchofficals")) ) {

				if ( parentView instanceof OfficialRegistrationFrame || parentView instanceof OfficialRegistrationPanel) {

					Participant2 ath = OfficialDao.findById(Integer.parseInt((String)table.getValueAt(table.getSelectedRow(), 0)));
					Club club= ClubQueries.findClubByNumber(ath.getClubNumber());
					parentView.showMessage(club.getName());
					parentView.setName(ath.getFirstName() + " " + ath.getLastName());

				} else if ( parentView instanceof OfficialRegistrationData ){
					
					String id = (String) table.getValueAt(table.getSelectedRow(), 0);					
					parentView.setName(id);
				} else {

					parentView.setName(data.trim());
				}
				
				this.setVisible(false);
				this.dispose();
			}

			if ( type.equals(Translator.translate("maindata.club.nation.search")) ) {

				// The column being returned decides the callback: column 1 goes to showError, any
				// other column to showTitle.
				if (this.columnIndex == 1) {

					parentView.showError(data.trim());
				} else {

					parentView.showTitle(data.trim());
				}

				this.setVisible(false);
				this.dispose();
			}

			if ( type.equals(Translator.translate("kata.choose")) ) {
				
				// Both the id in column 0 and the name in column 1 are handed back, whatever
				// columnIndex is.
				String id = (String) table.getValueAt(table.getSelectedRow(), 0);
				String name = (String) table.getValueAt(table.getSelectedRow(), 1);

				parentView.setLabels(id.trim(), name.trim());

				this.setVisible(false);
				this.dispose();
			}

			if ( type.equals(Translator.translate("maindata.lv.search")) ) {

				parentView.setStatus(data.trim());
				this.setVisible(false);
				this.dispose();
			}

			if ( type.equals(Translator.translate("statistics.cats")) ) {

				parentView.showError(data.trim());
				this.setVisible(false);
				this.dispose();
			}
		} catch (Exception ew) {
			// ignore
		}
	}
	
	/**
	 * The count text is left unwrapped here because applyCountFilter wraps it after adding the
	 * condition.
	 */
	private void resetStatements() {
		
		this.currentQuery = baseQuery + " ";
		this.currentCountQuery = baseCountQuery + " ";
	}

	private void resetAndReload() {
		
		this.currentQuery = baseQuery + " ";
		// foundCount is zeroed so loadData counts again, and clearing the field makes the load run
		// without a bound value.
		this.currentCountQuery = buildCountQuery(this.baseCountQuery + " ");
		this.foundCount = 0;
		this.searchField.setText("");
		this.loadData();
	}
	
	public void actionPerformed(ActionEvent evt) {
		
		Object source = evt.getSource();
		String cmd = evt.getActionCommand();

		// Menu items are matched by their translated text, which Swing uses as the action command,
		// while buttons are matched by source.
		if (source.equals(this.closeButton) || cmd.equals(Translator.translate("system.close"))) {
			
			this.setVisible(false);
			this.dispose();
		}

		if ( source.equals(this.resetButton) || cmd.equals(Translator.translate("system.actualize")) ) {
			
			resetAndReload();
		}

		if ( source.equals(searchButton) ) {

			// Empty text is accepted only with IS NULL. Otherwise the order matters: restore the
			// base queries, zero the count, splice the filter into both queries, then load.
			if (this.searchField.getText().trim().equals("") && this.operatorCombo.getSelectedIndex() != 4 ) {

				new MessageDialog(Translator.translate("main.error.insert.text"));
			} else {
				
				resetStatements();
				foundCount = 0;
				applyFilter();
				applyCountFilter();
				loadData();
			}
		}

		if (source.equals(editCatButton)) {

			new ReportLauncher(title, Translator.translate("statistics.cats"));
		}

		if (source.equals(addCatButton)) {

			new CategoryManagerFrame("");
		}
	}

	@Override
	public void onStatus(String status) {
		
		// not implemented
	}
	
	/**
	 * Returns 0 when no header matches the selected item, which falls back to the first filter
	 * column.
	 */
	private int selectedFilterIndex() {
		
		int result = 0;
		String selectedFilter = this.columnCombo.getSelectedItem().toString();
		
		for(int i = 0; i < this.columnHeaders.length; i++) {
			
			if ( this.columnHeaders[i].equals(selectedFilter) ) {
				
				result = i;
				break;
			}
		}
		
		return result;
	}

	/**
	 * Non-empty text is replaced by one "?" so it is bound rather than concatenated. Example:
	 * "SELECT a FROM t WHERE x=1 ORDER BY a", column name, like gives "SELECT a FROM t WHERE name
	 * like ? AND  x=1 ORDER BY a".
	 */
	public void applyFilter() {

		String searchText = searchField.getText().trim();
		int filterIndex = this.selectedFilterIndex();
		String filterColumn = filterColumns[filterIndex];
		String operator = operatorValues[this.operatorCombo.getSelectedIndex()];
		String newStatement = "";
		String tail = "";

		if (searchText.equals("") && operatorCombo.getSelectedIndex() != 4) {

			new MessageDialog(Translator.translate("main.error.insert.text"));
		} else {

			// Non-empty text becomes one "?" placeholder; loadData binds it, as %text% only for
			// "includes".
			if ( !searchField.getText().trim().equals("")) {
				// bind the search text as a parameter
				searchText = "?";
			}

			// Each pass finds the next WHERE after the previous one and inserts the condition
			// right after it, so the condition is added after every WHERE found past the first
			// character.
			if ( currentQuery.indexOf("WHERE") > -1 ) {

				int lastwhere = 0;

				while (currentQuery.indexOf("WHERE", lastwhere + 1) > -1) {

					lastwhere = currentQuery.indexOf("WHERE", lastwhere + 1);

					if (operator.equals("like")) {

						newStatement = currentQuery.substring(0,
							currentQuery.indexOf("WHERE", lastwhere) + 5);
						tail = currentQuery.substring(
							currentQuery.indexOf("WHERE", lastwhere) + 5,
							currentQuery.length());
						currentQuery = newStatement + " "
							+ filterColumn + " " + operator + " "
							+ searchText + " AND " + tail;

					} else {

						newStatement = currentQuery.substring(0,
							currentQuery.indexOf("WHERE", lastwhere) + 5);
						tail = currentQuery.substring(
							currentQuery.indexOf("WHERE", lastwhere) + 5,
							currentQuery.length());

						if (operator.equals("IS NULL")) {

							currentQuery = newStatement + " " + filterColumn
								+ " " + operator + " AND " + tail;
						} else {

							currentQuery = newStatement + " " + filterColumn
								+ " " + operator + " " + searchText
								+ " AND " + tail;
						}
					}
				}
			} else {

				// Without a WHERE the condition goes just before "ORDER", so the query must
				// contain ORDER; otherwise substring gets -1 and throws out of the action handler.
				if (operator.equals("like")) {

					newStatement = currentQuery.substring(0,
							currentQuery.indexOf("ORDER")) + ""; 
					newStatement = newStatement + " WHERE " + filterColumn + " "
							+ operator + " " + searchText + " "
							+ currentQuery.substring(currentQuery.indexOf("ORDER"),
							currentQuery.length());
				} else if (operator.equals("IS NULL")) {

					newStatement = currentQuery.substring(0,
							currentQuery.indexOf("ORDER")) + ""; 
					newStatement = newStatement + " WHERE " + filterColumn + " "
							+ operator + " "
							+ currentQuery.substring(currentQuery.indexOf("ORDER"),
							currentQuery.length());
				} else {

					newStatement = currentQuery.substring(0,
						currentQuery.indexOf("ORDER")) + ""; 
					newStatement = newStatement + " WHERE " + filterColumn + " "
						+ operator + " " + searchText + " "
						+ currentQuery.substring(currentQuery.indexOf("ORDER"),
						currentQuery.length());
				}

				currentQuery = newStatement;
			}
		}
	}

	/**
	 * Same splicing as applyFilter on the unwrapped count text, except that without a WHERE the
	 * condition is appended at the end, so no ORDER is needed.
	 */
	public void applyCountFilter() {
		
		String searchText = searchField.getText().trim();
		int filterIndex = this.selectedFilterIndex();
		String filterColumn = filterColumns[filterIndex];
		String operator = operatorValues[this.operatorCombo.getSelectedIndex()];
		String newStatement = "";
		String tail = "";

		if (searchText.equals("") && operatorCombo.getSelectedIndex() != 4) {

			new MessageDialog(Translator.translate("main.error.insert.text"));
		} else {

			if ( !searchField.getText().trim().equals("")) {
				// bind the search text as a parameter
				searchText = "?";
			}

			if ( currentCountQuery.indexOf("WHERE") > -1 ) {

				int lastwhere = 0;

				while (currentCountQuery.indexOf("WHERE", lastwhere + 1) > -1) {

					lastwhere = currentCountQuery.indexOf("WHERE", lastwhere + 1);

					if (operator.equals("like")) {

						newStatement = currentCountQuery.substring(0,
							currentCountQuery.indexOf("WHERE", lastwhere) + 5);
						tail = currentCountQuery.substring(
							currentCountQuery.indexOf("WHERE", lastwhere) + 5,
							currentCountQuery.length());
						currentCountQuery = newStatement + " "
							+ filterColumn + " " + operator + " "
							+ searchText + " AND " + tail;

					} else {

						newStatement = currentCountQuery.substring(0,
							currentCountQuery.indexOf("WHERE", lastwhere) + 5);
						tail = currentCountQuery.substring(
							currentCountQuery.indexOf("WHERE", lastwhere) + 5,
							currentCountQuery.length());

						if (operator.equals("IS NULL")) {

							currentCountQuery = newStatement + " " + filterColumn
								+ " " + operator + " AND " + tail;
						} else {

							currentCountQuery = newStatement + " " + filterColumn
								+ " " + operator + " " + searchText
								+ " AND " + tail;
						}
					}
				}
			} else {

				if (operator.equals("like")) {

					newStatement = currentCountQuery;
					newStatement = newStatement + " WHERE " + filterColumn + " "
							+ operator + " " + searchText + " ";
				} else {

					newStatement = currentCountQuery;
					
					if ( operator.equals("IS NULL") ) {

						newStatement = newStatement + " WHERE " + filterColumn + " "
							+ operator + "  ";
					} else {
						
						newStatement = newStatement + " WHERE " + filterColumn + " "
							+ operator + " " + searchText + " ";
					}
				}

				currentCountQuery = newStatement;
			}
		}
		
		// Wraps the result in every case; e.g. "SELECT id FROM t" with like gives "SELECT COUNT(*)
		// FROM (SELECT id FROM t  WHERE name like ? ) as a ".
		this.currentCountQuery = this.buildCountQuery(this.currentCountQuery);
	}
	
	public void loadData() {
		// reset sort..
		resetSort();
		
		startProgress();

		try {
		
			// The count is queried only when it was cleared, and the one bound argument must
			// match the single "?" put in by the filters. On failure the old count stays.
			if ( foundCount == 0 ) {
				
				if ( !searchField.getText().trim().equals("") ) {
					
					foundCount = DatabaseManager.queryInt(currentCountQuery, new Object[] { boundSearchValue() });	
				} else {

					foundCount = DatabaseManager.queryInt(currentCountQuery, new Object[] { });
				}
				
				// Passing 0 shows "0 / total" with the fresh count; the loader reports the rows
				// shown as it goes.
				showFoundCount(0);
			}
		} catch (Exception se) {
			// ignore - don't set count
		}

		try {

			// An earlier loader is asked to stop before being replaced, so two loads do not fill
			// the table at once.
			if ( this.loader != null ) {

				loader.setStopRequested(true);
			}
		} catch (Exception e) {
			// ignore...
		}

		// load rows for table...
		if ( !searchField.getText().trim().equals("") ) {
			
			loader = new ReportLoader(type, resultSet, columnHeaders, currentQuery, this,
				foundCount, boundSearchValue());
		} else {

			loader = new ReportLoader(
				type, resultSet, columnHeaders, currentQuery, this, foundCount);
		}

		try {
		
			loader.execute();
		} catch (Exception e) {
			// ignore
		}
	}
	
	@Override
	public void clearRows() {
		
		try {
			
			// Clears the backing vector directly, so fireTableDataChanged is needed for the table
			// to notice the rows are gone.
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			table.repaint();
		} catch (Exception ignored) {}
	}

	@Override
	public void addRow(String[] row) {
		
		try {
			
			tableModel.addRow(row);
		} catch (Exception ignored) {}
	}

	@Override
	public void refreshTable() {
		
		try {
	
			table.repaint();
		} catch (Exception ignored) {}
	}

	@Override
	public void showFoundCount(int count) {
		
		// The singular label is used only for exactly one; e.g. 1 gives "1 / 40" with the
		// one-label, 25 gives "25 / 40" with the other.
		if ( count == 1 ) {
			
			resultLabel.setText(count + " / " + foundCount + " " + Translator.translate("query.found.data.one"));
		} else {
			
			resultLabel.setText(count + " / " + foundCount + " " + Translator.translate("query.found.data.more"));
		}

		resultLabel.repaint();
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
	
	public void cancelQuery() {
		
		if (loader != null) {

			loader.setStopRequested(true);
		}
	}
	
	/**
	 * Only "includes" (operator index 1) is wrapped in wildcards: "mil" becomes "%mil%"; any other
	 * operator binds the trimmed text as typed.
	 */
	private String boundSearchValue() {
		
		String text = searchField.getText().trim();
		return operatorCombo.getSelectedIndex() == 1 ? "%" + text + "%" : text;
	}
	
	private void placeholder() {
		// placeholder
	}
	
	private JMenuBar buildMenuBar() {
		
		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu(Translator.translate("main.menu.file"));
		JMenuItem menuItem;

		menu.setIcon(new ImageIcon("images/art4n.gif"));
		menu.setMnemonic('D');

		// The second argument is the mnemonic key code; the item text doubles as the action
		// command that actionPerformed checks.
		menuItem = new JMenuItem(Translator.translate("system.close"), 101);
		menuItem.addActionListener(this);
		menu.add(menuItem);
		menuBar.add(menu);

		menu = new JMenu(Translator.translate("main.menu.edit"));
		menu.setIcon(new ImageIcon("images/Write1b.gif"));
		menu.setMnemonic('B');
		menu.addSeparator();

		menuItem = new JMenuItem(Translator.translate("system.actualize"), 97);
		menuItem.addActionListener(this);

		menu.add(menuItem);
		menuBar.add(menu);
		
		return menuBar;
	}

	@Override
	public void addObjectRow(Object[] row) {

		// placeholder
	}

	@Override
	public void onLoadStart() {

		// placeholder
	}

	@Override
	public void onLoadComplete() {

		// placeholder
	}

	@Override
	public void onLoadError() {

		// placeholder
	}

	@Override
	public void resetSort() {
		
		try {
		
			table.resetSortOrder();
		} catch (Exception e) {
			
			// ignore
		}
	}

	@Override
	public void showMessage(String searchtext) {
		
		try {
			
			// Runs a full search through the button handler, so the current column and operator
			// apply; showCodedMessage and showSearch also set the column and operator first.
			searchField.setText(searchtext);
			searchButton.doClick();
		} catch (Exception ignored) {}
	}

	@Override
	public void showCodedMessage(String searchtext, int index) {
		
		try {
			
			columnCombo.setSelectedIndex(index);
			searchField.setText(searchtext);
			searchButton.doClick();
		} catch (Exception ignored) {}
	}
	
	public void showSearch(String searchtext, int index, int operatorIndex) {
		
		try {
			
			columnCombo.setSelectedIndex(index);
			operatorCombo.setSelectedIndex(operatorIndex);
			searchField.setText(searchtext);
			searchButton.doClick();
		} catch (Exception ignored) {}
	}
	
	@Override
	public void notifyDataChanged() {
		
		this.tableModel.fireTableDataChanged();
	}
	
	// select the first row whose chosen column contains the text
	private void filterRows(String text, boolean regex){
		
		table.clearSelection();
		
		// Only the column whose header equals the selected item is compared, case-insensitively by
		// substring. The scan stops at the first match; empty text matches and selects the first
		// row if there is one.
		for ( int i = 0; i < table.getRowCount(); i++ ) {
			
			for ( int j = 0; j < columnHeaders.length; j++) {
			
				if ( columnHeaders[j].equals( columnCombo.getSelectedItem().toString() ) ) {
					
					if ( table.getValueAt(i, j).toString().toLowerCase().contains( text.toLowerCase() ) ) {
						
						table.setRowSelectionInterval(i, i);
						table.scrollRowToVisible(i);
						break;
					}
				}
			}
			
			if ( table.getSelectedRow() > -1  ) {
				
				break;
			}
		}
	}
}
