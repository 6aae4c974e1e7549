/*
 * First wizard step, which shows the event list and enables Next only while an event is selected.
 * The check runs on entry and on each selection change. getData returns the category step's id,
 * and getFallback returns null, unlike the other two steps.
 */
package org.belrerio.set.copycats;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class EventSelectStep extends WizardStep implements ListSelectionListener {

	public static final String PANEL_ID = "EVENT_SELECT_PANEL";

	EventSelectView view = new EventSelectView();

	public EventSelectStep() {
		view.addSelectionListener(this);
		setId(PANEL_ID);
		setPanel(view);
	}

	@Override
	public Object getData() {
		return CategorySelectStep.PANEL_ID;
	}

	@Override
	public Object getFallback() {
		return null;
	}

	@Override
	public void onEnter() {
		updateNextButton();
	}

	private void updateNextButton() {
		if ( view.hasSelection() ) {
			getArea().setNextEnabled(true);
		} else {
			getArea().setNextEnabled(false);
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		updateNextButton();
	}

}
