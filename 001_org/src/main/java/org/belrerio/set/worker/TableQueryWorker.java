/*
 * Loads the rows of a query into a ResultListener table on a SwingWorker background thread,
 * reporting progress as it goes. doInBackground resets the table and runs the query on the shared
 * DatabaseManager connection. It maps each row into the first six display columns and adds it on
 * the Swing event thread. Loading stops when setStopped(true) is called, the results run out or a
 * row's first column is null. done then clears the page label and packs the columns, and the
 * listener must be an OfficialCategoryPanel because done casts it.
 */
package org.belrerio.set.worker;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.coach.category.OfficialCategoryPanel;
import org.belrerio.set.i18n2.Translator;

public class TableQueryWorker extends SwingWorker<Object, Void> {

	 private boolean stopped = false;
	 private ResultSet resultSet;
	 private String[] columnHeads;
	 private String query;
	 private ResultListener table;
	 /**
	  * This is the expected total, used only to turn the current count into a percentage.
	  */
	 private int rowCount;
	 private HashMap<String, String> categories;
	 private JLabel pageLabel;

	 public TableQueryWorker(String[] columnHeads, String query, ResultListener table, int rowCount, HashMap<String, String> categories, JLabel pageLabel) {
	  this.columnHeads = columnHeads;
	  this.query = query;
	  this.table = table;
	  this.rowCount = rowCount;
	  this.categories = categories;
	  this.pageLabel = pageLabel;
	 }

	 public boolean getStopped()
	 {
	  return stopped;
	 }

	 public void setStopped(boolean stopped)
	 {
	  this.stopped = stopped;
	 }
	 
	 @Override
	 protected Object doInBackground() throws Exception {
		 pageLabel.setText(Translator.translate("draw.loading.message"));
	  table.setProgress(0);
	  table.startProgress();
	  table.onLoadComplete();
	  table.clearRows();
	  table.refreshTable();
	  try {
	   if (query != null && !query.equals("")) {
	    // A scroll-insensitive result set is needed for beforeFirst below.
	    Statement statement = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
	    statement.executeQuery(query);
	    resultSet = statement.getResultSet();
	    resultSet.beforeFirst();
	    int count = 0;
	    table.stopProgress();
			while (!stopped && resultSet.next())
			{
				if (resultSet.getString(1) == null) {
				    break;
		        }
				// Columns 0 and 1 take result columns 1 and 2, and column 2 is a category looked
				// up by the text of result column 2. Columns 3 and 4 take result columns 3 and 5,
				// and column 5 takes result column 4 as a float. Any array slot beyond index 5
				// stays null.
				Object[] row = new Object[columnHeads.length];
				for (int j = 0; j < columnHeads.length; j++)
				{
					if (j < 2) {
	                    row[j] = resultSet.getString(j + 1);
			        }
					if(j==2){
						// A result value not present in categories, including null, is shown as
						// "0".
						if(categories.containsKey(resultSet.getString(2))) {
	                        row[j] = categories.get(resultSet.getString(2));
	                    }
						else {
	                        row[j] = "0";
	                    }
					}
					if(j==3){
						if(resultSet.getString(3) != null && !resultSet.getString(3).equals("")) {
	                        row[j] = resultSet.getString(3);
	                    }
						else {
	                        row[j] = "0";
	                    }
					}
					if(j == 4 ){
						if(resultSet.getString(5) != null && !resultSet.getString(5).equals("")) {
	                        row[j] = resultSet.getString(5);
	                    }
						else {
	                        row[j] = "0";
	                    }
					}
					if(j == 5 ){
						// A SQL NULL here gives 0.0, as JDBC getFloat does.
						row[j] = resultSet.getFloat(4);
					}
				}
				count++;
				try
				{
					// invokeAndWait blocks until the row is added on the event thread. Exceptions
					// from this call and from the progress updates are swallowed per row, so
					// loading goes on with the next row.
					SwingUtilities.invokeAndWait(() -> table.addObjectRow(row));
					if (rowCount > 500)
					{
						// For example, with rowCount 1000 an update happens at count 100 (10%),
						// 200 (20%) and so on. Counts 1 to 9 give 0%, and 0 % 10 is 0, so each of
						// them also triggers an update.
						if (percentOf(rowCount, count) % 10 == 0 ) {
	                        table.setProgress(percentOf(rowCount, count));
	                        table.refreshTable();
	                        table.showFoundCount(count);
		              }
					}
					else
					{
						// For up to 500 expected rows, progress is refreshed every 50th row.
						if (count % 50 == 0 ) {
	                        table.setProgress(percentOf(rowCount, count));
	                        table.refreshTable();
	                        table.showFoundCount(count);
		              }
					}

				}
				catch (Exception e) {}
			}
			// After the loop, the table is notified and shown at 100% with the final count, even
			// when the loop was stopped early.
			table.notifyDataChanged();
			table.setProgress(100);
			table.showFoundCount(count);
			resultSet.close();
			statement.close();
	   }
	  } catch (Exception e) {
	   e.printStackTrace();
	  }
	  table.onLoadStart();

	  return null;
	 }

	 public int percentOf(int total, int current) {
	  // For example, percentOf(200, 50) is 25. A total of 0 with a positive current gives
	  // infinity, which the int cast turns into Integer.MAX_VALUE.
	  return (int) (100.0 / total * current);
	 }

	 @Override
	 protected void done() {
		 // done runs on the event thread once doInBackground has returned.
		 pageLabel.setText("");
		 ((OfficialCategoryPanel)table).packColumns();
	 }
	}
