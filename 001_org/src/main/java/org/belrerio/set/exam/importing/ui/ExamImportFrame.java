/*
 * Shows a CSV file of exam results in a tabbed window with a preview table, an error log and an
 * import log, and then imports the rows as exam results. The preview panel calls back through
 * CsvPanelCallback: showPreview runs processFile in simulation mode on a worker thread, counts
 * errors into errorCount and errorLines, then enables the import button only when no errors were
 * found and adds an OK/error column to the preview. The import button runs processFile again with
 * saving switched on, writing to the import log. The cancel button sets a flag that the line loop
 * checks before each line.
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

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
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

import org.belrerio.set.assets.ui.status.icons.ImportMessages;
import org.belrerio.set.backup.BackupScheduler;
import org.belrerio.set.csv.CsvPanelCallback;
import org.belrerio.set.csv.CsvTablePanel;
import org.belrerio.set.csv.renderer.StatusCellRenderer;
import org.belrerio.set.db.category.ExamDao;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.ExamResult;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.QuestionDialog;

/**
 * 
 * Import for Exam Results, shows the preview, the Error Log and the Import Log in a Tabbed Window
 *
 */
public class ExamImportFrame extends JFrame implements CsvPanelCallback {
	
	private static final long serialVersionUID = 4188015908583164422L;

	private CsvTablePanel previewPanel; // Containing the Table

	private char delimiter;

	private String filePath;

	private JButton importButton, cancelButton, backupButton;

	private String title;

	private JLabel statusLabel, errorCountLabel;

	/**
	 * Mirrors the last state set through setCellsEditable and gives the import and cancel buttons
	 * their starting state in initComponents.
	 */
	private boolean importEnabled = false;

	/**
	 * Number of errors found by the last processFile run; reset to zero at the start of each run
	 * and read by hasErrors.
	 */
	private int errorCount;

	private JTabbedPane tabbedPane;

	private JTextPane errorLogPane;

	private JTextPane importLogPane;

	/**
	 * 1-based numbers of the data lines (header excluded) that had at least one error, each stored
	 * once; addStatusColumn maps table row i to line i + 1.
	 */
	private ArrayList<Integer> errorLines = new ArrayList<Integer>();

	/**
	 * Set by the cancel button and checked before each line in processFile; once true, the loop
	 * logs the cancel and stops.
	 */
	private boolean cancelRequested = false;

	private String[] headers;

	private String examId;

	public ExamImportFrame(String filePath, char delemiter, String title,
			String[] headers, String examid) {
		// A screen of 1920 x 1080 puts the 1000 x 700 window at x = 460, y = 190.
		Dimension screenSize = ScreenUtils.getScreenSize();
		// center middle of screen
		setBounds((screenSize.width - 1000) / 2,
				(screenSize.height - 700) / 2, 1000, 700);
		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// Waits until the icon image is loaded before it is set on the frame; an interrupt just
		// ends the wait.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		setTitle(title);

		delimiter = delemiter;
		this.filePath = filePath;
		this.title = title;
		this.headers = headers;
		this.examId = examid;

		// Runs after the fields are set, because the preview panel is built from filePath,
		// delimiter, title and headers and gets this frame as its callback.
		initComponents();
		
		this.setVisible(true);
	}

