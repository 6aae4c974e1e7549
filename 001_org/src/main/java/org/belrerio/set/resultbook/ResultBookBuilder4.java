/*
 * Builds one merged PDF result book for the current event from the sections the user ticks in a
 * checklist. createResultBook takes that choice and an output directory, then starts a
 * SwingWorker. The worker clears earlier event-prefixed files, writes a title page and, for each
 * selected section, a divider page plus report PDFs whose names carry the event number and a
 * sortable section prefix. Before most reports it refills the shared report parameter map on
 * MainFrame from an ODF properties file. At the end it renames files written by other printers
 * into that scheme, merges all event-prefixed files in name order with a table of contents, and
 * deletes the intermediate files.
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
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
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
import org.belrerio.set.ac.refereedraw.RefereeMatchReport;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.export2.MatchListXml;
import org.belrerio.set.export2.PdfRenderer;
import org.belrerio.set.ac.report.participation.CategoryEntryListReport;
import org.belrerio.set.participation.CategoryQuery;
import org.belrerio.set.participation.OfficialsCategoryReport;
import org.belrerio.set.participation.OfficialsParticipationReport;
import org.belrerio.set.participation.CategoryStatisticsReport;
import org.belrerio.set.participation.StatisticsReport;
import org.belrerio.set.report.category.DrawTableReport;
import org.belrerio.set.reports.sessions.SessionResultsReport;
import org.belrerio.set.reports.sessions.SessionResultsReport2;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.utils.dialog2.WaitDialog;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.matchlist.PoolMatchList;
import org.belrerio.set.matchlist.DrawMatchLists;
import org.belrerio.set.matchlist.MatchListDispatcher;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.matchlist.ReportTableGenerator;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechagePrinter;
import org.belrerio.set.mode.doubleelimination.CategoryListPrinter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.extension.odf.pdf.PdfVersionStore;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.swing.extensions.renderers.AreaCellRenderer;
import org.belrerio.set.pdf.PdfMerger;

/**
 * Holds only static members; the state shared between steps lives in MainFrame, AppSettings, the
 * output directory and the two table-of-contents lists passed from step to step inside the worker.
 */
public class ResultBookBuilder4 {

	/**
	 * Mode values passed to createResultBook. Most ODF-driven reports run only for MODE_PRIMARY or
	 * MODE_TERTIARY, and the statistics and medallists reports run only for MODE_PRIMARY, which
	 * also forces club/nation display option 7. MODE_SECONDARY mostly gets divider pages, draw
	 * records, protocols and category results.
	 */
	public static final int MODE_PRIMARY = 1;
	public static final int MODE_SECONDARY = 2;
	public static final int MODE_TERTIARY = 3;

