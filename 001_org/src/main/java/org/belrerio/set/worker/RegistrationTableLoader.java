/*
 * Builds the category registration table of a CategoryPanel from a parameterised query on a
 * SwingWorker thread. Each cell of a row comes from a positional column, a named column or a
 * derived value. Derived values include entry counts from categoryNames, draw mode and status
 * labels picked by index, and a match count that MatchCounter computes from the draw mode, entries
 * and pools. With hasEntries set, categories with no entries are left out. After each row is added
 * on the event dispatch thread, the category's draw mode and submode are passed to MainFrame, and
 * done() packs the columns and starts the panel's refresh task.
 */
package org.belrerio.set.worker;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.config.DrawModes;
import org.belrerio.set.config.SportTypes;
import org.belrerio.set.category.search.CategoryPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.bracket2.MatchCounter;
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.db.statement.StatementBuilder;

public class RegistrationTableLoader extends SwingWorker<Object, Void> {
	private boolean stopRequested = false;	
	private ResultSet resultSet;
	private String[] columnHeads;
	private String query;
	private ResultListener table;
	private int countData;
	/**
	 * Maps the category number in result column 2 to its entry count as a decimal string; a
	 * missing key counts as zero entries.
	 */
	private HashMap<String,String> categoryNames;
	private JLabel statusLabel;
	private Object[] userInputs;
	private boolean hasEntries;
	
