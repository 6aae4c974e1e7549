/*
 * Builds a results table for the competition sessions a user picks in a dialog, one row per match,
 * for the BaseReport machinery to show or print. Each constructor stores its options and then
 * calls loadData. loadData writes a PDF to outFile when directPdf is set and outFile is non-empty,
 * and otherwise views the report in the background. documentToTableModel collects every session of
 * every event day and tatami from the timetable and lets the user choose some. It then loads each
 * chosen session's matches into a fixed 67-column row layout. prepareData runs the base clean-up
 * steps and then showReport, which appends any extra report fields held by MainFrame as constant
 * columns; selectedSessions is filled by documentToTableModel and returned by exportPdf.
 */
package org.belrerio.set.reports.sessions;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.utils.StringUtils;
import org.belrerio.set.utils.date.DateUtils;

public class SessionResultsReport extends BaseReport {
	/**
	 * Copy of the report type passed to the constructor; a value of 20 makes competitor name cells
	 * use the TV name instead of the print name.
	 */
	int exportType = 0;
	boolean directPdf = false;
	/**
	 * Output path for direct PDF generation; the empty default sends loadData to the background
	 * viewer even when directPdf is true.
	 */
	String outFile = "";
	/**
	 * When true the session dialog allows only one session to be picked instead of several
	 * intervals.
	 */
	boolean singleSelection = false;
	/**
	 * Sessions chosen in the dialog, in sorted display order; null until documentToTableModel
	 * runs, and empty when the event has no DTM data or nothing was selected.
	 */
	ArrayList<TatamiSession> selectedSessions;

	public SessionResultsReport(Document doc, int type) {
		super(doc, type);
		exportType = type;
		// Called last so loadData sees the option fields; this constructor leaves directPdf false
		// and outFile empty, so it always takes the background viewer path.
		loadData();
	}

	public SessionResultsReport(Document doc, int type, boolean directPdf,
			String outFile) {
		super(doc, type);
		exportType = type;
		this.directPdf = directPdf;
		this.outFile = outFile;
		// The fields must be assigned before this call because loadData branches on directPdf and
		// outFile.
		loadData();
	}

	public SessionResultsReport(Document doc, int type, boolean directPdf,
			String outFile, boolean singleSelection) {
		super(doc, type);
		exportType = type;
		this.directPdf = directPdf;
		this.outFile = outFile;
		this.singleSelection = singleSelection;
		loadData();
	}

	public SessionResultsReport(Document doc, int type, boolean directPdf,
			String outFile, String filename, boolean singleSelection) {
		// Same as the previous constructor except that the file name is also handed to the
		// BaseReport constructor.
		super(doc, type, filename);
		exportType = type;
		this.directPdf = directPdf;
		this.outFile = outFile;
		this.singleSelection = singleSelection;
		loadData();
	}

	@Override
	protected void loadData() {
		// Quiet PDF output needs both a true directPdf and a non-empty outFile; if either is
		// missing, control falls through to viewInBackground.
		if (directPdf && !outFile.equals("")) {
			generatePdfQuietly(new File(outFile));
		} else {
			viewInBackground();
		}
	}

	@Override
	public void prepareData() {
		// lowercaseColumnNames runs before showReport, so the extra field keys appended there keep
		// their original case.
		fixAllStringValues();
		lowercaseColumnNames();
		showReport();
	}

