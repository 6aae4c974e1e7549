/*
 * Carries one event's details for the TV graphics output as text properties with plain getters and
 * setters: name, id, date, venue, location, country and host URL.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

public class TVEventBean {
	
    /**
     * Command defaults to "eventdetails" while every other field defaults to the empty string. A
     * freshly built bean therefore already carries that command unless setCommand replaces it.
     */
    private String Command = "eventdetails";
    private String EventName = "";
    private String Id = "";
    /**
     * EventDate is stored as text, so its format is whatever the caller supplies; nothing here
     * parses or validates it.
     */
    private String EventDate = "";
    private String VenueName = "";
    private String LocationName = "";
    private String Country = "";
    private String CountryShort = "";
    private String HostUrl = "";
	
    public String getCommand() {
		return Command;
	}
	public void setCommand(String command) {
		Command = command;
	}
	public String getEventName() {
		return EventName;
	}
	public void setEventName(String eventName) {
		EventName = eventName;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getEventDate() {
		return EventDate;
	}
	public void setEventDate(String eventDate) {
		EventDate = eventDate;
	}
	public String getVenueName() {
		return VenueName;
	}
	public void setVenueName(String venueName) {
		VenueName = venueName;
	}
	public String getLocationName() {
		return LocationName;
	}
	public void setLocationName(String locationName) {
		LocationName = locationName;
	}
	public String getCountry() {
		return Country;
	}
	public void setCountry(String country) {
		Country = country;
	}
	public String getCountryShort() {
		return CountryShort;
	}
	public void setCountryShort(String countryShort) {
		CountryShort = countryShort;
	}
	public String getHostUrl() {
		return HostUrl;
	}
	public void setHostUrl(String hostUrl) {
		HostUrl = hostUrl;
	}
	
}
