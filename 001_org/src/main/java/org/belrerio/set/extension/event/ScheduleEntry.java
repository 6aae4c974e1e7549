/*
 * Holds one schedule entry: code, date, venue, status and order strings, plus lists of name
 * translations and start texts, venue details and a start list. The constructor sets every string
 * to "" and creates empty lists and objects, so a fresh entry has no null fields. Entries sort
 * through Comparable, which compares start dates as text and falls back to location when start
 * dates are equal. That order matches time order only when all start dates share one fixed-width
 * format.
 */
package org.belrerio.set.extension.event;

import java.util.ArrayList;
import org.belrerio.set.extension.result.property.VenueDetails;

/**
 * this is to store each event's schedule entry information
 * 
 *
 */

public class ScheduleEntry implements Comparable {
	// Event level
	private String code;
	private String phaseType;		
	private String unitNum;	
	private String startDate;	
	private String hideStartDate;	
	private String endDate;	
	private String hideEndDate;	
	private String scheduleStatus;	
	private String venue;	
	private String location;	
	private String modificationIndicator;
	private String sessionCode;
	private String order;
	private String medal;
	/**
	 * The getters for itemNames and startTexts return the live lists, so callers add translations
	 * by appending to them directly. The setters replace the list reference without copying it.
	 */
	private ArrayList<NameTranslation> itemNames;
	private VenueDetails venueDescription;
	private ArrayList<StartText> startTexts;
	private StartList startList;
	
	public ScheduleEntry() {
		code = "";
		phaseType = "";
		unitNum = "";
		startDate = "";
		hideStartDate = "";
		endDate = "";
		hideEndDate = "";
		scheduleStatus = "";
		venue = "";
		location = "";
		modificationIndicator = "";
		sessionCode = "";
		order = "";
		medal = "";
		
		itemNames = new ArrayList<NameTranslation>();
        venueDescription = new VenueDetails();
        startTexts = new ArrayList<StartText>();
        
        startList = new StartList();	
	}
	
	// setter and getter
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public String getPhaseType() {
		return phaseType;
	}
	public void setPhaseType(String phaseType) {
		this.phaseType = phaseType;
	}
	
	public String getUnitNum() {
		return unitNum;
	}
	public void setUnitNum(String unitNum) {
		this.unitNum = unitNum;
	}	

	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}	

	public String getHideEndDate() {
		return hideEndDate;
	}
	public void setHideEndDate(String hideEndDate) {
		this.hideEndDate = hideEndDate;
	}	
	
	public String getScheduleStatus() {
		return scheduleStatus;
	}
	public void setScheduleStatus(String scheduleStatus) {
		this.scheduleStatus = scheduleStatus;
	}
	
	public String getVenue() {
		return venue;
	}
	public void setVenue(String venue) {
		this.venue = venue;
	}
	
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}	
	
	public String getModificationIndicator() {
		return modificationIndicator;
	}
	public void setModificationIndicator(String modificationIndicator) {
		this.modificationIndicator = modificationIndicator;
	}
	
	public String getSessionCode() {
		return sessionCode;
	}
	public void setSessionCode(String sessionCode) {
		this.sessionCode = sessionCode;
	}
	
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	
	public String getMedal() {
		return medal;
	}
	public void setMedal(String medal) {
		this.medal = medal;
	}
	
	public VenueDetails getVenueDescription() {
		return this.venueDescription;
	}
	public void setVenueDescription(VenueDetails venueDescription) {
		this.venueDescription = venueDescription;
	}	
	
	public ArrayList<NameTranslation> getItemNames() {
		return this.itemNames;
	}
	public void setItemNames(ArrayList<NameTranslation> itemNames) {
		this.itemNames = itemNames;
	}

	public ArrayList<StartText> getStartTexts() {
		return this.startTexts;
	}
	public void setStartTexts(ArrayList<StartText> startTexts) {
		this.startTexts = startTexts;
	}

	public String getHideStartDate() {
		return hideStartDate;
	}
	public void setHideStartDate(String hideStartDate) {
		this.hideStartDate = hideStartDate;
	}

	public StartList getStartList() {
		return startList;
	}
	public void setStartList(StartList startList) {
		this.startList = startList;
	}
	
	// two schedule entries comparison, first by startdate, then by location
	public int compareByStart(ScheduleEntry e) {
		// A null start date on this entry throws NullPointerException at the equals call. A null
		// start date on e makes equals false, and compareTo then throws on the null argument.
		String startdate = e.getStartDate();
		
		// Example: two entries that both start at "0900" tie here, so locations "A" and "B"
		// decide, giving a negative result and putting location A first.
		if(this.getStartDate().equals(startdate) ) {
			String location = e.getLocation();
			return this.getLocation().compareTo(location);
		} else {
			// String.compareTo subtracts the first differing characters. "0900" against "1030"
			// gives '0'-'1' = -1, but "900" against "1030" gives '9'-'1' = 8, which sorts 900
			// after 1030. Unpadded values therefore misorder.
			return this.getStartDate().compareTo(startdate);
		}
	}
	// implement Comparable
	@Override
	public int compareTo(Object obj) {
		// The raw Comparable lets any object reach this cast, which throws ClassCastException for
		// a non-ScheduleEntry. A null obj fails with NullPointerException inside compareByStart.
		return compareByStart((ScheduleEntry)obj);
	}	
}
