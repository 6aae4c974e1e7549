/*
 * Shows one row per examinee for the exam picked in a combo box: theoretical, practical and
 * overall scores, a decision, the count of wrong theoretical answers, and one editable column per
 * examiner and criterion. loadResults rebuilds the table from ExamDao and a direct SQL query while
 * the model listener is detached. The listener then writes user edits of columns 0, 14, 15 and 16
 * onward back through ExamDao. Buttons delete results, set decisions, export CSV and XLSX data or
 * blank templates, and pass CSV/XLSX files to import frames chosen by file name. currentAreaId,
 * currentExam, examinerList and examiners are shared state, refreshed by loadResults and by the
 * import and export handlers before use. Two persisted settings, an examiner count and a count-all
 * flag, change how the practical percentage is computed on the next load.
 */
package org.belrerio.set.exam.importing.ui;

import com.csvreader.CsvWriter;
import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.sql.ResultSet;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.text.NumberFormatter;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.ExamDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Criterion;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.ExamResult;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Scoring;
import org.belrerio.set.swing.extensions.renderers.ExamResultTableCellRenderer;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Listens to its own refresh button as ActionListener and to areaCombo as ItemListener; every
 * other control in initLayout gets its own anonymous listener.
 */
public class RefereeExamPanel extends JPanel implements ActionListener, ItemListener
{
	private static final long serialVersionUID = -723305744763378541L;
	
	int matchAreaIndex = 0;
	JComboBox<String> areaCombo = new JComboBox<String>();
	JLabel emptyLabel = new JLabel();
	JLabel assignAreaLabel = new JLabel(Translator.translate("extension.refereedraw.assignment.assigntoarea"));
	JLabel infoLabel = new JLabel();
	JLabel summaryLabel = new JLabel();

	JPanel topPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JPanel unusedPanel = new JPanel();
	JPanel filterPanel = new JPanel();
	JPanel bottomPanel = new JPanel();

	BorderLayout mainLayout = new BorderLayout();
	JButton refreshButton = new JButton();

	/**
	 * Reused by each loadResults call: the previous set is passed into
	 * DatabaseManager.queryResultSet and the returned set is the one read.
	 */
	private ResultSet resultSet;
	private JXTable resultTable;
	private DefaultTableModel tableModel;
	/**
	 * Row storage handed to the DefaultTableModel in initTable; if it already exists,
	 * initColumnNames empties it in place rather than replacing it.
	 */
	private Vector<Vector<Object>> dataRows;
	private Vector<Object> columnNames;
	/**
	 * Exam id as text, the part of the combo entry before the first space; several handlers
	 * overwrite it from getSelectedAreaCode before use, and the listener's database writes parse
	 * it with Integer.parseInt.
	 */
	private String currentAreaId;
	/**
	 * Starts as "0", so the first load of any other exam id rebuilds the per-examiner columns;
	 * afterwards it holds the exam whose columns are currently built.
	 */
	private String previousAreaId = "0";
	private JScrollPane tableScrollPane;
	private TableModelListener tableListener;
	/**
	 * Scoring of the selected exam; it supplies the score calculations in loadResults and the
	 * scoring id used to look up examiners and results.
	 */
	private Scoring currentExam;
	/**
	 * Holds the current exam's criteria from Scoring.getCriteria; its size is the number of
	 * columns each examiner gets and the modulus the listener uses to group edited points.
	 */
	private ArrayList<Criterion> examinerList;
	/**
	 * Examiners for the event and exam; their order fixes the order of the column groups from
	 * index 16, and loading, saving and the practical export selection all index into this same
	 * list.
	 */
	private ArrayList<MemberRecord> examiners;

	private JButton changeDecisionButton = new JButton("Change Decision");
	
	/**
	 * Values shown in decision column 14; the listener stores them as codes 0, 1 and 2, and
	 * loadDecisions maps codes 1 and 2 back to text.
	 */
	public final static String STATUS_NONE = "";
	public final static String STATUS_FAILED = "Failed";
	public final static String STATUS_PASSED = "Passed";
	
	/**
	 * Export layouts: MODE_ALL writes the result fields, while MODE_THEORETICAL and MODE_PRACTICAL
	 * write templates with empty fields to be filled in and imported again.
	 */
	private final static int MODE_ALL = 1;
	private final static int MODE_THEORETICAL = 2;
	private final static int MODE_PRACTICAL = 3;


	private JLabel averageLabel = new JLabel("");
	/**
	 * Index 0 is "auto" and indexes 1 to 20 are fixed examiner counts; the choice is stored in
	 * AppSettings, and loadResults subtracts two from it to get the practical-score divisor.
	 */
	private JComboBox<String> examinerCountCombo;
	/**
	 * Stored in AppSettings as "true" or "false"; when set, loadResults uses the plain sum of all
	 * practical scores instead of the trimmed sum.
	 */
	private JCheckBox countAllCheckBox;


	/**
	 * Call order matters: the model needs the column and row vectors, and the layout wraps the
	 * finished table. areaCombo's item listener is registered only inside initLayout, so the first
	 * loadExamCombo fills the combo without loading results, while the refill inside refresh does
	 * reach itemStateChanged.
	 */
	public RefereeExamPanel()
	{
		// init columns
		initColumnNames();
		// create table model
		initTable();
		// load exam select combo
		loadExamCombo();
		// init main panel
		initLayout();
		// refresh list
		refresh(true);

		// Created and attached only after the first load, so rows filled in code during
		// construction are not written back; until then tableListener is null and the attach call
		// inside loadResults does nothing.
		addTableListener();
		
		// close resources
		ResourceManager2.getInstance().closeAll();
	}


/**
 * Initializes dialog layout.
 */	
	public void initLayout()
	{
		// set main layout
		this.setLayout(mainLayout);
		// set dimensions
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000×700 box on the screen, e.g. a 1920×1080 screen gives x 460 and y 190;
		// once the panel sits in a parent, that parent's layout manager can override these bounds.
		this.setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);
		this.setBackground(Color.lightGray);
		// add listener
		areaCombo.addItemListener(this);
		refreshButton.addActionListener(this);
		// set button icons
		refreshButton.setIcon(new ImageIcon("images/refresh-icon.png"));
		
		// resultTable must already exist here, which is why initTable runs before initLayout.
		tableScrollPane = new JScrollPane(resultTable);
		tableScrollPane.setBorder(BorderFactory.createTitledBorder(Translator.translate("Results")));
		