	/**
	 * constructor of RegistrationTableLoader
	 * loads the data from database into the registrationtable (CategoryPanel)
	 * @param COLHEADS, table header field names
	 * @param query, sql string
	 * @param table, table 
	 * @param countdata, number of rows expected
	 * @param catentries, entry count per category number
	 * @param hasentries, skip categories without entries
	 * @param lpagelabel, label that shows the loading status
	 * @param userInputs, values bound to the statement parameters
	 */
	public RegistrationTableLoader(String[] COLHEADS, String query, ResultListener table,int countdata,HashMap<String,String> catentries,boolean hasentries, JLabel lpagelabel, Object...userInputs)
	{
		this.columnHeads = COLHEADS;
		this.query = query;
		this.table = table;
		this.countData = countdata;
		this.categoryNames = catentries;
		this.statusLabel = lpagelabel;
		this.userInputs = userInputs;
		this.hasEntries = hasentries;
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
			PreparedStatement stmt = StatementBuilder.prepare(DatabaseManager.getConnection(),query, userInputs );
	        resultSet = stmt.executeQuery();
	        resultSet.beforeFirst();
	        table.stopProgress();
	        int count = 0;
	        // Ends at the first row whose first column is null, at the end of the result or on a
	        // stop request.
	        while(!stopRequested && resultSet.next() && resultSet.getString(1) !=null)
	        	{
	        		Object[] row = new Object[columnHeads.length];
	        		int poolscount = 0;
	        		int entries = 0;
					if(categoryNames.containsKey(resultSet.getString(2))){
						// This parse sits outside any inner try, so a non-numeric count leaves the
						// loop through the outer catch below.
						entries = Integer.parseInt(categoryNames.get(resultSet.getString(2)));
        			}
					if(hasEntries)
						{
							if(entries == 0) //skip when no participants in category
								{	
								// A skipped row does not increment count, so the found count and
								// progress reflect only the rows shown.
								continue; 
								}
							
						}
	        		
	        		for ( int j = 0; j < columnHeads.length; j++ )
	        			{// fill objektrow 
	        				if(j<4) {
	        					// Cells 0 to 3 are result columns 1 to 4, read as strings.
	        					row[j] = resultSet.getString(j+1);
	        				} 	 
	        				if(j==4) {
	        					if(categoryNames.containsKey(resultSet.getString(2))){
            					try {
									// Reuses the count already parsed for this row.
									row[j] = entries;	
								} catch (Exception e) {
									row[j] = 0;	
								}
            					
							}else {
								row[j] = 0;
							}
	        				}
	        				if(j==5) {
	        					try {
	        					if(resultSet.getString(5) != null && !resultSet.getString(5).equals("")) {
		        				// Result column 5 holds the draw mode index, e.g. "2" picks
		        				// buildDrawModeNames()[2]. An empty, non-numeric or out-of-range
		        				// value falls back to the elimination label.
		        				row[j] = DrawModes.buildDrawModeNames()[Integer.parseInt(resultSet.getString(5))];
	        					} else {
	        						row[j] = Translator.translate("draw.mode.elemination");
	        					}
	        					}catch(Exception e){
	        						row[j] = Translator.translate("draw.mode.elemination");
	        					}	
	        				}
	        				if(j==6) {
	        					if(resultSet.getString(6) != null && !resultSet.getString(6).equals("")) {
	        					String pools = resultSet.getString(6);
	        					// Zero or empty pools show "auto" and leave poolscount at 0. Any
	        					// other value is shown and parsed into poolscount, which the match
	        					// count in cell 7 uses later in the same row.
	        					if(pools.equals("0")) {
	        						row[j] = "auto";
	        					}else {
	        						row[j] = pools;
	        						poolscount = Integer.parseInt(pools);
	        					}
		        				
	        					} else {
	        						row[j] = "auto";
	        					}
	        				}
	        				if(j==7) {
	        					String matchescount = "";
	        					int entriescount = 0;
	        					try {
	        						// A failed lookup or parse leaves entriescount at 0.
	        						entriescount = Integer.parseInt(categoryNames.get(resultSet.getString(2)));
	        					}catch (Exception e) {
								}
	        					if(entriescount > 0) {
	        					int drawmode = 0;

	        					if(resultSet.getString(5) != null && !resultSet.getString(5).equals("")) {
	        					drawmode = Integer.parseInt(resultSet.getString(5));
	        					}          					
	        					int drawsubmode = 0;
	        					if(resultSet.getString(11) != null && !resultSet.getString(11).equals("")) {
	        						drawsubmode = Integer.parseInt(resultSet.getString(11));
		        				}
	        				    CompetitionSettings catevent = new CompetitionSettings();
							    // The submode from column 11 reaches MatchCounter through the
							    // settings object, while column 5 supplies the main draw mode.
							    catevent.setDrawMode(drawsubmode);               				
	        					matchescount = ""+MatchCounter.countMatches(drawmode,entriescount, poolscount,catevent);
	        					}
	        					// Zero entries show "0". A negative count fits neither branch,
	        					// leaves the string empty and shows "?".
	        					if(entriescount == 0) {
	        						matchescount = "0";
	        					}
	        					if(matchescount.equals("")) {
	        						matchescount = "?";
	        					}
	        					row[j] = matchescount;
	        				}
	        				
	        				
	        				if(j==8) {
	        					row[j] = Translator.translate("draw.status.participation");
	        				}
	        					
	        				if(j==9) {
	        					// Cells 9 to 11 come from result columns 7 to 9; JDBC getInt and
	        					// getFloat return 0 for SQL NULL.
	        					row[j] = resultSet.getInt(7);
	        				}
	        				if(j==10) {
	        					row[j] = resultSet.getInt(8);
	        				}
	        				if(j==11) {
	        					row[j] = resultSet.getFloat(9);
	        				}
	        				if(j==12) {
	        					if(resultSet.getString(10) != null) {
	        						row[j] = resultSet.getString(10);
	        					}else {
	        						row[j] = "";
	        					}
	        					
	        				}	        				
	        				if(j==13) {
	        					try {
	        					if(resultSet.getString(11) != null && !resultSet.getString(11).equals("")) {
		        				// Column 11 is the submode and indexes the draw status labels;
		        				// index 0 is the fallback for empty, non-numeric or out-of-range
		        				// values.
		        				row[j] = DrawModes.buildDrawStatusLabels()[Integer.parseInt(resultSet.getString(11))];
	        					} else {
	        						row[j] = DrawModes.buildDrawStatusLabels()[0];
	        					}
	        					}catch(Exception e) {
	        						row[j] = DrawModes.buildDrawStatusLabels()[0];
	        					}
	        				}
	        				if(j==14) {
	        					row[j] = resultSet.getInt(12);
	        				}
	        				if(j==15) {
	        					row[j] = resultSet.getInt(13);
	        				}
	        				if(j==16) {
	        					row[j] = "";
	        				}
	        				
	        				if(j==17) {
	        					// From cell 17 on, values are read by column name, so the query
	        					// must select these names.
	        					row[j] = resultSet.getInt("body_level");
	        				}
	        				if(j==18) {
	        					row[j] = resultSet.getInt("head_level");
	        				}
	        				if(j==19) {
	        					row[j] = resultSet.getInt("rounds");
	        				}
	        				if(j==20) {
	        					row[j] = resultSet.getString("round_time");
	        				}
	        				if(j==21) {
	        					row[j] = resultSet.getString("kyeshi_time");
	        				}
	        				if(j==22) {
	        					row[j] = resultSet.getString("rest_time");
	        				}
	        				if(j==23) {
	        					// Only the exact string "1" counts as enabled; null or any other
	        					// value gives false.
	        					if(resultSet.getString("goldenpoint_enable") != null && resultSet.getString("goldenpoint_enable").equals("1")) {
	        					row[j] = true;
	        					} else {
	        						row[j] = false;
	        					}
	        					
	        				}
	        				if(j==24) {
	        					row[j] = resultSet.getString("goldenpoint_time");
	        				}
	        				if(j==25) {
	        					row[j] = resultSet.getString("west_size");
	        				}
	        				if(j==26) {
	        					row[j] = resultSet.getString("shortname");
	        				}
	        				if(j==27) {
	        					row[j] = resultSet.getFloat("weightmin");
	        				}
	        				if(j==28) {
	        					row[j] = resultSet.getFloat("weightmax");
	        				}
	        				if(j==29) {	
	        					String matchtype = resultSet.getString("matchtype");
	        					try {
	        						// A null matchtype throws here and the catch below leaves an
	        						// empty cell. A code matched neither by the fixed names nor by
	        						// SportTypes.sportPanelCodes leaves the cell null.
	        						if(matchtype.equals("sm")) {	               
		        						row[j] = Translator.translate("draw.showpair");
		        					}else if (matchtype.equals("smpa")){
		        						row[j] = Translator.translate("draw.showpair") + " - Pattern";
		        						
		        					}else if (matchtype.equals("smwkfkata")) {
		        						row[j] = Translator.translate("WKF Kata Scoring");
		        					}else if (matchtype.equals("smwtpoomsae")) {
		        						row[j] = Translator.translate("WT Poomsae Scoring");
		        					}else if (matchtype.equals("smitfpatterndual")) {
		        						row[j] = Translator.translate("Pattern Dualpoint scoring");
		        					} else {  
		        						// sportPanelCodes and sportPanelNames are read as parallel
		        						// arrays: the name is taken at the index of the first
		        						// matching code.
		        						for(int b =0;b<SportTypes.sportPanelCodes.length;b++) {
			            					if(SportTypes.sportPanelCodes[b].equals(matchtype)) {
			            						row[j] = SportTypes.sportPanelNames[b];
			            						break;
			            					}	            					
			            				}  							
		        					}	        					
	        					}catch(Exception e) {
	        						row[j] = "";
	        					}
	        			
	        				}
			 				if(j==30) {
		        				row[j] = resultSet.getString("kyufilter");
		        			}	 
			 				if(j==31) {
		        				row[j] = resultSet.getString("danfilter");
		        			}	
			 				if(j==32) {
			 					if(resultSet.getString("matchform") != null) {
		        				row[j] = resultSet.getString("matchform");
			 					}else {
			 						row[j] = "";
			 					}
		        			}	
			 				if(j==33) {
			 					
			 					int iwuf_difficulty = 0;
			 					iwuf_difficulty = resultSet.getInt("iwuf_difficulty");
		        				// "-" stays when the difficulty matches none of the three
		        				// IWUFHelper types; SQL NULL reads as 0.
		        				row[j] = "-";
		        				if(iwuf_difficulty == IWUFHelper.SM_TYPE_1 ) {
		        					row[j] = IWUFHelper.LEVEL_ABC_LABEL;
		        				}
		        				if(iwuf_difficulty == IWUFHelper.SM_TYPE_2 ) {
		        					row[j] = IWUFHelper.LEVEL_AB_LABEL;
		        				}
		        				if(iwuf_difficulty == IWUFHelper.SM_TYPE_3 ) {
		        					row[j] = IWUFHelper.LEVEL_B_LABEL;
		        				}
		        			}	 		
			 				if(j==34) {
			 					if(resultSet.getString("iwuf_compmovement") != null && resultSet.getString("iwuf_compmovement").equals("1")) {
		        				row[j] = true;
			 					}else {
			 						row[j] = false;
			 					}
		        			}	 			
			 				if(j==35) {
		        				row[j] = resultSet.getInt("iwuf_adedtf");
		        			}	 
			 				if(j==36) {
		        				row[j] = resultSet.getString("iwuf_style");
		        			}	  
			 				if(j==37) {
			 					String v = null;
			 					v = resultSet.getString("datafield1");
			 					// Null or blank values become "0", and a non-numeric value also
			 					// ends as 0, e.g. " " → 0 and "12" → 12.
			 					if(v==null) {v="0";}
			 					if(v.trim().equals("")) {
			 						v = "0";
			 					}
			 					int value = 0;
			 					try {
			 						value = Integer.parseInt(v);
			 					}catch(Exception e){
			 						
			 					}
		        				row[j] = value;
		        			}
	        				
	        					
	        			}
	        		count++;
	        		try{
	        				// Waits until the row is in the table before reading the mode columns
	        				// again from the same current row.
	        				SwingUtilities.invokeAndWait(() -> table.addObjectRow(row)); 
	        				
	        				try {
	        				
	        				if(resultSet.getString(5) != null && !resultSet.getString(5).equals("")) {
	        					// Column 1 is read as the category id, and -1 is passed when the
	        					// mode or submode column is empty. Failures here are caught on
	        					// their own, so the progress updates below still run.
	        					MainFrame.getInstance().setCategoryDrawMode(resultSet.getInt(1), resultSet.getInt(5));
	        					}else {
	        						MainFrame.getInstance().setCategoryDrawMode(resultSet.getInt(1), -1);
	        					}
	        					if(resultSet.getString(11) != null && !resultSet.getString(11).equals("")) {
		        					MainFrame.getInstance().setCategoryDrawSubmode(resultSet.getInt(1), resultSet.getInt(11));
		        					}else {
		        						MainFrame.getInstance().setCategoryDrawSubmode(resultSet.getInt(1), -1);
		        					}
	        					}catch (Exception e) {
	        					
	        				
	        				}
	        				
	        				
	        				// Above 500 expected rows, updates fire whenever the truncated
	        				// percentage is a multiple of ten, e.g. counts 80 to 87 of 800;
	        				// otherwise they fire on every 50th row shown.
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
		}	
		// Reached after both a finished load and a failed one, because the catch above lets
		// execution continue here.
		table.onLoadStart();
		return null;
		
	}
	
	/** calculates and returns the progress for table loading */
	public int calculateProgress(int countdata, int actcount)
	{
		// Example: 300 expected rows and 150 counted give (int)(100.0/300*150) = 50.
		return (int)(100.0/countdata*actcount);
	}
	
    /**
     * Runs on the event dispatch thread after doInBackground returns; the listener must be a
     * CategoryPanel for these casts.
     */
    @Override
    protected void done()
    {    
		statusLabel.setText("");
		((CategoryPanel)table).packColumns();
		((CategoryPanel)table).startRefreshTask();
    }
}
