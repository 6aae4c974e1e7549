/*
 * Builds report rows as strings in the background from a prepared query with user-supplied
 * parameters, and streams them to a ResultListener table. The report title, compared against
 * translated strings, picks per-column special formatting: translating values, formatting days, or
 * converting times into the event timezone. Rows go through publish() to process(), which adds
 * them and updates progress in steps, and done() marks the data changed and sets progress to 100.
 */
package org.belrerio.set.worker;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.db.statement.StatementBuilder;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.utils.date.DateUtils;

public class ReportLoader extends SwingWorker<Object,String[]> {

	// Handle cancel
    private boolean 			stopRequested = false;
    private ResultSet 			resultSet;
    private String[] 			colHeads;
    private String 				query;
    private ResultListener 		table;
    private int 				rowCount;
    private String 				title;

    private int 				rowsLoaded = 0;

	private Object[] params;
    
    // Constructor
    public ReportLoader(String Text, ResultSet rs,String[] COLHEADS, String query, ResultListener table, int countdata, Object...userInputs) {
		this.title       = Text;
		this.resultSet   = rs;
		this.colHeads    = COLHEADS;
		this.query       = query;
		this.table       = table;
		this.rowCount    = countdata;       
		// The varargs inputs are passed, along with the query, to StatementBuilder.prepare.
		this.params      = userInputs;
    }
        
    // Getters & Setters
    public boolean isStopRequested() { return stopRequested; }
    public void setStopRequested(boolean stopThread) { this.stopRequested = stopThread; }

    // Get all Data to add them to the table
    @Override
	protected Object doInBackground() throws Exception {
    	this.table.setProgress(0);
    	this.table.startProgress();
    	this.table.clearRows();
    	this.table.refreshTable();
		try {
			if (query!=null&&!query.equals("")) {
				
				PreparedStatement stmt = StatementBuilder.prepare(DatabaseManager.getConnection(),query,params);
				resultSet = stmt.executeQuery();
				resultSet.beforeFirst();
				this.table.stopProgress();
				// Reading stops on a stop request, at the end of the rows, or at the first row
				// whose first column is null.
				while((!stopRequested)&&resultSet.next()&&(resultSet.getString(1)!=null)){
					String row[] = new String [colHeads.length];

					for(int j = 0; j < colHeads.length; j++){

						// JDBC columns are 1-based, so table column j reads result column j+1.
						// Each special case applies only to one exact translated title at one
						// index, and specialcase stops the default below from overwriting it.
						boolean specialcase=false;

						// Translate Officials
						if ( (title.equals(Translator.translate("statitistic.officials")) || title.equals(Translator.translate("report.nom.all.officials")) || title.equals(Translator.translate("registration.regind.searchofficals"))) && (j==4)){
							row[j] = Translator.translate(""+resultSet.getString(j+1));
							specialcase=true;
						}
						
						if (title.equals(Translator.translate("report.nom.all.referees")) && (j==6)){
							row[j] = MemberRecord.formatDays( resultSet.getString(j+1)	);
							specialcase=true;
						}
						
						// The title here is two translations joined by one space, and it must
						// match exactly.
						if (title.equals(Translator.translate("report.nom.all.waitinglist.simple") + " " + Translator.translate("statitistic.officials")) && (j==3)){
							row[j] = Translator.translate(resultSet.getString(j+1));
							specialcase=true;
						}

						if (title.equals(Translator.translate("report.nom.all.officials")) && (j==8)){
							row[j] = MemberRecord.formatDays( resultSet.getString(j+1)	);
							specialcase=true;
						}

						// Timestamp columns are converted into the event's timezone using the
						// "yyyy-MM-dd HH:mm" pattern.
						if (title.equals(Translator.translate("report.nom.all")) && (j==5)){
							row[j] =   DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone());
							specialcase=true;
						}
						
						if (title.equals(Translator.translate("report.nom.all.waitinglist")) && (j==5)){
							row[j] =   DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone());
							specialcase=true;
						}
						
						if (title.equals(Translator.translate("report.nom.all.waitinglist.simple") + " " + Translator.translate("statitistic.coaches")) && (j==6)){
							row[j] =   DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone());
							specialcase=true;
						}

						if (title.equals(Translator.translate("report.nom.all.coaches")) && (j==6)){
							row[j] =   DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone());
							specialcase=true;
						}

						if (title.equals(Translator.translate("report.nom.all.referees")) && (j==7)){
							row[j] =   DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone());
							specialcase=true;
						}

						if (title.equals(Translator.translate("report.nom.all.officials")) && (j==9)){
							row[j] =   DateUtils.toLocalTimeZone(resultSet.getString(j+1),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone());
							specialcase=true;
						}

						// String concatenation turns an SQL NULL into the text "null".
						if (!specialcase)
							row[j] = ""+resultSet.getString(j+1);
					}
					rowsLoaded++;
					try {
						publish(new String[][]{row});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				resultSet.close();
				stmt.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Percentage of countdata reached by actcount
	public int percent(int countdata,int actcount){
		// For example, 1000 expected and 250 loaded give 25.
		return (int) (100.0/countdata*actcount);
	}
	
    // Adds rows
    @Override
	protected void process(List<String[]> chunks) {
		for (String[] row : chunks) {            
			table.addRow(row);
		}
		// Above 500 rows, progress is redrawn when the truncated percentage is a multiple of 10;
		// otherwise when rowsLoaded is a multiple of 50 at the time the chunk is processed.
		if (rowCount>500){
			if (percent(rowCount,rowsLoaded)%10==0){
				table.setProgress(percent(rowCount,rowsLoaded));
				table.refreshTable();
				table.showFoundCount(rowsLoaded);
			}
		} else {
			if (rowsLoaded%50==0){
				table.setProgress(percent(rowCount,rowsLoaded));
				table.refreshTable();
				table.showFoundCount(rowsLoaded);
			}
		}
	}

    // Set a few things after load
    @Override
	protected void done() {
    	// Exceptions are swallowed, so a failing call skips the ones after it.
    	try {	
            table.notifyDataChanged();
            table.setProgress(100);
            table.showFoundCount(rowsLoaded);
    		table.onLoadError();
    		table.onLoadStart();
    	} catch (Exception e) {
    	}
    }
}
