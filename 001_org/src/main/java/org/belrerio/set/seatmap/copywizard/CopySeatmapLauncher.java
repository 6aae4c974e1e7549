/*
 * Builds and shows the modal seat-map copy wizard. It uses a 900×600 dialog centred on the screen,
 * sets a small window icon, and registers three steps under their panel ids: event selection, area
 * selection and copy. The event step is made current before showModal, so the wizard opens on it.
 */
package org.belrerio.set.seatmap.copywizard;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

public class CopySeatmapLauncher {

    public static void show() {
        Wizard wiz = new Wizard();
        wiz.getDialog().setTitle(Translator.translate("general.seatmap.copy"));

        Dimension d = ScreenUtils.getScreenSize2();
        // Centring example: on a 1920×1080 screen the dialog origin is ((1920−900)/2,
        // (1080−600)/2) = (510, 240).
        wiz.getDialog().setBounds((d.width - 900) / 2, (d.height - 600) / 2,
                900, 600);
        Image img = wiz.getDialog().getToolkit().getImage(Translator.translate("window.logo.small"));
        MediaTracker mt = new MediaTracker(wiz.getDialog());
        mt.addImage(img, 0);
        // The MediaTracker blocks until the icon image has loaded before it is set on the dialog;
        // if the wait is interrupted, the icon is set anyway.
        try {
            mt.waitForAll();
        } catch (InterruptedException ex1) {
        }
        wiz.getDialog().setIconImage(img);

        // Select an event to copy the seatmap from
        WizardStep wpd = new EventSelectStep();
        wiz.addStep(EventSelectStep.eventSelectPanelId, wpd);

        // Select a seatmap to copy
        wpd = new SeatAreaSelectStep();
        wiz.addStep(SeatAreaSelectStep.seatmapSelectPanelId, wpd);

        // Copy the selected seatmaps
        wpd = new CopySeatmapStep();
        wiz.addStep(CopySeatmapStep.copyPanelId, wpd);

        // Show the wizard
        wiz.setCurrentStep((Object) EventSelectStep.eventSelectPanelId);
        wiz.showModal();
    }
}