	private void initComponents() {
		statusLabel = new JLabel("");
		JPanel psouth = null;
		JScrollPane scrollPane_1 = null;
		JScrollPane scrollPane_2 = null;

		errorCountLabel = new JLabel("");

		// create preview
		tabbedPane = new JTabbedPane();

		scrollPane_1 = new JScrollPane();
		errorLogPane = new JTextPane();
		errorLogPane.setEditable(false);
		errorLogPane.setFont(new Font("Dialog", Font.PLAIN, 10));
		scrollPane_1.setViewportView(errorLogPane);

		scrollPane_2 = new JScrollPane();
		importLogPane = new JTextPane();
		importLogPane.setEditable(false);
		importLogPane.setFont(new Font("Dialog", Font.PLAIN, 10));
		scrollPane_2.setViewportView(importLogPane);

		importButton = new JButton("Import Data");
		importButton.setIcon(new ImageIcon("images/database_import.gif"));
		importButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The answer is compared with the JOptionPane YES and NO constants: YES starts a
				// backup without importing, so the user must press Import again afterwards; NO
				// imports straight away; any other answer does nothing.
				int response = QuestionDialog
						.chooseOption(
								"Its recommended to backup the database before the import.\nDo you want to backup the database now?",
								null, new String[] { "Backup Database now",
										"Continue with Import" });
				if (response == JOptionPane.YES_OPTION) {
					backupButton.doClick();
				}
				if (response == JOptionPane.NO_OPTION) {
					performImport();
				}

			}
		});
		importButton.setEnabled(importEnabled);
		backupButton = new JButton("Backup Database");
		backupButton.setIcon(new ImageIcon("images/upload.gif"));
		backupButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				BackupScheduler.startBackups();
			}
		});
		cancelButton = new JButton(Translator.translate("logon.button.cancel"));
		cancelButton.setIcon(new ImageIcon("images/cancel.png"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelRequested = true;
			}
		});
		cancelButton.setEnabled(importEnabled);
		psouth = new JPanel();
		psouth.add(statusLabel);
		psouth.add(importButton);
		psouth.add(backupButton);
		psouth.add(cancelButton);
		psouth.add(errorCountLabel);

		setLayout(new BorderLayout());

		previewPanel = new CsvTablePanel(filePath, delimiter, title, this,
				headers);
		TabUtils.addTab(tabbedPane, "Preview", new ImageIcon(
						"images/table.gif"), previewPanel);

		TabUtils.addTab(tabbedPane, "Error Log", new ImageIcon(
				"images/cancel.png"), scrollPane_1);
		TabUtils.addTab(tabbedPane, "Import Log", new ImageIcon(
				"images/changelog.gif"), scrollPane_2);

		add(tabbedPane, BorderLayout.CENTER);
		add(psouth, BorderLayout.SOUTH);

	}

	@Override
	public void loadPreview() {
		SwingWorker<String, Object> worker = new SwingWorker<String, Object>() {

			@Override
			protected String doInBackground() throws Exception {

				return updateCount();

			}

			protected String updateCount() {
				statusLabel
						.setText(Translator.translate("query.found.data.count")
								+ ": "
								+ previewPanel.getModel().getRowCount());
				return "";
			}

			@Override
			protected void done() {

			}
		};
		// started after the current event: the preview panel calls this from its constructor,
		// before previewPanel is set
		SwingUtilities.invokeLater(worker::execute);

	}

	@Override
	public void setCellsEditable(boolean enableprocess) {
		// The cancel button is disabled in both branches; only performImport enables it, for the
		// time an import runs.
		this.importEnabled = enableprocess;
		if (enableprocess) {
			importButton.setEnabled(true);
			cancelButton.setEnabled(false);
		} else {
			importButton.setEnabled(false);
			cancelButton.setEnabled(false);
		}
	}

	@Override
	public void showPreview() {
		errorLogPane.setText("");// reset the error message log
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		SwingWorker<String, Object> worker = new SwingWorker<String, Object>() {

			@Override
			protected String doInBackground() throws Exception {
				return runSimulation();

			}

			protected String runSimulation() {
				processFile(filePath, "UTF-8", true);
				return "";
			}

			@Override
			protected void done() {
				// done runs after the simulation has finished, so errorCount is final here and
				// decides whether importing is allowed.
				errorCountLabel.setText("Errors: " + errorCount);
				loadPreview();
				if (hasErrors()) {
					setCellsEditable(false);
				} else {
					setCellsEditable(true);
				}
				ExamImportFrame.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				// Added last, so the status column is built from the errorLines of the simulation
				// that just ended.
				addStatusColumn();

			}
		};
		// started after the current event: the preview panel calls this from its constructor,
		// before previewPanel is set
		SwingUtilities.invokeLater(worker::execute);

	}

	public void performImport() {
		// Imports only after a simulation that found no errors; otherwise the call does nothing.
		if (!hasErrors()) {
			importLogPane.setText("");// reset the import message log
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// Switches to the last tab, which initComponents adds as the Import Log.
			tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
			cancelButton.setEnabled(true);// set cancel button always to enable
			SwingWorker<String, Object> importWorker = new SwingWorker<String, Object>() {

				@Override
				protected String doInBackground() throws Exception {
					return runImport();

				}

				protected String runImport() {
					processFile(filePath, "UTF-8", false);
					return "";
				}

				@Override
				protected void done() {
					
					setCellsEditable(false);
					ExamImportFrame.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				}
			};
			importWorker.execute();
		}

	}

	@Override
	public boolean hasErrors() {
		if (errorCount > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Adds a column with the OK/error state of each line to the preview table.
	 */
	private void addStatusColumn() {
		// doInBackground does no work; the column is built in done, which runs on the event
		// dispatch thread where the table model may be changed.
		SwingWorker<String, Object> column = new SwingWorker<String, Object>() {

			@Override
			protected String doInBackground() throws Exception {

				return "";

			}

			protected String buildStatusColumn() {
				ArrayList<String> colData = new ArrayList<String>(
						previewPanel.getModel().getRowCount());
				for (int i = 0; i < previewPanel.getModel().getRowCount(); i++) {
					if (errorLines.contains(i + 1)) {
						colData.add(Translator.translate("general.error"));
					} else {
						colData.add(Translator.translate("general.ok"));
					}
				}
				// The new column has an empty name and is always the last column, which is why the
				// renderer is set on column count minus one.
				previewPanel.getModel().addColumn("", colData.toArray());
				previewPanel.getModel().fireTableStructureChanged();
				previewPanel.getModel().fireTableDataChanged();
				previewPanel
						.getTable()
						.getColumnModel()
						.getColumn(previewPanel.getTable().getColumnCount() - 1)
						.setCellRenderer(new StatusCellRenderer());
				return "";
			}

			@Override
			protected void done() {
				buildStatusColumn();

			}
		};
		column.execute();
	}

	/**
	 * Appends text to the error log.
	 * 
	 * @param text
	 * @param color
	 */
	public void appendErrorLog(String text, Color color) {
		StyledDocument doc = (StyledDocument) errorLogPane.getDocument();
		Style style = doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style, 11);
		// Black text gets no foreground attribute and keeps the pane's default color.
		if (color != Color.BLACK && color != Color.black)
			StyleConstants.setForeground(style, color);

		try {
			doc.insertString(doc.getLength(), text, style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}

		errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
	}

	/**
	 * Appends an icon to the error log.
	 * 
	 * @param icon
	 */
	public void appendErrorIcon(Icon icon) {
		StyledDocument doc = (StyledDocument) errorLogPane.getDocument();
		Style style = doc.addStyle("ErrorIcon", null);
		JLabel label = new JLabel(icon);
		// The icon is inserted as a component in a single space character, so each icon takes one
		// position in the document.
		StyleConstants.setComponent(style, label);
		try {
			doc.insertString(doc.getLength(), " ", style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
	}

	/**
	 * Appends text to the import log.
	 * 
	 * @param text
	 * @param color
	 */
	public void appendImportLog(String text, Color color) {
		StyledDocument doc = (StyledDocument) importLogPane.getDocument();
		Style style = doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style, 11);
		if (color != Color.BLACK && color != Color.black)
			StyleConstants.setForeground(style, color);

		try {
			doc.insertString(doc.getLength(), text, style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}

		importLogPane.setCaretPosition(importLogPane.getDocument().getLength());
	}

	/**
	 * Appends an icon to the import log.
	 * 
	 * @param icon
	 */
	public void appendImportIcon(Icon icon) {
		StyledDocument doc = (StyledDocument) importLogPane.getDocument();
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
	 * Reads the file; in simulation mode only checks the lines, otherwise
	 * saves the exam results.
	 */
	public void processFile(String filename, String encoding, boolean simulate) {

		// Both modes start with errorCount and errorLines cleared, so the counts always describe
		// only the current run.
		String line = null;
		int linecount = 0;
		int headerLinesSeen = 0;
		errorCount = 0;
		errorLines.clear();

		TextFileReader reader = new TextFileReader(filePath, true);
		while ((line = reader.readLine()) != null) {
			// The first line read is taken as the header row and skipped; linecount counts data
			// lines only, starting at 1.
			if (headerLinesSeen == 0) {
				headerLinesSeen += 1;
				continue;
			}
			if (!cancelRequested) {
				// remove double-quotation marks from input
				line = line.replaceAll("\"", "");

				linecount += 1;

				int id = 0;
				int number = 0;
				int wronganswers = 0;

				// Fields are split on the delimiter that was passed to the constructor, as in the
				// preview table.
				String[] fields = line.split(java.util.regex.Pattern.quote(String.valueOf(delimiter)));

				for (int i = 0; i < fields.length; i++) {
					String token = fields[i];
					// This check runs for each field of a short line, so a line with 3 fields adds
					// 3 to errorCount and 3 log entries, while errorLines gets the line once.
					if (simulate && fields.length < 4) {
						appendErrorIcon(ImportMessages.ERROR_ICON);
						appendErrorLog(
								"Error on line " + linecount
										+ ": invalid number of fields!" + "\n",
								Color.RED);
						errorCount += 1;
						if (!errorLines.contains(linecount)) {
							errorLines.add(linecount);
						}
						continue;
					}

					// A field whose index has no named column in the preview model is an error in
					// both modes; in import mode this is the only check that adds to errorCount.
					if (i > previewPanel.getModel().getColumnCount()
							|| previewPanel.getModel().getColumnName(i) == null
							|| previewPanel.getModel().getColumnName(i).trim()
									.equals("")) {
						appendErrorIcon(ImportMessages.ERROR_ICON);
						appendErrorLog(
								"Error on line " + linecount
										+ ": invalid number of fields!" + "\n",
								Color.RED);
						errorCount += 1;
						if (!errorLines.contains(linecount)) {
							errorLines.add(linecount);
						}
						continue;
					}

					// Field 0 is the number and field 1 is the ID; a value that does not parse is
					// ignored and leaves 0.
					if (i == 0) {
						try {
							number = Integer.parseInt(token.trim());
						} catch (NumberFormatException nex) {
							// ignore
						}
					}

					if (i == 1) {
						try {
							id = Integer.parseInt(token.trim());
						} catch (NumberFormatException nex) {
							// ignore
						}
					}

					// Field 6 is the count of wrong answers, parsed as a float and truncated, so
					// "3.0" gives 3 and "2.7" gives 2; a parse error is only logged when
					// simulating.
					if (i == 6) {
						try {
							float wronganswersfloat = Float.parseFloat(token.trim());
							wronganswers = (int) wronganswersfloat;
						} catch (NumberFormatException ex) {
							if (simulate) {
								appendErrorIcon(ImportMessages.ERROR_ICON);
								appendErrorLog(
										"Error on line "
												+ linecount
												+ ": Wrong Answers is no valid Integer!"
												+ "\n", Color.RED);
								errorCount += 1;
								if (!errorLines.contains(linecount)) {
									errorLines.add(linecount);
								}
							}
						}
					}

				}

				// A line counts as an error only when both the ID and the number are 0, because
				// either one is enough to find the referee when importing.
				if (simulate && id == 0 && number == 0) {
					appendErrorIcon(ImportMessages.ERROR_ICON);
					appendErrorLog("Error on line " + linecount
							+ ": ID is no valid Integer!" + "\n", Color.RED);
					errorCount += 1;
					if (!errorLines.contains(linecount)) {
						errorLines.add(linecount);
					}
				}

				if (!simulate) {
					try {
						ExamResult result = new ExamResult();

						// Without an ID, the referee is looked up by the number within the current
						// event.
						if (id == 0) {
							id = ExamDao.getRefereeIdByEventCount(number, EventData.getInstance().getNumber());
						}
						
						result.setRefId(id);
						result.setExaminerId(0);
						result.setType(0);
						result.setPracticalPoints("");
						result.setExamId(Integer.parseInt(examId));

						// Any existing result for the same exam, referee, type 0 and examiner 0 is
						// deleted first, so importing the same file again replaces the results
						// instead of adding copies.
						ExamDao
								.deleteExamResult(result.getExamId(), result.getRefId(),
										result.getType(), result.getExaminerId());
						// A negative wrong-answer count, such as "-1" in the file, leaves the
						// result deleted and inserts nothing, yet the line is still logged as
						// imported.
						if (wronganswers > -1) {
							result.setWrongAnswers(wronganswers);
							ExamDao.insertExamResult(result);
						}
						appendImportIcon(ImportMessages.OK_ICON);
						appendImportLog("Import line " + linecount + "\n",
								Color.BLACK);
					} catch (NumberFormatException ex) {
						appendImportIcon(ImportMessages.ERROR_ICON);
						appendImportLog("Import line " + linecount
								+ ": ERROR -> no data saved" + "\n", Color.RED);
					}
				}
			} else {
				appendImportIcon(ImportMessages.ERROR_ICON);
				appendImportLog("Cancel import at line " + linecount + "\n",
						Color.RED);
				break;
			}
		}
		if (!simulate) {
			appendImportLog(
					"---------------------------------------------------------------\n",
					Color.BLACK);
			appendImportLog("Lines total: " + linecount + "\n", Color.BLACK);
			// errorCount here counts only the field errors found during this run, so with 10 lines
			// and 2 errors this shows 8.
			appendImportLog("Lines successfully processed: "
					+ (linecount - errorCount) + "\n", Color.BLACK);
			MainFrame
					.getInstance()
					.getLogger()
					.info("---------------------------------------------------------------");
			MainFrame.getInstance().getLogger()
					.info("Lines total: " + linecount);
			MainFrame
					.getInstance()
					.getLogger()
					.info("Lines successfully processed: "
							+ (linecount - errorCount));

		}

		if (!simulate) {
			appendImportLog("Lines with errors: " + errorCount + "\n",
					Color.BLACK);
			MainFrame.getInstance().getLogger()
					.info("Lines with errors: " + errorCount);
		} else {
			appendErrorLog(
					"---------------------------------------------------------------\n",
					Color.BLACK);
			appendErrorLog("Lines with errors: " + errorCount + "\n",
					Color.BLACK);
		}
	}

	@Override
	public void setStatus(String ltext) {
	}
}
