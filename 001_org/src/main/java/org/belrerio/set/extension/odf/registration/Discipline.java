/*
 * Holds a discipline code with its registered events. The list starts empty and the getter returns
 * it live, so events can be added through the getter without calling the setter.
 */
package org.belrerio.set.extension.odf.registration;

import java.util.ArrayList;

public class Discipline {

    private String code = "";
    private ArrayList<RegisteredEvent> registeredEvents = new ArrayList<RegisteredEvent>();

    public Discipline() {

    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<RegisteredEvent> getRegisteredEvents() {
        return registeredEvents;
    }

    public void setRegisteredEvents(ArrayList<RegisteredEvent> registeredEvents) {
        this.registeredEvents = registeredEvents;
    }
}
