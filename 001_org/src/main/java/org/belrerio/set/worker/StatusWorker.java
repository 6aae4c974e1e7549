/*
 * Builds a coloured HTML status badge for each category and passes it to the CategoryPanel behind
 * the table listener. doInBackground loads a map from status group to category ids and gathers a
 * letter list per category (group 0 P, 1 A, 2 D, 3 R, 4 W, 5 M). Each list then becomes an HTML
 * table row with one coloured cell per letter present. done() clears the page label and reapplies
 * the panel's sorting and filters. The listener passed in must be a CategoryPanel, because both
 * methods cast it.
 */
package org.belrerio.set.worker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.belrerio.set.category.search.CategoryPanel;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;

public class StatusWorker extends SwingWorker<Object, Void> {
	
	/**
	 * Stored and returned through its accessors.
	 */
	private boolean stopRequested = false;
	private ResultListener table;
	private JLabel pageLabel;
	
	public StatusWorker(ResultListener table, JLabel pageLabel) {
		this.table = table;
		this.pageLabel=pageLabel;
	}

	public boolean isStopRequested() {
		return stopRequested;
	}

	public void setStopRequested(boolean stopThread) {
		this.stopRequested = stopThread;
	}
	
	
    @Override
    protected Object doInBackground() throws Exception{
    	pageLabel.setText(Translator.translate("draw.updateing.status.message"));
    	try{
    		// If the listener is not a CategoryPanel, the cast throws and the catch below ends the
    		// run without setting any status.
    		CategoryPanel categoryPanel = (CategoryPanel) table;
    		HashMap<Integer, Vector<Integer>> statusMap = RegistrationQueries.loadCheckStatusGroups();
    		Iterator<Integer> it= statusMap.keySet().iterator();
    		// Maps a category id to its comma-terminated letters, for example "P,D," for a
    		// category found in groups 0 and 2.
    		HashMap<Integer, String> categoryStatus = new HashMap<Integer, String>();
	    	//for each status group collect the status letters per category
	    	while(it.hasNext()){
	    		
	    		//get only values on status groups
	    		int key = it.next();
	    		// Group keys outside 0 to 5 are ignored; a category listed twice in one group gets
	    		// its letter twice.
	    		switch(key){
	    			case 0:
	    				for( int i = 0; i< statusMap.get(key).size(); i++){
	    					if(!categoryStatus.containsKey(statusMap.get(key).get(i))){
	    						categoryStatus.put((statusMap.get(key).get(i)), "P,");
	    					}else{
	    						String stat = categoryStatus.get(statusMap.get(key).get(i))+ "P,";
	    						categoryStatus.put((statusMap.get(key).get(i)), stat);
	    					}
	    				}
	    				break;
	    			case 1:
	    				for( int i = 0; i< statusMap.get(key).size(); i++){
	    					if(!categoryStatus.containsKey(statusMap.get(key).get(i))){
	    						categoryStatus.put((statusMap.get(key).get(i)), "A,");
	    					}else{
	    						String stat = categoryStatus.get(statusMap.get(key).get(i))+ "A,";
	    						categoryStatus.put((statusMap.get(key).get(i)), stat);
	    					}
	    				}
	    				
	    				break;
	    			case 2:
	    				for( int i = 0; i< statusMap.get(key).size(); i++){
	    					if(!categoryStatus.containsKey(statusMap.get(key).get(i))){
	    						categoryStatus.put((statusMap.get(key).get(i)), "D,");
	    					}else{
	    						String stat = categoryStatus.get(statusMap.get(key).get(i))+ "D,";
	    						categoryStatus.put((statusMap.get(key).get(i)), stat);
	    					}
	    				}
	    				break;
	    			case 3:
	    				for( int i = 0; i< statusMap.get(key).size(); i++){
	    					if(!categoryStatus.containsKey(statusMap.get(key).get(i))){
	    						categoryStatus.put((statusMap.get(key).get(i)), "R,");
	    					}else{
	    						String stat = categoryStatus.get(statusMap.get(key).get(i))+ "R,";
	    						categoryStatus.put((statusMap.get(key).get(i)), stat);
	    					}
	    				}
	    				break;
	    			case 4:
	    				for( int i = 0; i< statusMap.get(key).size(); i++){
	    					if(!categoryStatus.containsKey(statusMap.get(key).get(i))){
	    						categoryStatus.put((statusMap.get(key).get(i)), "W,");
	    					}else{
	    						String stat = categoryStatus.get(statusMap.get(key).get(i))+ "W,";
	    						categoryStatus.put((statusMap.get(key).get(i)), stat);
	    					}
	    				}
	    				break;
	    			case 5: 
	    				for( int i = 0; i< statusMap.get(key).size(); i++){
	    					if(!categoryStatus.containsKey(statusMap.get(key).get(i))){
	    						categoryStatus.put((statusMap.get(key).get(i)), "M,");
	    					}else{
	    						String stat = categoryStatus.get(statusMap.get(key).get(i))+ "M,";
	    						categoryStatus.put((statusMap.get(key).get(i)), stat);
	    					}
	    				}
	    				break;
	    			
	    		}
	    	}
	    	Iterator<Integer> it2 = categoryStatus.keySet().iterator();
			while(it2.hasNext()){
				int key=it2.next();
				// Cells always appear in the fixed order P, A, D, R, W, M, whatever order the
				// letters were gathered in. Repeated letters give one cell, so "D,P,D," shows a
				// yellow P and then a red D.
				String labeltext = "<html><table width=100%><tr>";
				if(categoryStatus.get(key).contains("P")){
					labeltext = labeltext+ "<td bgcolor=\"yellow\">&nbsp;" + "P" + "&nbsp;</td>";
				}
				if(categoryStatus.get(key).contains("A")){
					labeltext = labeltext+ "<td bgcolor=\"green\">&nbsp;" + "A" + "&nbsp;</td>";
				}
				if(categoryStatus.get(key).contains("D")){
					labeltext = labeltext+ "<td bgcolor=\"red\">&nbsp;" + "D" + "&nbsp;</td>";
				}
				if(categoryStatus.get(key).contains("R")){
					labeltext = labeltext+ "<td bgcolor=\"orange\">&nbsp;" + "R" + "&nbsp;</td>";
				}
				if(categoryStatus.get(key).contains("W")){
					labeltext = labeltext+ "<td bgcolor=\"blue\">&nbsp;" + "W" + "&nbsp;</td>";
				}
				if(categoryStatus.get(key).contains("M")){
					labeltext = labeltext+ "<td bgcolor=\"#ea0a8e\">&nbsp;" + "M" + "&nbsp;</td>";
				}
				labeltext = labeltext +"</tr></table></html>";
				// The category id is passed as a string.
				categoryPanel.setStatusForCategory(labeltext, ""+key);
			}
	 	}catch (Exception e) {
	 		e.printStackTrace();
		}

    	return null;
    }
    
    /**
     * Truncates toward zero: countdata 3 and actcount 2 give 66. With countdata 0, an actcount of
     * 0 gives NaN and so 0, while a positive actcount gives Integer.MAX_VALUE.
     */
    public int percentage(int countdata, int actcount){
    	int result=0;
    	result = (int)((100.0/(double)countdata)*(double)actcount);
    	return result;
    }
    
    /**
     * Called by SwingWorker on the event dispatch thread once doInBackground returns. Sorting and
     * filters are restored after the status labels have changed.
     */
    @Override
    protected void done(){
    	//set JLabel empty
    	pageLabel.setText("");
    	
    	//apply sorting and filter settings on the table
    	((CategoryPanel) table).restoreSorting();
		((CategoryPanel) table).reapplyFilters();
    }

}
