/*
 * Holds a match's schedule status and two start times as plain strings; nothing here parses or
 * checks them, so keeping the format is up to the caller.
 */
package org.belrerio.set.server.servlet.wt.beans;

/**
 * Status and start times of a match; times as "yyyy-MM-dd'T'HH:mm:ssXXX".
 */
public class MatchSchedule {

	/**
	 * All three fields start null until set.
	 */
	private String status;
	private String scheduledStart;
	private String estimatedStart;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getScheduledStart() {
		return scheduledStart;
	}
	public void setScheduledStart(String scheduledStart) {
		this.scheduledStart = scheduledStart;
	}
	public String getEstimatedStart() {
		return estimatedStart;
	}
	public void setEstimatedStart(String estimatedStart) {
		this.estimatedStart = estimatedStart;
	}
}
