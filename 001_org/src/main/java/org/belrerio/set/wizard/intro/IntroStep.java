package org.belrerio.set.wizard.intro;

import org.belrerio.set.wizard.WizardStep;

/**
 * The class {@code IntroStep} takes responsibility of a single step of the wizard.
 *
 */
public class IntroStep extends WizardStep {

  /**
   * Key under which the wizard registers and selects this step.
   */
  public static final String PANEL_ID = "INTRODUCTION_PANEL";

  public IntroStep() {
    super(PANEL_ID, new IntroPanel());
  }

  /**
   * @see org.belrerio.set.wizard.WizardStep#getData()
   */
  @Override
  public Object getData() {
    // Returns the inherited actions value; this step has no following step of its own.
    return actions;
  }

  /**
   * @see org.belrerio.set.wizard.WizardStep#getFallback()
   */
  @Override
  public Object getFallback() {
    // No step to go back to from the intro page.
    return null;
  }
}
