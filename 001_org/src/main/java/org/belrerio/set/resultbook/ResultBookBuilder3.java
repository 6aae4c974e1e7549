/*
 * Builds one merged PDF result book for the current event. createResultBook asks the user which of
 * the 17 listed sections to include and which folder to use, and in club modes also asks for a
 * draw display option; it then runs the build on a SwingWorker. The worker clears old files that
 * carry the event-number prefix and writes a title page. For each selected section it writes
 * chapter pages and report PDFs into the result book folder, renames separately saved files to the
 * same prefix, and merges every prefixed file in sorted file-name order. File names therefore
 * decide the page order of the book, and AppSettings and MainFrame values set early in the run
 * steer the reports produced later.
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
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.taskpanes.DrawOptionsPane;
import org.belrerio.set.export2.PdfRenderer;
import org.belrerio.set.participation.ParticipationCountClubReport;
import org.belrerio.set.participation.ParticipationReport2;
import org.belrerio.set.participation.OfficialsParticipationReport;
import org.belrerio.set.participation.EntriesClubReport;
import org.belrerio.set.participation.CategoryQuery;
import org.belrerio.set.participation.CategoryStatisticsReport;
import org.belrerio.set.participation.StatisticsReport;
import org.belrerio.set.participation.OfficialsCategoryReport;
import org.belrerio.set.participation.OfficialsClubReport;
import org.belrerio.set.ac.report.participation.CategoryEntryListReport;
import org.belrerio.set.reports.sessions.SessionResultsReport2;
import org.belrerio.set.report.category.DrawTableReport;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog2.WaitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.swing.extensions.renderers.AreaCellRenderer;
import org.belrerio.set.mode.doubleelimination.CategoryListPrinter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechagePrinter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.pdf.PdfMerger;

/**
 * Holds only static members and keeps no state between runs, apart from the AppSettings and
 * MainFrame values it changes. The two table-of-contents lists live inside each createResultBook
 * call.
 */
public class ResultBookBuilder3 {
	
	/**
	 * Output modes passed to createResultBook. Every branch compares the mode against these three
	 * values. Any other value skips every mode-specific report but still writes the chapter pages
	 * and the table-of-contents entries that do not depend on mode.
	 */
	public static final int MODE_NOC = 1;
	public static final int MODE_CLUB = 2;
	public static final int MODE_BOTH = 3;
	
