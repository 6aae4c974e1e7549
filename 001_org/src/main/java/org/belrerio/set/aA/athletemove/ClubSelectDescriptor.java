/*
 * Second wizard step: wraps a ClubSelectPanel, which calls back into updateButtons whenever a club
 * is chosen, and keeps Next disabled until the panel holds a valid club.
 */
package org.belrerio.set.aA.athletemove;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class ClubSelectDescriptor extends WizardStep implements ListSelectionListener {

	public static final String clubPanelName = "ATHLETES_TO_TEAM_CLUB_SELECT_PANEL";

	ClubSelectPanel panel3;
	
	public ClubSelectDescriptor() {
		panel3 = new ClubSelectPanel(this); 
		
		setId(clubPanelName);
		setPanel(panel3);
	}

	@Override
	public Object getData() {
		// Next leads to the copy step, while getFallback leads back to the athlete step.
		return CopyAthletesDescriptor.copyPanelName;
	}

	@Override
	public Object getFallback() {
		return AthletesSelectDescriptor.athletesPanelName;
	}

	@Override
	public void onEnter() {
		updateButtons();
	}
	
	/**
	 * Public so that ClubSelectPanel can call it after a search result sets the club.
	 */
	public void updateButtons() {
		if (panel3.isSelectionValid())
			getArea().setNextEnabled(true);
		else
			getArea().setNextEnabled(false);
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		updateButtons();
	}

}
