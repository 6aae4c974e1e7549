/*
 * Shows a window where a user either opens an existing event from a table or creates a new one
 * from a form, then hands over to the startup launcher. The constructor fills the nation, currency
 * and event-type boxes from database queries, builds the table and layout, shows the frame, and
 * then starts background workers that load the event list and preload data. loadEvents runs a
 * count query and then a list query, both filtered by the search text and the radio buttons, and
 * feeds rows through this class's ResultListener methods. The OK button, or a double-click on a
 * row, opens the selected event; with no row selected, OK validates the form and creates the event
 * first. Every open path ends in the same steps: license check, launch, messages, dispose.
 */
package org.belrerio.set.event.select;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.EventTypeQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseDialogs;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Currency;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.OnScreenKeyboard;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.ExitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.DateValidator;
import org.belrerio.set.validation.InputValidator;

/**
 * The ResultListener callbacks (clearRows, addRow, setProgress, showFoundCount and the rest) are
 * called directly by loadEvents to fill the table and the status widgets.
 */
public class EventSelectFrame extends JFrame implements ActionListener, ResultListener {

	private static final long serialVersionUID = 6776347139943750693L;
	/**
	 * Used as the owner or member filter in the non-administrator queries, and passed to
	 * createEvent as the creator of a new event.
	 */
	int userId;
	/**
	 * Passed into queryResultSet and replaced by its return value; it holds the nation names read
	 * in the constructor.
	 */
	ResultSet nationResults;
	JComboBox nationBox;
	GridBagLayout layout;
	GridBagConstraints constraints;
	JPanel mainPanel;

	JXDatePicker dateFromPicker;
	JXDatePicker dateToPicker;
	JXDatePicker regStartPicker;
	JXDatePicker regEndPicker;
	JXDatePicker cutoffPicker;
	private JCheckBox cutoffCheckBox, bothCutoffCheckBox;

	JLabel errorLabel = new JLabel(Translator
			.translate("error.event.nameanddate"));
	JLabel titleLabel = new JLabel(Translator.translate("general.window.title"));
	JLabel newEventLabel = new JLabel(Translator.translate("event.select.new"));
	JLabel eventLabel = new JLabel(Translator.translate("event.select.event"));
	JLabel usernameLabel = new JLabel(Translator.translate("logon.username"));
	JLabel passwordLabel = new JLabel(Translator.translate("logon.password"));

	JLabel eventDateLabel = new JLabel(Translator
			.translate("event.select.eventdate"));
	JLabel regStartLabel = new JLabel(Translator
			.translate("event.select.regstart"));
	JLabel regEndLabel = new JLabel(Translator.translate("event.select.regend"));

	JTextField nameField = new JTextField(40);
	JTextField shortField = new JTextField(15);
	JTextArea descriptionArea = new JTextArea(6, 60);
	JButton okButton = new JButton(Translator.translate("event.button.ok"));
	JButton cancelButton = new JButton(Translator.translate("logon.button.cancel"));
	JPanel titlePanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JPanel listPanel = new JPanel();
	JPanel tablePanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel datesPanel = new JPanel();
	JCheckBox checkBox = new JCheckBox();
	JPasswordField passwordField = new JPasswordField(20);
	JPasswordField confirmPasswordField = new JPasswordField(20);
	int counter;
	String text;
	private String loginName;
	Image logoImage;
	String defaultTitle;
	/**
	 * Holds the list query's rows while loadEvents copies them into the table model; it is closed
	 * once all rows are copied.
	 */
	ResultSet eventResults;
	ResultSet resultsN;
	ResultSet resultsO;
	ResultSet resultsP;
	ResultSet resultsQ;
	ResultSet resultsR;
	ResultSet resultsS;
	ResultSet resultsT;
	/**
	 * Reused for two lookups: first the currency names, then the event type names.
	 */
	ResultSet currencyResults;

	Color background = Color.lightGray;

	JComboBox regModeBox = new JComboBox();
	JComboBox currencyBox = new JComboBox();
	JComboBox eventTypeBox = new JComboBox();
	/**
	 * Its length, six, sets the size of each row array in loadEvents. Index 5 holds the event id,
	 * which the double-click and OK paths parse back into an int.
	 */
	private String[] columnNames;

	private JXTable eventTable;
	private JTextField searchField = new JTextField(20);
	private JButton searchButton = new JButton("");
	private DefaultTableModel tableModel;
	private JProgressBar progressBar = new JProgressBar();
	private JLabel countLabel = new JLabel("");;
	private JLabel statusLabel = new JLabel("");
	/**
	 * Set by the count query in loadEvents and used as the denominator of the progress percentage
	 * and in the "count / total" label.
	 */
	private int totalCount = 0;
	/**
	 * The trimmed text stored by searchEvents; an empty string means no name filter is added to
	 * either query.
	 */
	private String searchText = "";
	private JRadioButton actualEventsRadio, allEventsRadio;
	private ButtonGroup radioGroup = new ButtonGroup();
	private JButton keyboardButton = new JButton();

