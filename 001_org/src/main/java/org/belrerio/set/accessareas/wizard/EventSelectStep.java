/*
 * First wizard step: it shows an EventSelectView and enables Next only while an event is selected,
 * re-checking on entry and on every list selection change.
 */
package org.belrerio.set.accessareas.wizard;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

/**
 * Step to select the events.
 */
public class EventSelectStep extends WizardStep implements ListSelectionListener
{
	public static final String PANEL_ID = "EVENT_SELECT_PANEL"; //$NON-NLS-1$
	
	EventSelectView view;
	
	public EventSelectStep(){
		super();
		view = new EventSelectView();
		view.addSelectionListener(this);
		setId(PANEL_ID);
		setPanel(view);
	}
	
	@Override
	public Object getData()
	{
		return AccSelectStep.PANEL_ID;
	}

	@Override
	public Object getFallback()
	{
		// Returns null, whereas the later steps return the id of the step added before them.
		return null;
	}

	@Override
	public void onEnter()
	{
		updateNextButton();
	}
	
	private void updateNextButton()
	{
		if (view.hasSelection())
		{
			getArea().setNextEnabled(true);
		}
		else
		{
			getArea().setNextEnabled(false);
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		updateNextButton();
	}

}
