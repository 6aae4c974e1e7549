/*
 * Builds and shows the modal copy dialog: a 900 by 600 window centred on the screen, titled and
 * iconed from translated keys, holding four steps under their panel keys and starting at the event
 * step. Later steps find earlier ones only by these keys.
 */
package org.belrerio.set.copycats3;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

public class CopyCatsWizard {
	
	
	public static void open() {
		// Create Window
		Wizard wizard = new Wizard();
		wizard.getDialog().setTitle(
				Translator.translate("event.copy.cats.title")+" "+
				Translator.translate("system.settings"));
		// Size window
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centring example: on a 1920 by 1080 screen the origin is (510, 240).
		wizard.getDialog().setBounds( (screenSize.width-900)/2, (screenSize.height-600)/2, 900, 600);
		// Set icon
		Image img = wizard.getDialog().getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(wizard.getDialog());
		mt.addImage(img,0);
		// Blocks until the icon image is loaded; an interrupt is ignored and the icon is set
		// anyway.
		try { mt.waitForAll(); } catch (InterruptedException e) {}
		wizard.getDialog().setIconImage(img);

		// Create Steps and add them to the wizard (4 Steps)
		WizardStep descriptor1 = new EventSelectPanel();
		wizard.addStep(EventSelectPanel.PANEL_KEY, descriptor1);
		WizardStep descriptor2 = new CategorySelectPanel();
		wizard.addStep(CategorySelectPanel.PANEL_KEY, descriptor2);
		WizardStep descriptor2_2 = new SourceCategorySelectPanel();
		wizard.addStep(SourceCategorySelectPanel.PANEL_KEY, descriptor2_2);
		WizardStep descriptor3 = new CopyCatsPanel();
		wizard.addStep(CopyCatsPanel.PANEL_KEY, descriptor3);
		wizard.setCurrentStep(EventSelectPanel.PANEL_KEY); // Start at Step 1
		// Open Wizard Window
		wizard.showModal();
	}
	
}
