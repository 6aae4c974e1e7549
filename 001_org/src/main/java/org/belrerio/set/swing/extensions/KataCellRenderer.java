/*
 * Renders StyleEntry items as their name and any other value unchanged, through the default list
 * renderer.
 */
package org.belrerio.set.swing.extensions;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.belrerio.set.model2.StyleEntry;

/**
 * Shows kata/pattern entries of the pattern lists by name.
 */
public class KataCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Only the shown object is swapped; selection and focus colouring stay those of the
		// default renderer.
		Object shown = value instanceof StyleEntry ? ((StyleEntry) value).getName() : value;
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}