	/**
	 * Must be called on the Swing event thread, because it shows modal dialogs before starting the
	 * worker. It returns as soon as the worker is scheduled, not when the book has been written.
	 */
	public static void createResultBook(int mode) {

		// Parallel table-of-contents lists: entry i of toccapter is a chapter title and entry i of
		// tocfilename is a fragment of the output file names that belong to it. Both are filled on
		// the worker thread in section order and handed to PdfMerger in mergeFiles, so every add
		// to one list needs a matching add to the other.
		ArrayList<String> toccapter = new ArrayList<String>();
		ArrayList<String> tocfilename = new ArrayList<String>();

		// Each option's position is its meaning. The worker tests indices 0 to 15 with
		// isSelectedIndex, so inserting or reordering entries shifts every later check. Index 7
		// turns on per-category processing, and indices 8 and 10 are only read inside
		// addCategorySections.
		Vector<String> options = new Vector<String>();
		options.add("Number of Entries");
		options.add("Entry List by Country");
		options.add("Enry List by Event");
		options.add("Statistics");

		options.add("Number of Entries Officials");
		options.add("Entrylist Officials");

		options.add("Session Schedule");
		options.add("Categories: Section Page");

		options.add("Categories: Entries by Weight Category (NOC)");
		options.add("Categories: Draw Records, Repechage, Double Elimination, ...");
		options.add("Categories: Results");
		options.add("Categories: Contest Results");

		options.add("Medallists by Event");
		options.add("Medal Standings");
		options.add("Competiton Statistics");

		options.add("Annex");

		final JList<String> jlist = new JList<String>(options);
		jlist.setCellRenderer(new AreaCellRenderer<String>());
		// setSelectionInterval replaces any existing selection and the add calls then extend it,
		// so the default picks are indices 1, 2, 6, 7, 9, 11, 14 and 15.
		jlist.setSelectionInterval(1, 2);
		jlist.addSelectionInterval(6, 6);
		jlist.addSelectionInterval(7, 7);
		jlist.addSelectionInterval(9, 9);
		jlist.addSelectionInterval(11, 11);
		jlist.addSelectionInterval(14, 15);

		final JPanel pae = new JPanel();
		pae.setLayout(new BorderLayout());
		pae.setPreferredSize(new Dimension(350, 500));
		pae.add(new JScrollPane(jlist), BorderLayout.CENTER);
		JButton bselall = new JButton();
		bselall.setText(Translator.translate("general.select.all"));
		bselall.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				// Fills the array with 0 to size-1, which for the sixteen options is indices 0
				// through 15, so every row is selected.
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

			public void actionPerformed(ActionEvent arg0) {
				jlist.clearSelection();
			}

		});
		JPanel psouth = new JPanel();
		psouth.add(bselall);
		psouth.add(bunselall);
		pae.add(psouth, BorderLayout.SOUTH);
		// JOptionPane.OK_OPTION and YES_OPTION share the value 0, so pressing Yes passes this
		// test. Pressing No or closing the dialog does nothing.
		int result = JOptionPane.showConfirmDialog(null, pae, "Result Book", JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.OK_OPTION) {
			// getSelectedIndex returns -1 when nothing is ticked; in that case no directory is
			// asked for and nothing is generated.
			if (jlist.getSelectedIndex() > -1) {
				final WaitDialog waitDialog = new WaitDialog("Create Result Book", Translator.translate("format.process.run"));
				// The file chooser shared through MainFrame is switched to directory mode for
				// saving, and these settings stay on it after this call.
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
				// If the chooser is cancelled, the previously stored result book path stays in
				// force and generation still goes ahead into it.
				int result_filechooser = MainFrame.getInstance().getFileChooser().showDialog((Component) null, null);
				if (result_filechooser == JFileChooser.APPROVE_OPTION) {
					// Backslashes are turned into forward slashes so the path joins cleanly with
					// the "/" separators used for every output file below.
					MainFrame.getInstance().setResultBookPath(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
				}

				SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
					// Step order matters: later steps read directory contents that earlier steps
					// wrote, and the table-of-contents lists are filled in the order the sections
					// run.
					protected String doInBackground() throws Exception {

						// The display option from before the run is kept in prevMode; the
						// draw-records step writes it back before applying its own setting.
						String prevMode = AppSettings.getClubNationDisplayOption();
						if (mode == ResultBookBuilder4.MODE_PRIMARY) {
							AppSettings.setClubNationDisplayOption("7");
						}
						// Short first names are switched on for the whole run and are not switched
						// back at the end.
						AppSettings.setSetViewShowShortFirstName("true");

						System.out.println("Result Book: clear directory...");
						waitDialog.setStatus("Result Book: clear directory...");
						// The first clear removes files left over from an earlier run; without it,
						// mergeFiles would pick them up together with the new ones.
						clearOutputDirectory();

						System.out.println("Result Book: create title page...");
						waitDialog.setStatus("Result Book: create title page...");
						// The title page is named with _000_001_, which sorts ahead of every
						// section prefix when mergeFiles orders the files.
						createTitlePage();

						// Number of Entries: the divider page is written in every mode.
						// MODE_PRIMARY and MODE_TERTIARY also add a table-of-contents entry whose
						// fragment _002_1a_participation is handed to PdfMerger with its title.
						if (jlist.isSelectedIndex(0)) {
							// The page-break flag is a global setting, so each section sets it
							// before its own output instead of relying on what an earlier section
							// left. The session schedule section sets it to false.
							AppSettings.setSetReportsAvoidPageBreak("true");
							createTextPage("Number of Entries", MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_002_1_participation_count.pdf");
							if (mode == ResultBookBuilder4.MODE_PRIMARY || mode == ResultBookBuilder4.MODE_TERTIARY) {
								System.out.println("Result Book: create participation count countries and continents...");
								waitDialog.setStatus("Result Book: create participation count countries and continents...");
								toccapter.add("Entry List by Country");
								tocfilename.add("_002_1a_participation");
							}
						}

						if (jlist.isSelectedIndex(1)) {
							AppSettings.setSetReportsAvoidPageBreak("true");
							createTextPage("Entry List by Country", MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_002_2_participation_entries.pdf");
							if (mode == ResultBookBuilder4.MODE_PRIMARY || mode == ResultBookBuilder4.MODE_TERTIARY) {
								System.out.println("Result Book: create country entries...");
								waitDialog.setStatus("Result Book: create country entries...");

								// An empty properties path skips the report and shows a message,
								// but the table-of-contents entry below is still added.
								if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
									try {
										OdfProperties prop = new OdfProperties();
										InputStream input = null;
										// Reading through a UTF-8 reader keeps non-ASCII venue and
										// discipline names intact. Any exception in this block,
										// including a missing file, is swallowed, and the section
										// then simply has no report.
										input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
										prop.load(new InputStreamReader(input, "UTF-8"));

										// The C32A template path must be defined in the
										// properties; otherwise only a message is shown.
										if (prop.containsKey("odf.pdf.path.c32a")) {

											String title = "Entry List by Country";
											String documentCode = prop.getProperty("odf.header.documentcode");
											String documentSubtype = "C32A";
											// The version comes from PdfVersionStore, keyed by the
											// document code and subtype joined with an underscore,
											// and ends up in the footer.
											String version = PdfVersionStore.getNextVersion(documentCode + "_" + documentSubtype);
											String resultstatus = "";

											// Every report in the run shares the report parameter
											// map on MainFrame. It is cleared first so that keys
											// such as logos or event names left by the previous
											// report are dropped.
											MainFrame.getInstance().getReportParams().clear();
											MainFrame.getInstance().getReportParams().put("header_eventname", "");
											MainFrame.getInstance().getReportParams().put("header_phase_unit", "");
											// replace removes every C from the subtype, so C32A
											// becomes 32A, and the footer reads the document code,
											// _32A, a space, v and the version.
											MainFrame.getInstance().getReportParams().put("footer_code", documentCode + "_" + documentSubtype.replace("C", "") + " v" + version);
											MainFrame.getInstance().getReportParams().put("header_discipline", prop.getProperty("odf.discipline.name"));
											MainFrame.getInstance().getReportParams().put("header_venuename", prop.getProperty("odf.dtscheduleupdate.session.venuename"));
											// The secondary venue and discipline keys are optional
											// and are put into the map only when the properties
											// define them.
											if (prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
												MainFrame.getInstance().getReportParams().put("header_venuename_other", prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
											}
											if (prop.containsKey("odf.discipline.name.other")) {
												MainFrame.getInstance().getReportParams().put("header_discipline_other", prop.getProperty("odf.discipline.name.other"));
											}

											if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT) {
												String reportname = "reports/wkf_participation_entries_WT.prpt";
												if (prop.containsKey("odf.pdf.path.c32a")) {
													reportname = prop.getProperty("odf.pdf.path.c32a");
												}
												// CategoryQuery is constructed for its side effect
												// of writing the PDF. The _002_2a_ name sorts right
												// after the _002_2_ divider, because '_' comes
												// before 'a'.
												new CategoryQuery(EventData.getInstance().getNumber(), reportname, "", true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber()+ "_002_2a_participation_entries.pdf");
											} else {
												String reportname = "reports/wkf_participation_entries_GENERIC.prpt";
												if (prop.containsKey("odf.pdf.path.c32a")) {
													reportname = prop.getProperty("odf.pdf.path.c32a");
												}
												new CategoryQuery(EventData.getInstance().getNumber(), reportname, "", true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber()+ "_002_2a_participation_entries.pdf");
											}

										} else {
											new MessageDialog("DT PDF C23A not defined in ODF file!");
										}
									} catch (Exception ex) {
									}
								} else {
									new MessageDialog("Please select a Properties File!");
								}

								// Added in both modes that reach this point, whether or not the
								// report was produced; the fragment matches the _002_2a_ file name
								// used above.
								toccapter.add("Entries List by Country");
								tocfilename.add("_002_2a_participation_entries");
							}
						}

						// Entry List by Event writes one PDF per category picked in a second
						// dialog, named _002_3s_entries_by_wc_ plus the position of the pick. The
						// single table-of-contents entry at the end of the block is added in every
						// mode.
						if (jlist.isSelectedIndex(2)) {
							AppSettings.setSetReportsAvoidPageBreak("true");
							createTextPage("Entry List by Event", MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_002_3_entries_by_wc.pdf");
							if (mode == ResultBookBuilder4.MODE_PRIMARY || mode == ResultBookBuilder4.MODE_TERTIARY) {
								System.out.println("Result Book: create entries by weight category...");
								waitDialog.setStatus("Result Book: create entries by weight category...");

								if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
									try {
										OdfProperties prop = new OdfProperties();
										InputStream input = null;
										input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
										prop.load(new InputStreamReader(input, "UTF-8"));

										if (prop.containsKey("odf.pdf.path.c32c")) {

											String title = "Entry List by Event";
											String documentCode = prop.getProperty("odf.header.documentcode");
											String documentSubtype = "C32C";
											String resultstatus = "";

											AppSettings.setSetReportsAvoidPageBreak("true");

											// Parallel vectors filled by loadCategoriesForEvent:
											// position i of catnames and position i of catids
											// describe the same category.
											Vector<String> catnames = new Vector<String>();
											Vector<String> catids = new Vector<String>();
											RegistrationQueries.loadCategoriesForEvent(catnames, catids, EventData.getInstance().getNumber());

											// This list shadows the section checklist for the rest
											// of the block and serves as the category picker.
											JList<String> jlist = new JList<String>(catnames);
											jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
											JPanel plist = new JPanel();
											plist.setLayout(new BorderLayout());
											plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
											// The modal dialog returns when it is closed, and the
											// rows selected at that moment are processed. If none
											// are selected, no per-category reports are written.
											JOptionPane.showMessageDialog(null, new JScrollPane(plist), Translator.translate("draw.error.selectcat"), JOptionPane.PLAIN_MESSAGE);
											if (jlist.getSelectedValuesList().size() > 0) {
												for (int catIndex = 0; catIndex < jlist.getSelectedValuesList().size(); catIndex++) {

													// getSelectedIndices is in ascending order, so
													// catIndex counts picks rather than rows. Picking
													// rows 2 and 5 gives catIndex 0 for row 2 and 1 for
													// row 5, and files ending in _0 and _1. A
													// non-numeric id throws, and the block's catch
													// swallows the exception.
													int catid = Integer.parseInt(catids.get(jlist.getSelectedIndices()[catIndex]));
													String catname = catnames.get(jlist.getSelectedIndices()[catIndex]);
													// The odf.event value is split on a literal pipe
													// with limit -1, which keeps trailing empty fields.
													// The event code and event name are then looked up
													// by category name.
													String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);
													// For a per-event document, the document code
													// becomes the event code followed by a run of
													// dashes, replacing the header code read above, so
													// the version is also keyed per event.
													documentCode = eventcode + "------------";
													String eventname = OdfCodeMapper.lookupEventName(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);

													String version = PdfVersionStore.getNextVersion(documentCode + "_" + documentSubtype);

													MainFrame.getInstance().getReportParams().clear();
													MainFrame.getInstance().getReportParams().put("header_eventname", eventname);
													MainFrame.getInstance().getReportParams().put("header_phase_unit", "");
													// replace drops every C, so the subtype C32C
													// contributes just 32 to the footer.
													MainFrame.getInstance().getReportParams().put("footer_code", documentCode + "_" + documentSubtype.replace("C", "") + " v" + version);
													MainFrame.getInstance().getReportParams().put("header_discipline", prop.getProperty("odf.discipline.name"));
													MainFrame.getInstance().getReportParams().put("header_venuename", prop.getProperty("odf.dtscheduleupdate.session.venuename"));
													if (prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
														MainFrame.getInstance().getReportParams().put("header_venuename_other", prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
													}
													if (prop.containsKey("odf.discipline.name.other")) {
														MainFrame.getInstance().getReportParams().put("header_discipline_other", prop.getProperty("odf.discipline.name.other"));
													}

													if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT) {
														String reportname = "reports/participation_entries_by_categoryWT.prpt";
														if (prop.containsKey("odf.pdf.path.c32c")) {
															reportname = prop.getProperty("odf.pdf.path.c32c");
														}
														// The report is written for the single category id
														// catid into its numbered _002_3s_ file.
														new CategoryEntryListReport(EventData.getInstance().getNumber(), reportname, "", false,
																		true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber()+ "_002_3s_entries_by_wc_" + catIndex + ".pdf", catid);
													} else {
														String reportname = "reports/participation_entries_by_categoryGENERIC.prpt";
														if (prop.containsKey("odf.pdf.path.c32c")) {
															reportname = prop.getProperty("odf.pdf.path.c32c");
														}
														new CategoryEntryListReport(EventData.getInstance().getNumber(), reportname, "", false,
																		true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber()+ "_002_3s_entries_by_wc_" + catIndex + ".pdf", catid);
													}

												}
											}
										} else {
											new MessageDialog("DT PDF C32C not defined in ODF file!");
										}
									} catch (Exception ex) {
									}
								} else {
									new MessageDialog("Please select a Properties File!");
								}
							}

							toccapter.add("Entry List by Event");
							tocfilename.add("_002_3s_entries_by_wc");
						}

						// Statistics: the report runs only in MODE_PRIMARY, but the
						// table-of-contents entry is added in all modes.
						if (jlist.isSelectedIndex(3)) {
							AppSettings.setSetReportsAvoidPageBreak("true");
							createTextPage("Statistics", MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_002_4_statistics.pdf");
							if (mode == ResultBookBuilder4.MODE_PRIMARY) {
								System.out.println("Result Book: create statistics...");
								waitDialog.setStatus("Result Book: create statistics...");
								// This report takes a fixed template name, and the parameter map
								// is not reset, so it still holds whatever the previous section
								// put into it.
								new CategoryStatisticsReport(EventData.getInstance().getNumber(), "wkf_statistics_NOC.prpt", "", true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber()
								+ "_002_4a_statistics.pdf");
							}

							toccapter.add("Statistics");
							tocfilename.add("_002_4a_statistics");
						}

						// Officials count: the report is written in MODE_PRIMARY and MODE_TERTIARY
						// with an empty template argument, and the table-of-contents entry is
						// added in every mode.
						if (jlist.isSelectedIndex(4)) {
							AppSettings.setSetReportsAvoidPageBreak("true");
							createTextPage("Number of Entries Officials", MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_002_5_participation_count_officials.pdf");
							if (mode == ResultBookBuilder4.MODE_PRIMARY || mode == ResultBookBuilder4.MODE_TERTIARY) {
								System.out.println("Result Book: create participation count officials countries...");
								waitDialog.setStatus("Result Book: create participation count officials countries...");
								new OfficialsParticipationReport(EventData.getInstance().getNumber(), "", "", true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber()+ "_002_5a_participation_count_officials.pdf");
							}
							toccapter.add("Number of Entries Officials");
							tocfilename.add("_002_5a_participation_count_officials");
						}

						// Officials entry list follows the same pattern as the officials count,
						// writing _002_6a_ right after its _002_6_ divider.
						if (jlist.isSelectedIndex(5)) {
							AppSettings.setSetReportsAvoidPageBreak("true");
							createTextPage("Entrylist Officials", MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_002_6_participation_entries_officials.pdf");
							if (mode == ResultBookBuilder4.MODE_PRIMARY || mode == ResultBookBuilder4.MODE_TERTIARY) {
								System.out.println("Result Book: create country officials by category...");
								waitDialog.setStatus("Result Book: create country officials by category...");
								new OfficialsCategoryReport(EventData.getInstance().getNumber(), "", "", true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber()+ "_002_6a_participation_entries_officials.pdf");
							}
							toccapter.add("Entrylist Officials");
							tocfilename.add("_002_6a_participation_entries_officials");
						}

						// Session Schedule: unlike the sections above, this one does not set the
						// page-break flag before its divider page.
						if (jlist.isSelectedIndex(6)) {

							createTextPage("Session Schedule", MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_003_1_session_matchlists.pdf");

							System.out.println("Result Book: create session matchlists...");
							waitDialog.setStatus("Result Book: create session matchlists...");

							if (mode == ResultBookBuilder4.MODE_PRIMARY || mode == ResultBookBuilder4.MODE_TERTIARY) {

								if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
									try {
										OdfProperties prop = new OdfProperties();
										InputStream input = null;
										input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
										prop.load(new InputStreamReader(input, "UTF-8"));

										if (prop.containsKey("odf.pdf.path.c58")) {

											String title = "Session Schedule";
											String documentCode = prop.getProperty("odf.header.documentcode");
											String documentSubtype = "C58";
											String version = PdfVersionStore.getNextVersion(documentCode + "_" + documentSubtype);
											String resultstatus = "";

											// Session lists may break across pages, so the flag is
											// set to false before the report is generated.
											AppSettings.setSetReportsAvoidPageBreak("false");
											MainFrame.getInstance().getReportParams().clear();
											MainFrame.getInstance().getReportParams().put("header_eventname", "");
											MainFrame.getInstance().getReportParams().put("header_phase_unit", "");
											MainFrame.getInstance().getReportParams().put("footer_code", documentCode + "_" + documentSubtype.replace("C", "") + " v" + version);
											MainFrame.getInstance().getReportParams().put("header_discipline", prop.getProperty("odf.discipline.name"));
											MainFrame.getInstance().getReportParams().put("header_venuename", prop.getProperty("odf.dtscheduleupdate.session.venuename"));
											if (prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
												MainFrame.getInstance().getReportParams().put("header_venuename_other", prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
											}
											if (prop.containsKey("odf.discipline.name.other")) {
												MainFrame.getInstance().getReportParams().put("header_discipline_other", prop.getProperty("odf.discipline.name.other"));
											}

											// Taekwondo WT uses SessionResultsReport2 with 29 and
											// the configured template; other sports use
											// SessionResultsReport with 12.
											if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT) {
												String reportname = "reports/matchlist/matchlist_session_wt.prpt";
												if (prop.containsKey("odf.pdf.path.c58")) {
													reportname = prop.getProperty("odf.pdf.path.c58");
												}
												new SessionResultsReport2(new Document(), 29, true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_003_1a_session_matchlists.pdf", reportname, false);
											} else {
												if (prop.containsKey("odf.pdf.path.c58")) {
													new SessionResultsReport(new Document(), 12, true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_003_1a_session_matchlists.pdf", prop.getProperty("odf.pdf.path.c58"), false);
												} else {
													new SessionResultsReport(new Document(), 12, false, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_003_1a_session_matchlists.pdf", false);
												}
											}

										} else {
											new MessageDialog("DT PDF C58 not defined in ODF file!");
										}
									} catch (Exception ex) {
									}
								} else {
									new MessageDialog("Please select a Properties File!");
								}

							}

							// Added in every mode, even when the report was skipped.
							toccapter.add("Session Schedule");
							tocfilename.add("_003_1a_session_matchlists");
						}

						// Draw records run before the section pages at index 7 even though they
						// are listed after them. Run order does not decide their place in the
						// book, because mergeFiles orders pages by file name and these files are
						// named under _008_.
						if (jlist.isSelectedIndex(9)) {
							// Puts back the display option saved at the start. MODE_PRIMARY then
							// hides the club and forces option 7 again for the draw outputs.
							AppSettings.setClubNationDisplayOption(prevMode);
							if (mode == ResultBookBuilder4.MODE_PRIMARY) {
								AppSettings.setResultsHideClub("true");
								AppSettings.setClubNationDisplayOption("7");
							}
							System.out.println("Result Book: save draw write...");
							waitDialog.setStatus("Result Book: save draw write...");
							// Brackets are written directly under their final _008_ names. The
							// other three outputs get their names from their printers, and
							// renameOutputFiles has rules for names that carry translated labels,
							// the -repechage suffix or the points prefix.
							saveBrackets();
							System.out.println("Result Book: save double elimination...");
							waitDialog.setStatus("Result Book: save double elimination...");
							saveDoubleElimination();
							System.out.println("Result Book: save repechage...");
							waitDialog.setStatus("Result Book: save repechage...");
							saveRepechage();
							System.out.println("Result Book: save point lists...");
							waitDialog.setStatus("Result Book: save point lists...");
							savePointLists();
						}

						// Contest Results protocols: the match-list template setting is
						// overwritten globally with a fixed template and is not restored.
						if (jlist.isSelectedIndex(11)) {
							AppSettings.setMatchListTemplates("reports/matchlist/matchlist_tkd_wt_bo3_cr.prpt");
							System.out.println("Result Book: save draw write protocols...");
							waitDialog.setStatus("Result Book: save draw write protocols...");
							// The protocol helpers write _008_<category>_X_matches_ files followed
							// by 001, 002, 003 or 004, so within a category the files sort in this
							// call order.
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

						// Section pages run last among the per-category steps. addCategorySections
						// also reads indices 8 and 10, so those two options take effect only when
						// this one is ticked.
						if (jlist.isSelectedIndex(7)) {
							System.out.println("Result Book: generate category section pages...");
							waitDialog.setStatus("Result Book: generate category section pages...");
							addCategorySections(mode, toccapter, tocfilename, jlist);
						}

						// Medallists by Event: the divider is written in every mode. The report
						// and its table-of-contents entry come only in MODE_PRIMARY, with a
						// readable properties file that defines the C93 path.
						if (jlist.isSelectedIndex(12)) {
							createTextPage("Medallists by Event", MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_012_01_results.pdf");
							if (mode == ResultBookBuilder4.MODE_PRIMARY) {

								if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
									try {
										OdfProperties prop = new OdfProperties();
										InputStream input = null;
										input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
										prop.load(new InputStreamReader(input, "UTF-8"));

										if (prop.containsKey("odf.pdf.path.c93")) {
											String title = "Medallists by Event";
											String documentCode = prop.getProperty("odf.header.documentcode");
											String documentSubtype = "C93";
											String version = PdfVersionStore.getNextVersion(documentCode + "_" + documentSubtype);
											String resultstatus = "";
											AppSettings.setSetReportsAvoidPageBreak("true");
											MainFrame.getInstance().getReportParams().clear();
											MainFrame.getInstance().getReportParams().put("header_eventname", "");
											MainFrame.getInstance().getReportParams().put("header_phase_unit", "");
											MainFrame.getInstance().getReportParams().put("footer_code", documentCode + "_" + documentSubtype.replace("C", "") + " v" + version);
											MainFrame.getInstance().getReportParams().put("header_discipline", prop.getProperty("odf.discipline.name"));
											MainFrame.getInstance().getReportParams().put("header_venuename", prop.getProperty("odf.dtscheduleupdate.session.venuename"));
											if (prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
												MainFrame.getInstance().getReportParams().put("header_venuename_other", prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
											}
											if (prop.containsKey("odf.discipline.name.other")) {
												MainFrame.getInstance().getReportParams().put("header_discipline_other", prop.getProperty("odf.discipline.name.other"));
											}
											
		                                    // logo_footer1
											if (prop.containsKey("odf.pdf.logo.footer1")) {
												// Each optional footer logo is added only when its
												// key is present and the file exists. It is stored
												// as an absolute path with forward slashes.
												String logo_footer1 = prop.getProperty("odf.pdf.logo.footer1");
												if (FileUtils2.fileExists(logo_footer1)) {
													File file_logo_footer1 = new File(logo_footer1);
													MainFrame.getInstance().getReportParams().put("logo_footer1", file_logo_footer1.getAbsolutePath().replace('\\', '/'));
												}
											}

											// logo_footer2
											if (prop.containsKey("odf.pdf.logo.footer2")) {
												String logo_footer2 = prop.getProperty("odf.pdf.logo.footer2");
												if (FileUtils2.fileExists(logo_footer2)) {
													File file_logo_footer2 = new File(logo_footer2);
													MainFrame.getInstance().getReportParams().put("logo_footer2", file_logo_footer2.getAbsolutePath().replace('\\', '/'));
												}
											}

											// logo_footer3
											if (prop.containsKey("odf.pdf.logo.footer3")) {
												String logo_footer3 = prop.getProperty("odf.pdf.logo.footer3");
												if (FileUtils2.fileExists(logo_footer3)) {
													File file_logo_footer3 = new File(logo_footer3);
													MainFrame.getInstance().getReportParams().put("logo_footer3", file_logo_footer3.getAbsolutePath().replace('\\', '/'));
												}
											}

											// logo_footer4
											if (prop.containsKey("odf.pdf.logo.footer4")) {
												String logo_footer4 = prop.getProperty("odf.pdf.logo.footer4");
												if (FileUtils2.fileExists(logo_footer4)) {
													File file_logo_footer4 = new File(logo_footer4);
													MainFrame.getInstance().getReportParams().put("logo_footer4", file_logo_footer4.getAbsolutePath().replace('\\', '/'));
												}
											}

											

											// The English locale keeps day and month names in
											// English whatever the machine locale is, and the
											// constructor pattern is replaced before any use. EEE
											// yields a three-letter day such as TUE, d MMM yyyy
											// yields a day number, short month and year, and all
											// three values are upper-cased.
											SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
											Date myDate = new Date();
											sdf.applyPattern("EEE d MMM yyyy HH:mm");
											String datetimenow = sdf.format(myDate);
											sdf.applyPattern("EEE");
											MainFrame.getInstance().getReportParams().put("currentday", sdf.format(myDate).toUpperCase());
											sdf.applyPattern("d MMM yyyy");
											MainFrame.getInstance().getReportParams().put("currentdate", sdf.format(myDate).toUpperCase());
											sdf.applyPattern("EEE d MMM yyyy HH:mm");
											MainFrame.getInstance().getReportParams().put("currentdatetime", sdf.format(myDate).toUpperCase());
											
											// Result list type 0 and the custom report name are
											// set on MainFrame before the export, and the name is
											// reset to empty after the conversion.
											MainFrame.getInstance().setResultListType(0);

											MainFrame.getInstance().setCustomReportName("Medallists by Event");

											String reportname = "xslt/resultsWT_category_2.xsl";
											if (prop.containsKey("odf.pdf.path.c93")) {
												reportname = prop.getProperty("odf.pdf.path.c93");
											}

											// The result list is created first. PdfRenderer then
											// converts results.xml with the chosen stylesheet into
											// _012_01a_results in the result book directory, which
											// sorts right after the _012_01_ divider.
											ResultListExporter.createResultList(false, false);
											PdfRenderer.convert("results.xml", reportname, MainFrame.getInstance().getResultBookPath(), EventData.getInstance().getNumber() + "_012_01a_results", true, false, null, false);

											MainFrame.getInstance().setCustomReportName("");
											// The table-of-contents entry is added only after the
											// conversion returns, because any exception jumps to
											// the empty catch below.
											toccapter.add("Medallists by Event");
											tocfilename.add("_012_01a_results");

										} else {
											new MessageDialog("DT PDF C93 not defined in ODF file!");
										}

									} catch (Exception ex) {
									}
								} else {
									new MessageDialog("Please select a Properties File!");
								}

							}
						}

						if (jlist.isSelectedIndex(13)) {

							// Medal Standings: the _013_1_medals divider is written in every mode.
							// The medal table is exported in MODE_PRIMARY and MODE_TERTIARY when
							// the C95 path is defined.
							createTextPage("Medal Standing", MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_013_1_medals.pdf");
							if (mode == ResultBookBuilder4.MODE_PRIMARY || mode == ResultBookBuilder4.MODE_TERTIARY) {
								System.out.println("Result Book: save medal table nation...");
								waitDialog.setStatus("Result Book: save medal table nation...");

								if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
									try {

										OdfProperties prop = new OdfProperties();
										InputStream input = null;
										input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
										prop.load(new InputStreamReader(input, "UTF-8"));

										if (prop.containsKey("odf.pdf.path.c95")) {

											String title = "Medal Standings";
											String documentCode = prop.getProperty("odf.header.documentcode");
											String documentSubtype = "C95";
											String version = PdfVersionStore.getNextVersion(documentCode + "_" + documentSubtype);
											String resultstatus = "";

											AppSettings.setSetReportsAvoidPageBreak("true");

											// The medal table PDF is switched on and given a fixed
											// name and directory on MainFrame before the export
											// call below.
											MainFrame.getInstance().setMedalTablePdfEnabled(true);
											// The medal table output name uses the "_013_1a_" prefix
											// and so sorts right after the medal standings divider
											// page.
											MainFrame.getInstance().setMedalTablePdfName(EventData.getInstance().getNumber() + "_013_1a_medals.pdf");
											MainFrame.getInstance().setMedalTablePdfPath(MainFrame.getInstance().getResultBookPath());
											MainFrame.getInstance().setCustomReportName("Medal Standings");

											MainFrame.getInstance().getReportParams().clear();
											MainFrame.getInstance().getReportParams().put("header_eventname", "");
											MainFrame.getInstance().getReportParams().put("header_phase_unit", "");
											MainFrame.getInstance().getReportParams().put("footer_code", documentCode + "_" + documentSubtype.replace("C", "") + " v" + version);
											MainFrame.getInstance().getReportParams().put("header_discipline", prop.getProperty("odf.discipline.name"));
											MainFrame.getInstance().getReportParams().put("header_venuename", prop.getProperty("odf.dtscheduleupdate.session.venuename"));
											if (prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
												MainFrame.getInstance().getReportParams().put("header_venuename_other", prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
											}
											if (prop.containsKey("odf.discipline.name.other")) {
												MainFrame.getInstance().getReportParams().put("header_discipline_other", prop.getProperty("odf.discipline.name.other"));
											}

											// logo_footer1
											if (prop.containsKey("odf.pdf.logo.footer1")) {
												String logo_footer1 = prop.getProperty("odf.pdf.logo.footer1");
												if (FileUtils2.fileExists(logo_footer1)) {
													File file_logo_footer1 = new File(logo_footer1);
													MainFrame.getInstance().getReportParams().put("logo_footer1", file_logo_footer1.getAbsolutePath().replace('\\', '/'));
												}
											}

											// logo_footer2
											if (prop.containsKey("odf.pdf.logo.footer2")) {
												String logo_footer2 = prop.getProperty("odf.pdf.logo.footer2");
												if (FileUtils2.fileExists(logo_footer2)) {
													File file_logo_footer2 = new File(logo_footer2);
													MainFrame.getInstance().getReportParams().put("logo_footer2", file_logo_footer2.getAbsolutePath().replace('\\', '/'));
												}
											}

											// logo_footer3
											if (prop.containsKey("odf.pdf.logo.footer3")) {
												String logo_footer3 = prop.getProperty("odf.pdf.logo.footer3");
												if (FileUtils2.fileExists(logo_footer3)) {
													File file_logo_footer3 = new File(logo_footer3);
													MainFrame.getInstance().getReportParams().put("logo_footer3", file_logo_footer3.getAbsolutePath().replace('\\', '/'));
												}
											}

											// logo_footer4
											if (prop.containsKey("odf.pdf.logo.footer4")) {
												String logo_footer4 = prop.getProperty("odf.pdf.logo.footer4");
												if (FileUtils2.fileExists(logo_footer4)) {
													File file_logo_footer4 = new File(logo_footer4);
													MainFrame.getInstance().getReportParams().put("logo_footer4", file_logo_footer4.getAbsolutePath().replace('\\', '/'));
												}
											}

											
											SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
											Date myDate = new Date();
											sdf.applyPattern("EEE d MMM yyyy HH:mm");
											String datetimenow = sdf.format(myDate);
											sdf.applyPattern("EEE");
											MainFrame.getInstance().getReportParams().put("currentday", sdf.format(myDate).toUpperCase());
											sdf.applyPattern("d MMM yyyy");
											MainFrame.getInstance().getReportParams().put("currentdate", sdf.format(myDate).toUpperCase());
											sdf.applyPattern("EEE d MMM yyyy HH:mm");
											MainFrame.getInstance().getReportParams().put("currentdatetime", sdf.format(myDate).toUpperCase());
											MainFrame.getInstance().setCustomReportName("Medal Standings");
											
											
											// The medals template setting is swapped for this
											// export. The old value is kept, the default or
											// configured C95 template is set and saved, and after
											// the export the old value is put back and saved
											// again.
											String othertemplate = AppSettings.getMedalsOtherTemplate();
											AppSettings.setMedalsOtherTemplate("xslt/medalsAllFull.xsl");
											if (prop.containsKey("odf.pdf.path.c95")) {
												AppSettings.setMedalsOtherTemplate(prop.getProperty("odf.pdf.path.c95"));
											}
											
											AppSettings.saveSettings();
											// Exports the country medal table with the template
											// that was just stored in the settings.
											MedalTables.exportMedalTable("Country", AppSettings.getMedalsOtherTemplate());
											
											MainFrame.getInstance().setCustomReportName("");
											AppSettings.setMedalsOtherTemplate(othertemplate);
											AppSettings.saveSettings();
										} else {
											new MessageDialog("DT PDF C95 not defined in ODF file!");
										}

									} catch (Exception ex) {
									}
								} else {
									new MessageDialog("Please select a Properties File!");
								}
							}

							// Added in every mode, even when no medal table was exported.
							toccapter.add("Medal Standings");
							// The "_medals" entry refers to a file name part shared with the
							// output file above.
							tocfilename.add("_medals");
						}

						// Competition Statistics runs in every mode with a fixed template and
						// without ODF properties. The shared parameter map is not reset here and
						// still holds the previous section's values.
						if (jlist.isSelectedIndex(14)) {

							createTextPage("Competiton Statistics", MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_014_competitonstatistics.pdf");
							System.out.println("Result Book: Competiton Statistics...");
							waitDialog.setStatus("Result Book: Competiton Statistics...");
							new StatisticsReport(new Document(), "reports/competition_statistics_WT.prpt", true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber()
							+ "_014a_competitonstatistics.pdf");

							toccapter.add("Competiton Statistics");
							tocfilename.add("_014a_competitonstatistics");

						}

						// Annex is only a divider page. Its fragment _015_annex names that page
						// itself, and it is the last section in sort order.
						if (jlist.isSelectedIndex(15)) {
							createTextPage("Annex", MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_015_annex.pdf");
							toccapter.add("Annex");
							tocfilename.add("_015_annex");
						}

						// Each pause delays the next stage by five seconds; an interrupt only ends
						// the pause early.
						try {
							Thread.sleep(5000L);
						} catch (InterruptedException e) {
						}

						System.out.println("Result Book: rename files...");
						waitDialog.setStatus("Result Book: rename files...");
						// Renaming has to finish before merging, because mergeFiles only picks up
						// names that start with the event number and an underscore.
						renameOutputFiles();

						try {
							Thread.sleep(5000L);
						} catch (InterruptedException e) {
						}

						System.out.println("Result Book: merge files...");
						waitDialog.setStatus("Result Book: merge files...");
						// Merges every event-prefixed file in sorted order, using the
						// table-of-contents lists built above.
						mergeFiles(toccapter, tocfilename);

						try {
							Thread.sleep(5000L);
						} catch (InterruptedException e) {
						}


						System.out.println("Result Book: clear directory...");
						waitDialog.setStatus("Result Book: clear directory...");
						// The final clear deletes the intermediate files. The merged book survives
						// because its name starts with ResultBook_ and not with the event number.
						clearOutputDirectory();
						// The return value is not used; returning normally lets done() report
						// success.
						return "";
					}

					// Runs on the event thread once doInBackground ends. get() rethrows, wrapped
					// in ExecutionException, any exception that escaped the background steps, and
					// that becomes the failure message. Exceptions swallowed inside the steps
					// never reach this point.
					@Override
					protected void done() {
						waitDialog.close();
						try {
							get();
						} catch (Exception e) {
							e.printStackTrace();
							new MessageDialog("Process Failed!");
							return;
						}
						new MessageDialog("Process Finished");
					}
				};
				// execute schedules the worker, and control returns to the caller at once.
				worker.execute();
			}
		}

	}

	/**
	 * Deletes every entry in the result book directory whose name starts with the event number and
	 * an underscore; it collects the paths first and deletes them afterwards. If the directory
	 * cannot be listed, listFiles returns null, and the resulting exception is printed with
	 * nothing deleted.
	 */
	private static void clearOutputDirectory() {
		try {
			File folder = new File(MainFrame.getInstance().getResultBookPath());
			File[] listOfFiles = folder.listFiles();

			ArrayList<String> pdfmergefiles = new ArrayList<String>();

			for (int i = 0; i < listOfFiles.length; i++) {
				// With event number 17, 17_000_001_titlepage.pdf matches, while ResultBook_17_...
				// does not.
				if (listOfFiles[i].getName().startsWith(EventData.getInstance().getNumber() + "_")) {
					pdfmergefiles.add(listOfFiles[i].getAbsolutePath());
				}
			}

			listOfFiles = null;
			folder = null;

			// delete files
			for (int i = 0; i < pdfmergefiles.size(); i++) {
				File file = new File(pdfmergefiles.get(i));
				// A failed delete is only logged on the console, and the loop goes on with the
				// next file.
				if (file.delete()) {
					System.out.println(file.getName() + " is deleted!");
				} else {
					System.out.println(file.getName() + " -> Sorry, unable to delete the file.");
				}
			}
			pdfmergefiles.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the cover as a one-page A4 PDF named _000_001_titlepage, made of a full-page
	 * background image. Any exception is swallowed, so a missing font or image leaves the book
	 * without a proper title page.
	 */
	private static void createTitlePage() {

		try {
			com.itextpdf.text.Document document = new com.itextpdf.text.Document();
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_000_001_titlepage.pdf"));
			BaseFont base = BaseFont.createFont("fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			Font normal = new Font(base, 12, Font.NORMAL, new BaseColor(255, 255, 255));
			Font bold = new Font(base, 14, Font.NORMAL, new BaseColor(255, 255, 255));

			document.setPageSize(PageSize.A4);
			// iText takes margins in the order left, right, top, bottom. They are set before open
			// so that the first page uses them.
			document.setMargins(70, 150, 600, 30);
			
			document.open();

			// Content drawn under the page sits behind regular text. The image is stretched to
			// exactly A4, with its origin at the bottom-left corner, so it covers the whole page.
			PdfContentByte canvas = writer.getDirectContentUnder();
			Image image = Image.getInstance("images/resultbook/resultbook-fisu2025/resultbook-titlepage-bg.png");
			image.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());
			image.setAbsolutePosition(0, 0);
			canvas.addImage(image);
			if (document != null) {
				document.close();
			}
			if (writer != null) {
				writer.close();
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Writes a category divider page: the upper-cased category name in 30-point white text over
	 * the chapter background, with a top margin of 400 that pushes the name down the page.
	 * Exceptions are swallowed.
	 */
	private static void createChapterPage(String filename, CategoryInfo cat) {

		try {
			com.itextpdf.text.Document document = new com.itextpdf.text.Document();
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
			BaseFont base = BaseFont.createFont("fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			Font bold = new Font(base, 30, Font.NORMAL, new BaseColor(255, 255, 255));

			document.setPageSize(PageSize.A4);
			document.setMargins(30, 30, 400, 30);

			document.open();

			// The chunk carries a named local destination built from the sanitized, upper-cased
			// category name, which gives the page a link target inside this PDF.
			Chunk chunk = new Chunk(cat.getCategoryName().toUpperCase(), bold).setLocalDestination(InputValidator.sanitizeFileName(cat.getCategoryName().toUpperCase()));
			// Putting the title in a Chapter with number depth 0 shows it without a chapter
			// number.
			Chapter chapter = new Chapter(new Paragraph(chunk), 0);
			chapter.setNumberDepth(0);
			document.add(chapter);
			PdfContentByte canvas = writer.getDirectContentUnder();
			Image image = Image.getInstance("images/resultbook/resultbook-fisu2025/resultbook-chapter-bg.png");
			image.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());
			image.setAbsolutePosition(0, 0);
			canvas.addImage(image);

			if (document != null) {
				document.close();
			}
			if (writer != null) {
				writer.close();
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Writes a section divider page with the given text upper-cased in 30-point white over the
	 * chapter background. Every section divider in the worker comes from here, and exceptions are
	 * swallowed.
	 */
	private static void createTextPage(String text, String filename) {

		try {
			com.itextpdf.text.Document document = new com.itextpdf.text.Document();
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
			BaseFont base = BaseFont.createFont("fonts/ARIALUNI.TTF", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			Font bold = new Font(base, 30, Font.NORMAL, new BaseColor(255, 255, 255));

			document.setPageSize(PageSize.A4);
			document.setMargins(30, 30, 400, 30);

			document.open();
			PdfContentByte canvas = writer.getDirectContentUnder();
			Image image = Image.getInstance("images/resultbook/resultbook-fisu2025/resultbook-chapter-bg.png");
			image.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());
			image.setAbsolutePosition(0, 0);
			canvas.addImage(image);
			Paragraph p1 = new Paragraph(text.toUpperCase(), bold);
			p1.setSpacingBefore(10f);
			p1.setAlignment(Paragraph.ALIGN_LEFT);
			document.add(p1);

			if (document != null) {
				document.close();
			}
			if (writer != null) {
				writer.close();
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Writes one bracket PDF per category that has results, through DrawTableReport with the C75
	 * template, named _008_<category>_001_000 so it sorts after that category's _000_ pages.
	 * Nothing is written without entries, a readable properties file and the C75 key. An exception
	 * stops the remaining categories without any message.
	 */
	private static void saveBrackets() {

		if (ResultQueries2.hasEntries()) {
			try {
				OdfProperties prop = new OdfProperties();
				InputStream input = null;
				input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
				prop.load(new InputStreamReader(input, "UTF-8"));

				if (prop.containsKey("odf.pdf.path.c75")) {
					ArrayList<Integer> catids = ResultQueries2.getCategoryIds();

					if (prop.containsKey("odf.pdf.path.c75")) {

						String title = "Brackets";
						String documentCode = prop.getProperty("odf.header.documentcode");
						String documentSubtype = "C75";

						// Each category gets its own event code, event name and version, so the
						// parameter map is cleared and refilled for every category.
						for (int catIndex = 0; catIndex < catids.size(); catIndex++) {
							CategoryInfo cat = CategoryDao3.findByNumber(catids.get(catIndex));
							String catname = cat.getCategoryName();
							String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);
							documentCode = eventcode + "------------";
							String eventname = OdfCodeMapper.lookupEventName(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), catname);

							String version = PdfVersionStore.getNextVersion(documentCode + "_" + documentSubtype);

							MainFrame.getInstance().getReportParams().clear();
							MainFrame.getInstance().getReportParams().put("header_eventname", eventname);
							MainFrame.getInstance().getReportParams().put("header_phase_unit", "");
							MainFrame.getInstance().getReportParams().put("footer_code", documentCode + "_" + documentSubtype.replace("C", "") + " v" + version);
							MainFrame.getInstance().getReportParams().put("header_discipline", prop.getProperty("odf.discipline.name"));
							MainFrame.getInstance().getReportParams().put("header_venuename", prop.getProperty("odf.dtscheduleupdate.session.venuename"));
							if (prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
								MainFrame.getInstance().getReportParams().put("header_venuename_other", prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
							}
							if (prop.containsKey("odf.discipline.name.other")) {
								MainFrame.getInstance().getReportParams().put("header_discipline_other", prop.getProperty("odf.discipline.name.other"));
							}

							String reportname = "reports/draw/table.prpt";
							if (prop.containsKey("odf.pdf.path.c75")) {
								reportname = prop.getProperty("odf.pdf.path.c75");
							}

							// A one-element array holds just this category's name.
							new DrawTableReport(new Document(), new String[] { catname }, true,
											MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_008_" + InputValidator.sanitizeFileName(cat.getCategoryName()) + "_001_000.pdf", reportname);
						}
					}
				}
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Writes contest protocols for every category with results. For each one it builds a
	 * match-list XML document, fills the report parameters and renders the result with
	 * ReportTableGenerator into _008_<category>_X_matches_001_<index>.pdf.
	 */
	private static void saveDrawMatches() {

		if (ResultQueries2.hasEntries()) {
			ArrayList<Integer> catids = ResultQueries2.getCategoryIds();
			// These lists hold exactly one category at a time: each iteration adds one entry and
			// clears both lists at its end, so the inner loop runs once.
			ArrayList<CategoryInfo> matchCategories = new ArrayList<CategoryInfo>();
			ArrayList<CompetitionSettings> matchSettings = new ArrayList<CompetitionSettings>();

			for (int catIndex = 0; catIndex < catids.size(); catIndex++) {

				CategoryInfo cat = CategoryDao3.findByNumber(catids.get(catIndex));
				CompetitionSettings catSettings = CategoryDao2.loadCategory(cat.getCategoryNumber());

				matchCategories.add(cat);
				matchSettings.add(catSettings);

				boolean withRefereeDraw = false;

				HashMap<String, Integer> numbers = null;
				if (numbers == null) {
					// The match number map is passed to whichever list builder is chosen below.
					numbers = MatchCallingDb.getMatchNumberMap();
				}
				HashMap<Integer, ArrayList<String>> map = null;
				Document document = MatchListXml.createDocument();
				for (int j = 0; j < matchCategories.size(); j++) {

					ArrayList<CategoryInfo> alcat = new ArrayList<CategoryInfo>();
					ArrayList<Integer> alpool = new ArrayList<Integer>();

					// alcat repeats the category once per pool, and alpool holds pool numbers
					// starting at 1, so the two lists pair by position. Three pools give [cat,
					// cat, cat] and [1, 2, 3]; zero pools give two empty lists.
					int numberofpools = ResultQueries2.countPools(matchCategories.get(j), EventData.getInstance().getNumber());
					for (int poolIndex = 0; poolIndex < numberofpools; poolIndex++) {
						alcat.add(matchCategories.get(j));
					}
					for (int poolIndex = 0; poolIndex < numberofpools; poolIndex++) {
						alpool.add(poolIndex + 1);
					}

					// getRoundRobin chooses the builder: 0, 3, 4, 6, 7 and 8 use DrawMatchLists, 1
					// uses PoolMatchList and 2 uses MatchListDispatcher. Any other value adds
					// nothing to the document.
					if (matchSettings.get(j).getRoundRobin() == 0 || matchSettings.get(j).getRoundRobin() == 3 || matchSettings.get(j).getRoundRobin() == 4 || matchSettings.get(j).getRoundRobin() == 6
									|| matchSettings.get(j).getRoundRobin() == 7 || matchSettings.get(j).getRoundRobin() == 8) {
						map = DrawMatchLists.buildMatchLists(alcat, alpool, 1, document, "dummy", withRefereeDraw, true, numbers);
					}
					if (matchSettings.get(j).getRoundRobin() == 1) {
						map = PoolMatchList.buildAllPoolMatches(alcat, alpool, 1, document, "dummy", withRefereeDraw, true, numbers);
					}
					if (matchSettings.get(j).getRoundRobin() == 2) {
						map = MatchListDispatcher.buildMatchLists(alcat, alpool, 1, document, "dummy", withRefereeDraw, true, numbers);
					}
				}

				OdfProperties prop = new OdfProperties();
				InputStream input = null;
				// A missing or unreadable properties file leaves prop empty; the event name then
				// stays empty.
				try {
					input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
					prop.load(new InputStreamReader(input, "UTF-8"));
				} catch (Exception ex) {
				}

				String title = "Contest Results";
				String documentCode = "";
				String documentSubtype = "C73";
				// With an empty document code the version key is _C73, and the footer becomes _73,
				// a space, v and the version.
				String version = PdfVersionStore.getNextVersion(documentCode + "_" + documentSubtype);
				String resultstatus = "";

				// Without an odf.event key the event name stays empty instead of being looked up.
				String eventname = prop.containsKey("odf.event") ? OdfCodeMapper.lookupEventName(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), cat.getCategoryName()) : "";

				MainFrame.getInstance().getReportParams().clear();
				MainFrame.getInstance().getReportParams().put("header_eventname", eventname);
				MainFrame.getInstance().getReportParams().put("header_phase_unit", "");
				MainFrame.getInstance().getReportParams().put("footer_code", documentCode + "_" + documentSubtype.replace("C", "") + " v" + version);
				MainFrame.getInstance().getReportParams().put("header_discipline", prop.getProperty("odf.discipline.name"));
				MainFrame.getInstance().getReportParams().put("header_venuename", prop.getProperty("odf.dtscheduleupdate.session.venuename"));
				if (prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
					MainFrame.getInstance().getReportParams().put("header_venuename_other", prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
				}
				if (prop.containsKey("odf.discipline.name.other")) {
					MainFrame.getInstance().getReportParams().put("header_discipline_other", prop.getProperty("odf.discipline.name.other"));
				}

				// report is null when the C73 key is absent, which sends the output to the
				// ReportTableGenerator call without a template below.
				String report = prop.getProperty("odf.pdf.path.c73");
				if (prop.containsKey("odf.pdf.path.c73")) {
					report = prop.getProperty("odf.pdf.path.c73");
				}
				// Taekwondo WT categories whose upper-cased name contains POOMSAE use the C73D
				// template when the properties define it.
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT && cat.getCategoryName().toUpperCase().indexOf("POOMSAE") > -1 && prop.containsKey("odf.pdf.path.c73d")) {
					report = prop.getProperty("odf.pdf.path.c73d");
				}

				if ("dummy" != null && !"dummy".equals("")) {
					if (withRefereeDraw) {
						new RefereeMatchReport(document, "dummy");
					} else {
						// With a non-empty template path the generator receives that template;
						// otherwise the constructor without a template is used.
						if (matchSettings.size() > 0 && report != null && !report.equals("")) {
							new ReportTableGenerator(document, report, true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_008_" + InputValidator.sanitizeFileName(cat.getCategoryName())
							+ "_X_matches_001_" + catIndex + ".pdf");

						} else {
							new ReportTableGenerator(document, true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_008_" + InputValidator.sanitizeFileName(cat.getCategoryName())
							+ "_X_matches_001_" + catIndex + ".pdf");
						}
					}
				}

				// Clearing here keeps the lists at one category per iteration.
				matchCategories.clear();
				matchSettings.clear();
			}

		}
	}

	/**
	 * Mirrors saveDrawMatches for categories that have pool-winner results. The builders receive 2
	 * instead of 1, and the output goes to _X_matches_002_<index>.pdf, which sorts after the 001
	 * protocols of the same category.
	 */
	private static void savePoolWinnerMatches() {

		if (PoolResultQueries.hasEntries()) {
			ArrayList<Integer> catids = PoolResultQueries.getCategoryIds();
			ArrayList<CategoryInfo> matchCategories = new ArrayList<CategoryInfo>();
			ArrayList<CompetitionSettings> matchSettings = new ArrayList<CompetitionSettings>();

			for (int catIndex = 0; catIndex < catids.size(); catIndex++) {

				CategoryInfo cat = CategoryDao3.findByNumber(catids.get(catIndex));
				CompetitionSettings catSettings = CategoryDao2.loadCategory(cat.getCategoryNumber());

				matchCategories.add(cat);
				matchSettings.add(catSettings);

				boolean withRefereeDraw = false;

				HashMap<String, Integer> numbers = null;
				if (numbers == null) {
					numbers = MatchCallingDb.getMatchNumberMap();
				}
				HashMap<Integer, ArrayList<String>> map = null;
				Document document = MatchListXml.createDocument();
				for (int j = 0; j < matchCategories.size(); j++) {

					ArrayList<CategoryInfo> alcat = new ArrayList<CategoryInfo>();
					ArrayList<Integer> alpool = new ArrayList<Integer>();

					// The pool count comes from ResultQueries2, the same source saveDrawMatches
					// uses.
					int numberofpools = ResultQueries2.countPools(matchCategories.get(j), EventData.getInstance().getNumber());
					for (int poolIndex = 0; poolIndex < numberofpools; poolIndex++) {
						alcat.add(matchCategories.get(j));
					}
					for (int poolIndex = 0; poolIndex < numberofpools; poolIndex++) {
						alpool.add(poolIndex + 1);
					}

					// Here 0, 3, 4, 6 and 7 use DrawMatchLists and 2 uses MatchListDispatcher. The
					// values 1 and 8, and any other value, leave the document without matches.
					if (matchSettings.get(j).getRoundRobin() == 0 || matchSettings.get(j).getRoundRobin() == 3 || matchSettings.get(j).getRoundRobin() == 4 || matchSettings.get(j).getRoundRobin() == 7
									|| matchSettings.get(j).getRoundRobin() == 6) {
						map = DrawMatchLists.buildMatchLists(alcat, alpool, 2, document, "dummy", withRefereeDraw, true, numbers);
					}
					if (matchSettings.get(j).getRoundRobin() == 1) {
						// nicht implementiert
					}
					if (matchSettings.get(j).getRoundRobin() == 2) {
						map = MatchListDispatcher.buildMatchLists(alcat, alpool, 2, document, "dummy", withRefereeDraw, true, numbers);
					}
				}

				OdfProperties prop = new OdfProperties();
				InputStream input = null;
				try {
					input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
					prop.load(new InputStreamReader(input, "UTF-8"));
				} catch (Exception ex) {
				}

				String title = "Contest Results";
				String documentCode = "";
				String documentSubtype = "C73";
				String version = PdfVersionStore.getNextVersion(documentCode + "_" + documentSubtype);
				String resultstatus = "";

				String eventname = prop.containsKey("odf.event") ? OdfCodeMapper.lookupEventName(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), cat.getCategoryName()) : "";

				MainFrame.getInstance().getReportParams().clear();
				MainFrame.getInstance().getReportParams().put("header_eventname", eventname);
				MainFrame.getInstance().getReportParams().put("header_phase_unit", "");
				MainFrame.getInstance().getReportParams().put("footer_code", documentCode + "_" + documentSubtype.replace("C", "") + " v" + version);
				MainFrame.getInstance().getReportParams().put("header_discipline", prop.getProperty("odf.discipline.name"));
				MainFrame.getInstance().getReportParams().put("header_venuename", prop.getProperty("odf.dtscheduleupdate.session.venuename"));
				if (prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
					MainFrame.getInstance().getReportParams().put("header_venuename_other", prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
				}
				if (prop.containsKey("odf.discipline.name.other")) {
					MainFrame.getInstance().getReportParams().put("header_discipline_other", prop.getProperty("odf.discipline.name.other"));
				}

				String report = prop.getProperty("odf.pdf.path.c73");
				if (prop.containsKey("odf.pdf.path.c73")) {
					report = prop.getProperty("odf.pdf.path.c73");
				}
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT && cat.getCategoryName().toUpperCase().indexOf("POOMSAE") > -1 && prop.containsKey("odf.pdf.path.c73d")) {
					report = prop.getProperty("odf.pdf.path.c73d");
				}

				if ("dummy" != null && !"dummy".equals("")) {
					if (withRefereeDraw) {
						new RefereeMatchReport(document, "dummy");
					} else {
						if (matchSettings.size() > 0 && report != null && !report.equals("")) {
							new ReportTableGenerator(document, report, true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_008_" + InputValidator.sanitizeFileName(cat.getCategoryName())
							+ "_X_matches_002_" + catIndex + ".pdf");
						} else {
							new ReportTableGenerator(document, true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_008_" + InputValidator.sanitizeFileName(cat.getCategoryName())
							+ "_X_matches_002_" + catIndex + ".pdf");
						}
					}
				}

				matchCategories.clear();
				matchSettings.clear();
			}

		}
	}

	private static void saveDoubleElimination() {

		if (DoubleEliminationDao.hasAnyBracketEntry()) {
			ResultSet katAllEinzel = null;
			// Runs only when some double elimination bracket entry exists. The ResultSet argument
			// is null and is passed together with the event designation and start date.
			CategoryListPrinter.printCategoryList(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(), true, 4);
		}
	}

	/**
	 * Writes one protocol file per double elimination category through
	 * ReportGenerator.buildDrawReports, named _008_<category>_X_matches_003_.pdf with no index
	 * suffix.
	 */
	private static void saveDoubleEliminationProtocols() {

		if (DoubleEliminationDao.hasAnyBracketEntry()) {
			ArrayList<Integer> catids = DoubleEliminationDao.loadCategoryIds();
			ArrayList<CategoryInfo> matchCategories = new ArrayList<CategoryInfo>();
			ArrayList<CompetitionSettings> matchSettings = new ArrayList<CompetitionSettings>();

			for (int catIndex = 0; catIndex < catids.size(); catIndex++) {

				CategoryInfo cat = CategoryDao3.findByNumber(catids.get(catIndex));
				CompetitionSettings catSettings = CategoryDao2.loadCategory(cat.getCategoryNumber());

				matchCategories.add(cat);
				matchSettings.add(catSettings);

				ReportGenerator.buildDrawReports(matchCategories, "dummy", false, true, null, matchSettings, true, MainFrame.getInstance().getResultBookPath() + "/"
								+ EventData.getInstance().getNumber() + "_008_" + InputValidator.sanitizeFileName(cat.getCategoryName()) + "_X_matches_003_.pdf");

				matchCategories.clear();
				matchSettings.clear();

			}
		}
	}

	private static void saveRepechage() {

		if (ConsolationPoolDao.hasAnyPools()) {

			// Prints all repechage output into the result book directory when consolation pools
			// exist. renameOutputFiles has a rule for names ending in -repechage.pdf.
			RepechagePrinter.printAll(DrawOptionFormatter.currentDrawOption(), 0, true, MainFrame.getInstance().getResultBookPath(), false, new String[] {});
		}
	}

	/**
	 * Writes repechage protocols per category into _X_matches_004_ files, covering the consolation
	 * pool ids of that category in the current event.
	 */
	private static void saveRepechageProtocols() {
		if (ConsolationPoolDao.hasAnyPools()) {
			ArrayList<String> catids = ConsolationPoolDao.getCategoryNames();
			ArrayList<CategoryInfo> matchCategories = new ArrayList<CategoryInfo>();
			ArrayList<CompetitionSettings> matchSettings = new ArrayList<CompetitionSettings>();

			for (int catIndex = 0; catIndex < catids.size(); catIndex++) {
				// Each entry from getCategoryNames is parsed as a category number. A non-numeric
				// entry throws NumberFormatException, which nothing here catches, so the worker
				// ends with the failure message.
				CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catids.get(catIndex)));
				CompetitionSettings catSettings = CategoryDao2.loadCategory(cat.getCategoryNumber());
				matchCategories.add(cat);
				matchSettings.add(catSettings);

				ArrayList<Long> ids = ConsolationPoolDao.findIdsByCategoryAndEvent(cat.getCategoryNumber(), EventData.getInstance().getNumber());
				ReportGenerator.buildEventReports(matchCategories, ids, "dummy", false, matchSettings, true, null, true,
								MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_008_" + InputValidator.sanitizeFileName(cat.getCategoryName()) + "_X_matches_004_.pdf");

				matchCategories.clear();
				matchSettings.clear();
				ids.clear();
			}
		}
	}

	/**
	 * Generates point-list PDFs for every category that has one by driving a FormatOptionDialog
	 * that is never shown. The parameter map is filled once, with an empty event name, the C73
	 * footer and any footer logos, before the dialog generates into the result book directory.
	 */
	private static void savePointLists() {

		Vector<String> data = new Vector<String>();
		// loadCategoryNames fills the vector; if it stays empty, the whole step is skipped.
		PointListDb.loadCategoryNames(data);

		if (data.size() > 0) {

			OdfProperties prop = new OdfProperties();
			InputStream input = null;
			// A missing or unreadable properties file leaves prop without entries, so none of the
			// optional keys or logos are added.
			try {
				input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
				prop.load(new InputStreamReader(input, "UTF-8"));
			} catch (Exception ex) {
			}

			String title = "Contest Results";
			String documentCode = "";
			String documentSubtype = "C73";
			String version = PdfVersionStore.getNextVersion(documentCode + "_" + documentSubtype);
			String resultstatus = "";

			String eventname = "";

			MainFrame.getInstance().getReportParams().clear();
			MainFrame.getInstance().getReportParams().put("header_eventname", eventname);
			MainFrame.getInstance().getReportParams().put("header_phase_unit", "");
			MainFrame.getInstance().getReportParams().put("footer_code", documentCode + "_" + documentSubtype.replace("C", "") + " v" + version);
			MainFrame.getInstance().getReportParams().put("header_discipline", prop.getProperty("odf.discipline.name"));
			MainFrame.getInstance().getReportParams().put("header_venuename", prop.getProperty("odf.dtscheduleupdate.session.venuename"));
			if (prop.containsKey("odf.dtscheduleupdate.session.venuename.other")) {
				MainFrame.getInstance().getReportParams().put("header_venuename_other", prop.getProperty("odf.dtscheduleupdate.session.venuename.other"));
			}
			if (prop.containsKey("odf.discipline.name.other")) {
				MainFrame.getInstance().getReportParams().put("header_discipline_other", prop.getProperty("odf.discipline.name.other"));
			}

			// logo_footer1
			if (prop.containsKey("odf.pdf.logo.footer1")) {
				String logo_footer1 = prop.getProperty("odf.pdf.logo.footer1");
				if (FileUtils2.fileExists(logo_footer1)) {
					File file_logo_footer1 = new File(logo_footer1);
					MainFrame.getInstance().getReportParams().put("logo_footer1", file_logo_footer1.getAbsolutePath().replace('\\', '/'));
				}
			}

			// logo_footer2
			if (prop.containsKey("odf.pdf.logo.footer2")) {
				String logo_footer2 = prop.getProperty("odf.pdf.logo.footer2");
				if (FileUtils2.fileExists(logo_footer2)) {
					File file_logo_footer2 = new File(logo_footer2);
					MainFrame.getInstance().getReportParams().put("logo_footer2", file_logo_footer2.getAbsolutePath().replace('\\', '/'));
				}
			}

			// logo_footer3
			if (prop.containsKey("odf.pdf.logo.footer3")) {
				String logo_footer3 = prop.getProperty("odf.pdf.logo.footer3");
				if (FileUtils2.fileExists(logo_footer3)) {
					File file_logo_footer3 = new File(logo_footer3);
					MainFrame.getInstance().getReportParams().put("logo_footer3", file_logo_footer3.getAbsolutePath().replace('\\', '/'));
				}
			}

			// logo_footer4
			if (prop.containsKey("odf.pdf.logo.footer4")) {
				String logo_footer4 = prop.getProperty("odf.pdf.logo.footer4");
				if (FileUtils2.fileExists(logo_footer4)) {
					File file_logo_footer4 = new File(logo_footer4);
					MainFrame.getInstance().getReportParams().put("logo_footer4", file_logo_footer4.getAbsolutePath().replace('\\', '/'));
				}
			}

			
			// The category names become the array of choices passed to the dialog.
			String[] cats = data.toArray(new String[data.size()]);

			FormatOptionDialog formDialog = new FormatOptionDialog("simpledata.xml", ReportConstants.SIMPLE_DATA_FORMAT, 22, Translator.translate("draw.pointtalbe") + ": " + Translator.translate("save.as.print.as"), cats);
			formDialog.setVisible(false);
			// doClick fires each control's action as if it were pressed, which switches the dialog
			// to point lists and PDF output before generateToPath runs.
			formDialog.getPointListCheck().doClick();
			formDialog.getPdfRadio().doClick();
			formDialog.generateToPath(MainFrame.getInstance().getResultBookPath());
			formDialog.close();
		}
	}

	/**
	 * For each category that DrawQueries lists as not yet generated, writes its divider page and
	 * table-of-contents entry. Then, depending on checklist indices 8 and 10, it writes the
	 * category's entry list and result list, all named under _008_<category>_.
	 */
	private static void addCategorySections(int mode, ArrayList<String> toccapter, ArrayList<String> tocfilename, JList<String> jlist) {
		ArrayList<String> catids = DrawQueries.getUngeneratedCategoryIds();

		for (int catIndex = 0; catIndex < catids.size(); catIndex++) {
			// Category ids arrive as strings and are parsed. A non-numeric id throws out of the
			// worker and ends it with the failure message.
			CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catids.get(catIndex)));

			// The _000_001_titlepage name puts the divider first in the category's block, ahead of
			// the _000_002_ entries, the _001_000 brackets, the _X_ protocols and the _Y_ results,
			// because '0' sorts before 'X' and 'X' before 'Y'.
			createChapterPage(MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber() + "_008_" + InputValidator.sanitizeFileName(cat.getCategoryName()) + "_000_001_titlepage.pdf", cat);
			toccapter.add(cat.getCategoryName());
			// The fragment ends with an underscore after the category name, so the fragment for a
			// category named A is not contained in the file names of a category named AB.
			tocfilename.add("_008_" + InputValidator.sanitizeFileName(cat.getCategoryName()) + "_");

			if (jlist.isSelectedIndex(8)) {
				// The entry list for this category goes into the _000_002_ slot and uses a fixed
				// WT template whatever the sport is.
				new CategoryEntryListReport(EventData.getInstance().getNumber(), "participation_entries_by_categoryWT.prpt", "", false, true, MainFrame.getInstance().getResultBookPath() + "/" + EventData.getInstance().getNumber()
								+ "_008_" + InputValidator.sanitizeFileName(cat.getCategoryName()) + "_000_002_entries_by_wc.pdf", cat.getCategoryNumber());
			}
			if (jlist.isSelectedIndex(10)) {
				// Results are exported only for categories whose results are saved for this event.
				if (ResultQueries.isCategorySaved(cat, EventData.getInstance().getNumber())) {
					if (mode == ResultBookBuilder4.MODE_PRIMARY) {
						// Each of the three modes sets result list type 0 and result type
						// 1000000000, creates the result list for just this category and renders
						// results.xml with results.xsl into _Y_results. A mode value outside the
						// three constants writes nothing.
						MainFrame.getInstance().setResultListType(0);
						MainFrame.getInstance().setResultType(1000000000);

						ResultListExporter.createResultListForCategories(new String[] { cat.getCategoryName() }, false);
						PdfRenderer.convert("results.xml", "results.xsl", MainFrame.getInstance().getResultBookPath(), EventData.getInstance().getNumber() + "_008_" + InputValidator.sanitizeFileName(cat.getCategoryName()) + "_Y_results", false, false, null,
										false);

					} else if (mode == ResultBookBuilder4.MODE_SECONDARY) {
						MainFrame.getInstance().setResultListType(0);
						MainFrame.getInstance().setResultType(1000000000);
						ResultListExporter.createResultListForCategories(new String[] { cat.getCategoryName() }, false);
						PdfRenderer.convert("results.xml", "results.xsl", MainFrame.getInstance().getResultBookPath(), EventData.getInstance().getNumber() + "_008_" + InputValidator.sanitizeFileName(cat.getCategoryName()) + "_Y_results", false, false, null,
										false);
					} else if (mode == ResultBookBuilder4.MODE_TERTIARY) {
						MainFrame.getInstance().setResultListType(0);
						MainFrame.getInstance().setResultType(1000000000);
						ResultListExporter.createResultListForCategories(new String[] { cat.getCategoryName() }, false);
						PdfRenderer.convert("results.xml", "results.xsl", MainFrame.getInstance().getResultBookPath(), EventData.getInstance().getNumber() + "_008_" + InputValidator.sanitizeFileName(cat.getCategoryName()) + "_Y_results", false, false, null,
										false);
					}
				}
			}

		}
	}

	/**
	 * Brings files written by other printers into the merge scheme. Each regular file whose name
	 * contains one of five markers is renamed in place to the event number, then _008_, then the
	 * name with the marker and .pdf removed. Most markers are translated labels, so the matching
	 * depends on the current language.
	 */
	private static void renameOutputFiles() {
		try {
			File folder = new File(MainFrame.getInstance().getResultBookPath());
			File[] listOfFiles = folder.listFiles();

			// rename
			for (int i = 0; i < listOfFiles.length; i++) {
				// The listing is taken once, so a renamed file is not looked at again. If a name
				// matched two rules, the second rename finds no file under the old name and
				// renameTo returns false.
				if (listOfFiles[i].isFile()) {

					// Example: with a translated label L, a file named L-Men.pdf becomes
					// 17_008_Men.pdf for event 17.
					if (listOfFiles[i].getName().indexOf(Translator.translate("main.menu.writedraw") + "-") > -1) {
						File target = new File(MainFrame.getInstance().getResultBookPath() + "/" + listOfFiles[i].getName());
						String newfilename = listOfFiles[i].getName().replace(".pdf", "");
						newfilename = newfilename.replace(Translator.translate("main.menu.writedraw") + "-", "");
						newfilename = EventData.getInstance().getNumber() + "_008_" + newfilename;
						target.renameTo(new File(MainFrame.getInstance().getResultBookPath() + "/" + newfilename + ".pdf"));

					}
					// The translated pool-winner label followed by a dash is stripped the same way
					// as the draw label above.
					if (listOfFiles[i].getName().indexOf(Translator.translate("poolwinner.head") + "-") > -1) {
						File target = new File(MainFrame.getInstance().getResultBookPath() + "/" + listOfFiles[i].getName());
						String newfilename = listOfFiles[i].getName().replace(".pdf", "");
						newfilename = newfilename.replace(Translator.translate("poolwinner.head") + "-", "");
						newfilename = EventData.getInstance().getNumber() + "_008_" + newfilename;
						target.renameTo(new File(MainFrame.getInstance().getResultBookPath() + "/" + newfilename + ".pdf"));
					}
					// The double elimination marker is two translated strings joined with no
					// separator, followed by a dash.
					if (listOfFiles[i].getName().indexOf(Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("draw.mode.elemination") + "-") > -1) {
						File target = new File(MainFrame.getInstance().getResultBookPath() + "/" + listOfFiles[i].getName());
						String newfilename = listOfFiles[i].getName().replace(".pdf", "");
						newfilename = newfilename.replace(Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("draw.mode.elemination") + "-", "");
						newfilename = EventData.getInstance().getNumber() + "_008_" + newfilename;
						target.renameTo(new File(MainFrame.getInstance().getResultBookPath() + "/" + newfilename + ".pdf"));
					}
					// Repechage names lose the -repechage.pdf suffix, and their parentheses become
					// underscores: Men (A)-repechage.pdf turns into 17_008_Men _A_.pdf for event
					// 17.
					if (listOfFiles[i].getName().indexOf("-repechage.pdf") > -1) {
						File target = new File(MainFrame.getInstance().getResultBookPath() + "/" + listOfFiles[i].getName());
						String newfilename = listOfFiles[i].getName().replace("-repechage.pdf", "");
						newfilename = newfilename.replace("(", "_");
						newfilename = newfilename.replace(")", "_");
						newfilename = EventData.getInstance().getNumber() + "_008_" + newfilename;
						target.renameTo(new File(MainFrame.getInstance().getResultBookPath() + "/" + newfilename + ".pdf"));
					}
					// replace removes the points marker wherever it occurs in the name, not only
					// at the start.
					if (listOfFiles[i].getName().indexOf(Translator.translate("file.points.beginning")) > -1) {
						File target = new File(MainFrame.getInstance().getResultBookPath() + "/" + listOfFiles[i].getName());
						String newfilename = listOfFiles[i].getName().replace(".pdf", "");
						newfilename = newfilename.replace(Translator.translate("file.points.beginning"), "");
						newfilename = EventData.getInstance().getNumber() + "_008_" + newfilename;
						target.renameTo(new File(MainFrame.getInstance().getResultBookPath() + "/" + newfilename + ".pdf"));
					}

				}
			}
			listOfFiles = null;
			folder = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects every file named with the event number and an underscore, sorts the absolute paths
	 * as strings, and passes them with the table-of-contents lists to PdfMerger, which writes
	 * ResultBook_<event>_<timestamp>.pdf into the same directory. If the directory cannot be
	 * listed, listFiles returns null and the exception ends the worker with the failure message.
	 */
	private static String mergeFiles(ArrayList<String> toccapter, ArrayList<String> tocfilename) {

		File folder = new File(MainFrame.getInstance().getResultBookPath());
		File[] listOfFiles = folder.listFiles();

		ArrayList<String> pdfmergefiles = new ArrayList<String>();

		for (int i = 0; i < listOfFiles.length; i++) {
			if (listOfFiles[i].getName().startsWith(EventData.getInstance().getNumber() + "_")) {
				pdfmergefiles.add(listOfFiles[i].getAbsolutePath());
			}
		}

		listOfFiles = null;
		folder = null;

		// In string order '_' comes before 'a', so each divider precedes its report:
		// 17_002_1_participation_count.pdf comes before 17_002_1a_..., and
		// 17_014_competitonstatistics.pdf before 17_014a_.... Section numbers 000 to 015 order the
		// sections, so the _008_ category blocks fall between the session schedule and the
		// medallists. Because the comparison goes by UTF-16 code unit, upper-case category names
		// sort before lower-case ones.
		Collections.sort(pdfmergefiles);

		String filename = MainFrame.getInstance().getResultBookPath() + "/ResultBook_" + EventData.getInstance().getNumber() + "_" + DateUtils.currentDateTimeFileName() + ".pdf";
		PdfMerger.buildResultBook(pdfmergefiles, filename, true, toccapter, tocfilename, "");


		pdfmergefiles.clear();
		listOfFiles = null;
		folder = null;

		return filename;
	}

}