	// constructor
	public EventSelectFrame(String username, int userid) {
		
		// Centers a fixed 1024x730 window. For example, a 1920x1080 screen gives x = (1920-1024)/2
		// = 448 and y = (1080-730)/2 = 175.
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 1024) / 2, (screenSize.height - 730) / 2, 1024, 730);

		Container cp = getContentPane();
		setTitle(Translator.translate("main.event.data"));
		setBackground(this.background);
		// Logo
		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// Blocks until the logo image is loaded so the frame icon is complete when set; an
		// interruption is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (java.lang.InterruptedException e) {

		}
		this.setIconImage(img);
		this.loginName = username;
		this.userId = userid;

		dateFromPicker = new JXDatePicker();
		dateToPicker = new JXDatePicker();
		regStartPicker = new JXDatePicker();
		regEndPicker = new JXDatePicker();
		cutoffPicker = new JXDatePicker();

		// Every picker starts on today's date.
		dateFromPicker.setDate(new Date());
		dateToPicker.setDate(new Date());
		regStartPicker.setDate(new Date());
		regEndPicker.setDate(new Date());
		cutoffPicker.setDate(new Date());

		// All pickers use the single pattern yyyy.MM.dd. actionPerformed reads the editors' text
		// in this form and checks the ordering of dates with the same pattern.
		String formats[] = { "yyyy.MM.dd"};
		dateFromPicker.setFormats(formats);
		dateToPicker.setFormats(formats);
		regStartPicker.setFormats(formats);
		regEndPicker.setFormats(formats);
		cutoffPicker.setFormats(formats);
		// The cutoff picker stays disabled until cutoffCheckBox is ticked; the item listener added
		// below toggles it.
		cutoffPicker.setEnabled(false);

		dateFromPicker.getMonthView().setForeground(Color.BLACK);
		dateFromPicker.getMonthView().setBackground(Color.WHITE);
		dateToPicker.getMonthView().setForeground(Color.BLACK);
		dateToPicker.getMonthView().setBackground(Color.WHITE);
		regStartPicker.getMonthView().setForeground(Color.BLACK);
		regStartPicker.getMonthView().setBackground(Color.WHITE);
		regEndPicker.getMonthView().setForeground(Color.BLACK);
		regEndPicker.getMonthView().setBackground(Color.WHITE);
		cutoffPicker.getMonthView().setForeground(Color.BLACK);
		cutoffPicker.getMonthView().setBackground(Color.WHITE);


		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		cutoffCheckBox = new JCheckBox(Translator.translate("cut.off.day.checkbox"), false);
		bothCutoffCheckBox = new JCheckBox(Translator.translate("bothcutoffdates"), false);

		ResourceManager2.getInstance().closeAll();

		nationBox = new JComboBox();
		// A blank first entry makes the nation box open with an empty selection, and that empty
		// string is what reaches the nation length check and lookup if the user picks nothing.
		nationBox.addItem("");
		try {
			nationResults = DatabaseManager.queryResultSet(nationResults,
					"SELECT bezeichnung FROM nation ORDER BY bezeichnung ASC");
			nationResults.beforeFirst();

			// The loop stops at the first null name as well as at the end of the rows. An
			// exception leaves the box holding whatever entries were already added.
			while (nationResults.next() && nationResults.getString(1) != null) {
				nationBox.addItem(nationResults.getString(1));
			}
		} catch (Exception e) {

		}

		// Waehrung
		currencyBox = new JComboBox();
		try {
			currencyResults = DatabaseManager.queryResultSet(currencyResults,
					"SELECT bezeichnung FROM waehrung ORDER BY bezeichnung ASC");
			currencyResults.beforeFirst();

			while (currencyResults.next() && currencyResults.getString(1) != null) {
				currencyBox.addItem(currencyResults.getString(1));
			}
			// Preselects EUR. On a non-editable combo box, selecting a value that is not in the
			// list leaves the selection unchanged.
			currencyBox.setSelectedItem("EUR");
		} catch (Exception e) {

		}

		
		// The order matters. Index 0 is exact day and index 1 is year. actionPerformed maps the
		// "year" text to regmode 1, and loadEvents maps a stored 0 back to the exact-day text.
		regModeBox.addItem(Translator.translate("regmode.exactday"));
		regModeBox.addItem(Translator.translate("regmode.year"));

		// EventTypes
		eventTypeBox = new JComboBox();
		try {
			// Event type names come ordered by id and are shown translated; the translated text of
			// the selection is what actionPerformed passes to findEventTypeId.
			currencyResults = DatabaseManager.queryResultSet(currencyResults,
					"SELECT bezeichnung FROM veranstaltung_typ ORDER BY id");
			currencyResults.beforeFirst();

			while (currencyResults.next() && currencyResults.getString(1) != null) {
				eventTypeBox.addItem(Translator.translate(currencyResults
						.getString(1)));
			}
		} catch (Exception e) {

		}

		Font font = new Font("Dialog", Font.BOLD, 30);
		titleLabel.setFont(font);
		titlePanel.add(titleLabel);
		
		cutoffCheckBox.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent arg0) {
				if(cutoffCheckBox.isSelected()){
					cutoffPicker.setEnabled(true);
				}else{
					cutoffPicker.setEnabled(false);
				}
			}
			
		});
		
		actualEventsRadio = new JRadioButton(Translator
				.translate("event.window.acutal.events"), true);
		// Each radio button reloads the list on a SwingWorker. loadEvents reads
		// actualEventsRadio.isSelected() to decide whether to add the date filter.
		actualEventsRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				try {
					new SwingWorker() {
						protected String runTask() {
							loadEvents();
							return "";
						}

						@Override
						protected void done() {

						}

						@Override
						protected Object doInBackground() throws Exception {
							return runTask();
						}
					}.execute();
				} catch (Exception e) {
				}

			}
		});
		// Adding both buttons to one ButtonGroup keeps exactly one of them selected.
		radioGroup.add(actualEventsRadio);

		allEventsRadio = new JRadioButton(Translator
				.translate("event.window.all.events"));
		allEventsRadio.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				try {
					new SwingWorker() {
						protected String runTask() {
							loadEvents();
							return "";
						}

						@Override
						protected void done() {

						}

						@Override
						protected Object doInBackground() throws Exception {
							return runTask();
						}
					}.execute();
				} catch (Exception e) {
				}

			}

		});
		radioGroup.add(allEventsRadio);

		searchButton.setIcon(new ImageIcon("images/zoom.gif"));
		// The search button goes through searchEvents, which stores the search text and reloads
		// only when the validator call returns false.
		searchButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				searchEvents();
			}
		});
		
		keyboardButton.setIcon(new ImageIcon("images/keyboard.png"));
		keyboardButton.setEnabled(true);
		keyboardButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				new OnScreenKeyboard();
			}
		});
		// buildLayout later adds this same button to the search panel. A Swing component has only
		// one parent, so it ends up there and not directly in southPanel.
		southPanel.add(keyboardButton);

		// initTable must run before buildLayout, because buildLayout wraps eventTable in a scroll
		// pane and the name field's key listener calls eventTable.clearSelection().
		initTable();
		buildLayout();
		cp.add(mainPanel, BorderLayout.CENTER);
		cp.add(southPanel, BorderLayout.SOUTH);

		// AutoCompletion
		AutoCompleteDecorator.decorate(nationBox);
		AutoCompleteDecorator.decorate(currencyBox);

		ResourceManager2.getInstance().closeAll();

		// Closing the window ends the whole JVM rather than just disposing this frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				System.exit(0);
			}
		});

		// add default button
		getRootPane().setDefaultButton(okButton);

		// The frame is shown first. The event list load and MainFrame's preloadData then run on
		// two separate SwingWorkers, concurrently with each other and with the UI.
		setVisible(true);
		try {
			new SwingWorker() {
				protected String runTask() {
					loadEvents();
					return "";
				}

				@Override
				protected void done() {

				}

				@Override
				protected Object doInBackground() throws Exception {
					return runTask();
				}
			}.execute();
		} catch (Exception e) {
		}
		try {
			new SwingWorker() {
				protected String runTask() {
					
					MainFrame.getInstance().preloadData();
					
					return "";
				}

				@Override
				protected void done() {

				}

				@Override
				protected Object doInBackground() throws Exception {
					return runTask();
				}
			}.execute();
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a table model with six String columns, none of them editable, and wires double-click
	 * opening and rollover highlighting.
	 */
	private void initTable() {
		eventTable = new JXTable();
		columnNames = new String[] { Translator.translate("system.event.cap"),
				Translator.translate("system.date.cap"),
				Translator.translate("general.nation"),
				Translator.translate("general.regmode"),
				Translator.translate("event.type"), "Id" };
		this.tableModel = new DefaultTableModel(new Object[][] {}, columnNames) {
			Class[] columnTypes = new Class[] { String.class, String.class,
					String.class, String.class, String.class, String.class };
			boolean[] editable = new boolean[] { false, false, false, false, false,
					false };

			public Class getColumnClass(int columnIndex) {
				return columnTypes[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			}
		};
		this.eventTable.setModel(tableModel);
		this.eventTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		// Columns cannot be dragged, so view column 5 stays the id column and view columns 1 and 4
		// stay date and type, which the lookups by index rely on.
		this.eventTable.getTableHeader().setReorderingAllowed(false);
		this.eventTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// A double-click reads the id (column 5), date (column 1) and type (column 4) from the
		// selected row and opens that event. A parse failure or an empty selection throws, and the
		// exception is swallowed, so nothing happens.
		this.eventTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				try {

					if (evt.getClickCount() == 2) {
						int colnum = eventTable.getSelectedColumn();
						int rownum = eventTable.getSelectedRow();

						int id = Integer.parseInt((String) eventTable.getValueAt(
								eventTable.getSelectedRow(), 5));
						String verdatum = (String) eventTable.getValueAt(
								eventTable.getSelectedRow(), 1);
						String eventtype = (String) eventTable.getValueAt(
								eventTable.getSelectedRow(), 4);

						openEvent(rownum, colnum, id, verdatum, eventtype);
					}
				} catch (Exception e) {

				}

			}
		});
		this.eventTable.setRolloverEnabled(true);
		this.eventTable.addHighlighter(new ColorHighlighter(
				HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		setColumnWidths();

	}

	/**
	 * Only column 0 gets a preferred width of 350; the auto-resize mode set in initTable
	 * distributes the rest.
	 */
	private void setColumnWidths() {
		TableColumn column = null;

		column = this.eventTable.getColumnModel().getColumn(0);
		column.setPreferredWidth(350);

	}

	/**
	 * When the system mode is not "0" or the database mode is "online", mainPanel gets one grid
	 * cell and the new-event form is never added, so only the table is shown. Otherwise the form
	 * sits above the table in a 2x1 grid.
	 */
	private void buildLayout() {
		// Layout
		layout = new GridBagLayout();
		constraints = new GridBagConstraints();
		mainPanel = new JPanel();
		if (!AppSettings.getSystemMode().equals("0") ||  MainFrame.getInstance().getDbMode().equals("online")) {
			mainPanel.setLayout(new GridLayout(1, 1));
		} else {
			mainPanel.setLayout(new GridLayout(2, 1));
		}
		// One constraints object is changed and reused for each component;
		// GridBagLayout.setConstraints stores a copy, so later changes do not affect components
		// already placed.
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridheight = 1;

		JLabel lnation = new JLabel(Translator.translate("general.nation"));

		JPanel pancenter = new JPanel();
		pancenter.setLayout(new GridLayout(1, 1));
		JPanel panneu = new JPanel();
		panneu.setLayout(layout);

		pancenter.setBorder(new TitledBorder(null, Translator
				.translate("event.select.new.border"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog",
						Font.BOLD, 10)));

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(this.newEventLabel, constraints);
		panneu.add(this.newEventLabel);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(this.nameField, constraints);
		panneu.add(this.nameField);
		// Any key in the name field clears the table selection, so OK then takes the
		// create-new-event branch instead of opening the selected row.
		this.nameField.addKeyListener(new KeyListener() {
			
			public void keyTyped(KeyEvent e) {
				eventTable.clearSelection();
			}

			public void keyPressed(KeyEvent e) {
				eventTable.clearSelection();
				
			}

			public void keyReleased(KeyEvent e) {
				eventTable.clearSelection();
			}
			
		});

		datesPanel.add(dateFromPicker);
		datesPanel.add(new JLabel(Translator.translate("general.to")));
		datesPanel.add(dateToPicker);
		datesPanel.add(new JLabel(Translator
				.translate("general.dateformat.event")));

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(this.eventDateLabel, constraints);
		panneu.add(this.eventDateLabel);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(this.datesPanel, constraints);
		panneu.add(this.datesPanel);

		// Anmeldung

		JPanel panel61 = new JPanel();
		panel61.add(regStartPicker);
		panel61.add(new JLabel(Translator.translate("general.dateformat.event")));

		// Anmeldung von
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(this.regStartLabel, constraints);
		panneu.add(this.regStartLabel);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(panel61, constraints);
		panneu.add(panel61);

		JPanel panel62 = new JPanel();
		panel62.add(regEndPicker);
		panel62.add(new JLabel(Translator.translate("general.dateformat.event")));

		// Anmeldung bis
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(this.regEndLabel, constraints);
		panneu.add(this.regEndLabel);

		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(panel62, constraints);
		panneu.add(panel62);

		// Nation
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(lnation, constraints);
		panneu.add(lnation);

		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(this.nationBox, constraints);
		panneu.add(this.nationBox);

		// Waehrung
		JLabel lwaehrung = new JLabel(Translator.translate("event.select.currency"));
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(lwaehrung, constraints);
		panneu.add(lwaehrung);

		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(this.currencyBox, constraints);
		panneu.add(this.currencyBox);

		// RegModus
		JLabel lregmode = new JLabel(Translator.translate("event.select.regmode"));
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(lregmode, constraints);
		panneu.add(lregmode);

		constraints.gridx = 1;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(this.regModeBox, constraints);
		panneu.add(this.regModeBox);
		
		// Row 6 holds the registration mode box, the cutoff checkbox, the cutoff picker and the
		// both-cutoffs checkbox in grid columns 1 to 4.
		constraints.gridx = 2;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(this.cutoffCheckBox, constraints);
		panneu.add(this.cutoffCheckBox);
		
		constraints.gridx = 3;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(this.cutoffPicker, constraints);
		panneu.add(this.cutoffPicker);

		constraints.gridx = 4;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(this.bothCutoffCheckBox, constraints);
		panneu.add(this.bothCutoffCheckBox);

		// Wettkampftyp

		JLabel ltype = new JLabel(Translator.translate("event.type"));
		constraints.gridx = 0;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(ltype, constraints);
		panneu.add(ltype);

		constraints.gridx = 1;
		constraints.gridy = 7;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1, 1, 1, 1);
		layout.setConstraints(this.eventTypeBox, constraints);
		panneu.add(this.eventTypeBox);

		GridLayout gbl2 = new GridLayout(1, 1);

		tablePanel.setLayout(gbl2);
		tablePanel.add(new JScrollPane(this.eventTable));
		// The south area has two rows: the radio buttons, then a three-part row with status and
		// progress, search, and the OK and Cancel buttons.
		southPanel.setLayout(new GridLayout(2, 1));

		JPanel jppanel5_1 = new JPanel();
		jppanel5_1.add(actualEventsRadio);
		jppanel5_1.add(allEventsRadio);

		JPanel jppanel5_2 = new JPanel();
		jppanel5_2.setLayout(new GridLayout(1, 3));

		JPanel psearch = new JPanel();
		psearch.add(searchField);
		psearch.add(searchButton);
		psearch.add(keyboardButton);
		// Sets the count label to "0 / 0" before any load has run.
		this.showFoundCount(0);

		JPanel panel3_1 = new JPanel();
		panel3_1.add(statusLabel);
		this.progressBar.setStringPainted(true);
		panel3_1.add(this.progressBar);
		panel3_1.add(this.countLabel);

		jppanel5_2.add(panel3_1);
		jppanel5_2.add(psearch);

		JPanel pbutton = new JPanel();
		this.okButton.setIcon(new ImageIcon("images/stock_right-16.png"));
		this.cancelButton.setIcon(new ImageIcon("images/cancel.png"));
		pbutton.add(this.okButton);
		pbutton.add(this.cancelButton);
		jppanel5_2.add(pbutton);

		southPanel.add(jppanel5_1);
		southPanel.add(jppanel5_2);



		tablePanel.setBorder(new TitledBorder(null, Translator
				.translate("event.select.event.border"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog",
						Font.BOLD, 10)));

		pancenter.add(new JScrollPane(panneu));

		// The empty branch leaves the form out in the same modes that gave mainPanel a single
		// cell.
		if (!AppSettings.getSystemMode().equals("0") ||  MainFrame.getInstance().getDbMode().equals("online")) {

		} else {
			mainPanel.add(pancenter, BorderLayout.CENTER);
		}
		// The table panel is added in every mode.
		mainPanel.add(tablePanel);
	}

	public void showWaitCursor() {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	/**
	 * Selects the event by id, sets its type name and applies the defaults, runs the license
	 * check, then launches and sends both messages before hiding and disposing this frame. The
	 * wait cursor is shown before the launch.
	 */
	public void openEvent(int rownum, int colnum, int id, String verdatum,
			String eventtype) {
		EventRepository.selectEvent(id);
		
		EventData.getInstance().setTypeName(eventtype);
		EventData.getInstance().applyEtournamentDefaults();

		this.initSession();
		this.showWaitCursor();
		StartupLauncher.launch();
		CloitMessenger.sendCloitServerMessage();
		CloitMessenger.sendCloitClientMessage();
		setVisible(false);
		dispose();
	}

	/**
	 * Only when MainFrame holds no event license is the install dialog shown, after which
	 * verifyLicense is called.
	 */
	private void initSession() {
		if (MainFrame.getInstance().getEventLicense() == null) {
			LicenseDialogs.showInstallDialog(0, null);
			MainFrame.getInstance().verifyLicense();
		}
	}

	/**
	 * OK with a selected row opens that row. OK without a selection validates the form and
	 * creates, selects and opens a new event. After that, for any action, the cancel button or an
	 * action command equal to the translated "system.close" asks for exit confirmation, and
	 * ResourceManager2.closeAll runs at the end.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();

		if (source.equals(this.okButton)) {

			try {
				if (this.eventTable.getSelectedRowCount() > 0) {

					int colnum = eventTable.getSelectedColumn();
					int rownum = eventTable.getSelectedRow();
					// The same column indexes as the double-click handler: 5 for the id, 1 for the
					// date, 4 for the type.
					int id = Integer.parseInt((String) eventTable.getValueAt(
							eventTable.getSelectedRow(), 5));
					String verdatum = (String) eventTable.getValueAt(
							eventTable.getSelectedRow(), 1);
					String eventtype = (String) eventTable.getValueAt(
							eventTable.getSelectedRow(), 4);

					openEvent(rownum, colnum, id, verdatum, eventtype);
				} else {

					String tf = this.nameField.getText().trim();
					// Semicolons in the name become spaces. The event folder created below joins
					// name and date with a semicolon, so this keeps that as the only semicolon in
					// the folder name.
					tf = NameCleaner.semicolonsToSpaces(tf);
					String datum = this.dateFromPicker.getEditor().getText();
					String datumns = this.regStartPicker.getEditor().getText();
					String datumne = this.regEndPicker.getEditor().getText();
					String datumbis = this.dateToPicker.getEditor().getText();
					String cutoffday = this.cutoffPicker.getEditor().getText();
					
					// usecutoffday is 1 only when the checkbox is ticked. Otherwise the cutoff
					// date passed on is the event start date; for example, start 2020.05.01 with
					// the box unticked sends 2020.05.01 as the cutoff.
					int usecutoffday = 0;
					if(this.cutoffCheckBox.isSelected()){
						usecutoffday = 1;				
					}else{
						cutoffday = datum;
					}
					
					int usebothcutoffdates = 0;
					if(this.bothCutoffCheckBox.isSelected()){
						usebothcutoffdates = 1;				
					}

					// A name that is empty after trimming shows an error message and creates
					// nothing.
					if (tf.trim().equals("")) {
						new MessageDialog(Translator
								.translate("error.select.event.empty"));
					} else {

						// Creation continues only when checkSqlQuotedText and checkFieldMaxLength
						// both return false and every date-format and start-not-after-end check
						// returns true. The checks compare event start with event end and
						// registration start with registration end.
						if (!InputValidator.checkSqlQuotedText(tf.trim(), 250) 
								&& InputValidator.checkDateDotted(datum) 
								&& InputValidator.checkDateDotted(datumbis) 
								&& InputValidator.checkDateDotted(datumns) 
								&& InputValidator.checkDateDotted(datumne) 
								&& DateValidator.isStartNotAfterEndParsed(datum, datumbis, "yyyy.MM.dd") 
								&& DateValidator.isStartNotAfterEndParsed(datumns, datumne, "yyyy.MM.dd") &&
								!InputValidator.checkFieldMaxLength(nationBox.getSelectedItem().toString(), 
										Translator.translate("general.nation"), 250)) {

								boolean contveran = false;
								try {
									// A name that already exists shows an error and stops
									// creation. If the count query throws, the stack trace is
									// printed and creation goes ahead as if no duplicate were
									// found.
									if (DatabaseManager.countRows("Select bezeichnung From veranstaltung where bezeichnung='"
													+ escapeSqlLiteral(tf) + "' LIMIT 1 ") > 0) {
										new MessageDialog(Translator
												.translate("error.event.already"));
										contveran = true;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								if (!contveran) {

									// Maps the displayed registration mode back to its stored
									// value: 0 for exact day, 1 for year.
									int regmode = 0;
									if (this.regModeBox.getSelectedItem().equals(
											Translator.translate("regmode.year"))) {
										regmode = 1;
									}

									// The nation and currency are looked up by the text shown in
									// their boxes, and their ids are passed to createEvent.
									Country nat = NationDao.findNationByName(nationBox
											.getSelectedItem().toString());
									Currency waeh = CurrencyDao
											.findCurrencyByName(currencyBox
													.getSelectedItem().toString());

									String eventtype = eventTypeBox
											.getSelectedItem().toString();
									int eventtypeid = EventTypeQueries
											.findEventTypeId(eventTypeBox.getSelectedItem()
													.toString());
									EventRepository.createEvent(tf, datum, datumns,datumne, this.userId,regmode,nat.getId(),
											waeh.getId(), eventtypeid, datumbis , usecutoffday, cutoffday, usebothcutoffdates);

									// A folder named "Wettkampf/<name>;<start date>" is created if
									// it does not exist yet; for example, "Cup" on 2020.05.01
									// gives Wettkampf/Cup;2020.05.01.
									File file32 = new File("Wettkampf/" + tf
											+ ";" + datum);

									if (!file32.exists()) {
										file32.mkdirs();
									}

									this.showWaitCursor();
									// The new event is selected by name, while openEvent selects
									// by id; the steps after this match openEvent.
									EventRepository.selectEvent(tf);
									
									EventData.getInstance().setTypeName(eventtype);
									EventData.getInstance().applyEtournamentDefaults();

									this.initSession();

									StartupLauncher.launch();
									CloitMessenger.sendCloitServerMessage();
									CloitMessenger.sendCloitClientMessage();
									setVisible(false);
									dispose();
								}

						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Was the close button pressed?
		String cmd = evt.getActionCommand();
		if (cmd.equals(Translator.translate("system.close"))
				|| source.equals(cancelButton)) {
			ExitDialog.confirmExit(EventSelectFrame.this);
		}
		ResourceManager2.getInstance().closeAll();
	}

	// doubles backslashes and quotes so user text stays inside an SQL string literal
	private static String escapeSqlLiteral(String value) {
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Runs in two phases: a count query sets totalCount, then the list query fills the table row
	 * by row while updating the progress bar and count label. Afterwards it selects the first row,
	 * or falls back to all events.
	 */
	private void loadEvents() {
		// Sort order is reset and old rows are removed before loading. The progress bar is
		// indeterminate only while the rows are cleared.
		resetSort();
		startProgress();
		clearRows();
		stopProgress();

		
		int count = 0;
		String query = "";
		String searchquery = "";
		String searchquery2 = "";
		// Escaped once here and used in both the count and the list query.
		String searchValue = escapeSqlLiteral(this.searchText);

		try {
			// The login name "administrator" sees every event. With no other condition here, the
			// first filter must start with WHERE, and the date filter is joined to the name filter
			// with AND.
			if (this.loginName.equals("administrator")) {
				if (!this.searchText.equals("")) {
					searchquery = " WHERE v.bezeichnung like '%"
							+ searchValue + "%' ";
					if (this.actualEventsRadio.isSelected()) {
						// "Actual" keeps only events whose date string is later than the value
						// formatDateMinusDays returns for 14; in yyyy.MM.dd form, string order
						// matches date order.
						searchquery = searchquery
								+ " AND v.verdatum > '"
								+ DateUtils.formatDateMinusDays("yyyy.MM.dd",
										14) + "' ";
					}
				} else {
					if (this.actualEventsRadio.isSelected()) {
						searchquery = " WHERE v.verdatum > '"
								+ DateUtils
										.formatDateMinusDays("yyyy.MM.dd", 14)
								+ "' ";
					}
				}
				query = "Select COUNT(v.bezeichnung) From veranstaltung v  "
						+ searchquery;
			} else {
				if (!this.searchText.equals("")) {
					searchquery = " AND v.bezeichnung like '%" + searchValue
							+ "%' ";
				}
				if (this.actualEventsRadio.isSelected()) {
					searchquery = searchquery
							+ " AND v.verdatum > '"
							+ DateUtils.formatDateMinusDays("yyyy.MM.dd", 14)
							+ "' ";
				}
				if(MainFrame.getInstance().getDbMode().equals("online")){
					searchquery2 = " AND u.rolelevel NOT IN (2) ";
				}

				// Other users count the union of the events they own and the events linked to them
				// through veranstaltung_user. UNION drops duplicates, so an event that is both
				// owned and linked counts once. In online mode, links with rolelevel 2 are
				// excluded in the linked part only.
				query = "SELECT COUNT(*) FROM (Select v.vernr as verannr From veranstaltung v  WHERE v.user='"
						+ this.userId
						+ "' "
						+ searchquery
						+ " UNION Select v.vernr as verannr From veranstaltung v, veranstaltung_user u WHERE u.verid=v.vernr AND u.userid='"
						+ this.userId + "' " + searchquery + searchquery2 + ") as u";
			}
			// If the count query throws, totalCount keeps its previous value.
			totalCount = DatabaseManager.queryInt(query);
		} catch (Exception e) {
			e.printStackTrace();
		}


		searchquery = "";
		searchquery2 = "";
		try {
			// A scroll-insensitive statement lets the result set be moved with beforeFirst before
			// iterating.
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			query = "";

			
			if (this.loginName.equals("administrator")) {
				if (!this.searchText.equals("")) {
					searchquery = " AND v.bezeichnung like '%"
							+ searchValue + "%' ";
				}
				if (this.actualEventsRadio.isSelected()) {
					searchquery = searchquery
							+ " AND v.verdatum > '"
							+ DateUtils.formatDateMinusDays("yyyy.MM.dd", 14)
							+ "' ";
				}
				// The comma joins are inner joins, so events without a matching nation or event
				// type row are not listed. The table columns are filled from name, date and
				// nation, with type and id taken from result columns 7 and 8.
				query = "Select v.bezeichnung, v.verdatum, n.bezeichnung, v.regmode, v.nennstart, v.nennende, vt.bezeichnung, v.vernr as eventid "
						+ "From veranstaltung v, nation n, veranstaltung_typ vt  WHERE v.land=n.id AND v.typ=vt.id "
						+ searchquery + " ORDER BY v.verdatum ASC ";

			} else {
				if (!this.searchText.equals("")) {
					searchquery = " AND v.bezeichnung like '%" + searchValue
							+ "%' ";
				}
				if (this.actualEventsRadio.isSelected()) {
					searchquery = searchquery
							+ " AND v.verdatum > '"
							+ DateUtils.formatDateMinusDays("yyyy.MM.dd", 14)
							+ "' ";
				}
				if(MainFrame.getInstance().getDbMode().equals("online")){
					searchquery2 = " AND u.rolelevel NOT IN (2) ";
				}

				// The same owner-or-linked union as the count query, this time with columns. It is
				// ordered by the eventdate alias, since an ORDER BY after a UNION sorts the
				// combined result.
				query = " Select v.bezeichnung as eventname, v.verdatum as eventdate, n.bezeichnung, v.regmode, v.nennstart, v.nennende, vt.bezeichnung, v.vernr as eventid "
						+ " From veranstaltung v, nation n, veranstaltung_typ vt  WHERE v.user='"
						+ this.userId
						+ "' AND v.land=n.id AND v.typ=vt.id "
						+ searchquery
						+ " UNION "
						+ " Select v.bezeichnung as eventname, v.verdatum, n.bezeichnung, v.regmode, v.nennstart, v.nennende, vt.bezeichnung, v.vernr as eventid "
						+ " From veranstaltung v, nation n, veranstaltung_typ vt, veranstaltung_user u  WHERE v.vernr=u.verid AND u.userid='"
						+ this.userId
						+ "' AND v.land=n.id AND v.typ=vt.id "
						+ searchquery
						+ searchquery2
						+ " ORDER BY eventdate ASC ";

			}

			stmt.executeQuery(query);
			eventResults = stmt.getResultSet();
			eventResults.beforeFirst();
			String[] row = null;

			count = 0;
			while (eventResults.next()) {
				row = new String[columnNames.length];

				row[0] = eventResults.getString(1);
				row[1] = eventResults.getString(2);
				row[2] = eventResults.getString(3);

				// A stored regmode of 0 shows as exact day, and any other value shows as year.
				if (eventResults.getInt(4) == 0) {
					row[3] = Translator.translate("regmode.exactday");
				} else {
					row[3] = Translator.translate("regmode.year");
				}

				row[4] = Translator.translate(eventResults.getString(7));
				row[5] = eventResults.getString(8);
				count++;
				addRow(row);
				// Progress is recomputed after each row; for example, the 10th of 40 rows gives
				// 100.0 / 40 * 10 = 25.
				setProgress(calcPercent(totalCount, count));
				refreshTable();
				showFoundCount(count);

			}
			this.notifyDataChanged();
			setProgress(100);
			showFoundCount(count);
			eventResults.close();
			stmt.close();

			// preselect first row
			try {
				// A non-empty list selects the first row and focuses OK. An empty list with
				// "actual" selected clicks "all events", which starts a second load without the
				// date filter; if that one is also empty, "all" is already selected, so no further
				// reload happens.
				if (this.eventTable.getRowCount() > 0) {
					this.eventTable.setRowSelectionInterval(0, 0);
					this.okButton.requestFocusInWindow();
				} else {
					if (this.actualEventsRadio.isSelected()) {
						this.allEventsRadio.doClick();
					}
				}
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Empties the model's row data directly and fires a full data change, so the table redraws
	 * with no rows.
	 */
	@Override
	public void clearRows() {
		try {
			tableModel.getDataVector().removeAllElements();
			this.tableModel.fireTableDataChanged();
			setColumnWidths();
			this.eventTable.repaint();
		} catch (Exception e) {
		}
	}

	@Override
	public void addRow(String[] row) {
		try {
			this.tableModel.addRow(row);
		} catch (Exception e) {
		}
	}

	@Override
	public void refreshTable() {
		try {
			setColumnWidths();
			this.eventTable.repaint();
		} catch (Exception e) {
		}
	}

	@Override
	public void onStatus(String status) {

	}
	/**
	 * Shows "count / total" plus the singular text only when count is 1; for example, "1 / 12"
	 * uses the singular text, while both 0 and 5 use the plural one.
	 */
	@Override
	public void showFoundCount(int count) {
		if (count == 1) {
			this.countLabel.setText(count + " / " + totalCount + " " + Translator.translate("query.found.data.one"));
		} else {
			this.countLabel.setText(count + " / " + totalCount + " " + Translator.translate("query.found.data.more"));
		}
		this.countLabel.repaint();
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
	/**
	 * Integer percentage of actcount out of countdata, truncated; for example, 7 of 30 gives 23.
	 */
	public int calcPercent(int countdata, int actcount) {
		return (int) (100.0 / countdata * actcount);
	}

	/**
	 * The trimmed field text is stored before the check, so later reloads from the radio buttons
	 * use it even when this call does not reload. A reload starts only when checkSemicolonFreeText
	 * returns false.
	 */
	public void searchEvents() {
		this.searchText = this.searchField.getText().trim();
		if (!InputValidator.checkSemicolonFreeText(this.searchText, 250)) {
			try {
				new SwingWorker() {
					protected String runTask() {
						loadEvents();
						return "";
					}

					@Override
					protected void done() {

					}

					@Override
					protected Object doInBackground() throws Exception {
						return runTask();
					}
				}.execute();
			} catch (Exception e) {
			}
		}
	}
	@Override
	public void addObjectRow(Object[] row) {
	
	}
	@Override
	public void onLoadStart() {
	}
	@Override
	public void onLoadComplete() {
	}
	@Override
	public void onLoadError() {
	}
	/**
	 * Clears any column sort the user set, so rows appear in the query's date order.
	 */
	@Override
	public void resetSort() {
		try {
			this.eventTable.resetSortOrder();
		} catch (Exception e) {
		}
	}
	/**
	 * Fires a full table change after the load loop has added all rows.
	 */
	@Override
	public void notifyDataChanged() {
		this.tableModel.fireTableDataChanged();
	}
}
