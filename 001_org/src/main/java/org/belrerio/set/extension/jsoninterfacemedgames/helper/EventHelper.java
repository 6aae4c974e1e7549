/*
 * Looks up fields in semicolon-separated event entries whose first field is the key. For example,
 * with the entry "12;A;B;C;D", getEvent(…, "12") gives "A", getEventType gives "C" and
 * getEventDate gives "D". These lookups return "" when no entry matches.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.helper;

import org.belrerio.set.extension.jsoninterfacemedgames.competition.EventDesc;

public class EventHelper {

    /**
     * Stops at the first matching entry; a matching entry with too few fields throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getEvent(String[] eventsstr, String catid) {
        String event = "";
        for (int i=0;i<eventsstr.length;i++)
        {
             String[] eventstr = eventsstr[i].split(";");
             if (eventstr[0].equals(catid)) {
                 event = "" + eventstr[1];
                 break;
             }            
        }
        return event;
    }
    
    public static String getEventDate(String[] eventsstr, String catid) {
        String event = "";
        for (int i=0;i<eventsstr.length;i++)
        {
             String[] eventstr = eventsstr[i].split(";");
             if (eventstr[0].equals(catid)) {
                 event = "" + eventstr[4];
                 break;
             }            
        }
        return event;
    }
    
    public static String getEventType(String[] eventsstr, String catid) {
        String event = "";
        for (int i=0;i<eventsstr.length;i++)
        {
             String[] eventstr = eventsstr[i].split(";");
             if (eventstr[0].equals(catid)) {
                 event = "" + eventstr[3];
                 break;
             }            
        }
        return event;
    }
    
    /**
     * Unlike the other lookups, this one does not break, so the last matching entry sets the
     * description. With no match, the EventDesc stays as newly created.
     */
    public static EventDesc getEventDesc(String[] eventsstr, String event) {
        EventDesc eventdesc = new EventDesc();
        for (int i=0;i<eventsstr.length;i++)
        {
             String[] eventstr = eventsstr[i].split(";");
             if (eventstr[0].equals(event)) {
                 // Fields 1, 2 and 3 of the entry go to 1L, 1S and 1AL.
                 eventdesc.set_1L(eventstr[1]);
                 eventdesc.set_1S(eventstr[2]);
                 eventdesc.set_1AL(eventstr[3]);
             }
        }
        return eventdesc;
    }      
}
