/*
 * Imports athletes from a semicolon-separated text file into the event database through a window
 * with a preview table, an error log and an import log. processFile runs over the whole file
 * twice. The check pass, with simulate set, only validates fields and fills errorCount and
 * errorLines. The import pass, without simulate, resolves nation, club, athlete and category for
 * each line and registers an individual or team entry. The check pass enables the import button
 * only when errorCount is zero, and it adds a row-number and a status column to the preview built
 * from errorLines. Both passes run on SwingWorker threads and report through the two styled log
 * panes.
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
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubNameDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.EntryCheckWriter;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.NameDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.utils.image.ImageUtils2;
import org.belrerio.set.validation.ClubValidator;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.validation.NameValidator;

/**
 * Window and CsvPanelCallback for one import file. The delimiter goes only to the preview table,
 * while processFile always splits each line on semicolons.
 */
public class AthleteImportWindow extends JFrame implements CsvPanelCallback {
	
	private static final long serialVersionUID = 4188015908583164422L;
	private CsvTablePanel previewTable;
	private char delimiter;
	private String filePath;
	private JButton importButton;
	private JButton cancelButton;
	private JButton backupButton;
	private String title;
	private JLabel statusLabel;
	private JLabel errorLabel;
	/**
	 * Holds the last value given to setCellsEditable. The import button is built disabled because
	 * this starts false.
	 */
	private boolean processEnabled=false;
	/**
	 * Error total of the most recent processFile pass, reset to zero when a pass starts. hasErrors
	 * reads it to decide whether runImport may write anything.
	 */
	private int errorCount;
	private JTabbedPane tabbedPane;
	private JTextPane errorLogPane;
	private JTextPane importLogPane;
	/**
	 * Numbers of the lines with errors, counted from 1 over non-blank lines only and each stored
	 * once. The status column compares each row index plus one against this list.
	 */
	private ArrayList<Integer> errorLines = new ArrayList<Integer>();
	/**
	 * Set by the cancel button and polled by processFile before each line; processFile clears it
	 * when a pass starts.
	 */
	private boolean cancelRequested=false;
	/**
	 * When ticked, an athlete matched to an existing record gets the non-empty values from the
	 * file written back to that record.
	 */
	private JCheckBox updateCheckBox;
	
	
	/**
	 * Centres a 1000 by 700 window on the screen, waits for the translated logo image so it can be
	 * the frame icon, builds the components and shows the window at once. On a 1920 by 1080 screen
	 * the origin is (460, 190).
	 */
	public AthleteImportWindow(String filePath, char delimiter, String title) {
        Dimension screenSize = ScreenUtils.getScreenSize();
   		setBounds((screenSize.width - 1000) / 2,
   				(screenSize.height - 700) / 2, 1000, 700);
   		
   		Image img = this.getToolkit().getImage(
   				Translator.translate("window.logo.small"));

   		// MediaTracker blocks until the image is loaded. An interruption is ignored and the icon
   		// is set anyway.
   		MediaTracker mt = new MediaTracker(this);
   		mt.addImage(img, 0);
   		try {
   			mt.waitForAll();
   		} catch (InterruptedException e) {
   		}
   		this.setIconImage(img);
		setTitle(title);
		this.delimiter=delimiter;
		this.filePath=filePath;
		this.title=title;
		buildUi();
        setVisible(true);
    }    
       
	
	/**
	 * Creates the two read-only log panes, the buttons and the preview table, with the tabs in the
	 * centre and the status label and controls in a south panel. The log panes are filled only
	 * through the append methods.
	 */
	private void buildUi() {
	    
		statusLabel = new JLabel("");
		errorLabel = new JLabel("");
		
		tabbedPane = new JTabbedPane();
	    
	    JScrollPane scrollPane_1 = new JScrollPane();
		errorLogPane = new JTextPane();
		errorLogPane.setEditable(false);
		errorLogPane.setFont(new Font("Dialog", Font.PLAIN,10));
		scrollPane_1.setViewportView(errorLogPane);
		
		JScrollPane scrollPane_2 = new JScrollPane();
		importLogPane = new JTextPane();
		importLogPane.setEditable(false);
		importLogPane.setFont(new Font("Dialog", Font.PLAIN,10));
		scrollPane_2.setViewportView(importLogPane);
		
		importButton = new JButton("Import Data");
		importButton.setIcon(new ImageIcon("images/database_import.gif"));
		importButton.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	             
	        	    // Option 0 only clicks the backup button and does not go on to the import, so
	        	    // the user presses Import again afterwards. Option 1 starts the import. Any
	        	    // other answer, such as closing the dialog, does nothing.
	        	    int response=QuestionDialog.chooseOption("Its recommended to backup the database before the import.\nDo you want to backup the database now?",null,
	    				new String[]{"Backup Database now","Continue with Import"});
	            	  
	    			if (response==0) {
	    				backupButton.doClick();
	    			}
	    			
	    			if (response==1) {
	    		        
	    				runImport();
	    			}
	          }
	         });
		// Starts disabled; only a check pass in showPreview with no errors turns it on through
		// setCellsEditable.
		importButton.setEnabled(processEnabled);
		
		backupButton = new JButton("Backup Database");
		backupButton.setIcon(new ImageIcon("images/upload.gif"));
		backupButton.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	        	  // Only starts the backup scheduler; the import is not started from here.
	        	  BackupScheduler.startBackups();
	          }
	         });
		
		
		cancelButton = new JButton(Translator.translate("logon.button.cancel"));
		cancelButton.setIcon(new ImageIcon("images/cancel.png"));
		cancelButton.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	             // Only raises the flag. processFile stops at the start of its next line, so a
	             // line that is already being written finishes first.
	             cancelRequested=true;
	          }
	         });
		// Starts disabled; runImport is the only place in this window that enables it.
		cancelButton.setEnabled(processEnabled);
		
		updateCheckBox = new JCheckBox(Translator.translate("Update Existing Athlete Profiles"));

		JPanel psouth = new JPanel();
		psouth.add(statusLabel);
		psouth.add(updateCheckBox);
		psouth.add(importButton);
		psouth.add(backupButton);
		psouth.add(cancelButton);
		psouth.add(errorLabel);

		setLayout(new BorderLayout());
		
		// The 26 headers follow the field positions 0 to 25 that processFile reads from each line,
		// from club name through ExtID. Reordering them must match the count tests in processFile.
		String[] headers = new String[] { Translator.translate("registration.regind.club"),
				 Translator.translate("registration.regind.club")+" "+Translator.translate("maindata.nation.short.simple"), Translator.translate("general.nation")+" "+Translator.translate("wkf.currencypanel.code"), Translator.translate("registration.regind.firstname"), Translator.translate("registration.regind.lastname"),
				Translator.translate("registration.reging.sex"), Translator.translate("registration.regind.birthday"), Translator.translate("main.menu.cat"), 
				Translator.translate("registration.reging.sex")+" "+Translator.translate("main.menu.cat"), Translator.translate("main.menu.draw.team"), Translator.translate("main.menu.draw.team")+" "+Translator.translate("general.name"),Translator.translate("maindata.age.from2")+" "+Translator.translate("main.menu.cat"),Translator.translate("maindata.age.to2")+" "+Translator.translate("main.menu.cat"),Translator.translate("international.id"),Translator.translate("national.id"),Translator.translate("registration.regind.weight"),Translator.translate("registration.reging.size"),"Color belt grade","Black belt grade","Photo Path","Email","Comment","Passport ID","Seeding","Region/State(Abbreviation)","ExtID"
		};
		// The table loads the file itself with the chosen delimiter and receives this window as
		// its CsvPanelCallback.
		previewTable = new CsvTablePanel(filePath, delimiter, title, this, headers);
		
		//--add the panes to the tabbed pane
		TabUtils.addTab(tabbedPane, "Preview", new ImageIcon("images/table.gif"), previewTable);
		TabUtils.addTab(tabbedPane, "Error Log", new ImageIcon("images/cancel.png"), scrollPane_1);
		// The import log is the last tab, and runImport selects it as tab count minus one.
		TabUtils.addTab(tabbedPane, "Import Log", new ImageIcon("images/changelog.gif"), scrollPane_2);

		//--add components to the content pane
		add(tabbedPane, BorderLayout.CENTER);
		add(psouth, BorderLayout.SOUTH);
		
	}
	
	/**
	 * Writes the preview table's row count into the status label from inside doInBackground; done
	 * adds nothing further.
	 */
	@Override
	public void loadPreview(){
		
		SwingWorker worker = new SwingWorker() {
		
			protected String updateRowCount() {
				
		    	
		    	statusLabel.setText(Translator.translate("query.found.data.count")+": "+previewTable.getModel().getRowCount());
				return "";
			}

			@Override
			protected Object doInBackground() throws Exception {
				return updateRowCount();
			}
			
			@Override
			protected void done() {
				
			}
				
		};
		worker.execute();	
	
		
	}
	
	/**
	 * Toggles only the two buttons. Import follows the flag, and cancel is disabled either way, so
	 * cancelling is possible only while runImport has it enabled.
	 */
	@Override
	public void setCellsEditable(boolean enableprocess){
		
		processEnabled=enableprocess;
		if(enableprocess){
			importButton.setEnabled(true);
			cancelButton.setEnabled(false);
		}
		else{			
			importButton.setEnabled(false);
			cancelButton.setEnabled(false);
		}
	}
	
	/**
	 * Runs the check pass: it clears the error log, shows a wait cursor and calls processFile with
	 * simulate set on a worker. In done, on the event thread, it shows the error total, refreshes
	 * the row count, enables import only if hasErrors is false, restores the cursor and appends
	 * the status columns.
	 */
	@Override
	public void showPreview(){
    	errorLogPane.setText("");
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
		SwingWorker worker = new SwingWorker() {
		
			protected String checkFile() {
	    		
				// With simulate true, processFile skips its database-writing branch and only
				// reports field errors.
				processFile(filePath, "UTF-8",true);
		    	
				return "";
			}
			
			@Override
			protected void done() {
				errorLabel.setText("Errors: "+errorCount);
				loadPreview();
				if(hasErrors()){
					setCellsEditable(false);
				}
				else{
					setCellsEditable(true);
				}
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				// Runs after loadPreview, once errorLines holds the final result of this pass, so
				// the status column matches the error log.
				addRowNumberAndStatusColumns();
			}

			@Override
			protected Object doInBackground() throws Exception {
				return checkFile();
			}
				
		};
		worker.execute();						
				
	}
	
	
	/**
	 * Starts the writing pass only when the last pass left errorCount at zero; otherwise it does
	 * nothing. It clears both logs, switches to the import log tab and enables cancel while the
	 * worker runs processFile without simulate.
	 */
	public void runImport(){
		
		if(!hasErrors()){
			errorLogPane.setText("");
			importLogPane.setText("");
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
			cancelButton.setEnabled(true);
			
			SwingWorker worker = new SwingWorker() {
			
				protected String runImportFile() {
					processFile(filePath, "UTF-8",false);
			    	
					return "";
				}
				
				@Override
				protected void done() {
					// Disables import and cancel afterwards. Only a later setCellsEditable(true)
					// turns import back on.
					setCellsEditable(false);
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}

				@Override
				protected Object doInBackground() throws Exception {
					return runImportFile();
				}
					
			};
			worker.execute();
		}	
	}

	/**
	 * True for any positive errorCount. Errors counted during an import pass therefore also block
	 * the next runImport until a new check pass resets the count.
	 */
	@Override
	public boolean hasErrors() {
		
		if(errorCount>0)
			return true;
		else
			return false;
	}
	
    /**
     * The real work runs in done, on the event thread, because doInBackground returns at once. The
     * model is changed and its events are fired there.
     */
    private void addRowNumberAndStatusColumns() {
		
		SwingWorker worker = new SwingWorker() {
		
			protected String fillColumns() {
	    	
				// First added column holds 1-based row numbers, so rows 0, 1 and 2 get "1", "2"
				// and "3".
				ArrayList<String> colData2 = new ArrayList<String>(previewTable.getModel().getRowCount());
	    		
	    		for (int i = 0; i < previewTable.getModel().getRowCount(); i++) {
	    		    colData2.add(""+(i+1));
	    		    
	    		}
	    
	    		previewTable.getModel().addColumn("#", colData2.toArray());
	    		previewTable.getModel().fireTableStructureChanged();
				previewTable.getModel().fireTableDataChanged();
	    		
	    		ArrayList<String> colData = new ArrayList<String>(previewTable.getModel().getRowCount());
	    		
	    		// A row gets the translated error text when its index plus one is in errorLines,
	    		// otherwise the ok text. With errorLines [2] and three rows, the column reads ok,
	    		// error, ok.
	    		for (int i = 0; i < previewTable.getModel().getRowCount(); i++) {

					if(errorLines.contains(i+1))	
	    		    	colData.add(Translator.translate("general.error"));
					else
						colData.add(Translator.translate("general.ok"));
	    		    
	    		}
	    
	    		previewTable.getModel().addColumn("", colData.toArray());
	    		previewTable.getModel().fireTableStructureChanged();
				previewTable.getModel().fireTableDataChanged();
				// The status column was just appended, so it is the last table column and gets the
				// status renderer.
				previewTable.getTable().getColumnModel().getColumn(previewTable.getTable().getColumnCount()-1).setCellRenderer(new StatusCellRenderer());
	    		
				
				return "";
			}
			
			@Override
			protected void done() {
				fillColumns();
			}

			@Override
			protected Object doInBackground() throws Exception {
				return "";
			}
				
		};
		worker.execute();		
    	
    }
	
	
	/**
	 * Appends text at the end of the error log in 11-point type, coloured with c unless c is
	 * black. It then moves the caret to the end so the pane scrolls to the newest entry. A failed
	 * insert is printed, and the caret still moves.
	 */
	public void appendErrorText(String str, Color c)
	  {
	    StyledDocument doc = (StyledDocument)errorLogPane.getDocument();
	    Style style = doc.addStyle("SportsIDServerLog", null);
	    StyleConstants.setFontSize(style, 11);
	    if ((c != Color.BLACK) && (c != Color.black)) {
	      StyleConstants.setForeground(style, c);
	    }
	    try {
	      doc.insertString(doc.getLength(), str, style);
	    }
	    catch (BadLocationException e) {
	      e.printStackTrace();
	    }
	    errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
	  }
	
	/**
	 * Shows the icon inline by inserting a single space whose style carries a new JLabel with the
	 * icon as its component, then scrolls to the end.
	 */
	public void appendErrorIcon(Icon icon)
	  {
	    StyledDocument doc = (StyledDocument)errorLogPane.getDocument();
	    Style style = doc.addStyle("ErrorIcon", null);
	    JLabel label = new JLabel(icon);
	    StyleConstants.setComponent(style, label);
	    try {
	      doc.insertString(doc.getLength(), " ", style);
	    } catch (BadLocationException e) {
	      e.printStackTrace();
	    }
	    errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
	  }
	
	public void appendImportLog(String str, Color c)
	  {
	    StyledDocument doc = (StyledDocument)importLogPane.getDocument();
	    Style style = doc.addStyle("SportsIDServerLog", null);
	    StyleConstants.setFontSize(style, 11);
	    if ((c != Color.BLACK) && (c != Color.black)) {
	      StyleConstants.setForeground(style, c);
	    }
	    try {
	      doc.insertString(doc.getLength(), str, style);
	    }
	    catch (BadLocationException e) {
	      e.printStackTrace();
	    }
	    importLogPane.setCaretPosition(importLogPane.getDocument().getLength());
	    // error lines are mirrored into the error log
	    if(str.indexOf(" ERROR ")>-1){
	    	this.appendErrorIcon(ImportMessages.errorIcon);
	    	this.appendErrorText(str, c);
	    }
	  }
	
	/**
	 * Import-log version of appendErrorIcon, placed before each ok or error line of the import
	 * pass.
	 */
	public void appendImportIcon(Icon icon)
	  {
	    StyledDocument doc = (StyledDocument)importLogPane.getDocument();
	    Style style = doc.addStyle("ErrorIcon", null);
	    JLabel label = new JLabel(icon);
	    StyleConstants.setComponent(style, label);
	    try {
	      doc.insertString(doc.getLength(), " ", style);
	    } catch (BadLocationException e) {
	      e.printStackTrace();
	    }
	    importLogPane.setCaretPosition(importLogPane.getDocument().getLength());
	  }
	
	/**
	 * Status text passed through the callback is discarded in this window.
	 */
	@Override
	public void setStatus(String ltext) {
	}
	
	/**
	 * Reads the file line by line, splits each line on semicolons and parses the fields by
	 * position. With simulate set, field checks write messages to the error log. Without it, the
	 * method resolves nation, club, athlete and category, registers the entry, stores a photo and
	 * ends with a summary. A failed lookup adds one to errorCount, records the line in errorLines
	 * and moves on to the next line.
	 */
	public void processFile(String filename,String encoding,boolean simulate) {

		// Per-pass caches. The club map goes from "fullname|nationId" to the club name chosen for
		// it, and the athlete map from "last first" to the athlete name chosen. Later lines of the
		// same file therefore reuse a club or athlete that an earlier line created.
		HashMap<String, String> hmclubs = new HashMap<String, String>();
		HashMap<String, String> hmathletes = new HashMap<String, String>();
		
		String line = null;
		int linecount=0;
		int successcount=0;
		
		// Reset at the start of every pass, so the check and import passes each count from zero.
		errorCount=0;
		errorLines.clear();
		cancelRequested=false;
		
		TextFileReader file = new TextFileReader(filePath, true);
		// Descriptions of the clubs and categories created in this pass, listed in the final
		// summary.
		ArrayList<String> newclubs = new ArrayList<String>(); 
		ArrayList<String> newcats = new ArrayList<String>(); 
		
		while ((line = file.readLine()) != null) {
					    
		    // Polled once per line, so cancelling takes effect between lines. The logged number is
		    // the count of data lines already handled.
		    if(cancelRequested){
		    	
		    	appendImportIcon(ImportMessages.errorIcon);
				appendImportLog("Cancel import at line "+linecount+"\n", Color.RED);
				break;
		    	
		    }
		    
		    // Double quotes are dropped and single quotes become backticks before splitting, so
		    // neither character reaches a field value.
		    line = line.replaceAll("\"","");
		    line = line.replaceAll("'", "`");
		    line = line.replace("'", "`");
		    if(line.trim().equals(""))
		    	continue;
		    if(line.replace(';', ' ').trim().equals(""))
		    	continue;
		    
		    linecount++;
		    // Defaults for one line: the age range is 1 to 100, numbers are 0 and texts are empty.
		    // They are kept when the line is shorter or a number does not parse.
		    String clubname="";
		    String clubshortname="";
		    String clubfullname="";
		    String countryshortname="";
		    String firstname="";
		    String lastname="";
		    String sex="";
		    String birthday="";
		    String category="";
		    String catsex="";
		    String catteam="";
		    String catteamname="";
		    int catfrom=1;
		    int cattoold=100;
			String wkfid="";
			String nationalid="";
			int weight=0; 	
			int size=0;
			int kyu=0;
			int dan=0;
			String photopath="";
			String email="";
			String comment="";
			String passport="";
			int seeding=0;
			String lva_kurz="";
			String extid="";
			
		    // Fields are taken by position only, and entries past index 25 are ignored.
		    // String.split drops trailing empty strings, so "A;B;C;;;" yields just three entries.
		    String[] st = line.split(";");
		    int count=0;
		    
		    
			while (count < st.length)
		    {
				
				String token = st[count].trim();
				// Parentheses become hyphens in every field except the category (7) and comment
				// (21). Club and team names are built below as "name(part)", and a team's member
				// list is read back from between its parentheses.
				if (count != 7 && count != 21) {
					token = token.replace("(", "-");
					token = token.replace(")", "-");
				}
				if(simulate){
					
					// With fewer than 10 fields, the line gets this error once for each field it
					// has, and each one adds to errorCount, while errorLines records the line
					// once. A 6-field line therefore adds 6 errors. count is raised before
					// continue so the loop still advances.
					if(st.length<10){

				    	  this.appendErrorIcon(ImportMessages.errorIcon);
				    	  this.appendErrorText("Error on line "+linecount+": invalid number of fields!\n", Color.RED);
				    	  errorCount++;
				    	  count++;
				    	  if(!errorLines.contains(linecount))
				    		  errorLines.add(linecount);
				    	  continue;
					}
					
				}
			      if (count == 0) {
			    	    
						// Runs of whitespace collapse to one space here and in most text fields. A
						// true result from checkQuotedTextReport, with a limit of 230, is reported
						// as an error.
						clubname=token.trim().replaceAll("\\s+", " ");
						if (simulate) {
							  
							  if(InputValidator.checkQuotedTextReport(clubname, false, 230)){

						    	  this.appendErrorIcon(ImportMessages.errorIcon);
						    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("registration.regind.club")+" is not valid, too long or includes invalid characters!\n", Color.RED);
						    	  errorCount++;
						    	  if(!errorLines.contains(linecount))
						    		  errorLines.add(linecount);
						    	  
						          }
							  
						  }					    	  

			      }
			      if (count == 1) {
					
			    	    clubshortname=token.trim().replaceAll("\\s+", " ");
			    	    // A short name longer than 25 characters is cut to its first 24 before it
			    	    // is checked against the limit of 25.
			    	    if(clubshortname.length()>25){
			    	    	clubshortname=clubshortname.substring(0,24);
			    	    }
			    	    
			    	    if(simulate){
							  
							  if(InputValidator.checkQuotedTextReport(clubshortname, false, 25)){

						    	  this.appendErrorIcon(ImportMessages.errorIcon);
						    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("registration.regind.club")+" "+Translator.translate("maindata.nation.short.simple")+" is not valid, too long or includes invalid characters!\n", Color.RED);
						    	  errorCount++;
						    	  if(!errorLines.contains(linecount))
						    		  errorLines.add(linecount);
						    	  
						         }
							  
					      }
			    	    
			      }
			      
			      if (count == 2) {
			    	    
			    	    countryshortname=token.trim().replaceAll("\\s+", " ");
					    	    
			    	    if(simulate){
							  
							  // Only the length is checked here, so any code of 3 or more
							  // characters passes. The nation itself is looked up only in the
							  // import pass.
							  if(countryshortname.length()<3){

						    	  this.appendErrorIcon(ImportMessages.errorIcon);
						    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("general.nation")+" "+Translator.translate("wkf.currencypanel.code")+" is not valid!\n", Color.RED);
						    	  errorCount++;
						    	  if(!errorLines.contains(linecount))
						    		  errorLines.add(linecount);
						    	  
						          }
							  
					      }
			    	    
			      }
			      
			      if (count == 3) {
			    	    firstname=token.trim().replaceAll("\\s+", " ");
						// When the raw nation field is exactly "MAS" and the first name contains
						// the last name, the last name is removed from it. If nothing remains, the
						// first name is restored. First "A B" with last "B" gives "A", while first
						// "B" with last "B" stays "B".
						if (st[2].equals("MAS")) {
							String lastname2 = st[4].trim();
							if (firstname.indexOf(lastname2) > -1) {
								firstname = firstname.replace(lastname2, "")
										.trim();
								if (firstname.length() == 0) {
									firstname = token.trim().replaceAll("\\s+",
											" ");
								}
							}
						}
			    	    // Both name fields go through NameCleaner.spacesToUnderscores before
			    	    // validation, and the result is what gets compared and stored.
			    	    firstname=NameCleaner.spacesToUnderscores(firstname);
			    	    
			    	    if(simulate){
							  
							  if(InputValidator.checkBasicTextReport(firstname, false, 100)){

						    	  this.appendErrorIcon(ImportMessages.errorIcon);
						    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("registration.regind.firstname")+" is not valid, too long or includes invalid characters!\n", Color.RED);
						    	  errorCount++;
						    	  if(!errorLines.contains(linecount))
						    		  errorLines.add(linecount);
						    	  
						          }
							  
					      }
			    	    
			    	    
			      }
			      
			      if (count == 4) {
			    	    lastname=token.trim().replaceAll("\\s+", " ");
			    	    lastname=NameCleaner.spacesToUnderscores(lastname);
					    	    
			    	    if(simulate){
							  
							  if(InputValidator.checkBasicTextReport(lastname, false, 100)){

						    	  this.appendErrorIcon(ImportMessages.errorIcon);
						    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("registration.regind.lastname")+" is not valid, too long or includes invalid characters!\n", Color.RED);
						    	  errorCount++;
						    	  if(!errorLines.contains(linecount))
						    		  errorLines.add(linecount);
						    	  
						          }
							  
					      }
			    	    
			      }
			      
			      if (count == 5) {
						sex=token.trim().replaceAll("\\s+", " ");
						if (simulate) {
							  
							  // The sex code check works the other way round from the text checks:
							  // a false result is the error.
							  if(!InputValidator.checkSexCode(sex)){

						    	  this.appendErrorIcon(ImportMessages.errorIcon);
						    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("registration.reging.sex")+" is not valid!\n", Color.RED);
						    	  errorCount++;
						    	  if(!errorLines.contains(linecount))
						    		  errorLines.add(linecount);
						    	  
						          }
							  
						  }					    	  

			      }
			      
			      if (count == 6) {
						birthday=token.trim().replaceAll("\\s+", " ");
						if (simulate) {
							  
							  // The birthday must pass checkDateIsoReport; as with the sex code,
							  // false means invalid.
							  if(!InputValidator.checkDateIsoReport(birthday, false)){

						    	  this.appendErrorIcon(ImportMessages.errorIcon);
						    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("registration.regind.birthday")+" is not valid!\n", Color.RED);
						    	  errorCount++;
						    	  if(!errorLines.contains(linecount))
						    		  errorLines.add(linecount);
						    	  
						          }
							  
						  }					    	  

			      }
	    	      
			      if (count == 7) {
					
			    	   	category=token.trim().replaceAll("\\s+", " ");
			    	   	
						if (simulate) {
		    	  
			    	  				  
						  // The category name uses the SQL-quoted check with a limit of 240 and
						  // keeps its parentheses.
						  if(InputValidator.checkSqlQuotedTextReport(category, false, 240)){

					    	  this.appendErrorIcon(ImportMessages.errorIcon);
					    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("main.menu.cat")+" is not valid!\n", Color.RED);
					    	  errorCount++;
					    	  if(!errorLines.contains(linecount))
					    		  errorLines.add(linecount);
					    	  
					          }
						  
			    	  }
			    	  
			      }
			      
	    	      
			      if (count == 8) {
					
			    	   	catsex=token.trim().replaceAll("\\s+", " ");
						if (simulate) {
							  
							  if(!InputValidator.checkSexCode(catsex)){

						    	  this.appendErrorIcon(ImportMessages.errorIcon);
						    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("registration.reging.sex")+" "+Translator.translate("main.menu.cat")+" is not valid!\n", Color.RED);
						    	  errorCount++;
						    	  if(!errorLines.contains(linecount))
						    		  errorLines.add(linecount);
						    	  
						          }
							  
						  }		    	   	
			    	   	
			      }
			      
			      if (count == 9) {
			    	    catteam=token.trim().replaceAll("\\s+", " ");
						if (simulate) {
							  
							  // Only the value "t" selects the team path during import; any other
							  // team code that passes checkTeamCode registers an individual entry.
							  if(!InputValidator.checkTeamCode(catteam)){

						    	  this.appendErrorIcon(ImportMessages.errorIcon);
						    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("main.menu.draw.team")+" is not valid!\n", Color.RED);
						    	  errorCount++;
						    	  if(!errorLines.contains(linecount))
						    		  errorLines.add(linecount);
						    	  
						          }
							  
						  }					    	   
			    	    
			      }
			      
			      if (count == 10) {
			    	    catteamname=token.trim().replaceAll("\\s+", " ");
			    	    // The team name is validated only when the team flag is "t". For
			    	    // individual lines it is read but not used.
			    	    if (catteam.equals("t") && simulate) {
							  
							  if(InputValidator.checkQuotedTextReport(catteamname, false, 240)){

						    	  this.appendErrorIcon(ImportMessages.errorIcon);
						    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("main.menu.draw.team")+" "+Translator.translate("general.name")+" is not valid!\n", Color.RED);
						    	  errorCount++;
						    	  if(!errorLines.contains(linecount))
						    		  errorLines.add(linecount);
						    	  
						          }
							  
					      }			    	    
			    	    
			      }
			      
			      try {
			   		   // The age bounds must be integers. A failed parse keeps the default of 1
			   		   // for the lower bound or 100 for the upper bound.
			   		   if (count == 11)
			   		   {
			   			  catfrom = Integer.parseInt((token.trim()));
			   		   }
			   	      }
			   		    catch (java.lang.NumberFormatException e) {
			   		    	if (simulate) 
			   		    	{
			  			    	  this.appendErrorIcon(ImportMessages.errorIcon);
			  			    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("maindata.age.from2")+" is no valid Integer!\n", Color.RED);
			  			    	  errorCount++;
			  			    	  if(!errorLines.contains(linecount))
			    		    		  errorLines.add(linecount);
			   		    	}
			   		    	
			   		    } 
			      
			      try {
			   		   if (count == 12)
			   		   {
			   			cattoold = Integer.parseInt((token.trim()));
			   		   }
			   	      }
			   		    catch (java.lang.NumberFormatException e) {
			  			    	  this.appendErrorIcon(ImportMessages.errorIcon);
			  			    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("maindata.age.to2")+" is no valid Integer!\n", Color.RED);
			  			    	  errorCount++;
			  			    	  if(!errorLines.contains(linecount))
			    		    		  errorLines.add(linecount);
			   		    	
			   		    } 
			      
			      if (count == 13) {
			    	    wkfid=token.trim().replaceAll("\\s+", " ");
			    	    if (simulate) {
							  
							  if(InputValidator.checkQuotedTextSilentReport(wkfid, false, 20)){

						    	  this.appendErrorIcon(ImportMessages.errorIcon);
						    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("international.id")+" is not valid!\n", Color.RED);
						    	  errorCount++;
						    	  if(!errorLines.contains(linecount))
						    		  errorLines.add(linecount);
						    	  
						          }
							  
					      }			    	    
			    	    
			      }
			      
			      if (count == 14) {
			    	    nationalid=token.trim().replaceAll("\\s+", " ");
			    	    if (simulate) {
							  
							  if(InputValidator.checkQuotedTextSilentReport(nationalid, false, 20)){

						    	  this.appendErrorIcon(ImportMessages.errorIcon);
						    	  this.appendErrorText("Error on line "+linecount+": "+Translator.translate("national.id")+" is not valid!\n", Color.RED);
						    	  errorCount++;
						    	  if(!errorLines.contains(linecount))
						    		  errorLines.add(linecount);
						    	  
						          }
							  
					      }			    	    
			    	    
			      } 
			      
			      // Weight, height and the two grade fields are optional. A blank and a value that
			      // fails to parse both leave 0, with no message.
			      try {
				   		   if (count == 15)
				   		   {
				   			if(!token.trim().equals(""))
				   				weight = Integer.parseInt(token.trim());
				   		   }
			      }
				   catch (java.lang.NumberFormatException e) {
				   		    	
				   		    	
				 } 
			      
			      try {
				   		   if (count == 16)
				   		   {
				   			if(!token.trim().equals(""))
				   				size = Integer.parseInt(token.trim());
				   		   }
			      }
				   		    catch (java.lang.NumberFormatException e) {
				   		    	
				   		    	
				   		    } 
			      
			      try {
				   		   if (count == 17)
				   		   {
				   			if(!token.trim().equals(""))
				   				kyu = Integer.parseInt(token.trim());
				   		   }
			      }
				   		    catch (java.lang.NumberFormatException e) {
				   		    	
				   		    	
				   		    } 
			      
			      try {
				   		   if (count == 18)
				   		   {
				   			if(!token.trim().equals(""))
				   				dan = Integer.parseInt(token.trim());
				   		   }
			      }
				   		    catch (java.lang.NumberFormatException e) {
				   		    	
				   		    	
				   		    } 
			      // Photo path, email and comment are trimmed but keep their inner whitespace.
			      if (count == 19) {
			    	   	photopath=token.trim();
			      }
			      if (count == 20) {
			    	   	email=token.trim();
			      }
			      if (count == 21) {
			    	   	comment=token.trim();
			      }
			      if (count == 22) {
			    	   	passport=token.trim().replaceAll("\\s+", " ");
			      }
			      // A blank or unparsable seeding leaves 0, and the import pass sets no seed for
			      // 0.
			      try {
				   		   if (count == 23)
				   		   {
				   			if(!token.trim().equals("")) {
				   				String rank = token.trim();
				   				seeding = Integer.parseInt(rank);
				   			}
				   		   }
			      } catch (java.lang.NumberFormatException e) {
				   		    	
				   		    	
				   		} 
			      // The region abbreviation is matched later against "nationId_abbr" keys from the
			      // region map.
			      if (count == 24) {
			    	   	lva_kurz=token.trim();
			      }
			      if (count == 25) {
			    	   	extid=token.trim();

			      }
			      count++;
		    
		    }

		    // An invalid sex or category sex becomes an empty string. This matters only in the
		    // import pass, since a check pass with such values already reports errors.
		    if (!InputValidator.checkSexCode(sex))
		    	sex = "";
		    if (!InputValidator.checkSexCode(catsex))
		    	catsex = "";
		    
		    if(!simulate){
		    	
		    	// Region ids are keyed as "nationId_abbr", so nation id 12 with abbreviation NW
		    	// looks up "12_NW". A match sets the club's region.
		    	HashMap<String, Integer> regions = RegionQueries.getRegionIds();
		    	Country nation = findNation(countryshortname);
			    
				// A nation id of 0 means not found. The line is logged, counted and recorded, and
				// the loop moves on before anything is written for it.
				if(nation.getId()==0) {

			    	  	MainFrame.getInstance().getLogger().info(
			    	  			"Import line "+linecount+": ERROR -> no country found -> "
			    	  			+ clubname
			    	  			+ ", "
			    	  			+ countryshortname
			    	  			+ ", "
			    	  			+ firstname
			    	  			+ ", "
			    	  			+ lastname
			    	  			+ ", "
			    	  			+ sex
			    	  			+ ", "
			    	  			+ birthday + ", " + category);
			    	  	this.appendImportIcon(ImportMessages.errorIcon);
					this.appendImportLog("Import line "+linecount+": ERROR -> no country found "+countryshortname+"!\n", Color.RED);
					errorCount++;
					if(!errorLines.contains(linecount))
			    		  errorLines.add(linecount);
					continue;
			    	  }
			    
			    // Club "Budo" with short name "BD" gives the full name "Budo(BD)", the form used
			    // for club lookup and caching.
			    clubfullname = clubname + "(" + clubshortname + ")";
			    Club club=findOrCreateClub(clubname, clubshortname, clubfullname, nation, linecount, hmclubs, newclubs,lva_kurz,regions);

	    	    
			    // Same failure handling as for the nation. The caller treats a club id of 0 as no
			    // club.
			    if(club.getClubId()==0){
			    	  	MainFrame.getInstance().getLogger().info(
			    	  			"Import line "+linecount+": ERROR -> no club saved -> "
			    	  			+ clubname
			    	  			+ ", "
			    	  			+ countryshortname
			    	  			+ ", "
			    	  			+ firstname
			    	  			+ ", "
			    	  			+ lastname
			    	  			+ ", "
			    	  			+ sex
			    	  			+ ", "
			    	  			+ birthday + ", " + category);
			    	  	this.appendImportIcon(ImportMessages.errorIcon);
					this.appendImportLog("Import line "+linecount+": ERROR -> no club saved -> "+clubname+"!\n", Color.RED);
					errorCount++;
					if(!errorLines.contains(linecount))
			    		  errorLines.add(linecount);
					continue;
			    	  }
				
				//check if athlete already registered and create if not
				Athlete ath=findOrCreateAthlete(firstname, lastname, birthday, sex, club, linecount, hmathletes,wkfid,weight,size,kyu,dan,nationalid,email,passport,extid);

				// Registration number 0 means no athlete could be found or saved. The line ends
				// here, before any category or entry work.
				if(ath.getRegistrationNumber()==0){
			    	  	MainFrame.getInstance().getLogger().info(
			    	  			"Import line "+linecount+": ERROR -> no athlete saved -> "
			    	  			+ clubname
			    	  			+ ", "
			    	  			+ countryshortname
			    	  			+ ", "
			    	  			+ firstname
			    	  			+ ", "
			    	  			+ lastname
			    	  			+ ", "
			    	  			+ sex
			    	  			+ ", "
			    	  			+ birthday + ", " + category);
			    	  	this.appendImportIcon(ImportMessages.errorIcon);
					this.appendImportLog("Import line "+linecount+": ERROR -> no athlete saved -> "+firstname+" "+lastname+"!\n", Color.RED);
					errorCount++;
					if(!errorLines.contains(linecount))
			    		  errorLines.add(linecount);
					continue;
			      }
				
				//check if category exists and create if not	
				CategoryInfo cat=findOrCreateCategory(category, catfrom, cattoold, catsex, catteam, linecount, newcats);

				// Category number 0 means the category could not be found or created, so no entry
				// is registered for this line.
				if(cat.getCategoryNumber()==0){
			    	  	MainFrame.getInstance().getLogger().info(
			    	  			"Import line "+linecount+": ERROR -> no category saved -> "
			    	  			+ clubname
			    	  			+ ", "
			    	  			+ countryshortname
			    	  			+ ", "
			    	  			+ firstname
			    	  			+ ", "
			    	  			+ lastname
			    	  			+ ", "
			    	  			+ sex
			    	  			+ ", "
			    	  			+ birthday + ", " + category);
			    	  	this.appendImportIcon(ImportMessages.errorIcon);
					this.appendImportLog("Import line "+linecount+": ERROR -> no category saved -> "+category+"\n", Color.RED);
					errorCount++;
					if(!errorLines.contains(linecount))
			    		  errorLines.add(linecount);
					continue;
			      }
				
				
				//register entry to individual event and category if not already registered to category
				if(!catteam.equals("t")){
					
					if(RegistrationQueries.isRegistered(ath, cat)){
				    	  	MainFrame.getInstance().getLogger().info(
				    	  			"Import line "+linecount+": ERROR -> individual entry already saved -> "
				    	  			+ clubname
				    	  			+ ", "
				    	  			+ countryshortname
				    	  			+ ", "
				    	  			+ firstname
				    	  			+ ", "
				    	  			+ lastname
				    	  			+ ", "
				    	  			+ sex
				    	  			+ ", "
				    	  			+ birthday + ", " + category);
				    	  	this.appendImportIcon(ImportMessages.errorIcon);
					    	  this.appendImportLog("Import line "+linecount+": ERROR -> individual entry already saved -> "
				    	  			+ clubname
				    	  			+ ", "
				    	  			+ countryshortname
				    	  			+ ", "
				    	  			+ firstname
				    	  			+ ", "
				    	  			+ lastname
				    	  			+ ", "
				    	  			+ sex
				    	  			+ ", "
				    	  			+ birthday + ", " + category+"\n", Color.RED);
					    	errorCount++;
							if(!errorLines.contains(linecount))
					    		  errorLines.add(linecount);
				      }
					else{
						// After the entry is inserted, a non-empty comment is stored for this
						// athlete in this category and event.
						RegistrationQueries.insertIndividualEntry(cat,ath);
						successcount++;
				      	  	MainFrame.getInstance().getLogger().info(
				      	  			"Import line "+linecount+": individual entry saved -> "+ath.getName()+" -> "+cat.getCategoryName());
				      	  	this.appendImportIcon(ImportMessages.okIcon);
							this.appendImportLog("Import line "+linecount+": individual entry saved -> "+ath.getName()+" -> "+cat.getCategoryName()+"\n", Color.BLACK);
						
				      	  	if(!comment.equals(""))
				    	   		EntryCheckWriter.setEntryCommentByCat(cat.getCategoryNumber(), EventData.getInstance().getNumber(), ath.getRegistrationNumber(), comment);
				    	  	// For a positive seed, clearSeedIfMatches is called with the same seed
				    	  	// number for this event and category before setIndividualSeed gives
				    	  	// that number to this athlete.
				    	  	if(seeding > 0) {
								SeedingQueries.clearSeedIfMatches(EventData.getInstance().getNumber(), cat.getCategoryNumber(), seeding);
				    	  		SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), cat.getCategoryNumber(), ath.getRegistrationNumber(), seeding);
				    	  	}				
					  }
										
				}
				else{
					//register entry to team event and category if not already registered to category
					if(RegistrationQueries.isTeamNameRegistered(catteamname, cat, club.getClubId())){
						int teamidsaved=TeamQueries.findTeamIdByClubAndName(catteamname, EventData.getInstance().getNumber(), cat.getCategoryNumber(), club.getClubId());
						String teamname=TeamQueries.getTeamName(teamidsaved, EventData.getInstance().getNumber(), cat.getCategoryNumber());  
						ArrayList<Integer> teammembers=TeamQueries.getTeamNnrs(teamidsaved); 
						if(!teammembers.contains(ath.getRegistrationNumber())){
							//add name of athlete to teamname
							String names = teamname.substring(
									teamname.indexOf("(") + 1, teamname.indexOf(")"));
							// The member list is the text between the first "(" and ")" of the
							// stored team name. Team "Kata(X)" joined by an athlete with last name
							// Y gives "X, Y", which renameTeam receives together with the old
							// name.
							names = names + ", " + Athlete.extractLastName(ath.getName());
							TeamQueries.renameTeam(names, 
									EventData.getInstance().getNumber()+"", cat.getCategoryNumber()
											+ "", catteamname, teamname, club.getClubId()+"");
							
							//put team member in team
							TeamQueries.insertTeamWithComment(teamidsaved, ath.getRegistrationNumber(),comment);
							successcount++;
					      	  	MainFrame.getInstance().getLogger().info(
					      	  			"Import line "+linecount+": team entry saved (add to existing team) -> "+teamname+" -> "+cat.getCategoryName());
					      	  	this.appendImportIcon(ImportMessages.okIcon);
								this.appendImportLog("Import line "+linecount+": team individual entry saved (add to existing team) -> "+teamname+" -> "+cat.getCategoryName()+"\n", Color.BLACK);
							
				      	  	if(!comment.equals(""))
								EntryCheckWriter.setEntryCommentByCat(teamidsaved, EventData.getInstance().getNumber(), ath.getRegistrationNumber(), comment);
							
							
						}
						else{
							// An athlete who is already a member of that team counts as an error
							// for this line.
							MainFrame.getInstance().getLogger().info(
									"Import line "+linecount+": ERROR -> athlete already in team -> "+teamname+" -> "+cat.getCategoryName());
							this.appendImportIcon(ImportMessages.errorIcon);
							this.appendImportLog("Import line "+linecount+": ERROR -> athlete already in team -> "+teamname+" -> "+cat.getCategoryName()+"\n", Color.RED);
							errorCount++;
							if(!errorLines.contains(linecount))
					    		  errorLines.add(linecount);
						}
						  
							
					}
					else{
						// A new team is named with the athlete's last name in parentheses, so
						// "Kata" with Y gives "Kata(Y)". The length check runs on the team name
						// and last name without the parentheses, against
						// AppConstants.getTeamNameMaxLength().
						String catteamnamecomplete=catteamname+"("+Athlete.extractLastName(ath.getName())+")";
						if(InputValidator.checkQuotedTextReport(catteamname+Athlete.extractLastName(ath.getName()), false, AppConstants.getTeamNameMaxLength())){
							MainFrame.getInstance().getLogger().info(
									"Import line "+linecount+": ERROR -> team entry already saved (name of team too long) -> "+catteamnamecomplete+" -> "+cat.getCategoryName());
							this.appendImportIcon(ImportMessages.errorIcon);
							this.appendImportLog("Import line "+linecount+": ERROR -> team entry already saved (name of team too long) -> "+catteamnamecomplete+" -> "+cat.getCategoryName()+"\n", Color.RED);
							errorCount++;
							if(!errorLines.contains(linecount))
					    		  errorLines.add(linecount);
						}
						else{
							// Inserts the team entry, then looks up its id by the full name so the
							// athlete can be added as its first member with the comment.
							RegistrationQueries.insertTeamEntry(cat,club,catteamnamecomplete);
							int teamid=TeamQueries.findTeamIdByName(catteamnamecomplete, EventData.getInstance().getNumber(), cat.getCategoryNumber());
							TeamQueries.insertTeamWithComment(teamid, ath.getRegistrationNumber(),comment);
							successcount++;
					      	  	MainFrame.getInstance().getLogger().info(
					      	  			"Import line "+linecount+": team entry saved -> "+catteamnamecomplete+" -> "+cat.getCategoryName());
					      	  	this.appendImportIcon(ImportMessages.okIcon);
								this.appendImportLog("Import line "+linecount+": team individual entry saved -> "+catteamnamecomplete+" -> "+cat.getCategoryName()+"\n", Color.BLACK);
							
							
							  }
					  }
				
				
			    }
				// Runs for every line that got this far, including lines whose entry was refused.
				// An http URL is downloaded. Any other path is loaded from disk only if the file
				// exists, and a missing file is skipped with no message. Either way the photo is
				// saved under the registration number, such as 57.jpg.
				if(!photopath.equals("")){
					if (ImageUtils2.isHttpUrl(photopath)) {
						ImageUtils2.saveImageFromUrl(photopath, PhotoPaths.athletesPhotoPath(), ath.getRegistrationNumber()+".jpg");
					} else {
						File photofile = new File(photopath);
						if (photofile.exists()) {
							BufferedImage img = ImageUtils3.loadImage(photopath);
							// Local images are scaled to 400 pixels wide when either MainFrame
							// flag is set, otherwise to 200, and saved as JPEG.
							if ((MainFrame.getInstance().isBundesligaLogo()) || (MainFrame.getInstance().isJudgeRole()))
								ImageUtils3.saveImage(
										ImageUtils3.scaleToWidth(img, 400), "jpg", PhotoPaths.athletesPhotoPath(),
										ath.getRegistrationNumber() + ".jpg");
							else {
								ImageUtils3.saveImage(
										ImageUtils3.scaleToWidth(img, 200), "jpg", PhotoPaths.athletesPhotoPath(),
										ath.getRegistrationNumber() + ".jpg");
							}
						}
					}
				}

							    
		    }
		}
		
		// Import summary, written to both the application logger and the import log. It gives the
		// data lines read, the entries saved, errorCount, and then each new club and category in
		// order.
		if(!simulate){
			MainFrame.getInstance().getLogger().info("-------------------------------------------");
			this.appendImportLog("-------------------------------------------\n", Color.BLACK);
	     	MainFrame.getInstance().getLogger().info("Lines total: "+(linecount));
			this.appendImportLog("Lines total: "+(linecount)+"\n", Color.BLACK);
	     	MainFrame.getInstance().getLogger().info("Lines successfully processed: "+successcount);
			this.appendImportLog("Lines successfully processed: "+successcount+"\n", Color.BLACK);
			MainFrame.getInstance().getLogger().info("Lines with errors: "+errorCount);
			this.appendImportLog("Lines with errors: "+errorCount+"\n", Color.BLACK);
			MainFrame.getInstance().getLogger().info("-------------------------------------------");
			this.appendImportLog("-------------------------------------------\n", Color.BLACK);
			MainFrame.getInstance().getLogger().info("New Clubs: "+newclubs.size());
			this.appendImportLog("New Clubs: "+newclubs.size()+"\n", Color.BLACK);
			if(newclubs.size()>0){
				for(int i=0;i<newclubs.size();i++){
					MainFrame.getInstance().getLogger().info("New Club "+(i+1)+": "+newclubs.get(i));
					this.appendImportLog("New Club "+(i+1)+": "+newclubs.get(i)+"\n", Color.BLACK);
				}
			}
			
			MainFrame.getInstance().getLogger().info("-------------------------------------------");
			this.appendImportLog("-------------------------------------------\n", Color.BLACK);
			MainFrame.getInstance().getLogger().info("New Categories: "+newcats.size());
			this.appendImportLog("New Categories: "+newcats.size()+"\n", Color.BLACK);
			if(newcats.size()>0){
				for(int i=0;i<newcats.size();i++){
					MainFrame.getInstance().getLogger().info("New Category "+(i+1)+": "+newcats.get(i));
					this.appendImportLog("New Category "+(i+1)+": "+newcats.get(i)+"\n", Color.BLACK);
				}
			}	
			 
			MainFrame.getInstance().getLogger().info("-------------------------------------------");
			this.appendImportLog("-------------------------------------------\n", Color.BLACK);
		 }
		 else{
			 
			 // In the check pass only the error total is written, to the error log.
			 this.appendErrorText("---------------------------------------------------------------\n", Color.BLACK);
			 this.appendErrorText("Lines with errors: "+errorCount+"\n", Color.BLACK);
			 
		 }
	}

	/**
	 * Looks the nation up by its short code through NationDao; processFile treats an id of 0 as
	 * not found.
	 */
	public Country findNation(String countryshortname) {
		return NationDao.findNationByShortName(countryshortname);
	}
	
	/**
	 * Resolves a line's club in three steps: the exact full name, then a numbered variant in the
	 * same nation, then a new club. A club found in the right nation is updated with its region
	 * when the abbreviation matches, and a new club gets the region before it is inserted. If the
	 * combined name and short name fail the text check, the newly constructed Club is returned
	 * unchanged.
	 */
	public Club findOrCreateClub(String clubname,String clubshortname,String clubfullname,Country nation,int linecount,HashMap<String, String> hmclubs,ArrayList<String> newclubs,String lvakurz,HashMap<String, Integer> regions) {
		
		Club club=new Club();
		
		if(!InputValidator.checkQuotedTextReport(clubname+clubshortname, false, 230))
		{
		
			// The cache key joins full name and nation id, such as "Budo(BD)|12". The first line
			// stores the full name itself, and later lines read back whatever was stored,
			// including a numbered name set below, so they look up the club the first line
			// created.
			String clubkey=clubfullname+"|"+nation.getId();
			if(!hmclubs.containsKey(clubkey)){
				hmclubs.put(clubkey,clubfullname);
			}
				
			else
				clubfullname=hmclubs.get(clubkey);
			  
			club=ClubQueries.findClubByName(clubfullname);
		    
			// An exact-name match is used only if its nation agrees. A club of the same name in
			// another nation falls through to the search below.
			if(club.getClubId()>0 && club.getNationId()==nation.getId()) 
			{
				if(!lvakurz.equals("")){
					if (regions.containsKey(nation.getId() + "_" + lvakurz)) {
						club.setRegionId(regions.get(nation.getId() + "_" + lvakurz));
						ClubQueries.updateClub(club);
					}
				}
				MainFrame.getInstance().getLogger().info(
		  			"Import line "+linecount+": club found with name and country -> "+clubfullname);
		  		this.appendImportLog("Import line "+linecount+": club found with name and country -> "+clubfullname+"\n", Color.BLACK);
				return club;
			 }
			 else{
				  if(club.getClubId()==0 || (club.getClubId()>0 && club.getNationId()!=nation.getId())){
					 // The pattern puts "[%]" where the numbered club names built below carry
					 // "[n]", for example "Budo[%](BD[%])", and the search is limited to this
					 // nation.
					 club = ClubQueries.findClubByNameAndNation(
							clubname + "[%](" + clubshortname + "[%])", nation.getId());
					 if(club.getClubId()>0 && club.getNationId()==nation.getId()){
							if(!lvakurz.equals("")){
								if (regions.containsKey(nation.getId() + "_" + lvakurz)) {
									club.setRegionId(regions.get(nation.getId() + "_" + lvakurz));
									ClubQueries.updateClub(club);
								}
							}
							MainFrame.getInstance().getLogger().info(
					  			"Import line "+linecount+": club found with name and country -> "+club.getName());
					  		this.appendImportLog("Import line "+linecount+": club found with name and country -> "+club.getName()+"\n", Color.BLACK);
							return club;
					 }
					 else{
				     	  	MainFrame.getInstance().getLogger().info(
				  			"Import line "+linecount+": club not found with name and country -> "+clubfullname);
							int addcountunique = 1;
							String clubnewname = "" + clubfullname;
							// When the plain full name is taken, a free number n from ClubNameDao
							// turns it into "club[n](short[n])", such as "Budo[2](BD[2])".
							if (!ClubValidator.isClubNameFree(clubfullname)) 
							{
								addcountunique = ClubNameDao.findUnusedClubNumber(
										clubname, clubshortname);
								clubnewname = clubname + "[" + addcountunique
										+ "](" + clubshortname + "["
										+ addcountunique + "])";
							}
							  
							// The chosen name is cached under the key, so later lines of this file
							// find the new club by that name.
							hmclubs.put(clubkey, clubnewname);
							 
							club = new Club();
							club.setName(clubnewname);
							club.setNationId(nation.getId());
							if(!lvakurz.equals("")){
								if (regions.containsKey(nation.getId() + "_" + lvakurz)) {
									club.setRegionId(regions.get(nation.getId() + "_" + lvakurz));
								}
							}
		          	  		// The club is inserted without an external id and then re-read by
		          	  		// name, which is how the returned club gets its id.
		          	  		ClubQueries.insertClubWithoutExtId(club);
		        	  		club = ClubQueries.findClubByName(clubnewname);
		        	  		MainFrame.getInstance().getLogger().info(
		        	  			"Import line "+linecount+": save new club with name and country -> "
		            	  			+ clubnewname + " -> " + nation.getDescription());
		        	  		this.appendImportLog("Import line "+linecount+": save new club with name and country -> "
		            	  			+ clubnewname + " -> " + nation.getDescription()+"\n", Color.BLACK);
							 // Entries read "name -> nation description" in the summary.
							 newclubs.add(clubnewname
			            	  			+ " -> " + nation.getDescription());
		        	  		
		   					}
				   }
		 
			}
				 
		}
		
		return club;
				
		
		
	}
	
	/**
	 * Resolves a line's athlete by name and club, creating one if needed. The lookup runs only
	 * when both names pass checkBasicTextReport and the birthday passes checkDateIsoReport;
	 * otherwise the new empty Athlete is returned. A global name match counts only for the same
	 * club. After that comes a lookup by name inside the club, and finally a new athlete.
	 */
	public Athlete findOrCreateAthlete(String firstname,String lastname,String birthday,String sex,Club club,int linecount,HashMap<String, String> hmathletes,String wkfid,int weight,int size,int kyu,int dan,String nationalid,String email,String passport,String extid){
		
		Athlete ath=new Athlete();
	    //check if athlete already registered
		if(!InputValidator.checkBasicTextReport(lastname, false, 100) && !InputValidator.checkBasicTextReport(firstname, false, 100)
				&& InputValidator.checkDateIsoReport(birthday, false)){
			// The key and stored name use "last first" order, so last "X" and first "Y" give "X
			// Y". The map is keyed by name alone, so a later line with the same name reads back
			// the name chosen by the first line, even for another club.
			String origname=lastname+" "+firstname;
			if(!hmathletes.containsKey(origname))
				hmathletes.put(origname,origname);
			else
				origname=hmathletes.get(origname);
			  
			ath = AthleteDao.findByName(origname);
			if(ath.getRegistrationNumber()>0 && ath.getClubNumber()==club.getClubId()) {
		    	  	MainFrame.getInstance().getLogger().info(
		  			"Import line "+linecount+": athlete found with name and club -> "+origname+" -> "+club.getName());
		  		this.appendImportLog("Import line "+linecount+": athlete found with name and club -> "+origname+" -> "+club.getName()+"\n", Color.BLACK);
		  		
		  		// The update copies only non-empty texts and positive grades, so blank file fields
		  		// never clear stored values. Weight, height, birthday and sex are not updated. The
		  		// external id is written separately after updateAthlete.
		  		if(updateCheckBox.isSelected()){
		  			if(!wkfid.equals(""))
		  				ath.setWkfId(wkfid);
		  			if(kyu>0)
		  				ath.setKyu(kyu);
		  			if(dan>0)
		  				ath.setDan(dan);
		  			if(!nationalid.equals(""))
		  				ath.setNationalId(nationalid);
		  			if(!email.equals(""))
		  				ath.setEmail(email);
		  			if(!passport.equals(""))
		  				ath.setPassportId(passport);
		  			AthleteDao.updateAthlete(ath);
		  			if(!extid.equals("")){
		  				ath.setExternalId(extid);
		  				AthleteDao.updateExtId(ath.getRegistrationNumber()+"", extid);
		  			}
		  			
		  	    	MainFrame.getInstance().getLogger().info(
			  			"Import line "+linecount+": athlete updated -> "+origname+" -> "+club.getName());
		  	  		this.appendImportLog("Import line "+linecount+": athlete updated -> "+origname+" -> "+club.getName()+"\n", Color.BLACK);
		  		}
		  		
				return ath;
			      }
			else{
				   if(ath.getRegistrationNumber()==0 || (ath.getRegistrationNumber()>0 && ath.getClubNumber()!=club.getClubId())){
				
					   ath = AthleteDao.findByNameInClub(origname,club.getClubId());
					   
					   if(ath.getRegistrationNumber()>0){
							MainFrame.getInstance().getLogger().info(
				  			"Import line "+linecount+": athlete found with name and club -> "+ath.getName()+" -> "+club.getName());
				  		this.appendImportLog("Import line "+linecount+": athlete found with name and club -> "+ath.getName()+" -> "+club.getName()+"\n", Color.BLACK);
				  		if(updateCheckBox.isSelected()){
				  			if(!wkfid.equals(""))
				  				ath.setWkfId(wkfid);
				  			if(kyu>0)
				  				ath.setKyu(kyu);
				  			if(dan>0)
				  				ath.setDan(dan);
				  			if(!nationalid.equals(""))
				  				ath.setNationalId(nationalid);
				  			if(!email.equals(""))
				  				ath.setEmail(email);
				  			if(!passport.equals(""))
				  				ath.setPassportId(passport);
				  			AthleteDao.updateAthlete(ath);
				  			if(!extid.equals("")){
				  				ath.setExternalId(extid);
				  				AthleteDao.updateExtId(ath.getRegistrationNumber()+"", extid);
				  			}
				  			
				  	    	MainFrame.getInstance().getLogger().info(
					  			"Import line "+linecount+": athlete updated -> "+origname+" -> "+club.getName());
				  	  		this.appendImportLog("Import line "+linecount+": athlete updated -> "+origname+" -> "+club.getName()+"\n", Color.BLACK);
				  		}
				  		
				  		return ath;
					     }
                       else{
			  	          
                    	   // A name already in use gets a suffix from NameDao.findUnusedName, so
                    	   // "X Y" becomes "X Y[2]" when that call returns 2. The chosen name is
                    	   // cached, so later lines of the file match this athlete.
                    	   int namcount = NameValidator.countName(origname);
                    	   String fullname = lastname + " " + firstname;
	
                    	   if (namcount > 0) {
                    		   
                    		   fullname = origname + "["+ NameDao.findUnusedName(origname) + "]";
					          
                    	   }
                    	   hmathletes.put(origname, fullname);
					         
                    	   // The new athlete carries all values from the file, and the weight is
                    	   // stored as a float, so 72 becomes 72.0.
                    	   ath = new Athlete();
                    	   ath.setName(fullname);
                    	   ath.setClubNumber(club.getClubId());
                    	   ath.setBirthDate(birthday);
                    	   ath.setGender(sex);
                    	   ath.setWkfId(wkfid);
                    	   ath.setWeightKg((float) weight);
                    	   ath.setHeight(size);
                    	   ath.setKyu(kyu);
                    	   ath.setDan(dan);
                    	   ath.setNationalId(nationalid);
                    	   ath.setEmail(email);
                    	   ath.setPassportId(passport);
                    	   
					  		
                    	   // Inserted without an external id, then re-read by its final name to
                    	   // obtain the registration number before the external id is set.
                    	   AthleteDao.insertAthleteWithoutExtId(ath);
                    	   ath = AthleteDao.findByName(fullname);
                    	   if(!extid.equals("")){
        				  		ath.setExternalId(extid);
        				  		AthleteDao.updateExtId(ath.getRegistrationNumber()+"", extid);
        				  	}
                    	   MainFrame.getInstance().getLogger().info(
		    	  			"Import line "+linecount+": new athlete saved with name and club -> "
		    	  			+fullname+" -> "+club.getName());
                    	   this.appendImportLog("Import line "+linecount+": new athlete saved with name and club -> "
		    	  			+fullname+" -> "+club.getName()+"\n", Color.BLACK);
                    	   
			  	   	           }
				         }
			     }
	
            }

		
		return ath;
		
		
	}
	
	/**
	 * Finds a category by name or creates it, and makes sure it is linked to the current event.
	 * The name must pass the SQL-quoted check and both ages the integer check, or the empty
	 * CategoryInfo is returned. An existing category is used as stored; the line's ages, sex and
	 * team flag apply only when a category is created.
	 */
	public CategoryInfo findOrCreateCategory(String category,int catfrom,int cattoold,String catsex,String catteam,int linecount,ArrayList<String> newcats){
		
		CategoryInfo cat=new CategoryInfo();
	
		if(!InputValidator.checkSqlQuotedTextReport(category, false, 240) && InputValidator.checkIntegerReport(catfrom+"", false) && InputValidator.checkIntegerReport(cattoold+"", false)){
			
			cat = CategoryDao3.findByName(category);
			
			if(cat.getCategoryNumber()>0){
				
				CompetitionSettings catevent=CategoryDao2.loadCategoryForEvent(cat.getCategoryNumber(), EventData.getInstance().getNumber());
				// Category number 0 from loadCategoryForEvent means there is no link to this event
				// yet. The link is then created with the category's own age range and 0.0F.
				if(catevent.getCategoryNo()==0)
					CategoryDao3.insertEventCategoryLink(cat.getCategoryNumber(), cat.getAgeFrom(), cat.getAgeTo(), 0.0F);
				
				MainFrame.getInstance().getLogger().info(
			  			"Import line "+linecount+": category found with name -> "+category);
			  	this.appendImportLog("Import line "+linecount+": category found with name -> "+category+"\n", Color.BLACK);
				
				return cat;
			}
			if(cat.getCategoryNumber()==0){
				
				cat = new CategoryInfo();
				cat.setCategoryName(category);
				cat.setAgeFrom(catfrom);
				cat.setAgeTo(cattoold);
				cat.setGender(catsex);
				cat.setTeam(catteam);
				CategoryDao3.insertCategory(cat);
				// The new category is re-read by name to get its number before it is linked to the
				// event, and its name is added to this pass's list of new categories.
				cat = CategoryDao3.findByName(category);
				CategoryDao3.insertEventCategoryLink(cat.getCategoryNumber(), cat.getAgeFrom(), cat.getAgeTo(), 0.0F);
				MainFrame.getInstance().getLogger().info(
		  			"Import line "+linecount+": new category saved with name -> "+category);
		  		this.appendImportLog("Import line "+linecount+": new category saved with name -> "+category+"\n", Color.BLACK);
				
				newcats.add(category);
				
			}
			
		}
		return cat;
		
	}
	
}
