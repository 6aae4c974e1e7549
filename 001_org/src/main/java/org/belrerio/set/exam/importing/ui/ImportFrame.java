/*
 * Shows a delimited exam-result file in a preview table, checks its data lines, and then stores
 * them as exam results through ExamDao. The frame is the callback of its CsvTablePanel:
 * showPreview runs processFile in simulate mode on a worker, counts problems into errorCount and
 * errorLines, enables the import button only when none were found, and adds a per-row status
 * column. The import button offers a backup first, and when the user continues, performImport runs
 * processFile again with simulate false. Both passes share errorCount, errorLines and the
 * cancelled flag, and write into the two log panes.
 */
package org.belrerio.set.exam.importing.ui;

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
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.belrerio.set.view.icons.log.status.ImportMessages;
import org.belrerio.set.backup.BackupScheduler;
import org.belrerio.set.csv.CsvPanelCallback;
import org.belrerio.set.csv.CsvTablePanel;
import org.belrerio.set.csv.renderer.StatusCellRenderer;
import org.belrerio.set.db.category.ExamDao;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Criterion;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.ExamResult;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.QuestionDialog;

public class ImportFrame extends JFrame implements CsvPanelCallback {

	private static final long serialVersionUID = 4188015908583164422L;
	
	private CsvTablePanel preview;
	/**
	 * Used twice: handed to the preview panel and used by processFile to split each line, so
	 * preview columns and imported fields line up.
	 */
	private char delimiter;
	private String filePath;
	private JButton importButton;
	private JButton cancelButton;
	private JButton backupButton;

	private String title;
	/**
	 * Written by setCellsEditable, but read only while the buttons are built, where it is still
	 * false.
	 */
	private boolean processEnabled = false;
	/**
	 * Reset at the start of each processFile pass and raised once per logged message, so one line
	 * can add more than one.
	 */
	private int errorCount;

	private JTabbedPane tabs;
	private JTextPane errorLogPane;
	private JTextPane importLogPane;

	/**
	 * 1-based numbers of data lines (header not counted) with at least one error, each stored
	 * once; addStatusColumn maps table row i to line i+1.
	 */
	private ArrayList<Integer> errorLines = new ArrayList<Integer>();

	/**
	 * Set by the cancel button and checked before each line in processFile; nothing in this class
	 * sets it back to false.
	 */
	private boolean cancelled = false;
	
	private String[] headers;
	/**
	 * Kept as text and parsed for every imported line; a non-numeric value makes each line log "no
	 * data saved".
	 */
	private String examId;
	private int examinerId;
	private ArrayList<Criterion> criterias;

	/**
	 * Create the frame.
	 */
	public ImportFrame(String file, char delimiter, String title, String[] headers, String examId, int examinerId, ArrayList<Criterion> criterias) {
		
		Dimension screenSize = ScreenUtils.getScreenSize2();
		
		// Centres a 1000x700 window: on a 1920x1080 screen x = (1920-1000)/2 = 460 and y =
		// (1080-700)/2 = 190.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);
		
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
	    MediaTracker mt  = new MediaTracker(this);
	    mt.addImage(img, 0);
		
	    try { // mt throws Exception
	        // Blocks until the icon image is loaded so setIconImage gets the whole image; an
	        // interrupt just ends the wait.
	        mt.waitForAll();
	    } catch (InterruptedException e){}		    
	
	    setIconImage(img);
		
		
		
		this.setTitle(title);
		this.delimiter = delimiter;
		this.filePath = file;
		this.title = title;
		this.headers = headers;
		this.examId = examId;
		this.examinerId = examinerId;
		this.criterias = criterias;
		// The fields must be set first, because initComponents builds the CsvTablePanel from
		// filePath, delimiter, title and headers and the panel calls back into this frame.
		initComponents();
		
		this.setVisible(true);
	}	
	
	private JLabel rowCountLabel;
	private JLabel errorLabel;
	
