/*
 * Opens the three-step copy wizard: choose athletes, choose a club, then run the copy. The frame
 * is sized 900 by 600 and centred, and its icon is fully loaded before it is set. Each step is
 * registered under its id, the athlete step is made current, and the wizard is shown modally.
 */
package org.belrerio.set.wizard.athletestoteam;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Vector;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

public class AthletesToTeamLauncher {
	
	public static void openCopyWizard(Vector<String>personids, Vector<String> personnames) {
		Wizard wizard = new Wizard();
		wizard.getFrame().setTitle("Copy Atheltes to new Team");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres the frame; on a 1920x1080 screen x is (1920-900)/2 = 510 and y is (1080-600)/2 =
		// 240.
		wizard.getFrame().setBounds((screenSize.width - 900) / 2, (screenSize.height - 600) / 2, 900, 600);
		// set icon
		Image img = wizard.getFrame().getToolkit()
				.getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(wizard.getFrame());
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image is loaded; an interruption is swallowed and the icon is
			// set anyway.
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		wizard.getFrame().setIconImage(img);
		WizardStep descriptor1 = new AthletesSelectDescriptor(personids, personnames);
		// Each step's id must match the ids the other steps return from getData and getFallback,
		// or navigation between them would not find the step.
		wizard.addStep(AthletesSelectDescriptor.athletesPanelId, descriptor1);
		WizardStep descriptor2 = new ClubSelectDescriptor();
		wizard.addStep(ClubSelectDescriptor.clubPanelId, descriptor2);
		WizardStep descriptor3 = new CopyAthletesDescriptor();
		wizard.addStep(CopyAthletesDescriptor.copyPanelId, descriptor3);
		wizard.setCurrentStep(AthletesSelectDescriptor.athletesPanelId);
		wizard.showModal();
	}

}
