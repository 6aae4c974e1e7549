/*
 * Loads rows from a parameterised query into a CategorySearchPanel on a SwingWorker thread. The
 * query and userInputs go to StatementBuilder.prepare. Every cell is read as a string by position,
 * so the query must return at least as many columns as there are headings. Rows are added one by
 * one on the event dispatch thread, with periodic progress and found-count updates, and
 * setStopRequested(true) ends the loop early. Once all rows are present, done() packs the table,
 * restores the sort keys and reapplies the filters, in that order.
 */
package org.belrerio.set.worker;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.category.search.CategorySearchPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.db.statement.StatementBuilder;

public class PreparedTableLoader extends SwingWorker<Object, Void> {
	private boolean stopRequested = false;	
	private ResultSet resultSet;
	private String[] columnHeads;
	private String query;
	private ResultListener table;
	private int countData;
	private JLabel statusLabel;
	private Object[] userInputs;
	public PreparedTableLoader(String[] COLHEADS, String query, ResultListener table,int countdata,JLabel lpagelabel, Object...userInputs)
	{
		this.columnHeads = COLHEADS;
		this.query = query;
		this.table = table;
		this.countData = countdata;
		this.statusLabel = lpagelabel;
		this.userInputs = userInputs;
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
		table.clearRows();// clears up data in objekttable
		table.refreshTable(); //loads the whole table !!!

		try{
			if(query != null && !query.equals(""))
	        {
	        PreparedStatement stmt = StatementBuilder.prepare(DatabaseManager.getConnection(),query,userInputs);
	        resultSet = stmt.executeQuery();
	        resultSet.beforeFirst();
	        table.stopProgress();
	        int count = 0;
	        // Reading stops at the first row whose first column is null, as well as at the end of
	        // the result or on a stop request.
	        while(!stopRequested && resultSet.next() && resultSet.getString(1) !=null)
	        	{
	        		Object[] row = new Object[columnHeads.length];
	        		for ( int j = 0; j < columnHeads.length; j++ )
	        			{// fill objektrow 
	        				// Heading j takes result column j+1, because JDBC columns are numbered
	        				// from 1.
	        				row[j] = resultSet.getString(j+1);
	        			 }
	        		count++;
	        		try{
	        				SwingUtilities.invokeAndWait(() -> table.addObjectRow(row)); 
	        				// Example for the small-load branch below: 300 expected rows update at
	        				// counts 50, 100 and so on; at count 50 the progress is
	        				// (int)(100.0/300*50) = 16.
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
	        
	        // Runs after the loop however it ended (last row, null first column or stop request),
	        // so the final count and 100% are shown in each case.
	        table.notifyDataChanged(); //loads the data into the table after rows are added
		    table.setProgress(100);
		    table.showFoundCount(count);
		    resultSet.close();
		    stmt.close();
	        }	
		}catch(Exception e){ 
			e.printStackTrace();
		}	

		return null;
	}
	
	/** calculates and returns the progress for table loading */
	public int calculateProgress(int countdata, int actcount)
	{
		return (int)(100.0/countdata*actcount);
	}
	
    @Override
    protected void done()
    {   
		statusLabel.setText("");
	
		((CategorySearchPanel)table).packTable();	
		((CategorySearchPanel)table).restoreSortKeys();
		((CategorySearchPanel)table).applyFilters();
    }
}
