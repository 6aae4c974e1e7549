/*
 * Imports athlete registrations from a delimited text file in two passes over the same parser,
 * importFile. showPreview runs it in simulate mode, which only validates fields and fills the
 * error log and the list of bad line numbers. runImport is allowed only when that pass left
 * errorCount at zero, and re-reads the file to find or create nation, club, athlete and category
 * records and register individual or team entries. Both passes run on SwingWorker threads and
 * share errorCount, errorLines, cancelRequested and athleteCount. Ranked entries are collected
 * and, after confirmation, written as per-category seeds.
 */
package org.belrerio.set.categoryimport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingWorker;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.csv.CsvPanelCallback;
import org.belrerio.set.csv.CsvTablePanel;
import org.belrerio.set.csv.renderer.StatusCellRenderer;
import org.belrerio.set.backup.BackupScheduler;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubNameDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NameDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.model2.AthleteRank;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.validation.ClubValidator;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.validation.NameValidator;

/**
 * Frame that hosts the CSV preview plus the error and import log tabs. It also acts as the
 * CsvPanelCallback for its own preview panel.
 */
public class ImportFrame2 extends JFrame implements CsvPanelCallback {

	private static final long serialVersionUID = 4188015908583164422L;
	private CsvTablePanel previewPanel;
	/**
	 * Separator handed to the preview panel. importFile itself splits each line on a literal
	 * comma.
	 */
	private char delimiter;
	private String filePath;	
	private JButton importButton;
	private JButton cancelButton;
	private JButton backupButton;
	private String title;
	private JLabel statusLabel;
	private JLabel errorLabel;
	/**
	 * Mirrors the last value given to setCellsEditable; both buttons start disabled from it.
	 */
	private boolean processEnabled = false;
	/**
	 * Number of problems found by the latest importFile run. importFile resets it at start, so
	 * hasErrors reflects only that run.
	 */
	private int errorCount;
	private JTabbedPane tabbedPane;
	private JTextPane errorLogPane;
	private JTextPane importLogPane;
	/**
	 * One-based data line numbers (header and blank lines not counted) that produced at least one
	 * error. Each add is guarded by contains, so no duplicates are stored.
	 */
	private ArrayList<Integer> errorLines = new ArrayList<Integer>();
	/**
	 * Set by the cancel button and polled once per line inside importFile. importFile clears it
	 * before reading.
	 */
	private boolean cancelRequested = false;
	/**
	 * Incremented for every row whose role column is Athlete. It is reported as "Lines total" and
	 * shown in the status label.
	 */
	private int athleteCount = 0;


	/**
	 * Create the frame
	 */
	public ImportFrame2(final String filePath, final char delimiter, final String title) {		
		// Centers a 1000x700 window. For a 1920x1080 screen the origin is (460, 190).
		Dimension screenSize = ScreenUtils.getScreenSize2();		
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);
		
		// Set Frame image
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// MediaTracker blocks until the logo image is fully loaded, so setIconImage gets a ready
		// image. An interrupt just skips the wait.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		setTitle(title);
		this.delimiter = delimiter;
		this.filePath = filePath;
		this.title = title;
		// Initialize components
		initComponents();
		
