package org.belrerio.set.copycats3;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

/**
 * Panel for the event selection.
 */
public class EventSelectPanel extends WizardStep implements ListSelectionListener {
// Konstanten
	public static final String PANEL_KEY = "EVENT_SELECT_PANEL";

	// Views
	EventSelectView view;
	
	public EventSelectPanel() {
		// Create Views
		view = new EventSelectView();
		// The panel listens to the view so the Next button follows the selection.
		view.addSelectionListener(this);
		// Add view to wizard step
		setId(PANEL_KEY);
 		setPanel(view);
	}

	@Override
	public Object getData() {
		// Next always leads to the category selection step.
		return CategorySelectPanel.PANEL_KEY;
	}

	@Override
	public Object getFallback() {
		// This is the first step, so there is no previous step.
		return null;
	}

	
	/**
	 * When the user enters the event select panel.
	 */
	@Override
	public void onEnter() {
		updateButtons();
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
