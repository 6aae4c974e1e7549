/*
 * Shows a delimited category file in a preview table, checks every line in a background dry run,
 * and then imports the lines as categories linked to the current event. The embedded CsvTablePanel
 * gets this frame as its CsvPanelCallback. showPreview runs processFile in simulate mode, which
 * fills errorCount and errorLines, and then enables the import button only when no error was
 * found. It also adds a row-number column and a status column. Importing runs processFile again
 * with simulate off, and each line goes through importCategory. Both passes share the counters and
 * cancelRequested, and they report through the two styled log panes.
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
import java.util.ArrayList;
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

import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.backup.BackupScheduler;
import org.belrerio.set.csv.CsvPanelCallback;
import org.belrerio.set.csv.CsvTablePanel;
import org.belrerio.set.csv.renderer.StatusCellRenderer;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.validation.InputValidator;

/**
 * Window and callback for one import file. Each validation or import pass resets errorCount,
 * errorLines and cancelRequested, so the results of the last pass are what the buttons and status
 * column reflect.
 */
public class CategoryImportFrame extends JFrame implements CsvPanelCallback {

	private static final long serialVersionUID = 4188015908583164422L;
	
	/**
	 * Preview table; after a validation pass addColumns appends a "#" column and a status column
	 * to its model.
	 */
	private CsvTablePanel csvPanel;
	/**
	 * Separator character shared by the preview panel and by the line splitting in processFile.
	 */
	private char delimiter;
	private String filePath;
	private JButton importButton;
	private JButton cancelButton;
	private JButton backupButton;
	private String title;
	private JLabel countLabel;
	private JLabel errorLabel;
	/**
	 * Holds the last value given to setCellsEditable; starting false keeps import and cancel
	 * disabled until a preview pass finds no errors.
	 */
	private boolean processEnabled = false;
	/**
	 * Reset to 0 at the start of every processFile pass; each failed check adds one, so a line
	 * with two bad fields adds 2. hasErrors reads only this.
	 */
	private int errorCount;
	private JTabbedPane tabbedPane;
	private JTextPane errorLogPane;
	private JTextPane importLogPane;
	/**
	 * One-based file line numbers that failed at least one check, each stored once thanks to the
	 * contains checks; addColumns matches row index i against i + 1.
	 */
	private ArrayList<Integer> errorLines = new ArrayList<Integer>();
	
	/**
	 * Import statistics; only importCategory increments these, and processFile prints them in the
	 * import summary.
	 */
	private int newCategories = 0;
	private int existingCategories = 0;
	private int addedToEvent = 0;
	
	/**
	 * Set by the cancel button on the event thread and read by the worker running processFile
	 * before each line.
	 */
	private boolean cancelRequested = false;

	public CategoryImportFrame(String filePath,
			char separator, 
			String title) {
		
	    // Centres a 1000x700 window; on a 1920x1080 screen this gives x = 460 and y = 190.
	    Dimension d = ScreenUtils.getScreenSize();
	    setBounds((d.width - 1000) / 2, (d.height - 700) / 2, 1000, 700);

	    Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
	    // Waits for the icon image to finish loading before it is set as the frame icon; an
	    // interruption is ignored and the image is used as is.
	    MediaTracker mt = new MediaTracker(this);
	    mt.addImage(img, 0);
	    try  {
	        mt.waitForAll();
	    } catch(InterruptedException ie) {}; 
	    this.setIconImage(img);
	    
	    this.setTitle(title);
	    
	    delimiter = separator;
	    this.filePath = filePath;
	    this.title = title;
	    
	    // The layout, including the CsvTablePanel that receives this frame as callback, is built
	    // before the frame becomes visible.
	    buildLayout();
	    this.setVisible(true);
	}
	