	@Override
	public TableModel documentToTableModel(Document doc) {
		DefaultTableModel tmdarray = null;
		try {
			// Reset on every call, so a rebuild starts with no sessions and exportPdf reflects
			// only the latest selection.
			selectedSessions = new ArrayList<TatamiSession>();
			// Shown under the session list; its state when the dialog closes sets the isupdate
			// column to "1" or "0" in every row.
			JCheckBox cbisupdate = new JCheckBox("Is Update");

			// Without DTM data nothing is collected, selectedSessions stays empty and the method
			// returns null.
			if (DTMMain.checkEventHasDTM()) {
				int days = EventData.getInstance().getDurationDays();
				ArrayList<TatamiSession> daytatamisession = new ArrayList<TatamiSession>();
				// This calendar is stepped forward one day per outer pass, covering
				// getDurationDays days from the event start; it is formatted with dots for the
				// tatami count but with dashes for the session query.
				Calendar startdate = EventData.getInstance()
						.getStartDateCalendar();
				for (int i = 0; i < days; i++) {
					int tatamis = DTMMain.getNumberOfTatamis(DateUtils
							.formatCalendar(startdate, "yyyy.MM.dd"));
					for (int tatamiIndex = 0; tatamiIndex < tatamis; tatamiIndex++) {
						// The tatami number is sent 1-based as text, so tatamiIndex 0 asks for
						// tatami "1".
						Vector<Vector<String>> sessions = TimetableQueries
								.getSessionItems(DateUtils.formatCalendar(
										startdate, "yyyy-MM-dd"), ""
										+ (tatamiIndex + 1));
						for (int sessionIndex = 0; sessionIndex < sessions
								.size(); sessionIndex++) {
							Vector<String> item = sessions.get(sessionIndex);
							// Only timetable items whose column 4 contains "SESSION " in any
							// letter case become selectable; column 8 supplies the date, column 1
							// the time and column 4 the session label.
							if (item.get(4) != null
									&& item.get(4).toUpperCase()
											.indexOf("SESSION ") > -1) {
								TatamiSession daytat = new TatamiSession();
								daytat.setDate(item.get(8));
								daytat.setTatami((tatamiIndex + 1));
								daytat.setSession(item.get(4));
								daytat.setTime(item.get(1));
								daytatamisession.add(daytat);
							}
						}
					}
					// Field 5 is Calendar.DATE, so this advances startdate by one day.
					startdate.add(5, 1);
				}
				if (daytatamisession.size() > 0) {

					// Sorts on one string key of date, time, two-digit tatami and session label,
					// so tatami 2 becomes "02" and sorts before "10", where an unpadded "2" would
					// sort after it.
					Collections.sort(daytatamisession,
							new Comparator() {

								@Override
								public int compare(Object a, Object b) {
									return compareSessions((TatamiSession) a,
											(TatamiSession) b);
								}

								public int compareSessions(TatamiSession o1,
										TatamiSession o2) {

									String name1 = o1.getDate() + " "
											+ o1.getTime() + " "
											+ StringUtils.leftPad(""
													+ o1.getTatami(), "0", 2)
											+ " " + o1.getSession();
									String name2 = o2.getDate() + " "
											+ o2.getTime() + " "
											+ StringUtils.leftPad(""
													+ o2.getTatami(), "0", 2)
											+ " " + o2.getSession();
									return name1.compareTo(name2);
								}

							});

					JPanel pmain = new JPanel();
					pmain.setLayout(new BorderLayout());
					// Built from the sorted list in the same order, so an index chosen in the
					// dialog is also an index into daytatamisession.
					Vector<String> showlist = new Vector<String>();
					for (int i = 0; i < daytatamisession.size(); i++) {
						showlist.add(daytatamisession.get(i).getDate()
								+ " - "
								+ LabelTranslator.translate("general.tatami")
								+ " " + daytatamisession.get(i).getTatami()
								+ " - " + daytatamisession.get(i).getSession());
					}

					JList<String> jlist = new JList<String>(showlist);
					jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

					if (this.singleSelection) {
						jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					}
					pmain.add(new JScrollPane(jlist), BorderLayout.CENTER);
					pmain.add(cbisupdate, BorderLayout.SOUTH);
					// The dialog is modal, so the selection and checkbox state read afterwards are
					// those at the moment the user closed it.
					JOptionPane.showMessageDialog(null, pmain,
							Translator.translate("general.error.noselection"),
							JOptionPane.PLAIN_MESSAGE);

					// Indices are used instead of the display strings; because the label omits the
					// time, two sessions could show identical text.
					if (jlist.getSelectedValuesList().size() > 0) {
						for (int i = 0; i < jlist.getSelectedIndices().length; i++) {
							TatamiSession daytat = daytatamisession.get(jlist
									.getSelectedIndices()[i]);
							selectedSessions.add(daytat);
						}
					}

				}
			}

			// From here each selected session adds its matches as rows; the 67 names below fix the
			// cell order that every row must follow exactly.
			if (selectedSessions != null && selectedSessions.size() > 0) {
				String id = "";
				Map<String, String[]> params = new HashMap<String, String[]>();
				Vector<String> colNames = new Vector<String>();
				colNames.add("federationlogo");
				colNames.add("eventlogo");
				colNames.add("sponsorlogo");
				colNames.add("eventname");
				colNames.add("verdatum");
				colNames.add("bisdatum");
				colNames.add("adresse");
				colNames.add("host_nation");
				colNames.add("day");
				colNames.add("time");
				colNames.add("tatami");
				colNames.add("session");
				colNames.add("order");
				colNames.add("bout");
				colNames.add("phase");
				colNames.add("schedulestatus");
				colNames.add("starttime");
				colNames.add("category");
				colNames.add("competitor1");
				colNames.add("seed1");
				colNames.add("countrycode1");
				colNames.add("country1");
				colNames.add("club1");
				colNames.add("competitor2");
				colNames.add("seed2");
				colNames.add("countrycode2");
				colNames.add("country2");
				colNames.add("club2");

				colNames.add("winner");
				colNames.add("result");
				colNames.add("decision");

				colNames.add("jury1name");
				colNames.add("jury1countrycode");
				colNames.add("jury1score");
				colNames.add("jury1club");

				colNames.add("jury2name");
				colNames.add("jury2countrycode");
				colNames.add("jury2score");
				colNames.add("jury2club");

				colNames.add("jury3name");
				colNames.add("jury3countrycode");
				colNames.add("jury3score");
				colNames.add("jury3club");

				colNames.add("jury4name");
				colNames.add("jury4countrycode");
				colNames.add("jury4score");
				colNames.add("jury4club");

				colNames.add("jury5name");
				colNames.add("jury5countrycode");
				colNames.add("jury5score");
				colNames.add("jury5club");

				colNames.add("jury6name");
				colNames.add("jury6countrycode");
				colNames.add("jury6score");
				colNames.add("jury6club");

				colNames.add("jury7name");
				colNames.add("jury7countrycode");
				colNames.add("jury7score");
				colNames.add("jury7club");

				colNames.add("jury8name");
				colNames.add("jury8countrycode");
				colNames.add("jury8score");
				colNames.add("jury8club");
				colNames.add("round");
				colNames.add("clock");
				colNames.add("isupdate");
				colNames.add("tataminame");

				// A failed nation lookup leaves the host nation cell empty instead of stopping the
				// report.
				String host_nation = "";
				try {
					host_nation = NationDao.findNationById(
							EventData.getInstance().getCountry()).getName();
				} catch (Exception e) {
				}

				// The same value goes into the tataminame column of every row: "FOP" when exactly
				// one session was chosen, empty otherwise.
				String tataminame = "FOP";
				if(selectedSessions.size()>1){
					tataminame="";
				}

				Vector<Vector<String>> values = new Vector<Vector<String>>();
				OdfProperties prop = null;
				// The properties file is read as UTF-8 only when a path is configured; a failure
				// while opening or reading it is swallowed and leaves prop as constructed, so the
				// mapper is still consulted below.
				if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
					try {
						prop = new OdfProperties();
						InputStream input = null;

						input = new FileInputStream(
								AppSettings.getSetOdfPropertiesFile());
						prop.load(new InputStreamReader(input, "UTF-8"));
					} catch (Exception e) {
					}
				}
				// The params map is reused, with its fop and session entries overwritten for each
				// session before that session's matches are loaded.
				for (int i = 0; i < selectedSessions.size(); i++) {
					TVMatchesBean matches = new TVMatchesBean();
					matches.setCommand("sessionresults");
					params.put("fop", new String[] { ""
							+ selectedSessions.get(i).getTatami() });
					// The session parameter is the label without its prefix, so "Session 2" is
					// sent as "2".
					params.put("session", new String[] { selectedSessions
							.get(i).getSession().toUpperCase()
							.replace("SESSION ", "").trim() });
					matches.load("", params, true, selectedSessions.get(i)
							.getDate());
					
					System.out.println("matches: "+matches.getMatches().size());

					// Fills the order column; it restarts at 1 for each session because it is
					// declared inside the session loop.
					int counter = 1;
					Iterator<TVMatchBean> matchit = matches.getMatches()
							.iterator();
					while (matchit.hasNext()) {
						TVMatchBean match = matchit.next();
						System.out.println("match: "+match.getMatchNumber()+" "+match.getScheduledStart());
						Vector<String> row = new Vector<String>();
						row.add(AppSettings.getFederationLogo());
						row.add(AppSettings.getEventLogo());
						row.add(AppSettings.getSponsorLogo());
						row.add(EventData.getInstance().getDesignation());
						row.add(EventData.getInstance().getStartDate());
						row.add(EventData.getInstance().getEndDate());
						row.add(EventData.getInstance().getAddress());
						row.add(host_nation);
						row.add(selectedSessions.get(i).getDate());
						// Drops the seconds from the session time, so a value ending in "09:30:00"
						// becomes one ending in "09:30".
						row.add(DateUtils.reformatDate(
								"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
								selectedSessions.get(i).getTime()));
						String fopname = "";

						// The tatami cell uses the FOP name mapped from the ODF properties when
						// one is found, and falls back to the plain tatami number.
						if (prop != null) {
							fopname = OdfCodeMapper.getFopName(
									selectedSessions.get(i).getTatami(), prop);
						}

						if (!fopname.equals("")) {
							row.add(fopname);
						} else {
							row.add(selectedSessions.get(i).getTatami() + "");
						}
						row.add(selectedSessions.get(i).getSession());
						row.add(counter + "");
						row.add(match.getMatchNumber());
						row.add(match.getPhase());
						row.add(match.getStatus());
						// Keeps the part of the scheduled start after the first space, e.g.
						// "2024-05-01 10:30" gives "10:30"; a value without a space is kept
						// whole.
						row.add(match
								.getScheduledStart()
								.substring(
										match.getScheduledStart().indexOf(" ") + 1,
										match.getScheduledStart().length())
								.trim());
						row.add(match.getCategoryName().toUpperCase());
						boolean firstInSecond = false;

						try {
							if (match.getCompetitors().size() > 0) {
								// A first competitor whose type is not "A" is placed in the
								// competitor-2 columns, leaving competitor-1 blank; that row then
								// gets ten cells here, and the competitor-2 block below adds none.
								if (match.getCompetitors().get(0)
										.getCompetitorType().equals("A")) {
									if(exportType==20) {
										row.add(match.getCompetitors().get(0).getTvName());
									}
									else {
										row.add(match.getCompetitors().get(0).getPrintName());
									}
									row.add(match.getCompetitors().get(0)
											.getSeed());
									row.add(match.getCompetitors().get(0)
											.getCountryShort());
									row.add(match.getCompetitors().get(0)
											.getCountry().toUpperCase());
									row.add(match.getCompetitors().get(0)
											.getOrganizationShort()
											.toUpperCase());
								} else {
									row.add("");
									row.add("");
									row.add("");
									row.add("");
									row.add("");
									firstInSecond = true;

									if(exportType==20) {
										row.add(match.getCompetitors().get(0).getTvName());
									}
									else {
										row.add(match.getCompetitors().get(0).getPrintName());
									}
									row.add(match.getCompetitors().get(0)
											.getSeed());
									row.add(match.getCompetitors().get(0)
											.getCountryShort());
									row.add(match.getCompetitors().get(0)
											.getCountry().toUpperCase());
									row.add(match.getCompetitors().get(0)
											.getOrganizationShort()
											.toUpperCase());
								}
							} else {
								row.add("");
								row.add("");
								row.add("");
								row.add("");
								row.add("");
							}
						} catch (Exception e) {
							row.add("");
							row.add("");
							row.add("");
							row.add("");
							row.add("");
						}

						// Second competitor block, five cells unless the first block already
						// filled these columns, so later columns stay aligned.
						try {
							if (firstInSecond) {
								// competitor-2 columns were filled above
							} else if (match.getCompetitors().size() > 1) {
								if(exportType==20) {
									row.add(match.getCompetitors().get(1).getTvName());
								}
								else {
									row.add(match.getCompetitors().get(1).getPrintName());
								}
								
								row.add(match.getCompetitors().get(1).getSeed());
								row.add(match.getCompetitors().get(1)
										.getCountryShort());
								row.add(match.getCompetitors().get(1)
										.getCountry().toUpperCase());
								row.add(match.getCompetitors().get(1)
										.getOrganizationShort().toUpperCase());
							} else {
								row.add("");
								row.add("");
								row.add("");
								row.add("");
								row.add("");
							}
						} catch (Exception e) {
							row.add("");
							row.add("");
							row.add("");
							row.add("");
							row.add("");
						}

						// After the winner come two more cells: the decision and then the score
						// info.
						row.add(match.getWinner());

						row.add(match.getDecision());

						// Any literal "null" text inside the score info is written as "0", so
						// "null-2" becomes "0-2"; a missing score info gives an empty cell.
						if (match.getScoreInfo() != null) {
							row.add(match.getScoreInfo().replace("null", "0"));
						} else {
							row.add("");
						}

						// Each of the eight jury blocks adds exactly four cells (name, country
						// code, score and club), with blanks when that judge is absent; judge 1's
						// score cell is always blank.
						if (match.getJury().size() > 0) {
							row.add(match.getJury().get(0).getPrintName());
							row.add(match.getJury().get(0).getCountryShort());
							row.add("");
							row.add(match.getJury().get(0)
									.getOrganizationShort().toUpperCase());
						} else {
							row.add("");
							row.add("");
							row.add("");
							row.add("");
						}

						if (match.getJury().size() > 1) {
							row.add(match.getJury().get(1).getPrintName());
							row.add(match.getJury().get(1).getCountryShort());
							// Judge scores are split on ";" and judge k, counting from 2, takes
							// piece k-2, so "7.5;8.0;7.0" gives judge 2 7.5, judge 3 8.0 and judge
							// 4 7.0; a string without any ";" leaves every score blank.
							if (match.getJudgeScores() != null
									&& match.getJudgeScores().indexOf(";") > -1
									&& match.getJudgeScores().split(";").length > 0) {
								row.add(match.getJudgeScores().split(";")[0]);
							} else {
								row.add("");
							}
							row.add(match.getJury().get(1)
									.getOrganizationShort().toUpperCase());
						} else {
							row.add("");
							row.add("");
							row.add("");
							row.add("");
						}

						if (match.getJury().size() > 2) {
							row.add(match.getJury().get(2).getPrintName());
							row.add(match.getJury().get(2).getCountryShort());
							if (match.getJudgeScores() != null
									&& match.getJudgeScores().indexOf(";") > -1
									&& match.getJudgeScores().split(";").length > 1) {
								row.add(match.getJudgeScores().split(";")[1]);
							} else {
								row.add("");
							}
							row.add(match.getJury().get(2)
									.getOrganizationShort().toUpperCase());
						} else {
							row.add("");
							row.add("");
							row.add("");
							row.add("");
						}

						if (match.getJury().size() > 3) {
							row.add(match.getJury().get(3).getPrintName());
							row.add(match.getJury().get(3).getCountryShort());
							if (match.getJudgeScores() != null
									&& match.getJudgeScores().indexOf(";") > -1
									&& match.getJudgeScores().split(";").length > 2) {
								row.add(match.getJudgeScores().split(";")[2]);
							} else {
								row.add("");
							}
							row.add(match.getJury().get(3)
									.getOrganizationShort().toUpperCase());
						} else {
							row.add("");
							row.add("");
							row.add("");
							row.add("");
						}

						if (match.getJury().size() > 4) {
							row.add(match.getJury().get(4).getPrintName());
							row.add(match.getJury().get(4).getCountryShort());
							if (match.getJudgeScores() != null
									&& match.getJudgeScores().indexOf(";") > -1
									&& match.getJudgeScores().split(";").length > 3) {
								row.add(match.getJudgeScores().split(";")[3]);
							} else {
								row.add("");
							}
							row.add(match.getJury().get(4)
									.getOrganizationShort().toUpperCase());
						} else {
							row.add("");
							row.add("");
							row.add("");
							row.add("");
						}

						if (match.getJury().size() > 5) {
							row.add(match.getJury().get(5).getPrintName());
							row.add(match.getJury().get(5).getCountryShort());
							if (match.getJudgeScores() != null
									&& match.getJudgeScores().indexOf(";") > -1
									&& match.getJudgeScores().split(";").length > 4) {

								row.add(match.getJudgeScores().split(";")[4]);
							} else {
								row.add("");
							}
							row.add(match.getJury().get(5)
									.getOrganizationShort().toUpperCase());
						} else {
							row.add("");
							row.add("");
							row.add("");
							row.add("");
						}

						if (match.getJury().size() > 6) {
							row.add(match.getJury().get(6).getPrintName());
							row.add(match.getJury().get(6).getCountryShort());
							if (match.getJudgeScores() != null
									&& match.getJudgeScores().indexOf(";") > -1
									&& match.getJudgeScores().split(";").length > 5) {

								row.add(match.getJudgeScores().split(";")[5]);

							} else {
								row.add("");
							}
							row.add(match.getJury().get(6)
									.getOrganizationShort().toUpperCase());
						} else {
							row.add("");
							row.add("");
							// Unlike judges 2 to 6, a missing judge 7 still gets score piece 5
							// when the string has one; only the name, country and club cells stay
							// blank.
							if ((match.getJudgeScores() != null
									&& match.getJudgeScores().indexOf(";") > -1 && match
									.getJudgeScores().split(";").length > 5)) {

								row.add(match.getJudgeScores().split(";")[5]);

							} else {
								row.add("");
							}
							row.add("");
						}

						if (match.getJury().size() > 7) {
							row.add(match.getJury().get(7).getPrintName());
							row.add(match.getJury().get(7).getCountryShort());
							if (match.getJudgeScores() != null
									&& match.getJudgeScores().indexOf(";") > -1
									&& match.getJudgeScores().split(";").length > 6) {

								row.add(match.getJudgeScores().split(";")[6]);
							} else {
								row.add("");
							}
							row.add(match.getJury().get(7)
									.getOrganizationShort().toUpperCase());
						} else {
							row.add("");
							row.add("");
							// Likewise, judge 8's score cell takes piece 6 even when no eighth
							// judge is listed.
							if (match.getJudgeScores() != null
									&& match.getJudgeScores().indexOf(";") > -1
									&& match.getJudgeScores().split(";").length > 6) {
								row.add(match.getJudgeScores().split(";")[6]);

							} else {
								row.add("");
							}
							row.add("");
						}

						row.add(match.getRound());
						row.add(match.getClock());

						// Rows exist only after a session was chosen in the dialog, so the
						// checkbox has always been shown by the time it is read here.
						if (cbisupdate.isSelected()) {
							row.add("1");
						} else {
							row.add("0");
						}
						
						row.add(tataminame);

						counter++;
						values.add(row);

					}
				}
				// Columns and cells are matched by position only, so any change to the cell order
				// above must be mirrored in colNames.
				tmdarray = new DefaultTableModel(values, colNames);
				return tmdarray;
			}
		} catch (Exception e) {
			// Any failure, including one inside match loading, ends here, and the method returns
			// null because tmdarray is assigned only just before the normal return.
			e.printStackTrace();
		}
		return tmdarray;

	}

	// Appends the extra report fields as additional columns with the same value in every row
	public void showReport() {
		try {
			// With no extra fields nothing changes; with some, they are cleared afterwards even
			// when no "Query 1" table exists, so each set of extra fields is used by one report at
			// most.
			if (MainFrame.getInstance().getExtraReportFields().size() > 0) {
				if (getTableModel("Query 1") != null) {
					DefaultTableModel newTable = null;
					// The new model keeps the old row count and adds one column per extra field;
					// for example, 67 columns and 2 extras give 69, with the extras at indices 67
					// and 68.
					newTable = new DefaultTableModel(getTableModel("Query 1")
							.getRowCount(), getTableModel("Query 1")
							.getColumnCount()
							+ MainFrame.getInstance().getExtraReportFields().size());

					String[] columnNames = new String[newTable.getColumnCount()];
					for (int column = 0; column < newTable.getColumnCount()
							- MainFrame.getInstance().getExtraReportFields().size(); column++) {
						columnNames[column] = getTableModel("Query 1")
								.getColumnName(column);
					}
					int counter = 0;

					// Keys are placed at the end in entry-set order, and the value loop below uses
					// the same counter over the same entry set, so each value goes under its key.
					for (Map.Entry<String, String> entry : MainFrame
							.getInstance().getExtraReportFields().entrySet()) {
						String key = entry.getKey();
						columnNames[columnNames.length
								- MainFrame.getInstance().getExtraReportFields().size()
								+ counter] = key;

						counter++;
					}

					newTable.setColumnIdentifiers(columnNames);

					// Copies every original cell by position, then writes the extra values, which
					// are identical in every row.
					for (int row = 0; row < newTable.getRowCount(); row++) {
						for (int column = 0; column < newTable.getColumnCount()
								- MainFrame.getInstance().getExtraReportFields().size(); column++) {
							newTable.setValueAt(getTableModel("Query 1")
									.getValueAt(row, column), row, column);

						}
						counter = 0;

						for (Map.Entry<String, String> entry : MainFrame
								.getInstance().getExtraReportFields().entrySet()) {
							String value = entry.getValue();
							newTable.setValueAt(value, row, newTable
									.getColumnCount()
									- MainFrame.getInstance().getExtraReportFields().size()
									+ counter);
							counter++;
						}

					}

					// Stores the widened copy under the same "Query 1" name, taking the place of
					// the model it was built from.
					this.addTableModel("Query 1", newTable);
				}

				MainFrame.getInstance().getExtraReportFields().clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the sessions chosen in the most recent documentToTableModel call, or null if that
	 * method has not run; it produces no PDF itself.
	 */
	public ArrayList<TatamiSession> exportPdf() {
		return selectedSessions;
	}

}
