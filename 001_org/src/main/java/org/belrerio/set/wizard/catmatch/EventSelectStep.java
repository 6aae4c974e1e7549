/*
 * Drives the first step of the rule-copy wizard: it shows the event list panel and enables Next
 * only while an event is selected. It re-checks this on entry and on every selection change, which
 * it receives as the list's listener. Next leads to the rule selection step, and there is no
 * previous step.
 */
package org.belrerio.set.wizard.catmatch;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

/**
 * The class {@code EventSelectStep} takes responsibility of a single step of the wizard.
 *
 */
public class EventSelectStep extends WizardStep implements ListSelectionListener {

  public static final String PANEL_ID = "EVENT_SELECT_PANEL";
  
  EventSelectPanel panel5 = new EventSelectPanel();

  public EventSelectStep() {
    super();
    panel5.addSelectionListener(this);
    setId(PANEL_ID);
    setPanel(panel5);
  }

  /**
   * @see org.belrerio.set.wizard.WizardStep#getData()
   */
  @Override
  public Object getData() {
    return CatMatchSelectStep.PANEL_ID;
  }

  /**
   * @see org.belrerio.set.wizard.WizardStep#getFallback()
   */
  @Override
  public Object getFallback() {
    // null because this is the first step, so there is no step to fall back to.
    return null;
  }
  
  @Override
  public void onEnter() {
      // Re-checks on entry, so returning to this step keeps Next in line with the event that is
      // still selected.
      updateNext();
  }

  private void updateNext() {
      if (panel5.hasSelection()) {
        getArea().setNextEnabled(true);
      } else {
        getArea().setNextEnabled(false);
      }
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {
    updateNext();
  }
}
