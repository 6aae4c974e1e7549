/*
 * Builds and shows the modal wizard that copies category matching rules between events: a centred
 * 900x600 frame with a loaded window icon and three steps, starting with event selection. The
 * steps are registered under their PANEL_ID keys, and the steps find each other through these
 * keys. Each step's getData names the key of the next step and getFallback names the key of the
 * previous one.
 */
package org.belrerio.set.wizard.catmatch;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

public class CatMatchLauncher {
  
  /**
   * Shows the wizard that copies category matching rules from another event.
   */
  public static void show() {
      Wizard wizard = new Wizard();
      wizard.getFrame().setTitle(Translator.translate("Copy Category Matching Rules"));
      Dimension size = ScreenUtils.getScreenSize2();
      // Centres the frame: on a 1920x1080 screen it is placed at x = (1920 - 900) / 2 = 510 and y
      // = (1080 - 600) / 2 = 240.
      wizard.getFrame().setBounds((size.width - 900) / 2, (size.height - 600) / 2, 900, 600);
      
      // wait until the window icon is loaded
      Image img = wizard.getFrame().getToolkit().getImage(Translator.translate("window.logo.small"));
      // The image path is the translation of the key window.logo.small.
      MediaTracker tracker = new MediaTracker(wizard.getFrame());
      tracker.addImage(img, 0);
      try {
          // Blocks until the icon image has loaded; an interruption is ignored and the icon is set
          // anyway.
          tracker.waitForAll();
      } catch (InterruptedException ex) {
      }
      
      wizard.getFrame().setIconImage(img);
      
      // first step
      WizardStep eventSelectStep = new EventSelectStep();
      wizard.addStep(EventSelectStep.PANEL_ID, eventSelectStep);
      // second step
      WizardStep catMatchSelectStep = new CatMatchSelectStep();
      wizard.addStep(CatMatchSelectStep.PANEL_ID, catMatchSelectStep);
      // third step
      WizardStep catMatchFinishStep = new CatMatchFinishStep();
      wizard.addStep(CatMatchFinishStep.PANEL_ID, catMatchFinishStep);
      
      // The wizard opens on the event step; the rule and finish steps are reached through each
      // step's getData key.
      wizard.setCurrentStep(EventSelectStep.PANEL_ID);
      
      wizard.showModal();
  }
}