	/**
	 * Runs on the calling thread until the worker starts, so the selection dialog, the folder
	 * chooser and the optional draw options dialog all block in that order. The heavy work then
	 * happens in the background, and the method returns before the book is finished.
	 */
	public static void createResultBook(final int mode) {

		// Parallel table-of-contents lists: every branch below adds one chapter title and one
		// file-name fragment together, so index i of toccapter always belongs to index i of
		// tocfilename. Both lists are handed to mergeResultFiles at the end.
		final ArrayList<String> toccapter = new ArrayList<String>();
		final ArrayList<String> tocfilename = new ArrayList<String>();
		
		// Positions in this list are the contract with buildBook, which tests selections by index
		// (for example isSelectedIndex(9) means the draw records entry). Inserting or reordering
		// an option shifts every later index and changes which report each check produces.
		final Vector<String> options = new Vector<String>();
		options.add("P04 Number of Entries");
		options.add("P05 Entrylist");
		options.add("P06 Enrylist by Weight Category");
		options.add("Statistics");		
		options.add("Number of Entries Officials");
		options.add("Entrylist Officials");		
		options.add("P10 Session Schedules");
		options.add("Categories: Section Page");
		options.add("Categories: Entries by Weight Category (NOC)");
		options.add("P11 Categories: Draw Records, Repechage, Double Elimination, ...");
		options.add("Categories: Results");
		options.add("P12 Categories: Contest Results");
		options.add("P14 Medallists by Weight Category");
		options.add("P15 Medal Standing");
		options.add("P16 Competiton Statistics");
		options.add("P17 Team Standing");
		options.add("Annex");

		// The list is final because the anonymous listeners and the worker read its selection
		// after this method has returned to the event loop.
		final JList<String> jlist = new JList<String>(options);
		jlist.setCellRenderer(new AreaCellRenderer<String>());
		// Default selection is indices 0–2, 6, 7, 9, 11, 12, 14 and 15. setSelectionInterval
		// replaces any earlier selection, and each addSelectionInterval extends it. For example,
		// addSelectionInterval(11,12) selects both Contest Results and Medallists.
		jlist.setSelectionInterval( 0, 2 );
		jlist.addSelectionInterval(6,6);
		jlist.addSelectionInterval(7,7);
		jlist.addSelectionInterval(9,9);
		jlist.addSelectionInterval(11,12);
		jlist.addSelectionInterval(14,15);
		
		JPanel pae = new JPanel();
		pae.setLayout(new BorderLayout());
		pae.setPreferredSize(new Dimension(350,500));

		pae.add(new JScrollPane(jlist),BorderLayout.CENTER);

		JButton bselall = new JButton();
		bselall.setText(Translator.translate("general.select.all"));
		bselall.addActionListener(new ActionListener() {
	        @Override
			public void actionPerformed(ActionEvent e) {
	        	// Builds the array 0..n-1 from the size of options, so select-all keeps working if
	        	// entries are added to the list.
	        	int selind[] = new int[options.size()];
	        	for (int i=0;i<selind.length;i++)
	        		selind[i] = i;
	        	jlist.setSelectedIndices(selind);
	        }
	    });
		
		JButton bunselall = new JButton();
		bunselall.setText(Translator.translate("general.clear"));
		bunselall.addActionListener(new ActionListener() {
	        @Override
			public void actionPerformed(ActionEvent e) {
	        	jlist.clearSelection();
	        }
	    });
		
		JPanel psouth = new JPanel();
		psouth.add(bselall);
		psouth.add(bunselall);
		
		pae.add(psouth,BorderLayout.SOUTH);
		
		// The panel is shown modally with Yes/No buttons. JOptionPane.OK_OPTION and YES_OPTION
		// share the same value, so pressing Yes passes the check below.
		int result = JOptionPane.showConfirmDialog(null, pae, "Result Book", JOptionPane.YES_NO_OPTION);

		// getSelectedIndex returns -1 when nothing is selected, so an empty selection ends the
		// method without asking for a folder.
		if ((result == JOptionPane.OK_OPTION) && (jlist.getSelectedIndex()>-1)) {
			
			// Created here, before the worker starts, so buildBook can post a status line for each
			// step and done can close it.
			final WaitDialog waitDialog = new WaitDialog("Create Result Book",Translator.translate("format.process.run"));
			
			// Reuses the application's shared file chooser and switches it to directory-only save
			// mode. These settings stay on that chooser after this call.
			MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    	MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
	    	MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);   		
	    	int val = MainFrame.getInstance().getFileChooser().showDialog(null, null);
			// If the user cancels, the stored result book path is kept, so the book is written to
			// the previously used folder. Backslashes are turned into forward slashes to match the
			// "/" joins used for every output path below.
			if (val == JFileChooser.APPROVE_OPTION) {
				MainFrame.getInstance().setResultBookPath(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\','/'));
			}
           	    	
			// Shown as a blocking message dialog before the worker starts. The choice made there
			// is read later through DrawOptionFormatter.currentDrawOption when repechage draws are
			// printed.
			if ((mode==MODE_CLUB) || (mode==MODE_BOTH)) {
				JOptionPane.showMessageDialog(null, new DrawOptionsPane(), "Select draw display option", JOptionPane.INFORMATION_MESSAGE);
			}
			// SwingWorker moves the long build off the event thread. doInBackground only delegates
			// to buildBook, and done reports success or failure on the event thread.
			SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {

				// Runs every selected step in a fixed order, which is not the order of the list,
				// and then renames, merges and cleans up. Each step only writes files whose names
				// decide their place in the merged book, so the order of calls here matters less
				// than the file-name prefixes. A runtime exception from any report stops the
				// remaining steps and reaches done through get.
				protected String buildBook() {
					// Remembers the display option so the draw-record step can put it back. The
					// values "7", "5" and "1" are passed through as given for the three modes.
					String prevMode = AppSettings.getClubNationDisplayOption();
					if (mode==MODE_NOC) {
						AppSettings.setClubNationDisplayOption("7");
					}
					if (mode==MODE_BOTH) {
						AppSettings.setClubNationDisplayOption("5");
					}
					if (mode==MODE_CLUB) {
						AppSettings.setClubNationDisplayOption("1");
					}
					
					// This and the later AppSettings changes (avoid page break, results hide club,
					// match list templates) stay in effect after the run. Only the display option
					// is reset, and only when index 9 is selected.
					AppSettings.setSetViewShowShortFirstName("true");
					
					System.out.println("Result Book: clear directory...");
					waitDialog.setStatus("Result Book: clear directory...");
					// Removes leftovers from an earlier run first. Otherwise stale prefixed PDFs
					// in the folder would be merged into the new book.
					deleteTempFiles();
					
					System.out.println("Result Book: create title page...");
					waitDialog.setStatus("Result Book: create title page...");
					// Writes the "_000_001_titlepage" file. Its name sorts before every "_002_"
					// and later section, so the title page comes first in the book.
					createTitlePage();
					
					// The chapter page "_002_1_participation_count.pdf" sorts before "_002_1a_..."
					// because '_' comes before 'a' in character order, and before
					// "_002_1_participation_count_club.pdf" because '.' comes before '_'. This
					// keeps the chapter page in front of its reports. In MODE_BOTH the second
					// createTextChapterPage call writes the same path again.
					if (jlist.isSelectedIndex(0)) {
						AppSettings.setSetReportsAvoidPageBreak("true");
						if ((mode==MODE_NOC) || (mode==MODE_BOTH)) {
							createTextChapterPage("P04 Number of Entries by NOC", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_1_participation_count.pdf");
							System.out.println("Result Book: create participation count countries and continents...");
							waitDialog.setStatus("Result Book: create participation count countries and continents...");
		                
							new ParticipationReport2(EventData.getInstance().getNumber(), "", "", true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_1a_participation_count.pdf");
							
							toccapter.add("P04 Number of Entries by NOC");
							tocfilename.add("_002_1a_participation");
						}
						
						if ((mode==MODE_CLUB) || (mode==MODE_BOTH)) {
							createTextChapterPage("Number of Entries", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_1_participation_count.pdf");
							System.out.println("Result Book: create participation count club...");
							waitDialog.setStatus("Result Book: create participation count club...");
							new ParticipationCountClubReport(EventData.getInstance().getNumber(), "", "", true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_1_participation_count_club.pdf");
							toccapter.add("Number of Entries");
							tocfilename.add("_002_1_participation");						
						}
						
					}
					
					// In MODE_CLUB no chapter page is written for the entry list, and its TOC pair
					// uses the title "Entries".
					if (jlist.isSelectedIndex(1)) {
						AppSettings.setSetReportsAvoidPageBreak("true");
						if ((mode==MODE_NOC) || (mode==MODE_BOTH)) {
							createTextChapterPage("P05 Entry list by NOC", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_2_participation_entries.pdf");
							System.out.println("Result Book: create country entries...");
							waitDialog.setStatus("Result Book: create country entries...");

						    new CategoryQuery(EventData.getInstance().getNumber(), "wkf_participation_entries_WT.prpt", "", true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_2a_participation_entries.pdf");
	
						    toccapter.add("P05 Entry list by NOC");
							tocfilename.add("_002_2a_participation_entries");
						}
						
						if ((mode==MODE_CLUB) || (mode==MODE_BOTH)) {
							System.out.println("Result Book: create club entries...");
							waitDialog.setStatus("Result Book: create club entries...");
							new EntriesClubReport(EventData.getInstance().getNumber(), "", "", true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_2a_participation_entries_club.pdf");
							toccapter.add("Entries");
							tocfilename.add("_002_2a_participation_entries_clubs");
						}
					}
					
					// One chapter page and one TOC pair for all modes. The NOC report uses the WT
					// template and the club report uses the plain template, each with a distinct
					// output name, so MODE_BOTH produces both files.
					if (jlist.isSelectedIndex(2)) {
						AppSettings.setSetReportsAvoidPageBreak("true");
						createTextChapterPage("P06 Enry list by Weight Category", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_3_entries_by_wc.pdf");
						
						if ((mode==MODE_NOC) || (mode==MODE_BOTH)) {
							System.out.println("Result Book: create entries by weight category...");
							waitDialog.setStatus("Result Book: create entries by weight category...");
							new CategoryEntryListReport(EventData.getInstance().getNumber(), "participation_entries_by_categoryWT.prpt", "", false, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_3s_entries_by_wc.pdf");
						}
						if ((mode==MODE_CLUB) || (mode==MODE_BOTH)) {
							System.out.println("Result Book: create entries by weight category...");
							waitDialog.setStatus("Result Book: create entries by weight category...");
							new CategoryEntryListReport(EventData.getInstance().getNumber(), "participation_entries_by_category.prpt", "", false, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_3s_entries_by_wc_club.pdf");
						}
						toccapter.add("P06 Enry list by Weight Category");
						tocfilename.add("_002_3s_entries_by_wc");
					}
					
					// MODE_NOC uses the NOC statistics template. The club modes pass an empty
					// template name. Both write the same "_002_4a_statistics.pdf" path, so each
					// mode produces exactly one statistics file.
					if (jlist.isSelectedIndex(3)) {
						AppSettings.setSetReportsAvoidPageBreak("true");
						createTextChapterPage("Statistics", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_4_statistics.pdf");				
						if (mode==MODE_NOC) {
							System.out.println("Result Book: create statistics...");
							waitDialog.setStatus("Result Book: create statistics...");
							new CategoryStatisticsReport(EventData.getInstance().getNumber(), "wkf_statistics_NOC.prpt", "", true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_4a_statistics.pdf");
						}
						if ((mode==MODE_CLUB) || (mode==MODE_BOTH)) {
							System.out.println("Result Book: create statistics...");
							waitDialog.setStatus("Result Book: create statistics...");
							new CategoryStatisticsReport(EventData.getInstance().getNumber(), "", "", true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_4a_statistics.pdf");
						}
						toccapter.add("Statistics");
						tocfilename.add("_002_4a_statistics");
					}
					
					// Only MODE_NOC and MODE_BOTH produce a report here. In MODE_CLUB the section
					// holds just its chapter page and TOC entry.
					if (jlist.isSelectedIndex(4)) {
						AppSettings.setSetReportsAvoidPageBreak("true");
						createTextChapterPage("Number of Entries Officials", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_5_participation_count_officials.pdf");
						if ((mode==MODE_NOC) || (mode==MODE_BOTH)) {
							System.out.println("Result Book: create participation count officials countries...");
							waitDialog.setStatus("Result Book: create participation count officials countries...");
							new OfficialsParticipationReport(EventData.getInstance().getNumber(), "", "", true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_5a_participation_count_officials.pdf");
						}
							
						toccapter.add("Number of Entries Officials");
						tocfilename.add("_002_5a_participation_count_officials");
					}
					
					// NOC and club officials reports write distinct file names. Both sort after
					// the "_002_6_" chapter page because '_' precedes 'a'.
					if (jlist.isSelectedIndex(5)) {
						AppSettings.setSetReportsAvoidPageBreak("true");
						createTextChapterPage("Entrylist Officials", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_6_participation_entries_officials.pdf");
						if ((mode==MODE_NOC) || (mode==MODE_BOTH)) {
							System.out.println("Result Book: create country officials by category...");
							waitDialog.setStatus("Result Book: create country officials by category...");
							new OfficialsCategoryReport(EventData.getInstance().getNumber(), "", "", true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_6a_participation_entries_officials.pdf");
						}
						if ((mode==MODE_CLUB) || (mode==MODE_BOTH)) {
							System.out.println("Result Book: create club officials by category...");
							waitDialog.setStatus("Result Book: create club officials by category...");
							new OfficialsClubReport(EventData.getInstance().getNumber(), "", "", true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_6a_participation_entries_officials_club.pdf");
						}
						toccapter.add("Entrylist Officials");
						tocfilename.add("_002_6a_participation_entries_officials");
					}
					
					// The numbers 29 and 30 are passed to SessionResultsReport2 as given, one for
					// the NOC file and one for the club file. A fresh empty JDOM Document is
					// supplied for each call.
					if (jlist.isSelectedIndex(6)) {
						createTextChapterPage("P10 Session Schedules", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_003_1_session_matchlists.pdf");
						System.out.println("Result Book: create session matchlists...");
						waitDialog.setStatus("Result Book: create session matchlists...");
						if ((mode==MODE_NOC) || (mode==MODE_BOTH)) {
							new SessionResultsReport2(new Document(), 29, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_003_1a_session_matchlists.pdf");
						}
						if ((mode==MODE_CLUB) || (mode==MODE_BOTH)) {
							new SessionResultsReport2(new Document(), 30, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_003_1a_session_matchlists_club.pdf");
						}
						toccapter.add("P10 Session Schedules");
						tocfilename.add("_003_1a_session_matchlists");
					}
					
					// Resetting to the saved option first means the club modes use the user's own
					// display option from here on, while MODE_NOC forces its own value again and
					// hides clubs in results. The four save steps that follow then write the draw
					// tables, double elimination lists, repechage draws and point lists.
					if (jlist.isSelectedIndex(9)) {
						// restore the display option chosen before the result book run
						AppSettings.setClubNationDisplayOption(prevMode);
						if (mode==MODE_NOC) {
							AppSettings.setResultsHideClub("true");
							AppSettings.setClubNationDisplayOption("7");
						}
						if ((mode==MODE_CLUB) || (mode==MODE_BOTH)) {
							AppSettings.setResultsHideClub("false");
						}
						System.out.println("Result Book: save draw write...");
						waitDialog.setStatus("Result Book: save draw write...");
						saveCategoryDocuments();
						System.out.println("Result Book: save double elimination...");
						waitDialog.setStatus("Result Book: save double elimination...");
						saveDoubleEliminationDraw();
						System.out.println("Result Book: save repechage...");
						waitDialog.setStatus("Result Book: save repechage...");
						saveRepechageDraw();
						System.out.println("Result Book: save point lists...");
						waitDialog.setStatus("Result Book: save point lists...");
						savePointLists();
					}
					
					// Sets the match list template path before the protocol reports are built, so
					// every protocol in this step uses it. Each of the four helpers writes one
					// "_X_matches_00n_" file per category, with n from 1 to 4.
					if (jlist.isSelectedIndex(11)) {
						AppSettings.setMatchListTemplates("reports/matchlist/matchlist_tkd_wt_bo3_cr.prpt");
						System.out.println("Result Book: save draw write protocols...");
						waitDialog.setStatus("Result Book: save draw write protocols...");
						saveDrawMatches();
						System.out.println("Result Book: save pool winner protocols...");
						waitDialog.setStatus("Result Book: save pool winner protocols...");
						savePoolWinnerMatches();				
						System.out.println("Result Book: save double elimination protocols...");
						waitDialog.setStatus("Result Book: save double elimination protocols...");
						saveDoubleEliminationProtocols();
						System.out.println("Result Book: save repechage protocols...");
						waitDialog.setStatus("Result Book: save repechage protocols...");
						saveRepechageProtocols();
					}
					
					// Runs after the draw and protocol steps, but its files still land between
					// them in the book, because every category file shares the "_008_<name>_"
					// prefix. Within that prefix, "_000_..." pages sort before "_001_000" draws,
					// which sort before "_X_matches" and then "_Y_results", since digits precede
					// uppercase letters.
					if (jlist.isSelectedIndex(7)) {
						System.out.println("Result Book: generate category section pages...");
						waitDialog.setStatus("Result Book: generate category section pages...");
						addCategorySections(mode,toccapter,tocfilename,jlist);
					}
		      
					// MODE_NOC adds its TOC pair only when at least one category name is loaded.
					// With no categories, the chapter page is still written but no results file or
					// TOC entry is.
					if (jlist.isSelectedIndex(12)) {
						createTextChapterPage("P14 Medallists by Weight Category", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_012_01_results.pdf");				
						if (mode==MODE_NOC) {			
							AppSettings.setResultsHideClub("true");
							
							System.out.println("Result Book: save results...");
							waitDialog.setStatus("Result Book: save results...");
							
							MainFrame.getInstance().setResultListType(0);
							MainFrame.getInstance().setResultType(1000000000);				    
		      
						    // setResultListType(0) and setResultType(1000000000) are set on
						    // MainFrame before the export, so ResultListExporter reads them when
						    // it builds results.xml. PdfRenderer then turns results.xml into
						    // "<event>_012_01a_results" with the category stylesheet.
						    Vector<String> cats = ResultQueries.loadCategoryNames(EventData.getInstance().getNumber());
						    if (cats.size()>0) {
							    ResultListExporter.createResultList(false, false);
							    PdfRenderer.convert("results.xml", "resultsWT_category_2.xsl", MainFrame.getInstance().getResultBookPath(), EventData.getInstance().getNumber()+"_012_01a_results" , false, false, null, false);
							    
							    toccapter.add("P14 Medallists by Weight Category");
							    tocfilename.add("_012_01a_results");
						    }						    
						}			
						// Club modes run the same export with the plain results stylesheet into
						// "_012_02a_results". In MODE_BOTH this block runs after the NOC block and
						// re-creates results.xml with club display.
						if ((mode==MODE_CLUB) || (mode==MODE_BOTH)) {
							AppSettings.setResultsHideClub("false");
							
							System.out.println("Result Book: save results...");
							waitDialog.setStatus("Result Book: save results...");
							
							MainFrame.getInstance().setResultListType(0);
							MainFrame.getInstance().setResultType(1000000000);
						    ResultListExporter.createResultList(false, false);
						    PdfRenderer.convert("results.xml", "results.xsl", MainFrame.getInstance().getResultBookPath(), EventData.getInstance().getNumber()+"_012_02a_results" , false, false, null, false);
						    
						    toccapter.add("Official Results");
						    tocfilename.add("_012_02a_results");
						}
					}
					
					// Enables medal-table PDF output on MainFrame before each export. The NOC
					// table is exported by name and stylesheet, while the club table is built from
					// results with the arguments 0 and 3 as given.
					if (jlist.isSelectedIndex(13)) {
						createTextChapterPage("P15 Medal Standings", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_013_1_medals.pdf");				
						if ((mode==MODE_NOC) || (mode==MODE_BOTH)) {
							System.out.println("Result Book: save medal table nation...");
							waitDialog.setStatus("Result Book: save medal table nation...");
							MainFrame.getInstance().setMedalTablePdfEnabled(true);
							MedalTables.exportMedalTable("NOC", "medalsAllFull_M_F.xsl");
						}
						if ((mode==MODE_CLUB) || (mode==MODE_BOTH)) {
							System.out.println("Result Book: save medal table club...");
							waitDialog.setStatus("Result Book: save medal table club...");
							MainFrame.getInstance().setMedalTablePdfEnabled(true);
							MedalTables.showMedalsByResult(0, 3, EventData.getInstance().getNumber());
						}	
						toccapter.add("P15 Medal Standings");
						tocfilename.add("_013_1_medals");
					}
					
					// The chapter page "_014_competitonstatistics.pdf" and the report "_014a_..."
					// share a stem. '_' sorts before 'a', so the chapter page comes first.
					if (jlist.isSelectedIndex(14)) {
						createTextChapterPage("P16 Competiton Statistics", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_014_competitonstatistics.pdf");				
						System.out.println("Result Book: Competiton Statistics...");
						waitDialog.setStatus("Result Book: Competiton Statistics...");
						
						new StatisticsReport(new Document(), "reports/competition_statistics_WT.prpt", true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_014a_competitonstatistics.pdf");
	                	
						toccapter.add("P16 Competiton Statistics");
						tocfilename.add("_014_competitonstatistics");
					}
					
					// Only the chapter page and its TOC pair are written in this block.
					if (jlist.isSelectedIndex(15)) {
						createTextChapterPage("P17 Team Standings", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_015_teamstandings.pdf");				
						System.out.println("Result Book:  Team Standings...");
						waitDialog.setStatus("Result Book: Team Standings...");
						
						toccapter.add("P17 Team Standings");
						tocfilename.add("_015_teamstandings");
					}
					
					if (jlist.isSelectedIndex(16)) {
						createTextChapterPage("Annex", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_016_annex.pdf");				
						toccapter.add("Annex");
						tocfilename.add("_016_annex");
					}
					
					// Pauses five seconds before renaming. An interrupt is swallowed and the build
					// carries on.
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e2) {
					}
					
					System.out.println("Result Book: rename files...");
					waitDialog.setStatus("Result Book: rename files...");
					// Must run before the merge. The draw, pool winner, double elimination,
					// repechage and point list files only get the event prefix here, and the merge
					// collects prefixed files only.
					renameResultFiles();
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e2) {
					}
					
					System.out.println("Result Book: merge files...");
					waitDialog.setStatus("Result Book: merge files...");
					// Merges every file that now carries the event prefix, so any file renamed or
					// written above ends up in the book.
					mergeResultFiles(toccapter,tocfilename);	
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e2) {
					}
					
					System.out.println("Result Book: clear directory...");
					waitDialog.setStatus("Result Book: clear directory...");
					// Deletes the intermediate prefixed files again. The merged "ResultBook_..."
					// file does not start with "<event>_", so it survives.
					deleteTempFiles();
					return "";
				}
				
				@Override
				protected void done() {
					waitDialog.close();
					// get rethrows any exception from buildBook wrapped in an ExecutionException.
					// The success message is shown only when get returns normally.
					try {
						get();
						new MessageDialog("Process Finished");
					} catch (Exception e) {
						e.printStackTrace();
						// Shows the wrapped cause when there is one, so the dialog names the real
						// failure rather than the ExecutionException.
						Throwable cause = (e.getCause() != null) ? e.getCause() : e;
						JOptionPane.showMessageDialog(null, cause.toString(), "Result Book", JOptionPane.ERROR_MESSAGE);
					}
				}

				@Override
				protected String doInBackground() throws Exception {
					return buildBook();
				}
			};

			worker.execute();
			
		}
	}
	
	/**
	 * Deletes every entry in the result book folder whose name starts with "<event number>_". For
	 * event 42, "42_000_001_titlepage.pdf" is deleted, while "ResultBook_42_....pdf" and
	 * "420_x.pdf" are not, because of the underscore. If the path is not a directory, listFiles
	 * returns null and the resulting exception is printed.
	 */
	private static void deleteTempFiles() {
		try {
			File folder = new File(MainFrame.getInstance().getResultBookPath());
			File[] listOfFiles = folder.listFiles();
			
			ArrayList<String> pdfmergefiles = new ArrayList<String>();
			for (int i=0; i<listOfFiles.length; i++) {
				// The event-prefix test here is the same one mergeResultFiles uses. Both methods
				// must agree, or stale files would be merged or fresh ones removed.
				if (listOfFiles[i].getName().startsWith(EventData.getInstance().getNumber()+"_")) {
					pdfmergefiles.add(listOfFiles[i].getAbsolutePath());
				}
			}
			listOfFiles = null;
			folder = null;
			// Paths are collected first and deleted in a second pass. A failed delete is only
			// logged and does not stop the loop.
			for (int i=0; i<pdfmergefiles.size(); i++) {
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
	 * Draws the event title page onto A4. A full-page background goes on the under-content canvas,
	 * optional event and federation logos sit on top of it, and the event name, dates, address and
	 * country follow as white text. Any exception is caught and ignored, so the run continues even
	 * if the title page file is missing or incomplete.
	 */
	private static void createTitlePage() {
	  	try {
	  		com.itextpdf.text.Document document = new com.itextpdf.text.Document();
	  		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_000_001_titlepage.pdf"));
	  		// Loads the font file from a path relative to the working directory. IDENTITY_H with
	  		// embedding lets the PDF show any Unicode glyph the font holds.
	  		BaseFont base = BaseFont.createFont( "fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
	  		
	  		Font font = new Font(base, 12.0f, Font.NORMAL, new BaseColor(255,255,255));
	  		Font fontbig = new Font(base, 14.0f, Font.NORMAL, new BaseColor(255,255,255));
	  		
	  		document.setPageSize(PageSize.A4);
	  		// iText margins are left, right, top, bottom. A 600-point top margin on the
	  		// 842-point-high A4 page pushes the first paragraph into the lower part of the page.
	  		document.setMargins(70, 150, 600, 30);
	  		document.open();
	  		
	  		// The under-content canvas keeps the background beneath the paragraphs added later,
	  		// regardless of the order of the calls.
	  		PdfContentByte canvas = writer.getDirectContentUnder();
	  		Image image = Image.getInstance("images/resultbook/resultbook-titlepage-bg.png");
	  		// These are separate ifs, not else-ifs, so a later match replaces an earlier image.
	  		// The RISE logo flag overrides any sport-specific background.
	  		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF)
	  			image = Image.getInstance("images/resultbook/resultbook-wkf/resultbook-titlepage-bg.png");
	  		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KICKBOXING)
	  			image = Image.getInstance("images/resultbook/resultbook-wako/resultbook-titlepage-bg.png");
	  		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_BOXING)
	  			image = Image.getInstance("images/resultbook/resultbook-iba/resultbook-titlepage-bg.png");
	  		if (MainFrame.getInstance().isRiseLogo()) {
	  	  		image = Image.getInstance("images/resultbook/resultbook-rise/resultbook-titlepage-bg.png");
	  		}
	  	  	// scaleAbsolute stretches the image to exactly the page size, ignoring its aspect
	  	  	// ratio, and position (0,0) is the bottom-left corner in PDF coordinates.
	  	  	image.scaleAbsolute(PageSize.A4.getWidth(),PageSize.A4.getHeight());
	  		image.setAbsolutePosition(0, 0);
	  		canvas.addImage(image);
	  		
	  		// An empty setting skips the logo. Otherwise it is fitted into 100×100 points, keeping
	  		// its aspect ratio, and placed 300 points below the top edge, at x 200 for the event
	  		// logo and x 320 for the federation logo.
	  		if (!AppSettings.getEventLogo().equals("")) {
				Image image_el = Image.getInstance(AppSettings.getEventLogo());
				image_el.scaleToFit(100,100);
	  			float x = 200;
	  			float y = PageSize.A4.getHeight() - 300;
	  			image_el.setAbsolutePosition(x, y);
				canvas.addImage(image_el);
	  		}
	  		
	  		if (!AppSettings.getFederationLogo().equals("")) {
				Image image_fl = Image.getInstance(AppSettings.getFederationLogo());
				image_fl.scaleToFit(100,100);
	  			float x = 320;
	  			float y = PageSize.A4.getHeight() - 300;
	  			image_fl.setAbsolutePosition(x, y);
				canvas.addImage(image_fl);
	  		}
	  		
	  		
	  		// Each text line is upper-cased and preceded by 10 points of spacing. The date line
	  		// joins start and end date with " - ", and the last line joins the full country name
	  		// with the short one.
	  		Paragraph p1 = new Paragraph(EventData.getInstance().getDesignation().toUpperCase(), fontbig);
	  		p1.setSpacingBefore(10.0f);
	  		p1.setAlignment(Element.ALIGN_LEFT);
	  		document.add(p1);
	  		
	  		Paragraph p2 = new Paragraph(EventData.getInstance().getStartDate().toUpperCase()+" - "+EventData.getInstance().getEndDate().toUpperCase(), font);
	  		p2.setSpacingBefore(10.0f);
	  		p2.setAlignment(Element.ALIGN_LEFT);
	  		document.add(p2);
	  		
	  		Paragraph p3 = new Paragraph(EventData.getInstance().getAddress().toUpperCase(), font);
	  		p3.setSpacingBefore(10.0f);
	  		p3.setAlignment(Element.ALIGN_LEFT);
	  		document.add(p3);
	    	
	  		Paragraph p4 = new Paragraph(EventData.getInstance().getCountryFullName().toUpperCase()+", "+EventData.getInstance().getCountryName().toUpperCase(), font);
	  		p4.setSpacingBefore(10.0f);
	  		p4.setAlignment(Element.ALIGN_LEFT);
	  		document.add(p4);
	  		
	  		if (document != null) {
	  			document.close();
	  		}
	  		if(writer!=null) {
	  			writer.close();
	  		}
	  	} catch (Exception e) {
	  	
	  	}
	}
	
	/**
	 * Writes one category's chapter page: a full-page background like the text chapter page, with
	 * the upper-cased category name as a chapter heading. The caller's file name decides where
	 * this page falls in the merged book. Exceptions are ignored.
	 */
	private static void createCategoryChapterPage(String filename, CategoryInfo cat) {
	  	try {
	  		com.itextpdf.text.Document document = new com.itextpdf.text.Document();
	  		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
	  		BaseFont base = BaseFont.createFont( "fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
	  		
	  		Font font = new Font(base, 30.0f, Font.NORMAL, new BaseColor(255,255,255));
	  		
	  		document.setPageSize(PageSize.A4);
	  		document.setMargins(30, 30, 400, 30);
	  		document.open();
	  		
	  		
	  	    // The chunk gets a named destination built from the sanitized, upper-cased category
	  	    // name. This is the same sanitizer used for the category file names.
	  	    Chunk chunk = new Chunk(cat.getCategoryName().toUpperCase(), font).setLocalDestination(InputValidator.sanitizeFileName(cat.getCategoryName().toUpperCase()));
	  	    Chapter chapter = new Chapter(new Paragraph(chunk), 0);
	  	    // Number depth 0 stops iText from printing a chapter number in front of the title.
	  	    chapter.setNumberDepth(0);
	  	    document.add(chapter);
	  		
	  	    // Added after the chapter. This still works because the under-content canvas is drawn
	  	    // beneath the page's text.
	  	    PdfContentByte canvas = writer.getDirectContentUnder();
	  		Image image = Image.getInstance("images/resultbook/resultbook-chapter-bg.png");
	  		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF)
	  			image = Image.getInstance("images/resultbook/resultbook-wkf/resultbook-chapter-bg.png");
	  		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KICKBOXING)
	  			image = Image.getInstance("images/resultbook/resultbook-wako/resultbook-chapter-bg.png");
	  		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_BOXING)
	  			image = Image.getInstance("images/resultbook/resultbook-iba/resultbook-chapter-bg.png");
	  		if (MainFrame.getInstance().isRiseLogo()) {
	  	  		image = Image.getInstance("images/resultbook/resultbook-rise/resultbook-chapter-bg.png");
	  		}
	  	  	image.scaleAbsolute(PageSize.A4.getWidth(),PageSize.A4.getHeight());
	  		image.setAbsolutePosition(0, 0);
	  		canvas.addImage(image);
			
		    if (document != null) {
				document.close();
			}
			if(writer!=null) {
				writer.close();
			}
	  	} catch (Exception e) {
	  	
	  	}
	}
	
	/**
	 * Writes a single chapter page with the upper-cased text in 30-point white over the
	 * sport-specific background. The same image rules as the title page apply, so the RISE logo
	 * flag wins. Failures are ignored, so a missing font or image leaves no usable chapter page
	 * without stopping the run.
	 */
	private static void createTextChapterPage(String text, String filename) {
	  	try {
	  		com.itextpdf.text.Document document = new com.itextpdf.text.Document();
	  		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
	  		BaseFont base = BaseFont.createFont( "fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
	  		
	  		Font font = new Font(base, 30.0f, Font.NORMAL, new BaseColor(255,255,255));
	  		
	  		document.setPageSize(PageSize.A4);
	  		// The 400-point top margin places the heading roughly in the middle of the A4 page.
	  		document.setMargins(30, 30, 400, 30);
	  		document.open();
	  		
	  	    PdfContentByte canvas = writer.getDirectContentUnder();
	  		Image image = Image.getInstance("images/resultbook/resultbook-chapter-bg.png");
	  		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF)
	  			image = Image.getInstance("images/resultbook/resultbook-wkf/resultbook-chapter-bg.png");
	  		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KICKBOXING)
	  			image = Image.getInstance("images/resultbook/resultbook-wako/resultbook-chapter-bg.png");
	  		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_BOXING)
	  			image = Image.getInstance("images/resultbook/resultbook-iba/resultbook-chapter-bg.png");
	  		if (MainFrame.getInstance().isRiseLogo()) {
	  	  		image = Image.getInstance("images/resultbook/resultbook-rise/resultbook-chapter-bg.png");
	  		}
	  	  	image.scaleAbsolute(PageSize.A4.getWidth(),PageSize.A4.getHeight());
	  		image.setAbsolutePosition(0, 0);
	  		canvas.addImage(image);
	  		
		    
		    Paragraph p1 = new Paragraph(text.toUpperCase(), font);
	  		p1.setSpacingBefore(10.0f);
	  		p1.setAlignment(Element.ALIGN_LEFT);
	  		document.add(p1);
		    
		    if (document != null) {
				document.close();
			}
			if(writer!=null) {
				writer.close();
			}
	  	} catch (Exception e) {
	  	
	  	}
	}
	
	/**
	 * Writes one draw table PDF per category that ResultQueries2 lists, named
	 * "<event>_008_<sanitized name>_001_000.pdf". That name sorts after the category's "_000_"
	 * pages. Nothing is written when hasSavedData is false.
	 */
	private static void saveCategoryDocuments() {
		if (ResultQueries2.hasSavedData()) {
			
			ArrayList<Integer> catids = ResultQueries2.listCategoryIds();
			for (int index=0; index<catids.size(); index++) {
				CategoryInfo cat = CategoryDao3.findByNumber(catids.get(index));
				new DrawTableReport(new Document(), new String[] {cat.getCategoryName()}, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_001_000.pdf");
			}
		}
	}
	
	/**
	 * Builds match protocols for one category at a time. The two lists are refilled with exactly
	 * one category and its settings on each pass and cleared afterwards, so each report file
	 * covers a single category.
	 */
	private static void saveDrawMatches() {
		if (ResultQueries2.hasSavedData()) {
			ArrayList<Integer> catids = ResultQueries2.listCategoryIds();
			ArrayList<CategoryInfo> mlc = new ArrayList<CategoryInfo>();
			ArrayList<CompetitionSettings> mlp = new ArrayList<CompetitionSettings>();
			for (int index=0; index<catids.size(); index++) {
				CategoryInfo cat = CategoryDao3.findByNumber(catids.get(index));
				CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
				mlc.add(cat);
				mlp.add(catev);
				// The "_X_matches_001_" suffix puts these protocols before the pool winner (002),
				// double elimination (003) and repechage (004) protocols of the same category.
				ReportGenerator.buildCategoryReports(mlc,mlp,"dummy", false, true, null, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_X_matches_001_.pdf");
				mlc.clear();
				mlp.clear();
			}
		}
	}
	
	/**
	 * Same one-category-per-call pattern as saveDrawMatches, driven by the categories that have
	 * pool results. Output ends in "_X_matches_002_".
	 */
	private static void savePoolWinnerMatches() {
		if (PoolResultQueries.hasAnySavedResults()) {
			ArrayList<Integer> catids = PoolResultQueries.getCategoryIds();
			ArrayList<CategoryInfo> mlc = new ArrayList<CategoryInfo>();
			ArrayList<CompetitionSettings> mlp = new ArrayList<CompetitionSettings>();
			for (int index=0; index<catids.size(); index++) {
				CategoryInfo cat = CategoryDao3.findByNumber(catids.get(index));
				CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
				mlc.add(cat);
				mlp.add(catev);
				ReportGenerator.buildSecondaryReports(mlc,mlp,"dummy", false, true, null, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_X_matches_002_.pdf");
				mlc.clear();
				mlp.clear();
			}
		}
	}
	
	/**
	 * Prints the double elimination category list only when some bracket entry exists. A null
	 * ResultSet and the value 4 are passed as given. The printed files are picked up by
	 * renameResultFiles through their translated name prefix.
	 */
	private static void saveDoubleEliminationDraw() {
		if (DoubleEliminationDao.hasAnyBracketEntry()) {
			final ResultSet katAllEinzel = null;
	        CategoryListPrinter.printCategoryList(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(), true, 4);
		}
	}
	
	/**
	 * One double elimination protocol per category, each written to "_X_matches_003_". The
	 * argument order differs from the other ReportGenerator calls, with the settings list coming
	 * after the null argument.
	 */
	private static void saveDoubleEliminationProtocols() {
		if (DoubleEliminationDao.hasAnyBracketEntry()) {
			ArrayList<Integer> catids = DoubleEliminationDao.loadCategoryIds();
			ArrayList<CategoryInfo> mlc = new ArrayList<CategoryInfo>();
			ArrayList<CompetitionSettings> mlp = new ArrayList<CompetitionSettings>();
			for (int index=0; index<catids.size(); index++) {
				CategoryInfo cat = CategoryDao3.findByNumber(catids.get(index));
				CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
				mlc.add(cat);
				mlp.add(catev);
				ReportGenerator.buildDrawReports(mlc,"dummy",false, true, null, mlp, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_X_matches_003_.pdf");
				mlc.clear();
				mlp.clear();
			}
		}
	}
	
	/**
	 * Prints all repechage draws into the result book folder with the draw option chosen in the
	 * dialog before the worker started. The resulting "...-repechage.pdf" files are renamed later.
	 */
	private static void saveRepechageDraw() {
		if (ConsolationPoolDao.hasAnyPools()) {
			RepechagePrinter.printAll(DrawOptionFormatter.currentDrawOption(),0, true, MainFrame.getInstance().getResultBookPath(), false, new String[0]);
		}
	}
	
	/**
	 * The entries returned by getCategoryNames are parsed with Integer.parseInt, so each must be
	 * numeric. A non-numeric entry throws NumberFormatException, which ends buildBook and is
	 * reported by done.
	 */
	private static void saveRepechageProtocols() {
		if (ConsolationPoolDao.hasAnyPools()) {
			ArrayList<String> catids = ConsolationPoolDao.getCategoryNames();
			ArrayList<CategoryInfo> mlc = new ArrayList<CategoryInfo>();
			ArrayList<CompetitionSettings> mlp = new ArrayList<CompetitionSettings>();
			for (int index=0; index<catids.size(); index++) {
				CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catids.get(index)));
				CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
				mlc.add(cat);
				mlp.add(catev);
				// The repechage ids for this category and event are passed with the
				// single-category lists. Output ends in "_X_matches_004_".
				ArrayList<Long> ids = ConsolationPoolDao.findIdsByCategoryNr(cat.getCategoryNumber(), EventData.getInstance().getNumber());
				ReportGenerator.buildEventReports(mlc,ids,"dummy", false, mlp, true, null, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_X_matches_004_.pdf");
				mlc.clear();
				mlp.clear();
				ids.clear();
			}
		}
	}

	/**
	 * Drives a hidden FormatOptionDialog in place of the user. It ticks the point list box and the
	 * PDF option by simulated clicks, then generates into the result book folder and closes the
	 * dialog. The value 22 is passed through as given. Nothing happens when no point list
	 * categories exist.
	 */
	private static void savePointLists() {
		Vector<String> data = new Vector<String>();
		PointListDb.loadCategoryNames(data);
		if (data.size()>0) {
			String[] cats = data.toArray(new String[0]);
			FormatOptionDialog exportDialog = new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsDefaultFile, 22, Translator.translate("draw.pointtalbe")+": "+Translator.translate("save.as.print.as"), cats);
			// Kept invisible; doClick still fires the listeners, so the dialog's state changes as
			// if the user had clicked.
			exportDialog.setVisible(false);
			exportDialog.getPointListCheck().doClick();
			exportDialog.getPdfRadio().doClick();
			
			exportDialog.generateToPath(MainFrame.getInstance().getResultBookPath());
			exportDialog.close();
		}
	}
	
	/**
	 * Creates one section per category from DrawQueries: a chapter page, an optional entry list
	 * (index 8) and optional saved results (index 10). Indices 8 and 10 are only read here, so
	 * they take effect only when index 7 is also selected.
	 */
	private static void addCategorySections(final int mode, ArrayList<String> toccapter, ArrayList<String> tocfilename, final JList<String> jlist) {
			
			// The entries returned are parsed as integers, so a non-numeric entry throws and ends
			// the build.
			ArrayList<String> catids = DrawQueries.getUngeneratedCategoryIds();
			for (int index=0; index<catids.size(); index++) {
				CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catids.get(index)));
				createCategoryChapterPage(MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_000_001_titlepage.pdf", cat);
				toccapter.add(cat.getCategoryName());
				// The fragment "_008_<sanitized name>_" is the prefix shared by every file of this
				// category, including the draw and protocol files written earlier.
				tocfilename.add("_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_");
				
				// Writes "_000_002_entries_by_wc", which sorts right after the category's
				// "_000_001_titlepage".
				if (jlist.isSelectedIndex(8)) {
					new CategoryEntryListReport(EventData.getInstance().getNumber(), "participation_entries_by_categoryWT.prpt", "", false, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_000_002_entries_by_wc.pdf", cat.getCategoryNumber());
				}
				
				if (jlist.isSelectedIndex(10)) {
					// Results are produced only for categories that have saved results. NOC and
					// club modes run the same export into "_Y_results", which sorts after every
					// "_X_matches" file of the category.
					if (ResultQueries.isCategorySaved(cat, EventData.getInstance().getNumber())) {
						if (mode==MODE_NOC) {
							MainFrame.getInstance().setResultListType(0);
				    		MainFrame.getInstance().setResultType(1000000000);				    
				    	    ResultListExporter.createResultListForCategories(new String[] {cat.getCategoryName()}, false);
				    	    PdfRenderer.convert("results.xml", "results.xsl", MainFrame.getInstance().getResultBookPath(), EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_Y_results" , false, false, null, false);
						}
						if ((mode==MODE_CLUB) || (mode==MODE_BOTH)) {
							MainFrame.getInstance().setResultListType(0);
				    		MainFrame.getInstance().setResultType(1000000000);				    
				    	    ResultListExporter.createResultListForCategories(new String[] {cat.getCategoryName()}, false);
				    	    PdfRenderer.convert("results.xml", "results.xsl", MainFrame.getInstance().getResultBookPath(), EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_Y_results" , false, false, null, false);
						}
					}
				}
				
			}
	}
	
	// give the separately saved draw, pool winner, double elimination, repechage and point list files the result book prefix
	private static void renameResultFiles() {
		// Strips a translated label from each matching file name and adds "<event>_008_". For
		// event 42, "<draw label>-U18 Men.pdf" becomes "42_008_U18 Men.pdf", so it sorts into that
		// category's section. The return value of renameTo is ignored, so a file that cannot be
		// renamed keeps its old name and is neither merged nor deleted.
		try {
			File folder = new File(MainFrame.getInstance().getResultBookPath());
			File[] listOfFiles = folder.listFiles();
			// Only plain files are checked. Each pattern is tested against the original name, so a
			// name matching several patterns is handled by several rename attempts.
			for (int i=0; i<listOfFiles.length; i++) {
				if (listOfFiles[i].isFile()) {
					// The match uses indexOf on the whole name, so the label followed by "-" may
					// appear anywhere in the name, not only at its start.
					if (listOfFiles[i].getName().indexOf(Translator.translate("main.menu.writedraw")+"-")>-1) {
						File target = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
						String newfilename = listOfFiles[i].getName().replace(".pdf", "");
						newfilename = newfilename.replace(Translator.translate("main.menu.writedraw")+"-", "");
						newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
						target.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf")); 
					}
					if (listOfFiles[i].getName().indexOf(Translator.translate("poolwinner.head")+"-")>-1) {
						File target = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
						String newfilename = listOfFiles[i].getName().replace(".pdf", "");
						newfilename = newfilename.replace(Translator.translate("poolwinner.head")+"-", "");
						newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
						target.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf")); 
					}
					if (listOfFiles[i].getName().indexOf(Translator.translate("draw.mode.elemination.doulbe")+Translator.translate("draw.mode.elemination")+"-")>-1) {
						File target = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
						String newfilename = listOfFiles[i].getName().replace(".pdf", "");
						newfilename = newfilename.replace(Translator.translate("draw.mode.elemination.doulbe")+Translator.translate("draw.mode.elemination")+"-", "");
						newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
						target.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf")); 
					}
					// Repechage files are matched by a fixed suffix, not by a translated label,
					// and their brackets become underscores. For example, "U18 (A)-repechage.pdf"
					// becomes "42_008_U18 _A_.pdf".
					if (listOfFiles[i].getName().indexOf("-repechage.pdf")>-1) {
						File target = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
						String newfilename = listOfFiles[i].getName().replace("-repechage.pdf", "");
						newfilename = newfilename.replace("(", "_");
						newfilename = newfilename.replace(")", "_");
						newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
						target.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf")); 
					}
					// Point list files are matched by a translated fragment without a trailing
					// dash. The fragment is removed wherever it occurs before the event prefix is
					// added.
					if (listOfFiles[i].getName().indexOf(Translator.translate("file.points.beginning"))>-1) {
						File target = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
						String newfilename = listOfFiles[i].getName().replace(".pdf", "");
						newfilename = newfilename.replace(Translator.translate("file.points.beginning"), "");
						newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
						target.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf")); 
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
	 * Collects every event-prefixed file in the folder, sorts the paths and passes them to
	 * PdfMerger with both TOC lists. The merged file is written to the same folder and its path is
	 * returned.
	 */
	private static String mergeResultFiles(ArrayList<String> toccapter, ArrayList<String> tocfilename) {
		
		File folder = new File(MainFrame.getInstance().getResultBookPath());
		File[] listOfFiles = folder.listFiles();
		
		ArrayList<String> pdfmergefiles = new ArrayList<String>();
		// Uses the same "<event>_" prefix test as deleteTempFiles, so exactly the files that will
		// be cleaned up afterwards are the ones merged.
		for (int i=0; i<listOfFiles.length; i++) {
			if (listOfFiles[i].getName().startsWith(EventData.getInstance().getNumber()+"_")) {
				pdfmergefiles.add(listOfFiles[i].getAbsolutePath());
			}
		}
		listOfFiles = null;
		folder = null;
		// All paths share the folder, so sorting them orders by file name. This lexicographic
		// order is the page order: "42_000_001_titlepage" comes before "42_002_..." and
		// "42_008_<category>_..." comes before "42_012_...".
		Collections.sort(pdfmergefiles);
		// The name starts with "ResultBook_", not the event prefix, so a later merge or cleanup
		// never picks up this file. The date-time part keeps successive books from overwriting
		// each other.
		String filename = MainFrame.getInstance().getResultBookPath()+"/ResultBook_"+EventData.getInstance().getNumber()+"_"+DateUtils.currentDateTimeFileName()+".pdf";
		// The two TOC lists are passed in the order they were filled, which follows the steps in
		// buildBook rather than the sorted file order.
		PdfMerger.buildResultBook(pdfmergefiles,filename,true,toccapter,tocfilename,"");
		pdfmergefiles.clear();
	
		listOfFiles = null;
		folder = null;
		return filename;
	}
	
}