		// Shown only after initComponents, so all fields are set before the frame paints.
		setVisible(true);		
	}
	
	
	/**
	 * Initialize Components
	 */
	private void initComponents() {			
				
		statusLabel = new JLabel("");
		errorLabel = new JLabel("");
		
		tabbedPane = new JTabbedPane();
		
		JScrollPane scrollPane_1 = new JScrollPane();
		errorLogPane = new JTextPane();
		// Both logs are read-only. Text enters only through the append methods below.
		errorLogPane.setEditable(false);
		errorLogPane.setFont(new Font("Dialog", 0, 10));
		scrollPane_1.setViewportView(errorLogPane);
		
		JScrollPane scrollPane_2 = new JScrollPane();
		importLogPane = new JTextPane();
		importLogPane.setEditable(false);
		importLogPane.setFont(new Font("Dialog", 0, 10));
		scrollPane_2.setViewportView(importLogPane);
						
		importButton = new JButton("Import Data");
		importButton.setIcon(new ImageIcon("images/database_import.gif"));
		importButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				// Option 0 only triggers a backup and does not start the import; option 1 runs it.
				// Any other result, such as closing the dialog, does nothing.
				int response = QuestionDialog.chooseOption("Its recommended to backup the database before the import.\n" +
						"Do you want to backup the database now?", 
						null, 
						new String[] { "Backup Database now", "Continue with Import"});
				if (response == 0) backupButton.doClick();
				if (response == 1) runImport();
				
			}
		});
		importButton.setEnabled(processEnabled);
		
		backupButton = new JButton("Backup Database");
		backupButton.setIcon(new ImageIcon("images/upload.gif"));
		backupButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {				
				BackupScheduler.startBackups();
			}
		});	
		
		cancelButton = new JButton(Translator.translate("logon.button.cancel"));
		cancelButton.setIcon(new ImageIcon("images/cancel.png"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {				
				// Only raises the flag. The running importFile stops at the start of the next line
				// it reads.
				cancelRequested = true;
			}
		});
		cancelButton.setEnabled(processEnabled);
		
		JPanel psouth = new JPanel();
		psouth.add(statusLabel);
		psouth.add(importButton);
		psouth.add(backupButton);
		psouth.add(cancelButton);
		psouth.add(errorLabel);

		setLayout(new BorderLayout());

		String[] headers = new String[] { 
				Translator.translate("registration.regind.club"), 
				Translator.translate("registration.regind.club") + " " + Translator.translate("maindata.nation.short.simple"), 
				Translator.translate("general.nation") + " " + Translator.translate("wkf.currencypanel.code"), 
				Translator.translate("registration.regind.firstname"),
				Translator.translate("registration.regind.lastname"),
				Translator.translate("registration.reging.sex"),
				Translator.translate("registration.regind.birthday"),
				Translator.translate("main.menu.cat"),
				Translator.translate("registration.reging.sex") + " " + Translator.translate("main.menu.cat"),
				Translator.translate("main.menu.draw.team"),
				Translator.translate("main.menu.draw.team") + " " + Translator.translate("general.name"),
				Translator.translate("maindata.age.from2") + " " + Translator.translate("main.menu.cat"),
				Translator.translate("maindata.age.to2") + " " + Translator.translate("main.menu.cat"),
				Translator.translate("international.id"),
				Translator.translate("national.id"),
				Translator.translate("registration.regind.weight"),
				Translator.translate("registration.reging.size"),
				"Color belt grade",
				"Black belt grade"
		};
		
		// The frame passes itself as the callback, so the preview panel talks back through the
		// CsvPanelCallback methods implemented here.
		previewPanel = new CsvTablePanel(filePath, delimiter, title, this, null);		
			
		
		TabUtils.addTab(tabbedPane, "Preview", new ImageIcon("images/table.gif"), previewPanel);						
		TabUtils.addTab(tabbedPane, "Error Log", new ImageIcon("images/cancel.png"), scrollPane_1);
		TabUtils.addTab(tabbedPane, "Import Log", new ImageIcon("images/changelog.gif"), scrollPane_2);		
				
        add(tabbedPane, BorderLayout.CENTER);
        add(psouth, BorderLayout.SOUTH);        
	}
	
	

	
	
	@Override
	public void loadPreview() {				
		final SwingWorker worker = new SwingWorker() {
	
			@Override
			protected Object doInBackground() throws Exception {
				return buildStatusText();				
				
			}
			
			protected String buildStatusText() {
				
				statusLabel.setText(Translator.translate("query.found.data.count") + ": " + previewPanel.getModel().getRowCount() + " - Athletes: " + athleteCount);
				
				return "";
			}	
			
			protected void done() {					
				
			}
		};
		
		worker.execute();
	}
	
		
	
	@Override
	public void setCellsEditable(boolean enableprocess) {
		
		this.processEnabled = enableprocess;
		
		if (enableprocess) {
			importButton.setEnabled(true);
			cancelButton.setEnabled(false);
		}
		else {
			importButton.setEnabled(false);
			cancelButton.setEnabled(false);
		}
		
	}
	
	
	
	@Override
	public void showPreview() {	
		
		errorLogPane.setText("");
		
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		final SwingWorker worker = new SwingWorker() {
	
			@Override
			protected Object doInBackground() throws Exception {
				return runSimulation();				
				
			}
			
			protected String runSimulation() {
				importFile(filePath, "UTF-8", true);
				return "";
			}		
			protected void done() {
				errorLabel.setText("Errors: " + errorCount);
				loadPreview();
				
				if (hasErrors()) {
					setCellsEditable(false);
				}
				else {
					setCellsEditable(true);
				}
				
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				// Runs last, after importFile has filled errorLines, so the status column marks
				// the right rows.
				addRowNumberAndStatusColumns();						
			}
		};
		
		worker.execute();
	}	
	

	
	/**
	 * Real import. It refuses to run if the last pass counted errors, switches to the Import Log
	 * tab and enables cancel while the worker writes to the database.
	 */
	public void runImport() {		
		if (!hasErrors()) {
			
			importLogPane.setText("");
			
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
						
			// Selects the last tab, which initComponents made the Import Log.
			tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
			
			cancelButton.setEnabled(true);	
			
			final SwingWorker worker = new SwingWorker() {
		
				@Override
				protected Object doInBackground() throws Exception {
					return performImport();				
					
				}
				
				protected String performImport() {
					importFile(filePath, "UTF-8", false);
					return "";
				}		
				protected void done() {				
					// Disables import and cancel afterwards, so the same frame cannot start a
					// second run.
					setCellsEditable(false);				
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));				
				}
			};
			
			worker.execute();		
						
		}
	}
	
	
	
	@Override
	public boolean hasErrors() {
		
		if (errorCount > 0) return true;
		
		return false;
	}
	

	
	
	/**
	 * Appends two columns to the preview model: a 1-based "#" column and an unnamed status column.
	 * The doInBackground step does nothing; the table work happens in done(), on the event thread.
	 */
	private void addRowNumberAndStatusColumns() {
		
		final SwingWorker worker = new SwingWorker() {
			
			@Override
			protected Object doInBackground() throws Exception {
				return "";
				
			}
			
			protected String buildColumns() {
				
				ArrayList<String> colData2 = new ArrayList<String>(previewPanel.getModel().getRowCount());
				
				for (int i = 0; i < previewPanel.getModel().getRowCount(); i++) {
					colData2.add(("" + (i + 1)));							
				}						
				
				previewPanel.getModel().addColumn("#", colData2.toArray());
				previewPanel.getModel().fireTableStructureChanged();
				previewPanel.getModel().fireTableDataChanged();
				
				ArrayList<String> colData = new ArrayList<String>(previewPanel.getModel().getRowCount());
				
				for (int i = 0; i < previewPanel.getModel().getRowCount(); i++) {
					
					if (errorLines.contains(i + 1)) {
						colData.add(Translator.translate("general.error"));
					}
					else {
						colData.add(Translator.translate("general.ok"));
					}
								
				}						
				
				previewPanel.getModel().addColumn("", colData.toArray());
				previewPanel.getModel().fireTableStructureChanged();
				previewPanel.getModel().fireTableDataChanged();
				
				// The status column is the last one just added, so the renderer is attached to
				// getColumnCount() - 1.
				previewPanel.getTable().getColumnModel().getColumn(previewPanel.getTable().getColumnCount() - 1)
				.setCellRenderer(
						new StatusCellRenderer());
				
				return "";
			}			
			
			protected void done() {					
				buildColumns();
			}
		};
		
		worker.execute();
	}
	
	

	
	/**
	 * Appends text to the error log with size-11 font. The style is re-added under the same name
	 * on every call.
	 */
	public void appendErrorLog(final String text, final Color color) {
		  		  
		  final StyledDocument doc = (StyledDocument)errorLogPane.getDocument();  
		  final Style style = doc.addStyle("SportsIDServerLog", null);
		  StyleConstants.setFontSize(style, 11);
		  
		  // Black text gets no explicit foreground, so it falls back to the pane's default colour.
		  if (color != Color.BLACK && color != Color.black) StyleConstants.setForeground(style, color);
		   																										
		  try {			  
			  doc.insertString(doc.getLength(), text, style);			
		  }
		  catch(final BadLocationException e) {
			  e.printStackTrace();
		  }
		  
		  // Moves the caret to the end so the pane scrolls to the newest entry.
		  errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
	}
	
	
	
	/**
	 * Inserts a single space whose style carries a JLabel. JTextPane renders that component in
	 * place of the space, which puts the icon inline before the next message.
	 */
	public void appendErrorLogIcon(final Icon icon) {
		
		final StyledDocument doc = (StyledDocument)errorLogPane.getDocument();  
		
		final Style style = doc.addStyle("ErrorIcon", null);

		final JLabel label = new JLabel(icon);
		StyleConstants.setComponent(style, label);
		try {			
			doc.insertString(doc.getLength(), " ", style);		

		}
		catch(BadLocationException e) {
			e.printStackTrace();		  
		}
		
		errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
	}
	
	
	
	
	/**
	 * Same styling as appendErrorLog but targets the import log.
	 */
	public void appendImportLog(final String text, final Color color) {		  
		final StyledDocument doc = (StyledDocument)importLogPane.getDocument();  
		final Style style = doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style, 11);
		
		if (color != Color.BLACK && color != Color.black) StyleConstants.setForeground(style, color);
																											
		try {			
			doc.insertString(doc.getLength(), text, style);			
		}
		catch(final BadLocationException e) {
			e.printStackTrace();
		}
		
		importLogPane.setCaretPosition(importLogPane.getDocument().getLength());
		
		// errors are mirrored into the error log
		if (text.indexOf(" ERROR ") > -1) {
			appendErrorLogIcon(ImportMessages.errorIcon);
			appendErrorLog(text, color);
		}

	}
	
	
	
	public void appendImportLogIcon(final Icon icon) {
		
		final StyledDocument doc = (StyledDocument)importLogPane.getDocument();  
		
		final Style style = doc.addStyle("ErrorIcon", null);

		final JLabel label = new JLabel(icon);
		StyleConstants.setComponent(style, label);
		try {			
			doc.insertString(doc.getLength(), " ", style);

		}
		catch(BadLocationException e) {
			e.printStackTrace();		  
		}
		
		importLogPane.setCaretPosition(importLogPane.getDocument().getLength());
	}
	
	
	
	public void importFile(final String filename, final String encoding, final boolean simulate) {	
		// Maps "fullName|nationId" to the club name actually stored. Later rows for the same club
		// then reuse a numbered name chosen earlier in this run.
		HashMap<String,String> hmclubs = new HashMap<String,String>();
		// Maps "last first" to the athlete name actually stored. Later rows for the same person
		// reuse any numbered name chosen earlier in this run.
		HashMap<String,String> hmathletes = new HashMap<String,String>();
		
		String line = null;
		int linecount = 0;
		int successcount = 0;
		// Counters and the cancel flag are reset here, so each pass reports only its own results.
		errorCount = 0;
		errorLines.clear();
		cancelRequested = false;
		
		TextFileReader file = new TextFileReader(filePath, true);
		
		ArrayList<String> newclubs = new ArrayList<String>();
		ArrayList<String> newcats = new ArrayList<String> ();
		
		// Counts every physical line, including blanks, only to recognise the header. linecount
		// below is the number used in messages and errorLines.
		int counter = 0;
		
		// Ranked individual entries collected during a real import. They are only written to the
		// database after the loop, once confirmed.
		Vector<AthleteRank> seeding = new Vector<AthleteRank>();
		
		while((line = file.readLine()) != null) {
			
			counter++;
			
			if (counter == 1) continue;
						
			// Checked before linecount is incremented, so the message names the last line already
			// handled.
			if (cancelRequested) {
	  			appendImportLogIcon(ImportMessages.errorIcon);
	  			appendImportLog("Cancel import at line " + linecount + "\n", 
	  					Color.RED);
	  			
	  			break;
			}
			
			// All double and single quotes are removed before splitting. A comma inside a quoted
			// field therefore still splits it.
			line = line.replaceAll("\"", "");
			line = line.replaceAll("'", "");
			
			// Blank lines are skipped without advancing linecount, so they never appear in
			// errorLines.
			if (line.trim().equals("")) continue;
			
			linecount++;
						
			// build data for import and validate
			String clubname = "";
			String clubshortname = "";
			String clubfullname = "";
			String countryshortname = "";
			String firstname = "";
			String lastname = "";
			String sex = "";
			String birthday = "";
			String category = "";
			String catsex = "";
			String catteam = "";
			String catteamname = "";
			// Category age range defaults used for any newly created category. No column sets
			// them.
			int catfrom = 1;
			int cattoold = 100;
			String wkfid = "";
			String nationalid = "";
			int weight = 0;
			int size = 0;
			int kyu = 0;
			int dan = 0;
			String photopath = "";
			int ranking = 0;
			
					
			// The column indexes below refer to positions in this array.
			String[] st = line.split(","); 
			int count = 0;
			boolean processline = true;
			
			String role = "Athlete";
			
			// A row too short to have column 15 keeps the default "Athlete". Any other role value
			// skips the whole row and is not counted.
			try {role = st[15];} catch (Exception ex) {}
			
			if (!role.trim().equals("Athlete")) {
				processline = false;
			}
			else {
				athleteCount++;
			}
			
			// Columns are visited in ascending order. Values from lower columns, such as the
			// country code at index 1, are already set when a higher column like the category at
			// 10 uses them.
			while (processline && count < st.length) {
				
				String token = st[count];
				
				// Columns beyond index 30 are never read.
				if (!processline || count > 30) break;

				// In simulation, a row with fewer than 10 columns logs one error per column it
				// has. A 6-column row adds 6 to errorCount, while errorLines gets its line only
				// once.
				if (simulate && st.length < 10) {
					appendErrorLogIcon(ImportMessages.errorIcon);
			  		appendErrorLog("Error on line " + linecount + ": invalid number of fields!\n",
			  				Color.RED);
			  		errorCount++;
					count++;
					if (!errorLines.contains(linecount)) errorLines.add(linecount);
					continue;
				}
											
				// An empty club name in column 2 falls back to column 0. The try covers a row too
				// short for that index.
				if (count == 2) { // club line 1
				  clubname = token.trim();
				  
				  try {
					  if (clubname.trim().equals("")) {
						  clubname = st[0];
					  }
				  }
				  catch (Exception ex) {
					  
				  }
				  
				  // A true result from checkQuotedTextReport is treated as invalid here, with 230
				  // as the length limit.
				  if (simulate && InputValidator.checkQuotedTextReport(clubname, false, 230)) {
					  appendErrorLogIcon(ImportMessages.errorIcon);
					  appendErrorLog("Error on line " + linecount + ": " + Translator.translate("registration.regind.club") + " is not valid, too long or includes invalid characters!\n",
							  Color.RED);
					  errorCount++;
					  if (!errorLines.contains(linecount)) errorLines.add(linecount);
				  }
				}
				 
				// Column 1 is read twice, here as the club short name and in the next block as the
				// country code, so both fields take the same value.
				if (count == 1) {	//club line 2		
					clubshortname = token.trim();
					
					if (simulate && InputValidator.checkQuotedTextReport(clubshortname, false, 25)) {
						appendErrorLogIcon(ImportMessages.errorIcon);
						appendErrorLog("Error on line " + linecount + ": " + Translator.translate("registration.regind.club") + " " + Translator.translate("maindata.nation.short.simple") + " is not valid, too long or includes invalid characters!\n", 
								Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) errorLines.add(linecount);
					}			
					
				}
				
				
				
				if (count == 1) { // country short name
					
					countryshortname = token.trim();
					
					// Only the length is checked; any code with at least three characters passes
					// in simulation.
					if (simulate && countryshortname.length() < 3) {
						appendErrorLogIcon(ImportMessages.errorIcon);
						appendErrorLog("Error on line " + linecount + ": " + Translator.translate("general.nation") + " " + Translator.translate("wkf.currencypanel.code") + " is not valid!\n", 
								Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) errorLines.add(linecount);
					}				
				}

				// The first name has its dots removed and is passed through NameCleaner and
				// CompetitorFactory. The stored value is what findOrCreateAthlete later looks up.
				if (count == 4) { 	// first name
					firstname = token.trim();
					
					firstname = firstname.replace(".", "");					
					firstname = NameCleaner.spacesToUnderscores(firstname);					
					firstname = CompetitorFactory.capitalizeWords(firstname);
					
					if (simulate && InputValidator.checkBasicTextReport(firstname, false, 100)) {
						appendErrorLogIcon(ImportMessages.errorIcon);
						appendErrorLog("Error on line " + linecount + ": " + Translator.translate("registration.regind.firstname") + " is not valid, too long or includes invalid characters!\n", 
								Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) errorLines.add(linecount);
					}
					
					
						
				}
				
				if (count == 5) { 	// last name
					lastname = token.trim();
					
					lastname = lastname.replace(".", "");					
					lastname.toUpperCase();
					lastname = NameCleaner.spacesToUnderscores(lastname);
					
					if (simulate && InputValidator.checkBasicTextReport(lastname, false, 100)) {
						appendErrorLogIcon(ImportMessages.errorIcon);
						appendErrorLog("Error on line " + linecount + ": " + Translator.translate("registration.regind.lastname")  + " is not valid, too long or includes invalid characters!\n", 
								Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) errorLines.add(linecount);
					}
			
				}
				
				// Only the exact words "Male" and "Female" are accepted, mapped to "m" and "f".
				// Anything else becomes empty and fails checkSexCode in simulation.
				if (count == 8) { // sex athlete		
					sex = token.trim();					
						
					if (sex.equals("Male")) {
						sex = "m";
					}
					else if (sex.equals("Female")) {
						sex = "f";
					}
					else {
						sex = "";
					}
					
					if (simulate && !InputValidator.checkSexCode(sex)) {
						appendErrorLogIcon(ImportMessages.errorIcon);
						appendErrorLog("Error on line " + linecount + ": " + Translator.translate("registration.reging.sex") + " is not valid!\n",
								Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) errorLines.add(linecount);
					}					
				}
				
				if (count == 9) { // athlete birthdate					
					birthday = token.trim();
					// The stored value is the reformatted one, and checkDateIsoReport validates it
					// after conversion.
					birthday = DateUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd", birthday);
					
					if (simulate && !InputValidator.checkDateIsoReport(birthday, false)) {
						appendErrorLogIcon(ImportMessages.errorIcon);
						appendErrorLog("Error on line " + linecount + ": " + Translator.translate("registration.regind.birthday") +" is not valid!\n", 
								Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) errorLines.add(linecount);
					}				
					
				}
				
				
				
				if (count == 10) { // category name
					
					try {
					// The category name is column 10 plus a space plus column 14, for example
					// "Kumite" and "-60" give "Kumite -60". A row without column 14 uses column 10
					// alone.
					category = token.trim() + " " + st[14].trim();
					}
					catch (Exception ex) {
						category = token.trim();
					}
					
					catteam = "";
					catteamname = "";
					
					try {
					// A non-empty column 12 marks a team entry. The team base name joins the
					// country code and that column, so country "ABC" with team "A" gives "ABC-A".
					if (!st[12].trim().equals("")) {
						catteam = "t";
						catteamname = countryshortname + "-" + st[12].trim();
					}
					}
					catch (Exception ex) {
						
					}
										
					if (simulate 
							&& InputValidator.checkSqlQuotedTextReport(category, false, 240)) {
						appendErrorLogIcon(ImportMessages.errorIcon);
						appendErrorLog("Error on line " + linecount + ": " + Translator.translate("main.menu.cat") + " is not valid!\n",
								Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) errorLines.add(linecount);
					}
					
									
				}
				
				if (count == 3) { // wkf id
					
					wkfid = token.trim();
					
					// The international id in column 3 is limited to 30 characters, using the
					// silent variant of the quoted-text check.
					if (simulate && InputValidator.checkQuotedTextSilentReport(wkfid, false, 30)) {
						appendErrorLogIcon(ImportMessages.errorIcon);
						appendErrorLog("Error on line " + linecount + ": " + Translator.translate("international.id") + " is not valid!\n", 
								Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) errorLines.add(linecount);
					}								
				}				
				

				try {
					if (count == 24 && !token.trim().equals("")) {		// kup			
							
						// Column 24 holds a grade whose first character is a digit. "2 Poom" sets
						// kyu to 2, and "1 Dan" sets dan to 1. A non-digit first character leaves
						// the value at 0.
						if (token.trim().indexOf("Poom") > -1) {
								kyu = Integer.parseInt(token.trim().substring(0,1));
						}

						if (token.trim().indexOf("Dan") > -1) {
								dan = Integer.parseInt(token.trim().substring(0,1));
						}
					}	
				} catch (NumberFormatException ex) {}
				
				
				try {
					if (count == 29 && !token.trim().equals("")) {				
						// Column 29 is the seeding rank. Non-numeric text resets it to 0, which
						// means the entry is not seeded.
						ranking = Integer.parseInt(token.trim());
					}	
				} catch (NumberFormatException ex) {ranking = 0;}				
				
				
				count = count + 1;
			}
			
			
			// Sex values are reduced to valid codes or empty again before the database steps,
			// which run only outside simulation.
			if (processline) {
				
				
				if (!InputValidator.checkSexCode(sex)) {
					sex = "";
				}
				
				if (!InputValidator.checkSexCode(catsex)) {
					catsex = "";
				}
						
				if (!simulate) {
					
					// find team nation	
					
					Country nation = findNation(countryshortname);
					
					// A nation id of 0 is treated as "not found". The row is counted as an error
					// and skipped before any club or athlete is created.
					if (nation.getId() == 0) {
						MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> no country found -> "
								+ clubname + ", " + countryshortname + ", " + firstname + ", " + lastname + ", " + sex + ", " + birthday + ", " + category);
			  			appendImportLogIcon(ImportMessages.errorIcon);
			  			appendImportLog("Import line " + linecount + ": ERROR -> no country found " + countryshortname + "!\n", 
			  					Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) errorLines.add(linecount);
						continue;						
					}
										
					
					// The club's stored name combines both columns, for example "Tiger Club" and
					// "TC" give "Tiger Club(TC)".
					clubfullname = clubname + "(" + clubshortname + ")";
					
					Club club = findOrCreateClub(clubname, clubshortname, clubfullname, nation, linecount, hmclubs, newclubs);
					
					// Each lookup below returns an object with a zero id on failure. The row is
					// then logged as an error and the loop moves to the next line, so later steps
					// never see an unsaved record.
					if (club.getClubId() == 0) {
						MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> no club saved -> "
								+ clubname + ", " + countryshortname + ", " + firstname + ", " + lastname + ", " + sex + ", " + birthday + ", " + category);
			  			appendImportLogIcon(ImportMessages.errorIcon);
			  			appendImportLog("Import line " + linecount + ": ERROR -> no club saved -> " + clubname + "!\n", 
			  					Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) errorLines.add(linecount);
						continue;						
					}
					
					Athlete ath = findOrCreateAthlete(firstname, lastname, birthday, sex, club, linecount, hmathletes, wkfid, weight, size, kyu, dan, nationalid);
					
					if (ath.getRegistrationNumber() == 0) {
						MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> no athlete saved -> "
								+ clubname + ", " + countryshortname + ", " + firstname + ", " + lastname + ", " + sex + ", " + birthday + ", " + category);
			  			appendImportLogIcon(ImportMessages.errorIcon);
			  			appendImportLog("Import line " + linecount + ": ERROR -> no athlete saved -> " + firstname + " " + lastname + "!\n", 
			  					Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) errorLines.add(linecount);
						continue;						
					}
					
					// catsex is always empty at this point, so any new category is created without
					// a gender.
					CategoryInfo cat = findOrCreateCategory(category, catfrom, cattoold, catsex, catteam, linecount, newcats);
					
					if (cat.getCategoryNumber() == 0) {
						MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> no category saved -> "
								+ clubname + ", " + countryshortname + ", " + firstname + ", " + lastname + ", " + sex + ", " + birthday + ", " + category);
			  			appendImportLogIcon(ImportMessages.errorIcon);
			  			appendImportLog("Import line " + linecount + ": ERROR -> no category saved -> " + category + "\n", 
			  					Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) errorLines.add(linecount);
						continue;						
					}
					
					
					if (!catteam.equals("t")) {
						// A duplicate individual registration is logged as an error and not
						// inserted again.
						if (RegistrationQueries.isRegistered(ath, cat)) {
							MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> individual entry already saved -> "
									+ clubname + ", " + countryshortname + ", " + firstname + ", " + lastname + ", " + sex + ", " + birthday + ", " + category);
				  			appendImportLogIcon(ImportMessages.errorIcon);
				  			appendImportLog("Import line " + linecount + ": ERROR -> individual entry already saved -> "
									+ clubname + ", " + countryshortname + ", " + firstname + ", " + lastname + ", " + sex + ", " + birthday + ", " + category + "\n", 
				  					Color.RED);
							errorCount++;
							if (!errorLines.contains(linecount)) errorLines.add(linecount);
						}
						else {
							RegistrationQueries.insertIndividualEntry(cat, ath);				
							successcount++;
							MainFrame.getInstance().getLogger().info("Import line " + linecount + ": individual entry saved -> " + ath.getName() + " -> " + cat.getCategoryName());
				  			appendImportLogIcon(ImportMessages.okIcon);
				  			appendImportLog("Import line " + linecount + ": individual entry saved -> " + ath.getName() + " -> " + cat.getCategoryName() + "\n",
				  					Color.BLACK);
				  			
							// Only entries saved in this run with a positive rank are queued for
							// seeding.
							if (ranking > 0) {
								AthleteRank so = new AthleteRank();
								so.setCatId(cat.getCategoryNumber());
								so.setAthId(ath.getRegistrationNumber());
								so.setRank(ranking);
								seeding.add(so);
							}
						}
					}
					else {
						// A team with this base name already exists for the club in this category.
						// The athlete is added to it unless the athlete's last name already
						// appears in the stored team name.
						if (RegistrationQueries.isTeamNameRegistered(catteamname, cat, club.getClubId())) {
							
							int teamidsaved = TeamQueries.findTeamIdByClubAndName(catteamname, EventData.getInstance().getNumber(), cat.getCategoryNumber(), club.getClubId());
							String teamname = TeamQueries.getTeamName(teamidsaved, EventData.getInstance().getNumber(), cat.getCategoryNumber());
							
							if (!teamname.contains(Athlete.extractLastName(ath.getName()))) {
								
								// Takes the member list between the parentheses and appends the
								// new last name, so "ABC-A(Muller)" plus Schmidt becomes the list
								// "Muller, Schmidt".
								String names = teamname.substring(teamname.indexOf("(") + 1, teamname.indexOf(")"));
								names = names + ", " +  Athlete.extractLastName(ath.getName());
								
								TeamQueries.renameTeam(names, "" + EventData.getInstance().getNumber(), "" + cat.getCategoryNumber(), catteamname, teamname, "" + club.getClubId());
								TeamQueries.insertTeam(teamidsaved, ath.getRegistrationNumber());
								successcount++;
								MainFrame.getInstance().getLogger().info("Import line " + linecount + ": team entry saved (add to existing team) -> " + teamname + " -> " + cat.getCategoryName());
					  			appendImportLogIcon(ImportMessages.okIcon);
					  			appendImportLog("Import line " + linecount + ": team individual entry saved (add to existing team) -> " + teamname  + " -> " + cat.getCategoryName() + "\n",
					  					Color.BLACK);
							}
							else {
								MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> athlete already in team -> "
										+ teamname + " -> " + cat.getCategoryName());
					  			appendImportLogIcon(ImportMessages.errorIcon);
					  			appendImportLog("Import line " + linecount + ": ERROR -> athlete already in team -> "
										+ teamname + " -> " + cat.getCategoryName() + "\n", 
					  					Color.RED);
								errorCount++;
								if (!errorLines.contains(linecount)) errorLines.add(linecount);
							}
							
							
							
							
						}
						else {
							
							// A new team gets the base name plus the founding athlete's last name,
							// for example "ABC-A(Muller)".
							String catteamnamecomplete = catteamname + "(" + Athlete.extractLastName(ath.getName()) + ")";
							
							// The base name plus last name must fit
							// AppConstants.getTeamNameMaxLength(). Otherwise the team is not
							// created and the row counts as an error.
							if (InputValidator.checkQuotedTextReport(catteamname + Athlete.extractLastName(ath.getName()), false, AppConstants.getTeamNameMaxLength())) {
								MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> team entry already saved (name of team too long) -> "
										+ catteamnamecomplete + " -> " + cat.getCategoryName());
					  			appendImportLogIcon(ImportMessages.errorIcon);
					  			appendImportLog("Import line " + linecount + ": ERROR -> team entry already saved (name of team too long) -> "
										+ catteamnamecomplete + " -> " + cat.getCategoryName() + "\n",
					  					Color.RED);
								errorCount++;
								if (!errorLines.contains(linecount)) errorLines.add(linecount);					
							}
							else {
								RegistrationQueries.insertTeamEntry(cat, club, catteamnamecomplete);				
								
								// The team id is looked up by the full name just inserted before
								// the athlete is linked as a member.
								int teamid = TeamQueries.findTeamIdByName(catteamnamecomplete, EventData.getInstance().getNumber(), cat.getCategoryNumber());
								TeamQueries.insertTeam(teamid, ath.getRegistrationNumber());
								successcount++;
								MainFrame.getInstance().getLogger().info("Import line " + linecount + ": team entry saved -> " + catteamnamecomplete + " -> " + cat.getCategoryName());
					  			appendImportLogIcon(ImportMessages.okIcon);
					  			appendImportLog("Import line " + linecount + ": team individual entry saved -> " + catteamnamecomplete  + " -> " + cat.getCategoryName() + "\n",
					  					Color.BLACK);
							}
							
						}
					}
					
					// create photo
					
					
					if (!photopath.equals("")) {
						// A photo is stored only if the file exists. It is saved as "<registration
						// number>.jpg" in the athlete photo folder.
						File photofile = new File(photopath);
						
						if (photofile.exists()) {
							BufferedImage img = ImageUtils3.loadImage(photopath);
							
							// Photos are scaled to 200 pixels wide unless either MainFrame flag is
							// set, in which case 400 is used.
							if (!MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
								ImageUtils3.saveImage(ImageUtils3.scaleToWidth(img, 200), "jpg", PhotoPaths.athletesPhotoPath(), ath.getRegistrationNumber() + ".jpg");	
							}
							else {
								ImageUtils3.saveImage(ImageUtils3.scaleToWidth(img, 400), "jpg", PhotoPaths.athletesPhotoPath(), ath.getRegistrationNumber() + ".jpg");	
							}
							
						}								
					}
										
			
				}

	  			
			}
	    		    						
			
		}		
		
		// A real import prints its summary to both the application logger and the import log. A
		// simulation writes only an error total to the error log.
		if (!simulate) {
			MainFrame.getInstance().getLogger().info("-------------------------------------------");
			appendImportLog("-------------------------------------------\n", Color.BLACK);
			
			MainFrame.getInstance().getLogger().info("Lines total: " + athleteCount);
			appendImportLog("Lines total: " + athleteCount + "\n", Color.BLACK);
			
			MainFrame.getInstance().getLogger().info("Lines successfully processed: " + successcount);
			appendImportLog("Lines successfully processed: " + successcount + "\n", Color.BLACK);
			
			MainFrame.getInstance().getLogger().info("Lines with errors: " + errorCount);
			appendImportLog("Lines with errors: " + errorCount + "\n", Color.BLACK);
			
			MainFrame.getInstance().getLogger().info("-------------------------------------------");
			appendImportLog("-------------------------------------------\n", Color.BLACK);
			
			MainFrame.getInstance().getLogger().info("New Clubs: " + newclubs.size());
			appendImportLog("New Clubs: " + newclubs.size() + "\n", Color.BLACK);
			
			if (newclubs.size() > 0) {
			
				for (int i = 0; i < newclubs.size(); i++) {
					MainFrame.getInstance().getLogger().info("New Club " + (i + 1) + ": " + newclubs.get(i));				
					appendImportLog("New Club " + (i + 1) + ": " + newclubs.get(i) + "\n", Color.BLACK);
				}
			
			}				
			
			MainFrame.getInstance().getLogger().info("-------------------------------------------");
			appendImportLog("-------------------------------------------\n", Color.BLACK);
			
			MainFrame.getInstance().getLogger().info("New Categories: " + newcats.size());
			appendImportLog("New Categories: " + newcats.size() + "\n", Color.BLACK);
			
			if (newcats.size() > 0) {
			
				for (int i = 0; i < newcats.size(); i++) {
					MainFrame.getInstance().getLogger().info("New Category " + (i + 1) + ": " + newcats.get(i));				
					appendImportLog("New Category " + (i + 1) + ": " + newcats.get(i) + "\n", Color.BLACK);
				}
			
			}
			
			MainFrame.getInstance().getLogger().info("-------------------------------------------");
			appendImportLog("-------------------------------------------\n", Color.BLACK);
		}
		else {
			appendErrorLog("---------------------------------------------------------------\n", Color.BLACK);
			appendErrorLog("Lines with errors: " + errorCount + "\n", Color.BLACK);
		}
		
		// Seeding runs only after a real import that queued at least one ranked entry.
		if (!simulate && seeding.size() > 0) {
			
			MainFrame.getInstance().getLogger().info("-------------------------------------------");
			appendImportLog("-------------------------------------------\n", Color.BLACK);
			
			MainFrame.getInstance().getLogger().info("Process Seedings: " + seeding.size());
			appendImportLog("Process Seedings: " + seeding.size() + "\n", Color.BLACK);
			
			// Orders entries by category id, then by rank, so each category's entries are
			// contiguous and in rank order before seeds are assigned.
			Collections.sort(seeding, new Comparator() {
				public int compareSeedings(AthleteRank o1, AthleteRank o2) {
					int compcat = o1.getCatId() - o2.getCatId();
					int comprank = o1.getRank() - o2.getRank();
					if (compcat == 0) return comprank;
					return compcat;				
				}

				public int compare(Object o, Object o1) {
					return compareSeedings((AthleteRank) o, (AthleteRank) o1);
				}

			});
												
			for (int i = 0; i < seeding.size(); i++) {
				appendImportLog("Seeding " + (i + 1) + ": " + seeding.get(i).getCatId() + " " + seeding.get(i).getAthId() + "\n", Color.BLACK);
			}
			
			
			// A result of 0 means the user agreed. Any other answer keeps the existing seeds.
			if (ConfirmDialog.confirm("Number of seeded: " + seeding.size() + "\nDo you want to save the seeding informaton (this will overwrite existing seeding information)?", 
					Translator.translate("general.attention"), this) == 0) {
				
				
				int lastcatid = 0;
				int seededcount = 1;
				
				for (int i = 0; i < seeding.size(); i++) {
					
					AthleteRank so = seeding.get(i);

					// On the first entry of each category, that category's existing seeds for the
					// event are cleared before new ones are written.
					if (so.getCatId() != lastcatid) {
						lastcatid = so.getCatId();
						seededcount = 1;
						SeedingQueries.clearSeed(EventData.getInstance().getNumber(), so.getCatId());
					}
					// Seeds are renumbered 1, 2, 3 within each category in sorted order. Ranks 1,
					// 4 and 9 in one category become seeds 1, 2 and 3.
					SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), so.getCatId(), so.getAthId(), seededcount);
					seededcount++;
					
					
				}
								
				appendImportLog("Seeding finished\n", Color.BLACK);
				
			}
			
			
			
		}			  
	}
	
	
	/**
	 * Looks up the nation by the short code. importFile treats a returned id of 0 as not found.
	 */
	public Country findNation(String countryshortname) {
		
		
		return NationDao.findNationByShortName(countryshortname);
	}
	
	
	/**
	 * Returns the club for this name and nation, creating it if needed. It returns an empty Club,
	 * with id 0, when the combined names fail validation.
	 */
	public Club findOrCreateClub(String clubname, String clubshortname, String clubfullname, Country nation, 
			int linecount, HashMap<String,String> hmclubs, ArrayList<String> newclubs) {
		
		Club club = new Club();		
		
		// Validation is applied to both names together with the 230-character limit used in
		// simulation.
		if (!InputValidator.checkQuotedTextReport(clubname + clubshortname, false, 230)) {
			
			String clubkey = clubfullname + "|" + nation.getId();
			if (!hmclubs.containsKey(clubkey)) {
				hmclubs.put(clubkey, clubfullname);
			}
			else {
				// A club already resolved in this run for the same name and nation reuses the
				// stored name, which may carry a number.
				clubfullname = hmclubs.get(clubkey);
			}

			club = ClubQueries.findClubByName(clubfullname);
			
			
			// An exact-name match counts only if it belongs to the same nation.
			if (club.getClubId() > 0 && club.getNationId() == nation.getId()) {
				MainFrame.getInstance().getLogger().info("Import line " + linecount + ": club found with name and country -> " + clubfullname);
				appendImportLog("Import line " + linecount + ": club found with name and country -> " + clubfullname + "\n", Color.BLACK);			
			}			
			else {
				if (club.getClubId() == 0 || (club.getClubId() > 0 && club.getNationId() != nation.getId())) {
					
					// The fallback pattern has the same shape as the numbered names built below,
					// for example "Tiger Club[2](TC[2])", and is restricted to this nation.
					club = ClubQueries.findClubByNameAndNation(clubname + "[%](" + clubshortname + "[%])", nation.getId());
					
					if (club.getClubId() > 0 && club.getNationId() == nation.getId()) {
						MainFrame.getInstance().getLogger().info("Import line " + linecount + ": club found with name and country -> " + club.getName());
						appendImportLog("Import line " + linecount + ": club found with name and country -> " + club.getName() + "\n", Color.BLACK);
					} else {
						MainFrame.getInstance().getLogger().info("Import line " + linecount + ": club not found with name and country -> " + clubfullname);

						int addcountunique = 1;
						String clubnewname = "" + clubfullname;

						// When the plain name is already taken, a number from ClubNameDao is
						// inserted into both parts, so "Tiger Club(TC)" with number 2 becomes
						// "Tiger Club[2](TC[2])".
						if (!ClubValidator.isClubNameFree(clubfullname)) {
							addcountunique = ClubNameDao.findUnusedClubNumber(clubname, clubshortname);
							clubnewname = clubname + "[" + addcountunique + "]" + "(" + clubshortname + "[" + addcountunique + "])";
						} 

						// Records the chosen name so later rows of this run find the same club.
						hmclubs.put(clubkey, clubnewname);

						club = new Club();
						club.setName(clubnewname);
						club.setNationId(nation.getId());

						ClubQueries.insertClubWithoutExtId(club);

						// The club is re-read after insert so the returned object carries its
						// database id. An id of 0 here makes importFile report "no club saved".
						club = ClubQueries.findClubByName(clubnewname);

						MainFrame.getInstance().getLogger().info("Import line " + linecount + ": save new club with name and country -> " + clubnewname + " -> " + nation.getDescription());
						appendImportLog("Import line " + linecount + ": save new club with name and country -> " + clubnewname + " -> " + nation.getDescription() + "\n",	Color.BLACK);
						newclubs.add(clubnewname + " -> " + nation.getDescription());
					}

				}

			}
		}
				
		return club;
	}
	
	
	/**
	 * Returns the athlete for this name within the club, creating it if needed. It returns an
	 * empty Athlete, with registration number 0, when either name or the birthday fails
	 * validation.
	 */
	public Athlete findOrCreateAthlete(String firstname, String lastname, String birthday, String sex, Club club, 
			int linecount, HashMap<String,String> hmathletes, String wkfid, int weight, int size, int kyu, 
			int dan, String nationalid) {
		
		Athlete ath = new Athlete();
		
		
		if (!InputValidator.checkBasicTextReport(lastname, false, 100)
				&& !InputValidator.checkBasicTextReport(firstname, false, 100)
				&& InputValidator.checkDateIsoReport(birthday, false)
				) {
		
			// Lookup key is last name, a space, then first name, for example "Muller Anna".
			String origname = lastname + " " + firstname;
			
			if (!hmathletes.containsKey(origname)) {
				hmathletes.put(origname, origname);
			}
			else {
				origname = hmathletes.get(origname);
			}
			
			
			ath = AthleteDao.findByName(origname);
			
			// A match by name alone is reused only if it belongs to the same club.
			if (ath.getRegistrationNumber() > 0 && ath.getClubNumber() == club.getClubId()) {
				MainFrame.getInstance().getLogger().info("Import line " + linecount + ": athlete found with name and club -> " + origname + " -> " + club.getName());
				appendImportLog("Import line " + linecount + ": athlete found with name and club -> " + origname + " -> " + club.getName() + "\n", Color.BLACK);
			} 
			else {
				if (ath.getRegistrationNumber() == 0 || (ath.getRegistrationNumber() > 0 && ath.getClubNumber() != club.getClubId())) {

					// Second lookup limits the name search to this club.
					ath = AthleteDao.findByNameInClub(origname, club.getClubId());
					
					if (ath.getRegistrationNumber() > 0) {
						MainFrame.getInstance().getLogger().info("Import line " + linecount + ": athlete found with name and club -> " + ath.getName() + " -> " + club.getName());
						appendImportLog("Import line " + linecount + ": athlete found with name and club -> " + ath.getName() + " -> " + club.getName() + "\n", Color.BLACK);
					}
					else {
						// If another athlete already has this name, an extra value from NameDao is
						// appended in brackets so the new record gets a distinct name.
						int namcount = NameValidator.countName(origname);
						String fullname = lastname + " " + firstname;

						if (namcount > 0) {
							fullname =  origname + "[" + NameDao.findUnusedName(origname) + "]";
						}

						// Records the chosen name so a repeat of this person later in the file
						// finds the same record.
						hmathletes.put(origname, fullname);
						
						ath = new Athlete();
						ath.setName(fullname);
						ath.setClubNumber(club.getClubId());
						ath.setBirthDate(birthday);
						ath.setGender(sex);
						ath.setWkfId(wkfid);
						ath.setWeightKg(weight);
						ath.setHeight(size);
						ath.setKyu(kyu);
						ath.setDan(dan);		
						ath.setNationalId(nationalid);

						// Weight, height and national id come from importFile's initial values,
						// since no column sets them.
						AthleteDao.insertAthleteWithoutExtId(ath);

						// Re-read by name so the returned athlete carries its registration number.
						ath = AthleteDao.findByName(fullname);

						MainFrame.getInstance().getLogger().info("Import line " + linecount + ": new athlete saved with name and club -> " + fullname + " -> " + club.getName());
						appendImportLog("Import line " + linecount + ": new athlete saved with name and club -> " + fullname + " -> " + club.getName() + "\n", Color.BLACK);
					}
				}
			}
		}
		
		return ath;
	}
	
	
	/**
	 * Returns the category with this name and makes sure it is linked to the current event. It
	 * returns an empty CategoryInfo, with number 0, when validation fails.
	 */
	public CategoryInfo findOrCreateCategory(String category, int catfrom, int cattoold, String catsex, String catteam, 
			int linecount, ArrayList<String> newcats) {
		
		CategoryInfo cat = new CategoryInfo();
		
		// The name uses the SQL-quoted text check with a 240-character limit. Both age bounds must
		// pass the integer check.
		if (!InputValidator.checkSqlQuotedTextReport(category, false, 240)
				&& InputValidator.checkIntegerReport("" + catfrom, false)
				&& InputValidator.checkIntegerReport("" + cattoold, false)
				) {
			
			
			cat = CategoryDao3.findByName(category);
			
			if (cat.getCategoryNumber() > 0) {
				
				CompetitionSettings catevent = CategoryDao2
						.loadCategoryForEvent(cat.getCategoryNumber(), EventData.getInstance().getNumber());
				
				// A category number of 0 from the event lookup means the category is not yet
				// linked to the current event. The link is added with the category's own age range
				// and 0.0F.
				if (catevent.getCategoryNo() == 0) {
					CategoryDao3.insertEventCategoryLink(cat.getCategoryNumber(), cat.getAgeFrom(), cat.getAgeTo(), 0.0F);
				}
				
				MainFrame.getInstance().getLogger().info("Import line " + linecount + ": category found with name -> " + category);
				appendImportLog("Import line " + linecount + ": category found with name -> " + category + "\n", Color.BLACK);
			}				
			else {
				if (cat.getCategoryNumber() == 0) {
					
					cat = new CategoryInfo(); 
					cat.setCategoryName(category);
					cat.setAgeFrom(catfrom);
					cat.setAgeTo(cattoold);
					cat.setGender(catsex);
					cat.setTeam(catteam);				
					// A new category is inserted and then re-read by name to obtain its number
					// before it is linked to the event.
					CategoryDao3.insertCategory(cat);	
					
					cat = CategoryDao3.findByName(category);
					CategoryDao3.insertEventCategoryLink(cat.getCategoryNumber(), cat.getAgeFrom(), cat.getAgeTo(), 0.0F);
					
					MainFrame.getInstance().getLogger().info("Import line " + linecount + ": new category saved with name -> " + category);
					appendImportLog("Import line " + linecount + ": new category saved with name -> " + category + "\n", Color.BLACK);
					// Collected for the "New Categories" summary printed after the import.
					newcats.add(category);
				}
				
			}
		}
		
		return cat;
	}

	/**
	 * Required by CsvPanelCallback; status text sent through this method is ignored.
	 */
	@Override
	public void setStatus(String ltext) {
	
	}
	
}
