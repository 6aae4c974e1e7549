package org.belrerio.set.wizard.dbuser;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.user.RemoteDbUserFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

/**
 * Shows a single-step informational wizard and then hands the current connection settings to the
 * remote user dialog.
 */
public class RemoteUserWizard {
	
    /** shows a wizard **/
    public static void showWizard() {

    	// create Wizard, set dimension etc
        Wizard wizard = new Wizard();
        wizard.getDialog().setTitle(Translator.translate("db.remote.user.create"));
        Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres a fixed 700x500 dialog on the screen, e.g. on 1920x1080 the origin is (610,
        // 290); on a screen smaller than the dialog the origin goes negative.
        wizard.getDialog().setBounds((screenSize.width-700)/2, (screenSize.height-500)/2, 700, 500);
        
        //Window icon laden
        Image img=wizard.getDialog().getToolkit().getImage(Translator.translate("window.logo.small"));
        // Blocks until the icon image is loaded so the dialog gets a finished icon; an interrupt
        // only ends the wait early and the icon is still set.
        MediaTracker mt=new MediaTracker(wizard.getDialog());
        mt.addImage(img,0);
        try {
        	mt.waitForAll();
        }
        catch (InterruptedException e){
            // do nothing
        };
        //Set Icon
        wizard.getDialog().setIconImage(img);
           
        //////////////////////////////////////////////////////////////////
        // Step 1: Introductory information
        //////////////////////////////////////////////////////////////////
        // create  (introductory only, no action needed) remote user creation info panel
        WizardStep s = new IntroductionPanel();
        // The panel must be registered under its id before it can be made the current panel.
        wizard.addStep(IntroductionPanel.PANEL_ID, s);
        wizard.setCurrentStep(IntroductionPanel.PANEL_ID);
        // return code 0: wizard was completed
        if(wizard.showModal() == 0) {
			// instantiate remote user dialog
        	new RemoteDbUserFrame(
        			AppSettings.getDbName(),
        			AppSettings.getUsername(), 
        			MainFrame.getInstance().getDbPassword(), 
        			AppSettings.getServer(), 
        			AppSettings.getPort());
        }        
    }
}
