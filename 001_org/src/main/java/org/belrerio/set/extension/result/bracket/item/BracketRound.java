package org.belrerio.set.extension.result.bracket.item;

import java.util.ArrayList;

/**
 * A round holding its matches. The list is exposed directly, so callers change it in place.
 */
public class BracketRound {
	private String code = "";
	private ArrayList<BracketMatch> bracketItems  = new ArrayList<BracketMatch>();
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the bracketItems
	 */
	public ArrayList<BracketMatch> getBracketItems() {
		return bracketItems;
	}
	/**
	 * @param bracketItems the bracketItems to set
	 */
	public void setBracketItems(ArrayList<BracketMatch> bracketItems) {
		this.bracketItems = bracketItems;
	}
}
