/*
 * Builds one merged result book PDF for the current event from many separately generated report
 * PDFs. buildResultBook loads the ODF properties file, lets the user tick report sections and
 * choose an output folder, then starts a SwingWorker. The worker clears old pieces, writes a title
 * page, and for each ticked section writes a divider page and the report PDF, filling two parallel
 * lists of chapter titles and file-name fragments. Every piece is named with the event number and
 * a numbered code, because mergeResultBook joins them in sorted name order. Sections share the
 * MainFrame report-parameter map and global AppSettings flags, so each one refills them before its
 * report.
 */
package org.belrerio.set.resultbook;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.Chunk;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.ac.report.participation.CategoryEntryListReport;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.export2.MatchListXml;
import org.belrerio.set.export2.PdfRenderer;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.participation.CategoryQuery;
import org.belrerio.set.participation.ParticipationReport3;
import org.belrerio.set.pdf.PdfMerger;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.reports.sessions.SessionResultsReport;
import org.belrerio.set.report.category.DrawTableReport;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.extension.odf.pdf.PdfVersionStore;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.matchlist.ReportTableGenerator;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.swing.extensions.renderers.AreaCellRenderer;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.WaitDialog;
import org.belrerio.set.validation.InputValidator;

/**
 * Holds only static members: list-index constants plus the static methods that generate, rename,
 * merge and delete the result book pieces; no instance state is kept between runs.
 */
public class ResultBookBuilder2 {

	/**
	 * SELECTION_1, SELECTION_2 and SELECTION_3 are the list positions of the C32A, C58 and C32C
	 * options in the vector built in buildResultBook; SELECTION_0 below is the C30 option at
	 * position 0.
	 */
	final static public int SELECTION_1 = 1;
	final static public int SELECTION_2 = 2;
	final static public int SELECTION_3 = 3;
	final static public int SELECTION_0 = 0;

	final static public int SELECTION_4 = 1;

	final static public int SELECTION_5 = 2;
	final static public int SELECTION_6 = 3;
	/**
	 * SELECTION_7 to SELECTION_13 continue the list positions: 4 Brackets (C75), 5 Contest Results
	 * (C73), 6 Results Summary (C74), 7 Medallists (C92A), 8 Medallists by Event (C93), 9 Medal
	 * Standings (C95) and 10 Annex. Reordering or inserting options in the vector means changing
	 * these values as well, since the worker tests selection by these indices.
	 */
	final static public int SELECTION_7 = 4;
	final static public int SELECTION_8 = 5;
	final static public int SELECTION_9 = 6;
	final static public int SELECTION_10 = 7;
	
	final static public int SELECTION_11 = 8;
	final static public int SELECTION_12 = 9;
	final static public int SELECTION_13 = 10;
	
