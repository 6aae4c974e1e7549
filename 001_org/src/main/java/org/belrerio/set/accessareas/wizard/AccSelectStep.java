/*
 * Second wizard step: it shows an AccSelectView and enables Next only while at least one area row
 * is selected. On entry it reads the event chosen in the event step so the view can load that
 * event's areas. It registers itself as the list's selection listener, so each selection change
 * re-checks the button.
 */
package org.belrerio.set.accessareas.wizard;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

/**
 * Step to select the access areas.
 */
public class AccSelectStep extends WizardStep implements ListSelectionListener
{
	public static final String PANEL_ID = "ACC_SELECT_PANEL"; //$NON-NLS-1$
	
	AccSelectView view;
	
	public AccSelectStep(){
		super();
		view = new AccSelectView();
		view.addSelectionListener(this);
		setId(PANEL_ID);
		setPanel(view);
	}
	
	@Override
	public Object getData()
	{
		return CopyAccStep.PANEL_ID;
	}

	@Override
	public Object getFallback()
	{
		return EventSelectStep.PANEL_ID;
	}

	@Override
	public void onEnter()
	{
		updateNextButton();
		WizardStep eventstep = getAreaInfo().getSteps().get(EventSelectStep.PANEL_ID);
		// The event step's view returns 0 when no event is selected, and with 0 loadAccessAreas
		// leaves the list as it was.
		int eventid = ((EventSelectView)eventstep.getPanel2()).getSelectedEventId();
		view.setEventId(eventid);
		view.loadAccessAreas();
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
