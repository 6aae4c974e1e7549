package org.belrerio.set.matchcaller3;

import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TatamiSlot;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.matchcaller.MatchStringUpdater;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.extension.odf.export2.OdfExporter;
import org.belrerio.set.extension.odf.export.schedule.ScheduleOdfExporter;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.text.TextValidator;

public class MatchTablePanel extends JPanel implements ActionListener, ResultListener {
    public class Columns {

        public static final int MATCH_NUMBER = 0;
        public static final int CATEGORY = 1;
        public static final int COL_NAME1 = 2;
        public static final int CALL_ONE = 3;
        public static final int
                CALL_TWO = 4;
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

        // column indices, separated by semicolons
        public static final String VISIBLE_COLUMNS = "0;1;2;18;5;19;8;10;11;12;13;14;15;16;17";
    }

    private Vector<String> drawRecordHelpers = new Vector<String>();
    private JXTable matchTable;
    private DefaultTableModel tableModel;
    private MatchListPanel columnRenderer;
    private Object[][] rows;
    private TableModelListener tableListener;
    private Timer refreshTimer;
    private JLabel emptyLabel = new JLabel("");
    private JLabel countLabel = new JLabel("");
    private JLabel infoLabel = new JLabel("");
    private SimpleButtonAction actionButton;
    private SimpleButtonAction filterSessionAction;

    private ArrayList <TatamiSlot> matchCallers = new ArrayList<TatamiSlot>();
    private ArrayList <TatamiSession> matchSlots = new ArrayList<TatamiSession>();
    private boolean includeUnassigned=false;
    private boolean autoRefresh = true;

    private void createTableListener() {
        tableListener = new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent arg0) {
                int colnum = arg0.getColumn();
                int rownum = arg0.getFirstRow();
                if (colnum == MatchTablePanel.Columns.COL_NAME1) {
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    String name1 = (String) tableModel.getValueAt(rownum, colnum);
                    // Names longer than 100 characters or otherwise rejected by TextValidator stay
                    // in the table cell but are not stored.
                    if (TextValidator.isInvalid(name1, 100)) {
                        // rejected names are not stored
                    } else {
                        MatchCallingDb.setName1(name1, matchnumber);
                        ArrayList<Integer> matchids = new ArrayList<Integer>();
                        // The match number cell must hold an integer string; otherwise parseInt
                        // throws out of the listener after the name has already been stored.
                        matchids.add(Integer.parseInt(matchnumber));
                        MatchStringUpdater mcdu = new MatchStringUpdater (matchids);
                        // The match string update runs on its own thread so the edit event is not
                        // held up.
                        Thread mcduthread = new Thread(mcdu, "MatchCaller DTM Updater");
                        mcduthread.start();
                    }
                }
                if (colnum == MatchTablePanel.Columns.COL_NAME2) {
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    String name2 = (String) tableModel.getValueAt(rownum, colnum);
                    if (TextValidator.isInvalid(name2, 100)) {
                        // rejected names are not stored
                    } else {
                        MatchCallingDb.setName2(name2, matchnumber);
                        ArrayList<Integer> matchids = new ArrayList<Integer>();
                        matchids.add(Integer.parseInt(matchnumber));
                        MatchStringUpdater mcdu = new MatchStringUpdater (matchids);
                        Thread mcduthread = new Thread(mcdu, "MatchCaller DTM Updater");
                        mcduthread.start();
                    }
                }
                if (colnum == MatchTablePanel.Columns.CALL_TWO) {
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    // These columns must hold Boolean values; the checkbox state is stored as 1
                    // for true and 0 for false.
                    boolean callmatch = (Boolean) tableModel.getValueAt(rownum, colnum);
                    int status = 0;
                    if (callmatch)
                        status = 1;
                    MatchCallingDb.setCalled(status, matchnumber);
                }
                if (colnum == MatchTablePanel.Columns.COL_FLAG2) {
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    boolean callmatch = (Boolean) tableModel.getValueAt(rownum, colnum);
                    int status = 0;
                    if (callmatch)
                        status = 1;
                    MatchCallingDb.setCalled2(status, matchnumber);
                }
                if (colnum == MatchTablePanel.Columns.COL_FLAG3) {
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    boolean hidematch = (Boolean) tableModel.getValueAt(rownum, colnum);
                    int status = 0;
                    if (hidematch)
                        status = 1;
                    MatchCallingDb.setHidden(status, matchnumber);
                }

                // scheduling status
                if (colnum == Columns.COLUMN_P) {
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    String schedulestatus = (String) tableModel.getValueAt(rownum,  colnum);
                    MatchCallingDb.setScheduleStatus(schedulestatus, matchnumber);

                    // ODF export when a properties file is configured
                    String tatami = (String)tableModel.getValueAt(rownum,  MatchTablePanel.Columns.COL_TATAMI);
                    Match mcb = MatchCallingDb.getMatch(
                            Integer.parseInt(matchnumber));
                    // Export is skipped only for table type 7 with a field position above 1; every
                    // other match is exported.
                    if (mcb.getTableType()!=7||mcb.getFieldPos()<=1) {
                        // Export runs only when a properties file path is set and the file exists
                        // on disk.
                        if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
                            File propfile = new File(AppSettings.getSetOdfPropertiesFile());
                            if (propfile.exists()) {
                                ScheduleOdfExporter DT_SCHEDULE_UPDATE_EVENTUNIT_Mapper = new ScheduleOdfExporter();
                                DT_SCHEDULE_UPDATE_EVENTUNIT_Mapper.exportSchedule(matchnumber, true);
                            }
                        }
                    }

                    // change the result status when the schedule status changes
                    String resultstatus = (String)tableModel.getValueAt (rownum, Columns.COLUMN_Q);
                    if (resultstatus.equals(AppConstants.RESULT_STATUSES[1])) {
                        tableModel.setValueAt(AppConstants.RESULT_STATUSES[3], rownum, Columns.COLUMN_Q);
                        MatchCallingDb.setResultStatus(AppConstants.RESULT_STATUSES[3], matchnumber);
                    }

                    try {
                        // Any failure in the broadcast, including a tatami value that is not a
                        // number, is ignored so the status change already stored stays in effect.
                        SetBroadcaster.broadcastScheduleStatus ("" + mcb.getMatchNumber(), schedulestatus, Integer.parseInt(tatami));
                    } catch (Exception e) {
                    }

                }

