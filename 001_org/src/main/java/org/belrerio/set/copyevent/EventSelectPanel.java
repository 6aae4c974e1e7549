/*
 * First wizard step, where the user picks the source event. It listens to selection changes on its
 * EventSelectView and enables Next only while an event is selected, both on entry and on each
 * change.
 */
package org.belrerio.set.copyevent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class EventSelectPanel extends WizardStep implements ListSelectionListener {
	public static final String EVENT_PANEL_ID = "EVENT_SELECT_PANEL";
	EventSelectView eventPanel;

	public EventSelectPanel() {
		super();
		eventPanel = new EventSelectView();
		eventPanel.addSelectionListener(this);
		setId(EVENT_PANEL_ID);
		setPanel(eventPanel);
	}

	@Override
	public Object getData() {
		return CategorySelectPanel.CATEGORIES_PANEL_ID;
	}

	@Override
	public Object getFallback() {
		// No step is registered before this one, so there is no fallback.
		return null;
	}

	@Override
	public void onEnter() {
		refreshNextButton();
	}

	private void refreshNextButton() {
		if (eventPanel.hasSelection()) {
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