		centerPanel.setLayout(new GridBagLayout());
		JButton bdeleteresults = new JButton("");
		bdeleteresults.setText(Translator.translate("load.result.delete"));
		bdeleteresults.setIcon(new ImageIcon("images/mop0b.gif"));
		// After confirmation, deletes every stored result of each selected examinee for the
		// selected exam. View rows are converted to model rows because the table may be sorted,
		// and the id comes from hidden model column 1. The reload happens only after the loop, so
		// the selection stays valid while iterating.
		bdeleteresults.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// method to delete results
				if (resultTable.getSelectedRowCount() > 0)
				{
					int eventdeleteoption = ConfirmDialog.confirm(Translator.translate("load.result.delete.option.text"), Translator.translate("general.attention"), null);
					if (eventdeleteoption==JOptionPane.YES_OPTION)
					{
						// delete exam data                                        
						for (int index=0; index<resultTable.getSelectedRows().length; index++)
						{
							int refereeId = (Integer) tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRows()[index]), 1);
							currentAreaId = getSelectedAreaCode();

							ExamDao.deleteExamResults(currentAreaId, refereeId);
						}
						refresh(true);
					}
				}

				return;
			}
		});
		
		// Writing the chosen status into model column 14 fires a table event, so the attached
		// listener saves each decision; the empty entry stores code 0, and cancelling returns null
		// and changes nothing.
		changeDecisionButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// method to change the status of the selected entries (if referee is marked as failed of passed)
				try
				{
					if (resultTable.getSelectedRowCount() > 0)
					{
						String selstatus = (String) JOptionPane.showInputDialog(
								null, Translator.translate("question.entry.status"), Translator.translate("general.status.change") + ":", JOptionPane.QUESTION_MESSAGE,
								null, new String[] {"", STATUS_FAILED, STATUS_PASSED}, null);
						if (selstatus != null)
						{
							int[] selrows = resultTable.getSelectedRows();
							for (int index=0; index<selrows.length; index++)
							{
								tableModel.setValueAt(selstatus, resultTable.convertRowIndexToModel(selrows[index]), 14);
							}
						}
					}
					else
					{
						new MessageDialog(Translator.translate("error.no.data.select"));
					}
				}
				catch (Exception e)
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
				return;
			}
		});
		
		// Grid row 0 holds the exam combo, row 1 the results table with 0.9 of the vertical
		// weight, and row 2 an empty label; pdelete is later added with the same row-2
		// constraints, so both share that cell.
		GridBagConstraints constraints = new GridBagConstraints();
		
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 0.475;
		constraints.weighty = 0.05;
		constraints.gridx = 0;
		constraints.gridy = 0;
		centerPanel.add(areaCombo, constraints);
		constraints.weightx = 0.475;
		constraints.weighty = 0.9;
		constraints.gridx = 0;
		constraints.gridy = 1;
		centerPanel.add(tableScrollPane, constraints);
		constraints.weightx = 0.05;
		constraints.weighty = 0.05;
		constraints.gridx = 0;
		constraints.gridy = 2;
		centerPanel.add(new JLabel(), constraints);
		constraints.weightx = 0.475;
		constraints.weighty = 0.05;
		constraints.gridx = 0;
		constraints.gridy = 2;
		
		JPanel pdelete = new JPanel();
		pdelete.setLayout(new BorderLayout());
		JPanel pstatus = new JPanel();
		pstatus.setLayout(new WrapLayout());

		pstatus.add(changeDecisionButton);
		
		JButton bsave = new JButton();
		bsave.setIcon(new ImageIcon("images/save.gif"));
		bsave.setText("Export all data as CSV file");
		// Writes a CSV and an XLSX of the whole table into the chosen directory, named from event
		// number and exam id, e.g. event 123 and exam 7 give 123_7_all_data.csv and
		// 123_7_all_data.xlsx; each export refuses a file that already exists.
		bsave.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) {
				
				String filename2 = EventData.getInstance().getNumber() + "_" + getSelectedAreaCode() + "_all_data.csv";
				String filename = EventData.getInstance().getNumber() + "_" + getSelectedAreaCode() + "_all_data.xlsx";
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
				MainFrame.getInstance().getFileChooser().setDialogType(1);
				if (MainFrame.getInstance().getFileChooser().showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
				{
					exportCsv(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/" + filename2, MODE_ALL);
					exportXlsx(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/" + filename, MODE_ALL);
				}
			}
		});
		pstatus.add(bsave);
		
		JButton bsavete = new JButton();
		bsavete.setIcon(new ImageIcon("images/save.gif"));
		bsavete.setText("Export Theoretical Exam CSV file");
		// Produces the theoretical template pair; its file name must stay in step with the
		// endsWith checks in the import handler, which recognise these files only by name.
		bsavete.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) {
				
				String filename2 = EventData.getInstance().getNumber() + "_" + getSelectedAreaCode() + "_theoretical_exam.csv";
				String filename = EventData.getInstance().getNumber() + "_" + getSelectedAreaCode() + "_theoretical_exam.xlsx";
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
				MainFrame.getInstance().getFileChooser().setDialogType(1);
				if (MainFrame.getInstance().getFileChooser().showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
				{
					exportCsv(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/" + filename2, MODE_THEORETICAL);
					exportXlsx(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/" + filename, MODE_THEORETICAL);
				}					
			}
		});
		pstatus.add(bsavete);
		
		JButton bsavepe = new JButton();
		bsavepe.setIcon(new ImageIcon("images/save.gif"));
		bsavepe.setText("Export Practical Exam CSV file");
		bsavepe.addActionListener(new ActionListener() 
		{
			// Reloads the examiners and lets the user pick several from a list inside a message
			// dialog; the list is built in examiners order, so selected indices index straight
			// into examiners.
			public void actionPerformed(ActionEvent evt) {
				// select the examiners to export practical exam files for
				examiners = ExamDao.getExaminers(EventData.getInstance().getNumber(), currentExam.getScoringId());
				DefaultListModel<String> listModel = new DefaultListModel<String>();
				for (int index=0; index<examiners.size(); index++)
				{
					listModel.addElement(examiners.get(index).getFirstName() + " " + examiners.get(index).getLastName());
				}
				JList<String> jlist = new JList<>(listModel);
				jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				JOptionPane.showMessageDialog(null, new JScrollPane(jlist), "Select Examiners", JOptionPane.PLAIN_MESSAGE);
				
				if (jlist.getSelectedValuesList().size() > 0)
				{
					MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
					MainFrame.getInstance().getFileChooser().setDialogType(1);
					if (MainFrame.getInstance().getFileChooser().showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
					{
						for (int index=0; index<jlist.getSelectedIndices().length; index++)
						{
							// One template pair per chosen examiner, named
							// ..._practical_exam_<id>_<last name>. Underscores and spaces in the
							// last name become dashes so the import can cut the id between
							// "_practical_exam_" and the last underscore, e.g. id 42 and "van Dam"
							// for event 123, exam 7 give 123_7_practical_exam_42_van-Dam.csv.
							String filename2 = EventData.getInstance().getNumber() + "_" + getSelectedAreaCode() + "_practical_exam_" + examiners.get(jlist.getSelectedIndices()[index]).getId() + "_" + examiners.get(jlist.getSelectedIndices()[index]).getLastName().replaceAll("_", "-").replaceAll(" ", "-") + ".csv";
							String filename = EventData.getInstance().getNumber() + "_" + getSelectedAreaCode() + "_practical_exam_" + examiners.get(jlist.getSelectedIndices()[index]).getId() + "_" + examiners.get(jlist.getSelectedIndices()[index]).getLastName().replaceAll("_", "-").replaceAll(" ", "-") + ".xlsx";
							exportCsv(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/" + filename2, MODE_PRACTICAL);
							exportXlsx(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/" + filename, MODE_PRACTICAL);
						}							
					}						
				}									
			}
		});
		pstatus.add(bsavepe);

		
		JButton bimport = new JButton();
		bimport.setIcon(new ImageIcon("images/table_single.png"));
		bimport.setText("Import Results from CSV");
		bimport.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) {
				// import data from CSV file for selected exam
				currentAreaId = getSelectedAreaCode();
				// Reloads the exam and its criteria so the criteria list passed to ImportFrame
				// matches the exam selected now.
				currentExam = ExamDao.getExam(currentAreaId);
				examinerList = currentExam.getCriteria();

				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(0);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				MainFrame.getInstance().getFileChooser().removeChoosableFileFilter(MainFrame.getInstance().getFileChooser().getAcceptAllFileFilter());
				// Accepts .csv and .xlsx names in any letter case, plus directories so the user
				// can still move between folders.
				MainFrame.getInstance().getFileChooser().addChoosableFileFilter(new FileFilter() 
				{
					public boolean accept(File f) 
			        {
						if (f.getName().toLowerCase().endsWith(".csv") || f.getName().toLowerCase().endsWith(".xlsx") || f.isDirectory()) 
			            {
			                return true;
			            } 
			            else 
			            {
			                return false;
			            }
			        }

					public String getDescription() 
					{
			            return "CSV/XLSX Files";
			        }
				});
				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) 
				{
					try
					{
						// Backslashes become slashes so the name checks and the substring parsing
						// below work with a single separator.
						final String filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
						// The file name decides the import: it must end with this event's and
						// exam's theoretical name or contain its practical prefix; a file matching
						// neither opens nothing.
						if (filename.endsWith(EventData.getInstance().getNumber() + "_" + getSelectedAreaCode() + "_theoretical_exam.xlsx"))
						{
							boolean isfileok = true;
							String outputFile = "" + filename;
							outputFile = outputFile + ""; 
							outputFile = outputFile.replace(".xlsx", ".csv");
							// XLSX input is first converted to a CSV beside it with the same base
							// name; if that CSV already exists or the conversion fails,
							// convertXlsxToCsv returns false and the import is skipped.
							isfileok = convertXlsxToCsv(filename, outputFile);
							
							if (isfileok)
							{
								final String outputFileFinal = "" + outputFile;
								// The import frame opens later on the event thread, with ';' as
								// delimiter to match the exports.
								SwingUtilities.invokeLater(new Runnable() 
								{
									public void run()
									{
										new ExamImportFrame(outputFileFinal, ';', "Import Theoretical Exam Results", null, getSelectedAreaCode());
									}
								});
							}
						}
						if (filename.endsWith(EventData.getInstance().getNumber() + "_" + getSelectedAreaCode() + "_theoretical_exam.csv"))
						{
							SwingUtilities.invokeLater(new Runnable() 
							{
								public void run()
								{
									new ExamImportFrame(filename, ';', "Import Theoretical Exam Results", null, getSelectedAreaCode());
								}
							});
						}
						if (filename.indexOf(EventData.getInstance().getNumber() + "_" + getSelectedAreaCode() + "_practical_exam") > -1)
						{
							if (filename.endsWith(".xlsx"))
							{
								boolean isfileok = true;
								String outputFile = "" + filename;
								outputFile = outputFile + ""; 
								outputFile = outputFile.replace(".xlsx", ".csv");
								isfileok = convertXlsxToCsv(filename, outputFile);
								
								if (isfileok)
								{	
									// Cuts the examiner id out of the name: for
									// .../123_7_practical_exam_42_van-Dam.csv, the part from
									// "_practical_exam_" to the last underscore is
									// "_practical_exam_42", which leaves "42" once the prefix is
									// removed, and the text after the last underscore gives
									// "van-Dam". A non-numeric id makes parseInt throw, and an id
									// of 0 or less opens no frame.
									String examinerstr = outputFile.substring(outputFile.indexOf("_practical_exam_"), outputFile.lastIndexOf("_"));
									examinerstr = examinerstr.replaceAll("_practical_exam_", "");
									examinerstr = examinerstr.replaceAll("_", "");
									final String examinername = outputFile.substring(outputFile.lastIndexOf("_") + 1, outputFile.lastIndexOf(".csv"));		
									final int examinerid = Integer.parseInt(examinerstr);
									if (examinerid > 0)
									{
										final String outputFileFinal = "" + outputFile;
										SwingUtilities.invokeLater(new Runnable() 
										{
											public void run()
											{
												new ImportFrame(outputFileFinal, ';', "Import Practical Exam Results - " + examinername, null, getSelectedAreaCode(), examinerid, examinerList);
											}
										});
									}
								}
							}
							if (filename.endsWith(".csv"))
							{
								// Same id and name parsing as for converted XLSX files, applied
								// directly to the chosen CSV.
								String examinerstr = filename.substring(filename.indexOf("_practical_exam_"), filename.lastIndexOf("_"));
								examinerstr = examinerstr.replaceAll("_practical_exam_", "");
								examinerstr = examinerstr.replaceAll("_", "");
								final String examinername = filename.substring(filename.lastIndexOf("_") + 1, filename.lastIndexOf(".csv"));		
								final int examinerid = Integer.parseInt(examinerstr);
								
								if (examinerid > 0)
								{
									SwingUtilities.invokeLater(new Runnable() 
									{
										public void run() 
										{
											new ImportFrame(filename, ';', "Import Practical Exam Results - " + examinername, null, getSelectedAreaCode(), examinerid, examinerList);
										}
									});
								}
							}
						}
					}
					catch (Exception e)
					{
						// Any failure in conversion or name parsing is only printed, and no frame
						// opens.
						e.printStackTrace();
					}
				}
			}
		});
		pstatus.add(bimport);
		
		// Items are added and the saved choice restored before the listener is attached, so
		// restoring does not save the setting again; a non-editable JComboBox ignores a saved
		// value that is not one of its items and stays on "auto".
		this.examinerCountCombo = new JComboBox<String>();
		this.examinerCountCombo.addItem("auto");
		for (int index=1; index<21; index++)
		{
			examinerCountCombo.addItem("" + index);
		}
		if (!AppSettings.getRefereeExamIgnoreNumberOfExaminers().equals(""))
		{
			try
			{
				this.examinerCountCombo.setSelectedItem(AppSettings.getRefereeExamIgnoreNumberOfExaminers());
			}
			catch (Exception e)
			{
			}
		}
		this.examinerCountCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// "auto" stores an empty string, which loadResults reads as "use the number of
				// practical scores"; the setting is saved at once but changes scores only on the
				// next load.
				if (examinerCountCombo.getSelectedIndex() > 0)
				{
					AppSettings.setRefereeExamIgnoreNumberOfExaminers("" + examinerCountCombo.getSelectedItem());			
				}
				else
				{
					AppSettings.setRefereeExamIgnoreNumberOfExaminers("");						
				}
				AppSettings.saveSettings();
			}
		});
		
		this.countAllCheckBox = new JCheckBox("count all scores");
		if (AppSettings.getRefereeCountAllScores().equals("true"))
		{
			try
			{
				this.countAllCheckBox.setSelected(true);
			}
			catch (Exception e)
			{
			}
		}
		this.countAllCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Saved immediately, like the examiner count, and applied on the next loadResults.
				if (countAllCheckBox.isSelected())
				{
					AppSettings.setRefereeCountAllScores("true");			
				}
				else
				{
					AppSettings.setRefereeCountAllScores("false");						
				}
				AppSettings.saveSettings();
			}
		});
		
		pstatus.add(new JLabel("No. of examiniers"));
		pstatus.add(this.examinerCountCombo);
		pstatus.add(this.countAllCheckBox);

		pdelete.setAlignmentX(Component.LEFT_ALIGNMENT);
		pdelete.add(summaryLabel, BorderLayout.WEST);
		pdelete.add(bdeleteresults, BorderLayout.EAST);
		// pdelete puts the summary on the left, the delete button on the right and the wrapping
		// row of status, export and import controls in the centre.
		pdelete.add(pstatus, BorderLayout.CENTER);
		centerPanel.add(pdelete, constraints);

		bottomPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		bottomPanel.add(averageLabel);
		bottomPanel.add(refreshButton);
		
		// add components
		this.add(centerPanel, BorderLayout.CENTER);
		this.add(bottomPanel, BorderLayout.SOUTH);

		AutoCompleteDecorator.decorate(areaCombo);
	}

	
