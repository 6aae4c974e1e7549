/*
 * Holds where a match takes place and in which round of the draw: mat, match number and phase as
 * set, and a schedule object created together with the bean.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class MatchAttributes {

	private Integer mat;
	private String number;
	private String phase;
	/**
	 * Starts as an empty schedule and has no setter, so callers fill it through getSchedule().
	 */
	private MatchSchedule schedule = new MatchSchedule();

	public Integer getMat() {
		return mat;
	}
	public void setMat(Integer mat) {
		this.mat = mat;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getPhase() {
		return phase;
	}
	public void setPhase(String phase) {
		this.phase = phase;
	}
	public MatchSchedule getSchedule() {
		return schedule;
	}
}
