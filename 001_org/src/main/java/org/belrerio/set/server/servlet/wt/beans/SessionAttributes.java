/*
 * Holds a session's name and schedule status as plain strings, both null until set; Session adds
 * id and type.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class SessionAttributes {

	private String name;
	private String scheduleStatus;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getScheduleStatus() {
		return scheduleStatus;
	}
	public void setScheduleStatus(String scheduleStatus) {
		this.scheduleStatus = scheduleStatus;
	}
}
