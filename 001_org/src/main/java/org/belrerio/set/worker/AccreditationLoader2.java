/*
 * Loads accreditation entries from the database on a background thread and streams them into a
 * ResultListener table as rows of up to 30 display values. doInBackground resets the table, runs
 * the query with a scrollable statement, turns each result row into an Object array by position
 * and publishes it. process runs on the event thread, appends the published rows and updates the
 * progress bar and found count at intervals. done finalizes the table and then runs a chain of
 * AccreditationFrame refresh calls. The listener must be an AccreditationFrame, because both the
 * loading message and done cast it; the shared processed counter links the three phases.
 */
package org.belrerio.set.worker;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.accreditation2.AccreditationFrame;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.exception.ExceptionFormatter;

/**
 * The worker thread (Swing Worker) for loading Accreditation Data
 *
 */
public class AccreditationLoader2
        extends SwingWorker<Object, Object[]> {

    /**
     * Polled once per result row by the loop in doInBackground; setting it to true ends the load
     * after the current row, and done still runs.
     */
    private boolean stopThread = false;
    private ResultSet resultSet;
    /**
     * Only its length is used: it decides how many positions of each row are filled.
     */
    private String[] columnNames;
    private String query;
    private ResultListener table;
    /**
     * Expected row count supplied by the caller; it is the divisor for progress percentages and
     * picks the update rhythm in process (above 500 rows or not).
     */
    private int totalCount;
    /**
     * Incremented on the worker thread for each published row and read by process and done for
     * progress and the found count.
     */
    private int processed = 0;

    /**
     * This Swing Worker is loading Accreditation Entries - it needs following
     * parameter
     *
     * @param COLHEADS - names of the columns
     * @param query - the database query
     * @param table - the connected table
     * @param countdata - total number of records to checkin progress
     * interaction
     */
    public AccreditationLoader2(String[] COLHEADS, String query,
            ResultListener table, int countdata) {
        // Only stores the arguments; nothing touches the database until the worker is executed and
        // doInBackground runs.
        columnNames = COLHEADS;
        this.query = query;
        this.table = table;
        totalCount = countdata;
    }

    /**
     * Stop Thread state
     *
     * @return boolean state
     */
    public boolean getStopThread() {
        return stopThread;
    }

    /**
     * set stopthread state
     *
     * @param stopThread boolean - state
     */
    public void setStopThread(boolean stopThread) {
        this.stopThread = stopThread;
    }

    /**
     * Runs off the event thread; returns null always, so callers get no result from get() and
     * react through done instead.
     */
    @Override
    protected Object doInBackground() throws Exception {

        // The table is reset to zero progress and emptied before the query runs, so a reload never
        // mixes old and new rows.
        table.setProgress(0);
        this.table.startProgress();
        table.clearRows();
        table.refreshTable();

        try {

            ((AccreditationFrame)table).setMessage(Translator.translate("draw.loading.message"));

            // A null or empty query skips all database work; done still runs and leaves an empty
            // table at 100 percent.
            if (query != null && !query.equals("")) {

                // A scroll-insensitive result set is requested so that beforeFirst below is
                // allowed on it.
                Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_UPDATABLE);
                stmt.executeQuery(query);
                resultSet = stmt.getResultSet();
                resultSet.beforeFirst();
                // The indeterminate progress stops once the query has returned, before rows start
                // streaming in.
                table.stopProgress();

                while (!stopThread && resultSet.next()) {

                    // The filter needs all three conditions: judge role, the hide setting equal to
                    // the exact string "true", and "PARKKARTE" anywhere in the upper-cased club
                    // name, e.g. "Parkkarte Nord". A null club name here throws and ends the load
                    // through the outer catch.
                    if (MainFrame.getInstance().isJudgeRole() && AppSettings.getSetParkingCardHideFromList().equals("true")
                            && resultSet.getString("verein").toUpperCase().indexOf("PARKKARTE") > -1) {
                        // do not add parking  card info to judge role
                    } else {

                        // Positions above 29 stay null; a header array shorter than 30 simply
                        // drops the later fields.
                        Object row[] = new Object[columnNames.length];

                        for (int j = 0; j < columnNames.length; j++) {

                            boolean specialcase = false;

                            // Each position is tied to a fixed database column, so reordering the
                            // header names does not reorder the data.
                            if (j == 0) {
                                row[j] = resultSet.getString("wkfid");
                            } // wkf id

                            if (j == 1) {
                                row[j] = resultSet.getString("nation");
                            } // 1 nationality

                            if (j == 2) {
                                row[j] = resultSet.getString("verein");
                            } // 2 club

                            if (j == 3) {
                                row[j] = resultSet.getString("lvkurz");
                            } // 3 state

                            if (j == 4) {
                                row[j] = resultSet.getInt("nnr");
                            }

                            if (j == 5) {
                                row[j] = resultSet.getString("vorname");
                            } //5 forename

                            if (j == 6) {
                                row[j] = resultSet.getString("nachname");
                            } //6 lastname

                            if (j == 7) {
                                // Types other than "1", "2" and "3" leave an empty label; a null
                                // type makes equals throw, which ends the whole load through the
                                // outer catch.
                                row[j] = "";
                                if (resultSet.getString("type").equals("1")) {
                                    row[j] = org.belrerio.set.i18n2.Translator.translate("accreditation.coach.title");
                                } // 7 type
                                if (resultSet.getString("type").equals("2")) {
                                    row[j] = org.belrerio.set.i18n2.Translator.translate("accreditation.referee.title");
                                } // 7 type
                                if (resultSet.getString("type").equals("3")) {
                                    row[j] = org.belrerio.set.i18n2.Translator.translate("accreditation.official.title");
                                } // 7 type
                            }

                            if (j == 8) {
                                row[j] = resultSet.getInt("knr");
                            }

                            if (j == 9) {
                                row[j] = resultSet.getString("kategorie");
                            } //9 age category

                            if (j == 10) {
                                // Both null and an empty string count as not yet checked and show
                                // the pending label.
                                if(resultSet.getString("checkokentry")==null || resultSet.getString("checkokentry").equals(""))
                                {
                                    row[j] = org.belrerio.set.i18n2.Translator.translate("entry.status.pending");
                                }
                                else
                                {
                                    try
                                    {
                                        // The status code is used as an index into getEntryStatusLabels(); a
                                        // value that is not a number or is out of range falls back
                                        // to the pending label.
                                        row[j] = AppConstants.getEntryStatusLabels()[Integer.parseInt(resultSet.getString("checkokentry"))];
                                    }
                                    catch (Exception ex)
                                    {
                                        row[j] = org.belrerio.set.i18n2.Translator.translate("entry.status.pending"); 
                                    }
                                }
                            } // 10 entry status

                            if (j == 11) {
                                row[j] = resultSet.getString("checkcomentry");
                            } // 11 check comment

                            if (j == 12) {
                                row[j] = DateUtils.toLocalTimeZone(resultSet.getString("nenntime"), "yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone()); // 12 entry date
                            } //entry time 

                            if (j == 13) {
                                // Null or blank days stay an empty string, so formatDays is only
                                // called with real content.
                                row[j] = "";
                                if (resultSet.getString("days") != null && !resultSet.getString("days").trim().equals("")) {
                                    row[j] = MemberRecord.formatDays(resultSet.getString("days"));
                                }
                            } // days 

                            if (j == 14) {
                                // Every row starts with false here; nothing from the query feeds
                                // this position.
                                row[j] = false;
                            }

                            if (j == 15) {
                                // Coach and referee rows get an empty role text; any type outside
                                // 1 to 3 leaves this position null.
                                if (resultSet.getString("type").equals("1")) {
                                    row[j] = "";
                                } 
                                if (resultSet.getString("type").equals("2")) {
                                    row[j] = "";
                                }
                                if (resultSet.getString("type").equals("3")) {
                                    // For officials, the marker value "official_type_e_others"
                                    // switches to the free-text field as translation key; "" +
                                    // null turns a missing value into the key "null".
                                    if (resultSet.getString("role") != null && resultSet.getString("role").equals("official_type_e_others")) {
                                        row[j] = org.belrerio.set.i18n2.Translator.translate("" + resultSet.getString("others"));
                                    } else {
                                        row[j] = org.belrerio.set.i18n2.Translator.translate("" + resultSet.getString("role"));
                                    }
                                }
                            }  // role description 

                            if (j == 16) {
                                row[j] = resultSet.getString("passportid");
                            } // passport id

                            if (j == 17) {
                                // Only the exact string "1" means printed; a null value throws and
                                // ends the load through the outer catch.
                                if (resultSet.getString("accprinted").equals("1")) {
                                    row[j] = true;
                                } else {
                                    row[j] = false;
                                }
                            } // 17 card is printed

                            if (j == 18) {
                                row[j] = resultSet.getString("accprintedtime");
                            } // 18 card printed time

                            if (j == 19) {
                                // This flag is derived from the same field that position 20 shows,
                                // so both stay consistent.
                                if (resultSet.getString("acccustom") != null && !resultSet.getString("acccustom").equals("")) {
                                    row[j] = true;
                                } else {
                                    row[j] = false;
                                }
                            } // 19 custom info added

                            if (j == 20) {
                                row[j] = resultSet.getString("acccustom");
                            } // 20 custom info 

                            if (j == 21) {
                                // For example club number 17 becomes "CL_17"; a null number
                                // becomes "CL_null".
                                row[j] = "CL_"+resultSet.getString("vereinnr");
                            } // 21 club number

                            if (j == 22) {
                                // Any non-empty value counts as checked, so even "0" gives true.
                                if (resultSet.getString("checkok2") != null && !resultSet.getString("checkok2").equals("")) {
                                    row[j] = true;
                                } else {
                                    row[j] = false;
                                }
                            } // 22 second check flag

                            if (j == 23) {
                                row[j] = resultSet.getString("checkcom2");
                            } // 23 second check comment

                            if (j == 24) {
                                row[j] = resultSet.getString("kyu");
                            } // 24 kyu grade

                            if (j == 25) {
                                row[j] = resultSet.getString("dan");
                            } // 25 dan grade

                            if (j == 26) {
                                row[j] = resultSet.getString("checkcom3");
                            } // 26 third check comment

                            if (j == 27) {
                                row[j] = resultSet.getString("email");
                            }

                            if (j == 28) {
                                row[j] = resultSet.getString("geburt");
                            }

                            if (j == 29) {
                                row[j] = resultSet.getString("extid");
                            }

                        }

                        // Rows hidden by the parking-card filter are not counted, so processed can
                        // end below totalCount; done sets the bar to 100 regardless.
                        processed++;
                        
                        try
                        {
                            // publish queues the row for process on the event thread, where
                            // several rows may arrive together in one chunk.
                            publish(row);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();                            
                        }
                    }
                }

                // Reached after the last row or after a stop request; an exception jumps past
                // these closes to the catch.
                resultSet.close();
                stmt.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // The dialog is created through invokeLater because this code runs on the worker
            // thread, not the event thread.
            SwingUtilities.invokeLater(() -> new MessageDialog(ExceptionFormatter.format(Translator.translate("general.error") + "\n", ex)));
        }

        // Any database error stops the load with a message, and done still runs.
        return null;
    }

    /**
     * Percentage of actcount in countdata, truncated: countdata 1200 and actcount 300 give 100 /
     * 1200.0 * 300 = 25. With countdata 0 the division yields Infinity, which casts to 0 when
     * actcount is 0 and to Integer.MAX_VALUE otherwise.
     */
    public int calcPercent(int countdata, int actcount) {
        return (int) (100 / ((double) countdata) * actcount);
    }

    /**
     * Runs on the event thread with the rows published since the last call; it reads the current
     * processed counter, which may already be ahead of this chunk.
     */
    @Override
    protected void process(List<Object[]> chunks) {
        for (Object[] row : chunks) {
            table.addObjectRow(row);
        }
        
        // Large loads refresh on percentage steps, small ones on row-count steps, to limit table
        // refreshes.
        if (totalCount > 500) {
            // With totalCount 1000, any processed value from 100 to 109 gives 10 percent and
            // triggers a refresh, and so does 0 to 99, since 0 % 10 is 0.
            if (calcPercent(totalCount, processed) % 10 == 0) {
            
                table.setProgress(calcPercent(totalCount, processed));
                table.refreshTable();
                table.showFoundCount(processed);
            }
        } else {
        
            // With totalCount 120, a refresh happens only when the counter is exactly 50 or 100 at
            // the time of the call; a batch that jumps from 48 to 53 triggers none.
            if (processed % 50 == 0) {
            
                table.setProgress(calcPercent(totalCount, processed));
                table.refreshTable();
                table.showFoundCount(processed);
            }
        }
        
        
    }

    @Override
    protected void done() {

         // Exceptions from the listener calls are swallowed so that the AccreditationFrame steps
         // after this block still run.
         try {
            
            table.notifyDataChanged();
        
            // Forced to 100 even when filtered rows kept processed below totalCount or the load
            // was stopped early.
            table.setProgress(100);
            table.showFoundCount(processed);
            table.onLoadError();
            table.onLoadStart();  
            
        } catch (Exception e) {
        }  
        
        ((AccreditationFrame)table).setMessage("");        
        ((AccreditationFrame)table).onHook();
        ((AccreditationFrame)table).startRefresh();
        ((AccreditationFrame)table).updateButtonStates();
        ((AccreditationFrame)table).restoreSortState();
        ((AccreditationFrame)table).refreshTable2();
        ((AccreditationFrame)table).onLoadError();
        ((AccreditationFrame)table).refreshStatusSummary();
        ((AccreditationFrame)table).updateRowCountStatus();
    }

}
