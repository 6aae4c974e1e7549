/*
 * Previews a semicolon-separated results file, checks each line, and then writes one result per
 * line for an athlete in a category. The constructor builds the window and creates a preview table
 * panel, passing this frame as its callback. showPreview runs parseFile in simulate mode on a
 * SwingWorker, which fills errorCount and errorLines. When that finishes, Import is enabled only
 * if no errors were found, and a row-number column and a status column are added to the table.
 * importData runs parseFile again in import mode, which looks up each category and athlete and
 * replaces the stored result. Log entries reach the two text panes through invokeLater, and the
 * Cancel button stops the loop through the shared cancelled flag.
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

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.belrerio.set.csv.CsvPanelCallback;
import org.belrerio.set.csv.CsvTablePanel;
import org.belrerio.set.csv.renderer.StatusCellRenderer;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.backup.BackupScheduler;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.validation.InputValidator;

/**
 * Dialog displaying the import items
 */
public class CsvImportFrame extends JFrame implements CsvPanelCallback {

	private static final long serialVersionUID = 4188015908583164422L;

	/**
	 * Built from filePath and delimiter; addResultColumns later appends the row-number and status
	 * columns to its model.
	 */
	private CsvTablePanel previewTable;

	/**
	 * Handed to the preview table; parseFile does its own splitting on a semicolon.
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
	 * Holds the last setCellsEditable argument; it starts false, so Import and Cancel begin
	 * disabled until a preview passes.
	 */
	private boolean processEnabled=false;
	/**
	 * Counts logged errors, not lines: in simulate mode one line with a bad category and a bad
	 * rank adds two. parseFile resets it to zero at the start of each run.
	 */
	private int errorCount;
	private JTabbedPane tabbedPane;
	private JTextPane errorLogPane;
	private JTextPane importLogPane;
	/**
	 * Holds the 1-based numbers of lines with at least one error, each listed once;
	 * addResultColumns maps table row i to line i+1.
	 */
	private ArrayList<Integer> errorLines=new ArrayList<>();
	private int newCategories=0;
	private int existingCategories=0;
	private int toEventCategories=0;
	/**
	 * Set by the Cancel button on the event thread and read by parseFile on the worker before each
	 * line.
	 */
	private boolean cancelled=false;
	
	/**
	 * Constructor, set members and load start params
	 */
	public CsvImportFrame(String filePath, char delimiter, String title) {

		// screen size and window size and open on center of screen
		Dimension screenSize=ScreenUtils.getScreenSize2();
    	// Centers a 1000x700 window: on a 1920x1080 screen, x=(1920-1000)/2=460 and
    	// y=(1080-700)/2=190.
    	int x_pos=(screenSize.width-1000)/2;
    	int y_pos=(screenSize.height-700)/2;
    	this.setBounds(x_pos, y_pos, 1000, 700);

		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		// MediaTracker blocks until the icon image has loaded, so setIconImage receives a loaded
		// image; an interrupt only ends the wait early.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) { }
		this.setIconImage(img);
		this.setTitle(title);
		this.delimiter=delimiter;
		this.filePath=filePath;
		this.title=title;
		// filePath and delimiter must be set before this call, because initComponents hands them
		// to the preview table; the frame is shown only once its components exist.
		initComponents();
		setVisible(true);
	}

