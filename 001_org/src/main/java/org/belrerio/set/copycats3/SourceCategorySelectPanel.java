package org.belrerio.set.copycats3;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

/**
 * Panel for selecting the settings to copy.
 */
public class SourceCategorySelectPanel extends WizardStep implements ListSelectionListener {
// Konstanten
	public static final String PANEL_KEY = "CATEGORIES_SELECT_PANEL_2";

	// Views
	SourceCategorySelectView view;
	
	public SourceCategorySelectPanel() {
		// Create Views
		view = new SourceCategorySelectView();
		view.addSelectionListener(this);
		// Add view to wizard step
		setId(PANEL_KEY);
 		setPanel(view);
	}

	@Override
	public Object getData() {

		// Next leads to the copy step, which starts the copy when this step is left.
		return CopyCatsPanel.PANEL_KEY;
	}

	@Override
	public Object getFallback() {
		// Back returns to the category selection step.
		return CategorySelectPanel.PANEL_KEY;
	}

	
	/**
	 * When the user enters the settings select panel.
	 */
	@Override
	public void onEnter() {
		updateButtons();
		// Refreshes the title count of settings selected so far.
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
