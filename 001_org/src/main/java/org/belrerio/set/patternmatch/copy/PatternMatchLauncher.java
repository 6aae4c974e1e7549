/*
 * Builds and shows the modal copy wizard: a 900 by 600 dialog centred on the screen with a
 * translated title and icon. The event, account and copy steps are then registered under their
 * ids, and the wizard starts at the event step.
 */
package org.belrerio.set.patternmatch.copy;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

public class PatternMatchLauncher {

	public PatternMatchLauncher() {
		
	}

	public static void launch() {

		// create wizard - the "frame"
		Wizard wizard = new Wizard();
		wizard.getDialog().setTitle(Translator.translate("patternmatch.wizard.title"));
		// set its size an position to the screen
		Dimension screensize = ScreenUtils.getScreenSize();
		// Centring example: on a 1920 by 1080 screen the origin is (510, 240).
		wizard.getDialog().setBounds((screensize.width-900)/2, 
				(screensize.height-600)/2, 900, 600);
		Image img = wizard.getDialog().getToolkit()
				.getImage(Translator.translate("window.logo.small"));
		// Waits until the icon image has loaded before it is set; an interrupt only cuts the wait
		// short.
		MediaTracker mt = new MediaTracker(wizard.getDialog());
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {

		}
		wizard.getDialog().setIconImage(img);

		// create steps
		WizardStep eventSelectPage = new EventSelectPage();
		wizard.addStep(EventSelectPage.eventSelectPanelId, eventSelectPage);
		WizardStep accountSelectPage = new AccountSelectPage();
		wizard.addStep(AccountSelectPage.accountSelectPanelId, accountSelectPage);
		WizardStep copyPage = new CopyAccountPage();
		wizard.addStep(CopyAccountPage.copyAccountPanelId, copyPage);
		// show wizard
		wizard.setCurrentStep((Object) EventSelectPage.eventSelectPanelId);
		wizard.showModal();
		
	}

}