                // result status
                if (colnum == Columns.COLUMN_Q) {
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    String resultstatus = (String)tableModel.getValueAt (rownum, colnum);
                    MatchCallingDb.setResultStatus(resultstatus, matchnumber);

                    // ODF export when a properties file is configured
                    Match mcb = MatchCallingDb.getMatch(
                            Integer.parseInt(matchnumber));
                    if (mcb.getTableType()!=7||mcb.getFieldPos()<=1) {

                        if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
                            File propfile = new File(AppSettings.getSetOdfPropertiesFile());
                            if (propfile.exists()) {
                                OdfExporter DT_RESULT_Mapper = new OdfExporter();
                                DT_RESULT_Mapper.exportMatch(matchnumber, true,true);
                            }
                        }
                    }
                }
            }
        };
        // Registering the listener here, after it is built, means user edits are written back to
        // the database; reloadMatches detaches it first so that rows it adds do not trigger
        // writes.
        onLoadStart();
    }

    private void reloadMatches() {
        // remember the selected matches
        HashSet<String> selectedMatches = new HashSet<String>();
        try {
            for (int i=0; i<this.matchTable.getSelectedRowCount(); i++) {
                String mn = (String) this.tableModel.getValueAt(this.matchTable.convertRowIndexToModel(this.matchTable.getSelectedRows()[i]), 0);
                if (mn!=null) {
                    selectedMatches.add(mn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is removed before the model is cleared and refilled, so clearing and
        // re-adding rows does not write every cell back through MatchCallingDb or start exporters.
        this.onLoadComplete();
        this.resetSort();
        this.clearRows();
        this.buildRows();

        // add all rows
        for (int i=0; i<this.rows.length; i++) {
            this.tableModel.addRow(this.rows[i]);
        }
        Integer [] selrows = new Integer[] {};
        try {
            ArrayList<Integer> auxselectedrows = new ArrayList<>();
            for (int i = 0; i<this.tableModel.getRowCount(); i++) {
                String mn = (String) this.tableModel.getValueAt(i, 0);
                if (selectedMatches.contains(mn)) {
                    // Model indices are turned back into view indices because
                    // addRowSelectionInterval works in view coordinates.
                    auxselectedrows.add(this.matchTable.convertRowIndexToView(i));
                }
            }
            selrows = auxselectedrows.toArray(selrows);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // restore the selection and scroll to it
        try {
            if (selrows.length>0) {
                for (int i = 0; i<selrows.length; i++) {
                    this.matchTable.addRowSelectionInterval(selrows[i], selrows[i]);
                }
                final Integer [] rows = selrows;
                // Scrolling is deferred to the event queue so it runs after the table has laid out
                // the new rows; only the first restored row is brought into view.
                SwingUtilities.invokeLater(new Runnable () {
                    @Override
                    public void run() {
                        JViewport viewport = (JViewport) matchTable.getParent();
                        Rectangle rect = matchTable.getCellRect(rows[0],0, true);
                        Point pt = viewport.getViewPosition();
                        // The cell rectangle is shifted by the current view position before
                        // scrollRectToVisible, which the code treats as relative to the visible
                        // area.
                        rect.setLocation(rect.x-pt.x, rect.y-pt.y);
                        matchTable.scrollRectToVisible(rect);
                    }
                  });

            }
        } catch (Exception e) {
        }
        // A new listener object is built and attached on each reload; onLoadComplete only removes
        // the one held in tableListener, so this must stay paired with the removal above.
        this.createTableListener();
        this.setColumnWidths();
        this.updateLoadedFileLabel();
    }

    @Override
    public void onStatus(String status) {
    }

    @Override
    public void setProgress(int value) {
    }

    @Override
    public void clearRows() {
        try {
            this.tableModel.getDataVector().removeAllElements();
            this.tableModel.fireTableDataChanged();
            this.matchTable.repaint();
            this.setColumnWidths();
        } catch (Exception e1) {}
    }

    @Override
    public void addRow(String[] row) {
    }

    @Override
    public void addObjectRow(Object[] row) {
    }

    @Override
    public void refreshTable() {
    }

    @Override
    public void startProgress() {
    }

    @Override
    public void stopProgress() {
    }

    @Override
    public void showFoundCount(int count) {
        System.out.println("COUNT "+count);
        // A count of zero leaves the previous text on the label.
        if (count==0) {
            return;
        }
        this.countLabel.setText(count+" matches selected");
        this.countLabel.repaint();
    }

    @Override
    public void onLoadStart() {
        this.matchTable.getModel().addTableModelListener(tableListener);
    }

    @Override
    public void onLoadComplete() {
        this.matchTable.getModel().removeTableModelListener(tableListener);
    }

    @Override
    public void onLoadError() {
    }

    @Override
    public void resetSort() {
        try {
            this.matchTable.resetSortOrder();
        } catch (Exception e1) {
        }
    }

    private void updateLoadedFileLabel () {
        try {
            String props = AppSettings.getSetOdfPropertiesFile();
            this.emptyLabel.setText("");
            if (props!=null&&!props.trim().equals("")) {
                this.emptyLabel.setText("Loaded ODF properties file: "+props);
            }
        } catch (Exception e1) {
        }
        boolean added = false;
        String unit = "";
        // The column for COLUMN_R is shown wide, 400, only when the properties file exists;
        // otherwise it is shrunk to 10 rather than removed.
        if (AppSettings.getSetOdfPropertiesFile() != null && !AppSettings.getSetOdfPropertiesFile().equals("")) {
            File propfile = new File (AppSettings.getSetOdfPropertiesFile());
            if (propfile.exists()) {
                added = true;
            }

        }
        try {
            if (added) {
                this.matchTable.getColumnModel().getColumn(this.matchTable.convertColumnIndexToView(Columns.COLUMN_R)).setPreferredWidth(400);
            } else {
                this.matchTable.getColumnModel().getColumn(this.matchTable.convertColumnIndexToView(Columns.COLUMN_R)).setWidth(10);
                this.matchTable.getColumnModel().getColumn(this.matchTable.convertColumnIndexToView(Columns.COLUMN_R)).setPreferredWidth(10);
            }
        } catch (Exception e) {
        }
    }

    public void startAutoRefresh () {
        // refreshTimer must already exist; if it is null this throws, since startRefreshTimer is
        // the only place shown that creates it.
        if (!this.refreshTimer.isRunning()) {
            this.startRefreshTimer();
        }
    }

    private void startRefreshTimer () {
        try {
            // Every 30000 ms, that is every 30 seconds, a worker is started to reload the table.
            this.refreshTimer = new Timer (30000, new ActionListener () {


                @Override
                public void actionPerformed(ActionEvent e) {
                    SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {

                        protected String loadInBackground() {
                            // reload only while auto refresh is on
                            if (autoRefresh) {
                                // reloadMatches runs on the worker thread, not the event dispatch
                                // thread, and changes the Swing model and selection from there.
                                reloadMatches();
                            }
                            return "";
                        }

                        @Override protected void done() {
                        }

                        @Override
                        protected String doInBackground() throws Exception {
                            return loadInBackground();
                        }
                    };
                    worker.execute();
                }
            });
            this.refreshTimer.start();
        } catch (Exception e1) {
        }
    }

    public void stopAutoRefresh () {
        try {
            // Stopping a timer that was never created is ignored by the empty catch.
            this.refreshTimer.stop();
        } catch (Exception e1) { }
    }

    public void refreshInBackground () {
        SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
            // This reloads once, regardless of autoRefresh.
            protected String loadInBackground() {
                    reloadMatches();
                return "";
            }

            @Override protected void done() {
            }

            @Override
            protected String doInBackground() throws Exception {
                return loadInBackground();
            }
        };
        worker.execute();


    }

}
