/*
 * Shows one database report in its own window as a filterable JXTable, and the report type string
 * passed to the constructor decides which columns, buttons, menu items and row actions appear.
 * That string is the window title and is compared against translated labels throughout. The
 * constructor builds the table and controls and, if asked, starts the first load. Filtering
 * rebuilds the working statement and count statement from their base copies by inserting a
 * condition with one "?" placeholder, and reloadData counts the rows and hands the statement and
 * bound value to a ReportLoader. The loader fills the table model through the ResultListener
 * callbacks. Button and menu actions turn the selected rows into category, athlete, team or
 * official lookups, change registrations or waiting-list entries, export accreditation, number
 * cards or certificates, and then reload with the filter cleared.
 */
package org.belrerio.set.clubreport;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdom.Document;
import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.category.ClubEditor;
import org.belrerio.set.category.CategoryManagerFrame;
import org.belrerio.set.category.ClubDataFrame;
import org.belrerio.set.category.CoachManagerFrame;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.category.KataFrame;
import org.belrerio.set.category.NationEditor;
import org.belrerio.set.category.OfficialEditor;
import org.belrerio.set.category.RefereeWindow;
import org.belrerio.set.category.TeamManagerFrame;
import org.belrerio.set.category.WintypeWindow;
import org.belrerio.set.certificate.FileReport;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.ReportLoader;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.db.category.WaitlistQueries;
import org.belrerio.set.etournament.ActionSubmitter;
import org.belrerio.set.export2.RegistrationReport;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileOpenDialog;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.Person;
import org.belrerio.set.copy.AthleteCopier;
import org.belrerio.set.copy.CategoryCopier;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.registration.CoachRegistrationFrame;
import org.belrerio.set.registration.IndividualNominationFrame;
import org.belrerio.set.registration.OfficialRegistrationFrame;
import org.belrerio.set.registration.RegistrationFrame;
import org.belrerio.set.report.NumberCardReport;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.CategoryDeleteDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.clubreport.table.TableDataExtractor;

/**
 * One ActionListener, this window, serves every button and menu item, and the ResultListener
 * methods are the callbacks a ReportLoader uses while it streams rows in. Most behaviour branches
 * on reportType by comparing it with translated labels, so two report types whose labels translate
 * to the same text would be handled alike.
 */
@SuppressWarnings("unchecked")
public class ReportWindow extends JFrame implements ActionListener, ResultListener {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The buttons are created for every report, but the constructor adds only those that fit the
	 * report type to the button panel; actionPerformed tells them apart by source and report type,
	 * so deleteButton, for example, removes registrations, waiting-list entries or nominations
	 * depending on the report.
	 */
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton zoomButton = new JButton(Translator.translate("")); //$NON-NLS-1$
	
	JButton resetButton = new JButton(Translator.translate("general.reset")); //$NON-NLS-1$
	JButton goButton = new JButton(Translator.translate("general.go")); //$NON-NLS-1$
	JButton goButton2 = new JButton(Translator.translate("general.go")); //$NON-NLS-1$
	
	JButton deleteButton = new JButton(Translator.translate("system.delete")); //$NON-NLS-1$
	JButton confirmButton = new JButton(Translator.translate("waitlist.confirm.entry")); //$NON-NLS-1$
	
	JButton accreditationButton = new JButton(Translator.translate("accreditation")); //$NON-NLS-1$
	JButton backNumberButton = new JButton(Translator.translate("accreditation.backnumbercard")); //$NON-NLS-1$
	JButton certificateButton = new JButton(Translator.translate("certificate")); //$NON-NLS-1$
	
	
	/**
	 * topPanel holds the totals label, the filter controls and the edit hint; southPanel holds the
	 * progress row and buttonPanel, and is laid out as two equal cells only for report types that
	 * are not nomination lists.
	 */
	JPanel topPanel = new JPanel();		
	JPanel extraPanel = new JPanel(); 
	JPanel southPanel = new JPanel();
		
	JPanel buttonPanel = new JPanel();

	JXTable table;

	/**
	 * Lists only the headers whose colorColumns entry is non-empty, so a position in this box can
	 * differ from the column index; selectedFilterIndex maps the chosen header text back to the
	 * column index.
	 */
	JComboBox filterColumnBox;
	JComboBox comparisonBox;
	
	/**
	 * Parallel to comparisonOperators: entry i is the label shown in comparisonBox and
	 * comparisonOperators[i] is the SQL operator spliced into the statement, so the two arrays
	 * must keep the same order and length.
	 */
	String[] comparisonNames = {
		Translator.translate("query.exact"), 
		Translator.translate("query.includes"), 
		Translator.translate("query.higher"), 
		Translator.translate("query.smaller"),
		Translator.translate("query.isnull")
	};
	
	/**
	 * Index 4, "IS NULL", takes no value: the comparison box listener clears and disables the
	 * search field for it, and the filter methods leave out the placeholder, so no parameter is
	 * bound.
	 */
	String[] comparisonOperators = {
		"=", "like", ">", "<", "IS NULL"
	};
	
	JTextField searchField;

	String[] columnHeaders;
	String title;
	String reportType;
	String reportTitle;
	/**
	 * Working SQL that the filter methods rewrite in place; baseStatement and baseCountStatement
	 * keep the unfiltered text that every new filter or refresh starts from.
	 */
	String statement, countStatement;
	int unusedCount;
	/**
	 * Filled only for the registration and waiting-list report types; for registrations they feed
	 * the summary label and totalCount also goes into the print document.
	 */
	private int totalCount, maleCount, femaleCount;
	/**
	 * Handed to each ReportLoader and reassigned by the print and file export queries, so it holds
	 * whichever query ran last.
	 */
	private ResultSet resultSet;
	/**
	 * Parallel to columnHeaders: entry i is the SQL column expression that a filter on header i
	 * writes into the WHERE clause, and an empty entry keeps that header out of the filter box.
	 */
	String[] colorColumns;
	/**
	 * Scratch holders for the row being processed; each action overwrites them, and nothing reads
	 * them across actions.
	 */
	CategoryInfo currentCategory;
	Athlete currentAthlete;
	Club currentClub;
	Font boldFont = new Font ("Dialog", Font.BOLD, 12);
	
	private DefaultTableModel tableModel;
	private String baseStatement;
	private String baseCountStatement;

	private JLabel countLabel = new JLabel(""); //$NON-NLS-1$
	private JLabel progressLabel = new JLabel(""); //$NON-NLS-1$
	

	/**
	 * Total row count shown after the slash in the count label. reloadData queries the count only
	 * while this is 0, so every path that changes the filter sets it back to 0 first.
	 */
	private int totalRows=0;
	private JProgressBar progressBar = new JProgressBar();
	private ReportLoader reportLoader;
	/**
	 * Set by the row actions to one row above the first selected row; onLoadError scrolls there so
	 * the view stays near the rows just changed.
	 */
	private int scrollRow=0;
	
	/**
	 * Created only for the four nomination list types; the accreditation, number card and
	 * certificate handlers check it for null, so other report types skip them.
	 */
	private ArrayList<String> selectedIds;

	/**
	 * Saves waiting-list comments edited in column 8; it is detached before each load so that rows
	 * added by the loader are not taken for user edits.
	 */
	private TableModelListener tableListener;
	
