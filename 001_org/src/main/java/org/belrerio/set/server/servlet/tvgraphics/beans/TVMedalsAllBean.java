package org.belrerio.set.server.servlet.tvgraphics.beans;

import java.util.ArrayList;

/**
 * A payload for the command "medalsall", holding the medal data of every category.
 */
public class TVMedalsAllBean {

	private String Command = "medalsall";
	
	ArrayList <TVCategoryMedalBean> Categories = new ArrayList <TVCategoryMedalBean>();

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
	 * @return the categories
	 */
	public ArrayList<TVCategoryMedalBean> getCategories() {
		return Categories;
	}

	/**
	 * @param categories the categories to set
	 */
	public void setCategories(ArrayList<TVCategoryMedalBean> categories) {
		Categories = categories;
	}
	
	
}
