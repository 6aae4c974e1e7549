package org.belrerio.set.matchcaller3;

import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.labels.CornerLabels;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.dispatch.CategoryDispatcher;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

/**
 * Match calling panel showing category matches, field assignments and draw management.
 */
@SuppressWarnings({"serial"})
public class MatchTablePanel extends JPanel implements ActionListener, ResultListener
{
    /** Column indexes for the match table. */
    @SuppressWarnings("squid:S1214")
    public class Columns
    {
        /**
         * Model column indexes; every getValueAt and convertColumnIndexToView in this panel relies
         * on these positions, so reordering them requires matching changes to the row data.
         */
        public static final int MATCH_NUMBER = 0;
        public static final int CATEGORY = 1;
        public static final int COL_NAME1 = 2;
        public static final int CALL_ONE = 3;
        public static final int CALL_TWO = 4;
        public static final int COL_NAME2 = 5;
        public static final int CALL_FLAG = 6;
        public static final int COL_FLAG2 = 7;
        public static final int COL_FLAG3 = 8;
        public static final int COL_NUMBER = 9;
        public static final int COL_TATAMI = 10;
        public static final int COLUMN_L = 11;
        public static final int COLUMN_M = 12;
        public static final int COLUMN_N = 13;
        public static final int COLUMN_O = 14;
        public static final int COLUMN_P = 15;
        public static final int COLUMN_Q = 16;
        public static final int COLUMN_R = 17;
        public static final int COLUMN_S = 18;
        public static final int COLUMN_T = 19;

        /**
         * Semicolon-separated model indexes in display order. 18 and 19 sit between the name
         * columns, while 3, 4, 6, 7 and 9 are not listed.
         */
        public static final String VISIBLE_COLUMNS = "0;1;2;18;5;19;8;10;11;12;13;14;15;16;17";
    }

    private Vector<String> entryCounts = new Vector<>(); // used

    private Vector<String> drawRecordIds = new Vector<>(); // used
    private Vector<String> drawRecordHelpers = new Vector<>(); // used

    private Vector<String> matchStrings = new Vector<>(); // used
    private Vector<Vector<Object>> matchDetails = new Vector<>(); // used

    private JXTable matchTable;
    private DefaultTableModel tableModel;

    private org.belrerio.set.matchcaller2.MatchCallerTreePanel numbering;

    private MatchListPanel columnRenderer;

    private JButton button;

    private String[] columnNames;
    private Timer refreshTimer;
    private HashMap<String, Vector<String>> headerTooltips;

    private ActionListener actionHandler;

    private JLabel emptyLabel = new JLabel("");




    private Vector<String> groupNames; // used
    private Vector<org.belrerio.set.model2.TatamiSlot> matchRecords; // used

    private Vector<org.belrerio.set.model2.TatamiSession> scheduleRecords; // used
    private JLabel countLabel = new JLabel("");

    private SimpleButtonAction actionButton;

    private ArrayList<org.belrerio.set.model2.TatamiSlot> matchCallers = new ArrayList<>();
    private boolean autoRefresh = true;




    /**
     * Refreshes the main options panel.
     */
    public void reloadOptions()
    {
        columnRenderer.updateEditButtons();
    }

    // Each width is set in its own try block so that a column missing from the view does not stop
    // the others from being sized.
    private void setColumnWidths()
    {
        TableColumn column = null;

        try
        {
            // convertColumnIndexToView returns -1 when the column is hidden, and getColumn(-1)
            // then throws, which the catch absorbs.
            column = matchTable.getColumnModel().getColumn(matchTable.convertColumnIndexToView(Columns.CATEGORY));
            column.setPreferredWidth(250); //category
        }
        catch (Exception e1)
        {
            // should not ever be the case
        }

        try
        {
            column = matchTable.getColumnModel().getColumn(matchTable.convertColumnIndexToView(Columns.COL_NAME1));
            column.setPreferredWidth(200);
        }
        catch (Exception e1)
        {
            // should not ever be the case
        }

        try
        {
            column = matchTable.getColumnModel().getColumn(matchTable.convertColumnIndexToView(Columns.COL_NAME2));
            column.setPreferredWidth(200);
        }
        catch (Exception e1)
        {
            // should not ever be the case
        }


    }

