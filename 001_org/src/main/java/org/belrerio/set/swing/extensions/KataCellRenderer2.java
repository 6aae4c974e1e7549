/*
 * Renders StyleEntry items as their name plus their style in brackets, and any other value
 * unchanged.
 */
package org.belrerio.set.swing.extensions;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.belrerio.set.model2.StyleEntry;

/**
 * Shows kata/poomsae entries by name followed by their style ("Name [Style]").
 */
public class KataCellRenderer2 extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		Object shown = value;
		if (value instanceof StyleEntry) {
			StyleEntry entry = (StyleEntry) value;
			shown = entry.getName();
			// A null or blank style leaves just the name: name N with style S shows "N [S]", with
			// style "  " just "N".
			if (entry.getStyleName() != null && !entry.getStyleName().trim().isEmpty()) {
				shown = entry.getName() + " [" + entry.getStyleName() + "]";
			}
		}
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}