	/**
	 * Titel goes into title and Text is both the window title and reportType; stmt is the row
	 * query, stmtcount the query whose rows are counted, COLHEADS the headers, colorg the SQL
	 * column per header, and loaddataonshow starts the first load at the end.
	 */
	public ReportWindow(String Titel, String Text, String stmt, String stmtcount, String[] COLHEADS,String[] colorg, boolean loaddataonshow) {
		super(Text);
		columnHeaders=COLHEADS;
		title=Titel;
		statement=stmt;
		reportType=Text;
		// The trailing space keeps any text appended later apart from the last word of the query.
		baseStatement=stmt+" "; //$NON-NLS-1$
		// The count query wraps the row query as a subquery, while baseCountStatement keeps it
		// unwrapped so that applyFilterToCountStatement can add a WHERE before wrapping again; for
		// "SELECT id FROM t" this gives "SELECT COUNT(*) FROM (SELECT id FROM t) as a ".
		countStatement=buildCountQuery(stmtcount);
		baseCountStatement=stmtcount+" "; //$NON-NLS-1$
		reportTitle=Text;
		colorColumns=colorg;

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000 by 750 window; on a 1920 by 1080 screen the top-left corner lands at 460,
		// 165.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 750) / 2, 1000, 750);				
		
		Image img = getToolkit().getImage(Translator.translate("window.logo.small")); //$NON-NLS-1$
		// MediaTracker blocks until the icon image is loaded so the frame gets a complete icon; an
		// interruption is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		try{mt.waitForAll();}catch(InterruptedException e1){ }
		setIconImage(img);
		
		// The loader is told to stop before the frame is disposed, so it stops adding rows to a
		// window that is gone.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				stopLoading();
				setVisible(false);
				dispose();

			}
		});
		setJMenuBar(createMenuBar());
		
		// Registration totals read here are shown in the summary label further down and passed on
		// by printReport.
		if (Text.equals(Translator.translate("report.nom.all"))) //$NON-NLS-1$
		{totalCount=RegistrationQueries.countAllEntries();
		maleCount=RegistrationQueries.countMaleEntries();
		femaleCount=RegistrationQueries.countFemaleEntries();}
		
		// Waiting-list reports load the same three totals from the waiting-list queries.
		if (Text.equals(Translator.translate("report.nom.all.waitinglist"))) //$NON-NLS-1$
		{totalCount=WaitlistQueries.countEntries();
		maleCount=WaitlistQueries.countMaleEntries();
		femaleCount=WaitlistQueries.countFemaleEntries();}
		
		closeButton.addActionListener(this);
		zoomButton.addActionListener(this);
		zoomButton.setIcon(new ImageIcon("images/zoom.gif")); //$NON-NLS-1$
		resetButton.addActionListener(this);
		resetButton.setIcon(new ImageIcon("images/Re1.gif")); //$NON-NLS-1$
		goButton.addActionListener(this);
		goButton2.addActionListener(this);
		
		deleteButton.addActionListener(this);
		deleteButton.setIcon(new ImageIcon("images/mop0b.gif")); //$NON-NLS-1$
		confirmButton.addActionListener(this);
		confirmButton.setIcon(new ImageIcon("images/check.gif")); //$NON-NLS-1$
		
		
		accreditationButton.addActionListener(this);
		accreditationButton.setIcon(new ImageIcon("images/sd.png")); //$NON-NLS-1$
		backNumberButton.addActionListener(this);
		backNumberButton.setIcon(new ImageIcon("images/backnumber.png")); //$NON-NLS-1$
		certificateButton.addActionListener(this);
		certificateButton.setIcon(new ImageIcon("images/page_white_medal.png")); //$NON-NLS-1$

		// createTable must run first: setupTableListener attaches to the model it creates, and
		// setColumnWidths and the panels below use the table.
		createTable();	
		setupTableListener();
		
		Container cp = getContentPane();			

		// extra search field		
		searchField = new JTextField(15);
		
		// Each keystroke selects the first loaded row whose value in the chosen filter column
		// contains the text, without touching the database; the database filter runs only through
		// the zoom button.
		searchField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				highlightMatch(searchField.getText(), false);
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				highlightMatch(searchField.getText(), false);
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				highlightMatch(searchField.getText(), false);
			}
		});

		setColumnWidths();
		
		JLabel ledit =new JLabel(Translator.translate("report.edit.klick")); //$NON-NLS-1$
		
		// The three short waiting-list types get an empty hint label.
		if (Text.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.coaches"))  //$NON-NLS-1$ //$NON-NLS-2$
				|| Text.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.referees")) //$NON-NLS-1$ //$NON-NLS-2$
				|| Text.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.officials"))) //$NON-NLS-1$ //$NON-NLS-2$
		{ledit.setText(""); //$NON-NLS-1$
		}
		
		if (Text.equals(Translator.translate("report.nom.all"))) //$NON-NLS-1$
		{
			// Shows the translated heading and totals, for example ": 120 (male: 70 / female: 50)"
			// with the translated words in front.
			JLabel lgesamt = new JLabel(Translator.translate("main.menu.names")+": "+totalCount+" ("+Translator.translate("general.male")+": "+
					maleCount+" / "+Translator.translate("general.female")+": "+femaleCount+")");
			lgesamt.setFont(boldFont);
			topPanel.add(lgesamt);
			topPanel.add(ledit);
		}
		// creating filter-combobox
		createFilterBox();
		// Choosing "IS NULL" (index 4) clears and disables the search field, because that
		// comparison takes no value; any other choice enables it again.
		comparisonBox = new JComboBox<String>(comparisonNames);
		comparisonBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (comparisonBox.getSelectedIndex() == 4) {
					searchField.setEnabled(false);
					searchField.setText("");
				} else {
					searchField.setEnabled(true);
				}
			}
		});
		
		topPanel.add(new JLabel(Translator.translate("query.filter.in"))); //$NON-NLS-1$
		topPanel.add(filterColumnBox);
		topPanel.add(new JLabel(Translator.translate("query.where.field"))); //$NON-NLS-1$
		topPanel.add(comparisonBox);
		topPanel.add(searchField);
		topPanel.add(zoomButton);

		
		// Sets the default filter: coach, referee and official lists start on box entry 2 and
		// other reports on entry 1. The comparison line after the else is outside it, so
		// "includes" (index 1) is chosen in either case. Any exception from an index the box lacks
		// is swallowed.
		try{
		if (Text.equals(Translator.translate("report.nom.all.coaches")) //$NON-NLS-1$
				|| Text.equals(Translator.translate("report.nom.all.referees")) //$NON-NLS-1$
				|| Text.equals(Translator.translate("report.nom.all.officials")) //$NON-NLS-1$
				|| Text.equals(Translator.translate("statitistic.coaches")) //$NON-NLS-1$
				|| Text.equals(Translator.translate("statitistic.referees")) //$NON-NLS-1$
				|| Text.equals(Translator.translate("statitistic.officials"))) //$NON-NLS-1$
		{filterColumnBox.setSelectedIndex(2);
		comparisonBox.setSelectedIndex(1);
		}else
			filterColumnBox.setSelectedIndex(1);
			comparisonBox.setSelectedIndex(1);

		// Registration and waiting-list reports override the choice above and filter on the first
		// box entry.
		if (Text.equals(Translator.translate("report.nom.all")) //$NON-NLS-1$
				|| Text.equals(Translator.translate("report.nom.all.waitinglist")) //$NON-NLS-1$
				|| Text.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.coaches")) //$NON-NLS-1$ //$NON-NLS-2$
				|| Text.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.referees")) //$NON-NLS-1$ //$NON-NLS-2$
				|| Text.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.officials"))) //$NON-NLS-1$ //$NON-NLS-2$
		{filterColumnBox.setSelectedIndex(0);
		comparisonBox.setSelectedIndex(1);	
		}
		
		
		}catch(Exception e1){} 

		// For the registration report the hint label was added above already, and adding it again
		// moves it to the end of the row.
		topPanel.add(ledit);

		cp.add(topPanel,"North"); //$NON-NLS-1$
		
		cp.add(new JScrollPane(table), "Center"); //$NON-NLS-1$
		
		buttonPanel.add(resetButton);

		// Only the four nomination lists get accreditation and delete; number cards and
		// certificates are added for the registration list alone.
		if (Text.equals(Translator.translate("report.nom.all")) //$NON-NLS-1$
				|| Text.equals(Translator.translate("report.nom.all.coaches")) //$NON-NLS-1$
				|| Text.equals(Translator.translate("report.nom.all.referees")) //$NON-NLS-1$
				|| Text.equals(Translator.translate("report.nom.all.officials")) //$NON-NLS-1$
				)
		{
		// Creating the list here is what enables the export handlers for these report types.
		selectedIds=new ArrayList<String>();
		buttonPanel.add(accreditationButton);
		
		if (Text.equals(Translator.translate("report.nom.all"))) //$NON-NLS-1$
		buttonPanel.add(backNumberButton);
		if (Text.equals(Translator.translate("report.nom.all"))) //$NON-NLS-1$	
		buttonPanel.add(certificateButton);
		buttonPanel.add(deleteButton);
		}
		
		// Waiting-list reports get confirm and delete instead of the export buttons.
		if (Text.equals(Translator.translate("report.nom.all.waitinglist")) //$NON-NLS-1$
				|| Text.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.coaches")) //$NON-NLS-1$ //$NON-NLS-2$
				|| Text.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.referees")) //$NON-NLS-1$ //$NON-NLS-2$
				|| Text.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.officials")) //$NON-NLS-1$ //$NON-NLS-2$
				)
		{
		buttonPanel.add(confirmButton);
		buttonPanel.add(deleteButton);
		
		// When the main frame reports either role flag, a second fixed label is appended to the
		// delete button text after a slash.
		if (MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole())
		{deleteButton.setText(deleteButton.getText()+" / "+"Ablehnen");
		}
		
		}
		
		
		
		

		southPanel.setFont(boldFont);
		// Reports other than the nomination lists split the south area into two equal cells for
		// progress and buttons; the nomination lists keep the panel's default layout.
		if (!Text.equals(Translator.translate("report.nom.all")) //$NON-NLS-1$
				&& !Text.equals(Translator.translate("report.nom.all.coaches")) //$NON-NLS-1$
				&& !Text.equals(Translator.translate("report.nom.all.referees")) //$NON-NLS-1$
				&& !Text.equals(Translator.translate("report.nom.all.officials")) //$NON-NLS-1$
				)
		{	
		southPanel.setLayout(new GridLayout(1,2));
		}
		
		// With totalRows still 0 the label starts as "0 / 0" followed by the plural text.
		showFoundCount(0);	
		JPanel panel3_1 = new JPanel();
		panel3_1.add(progressLabel);
		progressBar.setStringPainted(true);
		panel3_1.add(progressBar);
		panel3_1.add(countLabel);
		
		southPanel.add(panel3_1);
		southPanel.add(buttonPanel);
		cp.add(southPanel,"South"); //$NON-NLS-1$
		// ResourceManager2.closeAll runs whether or not the data are loaded here.
		if (loaddataonshow)
		{reloadData();}
			ResourceManager2.getInstance().closeAll();
		}

	/**
	 * With headers {No, Name, Club} and columns {"a.nr", "", "c.name"} the box lists No and Club,
	 * so box entry 1 is table column 2.
	 */
	private void createFilterBox() {
		filterColumnBox = new JComboBox();
		for(int i = 0; i < colorColumns.length; i++){
			if (!colorColumns[i].equals(""))
			{filterColumnBox.addItem(columnHeaders[i]);}
		}
	}
	
	/**
	 * The alias is needed because the database expects a subquery in FROM to be named; the
	 * statement's trailing space is kept inside the parentheses.
	 */
	private String buildCountQuery(String stmt) {
		return "SELECT COUNT(*) FROM ("+stmt+") as a "; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Builds the model with every column typed as String and read-only, except column 8 of the
	 * waiting-list report, which holds the comment that the table listener saves.
	 */
	private void createTable() {
		table = new JXTable();
		tableModel = new DefaultTableModel(new String[][] {},
				columnHeaders) {
			private static final long serialVersionUID = -7500211036182692505L;

			// Both arrays are sized by columnHeaders.length when the model is built, so
			// getColumnClass and isCellEditable accept only indices below the header count.
			Class[] columnTypes = buildColumnClasses(columnHeaders.length);
			boolean[] editable = buildEditable(columnHeaders.length);

			public Class getColumnClass(int columnIndex) {
				return columnTypes[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			}
			public Class[] buildColumnClasses(int length) {
				Class[] types = new Class[columnHeaders.length];
				for (int i = 0; i < types.length; i++) {
					types[i] = String.class;
				}
				return types;
			}
			
			public boolean[] buildEditable(int length) {
				boolean[] canEdit = new boolean[columnHeaders.length];
				for (int i = 0; i < canEdit.length; i++) {
					canEdit[i] = false;
					if (reportType.equals(Translator.translate("report.nom.all.waitinglist")) && i==8) //$NON-NLS-1$
					{canEdit[i] = true;}
				}
				return canEdit;
			}
		};
		table.setModel(tableModel);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The list reports allow selecting several rows at once, because their actions work
		// through every selected row; all other reports keep single selection.
		if (reportType.equals(Translator.translate("report.nom.all.waitinglist")) //$NON-NLS-1$
				|| reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.coaches")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				|| reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.referees")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				|| reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.officials")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				|| reportType.equals(Translator.translate("report.nom.all"))  //$NON-NLS-1$
				|| reportType.equals(Translator.translate("report.nom.all.coaches"))  //$NON-NLS-1$
				|| reportType.equals(Translator.translate("report.nom.all.referees")) //$NON-NLS-1$
				|| reportType.equals(Translator.translate("report.nom.all.officials")))  //$NON-NLS-1$
		{table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);}
		
		// A double click opens the editor that fits the report type for the row under the
		// selection.
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount()==2) {
					openSelectedRow(evt);
				}
			}
			
		});
		table.setRolloverEnabled(true);
		// Rows under the mouse pointer are drawn with a gray background and white text.
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, 
				Color.GRAY, Color.WHITE));
		
		
		// Hiding these columns only removes them from the view; the model still holds them, which
		// is how the confirm and delete handlers read ids from model columns 8 and 9.
		if (reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.coaches")) //$NON-NLS-1$ //$NON-NLS-2$
				|| reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.referees"))) //$NON-NLS-1$ //$NON-NLS-2$
		{
		table.getColumnExt(9).setVisible(false);
		table.getColumnExt(8).setVisible(false);
		table.getColumnExt(7).setVisible(false);
		}
		
		if (reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.officials"))) //$NON-NLS-1$ //$NON-NLS-2$
		{table.getColumnExt(9).setVisible(false);
		table.getColumnExt(7).setVisible(false);
		}
		
		// For the participant list in this sport, columns 7 to 10 are hidden.
		if (reportType.equals(Translator.translate("statitistic.names")) //$NON-NLS-1$
				&& MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA)
		{
		table.getColumnExt(10).setVisible(false);
		table.getColumnExt(9).setVisible(false);
		table.getColumnExt(8).setVisible(false);
		table.getColumnExt(7).setVisible(false);
		}
			
		
		
	}
	
	/**
	 * When column 8 of a waiting-list row changes, the row's category (column 4) and name (column
	 * 1) identify the entry, and the new comment is written in a SwingWorker so the database call
	 * stays off the event thread.
	 */
	private void setupTableListener() {
		tableListener=new TableModelListener() {			
			public void tableChanged(TableModelEvent event) {
				int colnum=event.getColumn();
				final int rownum=event.getFirstRow();
				
				// column 8 of the waiting list holds the editable comment
				if (reportType.equals(Translator.translate("report.nom.all.waitinglist")) && colnum == 8) //$NON-NLS-1$
				{
					try{
					String comment = ""; //$NON-NLS-1$
					// A failed read leaves the comment empty.
					try{comment=(String) tableModel.getValueAt(rownum, colnum);}catch(Exception e1){ }
					final String comment2 = comment;
					// The background save starts only when this check returns false for the text
					// with the limit 100000.
					if (!InputValidator.checkSemicolonFreeText(comment,100000))
					{
						try {
							new SwingWorker(){							
								protected String computeResult() {
										String katbez = (String) tableModel.getValueAt(rownum, 4);
										String bez = (String) tableModel.getValueAt(rownum, 1);
										
										currentCategory=CategoryDao3.findByName(katbez); 
										// A team category, marked by getTeam() equal to "t", has
										// no athlete record for the row, so a bare Athlete
										// carrying only the team name identifies the entry.
										if (!(currentCategory.getTeam().equals("t"))) //$NON-NLS-1$
										{
											currentAthlete = AthleteDao.findByName(bez.trim());
											WaitlistQueries.setComment(currentCategory, EventData.getInstance().getNumber(), currentAthlete, comment2);
										}
										else
										{
											Athlete ath = new Athlete();
											ath.setName(bez.trim());
											WaitlistQueries.setComment(currentCategory, EventData.getInstance().getNumber(), ath, comment2);
										}
																			
										return ""; //$NON-NLS-1$
	
								}
								
								protected void done() {
									
								}
		 
								@Override
								protected Object doInBackground() throws Exception {
									return computeResult();
								}
							}.execute();
						} catch (Exception e1) {
							e1.printStackTrace();
						} 
					}
					}catch(Exception e1){ e1.printStackTrace();}
				}
				
			}
		};
		// Attaches the listener for the first time; afterwards reloadData detaches it through
		// onLoadComplete, and within this class onLoadStart is called only from here.
		this.onLoadStart();
	}

	@Override
	public void onLoadStart() {
		// Adds the comment listener to the model.
		table.getModel().addTableModelListener(tableListener);
	}

	@Override
	public void onLoadComplete() {
		// Removes the comment listener so that rows added during a load do not reach it.
		table.getModel().removeTableModelListener(tableListener);
	}




	/**
	 * Reads the selected view row: column 0 is usually the record number and column 1 the name,
	 * and the report type chooses the editor. In the registration report, team rows open the team
	 * manager for the club named in column 0, other rows open the competitor found by name. With
	 * no selection, getSelectedRow returns -1 and the exception is swallowed, so nothing opens.
	 */
	private void openSelectedRow(MouseEvent evt) {
		try
		{
		String num=(String) table.getValueAt(table.getSelectedRow(), 0);
		String bez=(String) table.getValueAt(table.getSelectedRow(), 1);
		if (reportType.equals(Translator.translate("statitistic.names"))) //$NON-NLS-1$
		{new CompetitorFrame(num.trim());}
		if (reportType.equals(Translator.translate("statitistic.clubs"))) //$NON-NLS-1$
		{new ClubDataFrame(num.trim());}
		if (reportType.equals(Translator.translate("statistics.cats"))) //$NON-NLS-1$
		{new CategoryManagerFrame(num.trim());}
		if (reportType.equals(Translator.translate("main.menu.nat.report"))) //$NON-NLS-1$
		{new NationEditor(num.trim());}
		if (reportType.equals(Translator.translate("report.nom.all"))) //$NON-NLS-1$
		{
			String katbez = (String) table.getValueAt(table.getSelectedRow(), 4);
			currentCategory=CategoryDao3.findByName(katbez.trim());
			if (!(currentCategory.getTeam().equals("t"))) //$NON-NLS-1$
			{
			currentAthlete = AthleteDao.findByName(bez.trim());
			new CompetitorFrame(""+currentAthlete.getRegistrationNumber()); //$NON-NLS-1$
			}else
			{
			currentClub = ClubQueries.findClubByName(num.trim());	
			new TeamManagerFrame(""+EventData.getInstance().getNumber(), ""+currentCategory.getCategoryNumber(),bez.trim(),""+currentClub.getClubId()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		if (reportType.equals(Translator.translate("main.menu.lv.report"))) //$NON-NLS-1$
		{new ClubEditor(num.trim());}
		if (reportType.equals(Translator.translate("statitistic.coaches"))) //$NON-NLS-1$
		{new CoachManagerFrame(num.trim());}
		if (reportType.equals(Translator.translate("statitistic.referees"))) //$NON-NLS-1$
		{new RefereeWindow(num.trim());}
		if (reportType.equals(Translator.translate("statitistic.officials"))) //$NON-NLS-1$
		{new OfficialEditor(num.trim());}
		// Nomination lists keep the person's id in another column, 4 for coaches and referees and
		// 6 for officials, so num is read again from there.
		if (reportType.equals(Translator.translate("report.nom.all.coaches"))) //$NON-NLS-1$
		{num=(String) table.getValueAt(table.getSelectedRow(), 4);
		new CoachManagerFrame(num.trim());}
		if (reportType.equals(Translator.translate("report.nom.all.referees"))) //$NON-NLS-1$
		{num=(String) table.getValueAt(table.getSelectedRow(), 4);
		new RefereeWindow(num.trim());}
		if (reportType.equals(Translator.translate("report.nom.all.officials"))) //$NON-NLS-1$
		{num=(String) table.getValueAt(table.getSelectedRow(), 6);
		new OfficialEditor(num.trim());}
		if (reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.officials"))) //$NON-NLS-1$ //$NON-NLS-2$
		{num=(String) table.getValueAt(table.getSelectedRow(), 7);
		new OfficialEditor(num.trim());}
		if (reportType.equals(LabelTranslator.translate("general.kata"))) //$NON-NLS-1$
		{new KataFrame(num.trim());}
		if (reportType.equals(Translator.translate("Wintype"))) //$NON-NLS-1$
		{new WintypeWindow(num.trim());}
		
		}catch(Exception e1){}
	}

	/**
	 * Sets preferred widths per report type; clearRows and refreshTable call it again after each
	 * load step so the widths carry over. The widths are only preferences, since the table
	 * auto-resizes all columns.
	 */
	private void setColumnWidths() {
		TableColumn column = null;
		if (reportType.equals(Translator.translate("statitistic.names"))) //$NON-NLS-1$
		{
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(300);
		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(300);
		}
		if (reportType.equals(Translator.translate("statitistic.coaches"))) //$NON-NLS-1$
		{
		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(150);	
		column = table.getColumnModel().getColumn(3);
		column.setPreferredWidth(150);
		column = table.getColumnModel().getColumn(4);
		column.setPreferredWidth(300);	
		}	
		if (reportType.equals(Translator.translate("statitistic.referees"))) //$NON-NLS-1$
		{
		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(150);
		column = table.getColumnModel().getColumn(3);
		column.setPreferredWidth(150);
		column = table.getColumnModel().getColumn(4);
		column.setPreferredWidth(300);	
		}	
		if (reportType.equals(Translator.translate("statitistic.officials"))) //$NON-NLS-1$
		{
		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(150);
		column = table.getColumnModel().getColumn(3);
		column.setPreferredWidth(150);
		column = table.getColumnModel().getColumn(4);
		column.setPreferredWidth(150);
		column = table.getColumnModel().getColumn(5);
		column.setPreferredWidth(150);
		}
		if (reportType.equals(Translator.translate("statitistic.clubs"))) //$NON-NLS-1$
		{
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(500);
		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(400);
		}			
		if (reportType.equals(Translator.translate("main.menu.lv.report"))) //$NON-NLS-1$
		{
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(300);
		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(400);
		}
		if (reportType.equals(Translator.translate("statistics.cats"))) //$NON-NLS-1$
		{
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(500);
		}
		if (reportType.equals(Translator.translate("main.menu.nat.report"))) //$NON-NLS-1$
		{
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(500);
		}
		if (reportType.equals(Translator.translate("report.nom.all")) //$NON-NLS-1$
				|| reportType.equals(Translator.translate("report.nom.all.waitinglist"))  //$NON-NLS-1$
				)
		{
		column = table.getColumnModel().getColumn(0);
		column.setPreferredWidth(200);
		column = table.getColumnModel().getColumn(1); //namen
		column.setPreferredWidth(200);
		column = table.getColumnModel().getColumn(4); 
		column.setPreferredWidth(200);		
		}
		if (reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.coaches")) //$NON-NLS-1$ //$NON-NLS-2$
				)
		{
		column = table.getColumnModel().getColumn(0); 
		column.setPreferredWidth(200);		
		column = table.getColumnModel().getColumn(1); //namen
		column.setPreferredWidth(150);
		column = table.getColumnModel().getColumn(2); 
		column.setPreferredWidth(150);
		column = table.getColumnModel().getColumn(5); 
		column.setPreferredWidth(200);
		}
		if (reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.referees")) //$NON-NLS-1$ //$NON-NLS-2$
				)
		{
		column = table.getColumnModel().getColumn(0); 
		column.setPreferredWidth(200);		
		column = table.getColumnModel().getColumn(1); //namen
		column.setPreferredWidth(150);
		column = table.getColumnModel().getColumn(2); 
		column.setPreferredWidth(150);
		column = table.getColumnModel().getColumn(5); 
		column.setPreferredWidth(200);
		}
		if (reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.officials")) //$NON-NLS-1$ //$NON-NLS-2$
				)
		{
		column = table.getColumnModel().getColumn(0); 
		column.setPreferredWidth(200);		
		column = table.getColumnModel().getColumn(1); //namen
		column.setPreferredWidth(150);
		column = table.getColumnModel().getColumn(2); 
		column.setPreferredWidth(150);
		column = table.getColumnModel().getColumn(5); 
		column.setPreferredWidth(200);
		}
		if (reportType.equals(Translator.translate("report.nom.all.coaches")) //$NON-NLS-1$
				)
		{
		column = table.getColumnModel().getColumn(0); 
		column.setPreferredWidth(200);
		column = table.getColumnModel().getColumn(2); 
		column.setPreferredWidth(200);
		column = table.getColumnModel().getColumn(3); 
		column.setPreferredWidth(200);	
		}
		if (reportType.equals(Translator.translate("report.nom.all.referees")) //$NON-NLS-1$
				)
		{
		column = table.getColumnModel().getColumn(0); 
		column.setPreferredWidth(200);
		column = table.getColumnModel().getColumn(2); 
		column.setPreferredWidth(200);
		column = table.getColumnModel().getColumn(3); 
		column.setPreferredWidth(200);	
		column = table.getColumnModel().getColumn(6); 
		column.setPreferredWidth(200);
		}
		if (reportType.equals(Translator.translate("report.nom.all.officials")) //$NON-NLS-1$
				)
		{
		column = table.getColumnModel().getColumn(0); 
		column.setPreferredWidth(100);
		column = table.getColumnModel().getColumn(2); 
		column.setPreferredWidth(200);
		column = table.getColumnModel().getColumn(3); 
		column.setPreferredWidth(200);	
		column = table.getColumnModel().getColumn(10); 
		column.setPreferredWidth(200);
		}
		
	}

	
	/**
	 * Restores the unfiltered text. The count statement is left unwrapped here, so
	 * applyFilterToCountStatement must run before the next count, because it is the step that adds
	 * the COUNT wrapper.
	 */
	private void resetStatements() {
		statement=baseStatement+" "; //$NON-NLS-1$
		countStatement=baseCountStatement+" "; //$NON-NLS-1$
			
		}
	
	/**
	 * Drops the filter so that the reload after a change shows every row again, and resets
	 * totalRows to force a new count.
	 */
	private void refreshAfterAction() {
		// The unfiltered statements hold no placeholder, so the search text is cleared as well.
		searchField.setText(""); //$NON-NLS-1$
		statement=baseStatement+" "; //$NON-NLS-1$
		// No filter is added on this path, so the count statement is wrapped here instead.
		countStatement=buildCountQuery(baseCountStatement+" "); //$NON-NLS-1$
		totalRows=0;
		reloadData();
		}
	
	/**
	 * Each block tests its own source or command and report type with no else between them, so one
	 * event runs every block whose condition matches. Menu items are matched by their translated
	 * text, buttons by the event source.
	 */
	public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();
		
		String cmd = event.getActionCommand();
		
		if (source.equals(closeButton) ||
				cmd.equals(Translator.translate("system.close"))) //$NON-NLS-1$
		{
			stopLoading();
			setVisible(false);
			dispose();
		}
		
		
		// Deletes the registrations of all selected rows after confirmation. Selected view rows
		// are mapped to model rows because the table may be sorted; column 4 names the category
		// and column 1 the athlete or team. Selecting rows 5, 6 and 9 sets scrollRow to 4, and
		// selecting row 0 sets it to 0.
		if (source.equals(deleteButton) && reportType.equals(Translator.translate("report.nom.all"))) //$NON-NLS-1$
			{
			try
			{
				if (table.getSelectedRowCount()>0)
				{if (CategoryDeleteDialog.confirmCategoryDelete(this)==JOptionPane.OK_OPTION)
					{
					int [] selrows = table.getSelectedRows();
					if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
					for(int i1=0;i1<selrows.length;i1++) 
							{
							String katbez=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 4).toString();
							String bez=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 1).toString();
							currentCategory=CategoryDao3.findByName(katbez);
							if (!(currentCategory.getTeam().equals("t"))) //$NON-NLS-1$
								{
								currentAthlete = AthleteDao.findByName(bez.trim());
								RegistrationQueries.deleteRegistration(currentCategory, currentAthlete);
								}
							else
								{
								Athlete ath = new Athlete();
								ath.setName(bez.trim());
								RegistrationQueries.deleteRegistration(currentCategory, ath);
								}
							}
					refreshAfterAction();
					}
				}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
			}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
			}

		// Collects registration numbers for the selected rows and exports accreditation for them.
		// A team row adds all of its members, found through the team id for that name, event and
		// category, so one team of three and one athlete give four ids.
		if (source.equals(accreditationButton) && reportType.equals(Translator.translate("report.nom.all"))) //$NON-NLS-1$
			{
			try
			{
				if (selectedIds!=null && table.getSelectedRowCount()>0)
				{
					selectedIds.clear();
					
					int [] selrows = table.getSelectedRows();
					if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
					for(int i1=0;i1<selrows.length;i1++) 
							{
							String katbez=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 4).toString();
							currentCategory=CategoryDao3.findByName(katbez);
							String bez=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 1).toString();
							if (currentCategory.getTeam().equals("t")) //$NON-NLS-1$
								{
								int teamid=TeamQueries.findTeamIdByName(bez.trim(),EventData.getInstance().getNumber(),currentCategory.getCategoryNumber());
								ArrayList<String> team = TeamQueries.getTeamNnrStrings(teamid);
									for(int j1=0;j1<team.size();j1++) 
									{
									selectedIds.add(team.get(j1));
									}
								}
							else
								{
								currentAthlete = AthleteDao.findByName(bez.trim());
								selectedIds.add(""+currentAthlete.getRegistrationNumber()); //$NON-NLS-1$
								}
							}
					AccreditationExport.exportAthletesByIds(selectedIds,true);
				}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
			}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
			}

		
		// Same id collection as the accreditation export, passed to the number card printout.
		if (source.equals(backNumberButton) && reportType.equals(Translator.translate("report.nom.all"))) //$NON-NLS-1$
			{
			try
			{
				if (selectedIds!=null && table.getSelectedRowCount()>0)
				{
					selectedIds.clear();
					
					int [] selrows = table.getSelectedRows();
					if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
					for(int i1=0;i1<selrows.length;i1++) 
							{
							String katbez=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 4).toString();
							currentCategory=CategoryDao3.findByName(katbez);
							String bez=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 1).toString();
							if (currentCategory.getTeam().equals("t")) //$NON-NLS-1$
								{
								int teamid=TeamQueries.findTeamIdByName(bez.trim(),EventData.getInstance().getNumber(),currentCategory.getCategoryNumber());
								ArrayList<String> team = TeamQueries.getTeamNnrStrings(teamid);
									for(int j1=0;j1<team.size();j1++) 
									{
									selectedIds.add(team.get(j1));
									}
								}
							else
								{
								currentAthlete = AthleteDao.findByName(bez.trim());
								selectedIds.add(""+currentAthlete.getRegistrationNumber()); //$NON-NLS-1$
								}
							}
					NumberCardReport.printPersonsCards(selectedIds);
				}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
			}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
			}

		// Same id collection again, passed to the certificate export.
		if (source.equals(certificateButton) && reportType.equals(Translator.translate("report.nom.all"))) //$NON-NLS-1$
			{
			try
			{
				if (selectedIds!=null && table.getSelectedRowCount()>0)
				{
					selectedIds.clear();
					
					int [] selrows = table.getSelectedRows();
					if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
					for(int i1=0;i1<selrows.length;i1++) 
							{
							String katbez=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 4).toString();
							currentCategory=CategoryDao3.findByName(katbez);
							String bez=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 1).toString();
							if (currentCategory.getTeam().equals("t")) //$NON-NLS-1$
								{
								int teamid=TeamQueries.findTeamIdByName(bez.trim(),EventData.getInstance().getNumber(),currentCategory.getCategoryNumber());
								ArrayList<String> team = TeamQueries.getTeamNnrStrings(teamid);
									for(int j1=0;j1<team.size();j1++) 
									{
									selectedIds.add(team.get(j1));
									}
								}
							else
								{
								currentAthlete = AthleteDao.findByName(bez.trim());
								selectedIds.add(""+currentAthlete.getRegistrationNumber()); //$NON-NLS-1$
								}
							}
					FileReport.exportPersonCompetitors(selectedIds);
				}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
			}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
			}
		
		// Moves each selected waiting-list entry into the registrations; the club name from column
		// 0 goes along with the category and athlete or team.
		if (source.equals(confirmButton) && reportType.equals(Translator.translate("report.nom.all.waitinglist"))) //$NON-NLS-1$
		{
		try
		{
			if (table.getSelectedRowCount()>0)
			{
				int [] selrows = table.getSelectedRows();
				if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
				for(int i1=0;i1<selrows.length;i1++) 
						{
						String katbez=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 4).toString();
						String bez=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 1).toString();
						String clubname = tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 0).toString();
						currentCategory=CategoryDao3.findByName(katbez);
						if (!(currentCategory.getTeam().equals("t"))) //$NON-NLS-1$
						{
							currentAthlete = AthleteDao.findByName(bez.trim());
							RegistrationQueries.registerFromWaitingList(currentCategory, currentAthlete, clubname);
						}
						else
						{
							Athlete ath = new Athlete();
							ath.setName(bez.trim());
							RegistrationQueries.registerFromWaitingList(currentCategory, ath, clubname);
						}
						}
				refreshAfterAction();
			}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		// Coach waiting-list rows carry the person id in model column 8 and the official category
		// id in column 9, both hidden in the view. A value in column 9 that cannot be parsed
		// leaves the category id at 0, while an unparseable column 8 aborts the loop with the
		// no-selection message.
		if (source.equals(confirmButton) && reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.coaches"))) //$NON-NLS-1$ //$NON-NLS-2$
		{
		try
		{
			if (table.getSelectedRowCount()>0)
			{
				int [] selrows = table.getSelectedRows();
				if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
				for(int i1=0;i1<selrows.length;i1++) 
						{
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 8).toString();					
						int id = Integer.parseInt(compnum);					
						
						int offcatid = 0;
						try{
						offcatid=Integer.parseInt((String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 9));
						}catch(Exception e1){}
						RegistrationQueries.registerCoachFromWaitingList(id,offcatid);
						
						}
				refreshAfterAction();
			}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		// Same as the coach confirmation, for referees.
		if (source.equals(confirmButton) && reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.referees"))) //$NON-NLS-1$ //$NON-NLS-2$
		{
		try
		{
			if (table.getSelectedRowCount()>0)
			{
				int [] selrows = table.getSelectedRows();
				if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
				for(int i1=0;i1<selrows.length;i1++) 
						{
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 8).toString();					
						int id = Integer.parseInt(compnum);					
						
						int offcatid = 0;
						try{
						offcatid=Integer.parseInt((String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 9));
						}catch(Exception e1){}
						RegistrationQueries.registerRefereeFromWaitingList(id,offcatid);
						
						}
				refreshAfterAction();
			}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		// Same as the coach confirmation, for officials.
		if (source.equals(confirmButton) && reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.officials"))) //$NON-NLS-1$ //$NON-NLS-2$
		{
		try
		{
			if (table.getSelectedRowCount()>0)
			{
				int [] selrows = table.getSelectedRows();
				if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
				for(int i1=0;i1<selrows.length;i1++) 
						{
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 8).toString();					
						int id = Integer.parseInt(compnum);					
						
						int offcatid = 0;
						try{
						offcatid=Integer.parseInt((String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 9));
						}catch(Exception e1){}
						RegistrationQueries.registerOfficialFromWaitingList(id,offcatid);
						
						}
				refreshAfterAction();
			}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		
		// Removes each selected entry from the waiting list, using the same category and team
		// handling as the registration delete.
		if (source.equals(deleteButton) && reportType.equals(Translator.translate("report.nom.all.waitinglist"))) //$NON-NLS-1$
		{
		try
		{
			if (table.getSelectedRowCount()>0)
			{
				int [] selrows = table.getSelectedRows();
				if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
				for(int i1=0;i1<selrows.length;i1++) 
						{
						String katbez=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 4).toString();
						String bez=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 1).toString();
						tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 0).toString();
						currentCategory=CategoryDao3.findByName(katbez);
						if (!(currentCategory.getTeam().equals("t"))) //$NON-NLS-1$
						{
							currentAthlete = AthleteDao.findByName(bez.trim());
							WaitlistQueries.removeEntry(currentCategory, currentAthlete);									
						}
						else
						{
							Athlete ath = new Athlete();
							ath.setName(bez.trim());
							WaitlistQueries.removeEntry(currentCategory, ath);			
						}
						}
				refreshAfterAction();
			}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		// Removes coaches from the waiting list by the id text in column 8 and the category id in
		// column 9, with 0 when column 9 cannot be parsed.
		if (source.equals(deleteButton) && reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.coaches"))) //$NON-NLS-1$ //$NON-NLS-2$
		{
		try
		{
			if (table.getSelectedRowCount()>0)
			{
				int [] selrows = table.getSelectedRows();
				if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
				for(int i1=0;i1<selrows.length;i1++) 
						{
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 8).toString();
						
						int offcatid = 0;
						try{
						offcatid=Integer.parseInt((String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 9));
						}catch(Exception e1){}
						WaitlistQueries.removeCoach(compnum, offcatid);
						}
				refreshAfterAction();
			}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		// Same as the coach removal, for referees.
		if (source.equals(deleteButton) && reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.referees"))) //$NON-NLS-1$ //$NON-NLS-2$
		{
		try
		{
			if (table.getSelectedRowCount()>0)
			{
				int [] selrows = table.getSelectedRows();
				if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
				for(int i1=0;i1<selrows.length;i1++) 
						{
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 8).toString();
						
						int offcatid = 0;
						try{
						offcatid=Integer.parseInt((String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 9));
						}catch(Exception e1){}
						WaitlistQueries.removeReferee(compnum, offcatid);
						}
				refreshAfterAction();
			}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		// Asks for confirmation, then removes each official from the waiting list. The registrator
		// id is read before the removal. In online mode, with a positive registrator and either
		// role flag set, a background worker sends a "deny" action with the official's full name
		// to that registrator.
		if (source.equals(deleteButton) && reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.officials"))) //$NON-NLS-1$ //$NON-NLS-2$
		{
		try
		{
			if (table.getSelectedRowCount()>0)
			{
				if (CategoryDeleteDialog.confirmCategoryDelete(this)==JOptionPane.OK_OPTION)
					{
					int [] selrows = table.getSelectedRows();
					if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
					for(int i1=0;i1<selrows.length;i1++) 
							{
							String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 8).toString();
							
							int offcatid = 0;
							try{
							offcatid=Integer.parseInt((String) tableModel.getValueAt(table.convertRowIndexToModel(selrows[i1]), 9));
							}catch(Exception e1){}
							
							int registrator=WaitlistQueries.getOfficialRegistrator(Integer.parseInt(compnum),offcatid);							
							WaitlistQueries.removeOfficial(compnum, offcatid);
							if ((MainFrame.getInstance().getDbMode().equals("online") && registrator>0  //$NON-NLS-1$
									&& (MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole())))
							{
							try {
								new SwingWorker(){							
									protected String computeResult() {
										Participant2 official = OfficialDao.findById(Integer.parseInt(compnum));
										ActionSubmitter.sendAction(registrator,official.getFirstName()+" "+official.getLastName(),"deny");										
										return ""; //$NON-NLS-1$
		
									}
									
									protected void done() {
										
									}
			 
									@Override
									protected Object doInBackground() throws Exception {
										return computeResult();
									}
								}.execute();
							} catch (Exception e1) {
							}
							}
							
							}
					refreshAfterAction();
					}
			}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		
		
		// Uses view rows and view columns 6 (id) and 10 (category) without converting to the
		// model. An empty category, or one spelled "null", "NULL" or "Null", deletes with category
		// id 0. With no selection the confirmation still appears, and indexing the empty array
		// then ends in the no-selection message.
		if (source.equals(deleteButton) && reportType.equals(Translator.translate("report.nom.all.coaches"))) //$NON-NLS-1$
		{
		try
		{
			if (CategoryDeleteDialog.confirmCategoryDelete(this)==JOptionPane.OK_OPTION)
			{
			int [] selrows = table.getSelectedRows();
			if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
			for(int i1=0;i1<selrows.length;i1++)
			{
			String id = (String) table.getValueAt(selrows[i1], 6);
			String category=(String) table.getValueAt(selrows[i1], 10);
			if (!category.equals("") && !category.equals("null") && !category.equals("NULL") && !category.equals("Null")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			{
			EntryType oc = OfficialCategoryDao.findOfficialCategoryByName(category);
			CoachDao.deleteNominationFromCategory(id, oc.getId());			
			}else{CoachDao.deleteNominationFromCategory(id, 0);}
			}
			refreshAfterAction();
			}
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		// Coach accreditation uses the trimmed ids from view column 4 of each selected row.
		if (source.equals(accreditationButton) && reportType.equals(Translator.translate("report.nom.all.coaches"))) //$NON-NLS-1$
		{
		try
		{
			if (selectedIds!=null && table.getSelectedRowCount()>0)
			{
				selectedIds.clear();
				
				int [] selrows = table.getSelectedRows();
				if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
				for(int i1=0;i1<selrows.length;i1++)
				{
				String id = (String)table.getValueAt(selrows[i1], 4);
				selectedIds.add(id.trim());
				}
				AccreditationExport.exportCoachesByIds(selectedIds,true);
			}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		// Same deletion flow as for coaches, against the referee entries.
		if (source.equals(deleteButton) && reportType.equals(Translator.translate("report.nom.all.referees"))) //$NON-NLS-1$
		{
		try
		{
			if (CategoryDeleteDialog.confirmCategoryDelete(this)==JOptionPane.OK_OPTION)
			{
			int [] selrows = table.getSelectedRows();
			if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
			for(int i1=0;i1<selrows.length;i1++)
			{
			String id = (String) table.getValueAt(selrows[i1], 6);
			String category=(String) table.getValueAt(selrows[i1], 10);
			if (!category.equals("") && !category.equals("null") && !category.equals("NULL") && !category.equals("Null")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			{
			EntryType oc = OfficialCategoryDao.findOfficialCategoryByName(category);
			RefereeDao2.deleteEntryByCategory(id, oc.getId());			
			}else{RefereeDao2.deleteEntryByCategory(id, 0);}
			}
			refreshAfterAction();
			}
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		// Referee accreditation also takes its ids from view column 4.
		if (source.equals(accreditationButton) && reportType.equals(Translator.translate("report.nom.all.referees"))) //$NON-NLS-1$
		{
		try
		{
			if (selectedIds!=null && table.getSelectedRowCount()>0)
			{
				selectedIds.clear();
				
				int [] selrows = table.getSelectedRows();
				if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
				for(int i1=0;i1<selrows.length;i1++)
				{
				String id = (String)table.getValueAt(selrows[i1], 4);
				selectedIds.add(id.trim());
				}
				AccreditationExport.exportRefereesByIds(selectedIds,true);
			}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		// Same deletion flow as for coaches, against the official entries.
		if (source.equals(deleteButton) && reportType.equals(Translator.translate("report.nom.all.officials"))) //$NON-NLS-1$
		{
		try
		{
			if (CategoryDeleteDialog.confirmCategoryDelete(this)==JOptionPane.OK_OPTION)
			{
			int [] selrows = table.getSelectedRows();			
			if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
			for(int i1=0;i1<selrows.length;i1++)
			{
			String id = (String) table.getValueAt(selrows[i1], 6);
			String category=(String) table.getValueAt(selrows[i1], 10);
			if (!category.equals("") && !category.equals("null") && !category.equals("NULL") && !category.equals("Null")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			{
			EntryType oc = OfficialCategoryDao.findOfficialCategoryByName(category);
			OfficialDao.deleteEntryInCategory(id, oc.getId());			
			}else{OfficialDao.deleteEntryInCategory(id, 0);}
			}
			refreshAfterAction();
			}
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		// Official accreditation takes its ids from view column 6.
		if (source.equals(accreditationButton) && reportType.equals(Translator.translate("report.nom.all.officials"))) //$NON-NLS-1$
		{
		try
		{
			if (selectedIds!=null && table.getSelectedRowCount()>0)
			{
				selectedIds.clear();
				
				int [] selrows = table.getSelectedRows();
				if (selrows[0]>0) {scrollRow=selrows[0]-1;}else{scrollRow=0;}
				for(int i1=0;i1<selrows.length;i1++)
				{
				String id = (String)table.getValueAt(selrows[i1], 6);
				selectedIds.add(id.trim());
				}
				AccreditationExport.exportOfficialsByIds(selectedIds,true);
			}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		
		
		if(cmd.equals(Translator.translate("save.as.csv"))) //$NON-NLS-1$
		{
			// Opens the file chooser with this window as its owner.
			FileOpenDialog send = new FileOpenDialog(this);
			send.setVisible(true);
			
		}

		if (cmd.equals(Translator.translate("save.as.print.as"))) //$NON-NLS-1$
		{
			printReport();
			
		}
		//#### buttons #### 
		if (source.equals(resetButton)
				|| cmd.equals(Translator.translate("system.actualize"))) //$NON-NLS-1$
		{
			refreshAfterAction();
		}
		
		// Filters only when there is search text or the comparison is "IS NULL". The order
		// matters: totalRows is reset to force a recount, both statements are restored from their
		// base text, each filter is inserted once, and the reload binds the search value.
		if (source.equals(zoomButton)) { 
			if (!searchField.getText().trim().equals("") || comparisonBox.getSelectedIndex() == 4) {
				totalRows=0;
				resetStatements();
	
				
				applyFilterToStatement();
				applyFilterToCountStatement();
				reloadData();
			} else {
				new MessageDialog(Translator.translate("main.error.insert.text")); //$NON-NLS-1$
			}
		}
		
		// Copies the selected category or participant, found by the number in column 0, and opens
		// the copy in its editor.
		if (cmd.equals(Translator.translate("query.copy.data"))) //kopieren
		{
			
			if (reportType.equals(Translator.translate("statistics.cats"))) //$NON-NLS-1$
			{
				try
				{
					String num=(String) table.getValueAt(table.getSelectedRow(), 0);
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(num.trim()));				
					CategoryInfo copycat = CategoryCopier.copyCategory(cat);
					new CategoryManagerFrame(copycat);
				}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
			}
			if (reportType.equals(Translator.translate("statitistic.names"))) //$NON-NLS-1$
			{
				try
				{
					String num=(String) table.getValueAt(table.getSelectedRow(), 0);
					Athlete cat = AthleteDao.findByNnr(Integer.parseInt(num.trim()));				
					Athlete copyath = AthleteCopier.copyAthlete(cat);
					new CompetitorFrame(copyath);
				}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
			}
		}
		// Opens the matching editor with an empty id so that a new record is entered.
		if (cmd.equals(Translator.translate("query.new.data"))) //$NON-NLS-1$
		{
			
			if (reportType.equals(Translator.translate("statitistic.names"))) //$NON-NLS-1$
			{new CompetitorFrame("");} //$NON-NLS-1$
			if (reportType.equals(Translator.translate("statitistic.clubs"))) //$NON-NLS-1$
			{new ClubDataFrame("");} //$NON-NLS-1$
			if (reportType.equals(Translator.translate("statistics.cats"))) //$NON-NLS-1$
			{new CategoryManagerFrame("");} //$NON-NLS-1$
			if (reportType.equals(Translator.translate("main.menu.nat.report"))) //$NON-NLS-1$
			{new NationEditor("");} //$NON-NLS-1$
			
			if (reportType.equals(Translator.translate("statitistic.coaches"))) //$NON-NLS-1$
			{new CoachManagerFrame("");} //$NON-NLS-1$
			if (reportType.equals(Translator.translate("statitistic.referees"))) //$NON-NLS-1$
			{new RefereeWindow("");} //$NON-NLS-1$
			if (reportType.equals(Translator.translate("statitistic.officials"))) //$NON-NLS-1$
			{new OfficialEditor("");} //$NON-NLS-1$
			if (reportType.equals(Translator.translate("main.menu.lv.report"))) //$NON-NLS-1$
			{new ClubEditor("");} //$NON-NLS-1$
			
			if (reportType.equals(LabelTranslator.translate("general.kata"))) //$NON-NLS-1$
			{new KataFrame("");} //$NON-NLS-1$
			if (reportType.equals(Translator.translate("Wintype"))) //$NON-NLS-1$
			{new WintypeWindow("");} //$NON-NLS-1$
			
		}
		// Same dispatch as the double click, started from the menu; a failure such as no selected
		// row shows the no-selection message instead of being ignored.
		if (cmd.equals(Translator.translate("query.edit.data"))) //edit data //$NON-NLS-1$
		{
			try
			{
			String num=(String) table.getValueAt(table.getSelectedRow(), 0);
			
			if (reportType.equals(Translator.translate("statitistic.names"))) //$NON-NLS-1$
			{new CompetitorFrame(num.trim());}
			if (reportType.equals(Translator.translate("statitistic.clubs"))) //$NON-NLS-1$
			{new ClubDataFrame(num.trim());}
			if (reportType.equals(Translator.translate("statistics.cats"))) //$NON-NLS-1$
			{new CategoryManagerFrame(num.trim());}
			if (reportType.equals(Translator.translate("main.menu.nat.report"))) //$NON-NLS-1$
			{new NationEditor(num.trim());}
			if (reportType.equals(Translator.translate("main.menu.lv.report"))) //$NON-NLS-1$
			{new ClubEditor(num.trim());}
			if (reportType.equals(Translator.translate("report.nom.all"))) //$NON-NLS-1$
			{
				String katbez = (String) table.getValueAt(table.getSelectedRow(), 4);
				String bez = (String) table.getValueAt(table.getSelectedRow(), 1);
				currentCategory=CategoryDao3.findByName(katbez);
				if (!(currentCategory.getTeam().equals("t"))) //$NON-NLS-1$
				{
				currentAthlete = AthleteDao.findByName(bez.trim());
				new CompetitorFrame(""+currentAthlete.getRegistrationNumber()); //$NON-NLS-1$
				}else
				{
				currentClub = ClubQueries.findClubByName(num.trim());	
				new TeamManagerFrame(""+EventData.getInstance().getNumber(), ""+currentCategory.getCategoryNumber(),bez.trim(),""+currentClub.getClubId()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			if (reportType.equals(Translator.translate("statitistic.coaches"))) //$NON-NLS-1$
			{new CoachManagerFrame(num.trim());}
			if (reportType.equals(Translator.translate("statitistic.referees"))) //$NON-NLS-1$
			{new RefereeWindow(num.trim());}
			if (reportType.equals(Translator.translate("statitistic.officials"))) //$NON-NLS-1$
			{new OfficialEditor(num.trim());}
			if (reportType.equals(Translator.translate("report.nom.all.coaches"))) //$NON-NLS-1$
			{num=(String) table.getValueAt(table.getSelectedRow(), 4);
			new CoachManagerFrame(num.trim());}
			if (reportType.equals(Translator.translate("report.nom.all.referees"))) //$NON-NLS-1$
			{num=(String) table.getValueAt(table.getSelectedRow(), 4);
			new RefereeWindow(num.trim());}
			if (reportType.equals(Translator.translate("report.nom.all.officials"))) //$NON-NLS-1$
			{num=(String) table.getValueAt(table.getSelectedRow(), 6);
			new OfficialEditor(num.trim());}
			if (reportType.equals(LabelTranslator.translate("general.kata"))) //$NON-NLS-1$
			{new KataFrame(num.trim());}
			if (reportType.equals(Translator.translate("Wintype"))) //$NON-NLS-1$
			{new WintypeWindow(num.trim());}
			
			}catch(Exception e1){new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
			}
		
		// Opens the registration frame for the selected person, filled with the club name through
		// showMessage and the person's name through setName. Column 0 must hold a plain integer
		// id, because it is parsed without trimming.
		if (cmd.equals(Translator.translate("register.person.event"))) //$NON-NLS-1$
		{
			if (table.getSelectedRowCount()>0)
			{
			try
			{
				SetView dh = null; 
				String num=(String) table.getValueAt(table.getSelectedRow(), 0);				
								
				if (reportType.equals(Translator.translate("statitistic.names"))) //$NON-NLS-1$
				{ 
					dh = new IndividualNominationFrame(0);
					Athlete ath = AthleteDao.findByNnr(Integer.parseInt(num));
					Club club = ClubQueries.findClubByNumber(ath.getClubNumber());					
					dh.showMessage(club.getName());
					dh.setName(ath.getName());
				}
				if (reportType.equals(Translator.translate("statitistic.coaches"))) //$NON-NLS-1$
				{
					dh = new CoachRegistrationFrame();
					Person ath = CoachDao.loadCoachById(Integer.parseInt(num));
					Club club = ClubQueries.findClubByNumber(ath.getClubId());
					dh.showMessage(club.getName());
					dh.setName(ath.getFirstName()+" "+ath.getLastName()); //$NON-NLS-1$
				}
				if (reportType.equals(Translator.translate("statitistic.referees"))) //$NON-NLS-1$
				{
					dh = new RegistrationFrame();
					MemberRecord ath = RefereeDao2.loadReferee(Integer.parseInt(num));
					Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
					dh.showMessage(club.getName());
					dh.setName(ath.getFirstName()+" "+ath.getLastName()); //$NON-NLS-1$
				}
				if (reportType.equals(Translator.translate("statitistic.officials"))) //$NON-NLS-1$
				{
					dh = new OfficialRegistrationFrame();
					Participant2 ath = OfficialDao.findById(Integer.parseInt(num));
					Club club = ClubQueries.findClubByNumber(ath.getClubNumber());					
					dh.showMessage(club.getName());
					dh.setName(ath.getFirstName()+" "+ath.getLastName()); //$NON-NLS-1$
				}
				
			}catch(Exception e1){
			}
			}else{new MessageDialog(Translator.translate("error.no.data.select"));} //$NON-NLS-1$
		}
		}
	
	
	
	/**
	 * For the registration report the filtered query is run again so the XML covers every matching
	 * row, not only those loaded into the table, and totalCount goes into the document. Other
	 * reports are built from the rows currently in the table. Both then open the format dialog
	 * with their own XML and XSL names.
	 */
	public void printReport() {		
		try
		{
		if (reportType.equals(Translator.translate("report.nom.all"))) //$NON-NLS-1$
		{
			resultSet=DatabaseManager.queryResultSetPrepared(resultSet, statement, filterParams());			
			Document document = RegistrationReport.buildRegistrationDocument(resultSet, columnHeaders, reportType, "", totalCount); //$NON-NLS-1$
			RegistrationReport.saveRegistrationDocument(document);
			new FormatOptionDialog("registrations.xml","registrations.xsl",2,reportType,null); //$NON-NLS-1$ //$NON-NLS-2$
			ResourceManager2.getInstance().closeAll();
		}else
		{				
			//make data document
			Document document = SimpleDataReport.buildFromVector(TableDataExtractor.extractTable(table), columnHeaders, reportType, ""); //$NON-NLS-1$
			SimpleDataReport.saveSimpleDataDocument(document);
			//output document
			new FormatOptionDialog("simpledata.xml","simpledata_qf.xsl",2,reportType,null); //$NON-NLS-1$ //$NON-NLS-2$
			ResourceManager2.getInstance().closeAll();
		}
		}catch(Exception e)
		{e.printStackTrace();}
		
	}
	
	@Override
	public void onStatus(String FILE_SAVE){
		try
		{
		TextFileWriter writer = new TextFileWriter(FILE_SAVE);
		resultSet=DatabaseManager.queryResultSetPrepared(resultSet, statement, filterParams());
		resultSet.beforeFirst();
		String Kopf=AboutDialog.copyrightText()+" "+Translator.translate("general.license")+": "+LicenseUtils.getLicenseHolder(); //$NON-NLS-1$ //$NON-NLS-2$
		
		String ueber=""; //$NON-NLS-1$
		for(int i=0;i<columnHeaders.length;i++) 
		{
			ueber=ueber+columnHeaders[i]+";"; //$NON-NLS-1$
		}
		writer.writeLine(ueber);
		
		String datText = ""; //$NON-NLS-1$
		int mit=0;
		
		// Reading stops at the first row whose first column is null, so later rows are not
		// written.
		while (resultSet.next())
		{
			
			if (resultSet.getString(1)==null)
			{
				break;
			}
			// JDBC columns are numbered from 1, so header j reads result column j+1.
			for(int j=0;j<columnHeaders.length;j++)
			{
				// special cases are formatted, all other columns are written as they are
				boolean specialcase=false;
				// The official function column is written as its translated text rather than the
				// stored value.
				if ((reportType.equals(Translator.translate("statitistic.officials")) || reportType.equals(Translator.translate("report.nom.all.officials")))  //$NON-NLS-1$ //$NON-NLS-2$
						&& j==4)
				{	
								datText = datText+ Translator.translate(""+resultSet.getString(j+1))+";"; //$NON-NLS-1$ //$NON-NLS-2$							
								specialcase=true;						
				}
				// Referee day values are written in the form MemberRecord.formatDays gives them.
				if (reportType.equals(Translator.translate("report.nom.all.referees")) && j==6) //$NON-NLS-1$
				{	
								datText = datText+ MemberRecord.formatDays(resultSet.getString(j+1))+";"; //$NON-NLS-1$
								specialcase=true;
				}
				// Timestamp columns are converted to the event's time zone in the pattern
				// "yyyy-MM-dd HH:mm"; the report type decides which column index holds the
				// timestamp.
				if (reportType.equals(Translator.translate("report.nom.all")) && j==5) //$NON-NLS-1$
				{	
					datText = datText+DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone())+";"; //$NON-NLS-1$ //$NON-NLS-2$
					specialcase=true;
				}
				if (reportType.equals(Translator.translate("report.nom.all.waitinglist")) && j==5) //$NON-NLS-1$
				{	
					datText = datText+DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone())+";"; //$NON-NLS-1$ //$NON-NLS-2$
					specialcase=true;
				}
				if (reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.coaches")) && j==6) //$NON-NLS-1$ //$NON-NLS-2$
				{	
					datText = datText+DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone())+";"; //$NON-NLS-1$ //$NON-NLS-2$
					specialcase=true;
				}
				if (reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.referees")) && j==6) //$NON-NLS-1$ //$NON-NLS-2$
				{	
					datText = datText+DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone())+";"; //$NON-NLS-1$ //$NON-NLS-2$
					specialcase=true;
				}
				if (reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.officials")) && j==6) //$NON-NLS-1$ //$NON-NLS-2$
				{	
					datText = datText+DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone())+";"; //$NON-NLS-1$ //$NON-NLS-2$
					specialcase=true;
				}
				if (reportType.equals(Translator.translate("report.nom.all.coaches")) && j==6) //$NON-NLS-1$
				{	
					datText = datText+DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone())+";"; //$NON-NLS-1$ //$NON-NLS-2$
					specialcase=true;
				}
				if (reportType.equals(Translator.translate("report.nom.all.referees")) && j==7) //$NON-NLS-1$
				{	
					datText = datText+DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone())+";"; //$NON-NLS-1$ //$NON-NLS-2$
					specialcase=true;
				}
				if (reportType.equals(Translator.translate("report.nom.all.officials")) && j==9) //$NON-NLS-1$
				{	
					datText = datText+DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone())+";"; //$NON-NLS-1$ //$NON-NLS-2$
					specialcase=true;
				}
				if (!specialcase){
				datText = datText+ resultSet.getString(j+1)+";"; //$NON-NLS-1$
				}
			}//end for
			writer.writeLine(datText);
			mit=mit+1;
			datText = ""; //$NON-NLS-1$
		}
		writer.close();
		ResourceManager2.getInstance().closeAll();

		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * The value for the "?" placeholders the filter methods put into the statement, bound as
	 * reloadData binds it; none when the search field is empty.
	 */
	private Object[] filterParams() {
		// With "includes" and the text "mei" the bound value is "%mei%"; with "=" and "42" it is
		// "42"; empty text binds nothing, which is also the case for "IS NULL" because its
		// listener clears the field.
		String searchValue = searchField.getText().trim();
		if (searchValue.equals("")) { //$NON-NLS-1$
			return new Object[0];
		}
		return new Object[] {comparisonOperators[comparisonBox.getSelectedIndex()].equals("like") //$NON-NLS-1$
				? "%" + searchValue + "%" : searchValue}; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	private int selectedFilterIndex() {
		// Returns the index of the first header equal to the chosen filter text, or 0 if none
		// matches, so that colorColumns gives the matching SQL expression.
		String selfilter = filterColumnBox.getSelectedItem().toString();
		for (int i = 0; i<columnHeaders.length; i++) {
			if (columnHeaders[i].equals(selfilter)) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Inserts "column operator ?" after each uppercase WHERE, or before ORDER when there is no
	 * WHERE. For "SELECT * FROM t WHERE x=1 ORDER BY y" with column t.name and "includes" the
	 * result is "SELECT * FROM t WHERE t.name like ? AND  x=1 ORDER BY y".
	 */
	public void applyFilterToStatement() {

		String searchValue = searchField.getText().trim();
		
		int filterindex = selectedFilterIndex();
		String searchColumn = colorColumns[filterindex];
		String verg=comparisonOperators[comparisonBox.getSelectedIndex()];
		
		String stmt2 = ""; //$NON-NLS-1$
		String stmt22 = ""; //$NON-NLS-1$ 
		
		if (searchValue.equals("") && comparisonBox.getSelectedIndex() != 4) {
			new MessageDialog(Translator.translate("main.error.insert.text")); //$NON-NLS-1$
		} else {
			if (!searchValue.equals("")){
				// Any non-empty search text becomes a single "?" placeholder; reloadData binds the
				// real value, wrapped in "%" on both sides only for "like".
				searchValue="?"; //$NON-NLS-1$
			}
			// Only the uppercase spellings "WHERE" and "ORDER" are recognised. Without a WHERE the
			// statement must contain ORDER, because the substring calls below need its position.
			if (statement.indexOf("WHERE")>-1) //$NON-NLS-1$
			{
				int lastwhere=0;
				
				// the condition is added after every WHERE of the statement
				while(statement.indexOf("WHERE",lastwhere+1)>-1) //$NON-NLS-1$
				{
					if (verg.equals("like")){ //filter //$NON-NLS-1$
					
					lastwhere=statement.indexOf("WHERE",lastwhere+1); //$NON-NLS-1$
					stmt2 = statement.substring(0, statement.indexOf("WHERE", lastwhere)+5); //$NON-NLS-1$
					stmt22 = statement.substring(statement.indexOf("WHERE",lastwhere)+5, statement.length()); //$NON-NLS-1$
					statement = stmt2 + " " + searchColumn + " " + verg + " " + searchValue + " AND " + stmt22; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					}else{
					lastwhere=statement.indexOf("WHERE",lastwhere+1); //$NON-NLS-1$
					stmt2 = statement.substring(0, statement.indexOf("WHERE", lastwhere)+5); //$NON-NLS-1$
					stmt22 = statement.substring(statement.indexOf("WHERE",lastwhere)+5, statement.length()); //$NON-NLS-1$
					if (verg.equals("IS NULL")) //$NON-NLS-1$
					{statement = stmt2 + " " + searchColumn + " " + verg + " AND " + stmt22;}else //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					{statement = stmt2 + " " + searchColumn + " " + verg + " " + searchValue + " AND " + stmt22;} //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					}
				}
			}else{
			if (verg.equals("like")){ //filter //$NON-NLS-1$
				stmt2 = statement.substring(0, statement.indexOf("ORDER")); //$NON-NLS-1$
				stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg + " " + searchValue + " " + statement.substring(statement.indexOf("ORDER"), statement.length()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				}else if (verg.equals("IS NULL")) //$NON-NLS-1$
				{
				stmt2 = statement.substring(0, statement.indexOf("ORDER")); //$NON-NLS-1$
				stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg + " " + statement.substring(statement.indexOf("ORDER"), statement.length()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				}else{ //no filter (E, >, < ...) overgive ? to dbmanager 	
				stmt2 = statement.substring(0, statement.indexOf("ORDER")); //$NON-NLS-1$
				stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg + " " + searchValue + " " + statement.substring(statement.indexOf("ORDER"), statement.length()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				}
			statement =(stmt2); 
			}
			
		}

	}
	
	/**
	 * Same insertion as for the row statement, except that a count statement without WHERE gets
	 * the condition appended at its end, since it has no ORDER. The result is then wrapped as a
	 * COUNT(*) subquery.
	 */
	public void applyFilterToCountStatement() {

		String searchValue = searchField.getText().trim();
		
		int filterindex = selectedFilterIndex();
		String searchColumn = colorColumns[filterindex];
		String verg=comparisonOperators[comparisonBox.getSelectedIndex()];
		
		String stmt2 = ""; //$NON-NLS-1$
		String stmt22 = ""; //$NON-NLS-1$
		
		if (searchValue.equals("") && comparisonBox.getSelectedIndex() != 4) {
			new MessageDialog(Translator.translate("main.error.insert.text")); //$NON-NLS-1$
		} else {
			if (!searchValue.equals("")){
				searchValue="?"; //$NON-NLS-1$
			}
			if (countStatement.indexOf("WHERE")>-1) //$NON-NLS-1$
			{
				int lastwhere=0;
				
				// the condition is added after every WHERE of the statement
				while(countStatement.indexOf("WHERE",lastwhere+1)>-1) //$NON-NLS-1$
				{
					if (verg.equals("like")){ //filter //$NON-NLS-1$
					
					lastwhere=countStatement.indexOf("WHERE",lastwhere+1); //$NON-NLS-1$
					stmt2 = countStatement.substring(0, countStatement.indexOf("WHERE", lastwhere)+5); //$NON-NLS-1$
					stmt22 = countStatement.substring(countStatement.indexOf("WHERE",lastwhere)+5, countStatement.length()); //$NON-NLS-1$
					countStatement = stmt2 + " " + searchColumn + " " + verg + " " + searchValue + " " + "AND" + " " + stmt22;					 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					}else{
					lastwhere=countStatement.indexOf("WHERE",lastwhere+1); //$NON-NLS-1$
					stmt2 = countStatement.substring(0, countStatement.indexOf("WHERE", lastwhere)+5); //$NON-NLS-1$
					stmt22 = countStatement.substring(countStatement.indexOf("WHERE",lastwhere)+5, countStatement.length()); //$NON-NLS-1$
					if (verg.equals("IS NULL")) //$NON-NLS-1$
					{countStatement = stmt2 + " " + searchColumn + " " + verg + " " + "AND" + " " + stmt22;} //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					else
					{countStatement = stmt2 + " " + searchColumn + " " + verg + " " + searchValue + " " + "AND" + " " + stmt22;
					}
					}
				}
			}else{
			if (verg.equals("like")){ //filter //$NON-NLS-1$
				stmt2 = countStatement;
				stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg + " " + searchValue + " "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				}else{ //no filter (E, >, < ...) overgive ? to dbmanager 
					stmt2 = countStatement;
					if (verg.equals("IS NULL")) //$NON-NLS-1$
					{
					stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg + "  ";} //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					else
					{stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg + " " + searchValue + " ";} //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			}
			countStatement =(stmt2); 
			}
			
		}
		// For "SELECT id FROM t " with "includes" this yields "SELECT COUNT(*) FROM (SELECT id
		// FROM t  WHERE t.name like ? ) as a ".
		countStatement=buildCountQuery(countStatement);
	}



	public void reloadData() {
		
		// Sorting is cleared so rows appear in the order the query returns them, and the comment
		// listener is detached so the loader's rows do not reach it.
		resetSort();
		onLoadComplete();
		// Only "like" matches by pattern; the other operators compare against the plain text.
		String searchValue = comparisonOperators[comparisonBox.getSelectedIndex()].equals("like") //$NON-NLS-1$
				? "%" + searchField.getText().trim() + "%" : searchField.getText().trim(); //$NON-NLS-1$ //$NON-NLS-2$
		// The bar stays indeterminate until the loader reports progress through setProgress and
		// stopProgress.
		startProgress();	
		try
		{
			if (totalRows == 0) {
				if (!searchField.getText().trim().equals("")) {
					// The bound value is the trimmed search text, wrapped in "%" for "like"; it
					// fills the single "?" that the filter methods put into the count statement.
					totalRows = DatabaseManager.queryInt(countStatement, new Object[] {searchValue});
				} else {
					totalRows = DatabaseManager.queryInt(countStatement, new Object[0]);
				}
				showFoundCount(0);
			}
		}catch(Exception e1){e1.printStackTrace();}
		
		try
		{
			// A loader still running from an earlier reload is asked to stop before the new one
			// starts, so two loaders do not fill the model at once.
			if (reportLoader != null) {
				reportLoader.setStopRequested(true);
			}
		}catch(Exception e){e.printStackTrace();}
		
		
		
		// Search text present means the statement holds a "?" placeholder, so the loader receives
		// the value to bind; otherwise it runs the statement without parameters.
		if (!searchField.getText().trim().equals("")) {
			reportLoader = new ReportLoader(reportType,resultSet,columnHeaders,statement,this, totalRows, searchValue);
		} else {
			reportLoader = new ReportLoader(reportType,resultSet,columnHeaders,statement,this, totalRows);
		}
		try
		{
			reportLoader.execute();
		}catch(Exception e){e.printStackTrace();}
	}

	@Override
	public void clearRows() {
		// The loader calls this from its own thread, so the rows are cleared on the event thread,
		// ahead of the rows it then delivers there.
		SwingUtilities.invokeLater(() -> {
		try
		{tableModel.getDataVector().removeAllElements();
		tableModel.fireTableDataChanged();
		setColumnWidths();
		table.repaint();
		}catch(Exception e1){ }
		});
	}

	@Override
	public void addRow(String[] row) {
		try
		{tableModel.addRow(row);}catch(Exception e1){ }
	}
	
	@Override
	public void refreshTable()
	{
		try
		{
		setColumnWidths();
		table.repaint();
		}catch(Exception e1){ }
	}

	@Override
	public void showFoundCount(int count) {
		if (count == 1) {
			countLabel.setText(count+" / "+totalRows+" " +Translator.translate("query.found.data.one")); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			countLabel.setText(count+" / "+totalRows+" " +Translator.translate("query.found.data.more")); //$NON-NLS-1$ //$NON-NLS-2$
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
	
	/**
	 * Sets the stop flag on the current loader; if no load has started there is nothing to stop.
	 */
	public void stopLoading(){
		if (reportLoader != null) {
				reportLoader.setStopRequested(true);
		}
	}

	/**
	 * Built in the constructor after reportType is set, because every item choice depends on it.
	 * The commands are dispatched by their translated text in actionPerformed. Print is offered
	 * for the list reports, new and edit for master-data reports, copy for categories and
	 * participants, and register for the four person lists.
	 */
	private JMenuBar createMenuBar() {
		JMenuBar menubar = new JMenuBar();

		JMenu ret = new JMenu(Translator.translate("main.menu.file")); //$NON-NLS-1$
		ret.setIcon(new ImageIcon("images/art4n.gif")); //$NON-NLS-1$
		ret.setMnemonic('D');
		JMenuItem mi = new JMenuItem(Translator.translate("save.as.csv"), KeyEvent.VK_F1); //$NON-NLS-1$
		mi.setIcon(new ImageIcon("images/save.gif")); //$NON-NLS-1$
		mi.addActionListener(this);
		ret.add(mi);
		
		if (reportType.equals(Translator.translate("report.nom.all")) //$NON-NLS-1$
		|| reportType.equals(Translator.translate("report.nom.all.coaches")) //$NON-NLS-1$
		|| reportType.equals(Translator.translate("report.nom.all.referees")) //$NON-NLS-1$
		|| reportType.equals(Translator.translate("report.nom.all.officials")) //$NON-NLS-1$
		|| reportType.equals(Translator.translate("report.nom.all.waitinglist")) //$NON-NLS-1$
		|| reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.coaches")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		|| reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.referees")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		|| reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.officials")) ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		{
		mi = new JMenuItem(Translator.translate("save.as.print.as")); //$NON-NLS-1$
		mi.setIcon(new ImageIcon("images/open.gif")); //$NON-NLS-1$
		mi.addActionListener(this);
		ret.add(mi);
		}
		
		ret.addSeparator();
		mi = new JMenuItem(Translator.translate("system.close"), 'e'); //$NON-NLS-1$
		mi.addActionListener(this);
		ret.add(mi);
		menubar.add(ret);

		JMenu ret2 = new JMenu(Translator.translate("main.menu.edit")); //$NON-NLS-1$
		ret2.setIcon(new ImageIcon("images/Write1b.gif")); //$NON-NLS-1$
		ret2.setMnemonic('B');
		// The database connection report gets none of the new, copy or edit items.
		if (!reportType.equals(Translator.translate("db.connection.db"))) { //$NON-NLS-1$
			if (!reportType.equals(Translator.translate("report.nom.all")) //$NON-NLS-1$
					&& !reportType.equals(Translator.translate("report.nom.all.coaches")) //$NON-NLS-1$
					&& !reportType.equals(Translator.translate("report.nom.all.referees")) //$NON-NLS-1$
					&& !reportType.equals(Translator.translate("report.nom.all.officials")) //$NON-NLS-1$
					&& !reportType.equals(Translator.translate("report.nom.all.waitinglist")) //$NON-NLS-1$
					&& !reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.coaches")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					&& !reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.referees")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					&& !reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.officials")) ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					{
						mi = new JMenuItem(Translator.translate("query.new.data")); // neu anlegen //$NON-NLS-1$
						mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
								Toolkit.getDefaultToolkit()
								.getMenuShortcutKeyMaskEx())); 
						mi.addActionListener(this);
						ret2.add(mi);
					}
			if (reportType.equals(Translator.translate("statistics.cats")) || reportType.equals(Translator.translate("statitistic.names"))){ //$NON-NLS-1$ //$NON-NLS-2$
				mi = new JMenuItem(Translator.translate("query.copy.data")); //copy //$NON-NLS-1$
				mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y,
						Toolkit.getDefaultToolkit()
						.getMenuShortcutKeyMaskEx())); 
				mi.addActionListener(this);
				ret2.add(mi);
			}
			if (!reportType.equals(Translator.translate("report.nom.all.waitinglist")) //$NON-NLS-1$
					&& !reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.coaches")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					&& !reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.referees")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					&& !reportType.equals(Translator.translate("report.nom.all.waitinglist.simple")+" "+Translator.translate("statitistic.officials")) ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					{
				mi = new JMenuItem(Translator.translate("query.edit.data")); // open edits/opens competitor/ ... //$NON-NLS-1$
				mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
						Toolkit.getDefaultToolkit()
								.getMenuShortcutKeyMaskEx())); // edit
				mi.addActionListener(this);
				ret2.add(mi);
					}
		}
		ret2.addSeparator();
		
		if (reportType.equals(Translator.translate("statitistic.names")) //$NON-NLS-1$
				|| reportType.equals(Translator.translate("statitistic.coaches")) //$NON-NLS-1$
				|| reportType.equals(Translator.translate("statitistic.referees")) //$NON-NLS-1$
				|| reportType.equals(Translator.translate("statitistic.officials"))) //$NON-NLS-1$
		{mi = new JMenuItem(Translator.translate("register.person.event")); //$NON-NLS-1$
		mi.addActionListener(this);
		ret2.add(mi);
		ret2.addSeparator();}
		
		mi = new JMenuItem(Translator.translate("system.actualize"), 'a'); //$NON-NLS-1$
		mi.setIcon(new ImageIcon("images/Re1.gif")); //$NON-NLS-1$
		mi.addActionListener(this);
		ret2.add(mi);		
		menubar.add(ret2);
		
		
		return menubar;
	}

	@Override
	public void addObjectRow(Object[] row) {		
	}

	@Override
	public void onLoadError() {
		try
		{
		if (scrollRow > 0)
		{table.scrollRowToVisible(scrollRow);}else{table.scrollRowToVisible(0);}
		}catch(Exception e1){ }		
	}

	@Override
	public void resetSort(){
		try
		{table.resetSortOrder();}catch(Exception e1){ }	
	}
	/**
	 * Sets the search text and clicks the zoom button, which filters the chosen column in the
	 * database. Setting the text also runs the in-table highlight.
	 */
	public void searchFor(String searchtext){
		try
		{searchField.setText(searchtext);
		zoomButton.doClick();}catch(Exception e1){ }		
	}	
	/**
	 * The index is a position in the filter box, not a column index; an index the box lacks
	 * throws, and the exception is swallowed, so no search runs.
	 */
	public void applySearch(String searchtext, int index){
		try
		{filterColumnBox.setSelectedIndex(index);
		searchField.setText(searchtext);
		zoomButton.doClick();}catch(Exception e1){ }		
	}
	/**
	 * indexvergl selects the comparison; 4 chooses "IS NULL", whose listener clears the field
	 * before the text is set again here.
	 */
	public void applySearchWithOperator(String searchtext, int index, int indexvergl){
		try
		{filterColumnBox.setSelectedIndex(index);
		comparisonBox.setSelectedIndex(indexvergl);
		searchField.setText(searchtext);
		zoomButton.doClick();}catch(Exception e1){ }		
	}
	
	@Override
	public void notifyDataChanged() {		
		tableModel.fireTableDataChanged();
	}
	
	
	/**
	 * Selects the first loaded row whose value in the chosen filter column contains the text,
	 * ignoring case, and scrolls to it. The outer loop stops once a row is selected. Empty text is
	 * contained in every value, so the first row is selected when the field is cleared.
	 */
	private void highlightMatch(String text, boolean caseSensitive) {
	    // Deselect current selection.
	    table.clearSelection();
	    // Move through table looking for a match.
	    for (int i = 0; i < table.getRowCount(); i++) {
	      if (table.getSelectedRow() > -1) {
	        break;
	      }
	      for (int j = 0; j < columnHeaders.length; j++) {
	    	// The header index j is also used as the view column, so this matches the intended
	    	// cell only while the view shows all columns in model order.
	    	if (columnHeaders[j].equals(filterColumnBox.getSelectedItem().toString())
	    		&& table.getValueAt(i, j).toString().toLowerCase().contains(text.toLowerCase())) {
	          table.setRowSelectionInterval(i, i);
	          table.scrollRowToVisible(i);
	          break;
	        }
	      }
	    }
	  }
}
