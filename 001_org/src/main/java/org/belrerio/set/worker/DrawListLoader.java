/*
 * Marks the categories of a CategoryPanel with their draw and result status on a SwingWorker
 * thread. doInBackground fetches six lists of category keys from the draw, result, consolation and
 * double-elimination queries. For each key it calls setStatusForCategory with a translated label,
 * one list after another in a fixed order. A category found in several lists gets one call per
 * list, so the finished and award-ceremony labels come after the draw labels. Any exception stops
 * the remaining passes and is printed, and done() packs the columns and starts the panel's status
 * task.
 */
package org.belrerio.set.worker;

import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.category.search.CategoryPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.ResultQueries2;

public class DrawListLoader extends SwingWorker<Object, Void> {
	private boolean stopRequested = false;
	private ResultListener table;
	private JLabel statusLabel;
	
	public DrawListLoader(ResultListener table, JLabel statusLabel)
	{

		this.table = table;
		this.statusLabel = statusLabel;
	}
	
    public boolean getStopRequested() {
		return stopRequested;
	}
	public void setStopRequested(boolean stopThread) {
		this.stopRequested = stopThread;
	}
	
	@Override
	protected Object doInBackground() throws Exception {     
		statusLabel.setText(Translator.translate("draw.updateing.status.message"));
		try{
			//mark the categories that have a draw
			ArrayList<String> auslosungen = DrawQueries.getCategoryIds();
			// The listener must be a CategoryPanel; otherwise the cast throws before any pass, and
			// the handler below prints the error.
			CategoryPanel epref = (CategoryPanel)table;
			for(int i=0;i<auslosungen.size();i++) {
				epref.setStatusForCategory(Translator.translate("draw.status.draw"),auslosungen.get(i)); 
			}
			
			//now for draw record
			ArrayList<String> drawrecord = ResultQueries2.listUsedCategoryNrs();
			for(int i=0;i<drawrecord.size();i++) {
				epref.setStatusForCategory(Translator.translate("main.menu.writedraw"),drawrecord.get(i)); 
			}
			
			//now for repechage
			ArrayList<String> repechage = ConsolationPoolDao.getCategoryNames();
			for(int i=0;i<repechage.size();i++) {
				epref.setStatusForCategory(Translator.translate("draw.status.repechage"),repechage.get(i)); 
			}
			
			//now for double elimination
			ArrayList<String> doubleelimination = DoubleEliminationDao.loadCategoryNumbers();
			for(int i=0;i<doubleelimination.size();i++) {
				epref.setStatusForCategory(Translator.translate("draw.status.doubleelimination"),doubleelimination.get(i)); 
			}
			
			//now for result status
			//categories with a first place are marked as finished (green)
			ArrayList<String> catwithfirstplace = ResultQueries.loadCategoryNamesByResult(1);
			for(int i=0;i<catwithfirstplace.size();i++) {
				// The label is wrapped in an HTML table cell with a green background; the ceremony
				// pass below uses gold (#FFD700) with black text.
				epref.setStatusForCategory("<html><table width=100%><tr><td bgcolor=\"green\">"+Translator.translate("draw.status.finished")+"</td></tr></table></html>",catwithfirstplace.get(i));
			}
			
			//now for award ceremony done
			//if array containes it set the GOLD(YELLOW) row
			ArrayList<String> catawarddone = ResultQueries.loadCeremonyCategories();
			for(int i=0;i<catawarddone.size();i++) {
				epref.setStatusForCategory("<html><table width=100%><tr><td bgcolor=\"#FFD700\" color=\"black\">"+Translator.translate("award.ceremony.title")+"</td></tr></table></html>",catawarddone.get(i));
			}		
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;		
	}
	
	/** calculates and returns the progress for table loading */
	public int calculateProgress(int countdata, int actcount)
	{
		// Worked value: countdata 200 and actcount 50 give 100.0/200*50 = 25.
		return (int)(100.0/countdata*actcount);
	}
	
    @Override
    protected void done()
    {    
		statusLabel.setText("");
		((CategoryPanel)table).packColumns();
		((CategoryPanel)table).startStatusTask();
    }
}
