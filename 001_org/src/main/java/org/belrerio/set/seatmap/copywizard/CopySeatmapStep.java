/*
 * Final wizard step, which copies the chosen seat areas. On entry it resets the progress panel and
 * disables Next, Back and Cancel. On exit it reads the selected event id from the event step's
 * panel, and the selected indices, ids and names from the area step's panel. It then creates each
 * selected area on a background thread, reporting progress and re-enabling buttons when done. The
 * selected indices are mapped through both the ids and names vectors, so those vectors must still
 * describe the list the user selected from.
 */
package org.belrerio.set.seatmap.copywizard;

import java.awt.Cursor;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.db.category.SeatAreaDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.SeatArea;
import org.belrerio.set.wizard.WizardStep;

public class CopySeatmapStep extends WizardStep {
    public static final String copyPanelId = "COPY_SEATMAP_PANEL";
    CopyProgressPanel progressPanel;
    int[] selectedAreaIndices;
    Vector<Integer> areaIds;
    Vector<String> areaNames;
    int eventId = 0;

    public CopySeatmapStep() {
        progressPanel = new CopyProgressPanel();
        setId(copyPanelId);
        setPanel(progressPanel);
    }

    @Override
    public Object getData() {
        return actions;
    }

    @Override
    public Object getFallback() {
        return SeatAreaSelectStep.seatmapSelectPanelId;
    }

    @Override
    public void onEnter() {
        progressPanel.setProgress(0);
        progressPanel.setMessage("Connecting to Server...");
        // The buttons stay disabled until the worker finishes or the precondition check below
        // fails, so the user cannot leave the dialog mid-copy.
        getArea().setNextEnabled(false);
        getArea().setBackEnabled(false);
        getArea().setCancelEnabled(false);
    }

    @Override
    public void onExit() {
        WizardStep wpd = getAreaInfo().getSteps().get(EventSelectStep.eventSelectPanelId);
        eventId = ((EventListPanel) wpd.getPanel2()).getSelectedEventId();
        WizardStep wpd2 = getAreaInfo().getSteps().get(SeatAreaSelectStep.seatmapSelectPanelId);
        selectedAreaIndices = ((SeatAreaListPanel) wpd2.getPanel2()).getSelectedAreaIndices();
        areaIds = ((SeatAreaListPanel) wpd2.getPanel2()).getAreaIds();
        areaNames = ((SeatAreaListPanel) wpd2.getPanel2()).getAreaNames();
        // getSelectedEventId returns 0 without a selection and getSelectedAreaIndices returns
        // null, so this check covers both "nothing chosen" cases.
        if (eventId > 0 && selectedAreaIndices != null && selectedAreaIndices.length > 0) {
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        progressPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        // All areas of the event are loaded once, keyed by area id; each selected
                        // row index is turned into an id through areaIds and looked up in this
                        // map.
                        HashMap<Integer, SeatArea> allseatareas = SeatAreaDao.loadSeatAreas(eventId);
                        int denom = selectedAreaIndices.length;
                        for (int i = 0; i < selectedAreaIndices.length; i++) {
                            // Example with 4 selected areas: progress before each copy is 0, 25,
                            // 50 and 75, then 100 after the loop. The double division keeps
                            // i/denom from truncating to 0.
                            progressPanel.setProgress((int) (100 * ((double) i / denom)));
                            progressPanel.setMessage(Translator.translate("general.running.process") + (i + 1) + "/" + selectedAreaIndices.length + " " + areaNames.get(selectedAreaIndices[i]));
                            SeatAreaDao.createArea(allseatareas.get(areaIds.get(selectedAreaIndices[i])));
                            // Thread.sleep also makes the loop react to interruption, which lands
                            // in the catch below.
                            Thread.sleep(100);
                        }
                        progressPanel.setProgress(100);
                        progressPanel.setMessage((Translator.translate("general.process.finished") + " " + selectedAreaIndices.length + " " + Translator.translate("general.seatmap.wizard.copy.successfully")));
                        getArea().setNextEnabled(true);
                        getArea().setBackEnabled(true);
                        getArea().setCancelEnabled(true);
                    } catch (InterruptedException | RuntimeException e) {
                        progressPanel.setProgress(0);
                        progressPanel.setMessage(Translator.translate("general.process.canceled") + "..." + Translator.translate("error.save.data"));
                        getArea().setBackEnabled(true);
                        getArea().setCancelEnabled(true);
                    }
                    // The cursor is reset after success, interruption and failure.
                    progressPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            };
            t.start();
        } else {
            // Nothing is copied without an event and an area selection, and Next stays disabled
            // from onEnter.
            progressPanel.setProgress(0);
            progressPanel.setMessage(Translator.translate("general.process.canceled") + "..." + Translator.translate("error.save.data "));
            getArea().setBackEnabled(true);
            getArea().setCancelEnabled(true);
        }
    }

    @Override
    public void onFinish() {
        // Nothing to do here
    }
}
