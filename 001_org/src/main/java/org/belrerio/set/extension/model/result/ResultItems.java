/*
 * Wraps the list of ResultGroup objects that a RankedResult holds; the list starts empty.
 */
package org.belrerio.set.extension.model.result;

import java.util.ArrayList;

public class ResultItems {
	
	private ArrayList<ResultGroup> items = new ArrayList<ResultGroup>();

	public ArrayList<ResultGroup> getItems() {
		return items;
	}

	public void setItems(ArrayList<ResultGroup> resultItems) {
		this.items = resultItems;
	}

}
