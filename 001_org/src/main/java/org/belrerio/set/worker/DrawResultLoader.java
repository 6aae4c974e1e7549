/*
 * Builds a draw-result table by walking two parameterised queries side by side on a background
 * thread. The main query gives one row per draw position; the second query gives stored results
 * keyed by the same first column. For each main row the code checks whether the second cursor's
 * key matches, takes round, krs, result, report and other values from the second query on a match
 * or defaults otherwise, and advances the second cursor only after a match. Rows go to the table
 * through publish and process, with progress updates; done finalizes the table.
 */
package org.belrerio.set.worker;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.SwingWorker;

import org.belrerio.set.db.statement.StatementBuilder;
import org.belrerio.set.clubreport.ResultListener;

/**
 * The worker thread (Swing Worker) for loading Draw Data for Result
 *
 */
public class DrawResultLoader
        extends SwingWorker<Object, Object[]> {

    private boolean stopThread = false;
    private ResultSet resultSet;
    /**
     * Secondary cursor over stored results; it moves forward only when its key matched the current
     * main row.
     */
    private ResultSet resultSet2;
    private String[] columnNames;
    private String query;
    private String query2;
    private ResultListener table;
    private int totalCount;
    private int processed = 0;
    /**
     * The same bind values are used for both queries.
     */
    private Object[] userInput;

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
    public DrawResultLoader(String[] COLHEADS, String query, String query2,
            ResultListener table, int countdata, Object... userInput) {
        columnNames = COLHEADS;
        this.query = query;
        this.query2 = query2;
        this.table = table;
        totalCount = countdata;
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
        table.onLoadComplete();
        table.clearRows();
        table.refreshTable();

        try {

            if (this.query != null && !this.query.equals("")) {

                PreparedStatement stmt = StatementBuilder.prepare(DatabaseManager.getConnection(), query, userInput);
                resultSet = stmt.executeQuery();

                // Both statements are prepared with the same parameters and are open at once
                // during the walk.
                PreparedStatement stmt2 = StatementBuilder.prepare(DatabaseManager.getConnection(), query2, userInput);
                resultSet2 = stmt2.executeQuery();

                boolean rs2hasitems = true;
                // True when the current main row has a stored result at the secondary cursor;
                // reset after each match.
                boolean da = false;

                resultSet.beforeFirst();
                try {
                    // A throwing first() turns matching off, and every row then takes the default
                    // values.
                    resultSet2.first();
                } catch (Exception ex) {
                    rs2hasitems = false;
                }

                table.stopProgress();

                // The loop stops at the first main row whose first column is null.
                while ((!stopThread && resultSet.next() && resultSet.getString(1) != null)) {

                    Object row[] = new Object[columnNames.length];

                    try {
                        // Both queries must return rows ordered by the first column, with each
                        // secondary key present among the main rows; a secondary row whose key
                        // never equals a main key holds the cursor and prevents every later match.
                        if (rs2hasitems) {
                            if (resultSet2.isAfterLast()) {
                                da = false;
                            } else {
                                // Keys are compared as ints, so "12" and "012" count as equal.
                                if (resultSet.getInt(1) == resultSet2.getInt(1)) {
                                    da = true;
                                } else {
                                    da = false;
                                }
                            }
                        }
                    } catch (Exception ex2) {
                        // Any failure while comparing keys treats this row as unmatched.
                        ex2.printStackTrace();
                        da = false;
                    }

                    for (int j = 0; j < columnNames.length; j++) {

                        // Without a stored result, round and krs come from main columns 3 and 4
                        // instead of secondary columns 2 and 3.
                        if (j == 2) {
                            if (da) {
                                row[j] = resultSet2.getInt(2);
                            } else {
                                row[j] = resultSet.getInt(3);
                            }
                        } // 2 round

                        if (j == 3) {
                            if (da) {
                                row[j] = resultSet2.getInt(3);
                            } else {
                                row[j] = resultSet.getInt(4);
                            }
                        } // krs

                        if (j == 4) {
                            if (da) {
                                row[j] = true;
                            } else {
                                row[j] = false;
                            }
                        } // bye

                        if (j == 5) {
                            if (da) {
                                row[j] = resultSet2.getFloat(4);
                            } else {
                                // Unmatched rows get a result of 0 and empty report text.
                                row[j] = new Float(0);
                            }
                        } // result

                        if (j == 6) {
                            if (da) {
                                if (resultSet2.getString(6) != null) {
                                    row[j] = resultSet2.getString(6);
                                } else {
                                    row[j] = "";
                                }
                            } else {
                                row[j] = "";
                            }

                        } // report

                        // Positions 0 and 1 are copied from main columns 1 and 2.
                        if (j < 2) {
                            row[j] = resultSet.getString(j + 1);
                        } // num , weightcat

                        if (j == 7) {
                            row[j] = resultSet.getString(5);
                        } //category

                        if (j == 8) {
                            row[j] = resultSet.getString(6);
                        } //rank

                        // Positions 9 and 10 read secondary columns 9 and 10, and default to 0
                        // without a match.
                        if (j == 9) {
                            if (da) {
                                row[j] = resultSet2.getInt(9);
                            } else {
                                row[j] = 0;
                            }
                        } // subid

                        if (j == 10) {
                            if (da) {
                                row[j] = resultSet2.getInt(10);
                            } else {
                                row[j] = 0;
                            }
                        } // disqualified

                        if (j == 11) {
                            if (da) {
                                if (resultSet2.getString(11) != null) {
                                    // A null secondary value means false; otherwise only the int 1
                                    // gives true.
                                    if (resultSet2.getInt(11) == 1) {
                                        row[j] = true;
                                    } else {
                                        row[j] = false;
                                    }
                                } else {
                                    row[j] = false;
                                }
                            } else {
                                row[j] = false;
                            }
                        } // bo5

                    }
                    // The secondary cursor advances exactly one row per match, keeping it aligned
                    // with the next main key.
                    if (da) {
                        da = false;
                        resultSet2.next();
                    }
                    // Counts every published row, matched or not.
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
            // Errors are printed only; done still runs and finalizes the rows published so far.
            ex.printStackTrace();
        }

        return null;
    }

    public int calcPercent(int countdata, int actcount) {
        // Truncated percentage, e.g. countdata 800 and actcount 200 give 25.
        return (int) (100 / ((double) countdata) * actcount);
    }

    @Override
    protected void process(List<Object[]> chunks) {
        for (Object[] row : chunks) {
            table.addObjectRow(row);
        }
        // Above 500 rows a refresh happens on multiples of 10 percent, otherwise on multiples of
        // 50 rows, using the counter's value when process runs.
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

        // Listener exceptions are swallowed, so done never fails; the bar always ends at 100.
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
