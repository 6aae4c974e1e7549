package org.belrerio.set.swing.extensions.renderers;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.belrerio.set.model2.CategoryInfo2;

/**
 * Renders the entries of the category filter combos: a match category (CategoryInfo2) by its title,
 * anything else by its text.
 */
public class CategoryCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index,
			final boolean isSelected, final boolean cellHasFocus) {
		Object shown = value;
		if (value instanceof CategoryInfo2) {
			shown = ((CategoryInfo2) value).getTitle();
		}
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}
