/*
 * Builds and shows the modal access-area copy wizard: a 900x600 frame centred on the screen with
 * its icon, and three steps added in the order event selection, area selection, copy, starting at
 * event selection.
 */
package org.belrerio.set.accessareas.wizard;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

public class AccessAreasWizard
{

	/**
	 * Open the wizard and all the steps.
	 */
	public static void open()
	{
		Wizard wizard = new Wizard();
		wizard.getFrame().setTitle(org.belrerio.set.i18n2.Translator.translate("accessareas.wizard.title"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres the window: on a 1920x1080 screen, x = (1920-900)/2 = 510 and y = (1080-600)/2 =
		// 240.
		wizard.getFrame().setBounds((screenSize.width - 900) / 2, (screenSize.height - 600) / 2, 900, 600);

		//add component logo
		Image img = wizard.getFrame().getToolkit().getImage(org.belrerio.set.i18n2.Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(wizard.getFrame());
		mt.addImage(img, 0);
		try
		{
			mt.waitForAll();
		}
		catch (InterruptedException e)
		{
		}
		wizard.getFrame().setIconImage(img);

		//add all wizard panel
		WizardStep eventSelectStep = new EventSelectStep();
		// Steps are registered under their PANEL_ID because the steps look each other up by these
		// same ids.
		wizard.addStep(EventSelectStep.PANEL_ID, eventSelectStep);
		WizardStep accSelectStep = new AccSelectStep();
		wizard.addStep(AccSelectStep.PANEL_ID, accSelectStep);
		WizardStep copyAccStep = new CopyAccStep();
		wizard.addStep(CopyAccStep.PANEL_ID, copyAccStep);

		//set the first panel
		wizard.setCurrentStep(EventSelectStep.PANEL_ID);

		//open wizard
		wizard.showModal();
	}
}
