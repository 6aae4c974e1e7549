package org.belrerio.set.server.servlet.tvgraphics.beans;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A payload for the command "medals" for one category. Medals lists the entries and tabledata
 * holds an optional raw table.
 */
public class TVMedalsBean {

	private String Command = "medals";
	
	private String ResultStatus = "";
	private String RSCCode = "";
	
	
	private TVCategoryBean Category = new TVCategoryBean();
	
	
	ArrayList <TVMedalBean> Medals = new ArrayList <TVMedalBean>();
	
	/**
	 * Unlike the other fields, tabledata starts as null until it is set.
	 */
	private Vector<Vector<Object>> tabledata;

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
	 * @return the medals
	 */
	public ArrayList<TVMedalBean> getMedals() {
		return Medals;
	}

	/**
	 * @param medals the medals to set
	 */
	public void setMedals(ArrayList<TVMedalBean> medals) {
		Medals = medals;
	}

	/**
	 * @return the category
	 */
	public TVCategoryBean getCategory() {
		return Category;
	}

	/**
	 * @param category the category to set
	 */
	public void setCategory(TVCategoryBean category) {
		Category = category;
	}

	/**
	 * @return the rSCCode
	 */
	public String getRSCCode() {
		return RSCCode;
	}

	/**
	 * @param rSCCode the rSCCode to set
	 */
	public void setRSCCode(String rSCCode) {
		RSCCode = rSCCode;
	}

	/**
	 * @return the resultStatus
	 */
	public String getResultStatus() {
		return ResultStatus;
	}

	/**
	 * @param resultStatus the resultStatus to set
	 */
	public void setResultStatus(String resultStatus) {
		ResultStatus = resultStatus;
	}

	/**
	 * @return the tabledata
	 */
	public Vector<Vector<Object>> getTabledata() {
		return tabledata;
	}

	/**
	 * @param tabledata the tabledata to set
	 */
	public void setTabledata(Vector<Vector<Object>> tabledata) {
		this.tabledata = tabledata;
	}

	
	
}
