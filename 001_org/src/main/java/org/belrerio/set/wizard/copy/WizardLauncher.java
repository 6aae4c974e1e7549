/*
 * Builds and shows the modal wizard for copying referee categories between events. It titles,
 * sizes and centers the frame and sets its icon, then registers the event, category and copy steps
 * under their PANEL_ID keys and starts at the event step.
 */
package org.belrerio.set.wizard.copy;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

public class WizardLauncher {
    
    public static void showWizard(){
    	// Create the wizard and initialize it
        Wizard wizard = new Wizard();
        // set window title
        wizard.getFrame().setTitle(Translator.translate("statitistic.referees")+": "+Translator.translate("event.copy.cats.title"));
        // center window on screen
        Dimension screenSize = ScreenUtils.getScreenSize2();
    	// Centers a 900x600 window: on a 1920x1080 screen the origin is (510, 240).
    	wizard.getFrame().setBounds((screenSize.width - 900) / 2, (screenSize.height - 600) / 2, 900, 600);
    	Image img=wizard.getFrame().getToolkit().getImage(Translator.translate("window.logo.small"));
    	MediaTracker mt=new MediaTracker(wizard.getFrame());
    	mt.addImage(img,0);
    	try {
			// Blocks until the icon image is loaded; an interruption is ignored and the icon is
			// set anyway.
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
    	wizard.getFrame().setIconImage(img);
        WizardStep descriptor1 = new EventSelectPanel();
        // The keys must match the PANEL_ID constants, because the steps look each other up by
        // these keys.
        wizard.addStep(EventSelectPanel.PANEL_ID, descriptor1);

        WizardStep descriptor2 = new CategorySelectPanel();
        wizard.addStep(CategorySelectPanel.PANEL_ID, descriptor2);
   
        WizardStep descriptor3 = new CopyCatsPanel();
        wizard.addStep(CopyCatsPanel.PANEL_ID, descriptor3);

        // show the wizard
        wizard.setCurrentStep(EventSelectPanel.PANEL_ID);
        
        // Called last, after every step is registered and the first one is chosen.
        wizard.showModal();
    }
}
