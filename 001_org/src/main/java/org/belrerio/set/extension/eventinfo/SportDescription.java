/*
 * Holds five strings describing a sport unit: discipline, event, gender, sub-event and unit
 * number. Each starts as an empty string rather than null. ExtendedInfoBuilder keeps one instance
 * and only stores and returns it.
 */
package org.belrerio.set.extension.eventinfo;

public class SportDescription {
	private String	disciplineName="";
	private String	eventName="";
	private String	gender="";
	private String subEventName="";
	private String	unitNum="";
	 
	
	
	public String getDisciplineName() {
		return disciplineName;
	}
	public void setDisciplineName(String disciplineName) {
		this.disciplineName = disciplineName;
	}
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getSubEventName() {
		return subEventName;
	}
	public void setSubEventName(String subEventName) {
		this.subEventName = subEventName;
	}
	public String getUnitNum() {
		return unitNum;
	}
	public void setUnitNum(String unitNum) {
		this.unitNum = unitNum;
	}
	
	
	
}
