/*
 * Second wizard step: on entry it takes the event id selected in the first step, passes it to the
 * area panel and reloads the areas. Next is enabled only while at least one area is selected.
 * getData returns the copy step's id and getFallback returns the event step's id.
 */
package org.belrerio.set.seatmap.copywizard;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class SeatAreaSelectStep extends WizardStep implements ListSelectionListener {
    public static final String seatmapSelectPanelId = "SEATMAP_SELECT_PANEL";
    SeatAreaListPanel areaPanel;

    public SeatAreaSelectStep() {
        areaPanel = new SeatAreaListPanel();
        areaPanel.addSelectionListener(this);
        setId(seatmapSelectPanelId);
        setPanel(areaPanel);
    }

    @Override
    public Object getData() {
        return CopySeatmapStep.copyPanelId;
    }

    @Override
    public Object getFallback() {
        return EventSelectStep.eventSelectPanelId;
    }

    @Override
    public void onEnter() {
        // Buttons are checked before the reload; if the reload clears an earlier selection, the
        // resulting selection event calls updateButtons again through valueChanged.
        updateButtons();
        WizardStep wpd = getAreaInfo().getSteps().get(EventSelectStep.eventSelectPanelId);
        // The cast holds because EventSelectStep sets an EventListPanel as its panel; without a
        // selection the id is 0 and reloadAreas keeps the previous list.
        int eventid = ((EventListPanel) wpd.getPanel2()).getSelectedEventId();
        areaPanel.setEventId(eventid);
        areaPanel.reloadAreas();
    }

    private void updateButtons() {
        if (areaPanel.hasSelection()) {
            getArea().setNextEnabled(true);
        } else {
            getArea().setNextEnabled(false);
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e1) {
        updateButtons();
    }
}
