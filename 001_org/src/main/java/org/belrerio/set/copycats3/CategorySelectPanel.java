/*
 * Second wizard step. On entry it reads the event chosen in the event step and hands its id to a
 * CategorySelectView, which lists that event's categories. Next is enabled only while at least one
 * category is selected, and this is rechecked on every list selection change. getData names the
 * settings step and getFallback names the event step.
 */
package org.belrerio.set.copycats3;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

/**
 * Panel for the category selection.
 */
public class CategorySelectPanel extends WizardStep implements ListSelectionListener {
// Konstanten
	public static final String PANEL_KEY = "CATEGORIES_SELECT_PANEL";

	// Views
	CategorySelectView view;
	
	public CategorySelectPanel() {
		// Create Views
		view = new CategorySelectView();
		view.addSelectionListener(this);
		// Add view to wizard step
		setId(PANEL_KEY);
 		setPanel(view);
	}

	@Override
	public Object getData() {

		return SourceCategorySelectPanel.PANEL_KEY;
	}

	@Override
	public Object getFallback() {
		return EventSelectPanel.PANEL_KEY;
	}

	
	/**
	 * When the user enters the category select panel.
	 */
	@Override
	public void onEnter() {
		updateButtons();
		WizardStep wpd = this.getAreaInfo().getSteps().get(EventSelectPanel.PANEL_KEY);
		// This yields 0 when no event is selected, and the view's reload then loads nothing.
		int eventid = ((EventSelectView)wpd.getPanel2()).getSelectedEventId();
		view.setEventId(eventid);
		view.reload();
	}
	
	
	private void updateButtons() {
		if (view.hasSelection()) {
			getArea().setNextEnabled(true);
		} else {
			getArea().setNextEnabled(false);
		}
	}	

	@Override
	public void valueChanged(ListSelectionEvent e) {
		updateButtons();
	}
	
}
