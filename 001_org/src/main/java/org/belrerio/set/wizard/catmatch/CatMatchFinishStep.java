/*
 * Runs the last step of the rule-copy wizard: onEnter resets the progress panel and disables Next,
 * Back and Cancel. onExit reads the chosen event and the selected rule indices from the other two
 * steps' panels, which it looks up by their PANEL_ID keys. When an event and at least one rule are
 * chosen, a background thread fetches each selected rule by its id, passes it to
 * CategoryMatchDao.insertMatch and reports progress, then re-enables all three buttons. Otherwise
 * it shows a cancel message and re-enables only Back and Cancel.
 */
package org.belrerio.set.wizard.catmatch;

import java.util.Vector;

import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.wizard.WizardStep;

/**
 * The class {@code CatMatchFinishStep} takes responsibility of a single step of the wizard.
 *
 */
public class CatMatchFinishStep extends WizardStep {

  public static final String PANEL_ID = "CATMATCH_FINISH_PANEL";

  /**
   * Progress display owned by this step; the worker thread writes both the bar value and the
   * status text to it.
   */
  ProgressPanel panel7;
  /**
   * Indices into ruleIds and ruleNames, taken from the rule list selection; null when no row was
   * selected.
   */
  int[] ruleIndices;
  Vector<Integer> ruleIds;
  Vector<String> ruleNames;
  /**
   * Source event id read in onExit; 0 means no event was selected.
   */
  int eventId = 0;

  public CatMatchFinishStep() {
    super();
    panel7 = new ProgressPanel();
    setId(PANEL_ID);
    setPanel(panel7);
  }

  /**
   * @see org.belrerio.set.wizard.WizardStep#getData()
   */
  @Override
  public Object getData() {
    return actions;
  }

  /**
   * @see org.belrerio.set.wizard.WizardStep#getFallback()
   */
  @Override
  public Object getFallback() {
    return CatMatchSelectStep.PANEL_ID;
  }
  
  @Override
  public void onEnter() {
    // reset progress and lock the navigation
    panel7.setProgress(0);
    panel7.setStatus("Connecting to Server...");
    getArea().setNextEnabled(false);
    getArea().setBackEnabled(false);
    getArea().setCancelEnabled(false);
  }
  
  @Override
  public void onExit() {
    WizardStep eventSelectStep = getAreaInfo().getSteps().get(EventSelectStep.PANEL_ID);
    // selectedEventId returns 0 when nothing is selected, and the check below rejects 0.
    eventId = ((EventSelectPanel)eventSelectStep.getPanel2()).selectedEventId();
    WizardStep ruleSelectStep = getAreaInfo().getSteps().get(CatMatchSelectStep.PANEL_ID);
    ruleIndices = ((CatMatchSelectPanel)ruleSelectStep.getPanel2()).getSelectedIndices();
    // ruleIds and ruleNames are index-aligned with the list rows, so one selected index picks both
    // the id and the name of a rule.
    ruleIds = ((CatMatchSelectPanel)ruleSelectStep.getPanel2()).getRuleIds();
    ruleNames = ((CatMatchSelectPanel)ruleSelectStep.getPanel2()).getRuleNames();
    
    if (eventId > 0 && ruleIndices != null && ruleIndices.length > 0) {
      // copy the selected rules in the background
      Thread worker = new Thread() {
  
        @Override
        public void run() {
            try {
              // denom is cast to double in the division below; integer division i / denom would
              // give 0 for every i below denom.
              int denom = ruleIndices.length;
              for (int i = 0; i < ruleIndices.length; i++) {
                  // copy one rule
                  CategoryInfo2 pmb = CategoryMatchDao.findMatch(""+String.valueOf(ruleIds.get(ruleIndices[i])));
                  // Progress is set before rule i is copied, so with 4 rules the bar shows 0, 25,
                  // 50 and 75, and reaches 100 only after the loop.
                  panel7.setProgress((int) (100 * ((double) i / denom)));
                  // The count is 1-based, so the second of 4 rules shows "2/4" followed by its
                  // name.
                  panel7.setStatus(Translator.translate("general.running.process")+(i + 1) + "/" + ruleIndices.length+" "+ruleNames.get(ruleIndices[i]));
                  CategoryMatchDao.insertMatch(pmb);
                  // short pause between the copies
                  Thread.sleep(100);
              }
              // finish
              panel7.setProgress(100);
              panel7.setStatus(Translator.translate("general.process.finished")+" "+ruleIndices.length+" "+Translator.translate("Categry rules successfully copied!"));
              getArea().setNextEnabled(true);
              getArea().setBackEnabled(true);
              getArea().setCancelEnabled(true);
            } catch (InterruptedException ex) {
              // Only Thread.sleep throws InterruptedException here; Next stays disabled, so the
              // user can go back or cancel but not move on.
              panel7.setProgress(0);
              panel7.setStatus(Translator.translate("general.process.canceled")+"..." + Translator.translate("error.save.data"));
              getArea().setBackEnabled(true);
              getArea().setCancelEnabled(true);
            }
        }
      };
      worker.start();
    } else {
      // error message
      panel7.setProgress(0);
      // Reached when no event or no rule is selected; Next stays disabled as set in onEnter.
      panel7.setStatus(Translator.translate("general.process.canceled")+"..." + Translator.translate("Error copying the rules!"));
      getArea().setBackEnabled(true);
      getArea().setCancelEnabled(true);
    }
  }
  
  /**
   * Nothing to do here; the copying is done by the worker started in onExit.
   */
  @Override
  public void onFinish() {
      // do nothing
  }
}
