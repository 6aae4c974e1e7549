/*
 * Fills an access-area table in the background from one area query and an optional second query of
 * per-area settings. doInBackground reads both result sets in step: an area whose accnr matches
 * the current row of the second set gets flags from its AreaQuota config, and any other area gets
 * all flags false. Each row is published to process(), which appends it on the event thread and
 * updates progress in steps. finish() runs only once done() has set finished and process() has
 * shown every row counted in rowsLoaded, whichever of the two sees that state first.
 */
package org.belrerio.set.worker;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingWorker;

import org.belrerio.set.accessarea.AccessAreasFrame;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.model2.AreaQuota;
import org.belrerio.set.model2.EventData;

public class AccreditationLoader extends SwingWorker <Object,Object []>{

	// Handle cancel
    private boolean 			stopRequested = false;
    private ResultSet 			resultSet;
    private ResultSet 			secondResultSet;
    private String[] 			colHeads;
    private String 				query,secondQuery;
    private AccessAreasFrame 	table;

    /**
     * Expected total row count from the caller; used only to pick the progress step and compute
     * percentages, never to bound the loop.
     */
    private int 				rowCount;

    private AreaQuota accreditation;
    /**
     * Incremented on the worker thread for every published row and compared with rowsShown to
     * decide when finish() may run.
     */
    private int rowsLoaded = 0;
    // rows added to the table; process() chunks may still arrive after done()
    private int rowsShown = 0;
    private boolean finished = false;
    
    // Constructor
    public AccreditationLoader(String[] COLHEADS, String query, String query2, AccessAreasFrame table, int countdata) {
		this.colHeads    = COLHEADS;
		this.query       = query;
		this.secondQuery = query2;
		this.table       = table;
		this.rowCount    = countdata;       
    }
        
    // Getters & Setters
    public boolean isStopRequested() { return stopRequested; }
    public void setStopRequested(boolean stopThread) { this.stopRequested = stopThread; }