/**
 * Loads the exam selection combo box.
 */
	public void loadExamCombo()
	{
		// Each entry is "<scoring id> <title>", which getSelectedAreaCode depends on; removing and
		// adding items fires item events, so once the listener is registered this reload also
		// triggers loadResults.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		Vector<Scoring> exams = ExamDao.getAllExams();
		// set index back to previous index
		int oldindex = 0;
		// Only a non-zero selection is remembered; index 0 needs no restore because adding the
		// first item to the empty combo selects it. If the exam list shrank, setSelectedIndex
		// throws and the swallowed exception leaves the first entry selected.
		if (areaCombo.getSelectedIndex() > 0)
		{
			try
			{
				oldindex = areaCombo.getSelectedIndex();
			}
			catch (Exception e)
			{
			}
		}
		areaCombo.removeAllItems();
		for (int index=0; index<exams.size(); index++)
		{
			areaCombo.addItem(exams.get(index).getScoringId() + " " + exams.get(index).getTitle());				
		}

		// restore previous index
		if (oldindex > 0)
		{
			try
			{
				areaCombo.setSelectedIndex(oldindex);
			}
			catch (Exception e)
			{
			}
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}


	/**
	 * Initializes the column names of the result table.
	 */
	public void initColumnNames()
	{
		// init the column names
		if (columnNames == null)
		{
			// The sixteen fixed columns 0 to 15 are referenced by number throughout: 1 referee id,
			// 3 the tool-tip name, 11 to 13 scores, 14 decision, 15 wrong answers. Examiner
			// columns are appended from 16 in loadResults, so inserting a fixed column would shift
			// every one of those indexes.
			columnNames = new Vector<Object>();
		}
		else
		{
			columnNames.removeAllElements();
		}
		columnNames.add("#");
		columnNames.add("id");
		columnNames.add(Translator.translate("registration.regind.firstname"));
		columnNames.add(Translator.translate("registration.regind.lastname"));
		columnNames.add(Translator.translate("general.nation"));
		columnNames.add(Translator.translate("registration.regind.club"));
		columnNames.add(Translator.translate("registration.reging.sex"));
		columnNames.add(Translator.translate("referee.lizenznr"));
		columnNames.add(Translator.translate("referee.lizenz_int"));
		columnNames.add(Translator.translate("referee.lizenz_nat"));
		columnNames.add(Translator.translate("wkf.id"));
		columnNames.add("Theorical Exam");
		columnNames.add("Practical Exam");
		columnNames.add("Result");
		columnNames.add("Decision");
		columnNames.add("Th. Exam: Wrong Answers");
		// init the data rows
		if (dataRows == null)
		{
			dataRows = new Vector<Vector<Object>>();
		}
		else
		{
			dataRows.removeAllElements();
		}
	}


	/**
	 * Initializes the table model and adds the column classes and names.
	 */
	public void initTable()
	{
		// create table model
		tableModel = new DefaultTableModel(dataRows, columnNames)
		{
			private static final long serialVersionUID = -7539416550820474720L;
			
			// Classes for the 16 fixed columns; any index above 15 is an examiner criterion
			// column, reported as Float so the Float editor below handles it.
			Class[] columnClasses = new Class[]
			{	Integer.class, Integer.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Float.class, Float.class, Float.class, String.class, Integer.class
			};
			// Among the fixed columns only 0, 14 and 15 are editable, and columns above 15 are
			// editable too; these are exactly the columns the table listener writes back.
			boolean[] editable = new boolean[]
			{	true, false, false, false, false, false, false, false, false, false, false, false, false, false, true, true
			};

			public Class getColumnClass(int columnIndex)
			{
				if (columnIndex > 15)
				{
					return Float.class;
				}
				return columnClasses[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				if (columnIndex > 15)
				{
					return true;
				}
				return editable[columnIndex];
			}
		};

		// create table
		resultTable = new JXTable(tableModel)
		{
			private static final long serialVersionUID = 6838595654210269416L;

			// tool tip text on rows
			public String getToolTipText(MouseEvent e)
			{
				// For any hovered cell the tool tip shows model column 3 of that row, read through
				// convertRowIndexToModel so a sorted view still picks the right row.
				int row = rowAtPoint(e.getPoint());
				int column = columnAtPoint(e.getPoint());
				if ((row > -1) && (column > -1))
				{
					Object value = getModel().getValueAt(convertRowIndexToModel(row), 3);
					return (value == null) ? null : value.toString();
				}
				return null;
			}
		};
		
		resultTable.setAutoCreateColumnsFromModel(true);
		resultTable.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(resultTable);
		resultTable.setAutoResizeMode(JXTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		resultTable.getTableHeader().setReorderingAllowed(false);					// no changing of column order in table
		resultTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		resultTable.setRolloverEnabled(true);

		// define highlighters for the table rows
		resultTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

		// tool tip text on header
		resultTable.setTableHeader(new JTableHeader(resultTable.getColumnModel())
		{
			private static final long serialVersionUID = 1L;

			@Override
			public String getToolTipText(MouseEvent e)
			{
				// Maps the hovered view column to its model index, so hidden columns do not shift
				// which name is shown.
				Point point = e.getPoint();
				int index = columnModel.getColumnIndexAtX(point.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnNames.get(realIndex).toString();
			}
		});
		// enable horizontal scrolling
		resultTable.getColumnControl().setAutoscrolls(true);
		resultTable.setHorizontalScrollEnabled(true);

		// Two-decimal number field shared by all Float cells; install first clamps the caret into
		// the current text length, because setCaretPosition throws for a position beyond the text.
		final JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS)
		{
			public void install(JFormattedTextField ftf)
			{
				final int pos = ftf.getCaretPosition();
				ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));
				super.install(ftf);
			}
		});

		resultTable.setDefaultEditor(Float.class, new DefaultCellEditor(ftf)
		{   
			{
				// Drops the default action listener and rebinds the field's accept action,
				// triggered by Enter, to the delegate, so Enter goes through the overridden
				// stopCellEditing and its validation.
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				ftf.setHorizontalAlignment(JTextField.TRAILING);
				ftf.removeActionListener(delegate);
				ftf.getActionMap().put("notify-field-accept", new AbstractAction()
				{
					public void actionPerformed(ActionEvent e)
					{
						delegate.actionPerformed(e);
					}
				});
			}

			// Resets the border to black, clearing the red error border from an earlier rejected
			// edit. With the separate-input setting on, a whole non-zero value is shown as an
			// integer, e.g. 8.0 as "8", while 7.5 or 0 start with an empty field; without that
			// setting the field always starts empty.
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
			{
				editorComponent.setBorder(new LineBorder(Color.BLACK));

				super.getTableCellEditorComponent(table, value, isSelected, row, column);
				if (value instanceof Number)
				{
					value = new Float(((Number) value).floatValue());
					float floatvalue = ((Number) value).floatValue();
					JFormattedTextField ftf = (JFormattedTextField) editorComponent;
					
					if (AppSettings.getSetPointListSeperateInputMode().equals("true"))
					{
						if ((floatvalue % 1) == 0 && floatvalue != 0)
						{
							ftf.setText("" + Math.round(floatvalue));
						}
						else
						{
							ftf.setValue(null);
						}
					}
					else
					{
						ftf.setValue(null);
					}
				}
				return editorComponent;
			}

			public Object getCellEditorValue() 
			{
				// getValue is the value committed in stopCellEditing, converted to Float to match
				// the column class.
				Object value = ((JFormattedTextField) editorComponent).getValue();
				return new Float(((Number) value).floatValue());
			}

			public boolean stopCellEditing() 
			{
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				boolean formatCorrect = true;

				// A comma is accepted as the decimal separator, e.g. "7,5" becomes "7.5" before
				// committing.
				if (ftf.getText().indexOf(',') > -1)
				{
					ftf.setText(ftf.getText().replace(',', '.'));
				}
				
				try 
				{
					ftf.commitEdit();
				} 
				catch (ParseException ex) 
				{            
					formatCorrect = false;
				}

				if (formatCorrect) 
				{
					// A parse that matches only the start of the text can still commit, so the
					// text is parsed again and rejected unless all of it was consumed: "7.5x"
					// stops at index 3 of 4 and fails.
					ParsePosition pos = new ParsePosition(0);
					JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
					Format fmt = ((NumberFormatter) formatter).getFormat();
					fmt.parseObject(ftf.getText(), pos);

					formatCorrect = (pos.getIndex() == ftf.getText().length());
				}

				if (!formatCorrect) //keep editing
				{      
					// Returning false keeps the editor open with a red border until the whole
					// input parses.
					editorComponent.setBorder(new LineBorder(Color.RED));
				  
					return false;
				}

				return super.stopCellEditing();
			}
		});


		// create color renderers
		initColumnRenderers();
		// hide columns that are not needed
		hideColumns(resultTable);		
	}
	
	
	/**
	 * Sets the renderers of the score and decision columns.
	 */
	public void initColumnRenderers()
	{
		// Uses view column indexes, which equal model indexes only while no column is hidden, so
		// this must run before hideColumns. It is repeated after each structure change because the
		// table then recreates its columns and loses their renderers and editors.
		resultTable.getColumnModel().getColumn(11).setCellRenderer(new ExamResultTableCellRenderer(this));
		resultTable.getColumnModel().getColumn(12).setCellRenderer(new ExamResultTableCellRenderer(this));
		resultTable.getColumnModel().getColumn(13).setCellRenderer(new ExamResultTableCellRenderer(this));
		
		initDecisionColumn();
	}

	
	/**
	 * Routes model changes by column. Whole-row or whole-table events carry column -1 and match no
	 * branch, so row insertions and reloads are never written back. Event row numbers are model
	 * indexes, so values are read from tableModel directly.
	 */
	private void addTableListener()
	{
		// attach table listener
		tableListener = new TableModelListener()
		{
			@SuppressWarnings("rawtypes")
			public void tableChanged(TableModelEvent event)
			{
				int colnum = event.getColumn();
				final int rownum = event.getFirstRow();
				
				// Event-count edits are saved for that referee and exam in a background worker;
				// negative counts are not saved.
				if (colnum == 0)
				{
					final int refereeId = (Integer) tableModel.getValueAt(rownum, 1);		// referee id in table

					Integer eventid;
					try
					{
						eventid = (Integer) tableModel.getValueAt(rownum, 0);
					}
					catch (Exception e)
					{
						eventid = 0;
					}
					
					final Integer eventidnew = eventid;
										
					new SwingWorker()
					{
						@Override
						protected String doInBackground() throws Exception
						{
							return work();
						}

						protected String work()
						{
							if (eventidnew > -1)
							{
								// save event count
								ExamDao.setEventCount(EventData.getInstance().getNumber(), refereeId, eventidnew, Integer.parseInt(currentAreaId));
							}
							return "";
						}

						protected void done()
						{
						}
					}.execute();
				}
				
				// Decision edits are stored as a delete followed by an insert, with Failed as 1,
				// Passed as 2 and "" or any other text as 0.
				if (colnum == 14)
				{
					final int refereeId = (Integer) tableModel.getValueAt(rownum, 1);		// referee id in table

					new SwingWorker()
					{
						@Override
						protected String doInBackground() throws Exception
						{
							return work();
						}

						protected String work()
						{
							currentAreaId = getSelectedAreaCode();
							String value = (String) tableModel.getValueAt(rownum, 14);
							int decision = 0;
							if (value.equals(STATUS_FAILED))
							{
								decision = 1;
							}
							if (value.equals(STATUS_PASSED))
							{
								decision = 2;
							}
							
							ExamDao.deleteExamDecision(refereeId, currentAreaId);
							ExamDao.insertExamDecision(refereeId, decision, currentAreaId);
							
							return "";
						}

						protected void done()
						{
						}
					}.execute();
				}
				
				// Wrong-answer edits replace the theoretical result, stored as type 0 with
				// examiner id 0: the old record is always deleted, and a new one is inserted only
				// for a non-null value of zero or more, so clearing the cell removes the stored
				// result.
				if (colnum == 15)
				{
					final int refereeId = (Integer) tableModel.getValueAt(rownum, 1);		// referee id in table
					currentAreaId = getSelectedAreaCode();
					
					try
					{
						Integer wronganswers;
						try
						{
							wronganswers = (Integer) tableModel.getValueAt(rownum, 15);
						}
						catch (Exception e)
						{
							wronganswers = null;
						}
						final Integer wronganswersnew = wronganswers;
					
						new SwingWorker()
						{
							@Override
							protected String doInBackground() throws Exception
							{
								return work();
							}
	
							protected String work()
							{
								ExamResult examResult = new ExamResult();
								examResult.setRefId(refereeId);
								examResult.setExaminerId(0);
								examResult.setType(0);
								examResult.setPracticalPoints("");
								examResult.setExamId(Integer.parseInt(currentAreaId));
																
								// delete theoretical score in DB
								ExamDao.deleteExamResult(examResult.getExamId(), examResult.getRefId(), examResult.getType(), examResult.getExaminerId());
								
									// save theoretical score in DB
								if (wronganswersnew != null && wronganswersnew > -1)
								{
									examResult.setWrongAnswers(wronganswersnew);
									ExamDao.insertExamResult(examResult);
								}
								
								return "";
							}

							protected void done()
							{
							}
						}.execute();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				
				// Unlike the other branches, this one calls ExamDao directly in the listener. An
				// edit in any criterion column resaves every examiner of the row: values are
				// joined with ";" (null as 0.0) and flushed each time count reaches a multiple of
				// the criteria count. With 2 examiners and 3 criteria, columns 16 to 18 go to
				// examiners.get(0) and 19 to 21 to examiners.get(1), each as e.g. "7.5;8.0;0.0;".
				if (colnum > 15 && colnum < tableModel.getColumnCount() && examiners != null && examiners.size() > 0)
				{
					int refereeId = (Integer) tableModel.getValueAt(rownum, 1);		// referee id in table
					currentAreaId = getSelectedAreaCode();
					
					int count = 1;
					int examiner = 0;
					String pecriteriapoints = "";
					for (int columnIndex=16; columnIndex<tableModel.getColumnCount(); columnIndex++)
					{
						// replace null value with 0
						Float value = (Float) tableModel.getValueAt(rownum, columnIndex);
						if (value == null)
						{
							value = 0F;
						}
						pecriteriapoints = pecriteriapoints + value + ";";
						if (count % examinerList.size() == 0)
						{
							try
							{
								ExamResult examResult = new ExamResult();
								examResult.setRefId(refereeId);
								examResult.setExaminerId(examiners.get(examiner).getId());
								examResult.setType(1);
								examResult.setPracticalPoints(pecriteriapoints);
								examResult.setExamId(Integer.parseInt(currentAreaId));
								
								// delete practical score in DB
								ExamDao.deleteExamResult(examResult.getExamId(), examResult.getRefId(), examResult.getType(), examResult.getExaminerId());
								
									// save practical score in DB 
								ExamDao.insertExamResult(examResult);
							}
							catch (NumberFormatException e)
							{
								e.printStackTrace();
							}
							examiner++;
							pecriteriapoints = "";
						}
						count++;
					}
				}
			}
		};
		
		// Attached right away; loadResults later detaches and reattaches it around each reload.
		attachTableListener();
	}

	
	/**
	 * The null check lets loadResults call this during construction, before addTableListener has
	 * created the listener.
	 */
	public void attachTableListener()
	{
		if (tableListener != null)
		{
			resultTable.getModel().addTableModelListener(tableListener);
		}
	}

	
	public void detachTableListener()
	{
		if (tableListener != null)
		{
			resultTable.getModel().removeTableModelListener(tableListener);
		}
	}

	
	/**
	 * Loads the results and inserts them into the table.
	 */
	public void loadResults()
	{
		// Does nothing without a selected exam; the listener stays detached for the whole rebuild
		// so clearing rows, refilling them and setting decisions are not saved back.
		if (areaCombo.getSelectedIndex() >= 0)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			detachTableListener();
			
			// get selected exam id
			currentAreaId = getSelectedAreaCode();
			
			boolean resetcolumns = false;
			// Columns are rebuilt only when the exam id differs from the last loaded one;
			// reloading the same exam keeps the existing examiner columns.
			if (!currentAreaId.equals(previousAreaId))
			{
				resetcolumns = true;
				previousAreaId = "" + currentAreaId;
			}

			currentExam = ExamDao.getExam(currentAreaId);
			examinerList = currentExam.getCriteria();
			examiners = ExamDao.getExaminers(EventData.getInstance().getNumber(), currentExam.getScoringId());
			
			// clear rows
			tableModel.getDataVector().removeAllElements();
			
			if (resetcolumns)
			{
				// Cuts back to the 16 fixed columns, then adds examiners in the outer loop and
				// criteria in the inner loop, each named by initials plus criterion title:
				// examiners "AB" and "CD" with criteria X and Y give "AB X", "AB Y", "CD X", "CD
				// Y" at 16 to 19. The row fill below and the listener rely on this order.
				tableModel.setColumnCount(16);
				tableModel.fireTableStructureChanged();
				for (int examinerIndex=0; examinerIndex<examiners.size(); examinerIndex++)
				{
					for (int criterionIndex=0; criterionIndex<examinerList.size(); criterionIndex++)
					{
						tableModel.addColumn(examiners.get(examinerIndex).getInitials() + " " + examinerList.get(criterionIndex).getTitle());
					}
				}
				tableModel.fireTableStructureChanged();
				// create color renderers
				initColumnRenderers();
				// hide columns that are not needed
				hideColumns(resultTable);
			}
				
			// repaint table
			tableModel.fireTableDataChanged();
			resultTable.repaint();
			
			// get actual exam results from DB
			// HashMap<referee id, Vector<ExamResult>>
			HashMap<Integer, Vector<ExamResult>> results = ExamDao.getExamResults(currentExam.getScoringId());

			// Fetches the event's registered referees with re.isexaminer = 0, their club, nation
			// and exam link, ordered by nat.bezeichnung and then r.nachname; the filter on the
			// selected exam is applied per row further down.
			String selstring = "SELECT r.id, r.vorname, r.nachname, "
					+ " ver.bezeichnung as verein, r.geschlecht, r.lizenznr, r.lizenznat, r.lizenzint, r.wkfid, re.examid, re.isexaminer, nat.bezeichnung as nation, re.eventcount as eventcount"
					+ " FROM referee r, nennungenreferee nr, veranstaltung v, referee_exam re, verein ver, nation nat"
					+ " WHERE v.vernr = '" + EventData.getInstance().getNumber() + "'"
					+ " AND nr.vernr = v.vernr"
					+ " AND re.vernr = v.vernr"
					+ " AND  r.id = nr.id"
					+ " AND r.id = re.refid"
					+ " AND re.isexaminer = 0"
					+ " AND r.vereinnr = ver.vereinnr"
					+ " AND ver.nation=nat.id"
					+ " ORDER BY nat.bezeichnung, r.nachname";
			
			try
			{
				resultSet = DatabaseManager.queryResultSet(resultSet, selstring);
				resultSet.beforeFirst();

				while (resultSet.next())
				{
					// fill table with data
					if (resultSet.getString(1) != null)
					{
						Vector<Object> subvec = new Vector<Object>();
						subvec.add(resultSet.getInt("eventcount"));										// event count
						subvec.add(resultSet.getInt("id"));												// referee id
						subvec.add(resultSet.getString("vorname"));										// first name
						subvec.add(resultSet.getString("nachname"));									// last name
						subvec.add(resultSet.getString("nation"));										// nation
						subvec.add(resultSet.getString("verein"));										// club
						subvec.add(resultSet.getString("geschlecht"));									// gender
						subvec.add(resultSet.getString("lizenznr"));									// license
						// Semicolons in the licence lists become commas, so the ';'-delimited
						// exports keep one field per value.
						if (resultSet.getString("lizenzint") != null)
						{
							subvec.add(resultSet.getString("lizenzint").replaceAll(";", ","));			// international license
						}
						else
						{
							subvec.add("");
						}
						if (resultSet.getString("lizenznat") != null)
						{
							subvec.add(resultSet.getString("lizenznat").replaceAll(";", ","));			// national license
						}
						else
						{
							subvec.add("");
						}						
						subvec.add(resultSet.getString("wkfid"));										// WKF id
					
						// Referees with stored results get all columns: a type-0 result gives the
						// theoretical score and wrong answers, with the last one winning, and
						// every other result adds one practical score.
						if (results.containsKey(resultSet.getInt("id")))
						{
							Vector<ExamResult> vecresults = results.get(resultSet.getInt("id"));
							float theoreticalscore = 0;
							// Stays -1 when no type-0 result exists, and column 15 is then left
							// null.
							int wronganswers = -1;
							ArrayList<Float> practicalscore = new ArrayList<Float>();
							for (int resultIndex=0; resultIndex<vecresults.size(); resultIndex++)
							{
								if (vecresults.get(resultIndex).getType() == 0)
								{
									theoreticalscore = currentExam.calcTheoreticalScore(vecresults.get(resultIndex), currentExam.getTheoreticalPercentage());
									wronganswers = vecresults.get(resultIndex).getWrongAnswers();
								}
								else
								{
									practicalscore.add(currentExam.calcPracticalScore(vecresults.get(resultIndex)));
								}
							}
							subvec.add(theoreticalscore);
							
							// More than two practical scores are needed; otherwise practical and
							// overall result show 0. The divisor is the score count minus two, or
							// the saved examiner count minus two; with count-all on, the plain sum
							// replaces the trimmed sum and two are added back. With 5 scores the
							// divisor is 3, with the setting at 4 it is 2, and with count-all 5 or
							// 4.
							if (practicalscore.size() > 2)
							{
								// trimmed sum of the practical scores
								float score = currentExam.calcTrimmedSum(practicalscore);
								int examinerssize = practicalscore.size() - 2;

								
								// ignore number of examiners
								if (!AppSettings.getRefereeExamIgnoreNumberOfExaminers().equals(""))
								{
									try
									{
										examinerssize = Integer.parseInt(AppSettings.getRefereeExamIgnoreNumberOfExaminers()) - 2;
									}
									catch (Exception e)
									{
									}
								}
								
								// count all scores
								if (AppSettings.getRefereeCountAllScores().equals("true"))
								{
									score = currentExam.sumScores(practicalscore);
									examinerssize = examinerssize + 2;
								}
								
								// get percentage value of score
								float percentage = currentExam.calcPercentScore(score, examinerssize);
								subvec.add(percentage);
								
								// calculate overall result
								subvec.add(currentExam.calcResult(theoreticalscore, percentage));
							}
							else
							{
								// not enough practical scores
								subvec.add(new Float(0));
								subvec.add(new Float(0));
							}
							// not evaluated so far
							subvec.add(STATUS_NONE);
							// number of wrong theoretical answers
							if (wronganswers > -1)
							{
								subvec.add(wronganswers);
							}
							else
							{
								subvec.add(null);
							}							

							// add columns for practical score of each practical examiner
							for (int examinerIndex=0; examinerIndex<examiners.size(); examinerIndex++)
							{
								// One group of criterion cells per examiner, in header order. A
								// stored string with fewer values than criteria, or no result from
								// that examiner, gives null cells; otherwise the first values are
								// parsed, e.g. "7.5;8.0;" with two criteria gives 7.5 and 8.0.
								boolean foundresultofexaminer = false;
								for (int resultIndex=0; resultIndex<vecresults.size(); resultIndex++)
								{
									if (vecresults.get(resultIndex).getExaminerId() == examiners.get(examinerIndex).getId())
									{
										foundresultofexaminer = true;
										String[] values = vecresults.get(resultIndex).getPracticalPoints().split(";");
										if (values.length < examinerList.size())
										{
											for (int criterionIndex=0; criterionIndex<examinerList.size(); criterionIndex++)
											{
												subvec.add(null);
											}
											break;
										}
										else
										{
											for (int criterionIndex=0; criterionIndex<examinerList.size(); criterionIndex++)
											{
												subvec.add(Float.parseFloat(values[criterionIndex]));
											}
											break;
										}
									}
								}
								if (!foundresultofexaminer)
								{
									for (int criterionIndex=0; criterionIndex<examinerList.size(); criterionIndex++)
									{
										subvec.add(null);
									}
								}
							}
						}
						else
						{
							// Without any stored results only columns 0 to 14 are filled;
							// DefaultTableModel pads the missing cells of an added row with null.
							subvec.add(new Float(0));
							subvec.add(new Float(0));
							subvec.add(new Float(0));
							subvec.add(STATUS_NONE);
						}
						
						// A row is built for every fetched referee but kept only when its exam
						// link matches the selected exam.
						if (resultSet.getInt("examid") == Integer.valueOf(currentAreaId))
						{
							// add person as examinee
							tableModel.addRow(subvec);
						}
						
					}
				}
				
				// fire to eventually redraw the table
				tableModel.fireTableDataChanged();
				resultTable.repaint();
				// update summary label
				summaryLabel.setText(Translator.translate("general.sum") + ": " + resultTable.getModel().getRowCount());
				
				// Decisions are applied while the listener is still detached, so setting them here
				// does not store them again.
				loadDecisions(currentExam.getScoringId());
			} 
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			// attach listener
			attachTableListener();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		// closeAll runs even when no exam is selected.
		ResourceManager2.getInstance().closeAll();
	}


	/**
	 * Hide columns of table.
	 * 
	 * @param table	the JXTable containing the columns
	 */
	public void hideColumns(JXTable table)
	{
		// getColumnExt takes view indexes, so hiding from the highest index down keeps the lower
		// indexes pointing at the intended columns. On a table with columns already hidden the
		// same indexes would hit other columns, so this belongs right after the columns are
		// created anew. Column 1 is hidden from view but stays in the model.
		table.getColumnExt(10).setVisible(false);
		table.getColumnExt(9).setVisible(false);
		table.getColumnExt(7).setVisible(false);
		table.getColumnExt(6).setVisible(false);
		table.getColumnExt(5).setVisible(false);
		table.getColumnExt(1).setVisible(false);
	}


	/**
	 * Returns the id of the exam selected in the areaCombo box.
	 * 
	 * @return String with the id part of the selected entry
	 */
	public String getSelectedAreaCode()
	{
		// Returns the text before the first space, e.g. "7 Exam A" gives "7", or "" when nothing
		// is selected; entries from loadExamCombo always contain that space.
		String strMatchAreaAll = (String) areaCombo.getSelectedItem();
		String strMatchArea = "";
		if (strMatchAreaAll != null && !strMatchAreaAll.equals(""))
		{
			strMatchArea = strMatchAreaAll.substring(0, strMatchAreaAll.indexOf(" ")).trim();
		}
		return strMatchArea;
	}


	/**
	 * Event if combo item is selected.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		// Runs for every item event of areaCombo: the deselection of the old item, the selection
		// of the new one, and the events fired while loadExamCombo refills the combo.
		if (event.getSource().equals(areaCombo))
		{
			loadResults();
			updateAverages();
		}
	}

	
	/**
	 * Refreshes the exam selection combo box and the table.
	 * 
	 * @param 	mAreaRefs 		if true the results are reloaded
	 */
	public void refresh(boolean mAreaRefs)
	{
		// reload combo
		loadExamCombo();
		// Reloading the combo may already trigger loadResults through itemStateChanged; the flag
		// only adds an explicit load on top.
		if (mAreaRefs)
		{
			loadResults();
		}
		updateAverages();
	}

	
	/**
	 * Handles actions on buttons.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		// Only refreshButton is registered with this listener; shared resources are closed
		// afterwards, as at the end of loadResults.
		getSelectedAreaCode();

		Object source = ae.getSource();
		ae.getActionCommand();
		if (source.equals(refreshButton))	
		{
			refresh(true);
		}
		
		ResourceManager2.getInstance().closeAll();
		return;
	}


	/**
	 * Gives column 14 a combo editor with the three status values; view index 14 is valid here
	 * because this runs before hideColumns.
	 */
	private void initDecisionColumn() {
		JComboBox<String> comboBox = new JComboBox<>();
		comboBox.addItem(STATUS_NONE);
		comboBox.addItem(STATUS_FAILED);
		comboBox.addItem(STATUS_PASSED);
		resultTable.getColumnModel().getColumn(14).setCellEditor(new DefaultCellEditor(comboBox));
		resultTable.getColumnModel().getColumn(14).setCellRenderer(new ResultCellRenderer());
	}


	/**
	 * Maps each referee's stored decision code onto column 14, 1 as Failed and 2 as Passed; other
	 * codes and referees without a decision keep the empty status. Rows are walked in view order
	 * and converted to model rows.
	 */
	private void loadDecisions(int examid) 
	{
		HashMap<Integer, Integer> decisions = ExamDao.getExamDecisions(examid);
		for (int rowIndex=0; rowIndex<resultTable.getRowCount(); rowIndex++) {
			int refId = (Integer) tableModel.getValueAt(resultTable.convertRowIndexToModel(rowIndex), 1);
			if (decisions.containsKey(refId)) {
				if (decisions.get(refId) == 1) {
					tableModel.setValueAt(STATUS_FAILED, resultTable.convertRowIndexToModel(rowIndex), 14);
				} 
				if (decisions.get(refId) == 2) {
					tableModel.setValueAt(STATUS_PASSED, resultTable.convertRowIndexToModel(rowIndex), 14);
				}
			}
		}
	}


	/**
	 * Averages a Float column over all rows. Any cell that is not a Float, including null, makes
	 * the whole result 0; with no rows the float division 0/0 gives NaN.
	 */
	private float averageColumn(int column)
	{
		float average = 0;
		int count = 0;
		try
		{
			for (int rowIndex=0; rowIndex<resultTable.getRowCount(); rowIndex++)
			{
				float refereeValue = (Float) tableModel.getValueAt(resultTable.convertRowIndexToModel(rowIndex), column);
				average = average + refereeValue;
				count++;
			}
		}
		catch (Exception e)
		{
			return 0;
		}
		return average / count;
	}


	/**
	 * Computes the averages of columns 11 to 13 on a worker thread and writes them into
	 * averageLabel with two decimals in the default locale, e.g. "Avg Result: 72.50%"; any failure
	 * leaves the old text.
	 */
	private void updateAverages()
	{
		try
		{
			new SwingWorker()
			{
				@Override
				protected String doInBackground() throws Exception
				{
					return work();
				}
	
				protected String work()
				{
					try
					{
						String text = "Avg Theorical Exam: " + String.format("%.2f", averageColumn(11)) + "%";
						text = text + " | Avg Practical Exam: " + String.format("%.2f", averageColumn(12)) + "%";
						text = text + " | Avg Result: " + String.format("%.2f", averageColumn(13)) + "%";

						averageLabel.setText(text);
					}
					catch (Exception e)
					{
					}
					return "";
				}

				protected void done()
				{
				}
			}.execute();
		}
		catch (Exception e)
		{
		}
	}


	/**
	 * Returns the exam last loaded by loadResults, an import click or an export.
	 */
	public Scoring getCurrentExam()
	{
		return currentExam;
	}


	public void setCurrentExam(Scoring exam)
	{
		this.currentExam = exam;
	}


	/**
	 * Export selected data to CSV file
	 * 
	 * @param outputFile	output CSV file path and name
	 */
	public void exportCsv(String outputFile, int mode)
	{
		// An existing file is never overwritten; the export stops with a message instead. The exam
		// and its criteria are reloaded so the practical header follows the exam selected now.
		boolean alreadyExists = new File(outputFile).exists();
		
		try
		{
			if (!alreadyExists)
			{
				// create the CSV writer, overwriting the file
				CsvWriter csvOutput = new CsvWriter(new FileWriter(outputFile, false), ';');
				
				// import data from current exam
				currentAreaId = getSelectedAreaCode();
				currentExam = ExamDao.getExam(currentAreaId);
				examinerList = currentExam.getCriteria();
				
				if (mode == MODE_ALL)
				{
					// write the header
					csvOutput.write("#");
					csvOutput.write("id".toUpperCase());
					csvOutput.write("firstname".toUpperCase());
					csvOutput.write("lastname".toUpperCase());
					csvOutput.write("country".toUpperCase());
					csvOutput.write("license".toUpperCase());
					csvOutput.write("theoretical exam".toUpperCase());
					csvOutput.write("practical exam".toUpperCase());
					csvOutput.write("result".toUpperCase());
					csvOutput.write("decison".toUpperCase());
					csvOutput.write("th. exam wrong questions".toUpperCase());
					
					if (tableModel.getColumnCount() > 15)
					{
						for (int columnIndex=16; columnIndex<tableModel.getColumnCount(); columnIndex++)
						{
							// add all columns
							csvOutput.write(tableModel.getColumnName(columnIndex).toUpperCase());
						}
					}
					csvOutput.endRecord();
	
					// write out the records
					for (int rowIndex=0; rowIndex<resultTable.getRowCount(); rowIndex++)
					{
						for (int columnIndex=0; columnIndex<tableModel.getColumnCount(); columnIndex++)
						{
							// Writes model columns 0 to 4, 8 and 11 onward, matching the eleven
							// fixed header fields followed by the examiner columns. A null cell
							// throws on toString and is written as an empty field, so later fields
							// stay aligned.
							if (columnIndex < 5 || columnIndex == 8 || (columnIndex > 10))
							{
								try
								{
									csvOutput.write(tableModel.getValueAt(resultTable.convertRowIndexToModel(rowIndex), columnIndex).toString());
								}
								catch (Exception e)
								{
									csvOutput.write("");
								}
							}
						}
						// Each record ends with one extra empty field.
						csvOutput.write("");
						csvOutput.endRecord();
					}
				}
				
				// Theoretical template: the same six identifying fields (columns 0 to 4 and 8) and
				// an empty field under the wrong-answers header, to be filled in before import.
				if (mode == MODE_THEORETICAL)
				{
					// write the header
					csvOutput.write("#");
					csvOutput.write("id".toUpperCase());
					csvOutput.write("firstname".toUpperCase());
					csvOutput.write("lastname".toUpperCase());
					csvOutput.write("country".toUpperCase());
					csvOutput.write("license".toUpperCase());
					csvOutput.write("th. exam wrong questions".toUpperCase());
					csvOutput.endRecord();
	
					// write out the records
					for (int rowIndex=0; rowIndex<resultTable.getRowCount(); rowIndex++)
					{
						for (int columnIndex=0; columnIndex<tableModel.getColumnCount(); columnIndex++)
						{
							if (columnIndex < 5 || columnIndex == 8)
							{
								csvOutput.write(tableModel.getValueAt(resultTable.convertRowIndexToModel(rowIndex), columnIndex).toString());
							}
						}
						csvOutput.write("");
						csvOutput.endRecord();
					}
				}
				
				// Practical template: the identifying fields plus one empty field per criterion,
				// with upper-cased criterion titles as headers; every chosen examiner gets the
				// same content, only the file name differs.
				if (mode == MODE_PRACTICAL)
				{
					// write the header
					csvOutput.write("#");
					csvOutput.write("id".toUpperCase());
					csvOutput.write("firstname".toUpperCase());
					csvOutput.write("lastname".toUpperCase());
					csvOutput.write("country".toUpperCase());
					csvOutput.write("license".toUpperCase());
					
					for (int criterionIndex=0; criterionIndex<examinerList.size(); criterionIndex++)
					{
						csvOutput.write(examinerList.get(criterionIndex).getTitle().toUpperCase());
					}
					csvOutput.endRecord();
	
					// write out the records
					for (int rowIndex=0; rowIndex<resultTable.getRowCount(); rowIndex++)
					{
						for (int columnIndex=0; columnIndex<tableModel.getColumnCount(); columnIndex++)
						{
							if (columnIndex < 5 || columnIndex == 8)
							{
								csvOutput.write(tableModel.getValueAt(resultTable.convertRowIndexToModel(rowIndex), columnIndex).toString());
							}
						}
						for (int criterionIndex=0; criterionIndex<examinerList.size(); criterionIndex++)
						{
							csvOutput.write("");
						}
						csvOutput.endRecord();
					}
				}
	
				// close file
				csvOutput.close();
			}
			else
			{
				new MessageDialog(Translator.translate("error.xml.create.file"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.xml.create.file"));
		}
	}
	

	/**
	 * Export selected data to XLSX file
	 * 
	 * @param outputFile	output XLSX file path and name
	 */
	public void exportXlsx(String outputFile, int mode)
	{
		// Same checks and layouts as exportCsv, but in one sheet with every cell written as text;
		// the workbook reaches disk only after all rows are built.
		boolean alreadyExists = new File(outputFile).exists();
		
		try
		{
			if (!alreadyExists)
			{
				// import data from current exam
				currentAreaId = getSelectedAreaCode();
				currentExam = ExamDao.getExam(currentAreaId);
				examinerList = currentExam.getCriteria();
				
				
				// Create a Workbook
				XSSFWorkbook workbook = new XSSFWorkbook();
				
				
				// Create a Sheet
				int rownum = 0;
				if (mode == MODE_ALL)
				{
					XSSFSheet sheet = workbook.createSheet("All Referee Exam Data");

					// Create a Row
					Row row = sheet.createRow(rownum++);
					// Create cells
					int cellnum = 0;
					row.createCell(cellnum++).setCellValue("#");
					row.createCell(cellnum++).setCellValue("id".toUpperCase());
					row.createCell(cellnum++).setCellValue("firstname".toUpperCase());
					row.createCell(cellnum++).setCellValue("lastname".toUpperCase());
					row.createCell(cellnum++).setCellValue("country".toUpperCase());
					row.createCell(cellnum++).setCellValue("license".toUpperCase());
					row.createCell(cellnum++).setCellValue("theoretical exam".toUpperCase());
					row.createCell(cellnum++).setCellValue("practical exam".toUpperCase());
					row.createCell(cellnum++).setCellValue("result".toUpperCase());
					row.createCell(cellnum++).setCellValue("decison".toUpperCase());
					row.createCell(cellnum++).setCellValue("th. exam wrong questions".toUpperCase());

					if (tableModel.getColumnCount() > 15)
					{
						for (int columnIndex=16; columnIndex<tableModel.getColumnCount(); columnIndex++)
						{
							row.createCell(cellnum++).setCellValue(tableModel.getColumnName(columnIndex).toUpperCase());
						}
					}
				
					for (int rowIndex = 0; rowIndex < resultTable.getRowCount(); rowIndex++)
					{
						Row row2 = sheet.createRow(rownum++);
						int cellnum2 = 0;
						for (int columnIndex=0; columnIndex<tableModel.getColumnCount(); columnIndex++)
						{
							if (columnIndex < 5 || columnIndex == 8 || (columnIndex > 10))
							{
								try
								{
									// The cell is created and cellnum2 advanced before toString
									// throws on a null value, so a null leaves an empty cell and
									// later cells keep their positions.
									row2.createCell(cellnum2++).setCellValue(tableModel.getValueAt(resultTable.convertRowIndexToModel(rowIndex), columnIndex).toString());
								}
								catch (Exception e)
								{
								}
							}
						}
						row2.createCell(cellnum2++).setCellValue("");
					}
				}
				
				if (mode == MODE_THEORETICAL)
				{
					XSSFSheet sheet = workbook.createSheet("Theoretical Exam");

					// Create a Row
					Row row = sheet.createRow(rownum++);
					// Create cells
					int cellnum = 0;
					row.createCell(cellnum++).setCellValue("#");
					row.createCell(cellnum++).setCellValue("id".toUpperCase());
					row.createCell(cellnum++).setCellValue("firstname".toUpperCase());
					row.createCell(cellnum++).setCellValue("lastname".toUpperCase());
					row.createCell(cellnum++).setCellValue("country".toUpperCase());
					row.createCell(cellnum++).setCellValue("license".toUpperCase());
					row.createCell(cellnum++).setCellValue("th. exam wrong questions".toUpperCase());
					
					for (int rowIndex = 0; rowIndex < resultTable.getRowCount(); rowIndex++)
					{
						Row row2 = sheet.createRow(rownum++);
						int cellnum2 = 0;
						for (int columnIndex=0; columnIndex<tableModel.getColumnCount(); columnIndex++)
						{
							if (columnIndex < 5 || columnIndex == 8)
							{
								row2.createCell(cellnum2++).setCellValue(tableModel.getValueAt(resultTable.convertRowIndexToModel(rowIndex), columnIndex).toString());
							}
						}
						row2.createCell(cellnum2++).setCellValue("");
					}				
				}
				if (mode == MODE_PRACTICAL)
				{
					XSSFSheet sheet = workbook.createSheet("Practical Exam");

					// Create a Row
					Row row = sheet.createRow(rownum++);
					// Create cells
					int cellnum = 0;
					row.createCell(cellnum++).setCellValue("#");
					row.createCell(cellnum++).setCellValue("id".toUpperCase());
					row.createCell(cellnum++).setCellValue("firstname".toUpperCase());
					row.createCell(cellnum++).setCellValue("lastname".toUpperCase());
					row.createCell(cellnum++).setCellValue("country".toUpperCase());
					row.createCell(cellnum++).setCellValue("license".toUpperCase());
					for (int criterionIndex=0; criterionIndex<examinerList.size(); criterionIndex++)
					{
						row.createCell(cellnum++).setCellValue(examinerList.get(criterionIndex).getTitle().toUpperCase());
					}
					
					for (int rowIndex = 0; rowIndex < resultTable.getRowCount(); rowIndex++)
					{
						Row row2 = sheet.createRow(rownum++);
						int cellnum2 = 0;
						for (int columnIndex=0; columnIndex<tableModel.getColumnCount(); columnIndex++)
						{
							if (columnIndex < 5 || columnIndex == 8)
							{
								row2.createCell(cellnum2++).setCellValue(tableModel.getValueAt(resultTable.convertRowIndexToModel(rowIndex), columnIndex).toString());
							}
						}
						for (int criterionIndex=0; criterionIndex<examinerList.size(); criterionIndex++)
						{
							row2.createCell(cellnum2++).setCellValue("");
						}
					}				
				}
				
				// Write the output to a file
				FileOutputStream out;
				try
				{
					// Write errors here are only printed, so the user sees no message for them.
					out = new FileOutputStream(new File(outputFile));
					workbook.write(out);
					out.close();
					workbook.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				new MessageDialog(Translator.translate("error.xml.create.file"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.xml.create.file"));
		}
	}

	
	/**
	 * Converts the first sheet of an XLSX file to a ';' CSV using each cell's toString text, with
	 * a trailing empty field per record as in the exports. Returns false with a message if the CSV
	 * already exists or any step fails, and true otherwise.
	 */
	private boolean convertXlsxToCsv(String filename, String outputFile) {
		InputStream inp = null;
		try
		{																				
			boolean alreadyExists = new File(outputFile).exists();
			if (!alreadyExists)
			{
				// create the CSV writer, overwriting the file
				CsvWriter csvOutput = new CsvWriter(new FileWriter(outputFile, false), ';');
								
					inp = new FileInputStream(filename);
	
					Workbook wb = WorkbookFactory.create(inp);
					Sheet sheet = wb.getSheetAt(0);
					
					Row row = null;
					for (int rowIndex = 0; rowIndex <= sheet.getLastRowNum(); rowIndex++) 
					{
						row = sheet.getRow(rowIndex);
						for (int cellIndex = 0; cellIndex < row.getLastCellNum(); cellIndex++) 
						{
							try
							{
								// A missing cell throws on toString and is written as an empty
								// field, keeping later cells in their columns.
								csvOutput.write(row.getCell(cellIndex).toString());
							}
							catch (Exception e)
							{
								csvOutput.write("");
							}
						}
						csvOutput.write("");
						csvOutput.endRecord();
					}
					csvOutput.close();			
			}
			else
			{
				new MessageDialog(Translator.translate("error.xml.create.file") + ": " + outputFile);
				return false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.xml.create.file") + ": " + outputFile);
			return false;
		}
		finally
		{
			try
			{
				// inp is still null when the CSV already existed; the resulting exception is
				// swallowed here.
				inp.close();
			}
			catch (Exception e)
			{
			}
		}
		return true;
	}
}
