/*
 * Builds and shows the modal three-step copy-categories wizard. The frame gets a translated title,
 * is centered at 900x600, and its icon is loaded before display. Each step is registered under its
 * PANEL_NAME key, which the steps use to look each other up and to name the next and previous
 * steps; the wizard then starts at the event step.
 */
package org.belrerio.set.copycats2;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

public class CopyCatsWizardLauncher {
  
  public static void openCopyCatsWizard() {
    
    Wizard wizard = new Wizard();
    wizard.getFrame().setTitle(Translator.translate("statitistic.officials") + ": " + Translator.translate("event.copy.cats.title"));
 
    Dimension screenSize = ScreenUtils.getScreenSize2();
    // Centers the window: on a 1920x1080 screen, x = (1920-900)/2 = 510 and y = (1080-600)/2 =
    // 240.
    wizard.getFrame().setBounds((screenSize.width - 900) / 2, (screenSize.height - 600) / 2, 900, 600);
    
    // The icon path is read from a translation key, not a fixed constant.
    Image img = wizard.getFrame().getToolkit().getImage(Translator.translate("window.logo.small"));
    MediaTracker mt = new MediaTracker(wizard.getFrame()); 
    mt.addImage(img, 0); 
    // Blocks until the icon image is fully loaded so setIconImage receives a complete image; if
    // interrupted, the icon is set anyway.
    try { 
        mt.waitForAll(); 
    } catch (InterruptedException e) {
      // Ignore
    } 
    wizard.getFrame().setIconImage(img);
    
    WizardStep descriptor1 =  new EventSelectPanel();
    // The keys must equal the PANEL_NAME constants, because getData, getFallback and the
    // getSteps() lookups inside the steps all use those strings.
    wizard.addStep(EventSelectPanel.PANEL_NAME, descriptor1);
    WizardStep descriptor2 =  new CategoriesSelectPanel();
    wizard.addStep(CategoriesSelectPanel.PANEL_NAME, descriptor2);
    WizardStep descriptor3 =  new CopyCatsPanel();
    wizard.addStep(CopyCatsPanel.PANEL_NAME, descriptor3);

    wizard.setCurrentStep((Object) EventSelectPanel.PANEL_NAME);

    wizard.showModal();  
  }
}
