/*
 * Shows a one-step modal configuration wizard with introductory text, centred in a 900x500 frame
 * with a loaded window icon. When showModal returns 0, it opens the category settings frame for
 * the current event; for any other result it does nothing further.
 */
package org.belrerio.set.wizard.intro;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import org.belrerio.set.categorysettings.EventCategoryFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

public class IntroLauncher {

  /**
   * Shows the configuration wizard and, once it was finished, the event category settings.
   */
  public static void show() {
      // manage wizard steps
      Wizard wizard = new Wizard();
      wizard.getFrame().setTitle(Translator.translate("wizard.configuration.title"));
      Dimension size = ScreenUtils.getScreenSize2();
      // On a 1920x1080 screen the frame goes to x = (1920 - 900) / 2 = 510 and y = (1080 - 500) /
      // 2 = 290.
      wizard.getFrame().setBounds((size.width - 900) / 2, (size.height - 500) / 2, 900, 500);
      
      // wait until the window icon is loaded
      Image img = wizard.getFrame().getToolkit().getImage(Translator.translate("window.logo.small"));
      MediaTracker tracker = new MediaTracker(wizard.getFrame());
      tracker.addImage(img, 0);
      try {
          // Waits for the icon to load; an interruption is ignored and the icon is set anyway.
          tracker.waitForAll();
      } catch (InterruptedException ex) {
      }
      
      wizard.getFrame().setIconImage(img);
      
      // first step
      WizardStep introStep = new IntroStep();
      wizard.addStep(IntroStep.PANEL_ID, introStep);
      wizard.setCurrentStep(IntroStep.PANEL_ID);
      
      // The returned code picks the branch below: 0 counts as finished, while 1 and any other
      // value count as canceled.
      int result = wizard.showModal();

      switch (result) {
        case 0:
          // finished
          EventCategoryFrame categoryFrame = new EventCategoryFrame(EventData.getInstance().getDesignationAndStartDate(), true);
          categoryFrame.setVisible(true);
          break;
          
        case 1:
        default:
            // canceled
            // do nothing special
      }
  }
}
