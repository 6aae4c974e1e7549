/*
 * Loads all press registrations in the background and feeds them into a result table one row at a
 * time. doInBackground clears the table, fetches the full list from PressRegistrationDao, and
 * turns each registration into an array whose slots are filled by column position. Each row is
 * handed to the table on the event thread, with progress and count refreshed at intervals. The
 * country, type and function lookup tables come from the constructor, and a failed lookup leaves
 * an empty cell. The table must be a PressRegistrationFrame, because both the background and done
 * phases cast it.
 */
package org.belrerio.set.ui;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.NamedId;
import org.belrerio.set.model2.NamedItem;
import org.belrerio.set.model2.Official;
import org.belrerio.set.utils.date.DateUtils;

public class PressLoader extends SwingWorker<Object, Void>{

	/**
	 * Checked before each row, so a stop takes effect between rows and keeps the rows already
	 * added.
	 */
	private boolean stopRequested = false;	
	
	private ResultSet resultSet;
	private String[] columnHeads;
	private ResultListener table;
	/**
	 * Expected total used only for progress percentages; the loop itself runs over the size of the
	 * loaded list.
	 */
	private int rowCount;
	private ArrayList<NamedItem>types;
	private ArrayList<NamedId>functions;
	private HashMap<Integer, Country> nations;
	
	public PressLoader(String[] columnHeads, ResultListener table, int rowCount, ArrayList<NamedItem> types, ArrayList<NamedId> functions, HashMap<Integer, Country> nations)
	{
		this.columnHeads = columnHeads;
		this.table = table;
		this.rowCount = rowCount;	
		this.types=types;
		this.functions=functions;
		this.nations=nations;
	}
	
    public boolean isStopRequested(){
        return stopRequested;
    }

