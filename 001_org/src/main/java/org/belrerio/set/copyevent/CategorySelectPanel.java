/*
 * Wizard step where the user picks categories from the chosen source event. On entry it reads the
 * selected event id from the event step's view, passes it to its CategorySelectView and reloads
 * the list. As a listener on that list it enables Next only while at least one category is
 * selected.
 */
package org.belrerio.set.copyevent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class CategorySelectPanel extends WizardStep implements ListSelectionListener {
	public static final String CATEGORIES_PANEL_ID = "CATEGORIES_SELECT_PANEL";
	CategorySelectView categoriesPanel;

	public CategorySelectPanel() {
		super();
		categoriesPanel = new CategorySelectView();
		categoriesPanel.addSelectionListener(this);
		setId(CATEGORIES_PANEL_ID);
		setPanel(categoriesPanel);
	}

	@Override
	public Object getData() {
		return CopyCatsPanel.COPY_PANEL_ID;
	}

	@Override
	public Object getFallback() {
		return EventSelectPanel.EVENT_PANEL_ID;
	}

	@Override
	public void onEnter() {
		refreshNextButton();
		// The event step is looked up by its id in the wizard's step map, and its panel is cast to
		// EventSelectView.
		WizardStep wpd = getAreaInfo().getSteps().get(EventSelectPanel.EVENT_PANEL_ID);
		int eventid = ((EventSelectView) wpd.getPanel2()).getSelectedEventId();
		categoriesPanel.setEventId(eventid);
		categoriesPanel.reload();
	}

	private void refreshNextButton() {
		if (categoriesPanel.hasSelection()) {
			getArea().setNextEnabled(true);
		} else {
			getArea().setNextEnabled(false);
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		refreshNextButton();
	}

}