	/**
	 * Initialize the UI
	 */
	private void initComponents() {

		countLabel = new JLabel("");
		errorLabel = new JLabel("");

		tabbedPane=new JTabbedPane();
		JScrollPane scrollPane_1 = new JScrollPane();
		errorLogPane = new JTextPane();
		errorLogPane.setEditable(false);
		errorLogPane.setFont(new Font("Dialog", Font.PLAIN, 10));
		scrollPane_1.setViewportView(errorLogPane);
		JScrollPane scrollPane_2 = new JScrollPane();
		importLogPane = new JTextPane();
		importLogPane.setEditable(false);
		importLogPane.setFont(new Font("Dialog", Font.PLAIN, 10));
		scrollPane_2.setViewportView(importLogPane);
		
		//---------------------------------------------------------------
		importButton=new JButton("Import Data");
		importButton.setIcon(new ImageIcon("images/database_import.gif"));
		importButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Option 0 only starts the backup and does not import, so the user must press
				// Import again. Option 1 imports, and any other return value, such as from a
				// closed dialog, does nothing.
				int response=QuestionDialog.chooseOption("Its recommended to backup the database before the import.\nDo you want to backup the database now?", null, new String[]{"Backup Database now", "Continue with Import"});
				if(response==0) {
					backupButton.doClick();
				}
				if(response==1) {
					importData();
				}
			}
		});
		importButton.setEnabled(processEnabled);
		//---------------------------------------------------------------
		backupButton=new JButton("Backup Database");
		backupButton.setIcon(new ImageIcon("images/upload.gif"));
		backupButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				BackupScheduler.startBackups();
			}
		});
		//---------------------------------------------------------------
		cancelButton=new JButton(Translator.translate("logon.button.cancel"));
		cancelButton.setIcon(new ImageIcon("images/cancel.png"));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Only sets the flag; the parse loop stops before the next line, so the line in
				// progress is finished.
				cancelled=true;
			}
		});
		// Cancel is enabled only by importData, while an import runs.
		cancelButton.setEnabled(processEnabled);
		//---------------------------------------------------------------
		JPanel psouth=new JPanel();
		psouth.add(countLabel);
		psouth.add(importButton);
		psouth.add(backupButton);
		psouth.add(cancelButton);
		psouth.add(errorLabel);

		setLayout(new BorderLayout());

		String[] headers=new String[]{
				Translator.translate("Category"),
				Translator.translate("Rank"),
				Translator.translate("ID"),
				Translator.translate("INT. ID"),
				Translator.translate("general.name"),
				Translator.translate("Comment1"),
				Translator.translate("Comment2"),
				Translator.translate("Comment3"),
				Translator.translate("Comment4"),
				Translator.translate("Comment5")
		};

		// This frame is passed as the CsvPanelCallback, whose methods showPreview, loadPreview,
		// setCellsEditable, hasErrors and setStatus it implements.
		previewTable=new CsvTablePanel(filePath, delimiter, title, this, headers);
		TabUtils.addTab(tabbedPane, "Preview", new ImageIcon("images/table.gif"), previewTable);
		TabUtils.addTab(tabbedPane, "Error Log", new ImageIcon("images/cancel.png"), scrollPane_1);
		// Import Log must stay the last tab, because importData selects it by the index
		// getTabCount()-1.
		TabUtils.addTab(tabbedPane, "Import Log", new ImageIcon("images/changelog.gif"), scrollPane_2);
		add(tabbedPane,BorderLayout.CENTER);

		add(psouth,BorderLayout.SOUTH);
	}

	/**
	 * Load preview data into csv table
	 */
	@Override
	public void loadPreview() {

		SwingWorker<?,?> worker = new SwingWorker<Object,Object>() {
			@Override
			protected String doInBackground() throws Exception {
				return compute();
			}
			protected String compute() {
				// The label is updated on the Swing event thread.
				SwingUtilities.invokeLater(() -> countLabel.setText(Translator.translate("query.found.data.count")+": "+previewTable.getModel().getRowCount()));
				return "";
			}
			@Override
			protected void done() {

			}
		};
		worker.execute();
	}

	/**
	 * Enable/disable process button
	 * @param enableProcess
	 */
	@Override
	public void setCellsEditable(boolean enableProcess) {
		this.processEnabled=enableProcess;
		// Cancel is disabled on both branches; only importData turns it on.
		if(enableProcess) {
			importButton.setEnabled(true);
			cancelButton.setEnabled(false);
		} else {
			importButton.setEnabled(false);
			cancelButton.setEnabled(false);
		}
	}

	/**
	 * Display preview
	 */
	@Override
	public void showPreview() {

		// empty error log text pane
		errorLogPane.setText("");
		// The error log is cleared here rather than in parseFile, because the simulate pass only
		// appends to it.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		SwingWorker<?,?> worker = new SwingWorker<Object,Object>() {
			@Override
			protected String doInBackground() throws Exception {
				return compute();
			}
			protected String compute() {
				// Simulate mode only checks fields and fills errorCount and errorLines; nothing is
				// written to the database.
				parseFile(filePath, "UTF-8", false, true);
				return "";
			}
			@Override
			protected void done() {
				// done runs on the event thread after parseFile has returned, so errorCount holds
				// the final count here.
				errorLabel.setText("Errors: "+errorCount);
				loadPreview();
				if(hasErrors()) {
					setCellsEditable(false);
				} else {
					setCellsEditable(true);
				}
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				// The columns are added only after the parse, because the status column is built
				// from errorLines.
				addResultColumns();
			}
		};
		worker.execute();
	}

	/**
	 * do record import
	 */
	public void importData() {

		// Repeats the button rule: a preview with errors blocks the import even when importData is
		// called directly.
		if(!hasErrors()) {
			// empty import log text pane
			importLogPane.setText("");
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
			cancelButton.setEnabled(true);
			SwingWorker<?,?> worker = new SwingWorker<Object,Object>() {
				@Override
				protected String doInBackground() throws Exception {
					return compute();
				}
				protected String compute() {
					// Uses the same loop as the preview, but each line is looked up and saved, and
					// its messages go to the import log.
					parseFile(filePath, "UTF-8", false, false);
					return "";
				}
				@Override
				protected void done() {
					// Import stays disabled after a run until showPreview succeeds again, so the
					// same file cannot be imported twice in a row.
					setCellsEditable(false);
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			};
			worker.execute();
		}
	}

	/**
	 * return true if preview has errors
	 */
	@Override
	public boolean hasErrors() {
		if(errorCount>0) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * Add index and error column
	 */
	private void addResultColumns() {

		SwingWorker<?,?> worker = new SwingWorker<Object,Object>() {
			@Override
			protected String doInBackground() throws Exception {
				return compute();
			}
			@SuppressWarnings("unchecked")
			protected String compute() {
				// The row numbers are built on the worker thread; the table model is changed only
				// inside the invokeLater task below.
				ArrayList<String> colData2=new ArrayList<String>(previewTable.getModel().getRowCount());
				for(int i=0; i<previewTable.getModel().getRowCount(); i++){
					colData2.add(""+(i+1));
				}
				SwingUtilities.invokeLater(() -> {
				previewTable.getModel().addColumn("#", colData2.toArray());
				previewTable.getModel().fireTableStructureChanged();
				previewTable.getModel().fireTableDataChanged();

				ArrayList<String> colData=new ArrayList<String>(previewTable.getModel().getRowCount());
				for(int i=0; i<previewTable.getModel().getRowCount(); i++){
					// Row i shows the error text when line i+1 is listed: with errorLines [1], row
					// 0 is marked as an error and row 1 as ok.
					if(errorLines.contains(i+1)) {
						colData.add(Translator.translate("general.error"));
					} else {
						colData.add(Translator.translate("general.ok"));
					}
				}
				// The status column is added second, so it is the last column, and
				// StatusCellRenderer is attached by the index getColumnCount()-1.
				previewTable.getModel().addColumn("", colData.toArray());
				previewTable.getModel().fireTableStructureChanged();
				previewTable.getModel().fireTableDataChanged();

				previewTable.getTable().getColumnModel().getColumn(previewTable.getTable().getColumnCount()-1).setCellRenderer(new StatusCellRenderer());
				});
				return "";
			}
			@Override
			protected void done() {
			}
		};
		worker.execute();
	}

	/**
	 * Append entry in list of errors
	 */
	public void appendErrorLog(String text, Color color) {

		// parseFile calls this from its worker, so the pane is appended to on the event thread.
		SwingUtilities.invokeLater(() -> {
		StyledDocument doc=(StyledDocument)errorLogPane.getDocument();

		Style style=doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style, 11);
		// Black text keeps the pane's default foreground, and any other color is applied. The
		// check compares Color.BLACK and Color.black by identity.
		if(color!=Color.BLACK && color!=Color.black) {
			StyleConstants.setForeground(style, color); 
		}

		try {
			// Inserting at getLength appends the text; moving the caret to the end then scrolls
			// the pane to the newest entry.
			doc.insertString(doc.getLength(), text, style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
		});
	}

	/**
	 * Append error icon
	 */
	public void appendErrorIcon(Icon icon) {
		SwingUtilities.invokeLater(() -> {
		// The icon is embedded as a JLabel component on a single space character.
		StyledDocument doc=(StyledDocument)errorLogPane.getDocument();
		Style style=doc.addStyle("ErrorIcon", null);
		JLabel label=new JLabel(icon);
		StyleConstants.setComponent(style, label);
		try {
			doc.insertString(doc.getLength(), " ", style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
		});
	}

	/**
	 * Append entry in list of import records
	 */
	public void appendImportLog(String text, Color color) {

		// Like the other appenders, this posts its work with invokeLater, so calls from the worker
		// appear in call order, for example an icon followed by its message.
		SwingUtilities.invokeLater(() -> {
		StyledDocument doc=(StyledDocument)importLogPane.getDocument();

		Style style=doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style, 11);
		if(color!=Color.BLACK && color!=Color.black) {
			StyleConstants.setForeground(style, color); 
		}

		try {
			doc.insertString(doc.getLength(), text, style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		importLogPane.setCaretPosition(importLogPane.getDocument().getLength());
		});

		if(text.indexOf(" ERROR ")>-1) {
			appendErrorIcon(ImportMessages.errorIcon);
			appendErrorLog(text, color);
		}
	}

	/**
	 * Append import icon
	 */
	public void appendImportIcon(Icon icon) {
		SwingUtilities.invokeLater(() -> {
		StyledDocument doc=(StyledDocument)importLogPane.getDocument();
		Style style=doc.addStyle("ErrorIcon", null);
		JLabel label=new JLabel(icon);
		StyleConstants.setComponent(style, label);
		try {
			doc.insertString(doc.getLength(), " ", style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		importLogPane.setCaretPosition(importLogPane.getDocument().getLength());
		});
	}

	/**
	 * Parse Data, always reads the file path of this frame
	 * @param simulate simulate only or do import
	 */
	public void parseFile(String fileName, String encoding, boolean endDateAddOneYear, boolean simulate) {

		String line=null;
		int linecount=0;

		// Both are reset at the start of each run, so the import pass counts its errors from zero
		// rather than adding to the preview's count.
		this.errorCount=0;
		errorLines.clear();

		TextFileReader file = new TextFileReader(filePath, true);
		while((line = file.readLine()) != null){
			if(cancelled) {
				appendImportIcon(ImportMessages.errorIcon);
				appendImportLog("Cancel import at line "+linecount+"\n", Color.RED);
				break;
			}
			// All double quotes are removed before splitting, so a quoted field such as "A;B" is
			// still split at its semicolon.
			line=line.replaceAll("\"", "");
			linecount++;

			String category="";
			int athid=0;
			String athintid="";
			String rank="";
			int rankint=0;
			String comment="";
			String[] st=line.split(";");
			int count=0;
			for(String token : st) {
				// In simulate mode, a line with fewer than four fields logs an error for every
				// token: "a;b;c" adds three to errorCount but lists the line only once. Import
				// mode skips this check.
				if (simulate && st.length<4) {
					// -----------------------------------------------
        			// test invalid number of fields
					// -----------------------------------------------
        			appendErrorIcon(ImportMessages.errorIcon);
        			appendErrorLog("Error on line "+linecount+": invalid number of fields!\n", Color.RED);
        			errorCount++;
        			count++;
        			if(!errorLines.contains(linecount)) {
        				errorLines.add(linecount);
        			}
        			continue;
				}
				if(count==0) {
					category=token.trim();
					if(simulate) {
	        			// -----------------------------------------------
	        			// test field: category name
						// -----------------------------------------------
	        			if(InputValidator.checkSqlQuotedTextReport(category, false, 240)) {
	        				appendErrorIcon(ImportMessages.errorIcon);
	        				appendErrorLog("Error on line "+linecount+": "+Translator.translate("general.name")+" is not valid!\n", Color.RED);
	        				errorCount++;
	        				if(!errorLines.contains(linecount)) {
	        					errorLines.add(linecount);
	        				}
	        			}
					}
				}
				if(count==1) {
					rank=token.trim();
					// map status codes to numeric ranks
					if(rank.equals("DNF"))rank="1000000";
					if(rank.equals("DNS"))rank="1000001";
					if(rank.equals("DSQ"))rank="1000002";
					if(rank.equals("DQF"))rank="1000002";
					if(rank.equals("WithDrawal"))rank="1000003";
					if(rank.equals("-1 Lap"))rank="999999";
					// A rank that fails to parse, such as "abc", or that parses to "0" leaves
					// rankint at 0, which the simulate pass reports as an error.
					rankint=0;
					try {
						rankint=Integer.parseInt(rank);
					} catch (NumberFormatException e) { }
					if(simulate) {
						// -----------------------------------------------
						// test field: rank
						// -----------------------------------------------
            			if(rankint==0) {
        					appendErrorIcon(ImportMessages.errorIcon);
        					appendErrorLog("Error on line "+linecount+": "+Translator.translate("Rank")+" is not valid!\n", Color.RED);
        					errorCount++;
        					if(!errorLines.contains(linecount)) {
        						errorLines.add(linecount);
        					}
            			}
					}
				}
				try {
					if(count==2) {
						// A non-numeric ID leaves athid at 0, so the line must then supply an INT.
						// ID.
						athid=Integer.parseInt(token.trim());
					}
				} catch (NumberFormatException e) { }
				if(count==3) {
					athintid=token.trim();
					if(simulate) {
						// -----------------------------------------------
						// test field: id
						// -----------------------------------------------
	        			if(InputValidator.checkSqlQuotedTextReport(athintid, false, 100) || (athintid.trim().equals("") && athid==0)) {
	        				appendErrorIcon(ImportMessages.errorIcon);
	        				appendErrorLog("Error on line "+linecount+": ID or INT.ID is not valid or are not provided!\n", Color.RED);
	        				errorCount++;
	        				if(!errorLines.contains(linecount)) {
	        					errorLines.add(linecount);
	        				}
	        			}
					}
				}
				// Tokens 7 to 11 build the comment: non-empty values the validator accepts are
				// joined with a trailing "|", so "wet", "" and "fast" give "wet|fast|". Rejected
				// values are dropped without logging an error.
				if(count==7) {
					try {
						String com=token.trim();
						if(!com.equals("") && !InputValidator.checkSqlQuotedTextReport(com, false, 240)) {
							comment+=com+"|";
						}
					} catch (Exception e) { }
				}
				if(count==8) {
					try {
						String com=token.trim();
						if(!com.equals("") && !InputValidator.checkSqlQuotedTextReport(com, false, 240)) {
							comment+=com+"|";
						}
					} catch (Exception e) { }
				}
				if(count==9) {
					try {
						String com=token.trim();
						if(!com.equals("") && !InputValidator.checkSqlQuotedTextReport(com, false, 240)) {
							comment+=com+"|";
						}
					} catch (Exception e) { }
				}
				if(count==10) {
					try {
						String com=token.trim();
						if(!com.equals("") && !InputValidator.checkSqlQuotedTextReport(com, false, 240)) {
							comment+=com+"|";
						}
					} catch (Exception e) { }
				}
				if(count==11) {
					try {
						String com=token.trim();
						if(!com.equals("") && !InputValidator.checkSqlQuotedTextReport(com, false, 240)) {
							comment+=com+"|";
						}
					} catch (Exception e) { }
				}
				count++;
			}

			if(!simulate) {
    			CategoryInfo cat=CategoryDao3.findByName(category);
    			// A category is used only when its number is non-zero and its team flag is not
    			// "t"; any other case is logged as an error.
    			if(cat.getCategoryNumber()!=0 && !cat.getTeam().equals("t")) {
        			Athlete ath=new Athlete();
        			// The numeric ID takes precedence; INT. ID is used only when ID is 0 or less.
        			// If both are missing, the new Athlete falls through to the registration
        			// number check below.
        			if(athid>0) {
        				ath=AthleteDao.findByNnr(athid);
        			} else if(!athintid.equals("")) {
        				ath=AthleteDao.findByWkfId(athintid);
        			}
        			if(ath.getRegistrationNumber()==0) {
        				// save error log, athlete does not exist
        				appendImportIcon(ImportMessages.errorIcon);
        				appendImportLog("Import line "+linecount+": ERROR -> no Athlete found -> ID:"+athid+" INT.ID:"+athintid+"\n", Color.RED);
        				errorCount++;
        				if(!errorLines.contains(linecount)) {
        					errorLines.add(linecount);
        				}
        				MainFrame.getInstance().getLogger().info("Import line "+linecount+": ERROR -> no Athlete found -> ID:"+athid+" INT.ID:"+athintid);
        			} else {
        				// The athlete's existing result in this category is deleted before the new
        				// one is inserted, and rankint is passed for both rank arguments.
        				ResultQueries.deleteAthleteResult(cat, ath.getRegistrationNumber()+"");
        				ResultQueries.insertResultWithComment(cat, ath, rankint, rankint, comment);
        				MainFrame.getInstance().getLogger().info("Import line "+linecount+": save result -> "+category+" -> "+ath.getName()+" -> "+rankint);
        				appendImportIcon(ImportMessages.okIcon);
        				appendImportLog("Import line "+linecount+": save result -> "+category+" -> "+ath.getName()+" -> "+rankint+"\n", Color.BLACK);
        			}
    			} else {
    				// save error log, category does not exist
    				appendImportIcon(ImportMessages.errorIcon);
    				appendImportLog("Import line "+linecount+": ERROR -> no Category found or is Team Category -> "+category+"\n", Color.RED);
    				errorCount++;
    				if(!errorLines.contains(linecount)) {
    					errorLines.add(linecount);
    				}
    				MainFrame.getInstance().getLogger().info("Import line "+linecount+": ERROR -> no Category found or is Team Category -> "+category);
    			}
			}
		}

		// In import mode each line adds at most one error, so linecount-errorCount is the number
		// of saved lines: 10 lines with 2 unknown athletes gives 8.
		if(!simulate) {
			appendImportLog("---------------------------------------------------------------\n", Color.BLACK);
			appendImportLog("Lines total: "+linecount+"\n", Color.BLACK);
			appendImportLog("Lines successfully processed: "+(linecount-errorCount)+"\n", Color.BLACK);
		}
		if(!simulate) {
			MainFrame.getInstance().getLogger().info("---------------------------------------------------------------");
			MainFrame.getInstance().getLogger().info("Lines total: "+linecount);
			MainFrame.getInstance().getLogger().info("Lines successfully processed: "+(linecount-errorCount));
		}

		if(!simulate) {
			appendImportLog("Lines with errors: "+errorCount+"\n", Color.BLACK);
			MainFrame.getInstance().getLogger().info("Lines with errors: "+errorCount);
			appendImportLog("New Categories: "+newCategories+"\n", Color.BLACK);
			MainFrame.getInstance().getLogger().info("New Categories: "+newCategories);
			appendImportLog("Existing Categories: "+existingCategories+"\n", Color.BLACK);
			MainFrame.getInstance().getLogger().info("Existing Categories: "+existingCategories);
			appendImportLog("To event added Categories: "+toEventCategories+"\n", Color.BLACK);
			MainFrame.getInstance().getLogger().info("To event added Categories: "+toEventCategories);
		} else {
			// The preview summary goes only to the error log, and its errorCount can be larger
			// than the number of failing lines.
			appendErrorLog("---------------------------------------------------------------\n", Color.BLACK);
			appendErrorLog("Lines with errors: "+errorCount+"\n", Color.BLACK);
		}
	}

	/**
	 * Status text sent through the callback is ignored by this frame.
	 */
	@Override
	public void setStatus(String text) { }
}
