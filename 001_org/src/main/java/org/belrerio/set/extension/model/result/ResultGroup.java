/*
 * Groups result items under a unit and an order string; the item list starts empty and is meant to
 * be appended to in place.
 */
package org.belrerio.set.extension.model.result;

import java.util.ArrayList;

public class ResultGroup {
	
	private String unit = "";
	private String order = "";
	private ArrayList<ResultItem> items = new ArrayList<ResultItem>();
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public ArrayList<ResultItem> getItems() {
		return items;
	}
	public void setItems(ArrayList<ResultItem> result) {
		this.items = result;
	}

}
