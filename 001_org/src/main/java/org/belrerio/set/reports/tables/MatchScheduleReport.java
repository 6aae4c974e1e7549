/*
 * Builds the table model for a match schedule report from the matches stored for the current
 * event. When DTMMain reports that the event has DTM data, the user picks day/tatami slots in a
 * modal list and only matches on those slots are loaded; otherwise, or with no selection, all
 * matches are used. Each match row gets a category name, a round label derived from either the
 * category name or the match's own round and pool, a phase code, event header fields and the ring,
 * time and day from the match timetable. A null model is returned when there are no matches or
 * when building fails.
 */
package org.belrerio.set.reports.tables;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TatamiSlot;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;

public class MatchScheduleReport extends BaseReport {


    public MatchScheduleReport(Document doc) {
        super(doc, 3);
        loadData();

    }


    @Override
    protected void loadData() {
        // Unlike the entries report, there is no file output path here; loading always goes
        // through viewInBackground.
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

            Vector<Match> matchList = null;
            ArrayList<TatamiSlot> daytatamis = new ArrayList<TatamiSlot>();

            // Slot selection is only offered for events with DTM data; for all others daytatamis
            // stays empty and every match is loaded.
            if (DTMMain.checkEventHasDTM()) {

                int days = EventData.getInstance().getDurationDays();

                ArrayList<TatamiSlot> daytatami = new ArrayList<TatamiSlot>();

                Calendar startdate = EventData.getInstance().getStartDateCalendar();


                // one entry per tatami and event day
                for (int i = 0; i < days; i++) {

                    int tatamis = DTMMain.getNumberOfTatamis(org.belrerio.set.utils.date.DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));
                    for (int j = 0; j < tatamis; j++) {
                        TatamiSlot daytat = new TatamiSlot();
                        daytat.setDate(org.belrerio.set.utils.date.DateUtils.formatCalendar(startdate, "yyyy-MM-dd"));
                        daytat.setTatami(j + 1);
                        daytatami.add(daytat);
                    }
                    // The calendar is advanced in place, so the next day's tatami count and slot
                    // dates use the following date.
                    startdate.add(Calendar.DATE, 1);
                }

                if (daytatami.size() > 0) {
                    Vector<String> showlist = new Vector<String>();
                    // showlist is built in the same order as daytatami, so a selected list index
                    // can be used directly as an index into daytatami.
                    for (int i = 0; i < daytatami.size(); i++) {
                        showlist.add(daytatami.get(i).getDate() + " - " + LabelTranslator.translate("general.tatami") + " " + daytatami.get(i).getTatami());
                    }

                    JList<String> jlist = new JList<String>(showlist);
                    jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                    // The dialog is modal; the selection is read only after it closes, and closing
                    // it with nothing selected falls through to loading all matches.
                    JOptionPane.showMessageDialog(null,
                            new JScrollPane(jlist),
                            Translator.translate("general.error.noselection"),
                            JOptionPane.PLAIN_MESSAGE);

                    if (jlist.getSelectedValuesList().size() > 0 && jlist.getSelectedValuesList().size() <= showlist.size()) {


                        for (int i = 0; i < jlist.getSelectedIndices().length; i++) {
                            TatamiSlot daytat = daytatami.get(jlist.getSelectedIndices()[i]);
                            daytatamis.add(daytat);


                        }


                    }

                }
            }

            // An empty slot list, from no DTM data or no selection, selects the branch that loads
            // every match.
            if (daytatamis != null && daytatamis.size() > 0) {
                matchList = MatchCallingDb.getMatchesByDayTatami(daytatamis);
            } else
                matchList = MatchCallingDb.getAllMatches();

            // The timetable is keyed by the match number as a string; element 0 of each entry is
            // used as the ring and element 1 as a timestamp.
            HashMap<String, Vector<String>> dtminfo = MatchCallingDb.getMatchTimetable();