	/**
	 * Entry point run on the calling thread: it validates that a properties file is configured,
	 * gathers the user's choices through modal dialogs and then hands all file generation to a
	 * background worker. It returns as soon as the worker is started, before any PDF has been
	 * written.
	 */
	public static void buildResultBook() {

				// check result book properties file is set
				if (AppSettings.getSetOdfPropertiesFile().equals("")) {
					// An empty path means no properties file has been chosen; the message is shown
					// and nothing else happens.
					new MessageDialog("Please select a Properties File!");
				} else {
					// Failures while opening or reading the properties file or while building the
					// dialogs land in the catch at the end of the method and are only printed; the
					// user gets no dialog for them.
					try {
						// read properties file
						OdfProperties prop = new OdfProperties();
						InputStream input = null;
						// The stream is wrapped in a UTF-8 reader before loading, so non-ASCII
						// values such as discipline, venue or event names keep their characters.
						input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
						prop.load(new InputStreamReader(input, "UTF-8"));

						// toccapter and tocfilename grow in step: whenever a section records a
						// chapter it appends one title and one file-name fragment, so the same
						// index in both lists belongs to the same chapter. Both lists are handed
						// to PdfMerger.buildResultBook during the merge.
						ArrayList<String> toccapter = new ArrayList<String>();
						ArrayList<String> tocfilename = new ArrayList<String>();
						// The order of the added entries fixes the positions that the SELECTION
						// constants refer to; there are eleven entries, so valid indices run from
						// 0 to 10.
						Vector<String> options = new Vector<String>();
						options.add("C30 Number of Entry List by NOC");
						options.add("C32A Entry List by NOC");
						options.add("C58 Session Schedule");
						options.add("C32C Enry List by Event");
						options.add("C75 Brackets");
						options.add("C73 Contest Results");
						options.add("C74 Results Summary");
						options.add("C92A Medallists");
						options.add("C93 Medallists by Event");
						options.add("C95 Medal Standings");
						options.add("Annex");

						// A JList allows multiple-interval selection by default, which is what
						// lets the user tick several sections at once.
						JList<String> jlist = new JList<String>(options);
						jlist.setCellRenderer(new AreaCellRenderer<String>());

						JPanel pae = new JPanel();
						pae.setLayout(new BorderLayout());
						pae.setPreferredSize(new Dimension(350, 500));
						pae.add(new JScrollPane(jlist), BorderLayout.CENTER);

						JButton bselall = new JButton();
						bselall.setText(Translator.translate("general.select.all"));
						bselall.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent arg0) {
								// Building the array 0 to size-1 selects every entry; with the
								// eleven options it holds 0 through 10.
								int[] selind = new int[options.size()];
								for (int i = 0; i < selind.length; i++) {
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

						// With YES_NO_OPTION the Yes button returns YES_OPTION, which has the same
						// value (0) as OK_OPTION, so the check below accepts Yes.
						int result = JOptionPane.showConfirmDialog(null, pae, "Result Book", JOptionPane.YES_NO_OPTION);

						// Nothing is generated when the dialog is answered No or closed, or when
						// no section is ticked, because getSelectedIndex returns -1 for an empty
						// selection.
						if (result == JOptionPane.OK_OPTION && jlist.getSelectedIndex() > -1) {

							final int mode = 1;
							
							// The wait dialog is created before the worker so doInBackground can
							// report progress through setStatus and done can close it.
							final WaitDialog pd = new WaitDialog("Create Result Book", Translator.translate("format.process.run"));
							
							// ask for the folder to store the pdf output files
							MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
							MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
							// Dialog type 1 is JFileChooser.SAVE_DIALOG; combined with
							// DIRECTORIES_ONLY above, only a folder can be picked.
							MainFrame.getInstance().getFileChooser().setDialogType(1);
							// If the chooser is cancelled, the result book path keeps whatever
							// value MainFrame held before and the worker below still runs against
							// that folder.
							if (MainFrame.getInstance().getFileChooser().showDialog(null, null) == JFileChooser.APPROVE_OPTION) {
								// Backslashes are turned into forward slashes so every later path
								// + "/" + name concatenation uses one separator style.
								MainFrame.getInstance().setResultBookPath(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
							}
							
							// doInBackground does all generation off the event dispatch thread;
							// done runs on the event dispatch thread afterwards. The String result
							// carries no data; it only lets get() surface a failure.
							SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
								@Override
								protected String doInBackground() {
									
				    				// SET GLOBAL SETUP FOR PDF LAYOUTS IN RESULT BOOK
									
		String prevMode = "7";
		
		// These two global display settings apply to every report generated below; both are
		// written to AppSettings, so they stay set after the run.
		AppSettings.setClubNationDisplayOption("7");
		AppSettings.setSetViewShowShortFirstName("true");
		
		// create title page  ===========================================
		System.out.println("Result Book: clear directory...");
		pd.setStatus("Result Book: clear directory...");
		// Deletes leftover pieces named with this event number so files from an earlier run cannot
		// end up in this book.
		clearOutputFolder();
		
		System.out.println("Result Book: create title page...");
		pd.setStatus("Result Book: create title page...");
		// The title page file uses the _000_001_ code, the lowest prefix of all pieces, so it
		// sorts to the front of the merged book.
		createTitlePage(prop);
		
		
		// Each section block follows the same pattern: a divider page, then report parameters and
		// the report itself inside a try that discards any exception, then the chapter entry for
		// the table of contents.
		if(jlist.isSelectedIndex(SELECTION_0)) {

			AppSettings.setSetReportsAvoidPageBreak("true");
			
		// create country number page data
			createSectionPage("Number of Entries by NOC",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_1_participation_count.pdf",prop);
			// export country Numbers
			System.out.println("Result Book: create country entries...");
			pd.setStatus("Result Book: create country entries...");
			// Any exception from this report is swallowed, so a failing section still leaves its
			// divider page and its chapter entry but no report pages.
			try {
				if(prop.containsKey("odf.pdf.path.c30")) {
					String title = "Number of Entries by NOC";			
					String documentCode = prop.getProperty("odf.header.documentcode");			
					String documentSubtype = "C30";
					// The version comes from PdfVersionStore under the key documentCode_C30 and is
					// printed in the footer.
					String version = PdfVersionStore.getNextVersion(documentCode+"_"+documentSubtype);
					String resultstatus = "";
					
					AppSettings.setSetReportsAvoidPageBreak("true");
							        						
					// The report-parameter map on MainFrame is shared by every section; clearing
					// it first keeps keys such as header_eventname, header_eventdate or logo paths
					// from an earlier report out of this one.
					MainFrame.getInstance().getReportParameters().clear();
					MainFrame.getInstance().getReportParameters().put("header_eventname", "");
					MainFrame.getInstance().getReportParameters().put("header_phase_unit", "");
					// The footer drops the C from the subtype: with subtype C30 and version 3 it
					// reads documentCode_30 v3.
					MainFrame.getInstance().getReportParameters().put("footer_code", documentCode+"_"+documentSubtype.replace("C", "")+" v"+version);
					MainFrame.getInstance().getReportParameters().put("header_discipline",prop.getProperty("odf.discipline.name"));
					MainFrame.getInstance().getReportParameters().put("header_venuename",prop.getProperty("odf.dtscheduleupdate.session.venuename"));
					// The .other keys are optional and only added when present in the properties,
					// so the report templates must work without them.
					if(prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
						MainFrame.getInstance().getReportParameters().put("header_venuename_other",prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
					}
					if(prop.containsKey("odf.discipline.name.other")) {
						MainFrame.getInstance().getReportParameters().put("header_discipline_other",prop.getProperty("odf.discipline.name.other"));
					}
																								
					String reportname = prop.getProperty("odf.pdf.path.c30");
					// ParticipationReport3 receives the template path from odf.pdf.path.c30 and
					// writes straight to the _002_1a_ file in the result book folder.
					new ParticipationReport3(EventData.getInstance().getNumber(),reportname,"",true,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_1a_participation_count.pdf");
					
				} else {
					// if property not existing
					new MessageDialog("DT PDF C30 not defined in ODF file!");
				}
				
			} catch(Exception ex) { /* ignore error */ }
			
			// add chapter
			toccapter.add("Number of Entries by NOC");
			// The chapter is recorded outside the try and the property check, so it is added even
			// when the c30 key is missing or the report failed.
			tocfilename.add("_002_1a_participation_count");
			
		}
		
		if(jlist.isSelectedIndex(SELECTION_1)) {
		// create country entry page data
			
			AppSettings.setSetReportsAvoidPageBreak("true");
			
			// Same naming scheme as the previous section: the _002_2_ divider sorts before the
			// _002_2a_ entry list, and both come after the _002_1 pieces.
			createSectionPage("Entry List by NOC",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_2_participation_entries.pdf",prop);
			// export country Numbers
			System.out.println("Result Book: create country entries...");
			pd.setStatus("Result Book: create country entries...");
			try {
				if(prop.containsKey("odf.pdf.path.c32a")) {
					String title = "Entry List by NOC";			
					String documentCode = prop.getProperty("odf.header.documentcode");			
					String documentSubtype = "C32A";
					String version = PdfVersionStore.getNextVersion(documentCode+"_"+documentSubtype);
					String resultstatus = "";
							        						
					MainFrame.getInstance().getReportParameters().clear();
					MainFrame.getInstance().getReportParameters().put("header_eventname", "");
					MainFrame.getInstance().getReportParameters().put("header_phase_unit", "");
					MainFrame.getInstance().getReportParameters().put("footer_code", documentCode+"_"+documentSubtype.replace("C", "")+" v"+version);
					MainFrame.getInstance().getReportParameters().put("header_discipline",prop.getProperty("odf.discipline.name"));
					MainFrame.getInstance().getReportParameters().put("header_venuename",prop.getProperty("odf.dtscheduleupdate.session.venuename"));
					if(prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
						MainFrame.getInstance().getReportParameters().put("header_venuename_other",prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
					}
					if(prop.containsKey("odf.discipline.name.other")) {
						MainFrame.getInstance().getReportParameters().put("header_discipline_other",prop.getProperty("odf.discipline.name.other"));
					}
					
					// The generic template is only a fallback; the c32a key is already known to
					// exist at this point, so its value is what gets used.
					String reportname = "reports/wkf_participation_entries_GENERIC.prpt";
					if(prop.containsKey("odf.pdf.path.c32a")) {
						reportname = prop.getProperty("odf.pdf.path.c32a");
					}
					// CategoryQuery writes the entry list by NOC to the _002_2a_ file.
					new CategoryQuery(EventData.getInstance().getNumber(),reportname,"",true,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_002_2a_participation_entries.pdf");
					
				} else {
					// if property not existing
					new MessageDialog("C23A not defined in ODF file!");
				}
				
			} catch(Exception ex) { /* ignore error */ }
			
			// add chapter
			toccapter.add("Entry List by NOC");
			tocfilename.add("_002_2a_participation_entries");
			
		}
		
		if(jlist.isSelectedIndex(SELECTION_2)) {

			// Session schedule pieces use _003_1_ for the divider and _003_1a_ for the report,
			// placing them after all _002_ entry lists.
			createSectionPage("Session Schedule",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_003_1_session_matchlists.pdf",prop);
			// export session matchlists
			System.out.println("Result Book: create session matchlists...");
			pd.setStatus("Result Book: create session matchlists...");
			
			try {
				
				// check report id from odf properties
				if(prop.containsKey("odf.pdf.path.c58")) {
					
					String title = "Session Schedule";			
					String documentCode = prop.getProperty("odf.header.documentcode");			
					String documentSubtype = "C58";
					String version = PdfVersionStore.getNextVersion(documentCode+"_"+documentSubtype);
					String resultstatus = "";
							        						
	        		// Page-break avoidance is switched off for the session lists; the flag is
	        		// global, so it stays off for any later report that does not set it again.
	        		AppSettings.setSetReportsAvoidPageBreak("false");
							        						
					MainFrame.getInstance().getReportParameters().clear();
					MainFrame.getInstance().getReportParameters().put("header_eventname", "");
					MainFrame.getInstance().getReportParameters().put("header_phase_unit", "");
					MainFrame.getInstance().getReportParameters().put("footer_code", documentCode+"_"+documentSubtype.replace("C", "")+" v"+version);
					MainFrame.getInstance().getReportParameters().put("header_discipline",prop.getProperty("odf.discipline.name"));
					MainFrame.getInstance().getReportParameters().put("header_venuename",prop.getProperty("odf.dtscheduleupdate.session.venuename"));
					if(prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
						MainFrame.getInstance().getReportParameters().put("header_venuename_other",prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
					}
					if(prop.containsKey("odf.discipline.name.other")) {
						MainFrame.getInstance().getReportParameters().put("header_discipline_other",prop.getProperty("odf.discipline.name.other"));
					}
								        						
					// With the c58 key present, the constructor that takes the c58 template path
					// is the one used.
					if(prop.containsKey("odf.pdf.path.c58"))
						new SessionResultsReport(new Document(), 12, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_003_1a_session_matchlists.pdf", prop.getProperty("odf.pdf.path.c58"),false);
					 else 
						new SessionResultsReport(new Document(), 12, false, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_003_1a_session_matchlists.pdf",false);
					
				} else {
					// if property not existing
					new MessageDialog("DT PDF C58 not defined in ODF file!");
				}
				
			} catch(Exception ex) { /* ignore error */ }
			
			// add chapter
						toccapter.add("Session Schedule");
						tocfilename.add("_003_1a_session_matchlists");
			
		}
		
		// Results Summary is filed under _003_2_ and _003_2a_, so in the merged book it follows
		// the session schedule even though it comes later in the option list.
		if(jlist.isSelectedIndex(SELECTION_9)) {

			createSectionPage("Results Summary",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_003_2_sessionresults_matchlists.pdf",prop);
			// export session matchlists
			System.out.println("Result Book: create session matchlists...");
			pd.setStatus("Result Book: create session matchlists...");
			
			try {
				
				// check report id from odf properties
				if(prop.containsKey("odf.pdf.path.c74")) {
					
					String title = "Results Summary";			
					String documentCode = prop.getProperty("odf.header.documentcode");			
					String documentSubtype = "C74";
					String version = PdfVersionStore.getNextVersion(documentCode+"_"+documentSubtype);
					String resultstatus = "";
					
	        		AppSettings.setSetReportsAvoidPageBreak("false");
	        		
	        		MainFrame.getInstance().getReportParameters().clear();
					MainFrame.getInstance().getReportParameters().put("header_eventname", "");
					MainFrame.getInstance().getReportParameters().put("header_phase_unit", "");
					MainFrame.getInstance().getReportParameters().put("footer_code", documentCode+"_"+documentSubtype.replace("C", "")+" v"+version);
					MainFrame.getInstance().getReportParameters().put("header_discipline",prop.getProperty("odf.discipline.name"));
					MainFrame.getInstance().getReportParameters().put("header_venuename",prop.getProperty("odf.dtscheduleupdate.session.venuename"));
					if(prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
						MainFrame.getInstance().getReportParameters().put("header_venuename_other",prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
					}
					if(prop.containsKey("odf.discipline.name.other")) {
						MainFrame.getInstance().getReportParameters().put("header_discipline_other",prop.getProperty("odf.discipline.name.other"));
					}
					
					String sessionname = "";
					int sessioncount = 0;
					// The report object is kept in rs so the session data it exposes through
					// exportPdf can be inspected below.
					SessionResultsReport rs = new SessionResultsReport(new Document(), 13, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_003_2a_session_matchlists.pdf", prop.getProperty("odf.pdf.path.c74"),false);
										
					// check whether all shown sessions have the same name
										if (rs.exportPdf() != null && rs.exportPdf().size() > 0) {
								                // sessionname ends as the common upper-cased session
								                // name when every entry shares it, otherwise empty:
								                // entries Morning and MORNING give MORNING, Morning
								                // and Evening give an empty string.
								                sessionname = rs.exportPdf().get(0).getSession().toUpperCase();
								                // The loop starts at 1 because entry 0 already set
								                // the reference name, and it stops at the first
								                // mismatch.
								                for (int i = 1; i < rs.exportPdf().size(); i++) {
							                		// CHECK IF SESSIONS ARE THE SAME
							                		if(rs.exportPdf().get(i).getSession().toUpperCase().equals(sessionname)==false) {
							                			// if not, there is more than 1 session shown
							                			sessionname = "";
							                			break;
							                		}								                	
								                }
								                // sessioncount is the number of entries returned,
								                // whether or not their session names matched.
								                sessioncount = rs.exportPdf().size();
								        }
					
				} else {
					// if property not existing
					new MessageDialog("DT PDF C74 not defined in ODF file!");
				}
				
			} catch(Exception ex) { /* ignore error */ }
			
			// add chapter
						toccapter.add("Results Summary");
						tocfilename.add("_003_2a_session_matchlists.pdf");
			
		}
		
		
		// Brackets: club names are hidden through a global setting, then one bracket PDF per
		// category is written by createBracketPages.
		if(jlist.isSelectedIndex(SELECTION_7)) {
			
			// hide club in bracket pdfs
			AppSettings.setResultsHideClub("true");
			
			System.out.println("Result Book: save draw write...");
			pd.setStatus("Result Book: save draw write...");
			// createBracketPages records no chapter entries; the bracket files get their chapter
			// through the per-category pages created further down.
			createBracketPages(prop);
			
		}
		
		// Contest Results take two paths: for weightlifting the user picks a category and its
		// point list is exported, for every other discipline one protocol PDF per match is
		// written.
		if(jlist.isSelectedIndex(SELECTION_8)) {
			
			// The discipline name is upper-cased before comparing, so any capitalisation of
			// weightlifting matches.
			if(prop.getProperty("odf.discipline.name").toUpperCase().equals("WEIGHTLIFTING")) {
				
				if(prop.containsKey("odf.pdf.path.c73")) {
					
					// for weightlifting the user chooses the category to export
					String title = "Contest Results";			
					String documentCode = prop.getProperty("odf.header.documentcode");			
					String documentSubtype = "C73";
					String resultstatus = "";
					AppSettings.setSetReportsAvoidPageBreak("true");
					
						Vector<String> catnames = new Vector<String>();
						
						Vector<String> catids = new Vector<String>();
						
						// catnames and catids are filled in parallel, so the same index yields a
						// category's name and its id.
						PointListDb.loadCategoryNamesAndIds(catnames, catids,EventData.getInstance().getNumber());
						final JList<String> jlist1 = new JList<String>(catnames);					
						// Single selection limits the loop below to at most one category.
						jlist1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
						JPanel plist = new JPanel();
						plist.setLayout(new BorderLayout());
						plist.add(new JScrollPane(jlist1),BorderLayout.CENTER);
						// The message dialog is modal and returns when the user closes it; the
						// chosen category is then read from jlist1.
						JOptionPane.showMessageDialog(null, new JScrollPane(plist), Translator.translate("draw.error.selectcat"), JOptionPane.PLAIN_MESSAGE);
					// Closing the dialog without choosing a category exports nothing for this
					// section.
					if(jlist1.getSelectedValuesList().size() > 0 && jlist1.getSelectedValuesList().size()<=catnames.size()) {
						for(int i=0;i<jlist1.getSelectedValuesList().size();i++) {
							
							// getSelectedIndices maps each selected entry back to its position in
							// catids; the stored id string must parse as an integer.
							int catid = Integer.parseInt(catids.get(jlist1.getSelectedIndices()[i]));
							String catname = catnames.get(jlist1.getSelectedIndices()[i]);
							
							// lookup event code
							String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);
							// The per-category document code is the event code followed by a fixed
							// run of hyphens, and the version counter below is keyed on that code
							// plus _C73.
							documentCode = eventcode+"------------";
							String eventname = OdfCodeMapper.lookupEventName(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);
							   						
							String version = PdfVersionStore.getNextVersion(documentCode+"_"+documentSubtype);
			        		
			        		MainFrame.getInstance().getReportParameters().clear();
							MainFrame.getInstance().getReportParameters().put("header_eventname", eventname);
							MainFrame.getInstance().getReportParameters().put("header_phase_unit", "");
							MainFrame.getInstance().getReportParameters().put("footer_code", documentCode+"_"+documentSubtype.replace("C", "")+" v"+version);
							MainFrame.getInstance().getReportParameters().put("header_discipline",prop.getProperty("odf.discipline.name"));
							MainFrame.getInstance().getReportParameters().put("header_venuename",prop.getProperty("odf.dtscheduleupdate.session.venuename"));
							if(prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
								MainFrame.getInstance().getReportParameters().put("header_venuename_other",prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
							}
							if(prop.containsKey("odf.discipline.name.other")) {
								MainFrame.getInstance().getReportParameters().put("header_discipline_other",prop.getProperty("odf.discipline.name.other"));
							}
							
							// Each footer logo is added only when its key exists and the file is
							// present; the absolute path is stored with forward slashes.
							if(prop.containsKey("odf.pdf.logo.footer1")) {
								String logo_footer1 = prop.getProperty("odf.pdf.logo.footer1");
								if(FileUtils2.fileExists(logo_footer1)) {
									File file_logo_footer1 = new File(logo_footer1);
									MainFrame.getInstance().getReportParameters().put("logo_footer1",file_logo_footer1.getAbsolutePath().replace('\\', '/'));
								}
							}
							if(prop.containsKey("odf.pdf.logo.footer2")) {
								String logo_footer2 = prop.getProperty("odf.pdf.logo.footer2");
								if(FileUtils2.fileExists(logo_footer2)) {
									File file_logo_footer2 = new File(logo_footer2);
									MainFrame.getInstance().getReportParameters().put("logo_footer2",file_logo_footer2.getAbsolutePath().replace('\\', '/'));
								}
							}
							if(prop.containsKey("odf.pdf.logo.footer3")) {
								String logo_footer3 = prop.getProperty("odf.pdf.logo.footer3");
								if(FileUtils2.fileExists(logo_footer3)) {
									File file_logo_footer3 = new File(logo_footer3);
									MainFrame.getInstance().getReportParameters().put("logo_footer3",file_logo_footer3.getAbsolutePath().replace('\\', '/'));
								}
							}
							
							if(prop.containsKey("odf.pdf.logo.footer4")) {
								String logo_footer4 = prop.getProperty("odf.pdf.logo.footer4");
								if(FileUtils2.fileExists(logo_footer4)) {
									File file_logo_footer4 = new File(logo_footer4);
									MainFrame.getInstance().getReportParameters().put("logo_footer4",file_logo_footer4.getAbsolutePath().replace('\\', '/'));
								}
							}
							
							// asofdate
							SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
							// One Date instance feeds all four date parameters so they describe
							// the same instant. The formatter is built with Locale.ENGLISH, so day
							// and month names are English abbreviations, upper-cased, such as MON
							// or MAR.
							Date myDate = new Date();
							sdf.applyPattern("EEE d MMM yyyy HH:mm");
							sdf.format(myDate);
							
							sdf.applyPattern("EEE d MMM yyyy");
							// asofdate uses EEE d MMM yyyy: day abbreviation, unpadded day number,
							// month abbreviation and four-digit year, all upper-cased.
							MainFrame.getInstance().getReportParameters().put("asofdate", sdf.format(myDate).toUpperCase());
							
							sdf.applyPattern("EEE");
							MainFrame.getInstance().getReportParameters().put("currentday", sdf.format(myDate).toUpperCase());
							
							sdf.applyPattern("d MMM yyyy");
							MainFrame.getInstance().getReportParameters().put("currentdate", sdf.format(myDate).toUpperCase());
							
							sdf.applyPattern("EEE d MMM yyyy HH:mm");
							MainFrame.getInstance().getReportParameters().put("currentdatetime", sdf.format(myDate).toUpperCase());
														
							String reportname = prop.getProperty("odf.pdf.path.c73");
										        						
							String[] cats = new  String[1];
							cats[0] = catname;
							
							// This output name has no folder part; generateToPath below supplies
							// the result book folder. The X in _X_matches_ sorts after the
							// digit-coded pieces of the same category.
							FormatOptionDialog fo = new FormatOptionDialog("simpledata.xml",reportname,9,EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(catname)+"_X_matches_004_.pdf",cats);
							fo.setVisible(true);
							// doClick fires the point-list checkbox and the preview radio as if
							// clicked, setting the dialog's options before it generates.
							fo.getPointListCheck().doClick();
							fo.getPreviewRadio().doClick();
							fo.generateToPath(MainFrame.getInstance().getResultBookPath());
							// The dialog is closed after each category so no state carries over to
							// another export.
							fo.close();
							
						}	
					}
				} else {
					new MessageDialog("DT PDF C73 not defined in ODF file!");
				}

			} else {
						
				System.out.println("Result Book: save protocols...");
				pd.setStatus("Result Book: save protocols...");
				// createProtocolPages writes one PDF per match for every category with shown
				// matches.
				createProtocolPages(prop);
			}
			
		}
		
		
		// Per-category chapter pages are produced when any per-category section is ticked: entry
		// list by event, contest results, brackets or medallists.
		if(jlist.isSelectedIndex(SELECTION_3) || jlist.isSelectedIndex(SELECTION_8)|| jlist.isSelectedIndex(SELECTION_7)|| jlist.isSelectedIndex(SELECTION_10)) {
			
			// create category title pages  ===========================================
			// chapter is created per category
			System.out.println("Result Book: generate category section pages...");
			pd.setStatus("Result Book: generate category section pages...");
			// createCategoryPages appends one chapter entry per category to the shared lists and
			// runs the per-category reports ticked in jlist.
			createCategoryPages(mode, toccapter, tocfilename, jlist, prop);
	
		}
		
		
		// Medallists by Event uses _012_01_ for the divider and _012_01a_results for the report,
		// placing it after all _008_ category pieces.
		if(jlist.isSelectedIndex(SELECTION_11)) {
		// create medalists by Event page
			
			createSectionPage("Medallists by Event", MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_012_01_results.pdf",prop);
			
			try {
				if(prop.containsKey("odf.pdf.path.c93")) {
					String title = "Medallists by Event";			
					String documentCode = prop.getProperty("odf.header.documentcode");			
					String documentSubtype = "C93";
					String version = PdfVersionStore.getNextVersion(documentCode+"_"+documentSubtype);
					String resultstatus = "";
					
					AppSettings.setSetReportsAvoidPageBreak("true");
							        						
					MainFrame.getInstance().getReportParameters().clear();
					MainFrame.getInstance().getReportParameters().put("header_eventname", "");
					MainFrame.getInstance().getReportParameters().put("header_phase_unit", "");
					MainFrame.getInstance().getReportParameters().put("footer_code", documentCode+"_"+documentSubtype.replace("C", "")+" v"+version);
					MainFrame.getInstance().getReportParameters().put("header_discipline",prop.getProperty("odf.discipline.name"));
					MainFrame.getInstance().getReportParameters().put("header_venuename",prop.getProperty("odf.dtscheduleupdate.session.venuename"));
					if(prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
						MainFrame.getInstance().getReportParameters().put("header_venuename_other",prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
					}
					if(prop.containsKey("odf.discipline.name.other")) {
						MainFrame.getInstance().getReportParameters().put("header_discipline_other",prop.getProperty("odf.discipline.name.other"));
					}
					
					if(prop.containsKey("odf.pdf.logo.footer1")) {
						String logo_footer1 = prop.getProperty("odf.pdf.logo.footer1");
						if(FileUtils2.fileExists(logo_footer1)) {
							File file_logo_footer1 = new File(logo_footer1);
							MainFrame.getInstance().getReportParameters().put("logo_footer1",file_logo_footer1.getAbsolutePath().replace('\\', '/'));
						}
					}
					if(prop.containsKey("odf.pdf.logo.footer2")) {
						String logo_footer2 = prop.getProperty("odf.pdf.logo.footer2");
						if(FileUtils2.fileExists(logo_footer2)) {
							File file_logo_footer2 = new File(logo_footer2);
							MainFrame.getInstance().getReportParameters().put("logo_footer2",file_logo_footer2.getAbsolutePath().replace('\\', '/'));
						}
					}
					if(prop.containsKey("odf.pdf.logo.footer3")) {
						String logo_footer3 = prop.getProperty("odf.pdf.logo.footer3");
						if(FileUtils2.fileExists(logo_footer3)) {
							File file_logo_footer3 = new File(logo_footer3);
							MainFrame.getInstance().getReportParameters().put("logo_footer3",file_logo_footer3.getAbsolutePath().replace('\\', '/'));
						}
					}
					
					if(prop.containsKey("odf.pdf.logo.footer4")) {
						String logo_footer4 = prop.getProperty("odf.pdf.logo.footer4");
						if(FileUtils2.fileExists(logo_footer4)) {
							File file_logo_footer4 = new File(logo_footer4);
							MainFrame.getInstance().getReportParameters().put("logo_footer4",file_logo_footer4.getAbsolutePath().replace('\\', '/'));
						}
					}
					
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
					Date myDate = new Date();
					sdf.applyPattern("EEE d MMM yyyy HH:mm");
					sdf.format(myDate);
					
					sdf.applyPattern("EEE");
					MainFrame.getInstance().getReportParameters().put("currentday", sdf.format(myDate).toUpperCase());
					
					sdf.applyPattern("d MMM yyyy");
					MainFrame.getInstance().getReportParameters().put("currentdate", sdf.format(myDate).toUpperCase());
					
					sdf.applyPattern("EEE d MMM yyyy HH:mm");
					MainFrame.getInstance().getReportParameters().put("currentdatetime", sdf.format(myDate).toUpperCase());
					
					// Result list type and custom report name are global MainFrame settings; the
					// custom name is reset to empty after rendering so later reports do not carry
					// it.
					MainFrame.getInstance().setResultListType(0);
					MainFrame.getInstance().setCustomReportName("Medallists by Event");
					
					String reportname = "xslt/resultsWT_category_2.xsl";
					if(prop.containsKey("odf.pdf.path.c93")) {
						reportname = prop.getProperty("odf.pdf.path.c93");
					}
					
					// The result list is exported first; the renderer is then given results.xml
					// and the chosen template and writes _012_01a_results into the result book
					// folder.
					ResultListExporter.createResultList(false, false);					
					PdfRenderer.convert("results.xml", reportname, MainFrame.getInstance().getResultBookPath(),EventData.getInstance().getNumber()+"_012_01a_results", true, false, null,false);
					
					MainFrame.getInstance().setCustomReportName("");
					
					// add chapter
					toccapter.add("Medallists by Event");
					tocfilename.add("_012_01a_results");
					
				} else {
					// if property not existing
					new MessageDialog("DT PDF C93 not defined in ODF file!");
					
				}
			} catch(Exception ex) { /* ignore error */ }
		}
		
		
		if (jlist.isSelectedIndex(SELECTION_12)) {
			
			// Medal Standings uses _013_1_ for its divider, while the medal table PDF itself is
			// named _014a_competitonstatistics.pdf below, which sorts right after it.
			createSectionPage("Medal Standings",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_013_1_medals.pdf",prop);
			
			// create final medal table
			System.out.println("Result Book: save medal table nation...");
			pd.setStatus("Result Book: save medal table nation...");
			
			try {
				
				if(prop.containsKey("odf.pdf.path.c95")) {
					String title = "Medal Standings";			
					String documentCode = prop.getProperty("odf.header.documentcode");			
					String documentSubtype = "C95";
					String version = PdfVersionStore.getNextVersion(documentCode+"_"+documentSubtype);
					String resultstatus = "";
					
					AppSettings.setSetReportsAvoidPageBreak("true");
					
					// These MainFrame settings enable PDF output and give the file name and folder
					// for the medal table export that follows.
					MainFrame.getInstance().setMedalTablePdfEnabled(true);
					MainFrame.getInstance().setMedalTablePdfName(EventData.getInstance().getNumber()+"_014a_competitonstatistics.pdf");
					MainFrame.getInstance().setMedalTablePdfPath(MainFrame.getInstance().getResultBookPath());
					
					MainFrame.getInstance().setCustomReportName("Medal Standings");
					
					MainFrame.getInstance().getReportParameters().clear();
					MainFrame.getInstance().getReportParameters().put("header_eventname", "");
					MainFrame.getInstance().getReportParameters().put("header_phase_unit", "");
					MainFrame.getInstance().getReportParameters().put("footer_code", documentCode+"_"+documentSubtype.replace("C", "")+" v"+version);
					MainFrame.getInstance().getReportParameters().put("header_discipline",prop.getProperty("odf.discipline.name"));
					MainFrame.getInstance().getReportParameters().put("header_venuename",prop.getProperty("odf.dtscheduleupdate.session.venuename"));
					if(prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
						MainFrame.getInstance().getReportParameters().put("header_venuename_other",prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
					}
					if(prop.containsKey("odf.discipline.name.other")) {
						MainFrame.getInstance().getReportParameters().put("header_discipline_other",prop.getProperty("odf.discipline.name.other"));
					}
					
					if(prop.containsKey("odf.pdf.logo.footer1")) {
						String logo_footer1 = prop.getProperty("odf.pdf.logo.footer1");
						if(FileUtils2.fileExists(logo_footer1)) {
							File file_logo_footer1 = new File(logo_footer1);
							MainFrame.getInstance().getReportParameters().put("logo_footer1",file_logo_footer1.getAbsolutePath().replace('\\', '/'));
						}
					}
					if(prop.containsKey("odf.pdf.logo.footer2")) {
						String logo_footer2 = prop.getProperty("odf.pdf.logo.footer2");
						if(FileUtils2.fileExists(logo_footer2)) {
							File file_logo_footer2 = new File(logo_footer2);
							MainFrame.getInstance().getReportParameters().put("logo_footer2",file_logo_footer2.getAbsolutePath().replace('\\', '/'));
						}
					}
					if(prop.containsKey("odf.pdf.logo.footer3")) {
						String logo_footer3 = prop.getProperty("odf.pdf.logo.footer3");
						if(FileUtils2.fileExists(logo_footer3)) {
							File file_logo_footer3 = new File(logo_footer3);
							MainFrame.getInstance().getReportParameters().put("logo_footer3",file_logo_footer3.getAbsolutePath().replace('\\', '/'));
						}
					}
					
					if(prop.containsKey("odf.pdf.logo.footer4")) {
						String logo_footer4 = prop.getProperty("odf.pdf.logo.footer4");
						if(FileUtils2.fileExists(logo_footer4)) {
							File file_logo_footer4 = new File(logo_footer4);
							MainFrame.getInstance().getReportParameters().put("logo_footer4",file_logo_footer4.getAbsolutePath().replace('\\', '/'));
						}
					}
					
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
					Date myDate = new Date();
					sdf.applyPattern("EEE d MMM yyyy HH:mm");
					sdf.format(myDate);
					
					sdf.applyPattern("EEE");
					MainFrame.getInstance().getReportParameters().put("currentday", sdf.format(myDate).toUpperCase());
					
					sdf.applyPattern("d MMM yyyy");
					MainFrame.getInstance().getReportParameters().put("currentdate", sdf.format(myDate).toUpperCase());
					
					sdf.applyPattern("EEE d MMM yyyy HH:mm");
					MainFrame.getInstance().getReportParameters().put("currentdatetime", sdf.format(myDate).toUpperCase());
										
					MainFrame.getInstance().setCustomReportName("Medal Standings");
					
					// The user's own medals template is remembered, replaced by the result book
					// template (the c95 path when set), saved, used for the export, then put back
					// and saved again.
					String othertemplate = AppSettings.getMedalsOtherTemplate();
					AppSettings.setMedalsOtherTemplate("xslt/medalsAllFull.xsl");
					if(prop.containsKey("odf.pdf.path.c95")) {
						AppSettings.setMedalsOtherTemplate(prop.getProperty("odf.pdf.path.c95"));
					}
					AppSettings.saveSettings();
					
					MedalTables.exportMedalTable("NOC",AppSettings.getMedalsOtherTemplate());
					MainFrame.getInstance().setCustomReportName("");
					// If the export throws, the catch below skips this restore and the saved
					// template stays the result book one.
					AppSettings.setMedalsOtherTemplate(othertemplate);
					AppSettings.saveSettings();
					
				} else {
					// if property not existing
					new MessageDialog("DT PDF C95 not defined in ODF file!");
				}
				
			} catch(Exception ex) { /* ignore error */ }
		
			// add chapter
			toccapter.add("Medal Standings");
			// The fragment _medals is recorded for this chapter together with the title Medal
			// Standings.
			tocfilename.add("_medals");
			
		}
		
		// Annex adds only a divider page, _015_annex, the highest numbered prefix, so it ends the
		// book, plus its chapter entry.
		if (jlist.isSelectedIndex(SELECTION_13)) {
			
			// create annex page
			createSectionPage("Annex",MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_015_annex.pdf",prop);
			
			// add chapter
			toccapter.add("Annex");
			tocfilename.add("_015_annex");
		}
		

		try {
			// Fixed five-second pauses separate generation, renaming, merging and cleanup; an
			// interrupt only ends a pause early. Together they add up to fifteen seconds per run.
			Thread.sleep(5000);
		} catch (InterruptedException e1) {
		}
		// rename files to include the event number
		System.out.println("Result Book: rename files...");
		pd.setStatus("Result Book: rename files...");
		// Renames pieces written under translated names so they start with the event number and
		// fall into the _008_ category range.
		renameOutputFiles();
		
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e1) {
		}
		// ==============================================================
		// create result book file
		System.out.println("Result Book: merge files...");
		pd.setStatus("Result Book: merge files...");
		// Merging runs after renaming so renamed pieces are found under their event-number names.
		mergeResultBook(toccapter, tocfilename, prop);
		
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e1) {
		}
		
		// delete files from output directory
		System.out.println("Result Book: clear directory...");
		pd.setStatus("Result Book: clear directory...");
		// The final cleanup deletes all pieces; the merged file starts with ResultBook_, not the
		// event number, so it is kept.
		clearOutputFolder();
		
						// The returned value is not read by done; only get() rethrowing an
						// exception matters.
						return ""; 
								}
			            // Can safely update the GUI from this method.
			            @Override
						protected void done() {	
			            	// The wait dialog is closed before get() so it disappears whether the
			            	// run succeeded or failed.
			            	pd.close();
		    				// get() rethrows any exception from doInBackground wrapped in an
		    				// ExecutionException, so such failures reach the catch and the user
		    				// sees Process Failed with its message.
		    				try {
		    					get();
		    					new MessageDialog("Process Finished");
		    				} catch (Exception ex) {
		    					ex.printStackTrace();
		    					new MessageDialog("Process Failed: " + ex.getMessage());
		    				}
			            }
			        };
			 
			        //Execute the SwingWorker; the GUI will not freeze. 
			        worker.execute();
							
							}		
											
					} catch (Exception ex) {
						// Only printed; the user is not told that setup failed.
						ex.printStackTrace();
					}
					
				}
		
	}

	
	// FUNCTIONS
	
	private static void clearOutputFolder() {
		// Collects matching paths first and deletes them in a second pass. Only files whose names
		// start with the event number plus an underscore are removed: for event 12,
		// 12_000_001_titlepage.pdf goes, but 123_x.pdf and ResultBook_12_x.pdf stay. If the path
		// is not a directory, listFiles returns null, the exception is caught and printed, and
		// nothing is deleted.
		try {
						
			File folder = new File(MainFrame.getInstance().getResultBookPath());
			File[] listOfFiles = folder.listFiles();  
			ArrayList<String> pdfmergefiles = new ArrayList<String>();
			for(int i=0; i < listOfFiles.length; i++) {		
			  if(listOfFiles[i].getName().startsWith(EventData.getInstance().getNumber()+"_")) {			  	
			  	pdfmergefiles.add(listOfFiles[i].getAbsolutePath());
			  }
			}
			listOfFiles = null;
			folder = null;
			for(int i=0;i<pdfmergefiles.size();i++) {
				File file = new File(pdfmergefiles.get(i));
				// A failed delete is only logged and the loop carries on with the next file.
				if(file.delete()){
	    			System.out.println(file.getName() + " is deleted!");
	    		}else{
	    			System.out.println(file.getName()+" -> Sorry, unable to delete the file.");
	    		}		
			}
			pdfmergefiles.clear();									
		}catch(Exception ex) { ex.printStackTrace();}
		}
	
	/**
	 * Writes a one-page A4 title page consisting of a background image stretched over the whole
	 * page and drawn on the layer beneath the page content. The image comes from
	 * resultbook.titlepage when that key is set, otherwise from the bundled default. Any exception
	 * is dropped without a message, so a missing image or font simply leaves no usable title page
	 * for the merge.
	 */
	private static void createTitlePage(OdfProperties prop) {
		
		try {
		
			com.itextpdf.text.Document document = new com.itextpdf.text.Document();			
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_000_001_titlepage.pdf"));
			BaseFont base = BaseFont.createFont("fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
	        Font f10 = new Font(base, 12, Font.NORMAL, new BaseColor(255,255,255));
	        Font f11 = new Font(base, 14, Font.NORMAL, new BaseColor(255,255,255));

	        document.setPageSize(PageSize.A4);
	        // iText margins are given as left, right, top, bottom; they only affect flowing
	        // content, since the background image is placed at an absolute position.
	        document.setMargins(70, 150, 600, 30);
	        
	        document.open();
	        
			PdfContentByte canvas = writer.getDirectContentUnder();
			        
	        Image image = Image.getInstance("images/resultbook/resultbook-titlepage-bg.png");	        	        	        	        
	        if(prop.containsKey("resultbook.titlepage")) {	        	
	        	image = Image.getInstance(prop.getProperty("resultbook.titlepage"));		        
	        }
	        
	        // Scaling to the A4 width and height and placing at 0,0 makes the image cover the page
	        // whatever its own aspect ratio.
	        image.scaleAbsolute(PageSize.A4.getWidth(),PageSize.A4.getHeight());
	        image.setAbsolutePosition(0, 0);
	        canvas.addImage(image);
	        
			if (document != null) {
	            document.close();
	        }
	        if (writer != null) {
	            writer.close();
	        }
	        
			} catch (Exception ex) {}		
			
	}
	
	/**
	 * Writes a category divider page: the upper-cased category name in white 30-point text over
	 * the chapter background. The chunk carries a local destination named after the sanitised
	 * upper-cased name, giving the page a named anchor inside the PDF. Exceptions are dropped
	 * without a message.
	 */
	private static void createChapterPage(String filename, CategoryInfo cat, OdfProperties prop) {
		
		try {
		
			com.itextpdf.text.Document document = new com.itextpdf.text.Document();			
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
			// The TrueType font is embedded with Identity-H encoding, so category names with
			// characters outside Latin-1 can still be shown.
			BaseFont base = BaseFont.createFont("fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
	        Font f11 = new Font(base, 30, Font.NORMAL, new BaseColor(255,255,255));
	        		        
	        document.setPageSize(PageSize.A4);
	        // The 400-point top margin pushes the title well down the page; left, right and bottom
	        // margins are 30.
	        document.setMargins(30, 30, 400, 30);
	        
	        document.open();
        	
	        Chunk chunk = new Chunk(cat.getCategoryName().toUpperCase(), f11).setLocalDestination(InputValidator.sanitizeFileName(cat.getCategoryName().toUpperCase()));
			// A Chapter numbered 0 with number depth 0 prints the title without a chapter number
			// in front of it.
			Chapter chapter = new Chapter(new Paragraph(chunk), 0);
			chapter.setNumberDepth(0);
			document.add(chapter);
	        
			// getDirectContentUnder draws beneath the text layer, so the white title stays visible
			// on top of the background image.
			PdfContentByte canvas = writer.getDirectContentUnder();
	        
	        Image image = Image.getInstance("images/resultbook/resultbook-chapter-bg.png");
	        
	        if(prop.containsKey("resultbook.chapterpage")) {
	        	
	        	image = Image.getInstance(prop.getProperty("resultbook.chapterpage"));		        
	        }
	        
	        image.scaleAbsolute(PageSize.A4.getWidth(),PageSize.A4.getHeight());
	        image.setAbsolutePosition(0, 0);
	        canvas.addImage(image);
	                	        	        
			if (document != null) {
	            document.close();
	        }
	        if (writer != null) {
	            writer.close();
	        }
	        
			} catch (Exception ex) {}		
		}
	
	/**
	 * Same page layout as the category divider but for a fixed section title, written as a plain
	 * left-aligned paragraph with spacing before it and no named destination. The background comes
	 * from resultbook.chapterpage or the default, and exceptions are dropped without a message.
	 */
	private static void createSectionPage(String text, String filename, OdfProperties prop) {
		
		try {
		
			com.itextpdf.text.Document document = new com.itextpdf.text.Document();			
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
			BaseFont base = BaseFont.createFont("fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
	        Font f11 = new Font(base, 30, Font.NORMAL, new BaseColor(255,255,255));
	        		        
	        document.setPageSize(PageSize.A4);
	        document.setMargins(30, 30, 400, 30);
	        
	        document.open();
	        
			PdfContentByte canvas = writer.getDirectContentUnder();
	        
	        Image image = Image.getInstance("images/resultbook/resultbook-chapter-bg.png");
	        
	        if(prop.containsKey("resultbook.chapterpage")) {
	        	
	        	image = Image.getInstance(prop.getProperty("resultbook.chapterpage"));		        
	        }
	        
	        image.scaleAbsolute(PageSize.A4.getWidth(),PageSize.A4.getHeight());
	        image.setAbsolutePosition(0, 0);
	        canvas.addImage(image);
	        
	    	Paragraph p1 = new Paragraph(text.toUpperCase(),f11);
	    	p1.setSpacingBefore(10);
	    	p1.setAlignment(Paragraph.ALIGN_LEFT);
	      document.add(p1);     			        	        	        	
	                	        	        
			if (document != null) {
	            document.close();
	        }
	        if (writer != null) {
	            writer.close();
	        }
	        
			} catch (Exception ex) {}		
		}
	
	/**
	 * Writes one C75 bracket PDF per category from listCategoryIds, only when ResultQueries2
	 * reports shown matches and the c75 template key exists. Each file is named
	 * _008_<category>_001_000.pdf, which sorts after the category's _000_ title and entry pages.
	 * The whole loop sits in one try with an empty catch, so the first failing category also ends
	 * the remaining ones.
	 */
	private static void createBracketPages(OdfProperties prop) {
		
		// save bracket pdf files
		if(ResultQueries2.hasShownMatches()) {	
			try {
				if(prop.containsKey("odf.pdf.path.c75")) {
			
				ArrayList<Integer> catids = ResultQueries2.listCategoryIds();
											
					if(prop.containsKey("odf.pdf.path.c75")) {
						String title = "Brackets";			
						String documentCode = prop.getProperty("odf.header.documentcode");			
						String documentSubtype = "C75";
						for(int idx=0;idx<catids.size();idx++) {
							
							// Each id is resolved to its category, whose name drives both the
							// event code lookup and the output file name.
							CategoryInfo cat = CategoryDao3.findByNumber(catids.get(idx));
							String catname = cat.getCategoryName();
							
							// lookup event code
							String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);
							// As with the other per-category sections, the document code is the
							// looked-up event code plus a fixed run of hyphens, so versions count
							// per event.
							documentCode = eventcode+"------------";
							String eventname = OdfCodeMapper.lookupEventName(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);
							   						
							String version = PdfVersionStore.getNextVersion(documentCode+"_"+documentSubtype);
			        		
			        		MainFrame.getInstance().getReportParameters().clear();
							MainFrame.getInstance().getReportParameters().put("header_eventname", eventname);
							MainFrame.getInstance().getReportParameters().put("header_phase_unit", "");
							MainFrame.getInstance().getReportParameters().put("footer_code", documentCode+"_"+documentSubtype.replace("C", "")+" v"+version);
							MainFrame.getInstance().getReportParameters().put("header_discipline",prop.getProperty("odf.discipline.name"));
							MainFrame.getInstance().getReportParameters().put("header_venuename",prop.getProperty("odf.dtscheduleupdate.session.venuename"));
							if(prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
								MainFrame.getInstance().getReportParameters().put("header_venuename_other",prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
							}
							if(prop.containsKey("odf.discipline.name.other")) {
								MainFrame.getInstance().getReportParameters().put("header_discipline_other",prop.getProperty("odf.discipline.name.other"));
							}
														
							String reportname = "reports/draw/table.prpt";						        						
							if(prop.containsKey("odf.pdf.path.c75")) {
								reportname = prop.getProperty("odf.pdf.path.c75");
							}
							
							// sanitizeFileName is applied the same way to every _008_ piece and to
							// the chapter fragment, so all files of a category share one name
							// stem.
							new DrawTableReport(new Document(), new String[] {catname}, true, MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_001_000.pdf",reportname);
							
						}									
					}
				}
			} catch(Exception ex) {}
		}
		
	}
	
	/**
	 * Writes one contest-result PDF per match for every category with matches. Matches are loaded
	 * per category through TVMatchesBean; each match becomes a one-row match list XML document
	 * with names, round, area, phase code and bracket positions, rendered by ReportTableGenerator
	 * with the template chosen for that category. Only the date parsing is guarded, so any other
	 * exception ends the whole worker and done reports Process Failed.
	 */
	private static void createProtocolPages(OdfProperties prop) {
		if(ResultQueries2.hasShownMatches()) {	
			
			ArrayList<Integer> catids = ResultQueries2.listCategoryIds();
			for(int i=0;i<catids.size();i++) {

				TVMatchesBean matches = new TVMatchesBean();
				// load the matches of the category
				matches.setCommand("matchinfo");
				// The bean takes request-style parameters: catid maps to a one-element string
				// array holding the category id.
				Map<String,String[]> params = new HashMap<String,String[]>();
				params.put("catid", new String[]{""+catids.get(i)});
				matches.load("", params,true);
							
				CategoryInfo cat = CategoryDao3.findByNumber(catids.get(i));
			
				// A category without matches produces no protocol files.
				if(matches.getMatches().size() > 0) {
					
					for(int j=0;j<matches.getMatches().size();j++) {
						
						// A fresh XML document per match keeps each PDF limited to that single
						// match.
						Document document = MatchListXml.createDocument();									
						
						int matchnumber = Integer.parseInt(matches.getMatches().get(j).getMatchNumber());
						
						HashMap<Integer, ArrayList<String>> match = new HashMap<Integer, ArrayList<String>>();
						
						// The match number from the bean must parse as an integer; it is used to
						// fetch the full match record.
						Match mcb = MatchCallingDb.getMatch(Integer.parseInt(matches.getMatches().get(j).getMatchNumber()));
						String tatami = matches.getMatches().get(j).getFop();
						
						ArrayList<String> alm = new ArrayList<String>();
						
						// With competitor numbers enabled, each name is prefixed by the number
						// looked up for its abbreviated display form, separated by a space, e.g.
						// 17 followed by the cleaned name.
						if (AppSettings.getShowCompNumbers().equals("true")) {
							alm.add(CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, mcb.getName1(), true)) + " "
									+ NameCleaner.cleanSpacedName(mcb.getName1()));
							alm.add(CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, mcb.getName2(), true)) + " "
									+ NameCleaner.cleanSpacedName(mcb.getName2()));
						} else {
							alm.add(NameCleaner.cleanSpacedName(mcb.getName1()));
							alm.add(NameCleaner.cleanSpacedName(mcb.getName2()));
						
						}
						
						// The order in alm matters: name 1, name 2, round, area, phase code, then
						// two bracket positions and, for table type 6, a pool id.
						alm.add("" + mcb.getRound());
                        alm.add(tatami);
                        int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
                        // The phase code depends on how many pools the category has in the current
                        // event.
                        String info = MatchIdCodec.getPhaseCode(mcb,poolscount);
                        alm.add(info);
                            
                        // The map holds just this match, keyed by its display match number.
                        match.put(mcb.getMatchNumberShow(), alm);
                            
                        // Stored table types are translated for appendMatches: 0 and 1 become 1, 3
                        // and 4 become 2, 6 becomes 3, 5 becomes 7, 7 becomes 6, and any other
                        // value stays 0.
                        int tabletype = 0;
                        int fieldpos = mcb.getFieldPosOld();
                            
                        if (mcb.getTableType() == 3
                                || mcb.getTableType() == 4) {
                                tabletype = 2;
                                if (mcb.getTableType() == 3) {
                                    // For stored types 3 and 0 a field position above 32 is moved
                                    // down by 32, e.g. 37 becomes 5; types 4 and 1 keep their
                                    // position.
                                    if (fieldpos > 32) {
                                        fieldpos -= 32;
                                    }
                                }
                            }
                            if (mcb.getTableType() == 0
                                || mcb.getTableType() == 1) {
                                tabletype = 1;
                                if (mcb.getTableType() == 0) {
                                    if (fieldpos > 32) {
                                        fieldpos -= 32;
                                    }
                                }
                            }
                            if (mcb.getTableType() == 6) {
                                tabletype = 3;                                    
                            }
                        if (mcb.getTableType() == 5) {
                            tabletype = 7;                                    
                        }
                        if (mcb.getTableType() == 7) {
                            tabletype = 6;                                    
                        }
                        
                        // Stored type 7 puts the same position in both slots, e.g. 5 gives 5 and
                        // 5.
                        if(mcb.getTableType() == 7) {
                            // players assignment depends on the field position, showing only 1 side
                            alm.add(""+fieldpos);
                            alm.add(""+fieldpos);                            
                            
                        } else {
                            
                            // Other types store the pair of positions the match covers: an odd
                            // position p gives p and p+1, an even one p-1 and p, so 5 and 6 both
                            // give 5 and 6.
                            if (fieldpos % 2 == 1) {
                                alm.add(""+fieldpos);
                                alm.add("" + (fieldpos + 1));
                            } else {
                                alm.add("" + (fieldpos - 1));
                                alm.add("" + fieldpos);                        
                                }
                        }
                                                       
                    // Stored type 6 appends a consolation pool id; the id list must hold at least
                    // one entry, because the first one is taken by default.
                    if(mcb.getTableType() == 6) {
                        // repechage side 0 default
                        ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getNumber());
                        Long id = trostids.get(0);
                        int pool = mcb.getPool();                            
                        // With a second pool id and pool above 1, the second id is used and the
                        // area is replaced by "1": [n1, n2, round, area, code, a, b] becomes [n1,
                        // n2, round, "1", area, code, a, b] after the insert and [n1, n2, round,
                        // "1", code, a, b] after removing index 4.
                        if(trostids.size() > 1 && pool > 1) {
                            id = trostids.get(1);
                            alm.add(3, "1");
                            alm.remove(4);                                
                        }
                        alm.add(""+id);
                    }
                    
                    // Unit code, phase and date come from match j,
                    // so each protocol file gets the header of its own match.
                    String unitcode = OdfCodeMapper.buildUnitCodeForMatch(prop,matches.getMatches().get(j));					
					// The unit code built for this match selects its phase and unit description
					// from the pipe-separated odf.event.unit entries.
					String description = OdfCodeMapper.lookupUnitPhaseName(prop.getProperty("odf.event.unit").split(Pattern.quote("|"), -1), unitcode,prop);
					// When a long phase name is mapped for this match's phase, it is put in front
					// with a comma, e.g. phase P and description D give P,D; an empty lookup
					// leaves D unchanged.
					if(prop.containsKey("odf.phase.mapper.long")) {
						String phase = OdfCodeMapper.lookupPhaseValue(prop.getProperty("odf.phase.mapper.long").split(Pattern.quote("|"), -1), matches.getMatches().get(j).getPhase(),cat.getCategoryName());
						if(phase.equals("")==false) {
							description = phase +","+description;
						}
					}
										
					// export matchlist to pdf
					String title = "Contest Results";			
					// Here the document code is the match's unit code, so versions are counted per
					// unit rather than per event.
					String documentCode = unitcode;			
					String documentSubtype = "C73";
					String version = PdfVersionStore.getNextVersion(documentCode+"_"+documentSubtype);
					String resultstatus = "";
					
					// lookup event name					
					String eventname = OdfCodeMapper.lookupEventName(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), cat.getCategoryName());
							        						
					MainFrame.getInstance().getReportParameters().clear();
					MainFrame.getInstance().getReportParameters().put("header_eventname", eventname);
					// The event name is removed from the description and the rest trimmed: event
					// Men 60 and description Final,Men 60 Bout 1 give Final, Bout 1.
					MainFrame.getInstance().getReportParameters().put("header_phase_unit", description.replace(eventname,"").trim());
					// This footer keeps the C and separates the version with a space only: unit
					// code U with version 2 gives U_C73 2, unlike the v-prefixed footers of the
					// other sections.
					MainFrame.getInstance().getReportParameters().put("footer_code", documentCode+"_"+documentSubtype+" "+version);
					MainFrame.getInstance().getReportParameters().put("header_discipline",prop.getProperty("odf.discipline.name"));
					MainFrame.getInstance().getReportParameters().put("header_venuename",prop.getProperty("odf.dtscheduleupdate.session.venuename"));
					if(prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
						MainFrame.getInstance().getReportParameters().put("header_venuename_other",prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
					}
					if(prop.containsKey("odf.discipline.name.other")) {
						MainFrame.getInstance().getReportParameters().put("header_discipline_other",prop.getProperty("odf.discipline.name.other"));
					}
										
					String eventdate = "";
					try {
						// The scheduled start is cut at its first space and reformatted from
						// yyyy-MM-dd to an upper-cased EEE d MMM yyyy; a value without a space
						// makes substring throw, the catch drops it, and header_eventdate stays
						// absent.
						eventdate = matches.getMatches().get(j).getScheduledStart();
						if(eventdate.equals("")==false) {
							eventdate = eventdate.substring(0,eventdate.indexOf(" "));
							eventdate = DateUtils.reformatDate("yyyy-MM-dd", "EEE d MMM yyyy", eventdate).toUpperCase();
							
							MainFrame.getInstance().getReportParameters().put("header_eventdate", eventdate);
						}
					} catch(Exception ex) { /* ignore error */ }
					
			        // The translated table type, the match's pool and its hide flag (true when
			        // getHideMatch is 1) go with the row into the XML root element.
			        MatchListXml.appendMatches(match, cat, tabletype, document.getRootElement(), mcb.getPool(), null, true,(mcb.getHideMatch() == 1),null);							        	
							
					// Each match file ends in _X_matches_001_ plus the loop index j, e.g. the
					// third match gives _X_matches_001_2.pdf; sorting compares characters, so
					// index 10 sorts before 2.
					String outfile = MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_X_matches_001_"+j+".pdf";
							        
					String report = prop.getProperty("odf.pdf.path.c73");					    					
					if(prop.containsKey("odf.pdf.path.c73")) {
						report = prop.getProperty("odf.pdf.path.c73");
					}					
					// resultbook.c73matcher can map a category to another report code whose
					// odf.pdf.path.<code> value replaces the c73 template; an empty lookup keeps
					// the c73 template.
					if(prop.containsKey("resultbook.c73matcher")) {
						String reportcode = OdfCodeMapper.lookupReferenceByCategory(prop.getProperty("resultbook.c73matcher").split(Pattern.quote("|"), -1), cat.getCategoryName());
						if(reportcode.equals("")==false) {
							report = prop.getProperty("odf.pdf.path."+reportcode);
						}
					}
					
					// The chosen template is also stored as the global match list template before
					// rendering.
					AppSettings.setMatchListTemplates(report);
							        	
						        new ReportTableGenerator(document, true,outfile, report);
							        	        	
					}
				}								        					
			}
		}
		
	}

	/**
	 * For each category from DrawQueries.getUngeneratedCategoryIds, writes a divider page, records
	 * a chapter entry, then adds the per-category reports ticked in jlist. Within a category the
	 * pieces sort as _000_001_ title page, _000_002_ entries, _001_000 bracket, _X_matches_ and
	 * finally _Y_results, because digits come before X and X before Y.
	 */
	private static void createCategoryPages(int mode, ArrayList<String> toccapter, ArrayList<String> tocfilename, JList<String> jlist, OdfProperties prop) {
		ArrayList<String> catids = DrawQueries.getUngeneratedCategoryIds();
		for(int idx=0;idx<catids.size();idx++) {		
			// Category ids come back as strings and are parsed to int for the lookup.
			CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catids.get(idx)));
			
			// createTitle Page
			createChapterPage(MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_000_001_titlepage.pdf",cat,prop);
			// add chapter
			toccapter.add(cat.getCategoryName());
			// The fragment is the stem shared by all files of this category and is paired with the
			// category name as chapter title.
			tocfilename.add("_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_");
			
			
			// Entry list by event is written for each category when C32C is ticked; a missing c32c
			// key shows a message once per category.
			if(jlist.isSelectedIndex(SELECTION_3)) {
						
				// export category participation
				try {
					
				if(prop.containsKey("odf.pdf.path.c32c")) {
					String title = "Entry List by Event";			
					String documentCode = prop.getProperty("odf.header.documentcode");			
					String documentSubtype = "C32C";
					String resultstatus = "";
					
					AppSettings.setSetReportsAvoidPageBreak("true");
					
					String catname = cat.getCategoryName();
					
					// lookup event code
					String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);
					documentCode = eventcode+"------------";
					
					String eventname = OdfCodeMapper.lookupEventName(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);
					   						
					String version = PdfVersionStore.getNextVersion(documentCode+"_"+documentSubtype);
					
					MainFrame.getInstance().getReportParameters().clear();
					MainFrame.getInstance().getReportParameters().put("header_eventname", eventname);
					MainFrame.getInstance().getReportParameters().put("header_phase_unit", "");
					// replace removes every C in the subtype, so C32C becomes 32 in the footer,
					// e.g. code_32 v1.
					MainFrame.getInstance().getReportParameters().put("footer_code", documentCode+"_"+documentSubtype.replace("C", "")+" v"+version);					        						
					MainFrame.getInstance().getReportParameters().put("header_discipline",prop.getProperty("odf.discipline.name"));
					MainFrame.getInstance().getReportParameters().put("header_venuename",prop.getProperty("odf.dtscheduleupdate.session.venuename"));
					if(prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
						MainFrame.getInstance().getReportParameters().put("header_venuename_other",prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
					}
					if(prop.containsKey("odf.discipline.name.other")) {
						MainFrame.getInstance().getReportParameters().put("header_discipline_other",prop.getProperty("odf.discipline.name.other"));
					}
					
					String reportname = "reports/participation_entries_by_categoryGENERIC.prpt";
					if(prop.containsKey("odf.pdf.path.c32c")) {
						reportname = prop.getProperty("odf.pdf.path.c32c");
					}		
					
					// CategoryEntryListReport is given this category's number and writes
					// _000_002_entries_by_wc.pdf, which sorts directly after the category's
					// divider page.
					new CategoryEntryListReport(EventData.getInstance().getNumber(),reportname,"",false,true,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_000_002_entries_by_wc.pdf",cat.getCategoryNumber());
					
				} else {
					// if property not existing
					new MessageDialog("DT PDF C32C not defined in ODF file!");
				}
				
				} catch(Exception ex) { /* ignore error */ }
			}
							
			// For weightlifting the point list of every category is exported here without showing
			// the dialog, in addition to the interactive export run earlier in the worker.
			if(jlist.isSelectedIndex(SELECTION_8)) {
				// check if discipline is weightlifting
				if(prop.getProperty("odf.discipline.name").toUpperCase().equals("WEIGHTLIFTING")) {
					if(prop.containsKey("odf.pdf.path.c73")) {
							String title = "Contest Results";			
							String documentCode = prop.getProperty("odf.header.documentcode");			
							String documentSubtype = "C73";
							String resultstatus = "";
							
							AppSettings.setSetReportsAvoidPageBreak("true");
							
							String catname = cat.getCategoryName();
							
							// lookup event code
							String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);
							documentCode = eventcode+"------------";
							String eventname = OdfCodeMapper.lookupEventName(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);
							   						
							String version = PdfVersionStore.getNextVersion(documentCode+"_"+documentSubtype);
							
							MainFrame.getInstance().getReportParameters().clear();
							MainFrame.getInstance().getReportParameters().put("header_eventname", eventname);
							MainFrame.getInstance().getReportParameters().put("header_phase_unit", "");
							MainFrame.getInstance().getReportParameters().put("footer_code", documentCode+"_"+documentSubtype.replace("C", "")+" v"+version);
							MainFrame.getInstance().getReportParameters().put("header_discipline",prop.getProperty("odf.discipline.name"));
							MainFrame.getInstance().getReportParameters().put("header_venuename",prop.getProperty("odf.dtscheduleupdate.session.venuename"));
							if(prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
								MainFrame.getInstance().getReportParameters().put("header_venuename_other",prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
							}
							if(prop.containsKey("odf.discipline.name.other")) {
								MainFrame.getInstance().getReportParameters().put("header_discipline_other",prop.getProperty("odf.discipline.name.other"));
							}
							
							if(prop.containsKey("odf.pdf.logo.footer1")) {
								String logo_footer1 = prop.getProperty("odf.pdf.logo.footer1");
								if(FileUtils2.fileExists(logo_footer1)) {
									File file_logo_footer1 = new File(logo_footer1);
									MainFrame.getInstance().getReportParameters().put("logo_footer1",file_logo_footer1.getAbsolutePath().replace('\\', '/'));
								}
							}
							if(prop.containsKey("odf.pdf.logo.footer2")) {
								String logo_footer2 = prop.getProperty("odf.pdf.logo.footer2");
								if(FileUtils2.fileExists(logo_footer2)) {
									File file_logo_footer2 = new File(logo_footer2);
									MainFrame.getInstance().getReportParameters().put("logo_footer2",file_logo_footer2.getAbsolutePath().replace('\\', '/'));
								}
							}
							if(prop.containsKey("odf.pdf.logo.footer3")) {
								String logo_footer3 = prop.getProperty("odf.pdf.logo.footer3");
								if(FileUtils2.fileExists(logo_footer3)) {
									File file_logo_footer3 = new File(logo_footer3);
									MainFrame.getInstance().getReportParameters().put("logo_footer3",file_logo_footer3.getAbsolutePath().replace('\\', '/'));
								}
							}
							
							if(prop.containsKey("odf.pdf.logo.footer4")) {
								String logo_footer4 = prop.getProperty("odf.pdf.logo.footer4");
								if(FileUtils2.fileExists(logo_footer4)) {
									File file_logo_footer4 = new File(logo_footer4);
									MainFrame.getInstance().getReportParameters().put("logo_footer4",file_logo_footer4.getAbsolutePath().replace('\\', '/'));
								}
							}
							
							// asofdate
							SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
							Date myDate = new Date();
							sdf.applyPattern("EEE d MMM yyyy HH:mm");
							sdf.format(myDate);
							
							sdf.applyPattern("EEE d MMM yyyy");
							MainFrame.getInstance().getReportParameters().put("asofdate", sdf.format(myDate).toUpperCase());
							
							sdf.applyPattern("EEE");
							MainFrame.getInstance().getReportParameters().put("currentday", sdf.format(myDate).toUpperCase());
							
							sdf.applyPattern("d MMM yyyy");
							MainFrame.getInstance().getReportParameters().put("currentdate", sdf.format(myDate).toUpperCase());
							
							sdf.applyPattern("EEE d MMM yyyy HH:mm");
							MainFrame.getInstance().getReportParameters().put("currentdatetime", sdf.format(myDate).toUpperCase());
														
							String reportname = prop.getProperty("odf.pdf.path.c73");
							
							String[] cats = new  String[1];
							cats[0] = cat.getCategoryName();
							
							String documentCode2 = documentCode;
							// Unlike the interactive export, this output name already includes the
							// result book folder.
							FormatOptionDialog fo = new FormatOptionDialog("simpledata.xml",reportname,9,MainFrame.getInstance().getResultBookPath()+"/"+EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_X_matches_004_.pdf",cats);
							fo.setVisible(false);
							fo.getPointListCheck().doClick();
							// The PDF radio is chosen instead of preview, and generateWithXsl
							// renders into the result book folder with the c73 template.
							fo.getPdfRadio().doClick();
							fo.generateWithXsl(MainFrame.getInstance().getResultBookPath(),reportname);
							fo.close();
							
					} else {
						// if property not existing
						new MessageDialog("DT PDF C73 not defined in ODF file!");
					}
				}				
			}
			
			// Medallists are only exported for categories that ResultQueries reports as saved;
			// other categories get no _Y_results file.
			if(jlist.isSelectedIndex(SELECTION_10)) {
				// check if category is saved before starting export				
				if(ResultQueries.isCategorySaved(cat, EventData.getInstance().getNumber())) {
				
					try {
						
					if(prop.containsKey("odf.pdf.path.c92a")) {
						String title = "Medallists";			
						String documentCode = prop.getProperty("odf.header.documentcode");			
						String documentSubtype = "C92A";
						String resultstatus = "";
						
						AppSettings.setSetReportsAvoidPageBreak("true");
						
						String catname = cat.getCategoryName();
						
						// lookup event code
						String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);
						documentCode = eventcode+"------------";
						
						String eventname = OdfCodeMapper.lookupEventName(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);
						   						
						String version = PdfVersionStore.getNextVersion(documentCode+"_"+documentSubtype);
						
						MainFrame.getInstance().getReportParameters().clear();
						MainFrame.getInstance().getReportParameters().put("header_eventname", eventname);
						MainFrame.getInstance().getReportParameters().put("header_phase_unit", "");
						MainFrame.getInstance().getReportParameters().put("footer_code", documentCode+"_"+documentSubtype.replace("C", "")+" v"+version);
						MainFrame.getInstance().getReportParameters().put("header_discipline",prop.getProperty("odf.discipline.name"));
						MainFrame.getInstance().getReportParameters().put("header_venuename",prop.getProperty("odf.dtscheduleupdate.session.venuename"));
						if(prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
							MainFrame.getInstance().getReportParameters().put("header_venuename_other",prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
						}
						if(prop.containsKey("odf.discipline.name.other")) {
							MainFrame.getInstance().getReportParameters().put("header_discipline_other",prop.getProperty("odf.discipline.name.other"));
						}
						
						if(prop.containsKey("odf.pdf.logo.footer1")) {
							String logo_footer1 = prop.getProperty("odf.pdf.logo.footer1");
							if(FileUtils2.fileExists(logo_footer1)) {
								File file_logo_footer1 = new File(logo_footer1);
								MainFrame.getInstance().getReportParameters().put("logo_footer1",file_logo_footer1.getAbsolutePath().replace('\\', '/'));
							}
						}
						if(prop.containsKey("odf.pdf.logo.footer2")) {
							String logo_footer2 = prop.getProperty("odf.pdf.logo.footer2");
							if(FileUtils2.fileExists(logo_footer2)) {
								File file_logo_footer2 = new File(logo_footer2);
								MainFrame.getInstance().getReportParameters().put("logo_footer2",file_logo_footer2.getAbsolutePath().replace('\\', '/'));
							}
						}
						if(prop.containsKey("odf.pdf.logo.footer3")) {
							String logo_footer3 = prop.getProperty("odf.pdf.logo.footer3");
							if(FileUtils2.fileExists(logo_footer3)) {
								File file_logo_footer3 = new File(logo_footer3);
								MainFrame.getInstance().getReportParameters().put("logo_footer3",file_logo_footer3.getAbsolutePath().replace('\\', '/'));
							}
						}
						
						if(prop.containsKey("odf.pdf.logo.footer4")) {
							String logo_footer4 = prop.getProperty("odf.pdf.logo.footer4");
							if(FileUtils2.fileExists(logo_footer4)) {
								File file_logo_footer4 = new File(logo_footer4);
								MainFrame.getInstance().getReportParameters().put("logo_footer4",file_logo_footer4.getAbsolutePath().replace('\\', '/'));
							}
						}
						
						SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
						Date myDate = new Date();
						sdf.applyPattern("EEE d MMM yyyy HH:mm");
						sdf.format(myDate);
						
						sdf.applyPattern("EEE");
						MainFrame.getInstance().getReportParameters().put("currentday", sdf.format(myDate).toUpperCase());
						
						sdf.applyPattern("d MMM yyyy");
						MainFrame.getInstance().getReportParameters().put("currentdate", sdf.format(myDate).toUpperCase());
						
						sdf.applyPattern("EEE d MMM yyyy HH:mm");
						MainFrame.getInstance().getReportParameters().put("currentdatetime", sdf.format(myDate).toUpperCase());
						
						MainFrame.getInstance().setResultListType(0);
						
						String reportname = "xslt/resultsWT_2.xsl";
						if(prop.containsKey("odf.pdf.path.c92a")) {
							reportname = prop.getProperty("odf.pdf.path.c92a");
						}
						
						// The result list is given only this category's name, and results.xml is
						// then converted into _Y_results, the last piece of the category.
						ResultListExporter.createResultListForCategories(new String[] {cat.getCategoryName()}, false);
						PdfRenderer.convert("results.xml", reportname, MainFrame.getInstance().getResultBookPath(),EventData.getInstance().getNumber()+"_008_"+InputValidator.sanitizeFileName(cat.getCategoryName())+"_Y_results", true, false, null,false);
						
					} else {
						// if property not existing
						new MessageDialog("DT PDF C92A not defined in ODF file!");
					}
					
					} catch(Exception ex) { /* ignore error */ }
					
				}
			}
			
		}
	}
	
	/**
	 * Renames pieces whose names contain a translated prefix (draw, pool winner, elimination,
	 * points) or end in -repechage.pdf, so they start with the event number and fall into the
	 * _008_ range. Matching uses indexOf, so the prefix may appear anywhere in the name.
	 * Directories are skipped, and a listing failure is caught and printed.
	 */
	private static void renameOutputFiles() {
		try {

			File folder = new File(MainFrame.getInstance().getResultBookPath());
			File[] listOfFiles = folder.listFiles();  
			for(int i=0; i < listOfFiles.length; i++) {		
			  if(listOfFiles[i].isFile()) {
			  	// draw write files
			  	if(listOfFiles[i].getName().indexOf(Translator.translate("main.menu.writedraw")+"-") > -1) {
			  		File f = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
			  		// .pdf is stripped, then the prefix with its hyphen, then the event number and
			  		// _008_ are put in front: event 12 and <prefix>-U60.pdf give 12_008_U60.pdf.
			  		String newfilename = listOfFiles[i].getName().replace(".pdf", "");
			  		newfilename = newfilename.replace(Translator.translate("main.menu.writedraw")+"-", "");
			  		newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
			  		// The boolean returned by renameTo is not checked, so a rename that fails goes
			  		// unreported.
			  		f.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf"));			
			  	}
			  	// pool write
			  	if(listOfFiles[i].getName().indexOf(Translator.translate("poolwinner.head")+"-") > -1) {
			  		File f = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
			  		String newfilename = listOfFiles[i].getName().replace(".pdf", "");
			  		newfilename = newfilename.replace(Translator.translate("poolwinner.head")+"-", "");
			  		newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
			  		f.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf"));			
			  	}
			  	// elemination
			  	if(listOfFiles[i].getName().indexOf(Translator.translate("draw.mode.elemination.doulbe")+Translator.translate("draw.mode.elemination")+"-") > -1) {
			  		File f = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
			  		String newfilename = listOfFiles[i].getName().replace(".pdf", "");
			  		newfilename = newfilename.replace(Translator.translate("draw.mode.elemination.doulbe")+Translator.translate("draw.mode.elemination")+"-", "");
			  		newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
			  		f.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf"));			
			  	}
			  	// repechage
			  	if(listOfFiles[i].getName().indexOf("-repechage.pdf") > -1) {
			  		File f = new File(MainFrame.getInstance().getResultBookPath()+"/"+listOfFiles[i].getName());
			  		String newfilename = listOfFiles[i].getName().replace("-repechage.pdf", "");
			  		newfilename = newfilename.replace("(", "_");
			  		newfilename = newfilename.replace(")", "_");
			  		newfilename = EventData.getInstance().getNumber()+"_008_"+newfilename;
			  		f.renameTo(new File(MainFrame.getInstance().getResultBookPath()+"/"+newfilename+".pdf"));			
			  	}
			  	//points
			  	if(listOfFiles[i].getName().indexOf(Translator.translate("file.points.beginning")) > -1) {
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
		}catch(Exception ex) { ex.printStackTrace();}
	}
	
	/**
	 * Collects every file starting with the event number and an underscore, sorts the absolute
	 * paths and passes them with the chapter lists to PdfMerger. Since all paths share one folder,
	 * the order follows the numbered codes: _000 title, _002 entry lists, _003 sessions, _008
	 * categories, _012 medallists, _013 and _014a medal standings, _015 annex. Returns the merged
	 * file's path.
	 */
	private static String mergeResultBook(ArrayList<String> toccapter, ArrayList<String> tocfilename, OdfProperties prop) {
		
		File folder = new File(MainFrame.getInstance().getResultBookPath());
		File[] listOfFiles = folder.listFiles();  
		ArrayList<String> pdfmergefiles = new ArrayList<String>();
		for(int i=0; i < listOfFiles.length; i++) {		
		  if(listOfFiles[i].getName().startsWith(EventData.getInstance().getNumber()+"_")) {			  	
		  	pdfmergefiles.add(listOfFiles[i].getAbsolutePath());
		  }
		}
		listOfFiles = null;
		folder = null;
		
		// Collections.sort uses String order by character code, so '_' (95) sorts before 'a' (97)
		// and digits (48 to 57) before capital letters.
		Collections.sort(pdfmergefiles);
				
		// The merged book is named ResultBook_<event>_<timestamp>.pdf; it does not start with the
		// event number, so neither this collection nor clearOutputFolder picks it up.
		String filename = MainFrame.getInstance().getResultBookPath()+"/ResultBook_"+EventData.getInstance().getNumber()+"_"+DateUtils.currentDateTimeFileName()+".pdf";
		
		String customheadersite = "";
		// A null prop is tolerated here; the custom header page path stays empty unless
		// resultbook.headerpage is set.
		if(prop != null) {
			if(prop.containsKey("resultbook.headerpage")) {
				customheadersite = prop.getProperty("resultbook.headerpage");
			}
		}
		
		PdfMerger.buildResultBook(pdfmergefiles, filename, true, toccapter, tocfilename, customheadersite);
				
		pdfmergefiles.clear();
		listOfFiles = null;
		folder = null;
		
		return filename;
	}
			
}
