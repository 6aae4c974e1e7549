/*
 * Wizard step that copies the chosen referee categories from the selected source event into the
 * current event and shows progress in a ProgressPanel. onEnter locks the navigation buttons.
 * onExit reads the event id and the category selection from the other two steps' panels, then runs
 * the copy on a background thread that reports each category and unlocks the buttons when it is
 * done. Categories that the current event already has are not added again.
 */
package org.belrerio.set.wizard.copy;

import java.util.Vector;

import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.WizardStep;

public class CopyCatsPanel extends WizardStep {
	
	public static final String PANEL_ID = "COPY_CATS_PANEL";
	ProgressPanel progressPanel;
	int[] selectedCategoryIndices;
	
	Vector<Integer> categoryIds;
	Vector<String> categoryNames;
	
	int eventId = 0;
	
	public CopyCatsPanel() {
		
		progressPanel = new ProgressPanel();
		
		setId(PANEL_ID);
		setPanel(progressPanel);
	
	}

	@Override
	public Object getData() {
		return actions;
	}

	@Override
	public Object getFallback() {
		return CategorySelectPanel.PANEL_ID;
	}
	
	@Override
	public void onEnter() {
		// During the entire copy, disable the wizard navigation buttons...
		progressPanel.setProgress(0);
		progressPanel.setStatus("Connecting to Server...");
		getArea().setNextEnabled(false);
		getArea().setBackEnabled(false);
		// The buttons stay disabled until the copy thread or the no-selection branch turns them
		// back on.
		getArea().setCancelEnabled(false);
	}

	@Override
	public void onExit() {
		WizardStep wpd = getAreaInfo().getSteps().get(EventSelectPanel.PANEL_ID); 
		eventId = ((EventListPanel)wpd.getPanel2()).getSelectedEventId();
		WizardStep wpd2 = getAreaInfo().getSteps().get(CategorySelectPanel.PANEL_ID);
		// The selected indices are positions in the two vectors read next, which the category
		// panel keeps aligned.
		selectedCategoryIndices = ((CategoryListPanel)wpd2.getPanel2()).getSelectedIndices();
		categoryIds = ((CategoryListPanel)wpd2.getPanel2()).getCategoryIds();
		categoryNames =((CategoryListPanel)wpd2.getPanel2()).getCategoryNames();
		
		// Copies only with a real event id and a non-empty selection; getSelectedIndices yields
		// null when nothing is selected.
		if(eventId>0 && selectedCategoryIndices!=null && selectedCategoryIndices.length>0 ){
		// Start a thread that does the copy...
		Thread t = new Thread() {
			public void run() {
				
				try {
					int denom=selectedCategoryIndices.length;
					for(int i=0; i<selectedCategoryIndices.length;i++){
						EntryType ce = RefereeCategoryDao.getEventCategory(categoryIds.get(selectedCategoryIndices[i]),eventId);
						// Progress is set before the item is handled: with 3 selected, i = 0, 1, 2
						// gives 0, 33 and 66, and the bar reaches 100 only after the loop.
						progressPanel.setProgress((int)(100.0*((double) i / (double) denom)));
						progressPanel.setStatus(Translator.translate("general.running.process")+(i+1)+"/"+selectedCategoryIndices.length+" "+categoryNames.get(selectedCategoryIndices[i]));
						EntryType cecontrol = RefereeCategoryDao.getEventCategory(categoryIds.get(selectedCategoryIndices[i]),EventData.getInstance().getNumber());
						// Adds the category only when the same category id, looked up in the
						// current event, comes back with id 0.
						if(cecontrol.getId()==0)
							RefereeCategoryDao.addEventCategory(ce);
							
						// This sleep is the call that can throw the InterruptedException handled
						// below.
						Thread.sleep(100);
					}
					progressPanel.setProgress(100);
					progressPanel.setStatus(Translator.translate("general.process.finished")+" "+selectedCategoryIndices.length+" "+Translator.translate("event.copy.cats.successfully"));
					getArea().setNextEnabled(true);
					getArea().setBackEnabled(true);
					getArea().setCancelEnabled(true);
				} catch (InterruptedException e) {
					// On interruption the bar resets and Back and Cancel come back, but Next stays
					// disabled.
					progressPanel.setProgress(0);
					progressPanel.setStatus(Translator.translate("general.process.canceled")+"..."+Translator.translate("error.save.data"));
					getArea().setBackEnabled(true);
					getArea().setCancelEnabled(true);
				}
			}
		};
		t.start();
		}else{
			// Without an event or a selection nothing is copied, and the user can only go back or
			// cancel.
			progressPanel.setProgress(0);
			progressPanel.setStatus(Translator.translate("general.process.canceled")+"..."+Translator.translate("error.get.cats"));
			getArea().setBackEnabled(true);
			getArea().setCancelEnabled(true);
		}
	}
	
	@Override
	public void onFinish(){

	}

	
}