	private void buildLayout() {

		countLabel = new JLabel("");
		errorLabel = new JLabel("");

		tabbedPane = new JTabbedPane();

		JScrollPane errorLogScroll = new JScrollPane();
		errorLogPane = new JTextPane();
		errorLogPane.setEditable(false);
		errorLogPane.setFont(new Font("Dialog", Font.PLAIN, 10));
		errorLogScroll.setViewportView(errorLogPane);

		JScrollPane importLogScroll = new JScrollPane();
		importLogPane = new JTextPane();
		importLogPane.setEditable(false);
		importLogPane.setFont(new Font("Dialog", Font.PLAIN, 10));
		importLogScroll.setViewportView(importLogPane);
		
		importButton = new JButton("Import Data");
		importButton.setIcon(new ImageIcon("images/database_import.gif"));
		importButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				
				// Option index 0 starts a backup through the backup button and does not import;
				// index 1 imports; any other result does nothing.
				int antwort = QuestionDialog.chooseOption("Its recommended to backup the database before the import.\nDo you want to backup the database now?", null, new String[]{"Backup Database now","Continue with Import"});
    	        if (antwort == 0) {
    	        	backupButton.doClick();
    	        }
    	        if (antwort == 1) {
    	        	importData();
    	        }
			}
		});
		
		// Disabled at start because processEnabled is false; setCellsEditable(true) enables it
		// after an error-free preview.
		importButton.setEnabled(processEnabled);
		
		backupButton = new JButton("Backup Database");
		backupButton.setIcon(new ImageIcon("images/upload.gif"));
		backupButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The backup itself is left to BackupScheduler.startBackups.
				BackupScheduler.startBackups();
			}
		});
		
		cancelButton = new JButton(Translator.translate("logon.button.cancel"));
		cancelButton.setIcon(new ImageIcon("images/cancel.png"));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Only sets a flag; processFile checks it before each line and clears it at the
				// start of every pass.
				cancelRequested = true;
			}
		});
		cancelButton.setEnabled(processEnabled);
		
		JPanel southPanel = new JPanel();
		
		southPanel.add(countLabel);
		southPanel.add(importButton);
		southPanel.add(backupButton);
		southPanel.add(cancelButton);
		southPanel.add(errorLabel);
		
		setLayout(new BorderLayout());
		
		// Header order matches the field indexes processFile reads: name 0, sex 1, age from 2, age
		// to 3, team 4, fee 5, external id 6.
		String[] headers = {Translator.translate("general.name"), Translator.translate("registration.reging.sex"), Translator.translate("maindata.age.from2"), 
				Translator.translate("maindata.age.to2"), Translator.translate("main.menu.draw.team"), Translator.translate("main.fee.euro"), "Ext. ID"};
		
		csvPanel = new CsvTablePanel(filePath, delimiter, title, this, headers);
		
		TabUtils.addTab(tabbedPane, "Preview", new ImageIcon("images/table.gif"), csvPanel);
		TabUtils.addTab(tabbedPane, "Error Log", new ImageIcon("images/cancel.png"), errorLogScroll);
		TabUtils.addTab(tabbedPane, "Import Log", new ImageIcon("images/changelog.gif"), importLogScroll);
		
		add(tabbedPane, BorderLayout.CENTER);
		add(southPanel, BorderLayout.SOUTH);
	}
	
	@Override
	public void loadPreview() {
		
		// Reads the row count of the panel's model and writes it to countLabel, for example "…:
		// 42" for 42 rows.
		SwingWorker<String, Void> wLoadPreview = new SwingWorker<String, Void>() {

            @Override
            protected String doInBackground() throws Exception {

            	updateCountLabel();
                return "";
            }

            protected String updateCountLabel() {
            	countLabel.setText(Translator.translate("query.found.data.count") + ": " + csvPanel.getModel().getRowCount());
                return "";
            }
            
            @Override
            protected void done() {
            }

        };
		
		wLoadPreview.execute();
	}

	@Override
	public void setStatus(String status) {
	}

	@Override
	public void setCellsEditable(boolean enableprocess) {
		
		processEnabled = enableprocess;
		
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

		// The previous dry run's messages are cleared because the new pass starts its error counts
		// from zero.
		errorLogPane.setText("");

	    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    
		SwingWorker<String, Void> wTeamList = new SwingWorker<String, Void>() {

            @Override
            protected String doInBackground() throws Exception {

            	loadFile();
                return "";
            }

            protected String loadFile() {

            	// Simulate mode only validates and writes errors to the error log; nothing is
            	// saved.
            	processFile(filePath, "UTF-8", false, true);
                return "";
            }
            
            @Override
            protected void done() {
            	
            	// done runs on the event thread after the pass, so errorCount and errorLines are
            	// complete here.
            	errorLabel.setText("Errors: " + errorCount);

            	loadPreview();
            
            	// A single error anywhere keeps the import button disabled; importData also checks
            	// hasErrors itself.
            	if (hasErrors()) {
            		setCellsEditable(false);
            	}
            	else {
            		setCellsEditable(true);
            	}

        	    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        	    
        	    // The status column depends on errorLines, which is complete only after the pass
        	    // has finished.
        	    addColumns();
            }

        };
		
		wTeamList.execute();
		
	}
	
	public void importData() {

		// Does nothing when the last pass left errors, so an import cannot start while errorCount
		// is above 0.
		if (!this.hasErrors()) {

			importLogPane.setText("");
			
		    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		    
		    // Selects the last tab, which is the Import Log because of the order in buildLayout.
		    tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);

		    // Cancel is enabled only while an import runs; done then disables both buttons through
		    // setCellsEditable(false).
		    cancelButton.setEnabled(true);
		    
			SwingWorker<String, Void> wImport = new SwingWorker<String, Void>() {

	            @Override
	            protected String doInBackground() throws Exception {

	            	importFile();
	                return "";
	            }

	            protected String importFile() {

	            	// The real pass: every line goes through importCategory and the summary goes
	            	// to the import log.
	            	processFile(filePath, "UTF-8", false, false);
	                return "";
	            }
	            
	            @Override
	            protected void done() {
	            	
	            	setCellsEditable(false);
	            	
	            	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	            }

	        };
			
			wImport.execute();
		}
		
	}

	@Override
	public boolean hasErrors() {
		
		// True as soon as one check failed in the last pass, whether that pass was a dry run or an
		// import.
		if (errorCount > 0) {
			return true;
		}
		
		return false;
	}
	
	private void addColumns() {

		SwingWorker<String, Void> wTeamList = new SwingWorker<String, Void>() {

            @Override
            protected String doInBackground() throws Exception {

                return "";
            }

            protected String buildColumns() {
            	
            	// Builds one-based row labels, so a model with 3 rows gets "1", "2", "3".
            	ArrayList<String> rowNumbers = new ArrayList<String>(csvPanel.getModel().getRowCount());
            	for (int i = 0; i < csvPanel.getModel().getRowCount(); i++) {
            		rowNumbers.add("" + (i + 1));
            	}
            	csvPanel.getModel().addColumn("#", rowNumbers.toArray());
            	csvPanel.getModel().fireTableStructureChanged();
            	csvPanel.getModel().fireTableDataChanged();
            	
            	ArrayList<String> colData = new ArrayList<String>(csvPanel.getModel().getRowCount());
            	for (int i = 0; i < csvPanel.getModel().getRowCount(); i++) {
            		if (errorLines.contains(i + 1)) {
            			colData.add(Translator.translate("general.error"));
            		}
            		else {
            			colData.add(Translator.translate("general.ok"));	
            		}
            	}
            	csvPanel.getModel().addColumn("", colData.toArray());
            	csvPanel.getModel().fireTableStructureChanged();
            	csvPanel.getModel().fireTableDataChanged();
            	
            	// The renderer goes on the last column, which is the status column added just
            	// above.
            	csvPanel.getTable().getColumnModel().getColumn(csvPanel.getTable().getColumnCount() - 1).setCellRenderer(new StatusCellRenderer());
            	
                return "";
            }
            
            @Override
            protected void done() {
            	// The table model and renderer are changed here, on the event thread.
            	buildColumns();
            }

        };
		
		wTeamList.execute();
	}

	public void appendErrorText(String text, Color color) {

		// Text goes to the end of the error log with a size-11 style; black keeps the pane's
		// default colour, and any other colour is applied.
		StyledDocument doc = (StyledDocument) errorLogPane.getDocument();
		Style style = doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style, 11);
		if (color != Color.BLACK && color != Color.black) {
			StyleConstants.setForeground(style, color);
		}
		try {
			doc.insertString(doc.getLength(), text, style);
		} catch (BadLocationException e1) {
			e1.printStackTrace();
		}
		// Moving the caret to the end keeps the newest message in view.
		errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
	}
	
	public void appendErrorIcon(Icon icon) {

		// The icon is shown by inserting one space whose style carries a JLabel component, so the
		// pane displays the label in place of that character.
		StyledDocument doc = (StyledDocument) errorLogPane.getDocument();
		Style style = doc.addStyle("ErrorIcon", null);
		JLabel label = new JLabel(icon);
		StyleConstants.setComponent(style, label);
		try {
			doc.insertString(doc.getLength(), " ", style);
		} catch (BadLocationException e1) {
			e1.printStackTrace();
		}
		errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
	}
	
	public void appendImportText(String text, Color color) {

		// Same as appendErrorText but for the import log pane.
		StyledDocument doc = (StyledDocument) importLogPane.getDocument();
		Style style = doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style, 11);
		if (color != Color.BLACK && color != Color.black) {
			StyleConstants.setForeground(style, color);
		}
		try {
			doc.insertString(doc.getLength(), text, style);
		} catch (BadLocationException e1) {
			e1.printStackTrace();
		}
		importLogPane.setCaretPosition(importLogPane.getDocument().getLength());
		// error lines of the import log are mirrored into the error log
		if (text.indexOf(" ERROR ") > -1) {
			appendErrorIcon(ImportMessages.errorIcon);
			appendErrorText(text, color);
		}
	}
	
	public void appendImportIcon(Icon icon) {

		// Same component trick as appendErrorIcon, applied to the import log pane.
		StyledDocument doc = (StyledDocument) importLogPane.getDocument();
		Style style = doc.addStyle("ErrorIcon", null);
		JLabel label = new JLabel(icon);
		StyleConstants.setComponent(style, label);
		try {
			doc.insertString(doc.getLength(), " ", style);
		} catch (BadLocationException e1) {
			e1.printStackTrace();
		}
		importLogPane.setCaretPosition(importLogPane.getDocument().getLength());
	}
	
	// simulate only validates the lines; otherwise the categories are saved
	public void processFile(String filename, String encoding, boolean enddateaddoneyear, boolean simulate) {

		// Per-line working values; the defaults assigned below apply when a field is missing or
		// fails to parse.
		String line = null;
		int linecount = 0;
		String token;
		int count;
		
		String category = "";
		String catsex = "";
		int catfrom = 1;
		int cattoold = 100;
		String catteam = "";
		float entryfee = 0;
		String extid = "";
		
		String[] fields;

		// Resetting here makes each pass independent: errorLines, errorCount and cancel state
		// describe only the current run.
		errorCount = 0;
		errorLines.clear();
		cancelRequested = false;

		// Opens the file the frame was created with and reads it line by line until readLine
		// returns null.
		TextFileReader file = new TextFileReader(filePath, true);
		while ((line = file.readLine()) != null) {

			if (cancelRequested) {
				appendImportIcon(ImportMessages.errorIcon);
				appendImportText("Cancel import at line " + linecount + "\n", Color.RED);
				break;
			}

			// All double quotes are dropped before splitting, so quoted fields cannot hold the
			// separator.
			line = line.replaceAll("\"", "");
			
			linecount++;
			
			// Defaults for each line: empty name, sex and team, ages 1 to 100, fee 0 and no
			// external id.
			category = "";
			catsex = "";
			catfrom = 1;
			cattoold = 100;
			catteam = "";
			entryfee = 0;
			extid = "";
			
			// Lines are split on the delimiter given to the frame, the same one the preview
			// table uses.
			fields = line.split(Pattern.quote(String.valueOf(delimiter)));
			for (count = 0; count < fields.length; count++) {
				token = fields[count];
				
				// The check sits inside the field loop, so a two-field line adds 2 to errorCount.
				// The continue skips all parsing for that line. The check applies only in simulate
				// mode.
				if (simulate && fields.length < 4) {
					appendErrorIcon(ImportMessages.errorIcon);
					appendErrorText("Error on line " + linecount + ": invalid number of fields!\n", Color.RED);
					errorCount++;
					if (!errorLines.contains(linecount)) {
						errorLines.add(linecount);
					}
					continue;
				}

				if (count == 0) {
					category = token.trim();

					// A true result from checkSqlQuotedTextReport marks the name as invalid; 240
					// is passed as the length limit.
					if (simulate && InputValidator.checkSqlQuotedTextReport(category, false, 240)) {
						appendErrorIcon(ImportMessages.errorIcon);
						appendErrorText("Error on line " + linecount + ": " + Translator.translate("general.name") + " is not valid!\n", Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) {
							errorLines.add(linecount);
						}
					}
				}
				if (count == 1) {
					catsex = token.trim();

					if (simulate && !InputValidator.checkSexCode(catsex)) {
						appendErrorIcon(ImportMessages.errorIcon);
						appendErrorText("Error on line " + linecount + ": " + Translator.translate("registration.reging.sex") + " is not valid!\n", Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) {
							errorLines.add(linecount);
						}
					}
				}
				// When parsing fails, catfrom keeps its default of 1, which is the value used in
				// import mode.
				try {
					if (count == 2) {
						catfrom = Integer.parseInt(token.trim());
					}
				} catch (NumberFormatException e) {
					if (simulate) {
						appendErrorIcon(ImportMessages.errorIcon);
						appendErrorText("Error on line " + linecount + ": " + Translator.translate("maindata.age.from2") + " is no valid Integer!\n", Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) {
							errorLines.add(linecount);
						}
					}
				}
				try {
					if (count == 3) {
						cattoold = Integer.parseInt(token.trim());
						// With enddateaddoneyear set, an upper age of 18 is stored as 19.
						if (enddateaddoneyear) {
							cattoold++;
						}
					}
				} catch (NumberFormatException e) {
					// Unlike the other parse failures, this one is logged and counted in both
					// modes.
					appendErrorIcon(ImportMessages.errorIcon);
					appendErrorText("Error on line " + linecount + ": " + Translator.translate("maindata.age.to2") + " is no valid Integer!\n", Color.RED);
					errorCount++;
					if (!errorLines.contains(linecount)) {
						errorLines.add(linecount);
					}
				}
				if (count == 4) {
					catteam = token.trim();
					
					if (simulate && !InputValidator.checkTeamCode(catteam)) {
						appendErrorIcon(ImportMessages.errorIcon);
						appendErrorText("Error on line " + linecount + ": " + Translator.translate("main.menu.draw.team") + " is not valid!\n", Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) {
							errorLines.add(linecount);
						}
					}
				}
				try {
					if (count == 5) {
						token = token.trim();
						// After trim only the empty string can match here, so a fee field of "  "
						// becomes "0" and parses to 0.0; Float.parseFloat needs a dot, as in
						// "12.5".
						if (token.equals(" ") || token.equals("")) {
							token = "0";
						}
						entryfee = Float.parseFloat(token.trim());
					}
				} catch (NumberFormatException e) {
					if (simulate) {
						appendErrorIcon(ImportMessages.errorIcon);
						appendErrorText("Error on line " + linecount + ": " + Translator.translate("main.fee.euro") + " is no valid Number!\n", Color.RED);
						errorCount++;
						if (!errorLines.contains(linecount)) {
							errorLines.add(linecount);
						}
					}
				}
				if (count == 6) {
					try {
						extid = token.trim();

						if (simulate && InputValidator.checkSqlQuotedTextReport(extid, false, 240)) {
							appendErrorIcon(ImportMessages.errorIcon);
							appendErrorText("Error on line " + linecount + ": Ext ID.  is not valid!\n", Color.RED);
							errorCount++;
							if (!errorLines.contains(linecount)) {
								errorLines.add(linecount);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			// After the loop, a sex or team value that the validator rejects is stored as empty
			// rather than failing the import.
			if (!InputValidator.checkSexCode(catsex)) {
				catsex = "";
			}
			if (!InputValidator.checkTeamCode(catteam)) {
				catteam = "";
			}
			if (!simulate) {
				CategoryInfo cat = importCategory(category, catfrom, cattoold, catsex, catteam, entryfee, linecount, simulate, line, extid);
				// A category number of 0 means no category was saved or found; the line is counted
				// as an error and logged in both places.
				if (cat.getCategoryNumber() == 0) {
					appendImportIcon(ImportMessages.errorIcon);
					appendImportText("Import line " + linecount + ": ERROR -> no category saved -> " + category + "\n", Color.RED);
					errorCount++;
					if (!errorLines.contains(linecount)) {
						errorLines.add(linecount);
					}
					MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> no category saved -> " + category);
				}
			}
		}
		
		if (!simulate) {
			appendImportText("---------------------------------------------------------------\n", Color.BLACK);
			appendImportText("Lines total: " + linecount + "\n", Color.BLACK);
			// Computed as total minus errors, so 50 lines with 3 errors report 47.
			appendImportText("Lines successfully processed: " + (linecount - errorCount) + "\n", Color.BLACK);
			MainFrame.getInstance().getLogger().info("---------------------------------------------------------------");
			MainFrame.getInstance().getLogger().info("Lines total: " + linecount);
			MainFrame.getInstance().getLogger().info("Lines successfully processed: " + (linecount - errorCount));
		}
		
		if (!simulate) {
			appendImportText("Lines with errors: " + errorCount + "\n", Color.BLACK);
			MainFrame.getInstance().getLogger().info("Lines with errors: " + errorCount);
			appendImportText("New Categories: " + newCategories + "\n", Color.BLACK);
			MainFrame.getInstance().getLogger().info("New Categories: " + newCategories);
			appendImportText("Existing Categories: " + existingCategories + "\n", Color.BLACK);
			MainFrame.getInstance().getLogger().info("Existing Categories: " + existingCategories);
			appendImportText("To event added Categories: " + addedToEvent + "\n", Color.BLACK);
			MainFrame.getInstance().getLogger().info("To event added Categories: " + addedToEvent);
		}
		else {
			// A dry run writes only the error total, below a separator line in the error log.
			appendErrorText("---------------------------------------------------------------\n", Color.BLACK);
			appendErrorText("Lines with errors: " + errorCount + "\n", Color.BLACK);
		}
	}
	
	public CategoryInfo importCategory(String category, int catfrom, int cattoold, String catsex, String catteam, float entryfee, int linecount, boolean simulate, String line, String extid) {
		
	    CategoryInfo cat = new CategoryInfo();
	    
	    // Checks the values again. On failure it returns the freshly constructed CategoryInfo
	    // without touching the database.
	    if (InputValidator.checkSqlQuotedTextReport(category, false, 240)
	    		|| !InputValidator.checkIntegerReport("" + catfrom, false)
	    		|| !InputValidator.checkIntegerReport("" + cattoold, false)
	    		|| !InputValidator.checkFloatReport("" + entryfee, false)) {
	    	
	    	return cat;
	    }
	    
	    // The category is looked up by name. A number above 0 means the category exists, and it is
	    // reused instead of inserted.
	    cat = CategoryDao3.findByName(category);
	    if (cat.getCategoryNumber() > 0) {
	    	existingCategories++;
	    	
	    	cat.setExternalId(extid);
        	cat.jumpToEnd();
        	
	    	// The event link is inserted only when none exists for this category and the current
	    	// event. It uses the ages stored for the category, not those in the file.
	    	CompetitionSettings catevent = CategoryDao2.loadCategoryForEvent(cat.getCategoryNumber(), EventData.getInstance().getNumber());
	    	if (catevent.getCategoryNo() == 0) {
	    		CategoryDao3.insertEventCategoryLink(cat.getCategoryNumber(), cat.getAgeFrom(), cat.getAgeTo(), entryfee);
	    		addedToEvent++;
	    	}

	    	MainFrame.getInstance().getLogger().info("Import line " + linecount + ": category found with name -> " + category);
            
            appendImportIcon(ImportMessages.okIcon);
            appendImportText("Import line " + linecount + ": category found with name -> " + category + "\n", Color.BLACK);
            
	        return cat;
	    }
	    else if (cat.getCategoryNumber() == 0) {
	    	// New category: it is inserted with the file's values and then read back by name to
	    	// get the number that the event link needs.
	    	cat = new CategoryInfo();
	    	
	    	cat.setCategoryName(category);
        	cat.setAgeFrom(catfrom);
        	cat.setAgeTo(cattoold);
        	cat.setGender(catsex);
        	cat.setTeam(catteam);
        	cat.setExternalId(extid);
        	
        	CategoryDao3.insertCategory(cat);
	    
			cat = CategoryDao3.findByName(category);

			CategoryDao3.insertEventCategoryLink(cat.getCategoryNumber(), cat.getAgeFrom(), cat.getAgeTo(), entryfee);
			
	    	MainFrame.getInstance().getLogger().info("Import line " + linecount + ": new category saved with name -> " + category);
            appendImportIcon(ImportMessages.okIcon);
            appendImportText("Import line " + linecount + ": new category saved with name -> " + category + "\n", Color.BLACK);
            
            // A new category counts both as new and as added to the event.
            newCategories++;
	    	addedToEvent++;
	    }
	    
	    return cat;
	}
}
