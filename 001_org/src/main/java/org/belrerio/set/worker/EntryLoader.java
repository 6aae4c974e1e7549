/*
 * Loads nomination entries in the background into a table that must also be a NominationFrame,
 * since both doInBackground and done cast to it. Each result row is mapped by column name into
 * fixed table indices, then published to process(), which appends rows on the event thread and
 * updates progress in steps. done() finalizes the table and then runs a series of NominationFrame
 * refresh and follow-up load calls.
 */
package org.belrerio.set.worker;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.accreditation2.NominationFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.date.DateUtils;

public class EntryLoader extends SwingWorker <Object,Object []>{

	// Handle cancel
    private boolean 			stopRequested = false;
    private ResultSet 			resultSet;
    private String[] 			colHeads;
    private String 				query;
    private ResultListener 		table;

    /**
     * Expected total from the caller, used only for progress percentages and for choosing the
     * update step.
     */
    private int 				rowCount;

    private int rowsLoaded = 0;
    
    // Constructor
    public EntryLoader(String[] COLHEADS, String query, ResultListener table, int countdata) {
		this.colHeads    = COLHEADS;
		this.query       = query;
		this.table       = table;
		this.rowCount    = countdata;       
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
			((NominationFrame)table).setStatusMessage(Translator.translate("draw.loading.message"));
			if (query!=null&&!query.equals("")) {
		        // Create Statements
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);		

		        // Do Query-Magic now
				stmt.executeQuery(query);
				resultSet = stmt.getResultSet();

				// An exception here or in any column read below aborts the remaining rows, and the
				// statement is then left open.
				resultSet.beforeFirst();
				
				
				// The indefinite progress display is stopped before reading starts; from here on,
				// process() reports progress as a percentage.
				this.table.stopProgress();
				// Loading stops on a stop request, at the end of the rows, or at the first row
				// whose first column is null.
				while((!stopRequested)&&resultSet.next()&&(resultSet.getString(1)!=null)){
					Object row[] = new Object[colHeads.length];
					// Each index j is filled from one named column. Indices 22, 27 and 33, and any
					// index from 35 up, have no branch and stay null.
					for(int j = 0; j < colHeads.length; j++){
						boolean specialcase=false;
						
						if (j==0)
							row[j] = resultSet.getString("wkfid");

						if (j==1)	
							row[j] = resultSet.getString("nation");

						if (j==2)	
							row[j] = resultSet.getString("verein");
			
						if (j==3){	
							row[j] = resultSet.getString("lvkurz");
						}

						if (j==4){	
							row[j] = resultSet.getInt("nnr");
						}

						if (j==5){	
							// name is split at the first space: everything after it goes to column
							// 5 and everything before it to column 6. With "Doe John" column 5 is
							// "John" and column 6 is "Doe"; with no space, column 5 gets the whole
							// name and column 6 is empty.
							row[j] = resultSet.getString("name").substring((resultSet.getString("name").indexOf(' ')+1), resultSet.getString("name").length() );
						}
						
						if (j==6){	
							row[j] = resultSet.getString("name").indexOf(' ') < 0 ? "" : resultSet.getString("name").substring(0, resultSet.getString("name").indexOf(' ') );
						}
						
						if (j==7){	
							row[j] = resultSet.getString("geburt");
							// The registered birth date is appended only when it is present and
							// differs from geburt: geburt X with regdob Y gives "X (Reg: Y)".
							if (resultSet.getString("regdob")!=null&&!resultSet.getString("regdob").equals("")&&
							    !resultSet.getString("geburt").equals(resultSet.getString("regdob"))){
								row[j] = row[j] + " (Reg: " + resultSet.getString("regdob") + ")";
							}
						}

						if (j==8){	
							row[j] = resultSet.getInt("knr");
						}
						
						if (j==9){	
							row[j] = resultSet.getString("kategorie");
						}

						if (j==10){	
							// catteam must not be null, since trim() would throw. Text is cut
							// before the first "(", so "U18 (Team)" becomes "U18 " with its
							// trailing space. Without a "(", indexOf returns -1, substring throws,
							// and the whole name is kept.
							String catname = resultSet.getString("catteam");
							if (!catname.trim().equals("")){
								try {
									catname = catname.substring(0,catname.indexOf("("));
								} catch (Exception e) {}
							}
							row[j] = catname;
						}

						
						if (j==11){
							// A null or empty status shows as pending. Otherwise the value is
							// parsed as an index into the status texts, and a non-numeric or
							// out-of-range value also falls back to pending.
							if ( (resultSet.getString("checkokentry")==null) || (resultSet.getString("checkokentry").equals("")) ){
								row[j] = Translator.translate("entry.status.pending");
							} else {
								try {
									row[j] = AppConstants.getEntryStatusTexts()[Integer.parseInt(resultSet.getString("checkokentry"))];
								} catch (Exception e) {
									row[j] = Translator.translate("entry.status.pending");
								}
							}
						}

						if (j==12){	
							row[j] = resultSet.getString("checkcomentry");
						}
						
						if (j==13){	
							// The entry time is converted into the event's timezone, using the
							// given pattern as the format.
							row[j] = DateUtils.toLocalTimeZone(resultSet.getString("nenntime"),"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone());
						}

						if (j==14){
							// Column 14 always starts unticked.
							row[j] = (false);
						}
			
						if (j==15){	
							row[j] = resultSet.getString("passportid");
						}

						if (j==16){	
							// accprinted must not be null; a null throws and ends the whole load
							// early.
							if (resultSet.getString("accprinted").equals("1")){
								row[j] = (true);
							} else {
								row[j] = (false);
							}
						}
			
						if (j==17){	
							row[j] = resultSet.getString("accprintedtime");
						}
						
						if (j==18){	
							// Column 18 only flags whether a custom text exists; column 19 holds
							// the text itself.
							if ( (resultSet.getString("acccustom")!=null) && (!resultSet.getString("acccustom").equals("")) ){
								row[j] = (true);
							} else {
								row[j] = (false);
							}
						}

						if (j==19){	
							row[j] = resultSet.getString("acccustom");
						}
			
						if (j==20){	
							if ( (resultSet.getString("checkok")!=null) && (!resultSet.getString("checkok").equals("")) ){
								row[j] = (true);
							} else {
								row[j] = (false);
							}
						}

						if (j==21){	
							if ( (resultSet.getString("checkokmedical")!=null) && (!resultSet.getString("checkokmedical").equals("")) ){
								row[j] = (true);
							} else {
								row[j] = (false);
							}
						}

						if (j==23){	
							// The club number is prefixed with "CL_", so 42 becomes "CL_42" and a
							// null becomes "CL_null".
							row[j] = "CL_"+resultSet.getString("vereinnr");
						}
						
						if (j==24){	
							row[j] = resultSet.getString("geschlecht");
						}
						
						if (j==25){	
							row[j] = resultSet.getString("kyu");
						}

						if (j==26){	
							row[j] = resultSet.getString("dan");
						}
						
						if (j==28){	
							// A seeding of null or "0" shows as blank.
							if ((resultSet.getString("gesetzt")==null)||(resultSet.getString("gesetzt").equals("0"))){
								row[j] = "";
							} else {
								row[j] = resultSet.getString("gesetzt");
							}
						}
						
						if (j==29){	
							row[j] = resultSet.getString("nationalid");
						}

						if (j==30){	
							row[j] = resultSet.getString("gewicht");
						}

						if (j==31){	
							row[j] = resultSet.getString("groesse");
						}

						if (j==32){	
							row[j] = resultSet.getString("email");
						}

						if (j==34){	
							row[j] = resultSet.getString("extid");
						}

					}
					// Counted on the worker thread before publishing, so process() may see a
					// higher count than the rows it has added so far.
					rowsLoaded++;
					try {
						publish(new Object[][]{row});
					} catch (Exception e) {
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

	public int percent(int countdata,int actcount){
		return (int) (100.0/countdata*actcount);
	}
	
    // Adds rows
    @Override
	protected void process(List<Object[]> chunks) {
		// An exception from the table drops the rest of this chunk and its progress update, but
		// the worker keeps going.
		try {
			for (Object[] row : chunks) {            
				table.addObjectRow(row);
			}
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
		} catch (Exception e) {
		}
	}

    // Set a few things after load
    @Override
	protected void done() {
    	// The first block's failures are swallowed; the NominationFrame calls after it still run
    	// in this order, unguarded.
    	try {	
            table.notifyDataChanged();
            table.setProgress(100);
            table.showFoundCount(rowsLoaded);
    		table.onLoadError();
    		table.onLoadStart();
    	} catch (Exception e) {
    	}
		((NominationFrame)table).setStatusMessage("");
		((NominationFrame)table).refreshHook();
		((NominationFrame)table).startTeamLoad();
		((NominationFrame)table).updateButtonStates();
		((NominationFrame)table).restoreSort();
		((NominationFrame)table).refreshFilters();
		((NominationFrame)table).onLoadError();
		((NominationFrame)table).updateStatusSummary();
		((NominationFrame)table).updateGenderStats();
		((NominationFrame)table).updateRowCountLabel();
		((NominationFrame)table).startDataLoad();
		((NominationFrame)table).startSyncLoad();
    }
}
