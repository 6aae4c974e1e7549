package org.belrerio.set.server.servlet.tvgraphics.beans;

import java.util.ArrayList;

/**
 * A payload for the command "medaltable", holding a list of medal tables.
 */
public class TVMedalTablesBean {

	private String Command = "medaltable";
	
	ArrayList <TVMedalTableBean> MedalTable = new ArrayList <TVMedalTableBean>();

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
	 * @return the medalsTable
	 */
	public ArrayList<TVMedalTableBean> getMedalsTable() {
		return MedalTable;
	}

	/**
	 * @param medalsTable the medalsTable to set
	 */
	public void setMedalTable(ArrayList<TVMedalTableBean> medalsTable) {
		MedalTable = medalsTable;
	}
	
	
}
