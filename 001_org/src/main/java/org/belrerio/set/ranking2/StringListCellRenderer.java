package org.belrerio.set.ranking2;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the entries of a reorderable string list as plain text (null as empty).
 */
public class StringListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Each entry is handed on as its text, with null as the empty string, so the renderer
		// never treats a value as an icon.
		return super.getListCellRendererComponent(list, value == null ? "" : value.toString(), index, isSelected, cellHasFocus);
	}
}
