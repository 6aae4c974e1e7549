/*
 * Wizard step that shows CategoryListPanel and enables Next only while at least one category is
 * selected. On every entry it reads the event chosen in the EventSelectPanel step and reloads the
 * list for that event, so the categories follow any change made there.
 */
package org.belrerio.set.wizard.copy;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class CategorySelectPanel extends WizardStep implements ListSelectionListener{
	
	public static final String PANEL_ID = "CATEGORIES_SELECT_PANEL";
	CategoryListPanel categoryPanel = new CategoryListPanel();	
	
	public CategorySelectPanel() {
		
		categoryPanel.addSelectionListener(this);
		setId(PANEL_ID);
		setPanel(categoryPanel);
		
	}
	
	@Override
	public Object getData() {
		// Returns the copy step's id, the key under which the launcher registers that step.
		return CopyCatsPanel.PANEL_ID;
	}
	
	@Override
	public Object getFallback() {
		return EventSelectPanel.PANEL_ID;
	}
	
	@Override
	public void onEnter() {
		updateNextButton();
		// The event step is found by its PANEL_ID key in the shared step map.
		WizardStep wpd = getAreaInfo().getSteps().get(EventSelectPanel.PANEL_ID); 
		int eventid = ((EventListPanel)wpd.getPanel2()).getSelectedEventId();
		categoryPanel.setEventId(eventid);
		categoryPanel.reloadCategories();
	}
	
	private void updateNextButton() {
		if (categoryPanel.hasSelection())
			getArea().setNextEnabled(true);
		else
			getArea().setNextEnabled(false);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Runs on every selection change, keeping Next in line with the list.
		updateNextButton();
	}
	
}
