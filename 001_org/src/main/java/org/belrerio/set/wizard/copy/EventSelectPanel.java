/*
 * First wizard step: shows the event list and enables Next only while an event is selected. Its
 * PANEL_ID is the key the later steps use to find it and read the chosen event.
 */
package org.belrerio.set.wizard.copy;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class EventSelectPanel extends WizardStep implements ListSelectionListener{
	
	public static final String PANEL_ID = "EVENT_SELECT_PANEL";
	EventListPanel listPanel = new EventListPanel();	
	
	public EventSelectPanel() {
		
		listPanel.addSelectionListener(this);
		setId(PANEL_ID);
		setPanel(listPanel);
		
	}
	@Override
	public Object getData() {
		return CategorySelectPanel.PANEL_ID;
	}
	
	@Override
	public Object getFallback() {
		return null;
	}
	
	@Override
	public void onEnter() {
		// Checked on entry so that Next matches any selection kept from an earlier visit.
		updateNextButton();
	}
	
	private void updateNextButton() {
		if (listPanel.hasSelection())
			getArea().setNextEnabled(true);
		else
			getArea().setNextEnabled(false);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		updateNextButton();
	}
	
}
