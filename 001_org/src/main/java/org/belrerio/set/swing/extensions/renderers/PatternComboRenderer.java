/*
 * Shows a KataInfo combo entry by its title; any other value, such as null or a plain string, is
 * passed on unchanged, and the default list renderer then draws it with its usual text and
 * selection colours.
 */
package org.belrerio.set.swing.extensions.renderers;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.belrerio.set.model2.KataInfo;

/**
 * Renders the pattern (kata list) combos by the pattern title.
 */
public class PatternComboRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		Object shown = value instanceof KataInfo ? ((KataInfo) value).getTitle() : value;
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}
