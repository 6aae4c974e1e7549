/*
 * Loads a delimited text file of competition registrations, shows it in a preview table and
 * imports each athlete line into the database as clubs, athletes, categories, individual or team
 * entries, seeds and photos. The frame passes itself as the callback of its CsvTablePanel;
 * showPreview runs processFile in simulate mode on a SwingWorker, which only validates and writes
 * to the error log, then enables the Import button only when errorCount is zero. The Import button
 * asks about a backup first, and runImport then runs processFile again with simulate off, which
 * writes to the database and the import log. Both runs share errorCount, errorLines,
 * cancelRequested and athleteCount, so runImport depends on the error count left by the previous
 * run.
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
import java.util.regex.Pattern;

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

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.backup.BackupScheduler;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.csv.CsvPanelCallback;
import org.belrerio.set.csv.CsvTablePanel;
import org.belrerio.set.csv.renderer.StatusCellRenderer;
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
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.AthleteRank;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.image.ImageUtils2;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.validation.ClubValidator;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.validation.NameValidator;

/**
 * Hands itself to its own CsvTablePanel as the CsvPanelCallback, so calls from the panel land on
 * the overridden methods below.
 */
public class ImportFrame extends JFrame implements CsvPanelCallback {

	private static final long serialVersionUID = 4188015908583164422L;

	/**
	 * Table of the file contents; updateTableColumns appends a "#" column and a status column to
	 * its model after every preview run.
	 */
	private CsvTablePanel previewPanel;

	/**
	 * Single character each line is split on; it is quoted with Pattern.quote before splitting.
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
     * Holds the last value passed to setCellsEditable; buildLayout reads it while it is still
     * false, so both Import and Cancel start disabled.
     */
    private boolean importEnabled = false;

	/**
	 * Counts problems, not lines: one line can add several, one per failed check. processFile
	 * resets it at its start, showPreview's done adds one if the worker threw, and hasErrors reads
	 * it.
	 */
	private int errorCount;

	private JTabbedPane tabbedPane;
	private JTextPane   errorLog;
	private JTextPane	importLog;

	/**
	 * Holds linecount values of lines with at least one problem; every add is guarded by contains,
	 * so each line number appears once.
	 */
	private ArrayList<Integer> errorLines = new ArrayList<Integer>();
	
	/**
	 * Volatile because the Cancel button sets it on the event thread while processFile reads it on
	 * a SwingWorker thread.
	 */
	private volatile boolean cancelRequested = false;
	
	/**
	 * Incremented for every line whose role field is "Athlete"; shown in the status label and
	 * reported as "Lines total" after an import.
	 */
	private int athleteCount = 0;
	
	
	/**
	 * Centres a 1000x700 frame on the screen size from ScreenUtils; for a 1920x1080 screen the
	 * origin is ((1920-1000)/2, (1080-700)/2) = (460, 190).
	 */
	public ImportFrame(String filePath, char delemiter, String title) {

	    Dimension screenSize = ScreenUtils.getScreenSize2();

		setBounds((screenSize.width - 1000) / 2,
				(screenSize.height - 700) / 2, 1000, 700);


		   // The icon path is the value of the translation key "window.logo.small", so the image
		   // file depends on the active translation.
		   Image img = this
                .getToolkit()
                .getImage( Translator.translate( "window.logo.small" ) );

			    // Make sure that the image has loaded before
			    // doing anything with it.
				MediaTracker mt = new MediaTracker( this );
				mt.addImage( img , 0 );
				try
				{
					// Blocks the constructor until the icon is loaded; an interruption is ignored
					// and the icon is set anyway.
					mt.waitForAll();
				}
				catch( InterruptedException e ) {}

				// Set this frame's icon image to be the one that
				// we have just loaded.
				setIconImage( img );
				
		setTitle(title);

		this.delimiter=delemiter;
		this.filePath=filePath;
		
		this.title=title;
		// Must run after filePath, delimiter and title are set, because buildLayout hands those
		// fields to the CsvTablePanel constructor.
		buildLayout();
		
		setVisible(true);
	}

