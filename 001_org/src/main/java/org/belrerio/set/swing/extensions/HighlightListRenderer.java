/*
 * Renders categories by their name and colours red the names found in a list set from outside.
 */
package org.belrerio.set.swing.extensions;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.belrerio.set.model2.CategoryInfo;

/**
 * Shows categories by name; categories named in the highlight list (e.g. those with a single
 * entry) are shown in red.
 */
public class HighlightListRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	private List<String> singleEntryCategories = new ArrayList<String>();

	public void setSingleEntryCategories(List<String> names) {
		// A null list is replaced by an empty one; any other list is kept as given, so later
		// changes to it show on the next repaint.
		singleEntryCategories = names == null ? new ArrayList<String>() : names;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		String name = value instanceof CategoryInfo ? ((CategoryInfo) value).getCategoryName()
				: String.valueOf(value);
		super.getListCellRendererComponent(list, name, index, isSelected, cellHasFocus);
		// Matching is by exact name; selected rows keep the selection colours so their text stays
		// readable.
		if (singleEntryCategories.contains(name) && !isSelected) {
			setForeground(Color.RED);
		}
		return this;
	}
}
