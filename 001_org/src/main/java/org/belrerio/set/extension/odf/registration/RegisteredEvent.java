/*
 * Holds an event string with its EventEntry items. The list starts empty and is returned live, so
 * entries are added through the getter.
 */
package org.belrerio.set.extension.odf.registration;

import java.util.ArrayList;

public class RegisteredEvent {
    private String event = "";
    private ArrayList<EventEntry> eventEntries = new ArrayList<EventEntry>();

    public RegisteredEvent() {

    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public ArrayList<EventEntry> getEventEntries() {
        return eventEntries;
    }

    public void setEventEntries(ArrayList<EventEntry> eventEntries) {
        this.eventEntries = eventEntries;
    }
}
