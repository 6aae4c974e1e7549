package org.belrerio.set.extension.result.bracket.item;

import java.util.ArrayList;

/**
 * One match in a bracket. All text fields default to empty strings, and both collections are
 * created eagerly.
 */
public class BracketMatch {
    private String code = "";
    private String order = "";
    private String position = "";
    private String date = "";
    private String time = "";
    private String unit = "";
    private String result = "";
    /**
     * Created eagerly, so getExtBracketItems() on a new match is never null.
     */
    private ExtBracketList extBracketItems = new ExtBracketList();
    /**
     * Returned by reference from the getter; adding to that list changes this match directly.
     */
    private ArrayList<CompetitorPlace> competitorPlaces  = new ArrayList<CompetitorPlace>();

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
	 * @return the order
	 */
	public String getOrder() {
		return order;
	}

	/**
	 * @param order the order to set
	 */
	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * @return the position
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * @param position the position to set
	 */
	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	/**
	 * @return the competitorPlaces
	 */
	public ArrayList<CompetitorPlace> getCompetitorPlaces() {
		return competitorPlaces;
	}
	/**
	 * @param competitorPlaces the competitorPlaces to set
	 */
	public void setCompetitorPlaces(
			ArrayList<CompetitorPlace> competitorPlaces) {
		this.competitorPlaces = competitorPlaces;
	}
	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}
	/**
	 * @param result the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}
	/**
	 * @return the extBracketItems
	 */
	public ExtBracketList getExtBracketItems() {
		return extBracketItems;
	}
	/**
	 * @param extBracketItems the extBracketItems to set
	 */
	public void setExtBracketItems(ExtBracketList extBracketItems) {
		this.extBracketItems = extBracketItems;
	}

}
