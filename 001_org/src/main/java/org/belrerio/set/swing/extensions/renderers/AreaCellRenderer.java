/*
 * Draws each list entry as a checkbox that is ticked when the entry is selected, taking its
 * colours, font and enabled state from the list.
 */
package org.belrerio.set.swing.extensions.renderers;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Darstellung einer Auswahlliste (Bereiche, Optionen) als Checkboxen: ein ausgewaehlter Eintrag
 * ist angehakt.
 */
public class AreaCellRenderer<T> extends JCheckBox implements ListCellRenderer<T> {

	private static final long serialVersionUID = 1L;

	public AreaCellRenderer() {
		setOpaque(true);
	}

	public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// One instance is reused for every cell, so each property is set again on every call; a
		// null entry gets empty text.
		setText(value == null ? "" : value.toString());
		setSelected(isSelected);
		setBackground(list.getBackground());
		setForeground(list.getForeground());
		setFont(list.getFont());
		setEnabled(list.isEnabled());
		return this;
	}
}
