/*
 * Builds one merged PDF result book for the current event. A Swing dialog lets the user tick
 * sections by list position and pick an output directory. A SwingWorker then writes one PDF per
 * section, each named with the event number plus sort codes such as _000, _002, _008 and _100, and
 * renames draw-sheet output into that same scheme. It then merges every file with the event
 * prefix, in sorted name order, into one book whose table of contents comes from two parallel
 * lists. All shared state is global: the path and report settings on MainFrame, display flags on
 * AppSettings, and the directory contents, which are deleted before and after the run.
 */
package org.belrerio.set.resultbook;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

import org.jdom.Document;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.taskpanes.DrawOptionsPane;
import org.belrerio.set.export2.PdfRenderer;
import org.belrerio.set.participation.ParticipationReport;
import org.belrerio.set.participation.OfficialsParticipationReport;
import org.belrerio.set.participation.EntriesClubReport;
import org.belrerio.set.participation.ParticipationCountClubReport;
import org.belrerio.set.participation.ParticipationReport2;
import org.belrerio.set.participation.CategoryQuery;
import org.belrerio.set.participation.CategoryStatisticsReport;
import org.belrerio.set.participation.OfficialsCategoryReport;
import org.belrerio.set.participation.OfficialsClubReport;
import org.belrerio.set.ac.report.participation.CategoryEntryListReport;
import org.belrerio.set.reports.sessions.SessionResultsReport;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.model2.CategoryOrderDialog;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog2.WaitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.StringUtils;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.mode.elimination.auslosung.pooltable.ModeExporter;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolCategoryPrinter;
import org.belrerio.set.mode.doubleelimination.CategoryListPrinter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechagePrinter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.pdf.PdfMerger;
import org.belrerio.set.config.ReportConstants;

/**
 * Static helpers only; nothing is kept between runs except the global settings and path that the
 * steps below write.
 */
public class ResultBookBuilder {
	/**
	 * The mode selects which report variants run. MODE_BOTH enters every branch that tests
	 * NATION||BOTH and every branch that tests CLUB||BOTH. Where a branch tests only NATION or
	 * only CLUB, BOTH follows the club side.
	 */
	public static final int MODE_NATION = 1;
	public static final int MODE_CLUB = 2;
	public static final int MODE_BOTH = 3;
	
