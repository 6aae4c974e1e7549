/*
 * Fills a coach category table from a plain SQL query on a SwingWorker thread and reports progress
 * to the ResultListener as rows arrive. doInBackground resets the table, runs the query, and maps
 * each result row into an Object[] sized by the column headings. It then hands each row to the
 * table on the event dispatch thread, one at a time. The third cell is looked up in categoryNames
 * using the second result column as key. setStopRequested(true) ends the loop early, and done()
 * fits the columns, so the table must be a CoachCategoryPanel.
 */
package org.belrerio.set.worker;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.coach.category.CoachCategoryPanel;
import org.belrerio.set.i18n2.Translator;

public class CategoryTableLoader extends SwingWorker<Object, Void> {
	private boolean stopRequested = false;
	private ResultSet resultSet;
	private String[] columnHeads;
	private String query;
	private ResultListener table;
	private int countData;
	/**
	 * Keyed by the value of result column 2; when the key is absent, table cell 2 shows "0"
	 * instead.
	 */
	private HashMap<String,String> categoryNames;
	private JLabel statusLabel;
	
	public CategoryTableLoader(String[] COLHEADS, String query, ResultListener table,int countdata,HashMap<String,String> catentries, JLabel lpagelabel)
	{
		this.columnHeads = COLHEADS;
		this.query = query;
		this.table = table;
		this.countData = countdata;
		this.categoryNames = catentries;
		this.statusLabel = lpagelabel;
	}
	
    public boolean getStopRequested() {
		return stopRequested;
	}
	public void setStopRequested(boolean stopThread) {
		this.stopRequested = stopThread;
	}
	
	@Override
	protected Object doInBackground() throws Exception {
		statusLabel.setText(Translator.translate("draw.loading.message"));
		table.setProgress(0);
		table.startProgress();
		table.onLoadComplete();
		
		table.clearRows();// clear rows clears up data in objekttable
		table.refreshTable(); //loads the whole table !!!
		try{
			if(query != null && !query.equals(""))
	        {
	        Statement stmt;
	        // The scroll-insensitive type is what allows the beforeFirst call below; a
	        // forward-only JDBC result set would throw there.
	        stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
	        stmt.executeQuery(query);
	        resultSet = stmt.getResultSet();
	        resultSet.beforeFirst();
	        table.stopProgress();
	        int count = 0;
	        // Reading ends at the first row whose first column is null, so later rows are not
	        // read; stopRequested is checked before each fetch.
	        while(!stopRequested && resultSet.next() && resultSet.getString(1) !=null)
	        	{

	        		
	        		// Cells map to result columns as 0→1, 1→2, 2→lookup of column 2, 3→3, 4→5 and
	        		// 5→4 as a float; any headings beyond six leave their cells null.
	        		Object[] row = new Object[columnHeads.length];
	        		for ( int j = 0; j < columnHeads.length; j++ )
	        			{// fill objektrow
	        				if(j<2) {
	        					row[j] = resultSet.getString(j+1); //get the columnes from the result set here
	        				} 	 
	        				if(j==2) {
	        					if(categoryNames.containsKey(resultSet.getString(2))){
	        						row[j] = categoryNames.get(resultSet.getString(2));
		        				}else{
		        					row[j] = "0";
		        				} 
	        				}

	        				if(j==3) {
	        					
	        					if(resultSet.getString(3) != null && !resultSet.getString(3).equals("")) {
	        						row[j] = resultSet.getString(3);
	        					}else {
	        						row[j] = "0";
	        					}
	        					
	        				}
	        				if(j==4) {
	        					
	        					if(resultSet.getString(5) != null && !resultSet.getString(5).equals("")) {
	        						row[j] = resultSet.getString(5);
	        					}else {
	        						row[j] = "0";
	        					}
	        					
	        				}
	        				if(j==5) {

	        					row[j] = resultSet.getFloat(4);
	        					
	        				}
	        				
	        			}
	        		count++;
	        		
	        		
	        		try{
	        				// invokeAndWait blocks the worker until the row is added on the event
	        				// dispatch thread, so the result set never runs ahead of the table.
	        				SwingUtilities.invokeAndWait(() -> table.addObjectRow(row)); 
	        				// Above 500 expected rows, an update fires whenever the truncated
	        				// percentage is a multiple of ten. For 800 expected rows, counts 1–7
	        				// give 0 and counts 80–87 give 10, so each of those rows updates.
	        				// Smaller loads update on every 50th row instead.
	        				if(countData > 500) {
		        				if(calculateProgress(countData, count) % 10== 0) {
				        			table.setProgress(calculateProgress(countData, count));
				        			table.refreshTable();
				        			table.showFoundCount(count);
				        		}	
		        			}else {
		        				if(count % 50 == 0) {
				        			table.setProgress(calculateProgress(countData, count));
				        			table.refreshTable();
				        			table.showFoundCount(count);
				        		}	
		        			} 
	        		}catch(Exception e){
	        		}

	        	
	        	
	        }
	      	table.notifyDataChanged(); //loads the data into the table after rows are added
		    table.setProgress(100);
		    table.showFoundCount(count);
		    resultSet.close();
		  	stmt.close();
	        }	
		}catch(Exception e){
			e.printStackTrace();
		}	
		table.onLoadStart();
		return null;
		
	}
	
	/** calculates and returns the progress for table loading */
	public int calculateProgress(int countdata, int actcount)
	{
		// Example: countdata 800 and actcount 100 give 100.0/800*100 = 12.5, truncated to 12.
		return (int)(100.0/countdata*actcount);
	}
	
    @Override
    protected void done()
    {    
		statusLabel.setText("");
		((CoachCategoryPanel)table).fitColumns();
    }
}
