/*
 * Makes the first wizard step by wrapping an EventListPanel. Next is enabled only while an event
 * is selected, and this is rechecked on entry and on every selection change. getData returns the
 * categories step's id.
 */
package org.belrerio.set.copycats2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class EventSelectPanel extends WizardStep implements ListSelectionListener {

  public static final String PANEL_NAME = "EVENT_SELECT_PANEL";
  
  EventListPanel eventList;
    
  public EventSelectPanel() {
    eventList = new EventListPanel();
    eventList.addSelectionListener(this);
    setId(PANEL_NAME);
    setPanel(eventList);
  }

  @Override
  public Object getData() {
    return CategoriesSelectPanel.PANEL_NAME;
  }

  @Override
  public Object getFallback() {   
    // There is no earlier step to fall back to, so null is returned.
    return null;
  }
 
  @Override
  public void onEnter() { 
    updateNextButton();
  }
  
  private void updateNextButton() {
    if (eventList.hasSelection()) {
      getArea().setNextEnabled(true);
    } else {
      getArea().setNextEnabled(false);
    }
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {
    updateNextButton();
  }
  
}