    /**
     * Notifies the match table model that its data changed.
     */
    @Override
    public void notifyDataChanged()
    {
        tableModel.fireTableDataChanged();
    }


    /*
     * day slots
     */
    public void loadTatamiDays()
    {
        // Both lists are rebuilt from scratch on every call, so slots from an earlier load never
        // linger.
        groupNames = new Vector<>();
        matchRecords = new Vector<>();

        for (int i = 0; i < tableModel.getRowCount(); i++)
        {
            // Collects each distinct, non-empty COLUMN_M value once, in the order of the first row
            // where it appears.
            if (!groupNames.contains(tableModel.getValueAt(i, Columns.COLUMN_M).toString()) && tableModel.getValueAt(i, Columns.COLUMN_M).toString() != null && !tableModel.getValueAt(i, Columns.COLUMN_M).toString().equals(""))
            {
                groupNames.add(tableModel.getValueAt(i, Columns.COLUMN_M).toString());
            }
        }

        int days = EventData.getInstance().getDurationDays();
        Calendar startdate = EventData.getInstance().getStartDateCalendar();

        // Builds one slot per day and match-calling tatami. With 2 days and tatamis {3,1}, this
        // gives day1/1, day1/3, day2/1, day2/3.
        for (int i = 0; i < days; i++)
        {
            // The tatami lookup takes a dotted date, while the slot below stores a dashed one; the
            // two formats are not interchangeable.
            ArrayList<Integer> tatamis = new ArrayList<>(DTMMain.getNumberOfTatamisWithMatchcalling(org.belrerio.set.utils.date.DateUtils.formatCalendar(startdate, "yyyy.MM.dd")));
            // Sorting keeps the slots of one day in ascending tatami order, whatever order the
            // lookup returns.
            Collections.sort(tatamis);

            for (int j = 0; j < tatamis.size(); j++)
            {
                int tatami = tatamis.get(j);
                org.belrerio.set.model2.TatamiSlot daytat = new org.belrerio.set.model2.TatamiSlot();
                daytat.setDate(org.belrerio.set.utils.date.DateUtils.formatCalendar(startdate, "yyyy-MM-dd"));
                daytat.setTatami(tatami);
                matchRecords.add(daytat);
            }
            // The calendar is advanced in place so the next pass reads the following day.
            startdate.add(Calendar.DATE, 1);
        }
    }


