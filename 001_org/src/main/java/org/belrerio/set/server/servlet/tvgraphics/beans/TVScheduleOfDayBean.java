package org.belrerio.set.server.servlet.tvgraphics.beans;

import java.util.ArrayList;

/**
 * A payload for the command "scheduleofday", holding the day's schedule entries.
 */
public class TVScheduleOfDayBean {

	private String Command = "scheduleofday";
	
	ArrayList <TVScheduleOfDayItemBean> ScheduleItems = new ArrayList <TVScheduleOfDayItemBean>();

	/**
	 * @return the command
	 */
	public String getCommand() {
		return Command;
	}

	/**
	 * @param command the command to set
	 */
	public void setCommand(String command) {
		Command = command;
	}

	/**
	 * @return the scheduleItems
	 */
	public ArrayList<TVScheduleOfDayItemBean> getScheduleItems() {
		return ScheduleItems;
	}

	/**
	 * @param competitionScheduleItems the scheduleItems to set
	 */
	public void setScheduleItems(ArrayList<TVScheduleOfDayItemBean> competitionScheduleItems) {
		ScheduleItems = competitionScheduleItems;
	}
	
	
}