            // With no matches tmdarray stays null, so callers can receive null rather than an
            // empty table.
            if (matchList.size() > 0) {

                // Maps a category id to a count that getPhaseCode needs; categories missing from
                // it get an empty type column.
                HashMap<Integer, Integer> poolcounts = ResultQueries2.maxPoolPerCategory(EventData.getInstance().getNumber());

                Vector<String> colNames = new Vector<String>();
                colNames.add("matchnumber");
                colNames.add("category");
                colNames.add("name1");
                colNames.add("name2");
                colNames.add("round");
                colNames.add("type");
                colNames.add("federationlogo");
                colNames.add("eventlogo");
                colNames.add("sponsorlogo");
                colNames.add("eventname");
                colNames.add("verdatum");
                colNames.add("bisdatum");
                colNames.add("adresse");
                colNames.add("host_nation");
                colNames.add("ring");
                colNames.add("time");
                colNames.add("day");
                Vector<String> data1 = new Vector<String>();
                Vector<String> data2 = new Vector<String>();
                // data1 and data2 are filled as parallel vectors: the category id as a string sits
                // in data2 at the same index as its name in data1.
                RegistrationQueries.loadCategories(data1, data2);

                Vector<Vector<String>> values1 = new Vector<Vector<String>>();

                String host_nation = "";
                try {
                    host_nation = org.belrerio.set.db.category.NationDao.findNationById(EventData.getInstance().getCountry()).getName();
                } catch (Exception e) {

                }

                for (int i = 0; i < matchList.size(); i++) {
                    Vector<String> row = new Vector<String>();


                    row.add("" + matchList.get(i).getMatchNumberShow());
                    // A match whose category id is not found in data2 shows "?" as its category.
                    if (data2.contains("" + matchList.get(i).getCatId())) {
                        int index = data2.indexOf("" + matchList.get(i).getCatId());
                        row.add(data1.get(index));
                    } else
                        row.add("?");


                    row.add(matchList.get(i).getName1());
                    row.add(matchList.get(i).getName2());

                    // For table type 7 the round label comes from the category name rather than
                    // from the match's round field; if the category is unknown, the label stays
                    // empty.
                    if (matchList.get(i).getTableType() == 7) {


                        String round = "";
                        if (data2.contains("" + matchList.get(i).getCatId())) {


                            String catname = data1.get(data2.indexOf("" + matchList.get(i).getCatId()));
                            int roundint = BracketHelper2.getRoundNumberByName(catname);
                            // A round number of 0 or less from the name falls back to "R1".
                            if (roundint > 0) {
                                round = "R" + roundint;
                            } else
                                round = "R1";

                            // A pool above 1 is taken from the match, e.g. round 2 and pool 3 give
                            // "R2 P3"; otherwise the pool index is read from the category name,
                            // and the medal suffix is appended to either form.
                            if (matchList.get(i).getPool() > 1) {
                                round = round + " P" + matchList.get(i).getPool();
                            } else {

                                int groupint = BracketHelper2.getPoolIndexFromName(1, catname);
                                round = round + " P" + groupint;
                            }

                            round = round + BracketHelper2.getMedalMatchSuffix(catname);


                        }
                        row.add(round);
                    } else {
                        // Other table types use the stored round plus the pool label, e.g. round 3
                        // gives "R3" followed by whatever getPoolLabel returns.
                        row.add("R" + matchList.get(i).getRound() + MatchIdCodec.getPoolLabel(matchList.get(i)));
                    }

                    String typestr = "";
                    if (poolcounts.containsKey(matchList.get(i).getCatId())) {
                        typestr = MatchIdCodec.getPhaseCode(matchList.get(i), poolcounts.get(matchList.get(i).getCatId()));
                    }
                    row.add(typestr);
                    row.add(AppSettings.getFederationLogo());
                    row.add(AppSettings.getEventLogo());
                    row.add(AppSettings.getSponsorLogo());
                    row.add(EventData.getInstance().getDesignation());
                    row.add(EventData.getInstance().getStartDate());
                    row.add(EventData.getInstance().getEndDate());
                    row.add(EventData.getInstance().getAddress());
                    row.add(host_nation);

                    // The lookup uses getMatchNumber while the first column shows
                    // getMatchNumberShow; the same timestamp is formatted twice, as HH:mm for the
                    // time and dd-MM for the day.
                    if (dtminfo.containsKey("" + matchList.get(i).getMatchNumber())) {
                        row.add(dtminfo.get("" + matchList.get(i).getMatchNumber()).get(0));
                        row.add(org.belrerio.set.utils.date.DateUtils.convertTimestampFormat(dtminfo.get("" + matchList.get(i).getMatchNumber()).get(1), "HH:mm"));
                        row.add(org.belrerio.set.utils.date.DateUtils.convertTimestampFormat(dtminfo.get("" + matchList.get(i).getMatchNumber()).get(1), "dd-MM"));
                    } else {

                        // Matches without a timetable entry get empty ring, time and day cells, so
                        // every row still has seventeen values matching colNames.
                        row.add("");
                        row.add("");
                        row.add("");
                    }
                    values1.add(row);
                }
                tmdarray = new DefaultTableModel(values1, colNames);
            }
            return tmdarray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, returning null or a model that was fully built before
        // the failure.
        return tmdarray;
    }
}
