package org.belrerio.set.ranking.compute;

import java.util.Calendar;

import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model.Event2;
import org.belrerio.set.model.Registry;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Add ranking entry for event to participants.
 *
 */
public class RankingEventBuilder {

    /**
     * Add event to ranking entry for competitor.
     *
     * @param wkfid WKF id.
     * @param ranking Ranking registry.
     * @param event Event data.
     * @param nation Country of the event.
     */
    public static void addEventToCompetitor(String wkfid, Registry ranking, EventData event, Country nation) {
        Event2 rankevent = new Event2();
        rankevent.setCountryCode(nation.getShortName());
        rankevent.setCountry(nation.getDescription());
        rankevent.setId(event.getNumber());
        rankevent.setName(event.getDesignation());
        // The start date must match "yyyy.MM.dd"; only the year is kept, e.g. "2023.05.14" gives
        // 2023.
        rankevent.setYear(DateUtils.parseCalendar(event.getStartDate(), "yyyy.MM.dd").get(Calendar.YEAR));
        // The competitor must already be registered under wkfid, and an event with the same number
        // is replaced.
        ranking.getCompetitors().get(wkfid).getEvents().put(event.getNumber(), rankevent);
    }

    /**
     * Add event to ranking entry for team.
     *
     * @param wkfid WKF id.
     * @param ranking Ranking registry.
     * @param event Event data.
     * @param nation Country of the event.
     */
    public static void addEventToTeam(String wkfid, Registry ranking, EventData event, Country nation) {
        Event2 rankevent = new Event2();
        rankevent.setCountryCode(nation.getShortName());
        rankevent.setCountry(nation.getDescription());
        rankevent.setId(event.getNumber());
        rankevent.setName(event.getDesignation());
        rankevent.setYear(DateUtils.parseCalendar(event.getStartDate(), "yyyy.MM.dd").get(Calendar.YEAR));
        // The team must already be registered under wkfid.
        ranking.getTeams().get(wkfid).getEvents().put(event.getNumber(), rankevent);
    }

}
