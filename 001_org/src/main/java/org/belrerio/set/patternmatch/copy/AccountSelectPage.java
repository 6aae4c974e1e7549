/*
 * Wizard step for picking which pattern-match entries to copy: on entry it reads the event chosen
 * in the event step, passes that id to its panel and reloads the list. Next stays enabled only
 * while at least one row is selected, checked again on every selection change.
 */
package org.belrerio.set.patternmatch.copy;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class AccountSelectPage extends WizardStep implements ListSelectionListener {

	public static final String accountSelectPanelId = "ACC_SELECT_PANEL";
	
	AccountSelectPanel accountPanel;
		
	public AccountSelectPage() {
		accountPanel = new AccountSelectPanel();
		accountPanel.addSelectionListener(this);
		setId(accountSelectPanelId);
		setPanel(accountPanel);
	}

	@Override
	public Object getData() {
		// Returns the copy step's id, the step registered after this one in the launcher.
		return CopyAccountPage.copyAccountPanelId;
	}

	@Override
	public Object getFallback() {
		return EventSelectPage.eventSelectPanelId;
	}

	@Override
	public void onEnter() {
		updateButtons();
		// get listener
		WizardStep wpd = 
				getAreaInfo().getSteps().get(EventSelectPage.eventSelectPanelId);
		int eventid = ((EventSelectPanel)wpd.getPanel2()).getSelectedEventId();
		accountPanel.setEventId(eventid);
		accountPanel.reloadAccounts();
	}

	private void updateButtons() {
		if (accountPanel.hasSelection()) {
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
