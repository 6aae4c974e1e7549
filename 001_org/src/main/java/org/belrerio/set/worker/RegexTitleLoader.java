/*
 * Loads pattern-match entries (id, title, pattern string and kata) into a table on a background
 * thread, showing a loading text in a page label meanwhile. doInBackground resets the table, runs
 * the query and publishes one row per result; process appends the rows on the event thread, and
 * done clears the label and packs the columns. There is no progress percentage here, and errors
 * are discarded without a message. The listener must be a PatternMatchPanel, because done casts
 * it.
 */
package org.belrerio.set.worker;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.patternmatch.PatternMatchPanel;
import org.belrerio.set.clubreport.ResultListener;

/**
 * The worker thread (Swing Worker) for loading Pattern Match Data
 *
 */
public class RegexTitleLoader
        extends SwingWorker<Object, Object[]> {

    private boolean stopThread = false;
    private ResultSet resultSet;
    private String[] columnNames;
    private String query;
    private ResultListener table;
    /**
     * Shows the loading text during the load; done sets it back to an empty string.
     */
    private JLabel pageLabel;

    public RegexTitleLoader(String[] COLHEADS, String query2,
            ResultListener table, JLabel lpagelabel) {
        columnNames = COLHEADS;
        this.query = query2;
        this.table = table;
        pageLabel = lpagelabel;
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

        pageLabel.setText(Translator.translate("draw.loading.message"));

        this.table.startProgress();

        table.onLoadComplete();
        table.clearRows();
        table.refreshTable();

        try {

            // A null or empty query leaves the table empty, and done still clears the label.
            if (query != null && !query.equals("")) {

                Statement stmt2 = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_UPDATABLE);
                stmt2.executeQuery(query);
                resultSet = stmt2.getResultSet();
                resultSet.beforeFirst();

                while (!stopThread && resultSet.next()) {

                    Object row[] = new Object[columnNames.length];

                    // Columns are read by name, so the query must return id, title, regexstring
                    // and kata; positions above 3 stay null.
                    for (int j = 0; j < columnNames.length; j++) {

                        if (j == 0) {
                            row[j] = resultSet.getString("id");
                        } // 1 id

                        if (j == 1) {
                            row[j] = resultSet.getString("title");
                        } // 2 title

                        if (j == 2) {
                            row[j] = resultSet.getString("regexstring");
                        } // 3 search pattern

                        if (j == 3) {
                            row[j] = resultSet.getString("kata");
                        } // 4 kata

                    }

                    try {
                        // Rows are not counted here, since this loader shows no progress figures.
                        publish(row);
                    } catch (Exception ex) {
                    }

                }

                resultSet.close();
                stmt2.close();
            }

        } catch (Exception e) {
        }

        // Database errors are swallowed, so a failed load looks the same as an empty result.
        return null;
    }

    @Override
    protected void process(List<Object[]> chunks) {
        // Adds rows only; refreshing is left to notifyDataChanged in done.
        for (Object[] row : chunks) {
            table.addObjectRow(row);
        }
    }

    @Override
    protected void done() {

         // Listener exceptions are swallowed so the label reset and the column packing below still
         // run.
         try {
            
            table.notifyDataChanged();
        
            table.onLoadStart();
        } catch (Exception e) {
        }  
        
        pageLabel.setText("");
        ((PatternMatchPanel)table).packColumns();

    }

}
