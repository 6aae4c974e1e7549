/*
 * First wizard step: it shows the event list and enables Next only while an event is selected,
 * rechecking on entry and on every selection change. getData returns the area step's id and
 * getFallback returns null.
 */
package org.belrerio.set.seatmap.copywizard;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class EventSelectStep extends WizardStep implements ListSelectionListener {
    public static final String eventSelectPanelId = "EVENT_SELECT_PANEL";
    EventListPanel eventPanel;

    public EventSelectStep() {
        eventPanel = new EventListPanel();
        eventPanel.addSelectionListener(this);
        setId(eventSelectPanelId);
        setPanel(eventPanel);
    }

    @Override
    public Object getData() {
        return SeatAreaSelectStep.seatmapSelectPanelId;
    }

    @Override
    public Object getFallback() {
        return null;
    }

    @Override
    public void onEnter() {
        updateButtons();
    }

    private void updateButtons() {
        if (eventPanel.hasSelection()) {
            getArea().setNextEnabled(true);
        } else {
            getArea().setNextEnabled(false);
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        updateButtons();
    }
}