    public void setStopRequested(boolean stopThread) {
        this.stopRequested = stopThread;
    }
    	
    
	@Override
	protected Object doInBackground() throws Exception {
		 table.setProgress(0);
	     table.startProgress();     	
		 table.clearRows();
		 table.refreshTable();
	     try{
	    		((PressRegistrationFrame) table).setInfoText(Translator.translate("draw.loading.message")); 	
	    		
	             // The whole list is loaded before any row is built, so progress only starts
	             // moving once the query has returned.
	             ArrayList<Official>presslist=PressRegistrationDao.loadRegistrations();
	             table.stopProgress();
	             int count = 0;
	             while(!stopRequested && count < presslist.size())
	             {

	            	 // A fresh array per row lets the lambda below capture it safely, because
	            	 // later iterations never reuse it.
	            	 Object[] row = new Object[columnHeads.length];
	            	 
	            	 // Each column index has a fixed meaning from 0 to 21. Slots past 21 stay
	            	 // null, and if columnHeads is shorter, the later fields are simply not
	            	 // filled.
	            	 for(int j=0; j < columnHeads.length; j++)
	            	 {		
	            		 if(j==0)
	            		 {	            			 
		            		// A country id missing from nations gives a null, and calling it
		            		// throws, so the catch leaves an empty cell.
		            		try{row[j]=nations.get(presslist.get(count).getCountryId()).getDescription();}catch(Exception e){row[j] = "";};
	            		 }
	            		 if(j==1)
	                		row[j]=presslist.get(count).getId();
	            		 if(j==2)
	            		 {
	            			 row[j]=presslist.get(count).getFirstName();
	            		 }
	            		 if(j==3)
	            			 row[j]=presslist.get(count).getLastName();
	            		 if(j==4)
	                			row[j]=false;
	            		 if(j==5)
	            		 {
	            			 row[j]=presslist.get(count).getMediaName();
	            		 }
	            		 try{
	            			 // Type codes are 1-based. For example, type 3 reads types.get(2), and
	            			 // 0 or an out-of-range code falls back to an empty cell.
	            			 if(j==6)
	            				 row[j]=Translator.translate(types.get((presslist.get(count).getType()-1)).getName());
	            			 
	            		 }catch(Exception ex){row[j] = "";}	
	            		 
	            		 if(j==7)
	            			 row[j]=presslist.get(count).getOtherType();
	            		 
	            		 if(j==8)
	            		  {
	            			 // Uses the same 1-based lookup as the type column, indexed into
	            			 // functions.
	            			 try{	row[j]=Translator.translate(functions.get(presslist.get(count).getFunctionName()-1).getName());}catch(Exception e){row[j] = "";};
		            	  }
	            		 if(j==9)
	            			 row[j]=presslist.get(count).getOtherFunction();	
	            		 if(j==10)
	                      row[j] = presslist.get(count).getPressId();
	                     if(j==11)
	                     	row[j] = false;
	                     if(j==12)
		                      row[j] = presslist.get(count).getEmail();
	                     if(j==13)
		                      row[j] = presslist.get(count).getPhone();
	                     if(j==14)
		                      row[j] = presslist.get(count).getMobile();
	                     if(j==15)
	                     {
	                    	 try{
	                    		 // Shown in the event's time zone; if conversion fails, the raw
	                    		 // stored value is shown instead.
	                    		 row[j] = DateUtils.toLocalTimeZone(presslist.get(count).getRegTime(), "yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone());
	                    	 }catch(Exception e){row[j] = presslist.get(count).getRegTime();}
	                      
	                     }
	            		 if(j==16)
	            		 {
	            			 // An empty value counts as pending. A non-empty value is parsed as an
	            			 // index into getEntryStatusLabels(), and anything non-numeric or out of range
	            			 // also shows as pending.
	            			 if(!presslist.get(count).getCheckOkEntry().equals(""))
	            			 {
	            				 	try{
	            				 		row[j]=AppConstants.getEntryStatusLabels()[Integer.parseInt(presslist.get(count).getCheckOkEntry())];
	            				 	}catch(Exception e){row[j]=Translator.translate("entry.status.pending");}
	            			 }else{row[j]=Translator.translate("entry.status.pending");}
	            			}
	            		 if(j==17)
		                      row[j] = presslist.get(count).getCheckComEntry();
	            		 if(j==18)
	            		 {
	            				// Only the exact string "1" counts as printed.
	            				if(presslist.get(count).getAccPrinted().equals("1"))
	            					row[j]=true;
	            				else
	            					row[j]=false;        					
	            		 }
	            		 if(j==19)
	            			 row[j] = presslist.get(count).getAccPrintedTime();
	            		 if(j==20)
	            		 {
	            			// Marked true whenever custom accreditation text exists; the text
	            			// itself goes in column 21.
	            			if(!presslist.get(count).getAccCustom().equals(""))
			            		row[j]=true;
			            		else
			            		row[j] = false;
	            		 }
	            		 if(j==21)
		            		row[j] = presslist.get(count).getAccCustom();
			          }		                                        
	                       count++;	         
	                       try{
		                     	// invokeAndWait blocks this thread until the event thread has
		                     	// added the row, so rows arrive in list order.
		                     	SwingUtilities.invokeAndWait(() -> table.addObjectRow(row));
		                    	if(rowCount>500)
		                    	{	
		                    		int div=PressLoader.this.progressPercent(rowCount, count);
		                    		 // Refreshes whenever the integer percent is a multiple of 10.
		                    		 // With rowCount 1000, counts 1 to 9 give 0% and counts 100 to
		                    		 // 109 give 10%, and each of these refreshes.
		                    		 if(div%10==0)
		                    		 {
		                    			 table.setProgress(PressLoader.this.progressPercent(rowCount, count));
				                    	 table.refreshTable();
				                    	 table.showFoundCount(count);
		                    		 }
		                    	  }else{	 
			                    	  // For small loads, refreshes every 50 rows.
			                    	  if(count%50==0)
			                    	  {
			                    		  table.setProgress(PressLoader.this.progressPercent(rowCount, count));
					                      table.refreshTable();
					                      table.showFoundCount(count);
			                    	  }
		                    	  	}
		                        }catch(Exception e){e.printStackTrace();}
	      	     }
	             // Final refresh so the last partial batch, which the interval checks may have
	             // skipped, is shown with 100%.
	             table.notifyDataChanged();  
	             table.setProgress(100);
	             table.showFoundCount(count);                 
	             table.onLoadError();
	      }catch(Exception e)
	      {
	    	  e.printStackTrace();
	      }
	      // Runs after the try block, so it is reached whether loading succeeded or threw.
	      table.onLoadStart();
         return null;
  }
	
	 /**
	  * Truncates toward zero. For example, rowCount 600 and actcount 61 give (int)(0.1667*61) =
	  * 10. With rowCount 0 and a positive count, the division is infinite and the cast yields
	  * Integer.MAX_VALUE.
	  */
	 public int progressPercent(int rowCount, int actcount)
	 {
		 return (int)(100.0/rowCount *actcount);
	 }
	 
	 /**
	  * Runs on the event thread after doInBackground finishes, and updates the frame's layout,
	  * sorting, filters, buttons and labels in this order.
	  */
	 @Override
	  protected void done() {
		 ((PressRegistrationFrame) table).setInfoText("");
	     ((PressRegistrationFrame) table).packAllColumns();
	     ((PressRegistrationFrame) table).startBackgroundLoads();
	     ((PressRegistrationFrame) table).updateButtonStates();
	     ((PressRegistrationFrame) table).restoreSortKeys();
	     ((PressRegistrationFrame) table).refreshFilters();
	     ((PressRegistrationFrame) table).onLoadError();
	     ((PressRegistrationFrame) table).updateCountLabel();
	     ((PressRegistrationFrame) table).updateSummary();		
  }

}
