/*
 * Holds a command string that defaults to "categories" and a category list that starts empty;
 * setCategories replaces the list rather than adding to it.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

import java.util.ArrayList;

public class TVCategoriesBean {
	
	private String Command="categories";
	
	
		ArrayList<TVCategoryBean> Categories=new ArrayList<TVCategoryBean>();
	
	

	public String getCommand() {
		return Command;
	}
	public void setCommand(String command) {
		Command = command;
	}
	
	
	
	public ArrayList<TVCategoryBean> getCategories() {
		return Categories;
	}
	public void setCategories(ArrayList<TVCategoryBean> categories) {
		Categories = categories;
	}
	

	
}
