/*
 * Drives the rule selection step. On entry it reads the event chosen in the event step's panel and
 * loads that event's rules into its own panel. It listens to the list's selection changes and
 * keeps Next enabled only while at least one rule is selected. Next leads to the finish step and
 * Back leads to the event step.
 */
package org.belrerio.set.wizard.catmatch;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

/**
 * The class {@code CatMatchSelectStep} takes responsibility of a single step of the wizard.
 *
 */
public class CatMatchSelectStep extends WizardStep implements ListSelectionListener {

  public static final String PANEL_ID = "CATMATCH_SELECT_PANEL";
  
  CatMatchSelectPanel panel6 = new CatMatchSelectPanel();
  
  public CatMatchSelectStep() {
    super();
    // Registering this step as the listener lets every selection change re-evaluate Next through
    // valueChanged.
    panel6.addSelectionListener(this);
    setId(PANEL_ID);
    setPanel(panel6);
  }

  /**
   * @see org.belrerio.set.wizard.WizardStep#getData()
   */
  @Override
  public Object getData() {
    return CatMatchFinishStep.PANEL_ID;
  }

  /**
   * @see org.belrerio.set.wizard.WizardStep#getFallback()
   */
  @Override
  public Object getFallback() {
    return EventSelectStep.PANEL_ID;
  }
  
  @Override
  public void onEnter() {
      // Next is first set from whatever selection the list still holds, before the rules are
      // reloaded.
      updateNext();
      
      // load the rules of the event selected in the previous step
      WizardStep eventStep = getAreaInfo().getSteps().get(EventSelectStep.PANEL_ID);
      // This is 0 when no event is selected, and then reloadRules leaves the list unchanged.
      int eventid = ((EventSelectPanel)eventStep.getPanel2()).selectedEventId();
      panel6.setEventId(eventid);
      panel6.reloadRules();
  }
  
  private void updateNext() {
      if (panel6.hasSelection()) {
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
