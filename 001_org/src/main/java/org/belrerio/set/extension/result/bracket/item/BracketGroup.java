package org.belrerio.set.extension.result.bracket.item;

import java.util.ArrayList;

/**
 * A group holding its rounds. The list is exposed directly, so callers change it in place.
 */
public class BracketGroup {
	private String code = "";
	private ArrayList<BracketRound> bracketItems  = new ArrayList<BracketRound>();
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
	public ArrayList<BracketRound> getBracketItems() {
		return bracketItems;
	}
	/**
	 * @param bracketItems the bracketItems to set
	 */
	public void setBracketItems(ArrayList<BracketRound> bracketItems) {
		this.bracketItems = bracketItems;
	}
}
