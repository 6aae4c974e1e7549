/*
 * Builds the table for a printed session schedule filtered by one sex: one row per timetable
 * session, each with the event header fields, up to 13 category names with their match counts, the
 * phases met and a total. Sessions come from the DTM timetable day by day and tatami by tatami;
 * the matches of each come from a TVMatchesBean loaded with the session's tatami, name and date.
 * When the event has no DTM, no timetable item names a session, or any step throws,
 * documentToTableModel returns null.
 */
package org.belrerio.set.reports.print.sessions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.AppSettings;

public class SessionScheduleReport extends BaseReport {

    private String sexFilter = "";

    /**
     * sexFilter is read by documentToTableModel for the categories and the sex column, so it is
     * assigned before loading starts.
     */
    public SessionScheduleReport(Document doc, int type, String sex) {
        super(doc, type);
        sexFilter = sex;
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

    @Override
    public TableModel documentToTableModel(Document doc) {
        DefaultTableModel tmdarray = null;
        try {
            ArrayList<TatamiSession> daytatamisessions = new ArrayList<TatamiSession>();
            JCheckBox check = new JCheckBox("Is Update");

            if (DTMMain.checkEventHasDTM()) {
                // Walks each event day from the start date; for each day the tatami count is read,
                // then the timetable of every tatami, numbered from 1.
                int days = EventData.getInstance().getDurationDays();

                Calendar startdate = EventData.getInstance().getStartDateCalendar();

                for (int i = 0; i < days; i++) {
                    // The tatami count takes the date as yyyy.MM.dd, while the timetable query
                    // below takes yyyy-MM-dd.
                    int tatamis = DTMMain.getNumberOfTatamis(DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));
                    for (int j = 0; j < tatamis; j++) {
                        Vector<Vector<String>> sessions = TimetableQueries.getSessionItems(DateUtils.formatCalendar(startdate, "yyyy-MM-dd"), "" + (j + 1));
                        for (int a1 = 0; a1 < sessions.size(); a1++) {
                            Vector<String> item = sessions.get(a1);
                            // Keeps only items whose column 4 contains "SESSION " in any case,
                            // e.g. "Session 2"; column 8 supplies the date and column 1 the time.
                            if (item.get(4) != null && item.get(4).toUpperCase().indexOf("SESSION ") > -1) {
                                TatamiSession daytat = new TatamiSession();
                                daytat.setDate(item.get(8));
                                daytat.setTatami(j + 1);
                                daytat.setSession(item.get(4));
                                daytat.setTime(item.get(1));
                                daytatamisessions.add(daytat);
                            }
                        }
                    }
                    startdate.add(Calendar.DAY_OF_MONTH, 1);
                }
            }

            if (daytatamisessions != null && daytatamisessions.size() > 0) {
                // Orders by the date, time, tatami and session joined into one string and compared
                // as text, so the date decides first.
                Collections.sort(daytatamisessions, new Comparator() {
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

                String host_nation = "";
                try {
                    // A failed nation lookup leaves the host nation empty instead of stopping the
                    // report.
                    host_nation = NationDao.findNationById(EventData.getInstance().getCountry()).getName();
                } catch (Exception e) {
                }

                Vector<String> catsex = CategoryDao2.getCategoryNamesBySex(EventData.getInstance().getNumber(), sexFilter);
                // The TreeMap keeps category names in alphabetical order, and that order fixes
                // which categories land in cat1..cat13. The match beans carry the names in upper
                // case, so names are compared ignoring case.
                TreeMap<String, Integer> categories = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
                for (int i = 0; i < catsex.size(); i++) {
                    // Every category of the selected sex starts at 0, so a category without
                    // matches in a session still gets its column.
                    categories.put(catsex.get(i), 0);
                }

                Vector<String> colNames = new Vector<String>();
                colNames.add("federationlogo");		// 0
                colNames.add("eventlogo");		// 1
                colNames.add("sponsorlogo");		// 2
                colNames.add("eventname");		// 3
                colNames.add("verdatum");		// 4
                colNames.add("bisdatum");		// 5
                colNames.add("adresse");		// 6
                colNames.add("host_nation");		// 7
                colNames.add("sex");			// 8
                colNames.add("date");			// 9
                colNames.add("time");			// 10
                colNames.add("session");		// 11
                colNames.add("isupdate");               // 12         
                colNames.add("cat1");	                // 13
                colNames.add("cat1count");	        // 14
                colNames.add("cat2");	                // 15
                colNames.add("cat2count");	        // 16
                colNames.add("cat3");	                // 17
                colNames.add("cat3count");	        // 18
                colNames.add("cat4");			// 19
                colNames.add("cat4count");		// 20
                colNames.add("cat5");		        // 21
                colNames.add("cat5count");		// 22
                colNames.add("cat6");			// 23
                colNames.add("cat6count");		// 24
                colNames.add("cat7");			// 25
                colNames.add("cat7count");		// 26
                colNames.add("cat8");		        // 27
                colNames.add("cat8count");		// 28
                colNames.add("cat9");			// 29
                colNames.add("cat9count");		// 30
                colNames.add("cat10");		        // 31
                colNames.add("cat10count");		// 32
                colNames.add("cat11");		        // 33
                colNames.add("cat11count");		// 34
                colNames.add("cat12");		        // 35
                colNames.add("cat12count");		// 36
                colNames.add("cat13");			// 37
                colNames.add("cat13count");		// 38
                colNames.add("phase");                  // 39
                colNames.add("totalsession");           // 40

                Vector<Vector<Object>> values1 = new Vector<Vector<Object>>();

                for (int a1 = 0; a1 < daytatamisessions.size(); a1++) {
                    // Counts are reset for each session, so a row counts only its own matches.
                    for (Iterator<String> keys = categories.keySet().iterator(); keys.hasNext();) {
                        String key = keys.next();
                        categories.put(key, 0);
                    }
                    Map<String, String[]> params = new HashMap<String, String[]>();
                    TVMatchesBean matches = new TVMatchesBean();
                    matches.setCommand("sessionresults");
                    // fop is the tatami number and session is the name without its prefix, e.g.
                    // "Session 3" gives "3"; load also gets the session's date.
                    params.put("fop", new String[]{"" + daytatamisessions.get(a1).getTatami()});
                    params.put("session", new String[]{daytatamisessions.get(a1).getSession().toUpperCase().replace("SESSION ", "").trim()});
                    matches.load("", params, true, daytatamisessions.get(a1).getDate());

                    Vector<Object> row = new Vector<Object>();
                    // Columns 0 to 8 repeat the logos, event data and sex on every row.
                    row.add(AppSettings.getFederationLogo());	//0
                    row.add(AppSettings.getEventLogo());	//1
                    row.add(AppSettings.getSponsorLogo());	//2
                    row.add(EventData.getInstance().getDesignation());	//3
                    row.add(EventData.getInstance().getStartDate());	//4
                    row.add(EventData.getInstance().getEndDate());	//5
                    row.add(EventData.getInstance().getAddress());      //6
                    row.add(host_nation);        //7
                    row.add(sexFilter);					//8
                    row.add(daytatamisessions.get(a1).getDate());        //9
                    row.add(daytatamisessions.get(a1).getTime());        //10
                    row.add(daytatamisessions.get(a1).getSession());     //11
                    // The isupdate column is always "0" in this report.
                    row.add("0");                                       //12
                    String phase = "";
                    for (Iterator<TVMatchBean> matchit = matches.getMatches().iterator(); matchit.hasNext();) {
                        TVMatchBean match = matchit.next();
                        // Phases are joined with ", " in the order first met; a phase whose text
                        // already occurs in the list is not added again, so two matches of one
                        // phase give it once.
                        if (phase.indexOf(match.getPhase()) == -1) {
                            if (phase.equals("")) {
                            } else {
                                phase = phase + ", ";
                            }
                            phase = phase + match.getPhase();
                        }
                        String catname = match.getCategoryName();
                        // A match counts under its full category name, or else under its short
                        // name when that is non-empty and known; a match with neither stays
                        // uncounted.
                        if (categories.containsKey(catname)) {
                            categories.put(catname, categories.get(catname) + 1);
                        } else {
                            if (match.getCategoryNameShort() != null && !match.getCategoryNameShort().equals("") && categories.containsKey(match.getCategoryNameShort())) {
                                categories.put(match.getCategoryNameShort(), categories.get(match.getCategoryNameShort()) + 1);
                            }
                        }
                    }
                    int counter = 0;
                    int total = 0;
                    for (Iterator<String> keys = categories.keySet().iterator(); keys.hasNext();) {
                        // Only the first 13 categories in alphabetical order get columns, and the
                        // total sums only those.
                        if (counter > 12) {
                            break;
                        }
                        String key = keys.next();
                        row.add(key);
                        row.add(categories.get(key));
                        total += categories.get(key);
                        counter++;
                    }
                    // pad the remaining category columns up to 13
                    if (counter < 13) {
                        // Pads with an empty name and a count of 0 to 13 pairs: with 5 categories,
                        // i runs from 6 to 13 and adds 8 pairs.
                        for (int i = counter + 1; i < 14; i++) {
                            row.add("");
                            row.add(0);
                        }
                    }
                    // phase and total fill columns 39 and 40, so every row holds 41 values,
                    // matching colNames.
                    row.add(phase);
                    row.add(total);

                    values1.add(row);

                }

               
                // Reached only when at least one session was found; otherwise the method returns
                // null.
                tmdarray = new DefaultTableModel(values1, colNames);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmdarray;

    }

}
