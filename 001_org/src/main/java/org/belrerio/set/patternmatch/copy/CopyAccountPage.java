/*
 * Final wizard step that copies the selected pattern-match entries and shows their progress. On
 * exit it gathers the event id from the event step and the selected row indices, ids and texts
 * from the account step. A background thread then looks up each entry by id, inserts it through
 * the DAO and advances the progress bar. The navigation buttons, locked on entry, are re-enabled
 * when the thread finishes or fails, or when the input check fails.
 */
package org.belrerio.set.patternmatch.copy;

import java.util.Vector;

import org.belrerio.set.db.category.PatternMatchDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.KataInfo;
import org.belrerio.set.wizard.WizardStep;

public class CopyAccountPage extends WizardStep {

	public static final String copyAccountPanelId = "COPY_ACC_PANEL";
	
	ProgressPanel progressPage;
	int[] selectedIndices;
	Vector<Integer> accountIds;
	Vector<String> accountTexts;
	int eventId = 0;
			
	public CopyAccountPage() {
		progressPage = new ProgressPanel();
		setId(copyAccountPanelId);
		setPanel(progressPage);
	}

	@Override
	public Object getData() {
		return actions;
	}

	@Override
	public Object getFallback() {
		return AccountSelectPage.accountSelectPanelId;
	}

	@Override
	public void onEnter() {
		progressPage.setProgress(0);
		// Resets the bar and message and locks Next, Back and Cancel so the step cannot be left
		// while copying.
		progressPage.setMessage("Connecting to Server...");
		getArea().setNextEnabled(false);
		getArea().setBackEnabled(false);
		getArea().setCancelEnabled(false);
	}

	@Override
	public void onExit() {
		// get event listener
		WizardStep wpd = 
				getAreaInfo().getSteps().get(EventSelectPage.eventSelectPanelId);
		eventId = ((EventSelectPanel)wpd.getPanel2()).getSelectedEventId();
		// get account listener
		WizardStep wpd2 = 
				getAreaInfo().getSteps().get(AccountSelectPage.accountSelectPanelId);
		// Row indices map into accountIds and accountTexts by position, which the account panel
		// keeps aligned; null means no row was selected.
		selectedIndices = ((AccountSelectPanel)wpd2.getPanel2()).getSelectedIndices();
		accountIds = ((AccountSelectPanel)wpd2.getPanel2()).getAccountIds();
		accountTexts = ((AccountSelectPanel)wpd2.getPanel2()).getAccountTexts();

        // Copying runs only with a chosen event and at least one selected row; otherwise the
        // message reports the error and only Back and Cancel are re-enabled.
        if (eventId>0 && selectedIndices != null && selectedIndices.length>0) {

            // copy pmb
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
						int denom = selectedIndices.length;
                    	for (int i=0; i<selectedIndices.length; i++) {
                    		// Looks the entry up by its id as a string; an id of 0 on the result
                    		// counts as not found and ends the loop through the catch below.
                    		KataInfo pmb = PatternMatchDao.findPatternMatch(""+String.valueOf(accountIds.get(selectedIndices[i])));
                    		if (pmb.getId() == 0) {
                    			throw new IllegalStateException();
                    		}
                    		// Percent done before this entry: with 4 selected, i=1 gives 100*1/4 =
                    		// 25, so the bar only reaches 100 after the loop.
                    		progressPage.setProgress((int)(100.0*((double)i/(double)denom)));
                    		progressPage.setMessage(Translator.translate("general.running.process")+
                    				(i+1)+"/"+selectedIndices.length+" "+
                    				accountTexts.get(selectedIndices[i]));
                    		PatternMatchDao.insertPatternMatch(pmb);
                    		Thread.sleep(100);
                    	}
                        // updates
                        progressPage.setProgress(100);
                        // Success re-enables all three buttons, while the failure path leaves Next
                        // disabled.
                        progressPage.setMessage(Translator.translate("general.process.finished")+
                        		" "+selectedIndices.length+" "+
                        		Translator.translate("patternmatch.wizard.copy.successfully"));
                        getArea().setNextEnabled(true);
                		getArea().setBackEnabled(true);
                		getArea().setCancelEnabled(true);
                    } catch (InterruptedException | RuntimeException e) {
                    	// updates
                    	progressPage.setProgress(0);
                    	progressPage.setMessage(
                    			Translator.translate("general.process.canceled")+"..."+
                    			Translator.translate("error.save.data"));
                		getArea().setBackEnabled(true);
                		getArea().setCancelEnabled(true);
                    }
                }
            };
            t.start();
        } else {
        	// updates
        	progressPage.setProgress(0);
        	progressPage.setMessage(
        			Translator.translate("general.process.canceled")+"..."+
        			Translator.translate("accessareas.wizard.copy.error"));
    		getArea().setBackEnabled(true);
    		getArea().setCancelEnabled(true);
		}
			
		
	}

	@Override
	public void onFinish() {
	}

	

}
