/*
 * Builds and opens the modal three-step wizard for copying categories between events. It sizes the
 * dialog to 900×600, centres it on the screen and loads the window icon. It registers the event,
 * category and copy steps under their panel ids and starts at the event step.
 */
package org.belrerio.set.copycats;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

public class CopyCatsWizard {

	public static void show() {
		Wizard wizard = new Wizard();
		wizard.getDialog().setTitle(Translator.translate("statitistic.coaches") + ": "+Translator.translate("event.copy.cats.title"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// This centres the dialog on the screen. On a 1920×1080 screen the top-left corner is at
		// (510, 240).
		wizard.getDialog().setBounds( ((screenSize.width-900)/2),
				              ((screenSize.height-600)/2),
				              900,
				              600);

		/* Icon for wizard-window */
		Image img = wizard.getDialog().getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(wizard.getDialog());
		mt.addImage(img, 0);
		// Blocks until the icon image has loaded, so the dialog gets a complete image. An
		// interruption is ignored and the icon is set anyway.
		try { mt.waitForAll(); } catch (InterruptedException e1) {}
		wizard.getDialog().setIconImage(img);

		// The category and copy steps look up these ids in the step map, so each step must be
		// registered under its own PANEL_ID.
		WizardStep eventSelectStep = new EventSelectStep();
		wizard.addStep(EventSelectStep.PANEL_ID,eventSelectStep);
		WizardStep categorySelectStep = new CategorySelectStep();
		wizard.addStep(CategorySelectStep.PANEL_ID,categorySelectStep);
		WizardStep copyCatsStep = new CopyCatsStep();
		wizard.addStep(CopyCatsStep.PANEL_ID,copyCatsStep);

		wizard.setCurrentStep((Object)EventSelectStep.PANEL_ID);

		wizard.showModal();
	}
}
