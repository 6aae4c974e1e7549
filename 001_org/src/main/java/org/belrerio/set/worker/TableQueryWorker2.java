/*
 * Loads rows into a ResultListener table on a SwingWorker background thread, pairing each row of a
 * main query with the compare-query row whose column 1 holds the same integer. The first two cells
 * of each row come from the main query; a checkbox, a text value and a float come from the
 * matching compare row, or defaults when there is none. doInBackground publishes each row, process
 * adds them on the event dispatch thread with throttled progress updates, and done alone performs
 * the final table update. A stop request set from outside ends the loop before the next row.
 */
package org.belrerio.set.worker;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;

public class TableQueryWorker2 extends SwingWorker<Object, Object[]> {
	
	/** Allows the worker to be stopped from outside. */
	private boolean stopRequested = false; 
	
	private ResultSet resultSet;
	
	private ResultSet compareResultSet;
	
	private String[] columnHeads;
	
	private String query;
	
	private String compareQuery;
	
	private ResultListener table;
	
	/** Expected number of rows, used for the progress display. */
	private int rowCount;
	
	/**
	 * Rows published so far; process and done read it for progress and the found count.
	 */
	private int processedCount = 0;

	/**
	 * Constructor.
	 * 
	 * @param columnHeads
	 * @param query
	 * @param compareQuery
	 * @param table
	 * @param count
	 */
	public TableQueryWorker2(String[] columnHeads, String query, String compareQuery, ResultListener table, int count) {
		this.columnHeads = columnHeads;
		this.query = query;
		this.compareQuery = compareQuery;
		this.table = table;
		this.rowCount = count;
	}
	
	public boolean getStopRequested() {
		return stopRequested;
	}
	public void setStopRequested(boolean stopThread) {
		this.stopRequested = stopThread;
	}

	@Override
	protected Object doInBackground() throws Exception {
		
		// The table is cleared and its progress display started before the queries run, so an
		// empty or failing query leaves an empty table.
		this.table.setProgress(0);
		this.table.startProgress();
		this.table.onLoadComplete();
		this.table.clearRows();
		this.table.refreshTable();
		
		try {
			if (this.query != null && !this.query.equals("")) {
				// Scrollable result sets are required because beforeFirst, first and isAfterLast
				// are called on them.
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				stmt.executeQuery(this.query);
				this.resultSet = stmt.getResultSet();
				
				Statement stmt2 = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				stmt2.executeQuery(this.compareQuery);
				this.compareResultSet = stmt2.getResultSet();
				
				boolean rs2hasitems = true;
				boolean matched = false;
				
				resultSet.beforeFirst();
				try {
					// If moving to the first compare row throws, rs2hasitems is false and every
					// main row gets default compare cells.
					this.compareResultSet.first();
				} catch (Exception e) {
					rs2hasitems = false;
				}
				
				this.table.stopProgress();
				
				// Stops on a stop request, after the last row, or at the first row whose column 1
				// is null; rows already published stay in the table.
				while ((this.stopRequested==false) && this.resultSet.next() && (this.resultSet.getString(1) != null))
				{			
					Object[] row = new Object[this.columnHeads.length];
					
					try {
						// Any exception while comparing, for example reading a column from an
						// empty compare set, counts as no match.
						if (rs2hasitems) {
							if (this.compareResultSet.isAfterLast()) {
								matched = false;
							} else if (this.resultSet.getInt(1) == this.compareResultSet.getInt(1)) {
								matched = true;
							} else {
								matched = false;
							}
						}
						
					} catch (Exception e) {
						matched = false;
					}
					
					// Cells 0 and 1 are text from the main row; cell 2 is the match flag; cell 3
					// is compare column 3 or "0" when null, empty or unmatched; cell 4 is compare
					// column 4 as a float or 0.0. Cells past index 4 stay null.
					for (int col=0; col<this.columnHeads.length; col++) {
						
						// 3rd column contains checkbox
						if (col == 2) {
							if (matched) {
								row[col] = true;
							} else {
								row[col] = false;
							}
						}
						
						// Values of the 1st and 2nd column are datatype String
						if (col < 2) {
							row[col] = resultSet.getString(col+1);
						}
						
						// 4th column is taken as String from the compare result, "0" if missing
						if (col == 3) {
							if (matched) {
								if (this.compareResultSet.getString(3)!=null && !this.compareResultSet.getString(3).equals("")) {
									row[col] = this.compareResultSet.getString(3);
									
								} else {
									row[col] = "0";
								}
							} else {
								row[col] = "0";
							}
						}
						
						// 5th column is type Float
						if (col == 4) {
							if (matched) {
								row[col] = this.compareResultSet.getFloat(4);
								
							} else {
								row[col] = new Float(0.0f);
							}
						}
					}
					
					// Only a match advances the compare cursor, so both queries must return their
					// keys in the same order. Example: main keys 1, 2, 3 and compare keys 2, 3
					// give unmatched, matched, matched.
					if (matched) {
						matched=false;
						this.compareResultSet.next();
					}
					
					this.processedCount++;
					
					try {
						publish(row);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// Close the resultset and statement
				resultSet.close();
				
				// Close the resultset
				compareResultSet.close();
				
				stmt.close();
				stmt2.close();
				
			}
		} catch (Exception e) {}
		
		
		// Exceptions from the query block were swallowed above, so the worker always completes
		// normally and done runs the final table update.
		return null;
	}
	
	/**
	 * Example: 1000 elements and 400 done gives 40. With 0 elements the result is
	 * Integer.MAX_VALUE once done is above 0, and 0 while done is 0.
	 */
	public int percent(int elements, int done){
		return (int) ((100/(double)elements)*done);
	}
	
	/** Published rows will be displayed in the GUI in an EDT thread. */
	@Override
	protected void process(List<Object[]> rows) {
		
		for (Object[] row : rows){
			this.table.addObjectRow(row);
		}

		// Above 500 expected rows the display updates only when the current percentage is a
		// multiple of 10; otherwise when processedCount is a multiple of 50, e.g. 150.
		// processedCount may already be past the rows in this chunk.
		if (this.rowCount>500) {
			if (percent(this.rowCount, this.processedCount) % 10 == 0) {
				this.table.setProgress(percent(this.rowCount, this.processedCount));
				this.table.refreshTable();
				this.table.showFoundCount(this.processedCount);
			}
		} else {
			if (this.processedCount % 50 == 0) {
				this.table.setProgress(percent(this.rowCount, this.processedCount));
				this.table.refreshTable();
				this.table.showFoundCount(this.processedCount);
			}
		}	
	}

	@Override
	protected void done() {
		// Sets progress to 100 and the found count to every row published, then calls onLoadError
		// and onLoadStart; exceptions from these calls are ignored.
		try {			
			this.table.notifyDataChanged();
			this.table.setProgress(100);
			this.table.showFoundCount(this.processedCount);
			this.table.onLoadError();
			this.table.onLoadStart();
		} catch(Exception e) {}
	}
	
}
