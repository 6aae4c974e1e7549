/*
 * Opens a modal three-step wizard that moves the given athletes to another club: list or add
 * athletes, choose a club, then copy. The two vectors go to the first step, and its panel adds to
 * these same objects, which the copy step reads later.
 */
package org.belrerio.set.aA.athletemove;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Vector;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

public class AthleteMoveLauncher {

	public static void show(Vector<String> personids, Vector<String> personnames) {
		Wizard wizard = new Wizard();
		wizard.getFrame().setTitle("Move Atheltes to other club/team");

		// set to center of screen
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// The 900 by 600 frame is centred on the screen; on a 1920 by 1080 screen it lands at x
		// 510, y 240.
		wizard.getFrame().setBounds((screenSize.width - 900) / 2,(screenSize.height - 600) / 2,900,600);
		
		// set ICON
		Image img = wizard.getFrame().getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(wizard.getFrame());
		mt.addImage(img, 0);
		try {
			// Blocks until the window icon has loaded; an interrupt is swallowed, and the icon is
			// set anyway.
			mt.waitForAll();
		} catch (InterruptedException ex) {}
		wizard.getFrame().setIconImage(img);
		
		WizardStep descriptor1 = new AthletesSelectDescriptor(personids, personnames);
		wizard.addStep(AthletesSelectDescriptor.athletesPanelName, descriptor1);
		WizardStep descriptor2 = new ClubSelectDescriptor();
		wizard.addStep(ClubSelectDescriptor.clubPanelName, descriptor2);
		WizardStep descriptor3 = new CopyAthletesDescriptor();
		wizard.addStep(CopyAthletesDescriptor.copyPanelName, descriptor3);
		
		// first step to activate
		wizard.setCurrentStep(AthletesSelectDescriptor.athletesPanelName);

		wizard.showModal();
	}
}
