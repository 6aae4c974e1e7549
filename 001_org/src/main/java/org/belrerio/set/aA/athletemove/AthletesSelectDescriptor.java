/*
 * First wizard step of the athlete move. It keeps the athlete ids and names and shows them in an
 * AthletesSelectPanel built from the same two vectors, so names added in the panel show up here
 * too.
 */
package org.belrerio.set.aA.athletemove;

import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class AthletesSelectDescriptor extends WizardStep implements ListSelectionListener {

	public static final String athletesPanelName = "ATHLETES_TO_TEAM_ATHLETES_SELECT_PANEL";

	AthletesSelectPanel panel2;

	private Vector<String> personIds;
	private Vector<String> personNames;

	public AthletesSelectDescriptor(Vector<String> personids, Vector<String> personnames) {
		personIds = personids;
		personNames = personnames;
		
		panel2 = new AthletesSelectPanel(personids, personnames);
		setId(athletesPanelName);
		setPanel(panel2);
	}

	@Override
	public Object getData() {
		// Returns the club step's id, chaining this step to the next one.
		return ClubSelectDescriptor.clubPanelName;
	}

	@Override
	public Object getFallback() {
		return null;
	}

	@Override
	public void onEnter() {
		updateButtons();
	}

	/**
	 * Enables Next exactly when the panel reports a valid selection; it runs on entry and on each
	 * list selection event this object receives.
	 */
	private void updateButtons() {
		if (panel2.isSelectionValid())
			getArea().setNextEnabled(true);
		else
			getArea().setNextEnabled(false);
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		updateButtons();
	}
	
	public Vector<String> getPersonIds() {
		return personIds;
	}
	
	public Vector<String> getPersonNames() {
		return personNames;
	}

}
