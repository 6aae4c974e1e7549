/*
 * Builds a two-source table on a background thread by walking a main query and a secondary query
 * side by side with plain statements. Each main row is checked against the secondary cursor's key
 * in column 1; a match marks the row true at position 2 and takes a name and a result from the
 * secondary row, and the cursor then moves one row on. Rows go to the table through publish and
 * process with progress updates; errors show a message dialog, and done finalizes the table.
 */
package org.belrerio.set.worker;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.exception.ExceptionFormatter;

/**
 * The worker thread (Swing Worker) for loading Paired 2 Statement
 *
 */
public class PairedStatementLoader
        extends SwingWorker<Object, Object[]> {

    private boolean stopThread = false;
    private ResultSet resultSet;
    /**
     * Secondary cursor that only advances after a match with the current main row.
     */
    private ResultSet resultSet2;
    private String[] columnNames;
    private String query;
    private String query2;
    private ResultListener table;
    private int totalCount;
    private int processed = 0;

    /**
     * This Swing Worker is loading Draw Table Data - it needs following
     * parameter
     *
     * @param COLHEADS - names of the columns
     * @param query - the database query
     * @param table - the connected table
     * @param countdata - total number of records to checkin progress
     * interaction
     */
    public PairedStatementLoader(String[] COLHEADS, String query, String query2,
            ResultListener table, int countdata) {
        columnNames = COLHEADS;
        this.query = query;
        this.query2 = query2;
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

    @Override
    protected Object doInBackground() throws Exception {

        table.setProgress(0);

        table.startProgress();
        table.onLoadComplete();
        table.clearRows();
        table.refreshTable();

        try {

            if (this.query != null && !this.query.equals("")) {

                // Both statements are scroll-insensitive, which allows beforeFirst and first
                // below.
                Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_UPDATABLE);
                stmt.executeQuery(this.query);
                resultSet = stmt.getResultSet();

                Statement stmt2 = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_UPDATABLE);
                stmt2.executeQuery(query2);
                resultSet2 = stmt2.getResultSet();

                boolean rs2hasitems = true;
                boolean da = false;

                resultSet.beforeFirst();
                try {
                    // If positioning throws, matching is switched off and all rows take defaults.
                    resultSet2.first();
                } catch (Exception ex) {
                    rs2hasitems = false;
                }

                table.stopProgress();

                // The loop ends at the first main row whose first column is null.
                while ((!stopThread && resultSet.next() && resultSet.getString(1) != null)) {

                    Object row[] = new Object[columnNames.length];

                    try {
                        // Both queries must be ordered by the same int key in column 1; an
                        // unmatched secondary row blocks all later matches because the cursor
                        // waits for its key.
                        if (rs2hasitems) {
                            if (resultSet2.isAfterLast()) {
                                da = false;
                            } else {
                                if (resultSet.getInt(1) == resultSet2.getInt(1)) {
                                    da = true;
                                } else {
                                    da = false;
                                }
                            }
                        }
                    } catch (Exception ex2) {
                        // A failed comparison counts as no match for this row only, without any
                        // output.
                        da = false;
                    }

                    for (int j = 0; j < columnNames.length; j++) {

                        if (j == 2) {
                            if (da) {
                                row[j] = true;
                            } else {
                                row[j] = false;
                            }
                        } // bye

                        if (j < 2) {
                            row[j] = resultSet.getString(j + 1);
                        } // num , weightcat

                        if (j == 3) {
                            if (da) {
                                // A matched row whose name is null or empty shows "0", the same as
                                // an unmatched row.
                                if (resultSet2.getString(3) != null && !resultSet2.getString(3).equals("")) {
                                    row[j] = resultSet2.getString(3);
                                } else {
                                    row[j] = "0";
                                }
                            } else {
                                row[j] = "0";
                            }
                        } // name

                        if (j == 4) {
                            if (da) {
                                row[j] = resultSet2.getFloat(4);
                            } else {
                                // Unmatched rows get a result of 0.
                                row[j] = new Float(0);
                            }
                        } // result

                    }
                    // Moving the secondary cursor only after a match keeps it on the next key to
                    // compare.
                    if (da) {
                        da = false;
                        resultSet2.next();
                    }
                    // Counts every published row for the progress figures.
                    processed++;

                    try {
                        publish(row);
                    } catch (Exception ex) {
                    }

                }

                resultSet.close();
                resultSet2.close();
                stmt.close();
                stmt2.close();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // The dialog is created through invokeLater because this code runs on the worker
            // thread.
            SwingUtilities.invokeLater(() -> new MessageDialog(ExceptionFormatter.format(Translator.translate("general.error") + "\n", ex)));
        }

        return null;
    }

    public int calcPercent(int countdata, int actcount) {
        // Truncated percentage, e.g. countdata 300 and actcount 150 give 50.
        return (int) (100 / ((double) countdata) * actcount);
    }

    @Override
    protected void process(List<Object[]> chunks) {
        for (Object[] row : chunks) {
            table.addObjectRow(row);
        }
        // Large loads refresh on 10-percent steps, small ones when the counter is a multiple of 50
        // at the time of the call.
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

         // Listener exceptions are swallowed; progress ends at 100 in every case.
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
