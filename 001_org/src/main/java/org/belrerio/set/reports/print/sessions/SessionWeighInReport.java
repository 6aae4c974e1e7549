/*
 * Builds the table for a session weigh-in list. For events with DTM it gathers every timetable
 * item containing "SESSION " on each event day and tatami, sorts them, and lets the user pick
 * sessions in a blocking dialog. It then loads each picked session's matches and turns each of the
 * first two competitors of a match into a row that also carries event header data. Rows are unique
 * per category and competitor id. They can be filtered by category sex through sessionType, and
 * are sorted by category and country code for the weigh-in template.
 */
package org.belrerio.set.reports.print.sessions;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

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
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.AppSettings;

public class SessionWeighInReport extends BaseReport {

    /**
     * Taken from the report type passed to the constructor. In documentToTableModel, 18 drops
     * matches whose category sex is "f", 19 drops those with "m", and any other value keeps all
     * matches.
     */
    private int sessionType = 0;

    public SessionWeighInReport(Document doc, int type) {
        super(doc, type);
        // Assigned before loadData() so that the filter value is already in place when the load
        // starts from this constructor.
        sessionType = type;
        loadData();
    }

    @Override
    protected void loadData() {
        viewInBackground();
    }

    @Override
    public void prepareData() {
        fixAllStringValues();
        lowercaseColumnNames();
    }

    /**
     * Returns null when the event has no DTM, when the user picks no session, or when the outer
     * block throws before the model is built. The Document argument is not read; the data comes
     * from the timetable and match queries.
     */
    @Override
    public TableModel documentToTableModel(Document doc) {
        DefaultTableModel tmdarray = null;
        try {
            // Holds the sessions the user picked, in sorted list order; report rows are built only
            // from these.
            ArrayList<TatamiSession> daytatamisessions = new ArrayList<>();
            if (DTMMain.checkEventHasDTM()) {
                int days = EventData.getInstance().getDurationDays();
                ArrayList<TatamiSession> daytatamisession = new ArrayList<>();

                // Advanced by one day at the end of each outer pass, so pass i reads the timetable
                // of the start day plus i.
                Calendar startdate = EventData.getInstance().getStartDateCalendar();

                for (int i = 0; i < days; i++) {
                    // The tatami count lookup takes the day as yyyy.MM.dd, while the session query
                    // below takes yyyy-MM-dd; both are formatted from the same calendar value.
                    int tatamis = DTMMain.getNumberOfTatamis(DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));
                    for (int j = 0; j < tatamis; j++) {
                        // Tatamis are numbered from 1 in the query, so loop index j asks for
                        // tatami j + 1.
                        Vector<Vector<String>> sessions = TimetableQueries.getSessionItems(DateUtils.formatCalendar(startdate, "yyyy-MM-dd"), "" + (j + 1));
                        for (int a1 = 0; a1 < sessions.size(); a1++) {
                            Vector<String> item = sessions.get(a1);
                            // Only items whose column 4 contains "SESSION " in any letter case
                            // become selectable sessions. Column 8 supplies the date and column 1
                            // the time.
                            if (item.get(4) != null && item.get(4).toUpperCase().indexOf("SESSION ") > -1) {
                                TatamiSession daytat = new TatamiSession();
                                daytat.setDate(item.get(8));
                                daytat.setTatami((j + 1));
                                daytat.setSession(item.get(4));
                                daytat.setTime(item.get(1));
                                daytatamisession.add(daytat);
                            }
                        }
                    }
                    startdate.add(Calendar.DAY_OF_MONTH, 1);
                }

                if (daytatamisession.size() > 0) {
                    // The sort key is plain text, so at equal date and time tatami 10 sorts before
                    // tatami 2.
                    Collections.sort(daytatamisession, new Comparator() {
                        // orders by date, time, tatami and session
                        public int compareSessions(TatamiSession o1, TatamiSession o2) {
                            String name1 = (o1.getDate() + " " + o1.getTime() + " " + o1.getTatami() + " " + o1.getSession());
                            String name2 = (o2.getDate() + " " + o2.getTime() + " " + o2.getTatami() + " " + o2.getSession());
                            return name1.compareTo(name2);
                        }

                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareSessions((TatamiSession) o1, (TatamiSession) o2);
                        }

                    });

                    JPanel pmain = new JPanel();
                    pmain.setLayout(new BorderLayout());
                    // Entries are built in the same order as the sorted list, so a selected list
                    // index is also the index into daytatamisession.
                    Vector<String> showlist = new Vector<String>();
                    for (int i = 0; i < daytatamisession.size(); i++) {
                        showlist.add(daytatamisession.get(i).getDate() + " - " + LabelTranslator.translate("general.tatami") + " " + daytatamisession.get(i).getTatami() + " - " + daytatamisession.get(i).getSession());
                    }
                    JList<String> jlist = new JList<>(showlist);
                    jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                    pmain.add(new JScrollPane(jlist), BorderLayout.CENTER);
                    // The dialog blocks until it is closed, and the selection is read only
                    // afterwards. Closing with nothing selected leaves daytatamisessions empty,
                    // and the method returns null.
                    JOptionPane.showMessageDialog(null, pmain, Translator.translate("general.error.noselection"), JOptionPane.PLAIN_MESSAGE);
                    if (jlist.getSelectedValuesList().size() > 0) {
                        // getSelectedIndices() returns indices in ascending order, so the picked
                        // sessions keep the sorted order.
                        for (int i = 0; i < jlist.getSelectedIndices().length; i++) {
                            TatamiSession daytat = daytatamisession.get(jlist.getSelectedIndices()[i]);
                            daytatamisessions.add(daytat);
                        }

                    }
                }
            }

