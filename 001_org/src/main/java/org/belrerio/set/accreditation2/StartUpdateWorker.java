/*
 * Background task that marks rows of the nomination window with start delete flags. It takes the
 * competitor-category ids from the owner, loads the flags keyed by id, and calls setDeletedStatus
 * for each id that has a flag. A status message is shown during the run and cleared in done().
 */
package org.belrerio.set.accreditation2;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.i18n2.Translator;

/**
 * Worker updates status on table row.
 */
public class StartUpdateWorker extends SwingWorker<Object, Void> {

    private boolean stopRequested = false;
    private ResultListener owner;

    public StartUpdateWorker(ResultListener owner) {
        this.owner = owner;        
    }
    public boolean isStopRequested() {
        return stopRequested;
    }

    public void setStopRequested(boolean stopThread) {
        this.stopRequested = stopThread;
    }

    @Override
    protected Object doInBackground() throws Exception {
        try {

            ((NominationFrame)owner).setStatusMessage(Translator.translate("draw.updateing.status.message"));
            // Ids are expected in the form "a_b"; the two parts are passed to setDeletedStatus in
            // reverse order, part 1 first and then part 0.
            ArrayList<String> ids = ((NominationFrame)owner).getCompetitorCatIds();
            
            HashMap<String, String> starts = DrawQueries.getStartDeleteFlags();
            // now set flags
            for (int i = 0; i < ids.size(); i++) {
                // Only ids present in the flag map are updated; all other rows keep their current
                // status.
                if(starts.containsKey(ids.get(i))){
                    // got a match to row
                    String[] parts = ids.get(i).split("_");
                    ((NominationFrame)owner).setDeletedStatus(parts[1], parts[0], starts.get(ids.get(i)));  
                }              
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Percentage of countdata reached by actcount, truncated; for example, 8 items with 3 done
     * gives 100/8 = 12.5, times 3 = 37.5, so 37.
     */
    public int calculateProgress(int countdata, int actcount) {
        return (int) ((100.0 / countdata) * actcount);
    }    

    @Override
    protected void done() {
        ((NominationFrame)owner).setStatusMessage("");
    }
}