	/**
	 * Runs on the calling thread while showing modal dialogs. The worker starts only if the user
	 * confirms with at least one list entry selected; otherwise the method returns without
	 * touching any files.
	 */
	public static void createResultBook(final int mode) {
		// toccapter holds the table-of-contents titles and tocfilename the matching file-name
		// fragments. Entry i of one belongs with entry i of the other, so every add to one list is
		// paired with an add to the other before both go to PdfMerger.buildResultBook.
		final ArrayList<String> toccapter = new ArrayList<String>();
		final ArrayList<String> tocfilename = new ArrayList<String>();
		final Vector<String> options = new Vector<>();		
		// pm holds the category-matcher groups. Its getCount() decides whether the filtered medal
		// entry exists at index 15 and whether the order dialog is shown later.
		final CategoryOrderDialog pm = new CategoryOrderDialog(CategoryMatchDao.listMatches());
		AppSettings.setSetMedalCategorySelectionList("false");	
		// The runs below test these entries by position, 0 to 15, through isSelectedIndex.
		// Inserting, removing or reordering a label shifts every one of those checks.
		options.add("Number of Entries");
		options.add("Entrylist");
		options.add("Enrylist by Weight Category");
		options.add("Statistics");
		options.add("Number of Entries Officials");
		options.add("Entrylist Officials");
		options.add("Session Startlists");
		options.add("Session Results");
		options.add("Categories: Section Page");
		options.add("Categories: Entries by NF");
		options.add("Categories: Draw Records, Repechage, Double Elimination, ...");
		options.add("Categories: Results");
		options.add("Categories: Match Protocols");
		options.add("Official Results");
		options.add("Medal Standing");
		
		// The filtered medal entry is appended only for kickboxing with at least one matcher
		// group; in every other case the list has 15 entries and index 15 never tests true.
		if (pm.getCount()>0 && MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KICKBOXING) {
			
			options.add("Medal standing - filter category matcher");
		}
		
		final JList<String> jlist = new JList<String>(options);
		jlist.setCellRenderer(new org.belrerio.set.swing.extensions.renderers.AreaCellRenderer<String>());
		
		// Default ticks: kickboxing gets 0, 1, 3, 10, 13 and 14, plus 15 when it exists; other
		// sports get 0, 1, 3, 8 to 11, 13 and 14. Indices 9 and 11 act only inside the section
		// pages step, so they matter only when 8 is also ticked.
		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KICKBOXING) {
			jlist.setSelectionInterval(0,1);
			jlist.addSelectionInterval(3,3);
			jlist.addSelectionInterval(10, 10);
			jlist.addSelectionInterval(13, 14);
			
			// Selecting index 15 is guarded because the entry exists only under the same condition
			// as its append.
			if (pm.getCount()>0) {
	           jlist.addSelectionInterval(15, 15);
	        }
		}
		else {
			jlist.setSelectionInterval(0,1);
			jlist.addSelectionInterval(3,3);
			jlist.addSelectionInterval(8, 11);
			jlist.addSelectionInterval(13, 14);
		}
		
				
		// The panel holds the scrollable option list in the center and the select-all and clear
		// buttons in the south.
		JPanel pae = new JPanel();
		pae.setLayout(new BorderLayout());
		pae.setPreferredSize(new Dimension(350,500));
		pae.add(new JScrollPane(jlist),BorderLayout.CENTER);
		JButton bselall = new JButton();
		bselall.setText(Translator.translate("general.select.all"));
		bselall.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Builds the indices 0 to size-1 from the current options vector, so the optional
				// index 15 is included when present.
				int selind[] = new int[options.size()];
				for (int i=0;i<selind.length;i++) {
					selind[i] = i;
				}
				jlist.setSelectedIndices(selind);
			}
			
		});
		JButton bunselall = new JButton();
		bunselall.setText(Translator.translate("general.clear"));
		bunselall.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				jlist.clearSelection();
			}
			
		});	
		
		JPanel psouth = new JPanel();
		psouth.add(bselall);
		psouth.add(bunselall);
		pae.add(psouth, BorderLayout.SOUTH);		
		// YES_OPTION and OK_OPTION are both 0 in JOptionPane, so comparing with OK_OPTION accepts
		// the Yes button. getSelectedIndex() returns -1 when nothing is ticked, which skips the
		// whole run.
		int result = JOptionPane.showConfirmDialog(null, pae,"Result Book",JOptionPane.YES_NO_OPTION);
		if (result==JOptionPane.OK_OPTION && jlist.getSelectedIndex()>-1) {					
			// The wait dialog receives status text from the worker and is closed only in done().
			final WaitDialog pd = new WaitDialog("Create Result Book",Translator.translate("format.process.run"));						
			// The shared MainFrame chooser is switched to directories-only for saving and is left
			// in that state afterwards.
			MainFrame.getInstance().getFileChooser().setFileSelectionMode (JFileChooser.DIRECTORIES_ONLY);
			MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
			MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
			// If the chooser is cancelled, the previously stored result book path stays and the
			// run still proceeds into that directory.
			if (MainFrame.getInstance().getFileChooser().showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
				MainFrame.getInstance().setResultBookPath(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
			}
			// Shown modally before the worker starts, so the user has dismissed it before any draw
			// sheet is written.
			if (mode==MODE_CLUB || mode==MODE_BOTH) {
				JOptionPane.showMessageDialog(null, new DrawOptionsPane(),"Select draw display option", JOptionPane.INFORMATION_MESSAGE);						
			}
			// The String result is always empty; done() calls get() only to find out whether
			// doInBackground threw.
			SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {				
				@Override
				protected String doInBackground() throws Exception {
					return runInBackground();	
				}
				
				// Every step runs in sequence on the worker thread. The report objects created
				// with new are discarded, so each constructor is called for its side effect of
				// writing the file named in its last path argument.
				protected String runInBackground() {				
					// The previous display option is restored only inside the draw-records step
					// (index 10). Otherwise the run leaves the option at the mode's value.
					String prevMode = AppSettings.getClubNationDisplayOption();
					// mode holds a single value, so at most one of these three assignments
					// applies; any other value leaves the option untouched.
					if (mode==MODE_NATION) {
						AppSettings.setClubNationDisplayOption("7");
					}
					if (mode==MODE_BOTH) {
						AppSettings.setClubNationDisplayOption("5");
					}
					if (mode==MODE_CLUB) {
						AppSettings.setClubNationDisplayOption("1");
					}					
					
										
		           // The matcher order dialog opens only when index 15 is ticked, and before any
		           // file is written, so the groups are fixed before the filtered medal tables
		           // loop over them.
		           if (pm.getCount()>0) {
		        	   if (jlist.isSelectedIndex(15)) {
		        		   //select medal matches
		        		   pm.showOrderDialog();		        	
		        	   }
		           }					
					
					// Deletes earlier files with this event's prefix so they cannot slip into this
					// run's merge.
					System.out.println("Result Book: clear directory...");
					pd.setStatus("Result Book: clear directory...");
					clearDirectory();
					System.out.println("Result Book: create title page...");
					pd.setStatus("Result Book: create title page...");
					// The title page is named _000_001_, which sorts ahead of every other file in
					// the merge.
					createTitlePage();
					// Each section writes a chapter page named with the sort code alone, then its
					// content with a letter after the code. For example "_002_1_" sorts before
					// "_002_1a_" because '_' (0x5F) is below 'a' (0x61), and "_002_1a_" sorts
					// before "_002_1b_".
					if (jlist.isSelectedIndex(0)) {
						// Set to "true" for each participation section and never reset inside this
						// method.
						AppSettings.setSetReportsAvoidPageBreak("true");
						//create title page
						createChapterPage("Number of Entries",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_1_participation_count.pdf");
						
						// For ISF, the report options are cleared and set to just usecountry
						// before each report, so every report starts from that single option.
						if (mode==MODE_NATION || mode==MODE_BOTH) {
							if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_ISF) { //ISF
								MainFrame.getInstance().getReportOptions().clear();
								MainFrame.getInstance().getReportOptions().put("usecountry", "true");
							}
							System.out.println("Result Book: create participation count countries...");
							pd.setStatus("Result Book: create participation count countries...");
							new ParticipationReport(EventData.getInstance().getNumber(),"","",true,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_1a_participation_count.pdf");										
							// Sorting puts "..._participation_count.pdf" before
							// "..._participation_count_club.pdf" because '.' (0x2E) sorts below
							// '_'. The fragment "_002_1a_participation" occurs in both names.
							toccapter.add("Number of Entries"); tocfilename.add("_002_1a_participation");
							if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_ISF) { //ISF
								MainFrame.getInstance().getReportOptions().clear();
								MainFrame.getInstance().getReportOptions().put("usecountry", "true");
							}
							System.out.println("Result Book: create participation count countries and continents...");
							pd.setStatus("Result Book: create participation count countries and continents...");
							new ParticipationReport2(EventData.getInstance().getNumber(),"","",true,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_1b_participation_count.pdf",true);										
							toccapter.add("Number of Entries by Continent"); tocfilename.add("_002_1b_participation");
						}											
						if (mode==MODE_CLUB || mode==MODE_BOTH) {							
							if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_ISF) { //ISF
								MainFrame.getInstance().getReportOptions().clear();
								MainFrame.getInstance().getReportOptions().put("usecountry", "true");
							}
							System.out.println("Result Book: create participation count club...");
							pd.setStatus("Result Book: create participation count club...");
							new ParticipationCountClubReport(EventData.getInstance().getNumber(),"","",true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_1a_participation_count_club.pdf");										
							
							toccapter.add("Number of Entries"); tocfilename.add("_002_1a_participation");
						}						
					}	
					// Here the table-of-contents pair is added once, outside the mode branches,
					// whichever variants ran.
					if (jlist.isSelectedIndex(1)) {
						AppSettings.setSetReportsAvoidPageBreak("true");
						//create title page
						createChapterPage("Entrylist",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_2_participation_entries.pdf");
						
						if (mode==MODE_NATION || mode==MODE_BOTH) {	
							if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_ISF) { //ISF
								MainFrame.getInstance().getReportOptions().clear();
								MainFrame.getInstance().getReportOptions().put("usecountry", "true");
							}
							System.out.println("Result Book: create country entries...");
							pd.setStatus("Result Book: create country entries...");
							// The ISF usecountry option is applied only on the nation side in this
							// section.
							new CategoryQuery(EventData.getInstance().getNumber(),"wkf_participation_entries_GENERIC.prpt","",true,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_2a_participation_entries.pdf");
						}
						if (mode==MODE_CLUB || mode==MODE_BOTH) {
							System.out.println("Result Book: create club entries...");
							pd.setStatus("Result Book: create club entries...");
							new EntriesClubReport(EventData.getInstance().getNumber(),"","",true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_2a_participation_entries_club.pdf");
						}
						toccapter.add("Entrylist"); tocfilename.add("_002_2a_participation_entries");
					}	
					// Both branches write the same _002_3a_entries_by_wc.pdf name with different
					// templates, so in MODE_BOTH the club-template call targets the file the
					// generic call just wrote.
					if (jlist.isSelectedIndex(2)) {
						AppSettings.setSetReportsAvoidPageBreak("true");
						//create title page
						createChapterPage("Enrylist by Weight Category",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_3_entries_by_wc.pdf");
						
						if (mode==MODE_NATION || mode==MODE_BOTH) {								
							System.out.println("Result Book: create entries by weight category...");
							pd.setStatus("Result Book: create entries by weight category...");
							new CategoryEntryListReport(EventData.getInstance().getNumber(),"participation_entries_by_categoryGENERIC.prpt","",false,true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_3a_entries_by_wc.pdf");
						}
						if (mode==MODE_CLUB || mode==MODE_BOTH) {
							System.out.println("Result Book: create entries by weight category...");
							pd.setStatus("Result Book: create entries by weight category...");
							new CategoryEntryListReport(EventData.getInstance().getNumber(),"participation_entries_by_category.prpt","",false,true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_3a_entries_by_wc.pdf");
						}
						toccapter.add("Enrylist by Weight Category"); tocfilename.add("_002_3a_entries_by_wc");											
					}	
					// The NOC template is used only for MODE_NATION; MODE_BOTH takes the club
					// branch with an empty template name and the same output file name.
					if (jlist.isSelectedIndex(3)) {
						AppSettings.setSetReportsAvoidPageBreak("true");
						//create title page
						createChapterPage("Statistics",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_4_statistics.pdf");
						
						if (mode==MODE_NATION) {								
							System.out.println("Result Book: create statistics...");
							pd.setStatus("Result Book: create statistics...");
							new CategoryStatisticsReport(EventData.getInstance().getNumber(),"wkf_statistics_NOC.prpt","",true,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_4a_statistics.pdf");
						}
						if (mode==MODE_CLUB || mode==MODE_BOTH) {
							System.out.println("Result Book: create statistics...");
							pd.setStatus("Result Book: create statistics...");
							new CategoryStatisticsReport(EventData.getInstance().getNumber(),"","",true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_4a_statistics.pdf");
						}
						toccapter.add("Statistics"); tocfilename.add("_002_4a_statistics");							
					}	
					// Only nation and both modes write content here, but the contents entry is
					// added for every mode, so MODE_CLUB gets only the chapter page under this
					// title.
					if (jlist.isSelectedIndex(4)) {
						AppSettings.setSetReportsAvoidPageBreak("true");
						//create title page
						createChapterPage("Number of Entries Officials",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_5_participation_count_officials.pdf");
						
						if (mode==MODE_NATION || mode==MODE_BOTH) {
							System.out.println("Result Book: create participation count officials countries...");
							pd.setStatus("Result Book: create participation count officials countries...");
							new OfficialsParticipationReport(EventData.getInstance().getNumber(),"","",true,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_5a_participation_count_officials.pdf");										
						}
						toccapter.add("Number of Entries Officials"); tocfilename.add("_002_5a_participation_count_officials");
					}
					if (jlist.isSelectedIndex(5)) {
						AppSettings.setSetReportsAvoidPageBreak("true");
						//create title page
						createChapterPage("Entrylist Officials",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_6_participation_entries_officials.pdf");
						
						if (mode==MODE_NATION || mode==MODE_BOTH) {	
							System.out.println("Result Book: create country officials by category...");
							pd.setStatus("Result Book: create country officials by category...");
							new OfficialsCategoryReport(EventData.getInstance().getNumber(),"","",true,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_6a_participation_entries_officials.pdf");
						}
						if (mode==MODE_CLUB || mode==MODE_BOTH) {
							System.out.println("Result Book: create club officials by category...");
							pd.setStatus("Result Book: create club officials by category...");
							new OfficialsClubReport(EventData.getInstance().getNumber(),"","",true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_6a_participation_entries_officials_club.pdf");
						}
						toccapter.add("Entrylist Officials"); tocfilename.add("_002_6a_participation_entries_officials");
					}
					// The two session sections differ only in the integer passed with a fresh
					// empty JDOM Document and in their file names (_003_1 and _003_2).
					if (jlist.isSelectedIndex(6)) {
						//create title page
						createChapterPage("Session Startlists",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_003_1_session_matchlists.pdf");
						System.out.println("Result Book: create session matchlists...");
						pd.setStatus("Result Book: create session matchlists...");
						new SessionResultsReport(new Document(),12,true,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_003_1a_session_matchlists.pdf");										
						toccapter.add("Session Startlists"); tocfilename.add("_003_1a_session_matchlists");
					}	
					if (jlist.isSelectedIndex(7)) {
						//create title page
						createChapterPage("Session Results",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_003_2_session_results.pdf");
						System.out.println("Result Book: create session matchlists result...");
						pd.setStatus("Result Book: create session matchlists result...");
						new SessionResultsReport(new Document(),13,true,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_003_2a_session_results.pdf");										
						toccapter.add("Session Results"); tocfilename.add("_003_2a_session_results");
					}	
					// Restores the display option saved at the start of the run. For MODE_NATION
					// it then forces hide-club and "7"; club and both modes use the user's
					// previous option. These exporters pick their own file names, which
					// renameResultFiles later turns into the _008_ scheme. No contents entry is
					// added here; those files are found under the category entries made by the
					// section pages step.
					if (jlist.isSelectedIndex(10)) {
						// Generate PDF Report writedraw and pdf					
						AppSettings.setClubNationDisplayOption(prevMode);						
						if (mode==MODE_NATION) {
							AppSettings.setResultsHideClub("true");							
							AppSettings.setClubNationDisplayOption("7");
						}
						
						if (mode==MODE_CLUB || mode==MODE_BOTH) {
							AppSettings.setResultsHideClub("false");							
						}
						
						System.out.println("Result Book: save draw write...");
						pd.setStatus("Result Book: save draw write...");
					
						saveDrawSheets();
						
						System.out.println("Result Book: save pool winner...");
						pd.setStatus("Result Book: save pool winner...");
						//pool winner				
						savePoolWinnerSheets();
						
						System.out.println("Result Book: save double elimination...");
						pd.setStatus("Result Book: save double elimination...");
						//double elimination
						saveDoubleEliminationSheets();	
						
						System.out.println("Result Book: save repechage...");
						pd.setStatus("Result Book: save repechage...");
						//repechage
						saveRepechageSheets();

						System.out.println("Result Book: save point lists...");
						pd.setStatus("Result Book: save point lists...");
						//point list
						savePointLists();
					}
					
					// Protocol files are written straight into the _008_<category>_X_matches_00N_
					// scheme. The step runs before the section pages, but page order in the book
					// comes only from the name sort, not from the order of execution.
					if (jlist.isSelectedIndex(12)) {
						//protocols
						System.out.println("Result Book: save draw write protocols...");
						pd.setStatus("Result Book: save draw write protocols...");
											
						saveDrawProtocols();
						
						System.out.println("Result Book: save pool winner protocols...");
						pd.setStatus("Result Book: save pool winner protocols...");
						//pool winner				
						savePoolWinnerProtocols();
						
						System.out.println("Result Book: save double elimination protocols...");
						pd.setStatus("Result Book: save double elimination protocols...");
						//double elimination
						saveDoubleEliminationProtocols();	
						
						System.out.println("Result Book: save repechage protocols...");
						pd.setStatus("Result Book: save repechage protocols...");
						//repechage
						saveRepechageProtocols();						
					}
					
					// Creates one section per category. Inside it, indices 9 (entries by NF) and
					// 11 (results) are honoured, which is why those two have no effect unless this
					// entry is ticked.
					if (jlist.isSelectedIndex(8)) {
						//section pages
						System.out.println("Result Book: generate category section pages...");
						pd.setStatus("Result Book: generate category section pages...");
						createCategorySections(mode, toccapter, tocfilename, jlist);
					}	
					
					// The _011 chapter page sorts after every _008 category file and before the
					// _100 medal pages.
					if (jlist.isSelectedIndex(13)) {
						createChapterPage("Official Results",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_011_results.pdf");
						// Italian mode writes the judo-style result list: true for judo sports,
						// false otherwise. It renders with resultsItaly.xsl and always shows
						// clubs.
						if (AppSettings.getSetItalienMode().equals("true")) {		
							AppSettings.setResultsHideClub("false");
							System.out.println("Result Book: save results...");
							pd.setStatus("Result Book: save results...");
							MainFrame.getInstance().setResultListType(0);		    				    									
		    				MainFrame.getInstance().setResultType(1000000000);
		    				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_FIJLKAM_JUDO || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_JUDO) {
		    					ResultListExporter.createJudoResultList(true);	
		    				}
		    				else {
		    					ResultListExporter.createJudoResultList(false);	
		    				}
		    				
		    				//pdf renderer
		    				String path = EventData.getInstance().getNumber()+"_011a_results";
		    				// The exporter runs first, and PdfRenderer.convert then receives
		    				// results.xml and the style sheet, writing into the result book
		    				// directory under the _011a_results name.
		    				PdfRenderer.convert("results.xml", "resultsItaly.xsl", MainFrame.getInstance().getResultBookPath(),path, false, false, null,false);
						}						
						else {
							// The nation and club branches make the same export and render calls
							// and differ only in the hide-club flag. In MODE_BOTH only the club
							// branch runs.
							if (mode==MODE_NATION) {		
								//No club names showed
								AppSettings.setResultsHideClub("true");
								System.out.println("Result Book: save results...");
								pd.setStatus("Result Book: save results...");
								MainFrame.getInstance().setResultListType(0);		    				    									
			    				MainFrame.getInstance().setResultType(1000000000);
			    				ResultListExporter.createResultList(false,false);
			    				//pdf renderer
			    				String path = EventData.getInstance().getNumber()+"_011a_results";
			    				PdfRenderer.convert("results.xml", "results.xsl", MainFrame.getInstance().getResultBookPath(),path, false, false, null,false);
							}
							
							if (mode==MODE_CLUB || mode==MODE_BOTH) {
								//Clubnames
								AppSettings.setResultsHideClub("false");
								System.out.println("Result Book: save results...");
								pd.setStatus("Result Book: save results...");
								MainFrame.getInstance().setResultListType(0);		    				    									
			    				MainFrame.getInstance().setResultType(1000000000);
			    				ResultListExporter.createResultList(false,false);		    				
			    				//pdf renderer
			    				String path = EventData.getInstance().getNumber()+"_011a_results";
			    				PdfRenderer.convert("results.xml", "results.xsl", MainFrame.getInstance().getResultBookPath(),path, false, false, null,false);
							}
						}	
						toccapter.add("Official Results"); tocfilename.add("_011a_results");
					}
					
					// The contents fragment "_medals" also occurs in the _100_1_medals chapter
					// page name. The tables themselves are written by MedalTables once its PDF
					// output has been enabled.
					if (jlist.isSelectedIndex(14)) {
						//create title page
						createChapterPage("Medal Standing",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_100_1_medals.pdf");
						
						if (AppSettings.getSetItalienMode().equals("true")) {
							//MODE CLUB OVERALL
							System.out.println("Result Book: save medal table club...");
							pd.setStatus("Result Book: save medal table club...");
							MainFrame.getInstance().setMedalTablePdfEnabled(true);
							
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_FIJLKAM_JUDO || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_JUDO) {
			    				MedalTables.showEventMedals(EventData.getInstance().getNumber(),true);
			    			}
			    			else {
			    				MedalTables.showEventMedals(EventData.getInstance().getNumber(),false);
			    			}
						}
						else {	
							// In MODE_BOTH both the nation table (first argument 2) and the club
							// table (first argument 0) are written.
							if (mode==MODE_NATION || mode==MODE_BOTH) {
								//MODE NATION OVERALL
								System.out.println("Result Book: save medal table nation...");
								pd.setStatus("Result Book: save medal table nation...");
								MainFrame.getInstance().setMedalTablePdfEnabled(true);
								MedalTables.showMedalsByResult(2,3,EventData.getInstance().getNumber());
							}
							if (mode==MODE_CLUB || mode==MODE_BOTH) {
								//MODE CLUB OVERALL
								System.out.println("Result Book: save medal table club...");
								pd.setStatus("Result Book: save medal table club...");
								MainFrame.getInstance().setMedalTablePdfEnabled(true);							
								MedalTables.showMedalsByResult(0,3,EventData.getInstance().getNumber());		
							}
						}	
						toccapter.add("Medal Standing"); tocfilename.add("_medals");
					}
					
					// In MODE_BOTH both ifs run, so type ends as 0 (club) and prefix becomes
					// "Medals by  Nation -  Club - ", with the group title appended for each
					// report name.
					if (jlist.isSelectedIndex(15)) {
						if ( pm.getCount()>0) {
							int type = 0;
							String prefix = "Medals by ";	
							if (mode==MODE_NATION || mode==MODE_BOTH) {	
								type = 2;
								System.out.println("Result Book: save medal table filter nation...");
								pd.setStatus("Result Book: save medal table filter nation...");
								prefix +=" Nation - ";
							}
							
							if (mode==MODE_CLUB || mode==MODE_BOTH) {
								type = 0;
								System.out.println("Result Book: save medal table filter club...");
								pd.setStatus("Result Book: save medal table filter club...");
								prefix +=" Club - ";
							}
							
							// Each matcher group writes its own table, filtered to that group's
							// category list, with a file-name suffix made from its index i and a
							// report name of prefix plus title. No contents entry is added for
							// these tables.
							for (int i=0;i<pm.getCount();i++) {
								ArrayList<String> kategorie = pm.getCategories().get(i).getCategoryList();
						        MainFrame.getInstance().setMedalTablePdfEnabled(true);
						        MainFrame.getInstance().setMedalTablePdfFileName("_"+StringUtils.padLeft(""+i,"0", 2));
						        MainFrame.getInstance().setCustomReportName(prefix+pm.getCategories().get(i).getTitle());						   	        
						        MedalTables.showMedalsFiltered(type,3,EventData.getInstance().getNumber(),kategorie);
							}									     
						}
					}
					
					//rename files
					try {Thread.sleep(5000);}catch (InterruptedException ie) {}
					System.out.println("Result Book: rename files...");
					pd.setStatus("Result Book: rename files...");
					// Renaming must come before the merge, because mergeFiles picks up only names
					// that start with "<event>_".
					renameResultFiles();
					try {Thread.sleep(5000);}catch (InterruptedException ie) {}
					//final pdf merge
					System.out.println("Result Book: merge files...");
					pd.setStatus("Result Book: merge files...");
					// The merged book's path is returned but not used here.
					mergeFiles(toccapter,tocfilename);									
					try {Thread.sleep(5000);}catch (InterruptedException ie) {}
					System.out.println("Result Book: clear directory...");
					pd.setStatus("Result Book: clear directory...");
					// Removes the intermediate files. The book survives because its name starts
					// with "ResultBook_", not with the event number: for event 42,
					// "ResultBook_42_..." does not start with "42_".
					clearDirectory();
					return "";
				}	
				
				@Override
				protected void done() {
					pd.close();						
					try {
						get();
						new MessageDialog("Process Finished");
					} catch (Exception e) {
						e.printStackTrace();
						new MessageDialog("Process Failed: " + e.getMessage());
					}
				}												
			};
			worker.execute();
			
		}
	}
	
	/**
	 * Works in two passes: first it collects the absolute paths of files starting with "<event>_",
	 * then it deletes them. A prefix match such as "1_" does not match event 12's "12_" files. A
	 * failed delete is only printed. If the path is not a readable directory, listFiles returns
	 * null, and the resulting exception is caught and printed.
	 */
	private static void clearDirectory() {
		try {
			File folder = new File(MainFrame.getInstance().getResultBookPath());
			File[] listOfFiles = folder.listFiles(); int i;
			ArrayList<String> pdfmergefiles = new ArrayList<String>();
    		for (i = 0; i < listOfFiles.length; i++) {    			
        		if (listOfFiles[i].getName().startsWith(EventData.getInstance().getNumber()+"_")) {
        			pdfmergefiles.add(listOfFiles[i].getAbsolutePath());
        		}
    		}
    		
    		listOfFiles = null;
    		folder = null;
    		
			for (i = 0; i < pdfmergefiles.size(); i++) {
    			File file = new File(pdfmergefiles.get(i));
        		if(file.delete()){
        			System.out.println(file.getName() + " is deleted!");
        		}else{
        			System.out.println(file.getName() + " -> Sorry, unable to delete the file.");
        		}
    		}
			
			pdfmergefiles.clear();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the A4 cover page. A full-page background goes on the under-content layer so the
	 * event text drawn afterwards sits on top. Any exception is swallowed without logging and the
	 * run continues without a cover.
	 */
	private static void createTitlePage() {
		try {
			// step 1: creation of a document-object
				com.itextpdf.text.Document document = new com.itextpdf.text.Document();
				// step 2:
				// we create a writer that listens to the document
				// and directs a PDF-stream to a file
				PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_000_001_titlepage.pdf"));
				// The font is loaded from a relative path and embedded (third argument true) with
				// Identity-H encoding, so non-Latin event names can be drawn.
				BaseFont base = BaseFont.createFont("fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, true);
				Font font = new Font(base, 12, Font.NORMAL, BaseColor.WHITE);
				Font fontbig = new Font(base, 14, Font.NORMAL, BaseColor.WHITE);
				// This condition must stay the exact negation of the one choosing the centred
				// layout further down. iText margins are left, right, top, bottom, so a top margin
				// of 600 on an 842pt-high A4 page starts the text about 242pt above the bottom
				// edge.
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KICKBOXING || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_BOXING || MainFrame.getInstance().isRiseLogo() || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_FIJLKAM_JUDO || AppSettings.getSetItalienMode().equals("true")) {
					document.setPageSize(PageSize.A4);
					document.setMargins(70, 150,600, 30);
				}
				else {
					// The centred layout uses larger fonts (15 and 20) and a 500pt top margin,
					// placing the text about 342pt above the bottom edge.
					font = new Font(base, 15, Font.NORMAL, BaseColor.WHITE);
					fontbig = new Font(base, 20, Font.NORMAL, BaseColor.WHITE);
					document.setPageSize(PageSize.A4);
					document.setMargins(20, 20,500 , 30);
				}
				document.open();
				
				
				
				PdfContentByte canvas = writer.getDirectContentUnder();
			
				// The background is chosen by a chain of independent ifs, and the last match wins:
				// the rise logo overrides any sport image, and FIJLKAM judo or Italian mode
				// overrides all of them.
				Image image = Image.getInstance("images/resultbook/resultbook-titlepage-bg.png");		
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
					image = Image.getInstance("images/resultbook/resultbook-wkf/resultbook-titlepage-bg.png");
				}	
				
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KICKBOXING) {
					image = Image.getInstance("images/resultbook/resultbook-wako/resultbook-titlepage-bg.png");
				}	
							
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_BOXING) {
					image = Image.getInstance("images/resultbook/resultbook-iba/resultbook-titlepage-bg.png");
				}			
				
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_ISF) {
					image = Image.getInstance("images/resultbook/resultbook-isf/resultbook-titlepage-bg.png");
				}
				
				
				if (MainFrame.getInstance().isRiseLogo()) {
					image = Image.getInstance("images/resultbook/resultbook-rise/resultbook-titlepage-bg.png");
				}
				
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_FIJLKAM_JUDO || AppSettings.getSetItalienMode().equals("true")) {
					image = Image.getInstance("images/resultbook/resultbook-fijlkam/resultbook-titlepage-bg.png");
				}
				
				// Scaled to exactly 595 x 842 points at the origin so the image covers the whole
				// page.
				image.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());			
				image.setAbsolutePosition(0,0);
				canvas.addImage(image);
				
				if (MainFrame.getInstance().getSelectedSportdart()!=AppConstants.SPORT_ID_KICKBOXING && MainFrame.getInstance().getSelectedSportdart()!=AppConstants.SPORT_ID_BOXING && !MainFrame.getInstance().isRiseLogo() && MainFrame.getInstance().getSelectedSportdart()!=AppConstants.SPORT_ID_FIJLKAM_JUDO && !AppSettings.getSetItalienMode().equals("true")) {
					Paragraph p1 = new Paragraph(EventData.getInstance().getDesignation().toUpperCase(), fontbig);
					p1.setSpacingBefore(10);
					p1.setAlignment(Element.ALIGN_CENTER);
					document.add(p1);				
					
					Paragraph p2 = new Paragraph(EventData.getInstance().getStartDate().toUpperCase()+" - " + EventData.getInstance().getEndDate().toUpperCase(), font);
					p2.setSpacingBefore(10);
					p2.setAlignment(Element.ALIGN_CENTER);
					document.add(p2);
					
					Paragraph p3 = new Paragraph(EventData.getInstance().getAddress().toUpperCase(), font);
					p3.setSpacingBefore(10);
					p3.setAlignment(Element.ALIGN_CENTER);
					document.add(p3);
					
					Paragraph p4 = new Paragraph(EventData.getInstance().getCountryFullName().toUpperCase()+", "+EventData.getInstance().getCountryName().toUpperCase(), font);
					p4.setSpacingBefore(10);
					p4.setAlignment(Element.ALIGN_CENTER);
					document.add(p4);
				}
				else {
					//event logo
					if (!AppSettings.getEventLogo().equals("")) {
						Image image_el = Image.getInstance(AppSettings.getEventLogo());
						image_el.scaleToFit(100, 100);
						float x = 200;
						float y = PageSize.A4.getHeight() - 300; 
						image_el.setAbsolutePosition(x, y);						
						canvas.addImage(image_el);
					}
					
					//fed logo
					if (!AppSettings.getFederationLogo().equals("")) {
						Image image_fl = Image.getInstance(AppSettings.getFederationLogo());
						image_fl.scaleToFit(100, 100);
						float x = 320;
						float y = PageSize.A4.getHeight() - 300; 
						image_fl.setAbsolutePosition(x, y);						
						canvas.addImage(image_fl);
					}
					
					Paragraph p1 = new Paragraph(EventData.getInstance().getDesignation().toUpperCase(), fontbig);
					p1.setSpacingBefore(10);
					p1.setAlignment(Element.ALIGN_LEFT);
					document.add(p1);				
					
					Paragraph p2 = new Paragraph(EventData.getInstance().getStartDate().toUpperCase()+" - " + EventData.getInstance().getEndDate().toUpperCase(), font);
					p2.setSpacingBefore(10);
					p2.setAlignment(Element.ALIGN_LEFT);
					document.add(p2);
					
					Paragraph p3 = new Paragraph(EventData.getInstance().getAddress().toUpperCase(), font);
					p3.setSpacingBefore(10);
					p3.setAlignment(Element.ALIGN_LEFT);
					document.add(p3);
					
					Paragraph p4 = new Paragraph(EventData.getInstance().getCountryFullName().toUpperCase()+", "+EventData.getInstance().getCountryName().toUpperCase(), font);
					p4.setSpacingBefore(10);
					p4.setAlignment(Element.ALIGN_LEFT);
					document.add(p4);
				}
				

								
				if (document != null) {
					document.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e) {				
				
			}
	}
	
	/**
	 * Writes a one-page A4 section divider for a single category. Unlike createChapterPage, the
	 * title is added as an unnumbered Chapter whose text carries a named destination. Errors are
	 * swallowed silently.
	 */
	private static void createCategoryChapterPage(String filename, CategoryInfo cat) {
		try {
			// step 1: creation of a document-object
				com.itextpdf.text.Document document = new com.itextpdf.text.Document();
				// step 2:
				// we create a writer that listens to the document
				// and directs a PDF-stream to a file
				PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
				BaseFont base = BaseFont.createFont("fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, true);
				Font font = new Font(base, 30, Font.NORMAL, BaseColor.WHITE);
				document.setPageSize(PageSize.A4);
				document.setMargins(30, 30,400, 30);
				document.open();
				
				// The destination name is the sanitized upper-case category name, giving the title
				// a named target inside this page's PDF.
				Chunk chunk = new Chunk(cat.getCategoryName().toUpperCase(), font).setLocalDestination(
		                InputValidator.sanitizeFileName(cat.getCategoryName().toUpperCase()));
				// Number depth 0 stops iText from printing a chapter number before the title.
				Chapter chapter = new Chapter(new Paragraph(chunk), 0);
	            chapter.setNumberDepth(0);
	            document.add(chapter);
								
				PdfContentByte canvas = writer.getDirectContentUnder();
			
				Image image = Image.getInstance("images/resultbook/resultbook-chapter-bg.png");		
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
					image = Image.getInstance("images/resultbook/resultbook-wkf/resultbook-chapter-bg.png");
				}	
				
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KICKBOXING) {
					image = Image.getInstance("images/resultbook/resultbook-wako/resultbook-chapter-bg.png");
				}	
							
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_BOXING) {
					image = Image.getInstance("images/resultbook/resultbook-iba/resultbook-chapter-bg.png");
				}				
				
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_ISF) {
					image = Image.getInstance("images/resultbook/resultbook-isf/resultbook-chapter-bg.png");
				}							
				
				if (MainFrame.getInstance().isRiseLogo()) {
					image = Image.getInstance("images/resultbook/resultbook-rise/resultbook-chapter-bg.png");
				}
				
				// Taken together, these two branches select the FIJLKAM background whenever the
				// sport is FIJLKAM judo or Italian mode is on, whatever the sport.
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_FIJLKAM_JUDO || (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_JUDO && AppSettings.getSetItalienMode().equals("true"))) {
					image = Image.getInstance("images/resultbook/resultbook-fijlkam/resultbook-chapter-bg.png");
				}
				else {
					if (AppSettings.getSetItalienMode().equals("true")) {
						image = Image.getInstance("images/resultbook/resultbook-fijlkam/resultbook-chapter-bg.png");
					}
				}
				
				image.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());			
				image.setAbsolutePosition(0,0);
								
				canvas.addImage(image);	
				
				if (document != null) {
					document.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e) {				
				
			}
	}
	
	/**
	 * Writes a one-page A4 divider with the given text in upper case at a 400pt top margin, about
	 * 442pt above the bottom edge. The background chain has no FIJLKAM or Italian branch, so those
	 * events get a different divider image here than on category pages. Errors are swallowed
	 * silently.
	 */
	private static void createChapterPage(String text, String filename) {
		try {
			// step 1: creation of a document-object
				com.itextpdf.text.Document document = new com.itextpdf.text.Document();
				// step 2:
				// we create a writer that listens to the document
				// and directs a PDF-stream to a file
				PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
				BaseFont base = BaseFont.createFont("fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, true);
				Font font = new Font(base, 30, Font.NORMAL, BaseColor.WHITE);
				document.setPageSize(PageSize.A4);
				document.setMargins(30, 30,400, 30);
				document.open();
								
				PdfContentByte canvas = writer.getDirectContentUnder();
			
				Image image = Image.getInstance("images/resultbook/resultbook-chapter-bg.png");		
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
					image = Image.getInstance("images/resultbook/resultbook-wkf/resultbook-chapter-bg.png");
				}
				
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KICKBOXING) {
					image = Image.getInstance("images/resultbook/resultbook-wako/resultbook-chapter-bg.png");
				}
				
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_BOXING) {
					image = Image.getInstance("images/resultbook/resultbook-iba/resultbook-chapter-bg.png");
				}
				
				if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_ISF) {
					image = Image.getInstance("images/resultbook/resultbook-isf/resultbook-chapter-bg.png");
				}
				
				if (MainFrame.getInstance().isRiseLogo()) {
					image = Image.getInstance("images/resultbook/resultbook-rise/resultbook-chapter-bg.png");
				}
				
				image.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());			
				image.setAbsolutePosition(0,0);
								
				canvas.addImage(image);	
				
				Paragraph p1 = new Paragraph(text.toUpperCase(), font);
				p1.setSpacingBefore(10);
				p1.setAlignment(Element.ALIGN_LEFT);
				document.add(p1);
				
				if (document != null) {
					document.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e) {				
				
			}
	}
	
	/**
	 * Runs only when saved draw results exist. The exporter receives a null result set and names
	 * its own files, and renameResultFiles can find them only if they land in the result book
	 * directory.
	 */
	private static void saveDrawSheets() {
		if (ResultQueries2.hasSavedData()) {
			//make draw write
		    ResultSet katAllEinzel = null;											    
		    ModeExporter.exportData(katAllEinzel,EventData.getInstance().getDesignationAndStartDate(),true,4);
		}
	}
	
	/**
	 * Produces one protocol PDF per category by filling the two lists with a single category and
	 * its settings, calling the builder, and then clearing both lists.
	 */
	private static void saveDrawProtocols() {
		if (ResultQueries2.hasSavedData()) {
			//protocols...
			ArrayList<Integer> catids = ResultQueries2.listCategoryIds();										
			ArrayList<CategoryInfo> mlc = new ArrayList<CategoryInfo>();
			ArrayList<CompetitionSettings> mlp = new ArrayList<CompetitionSettings>();
			for (int a1=0;a1<catids.size();a1++) {
				CategoryInfo cat = CategoryDao3.findByNumber(catids.get(a1));
				CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
				
				mlc.add(cat);
				mlp.add(catev);
						
				// Within a category, names sort as _000_001_titlepage, _000_002_entries_by_wc,
				// _X_matches_001_ to _004_, then _Y_results, because '0' (0x30) < 'X' (0x58) < 'Y'
				// (0x59).
				ReportGenerator.buildCategoryReports(mlc,mlp,"dummy", false, true,null,true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_X_matches_001_.pdf" );
									
				// Clearing the lists is what limits each builder call to exactly one category.
				mlc.clear(); mlp.clear();
			}
		}
	}
	
	/**
	 * Runs only when any pool result is saved; like the draw sheets, the printer chooses the
	 * output names.
	 */
	private static void savePoolWinnerSheets() {
		if (PoolResultQueries.hasAnySavedResults()) {
			//make pool winner records
			ResultSet katAllEinzel = null;											    
			PoolCategoryPrinter.listCategories(katAllEinzel,EventData.getInstance().getDesignationAndStartDate(),true, 4);					    
		}
	}
	
	/**
	 * Same one-category-per-call loop as the draw protocols, using the pool result category ids
	 * and the _002_ protocol suffix.
	 */
	private static void savePoolWinnerProtocols() {
		if (PoolResultQueries.hasAnySavedResults()) {
			//protocols...
			ArrayList<Integer> catids = PoolResultQueries.getCategoryIds();									
			ArrayList<CategoryInfo> mlc = new ArrayList<CategoryInfo>();
			ArrayList<CompetitionSettings> mlp = new ArrayList<CompetitionSettings>();
			for (int a1=0;a1<catids.size();a1++) {
				CategoryInfo cat = CategoryDao3.findByNumber(catids.get(a1));
				CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
				
				mlc.add(cat);
				mlp.add(catev);
						
				ReportGenerator.buildSecondaryReports(mlc, mlp, "dummy", false, true, null, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_X_matches_002_.pdf");
									
				mlc.clear(); mlp.clear();
			}
		}
	}
	
	/**
	 * Runs only when a double-elimination bracket entry exists; the printer names its own files.
	 */
	private static void saveDoubleEliminationSheets() {
		if (DoubleEliminationDao.hasAnyBracketEntry()) {
			//make double elimination records
			ResultSet katAllEinzel = null;											    
			CategoryListPrinter.printCategoryList(katAllEinzel,EventData.getInstance().getDesignationAndStartDate(),true, 4);
		}
	}
	
	/**
	 * Same one-category-per-call loop, using double-elimination category ids and the _003_ suffix.
	 * This builder takes the settings list in a different argument position.
	 */
	private static void saveDoubleEliminationProtocols() {
		if (DoubleEliminationDao.hasAnyBracketEntry()) {
			//protocols...
			ArrayList<Integer> catids = DoubleEliminationDao.loadCategoryIds();			
			ArrayList<CategoryInfo> mlc = new ArrayList<CategoryInfo>();
			ArrayList<CompetitionSettings> mlp = new ArrayList<CompetitionSettings>();
			for (int a1=0;a1<catids.size();a1++) {
				CategoryInfo cat = CategoryDao3.findByNumber(catids.get(a1));
				CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
				
				mlc.add(cat);
				mlp.add(catev);
						
				ReportGenerator.buildDrawReports(mlc,"dummy",false, true,null,mlp,true,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_X_matches_003_.pdf");
									
				mlc.clear(); mlp.clear();
			}
		}
	}
	
	/**
	 * The result book directory is passed explicitly. Output names ending in "-repechage.pdf" are
	 * what renameResultFiles looks for.
	 */
	private static void saveRepechageSheets() {
		if (ConsolationPoolDao.hasAnyPools()) {
			RepechagePrinter.printAll(	DrawOptionFormatter.currentDrawOption(), 0, true, MainFrame.getInstance().getResultBookPath(), false, new String[0]);
		}
	}
	
	/**
	 * One repechage protocol per category, written with the _004_ suffix and the pool ids found
	 * for that category and event.
	 */
	private static void saveRepechageProtocols() {
		if (ConsolationPoolDao.hasAnyPools()) {			
			//protocols...
			ArrayList<String> catids = ConsolationPoolDao.getCategoryNames();										
			ArrayList<CategoryInfo> mlc = new ArrayList<CategoryInfo>();
			ArrayList<CompetitionSettings> mlp = new ArrayList<CompetitionSettings>();
			for (int a1=0;a1<catids.size();a1++) {
				// The list is parsed as integers, so every entry must be a numeric string. A
				// NumberFormatException aborts the worker, and done() reports the run as failed.
				CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catids.get(a1)));
				CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
				
				mlc.add(cat);
				mlp.add(catev);
						
				ArrayList<Long> ids = ConsolationPoolDao.findIdsByCategoryNr(cat.getCategoryNumber(), EventData.getInstance().getNumber());
				ReportGenerator.buildEventReports(mlc,ids,"dummy",false,mlp,true,null, true,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_X_matches_004_.pdf");
									
				mlc.clear(); mlp.clear(); ids.clear();
			}
		}
	}
	
	/**
	 * Drives the point-list export dialog without showing it: it ticks the point-list box, picks
	 * PDF and writes into the result book directory. doClick toggles a check box, so this relies
	 * on the box starting unticked.
	 */
	private static void savePointLists() {
		final Vector<String> data = new Vector<String>();
		PointListDb.loadCategoryNames(data);
		
		if (data.size()>0) {
			String[] cats = data.toArray(new String[0]);
			FormatOptionDialog fo = new FormatOptionDialog("simpledata.xml",ReportConstants.pointDrawLsDefaultFile, 22,Translator.translate("draw.pointtalbe")+": "+Translator.translate("save.as.print.as"),cats);								
			fo.setVisible(false);		   				
			fo.getPointListCheck().doClick();
			fo.getPdfRadio().doClick();
			fo.generateToPath(MainFrame.getInstance().getResultBookPath());
			fo.close();			
		}
	}
	
	
	/**
	 * Loops over the categories returned by DrawQueries.getUngeneratedCategoryIds. For each one it
	 * writes a divider page, adds a contents pair whose fragment "_008_<sanitized name>_" prefixes
	 * all of that category's files, and optionally adds the entry list and results.
	 */
	private static void createCategorySections(int mode, ArrayList<String> toccapter, ArrayList<String> tocfilename, JList<String> jlist) {
		ArrayList<String> catids = DrawQueries.getUngeneratedCategoryIds();
		for (int a1=0;a1<catids.size();a1++) {
			CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catids.get(a1)));
			
			createCategoryChapterPage(MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_000_001_titlepage.pdf",cat);
			toccapter.add(cat.getCategoryName()); tocfilename.add("_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_");
			
			// Entries by NF (index 9) is honoured only here, so ticking it without index 8 does
			// nothing.
			if (jlist.isSelectedIndex(9)) {							
				new CategoryEntryListReport(EventData.getInstance().getNumber(),"participation_entries_by_categoryGENERIC.prpt","",false,true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_000_002_entries_by_wc.pdf",cat.getCategoryNumber());
			}
			
			// Results are written only when index 11 is ticked and the category's results are
			// saved for this event. Each category rewrites results.xml before rendering its own
			// _Y_results file.
			if (jlist.isSelectedIndex(11) && ResultQueries.isCategorySaved(cat, EventData.getInstance().getNumber())) {
				if (mode==MODE_NATION) {
					// create result				
					MainFrame.getInstance().setResultListType(0);		    				    									
					MainFrame.getInstance().setResultType(1000000000);
					ResultListExporter.createResultListForCategories(new String[]{cat.getCategoryName()}, false);
					
					//pdf renderer
					String path = EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_Y_results";
					PdfRenderer.convert("results.xml", "results.xsl", MainFrame.getInstance().getResultBookPath(),path, false, false, null,false);
				}
				// Makes the same calls as the nation branch; in MODE_BOTH only this branch runs.
				if (mode==MODE_CLUB || mode==MODE_BOTH) {
					// create result				
					MainFrame.getInstance().setResultListType(0);		    				    									
					MainFrame.getInstance().setResultType(1000000000);
					ResultListExporter.createResultListForCategories(new String[]{cat.getCategoryName()}, false);
					
					//pdf renderer
					String path = EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_Y_results";
					PdfRenderer.convert("results.xml", "results.xsl", MainFrame.getInstance().getResultBookPath(),path, false, false, null,false);
				}
			}
		}	
	}
	
	/**
	 * Moves the exporters' self-named files into the merge scheme by stripping ".pdf" and the
	 * marker, then prefixing "<event>_008_". The markers come from Translator at rename time, so
	 * they match only files named with the same translated strings. renameTo's result is not
	 * checked, and a file that keeps its old name lacks the event prefix and is left out of the
	 * merge.
	 */
	private static void renameResultFiles() {
		try {
			File folder = new File(MainFrame.getInstance().getResultBookPath());
    		File[] listOfFiles = folder.listFiles();int i;
    		for (i = 0; i < listOfFiles.length; i++) {    			
        		if (listOfFiles[i].isFile()) {
        			// Example: with marker M, "M-Kata U12.pdf" becomes "Kata U12" and then
        			// "<event>_008_Kata U12.pdf".
        			if (listOfFiles[i].getName().indexOf(Translator.translate("main.menu.writedraw")+"-")>-1) {
        				File f = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
        				String newfilename = listOfFiles[i].getName().replace(".pdf", "");
        				newfilename = newfilename.replace(Translator.translate("main.menu.writedraw")+"-", "");
        				newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
        				f.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf"));
        			
        			}
        			
        			// Each test checks the name as it was listed, so a file matching a second
        			// marker gets a second rename attempt on a path that may already have moved.
        			if (listOfFiles[i].getName().indexOf(Translator.translate("poolwinner.head")+"-")>-1) {
        				File f = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
        				String newfilename = listOfFiles[i].getName().replace(".pdf", "");
        				newfilename = newfilename.replace(Translator.translate("poolwinner.head")+"-", "");
        				newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
        				f.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf"));
        			
        			}
        			
        			if (listOfFiles[i].getName().indexOf(Translator.translate("draw.mode.elemination.doulbe")+Translator.translate("draw.mode.elemination")+"-")>-1) {
        				File f = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
        				String newfilename = listOfFiles[i].getName().replace(".pdf", "");
        				newfilename = newfilename.replace(Translator.translate("draw.mode.elemination.doulbe")+Translator.translate("draw.mode.elemination")+"-", "");
        				newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
        				f.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf"));
        			
        			}
        			
        			// Example: "Kumite (A)-repechage.pdf" becomes "Kumite (A)", then "Kumite _A_",
        			// then "<event>_008_Kumite _A_.pdf".
        			if (listOfFiles[i].getName().indexOf("-repechage.pdf")>-1) {
        				File f = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
        				String newfilename = listOfFiles[i].getName().replace("-repechage.pdf", "");
        				newfilename = newfilename.replace("(", "_");
        				newfilename = newfilename.replace(")", "_");
        				newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
        				f.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf"));
        			
        			}
        			
        			// The point-list marker is removed without a trailing "-", unlike the other
        			// markers.
        			if (listOfFiles[i].getName().indexOf(Translator.translate("file.points.beginning"))>-1) {
        				File f = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
        				String newfilename = listOfFiles[i].getName().replace(".pdf", "");
        				newfilename = newfilename.replace(Translator.translate("file.points.beginning"), "");
        				newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
        				f.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf"));
        			
        			}        			
        		}
    		}
    		
    		listOfFiles = null;
    		folder = null;
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Collects every "<event>_" file, sorts it and hands the list to PdfMerger with both contents
	 * lists. The output is named "ResultBook_<event>_<date-time>.pdf", so it is not itself an
	 * input and survives the final clean-up. A null listing from a bad path throws here, uncaught,
	 * and reaches done() as a failure.
	 */
	private static String mergeFiles(ArrayList<String> toccapter, ArrayList<String> tocfilename) {
		File folder = new File(MainFrame.getInstance().getResultBookPath());
		File[] listOfFiles = folder.listFiles();int i;
		ArrayList<String> pdfmergefiles = new ArrayList<String>();
		for (i = 0; i < listOfFiles.length; i++) {    			
    		if (listOfFiles[i].getName().startsWith(EventData.getInstance().getNumber()+"_")) {
    			pdfmergefiles.add(listOfFiles[i].getAbsolutePath());
    		}
		}
		listOfFiles = null;
		folder = null;
		
		//merge and remove files
		Collections.sort(pdfmergefiles);	
		
		String filename = MainFrame.getInstance().getResultBookPath()+"/"+"ResultBook_"+EventData.getInstance().getNumber()+"_"+DateUtils.currentDateTimeFileName()+".pdf";
		PdfMerger.buildResultBook(pdfmergefiles, filename,true,toccapter,tocfilename,"");
		pdfmergefiles.clear();
		listOfFiles = null;
		folder = null;
		return filename;    		
	}
}