	/**
	 * create frame components
	 */
	private void initComponents() {
		
		rowCountLabel = new JLabel("");
		errorLabel = new JLabel("");
		
		tabs = new JTabbedPane();
										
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
		
		importButton = new JButton("Import Data");
		importButton.setIcon(new ImageIcon("images/database_import.gif"));
		importButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				
				// Option 0 only starts a backup and does not import, so the user must press Import
				// again; option 1 imports; any other return value does nothing.
				int response=QuestionDialog.chooseOption("Its recommended to backup the database before the import.\nDo you want to backup the database now?",null,new String[]{"Backup Database now","Continue with Import"});
				
				if(response==0){
					backupButton.doClick();
				}
				
				if(response==1){
					performImport();
					
				}
									
			}	    	
			
		});	
		
		// processEnabled is still false here, so import and cancel start disabled until the
		// preview check enables import.
		importButton.setEnabled(processEnabled);

		
		
		backupButton = new JButton("Backup Database");
		backupButton.setIcon(new ImageIcon("images/upload.gif"));
		backupButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				BackupScheduler.startBackups();
									
			}	    	
			
		});				
		
		
		
		cancelButton = new JButton(Translator.translate("logon.button.cancel"));
		cancelButton.setIcon(new ImageIcon("images/cancel.png"));
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				
				cancelled = true;
			
									
			}	    	
			
		});				
		cancelButton.setEnabled(processEnabled);

		JPanel psouth = new JPanel();
		psouth.add(rowCountLabel);
		psouth.add(importButton);
		psouth.add(backupButton);
		psouth.add(cancelButton);
		psouth.add(errorLabel);
	
		this.setLayout(new BorderLayout());
		preview = new CsvTablePanel(filePath, delimiter, title, this, headers);
		
		// Tab order matters: performImport selects the last tab, which is the Import Log.
		TabUtils.addTab(tabs, "Preview", new ImageIcon("images/table.gif"), preview);
		TabUtils.addTab(tabs, "Error Log", new ImageIcon("images/cancel.png"), scrollPane_1);
		TabUtils.addTab(tabs, "Import Log", new ImageIcon("images/changelog.gif"), scrollPane_2);
		

		
		
		this.add(tabs, BorderLayout.CENTER);
				
		this.add(psouth, BorderLayout.SOUTH);
		
	}
	
	@Override
	public void loadPreview() {		
		
		// Only updates the row-count label; the work runs off the event dispatch thread.
		// started after the current event: the preview panel calls this from its constructor,
		// before preview is set
		SwingUtilities.invokeLater(new SwingWorker() {
			
			protected String work() {
					
					// The count comes from the preview model, which holds the data rows read by
					// the panel.
					rowCountLabel.setText(Translator.translate("query.found.data.count") + ": " + preview.getModel().getRowCount());
																			
							
				return "";
			}
			
			protected void done() {							

								
			}

			@Override
			protected Object doInBackground() throws Exception {	
				
				
				return work();
			}			
			
		}::execute);
		
	}

	@Override
	public void setCellsEditable(boolean editable) {
	
		this.processEnabled = editable;
		
		if (editable) {
				importButton.setEnabled(true);
				// Cancel stays disabled in both branches; only performImport enables it, for the
				// duration of an import.
				cancelButton.setEnabled(false);			
			
		} else {
				importButton.setEnabled(false);
				cancelButton.setEnabled(false);
			
		}
		
	}


	@Override
	public void showPreview() {
		

		errorLogPane.setText("");		
		
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));	
		
		// started after the current event: the preview panel calls this from its constructor,
		// before preview is set
		SwingUtilities.invokeLater(new SwingWorker() {
			
			protected String work() {			
											
					// Dry run: writes only to the error log and fills errorCount and errorLines
					// without touching the database.
					processFile(filePath, "UTF-8", true);
					
				return "";
			}
			
			protected void done() {	
				
					// done runs on the event dispatch thread once the dry run has finished, so
					// errorCount is final here.
					errorLabel.setText("Errors: " + errorCount);
				
								
					loadPreview();
											
					
					// Import is offered only when the dry run logged no error at all.
					if (hasErrors()) {									
						setCellsEditable(false);		
					} else {
						setCellsEditable(true);	
						
					}			
					
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				

					// Must follow the dry run, because the status column is built from errorLines.
					addStatusColumn();
					
			}

			@Override
			protected Object doInBackground() throws Exception {						
				
				return work();
			}			
			
		}::execute);
		
	}

	
	
	@SuppressWarnings("serial")
	public void performImport() {
				
		// hasErrors reads errorCount from the last pass, so a file that failed the check cannot be
		// imported.
		if (!hasErrors()) {
								
			importLogPane.setText("");
			
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// Switches to the Import Log tab, the last one added, so progress is visible.
			tabs.setSelectedIndex(tabs.getTabCount() - 1);
			cancelButton.setEnabled(true);						
			
			new SwingWorker() {
				
				protected String work() {
					
						
						processFile(filePath, "UTF-8", false);			
				
						return "";
				}
				
				protected void done() {	
					
				
						// Both buttons end disabled, so the same file cannot be imported twice
						// from this frame.
						setCellsEditable(false);
							
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
												
				}

				@Override
				protected Object doInBackground() throws Exception {						
					
					return work();
				}			
				
			}.execute();
			
		}
		
	}
	

	@Override
	public boolean hasErrors() {
		
		// True for any positive count; the count is reset at the start of each processFile pass.
		if (errorCount > 0) {
			
			return true;
			
		} else {
			
			return false;
		}
		
	}


	private void addStatusColumn() {
		
		new SwingWorker() {
			
			protected String work() {
					
					ArrayList<String> colData = new ArrayList<String>(preview.getModel().getRowCount());

					for (int i = 0; i < preview.getModel().getRowCount(); i++) {							
						if (errorLines.contains(i+1)) {
							
							colData.add(Translator.translate("general.error"));
							
						} else {
							
							colData.add(Translator.translate("general.ok"));
							
						}						
					}
				
					// The model is changed on the event dispatch thread; the renderer goes on the
					// last column, which is the one just added.
					SwingUtilities.invokeLater(() -> {
					preview.getModel().addColumn("", colData.toArray());
				
					preview.getModel().fireTableStructureChanged();
					preview.getModel().fireTableDataChanged();
										
					preview.getTable().getColumnModel().getColumn(preview.getTable().getColumnCount()-1).setCellRenderer(new StatusCellRenderer());
					});
					
						
				return "";
			}
			
			protected void done() {				

				
			}

			@Override
			protected Object doInBackground() throws Exception {				
				
				return work();
			}			
			
		}.execute();
		
	}
	
	/**
	 * append text and change color
	 */
	public void appendErrorLog(String str, Color c) {
				
		StyledDocument doc = (StyledDocument) errorLogPane.getDocument();
		// addStyle with the same name replaces the earlier style, so each append carries only its
		// own colour.
		Style style = doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style, 11);
		// Black leaves the foreground unset, so the text takes the pane's default colour.
		if (c != Color.BLACK && c != Color.black)
			StyleConstants.setForeground(style, c);
		try {
			doc.insertString(doc.getLength(), str, style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		// Moving the caret to the end keeps the newest line scrolled into view.
		errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
	}

	public void appendErrorIcon(Icon i) {
				
		StyledDocument doc = (StyledDocument) errorLogPane.getDocument();
		Style style = doc.addStyle("ErrorIcon", null);
		// The icon is shown as a component attached to a single inserted space.
		JLabel label = new JLabel(i); 
		StyleConstants.setComponent(style, label);
		
		try {
			doc.insertString(doc.getLength(), " ", style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
	}

	public void appendImportLog(String str, Color c) {
		
		// Same styling as appendErrorLog, but written to the import pane.
		StyledDocument doc = (StyledDocument) importLogPane.getDocument();
		Style style = doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style, 11);
		if (c != Color.BLACK && c != Color.black)
			StyleConstants.setForeground(style, c);
		try {
			doc.insertString(doc.getLength(), str, style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		importLogPane.setCaretPosition(importLogPane.getDocument().getLength());
	}

	public void appendImportIcon(Icon i) {
		
		StyledDocument doc = (StyledDocument) importLogPane.getDocument();
		Style style = doc.addStyle("ErrorIcon", null);
		JLabel label = new JLabel(i); 
		StyleConstants.setComponent(style, label);
		
		try {
			doc.insertString(doc.getLength(), " ", style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		importLogPane.setCaretPosition(importLogPane.getDocument().getLength());
	}
	
	/**
	 * Validates the lines of the file, or imports them when simulate is false.
	 */
	public void processFile(String filename, String encoding, boolean simulate) {

		String line = null;
		int linecount2 = 0;
		int linecount = 0;
		
		// Each pass starts from zero, so the dry run and the import report their own counts.
		errorCount = 0;
		errorLines.clear();

		// The file read is the one at filePath given to the constructor.
		TextFileReader file = new TextFileReader(filePath, true);
		
		while ((line = file.readLine()) != null) {

			//exclude head line
			if (linecount2 == 0) {
				// The first line is the header and is skipped without being checked or counted.
				linecount2++;
			
			} else {
				
				if (!cancelled) {
					
					// Quotes are removed before splitting, so a quoted field holding the delimiter
					// is split as well.
					line = line.replaceAll("\"", ""); // strip quotes

					// linecount numbers data lines from 1 and is the number used in logs and in
					// errorLines.
					linecount++;

					int id = 0;
					int value = 0;
					int number = 0;
					
					String peCriteriaPoints = "";
					// Fields are split on the delimiter passed to the constructor and used for
					// the preview.
					String[] fields = line.split(Pattern.quote(String.valueOf(delimiter)));

					for (int i = 0; i < fields.length; i++) {

						String token = fields[i];

						// Checked inside the field loop, so a line with 3 fields logs 3 errors and
						// adds 3 to errorCount, but is stored once in errorLines.
						if (simulate && (fields.length < 4)) {
								appendErrorIcon(ImportMessages.ERROR_ICON);
								appendErrorLog("Error on line " + linecount + ": invalid number of fields!\n",Color.RED);				
								errorCount += 1;
								if(!errorLines.contains(linecount)){
									errorLines.add(linecount);
								}
								continue;
						}
						
						//discard non mapped columns
						if (i > preview.getModel().getColumnCount()
								|| preview.getModel().getColumnName(i) == null
								|| preview.getModel().getColumnName(i).trim().equals("")) {
							
							// A field whose preview column has no name counts as an error in both
							// the dry run and the import, and is not parsed.
							appendErrorIcon(ImportMessages.ERROR_ICON);
							appendErrorLog("Error on line " + linecount + ": invalid number of fields!\n",Color.RED);				
							errorCount += 1;
							if(!errorLines.contains(linecount)){
								errorLines.add(linecount);
							}
							continue;
						} 
						
						try {
							
							// Field 0 is the number and field 1 the id; a value that does not
							// parse leaves it at 0.
							if (i == 0) {
								number = Integer.parseInt(token.trim());
							}
							
							if (i == 1) {
								id = Integer.parseInt(token.trim());
							}
							
						} catch (NumberFormatException ex) {
							
						}
						try {	
								// Fields from index 6 on are criteria points, truncated to int:
								// "7.8" and "x" give "7;0;" and, in the dry run, one error for
								// "x"; fields 2 to 5 are not read.
								if (i > 5) {																						//discard fields before criteria
									float valuefloat = Float.parseFloat(token.trim());	
									value = (int) valuefloat;
									peCriteriaPoints = peCriteriaPoints + value + ";";
								}												
						} catch (NumberFormatException ex) {							
								if (simulate) {									
									appendErrorIcon(ImportMessages.ERROR_ICON);
									appendErrorLog("Error on line " + linecount
												+ ": value is no valid Integer!\n", Color.RED);
									
									errorCount += 1;
									if(!errorLines.contains(linecount)){
										errorLines.add(linecount);
									}
								}
								value = 0;
								peCriteriaPoints = peCriteriaPoints + value + ";";
						} 

					}

					// A line passes only if it has a non-zero id or a non-zero number.
					if (simulate && (id == 0) && number == 0) {
									appendErrorIcon(ImportMessages.ERROR_ICON);
									appendErrorLog("Error on line " + linecount + ": ID is no valid Integer!\n",
											Color.RED);
									errorCount += 1;
									if(!errorLines.contains(linecount)){
										errorLines.add(linecount);
									}
							
					}

					// real import data
					if (!simulate) {
						try {							
							ExamResult result = new ExamResult();						
							if (id == 0) {
								// With no id, the referee id is looked up from the number and the
								// current event's number.
								id = ExamDao.getRefereeIdByEventCount(number, EventData.getInstance().getNumber());	
							}
							result.setRefId(id);
							result.setExaminerId(examinerId);
							result.setType(1);
							result.setPracticalPoints(peCriteriaPoints);	

							// A non-numeric examId throws here, is caught below, and the line is
							// logged as not saved.
							result.setExamId(Integer.parseInt(examId));

							//Delete old examresults at first
							ExamDao.deleteExamResult(result.getExamId(), result.getExaminerId(), result.getRefId(), result.getType());

							// Old results for the same exam, examiner, referee and type are
							// deleted first, so importing again replaces them instead of adding
							// copies.
							ExamDao.insertExamResult(result);

							// write counter to import log
							appendImportIcon(ImportMessages.OK_ICON);
							appendImportLog("Import line " + linecount + "\n", Color.BLACK);
							
						} catch (NumberFormatException e) {
							
							// Only NumberFormatException is handled; the line is logged and the
							// loop moves on.
							appendImportIcon(ImportMessages.ERROR_ICON);
							appendImportLog("Import line " + linecount + ": ERROR -> no data saved\n", Color.RED);
						}

					}

				} else {
					// On cancel the line is logged and reading stops; lines already imported stay
					// saved.
					appendImportIcon(ImportMessages.ERROR_ICON);
					appendImportLog("Cancel import at line " + linecount + "\n", Color.RED);

					break;
				}
			}
			
			
		}
				
		
		if (!simulate) {
			
			appendImportLog("---------------------------------------------------------------\n", Color.BLACK);
			appendImportLog("Lines total: " + linecount + "\n", Color.BLACK);
			// Successful lines are counted as total minus errors: 10 lines with 2 errors report 8.
			appendImportLog("Lines successfully processed: " + (linecount - errorCount) + "\n",	Color.BLACK);	

			MainFrame.getInstance().getLogger().info("---------------------------------------------------------------");
			MainFrame.getInstance().getLogger().info("Lines total: " + linecount);
			MainFrame.getInstance().getLogger().info("Lines successfully processed: " + (linecount - errorCount));
		}

		if (!simulate) {
			
			appendImportLog("Lines with errors: " + errorCount + "\n", Color.BLACK);
						
			MainFrame.getInstance().getLogger().info("Lines with errors: " + errorCount);

		} else {
			
			// The dry run writes its summary to the error log, which is the pane shown while
			// checking.
			appendErrorLog("---------------------------------------------------------------\n", Color.BLACK);
			appendErrorLog("Lines with errors: " + errorCount + "\n", Color.BLACK);
		}

	}

	/**
	 * Left empty: status text from the preview panel is not shown in this frame.
	 */
	@Override
	public void setStatus(String ltext) {

		
	}
				
}
