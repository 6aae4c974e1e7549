/*
 * Holds a list of ExtBracketItem entries; the getter returns the live list, so callers add entries
 * through it, while the setter replaces it wholesale.
 */
package org.belrerio.set.extension.result.bracket.item;

import java.util.ArrayList;

public class ExtBracketList {
	private ArrayList<ExtBracketItem> extBracketItems = new ArrayList<ExtBracketItem>();

	/**
	 * @return the extBracketItems
	 */
	public ArrayList<ExtBracketItem> getExtBracketItems() {
		return extBracketItems;
	}

	/**
	 * @param extBracketItems the extBracketItems to set
	 */
	public void setExtBracketItems(ArrayList<ExtBracketItem> extBracketItems) {
		this.extBracketItems = extBracketItems;
	}
}
