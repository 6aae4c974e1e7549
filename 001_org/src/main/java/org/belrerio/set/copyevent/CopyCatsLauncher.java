/*
 * Builds and shows the copy-categories wizard in a 900x600 frame centered on the screen, with a
 * translated title and window icon. The three steps are registered as event selection, category
 * selection and copy. The event step is made current, and the wizard is shown modally.
 */
package org.belrerio.set.copyevent;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

public class CopyCatsLauncher {

	public static void openCopyCatsWizard() {
		Wizard wizard = new Wizard();
		wizard.getFrame().setTitle(Translator.translate("event.copy.cats.title"));
		// size and position
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Example: on a 1920x1080 screen the frame is placed at x = 510, y = 240.
		wizard.getFrame().setBounds((screenSize.width - 900) / 2, (screenSize.height - 600) / 2, 900, 600);
		// icon
		Image img = wizard.getFrame().getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(wizard.getFrame());
		mt.addImage(img, 0);
		// Blocks until the icon has loaded; an interrupt is ignored and the icon is set anyway.
		try {
			mt.waitForAll();
		} catch (InterruptedException ex) {
		}
		wizard.getFrame().setIconImage(img);

		WizardStep descriptor1 = new EventSelectPanel();
		wizard.addStep(EventSelectPanel.EVENT_PANEL_ID, descriptor1);
		WizardStep descriptor2 = new CategorySelectPanel();
		wizard.addStep(CategorySelectPanel.CATEGORIES_PANEL_ID, descriptor2);
		WizardStep descriptor3 = new CopyCatsPanel();
		wizard.addStep(CopyCatsPanel.COPY_PANEL_ID, descriptor3);
		wizard.setCurrentStep(EventSelectPanel.EVENT_PANEL_ID);
		wizard.showModal();

	}

}
