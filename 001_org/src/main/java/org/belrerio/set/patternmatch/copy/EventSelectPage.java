/*
 * First wizard step: lists events for a single choice and keeps Next enabled only while an event
 * is selected, checking on entry and on every selection change in the panel.
 */
package org.belrerio.set.patternmatch.copy;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class EventSelectPage extends WizardStep implements ListSelectionListener {

	public static final String eventSelectPanelId = "EVENT_SELECT_PANEL";
	
	EventSelectPanel eventPanel;
	
	public EventSelectPage() {
		eventPanel = new EventSelectPanel();
		eventPanel.addSelectionListener(this);
		setId(eventSelectPanelId);
		setPanel(eventPanel);
	}

	@Override
	public Object getData() {
		return AccountSelectPage.accountSelectPanelId;
	}

	@Override
	public Object getFallback() {
		// No step comes before this one, so there is no fallback id.
		return null;
	}

	@Override
	public void onEnter() {
		updateButtons();
	}

	private void updateButtons() {
		if (eventPanel.hasSelection()) {
			getArea().setNextEnabled(true);
		} else {
			getArea().setNextEnabled(false);
		}
		
	}

	@Override
	public void valueChanged(ListSelectionEvent arg0) {
		updateButtons();
	}

	

}
