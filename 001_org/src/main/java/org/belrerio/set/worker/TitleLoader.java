/*
 * Loads id, title and category triples in the background into a ResultListener that must also be a
 * CategoryMatchPanel, since done() casts it to call packColumns. A status label shows the loading
 * message until done() clears it, and rows pass through publish() to process() unchanged.
 */
package org.belrerio.set.worker;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.I.b.f.categorymatch.CategoryMatchPanel;

public class TitleLoader extends SwingWorker <Object,Object []>{

	// Handle cancel
    private boolean 			stopRequested = false;
    private ResultSet 			resultSet;
    private String[] 			colHeads;
    private String 				query;
    private ResultListener 		table;
    private JLabel 				statusLabel;

    // Constructor
    public TitleLoader(String[] COLHEADS, String query2, ResultListener table, JLabel lpagelabel) {
		this.colHeads    = COLHEADS;
		this.query       = query2;
		this.table       = table;
        this.statusLabel = lpagelabel;
    }
        
    // Getters & Setters
    public boolean isStopRequested() { return stopRequested; }
    public void setStopRequested(boolean stopThread) { this.stopRequested = stopThread; }

    // Get all Data to add them to the table
    @Override
	protected Object doInBackground() throws Exception {
    	statusLabel.setText(Translator.translate("draw.loading.message"));
    	this.table.startProgress();
    	this.table.onLoadComplete();
        this.table.clearRows();
    	this.table.refreshTable();
		try {
			if (query!=null&&!query.equals("")) {
		        // Create Statements
				Statement stmt2 = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);		

		        // Do Query-Magic now
				stmt2.executeQuery(query);
				resultSet = stmt2.getResultSet();
				resultSet.beforeFirst();
				
				// Unlike the other loaders, a null first column does not stop the loop; only a
				// stop request or the end of the rows ends it.
				while((!stopRequested)&&resultSet.next()){
					Object row[] = new Object[colHeads.length];
					// Only indices 0 to 2 are filled by name; any further columns stay null.
					for(int j = 0; j < colHeads.length; j++){
						if (j==0)	row[j] = resultSet.getString("id");
						if (j==1)	row[j] = resultSet.getString("title");
						if (j==2)	row[j] = resultSet.getString("category");
					}
					try {
						publish(new Object[][]{row});
					} catch (Exception e) {
					}
				}
				resultSet.close();
				stmt2.close();
			}
		} catch (Exception e) {
		}
		// Query failures are swallowed without output, and done() still clears the label and packs
		// the columns.
		return null;
	}

    // Adds rows
    @Override
	protected void process(List<Object[]> chunks) {
		for (Object[] row : chunks) {            
			table.addObjectRow(row);
		}
	}

    // Set a few things after load
    @Override
	protected void done() {
    	try {	
            table.notifyDataChanged();
    		table.onLoadStart();
    	} catch (Exception e) {
    	}
        // Runs even if the calls above threw.
        statusLabel.setText("");
        ((CategoryMatchPanel)table).packColumns();
    }
}
