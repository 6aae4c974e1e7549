/*
 * Wizard step that shows the athletes picked for copying and decides when the user may go on. It
 * keeps the same id and name vectors it hands to its AthletesSelectPanel. Its next step is the
 * club step, and it has no step before it.
 */
package org.belrerio.set.wizard.athletestoteam;

import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class AthletesSelectDescriptor extends WizardStep implements ListSelectionListener {

	public static final String athletesPanelId = "ATHLETES_TO_TEAM_ATHLETES_SELECT_PANEL";
	AthletesSelectPanel panel4;
	private Vector<String> personIds;
	private Vector<String> personNames;

	public AthletesSelectDescriptor(Vector<String>personids, Vector<String> personnames) {
		super();
		personIds = personids;
		personNames = personnames;
		panel4 = new AthletesSelectPanel(personids, personnames);
		setId(athletesPanelId);
		setPanel(panel4);
	}

	/**
	 * Names the club-selection step as the step after this one, which matches
	 * ClubSelectDescriptor's fallback back to this step.
	 */
	public Object getData() {
		return ClubSelectDescriptor.clubPanelId;
	}

	/**
	 * Null because no step comes before this one; the launcher starts the wizard here.
	 */
	public Object getFallback() {
		return null;
	}

	public void onEnter() {
		refreshButtons();
	}

	/**
	 * Next follows panel4.isReady(); since that always returns true, Next is enabled on every
	 * entry and every selection change.
	 */
	private void refreshButtons() {
		if (panel4.isReady()) {
			getArea().setNextEnabled(true);
		} else {
			getArea().setNextEnabled(false);
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		refreshButtons();
	}
	
	public Vector<String> getPersonIds() {
		return personIds;
	}
	
	public Vector<String> getPersonNames() {
		return personNames;
	}

}