    /**
     * Loads tatami day/session definitions from the schedule database.
     */
    public void loadTatamiSessions()
    {
        // Stays an empty list when the event has no DTM, so callers never see the value from an
        // earlier load.
        scheduleRecords = new Vector<>();

        if (DTMMain.checkEventHasDTM())
        {
            int days = EventData.getInstance().getDurationDays();
            ArrayList<org.belrerio.set.model2.TatamiSession> daytatamisession = new ArrayList<>();
            Calendar startdate = EventData.getInstance().getStartDateCalendar();

            for (int i = 0; i < days; i++)
            {
                int tatamis = DTMMain.getNumberOfTatamis(org.belrerio.set.utils.date.DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));

                // Tatami numbers are 1-based here (j + 1), matching the number passed to the
                // session query.
                for (int j = 0; j < tatamis; j++)
                {
                    Vector<Vector<String>> sessions = org.belrerio.set.db.category.TimetableQueries.getSessionItems(org.belrerio.set.utils.date.DateUtils.formatCalendar(startdate, "yyyy-MM-dd"), "" + (j + 1));

                    for (int j2 = 0; j2 < sessions.size(); j2++)
                    {
                        Vector<String> item = sessions.get(j2);
                        // Only timetable items whose column 4 contains "SESSION "
                        // (case-insensitive, trailing space included) become sessions. Column 8
                        // holds the date and column 1 the time.
                        if (item.get(4) != null && item.get(4).toUpperCase().indexOf("SESSION ") > -1)
                        {
                        	org.belrerio.set.model2.TatamiSession daytat = new org.belrerio.set.model2.TatamiSession();
                            daytat.setDate(item.get(8));
                            daytat.setTatami(j + 1);
                            daytat.setSession(item.get(4));
                            daytat.setTime(item.get(1));
                            daytatamisession.add(daytat);
                        }
                    }
                }
                startdate.add(Calendar.DATE, 1);
            }

            if (daytatamisession.size() > 0)
            {
                Collections.sort(daytatamisession, new Comparator<Object>()
                {
                    // Sort key: date, time, tatami zero-padded to two digits, then session name.
                    // Padding keeps tatami 2 ("02") before tatami 10 ("10") in a string compare.
                    private int compareSessions(org.belrerio.set.model2.TatamiSession o1, org.belrerio.set.model2.TatamiSession o2)
                    {
                        String name1 = o1.getDate() + " " + o1.getTime() + " " + org.belrerio.set.utils.StringUtils.pad("" + o1.getTatami(),"0",2)  + " " + o1.getSession();
                        String name2 = o2.getDate() + " " + o2.getTime() + " " + org.belrerio.set.utils.StringUtils.pad("" + o2.getTatami(),"0",2) + " " + o2.getSession();
                        return name1.compareTo(name2);
                    }

                    @Override
                    public int compare(Object o1, Object o2)
                    {
                        return compareSessions((org.belrerio.set.model2.TatamiSession) o1, (org.belrerio.set.model2.TatamiSession) o2);
                    }
                });
            }

            scheduleRecords = new Vector<>(daytatamisession);
        }
    }







    /**
     * Updates match-calling view sort preferences and reloads matches.
     *
     * @param jbsortdefault selected default sorting option
     * @param jbsortbytime selected first time-sort option
     * @param jbsortbytime2 selected second time-sort option
     */
    public void applySortOptions(boolean jbsortdefault, boolean jbsortbytime, boolean jbsortbytime2)
    {
        // The two sort flags are written so that at most one is "true". If several arguments are
        // true, the later checks win, so jbsortbytime2 overrides jbsortbytime.
        if (jbsortdefault) org.belrerio.set.W.settings.AppSettings.setSetMatchCallerSortByDateTatamiTime("false");
        if (jbsortdefault) org.belrerio.set.W.settings.AppSettings.setSetMatchCallerSortByDateTatamiTime2("false");

        if (jbsortbytime) org.belrerio.set.W.settings.AppSettings.setSetMatchCallerSortByDateTatamiTime("true");
        if (jbsortbytime) org.belrerio.set.W.settings.AppSettings.setSetMatchCallerSortByDateTatamiTime2("false");

        if (jbsortbytime2) org.belrerio.set.W.settings.AppSettings.setSetMatchCallerSortByDateTatamiTime2("true");
        if (jbsortbytime2) org.belrerio.set.W.settings.AppSettings.setSetMatchCallerSortByDateTatamiTime("false");

        // Settings are saved before the reload so the new order is persisted even if the reload
        // fails.
        org.belrerio.set.W.settings.AppSettings.saveSettings();

        reloadMatches();
    }

    /**
     * Creates selected elimination draws from the current match table selection.
     */
    public void runSelectedDraws()
    {
        this.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

        if (matchTable.getSelectedRowCount() > 0)
        {
            // Each selected row is handled on its own, and an exception for one row is swallowed
            // so the remaining rows are still drawn.
            for (int selectedIndex = 0; selectedIndex < matchTable.getSelectedRowCount(); selectedIndex++)
            {
                try
                {
                    // The selected view row is converted to a model row because the table can be
                    // sorted or filtered.
                    int matchnumber = Integer.parseInt(tableModel.getValueAt(matchTable.convertRowIndexToModel(matchTable.getSelectedRows()[selectedIndex]), Columns.MATCH_NUMBER).toString());
                    Match mcb = MatchCallingDb.getMatch(matchnumber);
                    CategoryInfo cat = CategoryDao3.findByNumber(mcb.getCatId());

                    int tabletype = mcb.getTableType();
                    int pool = mcb.getPool();

                    // Table types map to draw loaders: 6 repechage, 3/4 pool sheet, 0/1 pool
                    // table, 5 double elimination, 7 point pool.
                    if (tabletype == 6)
                    {
                        ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getNumber());
                        Long id;
                        id = trostids.get(0);
                        // The second consolation id is used only when one exists and the match
                        // belongs to pool 2 or higher; otherwise the first id is used.
                        if (trostids.size() > 1 && pool > 1) id = trostids.get(1);
                        org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader.loadFrame("" + id, org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(), false);
                    }

                    if (tabletype == 3 || tabletype == 4)
                    {
                        org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader.loadFirstPoolSheet(cat.getCategoryName(), org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(), false);
                    }

                    if (tabletype == 0 || tabletype == 1)
                    {
                        int countPool = org.belrerio.set.db.category.ResultQueries2.countPools(cat, EventData.getInstance().getNumber());

                        org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader.createPoolTable(cat.getCategoryName(), org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(), false, "" + pool, countPool);
                    }

                    if (tabletype == 5)
                    {
                        org.belrerio.set.mode.doubleelimination.BracketBuilder.showBracket(cat.getCategoryName(), org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(), false);
                    }

                    if (tabletype == 7)
                    {
                        org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildPoolDraw(cat, "" + pool, org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(), org.belrerio.set.db.category.PointListDb.countPools(cat, EventData.getInstance().getNumber()));
                    }
                }
                catch (Exception e1)
                {
                }
            }
        }

        this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Renames a match to a free number if no match already uses the new number.
     *
     * @param numold current match number
     * @param num requested target match number
     */
    private void renumberMatch(String numold, String num)
    {
        this.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

        try
        {
            // Accepts only whole numbers from 1 to 1000000 that differ from the current number.
            // Any other input leaves everything unchanged and shows nothing.
            if (InputValidator.checkInteger(num) && InputValidator.checkIntInRange(1, 1000000, Integer.parseInt(num)) && !numold.trim().equals(num.trim()))
            {
                // If the target number is taken, nothing is renamed and no prompt appears. The
                // found-count refresh below still runs.
                if (MatchCallingDb.countMatchesByNumber(EventData.getInstance().getNumber(), num) == 0)
                {
                    // The match and its timetable entry are renamed together so both stay keyed by
                    // the same number.
                    MatchCallingDb.renameMatch(numold, num);
                    MatchCallingDb.renameTimetableEntry(numold, num);
                }

                numbering.showFoundCount("[#" + numold + "]");
            }
        }
        catch (Exception e)
        {
            new MessageDialog(Translator.translate("error.save.data"));
            e.printStackTrace();
        }

        this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Renames a match and shifts following match numbers when the new number is already occupied.
     *
     * @param numold current match number
     * @param num requested target match number
     */
    @SuppressWarnings("squid:S3776")
    private void renumberMatchWithShift(String numold, String num)
    {
        this.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

        try
        {
            // Same input rule as renumberMatch: an integer from 1 to 1000000 that differs from the
            // old number.
            if (InputValidator.checkInteger(num) && InputValidator.checkIntInRange(1, 1000000, Integer.parseInt(num)) && !numold.trim().equals(num.trim()))
            {
                if (MatchCallingDb.countMatchesByNumber(EventData.getInstance().getNumber(), num) == 0)
                {
                    MatchCallingDb.renameMatch(numold, num);
                    MatchCallingDb.renameTimetableEntry(numold, num);
                    reloadMatches(); //must reload
                }
                else
                {
                    int response = JOptionPane.showConfirmDialog(this, Translator.translate("error.compcount.change.exists") + ": #" + num + "\n" + Translator.translate("matchcaller.numchange.moveohters"), Translator.translate("general.attention"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                    // 0 is JOptionPane.YES_OPTION; NO or closing the dialog leaves the numbers
                    // untouched.
                    if (response == 0)
                    {
                        int numoldint = Integer.parseInt(numold);
                        int numint = Integer.parseInt(num);

                        // Moving to a higher number: every match from numint upward shifts by one,
                        // which frees numint, and the old match lies below numint so it keeps its
                        // number. Example old 5, new 10: 10 becomes 11, then 5 becomes 10.
                        if (numint > numoldint)
                        {
                            MatchCallingDb.shiftMatchNumbersUp(numint, 1);
                            MatchCallingDb.shiftTimetableNumbersUp(numint, 1);
                            MatchCallingDb.renameMatch(numold, num);
                            MatchCallingDb.renameTimetableEntry(numold, num);
                        }

                        // Moving to a lower number: the shift also catches the old match, because
                        // it lies above numint, so it must be renamed from its shifted number.
                        // Example old 10, new 5: 5..10 become 6..11, then 11 becomes 5.
                        if (numint < numoldint) // insertion point before old match
                        {
                            int newoldint = numoldint + 1;
                            MatchCallingDb.shiftMatchNumbersUp(numint, 1);
                            MatchCallingDb.shiftTimetableNumbersUp(numint, 1);
                            MatchCallingDb.renameMatch("" + newoldint, num);
                            MatchCallingDb.renameTimetableEntry("" + newoldint, num);
                        }
                    }
                }

                // The DTM update runs on its own thread so the table reload and reselection below
                // do not wait for it.
                org.belrerio.set.matchcaller.MatchStringUpdater mcdu = new org.belrerio.set.matchcaller.MatchStringUpdater();
                Thread mcduthread = new Thread(mcdu, "MatchCaller DTM Updater");
                mcduthread.start(); //background dtm update

                reloadMatches();
                matchTable.clearSelection();

                for (int i = 0; i < tableModel.getRowCount(); i++) //selection handling
                {
                    // Compares the cell value with the requested number string to reselect the
                    // moved match after the reload.
                    if (tableModel.getValueAt(i, Columns.MATCH_NUMBER).equals(num))
                    {
                        matchTable.addRowSelectionInterval(matchTable.convertRowIndexToView(i), matchTable.convertRowIndexToView(i));
                        matchTable.scrollRowToVisible(matchTable.convertRowIndexToView(i));
                        break;
                    }
                }

                numbering.showFoundCount("[#" + numold + "]");
            }

        }
        catch (Exception e)
        {
            new MessageDialog(Translator.translate("error.save.data"));
            e.printStackTrace();
        }

        this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }


    /**
     * Refreshes data only if automatic table refreshing is enabled.
     */
    public void refreshIfEnabled()
    {
        // While autoRefresh is false, refresh requests are dropped, not queued.
        if (autoRefresh)
        {
            refreshInBackground();
        }
    }

    /**
     * Loads category rows that can be displayed in the match-calling left table.
     *
     * @param orderbyentries true to order by number of starting entries
     */
    public void loadCategories(boolean orderbyentries)
    {
        // The three vectors are parallel by index: id, helper and entry count of the same
        // category. They are cleared together and filled together.
        drawRecordIds.removeAllElements();
        drawRecordHelpers.removeAllElements();
        entryCounts.removeAllElements();

        try
        {
            ResultSet rs = org.belrerio.set.db.category.ResultQueries2.getDrawCategoryResults();

            if (!orderbyentries)
            {
                HashMap<String, String> catent = org.belrerio.set.db.category.RegistrationQueries.countAuctionEntries();
                rs.beforeFirst();

                // Reading stops at the first row whose key column holds the text "null"; later
                // rows are ignored.
                while (rs.next() && !rs.getString(1).equals("null"))
                {
                    drawRecordIds.add(rs.getString(1));
                    drawRecordHelpers.add(rs.getString(2));

                    // Columns.CATEGORY equals 1, so this reads the same result column as
                    // rs.getString(1). Categories without registrations get "0".
                    if (catent.containsKey(rs.getString(Columns.CATEGORY)))
                    {
                        entryCounts.addElement(catent.get(rs.getString(Columns.CATEGORY)));
                    }
                    else
                    {
                        entryCounts.addElement("0");
                    }
                }
            }
            else
            {
                // vector preparation
                Map<String, Integer> catent = org.belrerio.set.db.category.RegistrationQueries.countAllStartsOrdered();
                Vector<String> temb_data_drawrecords = new Vector<>();
                Vector<String> temb_data_helper_drawrecords = new Vector<>();

                rs.beforeFirst();
                while (rs.next() && !rs.getString(Columns.CATEGORY).equals("null"))
                {
                    temb_data_drawrecords.add(rs.getString(Columns.CATEGORY));
                    temb_data_helper_drawrecords.add(rs.getString(2));
                }

                // In this branch the order of the categories follows the iteration order of the
                // returned map. Only categories that also appear in the draw result set are kept.
                for (Map.Entry<String, Integer> entry : catent.entrySet())
                {

                    // check if we got the category in our auction-list
                    if (temb_data_drawrecords.contains(entry.getKey()))
                    {
                        drawRecordIds.add(entry.getKey());
                        drawRecordHelpers.add(temb_data_helper_drawrecords.get(temb_data_drawrecords.indexOf(entry.getKey())));

                        entryCounts.addElement(""+String.valueOf(entry.getValue()));
                    }
                }
            }
        }
        catch (SQLException e1)
        {
        }
    }

    /**
     * Calculates all match rows for a selected category.
     *
     * @param catid selected category number
     */
    public void loadCategoryMatches(int catid, boolean finalislast)
    {
        this.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

        try
        {
            matchDetails.removeAllElements();
            CompetitionSettings catev = CategoryDao2.loadCategory(catid);
            CategoryInfo cat = CategoryDao3.findByNumber(catid);

            int entries = RegistrationQueries.countEntriesForCategory(cat);
            CategoryDispatcher.dispatchCategory(catid, matchDetails, catev, cat, entries);

            // The final must be moved before numbering so the running indexes follow the new
            // order.
            if (finalislast) moveFinalMatchLast();
            // Inserts the running index at position 9 and then the draw mode at position 10. Index
            // 9 must exist first, and buildMatchStrings reads position 9 as the display number.
            addMatchIndexes();
            addDrawMode(catev.getRoundRobin());

            buildMatchStrings(cat);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    // Same as loadCategoryMatches without moving the final, so the dispatcher's match order is
    // kept.
    public void loadCategoryMatchesNoFinal(int catid)
    {
        this.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

        try
        {
            matchDetails.removeAllElements();
            CompetitionSettings catev = CategoryDao2.loadCategory(catid);
            CategoryInfo cat = CategoryDao3.findByNumber(catid);

            int entries = RegistrationQueries.countEntriesForCategory(cat);
            CategoryDispatcher.dispatchCategory(catid, matchDetails, catev, cat, entries);

            addMatchIndexes();
            addDrawMode(catev.getRoundRobin());

            buildMatchStrings(cat);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    private void addMatchIndexes()
    {
        for (int i = 0; i < matchDetails.size(); i++)
        {
            // Index is 1-based and inserted, not set, so row elements from position 9 onward shift
            // right by one. Each row needs at least 9 elements.
            matchDetails.get(i).add(9, i + 1);
        }
    }

    private void addDrawMode(int drawmode)
    {
        for (int i = 0; i < matchDetails.size(); i++)
        {
            matchDetails.get(i).add(10, drawmode);
        }
    }

    /**
     * Moves the final match to the end of the list when the category has a repechage.
     */
    private void moveFinalMatchLast()
    {
        int finalmatchindex = -1;
        boolean hasrepechage = false;

        for (int i = 0; i < matchDetails.size(); i++)
        {
            // Row layout used here: position 5 is the table type and position 8 is 1 for the
            // final. If several rows are flagged, the last one is moved.
            int tabletype = ((Integer) matchDetails.get(i).get(5)).intValue();

            if (tabletype == 6) hasrepechage = true;
            if (((Integer) matchDetails.get(i).get(8)).intValue() == 1) finalmatchindex = i;
        }

        // Only categories with a repechage (table type 6) get their final moved to the end.
        if (hasrepechage && (finalmatchindex > -1))
        {
            Vector<Object> finalmatch = matchDetails.get(finalmatchindex);
            matchDetails.removeElementAt(finalmatchindex);
            matchDetails.add(finalmatch);
        }
    }

    @SuppressWarnings("squid:S3776")
    private void buildMatchStrings(CategoryInfo cat)
    {
        matchStrings.removeAllElements();

        Vector<Match> mcbv = org.belrerio.set.db.category.MatchCallingDb.getMatchesByCategory(cat);

        // The timetable map is loaded once and reused on later calls, so timetable changes made
        // after that are not reflected in the "TT" markers.
        if (headerTooltips == null)
        {
            headerTooltips = MatchCallingDb.getMatchTimetable();
        }

        if (matchDetails != null)
        {

            for (int i = 0; i < matchDetails.size(); i++)
            {
                boolean issaved = false;
                int matchnumber = 0;
                for (int k = 0; k < mcbv.size(); k++)
                {
                    // A computed row counts as saved when pool (position 1), table type (5) and
                    // field position (3) all match a stored match. The first such match supplies
                    // the number.
                    if ((mcbv.get(k).getPool() == ((Integer) matchDetails.get(i).get(1)).intValue()) &&
                            (mcbv.get(k).getTableType() == ((Integer) matchDetails.get(i).get(5)).intValue()) &&
                            (mcbv.get(k).getFieldPos() == ((Integer) matchDetails.get(i).get(3)).intValue()) //field pos
                    )
                    {
                        issaved = true;
                        matchnumber = mcbv.get(k).getMatchNumber();
                        break;
                    }
                    else continue;
                }

                String matchstring = "";

                // Example saved row: ">>assigned<< 3 [#112] "; an unsaved row starts with just "3
                // ".
                if (issaved) matchstring = matchstring + ">>assigned<< " + matchDetails.get(i).get(9) + " [#" + matchnumber + "] ";
                else matchstring = matchstring + matchDetails.get(i).get(9) + " ";

                int tabletype = ((Integer) matchDetails.get(i).get(5)).intValue();
                int posold = ((Integer) matchDetails.get(i).get(4)).intValue();

                if (((Integer) matchDetails.get(i).get(8)).intValue() == 1)
                {
                    matchstring = matchstring + " Final ";
                }
                else
                {
                    String info = getRoundInfo(tabletype, posold); // check for pool categories

                    // Point categories (type 7) get no round text here; their round is added
                    // through typestr below.
                    if (((Integer) matchDetails.get(i).get(5)).intValue() != 7) //point category search
                    {
                        if (!info.equals(""))
                        {
                            matchstring = matchstring + " " + info + " " + "Round" + matchDetails.get(i).get(2);
                        }
                        else
                        {
                            matchstring = matchstring + " " + "Round" + matchDetails.get(i).get(2);
                        }
                    }
                }


                String typestr = MatchIdCodec.getPoolSuffix(tabletype, ((Integer) matchDetails.get(i).get(1)).intValue() ); // get suffix


                // Point categories replace the pool suffix. Example, round 2 pool 3 field 4: " R2
                // P3 Match4". Round 0 or lower is shown as R1, and pool 1 is shown as the index
                // resolved from the category name.
                if (((Integer) matchDetails.get(i).get(5)).intValue() == 7) //point category search
                {
                    typestr = "";

                    int roundint = BracketHelper2.getRoundNumberOfCategory(cat);
                    if (roundint > 0) typestr = " R" + roundint;
                    else typestr= " R1";

                    if (((Integer) matchDetails.get(i).get(1)).intValue() > 1)
                    {
                        typestr = typestr + " P" + matchDetails.get(i).get(1);
                    }
                    else
                    {
                        int groupint = BracketHelper2.getPoolIndexFromName(1, cat.getCategoryName());
                        typestr = typestr + " P" + groupint;
                    }

                    typestr = typestr + " Match" + matchDetails.get(i).get(3);
                }


                // Double elimination (type 5) shows the pool only from pool 2 upward.
                if ((((Integer) matchDetails.get(i).get(5)).intValue() == 5) && (((Integer) matchDetails.get(i).get(1)).intValue()>1))
                {
                    typestr = typestr + " P" + matchDetails.get(i).get(1);
                }

                matchstring = matchstring + typestr;

                if (((Integer) matchDetails.get(i).get(5)).intValue() == 7)
                {
                    matchstring = matchstring + " " + matchDetails.get(i).get(6);
                }
                else
                {
                    matchstring = matchstring + " " + CornerLabels.getFirstCornerName() + ": " + matchDetails.get(i).get(6);
                    matchstring = matchstring + " " + CornerLabels.getSecondCornerName() + ": " + matchDetails.get(i).get(7);
                }


                // Rows get the "TT" marker appended as their last element only when they are saved
                // and have a timetable entry.
                if (matchnumber > 0)
                {
                    if (headerTooltips.containsKey("" + matchnumber))
                    {
                        matchDetails.get(i).add("TT"); // marker
                    }
                }

                matchStrings.add(matchstring);
            }
        }
    }

    public Vector<String> getDrawRecordIds()
    {
        return drawRecordIds;
    }

    public void setDrawRecordIds(Vector<String> data_drawrecords)
    {
        this.drawRecordIds = data_drawrecords;
    }

    public Vector<String> getDrawRecordHelpers()
    {
        return drawRecordHelpers;
    }

    public void setDrawRecordHelpers(Vector<String> data_helper_drawrecords)
    {
        this.drawRecordHelpers = data_helper_drawrecords;
    }

    public Vector<String> getMatchStrings()
    {
        return matchStrings;
    }

    public void setMatchStrings(Vector<String> data_matches)
    {
        this.matchStrings = data_matches;
    }

    public Vector<Vector<Object>> getMatchDetails()
    {
        return matchDetails;
    }

    public void setMatchDetails(Vector<Vector<Object>> data_matches_detail)
    {
        this.matchDetails = data_matches_detail;
    }


    public Vector<String> getEntryCounts()
    {
        return entryCounts;
    }

    public org.belrerio.set.matchcaller2.MatchCallerTreePanel getTree()
    {
        return numbering;
    }

    /**
     * Stores references to the numbering tree and tree-action button.
     *
     * @param tree wrapper containing the tree panel and button
     */
    public void setTree(MatchTreePanel tree)
    {
        this.numbering = tree.getTreePanel();
        this.button = tree.getButton();
    }

    // Pool and elimination types (3/4 and 0/1) use the same position bands, with exclusive bounds:
    // 1-31 is 1/16, 33-47 is 1/8, 49-55 is 1/4, 57-59 is 1/2, and 61 is Final. Positions 32, 48,
    // 56, 60 and those of 62 or more give an empty string.
    private String getRoundInfo(int tabletype, int posold)
    {
        String info = "";

        if (tabletype == 3 || tabletype == 4)
        {
            if (posold > 0 && posold < 32)
            {
                info = info + "1/16";
            }
            if (posold > 32 && posold < 48)
            {
                info = info + "1/8";
            }
            if (posold > 48 && posold < 56)
            {
                info = info + "1/4";
            }
            if (posold > 56 && posold < 60)
            {
                info = info + "1/2";
            }

            if (posold == 61)
            {
                info = info + "Final";
            }
        }

        if (tabletype == 0 || tabletype == 1)
        {
            if (posold > 0 && posold < 32)
            {
                info = info + "1/16";
            }
            if (posold > 32 && posold < 48)
            {
                info = info + "1/8";
            }
            if (posold > 48 && posold < 56)
            {
                info = info + "1/4";
            }
            if (posold > 56 && posold < 60)
            {
                info = info + "1/2";
            }

            if (posold == 61)
            {
                info = info + "Final";
            }
        }

        if (tabletype == 5)
        {
            if (posold >= 61)
            {
                info = info + "Final";
            }
        }


        if (tabletype == 7)
        {
            info = info + "Match-" + posold;
        }

        return info;
    }

    // Parses both times as HH:mm on the same day. Example: 09:30 and 10:15 give 45; a time2
    // earlier than time1 gives a negative value. Unparseable input returns -1, which is
    // indistinguishable from a real one-minute backwards gap.
    public int minutesBetween(String time1, String time2)
    {
        int diffmin = -1;

        try
        {
            DateFormat formatter = new SimpleDateFormat("HH:mm");

            Date date1 = formatter.parse(time1);
            Date date2 = formatter.parse(time2);

            long diff = date2.getTime() - date1.getTime();

            diffmin = (int) (diff / (60 * 1000));
        }
        catch (ParseException e1)
        {
        }
        return diffmin;
    }

    public void setMainOptionsPanel(MatchListPanel mainoptionspanel)
    {
        this.columnRenderer = mainoptionspanel;
    }






}
