/*
 * Fills a CurrencyPanel table from a plain SQL query on a SwingWorker thread. Each result row is
 * copied into an Object[] sized by the headings and then added on the event dispatch thread. The
 * second cell is read as a Float, the third as a Boolean and the rest as strings. Unlike the other
 * loaders here, it keeps no expected count, so no percentage is set, and a null first column does
 * not end reading. done() clears the status label and packs the columns.
 */
package org.belrerio.set.worker;

import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.I.b.f.currency.CurrencyPanel;
import org.belrerio.set.i18n2.Translator;

public class TableLoader extends SwingWorker<Object, Void> {
	private boolean stopRequested = false;	
	private ResultSet resultSet;
	private String[] columnHeads;
	private String query;
	private ResultListener table;
	private JLabel statusLabel;
	
	public TableLoader(String[] COLHEADS, String query, ResultListener table, JLabel lpagelabel)
	{
		this.columnHeads = COLHEADS;
		this.query = query;
		this.table = table;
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
		table.startProgress();
		table.onLoadComplete();
		
		table.clearRows();// clear rows clears up data in objekttable
		table.refreshTable(); //loads the whole table !!!
		try{
			if(query != null && !query.equals(""))
	        {
	        Statement stmt;
	        // The scroll-insensitive type allows the beforeFirst call below.
	        stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
	        stmt.executeQuery(query);
	        resultSet = stmt.getResultSet();
	        resultSet.beforeFirst();
	        	while(!stopRequested && resultSet.next()){
	        		Object[] row = new Object[columnHeads.length];
	        		for ( int j = 0; j < columnHeads.length; j++ )
	        		{// fill objektrow
		        		if(j==2) {
		        			try {
		        			// Heading index 2 reads result column 3; a read failure is printed and
		        			// stored as false, so the row is still added.
		        			row[j] = resultSet.getBoolean(j+1);	        				
		        			}catch(Exception e) {
		        				e.printStackTrace();
		        				row[j] = false;
		        			}
	        			} else if(j==1) {
	        				try {
	        				// Heading index 1 reads result column 2; on failure the error is
	        				// printed and 0 is stored.
	        				row[j] = new Float(resultSet.getFloat(j+1));
	        				}catch (Exception e) {
							e.printStackTrace();
							row[j] = new Float(0);	
	        				}
	        			}else {
	        				row[j] = resultSet.getString(j+1); //get the columnes from the result set here
	        			}     			
	        		}
	        		try {
        				SwingUtilities.invokeAndWait(() -> table.addObjectRow(row)); //add the row to the table here
        			}catch(Exception e) {
	        		}
	        	}
	        	table.notifyDataChanged(); //loads the data into the table after rows are added
	        	resultSet.close();
	        	stmt.close();
	        }	
		}catch(Exception e){
			e.printStackTrace();
		}
		table.onLoadStart();	
		return null;	
	}
	
    @Override
    protected void done()
    {
		statusLabel.setText("");
		((CurrencyPanel)table).packColumns();
    }
}