            if (daytatamisessions != null && daytatamisessions.size() > 0) {
                String id = "";
                // Reused for every session; both keys are overwritten on each pass, so no value
                // from the previous session carries over.
                Map<String, String[]> params = new HashMap<String, String[]>();
                Vector<String> colNames = new Vector<String>();
                // The index in each trailing comment is the position the row builders rely on. The
                // duplicate check uses 17 and 22, and the weigh-in sort uses 17 and 19, so adding
                // or moving a column means updating all of them.
                colNames.add("federationlogo");		// 0
                colNames.add("eventlogo");		// 1
                colNames.add("sponsorlogo");		// 2
                colNames.add("eventname");		// 3
                colNames.add("verdatum");		// 4
                colNames.add("bisdatum");		// 5
                colNames.add("adresse");		// 6
                colNames.add("host_nation");		// 7
                colNames.add("day");			// 8
                colNames.add("time");			// 9
                colNames.add("tatami");			// 10
                colNames.add("session");		// 11
                colNames.add("order");			// 12
                colNames.add("bout");	                // 13
                colNames.add("phase");	                // 14
                colNames.add("schedulestatus");		// 15
                colNames.add("starttime");	        // 16
                colNames.add("category");	        // 17
                colNames.add("competitor");		// 18
                colNames.add("countrycode");		// 19
                colNames.add("country");		// 20
                colNames.add("club");		        // 21
                colNames.add("competitorid");		// 22

                Vector<Vector<String>> values1 = new Vector<Vector<String>>();
                String host_nation = "";
                try {
                    // A failing nation lookup, including a null result, leaves the host nation
                    // column empty instead of aborting the report.
                    host_nation = NationDao.findNationById(EventData.getInstance().getCountry()).getName();
                } catch (Exception e) {
                }

                for (int i = 0; i < daytatamisessions.size(); i++) {
                    TVMatchesBean matches = new TVMatchesBean();
                    matches.setCommand("sessionresults");
                    params.put("fop", new String[]{"" + daytatamisessions.get(i).getTatami()});
                    // The match query wants only the session number: "Session 2" becomes "SESSION
                    // 2" and then "2".
                    params.put("session", new String[]{daytatamisessions.get(i).getSession().toUpperCase().replace("SESSION ", "").trim()});
                    matches.load("", params, true, daytatamisessions.get(i).getDate());
                    System.out.println("matches: " + matches.getMatches().size());
                    int counter = 1;
                    for(Iterator<TVMatchBean> matchit = matches.getMatches().iterator();matchit.hasNext();){
                        TVMatchBean match = matchit.next();
                        // A match without a category sex passes both filters.
                        if ((sessionType == 18 && match.getCategorySex() != null && match.getCategorySex().equals("f"))
                                || (sessionType == 19 && match.getCategorySex() != null && match.getCategorySex().equals("m"))) {
                            continue;
                        }
                        // Each competitor side has its own try, so a failure on the first side
                        // still lets the second side be tried. A failing row is dropped without
                        // any message.
                        try {
                            if (match.getCompetitors().size()>0) {
                                Vector<String> row = new Vector<String>();
                                row.add(AppSettings.getFederationLogo());				//0
                                row.add(AppSettings.getEventLogo());                                  	//1
                                row.add(AppSettings.getSponsorLogo());                                     //2
                                row.add(EventData.getInstance().getDesignation());	//3
                                row.add(EventData.getInstance().getStartDate());          //4
                                row.add(EventData.getInstance().getEndDate());  		//5
                                row.add(EventData.getInstance().getAddress());       //6
                                row.add(host_nation);                 //7
                                row.add(daytatamisessions.get(i).getDate());               //8
                                row.add(daytatamisessions.get(i).getTime());               //9
                                row.add("" + daytatamisessions.get(i).getTatami());               //10
                                row.add(daytatamisessions.get(i).getSession());               //11
                                row.add("" + counter);               //12
                                row.add(match.getMatchNumber());               //13
                                row.add(match.getPhase());               //14
                                row.add(match.getStatus());               //15
                                // Keeps the text after the first space of the scheduled start, so
                                // "day 10:30" gives "10:30". A value without a space makes
                                // substring throw, and that competitor's row is lost.
                                row.add(match.getScheduledStart().substring(match.getScheduledStart().indexOf(" "), match.getScheduledStart().length()).trim());
                                row.add(match.getCategoryName().toUpperCase());
                                row.add(match.getCompetitors().get(0).getPrintName());
                                row.add(match.getCompetitors().get(0).getCountryShort());
                                row.add(match.getCompetitors().get(0).getCountry().toUpperCase());
                                row.add(match.getCompetitors().get(0).getOrganizationShort().toUpperCase());
                                row.add(match.getCompetitors().get(0).getId());
                                boolean add = true;
                                // Skips a competitor already listed in the same category, matching
                                // the uppercased category name at 17 and the id at 22. The check
                                // also spans earlier sessions, so the first session and match in
                                // which a competitor appears decides their row.
                                for(int k=0;k<values1.size();k++){
                                    String compid = match.getCompetitors().get(0).getId();
                                    String katbez = match.getCategoryName().toUpperCase();
                                    if(values1.get(k).get(17).equals(katbez)&&values1.get(k).get(22).equals(compid)){
                                        add = false;
                                    }
                                }
                                if(add){
                                    values1.add(row);
                                }
                            }
                        } catch (Exception e) {
                        }
                        try {
                            // Only the first two entries of the competitor list become rows; any
                            // further entries are ignored.
                            if (match.getCompetitors().size()>1) {
                                Vector<String> row = new Vector<String>();
                                row.add(AppSettings.getFederationLogo());				//0
                                row.add(AppSettings.getEventLogo());                                  	//1
                                row.add(AppSettings.getSponsorLogo());                                     //2
                                row.add(EventData.getInstance().getDesignation());	//3
                                row.add(EventData.getInstance().getStartDate());          //4
                                row.add(EventData.getInstance().getEndDate());  		//5
                                row.add(EventData.getInstance().getAddress());       //6
                                row.add(host_nation);                 //7
                                row.add(daytatamisessions.get(i).getDate());               //8
                                row.add(daytatamisessions.get(i).getTime());               //9
                                row.add("" + daytatamisessions.get(i).getTatami());               //10
                                row.add(daytatamisessions.get(i).getSession());               //11
                                row.add("" + counter);               //12
                                row.add(match.getMatchNumber());               //13
                                row.add(match.getPhase());               //14
                                row.add(match.getStatus());               //15
                                row.add(match.getScheduledStart().substring(match.getScheduledStart().indexOf(" "), match.getScheduledStart().length()).trim());
                                row.add(match.getCategoryName().toUpperCase());
                                row.add(match.getCompetitors().get(1).getPrintName());
                                row.add(match.getCompetitors().get(1).getCountryShort());
                                row.add(match.getCompetitors().get(1).getCountry().toUpperCase());
                                row.add(match.getCompetitors().get(1).getOrganizationShort().toUpperCase());
                                row.add(match.getCompetitors().get(1).getId());
                                boolean add = true;
                                for(int k=0;k<values1.size();k++){
                                    String compid = match.getCompetitors().get(1).getId();
                                    String katbez = match.getCategoryName().toUpperCase();
                                    if(values1.get(k).get(17).equals(katbez)&&values1.get(k).get(22).equals(compid)){
                                        add = false;
                                    }
                                }
                                if(add){
                                    values1.add(row);
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                }


                // The category and country code order applies only to this template; other
                // templates keep rows in session order, then match order.
                if (getReportFileName().equals("reports/matchlist/matchlist_session_weigh_in.prpt")) {
                    Collections.sort(values1, new Comparator() {
                        // orders by category and country code
                        public int compareWeighIn(Vector<String> v1, Vector<String> v2) {
                            // Within one category, rows order by country code as text, so "-66 KG
                            // FRA" comes before "-66 KG GER".
                            String name1 = (v1.get(17) + " " + v1.get(19));
                            String name2 = (v2.get(17) + " " + v2.get(19));
                            return name1.compareTo(name2);
                        }

                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareWeighIn((Vector<String>) o1, (Vector<String>) o2);
                        }

                    });
                }

                // Each row holds the same 23 entries in the order of colNames, which the model
                // pairs by position.
                tmdarray = new DefaultTableModel(values1, colNames);
            }
        } catch (Exception e) {
            // The failure is only printed, and the method returns tmdarray, which is still null
            // unless the model was already built.
            e.printStackTrace();
        }
        return tmdarray;

    }

}
