package org.belrerio.set.swing.extensions;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the device/referee lines of the scoring app panels ("... Assigned: true|false"): an
 * assigned device is shown green, an unassigned one red.
 */
public class RefereeCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Pale green marks assigned devices and pale red marks unassigned ones.
	 */
	private static final Color ASSIGNED = new Color(0xc8, 0xf0, 0xc8);
	private static final Color NOT_ASSIGNED = new Color(0xf8, 0xd0, 0xd0);

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Selected rows keep the selection background. Text ending in neither suffix keeps the
		// default background.
		if (!isSelected && value != null) {
			String text = value.toString();
			if (text.endsWith("Assigned: true")) {
				setBackground(ASSIGNED);
			} else if (text.endsWith("Assigned: false")) {
				setBackground(NOT_ASSIGNED);
			}
		}
		return this;
	}
}