	/**
	 * Builds two read-only log panes, the Import, Backup and Cancel buttons in a south panel, and
	 * three tabs around the preview table.
	 */
	private void buildLayout() {
		
	    statusLabel = new JLabel("");
	    errorLabel = new JLabel("");
	    
	    tabbedPane = new JTabbedPane();
	    
		JScrollPane scrollPane_1 = new JScrollPane();
		errorLog = new JTextPane();
		errorLog.setEditable(false);
		errorLog.setFont(new Font("Dialog", Font.PLAIN, 10));
		scrollPane_1.setViewportView(errorLog);

	    JScrollPane scrollPane_2 = new JScrollPane();
	    importLog = new JTextPane();
	    importLog.setEditable(false);
	    importLog.setFont(new Font("Dialog", Font.PLAIN, 10));
		scrollPane_2.setViewportView(importLog);

		
		importButton    =  new JButton( "Import Data" );
		importButton.setIcon(new ImageIcon("images/database_import.gif"));
        // QuestionDialog.chooseOption returns the index of the chosen option: 0 clicks the Backup
        // button and stops there, so the user must press Import again; 1 runs the import; any
        // other value does nothing.
        importButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            	
            	int response = QuestionDialog.chooseOption("Its recommended to backup the database before the import.\nDo you want to backup the database now?", 
            			null, new String[]{"Backup Database now", "Continue with Import"});
 
            	if (response==0) {
            		backupButton.doClick();
            	}
            	
            	if (response==1) {
            	    runImport();
            	}
            }
        });        
        importButton.setEnabled(importEnabled);
		
		backupButton    =  new JButton( "Backup Database" );
		backupButton.setIcon(new ImageIcon("images/upload.gif"));
		backupButton.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            	BackupScheduler.startBackups();
            }
        });
        
        cancelButton    =  new JButton( Translator.translate( "logon.button.cancel" ) );
        cancelButton.setIcon(new ImageIcon("images/cancel.png"));
        cancelButton.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            	// Only raises the flag; processFile checks it before each line, so the effect
            	// comes at the next line boundary.
            	cancelRequested = true;
            }
        });
        // Cancel stays disabled until runImport enables it for the duration of a real import.
        cancelButton.setEnabled(importEnabled);        
		
		// Components are added left to right: status text, Import, Backup, Cancel, error count.
		JPanel psouth = new JPanel();
		 
		psouth.add(statusLabel);
		psouth.add(importButton);
		psouth.add(backupButton);
		psouth.add(cancelButton);
		psouth.add(errorLabel);
		
		setLayout(new BorderLayout());
		
		String[] headers = {Translator.translate( "registration.regind.club" ),
				Translator.translate( "registration.regind.club" ) + " "+  Translator.translate( "maindata.nation.short.simple" ),
				Translator.translate( "general.nation" ) + " " + Translator.translate( "wkf.currencypanel.code" ),
				Translator.translate( "registration.regind.firstname" ),
				Translator.translate( "registration.regind.lastname" ),
				Translator.translate( "registration.reging.sex" ),
   				Translator.translate( "registration.regind.birthday" ),
				Translator.translate( "main.menu.cat" ),
				Translator.translate( "registration.reging.sex" ) + " " + Translator.translate( "main.menu.cat" ),
				Translator.translate( "main.menu.draw.team" ),
				Translator.translate( "main.menu.draw.team" ) + " " + Translator.translate( "general.name" ),
				Translator.translate( "maindata.age.from2" ) + " " + Translator.translate( "main.menu.cat" ),
				Translator.translate( "maindata.age.to2" ) + " " + Translator.translate( "main.menu.cat" ),
				Translator.translate( "international.id" ),
				Translator.translate( "national.id" ),
				Translator.translate( "registration.regind.weight" ),
				Translator.translate( "registration.reging.size" ),
				"Color belt grade",
				"Black belt grade"
		};
		
        // The last constructor argument is passed as null; the panel receives this frame as its
        // callback.
        previewPanel = new CsvTablePanel(filePath, 
        		                         delimiter, 
        		                         title, 
        		                         this,
        		                         null
        );
        
        // Tab order matters: Preview is index 0, Error Log 1 and Import Log 2, and runImport
        // selects the last index to show the import log.
        TabUtils.addTab(tabbedPane, "Preview", new ImageIcon("images/table.gif"), previewPanel);
        TabUtils.addTab(tabbedPane, "Error Log", new ImageIcon("images/cancel.png"), scrollPane_1);
        TabUtils.addTab(tabbedPane, "Import Log", new ImageIcon("images/changelog.gif"), scrollPane_2);
     
		add(tabbedPane, BorderLayout.CENTER); 
		add(psouth, BorderLayout.SOUTH);
   }
		
	
	/**
	 * Sets the status label from the preview model's row count and athleteCount; for 120 rows and
	 * 118 athletes it reads "<translated found text>: 120 - Athletes: 118". The work runs inside
	 * doInBackground and done does nothing.
	 */
	@Override
	public void loadPreview() {

 	    
		new SwingWorker<String, Void>() {
            protected String updateStatusText() {

                statusLabel.setText( Translator.translate( "query.found.data.count" )+ ": " +previewPanel.getModel().getRowCount() + " - Athletes: " + athleteCount );

                return "";
            }
            
			@Override
			protected void done() {
	
		    }
			@Override
			protected String doInBackground() throws Exception {
				return updateStatusText();
			}
		}.execute();
	
	}
	
	
	/**
	 * Despite its name, toggles the buttons rather than table cells: true enables Import, false
	 * disables it, and Cancel is disabled in both branches.
	 */
	@Override
	public void setCellsEditable(boolean enableprocess) {

		importEnabled =enableprocess;
		if (enableprocess) {
			importButton.setEnabled( true );
			cancelButton.setEnabled( false );	
		} else {
			importButton.setEnabled( false );
			cancelButton.setEnabled( false );	
		}
		
	}

	
	/**
	 * Clears the error log, shows a wait cursor and runs a validation-only pass of processFile on
	 * a SwingWorker; done then publishes the results on the event thread.
	 */
	@Override
	public void showPreview() {
		
		errorLog.setText( "" );
		
  	     setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
		 new SwingWorker<String, Void>() {
             protected String runProcessFile() {

              	// Simulate mode writes nothing to the database; it only fills the error log,
              	// errorCount and errorLines.
              	processFile(filePath,"UTF-8",true);
      					 
                return "";
            }

			@Override
			protected void done() {
	
						
				try {
					get();
				} catch (Exception e) {
					e.printStackTrace();
					errorCount++;
				}
				errorLabel.setText( "Errors: " + errorCount );				
				
		        loadPreview();
  			     
		        // Import is enabled only when the pass found zero problems.
		        if (hasErrors()) {	
		        	setCellsEditable(false);
		        } else {
		        	setCellsEditable(true);
		        }
			     
		        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));            
				
                // Runs after every preview pass, so repeated previews keep adding column pairs as
                // the existing comment below notes.
                updateTableColumns();
  			     
		    }
           @Override
			protected String doInBackground() throws Exception {
				return runProcessFile();
			}
		 }.execute();
		
		
	}
	
	
	
	/**
	 * Does nothing unless the last processFile run left errorCount at zero. It switches to the
	 * Import Log tab, enables Cancel and runs processFile with simulate off on a SwingWorker.
	 */
	public void runImport() {
		
		if (!hasErrors()) {
			
			importLog.setText( "" );
			
  	        setCursor(new Cursor(Cursor.WAIT_CURSOR));
         
			// getTabCount() - 1 is index 2, the Import Log tab, given the order in which
			// buildLayout adds the tabs.
			tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);	
			
			cancelButton.setEnabled( true );	
			
			new SwingWorker<String, Void>() {
	            protected String processImport() {
	            	
	            	// Re-reads the file from disk and resets errorCount, so problems found only
	            	// during the import, such as an unknown country, leave hasErrors true
	            	// afterwards.
	            	processFile(filePath,"UTF-8",false);
	                
	                return "";
	            }

				@Override
				protected void done() {      
															
				     // Disables Import after the run; only the next showPreview, via
				     // setCellsEditable(true), can enable it again.
				     setCellsEditable(false);	
				     
			         setCursor(new Cursor(Cursor.DEFAULT_CURSOR));  
				}
	           @Override
				protected String doInBackground() throws Exception {
					return processImport();
				}
			 }.execute();
			 
		} 
		
			
	}

	
	
	/**
	 * True when errorCount is above zero, which reflects the most recent processFile run plus any
	 * worker failure counted by showPreview.
	 */
	@Override
	public boolean hasErrors() {
		
		if (errorCount>0) {
			return true;
		} 
		  
		return false;
	}
	
	
	/**
	 * The column work is done in done(), which runs on the event thread, while doInBackground
	 * returns an empty string at once.
	 */
	private void updateTableColumns() {
		
		
	       // The row-number and status columns are added on the event thread when the worker is
	       // done. Each call adds two more columns.
	       new SwingWorker<String, Void>() {
	            protected String addColumnsToTable() {
	            	

	            	// Row numbers are 1-based text: a model with 3 rows gets "1", "2" and "3".
	            	ArrayList<String> colData2 = new ArrayList<String>(previewPanel.getModel().getRowCount());	            	
	                for (int i = 0; i < previewPanel.getModel().getRowCount(); i++) {
	                	colData2.add("" + (i+1) );
		            }
	            	

	                previewPanel.getModel().addColumn( "#", colData2.toArray() );
	                
	                // Firing a structure change makes the JTable rebuild its columns so the added
	                // column is shown.
	                previewPanel.getModel().fireTableStructureChanged();
	                previewPanel.getModel().fireTableDataChanged();


	                
					ArrayList<String> colData = new ArrayList<String>(previewPanel.getModel().getRowCount());
	                for (int i = 0; i < previewPanel.getModel().getRowCount(); i++) {
	                  // Row i is marked as an error when errorLines holds i+1; errorLines stores
	                  // processFile's linecount, which skips the header and blank lines.
	                  if (errorLines.contains( i+1 )) {
	                	  colData.add( Translator.translate( "general.error" ));
	                  } else {
	                	  colData.add( Translator.translate( "general.ok" ));
	                  }
	                }
	                
	                previewPanel.getModel().addColumn( "", colData.toArray() );
	                previewPanel.getModel().fireTableStructureChanged();
	                previewPanel.getModel().fireTableDataChanged();	                
	        		
	        		// The status renderer goes on the last view column, which after the rebuild is
	        		// the status column just appended.
	        		previewPanel.getTable().getColumnModel().getColumn( previewPanel.getTable().getColumnCount()-1 ).setCellRenderer( new StatusCellRenderer() ); 

	                
	                return "";
	            }

				@Override
				protected void done() {
					addColumnsToTable();
				}
	           @Override
				protected String doInBackground() throws Exception {
					return "";
				}
			 }.execute();	

	}

	
	/**
	 * Appends text at the end of the error log in 11-point type and moves the caret to the end so
	 * the pane scrolls to the newest line.
	 */
	public void appendErrorLog(String str, Color color ) {
		StyledDocument doc = (StyledDocument)errorLog.getDocument();
		
		
		Style style = doc.addStyle( "SportsIDServerLog", null );
		StyleConstants.setFontSize(style, 11);

		// Reference comparison against the black constants of java.awt.Color; for black the style
		// gets no foreground, so the pane's default text color is used.
		if (color!=Color.BLACK && color!=Color.black) {
		   StyleConstants.setForeground( style,color );
		}
		try {
			doc.insertString( doc.getLength(), str, style );
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		errorLog.setCaretPosition( errorLog.getDocument().getLength() );
	}

	
	/**
	 * Inserts a single space whose style carries a JLabel holding the icon, so the icon appears
	 * inline before the text appended next.
	 */
	public void appendErrorIcon(Icon icon) {

		StyledDocument doc = (StyledDocument)errorLog.getDocument();
		
		Style style = doc.addStyle( "ErrorIcon", null );
		JLabel comp = new JLabel(icon);
		
        StyleConstants.setComponent(style, comp);
            
        
        try {
			doc.insertString( doc.getLength(), " ", style );
		} catch (BadLocationException e1) {
			e1.printStackTrace();
		}
	    errorLog.setCaretPosition( errorLog.getDocument().getLength() );
	}

	/**
	 * Same as appendErrorLog but for the import log, and also copies error messages to the error
	 * log.
	 */
	public void appendImportLog(String str, Color color ) {
		StyledDocument doc = (StyledDocument)importLog.getDocument();
		
		
		Style style = doc.addStyle( "SportsIDServerLog", null );
		StyleConstants.setFontSize(style, 11);

		if (color!=Color.BLACK && color!=Color.black) {
		   StyleConstants.setForeground( style,color );
		}
		try {
			doc.insertString( doc.getLength(), str, style );
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		importLog.setCaretPosition( importLog.getDocument().getLength() );
		
		// error lines are mirrored into the error log
		if (str.indexOf(" ERROR ")>-1) {
			appendErrorIcon(ImportMessages.errorIcon);
		    appendErrorLog(str,color);
		}
		
	}

	
	/**
	 * Same as appendErrorIcon but for the import log; icons are not copied to the error log, so
	 * appendImportLog adds its own icon there.
	 */
	public void appendImportIcon(Icon icon) {

		StyledDocument doc = (StyledDocument)importLog.getDocument();
		
		Style style = doc.addStyle( "ErrorIcon", null );
		JLabel comp = new JLabel(icon);
		
        StyleConstants.setComponent(style, comp);
            
        
        try {
			doc.insertString( doc.getLength(), " ", style );
		} catch (BadLocationException e1) {
			e1.printStackTrace();
		}
	    importLog.setCaretPosition( importLog.getDocument().getLength() );
	}

	

	
	
	
		/**
		 * Reads the file at the filePath field line by line. Each data line is cleaned, split and
		 * mapped field by field into local values; with simulate on, checks are logged to the
		 * error log, and with it off the line is written through the country, club, athlete,
		 * category and entry steps. After the loop it writes a summary, and in a real run it
		 * offers to store the collected seeds.
		 */
		public void processFile(String filename,String encoding,boolean simulate) {
		
		// Map a club key or athlete name to the name actually used in this run, so later lines
		// with the same data reuse a renamed or newly created record.
		HashMap<String,String> hmclubs = new HashMap<String,String>();
		HashMap<String,String> hmathletes = new HashMap<String,String>();
		
		String line = null;
		// counter counts every physical line read, while linecount counts only data lines: for
		// header, data, blank, data the two data lines get linecount 1 and 2.
		int linecount    = 0;
		int successcount = 0;
		errorCount = 0;
		errorLines.clear();
		cancelRequested = false;

		TextFileReader file = new TextFileReader(filePath, true);
		
		// Names of clubs and categories created in this run, listed in the summary.
		ArrayList<String> newclubs= new ArrayList<String>();
		ArrayList<String> newcats = new ArrayList<String>();

		int counter=0;
		// Collects category, athlete and rank for lines with a ranking above zero; they are sorted
		// and written only after all lines are done.
		Vector<AthleteRank> seeding = new Vector<AthleteRank>();
		
		while ((line = file.readLine()) != null) {
			
			counter++; 
			
			// skip the header line
			if (counter==1) {
				continue;
			}
			
			// The cancel flag is only checked between lines, so the current line always finishes.
			// The flag is cleared at the start of each run.
			if (cancelRequested) {
			    appendImportIcon(ImportMessages.errorIcon);
			    appendImportLog("Cancel import at line " + linecount + "\n",Color.RED);
			    break;
			}			
			
			// Double quotes are removed, single quotes become backticks and parentheses become
			// hyphens, so the only parentheses in club full names and team names are the ones this
			// method adds.
			line = line.replaceAll("\"", "");  

			line = line.replaceAll("'", "`"); 
			line = line.replace("'", "`"); 

			line = line.replace("(", "-"); 
			line = line.replace(")", "-"); 
			 
			// A line that is empty after trimming, or becomes empty once commas are turned into
			// spaces, is skipped without counting; the second test removes commas whatever the
			// delimiter is.
			if (line.trim().equals("") || line.replace( ',', ' ' ).trim().equals("")) {
			    
				continue;
			}			
			
			// Counted only after the skips above, so every message and errorLines entry uses this
			// data-line number.
			linecount++;

		    String clubname = "";
			String clubshortname = "";
			String clubfullname = "";
			String countryshortname = "";
			String firstname = "";
			String lastname = "";
			String sex = "";
			String birthday ="";
			String category = "";
			String categoryshort = "";
			String catsex = "";
			String catteam = "";
			String catteamname="";
			// catfrom and cattoold are not changed below, so every new category gets the range 1
			// to 100; weight, size and nationalid also keep these defaults.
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
			
			
			// The delimiter is quoted, so a character like '|' or '.' splits as a literal.
			// Trailing empty fields are dropped, so a short line
			// gives a shorter array.
			String[] st = line.split(Pattern.quote(""+ delimiter));
			int count=0;
			
			boolean processline=true;
			
			// Field 17 holds the role; when the line has fewer than 18 fields, indexing throws,
			// the trace is printed and the default "Athlete" stands.
			String role="Athlete";
			
		    try { role=st[17];} catch (Exception e1) {e1.printStackTrace();}
			
			// Lines with any other role skip all field handling and writes and count neither as an
			// error nor as a success.
			if (!role.trim().equals( "Athlete")) {
				processline=false;
			} else {
				athleteCount++;
			}
			
			
			// Field map by index: 0 international id, 2 club short name and country code, 3 club
			// name, 4 first name, 5 last name, 6 birthday, 7 grade, 10 category built with 11 to
			// 16 and 20, 12 sex, 18 ranking, 25 photo path.
			while (processline && count < st.length ) {
					
				String token = st[count];
  
				if (!processline) {
					break;
				}
				
				// Caps the loop so that fields after index 50 are never read.
				if (count > 50) {
					break;
				}
				
				// This check runs once per field, so a 5-field line in simulate mode adds 5 to
				// errorCount but only one errorLines entry; in a real import short lines go
				// through the normal handling.
				if (simulate && st.length < 10) {
	     		    appendErrorIcon(ImportMessages.errorIcon);
	     		    appendErrorLog("Error on line " + linecount + ": invalid number of fields!\n",Color.RED);
	     		    errorCount++;
		            if (!errorLines.contains( linecount )) {
					   errorLines.add( linecount );
		            }
	     		   count++;
	     		   continue;
				}

				// Field 3 is the club name; when it is blank the raw, untrimmed field 1 is used
				// instead. A true result from the validator is treated as invalid, here for more
				// than 230 characters or bad characters.
				if (count==3) { 
					 clubname = token.trim();
					 
					 try {
						if (clubname.trim().equals( "" )) {
					    	clubname=st[1];
						}
					 } catch (Exception e) {}
					 
			         if (simulate && InputValidator.checkQuotedTextReport(clubname, false , 230) ) {
			     	     appendErrorIcon(ImportMessages.errorIcon);
			     		 appendErrorLog("Error on line " + linecount + ": " + Translator.translate( "registration.regind.club" ) + " is not valid, too long or includes invalid characters!-\u003e" + clubname + "\n",Color.RED);
			     	     errorCount++;
					     if (!errorLines.contains( linecount )) {
							   errorLines.add( linecount );
					     }
			         }					
					
				}

				// Field 2 is read twice, first as the club short name, which must pass the
				// 25-character check, then as the country code below.
				if (count==2) { 
					
					 clubshortname = token.trim();
					 
			         if (simulate && InputValidator.checkQuotedTextReport(clubshortname, false , 25) ) {
			     	     appendErrorIcon(ImportMessages.errorIcon);
			     	     appendErrorLog("Error on line " + linecount + ": " + Translator.translate( "registration.regind.club" ) + " "+  Translator.translate( "maindata.nation.short.simple" ) + " is not valid, too long or includes invalid characters!-\u003e" + clubshortname + "\n",Color.RED);
			     	     errorCount++;
					     if (!errorLines.contains( linecount )) {
							   errorLines.add( linecount );
					     }
			         }
				}
				
				if (count==2) {
					countryshortname = token.trim();
				
			         // Only codes shorter than 3 characters are rejected here; whether the country
			         // exists is checked only in a real import through findCountry.
			         if (simulate && countryshortname.length()< 3 ) {
			     	     appendErrorIcon(ImportMessages.errorIcon);
			     	     appendErrorLog("Error on line " + linecount + ": " + Translator.translate( "general.nation" ) + " " + Translator.translate( "wkf.currencypanel.code" ) + " is not valid!-\u003e" + countryshortname + "\n",Color.RED);
			     	     errorCount++;
					     if (!errorLines.contains( linecount )) {
							   errorLines.add( linecount );
					     }
			         }
				}
				
				// Dots are removed, then the name goes through NameCleaner.spacesToUnderscores and
				// CompetitorFactory.capitalizeWords before the 100-character check.
				if (count==4) {
					
					firstname = token.trim();
					firstname = firstname.replace( ".", "" );
				    firstname=NameCleaner.spacesToUnderscores( firstname );
				    firstname=CompetitorFactory.capitalizeWords(firstname); 
					
			         if (simulate && InputValidator.checkBasicTextReport(firstname, false , 100) ) {
			     	     appendErrorIcon(ImportMessages.errorIcon);
			     	     appendErrorLog("Error on line " + linecount + ": " + Translator.translate( "registration.regind.firstname" ) + " is not valid, too long or includes invalid characters!-\u003e" + firstname + "\n",Color.RED);
			     	     errorCount++;
					     if (!errorLines.contains( linecount )) {
							   errorLines.add( linecount );
					     }
			         }
				}
				
				// The last name gets the same dot removal and NameCleaner step as the first name,
				// but no capitalize step.
				if (count==5) {
					
					lastname = token.trim();
					lastname = lastname.replace( ".", "" );
					lastname.toUpperCase();
				    lastname=NameCleaner.spacesToUnderscores( lastname );	
				    
				    
			         if (simulate && InputValidator.checkBasicTextReport(lastname, false , 100) ) {
			     	     appendErrorIcon(ImportMessages.errorIcon);
			     	     appendErrorLog("Error on line " + linecount + ": " + Translator.translate( "registration.regind.lastname" ) + " is not valid, too long or includes invalid characters!-\u003e" + lastname + "\n",Color.RED);
			     	     errorCount++;
					     if (!errorLines.contains( linecount )) {
							   errorLines.add( linecount );
					     }
			         }				    
				    
				}
				
				// Only the exact, case-sensitive texts "Male" and "Female" map to "m" and "f";
				// anything else becomes empty and is reported in simulate mode when checkSexCode
				// rejects it.
				if (count==12) {
					
				    sex = token.trim();
				    
				    if (sex.equals( "Male" )) {
				    	sex="m";
				    } else if (sex.equals( "Female" )) {
					    	sex="f";
				    } else {
				    	sex="";
				   }
				    
			        if (simulate && !InputValidator.checkSexCode(sex)) {
			     	     appendErrorIcon(ImportMessages.errorIcon);
			     	     appendErrorLog("Error on line " + linecount + ": " + Translator.translate( "registration.reging.sex" ) + " is not valid!-\u003e" + sex + "\n",Color.RED);
			     	     errorCount++;
					     if (!errorLines.contains( linecount )) {
							   errorLines.add( linecount );
					     }
			        }
					
				}
				

				
				// A date containing "/" is read as dd/MM/yyyy and rewritten as ISO, so
				// "05/03/2001" becomes "2001-03-05"; any other form is kept and must pass
				// checkDateIsoReport.
				if (count==6) {
					birthday = token.trim();

					if (birthday.indexOf( "/" )>-1) {
						birthday=DateUtils.reformatDate( "dd/MM/yyyy", "yyyy-MM-dd", birthday );
					}
					
			        if (simulate && !InputValidator.checkDateIsoReport(birthday, false)) {
			     	     appendErrorIcon(ImportMessages.errorIcon);
			     		 appendErrorLog("Error on line " + linecount + ": " + Translator.translate( "registration.regind.birthday" ) + " is not valid!-\u003e" + birthday + "\n",Color.RED);
			     	     errorCount++;
					     if (!errorLines.contains( linecount )) {
							   errorLines.add( linecount );
					     }
			        }
					
				}
				
				
				// The category name is built from later fields read straight from st: "Kyorugi",
				// "Senior", "-58kg" in fields 10, 11, 13 give "Kyorugi | Senior | -58kg". If field
				// 10 contains PARA in any case, fields 15 and 14 replace field 13; a missing field
				// leaves only field 10.
				if (count==10) {
					
				    try {
				        if (token.toUpperCase().indexOf( "PARA" )>-1) {
							category = token.trim() + " | " +
				                       st[11].trim() + " | " +
				                       st[15].trim() + " " + st[14].trim();  
				        } else {
							category = token.trim() + " | " +
			                           st[11].trim() + " | " +
			                           st[13].trim();
				        }
				        
				    } catch (Exception e) {
				    	category =  token.trim();
				    }
					
					// A row with fewer than 17 fields leaves the short name empty here.
					try {
					categoryshort = st[15].trim() + " | " + st[14].trim() + " | " + st[16].trim();
					} catch (Exception e) {}
					
					
					// The category sex uses the same exact "Male"/"Female" test on field 12 as the
					// athlete sex; other values keep the empty default.
					try {
					if (st[12].trim().equals( "Male" )) {
						catsex="m";
					}
					
					if (st[12].trim().equals( "Female" )) {
						catsex="f";
					}	
					} catch (Exception e) {}
					
					catteam = "";
					catteamname = "";
					
					 // A non-empty field 20 makes this a team category; the team name is the
					 // country code plus that field, so "GER" and "1" give "GER-1". Field 2 is
					 // handled before field 10, so the code is already set.
					 try {
					 if (!st[20].trim().equals( "" )) {
							catteam = "t";
							
							catteamname=countryshortname + "-" + st[20].trim(); 
					 }
					 } catch (Exception e) {}
					
					
				    try {
				    // POOMSAE or FREESTYLE in field 10 overrides the name built above: field 11
				    // text is removed from field 13, so "Poomsae", "Senior", "Senior Individual"
				    // give "Poomsae | Senior |  Individual", and the short name uses field 13 in
				    // place of field 14.
				    if (token.toUpperCase().indexOf( "POOMSAE" )>-1 || token.toUpperCase().indexOf( "FREESTYLE" )>-1) {
						category = token.trim() + " | " +
			                       st[11].trim() + " | " +
			                       st[13].trim().replace( st[11].trim() ,""); 
						
						categoryshort = st[15].trim() + " | " + st[13].trim() + " | " + st[16].trim();	
				    } 
				    } catch (Exception e) {}
					
					
			        // In simulate mode the finished category name must pass the SQL-quoted text
			        // check with a limit of 240 characters.
			        if (simulate && InputValidator.checkSqlQuotedTextReport(category, false, 240) ) {
			     	      appendErrorIcon(ImportMessages.errorIcon);
			     	      appendErrorLog("Error on line " + linecount + ": " + Translator.translate( "main.menu.cat" ) + " is not valid!-\u003e" + category + "\n",Color.RED);
			     	      errorCount++;
					      if (!errorLines.contains( linecount )) {
							   errorLines.add( linecount );
					      }
			        }					
					
				}

				
				// Field 0 is the international id, checked silently against a 30-character limit.
				if (count==0) {
					
					wkfid = token.trim();

			        if (simulate && InputValidator.checkQuotedTextSilentReport(wkfid, false, 30) ) {
			     	      appendErrorIcon(ImportMessages.errorIcon);
			     	      appendErrorLog("Error on line " + linecount + ": " + Translator.translate( "international.id" ) + " is not valid!-\u003e" + wkfid + "\n",Color.RED);
			     	      errorCount++;
					      if (!errorLines.contains( linecount )) {
							   errorLines.add( linecount );
					      }
			        }
					
				}
				
				try {
				    // Only the first character of the grade is parsed: "2 Dan" gives dan 2 and "1
				    // Poom" gives kyu 1; a first character that is not a digit throws
				    // NumberFormatException, which is swallowed and leaves the value at 0.
				    if (count==7 && !token.trim().equals( "" )) {
						
				    	if (token.trim().indexOf( "Poom" )>-1) {
						  kyu = Integer.parseInt( token.trim().substring( 0, 1 ) );
				    	}
				    	
				    	if (token.trim().indexOf( "Dan" )>-1) {
						  dan = Integer.parseInt( token.trim().substring( 0, 1 ) );
				    	}
				    	
				    }
				} catch (NumberFormatException e) {}

				
				
				try {
				    // Any decimal part after a dot at index above zero is cut, so "3.0" gives 3;
				    // ".5" keeps its dot, fails to parse and, like any non-number, gives 0.
				    if (count==18 && !token.trim().equals( "" )) {
						
						String rank=token.trim();
						
						if (rank.indexOf( "." )>0) {
							rank=rank.substring( 0, rank.indexOf( "." ) );
						}
						
						ranking = Integer.parseInt( rank );
				    }
				} catch (NumberFormatException e) {

					ranking = 0;
				}				
				

				if (count==25) {
					photopath=token.trim();
				}				
				
				
				count++;
			}
		
			// Simulate mode does nothing after the field loop; the writes below run only in a real
			// import.
			if (processline) {
				
				// Codes that checkSexCode rejects are stored as empty values rather than stopping
				// the line.
				if (!InputValidator.checkSexCode( sex )) {
					sex="";
				}
				
				if (!InputValidator.checkSexCode( catsex )) {
					catsex="";
				}
				
				if (!simulate) {
					
					// Each step below returns a record whose id 0 marks failure; the line is then
					// logged, counted as an error and skipped with continue, so later steps never
					// see a missing country, club, athlete or category.
					Country nation = findCountry( countryshortname );
					
					if (nation.getId()==0) {
						
	  					MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": ERROR -> no country found -> " + clubname + ", " + countryshortname + ", " + firstname + ", " + lastname + ", " + sex + ", " + birthday + ", " + category );
					    appendImportIcon(ImportMessages.errorIcon);
					    appendImportLog("Import line " + linecount + ": ERROR -> no country found " + countryshortname + "!\n",Color.RED);
	     		        errorCount++;
					    if (!errorLines.contains( linecount )) {
						   errorLines.add( linecount );
					    }		
					    
					    continue;
					}
					
					// Builds the "name(short)" form used to find and name clubs, such as "Tiger
					// Club(TGC)".
					clubfullname = clubname + "(" + clubshortname + ")";
					Club club = findOrCreateClub(clubname,
							     clubshortname,
				                 clubfullname,
				                 nation,
							     linecount,
						         hmclubs,
							     newclubs);

					
					if (club.getId()==0) {
  					   MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": ERROR -> no club saved -> " + clubname + ", " + countryshortname + ", " + firstname + ", " + lastname + ", " + sex + ", " + birthday + ", " + category ); 
					   appendImportIcon(ImportMessages.errorIcon);
					   appendImportLog("Import line " + linecount + ": ERROR -> no club saved -> " + clubname + "!\n",Color.RED);
					   errorCount++;
					   if (!errorLines.contains( linecount )) {
						  errorLines.add( linecount );
					   }		
			        			
					   continue;
					}
					
					Athlete ath = findOrCreateAthlete(firstname,
							                          lastname,
							                          birthday,
							                          sex,
							                          club,
							                          linecount,
							                          hmathletes,
							                          wkfid,
							                          weight,
							                          size,
							                          kyu,
							                          dan,
							                          nationalid);

					if (ath.getId()==0) {
						MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": ERROR -> no athlete saved -> " + clubname + ", " + countryshortname + ", " + firstname + ", " + lastname + ", " + sex + ", " + birthday + ", " + category ); 
						appendImportIcon(ImportMessages.errorIcon);
						appendImportLog("Import line " + linecount + ": ERROR -> no athlete saved -> " + firstname + " " + lastname + "!\n",Color.RED);
	     		        errorCount++;
					    if (!errorLines.contains( linecount )) {
						   errorLines.add( linecount );
					    }		
					    
					    continue;
					}
					
					CategoryInfo cat = findOrCreateCategory(category, 
														    categoryshort,
														    catfrom, 
														    cattoold, 
														    catsex, 
														    catteam, 
														    linecount, 
														    newcats);
					
					if (cat.getId()==0) {
					   MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": ERROR -> no category saved -> " + clubname + ", " + countryshortname + ", " + firstname + ", " + lastname + ", " + sex + ", " + birthday + ", " + category ); 
					   appendImportIcon(ImportMessages.errorIcon);
					   appendImportLog("Import line " + linecount + ": ERROR -> no category saved -> " + category + "\n",Color.RED);
	     		       errorCount++;
					   if (!errorLines.contains( linecount )) {
						  errorLines.add( linecount );
					   }		
					    
					   continue;
					}
					
					if (!catteam.equals( "t" )) {

						// An athlete already entered in the category counts as an error, yet the
						// ranking is still queued or the misc info cleared, and the photo step
						// below still runs.
						if (RegistrationQueries.isRegistered(ath, cat) ) {
						   MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": ERROR -> individual entry already saved -> " + clubname + ", " + countryshortname + ", " + firstname + ", " + lastname + ", " + sex + ", " + birthday + ", " + category );
						   appendImportIcon(ImportMessages.errorIcon);
						   appendImportLog("Import line " + linecount + ": ERROR -> individual entry already saved -> " + clubname + ", " + countryshortname + ", " + firstname + ", " + lastname + ", " + sex + ", " + birthday + ", " + category + "\n",Color.RED);
						   errorCount++;
						   if (!errorLines.contains( linecount )) {
							  errorLines.add( linecount );
						   }
						
						   if (ranking>0) {
                               AthleteRank so = new AthleteRank();
                               so.setCatId( cat.getId() );
                               so.setAthId( ath.getId() );
                               so.setRank( ranking );
                               seeding.add( so );
						   } else {
							   // Without a ranking the athlete's misc info is cleared; the seeding
							   // step later writes the rank into the same field.
							   AthleteDao.updateMiscInfo( "" + ath.getId(), "" );
						   }
							
			        	} else {
			        		
			        		RegistrationQueries.insertIndividualEntry(cat, ath);
			        		successcount++;
	      					MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": individual entry saved -> " + ath.getName() + " -> " + cat.getName() );
							appendImportIcon(ImportMessages.okIcon); 
		     		        appendImportLog("Import line " + linecount + ": individual entry saved -> " + ath.getName() + " -> " + cat.getName() + "\n",Color.BLACK); 
			        		
							if (ranking>0) {
                               AthleteRank so = new AthleteRank();
                               so.setCatId( cat.getId() );
                               so.setAthId( ath.getId() );
                               so.setRank( ranking );
                               seeding.add( so );
						    } else {
							   AthleteDao.updateMiscInfo( "" + ath.getId(), "" );
						    }		        		
			        	}
						
			        } else {
			    
					   // A new team is named after the team key and the first member's last name,
					   // such as "GER-1(MUELLER)"; its length is checked on the key plus the last
					   // name without the parentheses against AppConstants.getTeamNameMaxLength.
					   if (!RegistrationQueries.isTeamNameRegistered(catteamname, cat, club.getId() )) {
						    
						   String catteamnamecomplete=catteamname + "("+Athlete.extractLastName(ath.getName())+")"; 
						   
						   if (InputValidator.checkQuotedTextReport(catteamname + Athlete.extractLastName(ath.getName()), false, AppConstants.getTeamNameMaxLength())) {
							   MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": ERROR -> team entry already saved (name of team too long) -> " + catteamnamecomplete + " -> " + cat.getName() );
							   appendImportIcon(ImportMessages.errorIcon);
							   appendImportLog("Import line " + linecount + ": ERROR -> team entry already saved (name of team too long) -> " + catteamnamecomplete + " -> " + cat.getName() + "\n",Color.RED);
							   errorCount++;
							   if (!errorLines.contains( linecount )) {
								   errorLines.add( linecount );
							   }
						   } else {
		    		       // After the team entry is inserted, its id is looked up by the complete
		    		       // name within the current event and category so the athlete can be
		    		       // added as a member.
		    		       RegistrationQueries.insertTeamEntry(cat, club, catteamnamecomplete);
		    		       int teamid = TeamQueries.findTeamIdByName(catteamnamecomplete,  
		    		    		   EventData.getInstance().getNumber(),
		    		    		   cat.getId());

		    		       TeamQueries.insertTeam(teamid, ath.getId());

   					       successcount++;
	  					   MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": team entry saved -> " + catteamnamecomplete + " -> " + cat.getName() );
	  				       appendImportIcon(ImportMessages.okIcon); 
	  		     		   appendImportLog("Import line " + linecount + ": team individual entry saved -> " + catteamnamecomplete + " -> " + cat.getName() + "\n",Color.BLACK);
						   }
					   } else {
						  
					       // For an existing team of this club the athlete is added if not yet a
					       // member, and the names between the parentheses are extended:
					       // "GER-1(MUELLER)" plus SCHMIDT passes "MUELLER, SCHMIDT" to
					       // renameTeam.
					       int teamidsaved = TeamQueries.findTeamIdByClubAndName(catteamname, EventData.getInstance().getNumber(), cat.getId(), club.getId());
					       
					       String teamname = TeamQueries.getTeamName(teamidsaved,EventData.getInstance().getNumber(), cat.getId() );
 					       ArrayList<Integer> teammembers = TeamQueries.getTeamNnrs(teamidsaved);
 					       
 					       if (!teammembers.contains(ath.getId())) {
						   
 					       	   String names = teamname.substring(teamname.indexOf( "(" ) + 1,teamname.indexOf( ")" ));
	  					       names = names + ", "  + Athlete.extractLastName(ath.getName());
					       
	  					       TeamQueries.renameTeam(names, ""+EventData.getInstance().getNumber(), ""+cat.getId() , catteamname , teamname, ""+club.getId());
 					       
 					       
  		    		       TeamQueries.insertTeam(teamidsaved, ath.getId());
	  					 
	  					   
   					       successcount++;
   					       MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": team entry saved (add to existing team) -> " + teamname + " -> " + cat.getName() );							 
						   appendImportIcon(ImportMessages.okIcon); 
						   appendImportLog("Import line " + linecount + ": team individual entry saved (add to existing team) -> " + teamname + " -> " + cat.getName() + "\n",Color.BLACK);
 					       } else {
	  					       MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": ERROR -> athlete already in team -> " + teamname + " -> " + cat.getName() );
	  		    		       appendImportIcon(ImportMessages.errorIcon);
		     		           appendImportLog("Import line " + linecount + ": ERROR -> athlete already in team -> " + teamname + " -> " + cat.getName() + "\n",Color.RED);
	     		    	       errorCount++;
	  		    		       if (!errorLines.contains( linecount )) {
							       errorLines.add( linecount );
	  		    		       }
 					       }							  
					   }
			    	}
					
					// An HTTP URL is downloaded and a local path is loaded only if the file
					// exists; both are saved as "<athlete id>.jpg" under the athletes photo path.
					// Local images are scaled to width 200, or 400 when the MainFrame
					// Bundesliga-logo or judge-role flag is set.
					if (!photopath.equals( "" )) {
						if (ImageUtils2.isHttpUrl(photopath)) {
							ImageUtils2.saveImageFromUrl(photopath, PhotoPaths.athletesPhotoPath(), ath.getId()+ ".jpg");
						} else {
							File photofile = new File(photopath);
						    if (photofile.exists() ) {
		                        BufferedImage img = ImageUtils3.loadImage(photopath);
		                        if (!MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
		                        	ImageUtils3.saveImage(ImageUtils3.scaleToWidth(img, 200), "jpg", PhotoPaths.athletesPhotoPath(), ath.getId()+ ".jpg");	                        	   
		                        } else {
		                           ImageUtils3.saveImage(ImageUtils3.scaleToWidth(img, 400), "jpg", PhotoPaths.athletesPhotoPath(), ath.getId()+ ".jpg");	
		                        }
						    }
						}
					}

					
				}
				
			
				}
		}
		
		

		// A real run writes its summary to both the application logger and the import log;
		// simulate mode only writes the error count to the error log.
		if (!simulate) {
			
			MainFrame.getInstance().getLogger().info( "-------------------------------------------" );
		    appendImportLog("-------------------------------------------\n",Color.BLACK);
		    MainFrame.getInstance().getLogger().info( "Lines total: " + athleteCount  );
		    appendImportLog("Lines total: " + athleteCount  + "\n",Color.BLACK);
		    MainFrame.getInstance().getLogger().info( "Lines successfully processed: " + successcount  );
		    appendImportLog("Lines successfully processed: " + successcount  + "\n",Color.BLACK);
		    MainFrame.getInstance().getLogger().info( "Lines with errors: " + errorCount  );
		    appendImportLog("Lines with errors: " + errorCount  + "\n",Color.BLACK);
		    
		    MainFrame.getInstance().getLogger().info( "-------------------------------------------" );
		    appendImportLog("-------------------------------------------\n",Color.BLACK);
		   
		    MainFrame.getInstance().getLogger().info( "New Clubs: " + newclubs.size() );
		    appendImportLog("New Clubs: " + newclubs.size() + "\n",Color.BLACK);
			if (newclubs.size()>0) {
				for (int i = 0; i < newclubs.size(); i++) {
					MainFrame.getInstance().getLogger().info( "New Club " + (i+1) + ": " + newclubs.get( i ) );
				    appendImportLog("New Club " + (i+1) + ": " + newclubs.get( i ) + "\n",Color.BLACK);
				}
		    }
			
		    MainFrame.getInstance().getLogger().info( "-------------------------------------------" );
		    appendImportLog("-------------------------------------------\n",Color.BLACK);
			    
		    MainFrame.getInstance().getLogger().info( "New Categories: " + newcats.size() );
		    appendImportLog("New Categories: " + newcats.size() + "\n",Color.BLACK);
			if (newcats.size()>0) {
				for (int i = 0; i < newcats.size(); i++) {
					MainFrame.getInstance().getLogger().info( "New Category " + (i+1) + ": " + newcats.get( i ) );
				    appendImportLog("New Category " + (i+1) + ": " + newcats.get( i ) + "\n",Color.BLACK);
				}
		    } 
			
		    MainFrame.getInstance().getLogger().info( "-------------------------------------------" );
		    appendImportLog("-------------------------------------------\n",Color.BLACK);
		} else {
			appendErrorLog("---------------------------------------------------------------\n",Color.BLACK); 
	     	appendErrorLog("Lines with errors: " + errorCount + "\n",Color.BLACK); 
		}
		
		// Seeds are stored only in a real import that queued at least one and only after the user
		// confirms.
		if (!simulate && seeding.size()>0) {
		    MainFrame.getInstance().getLogger().info( "-------------------------------------------" );
		    appendImportLog("-------------------------------------------\n",Color.BLACK);		
			
		    MainFrame.getInstance().getLogger().info( "Process Seedings: " + seeding.size() );
		    appendImportLog("Process Seedings: " + seeding.size() + "\n",Color.BLACK);		
			
     		// Sorts by category id, then by rank: (7,3), (5,2), (7,1) become (5,2), (7,1), (7,3),
     		// which keeps each category together for the loop below.
     		Collections.sort(seeding, new Comparator<AthleteRank>() {
	     		public int compareAthleteRanks(AthleteRank o1,AthleteRank o2) {
	     			int compcat=o1.getCatId() - o2.getCatId();
	     			int comprank=o1.getRank() - o2.getRank();
	     			
	     			if (compcat==0) {
	     			   return comprank;
	     			} else {
	     			   return compcat;
	     			}
	     		}
		    	
				@Override
				public int compare(AthleteRank o1, AthleteRank o2) {
					return compareAthleteRanks(o1,o2);
				}
     		});
     		

         	for (int i = 0; i < seeding.size(); i++) {
         		appendImportLog("Seeding " + (i+1) + ": " + seeding.get(i).getCatId() + " " + seeding.get(i).getAthId() +  " " + seeding.get(i).getRank() + "\n",Color.BLACK);
         	}
         	
	        // Only a dialog result of 0 saves the seeds; any other answer leaves existing seeds in
	        // the database untouched.
	        if (ConfirmDialog.confirm( "Number of seeded: " + seeding.size() + "\nDo you want to save the seeding informaton (this will overwrite existing seeding information)?", Translator.translate("general.attention"),this) == 0) {
         	
   		       // Clear the seeding of each category once, then store the new seeds
	            int lastcatid=0;
	            int seededcount=1;
   		        // Seeds are renumbered within each category: ranks 2, 5 and 9 in category 7 become
   		        // seeds 1, 2 and 3, while the original ranks are kept in each athlete's misc info.
   		        // lastcatid starts at 0, which no queued entry has, since category id 0 lines were
   		        // skipped.
   		        for (int i = 0; i < seeding.size(); i++) {
		       
   		   	       AthleteRank so = seeding.get(i);
		   
	    		   if (so.getCatId()!=lastcatid) {
	    			   lastcatid=so.getCatId();
	    			   seededcount=1;
	    			   SeedingQueries.clearSeed(EventData.getInstance().getNumber(), so.getCatId());
	    		   }
	    		   
	    		   SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), so.getCatId(), so.getAthId(), seededcount);
	    		   AthleteDao.updateMiscInfo( ""+so.getAthId(), "" + so.getRank() );
	    		   seededcount++;
   		        }
   		        
	            appendImportLog("Seeding finished\n",Color.BLACK);		        
	        }
		}
		
		seeding.clear();
		
	}

	/**
	 * Delegates to NationDao by short code; processFile treats a returned id of 0 as an unknown
	 * country.
	 */
	public Country findCountry(String countryshortname) {
		
		
		return NationDao.findNationByShortName(countryshortname);
	}


	
	/**
	 * Returns the freshly constructed Club unless the name plus short name pass the quoted-text
	 * check. Otherwise it looks for the club by full name, then by the numbered name pattern
	 * within the nation, and as a last resort inserts a new club, renamed with a number when the
	 * full name is taken.
	 */
	public Club findOrCreateClub(
			String clubname,
			String clubshortname,
			String clubfullname,
			Country nation,
			int linecount,
			HashMap<String,String> hmclubs,
			ArrayList<String> newclubs) {
		
		Club club=new Club();

		if (!InputValidator.checkQuotedTextReport(clubname + clubshortname, false, 230 )) {

			// The key pairs full name and nation id, such as "Tiger Club(TGC)|12"; the first line
			// stores the name itself, and later lines get whatever was stored last, which may be
			// the renamed club from below.
			String clubkey=clubfullname + "|" + nation.getId();
			if (!hmclubs.containsKey(clubkey)) {
				hmclubs.put(clubkey, clubfullname);
			} else {

				clubfullname=hmclubs.get( clubkey );
			}


			// A club found by name counts only when its nation matches; the same name in another
			// nation falls through to the next search.
			club=ClubQueries.findClubByName(clubfullname);
			
			if (club.getId()>0 && club.getNationId()==nation.getId() ) {
	   		    MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": club found with name and country -> " + clubfullname );
			    appendImportLog("Import line " + linecount + ": club found with name and country -> " + clubfullname + "\n",Color.BLACK);
	
			    return club;
			}
					
			if (club.getId()==0 || (club.getId()>0 && club.getNationId()!=nation.getId()) ) {
				// The search text mirrors the numbered "name[n](short[n])" form created below,
				// with "%" in place of the number.
				club=ClubQueries.findClubByNameAndNation(clubname + "[%](" + clubshortname + "[%])", nation.getId());
				
				if (club.getId()>0 && club.getNationId()==nation.getId()) {
		   		    MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": club found with name and country -> " + club.getName() );
				    appendImportLog("Import line " + linecount + ": club found with name and country -> " + club.getName() + "\n",Color.BLACK);
			    	
					return club;
				} else {
	   		        MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": club not found with name and country -> " + clubfullname );
	   		        
	   		        int addcountunique=1;
	                String clubnewname=""+clubfullname;
					   
	                // When the full name is already used, a number from ClubNameDao is added to
	                // both parts: number 2 gives "Tiger Club[2](TGC[2])".
	                if (!ClubValidator.isClubNameFree(clubfullname) ) {
 					   addcountunique=ClubNameDao.findUnusedClubNumber(clubname,clubshortname);
  					   clubnewname=clubname + "[" + addcountunique + "](" + clubshortname + "[" + addcountunique + "])";
					}
					
					// Updating the map makes later lines of the same club and nation look up the
					// new name directly.
					hmclubs.put(clubkey, clubnewname);
					
					club=new Club();
					club.setName( clubnewname );
					club.setNationId( nation.getId() );
					
					// The club is read back by name after the insert so the returned object
					// carries its stored id.
					ClubQueries.insertClubWithoutExtId(club);
					
					club=ClubQueries.findClubByName(clubnewname);

	   		        MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": save new club with name and country -> " + clubnewname + " -> " + nation.getName() );
				    appendImportLog("Import line " + linecount + ": save new club with name and country -> " + clubnewname + " -> " + nation.getName() +"\n",Color.BLACK);
				    
				    newclubs.add(clubnewname + " -> " + nation.getName());
				}
			}
		}					
	    
		return club;
	}
	

	/**
	 * Proceeds only when both names pass the basic text check and the birthday passes the ISO date
	 * check; otherwise the freshly constructed Athlete is returned. Existing athletes are returned
	 * as stored, so grade, sex and ids from the file are applied only when a new athlete is
	 * created.
	 */
	public Athlete findOrCreateAthlete(String firstname, 
									   String lastname, 
									   String birthday,
									   String sex,
									   Club club,
									   int linecount,
									   HashMap<String,String> hmathletes,
									   String wkfid,
									   int weight,
									   int size,
									   int kyu,
									   int dan,
									   String nationalid) {
		
		Athlete ath = new Athlete();
		
		if (!InputValidator.checkBasicTextReport(lastname, false, 100 ) &&
			!InputValidator.checkBasicTextReport(firstname, false, 100 ) &&
			InputValidator.checkDateIsoReport(birthday, false) ) {
				
			// Athletes are keyed by "Last First", such as "MUELLER Anna"; the map returns any name
			// already chosen for it in this run.
			String origname = lastname + " " + firstname;			
	
			if (!hmathletes.containsKey(origname)) {
				hmathletes.put( origname, origname );
			} else {
	
				origname=hmathletes.get( origname );
			}
	
	
			ath=AthleteDao.findByName(origname);
			
			// A match by name counts only in the same club; otherwise the name is searched within
			// the club.
			if (ath.getId()>0 && ath.getClubId()==club.getId() ) {
	   		    MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": athlete found with name and club -> " + origname + " -> " + club.getName() );
			    appendImportLog("Import line " + linecount + ": athlete found with name and club -> " + origname + " -> " + club.getName() + "\n",Color.BLACK);
			    return ath;
			}
					
			if (ath.getId()==0 || (ath.getId()>0 && ath.getClubId()!=club.getId()) ) {
				ath=AthleteDao.findByNameInClub(origname, club.getId());
				
				if (ath.getId()>0) {
		   		    MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": athlete found with name and club -> " + ath.getName() + " -> " + club.getName() );
				    appendImportLog("Import line " + linecount + ": athlete found with name and club -> " + ath.getName() + " -> " + club.getName() + "\n",Color.BLACK);
			    	
			    	return ath;
				} else {

					int namcount=NameValidator.countName(origname);
					
					String fullname = lastname + " " + firstname;
					
					// When the name is already used anywhere, a number from NameDao is appended,
					// such as "MUELLER Anna[3]", and stored in the map so later lines of this run
					// find that athlete.
					if (namcount>0) {
          			   fullname=origname + "[" + NameDao.findUnusedName(origname) + "]";
					}
					
						 hmathletes.put(origname, fullname);
						 
						 ath=new Athlete();
						 
						 ath.setName( fullname );
						     ath.setClubId( club.getId() );
						     ath.setBirthday( birthday );
						     ath.setSex( sex );	
							 ath.setInternationalId( wkfid );
							 ath.setWeight( (float)weight );
							 ath.setSize( size );
							 ath.setKyu( kyu );
							 ath.setDan( dan );
							 ath.setNationalId( nationalid );
							
							 // The athlete is read back by its final name after the insert so the
							 // returned object carries its stored id.
							 AthleteDao.insertAthleteWithoutExtId( ath );
							 ath=AthleteDao.findByName( fullname );
							 
					   		 MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": new athlete saved with name and club -> " + fullname + " -> " + club.getName() );
						     appendImportLog("Import line " + linecount + ": new athlete saved with name and club -> " + fullname + " -> " + club.getName() + "\n",Color.BLACK);							     
					}
			    }
			
			}					

		return ath;
	}	
	
	
	/**
	 * Finds a category by its full name or creates it, and makes sure it is linked to the current
	 * event with the short name. The caller always passes ages 1 and 100; a name failing the
	 * 240-character check returns the freshly constructed CategoryInfo.
	 */
	public CategoryInfo findOrCreateCategory(String category,
			                                 String categoryshort,
			                                 int catfrom,
			                                 int cattoold,
			                                 String catsex,
			                                 String catteam,
			                                 int linecount, 
			                                 ArrayList<String> newcats) {
		
		CategoryInfo cat = new CategoryInfo();
		
		if (!InputValidator.checkSqlQuotedTextReport(category, false, 240 )&&
			InputValidator.checkIntegerReport(""+catfrom, false) &&
			InputValidator.checkIntegerReport(""+cattoold, false)) {
					
			cat=CategoryDao3.findByName(category);
			
			if (cat.getId()>0) {
		
				CompetitionSettings catevent = CategoryDao2.loadCategoryForEvent(
						                                   cat.getId(), 
						                                   EventData.getInstance().getNumber()
				);
				
				
				// An existing category without a link to the current event gets one with its own
				// age range and 0.0f, and only then receives the short name; an existing link
				// keeps its short name.
				if (catevent.getId()==0) {
					CategoryDao3.insertEventCategoryLink(cat.getId(), cat.getAgeFrom(), cat.getAgeTo(), 0.0f);
					catevent=CategoryDao2.loadCategoryForEvent(
                            cat.getId(), 
                            EventData.getInstance().getNumber()
	                );					
					
					    catevent.setShortName(categoryshort);
					    
					    CategoryDao2.updateCategoryDetails(catevent);
					    
				}
				
		   		MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": category found with name -> " + category );
		        appendImportLog("Import line " + linecount + ": category found with name -> " + category + "\n",Color.BLACK);
			     
				return cat; 
			} else if (cat.getId()==0) {
				
				cat = new CategoryInfo();
				cat.setName( category );
				cat.setAgeFrom( catfrom );
		        cat.setAgeTo( cattoold );
				cat.setSex( catsex );
				cat.setTeam( catteam );
				
				// The category is read back by name after the insert so its id can be used for the
				// event link and returned to the caller.
				CategoryDao3.insertCategory(cat);
				cat=CategoryDao3.findByName(category);				
				CategoryDao3.insertEventCategoryLink(cat.getId(), cat.getAgeFrom(), cat.getAgeTo(), 0.0f);
					
				    CompetitionSettings catevent = CategoryDao2.loadCategoryForEvent(
				                               cat.getId(), 
				                               EventData.getInstance().getNumber()
				    );
						
				    catevent.setShortName(categoryshort);
							    
				    CategoryDao2.updateCategoryDetails(catevent);
								    
		   		    MainFrame.getInstance().getLogger().info( "Import line " + linecount + ": new category saved with name -> " + category );
		            appendImportLog("Import line " + linecount + ": new category saved with name -> " + category + "\n",Color.BLACK);
		            
		            // Only newly created categories are listed; categories found by name are not.
		            newcats.add(category);
				
			}
		
		}	        
        
		return cat;
		
	}
	

	@Override
	public void setStatus(String ltext) {}

}
