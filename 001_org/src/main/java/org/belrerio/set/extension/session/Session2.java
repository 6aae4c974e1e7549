/*
 * Holds one session's code, dates, venue, type, modification indicator, lead-in text and a
 * localized name. The constructor sets every string to "" and creates an empty LocalizedText, so
 * getters return non-null values until a setter stores null. Dates and codes are kept as raw
 * strings and are not parsed or checked.
 */
package org.belrerio.set.extension.session;

/**
 * this is to store a session's information
 *
 */

public class Session2 {
	// session level
   	private String sessionCode;
	private String startDate;
	private String endDate;
	private String venue;
	private String venueName;
 	/**
 	 * venue and venueName are stored independently, so setting one does not update the other.
 	 */
 	private String sessionType;
	private String modificationIndicator;
	
	// lead-in
	private String leadin;

	// localized text
	private LocalizedText sessionName;
	
	public Session2() {
		sessionCode = "";
		startDate = "";
		endDate = "";
		venue = "";
		venueName = "";
		sessionType = "";
		modificationIndicator = "";

		leadin = "";
		
		// sessionName holds a single language and value pair, unlike the list of name translations
		// that ScheduleEntry keeps.
		sessionName = new LocalizedText();
		
	}

	// setter and getter
	public String getSessionCode() {
		return this.sessionCode;
	}
	public void setSessionCode(String sessionCode) {
		this.sessionCode = sessionCode;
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

	public String getVenue() {
		return venue;
	}
	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getVenueName() {
		return venueName;
	}
	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}
	
	public String getSessionType() {
		return sessionType;
	}
	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}
	
	public String getModificationIndicator() {
		return modificationIndicator;
	}
	public void setModificationIndicator(String modificationIndicator) {
		this.modificationIndicator = modificationIndicator;
	}
	
	public String getLeadin() {
		return leadin;
	}
	public void setLeadin(String leadin) {
		this.leadin = leadin;
	}
	
	public LocalizedText getSessionName() {
		return sessionName;
	}
	public void setSessionName(LocalizedText sessionName) {
		this.sessionName = sessionName;
	}
	
}
