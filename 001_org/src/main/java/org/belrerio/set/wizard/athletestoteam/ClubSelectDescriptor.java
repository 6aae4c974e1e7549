/*
 * Wizard step for choosing the club that receives the copied athletes. Its ClubSelectPanel holds a
 * back reference and calls refreshButtons when a club is set, so Next tracks the selection.
 * Forward leads to the copy step and back to the athlete step.
 */
package org.belrerio.set.wizard.athletestoteam;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class ClubSelectDescriptor extends WizardStep implements ListSelectionListener {

	public static final String clubPanelId = "ATHLETES_TO_TEAM_CLUB_SELECT_PANEL";
	/**
	 * The field initializer runs before the constructor body, so the panel exists when setPanel is
	 * called. It receives this before construction is complete.
	 */
	ClubSelectPanel clubPanel = new ClubSelectPanel(this);

	public ClubSelectDescriptor() {
		super();
		setId(clubPanelId);
		setPanel(clubPanel);
	}

	public Object getData() {
		return CopyAthletesDescriptor.copyPanelId;
	}

	public Object getFallback() {
		return AthletesSelectDescriptor.athletesPanelId;
	}

	public void onEnter() {
		refreshButtons();
	}

	/**
	 * Enable the Next button once a club has been chosen
	 */
	public void refreshButtons() {
		// Both conditions from isClubSelected must hold: a non-empty name and a positive club id.
		if (clubPanel.isClubSelected()) {
			getArea().setNextEnabled(true);
		} else {
			getArea().setNextEnabled(false);
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e1) {
		refreshButtons();
	}

}
