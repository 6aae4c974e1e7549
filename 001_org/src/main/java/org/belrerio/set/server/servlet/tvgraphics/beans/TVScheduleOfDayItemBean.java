package org.belrerio.set.server.servlet.tvgraphics.beans;

/**
 * One schedule entry. All fields default to "" so that unset values serialise as empty strings
 * instead of nulls. Date, StartTime and EndTime are plain text with no format enforced here, so
 * any sorting or comparison of them depends on how the caller fills them in. CatID and MatchNumber
 * link the entry back to its category and match.
 */
public class TVScheduleOfDayItemBean {

	private String Fop = "";
	private String Date = "";
	private String StartTime = "";
	private String EndTime = "";
	private String CatName = "";
	private String CatInfo = "";
	private String MatchNumber = "";
	private String Type = "";
	private String CatID = "";
	
	
	/**
	 * @return the fop
	 */
	public String getFop() {
		return Fop;
	}
	/**
	 * @param fop the fop to set
	 */
	public void setFop(String fop) {
		Fop = fop;
	}
	/**
	 * @return the date
	 */
	public String getDate() {
		return Date;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		Date = date;
	}
	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return StartTime;
	}
	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return EndTime;
	}
	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	/**
	 * @return the catName
	 */
	public String getCatName() {
		return CatName;
	}
	/**
	 * @param catName the catName to set
	 */
	public void setCatName(String catName) {
		CatName = catName;
	}
	/**
	 * @return the catInfo
	 */
	public String getCatInfo() {
		return CatInfo;
	}
	/**
	 * @param catInfo the catInfo to set
	 */
	public void setCatInfo(String catInfo) {
		CatInfo = catInfo;
	}
	/**
	 * @return the matchNumber
	 */
	public String getMatchNumber() {
		return MatchNumber;
	}
	/**
	 * @param matchNumber the matchNumber to set
	 */
	public void setMatchNumber(String matchNumber) {
		MatchNumber = matchNumber;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return Type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		Type = type;
	}
	/**
	 * @return the catID
	 */
	public String getCatID() {
		return CatID;
	}
	/**
	 * @param catID the catID to set
	 */
	public void setCatID(String catID) {
		CatID = catID;
	}
	
	
	
}
