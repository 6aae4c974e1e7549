/*
 * Shows the categories of the event picked in the event step and lets the user select one or more
 * of them. Next is enabled only while the list has a selection, checked on entry and on every
 * selection change. On entry, onEnter reads the chosen event id from the event step's panel,
 * passes it to the view and reloads. getData returns the copy step's id and getFallback returns
 * the event step's id.
 */
package org.belrerio.set.copycats;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class CategorySelectStep extends WizardStep implements ListSelectionListener {

	public static final String PANEL_ID = "CATEGORIES_SELECT_PANEL";

	CategorySelectView view = new CategorySelectView();

	public CategorySelectStep() {
		view.addSelectionListener(this);
		setId(PANEL_ID);
		setPanel(view);
	}

	@Override
	public Object getData() {
		return CopyCatsStep.PANEL_ID;
	}

	@Override
	public Object getFallback() {
		return EventSelectStep.PANEL_ID;
	}

	@Override
	public void onEnter() {
		updateNextButton();
		// The event id is read through the wizard's shared step map. If no event is selected it is
		// 0, and the view's reload then leaves the list unchanged.
		WizardStep wizardStep = this.getAreaInfo().getSteps().get(EventSelectStep.PANEL_ID);
		int eventId = ((EventSelectView)wizardStep.getPanel2()).getSelectedEventId();
		view.setEventId(eventId);
		view.reload();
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
