package org.belrerio.set.aA.apaupload;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.upload.ResultsUploader;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

public class ApaUploadLauncher {

	public static void show() {
		Wizard wizard = new Wizard();
		wizard.getFrame().setTitle("APA RegioSports - Ergebnisse direkt an die APA senden");

		// set to center of screen
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a fixed 700x500 frame, e.g. a 1920x1080 screen gives an origin of (610, 290).
		wizard.getFrame().setBounds((screenSize.width - 700) / 2,(screenSize.height - 500) / 2,700,500);

		// set ICON
		Image img = wizard.getFrame().getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(wizard.getFrame());
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image is loaded so the frame gets a complete icon; an
			// interruption is ignored and the icon is set anyway.
			mt.waitForAll();
		} catch (InterruptedException ex) {}
		wizard.getFrame().setIconImage(img);
		
		WizardStep descriptor1 = new IntroPanelDescriptor();
		wizard.addStep(IntroPanelDescriptor.introPanelName, descriptor1);
		wizard.goToStep(IntroPanelDescriptor.introPanelName);

		// The upload thread starts only when the wizard reports result code 0, so it runs off the
		// calling thread. The wizard is modal: showModal shows it and returns its result code.
		if (wizard.showModal() == 0) {
			Thread apauploadthread = new Thread(new ResultsUploader());
			apauploadthread.start();
		}
	}
}
