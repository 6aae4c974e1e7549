/*
 * Fills a draw-category table on a background thread: one row per category from a parameterised
 * query, enriched with an entry count from a map and a computed number of matches. doInBackground
 * resets the table, prepares the query with the caller's values, builds a String array per result
 * row and publishes it. process appends rows on the event thread and updates progress at
 * intervals; done finalizes the table. Columns are read by position, so the query must return
 * number, weight category, draw mode, pools and a fifth value that serves both as draw sub-mode
 * and as status index.
 */
package org.belrerio.set.worker;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingWorker;

import org.belrerio.set.db.statement.StatementBuilder;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.config.DrawModes;
import org.belrerio.set.mode.bracket2.MatchCounter;
import org.belrerio.set.model2.CompetitionSettings;

/**
 * The worker thread (Swing Worker) for loading Category Table
 *
 */
public class CategoryDrawLoader
        extends SwingWorker<Object, Object[]> {

    private boolean stopThread = false;
    private ResultSet resultSet;
    private String[] columnNames;
    private String query;
    private ResultListener table;
    private int totalCount;
    /**
     * Maps the weight-category value from result column 2 to its entry count as a string; it
     * supplies both the entries column and the entries used for match counting.
     */
    private HashMap<String, String> categoryEntries;
    private int processed = 0;
    /**
     * Bind values passed with the query to StatementBuilder.prepare.
     */
    private Object[] userInput;

    /**
     * This Swing Worker is loading Draw Table Data - it needs following
     * parameters
     *
     * @param COLHEADS - names of the columns
     * @param query2 - the database query
     * @param table - the connected table
     * @param countdata - total number of records to checkin progress
     * interaction
     */
    public CategoryDrawLoader(String[] COLHEADS, String query2,
            ResultListener table, int countdata, HashMap<String, String> catentries, Object... userInput) {
        columnNames = COLHEADS;
        this.query = query2;
        this.table = table;
        totalCount = countdata;
        categoryEntries = catentries;
        this.userInput = userInput;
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

    @Override
    protected Object doInBackground() throws Exception {

        table.setProgress(0);
        table.startProgress();
        // The table is told about the load, emptied and refreshed before the query runs, so old
        // rows never remain.
        table.onLoadComplete();
        table.clearRows();
        table.refreshTable();

        try {

            if (query != null && !query.equals("")) {

                PreparedStatement stmt2 =  StatementBuilder.prepare(DatabaseManager.getConnection(), query, userInput);
                resultSet = stmt2.executeQuery();

                resultSet.beforeFirst();
                table.stopProgress();

                // The loop stops, rather than skips, at the first row whose first column is null.
                while ((!stopThread && resultSet.next() && resultSet.getString(1) != null)) {

                    String row[] = new String[columnNames.length];
                    // Reset for every row; position 4 sets it and position 5 reads it, which
                    // relies on the loop visiting positions in ascending order.
                    int poolscount = 0;

                    for (int j = 0; j < columnNames.length; j++) {
                        
                        if (j < 2) {
                            row[j] = resultSet.getString(j + 1);
                        } // num , weightcat

                        if (j == 2) {
                            // Categories missing from the map show "0" entries.
                            if (categoryEntries.containsKey(resultSet.getString(2))) {
                                row[j] = categoryEntries.get(resultSet.getString(2));
                            } else {
                                row[j] = "0";
                            }
                            
                        } // entries

                        if (j == 3) {
                            if (resultSet.getString(3) != null && !resultSet.getString(3).equals("")) {
                                // The stored mode is an index into the draw mode names; a
                                // non-numeric or out-of-range value throws and the silent outer
                                // catch ends the load.
                                row[j] = DrawModes.buildDrawModeNames()[Integer.parseInt(resultSet.getString(3))];
                            } else {
                                row[j] = Translator.translate("draw.mode.elemination");
                            }
                        } // draw mode

                        if (j == 4) {
                            if (resultSet.getString(4) != null && !resultSet.getString(4).equals("")) {
                                String pools = resultSet.getString(4);
                                // Both "0" and a missing value mean automatic pools and pass 0 to
                                // the match counter; e.g. "4" shows "4" and passes 4.
                                if (pools.equals("0")) {
                                    row[j] = "auto";
                                    poolscount = 0;
                                } else {
                                    row[j] = pools;
                                    poolscount = Integer.parseInt(pools);
                                }
                            } else {
                                row[j] = "auto";
                                poolscount = 0;
                            }
                        } // pools

                        if (j == 5) {
                            String matchescount = "";
                            
                            int entriescount = 0;
                            try {
                                // A missing key makes parseInt see null and throw; the empty catch
                                // leaves the count at 0, which later shows "0" matches.
                                entriescount = Integer.parseInt(categoryEntries.get(resultSet.getString(2)));
                            } catch (Exception ex) { }
                            
                            
                            if (entriescount > 0) {

                                int drawmode = 0;
                                if (resultSet.getString(3) != null && !resultSet.getString(3).equals("")) {
                                    drawmode = Integer.parseInt(resultSet.getString(3));
                                }

                                int drawsubmode = 0;
                                if (resultSet.getString(5) != null && !resultSet.getString(5).equals("")) {
                                    drawsubmode = Integer.parseInt(resultSet.getString(5));
                                }

                                // The mode from column 3 is passed directly, while the sub-mode
                                // from column 5 travels inside the settings object.
                                CompetitionSettings catevent = new CompetitionSettings();                                
                                catevent.setDrawMode(drawsubmode);                                
                                matchescount = "" + MatchCounter.countMatches(drawmode, entriescount, poolscount, catevent);
                            }                            
                            
                            // Zero entries always show "0"; a negative count, e.g. "-1", skips
                            // both branches and falls through to "?" below.
                            if (entriescount == 0)
                            {
                                matchescount = "0";
                            }
                            
                            if (matchescount.equals(""))
                            {
                                matchescount = "?";
                            }
                            
                            row[j] = matchescount;                            
                        } // matches 

                        if (j == 6) {
                            
                            if (resultSet.getString(5) != null && !resultSet.getString(5).equals("")) {
                                // Column 5 indexes the status labels; a blank value uses the first
                                // label.
                                row[j] = DrawModes.buildDrawStatusLabels()[Integer.parseInt(resultSet.getString(5))];
                            } else {
                                row[j] = DrawModes.buildDrawStatusLabels()[0];
                            }
                        } // status

                    }

                    // Counts published rows for the progress figures in process and done.
                    processed++;

                    try {
                        // Hands the row to process on the event thread, possibly batched with
                        // others.
                        publish(row);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                resultSet.close();
                stmt2.close();
            }
            
            

        } catch (Exception ex) {
        }

        // Errors from the outer try are discarded without a message; done still runs and shows
        // whatever rows were already published.
        return null;
    }

    /**
     * Truncated percentage, e.g. countdata 40 and actcount 10 give 100 / 40.0 * 10 = 25.
     */
    public int calcPercent(int countdata, int actcount) {
        return (int) (100 / ((double) countdata) * actcount);
    }

    @Override
    protected void process(List<Object[]> chunks) {
        for (Object[] row : chunks) {
            table.addObjectRow(row);
        }
        // Same rhythm as the other loaders: above 500 rows a refresh happens when the percentage
        // is a multiple of 10, otherwise when the counter is a multiple of 50 at the time of the
        // call.
        if (totalCount > 500) {
            if (calcPercent(totalCount, processed) % 10 == 0) {
                
                table.setProgress(calcPercent(totalCount, processed));
                table.refreshTable();
                table.showFoundCount(processed);
            }
        } else {
            if (processed % 50 == 0) {
                
                table.setProgress(calcPercent(totalCount, processed));
                table.refreshTable();
                table.showFoundCount(processed);
            }
        }
    }

    @Override
    protected void done() {

         // Listener exceptions are swallowed; the bar is set to 100 whether the load finished,
         // stopped or failed.
         try {
            
            table.notifyDataChanged();

            table.setProgress(100);
            table.showFoundCount(processed);
            table.onLoadError();
            table.onLoadStart();
            
        } catch (Exception e) {
        }  
    }

}