    // Get all Data to add them to the table
    @Override
	protected Object doInBackground() throws Exception {
    	table.setProgress(0);
    	table.startProgress();
    	table.onLoadComplete();
        table.clearRows();
    	table.refreshTable();
		try {
			// A null or empty query loads nothing, but done() still runs with rowsLoaded 0, so
			// finish() reports zero rows.
			if (query!=null&&!query.equals("")) {
		        // Create Statements
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);		
				boolean rshasitems=true,rs2hasitems=false; // Does the Set contain any Items?
				boolean da=false;

		        // Do Query-Magic now
				stmt.executeQuery(query);
				resultSet = stmt.getResultSet();
				Statement stmt2 = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);			
		        
				// If positioning the first set throws, it is treated as empty and no rows are
				// built.
				try { resultSet.beforeFirst(); } catch (Exception e) { rshasitems = false; }
				
				// Load the second result set if a second query was given
			    if (secondQuery!=null)
			    	{	stmt2.executeQuery(secondQuery);    
			    		secondResultSet = stmt2.getResultSet();
			    		
			    		// The second cursor is left on its first row so the first comparison below
			    		// uses it; it moves on only after a match.
			    		try { secondResultSet.first(); rs2hasitems = true; } catch (Exception e) { rs2hasitems = false;}
			    	}

			    table.startProgress();
			    if(rshasitems){
					HashMap<Integer, AreaQuota> aaConfigs = AccessAreaDb.getAreaConfigs(EventData.getInstance().getNumber());
					
			    	while (!stopRequested && resultSet.next() && (resultSet.getString(1)!=null)) {
						Object[] row = new Object[colHeads.length];
						try {
							if (rs2hasitems) {
								 // The second cursor advances only on a match, so matching
								 // requires the second set to list its accnr values in the same
								 // order as the first. With areas 10, 11, 12 and settings 11, 12:
								 // area 10 compares with 11 and gets no match, 11 matches and
								 // moves the cursor to 12, 12 matches and moves it past the end.
								 if (secondResultSet.isAfterLast () ) 	{ da=false; }
								 else {														
									 if (resultSet.getInt("accnr")!=secondResultSet.getInt("accnr")) 	{ da=false; }
									 else { da=true; }
								 }
							}
					    } catch (Exception e) { da = false;	}

						// Unmatched area: id and name come from columns 1 and 2, and every flag
						// column is false.
						if (!da) {
							accreditation = null;
							row[0] = (resultSet.getString(1));
							row[1] = (resultSet.getString(2));
							row[2] = (false);
							for(int i = 3; i < colHeads.length; i++){
								row[i] = (false);
							}
					    } else {
					    	// Every matched accnr needs an entry in aaConfigs; a missing key
					    	// leaves accreditation null and the next line throws, which ends the
					    	// whole load in the outer catch.
					    	accreditation = aaConfigs.get(resultSet.getInt("accnr"));
					    	 
							row[0] = ""+accreditation.getArea().getAccountNumber();
							row[1] = accreditation.getArea().getDescription();
							// The short description is prefixed to the name: "H1" with "Hall"
							// gives "H1 Hall", and a blank short description gives "? Hall".
							if (accreditation.getArea().getShortDescription().trim().equals("")){
								row[1] = "? " + row[1];
							} else {
								row[1] = accreditation.getArea().getShortDescription() + " " + row[1];
							}
							
							row[2] = (true);
							if(accreditation.getAthletesAllowed() == 1){
								row[3] = (true);
							} else {
								row[3] = (false);
							}
							
							// Each flag group follows one pattern: if the table has categories for
							// it, each column between two boundary indices is true when the area's
							// category map holds that column header as a value; otherwise a single
							// column at the group's first index takes the allowed flag, where 1
							// means true.
							if(table.getCoachCatIds().size()>0){
								for(int i = table.getFirstOfficialColumn(); i < table.getFirstCoachColumn(); i++){
									if ( accreditation.getCoachCatAreas().containsValue(colHeads[i])){
										row[i] = (true);
									} else {
										row[i] = (false);
									}							
								}							
							} else {
								if(accreditation.getCoachesAllowed() == 1){
									row[table.getFirstOfficialColumn()] = (true);
								} else {
									row[table.getFirstOfficialColumn()] = (false);
								}
							}
							
							if(table.getRefereeCatIds().size()>0){
								for(int i = table.getFirstCoachColumn(); i < table.getFirstRefereeColumn(); i++){
									 if (accreditation.getRefereeCatAreas().containsValue(colHeads[i])) {
										row[i] = (true);
									} else {
										row[i] = (false);
									}
								}
							} else {
								if(accreditation.getRefereesAllowed() == 1){
									row[table.getFirstCoachColumn()] = (true);
								} else {
									row[table.getFirstCoachColumn()] = (false);
								}
							}
							
							if(table.getPressTypes().size()>0){
								for(int i = table.getFirstRefereeColumn(); i < table.getFirstPressColumn(); i++){
									if ( table.containsPressType(colHeads[i], accreditation)){
										row[i] = (true);
									} else {
										row[i] = (false);
									}
								}
							} else {
								if(accreditation.getPressAllowed() == 1){
									row[table.getFirstRefereeColumn()] = (true);
								} else {
									row[table.getFirstRefereeColumn()] = (false);
								}
							}
							
							if(table.getOfficialCatIds().size()>0){
								for(int i = table.getFirstPressColumn(); i < table.getColumnTotal(); i++){
									if (accreditation.getOfficialCatAreas().containsValue(colHeads[i])){
										row[i] = (true);
									} else {
										row[i] = (false);
									}
								}
							} else {
								if(accreditation.getOfficialsAllowed() == 1){
									row[table.getFirstPressColumn()] = (true);
								} else {
									row[table.getFirstPressColumn()] = (false);
								}
							}
					    }
						// Moves to the next settings row so the next area is compared with it.
						if (da) { da=false;	secondResultSet.next(); }
						rowsLoaded++;
						try {
							publish(new Object[][]{row});
						} catch (Exception e) {
						}
					}
			    }
			    // Reached only if nothing threw; an exception skips these closes and is printed.
			    resultSet.close();
			    if (secondQuery!=null) {
			    	secondResultSet.close();
			    }
			    stmt.close();
			    if (secondQuery!=null) {
			    	stmt2.close();
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Worked example: countdata 2000 and actcount 300 give 100.0/2000*300 = 15. With countdata 0
	 * the double division yields infinity, so the result is 0 for actcount 0 and Integer.MAX_VALUE
	 * otherwise.
	 */
	public int percent(int countdata,int actcount){
		return (int) (100.0/countdata*actcount);
	}
	
    // Adds rows
    @Override
	protected void process(List<Object[]> chunks) {
		for (Object[] row : chunks) {            
			table.addObjectRow(row);
			rowsShown++;
		}
		// Above 500 rows, progress is redrawn whenever the truncated percentage is a multiple of
		// 10. For 2000 rows, both 200 and 210 loaded give 10, so that step can repeat. Otherwise
		// it is redrawn when rowsLoaded is a multiple of 50. rowsLoaded is read when the chunk is
		// processed, so it may already be past the rows in this chunk.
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
		// Covers chunks that arrive after done(): the last one to bring rowsShown level with
		// rowsLoaded triggers finish().
		if (finished && rowsShown == rowsLoaded) {
			finish();
		}
	}

    // Set a few things after load
    @Override
	protected void done() {
    	finished = true;
    	// If chunks are still queued, finish() is left to process().
    	if (rowsShown == rowsLoaded) {
    		finish();
    	}
    }

    // after the last row: the edit listener is attached only then (onLoadStart)
    private void finish() {
    	// Any exception here is swallowed, so a failing step skips the remaining ones, including
    	// sorting.
    	try {	
            table.notifyDataChanged();
            table.setProgress(100);
            table.showFoundCount(rowsLoaded);
            table.stopProgress();
    		table.sortByName();
    		table.onLoadStart();
    	} catch (Exception e) {
    	}
    }
}
